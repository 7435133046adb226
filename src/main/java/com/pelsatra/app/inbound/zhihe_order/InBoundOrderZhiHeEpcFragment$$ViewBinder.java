/*
 * Binds the views and click handlers of the EPC scanning fragment for the ButterKnife library, and
 * releases them again. bind creates an InnerUnbinder. Its constructor looks up each required view
 * in source and assigns it to a field of the fragment. It also wires four clickable views to the
 * fragment's single onClick through debounced listeners. unbind nulls every field and listener it
 * set, and then the target itself, so the fragment no longer holds views after it is called.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderZhiHeEpcFragment$$ViewBinder<T extends InBoundOrderZhiHeEpcFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the target and the four clickable views until unbind runs, so
    // the caller must keep it in order to release them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderZhiHeEpcFragment> implements Unbinder {
    /**
     * unbind sets this to null, and a null target is how a later unbind call detects that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * These four view fields exist only so that unbind can detach the click listener from each
     * view after binding.
     */
    private View view2131297197;

    private View view2131297424;

    private View view2131296414;

    private View view2131296411;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when source lacks the id or the view has another type, and the
      // description string names the field in that error.
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // This view is both a field and a click source, so it is found once, kept for unbind, and
      // then cast into the fragment's field.
      view2131297197 = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view2131297197, R.id.iv_close_open, "field 'ivCloseOpen'");
      // The debouncing listener ignores a click that follows another in quick succession, before
      // the fragment's own fast-click check runs.
      view2131297197.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      // The back, scan-result and error-result views have no field in the fragment and are bound
      // only for their clicks.
      view2131297424 = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      view2131297424.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131296414 = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
      view2131296414.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131296411 = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      view2131296411.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first call nulled the target at its end.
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

      // Each listener is removed so that the view stops referencing the anonymous listener, which
      // in turn references the fragment.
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
