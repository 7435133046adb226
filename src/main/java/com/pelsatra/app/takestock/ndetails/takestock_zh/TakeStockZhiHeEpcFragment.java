/*
 * Runs one RFID stock-count task: it reads EPC tags, checks them with the server, stores the
 * accepted ones locally and opens the upload, difference, collection and summary screens.
 * onCreateView waits 500 ms, then calls init, initData and initScanPresenter in that order; this
 * loads the task's stored EPCs into datas and registers the scanner callbacks. The trigger key or
 * the toggle button flips scanFlag. While reading is on, each code not already in tags is added
 * and the counter is refreshed. When reading is switched off, the pending tags go through
 * saveData, saveDatas and screenData in batches of at most 1000. datas holds stored EPCs, tags
 * holds unsaved reads, and the counter shows their sum.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockEpcCollectFragment;
import com.pelsatra.app.takestock.details.TakeStockEpcUpLoadFragment;
import com.pelsatra.app.takestock.details.TakeStockFragment;
import com.pelsatra.app.takestock.details.TakeStockOrderFragment;
import com.pelsatra.app.takestock.diff.TakeStockDiffBarcodeFragment;
import com.pelsatra.app.takestock.diff.TakeStockDiffFragment;
import com.pelsatra.app.utils.OnScanKeyDownListeren;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent details screen and the task arrive through the constructor, not through fragment
 * arguments, which is why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TakeStockZhiHeEpcFragment extends BaseFragment {
    @BindView(R.id.take_stock_epc_back)
    LinearLayout takeStockEpcBack;
    @BindView(R.id.take_stock_epc_diff)
    TextView takeStockEpcDiff;
    @BindView(R.id.take_stock_epc_upload)
    LinearLayout takeStockEpcUpload;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.take_stock_epc_result)
    Button takeStockEpcResult;
    @BindView(R.id.take_stcok_epc_data)
    TextView takeStcokEpcData;
    private static final String TAG = "TakeStockZhiHeEpcFragment";
    /**
     * Set to this in onCreateView and handed to child fragments as their way back to this screen.
     */
    private TakeStockZhiHeEpcFragment instance = null;
    private TakeStockFragment mTakeStockFragment = null;
    /**
     * Codes read during the current session that have not been answered by the server yet; a code
     * leaves this list once its batch's check result arrives.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * EPCs already stored for the task: it starts as the stored list from refresh and grows with
     * each tag that screenData stores.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Message 1 shows stored plus pending reads, e.g. 40 stored EPCs and 3 new reads display 43;
     * no other message code is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvNum.setText(String.valueOf(datas.size() + tags.size()));
            }
        }
    };
    private ScanPresenter scanPresenter;
    /**
     * scanFlag is true while reading is on and is flipped only in scanRFID; falg is set by
     * saveData to tell screenData whether more batches follow.
     */
    private boolean scanFlag = false, falg = false;
    private List<TsOrderEpc> tsOrderUids;
    int size = 0;
    private List<String> mChooseBrands;
    /**
     * The parent screen whose iniData is called when this screen is left through onBack.
     */
    private TakeStockZHDetailsFragment mTakeStockZHDetailsFragment;

    /**
     * 记录当前盘点任务
     */
    private TsOrder tsOrder;

    public TakeStockZhiHeEpcFragment(TakeStockZHDetailsFragment takeStockZHDetailsFragment, TsOrder tsOrder) {
        mTakeStockZHDetailsFragment = takeStockZHDetailsFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_epc_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        scanPresenter = new ScanPresenter(getActivity());
        startProgressDialog(getString(R.string.default_load_loading));
        // Setup runs 500 ms later on the main handler, after the view has been returned, so the
        // loading dialog started above is shown first; initScanPresenter is where it is closed.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(tsOrder);
                initData();
                initScanPresenter();
            }
        }, 500);
        return view;
    }

    public void init(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        // The data-summary button is made visible only when the task has a non-empty source order
        // code; otherwise it keeps its layout visibility.
        if (this.tsOrder.getSourceOrderCode() != null && !this.tsOrder.getSourceOrderCode().isEmpty()) {
            takeStcokEpcData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示任务名称并读取所选品牌
     */
    public void initData() {
        taskName.setText(I18n.getMessage(getString(R.string.take_stock_details_task_code), tsOrder.getTaskName()));
        mChooseBrands = LoginHelper.getChooseBrandsFlag(getActivity());
    }

    /**
     * 初始化参数
     */
    public void initScanPresenter() {
        // refresh replaces datas with the stored EPCs and writes their count to the counter before
        // the presenter receives them through initMap.
        datas = refresh();
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        UserClassType();
        stopProgressDialog(null);
    }

    private void UserClassType() {
        // The key listener toggles reading exactly like the toggle button, and the finish listener
        // receives each decoded code.
        scanPresenter.setListenerProtectModel(new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanRFID();
            }
        }, new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Codes delivered while reading is off are ignored, and only tags is checked for
                // duplicates, so a repeated read in the same session gives no sound and no counter
                // update.
                if (scanFlag) {
                    if (!tags.contains(code)) {
                        tags.add(code);
                        PlaySoundPoolUtils.play(1);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * 获取当前任务的已扫数据
     */
    private List<String> refresh() {
        List<String> specialList = new ArrayList<>();
        //当前盘点任务已保存的EPC
        tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderEpc(tsOrder.getId());
        for (TsOrderEpc tsOrderEpc : tsOrderUids) {
            specialList.add(tsOrderEpc.getEpc());
        }
        tvNum.setText(String.valueOf(specialList.size()));
        return specialList;
    }

    private void scanRFID() {
        // On: navigation buttons are disabled, the label and counter turn yellow and reading
        // starts. Off: reading stops, the colours are restored and, if any reads are pending, they
        // are saved after a 500 ms delay. The buttons are enabled again at once, before the save
        // finishes.
        scanFlag = !scanFlag;
        if (scanFlag) {
            setViewEnabled(false);
            tvOpenClose.setTextColor(getResources().getColor(R.color.logo_yellow));
            tvOpenClose.setText(getString(R.string.default_read_stop_btn));
            tvNum.setTextColor(getResources().getColor(R.color.logo_yellow));
            scanPresenter.startReadRfid(this);
        } else {
            scanPresenter.stopReadRfid();
            tvOpenClose.setTextColor(getResources().getColor(R.color.line_text_color));
            tvOpenClose.setText(getString(R.string.default_read_start_btn));
            tvNum.setTextColor(getResources().getColor(R.color.line_text_color));
            if (tags.size() > 0) {
                showLoadingIndicator(getString(R.string.default_load_save_data));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A copy of tags is passed because saveDatas removes each sent batch from
                        // the list it is given, while tags itself is trimmed separately when each
                        // answer arrives.
                        saveData(new ArrayList<>(tags));
                    }
                }, 500);
            }
            setViewEnabled(true);
        }
    }

    private void setViewEnabled(boolean flag) {
        takeStockEpcBack.setEnabled(flag);
        takeStockEpcResult.setEnabled(flag);
        takeStockEpcUpload.setEnabled(flag);
        takeStockEpcDiff.setEnabled(flag);
    }

    /**
     * 把当次所读的数据分批（每批最多1000条）校验并保存
     */
    private void saveData(List<String> strings) {
        startProgressDialog(getString(R.string.default_load_save_data));
        // Example: 2500 reads send indexes 0 to 999 with falg true; the answer leaves 1500 in the
        // list, the next call sends 1000 more, and the last 500 go with falg false, which ends the
        // chain with the success toast. Up to 1000 reads send the same list as both batch and
        // remainder, so the remainder becomes empty.
        if (strings.size() > 1000) {
            List<String> stringList = strings.subList(0, 1000);
            falg = true;
            saveDatas(stringList, strings);
        } else {
            falg = false;
            saveDatas(strings, strings);
        }
    }

    /**
     * 把当次所读到的数据保存
     */
    private void saveDatas(final List<String> strings, final List<String> data) {
        BaseAppActivity.requestManager.checkSkuTag(strings, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                // tags must be trimmed before data, because in the batched case strings is a
                // subList view of data, and a subList can no longer be read once its backing list
                // has been changed.
                tags.removeAll(strings);
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    data.removeAll(strings);
                    screenData(response.getData(), data);
                } else {
                    // A null or empty answer still goes through screenData with no entries, so
                    // nothing is stored but the order is still written and the batch chain
                    // continues or finishes normally.
                    List<CheckSkuTagResponse.DataBean> skuTagList = new ArrayList<>();
                    data.removeAll(strings);
                    screenData(skuTagList, data);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // On error the batch's codes stay in tags, so they are counted and sent again the
                // next time reading is switched off; no further batches are sent.
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 筛选出返回的接口数据
     *
     * @param list       接口返回的数据
     * @param remainTags 当前请求接口剩余数据
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> list, final List<String> remainTags) {
        final List<TsOrderUid> uidsList = new ArrayList<>();
        final List<String> storedTags = new ArrayList<>();
        size = 0;
        // With the control mode on, only returned tags flagged for unique codes are stored;
        // otherwise every returned tag is. Each stored tag becomes one not-uploaded, non-error row
        // with quantity 1. Tags the server did not return, or that were filtered out here, are
        // dropped, since they already left tags.
        for (CheckSkuTagResponse.DataBean skuTagBean : list) {
            if (LoginHelper.getTakeStockControlMode(getActivity())) {
                if (skuTagBean.isEnableUniqueCode()) {
                    TsOrderUid tsOrderUid = new TsOrderUid();
                    tsOrderUid.setEpc(skuTagBean.getTagValue());
                    tsOrderUid.setIsUpload("0");
                    tsOrderUid.setTsOrderId(tsOrder.getId());
                    tsOrderUid.setQty(1);
                    tsOrderUid.setIsError("0");
                    tsOrderUid.setOperQty(1);
                    tsOrderUid.setEnableUniqueCode("1");
                    uidsList.add(tsOrderUid);
                    storedTags.add(skuTagBean.getTagValue());
                }
            } else {
                TsOrderUid tsOrderUid = new TsOrderUid();
                tsOrderUid.setEpc(skuTagBean.getTagValue());
                tsOrderUid.setIsUpload("0");
                tsOrderUid.setTsOrderId(tsOrder.getId());
                tsOrderUid.setQty(1);
                tsOrderUid.setIsError("0");
                tsOrderUid.setOperQty(1);
                tsOrderUid.setEnableUniqueCode("1");
                uidsList.add(tsOrderUid);
                storedTags.add(skuTagBean.getTagValue());
            }
        }
        // Both order totals grow by the number of rows stored, e.g. 950 stored rows add 950 to qty
        // and to operQty.
        tsOrder.setOperQty(tsOrder.getOperQty() + uidsList.size());
        tsOrder.setQty(tsOrder.getQty() + uidsList.size());
        tsOrder.markUpdated();
        // The database writes run at once in one transaction and finish before the in-memory
        // lists below are updated.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(uidsList);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        // Stored tags now count as saved data, so the next counter update includes them as stored.
        datas.addAll(storedTags);
        // Stored tags are removed from tags here; every sent tag was already removed from tags
        // when its answer arrived.
        tags.removeAll(storedTags);
        // saveData sets falg again for each batch, so the chain ends with the batch of at most
        // 1000 that sends the remainder.
        if (falg) {
            saveData(remainTags);
        } else {
            showToast(getString(R.string.take_stock_details_save_success));
            hideLoadingIndicator();
        }
    }

    /**
     * 展示上传的对话框
     */
    private void showDialogUpLoad() {
        // The counts come from the local database, and the dialog offers uploading all rows or
        // only the rows not yet uploaded.
        TsOrderUidSize uidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        final int upNum = uidSize.getNoUploadSize();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView newData = dialogView.findViewById(R.id.take_stock_upload_epc_text);
        TextView allorData = dialogView.findViewById(R.id.take_stock_upload_epc_all);
        TextView newlyData = dialogView.findViewById(R.id.take_stock_upload_epc_new);
        newData.setText(I18n.getMessage(getString(R.string.take_stock_details_new_data_size), upNum));
        // With nothing new to upload, the option is disabled, and its click handler also checks
        // upNum.
        if (upNum == 0) {
            newlyData.setEnabled(false);
        }
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.show();
        allorData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadData(0);
                alertDialog.dismiss();
            }
        });
        newlyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upNum > 0) {
                    upLoadData(1);
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 上传数据  type:0 上传全部 1 上传新增
     */
    private void upLoadData(int type) {
        scanPresenter.stopReadRfid();
        // A task without an order name opens the order fragment first and passes it the upload
        // type; otherwise the upload fragment opens directly.
        if (tsOrder.getOrderName() == null || tsOrder.getOrderName().isEmpty()) {
            TakeStockOrderFragment takeStockEpcOrderFragment = new TakeStockOrderFragment(instance, type, tsOrder);
            add(getActivity(), takeStockEpcOrderFragment, true);
        } else {
            TakeStockEpcUpLoadFragment takeStockEpcUpLoadFragment = new TakeStockEpcUpLoadFragment(instance, tsOrder, type);
            add(getActivity(), takeStockEpcUpLoadFragment, true);
        }
    }

    /**
     * 根据标志打开差异界面或上传界面
     */
    public void setCurrentFragment(int flag, TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        // 2 is the value the difference button hands to TakeStockOrderFragment, while the upload
        // path passes 0 or 1; any value other than 2 opens the upload fragment with that value as
        // its type.
        if (flag == 2) {
            TakeStockDiffFragment takeStockDiffFragment = new TakeStockDiffFragment(instance, tsOrder, "0");
            add(getActivity(), takeStockDiffFragment, true);
        } else {
            TakeStockEpcUpLoadFragment takeStockEpcUpLoadFragment = new TakeStockEpcUpLoadFragment(instance, tsOrder, flag);
            add(getActivity(), takeStockEpcUpLoadFragment, true);
        }
    }

    @OnClick({R.id.take_stock_epc_back, R.id.take_stock_epc_diff, R.id.take_stock_epc_upload, R.id.iv_close_open,
            R.id.take_stock_epc_result, R.id.take_stcok_epc_data})
    public void onClick(View view) {
        // Clicks that come too fast after the previous one are ignored as a whole.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_epc_back:
                    onBack();
                    break;
                case R.id.take_stock_epc_diff:
                    if (Config.getCurrentUser() != null) {
                        if (tsOrder.getOrderName() == null || tsOrder.getOrderName().isEmpty()) {
                            TakeStockOrderFragment takeStockEpcOrderFragment = new TakeStockOrderFragment(instance, 2, tsOrder);
                            add(getActivity(), takeStockEpcOrderFragment, true);
                        } else {
                            TakeStockDiffBarcodeFragment takeStockDiffFragment = new TakeStockDiffBarcodeFragment(instance, tsOrder, "0");
                            add(getActivity(), takeStockDiffFragment, true);
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.take_stock_epc_upload:
                    if (Config.getCurrentUser() != null) {
                        // The counter text combines stored and pending reads, so the upload dialog
                        // opens when either one is non-zero; "0" means there is nothing at all.
                        if (tvNum.getText().toString().equals("0")) {
                            alertDialogError(getString(R.string.take_stock_details_not_data_scan_data));
                            return;
                        }
                        startProgressDialog(getString(R.string.default_load_loading));
                        // The 200 ms delay lets the loading dialog appear before showDialogUpLoad
                        // queries the database and closes it.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialogUpLoad();
                            }
                        }, 200);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.iv_close_open:
                    scanRFID();
                    break;

                case R.id.take_stcok_epc_data:
                    if (Config.getCurrentUser() != null) {
                        startProgressDialog(getString(R.string.default_load_query));
                        showNumber();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.take_stock_epc_result:
                    // Unlike the other navigation buttons, this one opens its screen without
                    // checking for a logged-in user.
                    TakeStockEpcCollectFragment takeStockEpcCollectFragment = new TakeStockEpcCollectFragment(tsOrder, instance);
                    add(getActivity(), takeStockEpcCollectFragment, true);
                    break;
            }
        }
    }

    /**
     * 获取远端数据
     */
    private void showNumber() {
        BaseAppActivity.requestManager.checkNumber(tsOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockSummaryResponse checkNumberResponse = (TakeStockSummaryResponse) result;
                if (checkNumberResponse != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view_data = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_epc_datalayout, null);
                    TextView firstCountQty = view_data.findViewById(R.id.take_stcok_epc_firstCountQty);
                    TextView confirmQty = view_data.findViewById(R.id.take_stock_epc_confirmQty);
                    TextView diffQty = view_data.findViewById(R.id.take_stcok_epc_diffQty);
                    TextView profitNumber = view_data.findViewById(R.id.take_stock_profile_profit_number);
                    TextView lossNumber = view_data.findViewById(R.id.take_stock_profile_loss_number);
                    LinearLayout profitLoss = view_data.findViewById(R.id.take_stock_profit_loss_linear);
                    /*特定用户类别时开启显示盘亏与盘盈*/
                    if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        profitLoss.setVisibility(View.VISIBLE);
                        lossNumber.setText(String.valueOf(checkNumberResponse.getDishDeficientQty()));
                        profitNumber.setText(String.valueOf(checkNumberResponse.getInventoryProfitQty()));
                    }
                    /*快照数量*/
                    firstCountQty.setText(String.valueOf(checkNumberResponse.getSnapQty()));
                    /*操作数量*/
                    confirmQty.setText(String.valueOf(checkNumberResponse.getOperateQty()));
                    /*差异数量*/
                    diffQty.setText(String.valueOf(checkNumberResponse.getOperateQty() - checkNumberResponse.getSnapQty()));
                    builder.setView(view_data);
                    builder.show();
                }
                // With a null response no dialog is shown, but the progress dialog is still
                // closed.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                TakeStockSummaryResponse checkNumberResponse = (TakeStockSummaryResponse) result;
                alertDialogError(checkNumberResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown" + keyCode + event);
        // The configured scan key toggles reading here, just as the scanner's key listener does.
        if (Config.setKeyCodeDown(event)) {
            scanRFID();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both branches, so while reading is on it only shows a toast and
            // the screen stays open.
            if (scanFlag)
                showToast(getString(R.string.take_stock_details_stop_scan));
            else {
                onBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // After back is passed on to the activity, reading is stopped, the scanner listener is
        // removed and the parent screen is asked to reload its data.
        getActivity().onBackPressed();
        scanPresenter.stopReadRfid();
        scanPresenter.removeListener();
        mTakeStockZHDetailsFragment.iniData();
    }
}
