/*
 * Lets a user look up inbound orders by a typed or scanned code and then download one chosen order
 * into local storage. A search (startNetWork or onLoadMore) calls getOutBoundOrderList, and
 * showData fills mList page by page for the XListView. Tapping a row checks the order, then
 * downloadInBoundOrder and saveInBoundOrderData build an InOrder, and initDownLoadOrder fetches
 * detail pages one after another. Each page goes to saveInBoundOrderOtherData, which merges rows
 * into the shared inCases, inOrderLines and inOrderUids lists and orderQty, then asks for the next
 * page or finishes through createCaze or saveInBoundOrder. All of this state lives in fields, so
 * only one download can be assembled at a time.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ValidFragment lint check flags fragments without a public no-argument constructor; this
 * class only has a constructor that takes the parent order fragment.
 */
@SuppressLint("ValidFragment")
public class InBoundSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.inbound_search_title)
    TextView inboundSearchTitle;
    @BindView(R.id.inbound_search_edit)
    EditText inboundSearchEdit;
    @BindView(R.id.inbound_search_btn)
    Button inboundSearchBtn;
    @BindView(R.id.lv_orders)
    XListView lvOrders;

    /**
     * Backing list handed to the adapter by reference, so it is changed in place (cleared for page
     * 1, appended for later pages) and then notifyDataSetChanged is called. Item clicks index into
     * it with position - 1.
     */
    private List<InBoundOrderListResponse.DataBean> mList = new ArrayList<>();
    private com.pelsatra.app.inbound.order.InBoundSearchAdapter mAdapter;
    private ScanPresenter scanPresenter;

    /**
     * 1-based page number of the order search. It is reset to 1 whenever a new key is searched and
     * incremented by onLoadMore while the key is unchanged.
     */
    int index = 1;
    /**
     * Key of the last search; onLoadMore compares the edit text with it to choose between the next
     * page and a fresh page 1.
     */
    String orderName = "";
    /**
     * 1-based page number of the detail download for the order being fetched; downloadInBoundOrder
     * sets it to 1 and saveInBoundOrderOtherData increments it before each further request.
     */
    private int page = 1;

    /**
     * These three lists collect the whole order across all detail pages. They are cleared before
     * the first page and again after saveInBoundOrder hands them to storage.
     */
    private List<InCase> inCases = new ArrayList<>();
    private List<InOrderLine> inOrderLines = new ArrayList<>();
    private List<InOrderUid> inOrderUids = new ArrayList<>();

    private int orderQty = 0;

    /**
     * Parent order screen; its initData is called whenever this search screen is left by the back
     * button or back key.
     */
    private InBoundOrderFragment mInBoundOrderFragment;

    public InBoundSearchFragment(InBoundOrderFragment InBoundOrderFragment) {
        mInBoundOrderFragment = InBoundOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_search_layout, container, false);
        // Binding must come before initView and initListView, because both use the @BindView
        // fields, which stay null until bound.
        ButterKnife.bind(this, view);
        initView();
        // initListView creates mAdapter, which the text watcher from initView uses; the watcher
        // only runs on later edits, so this order is enough.
        initListView();
        initScanPresenter();
        return view;
    }

    private void initView() {
        inboundSearchTitle.setText(getString(R.string.inbound_search_title_2));
        inboundSearchEdit.setHint(getString(R.string.default_input_order));
        inboundSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the setText done by a scan just before it searches, wipes
                // the shown results and turns off both pull gestures. Results from an old key
                // therefore can't be paged further, and a new search must be started.
                mAdapter.clearAll();
                lvOrders.stopRefresh();
                lvOrders.stopLoadMore();
                lvOrders.setPullLoadEnable(false);
                lvOrders.setPullRefreshEnable(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initListView() {
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        // The adapter gets mList itself and the shared inBoundBusiness from InBoundActivity, so
        // the list changes made in showData are what it displays.
        mAdapter = new com.pelsatra.app.inbound.order.InBoundSearchAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                InBoundSearchFragment.this.startProgressDialog(InBoundSearchFragment.this.getString(R.string.default_load_download_2));
                // The progress dialog is opened first and the checks below run 200 ms later on the
                // main handler; every branch must close the dialog, either directly or through
                // downloadInBoundOrder.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // List positions are one ahead of mList: a tap on position 1 reads
                        // mList.get(0).
                        InBoundOrderListResponse.DataBean model = mList.get(position - 1);
                        if (model != null && model.getId() != null && !model.getId().isEmpty()) {
                            // Orders the server reports as FINISHED are refused with an error and
                            // are not downloaded.
                            if (model.getStatus().equals("FINISHED")) {
                                alertDialogError(getString(R.string.inbound_search_error_text_1));
                            } else {
                                // An order with this code already stored locally is never
                                // downloaded again. The message depends on its stored order type:
                                // "0" gets the download_over text, and any other type gets a
                                // message about a download by case.
                                InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderByCode(String.valueOf(model.getCode()));
                                if (inOrder != null) {
                                    if (inOrder.getOrderType().equals("0"))
                                        InBoundSearchFragment.this.alertDialogError(getString(R.string.download_over));
                                    else
                                        InBoundSearchFragment.this.alertDialogError("已在按箱下载操作!");
                                    stopProgressDialog(null);
                                } else {
                                    // For the "UR" user class, an order whose operateQty is above
                                    // zero has already been received elsewhere, so it is refused.
                                    // Other user classes download regardless of operateQty.
                                    if (LoginHelper.getConfigByUserClasses(getActivity()).equals("UR")) {
                                        if (model.getOperateQty() > 0) {
                                            stopProgressDialog(null);
                                            alertDialogError("该单据已经在其他平台或手持机下载收货，如需下载请重置数据在刷新下载!");
                                        } else {
                                            downloadInBoundOrder(model);
                                        }
                                    } else {
                                        downloadInBoundOrder(model);
                                    }
                                }
                            }
                        } else {
                            alertDialogSuccess(getString(R.string.default_load_download_failure));
                            stopProgressDialog(null);
                        }
                    }
                }, 200);
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Scanning mode 2 is used while this screen is active. Both back paths set it back to 0
        // and remove the listener.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String scanCode) {
                // The sound plays on every scan result, and only a non-empty code fills the field
                // and starts a search.
                BaseAppActivity.soundUtils.play(1);
                if (!scanCode.isEmpty()) {
                    inboundSearchEdit.setText(scanCode);
                    startNetWork();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {

            }
        });
    }

    /**
     * Left empty: pull-to-refresh is turned off in initListView and in the text watcher, so no
     * refresh is requested.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * When the field still holds the last searched key, the next page is fetched; for example,
     * after a search for "A" on page 1, this asks for page 2. A different key starts over at page
     * 1 and records the new key.
     */
    @Override
    public void onLoadMore() {
        String key = inboundSearchEdit.getText().toString();
        if (orderName.equals(key)) {
            index += 1;
            getOutBoundOrderList(index, key);
        } else {
            index = 1;
            orderName = inboundSearchEdit.getText().toString();
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(index, key);
        }
    }

    private void startNetWork() {
        // Searching needs a logged-in user; without one, the login screen is launched and no
        // request is made.
        if (Config.getCurrentUser() != null) {
            String key = inboundSearchEdit.getText().toString();
            orderName = key;
            lvOrders.setPullLoadEnable(true);
            index = 1;
            getOutBoundOrderList(index, key);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    public void getOutBoundOrderList(int index, String key) {
        startProgressDialog(getString(R.string.default_load_searching));
        // Requests a page of 10 orders matching the key. The include-purchase-orders setting is
        // passed through from LoginHelper.
        BaseAppActivity.requestManager.queryInBoundOderList(true, index, 10, key, LoginHelper.getIncludePurchaseOrders(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final InBoundOrderListResponse response = (InBoundOrderListResponse) result;
                // An empty or missing data list only shows a toast and leaves the current list and
                // index as they are.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    showData(response);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                // The progress dialog is closed after both the result and the error path.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                InBoundOrderListResponse response = (InBoundOrderListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(InBoundOrderListResponse response) {
        // A reply whose current page is below the requested index counts as past the end. For
        // example, asking for index 4 and getting currentPage 3 shows the last-page message and
        // turns off load-more without touching mList.
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list, and later pages are appended to it.
            if (index == 1) mList.clear();
            mList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }

    private void downloadInBoundOrder(InBoundOrderListResponse.DataBean model) {
        // The item click's progress dialog is swapped for the loading indicator that the rest of
        // the download uses. page is reset so the detail fetch starts at 1.
        stopProgressDialog(null);
        showLoadingIndicator(getString(R.string.default_load_download_2));
        page = 1;
        saveInBoundOrderData(model);
    }

    private void initDownLoadOrder(final InOrder inOrder, final String orderId, final int totalPages) {
        // totalPages only feeds this label. The first call from saveInBoundOrderData passes 0, so
        // it shows "(1/0)"; later calls pass the totalPages of the previous reply, for example
        // "(2/3)".
        showLoadingIndicator(getString(R.string.default_load_download_2) + "(" + page + "/" + totalPages + ")...");
        BaseAppActivity.requestManager.downloadInBoundOrderDetail(orderId, page, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final InBoundBarcodeListResponse response = (InBoundBarcodeListResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    // A page is the last when its currentPage reaches or passes totalPages. For
                    // example, page 3 of 3 passes isLastPage = true, which ends the page loop.
                    if (response.getCurrentPage() >= response.getTotalPages()) {
                        saveInBoundOrderOtherData(inOrder, response.getData(), orderId, true, response.getTotalPages());
                    } else {
                        saveInBoundOrderOtherData(inOrder, response.getData(), orderId, false, response.getTotalPages());
                    }
                } else {
                    // An empty detail page stops the download. What has been gathered so far stays
                    // in the lists until the next download clears them.
                    alertDialogError(getString(R.string.default_load_download_failure));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                InBoundBarcodeListResponse response = (InBoundBarcodeListResponse) error;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }


    /**
     * 保存第一步数据
     */
    private void saveInBoundOrderData(InBoundOrderListResponse.DataBean model) {
        // The InOrder is only filled in memory here. It is saved together with the cases, lines
        // and units in saveInBoundOrder after every page has arrived.
        InOrder inOrder = new InOrder();
        inOrder.setOrderId(model.getId());
        inOrder.setOrderName(model.getCode().trim());
        inOrder.setSourceOrderCode(model.getSourceOrderCode().trim());
        inOrder.setToWarehouseName(model.getToWarehouseCode().trim());
        inOrder.setToWarehouseCode(model.getToWarehouseCode().trim());
        inOrder.setIsOrderClasses("TY");
        // When the order has no source warehouse name, the source business unit code and name fill
        // the warehouse fields instead.
        if (model.getFromWarehouseName() != null) {
            inOrder.setFromWarehouseName(model.getFromWarehouseName().trim());
            inOrder.setFromWarehouseCode(model.getFromWarehouseCode().trim());
        } else {
            inOrder.setFromWarehouseCode(model.getFromBusinessUnitCode().trim());
            inOrder.setFromWarehouseName(model.getFromBusinessUnitName().trim());
        }

        inOrder.setCreateTime(model.getCreated());
        inOrder.setOperQty(0);
        inOrder.setOrderWay("0");
        // Scan type mapping: "SKU" gives "2", any other non-empty value gives "1", and an empty
        // value gives "0".
        if (BaseAppActivity.isStrNotEmpty(model.getScanType())) {
            if (BaseAppActivity.isStrCompare(model.getScanType(), "SKU"))
                inOrder.setScanType("2");
            else
                inOrder.setScanType("1");
        } else inOrder.setScanType("0");

        // Overcharge policy depends on the warehouse category. SHOP uses a boolean setting.
        // WAREHOUSE uses a string setting where only "false" or "FALSE" forbid it and any other
        // value allows it. Other categories leave the field unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            if (LoginHelper.getShopInboundAllowExceed(getActivity())) {
                inOrder.setIsOvercharge("1");
            } else {
                inOrder.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            String allowExceed = LoginHelper.getInboundAllowExceed(getActivity());
            if (allowExceed.equals("false") || allowExceed.equals("FALSE")) {
                inOrder.setIsOvercharge("0");
            } else {
                inOrder.setIsOvercharge("1");
            }
        }
        // Order type comes from the inbound model setting: ONLY_SKU gives "0", MIX gives "1",
        // PREBOXING gives "2", and any other value leaves it unset. The "0" type is what the item
        // click checks for an already downloaded order.
        switch (LoginHelper.getShopInboundModel(getActivity())) {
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
        // Server status becomes the local code: NEW gives "0", PROCESSING gives "1", FINISHED
        // gives "2"; an unknown status leaves it unset.
        switch (model.getStatus()) {
            case "NEW":
                inOrder.setStatus("0");
                break;
            case "FINISHED":
                inOrder.setStatus("2");
                break;
            case "PROCESSING":
                inOrder.setStatus("1");
                break;
        }

        // Accumulators are reset before page 1, so nothing left over from an earlier failed
        // download is merged into this order.
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        orderQty = 0;
        hideLoadingIndicator();
        initDownLoadOrder(inOrder, model.getId(), 0);
    }

    /**
     * Merges one detail page into the shared lists and then either requests the next page or
     * starts the final save. The inbound model is read once per page and decides how lines and
     * unit records are built.
     */
    private void saveInBoundOrderOtherData(InOrder inOrder, List<InBoundBarcodeListResponse.DataBean> list, String orderId, boolean isLastPage, int totalPages) {
        String model = LoginHelper.getShopInboundModel(getActivity());
        boolean hasCaseHead;
        // The first pass makes one InCase per source case id and sums quantities. For example,
        // rows (C1, 2) and (C1, 3) give a single C1 with qty 5, and this holds across pages
        // because inCases persists.
        for (InBoundBarcodeListResponse.DataBean dataBean : list) {
            // orderQty sums every row of every page and is written onto the order in
            // saveInBoundOrder; it is reset there and again when a new download starts.
            orderQty += dataBean.getQty();
            hasCaseHead = false;
            for (InCase inCase : inCases) {
                if (inCase.getCaseId().equals(dataBean.getSourceCazeId())) {
                    inCase.setQty(inCase.getQty() + dataBean.getQty());
                    inCase.markUpdated();
                    hasCaseHead = true;
                    break;
                }
            }
            if (!hasCaseHead) {
                InCase inCase = new InCase();
                inCase.setInOrderId(inOrder.getId());
                inCase.setCaseId(dataBean.getSourceCazeId());
                inCase.setCaseName(dataBean.getSourceCazeCode());
                inCase.setQty(dataBean.getQty());
                inCase.setOperQty(0);
                inCase.setStatus("0");
                inCases.add(inCase);
            }
        }

        boolean hasItem;
        // The second pass attaches each row to its case. Case ids are unique in inCases after the
        // first pass, so each row matches exactly one case.
        for (InBoundBarcodeListResponse.DataBean dataBean : list) {
            for (InCase inCase : inCases) {
                if (dataBean.getSourceCazeId().equals(inCase.getCaseId())) {

                    if (model.equals("MIX")) {
                        hasItem = false;
                        // Lines are merged by barcode across the whole order, not per case. For
                        // example, barcode B with 2 in C1 and 3 in C2 gives one line of qty 5
                        // whose inCaseId is the case that was seen first.
                        for (InOrderLine inOrderLine : inOrderLines) {
                            if (inOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                                inOrderLine.setQty(inOrderLine.getQty() + dataBean.getQty());
                                inOrderLine.markUpdated();
                                hasItem = true;
                                break;
                            }
                        }
                        if (!hasItem) {
                            InOrderLine line = new InOrderLine();
                            line.setInOrderId(inOrder.getId());
                            line.setInCaseId(inCase.getId());
                            line.setSkuName(dataBean.getSkuName());
                            line.setSkuId(dataBean.getSkuId());
                            line.setBarcode(dataBean.getBarcode());
                            if (BaseAppActivity.isStrNotEmpty(dataBean.getMultibarcode()))
                                line.setMultiBarcodeCode(dataBean.getMultibarcode());
                            line.setProductCode(dataBean.getProductCode());
                            // In MIX mode the unique-code flag comes from the row's
                            // enableUniqueCode. In the other branch it comes from whether a tag
                            // value is present.
                            if (dataBean.isEnableUniqueCode()) {
                                line.setEnableUniqueCode("1");
                            } else {
                                line.setEnableUniqueCode("0");
                            }
                            line.setMultiBarcodeId("");
                            line.setOperQty(0);
                            line.setQty(dataBean.getQty());
                            line.setSkuSuit(dataBean.skuSuit);
                            // skuIsAcc is stored inverted: true is saved as 0 and false as 1.
                            if (dataBean.skuIsAcc)
                                line.setSkuIsAcc(0);
                            else
                                line.setSkuIsAcc(1);
                            line.setSkuAccCategory(dataBean.skuAccCategory);
                            inOrderLines.add(line);
                        }
                        // MIX orders keep no per-unit records
                        continue;
                    } else {
                        hasItem = false;
                        for (InOrderLine inOrderLine : inOrderLines) {
                            if (inOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                                inOrderLine.setQty(inOrderLine.getQty() + dataBean.getQty());
                                inOrderLine.markUpdated();
                                hasItem = true;
                                break;
                            }
                        }
                        if (!hasItem) {
                            InOrderLine line = new InOrderLine();
                            line.setInOrderId(inOrder.getId());
                            line.setInCaseId(inCase.getId());
                            line.setSkuName(dataBean.getSkuName());
                            line.setBarcode(dataBean.getBarcode());
                            line.setProductCode(dataBean.getProductCode());
                            if (BaseAppActivity.isStrNotEmpty(dataBean.getMultibarcode()))
                                line.setMultiBarcodeCode(dataBean.getMultibarcode());
                            if (dataBean.getTagValue() != null && !dataBean.getTagValue().isEmpty()) {
                                line.setEnableUniqueCode("1");
                            } else {
                                line.setEnableUniqueCode("0");
                            }
                            line.setMultiBarcodeId("");
                            line.setOperQty(0);
                            line.setQty(dataBean.getQty());
                            // A saveStatus of "STOP" marks the line as cancelled ("Y"); any other
                            // status gives "N". The unit record below uses the same rule.
                            if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP"))
                                line.setIsCancel("Y");
                            else
                                line.setIsCancel("N");
                            line.setSkuSuit(dataBean.skuSuit);
                            if (dataBean.skuIsAcc)
                                line.setSkuIsAcc(0);
                            else
                                line.setSkuIsAcc(1);
                            line.setSkuAccCategory(dataBean.skuAccCategory);
                            inOrderLines.add(line);
                        }
                    }

                    // Outside MIX mode every row adds its own unit record, unmerged. Two rows with
                    // the same barcode give two records, and each carries the row's tag value as
                    // its EPC when one is present.
                    InOrderUid uid = new InOrderUid();
                    uid.setInOrderId(inOrder.getId());
                    uid.setInCaseId(inCase.getId());
                    uid.setBarcode(dataBean.getBarcode());
                    uid.setSkuName(dataBean.getSkuName());
                    uid.setSkuId(dataBean.getSkuId());
                    uid.setIsError("0");
                    uid.setIsUpload("0");
                    uid.setProductCode(dataBean.getProductCode());
                    uid.setQty(dataBean.getQty());
                    uid.setOperQty(0);
                    if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP"))
                        uid.setIsCancel("Y");
                    else
                        uid.setIsCancel("N");
                    if (dataBean.getTagValue() != null && !dataBean.getTagValue().isEmpty()) {
                        uid.setEpc(dataBean.getTagValue());
                        uid.setEnableUniqueCode("1");
                    } else {
                        uid.setEpc(null);
                        uid.setEnableUniqueCode("0");
                    }
                    inOrderUids.add(uid);
                }
            }
        }
        if (isLastPage) {
            // On the last page, the VIP user class first asks the server for a case id through
            // createCaze, which then saves. Every other class saves directly after a 200 ms delay
            // shown with the save message.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                createCaze(inOrder);
            } else {
                hideLoadingIndicator();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveInBoundOrder(inOrder);
                    }
                }, 200, getString(R.string.default_load_save_data));
            }
        } else {
            // Not the last page: page is advanced and the next page is requested. The lists and
            // orderQty carry over in fields from one callback to the next.
            hideLoadingIndicator();
            page++;
            initDownLoadOrder(inOrder, orderId, totalPages);
        }
    }

    private void createCaze(final InOrder inOrder) {
        // The case code is the order name followed by the configured check code, and it is sent as
        // both of the first two arguments. The success string of the reply becomes the order's
        // case id.
        BaseAppActivity.requestManager.createInOrderCaseId(inOrder.getOrderName() + SettingHelper.getCheckCode(getActivity()), inOrder.getOrderName() + SettingHelper.getCheckCode(getActivity()), inOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                String caseId = response.getSuccess();
                inOrder.setInOrderCazeId(caseId);
                inOrder.setInOrderCazeCode(inOrder.getOrderName() + SettingHelper.getCheckCode(getActivity()));
                hideLoadingIndicator();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveInBoundOrder(inOrder);
                    }
                }, 200, getString(R.string.default_load_save_data));
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // If case creation fails, an error is shown and nothing is saved.
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Storage runs at once on this thread, in one transaction, so the lists are cleared only after
     * saveInBoundOrder has read them.
     */
    public void saveInBoundOrder(final InOrder inOrder) {
        // The order's total quantity is set from the sum built over all pages before the lists are
        // handed to storage.
        inOrder.setQty(orderQty);
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InBoundActivity.inBoundBusiness.saveInBoundOrder(inOrder, inCases, inOrderLines, inOrderUids);
                } catch (Exception e) {
                    showToast("下载出错，请重新下载");
                }

            }
        });
        // The shared lists and orderQty are reset here so the next download starts empty. mAdapter
        // is refreshed afterwards.
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        mAdapter.notifyDataSetChanged();
        orderQty = 0;
        hideLoadingIndicator();
    }

    @OnClick({R.id.inbound_search_back, R.id.inbound_search_btn, R.id.inbound_search_title})
    public void onClick(View view) {
        // SecondClickUtils.isFastClick filters rapid repeat taps. The title id is bound here but
        // falls to the default case and does nothing.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.inbound_search_back:
                    // Going back also refreshes the parent order screen and resets the scanner to
                    // mode 0 without a listener, so scans stop reaching this fragment.
                    getActivity().onBackPressed();
                    mInBoundOrderFragment.initData();
                    scanPresenter.setMode(0);
                    scanPresenter.removeListener();
                    break;
                case R.id.inbound_search_btn:
                    if (Config.getCurrentUser() != null) {
                        startNetWork();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The hardware back key does the same as the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        // Config.setKeyCodeDown decides whether the key is a scan trigger; if so, a barcode scan
        // starts and the event is consumed. All other keys go to the base class.
        if (Config.setKeyCodeDown(keyEvent)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
