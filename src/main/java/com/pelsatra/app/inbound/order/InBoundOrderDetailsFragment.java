/*
 * Shows one inbound receiving order with its lines, and drives resetting, checking and uploading
 * of the order's scanned units. The constructor keeps the parent list fragment and the order;
 * onCreateView binds the views, sets the RFID and SKU buttons from the order's scan type and loads
 * lines from local storage through BaseAppActivity.inBoundBusiness. Upload is a chain of
 * callbacks: a server case check either resyncs the lines from the server or moves on to an
 * optional cancelled-line check, then a device lookup, a quantity-difference prompt and batched
 * posting of units not yet uploaded. Reset subtracts the quantities of not-uploaded units from
 * lines, cases and the order and writes the result inside one execute call. The four lists used by
 * the cancelled-line check are shared across its callbacks and cleared before each run.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.InBoundCaseListResponse;
import com.pelsatra.app.data.response.InboundOrderCheckLineSaveStatusResponse;
import com.pelsatra.app.inbound.zhihe_order.DownOrderEpcResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderLineVo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:收货单详情
 */
@SuppressLint("ValidFragment")
public class InBoundOrderDetailsFragment extends BaseFragment {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView, so they are null until
     * then; init and initData both touch them and must only run after binding.
     */
    @BindView(R.id.inbound_order_details_title)
    TextView inboundOrderDetailsTitle;
    @BindView(R.id.inbound_order_details_address)
    TextView inboundOrderDetailsAddress;
    @BindView(R.id.inbound_order_details_state)
    TextView inboundOrderDetailsState;
    @BindView(R.id.inbound_order_details_all_num)
    TextView inboundOrderDetailsAllNum;
    @BindView(R.id.inbound_order_details_list)
    FrameLayout inboundOrderDetailsList;
    @BindView(R.id.inbound_order_details_rfid)
    Button inboundOrderDetailsRfid;
    @BindView(R.id.inbound_order_details_sku)
    Button inboundOrderDetailsSku;
    @BindView(R.id.inbound_order_details_layout)
    LinearLayout inboundOrderDetailsLayout;
    @BindView(R.id.inbound_order_details_upload)
    ImageView inboundOrderDetailsUpload;


    // 获取InBoundOrderDetailsFragment 对象
    public InBoundOrderDetailsFragment instance = null;
    /**
     * Built in code rather than from the layout, and inserted into inboundOrderDetailsList by
     * init; it shows one line per row because its span count is 1.
     */
    private GridRecyclerView inboundOrderDetailsListView;
    /**
     * Holds one InBoundOrderDetailsItem per order line; initDataPoDese clears it before each
     * reload so rows are never duplicated.
     */
    private BaseRecyclerAdapter inboundOrderDetailsListAdapter;

    /**
     * The order shown here is the same object the caller passed in; reset, resync and upload
     * change its quantities and status in place and persist it, so the caller sees those changes
     * too.
     */
    private InOrder inOrder;

    /**
     * Collects the cancelled-line records from every page of searchLineSaveStatusAsStop; it is
     * cleared in uploadAndCheck, grows page by page, and is then read by lineSaveStatusAsStop and
     * shown in the cancelled-line dialog.
     */
    private List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> inboundOrderCheckLineSaveStatusResponseList = new ArrayList<>();

    /**
     * Units queued for deletion by updateTagStatusAsStop; lineSaveStatusAsStop deletes them in one
     * execute call after the matching loop.
     */
    private List<InOrderUid> deleteInOrderUid = new ArrayList<>();
    /**
     * Units queued for update by updateSkuStatusAsStop and written by lineSaveStatusAsStop
     * together with the deletions.
     */
    private List<InOrderUid> updateInOrderUid = new ArrayList<>();

    /**
     * Lines changed by either cancelled-line path; written after the matching loop, so every
     * change made during matching reaches storage together.
     */
    private List<InOrderLine> updateInOrderLine = new ArrayList<>();

    /**
     * Set by upLoadData before each batch: true when more than 1000 units were pending, which
     * tells the upData success callback to post the remainder by calling upLoadData again.
     */
    private boolean isUpFlag = false;
    /**
     * Both lists are reloaded on every initData and added to the adapter in order, so every row
     * from inOrderLineVos appears before any row from inOrderLineEqualVos.
     */
    private List<InOrderLineVo> inOrderLineVos;
    private List<InOrderLineVo> inOrderLineEqualVos;
    /**
     * Parent list fragment; its initData is called whenever the user leaves this screen, so its
     * list reflects changes made here.
     */
    private InBoundOrderFragment mInBoundOrderFragment;

    /**
     * Keeps references only; the order object is not copied, so edits made by this fragment reach
     * the parent's object.
     */
    public InBoundOrderDetailsFragment(InBoundOrderFragment inBoundOrderFragment, InOrder inOrder) {
        this.inOrder = inOrder;
        mInBoundOrderFragment = inBoundOrderFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery attaches the
        // returned view.
        View inflate = inflater.inflate(R.layout.inbound_order_details_layout, container, false);
        ButterKnife.bind(this, inflate);
        // Assigned before the buttons can be clicked, because the click handler passes this field
        // to each child receiving fragment it opens.
        instance = this;
        // init must run first, since it creates the adapter that initData fills.
        init();
        initData();
        return inflate;
    }

