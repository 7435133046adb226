/*
 * Binds the views of an OutBoundCaseRFIDFragment layout to the fragment's fields and sends clicks
 * on four views to the fragment's single onClick(View). bind creates an InnerUnbinder, whose
 * constructor does every lookup and listener wiring at once, and that same object is returned as
 * the Unbinder. The unbinder keeps the target and the four clicked views, so unbind can null the
 * fields and detach the listeners. unbind can succeed only once; a second call throws.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundCaseRFIDFragment$$ViewBinder<T extends OutBoundCaseRFIDFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OutBoundCaseRFIDFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Does the binding in its constructor and keeps what unbind needs to reverse it.
   */
  protected static class InnerUnbinder<T extends OutBoundCaseRFIDFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these view fields holds a clicked view only so unbind can clear its listener; this
     * one is the close/open view, which is also stored in the fragment's ivCloseOpen.
     */
    private View view2131297197;

    private View view2131297424;

    private View view2131296414;

    private View view2131296411;

    /**
     * Every lookup here is required, so a missing view id makes Butter Knife throw, and the quoted
     * description only names the field or method in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
      target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
      target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
      target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      // The close/open view is looked up once as a plain View, so the same reference can be cast
      // into the field and also given the click listener.
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      view2131297197 = view;
      // Butter Knife's debouncing listener suppresses rapid repeat clicks, then passes the clicked
      // view on, so the fragment's one onClick can tell the sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
      // The back, scan-result and error-result views have no field in the fragment and are kept
      // here only for unbinding.
      view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
      view2131297424 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
      view2131296414 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
      view2131296411 = view;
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
      // A null target means unbind already ran, so a second call fails instead of dereferencing
      // view fields that are already null.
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

      // Listeners are detached before the references are dropped, because each anonymous listener
      // holds the target and would keep the fragment reachable from its view.
      view2131297197.setOnClickListener(null);
      view2131297197 = null;
      view2131297424.setOnClickListener(null);
      view2131297424 = null;
      view2131296414.setOnClickListener(null);
      view2131296414 = null;
      view2131296411.setOnClickListener(null);
      view2131296411 = null;

      // Clearing target last is what makes the guard at the top reject a repeat call.
      this.target = null;
    }
  }
}
