/*
 * Connects the device list fragment to its layout. InnerUnbinder fills the list field and the
 * add-button field and passes add-button clicks to the fragment's onClick. unbind clears both
 * fields and the listener, and throws if it is called a second time.
 */
package com.pelsatra.app.storing.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSettingDeviceFrg$$ViewBinder<T extends StoringSettingDeviceFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StoringSettingDeviceFrg> implements Unbinder {
        protected T target;

        private View addButtonView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Required lookups fail with the quoted description if the id is missing from the
            // layout.
            target.storingSettingList = finder.findRequiredViewAsType(source, R.id.storing_setting_list, "field 'storingSettingList'", ListView.class);
            View view;
            view = finder.findRequiredView(source, R.id.storing_setting_device_add, "field 'storingSettingDeviceAdd' and method 'onClick'");
            target.storingSettingDeviceAdd = finder.castView(view, R.id.storing_setting_device_add, "field 'storingSettingDeviceAdd'");
            addButtonView = view;
            // The debouncing listener ignores a repeat tap that comes before the first one is
            // handled, so a single press does not open two create dialogs.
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
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.storingSettingList = null;
            target.storingSettingDeviceAdd = null;

            // The listener is removed before the reference is dropped, so the button stops holding
            // the fragment.
            addButtonView.setOnClickListener(null);
            addButtonView = null;

            this.target = null;
        }
    }
}
