/*
 * Shows and edits the settings of one security door reached by its IP. On view creation it asks
 * the door for its read, buzzer, antenna power and read-time values, fills the switches and
 * fields, then locks the antenna and time controls until a password dialog unlocks them and
 * reveals the settings panel and reboot button. The confirm button, or a change of the read or
 * buzzer switch once armed, gathers the whole form, checks the four antenna powers and sends it. A
 * success reply locks and hides the panel again. The door bean supplies the IP for the load, save
 * and reboot calls.
 */
package com.pelsatra.app.guard.door;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.ui.switch_button.SwitchButton;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DisplaySecurityDoorDetailsRequest;
import com.pelsatra.app.data.response.DisplaySecurityDoorDetailsResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorSettingResponse;
import com.pelsatra.persistence.SPUtils;

/**
 * The constructor keeps the door in the arguments, so a fragment the system recreates through the
 * empty constructor asks the door for its settings again.
 */
@SuppressLint("ValidFragment")
public class DisplaySecurityDoorSettingFragment extends BaseFragment {
    @BindView(R.id.display_security_door_setting_ip)
    TextView displaySecurityDoorSettingIp;
    @BindView(R.id.display_security_door_setting_is_main)
    TextView displaySecurityDoorSettingIsMain;
    @BindView(R.id.display_security_door_setting_view)
    LinearLayout displaySecurityDoorSettingView;
    @BindView(R.id.display_security_door_setting_reboot)
    TextView displaySecurityDoorSettingReboot;
    /**
     * A change of this switch sends the whole form at once, once armed by isRead; setViewEnabled
     * does not lock it.
     */
    @BindView(R.id.display_security_door_setting_is_read)
    SwitchButton displaySecurityDoorSettingIsRead;
    @BindView(R.id.display_security_door_setting_is_buzzer)
    SwitchButton displaySecurityDoorSettingIsBuzzer;
    /**
     * Each antenna switch enables or disables its own power field; setViewEnabled later sets both
     * together.
     */
    @BindView(R.id.display_security_door_setting_ant1)
    SwitchButton displaySecurityDoorSettingAnt1;
    @BindView(R.id.display_security_door_setting_ant1_power)
    EditText displaySecurityDoorSettingAnt1Power;
    @BindView(R.id.display_security_door_setting_ant2)
    SwitchButton displaySecurityDoorSettingAnt2;
    @BindView(R.id.display_security_door_setting_ant2_power)
    EditText displaySecurityDoorSettingAnt2Power;
    @BindView(R.id.display_security_door_setting_ant3)
    SwitchButton displaySecurityDoorSettingAnt3;
    @BindView(R.id.display_security_door_setting_ant3_power)
    EditText displaySecurityDoorSettingAnt3Power;
    @BindView(R.id.display_security_door_setting_ant4)
    SwitchButton displaySecurityDoorSettingAnt4;
    @BindView(R.id.display_security_door_setting_ant4_power)
    EditText displaySecurityDoorSettingAnt4Power;
    @BindView(R.id.display_security_door_setting_start_read_time)
    EditText displaySecurityDoorSettingStartReadTime;
    @BindView(R.id.display_security_door_setting_stop_read_time)
    EditText displaySecurityDoorSettingStopReadTime;
    @BindView(R.id.display_security_door_setting_ant_num)
    TextView displaySecurityDoorSettingAntNum;
    @BindView(R.id.display_security_door_setting_ant_true)
    TextView displaySecurityDoorSettingAntTrue;
    /**
     * Switch states copied after a load and again at the start of each save; settingDoorDetails
     * overwrites them before reading them.
     */
    private boolean settingIsRead = false;
    private boolean settingIsBuzzer = false;
    private boolean settingAnt1 = false;
    private boolean settingAnt2 = false;
    private boolean settingAnt3 = false;
    private boolean settingAnt4 = false;
    DisplaySecurityDoorFragment mDisplaySecurityDoorFragment;
    DisplaySecurityDoorResponse.DataBean dataBean;
    Unbinder unbinder;
    /**
     * Arming flags for the read and buzzer switches: while false, the next change the switch
     * reports only sets the flag; once true, each change sends the settings. initData clears them
     * before filling the switches.
     */
    private boolean isRead = false;
    private boolean isBuzzer = false;

