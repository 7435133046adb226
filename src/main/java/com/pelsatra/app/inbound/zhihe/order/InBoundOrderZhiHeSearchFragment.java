/*
 * Lets the user find inbound orders by typing or scanning an order code, pages through the
 * matches, and downloads a chosen order into the local store. A tap on a result checks the local
 * store for that code, fetches the order header, then fetches the detail rows one page at a time,
 * each callback starting the next request. Detail rows from every page are merged into the shared
 * inCases, inOrderLines and orderQty fields, which the header step resets before the first page.
 * After the last page, "VIP" user classes first create a case remotely; every path then ends in
 * saveInBoundOrder, which writes everything through InBoundActivity.inBoundBusiness.
 */
package com.pelsatra.app.inbound.zhihe.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.LogUtil;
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
import com.pelsatra.app.data.response.BurGeonDownOrderResponse;
import com.pelsatra.app.data.response.BurgeonOrderResponse;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundOrderFragment;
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

@SuppressLint({"ValidFragment"})
public class InBoundOrderZhiHeSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.inbound_search_title)
    TextView inboundSearchTitle;
    @BindView(R.id.inbound_search_edit)
    EditText inboundSearchEdit;
    @BindView(R.id.inbound_search_btn)
    Button inboundSearchBtn;

    @BindView(R.id.lv_orders)
    XListView lvOrders;

    private List<BurgeonOrderResponse.DataBean> mList = new ArrayList<>();
    private InBoundOrderZhiHeSearchAdapter mAdapter;
    private ScanPresenter scanPresenter;
    // 1-based page of search results last requested; onLoadMore advances it and startNetWork
    // resets it to 1.
    int index = 1;
    // Query text of the current search; onLoadMore compares it with the edit box to choose between
    // the next page and a fresh search.
    String orderName = "";
    // 1-based page of detail rows being downloaded for the chosen order; reset to 1 by
    // downloadInBoundOrder.
    private int page = 1;
    // Case and line accumulators filled across all detail pages of one download and handed to
    // saveInBoundOrder, which clears them after the call.
    private List<InCase> inCases = new ArrayList<>();
    private List<InOrderLine> inOrderLines = new ArrayList<>();
    private List<InOrderUid> inOrderUids = new ArrayList<>();

    // Summed quantity of every detail row of the current download; saveInBoundOrder copies it into
    // the order's qty.
    private int orderQty = 0;

    // Parent fragment whose initData is rerun when this screen is left by the back button or back
    // key.
    private InBoundOrderFragment mInBoundOrderZhiHeFragment;

    @SuppressLint("ValidFragment")
    public InBoundOrderZhiHeSearchFragment(InBoundOrderFragment inBoundOrderZhiHeFragment) {
        this.mInBoundOrderZhiHeFragment = inBoundOrderZhiHeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_search_layout, container, false);
        // Binding must happen before the init methods, which all use the bound views.
        ButterKnife.bind(this, view);
        initView();
        initListView();
        initScanPresenter();

        return view;
    }

    private void initView() {
        inboundSearchTitle.setText(getString(R.string.inbound_search_title_2));
        inboundSearchEdit.setHint(getString(R.string.default_input_order));
        inboundSearchEdit.requestFocus();
        inboundSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including setText from a scan, discards the shown results and disables
                // pulling, so old pages never mix with a new query until a search is started
                // again.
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
        // The adapter wraps mList itself, so changes to mList followed by notifyDataSetChanged
        // show up in the list.
        mAdapter = new InBoundOrderZhiHeSearchAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                startProgressDialog(getString(R.string.default_load_download_2));
                // The lookup runs on the main handler 200 ms later, after the progress dialog has
                // been started.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // list positions are offset by one for the header view
                        BurgeonOrderResponse.DataBean dataBean = mList.get(position - 1);
                        // A missing row or blank code ends with the failure dialog and no request.
                        if (dataBean == null || dataBean.getCode() == null || dataBean.getCode().isEmpty()) {
                            alertDialogSuccess(getString(R.string.default_load_download_failure));
                            stopProgressDialog(null);
                        } else {
                            if (InBoundActivity.inBoundBusiness.getInOrderByCode(dataBean.getCode() + "") != null) {//检查单头是否已经下载过
                                alertDialogError(getString(R.string.download_over));
                                stopProgressDialog(null);
                            } else {
                                // Only codes not found in the local store go on to the header
                                // download.
                                downloadInBoundOrder(dataBean);
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is set while this screen listens for scans; leaving sets mode 0 and removes the
        // listener.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                PlaySoundPoolUtils.play(1);
                // A non-empty scan fills the edit box and searches at once; the setText first
                // clears the old results through the text watcher.
                if (!barcode.isEmpty()) {
                    inboundSearchEdit.setText(barcode);
                    startNetWork();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Example: after a search for "A", loading more with "A" still in the box asks for page 2;
        // if the box now holds "B", the search restarts at page 1 for "B".
        String name = inboundSearchEdit.getText().toString();
        if (orderName.equals(name)) {
            index++;
            getOutBoundOrderList(index, name);
        } else {
            index = 1;
            orderName = name;
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(index, name);
        }
    }

    @Override
    public void onRefresh() {

    }

    private void startNetWork() {
        // Without a logged-in user the login screen opens and no search is made.
        if (Config.getCurrentUser() != null) {
            orderName = inboundSearchEdit.getText().toString();
            // Each new search starts again from page 1 with load-more enabled.
            lvOrders.setPullLoadEnable(true);
            index = 1;
            getOutBoundOrderList(index, orderName);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    public void getOutBoundOrderList(int index, String orderName) {

        // The exact input "1" is refused with a toast before any dialog or request.
        if (orderName.equals("1")) {
            showToast("输入有误");
            return;
        }

        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.queryInBoundOderBoJunList(true, index, 10, orderName, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BurgeonOrderResponse wasResponse = (BurgeonOrderResponse) data;
                // Only a response with a non-empty data list is shown; otherwise a "nothing found"
                // toast appears. The progress dialog is stopped in both cases.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(wasResponse.getData(), wasResponse)) {
                    showData(wasResponse);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T data) {
                InBoundOrderListResponse wasResponse = (InBoundOrderListResponse) data;
                // The error text from the failed request is shown in a dialog.
                alertDialogError(wasResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    private void showData(BurgeonOrderResponse wasResponse) {
        // Example: with 3 total pages, a request for page 4 shows the last-page dialog and
        // disables load-more without changing the list.
        if (index > wasResponse.getTotalPages()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list; later pages are appended after the rows already shown.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(wasResponse.getData());
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            // Ends any pull animation in progress once the new rows are in place.
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }

    private void downloadInBoundOrder(final BurgeonOrderResponse.DataBean dataBean) {
        // The progress dialog gives way to the loading indicator used for the rest of the
        // download.
        stopProgressDialog(null);
        showLoadingIndicator(getString(R.string.default_load_download_2));
        // Each download starts from the first detail page.
        page = 1;
        saveInBoundOrderData(dataBean);
    }

    private void initDownLoadOrder(final InOrder inOrder, final String orderId, final int totalPages) {
        // Shows the current page against totalPages; the first call passes 0 because the total is
        // only known from the first response.
        showLoadingIndicator(getString(R.string.default_load_download_2) + "(" + page + "/" + totalPages + ")...");
        BaseAppActivity.requestManager.downloadInBoundOrderDetail(orderId, page, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), "NOT_CONFIRMED", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundBarcodeListResponse response = (InBoundBarcodeListResponse) result;
                // An empty page stops the whole download with the failure dialog; the partial
                // lists stay until the next header step clears them.
                if (response.getData() == null || response.getData().size() <= 0) {
                    alertDialogError(getString(R.string.default_load_download_failure));
                    hideLoadingIndicator();
                } else {
                    LogUtil.w("DOWNLOAD", "DOWNLOAD:" + response.getData().size());
                    // Example: with 3 total pages, pages 1 and 2 pass false and lead to the next
                    // request, and page 3 passes true and leads to saving.
                    if (response.getCurrentPage() == response.getTotalPages()) {
                        saveInBoundOrderOtherData(inOrder, response.getData(), orderId, true, response.getTotalPages());
                    } else {
                        saveInBoundOrderOtherData(inOrder, response.getData(), orderId, false, response.getTotalPages());
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                InBoundBarcodeListResponse response = (InBoundBarcodeListResponse) error;
                // The error text from the failed page request is shown and both the dialog and the
                // loading indicator are closed.
                alertDialogError(response.getError());
                stopProgressDialog(null);
                hideLoadingIndicator();
            }
        });
    }

    private void saveInBoundOrderData(final BurgeonOrderResponse.DataBean dataBean) {
        BaseAppActivity.requestManager.downBgInBoundOrder(true, dataBean.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BurGeonDownOrderResponse response = (BurGeonDownOrderResponse) data;
                if (response.getInboundOrder() != null) {
                    // A header already in the FINISHED state is refused with an error dialog and
                    // no detail is fetched.
                    if (response.getInboundOrder().getStatus().equals("FINISHED")) {
                        alertDialogError(getString(R.string.inbound_search_error_text_1));
                        stopProgressDialog(null);
                    } else {
                        saveInBoundOrderDataInfo(response.getInboundOrder());
                    }
                } else {
                    // A response without a header ends the download with a toast.
                    showToast("单头下载失败");
                    stopProgressDialog(null);
                }
            }


            @Override
            public <T> void onRequestError(T error) {
                BurGeonDownOrderResponse response = (BurGeonDownOrderResponse) error;
                // The error text from the failed header request is shown in a dialog.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void saveInBoundOrderDataInfo(BurGeonDownOrderResponse.InboundOrderBean dataBean) {

        // Builds the local order header from the server header; the values set here are copied
        // onto the saved order.
        final InOrder order = new InOrder();
        order.setOrderId(dataBean.getId());
        order.setOrderName(dataBean.getCode().trim());
        order.setSourceOrderCode(dataBean.getSourceOrderCode().trim());
        order.setToWarehouseName(dataBean.getToWarehouseCode().trim());
        order.setToWarehouseCode(dataBean.getToWarehouseCode().trim());
        order.setBoxNo(dataBean.getCustomFieldValue05());
        order.setOrigDocno(dataBean.getCustomFieldValue06());
        order.setIsOrderClasses("ZH");
        // When the source warehouse name is absent, the source business unit's code and name are
        // used in its place.
        if (dataBean.getFromWarehouseName() != null) {
            order.setFromWarehouseName(dataBean.getFromWarehouseName().trim());
            order.setFromWarehouseCode(dataBean.getFromWarehouseCode().trim());
        } else {
            order.setFromWarehouseCode(dataBean.getFromBusinessUnitCode().trim());
            order.setFromWarehouseName(dataBean.getFromBusinessUnitName().trim());
        }
        order.setCreateTime(dataBean.getCreated());
        order.setOperQty(0);
        order.setOrderWay("0");


        // isStrNotEmpty is true when a scan type is present: "SKU" maps to "2", any other value to
        // "1", and a missing scan type to "0".
        if (BaseAppActivity.isStrNotEmpty(dataBean.getScanType())) {
            if (BaseAppActivity.isStrCompare(dataBean.getScanType(), "SKU")) {
                order.setScanType("2");
            } else {
                order.setScanType("1");
            }
        } else {
            order.setScanType("0");
        }

        // SHOP sites take the over-receipt flag from the shop setting; WAREHOUSE sites allow it
        // unless the setting reads "false" or "FALSE"; any other category leaves it unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            if (LoginHelper.getShopInboundAllowExceed(getActivity())) {
                order.setIsOvercharge("1");
            } else {
                order.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            String allowExceed = LoginHelper.getInboundAllowExceed(getActivity());
            if (allowExceed.equals("false") || allowExceed.equals("FALSE")) {
                order.setIsOvercharge("0");
            } else {
                order.setIsOvercharge("1");
            }
        }
        order.setOrderType("1");

        order.setLoadState("0");
        order.setReviewState("0");

        // The three known server statuses map to "2", "1" and "0"; any other status leaves the
        // order status unset.
        switch (dataBean.getStatus()) {
            case "FINISHED":
                order.setStatus("2");
                break;
            case "PROCESSING":
                order.setStatus("1");
                break;
            case "NEW":
                order.setStatus("0");
                break;
        }
        // Clears the accumulators and the quantity so a new download never includes rows from an
        // earlier one.
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        orderQty = 0;
        hideLoadingIndicator();
        // Starts the page chain at the page set by downloadInBoundOrder, with the order id from
        // the header.
        initDownLoadOrder(order, dataBean.getId(), 0);
    }

    private void saveInBoundOrderOtherData(final InOrder order, final List<InBoundBarcodeListResponse.DataBean> data, final String orderId, boolean isLastPage, int totalPages) {

        LoginHelper.getShopInboundModel(getActivity());
        for (InBoundBarcodeListResponse.DataBean datum : data) {
            // orderQty is a field summed over every page and reset in saveInBoundOrderDataInfo and
            // saveInBoundOrder, so a download that stops partway does not carry its count over.
            orderQty += datum.getQty();

            // First pass: one InCase per source case id. Rows for the same case, on this page or
            // an earlier one, add their quantity to it; for example, rows of 2 and 3 for case A
            // give one case with qty 5.
            boolean isReference = false;
            for (InCase mCase : inCases) {
                if (mCase.getCaseId().equals(datum.getSourceCazeId())) {
                    mCase.setQty(mCase.getQty() + datum.getQty());
                    mCase.markUpdated();
                    isReference = true;
                    break;
                }
            }

            if (!isReference) {
                InCase inCase = new InCase();
                inCase.setInOrderId(order.getId());
                inCase.setCaseId(datum.getSourceCazeId());
                inCase.setCaseName(datum.getSourceCazeCode());
                inCase.setQty(datum.getQty());
                inCase.setOperQty(0);
                inCase.setStatus("0");
                inCases.add(inCase);
            }


        }
        // Second pass: each row of this page is matched with its case, then merged into
        // inOrderLines by barcode alone. A barcode already present in any case gets the quantity
        // added to its existing line; for example, barcode X in case A (qty 2) and case B (qty 1)
        // gives one line with qty 3 under case A.
        for (InBoundBarcodeListResponse.DataBean datum : data) {
            for (InCase mCase : inCases) {
                if (datum.getSourceCazeId().equals(mCase.getCaseId())) {
                    boolean isReference = false;
                    for (InOrderLine mCaseLine : inOrderLines) {
                        if (mCaseLine.getBarcode().equals(datum.getBarcode())) {
                            mCaseLine.setQty(mCaseLine.getQty() + datum.getQty());
                            mCaseLine.markUpdated();
                            isReference = true;
                            break;
                        }
                    }

                    if (!isReference) {
                        InOrderLine inOrderLine = new InOrderLine();
                        inOrderLine.setInOrderId(order.getId());
                        inOrderLine.setInCaseId(mCase.getId());
                        inOrderLine.setSkuName(datum.getSkuName());
                        inOrderLine.setSkuId(datum.getSkuId());
                        inOrderLine.setBarcode(datum.getBarcode());
                        // The display text for the barcode is built by Config.showBarcodeInfo from
                        // the barcode, SKU source code and product, color and size codes and
                        // names.
                        inOrderLine.setShowBarcode(Config.showBarcodeInfo(datum.getBarcode(), datum.getSkuSourceCode(),
                                datum.getProductCode(), datum.getProductName(), datum.getProductColorCode(),
                                datum.getProductColorName(), datum.getProductSizeCode(), datum.getProductSizeName()));
                        // The multi-barcode is set only when the row has a non-empty one.
                        if (BaseAppActivity.isStrNotEmpty(datum.getMultibarcode())) {
                            inOrderLine.setMultiBarcodeCode(datum.getMultibarcode());
                        }
                        inOrderLine.setProductCode(datum.getProductCode());
                        // The unique-code flag is stored as "1" or "0".
                        if (datum.isEnableUniqueCode()) {
                            inOrderLine.setEnableUniqueCode("1");
                        } else {
                            inOrderLine.setEnableUniqueCode("0");
                        }
                        inOrderLine.setMultiBarcodeId("");
                        inOrderLine.setOperQty(0);
                        inOrderLine.setQty(datum.getQty());
                        inOrderLines.add(inOrderLine);
                    }
                }
            }
        }
        // After the last page, a "VIP" user class first creates a case remotely; other classes go
        // straight to the save, passed with a 200 delay and the saving message.
        if (isLastPage) {
            String config = LoginHelper.getConfigByUserClasses(getActivity());
            if (BaseAppActivity.isStrCompare(config, "VIP")) {
                createCaze(order);
            } else {
                hideLoadingIndicator();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveInBoundOrder(order);
                    }
                }, 200, getString(R.string.default_load_save_data));
            }

        } else {
            hideLoadingIndicator();
            // Moves to the next page and requests it, so pages are fetched one after another, each
            // started from the previous callback.
            page++;
            initDownLoadOrder(order, orderId, totalPages);
        }

    }

    private void createCaze(final InOrder order) {
        // The case code and name sent are the same value: the order name followed by the check
        // code from settings.
        String orderName = order.getOrderName() + SettingHelper.getCheckCode(getActivity());
        String name = order.getOrderName() + SettingHelper.getCheckCode(getActivity());
        BaseAppActivity.requestManager.createInOrderCaseId(orderName, name, order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse response = (BaseResponse) data;
                // The success field of the response is kept as the order's case id, and the same
                // order-name-plus-check-code value is stored as its case code.
                String cazeId = response.getSuccess();
                order.setInOrderCazeId(cazeId);
                order.setInOrderCazeCode(order.getOrderName() + SettingHelper.getCheckCode(getActivity()));
                hideLoadingIndicator();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveInBoundOrder(order);
                    }
                }, 200, getString(R.string.default_load_save_data));

            }

            @Override
            public <T> void onRequestError(T data) {
                // On failure the error is shown and no save is made; the lists filled during the
                // download remain until the next download resets them.
                BaseResponse response = (BaseResponse) data;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    // The database write runs at once through inBoundBusiness, in one transaction. The shared
    // lists are cleared only after the call returns, when the save has already read them.
    public void saveInBoundOrder(final InOrder order) {
        // The total summed over all detail pages becomes the order quantity.
        order.setQty(orderQty);
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InBoundActivity.inBoundBusiness.saveInBoundOrder(order, inCases, inOrderLines, inOrderUids);
                } catch (Exception e) {
                    // A failing save only shows a toast asking for the download to be repeated.
                    showToast("下载出错，请重新下载");
                }
            }
        });
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        mAdapter.notifyDataSetChanged();
        orderQty = 0;
        hideLoadingIndicator();
    }


    @OnClick({R.id.inbound_search_back, R.id.inbound_search_edit, R.id.inbound_search_btn})
    public void onClick(View v) {
        // Clicks that follow too quickly after the previous one are ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.inbound_search_back:
                // Leaving the screen reruns the parent's initData and detaches the scanner, so
                // scans no longer reach this fragment.
                getActivity().onBackPressed();
                mInBoundOrderZhiHeFragment.initData();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                break;
            case R.id.inbound_search_btn:
                // Searching requires a logged-in user; without one the login screen opens.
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
        // The back key does the same work as the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderZhiHeFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
