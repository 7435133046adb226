/*
 * Shows the items of one box and submits them as an outbound case. A box code arrives from the
 * scanner listener, the keyboard send action or the search button, and getPreBoxingLine turns it
 * into list rows and a total, keeping the response in mCurrentBoxingListRequest. The check button
 * passes that stored response to batchSave, which starts a chain where each request begins from
 * the previous one's success callback: createCaseId, then upLoadData and upLoadDataInfo in batches
 * of at most 1000, then confirmOutBoundCaze if the setting asks for it. clearData resets the
 * shared state after a successful submit or when a box comes back empty.
 */
package com.pelsatra.app.out.scan_box;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ReadyBoxingListRequest;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class OutBoundScanBoxFrament extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.out_bound_scan_box_list)
    GridRecyclerView mGrvEpc;
    @BindView(R.id.out_bound_scan_box_num)
    EditText mEtBoxNum;
    @BindView(R.id.out_bound_scan_box_num_tv)
    TextView mTvBoxNum;
    @BindView(R.id.out_bound_scan_box_count)
    TextView mTvQty;

    private BaseRecyclerAdapter mAdapter;
    /**
     * Holds the last box response that had items; null means no box is loaded, and batchSave then
     * only hides the indicator.
     */
    private ReadyBoxingListRequest mCurrentBoxingListRequest;
    private int currentCheckIndex = 0;
    private ScanPresenter scanPresenter;
    /**
     * Set by upLoadData to true while more than 1000 items remain; upLoadDataInfo reads it on
     * success to decide whether another batch follows.
     */
    private boolean isUpFlag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_scan_box_layout, container, false);
        // Binding must come before init, which uses mGrvEpc and mEtBoxNum. The scanner is set up
        // first so that its listener exists before the screen is used.
        unbinder = ButterKnife.bind(this, view);
        initScanPresenter();
        init();
        initData();
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBack so the scanner listener is removed before the activity pops the
        // fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // A key accepted by Config.setKeyCodeDown starts a barcode scan and is consumed.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {

    }

    private void onBack() {
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    private void init() {
        mGrvEpc.setSpanCount(1);
        mAdapter = new BaseRecyclerAdapter();
        mGrvEpc.setAdapter(mAdapter);
        mEtBoxNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEtBoxNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key-up half of a hardware Enter is consumed and ignored, so one press
                // requests the box only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL covers Enter from a hardware keyboard; both paths need a logged-in
                // user, and otherwise open the login screen.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (Config.getCurrentUser() != null) {
                        getPreBoxingLine(mEtBoxNum.getText().toString().trim());
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // A scanned code is put in the box field and loaded straight away, with the same login
        // check as typed input.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String boxCode) {
                if (Config.getCurrentUser() != null) {
                    mEtBoxNum.setText(boxCode);
                    getPreBoxingLine(boxCode);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    @OnClick({R.id.out_bound_scan_box_back, R.id.out_bound_scan_search, R.id.out_bound_scan_box_clear, R.id.out_bound_scan_box_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.out_bound_scan_box_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_scan_search:
                // The value is captured before the field is cleared below, so the deferred lookup
                // still gets the typed code.
                final String boxCode = mEtBoxNum.getText().toString();
                if (TextUtils.isEmpty(boxCode)) {
                    showToast("请输入箱号");
                    return;
                }
                mEtBoxNum.setText("");
                // The lookup runs inside showLoadingIndicatorlong; the request callbacks call
                // hideLoadingIndicator to close it.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        getPreBoxingLine(boxCode);
                    }
                }, 200, "加载中...");

                break;
            case R.id.out_bound_scan_box_clear:
                // Data is cleared only on confirm; cancel just dismisses the dialog.
                Config.showDiaLog(getActivity(), "确定清楚数据？", "确定", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        clearData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.out_bound_scan_box_check:

                // Uses whatever box is currently loaded; with none loaded, batchSave returns after
                // hiding the indicator.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        batchSave(mCurrentBoxingListRequest);
                    }
                }, 200, "审核中...");
                break;
            default:
                break;
        }
    }

    private void getPreBoxingLine(final String boxCode) {
        BaseAppActivity.requestManager.getReadyBoxingListByCaseId(boxCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ReadyBoxingListRequest readyBoxingListRequest = (ReadyBoxingListRequest) t;
                // Sums the quantities across items; for example, two rows with qty 3 and 5 show
                // "8" in mTvQty.
                int count = 0;
                // Stored state is replaced only when the box has items; an empty result clears the
                // previous box, so check then does nothing.
                if (readyBoxingListRequest.getData().size() > 0) {
                    mAdapter.clear();
                    mEtBoxNum.setText("");
                    mCurrentBoxingListRequest = readyBoxingListRequest;
                    mTvBoxNum.setText(boxCode);
                    for (ReadyBoxingListRequest.DataBean dataBean : readyBoxingListRequest.getData()) {
                        count += dataBean.getQty();
                        mAdapter.addItem(new OutBoundScanBoxCodeItem(dataBean));
                    }
                    mTvQty.setText(String.valueOf(count));
                } else {
                    clearData();
                    alertDialogError("该箱明细为空！");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T t) {
                // On failure the field is cleared and the server message is shown, while any
                // previously loaded box stays in place.
                mEtBoxNum.setText("");
                BaseResponse baseResponse = (BaseResponse) t;
                showToast(baseResponse.getMessage());
                hideLoadingIndicator();
            }
        });
    }

    private void batchSave(ReadyBoxingListRequest readyBoxingListRequest) {
        // no box loaded yet
        if (readyBoxingListRequest == null) {
            hideLoadingIndicator();
            return;
        }
        List<OutOrderUid> outOrderUids = new ArrayList<>();
        // Each item becomes one OutOrderUid carrying its qty and its id as outCaseId; items with
        // no tag value send barcode and skuId, and the others send the tag value as EPC.
        for (ReadyBoxingListRequest.DataBean dataBean : readyBoxingListRequest.getData()) {
            OutOrderUid outOrderUid = new OutOrderUid();
            outOrderUid.setOperQty(dataBean.getQty());
            if (TextUtils.isEmpty(dataBean.getTagValue())) {
                outOrderUid.setMultiBarcodeCode(dataBean.getBarcode());
                outOrderUid.setMultiBarcodeId(dataBean.getSkuId());
            } else {
                outOrderUid.setEpc(dataBean.getTagValue());
            }
            outOrderUid.setOutCaseId(dataBean.getId());
            outOrderUids.add(outOrderUid);
        }
        // Order id and source case code and id are read from the first item only, so every item is
        // treated as sharing them.
        final ReadyBoxingListRequest.DataBean info = readyBoxingListRequest.getData().get(0);

        createCaseId(outOrderUids, info.getBusinessOrderId(), info.getSourceCazeCode(), info.getSourceCazeId());

    }

    private void createCaseId(final List<OutOrderUid> outOrderUids, final String orderId, String cazeCode, String refCazeId) {
        // The success response's getSuccess value is used as the new outbound case id for every
        // upload batch.
        BaseAppActivity.requestManager.createCaseId(cazeCode, cazeCode, orderId, null, refCazeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                String outCazeId = response.getSuccess();
                upLoadData(outOrderUids, orderId, outCazeId);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
                hideLoadingIndicator();
            }
        });

    }

    /**
     * Sends at most 1000 items per request. For example, 2500 items go as 1000 with the flag set,
     * then 1000 of the 1500 left, then the last 500 with the flag cleared.
     */
    private void upLoadData(List<OutOrderUid> outOrderUids, String orderId, final String outCazeId) {
        List<OutOrderUid> list; //数组大于1000，分批上传
        if (outOrderUids.size() > 1000) {
            isUpFlag = true;
            list = outOrderUids.subList(0, 1000);
            upLoadDataInfo(outOrderUids, list, orderId, outCazeId);
        } else {
            isUpFlag = false;
            upLoadDataInfo(outOrderUids, outOrderUids, orderId, outCazeId);
        }
    }

    private void upLoadDataInfo(final List<OutOrderUid> totalOrderUids, final List<OutOrderUid> currentOrderUids, final String orderId, final String outCazeId) {
        final UploadOutBound upload = BaseAppActivity.outBoundBusiness.upLoadData(getActivity(), outCazeId, currentOrderUids);
        BaseAppActivity.requestManager.uploadOutBoundOperates(orderId, upload, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // After a non-final batch, the sent items are removed from the total and
                // upLoadData picks the next batch.
                if (isUpFlag) {
                    totalOrderUids.removeAll(currentOrderUids);
                    upLoadData(totalOrderUids, orderId, outCazeId);
                } else {
                    // After the last batch, the follow-up runs 500 ms later on the main handler
                    // and starts with a sound.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlaySoundPoolUtils.play(3);
                            // This setting decides whether the case is also confirmed before the
                            // screen is cleared.
                            if (LoginHelper.getWarehouseCazeOutboundSaveAndConfirm(getActivity())) {
                                confirmOutBoundCaze(orderId, outCazeId);
                            } else {
                                clearData();
                                alertDialogSuccess(getString(R.string.default_load_upload_success));
                                stopProgressDialog(null);
                                hideLoadingIndicator();
                            }
                        }
                    }, 500);
                }
            }

            // A failed batch ends the chain, so later batches are not sent and the loaded box is
            // not cleared.
            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                hideLoadingIndicator();
                alertDialogError(baseResponse.getError());
            }
        });
    }

    private void confirmOutBoundCaze(final String orderId, final String outCazeId) {
        BaseAppActivity.requestManager.confirmOutBoundCaze(orderId, outCazeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // The submit counts as finished only here, so the screen clears only after the
                // confirm succeeds.
                clearData();
                alertDialogSuccess(getString(R.string.default_load_upload_success));
                stopProgressDialog(null);
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T t) {
                hideLoadingIndicator();
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(baseResponse.getError());
            }
        });
    }


    /**
     * Resets the stored response and the displayed box number, total and rows; the input field is
     * left as it is.
     */
    private void clearData() {
        mCurrentBoxingListRequest = null;
        mTvBoxNum.setText("");
        mTvQty.setText("");
        mAdapter.clear();
    }

    /**
     * One list row for each item, showing its barcode and quantity.
     */
    private class OutBoundScanBoxCodeItem extends AbsAdapterItem {
        private ReadyBoxingListRequest.DataBean dataBean;

        public OutBoundScanBoxCodeItem(ReadyBoxingListRequest.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            return View.inflate(OutBoundScanBoxFrament.this.getActivity(), R.layout.out_bound_scan_box_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View root, int position) {
            TextView barCode = (TextView) root.findViewById(R.id.out_bound_scan_box_item_barcode);
            TextView qty = (TextView) root.findViewById(R.id.out_bound_scan_box_item_qty);
            barCode.setText(dataBean.getBarcode());
            qty.setText(String.valueOf(dataBean.getQty()));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemRootView) {

        }
    }

}
