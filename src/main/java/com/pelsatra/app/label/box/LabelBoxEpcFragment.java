/*
 * Screen for one outbound label case: it shows the case name, the number of distinct tags and the
 * number of error tags, and switches RFID reading on and off from the scan key or a button. Reads
 * are checked against the EPCs already stored for the case, so each tag is counted once. When a
 * reading session stops, its new tags are checked with the server and stored locally as bound or
 * as errors (readOrClose, then checkTags, then saveDataList). Upload runs through a chain of
 * confirmations and server calls: uploadDialog, checkTagsList, checkTagsUid, checkTagsData, an
 * optional unbind step, then upLoadData. scanFlag blocks back, reset, result and upload while
 * reading, and errorQty blocks upload.
 */
package com.pelsatra.app.label.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.app.data.request.CazeSaveTagsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.label.out.LabelOutOrderDetailsFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation silences the lint check that asks fragments for a no-argument constructor, since
 * both constructors here take the parent fragment and the case.
 */
@SuppressLint("ValidFragment")
public class LabelBoxEpcFragment extends BaseFragment {

    @BindView(R.id.label_box_code)
    TextView labelBoxCode;
    @BindView(R.id.label_box_epc_sum)
    TextView labelBoxEpcSum;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;
    /**
     * Set to this in onCreateView and handed to LabelBoxEpcDetailsFragment when the result button
     * opens it.
     */
    private LabelBoxEpcFragment mLabelBoxEpcFragment = null;
    /**
     * Only one of this field and the next is set, depending on which constructor ran; onBack
     * refreshes whichever is non-null.
     */
    private LabelBoxFragment mLabelBoxFragment = null;
    private LabelOutOrderDetailsFragment mLabelOutOrderDetailsFragment = null;
    private LabelOutCase mLabelOutCase;
    private ScanPresenter scanPresenter;
    /**
     * True while reading. Only readOrClose flips it, and back, reset, result and upload refuse to
     * run while it is true.
     */
    private boolean scanFlag = false;
    private Animation anim;
    private Timer mTimer;
    /**
     * Raised on every read callback, even for an empty EPC, and set back to zero by
     * setAnimDuration on each timer tick.
     */
    private int readCount;
    /**
     * Number of distinct EPCs for the case: refresh sets it to the stored count, and each new read
     * adds one.
     */
    private int sumNums = 0;
    /**
     * Stored rows with isError "1", plus the errors added by each save; upload is refused while
     * this is above zero.
     */
    private int errorQty = 0;
    /**
     * New EPCs found in the current reading session, which checkTags gets when reading stops.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Opened from a LabelBoxFragment; onBack calls its initData on return.
     */
    public LabelBoxEpcFragment(LabelBoxFragment mLabelBoxFragment, LabelOutCase mLabel) {
        this.mLabelBoxFragment = mLabelBoxFragment;
        this.mLabelOutCase = mLabel;
    }

