/*
 * Shows one outbound case of an outbound order: its name, the order status, the destination, the
 * order's lines, and totals of planned, operated and unique-code quantities. From here the user
 * can undo scanned tags, open the tag-scan page, or upload. Upload is a chain: login and device-id
 * checks, then an optional difference report when some lines' quantities differ, then a device
 * lookup that stores the device id, then tag upload in batches of at most 1000, with lines that
 * have no unique code added to the last batch. After the last batch succeeds, the cases may be
 * confirmed with the server if a login setting asks for it. The order, the case and the parent
 * fragment are fixed at construction, and the parent is called to refresh and to show review
 * dialogs.
 */
package com.pelsatra.app.out.box;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lint's fragment check is suppressed because the only constructor takes arguments, rather than
 * the no-argument form that lint expects.
 */
@SuppressLint("ValidFragment")
public class OutBoundBoxDetailsFragment extends BaseFragment {
    @BindView(R.id.out_bound_box_details)
    LinearLayout outBoundBoxDetails;
    @BindView(R.id.out_bound_box_details_code)
    TextView outBoundBoxDetailsCode;
    @BindView(R.id.out_bound_box_details_state)
    TextView outBoundBoxDetailsState;
    @BindView(R.id.out_bound_box_details_all_qty)
    TextView outBoundBoxDetailsAllQty;
    @BindView(R.id.out_bound_box_details_all_oper_qty)
    TextView outBoundBoxDetailsAllOperQty;
    @BindView(R.id.out_bound_box_details_all_true_qty)
    TextView outBoundBoxDetailsAllTrueQty;
    @BindView(R.id.out_bound_box_details_address)
    TextView outBoundBoxDetailsAddress;
    @BindView(R.id.out_bound_box_details_list)
    ListView outBoundBoxDetailsList;
    /**
     * Shows how far the operated total exceeds the planned total, or 0 when it does not exceed it.
     * Set in initData.
     */
    @BindView(R.id.error_num)
    TextView errorNum;
    /**
     * Shows the operated total again. It holds the same value as the all-oper-qty field.
     */
    @BindView(R.id.rfid_num)
    TextView rfidNum;


    /**
     * Self reference set in onCreateView. It is handed to the tag-scan page so that page can call
     * back into this fragment.
     */
    private OutBoundBoxDetailsFragment mOutBoundBoxDetailsFragment = null;
    private OutBoundBoxDetailsAdapter mAdapter;
    /**
     * Backing list shared with the adapter. initData clears and refills it in place, so the
     * adapter keeps seeing the same list instance.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    /**
     * Parent page. It is refreshed on back and shows the review progress, success and error
     * dialogs.
     */
    private OutBoundBoxFragment mOutBoundBoxFragment;
    private OutOrder outOrder;
    private OutCase outCase;
    /**
     * Set by upData each time a batch is sent: true when the batch is the first 1000 of a longer
     * list. The upload success callback reads it to choose between sending the rest and finishing.
     */
    private boolean isUpFlag = false;


