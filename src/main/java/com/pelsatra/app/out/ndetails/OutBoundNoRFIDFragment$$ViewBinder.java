/*
 * Wires the views of an OutBoundNoRFIDFragment's layout into its fields and sends four clickable
 * views to its onClick(View). bind hands the work to InnerUnbinder. Its constructor looks each
 * view up by id, casts it and assigns it, and keeps its own references to the click targets.
 * unbind clears those same fields and listeners, and may run only once per binding.
 */
package com.pelsatra.app.out.ndetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundNoRFIDFragment$$ViewBinder<T extends OutBoundNoRFIDFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and the four click views from bind until unbind; a null target marks the
   * binding as cleared.
   */
  protected static class InnerUnbinder<T extends OutBoundNoRFIDFragment> implements Unbinder {
    protected T target;

    private View ivCloseOpenView;

    private View rfidBackView;

    private View scanResultView;

    private View errorResultView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws through ButterKnife if the id is missing from source; the
      // quoted string only names the field in that error.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // ivCloseOpen is both a field and a click target, so it is found once untyped, cast
      // separately, and also kept in ivCloseOpenView for unbind.
      View view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = (ImageView) finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      // All four listeners call the same onClick(View), so the fragment must tell the buttons
      // apart by the view's id. The debouncing listener drops a repeat click that arrives before
      // it re-enables itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      rfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
      scanResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      errorResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, because the last step below clears
      // it.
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

      // Each anonymous listener holds target, so removing the listeners stops the views from
      // keeping the fragment reachable.
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      rfidBackView.setOnClickListener(null);
      rfidBackView = null;
      scanResultView.setOnClickListener(null);
      scanResultView = null;
      errorResultView.setOnClickListener(null);
      errorResultView = null;

      this.target = null;
    }
  }
}