    /**
     * Opened from the order details screen; onBack calls its initData on return.
     */
    public LabelBoxEpcFragment(LabelOutOrderDetailsFragment mLabelOutOrderDetailsFragment, LabelOutCase mLabel) {
        this.mLabelOutOrderDetailsFragment = mLabelOutOrderDetailsFragment;
        this.mLabelOutCase = mLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_box_epc_layout, container, false);
        // Views must be bound before init, because init writes the case name into labelBoxCode.
        ButterKnife.bind(this, view);
        mLabelBoxEpcFragment = this;
        init();
        // Starts the 500 ms timer that drives the spin speed; onDestroyView cancels it, and the
        // next onCreateView creates a new one.
        initTask();
        return view;

    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is rebuilt on every resume, so coming back from the details screen rereads
        // the stored EPCs and counters.
        initScanPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so ticks stop once the view is gone; it is nulled so a second destroy
        // skips it.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void init() {
        labelBoxCode.setText(mLabelOutCase.getCaseName());
        readCount = 0;
        // Loaded once per view; only its duration changes later, through setAnimDuration.
        anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    // Spins the scan animation faster while many tags are being read
    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // readCount counts reads since the last tick, because setAnimDuration zeroes it every
                // 500 ms. More than 10 reads in a tick gives a 1000 ms spin, otherwise 5000 ms.
                if (readCount > 10) {
                    // java.util.Timer runs this on its own background thread, not the UI thread.
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    private void setAnimDuration(int duration) {
        // The animation is reset only when the duration actually changes. Example: 12 reads in one
        // tick gives 1000 ms, a second busy tick leaves it running, and a tick with 3 reads
        // switches it to 5000 ms.
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    public void initScanPresenter() {
        // datas starts as the stored EPCs of the case and is also the duplicate set for the read
        // callback, which appends to it. Example: stored {A, B}, reads A, C, C; only the first C
        // is added, and sumNums goes from 2 to 3.
        final List<String> datas = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Counted before the empty check, so empty reads still speed up the spin
                // animation.
                readCount++;
                if (epc.isEmpty()) return;
                boolean ischeck = false;
                // Linear search through every known EPC, so each read costs more as the case
                // fills.
                for (String strings : datas) {
                    if (BaseAppActivity.isStrCompare(strings, epc)) {
                        ischeck = true;
                        break;
                    }
                }
                if (!ischeck) {
                    datas.add(epc);
                    sumNums++;
                    tags.add(epc);
                    // Sound plays only for a tag new to the case; repeat reads are silent.
                    BaseAppActivity.soundUtils.play(1);
                    sumNum.setText(String.valueOf(sumNums));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int key_code) {
                // The scan key needs a logged-in user, or the login screen opens; a case with
                // status "2" refuses reading with a toast.
                if (Config.getCurrentUser() != null) {
                    if (BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")||BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")) {
                        showToast(getString(R.string.label_box_epc_load_text_5));
                    } else {
                        readOrClose();
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    /**
     * Rebuilds both counters from the stored rows: sumNums is the number of rows and errorQty the
     * rows with isError "1". Both are written to the screen before the list is returned.
     */
    private List<String> refresh() {
        List<String> epcs = new ArrayList<>();
        List<LabelOutUid> mLabelOutUid = BaseAppActivity.labelBusiness.findLabelOutUidByCaseId(mLabelOutCase.getId());
        errorQty = 0;
        for (LabelOutUid mLabelOutUids : mLabelOutUid) {
            epcs.add(mLabelOutUids.getEpc());
            if (mLabelOutUids.getIsError().equals("1")) {
                errorQty++;
            }
        }
        // Replaces any count built up by earlier reads, so a rebuilt presenter always starts from
        // what is stored.
        sumNums = epcs.size();
        sumNum.setText(String.valueOf(sumNums));
        labelBoxEpcSum.setText(String.valueOf(errorQty));
        return epcs;
    }

    private void readOrClose() {
        // Single toggle shared by the scan key, onKeyDown and the iv_close_open button; each call
        // starts or stops, depending on the previous state.
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Cleared on start rather than stop, so tags holds exactly one session's reads when
            // checkTags runs; checkTags gets a copy, so a check still pending keeps its own tags.
            tags.clear();
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(LabelBoxEpcFragment.this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // A session that found no new tags makes no server call on stop.
            if (tags.size() > 0) {
                checkTags(new ArrayList<>(tags));
            }
        }
    }

    /**
     * Tags that the server returns are recorded as bound (isError "0"). Everything else read is
     * recorded as an error. datas is a copy of the session's tags, so removeAll leaves the session
     * list alone.
     */
    private void checkTags(final List<String> datas) {
        // Both result branches hide this indicator and pass saveDataList to
        // showLoadingIndicatorlong with the save-data message.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(datas, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CheckSkuTagResponse mBaseResponse = (CheckSkuTagResponse) t;
                final List<String> unBindEpc = new ArrayList<>();
                // A null or empty response leaves unBindEpc empty, so every session tag is stored
                // as an error. Example: session {A, B, C} with the server returning only A stores
                // A as "0" and B and C as "1", and errorQty grows by 2.
                if (mBaseResponse != null && mBaseResponse.getData() != null
                        && mBaseResponse.getData().size() > 0) {
                    for (CheckSkuTagResponse.DataBean mDataBean : mBaseResponse.getData()) {
                        unBindEpc.add(mDataBean.getTagValue());
                    }
                    datas.removeAll(unBindEpc);
                    hideLoadingIndicator();
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveDataList(unBindEpc, datas);
                        }
                    }, 200, getString(R.string.default_load_save_data));
                } else {
                    hideLoadingIndicator();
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
                // The error result is cast to CheckSkuTagResponse, and its getError text is shown
                // in an alert.
                CheckSkuTagResponse mBaseResponse = (CheckSkuTagResponse) t;
                alertDialogError(mBaseResponse.getError());
                hideLoadingIndicator();
                // Tags that were not saved are dropped from the duplicate list so they can be read again.
                initScanPresenter();
            }
        });

    }

