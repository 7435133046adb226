/*
 * Binds the fragment's views and click handler. bind returns an InnerUnbinder, and its constructor
 * does all the work: it assigns three required views to the target's fields, then finds four
 * buttons, keeps each one in a field and gives it a debouncing listener that forwards the clicked
 * view to target.onViewClicked. unbind reverses this by clearing the target's fields, detaching
 * every listener and dropping the held buttons. It can run only once per binding.
 */
package com.pelsatra.app.detection;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionCollectionSkuFragment$$ViewBinder<T extends DetectionCollectionSkuFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every lookup happens in the constructor, so a view missing from the layout fails here
        // when binding, not later on the first click.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DetectionCollectionSkuFragment> implements Unbinder {
        protected T target;

        /**
         * This field and the three like it are kept only so that unbind can later detach the
         * listener from each button.
         */
        private View view2131296682;

        private View view2131296691;

        private View view2131296683;

        private View view2131296692;

        /**
         * source is the root view that the finder searches. target is the fragment whose fields
         * are filled.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.takeStockBarcodeSku = finder.findRequiredViewAsType(source, R.id.take_stock_barcode_sku, "field 'takeStockBarcodeSku'", EditText.class);
            target.detectionCollectionList = finder.findRequiredViewAsType(source, R.id.detection_collection_list, "field 'detectionCollectionList'", ListView.class);
            target.detectionCollectionTotal = finder.findRequiredViewAsType(source, R.id.detection_collection_total, "field 'detectionCollectionTotal'", TextView.class);
            view = finder.findRequiredView(source, R.id.detection_collection_back, "method 'onViewClicked'");
            view2131296682 = view;
            // All four listeners call the same target method, which then chooses the action by the
            // clicked view's id. The debouncing base collapses rapid repeated taps into one call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.detection_collection_sku_export, "method 'onViewClicked'");
            view2131296691 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.detection_collection_clean, "method 'onViewClicked'");
            view2131296683 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.detection_collection_sku_upload, "method 'onViewClicked'");
            view2131296692 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // After the first unbind, target is null, so a second call throws instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.takeStockBarcodeSku = null;
            target.detectionCollectionList = null;
            target.detectionCollectionTotal = null;

            // The listener is removed before the reference is dropped, so the button keeps no
            // callback that reaches the fragment.
            view2131296682.setOnClickListener(null);
            view2131296682 = null;
            view2131296691.setOnClickListener(null);
            view2131296691 = null;
            view2131296683.setOnClickListener(null);
            view2131296683 = null;
            view2131296692.setOnClickListener(null);
            view2131296692 = null;

            // Clearing target last is what marks this binding as released for the check at the
            // top.
            this.target = null;
        }
    }
}
