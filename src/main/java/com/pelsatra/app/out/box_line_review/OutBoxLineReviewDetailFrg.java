/*
 * Shows one outbound order's reviewed boxes and lets the user add a box by scanning or typing its
 * code, remove one box or all of them, and upload the box contents. A box code passes through
 * searchBox, searchBoxLine and reviewBoxLine: the server is asked for the box, then for its lines.
 * Every line's barcode must be among the order's lines, and the summed quantity per barcode must
 * stay within the order line quantity before anything is stored. initData rebuilds outCaseList and
 * addList from the local store after each change. An upload first refreshes the device id, then
 * sends addList in batches of at most 1000 records.
 */
package com.pelsatra.app.out.box_line_review;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 箱内复核
 */
@SuppressLint("ValidFragment")
public class OutBoxLineReviewDetailFrg extends BaseFragment {

    @BindView(R.id.out_box_line_review_detail_orderid)
    TextView outBoxLineReviewDetailOrderid;
    @BindView(R.id.out_box_line_review_detail_num)
    TextView outBoxLineReviewDetailNum;
    @BindView(R.id.out_box_line_review_detail_status)
    TextView outBoxLineReviewDetailStatus;
    @BindView(R.id.out_box_line_review_detail_case)
    EditText outBoxLineReviewDetailCase;
    @BindView(R.id.out_box_line_review_detail_list)
    ListView outBoxLineReviewDetailList;

    /**
     * Parent list fragment, refreshed through its initData when this screen is left.
     */
    private BoxLineReviewFragment mBoxLineReviewFragment;
    private OutBoxLineReviewDetailAdapter mAdapter;
    /**
     * Hardware scanner wrapper, configured in initScanPresenter; its listener is removed in
     * onBack.
     */
    private ScanPresenter scanPresenter;
    private OutOrder outOrder;

    /**
     * The order's lines, loaded once in initView; their barcodes and qty values are the limits
     * that reviewBoxLine and checkError check against.
     */
    private List<OutOrderLine> outOrderLines = new ArrayList<>();
    /**
     * The adapter holds this same list object, so initData refills it with clear and addAll
     * instead of assigning a new list.
     */
    private List<OutCase> outCaseList = new ArrayList<>();
    /**
     * Set by upOutOrder when the current batch holds only the first 1000 records and more remain;
     * read in the upload success callback to pick the next step.
     */
    private boolean isUpFlag;
    /**
     * Box line records of every loaded case, plus a new box's records once it passes checkError;
     * it is the source for the per-barcode merge and for the upload.
     */
    List<OutOrderUid> addList = new ArrayList<>();

