/*
 * Looks up the stock-take list fragment's back image, list view and filter text by id in the given
 * source, using ButterKnife's Finder, and stores them in the fragment's fields. The back and
 * filter views also get debouncing click listeners that both forward to the fragment's single
 * onClick, which tells them apart by view id. InnerUnbinder keeps those two views so unbind can
 * detach their listeners, then nulls the fragment fields and its own target, so unbind can run
 * only once after binding.
 */
package com.pelsatra.app.defective.take;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cat.customize.xlist.XListView;

import com.pelsatra.app.R;

public class DefectiveTakeStockFragment$$ViewBinder<T extends DefectiveTakeStockFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new DefectiveTakeStockFragment$$ViewBinder.InnerUnbinder<>(target, finder,
                source);
    }

    protected static class InnerUnbinder<T extends DefectiveTakeStockFragment>
            implements Unbinder {
        protected T target;

        private View view2131296599;

        private View view2131296600;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails rather than returning null when the id is missing from the
            // layout, and the description string is what its error message names.
            view = finder.findRequiredView(source, R.id.defective_take_back, "field 'defective_take_back' and method 'onClick'");
            target.defective_take_back = (ImageView) finder.castView(view, R.id.defective_take_back, "field 'defective_take_back'");
            // Kept only so unbind can remove this exact view's listener later.
            view2131296599 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.take_lv = finder.findRequiredViewAsType(source, R.id.take_lv, "field 'take_lv'", XListView.class);
            view = finder.findRequiredView(source, R.id.defective_take_filter, "field 'defectiveTakeFilter' and method 'onClick'");
            target.defectiveTakeFilter = (TextView) finder.castView(view, R.id.defective_take_filter, "field 'defectiveTakeFilter'");
            view2131296600 = view;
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
            // A second unbind finds target already nulled by the first call and throws.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.defective_take_back = null;
            target.take_lv = null;
            target.defectiveTakeFilter = null;

            view2131296599.setOnClickListener(null);
            view2131296599 = null;
            view2131296600.setOnClickListener(null);
            view2131296600 = null;

            this.target = null;
        }
    }
}
