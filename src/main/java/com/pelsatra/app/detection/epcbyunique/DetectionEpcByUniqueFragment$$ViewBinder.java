/*
 * Connects a DetectionEpcByUniqueFragment to its inflated layout. bind creates an InnerUnbinder,
 * whose constructor looks up each required view by resource id and stores it in the fragment's
 * fields. It also sends clicks on four views through debounced listeners to the fragment's single
 * onClick method. The unbinder keeps its own references to those four clickable views, so that
 * unbind can detach their listeners and null the fragment's view fields. unbind may run only once
 * per bind; a second call throws.
 */
package com.pelsatra.app.detection.epcbyunique;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Holds no state itself, so each bind call returns a fresh unbinder tied to that target and view
 * source.
 */
public class DetectionEpcByUniqueFragment$$ViewBinder<T extends DetectionEpcByUniqueFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Lives from bind until unbind and holds the target plus the clickable views whose listeners
     * must later be removed.
     */
    protected static class InnerUnbinder<T extends DetectionEpcByUniqueFragment> implements Unbinder {
        protected T target;

        /**
         * The four view fields exist so that unbind can clear listeners. The back and error
         * buttons have no field on the fragment, so these fields are the only references the
         * binding keeps to them.
         */
        private View view2131296634;

        private View view2131296632;

        private View view2131296659;

        private View view2131296631;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A findRequired lookup fails with an error carrying the quoted description when the
            // id is missing from the layout, so every view here must exist in it.
            target.detecitonEpcUniqueListview = finder.findRequiredViewAsType(source, R.id.deteciton_epc_unique_listview, "field 'detecitonEpcUniqueListview'", ExpandableListView.class);
            // The open button is needed both as a fragment field and as a click source, so it is
            // looked up once, cast into the field, and then kept for listener removal.
            view = finder.findRequiredView(source, R.id.deteciton_epc_unique_open, "field 'detecitonEpcUniqueOpen' and method 'onClick'");
            target.detecitonEpcUniqueOpen = finder.castView(view, R.id.deteciton_epc_unique_open, "field 'detecitonEpcUniqueOpen'");
            view2131296634 = view;
            // Each debounced listener swallows a click that arrives in quick succession after
            // another, then forwards the clicked view to the fragment's onClick, which switches on
            // its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.deteciton_epc_unique_clear, "field 'detecitonEpcUniqueClear' and method 'onClick'");
            target.detecitonEpcUniqueClear = finder.castView(view, R.id.deteciton_epc_unique_clear, "field 'detecitonEpcUniqueClear'");
            view2131296632 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.detectionEpcByUniqueSucceedNum = finder.findRequiredViewAsType(source, R.id.detection_epc_by_unique_succeed_num, "field 'detectionEpcByUniqueSucceedNum'", TextView.class);
            target.detectionEpcByUniqueErrorNum = finder.findRequiredViewAsType(source, R.id.detection_epc_by_unique_error_num, "field 'detectionEpcByUniqueErrorNum'", TextView.class);
            target.detectionEpcByUniqueAllSum = finder.findRequiredViewAsType(source, R.id.detection_epc_by_unique_all_sum, "field 'detectionEpcByUniqueAllSum'", TextView.class);
            target.detecitonEpcUniqueTitle = finder.findRequiredViewAsType(source, R.id.deteciton_epc_unique_title, "field 'detecitonEpcUniqueTitle'", TextView.class);
            // Only the click is bound for the back button; the fragment holds no field for it.
            view = finder.findRequiredView(source, R.id.deteciton_epc_unique_back, "method 'onClick'");
            view2131296631 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.detection_epc_by_unique_error_btn, "method 'onClick'");
            view2131296659 = view;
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
            // The target is nulled at the end of unbind, so this check makes a second unbind fail
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.detecitonEpcUniqueListview = null;
            target.detecitonEpcUniqueOpen = null;
            target.detecitonEpcUniqueClear = null;
            target.detectionEpcByUniqueSucceedNum = null;
            target.detectionEpcByUniqueErrorNum = null;
            target.detectionEpcByUniqueAllSum = null;
            target.detecitonEpcUniqueTitle = null;

            // Removing the listeners matters because each anonymous listener captures the target;
            // views that outlive the binding would otherwise keep the fragment reachable.
            view2131296634.setOnClickListener(null);
            view2131296634 = null;
            view2131296632.setOnClickListener(null);
            view2131296632 = null;
            view2131296631.setOnClickListener(null);
            view2131296631 = null;
            view2131296659.setOnClickListener(null);
            view2131296659 = null;

            this.target = null;
        }
    }
}
