/*
 * Connects the OK and cancel buttons of the review page to the fragment's single onClick(View)
 * method and removes those listeners again on unbind. The buttons are looked up once in the
 * constructor. Both buttons share one handler, which tells them apart by view id.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockAuditFragment$$ViewBinder<T extends com.pelsatra.app.takestock.audit_proflie.TakeStockAuditFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TakeStockAuditFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.audit_proflie.TakeStockAuditFragment> implements Unbinder {
    protected T target;

    /**
     * Both views are kept only so unbind can clear their listeners.
     */
    private View view2131298043;

    private View view2131298042;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the layout has no view with this id, so a renamed button id
      // fails at bind time rather than at the first click.
      view = finder.findRequiredView(source, R.id.take_stock_zh_audit_ok, "method 'onClick'");
      view2131298043 = view;
      // Debouncing drops a repeated click that arrives in quick succession before it reaches
      // target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_zh_audit_cancel, "method 'onClick'");
      view2131298042 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Calling unbind a second time throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131298043.setOnClickListener(null);
      view2131298043 = null;
      view2131298042.setOnClickListener(null);
      view2131298042 = null;

      this.target = null;
    }
  }
}
