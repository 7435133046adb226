/*
 * Binds TakeStockLookFragment's swipe list and its back button to the inflated layout, routing
 * back-button clicks through a debounced listener to the fragment's onClick. unbind later clears
 * the list field, detaches the listener and drops the target.
 */
package com.pelsatra.app.takestock.details;

import android.recycler.view.SwipeListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockLookFragment$$ViewBinder<T extends TakeStockLookFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target so unbind can null the fields it set; a null target marks the bindings as
     * already cleared.
     */
    protected static class InnerUnbinder<T extends TakeStockLookFragment> implements Unbinder {
        protected T target;

        private View view2131298402;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup throws if the id is missing from the layout, so a bad layout fails
            // at bind time, not on first use.
            target.takeStockLookList = finder.findRequiredViewAsType(source, R.id.take_stock_look_list, "field 'takeStockLookList'", SwipeListView.class);
            // The back view is kept in a field only so unbind can detach its click listener.
            view2131298402 = finder.findRequiredView(source, R.id.take_stock_look_order_back, "method 'onClick'");
            // The debouncing listener ignores a click that follows another too closely, so a
            // double tap triggers onBack once.
            view2131298402.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind nulls this.target at its end, so a second call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.takeStockLookList = null;

            view2131298402.setOnClickListener(null);
            view2131298402 = null;

            this.target = null;
        }
    }
}
