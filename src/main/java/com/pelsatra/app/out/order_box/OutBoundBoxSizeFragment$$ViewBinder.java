/*
 * Binds the box-type list and the back control for the box-size fragment, and clears them on
 * unbind. The list is looked up by type into cazeTypeLs. The back view is kept only so unbind can
 * remove its debounced listener, which calls onViewClicked.
 */
package com.pelsatra.app.out.order_box;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxSizeFragment$$ViewBinder<T extends OutBoundBoxSizeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OutBoundBoxSizeFragment> implements Unbinder {
        protected T target;

        private View view2131624415;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A missing list view in the layout makes binding fail here.
            target.cazeTypeLs = finder.findRequiredViewAsType(source, R.id.caze_type_ls, "field 'cazeTypeLs'", ListView.class);
            view = finder.findRequiredView(source, R.id.caze_type_back, "method 'onViewClicked'");
            view2131624415 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
					target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so calling it twice throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.cazeTypeLs = null;

            // Removing the listener releases the anonymous class that captured target.
            view2131624415.setOnClickListener(null);
            view2131624415 = null;

            this.target = null;
        }
    }
}
