/*
 * Runs RFID reading for one label-out case of an order. EPCs from the ScanPresenter are checked
 * against the rows already stored for the case, and when reading stops they are sent to
 * checkSkuTag. EPCs the server does not return are stored as LabelOutUid rows flagged isError "1".
 * Stored rows that are not yet uploaded can be checked again; if the server reports a barcode for
 * any of them, the user is asked to unbind those first, and then the rows are uploaded against the
 * order, after which the rows and the case are marked uploaded. A Timer sets the spinner speed
 * from the read rate, and the scan key, the back key and the buttons lead into readOrClose, onBack
 * and the confirm dialogs.
 */
package com.pelsatra.app.label.out;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UpLoadLabelOutCaseRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.LabelOutOrderBandCazeResponse;
import com.pelsatra.app.label.box.LabelBoxEpcDetailsFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutOrder;
import com.pelsatra.persistence.entity.LabelOutUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单出标签
 */
@SuppressLint("ValidFragment")
public class LabelOutOrderEpcFragment extends BaseFragment {
    @BindView(R.id.label_box_code)
    TextView labelBoxCode;
    @BindView(R.id.sum_num)
    TextView sumNum;
    /**
     * Shows errorQty, the number of rows stored with isError "1", not the total number of tags.
     */
    @BindView(R.id.label_box_epc_sum)
    TextView labelBoxEpcSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;

    /**
     * Set to this in onCreateView and handed to LabelBoxEpcDetailsFragment; it stays null until
     * the view is created.
     */
    private LabelOutOrderEpcFragment mLabelOutOrderEpcFragment = null;
    /**
     * Parent screen that onBackFragment refreshes with the changed order and a new scanner after
     * this fragment is popped.
     */
    private LabelOutOrderDetailsFragment mLabelOutOrderDetailsFragment = null;
    /**
     * Built only in initScanPresenter, so each instance gets its duplicate map from a fresh
     * refresh() of the stored rows.
     */
    private ScanPresenter scanPresenter;
    /**
     * True while the reader is running; only readOrClose toggles it, and reset, result, upload and
     * back are refused while it is set.
     */
    private boolean scanFlag = false;
    /**
     * Count shown on screen: the stored rows loaded by refresh plus each new EPC read since then.
     */
    private int sumNums = 0;
    private int errorQty = 0;
    /**
     * EPCs first seen in the current read session; cleared when reading starts and passed as a
     * copy to checkTags when it stops.
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * Reads received since the last timer tick; the timer uses it as the read rate and then sets
     * it back to zero.
     */
    private int readCount;
    private LabelOutCase mLabelOutCase;
    private Animation anim;
    private Timer mTimer;
    /**
     * Order whose totals saveDataList raises and resetCaseData lowers; it is handed back to the
     * details fragment on leaving.
     */
    private LabelOutOrder labelOutOrder;

