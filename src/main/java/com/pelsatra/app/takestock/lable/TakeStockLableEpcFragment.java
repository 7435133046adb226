/*
 * Runs the RFID label stock-take screen for one order: it starts and stops the reader, collects
 * the distinct EPCs read during a session, and on stop looks them up on the server and stores one
 * local record per EPC with a status code. Counts by status are read back from the local store.
 * The running total is the saved EPCs plus the unsaved session reads. Uploading sends the order's
 * stored EPCs in chunks of 2000, starting each request from the previous one's success callback,
 * with shared counters carrying the progress between chunks. Scanning must be stopped before
 * leaving or opening the result screen.
 */
package com.pelsatra.app.takestock.lable;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is built with its parent fragment and order through a constructor instead of
 * arguments, so Android lint's check for fragments needing a no-argument constructor is
 * suppressed.
 */
@SuppressLint("ValidFragment")
public class TakeStockLableEpcFragment extends BaseFragment {
    @BindView(R.id.take_stock_labe_epc_back)
    LinearLayout takeStockLabeEpcBack;
    @BindView(R.id.take_stock_labe_open)
    ImageView takeStockLabeOpen;
    @BindView(R.id.take_stock_labe_open_close)
    TextView takeStockLabeOpenClose;
    @BindView(R.id.take_stock_labe_rotate)
    ImageView takeStockLabeRotate;
    @BindView(R.id.take_stock_labe_epc_upload)
    LinearLayout takeStockLabeEpcUpload;
    @BindView(R.id.take_stock_labe_num)
    TextView takeStockLabeNum;
    @BindView(R.id.task_stock_labe_name)
    TextView taskStockLabeName;
    @BindView(R.id.take_stock_labe_epc_result)
    Button takeStockLabeEpcResult;
    /*软件有 硬件没有*/
    @BindView(R.id.take_stock_lable_soft_num)
    TextView takeStockLableSoftNum;
    /*异常标签*/
    @BindView(R.id.take_stock_lable_abnormal_num)
    TextView takeStockLableAbnormalNum;
    /*正常标签*/
    @BindView(R.id.take_stock_lable_hard_num)
    TextView takeStockLableHardNum;

    /**
     * Created in initScanPresenter; it hands each EPC read to the OnFinish callback and calls
     * scanRFID when the scan key is pressed.
     */
    private ScanPresenter scanPresenter;

    // 是否在读取RFID
    private boolean scanFlag = false;
    private TsOrder tsOrder;
    /**
     * Local records loaded by iniData and handed as they are to the result fragment, so they
     * reflect the last iniData run, which also follows every save.
     */
    List<TsOrderUid> allTsUid = new ArrayList<>();
    //本次盘点到的标签
    private List<String> tags = new ArrayList<>();
    //此前扫描过的标签
    private List<String> datas = new ArrayList<>();

    /**
     * Rows last read by refresh; only their EPC strings are kept, in datas.
     */
    private List<TsOrderEpc> tsOrderUids;
    /**
     * Rows picked for the current upload; each chunk is a sublist of this list at offset index *
     * uploadEpcNum, so the list must stay unchanged until the chunked upload ends.
     */
    private List<TsOrderUidEpc> tsOrderUidEpcs;

    private TakeStockLableFragment mTakeStockLableFragment;
    /**
     * Holds this fragment once its view exists; it is passed to the child fragments opened for the
     * result and order screens.
     */
    private TakeStockLableEpcFragment instance;

