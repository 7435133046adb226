/*
 * Looks up the fragment's views by resource id in the source and stores them in the target's
 * fields, then attaches a debounced click listener to the back view that calls target.onClick().
 * The lookups run in the constructor, so they are done before bind returns. unbind is the matching
 * release step. It clears the fields, detaches the listener and can run only once.
 */
package com.pelsatra.app.inbound.no_box;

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
 * The returned unbinder has already done every lookup, and the caller keeps it in order to release
 * the views later.
 */
public class InBoundOrderNoBoxSkuFragment$$ViewBinder<T extends InBoundOrderNoBoxSkuFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InBoundOrderNoBoxSkuFragment> implements Unbinder {
        protected T target;

        /**
         * The back view is kept here so that unbind can detach its listener after the target's
         * fields are cleared.
         */
        private View view2131297113;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string goes into ButterKnife's error message when a required view is
            // missing or has the wrong type.
            target.inboundOrderScanTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_scan_title, "field 'inboundOrderScanTitle'", TextView.class);
            target.scanEtSku = finder.findRequiredViewAsType(source, R.id.scan_et_sku, "field 'scanEtSku'", EditText.class);
            target.scanEtNum = finder.findRequiredViewAsType(source, R.id.scan_et_num, "field 'scanEtNum'", EditText.class);
            target.allNum = finder.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
            target.scanLvSku = finder.findRequiredViewAsType(source, R.id.scan_lv_sku, "field 'scanLvSku'", ListView.class);
            target.inBoundOrderOperqty = finder.findRequiredViewAsType(source, R.id.in_bound_order_operqty, "field 'inBoundOrderOperqty'", TextView.class);
            view = finder.findRequiredView(source, R.id.inbound_order_scan_back, "method 'onClick'");
            view2131297113 = view;
            // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of taps
            // leads to a single onClick.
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
            // A null target means unbind has already run, so a second call throws instead of
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.inboundOrderScanTitle = null;
            target.scanEtSku = null;
            target.scanEtNum = null;
            target.allNum = null;
            target.scanLvSku = null;
            target.inBoundOrderOperqty = null;

            view2131297113.setOnClickListener(null);
            view2131297113 = null;

            // Clearing the target makes the check above fail on any later call.
            this.target = null;
        }
    }
}
