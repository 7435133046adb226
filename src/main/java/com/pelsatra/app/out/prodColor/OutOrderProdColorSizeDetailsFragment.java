/*
 * Shows one outbound case of an order and drives the work done on it: a header built from the
 * OutOrder and OutCase held in the base fragment, and a list of the case's product, color and size
 * lines loaded through outBoundBusiness. Button clicks route through onClick to the upload chain
 * (caseUpload, queryDeviceList, updateData, an optional checkData, then upLoadData and upData in
 * batches of 1000), to the case reset (choiceReset, resetData, initData), to saving remarks, and
 * to a waybill number dialog fed by the scanner. onCreateView must bind the views and build the
 * adapter before init and initData touch them. Child fragments receive this fragment through
 * instance, and onBack reloads the parent fragment's data.
 */
package com.pelsatra.app.out.prodColor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.login.HandAccountHelper;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.nbnad.OutBoundNoBandFragment;
import com.pelsatra.app.out.ndetails.ExpressCompanyFragment;
import com.pelsatra.app.out.ndetails.OutCaseNoDetailsBaseFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoRFIDFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoScanFragment;
import com.pelsatra.app.out.rfid.OutBoundRFIDAndBarcodeFragment;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The order, case and parent fragment come in through the constructor instead of fragment
 * arguments, which the lint check for fragment constructors reports; the annotation silences that
 * check.
 */
@SuppressLint("ValidFragment")
public class OutOrderProdColorSizeDetailsFragment extends OutCaseNoDetailsBaseFragment {

    @BindView(R.id.out_case_details_title)
    TextView outCaseDetailsTitle;
    @BindView(R.id.out_case_details_code)
    TextView outCaseDetailsCode;
    @BindView(R.id.out_case_details_state)
    TextView outCaseDetailsState;
    @BindView(R.id.out_case_details_address)
    TextView outCaseDetailsAddress;
    @BindView(R.id.express_company_name)
    TextView expressCompanyName;
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    /**
     * Holds the remarks text that the beizhu_update click trims, validates and sends through
     * writeRemarks; init fills it from the case when the case already has remarks.
     */
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeiZhu;
    /**
     * Only one of this button and outCaseBangN is visible at a time; init chooses between them
     * from the read-while-scan login setting.
     */
    @BindView(R.id.out_case_details_epc)
    Button outCaseDetailsEpc;
    /**
     * Hidden by initListView unless the account setting for SKU scanning on order outbound is on.
     */
    @BindView(R.id.out_case_details_sku)
    Button outCaseDetailsSku;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    /**
     * Shows the case's operQty as stored on the OutCase, not a sum of the list rows.
     */
    @BindView(R.id.out_case_details_all_num)
    TextView outCaseDetailsAllNum;
    /**
     * Container for the action buttons; init hides it when the order status equals the
     * completed-status string.
     */
    @BindView(R.id.out_case_details)
    LinearLayout outCaseDetails;
    @BindView(R.id.out_case_bang_n)
    Button outCaseBangN;
    /**
     * Clicking this row opens the waybill number dialog through edCompanyNum; init disables it
     * when the case has a waybill type.
     */
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;


    /**
     * Set to this fragment in onCreateView and handed to every child fragment opened from onClick,
     * so it is null until the view has been created.
     */
    public OutOrderProdColorSizeDetailsFragment instance = null;

    /**
     * Parent fragment whose initData is called from onBack; null is tolerated there.
     */
    private OutBoundProdColorSizeFragment mOutBoundProdColorSizeFragment;
    /**
     * Built in initListView over mList, so initData refills that same list object instead of
     * replacing it, keeping the adapter and the list in step.
     */
    private OutBoundProdColorSizeDetailsAdapter mAdapter;

    private boolean ed_focus = false;
    private List<OutCaseLine> mList = new ArrayList();

    /**
     * Set by upLoadData right after it calls upData and read in upData's success callback: true
     * means more rows than one batch of 1000 were pending, so the callback uploads the rest.
     */
    private boolean isUpFlag = false;

