/*
 * Wires the views of OutBoundSearchFragment's layout into its fields, and sends clicks on the
 * filter, back, search and download-all controls to its onClick method. The constructor looks
 * every view up once and throws if a required id is missing or has the wrong type. The filter view
 * is both a field and a click target. unbind nulls the four fields, removes the four listeners and
 * clears the fragment, so a second call throws.
 */
package com.pelsatra.app.out;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class OutBoundSearchFragment$$ViewBinder<T extends com.pelsatra.app.out.OutBoundSearchFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    // Holds the fragment and the four clicked views from bind until unbind, and a null target
    // marks the bindings as cleared.
    protected static class InnerUnbinder<T extends com.pelsatra.app.out.OutBoundSearchFragment> implements Unbinder {
        protected T target;

        /**
         * Each of these four view fields is kept only so unbind can remove the listener set on it.
         */
        private View view2131297503;

        private View view2131297502;

        private View view2131296415;

        private View view2131296410;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.outBoundSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_search_title, "field 'outBoundSearchTitle'", TextView.class);
            target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
            target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
            // The filter view is needed as a field and as a click target, so it is found once as a
            // plain View and then cast to the field's type; castView throws if that type does not
            // match.
            view = finder.findRequiredView(source, R.id.out_bound_search_filter, "field 'outBoundSearchFilter' and method 'onClick'");
            target.outBoundSearchFilter = finder.castView(view, R.id.out_bound_search_filter, "field 'outBoundSearchFilter'");
            view2131297503 = view;
            // DebouncingOnClickListener drops a repeat click that arrives before the previous one
            // has been handled.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All four listeners call the same onClick with the clicked view, so the
                    // fragment must branch on its id.
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.out_bound_search_back, "method 'onClick'");
            view2131297502 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
            view2131296415 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_download_all, "method 'onClick'");
            view2131296410 = view;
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
            // A null target means the bindings were already cleared, so a repeat unbind fails
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.outBoundSearchTitle = null;
            target.etSearch = null;
            target.lvOrders = null;
            // The filter field is cleared here too, because it was bound as a field as well as a
            // click target.
            target.outBoundSearchFilter = null;

            // Removing the listeners drops their references to the fragment held by the views.
            view2131297503.setOnClickListener(null);
            view2131297503 = null;
            view2131297502.setOnClickListener(null);
            view2131297502 = null;
            view2131296415.setOnClickListener(null);
            view2131296415 = null;
            view2131296410.setOnClickListener(null);
            view2131296410 = null;

            // Cleared last, so any later unbind call hits the check above.
            this.target = null;
        }
    }
}
