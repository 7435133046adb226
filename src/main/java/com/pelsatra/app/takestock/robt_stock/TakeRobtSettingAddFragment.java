/*
 * Settings-add screen that inflates its layout, binds two text views and four clickable views, and
 * dispatches clicks by view id. Back returns through the activity's back handling. The time and
 * quantity rows call settingTime and settingQty.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;

@SuppressLint("ValidFragment")
public class TakeRobtSettingAddFragment extends BaseFragment {


    @BindView(R.id.take_robt_setting_add_time)
    TextView takeRobtSettingAddTime;
    @BindView(R.id.take_robt_setting_add_qty)
    TextView takeRobtSettingAddQty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.take_robt_setting_add_layout, container, false);
        // Binding fills takeRobtSettingAddTime and takeRobtSettingAddQty and attaches the click
        // listeners; both fields stay null until this call and are nulled again by unbind.
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick({R.id.take_robt_setting_add_back, R.id.take_robt_setting_add_time_liner,
            R.id.take_robt_setting_add_qty_liner, R.id.take_robt_setting_add_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_robt_setting_add_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_robt_setting_add_time_liner:

                settingTime();
                break;
            case R.id.take_robt_setting_add_qty_liner:
                settingQty();
                break;
        }
    }

    private void settingTime() {

    }


    private void settingQty() {

    }
}
