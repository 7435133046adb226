/*
 * Wires an InBoundCaseEpcMIXFragment to its inflated layout. bind returns an InnerUnbinder whose
 * constructor finds each view by id and stores it in the fragment's fields. It also attaches
 * debounced click listeners, and each of these forwards to the fragment's single onClick(View).
 * The unbinder keeps its own references to the four clickable views so that unbind can detach
 * their listeners later. unbind may run only once after construction: it clears the fragment's
 * fields, removes the listeners and drops the target, and a second call throws.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundCaseEpcMIXFragment$$ViewBinder<T extends InBoundCaseEpcMIXFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later release these field bindings and
    // click listeners.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundCaseEpcMIXFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.ivCloseOpen because unbind nulls the fragment field before it
     * detaches this view's listener.
     */
    private View ivCloseOpenView;

    private View btnScanResultView;

    private View outBoundCaseRfidBackView;

    private View btnErrorResultView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws an error naming the quoted field when the id is absent from
      // the source, so a layout missing any of these views fails at bind time rather than later
      // with a null.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // The close/open view is both a fragment field and a click source, so it is looked up once
      // and then cast separately to the field's type.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      // All four listeners pass the clicked view to the same onClick, which must tell the sources
      // apart by that view; the debouncing base class drops rapid repeated clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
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
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This view and the error-result button have no fragment field, so the unbinder's own
      // reference is the only one unbind can use to remove the listener.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      outBoundCaseRfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      btnErrorResultView = view;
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
      // A null target means unbind already ran; the check makes a second call fail with a clear
      // message instead of a null dereference below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Removing the listeners releases the anonymous instances, each of which captures the
      // fragment.
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      btnScanResultView.setOnClickListener(null);
      btnScanResultView = null;
      outBoundCaseRfidBackView.setOnClickListener(null);
      outBoundCaseRfidBackView = null;
      btnErrorResultView.setOnClickListener(null);
      btnErrorResultView = null;

      this.target = null;
    }
  }
}