    private void init() {
        // The title shows the order's source order code.
        inboundOrderDetailsTitle.setText(inOrder.getSourceOrderCode());
        inboundOrderDetailsListView = new GridRecyclerView(getActivity());
        // Added at index 0 so the recycler sits beneath any other children of the frame, filling
        // it in both directions.
        inboundOrderDetailsList.addView(inboundOrderDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置布局管理器
        inboundOrderDetailsListView.setSpanCount(1);
        inboundOrderDetailsListView.setItemMargin(0);
        inboundOrderDetailsListAdapter = new BaseRecyclerAdapter();
        inboundOrderDetailsListView.setAdapter(inboundOrderDetailsListAdapter);
        inboundOrderDetailsListAdapter.clear();
        // Scan type "1" shows only the RFID button, "2" only the SKU button, and "0" or an empty
        // value shows both; any other non-empty value changes neither button's visibility.
        if (BaseAppActivity.isStrNotEmpty(inOrder.getScanType())) {
            switch (inOrder.getScanType()) {
                case "1":
                    inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
                    inboundOrderDetailsSku.setVisibility(View.GONE);
                    break;
                case "2":
                    inboundOrderDetailsRfid.setVisibility(View.GONE);
                    inboundOrderDetailsSku.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
                    inboundOrderDetailsSku.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
            inboundOrderDetailsSku.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // The reload is handed to showLoadingIndicatorlong with 200 and the loading text;
        // initDataPoDese hides the indicator itself when it finishes.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataPoDese();
            }
        }, 200, getString(R.string.default_load_loading));
    }

