/*
 * Wires the views of OutBoundPrintSettingFragment's layout into its fields, and sends clicks on
 * the back, close and reset controls to its onViewClicked method. bind creates an InnerUnbinder,
 * whose constructor does every lookup at once. findRequiredView and findRequiredViewAsType throw
 * at bind time if an id is absent or its view has the wrong type. The clicked views are kept so
 * that unbind can detach their listeners and drop the fragment; a second unbind throws.
 */
package com.pelsatra.app.out;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class OutBoundPrintSettingFragment$$ViewBinder<T extends com.pelsatra.app.out.OutBoundPrintSettingFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    // Holds the fragment and the three clicked views from bind until unbind, and a null target
    // marks the bindings as already cleared.
    protected static class InnerUnbinder<T extends com.pelsatra.app.out.OutBoundPrintSettingFragment> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listener set on this view.
         */
        private View view2131297484;

        private View view2131297486;

        private View view2131297491;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.outBoundPrintSettingList = finder.findRequiredViewAsType(source, R.id.out_bound_print_setting_list, "field 'outBoundPrintSettingList'", ListView.class);
            target.outBoundPrintSettingOrder = finder.findRequiredViewAsType(source, R.id.out_bound_print_setting_order, "field 'outBoundPrintSettingOrder'", TextView.class);
            target.outBoundPrintSettingBox = finder.findRequiredViewAsType(source, R.id.out_bound_print_setting_box, "field 'outBoundPrintSettingBox'", TextView.class);
            // The description string only appears in the exception message when the view is
            // missing from the layout.
            view = finder.findRequiredView(source, R.id.out_bound_print_setting_back, "method 'onViewClicked'");
            view2131297484 = view;
            // DebouncingOnClickListener drops a repeat click that arrives before the previous one
            // has been handled, so a fast double tap calls onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All three listeners call the same method with the clicked view, and the
                    // fragment tells them apart by view id.
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_print_setting_close, "method 'onViewClicked'");
            view2131297486 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_print_setting_reset, "method 'onViewClicked'");
            view2131297491 = view;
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
            // A null target means unbind already ran, so calling it twice fails here instead of
            // dereferencing cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.outBoundPrintSettingList = null;
            target.outBoundPrintSettingOrder = null;
            target.outBoundPrintSettingBox = null;

            // Removing each listener drops the anonymous listener's reference to the fragment held
            // by the view.
            view2131297484.setOnClickListener(null);
            view2131297484 = null;
            view2131297486.setOnClickListener(null);
            view2131297486 = null;
            view2131297491.setOnClickListener(null);
            view2131297491 = null;

            // Cleared last, so any later unbind call hits the check above.
            this.target = null;
        }
    }
}
