/*
 * Connects the fragment to its inflated layout. It assigns the list, IP and port views to the
 * fragment's fields and sends clicks on the add and back views to the fragment's onClick. bind
 * returns an InnerUnbinder that does all of this in its constructor. Its unbind clears the fields
 * and listeners, and a second unbind throws because the target is already null.
 */
package com.pelsatra.app.storing.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class StoringSettingProgramFrg$$ViewBinder<T extends StoringSettingProgramFrg> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StoringSettingProgramFrg> implements Unbinder {
        protected T target;
        /**
         * Kept so that unbind can remove their click listeners.
         */
        private View addView;
        private View backView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // A required lookup fails when the view is absent from the layout, and the quoted
            // description names the field in the error message.
            target.storingSettingProgramList = finder.findRequiredViewAsType(source, R.id.storing_setting_program_list, "field 'storingSettingProgramList'", ListView.class);
            target.storingSettingProgramIp = finder.findRequiredViewAsType(source, R.id.storing_setting_program_ip, "field 'storingSettingProgramIp'", EditText.class);
            target.storingSettingProgramCode = finder.findRequiredViewAsType(source, R.id.storing_setting_program_code, "field 'storingSettingProgramCode'", EditText.class);
            addView = finder.findRequiredView(source, R.id.storing_setting_program_add, "method 'onClick'");
            // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a quick
            // double tap on add opens one dialog.
            addView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            backView = finder.findRequiredView(source, R.id.storing_setting_program_back, "method 'onClick'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.storingSettingProgramList = null;
            target.storingSettingProgramIp = null;
            target.storingSettingProgramCode = null;

            addView.setOnClickListener(null);
            addView = null;
            backView.setOnClickListener(null);
            backView = null;

            // Nulling the target marks the bindings as cleared for the check at the top of unbind.
            this.target = null;
        }
    }
}
