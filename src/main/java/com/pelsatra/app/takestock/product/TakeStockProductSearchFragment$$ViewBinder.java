/*
 * Wires the search fragment's views and click handlers from an inflated layout, and later undoes
 * that wiring. bind hands the work to InnerUnbinder, whose constructor fills the title, edit box
 * and list fields on the target. It also puts debouncing click listeners on the back and search
 * buttons, and both forward to the target's onViewClicked. unbind reverses each step and may be
 * called only once per binding.
 */
package com.pelsatra.app.takestock.product;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockProductSearchFragment$$ViewBinder<T extends TakeStockProductSearchFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TakeStockProductSearchFragment> implements Unbinder {
        protected T target;

        /**
         * Holds the back button so unbind can detach its listener; the next field does the same
         * for the search button.
         */
        private View view2131298430;
        private View view2131298431;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The same local variable is reused for both buttons, so each is copied into its own
            // field before the next lookup overwrites it.
            View view;
            target.takeStockProductSearchTitle = finder.findRequiredViewAsType(source,
                    R.id.take_stock_product_search_title, "field 'takeStockProductSearchTitle'", TextView.class);
            target.takeStockProductSearchEdit = finder.findRequiredViewAsType(source,
                    R.id.take_stock_product_search_edit, "field 'takeStockProductSearchEdit'", EditText.class);
            target.takeStockProductSearchList = finder.findRequiredViewAsType(source,
                    R.id.take_stock_product_search_list, "field 'takeStockProductSearchList'", XListView.class);
            view = finder.findRequiredView(source,
                    R.id.take_stock_product_search_back, "method 'onViewClicked'");
            view2131298430 = view;
            // Both listeners route through doClick to the one onViewClicked method, which tells
            // the buttons apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source,
                    R.id.take_stock_product_search_btn, "method 'onViewClicked'");
            view2131298431 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target marks a binding that was already undone, so a second unbind fails at
            // once instead of touching the cleared fields.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            target.takeStockProductSearchTitle = null;
            target.takeStockProductSearchEdit = null;
            target.takeStockProductSearchList = null;

            view2131298430.setOnClickListener(null);
            view2131298430 = null;
            view2131298431.setOnClickListener(null);
            view2131298431 = null;

            this.target = null;
        }
    }
}
