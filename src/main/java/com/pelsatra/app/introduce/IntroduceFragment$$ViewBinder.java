/*
 * Connects IntroduceFragment's four text fields to views in its layout and sends taps on the url
 * and phone views to the fragment's onClick. bind creates an InnerUnbinder whose constructor does
 * every lookup and listener setup at once, and unbind undoes that work and may run only once per
 * binding.
 */
package com.pelsatra.app.introduce;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class IntroduceFragment$$ViewBinder<T extends com.pelsatra.app.introduce.IntroduceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.introduce.IntroduceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can take the click listener off the url view; the phone view is held the same
     * way just below.
     */
    private View view2131297157;

    private View view2131297156;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.introduceVersion = finder.findRequiredViewAsType(source, R.id.introduce_version, "field 'introduceVersion'", TextView.class);
      // The required lookup throws when the layout lacks this id, so the field is never left null.
      view2131297157 = finder.findRequiredView(source, R.id.introduce_url, "field 'introduceUrl' and method 'onClick'");
      target.introduceUrl = (TextView) finder.castView(view2131297157, R.id.introduce_url, "field 'introduceUrl'");
      // The debouncing listener drops a click that comes too soon after the last one. Both
      // clickable views call the same onClick, which tells them apart by id.
      view2131297157.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view2131297156 = finder.findRequiredView(source, R.id.introduce_tel, "field 'introduceTel' and method 'onClick'");
      target.introduceTel = (TextView) finder.castView(view2131297156, R.id.introduce_tel, "field 'introduceTel'");
      view2131297156.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      // The mail view is bound as a field only and gets no listener, so a tap on it does nothing.
      target.introduceMail = finder.findRequiredViewAsType(source, R.id.introduce_mail, "field 'introduceMail'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end, so calling unbind a second time on the same object
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.introduceVersion = null;
      target.introduceUrl = null;
      target.introduceTel = null;
      target.introduceMail = null;

      view2131297157.setOnClickListener(null);
      view2131297157 = null;
      view2131297156.setOnClickListener(null);
      view2131297156 = null;

      this.target = null;
    }
  }
}
