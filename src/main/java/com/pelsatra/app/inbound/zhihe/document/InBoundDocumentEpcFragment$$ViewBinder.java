/*
 * Puts the views of an InBoundDocumentEpcFragment's layout into the fragment's fields and sends
 * clicks on four of those views to the fragment's one onClick method. bind only creates an
 * InnerUnbinder, whose constructor does every lookup through the Finder against source. The
 * returned Unbinder keeps the target and the four clickable views so that unbind can later null
 * the fragment fields and remove the listeners.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundDocumentEpcFragment$$ViewBinder<T extends InBoundDocumentEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens inside the constructor, so the fields are set as soon as bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundDocumentEpcFragment> implements Unbinder {
    protected T target;

    /**
     * These four views are kept here only so unbind can remove their click listeners. Three of
     * them, the back, scan-result and error-result views, have no field on the fragment at all.
     */
    private View ivCloseOpenView;

    private View outBoundCaseRfidBackView;

    private View btnScanResultView;

    private View btnErrorResultView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an exception if the id is missing from source or has the
      // wrong type. The quoted text names the field in that error.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // This view is both a field and a click target. It is found once, cast for the fragment
      // field and kept uncast for unbinding.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = (ImageView) finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      ivCloseOpenView = view;
      // Clicks go through ButterKnife's DebouncingOnClickListener, which drops clicks that arrive
      // in quick succession. The fragment's single onClick tells the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      // This view only forwards clicks, so it is stored here but never set on the fragment.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      outBoundCaseRfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
      btnScanResultView = view;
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
      // this.target is set to null at the end of unbind, so a second call reaches this check and
      // throws.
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

      // Listeners are removed before the references are dropped, because each anonymous listener
      // still refers to target.
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      outBoundCaseRfidBackView.setOnClickListener(null);
      outBoundCaseRfidBackView = null;
      btnScanResultView.setOnClickListener(null);
      btnScanResultView = null;
      btnErrorResultView.setOnClickListener(null);
      btnErrorResultView = null;

      this.target = null;
    }
  }
}
