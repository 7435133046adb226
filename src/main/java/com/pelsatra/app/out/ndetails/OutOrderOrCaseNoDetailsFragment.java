/*
 * Shows one outbound case of an outbound order and handles the work done on it: listing its
 * scanned lines, resetting it, uploading its scanned rows, entering its waybill number and remark,
 * and printing its labels. Two constructors take the order, the case and a parent list fragment of
 * one of two kinds, and onBack refreshes whichever parent was passed. Upload runs as a chain of
 * callbacks: caseUpload, queryDeviceList, updateData, optionally checkData, then upLoadData and
 * upData, which send rows in batches of at most 1000 and mark them uploaded locally. Printing is a
 * second chain, from showPrint through four server queries to print and printExpre; the order,
 * case and SKU queries end it with an error when they return no data. The shared outOrder and
 * outCase objects are changed in memory and written to the local store through
 * outBoundBusiness.execute, and child fragments receive this fragment through the instance field.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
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
import com.pelsatra.RequestManager.RequestCallback;
import com.pelsatra.app.Config;
import com.pelsatra.app.Config.DiaLogCallback;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.app.out.details.OutBoundCaseDetailsAdapter;
import com.pelsatra.app.out.nbnad.OutBoundNoBandFragment;
import com.pelsatra.app.out.order.OutBoundOrderOutFragment;
import com.pelsatra.app.out.order_box.OutBoundBoxSizeFragment;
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

import static com.pelsatra.BaseAppActivity.isListNotEmpty;
import static com.pelsatra.BaseAppActivity.isObjectNotNullAndListNotEmpty;
import static com.pelsatra.BaseAppActivity.isStrCompare;
import static com.pelsatra.BaseAppActivity.isStrNotEmpty;
import static com.pelsatra.BaseAppActivity.outBoundBusiness;
import static com.pelsatra.BaseAppActivity.requestManager;
import static com.pelsatra.BaseAppActivity.soundUtils;
import static com.pelsatra.app.Config.setInputRegister;
import static com.pelsatra.app.Config.showDiaLog;

/**
 * 出库操作详情
 */
@SuppressLint("ValidFragment")
public class OutOrderOrCaseNoDetailsFragment extends OutCaseNoDetailsBaseFragment {

    /**
     * Set to this fragment in onCreateView and handed to every child fragment opened from onClick,
     * so those screens can call back into it. It also stands for the fragment inside anonymous
     * callbacks. It stays null until the view has been created.
     */
    public OutOrderOrCaseNoDetailsFragment instance = null;

    @BindView(R.id.out_case_details_epc)
    Button outCaseDetailsEpc;
    @BindView(R.id.out_case_details_sku)
    Button outCaseDetailsSku;
    @BindView(R.id.case_size_code)
    TextView caseSizeCode;
    @BindView(R.id.express_company_name)
    TextView expressCompanyName;
    @BindView(R.id.out_case_details_title)
    TextView outCaseDetailsTitle;
    @BindView(R.id.out_case_details_code)
    TextView outCaseDetailsCode;
    @BindView(R.id.out_case_details_state)
    TextView outCaseDetailsState;
    @BindView(R.id.out_case_details_address)
    TextView outCaseDetailsAddress;
    @BindView(R.id.out_case_details_all_num)
    TextView outCaseDetailsAllNum;
    /**
     * Editable remark for the case. init fills it from the stored remark, and the remark button
     * sends its trimmed text through writeRemarks.
     */
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeiZhu;
    /**
     * Shows the case's waybill number. It is set in init and updated after waybillTypeGetCode or
     * upLoadExpressData succeeds.
     */
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    /**
     * init hides this layout when the order's status equals the completed status string.
     */
    @BindView(R.id.out_case_details)
    LinearLayout outCaseDetails;
    /**
     * Tapping this row opens the waybill entry dialog. init disables it when the case has a
     * waybill type and enables it otherwise.
     */
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;
    /**
     * 绊N按钮
     */
    @BindView(R.id.out_case_bang_n)
    Button outCaseBangN;


    /**
     * 是否获得焦点
     */
    private boolean ed_focus = false;


    /**
     * Input box of the waybill dialog built by edCompanyNum. The handler enables it on message 1,
     * so it must already be assigned by the time that message arrives.
     */
    private EditText dialogEdMessage;

    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    private OutBoundCaseDetailsAdapter mAdapter;

    /**
     * The adapter is built on this exact list, so initData refills it in place instead of
     * replacing it.
     */
    private List<OutCaseLine> mList = new ArrayList<>();


