/*
 * Connects the antenna fragment to its inflated layout. bind hands the work to InnerUnbinder,
 * whose constructor fills the fragment's five view fields and puts click listeners on the set, add
 * and back buttons, each passing the clicked view to the fragment's onClick. unbind reverses this
 * by clearing the fields and the listeners, and it must come after a bind; a second unbind throws.
 */
package com.pelsatra.app.storing.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSettingDeviceAntenaFrg$$ViewBinder<T extends StoringSettingDeviceAntenaFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    /**
     * Keeps the target and the three clickable views so that unbind can remove exactly the
     * listeners it attached.
     */
    protected static class InnerUnbinder<T extends StoringSettingDeviceAntenaFrg> implements Unbinder {
        protected T target;

        private View setButtonView;

        private View addButtonView;

        private View backButtonView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with the quoted description when the id is not in the
            // layout, so a renamed id shows up at bind time instead of as a null field later.
            target.storingSettingDeviceAntenaList = finder.findRequiredViewAsType(source, R.id.storing_setting_device_antena_list, "field 'storingSettingDeviceAntenaList'", ListView.class);
            View view;
            // This view is both stored in a field and given a listener, so it is found once and
            // then cast to the field's Button type.
            view = finder.findRequiredView(source, R.id.storing_setting_device_antena_set, "field 'storingSettingDeviceAntenaSet' and method 'onClick'");
            target.storingSettingDeviceAntenaSet = finder.castView(view, R.id.storing_setting_device_antena_set, "field 'storingSettingDeviceAntenaSet'");
            setButtonView = view;
            // The debouncing listener drops a repeat click that arrives before the first one is
            // handled, so a double tap on set does not toggle twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.storing_setting_device_antena_add, "field 'storingSettingDeviceAntenaAdd' and method 'onClick'");
            target.storingSettingDeviceAntenaAdd = finder.castView(view, R.id.storing_setting_device_antena_add, "field 'storingSettingDeviceAntenaAdd'");
            addButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.storingSettingDeviceAntenaName = finder.findRequiredViewAsType(source, R.id.storing_setting_device_antena_name, "field 'storingSettingDeviceAntenaName'", EditText.class);
            target.storingSettingDeviceAntenaIp = finder.findRequiredViewAsType(source, R.id.storing_setting_device_antena_ip, "field 'storingSettingDeviceAntenaIp'", TextView.class);
            // The back button has no field on the fragment; only its listener is kept here.
            view = finder.findRequiredView(source, R.id.storing_setting_device_antena_back, "method 'onClick'");
            backButtonView = view;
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
            // A null target means the bindings were already cleared, so a second unbind fails
            // instead of touching views that are no longer set.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.storingSettingDeviceAntenaList = null;
            target.storingSettingDeviceAntenaSet = null;
            target.storingSettingDeviceAntenaAdd = null;
            target.storingSettingDeviceAntenaName = null;
            target.storingSettingDeviceAntenaIp = null;

            // Listeners are removed before the references are dropped, so the views no longer hold
            // the fragment.
            setButtonView.setOnClickListener(null);
            setButtonView = null;
            addButtonView.setOnClickListener(null);
            addButtonView = null;
            backButtonView.setOnClickListener(null);
            backButtonView = null;

            this.target = null;
        }
    }
}
