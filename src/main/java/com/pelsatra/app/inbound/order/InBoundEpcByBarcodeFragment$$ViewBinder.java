/*
 * Binds the fragment's count and status views and four clickable views from a view source into the
 * target fragment, and removes those bindings again on unbind. Every click goes through a
 * debouncing listener to the fragment's single onViewClicked(View), so that method must tell the
 * views apart by id. Unbinding may happen only once for each bind.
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

public class InBoundEpcByBarcodeFragment$$ViewBinder<T extends InBoundEpcByBarcodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new unbinder that holds this target, so the caller must keep it and call
    // unbind when the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundEpcByBarcodeFragment> implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that unbinding has already happened.
     */
    protected T target;

    /**
     * The four clickable views are kept here and not on the target, because unbind must later
     * remove their listeners.
     */
    private View outBoundOrderRfidBackView;

    private View inBoundOrderRfidResultView;

    private View inBoundOrderRfidErrorView;

    private View ivCloseOpenView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
      // changed layout fails here and not on later use.
      target.outBoundOrderOrderNum = finder.findRequiredViewAsType(source, R.id.out_bound_order_order_num, "field 'outBoundOrderOrderNum'", TextView.class);
      target.outBoundOrderErrorNum = finder.findRequiredViewAsType(source, R.id.out_bound_order_error_num, "field 'outBoundOrderErrorNum'", TextView.class);
      target.outBoundOrderWarningNum = finder.findRequiredViewAsType(source, R.id.out_bound_order_warning_num, "field 'outBoundOrderWarningNum'", TextView.class);
      target.outBoundOrderRfidSum = finder.findRequiredViewAsType(source, R.id.out_bound_order_rfid_sum, "field 'outBoundOrderRfidSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      // The description string is only used in the exception message when the id is missing.
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_back, "method 'onViewClicked'");
      outBoundOrderRfidBackView = view;
      // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a
      // double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_rfid_result, "method 'onViewClicked'");
      inBoundOrderRfidResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_rfid_error, "method 'onViewClicked'");
      inBoundOrderRfidErrorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close_open, "method 'onViewClicked'");
      ivCloseOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of failing silently, because target was set to null the
      // first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderOrderNum = null;
      target.outBoundOrderErrorNum = null;
      target.outBoundOrderWarningNum = null;
      target.outBoundOrderRfidSum = null;
      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;

      // The listeners hold the target through their anonymous classes, so they are removed before
      // the views are dropped.
      outBoundOrderRfidBackView.setOnClickListener(null);
      outBoundOrderRfidBackView = null;
      inBoundOrderRfidResultView.setOnClickListener(null);
      inBoundOrderRfidResultView = null;
      inBoundOrderRfidErrorView.setOnClickListener(null);
      inBoundOrderRfidErrorView = null;
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;

      // Cleared last so that the guard at the top sees later calls as repeats.
      this.target = null;
    }
  }
}
