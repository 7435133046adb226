/*
 * Lets the user search inbound orders by code, typed or scanned, and download a chosen order and
 * its lines into the local inbound store. A search resets index to 1 and calls
 * getOutBoundOrderList, which feeds showData; load-more asks for the next page while the search
 * text is unchanged. Tapping a row runs status, local-presence and user-class checks. It then
 * chains saveInBoundOrderData, initDownLoadOrder, downLoadDetail and saveInBoundOrderOtherData
 * page by page, and saveInBoundOrder stores everything. The fields page, orderQty, inOrderLines
 * and inCases carry state across these callbacks; the chain clears them at its start and after
 * saving.
 */
package com.pelsatra.app.inbound.no_box;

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
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundNoBoxOrderDetailResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundSearchAdapter;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent fragment comes in through the constructor; back handling calls its initData when
 * leaving this screen.
 */
@SuppressLint("ValidFragment")
public class InBoundNoBoxSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.inbound_search_title)
    TextView inboundSearchTitle;
    @BindView(R.id.inbound_search_edit)
    EditText inboundSearchEdit;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.inbound_search_btn)
    Button inboundSearchBtn;

    private ScanPresenter scanPresenter;
    private InBoundSearchAdapter mAdapter;
    /**
     * Backs the adapter directly, so rows added or cleared here show after notifyDataSetChanged.
     */
    private List<InBoundOrderListResponse.DataBean> mList = new ArrayList<>();
    /**
     * Page number of the order search; onLoadMore advances it and showData compares it with the
     * server's current page.
     */
    int index = 1;
    /**
     * Search text of the last request; onLoadMore compares it with the edit box to choose between
     * the next page and a fresh search.
     */
    String orderName = "";
    /**
     * Detail page being downloaded; set to 1 before a download and raised by one per page fetched.
     */
    private int page = 1;
    private List<InCase> inCases = new ArrayList<>();
    /**
     * Collects the lines from every detail page until saveInBoundOrder stores them.
     */
    private List<InOrderLine> inOrderLines = new ArrayList<>();
    /**
     * Running sum of line quantities over all pages, written to the order when saved.
     */
    private int orderQty = 0;
    private InBoundNoBoxFragment mInBoundNoBoxFragment;

    public InBoundNoBoxSearchFragment(InBoundNoBoxFragment mInBoundNoBoxFragment) {
        this.mInBoundNoBoxFragment = mInBoundNoBoxFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_search_layout, container, false);
        // Binding must come first, because the init methods below read the bound view fields.
        ButterKnife.bind(this, view);
        initView();
        initListView();
        initScanPresenter();
        return view;
    }

    private void initView() {
        inboundSearchTitle.setText(getString(R.string.inbound_order));
        inboundSearchEdit.setHint(getString(R.string.default_input_order));
        // mAdapter is assigned in initListView, which runs right after this, before any text
        // change can fire the watcher.
        inboundSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the shown results and turns off pulling, so old rows never stay
                // under new text; a fresh search turns pulling back on.
                mAdapter.clearAll();
                lvOrders.stopRefresh();
                lvOrders.stopLoadMore();
                lvOrders.setPullLoadEnable(false);
                lvOrders.setPullRefreshEnable(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initListView() {
        // Pulling stays off until a search starts; refresh is never enabled in this class.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        mAdapter = new InBoundSearchAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        lvOrders.setAdapter(mAdapter);

        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                // The progress dialog goes up first, and the checks run 200 ms later on the main
                // handler.
                startProgressDialog(getString(R.string.default_load_download_2));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the list view has a header row, so positions are shifted by one
                        final InBoundOrderListResponse.DataBean data = mList.get(i - 1);
                        // Rows without an id fall to the failure message. A FINISHED row is
                        // refused, and so is an order already stored locally (error text 2 when
                        // its type is "0", else text 3). For user class "UR" a row with operateQty
                        // above 0 is refused; every other row is downloaded.
                        if (data != null && data.getId() != null && !data.getId().isEmpty()) {
                            if (data.getStatus().equals("FINISHED")) {
                                alertDialogError(getString(R.string.inbound_nobox_search_error_text_1));
                                stopProgressDialog(null);
                            } else {
                                InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderByCode(String.valueOf(data.getCode()));
                                if (inOrder != null) {
                                    if(inOrder.getOrderType().equals("0")){
                                        alertDialogError(getString(R.string.inbound_nobox_search_error_text_2));
                                    }else {
                                        alertDialogError(getString(R.string.inbound_nobox_search_error_text_3));
                                    }
                                    stopProgressDialog(null);
                                } else {
                                    if (LoginHelper.getConfigByUserClasses(getActivity()).equals("UR")) {
                                        if (data.getOperateQty() > 0) {
                                            stopProgressDialog(null);
                                            alertDialogError(getString(R.string.inbound_nobox_search_error_text_4));
                                        } else {
                                            // downloadInBoundOrder closes this progress dialog
                                            // itself, so no stop call is needed on this path.
                                            downloadInBoundOrder(data);
                                        }
                                    } else {
                                        downloadInBoundOrder(data);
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
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String decodeResult) {
                // The sound plays on every decode; only a non-empty result fills the box and
                // searches. Setting the text fires the watcher, which clears the list before the
                // new request.
                PlaySoundPoolUtils.play(1);
                if (!decodeResult.isEmpty()) {
                    inboundSearchEdit.setText(decodeResult);
                    startNetWork();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a barcode scan, whose result arrives in OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: after a search for "A" (index 1), load-more with "A" still in the box asks for
        // page 2; if the box now reads "B", it restarts at page 1 and remembers "B".
        String searchText = inboundSearchEdit.getText().toString();
        if (orderName.equals(searchText)) {
            index = index + 1;
            getOutBoundOrderList(index, searchText);
        } else {
            index = 1;
            orderName = searchText;
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(index, searchText);
        }
    }

    @OnClick({R.id.inbound_search_back, R.id.inbound_search_btn, R.id.inbound_search_download_all})
    public void onClick(View view) {
        // Extra fast-click guard on top of the binder's debounce; a rejected click does nothing.
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.inbound_search_back:
                // Leaving reloads the parent's data and resets the scanner, whose listener is
                // removed so later scans no longer reach this fragment. onKeyDown repeats this for
                // the hardware back key.
                getActivity().onBackPressed();
                mInBoundNoBoxFragment.initData();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                break;
            case R.id.inbound_search_btn:
                // Searching needs a logged-in user; otherwise the login screen opens.
                if (Config.getCurrentUser() != null) {
                    startNetWork();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    private void startNetWork() {
        if (Config.getCurrentUser() != null) {
            String name = inboundSearchEdit.getText().toString();
            // Remembers the text so onLoadMore continues this search instead of restarting.
            orderName = name;
            lvOrders.setPullLoadEnable(true);
            index = 1;
            getOutBoundOrderList(index, name);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * The index parameter only builds the request; showData reads the field, which callers set to
     * the same value first.
     */
    public void getOutBoundOrderList(final int index, String code) {
        startProgressDialog(getString(R.string.default_load_searching));
        // Asks for 10 orders per page, passing the user's include-purchase-orders setting.
        BaseAppActivity.requestManager.queryInBoundOderList(true, index, 10, code, LoginHelper.getIncludePurchaseOrders(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundOrderListResponse mInBoundOrderListResponse = (InBoundOrderListResponse) result;
                // An empty or missing data list shows a toast and leaves the list as it was.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mInBoundOrderListResponse.getData(), mInBoundOrderListResponse)) {
                    showData(mInBoundOrderListResponse);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                InBoundOrderListResponse mInBoundOrderListResponse = (InBoundOrderListResponse) result;
                alertDialogError(mInBoundOrderListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(InBoundOrderListResponse mInBoundOrderListResponse) {
        // A requested page beyond the server's current page means the list is exhausted. Example:
        // index 3 with currentPage 2 shows the last-page dialog, turns off load-more and keeps the
        // rows.
        if (index > mInBoundOrderListResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list; later pages append to it.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(mInBoundOrderListResponse.getData());
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }

    private void downloadInBoundOrder(final InBoundOrderListResponse.DataBean data) {
        // Swaps the progress dialog for the loading indicator and restarts page counting before
        // the chain begins.
        stopProgressDialog(null);
        showLoadingIndicator("下载中...");
        page = 1;
        saveInBoundOrderData(data);
    }

    private void initDownLoadOrder(final InOrder inOrder, final String orderId, final int TotalPages) {
        // saveInBoundOrderData passes 0 for TotalPages, so the first text reads page 1 over 0;
        // later calls pass the total from the detail response.
        showLoadingIndicator(getString(R.string.default_load_download_2) + page + "/" + TotalPages + ")...");
        BaseAppActivity.requestManager.downloadInBoundOrderDetail(orderId, page, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final InBoundBarcodeListResponse mInBoundBarcodeListResponse = (InBoundBarcodeListResponse) result;
                // Barcode data for the order stops the download with error text 5; only an empty
                // result goes on to the detail request.
                if (mInBoundBarcodeListResponse.getData() != null && mInBoundBarcodeListResponse.getData().size() > 0) {
                    alertDialogError(getString(R.string.inbound_nobox_search_error_text_5));
                    hideLoadingIndicator();
                } else {
                    downLoadDetail(inOrder, orderId);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                InBoundBarcodeListResponse mInBoundBarcodeListResponse = (InBoundBarcodeListResponse) result;
                alertDialogError(mInBoundBarcodeListResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void downLoadDetail(final InOrder inOrder, final String orderId) {
        BaseAppActivity.requestManager.downloadInBoundNoBoxOrderDetail(orderId, page, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final InBoundNoBoxOrderDetailResponse mInBoundNoBoxOrderDetailResponse = (InBoundNoBoxOrderDetailResponse) result;
                if (mInBoundNoBoxOrderDetailResponse.getData() != null && mInBoundNoBoxOrderDetailResponse.getData().size() > 0) {
                    // The last page sets the flag that triggers saving. Example: with 3 total
                    // pages, pages 1 and 2 loop back for more and page 3 saves.
                    if (mInBoundNoBoxOrderDetailResponse.getCurrentPage() == mInBoundNoBoxOrderDetailResponse.getTotalPages()) {
                        saveInBoundOrderOtherData(inOrder, mInBoundNoBoxOrderDetailResponse.getData(), orderId, true, mInBoundNoBoxOrderDetailResponse.getTotalPages());
                    } else {
                        saveInBoundOrderOtherData(inOrder, mInBoundNoBoxOrderDetailResponse.getData(), orderId, false, mInBoundNoBoxOrderDetailResponse.getTotalPages());
                    }
                } else {
                    // An empty page ends the chain; lines gathered so far stay until the next
                    // download clears them.
                    alertDialogError(getString(R.string.inbound_nobox_search_error_text_6));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                InBoundNoBoxOrderDetailResponse mInBoundNoBoxOrderDetailResponse = (InBoundNoBoxOrderDetailResponse) result;
                alertDialogError(mInBoundNoBoxOrderDetailResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Builds the local order from the list row; nothing is stored until saveInBoundOrder.
     */
    private void saveInBoundOrderData(InBoundOrderListResponse.DataBean data) {
        final InOrder inOrder = new InOrder();
        inOrder.setOrderId(data.getId());
        inOrder.setOrderName(data.getCode());
        inOrder.setSourceOrderCode(data.getSourceOrderCode());
        // The warehouse name column holds the code, as for the other inbound orders: the local
        // list and the case code request match it against the logged-in warehouse code.
        inOrder.setToWarehouseName(data.getToWarehouseCode());
        inOrder.setToWarehouseCode(data.getToWarehouseCode());
        inOrder.setIsOrderClasses("TY");
        // A row with a source warehouse name uses the warehouse pair; otherwise the business unit
        // code and name fill those columns.
        if (data.getFromWarehouseName() != null) {
            inOrder.setFromWarehouseCode(data.getFromWarehouseCode());
            inOrder.setFromWarehouseName(data.getFromWarehouseName());
        } else {
            inOrder.setFromWarehouseCode(data.getFromBusinessUnitCode());
            inOrder.setFromWarehouseName(data.getFromBusinessUnitName());
        }
        inOrder.setCreateTime(data.getCreated());
        inOrder.setOperQty(0);
        inOrder.setOrderWay("2");

        // SHOP follows the boolean shop setting. WAREHOUSE treats "false" or "FALSE" as not
        // allowed and any other value as allowed. Other categories leave the flag unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            if (LoginHelper.getShopInboundAllowExceed(getActivity())) {
                inOrder.setIsOvercharge("1");
            } else {
                inOrder.setIsOvercharge("0");
            }
        } else {
            if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
                String inboundAllowExceed = LoginHelper.getInboundAllowExceed(getActivity());
                if (inboundAllowExceed.equals("false") || inboundAllowExceed.equals("FALSE")) {
                    inOrder.setIsOvercharge("0");
                } else {
                    inOrder.setIsOvercharge("1");
                }
            }
        }
        String shopInboundModel = LoginHelper.getShopInboundModel(getActivity());
        // Each known model maps to order type "0", "1" or "2"; any other value leaves the type
        // unset.
        switch (shopInboundModel) {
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

        // Server status maps to "0", "1" or "2"; other statuses leave it unset.
        switch (data.getStatus()) {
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

        // Clears what a previous download left, so its lines and total don't mix into this order.
        inCases.clear();
        inOrderLines.clear();
        orderQty = 0;
        // Hidden here; initDownLoadOrder shows the indicator again with page progress.
        hideLoadingIndicator();
        // pre-boxed inbound orders cannot be handled without boxes
        if ("PREBOXING".equals(shopInboundModel)) {
            alertDialogError(getString(R.string.inbound_nobox_search_error_text_7));
        } else {
            initDownLoadOrder(inOrder, data.getId(), 0);
        }
    }

    private void saveInBoundOrderOtherData(final InOrder inOrder, List<InBoundNoBoxOrderDetailResponse.DataBean> data, final String orderId, boolean flagPage, int totalPages) {
        for (InBoundNoBoxOrderDetailResponse.DataBean orderLineBean : data) {
            // Quantities add up across pages, so orderQty holds the whole order's total by the
            // last page.
            orderQty += orderLineBean.getQty();
            InOrderLine orderLine = new InOrderLine();
            orderLine.setInOrderId(inOrder.getId());
            orderLine.setInCaseId("");
            orderLine.setSkuName(orderLineBean.getSkuName());
            orderLine.setSkuId(orderLineBean.getSkuId());
            orderLine.setBarcode(orderLineBean.getBarcode());
            orderLine.setProductCode(orderLineBean.getProductCode());
            // The boolean unique-code flag is stored as "1" or "0".
            if (orderLineBean.isEnableUniqueCode()) {
                orderLine.setEnableUniqueCode("1");
            } else {
                orderLine.setEnableUniqueCode("0");
            }
            orderLine.setMultiBarcodeId("");
            orderLine.setOperQty(0);
            orderLine.setQty(orderLineBean.getQty());
            inOrderLines.add(orderLine);
        }
        if (flagPage) {
            hideLoadingIndicator();
            // On the last page, the save runs 200 ms after the saving message appears.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveInBoundOrder(inOrder);
                }
            }, 200, getString(R.string.default_load_save_data));
        } else {
            hideLoadingIndicator();
            // Otherwise the next page is fetched, keeping the total page count for the progress
            // text.
            page = page + 1;
            initDownLoadOrder(inOrder, orderId, totalPages);
        }
    }

    public void saveInBoundOrder(final InOrder inOrder) {
        // Stores the total gathered from all pages, then saves the order and its lines at once in
        // one transaction.
        inOrder.setQty(orderQty);
        // The order and the full line list go to inBoundBusiness.execute as one Runnable.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.saveInBoundOrder(inOrder, inOrderLines);
            }
        });
        // The list is cleared only after the save has written it.
        inCases.clear();
        inOrderLines.clear();
        // Refreshes the search list; mList itself is unchanged by the save.
        mAdapter.notifyDataSetChanged();
        orderQty = 0;
        hideLoadingIndicator();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key leaves just like the back view and returns true to consume the
        // event; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().onBackPressed();
                mInBoundNoBoxFragment.initData();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
