/*
 * Screen that reads RFID tags through a ScanPresenter, picks one EPC, shows that tag's user data,
 * and writes one of three fixed user codes back to the tag. readOrClose toggles reading, and the
 * read button or scan key calls it. While reading, each scan result is appended to mData, and a
 * one-second timer inspects that buffer on the main thread to accept a single EPC or to give up.
 * scanFlag holds whether reading is on; the back action is refused while it is set. The three
 * write buttons each confirm in a dialog and then call labelAlarm with a different code and type.
 */
package com.pelsatra.app.binding;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定标签/用户区
 */
@SuppressLint("ValidFragment")
public class BindingLabelUserFragment extends BaseFragment {

    /**
     * These four fields are filled by the view binder during onCreateView and set to null again
     * when it unbinds.
     */
    @BindView(R.id.binding_label_alarm_tag)
    EditText bindingLabelAlarmTag;
    @BindView(R.id.binding_label_alarm_epc)
    TextView bindingLabelAlarmEpc;
    @BindView(R.id.binding_label_alarm_message)
    TextView bindingLabelAlarmMessage;
    @BindView(R.id.binding_label_alarm_rfid)
    Button bindingLabelAlarmRfid;

    private ScanPresenter scanPresenter;

    /**
     * EPCs reported since the last accepted pick or overflow. Entries are added without a
     * duplicate check, so a tag read several times appears several times.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * True while reading is running; it is flipped only by readOrClose.
     */
    private boolean scanFlag = false;
    /**
     * Replaced with a new Timer each time reading starts, and cancelled when reading stops or in
     * onBack.
     */
    private Timer mTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_label_user_layout, container, false);
        // Binding must come before anything touches the view fields, such as readOrClose setting
        // the button text.
        ButterKnife.bind(this, view);
        initView();
        initScanPresenter();
        return view;
    }

    public void initView() {
        // This first timer is only a placeholder so that onBack's mTimer.cancel has an object to
        // cancel even if reading never started.
        mTimer = new Timer();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // onBack sets the read model and mode back to 0 when leaving the screen.
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setEpcLength(false);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);

        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Every result plays sound 1 and is buffered; the timer, not this callback,
                // decides what to do with the buffer.
                BaseAppActivity.soundUtils.play(1);
                mData.add(barcode);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The presenter's scan key toggles reading, exactly like the rfid button.
                readOrClose();
            }
        });
    }

    private void readOrClose() {
        // The flag is flipped first, so the true branch starts reading and the false branch stops
        // it. A call from inside the timer therefore always turns reading off.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            bindingLabelAlarmRfid.setText(getString(R.string.default_stop_btn));
            bindingLabelAlarmRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            // A cancelled java.util.Timer cannot schedule again, so each start needs a fresh one.
            mTimer = new Timer();
            // A delay of 0 and a period of 1000 ms mean the buffer is checked immediately and then
            // once per second until the timer is cancelled.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread posts to the main handler so the buffer checks and view
                    // updates run on the UI thread.
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with 16 buffered reads, a toast is shown, the buffer is
                            // cleared and readOrClose stops reading, which also cancels this
                            // timer. With 0 reads, only the toast appears and reading continues to
                            // the next tick.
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
                                        // If no nearest EPC is found, nothing is shown, the buffer
                                        // is still cleared below, and reading goes on.
                                        String epc = scanPresenter.searchNearestEpc(mData);
                                        if (epc != null) {
                                            bindingLabelAlarmTag.setText(epc);
                                            // Reading is stopped before the user data of the
                                            // chosen tag is read.
                                            readOrClose();
                                            String user = scanPresenter.readerUser(epc);
                                            if (user != null) {
                                                bindingLabelAlarmEpc.setText(user);
                                            } else {
                                                // Emptying the tag field makes the write buttons'
                                                // non-empty check refuse a write for a tag whose
                                                // user data could not be read.
                                                bindingLabelAlarmTag.setText("");
                                                showToast(getString(R.string.bind_label_text_8));
                                            }
                                        }
                                        // The buffer is cleared on every path so the next tick
                                        // sees only fresh reads.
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
    }

    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // Once back is accepted, the presenter is returned to mode and read model 0, its
            // listeners are removed, and the timer is cancelled.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            mTimer.cancel();
        }
    }

    private void labelAlarm(String userCode, int type) {
        // The tag field is uppercased and trimmed before the write. userCode, this tag data and
        // the constant 2 go to the presenter's write.
        String tagData = bindingLabelAlarmTag.getText().toString().toUpperCase().trim();
        int result = scanPresenter.write(userCode, tagData, 2);
        // Results 0 and 2 count as success. Example: type 1 succeeding plays sound 6, shows the
        // success toast, sets bind_label_text_10 and clears the user display. On failure the
        // message shows text_12, text_13 or text_14 for type 0, 1 or 2.
        if (result == 0 || result == 2) {
            BaseAppActivity.soundUtils.play(6);
            showToast(getString(R.string.default_load_save_success));
            switch (type) {
                case 0:
                    break;
                case 1:
                    bindingLabelAlarmMessage.setText(getString(R.string.bind_label_text_10));
                    break;
                case 2:
                    bindingLabelAlarmMessage.setText(getString(R.string.bind_label_text_11));
                    break;
            }
            // Only the user display is cleared; the tag field keeps its EPC so another write can
            // follow.
            resetNull();
        } else {
            showToast(getString(R.string.default_load_save_failure));
            switch (type) {
                case 0:
                    bindingLabelAlarmMessage.setText(getString(R.string.bind_label_text_12));
                    break;
                case 1:
                    bindingLabelAlarmMessage.setText(getString(R.string.bind_label_text_13));
                    break;
                case 2:
                    bindingLabelAlarmMessage.setText(getString(R.string.bind_label_text_14));
                    break;
            }
        }
    }

    public void resetNull() {
        bindingLabelAlarmEpc.setText("");
    }

    @OnClick({R.id.binding_label_alarm_back, R.id.binding_label_alarm_rfid, R.id.binding_label_user_btn,
            R.id.binding_label_close_user_btn, R.id.binding_label_user_show_btn})
    public void onClick(View v) {
        // All five ids bound by the view binder arrive here, and the switch on id picks the
        // action.
        switch (v.getId()) {
            case R.id.binding_label_alarm_back:
                onBack();
                break;
            case R.id.binding_label_alarm_rfid: {
                readOrClose();
            }
            break;
            case R.id.binding_label_user_btn: {
                // The confirm dialog opens only for a filled tag field; an empty one shows
                // bind_label_user_text_2.
                if (BaseAppActivity.isStrNotEmpty(bindingLabelAlarmTag.getText().toString())) {
                    Config.showDiaLog(getActivity(), getString(R.string.bind_label_user_text_1),
                            new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    // The "00000000" write uses type 0, which adds no message line
                                    // on success.
                                    labelAlarm("00000000", 0);
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    showToast(getString(R.string.bind_label_user_text_2));
                }
            }
            break;
            case R.id.binding_label_close_user_btn: {
                // The same non-empty check as the user button; on confirm it writes "11111111" as
                // type 1.
                if (BaseAppActivity.isStrNotEmpty(bindingLabelAlarmTag.getText().toString())) {
                    Config.showDiaLog(getActivity(), getString(R.string.bind_label_user_text_1),
                            new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    labelAlarm("11111111", 1);
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    showToast(getString(R.string.bind_label_user_text_2));
                }
            }
            break;
            case R.id.binding_label_user_show_btn: {
                // This button uses a different prompt string and writes "22222222" as type 2.
                if (BaseAppActivity.isStrNotEmpty(bindingLabelAlarmTag.getText().toString())) {
                    Config.showDiaLog(getActivity(), getString(R.string.bind_label_user_text_3),
                            new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    labelAlarm("22222222", 2);
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    showToast(getString(R.string.bind_label_user_text_2));
                }
            }
            break;
        }
    }

    /**
     * 监听功能采集按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan key is checked first and consumed to toggle reading. The back key goes to
        // onBack, which may refuse while reading. Other keys fall through to the base fragment.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
