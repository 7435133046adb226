/*
 * Binds TakeStockProdFragment's SKU field and result ScrollView to views found through the Finder,
 * and routes clicks on the back view to target.onClick(). bind() only builds an InnerUnbinder,
 * whose constructor does all the lookups. Its unbind() nulls the fields and detaches the listener,
 * and may run only once.
 */
package com.pelsatra.app.takestock.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockProdFragment$$ViewBinder<T extends TakeStockProdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TakeStockProdFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the click listener from the same view that received it.
     */
    private View view2131297972;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.takeStockProdSku = finder.findRequiredViewAsType(source, R.id.take_stock_prod_sku, "field 'takeStockProdSku'", EditText.class);
      target.takeStockProdList = finder.findRequiredViewAsType(source, R.id.take_stock_prod_list, "field 'takeStockProdList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.take_stock_prod_back, "method 'onClick'");
      view2131297972 = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after the
      // previous one, so a rapid double tap calls onClick() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind(), so a second call throws instead of touching
      // views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockProdSku = null;
      target.takeStockProdList = null;

      view2131297972.setOnClickListener(null);
      view2131297972 = null;

      this.target = null;
    }
  }
}
