/*
 * Shows one inbound case of an order and lets the user count its items by RFID or by typed EPC,
 * save the counts locally, reset them, and upload them to the server. onCreateView builds the
 * list, loads the case's lines and uncounted UIDs, then sets up the scanner. Each read goes
 * through matchingData into addInOrderUid, and saveData adds those to the lines, the case and the
 * order before reloading the view. Uploading runs upload, upLoadOrder, an optional stopped-line
 * check, queryDeviceList, startUpload and checkLoadData, then either one confirm request or
 * batches of at most 1000 UIDs. The inCase and inOrder objects passed in are changed in memory and
 * then written through inBoundBusiness.
 */
package com.pelsatra.app.inbound.warehouse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.graphics.Paint;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.SaveInBoundConfrimsRequest;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.InboundOrderCheckLineSaveStatusResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundLineSaveStatusAsStopAdapter;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderLineVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the fragment takes its parent fragment, case and order
 * through a constructor with arguments rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class InBoundWarehouseDetailsFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.inbound_warehouse_details_title)
    TextView inboundWarehouseDetailsTitle;
    @BindView(R.id.inbound_warehouse_details_state)
    TextView inboundWarehouseDetailsState;
    @BindView(R.id.inbound_warehouse_details_case)
    LinearLayout inboundWarehouseDetailsCase;
    @BindView(R.id.inbound_warehouse_details_case_num)
    TextView inboundWarehouseDetailsCaseNum;
    @BindView(R.id.inbound_warehouse_details_all_num)
    TextView inboundWarehouseDetailsAllNum;
    @BindView(R.id.inbound_warehouse_details_layout)
    LinearLayout inboundWarehouseDetailsLayout;
    @BindView(R.id.inbound_warehouse_details_address)
    TextView inboundWarehouseDetailsAddress;
    @BindView(R.id.inbound_warehouse_details_list)
    FrameLayout inboundWarehouseDetailsList;
    @BindView(R.id.inbound_warehouse_details_rfid)
    Button inboundWarehouseDetailsRfid;
    @BindView(R.id.scan_num)
    TextView scan_num;
    /**
     * Built in init rather than inflated from the layout, then placed at index 0 of the bound
     * FrameLayout.
     */
    private GridRecyclerView inboundWarehouseDetailsListView;
    private BaseRecyclerAdapter inboundWarehouseDetailsListAdapter;
    /**
     * The case's UIDs that are still uncounted, loaded with the "0" argument in initDataLoading;
     * matchingData removes each UID it counts from this list.
     */
    private List<InOrderUid> inCaseUidList = new ArrayList<>();
    /**
     * UIDs matched since the last save; saveData adds them to the counts and then empties the
     * list.
     */
    private List<InOrderUid> addInOrderUid = new ArrayList<>();
    /**
     * The case's lines; saveData raises their operQty, one per matched UID with the same barcode,
     * and writes the whole list back.
     */
    private List<InOrderLine> inCaseLinesByInOrderId = new ArrayList<>();
    /**
     * True while the manual EPC dialog from scanEpc is open; reads then also go into that dialog's
     * field and are saved at once.
     */
    private boolean mScanFlag = false;
    /**
     * True while RFID reading is on; it blocks manual entry and going back until reading is
     * stopped.
     */
    private boolean scanFlag = false;
    boolean epcOrBarcodeFlag = false;
    /**
     * The count shown in scan_num: set from the counted UIDs in refresh, raised by matchingData
     * and set back to zero by either reset.
     */
    int sumNums = 0;
    /**
     * The parent list fragment; going back and finishing an upload reload its data and restart its
     * scanner.
     */
    InBoundWarehouseFragment mInBoundWarehouseFragment;
    InCase inCase;
    InOrder inOrder;
    /**
     * Created in initScanPresenter, which onCreateView calls last, so no click or key handler can
     * use it before then.
     */
    private ScanPresenter scanPresenter;
    /**
     * Assigned only when scanEpc builds its dialog; OnFinish writes to it only while mScanFlag is
     * set, which happens after that assignment.
     */
    EditText default_if_dialog_ed_message;


    public InBoundWarehouseDetailsFragment(InBoundWarehouseFragment mInBoundWarehouseFragment, InCase inCase,
        InOrder inOrder) {
        this.mInBoundWarehouseFragment = mInBoundWarehouseFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The order matters: init creates the adapter that initData fills, and refresh inside
        // initScanPresenter needs inCase to be set.
        View view = inflater.inflate(R.layout.inbound_warehouse_details_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        inboundWarehouseDetailsTitle.setText(inCase.getCaseName());
        // A single-column grid with no margins, so it behaves like a plain vertical list.
        inboundWarehouseDetailsListView = new GridRecyclerView(getActivity());
        inboundWarehouseDetailsList.addView(inboundWarehouseDetailsListView, 0,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inboundWarehouseDetailsListView.setSpanCount(1);
        inboundWarehouseDetailsListView.setItemMargin(0);
        inboundWarehouseDetailsListAdapter = new BaseRecyclerAdapter();
        inboundWarehouseDetailsListView.setAdapter(inboundWarehouseDetailsListAdapter);
        inboundWarehouseDetailsListAdapter.clear();
    }

    /**
     * Every reload goes through here, so the table, the header and the UID lists are rebuilt
     * together after each save, reset or upload.
     */
    public void initData() {
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataLoading();
            }
        }, 200, getString(R.string.default_load_loading));
    }

    private void initDataLoading() {
        // The adapter is cleared before rows are added, so repeated reloads do not stack duplicate
        // rows.
        inboundWarehouseDetailsListAdapter.clear();
        inboundWarehouseDetailsAddress
            .setText(inOrder.getFromWarehouseCode() + "/" + inOrder.getFromWarehouseName());
        inboundWarehouseDetailsState.setText(InBoundActivity.inBoundBusiness.getStatus(inCase.getStatus()));
        // The header shows "qty/operQty"; for example, a case of 20 items with 7 counted reads
        // "20/7".
        inboundWarehouseDetailsAllNum.setText(inCase.getQty() + "/" + inCase.getOperQty());
        // When the order status is "2" the layout is hidden. The code shows no matching branch
        // that makes it visible again.
        if (inOrder.getStatus().equals("2")) {
            inboundWarehouseDetailsLayout.setVisibility(View.GONE);
        }
        // Two queries fill the table: the rows from findInOrderLinesByInCase come first and the
        // rows from findInOrderLinesEqualByInCase follow them in a second loop.
        List<InOrderLineVo> inOrderLineVos = InBoundActivity.inBoundBusiness.findInOrderLinesByInCase(inCase.getId());
        List<InOrderLineVo> equalLineVos = InBoundActivity.inBoundBusiness.findInOrderLinesEqualByInCase(inCase.getId());
        for (InOrderLineVo inorderlineVo : inOrderLineVos) {
            inboundWarehouseDetailsListAdapter.addItem(new InBoundWarehouseDetailsItem(inorderlineVo));
        }
        for (InOrderLineVo inorderlineVo : equalLineVos) {
            inboundWarehouseDetailsListAdapter.addItem(new InBoundWarehouseDetailsItem(inorderlineVo));
        }
        // The uncounted UIDs are reloaded from the database, so a UID counted and saved before
        // this reload no longer appears in the matching list.
        inCaseUidList = InBoundActivity.inBoundBusiness.findInCaseUidsByInOrderIdAndOperQty(inCase.getId(), "0");
        inCaseLinesByInOrderId = InBoundActivity.inBoundBusiness.findInOrderLinesByInCaseId(inCase.getId());
        hideLoadingIndicator();
    }

    private void initScanPresenter() {
        // The EPCs of the UIDs already counted ("1") are gathered first, and that step also sets
        // sumNums before the presenter is built.
        List<String> epcList = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(1);
        // The presenter receives the EPCs that were already counted when the screen opened.
        scanPresenter.initMap(epcList);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // Each finished read arrives here as one EPC string; an empty string ends the handling
        // before any matching.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String EPC) {
                if (EPC.isEmpty()) {
                    return;
                } else {
                    matchingData(EPC);
                }
                // In manual-entry mode the read is echoed into the dialog field and saved at once,
                // instead of waiting until RFID reading stops.
                if (mScanFlag) {
                    default_if_dialog_ed_message.setText(EPC);
                    saveData();
                }
            }
        });
    }

    /**
     * Searches the uncounted UIDs for an exact EPC match. A hit marks the UID counted and not
     * uploaded, plays a sound, raises the on-screen count and moves the UID into addInOrderUid.
     */
    private void matchingData(String EPC) {
        for (InOrderUid inCaseUid : inCaseUidList) {
            if (inCaseUid.getEpc().equals(EPC)) {
                // operQty 1 and isUpload "0" are what later lets the upload queries pick this UID
                // up again.
                inCaseUid.setOperQty(1);
                inCaseUid.setIsUpload("0");
                inCaseUid.markUpdated();
                PlaySoundPoolUtils.play(1);
                sumNums++;
                addInOrderUid.add(inCaseUid);
                // The UID is removed from the list being walked, so the loop must stop at once;
                // continuing the for-each after remove would throw a
                // ConcurrentModificationException.
                inCaseUidList.remove(inCaseUid);
                scan_num.setText(String.valueOf(sumNums));
                break;
            }
        }
    }

    /**
     * Toggles RFID reading. Starting changes the button text and background before reading begins;
     * stopping restores them, stops the reader and saves whatever was matched.
     */
    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            inboundWarehouseDetailsRfid.setText(getString(R.string.default_read_stop_btn));
            inboundWarehouseDetailsRfid.setBackground(getResources().getDrawable(R.drawable.button_reset_sharp));
            scanPresenter.startReadRfid(this);
        } else {
            inboundWarehouseDetailsRfid.setBackground(getResources().getDrawable(R.drawable.button_common));
            inboundWarehouseDetailsRfid.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            saveData();
        }
    }

    /**
     * Adds the matched UIDs to the counts. Example: three UIDs, two with barcode A and one with B,
     * raise line A by 2, line B by 1, and both the case and the order by 3.
     */
    private void saveData() {
        if (addInOrderUid.size() > 0) {
            for (InOrderUid addInOrderUid : addInOrderUid) {
                for (InOrderLine inOrderLine : inCaseLinesByInOrderId) {
                    // Only the first line with the UID's barcode is raised; the break keeps a
                    // barcode that appears on two lines from being counted twice.
                    if (inOrderLine.getBarcode().equals(addInOrderUid.getBarcode())) {
                        inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                        inOrderLine.markUpdated();
                        break;
                    }
                }
            }
            // The case is also marked operating (1) here, the same value that both resets and both
            // upload paths set.
            inCase.setOperQty(inCase.getOperQty() + addInOrderUid.size());
            inCase.setOperating(1);
            inCase.markUpdated();
            inOrder.setOperQty(inOrder.getOperQty() + addInOrderUid.size());
            inOrder.markUpdated();
            // The database writes run through execute, which finishes them before it returns, so
            // the completion check and the clear below come after updateInOrderUids has seen the
            // list.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    BaseAppActivity.inBoundBusiness.updateInCase(inCase);
                    BaseAppActivity.inBoundBusiness.updateInOrderLines(inCaseLinesByInOrderId);
                    BaseAppActivity.inBoundBusiness.updateInOrderUids(addInOrderUid);
                }
            });
            // When the case count reaches its quantity, for example 20 of 20, a sound plays and
            // the same upload entry point as the upload button runs.
            if (inCase.getQty() == inCase.getOperQty()) {
                PlaySoundPoolUtils.play(6);
                upload();
            }
            // The list is emptied after the database write and after the completion check, so the
            // same UIDs cannot be added a second time by the next save.
            addInOrderUid.clear();
        }
        // The view is reloaded even when nothing new was matched.
        initData();
    }

    /**
     * Collects the EPCs of the case's already counted UIDs and makes sumNums equal to their
     * number, so the on-screen count resumes from the saved state.
     */
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
        List<InOrderUid> allInOrderUid = BaseAppActivity.inBoundBusiness.findInCaseUidsByInOrderIdAndOperQty(inCase.getId(), "1");
        for (InOrderUid inOrderUid : allInOrderUid) {
            list.add(inOrderUid.getEpc());
        }
        sumNums = list.size();
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound views must not be touched after this.
        unbinder.unbind();
    }


    /**
     * Asks for confirmation before a reset; only the confirm button goes on to resetOrder, and
     * cancel just closes the dialog.
     */
    private void choiceReset(final InCase inCase) {
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {

            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                resetOrder(inCase);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Shows the progress dialog first and runs the reset after a 500 ms delay on the main handler.
     */
    private void resetOrder(final InCase inCase) {
        startProgressDialog(getString(R.string.default_load_reseting));
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order types "0" and "2" use the box reset and "1" uses the mixed reset; any
                // other value matches no case here.
                switch (inOrder.getOrderType()) {
                    case "0":
                        resetOrderByBox(inCase);
                        break;
                    case "1":
                        resetOrderByMIX(inCase);
                        break;
                    case "2":
                        resetOrderByBox(inCase);
                        break;
                }
            }
        }, 500);
    }


    /**
     * Mixed reset: takes back every UID of the case that is not uploaded ("0"), subtracts each
     * from its line, and then deletes those UIDs from the database.
     */
    private void resetOrderByMIX(final InCase inCase) {
        final List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInCaseUidByIsUploadEpc(inCase.getId(), "0");
        final List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findAllInCaseLines(inCase.getId());
        int qty = 0;
        for (InOrderUid inOrderUid : inOrderUids) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // A line must match both the UID's case id and its barcode, and only the first
                // such line is lowered.
                if (inOrderUid.getInCaseId().equals(inOrderLine.getInCaseId())) {
                    if (inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {
                        int reduce = inOrderUid.getOperQty();
                        inOrderLine.setOperQty(inOrderLine.getOperQty() - reduce);
                        inOrderLine.markUpdated();
                        break;
                    }
                }
            }
            // Every UID's quantity is summed even when no line matched it. Example: three UIDs
            // with operQty 1 give qty 3, so a case at 10 drops to 7 and the order drops by 3.
            qty += inOrderUid.getOperQty();
        }
        // The abnormal flag is cleared, which means startUpload will no longer ask its extra
        // question for this case.
        inCase.setAbnormal(0);
        inCase.setOperating(1);
        inCase.setOperQty(inCase.getOperQty() - qty);
        inCase.markUpdated();

        inOrder.setOperQty(inOrder.getOperQty() - qty);
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                InBoundActivity.inBoundBusiness.deleteInOrderUids(inOrderUids);
            }
        });
        showToast(getString(R.string.default_load_reset_success));
        initData();
        // Clears the presenter's data and zeroes the on-screen count, so reading starts over from
        // nothing.
        scanPresenter.initData();
        sumNums = 0;
        scan_num.setText(String.valueOf(0));
        stopProgressDialog(null);
    }

    /**
     * Box reset: like the mixed reset, but it matches lines by barcode only and keeps the UIDs,
     * zeroing them instead of deleting them.
     */
    private void resetOrderByBox(final InCase inCase) {
        final List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInCaseUidByIsUploadEpc(inCase.getId(), "0");
        final List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findAllInCaseLines(inCase.getId());
        int qty = 0;
        for (InOrderUid inOrderUid : inOrderUids) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // There is no break here, so a UID's quantity is taken off every line that has its
                // barcode, not just the first one.
                if (inOrderUid.getBarcode().equals(inOrderLine.getBarcode())) {
                    int reduce = inOrderUid.getOperQty();
                    inOrderLine.setOperQty(inOrderLine.getOperQty() - reduce);
                    inOrderLine.markUpdated();
                }
            }
            qty += inOrderUid.getOperQty();
            // Zeroing the UID after its quantity has been summed puts it back among the uncounted
            // UIDs that initDataLoading queries with "0".
            inOrderUid.setOperQty(0);
            inOrderUid.markUpdated();
        }
        inCase.setOperQty(inCase.getOperQty() - qty);
        inCase.setAbnormal(0);
        inCase.setOperating(1);
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() - qty);
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
            }
        });
        showToast(getString(R.string.default_load_reset_success));
        initData();
        scanPresenter.initData();
        sumNums = 0;
        scan_num.setText(String.valueOf(0));
        stopProgressDialog(null);
    }

    /**
     * Builds the upload prompt: the first title is used when the counted quantity differs from the
     * case quantity, the second when they are equal. Confirming goes on to upLoadOrder.
     */
    private void showUploadDia() {
        String title;
        if (inCase.getOperQty() != inCase.getQty()) {
            title = "数量不一致 是否上传并审核";
        } else {
            title = "是否确认数据上传并审核";
        }
        Config.showDiaLog(getActivity(), title, new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                upLoadOrder(inCase);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run before any request: a case with status "2" (the status upLoadConfirm sets) is
     * refused with an error sound, and a missing device id sends the user to settings.
     */
    private void upLoadOrder(InCase inCase) {
        if (inCase.getStatus().equals("2")) {
            alertDialogError(getString(R.string.out_bound_box_details_load_text_1));
            PlaySoundPoolUtils.playErrorSound();
        } else if (SettingHelper.getDeviceId(getActivity()) == null
            || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
            showToast(getString(R.string.out_bound_box_details_load_text_2));
            SettingActivity.launchMe(getActivity());
        } else {
            // When this login setting is on, the server's stopped lines are fetched and applied
            // before the device query; otherwise the device query runs directly.
            if (LoginHelper.getInboundPurchaseLineAllowCancel(getActivity())) {
                showLoadingIndicator(getString(R.string.default_load_checking));
                // The list is replaced before paging starts, so entries from an earlier check
                // never carry over into this one.
                inboundOrderCheckLineSaveStatusResponseList = new ArrayList<>();
                searchLineSaveStatusAsStop(1);
            } else {
                queryDeviceList();
            }
        }
    }

    /**
     * Looks up this device by its stored code. On success it stores the first returned id, then
     * shows the difference dialog or starts the upload.
     */
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T results) {
                DeviceInfoForIDResponse returnBiz = (DeviceInfoForIDResponse) results;
                // A null or empty data list means the device is not known; a dialog then sends the
                // user to settings and the upload does not go on.
                if (returnBiz.getData() != null && returnBiz.getData().size() > 0) {
                    SettingHelper.saveDevice(getActivity(), returnBiz.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    // If this query returns any lines they are listed for confirmation first; an
                    // empty or null result goes straight to startUpload.
                    List<InOrderLine> inOrderLineList = InBoundActivity.inBoundBusiness.findInCaseLinesOperQtyGtQty(inCase.getId());
                    if (inOrderLineList != null && inOrderLineList.size() > 0) {
                        showDialogDifference(inOrderLineList);
                    } else {
                        startUpload(inCase);
                    }
                } else {
                    AlertDialog.Builder alertDialogDoubleButton = alertDialogTitle(getString(R.string.prompt));
                    alertDialogDoubleButton.setMessage(getString(R.string.default_dialog_setting_device));
                    alertDialogDoubleButton.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    // The dialog cannot be dismissed by tapping outside; its only button opens
                    // settings.
                    alertDialogDoubleButton.setCancelable(false);
                    alertDialogDoubleButton.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T results) {
                // The error text from the response is shown when present; otherwise, including
                // when the response is null, a generic connection message is used.
                DeviceInfoForIDResponse returnBiz = (DeviceInfoForIDResponse) results;
                if (returnBiz != null && returnBiz.getError() != null && !returnBiz.getError().isEmpty()) {
                    alertDialogError(returnBiz.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Holds the stopped-line entries from every page fetched so far.
     */
    private List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> inboundOrderCheckLineSaveStatusResponseList = new ArrayList<>();

    /**
     * Requests page currentPage and recurses while more remain. Example: 250 records fetches page
     * 1 (100 < 250), page 2 (200 < 250) and page 3 (300 is not > 250), then applies them.
     */
    private void searchLineSaveStatusAsStop(final int currentPage) {
        BaseAppActivity.requestManager.searchLineSaveStatusAsStop(inOrder.getOrderId(), currentPage, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InboundOrderCheckLineSaveStatusResponse inboundOrderCheckLineSaveStatusResponse = (InboundOrderCheckLineSaveStatusResponse) result;
                int totalRecords = inboundOrderCheckLineSaveStatusResponse.getTotalRecords();
                // The test treats each page as holding 100 records; any page's data is added to
                // the list before deciding whether to fetch the next one.
                if (totalRecords > (currentPage * 100)) {
                    inboundOrderCheckLineSaveStatusResponseList.addAll(inboundOrderCheckLineSaveStatusResponse.getData());
                    searchLineSaveStatusAsStop(currentPage + 1);
                } else {
                    inboundOrderCheckLineSaveStatusResponseList.addAll(inboundOrderCheckLineSaveStatusResponse.getData());
                    lineSaveStatusAsStop();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error path hides the loading indicator and ends the upload chain here.
                InboundOrderCheckLineSaveStatusResponse inboundOrderCheckLineSaveStatusResponse = (InboundOrderCheckLineSaveStatusResponse) result;
                alertDialogError(inboundOrderCheckLineSaveStatusResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Changes collected by updateSkuStatusAsStop and updateTagStatusAsStop, then written in one
     * batch by lineSaveStatusAsStop.
     */
    private List<InOrderUid> deleteInOrderUid = new ArrayList<>();
    private List<InOrderUid> updateInOrderUid = new ArrayList<>();
    private List<InOrderLine> updateInOrderLine = new ArrayList<>();
    // The order's cases, loaded for each stopped-line check, so a stopped line comes off its own case.
    private List<InCase> inCases = new ArrayList<>();

    /**
     * Applies each stopped-line entry to the first local line of the whole order with the same
     * barcode, skipping lines that have nothing counted, and then writes all collected changes.
     */
    private void lineSaveStatusAsStop() {
        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        inCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        for (InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz inboundLineSaveStatusAsStopBiz : inboundOrderCheckLineSaveStatusResponseList) {
            for (InOrderLine inOrderLine : inOrderLines) {
                if (BaseAppActivity.isStrCompare(inboundLineSaveStatusAsStopBiz.getBarcode(), inOrderLine.getBarcode())) {
                    // A line with no counted quantity is skipped, but the break below still ends
                    // the search for that entry.
                    if (inOrderLine.getOperQty() > 0) {
                        // Scan type "1" takes the tag path, which zeroes each UID; any other scan
                        // type takes the SKU path, which sets the quantity the server returned.
                        if (BaseAppActivity.isStrCompare(inOrder.getScanType(), "1")) {
                            updateTagStatusAsStop(inOrderLine, inboundLineSaveStatusAsStopBiz);
                        } else {
                            updateSkuStatusAsStop(inOrderLine, inboundLineSaveStatusAsStopBiz);
                        }
                    }
                    break;
                }
            }
        }
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.inBoundBusiness.deleteInOrderUids(deleteInOrderUid);
                BaseAppActivity.inBoundBusiness.updateInOrderUids(updateInOrderUid);
                BaseAppActivity.inBoundBusiness.updateInOrderLines(updateInOrderLine);
                // The open case goes last: its copy in inCases is the unchanged one.
                BaseAppActivity.inBoundBusiness.updateInCases(inCases);
                BaseAppActivity.inBoundBusiness.updateInCase(inCase);
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
            }
        });
        // Fresh lists are assigned, so the next check starts with nothing collected.
        deleteInOrderUid = new ArrayList<>();
        updateInOrderUid = new ArrayList<>();
        updateInOrderLine = new ArrayList<>();
        // When there are entries the user sees them and must confirm before the device
        // query; without entries it continues at once.
        if (BaseAppActivity.isListNotEmpty(inboundOrderCheckLineSaveStatusResponseList)) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialogLineSaveStatusAsStop(inboundOrderCheckLineSaveStatusResponseList);
                }
            }, 200);
        } else {
            queryDeviceList();
        }
    }

    /**
     * Lists the stopped lines for the user. Cancel only closes the dialog, so the upload ends
     * there; confirm closes it and goes on to the device query.
     */
    private void showDialogLineSaveStatusAsStop(List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> inboundLineSaveStatusAsStopBizList) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.inbound_line_save_status_as_stop_dialog, null);
        ListView inbound_line_save_status_as_stop_listview = (ListView) view.findViewById(R.id.inbound_line_save_status_as_stop_listview);
        TextView upload_confirm = (TextView) view.findViewById(R.id.upload_confirm);
        TextView upload_cancel = (TextView) view.findViewById(R.id.upload_cancel);
        builder.setView(view);
        final android.support.v7.app.AlertDialog show = builder.show();
        InBoundLineSaveStatusAsStopAdapter inboundLineSaveStatusAsStopAdapter = new InBoundLineSaveStatusAsStopAdapter(getActivity(), inboundLineSaveStatusAsStopBizList);
        inbound_line_save_status_as_stop_listview.setAdapter(inboundLineSaveStatusAsStopAdapter);
        inboundLineSaveStatusAsStopAdapter.notifyDataSetChanged();
        upload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        upload_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                queryDeviceList();
            }
        });
        // This closes the checking indicator that upLoadOrder opened, now that the dialog has
        // taken its place.
        hideLoadingIndicator();
    }

    /**
     * SKU mode: the line is set to the server's operateQty and the difference comes off the line's
     * own case and the order. Example: local 5, server 3 gives qty 2, so that case drops by 2. Only the first
     * unuploaded UID carries the new quantity and is marked as uploaded.
     */
    private void updateSkuStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz inboundLineSaveStatusAsStopBiz) {
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            int qty = inOrderLine.getOperQty() - inboundLineSaveStatusAsStopBiz.getOperateQty();
            inOrderLine.setOperQty(inboundLineSaveStatusAsStopBiz.getOperateQty());
            inOrderLine.markUpdated();
            updateInOrderLine.add(inOrderLine);

            InOrderUid inOrderUid = inOrderUids.get(0);
            inOrderUid.setOperQty(inboundLineSaveStatusAsStopBiz.getOperateQty());
            inOrderUid.setIsUpload("1");
            updateInOrderUid.add(inOrderUid);
            InCase lineCase = caseOf(inOrderLine);
            // caseOf depends on inCases, which lineSaveStatusAsStop loads before calling this
            // method.
            lineCase.setOperQty(lineCase.getOperQty() - qty);
            lineCase.markUpdated();
            inOrder.setOperQty(inOrder.getOperQty() - qty);
            inOrder.markUpdated();
        }
    }

    /**
     * Tag mode: each unuploaded UID of the barcode is zeroed, and the line, its own case and the
     * order each drop by that UID count.
     */
    private void updateTagStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz inboundLineSaveStatusAsStopBiz) {
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            // Each unuploaded UID counts as one. Example: four UIDs for a line at 6 bring it to 2,
            // and the line's case and the order also drop by 4.
            inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUids.size());
            inOrderLine.markUpdated();
            updateInOrderLine.add(inOrderLine);

            for (InOrderUid inOrderUid : inOrderUids) {
                inOrderUid.setOperQty(0);
                inOrderUid.markUpdated();
            }
            updateInOrderUid.addAll(inOrderUids);
            InCase lineCase = caseOf(inOrderLine);
            lineCase.setOperQty(lineCase.getOperQty() - inOrderUids.size());
            lineCase.markUpdated();
            inOrder.setOperQty(inOrder.getOperQty() - inOrderUids.size());
            inOrder.markUpdated();
        }
    }

    /**
     * The stopped line's own case: the open case, or the case among the order's cases that the
     * line belongs to.
     */
    private InCase caseOf(InOrderLine inOrderLine) {
        for (InCase orderCase : inCases) {
            // The open case's id is skipped so that its changes land on the inCase field, which is
            // written last; a line whose case is not in the list also falls back to inCase.
            if (orderCase.getId().equals(inOrderLine.getInCaseId()) && !orderCase.getId().equals(inCase.getId())) {
                return orderCase;
            }
        }
        return inCase;
    }

    /**
     * One row of the difference dialog, showing the row number, barcode, quantity and counted
     * quantity of one line.
     */
    private class DialogListAdapter extends AbsAdapterItem {

        InOrderLine inOrderLine;

        public DialogListAdapter(InOrderLine inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, final int position) {
            TextView index = (TextView) rootView.findViewById(R.id.index);
            TextView barcode = (TextView) rootView.findViewById(R.id.barcode);
            TextView qty = (TextView) rootView.findViewById(R.id.qty);
            TextView operate_qty = (TextView) rootView.findViewById(R.id.operate_qty);
            // Row numbers start at 1 from the adapter position.
            index.setText(String.valueOf(position + 1));
            barcode.setText(inOrderLine.getBarcode());
            qty.setText(String.valueOf(inOrderLine.getQty()));
            operate_qty.setText(String.valueOf(inOrderLine.getOperQty()));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View rootView) {
        }
    }

    /**
     * Lists the lines the device query flagged, with one row per line.
     */
    private void showDialogDifference(List<InOrderLine> inOrderLineList) {
        android.support.v7.app.AlertDialog.Builder alertDialogDoubleButton = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View dialog = View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_layout, null);
        ViewGroup upload_difference_data = (ViewGroup) dialog.findViewById(R.id.upload_difference_data);
        GridRecyclerView gridRecyclerView = new GridRecyclerView(getActivity());
        upload_difference_data.addView(gridRecyclerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridRecyclerView.setSpanCount(1);
        gridRecyclerView.setItemMargin(0);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter();
        gridRecyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.clear();
        alertDialogDoubleButton.setView(dialog);
        // The negative button, labelled confirm, starts the upload.
        alertDialogDoubleButton.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startUpload(inCase);
            }
        });
        // The positive button, labelled cancel, has no listener and only closes the dialog.
        alertDialogDoubleButton.setPositiveButton(getString(R.string.cancel), null);
        alertDialogDoubleButton.show();
        // Rows are added after the dialog is shown, through the adapter that is already attached
        // to the list.
        for (InOrderLine inOrderLine : inOrderLineList) {
            baseRecyclerAdapter.addItem(new DialogListAdapter(inOrderLine));
        }
    }

    /**
     * Opens the progress dialog. A case flagged abnormal (1) first needs a second confirmation
     * after a 500 ms delay; other cases go straight to collecting their UIDs.
     */
    private void startUpload(final InCase inCase) {
        startProgressDialog(getString(R.string.default_load_uploading));
        if (inCase.getAbnormal() == 1) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.out_bound_box_details_load_text_3));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startProgressDialog(getString(R.string.default_load_uploading));
                            // The query runs when the confirm button is pressed, so the collected
                            // UIDs reflect the database at that moment.
                            final List<InOrderUid> inOrderUidByIsUpload = InBoundActivity.inBoundBusiness
                                .findInCaseUidByIsUpload(inCase.getId(), "0", "0");
                            checkLoadData(inOrderUidByIsUpload);
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.cancel), null);
                    builder.show();
                }
            }, 500);
        } else {
            startProgressDialog(getString(R.string.default_load_uploading));
            final List<InOrderUid> inOrderUidByIsUpload =
                InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getId(), "0", "0");
            checkLoadData(inOrderUidByIsUpload);
        }
    }

    /**
     * Uses the same rule as upload: the category code "WAREHOUSE" reads the warehouse setting and
     * any other code reads the shop setting. When that setting is true, all UIDs go in one confirm
     * request; otherwise they go in batches.
     */
    private void checkLoadData(final List<InOrderUid> inOrderUidByIsUpload) {
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            if (LoginHelper.getWarehouseConfirmCazeForInboundSaveSkuTags(getActivity())) {
                upLoadConfirm(inOrderUidByIsUpload);
            } else {
                upLoadData(inOrderUidByIsUpload);
            }
        } else {
            if (LoginHelper.getShopConfirmCazeForInboundSaveSkuTags(getActivity())) {
                upLoadConfirm(inOrderUidByIsUpload);
            } else {
                upLoadData(inOrderUidByIsUpload);
            }
        }
    }

    /**
     * Sends all of the case's unuploaded UIDs in one confirm request. On success they are marked
     * uploaded, the case gets status "2" and the order status "1".
     */
    private void upLoadConfirm(final List<InOrderUid> inOrderUidByIsUpload) {
        SaveInBoundConfrimsRequest saveInBoundConfrimsBiz = InBoundActivity.inBoundBusiness
            .uploadInBoundConfirmOperates(getActivity(), inOrder, inOrderUidByIsUpload);
        BaseAppActivity.requestManager.uploadInBoundConfirmOperates(saveInBoundConfrimsBiz,
            new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T results) {
                    BaseResponse baseResponse = (BaseResponse) results;
                    // The success field is compared with one fixed server message about an empty
                    // detail parameter; that response is shown as "no new data" and nothing is
                    // marked.
                    if (baseResponse.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                        alertDialogError(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                        PlaySoundPoolUtils.playErrorSound();
                        return;
                    }
                    // Marking each UID isUpload "1" keeps it out of the next upload query.
                    for (InOrderUid inOrderUid : inOrderUidByIsUpload) {
                        inOrderUid.setOperQty(inOrderUid.getOperQty());
                        inOrderUid.setIsUpload("1");
                        inOrderUid.markUpdated();
                    }
                    inCase.setOperQty(inCase.getOperQty());
                    // Status "2" is the value that upLoadOrder and the reset button later refuse.
                    inCase.setStatus("2");
                    inCase.setOperating(1);
                    inCase.markUpdated();
                    inOrder.setOperQty(inOrder.getOperQty());
                    inOrder.setStatus("1");
                    inOrder.markUpdated();
                    InBoundActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUidByIsUpload);
                            InBoundActivity.inBoundBusiness.updateInCase(inCase);
                            InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    PlaySoundPoolUtils.play(3);
                    showToast(getString(R.string.default_load_upload_success));
                    stopProgressDialog(null);
                    initData();
                    // Asks whether to go on to the next case; cancel stays on this screen with the
                    // reloaded data.
                    Config.showDiaLog(getActivity(), "上传完成，是否继续扫描下一箱操作", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            dialog.dismiss();
                            // Going back, then reloading the parent, restarting its scanner and
                            // starting its barcode scan leaves the user ready to scan the next
                            // case.
                            getActivity().onBackPressed();
                            mInBoundWarehouseFragment.initData();
                            mInBoundWarehouseFragment.initScanPresenter();
                            mInBoundWarehouseFragment.scanPresenter.startScanBarcode(true);
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public <T> void onRequestError(T results) {
                    // The server's error text is shown, an error sound plays and the progress
                    // dialog closes; no UID is marked uploaded.
                    BaseResponse baseResponse = (BaseResponse) results;
                    alertDialogError(baseResponse.getError());
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
    }

    /**
     * Splits the upload into batches of at most 1000. Example: 2500 UIDs go up as 1000, then 1000,
     * then a final 500, which is sent with isUpFlag false and ends the chain.
     */
    private void upLoadData(List<InOrderUid> inOrderUidByIsUpload) {
        if (inOrderUidByIsUpload != null && inOrderUidByIsUpload.size() > 0) {
            // isUpFlag is set after upData has been called, and the callback reads it only when
            // the response comes back.
            if (inOrderUidByIsUpload.size() > 1000) {
                upData(inOrderUidByIsUpload.subList(0, 1000), inOrderUidByIsUpload);
                isUpFlag = true;
            } else {
                upData(inOrderUidByIsUpload, inOrderUidByIsUpload);
                isUpFlag = false;
            }
        } else {
            // The case where nothing is left to upload is shown after a 500 ms delay, followed by
            // an error sound and closing the progress dialog.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    // 是否继续上传
    private boolean isUpFlag = false;

    /**
     * 上传数据
     *
     * @param inOrderUids
     */
    private void upData(final List<InOrderUid> inOrderUids, final List<InOrderUid> inOrderUidByIsUpload) {
        // inOrderUids is the batch being sent now; inOrderUidByIsUpload is the full remaining
        // list, which shrinks after each batch that succeeds.
        SaveInBoundsRequest saveInBoundsBiz = InBoundActivity.inBoundBusiness.uploadInBoundOperates(getActivity(), inOrderUids);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), saveInBoundsBiz,
            new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T results) {
                    BaseResponse baseResponse = (BaseResponse) results;
                    // The same fixed server message as in upLoadConfirm stops the chain without
                    // marking this batch uploaded.
                    if (baseResponse.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                        alertDialogError(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                        PlaySoundPoolUtils.playErrorSound();
                        return;
                    }
                    for (InOrderUid inOrderUid : inOrderUids) {
                        inOrderUid.setOperQty(inOrderUid.getOperQty());
                        inOrderUid.setIsUpload("1");
                        inOrderUid.markUpdated();
                    }
                    inCase.setOperQty(inCase.getOperQty());
                    // This path sets the case to status "1", whereas the confirm path sets "2".
                    inCase.setStatus("1");
                    inCase.setOperating(1);
                    inCase.markUpdated();
                    inOrder.setOperQty(inOrder.getOperQty());
                    inOrder.setStatus("1");
                    inOrder.markUpdated();
                    InBoundActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
                            InBoundActivity.inBoundBusiness.updateInCase(inCase);
                            InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    // More batches remain, so the uploaded ones are removed from the full list and
                    // upLoadData sends the next batch.
                    if (isUpFlag) {
                        List<InOrderUid> uploadedUids = new ArrayList<>();
                        // The batch may be a subList view of the full list; it is copied first
                        // because removeAll on the backing list would invalidate that view while
                        // it is still being read.
                        uploadedUids.addAll(inOrderUids);
                        inOrderUidByIsUpload.removeAll(uploadedUids);
                        upLoadData(inOrderUidByIsUpload);
                    } else {
                        // Only the last batch plays the sound, shows the toast, reloads and asks
                        // about the next case.
                        PlaySoundPoolUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                        initData();
                        Config.showDiaLog(getActivity(), "上传完成，是否继续扫描下一箱操作", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                dialog.dismiss();
                                getActivity().onBackPressed();
                                mInBoundWarehouseFragment.initData();
                                mInBoundWarehouseFragment.initScanPresenter();
                                mInBoundWarehouseFragment.scanPresenter.startScanBarcode(true);
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public <T> void onRequestError(T results) {
                    BaseResponse baseResponse = (BaseResponse) results;
                    alertDialogError(baseResponse.getError());
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
    }

    /**
     * Manual EPC entry, allowed only while RFID reading is off. The reader switches to mode 2 and
     * mScanFlag sends reads into the dialog field. Confirming matches the typed text (isStrNotEmpty
     * passes here on text that is present) and restores mode 1. The scan is also started after the
     * if/else, including the branch that only showed the toast.
     */
    private void scanEpc() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            scanPresenter.initData();
            scanPresenter.setMode(2);
            mScanFlag = true;
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            View dialog = View.inflate(getActivity(), R.layout.default_if_dialog_ed_layout, null);
            TextView default_if_dialog_ed_title = (TextView) dialog.findViewById(R.id.default_if_dialog_ed_title);
            // Kept in a field so the scanner callback can write incoming reads into this field.
            default_if_dialog_ed_message = (EditText) dialog.findViewById(R.id.default_if_dialog_ed_message);
            TextView default_if_dialog_ed_affirm =
                (TextView) dialog.findViewById(R.id.default_if_dialog_ed_affirm);
            TextView default_if_dialog_ed_reset =
                (TextView) dialog.findViewById(R.id.default_if_dialog_ed_reset);
            default_if_dialog_ed_title.setText("提示:请扫描EPC");
            builder.setView(dialog);
            // The dialog cannot be dismissed by tapping outside; only its two buttons close it,
            // and both clear mScanFlag and restore mode 1.
            builder.setCancelable(false);
            final android.support.v7.app.AlertDialog show = builder.show();
            default_if_dialog_ed_affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseAppActivity.isStrNotEmpty(default_if_dialog_ed_message.getText().toString())) {
                        show.dismiss();
                        // A typed EPC is only matched here, not saved; it is added to the counts
                        // by the next saveData call, for example when RFID reading stops.
                        matchingData(default_if_dialog_ed_message.getText().toString());
                        mScanFlag = false;
                        scanPresenter.initData();
                        scanPresenter.setMode(1);
                    } else {
                        showToast("请扫描/输入EPC");
                    }
                }
            });
            default_if_dialog_ed_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    mScanFlag = false;
                    scanPresenter.initData();
                    scanPresenter.setMode(1);
                }
            });
            scanPresenter.startScanBarcode();
        }
        scanPresenter.startScanBarcode();
    }

    /**
     * Going back is refused while RFID reading is on; otherwise it returns to the parent and
     * reloads its data and its scanner.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
            mInBoundWarehouseFragment.initData();
            mInBoundWarehouseFragment.initScanPresenter();
        }
    }

    @OnClick({R.id.inbound_warehouse_details_back, R.id.inbound_warehouse_details_reset,
        R.id.inbound_warehouse_details_upload, R.id.inbound_warehouse_details_rfid,
        R.id.inbound_warehouse_details_sku})
    public void onViewClicked(View v) {
        // Routes the bound buttons: back, reset, upload, the RFID toggle and manual EPC entry.
        switch (v.getId()) {
            case R.id.inbound_warehouse_details_back:
                onBack();
                break;
            case R.id.inbound_warehouse_details_reset:
                // A case with status "2" cannot be reset and shows an error instead.
                if (inCase.getStatus().equals("2")) {
                    alertDialogError(getString(R.string.default_error_is_review_not_reset));
                } else {
                    choiceReset(inCase);
                }
                break;
            case R.id.inbound_warehouse_details_upload:
                upload();
                break;
            case R.id.inbound_warehouse_details_rfid:
                readOrClose();
                break;
            case R.id.inbound_warehouse_details_sku:
                scanEpc();
                break;
        }
    }

    /**
     * Entry point for every upload, including the automatic one from saveData. Without a current
     * user it opens login; otherwise the category and setting decide between the prompt dialog and
     * upLoadOrder.
     */
    private void upload() {
        if (Config.getCurrentUser() != null) {
            if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
                if (LoginHelper.getWarehouseConfirmCazeForInboundSaveSkuTags(getActivity())) {
                    showUploadDia();
                } else {
                    upLoadOrder(inCase);
                }
            } else {
                if (LoginHelper.getShopConfirmCazeForInboundSaveSkuTags(getActivity())) {
                    showUploadDia();
                } else {
                    upLoadOrder(inCase);
                }
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Key events that Config.setKeyCodeDown accepts are consumed here: during manual entry they
     * start a barcode scan, otherwise they toggle RFID reading, which requires a logged-in user.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Config.setKeyCodeDown(event)) {
            if (mScanFlag) {
                scanPresenter.startScanBarcode();
            } else {
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
            return true;
        }
        // Only the first back press is handled, because a held key repeats with a non-zero repeat
        // count; it goes through the same checks as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One table row for one line: its row number, barcode, quantity and counted quantity.
     */
    private class InBoundWarehouseDetailsItem extends AbsAdapterItem {
        private InOrderLineVo inOrderLine;

        public InBoundWarehouseDetailsItem(InOrderLineVo inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.inbound_order_details_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, final int position) {
            View inbound_order_details = rootView.findViewById(R.id.inbound_order_details);
            TextView inbound_order_details_id = (TextView) rootView.findViewById(R.id.inbound_order_details_id);
            TextView inbound_order_details_sku = (TextView) rootView.findViewById(R.id.inbound_order_details_sku);
            TextView inbound_order_details_qty = (TextView) rootView.findViewById(R.id.inbound_order_details_qty);
            TextView inbound_order_details_oper_qty =
                (TextView) rootView.findViewById(R.id.inbound_order_details_oper_qty);
            inbound_order_details_id.setText(String.valueOf(position + 1));
            // With Config.isBarcode the row shows the raw barcode above the display barcode;
            // otherwise it shows only the display barcode.
            if (Config.isBarcode) {
                inbound_order_details_sku.setText(inOrderLine.getBarcode() + "\n" + inOrderLine.getShowBarcode());
            } else {
                inbound_order_details_sku.setText(inOrderLine.getShowBarcode());
            }
            inbound_order_details_qty.setText(String.valueOf(inOrderLine.getQty()));
            inbound_order_details_oper_qty.setText(String.valueOf(inOrderLine.getOperQty()));
            // A line whose counted quantity equals its quantity, for example 5 of 5, gets a shadow
            // background and a different text colour.
            if (inOrderLine.getQty() == inOrderLine.getOperQty()) {
                inbound_order_details
                    .setBackgroundColor(InBoundWarehouseDetailsFragment.this.getResources().getColor(R.color.shadow));
                inbound_order_details_oper_qty.setTextColor(
                    InBoundWarehouseDetailsFragment.this.getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                inbound_order_details
                    .setBackgroundColor(InBoundWarehouseDetailsFragment.this.getResources().getColor(R.color.white));
                inbound_order_details_oper_qty.setTextColor(
                    InBoundWarehouseDetailsFragment.this.getResources().getColor(R.color.goods_del_bg));
            }

            // Lines with isCancel "Y" are drawn struck through in all four columns.
            if (BaseAppActivity.isStrCompare(inOrderLine.getIsCancel(), "Y")) {
                inbound_order_details_id.getPaint().setAntiAlias(true);
                inbound_order_details_id.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                inbound_order_details_sku.getPaint().setAntiAlias(true);
                inbound_order_details_sku.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                inbound_order_details_qty.getPaint().setAntiAlias(true);
                inbound_order_details_qty.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                inbound_order_details_oper_qty.getPaint().setAntiAlias(true);
                inbound_order_details_oper_qty.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // The flags are cleared for other rows because views are reused; a row taken over
                // from a cancelled line would otherwise keep its strike-through.
                inbound_order_details_id.getPaint().setFlags(0);
                inbound_order_details_sku.getPaint().setFlags(0);
                inbound_order_details_qty.getPaint().setFlags(0);
                inbound_order_details_oper_qty.getPaint().setFlags(0);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View rootView) {
        }
    }
}
