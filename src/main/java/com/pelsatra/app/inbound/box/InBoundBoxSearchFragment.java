/*
 * Lets the user search the server's pre-boxing list for inbound boxes by typed or scanned text,
 * and download the order behind a chosen box into the local inbound store. A search fills a paged
 * list with ten rows per page, and pulling up asks for the next page. Tapping a row checks the
 * local store first and only goes to the server when the box is not already stored. The download
 * then fetches the order header, walks the detail pages one at a time, and collects cases, lines
 * and unique-code rows in shared fields. It ends with one database save on the inbound business
 * worker. Leaving the screen hands the scanner and a data reload back to the list screen that
 * created this fragment.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.data.response.PreboxingResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the fragment receives its list screen through a
 * non-default constructor.
 */
@SuppressLint("ValidFragment")
public class InBoundBoxSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.inbound_search_title)
    TextView inboundSearchTitle;
    @BindView(R.id.inbound_search_edit)
    EditText inboundSearchEdit;

    /**
     * Scanner wrapper: mode 2 while this screen is active, and reset to mode 0 with its listener
     * removed when the user leaves.
     */
    private ScanPresenter scanPresenter;

    private InBoundBoxSearchAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter, so a clear or addAll here is only shown
     * after notifyDataSetChanged.
     */
    private List<PreboxingResponse.DataBean> mList = new ArrayList<>();

    /**
     * List screen kept so that leaving this screen can reload its data and give the scanner back
     * to it.
     */
    InBoundBoxListScreen mInBoundBoxFragment;
    /**
     * Search text of the current result set; onLoadMore compares it with the edit box to decide
     * between the next page and a fresh search.
     */
    String caseName = "";
    /**
     * Page number of the pre-boxing search, starting at 1 and raised by each load-more.
     */
    int index = 1;
    /**
     * Detail page being downloaded for the chosen order, reset to 1 before a download and raised
     * after each page that is not the last.
     */
    private int page = 1;
    int num = 0;

    /**
     * Cases collected across all detail pages of one download, cleared before each download and
     * after the save.
     */
    private List<InCase> inCases = new ArrayList<>();
    private List<InOrderLine> inOrderLines = new ArrayList<>();
    private List<InOrderUid> inOrderUids = new ArrayList<>();

    /**
     * Running sum of every detail row's qty in the current download, written to the order as its
     * total just before saving.
     */
    private int orderQty = 0;


    /**
     * The list screen must be given here, because the back paths call it without a null check.
     */
    public InBoundBoxSearchFragment(InBoundBoxListScreen isInBoundBoxFragment) {
        this.mInBoundBoxFragment = isInBoundBoxFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.inbound_search_layout, container, false);
        // Views must be bound before the init calls below, since each one uses the bound list and
        // edit views.
        ButterKnife.bind(this, root);
        initView();
        initListView();
        initScanPresenter();
        return root;
    }


    private void initView() {
        inboundSearchTitle.setText(getString(R.string.inbound_search_title_1));
        inboundSearchEdit.setHint(getString(R.string.default_input_box));
        // Any edit to the search text invalidates the shown results, so paging is switched off
        // until a new search turns it back on.
        inboundSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears what is on screen; it also runs when a scan writes into the box, before
                // the new search starts.
                mAdapter.clearAll();
                lvOrders.stopRefresh();
                lvOrders.stopLoadMore();
                lvOrders.setPullLoadEnable(false);
                lvOrders.setPullRefreshEnable(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void initListView() {
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        // The adapter gets the same mList instance that showData fills.
        mAdapter = new InBoundBoxSearchAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                startProgressDialog(getString(R.string.default_load_download_2));
                // The row lookup runs after a 200 ms delay on the main handler, which gives the
                // progress dialog time to appear first.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Row positions count one leading row before the first data item, so
                        // position 1 maps to mList index 0.
                        final PreboxingResponse.DataBean DataBean = mList.get(i - 1);
                        if (DataBean != null && DataBean.getSourceOrderCode() != null && !DataBean.getSourceOrderCode().isEmpty()) {
                            // A box already in the local store blocks a second download, and the
                            // stored order decides which message is shown.
                            InCase inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(String.valueOf(DataBean.getSourceCazeCode()));
                            if (inCase != null) {
                                InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
                                // orderWay "0" marks an order stored by another path; orders saved
                                // from this screen get "1" in saveInBoundOrderData and fall to the
                                // already-downloaded message.
                                if (inOrder != null && inOrder.getOrderWay().equals("0")) {
                                    alertDialogError(getString(R.string.out_bound_box_load_text_11));
                                    PlaySoundPoolUtils.playErrorSound();
                                    stopProgressDialog(null);
                                } else {
                                    alertDialogError(getString(R.string.download_over));
                                    PlaySoundPoolUtils.playErrorSound();
                                    stopProgressDialog(null);
                                }
                            } else {
                                // The progress dialog is left open here; searchOrderDetails or the
                                // download that follows closes it.
                                searchOrderDetails(DataBean);
                            }
                        } else {
                            // A row without a source order code cannot be looked up, so the
                            // download stops with a failure message.
                            alertDialogSuccess(getString(R.string.default_load_download_failure));
                            PlaySoundPoolUtils.playErrorSound();
                            stopProgressDialog(null);
                        }

                    }
                }, 200);
            }
        });
    }


    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is set here and undone with mode 0 on both back paths.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                PlaySoundPoolUtils.play(1);
                if (!code.isEmpty()) {
                    // Writing the text fires onTextChanged, which clears the list before
                    // startNetWork asks for page 1.
                    inboundSearchEdit.setText(code);
                    startNetWork();
                }
            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a hardware barcode read, whose result comes back through
                // OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }


    /**
     * 进行下拉加载
     */
    @Override
    public void onLoadMore() {
        // Pull-up reuses the current text: if it still equals caseName, the next page is asked
        // for, otherwise a fresh search starts at page 1.
        String searchText = inboundSearchEdit.getText().toString();
        if (caseName.equals(searchText)) {
            index++;
            getOutBoundOrderList(index, searchText);
        } else {
            // The text changed since the last search, so paging restarts and the next showData
            // clears the old rows.
            index = 1;
            caseName = searchText;
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(index, searchText);
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Starts a fresh search from page 1 with the current text, or opens login when no user is set.
     */
    private void startNetWork() {
        if (Config.getCurrentUser() != null) {
            caseName = inboundSearchEdit.getText().toString();
            lvOrders.setPullLoadEnable(true);
            index = 1;
            getOutBoundOrderList(index, caseName);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }


    /**
     * 预装箱
     */
    public void getOutBoundOrderList(int pageNo, String returnCode) {
        // The progress dialog opened here is closed in both callbacks below.
        startProgressDialog(getString(R.string.default_in_the_search));
        // Requests page pageNo with 10 rows, filtered by returnCode and the "IN" direction, plus
        // the user's setting for including purchase orders.
        BaseAppActivity.requestManager.queryPreboxingList(true, pageNo, 10,
                returnCode, "IN", LoginHelper.getIncludePurchaseOrders(getActivity()), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        PreboxingResponse preboxingResponse = (PreboxingResponse) result;
                        // A null response, null data or an empty page only shows a toast and
                        // leaves the current rows and paging state as they are.
                        if (preboxingResponse == null || preboxingResponse.getData() == null || preboxingResponse.getData().size() == 0) {
                            showToast(getString(R.string.default_error_search_null));
                        } else {
                            showData(preboxingResponse);
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        // The error object is cast to the same response type and its error text is
                        // shown in a dialog.
                        PreboxingResponse errorResponse = (PreboxingResponse) error;
                        alertDialogError(errorResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }


    /**
     * 显示任务列表
     */
    private void showData(PreboxingResponse fque) {
        // Asking past the last page: with index 3 and a server currentPage of 2, the end-of-list
        // dialog shows and pull-up is switched off, while the rows stay.
        if (index > fque.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list; any later page is appended after the rows already shown.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(fque.getData());
            mAdapter.notifyDataSetChanged();
            // Load-more stays on after each filled page; only the index > currentPage case above
            // turns it off.
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }


    /**
     * 查询预装箱对应的入库订单
     */
    private void searchOrderDetails(final PreboxingResponse.DataBean list) {
        // Looks up the inbound order by the box's source order code, with no paging (0, 0), and
        // uses only the first order returned.
        BaseAppActivity.requestManager.queryInBoundOderList(false, 0, 0, list.getSourceOrderCode(),
                LoginHelper.getIncludePurchaseOrders(getActivity()), new RequestManager.RequestCallback() {

                    @Override
                    public <T> void onRequestResult(T result) {
                        InBoundOrderListResponse orderListResponse = (InBoundOrderListResponse) result;
                        // The response must be non-null with a non-empty data list before get(0)
                        // is read.
                        if (BaseAppActivity.isObjectNotNullAndListNotEmpty(orderListResponse.getData(), orderListResponse)) {
                            // For the "UR" user class, an order that already has an operated
                            // quantity above zero is refused with an error; other classes always
                            // continue to the download.
                            if (LoginHelper.getConfigByUserClasses(getActivity()).equals("UR")) {
                                if (orderListResponse.getData().get(0).getOperateQty() > 0) {
                                    stopProgressDialog(null);
                                    alertDialogError(getString(R.string.out_bound_box_load_text_12));
                                } else {
                                    downloadInBoundOrder(list, orderListResponse.getData().get(0));
                                }
                            } else {
                                downloadInBoundOrder(list, orderListResponse.getData().get(0));
                            }
                        } else {
                            showToast(getString(R.string.default_load_download_failure));
                            // The progress dialog from the row tap is closed on every ending of
                            // this lookup.
                            stopProgressDialog(null);
                        }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        InBoundOrderListResponse orderListResponse = (InBoundOrderListResponse) error;
                        alertDialogError(orderListResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }


    /**
     * 下载订单  直接下载订单
     */
    private void downloadInBoundOrder(PreboxingResponse.DataBean DataBean, InBoundOrderListResponse.DataBean dataBean) {
        // Switches from the row-tap progress dialog to the loading indicator that the detail
        // download updates page by page.
        stopProgressDialog(null);
        showLoadingIndicator(getString(R.string.default_load_download_2));
        // Detail paging must start at 1 before saveInBoundOrderData triggers the first detail
        // request.
        page = 1;
        saveInBoundOrderData(DataBean, dataBean);
    }

    /**
     * 初始化下载订单明细
     */

    private void initDownLoadOrder(final InOrder inOrder, final String buinessOrderId, final int totalPages) {
        // Progress text shows the current page over totalPages; the first request passes 0 and
        // later ones pass the server's total.
        showLoadingIndicator(getString(R.string.out_bound_box_load_text_13) + page + "/" + totalPages + ")...");
        // Asks for one detail page of the business order; the next page is only requested from
        // saveInBoundOrderOtherData once this one is stored, so pages arrive in order.
        BaseAppActivity.requestManager.downloadInBoundOrderDetail(buinessOrderId, page, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundBarcodeListResponse orderProductResponse = (InBoundBarcodeListResponse) result;
                if (orderProductResponse.getData() != null && orderProductResponse.getData().size() > 0) {
                    // The page with currentPage equal to totalPages is the last one; for example
                    // on page 3 of 3, finish is true and the save starts instead of page 4.
                    if (orderProductResponse.getCurrentPage() == orderProductResponse.getTotalPages()) {
                        saveInBoundOrderOtherData(inOrder, orderProductResponse.getData(), buinessOrderId, true, orderProductResponse.getTotalPages());
                    } else {
                        saveInBoundOrderOtherData(inOrder, orderProductResponse.getData(), buinessOrderId, false, orderProductResponse.getTotalPages());
                    }
                } else {
                    // An empty detail page ends the download with an error, and nothing collected
                    // so far is saved.
                    alertDialogError(getString(R.string.default_load_download_failure));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                InBoundBarcodeListResponse orderProductResponse = (InBoundBarcodeListResponse) error;
                alertDialogError(orderProductResponse.getError());
                hideLoadingIndicator();
            }
        });
    }


    /**
     * 保存订单项目   根据订单类型
     *
     * @param DataBean    选择的dataBean
     * @param orderBean 从服务器上下载的信息
     */
    public void saveInBoundOrderData(PreboxingResponse.DataBean DataBean, InBoundOrderListResponse.DataBean orderBean) {
        // Builds the local order header in memory; it is only written to the database later by
        // saveInBoundOrder together with its children.
        InOrder inOrder = new InOrder();
        inOrder.setOrderId(DataBean.getBuinessOrderId());
        inOrder.setOrderName(DataBean.getBuisnessOrderCode().trim());
        inOrder.setToWarehouseCode(orderBean.getToWarehouseCode().trim());
        inOrder.setToWarehouseName(orderBean.getToWarehouseCode().trim());
        inOrder.setIsOrderClasses("TY");

        // Without a from-warehouse code, the source business unit's name and code are used as the
        // origin instead.
        if (orderBean.getFromWarehouseCode() != null) {
            inOrder.setFromWarehouseName(orderBean.getFromWarehouseName().trim());
            inOrder.setFromWarehouseCode(orderBean.getFromWarehouseCode().trim());
        } else {
            inOrder.setFromWarehouseName(orderBean.getFromBusinessUnitName().trim());
            inOrder.setFromWarehouseCode(orderBean.getFromBusinessUnitCode().trim());
        }

        inOrder.setSourceOrderCode(orderBean.getSourceOrderCode().trim());
        inOrder.setCreateTime(orderBean.getCreated());
        inOrder.setOperQty(0);

        // orderWay "1" marks orders downloaded from this screen; the row-tap check treats such a
        // stored box as already downloaded.
        inOrder.setOrderWay("1");

        // Overcharge flag: SHOP reads a boolean setting, WAREHOUSE maps "false" or "FALSE" to "0"
        // and any other value to "1", and any other category leaves it unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            if (LoginHelper.getShopInboundAllowExceed(getActivity())) {
                inOrder.setIsOvercharge("1");
            } else {
                inOrder.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            String inboundAllowExceed = LoginHelper.getInboundAllowExceed(getActivity());
            if (inboundAllowExceed.equals("false") || inboundAllowExceed.equals("FALSE")) {
                inOrder.setIsOvercharge("0");
            } else {
                inOrder.setIsOvercharge("1");
            }
        }


        //根据入库模式配置订单类型
        switch (LoginHelper.getShopInboundModel(getActivity())) {
            // Local order type codes are "0" for ONLY_SKU, "1" for MIX and "2" for PREBOXING, and
            // any other model leaves the type unset.
            case "ONLY_SKU":
                inOrder.setOrderType("0");
                break;
            case "MIX":
                inOrder.setOrderType("1");
                break;
            case "PREBOXING":
                inOrder.setOrderType("2");
                break;
        }
        //配置订单状态

        switch (orderBean.getStatus()) {
            // Server status maps to "0" for NEW, "1" for PROCESSING and "2" for FINISHED, and
            // other values leave the status unset.
            case "NEW":
                inOrder.setStatus("0");
                break;
            case "PROCESSING":
                inOrder.setStatus("1");
                break;
            case "FINISHED":
                inOrder.setStatus("2");
                break;
        }

        // Scan type is "0" when the server gives none, "2" when it equals "SKU" and "1" for any
        // other value.
        if (BaseAppActivity.isStrNotEmpty(orderBean.getScanType())) {
            if (BaseAppActivity.isStrCompare(orderBean.getScanType(), "SKU")) {
                inOrder.setScanType("2");
            } else {
                inOrder.setScanType("1");
            }
        } else {
            inOrder.setScanType("0");
        }

        // The shared collectors and the total are reset here so a new download does not mix with
        // rows left from an earlier one.
        inCases.clear();

        inOrderLines.clear();
        inOrderUids.clear();
        orderQty = 0;
        hideLoadingIndicator();
        // Starts the detail download at the page set in downloadInBoundOrder, with 0 as the total
        // for the first progress text.
        initDownLoadOrder(inOrder, DataBean.getBuinessOrderId(), 0);
    }


    /**
     * 保存箱号明细信息
     *
     * @param order 入库订单
     */
    private void saveInBoundOrderOtherData(final InOrder order, final List<InBoundBarcodeListResponse.DataBean> data, String buisnessOrderId,
                                           boolean finish, final int totalPages) {
        // Read once per page; it decides below whether unique-code rows are kept as well.
        String shopInboundModel = LoginHelper.getShopInboundModel(getActivity());
        //把箱子存起来
        for (InBoundBarcodeListResponse.DataBean dataBean : data) {
            // Every row adds to the order total, even when its case or line already exists.
            orderQty = orderQty + dataBean.getQty();
            boolean caseExit = false;
            // Cases are merged by case id across all pages: rows of qty 2 and 3 in one case give a
            // single InCase with qty 5, marked updated after the first.
            for (InCase inCase : inCases) {
                if (inCase.getCaseId().equals(dataBean.getSourceCazeId())) {
                    inCase.setQty(inCase.getQty() + dataBean.getQty());
                    inCase.markUpdated();
                    caseExit = true;
                    break;
                }
            }
            if (!caseExit) {
                InCase inCase = new InCase();
                inCase.setInOrderId(order.getId());
                inCase.setCaseId(dataBean.getSourceCazeId());
                inCase.setCaseName(dataBean.getSourceCazeCode());
                inCase.setQty(dataBean.getQty());
                inCase.setOperQty(0);
                inCase.setStatus("0");
                inCase.setOperating(0);
                inCases.add(inCase);
            }
        }
        // Second pass over the page, run after every case of the page is in inCases, so each row
        // finds its case.
        for (InBoundBarcodeListResponse.DataBean dataBean : data) {
            for (InCase inCase : inCases) {
                if (dataBean.getSourceCazeId().equals(inCase.getCaseId())) {
                    // MIX keeps only merged lines; every other model also stores one InOrderUid
                    // per row in the else branch.
                    if (shopInboundModel.equals("MIX")) {//混合型
                        boolean lineExit = false;
                        for (InOrderLine orderLine : inOrderLines) {
                            // Lines are merged by barcode within one case, so the same barcode in
                            // two cases gives two lines.
                            if (orderLine.getBarcode().equals(dataBean.getBarcode()) && orderLine.getInCaseId().equals(inCase.getId())) {
                                orderLine.setQty(orderLine.getQty() + dataBean.getQty());
                                orderLine.markUpdated();
                                lineExit = true;
                                break;
                            }
                        }

                        if (!lineExit) {
                            InOrderLine orderLine = new InOrderLine();
                            orderLine.setInOrderId(order.getId());
                            orderLine.setInCaseId(inCase.getId());
                            orderLine.setSkuName(dataBean.getSkuName());
                            orderLine.setSkuId(dataBean.getSkuId());
                            orderLine.setBarcode(dataBean.getBarcode());
                            orderLine.setProductCode(dataBean.getProductCode());
                            // In MIX mode the unique-code flag comes straight from the row's
                            // enableUniqueCode.
                            if (dataBean.isEnableUniqueCode()) {
                                orderLine.setEnableUniqueCode("1");
                            } else {
                                orderLine.setEnableUniqueCode("0");
                            }
                            orderLine.setMultiBarcodeId("");
                            orderLine.setMultiBarcodeCode(dataBean.getMultibarcode());
                            orderLine.setOperQty(0);
                            orderLine.setQty(dataBean.getQty());
                            orderLine.setSkuSuit(dataBean.skuSuit);
                            // A true skuIsAcc is stored as 0 and false as 1.
                            if (dataBean.skuIsAcc) {
                                orderLine.setSkuIsAcc(0);
                            } else {
                                orderLine.setSkuIsAcc(1);
                            }
                            orderLine.setSkuAccCategory(dataBean.skuAccCategory);
                            inOrderLines.add(orderLine);
                        }
                    } else {//按照SKU
                        boolean lineExit = false;
                        for (InOrderLine orderLine : inOrderLines) {
                            if (orderLine.getBarcode().equals(dataBean.getBarcode()) && orderLine.getInCaseId().equals(inCase.getId())) {
                                orderLine.setQty(orderLine.getQty() + dataBean.getQty());
                                orderLine.markUpdated();
                                lineExit = true;
                                break;
                            }
                        }

                        if (!lineExit) {
                            InOrderLine orderLine = new InOrderLine();
                            orderLine.setInOrderId(order.getId());
                            orderLine.setInCaseId(inCase.getId());
                            orderLine.setSkuName(dataBean.getSkuName());
                            orderLine.setBarcode(dataBean.getBarcode());
                            orderLine.setProductCode(dataBean.getProductCode());
                            // Outside MIX the unique-code flag depends on a tag value being
                            // present, not on the row's enableUniqueCode.
                            if (dataBean.getTagValue() == null || dataBean.getTagValue().isEmpty()) {
                                orderLine.setEnableUniqueCode("0");
                            } else {
                                orderLine.setEnableUniqueCode("1");
                            }

                            // A save status of "STOP" marks the line as cancelled with "Y"; any
                            // other status gives "N".
                            if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP")) {
                                orderLine.setIsCancel("Y");
                            } else {
                                orderLine.setIsCancel("N");
                            }
                            orderLine.setMultiBarcodeId("");
                            orderLine.setMultiBarcodeCode(dataBean.getMultibarcode());
                            orderLine.setOperQty(0);
                            orderLine.setQty(dataBean.getQty());
                            orderLine.setSkuSuit(dataBean.skuSuit);
                            if (dataBean.skuIsAcc) {
                                orderLine.setSkuIsAcc(0);
                            } else {
                                orderLine.setSkuIsAcc(1);
                            }
                            orderLine.setSkuAccCategory(dataBean.skuAccCategory);
                            inOrderLines.add(orderLine);
                        }
                        // Unlike lines, one uid record is added for each row without merging, so
                        // rows of qty 2 and 3 for one barcode give one line of 5 and two uid
                        // records.
                        InOrderUid orderUid = new InOrderUid();
                        orderUid.setInOrderId(order.getId());
                        orderUid.setInCaseId(inCase.getId());
                        orderUid.setBarcode(dataBean.getBarcode());
                        orderUid.setSkuName(dataBean.getSkuName());
                        orderUid.setSkuId(dataBean.getSkuId());
                        orderUid.setIsUpload("0");
                        orderUid.setIsError("0");
                        orderUid.setQty(dataBean.getQty());
                        orderUid.setProductCode(dataBean.getProductCode());
                        orderUid.setOperQty(0);
                        // A non-empty tag value becomes the record's EPC and turns on the
                        // unique-code flag; otherwise the EPC is null.
                        if (dataBean.getTagValue() != null && !dataBean.getTagValue().isEmpty()) {
                            orderUid.setEpc(dataBean.getTagValue());
                            orderUid.setEnableUniqueCode("1");
                        } else {
                            orderUid.setEpc(null);
                            orderUid.setEnableUniqueCode("0");
                        }
                        if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP")) {
                            orderUid.setIsCancel("Y");
                        } else {
                            orderUid.setIsCancel("N");
                        }
                        inOrderUids.add(orderUid);
                    }
                }
            }
        }

        // After the last page, the save runs through the long loading indicator with a 200 ms
        // delay and a saving message.
        if (finish) {
            hideLoadingIndicator();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveInBoundOrder(order);
                }
            }, 200, getString(R.string.default_load_save_data));
        } else {
            hideLoadingIndicator();
            // Moves the shared page counter forward and requests the next detail page, which
            // continues the download chain.
            page++;
            initDownLoadOrder(order, buisnessOrderId, totalPages);
        }
    }


    /**
     * 保存订单信息，保存进数据库
     */
    public void saveInBoundOrder(final InOrder order) {
        // The total summed across all pages is set on the order before it is handed off.
        order.setQty(orderQty);
        // The write runs through the inbound business executor, which stores the order with its
        // cases, lines and uid records in one call.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InBoundActivity.inBoundBusiness.saveInBoundOrder(order, inCases, inOrderLines, inOrderUids);
                } catch (Exception e) {
                    // A failure during the save only shows a toast asking the user to download
                    // again.
                    showToast("下载出错，请重新下载");
                }
            }
        });
        // Resets the collectors and the total after the hand-off so the next download starts
        // empty.
        inCases.clear();

        inOrderLines.clear();
        inOrderUids.clear();
        mAdapter.notifyDataSetChanged();
        orderQty = 0;
        hideLoadingIndicator();
    }


    @OnClick({R.id.inbound_search_back, R.id.inbound_search_btn, R.id.inbound_control_note})
    public void onClick(View v) {
        // A second click that comes too fast is ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Leaving goes back first, then frees this screen's scanner mode and listener before
            // the list screen reloads and takes the scanner back.
            case R.id.inbound_search_back:
                getActivity().onBackPressed();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                mInBoundBoxFragment.initData();
                mInBoundBoxFragment.initScanPresenter();
                break;
            case R.id.inbound_search_btn:
                // Same login check as startNetWork, so without a user the login screen opens.
                if (Config.getCurrentUser() != null) {
                    startNetWork();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not key repeats, and it does the same handover as the
        // back button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            mInBoundBoxFragment.initData();
            mInBoundBoxFragment.initScanPresenter();
            return true;
        }
        // A key that Config treats as the scan trigger starts a barcode read and is consumed here.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
