/*
 * Shows one outbound case of an order and handles its edits and upload. It lists the case lines
 * from local storage and lets the user pick the express company and waybill mode, enter or scan a
 * waybill number, write a remark, reset the case, open scan or RFID screens, print the case label
 * and upload scanned uids. Each server call goes through requestManager with a callback; on
 * success the in-memory outCase or outOrder is changed, marked updated, saved through
 * outBoundBusiness.execute and then shown. Uploads run caseUpload, queryDeviceList, checkData,
 * upLoadData and upData in that order, and printing chains four requests before print.
 */
package com.pelsatra.app.out.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.widget.RadioButton;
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
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.app.out.order.OutBoundCaseRFIDProductFragment;
import com.pelsatra.app.out.order.OutBoundOrderOutDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxDetailsFragment;
import com.pelsatra.app.out.rfid.OutBoundCaseRFIDAndBarcodeToBarcodeFragment;
import com.pelsatra.app.out.rfid.OutBoundCaseRFIDAndBarcodeToProductFragment;
import com.pelsatra.app.out.zhihe.order.ZhiHeOutBoundOrderFragment;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.utils.ExpressSearchDialog;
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

import static android.extend.util.AndroidUtils.MainHandler;
import static com.pelsatra.BaseAppActivity.isObjectNotNullAndListNotEmpty;
import static com.pelsatra.BaseAppActivity.isStrCompare;
import static com.pelsatra.BaseAppActivity.isStrNotEmpty;
import static com.pelsatra.BaseAppActivity.requestManager;
import static com.pelsatra.BaseAppActivity.soundUtils;
import static com.pelsatra.app.login.LoginHelper.getExpressDelivey;
import static com.pelsatra.app.out.OutBoundActivity.outBoundBusiness;

