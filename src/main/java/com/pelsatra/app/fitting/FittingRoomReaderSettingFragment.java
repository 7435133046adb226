/*
 * Loads an RFID reader's settings from the device at mDeviceIp, shows them in switches and text
 * fields, checks the user's edits and posts them back to the same address. onCreateView binds the
 * views, initView attaches the switch listeners and initData requests the settings. A reply with
 * cmd "80002" is kept in mSettingData, which settingData copies into the views. mSettingData is
 * the one object shared by every listener and request: antenna switches write into it at once,
 * while power, group and time fields are copied in only by submitSettingData, after every check
 * passes. The extra-settings panel opens only after the password dialog accepts.
 */
package com.pelsatra.app.fitting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.ui.switch_button.SwitchButton;
import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisPlayFittingReaderSettingDataResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorSettingResponse;
import com.pelsatra.persistence.SPUtils;

import java.util.regex.Pattern;

/**
 * The constructor takes arguments, which the ValidFragment lint check flags. The parent fragment
 * and the device address reach this class only through that constructor.
 */
@SuppressLint("ValidFragment")
public class FittingRoomReaderSettingFragment extends BaseFragment {

    /**
     * Matches digit-only strings and also the empty string, so callers pair it with isStrNotEmpty.
     * It rejects a sign: "12" matches, while "-1", "+3" and "1a" do not. isGroup and isNumber use
     * it; isPower does not.
     */
    private static Pattern pattern = Pattern.compile("[0-9]*");
    @BindView(R.id.btn_reboot)
    Button mBtnReboot;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_more_setting)
    Button mBtnMoreSetting;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Stays true until the main switch's listener first fires. That first callback only flips the
     * flag and skips the submit; every later callback updates isRead and submits.
     */
    private boolean isInit = true;
    /**
     * Parent fragment whose searchIP is called after the back button pops this screen.
     */
    private final FittingRoomReaderFragment mFragment;
    /**
     * Address passed to every request this class makes: load, reboot and submit.
     */
    private final String mDeviceIp;
    @BindView(R.id.sb_antenna_switch)
    SwitchButton mSbAntenna;
    @BindView(R.id.sb_antenna1)
    SwitchButton mSbAntenna1;
    @BindView(R.id.sb_antenna2)
    SwitchButton mSbAntenna2;
    @BindView(R.id.sb_antenna3)
    SwitchButton mSbAntenna3;
    @BindView(R.id.sb_antenna4)
    SwitchButton mSbAntenna4;
    @BindView(R.id.sb_antenna5)
    SwitchButton mSbAntenna5;
    @BindView(R.id.sb_antenna6)
    SwitchButton mSbAntenna6;
    @BindView(R.id.sb_antenna7)
    SwitchButton mSbAntenna7;
    @BindView(R.id.sb_antenna8)
    SwitchButton mSbAntenna8;
    @BindView(R.id.et_ant1_power)
    EditText mEtPower1;
    @BindView(R.id.et_ant2_power)
    EditText mEtPower2;
    @BindView(R.id.et_ant3_power)
    EditText mEtPower3;
    @BindView(R.id.et_ant4_power)
    EditText mEtPower4;
    @BindView(R.id.et_ant5_power)
    EditText mEtPower5;
    @BindView(R.id.et_ant6_power)
    EditText mEtPower6;
    @BindView(R.id.et_ant7_power)
    EditText mEtPower7;
    @BindView(R.id.et_ant8_power)
    EditText mEtPower8;
    @BindView(R.id.et_antenna_group1)
    EditText mEtGroup1;
    @BindView(R.id.et_antenna_group2)
    EditText mEtGroup2;
    @BindView(R.id.et_antenna_group3)
    EditText mEtGroup3;
    @BindView(R.id.et_antenna_group4)
    EditText mEtGroup4;
    @BindView(R.id.et_antenna_group5)
    EditText mEtGroup5;
    @BindView(R.id.et_antenna_group6)
    EditText mEtGroup6;
    @BindView(R.id.et_antenna_group7)
    EditText mEtGroup7;
    @BindView(R.id.et_antenna_group8)
    EditText mEtGroup8;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_more_setting)
    LinearLayout mLlMoreSetting;
    @BindView(R.id.et_start_time)
    EditText mEtStartTime;
    @BindView(R.id.et_end_time)
    EditText mEtEndTime;
    @BindView(R.id.et_valid_time)
    EditText mEtValidTime;
    @BindView(R.id.et_interval_time)
    EditText mEtIntervalTime;

    /**
     * Null until initData gets a reply with cmd "80002". The switch listeners and
     * submitSettingData check for null, so nothing is written or sent before then. The same object
     * is changed in place and sent back on each submit.
     */
    private DisPlayFittingReaderSettingDataResponse mSettingData;

    /**
     * The values are kept in final fields; no arguments Bundle is used.
     */
    public FittingRoomReaderSettingFragment(FittingRoomReaderFragment fragment, String mDeviceIp) {
        this.mFragment = fragment;
        this.mDeviceIp = mDeviceIp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitting_room_setting_layout, container, false);
        // Binding must come before initView and initData, because both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Listeners are attached before initData, so they are already in place when settingData
        // later sets the switches.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mSbAntenna.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Swallows only the first callback. Once isInit is false, each toggle with data
                // loaded stores isRead and goes straight to a full submit.
                if (isInit) {
                    isInit = !isInit;
                } else if (mSettingData != null) {
                    // isRead is written before validation runs. If submitSettingData then rejects
                    // a field, nothing is sent, but isRead stays changed in mSettingData and is
                    // sent with the next successful submit.
                    mSettingData.getDatas().setIsRead(isChecked ? 1 : 0);
                    submitSettingData();
                }
            }
        });
        mSbAntenna1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The antenna's power field is editable only while its switch is on. The 1/0 value
                // below goes into mSettingData at once but reaches the device only with the next
                // submit.
                mEtPower1.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt1(mSbAntenna1.isChecked() ? 1 : 0);
            }
        });
        mSbAntenna2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower2.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt2(isChecked ? 1 : 0);
            }
        });
        mSbAntenna3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower3.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt3(isChecked ? 1 : 0);
            }
        });
        mSbAntenna4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower4.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt4(isChecked ? 1 : 0);
            }
        });
        mSbAntenna5.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower5.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt5(isChecked ? 1 : 0);
            }
        });
        mSbAntenna6.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower6.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt6(isChecked ? 1 : 0);
            }
        });
        mSbAntenna7.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower7.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt7(isChecked ? 1 : 0);
            }
        });
        // Antennas 2 to 8 follow the antenna 1 pattern, each tied to its own power field and
        // setAntN.
        mSbAntenna8.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mEtPower8.setEnabled(isChecked);
                if (mSettingData != null) mSettingData.getDatas().setAnt8(isChecked ? 1 : 0);
            }
        });
    }

    private void initData() {
        // Hidden in both callbacks, so the indicator never stays up after the request ends.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.getFittingSettingData(mDeviceIp, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // Unchecked cast: the request callback hands back a generic T.
                DisPlayFittingReaderSettingDataResponse fittingReaderSettingDataResponse = (DisPlayFittingReaderSettingDataResponse) data;
                // Only a reply whose cmd is "80002" is accepted. Any other cmd shows the load
                // error and leaves mSettingData null, so later toggles and submits do nothing.
                if (BaseAppActivity.isStrCompare(fittingReaderSettingDataResponse.getCmd(), "80002")) {
                    mSettingData = fittingReaderSettingDataResponse;
                    settingData(mSettingData);
                } else {
                    alertDialogError(getString(R.string.fitting_setting_arror_text_1));
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T data) {
                alertDialogError(getString(R.string.fitting_setting_arror_text_1));
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Shows a toast for the outcome and ignores the reply data.
     */
    private void reboot() {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.rebootFittingRoom(mDeviceIp, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                showToast(getString(R.string.fitting_setting_arror_text_2));
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T data) {
                showToast(getString(R.string.fitting_setting_arror_text_3));
                hideLoadingIndicator();
            }
        });
    }

    private void submitSettingData() {
        // Returns silently when nothing has been loaded yet.
        if (mSettingData == null) {
            return;
        }
        // && short-circuits from left to right, so at most one toast is shown: the one for the
        // first bad field. For example, power 2 set to "40" fails isPower(…,2), and the groups and
        // times are not checked at all.
        if (isPower(mEtPower1.getText().toString(),1) &&
            isPower(mEtPower2.getText().toString(),2) &&
                isPower(mEtPower3.getText().toString(),3) &&
                isPower(mEtPower4.getText().toString(),4) &&
                isPower(mEtPower5.getText().toString(),5) &&
                isPower(mEtPower6.getText().toString(),6) &&
                isPower(mEtPower7.getText().toString(),7) &&
                isPower(mEtPower8.getText().toString(),8) &&
                isGroup(mEtGroup1.getText().toString(),1) &&
                isGroup(mEtGroup2.getText().toString(),2) &&
                isGroup(mEtGroup3.getText().toString(),3) &&
                isGroup(mEtGroup4.getText().toString(),4) &&
                isGroup(mEtGroup5.getText().toString(),5) &&
                isGroup(mEtGroup6.getText().toString(),6) &&
                isGroup(mEtGroup7.getText().toString(),7) &&
                isGroup(mEtGroup8.getText().toString(),8) &&
                isNumber(mEtStartTime.getText().toString(), R.id.et_start_time) &&
                isNumber(mEtEndTime.getText().toString(), R.id.et_end_time) &&
                isNumber(mEtValidTime.getText().toString(), R.id.et_valid_time) &&
                isNumber(mEtIntervalTime.getText().toString(), R.id.et_interval_time)
                ) {
            // Cannot throw here: isPower already parsed each string and accepted only -1 or 0 to
            // 30.
            mSettingData.getDatas().setAnt1Power(Integer.parseInt(mEtPower1.getText().toString()));
            mSettingData.getDatas().setAnt2Power(Integer.parseInt(mEtPower2.getText().toString()));
            mSettingData.getDatas().setAnt3Power(Integer.parseInt(mEtPower3.getText().toString()));
            mSettingData.getDatas().setAnt4Power(Integer.parseInt(mEtPower4.getText().toString()));
            mSettingData.getDatas().setAnt5Power(Integer.parseInt(mEtPower5.getText().toString()));
            mSettingData.getDatas().setAnt6Power(Integer.parseInt(mEtPower6.getText().toString()));
            mSettingData.getDatas().setAnt7Power(Integer.parseInt(mEtPower7.getText().toString()));
            mSettingData.getDatas().setAnt8Power(Integer.parseInt(mEtPower8.getText().toString()));

            mSettingData.getDatas().setGroup1(Integer.parseInt(mEtGroup1.getText().toString()));
            mSettingData.getDatas().setGroup2(Integer.parseInt(mEtGroup2.getText().toString()));
            mSettingData.getDatas().setGroup3(Integer.parseInt(mEtGroup3.getText().toString()));
            mSettingData.getDatas().setGroup4(Integer.parseInt(mEtGroup4.getText().toString()));
            mSettingData.getDatas().setGroup5(Integer.parseInt(mEtGroup5.getText().toString()));
            mSettingData.getDatas().setGroup6(Integer.parseInt(mEtGroup6.getText().toString()));
            mSettingData.getDatas().setGroup7(Integer.parseInt(mEtGroup7.getText().toString()));
            mSettingData.getDatas().setGroup8(Integer.parseInt(mEtGroup8.getText().toString()));


            // The interval field is stored as IsValidTime. settingData reads IsValidTime back into
            // the same field, so the two stay consistent.
            mSettingData.getDatas().setIsValidTime(Integer.parseInt(mEtIntervalTime.getText().toString()));
            mSettingData.getDatas().setValidTime(Integer.parseInt(mEtValidTime.getText().toString()));
            mSettingData.getDatas().setStartReadTime(Integer.parseInt(mEtStartTime.getText().toString()));
            mSettingData.getDatas().setStopReadTime(Integer.parseInt(mEtEndTime.getText().toString()));
            // Fixed at 1 on every submit, whatever value the device sent.
            mSettingData.getDatas().setDeleteCycle(1);

            // Turns the loaded object into a submit command. The cmd stays "80001" on the shared
            // object after sending.
            mSettingData.setCmd("80001");
            showLoadingIndicator(getString(R.string.default_load_setting));
            BaseAppActivity.requestManager.submitFittingRoomSettingData(mDeviceIp, mSettingData, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    DisplaySecurityDoorSettingResponse response = (DisplaySecurityDoorSettingResponse) data;
                    // Success means the message, uppercased, contains "TRUE". "true", "True" and
                    // "isTrue" all pass, and a null message would throw. On success the extra
                    // panel is hidden again, so reopening it asks for the password again.
                    if (response.getMessage().toUpperCase().contains("TRUE")) {
                        showToast(getString(R.string.default_load_setting_success));
                        mLlMoreSetting.setVisibility(View.GONE);
                    } else {
                        showToast(getString(R.string.default_load_setting_failure));
                    }
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T data) {
                    // The error payload is cast to the same response type, and its error text is
                    // shown in a dialog.
                    DisplaySecurityDoorSettingResponse response = (DisplaySecurityDoorSettingResponse) data;
                    alertDialogError(response.getError());
                    hideLoadingIndicator();
                }
            });
        }
    }

    /**
     * A switch is turned on only for a value of exactly 1; 0, 2 or -1 all show as off. Numbers are
     * shown with String.valueOf, e.g. 25 becomes "25". mSettingData is already set when this runs,
     * so any listener fired by setChecked writes into that object.
     */
    private void settingData(DisPlayFittingReaderSettingDataResponse data) {
        mSbAntenna.setChecked(data.getDatas().getIsRead() == 1);

        mSbAntenna1.setChecked(data.getDatas().getAnt1() == 1);
        mSbAntenna2.setChecked(data.getDatas().getAnt2() == 1);
        mSbAntenna3.setChecked(data.getDatas().getAnt3() == 1);
        mSbAntenna4.setChecked(data.getDatas().getAnt4() == 1);
        mSbAntenna5.setChecked(data.getDatas().getAnt5() == 1);
        mSbAntenna6.setChecked(data.getDatas().getAnt6() == 1);
        mSbAntenna7.setChecked(data.getDatas().getAnt7() == 1);
        mSbAntenna8.setChecked(data.getDatas().getAnt8() == 1);

        mEtPower1.setText(String.valueOf(data.getDatas().getAnt1Power()));
        mEtPower2.setText(String.valueOf(data.getDatas().getAnt2Power()));
        mEtPower3.setText(String.valueOf(data.getDatas().getAnt3Power()));
        mEtPower4.setText(String.valueOf(data.getDatas().getAnt4Power()));
        mEtPower5.setText(String.valueOf(data.getDatas().getAnt5Power()));
        mEtPower6.setText(String.valueOf(data.getDatas().getAnt6Power()));
        mEtPower7.setText(String.valueOf(data.getDatas().getAnt7Power()));
        mEtPower8.setText(String.valueOf(data.getDatas().getAnt8Power()));

        mEtGroup1.setText(String.valueOf(data.getDatas().getGroup1()));
        mEtGroup2.setText(String.valueOf(data.getDatas().getGroup2()));
        mEtGroup3.setText(String.valueOf(data.getDatas().getGroup3()));
        mEtGroup4.setText(String.valueOf(data.getDatas().getGroup4()));
        mEtGroup5.setText(String.valueOf(data.getDatas().getGroup5()));
        mEtGroup6.setText(String.valueOf(data.getDatas().getGroup6()));
        mEtGroup7.setText(String.valueOf(data.getDatas().getGroup7()));
        mEtGroup8.setText(String.valueOf(data.getDatas().getGroup8()));

        mEtStartTime.setText(String.valueOf(data.getDatas().getStartReadTime()));
        mEtEndTime.setText(String.valueOf(data.getDatas().getStopReadTime()));
        mEtValidTime.setText(String.valueOf(data.getDatas().getValidTime()));
        mEtIntervalTime.setText(String.valueOf(data.getDatas().getIsValidTime()));
    }

    @OnClick({R.id.iv_back, R.id.btn_reboot, R.id.btn_submit, R.id.btn_more_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Pops this screen first, then asks the parent to run searchIP.
                getActivity().onBackPressed();
                mFragment.searchIP();
                break;
            case R.id.btn_reboot:
                reboot();
                break;
            case R.id.btn_submit:
                submitSettingData();
                break;
            case R.id.btn_more_setting:
                // The dialog opens only while the panel is hidden; once the panel is shown, this
                // button does nothing.
                if (mLlMoreSetting.getVisibility() == View.GONE) {
                    showInputPwd();
                }
                break;
        }
    }

    //显示输入密码的对话框
    private void showInputPwd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = View.inflate(getActivity(), R.layout.display_security_door_setting_password_layout, null);
        TextView input_title = dialogView.findViewById(R.id.input_title);
        final EditText display_security_door_epc_xx_edit = dialogView.findViewById(R.id.display_security_door_epc_xx_edit);
        TextView display_security_door_epc_xx_true = dialogView.findViewById(R.id.display_security_door_epc_xx_true);
        TextView display_security_door_epc_xx_false = dialogView.findViewById(R.id.display_security_door_epc_xx_false);

        builder.setView(dialogView);
        // show() both builds and displays the dialog. The returned reference is kept final so the
        // two click listeners can dismiss it.
        final AlertDialog dialog = builder.show();
        display_security_door_epc_xx_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputStr = display_security_door_epc_xx_edit.getText().toString();
                // The input must match the password setting as written. A wrong entry clears the
                // field and keeps the dialog open.
                if (BaseAppActivity.isStrNotEmpty(inputStr) && BaseAppActivity.isStrCompare(inputStr,
                        getActivity().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getString("fittingPassword", "ADMIN"))) {
                    // A correct password closes the dialog and shows the panel until the next
                    // successful submit hides it. When no value is stored, the "ADMIN" default is
                    // the one compared.
                    dialog.dismiss();
                    mLlMoreSetting.setVisibility(View.VISIBLE);
                } else {
                    display_security_door_epc_xx_edit.setText("");
                    showToast(getString(R.string.fitting_setting_arror_text_4));
                }
            }
        });
        display_security_door_epc_xx_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the panel stays hidden.
                dialog.dismiss();
            }
        });
    }

    /**
     * Passes for 0 to 30, and also for -1. An out-of-range value shows a message naming the
     * antenna index. When the string fails the isStrNotEmpty check it returns false without a
     * message.
     */
    private boolean isPower(String s,int index) {
        if (BaseAppActivity.isStrNotEmpty(s)) {
            int power;
            try {
                // parseInt accepts a sign, so "-1" and "+5" parse. This is why -1 can pass here,
                // while isGroup and isNumber reject any sign.
                power = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                showToast(I18n.getMessage(getString(R.string.fitting_setting_arror_text_5), index));
                return false;
            }
            // Examples: "0" and "30" pass, "-1" passes through the next branch, and "31" or "-2"
            // shows the message with the antenna index.
            if (power >= 0 && power <= 30) {
                return true;
            } else if (power == -1) {
                return true;
            } else {
                showToast(I18n.getMessage(getString(R.string.fitting_setting_arror_text_5), index));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs a digit string from 1 to 8. "3" passes, while "0", "9" and "-1" show the group message
     * with the index. Unlike isPower, an empty string also shows the message.
     */
    private boolean isGroup(String s,int index) {
        if (BaseAppActivity.isStrNotEmpty(s) && pattern.matcher(s).matches()) {
            int group = Integer.parseInt(s);
            if (group >= 1 && group <= 8) {
                return true;
            } else {
                showToast(I18n.getMessage(getString(R.string.fitting_setting_arror_text_6),index));
                return false;
            }
        } else {
            showToast(I18n.getMessage(getString(R.string.fitting_setting_arror_text_6),index));
            return false;
        }
    }

    /**
     * Needs a digit string greater than zero, e.g. "5" passes and "0", "" or "-5" fail. The id
     * picks which field's message to show; the same switch appears in both failure branches.
     */
    private boolean isNumber(String s, int id) {
        if (BaseAppActivity.isStrNotEmpty(s) && pattern.matcher(s).matches()) {
            if (Integer.parseInt(s) > 0) {
                return true;
            } else {
                // An id outside these four cases returns false with no toast.
                switch (id) {
                    case R.id.et_interval_time:
                        showToast(getString(R.string.fitting_setting_interval_time));
                        break;
                    case R.id.et_start_time:
                        showToast(getString(R.string.fitting_setting_start_time));
                        break;
                    case R.id.et_end_time:
                        showToast(getString(R.string.fitting_setting_end_time));
                        break;
                    case R.id.et_valid_time:
                        showToast(getString(R.string.fitting_setting_effective_time));
                        break;
                }
                return false;
            }
        } else {
            switch (id) {
                case R.id.et_interval_time:
                    showToast(getString(R.string.fitting_setting_interval_time));
                    break;
                case R.id.et_start_time:
                    showToast(getString(R.string.fitting_setting_start_time));
                    break;
                case R.id.et_end_time:
                    showToast(getString(R.string.fitting_setting_end_time));
                    break;
                case R.id.et_valid_time:
                    showToast(getString(R.string.fitting_setting_effective_time));
                    break;
            }
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }
}
