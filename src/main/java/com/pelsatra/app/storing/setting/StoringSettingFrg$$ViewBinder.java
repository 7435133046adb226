/*
 * Connects the settings screen to its layout. InnerUnbinder fills the tab field and the pager
 * field and passes back-button clicks to the fragment's onClick, which takes no arguments. unbind
 * clears the fields and the listener, and throws if it is called twice.
 */
package com.pelsatra.app.storing.setting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSettingFrg$$ViewBinder<T extends StoringSettingFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StoringSettingFrg> implements Unbinder {
        protected T target;

        private View backButtonView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.storingSettingTab = finder.findRequiredViewAsType(source, R.id.storing_setting_tab, "field 'storingSettingTab'", TabLayout.class);
            target.storingSettingPager = finder.findRequiredViewAsType(source, R.id.storing_setting_pager, "field 'storingSettingPager'", ViewPager.class);
            View view;
            // The back button is looked up only to attach its listener; the fragment has no field
            // for it.
            view = finder.findRequiredView(source, R.id.storing_setting_back, "method 'onClick'");
            backButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is not passed on, because the target's onClick takes no
                    // arguments.
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.storingSettingTab = null;
            target.storingSettingPager = null;

            // Removing the listener before dropping the view keeps the button from holding the
            // fragment.
            backButtonView.setOnClickListener(null);
            backButtonView = null;

            this.target = null;
        }
    }
}
