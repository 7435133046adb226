/*
 * Connects FindOrderMoreBySkuFragment to its layout. bind looks up four display views and the scan
 * view and stores them in the fragment's fields. It also hooks the scan, back and find_power views
 * to the fragment's single onViewClicked handler. The returned InnerUnbinder keeps the three
 * clickable views so unbind can detach their listeners and null the fragment fields. bind must
 * come first, and unbind may run only once.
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

public class FindOrderMoreBySkuFragment$$ViewBinder<T extends FindOrderMoreBySkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends FindOrderMoreBySkuFragment> implements Unbinder {
  	protected T target;

  	private View view2131297091;

  	private View view2131297071;

  	private View view2131297102;

  	protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted description when the view is absent from
      // source, so a layout missing any of these ids stops binding here.
      target.findOrderBySkuOrderName = finder.findRequiredViewAsType(source, R.id.find_order_by_sku_order_name, "field 'findOrderBySkuOrderName'", TextView.class);
      target.findOrderBySkuOperQty = finder.findRequiredViewAsType(source, R.id.find_order_by_sku_oper_qty, "field 'findOrderBySkuOperQty'", TextView.class);
      target.findOrderBySkuQty = finder.findRequiredViewAsType(source, R.id.find_order_by_sku_qty, "field 'findOrderBySkuQty'", TextView.class);
      target.findOrderBySkuList = finder.findRequiredViewAsType(source, R.id.find_order_by_sku_list, "field 'findOrderBySkuList'", ScrollView.class);
      // The scan view is both stored in a field and given a click handler, so it is fetched once
      // and then cast for the field.
      view = finder.findRequiredView(source, R.id.find_order_by_sku_scan, "field 'findOrderBySkuScan' and method 'onViewClicked'");
      target.findOrderBySkuScan = finder.castView(view, R.id.find_order_by_sku_scan, "field 'findOrderBySkuScan'");
      view2131297091 = view;
      // All three handlers pass the clicked view on, and onViewClicked tells them apart by view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      // The back and find_power views get click handlers only; no fragment field refers to them,
      // so only the unbinder keeps them.
      view = finder.findRequiredView(source, R.id.find_order_by_sku_back, "method 'onViewClicked'");
      view2131297071 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.find_power, "method 'onViewClicked'");
      view2131297102 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  	}

  	@Override
  	public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of touching views whose listeners were already
      // removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findOrderBySkuOrderName = null;
      target.findOrderBySkuOperQty = null;
      target.findOrderBySkuQty = null;
      target.findOrderBySkuList = null;
      target.findOrderBySkuScan = null;

      view2131297091.setOnClickListener(null);
      view2131297091 = null;
      view2131297071.setOnClickListener(null);
      view2131297071 = null;
      view2131297102.setOnClickListener(null);
      view2131297102 = null;

      this.target = null;
  	}
  }
}
