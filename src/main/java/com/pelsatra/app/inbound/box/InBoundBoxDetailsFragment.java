/*
 * Shows one case of an inbound order: a header with the source warehouse, the case status and its
 * planned/scanned counts, and one row per order line, plus buttons to reset, scan, upload or go
 * back. Upload runs as a chain of callbacks: upLoadOrder, then checkBoxStaus, then either
 * downInboundBoxData (the server has confirmed the case) or uploadAndCheck. uploadAndCheck may
 * first fetch stopped lines page by page and apply them locally, then goes through
 * queryDeviceList, an optional difference dialog, startUpload, and upLoadData/upData in batches of
 * at most 1000 rows. The inCase and inOrder objects are shared by all these steps: each step
 * changes them in memory, marks them updated and writes them through inBoundBusiness.execute. The
 * list is then rebuilt with initData.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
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
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundLineSaveStatusAsStopAdapter;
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
 * The lint check on fragments with a non-default constructor is silenced because the parent
 * fragment, case and order reach this fragment only through its constructor.
 */
@SuppressLint("ValidFragment")
public class InBoundBoxDetailsFragment extends BaseFragment {


    /**
     * Which of the two scan buttons is visible is set by init from the order's scan type.
     */
    @BindView(R.id.inbound_order_details_rfid)
    Button inboundOrderDetailsRfid;
    @BindView(R.id.inbound_order_details_sku)
    Button inboundOrderDetailsSku;
    /**
     * Empty container; init adds the line list to it as a GridRecyclerView built in code.
     */
    @BindView(R.id.inbound_order_details_list)
    FrameLayout inboundOrderDetailsList;
    @BindView(R.id.inbound_order_details_title)
    TextView inboundOrderDetailsTitle;
    @BindView(R.id.inbound_order_details_state)
    TextView inboundOrderDetailsState;
    @BindView(R.id.inbound_order_details_address)
    TextView inboundOrderDetailsAddress;
    @BindView(R.id.inbound_order_details_all_num)
    TextView inboundOrderDetailsAllNum;
    /**
     * Action row that initDataLoading hides when the order status is "2".
     */
    @BindView(R.id.inbound_order_details_layout)
    LinearLayout inboundOrderDetailsLayout;

    /**
     * The case on display. Reset, sync, stopped-line and upload steps change this object in place
     * and then write it back, so later steps in this fragment read the new counts without
     * reloading it.
     */
    private InCase inCase;
    private InOrder inOrder;
    /**
     * Parent list fragment. Both back paths call its initData and initScanPresenter after popping
     * this fragment.
     */
    private InBoundBoxFragment mInBoundBoxFragment;
    private GridRecyclerView inboundOrderDetailsListView;
    private BaseRecyclerAdapter inboundOrderDetailsListAdapter;
    /**
     * Set to this in onCreateView and handed to the scanning fragments that onClick opens.
     */
    private InBoundBoxDetailsFragment instance;
    /**
     * Gathers stopped lines across every result page. uploadAndCheck replaces it with an empty
     * list before it asks for page 1, so an earlier check leaves nothing behind.
     */
    private List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> inboundOrderCheckLineSaveStatusResponseList = new ArrayList<>();
    private List<InOrderUid> deleteInOrderUid = new ArrayList<>();
    /**
     * Pending changes collected by updateSkuStatusAsStop and updateTagStatusAsStop.
     * lineSaveStatusAsStop writes them in one batch and then replaces them with new empty lists.
     */
    private List<InOrderUid> updateInOrderUid = new ArrayList<>();
    private List<InOrderLine> updateInOrderLine = new ArrayList<>();
    // The order's cases, loaded for each stopped-line check, so a stopped line comes off its own case.
    private List<InCase> inCases = new ArrayList<>();
    /**
     * True when the batch just sent is not the last. The upload success callback reads it to
     * decide whether to send the rows that remain.
     */
    private boolean isUpFlag = false;