    /**
     * Only stores the three references; nothing is read from them until onCreateView calls init.
     */
    public LabelOutOrderEpcFragment(LabelOutOrderDetailsFragment mLabelOutOrderDetailsFragment,
                                    LabelOutCase mLabelOutCase, LabelOutOrder labelOutOrder) {
        this.mLabelOutOrderDetailsFragment = mLabelOutOrderDetailsFragment;
        this.mLabelOutCase = mLabelOutCase;
        this.labelOutOrder = labelOutOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.label_box_epc_layout, container, false);
        ButterKnife.bind(this, layout);
        this.mLabelOutOrderEpcFragment = this;
        // init needs the bound views and mLabelOutCase, and the timer uses anim, which init
        // creates, so bind, init and initTask must run in this order.
        init();
        initTask();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ScanPresenter is built on every resume, so its duplicate list matches the rows
        // stored at that moment.
        initScanPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks, which would otherwise keep changing anim after the view
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void init() {
        labelBoxCode.setText(mLabelOutCase.getCaseName());
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    /**
     * Every 500 ms, with the first tick at once, the timer counts the reads since the previous
     * tick. More than 10 (for example 14) sets a 1000 ms rotation, and 0 to 10 sets 5000 ms, so
     * the spinner turns faster while many tags arrive. It runs on the Timer's own thread.
     */
    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    /**
     * The animation is reset only when the duration really changes, so a steady read rate does not
     * restart the spin on every tick. readCount is zeroed on every call, so each 500 ms window is
     * counted on its own.
     */
    private void setAnimDuration(int time) {
        if (anim.getDuration() != time) {
            anim.setDuration(time);
            anim.reset();
        }
        readCount = 0;
    }

    /**
     * 实例化扫描类
     */
    public void initScanPresenter() {
        // datas starts as the EPCs already stored for the case and grows with each new read. The
        // listener uses it as the duplicate list, so a tag that is already saved is neither
        // counted nor checked again.
        final List<String> datas = refresh();

        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.initData();
        scanPresenter.initMap(datas);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Counted before the empty check, so empty reads also speed up the spinner.
                readCount++;
                if (code.isEmpty()) {
                    return;
                }
                boolean found = false;
                // Each read is compared with isStrCompare against every stored and new EPC, so the
                // cost grows with the size of the case.
                for (String epc : datas) {
                    if (BaseAppActivity.isStrCompare(epc, code)) {
                        found = true;
                        break;
                    }
                }
                // A new EPC is added to datas, so repeats are blocked, and to tags, the batch to
                // check. It also raises the on-screen count and plays a sound.
                if (!found) {
                    datas.add(code);
                    sumNums++;
                    tags.add(code);
                    PlaySoundPoolUtils.play(1);
                    sumNum.setText(String.valueOf(sumNums));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int type) {
                // The hardware scan key starts or stops reading only when a user is logged in;
                // otherwise the login screen opens instead.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    /**
     * Loads the stored rows of the case, returns their EPCs and resets both counters from them.
     * For example, 8 rows with 2 flagged isError "1" show 8 and 2. It writes to the labels, so the
     * views must already be bound.
     */
    private List<String> refresh() {
        List<String> labelOutUidList = new ArrayList<>();
        errorQty = 0;
        List<LabelOutUid> list = BaseAppActivity.labelBusiness.findLabelOutUidByCaseId(mLabelOutCase.getId());
        for (LabelOutUid labelOutUid : list) {
            labelOutUidList.add(labelOutUid.getEpc());
            if (labelOutUid.getIsError().equals("1")) {
                errorQty++;
            }
        }
        sumNums = labelOutUidList.size();
        sumNum.setText(String.valueOf(sumNums));
        labelBoxEpcSum.setText(String.valueOf(errorQty));
        return labelOutUidList;
    }

    /**
     * 开始或停止读取
     */
    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Each read session starts with an empty batch, so a tag is checked at most once per
            // session; checkTags gets a copy, so a check still pending keeps its own tags.
            tags.clear();
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // A check runs only when reading stops and the session found at least one new EPC; an
            // empty session sends no request.
            if (tags.size() > 0) {
                checkTags(new ArrayList<>(tags));
            }
        }
    }

    /**
     * 检验EPC
     */
    private void checkTags(final List<String> datas) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(datas, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CheckSkuTagResponse skuTagResponse = (CheckSkuTagResponse) t;
                // Each EPC the server returns in data is saved as a normal row. Each sent EPC it
                // does not return stays in datas and is saved with isError "1". So a null or empty
                // data list stores the whole batch as errors.
                final List<String> unBindEpc = new ArrayList<>();
                if (skuTagResponse != null && skuTagResponse.getData() != null && skuTagResponse.getData().size() > 0) {
                    for (CheckSkuTagResponse.DataBean bean : skuTagResponse.getData()) {
                        unBindEpc.add(bean.getTagValue());
                    }
                    // datas is a copy of the field tags, so removing items here leaves tags alone.
                    datas.removeAll(unBindEpc);
                    stopProgressDialog(null);
                    // The save runs through showLoadingIndicatorlong with a delay of 200;
                    // saveDataList hides the indicator itself when it is done.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveDataList(unBindEpc, datas);
                        }
                    }, 200, getString(R.string.default_load_save_data));
                } else {
                    stopProgressDialog(null);
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveDataList(unBindEpc, datas);
                        }
                    }, 200, getString(R.string.default_load_save_data));
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // On failure nothing from the batch is stored; the error text is read from the
                // response cast to CheckSkuTagResponse.
                CheckSkuTagResponse skuTagResponse = (CheckSkuTagResponse) t;
                alertDialogError(skuTagResponse.getError());
                stopProgressDialog(null);
                // Tags that were not saved are dropped from the duplicate map so they can be read again.
                initScanPresenter();
            }
        });
    }

    /**
     * 保存出标数据
     */
    private void saveDataList(List<String> unBindEpc, List<String> datas) {
        // Example: with 3 returned and 2 unreturned EPCs it builds 5 rows, adds 5 to the operQty
        // and qty of both the case and the order, and adds 2 to errorQty. Every row starts with
        // isUpload "0", so upload and onBack find it later.
        final List<LabelOutUid> labelOutUids = new ArrayList<>();
        for (String epc : unBindEpc) {
            LabelOutUid labelOutUid = new LabelOutUid();
            labelOutUid.setOperQty(1);
            labelOutUid.setEpc(epc);
            labelOutUid.setIsUpload("0");
            labelOutUid.setIsError("0");
            labelOutUid.setLabelOutCaseId(mLabelOutCase.getId());
            labelOutUid.setLabelOutOrderId(mLabelOutCase.getLabelOutOrderId());
            labelOutUids.add(labelOutUid);
        }
        // 标记为异常
        for (String epc : datas) {
            LabelOutUid labelOutUid = new LabelOutUid();
            labelOutUid.setOperQty(1);
            labelOutUid.setEpc(epc);
            labelOutUid.setIsUpload("0");
            labelOutUid.setLabelOutCaseId(mLabelOutCase.getId());
            labelOutUid.setLabelOutOrderId(mLabelOutCase.getLabelOutOrderId());
            labelOutUid.setIsError("1");
            labelOutUids.add(labelOutUid);
        }
        // Totals are raised in memory before the write, so the case and order that are saved carry
        // the new counts.
        mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() + labelOutUids.size());
        mLabelOutCase.setQty(mLabelOutCase.getQty() + labelOutUids.size());
        labelOutOrder.setOperQty(labelOutOrder.getOperQty() + labelOutUids.size());
        labelOutOrder.setQty(labelOutOrder.getQty() + labelOutUids.size());
        // Rows and totals are written inside labelBusiness.execute, at once in one transaction.
        // The screen counters below are updated after that write has finished.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.saveLabelOutUidList(labelOutUids);
                BaseAppActivity.labelBusiness.updateLabelOutCase(mLabelOutCase);
                BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
            }
        });

        // Only the error count is refreshed here; sumNums was already raised for each read in the
        // scan listener.
        errorQty = errorQty + datas.size();
        labelBoxEpcSum.setText(String.valueOf(errorQty));
        hideLoadingIndicator();
    }

    /**
     * 上传case验证服务器是否存在该条标签
     */
    private void checkTagsData(List<String> tags, final List<LabelOutUid> labelOutUids) {
        // Server entries with a non-empty barcode are collected. If there are any, the user must
        // confirm unbinding them before the upload; otherwise all the given rows upload at once.
        // Entries without a barcode do not hold up the upload.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CheckSkuTagResponse skuTagResponse = (CheckSkuTagResponse) t;
                if (skuTagResponse != null && skuTagResponse.getData() != null && skuTagResponse.getData().size() > 0) {
                    List<String> unBindEpc = new ArrayList<>();
                    for (CheckSkuTagResponse.DataBean bean : skuTagResponse.getData()) {
                        if (BaseAppActivity.isStrNotEmpty(bean.getBarcode())) {
                            unBindEpc.add(bean.getTagValue());
                        }
                    }
                    stopProgressDialog(null);
                    if (BaseAppActivity.isListNotEmpty(unBindEpc)) {
                        labelUnBindDialog(unBindEpc, labelOutUids);
                    } else {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                upLoadData(labelOutUids);
                            }
                        }, 200, getString(R.string.default_load_uploading));
                    }
                } else {
                    stopProgressDialog(null);
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            upLoadData(labelOutUids);
                        }
                    }, 200, getString(R.string.default_load_uploading));
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // On failure nothing is uploaded, and the rows keep isUpload "0" so they can be
                // tried again.
                CheckSkuTagResponse skuTagResponse = (CheckSkuTagResponse) t;
                alertDialogError(skuTagResponse.getError());
                stopProgressDialog(null);
            }

        });
    }

    /**
     * 提示解绑没有条码的标签
     */
    private void labelUnBindDialog(final List<String> unBindEpc, final List<LabelOutUid> labelOutUids) {
        // Builds text such as "A, B, ", with a trailing separator, and appends it to the prompt.
        String tags = "";
        for (String epc : unBindEpc) {
            tags += epc + ", ";
        }
        Config.showDiaLog(getActivity(), getString(R.string.label_out_order_details_load_text_7) + tags, new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                labelUnBind(unBindEpc, labelOutUids);
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                // Cancelling ends the flow: neither the unbinding nor the upload happens.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 没有绑定信息的上传进行解绑
     * 成功后在上传绑定数据
     */
    private void labelUnBind(List<String> unBindEpc, final List<LabelOutUid> labelOutUids) {
        // The upload, of all rows and not only the unbound ones, follows only a successful
        // unbinding. On error the error sound plays and nothing is uploaded.
        startProgressDialog(getString(R.string.default_load_untieding));
        BaseAppActivity.requestManager.unbinding(unBindEpc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                stopProgressDialog(null);
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        upLoadData(labelOutUids);
                    }
                }, 200, getString(R.string.default_load_uploading));
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse error = (BaseResponse) t;
                alertDialogError(error.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Refused while reading. Otherwise, behind a loading indicator, it looks for rows of this case
     * still at isUpload "0". If there are any, the user chooses between checking and uploading
     * them, which stays on this screen, or leaving; with none it leaves at once.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    final List<LabelOutUid> labelOutUidList = BaseAppActivity.labelBusiness.findLabelOutUidByCaseIdByIsNotUpLoad(mLabelOutCase.getId());
                    if (BaseAppActivity.isListNotEmpty(labelOutUidList)) {
                        Config.showDiaLog(getActivity(), getString(R.string.label_out_order_details_load_text_8), getString(R.string.update), getString(R.string.label_out_order_epc_back), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                checkTagsList(labelOutUidList);
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                hideLoadingIndicator();
                                onBackFragment();
                            }
                        });
                    } else {
                        hideLoadingIndicator();
                        onBackFragment();
                    }
                }
            }, 200, getString(R.string.default_load_loading));
        }
    }

    /**
     * Pops this fragment first. Then it gives the parent the order object whose totals this screen
     * changed, reloads the parent's data and gives it a new scanner.
     */
    private void onBackFragment() {
        getActivity().onBackPressed();
        mLabelOutOrderDetailsFragment.labelOutOrder = labelOutOrder;
        mLabelOutOrderDetailsFragment.initData();
        mLabelOutOrderDetailsFragment.initScanPresenter();
    }

    /**
     * 重置数据 扫描的数据
     */
    private void resetCaseData() {
        // Takes the summed operQty of the case from getLabelOutCaseUidNum. Only when the case
        // belongs to an order is that sum subtracted from the totals of both the case and the
        // order, before resetLabelOutCase runs in labelBusiness.execute. For example, a case at 12
        // and an order at 40 with a sum of 12 become 0 and 28.
        LabelInCaseUidNum labelInCaseUidNum = BaseAppActivity.labelBusiness.getLabelOutCaseUidNum(mLabelOutCase.getId(), "0");
        if (mLabelOutCase.getLabelOutOrderId() != null && !mLabelOutCase.getLabelOutOrderId().isEmpty()) {
            labelOutOrder.setOperQty(labelOutOrder.getOperQty() - labelInCaseUidNum.getAllOperQty());
            labelOutOrder.setQty(labelOutOrder.getQty() - labelInCaseUidNum.getAllOperQty());
            labelOutOrder.markUpdated();
            mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() - labelInCaseUidNum.getAllOperQty());
            mLabelOutCase.setQty(mLabelOutCase.getQty() - labelInCaseUidNum.getAllOperQty());
            mLabelOutCase.markUpdated();
            BaseAppActivity.labelBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.labelBusiness.resetLabelOutCase(labelOutOrder, mLabelOutCase);
                }
            });
        }
        scanPresenter.initData();
        // Rebuilding the scanner calls refresh, which reloads the duplicate list and both counters
        // from the stored rows.
        initScanPresenter();
        hideLoadingIndicator();
    }

    /**
     * 是否上传case内数据
     */
    private void uploadDialog() {
        // On confirm it passes null, so checkTagsList loads the not-uploaded rows itself.
        Config.showDiaLog(getActivity(), getString(R.string.label_out_order_epc_text_1), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        checkTagsList(null);
                    }
                }, 200, getString(R.string.default_load_uploading));
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 检验数据
     */
    private void checkTagsList(List<LabelOutUid> labelOutUids) {
        // A null or empty list is replaced by the rows of the case still at isUpload "0"; onBack
        // passes its own list, so no second query is made.
        if (!BaseAppActivity.isListNotEmpty(labelOutUids)) {
            labelOutUids = BaseAppActivity.labelBusiness.findLabelOutUidByCaseIdByIsNotUpLoad(mLabelOutCase.getId());
        }
        final List<String> tags = new ArrayList<>();
        for (LabelOutUid labelOutUid : labelOutUids) {
            tags.add(labelOutUid.getEpc());
        }
        // The loading indicator is hidden before the request, because checkTagsData shows its own
        // progress dialog.
        hideLoadingIndicator();
        checkTagsData(tags, labelOutUids);
    }

    /**
     * 上传扫描数据
     */
    private void upLoadData(final List<LabelOutUid> labelOutUids) {
        // Posts the case id and the EPC of every row under the order id. Only on success are the
        // rows and the case marked uploaded; the indicator is hidden on both paths.
        UpLoadLabelOutCaseRequest upLoadLabelOutCaseRequest = getUpLoadLabelOutCaseRequest(mLabelOutCase, labelOutUids);
        BaseAppActivity.requestManager.upLoadLabelOutCase(labelOutOrder.getOrderId(), upLoadLabelOutCaseRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                LabelOutOrderBandCazeResponse uploable = (LabelOutOrderBandCazeResponse) t;
                updateCaseAndUidStatus(labelOutUids, mLabelOutCase);
                showToast(getString(R.string.default_load_upload_success));
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T t) {
                LabelOutOrderBandCazeResponse error = (LabelOutOrderBandCazeResponse) t;
                alertDialogError(error.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 上传指定箱内数据成功后修改标签状态
     */
    private void updateCaseAndUidStatus(final List<LabelOutUid> labelOutUids, final LabelOutCase labelOutCases) {
        // Rows are flagged and marked updated in memory before the write, so updateLabelOutUidIds
        // stores the new flag.
        for (LabelOutUid labelOutUid : labelOutUids) {
            labelOutUid.setIsUpload("1");
            labelOutUid.markUpdated();
        }
        // Status "1" on the case is set together with the row flags and written in the same
        // transaction.
        labelOutCases.setStatus("1");
        labelOutCases.markUpdated();
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.updateLabelOutCase(labelOutCases);
                BaseAppActivity.labelBusiness.updateLabelOutUidIds(labelOutUids);
            }
        });

    }

    @NonNull
    private UpLoadLabelOutCaseRequest getUpLoadLabelOutCaseRequest(LabelOutCase labelOutCase, List<LabelOutUid> labelOutUids) {
        // The request carries the caseId of the case, not its local id, plus the EPC of each row
        // in list order.
        UpLoadLabelOutCaseRequest upLoadLabelOutCaseRequest = new UpLoadLabelOutCaseRequest();
        upLoadLabelOutCaseRequest.setCazeId(labelOutCase.getCaseId());
        List<String> tags = new ArrayList<>();
        for (LabelOutUid labelOutUid : labelOutUids) {
            tags.add(labelOutUid.getEpc());
        }
        upLoadLabelOutCaseRequest.setTags(tags);
        return upLoadLabelOutCaseRequest;
    }

    /**
     * Every action except start/stop is refused with a toast while reading. Start/stop and upload
     * also need a logged-in user.
     */
    @OnClick({R.id.label_box_epc_reset, R.id.iv_close_open, R.id.label_box_epc_back,
            R.id.label_box_epc_result, R.id.label_box_epc_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.label_box_epc_back:
                onBack();
                break;
            case R.id.label_box_epc_reset:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    // The confirm text is formatted with I18n, using the case name.
                    Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_out_order_epc_text_2), mLabelOutCase.getCaseName()), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    resetCaseData();
                                }
                            }, 200, getString(R.string.label_out_order_epc_text_3));
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.label_box_epc_result:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    // Opens LabelBoxEpcDetailsFragment, passing this fragment and the case.
                    add(getActivity(), new LabelBoxEpcDetailsFragment(mLabelOutOrderEpcFragment, mLabelOutCase), true);
                }
                break;
            case R.id.label_box_epc_upload:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else if (Config.getCurrentUser() != null) {
                    uploadDialog();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Keys that Config.setKeyCodeDown accepts act like the scan button. Only the first back
        // press, with repeat count 0, runs onBack; repeats of a held key go to the base class.
        if (Config.setKeyCodeDown(msg)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else {
            // 判断是否点击了后退键
            if (keyCode == KeyEvent.KEYCODE_BACK && msg.getRepeatCount() == 0) {
                onBack();
                return true;
            }
            return super.onKeyDown(keyCode, msg);
        }
    }
}
