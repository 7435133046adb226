/*
 * Wires the views of the inflated box-packing layout into an OutBoundBoxEpcFragment and sends four
 * buttons to its onClick, using Butter Knife's generated-binder scheme. bind creates an
 * InnerUnbinder, whose constructor does every lookup and sets every listener at once. unbind
 * reverses this by nulling the fragment's seven view fields and detaching the four click
 * listeners. The returned Unbinder can be unbound only once; a second call throws.
 */
package com.pelsatra.app.out.box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Entry point that Butter Knife calls. It keeps no state, so one instance can bind any number of
 * fragments, and each fragment gets its own unbinder.
 */
public class OutBoundBoxEpcFragment$$ViewBinder<T extends OutBoundBoxEpcFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundBoxEpcFragment> implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, so it also serves as the marker that bindings
     * are already cleared.
     */
    protected T target;

    /**
     * The button views are kept here, not on the fragment, only so that unbind can remove their
     * click listeners.
     */
    private View outBoundBoxEpcBackView;

    private View ivCloseOpenView;

    private View outBoundBoxEpcResultView;

    private View outBoundBoxEpcErrorResultView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws an exception that carries the quoted description when the
      // layout lacks the id, so dropping one of these ids from the layout breaks binding right
      // away.
      target.outBoundBoxEpcCode = finder.findRequiredViewAsType(source, R.id.out_bound_box_epc_code, "field 'outBoundBoxEpcCode'", TextView.class);
      target.outBoundBoxEpcSum = finder.findRequiredViewAsType(source, R.id.out_bound_box_epc_sum, "field 'outBoundBoxEpcSum'", TextView.class);
      target.outBoundBoxEpcSuccessSum = finder.findRequiredViewAsType(source, R.id.out_bound_box_epc_success_sum, "field 'outBoundBoxEpcSuccessSum'", TextView.class);
      target.outBoundBoxEpcErrorSum = finder.findRequiredViewAsType(source, R.id.out_bound_box_epc_error_sum, "field 'outBoundBoxEpcErrorSum'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      view = finder.findRequiredView(source, R.id.out_bound_box_epc_back, "method 'onClick'");
      outBoundBoxEpcBackView = view;
      // The debouncing listener drops a click that comes too soon after another, on top of the
      // fast-click check inside onClick. All four buttons call the same target method, which tells
      // them apart by view id.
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
      view = finder.findRequiredView(source, R.id.out_bound_box_epc_result, "method 'onClick'");
      outBoundBoxEpcResultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_epc_error_result, "method 'onClick'");
      outBoundBoxEpcErrorResultView = view;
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
      // Guards against a second unbind, because the target reference is the only record of whether
      // bindings are still live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundBoxEpcCode = null;
      target.outBoundBoxEpcSum = null;
      target.outBoundBoxEpcSuccessSum = null;
      target.outBoundBoxEpcErrorSum = null;
      target.scanRotate = null;
      target.sumNum = null;
      target.scanState = null;

      // Each listener is cleared before its reference is dropped, so the views no longer point
      // back at the fragment.
      outBoundBoxEpcBackView.setOnClickListener(null);
      outBoundBoxEpcBackView = null;
      ivCloseOpenView.setOnClickListener(null);
      ivCloseOpenView = null;
      outBoundBoxEpcResultView.setOnClickListener(null);
      outBoundBoxEpcResultView = null;
      outBoundBoxEpcErrorResultView.setOnClickListener(null);
      outBoundBoxEpcErrorResultView = null;

      this.target = null;
    }
  }
}
