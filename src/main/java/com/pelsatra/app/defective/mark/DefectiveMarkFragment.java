/*
 * Runs a screen for marking a scanned item as defective. A barcode is typed or scanned and
 * resolved on the server; when several matches come back, the user picks one from a list. RFID
 * reading then collects tag EPCs, and a one-second timer picks the nearest one, checks it against
 * the bound barcode and loads its defect order and problem lines. All of this goes into the shared
 * correctLoadResquest, which the list adapter also displays and which is uploaded at the end.
 * Which view has focus decides what the hardware scan key does, and scanFlag blocks upload, back
 * and reason selection while reading runs.
 */
package com.pelsatra.app.defective.mark;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.pelsatra.app.data.request.DefectiveCorrectLoadResquest;
import com.pelsatra.app.data.request.DefectiveCorrectSaveResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DefectiveTagValueResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.defective.DefectiveHepler;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Input is routed by focus: while defectiveMarkEd has focus, scans resolve a barcode; once
 * defectiveMarkRead has focus, the scan key starts or stops RFID reading.
 */
public class DefectiveMarkFragment extends BaseFragment {
    @BindView(R.id.defective_mark_sku)
    TextView defectiveMarkSku;
    @BindView(R.id.defective_mark_epc)
    TextView defectiveMarkEpc;
    @BindView(R.id.defective_mark_reason)
    TextView defectiveMarkReason;
    @BindView(R.id.defective_mark_place)
    TextView defectiveMarkPlace;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.defective_mark_ed)
    EditText defectiveMarkEd;
    @BindView(R.id.defective_mark_confrim)
    Button defectiveMarkConfrim;
    @BindView(R.id.defective_mark_read_tv)
    TextView defectiveMarkReadTv;
    @BindView(R.id.defective_mark_read)
    RelativeLayout defectiveMarkRead;
    @BindView(R.id.defective_mark_list)
    ListView defectiveMarkList;

    /**
     * The single record for the current item: barcode, EPC, defect order ids and problem lines.
     * The adapter is built on its problem-line list itself, so changes to that list show up after
     * notifyDataSetChanged; cleanAll resets it.
     */
    private DefectiveCorrectSaveResquest correctLoadResquest = new DefectiveCorrectSaveResquest();
    /**
     * Buffer of EPCs the scanner delivers while the edit field lacks focus; the reading timer
     * drains it every second and clears it after too many tags or after each nearest-tag lookup.
     */
    private List<String> tags = new ArrayList<>();
    public Toast mToast;
    private Timer mTimer;
    /**
     * True while RFID reading runs; only readOrCloseInfo flips it, and upload, back and the reason
     * button check it first.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    DefectiveMarkAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before init and initData, because both use the bound fields. init
        // requests focus before it attaches the focus listener, so that listener cannot reach
        // scanPresenter before initScanPresenter creates it.
        View view = inflater.inflate(R.layout.defective_mark_layout, container, false);
        ButterKnife.bind(this,view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mToast != null) {
            mToast.cancel();
        }
        if (scanPresenter != null) {
            if (scanFlag) {
                scanPresenter.stopReadRfid();
            }
            scanPresenter.removeListener();
        }
        super.onDestroy();
    }

    private void initData() {
        // The adapter shares the request's problem-line list rather than a copy, so adding or
        // removing lines on the request is what changes the list shown.
        mAdapter = new DefectiveMarkAdapter(getActivity(),correctLoadResquest.getProblemLines());
        defectiveMarkList.setAdapter(mAdapter);
        defectiveMarkList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Tapping a line asks for confirmation, then removes that position from the shared
                // list and refreshes the adapter; cancelling only closes the dialog.
                Config.showDiaLog(getActivity(), "是否移除" + correctLoadResquest.getProblemLines().get(position).getProblemCode() + "原因?", "移除", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog builder) {
                        correctLoadResquest.getProblemLines().remove(position);
                        mAdapter.notifyDataSetChanged();
                        builder.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog builder) {
                        builder.dismiss();
                    }
                });

            }
        });
    }
    private void init() {
        defectiveMarkEd.requestFocus();//获取焦点
        defectiveMarkEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        defectiveMarkEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down half of a hardware Enter is handled; the matching ACTION_UP is
                // consumed so one press does not submit the barcode twice.
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP))
                    return true;

                // actionId 0 covers the unspecified action a hardware Enter key sends, besides the
                // keyboard's send action. Text is upper-cased and trimmed first, so " ab12 " is
                // looked up as "AB12", and blank input only shows the prompt dialog.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == 0)) {
                    if (defectiveMarkEd.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        enableUniqueCode(defectiveMarkEd.getText().toString().toUpperCase().trim());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        defectiveMarkEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Going back to the edit field puts the scanner in mode 2 and stops a running read
                // (readOrCloseInfo toggles scanFlag off). If a barcode is already bound, the user
                // is asked whether to start over with cleanAll(0).
                if (hasFocus) {
                    scanPresenter.setMode(2);
                    if (scanFlag) {
                        readOrCloseInfo();
                    }

                    if (BaseAppActivity.isStrNotEmpty(correctLoadResquest.getBarcode())) {
                        Config.showDiaLog(getActivity(), "是否重新扫描,清除之前数据?", "确定", "取消", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog builder) {
                                builder.dismiss();
                                cleanAll(0);
                            }
                            @Override
                            public void onDiaLogCancel(AlertDialog builder) {
                                builder.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Flag 0 resets the whole record, including barcode, order and warehouse ids, problem lines
     * and the typed text. Flag 1 keeps the barcode and order data and drops only the EPC and
     * problem lines, so the same barcode can be read again. Any other flag does nothing. Reason
     * and place labels go back to their placeholder text in both cases.
     */
    private void cleanAll(int flag) {
        switch (flag) {
            case 0:
                correctLoadResquest.getProblemLines().clear();
                correctLoadResquest.setBarcodeId("");
                correctLoadResquest.setBarcode("");
                correctLoadResquest.setEpc("");
                correctLoadResquest.setEpcId("");
                correctLoadResquest.setDefectiveOrder("");
                correctLoadResquest.setDefectiveOrderId("");
                correctLoadResquest.setParentWareHouseId("");
                defectiveMarkReason.setText("原因");
                defectiveMarkPlace.setText("部位");
                defectiveMarkEpc.setText("");
                defectiveMarkSku.setText("");
                defectiveMarkEd.setText("");
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                correctLoadResquest.getProblemLines().clear();
                correctLoadResquest.setEpcId("");
                correctLoadResquest.setEpc("");
                defectiveMarkEpc.setText("");
                defectiveMarkReason.setText("原因");
                defectiveMarkPlace.setText("部位");
                defectiveMarkEpc.setText("");
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void initScanPresenter() {
        // The presenter starts in mode 2 for barcode scanning; enableUniqueCode and selectData
        // switch it to mode 1 once a barcode is bound.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String value) {
                // A result read while the edit field has focus is written into it and resolved at
                // once. Otherwise it goes into tags for the reading timer to process.
                PlaySoundPoolUtils.play(1);
                if (defectiveMarkEd.hasFocus()) {
                    defectiveMarkEd.setText(value);
                    enableUniqueCode(value);
                }

                if (!defectiveMarkEd.hasFocus()) {
                    tags.add(value);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // errorFlag is not declared in this class; while it is set the scan key is
                // ignored. Otherwise the key scans a barcode or toggles reading depending on which
                // view has focus.
                if (errorFlag) {
                    return;
                }
                if (defectiveMarkEd.hasFocus()) {
                    scanPresenter.startScanBarcode();
                }

                if (defectiveMarkRead.hasFocus()) {
                    readOrClose();
                }
            }
        });
    }

    @OnClick({R.id.defective_mark_back, R.id.defective_mark_confrim, R.id.defective_mark_uplaod, R.id.defective_mark_read, R.id.defective_mark_reason, R.id.defective_mark_place, R.id.scan_rotate})
    public void onClick(View view) {
        // Quick repeat clicks are dropped. The place and scan_rotate ids are bound here but no
        // case does anything for them, and the reason case only shows toasts.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.defective_mark_back:
                onBack();
                break;
            case R.id.defective_mark_confrim:
                String str = defectiveMarkEd.getText().toString().trim();
                if (BaseAppActivity.isStrNotEmpty(str)) {
                    enableUniqueCode(str);
                } else {
                    showToast("请先扫描条码");
                }
                break;
            case R.id.defective_mark_uplaod:
                // Upload needs reading stopped and the current user to have a defective-in
                // warehouse id configured; otherwise a message is shown and nothing is sent.
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    if (BaseAppActivity.isStrNotEmpty(Config.getCurrentUser().getDefectiveInWarehouseId())) {
                        upDefectiveInfo();
                    } else {
                        alertDialogError("请先联系管理员维护退货仓");
                    }
                }
                break;
            case R.id.defective_mark_read:
                // Reading tags only makes sense once a barcode is bound, because searchEpc
                // compares the tag's barcode with it.
                if (BaseAppActivity.isStrNotEmpty(correctLoadResquest.getBarcode())) {
                    readOrClose();
                } else {
                    showToast("请先扫描条码");
                }
                break;

            case R.id.defective_mark_reason:
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    // The reason button only checks that both barcode and EPC are bound and shows
                    // a hint if either is missing.
                    if (!(BaseAppActivity.isStrNotEmpty(correctLoadResquest.getBarcode()) && BaseAppActivity.isStrNotEmpty(correctLoadResquest.getEpc()))) {
                        showToast("请先扫描条码,再读取标签");
                    }
                }
                break;
            case R.id.scan_rotate:
                break;
        }

    }

    private void upDefectiveInfo() {
        // The progress dialog opened here is closed in both callbacks.
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_uploading)));
        // The save-side record is converted by DefectiveHepler into the upload request.
        DefectiveCorrectLoadResquest defectiveCorrectLoadResquest = DefectiveHepler.defectiveCorrectLoadResquest(correctLoadResquest);
        BaseAppActivity.requestManager.uploadDefectiveMark(defectiveCorrectLoadResquest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                showToast("上传成功");
                PlaySoundPoolUtils.play(3);
                stopProgressDialog(null);
                // After a successful upload everything is cleared for the next item. On error the
                // data is kept, so the user can retry the upload.
                cleanAll(0);
            }

            @Override
            public <T> void onRequestError(T errorResult) {
                BaseResponse response = (BaseResponse) errorResult;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void enableUniqueCode(String search) {
        // Resolves the barcode on the server. No result shows an error sound and dialog, exactly
        // one result is bound directly, and more than one opens selectData.
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(search, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    if (response.getData().size() > 1) {
                        // The progress dialog stays open here and is closed when an item is
                        // chosen or the picker is closed with its dismiss button.
                        selectData(response.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean bean = response.getData().get(0);
                        defectiveMarkSku.setText(bean.getBarcode());
                        correctLoadResquest.setBarcode(bean.getBarcode());
                        correctLoadResquest.setBarcodeId(bean.getId());
                        // After binding, the scanner moves to mode 1 and focus moves to the read
                        // button, so the next scan-key press toggles RFID reading instead of
                        // scanning another barcode.
                        scanPresenter.setMode(1);
                        defectiveMarkRead.requestFocus();
                        stopProgressDialog(null);
                    }
                } else {
                    alertDialogError("条码错误");
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T errorResult) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) errorResult;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        // A picker dialog listing every match. Its dismiss button and its item clicks both close
        // the progress dialog that enableUniqueCode left open.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);

        final ListView listView = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button button = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        final android.support.v7.app.AlertDialog show = builder.show();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProgressDialog(null);
                show.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item binds it exactly like the single-result path in
                // enableUniqueCode and then closes the picker.
                MutiBracodeFindBracodeResponse.DataBean bean = data.get(position);
                defectiveMarkSku.setText(bean.getBarcode());
                correctLoadResquest.setBarcode(bean.getBarcode());
                correctLoadResquest.setBarcodeId(bean.getId());
                scanPresenter.setMode(1);
                defectiveMarkRead.requestFocus();
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }


    private void readOrClose() {
        // Once an EPC is bound, toggling reading means starting over. Confirming runs cleanAll(0)
        // before moving focus to the edit field, so the focus listener then finds no barcode and
        // does not ask a second time.
        if (BaseAppActivity.isStrNotEmpty(correctLoadResquest.getEpc())) {
            Config.showDiaLog(getActivity(), "已读取标签切换将需要重新扫描条码,是否确认修改?", "确认", "取消", new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog builder) {
                    cleanAll(0);
                    defectiveMarkEd.requestFocus();
                    builder.dismiss();
                }

                @Override
                public void onDiaLogCancel(AlertDialog builder) {
                    builder.dismiss();
                }
            });
        } else {
            readOrCloseInfo();
        }
    }

    private void readOrCloseInfo() {
        // Flips scanFlag. true starts RFID reading and the polling timer; false cancels the timer,
        // any toast and reading.
        scanFlag = scanFlag ? false : true;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            defectiveMarkReadTv.setText("停止读取");
            mTimer = new Timer();
            // Runs at once and then every 1000 ms, posting each check to the main thread. Example:
            // with 16 buffered tags (>15) a warning shows, the buffer is cleared and readOrClose
            // stops reading unless an EPC is already bound. With 0 tags a "no tag" toast shows and
            // reading continues. With 1 to 15 tags the nearest EPC is looked up.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tags.size() > 15) {
                                oneShowToast(getString(R.string.bind_default_read_more_epc));
                                tags.clear();
                                readOrClose();
                            } else if (tags.size() == 0) {
                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-null nearest EPC is queried and reading is toggled
                                        // off. A null result keeps reading. The buffer is cleared
                                        // either way, so each second judges only fresh reads.
                                        String nearestEpc = scanPresenter.searchNearestEpc(tags);
                                        if (nearestEpc != null) {
                                            searchEpc(nearestEpc);
                                            readOrCloseInfo();
                                        }
                                        tags.clear();
                                    }
                                });
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            // mTimer is non-null here because this branch only runs after the start branch has set
            // scanFlag and created the timer.
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
            defectiveMarkReadTv.setText("开始读取");
        }
    }

    private void quertEpcDefectiveValue(final boolean quality) {
        // Dispatches on the defect order status of the bound EPC. ALLOCATED rejects the tag with
        // cleanAll(1) and returns early after closing the progress dialog itself. APPLIED stores
        // the order id and appends each server problem line. QUALITY hands the order to
        // quertAllocatedInfo. Any other status is rejected with cleanAll(1) only when the quality
        // flag from searchEpc is false.
        BaseAppActivity.requestManager.quertEpcDefectiveInfo(correctLoadResquest.getEpc(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                DefectiveTagValueResponse response = (DefectiveTagValueResponse) t;
                if (response != null && response.getOrder() != null) {
                    if (response.getOrder().getStatus().equals("ALLOCATED")) {
                        showToast("当前标签" + response.getOrder().getStatusDescription() + ",不可操作");
                        cleanAll(1);
                        stopProgressDialog(null);
                        return;
                    } else if (response.getOrder().getStatus().equals("APPLIED")) {
                        correctLoadResquest.setDefectiveOrderId(response.getOrder().getId());
                        // Each server problem line is copied into a new ProblemLines and appended,
                        // so lines already in the list stay and the new ones are added after them.
                        for (DefectiveTagValueResponse.ProblemLineBean datum : response.getProblemLine()) {
                            DefectiveCorrectSaveResquest.ProblemLines problemLines = new DefectiveCorrectSaveResquest.ProblemLines();
                            problemLines.setPartId(datum.getPartId());
                            problemLines.setPart(datum.getPartName());
                            problemLines.setProblemCode(datum.getProblemTypeName());
                            problemLines.setProblemId(datum.getProblemTypeId());
                            correctLoadResquest.getProblemLines().add(problemLines);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (response.getOrder().getStatus().equals("QUALITY")) {
                        quertAllocatedInfo(response.getOrder().getId(), correctLoadResquest.getEpc());
                    } else {
                        if (!quality) {
                            alertDialogError("当前标签已是次品,不可二次登记");
                            PlaySoundPoolUtils.playErrorSound();
                            cleanAll(1);
                        }
                    }
                }
                // Also reached when the response or its order is null. The QUALITY branch closes
                // the progress dialog here while its nested request is still running, and that
                // request's callbacks close it again.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T e) {
                DefectiveTagValueResponse response = (DefectiveTagValueResponse) e;
                alertDialogError(response.getError());
                // A failed status lookup discards the whole record, including the barcode.
                cleanAll(0);
                stopProgressDialog(null);
            }
        });
    }

    private void quertAllocatedInfo(String orderId, String correctEpc) {
        // Sends the order id and EPC. Success only shows a message dialog asking to register again
        // and keeps the bound data, while an error clears everything with cleanAll(0).
        BaseAppActivity.requestManager.quertAllocatedInfo(orderId, correctEpc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                alertDialogError("标签转正成功，请重新登记");
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T e) {
                BaseResponse response = (BaseResponse) e;
                alertDialogError(response.getError());
                cleanAll(0);
                stopProgressDialog(null);
            }
        });
    }


    private void searchEpc(String nearestEpc) {
        // This local list hides the tags field, so the query gets only the nearest EPC and the
        // shared buffer is left to the timer.
        List<String> tags = new ArrayList<>();
        tags.add(nearestEpc);

        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) t;
                if (skuTagListResponse.getData() != null && skuTagListResponse.getData().size() > 0) {
                    SkuTagListResponse.DataBean bean = skuTagListResponse.getData().get(0);
                    // Only the first returned entry is checked. Its barcode must equal the bound
                    // one; then the EPC is stored and quertEpcDefectiveValue takes over closing
                    // the progress dialog. A mismatch or an empty result shows an error sound and
                    // dialog.
                    if (correctLoadResquest.getBarcode().equals(bean.getBarcode())) {
                        defectiveMarkEpc.setText(bean.getEpc());
                        correctLoadResquest.setEpc(bean.getEpc());
                        correctLoadResquest.setEpcId(bean.getId());
                        quertEpcDefectiveValue(bean.isQuality());
                    } else {
                        alertDialogError("标签信息不一致");
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                } else {
                    alertDialogError("无标签信息");
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T e) {
                SkuTagListResponse response = (SkuTagListResponse) e;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown picks out the scan key, which is routed the same way as the
        // scanner's key listener. The back key goes through onBack so its checks apply. Any other
        // key is passed to the superclass.
        if (Config.setKeyCodeDown(event)) {
            if (errorFlag) {
                return true;
            }
            if (defectiveMarkEd.hasFocus()) {
                scanPresenter.startScanBarcode();
            }

            if (defectiveMarkRead.hasFocus()) {
                readOrClose();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void onBack() {
        // Leaving is refused while reading. When problem lines exist the user must confirm. Both
        // ways out cancel the timer and toast, go back through the activity and detach the scanner
        // listener.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            if (correctLoadResquest.getProblemLines().size() > 0) {
                Config.showDiaLog(getActivity(), "有未上传数据,是否确认退出?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog builder) {
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mToast != null) {
                            mToast.cancel();
                        }
                        getActivity().onBackPressed();
                        scanPresenter.removeListener();
                        builder.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog builder) {
                        builder.dismiss();
                    }
                });
            } else {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (mToast != null) {
                    mToast.cancel();
                }
                getActivity().onBackPressed();
                scanPresenter.removeListener();
            }
        }
    }

    public void oneShowToast(final String text) {
        // Reuses one Toast, so the timer's repeated once-a-second messages replace its text
        // instead of queuing new toasts. Empty or null text is ignored, and any exception is only
        // printed.
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