    /**
     * The parent is kept so onBack can make it reload, and the order supplies the id used by every
     * local query and upload.
     */
    public TakeStockLableEpcFragment(TakeStockLableFragment mTakeStockLableFragment, TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        this.mTakeStockLableFragment = mTakeStockLableFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_lable_epc_layout, container, false);
        ButterKnife.bind(this, view);
        // Binding must come before iniData and initScanPresenter, because both write to bound
        // views (the counts, task name and total).
        instance = this;
        iniData();
        initScanPresenter();
        return view;
    }

    private void iniData() {
        taskStockLabeName.setText(I18n.getMessage(getString(R.string.take_stock_details_task_code), tsOrder.getTaskName()));
        // The query and the TextView updates run together in one posted task on the main handler,
        // so the views are set on the UI thread.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                allTsUid = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                int soft = 0;
                int abnormal = 0;
                int hard = 0;
                // Each record counts under the status saveData gave it: "0" for looked-up
                // recyclable tags, "1" for looked-up non-recyclable ones, "2" for tags the query
                // did not return; records with any other value are not counted.
                for (TsOrderUid entity : allTsUid) {
                    //本地无 硬件有
                    if (entity.getIsError().equals("0")) {
                        hard++;
                    }
                    //本地有硬件无
                    if (entity.getIsError().equals("1")) {
                        soft++;
                    }
                    //异常
                    if (entity.getIsError().equals("2")) {
                        abnormal++;
                    }
                }

                takeStockLableSoftNum.setText(soft + "");
                takeStockLableAbnormalNum.setText(abnormal + "");
                takeStockLableHardNum.setText(hard + "");
            }
        });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // datas is filled from the local store before initMap receives it, so the presenter starts
        // with the EPCs already saved for this order.
        datas = refresh();
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        // The first listener gets each read and the second toggles scanning from the hardware scan
        // key.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String barCode) {
                if (scanFlag) {
                    // Reads are kept only while scanFlag is on, and a repeat read is ignored only
                    // if the EPC is already in this session's tags.
                    if (!tags.contains(barCode)) {
                        tags.add(barCode);
                        PlaySoundPoolUtils.play(1);
                        // The total is updated by a message to mHandler rather than set directly
                        // inside this callback.
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }

        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                scanRFID();
            }
        });
        stopProgressDialog(null);
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * fragment; message 1 refreshes the total.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For example, 30 saved EPCs plus 5 new reads shows 35.
                takeStockLabeNum.setText(datas.size() + tags.size() + "");
            }
        }
    };

    /**
     * Reads every EPC stored for the order, shows how many there are as the starting total, and
     * returns them as the new datas list.
     */
    private List<String> refresh() {
        List<String> mList = new ArrayList<>();
        tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderEpc(tsOrder.getId());
        for (TsOrderEpc mTsOrderUid : tsOrderUids) {
            mList.add(mTsOrderUid.getEpc());
        }
        takeStockLabeNum.setText(String.valueOf(mList.size()));
        return mList;
    }

    /**
     * Each call flips scanFlag. Starting disables back, result and upload and starts the reader.
     * Stopping restores the colours and, if anything new was read, queries and saves it.
     */
    private void scanRFID() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            //开始
            setViewEnabled(false);
            takeStockLabeOpenClose.setTextColor(getResources().getColor(R.color.logo_yellow));
            takeStockLabeOpenClose.setText(getString(R.string.default_read_stop_btn));
            takeStockLabeNum.setTextColor(getResources().getColor(R.color.logo_yellow));
            scanPresenter.startReadRfid(this);
        } else {
            //关闭
            scanPresenter.stopReadRfid();
            takeStockLabeOpenClose.setTextColor(getResources().getColor(R.color.line_text_color));
            takeStockLabeOpenClose.setText(getString(R.string.default_read_start_btn));
            takeStockLabeNum.setTextColor(getResources().getColor(R.color.line_text_color));
            if (tags.size() > 0) {
                // The lookup starts 500 ms after the save indicator appears, and the progress
                // dialog is shown before searchEpcList sends the request.
                showLoadingIndicator(getString(R.string.default_load_save_data));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startProgressDialog(getString(R.string.default_load_query));
                        searchEpcList();
                    }
                }, 500);
            }
            // The buttons come back right away, before the delayed query and save have finished.
            setViewEnabled(true);
        }
    }

    /**
     * Holds the server's answer for the current lookup; searchEpcList clears it first so earlier
     * lookups do not add extra records.
     */
    List<SkuTagListResponse.DataBean> mList = new ArrayList<>();

    private void searchEpcList() {
        mList.clear();
        BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                SkuTagListResponse response = (SkuTagListResponse) result;
                // Both branches save, so an empty answer still stores every session read, each as
                // status "2".
                if (response.getData() != null && response.getData().size() > 0) {
                    mList.addAll(response.getData());
                    saveData(mList);
                } else {
                    //查询的时候没有出来数据也直接保存
                    saveData(mList);
                }
            }

            // On error nothing is saved and tags keeps the reads, so the next stop sends them
            // again together with any new reads.
            @Override
            public <T> void onRequestError(T result) {
                SkuTagListResponse response = (SkuTagListResponse) result;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    private void setViewEnabled(boolean enabled) {
        takeStockLabeEpcBack.setEnabled(enabled);
        takeStockLabeEpcResult.setEnabled(enabled);
        takeStockLabeEpcUpload.setEnabled(enabled);
    }

    /**
     * Example: tags [A, B, C], server returns A recyclable and B not; records A "0", B "1", C "2"
     * are built, A and B move to datas and then C, and the order's qty and operQty each grow by 3.
     */
    private void saveData(List<SkuTagListResponse.DataBean> mList) {
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        for (SkuTagListResponse.DataBean mDataBean : mList) {
            // Only EPCs that were still in tags move to datas; a returned EPC is recorded either
            // way.
            if (tags.remove(mDataBean.getEpc())) {
                datas.add(mDataBean.getEpc());
            }
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setEpc(mDataBean.getEpc());
            //没有上传
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            if (mDataBean.isRecyclable()) {
                tsOrderUid.setIsError("0");
            } else {
                tsOrderUid.setIsError("1");
            }
            tsOrderUid.setOperQty(1);
            //查询出来了都是可以
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }

        //没有上传过返回过 的EPC 为异常标签
        for (String epc : tags) {
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setEpc(epc);
            //没有上传
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            //异常标签
            tsOrderUid.setIsError("2");
            tsOrderUid.setOperQty(1);
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }
        // Both order totals grow by the number of records built in this save, returned and
        // leftover together.
        tsOrder.setOperQty(tsOrder.getOperQty() + tsOrderUids.size());
        tsOrder.setQty(tsOrder.getQty() + tsOrderUids.size());
        tsOrder.markUpdated();
        // The database writes run at once in one transaction, so they have finished before the
        // success toast and the count refresh below.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        showToast(getString(R.string.take_stock_details_save_success));
        // Leftover EPCs join datas as well, so after the save the session list is empty and the
        // total is unchanged.
        datas.addAll(tags);
        tags.clear();
        // Recounts the status totals from the local store and reloads allTsUid.
        iniData();
        hideLoadingIndicator();
    }

    @OnClick({R.id.take_stock_labe_epc_back, R.id.take_stock_labe_open,
            R.id.take_stock_labe_epc_upload, R.id.take_stock_labe_epc_result})
    public void onClick(View view) {
        // Clicks that come too fast after the previous one are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_labe_open:
                    //开始扫描
                    scanRFID();
                    break;
                case R.id.take_stock_labe_epc_back:
                    onBack();
                    break;
                case R.id.take_stock_labe_epc_upload:
                    //上传
                    if (Config.getCurrentUser() != null) {
                        // The check reads the shown total, which counts saved EPCs plus unsaved
                        // session reads.
                        if (takeStockLabeNum.getText().toString().equals("0")) {
                            alertDialogError(getString(R.string.take_stock_details_not_data_scan_data));
                        } else {
                            startProgressDialog(getString(R.string.default_load_loading));
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialogUpLoad();
                                }
                            }, 200);
                        }
                    } else {
                        // Without a current user, upload opens login instead.
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.take_stock_labe_epc_result:
                    //盘点结果
                    if (!scanFlag) {
                        // The result screen receives allTsUid as last loaded, and only when
                        // scanning is off.
                        add(getActivity(), new TakeStockLableCollectFragment(tsOrder, instance, allTsUid), true);

                    } else {
                        showToast(getString(R.string.take_stock_details_stop_scan));
                    }
                    break;
            }
        }
    }

    /**
     * Reads how many of the order's records are not yet uploaded, then offers to upload all of
     * them (flag 0) or only the new ones (flag 1).
     */
    private void showDialogUpLoad() {
        TsOrderUidSize tsOrderUidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        final int upNum = tsOrderUidSize.getNoUploadSize();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView takeStockUploadText = (TextView) view.findViewById(R.id.take_stock_upload_epc_text);
        TextView upLoadAlll = (TextView) view.findViewById(R.id.take_stock_upload_epc_all);
        TextView upLoadNew = (TextView) view.findViewById(R.id.take_stock_upload_epc_new);
        //未上传数据
        takeStockUploadText.setText(I18n.getMessage(getString(R.string.take_stock_details_new_data_size), upNum));
        // With no new records the "new" button is disabled, and its click handler also checks
        // upNum, so flag 1 is never sent with nothing to upload.
        if (upNum == 0) {
            upLoadNew.setEnabled(false);
        }
        mBuilder.setView(view);
        final AlertDialog show = mBuilder.show();

        upLoadAlll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传全部
                choiseOrder(0);
                show.dismiss();
            }
        });
        upLoadNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upNum > 0) {
                    //上传新增
                    choiseOrder(1);
                    show.dismiss();
                }
            }
        });
    }

    /**
     * An order without a name opens the order fragment first; otherwise the upload starts at once
     * with the chosen flag.
     */
    private void choiseOrder(int upLoadFlag) {
        if (tsOrder.getOrderName() == null || tsOrder.getOrderName().equals("")) {
            TakeStockLableOrderFrg mFrg = new TakeStockLableOrderFrg(instance, tsOrder);
            add(getActivity(), mFrg, true);
        } else {
            upLoadInfo(upLoadFlag, tsOrder);
        }
    }

    /**
     * Loads the records for the flag and resets the shared counters, so a new upload never
     * continues the offsets or totals of an earlier one.
     */
    public void upLoadInfo(int upLoadFlag, TsOrder mTsOrder) {
        this.tsOrderUidEpcs = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidEpcByOrderId(mTsOrder.getId(), upLoadFlag);
        if (tsOrderUidEpcs.size() >= 0) {
            allSize = tsOrderUidEpcs.size();
            // 每次重新上传时从头计数
            index = 0;
            uploadNum = 0;
            successNum = 0;
            errorNum = 0;
            upLoadTakeStockEpcs(upLoadFlag, tsOrderUidEpcs, tsOrderUidEpcs.size());
        } else {
            //没有可以上传的数据
            alertDialogError(getString(R.string.default_error_not_new_data_upload));
        }
    }

    /**
     * Chunk size, count of chunks already sent in full, total records in this upload, and running
     * totals of records sent, accepted and rejected.
     */
    private int uploadEpcNum = 2000;
    private int index = 0;
    private int allSize = 0;
    private int uploadNum = 0;
    private int successNum = 0;
    private int errorNum = 0;

    /**
     * Example for 4500 records: 4500 > 2000 sends [0, 2000) with index 1; next list is [2000,
     * 4500), 2500 > 2000 sends its first 2000 with index 2; next is [4000, 4500), 500 records sent
     * as the last chunk.
     */
    private void upLoadTakeStockEpcs(final int upLoadFlag, final List<TsOrderUidEpc> uploadTsOrderUid, final int listSize) {
        // The progress text shows index * 2000 before index is increased, so the example above
        // shows 0, 2000 and 4000 of 4500.
        showLoadingIndicatorlong(I18n.getMessage(getString(R.string.take_stock_details_upload_data), index * uploadEpcNum, allSize), 80000);
        if (listSize > uploadEpcNum) {
            index++;
            List<TsOrderUidEpc> mList = uploadTsOrderUid.subList(0, uploadEpcNum);
            // true marks a full chunk that will be followed by more; false marks the last chunk,
            // whose success finishes the upload.
            upLoadData(upLoadFlag, mList, true);
        } else {
            upLoadData(upLoadFlag, uploadTsOrderUid, false);
        }
    }

    private void upLoadData(final int upLoadFlag, final List<TsOrderUidEpc> uploadTsOrderUid, final boolean upFalg) {
        List<String> mSkuList = new ArrayList<>();
        for (TsOrderUidEpc tsOrderUid : uploadTsOrderUid) {
            mSkuList.add(tsOrderUid.getEpc());
        }

        BaseAppActivity.requestManager.uploadLableTakeStockEpcs(mSkuList, tsOrder, SettingHelper.getCheckCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final BaseResponse mBaseResponse = (BaseResponse) result;
                // The counters and the next step move forward only when the response carries a
                // non-empty success count.
                if (mBaseResponse.getSuccess() != null && !mBaseResponse.getSuccess().isEmpty()) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadNum += uploadTsOrderUid.size();
                            // The server's success string is parsed as the accepted count; records
                            // sent but not accepted are added to errorNum.
                            successNum += Integer.parseInt(mBaseResponse.getSuccess());
                            errorNum += uploadTsOrderUid.size() - Integer.parseInt(mBaseResponse.getSuccess());
                            if (!upFalg) {
                                updateData(upLoadFlag, successNum);
                            } else {
                                hideLoadingIndicator();
                                // The next sublist starts right after the chunks already sent,
                                // measured in the full tsOrderUidEpcs list.
                                List<TsOrderUidEpc> allMes = tsOrderUidEpcs.subList(index * uploadEpcNum, allSize);
                                upLoadTakeStockEpcs(upLoadFlag, allMes, allMes.size());
                            }
                        }
                    });
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                final BaseResponse mBaseResponse = (BaseResponse) result;
                // A failed full chunk takes index back one step so that "continue" restarts at
                // that chunk; a failed last chunk leaves index as it is, which already points at
                // it.
                if (upFalg && index > 0) {
                    index--;
                }
                dialogError(upLoadFlag, mBaseResponse.getError(), uploadTsOrderUid);
            }
        });
    }

    private void dialogError(final int upLoadFlag, String error, final List<TsOrderUidEpc> uploadTsOrderUid) {
        hideLoadingIndicator();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(error);
        // An error containing the finished-status text only offers to go back; any other error
        // also offers to resend from the failed chunk.
        if (error.contains(getString(R.string.take_stock_details_is_stuts_finish))) {
            dialog.setPositiveButton(getString(R.string.take_stock_details_back_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setNegativeButton(getString(R.string.take_stock_details_continue_submit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<TsOrderUidEpc> allMes = tsOrderUidEpcs.subList(index * uploadEpcNum, allSize);
                    upLoadTakeStockEpcs(upLoadFlag, allMes, allMes.size());
                }
            });
            dialog.setPositiveButton(getString(R.string.take_stock_details_back_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Marks the order status "1" and stores the accepted count, then saves the order and updates
     * its records through the business layer.
     */
    private void updateData(final int upLoadFlag, int successNum) {
        tsOrder.setStatus("1");
        // Flag 0 replaces the stored success count with this upload's total; flag 1 adds it to the
        // earlier count.
        if (upLoadFlag == 0) {
            //全部上传成功的数量
            tsOrder.setUpSucceed(successNum);
        } else {
            //上传新增，加上之前上传成功的数量在上传成功
            int currentSucceed = tsOrder.getUpSucceed() + successNum;
            tsOrder.setUpSucceed(currentSucceed);
        }
        tsOrder.markUpdated();
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsByOrderId(tsOrder.getId());
            }
        });
        // The success toast and hiding the indicator come 200 ms after the save is handed off.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.default_load_upload_success));
                hideLoadingIndicator();
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {  // 扫描RFID
            scanRFID();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /***
     * 未开始扫描并且扫到了数据，返回-- 盘点详情
     */
    private void onBack() {
        // Leaving is refused while the reader is on.
        if (scanFlag) {
            showToast(getString(R.string.take_stock_details_stop_scan));
            return;
        }

        // The parent reloads its data and the presenter listener is removed before the activity
        // pops this fragment.
        mTakeStockLableFragment.initData();
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }
}
