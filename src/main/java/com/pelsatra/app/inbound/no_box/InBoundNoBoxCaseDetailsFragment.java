/*
 * Shows one case of an inbound order and lets the user scan into it, reset it or upload it. The
 * screen shows the source warehouse, the case status and quantity, and a list of the order's lines
 * with a per-case count. initData reads the lines and this case's uids through inBoundBusiness and
 * fills the list. resetCase rolls back the case's uids that are not yet uploaded. Upload runs
 * queryDeviceList, then an optional difference dialog, then startUpload, upLoadData and upData;
 * upData sends uids in batches of up to 1000 and re-enters upLoadData through the isUpFlag field.
 * The inCase and inOrder objects come from the parent, are handed on to the child fragments, and
 * are changed in memory before being written through inBoundBusiness.execute.
 */
package com.pelsatra.app.inbound.no_box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lint suppression allows a constructor with arguments, so the parent fragment, case and order
 * are held in fields instead of an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class InBoundNoBoxCaseDetailsFragment extends BaseFragment {

    @BindView(R.id.inbound_nobox_case_details_address)
    TextView inboundNoboxCaseDetailsAddress;
    @BindView(R.id.inbound_nobox_case_details_state)
    TextView inboundNoboxCaseDetailsState;
    @BindView(R.id.inbound_nobox_case_details_all_num)
    TextView inboundNoboxCaseDetailsAllNum;
    @BindView(R.id.inbound_nobox_case_details_btns)
    LinearLayout inboundNoboxCaseDetailsBtns;
    @BindView(R.id.inbound_nobox_case_details_list)
    FrameLayout inboundNoboxCaseDetailsList;
    /**
     * The case this screen shows. Its status and operQty drive the header, and its id selects the
     * uids to reset or upload.
     */
    private InCase inCase;
    /**
     * Set to this in onCreateView and passed to the SKU and RFID child fragments as their parent.
     */
    private InBoundNoBoxCaseDetailsFragment instance;
    private BaseRecyclerAdapter inboundOrderDetailsListAdapter;
    private GridRecyclerView inboundOrderDetailsListView;
    private InOrder inOrder;
    /**
     * Set by upLoadData after each batch request is issued. The success callback in upData reads
     * it to decide whether to send the rest or finish.
     */
    private boolean isUpFlag = false;
    /**
     * The parent screen, which onBack tells to reload before this fragment is popped.
     */
    private InBoundNoBoxDetailsFragment mInBoundNoBoxDetailsFragment;

    public InBoundNoBoxCaseDetailsFragment(InBoundNoBoxDetailsFragment inBoundNoBoxDetailsFragment, InCase inCase,
            InOrder inOrder) {
        this.mInBoundNoBoxDetailsFragment = inBoundNoBoxDetailsFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.inbound_nobox_case_details_layout,
                container, false);
        ButterKnife.bind(this, view);
        // instance, init and initData run after ButterKnife.bind because initData writes into the
        // bound views and into the adapter that init creates.
        this.instance = this;
        init();
        initData();
        return view;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key refreshes the parent through onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // The first press of Enter is consumed so that it has no default effect here.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation first; only the affirm button reaches resetCase, and cancel just
     * closes the dialog.
     */
    private void choiceReset(InCase inCase) {
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm),
                getString(R.string.cancel), new Config.DiaLogCallback() {
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                InBoundNoBoxCaseDetailsFragment.this.resetCase(inCase);
            }

            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void init() {
        this.inboundOrderDetailsListView = new GridRecyclerView(getActivity());
        // Match-parent params make the list fill its frame at index 0, behind any existing
        // children.
        this.inboundNoboxCaseDetailsList.addView(this.inboundOrderDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The list uses a single column with no gaps, so each order line fills a full row.
        this.inboundOrderDetailsListView.setSpanCount(1);
        this.inboundOrderDetailsListView.setItemMargin(0);
        this.inboundOrderDetailsListAdapter = new BaseRecyclerAdapter();
        this.inboundOrderDetailsListView.setAdapter(this.inboundOrderDetailsListAdapter);
        this.inboundOrderDetailsListAdapter.clear();
    }

    private void onBack() {
        // The parent reloads before the back press pops this fragment, so it shows any counts
        // changed here.
        this.mInBoundNoBoxDetailsFragment.initData();
        getActivity().onBackPressed();
    }

    /**
     * Checks the device before any upload. Using the stored device code, it fetches the device
     * list, saves the first entry's id with that code, and then moves on to the difference check
     * or the upload. An empty or missing list stops the upload and sends the user to settings.
     */
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager
                .RequestCallback() {
            // The server error text is shown when present; a null response or an empty error falls
            // back to the connection-failure message.
            public <T> void onRequestError(T result) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) result;
                if ((response != null) && (response.getError() != null) && (!response.getError()
                        .isEmpty())) {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError(response.getError());
                } else {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError(InBoundNoBoxCaseDetailsFragment.this
                            .getString(R.string.default_load_connection_failure));
                }
                InBoundNoBoxCaseDetailsFragment.this.hideLoadingIndicator();
            }

            public <T> void onRequestResult(T result) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) result;
                // Only the first returned device is saved, even when several come back.
                if ((response.getData() != null) && (response.getData().size() > 0)) {
                    SettingHelper.saveDevice(InBoundNoBoxCaseDetailsFragment.this.getActivity(),
                            response.getData().get(0).getId(),
                            SettingHelper.getDeviceCode(InBoundNoBoxCaseDetailsFragment.this.getActivity()));
                    InBoundNoBoxCaseDetailsFragment.this.hideLoadingIndicator();
                    // Lines returned for the order by findInOrderLinesOperQtyGtQty are listed in a
                    // dialog before upload. The upload continues only if the user confirms there.
                    List<InOrderLine> differenceLines = BaseAppActivity.inBoundBusiness.findInOrderLinesOperQtyGtQty(InBoundNoBoxCaseDetailsFragment
                            .this.inOrder.getId());
                    if ((differenceLines != null) && (differenceLines.size() > 0)) {
                        InBoundNoBoxCaseDetailsFragment.this.showDialogDifference(differenceLines);
                        return;
                    }
                    InBoundNoBoxCaseDetailsFragment.this.startUpload();
                    return;
                }
                // The prompt cannot be dismissed by back or an outside tap. Its one button opens
                // settings, and the upload is not resumed afterwards.
                AlertDialog.Builder builder = InBoundNoBoxCaseDetailsFragment.this.alertDialogTitle(
                        InBoundNoBoxCaseDetailsFragment.this.getString(R.string.prompt));
                builder.setMessage(InBoundNoBoxCaseDetailsFragment.this.getString(R.string
                        .default_dialog_setting_device));
                builder.setNegativeButton(InBoundNoBoxCaseDetailsFragment.this.getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SettingActivity.launchMe(InBoundNoBoxCaseDetailsFragment.this.getActivity());
                    }
                });
                builder.setCancelable(false);
                builder.show();
                InBoundNoBoxCaseDetailsFragment.this.hideLoadingIndicator();
            }
        });
    }

    /**
     * Subtracts the case's not-uploaded uids from the matching order lines, the case and the
     * order, then saves all of it and deletes those uids. Already uploaded uids are not touched.
     */
    private void resetCase(InCase inCase) {
        // The two "0" arguments select the uids that resetCase treats as not uploaded. startUpload
        // uses the same query to pick what to send.
        final List notUploadedUids = InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getId(), "0", "0");
        final List orderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        // A separate list for deletion. notUploadedUids itself is still passed to
        // updateInOrderUids before the delete.
        final List deleteUids = new ArrayList();
        Iterator uidIterator = notUploadedUids.iterator();
        int i = 0;
        while (uidIterator.hasNext()) {
            InOrderUid uid = (InOrderUid) uidIterator.next();
            // i totals operQty over every not-uploaded uid, matched or not, and each such uid is
            // deleted. For uids of 3 and 2, the case and the order each drop by 5.
            i += uid.getOperQty();
            deleteUids.add(uid);
            Iterator lineIterator = orderLines.iterator();
            while (lineIterator.hasNext()) {
                InOrderLine line = (InOrderLine) lineIterator.next();
                // The first line with an equal barcode absorbs the uid. A uid whose barcode
                // matches no line is still counted in i and deleted, but it is not subtracted
                // from any line.
                if (line.getBarcode().equals(uid.getBarcode())) {
                    line.setOperQty(line.getOperQty() - uid.getOperQty());
                    line.markUpdated();
                    uid.markUpdated();
                    // A line whose operQty drops to zero gets an empty in-case id. A line with 5
                    // and a uid of 5 ends at 0 and is cleared; a uid of 3 leaves 2 and keeps the
                    // id.
                    if (line.getOperQty() == 0) {
                        line.setInCaseId("");
                    }
                    break;
                }
            }
        }
        // The case's abnormal flag is cleared as part of the reset.
        inCase.setAbnormal(0);
        inCase.setOperQty(inCase.getOperQty() - i);
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() - i);
        inOrder.markUpdated();
        // The writes run at once in one transaction; the fields above are already changed in
        // memory before this runs.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(InBoundNoBoxCaseDetailsFragment.this.inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLines(orderLines);
                InBoundActivity.inBoundBusiness.updateInOrderUids(notUploadedUids);
                InBoundActivity.inBoundBusiness.deleteInOrderUids(deleteUids);
            }
        });
        // The toast appears straight after the writes are queued, before the list reloads.
        showToast(getString(R.string.default_load_reset_success));
        // initData reloads lines and uids from storage after a fixed half-second delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            public void run() {
                InBoundNoBoxCaseDetailsFragment.this.initData();
                InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
            }
        }, 500L);
    }

    /**
     * Builds a dialog listing the given lines one per row from the difference layout. The rows are
     * added after show(), and the adapter displays them as they arrive.
     */
    private void showDialogDifference(List<InOrderLine> lines) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_layout,
                null);
        View container = view.findViewById(R.id.upload_difference_data);
        GridRecyclerView listView = new GridRecyclerView(getActivity());
        ((ViewGroup) container).addView(listView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listView.setSpanCount(1);
        listView.setItemMargin(0);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        listView.setAdapter(adapter);
        adapter.clear();
        builder.setView(view);
        // The negative button is labelled confirm and starts the upload. The positive one,
        // labelled cancel, has no listener and only closes the dialog.
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                InBoundNoBoxCaseDetailsFragment.this.startUpload();
            }
        });
        builder.setPositiveButton(getString(R.string.cancel), null);
        builder.show();
        Iterator<InOrderLine> lineIterator = lines.iterator();
        while (lineIterator.hasNext()) {
            InOrderLine line = lineIterator.next();
            adapter.addItem(new DialogListAdapter(line));
        }
    }

    /**
     * Shows the uploading progress, then uploads the case's not-uploaded uids. When the order's
     * abnormal flag is 1, a warning dialog must be confirmed first.
     */
    private void startUpload() {
        startProgressDialog(getString(R.string.default_load_uploading));
        // After 500 ms the progress is closed and the warning is shown. Confirm reopens the
        // progress and uploads; cancel leaves nothing running.
        if (this.inOrder.getAbnormal() == 1) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                public void run() {
                    InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(InBoundNoBoxCaseDetailsFragment.this
                            .getActivity());
                    builder.setMessage(InBoundNoBoxCaseDetailsFragment.this.getString(R.string
                            .inbound_nobox_case_error_text_3));
                    builder.setNegativeButton(InBoundNoBoxCaseDetailsFragment.this.getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            InBoundNoBoxCaseDetailsFragment.this.startProgressDialog(InBoundNoBoxCaseDetailsFragment.this
                                    .getString(R.string.default_load_uploading));
                            // The uids are queried when confirm is pressed, not when the warning
                            // appears.
                            List<InOrderUid> uids = BaseAppActivity.inBoundBusiness.findInCaseUidByIsUpload(
                                    InBoundNoBoxCaseDetailsFragment.this.inCase.getId(), "0", "0");
                            InBoundNoBoxCaseDetailsFragment.this.upLoadData(uids);
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(InBoundNoBoxCaseDetailsFragment.this.getString(R.string.cancel),
                            null);
                    builder.show();
                }
            }, 500L);
            return;
        }
        startProgressDialog(getString(R.string.default_load_uploading));
        // Same query as resetCase, so only uids still marked as not uploaded are sent.
        upLoadData(BaseAppActivity.inBoundBusiness.findInCaseUidByIsUpload(this.inCase.getId(), "0", "0"));
    }

    /**
     * Sends one batch, inOrderUids, for this order's orderId. allUids is the full remaining list,
     * which is needed to continue after a partial batch. On success each uid in the batch is
     * marked uploaded, the case and order statuses are set, and everything is saved in one execute
     * call.
     */
    private void upData(final List<InOrderUid> inOrderUids, final List<InOrderUid> allUids) {
        SaveInBoundsRequest request = BaseAppActivity.inBoundBusiness.uploadInBoundOperates(
                getActivity(), inOrderUids);
        BaseAppActivity.requestManager.uploadInBoundOperates(InBoundNoBoxCaseDetailsFragment.this.inOrder.getOrderId(),
                request, new RequestManager.RequestCallback() {
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // An error containing "499" gets a fixed message, and one exact error text maps to
                // the no-new-data string. Any other error is shown as received.
                if (response.getError().contains("499")) {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError("重复提交");
                } else if (response.getError().equals("参数[detail]不能为空或者长度不能等于0")) {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError(InBoundNoBoxCaseDetailsFragment.this
                            .getString(R.string.default_error_not_new_data_upload));
                } else {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError(response.getError());
                }
                InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
            }

            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // A success response carrying that same fixed text counts as nothing to upload, so
                // nothing is marked or saved.
                if (response.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                    InBoundNoBoxCaseDetailsFragment.this.alertDialogError(InBoundNoBoxCaseDetailsFragment.this
                            .getString(R.string.default_error_not_new_data_upload));
                    InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
                } else {
                    Iterator<InOrderUid> uidIterator = inOrderUids.iterator();
                    while (uidIterator.hasNext()) {
                        InOrderUid uid = uidIterator.next();
                        uid.setOperQty(uid.getOperQty());
                        // Each sent uid gets isUpload "1", so the "0" query in startUpload or
                        // resetCase will not return it again.
                        uid.setIsUpload("1");
                        uid.markUpdated();
                    }
                    // After any successful batch the case status becomes "2", which hides the
                    // buttons in initData and blocks another upload in onClick.
                    InBoundNoBoxCaseDetailsFragment.this.inCase.setStatus("2");
                    InBoundNoBoxCaseDetailsFragment.this.inOrder.setOperQty(InBoundNoBoxCaseDetailsFragment.this
                            .inOrder.getOperQty());
                    InBoundNoBoxCaseDetailsFragment.this.inOrder.setStatus("1");
                    InBoundNoBoxCaseDetailsFragment.this.inOrder.markUpdated();
                    // The batch's uids, the order and the case are written together in one execute
                    // call.
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        public void run() {
                            BaseAppActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
                            BaseAppActivity.inBoundBusiness.updateInOrder(InBoundNoBoxCaseDetailsFragment.this
                                    .inOrder);
                            BaseAppActivity.inBoundBusiness.updateInCase(InBoundNoBoxCaseDetailsFragment.this
                                    .inCase);
                        }
                    });
                    if (InBoundNoBoxCaseDetailsFragment.this.isUpFlag) {
                        // drop the uploaded batch and continue with the rest
                        List uploaded = new ArrayList();
                        uploaded.addAll(inOrderUids);
                        allUids.removeAll(uploaded);
                        InBoundNoBoxCaseDetailsFragment.this.upLoadData(allUids);
                    } else {
                        // The last or only batch plays sound 3, shows the success toast and
                        // reloads the list.
                        BaseAppActivity.soundUtils.play(3);
                        InBoundNoBoxCaseDetailsFragment.this.showToast(InBoundNoBoxCaseDetailsFragment.this.getString(R
                                .string.default_load_upload_success));
                        InBoundNoBoxCaseDetailsFragment.this.initData();
                        InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
                    }
                }
            }
        });
    }

    /**
     * Splits the upload into batches. A list of more than 1000 sends its first 1000 and flags that
     * more remain. For example, 2500 uids go as 1000, 1000 and then 500, and the flag is false for
     * the last batch.
     */
    private void upLoadData(List<InOrderUid> uids) {
        if ((uids != null) && (uids.size() > 0)) {
            // upload in batches of at most 1000 uids
            if (uids.size() > 1000) {
                upData(uids.subList(0, 1000), uids);
                // The flag is set after upData returns, so it is already in place when the
                // request's callback runs.
                this.isUpFlag = true;
                return;
            }
            upData(uids, uids);
            this.isUpFlag = false;
            return;
        }
        // With no uids to send, the no-new-data error appears after 500 ms and the progress is
        // closed.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            public void run() {
                InBoundNoBoxCaseDetailsFragment.this.alertDialogError(InBoundNoBoxCaseDetailsFragment.this.getString
                        (R.string.default_error_not_new_data_upload));
                InBoundNoBoxCaseDetailsFragment.this.stopProgressDialog(null);
            }
        }, 500L);
    }

    /**
     * Rebuilds the header and the list from the in-memory case and order and from freshly queried
     * lines and uids. Public so the child fragments can refresh this screen.
     */
    public void initData() {
        // This path only hides the buttons and never shows them again, so once either status is
        // "2" they stay hidden for this view.
        if ((this.inOrder.getStatus().equals("2")) || (this.inCase.getStatus().equals("2"))) {
            this.inboundNoboxCaseDetailsBtns.setVisibility(View.GONE);
        }
        // The adapter is cleared first, so repeated calls replace the rows instead of adding to
        // them.
        this.inboundOrderDetailsListAdapter.clear();
        this.inboundNoboxCaseDetailsAddress.setText(this.inOrder.getFromWarehouseName());
        this.inboundNoboxCaseDetailsState.setText(status(this.inCase.getStatus()));
        this.inboundNoboxCaseDetailsAllNum.setText("" + this.inCase.getOperQty());
        List orderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(this.inOrder.getId());
        List caseUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(this.inCase.getId());
        Iterator lineIterator = orderLines.iterator();
        while (lineIterator.hasNext()) {
            InOrderLine line = (InOrderLine) lineIterator.next();
            Iterator uidIterator = caseUids.iterator();
            while (uidIterator.hasNext()) {
                InOrderUid uid = (InOrderUid) uidIterator.next();
                // Each uid of this case adds its operQty to the nowQty of each line with the same
                // barcode. For example, uids of 2 and 3 for barcode A raise that line's nowQty by
                // 5.
                if (line.getBarcode().equals(uid.getBarcode())) {
                    line.setNowQty(line.getNowQty() + uid.getOperQty());
                    uid.getOperQty();
                }
            }
            line.getQty();
            line.getOperQty();
        }
        // A second pass adds one row per line, after every line's nowQty has been summed.
        lineIterator = orderLines.iterator();
        while (lineIterator.hasNext()) {
            InOrderLine line = (InOrderLine) lineIterator.next();
            this.inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(line));
        }
    }

    /**
     * Handles the five buttons. Every button except back needs a logged-in user and opens the
     * login screen otherwise.
     */
    @OnClick({R.id.inbound_nobox_case_details_back, R.id.inbound_nobox_case_details_sku, R.id.inbound_nobox_case_details_rfid, R.id.inbound_nobox_case_details_reset, R.id.inbound_nobox_case_details_upload})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any action.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.inbound_nobox_case_details_rfid:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // Adds the RFID scan fragment with this screen as parent and the shared order
                    // and case.
                    add(getActivity(), new InBoundNoBoxEpcFragment(this.instance, this.inOrder, this.inCase), true);
                }
                return;
            case R.id.inbound_nobox_case_details_reset:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    choiceReset(this.inCase);
                }
                return;
            case R.id.inbound_nobox_case_details_back:
                onBack();
                return;
            case R.id.inbound_nobox_case_details_sku:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // Adds the SKU fragment, built the same way as the RFID one.
                    add(getActivity(), new InBoundOrderNoBoxSkuFragment(this.instance, this.inOrder, this.inCase),
                            true);
                }
                return;
            case R.id.inbound_nobox_case_details_upload:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else if (this.inCase.getStatus().equals("2")) {
                    alertDialogError(getString(R.string.inbound_nobox_case_error_text_4));
                } else {
                    queryDeviceList();
                }
                return;
        }
    }

    /**
     * A row in the difference dialog showing its 1-based position, the barcode, qty and operQty of
     * one line.
     */
    private class DialogListAdapter
            extends AbsAdapterItem {
        InOrderLine inOrderLine;

        public DialogListAdapter(InOrderLine inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(InBoundNoBoxCaseDetailsFragment.this.getActivity(), R.layout
                    .inbound_order_details_upload_difference_item, null);
        }

        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView indexView = (TextView) view.findViewById(R.id.index);
            TextView barcodeView = (TextView) view.findViewById(R.id.barcode);
            TextView qtyView = (TextView) view.findViewById(R.id.qty);
            TextView operateQtyView = (TextView) view.findViewById(R.id.operate_qty);
            indexView.setText(String.valueOf(position + 1));
            barcodeView.setText(this.inOrderLine.getBarcode());
            qtyView.setText(String.valueOf(this.inOrderLine.getQty()));
            operateQtyView.setText(String.valueOf(this.inOrderLine.getOperQty()));
        }

        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }

    /**
     * A row in the main list for one order line. It shows the position, the barcode, qty, operQty
     * and the per-case nowQty from initData.
     */
    public class InBoundOrderDetailsItem
            extends AbsAdapterItem {
        private InOrderLine inOrderLine;

        public InBoundOrderDetailsItem(InOrderLine inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(InBoundNoBoxCaseDetailsFragment.this.getActivity(), R.layout.inbound_order_details_item, null);
        }

        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            View rowView = view.findViewById(R.id.inbound_order_details);
            TextView idView = (TextView) view.findViewById(R.id.inbound_order_details_id);
            TextView skuView = (TextView) view.findViewById(R.id.inbound_order_details_sku);
            TextView qtyView = (TextView) view.findViewById(R.id.inbound_order_details_qty);
            TextView operQtyView = (TextView) view.findViewById(R.id.inbound_order_details_oper_qty);
            TextView caseQtyView = (TextView) view.findViewById(R.id.inbound_order_details_case_qty);
            // The case-quantity column is made visible on every bind, since this screen fills it
            // with nowQty.
            caseQtyView.setVisibility(View.VISIBLE);
            idView.setText(String.valueOf(position + 1));
            skuView.setText(this.inOrderLine.getBarcode());
            qtyView.setText(String.valueOf(this.inOrderLine.getQty()));
            operQtyView.setText(String.valueOf(this.inOrderLine.getOperQty()));
            caseQtyView.setText(String.valueOf(this.inOrderLine.getNowQty()));
            // A line whose operQty equals its qty gets the shadow background and
            // goods_delivery_title_bg text. Any other line, above or below qty, gets white and
            // goods_del_bg.
            if (this.inOrderLine.getQty() == this.inOrderLine.getOperQty()) {
                rowView.setBackgroundColor(InBoundNoBoxCaseDetailsFragment
                        .this.getResources().getColor(R.color.shadow));
                operQtyView.setTextColor(InBoundNoBoxCaseDetailsFragment
                        .this.getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                rowView.setBackgroundColor(InBoundNoBoxCaseDetailsFragment
                        .this.getResources().getColor(R.color.white));
                operQtyView.setTextColor(InBoundNoBoxCaseDetailsFragment
                        .this.getResources().getColor(R.color.goods_del_bg));
            }
        }

        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }
}
