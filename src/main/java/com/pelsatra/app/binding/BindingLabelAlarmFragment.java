/*
 * Looks up an RFID tag, shows its product data and then writes a new value to the tag, in one of
 * two modes chosen by the constructor flag. The read button or a scan key toggles reading. While
 * reading is on, each tag read is buffered, and a once-a-second check either stops on too many
 * reads, waits on none, or picks the nearest tag, fills it in, queries it and stops reading.
 * Typing a tag and pressing send runs the same query. The bind button asks for confirmation before
 * writing, and leaving is refused while reading is on.
 */
package com.pelsatra.app.binding;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定标签
 */
@SuppressLint("ValidFragment")
public class BindingLabelAlarmFragment extends BaseFragment {

    @BindView(R.id.binding_label_alarm_tag)
    EditText bindingLabelAlarmTag;//请输入标签

    @BindView(R.id.binding_label_alarm_epc)
    TextView bindingLabelAlarmEpc;//EPC

    @BindView(R.id.binding_label_alarm_sku)
    TextView bindingLabelAlarmSku;//SKU

    @BindView(R.id.binding_label_alarm_code)
    TextView bindingLabelAlarmCode;//编码

    @BindView(R.id.binding_label_alarm_name)
    TextView bindingLabelAlarmName;//品名

    @BindView(R.id.binding_label_alarm_message)
    TextView bindingLabelAlarmMessage;//提示信息

    @BindView(R.id.binding_label_alarm_rfid)
    Button bindingLabelAlarmRfid;//读卡、停止读卡

    @BindView(R.id.binding_label_name)
    TextView bindingLabelName;//标题

    @BindView(R.id.binding_label_alarm_btn)
    Button bindingLabelAlarmBtn;//绑定/解绑标签

    /**
     * Replaced each time reading starts, and cancelled when reading stops and when leaving.
     */
    private Timer mTimer;
    /**
     * Tags reported by the reader since the last check; each check that finds at least one read
     * empties it.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * True while reading is on; only readOrClose toggles it, and onBack checks it.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * Chooses the mode: the title and button text, the result messages and the value written on
     * confirmation all depend on it.
     */
    private boolean fragmentFlag;

    public BindingLabelAlarmFragment(boolean flag) {
        fragmentFlag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.binding_label_alarm_layout, container, false);

