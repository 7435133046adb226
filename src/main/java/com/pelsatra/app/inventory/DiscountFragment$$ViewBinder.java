/*
 * Binds DiscountFragment's list container, counter text and scan button, and wires the scan, back
 * and reset controls to the one onViewClicked handler, which branches on the clicked view's id.
 * The InnerUnbinder constructor performs every lookup and listener registration. unbind nulls the
 * three fields, removes the three listeners and then refuses to run again.
 */
package com.pelsatra.app.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DiscountFragment$$ViewBinder<T extends com.pelsatra.app.inventory.DiscountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.inventory.DiscountFragment> implements Unbinder {
    protected T target;

    private View view2131297165;

    private View view2131297161;

    private View view2131297164;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.inventoryDiscountList = finder.findRequiredViewAsType(source, R.id.inventory_discount_list, "field 'inventoryDiscountList'", ScrollView.class);
      target.scanQty = finder.findRequiredViewAsType(source, R.id.scan_qty, "field 'scanQty'", TextView.class);
      // The scan button is both a field and a click target, so it is looked up once, cast to
      // Button and then given its listener.
      view2131297165 = finder.findRequiredView(source, R.id.inventory_discount_scan, "field 'inventoryDiscountScan' and method 'onViewClicked'");
      target.inventoryDiscountScan = (Button) finder.castView(view2131297165, R.id.inventory_discount_scan, "field 'inventoryDiscountScan'");
      view2131297165.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onViewClicked(clickView);
        }
      });
      // Back and reset are click targets only, so no fragment field receives them.
      view2131297161 = finder.findRequiredView(source, R.id.inventory_discount_back, "method 'onViewClicked'");
      view2131297161.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onViewClicked(clickView);
        }
      });
      view2131297164 = finder.findRequiredView(source, R.id.inventory_discount_reset, "method 'onViewClicked'");
      view2131297164.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onViewClicked(clickView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inventoryDiscountList = null;
      target.scanQty = null;
      target.inventoryDiscountScan = null;

      // Each listener is removed before its view is dropped, so the view no longer calls into the
      // fragment.
      view2131297165.setOnClickListener(null);
      view2131297165 = null;
      view2131297161.setOnClickListener(null);
      view2131297161 = null;
      view2131297164.setOnClickListener(null);
      view2131297164 = null;

      this.target = null;
    }
  }
}
