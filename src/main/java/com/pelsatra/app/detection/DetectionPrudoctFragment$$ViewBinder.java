/*
 * Binds the detection fragment's layout views to its fields and sends clicks on four views to the
 * fragment's single onClick method, using ButterKnife's Finder. bind only creates an
 * InnerUnbinder, and that constructor does every lookup and listener assignment. Each required
 * lookup fails when the id is absent, and the description string names the field or method in that
 * failure. The unbinder keeps the four clicked views so that unbind can detach their listeners,
 * clear every bound field on the fragment and drop its own target.
 */
package com.pelsatra.app.detection;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DetectionPrudoctFragment$$ViewBinder<T extends com.pelsatra.app.detection.DetectionPrudoctFragment>
        implements ViewBinder<T> {
    /**
     * The views must already exist under source when this is called, because the InnerUnbinder
     * constructor looks them all up at once.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the fragment and the four clickable views between bind and unbind, so that unbind can
     * undo exactly what the constructor set up.
     */
    protected static class InnerUnbinder<T extends com.pelsatra.app.detection.DetectionPrudoctFragment>
            implements Unbinder {
        protected T target;

        /**
         * The four view fields below store the clicked views only so that unbind can remove their
         * listeners.
         */
        private View view2131296678;

        private View view2131296676;

        private View view2131296690;

        private View view2131296696;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // This local is reused for each clickable view: the view is found, cast into its
            // fragment field where there is one, stored in its unbinder field, and then given a
            // listener.
            View view;
            view =
                    finder.findRequiredView(source, R.id.detection_prudoct_back,
                            "field 'detectionPrudoctBack' and method 'onClick'");
            target.detectionPrudoctBack = finder.castView(view, R.id.detection_prudoct_back,
                    "field 'detectionPrudoctBack'");
            view2131296678 = view;
            // DebouncingOnClickListener drops a click that arrives before the main thread has run
            // the reset it posts, so a burst of taps on these views reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The typed lookup also casts the view to the given class, so a layout view of another
            // type fails here instead of later in the fragment.
            target.detectionPrudoctTitle = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_title, "field 'detectionPrudoctTitle'",
                    TextView.class);
            target.detectionPrudoctSucceedNum = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_succeed_num, "field 'detectionPrudoctSucceedNum'",
                    TextView.class);
            target.detectionPrudoctErrorNum = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_error_num, "field 'detectionPrudoctErrorNum'",
                    TextView.class);
            target.detectionPrudoctAllSum = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_all_sum, "field 'detectionPrudoctAllSum'",
                    TextView.class);
            target.detectionPrudoctList = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_list, "field 'detectionPrudoctList'",
                    ExpandableListView.class);
            view =
                    finder.findRequiredView(source, R.id.detection_prudoct_clear,
                            "field 'detectionPrudoctClear' and method 'onClick'");
            target.detectionPrudoctClear = finder.castView(view, R.id.detection_prudoct_clear,
                    "field 'detectionPrudoctClear'");
            view2131296690 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view =
                    finder.findRequiredView(source, R.id.detection_prudoct_open,
                            "field 'detectionPrudoctOpen' and method 'onClick'");
            target.detectionPrudoctOpen = finder.castView(view, R.id.detection_prudoct_open,
                    "field 'detectionPrudoctOpen'");
            view2131296696 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.productNumber = finder.findRequiredViewAsType(source, R.id.product_number,
                    "field 'productNumber'", TextView.class);
            target.takeStcokEpcDetectionProduct = finder.findRequiredViewAsType(source,
                    R.id.take_stcok_epc_detection_product, "field 'takeStcokEpcDetectionProduct'",
                    LinearLayout.class);
            target.detectionPrudoctSkuAllNumber = finder.findRequiredViewAsType(source,
                    R.id.detection_prudoct_sku_all_number, "field 'detectionPrudoctSkuAllNumber'",
                    TextView.class);
            // The add-number view has no fragment field, as its description string shows, so only
            // its listener is bound and stored.
            view =
                    finder.findRequiredView(source, R.id.detection_prudoct_add_number,
                            "method 'onClick'");
            view2131296676 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * Reverses the constructor: clears the fragment's view fields, detaches the four listeners
         * and forgets the target.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, so each binding can be released
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.detectionPrudoctBack = null;
            target.detectionPrudoctTitle = null;
            target.detectionPrudoctSucceedNum = null;
            target.detectionPrudoctErrorNum = null;
            target.detectionPrudoctAllSum = null;
            target.detectionPrudoctList = null;
            target.detectionPrudoctClear = null;
            target.detectionPrudoctOpen = null;
            target.productNumber = null;
            target.takeStcokEpcDetectionProduct = null;
            target.detectionPrudoctSkuAllNumber = null;

            // The listeners capture target, so each one is removed before its view reference is
            // dropped; otherwise the views would keep the fragment reachable.
            view2131296678.setOnClickListener(null);
            view2131296678 = null;
            view2131296690.setOnClickListener(null);
            view2131296690 = null;
            view2131296696.setOnClickListener(null);
            view2131296696 = null;
            view2131296676.setOnClickListener(null);
            view2131296676 = null;

            this.target = null;
        }
    }
}