    public InBoundBoxDetailsFragment(InBoundBoxFragment mInBoundBoxFragment, InCase inCase, InOrder inOrder) {
        this.mInBoundBoxFragment = mInBoundBoxFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_details_layout, container, false);
        // Views are bound before init and initData run, because both write to the bound views.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        inboundOrderDetailsTitle.setText(inCase.getCaseName());
        inboundOrderDetailsListView = new GridRecyclerView(getActivity());
        // The list goes in at child index 0, so it is drawn beneath any other children the
        // container's layout declares.
        inboundOrderDetailsList.addView(inboundOrderDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inboundOrderDetailsListView.setSpanCount(1);
        inboundOrderDetailsListView.setItemMargin(0);
        inboundOrderDetailsListAdapter = new BaseRecyclerAdapter();
        inboundOrderDetailsListView.setAdapter(inboundOrderDetailsListAdapter);
        // The adapter is new, so this clear only gives the list a known empty start;
        // initDataLoading fills it.
        inboundOrderDetailsListAdapter.clear();
        // Scan type "0" shows both buttons, "1" shows only RFID and "2" shows only SKU. Any other
        // non-empty value matches no case and leaves the visibility the layout declares.
        if (BaseAppActivity.isStrNotEmpty(inOrder.getScanType())) {
            switch (inOrder.getScanType()) {
                case "0":
                    inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
                    inboundOrderDetailsSku.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
                    inboundOrderDetailsSku.setVisibility(View.GONE);
                    break;
                case "2":
                    inboundOrderDetailsRfid.setVisibility(View.GONE);
                    inboundOrderDetailsSku.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            //全部显示
            inboundOrderDetailsRfid.setVisibility(View.VISIBLE);
            inboundOrderDetailsSku.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // Reloads after a 200 ms delay behind a loading indicator. This method is public and runs
        // again after each reset, sync and final upload, so the screen always reflects the rows
        // just written.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataLoading();
            }
        }, 200, getString(R.string.default_load_loading));
    }

    private void initDataLoading() {
        // Cleared first so that a reload replaces the rows rather than appending a second copy.
        inboundOrderDetailsListAdapter.clear();
        inboundOrderDetailsAddress.setText(inOrder.getFromWarehouseCode() + "/" + inOrder.getFromWarehouseName());
        inboundOrderDetailsState.setText(InBoundActivity.inBoundBusiness.getStatus(inCase.getStatus()));
        // Shown as planned/scanned: a case with qty 20 and operQty 5 reads "20/5".
        inboundOrderDetailsAllNum.setText(inCase.getQty() + "/" + inCase.getOperQty());
        // An order in status "2" keeps its details visible but loses the action row, so no reset,
        // scan or upload can start from here.
        if (inOrder.getStatus().equals("2")) {
            inboundOrderDetailsLayout.setVisibility(View.GONE);
        }
        // Rows from the two queries are shown in sequence: every line from
        // findInOrderLinesByInCase first, then every line from findInOrderLinesEqualByInCase.
        List<InOrderLineVo> list = InBoundActivity.inBoundBusiness.findInOrderLinesByInCase(inCase.getId());
        List<InOrderLineVo> listEqual = InBoundActivity.inBoundBusiness.findInOrderLinesEqualByInCase(inCase.getId());
        for (InOrderLineVo inOrderLine : list) {
            inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(inOrderLine));
        }
        for (InOrderLineVo inOrderLine : listEqual) {
            inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(inOrderLine));
        }
        hideLoadingIndicator();
    }

    //确认重置按钮
    private void choiceReset(final InCase inCase) {
        // Reset only starts after the user confirms. Cancel just closes the dialog and changes
        // nothing.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                resetOrder(inCase);
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    //重置订单执行
    private void resetOrder(final InCase inCase) {
        // The progress dialog opens first, and the reset itself runs 500 ms later on the main
        // handler. stopProgressDialog in the reset methods closes it.
        startProgressDialog(getString(R.string.default_load_reseting));
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order types "0" and "2" are reset by box and "1" by the mixed-case rules. Any
                // other type runs no reset.
                switch (inOrder.getOrderType()) {
                    case "0"://box1
                        resetOrderByBox(inCase);
                        break;
                    case "1"://mix
                        resetOrderByMIX(inCase);
                        break;
                    case "2"://box2
                        resetOrderByBox(inCase);

                        break;
                }

            }
        }, 500);
    }

    //混箱 重置
    private void resetOrderByMIX(final InCase inCase) {
        // Only uids whose upload flag is "0" are undone. Scans already uploaded stay counted in
        // the line, the case and the order.
        final List<InOrderUid> inOrderUidNoIsUpload = InBoundActivity.inBoundBusiness.findInCaseUidByIsUploadEpc(inCase.getId(), "0");
        final List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findAllInCaseLines(inCase.getId());
        int operQty = 0;
        // Each un-uploaded uid is taken off the first line with the same case id and barcode. The
        // total of all removed quantities is then taken off the case and the order. Example: uids
        // of 2 and 3 for barcode A reduce line A by 5, and the case and the order by 5 each.
        for (InOrderUid inOrderUid : inOrderUidNoIsUpload) {
            for (InOrderLine inOrderLine : inOrderLines) {
                if (inOrderUid.getInCaseId().equals(inOrderLine.getInCaseId())) {
                    if (inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {
                        inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUid.getOperQty());
                        inOrderLine.markUpdated();
                        break;
                    }
                }
            }
            operQty = operQty + inOrderUid.getOperQty();
        }
        // Clearing the abnormal flag means the next upload skips the abnormal-case confirmation in
        // startUpload.
        inCase.setAbnormal(0);
        inCase.setOperating(1);
        inCase.setOperQty(inCase.getOperQty() - operQty);
        inCase.markUpdated();

        inOrder.setOperQty(inOrder.getOperQty() - operQty);
        inOrder.markUpdated();

        // The database writes run at once in one transaction, before the toast and reload, so
        // initData reads the rows just written.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //主订单数量 更新
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                //订单箱数量 更新
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                //订单明细数量 更新
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                //订单明细EPC 删除
                InBoundActivity.inBoundBusiness.deleteInOrderUids(inOrderUidNoIsUpload);
            }
        });

        // Runs after the transactional writes above, so the reload in initData sees the reset
        // counts.
        showToast(getString(R.string.default_load_reset_success));
        initData();
        stopProgressDialog(null);
    }

    //按箱 重置
    private void resetOrderByBox(final InCase inCase) {
        // Box reset: like the mixed reset, but un-uploaded uids are kept with a quantity of zero
        // instead of being deleted.
        final List<InOrderUid> inOrderUidNoIsUpload = InBoundActivity.inBoundBusiness.findInCaseUidByIsUploadEpc(inCase.getId(), "0");
        final List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findAllInCaseLines(inCase.getId());
        int operQty = 0;
        for (InOrderUid inOrderUid : inOrderUidNoIsUpload) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // Lines are matched by barcode alone and the loop does not stop at the first
                // match, so every line of this case that has the uid's barcode is reduced by the
                // uid's quantity.
                if (inOrderUid.getBarcode().equals(inOrderLine.getBarcode())) {
                    inOrderLine.setOperQty(inOrderLine.getOperQty() - inOrderUid.getOperQty());
                    inOrderLine.markUpdated();
                }
            }
            operQty = operQty + inOrderUid.getOperQty();
            // The quantity is zeroed only after it has been added to the running total, so the
            // case and the order are reduced by the amount scanned before the reset.
            inOrderUid.setOperQty(0);
            inOrderUid.markUpdated();
        }

        inCase.setOperQty(inCase.getOperQty() - operQty);
        inCase.setAbnormal(0);
        inCase.setOperating(1);
        inCase.markUpdated();

        inOrder.setOperQty(inOrder.getOperQty() - operQty);
        inOrder.markUpdated();

        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //订单数据 更新
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                //箱数据 更新
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                //箱明细 更新
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                //箱EPC 更新
                InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUidNoIsUpload);
            }
        });
        showToast(getString(R.string.default_load_reset_success));
        initData();
        stopProgressDialog(null);
    }

    //查询设备信息
    private void queryDeviceList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        // Looks up the device by the stored device code. An empty result blocks upload, and a
        // found device is saved before the quantity check.
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T target) {
                DeviceInfoForIDResponse deviceInfoForIDResponse = (DeviceInfoForIDResponse) target;
                // No device for this code: a dialog that cannot be dismissed leads only to the
                // settings screen, and the upload stops here.
                if (deviceInfoForIDResponse.getData() == null || deviceInfoForIDResponse.getData().size() <= 0) {
                    AlertDialog.Builder dialog = alertDialogTitle(getString(R.string.prompt));
                    dialog.setMessage(getString(R.string.default_dialog_setting_device));
                    dialog.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    hideLoadingIndicator();
                } else {
                    // Only the first returned device is used. Its id is stored together with the
                    // code that was sent.
                    SettingHelper.saveDevice(getActivity(), deviceInfoForIDResponse.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    // If findInCaseLinesOperQtyGtQty returns no lines, the upload starts at once.
                    // Otherwise those lines are listed for the user, who can still confirm the
                    // upload.
                    List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findInCaseLinesOperQtyGtQty(inCase.getId());
                    if (inOrderLines == null || inOrderLines.size() <= 0) {
                        startUpload(inCase);
                    } else {
                        showDialogDifference(inOrderLines);
                    }
                }
            }

            @Override
            public <T> void onRequestError(T target) {
                DeviceInfoForIDResponse deviceInfoForIDResponse = (DeviceInfoForIDResponse) target;
                // A missing response or an empty error text falls back to the generic
                // connection-failure message.
                if (deviceInfoForIDResponse == null || deviceInfoForIDResponse.getError() == null || deviceInfoForIDResponse.getError().isEmpty()) {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                } else {
                    alertDialogError(deviceInfoForIDResponse.getError());
                }
                hideLoadingIndicator();
            }
        });
    }

    //list item
    public class InBoundOrderDetailsItem extends AbsAdapterItem {
        /**
         * One row per order line: barcode, planned and scanned quantity, a multi-pack label, an
         * accessory icon and an accessory-type label.
         */
        private InOrderLineVo inOrderLine;

        public InBoundOrderDetailsItem(InOrderLineVo inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.inbound_order_details_item_ur, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View root, int position) {
            LinearLayout ll_detail_sku = (LinearLayout) root.findViewById(R.id.ll_detail_sku);
            TextView barCode = (TextView) root.findViewById(R.id.inbound_order_details_sku);
            TextView qty = (TextView) root.findViewById(R.id.inbound_order_details_qty);
            TextView operQty = (TextView) root.findViewById(R.id.inbound_order_details_oper_qty);
            //是否是配件
            ImageView isAcc = (ImageView) root.findViewById(R.id.is_accessories_ig);
            //多件装
            TextView suit = (TextView) root.findViewById(R.id.suit_tv);
            //配件
            TextView accCategory = (TextView) root.findViewById(R.id.accessories_tv);
            //尖角
            TextView sharpnessIcon = (TextView) root.findViewById(R.id.sharpicons_tv);
            barCode.setText(inOrderLine.getBarcode());
            qty.setText(String.valueOf(inOrderLine.getQty()));
            operQty.setText(String.valueOf(inOrderLine.getOperQty()));
            //多件装
            suit.setText("多件装: " + inOrderLine.getSkuSuit());
            //是否配件
            if (inOrderLine.getSkuIsAcc() == 0) {
                isAcc.setImageResource(R.mipmap.is_accessories);
            } else {
                isAcc.setImageResource(R.mipmap.un_accessories);
            }
            //配品类型
            sharpnessIcon.setText("配品类型: " + inOrderLine.getSkuAccCategory());

            // A fully scanned line, where qty equals operQty, gets the shadow background and the
            // delivery-title colour. Every other line gets white and the goods_del_bg colour. Both
            // branches set values because row views are reused.
            if (inOrderLine.getQty() == inOrderLine.getOperQty()) {
                ll_detail_sku.setBackgroundColor(getResources().getColor(R.color.shadow));
                operQty.setTextColor(getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                ll_detail_sku.setBackgroundColor(getResources().getColor(R.color.white));
                operQty.setTextColor(getResources().getColor(R.color.goods_del_bg));
            }
            // Lines whose cancel flag is "Y" are struck through in all three number and barcode
            // fields.
            if (BaseAppActivity.isStrCompare(inOrderLine.getIsCancel(), "Y")) {
                barCode.getPaint().setAntiAlias(true);
                barCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                qty.getPaint().setAntiAlias(true);
                qty.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                operQty.getPaint().setAntiAlias(true);
                operQty.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Resetting the paint flags to 0 removes a strike-through left by a cancelled line
                // that earlier used this recycled row.
                barCode.getPaint().setFlags(0);
                qty.getPaint().setFlags(0);
                operQty.getPaint().setFlags(0);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    //上传前检查箱状态
    private void upLoadOrder(final InCase inCase) {
        // A case in status "2" cannot be uploaded. The user gets an error dialog and sound, and no
        // request is sent.
        if (inCase.getStatus().equals("2")) {
            alertDialogError(getString(R.string.out_bound_box_details_load_text_1));
            BaseAppActivity.soundUtils.playErrorSound();
        } else {
            showLoadingIndicator(getString(R.string.default_load_checking));
            // The checking indicator stays open across the callbacks that follow. Each branch of
            // the chain hides it when it stops or hands over to its own dialog.
            checkBoxStaus(inCase);
        }
    }

    //检查设备及商品行状态
    private void uploadAndCheck() {
        // Without a stored device id, the user is sent to settings and the upload ends. The device
        // lookup later in the chain also stores this id.
        String deviceId = SettingHelper.getDeviceId(getActivity());
        if (deviceId == null || deviceId.isEmpty()) {
            showToast(getString(R.string.out_bound_box_details_load_text_2));
            SettingActivity.launchMe(getActivity());
        } else {
            // With the setting on, stopped lines are fetched and applied before the device lookup.
            // Without it, the chain goes straight to the device lookup.
            if (LoginHelper.getInboundPurchaseLineAllowCancel(getActivity())) {
                //查询是否有商品行已取消
                showLoadingIndicator(getString(R.string.default_load_checking));
                inboundOrderCheckLineSaveStatusResponseList = new ArrayList<>();
                searchLineSaveStatusAsStop(1);
            } else {
                //查询设备状态
                queryDeviceList();
            }
        }
    }

    //上传之前检查箱状态
    private void checkBoxStaus(final InCase inCase) {
        List<String> caseIds = new ArrayList<>();
        // Only this case's id is sent, so only the first element of the reply is read.
        caseIds.add(inCase.getCaseId());
        BaseAppActivity.requestManager.checkCaseListByOrderId(inOrder.getOrderId(), caseIds, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T target) {
                InBoundCaseListResponse inBoundCaseListResponse = (InBoundCaseListResponse) target;
                if (BaseAppActivity.isListNotEmpty(inBoundCaseListResponse.getData())) {
                    // A case the server reports as confirmed is synced down instead of uploaded.
                    // An empty reply or an unconfirmed case continues to the upload checks.
                    if (inBoundCaseListResponse.getData().get(0).getInboundConfirm()) {
                        downInboundBoxData(inCase);
                    } else {
                        uploadAndCheck();
                    }
                } else {
                    uploadAndCheck();
                }
            }

            @Override
            public <T> void onRequestError(T target) {
                InBoundCaseListResponse inBoundCaseListResponse = (InBoundCaseListResponse) target;
                alertDialogError(inBoundCaseListResponse.getError());
                hideLoadingIndicator();
            }
        });

    }

    //同步箱数据
    private void downInboundBoxData(final InCase inCase) {
        // The server's list of tags for this case replaces the local scans. Each returned tag
        // becomes one uploaded uid of quantity 1.
        showLoadingIndicator("同步中...");
        BaseAppActivity.requestManager.queryInBoundOrderEPCList(inOrder.getOrderId(), inCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T target) {
                DownOrderEpcResponse response = (DownOrderEpcResponse) target;
                // Every line of the case starts from zero and gains 1 for each returned tag with
                // its barcode. A tag adds to the first matching line only.
                final List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInCaseLines(inCase.getId());
                for (InOrderLine inOrderLine : inOrderLines) {
                    inOrderLine.setOperQty(0);
                }
                final List<InOrderUid> inOrderUids = new ArrayList<>();
                // An empty tag list writes nothing to the database, and the case keeps its stored
                // counts and status.
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    for (DownOrderEpcResponse.DataBean dataBean : response.getData()) {
                        InOrderUid inOrderUid = new InOrderUid();
                        inOrderUid.setInOrderId(inOrder.getId());
                        inOrderUid.setInCaseId(inCase.getId());
                        inOrderUid.setSkuName(dataBean.getSkuName());
                        inOrderUid.setSkuId(dataBean.getSkuId());
                        inOrderUid.setBarcode(dataBean.getBarcode());
                        inOrderUid.setProductCode(dataBean.getProductCode());
                        inOrderUid.setEpc(dataBean.getTagValue());
                        inOrderUid.setIsUpload("1");
                        inOrderUid.setIsError("0");
                        // The boolean unique-code flag is stored as the string "1" or "0", the
                        // same form onClick tests when it picks a scanning screen.
                        if (dataBean.isEnableUniqueCode()) {
                            inOrderUid.setEnableUniqueCode("1");
                        } else {
                            inOrderUid.setEnableUniqueCode("0");
                        }
                        inOrderUid.setQty(1);
                        inOrderUid.setOperQty(1);
                        inOrderUids.add(inOrderUid);
                        for (InOrderLine inOrderLine : inOrderLines) {
                            if (BaseAppActivity.isStrCompare(dataBean.getBarcode(), inOrderLine.getBarcode())) {
                                inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                                break;
                            }
                        }
                    }
                    // The case's old count is swapped for the server's count inside the order
                    // total. Example: order 50, case 20 and 18 returned tags give order 48 and
                    // case 18.
                    inOrder.setOperQty((inOrder.getOperQty() - inCase.getOperQty()) + response.getData().size());
                    inOrder.markUpdated();
                    inCase.setOperQty(response.getData().size());
                    // Status "2" marks the case as closed here: upload and reset are then refused,
                    // and the order screen hides its action row when the order itself reaches "2".
                    inCase.setStatus("2");
                    inCase.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The order, case, rebuilt lines and new uids go to updateAllInCase in
                            // a single call.
                            BaseAppActivity.inBoundBusiness.updateAllInCase(inOrder, inCase, inOrderLines, inOrderUids);
                        }
                    });
                }
                hideLoadingIndicator();
                initData();
            }

            @Override
            public <T> void onRequestError(T target) {
                DownOrderEpcResponse response = (DownOrderEpcResponse) target;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    //查询取消
    private void searchLineSaveStatusAsStop(final int currentPage) {
        // Fetches one page of stopped lines for the whole order and calls itself for the next page
        // until all have been read.
        BaseAppActivity.requestManager.searchLineSaveStatusAsStop(inOrder.getOrderId(), currentPage, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T target) {
                InboundOrderCheckLineSaveStatusResponse inboundOrderCheckLineSaveStatusResponse = (InboundOrderCheckLineSaveStatusResponse) target;
                // Pages hold 100 records. With 250 total records, page 1 (250 > 100) and page 2
                // (250 > 200) each request another page, and page 3 (250 > 300 is false) ends the
                // loop and applies the results.
                if (inboundOrderCheckLineSaveStatusResponse.getTotalRecords() > currentPage * 100) {
                    inboundOrderCheckLineSaveStatusResponseList.addAll(inboundOrderCheckLineSaveStatusResponse.getData());
                    searchLineSaveStatusAsStop(currentPage + 1);
                } else {
                    inboundOrderCheckLineSaveStatusResponseList.addAll(inboundOrderCheckLineSaveStatusResponse.getData());
                    lineSaveStatusAsStop();
                }
            }

            @Override
            public <T> void onRequestError(T target) {
                InboundOrderCheckLineSaveStatusResponse inboundOrderCheckLineSaveStatusResponse = (InboundOrderCheckLineSaveStatusResponse) target;
                // A failed page drops the whole check. The pages already read stay in the list
                // until the next uploadAndCheck replaces it.
                alertDialogError(inboundOrderCheckLineSaveStatusResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void lineSaveStatusAsStop() {
        // Covers every line and case of the order, not only this case, because a stopped barcode
        // may have been scanned into any case.
        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        inCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        for (InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz : inboundOrderCheckLineSaveStatusResponseList) {
            for (InOrderLine inOrderLine : inOrderLines) {
                // Each stopped record is matched to the first order line with the same barcode.
                // Only a line with scanned quantity above 0 is changed, and the search ends at the
                // first barcode match either way.
                if (BaseAppActivity.isStrCompare(biz.getBarcode(), inOrderLine.getBarcode())) {
                    if (inOrderLine.getOperQty() > 0) {
                        //scanType 1:rfid
                        if (BaseAppActivity.isStrCompare(inOrder.getScanType(), "1")) {
                            updateTagStatusAsStop(inOrderLine, biz);
                        } else {
                            updateSkuStatusAsStop(inOrderLine, biz);
                        }
                    }
                    break;
                }
            }
        }
        // The pending lists are written at once in one transaction and then replaced with new
        // lists.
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
        // Fresh lists, so a later check does not write these rows a second time.
        deleteInOrderUid = new ArrayList<>();
        updateInOrderUid = new ArrayList<>();
        updateInOrderLine = new ArrayList<>();
        // Any stopped record, even one that changed nothing locally, brings up the review dialog
        // first. The device lookup only follows when the user confirms it.
        if (BaseAppActivity.isListNotEmpty(inboundOrderCheckLineSaveStatusResponseList)) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialogLineSaveStatusAsStop(inboundOrderCheckLineSaveStatusResponseList);
                }
            }, 200L);
        } else {
            queryDeviceList();
        }
    }

    private void showDialogLineSaveStatusAsStop(List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> inboundOrderCheckLineSaveStatusResponseList) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.inbound_line_save_status_as_stop_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.inbound_line_save_status_as_stop_listview);
        final TextView errorConfirm = (TextView) view.findViewById(R.id.upload_confirm);
        final TextView errorCancel = (TextView) view.findViewById(R.id.upload_cancel);
        dialog.setView(view);
        // The dialog is shown before its adapter is set, and the list fills in once the adapter is
        // attached.
        final android.support.v7.app.AlertDialog dialog1 = dialog.show();
        InBoundLineSaveStatusAsStopAdapter inBoundBoxDetailsAdapter = new InBoundLineSaveStatusAsStopAdapter(getActivity(), inboundOrderCheckLineSaveStatusResponseList);
        listView.setAdapter(inBoundBoxDetailsAdapter);
        inBoundBoxDetailsAdapter.notifyDataSetChanged();
        // Cancel closes the dialog and ends the upload chain. Confirm continues it with the device
        // lookup.
        errorCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        errorConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                //查询设备状态
                queryDeviceList();
            }
        });
        // The checking indicator opened in uploadAndCheck is closed here, once the dialog has
        // taken over.
        hideLoadingIndicator();
    }

    //SKU 开贴签取消更新
    private void updateSkuStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz) {
        // Only proceeds when findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot returns at least
        // one uid for this order and barcode.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            // The drop is the gap between the local count and the server's operated quantity.
            // Example: local 7 and server 5 give a drop of 2, so the line becomes 5 and its case
            // and the order each lose 2.
            int operQty = inOrderLine.getOperQty() - biz.getOperateQty();
            inOrderLine.setOperQty(biz.getOperateQty());
            inOrderLine.markUpdated();
            updateInOrderLine.add(inOrderLine);
            // Only the first returned uid takes the server's quantity and is flagged as uploaded.
            InOrderUid inOrderUid = inOrderUids.get(0);
            inOrderUid.setOperQty(biz.getOperateQty());
            inOrderUid.setIsUpload("1");
            updateInOrderUid.add(inOrderUid);
            InCase lineCase = caseOf(inOrderLine);
            lineCase.setOperQty(lineCase.getOperQty() - operQty);
            lineCase.markUpdated();
            inOrder.setOperQty(inOrder.getOperQty() - operQty);
            inOrder.markUpdated();
        }
    }

    //TAG 开贴签取消更新
    private void updateTagStatusAsStop(InOrderLine inOrderLine, InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz biz) {
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(inOrder.getId(), inOrderLine.getBarcode());
        if (BaseAppActivity.isListNotEmpty(inOrderUids)) {
            // Each returned uid counts as one tag. Example: a line at 10 with 3 such uids drops to
            // 7, each uid goes to 0, and the line's case and the order each lose 3.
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
        // Looks the case up by the line's case id. If no id matches, for example when inCases is
        // empty, the change goes to the open case.
        for (InCase orderCase : inCases) {
            if (orderCase.getId().equals(inOrderLine.getInCaseId()) && !orderCase.getId().equals(inCase.getId())) {
                return orderCase;
            }
        }
        return inCase;
    }

    //显示差异提示框
    private void showDialogDifference(final List<InOrderLine> inOrderLines) {
        // Lists the lines that findInCaseLinesOperQtyGtQty returned, and lets the user upload
        // anyway or stop.
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.inbound_order_details_upload_difference_layout, null);
        View viewById = view.findViewById(R.id.upload_difference_data);
        GridRecyclerView uploadDifferenceData = new GridRecyclerView(getActivity());
        ((ViewGroup) viewById).addView(uploadDifferenceData, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        uploadDifferenceData.setSpanCount(1);
        uploadDifferenceData.setItemMargin(0);
        BaseRecyclerAdapter uploadDifferenceAdapter = new BaseRecyclerAdapter();
        uploadDifferenceData.setAdapter(uploadDifferenceAdapter);
        uploadDifferenceAdapter.clear();
        dialog.setView(view);
        // The negative button carries the confirm label and starts the upload. The positive button
        // carries the cancel label and has no listener, so it only closes the dialog.
        dialog.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开始上传
                startUpload(inCase);
            }
        });
        dialog.setPositiveButton(getString(R.string.cancel), null);
        dialog.show();
        // Rows are added after show, and the adapter displays them in the dialog that is already
        // open.
        for (InOrderLine inOrderLine : inOrderLines) {
            uploadDifferenceAdapter.addItem(new DialogListAdapter(inOrderLine));
        }
    }

    //upLoadData开始上传
    private void startUpload(final InCase inCase) {
        // An abnormal case (flag 1) asks for confirmation before sending. Any other value uploads
        // at once.
        startProgressDialog(getString(R.string.default_load_uploading));
        //异常
        if (inCase.getAbnormal() == 1) {
            // After 500 ms the progress dialog is closed and the abnormal-case question is shown.
            // Cancel leaves nothing sent and nothing changed.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage(getString(R.string.out_bound_box_details_load_text_3));
                    dialog.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startProgressDialog(getString(R.string.default_load_uploading));
                            // The uids sent are those returned by findInCaseUidByIsUpload for this
                            // case with both flags "0". The same query is used on both paths.
                            List<InOrderUid> inCaseUidByIsUpload = InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getId(), "0", "0");
                            upLoadData(inCaseUidByIsUpload);
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.cancel), null);
                    dialog.show();
                }
            }, 500L);
        } else {
            startProgressDialog(getString(R.string.default_load_uploading));
            List<InOrderUid> inCaseUidByIsUpload = InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getId(), "0", "0");
            upLoadData(inCaseUidByIsUpload);
        }
    }

    //分批上传，每批最多1000条
    private void upLoadData(List<InOrderUid> inCaseUidByIsUpload) {
        // An empty or null list shows the nothing-to-upload error after 500 ms and closes the
        // progress dialog.
        if (inCaseUidByIsUpload != null && inCaseUidByIsUpload.size() > 0) {
            // Lists longer than 1000 go out in slices of 1000. Example: 2500 rows are sent as
            // 1000, 1000 and 500, and the flag is true for the first two batches and false for the
            // last.
            if (inCaseUidByIsUpload.size() > 1000) {
                upData(inCaseUidByIsUpload.subList(0, 1000), inCaseUidByIsUpload);
                isUpFlag = true;
            } else {
                upData(inCaseUidByIsUpload, inCaseUidByIsUpload);
                isUpFlag = false;
            }
        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }, 500L);
        }
    }

    //网络请求提交
    private void upData(final List<InOrderUid> inOrderUids, final List<InOrderUid> inOrderUidByIsUpload) {
        // The request body is built from this batch only. The full remaining list travels along so
        // that the callback can continue with it.
        SaveInBoundsRequest saveBoundOperatesRequest = InBoundActivity.inBoundBusiness.uploadInBoundOperates(getActivity(), inOrderUids);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), saveBoundOperatesRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T target) {
                BaseResponse baseResponse = (BaseResponse) target;
                // A success text equal to this one fixed server message is treated as nothing to
                // upload: nothing is marked and the chain stops with an error.
                if (baseResponse.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                    BaseAppActivity.soundUtils.playErrorSound();
                } else {
                    for (InOrderUid inOrderUid : inOrderUids) {
                        inOrderUid.setOperQty(inOrderUid.getOperQty());
                        // Sent rows are flagged "1", so findInCaseUidByIsUpload's "0" filter
                        // leaves them out of any later upload.
                        inOrderUid.setIsUpload("1");
                        inOrderUid.markUpdated();
                    }
                    inCase.setOperQty(inCase.getOperQty());
                    // After each successful batch, the case and the order both move to status "1"
                    // and are written together with the sent uids.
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
                    if (isUpFlag) {
                        List<InOrderUid> inOrderUidsList = new ArrayList<>();
                        inOrderUidsList.addAll(inOrderUids);
                        // The batch is copied before removeAll because a subList view of the list
                        // it is removed from cannot be read once that list has changed size.
                        // Removing the copy leaves only the unsent rows for the next call.
                        inOrderUidByIsUpload.removeAll(inOrderUidsList);
                        upLoadData(inOrderUidByIsUpload);
                    } else {
                        // Last batch: success sound, toast, progress closed and list reloaded.
                        BaseAppActivity.soundUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                        initData();
                    }
                }
            }

            @Override
            public <T> void onRequestError(T target) {
                BaseResponse baseResponse = (BaseResponse) target;
                // An error text containing "499" is shown as a duplicate submission without the
                // error sound. Every other error shows its own text with the sound.
                if (baseResponse.getError().contains("499")) {
                    //499 提示重复提交
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(baseResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                stopProgressDialog(null);
            }
        });
    }

    //返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops this fragment and refreshes the parent, just as the back button does. A first
        // Enter press is consumed so that it triggers nothing here, while repeated Enter events
        // and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回功能
            getActivity().onBackPressed();
            mInBoundBoxFragment.initData();
            mInBoundBoxFragment.initScanPresenter();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            //拦截回车
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.inbound_order_details_back, R.id.inbound_order_details_reset, R.id.inbound_order_details_rfid, R.id.inbound_order_details_sku, R.id.inbound_order_details_upload})
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are ignored, so a double tap cannot
        // start the same action twice.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.inbound_order_details_back:
                //返回
                getActivity().onBackPressed();
                mInBoundBoxFragment.initData();
                mInBoundBoxFragment.initScanPresenter();
                break;
            case R.id.inbound_order_details_reset:
                //重置
                if (inCase.getStatus().equals("2")) {
                    // A case in status "2" cannot be reset.
                    alertDialogError(getString(R.string.default_error_is_review_not_reset));
                } else {
                    choiceReset(inCase);
                }
                break;
            case R.id.inbound_order_details_rfid:
                boolean rfidState = false;
                //标签
                if (inOrder.getOrderType().equals("1")) {
                    // Mixed orders (type "1") always open the mixed tag screen. Other types open
                    // the tag screen only if some uid of the case has the unique-code flag "1",
                    // and otherwise show an error.
                    add(getActivity(), new InBoundCaseEpcMIXFragment(instance, inCase, inOrder), true);
                } else {
                    List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getId());
                    for (InOrderUid inOrderUid : inOrderUids) {
                        if (inOrderUid.getEnableUniqueCode().equals("1")) {
                            rfidState = true;
                            add(getActivity(), new InBoundCaseEpcFragment(instance, inCase, inOrder), true);
                            break;
                        }
                    }
                    if (!rfidState) {
                        alertDialogError(getString(R.string.out_bound_box_details_load_text_4));
                        BaseAppActivity.soundUtils.playErrorSound();
                    }
                }
                break;
            case R.id.inbound_order_details_sku:
                boolean isSku = false;
                //SKU
                //允许跨尺码
                if (LoginHelper.getShopInboundAllowCrossSizeSettings(getActivity())) {
                    //mix
                    if (inOrder.getOrderType().equals("1")) {
                        // With the cross-size setting on, a mixed order opens the mixed SKU screen
                        // without any check. Other order types need a uid with unique-code flag
                        // "0" before the SKU screen opens.
                        add(getActivity(), new InBoundCaseStrCodeSkuMixFragment(instance, inCase, inOrder), true);
                    } else {
                        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getId());
                        for (InOrderUid inOrderUid : inOrderUids) {
                            if (inOrderUid.getEnableUniqueCode().equals("0")) {
                                isSku = true;
                                add(getActivity(), new InBoundCaseSkuFragment(instance, inCase, inOrder), true);
                                break;
                            }
                        }
                        if (!isSku) {
                            alertDialogError(getString(R.string.out_bound_box_details_load_text_5));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }
                    }

                } else {
                    //不允许跨尺码
                    if (inOrder.getOrderType().equals("1")) {
                        // With the setting off, a mixed order is checked on its lines' unique-code
                        // flag rather than its uids', and opens a different mixed SKU screen.
                        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findInOrderLinesByInCaseId(inCase.getId());
                        for (InOrderLine inOrderLine : inOrderLines) {
                            if (inOrderLine.getEnableUniqueCode().equals("0")) {
                                isSku = true;
                                add(getActivity(), new InBoundCaseSkuMixFragment(instance, inCase, inOrder), true);
                                break;
                            }
                        }
                        if (!isSku) {
                            alertDialogError(getString(R.string.out_bound_box_details_load_text_5));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }
                    } else {
                        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getId());
                        for (InOrderUid inOrderUid : inOrderUids) {
                            if (inOrderUid.getEnableUniqueCode().equals("0")) {
                                isSku = true;
                                add(getActivity(), new InBoundCaseSkuFragment(instance, inCase, inOrder), true);
                                break;
                            }
                        }
                        if (!isSku) {
                            alertDialogError(getString(R.string.out_bound_box_details_load_text_5));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }
                    }
                }
                break;
            case R.id.inbound_order_details_upload:
                //上传
                if (Config.getCurrentUser() != null) {
                    // Upload needs a current user. Without one, the login screen opens instead.
                    upLoadOrder(inCase);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }

    }

    /**
     * One row of the difference dialog: its 1-based position, the barcode, and the planned and
     * scanned quantity.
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
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View root, int position) {
            TextView index = (TextView) root.findViewById(R.id.index);
            TextView barcode = (TextView) root.findViewById(R.id.barcode);
            TextView qty = (TextView) root.findViewById(R.id.qty);
            TextView operQte = (TextView) root.findViewById(R.id.operate_qty);

            // The adapter position is 0-based, so the first row shows 1.
            index.setText(String.valueOf(position + 1));
            barcode.setText(inOrderLine.getBarcode());
            qty.setText(String.valueOf(inOrderLine.getQty()));
            operQte.setText(String.valueOf(inOrderLine.getOperQty()));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

    }

}
