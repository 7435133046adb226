/*
 * Connects a TakeStockDiffByFindFragment to its inflated layout. bind creates an InnerUnbinder
 * whose constructor looks up each view by id and stores it in the fragment's fields. It also
 * routes clicks on the read and back views to the fragment's single onClick, which tells them
 * apart by id. The fragment uses those fields until unbind clears them, and after that the same
 * unbinder cannot be unbound a second time.
 */
package com.pelsatra.app.takestock.diff;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockDiffByFindFragment$$ViewBinder<T extends TakeStockDiffByFindFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TakeStockDiffByFindFragment> implements Unbinder {
        protected T target;

        /**
         * Holds the back view, and the field below holds the read view, so that unbind can remove
         * their click listeners.
         */
        private View view2131296992;
        private View view2131296994;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.findProductTitle = finder.findRequiredViewAsType(source, R.id.find_product_title, "field 'findProductTitle'", TextView.class);
            target.findProductList = finder.findRequiredViewAsType(source, R.id.find_product_list, "field 'findProductList'", ListView.class);
            View view;
            // This is a required lookup: Butter Knife throws if the id is absent from the layout,
            // so a layout without this view fails at bind time rather than later through a null
            // field.
            view = finder.findRequiredView(source, R.id.find_product_read, "field 'findProductRead' and method 'onClick'");
            target.findProductRead = (Button) finder.castView(view, R.id.find_product_read, "field 'findProductRead'");
            view2131296994 = view;
            // The debouncing listener ignores further clicks until a reset it posts to the main
            // thread has run, so a double tap reaches onClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.diffNum = finder.findRequiredViewAsType(source, R.id.diff_num, "field 'diffNum'", TextView.class);
            target.diffBarcode = finder.findRequiredViewAsType(source, R.id.diff_barcode, "field 'diffBarcode'", TextView.class);
            target.diffAllNum = finder.findRequiredViewAsType(source, R.id.diff_all_num, "field 'diffAllNum'", TextView.class);
            view = finder.findRequiredView(source, R.id.find_product_back, "method 'onClick'");
            view2131296992 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and fails here instead of touching views
            // that were released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.findProductTitle = null;
            target.findProductList = null;
            target.findProductRead = null;
            target.diffNum = null;
            target.diffBarcode = null;
            target.diffAllNum = null;

            // Removing the listeners drops the anonymous classes that capture target, so these
            // views no longer hold a path to the fragment.
            view2131296994.setOnClickListener(null);
            view2131296994 = null;
            view2131296992.setOnClickListener(null);
            view2131296992 = null;

            this.target = null;
        }
    }
}
