/*
 * Shows one outbound case of an order and drives the work done on it: uploading its scanned tag
 * records, setting its express number and remark, resetting its scanned quantities, and printing
 * its case label. The constructor supplies the parent list fragment, the case and the order.
 * onCreateView binds the views, fills the header from the case and order, loads the order lines
 * into the list and creates the scan presenter; onClick then dispatches the buttons. Every server
 * call goes through RequestManager callbacks, and on success the changed entities are marked
 * updated and written through outBoundBusiness.execute. Uploading chains a device lookup, an EPC
 * location check and batches of at most 1000 records, while printing chains four requests before
 * sending label data to the configured printer.
 */
package com.pelsatra.app.out.order;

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
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.app.out.details.OutBoundCaseRFIDFragment;
import com.pelsatra.app.out.details.OutBoundCaseScanFragment;
import com.pelsatra.app.out.ndetails.ExpressCompanyFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxDetailsAdapter;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lint's check for fragments without a no-argument constructor is suppressed here. The case, order
 * and parent fragment reach this fragment only through its constructor, so nothing restores them
 * if the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class OutBoundOtherCaseDetailsFragment extends BaseFragment {
    /**
     * Parent list fragment. onBack calls its initData so the parent shows changes made here. It
     * may be null, and onBack checks for that before using it.
     */
    private OutOtherOrderFragment mOutOtherOrderFragment;

    /**
     * Order the case belongs to. Its status decides whether the action row is shown. Upload and
     * reset rewrite its status and operQty.
     */
    public OutOrder outOrder;
    /**
     * Set to this in onCreateView. It is handed to the child fragments and used inside callbacks
     * to reach this fragment.
     */
    public OutBoundOtherCaseDetailsFragment instance;
    /**
     * Case shown here. Its status gates most buttons. Its caseId is what the server requests send,
     * while its local id keys the database lookups.
     */
    private OutCase outCase;
    @BindView(R.id.case_code)
    TextView caseCode;
    @BindView(R.id.case_state)
    TextView caseState;
    @BindView(R.id.case_all_num)
    TextView caseAllNum;
    @BindView(R.id.case_address_all)
    TextView caseAddressAll;
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    @BindView(R.id.case_list)
    ListView caseList;
    /**
     * Backing list of the adapter. initData clears and refills this same object, so
     * notifyDataSetChanged shows the new rows without a new adapter.
     */
    private List<OutOrderLine> mList = new ArrayList<>();

    private OutBoundOrderBoxDetailsAdapter mAdapter;
    /**
     * Created last in onCreateView. The SKU button, the express number dialog, onKeyDown and
     * onBack all use it, so they rely on the view having been created.
     */
    public ScanPresenter scanPresenter;
    @BindView(R.id.case_detail_button)
    LinearLayout caseDetailButton;
    @BindView(R.id.case_company_name)
    TextView caseCompanyName;
    @BindView(R.id.case_company_beizhu)
    EditText caseCompanyBeizhu;
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;
    /**
     * True while the batch being uploaded is not the last one. The upload success callback reads
     * it to decide whether to send the next batch or to finish with the success toast.
     */
    private boolean isUpFlag = false;
    @BindView(R.id.out_bound_case_details_title)
    TextView outBoundCaseDetailsTitle;

    /**
     * This is the only constructor. It just keeps the three references; all view work waits for
     * onCreateView.
     */
    public OutBoundOtherCaseDetailsFragment(OutOtherOrderFragment mOutOtherOrderFragment, OutCase mOutCase, OutOrder mOutOrder) {
        this.mOutOtherOrderFragment = mOutOtherOrderFragment;
        outCase = mOutCase;
        outOrder = mOutOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.out_bound_case_details_layout, container, false);
        // Views must be bound before init and initData write to them.
        ButterKnife.bind(this, view);
        instance = this;
        // The adapter has to exist before initData runs, because initData notifies it.
        initListView();
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void initListView() {
        mAdapter = new OutBoundOrderBoxDetailsAdapter(getActivity(), mList);
        caseList.setAdapter(mAdapter);
    }

    /**
     * This fragment attaches presenter listeners only in edCompanyNum. It removes them when that
     * dialog closes, before the SKU scan fragment opens, and on back.
     */
    public void initScanPresenter() {

        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
    }

    /**
     * Fills the header from the case and order, and sets which inputs are usable. The action row
     * is hidden only when the order status equals the completed string.
     */
    public void init() {
        caseCode.setText(getString(R.string.out_bound_case_details_text_1)+outCase.getCaseName());
        caseState.setText(outOrder.getStatus());
        caseAddressAll.setText(outOrder.getToWarehouseName());
        caseCompanyNumber.setText(outCase.getExpressNumber());
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            caseDetailButton.setVisibility(View.GONE);
        } else {
            caseDetailButton.setVisibility(View.VISIBLE);
        }
        if (outCase.getExpressCompanyName() != null && !outCase.getExpressCompanyName().isEmpty()) {
            if (outCase.getWaybillType()!=null&&!outCase.getWaybillType().equals("")){
                // A company name with a waybill type shows as name(type), so company X with type Y
                // reads X(Y). Without a type, only the name appears.
                caseCompanyName.setText(outCase.getExpressCompanyName()+"("+outCase.getWaybillType()+")");
            }else
            caseCompanyName.setText(outCase.getExpressCompanyName());
        }
        if (outCase.getRemake() != null && !outCase.getRemake().isEmpty()) {
            caseCompanyBeizhu.setText(outCase.getRemake());
        }
        // Once the case is completed, the remark field is disabled and the remark cannot be edited
        // here.
        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
            caseCompanyBeizhu.setEnabled(false);
        }
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
            // A case with a waybill type gets its number row disabled, so tapping the row does not
            // reach onClick and no number can be typed by hand.
            caseCompanyNumberLinear.setEnabled(false);
            if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                // A completed waybill-type case that still has no express number fetches one from
                // the server.
                if (!BaseAppActivity.isStrNotEmpty(outCase.getExpressNumber())){
                    waybillTypeGetCode();
                }
            }
        } else {
            caseCompanyNumberLinear.setEnabled(true);
        }
    }
    /**
     * Reloads all lines of the order by its local id, not only the lines of this case, and shows
     * them with their operQty total. For lines with operQty 3, 0 and 5 the total reads 8.
     * resetDataUr calls this again after a reset so the list matches the reduced quantities.
     */
    public void initData() {
        mList.clear();
        List<OutOrderLine> mOutOrderLineList = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());


        mList.addAll(mOutOrderLineList);
        mAdapter.notifyDataSetChanged();
        // The total shown sums operQty only.
        int operQty = 0;
        for (OutOrderLine mOutOrderLine : mOutOrderLineList) {
            operQty = operQty +mOutOrderLine.getOperQty();
        }
        caseAllNum.setText(String.valueOf(operQty));
    }
    /**
     * Asks the server for the case's express info. When the server answers, the returned order
     * code becomes the case's express number and is shown. A null response leaves the number
     * unchanged but still closes the progress dialog.
     */
    private void waybillTypeGetCode(){
        startProgressDialog(getString(R.string.default_load_query));
        // The fetched express number replaces the local one and is saved at once.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ExpressResponse mExpressResponse= (ExpressResponse) t;
                if (mExpressResponse!=null){
                    outCase.setExpressNumber(mExpressResponse.getExpressOrderCode());
                    outCase.markUpdated();
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                        }
                    });
                    caseCompanyNumber.setText(outCase.getExpressNumber());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                // On error, the message carried by the response is shown and the progress dialog
                // is closed through instance.
                ExpressResponse mExpressResponse= (ExpressResponse) t;
                instance.alertDialogError(mExpressResponse.getError());
                instance.stopProgressDialog(null);
            }
        });
    }
    /**
     * 获取设备编号
     */
    private void queryDeviceList() {
            // Looks up the stored device code on the server. On a match, it saves the first
            // result's id with that code and then runs the upload checks. When no device matches,
            // a non-cancelable dialog sends the user to settings.
            showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) t;
                        if (null != mDeviceInfoForIDResponse.getData() && mDeviceInfoForIDResponse.getData().size() > 0) {
                            SettingHelper.saveDevice(getActivity(), mDeviceInfoForIDResponse.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                            hideLoadingIndicator();
                            // When express delivery is switched on for the login, the case needs a
                            // company name. Unless it has a waybill type, it also needs an express
                            // number. Either gap stops the upload with a toast before any dialog
                            // opens.
                            if (LoginHelper.getExpressDelivey(getActivity())) {
                                if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
                                    showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                                    return;
                                } else if ((outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) &&
                                        (outCase.getExpressNumber() == null || outCase.getExpressNumber().isEmpty())) {
                                    showToast(getString(R.string.out_bound_case_details_error_load_text_3));
                                    return;
                                }
                            }
                            startProgressDialog(getString(R.string.default_load_uploading));
                            // Loads this case's uid records by local case id; these are the
                            // records sent up. An empty result ends with an error dialog and the
                            // error sound, posted after 500 ms.
                            List<OutOrderUid> outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
                            if (outOrderUids != null && outOrderUids.size() > 0) {
                                // An abnormal value of 1 makes the user confirm before the EPC
                                // check runs; any other value goes straight to checkData. The
                                // confirm dialog is posted after 500 ms and closes the progress
                                // dialog first.
                                if (outCase.getAbnormal() == 1) {
                                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            stopProgressDialog(null);
                                            Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_1), getString(R.string.confirm),
                                                    getString(R.string.cancel), new Config.DiaLogCallback() {
                                                        @Override
                                                        public void onDiaLogAffirm(AlertDialog mAlertDialog) {
                                                            checkData(outOrderUids);
                                                            mAlertDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onDiaLogCancel(AlertDialog mAlertDialog) {
                                                            mAlertDialog.dismiss();
                                                        }
                                                    });
                                        }
                                    }, 500);
                                } else {
                                    checkData(outOrderUids);
                                }
                            } else {
                                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialogError(getString(R.string.default_error_not_new_data_upload));
                                        BaseAppActivity.soundUtils.playErrorSound();
                                        stopProgressDialog(null);
                                    }
                                }, 500);
                            }
                        } else {
                            // No device matched the stored code. The dialog cannot be dismissed
                            // without pressing confirm, which opens settings.
                            AlertDialog.Builder mDialog = alertDialogTitle(getString(R.string.prompt));
                            mDialog.setMessage(getString(R.string.default_dialog_setting_device));
                            mDialog.setNegativeButton(getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            SettingActivity.launchMe(getActivity());
                                        }
                                    });
                            mDialog.setCancelable(false);
                            mDialog.show();
                            hideLoadingIndicator();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        // The error response may be null or carry no text. In that case a generic
                        // connection-failure message is shown instead.
                        DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) t;
                        if (null != mDeviceInfoForIDResponse && null != mDeviceInfoForIDResponse.getError() &&
                                !mDeviceInfoForIDResponse.getError().isEmpty()) {
                            alertDialogError(mDeviceInfoForIDResponse.getError());
                        } else {
                            alertDialogError(getString(R.string.default_load_connection_failure));
                        }
                        hideLoadingIndicator();

                    }
                });

    }

    /**
     * Entry point of the upload button. With no logged-in user it opens login. With no stored
     * device id it shows a toast and opens settings. Otherwise queryDeviceList continues. The
     * device id kept here is what upData later stamps on each record.
     */
    private void caseUpload() {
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
     * Checks where the records' tags are before uploading. Only non-empty EPCs are sent, but
     * records without one are still uploaded with the rest. When the server returns no tag data,
     * the upload runs directly.
     */
    private void checkData(final List<OutOrderUid> outOrderUids) {
        startProgressDialog(getString(R.string.default_load_checking));
        List<String> epcList = new ArrayList<>();
        for (OutOrderUid mOutOrderUid : outOrderUids) {
            if (mOutOrderUid.getEpc() != null && !mOutOrderUid.getEpc().isEmpty()) {
                epcList.add(mOutOrderUid.getEpc());
            }
        }
        // The check only runs when at least one EPC exists.
        if (BaseAppActivity.isListNotEmpty(epcList)) {
            BaseAppActivity.requestManager.checkSkuTag(epcList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) t;
                    List<CheckSkuTagResponse.DataBean> list = mCheckSkuTagResponse.getData();
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(list, mCheckSkuTagResponse)) {
                        stopProgressDialog(null);
                        // isSave marks that the dialog has taken over the decision. Without it,
                        // the end of the loop would start a second upload.
                        boolean isSave = false;
                        for (CheckSkuTagResponse.DataBean mData : mCheckSkuTagResponse.getData()) {
                            // The first tag whose operation position differs from the user's
                            // warehouse id opens a single confirm dialog. The loop stops there,
                            // and the upload happens only if the user confirms.
                            if (!BaseAppActivity.isStrCompare(Config.getCurrentUser().getWarehouseId(), mData.getOperationPositionId())) {
                                Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_4), new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog mAlertDialog) {
                                        mAlertDialog.dismiss();
                                        upLoadData(outOrderUids);
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog mAlertDialog) {
                                        mAlertDialog.dismiss();
                                    }
                                });
                                isSave=true;
                                break;
                            }
                        }
                        if (!isSave) {
                            upLoadData(outOrderUids);
                        }
                    } else {
                        stopProgressDialog(null);
                        upLoadData(outOrderUids);
                    }
                }

                @Override
                public <T> void onRequestError(T t) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) t;
                    alertDialogError(mCheckSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            stopProgressDialog(null);
            upLoadData(outOrderUids);
        }
    }

    /**
     * 批量提交
     *
     * @param outOrderUids
     */
    private void upLoadData(List<OutOrderUid> outOrderUids) {
        // Sends the records in batches of at most 1000. With 2500 records, the first call sends
        // items 0 to 999 with isUpFlag true. Its success removes them and calls this again with
        // 1500, which sends 1000 more. The last 500 go with isUpFlag false, so that success shows
        // the toast. Exactly 1000 records go in one batch.
        startProgressDialog("上传中...");
        if (outOrderUids.size() > 1000) {
            List<OutOrderUid> outOrderUidList = outOrderUids.subList(0, 1000);
            upData(outOrderUidList, outOrderUids);
            isUpFlag = true;
        } else {
            upData(outOrderUids, outOrderUids);
            isUpFlag = false;
        }
    }

    /**
     * 真提交
     *
     * @param outOrderUids
     */
    private void upData(List<OutOrderUid> orderUids, List<OutOrderUid> outOrderUids) {
        // Stamps the stored device id on each record of the batch. The full list is passed along
        // only so the success callback can drop the sent batch from it.
        List<OutOrderUid> list = new ArrayList<>();
        for (OutOrderUid outOrderUid : orderUids) {
            outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            list.add(outOrderUid);
        }

        // outBoundBusiness builds the request body from the case's server id and this batch. The
        // request itself is keyed by the order's server id.
        UploadOutBound mUploadOutBound = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), list);
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), mUploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // After a successful batch, its records are marked uploaded, and the case and
                // order move to the processing status.
                for (OutOrderUid outOrderUid : orderUids) {
                    outOrderUid.setIsUpload("1");
                    outOrderUid.markUpdated();
                }
                outCase.setStatus(getString(R.string.default_order_status_processing));
                outCase.markUpdated();
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();
                // The database writes run at once in one transaction and finish before the next
                // batch starts.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(orderUids);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });
                // The batch is copied to a new list before removeAll because it may be a subList
                // view of outOrderUids. A structural removal from the backing list while the view
                // is being read invalidates that view.
                if (isUpFlag) {
                    List<OutOrderUid> orderUidList = new ArrayList<>();
                    orderUidList.addAll(orderUids);
                    outOrderUids.removeAll(orderUidList);
                    upLoadData(outOrderUids);
                } else {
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
            public <T> void onRequestError(T t) {
                // An error text containing 499 is reported as a repeated submission; any other
                // text is shown as received. Records of the failed batch stay unmarked, and no
                // later batch is sent.
                BaseResponse mBaseResponse = (BaseResponse) t;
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
     * Sends the case with the new number and no remark. On success, the number is shown, the case
     * is persisted, and a toast appears 500 ms later, when the progress dialog is also closed.
     */
    private void upLoadExpressData( final String number) {
        // The number is set on the case before the request, because the upload sends the case
        // object itself. On failure, the case gets its previous number back.
        final String previousNumber = outCase.getExpressNumber();
        outCase.setExpressNumber(number);

        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                outCase.setExpressNumber(number);
                caseCompanyNumber.setText(number);
                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog(null);
                        showToast(getString(R.string.out_bound_case_details_error_load_text_5));

                    }
                }, 500);

            }

            @Override
            public <T> void onRequestError(T t) {
                outCase.setExpressNumber(previousNumber);
                BaseResponse mBaseResponse = (BaseResponse) t;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 重置
     *
     * @param mOutOrder
     * @param outCase
     */
    private void choiceResetUr(final OutOrder mOutOrder, final OutCase outCase) {
        // Asks for confirmation. Only on confirm does the reset start, beginning with the server
        // delete.
        Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_6), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog mAlertDialog) {
                mAlertDialog.dismiss();
                startProgressDialog(getString(R.string.default_load_reseting));
                resetDataAPI(mOutOrder, outCase);
            }

            @Override
            public void onDiaLogCancel(AlertDialog mAlertDialog) {
                mAlertDialog.dismiss();

            }
        });
    }

    /**
     * Deletes the case on the server first. The local data is reduced in resetDataUr only after
     * that succeeds, on a new thread so its database reads stay off the main thread. On failure,
     * nothing local changes.
     */
    private void resetDataAPI(final OutOrder mOutOrder, final OutCase outCase) {
        BaseAppActivity.requestManager.deleteCazeByOrderIdAndCazeId(mOutOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        resetDataUr(mOutOrder, outCase);
                    }
                }).start();

            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse mBaseResponse = (BaseResponse) t;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Takes this case's scanned quantities back out of the order. Each case line reduces the first
     * order line with the same barcode, adds to a per-product total, and adds to sum. Example:
     * case lines b1 with 3 and b2 with 2, both of product P1. Line b1 drops by 3, line b2 by 2,
     * P1's product row by 5, and the order and case operQty by 5.
     */
    public void resetDataUr(OutOrder mOutOrder, final OutCase outCase) {
        List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutOrderUidAllByOutCaseIdAndEpcNoNull(outCase.getId());
        List<OutOrderProduct> mOutOrderProducts = OutBoundActivity.outBoundBusiness.findOutOrderProductByOutOrderId(mOutOrder.getId());
        final List<OutOrderLine> allLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(mOutOrder.getId());
        // Holds one accumulator per product code, so each product row is reduced once by the total
        // of all its barcodes.
        List<ProdOutOrder> prodOrders = new ArrayList<>();
        int sum = 0;
        for (OutCaseLine mOutCaseLine : outCaseLines) {
            for (OutOrderLine mOutOrderLine : allLines) {
                // A case line whose barcode matches no order line changes nothing and is not added
                // to sum.
                if (BaseAppActivity.isStrCompare(mOutOrderLine.getBarcode(), mOutCaseLine.getBarcode())) {
                    boolean isSame = false;
                    for (ProdOutOrder mProdOrder : prodOrders) {
                        if (BaseAppActivity.isStrCompare(mProdOrder.prod, mOutOrderLine.getProductCode())) {
                            mProdOrder.allQperQty = mProdOrder.allQperQty + mOutCaseLine.getAllOperQty();
                            isSame = true;
                            break;
                        }
                    }
                    if (false == isSame) {
                        ProdOutOrder mProdOrder = new ProdOutOrder();
                        mProdOrder.prod = mOutOrderLine.getProductCode();
                        mProdOrder.allQperQty = mOutCaseLine.getAllOperQty();
                        prodOrders.add(mProdOrder);
                    }

                    sum = sum + mOutCaseLine.getAllOperQty();
                    int qty = mOutOrderLine.getOperQty();
                    qty = qty - mOutCaseLine.getAllOperQty();
                    mOutOrderLine.setOperQty(qty);
                    mOutOrderLine.markUpdated();
                    break;
                }
            }

        }
        for (ProdOutOrder mProdOutOrder : prodOrders) {
            for (OutOrderProduct mOutOrderProduct : mOutOrderProducts) {
                if (BaseAppActivity.isStrCompare(mProdOutOrder.prod, mOutOrderProduct.getProductCode())) {
                    // Only the first product row with the same code is reduced.
                    mOutOrderProduct.setOperQty(mOutOrderProduct.getOperQty() - mProdOutOrder.allQperQty);
                    break;

                }
            }
        }
        mOutOrder.setOperQty(mOutOrder.getOperQty() - sum);
        mOutOrder.markUpdated();
        int operation = 0;
        // Because operation stays 0, the case qty is written back as it was. Only operQty drops by
        // sum, and the abnormal mark is cleared.
        int overNum = outCase.getQty();
        int operQty = outCase.getOperQty();
        overNum = overNum - operation;
        operQty = operQty - sum;
        outCase.setQty(overNum);
        outCase.setOperQty(operQty);
        outCase.setAbnormal(0);
        outCase.markUpdated();
        // An empty uid list is passed to caseResetProtUr.
        final List<OutOrderUid> outOrderUids = new ArrayList<>();
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Order, case, product rows and lines are all handed to caseResetProtUr together
                // to be stored.
                OutBoundActivity.outBoundBusiness.caseResetProtUr(mOutOrder, outCase, mOutOrderProducts, allLines, outOrderUids);
            }
        });
        // The list is refreshed after a fixed 500 ms delay on the main thread. The database write
        // above has already finished.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);

    }

    /**
     * Per-product accumulator for resetDataUr. It holds the product code and the quantity to take
     * off that product's row.
     */
    public class ProdOutOrder {
        String prod;
        int allQperQty;
    }

    /**
     * Despite its argument, the remark is sent with the case's express data and stored on the
     * case. outOrderId is not used.
     */
    private void writeRemarks(String outOrderId, final String remarks) {
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase,remarks, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // The remark is set on the case only after the server accepts it, unlike the
                // express number in upLoadExpressData. On failure, the case keeps its old remark.
                outCase.setRemake(remarks);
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
            public <T> void onRequestError(T t) {
                BaseResponse mBaseResponse = (BaseResponse) t;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Handles message 1, sent by the countdown thread of edCompanyNum. It re-enables the express
     * number field and restores its hint. dialogEdMessage refers to the most recently opened
     * dialog's field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialogEdMessage.setEnabled(true);
                dialogEdMessage.setHint(getString(R.string.out_bound_case_details_error_load_text_9));
            }

        }
    };
    /**
     * Seconds left before the express number field becomes editable. The dialog buttons set it to
     * 0 to end the countdown early.
     */
    int timeNum = 10;
    private EditText dialogEdMessage;

    /**
     * Handles all the buttons; SecondClickUtils drops taps it counts as too fast. Most actions
     * refuse a completed case with a toast. For the number row the login check comes first, while
     * for the company name and remark the completed check comes first. Printing has no status
     * check.
     */
    @OnClick({R.id.out_bound_case_details_back, R.id.out_bound_case_upload,
            R.id.out_bound_case_print, R.id.case_rfid, R.id.case_sku,
            R.id.case_reset,R.id.case_company_name,R.id.case_company_number_linear,
            R.id.beizhu_update})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {


            switch (view.getId()) {
                case R.id.case_rfid:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    add(getActivity(), new OutBoundCaseRFIDFragment(instance, outOrder, outCase), true);
                    break;
                case R.id.case_sku:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    // The presenter's listener is removed before the SKU scan fragment opens, so
                    // scans do not also reach this fragment's dialog listener.
                    scanPresenter.removeListener();
                    add(getActivity(), new OutBoundCaseScanFragment(instance, outOrder, outCase), true);

                    break;
                case R.id.out_bound_case_upload:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    caseUpload();
                    break;
                case R.id.out_bound_case_details_back:
                    onBack();
                    break;
                case R.id.out_bound_case_print:
                    if (Config.getCurrentUser() != null) {
                        // Printing needs a logged-in user but works in any case status.
                        showDialog(getString(R.string.inventory_discount_item_print), outOrder);
                    } else {
                        LoginActivity.launchMe(instance.getActivity());
                    }

                    break;
                case R.id.case_reset:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    choiceResetUr(outOrder, outCase);
                    break;
                case R.id.case_company_name:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null) {
                        // The company is chosen in a separate fragment that gets this fragment,
                        // the order and the case.
                        add(getActivity(), new ExpressCompanyFragment(instance, outOrder, outCase), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.case_company_number_linear:
                    if (Config.getCurrentUser() != null) {
                        if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                            instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                            return;
                        }
                        edCompanyNum();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.beizhu_update:
                    if (outCase.getStatus().equals(instance.getString(R.string.default_order_status_completed))) {
                        instance.showToast(instance.getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null) {

                        // The remark is trimmed, and an empty one is refused.
                        // Config.setInputRegister must return null for the remark to be sent; any
                        // other result is appended to the error message.
                        String remarks = caseCompanyBeizhu.getText().toString().trim();
                        if (!remarks.isEmpty()) {
                            String inputRegister = Config.setInputRegister(remarks);
                            if (inputRegister == null) {
                                writeRemarks(outOrder.getOrderId(), remarks);
                            } else {
                                alertDialogError(getString(R.string.out_bound_case_details_error_load_text_7)+inputRegister);
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_8));

                        }

                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
            }
        }
    }
    /**
     * Confirm dialog shown before printing. Its title is the print label string, then the given
     * title, then a colon. Printing starts only if the order has a server order id.
     */
    public void showDialog(String title , final OutOrder data) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + title + ":");
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data.getOrderId() != null) {
                    printOutOrder(data);
                } else {
                    alertDialogError(getString(R.string.default_order_id_null));
                }
                dialog.dismiss();

            }

        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Starts the label print chain: the order, then this case's tracking data, then its express
     * info, then its SKU list. Each step stops the progress dialog and shows an error if its
     * request fails. The order, case and SKU steps also stop when their data is empty.
     */
    private void printOutOrder( OutOrder mOutOrder) {
        startProgressDialog("出库箱贴打印中...");
        BaseAppActivity.requestManager.getOutBoundOrderById(mOutOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse)) {
                    checkCaseListByCaseCode(mOutBoundOrderListResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) t;
                stopProgressDialog(null);
                alertDialogError(mOutBoundOrderListResponse.getError());
            }
        });
    }
    /**
     * Tracking data is queried for this case's server id alone, so the list holds one id.
     */
    private void checkCaseListByCaseCode(final OutBoundOrderListResponse mOutBoundOrderListResponse) {
        List<String> caseList = new ArrayList<>();
        caseList.add(outCase.getCaseId());
        BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(caseList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(), mInBoundOrderCaseTrackResponse)) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse,  mInBoundOrderCaseTrackResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) t;
                stopProgressDialog(null);
                alertDialogError(mInBoundOrderCaseTrackResponse.getError());
            }
        });
    }

    /**
     * The express response is passed on as received; only a request error stops the chain at this
     * step.
     */
    private void outboundCazeExpressInfo(final OutBoundOrderListResponse mOutBoundOrderListResponse,
                                         final CazeListResponse mInBoundOrderCaseTrackResponse) {

        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ExpressResponse mExpressResponse = (ExpressResponse) t;
                findCazeSkuList(mOutBoundOrderListResponse,  mInBoundOrderCaseTrackResponse, mExpressResponse);
            }

            @Override
            public <T> void onRequestError(T t) {
                ExpressResponse mExpressResponse = (ExpressResponse) t;
                stopProgressDialog(null);
                alertDialogError(mExpressResponse.getError());
            }
        });
    }

    private void findCazeSkuList(final OutBoundOrderListResponse mOutBoundOrderListResponse,
                                 final CazeListResponse mInBoundOrderCaseTrackResponse,
                                 final ExpressResponse mExpressResponse) {
        BaseAppActivity.requestManager.findCazeSkuList(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutboundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz(), mOutboundOrderCazeSkuResponse)) {
                    // Only the first order entry and the first case entry of the earlier responses
                    // feed the label.
                    OutBoundOrderListResponse.DataBean mDataBean = mOutBoundOrderListResponse.getData().get(0);
                    CazeListResponse.DataBean mCazeListResponse = mInBoundOrderCaseTrackResponse.getData().get(0);
                    String templateName = "UR门店按单出库单打印模板";
                    // The template name used here is the same one that print sends with the
                    // request.
                    List<OutBoundOrderPrintResquest> outBoundOrderPrintResquests = OutBoundPrintHelper.printOrderBean(templateName, mExpressResponse, mOutboundOrderCazeSkuResponse, mDataBean, mCazeListResponse);
                    print(outBoundOrderPrintResquests);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有条码数据，无法打印箱贴");
                }


            }

            @Override
            public <T> void onRequestError(T t) {
                OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) t;
                alertDialogError(mOutboundOrderCazeSkuResponse.getError());
                stopProgressDialog(null);

            }
        });


    }
    /**
     * Sends the requests to the saved outbound printer name. Both success and error show the
     * response's message in a dialog, then close the progress dialog.
     */
    private void print(List<OutBoundOrderPrintResquest> mOutBoundOrderPrintResquests) {

        String printName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        String templateName = "UR门店按单出库单打印模板";
        // Without a printer name the printer setting screen opens.
        if (BaseAppActivity.isStrNotEmpty(printName)) {
            BaseAppActivity.requestManager.printers(mOutBoundOrderPrintResquests, printName,
                    templateName, new RequestManager.RequestCallback() {
                        @Override
                        public <T> void onRequestResult(T t) {
                            BaseResponse mBaseResponse = (BaseResponse) t;
                            alertDialogError(mBaseResponse.getMessage());
                            stopProgressDialog(null);

                        }

                        @Override
                        public <T> void onRequestError(T t) {
                            BaseResponse mBaseResponse = (BaseResponse) t;
                            alertDialogError(mBaseResponse.getMessage());
                            stopProgressDialog(null);

                        }
                    });

        } else {
            stopProgressDialog(null);
            showToast("请先选择打印机");
            add(getActivity(), new OutBoundPrintSettingFragment(), true);

        }

    }
    /**
     * Leaves this screen, removes this fragment's scan listener, and refreshes the parent list so
     * it shows any status or quantity changes made here.
     */
    private void onBack() {
        getActivity().onBackPressed();
        scanPresenter.removeListener();
        if (null!=mOutOtherOrderFragment) {
            mOutOtherOrderFragment.initData();
        }
    }

    /**
     * Opens a non-cancelable dialog for the express number. The field starts disabled while a
     * background thread counts timeNum down, one second at a time, and then sends message 1 to
     * re-enable it. For up to 10 seconds the number can come only from a scan, which writes into
     * the field through setText.
     */
    private void edCompanyNum() {
        timeNum = 10;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        builder.setView(inflate);
        dialogEdMessage = inflate.findViewById(R.id.default_if_dialog_ed_message);
        TextView affirm = inflate.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView reset = inflate.findViewById(R.id.default_if_dialog_ed_reset);

        final AlertDialog show = builder.show();

        dialogEdMessage.setHint(getString(R.string.out_bound_case_details_error_load_text_9));
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop checks timeNum before each sleep. Setting it to 0 from either button
                // ends the thread after its current second, and it still sends message 1.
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
            public void OnFinish(String result) {
                dialogEdMessage.setText(result);

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key reported by the presenter starts a barcode scan while the dialog is
                // open.
                scanPresenter.startScanBarcode();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressNum = dialogEdMessage.getText().toString().trim();
                // The number is only accepted if isStrNotEmpty says the case has an express company
                // id. Under the UR user configuration, it is first checked against the company's
                // waybill regex.
                if (BaseAppActivity.isStrNotEmpty(outCase.getExpressCompanyId())) {
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        ValidationNumber(expressNum);
                    } else {
                        upLoadExpressData(expressNum);
                    }
                }else {
                    showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                }
                // The dialog closes and the scan listener is removed whether or not an upload
                // started.
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
    }
    /**
     * Loads the express company by id to get its waybill regex. Pattern.matches needs the whole
     * number to match, so a regex for 12 digits rejects a 13-digit number. With a blank regex, the
     * number is uploaded unchecked. A mismatch shows an error and uploads nothing.
     */
    private void ValidationNumber(final String number) {
        startProgressDialog(getString(R.string.default_load_save_data));
        BaseAppActivity.requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ExpressCompanyItemResponse mExpressCompanyItemResponse = (ExpressCompanyItemResponse) t;
                if (mExpressCompanyItemResponse != null) {
                    if (mExpressCompanyItemResponse.getWaybillCodeRegex() != null && !mExpressCompanyItemResponse.getWaybillCodeRegex().trim().equals("")) {
                        if (Pattern.matches(mExpressCompanyItemResponse.getWaybillCodeRegex(), number)) {
                            upLoadExpressData(number);
                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_10));
                            stopProgressDialog(null);
                        }

                    } else {
                        stopProgressDialog(null);
                        upLoadExpressData(number);
                    }
                }

            }

            @Override
            public <T> void onRequestError(T t) {
                ExpressCompanyItemResponse mExpressCompanyItemResponse = (ExpressCompanyItemResponse) t;
                alertDialogError(mExpressCompanyItemResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SysRq and F8 start a scan only on their first press; repeats fall through to the checks
        // below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) {
            if (event.getRepeatCount() == 0) {
                scanPresenter.startScanBarcode();
                return true;
            }
        }
        // Enter is consumed on its first press and does nothing else here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        // Back runs onBack and is consumed, so the activity's back handling happens only through
        // onBack's own onBackPressed call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
