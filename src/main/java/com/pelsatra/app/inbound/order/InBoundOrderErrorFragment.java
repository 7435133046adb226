/*
 * Shows the EPC tags stored as exceptions against one inbound order, lets the operator read more
 * tags with the RFID reader, saves those reads as exception records and uploads them to the
 * server. refresh loads the order's stored uids into showEpcs, showUids and the exception count,
 * and initData then asks the server for each shown EPC's location to fill the list. A reading
 * session is switched on and off by readOrClose, which runs from the scan button, the hardware
 * scan key or the reader's key callback. Stopping a session sends the scanned EPCs through
 * saveData and saveInOrderData, which write uids, order lines and order counts and then rebuild
 * the list. Each list row opens a dialog to view details, find the tag, or delete that exception.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.BatchOrderExceptionSaveRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入库单异常EPC界面
 */
@SuppressLint("ValidFragment")
public class InBoundOrderErrorFragment extends BaseFragment {
    /**
     * 显示错误EPC列表
     */
    @BindView(R.id.in_bound_error_list)
    ScrollView inBoundErrorList;
    /**
     * 异常条码
     */
    @BindView(R.id.in_bound_error_num)
    TextView inBoundErrorNum;
    /**
     * 扫描条码
     */
    @BindView(R.id.in_bound_scan_num)
    TextView inBoundScanNum;
    /**
     * 开始 关闭扫描按钮
     */
    @BindView(R.id.in_bound_order_scan)
    Button inBoundOrderScan;
    /**
     * 异常EPC列表
     */
    private GridRecyclerView inBoundErrorListView;
    /**
     * 异常EPC适配器
     */
    private BaseRecyclerAdapter inBoundErrorListAdapter;
    /**
     * 异常数量, 扫描数量
     */
    private int sumNums = 0, scanNums = 0;
    /**
     * 扫描标识
     */
    private boolean scanFlag = false;
    /**
     * RFID扫描EPC
     */
    private ScanPresenter scanPresenter;
    /**
     * 扫描到的EPC
     **/
    private List<String> scanEpcs = new ArrayList<>();
    /**
     * 显示的异常EPC
     */
    private List<String> showEpcs = new ArrayList<>();
    /**
     * 异常操作集合
     */
    private List<InOrderUid> showUids = new ArrayList<>();
    /**
     * 列表Fragment
     */
    private InBoundOrderEpcFragment mInBoundOrderEpcFragment;

    /**
     * The order whose exceptions are shown; its operQty and status are changed in memory here and
     * then persisted through inBoundBusiness.
     */
    private InOrder inOrder;
    /**
     * Supplies the case id stamped on every new uid and order line, and the caseId passed into the
     * upload request.
     */
    private InCase inCase;

