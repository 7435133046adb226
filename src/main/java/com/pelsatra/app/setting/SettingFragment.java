/*
 * Shows and edits the device settings: onCreateView inflates setting_layout, binds the fields and
 * fills them in initData, and the save button writes them back through SettingHelper and
 * LoginHelper before closing the activity. The same fields are read and written, so a value shown
 * by initData is saved unchanged unless edited, except that the server address gains a trailing
 * slash. The back button closes the activity without saving anything.
 */
package com.pelsatra.app.setting;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;

/**
 * 设置: 服务器地址、写入地址、打印地址(LoginHelper)、设备id和编码、各业务读写器功率、语言、在线标识, 保存到 SettingHelper。
 * 保存的服务器地址即 Config.apiUrl, 下一个请求就发往该地址。
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.setting_url)
    EditText settingUrl;
    @BindView(R.id.setting_write_url)
    EditText settingWriteUrl;
    @BindView(R.id.setting_print_url)
    EditText settingPrintUrl;
    @BindView(R.id.setting_device_id)
    EditText settingDeviceId;
    @BindView(R.id.setting_device_code)
    EditText settingDeviceCode;
    @BindView(R.id.setting_power_receiving)
    EditText settingPowerReceiving;
    @BindView(R.id.setting_power_delivery)
    EditText settingPowerDelivery;
    @BindView(R.id.setting_power_take_stock)
    EditText settingPowerTakeStock;
    @BindView(R.id.setting_power_binding)
    EditText settingPowerBinding;
    @BindView(R.id.setting_power_check)
    EditText settingPowerCheck;
    @BindView(R.id.setting_power_find)
    EditText settingPowerFind;
    @BindView(R.id.setting_power_choice)
    CheckBox settingPowerChoice;
    @BindView(R.id.setting_power_more)
    CheckBox settingPowerMore;
    @BindView(R.id.setting_language_en)
    CheckBox settingLanguageEn;
    @BindView(R.id.setting_online)
    CheckBox settingOnline;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        // Binding must come before initData, which writes straight into the bound fields and would
        // hit null views otherwise.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        Context context = getActivity();
        String url = SettingHelper.getUrl(context);
        // An unset or empty stored address falls back to Config.apiUrl, so the field opens with
        // that value when nothing has been saved.
        settingUrl.setText(url == null || url.isEmpty() ? Config.apiUrl : url);
        settingWriteUrl.setText(SettingHelper.getWriteUrl(context));
        // The print address is read from LoginHelper rather than SettingHelper, and save writes it
        // back there as well.
        settingPrintUrl.setText(LoginHelper.getPrintUrl(context));
        settingDeviceId.setText(SettingHelper.getDeviceId(context));
        settingDeviceCode.setText(SettingHelper.getDeviceCode(context));
        settingPowerReceiving.setText(SettingHelper.getReceivingPower(context));
        settingPowerDelivery.setText(SettingHelper.getDeliveryPower(context));
        settingPowerTakeStock.setText(SettingHelper.getTakeStockPower(context));
        settingPowerBinding.setText(SettingHelper.getBindingPower(context));
        settingPowerCheck.setText(SettingHelper.getCheckPower(context));
        settingPowerFind.setText(SettingHelper.getFindGoodsPower(context));
        settingPowerChoice.setChecked(SettingHelper.getPowerChoice(context));
        settingPowerMore.setChecked(SettingHelper.getPowerMore(context));
        // The language box is ticked only for the exact value "en", so "zh", null or any other
        // stored value leaves it clear.
        settingLanguageEn.setChecked("en".equals(SettingHelper.getLanguage(context)));
        // 在线标识 "0" 时启动即打开登录
        settingOnline.setChecked(!"0".equals(SettingHelper.getIsOnLine(context)));
    }

    @OnClick({R.id.setting_back, R.id.setting_save})
    public void onClick(View view) {
        // Only the two bound ids reach this switch; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.setting_back:
                getActivity().finish();
                break;
            case R.id.setting_save:
                save();
                break;
        }
    }

    private void save() {
        // Only the server address and the six power fields are checked; the write, print, device
        // id and device code fields may be left empty. When isEmpty reports true, nothing is
        // stored and the screen stays open.
        if (isEmpty(settingUrl, settingPowerReceiving, settingPowerDelivery, settingPowerTakeStock,
                settingPowerBinding, settingPowerCheck, settingPowerFind)) {
            return;
        }
        Context context = getActivity();
        // Example: " server/api " is trimmed to "server/api" and then becomes "server/api/"; an
        // address already ending in "/" is kept as it is.
        String url = settingUrl.getText().toString().trim();
        // 接口地址直接拼接 "api/...", 须以 "/" 结尾
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        SettingHelper.saveConfigList(context, url, settingWriteUrl.getText().toString().trim());
        Config.apiUrl = url;
        LoginHelper.savePrintUrl(context, settingPrintUrl.getText().toString().trim());
        SettingHelper.saveDevice(context, settingDeviceId.getText().toString().trim(), settingDeviceCode.getText().toString().trim());
        // Powers are stored as trimmed strings in a fixed order of receiving, delivery, take
        // stock, binding, check and find; swapping two arguments here would store one business's
        // power under another.
        SettingHelper.savePower(context, settingPowerReceiving.getText().toString().trim(),
                settingPowerDelivery.getText().toString().trim(), settingPowerTakeStock.getText().toString().trim(),
                settingPowerBinding.getText().toString().trim(), settingPowerCheck.getText().toString().trim(),
                settingPowerFind.getText().toString().trim());
        SettingHelper.savePowerChoice(context, settingPowerChoice.isChecked());
        SettingHelper.savePowerMore(context, settingPowerMore.isChecked());
        // Language is stored only as "en" or "zh", matching the test in initData, and the online
        // flag only as "1" or "0", where "0" is the value initData shows unticked.
        SettingHelper.saveLanguage(context, settingLanguageEn.isChecked() ? "en" : "zh");
        SettingHelper.saveIsOnLine(context, settingOnline.isChecked() ? "1" : "0");
        showToast("保存成功");
        // Finishing the host activity right after the toast returns to the screen that launched
        // the settings.
        getActivity().finish();
    }
}