    /**
     * Used when the system recreates the fragment; the door then comes only from the arguments.
     */
    public DisplaySecurityDoorSettingFragment() {
    }

    /**
     * The door list, a live reference, is not kept in the arguments; a recreated screen leaves it
     * null.
     */
    public DisplaySecurityDoorSettingFragment(DisplaySecurityDoorFragment mDisplaySecurityDoorFragment,
                                              DisplaySecurityDoorResponse.DataBean dataBean) {
        this.mDisplaySecurityDoorFragment = mDisplaySecurityDoorFragment;
        this.dataBean = dataBean;
        Bundle args = new Bundle();
        // onCreateView reads the door back from this key, not from the field, so both constructors
        // end with the same door.
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read on every view creation, so the door survives a recreated fragment whose field
        // starts empty.
        dataBean = (DisplaySecurityDoorResponse.DataBean) getArguments().getSerializable("dataBean");
        View view = inflater.inflate(R.layout.display_security_door_setting_layout, container, false);
        // Binding must come before init and initData, which both use the bound views;
        // onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        // Listeners are set before initData, so the switch values it applies go through the isRead
        // and isBuzzer flags.
        init();
        initData();
        return view;
    }

    private void init() {
        displaySecurityDoorSettingIsRead.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // While the flag is clear a change only arms it; once armed, each change sends the
                // full form, not just this switch.
                if (!isRead) {
                    isRead = true;
                } else {
                    settingDoorDetails();
                }
            }
        });
        displaySecurityDoorSettingIsBuzzer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (!isBuzzer) {
                    isBuzzer = true;
                } else {
                    settingDoorDetails();
                }
            }
        });
        displaySecurityDoorSettingAnt1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Only the power field's enabled state follows the switch; nothing is sent until
                // the confirm button or an armed read or buzzer change.
                if (isChecked) {
                    displaySecurityDoorSettingAnt1Power.setEnabled(true);
                } else {
                    displaySecurityDoorSettingAnt1Power.setEnabled(false);
                }
            }
        });
        displaySecurityDoorSettingAnt2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    displaySecurityDoorSettingAnt2Power.setEnabled(true);
                } else {
                    displaySecurityDoorSettingAnt2Power.setEnabled(false);
                }
            }
        });
        displaySecurityDoorSettingAnt3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    displaySecurityDoorSettingAnt3Power.setEnabled(true);
                } else {
                    displaySecurityDoorSettingAnt3Power.setEnabled(false);
                }
            }
        });
        displaySecurityDoorSettingAnt4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    displaySecurityDoorSettingAnt4Power.setEnabled(true);
                } else {
                    displaySecurityDoorSettingAnt4Power.setEnabled(false);
                }
            }
        });
    }

    private void initData() {
        showLoadingIndicator("查询中...");
        BaseAppActivity.requestManager.searchDisplaySecurityDoorDetails(dataBean.getIP(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the settings were read has no views to show them in.
                if (getActivity() == null) return;
                DisplaySecurityDoorDetailsResponse response = (DisplaySecurityDoorDetailsResponse) result;
                // Only a reply carrying command 40002 fills the form; any other reply leaves the
                // views as they were, but they are still locked below.
                if (BaseAppActivity.isStrCompare(response.getCmd(), "40002")) {
                    displaySecurityDoorSettingIp.setText(dataBean.getIP());
                    // An isMaster of 0 marks a slave door; any other value marks the master.
                    if (dataBean.getIsMaster() == 0) {
                        displaySecurityDoorSettingIsMain.setText("(从机)");
                    } else {
                        displaySecurityDoorSettingIsMain.setText("(主机)");
                    }
                    // Cleared before the switches are set, so the arming below depends only on the
                    // fetched values.
                    isRead = false;
                    isBuzzer = false;
                    //是否探读卡 0=不探卡，1=探卡
                    //是否报警 0=不报警，1=报警
                    //天线 0=不使用， 1=使用
                    settingDoor(response.getDatas().getIsRead(), displaySecurityDoorSettingIsRead);
                    settingDoor(response.getDatas().getIsBuzzer(), displaySecurityDoorSettingIsBuzzer);
                    // With a value of 0 the flag is armed at once, so the user's first change is
                    // sent; with a value of 1 it stays clear and the next change this switch
                    // reports only arms it.
                    if (response.getDatas().getIsRead() == 0) {
                        isRead = true;
                    }
                    if (response.getDatas().getIsBuzzer() == 0) {
                        isBuzzer = true;
                    }
                    // Any antenna value other than 1 leaves its switch off.
                    settingDoor(response.getDatas().getAnt1(), displaySecurityDoorSettingAnt1);
                    settingDoor(response.getDatas().getAnt2(), displaySecurityDoorSettingAnt2);
                    settingDoor(response.getDatas().getAnt3(), displaySecurityDoorSettingAnt3);
                    settingDoor(response.getDatas().getAnt4(), displaySecurityDoorSettingAnt4);

                    settingIsRead = displaySecurityDoorSettingIsRead.isChecked();
                    settingIsBuzzer = displaySecurityDoorSettingIsBuzzer.isChecked();
                    settingAnt1 = displaySecurityDoorSettingAnt1.isChecked();
                    settingAnt2 = displaySecurityDoorSettingAnt2.isChecked();
                    settingAnt3 = displaySecurityDoorSettingAnt3.isChecked();
                    settingAnt4 = displaySecurityDoorSettingAnt4.isChecked();

                    // Powers and read times are shown as decimal text; settingDoorDetails parses
                    // the same fields back.
                    displaySecurityDoorSettingAnt1Power.setText(String.valueOf(response.getDatas().getAnt1Power()));
                    displaySecurityDoorSettingAnt2Power.setText(String.valueOf(response.getDatas().getAnt2Power()));
                    displaySecurityDoorSettingAnt3Power.setText(String.valueOf(response.getDatas().getAnt3Power()));
                    displaySecurityDoorSettingAnt4Power.setText(String.valueOf(response.getDatas().getAnt4Power()));

                    displaySecurityDoorSettingStartReadTime.setText(String.valueOf(response.getDatas().getStartReadTime()));
                    displaySecurityDoorSettingStopReadTime.setText(String.valueOf(response.getDatas().getStopReadTime()));
                }
                // Locks the antenna and time controls whatever the reply, so editing first needs
                // the password dialog.
                setViewEnabled(false);
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is not read here, unlike the save call's error path.
                alertDialogError("请求出错");
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Only 1 checks the switch; 0 or any other value unchecks it.
     */
    private void settingDoor(int setting, SwitchButton switchButton) {
        if (setting == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    /**
     * Reads the whole form, not only the control that triggered it, so a read or buzzer toggle
     * also sends the current antenna, power and time values.
     */
    private void settingDoorDetails() {
        settingIsRead = displaySecurityDoorSettingIsRead.isChecked();
        settingIsBuzzer = displaySecurityDoorSettingIsBuzzer.isChecked();
        settingAnt1 = displaySecurityDoorSettingAnt1.isChecked();
        settingAnt2 = displaySecurityDoorSettingAnt2.isChecked();
        settingAnt3 = displaySecurityDoorSettingAnt3.isChecked();
        settingAnt4 = displaySecurityDoorSettingAnt4.isChecked();

        // Each checked switch becomes 1, each unchecked one 0.
        int ant1 = 0;
        if (settingAnt1) {
            ant1 = 1;
        }
        int ant2 = 0;
        if (settingAnt2) {
            ant2 = 1;
        }
        int ant3 = 0;
        if (settingAnt3) {
            ant3 = 1;
        }
        int ant4 = 0;
        if (settingAnt4) {
            ant4 = 1;
        }

        // These locals shadow the boolean arming fields; here they hold the 0/1 values sent to the
        // door.
        int isRead = 0;
        if (settingIsRead) {
            isRead = 1;
        }

        int isBuzzer = 0;
        if (settingIsBuzzer) {
            isBuzzer = 1;
        }

        // An empty field becomes -1, which ifPower accepts and uploadSettingDoor leaves out of the
        // request; a blank start time thus sends no start time. Read times get no range check.
        int startReadTime = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingStartReadTime.getText().toString())) {
            startReadTime = Integer.parseInt(displaySecurityDoorSettingStartReadTime.getText().toString());
        }

        int stopReadTime = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingStopReadTime.getText().toString())) {
            stopReadTime = Integer.parseInt(displaySecurityDoorSettingStopReadTime.getText().toString());
        }

        int ant1Power = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingAnt1Power.getText().toString())) {
            ant1Power = Integer.parseInt(displaySecurityDoorSettingAnt1Power.getText().toString());
        }
        int ant2Power = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingAnt2Power.getText().toString())) {
            ant2Power = Integer.parseInt(displaySecurityDoorSettingAnt2Power.getText().toString());
        }
        int ant3Power = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingAnt3Power.getText().toString())) {
            ant3Power = Integer.parseInt(displaySecurityDoorSettingAnt3Power.getText().toString());
        }
        int ant4Power = -1;
        if (BaseAppActivity.isStrNotEmpty(displaySecurityDoorSettingAnt4Power.getText().toString())) {
            ant4Power = Integer.parseInt(displaySecurityDoorSettingAnt4Power.getText().toString());
        }
        //天线功率设置 0-30
        if (ifPower(ant1Power, 1) && ifPower(ant2Power, 2) && ifPower(ant3Power, 3) && ifPower(ant4Power, 4)) {
            showLoadingIndicator("设置中...");
            uploadSettingDoor(isRead, isBuzzer, ant1, ant2, ant3, ant4, startReadTime, stopReadTime, ant1Power,
                    ant2Power, ant3Power, ant4Power);
        }
    }

    /**
     * The six switch values are always set, while each power and read time is set only when above
     * 0, so both 0 and an empty field (-1) leave that value unset in the request.
     */
    private void uploadSettingDoor(int isRead, int isBuzzer, int ant1, int ant2, int ant3, int ant4,
                                   int startReadTime, int stopReadTime, int ant1Power, int ant2Power, int ant3Power, int ant4Power) {
        DisplaySecurityDoorDetailsRequest request = new DisplaySecurityDoorDetailsRequest();
        request.setCmd("40001");
        // This local shadows the door field; requestDisplaySecurityDoorDetails reads the door's IP
        // from the field.
        DisplaySecurityDoorDetailsRequest.DataBean dataBean = new DisplaySecurityDoorDetailsRequest.DataBean();
        dataBean.setIsRead(isRead);
        dataBean.setIsBuzzer(isBuzzer);
        dataBean.setAnt1(ant1);
        dataBean.setAnt2(ant2);
        dataBean.setAnt3(ant3);
        dataBean.setAnt4(ant4);
        if (ant1Power > 0) {
            dataBean.setAnt1Power(ant1Power);
        }
        if (ant2Power > 0) {
            dataBean.setAnt2Power(ant2Power);
        }
        if (ant3Power > 0) {
            dataBean.setAnt3Power(ant3Power);
        }
        if (ant4Power > 0) {
            dataBean.setAnt4Power(ant4Power);
        }
        if (startReadTime > 0) {
            dataBean.setStartReadTime(startReadTime);
        }
        if (stopReadTime > 0) {
            dataBean.setStopReadTime(stopReadTime);
        }
        request.setDatas(dataBean);
        requestDisplaySecurityDoorDetails(request);
    }

    /**
     * Success is judged by the reply's message text, not by a command code.
     */
    private void requestDisplaySecurityDoorDetails(DisplaySecurityDoorDetailsRequest request) {
        BaseAppActivity.requestManager.settingDisplaySecurityDoorDetails(dataBean.getIP(), request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the settings were saved has no views to update.
                if (getActivity() == null) return;
                DisplaySecurityDoorSettingResponse response = (DisplaySecurityDoorSettingResponse) result;
                // Any message containing TRUE in any letter case counts as success, e.g. "true" or
                // "isTrue"; any other message toasts a failure and keeps the form open.
                if (response.getMessage().toUpperCase().contains("TRUE")) {
                    showToast("设置成功");
                    // On success the form is locked and the panel and reboot button hidden, so a
                    // further edit needs the password again.
                    setViewEnabled(false);
                    displaySecurityDoorSettingView.setVisibility(View.GONE);
                    displaySecurityDoorSettingReboot.setVisibility(View.GONE);
                } else {
                    showToast("设置失败");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // Unlike the load path, the error here is cast to the settings response and its
                // error text shown in a dialog.
                DisplaySecurityDoorSettingResponse response = (DisplaySecurityDoorSettingResponse) error;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Accepts 0 to 30 inclusive, or -1 for an empty field; 30 passes, while 31 or -5 fail with a
     * toast naming antenna antNum.
     */
    private boolean ifPower(int power, int antNum) {
        if (power >= 0 && power <= 30) {
            return true;
        } else if (power == -1) {
            return true;
        }
        showToast(antNum + "号天线功率设置错误，设置范围为0~30!");
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void reboot() {
        // Reports only success or failure by toast; the reply is not read and the form state is
        // left unchanged.
        BaseAppActivity.requestManager.rebootDisplaySecurityDoor(dataBean.getIP(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                showToast("重启成功");
            }

            @Override
            public <T> void onRequestError(T error) {
                showToast("重启失败");
            }
        });
    }

    /**
     * Covers the antenna switches, their power fields, both read times and the confirm button, not
     * the read and buzzer switches; enabling turns on every power field even where its antenna
     * switch is off.
     */
    private void setViewEnabled(boolean enabled) {
        displaySecurityDoorSettingAnt1.setEnabled(enabled);
        displaySecurityDoorSettingAnt1Power.setEnabled(enabled);
        displaySecurityDoorSettingAnt2.setEnabled(enabled);
        displaySecurityDoorSettingAnt2Power.setEnabled(enabled);
        displaySecurityDoorSettingAnt3.setEnabled(enabled);
        displaySecurityDoorSettingAnt3Power.setEnabled(enabled);
        displaySecurityDoorSettingAnt4.setEnabled(enabled);
        displaySecurityDoorSettingAnt4Power.setEnabled(enabled);

        displaySecurityDoorSettingStartReadTime.setEnabled(enabled);
        displaySecurityDoorSettingStopReadTime.setEnabled(enabled);
        displaySecurityDoorSettingAntTrue.setEnabled(enabled);
    }

    /**
     * A correct password unlocks the form and shows the settings panel and reboot button; a wrong
     * one keeps the dialog open.
     */
    private void inputPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //加载一个xml的布局文件作为一个View对象
        View view = View.inflate(getActivity(), R.layout.display_security_door_setting_password_layout, null);

        TextView titleView = (TextView) view.findViewById(R.id.input_title);
        final EditText display_security_door_epc_xx_edit = (EditText) view.findViewById(R.id.display_security_door_epc_xx_edit);
        TextView trueView = (TextView) view.findViewById(R.id.display_security_door_epc_xx_true);
        TextView falseView = (TextView) view.findViewById(R.id.display_security_door_epc_xx_false);
        //通过view 对象设置布局
        builder.setView(view);
        //保存对话框的引用，以便手动关闭这个对话框
        final AlertDialog show = builder.show();
        trueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = display_security_door_epc_xx_edit.getText().toString();
                // Compares with the doorPassword kept in the app's shared preferences, falling
                // back to the literal in the call when none is stored; an empty entry never
                // matches.
                if (BaseAppActivity.isStrNotEmpty(password) && BaseAppActivity.isStrCompare(password,
                        getActivity().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getString("doorPassword", "ADMIN"))) {
                    show.dismiss();
                    setViewEnabled(true);
                    displaySecurityDoorSettingView.setVisibility(View.VISIBLE);
                    displaySecurityDoorSettingReboot.setVisibility(View.VISIBLE);
                } else {
                    showToast("密码错误!");
                }
            }
        });
        falseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves the form locked.
                show.dismiss();
            }
        });
    }

    @OnClick({R.id.display_security_door_setting_back, R.id.display_security_door_setting_reboot,
            R.id.display_security_door_setting_ant_true, R.id.display_security_door_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.display_security_door_setting_back:
                // Leaves the screen first, then asks the door list to look its doors up again.
                getActivity().onBackPressed();
                // A recreated screen has no door list to refresh; that list, made again too,
                // looks its doors up itself when shown.
                if (mDisplaySecurityDoorFragment != null) {
                    mDisplaySecurityDoorFragment.initData();
                }
                break;
            case R.id.display_security_door_setting_reboot:
                // The reboot button is shown only after the password dialog unlocks the panel.
                reboot();
                break;
            case R.id.display_security_door_setting_ant_true:
                // The confirm view stays disabled by setViewEnabled(false) until the password
                // dialog enables it, so this save follows an unlock.
                settingDoorDetails();
                break;
            case R.id.display_security_door_setting:
                // Opens the password dialog that gates editing.
                inputPassword();
                break;
        }
    }
}
