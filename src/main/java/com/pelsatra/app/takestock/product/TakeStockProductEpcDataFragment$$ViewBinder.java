/*
 * Binds the EPC-data fragment's list container and its back view. The InnerUnbinder constructor
 * assigns the ScrollView field and puts a debouncing click listener on the back view that calls
 * the target's no-argument onViewClicked. The back view is kept in a field so unbind can remove
 * that listener. unbind nulls the field and the target, and a second call throws.
 */
package com.pelsatra.app.takestock.product;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class TakeStockProductEpcDataFragment$$ViewBinder<T extends com.pelsatra.app.takestock.product.TakeStockProductEpcDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new unbinder is returned for each bind, and the fragment stores it to release the bindings
    // in onDestroyView.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.product.TakeStockProductEpcDataFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view only so unbind can take its listener off.
     */
    private View view2131298423;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockProductEpcDataList = finder.findRequiredViewAsType(source, R.id.take_stock_product_epc_data_list, "field 'takeStockProductEpcDataList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.take_stock_product_epc_data_back, "method 'onViewClicked'");
      view2131298423 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockProductEpcDataList = null;

      // The listener captures target, so removing it releases the fragment from the view.
      view2131298423.setOnClickListener(null);
      view2131298423 = null;

      this.target = null;
    }
  }
}
