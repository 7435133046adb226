/*
 * Binds the fragment's views and click handlers through a ButterKnife Finder, then undoes the
 * binding on request. The constructor looks up each required view in the source, assigns eleven
 * view fields on the target, and wires four views to the target's single onClick through
 * debouncing listeners. The unbind method reverses this: it nulls those fields, detaches the four
 * listeners and drops the target, so a second unbind throws.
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

public class InBoundOrderStrCodeMixEpcFragment$$ViewBinder<T extends InBoundOrderStrCodeMixEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen during construction, so a required view missing from the source fails at
    // bind time rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundOrderStrCodeMixEpcFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the views that received click listeners so unbind can detach them;
     * two of them also back target fields, while two are held only here.
     */
    private View view2131297393;

    private View view2131296453;

    private View view2131297630;

    private View view2131296445;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // This view both fills a target field and gets a listener, so it is found untyped first and
      // then cast for the field.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      view2131297393 = view;
      // DebouncingOnClickListener suppresses repeated clicks in quick succession; the clicked view
      // is passed on so the shared onClick can tell its four sources apart.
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
      view2131296453 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view only gets a listener and is stored in no target field.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      view2131297630 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      view2131296445 = view;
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
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // dereferencing cleared views.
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

      // Detaching listeners stops these views from holding the anonymous listeners, which capture
      // the target fragment.
      view2131297393.setOnClickListener(null);
      view2131297393 = null;
      view2131296453.setOnClickListener(null);
      view2131296453 = null;
      view2131297630.setOnClickListener(null);
      view2131297630 = null;
      view2131296445.setOnClickListener(null);
      view2131296445 = null;

      // Clearing the target last is what makes a second unbind hit the guard above.
      this.target = null;
    }
  }
}
