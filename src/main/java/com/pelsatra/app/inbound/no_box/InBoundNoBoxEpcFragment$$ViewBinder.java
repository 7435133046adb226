/*
 * Binds the fragment's views and click handlers to a fragment instance, and later releases them.
 * bind creates an InnerUnbinder. Its constructor looks up each required view in the source, casts
 * it into the matching target field, and attaches debounced click listeners to four views that all
 * forward to the target's onClick. unbind may run only once: it nulls every bound field, removes
 * the four listeners and then drops the target, so a second call throws.
 */
package com.pelsatra.app.inbound.no_box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Each bind call builds a new unbinder for the given target, so one binder can serve many fragment
 * instances.
 */
public class InBoundNoBoxEpcFragment$$ViewBinder<T extends InBoundNoBoxEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundNoBoxEpcFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the views that got listeners, so unbind can clear those listeners
     * without looking the views up again.
     */
    private View view2131296414;

    private View view2131296411;

    private View view2131297197;

    private View view2131297424;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails instead of returning null when the id is absent or has the
      // wrong type. The quoted text describes what needed the view, for use in that failure.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // This view is both a field and a click source, so it is found once and then cast, rather
      // than looked up twice.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = (ImageView) finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      view2131297197 = view;
      // Each debounced listener passes the clicked view to the target, and the target tells the
      // four sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      view2131297424 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
      view2131296414 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      view2131296411 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag. It is null only after an earlier unbind, so a repeat
      // call fails here before it touches any view.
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

      // Each listener is removed before its view reference is dropped, so the detached views stop
      // calling back into the fragment.
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297424.setOnClickListener(null);
      view2131297424 = null;
      view2131296414.setOnClickListener(null);
      view2131296414 = null;
      view2131296411.setOnClickListener(null);
      view2131296411 = null;

      this.target = null;
    }
  }
}
