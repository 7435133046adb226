/*
 * Binds StoringCategoryFrg's views and clicks with ButterKnife. bind returns an InnerUnbinder,
 * whose constructor stores the list and text field in the fragment's fields and puts debounced
 * click listeners on three views, each forwarding to the fragment's onClick. The unbinder keeps
 * those three views so that unbind can detach their listeners and clear the fragment fields.
 * unbind works once per binding.
 */
package com.pelsatra.app.storing.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringCategoryFrg$$ViewBinder<T extends StoringCategoryFrg>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
        // Each call creates its own unbinder, so every binding of a fragment keeps its own set of
        // views.
        return new StoringCategoryFrg$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StoringCategoryFrg> implements Unbinder {
        protected T target;

        /**
         * The clickable views are kept here only so that unbind can remove their listeners later.
         */
        private View view2131297964;

        private View view2131297963;

        private View view2131296476;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The quoted description names the field in the error that is raised when the layout
            // lacks this view.
            target.sowingCategoryStoringList = finder.findRequiredViewAsType(source, R.id.sowing_category_storing_list, "field \'sowingCategoryStoringList\'", ListView.class);
            target.categoryStoringEd = finder.findRequiredViewAsType(source, R.id.category_storing_ed, "field \'categoryStoringEd\'", EditText.class);
            view = finder.findRequiredView(source, R.id.sowing_category_storing_back, "method \'onClick\'");
            view2131297963 = view;
            // The debouncing listener drops a tap that arrives right after another one, so a quick
            // double tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.sowing_category_storing_carete, "method \'onClick\'");
            view2131297964 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.category_storing_btn, "method \'onClick\'");
            view2131296476 = view;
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
            // target is nulled at the end of unbind, so calling it a second time fails here
            // instead of clearing half-cleared state.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.sowingCategoryStoringList = null;
            target.categoryStoringEd = null;

            // Removing the listeners releases the anonymous listeners, which capture target, so
            // the views no longer reach the fragment.
            view2131297963.setOnClickListener(null);
            view2131297963 = null;
            view2131297964.setOnClickListener(null);
            view2131297964 = null;
            view2131296476.setOnClickListener(null);
            view2131296476 = null;

            this.target = null;
        }
    }
}