    /**
     * Takes its collaborators as constructor arguments instead of a Bundle; lint's ValidFragment
     * check flags such constructors, which the class annotation suppresses. The EPC fragment is
     * called back in onBack to refresh its badge.
     */
    public InBoundOrderErrorFragment(InBoundOrderEpcFragment mInBoundOrderEpcFragment, InOrder inOrder, InCase inCase) {
        this.mInBoundOrderEpcFragment = mInBoundOrderEpcFragment;
        this.inOrder = inOrder;
        this.inCase = inCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before init uses inBoundErrorList, and initScanPresenter
        // calls refresh, which fills showEpcs before initData reads it.
        View view = inflater.inflate(R.layout.in_bound_error_rfid_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        initData();
        return view;
    }

    /**
     * 初始化界面
     */
    private void init() {
        // The recycler is built in code and inserted as the first child of the bound ScrollView,
        // with one column and no item margin.
        inBoundErrorListView = new GridRecyclerView(getActivity());
        inBoundErrorList.addView(inBoundErrorListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inBoundErrorListView.setSpanCount(1);
        inBoundErrorListView.setItemMargin(0);
        inBoundErrorListAdapter = new BaseRecyclerAdapter();
        inBoundErrorListView.setAdapter(inBoundErrorListAdapter);
        inBoundErrorListAdapter.clear();
    }

    /**
     * 初始化RFID模块
     */
    private void initScanPresenter() {
        // This indicator is hidden at the end of refresh, which runs on the next line.
        showLoadingIndicator(getString(R.string.default_load_loading));
        // refresh returns the EPCs of every stored uid of the order, from both queries, and
        // initMap seeds the presenter with that list.
        List<String> refreshEpcs = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(refreshEpcs);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // The first listener gets each EPC the reader reports: empty strings are ignored, and
        // every other read is appended to scanEpcs and counted, with no duplicate check here. The
        // second listener handles the reader's own key exactly like the scan button.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                if (epc.isEmpty()) {
                    return;
                }
                // 读取RFID 提示音
                BaseAppActivity.soundUtils.play(1);
                scanEpcs.add(epc);
                scanNums++;
                inBoundScanNum.setText(String.valueOf(scanNums));
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Reading needs a logged-in user; without one the login screen opens instead.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private List<String> refresh() {
        // Rebuilds the shown exceptions from the database. Example: if the "1" query returns three
        // uids with qty 0, 0 and 2 and the "0" query returns one, the returned list holds 4 EPCs,
        // showEpcs and showUids hold 2, and the counter shows 2.
        List<String> epcs = new ArrayList<>();
        sumNums = 0;
        showEpcs.clear();
        showUids.clear();
        List<InOrderUid> noErrorUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "1");
        List<InOrderUid> errorUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "0");
        // Only uids from the "1" query with qty 0 are shown as exceptions; saveInOrderData stores
        // its uids with qty 0.
        for (InOrderUid orderUid : noErrorUids) {
            epcs.add(orderUid.getEpc());
            if (orderUid.getQty() == 0) {
                sumNums++;
                showEpcs.add(orderUid.getEpc());
                showUids.add(orderUid);
            }
        }
        // Uids from the "0" query only add to the returned EPC list, never to the shown rows or
        // the count.
        for (InOrderUid orderUid : errorUids) {
            epcs.add(orderUid.getEpc());
        }
        inBoundErrorNum.setText(String.valueOf(sumNums));
        hideLoadingIndicator();
        return epcs;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no shown EPCs no request is made and the adapter is left untouched.
        if (showEpcs != null && showEpcs.size() > 0) {
            //获取位置数据
            startProgressDialog("获取位置信息中...");
            BaseAppActivity.requestManager.queryEpcList(showEpcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    // The list is cleared and rebuilt with one row per returned DataBean, so the
                    // rows follow what the server sends back rather than showEpcs itself.
                    SkuTagListResponse listResponse = (SkuTagListResponse) response;
                    inBoundErrorListAdapter.clear();
                    if (listResponse.getData() != null && listResponse.getData().size() > 0) {
                        for (SkuTagListResponse.DataBean dataBean : listResponse.getData()) {
                            inBoundErrorListAdapter.addItem(new InBoundOrderErrorItem(dataBean));
                        }
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T response) {
                    // The error callback also casts the response to SkuTagListResponse, shows its
                    // error text and closes the progress dialog.
                    SkuTagListResponse listResponse = (SkuTagListResponse) response;
                    alertDialogError(listResponse.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * 读取和关闭RFID
     */
    private void readOrClose() {
        // Each press flips the state. Starting resets the counter and scanEpcs so every session is
        // saved by itself; stopping halts the reader and saves what was read.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanNums = 0;
            scanEpcs.clear();
            inBoundOrderScan.setText("停止读取");
            //改变背景
            inBoundOrderScan.setBackgroundResource(R.drawable.button_reset_sharp);
            scanPresenter.startReadRfid(this);
        } else {
            inBoundOrderScan.setText("开始读取");
            //改变背景
            inBoundOrderScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            saveData();
        }
    }

    /**
     * 查询扫描到的EPC并保存异常数据
     */
    private void saveData() {
        // An empty session saves nothing and only shows a toast.
        if (scanEpcs.size() > 0) {
            startProgressDialog("保存中...");
            // The server lookup turns the raw EPCs into barcode and SKU data. On success the
            // progress dialog is closed by saveInOrderData; on error it is closed here.
            BaseAppActivity.requestManager.queryEpcList(scanEpcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    SkuTagListResponse listResponse = (SkuTagListResponse) response;
                    saveInOrderData(listResponse);
                }

                @Override
                public <T> void onRequestError(T response) {
                    SkuTagListResponse listResponse = (SkuTagListResponse) response;
                    alertDialogError(listResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            showToast("请读取数据...");
        }
    }

    /**
     * 保存入库单异常数据
     *
     * @param listResponse 扫描EPC查询结果
     */
    private void saveInOrderData(SkuTagListResponse listResponse) {
        // Builds one uid per returned item with a non-empty barcode and drops items without one.
        // It counts the uids per barcode, adds each count to the order line with that barcode or
        // creates a new line with qty 0, and raises the order's operQty. Example: barcodes A, A, B
        // with an existing A line at operQty 5 give A = 7, a new B line with operQty 1, and order
        // operQty + 3.
        List<InOrderUid> saveEpc = new ArrayList<>();
        List<InOrderLine> addLine = new ArrayList<>();
        List<InOrderLine> updateLine = new ArrayList<>();
        if (listResponse.getData() != null && listResponse.getData().size() > 0) {
            InOrderUid orderUid;
            List<String> barcodes = new ArrayList<>();
            for (SkuTagListResponse.DataBean dataBean : listResponse.getData()) {
                if (dataBean.getBarcode() != null && !dataBean.getBarcode().isEmpty()) {
                    orderUid = new InOrderUid();
                    orderUid.setInOrderId(inOrder.getId());
                    orderUid.setInCaseId(inCase.getId());
                    orderUid.setBarcode(dataBean.getBarcode());
                    orderUid.setSkuName(dataBean.getSkuName());
                    orderUid.setSkuId(dataBean.getSkuId());
                    orderUid.setEpc(dataBean.getEpc());
                    orderUid.setIsUpload("0");
                    orderUid.setProductCode(dataBean.getProductCode());
                    // Qty 0 marks a tag not expected on the order and operQty 1 counts the single
                    // read; qty 0 is what makes refresh list it as an exception.
                    orderUid.setQty(0);
                    orderUid.setOperQty(1);
                    orderUid.setEnableUniqueCode("1");
                    //异常为1
                    orderUid.setIsError("1");
                    saveEpc.add(orderUid);
                    barcodes.add(dataBean.getBarcode());
                }
            }
            // 按条码统计数量
            Map<String, Integer> map = new HashMap<>();
            for (String s : barcodes) {
                Integer count = map.get(s);
                map.put(s, (count == null) ? 1 : count + 1);
            }
            InOrderLine orderLine;
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                orderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByBarcode(inOrder.getId(), entry.getKey());
                if (orderLine != null) {
                    orderLine.setOperQty(orderLine.getOperQty() + entry.getValue());
                    orderLine.markUpdated();
                    updateLine.add(orderLine);
                } else {
                    orderLine = new InOrderLine();
                    orderLine.setInOrderId(inOrder.getId());
                    orderLine.setInCaseId(inCase.getId());
                    // A new line takes its SKU name and product code from the first saved uid with
                    // that barcode; one always exists, since the map keys come from saveEpc.
                    for (InOrderUid uid : saveEpc) {
                        if (uid.getBarcode().equals(entry.getKey())) {
                            orderLine.setSkuName((uid.getSkuName()));
                            orderLine.setProductCode(uid.getProductCode());
                            break;
                        }
                    }
                    orderLine.setBarcode(entry.getKey());
                    orderLine.setEnableUniqueCode("1");
                    orderLine.setOperQty(entry.getValue());
                    orderLine.setQty(0);
                    addLine.add(orderLine);
                }
            }
            // The order grows by the number of uids saved, not the number of EPCs scanned, because
            // reads without a barcode were dropped.
            inOrder.setOperQty(inOrder.getOperQty() + saveEpc.size());
            inOrder.markUpdated();
            // The database writes run through execute, which finishes them before it returns, so
            // refresh reads the saved uids 200 ms later. The order object itself was already
            // changed in memory above.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    BaseAppActivity.inBoundBusiness.updateInOrderLines(updateLine);
                    BaseAppActivity.inBoundBusiness.saveInBoundInOrderLines(addLine);
                    BaseAppActivity.inBoundBusiness.saveInOrderUids(saveEpc);
                }
            });
        }
        // Runs whether or not the response held data, closing the dialog opened in saveData.
        stopProgressDialog(null);
        // The presenter is reset and reseeded with the order's updated EPC set before the next
        // session, and initData rebuilds the rows from the server.
        showLoadingIndicator(new Runnable() {
            @Override
            public void run() {
                List<String> epcs = refresh();
                scanPresenter.initData();
                scanPresenter.initMap(epcs);
                initData();
            }
        }, 200);
    }

    /**
     * 上传异常EPC
     */
    private void upLoadErrorEpc() {
        // Collects the uids the business layer returns for flags "1" and "0", wraps them with the
        // case id into one batch request and sends it for this order.
        startProgressDialog("上传中...");
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByIsErrorAndUpload(inOrder.getId(), "1", "0");
        BatchOrderExceptionSaveRequest request = BaseAppActivity.inBoundBusiness.upLoadErrorData(getActivity(), inCase.getCaseId(), inOrderUids);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // A success field equal to this exact message is treated as nothing to upload; any
                // other success marks every uid from the query uploaded and sets the order status
                // to "1".
                if (baseResponse.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                    alertDialogError("没有可上传数据~");
                    stopProgressDialog(null);
                } else {
                    for (InOrderUid inOrderUid : inOrderUids) {
                        // An isUpload of "1" is what showErrorDialog and its delete action check
                        // to keep the uid from being deleted.
                        inOrderUid.setIsUpload("1");
                        inOrderUid.markUpdated();
                    }
                    //并且更改状态为已经回传
                    inOrder.setStatus("1");
                    inOrder.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
                            BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    // The shown rows are reloaded so their uids carry the uploaded mark.
                    refresh();
                    BaseAppActivity.soundUtils.play(3);
                    showToast("回传成功!");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error response is read as a BaseResponse; its error text is shown and the
                // dialog is closed.
                BaseResponse baseResponse = (BaseResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One list row for a DataBean returned by the location query; it shows EPC, barcode, SKU name
     * and location type, and a tap opens the action dialog.
     */
    private class InBoundOrderErrorItem extends AbsAdapterItem {
        SkuTagListResponse.DataBean dataBean;

        public InBoundOrderErrorItem(SkuTagListResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.in_bound_error_rfid_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, int position) {
            View inboundError = rootView.findViewById(R.id.inbound_error);
            TextView epc = rootView.findViewById(R.id.inbound_epc);
            TextView sku = rootView.findViewById(R.id.inbound_sku);
            TextView name = rootView.findViewById(R.id.inbound_name);
            TextView positionTypeView = rootView.findViewById(R.id.inbound_epc_start);
            epc.setText(dataBean.getEpc());
            sku.setText(dataBean.getBarcode());
            name.setText(dataBean.getSkuName());
            // Known location type codes get a Chinese label; any other value shows the
            // no-information text.
            switch (dataBean.getOperationPositionType()) {
                case "BUSINESS_UNIT"://往来单位
                    positionTypeView.setText("往来单位");
                    break;
                case "SHOP"://门店
                    positionTypeView.setText("门店");
                    break;
                case "WAREHOUSE"://仓库
                    positionTypeView.setText("仓库");
                    break;
                case "ON_WAY"://在途
                    positionTypeView.setText("在途");
                    break;
                default:
                    positionTypeView.setText("无信息");
                    break;
            }
            inboundError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed on to the dialog and later used
                    // to remove the row.
                    showErrorDialog(position);
                }
            });
        }

        /**
         * 显示异常条码选项
         *
         * @param position 列表位置
         */
        private void showErrorDialog(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View inflate = View.inflate(getActivity(), R.layout.in_bound_error_show_layout, null);
            TextView view = inflate.findViewById(R.id.in_bound_error_epc);
            TextView details = inflate.findViewById(R.id.in_bound_error_epc_details);
            TextView find = inflate.findViewById(R.id.in_bound_error_epc_find);
            //删除异常操作
            TextView del = inflate.findViewById(R.id.in_bound_error_epc_del);
            builder.setView(inflate);
            final AlertDialog show = builder.show();
            // Stays null when the row's EPC matches no uid in showUids; the title text then keeps
            // the layout's default.
            InOrderUid matchedUid = null;
            // The matching uid is found by EPC in showUids. Uploaded ones get the extra note in
            // the dialog text, and the delete action below skips them.
            for (InOrderUid uid : showUids) {
                if (uid.getEpc().equals(dataBean.getEpc())) {
                    //已经上传的提示不能删除
                    if (!uid.getIsUpload().equals("1")) {
                        view.setText("对EPC(" + uid.getEpc() + ")的操作.");
                    } else {
                        view.setText("对EPC(" + uid.getEpc() + ")的操作.因为该EPC已经上传，所以不能删除!");
                    }
                    matchedUid = uid;
                    break;
                }
            }
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    // Dismisses the dialog and opens a details fragment for this DataBean.
                    BaseFragment.add(getActivity(), new InBoundOrderErrorDetailsFragment(dataBean), true);
                }
            });
            // Effectively final copy so the anonymous click listener can capture it.
            InOrderUid finalMatchedUid = matchedUid;
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    // A matched uid already uploaded is never deleted; the dialog just closes.
                    if (finalMatchedUid != null && "1".equals(finalMatchedUid.getIsUpload())) {
                        return;
                    }
                    delErrorUid(position, finalMatchedUid);
                }
            });
            find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tag-finding fragment for this EPC without closing the dialog.
                    BaseFragment.add(getActivity(), new FindEpcFragment(dataBean.getEpc()), true);
                }
            });
        }

        /**
         * 删除异常EPC
         *
         * @param position 列表位置
         */
        private void delErrorUid(final int position, InOrderUid orderUid) {
            // After a 200 ms delay under a "删除中..." indicator, removes the row, lowers the line's
            // and the order's operQty by one in memory, then persists: deletes the uid, deletes
            // the line if its operQty and qty are both 0 or else updates it, and updates the
            // order. Example: a line at operQty 1, qty 0 drops to 0 and is deleted; one at operQty
            // 3 drops to 2 and is updated.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    inBoundErrorListAdapter.removeItem(position);
                    inBoundErrorListAdapter.notifyDataSetChanged();
                    InOrderLine orderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByBarcode(inOrder.getId(), orderUid.getBarcode());
                    if (orderLine != null) {
                        orderLine.setOperQty(orderLine.getOperQty() - 1);
                        orderLine.markUpdated();
                    }
                    //另外操作数量减一
                    inOrder.setOperQty(inOrder.getOperQty() - 1);
                    inOrder.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.inBoundBusiness.deleteInOrderUid(orderUid);
                            if (orderLine != null && orderLine.getOperQty() == 0 && orderLine.getQty() == 0) {
                                BaseAppActivity.inBoundBusiness.deleteInOrderLine(orderLine);
                            } else if (orderLine != null) {
                                BaseAppActivity.inBoundBusiness.updateInOrderLine(orderLine);
                            }
                            BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    showToast("删除成功!");
                    hideLoadingIndicator();
                }
            }, 200, "删除中...");
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View rootView) {

        }
    }

    /**
     * 返回键
     */
    private void onBack() {
        // Leaving is refused while a scan is running; otherwise the EPC fragment refreshes its
        // badge before the fragment is popped.
        if (scanFlag) {
            showToast("请先停止RFID扫描...");
        } else {
            mInBoundOrderEpcFragment.showBadgeView();
            getActivity().onBackPressed();
        }
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.in_bound_order_error_back, R.id.in_bound_order_scan, R.id.in_bound_order_error})
    public void onClick(View view) {
        // Clicks that SecondClickUtils reports as too fast are ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                //返回键
                case R.id.in_bound_order_error_back:
                    onBack();
                    break;
                //读取或关闭
                case R.id.in_bound_order_scan:
                    if (Config.getCurrentUser() != null) {
                        readOrClose();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                //提交异常EPC
                case R.id.in_bound_order_error:
                    // Upload is refused while scanning and when the order status is "2", which the
                    // toast calls already approved.
                    if (scanFlag) {
                        showToast("请先停止RFID扫描!");
                    } else {
                        if (inOrder.getStatus().equals("2")) {
                            showToast("该单已经审核，不能回传!");
                        } else {
                            upLoadErrorEpc();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //RFID 扫描按钮
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // Only the first back event is handled, so holding the key does not repeat onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //返回键
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
