/*
 * Looks up the RFID stock-take fragment's list, text views, settings layout and upload image by id
 * and stores twelve of them in the fragment's fields. Five views get debouncing click listeners
 * that all forward to the fragment's single onClick: the read text, the upload image, and the
 * back, settings and clear views, the last three of which are wired for clicks only and kept in no
 * fragment field. InnerUnbinder holds those five views so unbind can detach every listener, then
 * nulls the twelve fields and its target; calling unbind a second time throws.
 */
package com.pelsatra.app.defective.take;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cat.customize.xlist.XListView;

import com.pelsatra.app.R;

public class DefectiveTakeStockRFIDFragment$$ViewBinder<T extends DefectiveTakeStockRFIDFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new DefectiveTakeStockRFIDFragment$$ViewBinder.InnerUnbinder<>(target, finder,
                source);
    }

    protected static class InnerUnbinder<T extends DefectiveTakeStockRFIDFragment>
            implements Unbinder {
        protected T target;

        private View view2131297817;

        private View view2131296624;

        private View view2131296599;

        private View view2131297819;

        private View view2131297805;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType both requires the view to exist and casts it to XListView,
            // failing with the description string if either step fails.
            target.take_rfid_lv = finder.findRequiredViewAsType(source, R.id.take_rfid_lv, "field 'take_rfid_lv'", XListView.class);
            // The read view is both stored in a field and given a click listener, so it is looked
            // up once with findRequiredView and cast separately.
            view = finder.findRequiredView(source, R.id.take_rfid_read_tv, "field 'take_rfid_read_tv' and method 'onClick'");
            target.take_rfid_read_tv = (TextView) finder.castView(view, R.id.take_rfid_read_tv, "field 'take_rfid_read_tv'");
            // Each clickable view is remembered in its own field because unbind needs that exact
            // instance to clear its listener.
            view2131297817 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // DebouncingOnClickListener ignores further clicks until the current one has
                    // been handled, so a quick double tap reaches onClick once.
                    target.onClick(p0);
                }
            });
            target.stock_rfid_test_tv = finder.findRequiredViewAsType(source, R.id.stock_rfid_test_tv, "field 'stock_rfid_test_tv'", TextView.class);
            target.take_rfid_status_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_status_tv, "field 'take_rfid_status_tv'", TextView.class);
            target.take_rfid_single_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_single_tv, "field 'take_rfid_single_tv'", TextView.class);
            target.take_rfid_time_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_time_tv, "field 'take_rfid_time_tv'", TextView.class);
            target.take_rfid_project_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_project_tv, "field 'take_rfid_project_tv'", TextView.class);
            target.take_rfid_disc_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_disc_tv, "field 'take_rfid_disc_tv'", TextView.class);
            target.take_rfid_abnormal_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_abnormal_tv, "field 'take_rfid_abnormal_tv'", TextView.class);
            target.take_rfid_read_text_tv = finder.findRequiredViewAsType(source, R.id.take_rfid_read_text_tv, "field 'take_rfid_read_text_tv'", TextView.class);
            target.take_rfid_setting_ll = finder.findRequiredViewAsType(source, R.id.take_rfid_setting_ll, "field 'take_rfid_setting_ll'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.defective_uploading_iv, "field 'defective_uploading_iv' and method 'onClick'");
            target.defective_uploading_iv = (ImageView) finder.castView(view, R.id.defective_uploading_iv, "field 'defective_uploading_iv'");
            view2131296624 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Back, settings and clear have no fragment field; only their listener is attached,
            // and the description names just the method.
            view = finder.findRequiredView(source, R.id.defective_take_back, "method 'onClick'");
            view2131296599 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.take_rfid_setting_tv, "method 'onClick'");
            view2131297819 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.take_rfid_clear_tv, "method 'onClick'");
            view2131297805 = view;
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
            // Throws if unbind already ran, because the first call nulled target at its end.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.take_rfid_lv = null;
            target.take_rfid_read_tv = null;
            target.stock_rfid_test_tv = null;
            target.take_rfid_status_tv = null;
            target.take_rfid_single_tv = null;
            target.take_rfid_time_tv = null;
            target.take_rfid_project_tv = null;
            target.take_rfid_disc_tv = null;
            target.take_rfid_abnormal_tv = null;
            target.take_rfid_read_text_tv = null;
            target.take_rfid_setting_ll = null;
            target.defective_uploading_iv = null;

            // Listeners are removed before the view references are dropped, so these views no
            // longer reach the fragment through the listeners' captured target.
            view2131297817.setOnClickListener(null);
            view2131297817 = null;
            view2131296624.setOnClickListener(null);
            view2131296624 = null;
            view2131296599.setOnClickListener(null);
            view2131296599 = null;
            view2131297819.setOnClickListener(null);
            view2131297819 = null;
            view2131297805.setOnClickListener(null);
            view2131297805 = null;

            this.target = null;
        }
    }
}
