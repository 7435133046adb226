/*
 * Binds the six view fields and the back-button click of InBoundCaseSkuMixFragment to views found
 * by id in source, and clears them again on unbind. bind creates an InnerUnbinder whose
 * constructor does every lookup, and unbind may run only once per binding.
 */
package com.pelsatra.app.inbound.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * InBoundCaseSkuMixFragment's ButterKnife view binder.
 */
public class InBoundCaseSkuMixFragment$$ViewBinder<T extends InBoundCaseSkuMixFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call makes a fresh InnerUnbinder holding the target, so the returned object is
        // what later undoes these bindings.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InBoundCaseSkuMixFragment> implements Unbinder {
        protected T target;
        /**
         * Kept only so unbind can detach the click listener from the back view.
         */
        private View inboundOrderScanBackView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequired call throws if the id is absent from source, and the quoted text
            // names the field or method in that error.
            target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
            target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
            target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
            target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
            target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
            target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
            View view = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
            inboundOrderScanBackView = view;
            // The debouncing listener drops rapid repeat clicks, so a double tap on the back view
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of touching
            // the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.inboundOrderScanTitle = null;
            target.scanEtSku = null;
            target.scanEtNum = null;
            target.allNum = null;
            target.scanLvSku = null;
            target.inBoundOrderOperqty = null;

            inboundOrderScanBackView.setOnClickListener(null);
            inboundOrderScanBackView = null;

            // Clearing target last is what lets the check above catch a repeated call.
            this.target = null;
        }
    }
}
