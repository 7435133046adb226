/*
 * Connects an InBoundCaseErrorFragment to its layout. The InnerUnbinder constructor finds the
 * error list's scroll view, two count labels and three clickable views, and stores the first four
 * of these in fragment fields. Each of the three clicks goes through a debounced listener to the
 * fragment's onClick(View), which gets the clicked view to tell them apart. unbind may run only
 * once: it clears the fields, detaches the listeners through the references kept here and releases
 * the target, and calling it again throws.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundCaseErrorFragment$$ViewBinder<T extends InBoundCaseErrorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InBoundCaseErrorFragment> implements Unbinder {
    protected T target;

    private View inBoundOrderScanView;

    private View inBoundOrderErrorBackView;

    private View inBoundOrderErrorView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.inBoundErrorList = finder.findRequiredViewAsType(source, R.id.in_bound_error_list, "field 'inBoundErrorList'", ScrollView.class);
      target.inBoundScanNum = finder.findRequiredViewAsType(source, R.id.in_bound_scan_num, "field 'inBoundScanNum'", TextView.class);
      target.inBoundErrorNum = finder.findRequiredViewAsType(source, R.id.in_bound_error_num, "field 'inBoundErrorNum'", TextView.class);
      // The scan view is both a fragment field and a click source, so it is found once and then
      // cast to the field's type.
      view = finder.findRequiredView(source, R.id.in_bound_order_scan, "field 'inBoundOrderScan' and method 'onClick'");
      target.inBoundOrderScan = finder.castView(view, R.id.in_bound_order_scan, "field 'inBoundOrderScan'");
      inBoundOrderScanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and error views only take clicks, so the unbinder's own references are the only
      // way to detach their listeners.
      view = finder.findRequiredView(source, R.id.in_bound_order_error_back, "method 'onClick'");
      inBoundOrderErrorBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.in_bound_order_error, "method 'onClick'");
      inBoundOrderErrorView = view;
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
      // A cleared target marks a repeated unbind, which is rejected rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inBoundErrorList = null;
      target.inBoundScanNum = null;
      target.inBoundErrorNum = null;
      target.inBoundOrderScan = null;

      // Detaching the listeners releases the anonymous instances, each of which captures the
      // fragment.
      inBoundOrderScanView.setOnClickListener(null);
      inBoundOrderScanView = null;
      inBoundOrderErrorBackView.setOnClickListener(null);
      inBoundOrderErrorBackView = null;
      inBoundOrderErrorView.setOnClickListener(null);
      inBoundOrderErrorView = null;

      this.target = null;
    }
  }
}
