/*
 * Wires the take-stock box fragment's views. bind creates an InnerUnbinder whose constructor looks
 * up the list view and two buttons in the given source, stores the list on the fragment and sends
 * clicks on both buttons to the fragment's onClick. unbind reverses all of it. Each lookup
 * requires its id to exist in the source, and unbind may run only once, because a second call
 * finds the target cleared and throws.
 */
package com.pelsatra.app.takestock.box;

import android.recycler.view.SwipeListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockBoxFragment$$ViewBinder<T extends com.pelsatra.app.takestock.box.TakeStockBoxFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new TakeStockBoxFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and both button views between bind and unbind, so unbind can detach exactly
     * the listeners it attached.
     */
    protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.box.TakeStockBoxFragment> implements Unbinder {
        protected T target;
        private View view2131297862;
        private View view2131297854;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.takeStockList = finder.findRequiredViewAsType(source, R.id.take_stock_list, "field 'takeStockList'", SwipeListView.class);
            View view;
            view = finder.findRequiredView(source, R.id.take_stock_back, "method 'onClick'");
            view2131297862 = view;
            // doClick is the debounced callback from ButterKnife's DebouncingOnClickListener; both
            // buttons share the fragment's onClick, which tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.take_stock_add, "method 'onClick'");
            view2131297854 = view;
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
            // Rejects a second unbind rather than dereferencing the already nulled button fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.takeStockList = null;

            // Removing the listeners drops the anonymous classes' references to the fragment
            // before the view fields are nulled.
            view2131297862.setOnClickListener(null);
            view2131297862 = null;
            view2131297854.setOnClickListener(null);
            view2131297854 = null;

            this.target = null;
        }
    }
}
