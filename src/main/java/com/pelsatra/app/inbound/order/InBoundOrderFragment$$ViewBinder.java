/*
 * Binds the inbound order list screen: a title, an order count label, a SwipeListView and a
 * day-choice label are placed into InBoundOrderFragment fields. Clicks on the day choice, back and
 * upload views go to the fragment's onClick. The InnerUnbinder constructor performs all lookups
 * and attaches debouncing listeners. It records the three clicked views so that unbind can null
 * the fields and drop the listeners, and only once.
 */
package com.pelsatra.app.inbound.order;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundOrderFragment$$ViewBinder<T extends InBoundOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target plus every clicked view; unbind depends on all of them being set by the
     * constructor.
     */
    protected static class InnerUnbinder<T extends InBoundOrderFragment> implements Unbinder {
        protected T target;

        private View view2131297091;
        private View view2131297090;
        private View view2131297116;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.inboundOrderTitle = finder.findRequiredViewAsType(source, R.id.inbound_order_title, "field 'inboundOrderTitle'", TextView.class);
            target.inboundOrderList = finder.findRequiredViewAsType(source, R.id.inbound_order_list, "field 'inboundOrderList'", SwipeListView.class);
            target.orderTypeNum = finder.findRequiredViewAsType(source, R.id.order_type_num, "field 'orderTypeNum'", TextView.class);

            // inboundOrderChoiceDay is both a field and a click source, so one lookup feeds the
            // cast and the listener.
            View view = finder.findRequiredView(source, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay' and method 'onClick'");
            target.inboundOrderChoiceDay = (TextView) finder.castView(view, R.id.inbound_order_choice_day, "field 'inboundOrderChoiceDay'");
            view2131297091 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // Back and upload are click-only views that are never stored on the target.
            view = finder.findRequiredView(source, R.id.inbound_order_back, "method 'onClick'");
            view2131297090 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.inbound_order_upload, "method 'onClick'");
            view2131297116 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }


        @Override
        public void unbind() {
            // Calling unbind twice reaches this check and throws, because target was nulled the
            // first time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.inboundOrderTitle = null;
            target.inboundOrderList = null;
            target.orderTypeNum = null;
            target.inboundOrderChoiceDay = null;

            // Listeners are removed before the view references are released, so no click can reach
            // a fragment whose fields are null.
            view2131297091.setOnClickListener(null);
            view2131297091 = null;
            view2131297090.setOnClickListener(null);
            view2131297090 = null;
            view2131297116.setOnClickListener(null);
            view2131297116 = null;

            this.target = null;
        }
    }
}
