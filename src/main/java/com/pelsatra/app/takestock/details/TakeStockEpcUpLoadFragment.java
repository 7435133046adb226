/*
 * Sends the stored EPC reads of one stocktaking order to the server in batches of 2000 and shows
 * running counts and a circular progress bar. onCreateView defers initData, which loads the rows
 * and hands them to upLoadTakeStockEpcs; that method picks the next batch for upLoadData, whose
 * callback either feeds the remainder back to upLoadTakeStockEpcs or finishes through updateData.
 * Failures go to dialogError, which can resume from the offset held in index. index, allSize,
 * tsOrderUidEpcs and the three counters are shared by this whole chain. onBack pops the screen and
 * refreshes whichever parent fragment opened it.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.circle.CircleProgressView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.ReadTagBiz;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.diff.TakeStockDiffFragment;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZhiHeEpcFragment;
import com.pelsatra.app.takestock.product.TakeStockProductDetailsFragment;
import com.pelsatra.app.takestock.robt_stock.TakeRobtOrdersFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.vo.TsOrderUidEpc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class TakeStockEpcUpLoadFragment extends BaseFragment {

    @BindView(R.id.detection_title)
    TextView detectionTitle;
    @BindView(R.id.cp_upload)
    CircleProgressView cpUpload;
    @BindView(R.id.tv_upload_num)
    TextView tvUploadNum;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_succeed_num)
    TextView tvSucceedNum;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;

    private TakeStockEpcFragment mTakeStockEpcFragment = null;
    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;
    private TakeStockZhiHeEpcFragment mTakeStockZhiHeEpcFragment = null;
    private TakeRobtOrdersFragment mTakeRobtOrdersFragment = null;
    private TakeStockProductDetailsFragment mTakeStockProductDetailsFragment = null;
    private List<String> mData = new ArrayList<>();
    private TsOrder tsOrder;
    private int upLoadFlag;
    /**
     * No more than uploadEpcNum EPCs go in one request; index counts batches already handed to
     * upLoadData, so index * uploadEpcNum is where the next unsent batch starts. initData resets
     * index to 0, so its starting value of 1 is never used for offsets.
     */
    private int uploadEpcNum = 2000;
    private int index = 1;
    /**
     * allSize is the order's total EPC count; uploadNum, successNum and errorNum add up over every
     * batch of this screen, including resumed ones, and are never reset.
     */
    private int allSize = 0;
    private int uploadNum = 0;
    private int successNum = 0;
    private int errorNum = 0;
    /**
     * Every batch is a subList view of this list, so it must not change structurally while uploads
     * are pending.
     */
    private List<TsOrderUidEpc> tsOrderUidEpcs;

    /**
     * upLoadFlag filters the rows loaded by initData and decides in updateData whether the
     * accepted count replaces or adds to the stored one.
     */
    public TakeStockEpcUpLoadFragment(TakeStockEpcFragment takeStockEpcFragment, TsOrder tsOrder, int upLoadFlag) {
        this.mTakeStockEpcFragment = takeStockEpcFragment;
        this.tsOrder = tsOrder;
        this.upLoadFlag = upLoadFlag;
    }

    public TakeStockEpcUpLoadFragment(TakeStockLoctionEpcFragment takeStockLoctionEpcFragment, TsOrder tsOrder, int upLoadFlag) {
        this.mTakeStockLoctionEpcFragment = takeStockLoctionEpcFragment;
        this.tsOrder = tsOrder;
        this.upLoadFlag = upLoadFlag;
    }

    public TakeStockEpcUpLoadFragment(TakeStockZhiHeEpcFragment takeStockZhiHeEpcFragment, TsOrder tsOrder, int upLoadFlag) {
        this.mTakeStockZhiHeEpcFragment = takeStockZhiHeEpcFragment;
        this.tsOrder = tsOrder;
        this.upLoadFlag = upLoadFlag;
    }

    public TakeStockEpcUpLoadFragment(TakeRobtOrdersFragment takeRobtOrdersFragment, TsOrder tsOrder, int upLoadFlag) {
        this.mTakeRobtOrdersFragment = takeRobtOrdersFragment;
        this.tsOrder = tsOrder;
        this.upLoadFlag = upLoadFlag;
    }

    public TakeStockEpcUpLoadFragment(TakeStockProductDetailsFragment takeStockProductDetailsFragment, TsOrder tsOrder, int upLoadFlag) {
        this.mTakeStockProductDetailsFragment = takeStockProductDetailsFragment;
        this.tsOrder = tsOrder;
        this.upLoadFlag = upLoadFlag;
    }

    /**
     * The view is returned at once, and the query and first request start 200 ms later on
     * AndroidUtils.MainHandler while the uploading indicator is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.take_stock_epc_upload_layout, container, false);
        ButterKnife.bind(this, rootView);
        showLoadingIndicator(getString(R.string.default_load_uploading));
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200);
        return rootView;
    }

    /**
     * The batch id is set once per screen, so batches resent through the continue button in
     * dialogError reuse the same tsOrder id.
     */
    private void initData() {
        index = 0;
        tsOrderUidEpcs = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidEpcByOrderId(tsOrder.getId(), upLoadFlag);
        allSize = tsOrderUidEpcs.size();
        hideLoadingIndicator();
        tsOrder.setUploadPch(UUID.randomUUID().toString());//记录本批次上传的批次号
        upLoadTakeStockEpcs(tsOrderUidEpcs, tsOrderUidEpcs.size());
    }

    private void upLoadTakeStockEpcs(List<TsOrderUidEpc> tsOrderUids, final int size) {
        // The message is built before index moves, so it shows how many EPCs earlier batches
        // covered: with allSize 4500, successive calls show 0, 2000 and 4000 of 4500.
        showLoadingIndicatorlong(I18n.getMessage(getString(R.string.take_stock_details_upload_data), index * uploadEpcNum, allSize), 80000);
        // Only a list longer than 2000 is split; exactly 2000 goes out as the final batch with
        // isLoadAll false, and an empty list still sends one empty request.
        if (size > uploadEpcNum) {
            index = index + 1;
            upLoadData(tsOrderUids.subList(0, uploadEpcNum), true);
        } else {
            upLoadData(tsOrderUids, false);
        }
    }

    /**
     * Each row becomes a ReadTagBiz carrying its EPC and its creation time formatted by DateUtils,
     * sent with the check code from settings; isLoadAll tells the callback whether more EPCs
     * follow this batch.
     */
    private void upLoadData(final List<TsOrderUidEpc> uploadTsOrderUid, final boolean isLoadAll) {
        mData.clear();
        List<ReadTagBiz> readTagBizs = new ArrayList<>();
        for (TsOrderUidEpc tsOrderUidEpc : uploadTsOrderUid) {
            mData.add(tsOrderUidEpc.getEpc());
            ReadTagBiz readTagBiz = new ReadTagBiz();
            readTagBiz.setTagValue(tsOrderUidEpc.getEpc());
            readTagBiz.setReadTagTime(DateUtils.dateToStrLong(tsOrderUidEpc.getCreated()));
            readTagBizs.add(readTagBiz);
        }
        BaseAppActivity.requestManager.uploadTakeStockEpcs(readTagBizs, tsOrder, SettingHelper.getCheckCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final BaseResponse mBaseResponse = (BaseResponse) response;
                // success is read as the server's decimal count of accepted EPCs; counters and
                // views change only when it is present, and the updates are posted to
                // AndroidUtils.MainHandler.
                if (mBaseResponse.getSuccess() != null && !mBaseResponse.getSuccess().isEmpty()) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadNum = uploadNum + uploadTsOrderUid.size();
                            successNum = successNum + Integer.parseInt(mBaseResponse.getSuccess());
                            // Rejected EPCs per batch are the batch size minus the accepted count,
                            // so a batch of 2000 with success "1990" adds 10 to errorNum.
                            errorNum = errorNum + uploadTsOrderUid.size() - Integer.parseInt(mBaseResponse.getSuccess());
                            tvSucceedNum.setText(String.valueOf(successNum));
                            tvErrorNum.setText(String.valueOf(errorNum));
                            // Integer percentage of the running total: 2000 of 4500 gives 44, and
                            // an order with no rows shows 100 instead of dividing by zero.
                            cpUpload.setProgressNotInUiThread(allSize > 0 ? uploadNum * 100 / allSize : 100);
                            tvUploadNum.setText(String.valueOf(uploadNum));
                            // The last batch ends in updateData with the running accepted total;
                            // otherwise the rest from offset index * uploadEpcNum is sent, e.g.
                            // subList(2000, 4500) after the first batch, so sublists of sublists
                            // never arise.
                            if (!isLoadAll) {
                                updateData(successNum);
                            } else {
                                hideLoadingIndicator();
                                List<TsOrderUidEpc> subUploads = tsOrderUidEpcs.subList(index * uploadEpcNum, allSize);
                                upLoadTakeStockEpcs(subUploads, subUploads.size());
                            }
                        }
                    });
                }
            }

            @Override
            public <T> void onRequestError(final T error) {
                final BaseResponse mBaseResponse = (BaseResponse) error;
                // An error text containing "499" raises an extra alert, and the regular error
                // dialog below still follows.
                if (mBaseResponse.getError().contains("499")) {
                    alertDialogError("重复提交");
                }
                // For a split batch, steps index back one batch so that continuing resends the
                // failed batch from the same offset.
                if (isLoadAll && index > 0) {
                    index = index - 1;
                }
                dialogError(mBaseResponse.getError(), uploadTsOrderUid);
            }
        });
    }

    /**
     * When the error text contains the finished-status message, the only button leads back.
     * Otherwise continue resends everything from index * uploadEpcNum to the end, which is the
     * failed batch and all later ones; earlier accepted EPCs stay in the counters.
     */
    private void dialogError(String error, final List<TsOrderUidEpc> uploadTsOrderUid) {
        hideLoadingIndicator();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(error);
        if (error.contains(getString(R.string.take_stock_details_is_stuts_finish))) {
            builder.setPositiveButton(getString(R.string.take_stock_details_back_btn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            builder.setNegativeButton(getString(R.string.take_stock_details_continue_submit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    List<TsOrderUidEpc> subUploads = tsOrderUidEpcs.subList(index * uploadEpcNum, allSize);
                    upLoadTakeStockEpcs(subUploads, subUploads.size());
                }
            });
            builder.setPositiveButton(getString(R.string.take_stock_details_back_btn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().onBackPressed();
                }
            });
        }
        builder.show();
    }


    /**
     * upLoadFlag 0 replaces the order's upSucceed with this run's accepted total; any other value
     * adds to the stored count, e.g. 300 stored plus 150 gives 450. The status is set to "1"
     * before markUpdated and the database writes.
     */
    private void updateData(int successNum) {
        tsOrder.setStatus("1");
        if (upLoadFlag == 0) {
            tsOrder.setUpSucceed(successNum);
        } else {
            tsOrder.setUpSucceed(tsOrder.getUpSucceed() + successNum);
        }
        tsOrder.markUpdated();
        // The database writes run at once in one transaction, and the toast and navigation follow
        // after a fixed 200 ms delay on the main thread.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsByOrderId(tsOrder.getId());
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.default_load_upload_success));
                onBack();
                hideLoadingIndicator();
            }
        }, 200);
    }


    @OnClick({R.id.detection_back, R.id.btn_diff, R.id.btn_back})
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps, and the two back buttons share the same exit path.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.detection_back:
                case R.id.btn_back:
                    onBack();
                    break;
                case R.id.btn_diff:
                    add(getActivity(), new TakeStockDiffFragment(tsOrder), true);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled by onBack so that the parent is refreshed; other keys go
        // first to Config.setKeyCodeDown and reach the base class only when it returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                if (Config.setKeyCodeDown(event)) {
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exactly one of the parent fragments is set by the constructors, so the else branch
     * assumes the location fragment is present.
     */
    private void onBack() {
        // The screen is popped before the parent refresh, so the parent reloads with the tsOrder
        // whose status and success count updateData has just changed.
        PlaySoundPoolUtils.play(3);
        getActivity().onBackPressed();
        if (mTakeStockEpcFragment != null) {
            mTakeStockEpcFragment.init(tsOrder);
        } else if (mTakeStockZhiHeEpcFragment != null) {
            mTakeStockZhiHeEpcFragment.init(tsOrder);
        } else if (mTakeRobtOrdersFragment != null) {
            mTakeRobtOrdersFragment.initData();
        } else if (mTakeStockProductDetailsFragment != null) {
            mTakeStockProductDetailsFragment.initData();
        } else {
            mTakeStockLoctionEpcFragment.initScanPresenter();
        }
    }
}
