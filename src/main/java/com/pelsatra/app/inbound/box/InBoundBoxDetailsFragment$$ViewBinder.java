/*
 * Binds the inbound box details fragment's views from a layout and routes their clicks to the
 * fragment. bind hands all the work to an InnerUnbinder, whose constructor looks up each view
 * through the Finder, stores it in the fragment's field and attaches debounced click listeners.
 * The unbinder keeps the clickable views so that a later unbind call can detach their listeners
 * and clear the fragment's fields. unbind may run only once per binding; a second call throws.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundBoxDetailsFragment$$ViewBinder<T extends InBoundBoxDetailsFragment> implements ViewBinder<T> {
    public InBoundBoxDetailsFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups and listener wiring all run in the InnerUnbinder constructor, so the
        // returned object is both the result of binding and the handle that undoes it.
        return new InBoundBoxDetailsFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InBoundBoxDetailsFragment> implements Unbinder {
        /**
         * Set to null by unbind; a null target marks the bindings as already cleared.
         */
        protected T target;
        /**
         * Only the five clickable views are kept here, because unbind must remove their listeners;
         * display-only views need no handle.
         */
        private View located;
        private View findSku;
        private View back;
        private View reset;
        private View upload;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredView fails when the id is absent from source; the description string
            // names the field and method that needed it, so the error points at them.
            View  located = finder.findRequiredView(source, R.id.inbound_order_details_rfid, "field 'inboundOrderDetailsRfid' and method 'onClick'");

            // castView checks that the found view really is a Button before it is stored in the
            // fragment field.
            target.inboundOrderDetailsRfid = (Button) finder.castView(located, R.id.inbound_order_details_rfid, "field 'inboundOrderDetailsRfid'");

            this.located = located;
            // DebouncingOnClickListener suppresses rapid repeated taps, so one burst of taps
            // reaches onClick once rather than several times.
            located.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // All five clickable views forward to the same target.onClick, which must tell
                    // them apart by the clicked view.
                    target.onClick(clicked);
                }
            });

            View findSku = finder.findRequiredView(source, R.id.inbound_order_details_sku, "field 'inboundOrderDetailsSku' and method 'onClick'");
            target.inboundOrderDetailsSku = (Button) finder.castView(findSku, R.id.inbound_order_details_sku, "field 'inboundOrderDetailsSku'");
            this.findSku = findSku;
            findSku.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            // These views only show data, so each is found and type-checked in one call and never
            // kept by the unbinder.
            target.inboundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_details_title, "field 'inboundOrderDetailsTitle'", TextView.class);
            target.inboundOrderDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_order_details_address, "field 'inboundOrderDetailsAddress'", TextView.class);
            target.inboundOrderDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_order_details_state, "field 'inboundOrderDetailsState'", TextView.class);
            target.inboundOrderDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_order_details_all_num, "field 'inboundOrderDetailsAllNum'", TextView.class);
            target.inboundOrderDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_order_details_list, "field 'inboundOrderDetailsList'", FrameLayout.class);
            target.inboundOrderDetailsLayout = finder.findRequiredViewAsType(source, R.id.inbound_order_details_layout, "field 'inboundOrderDetailsLayout'", LinearLayout.class);

            // Back, reset and upload are bound only for clicks; the fragment has no fields for
            // them.
            View back = finder.findRequiredView(source, R.id.inbound_order_details_back, "method 'onClick'");
            this.back = back;
            back.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            View reset = finder.findRequiredView(source, R.id.inbound_order_details_reset, "method 'onClick'");
            this.reset = reset;
            reset.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            View upload = finder.findRequiredView(source, R.id.inbound_order_details_upload, "method 'onClick'");
            this.upload = upload;
            upload.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, which would otherwise dereference the nulled views.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
                this.target.inboundOrderDetailsRfid = null;
                this.target.inboundOrderDetailsSku = null;
                this.target.inboundOrderDetailsTitle = null;
                this.target.inboundOrderDetailsAddress = null;
                this.target.inboundOrderDetailsState = null;
                this.target.inboundOrderDetailsAllNum = null;
                this.target.inboundOrderDetailsList = null;
                this.target.inboundOrderDetailsLayout = null;

                // Listeners are removed before the handles are dropped, so the views no longer
                // hold listeners that reference the fragment.
                this.located.setOnClickListener(null);
                this.located = null;
                this.findSku.setOnClickListener(null);
                this.findSku = null;
                this.back.setOnClickListener(null);
                this.back = null;
                this.reset.setOnClickListener(null);
                this.reset = null;
                this.upload.setOnClickListener(null);
                this.upload =null;
                // Clearing target last makes the guard above reject any later unbind call.
                this.target = null;
            }
        }
    }
