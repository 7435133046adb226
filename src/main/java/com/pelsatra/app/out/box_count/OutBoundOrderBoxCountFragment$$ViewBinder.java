/*
 * Wires the box-count fragment's views for ButterKnife. bind creates an InnerUnbinder, and its
 * constructor puts the edit text and the expandable list into the fragment's fields. It also sends
 * clicks from four buttons to the fragment's single onClick method. The returned Unbinder keeps
 * those clicked views so unbind can detach their listeners and clear every reference, and it works
 * only once.
 */
package com.pelsatra.app.out.box_count;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderBoxCountFragment$$ViewBinder<T extends OutBoundOrderBoxCountFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the target and the clicked views from construction until unbind. The target field also
     * acts as the flag that says whether the bindings are still live.
     */
    protected static class InnerUnbinder<T extends OutBoundOrderBoxCountFragment> implements Unbinder {
        protected T target;
        /**
         * Kept only so unbind can remove the listeners. The fragment itself holds no reference to
         * these four views.
         */
        private View view2131297447;
        private View view2131297448;
        private View view2131297458;
        private View view2131297462;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws an exception naming the quoted field if the id is
            // missing from the layout or the view has another type. A layout change therefore
            // shows up at bind time.
            target.outBoundOrderBoxCountEd = finder.findRequiredViewAsType(source, R.id.out_bound_order_box_count_ed,
                    "field 'outBoundOrderBoxCountEd'", EditText.class);
            target.outBoundOrderBoxCountListview = finder.findRequiredViewAsType(source, R.id.out_bound_order_box_count_listview,
                    "field 'outBoundOrderBoxCountListview'", ExpandableListView.class);
            view2131297447 = finder.findRequiredView(source, R.id.out_bound_order_box_count_back, "method 'onClick'");
            // All four buttons share the fragment's onClick, which tells them apart by view id.
            view2131297447.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131297448 = finder.findRequiredView(source, R.id.out_bound_order_box_count_comfirm, "method 'onClick'");
            view2131297448.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131297458 = finder.findRequiredView(source, R.id.out_bound_order_box_count_history, "method 'onClick'");
            view2131297458.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131297462 = finder.findRequiredView(source, R.id.out_bound_order_box_count_updata, "method 'onClick'");
            view2131297462.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is cleared at the end of unbind, so a second call reaches this check and
            // throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.outBoundOrderBoxCountEd = null;
            target.outBoundOrderBoxCountListview = null;

            // Listeners are removed before the references are dropped, so the views no longer
            // reach the fragment through the anonymous listeners.
            view2131297447.setOnClickListener(null);
            view2131297447 = null;
            view2131297448.setOnClickListener(null);
            view2131297448 = null;
            view2131297458.setOnClickListener(null);
            view2131297458 = null;
            view2131297462.setOnClickListener(null);
            view2131297462 = null;
            this.target = null;
        }
    }
}