    /**
     * Only stores the three references. Nothing is read until onCreateView, so the order and case
     * must be ready by then.
     */
    public OutBoundBoxDetailsFragment(OutBoundBoxFragment outBoundBoxFragment, OutOrder outOrder, OutCase outCase) {
        this.mOutBoundBoxFragment = outBoundBoxFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_box_details_layout, container, false);
        ButterKnife.bind(this, view);
        mOutBoundBoxDetailsFragment = this;
        // init must run before initData, because initData notifies the adapter that init creates.
        init();
        initData();
        return view;
    }


    private void init() {
        // The adapter wraps mList itself, so refills of mList show up after notifyDataSetChanged.
        mAdapter = new OutBoundBoxDetailsAdapter(getActivity(), mList);
        outBoundBoxDetailsList.setAdapter(mAdapter);
    }

    /**
     * Re-reads the lines from the database and rebuilds the header and totals. It is public so the
     * scan page and this fragment can call it again after any change.
     */
    public void initData() {
        outBoundBoxDetailsCode.setText(outCase.getCaseName());
        outBoundBoxDetailsState.setText(outOrder.getStatus());
        outBoundBoxDetailsAddress.setText(outOrder.getToWarehouseName());

        // A completed order hides this layout, and the header is still filled in.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            outBoundBoxDetails.setVisibility(View.GONE);
        }

        mList.clear();
        List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        mList.addAll(outOrderLines);
        mAdapter.notifyDataSetChanged();
        // trueQty sums the planned qty, not the operated qty, of lines whose enableUniqueCode is
        // "1". Example: lines (qty 5, oper 7, code "1") and (qty 3, oper 0, code "0") give allQty
        // 8, allOperQty 7 and trueQty 5.
        int allQty = 0, allOperQty = 0, trueQty = 0;
        for (OutOrderLine outOrderLine : outOrderLines) {
            allQty = allQty + outOrderLine.getQty();
            allOperQty = allOperQty + outOrderLine.getOperQty();
            if (outOrderLine.getEnableUniqueCode().equals("1")) {
                trueQty = trueQty + outOrderLine.getQty();
            }
        }
        outBoundBoxDetailsAllQty.setText(String.valueOf(allQty));
        outBoundBoxDetailsAllOperQty.setText(String.valueOf(allOperQty));
        // Only an excess is shown, and a shortfall shows 0. With allQty 8 and allOperQty 10 the
        // value is |8 - 10| = 2. With allOperQty 7 it is 0.
        if (allOperQty > allQty) {
            errorNum.setText(String.valueOf(Math.abs(allQty - allOperQty)));
        } else {
            errorNum.setText("0");
        }
        outBoundBoxDetailsAllTrueQty.setText(String.valueOf(trueQty));
        rfidNum.setText(String.valueOf(allOperQty));
    }

    @OnClick({2131297371, 2131297378, 2131297374, 2131297375, 2131297376})
    public void onClick(View view) {
        // A tap that SecondClickUtils reports as too fast is dropped, so a dialog or upload is not
        // started twice.
        if (SecondClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.out_bound_box_details_back:
                onBack();
                break;
            case R.id.out_bound_box_details_rfid:
                // Opens the tag-scan page on top and passes this fragment to it, so that page can
                // refresh these totals.
                add(getActivity(), new OutBoundBoxEpcFragment(mOutBoundBoxDetailsFragment, outOrder, outCase), true);
                break;
            case R.id.out_bound_box_details_reset:
                Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset),
                        getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                                // reset hides the loading indicator on both of its paths, so the
                                // indicator opened here is closed when reset finishes.
                                showLoadingIndicatorlong(new Runnable() {
                                    @Override
                                    public void run() {
                                        reset();
                                    }
                                }, 200, getString(R.string.default_load_reseting));
                            }

                            @Override
                            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }

                        });
                break;
            case R.id.out_bound_box_details_upload:
                // Upload stops only when the status equals the review-success text. Any other
                // status, completed included, goes on to upload.
                if (outOrder.getStatus().equals(getString(R.string.default_load_review_success))) {
                    showToast(getString(R.string.default_order_status_review));
                    return;
                }
                upload();
                break;
        }
    }


    /**
     * 返回 -> 刷新上一页数据
     */
    private void onBack() {
        // The parent is refreshed after popping back, so it shows quantities that reset or upload
        // changed here.
        getActivity().onBackPressed();  //返回上一层
        mOutBoundBoxFragment.initData();  // 刷新上一页数据
    }

    /**
     * 重置
     */
    private void reset() {
        // Only UIDs of this order that have an EPC are undone. Their barcodes are counted:
        // barcodes A, A, B give A→2 and B→1. Each matching line's operQty drops by its count, and
        // the order and the case each drop by the UID total, here 3.
        final List<OutOrderUid> outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderIdAndEpcNoNull(outOrder.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            List<String> strings = new ArrayList<>();
            final List<OutOrderLine> updateOutOrderLine = new ArrayList<>();
            for (OutOrderUid uid : outOrderUids) {
                strings.add(uid.getBarcode());
            }

            Map<String, Integer> map = new HashMap<>();
            for (String string : strings) {
                Integer value = map.get(string);
                if (value == null) {
                    value = 1;
                } else {
                    value = value + 1;
                }
                map.put(string, value);
            }
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // A barcode with no matching line changes no line, yet its UIDs still count in the
                // order and case decrement below.
                OutOrderLine outOrderLine = OutBoundActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), (String) entry.getKey());
                if (outOrderLine != null) {
                    outOrderLine.setOperQty(outOrderLine.getOperQty() - (Integer) entry.getValue());
                    outOrderLine.markUpdated();
                    updateOutOrderLine.add(outOrderLine);
                }
            }

            outOrder.setOperQty(outOrder.getOperQty() - outOrderUids.size());
            outOrder.markUpdated();

            outCase.setOperQty(outCase.getOperQty() - outOrderUids.size());
            outCase.markUpdated();

            // The order, the case, the changed lines and the deleted UIDs are all written in the
            // one runnable passed to execute.
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    OutBoundActivity.outBoundBusiness.update(outOrder);
                    OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    OutBoundActivity.outBoundBusiness.updateOutOrderLines(updateOutOrderLine);
                    OutBoundActivity.outBoundBusiness.deleteOutOrderUids(outOrderUids);
                }
            });

            // The order and case were already changed in memory above. initData re-reads the lines
            // to show the new totals.
            initData();
            hideLoadingIndicator();

        } else {
            // With no scanned UIDs there is nothing to undo, so only the reset message is shown.
            showToast(getString(R.string.default_load_reset_success));
            hideLoadingIndicator();
        }

    }

    /**
     * 上传
     */
    private void upload() {
        // 检查是否登录
        if (Config.getCurrentUser() == null) {
            // Without a current user, the login screen opens and nothing is uploaded. Upload must
            // be tapped again after signing in.
            LoginActivity.launchMe(getActivity());
            return;
        }
        // 检查设备Id
        if (SettingHelper.getDeviceId(getActivity()) == null || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
            // A missing or empty device id sends the user to settings before anything is sent.
            showToast(getString(R.string.default_please_setting_device));
            SettingActivity.launchMe(getActivity());
            return;
        }

        // The lines returned here decide whether a difference record is reported first. A null or
        // empty result skips straight to the device lookup and upload.
        final List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutCaseLineQtyOrOperQty(outOrder.getId());

        if (outOrderLines == null || outOrderLines.size() <= 0) {
            queryDeviceList();
            return;
        }

        // The dialog asks before reporting. The negative button has no listener, so choosing it
        // ends the upload with nothing sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.out_bound_box_details_load_text_6))
                .setPositiveButton(getString(R.string.year), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                String recordType = "";
                                // Only the first returned line decides the type. operQty above qty
                                // gives BEYOND, anything else gives LACK. Example: qty 5 and
                                // operQty 6 give BEYOND, while qty 5 and operQty 4 or 5 give LACK.
                                if (outOrderLines.get(0).getOperQty() > outOrderLines.get(0).getQty()) {
                                    //表示超单
                                    recordType = "BEYOND";
                                } else {
                                    // 缺货
                                    recordType = "LACK";
                                }
                                setUpdateRecord(recordType);
                            }
                        }, 200, getString(R.string.default_load_uploading));
                    }
                })
                .setNegativeButton(getString(R.string.no), null);
        builder.show();

    }

    /**
     * 上报出库差异记录
     */
    private void setUpdateRecord(String recordType) {
        // The record is sent for this case's id. Only on success does upload go on to the device
        // lookup. An error shows its message and the chain stops.
        BaseAppActivity.requestManager.setUpdateRecord(outCase.getCaseId(), recordType, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                hideLoadingIndicator();
                queryDeviceList();
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                alertDialogError(baseResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 獲取設備信息
     */
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        // Looks the device up by its saved code. The first result's id is saved with that code, so
        // the upload carries the server's device id.
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) data;
                if (response.getData() != null && response.getData().size() > 0) {
                    SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    startProgressDialog(getString(R.string.default_load_uploading));
                    // Only UIDs of this order that are not yet uploaded are fetched. Each
                    // successful batch marks its own UIDs as uploaded with "1".
                    List<OutOrderUid> outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(outOrder.getId());  // orderId
                    upData(outOrderUids);
                } else {
                    // When no device is found, a dialog that cannot be cancelled sends the user to
                    // settings, and nothing is uploaded.
                    android.app.AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));  //设备未绑定请重新设置
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    builder.setCancelable(false);  //点击回返键和外围无法取消提示框
                    builder.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) data;
                // A null response, or one with a missing or empty error, falls back to the
                // connection-failure text.
                if (response == null || response.getError() == null || response.getError().isEmpty()) {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                } else {
                    alertDialogError(response.getError());
                }
                hideLoadingIndicator();

            }
        });
    }


    /**
     * 上传起初数据
     *
     * @param orderUids
     */
    private void upData(List<OutOrderUid> orderUids) {

        // Batches by recursion: when more than 1000 UIDs remain, only the first 1000 are sent, and
        // the success callback calls upData with the rest. Example: 2500 UIDs go out as 1000, 1000
        // and then 500. The last batch of 500 sets isUpFlag false and ends the chain.
        if (orderUids != null && orderUids.size() > 0) {
            if (orderUids.size() > 1000) {
                // subList is a view backed by orderUids, so this batch and the full list share
                // elements. The success callback relies on that when it removes this batch from
                // pendingUids.
                upLoadData(orderUids.subList(0, 1000), orderUids);
                isUpFlag = true;
            } else {
                upLoadData(orderUids, orderUids);
                isUpFlag = false;
            }
            return;
        } else {
            List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
            UploadOutBound uploadOutBound = new UploadOutBound();
            List<UploadOutBound.DetailBean> detail = new ArrayList<>();
            for (OutOrderLine outOrderLine : outOrderLines) {
                if (outOrderLine.getEnableUniqueCode().equals("0")) {
                    UploadOutBound.DetailBean detailBean = new UploadOutBound.DetailBean();
                    detailBean.setCazeId(outCase.getCaseId());  //caseId
                    detailBean.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                    detailBean.setSkuId(outOrderLine.getSkuId());
                    detailBean.setOperateQty(outOrderLine.getQty());
                    detail.add(detailBean);
                }
            }

            uploadOutBound.setDetail(detail);
            // With no pending UIDs, upLoadData is still called with the same list as both
            // arguments, so it counts as the last batch and the no-unique-code lines are sent on
            // their own.
            upLoadData(orderUids, orderUids);
        }
    }

    /**
     * 上传数据
     *
     * @param orderUids
     * @param pendingUids
     */
    private void upLoadData(final List<OutOrderUid> orderUids, final List<OutOrderUid> pendingUids) {
        // Each UID is stamped with the current device id before the business layer builds the
        // request body from them.
        List<OutOrderUid> uids = new ArrayList<>();
        for (OutOrderUid outOrderUid : orderUids) {
            outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            uids.add(outOrderUid);
        }
        // The body is built from the case id and this batch. Its detail list gets the
        // no-unique-code lines appended below.
        UploadOutBound uploadOutBound = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), uids);
        /**
         * 上传不可溯源商品
         */
        List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        // Lines with enableUniqueCode "0" have no per-item tags. They are reported as their full
        // planned qty, not their operated qty, and this happens only with the last batch.
        for (OutOrderLine outOrderLine : outOrderLines) {
            // The == test compares identity, not contents. It holds only when upData passed the
            // whole list as the batch, so a subList batch never gets these lines.
            if (orderUids == pendingUids && outOrderLine.getEnableUniqueCode().equals("0")) {
                UploadOutBound.DetailBean detailBean = new UploadOutBound.DetailBean();
                detailBean.setCazeId(outCase.getCaseId());  //caseId
                detailBean.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                detailBean.setSkuId(outOrderLine.getSkuId());
                detailBean.setOperateQty(outOrderLine.getQty());
                uploadOutBound.getDetail().add(detailBean);
            }
        }


        // The request is keyed by the order's server id, while the body entries carry the case id.
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), uploadOutBound, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T data) {
                // Only this batch's UIDs are marked uploaded. They are saved together with the
                // order and the case, both set to processing.
                for (final OutOrderUid uid : orderUids) {
                    uid.setIsUpload("1");
                    uid.markUpdated();
                }
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();
                outCase.setStatus(getString(R.string.default_order_status_processing));
                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(orderUids);
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);  //及时更新Case状态
                    }
                });
                // isUpFlag still holds the value set when this batch was sent, so true means
                // pendingUids has UIDs beyond this batch.
                if (isUpFlag) {
                    List<OutOrderUid> list = new ArrayList<OutOrderUid>();
                    list.addAll(orderUids);
                    // The batch is copied into a new list first, because removeAll on the parent
                    // list would change the subList view that is passed as the argument. After
                    // removal, pendingUids holds only the UIDs that have not been sent yet.
                    pendingUids.removeAll(list);
                    upData(pendingUids);
                } else {
                    initData();  // 数据刷新显示
                    /**
                     * 延时
                     */
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.soundUtils.play(3);  //声音
                            showToast(getString(R.string.default_load_upload_success));
                            // The progress dialog opened before the first batch stays open through
                            // all batches and closes only here, after the last one.
                            stopProgressDialog(null);
                            // 审核Case
                            if (LoginHelper.getWarehouseCazeOutboundSaveAndConfirm(getActivity())) {
                                // Case confirmation runs only when the login setting for
                                // save-and-confirm is on, and it needs the order's server id.
                                if (outOrder.getOrderId() != null) {
                                    auditOutCase(outOrder);
                                } else {
                                    mOutBoundBoxFragment.alertDialogError(getString(R.string.default_order_id_null));  //订单ID为空
                                }
                            }
                        }
                    }, 500);  //上传后延时500毫秒
                }

            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                // An error text containing 499 is replaced by a fixed message. The progress dialog
                // closes either way, and this batch's UIDs are left unmarked.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 审核调度Case
     *
     * @param outOrder
     */
    private void auditOutCase(final OutOrder outOrder) {
        // Each case of the order is confirmed with its own request. Every success marks the whole
        // order completed and refreshes the previous page. With no cases the dialog is stopped.
        mOutBoundBoxFragment.startProgressDialog(getString(R.string.default_load_reviewing)); //审核中...
        List<OutCase> outCaseList = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        if (outCaseList.isEmpty()) {
            mOutBoundBoxFragment.stopProgressDialog(null);
        }
        // The loop variable shadows the outCase field, so each request uses the looped case, not
        // only the one shown on this page.
        for (OutCase outCase : outCaseList) {
            confirmOutBoundCaze(outOrder, outCase);
        }
    }

    /**
     * 审核Case
     *
     * @param outOrder
     * @param outCase
     */
    private void confirmOutBoundCaze(final OutOrder outOrder, final OutCase outCase) {
        // Confirms one case of the order, by the order's server id and the case id.
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                outOrder.setStatus(getString(R.string.default_order_status_completed));
                outOrder.markUpdated();
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                // The lines are read by this fragment's order id. Lines with no unique code get
                // operQty set to qty, matching the full qty they were uploaded with.
                final List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(OutBoundBoxDetailsFragment.this.outOrder.getId());
                for (OutOrderLine line : outOrderLines) {
                    if (line.getEnableUniqueCode().equals("0")) {
                        line.setOperQty(line.getQty());
                    }
                }
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLines);
                    }
                });
                mOutBoundBoxFragment.stopProgressDialog(null);
                mOutBoundBoxFragment.alertDialogSuccess(getString(R.string.default_load_review_success));  //审核成功
                mOutBoundBoxFragment.initData();
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                // Same 499 handling as upload. Both the parent's loading indicator and its
                // progress dialog are closed.
                if (baseResponse.getError().contains("499")) {
                    mOutBoundBoxFragment.alertDialogError("重复提交");
                } else {
                    mOutBoundBoxFragment.alertDialogError(baseResponse.getError());
                }
                mOutBoundBoxFragment.hideLoadingIndicator();
                mOutBoundBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 审核整单
     *
     * @param outOrder
     */
    private void auditOutOrder(final OutOrder outOrder) {
        // Confirms the whole order in one request. On success it makes the same local changes as a
        // case confirm, with the status and success text written inline.
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                outOrder.setStatus("已完成");
                outOrder.markUpdated();
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                final List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(OutBoundBoxDetailsFragment.this.outOrder.getId());
                for (OutOrderLine line : outOrderLines) {
                    if (line.getEnableUniqueCode().equals("0")) {
                        line.setOperQty(line.getQty());
                    }
                }
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLines);
                    }
                });
                mOutBoundBoxFragment.stopProgressDialog(null);
                mOutBoundBoxFragment.alertDialogSuccess("审核成功");
                mOutBoundBoxFragment.initData();
            }

            // Same 499 handling as the other requests. Only the parent's progress dialog is closed
            // here.
            @Override
            public <T> void onRequestError(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                if (baseResponse.getError().contains("499")) {
                    mOutBoundBoxFragment.alertDialogError("重复提交");
                } else {
                    mOutBoundBoxFragment.alertDialogError(baseResponse.getError());
                }
                mOutBoundBoxFragment.stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event runs onBack, which refreshes the parent. Repeats from a
        // held key, and other keys, go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
