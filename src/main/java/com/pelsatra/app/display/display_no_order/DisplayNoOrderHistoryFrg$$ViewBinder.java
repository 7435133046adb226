/*
 * Binds the history fragment's list view from a source through a Finder and sends clicks on its
 * back view to the fragment's onClick. The InnerUnbinder returned by bind keeps the target and the
 * back view until unbind clears the field, detaches the listener and drops both references. A
 * second unbind throws, because the target is already null.
 */
package com.pelsatra.app.display.display_no_order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayNoOrderHistoryFrg$$ViewBinder<T extends DisplayNoOrderHistoryFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DisplayNoOrderHistoryFrg> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can remove the listener attached to the back view.
         */
        private View view2131296808;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.displayNoOrderDetailHistroyList = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_histroy_list, "field 'displayNoOrderDetailHistroyList'", ListView.class);
            view = finder.findRequiredView(source, R.id.display_no_order_detail_histroy_back, "method 'onClick'");
            view2131296808 = view;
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
            // Rejects a repeated unbind of the same binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.displayNoOrderDetailHistroyList = null;

            view2131296808.setOnClickListener(null);
            view2131296808 = null;

            this.target = null;
        }
    }
}
