/*
 * Offers a searchable, paged list of outbound orders and downloads a chosen order into local
 * storage. A search from the button or a hardware scan resets the page to 1 and asks for ten
 * orders per page. Pull-up load-more asks for the next page with the same orderCode, and the page
 * index is stepped back when that page comes back empty or fails. Tapping a row starts a chain of
 * callbacks: loadOrderData fetches the order, loadData checks its status and any local copy and
 * then fetches its lines, createCaze and searchCaseId get a case code and case id, and
 * saveOrderData builds and stores the order, case and line records. Leaving through onBack makes
 * the owning order fragment reload its data before the activity goes back.
 */
package com.pelsatra.app.out.zhihe.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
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
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.zhihe.ZhiHeSearchOutOrdersAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The owning ZhiHeOutBoundOrderFragment must be passed in because onBack calls its initData. There
 * is no no-argument constructor, which is what the lint suppression covers.
 */
@SuppressLint("ValidFragment")
public class ZhiHeOutBoundSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.out_bound_search_filter)
    TextView outBoundSearchFilter;
    private ZhiHeSearchOutOrdersAdapter mAdapter;
    private ZhiHeOutBoundSearchFragment mZhiHeOutBoundSearchFragment = null;
    /**
     * Holds the results of every loaded page in order. showData replaces its contents on page 1
     * and appends to it on later pages, and item clicks read the tapped order from it.
     */
    private List<BurgeonOrderResponse.DataBean> mList = new ArrayList<>();
    private ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment;
    /**
     * The scan service is fetched when the fragment is constructed. initScanPresenter then sets
     * this fragment's listener on it.
     */
    public IScanService scanService = ScanServiceControl.getScanService();
    /**
     * Holds the code of the last search from startNetWork or a scan, and onLoadMore reuses it so
     * that further pages follow the same query.
     */
    private String orderCode;
    /**
     * This is the 1-based number of the page requested last.
     */
    private int index = 1;

    public ZhiHeOutBoundSearchFragment(ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment) {
        this.mZhiHeOutBoundOrderFragment = mZhiHeOutBoundOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        // Binding has to come before the init calls, because initData and initListView both use
        // the bound views.
        ButterKnife.bind(this, view);
        mZhiHeOutBoundSearchFragment = this;
        //init
        initData();
        // The text watcher added in initData uses mAdapter, which is created only here. The
        // watcher is safe because no text is set on etSearch between the two calls.
        initListView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        if (Config.getCurrentUser() != null) {
            // The title shows the current user's warehouse code. With no logged-in user it keeps
            // the layout's text.
            outBoundSearchTitle.setText("出库单(" + Config.getCurrentUser().getWarehouseCode() + ")");
        }
        etSearch.requestFocus();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the search text, typed or scanned, clears the shown results and
                // disables pull-to-refresh and load-more. The next startNetWork turns load-more
                // back on.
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

    /**
     * 初始化扫描器
     */
    private void initScanPresenter() {
        /*** 扫描设备监听*/
        scanService.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // setText fires the text watcher first, so the old results are cleared before the
                // new search starts.
                etSearch.setText(result.toUpperCase().trim());
                // A scan searches at once and sets orderCode, so a later load-more pages with
                // the scanned code.
                orderCode = result.toUpperCase().trim();
                startNetWork(orderCode);

            }
        });
    }

    private void initListView() {
        // Both pulls start disabled. Only a search turns load-more on, and nothing here enables
        // refresh, which fits the empty onRefresh.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        mAdapter = new ZhiHeSearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The progress dialog is shown at once. The download itself starts 200 ms later on
                // the main handler, and the callbacks further down the chain close the dialog.
                startProgressDialog("下载中...");
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 列表带有头部，位置需减一
                        loadOrderData(mList.get(position - 1));
                    }
                }, 200);

            }
        });
    }

    /***
     * 下载单据
     * @param dataBean
     */
    private void loadOrderData(final BurgeonOrderResponse.DataBean dataBean) {
        // A null response, or one without an outbound order, ends the chain with a failure toast.
        // Otherwise loadData continues the chain and takes over closing the dialog.
        BaseAppActivity.requestManager.downBgOutBoundOrder(true, dataBean.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BurGeonDownOrderResponse mBurGeonDownOrderResponse = (BurGeonDownOrderResponse) response;
                if (mBurGeonDownOrderResponse != null && mBurGeonDownOrderResponse.getOutboundOrder() != null) {
                    loadData(mBurGeonDownOrderResponse.getOutboundOrder());
                } else {
                    showToast("下载失败");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Error payloads are cast to the same response type so that their error message
                // can be read.
                BurGeonDownOrderResponse mBurGeonDownOrderResponse = (BurGeonDownOrderResponse) error;
                //错误提示
                alertDialogError(mBurGeonDownOrderResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 加载数据 ---> 获取单据明细
     */
    private void loadData(final BurGeonDownOrderResponse.OutboundOrderBean outboundOrder) {
        // The local lookup by order code runs first, but the FINISHED check wins, so a finished
        // order reports completion even if it was downloaded before.
        final OutOrder outOrderByCode = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(outboundOrder.getCode()));
        if (outboundOrder.getStatus().equals("FINISHED")) {
            showDialog("单据已完成发货!");
            stopProgressDialog(null);
        } else if (outOrderByCode != null) {
            stopProgressDialog(null);
            showToast("该单已下载过！");
        } else {//没有下载过，就进行下载
            // This branch runs only when the order is unfinished and not stored locally. The lines
            // are fetched with the device's multi-barcode display setting.
            BaseAppActivity.requestManager.getOutBoundOrderLines(outboundOrder.getId(), false, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), 0, 0, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse = (OutBoundBarcodeListResponse) response;
                    // An empty or missing line list is reported to the user as a finished order.
                    if (mOutBoundBarcodeListResponse != null && mOutBoundBarcodeListResponse.data != null && mOutBoundBarcodeListResponse.data.size() > 0) {
                        // A second local check, by code with type "1", stops a duplicate download
                        // after the lines have arrived.
                        if (BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(outboundOrder.getCode(), "1") != null) {
                            alertDialogSuccess("该单已下载!");
                            stopProgressDialog(null);
                        } else if (LoginHelper.getConfigByUserClasses(getActivity()).equals("UR")) {
                            if (outboundOrder.getOperateQty() > 0) {
                                stopProgressDialog(null);
                                alertDialogError("该单据已经在其他平台或手持机下载收货，如需下载请重置数据在刷新下载!");
                            } else {
                                createCaze(outboundOrder, mOutBoundBarcodeListResponse);
                            }
                        } else {
                            createCaze(outboundOrder, mOutBoundBarcodeListResponse);
                        }
                    } else {
                        alertDialogError("单据已完成发货!");
                        stopProgressDialog(null);
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    OutBoundBarcodeListResponse mOutBoundBarcodeListResponse = (OutBoundBarcodeListResponse) error;
                    //错误提示
                    alertDialogError(mOutBoundBarcodeListResponse.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * 创建箱
     */
    private void createCaze(final BurGeonDownOrderResponse.OutboundOrderBean outboundOrder, final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse) {
        // The dialog text changes for the case step. The dialog stays open through searchCaseId
        // and saveOrderData, and saveOrderData closes it at the end.
        startProgressDialog(getString(R.string.out_bound_order_details_text_2));
        // Asks for a new case code with prefix "OT", tied to this order and its destination
        // warehouse. A blank or null success value ends the chain, with only the dialog being
        // closed.
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outboundOrder.getCode(), outboundOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
                    // The success string is the new case code, and it is used as the case name
                    // from here on.
                    searchCaseId(baseResponse.getSuccess(), outboundOrder, mOutBoundBarcodeListResponse);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * 查询箱id创建箱
     *
     * @param cazeName      箱号名称
     * @param outboundOrder 出库单
     */
    private void searchCaseId(final String cazeName, final BurGeonDownOrderResponse.OutboundOrderBean outboundOrder, final OutBoundBarcodeListResponse mOutBoundBarcodeListResponse) {
        // The case code is passed both as code and as name. The server's success value becomes the
        // case id that saveOrderData stores.
        BaseAppActivity.requestManager.createCaseId(cazeName, cazeName, outboundOrder.getId(), null, null, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                String cazeId = baseResponse.getSuccess();
                //保存箱id
                saveOrderData(cazeId, cazeName, outboundOrder, mOutBoundBarcodeListResponse);

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Without a logged-in user the login screen opens and no search runs.
     */
    private void startNetWork(String code) {
        if (Config.getCurrentUser() != null) {
            lvOrders.setPullLoadEnable(true);
            // A new search always restarts at page 1, so showData replaces the list instead of
            // appending to it.
            index = 1;
            orderCode = code;
            getOutBoundOrderList(index, code);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    public void getOutBoundOrderList(int index, String code) {
        startProgressDialog("搜索中...");
        // Requests page index of the orders matching code, ten orders per page.
        BaseAppActivity.requestManager.queryOutBoundOderBoJunList(true, index, 10, code, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                BurgeonOrderResponse orderResponse = (BurgeonOrderResponse) response;
                // An empty page shows a toast. For a later page it also steps index back, so the
                // next pull asks for the same page again: index 3 with no data becomes 2, and the
                // next onLoadMore requests 3 again.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(orderResponse.getData(), orderResponse)) {
                    showData(orderResponse);
                } else {
                    showToast("根据搜索到0条数据！");
                    lvOrders.stopLoadMore();
                    if (index > 1) {
                        // The parameter index shadows the field, so the field is named explicitly,
                        // while the check reads the page that was actually requested.
                        ZhiHeOutBoundSearchFragment.this.index--;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BurgeonOrderResponse orderResponse = (BurgeonOrderResponse) response;
                //错误提示
                alertDialogError(orderResponse.getError());
                lvOrders.stopLoadMore();
                // A failed request steps back the same way as an empty page, so a retry by pulling
                // again asks for the same page.
                if (index > 1) {
                    ZhiHeOutBoundSearchFragment.this.index--;
                }
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onRefresh() {

    }


    @OnClick({R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all})
    public void onClick(View v) {
        // Taps that SecondClickUtils reports as too fast are ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_search:
                    // orderCode first gets the raw text, but startNetWork overwrites it with the
                    // normalized code, so " ab12 " searches and pages as "AB12".
                    orderCode = etSearch.getText().toString();
                    startNetWork(orderCode.toUpperCase().trim());
                    break;
                case R.id.out_bound_search_back:
                    onBack();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F8 and SysRq start a hardware scan. Only the first press triggers it, so
        // holding the key does not fire repeated scans.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_F8 || event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ) && event.getRepeatCount() == 0) {
            scanService.scanBarcode();
            return true;
        }
        // The back key goes through onBack so that the owning fragment reloads, just like the back
        // view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; an empty or failed page steps it back.
        index++;
        getOutBoundOrderList(index, orderCode);
    }


    private void showData(BurgeonOrderResponse orderResponse) {
        // A page counts as past the end when the requested index exceeds the page the server
        // reports as current. For example, index 3 with currentPage 2 shows the last-page dialog
        // and disables load-more, and the list stays unchanged.
        if (index > orderResponse.getCurrentPage()) {
            showDialog("已经是最后一页!");
            lvOrders.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list and later pages append to it, so the rows keep server order
            // across pages.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(orderResponse.getData());
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }


    /**
     * Builds the local order, its single case and its lines from the server order and the fetched
     * lines, then saves all three and closes the progress dialog.
     */
    private void saveOrderData(String cazeId, String cazeName, BurGeonDownOrderResponse.OutboundOrderBean outboundOrder, OutBoundBarcodeListResponse mOutBoundBarcodeListResponse) {
        //订单title
        final OutOrder outOrder = new OutOrder();
        outOrder.setOrderName(String.valueOf(outboundOrder.getCode()).trim());
        outOrder.setSourceOrderCode(String.valueOf(outboundOrder.getSourceOrderCode()).trim());
        outOrder.setOrderId(String.valueOf(outboundOrder.getId()));
        outOrder.setCreateTime(outboundOrder.getCreated());
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));

        if (outboundOrder.getExpressCompanyName() != null) {
            outOrder.setExpressCompanyName(outboundOrder.getExpressCompanyName().trim());
            outOrder.setExpressCompanyId(outboundOrder.getExpressCompanyId());
        }
        // The destination comes from the warehouse fields when a warehouse code is present, and
        // otherwise from the business-unit fields.
        if (outboundOrder.getToWarehouseCode() != null) {
            outOrder.setToWarehouseCode(outboundOrder.getToWarehouseCode().trim());
            outOrder.setToWarehouseName(String.valueOf(outboundOrder.getToWarehouseName()).trim());
        } else {
            outOrder.setToWarehouseCode(outboundOrder.getToBusinessUnitCode().trim());
            outOrder.setToWarehouseName(String.valueOf(outboundOrder.getToBusinessUnitName()).trim());
        }
        outOrder.setOrderType("17");
        // The overcharge flag follows the allow-exceed setting for a SHOP or WAREHOUSE category.
        // Any other category leaves it unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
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
        outOrder.setLoadState("0");
        outOrder.setReviewState("0");
        //箱子信息
        final OutCase outCase = new OutCase();
        outCase.setOutOrderId(outOrder.getId());
        outCase.setCaseId(cazeId);
        outCase.setCaseName(cazeName);
        outCase.setQty(0);
        outCase.setOperQty(0);
        outCase.setStatus(getString(R.string.default_order_status_new_box));
        // orderQty sums the line quantities, so lines of 2 and 5 give an order quantity of 7. The
        // operated counts on the order, the case and every line start at 0.
        int orderQty = 0;
        //订单明细
        final List<OutOrderLine> orderLines = new ArrayList<>();
        for (OutBoundBarcodeListResponse.DataBean orderLine : mOutBoundBarcodeListResponse.data) {
            orderQty += orderLine.qty;
            OutOrderLine outOrderLine = new OutOrderLine();
            outOrderLine.setOutOrderId(outOrder.getId());
            outOrderLine.setOutCaseId(outCase.getId());
            outOrderLine.setProductId(orderLine.productId);
            outOrderLine.setProductCode(orderLine.getProductCode());
            outOrderLine.setBarcode(orderLine.barcode);
            outOrderLine.setShowBarcode(Config.showBarcodeInfo(orderLine.getBarcode(), orderLine.getSkuSourceCode(), orderLine.getProductCode(), orderLine.getProductName(), orderLine.getProductColorCode(), orderLine.getProductColorName(), orderLine.getProductSizeCode(), orderLine.getProductSizeName()));
            // A multi-barcode is copied only when the line has a non-empty one, while the
            // multi-barcode id is always set to an empty string.
            if (BaseAppActivity.isStrNotEmpty(orderLine.multibarcode)) {
                outOrderLine.setMultiBarcodeCode(orderLine.multibarcode);
            }
            outOrderLine.setSkuName(orderLine.skuName);
            outOrderLine.setMultiBarcodeId("");
            // The boolean unique-code flag is stored as the string "1" or "0".
            if (orderLine.enableUniqueCode) {
                outOrderLine.setEnableUniqueCode("1");
            } else {
                outOrderLine.setEnableUniqueCode("0");
            }
            outOrderLine.setQty(orderLine.qty);
            outOrderLine.setOperQty(0);
            orderLines.add(outOrderLine);
        }
        outOrder.setQty(orderQty);
        outOrder.setOperQty(0);
        // Server status NEW, PROCESSING or FINISHED maps to a local status string. A null or any
        // other value leaves the status unset.
        if (outboundOrder.getStatus() != null) {
            if (outboundOrder.getStatus().equals("NEW")) {
                outOrder.setStatus(getString(R.string.default_order_status_new));
            } else if (outboundOrder.getStatus().equals("PROCESSING")) {
                outOrder.setStatus(getString(R.string.default_order_status_processing));
            } else if (outboundOrder.getStatus().equals("FINISHED")) {
                outOrder.setStatus(getString(R.string.default_order_status_completed));
            }
        }
        // The save runs at once in one transaction, so the rows are written before the toast and
        // the dialog closing below.
        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The case, the order and the lines are saved in that order inside the runnable
                // passed to outBoundBusiness.execute.
                BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                BaseAppActivity.outBoundBusiness.saveOutOrderLines(orderLines);
            }
        });
        showToast("下载成功!");
        // The list is redrawn and the dialog closed after the save call, which ends the download
        // chain.
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);
    }

    private void onBack() {
        // The owning order fragment reloads before the activity goes back, so its list can show
        // orders downloaded here.
        mZhiHeOutBoundOrderFragment.initData(true);
        getActivity().onBackPressed();
    }
}
