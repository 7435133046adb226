/*
 * Binds the inbound-order error screen by copying a scroll list, two text views and a scan button
 * from the layout source into fields of an InBoundOrderErrorFragment. It also routes clicks on
 * three views to the fragment's onClick. bind only builds an InnerUnbinder, whose constructor does
 * every lookup and listener hookup. The unbinder keeps the target and the three clicked views so
 * that unbind can later clear the fields and detach the listeners. A second unbind on the same
 * instance throws.
 */
package com.pelsatra.app.inbound.order;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderErrorFragment$$ViewBinder<T extends InBoundOrderErrorFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds everything unbind needs: the target and each view that got a click listener.
     */
    protected static class InnerUnbinder<T extends InBoundOrderErrorFragment> implements Unbinder {
        protected T target;

        private View view2131297050;
        private View view2131297048;
        private View view2131297047;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an error naming the quoted field if the view is
            // absent or has another type.
            target.inBoundErrorList = finder.findRequiredViewAsType(source, R.id.in_bound_error_list, "field 'inBoundErrorList'", ScrollView.class);
            target.inBoundScanNum = finder.findRequiredViewAsType(source, R.id.in_bound_scan_num, "field 'inBoundScanNum'", TextView.class);
            target.inBoundErrorNum = finder.findRequiredViewAsType(source, R.id.in_bound_error_num, "field 'inBoundErrorNum'", TextView.class);

            // This view is both a bound field and a click source, so it is found once and cast
            // separately.
            View view = finder.findRequiredView(source, R.id.in_bound_order_scan, "field 'inBoundOrderScan' and method 'onClick'");
            target.inBoundOrderScan = (Button) finder.castView(view, R.id.in_bound_order_scan, "field 'inBoundOrderScan'");
            view2131297050 = view;
            // The debouncing listener drops a click that comes right after another, so a double
            // tap yields one onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // The back view has no target field; it is kept only so unbind can remove its
            // listener.
            view = finder.findRequiredView(source, R.id.in_bound_order_error_back, "method 'onClick'");
            view2131297048 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.in_bound_order_error, "method 'onClick'");
            view2131297047 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }


        @Override
        public void unbind() {
            // A null target marks bindings already cleared, which prevents a double unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.inBoundErrorList = null;
            target.inBoundScanNum = null;
            target.inBoundErrorNum = null;
            target.inBoundOrderScan = null;

            // Detaching listeners stops these views from keeping the fragment reachable after
            // unbind.
            view2131297050.setOnClickListener(null);
            view2131297050 = null;
            view2131297048.setOnClickListener(null);
            view2131297048 = null;
            view2131297047.setOnClickListener(null);
            view2131297047 = null;

            this.target = null;
        }
    }
}