    /**
     * The order and parent fragment come in through this constructor rather than arguments, so
     * they are set only when the fragment is built this way.
     */
    public OutBoxLineReviewDetailFrg(OutOrder outOrder, BoxLineReviewFragment mBoxLineReviewFragment) {
        this.outOrder = outOrder;
        this.mBoxLineReviewFragment = mBoxLineReviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first because initView and initData use the bound views.
        View view = inflater.inflate(R.layout.out_box_line_review_detail_layout, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initData, since initData calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * Shows the order name, loads the order lines and wires the list so that tapping a row asks
     * whether to delete that box.
     */
    private void initView() {
        outBoxLineReviewDetailOrderid.setText(outOrder.getOrderName());

        outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());

        mAdapter = new OutBoxLineReviewDetailAdapter(OutBoxLineReviewDetailFrg.this.getActivity(), outCaseList);
        outBoxLineReviewDetailList.setAdapter(mAdapter);

        //删除
        outBoxLineReviewDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The row index i is captured here and used only after confirmation, when
                // outCaseList is read again.
                Config.showDiaLog(getActivity(),
                        getString(R.string.out_bound_box_line_review_text_3),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                if (Config.getCurrentUser() != null) {
                                    // A completed order cannot lose boxes; the dialog is still
                                    // dismissed by the callback only on the other paths, since
                                    // this branch returns early.
                                    if (status(outOrder.getStatus()).equals(getString(R.string.default_order_status_completed))) {
                                        alertDialogError(getString(R.string.default_order_comleted));
                                        return;
                                    }
                                    OutCase outCase = outCaseList.get(i);
                                    // The case quantity is taken off the order total before the
                                    // case is deleted, e.g. order operQty 30 and case operQty 12
                                    // leave 18.
                                    outOrder.setOperQty(outOrder.getOperQty() - outCase.getOperQty());
                                    OutBoundActivity.outBoundBusiness.deleteCaseAndData(outCase);
                                    OutBoundActivity.outBoundBusiness.update(outOrder);
                                    // Reloading rebuilds outCaseList and addList, so the deleted
                                    // box and its records leave both lists and the header count.
                                    OutBoxLineReviewDetailFrg.this.initData();
                                } else {
                                    LoginActivity.launchMe(getActivity());
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
    }

    /**
     * Reloads the boxes stored for this order and the records of each box, then refreshes the list
     * and the "operQty / qty" and status header.
     */
    private void initData() {

        // Both lists are emptied first so records are not doubled when this runs again after a
        // save, delete or upload.
        outCaseList.clear();
        addList.clear();

        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        outCaseList.addAll(outCases);
        for (OutCase outCase : outCases) {
            // Records are looked up per case by caseId, the same id reviewBoxLine stores as each
            // record's outCaseId.
            List<OutOrderUid> addOutOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getCaseId());
            addList.addAll(addOutOrderUids);
        }
        mAdapter.notifyDataSetChanged();

        outBoxLineReviewDetailNum.setText(outOrder.getOperQty() + " / " + outOrder.getQty());
        outBoxLineReviewDetailStatus.setText(status(outOrder.getStatus()));
    }

    /**
     * Sets up the scanner; a scan result is written into the box field and goes through the same
     * searchBoxInfo path as a typed code.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String s) {
                PlaySoundPoolUtils.play(1);
                outBoxLineReviewDetailCase.setText(s);
                searchBoxInfo();
            }
        }, new OnScanKeyDownListeren() {
            // A scan key press starts a barcode read; its result arrives in OnFinish above.
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }


    /**
     * Search, reset and upload each need a logged-in user and an order whose status text is not
     * the completed one; otherwise the login screen opens or a message is shown.
     */
    @OnClick({R.id.out_box_line_review_detail_back, R.id.out_box_line_review_detail_search, R.id.out_box_line_review_detail_sharp, R.id.out_box_line_review_detail_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_box_line_review_detail_back:
                onBack();
                break;
            case R.id.out_box_line_review_detail_search:
                //从服务器查询箱号明细
                if (Config.getCurrentUser() != null) {
                    if (status(outOrder.getStatus()).equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_status_completed));
                        return;
                    }
                    searchBoxInfo();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_box_line_review_detail_sharp:
                if (Config.getCurrentUser() != null) {
                    if (status(outOrder.getStatus()).equals(getString(R.string.default_order_status_completed))) {
                        alertDialogError(getString(R.string.default_order_comleted_not_reset));
                        return;
                    }
                    sharpOrderLine();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_box_line_review_detail_up:
                if (Config.getCurrentUser() != null) {
                    if (status(outOrder.getStatus()).equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted));
                        return;
                    }
                    queryDeviceList();
                } else {
                    LoginActivity.launchMe(getActivity());
                }

        }
    }

    /**
     * Normalises the typed or scanned code to trimmed upper case, writes it back to the field, and
     * stops with a prompt when it is empty.
     */
    private void searchBoxInfo() {
        String caseCode = outBoxLineReviewDetailCase.getText().toString().toUpperCase().trim();
        outBoxLineReviewDetailCase.setText(caseCode);
        if (caseCode == null || caseCode.equals("")){
            showToast(getString(R.string.default_input_box));
            return;
        }
        searchBox(caseCode);
    }

    /**
     * Leaves this screen: the scan listener is removed first so later scans no longer reach this
     * fragment, then the parent list reloads before going back.
     */
    private void onBack() {
        scanPresenter.removeListener();
        mBoxLineReviewFragment.initData();
        getActivity().onBackPressed();
    }


