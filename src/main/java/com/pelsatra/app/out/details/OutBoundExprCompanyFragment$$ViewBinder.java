/*
 * Connects an OutBoundExprCompanyFragment to its inflated layout. bind hands the work to an
 * InnerUnbinder, whose constructor looks up the company list container and the back view in source
 * and gives the back view a debounced click handler that calls the fragment's onClick. unbind
 * reverses each of these steps, so the two must be kept in step when a binding is added or
 * removed.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundExprCompanyFragment$$ViewBinder<T extends OutBoundExprCompanyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundExprCompanyFragment> implements Unbinder {
    protected T target;

    private View view2131296951;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required, so a layout without express_company_list fails here with the
      // quoted field name in the message, rather than leaving a null field.
      target.expressCompanyList = finder.findRequiredViewAsType(source, R.id.express_company_list, "field 'expressCompanyList'", ScrollView.class);
      view2131296951 = finder.findRequiredView(source, R.id.express_company_back, "method 'onClick'");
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
      // Because unbind sets target to null at its end, a second call ends here with an exception
      // instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expressCompanyList = null;

      view2131296951.setOnClickListener(null);
      view2131296951 = null;

      this.target = null;
    }
  }
}
