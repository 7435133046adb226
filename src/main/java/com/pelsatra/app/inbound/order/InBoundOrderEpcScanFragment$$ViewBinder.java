/*
 * Binds the scan fragment's tag list and input field, and routes taps on the back view and the
 * save button to the fragment's onClick through debouncing listeners. unbind clears those fields
 * and removes both listeners, and it throws if it is called twice.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderEpcScanFragment$$ViewBinder<T extends InBoundOrderEpcScanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only way to release these bindings, so the fragment must keep
    // it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderEpcScanFragment> implements Unbinder {
    protected T target;

    /**
     * Kept by the unbinder because the target has no field for these views, yet unbind must remove
     * their listeners.
     */
    private View inboundOrderRfidScanBackView;

    private View inBoundOrderEpcScanBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws at bind time if the layout lacks this id or the view is not a ListView.
      target.inboundOrderRfidScanList = finder.findRequiredViewAsType(source, R.id.inbound_order_rfid_scan_list, "field 'inboundOrderRfidScanList'", ListView.class);
      target.inboundOrderRfidScanEd = finder.findRequiredViewAsType(source, R.id.inbound_order_rfid_scan_ed, "field 'inboundOrderRfidScanEd'", EditText.class);
      view = finder.findRequiredView(source, R.id.inbound_order_rfid_scan_back, "method 'onClick'");
      inboundOrderRfidScanBackView = view;
      // Rapid repeated taps are collapsed, so onClick runs once per burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_epc_scan_btn, "method 'onClick'");
      inBoundOrderEpcScanBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so any repeat ends here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundOrderRfidScanList = null;
      target.inboundOrderRfidScanEd = null;

      inboundOrderRfidScanBackView.setOnClickListener(null);
      inboundOrderRfidScanBackView = null;
      inBoundOrderEpcScanBtnView.setOnClickListener(null);
      inBoundOrderEpcScanBtnView = null;

      this.target = null;
    }
  }
}