    /**
     * 无单出库的fragment对象
     */
    private OutBoundNoOrderFragment mOutBoundNoOrderFragment;
    /**
     * Only one of mOutBoundNoOrderFragment and this field is set, depending on which constructor
     * built the fragment. onBack refreshes the one that is not null.
     */
    private OutBoundOrderOutFragment mOutBoundOrderOutFragment;
    /**
     * True while upLoadData is sending a 1000-row slice of a longer list. The upData success
     * callback reads it to decide between sending the rest and reporting success.
     */
    private boolean isUpFlag = false;
    /**
     * Seconds left before the waybill input is enabled. edCompanyNum sets it to 10, the countdown
     * thread lowers it once a second, and both dialog buttons set it to 0 to end the countdown
     * early.
     */
    int timeNum = 10;

    /**
     * Created without an explicit looper, so it handles messages on the looper of the thread that
     * builds the fragment. This lets the countdown thread enable the waybill input without
     * touching views itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent only by the countdown thread in edCompanyNum. It enables the box
            // and restores its hint.
            if (msg.what == 1) {
                dialogEdMessage.setEnabled(true);
                dialogEdMessage.setHint(getString(R.string.out_bound_no_order_details_text_9));
            }
        }
    };

    /**
     * 无单出库的任务箱详情
     */

    public OutOrderOrCaseNoDetailsFragment(OutOrder mOut, OutCase outCase, OutBoundNoOrderFragment mOutBoundNoOrderFragment) {
        // Used from the no-order list, so mOutBoundOrderOutFragment stays null.
        this.outOrder = mOut;
        this.outCase = outCase;
        this.mOutBoundNoOrderFragment = mOutBoundNoOrderFragment;
    }

    /**
     * 有单出库的任务箱详情
     */
    public OutOrderOrCaseNoDetailsFragment(OutOrder mOut, OutCase outCase, OutBoundOrderOutFragment mOutBoundOrderOutFragment) {
        // Used from the order list, so mOutBoundNoOrderFragment stays null.
        this.outOrder = mOut;
        this.outCase = outCase;
        this.mOutBoundOrderOutFragment = mOutBoundOrderOutFragment;
    }