        ButterKnife.bind(this, view);
        initView();
        initScanPresenter();
        return view;
    }

    public void initView() {
        if (fragmentFlag) {
            bindingLabelAlarmBtn.setText(getString(R.string.bind_alarm_text_1));
            bindingLabelName.setText(getString(R.string.bind_alarm_text_1));
        } else {
            bindingLabelAlarmBtn.setText(getString(R.string.bind_alarm_text_2));
            bindingLabelName.setText(getString(R.string.bind_alarm_text_3));
        }
        bindingLabelAlarmTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingLabelAlarmTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without acting, so a hardware Enter that sends both
                // down and up runs the lookup only on the down event.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // IME_ACTION_UNSPECIFIED shares its value with IME_NULL, so Enter from a hardware
                // key is accepted too. Input that is empty after trimming shows a prompt instead
                // of a query.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (bindingLabelAlarmTag.getText().toString().toUpperCase().trim().equals(""))
                        showDialog(getString(R.string.default_input_label));
                    else searchEpc(bindingLabelAlarmTag.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        // Created here so that onBack can cancel a timer even if reading never started.
        mTimer = new Timer();
    }

    private void initScanPresenter() {
        // Sets the reader up for binding with interrupt mode, read data model 3 and the binding
        // power. onBack puts the mode and the read data model back to 0 and removes the listeners
        // set here.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);//中断模式
        scanPresenter.setEpcLength(false);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);//绑定用的功率
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String string) {
                // Each reported tag plays a sound and is buffered for the next timer check.
                PlaySoundPoolUtils.play(1);
                mData.add(string);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The reader's scan key toggles reading the same way as the read button.
                readOrClose();
            }
        });
    }

    private void readOrClose() {
        // Without a logged-in user, reading is not toggled and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                bindingLabelAlarmRfid.setText(getString(R.string.default_stop_btn));
                bindingLabelAlarmRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule
                // again.
                mTimer = new Timer();
                // 每秒检查一次读到的标签，取最近的一个
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Moves the check onto the main thread, where the views and toasts are
                        // touched.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int size = mData.size();
                                // More than 15 buffered reads are treated as ambiguous: the buffer
                                // is emptied and reading stops. For example, 16 reads in one
                                // second stop reading with a toast, while 15 go on to the
                                // nearest-tag choice.
                                if (size > 15) {
                                    showToast(getString(R.string.bind_default_read_more_epc));

                                    mData.clear();
                                    readOrClose();
                                } else if (size == 0) {
                                    showToast(getString(R.string.bind_default_read_no_epc));

                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Out of 1 to 15 reads, the presenter picks the
                                            // nearest tag, which is put in the input and queried,
                                            // and reading then stops. If no tag is picked, reading
                                            // goes on, but the buffer still empties.
                                            String tag = scanPresenter.searchNearestEpc(mData);
                                            if (tag != null) {
                                                bindingLabelAlarmTag.setText(tag);
                                                searchEpc(tag);
                                                readOrClose();
                                            }
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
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
        // Queries the server for the tag; both callbacks close the progress dialog opened here.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuTagListResponse stlr = (SkuTagListResponse) t;
                // A null data list only closes the dialog, and an empty list shows a not-found
                // toast. Otherwise only the first entry is shown.
                if (stlr.getData() != null) {
                    if (stlr.getData().size() == 0) {
                        showToast(getString(R.string.bind_alarm_text_4));
                    } else {
                        SkuTagListResponse.DataBean skuTagListResponse = stlr.getData().get(0);
                        showEpcTv(skuTagListResponse);
                    }
                }
                stopProgressDialog(null);
            }


            @Override
            public <T> void onRequestError(T t) {
                // Errors arrive as the same response type, and its error text is shown in an alert
                // with an error sound.
                SkuTagListResponse stlr = (SkuTagListResponse) t;
                alertDialogError(stlr.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 显示查询结果
     *
     * @param skuTagListResponse
     */
    private void showEpcTv(SkuTagListResponse.DataBean skuTagListResponse) {
        // Each missing value clears its view instead of leaving the previous tag's text.
        if (skuTagListResponse.getEpc() != null) {
            bindingLabelAlarmEpc.setText((skuTagListResponse.getEpc()));
        } else {
            bindingLabelAlarmEpc.setText("");
        }
        if (skuTagListResponse.getBarcode() != null) {
            bindingLabelAlarmSku.setText(skuTagListResponse.getBarcode());
        } else {
            bindingLabelAlarmSku.setText("");
        }
        if (skuTagListResponse.getProductCode() != null) {
            bindingLabelAlarmCode.setText(skuTagListResponse.getProductCode());
        } else {
            bindingLabelAlarmCode.setText("");
        }
        if (skuTagListResponse.getProductName() != null) {
            bindingLabelAlarmName.setText(skuTagListResponse.getProductName());
        } else {
            bindingLabelAlarmName.setText("");
        }
        stopProgressDialog(null);
    }

    private void onBack() {
        // Leaving is refused while reading is on, so the user must stop the reader first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // Before leaving, the presenter is put back to mode 0 and read data model 0, stopped
            // and unhooked from this fragment, and the timer is cancelled.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            mTimer.cancel();
        }
    }

    private void labelAlarm(String data) {
        // The id written is the input field's text, upper-cased and trimmed, not the product data
        // shown.
        String dataId = bindingLabelAlarmTag.getText().toString().toUpperCase().trim();
        // Starts as failure, so if no write happens the failure path runs.
        int result = 1;
        // When the user class compares equal to VIP, data is written as given with 2 as the last
        // argument; otherwise the rewritten id is written with 0.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            result = scanPresenter.write(data, dataId, 2);
        } else if (dataId.length() >= 4) {
            // Keeps the id except its last 4 characters and appends data. For example,
            // "ABCDEFGH1234" with "0000" becomes "ABCDEFGH0000". An id shorter than 4 characters
            // is not written, and the write counts as failed.
            result = scanPresenter.write(dataId.substring(0, (dataId.length() - 4)) + data, dataId, 0);
        }
        // Only a result of 0 counts as success. Success clears the shown product data, while
        // failure keeps it so the user can try again.
        if (result == 0) {
            PlaySoundPoolUtils.play(6);
            showToast(getString(R.string.default_load_save_success));
            if (fragmentFlag) {
                bindingLabelAlarmMessage.setText(getString(R.string.bind_alarm_text_5));
            } else {
                bindingLabelAlarmMessage.setText(getString(R.string.bind_alarm_text_6));
            }
            resetNull();
        } else {
            showToast(getString(R.string.default_load_save_failure));
            if (fragmentFlag) {
                bindingLabelAlarmMessage.setText(getString(R.string.bind_alarm_text_7));
            } else {
                bindingLabelAlarmMessage.setText(getString(R.string.bind_alarm_text_8));
            }
        }
    }

    public void resetNull() {
        bindingLabelAlarmEpc.setText("");
        bindingLabelAlarmSku.setText("");
        bindingLabelAlarmName.setText("");
        bindingLabelAlarmCode.setText("");
    }

    @OnClick({R.id.binding_label_alarm_back, R.id.binding_label_alarm_rfid, R.id.binding_label_alarm_btn})
    public void onClick(View view) {
        // One handler serves all three views wired in the binder.
        switch (view.getId()) {
            case R.id.binding_label_alarm_back:
                onBack();
                break;
            case R.id.binding_label_alarm_rfid:
                readOrClose();
                break;
            case R.id.binding_label_alarm_btn:
                String message;
                if (fragmentFlag) {
                    message = getString(R.string.bind_alarm_text_9);
                } else {
                    message = getString(R.string.bind_alarm_text_10);
                }
                // The write happens only after the user confirms. The value depends on the mode
                // and, in the first mode, on whether the user class is VIP.
                Config.showDiaLog(getActivity(), message, new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        if (fragmentFlag) {
                            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                                labelAlarm("11111111");
                            } else {
                                labelAlarm("4E41");
                            }
                        } else {
                            labelAlarm("0000");
                        }
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys accepted by Config.setKeyCodeDown toggle reading. Back goes through onBack, so it
        // is refused while reading. Other keys go to the base class.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
