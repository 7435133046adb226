/*
 * Connects TakeStockURDetailsSkuFragment's views to its fields and sends clicks on the back and
 * delete-all views to its onClick. bind only builds an InnerUnbinder, whose constructor does every
 * lookup; ButterKnife's findRequiredView fails when an id is missing from source. unbind clears
 * the fields and both click listeners and may run once; a second call throws
 * IllegalStateException.
 */
package com.pelsatra.app.takestock.ndetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURDetailsSkuFragment$$ViewBinder<T extends TakeStockURDetailsSkuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockURDetailsSkuFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View skuBackView;

    /**
     * Delete-all gets a click listener but no target field, so this reference is the only one kept
     * for unbind.
     */
    private View deleteAllView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.take_stock_urdetails_sku_back, "field 'takeStockUrdetailsSkuBack' and method 'onClick'");
      target.takeStockUrdetailsSkuBack = (ImageView) finder.castView(view, R.id.take_stock_urdetails_sku_back, "field 'takeStockUrdetailsSkuBack'");
      skuBackView = view;
      // Clicks pass through DebouncingOnClickListener before they reach the fragment's onClick,
      // which tells the two views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.takeStockUrdetailsSkuTitile = finder.findRequiredViewAsType(source, R.id.take_stock_urdetails_sku_title, "field 'takeStockUrdetailsSkuTitile'", TextView.class);
      target.takeStockUrdetailsSkuListview = finder.findRequiredViewAsType(source, R.id.take_stock_urdetails_sku_listview, "field 'takeStockUrdetailsSkuListview'", ListView.class);
      view = finder.findRequiredView(source, R.id.take_stock_urdetails_sku_deletall, "method 'onClick'");
      deleteAllView = view;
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
      // target is set to null at the end of unbind, which is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockUrdetailsSkuBack = null;
      target.takeStockUrdetailsSkuTitile = null;
      target.takeStockUrdetailsSkuListview = null;

      skuBackView.setOnClickListener(null);
      skuBackView = null;
      deleteAllView.setOnClickListener(null);
      deleteAllView = null;

      this.target = null;
    }
  }
}