    private void saveDataList(final List<String> unBindEpc, final List<String> datas) {
        // One row per EPC, each with operQty 1, isUpload "0", and the case and order ids of the
        // current case.
        final List<LabelOutUid> labelOutUids = new ArrayList<>();
        for (String strings : unBindEpc) {
            LabelOutUid mLabelOutUid = new LabelOutUid();
            mLabelOutUid.setOperQty(1);
            mLabelOutUid.setEpc(strings);
            mLabelOutUid.setIsUpload("0");
            mLabelOutUid.setLabelOutCaseId(mLabelOutCase.getId());
            mLabelOutUid.setLabelOutOrderId(mLabelOutCase.getLabelOutOrderId());
            mLabelOutUid.setIsError("0");
            labelOutUids.add(mLabelOutUid);
        }
        for (String strings : datas) {
            LabelOutUid mLabelOutUid = new LabelOutUid();
            mLabelOutUid.setOperQty(1);
            mLabelOutUid.setEpc(strings);
            mLabelOutUid.setIsUpload("0");
            mLabelOutUid.setLabelOutCaseId(mLabelOutCase.getId());
            mLabelOutUid.setLabelOutOrderId(mLabelOutCase.getLabelOutOrderId());
            mLabelOutUid.setIsError("1");
            labelOutUids.add(mLabelOutUid);
        }
        // Both case counters grow by every row saved, bound or error. Example: 1 bound and 2 error
        // tags add 3 to operQty and to qty.
        mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() + labelOutUids.size());
        mLabelOutCase.setQty(mLabelOutCase.getQty() + labelOutUids.size());
        // The database write runs through labelBusiness.execute, at once in one transaction, and
        // finishes before the counters below update on the calling thread.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.saveLabelOutUidList(labelOutUids);
                BaseAppActivity.labelBusiness.updateLabelOutCase(mLabelOutCase);
            }
        });
        // Only error rows raise errorQty; sumNums was already raised while reading.
        errorQty += datas.size();
        labelBoxEpcSum.setText(String.valueOf(errorQty));
        hideLoadingIndicator();
    }

    /**
     * Second server check, done at upload time over the case's not-yet-uploaded rows rather than a
     * reading session's tags.
     */
    private void checkTagsData(final List<String> epcs, final List<LabelOutUid> labelOutUids) {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                final CheckSkuTagResponse mBaseResponse = (CheckSkuTagResponse) t;
                if (mBaseResponse != null && mBaseResponse.getData() != null
                        && mBaseResponse.getData().size() > 0) {
                    // Only returned entries with a non-empty barcode are collected for unbinding;
                    // entries without a barcode are ignored.
                    List<String> unBindEpc = new ArrayList<>();
                    for (CheckSkuTagResponse.DataBean mDataBean : mBaseResponse.getData()) {
                        if (BaseAppActivity.isStrNotEmpty(mDataBean.getBarcode())) {
                            unBindEpc.add(mDataBean.getTagValue());
                        }
                    }
                    hideLoadingIndicator();
                    // If none need unbinding, upload goes straight on, just as it does for a null
                    // or empty response.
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
                    hideLoadingIndicator();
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
                CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) t;
                // On error nothing is uploaded and no local status changes.
                alertDialogError(mCheckSkuTagResponse.getError());
                hideLoadingIndicator();
            }
        });
    }


    private void labelUnBindDialog(final List<String> unBindEpc, final List<LabelOutUid> labelOutUids) {
        // The message is filled in with the number of tags to unbind.
        Config.showDiaLog(getActivity(),
                I18n.getMessage(getString(R.string.label_box_epc_load_text_1), unBindEpc.size()), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        labelUnBind(unBindEpc, labelOutUids);
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        // Cancelling stops the upload; the rows stay not uploaded.
                        alertDialog.dismiss();
                        hideLoadingIndicator();
                    }
                });
    }

    private void labelUnBind(final List<String> unBindEpc, final List<LabelOutUid> labelOutUids) {
        showLoadingIndicator(getString(R.string.default_load_untieding));
        // Upload goes on only after unbinding succeeds.
        BaseAppActivity.requestManager.unbinding(unBindEpc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse mBaseResponse = (BaseResponse) t;
                hideLoadingIndicator();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        upLoadData(labelOutUids);
                    }
                }, 200, getString(R.string.default_load_uploading));
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse mBaseResponse = (BaseResponse) t;
                alertDialogError(mBaseResponse.getError());
                // On failure the error sound plays and the chain stops, so nothing is uploaded.
                BaseAppActivity.soundUtils.playErrorSound();
                hideLoadingIndicator();
            }
        });
    }

    private void onBack() {
        // Leaving is refused while reading, so the reader is never left running.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // Mode is set to 0 before leaving, and the parent's initData runs after onBackPressed
            // so the parent's view shows the updated case.
            scanPresenter.setMode(0);
            getActivity().onBackPressed();
            if (mLabelOutOrderDetailsFragment != null) {
                mLabelOutOrderDetailsFragment.initData();
            }
            if (mLabelBoxFragment != null) {
                mLabelBoxFragment.initData();
            }
        }
    }

    private void resetCaseData() {
        // The total operQty of the case's rows, fetched with the "0" argument, is taken off both
        // operQty and qty.
        LabelInCaseUidNum labelOutCaseUidNum = BaseAppActivity.labelBusiness.getLabelOutCaseUidNum(mLabelOutCase.getId(), "0");
        mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() - labelOutCaseUidNum.getAllOperQty());
        mLabelOutCase.setQty(mLabelOutCase.getQty() - labelOutCaseUidNum.getAllOperQty());
        mLabelOutCase.markUpdated();
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Database work runs through labelBusiness.execute at once, in one transaction, so
                // initScanPresenter below reads the counters after the reset.
                BaseAppActivity.labelBusiness.resetLabelOutCase(null, mLabelOutCase);
            }
        });
        // initData runs on the old presenter, then initScanPresenter builds a new one; its refresh
        // recounts sumNums and errorQty from what is stored after the reset.
        scanPresenter.initData();
        initScanPresenter();
        hideLoadingIndicator();
    }

    @OnClick({R.id.label_box_epc_back, R.id.label_box_epc_reset, R.id.label_box_epc_result, R.id.label_box_epc_upload,
            R.id.iv_close_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_box_epc_back:
                onBack();
                break;
            // Reset needs reading stopped, a status other than "2", and a confirmation that names
            // the case.
            case R.id.label_box_epc_reset:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                if (BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")||BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")) {
                    showToast(getString(R.string.label_box_epc_load_text_5));
                    return;
                }
                Config.showDiaLog(getActivity(),
                        I18n.getMessage(getString(R.string.label_box_epc_load_text_6), mLabelOutCase.getCaseName()), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                showLoadingIndicatorlong(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetCaseData();
                                    }
                                }, 200, getString(R.string.label_box_epc_load_text_7)
                                );
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                break;
            case R.id.label_box_epc_result:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                // The details screen gets this fragment and the case; onResume rebuilds the
                // presenter when it returns.
                add(getActivity(), new LabelBoxEpcDetailsFragment(mLabelBoxEpcFragment, mLabelOutCase), true);
                break;
            case R.id.label_box_epc_upload:
                // Upload needs reading stopped, a logged-in user, no error tags and a status other
                // than "2", checked in that order, before the confirmation dialog opens.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                if (Config.getCurrentUser() != null) {
                    // Any stored or newly saved error tag blocks upload until a reset clears it.
                    if (errorQty > 0) {
                        alertDialogError(getString(R.string.label_box_epc_load_text_8));
                        return;
                    }
                    if (BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")||BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")) {
                        showToast(getString(R.string.label_box_epc_load_text_5));
                        return;
                    }
                    uploadDialog();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    if (BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")||BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")) {
                        showToast(getString(R.string.label_box_epc_load_text_5));
                        return;
                    }
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    private void uploadDialog() {
        Config.showDiaLog(getActivity(), getString(R.string.label_box_epc_load_text_2), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        checkTagsList();
                    }
                }, 200, getString(R.string.label_box_epc_load_text_3));
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }


    private void checkTagsList() {
        // Only rows of this case not yet uploaded are sent.
        final List<LabelOutUid> labelOutUids = BaseAppActivity.labelBusiness.findLabelOutUidByCaseIdByIsNotUpLoad(mLabelOutCase.getId());
        // A case whose operQty is any value other than 250 needs one more confirmation; the
        // indicator is hidden first so the dialog can be seen. With exactly 250 the chain goes on
        // without asking.
        if (mLabelOutCase.getOperQty() != 250) {
            hideLoadingIndicator();
            Config.showDiaLog(getActivity(), getString(R.string.label_box_epc_load_text_4), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    checkTagsUid(labelOutUids);
                }

                @Override
                public void onDiaLogCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        } else {
            checkTagsUid(labelOutUids);
        }
    }

    private void checkTagsUid(final List<LabelOutUid> labelOutUids) {
        List<String> epcs = new ArrayList<>();
        for (LabelOutUid mLabelOutUid : labelOutUids) {
            epcs.add(mLabelOutUid.getEpc());
        }
        // With no rows left to upload, a toast replaces the server check.
        if (BaseAppActivity.isListNotEmpty(epcs)) {
            checkTagsData(epcs, labelOutUids);
        } else {
            showToast(getString(R.string.default_error_not_new_data_upload));
            hideLoadingIndicator();
        }
    }

    private void upLoadData(final List<LabelOutUid> labelOutUids) {
        CazeSaveTagsRequest mCazeSaveTagsRequest = getCazeSaveTagsRequest(labelOutUids);
        // Tags go to the case's caseId. On error the rows keep isUpload "0", so the next upload
        // sends them again.
        BaseAppActivity.requestManager.labeloutCaseSaveTags(mLabelOutCase.getCaseId(), mCazeSaveTagsRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                final BaseResponse mBaseResponse = (BaseResponse) t;
                // Local rows and the case are marked only after the server accepts the tags.
                updateCaseAndUidStatus(labelOutUids, mLabelOutCase);
                BaseAppActivity.soundUtils.play(5);
                showToast(getString(R.string.default_load_upload_success));
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse mBaseResponse = (BaseResponse) t;
                alertDialogError(mBaseResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void updateCaseAndUidStatus(final List<LabelOutUid> labelOutUids, final LabelOutCase mLabelOutCase) {
        for (LabelOutUid mLabelOutUids : labelOutUids) {
            // Each row passed in gets isUpload "1" and is marked updated before the batch write
            // below.
            mLabelOutUids.setIsUpload("1");
            mLabelOutUids.markUpdated();
        }
        // The case is given status "1" once its tags are uploaded.
        mLabelOutCase.setStatus("1");
        mLabelOutCase.markUpdated();
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.updateLabelOutCase(mLabelOutCase);
                BaseAppActivity.labelBusiness.updateLabelOutUidIds(labelOutUids);
            }
        });
    }

    @NonNull
    private CazeSaveTagsRequest getCazeSaveTagsRequest(List<LabelOutUid> labelOutUids) {
        CazeSaveTagsRequest mCazeSaveTagsRequest = new CazeSaveTagsRequest();
        // Position id and type come from LoginHelper for the current activity.
        mCazeSaveTagsRequest.setPositionId(LoginHelper.getPositionId(getActivity()));
        mCazeSaveTagsRequest.setPositionType(LoginHelper.getPositionType(getActivity()));
        List<String> epcs = new ArrayList<>();
        for (LabelOutUid mLabelOutUid : labelOutUids) {
            epcs.add(mLabelOutUid.getEpc());
        }
        // Tags are sent in the same order as the rows.
        mCazeSaveTagsRequest.setTags(epcs);
        return mCazeSaveTagsRequest;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts acts as the scan trigger, with the same login
        // and status checks as iv_close_open, and the event is always consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                if (BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")||BaseAppActivity.isStrCompare(mLabelOutCase.getStatus(), "2")) {
                    showToast(getString(R.string.label_box_epc_load_text_5));
                    return true;
                }
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back press goes to onBack; repeats from a held key fall through
                // to the superclass.
                if (event.getRepeatCount() == 0) {
                    onBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
