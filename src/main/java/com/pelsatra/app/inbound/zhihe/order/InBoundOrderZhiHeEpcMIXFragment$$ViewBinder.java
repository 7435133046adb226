/*
 * Connects an InBoundOrderZhiHeEpcMIXFragment to its layout by filling its view fields and routing
 * four views' clicks to its onClick, using the butterknife ViewBinder and Unbinder contracts. bind
 * creates an InnerUnbinder whose constructor does every lookup and listener setup at once. Its
 * unbind reverses that work, and it can run only once per binding.
 */
package com.pelsatra.app.inbound.zhihe.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderZhiHeEpcMIXFragment$$ViewBinder<T extends InBoundOrderZhiHeEpcMIXFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups use the required-view finder methods, so binding fails as soon as any listed id
    // is missing from source.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderZhiHeEpcMIXFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable views so unbind can detach their listeners. For
     * out_bound_case_rfid_back and btn_error_result they are the only references, since the
     * fragment has no field for them.
     */
    private View ivCloseOpenView;

    private View btnScanResultView;

    private View outBoundCaseRfidBackView;

    private View btnErrorResultView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This variable is reused for each view that gets a listener, and is reassigned before each
      // use.
      View view;
      target.inBoundOrderRfidScan = finder.findRequiredViewAsType(source, R.id.in_bound_order_rfid_scan, "field 'inBoundOrderRfidScan'", Button.class);
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // The view is looked up once and then serves as both the cast field value and the listener
      // owner. The description names both uses so a lookup error reports both.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      // The debouncing listener ignores clicks that come in while an earlier click is still being
      // dispatched. All four listeners call the same target.onClick, so that method must tell the
      // views apart by their ids.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_scan_result, "field 'btnScanResult' and method 'onClick'");
      target.btnScanResult = finder.castView(view, R.id.btn_scan_result, "field 'btnScanResult'");
      btnScanResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // These last two views only get the click handler and are never assigned to fragment fields.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      outBoundCaseRfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      btnErrorResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind has already run, so a second call throws instead of doing
      // nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inBoundOrderRfidScan = null;
      target.outBoundCaseRfidTitle = null;
      target.scanOrderCode = null;
      target.orderSum = null;
      target.tvScanOperateSum = null;
      target.tvScanErrorSum = null;
      target.scanRotate = null;
      target.ivCloseOpen = null;
      target.sumNum = null;
      target.scanState = null;
      target.scanOrder = null;
      target.btnScanResult = null;

      // The listeners capture target, so each one is cleared to stop these views from keeping the
      // fragment reachable after unbind.
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      btnScanResultView.setOnClickListener(null);
      btnScanResultView = null;
      outBoundCaseRfidBackView.setOnClickListener(null);
      outBoundCaseRfidBackView = null;
      btnErrorResultView.setOnClickListener(null);
      btnErrorResultView = null;

      // Clearing target marks this unbinder as spent, which makes the check at the top fail on any
      // later call.
      this.target = null;
    }
  }
}
