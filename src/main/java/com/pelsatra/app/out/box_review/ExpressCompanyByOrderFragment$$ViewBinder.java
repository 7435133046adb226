/*
 * Generated ButterKnife binder for ExpressCompanyByOrderFragment. It looks up the required scroll
 * view into the fragment's field and routes clicks on the back view to the fragment's onClick
 * through a debouncing listener. The returned unbinder reverses both bindings.
 */
package com.pelsatra.app.out.box_review;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ExpressCompanyByOrderFragment$$ViewBinder<T extends ExpressCompanyByOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExpressCompanyByOrderFragment> implements Unbinder {
    protected T target;

    private View expressCompanyBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.expressCompanyList = finder.findRequiredViewAsType(source, R.id.express_company_list, "field 'expressCompanyList'", ScrollView.class);
      // The back view is kept only inside the unbinder, so unbind can detach its listener later.
      expressCompanyBackView = finder.findRequiredView(source, R.id.express_company_back, "method 'onClick'");
      expressCompanyBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expressCompanyList = null;

      // Removing the listener drops the anonymous class, which holds the fragment.
      expressCompanyBackView.setOnClickListener(null);
      expressCompanyBackView = null;

      this.target = null;
    }
  }
}