    /**
     * Stores the order and case in the base class fields that the rest of the fragment reads; the
     * parent is kept only for onBack.
     */
    public OutOrderProdColorSizeDetailsFragment(OutOrder outOrder, OutCase outCase, OutBoundProdColorSizeFragment outBoundFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutBoundProdColorSizeFragment = outBoundFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.out_order_or_case_no_details_layout, container, false);
        // Views must be bound before initListView, init and initData run, since all three write to
        // bound views.
        ButterKnife.bind(this, view);
        instance = this;
        // The scanner presenter is created here, so edCompanyNum can attach its listener only
        // after the view exists.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // initListView creates mAdapter, which initData clears and notifies, so it has to run
        // first.
        initListView();
        init();
        initData();
        return view;
    }

    /**
     * 对界面初始化
     */
    private void initListView() {
        // Skipped when the setting is on, leaving the SKU button at its layout visibility.
        if (!HandAccountHelper.getOutBound_On_Order_Sku(getActivity())) {
            outCaseDetailsSku.setVisibility(View.GONE);
        }
        mAdapter = new OutBoundProdColorSizeDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);
    }

    /**
     * 现实界面和 数据值的 处理
     */
    public void init() {

        // With read-while-scan on, the bind-N button replaces the EPC button; otherwise the EPC
        // button shows and bind-N is hidden.
        if (LoginHelper.getEnableShopOutboundReadWhileScan(getActivity())) {
            outCaseDetailsEpc.setVisibility(View.GONE);
            outCaseBangN.setVisibility(View.VISIBLE);
        } else {
            outCaseDetailsEpc.setVisibility(View.VISIBLE);
            outCaseBangN.setVisibility(View.GONE);
        }
        outCaseDetailsTitle.setText(outOrder.getSourceOrderCode());
        outCaseDetailsCode.setText("箱号:" + outCase.getCaseName());

        outCaseDetailsState.setText(outCase.getStatus());
        outCaseDetailsAddress.setText(outOrder.getToWarehouseName());

        // When a waybill type is present it is appended in parentheses, so company "A" with type
        // "B" shows as "A(B)"; a null or empty company name leaves the label as the layout set it.
        if (outCase.getExpressCompanyName() != null && !outCase.getExpressCompanyName().isEmpty()) {
            if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {

                expressCompanyName.setText(outCase.getExpressCompanyName() + "(" + outCase.getWaybillType() + ")");
            } else {
                expressCompanyName.setText(outCase.getExpressCompanyName());
            }
        }
        if (outCase.getExpressNumber() != null && !outCase.getExpressNumber().isEmpty()) {
            caseCompanyNumber.setText(outCase.getExpressNumber());
        }
        // The status is compared with the completed-status string resource; a match hides all case
        // actions, and a null status would throw here.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            outCaseDetails.setVisibility(View.GONE);
        }
        //加判断是否包含备注
        if (outCase.getRemake() != null && !outCase.getRemake().isEmpty()) {
            expressCompanyBeiZhu.setText(outCase.getRemake());
        }
        // A disabled view does not fire its click listener, so with a waybill type set the waybill
        // number dialog cannot be opened from this row.
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
            caseCompanyNumberLinear.setEnabled(false);
        } else {
            caseCompanyNumberLinear.setEnabled(true);
        }
    }

    /**
     * 对 初始化的的 数据值进行处理
     */
    public void initData() {
        // Both the backing list and the adapter are cleared before reloading, so rows from an
        // earlier load never stay on screen; when the query returns nothing the list stays empty.
        mList.clear();
        mAdapter.clearAll();
        outCaseDetailsAllNum.setText(String.valueOf(outCase.getOperQty()));
        // Rows come from the local database keyed by the case's local id, not by its server case
        // id.
        List<OutCaseLine> caseLines = OutBoundActivity.outBoundBusiness.findOutOrderUidProdColorSizeByOutCaseId(outCase.getId());
        if (caseLines != null && caseLines.size() > 0) {
            mList.addAll(caseLines);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 整箱重置
     */
    private void choiceReset() {
        // Nothing is reset until the user confirms; cancel only closes the dialog.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                startProgressDialog(getString(R.string.default_load_reseting));
                // resetData runs on the main thread 500 ms after the progress dialog has been
                // started, and that dialog is stopped inside resetData.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData(outOrder, outCase);
                    }
                }, 500L);

            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 在做出库操作前对 设备的 ID 的获取
     */
    private void queryDeviceList() {
        // Queries the server for devices matching the stored device code. An empty result opens a
        // non-cancelable prompt whose button leads to settings, and nothing is uploaded; a
        // non-empty result stores the first entry's id with the code and, after the express
        // checks, continues to updateData.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T success) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) success;
                if (response.getData() != null && response.getData().size() > 0) {
                    // Only the first device in the response is used, and its id is paired with the
                    // locally stored device code.
                    SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    List<OutOrderUid> orderUids = new ArrayList<>();
                    // With express delivery required, a case needs an express company name; with a
                    // company but no waybill type it also needs an express number, while a set
                    // waybill type removes the number requirement.
                    if (LoginHelper.getExpressDelivey(getActivity())) {
                        if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
                            showToast(getString(R.string.out_bound_no_order_details_text_1));
                            return;
                        } else if (outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) {
                            if (outCase.getExpressNumber() == null || outCase.getExpressNumber().isEmpty()) {
                                showToast(getString(R.string.out_bound_no_order_details_text_2));
                                return;
                            }
                        }
                    }
                    // A fresh empty list is passed so updateData can fill it with the rows to
                    // send.
                    updateData(orderUids);
                } else {
                    AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // A null error or an empty error text falls back to the connection-failure
                // message.
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) error;
                if (response != null && response.getError() != null && !response.getError().isEmpty()) {
                    alertDialogError(response.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 校验数据 并准备上传的数据
     */
    private void updateData(List<OutOrderUid> orderUids) {
        // Gathers the rows of this case that are due for upload, stamps each with the stored
        // device id and chooses the next step. With an abnormal order the user must confirm first;
        // otherwise the tag check runs or the upload starts at once, depending on a login setting.
        startProgressDialog(getString(R.string.default_load_uploading));
        List<OutOrderUid> outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            for (OutOrderUid outOrderUid : outOrderUids) {
                // A row is skipped only when it has an EPC and its upload flag is "1". For
                // example, EPC "E1" with flag "1" is skipped, EPC "E2" with flag "0" is added, and
                // a row with no EPC is added whatever its flag.
                if (outOrderUid.getEpc() != null && outOrderUid.getIsUpload().equals("1")) {
                    continue;
                } else {
                    outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                    orderUids.add(outOrderUid);
                }
            }
            // An empty result, whether from the query or after skipping, ends with the no-new-data
            // toast 500 ms later, and the progress dialog is stopped then.
            if (orderUids.size() > 0) {
                // For an abnormal order the progress dialog is stopped and a confirmation shown
                // after 500 ms; cancel sends nothing, and confirm takes the same check-or-upload
                // choice as a normal order.
                if (outOrder.getAbnormal() == 1) {
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog(null);
                            Config.showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_3), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity())) {
                                        checkData(orderUids);
                                    } else {
                                        upLoadData(orderUids);
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }, 500L);
                } else {
                    // With the shop-tag check setting on, checkData verifies the EPCs before
                    // uploading; with it off the rows go straight to upLoadData.
                    if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity())) {
                        checkData(orderUids);
                    } else {
                        upLoadData(orderUids);
                    }
                }
            } else {
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                    }
                }, 500L);

            }
        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500L);

        }
    }


    /**
     * 箱复核
     */
    private void caseUpload() {
        // Requires a logged-in user and then a stored device id, sending the user to login or
        // settings otherwise. Even with a stored id, queryDeviceList fetches and saves the id
        // again before any upload.
        if (Config.getCurrentUser() != null) {
            if (SettingHelper.getDeviceId(getActivity()) == null || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
                showToast(getString(R.string.default_please_setting_device));
                SettingActivity.launchMe(getActivity());
            } else {
                queryDeviceList();
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 写备注
     *
     * @param orderId 未使用
     * @param remarks 备注内容
     */
    private void writeRemarks(String orderId, String remarks) {
        // The request sends the case with the new remarks. The local case takes the remarks and is
        // written to the database only after the server accepts them, so a failure leaves the
        // stored remarks as they were.
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, remarks, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T success) {
                outCase.setRemake(remarks);
                outCase.markUpdated();
                // The database write is handed to outBoundBusiness.execute instead of running
                // inline in the callback.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 找出RFID标签
     */
    private void checkData(final List<OutOrderUid> orderUids) {
        // Sends the EPCs of the pending rows to the server tag check and compares each returned
        // tag's operation position with the current user's warehouse. At the first mismatch a
        // dialog asks whether to go on: confirm uploads every pending row and cancel stops. With
        // no mismatch, no returned data or no EPCs at all the upload goes ahead; a request error
        // stops the chain with an error dialog.
        startProgressDialog(getString(R.string.default_load_checking));
        List<String> rfidLabels = new ArrayList<>();
        for (OutOrderUid uid : orderUids) {
            // Rows without an EPC still get uploaded later but are left out of the tag check.
            if (uid.getEpc() != null && !uid.getEpc().isEmpty()) {
                rfidLabels.add(uid.getEpc());
            }
        }
        // isListNotEmpty is true here when the list has items, because the tag check is only sent when
        // there are EPCs. When there are none, the upload skips the check.
        if (BaseAppActivity.isListNotEmpty(rfidLabels)) {
            BaseAppActivity.requestManager.checkSkuTag(rfidLabels, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T success) {
                    CheckSkuTagResponse response = (CheckSkuTagResponse) success;
                    List<CheckSkuTagResponse.DataBean> data = response.getData();
                    // When the response has no data list or an empty one, the check is treated as
                    // passed and the upload continues.
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(data, response)) {
                        stopProgressDialog(null);
                        boolean isState = false;
                        for (CheckSkuTagResponse.DataBean dataBean : response.getData()) {
                            // Positions are matched against the current user's warehouse id
                            // through BaseAppActivity.isStrCompare; the loop breaks after the
                            // first mismatch, so only one dialog is shown however many tags
                            // differ.
                            if (!BaseAppActivity.isStrCompare(Config.getCurrentUser().getWarehouseId(), dataBean.getOperationPositionId())) {
                                Config.showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_4), new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        upLoadData(orderUids);
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                isState = true;
                                break;
                            }
                        }
                        // isState stays false only when every returned tag matched, and that is
                        // the only case that uploads without asking.
                        if (!isState) {
                            upLoadData(orderUids);
                        }
                    } else {
                        stopProgressDialog(null);
                        upLoadData(orderUids);
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    CheckSkuTagResponse response = (CheckSkuTagResponse) error;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            stopProgressDialog(null);
            upLoadData(orderUids);
        }
    }

    /**
     * 上传数据
     */
    private void upLoadData(List<OutOrderUid> uids) {
        // Splits the pending rows into batches of at most 1000. For 2500 rows the first call sends
        // rows 0 to 999 with isUpFlag true; its success removes them and calls this method again
        // with 1500, then with 500, where isUpFlag is false and the success toast ends the chain.
        startProgressDialog(getString(R.string.default_load_uploading));
        // A list of exactly 1000 goes out as one batch with isUpFlag false.
        if (uids.size() > 1000) {
            upData(uids.subList(0, 1000), uids);
            isUpFlag = true;
        } else {
            upData(uids, uids);
            isUpFlag = false;
        }
    }

    /**
     * 上传数据正儿八经，
     *
     * @param uids          本批上传的数据
     * @param orderUidslist 全部待上传的数据
     */
    private void upData(final List<OutOrderUid> uids, final List<OutOrderUid> orderUidslist) {
        // The payload is built from the case's server case id and this batch only, while the
        // request is sent under the order's server order id.
        UploadOutBound data = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), uids);
        //上传数据
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T success) {
                // Every row in the batch is marked with upload flag "1", which updateData's skip
                // test reads when the row also has an EPC.
                for (OutOrderUid outOrderUid : uids) {
                    outOrderUid.setIsUpload("1");
                    outOrderUid.markUpdated();
                }
                // Any successful batch moves the order to the processing-status string, and the
                // order is saved together with the rows.
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        //修改uid值
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(uids);
                        //修改订单值
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });
                // A failed batch ends the chain in onRequestError, and rows from earlier batches
                // keep their uploaded mark.
                if (isUpFlag) {
                    // The batch is a subList view of orderUidslist, so it is copied before
                    // removeAll; changing the backing list structurally while the view is still
                    // read would invalidate the view.
                    List<OutOrderUid> oldList = new ArrayList<>();
                    oldList.addAll(uids);
                    orderUidslist.removeAll(oldList);
                    upLoadData(orderUidslist);
                } else {
                    // The sound, toast and dialog stop come 500 ms after the last batch succeeds.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlaySoundPoolUtils.play(3);
                            showToast(getString(R.string.default_load_upload_success));
                            stopProgressDialog(null);
                        }
                    }, 500L);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 运单号上传
     */
    private void upLoadExpressData(final String expressNumber) {
        startProgressDialog(getString(R.string.default_load_loading));
        // The number is set on the case before the request, because the request sends the case
        // itself. After a successful upload it is shown and stored locally; on failure the case
        // gets its previous number back.
        final String previousNumber = outCase.getExpressNumber();
        outCase.setExpressNumber(expressNumber);
        // writeRemarks sends the same request with remarks text; here the remarks argument is null
        // and only the case's express number has changed.
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T success) {
                outCase.setExpressNumber(expressNumber);
                caseCompanyNumber.setText(expressNumber);
                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                outCase.setExpressNumber(previousNumber);
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 重置操作
     */
    public void resetData(final OutOrder outOrder, final OutCase outCase) {

        // Takes every case line whose rows have an EPC, subtracts their quantities from the
        // matching order lines, the order and the case, and hands all the changes to caseReset in
        // one call. An order line whose operQty reaches exactly 0 is listed for deletion and any
        // other result for update. With no such lines only the order's scan type is reset and
        // saved.
        List<OutCaseLine> caseLines = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdAndEpcNoNull(outCase.getId());
        if (caseLines != null && caseLines.size() > 0) {
            List<OutOrderLine> orderLineList;
            List<OutOrderLine> updateLines;
            List<OutOrderLine> deleteLines;
            int allQty = 0;
            int allOperQty = 0;
            orderLineList = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
            updateLines = new ArrayList<>();
            deleteLines = new ArrayList<>();
            // allQty and allOperQty sum across all case lines; for example lines of 4 and 2 items
            // give allQty 6, taken off the case's qty, and allOperQty is taken off both the order
            // and the case.
            for (OutCaseLine caseLine : caseLines) {
                allQty += caseLine.getAllQty();
                allOperQty += caseLine.getAllOperQty();
                // Matching is by barcode, and the inner loop does not stop at the first match, so
                // every order line with that barcode is reduced.
                for (final OutOrderLine outOrderLine : orderLineList) {
                    if (outOrderLine.getBarcode().equals(caseLine.getBarcode())) {
                        // For example, an order line with operQty 5 and a case line whose
                        // allOperQty is 2 leave 3, so that line goes into updateLines. If
                        // the case line's allOperQty were 5, the line would reach 0 and go into
                        // deleteLines.
                        outOrderLine.setOperQty(outOrderLine.getOperQty() - caseLine.getAllOperQty());
                        outOrderLine.markUpdated();
                        if (outOrderLine.getOperQty() == 0) {
                            deleteLines.add(outOrderLine);
                        } else {
                            updateLines.add(outOrderLine);
                        }
                    }
                }
            }
            // Setting the scan type to "0" clears both blocks in onClick, which refuse EPC
            // scanning for "2" and SKU scanning for "1".
            outOrder.setScanOrderType("0");
            outOrder.setOperQty(outOrder.getOperQty() - allOperQty);
            outOrder.markUpdated();
            outCase.setQty(outCase.getQty() - allQty);
            outCase.setOperQty(outCase.getOperQty() - allOperQty);
            // The case's abnormal mark is cleared; the order's abnormal value, which updateData
            // reads, is not changed here.
            outCase.setAbnormal(0);
            outCase.markUpdated();
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    // The database write runs at once in one transaction. initData runs after a
                    // fixed 500 ms delay and reads the reset rows.
                    OutBoundActivity.outBoundBusiness.caseReset(outOrder, outCase, updateLines, deleteLines);
                }
            });
            // Points the field at the case that was passed in, which is the case reset above and
            // the one initData reads next.
            this.outCase = outCase;
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                    stopProgressDialog(null);
                }
            }, 500L);
        } else {
            // With no EPC lines to undo, only the scan type changes and the success toast shows at
            // once, without a list reload.
            outOrder.setScanOrderType("0");
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    OutBoundActivity.outBoundBusiness.update(outOrder);
                }
            });
            showToast(getString(R.string.default_load_reset_success));
            stopProgressDialog(null);
        }
    }


    @OnClick({R.id.out_case_details_upload, R.id.out_case_details_reset, R.id.express_company_name,
            R.id.out_case_details_epc, R.id.out_case_details_sku, R.id.beizhu_update, R.id.case_company_number_linear, R.id.out_case_bang_n
            , R.id.out_case_details_back})
    public void onClick(View view) {
        // A click that SecondClickUtils reports as too fast after the previous one is dropped
        // before any branch runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_case_details_back:
                onBack();
                break;
            case R.id.out_case_details_upload:

                caseUpload();
                break;
            case R.id.out_case_details_reset:

                choiceReset();
                break;
            case R.id.out_case_bang_n:
                //绑定N个
                if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // Each child fragment gets the same order and case objects plus this fragment,
                    // and add is called with true for every child opened here.
                    add(getActivity(), new OutBoundNoBandFragment(outOrder, outCase, instance), true);
                }

                break;
            case R.id.express_company_name:
                //快递公司选择
                if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    add(getActivity(), new ExpressCompanyFragment(instance, outOrder, outCase), true);
                }
                break;
            case R.id.out_case_details_epc:
                // Scan type "2" refuses EPC scanning outright. Order types "9" and "13" go to the
                // RFID and barcode fragment after the completed and login checks; any other type
                // opens the no-RFID fragment without those checks.
                if (outOrder.getScanOrderType().equals("2")) {
                    showToast(getString(R.string.out_bound_no_order_details_text_5));
                } else {
                    if (BaseAppActivity.isStrCompare(outOrder.getOrderType(), "9") || BaseAppActivity.isStrCompare(outOrder.getOrderType(), "13")) {
                        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            showToast(getString(R.string.default_order_comleted_not_qty));
                            return;
                        }
                        if (Config.getCurrentUser() == null) {
                            LoginActivity.launchMe(getActivity());
                        } else {
                            add(getActivity(), new OutBoundRFIDAndBarcodeFragment(outOrder, outCase, instance), true);
                        }
                    } else {
                        add(getActivity(), new OutBoundNoRFIDFragment(outOrder, outCase, instance), true);
                    }
                }
                break;
            case R.id.out_case_details_sku:
                //sku && 箱 出库扫描
                if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                // Scan type "1" refuses SKU scanning; any other value opens the scan fragment.
                if (outOrder.getScanOrderType().equals("1")) {
                    showToast(getString(R.string.out_bound_no_order_details_text_6));
                } else {
                    add(getActivity(), new OutBoundNoScanFragment(outOrder, outCase, instance), true);
                }
                break;
            case R.id.beizhu_update:
                //备注
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // Remarks are trimmed, and an empty result is refused with its own error
                    // instead of being sent.
                    String remarks = expressCompanyBeiZhu.getText().toString().trim();
                    if (!remarks.isEmpty()) {
                        // A null result from Config.setInputRegister lets the remarks through; any
                        // other result is appended to the error message and nothing is sent.
                        String beizhu = Config.setInputRegister(remarks);
                        if (beizhu == null) {
                            writeRemarks(outOrder.getOrderId(), remarks);
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_7) + Config.setInputRegister(remarks));
                        }


                    } else {
                        alertDialogError(getString(R.string.out_bound_no_order_details_text_8));
                    }

                }

                break;

            case R.id.case_company_number_linear:
                //快递公司编号
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                } else {
                    edCompanyNum();
                }
                break;
        }
    }


    // ==================================================================获取运单号
    private EditText dialogEdMessage;//类似于软键盘的dialog,被点击到的editText
    /**
     * Seconds left before the waybill input is enabled; the countdown thread decrements it, and
     * both dialog buttons set it to 0 so the loop ends after its current one-second sleep.
     */
    int timeNum = 10;

    /**
     * Message 1 comes from the countdown thread once the countdown ends; it enables the input and
     * sets the hint again, which has to happen here because views are changed from the thread that
     * created them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialogEdMessage.setEnabled(true);
                dialogEdMessage.setHint(getString(R.string.out_bound_no_order_details_text_9));
            }
        }
    };

    /**
     * Opens a non-cancelable dialog for the waybill number. Typing stays disabled for the
     * countdown while a scan can fill the field at any time. Confirm needs an express company on
     * the case and then validates or uploads the number; both buttons close the dialog and detach
     * the scanner listener.
     */
    private void edCompanyNum() {
        timeNum = 10;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(false);
        //引入自定义布局
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        //使用自定义布局
        dialog.setView(layout);
        dialogEdMessage = (EditText) layout.findViewById(R.id.default_if_dialog_ed_message);
        TextView dialogEdAffirm = (TextView) layout.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView dialogEdReset = (TextView) layout.findViewById(R.id.default_if_dialog_ed_reset);
        final AlertDialog show = dialog.show();
        dialogEdMessage.setHint(getString(R.string.out_bound_no_order_details_text_9));
        // 倒计时结束后才允许输入
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 10, the loop runs ten one-second sleeps before sending message 1,
                // so typing is enabled about 10 seconds after the dialog opens unless a button has
                // already set timeNum to 0.
                while (timeNum > 0) {
                    timeNum--;
                    SystemClock.sleep(1000);

                }
                handler.sendEmptyMessage(1);
            }
        }).start();
        dialogEdMessage.setEnabled(false);
        // While the dialog is open, each scanner result replaces the field's text, even while the
        // field is disabled.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                dialogEdMessage.setText(result);
            }
        });
        //确定
        dialogEdAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressNum = dialogEdMessage.getText().toString().trim();
                // Without an express company id on the case nothing is sent, but the dialog still
                // closes below.
                if (outCase.getExpressCompanyId() == null || "".equals(outCase.getExpressCompanyId())) {
                    showToast(getString(R.string.out_bound_no_order_details_text_10));

                } else {
                    // Only the "UR" user class checks the number against the company's pattern
                    // before uploading; every other class uploads it unchecked.
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        ValidationNumber(expressNum);
                    } else {
                        upLoadExpressData(expressNum);
                    }
                }
                // Setting timeNum to 0 ends the countdown early; message 1 is still sent when the
                // loop exits.
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
        //重置
        dialogEdReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });


    }

    /**
     * Fetches the express company's record by id and checks the entered number against its waybill
     * pattern. A blank or missing pattern accepts any number; otherwise the whole string must
     * match, so a pattern of \d{12} accepts "123456789012" but rejects "A23456789012" and
     * "1234567890123".
     */
    private void ValidationNumber(final String expressNum) {
        startProgressDialog(getString(R.string.default_load_save_data));
        BaseAppActivity.requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T success) {
                ExpressCompanyItemResponse itemResponse = (ExpressCompanyItemResponse) success;
                if (itemResponse != null) {
                    if (itemResponse.getWaybillCodeRegex() == null || itemResponse.getWaybillCodeRegex().trim().equals("")) {
                        stopProgressDialog(null);
                        upLoadExpressData(expressNum);
                    } else {
                        // Pattern.matches compiles the pattern on each call and requires a full
                        // match, not a match of a substring.
                        if (Pattern.matches(itemResponse.getWaybillCodeRegex(), expressNum)) {
                            upLoadExpressData(expressNum);
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_11));
                            stopProgressDialog(null);
                        }
                    }

                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error is cast to ExpressCompanyItemResponse and its error text is shown as
                // is.
                ExpressCompanyItemResponse itemResponse = (ExpressCompanyItemResponse) error;
                alertDialogError(itemResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 按键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBack and consumes the key. The first Enter press, with repeat count 0, is
        // consumed so it triggers nothing here; held-down repeats fall through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.onBack();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Created in onCreateView; edCompanyNum sets its listener, and the dialog buttons remove it.
     */
    private ScanPresenter scanPresenter;

    /**
     * Lets the activity handle back first, then reloads the parent fragment so its list shows
     * quantities changed by uploads or resets made here.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mOutBoundProdColorSizeFragment != null) {
            mOutBoundProdColorSizeFragment.initData();
        }
    }
}
