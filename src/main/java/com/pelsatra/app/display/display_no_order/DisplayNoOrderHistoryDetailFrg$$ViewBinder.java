/*
 * Binds the history detail fragment's list view and its time and code text views from a source
 * through a Finder, and routes clicks on the back view to the fragment's onClick. bind only
 * creates an InnerUnbinder, whose constructor does all the lookups and keeps the target and the
 * back view so unbind can undo exactly what it set up. unbind can run once per binding, because it
 * clears the target and a second call throws.
 */
package com.pelsatra.app.display.display_no_order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayNoOrderHistoryDetailFrg$$ViewBinder<T extends DisplayNoOrderHistoryDetailFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DisplayNoOrderHistoryDetailFrg> implements Unbinder {
        protected T target;

        /**
         * Keeps the back view so unbind can detach the click listener that was attached in the
         * constructor.
         */
        private View view2131296809;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.displayNoOrderDetailHistroyDetailList = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_histroy_detail_list, "field 'displayNoOrderDetailHistroyDetailList'", ListView.class);
            target.displayNoOrderDetailHistroyDetailTime = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_histroy_detail_time, "field 'displayNoOrderDetailHistroyDetailTime'", TextView.class);
            target.displayNoOrderDetailHistroyDetailCode = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_histroy_detail_code, "field 'displayNoOrderDetailHistroyDetailCode'", TextView.class);
            // findRequiredView fails at bind time if the layout has no back view, so the click
            // wiring below always gets a view.
            view = finder.findRequiredView(source, R.id.display_no_order_detail_histroy_detail_back, "method 'onClick'");
            view2131296809 = view;
            // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so one quick
            // double tap calls onClick once.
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
            // A null target means unbind already ran for this binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.displayNoOrderDetailHistroyDetailList = null;
            target.displayNoOrderDetailHistroyDetailTime = null;
            target.displayNoOrderDetailHistroyDetailCode = null;

            view2131296809.setOnClickListener(null);
            view2131296809 = null;

            // Clearing the target last is what makes a later unbind call throw instead of touching
            // stale views.
            this.target = null;
        }
    }
}
