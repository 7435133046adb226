/*
 * Shows one preloaded outbound order: its code, status, destination warehouse and done/total
 * count, a list of its order lines, and actions to reset, open RFID scanning or upload tags. All
 * data access goes through the static OutBoundActivity.outBoundBusiness. The order and its first
 * OutCase are loaded once in onCreateView and shared by every action. Upload sends pending tags to
 * the server in batches of at most 1000, and each success callback starts the next batch while
 * isUpFlag says more remain. Reset deletes tags, lowers both counters and reloads the line list.
 */
package com.pelsatra.app.out.preloaded;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing one preloaded outbound order, its lines and case actions. The order is passed
 * through the constructor, so the lint check on fragment constructors is suppressed; its code and
 * type are kept in the arguments too, so a fragment the system recreates through the empty
 * constructor loads the order again.
 */
@SuppressLint("ValidFragment")
public class OutPreloadedOrderDetailsFrg extends BaseFragment {


    @BindView(R.id.out_preloaded_order_details_title)
    TextView outPreloadedOrderDetailsTitle;
    @BindView(R.id.out_preloaded_order_code)
    TextView outPreloadedOrderCode;
    @BindView(R.id.out_preloaded_order_state)
    TextView outPreloadedOrderState;
    @BindView(R.id.out_preloaded_order_address_all)
    TextView outPreloadedOrderAddressAll;
    @BindView(R.id.out_preloaded_order_all_num)
    TextView outPreloadedOrderAllNum;
    @BindView(R.id.case_list)
    ListView caseList;

    /**
     * Either given to the constructor or, after the fragment is recreated, looked up from the
     * arguments in onCreateView; every other method expects it to be set.
     */
    private OutOrder outOrder;
    /**
     * Loaded in init; its case id goes into each upload, and its counter and status change
     * together with the order's.
     */
    private OutCase outCase;
    private OutPreloadedOrderDetailsAdapter adapter;
    /**
     * The same list instance is handed to the adapter; initData refills it in place rather than
     * replacing it.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    private OutPreloadedOrderDetailsFrg instance;
    /**
     * True while the batch in flight is a 1000-item slice of a larger list, which tells the
     * success callback to continue with the rest.
     */
    private boolean isUpFlag = false;
    public OutPreloadedOrderDetailsFrg() {
    }

