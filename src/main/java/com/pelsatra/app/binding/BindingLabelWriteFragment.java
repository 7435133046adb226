/*
 * Runs a screen that looks up a tag's product data by its EPC and can then rewrite that tag's EPC.
 * The EPC comes either from the text field, sent with the keyboard action, or from an RFID read.
 * During a read, the reader listener fills mData and a once-per-second timer on the main thread
 * judges what was collected. No EPC keeps the read going, and more than 15 EPCs stops it.
 * Otherwise the presenter picks the nearest EPC, which is queried, and then the read stops.
 * searchEpc shows the first matching record. The write button asks for confirmation and then
 * writes a new EPC ending in "0000". scanFlag tracks whether a read is running, and back
 * navigation is refused while it is set.
 */
package com.pelsatra.app.binding;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class BindingLabelWriteFragment extends BaseFragment {
    @BindView(R.id.binding_label_alarm_tag)
    EditText bindingLabelAlarmTag;
    @BindView(R.id.binding_label_alarm_epc)
    TextView bindingLabelAlarmEpc;
    @BindView(R.id.binding_label_alarm_sku)
    TextView bindingLabelAlarmSku;
    @BindView(R.id.binding_label_alarm_code)
    TextView bindingLabelAlarmCode;
    @BindView(R.id.binding_label_alarm_name)
    TextView bindingLabelAlarmName;
    @BindView(R.id.binding_label_alarm_message)
    TextView bindingLabelAlarmMessage;
    @BindView(R.id.binding_label_alarm_rfid)
    Button bindingLabelAlarmRfid;
    @BindView(R.id.binding_label_name)
    TextView bindingLabelName;
    @BindView(R.id.binding_label_alarm_btn)
    Button bindingLabelAlarmBtn;
    /**
     * Created in onCreateView and shared by reading, writing and onBack's teardown.
     */
    private ScanPresenter scanPresenter;
    /**
     * Filled by the reader listener and cleared by the timer task on each tick that finds one EPC
     * or more.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * True while an RFID read is running; only readOrClose flips it.
     */
    private boolean scanFlag = false;
    private Timer mTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound before initView runs, because initView uses the bound
        // fields.
        View view = inflater.inflate(R.layout.binding_label_alarm_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        initScanPresenter();
        return view;
    }

    public void initView() {
        bindingLabelAlarmBtn.setText(getString(R.string.bind_label_write_text_1));
        bindingLabelName.setText(getString(R.string.bind_label_write_text_1));
        bindingLabelAlarmTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingLabelAlarmTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without searching, so a hardware key press, which
                // delivers both down and up, searches only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                // IME_NULL covers a hardware Enter, and IME_ACTION_SEND covers the soft keyboard's
                // send key set above.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_NULL)) {
                    // Input is upper-cased and trimmed before the check, so a field holding only
                    // spaces counts as blank and shows a dialog instead of querying.
                    if (bindingLabelAlarmTag.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(bindingLabelAlarmTag.getText().toString().toUpperCase().trim());
                    }
                    return true;
                } else
                    return false;
            }
        });
        // Created here so that onBack's cancel has a timer even when no read was ever started.
        mTimer = new Timer();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setEpcLength(false);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        // Each EPC the reader reports plays a sound and is appended to mData.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                PlaySoundPoolUtils.play(1);
                mData.add(epc);
            }
        });
    }

    private void readOrClose() {
        // With no logged-in user, the login screen opens and the read state is left unchanged.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                bindingLabelAlarmRfid.setText(getString(R.string.default_stop_btn));
                bindingLabelAlarmRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                // A new Timer is made for each start, because a cancelled java.util.Timer cannot
                // schedule again.
                mTimer = new Timer();
                // Runs at once and then every 1000 ms; the work is posted to the main handler so
                // that mData and the views are touched on the UI thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, 16 collected EPCs show a toast, are cleared, and
                                // readOrClose then flips scanFlag to false, which stops the read.
                                if (mData.size() > 15) {
                                    showToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    showToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // When a nearest EPC is found, it fills the field, is
                                            // queried, and reading stops. When it is null, the
                                            // list is still cleared and the next tick tries again.
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null) {
                                                bindingLabelAlarmTag.setText(nearestEpc);
                                                searchEpc(nearestEpc);
                                                readOrClose();
                                            }
                                            // Clearing after every judged tick means each
                                            // one-second window is evaluated on its own reads.
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                // The stop branch cancels the timer before stopping the reader and restores the
                // button's text and background.
                mTimer.cancel();
                scanPresenter.stopReadRfid();
                bindingLabelAlarmRfid.setText(getString(R.string.default_read_btn));
                bindingLabelAlarmRfid.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    private void searchEpc(String epc) {
        // The progress dialog opened here is closed in both callbacks.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T o) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) o;
                // A null data list shows nothing; an empty one shows a toast. Only the first
                // record of a non-empty list is displayed.
                if (skuTagListResponse.getData() != null) {
                    if (skuTagListResponse.getData().size() == 0) {
                        showToast(getString(R.string.default_label_not_data));
                    } else {
                        SkuTagListResponse.DataBean dataBean = skuTagListResponse.getData().get(0);
                        showEpcTv(dataBean);
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error result is also cast to SkuTagListResponse, and its error text is
                // shown, with an error sound.
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) t;
                alertDialogError(skuTagListResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Null fields are shown as empty text, so values from a previous record do not stay on screen.
     */
    private void showEpcTv(SkuTagListResponse.DataBean dataBean) {
        if (dataBean.getEpc() != null) {
            bindingLabelAlarmEpc.setText(dataBean.getEpc());
        } else {
            bindingLabelAlarmEpc.setText("");
        }
        if (dataBean.getBarcode() != null) {
            bindingLabelAlarmSku.setText(dataBean.getBarcode());
        } else {
            bindingLabelAlarmSku.setText("");
        }
        if (dataBean.getProductCode() != null) {
            bindingLabelAlarmCode.setText(dataBean.getProductCode());
        } else {
            bindingLabelAlarmCode.setText("");
        }
        if (dataBean.getProductName() != null) {
            bindingLabelAlarmName.setText(dataBean.getProductName());
        } else {
            bindingLabelAlarmName.setText("");
        }
        // The caller stops the progress dialog once more after this returns.
        stopProgressDialog(null);
    }

    private void onBack() {
        // Leaving is refused while a read is running; the user must stop it first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // After leaving, the reader is reset: mode and read model go back to 0, reading stops,
            // the listener is removed and the timer is cancelled.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            mTimer.cancel();
        }
    }

    /**
     * Reads the EPC from the text field rather than from the last query, so the tag written is
     * whatever the field holds at confirmation time.
     */
    private void labelAlarm(String alarmType) {
        String label = bindingLabelAlarmTag.getText().toString().toUpperCase().trim();
        // The new EPC keeps all but the last four characters of the typed label and appends
        // alarmType, e.g. "ABCD1234" with "0000" becomes "ABCD0000"; the typed label is also
        // passed as the tag to match. A label shorter than four characters counts as a failure.
        // Only a return of 0 counts as success.
        if (label.length() >= 4 && scanPresenter.write(label.substring(0, label.length() - 4) + alarmType, label, 0) == 0) {
            PlaySoundPoolUtils.play(6);
            showToast(getString(R.string.default_load_save_success));
            bindingLabelAlarmMessage.setText(getString(R.string.bind_label_write_text_2));
            // On success, only the displayed product fields are cleared; the typed label and the
            // status message stay.
            resetNull();
        } else {
            showToast(getString(R.string.default_load_save_failure));
            bindingLabelAlarmMessage.setText(getString(R.string.bind_label_write_text_3));
        }
    }

    /**
     * Clears the four product fields but leaves the tag input and the message untouched.
     */
    public void resetNull() {
        bindingLabelAlarmEpc.setText("");
        bindingLabelAlarmSku.setText("");
        bindingLabelAlarmName.setText("");
        bindingLabelAlarmCode.setText("");
    }

    @OnClick({R.id.binding_label_alarm_back, R.id.binding_label_alarm_btn, R.id.binding_label_alarm_rfid})
    public void onClick(View view) {
        // One handler serves the three views wired by the view binder, chosen by id.
        switch (view.getId()) {
            case R.id.binding_label_alarm_back:
                onBack();
                break;
            case R.id.binding_label_alarm_btn:
                String message = getString(R.string.bind_label_write_text_4);
                // Writing happens only after the user confirms; the fixed suffix "0000" is passed
                // to labelAlarm.
                Config.showDiaLog(getActivity(), message, new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        labelAlarm("0000");
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.binding_label_alarm_rfid:
                readOrClose();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading exactly as the read button
        // does.
        if (Config.setKeyCodeDown(event)) { //读写操作
            readOrClose();
            return true;
        }
        // The back key goes through onBack, so it is refused while a read is running; other keys
        // fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
