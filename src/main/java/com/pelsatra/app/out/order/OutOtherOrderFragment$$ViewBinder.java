/*
 * Binds the order-list fragment's title, list and day-choice views and routes four clickable views
 * to one click handler, then undoes all of it on unbind. The inner constructor does the lookups:
 * each clickable view is kept in its own field and given a debouncing listener that forwards the
 * clicked view to target.onClick. unbind clears the fragment's view fields, detaches every
 * listener and finally nulls the stored target. A second unbind therefore throws.
 */
package com.pelsatra.app.out.order;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutOtherOrderFragment$$ViewBinder<T extends OutOtherOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups run inside the InnerUnbinder constructor. A required view that is missing
        // from the layout makes bind itself fail.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OutOtherOrderFragment> implements Unbinder {
        protected T target;

        /**
         * These fields exist only so unbind can reach the same view objects and remove their
         * listeners.
         */
        private View view2131625840;
        private View view2131625844;
        private View view2131625845;
        private View view2131625846;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title, "field 'outBoundOrderTitle'", TextView.class);
            target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv, "field 'outBoundOrderBackLv'", SwipeListView.class);
            // The day-choice view is both a fragment field and a click source. It is looked up
            // once, cast for the field and reused for the listener, and the description string
            // names both uses for the error message.
            view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
            target.outBoundOrderChoiceDay = finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
            view2131625844 = view;
            // The debouncing base class filters rapid repeat clicks before doClick runs. onClick
            // then tells the controls apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
					target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_order_back, "method 'onClick'");
            view2131625840 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
					target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_order_search, "method 'onClick'");
            view2131625845 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
					target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_order_setting, "method 'onClick'");
            view2131625846 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
					target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is nulled at the end of a successful unbind, so this check turns a second
            // call into an explicit error.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.outBoundOrderTitle = null;
            target.outBoundOrderBackLv = null;
            target.outBoundOrderChoiceDay = null;

            // Removing the listeners drops the anonymous classes that capture target, so the views
            // no longer reference the fragment.
            view2131625844.setOnClickListener(null);
            view2131625844 = null;
            view2131625840.setOnClickListener(null);
            view2131625840 = null;
            view2131625845.setOnClickListener(null);
            view2131625845 = null;
            view2131625846.setOnClickListener(null);
            view2131625846 = null;

            this.target = null;
        }
    }
}
