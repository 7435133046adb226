/*
 * Attaches the views of an inbound EPC scan screen to the fields of an InBoundOrderEpcMIXFragment
 * and routes clicks back to it. bind builds an InnerUnbinder whose constructor does every lookup
 * against the source, so the fragment's fields can be used as soon as bind returns. unbind
 * reverses this by nulling those fields and detaching the listeners. Four clickable views all call
 * the same target.onClick(View), so the fragment must tell them apart by the view it receives.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Holds no state of its own, and each bind call returns a fresh InnerUnbinder.
 */
public class InBoundOrderEpcMIXFragment$$ViewBinder<T extends InBoundOrderEpcMIXFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views so that unbind can remove their listeners. Two
   * of these views have no field on the fragment and can be reached only here.
   */
  protected static class InnerUnbinder<T extends InBoundOrderEpcMIXFragment> implements Unbinder {
    protected T target;

    private View ivCloseOpenView;

    private View btnScanResultView;

    private View outBoundCaseRfidBackView;

    private View btnErrorResultView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is absent from the layout or the view has
      // another type; the quoted text only names the member in that error.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // Looked up as a plain View first so the same reference serves both the cast into the field
      // and the click listener.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
      // quick double tap reaches onClick once.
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
      // Bound for its click only; the fragment has no field for this view.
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
      // A second unbind call fails here instead of reaching setOnClickListener on the view fields
      // that were nulled the first time.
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

      // The listeners reach the target through their closures, so clearing them stops the views
      // from holding the fragment.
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
