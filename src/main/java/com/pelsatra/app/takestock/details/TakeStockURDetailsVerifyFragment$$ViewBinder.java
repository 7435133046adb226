/*
 * Connects the stock-take verify fragment to its inflated views and click handlers, and later
 * disconnects them. bind creates an InnerUnbinder. Its constructor stores five looked-up views in
 * the target's fields, then finds the back and refresh views and gives each a listener that
 * forwards to the target's onClick. unbind reverses every step in the same order and drops the
 * target, so a second call fails fast.
 */
package com.pelsatra.app.takestock.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockURDetailsVerifyFragment$$ViewBinder<T extends com.pelsatra.app.takestock.details.TakeStockURDetailsVerifyFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned unbinder owns every binding; calling its unbind is the only path that
        // clears the fields and listeners set here.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.details.TakeStockURDetailsVerifyFragment> implements Unbinder {
        /**
         * Nulled by unbind and then used as the marker that the bindings are already cleared.
         */
        protected T target;

        /**
         * Held only so unbind can detach the click listener from this view later.
         */
        private View view2131298014;

        private View view2131298016;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: the quoted text names the member that needed the view, for
            // the failure raised when the id is absent from source.
            target.takeStockUrDetailsVerifyOrder = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_verify_order, "field 'takeStockUrDetailsVerifyOrder'", TextView.class);
            target.takeStockUrDetailsVerifyTask = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_verify_task, "field 'takeStockUrDetailsVerifyTask'", TextView.class);
            target.takeStockUrDetailsVerfiyEd = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_verfiy_ed, "field 'takeStockUrDetailsVerfiyEd'", EditText.class);
            target.takeStockUrDetailsVerfiyList = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_verfiy_list, "field 'takeStockUrDetailsVerfiyList'", ListView.class);
            target.takeStockUrDetailsVerfiyNum = finder.findRequiredViewAsType(source, R.id.take_stock_ur_details_verfiy_num, "field 'takeStockUrDetailsVerfiyNum'", TextView.class);
            // Found as a plain View because only its clicks are bound, not a field.
            view2131298014 = finder.findRequiredView(source, R.id.take_stock_ur_details_verify_back, "method 'onClick'");
            // The debouncing listener drops a repeat click that arrives before the previous one
            // has been handled, and then forwards the view to the target's onClick.
            view2131298014.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view2131298016 = finder.findRequiredView(source, R.id.take_stock_ur_details_verify_refresh, "method 'onClick'");
            view2131298016.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, which would otherwise hit the nulled view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.takeStockUrDetailsVerifyOrder = null;
            target.takeStockUrDetailsVerifyTask = null;
            target.takeStockUrDetailsVerfiyEd = null;
            target.takeStockUrDetailsVerfiyList = null;
            target.takeStockUrDetailsVerfiyNum = null;

            // Listeners are removed before the references are dropped so the views no longer call
            // back into the target.
            view2131298014.setOnClickListener(null);
            view2131298014 = null;
            view2131298016.setOnClickListener(null);
            view2131298016 = null;

            this.target = null;
        }
    }
}
