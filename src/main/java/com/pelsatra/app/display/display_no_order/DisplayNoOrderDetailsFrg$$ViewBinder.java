/*
 * Binds DisplayNoOrderDetailsFrg's view fields to the views found in a layout source and routes
 * taps on five controls to the fragment's onClick. bind creates an InnerUnbinder whose constructor
 * does every lookup and listener setup; its unbind reverses that by clearing the fields, detaching
 * the five listeners and releasing the target. unbind may run only once per binding.
 */
package com.pelsatra.app.display.display_no_order;

import android.recycler.CanDragListView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayNoOrderDetailsFrg$$ViewBinder<T extends com.pelsatra.app.display.display_no_order
        .DisplayNoOrderDetailsFrg> implements ViewBinder<T> {
    /**
     * Returns the unbinder that the fragment keeps and calls to release the views.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.pelsatra.app.display.display_no_order
            .DisplayNoOrderDetailsFrg> implements Unbinder {
        /**
         * Set by the constructor and nulled by unbind; a null value marks the binding as already
         * cleared.
         */
        protected T target;

        /**
         * Views kept only so unbind can remove the click listeners set on them; the back, up,
         * sharp and history views have no field in the target.
         */
        private View displyaNoOrderDetailsSearchView;

        private View displayNoOrderDetailBackView;

        private View displayNoOrderDetailUpView;

        private View displayNoOrderDetailSharpView;

        private View displayNoOrderDetailHoistroyView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType fails at bind time when the ID is absent from source or the
            // view has another type; the quoted text names the field in that failure.
            target.displayNoOrderDetailLocation = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_location, "field 'displayNoOrderDetailLocation'", TextView.class);
            target.displayNoOrderDetailFreightRod = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_freight_rod, "field 'displayNoOrderDetailFreightRod'", TextView.class);
            target.displayNoOrderDetailData = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_data, "field 'displayNoOrderDetailData'", EditText.class);
            target.displayNoOrderDetailList = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_list, "field 'displayNoOrderDetailList'", CanDragListView.class);
            target.displayNoOrderDetailsSpinner = finder.findRequiredViewAsType(source, R.id.display_no_order_details_spinner, "field 'displayNoOrderDetailsSpinner'", Spinner.class);
            // The search button is both a field and a click source, so it is looked up once as a
            // View, cast to Button for the field and kept here for its listener.
            view = finder.findRequiredView(source, R.id.displya_no_order_details_search, "field 'displyaNoOrderDetailsSearch' and method 'onClick'");
            target.displyaNoOrderDetailsSearch = (Button) finder.castView(view, R.id.displya_no_order_details_search, "field 'displyaNoOrderDetailsSearch'");
            displyaNoOrderDetailsSearchView = view;
            // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still
            // being handled, so one press calls target.onClick once; all five controls share that
            // handler and are told apart by view ID.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.displayNoOrderDetailRodState = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_rod_state, "field 'displayNoOrderDetailRodState'", TextView.class);
            target.displayNoOrderDetailAllnum = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_allnum, "field 'displayNoOrderDetailAllnum'", TextView.class);
            target.displayNoOrderDetailRodid = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_rodid, "field 'displayNoOrderDetailRodid'", TextView.class);
            target.displayNoOrderDetailRodStateOrder = finder.findRequiredViewAsType(source, R.id.display_no_order_detail_rod_state_order, "field 'displayNoOrderDetailRodStateOrder'", LinearLayout.class);
            // Only a click target: the message names just the onClick method because no fragment
            // field receives this view.
            view = finder.findRequiredView(source, R.id.display_no_order_detail_back, "method 'onClick'");
            displayNoOrderDetailBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.display_no_order_detail_up, "method 'onClick'");
            displayNoOrderDetailUpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.display_no_order_detail_sharp, "method 'onClick'");
            displayNoOrderDetailSharpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.display_no_order_detail_hoistroy, "method 'onClick'");
            displayNoOrderDetailHoistroyView = view;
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
            // A second unbind throws IllegalStateException, because the first call set target to
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The target's fields are nulled so that after unbind the fragment holds no references
            // to these views; code reading them afterwards gets null.
            target.displayNoOrderDetailLocation = null;
            target.displayNoOrderDetailFreightRod = null;
            target.displayNoOrderDetailData = null;
            target.displayNoOrderDetailList = null;
            target.displayNoOrderDetailsSpinner = null;
            target.displyaNoOrderDetailsSearch = null;
            target.displayNoOrderDetailRodState = null;
            target.displayNoOrderDetailAllnum = null;
            target.displayNoOrderDetailRodid = null;
            target.displayNoOrderDetailRodStateOrder = null;

            // Each listener is removed before the reference is dropped, so these views no longer
            // call back into the fragment.
            displyaNoOrderDetailsSearchView.setOnClickListener(null);
            displyaNoOrderDetailsSearchView = null;
            displayNoOrderDetailBackView.setOnClickListener(null);
            displayNoOrderDetailBackView = null;
            displayNoOrderDetailUpView.setOnClickListener(null);
            displayNoOrderDetailUpView = null;
            displayNoOrderDetailSharpView.setOnClickListener(null);
            displayNoOrderDetailSharpView = null;
            displayNoOrderDetailHoistroyView.setOnClickListener(null);
            displayNoOrderDetailHoistroyView = null;

            // Cleared last, since it is the flag checked at the start of unbind.
            this.target = null;
        }
    }
}
