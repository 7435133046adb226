/*
 * Binds views from the fragment's layout to its fields and sends clicks on four views to the
 * fragment's single onClick method. The bind method only creates an InnerUnbinder, and that
 * constructor does all the lookups and listener setup. InnerUnbinder keeps the target and each
 * clicked view so that unbind can later null the fields and remove the listeners. Every lookup is
 * a required one, so a view missing from the layout fails during binding.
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
 * Hands all the work to InnerUnbinder, which binds everything in its constructor and returns
 * itself as the handle for unbinding.
 */
public class InBoundOrderEpcFragment$$ViewBinder<T extends InBoundOrderEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InBoundOrderEpcFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind, when it becomes null. It also keeps each clicked view, because
   * unbind must reach those views to remove their listeners.
   */
  protected static class InnerUnbinder<T extends InBoundOrderEpcFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove this view's click listener. The other three view fields
     * serve the same purpose.
     */
    private View inBoundOrderErrorView;

    private View outBoundOrderRfidBackView;

    private View ivCloseOpenView;

    private View outBoundOrderRfidResultView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field in the error message when the id is missing or the
      // view has the wrong type.
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.outBoundOrderRfidSum = finder.findRequiredViewAsType(source, R.id.out_bound_order_rfid_sum, "field 'outBoundOrderRfidSum'", TextView.class);
      // This view is both a field and a click target. It is found once as a plain View, then cast
      // for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.in_bound_order_error, "field 'inBoundOrderError' and method 'onClick'");
      target.inBoundOrderError = finder.castView(view, R.id.in_bound_order_error, "field 'inBoundOrderError'");
      inBoundOrderErrorView = view;
      // The library's debouncing listener filters out rapid repeated clicks before calling
      // doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This view has no field on the fragment, only the click route into onClick.
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_back, "method 'onClick'");
      outBoundOrderRfidBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close_open, "method 'onClick'");
      ivCloseOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_rfid_result, "method 'onClick'");
      outBoundOrderRfidResultView = view;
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
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;
      target.outBoundOrderRfidSum = null;
      target.inBoundOrderError = null;

      // Removing each listener stops the views from keeping the target reachable through the
      // anonymous listener classes.
      inBoundOrderErrorView.setOnClickListener(null);
      inBoundOrderErrorView = null;
      outBoundOrderRfidBackView.setOnClickListener(null);
      outBoundOrderRfidBackView = null;
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      outBoundOrderRfidResultView.setOnClickListener(null);
      outBoundOrderRfidResultView = null;

      this.target = null;
    }
  }
}
