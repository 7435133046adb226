/*
 * Connects the views of a laid-out search screen to an InBoundZhiHeSearchFragment. bind creates an
 * InnerUnbinder, and its constructor puts the title, edit box and order list into the fragment's
 * fields and wires three clickable views to the fragment's onClick. The unbinder keeps those three
 * views so that unbind can detach their listeners, then clears the fragment fields and its own
 * target. bind must come before unbind, and unbind may run only once.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundZhiHeSearchFragment$$ViewBinder<T extends InBoundZhiHeSearchFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Callers must keep the returned unbinder to release these bindings later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InBoundZhiHeSearchFragment> implements Unbinder {
        protected T target;

        /**
         * view2131297134, view2131297135 and view2131297136 hold the back, search and download-all
         * views so unbind can remove their listeners; each is null after unbind.
         */
        private View view2131297134;

        private View view2131297135;

        private View view2131297136;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup here is a required one, so a layout missing any of these ids makes the
            // bind fail rather than leave a field null.
            target.inboundSearchTitle = finder.findRequiredViewAsType(source, R.id.inbound_search_title, "field 'inboundSearchTitle'", TextView.class);
            target.inboundSearchEdit = finder.findRequiredViewAsType(source, R.id.inbound_search_edit, "field 'inboundSearchEdit'", EditText.class);
            target.lvOrders = finder.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", XListView.class);
            view2131297134 = finder.findRequiredView(source, R.id.inbound_search_back, "method 'onClick'");
            // DebouncingOnClickListener ignores rapid repeat clicks before they reach the
            // fragment's onClick.
            view2131297134.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131297135 = finder.findRequiredView(source, R.id.inbound_search_btn, "method 'onClick'");
            view2131297135.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131297136 = finder.findRequiredView(source, R.id.inbound_search_download_all, "method 'onClick'");
            view2131297136.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here instead of touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.inboundSearchTitle = null;
            target.inboundSearchEdit = null;
            target.lvOrders = null;

            view2131297134.setOnClickListener(null);
            view2131297134 = null;
            view2131297135.setOnClickListener(null);
            view2131297135 = null;
            view2131297136.setOnClickListener(null);
            view2131297136 = null;

            // target is cleared last, and this is what makes the guard above reject a repeat call.
            this.target = null;
        }
    }
}