    /**
     * 初始化收货单详情数据
     */
    private void initDataPoDese() {
        // Cleared first because initData runs again after reset, resync and upload-related
        // changes, and each run adds every line again.
        inboundOrderDetailsListAdapter.clear();
        // Shows the source warehouse as code and name joined by a slash.
        inboundOrderDetailsAddress.setText(inOrder.getFromWarehouseCode() + "/" + inOrder.getFromWarehouseName());
        inboundOrderDetailsState.setText(BaseAppActivity.inBoundBusiness.getStatus(inOrder.getStatus()));
        // Shows ordered quantity and received quantity as a pair, for example 10 ordered and 4
        // received gives "10/4".
        inboundOrderDetailsAllNum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        // 判断当前的收货单是否已完成，完成后的订单隐藏上传按钮
        if (inOrder.getStatus().equals("2")) {
            // Only hides; nothing in this fragment shows these views again, so once a completed
            // order hides them they stay hidden for this fragment's life.
            inboundOrderDetailsLayout.setVisibility(View.GONE);
            inboundOrderDetailsUpload.setVisibility(View.GONE);
        }

        // 判断当前用户配置是否为JS，是则按条码查询收货单明细
        if ("JS".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
            // For the "JS" user configuration the pending lines come from the barcode-based query;
            // the accepted lines use the same query in both branches.
            inOrderLineVos = BaseAppActivity.inBoundBusiness.findInOrderLinesByBarcode(inOrder.getId());
            inOrderLineEqualVos = BaseAppActivity.inBoundBusiness.findInOrderEqualLines(inOrder.getId());
        } else {
            inOrderLineVos = BaseAppActivity.inBoundBusiness.findInOrderLines(inOrder.getId());
            inOrderLineEqualVos = BaseAppActivity.inBoundBusiness.findInOrderEqualLines(inOrder.getId());
        }
        // 加载未验收完成的收获单明细
        for (InOrderLineVo inOrderLine : inOrderLineVos) {
            // Each pending line becomes one row.
            inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(inOrderLine));
        }
        // 加载已验收完成的收获单明细
        for (InOrderLineVo inOrderLine : inOrderLineEqualVos) {
            // Accepted lines are appended after all pending lines.
            inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(inOrderLine));
        }
        // Hidden only after both lists are in the adapter.
        hideLoadingIndicator();
    }

    /**
     * 提示框重置
     *
     * @param inOrder 当前操作收货单
     */
    private void choiceReset(InOrder inOrder) {
        // Confirm dismisses the dialog and then runs resetOrder; cancel only dismisses, leaving
        // the order untouched.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                resetOrder(inOrder);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 重置
     *
     * @param inOrder 当前操作收货单
     */
    private void resetOrder(InOrder inOrder) {
        // The progress dialog opens now and the reset runs 500 ms later on the main handler; each
        // reset method closes the dialog when it ends. Only order types "0", "1" and "2" are
        // handled.
        startProgressDialog(getString(R.string.default_load_reseting));
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Types "0" (by box) and "2" (by order) share resetOrderByBox; only type "1"
                // (mixed) uses resetOrderByMIX.
                switch (inOrder.getOrderType()) {
                    // 按箱收货
                    case "0":
                        resetOrderByBox(inOrder);
                        break;
                    // 混合收货
                    case "1":
                        resetOrderByMIX(inOrder);
                        break;
                    // 按单收货
                    case "2":
                        resetOrderByBox(inOrder);
                        break;
                }
            }
        }, 500L);
    }

    /**
     * 混合收货重置功能
     *
     * @param inOrder 当前操作收货单
     */
    private void resetOrderByMIX(InOrder inOrder) {
        // Loads the units whose upload flag for EPC is "0", with every line and case of the order,
        // and adjusts them in memory before saving.
        List<InOrderUid> inOrderUidsTag = BaseAppActivity.inBoundBusiness.findInOrderUidByIsUploadEpc(inOrder.getId(), "0");
        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        List<InCase> inBoundCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        List<InOrderUid> inOrderUidsSku = new ArrayList<>();

        // qty adds up the operQty of every not-uploaded unit, whether or not a line was reduced
        // for it, and is later taken off the order total.
        int qty = 0;
        for (InOrderUid inOrderUid : inOrderUidsTag) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // A unit matches a line only with the same case id and barcode, and only a
                // matching line with operQty above 0 is reduced; the first such line takes the
                // whole amount. Example: unit in case C1, barcode B, operQty 3, against line C1/B
                // with operQty 5 leaves the line at 2.
                if (inOrderUid.getInCaseId().equals(inOrderLine.getInCaseId()) && inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {
                    if (inOrderLine.getOperQty() > 0) {
                        inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUid.getOperQty());
                        inOrderLine.markUpdated();
                        break;
                    }
                }
            }
            qty += inOrderUid.getOperQty();
        }
        // Each case total is rebuilt from zero as the sum of its lines' operQty after the
        // subtraction; for example lines of 2 and 4 give a case total of 6. A case is marked
        // updated only if at least one line belongs to it.
        for (InCase inBoundCase : inBoundCases) {
            inBoundCase.setOperQty(0);
            for (InOrderLine inOrderLine : inOrderLines) {
                if (inBoundCase.getId().equals(inOrderLine.getInCaseId())) {
                    inBoundCase.setOperQty(inBoundCase.getOperQty() + inOrderLine.getOperQty());
                    inBoundCase.markUpdated();
                }
            }
        }
        // Order total minus the summed unit quantities, for example 20 minus 3 gives 17.
        inOrder.setOperQty(inOrder.getOperQty() - qty);
        inOrder.markUpdated();

        // The in-memory changes above are persisted here at once, in one transaction. The uids
        // that were never uploaded are deleted outright.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // 1.收货单OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                // 2.箱单OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInCases(inBoundCases);
                // 3.进仓单行OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                // 4.进仓单RFID明细 删除未上传成功的RFID ✔
                BaseAppActivity.inBoundBusiness.deleteInOrderUids(inOrderUidsTag);
            }
        });
        // The toast, reload and closing of the dialog follow right after execute returns; whether
        // the writes have finished by then depends on execute.
        showToast(getString(R.string.default_load_reset_success));
        initData();
        stopProgressDialog(null);
    }

    /**
     * 按箱收货，重置功能
     *
     * @param inOrder 当前操作收货单
     */
    private void resetOrderByBox(InOrder inOrder) {
        // Same inputs as the mixed reset, but here units are kept and zeroed rather than deleted,
        // and the order's abnormal flag is cleared.
        List<InOrderUid> inOrderUidsTag = BaseAppActivity.inBoundBusiness.findInOrderUidByIsUploadEpc(inOrder.getId(), "0");
        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        List<InCase> inBoundCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        int qty = 0;
        for (InOrderUid inOrderUid : inOrderUidsTag) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // Matching is by barcode only, across all cases, and the first matching line is
                // reduced whatever its current quantity, so a line can go below zero if units
                // outnumber it.
                if (inOrderUid.getBarcode().equals(inOrderLine.getBarcode())) {
                    inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUid.getOperQty());
                    inOrderLine.markUpdated();
                    break;
                }
            }
            qty += inOrderUid.getOperQty();
            // Zeroed units are written back by updateInOrderUids inside the execute call below.
            inOrderUid.setOperQty(0);
            inOrderUid.markUpdated();
        }
        for (InCase inBoundCase : inBoundCases) {
            inBoundCase.setOperQty(0);
            for (InOrderLine inOrderLine : inOrderLines) {
                if (inBoundCase.getId().equals(inOrderLine.getInCaseId())) {
                    inBoundCase.setOperQty(inBoundCase.getOperQty() + inOrderLine.getOperQty());
                    inBoundCase.markUpdated();
                }
            }
        }
        // Order total minus every unit's quantity, for example 12 minus 12 gives 0.
        inOrder.setOperQty(inOrder.getOperQty() - qty);
        // Clearing abnormal to 0 means a later startUpload goes straight to uploading without its
        // extra confirmation.
        inOrder.setAbnormal(0);
        inOrder.markUpdated();
        // Updates run before deleteInOrderLinesAndUidsByQty, so that last step sees the reduced
        // line and zeroed unit quantities.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // 1.收货单OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                // 2.箱单OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInCases(inBoundCases);
                // 3.进仓单行OperQty ✔
                BaseAppActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                // 4.进仓单RFID明细 OperQty恢复 ✔
                BaseAppActivity.inBoundBusiness.updateInOrderUids(inOrderUidsTag);
                // 5.进仓单重置没有数的明细
                BaseAppActivity.inBoundBusiness.deleteInOrderLinesAndUidsByQty(inOrder);

            }
        });
        // Reloading shows the reset quantities from storage.
        showToast(getString(R.string.default_load_reset_success));
        initData();
        stopProgressDialog(null);
    }

    /**
     * 上传前校验和上传
     */
    private void upLoadOrder(InOrder inOrder) {
        // 判断当前服务器的数据是否已经完成收货的状态，是则弹出提示，否则进行校验和上传
        if (inOrder.getStatus().equals("2")) {
            // A completed order (status "2") stops here with an error dialog and sound; nothing is
            // sent.
            alertDialogError(getString(R.string.inbound_order_details_error_text_1));
            PlaySoundPoolUtils.playErrorSound();
            return;
        }
        // 是否执行箱确认，如果是执行验收箱单
        showLoadingIndicator(getString(R.string.default_load_checking));
        // Every later upload step starts from a server callback, so each step must hide or hand
        // over the loading indicator itself.
        checkBoxStaus(inOrder);
    }

    private void uploadAndCheck() {
        // Without a stored device id the user is sent to settings and the upload stops; it must be
        // started again afterwards.
        if (SettingHelper.getDeviceId(getActivity()) == null || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
            showToast(getString(R.string.default_please_setting_device));
            SettingActivity.launchMe(getActivity());
            return;
        }
        // When the user setting allows cancelled purchase lines, the four shared lists are cleared
        // so nothing carries over from an earlier run, and paging starts at page 1; otherwise the
        // device query follows at once.
        if (LoginHelper.getInboundPurchaseLineAllowCancel(getActivity())) {
            showLoadingIndicator(getString(R.string.default_load_checking));
            inboundOrderCheckLineSaveStatusResponseList.clear();
            deleteInOrderUid.clear();
            updateInOrderUid.clear();
            updateInOrderLine.clear();
            searchLineSaveStatusAsStop(1);
        } else {
            queryDeviceList();
        }
    }

    /**
     * 查询箱号是否确认
     *
     * @param inOrder 当前操作收货单
     */
    private void checkBoxStaus(InOrder inOrder) {
        // Uses the server order id from getOrderId, while local queries use getId; only the first
        // returned case's inboundConfirm flag decides the path.
        BaseAppActivity.requestManager.checkCaseListByOrderId(inOrder.getOrderId(), null, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T request) {
                InBoundCaseListResponse response = (InBoundCaseListResponse) request;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    InBoundCaseListResponse.DataBean dataBean = response.getData().get(0);
                    if (dataBean.getInboundConfirm()) {
                        // A confirmed case leads to a resync from the server; that path reloads
                        // the list but does not continue the upload, so the user taps upload again
                        // to send.
                        downInboundBoxData(inOrder);
                    } else {
                        uploadAndCheck();
                    }
                } else {
                    // No case data is treated the same as an unconfirmed case.
                    uploadAndCheck();
                }
            }

            @Override
            public <T> void onRequestError(T request) {
                // A failed check shows the server's error text and ends the chain.
                InBoundCaseListResponse response = (InBoundCaseListResponse) request;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 下载箱明细，重新对实际收获数量赋值
     *
     * @param inOrder 当前操作收货单
     */
    private void downInboundBoxData(InOrder inOrder) {
        // Replaces the checking indicator while the order's EPC records are downloaded.
        showLoadingIndicator("同步中...");
        BaseAppActivity.requestManager.queryInBoundOrderEPCList(inOrder.getOrderId(), null, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T request) {
                DownOrderEpcResponse response = (DownOrderEpcResponse) request;
                // Every local line is set to zero in memory, and each server record then adds 1 to
                // the first line with the same barcode and creates one new unit. Example: three
                // records for barcode B and one for D give line B 3, line D 1 and four units.
                List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
                for (InOrderLine inOrderLine : inOrderLines) {
                    inOrderLine.setOperQty(0);
                }
                List<InOrderUid> inOrderUids = new ArrayList<>();
                // With no records from the server nothing is saved, so the zeroed lines stay in
                // memory only and the reload shows the stored values.
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    for (DownOrderEpcResponse.DataBean dataBean : response.getData()) {
                        for (InOrderLine inOrderLine : inOrderLines) {
                            // Barcodes are compared with BaseAppActivity.isStrCompare; a record
                            // whose barcode matches no line adds no unit.
                            if (BaseAppActivity.isStrCompare(dataBean.getBarcode(), inOrderLine.getBarcode())) {
                                // 赋值实际验收数量
                                inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                                // 商品SKU
                                InOrderUid inOrderUid = new InOrderUid();
                                inOrderUid.setInOrderId(inOrder.getId());
                                inOrderUid.setSkuName(dataBean.getSkuName());
                                inOrderUid.setSkuId(dataBean.getSkuId());
                                inOrderUid.setInCaseId(inOrderLine.getInCaseId());
                                inOrderUid.setBarcode(dataBean.getBarcode());
                                inOrderUid.setEpc(dataBean.getTagValue());
                                // New units are marked not uploaded and not in error, each with
                                // quantity and operQty 1, so the next upload sends them.
                                inOrderUid.setIsUpload("0");
                                inOrderUid.setIsError("0");
                                // The unique-code flag is stored as "1" or "0"; the RFID and SKU
                                // buttons later decide which screen may open by this field.
                                if (dataBean.isEnableUniqueCode()) {
                                    inOrderUid.setEnableUniqueCode("1");
                                } else {
                                    inOrderUid.setEnableUniqueCode("0");
                                }
                                inOrderUid.setQty(1);
                                inOrderUid.setOperQty(1);
                                inOrderUids.add(inOrderUid);
                                break;
                            }
                        }
                    }
                    // 赋值收货都实际收获数量
                    inOrder.setOperQty(response.getData().size());
                    inOrder.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Order, lines and the new units are handed together to
                            // updateAllInCase.
                            BaseAppActivity.inBoundBusiness.updateAllInCase(inOrder, inOrderLines, inOrderUids);
                        }
                    });
                }
                hideLoadingIndicator();
                // Reloads so the list shows the server-based counts.
                initData();
            }

            @Override
            public <T> void onRequestError(T request) {
                DownOrderEpcResponse response = (DownOrderEpcResponse) request;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 查询上游取消状态的商品
     *
     * @param currentPage 查询当前页数
     */
    private void searchLineSaveStatusAsStop(final int currentPage) {
        // Pages of cancelled-line records for the server order id are requested one at a time,
        // each request made from the previous page's callback.
        BaseAppActivity.requestManager.searchLineSaveStatusAsStop(inOrder.getOrderId(), currentPage, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T request) {
                InboundOrderCheckLineSaveStatusResponse response = (InboundOrderCheckLineSaveStatusResponse) request;
                // 判断当前查询的数据有没有下一页，来分段查询数据
                if (response.getTotalRecords() > currentPage * 100) {
                    // 对取消状态的数据进行添加，下一页的请求再进行添加
                    inboundOrderCheckLineSaveStatusResponseList.addAll(response.getData());
                    // Assumes 100 records per page. Example: 250 records: page 1 (250 > 100) and
                    // page 2 (250 > 200) fetch on, page 3 (250 > 300 fails) adds its records and
                    // ends the paging.
                    searchLineSaveStatusAsStop(currentPage + 1);
                } else {
                    // 最后一页的数据也需要添加
                    if (response.getData() != null) {
                        inboundOrderCheckLineSaveStatusResponseList.addAll(response.getData());
                    }
                    // Runs once, after the last page's records are in the list.
                    lineSaveStatusAsStop();
                }

            }

            @Override
            public <T> void onRequestError(T request) {
                // A failed page stops the chain; records from earlier pages stay in the list until
                // the next run clears them.
                InboundOrderCheckLineSaveStatusResponse response = (InboundOrderCheckLineSaveStatusResponse) request;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }


    /**
     * 当前选择收货单有取消状态的商品，更新数据和数据删除
     */
    private void lineSaveStatusAsStop() {
        // For each cancelled record, the first local line with the same barcode is taken; only a
        // line with operQty above 0 is changed, by the tag path for scan type "1" and by the SKU
        // path otherwise.
        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        // for 循环 某一个List序列 也就是现在的查询的取消状态的商品，在查出当前的订单所有的商品，两个商品的sku相互对比，有取消状态的数据的进行更新确定数量和明细，最后进行更新或删除
        for (InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz : inboundOrderCheckLineSaveStatusResponseList) {
            for (InOrderLine inOrderLine : inOrderLines) {
                if (BaseAppActivity.isStrCompare(biz.getBarcode(), inOrderLine.getBarcode())) {
                    if (inOrderLine.getOperQty() > 0) {
                        if (BaseAppActivity.isStrCompare(inOrder.getScanType(), "1")) {
                            updateTagStatusAsStop(inOrderLine, biz);
                        } else {
                            updateSkuStatusAsStop(inOrderLine, biz);
                        }
                    }
                    // The loop stops at the first barcode match even when that line had nothing
                    // received, so one record affects at most one line.
                    break;
                }
            }
        }
        // The queued deletions and updates are written in one execute call after all matching is
        // done.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.inBoundBusiness.deleteInOrderUids(deleteInOrderUid);
                BaseAppActivity.inBoundBusiness.updateInOrderUids(updateInOrderUid);
                BaseAppActivity.inBoundBusiness.updateInOrderLines(updateInOrderLine);
            }
        });

        // The dialog opens 200 ms later on the main handler and lists every cancelled record from
        // the server, including any that matched no local line.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialogLineSaveStatusAsStop(inboundOrderCheckLineSaveStatusResponseList);
            }
        }, 200L);
    }

    /**
     * 显示订单校验提示框
     *
     * @param list 有校验异常的商品
     */
    private void showDialogLineSaveStatusAsStop(List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> list) {
        // Custom dialog: cancel only closes it and ends the upload, while confirm closes it and
        // continues with the device query.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.inbound_line_save_status_as_stop_dialog, null);
        ListView lineSaveStatusAsStopListView = inflate.findViewById(R.id.inbound_line_save_status_as_stop_listview);
        TextView confirm = inflate.findViewById(R.id.upload_confirm);
        TextView cancel = inflate.findViewById(R.id.upload_cancel);

        builder.setView(inflate);
        // show() returns the dialog, kept so both buttons can dismiss it.
        android.support.v7.app.AlertDialog show = builder.show();
        InBoundLineSaveStatusAsStopAdapter adapter = new InBoundLineSaveStatusAsStopAdapter(getActivity(), list);
        lineSaveStatusAsStopListView.setAdapter(adapter);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                show.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                queryDeviceList();
            }
        });
        // The checking indicator is hidden once the dialog is up.
        hideLoadingIndicator();
    }

    /**
     * 对数量进行更新 UploadState=1 Qty=OperQty OperateQty=0
     *
     * @param inOrderLine 当前对应的行商品
     * @param biz         当前有校验异常的商品
     */
    private void updateSkuStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz) {
        // Units come from findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot for this order and
        // barcode; with none found the line is left alone.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            // The line takes the server's operate quantity, for example 2 replacing 5.
            inOrderLine.setOperQty(biz.getOperateQty());
            inOrderLine.markUpdated();
            updateInOrderLine.add(inOrderLine);

            // Only the first unit gets the server quantity and is flagged as uploaded; any other
            // units for the barcode are not queued.
            InOrderUid uid = inOrderUids.get(0);
            uid.setOperQty(biz.getOperateQty());
            uid.setIsUpload("1");
            updateInOrderUid.add(uid);
        }
    }

    /**
     * 对商品进行删除,更新OperQty
     *
     * @param inOrderLine 当前对应的行商品
     * @param biz         当前有校验异常的商品
     */
    private void updateTagStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz) {
        // Same unit lookup as the SKU path, but here the line drops by the number of units found
        // and all those units are queued for deletion.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            // Example: line operQty 5 with 3 units found becomes 2.
            inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUids.size());
            inOrderLine.markUpdated();
            updateInOrderLine.add(inOrderLine);
            deleteInOrderUid.addAll(inOrderUids);
        }
    }

    /**
     * 查询眼睛设备
     */
    private void queryDeviceList() {
        // Looks up the device by the stored device code; the first result's id is saved with that
        // code before going on.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()),
                new RequestManager.RequestCallback() {

                    @Override
                    public <T> void onRequestResult(T request) {
                        DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) request;
                        if (response.getData() != null && response.getData().size() > 0) {
                            SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                            hideLoadingIndicator();
                            // Lines returned by findInOrderLinesOperQtyGtQty are shown for
                            // confirmation first; with none, the upload starts directly.
                            List<InOrderLine> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderLinesOperQtyGtQty(inOrder.getId());
                            if (inOrderUids != null && inOrderUids.size() > 0) {
                                showDialogDifference(inOrderUids);
                            } else {
                                startUpload();
                            }
                        } else {
                            // No device found: a prompt that cannot be dismissed by tapping
                            // outside leads to settings, and the upload stops.
                            AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                            builder.setMessage(getString(R.string.default_dialog_setting_device));
                            builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SettingActivity.launchMe(getActivity());
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                            hideLoadingIndicator();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T request) {
                        DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) request;
                        // A missing or empty error text falls back to the connection-failure
                        // message.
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
     * 上传前的校验 校验当前收货数量和订单数量
     *
     * @param inOrderUids 当前收货单明细
     */
    private void showDialogDifference(List<InOrderLine> inOrderUids) {
        // Lists the differing lines with ordered and received quantities; the confirm label sits
        // on the negative button and starts the upload, while the cancel label sits on the
        // positive button and does nothing further.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_layout, null);
        View mListView = view.findViewById(R.id.upload_difference_data);
        GridRecyclerView gridRecyclerView = new GridRecyclerView(getActivity());
            ((ViewGroup) mListView).addView(gridRecyclerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置布局管理器
        gridRecyclerView.setSpanCount(1);
        gridRecyclerView.setItemMargin(0);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter();
        gridRecyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.clear();
        builder.setView(view);
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startUpload();
            }
        });
        builder.setPositiveButton(getString(R.string.cancel), null);
        builder.show();
        // One row per differing line, added after the dialog is shown.
        for(InOrderLine inOrderLine:inOrderUids){
            baseRecyclerAdapter.addItem(new DialogListAdapter(inOrderLine));
        }
    }

    /**
     * A row of the difference dialog showing position, barcode, ordered quantity and received
     * quantity.
     */
    private class DialogListAdapter extends AbsAdapterItem {
        InOrderLine inOrderLine;

        public DialogListAdapter(InOrderLine inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, int index) {
            TextView orderForUpload_Index = rootView.findViewById(R.id.index);
            TextView orderForUpload_Barcode = rootView.findViewById(R.id.barcode);
            TextView orderForUpload_Qty = rootView.findViewById(R.id.qty);
            TextView orderForUpload_OperQty = rootView.findViewById(R.id.operate_qty);
            // Positions are shown 1-based.
            orderForUpload_Index.setText(String.valueOf(index + 1));
            orderForUpload_Barcode.setText(inOrderLine.getBarcode());
            orderForUpload_Qty.setText(String.valueOf(inOrderLine.getQty()));
            orderForUpload_OperQty.setText(String.valueOf(inOrderLine.getOperQty()));
        }

        /**
         * No work is needed when the row is attached.
         */
        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View rootView) {

        }
    }

    /**
     * 上传
     */
    private void startUpload() {
        // An order with abnormal set to 1 gets an extra confirmation after 500 ms: the progress
        // dialog closes, and only confirm reopens it and uploads.
        startProgressDialog(getString(R.string.default_load_uploading));
        if (inOrder.getAbnormal() == 1) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.inbound_order_details_error_text_2));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startProgressDialog(getString(R.string.default_load_uploading));
                            // Pending units are those with upload flag "0".
                            List<InOrderUid> inOrderUidByIsUpload = BaseAppActivity.inBoundBusiness.findInOrderUidByIsUpload(inOrder.getId(), "0");
                            upLoadData(inOrderUidByIsUpload);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.cancel), null);
                    builder.show();
                }
            }, 500L);
        } else {
            startProgressDialog(getString(R.string.default_load_uploading));
            // Without the abnormal flag the pending units are read and sent at once.
            List<InOrderUid> inOrderUidByIsUpload = BaseAppActivity.inBoundBusiness.findInOrderUidByIsUpload(inOrder.getId(), "0");
            upLoadData(inOrderUidByIsUpload);
        }
    }

    private void upLoadData(List<InOrderUid> inOrderUidByIsUpload) {

        // More than 1000 pending units are sent 1000 at a time. Example: 2500 pending go as 1000
        // and 1000 with isUpFlag true, then the last 500 with it false.
        if (inOrderUidByIsUpload != null && inOrderUidByIsUpload.size() > 0) {
            if (inOrderUidByIsUpload.size() > 1000) {
                // 每次最多上传1000条EPC数据
                List<InOrderUid> batchUids = inOrderUidByIsUpload.subList(0, 1000);
                upData(batchUids, inOrderUidByIsUpload);
                isUpFlag = true;
            } else {
                upData(inOrderUidByIsUpload, inOrderUidByIsUpload);
                isUpFlag = false;
            }
        } else {
            // Nothing pending: an error appears after 500 ms and the progress dialog closes.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500L);
        }
    }

    private void upData(List<InOrderUid> batchUids, List<InOrderUid> inOrderUidByIsUpload) {
        // 生成上传请求并将EPC数据上传给服务器
        SaveInBoundsRequest saveInBoundsRequest = BaseAppActivity.inBoundBusiness.uploadInBoundOperates(getActivity(), batchUids, inOrder);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), saveInBoundsRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T request) {
                BaseResponse response = (BaseResponse) request;
                // param[detail]不能为空或者长度不能等于0
                if (response.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                } else {
                    // Each sent unit is marked uploaded, and the order status becomes "1"; both
                    // are written in one execute call.
                    for (InOrderUid uid : batchUids) {
                        uid.setOperQty(uid.getOperQty());
                        uid.setIsUpload("1");
                        uid.markUpdated();
                    }
                    inOrder.setOperQty(inOrder.getOperQty());
                    inOrder.setStatus("1");
                    inOrder.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.inBoundBusiness.updateInOrderUids(batchUids);
                            BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    // With more units left, the sent batch is removed from the full list and
                    // upLoadData runs again, which sets isUpFlag anew for the next batch.
                    if (isUpFlag) {
                        List<InOrderUid> list = new ArrayList<>();
                        list.addAll(batchUids);
                        // Copying into a new list first keeps removeAll from reading the view
                        // while its backing list changes.
                        inOrderUidByIsUpload.removeAll(list);
                        upLoadData(inOrderUidByIsUpload);
                    } else {
                        // Last batch: sound, success toast and closing of the progress dialog.
                        PlaySoundPoolUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                    }
                }
            }

            @Override
            public <T> void onRequestError(T request) {
                BaseResponse response = (BaseResponse) request;
                // An error text containing 499 is shown as duplicate submission; the empty-detail
                // message gets the no-new-data text, and any other error is shown as is.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                    // param[detail]不能为空或者长度不能等于0
                } else if (response.getError().equals("参数[detail]不能为空或者长度不能等于0")) {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                } else {
                    alertDialogError(response.getError());
                }
                // Each failure closes the progress dialog; units in earlier batches stay marked as
                // uploaded.
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One handler serves back, reset, upload and both receiving buttons.
     */
    @OnClick({R.id.inbound_order_details_back, R.id.inbound_order_details_rfid, R.id.inbound_order_details_sku, R.id.inbound_order_details_reset,
            R.id.inbound_order_details_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.inbound_order_details_back:
                // Leaves this screen and reloads the parent list so it shows changed quantities
                // and status.
                getActivity().onBackPressed();
                mInBoundOrderFragment.initData();
                break;
            // 重置
            case R.id.inbound_order_details_reset:
                // A completed order (status "2") cannot be reset.
                if (inOrder.getStatus().equals("2")) {
                    alertDialogError(getString(R.string.inbound_order_details_error_text_3));
                } else {
                    choiceReset(inOrder);
                }
                break;
            // 上传并校验
            case R.id.inbound_order_details_upload:
                // Upload needs a logged-in user; without one the login screen opens instead.
                if (Config.getCurrentUser() != null) {
                    upLoadOrder(inOrder);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            // RFID收货
            case R.id.inbound_order_details_rfid:
                // A mixed order (type "1") always opens the mixed EPC screen; other types open the
                // EPC screen only if some unit has unique code "1", and otherwise, including when
                // there are no units, show an error with sound.
                boolean isRun1 = true;
                if (inOrder.getOrderType().equals("1")) {
                    //启动混合收货
                    add(getActivity(), new InBoundOrderEpcMIXFragment(instance, inOrder), true);
                } else {
                    List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUids(inOrder.getId());
                    for (InOrderUid inOrderUid : inOrderUids) {
                        if (inOrderUid.getEnableUniqueCode().equals("1")) {
                            add(getActivity(), new InBoundOrderEpcFragment(instance, inOrder), true);
                            isRun1 = false;
                            break;
                        }
                    }
                    if (isRun1) {
                        alertDialogError(getString(R.string.default_box_only_bracode_in));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }
                break;
            // SKU收货
            case R.id.inbound_order_details_sku:
                boolean isRun = true;
                // The cross-size setting picks between the two families of SKU screens; for
                // non-mixed orders either family needs a unit with unique code "0", otherwise the
                // error with sound is shown.
                if (LoginHelper.getShopInboundAllowCrossSizeSettings(getActivity())) {
                    if (inOrder.getOrderType().equals("1")) {
                        add(getActivity(), new InBoundOrderStrCodeMixSkuFramgent(instance, inOrder), true);
                    } else {
                        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUids(inOrder.getId());
                        for (InOrderUid inOrderUid : inOrderUids) {
                            if (inOrderUid.getEnableUniqueCode().equals("0")) {
                                add(getActivity(), new InBoundOrderStrSkuFragment(instance, inOrder), true);
                                isRun = false;
                                break;
                            }
                        }
                        if (isRun) {
                            alertDialogError(getString(R.string.default_box_only_rfid_in));
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    }
                } else {
                    if (inOrder.getOrderType().equals("1")) {
                        add(getActivity(), new InBoundOrderMixSkuFragment(instance, inOrder), true);
                    } else {
                        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUids(inOrder.getId());
                        for (InOrderUid inOrderUid : inOrderUids) {
                            if (inOrderUid.getEnableUniqueCode().equals("0")) {
                                add(getActivity(), new InBoundOrderSkuFragment(instance, inOrder), true);
                                isRun = false;
                                break;
                            }
                        }
                        if (isRun) {
                            alertDialogError(getString(R.string.default_box_only_rfid_in));
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the back button; the first press of Enter is consumed, while
        // repeated Enter events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderFragment.initData();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A row of the main list showing barcode, ordered and received quantity, pack size, accessory
     * icon and accessory category.
     */
    public class InBoundOrderDetailsItem extends AbsAdapterItem {

        private InOrderLineVo inOrderLine;

        public InBoundOrderDetailsItem(InOrderLineVo inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.inbound_order_details_item_ur, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, int index) {
            LinearLayout detailSkuLayout = rootView.findViewById(R.id.ll_detail_sku);
            TextView detailSku = rootView.findViewById(R.id.inbound_order_details_sku);
            TextView detailSkuNum = rootView.findViewById(R.id.inbound_order_details_qty);
            TextView detailSkuOperQtyNum = rootView.findViewById(R.id.inbound_order_details_oper_qty);
            ImageView acc = rootView.findViewById(R.id.is_accessories_ig);
            TextView skuSuitTextView = rootView.findViewById(R.id.suit_tv);
            TextView skuAccTextView = rootView.findViewById(R.id.accessories_tv);
            TextView skuAccCategoryTextView = rootView.findViewById(R.id.sharpicons_tv);
            detailSku.setText(inOrderLine.getBarcode());
            detailSkuNum.setText(String.valueOf(inOrderLine.getQty()));
            detailSkuOperQtyNum.setText(String.valueOf(inOrderLine.getOperQty()));
            skuSuitTextView.setText("多件装: " + inOrderLine.getSkuSuit());
            // An accessory value of 0 shows the is_accessories icon; any other value shows
            // un_accessories.
            if (inOrderLine.getSkuIsAcc() == 0) {
                acc.setImageResource(R.mipmap.is_accessories);
            } else {
                acc.setImageResource(R.mipmap.un_accessories);
            }
            skuAccCategoryTextView.setText("配品类型: " + inOrderLine.getSkuAccCategory());
            // A fully received line is shaded, for example 6 ordered and 6 received; 6 and 4 stay
            // on white with a different received-quantity color.
            if (inOrderLine.getQty() == inOrderLine.getOperQty()) {
                detailSkuLayout.setBackgroundColor(getResources().getColor(R.color.shadow));
                detailSkuOperQtyNum.setTextColor(getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                detailSkuLayout.setBackgroundColor(getResources().getColor(R.color.white));
                detailSkuOperQtyNum.setTextColor(getResources().getColor(R.color.goods_del_bg));
            }
        }

        /**
         * No work is needed when the row is attached.
         */
        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View rootView) {

        }

    }
}
