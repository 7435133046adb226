/*
 * Finds the detail fragment's title, list container and reset button by id and stores them in the
 * fragment's fields. Reset clicks reach the fragment's onClick through a debouncing listener. The
 * inner unbinder keeps the clickable view so that unbind can detach its listener. unbind then
 * nulls the fragment fields, and a second call throws.
 */
package com.pelsatra.app.out.nbnad;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoBandDetialsFragment$$ViewBinder<T extends OutBoundNoBandDetialsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundNoBandDetialsFragment> implements Unbinder {
    protected T target;

    private View view709;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bandTitle = finder.findRequiredViewAsType(source, R.id.band_title, "field 'bandTitle'", TextView.class);
      target.bandDetialsList = finder.findRequiredViewAsType(source, R.id.band_detials_list, "field 'bandDetialsList'", ScrollView.class);
      // The reset view is looked up once as a plain View, so that one reference can be cast into
      // the field, kept in view709 and given the click listener.
      view = finder.findRequiredView(source, R.id.band_reset, "field 'bandReset' and method 'onClick'");
      target.bandReset = (TextView) finder.castView(view, R.id.band_reset, "field 'bandReset'");
      view709 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag, because it is set to null last, so a repeated unbind
      // fails here before it touches the cleared view709.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bandTitle = null;
      target.bandDetialsList = null;
      target.bandReset = null;

      view709.setOnClickListener(null);
      view709 = null;

      this.target = null;
    }
  }
}