    /**
     * Created anew in each onCreateView. edCompanyNum attaches scan listeners to it while its
     * dialog is open, and either dialog button removes them.
     */
    private ScanPresenter scanPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_order_or_case_no_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // initListView must run before initData, because initData clears and refreshes mAdapter.
        // init runs between them and may start a server query for the waybill number.
        initListView();
        init();
        initData();
        return view;
    }

    private void initListView() {
        mAdapter = new OutBoundCaseDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);
    }


    public void init() {
        // When read-while-scan is enabled in the login settings, the bind-N button replaces the
        // RFID button, so only one of the two is visible.
        if (LoginHelper.getEnableShopOutboundReadWhileScan(getActivity())) {
            //是否启用门店边读边扫
            outCaseDetailsEpc.setVisibility(View.GONE);
            outCaseBangN.setVisibility(View.VISIBLE);
        } else {
            outCaseDetailsEpc.setVisibility(View.VISIBLE);
            outCaseBangN.setVisibility(View.GONE);
        }
        caseCompanyNumber.setText(outCase.getExpressNumber());
        this.outCaseDetailsTitle.setText(outOrder.getSourceOrderCode());
        String outCaseCode = "箱号:" + outCase.getCaseName();
        this.outCaseDetailsCode.setText(outCaseCode);
        this.outCaseDetailsState.setText(outCase.getStatus());
        this.outCaseDetailsAddress.setText(outOrder.getToWarehouseName());


        //显示速递公司
        if (outCase.getExpressCompanyName() != null && !outCase.getExpressCompanyName().isEmpty()) {
            // A case with a waybill type shows it after the company name. For example, company X
            // with type Y shows as X(Y); without a type only X is shown.
            if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
                this.expressCompanyName.setText(outCase.getExpressCompanyName() + "(" + outCase.getWaybillType() + ")");
            } else {
                this.expressCompanyName.setText(outCase.getExpressCompanyName());
            }

        }

        // Status is compared with a localized resource string, so a stored status must use exactly
        // that text for the completed check to match.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            //完成状态
            this.outCaseDetails.setVisibility(View.GONE);
        }

        // The size code is shown only when this isStrNotEmpty check on the type id passes.
        if (isStrNotEmpty(outCase.getCazeTypeId())) {
            this.caseSizeCode.setText(outCase.getCazeTypeCode());
        }
        // The remark box keeps whatever the layout holds when the case has no remark.
        if (outCase.getRemake() != null && !outCase.getRemake().isEmpty()) {
            expressCompanyBeiZhu.setText(outCase.getRemake());
        }

        //是否可以获取单号
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
            // A case with a waybill type gets its number from the server, so manual entry is
            // switched off. Otherwise the entry row stays enabled.
            caseCompanyNumberLinear.setEnabled(false);

            //已完成并且没有快递单号时
            if (outCase.getStatus().equals(getString(R.string.default_order_status_completed)) && !isStrNotEmpty(outCase.getExpressNumber())) {
                // Only a completed case with no stored waybill number triggers the server lookup.
                // The number found is written to the case, saved locally and shown.
                waybillTypeGetCode();
            }
        } else {
            caseCompanyNumberLinear.setEnabled(true);

        }

    }

    /**
     * 加载数据
     */
    public void initData() {
        // Reloads the case's lines from the local store. It clears mList and the adapter, shows
        // the case's operQty as the total, and adds lines only when the query returns some, so a
        // null or empty result leaves the list empty.
        mList.clear();
        mAdapter.clearAll();
        this.outCaseDetailsAllNum.setText(String.valueOf(outCase.getOperQty()));
        List<OutCaseLine> list = outBoundBusiness.findOutOrderUidByOutCaseId(outCase.getId());
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击重置按钮
     */
    private void choiceReset() {
        // Asks for confirmation first. On confirm it shows the progress dialog and then calls
        // resetData on the main thread 500 ms later with the fragment's own order and case. Cancel
        // only closes the dialog.
        DiaLogCallback callback = new DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                startProgressDialog(getString(R.string.default_load_reseting));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData(outOrder, outCase);
                    }
                }, 500);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        };
        showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), callback);
    }

    /**
     * 通过运单code查询适用范围的查询
     */
    private void waybillTypeGetCode() {
        // Asks the server for the case's express info by caseId. With a non-null response, the
        // returned order code becomes the case's express number, is saved through
        // outBoundBusiness.execute and is shown. A null response only stops the progress dialog.
        // On error the response's error text is shown.
        startProgressDialog(getString(R.string.default_load_query));
        requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressResponse mExpressResponse = (ExpressResponse) result;
                if (mExpressResponse != null) {
                    outCase.setExpressNumber(mExpressResponse.getExpressOrderCode());
                    outCase.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.updateOutCase(outCase);
                        }
                    });
                    caseCompanyNumber.setText(outCase.getExpressNumber());

                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                ExpressResponse response = (ExpressResponse) result;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * 注册check
     */
    private void queryDeviceList() {
        // Second step of the upload. It looks up the device by the configured device code. If no
        // device is found, a non-cancelable dialog appears whose button opens settings. Otherwise
        // the device is saved, and if express delivery checking is on, the upload stops with a
        // toast when the company name is missing, or when the case has no waybill type and no
        // express number. Only then does updateData run.
        showLoadingIndicator(getString(R.string.default_load_query));
        requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) result;
                if (mDeviceInfoForIDResponse.getData() == null || mDeviceInfoForIDResponse.getData().size() <= 0) {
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
                } else {
                    // Only the first device in the response is saved, even when several match the
                    // code.
                    SettingHelper.saveDevice(getActivity(), mDeviceInfoForIDResponse.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    // Starts empty; updateData fills it with the rows to send.
                    List<OutOrderUid> upLoadUids = new ArrayList<OutOrderUid>();
                    //验证物流是否填写了,比对验证物流填写配置
                    if (LoginHelper.getExpressDelivey(getActivity())) {
                        //验证物流
                        if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
                            showToast(getString(R.string.out_bound_no_order_details_text_1));
                            return;
                        }
                        // A case with a waybill type passes this check without a number.
                        if (outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) {
                            if (outCase.getExpressNumber() == null || outCase.getExpressNumber().isEmpty()) {
                                showToast(getString(R.string.out_bound_no_order_details_text_2));
                                return;
                            }
                        }
                    }
                    updateData(upLoadUids);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) result;
                // Falls back to the generic connection-failure text when the response is null or
                // its error text is null or empty.
                if (mDeviceInfoForIDResponse != null && mDeviceInfoForIDResponse.getError() != null && !mDeviceInfoForIDResponse.getError().isEmpty()) {
                    alertDialogError(mDeviceInfoForIDResponse.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 更新
     * (epc或者sku)
     *
     * @param upLoadUids 待上传的明细
     */
    private void updateData(final List<OutOrderUid> upLoadUids) {
        // Collects the rows to send from findOutOrderUidByOutCaseIdIsUpload. A row with an EPC is
        // skipped when its isUpload flag is "1", while a row whose EPC is null is always added.
        // Each added row is stamped with the device id. If there are rows to send, an order with
        // abnormal set to 1 first asks for confirmation. The shop-tag setting then picks checkData
        // or a direct upLoadData.
        startProgressDialog(getString(R.string.default_load_uploading));
        final List<OutOrderUid> outCaseUids = outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
        if (outCaseUids != null && outCaseUids.size() > 0) {
            for (OutOrderUid outOrderUid : outCaseUids) {

                // Example: rows {EPC set, isUpload "1"}, {EPC set, isUpload "0"} and {EPC null,
                // isUpload "1"} yield the second and third rows.
                if (outOrderUid.getEpc() != null) {
                    if (outOrderUid.getIsUpload().equals("1")) {
                        continue;
                    }
                }

                // The device id read here was saved by queryDeviceList just before this call.
                outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                upLoadUids.add(outOrderUid);

            }
            if (upLoadUids.size() > 0) {
                // The confirm dialog is posted 500 ms later and stops the progress dialog first.
                // Cancel drops the upload. Confirm takes the same checkData-or-upLoadData branch
                // as the normal path.
                if (outOrder.getAbnormal() == 1) {
                    //订单中包含异常箱
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog(null);
                            showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_3), getString(R.string.confirm), getString(R.string.cancel), new DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity())) {
                                        checkData(upLoadUids);
                                    } else {
                                        upLoadData(upLoadUids);
                                    }

                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    }, 500);
                } else {


                    if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity())) {
                        checkData(upLoadUids);
                    } else {
                        upLoadData(upLoadUids);
                    }


                }
            } else {
                // Reached when every row from the query was skipped as already uploaded. It shows
                // the same no-new-data toast as an empty query.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                    }
                }, 500);

            }

        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500);

        }

    }


    /**
     * Entry point of the upload button. Without a logged-in user it opens login, and without a
     * saved device id it opens settings. Only when both are present does it start queryDeviceList.
     */
    private void caseUpload() {

        if (Config.getCurrentUser() != null) {
            //判断设备ID是否存在,不存在去选择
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
     * 上传箱备注
     *
     * @param id             单号
     * @param remark 备注
     */
    private void writeRemarks(String id, final String remark) {
        // Sends the remark together with the case through uploadOutBoundExpressData. The remark is
        // set on the case and saved only after the server accepts it, so a failed request leaves
        // the stored remark unchanged while the edit box keeps the new text.
        startProgressDialog(getString(R.string.default_load_setting));
        requestManager.uploadOutBoundExpressData(outCase, remark, new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                outCase.setRemake(remark);
                outCase.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCase);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 接口验证sku或者epc
     *
     * @param outOrderUids 待上传的明细
     */
    private void checkData(final List<OutOrderUid> outOrderUids) {
        // Optional server check before upload. It gathers the non-null, non-empty EPCs from the
        // rows and asks checkSkuTag about them. Rows without an EPC are not checked but are still
        // uploaded with the rest.
        startProgressDialog(getString(R.string.default_load_checking));

        List<String> epcs = new ArrayList<String>();
        for (OutOrderUid outOrderUid : outOrderUids) {
            if (outOrderUid.getEpc() != null) {
                if (!outOrderUid.getEpc().isEmpty()) {

                    epcs.add(outOrderUid.getEpc());
                }
            }

        }

        //如果上传的包含epc
        if (isListNotEmpty(epcs)) {

            requestManager.checkSkuTag(epcs, new RequestCallback() {

                @Override
                public <T> void onRequestResult(T result) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) result;
                    //是否成功
                    if (isObjectNotNullAndListNotEmpty(mCheckSkuTagResponse.getData(), mCheckSkuTagResponse)) {
                        // The progress dialog is stopped before the loop; upLoadData starts a new
                        // one if the upload goes ahead.
                        stopProgressDialog(null);
                        //验证服务码(服务器返回的仓库id)和用户的仓库id
                        boolean isTag = false;
                        // Compares each tag's operation position id with the current user's
                        // warehouse id. The first mismatch shows a confirm dialog and breaks the
                        // loop, so at most one dialog appears. Confirm uploads all rows and cancel
                        // uploads none.
                        List<CheckSkuTagResponse.DataBean> list = mCheckSkuTagResponse.getData();
                        for (CheckSkuTagResponse.DataBean mDataBean : list) {
                            if (!isStrCompare(Config.getCurrentUser().getWarehouseId(), mDataBean.getOperationPositionId())) {
                                DiaLogCallback callback = new DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        upLoadData(outOrderUids);
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                };
                                showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_4), callback);
                                isTag = true;
                                break;
                            }
                        }
                        // No tag mismatched, so the rows are uploaded without asking.
                        if (!isTag) {
                            upLoadData(outOrderUids);
                        }
                    } else {
                        // A response without data does not block the upload.
                        stopProgressDialog(null);
                        //上传数据
                        upLoadData(outOrderUids);
                    }
                }


                @Override
                public <T> void onRequestError(T result) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) result;
                    alertDialogError(mCheckSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            // Reached when every row has a null or empty EPC, so the server check is skipped.
            stopProgressDialog(null);
            //上传数据
            upLoadData(outOrderUids);
        }

    }

    /**
     * 上传数据，每次最多1000条
     *
     * @param outOrderUids 待上传的明细
     */
    private void upLoadData(List<OutOrderUid> outOrderUids) {
        // Sends at most 1000 rows per request. Example: 2500 rows send items 0 to 999 with
        // isUpFlag true. After success those rows are removed and upLoadData runs on the remaining
        // 1500, then on 500. That last call runs with isUpFlag false and shows the success toast.
        startProgressDialog(getString(R.string.default_load_uploading));
        if (outOrderUids.size() > 1000) {
            // subList returns a view backed by outOrderUids, not a separate list.
            upData(outOrderUids.subList(0, 1000), outOrderUids);
            isUpFlag = true;
        } else {
            upData(outOrderUids, outOrderUids);
            isUpFlag = false;
        }


    }

    /**
     * Builds the payload from the batch through outBoundBusiness.upLoadData and sends it for the
     * order. On success each sent row is marked "1" and the order becomes processing, both saved
     * through outBoundBusiness.execute; then the next batch is sent, or a sound, toast and
     * progress stop follow after 500 ms. On error nothing is marked, so a retry sends the same
     * rows again.
     */
    private void upData(final List<OutOrderUid> upLoadUids, final List<OutOrderUid> outOrderUids) {
        UploadOutBound uploadOutBound = outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), upLoadUids);
        requestManager.uploadOutBoundOperates(outOrder.getOrderId(), uploadOutBound, new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                //把已上传的数据处理
                for (OutOrderUid outOrderUidUp : upLoadUids) {
                    outOrderUidUp.setIsUpload("1");
                    outOrderUidUp.markUpdated();
                }

                // Every successful batch sets the order to processing, including the last one.
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                //修改status
                outOrder.markUpdated();

                // The database write runs at once in one transaction, so it is done before the
                // next batch request or the success toast.
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        //数据库已上传
                        outBoundBusiness.updateOutOrderUids(upLoadUids);
                        outBoundBusiness.update(outOrder);
                    }
                });

                if (isUpFlag) {
                    // The batch is copied before removeAll because it is a subList view of
                    // outOrderUids. Structurally changing the backing list invalidates that view,
                    // and removeAll would still be reading it.
                    List<OutOrderUid> list = new ArrayList<>();
                    list.addAll(upLoadUids);
                    outOrderUids.removeAll(list);
                    upLoadData(outOrderUids);

                } else {
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundUtils.play(3);
                            showToast(getString(R.string.default_load_upload_success));
                            stopProgressDialog(null);
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                // An error text containing 499 is replaced by a fixed repeated-submission message;
                // any other error text is shown as is.
                if (mBaseResponse.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(mBaseResponse.getError());
                }

                stopProgressDialog(null);
            }
        });
    }

    /**
     * 如果收集了快递单号　调用接口
     *
     * @param id 单号
     */
    private void upLoadExpressData(final String id) {
        // The number is placed on the case before the request because uploadOutBoundExpressData is
        // given the whole case. previousNumber lets the error path restore the old value, so a
        // rejected number is not kept in memory. Only success updates the label and the local
        // store.
        startProgressDialog(getString(R.string.default_load_loading));
        final String previousNumber = outCase.getExpressNumber();
        outCase.setExpressNumber(id);
        requestManager.uploadOutBoundExpressData(outCase, null, new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                outCase.setExpressNumber(id);
                caseCompanyNumber.setText(id);
                outCase.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCase);
                    }
                });

                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                outCase.setExpressNumber(previousNumber);
                BaseResponse mBaseResponse = (BaseResponse) result;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 调用通过的重置功能
     *
     * @param outOrder 出库单
     * @param outCase  箱
     */
    public void resetData(final OutOrder outOrder, final OutCase outCase) {
        // Undoes the scans in a case using the lines from findOutOrderUidByOutCaseIdAndEpcNoNull.
        // Their quantities are subtracted from matching order lines by barcode, from the order's
        // operQty, and from the case's qty and operQty. caseReset stores the changed and emptied
        // lines. With no such lines, only the order's scan type is reset and saved.
        List<OutCaseLine> list = outBoundBusiness.findOutOrderUidByOutCaseIdAndEpcNoNull(outCase.getId());
        //筛选箱中 已经扫描了标签的数据
        if (list != null && list.size() > 0) {
            List<OutOrderLine> outOrderLines = outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
            //更新之后的待更新的订单明细
            final List<OutOrderLine> listLines = new ArrayList<>();
            //筛选出来需要删除的明细
            final List<OutOrderLine> listLinesDelete = new ArrayList<>();
            int qtyGoal = 0;//统计要减的量
            int operQtyGoal = 0;//统计要减的量
            // Example: a case line with barcode A, allQty 4 and allOperQty 3 against order line A
            // with operQty 5 leaves that line at 2 in listLines. If the order line had operQty 3,
            // it would reach 0 and go to listLinesDelete. Either way qtyGoal grows by 4 and
            // operQtyGoal by 3.
            for (OutCaseLine uid : list) {
                qtyGoal += uid.getAllQty();
                operQtyGoal += uid.getAllOperQty();

                for (OutOrderLine line : outOrderLines) {
                    if (line.getBarcode().equals(uid.getBarcode())) {
                        line.setOperQty(line.getOperQty() - uid.getAllOperQty());
                        line.markUpdated();
                        if (line.getOperQty() == 0) {
                            listLinesDelete.add(line);
                        } else {
                            listLines.add(line);
                        }
                    }
                }
            }
            outOrder.setScanOrderType("0");//修改订单状态是RFID 还是barcode   0是默认，1是RFID 2是barcode
            outOrder.setOperQty(outOrder.getOperQty() - operQtyGoal);
            outOrder.markUpdated();
            outCase.setQty(outCase.getQty() - qtyGoal);
            outCase.setOperQty(outCase.getOperQty() - operQtyGoal);
            outCase.setAbnormal(0);//恢复到初始状态
            // operQty below 1 after the subtraction, for example 3 minus 3, also clears the
            // interception flag.
            if (outCase.getOperQty() < 1) {
                outCase.setInterception("0");//重置拦截状态
            }
            outCase.markUpdated();


            // caseReset runs at once in one transaction. The list refresh below runs after a fixed
            // 500 ms delay and reads the reset rows from the database.
            outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    outBoundBusiness.caseReset(outOrder, outCase, listLines, listLinesDelete);
                }
            });


            // The parameter replaces the fragment's case, so the list refreshed below belongs to
            // whichever case object was passed in.
            this.outCase = outCase;
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                    stopProgressDialog(null);
                }
            }, 500);

        } else {
            //箱中没数据
            outOrder.setScanOrderType("0");
            // Nothing to subtract, so only the scan type is saved. The success toast is shown at
            // once without reloading the list.
            outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    outBoundBusiness.update(outOrder);
                }
            });
            showToast(getString(R.string.default_load_reset_success)); //已重置
            stopProgressDialog(null);
        }

    }


    /**
     * Leaves the screen, then asks whichever parent list was passed in to reload its data so the
     * changes made here appear there.
     */
    private void onBack() {
        getActivity().onBackPressed();

        if (mOutBoundOrderOutFragment != null) {
            mOutBoundOrderOutFragment.initData();
        }


        if (mOutBoundNoOrderFragment != null) {
            mOutBoundNoOrderFragment.initData();
        }

    }


    @OnClick({R.id.out_case_details_back, R.id.out_case_details_upload, R.id.out_case_details_sku
            , R.id.out_case_details_epc, R.id.out_case_details_reset, R.id.beizhu_update,R.id.case_company_number_linear,R.id.case_size_linear,R.id.express_company_name,R.id.out_bound_case_print,R.id.out_case_bang_n})
    public void onClick(View v) {
        // Clicks that SecondClickUtils reports as too fast are ignored; every other click is
        // dispatched by view id.
        if (SecondClickUtils.isFastClick()) {

        } else {
            switch (v.getId()) {
                case R.id.out_case_details_back:
                    onBack();
                    break;
                case R.id.out_case_details_reset:
                    choiceReset();//重置
                    break;
                case R.id.out_case_details_upload:
                    caseUpload();
                    break;
                case R.id.out_case_details_sku:
                    //SKU
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (outOrder.getScanOrderType().equals("1")) {
                        showToast(getString(R.string.out_bound_no_order_details_text_6));
                    } else {
                        add(getActivity(), new OutBoundNoScanFragment(outOrder, outCase, instance), true);
                    }
                    break;
                case R.id.out_case_details_epc:
                    //RFID
                    if (outOrder.getScanOrderType().equals("2")) {
                        showToast(getString(R.string.out_bound_no_order_details_text_5));
                    } else {
                        if (isStrCompare(outOrder.getOrderType(), "9") || isStrCompare(outOrder.getOrderType(), "13")) {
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
                case R.id.beizhu_update:
                    if (null != Config.getCurrentUser()) {
                        String remakeS = expressCompanyBeiZhu.getText().toString().trim();
                        // The trimmed remark must not be empty. A null result from
                        // setInputRegister lets the remark be sent; any other result is appended
                        // to the error message.
                        if (remakeS.isEmpty()) {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_8));
                        } else {
                            String iconEmoj = setInputRegister(remakeS);
                            if (iconEmoj == null) {
                                writeRemarks(outOrder.getOrderId(), remakeS);
                            } else {
                                alertDialogError(getString(R.string.out_bound_no_order_details_text_7) + iconEmoj);
                            }

                        }

                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case  R.id.case_company_number_linear:
                    // Logged-in users get the waybill entry dialog; without a user the login
                    // screen opens.
                    if (null !=  Config.getCurrentUser()) {
                        edCompanyNum();
                    }else {
                        //启动登录
                        LoginActivity.launchMe(getActivity());
                        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            showToast(getString(R.string.default_order_comleted_not_qty));
                            return;
                        }
                    }
                    break;
                case R.id.case_size_linear:
                    if (null !=  Config.getCurrentUser()) {
                        // Opens the box size screen with this fragment and the case, after the
                        // same login check.
                        add(getActivity(), new OutBoundBoxSizeFragment(instance, outCase), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;

                case  R.id.express_company_name:
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (null !=  Config.getCurrentUser()) {
                        // Opens the express company screen with this fragment, the order and the
                        // case. Completed orders are refused first.
                        add(getActivity(), new ExpressCompanyFragment(instance,outOrder, outCase), true);
                    }else {
                        //启动登录
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                // Printing is allowed only for completed orders, and only when this isStrNotEmpty
                // check on the print address passes.
                case R.id.out_bound_case_print:
                    if (null !=  Config.getCurrentUser()) {
                        if(!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))){
                            showToast("该箱未审核,不可打印");
                            break;
                        }
                        if (isStrNotEmpty(LoginHelper.getPrintUrl(getActivity()))) {
                            showPrint("出库单",outOrder,outCase);
                        }else {
                            showToast("请先配置打印地址");
                        }
                    } else {
                        LoginActivity.launchMe(instance.getActivity());
                    }
                    break;
                case R.id.out_case_bang_n:
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null) {
                        // Opens the bind-N screen for this order and case. A completed order or a
                        // missing user stops it first.
                        add(getActivity(), new OutBoundNoBandFragment(outOrder, outCase, instance), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }
    }




    /**
     * Asks for confirmation before printing, with mes appended to the title. Confirm needs an
     * order id and a chosen outbound printer before starting printOutOrder. Without a printer it
     * shows a toast and opens the print settings screen.
     */
    public void showPrint(String mes, final OutOrder data, final OutCase outCase) {
        android.support.v7.app.AlertDialog.Builder dialogs = new android.support.v7.app.AlertDialog.Builder(getActivity());
        dialogs.setTitle(getString(R.string.inventory_discount_item_print) + mes + ":");

        dialogs.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data.getOrderId() != null) {
                    if (isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(getActivity()))) {
                        printOutOrder(data,outCase);

                    } else {
                        showToast("请先选择打印机");
                        stopProgressDialog(null);
                        add(getActivity(), new OutBoundPrintSettingFragment(), true);
                    }
                } else {
                    alertDialogError(getString(R.string.default_order_id_null));
                }
                dialog.dismiss();
            }
        });
        dialogs.setNegativeButton(getString(R.string.cancel), null);
        dialogs.show();
    }

    /**
     * Print chain, step 1: fetches the order by id. Data moves the chain to the case query; no
     * data or an error stops the progress dialog and shows a message. The progress dialog started
     * here stays open until a later step ends or fails.
     */
    private void printOutOrder(final OutOrder orderDate, final OutCase mOutCase) {
        startProgressDialog("出库箱贴打印中...");
        requestManager.getOutBoundOrderById(orderDate.getOrderId(), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) result;
                if (isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse)) {
                    checkCaseListByCaseCode(mOutBoundOrderListResponse, mOutCase);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) result;
                stopProgressDialog(null);
                alertDialogError(mOutBoundOrderListResponse.getError());
            }
        });

    }

    /**
     * Step 2: queries case tracking for this single case id and passes a non-empty result on to
     * the express info step.
     */
    private void checkCaseListByCaseCode(final OutBoundOrderListResponse mOutBoundOrderListResponse, final OutCase mOutCase) {
        List<String> mlist = new ArrayList<>();
        mlist.add(mOutCase.getCaseId());
        requestManager.queryInBoundOrderZHCaseTracking(mlist, new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) result;
                if (isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(), mInBoundOrderCaseTrackResponse)) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mOutCase);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) result;
                stopProgressDialog(null);
                alertDialogError(mInBoundOrderCaseTrackResponse.getError());
            }
        });
    }

    /**
     * 获取箱的运单号和运单类型
     */
    private void outboundCazeExpressInfo(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final OutCase mOutCase) {
        // Step 3: fetches the case's waybill info and passes the response to the SKU step without
        // checking it for data, unlike the steps around it.
        requestManager.outboundCazeExpressInfo(mOutCase.getCaseId(), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressResponse mExptessResponse = (ExpressResponse) result;
                findCazeSkuList(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExptessResponse, mOutCase);
            }

            @Override
            public <T> void onRequestError(T result) {
                ExpressResponse responseError = (ExpressResponse) result;
                stopProgressDialog(null);
                alertDialogError(responseError.getError());
            }
        });
    }

    /**
     * Step 4: loads the SKUs for this order and case. With SKUs, the order record, case record,
     * waybill and SKU data are combined into order print requests and express label requests, and
     * print sends them.
     */
    private void findCazeSkuList(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse, final OutCase oc) {
        requestManager.findCazeSkuList(outOrder.getOrderId(), oc.getCaseId(), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final OutboundOrderCazeSkuResponse mOutBoundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) result;
                if (isObjectNotNullAndListNotEmpty(mOutBoundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz(), mOutBoundOrderCazeSkuResponse)) {
                    // Only the first entry of each earlier response is used.
                    OutBoundOrderListResponse.DataBean mDataBean = mOutBoundOrderListResponse.getData().get(0);

                    CazeListResponse.DataBean caseTrackBean = mInBoundOrderCaseTrackResponse.getData().get(0);
                    //调用打印接口
                    List<OutBoundOrderPrintResquest> list = OutBoundPrintHelper.printOrderBean("UR门店无单出库单打印模板", mExpressResponse, mOutBoundOrderCazeSkuResponse, mDataBean, caseTrackBean);
                    List<OutBoundExprePrintResquest> expreList = OutBoundPrintHelper.printExpreBean(mExpressResponse, mDataBean, caseTrackBean);
                    print(list, expreList);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                OutboundOrderCazeSkuResponse response = (OutboundOrderCazeSkuResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Prints the order sheet on the configured outbound printer. After success, the express label
     * is printed only when an express label printer is configured and the fragment's outCase has a
     * waybill type. Otherwise the server message is shown and the progress dialog ends.
     */
    private void print(List<OutBoundOrderPrintResquest> list, final List<OutBoundExprePrintResquest> exprePrintResquest) {
        String printName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        requestManager.printers(list, printName, "UR门店无单出库单打印模板", new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                String expreName = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());

                //已配置箱贴打印机且箱有运单类型时打印箱贴
                if (isStrNotEmpty(expreName) && isStrNotEmpty(outCase.getWaybillType())) {
                    printExpre(exprePrintResquest, expreName);
                } else {
                    alertDialogError(response.getMessage());
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Last step: sends the express label requests to the named printer and shows the server
     * message whether the call succeeds or fails.
     */
    private void printExpre(List<OutBoundExprePrintResquest> expreList, String expresName) {
        requestManager.printersExpre(expreList, expresName, "UR门店无单出库箱贴打印模板", new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getMessage());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 录入快递单号
     */
    private void edCompanyNum() {
        // Opens a non-cancelable dialog for the waybill number. The box starts disabled while a
        // background thread counts timeNum down from 10 once a second, then sends message 1 so the
        // handler enables it. Meanwhile scanner results fill the box, and a scan key press starts
        // a barcode scan.
        timeNum = 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        builder.setView(view);
        dialogEdMessage = (EditText) view.findViewById(R.id.default_if_dialog_ed_message);
        TextView btAffirm = (TextView) view.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView btReset = (TextView) view.findViewById(R.id.default_if_dialog_ed_reset);

        final AlertDialog dialog = builder.show();
        dialogEdMessage.setHint(getString(R.string.out_bound_no_order_details_text_9));
        // The loop checks timeNum only between one-second sleeps, so a button press ends it within
        // about a second. Message 1 is still sent after that.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (timeNum > 0) {
                    timeNum--;
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
        dialogEdMessage.setEnabled(false);

        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Each scan replaces the box text; setText works even while the box is disabled.
                dialogEdMessage.setText(barcode);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });


        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = dialogEdMessage.getText().toString().trim();
                //判断速递公司不能为空
                if (outCase.getExpressCompanyId() != null && !"".equals(outCase.getExpressCompanyId())) {
                    //判断输入的速递单号是否正确
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        ValidationNumber(id);
                    } else {
                        upLoadExpressData(id);
                    }
                } else {
                    showToast(getString(R.string.out_bound_no_order_details_text_10));
                }
                timeNum = 0;
                dialog.dismiss();
                // Removing the listeners keeps later scans from writing into the closed dialog's
                // box.
                scanPresenter.removeListener();//清除监听
            }
        });

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNum = 0;
                dialog.dismiss();
                scanPresenter.removeListener();//清除监听
            }
        });

    }

    /**
     * 验证收集的运单号
     *
     * @param number 运单号
     */
    private void ValidationNumber(final String number) {
        // Fetches the express company's waybill pattern. A non-blank pattern must match the whole
        // number under Pattern.matches; for example, a pattern of \d{12} rejects 12345. A null or
        // blank pattern lets any number through to upLoadExpressData.
        startProgressDialog(getString(R.string.default_load_save_data));
        requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) result;
                if (response != null) {
                    //判断正则表达式不为空
                    if (response.getWaybillCodeRegex() != null && !response.getWaybillCodeRegex().trim().equals("")) {
                        //判断收集到的运单号是否匹配
                        if (Pattern.matches(response.getWaybillCodeRegex(), number)) {
                            upLoadExpressData(number);
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_11));
                            stopProgressDialog(null);
                        }

                    } else {
                        // The progress dialog is stopped here and started again by
                        // upLoadExpressData.
                        stopProgressDialog(null);
                        upLoadExpressData(number);
                    }

                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Back is consumed and handled by onBack. An Enter press with repeat count 0 is also consumed,
     * so only repeated Enter events and other keys reach the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回监听防止返回键
            onBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
