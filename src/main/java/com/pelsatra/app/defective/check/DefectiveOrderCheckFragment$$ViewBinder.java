/*
 * Binds the fragment's order list and back button with ButterKnife. bind hands the work to an
 * InnerUnbinder, which looks up both views in the source, stores the list on the target and gives
 * the back button a debounced listener that calls the fragment's onClick. unbind reverses each
 * step and works once; a second call throws.
 */
package com.pelsatra.app.defective.check;

import android.recycler.xlist.XListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveOrderCheckFragment$$ViewBinder<T extends DefectiveOrderCheckFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Simple ViewBinding with findViewById and setOnClickListener.
     */
    protected static class InnerUnbinder<T extends DefectiveOrderCheckFragment>
            implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the back button's listener and drop the reference.
         */
        private View view2131296582;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.defectiveOrderCheckList = finder.findRequiredViewAsType(source, R.id.defective_order_check_list, "field 'defectiveOrderCheckList'", XListView.class);
            // The back button is not stored on the fragment; only its click is routed to
            // target.onClick.
            view = finder.findRequiredView(source, R.id.defective_order_check_back, "method 'onClick'");
            view2131296582 = view;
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
            // A null target means unbind already ran, so target doubles as the bound flag.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.defectiveOrderCheckList = null;

            // Detaching the listener first stops late clicks from reaching a fragment whose
            // bindings are cleared.
            view2131296582.setOnClickListener(null);
            view2131296582 = null;
            this.target = null;
        }
    }
}
