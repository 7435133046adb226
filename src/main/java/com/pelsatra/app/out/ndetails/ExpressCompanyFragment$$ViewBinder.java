/*
 * Binds the fragment's ScrollView field and the back button's click handler from a view source,
 * and returns an unbinder that undoes both. All lookups happen in the InnerUnbinder constructor,
 * so they happen once per bind call. unbind clears the field, detaches the listener and drops the
 * target, and a second unbind call throws.
 */
package com.pelsatra.app.out.ndetails;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ExpressCompanyFragment$$ViewBinder<T extends ExpressCompanyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExpressCompanyFragment> implements
      Unbinder {
    protected T target;

    private View view2131296951;

    /**
     * Both views are required lookups, so a layout missing either id fails here rather than later
     * on a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.expressCompanyList = finder.findRequiredViewAsType(source, R.id.express_company_list, "field 'expressCompanyList'", ScrollView.class);
      view2131296951 = finder.findRequiredView(source, R.id.express_company_back, "method 'onClick'");
      // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
      // triggers a single back navigation.
      view2131296951.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran on this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expressCompanyList = null;

      view2131296951.setOnClickListener(null);
      view2131296951 = null;

      this.target = null;
    }
  }
}
