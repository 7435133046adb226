/*
 * Shows a paged, searchable list of outbound orders of certain sub-types and downloads a chosen
 * order into local storage. On creation it binds the views and sets up the list and scanner. It
 * then fetches the "OT" order sub-types, keeps the ids of LOSS, OTHER and SG in typeId, and closes
 * if none are found. A search starts from the search button, a scan or the sub-type load; it
 * resets paging to page 1, and onLoadMore fetches later pages with the same code. Tapping a row
 * checks the order against local data and fetches its barcode lines. It then builds an OutOrder,
 * gets a case code and a case id from the server, and saves the order, case and lines.
 */
package com.pelsatra.app.out;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.OrderSubTypeResponse;
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.order.OutOtherOrderFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes the parent fragment,
 * which onBack uses to refresh it.
 */
@SuppressLint("ValidFragment")
public class OutOtherOrderSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.out_bound_search_filter)
    TextView outBoundSearchFilter;
    private OutOtherOrderSearchFragment mOutBoundSearchFragment = null;
    /**
     * Rows behind mAdapter; showData clears it for page 1 and appends later pages.
     */
    private List<OutBoundOrderListResponse.DataBean> mList = new ArrayList<>();
    private SearchOutOrdersAdapter mAdapter;
    /**
     * Scanner service taken when the fragment is built; initScanPresenter attaches this screen's
     * listener and onBack removes it.
     */
    public IScanService scanService = ScanServiceControl.getScanService();
    private OutOtherOrderFragment mOutOtherOrderFragment = null;
    /**
     * Sub-type ids sent with every order-list request; only initType fills it, and it clears the
     * list first.
     */
    private List<String> typeId = new ArrayList<>();

    public OutOtherOrderSearchFragment(OutOtherOrderFragment mOutOtherOrderFragment) {
        this.mOutOtherOrderFragment = mOutOtherOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_search_layout, container, false);

        // Views are bound before the init calls because initData and initListView write to the
        // bound fields. initType runs last because its callback can start a search that fills
        // mList through the adapter built in initListView.
        ButterKnife.bind(this, view);
        mOutBoundSearchFragment = this;
        initData();
        initListView();
        initScanPresenter();
        initType();
        return view;
    }


    private void initType(){
        // The callback stops this dialog on every outcome.
        startProgressDialog("搜索中...");
        typeId.clear();
        // Sub-types are requested under "OT". Only ids whose code is LOSS, OTHER or SG are kept,
        // other codes are passed over, and each matching entry adds its id.
        BaseAppActivity.requestManager.checkOrderTypeId("OT", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OrderSubTypeResponse response = (OrderSubTypeResponse) result;
                stopProgressDialog(null);
                if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    for (OrderSubTypeResponse.DataBean dataBean : response.getData()) {
                        String code = dataBean.getCode();
                        switch (code) {
                            case "LOSS":
                                typeId.add(dataBean.getId());//接收数据
                                break;
                            case "OTHER":
                                typeId.add(dataBean.getId());//接收数据
                                break;
                            case "SG":
                                typeId.add(dataBean.getId());//接收数据
                                break;
                        }
                    }
                    if (typeId.size() > 0) {//加载数据
                        // With at least one kept id, the first search runs at once with an empty
                        // code.
                        startNetWork("");
                    } else {
                        // With no kept id, the screen reports the missing types and closes through
                        // onBack.
                        PlaySoundPoolUtils.playErrorSound();
                        alertDialogError("请先维护单据类型");
                        onBack();
                    }
                } else {
                    // A null response or an empty sub-type list ends the same way as having no
                    // matching code.
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError("请先维护单据类型");
                    onBack();
                }


            }

            // On failure the screen shows an error and closes, as with an empty response.
            @Override
            public <T> void onRequestError(T result) {
                stopProgressDialog(null);
                PlaySoundPoolUtils.playErrorSound();
                alertDialogError(((OrderSubTypeResponse) result).getError());
                onBack();
            }
        });


    }


    private void initData() {
        // The title shows the warehouse code only when a user is logged in.
        if (Config.getCurrentUser() != null)
            outBoundSearchTitle.setText("出库单(" + Config.getCurrentUser().getWarehouseCode() + ")");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit empties the list and turns off pull-to-refresh and load-more, including
                // the setText after a scan. startNetWork turns load-more back on for the next
                // search.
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

    private void initScanPresenter() {
        scanService.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // setText runs first, so its watcher clears the old rows. The same upper-cased,
                // trimmed code then starts a search from page 1.
                etSearch.setText(barcode.toUpperCase().trim());
                startNetWork(barcode.toUpperCase().trim());
            }
        });
    }

    private void initListView() {
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        // The adapter shares mList, so changes to mList appear after notifyDataSetChanged. The
        // last argument is 14, the order type saveOrderData stores.
        mAdapter = new SearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness, 14);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                startProgressDialog("下载中...");
                // The progress dialog appears first, and the load starts 200 ms later on the main
                // handler.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A row's position is one ahead of its mList index: position 1 loads
                        // mList.get(0).
                        loadData(mList.get(position - 1));
                    }
                }, 200);
            }
        });
    }

    /**
     * An order is skipped if its status is FINISHED, or if a local order with the same source code
     * already exists. Otherwise its barcode lines are fetched. An empty line list is taken to mean
     * the order is already shipped. A second local check on the order code with this screen's
     * order type 14 runs before saving.
     */
    private void loadData(final OutBoundOrderListResponse.DataBean dataBean) {
        // String.valueOf turns a null source code into the text "null" before the lookup.
        final OutOrder outOrderByCode = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(dataBean.sourceOrderCode));
        // A FINISHED statusCode stops here, before any local or network check.
        if (dataBean.statusCode.equals("FINISHED")) {
            showDialog("单据已完成发货!");
            stopProgressDialog(null);
        } else {
            if (outOrderByCode != null) {
                stopProgressDialog(null);
                showToast("该单已下载过！");
            } else {
                // The lines are fetched by the order's id, passing the handset's multi-barcode
                // setting.
                BaseAppActivity.requestManager.getOutBoundOrderLines(dataBean.id, false, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), 0, 0,
                        new RequestManager.RequestCallback() {
                            @Override
                            public <T> void onRequestResult(T result) {

                                OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) result;

                                if (response != null && response.data != null && response.data.size() >0) {
                                    if (BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(dataBean.code, "14") != null) {
                                        alertDialogSuccess("该单已下载!");
                                        stopProgressDialog(null);
                                    } else {
                                        saveOrderData(dataBean, response);
                                    }

                                } else {
                                    alertDialogError("单据已完成发货!");
                                    stopProgressDialog(null);
                                }
                            }

                            @Override
                            public <T> void onRequestError(T result) {
                                // On error the result is still read as a barcode-list response so
                                // its error text can be shown.
                                OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) result;
                                alertDialogError(response.getError());
                                stopProgressDialog(null);
                            }
                        });
            }
        }
    }


    /**
     * Paging state: orderCode is the code of the current search, and index is the last page
     * requested, starting at 1.
     */
    private String orderCode;
    private int index = 1;
    /**
     * These three filters stay null here and are passed unchanged to every list request.
     */
    private String toWarehouseId = null;
    private String strDate = null;
    private String endDate = null;

    /**
     * Starts a new search from page 1 and enables load-more. With no logged-in user it opens the
     * login screen instead.
     */
    private void startNetWork(String strCode) {
        if (Config.getCurrentUser() != null) {
            lvOrders.setPullLoadEnable(true);
            index = 1;
            orderCode = strCode;
            getOutBoundOrderList(index, strCode);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Requests page index with 10 orders per page. Inside the callbacks, index is this parameter,
     * the page asked for. The decrement writes the field through the qualified name, so a failed
     * page 3 sets the field back to 2.
     */
    public void getOutBoundOrderList(int index, String strCode) {
        startProgressDialog("搜索中...");

        BaseAppActivity.requestManager.getOutBoundOrderListByType(true, index, 10, strCode, toWarehouseId, strDate, endDate,typeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {

                stopProgressDialog(null);
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                // If the response or its data is empty, a toast is shown and the list stays as
                // it was. A load-more request is ended and its page index stepped back.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    showData(response);
                } else {
                    showToast("根据搜索到0条数据！");
                    lvOrders.stopLoadMore();
                    if (index > 1) {
                        OutOtherOrderSearchFragment.this.index--;
                    }
                }

            }

            @Override
            public <T> void onRequestError(T result) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                alertDialogError(response.getError());
                // An error also ends load-more and steps the page back, so the next load-more asks
                // for the same page again.
                lvOrders.stopLoadMore();
                if (index > 1) {
                    OutOtherOrderSearchFragment.this.index--;
                }
                stopProgressDialog(null);
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Loads the next page using orderCode, the search code of the last search started.
     */
    @Override
    public void onLoadMore() {
        // index is raised before the request; a failed or empty page lowers it again in
        // getOutBoundOrderList.
        index++;
        getOutBoundOrderList(index, orderCode);
    }

    private void showData(OutBoundOrderListResponse response) {

        // A requested page past the server's current page means the end was reached. For example,
        // asking for page 3 and getting currentPage 2 shows the last-page dialog and disables
        // load-more, leaving mList unchanged and index at 3.
        if (index > response.getCurrentPage()) {
            showDialog("已经是最后一页!");
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list; later pages are appended.
            if (index == 1) {
                mList.clear();
            }
            for (OutBoundOrderListResponse.DataBean dataBean : response.getData()) {
                // Rows whose status is FINISHED are left out; rows with a null status are kept.
                if (!"FINISHED".equals(dataBean.status)) {
                    mList.add(dataBean);
                }
            }
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();

        }
    }



    /**
     * Copies the row's header fields into a new OutOrder and passes it to createBox; nothing is
     * saved here.
     */
    private void saveOrderData(OutBoundOrderListResponse.DataBean dataBean, final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse) {

        final OutOrder outOrder = new OutOrder();
        // String.valueOf turns a null code or source code into "null" rather than failing on trim.
        outOrder.setOrderName(String.valueOf(dataBean.code).trim());
        outOrder.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode).trim());
        outOrder.setOrderId(String.valueOf(dataBean.id));
        outOrder.setCreateTime(dataBean.created);
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        // The express company fields are set only when the name is present.
        if (dataBean.expressCompanyName != null) {
            outOrder.setExpressCompanyName(dataBean.expressCompanyName.trim());
            outOrder.setExpressCompanyId(dataBean.expressCompanyId);
        }
        // A row with a destination warehouse code uses the warehouse fields; otherwise the
        // business-unit fields fill the same destination fields.
        if (dataBean.toWarehouseCode != null) {
            outOrder.setToWarehouseCode(dataBean.toWarehouseCode.trim());

            outOrder.setToWarehouseId(dataBean.toWarehouseId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toWarehouseName).trim());


        } else {
            outOrder.setToWarehouseCode(dataBean.toBusinessUnitCode.trim());
            outOrder.setToWarehouseId(dataBean.toBusinessUnitId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName).trim());
        }

        // Order type "14" is the value that loadData's second duplicate check searches for.
        outOrder.setOrderType(String.valueOf(14));

        // The overcharge flag follows the shop setting for SHOP and the outbound setting for
        // WAREHOUSE. For any other category code it stays unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            //门店设置 是否允许超出结单
            if (LoginHelper.getShopOutboundAllowExceed(getActivity())) {
                outOrder.setIsOvercharge("1");
            } else {
                outOrder.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            if (LoginHelper.getOutboundAllowExceed(getActivity())) {
                outOrder.setIsOvercharge("1");
            } else {
                outOrder.setIsOvercharge("0");
            }

        }

        createBox(dataBean, mOutBoundBarcodeListResponse, outOrder);


    }

    /**
     * Asks the server for a case code for this order and destination. A non-empty code goes on to
     * searchCaseId as the case name; an empty one only stops the dialog, without a message.
     */
    private void createBox(final OutBoundOrderListResponse.DataBean dataBean, final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse, final OutOrder outOrder) {
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outOrder.getOrderName(), outOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final BaseResponse response = (BaseResponse) result;

                if (response.getSuccess() != null && !response.getSuccess().isEmpty()) {
                    searchCaseId(outOrder, response.getSuccess(), dataBean, mOutBoundBarcodeListResponse);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });


    }


    /**
     * Builds one empty case and one line per barcode. The order quantity is the sum of the line
     * quantities; for example, lines of 3 and 5 give an order quantity of 8. All three records are
     * saved in one transaction through outBoundBusiness.execute.
     */
    private void searchCaseId(final OutOrder outOrder, final String caseName,
                              final OutBoundOrderListResponse.DataBean dataBean, final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse) {


        // The case code is sent as both of the first two arguments, with the order id; the
        // returned success text becomes the local case id.
        BaseAppActivity.requestManager.createCaseId(caseName, caseName, outOrder.getOrderId(), null, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T result) {

                final BaseResponse response = (BaseResponse) result;

                final OutCase outCase = new OutCase();
                outCase.setOutOrderId(outOrder.getId());
                outCase.setCaseId(response.getSuccess());
                outCase.setCaseName(caseName);
                // The case starts with a quantity and an operated quantity of 0.
                outCase.setQty(0);
                outCase.setOperQty(0);
                outCase.setStatus(getString(R.string.default_order_status_new_box));
                final List<OutOrderLine> outOrderLines = new ArrayList<>();
                int allQty = 0;
                for (OutBoundBarcodeListResponse.DataBean mDataBean : mOutBoundBarcodeListResponse.data) {
                    allQty += mDataBean.qty;
                    OutOrderLine outOrderLine = new OutOrderLine();
                    outOrderLine.setOutOrderId(outOrder.getId());
                    outOrderLine.setProductId(mDataBean.productId);
                    outOrderLine.setBarcode(mDataBean.barcode);

                    if (BaseAppActivity.isStrNotEmpty(mDataBean.multibarcode)) {
                        outOrderLine.setMultiBarcodeCode(mDataBean.multibarcode);
                    }
                    outOrderLine.setSkuName(mDataBean.skuName);
                    outOrderLine.setMultiBarcodeId("");
                    // The flag is stored as text: true gives "1", false gives "0".
                    if (mDataBean.enableUniqueCode) {
                        outOrderLine.setEnableUniqueCode("1");
                    } else {
                        outOrderLine.setEnableUniqueCode("0");
                    }
                    outOrderLine.setQty(mDataBean.qty);
                    outOrderLine.setOperQty(0);
                    outOrderLine.setSkuSuit(mDataBean.skuSuit);

                    // skuIsAcc is stored as a number the other way round: true gives 0, false
                    // gives 1.
                    if (mDataBean.skuIsAcc) {
                        outOrderLine.setSkuIsAcc(0);
                    } else {
                        outOrderLine.setSkuIsAcc(1);
                    }
                    outOrderLine.setSkuAccCategory(mDataBean.skuAccCategory);
                    outOrderLines.add(outOrderLine);
                }
                outOrder.setQty(allQty);
                outOrder.setOperQty(0);
                // NEW, PROCESSING and FINISHED map to display labels; any other status, or null,
                // leaves the order's status unset.
                if (dataBean.status != null) {
                    if (dataBean.status.equals("NEW")) {
                        outOrder.setStatus("新单");
                    } else if (dataBean.status.equals("PROCESSING")) {
                        outOrder.setStatus("处理中");
                    } else if (dataBean.status.equals("FINISHED")) {
                        outOrder.setStatus("已完成");
                    }
                }
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {

                    @Override
                    public void run() {

                        BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                        BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                        BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);

                    }
                });
                // This toast and the dialog dismissal run only after the save has finished.
                showToast("下载成功!");
                // mList is not changed here; this only redraws the rows.
                mAdapter.notifyDataSetChanged();
                stopProgressDialog(null);
            }


            @Override
            public <T> void onRequestError(T result) {
                final BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });


    }

    /**
     * The scanner listener is removed so later scans no longer reach this screen. The parent
     * fragment then reloads its data, and the activity handles back.
     */
    private void onBack() {
        scanService.removeListener();
        mOutOtherOrderFragment.initData();
        getActivity().onBackPressed();

    }

    @OnClick({R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all, R.id.out_bound_search_filter})
    public void onClick(View view) {
        // isFastClick filters quick repeated taps, on top of the debouncing listener set in the
        // binder.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_search_back:
                    onBack();
                    break;
                case R.id.btn_search:
                    // orderCode first holds the raw text. startNetWork then overwrites it with the
                    // upper-cased, trimmed code that onLoadMore reuses.
                    orderCode = etSearch.getText().toString();
                    startNetWork(orderCode.toUpperCase().trim());
                    break;
                case R.id.btn_download_all:

                    break;

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // scanner trigger keys
        if ((event.getKeyCode() == KeyEvent.KEYCODE_F8 || event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ)
                && event.getRepeatCount() == 0) {
            // Requiring a repeat count of 0 makes a held key start one scan, not one per repeat.
            scanService.scanBarcode();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen through onBack, and returning true reports the key as
            // handled.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
