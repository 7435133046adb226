/*
 * Wires FindOrderMoreByOrderFragment to its inflated layout: bind creates an InnerUnbinder whose
 * constructor loads the list ScrollView and the scan button into the fragment's fields. It also
 * attaches debounced click listeners to the scan, back, upload and power views, and all four route
 * to the fragment's onViewClicked. The unbinder keeps its own references to those four views so
 * that unbind can clear their listeners and null the fragment fields. Each binding can be unbound
 * once, since a second call finds target null and throws.
 */
package com.pelsatra.app.find.order;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * 一键查货 选择订单明细
 */
public class FindOrderMoreByOrderFragment$$ViewBinder<T extends FindOrderMoreByOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindOrderMoreByOrderFragment> implements Unbinder {
    protected T target;

    private View findOrderScanView;

    private View findOrderBackView;

    private View findOrderUploadView;

    private View findPowerView;

    /**
     * findRequiredView throws when an id is absent from source, so the layout must hold all five
     * ids; the scan view is both cast into the fragment field and given a listener.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.findOrderByOrderList = finder.findRequiredViewAsType(source, R.id.find_order_by_order_list, "field 'findOrderByOrderList'", ScrollView.class);
      View view;
      view = finder.findRequiredView(source, R.id.find_order_by_order_scan, "field 'findOrderByOrderScan' and method 'onViewClicked'");
      target.findOrderByOrderScan = finder.castView(view, R.id.find_order_by_order_scan, "field 'findOrderByOrderScan'");
      findOrderScanView = view;
      // DebouncingOnClickListener drops a click that follows another too closely, so a quick
      // double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_order_by_order_back, "method 'onViewClicked'");
      findOrderBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_order_by_order_upload, "method 'onViewClicked'");
      findOrderUploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_power, "method 'onViewClicked'");
      findPowerView = view;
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
      // Because target is nulled as the last step, a repeated unbind fails here instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findOrderByOrderList = null;
      target.findOrderByOrderScan = null;

      findOrderScanView.setOnClickListener(null);
      findOrderScanView = null;
      findOrderBackView.setOnClickListener(null);
      findOrderBackView = null;
      findOrderUploadView.setOnClickListener(null);
      findOrderUploadView = null;
      findPowerView.setOnClickListener(null);
      findPowerView = null;

      this.target = null;
    }
  }
}
