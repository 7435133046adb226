/*
 * Binds the order details fragment's views to its fields and sends taps on four views to the
 * fragment's single onClick handler, then undoes both on unbind. bind creates an InnerUnbinder,
 * and its constructor does every lookup and listener registration against the given source. The
 * unbinder keeps the target and the clickable views so that unbind can null the fields and detach
 * the listeners. unbind works once: it clears target at the end, so a second call throws.
 */
package com.pelsatra.app.out.details;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderDetailsFragment$$ViewBinder<T extends OutBoundOrderDetailsFragment> implements ViewBinder<T> {

    /**
     * Each call returns a new unbinder holding its own view references, and the caller keeps it to
     * release the bindings later.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OutBoundOrderDetailsFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind; its null state is what marks the bindings as
         * cleared.
         */
        protected T target;
        /**
         * Views with click listeners, kept only so unbind can remove those listeners.
         */
        private View view2131297338;
        private View view2131297468;
        private View view2131297469;
        private View view2131296317;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            View view;
            // findRequiredViewAsType fails if the id is missing from source or the view has
            // another type, and the quoted text names the field in that failure.
            target.outBoundOrderDetailsTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_details_title, "field 'outBoundOrderDetailsTitle'", TextView.class);
            target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
            target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
            target.orderAddressAll = finder.findRequiredViewAsType(source, R.id.order_address_all, "field 'orderAddressAll'", TextView.class);
            target.orderAllNum = finder.findRequiredViewAsType(source, R.id.order_all_num, "field 'orderAllNum'", TextView.class);
            target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
            target.lvContainResult = finder.findRequiredViewAsType(source, R.id.lv_contain_result, "field 'lvContainResult'", ListView.class);
            target.expressCompanyBeizhu = finder.findRequiredViewAsType(source, R.id.express_company_beizhu, "field 'expressCompanyBeizhu'", EditText.class);
            // order_bound_company is both a field and a click target, so it is looked up once,
            // cast into the field, and the same view gets the listener.
            view = finder.findRequiredView(source, R.id.order_bound_company, "field 'orderBoundCompany' and method 'onClick'");
            target.orderBoundCompany = finder.castView(view, R.id.order_bound_company, "field 'orderBoundCompany'");
            view2131297338 = view;
            // DebouncingOnClickListener filters repeated clicks before calling doClick, and the
            // fragment's onClick adds its own fast-click check on top.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.orderBoundCompanyName = finder.findRequiredViewAsType(source, R.id.order_bound_company_name, "field 'orderBoundCompanyName'", TextView.class);
            // The back, case and beizhu_update views have no field and are bound only for clicks,
            // so their view is kept only in the holding field.
            view = finder.findRequiredView(source, R.id.out_bound_order_details_back, "method 'onClick'");
            view2131297468 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_order_details_case, "method 'onClick'");
            view2131297469 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.beizhu_update, "method 'onClick'");
            view2131296317 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.outBoundOrderDetailsTitle = null;
            target.orderCode = null;
            target.orderState = null;
            target.orderAddressAll = null;
            target.orderAllNum = null;
            target.textView2 = null;
            target.lvContainResult = null;
            target.expressCompanyBeizhu = null;
            target.orderBoundCompany = null;
            target.orderBoundCompanyName = null;

            // Detaching the listeners drops the anonymous listeners' hold on target, so the
            // fragment is no longer reachable through these views.
            view2131297338.setOnClickListener(null);
            view2131297338 = null;
            view2131297468.setOnClickListener(null);
            view2131297468 = null;
            view2131297469.setOnClickListener(null);
            view2131297469 = null;
            view2131296317.setOnClickListener(null);
            view2131296317 = null;

            // Cleared last; any later unbind then throws at the check above.
            this.target = null;
        }
    }
}
