/*
 * Connects OutPrealoadedOrderRFIDFrg to its inflated layout through ButterKnife. bind creates an
 * InnerUnbinder, whose constructor looks up seven required views by id and stores them in the
 * fragment's fields. It also attaches debounced click listeners to three views, and all three lead
 * to the fragment's onClick. unbind undoes both steps and may run only once.
 */
package com.pelsatra.app.out.preloaded;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * 预配出库弹窗RFID扫描Binder
 */
public class OutPrealoadedOrderRFIDFrg$$ViewBinder<T extends OutPrealoadedOrderRFIDFrg> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder already holds every view
    // and listener.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutPrealoadedOrderRFIDFrg> implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131297769;

    private View view2131297766;

    private View view2131297768;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, and the string names the field in ButterKnife's error if the view
      // cannot be found.
      target.outPreloadedOrderCode = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_code, "field 'outPreloadedOrderCode'", TextView.class);
      target.outPreloadedOrderSum = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_sum, "field 'outPreloadedOrderSum'", TextView.class);
      target.outPreloadedOrderOperateSum = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_operate_sum, "field 'outPreloadedOrderOperateSum'", TextView.class);
      target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
      target.outPreloadedOrderSumNum = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_sum_num, "field 'outPreloadedOrderSumNum'", TextView.class);
      target.outPreloadedOrderState = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_state, "field 'outPreloadedOrderState'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      view = finder.findRequiredView(source, R.id.out_preloaded_order_rfid_back, "method 'onClick'");
      view2131297769 = view;
      // The debouncing listener drops a click that arrives right after another, so a double tap
      // reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_open, "method 'onClick'");
      view2131297766 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_result, "method 'onClick'");
      view2131297768 = view;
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
      // A second unbind fails here instead of dereferencing view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outPreloadedOrderCode = null;
      target.outPreloadedOrderSum = null;
      target.outPreloadedOrderOperateSum = null;
      target.tvScanErrorSum = null;
      target.outPreloadedOrderSumNum = null;
      target.outPreloadedOrderState = null;
      target.scanRotate = null;

      // Each listener captures the target fragment, so the listeners are removed before the view
      // references are dropped.
      view2131297769.setOnClickListener(null);
      view2131297769 = null;
      view2131297766.setOnClickListener(null);
      view2131297766 = null;
      view2131297768.setOnClickListener(null);
      view2131297768 = null;

      this.target = null;
    }
  }
}
