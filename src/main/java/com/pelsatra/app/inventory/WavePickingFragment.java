/*
 * Drives a wave-picking screen in two stages. In the first, a pick-list code is typed or
 * barcode-scanned and looked up with getWaveOrderList. In the second, once a list is found, RFID
 * reading finds the nearest tag and looks up its outbound case with getWaveOrderOutboundCazeByEpc,
 * then shows the case details. scanEnabled switches the stages through scanFlag_s, which also
 * decides whether the scan key starts a barcode scan or toggles RFID reading. Scanner results
 * arrive through the OnFinishListener and are routed by scanOrReadFlag. readOrClose toggles
 * scanFlag and runs a one-second timer that checks the EPCs collected in mData.
 */
package com.pelsatra.app.inventory;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.WaveOrderResponse;
import com.pelsatra.app.data.response.WavePickingListResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 库存管理，波次拣货
 */
public class WavePickingFragment extends BaseFragment {
    /**
     * 计时器，用来定时盘点
     */
    private Timer mTimer;
    /**
     * When true, the next scanner result is a barcode for the pick-list code. When false, it is an
     * RFID EPC that is added to mData.
     */
    private boolean scanOrReadFlag = false;
    /**
     * Reused by oneShowToast so that repeated messages replace a single toast; readOrClose cancels
     * it when reading stops.
     */
    public Toast mToast;
    private ScanPresenter scanPresenter;
    // 扫描rfid后存入数据
    private List<String> mData = new ArrayList<>();
    /**
     * True while RFID reading and its timer run; only readOrClose flips it.
     */
    private boolean scanFlag;
    /**
     * True once a pick list has been found (set by scanEnabled); the scan key then toggles RFID
     * reading instead of starting a barcode scan.
     */
    private boolean scanFlag_s = false;

    @BindView(R.id.wave_pick_edit)
    EditText wavePickEdit;
    @BindView(R.id.wave_pick_code)
    TextView wavePickCode;
    @BindView(R.id.wave_pick_time)
    TextView wavePickTime;
    @BindView(R.id.wave_pick_stats)
    TextView wavePickStats;
    @BindView(R.id.wave_pick_shop_code)
    TextView wavePickShopCode;
    @BindView(R.id.wave_pick_order_code)
    TextView wavePickOrderCode;
    @BindView(R.id.wave_pick_case_code)
    TextView wavePickCaseCode;
    @BindView(R.id.wave_pick_num)
    TextView wavePickNum;
    @BindView(R.id.wave_pick_weight)
    TextView wavePickWeight;

    @BindView(R.id.wave_pick_scan)
    Button wavePickScan;
    @BindView(R.id.wave_pick_read)
    Button wavePickRead;

