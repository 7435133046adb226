/*
 * Binds the review fragment's views and click handlers to an inflated layout and later undoes that
 * binding. bind hands back an InnerUnbinder whose constructor looks up three required views and
 * stores them in the fragment's package-visible fields. It also attaches debouncing click
 * listeners to the back button and the search button, and both listeners call the fragment's
 * onClick. The unbinder keeps those two views itself so that unbind can detach their listeners.
 * unbind then clears the fields and the target, and a second call throws.
 */
package com.pelsatra.app.storing.review;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringReviewBoxFragment$$ViewBinder<T extends StoringReviewBoxFragment> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StoringReviewBoxFragment> implements Unbinder {
        /**
         * Held here only so unbind can remove the listener, because the fragment has no field for
         * this view or for the search button.
         */
        private View binding_anew_back;
        protected T target;
        private View storing_review_box_btn;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.storingReviewBoxOrder = finder.findRequiredViewAsType(source, R.id.storing_review_box_order, "field 'storingReviewBoxOrder'", TextView.class);
            target.storingReviewBoxList = finder.findRequiredViewAsType(source, R.id.storing_review_box_list, "field 'storingReviewBoxList'", ListView.class);
            target.storingReviewBoxEd = finder.findRequiredViewAsType(source, R.id.storing_review_box_ed, "field 'storingReviewBoxEd'", EditText.class);
            // The description string is used by Butter Knife in the error it raises when the id is
            // missing from the layout.
            View view = finder.findRequiredView(source, R.id.binding_anew_back, "method 'onClick'");
            this.binding_anew_back = view;
            // A debouncing listener ignores a repeat click that comes too quickly, so one tap
            // starts at most one back press or search.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View view2 = finder.findRequiredView(source, R.id.storing_review_box_btn, "method 'onClick'");
            this.storing_review_box_btn = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            if (target != null) {
                target.storingReviewBoxOrder = null;
                target.storingReviewBoxList = null;
                target.storingReviewBoxEd = null;
                this.binding_anew_back.setOnClickListener(null);
                this.binding_anew_back = null;
                this.storing_review_box_btn.setOnClickListener(null);
                this.storing_review_box_btn = null;
                // Clearing target makes unbind single-use: on a second call the null check fails
                // and the exception below is thrown.
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