    /**
     * Looks up this handset's device record by the code kept in settings, because each uploaded
     * record is stamped with the device id.
     */
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) data;
                if (response.getData() != null && response.getData().size() > 0) {
                    // Only the first returned device is used; its id is stored together with the
                    // current device code before the upload starts.
                    SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    startProgressDialog(getString(R.string.default_load_uploading));
                    // The upload reads the device id when it stamps the records, so it runs only
                    // after the id above is stored.
                    upOutOrder(addList);
                } else {
                    // No device matched the code, so a dialog that cannot be cancelled sends the
                    // user to the settings screen.
                    AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_reset));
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
                // The error is cast to the device response type; a non-empty error text from it is
                // shown, otherwise a generic connection message.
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
     * Starts or continues a batched upload of the given records, sending at most 1000 per request.
     * Example: 2500 records go out as 1000, 1000 and 500, and only the last batch clears isUpFlag.
     */
    private void upOutOrder(List<OutOrderUid> addOutOrderUid) {
        // An empty list ends here with a message and closes the progress dialog opened in
        // queryDeviceList.
        if (addOutOrderUid == null || addOutOrderUid.size() < 1) {
            alertDialogError(getString(R.string.default_error_not_new_data_upload));
            stopProgressDialog(null);
            return;
        }
        List<OutOrderUid> upOrderUid;
        if (addOutOrderUid.size() > 1000) {
            // subList is a view backed by the full list, not a separate copy.
            upOrderUid = addOutOrderUid.subList(0, 1000);
            isUpFlag = true;
        } else {
            upOrderUid = addOutOrderUid;
            isUpFlag = false;
        }
        upLoadData(upOrderUid, addOutOrderUid);

    }

    /**
     * Sends one batch. On success it marks the batch uploaded and sets order status "2" in the
     * store, then either sends the next batch or, for the last one, reloads the screen.
     */
    private void upLoadData(final List<OutOrderUid> upOrderUid, final List<OutOrderUid> addOutOrderUid) {

        List<OutOrderUid> outOrderUids = new ArrayList<>();
        for (final OutOrderUid outOrderUid : upOrderUid) {
            // Every record in the batch gets the device id stored by queryDeviceList before it is
            // packed into the request.
            outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            outOrderUids.add(outOrderUid);
        }
        // The request body is built by the business layer from the stamped records, and it is
        // posted under the order's orderId rather than its local id.
        UploadOutBound uploadOutBound = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), null, outOrderUids);
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), uploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // These are the same objects that were sent, so their isUpload flag changes in
                // memory as well as in the store.
                for (OutOrderUid outOrderUid : upOrderUid) {
                    outOrderUid.setIsUpload("1");
                    outOrderUid.markUpdated();
                }
                outOrder.setStatus("2");
                outOrder.markUpdated();
                // Writing the upload flags and the order runs at once in one transaction, so these
                // writes finish before the next batch or the refresh.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(upOrderUid);
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });

                if (isUpFlag) {
                    List<OutOrderUid> outOrderUids = new ArrayList<>();
                    // The sent records are copied out of the subList view before removeAll,
                    // because removing them changes the backing list, which would invalidate the
                    // view while removeAll reads it.
                    outOrderUids.addAll(upOrderUid);
                    addOutOrderUid.removeAll(outOrderUids);
                    // Recursion continues with the records still unsent, each time as a new
                    // request.
                    upOutOrder(addOutOrderUid);
                } else {
                    // The last batch is done: after 500 ms a sound and toast confirm it, the lists
                    // reload and the progress dialog closes.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlaySoundPoolUtils.play(3);
                            showToast(getString(R.string.default_load_upload_success));
                            OutBoxLineReviewDetailFrg.this.initData();
                            stopProgressDialog(null);
                        }
                    }, 500);
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // An error text containing "499" gets a fixed message; any other text is shown as
                // returned, and the progress dialog is closed in both cases.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    // 弹出对话框
    private void sharpOrderLine() {
        // After confirmation, deletes every box loaded for this order and resets the order's
        // operated quantity to 0.
        Config.showDiaLog(
                getActivity(),
                getString(R.string.default_dialog_reset),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        startProgressDialog(getString(R.string.default_load_reseting));
                        // The work is posted 500 ms later on the main handler, after the progress
                        // dialog is shown and the confirm dialog is dismissed.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each case delete runs at once and is done before operQty is
                                // reset to 0, so the reload below no longer shows those cases.
                                for (final OutCase outCase : outCaseList) {
                                    OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            OutBoundActivity.outBoundBusiness.deleteCaseAndData(outCase);
                                        }
                                    });
                                }
                                // operQty is set to 0 outright rather than reduced per box,
                                // because every loaded box is deleted above.
                                outOrder.setOperQty(0);
                                OutBoundActivity.outBoundBusiness.update(outOrder);
                                stopProgressDialog(null);
                                showToast(getString(R.string.default_load_reset_success));
                                initData();
                            }
                        }, 500);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 从服务器查询箱号明细
     */
    private void searchBox(final String caseCode) {
        // A box already loaded for this order is rejected before any request; names are compared
        // case-insensitively, so "ab1" matches a stored "AB1".
        for (OutCase outCase : outCaseList) {
            if (outCase.getCaseName().toUpperCase().equals(caseCode.toUpperCase())) {
                alertDialogError(getString(R.string.default_box_is_presence));
                return;
            }
        }
        startProgressDialog(getString(R.string.default_load_query));
        // Asks the server for the box by its code; a found box carries the id used to fetch its
        // lines.
        BaseAppActivity.requestManager.GetByCode(caseCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BoxByCodeResponse response = (BoxByCodeResponse) data;
                // A null result means no such box, so the chain stops here and the progress dialog
                // closes.
                if (response == null) {
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.default_box_is_null));
                } else {
                    searchBoxLine(response);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BoxByCodeResponse response = (BoxByCodeResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Fetches the box's lines by box id; an empty or null result stops the chain with a message.
     */
    private void searchBoxLine(final BoxByCodeResponse response) {
        startProgressDialog(getString(R.string.default_load_checking));
        // A second progress message is started for the line check while the box lookup dialog may
        // still be open.
        BaseAppActivity.requestManager.checkCaseByLine(response.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutBoundLabelCaseLineResponse outBoundLabelCaseLineResponse = (OutBoundLabelCaseLineResponse) data;
                // Lines are handed on together with the box response, whose name and id become the
                // new case.
                if (outBoundLabelCaseLineResponse == null || outBoundLabelCaseLineResponse.getData().size() < 1) {
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.out_box_line_review_text_v2));
                } else {
                    reviewBoxLine(outBoundLabelCaseLineResponse.getData(), response);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundLabelCaseLineResponse response = (OutBoundLabelCaseLineResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Builds an OutCase and one record per box line, rejects the box if any barcode is not on the
     * order or a barcode's total would exceed its order line qty, and otherwise saves everything.
     * The merged lines built here are used only for that check and are never saved.
     */
    private void reviewBoxLine(List<OutBoundLabelCaseLineResponse.DataBean> responseList, BoxByCodeResponse response) {

        // 是否有更新的明细
        boolean isUpdateLine = false;
        // 条码不在单据明细中
        boolean isNewError = true;
        int operQty = 0;
        List<OutOrderUid> addOutOrderUid = new ArrayList<>();
        List<OutOrderUid> allOutOrderUid = new ArrayList<>();

        // The case is built before validation but is saved only if every check below passes.
        final OutCase outCase = new OutCase();
        outCase.setOutOrderId(outOrder.getId());
        outCase.setStatus("2");
        outCase.setCaseName(response.getName());
        outCase.setCaseId(response.getId());

        // Each box line needs an order line with the same barcode; only the first match is used,
        // because of the break.
        for (OutBoundLabelCaseLineResponse.DataBean dataBean : responseList) {
            isNewError = true;
            for (OutOrderLine outOrderLine : outOrderLines) {
                if (dataBean.getBarcode().equals(outOrderLine.getBarcode())) {
                    isNewError = false;
                    operQty += dataBean.getQty();
                    // 新建箱明细
                    OutOrderUid newOutOrderUid = new OutOrderUid();
                    newOutOrderUid.setOutCaseId(outCase.getCaseId());
                    newOutOrderUid.setOutOrderId(outOrder.getId());
                    newOutOrderUid.setBarcode(dataBean.getBarcode());
                    newOutOrderUid.setSkuName(dataBean.getBarcode());
                    // A line without a tag value gets the sku id as multi-barcode id and unique
                    // code "0"; a tagged line gets an empty id, unique code "1", and the tag as
                    // its epc.
                    if (dataBean.getTagValue() == null || dataBean.getTagValue().equals("")) {
                        newOutOrderUid.setMultiBarcodeId(dataBean.getSkuId());
                        newOutOrderUid.setEnableUniqueCode("0");
                    } else {
                        newOutOrderUid.setMultiBarcodeId("");
                        newOutOrderUid.setEnableUniqueCode("1");
                    }
                    newOutOrderUid.setQty((int) dataBean.getQty());
                    newOutOrderUid.setEpc(dataBean.getTagValue());
                    newOutOrderUid.setOperQty((int) dataBean.getQty());
                    newOutOrderUid.setIsUpload("0");

                    addOutOrderUid.add(newOutOrderUid);
                    break;
                }
            }
            // One unknown barcode rejects the whole box: records built for earlier lines are
            // dropped, and nothing is saved.
            if (isNewError) {
                alertDialogError(getString(R.string.out_box_line_review_text_v3));
                stopProgressDialog(null);
                return;
            }

        }

        // 按条码汇总新旧明细数量
        List<OutOrderLine> outOrderLineList = new ArrayList<>();
        // New records and the records of boxes already loaded are merged, so the check below
        // covers the order's full running total per barcode.
        allOutOrderUid.addAll(addOutOrderUid);
        allOutOrderUid.addAll(addList);
        // Sums operQty per barcode. Example: existing A 5 with new A 4 and A 3 gives one merged
        // line A with operQty 12.
        for (OutOrderUid outOrderUid : allOutOrderUid) {
            isUpdateLine = false;
            for (OutOrderLine outOrderLine : outOrderLineList) {
                if (outOrderLine.getBarcode().equals(outOrderUid.getBarcode())) {
                    isUpdateLine = true;
                    int qty = outOrderLine.getOperQty() + outOrderUid.getOperQty();
                    outOrderLine.setOperQty(qty);
                    break;
                }
            }
            // The first record of a barcode starts its merged line with that record's quantity;
            // later records of that barcode add to it.
            if (!isUpdateLine) {
                OutOrderLine newOutLine = new OutOrderLine();
                newOutLine.setOutCaseId(outCase.getCaseId());
                newOutLine.setOutOrderId(outOrder.getId());
                newOutLine.setBarcode(outOrderUid.getBarcode());
                newOutLine.setMultiBarcodeId("");
                newOutLine.setQty(outOrderUid.getOperQty());
                newOutLine.setOperQty(outOrderUid.getOperQty());
                outOrderLineList.add(newOutLine);
            }
        }

        // On failure checkError has already shown the error, closed the dialog and reloaded, so
        // nothing from this box is kept.
        if (checkError(outOrderLineList)) return;

        // The new records join addList only after the check, so a rejected box never reaches the
        // upload list.
        addList.addAll(addOutOrderUid);

        outCase.setOperQty(operQty);
        // operQty is the sum of all accepted box lines, e.g. lines of 4 and 3 add 7 to both the
        // case and the order total.
        outOrder.setOperQty(outOrder.getOperQty() + operQty);

        // Saves on the main handler: the case, the updated order, then the whole addList, meaning
        // earlier loaded records as well as the new ones, then reloads the screen.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(addList);
                stopProgressDialog(null);
                initData();
            }
        });

    }

    /**
     * Returns true and reports an error when any merged barcode total exceeds the qty of an order
     * line with that barcode. Example: merged A 12 against order line A qty 10 fails; A 10 passes,
     * since equality is allowed.
     */
    private boolean checkError(List<OutOrderLine> outOrderLineList) {
        boolean isError = false;
        for (OutOrderLine mergedLine : outOrderLineList) {
            for (OutOrderLine outOrderLine : outOrderLines) {
                if (mergedLine.getBarcode().equals(outOrderLine.getBarcode())) {
                    if (mergedLine.getOperQty() > outOrderLine.getQty()) {
                        isError = true;
                        break;
                    }
                }
            }
            // The first over-limit barcode ends the check; initData reloads the lists from the
            // store.
            if (isError) {
                alertDialogError(getString(R.string.out_box_line_review_text_v4));
                stopProgressDialog(null);
                initData();
                return true;
            }
        }
        return false;
    }

    /**
     * The hardware back key takes the same path as the back button, so the scan listener is
     * removed and the parent list is refreshed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