/**
 * The ValidFragment lint check is turned off; every constructor here takes parameters and none
 * takes zero arguments.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseDetailsFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_details_title)
    TextView outBoundCaseDetailsTitle;
    @BindView(R.id.case_list)
    ListView caseList;

    @BindView(R.id.case_code)
    TextView caseCode;
    @BindView(R.id.case_state)
    TextView caseState;
    @BindView(R.id.case_all_num)
    TextView caseAllNum;
    @BindView(R.id.case_address_all)
    TextView caseAddressAll;
    @BindView(R.id.case_company_name)
    TextView caseCompanyName;
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    @BindView(R.id.case_company_beizhu)
    EditText caseCompanyBeizhu;
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;
    /**
     * mList is the adapter's backing list. initData clears and refills it in place, so the adapter
     * keeps the same list object and only needs notifyDataSetChanged.
     */
    private OutBoundCaseDetailsAdapter mAdapter;
    private List<OutCaseLine> mList = new ArrayList<>();
    private OutBoundOrderDetailsFragment mOutBoundOrderDetailsFragment;
    private OutBoundOrderOutDetailsFragment mOutBoundOrderOutDetailsFragment;
    private OutBoundOrderBoxDetailsFragment mOutBoundOrderBoxDetailsFragment;
    private ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment;
    /**
     * Set to this in onCreateView. Anonymous callbacks and child fragments use it to reach this
     * fragment, and selectExpress passes it to the express dialog.
     */
    public OutBoundCaseDetailsFragment instance;
    /**
     * outCase and outOrder are the objects the parent passed in; the methods here change their
     * fields in memory before saving them, so the parent holds the same changed objects.
     */
    private OutCase outCase;
    public OutOrder outOrder;
    public ScanPresenter scanPresenter;
    /**
     * Input of the waybill-number dialog, kept as a field so the handler can enable it when the
     * countdown ends.
     */
    private EditText dialogEdMessage;
    @BindView(R.id.case_detail_button)
    LinearLayout caseDetailButton;
    /**
     * true while upData sends a batch that leaves more uids to send; its success callback reads it
     * to decide whether to start the next batch.
     */
    private boolean isUpFlag = false;
    /**
     * Seconds left before typing is allowed in the waybill dialog. The countdown thread decrements
     * it, and the dialog buttons set it to 0 to end that loop.
     */
    int timeNum = 10;

    public OutBoundCaseDetailsFragment(OutBoundOrderDetailsFragment outBoundOrderDetailsFragment, OutCase data, OutOrder mOutOrder) {
        this.mOutBoundOrderDetailsFragment = outBoundOrderDetailsFragment;
        this.outCase = data;
        this.outOrder = mOutOrder;
    }

    public OutBoundCaseDetailsFragment(OutBoundOrderOutDetailsFragment instance, OutCase data, OutOrder mOutOrder) {
        this.mOutBoundOrderOutDetailsFragment = instance;
        this.outCase = data;
        this.outOrder = mOutOrder;
    }

    public OutBoundCaseDetailsFragment(OutBoundOrderBoxDetailsFragment instance, OutCase data, OutOrder mOutOrder) {
        this.mOutBoundOrderBoxDetailsFragment = instance;
        this.outCase = data;
        this.outOrder = mOutOrder;
    }

    /**
     * The ZhiHe parent is reloaded by onBack with initData(true), unlike the other three parents,
     * which get initData().
     */
    public OutBoundCaseDetailsFragment(ZhiHeOutBoundOrderFragment instance, OutCase data, OutOrder mOutOrder) {
        this.mZhiHeOutBoundOrderFragment = instance;
        this.outCase = data;
        this.outOrder = mOutOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_details_layout, container, false);
        // Views must be bound before initListView, init and initData touch them. instance is set
        // before init because init may call selectExpress, which passes instance to the dialog.
        ButterKnife.bind(this, view);
        instance = this;
        // The adapter has to exist before initData, which calls notifyDataSetChanged on it.
        initListView();
        showToast("jinlaile ");
        init();
        initData();
        // The scanner is created last; it is used later only by the waybill dialog, the scan-key
        // handling and the case_sku button.
        initScanPresenter();
        return view;
    }

    private void initListView() {
        mAdapter = new OutBoundCaseDetailsAdapter(getActivity(), mList);
        caseList.setAdapter(mAdapter);
    }


    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
    }

    public void init() {
        caseCode.setText(getString(R.string.out_bound_case_details_text_1) +
                outCase.getCaseName());
        // The header shows the order status, the destination warehouse name and the case's current
        // express number, which may still be empty.
        caseState.setText(outOrder.getStatus());
        caseAddressAll.setText(outOrder.getToWarehouseName());
        caseCompanyNumber.setText(outCase.getExpressNumber());
        // The action buttons are hidden when the order status equals the completed status text.
        // This check uses the order, while the per-button checks in onClick use the case status.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            caseDetailButton.setVisibility(View.GONE);
        } else {
            caseDetailButton.setVisibility(View.VISIBLE);
        }

        // A case without a company opens the company picker as soon as the screen is built.
        if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
            selectExpress();
        } else {
            if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
                // Only the two JD modes add the mode in brackets: company X with type JD_2B shows
                // "X(JD_2B)", while any other type shows just the name.
                switch (outCase.getWaybillType()) {
                    case "JD_2C":
                    case "JD_2B":
                        caseCompanyName.setText(outCase.getExpressCompanyName() + "(" + outCase.getWaybillType() + ")");
                        break;
                    default:
                        caseCompanyName.setText(outCase.getExpressCompanyName());
                        break;
                }
            } else {
                caseCompanyName.setText(outCase.getExpressCompanyName());
            }
        }

        if (!(outCase.getRemake() == null || outCase.getRemake().isEmpty())) {
            caseCompanyBeizhu.setText(outCase.getRemake());
        }

        // The remark field is locked for a completed case; the beizhu_update handler refuses the
        // save as well.
        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
            caseCompanyBeizhu.setEnabled(false);
        }

        // With a waybill type the number row is disabled, and a disabled view does not deliver
        // clicks, so manual entry is not reached. A completed case that still has no number
        // fetches it through waybillTypeGetCode.
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
            caseCompanyNumberLinear.setEnabled(false);
            if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                if (!isStrNotEmpty(outCase.getExpressNumber())) {
                    waybillTypeGetCode();
                }
            }
        } else {
            caseCompanyNumberLinear.setEnabled(true);
        }
    }

    /**
     * Lets the user pick a company for the order's destination warehouse. Companies flagged for
     * the JD interface first ask for the waybill mode in ckeckExpressType; others take the company
     * type as the waybill type and are uploaded straight away. Both paths end in upLoadAdrees.
     */
    private void selectExpress() {
        ExpressSearchDialog.showExpressDialog(instance,
                outOrder.getToWarehouseId(),
                requestManager,
                new ExpressSearchDialog.OnExpressCompanyListener() {
                    @Override
                    public void onSelectItemListener(ExpressCompanyResponse.DataBean dataBeans) {
                        if (dataBeans.isUseJdInter()) {
                            ckeckExpressType(dataBeans);
                        } else {
                            outCase.setWaybillType(dataBeans.getType());
                            upLoadAdrees(dataBeans);
                        }
                    }
                });
    }

    /**
     * Reads this case's lines from local storage and shows the sum of their allOperQty as the case
     * total: lines with 3 and 4 show "7", and an empty list shows "0".
     */
    public void initData() {
        mList.clear();
        List<OutCaseLine> list = outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        int alloperQty = 0;
        for (OutCaseLine line : list) {
            alloperQty += line.getAllOperQty();
            line.getQty();
        }
        caseAllNum.setText(String.valueOf(alloperQty));
    }

    /**
     * Asks the server for the express order code of this case, stores it on outCase, saves the
     * case and shows the number. A null response leaves the number unchanged but still closes the
     * progress dialog.
     */
    private void waybillTypeGetCode() {
        startProgressDialog(getString(R.string.default_load_query));
        requestManager.outboundCazeExpressInfo(
                outCase.getCaseId(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        ExpressResponse mExpressResponse = (ExpressResponse) result;
                        if (mExpressResponse != null) {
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
                    public <T> void onRequestError(T error) {
                        ExpressResponse errorResponse = (ExpressResponse) error;
                        instance.alertDialogError(errorResponse.getError());
                        instance.stopProgressDialog(null);
                    }
                }
        );

    }




    /**
     * Checks that the device code from settings is known to the server before an upload. On a
     * match, the first device's id is saved with the code; then the express checks, the
     * pending-uid lookup and the abnormal-case prompt run, and checkData takes over. A null or
     * empty device list sends the user to the settings screen.
     */
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) result;
                if (mDeviceInfoForIDResponse.getData() != null) {
                    if (mDeviceInfoForIDResponse.getData().size() > 0) {
                        SettingHelper.saveDevice(getActivity(),
                                mDeviceInfoForIDResponse.getData().get(0).getId(),
                                SettingHelper.getDeviceCode(getActivity()));

                        hideLoadingIndicator();
                        // When express delivery is required, a company must be chosen. A number is
                        // needed only when no waybill type is set, since a case with a waybill
                        // type gets its number from the server in waybillTypeGetCode.
                        if (getExpressDelivey(getActivity())) {
                            if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
                                showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                                return;
                            }
                            if (outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) {
                                if (outCase.getExpressNumber() == null || outCase.getExpressNumber().isEmpty()) {
                                    showToast(getString(R.string.out_bound_case_details_error_load_text_3));
                                    return;
                                }
                            }
                        }


                        // The loading indicator was hidden above; this progress dialog covers the
                        // uid lookup and the steps after it.
                        startProgressDialog(getString(R.string.default_load_uploading));


                        // Reads the uids of this case that the upload picks up; upData later marks
                        // each sent uid with isUpload "1". With none, an error and error sound
                        // follow after 500 ms and nothing is sent.
                        List<OutOrderUid> outOrderUids = outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());

                        if (outOrderUids == null || outOrderUids.size() <= 0) {
                            MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                                    soundUtils.playErrorSound();
                                    stopProgressDialog(null);
                                }
                            }, 500);
                            return;
                        }

                        // A case with abnormal == 1 asks for confirmation before the tag check;
                        // cancelling ends the upload with nothing sent. resetData and resetDataUr
                        // set abnormal back to 0.
                        if (outCase.getAbnormal() == 1) {
                            MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopProgressDialog(null);
                                    Config.showDiaLog(getActivity(),
                                            getString(R.string.out_bound_case_details_error_load_text_1),
                                            getString(R.string.confirm),
                                            getString(R.string.cancel),
                                            new Config.DiaLogCallback() {
                                                @Override
                                                public void onDiaLogAffirm(AlertDialog dialog) {
                                                    checkData(outOrderUids);
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onDiaLogCancel(AlertDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                }
                            }, 500);
                        } else {
                            checkData(outOrderUids);
                        }
                    } else {
                        // This branch and the null-data branch below show the same non-cancelable
                        // prompt, whose button opens the settings screen.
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
                // An error response without text falls back to the connection-failure message.
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) error;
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
     * Entry point of the upload: without a logged-in user it opens login, without a saved device
     * id it opens settings, otherwise it verifies the device with queryDeviceList.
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
     * Sends the non-empty EPCs of the pending uids to checkSkuTag before uploading. Uids without
     * an EPC are still uploaded; they are only left out of the tag check.
     */
    private void checkData(final List<OutOrderUid> outOrderUids) {
        startProgressDialog(getString(R.string.default_load_checking));
        List<String> epcs = new ArrayList<>();
        for (OutOrderUid bean : outOrderUids) {
            if (bean.getEpc() != null && !bean.getEpc().isEmpty()) {
                epcs.add(bean.getEpc());
            }
        }

        // If no uid has an EPC, the tag check is skipped and the upload starts at once.
        if (BaseAppActivity.isListNotEmpty(epcs)) {
            requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) result;
                    List<CheckSkuTagResponse.DataBean> tagData = mCheckSkuTagResponse.getData();

                    // When the helper reports no tag data, nothing needs confirming and the upload
                    // starts.
                    if (!isObjectNotNullAndListNotEmpty(tagData, mCheckSkuTagResponse)) {
                        stopProgressDialog(null);
                        upLoadData(outOrderUids);
                    } else {
                        stopProgressDialog(null);
                        // Ask for confirmation when a tag was last operated at another warehouse
                        boolean confirmShown = false;
                        // Tags whose operation position equals the current user's warehouse id
                        // pass without a prompt; the first one that differs opens a dialog and
                        // ends the loop.
                        for (CheckSkuTagResponse.DataBean bean : mCheckSkuTagResponse.getData()) {
                            if (!isStrCompare(Config.getCurrentUser().getWarehouseId(), bean.getOperationPositionId())) {
                                Config.showDiaLog(getActivity(),
                                        getString(R.string.out_bound_case_details_error_load_text_4),
                                        new Config.DiaLogCallback() {
                                            @Override
                                            public void onDiaLogAffirm(AlertDialog dialog) {
                                                dialog.dismiss();
                                                upLoadData(outOrderUids);
                                            }

                                            @Override
                                            public void onDiaLogCancel(AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }
                                );
                                confirmShown = true;
                                break;
                            }
                        }
                        // confirmShown keeps the upload here from running when the dialog already
                        // owns that step, so the uids are never sent twice from one check.
                        if (!confirmShown) {
                            upLoadData(outOrderUids);
                        }
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) error;
                    alertDialogError(mCheckSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            stopProgressDialog(null);
            upLoadData(outOrderUids);
        }


    }

    // Uploads in batches of at most 1000 uids; upData continues with the rest
    private void upLoadData(List<OutOrderUid> list) {
        startProgressDialog("上传中...");
        // With 2500 uids: the first pass sends items 0 to 999 with isUpFlag true; after success
        // those 1000 are removed and 1500 remain; the second pass sends 1000 more; the third gets
        // 500, sends the whole list with isUpFlag false and ends with the success toast. Exactly
        // 1000 uids go out in one pass.
        if (list.size() > 1000) {
            upData(list.subList(0, 1000), list);
            isUpFlag = true;
        } else {
            upData(list, list);
            isUpFlag = false;
        }
    }

    /**
     * orderUids is the batch being sent and upOrderUids the full list still to send; in the last
     * pass both are the same list. Each uid in the batch gets the saved device id before
     * outBoundBusiness builds the request body for this case.
     */
    private void upData(final List<OutOrderUid> orderUids, List<OutOrderUid> upOrderUids) {
        List<OutOrderUid> newOrderUids = new ArrayList<>();
        for (OutOrderUid bean : orderUids) {
            bean.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            newOrderUids.add(bean);
        }


        UploadOutBound mUploadOutBound = outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), newOrderUids);
        requestManager.uploadOutBoundOperates(outOrder.getOrderId(), mUploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Only the sent batch is marked isUpload "1". The case and the order both move to
                // the processing status text.
                for (OutOrderUid orderUid : orderUids) {
                    orderUid.setIsUpload("1");
                    orderUid.markUpdated();
                }

                outCase.setStatus(getString(R.string.default_order_status_processing));
                outCase.markUpdated();

                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();


                // Local persistence runs at once through outBoundBusiness.execute, in one
                // transaction on the callback thread. The in-memory entities are updated first, so
                // the UI sees new values at once.
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutOrderUids(orderUids);
                        outBoundBusiness.updateOutCase(outCase);
                        outBoundBusiness.update(outOrder);
                    }
                });

                // The batch is copied first because orderUids may be a subList view of
                // upOrderUids, which removeAll changes. The next upLoadData call works on what is
                // left.
                if (isUpFlag) {
                    List<OutOrderUid> newList = new ArrayList<>();
                    newList.addAll(orderUids);
                    upOrderUids.removeAll(newList);
                    upLoadData(upOrderUids);
                } else {


                    // After the last batch, the success sound, toast and closing of the progress
                    // dialog come 500 ms later.
                    MainHandler.postDelayed(new Runnable() {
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
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse = (BaseResponse) error;
                // A server error whose text contains "499" is shown as a fixed message; any other
                // error shows the server text.
                if (errorResponse.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(errorResponse.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Sends the case with its new waybill number; success shows the number on screen, saves the
     * case and, 500 ms later, closes progress and shows a toast.
     */
    private void upLoadExpressData(final String expressNumber) {
        // The number is set on outCase before the request, because the request is built from
        // outCase. On failure the case gets its previous number back.
        final String previousNumber = outCase.getExpressNumber();
        outCase.setExpressNumber(expressNumber);

        requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {

                outCase.setExpressNumber(expressNumber);
                caseCompanyNumber.setText(expressNumber);
                outCase.markUpdated();

                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCase);
                    }
                });

                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog(null);
                        showToast(getString(R.string.out_bound_case_details_error_load_text_5));
                    }
                }, 500);
            }

            @Override
            public <T> void onRequestError(T error) {
                outCase.setExpressNumber(previousNumber);
                BaseResponse errorResponse = (BaseResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One handler for all the case buttons. isFastClick drops a click that comes too soon after
     * the previous one, so a double tap does not start two uploads or dialogs.
     */
    @OnClick({R.id.beizhu_update,R.id.case_company_number_linear, R.id.case_sku, R.id.case_rfid, R.id.case_reset,
            R.id.case_company_name, R.id.out_bound_case_upload,
            R.id.out_bound_case_print, R.id.out_bound_case_details_back})
    public void onClick(View view) {
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.beizhu_update:
                // Each editing button first compares the case status with the completed status
                // text and stops with a toast; back and print work on any status.
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                if (Config.getCurrentUser() != null) {
                    // A remark that is blank after trimming is refused with an error and not sent.
                    String movibeRemark = caseCompanyBeizhu.getText().toString().trim();
                    if (movibeRemark.isEmpty()) {
                        alertDialogError(getString(R.string.out_bound_case_details_error_load_text_8));
                    } else {
                        // setInputRegister returns null for an accepted remark; otherwise its
                        // result is appended to the error message and nothing is sent.
                        if (Config.setInputRegister(movibeRemark) == null) {
                            writeRemarks(outOrder.getOrderId(), movibeRemark);
                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_7) +
                                    Config.setInputRegister(movibeRemark)
                            );
                        }
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }


                break;
            case R.id.case_company_name:
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }

                // Choosing a company again reopens the same picker as init, which replaces the
                // company and clears the number in upLoadAdrees.
                if (Config.getCurrentUser() != null) {
                    selectExpress();
                } else {
                    LoginActivity.launchMe(getActivity());
                }

                break;
            case R.id.case_company_number_linear:


                // Here the login check comes before the status check, unlike the other editing
                // buttons.
                if (Config.getCurrentUser() != null) {
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    edCompanyNum();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_bound_case_upload:
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                // The upload itself checks login and device settings in caseUpload.
                caseUpload();

                break;
            case R.id.case_reset:
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                // Users whose user class is "UR" reset through the server first (choiceResetUr);
                // all others reset only local data (choiceReset).
                if (isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()),
                        "UR")) {
                    choiceResetUr(outOrder, outCase);
                } else {
                    choiceReset(outOrder, outCase);
                }
                break;
            case R.id.case_sku:
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }
                // The scan listener is removed before the scan screen opens, so this fragment's
                // listener does not receive that screen's scans.
                scanPresenter.removeListener();
                add(getActivity(), new OutBoundCaseScanFragment(instance, outOrder, outCase), true);
                break;
            case R.id.case_rfid:
                if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    showToast(getString(R.string.default_order_comleted_not_qty));
                    return;
                }

                // Order types "1", "0" and "14" always open the plain RFID screen. Otherwise the
                // delivery-type limit decides: with " product " (upper-cased and trimmed to
                // "PRODUCT") type "10" opens the RFID product screen and type "3" the
                // RFID-and-barcode-to-product screen; without that limit type "10" opens the plain
                // RFID screen and other types the RFID-and-barcode-to-barcode screen.
                if (isStrCompare(outOrder.getOrderType(), "1")
                        || isStrCompare(outOrder.getOrderType(), "0")
                        || isStrCompare(outOrder.getOrderType(), "14")) {

                    add(getActivity(), new OutBoundCaseRFIDFragment(instance, outOrder, outCase), true);
                } else if (isStrNotEmpty(LoginHelper.getOutboundOrderFromDeliveryTypeLimit(getActivity()))
                        && isStrCompare(LoginHelper.getOutboundOrderFromDeliveryTypeLimit(getActivity()).toUpperCase().trim(), "PRODUCT")) {
                    if (isStrCompare(outOrder.getOrderType(), "10")) {
                        add(getActivity(), new OutBoundCaseRFIDProductFragment(instance, outOrder, outCase), true);
                    } else {
                        add(getActivity(), new OutBoundCaseRFIDAndBarcodeToProductFragment(instance, outOrder, outCase), true);
                    }
                } else {
                    if (isStrCompare(outOrder.getOrderType(), "10")) {
                        add(getActivity(), new OutBoundCaseRFIDFragment(instance, outOrder, outCase), true);
                    } else {
                        add(getActivity(), new OutBoundCaseRFIDAndBarcodeToBarcodeFragment(instance, outOrder, outCase), true);
                    }


                }

                break;
            case R.id.out_bound_case_details_back:
                onBack();
                break;
            case R.id.out_bound_case_print:

                if (Config.getCurrentUser() != null) {
                    // The confirmation starts the print chain only when the order has an id.
                    showDialog(getString(R.string.inventory_discount_item_print), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Asks for the JD waybill mode: JD_2C, JD_2B, or none, which writes an empty type. Each
     * listener unchecks the other two buttons by hand, so only one stays checked. The confirm text
     * uploads the company with the chosen type through upLoadAdrees.
     */
    private void ckeckExpressType(final ExpressCompanyResponse.DataBean dataBean) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.express_company_jd_mode_dialog, null);

        final RadioButton jdModeC = (RadioButton) inflate.findViewById(R.id.express_company_jd_mode_c);
        final RadioButton jdModeB = (RadioButton) inflate.findViewById(R.id.express_company_jd_mode_b);
        final RadioButton no = (RadioButton) inflate.findViewById(R.id.express_company_jd_mode_no);

        TextView textView = (TextView) inflate.findViewById(R.id.express_company_jd_mode_true);
        builder.setView(inflate);

        // The dialog is shown before the listeners are set, and the default JD_2C is written to
        // outCase here, before the user picks anything.
        final AlertDialog show = builder.show();
        jdModeC.setChecked(true);
        outCase.setWaybillType("JD_2C");


        jdModeC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("JD_2C");
                jdModeC.setChecked(true);
                jdModeB.setChecked(false);
                no.setChecked(false);
            }
        });

        jdModeB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("JD_2B");
                jdModeB.setChecked(true);
                jdModeC.setChecked(false);
                no.setChecked(false);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("");
                no.setChecked(true);
                jdModeB.setChecked(false);
                jdModeC.setChecked(false);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadAdrees(dataBean);
                show.dismiss();
            }
        });

    }

    /**
     * Sets the new company on outCase and clears its number before the request, because the
     * request carries outCase; a new company starts without a waybill number.
     */
    private void upLoadAdrees(ExpressCompanyResponse.DataBean dataBeans) {
        startProgressDialog(getString(R.string.default_load_setting));

        outCase.setExpressCompanyName(dataBeans.getName());
        outCase.setExpressCompanyId(dataBeans.getId());
        outCase.setExpressNumber("");

        requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                outCase.setExpressCompanyName(dataBeans.getName());
                outCase.setExpressCompanyId(dataBeans.getId());
                outCase.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCase);
                    }
                });
                // init() redraws the header from the saved case, showing the new name and enabling
                // or disabling the number row by waybill type.
                init();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse = (BaseResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Confirm starts printOutOrder only when the order has an id, otherwise it shows an error;
     * cancel just closes the dialog.
     */
    public void showDialog(String message, final OutOrder data) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + message + ":");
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
     * Print chain: order by id, case tracking for this case id, express info, then this case's SKU
     * lines. Each step passes its response on, and any failure closes progress and shows an error.
     */
    private void printOutOrder(final OutOrder mOutOrder) {
        startProgressDialog("出库箱贴打印中...");
        requestManager.getOutBoundOrderById(mOutOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) result;
                // An order response without data ends the chain with a fixed error message.
                if (isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse)) {
                    checkCaseListByCaseCode(mOutBoundOrderListResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse mBasesResponse = (OutBoundOrderListResponse) error;
                stopProgressDialog(null);
                alertDialogError(mBasesResponse.getError());
            }
        });
    }

    /**
     * Only this case's id is queried; findCazeSkuList later uses the first entry returned.
     */
    private void checkCaseListByCaseCode(final OutBoundOrderListResponse mOutBoundOrderListResponse) {
        List<String> caseCodes = new ArrayList<>();
        caseCodes.add(outCase.getCaseId());
        requestManager.queryInBoundOrderZHCaseTracking(caseCodes, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) result;
                if (isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(), mInBoundOrderCaseTrackResponse)) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CazeListResponse mBasesResponse = (CazeListResponse) error;
                stopProgressDialog(null);
                alertDialogError(mBasesResponse.getError());
            }
        });
    }

    /**
     * The express response is passed on as returned; OutBoundPrintHelper receives it together with
     * the other three responses.
     */
    private void outboundCazeExpressInfo(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse) {
        requestManager.outboundCazeExpressInfo(
                outCase.getCaseId(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        ExpressResponse mExpressResponse = (ExpressResponse) result;
                        findCazeSkuList(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExpressResponse);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        ExpressResponse mBasesResponse = (ExpressResponse) error;
                        stopProgressDialog(null);
                        alertDialogError(mBasesResponse.getError());
                    }
                }
        );
    }

    private void findCazeSkuList(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse) {
        requestManager.findCazeSkuList(outOrder.getOrderId(),
                outCase.getCaseId(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) result;
                        if (isObjectNotNullAndListNotEmpty(mOutboundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz(), mOutboundOrderCazeSkuResponse)) {
                            // The print rows are built from the first order entry, the first case
                            // entry, the express info and the SKU list, with a fixed template name
                            // that print sends again.
                            OutBoundOrderListResponse.DataBean orderListBean = mOutBoundOrderListResponse.getData().get(0);
                            CazeListResponse.DataBean mDataBean = mInBoundOrderCaseTrackResponse.getData().get(0);
                            List<OutBoundOrderPrintResquest> list = OutBoundPrintHelper.printOrderBean("UR门店按单出库单打印模板",
                                    mExpressResponse, mOutboundOrderCazeSkuResponse, orderListBean, mDataBean);
                            print(list);
                        } else {
                            stopProgressDialog(null);
                            alertDialogError("没有条码数据，无法打印箱贴");
                        }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        OutboundOrderCazeSkuResponse mBasesResponse = (OutboundOrderCazeSkuResponse) error;
                        alertDialogError(mBasesResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * Sends the rows to the printer name saved in the outbound print settings. The server message
     * is shown in a dialog after success and after an error alike.
     */
    private void print(List<OutBoundOrderPrintResquest> list) {
        String outBoundPrintName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        if (isStrNotEmpty(outBoundPrintName)) {

            requestManager.printers(list, outBoundPrintName, "UR门店按单出库单打印模板", new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    BaseResponse mBasesResponse = (BaseResponse) result;
                    alertDialogError(mBasesResponse.getMessage());
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T error) {
                    BaseResponse mBasesResponse = (BaseResponse) error;
                    alertDialogError(mBasesResponse.getMessage());
                    stopProgressDialog(null);
                }
            });

        } else {
            // Without a saved printer the progress closes, a toast asks for one and the print
            // settings screen opens; the rows are not kept.
            stopProgressDialog(null);
            showToast("请先选择打印机");
            add(getActivity(), new OutBoundPrintSettingFragment(), true);
        }
    }


    /**
     * Only one of the parent references is set, chosen by the constructor used. That parent
     * reloads its data after the back navigation.
     */
    private void onBack() {
        // The back press is handled first; then the one parent that is set reloads its data.
        getActivity().onBackPressed();
        if (mOutBoundOrderDetailsFragment != null) {
            mOutBoundOrderDetailsFragment.initData();
        }

        if (mOutBoundOrderOutDetailsFragment != null) {
            mOutBoundOrderOutDetailsFragment.initData();
        }

        if (mOutBoundOrderBoxDetailsFragment != null) {
            mOutBoundOrderBoxDetailsFragment.initData();
        }

        if (mZhiHeOutBoundOrderFragment != null) {
            mZhiHeOutBoundOrderFragment.initData(true);
        }
    }

    /**
     * Opens a non-cancelable dialog for the waybill number. A scanned code fills the field at
     * once, while typing waits for the countdown: the thread below runs about 10 seconds unless a
     * button sets timeNum to 0, then sends message 1 to handler, which enables the field.
     */
    private void edCompanyNum() {
        // Reset for each dialog, because the buttons of a previous dialog set it to 0.
        timeNum = 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        builder.setView(rootView);

        dialogEdMessage = (EditText) rootView.findViewById(R.id.default_if_dialog_ed_message);
        TextView affirmText = (TextView) rootView.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView resetText = (TextView) rootView.findViewById(R.id.default_if_dialog_ed_reset);


        final AlertDialog show = builder.show();
        dialogEdMessage.setHint(getString(R.string.out_bound_case_details_error_load_text_9));

        // Manual input stays disabled until the countdown ends
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A loop of 1-second sleeps: with timeNum 10 it wakes ten times. A button setting
                // timeNum to 0 ends it within one second, and message 1 is still sent afterwards.
                while (timeNum > 0) {
                    timeNum--;
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(1);
            }
        }).start();

        dialogEdMessage.setEnabled(false);
        // The scan key starts a barcode scan and the finished code replaces the field text, even
        // while the field is disabled.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                dialogEdMessage.setText(code);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int code) {
                scanPresenter.startScanBarcode();

            }
        });

        affirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numString = dialogEdMessage.getText().toString().trim();

                // The entered number goes to the server only when isStrNotEmpty(expressCompanyId)
                // returns true. Otherwise the user sees the select-company message instead.
                if (isStrNotEmpty(outCase.getExpressCompanyId())) {
                    // UR users have the number checked against the company's pattern first; others
                    // upload it as entered.
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        ValidationNumber(numString);
                    } else {
                        upLoadExpressData(numString);
                    }
                } else {
                    showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                }

                // Both buttons end the countdown, close the dialog and drop the scan listener, so
                // later scans do not reach the closed field.
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });

        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
    }

    /**
     * Fetches the company's waybillCodeRegex. A non-blank pattern must match the whole number,
     * since Pattern.matches tests the full string: a pattern \d{12} accepts "123456789012" but not
     * "12345". A failed match shows an error and sends nothing; a blank or missing pattern uploads
     * the number unchecked.
     */
    private void ValidationNumber(String number) {
        startProgressDialog(getString(R.string.default_load_save_data));
        requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressCompanyItemResponse bean = (ExpressCompanyItemResponse) result;
                if (bean != null) {
                    if (!(bean.getWaybillCodeRegex() == null || bean.getWaybillCodeRegex().trim().equals(""))) {
                        if (Pattern.matches(bean.getWaybillCodeRegex(), number)) {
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
            public <T> void onRequestError(T error) {
                ExpressCompanyItemResponse errorResponse = (ExpressCompanyItemResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; the countdown thread reaches the EditText only through it.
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
     * A key that Config.setKeyCodeDown accepts starts a barcode scan. An Enter press with repeat
     * count 0 is consumed, and Back runs onBack so the parent reloads. Every other key goes to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * After confirmation, the local reset runs on a new thread, so the storage reads in resetData
     * happen off the calling thread; resetData posts its screen refresh to MainHandler.
     */
    private void choiceReset(final OutOrder outOrder, final OutCase mOutCase) {

        Config.showDiaLog(getActivity(),
                getString(R.string.default_dialog_reset),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        startProgressDialog(getString(R.string.default_load_reseting));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                resetData(outOrder, mOutCase);
                            }
                        }).start();


                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }
        );


    }

    /**
     * UR variant: the server deletes the case's data first, and only on success does resetDataUr
     * undo the local counts on a new thread. A server error leaves local data unchanged and closes
     * progress.
     */
    private void choiceResetUr(final OutOrder outOrder, final OutCase mOutCase) {

        Config.showDiaLog(getActivity(),
                getString(R.string.out_bound_case_details_error_load_text_6),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        startProgressDialog(getString(R.string.default_load_reseting));
                        resetDataAPI(outOrder, mOutCase);
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }
        );


    }

    private void resetDataAPI(final OutOrder outOrder, final OutCase mOutCase) {
        requestManager.deleteCazeByOrderIdAndCazeId(outOrder.getOrderId(), mOutCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        resetDataUr(outOrder, mOutCase);
                    }
                }).start();

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse = (BaseResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Per-product total during a reset: prod is a product code and allQperQty the quantity summed
     * over the case lines whose barcode maps to that product.
     */
    public class ProdOutOrder {
        String prod;
        int allQperQty;
    }


    /**
     * Same quantity rollback as resetData, but it reads the case lines with a different query,
     * leaves the case qty as it is and saves through caseResetProtUr.
     */
    public void resetDataUr(final OutOrder outOrder, final OutCase outCase) {

        final List<OutCaseLine> list = outBoundBusiness.findOutOrderUidAllByOutCaseIdAndEpcNoNull(outCase.getId());
        final List<OutOrderProduct> outOrderProductList = outBoundBusiness.findOutOrderProductByOutOrderId(outOrder.getId());
        final List<OutOrderLine> allOutOrderLine = outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());

        List<OutOrderUid> deleteOutCaseLine = new ArrayList<>();
        List<ProdOutOrder> prodOutOrderList = new ArrayList<>();

        int baQty = 0;

        // Each case line is matched to the first order line with the same barcode; its quantity
        // goes into that line's product bucket and is subtracted from the line.
        for (OutCaseLine caseLine : list) {
            for (OutOrderLine mOutOrderLine : allOutOrderLine) {
                if (isStrCompare(mOutOrderLine.getBarcode(), caseLine.getBarcode())) {

                    boolean prodFound = false;
                    for (ProdOutOrder mProdOutOrder : prodOutOrderList) {
                        if (isStrCompare(mProdOutOrder.prod, mOutOrderLine.getProductCode())) {
                            mProdOutOrder.allQperQty += caseLine.getAllOperQty();
                            prodFound = true;
                            break;
                        }
                    }
                    if (!prodFound) {
                        ProdOutOrder prodOutOrder = new ProdOutOrder();
                        prodOutOrder.prod = mOutOrderLine.getProductCode();
                        prodOutOrder.allQperQty = caseLine.getAllOperQty();
                        prodOutOrderList.add(prodOutOrder);
                    }

                    baQty += caseLine.getAllOperQty();
                    mOutOrderLine.setOperQty(mOutOrderLine.getOperQty() - caseLine.getAllOperQty());
                    mOutOrderLine.markUpdated();
                    break;
                }
            }
        }
        for (ProdOutOrder mProdOutOrder : prodOutOrderList) {

            for (OutOrderProduct mOutOrderProduct : outOrderProductList) {
                if (isStrCompare(mProdOutOrder.prod, mOutOrderProduct.getProductCode())) {
                    mOutOrderProduct.setOperQty(mOutOrderProduct.getOperQty() - mProdOutOrder.allQperQty);
                    break;
                }
            }
        }
        // Order and case operQty drop by the total of all matched lines; case qty is reduced by 0,
        // so it keeps its value.
        outOrder.setOperQty(outOrder.getOperQty() - baQty);
        outOrder.markUpdated();
        outCase.setQty(outCase.getQty() - 0);
        outCase.setOperQty(outCase.getOperQty() - baQty);
        outCase.setAbnormal(0);
        outCase.markUpdated();

        // The changed entities are saved together; the screen refresh is posted to MainHandler 500
        // ms later because this method runs on a worker thread.
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.caseResetProtUr(
                        outOrder,
                        outCase,
                        outOrderProductList,
                        allOutOrderLine,
                        deleteOutCaseLine
                );
            }
        });


        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);

    }


    /**
     * Undoes this case's counts in local storage. Case lines with no order line of the same
     * barcode are skipped. Example: case lines A=3 and B=2, both of product P, with order lines A
     * operQty 5 and B operQty 4 and product P operQty 10: A becomes 2, B becomes 2, P becomes 5,
     * and order operQty, case qty and case operQty each drop by 5.
     */
    public void resetData(final OutOrder outOrder, final OutCase outCase) {

        final List<OutCaseLine> list = outBoundBusiness.findOutOrderUidByOutCaseIdAndEpcNoNull(outCase.getId());
        final List<OutOrderProduct> outOrderProductList = outBoundBusiness.findOutOrderProductByOutOrderId(outOrder.getId());
        final List<OutOrderLine> allOutOrderLine = outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());

        List<ProdOutOrder> prodOutOrderList = new ArrayList<>();

        int baQty = 0;

        for (OutCaseLine caseLine : list) {
            for (OutOrderLine mOutOrderLine : allOutOrderLine) {
                if (isStrCompare(mOutOrderLine.getBarcode(), caseLine.getBarcode())) {

                    boolean prodFound = false;
                    for (ProdOutOrder mProdOutOrder : prodOutOrderList) {
                        if (isStrCompare(mProdOutOrder.prod, mOutOrderLine.getProductCode())) {
                            mProdOutOrder.allQperQty += caseLine.getAllOperQty();
                            prodFound = true;
                            break;
                        }
                    }
                    if (!prodFound) {
                        ProdOutOrder prodOutOrder = new ProdOutOrder();
                        prodOutOrder.prod = mOutOrderLine.getProductCode();
                        prodOutOrder.allQperQty = caseLine.getAllOperQty();
                        prodOutOrderList.add(prodOutOrder);
                    }

                    baQty += caseLine.getAllOperQty();
                    mOutOrderLine.setOperQty(mOutOrderLine.getOperQty() - caseLine.getAllOperQty());
                    mOutOrderLine.markUpdated();
                    break;
                }
            }
        }
        // Each product total is subtracted from the first OutOrderProduct with the same code; a
        // product not on the order is skipped.
        for (ProdOutOrder mProdOutOrder : prodOutOrderList) {

            for (OutOrderProduct mOutOrderProduct : outOrderProductList) {
                if (isStrCompare(mProdOutOrder.prod, mOutOrderProduct.getProductCode())) {
                    mOutOrderProduct.setOperQty(mOutOrderProduct.getOperQty() - mProdOutOrder.allQperQty);
                    break;
                }
            }
        }
        outOrder.setOperQty(outOrder.getOperQty() - baQty);
        outOrder.markUpdated();
        outCase.setQty(outCase.getQty() - baQty);
        outCase.setOperQty(outCase.getOperQty() - baQty);
        // abnormal goes back to 0, so the next upload no longer asks for confirmation in
        // queryDeviceList.
        outCase.setAbnormal(0);
        outCase.markUpdated();

        // Order, case, products and lines are saved together by caseResetProt; initData then
        // reloads the emptied case from storage on the main thread.
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.caseResetProt(
                        outOrder,
                        outCase,
                        outOrderProductList,
                        allOutOrderLine
                );
            }
        });


        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);

    }

    /**
     * Sends the remark together with the case through the same call used for express data. On
     * success the remark is stored on outOrder and the order is saved; an error leaves the order's
     * remark unchanged.
     */
    private void writeRemarks(String OrderId, final String movibeRemark) {
        startProgressDialog(getString(R.string.default_load_setting));
        requestManager.uploadOutBoundExpressData(outCase, movibeRemark, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                outOrder.setRemark(movibeRemark);
                outOrder.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(outOrder);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse = (BaseResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }
}