    /**
     * Keeps the order directly and also stores its name and type under the two argument keys that
     * onCreateView uses to look it up again.
     */
    public OutPreloadedOrderDetailsFrg(OutOrder outOrder) {
        this.outOrder = outOrder;
        Bundle args = new Bundle();
        args.putString("orderName", outOrder.getOrderName());
        args.putString("orderType", outOrder.getOrderType());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null when the fragment was built through the empty constructor; the arguments written by
        // the other constructor then identify the order.
        if (outOrder == null) {
            outOrder = OutBoundActivity.outBoundBusiness.getOutOrderByCodeByStye(getArguments().getString("orderName"), getArguments().getString("orderType"));
        }
        View view = inflater.inflate(R.layout.out_preloaded_order_details_layout, container, false);
        // Binding must come before init, which writes into the bound text views and list.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        outPreloadedOrderCode.setText(outOrder.getOrderName());
        outPreloadedOrderState.setText(outOrder.getStatus());
        outPreloadedOrderAddressAll.setText(outOrder.getToWarehouseName());
        // Shows progress as done over total, for example "12/40" for operQty 12 and qty 40.
        outPreloadedOrderAllNum.setText(outOrder.getOperQty() + "/" + outOrder.getQty());
        adapter = new OutPreloadedOrderDetailsAdapter(getActivity(),mList);
        caseList.setAdapter(adapter);
        // Only the first case found for the order is used, so the order must have at least one;
        // get(0) is taken on the result.
        outCase = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId()).get(0);
    }

    public void initData(){
        // init must already have created the adapter. A null or empty result leaves the list
        // empty, and the adapter still redraws with no rows.
        mList.clear();
        List<OutOrderLine> list = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        if (list!=null&&list.size()>0){
            mList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.out_preloaded_order_details_back, R.id.out_preloaded_order_upload, R.id.out_preloaded_order_beizhu, R.id.case_reset, R.id.case_rfid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_preloaded_order_details_back:
                onBack();
                break;
            case R.id.out_preloaded_order_upload:
                upload();
                break;
            case R.id.out_preloaded_order_beizhu:
                break;
            case R.id.case_reset:
                // Reset runs only after the user confirms in the dialog; cancel just closes it.
                Config.showDiaLog(getActivity(), "是否确认重置未上传数据?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        resetData();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.case_rfid:
                // Opens the RFID fragment and hands it this fragment along with the same order and
                // case objects this screen holds.
                add(getActivity(), new OutPrealoadedOrderRFIDFrg(instance,outOrder,outCase), true);
                break;
        }
    }

    /**
     * Removes tags that were not yet uploaded and lowers the order and case counters by that many.
     * Counters are adjusted in memory first, then persisted together with the deletion at once,
     * in one transaction.
     */
    private void resetData() {
        List<OutOrderUid> isUploadUid = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outOrder.getId());
        // When nothing is found, no counter changes and the list is not reloaded.
        if (BaseAppActivity.isListNotEmpty(isUploadUid)){
            // Both counters drop by the number of tags found. With order operQty 30 and 8 tags,
            // the order goes to 22, and the case counter also loses 8.
            outOrder.setOperQty(outOrder.getOperQty() - isUploadUid.size());
            outOrder.getModified();
            outCase.setOperQty(outCase.getOperQty() - isUploadUid.size());
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    OutBoundActivity.outBoundBusiness.deleteOutOrderUids(isUploadUid);
                    OutBoundActivity.outBoundBusiness.update(outOrder);
                    OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    // Runs on the calling thread, after the writes above, in the same transaction.
                    initData();
                }
            });
        }
    }

    /**
     * Upload data
     */
    private void upload() {
        // A completed order is not uploaded again; the toast shows the completed-status text
        // itself.
        if (getString(R.string.default_order_status_completed).equals(outOrder.getStatus())) {
            showToast(getString(R.string.default_order_status_completed));
            return;
        }
        upLoadInfo();
    }

    /**
     * Uploads the pending tags, or reports that there is nothing new to upload
     */
    private void upLoadInfo() {
        List<OutOrderUid> list = OutBoundActivity.outBoundBusiness.findOutOrderUidByPreloadedIsUpload(outOrder.getId());
        if (BaseAppActivity.isListNotEmpty(list)) {
            upLoadData(list);
        } else {
            // The "no new data" message is posted 500 ms later on the main thread, where the
            // progress dialog is also stopped.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            },500);
        }
    }

    /**
     * Uploads the tags in batches of at most 1000
     * @param list tags still to upload
     */
    private void upLoadData(final List<OutOrderUid> list) {
        // For example, 2500 pending tags go as 1000, 1000, then 500. The first two calls send a
        // subList view and set isUpFlag; the last call sends the whole remaining list and clears
        // the flag.
        if (list.size()>1000){
            upData(list.subList(0,1000),list);
            isUpFlag = true;
        }else {
            upData(list,list);
            isUpFlag = false;
        }
    }

    /**
     * Sends one batch to the server and marks it as uploaded on success
     * @param list the batch to send
     * @param outOrderUids all tags still to upload
     */
    private void upData(final List<OutOrderUid> list,final  List<OutOrderUid> outOrderUids) {
        final List<OutOrderUid> listUid = new ArrayList<>();
        for (OutOrderUid orderUid : list) {
            // Every tag in the batch is stamped with this device's id before the request body is
            // built.
            orderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            listUid.add(orderUid);
        }
        UploadOutBound uploadOutBound = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), listUid);
        final String processingStatus = getString(R.string.default_order_status_processing);
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), uploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // Only the sent batch is marked uploaded ("1"), first in memory and then written
                // together with the case and order by the runnable below.
                for (OutOrderUid orderUid : list) {
                    orderUid.setIsUpload("1");
                    orderUid.markUpdated();
                }
                // Any successful batch moves both the case and the order to the processing status.
                outCase.setStatus(processingStatus);
                outCase.markUpdated();
                outOrder.setStatus(processingStatus);
                outOrder.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(list);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });
                if (isUpFlag){
                    List<OutOrderUid> orderUids = new ArrayList<>();
                    // list is a subList view of outOrderUids, so it is copied before removeAll.
                    // Removing items from the backing list while the view is still being read
                    // would make the view throw ConcurrentModificationException.
                    orderUids.addAll(list);
                    outOrderUids.removeAll(orderUids);
                    // Each success callback recurses here until 1000 or fewer tags remain.
                    upLoadData(outOrderUids);
                }else {
                    // Runs only after the final batch: success sound, toast and closing of the
                    // progress dialog, 500 ms later on the main thread.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.soundUtils.play(3);
                            showToast(getString(R.string.default_load_upload_success));
                            stopProgressDialog(null);
                        }
                    }, 500);
                }
            }

            @Override
            public<T> void onRequestError(T error) {
                // The error object is cast to BaseResponse to read its message. Batches already
                // sent stay marked uploaded, and no further batch is sent.
                BaseResponse outError = (BaseResponse) error;
                alertDialogError(outError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * click close
     */
    private void onBack() {
        // Leaves through the activity's own back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

}
