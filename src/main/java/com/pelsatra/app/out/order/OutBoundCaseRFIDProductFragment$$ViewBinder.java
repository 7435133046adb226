/*
 * Connects the views of the outbound RFID case screen to the fragment's fields and routes four
 * clicks to its onClick. bind hands off to InnerUnbinder, whose constructor looks up each id in
 * source, stores ten views on the target and attaches debouncing click listeners to four views,
 * keeping its own references to those four. unbind reverses this: it nulls the target's fields,
 * detaches the listeners and drops the target, so it works once per bind and a second call throws.
 */
package com.pelsatra.app.out.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Each bind call creates a separate InnerUnbinder, so no state is shared between bindings.
 */
public class OutBoundCaseRFIDProductFragment$$ViewBinder<T extends OutBoundCaseRFIDProductFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OutBoundCaseRFIDProductFragment> implements Unbinder {
        protected T target;

        /**
         * These views are kept only so unbind can detach their listeners; ivCloseOpen is also
         * stored on the target, while the other three have no field there.
         */
        private View ivCloseOpenView;
        private View outBoundCaseRfidBackView;
        private View btnScanResultView;
        private View btnErrorResultView;

        /**
         * A required id missing from source makes the lookup fail with the quoted description, so
         * a layout lacking any of these ids cannot be bound.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.outBoundCaseRfidTitle = finder.findRequiredViewAsType(source, R.id.out_bound_case_rfid_title, "field 'outBoundCaseRfidTitle'", TextView.class);
            target.scanOrderCode = finder.findRequiredViewAsType(source, R.id.scan_order_code, "field 'scanOrderCode'", TextView.class);
            target.orderSum = finder.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
            target.tvScanOperateSum = finder.findRequiredViewAsType(source, R.id.tv_scan_operate_sum, "field 'tvScanOperateSum'", TextView.class);
            target.tvScanErrorSum = finder.findRequiredViewAsType(source, R.id.tv_scan_error_sum, "field 'tvScanErrorSum'", TextView.class);
            target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
            // This view needs both a field and a listener, so it is found as a plain View first
            // and then cast for the field.
            view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
            target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
            ivCloseOpenView = view;
            // Each of the four listeners calls the same target.onClick, which tells the views
            // apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
            target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
            target.scanOrder = finder.findRequiredViewAsType(source, R.id.scan_order, "field 'scanOrder'", TextView.class);
            // Only a listener is bound here; the fragment has no field for this view.
            view = finder.findRequiredView(source, R.id.out_bound_case_rfid_back, "method 'onClick'");
            outBoundCaseRfidBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_scan_result, "method 'onClick'");
            btnScanResultView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_error_result, "method 'onClick'");
            btnErrorResultView = view;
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
            // target is null after a completed unbind, so a second call lands here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.outBoundCaseRfidTitle = null;
            target.scanOrderCode = null;
            target.orderSum = null;
            target.tvScanOperateSum = null;
            target.tvScanErrorSum = null;
            target.scanRotate = null;
            target.ivCloseOpen = null;
            target.sumNum = null;
            target.scanState = null;
            target.scanOrder = null;

            // Removing the listeners stops the views from holding the target through the anonymous
            // listener classes, which capture it.
            ivCloseOpenView.setOnClickListener(null);
            ivCloseOpenView = null;
            outBoundCaseRfidBackView.setOnClickListener(null);
            outBoundCaseRfidBackView = null;
            btnScanResultView.setOnClickListener(null);
            btnScanResultView = null;
            btnErrorResultView.setOnClickListener(null);
            btnErrorResultView = null;

            this.target = null;
        }
    }
}
