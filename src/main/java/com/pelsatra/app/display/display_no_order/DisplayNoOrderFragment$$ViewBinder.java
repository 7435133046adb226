/*
 * Binds DisplayNoOrderFragment's list, search field and search button to views in the given source
 * and sends taps on the search and back controls to its onClick. The InnerUnbinder returned by
 * bind undoes this once, nulling the three fields, removing both listeners and clearing the
 * target.
 */
package com.pelsatra.app.display.display_no_order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayNoOrderFragment$$ViewBinder<T extends com.pelsatra.app.display.display_no_order
        .DisplayNoOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.pelsatra.app.display.display_no_order
            .DisplayNoOrderFragment> implements Unbinder {
        protected T target;

        private View displayNoOrderBtnView;

        private View displayNoOrderBackView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.displayNoOrderList = finder.findRequiredViewAsType(source, R.id.display_no_order_list, "field 'displayNoOrderList'", XListView.class);
            target.displayNoOrderSearch = finder.findRequiredViewAsType(source, R.id.display_no_order_search, "field 'displayNoOrderSearch'", EditText.class);
            // The button is fetched once as a View, cast to Button for the field, and the same
            // view is kept so unbind can detach its listener.
            view = finder.findRequiredView(source, R.id.display_no_order_btn, "field 'displayNoOrderBtn' and method 'onClick'");
            target.displayNoOrderBtn = (Button) finder.castView(view, R.id.display_no_order_btn, "field 'displayNoOrderBtn'");
            displayNoOrderBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The back control has no fragment field; only its listener is set, and this reference
            // exists for unbind.
            view = finder.findRequiredView(source, R.id.display_no_order_back, "method 'onClick'");
            displayNoOrderBackView = view;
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
            // target is null after a completed unbind, so a repeated call throws
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.displayNoOrderList = null;
            target.displayNoOrderSearch = null;
            target.displayNoOrderBtn = null;

            // Listeners are removed before the references are dropped so the views stop calling
            // into the fragment.
            displayNoOrderBtnView.setOnClickListener(null);
            displayNoOrderBtnView = null;
            displayNoOrderBackView.setOnClickListener(null);
            displayNoOrderBackView = null;

            this.target = null;
        }
    }
}
