/*
 * Connects InBoundOrderSkuFragment's annotated fields to the views of its layout. bind creates an
 * InnerUnbinder whose constructor looks up each view by id in source, assigns it to the fragment
 * and routes back-button clicks to the fragment's onClick. unbind reverses this, so it must come
 * after bind and only once.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderSkuFragment$$ViewBinder<T extends InBoundOrderSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderSkuFragment> implements Unbinder {
    protected T target;

    private View scanBackView;

    /**
     * findRequiredViewAsType fails with the quoted field description when a view is missing or has
     * the wrong type. The back view is kept in a field so that unbind can detach its listener, and
     * DebouncingOnClickListener ignores clicks that arrive in quick succession.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
      target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
      target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
      target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
      target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
      target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
      scanBackView = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
      scanBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderScanTitle = null;
      target.scanEtSku = null;
      target.scanEtNum = null;
      target.allNum = null;
      target.scanLvSku = null;
      target.inBoundOrderOperqty = null;

      scanBackView.setOnClickListener(null);
      scanBackView = null;

      this.target = null;
    }
  }
}
