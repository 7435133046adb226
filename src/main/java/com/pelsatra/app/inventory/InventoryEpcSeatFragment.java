/*
 * Looks up an RFID tag and shows its operation position name and modified date. The tag can be
 * typed and sent from the edit box, or picked by readOrClose from tags the scanner reads. The read
 * button or a key accepted by Config.setKeyCodeDown toggles reading. While reading, a one-second
 * timer inspects the tags the scanner listener collects in mData. It stops reading when more than
 * 15 have piled up or when a nearest tag is found and queried. scanFlag, mTimer and mData are
 * shared by the toggle, the timer ticks and onDestroyView.
 */
package com.pelsatra.app.inventory;

import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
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

public class InventoryEpcSeatFragment extends BaseFragment {

    @BindView(R.id.inventory_epc_seat_tag)
    EditText inventoryEpcSeatTag;
    @BindView(R.id.inventory_epc_seat_read)
    Button inventoryEpcSeatRead;
    @BindView(R.id.inventory_epc_seat_address)
    TextView inventoryEpcSeatAddress;
    @BindView(R.id.inventory_epc_seat_time)
    TextView inventoryEpcSeatTime;
    private ScanPresenter scanPresenter;
    /**
     * Appended to by the scanner listener, then read and cleared by timer ticks and by stopping;
     * repeated reads of one tag each add an entry.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * True only while reading; flipped in readOrClose and reset in onDestroyView.
     */
    private boolean scanFlag = false;
    /**
     * A fresh Timer is created on each start because a cancelled Timer cannot schedule again.
     */
    private Timer mTimer;
    /**
     * Reused by oneShowToast so a new message replaces the one showing instead of stacking.
     */
    public Toast mToast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_epc_seat_layout, container, false);
        // Binding must come before initData, which dereferences inventoryEpcSeatTag.
        ButterKnife.bind(this, view);
        initData();
        initScanPresenter();
        return view;
    }

    private void initData() {
        inventoryEpcSeatTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key delivers a down and an up event; the up is swallowed so only one
                // search runs per press.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // Both the soft keyboard's send action and an unspecified action, as from Enter,
                // search the trimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    searchEpc(inventoryEpcSeatTag.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // Each read plays a sound and appends the tag string to mData; nothing is filtered here.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String str) {
                PlaySoundPoolUtils.play(1);
                mData.add(str);
            }
        });
    }

    private void searchEpc(String tag) {
        // The query takes a list, so the single tag is wrapped; the progress dialog stays until
        // either callback closes it.
        List<String> list = new ArrayList<>();
        list.add(tag);
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.queryEpcList(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the tag was looked up drops the late answer.
                if (getActivity() == null) return;
                SkuTagListResponse response = (SkuTagListResponse) result;
                // Only the first entry of a non-empty result is shown; null or empty data falls to
                // the not-data branch.
                if (response != null && response.getData().size() > 0) {
                    SkuTagListResponse.DataBean dataBean = response.getData().get(0);
                    // The colour is reset here because an earlier empty result may have left the
                    // error colour.
                    inventoryEpcSeatAddress.setTextColor(getResources().getColor(R.color.management_text));
                    // The position name and date are shown only when isStrNotEmpty passes for the
                    // position name; any other result shows the error text.
                    if (BaseAppActivity.isStrNotEmpty(dataBean.getOperationPositionName())) {
                        inventoryEpcSeatAddress.setText(dataBean.getOperationPositionName());
                        // Only the first ten characters of the modified string are shown.
                        inventoryEpcSeatTime.setText(dataBean.getModified().substring(0, 10));
                    } else {
                        inventoryEpcSeatAddress.setText(I18n.getMessage(getString(R.string.inventory_epc_seat_error_text)));
                        inventoryEpcSeatTime.setText("");
                    }
                } else {
                    inventoryEpcSeatAddress.setTextColor(getResources().getColor(R.color.error_color));
                    inventoryEpcSeatAddress.setText(I18n.getMessage(getString(R.string.default_label_not_data)));
                    inventoryEpcSeatTime.setText("");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // Unlike the success path, this assumes the error result is a SkuTagListResponse
                // carrying an error.
                SkuTagListResponse response = (SkuTagListResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.inventory_epc_seat_read, R.id.inventory_epc_seat_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inventory_epc_seat_read:
                readOrClose();
                break;
            case R.id.inventory_epc_seat_back:
                onBack();
                break;
        }
    }


    /**
     * Toggles reading on or off. Without a current user it opens login and leaves scanFlag
     * unchanged.
     */
    private void readOrClose() {
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                inventoryEpcSeatRead.setText(getString(R.string.default_stop_btn));
                inventoryEpcSeatRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                mTimer = new Timer();
                //每1秒循环判断
                mTimer.schedule(new TimerTask() {
                    public void run() {
                        // The timer thread posts the check to the main handler so the list and the
                        // views are handled on the UI thread.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            public void run() {
                                // A tick posted before the reading stopped is dropped.
                                if (!scanFlag) {
                                    return;
                                }
                                // Example: 16 collected reads show the too-many toast, clear the
                                // list and stop reading; 0 reads show the no-tag toast and keep
                                // reading; 1 to 15 reads go on to the nearest-tag search.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    // A TimerTask is used here only as a Runnable.
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // When no nearest tag is found, reading continues and
                                            // the cleared list makes the next tick see only new
                                            // reads. A found tag fills the edit box, is queried
                                            // and stops reading.
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null) {
                                                inventoryEpcSeatTag.setText(nearestEpc);
                                                searchEpc(nearestEpc);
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
                // The stop branch cancels the timer and any visible toast, then stops the reader.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                // Tags read since the last check are dropped, so the next start's first check
                // sees only its own reads.
                mData.clear();
                inventoryEpcSeatRead.setText(getString(R.string.default_read_btn));
                inventoryEpcSeatRead.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Empty or null text shows nothing; otherwise the single shared toast is created once and then
     * only has its text replaced.
     */
    public void oneShowToast(final String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (null == mToast) {
                            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(text);
                        }
                        mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so leaving goes through onBack, which asks the activity to handle
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Keys accepted by Config.setKeyCodeDown toggle reading just like the read button.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Leaving while reading stops the timer and the reader, so no tick touches this screen.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
            mData.clear();
        }
        super.onDestroyView();
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public InventoryEpcSeatFragment() {
    }

}
