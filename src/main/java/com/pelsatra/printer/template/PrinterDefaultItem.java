/*
 * Base row for a printer choice dialog: it inflates a layout with a main button and a settings
 * link, lets the subclass label the button, and routes each click to a subclass hook. A button
 * click with a current user dismisses the dialog and then calls onBtnClick; with no user it opens
 * the login screen and leaves the dialog showing. The settings link dismisses the dialog and then
 * calls onSettingClick.
 */
package com.pelsatra.printer.template;

import android.app.Activity;
import android.extend.app.BaseFragment;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;

public abstract class PrinterDefaultItem extends AbsAdapterItem {
    Activity activity;
    AlertDialog dialog;
    BaseFragment mBaseFragment;

    public PrinterDefaultItem(BaseFragment mBaseFragment, AlertDialog dialog) {
        this.mBaseFragment = mBaseFragment;
        // The activity is read once here and reused for inflating rows and launching login.
        this.activity = mBaseFragment.getActivity();
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int i) {
        return View.inflate(activity, R.layout.printer_default_item, null);
    }

    @Override
    public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
        TextView button = (TextView) view.findViewById(R.id.printer_default_btn);
        TextView setting = (TextView) view.findViewById(R.id.printer_default_setting);
        setBtnName(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    dialog.dismiss();
                    onBtnClick();
                } else {
                    LoginActivity.launchMe(activity);
                }
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onSettingClick();
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
    }

    /**
     * Called on every bind before the listeners are attached, so subclasses set the label here.
     */
    protected abstract void setBtnName(TextView button);

    protected abstract void onSettingClick();

    protected abstract void onBtnClick();

}
