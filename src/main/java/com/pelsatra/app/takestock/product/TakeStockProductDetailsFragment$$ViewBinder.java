/*
 * Binds the product-details fragment's views and click handlers. bind returns an InnerUnbinder
 * whose constructor looks up each required view in the source and assigns three of them to the
 * target's fields. It also attaches a debouncing click listener to five views, and every listener
 * routes to target.onViewClicked(View). Each clickable view is kept in a private field so unbind
 * can take its listener off, null the target's fields and then null its own target. A second
 * unbind throws because target is already null.
 */
package com.pelsatra.app.takestock.product;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class TakeStockProductDetailsFragment$$ViewBinder<T extends com.pelsatra.app.takestock.product.TakeStockProductDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder, and the caller must keep it to undo these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.product.TakeStockProductDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131298415;

    /**
     * Holds the search view.
     */
    private View view2131298419;

    /**
     * Holds the of_add view.
     */
    private View view2131298418;

    /**
     * Holds the add view, which is both a field on the target and a click source.
     */
    private View view2131298416;

    /**
     * Holds the upload view.
     */
    private View view2131298421;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the method, because this single lookup
      // serves both bindings and is quoted if the view is missing.
      view = finder.findRequiredView(source, R.id.take_stock_product_details_add, "field 'takeStockProductDetailsAdd' and method 'onViewClicked'");
      target.takeStockProductDetailsAdd = (Button) finder.castView(view, R.id.take_stock_product_details_add, "field 'takeStockProductDetailsAdd'");
      view2131298416 = view;
      // A debouncing listener drops a repeat click that arrives before the previous one has been
      // handled, so a double tap does not open two dialogs or push two fragments.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.takeStockProductDetailsTitle = finder.findRequiredViewAsType(source, R.id.take_stock_product_details_title, "field 'takeStockProductDetailsTitle'", TextView.class);
      target.takeStockProductDetailsList = finder.findRequiredViewAsType(source, R.id.take_stock_product_details_list, "field 'takeStockProductDetailsList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.take_stock_product_back, "method 'onViewClicked'");
      view2131298415 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_product_details_upload, "method 'onViewClicked'");
      view2131298421 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_product_details_search, "method 'onViewClicked'");
      view2131298419 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.take_stock_product_details_of_add, "method 'onViewClicked'");
      view2131298418 = view;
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
      // Guards against a second unbind: the first one nulls target, so the next call fails fast
      // instead of dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.takeStockProductDetailsAdd = null;
      target.takeStockProductDetailsTitle = null;
      target.takeStockProductDetailsList = null;

      // The listeners capture target, so removing them drops those references from views that may
      // outlive the fragment.
      view2131298415.setOnClickListener(null);
      view2131298415 = null;
      view2131298419.setOnClickListener(null);
      view2131298419 = null;
      view2131298418.setOnClickListener(null);
      view2131298418 = null;
      view2131298416.setOnClickListener(null);
      view2131298416 = null;
      view2131298421.setOnClickListener(null);
      view2131298421 = null;

      // This is cleared last, and it is what makes the guard above fire on a repeated call.
      this.target = null;
    }
  }
}
