/*
 * Connects the upload fragment to its layout through ButterKnife. bind creates an InnerUnbinder
 * whose constructor looks up six required views into the fragment's fields and attaches click
 * listeners to the three buttons, all routed to the fragment's single onClick. unbind undoes this
 * and can run only once per binding.
 */
package com.pelsatra.app.takestock.details;

import android.recycler.circle.CircleProgressView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class TakeStockEpcUpLoadFragment$$ViewBinder<T extends TakeStockEpcUpLoadFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the fragment and the three clickable views so that unbind can detach their listeners
     * and drop the references.
     */
    protected static class InnerUnbinder<T extends com.pelsatra.app.takestock.details.TakeStockEpcUpLoadFragment> implements Unbinder {
        protected T target;

        private View view2131296645;
        private View view2131296409;
        private View view2131296405;

        /**
         * findRequiredViewAsType and findRequiredView throw when the id is absent from source or,
         * for the typed lookup, has the wrong class; the description string names the field or
         * method in that failure message.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.detectionTitle = finder.findRequiredViewAsType(source, R.id.detection_title, "field 'detectionTitle'", TextView.class);
            target.cpUpload = finder.findRequiredViewAsType(source, R.id.cp_upload, "field 'cpUpload'", CircleProgressView.class);
            target.tvUploadNum = finder.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tvUploadNum'", TextView.class);
            target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
            target.tvSucceedNum = finder.findRequiredViewAsType(source, R.id.tv_succeed_num, "field 'tvSucceedNum'", TextView.class);
            target.tvErrorNum = finder.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tvErrorNum'", TextView.class);
            view2131296645 = finder.findRequiredView(source, R.id.detection_back, "method 'onClick'");
            // DebouncingOnClickListener ignores a click that arrives right after another; onClick
            // in the fragment adds its own fast-click check on top.
            view2131296645.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131296409 = finder.findRequiredView(source, R.id.btn_diff, "method 'onClick'");
            view2131296409.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view2131296405 = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
            view2131296405.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second unbind fails with the exception below
            // instead of touching views that are already released.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.detectionTitle = null;
            target.cpUpload = null;
            target.tvUploadNum = null;
            target.textView = null;
            target.tvSucceedNum = null;
            target.tvErrorNum = null;

            // Each listener is removed before its view reference is cleared, so the views no
            // longer hold anonymous classes that reference the fragment.
            view2131296645.setOnClickListener(null);
            view2131296645 = null;
            view2131296409.setOnClickListener(null);
            view2131296409 = null;
            view2131296405.setOnClickListener(null);
            view2131296405 = null;

            this.target = null;
        }
    }
}