    /**
     * Code of the first pick list returned, sent with every EPC lookup. Reset does not clear it;
     * only the next successful search replaces it.
     */
    private String wavePickCode_S = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wave_pick_layout, container, false);
        // Binding must come before scanEnabled, which touches both buttons. The screen starts in
        // the first stage, with scan enabled and read disabled.
        ButterKnife.bind(this, view);
        scanEnabled(false);
        initView();
        initScanPresenter();
        return view;
    }

    //初始化工作
    private void initView() {

        wavePickEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        wavePickEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without acting, so that a hardware Enter press
                // searches only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    // Input is uppercased and trimmed before the check. Blank input shows a prompt
                    // dialog instead of a query.
                    if (wavePickEdit.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchWavePickByWavePick(wavePickEdit.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化扫描对象
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        // Elsewhere in this class, mode 1 is set before RFID reading and mode 2 before a barcode
        // scan.
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // The sound plays for every result, barcode or EPC.
                BaseAppActivity.soundUtils.play(1);
                if (scanOrReadFlag) {
                    wavePickEdit.setText(result);
                    searchWavePickByWavePick(result);
                } else {
                    // Every result is appended without de-duplication, so each callback counts
                    // toward the size checks in readOrClose.
                    mData.add(result);
                }

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int i) {
                // Same branching as onKeyDown: after a pick list is found the key toggles RFID
                // reading, and before that it starts a barcode scan.
                if (scanFlag_s) {
                    if (scanPresenter != null) {
                        scanPresenter.setMode(1);
                    }
                    scanOrReadFlag = false;
                    readOrClose();
                } else {
                    if (scanPresenter != null) {
                        scanPresenter.setMode(2);
                    }
                    scanOrReadFlag = true;
                    scanPresenter.startScanBarcode();
                }
            }
        });
    }

    /**
     * 根据拣货单号获取明细出库
     */
    private void searchWavePickByWavePick(String pickCode) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.getWaveOrderList(pickCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                WavePickingListResponse request = (WavePickingListResponse) response;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(request.getData(), request)) {
                    // Only the first returned entry's code is kept and shown.
                    wavePickCode_S = request.getData().get(0).getCode();
                    wavePickCode.setText(request.getData().get(0).getCode());
                    showToast(getString(R.string.default_label_read_data));
                    // Moves to the second stage: the scan button is disabled, the read button
                    // enabled, and scanFlag_s is set.
                    scanEnabled(true);
                } else {
                    showToast(getString(R.string.inventory_wave_picking_text_1));
                }
                // The progress dialog is closed on both the found and the not-found paths.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                WavePickingListResponse request = (WavePickingListResponse) response;
                alertDialogError(request.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 扫描按钮的状态变化
     */
    private void scanEnabled(boolean b) {
        // The two buttons are always in opposite states: b true enables only read, b false enables
        // only scan.
        if (b) {
            scanFlag_s = true;
            wavePickScan.setEnabled(false);
            wavePickScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
            wavePickRead.setEnabled(true);
            wavePickRead.setBackgroundResource(R.drawable.button_common);
        } else {
            scanFlag_s = false;
            wavePickScan.setEnabled(true);
            wavePickScan.setBackgroundResource(R.drawable.button_common);
            wavePickRead.setEnabled(false);
            wavePickRead.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
        }
    }

    /**
     * 根据epc搜索拣货单
     */
    private void searchWavePickByEpc(String epc) {
        startProgressDialog(getString(R.string.default_load_query));
        // The lookup pairs the stored pick-list code with the chosen EPC.
        BaseAppActivity.requestManager.getWaveOrderOutboundCazeByEpc(wavePickCode_S, epc, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T response) {
                WaveOrderResponse orderResponse = (WaveOrderResponse) response;
                if (orderResponse != null) {
                    // The created string is parsed and reformatted through DateUtils before
                    // display.
                    wavePickTime.setText(DateUtils.dateToStrLong(DateUtils.strToDateLong(orderResponse.getCreated())));
                    wavePickStats.setText(orderResponse.getStatus());
                    // The shop field shows the current user's warehouse name rather than a field
                    // of the response.
                    wavePickShopCode.setText(Config.getCurrentUser().getWarehouseName());
                    wavePickOrderCode.setText(orderResponse.getOrderCode());
                    wavePickCaseCode.setText(orderResponse.getSourceCazeCode());
                    // Numbers are turned into text by concatenation with an empty string before
                    // display.
                    wavePickNum.setText(orderResponse.getOperateQty() + "");
                    wavePickWeight.setText(orderResponse.getWeight() + "");
                } else {
                    showToast(getString(R.string.inventory_wave_picking_text_2));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                WaveOrderResponse requestRFIDData = (WaveOrderResponse) response;
                alertDialogError(requestRFIDData.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 智能盘点
     */
    private void readOrClose() {
        // Each call flips between starting and stopping, so callers use it as a toggle.
        scanFlag = !scanFlag;
        if (scanFlag) {
            // 启动扫描
            scanPresenter.startReadRfid(this);
            wavePickRead.setText(getString(R.string.default_stop_btn));
            wavePickRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            // Clearing at start means only reads from this session count.
            mData.clear();
            mTimer = new Timer();
            // The task first runs at once, then every 1000 ms on the Timer thread. Its work is
            // posted to the main handler, where views may be touched.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 需要做的事:发送消息
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A tick that was already queued when reading stopped returns here
                            // without acting.
                            if (!scanFlag) {
                                return;
                            }

                            // With 16 EPCs collected, the tick warns, clears and stops reading.
                            // With 0 it warns and keeps reading. With 1 to 15 it searches for the
                            // nearest tag.
                            if (mData.size() > 15) {
                                oneShowToast(getString(R.string.bind_default_read_more_epc));
                                mData.clear();
                                readOrClose();
                            } else if (mData.size() == 0) {
                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                            } else {
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // scanFlag is checked again, since reading may have
                                        // stopped between the post and this run.
                                        if (!scanFlag) {
                                            return;
                                        }
                                        // 寻找距离最近的标签
                                        String epc = scanPresenter.searchNearestEpc(mData);
                                        // When an EPC is found, the case is queried and reading
                                        // stops, so each read session looks up at most one case. A
                                        // null keeps reading, and the next tick tries again with
                                        // fresh reads.
                                        if (epc != null) {
                                            searchWavePickByEpc(epc);
                                            readOrClose();
                                        }
                                        // Cleared either way so the next tick sees only new reads.
                                        mData.clear();
                                    }
                                });
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            // Stopping cancels the timer and any shown toast, stops the reader and restores the
            // read button.
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
            wavePickRead.setText(getString(R.string.default_read_btn));
            wavePickRead.setBackgroundResource(R.drawable.button_common);
        }
    }

    @OnClick({R.id.wave_pick_edit_btn, R.id.wave_pick_reset, R.id.wave_pick_scan, R.id.wave_pick_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wave_pick_edit_btn:
                // Same validation as the keyboard send action in initView.
                if (wavePickEdit.getText().toString().toUpperCase().trim().equals("")) {
                    showDialog(getString(R.string.default_input_label));
                } else {
                    searchWavePickByWavePick(wavePickEdit.getText().toString().toUpperCase().trim());
                }
                break;
            case R.id.wave_pick_reset:
                // Reset stops any running RFID read, locks RFID reading and blanks all shown
                // fields. It does not clear wavePickCode_S or the input text.
                if (scanFlag) {
                    // A running read is stopped first, so that the timer and reader don't keep
                    // running after the read button is disabled.
                    readOrClose();
                }
                scanEnabled(false);
                wavePickCode.setText("");
                wavePickTime.setText("");
                wavePickStats.setText("");
                wavePickShopCode.setText("");
                wavePickOrderCode.setText("");
                wavePickCaseCode.setText("");
                wavePickNum.setText("");
                wavePickWeight.setText("");
                break;

            // Mode 2 and scanOrReadFlag true: the barcode result fills the input box and starts
            // the pick-list search.
            case R.id.wave_pick_scan:
                if (scanPresenter != null) {
                    scanPresenter.setMode(2);
                }
                scanOrReadFlag = true;
                scanPresenter.startScanBarcode();
                break;
            // Toggles RFID reading; this button is enabled only after a pick list has been found.
            case R.id.wave_pick_read:
                if (scanPresenter != null) {
                    scanPresenter.setMode(1);
                }
                scanOrReadFlag = false;
                readOrClose();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Reading is stopped before the view goes away, so timer ticks no longer update its views.
        if (scanFlag) {
            readOrClose();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event, the key acts like the read or scan button
        // depending on scanFlag_s, and the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (scanFlag_s) {
                if (scanPresenter != null) {
                    scanPresenter.setMode(1);
                }
                scanOrReadFlag = false;
                readOrClose();
            } else {
                if (scanPresenter != null) {
                    scanPresenter.setMode(2);
                }
                scanOrReadFlag = true;
                scanPresenter.startScanBarcode();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // An Enter key event with repeat count 0 is consumed here; repeated Enter events fall
            // through to super.
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void oneShowToast(final String text) {
        try {
            // Null or empty text is ignored, because TextUtils.isEmpty covers both.
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A single Toast is created once and then reused: later calls change its
                        // text and show it again instead of stacking new toasts.
                        if (mToast == null) {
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
}
