/*
 * Lets the user find outbound delivery orders by a typed or scanned code, lists the unfinished
 * ones ten per page, and turns a chosen order into a local outbound order. Searching runs through
 * startNetWork and getOutBoundOrderList, with index as the page counter that onLoadMore advances
 * and failed loads roll back. Picking an item confirms or picks a target warehouse, then
 * selectSuccess starts a callback chain. The chain fetches every order-line page, creates a remote
 * outbound order, a case code and a case id in turn, and saveOrderData stores the order, its case
 * and its products through outBoundBusiness. Each remote step starts the next one only from its
 * result callback, and on an error callback shows the error and stops the progress dialog.
 */
package com.pelsatra.app.out.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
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
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.data.response.OutboundDeliveryOrderLinesResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ValidFragment lint check is suppressed because this fragment is built through a constructor
 * with arguments, not the no-argument form the framework uses when it re-creates fragments.
 */
@SuppressLint("ValidFragment")
public class OutBoundSearchOutFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set to this in onCreateView; anonymous callbacks use it, because inside them this means the
     * callback object.
     */
    private OutBoundSearchOutFragment mOutBoundSearchOutFragment = null;


    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.out_bound_search_filter)
    TextView outBoundSearchFilter;

    /**
     * Rows shown by mAdapter, holding only orders whose status is not FINISHED; showData clears it
     * when page 1 loads.
     */
    private List<OutBoundDeliveryOrderResponse.DataBean> mList = new ArrayList<OutBoundDeliveryOrderResponse.DataBean>();
    private SearchOutOrdersOutAdapter mAdapter;
    public IScanService scanService = ScanServiceControl.getScanService();

    /**
     * Keyword of the last search, which onLoadMore reuses to fetch further pages of the same
     * query.
     */
    private String orderCode;
    private OutBoundOrderOutFragment mOutBoundOrderOutFragment = null;
    /**
     * Page number of order lines being fetched, starting from 1; selectSuccess resets it to 0 and
     * loadOrderLines increments it before each request.
     */
    private int number = 0;

    /**
     * Collects order lines across all fetched pages until the last page is reached.
     */
    private List<OutboundDeliveryOrderLinesResponse.DataBean> outboundDeliveryOrderLineBizList = new ArrayList<>();
    private String toWarehouseId = null;
    private String strDate = null;
    private String endDate = null;


    /**
     * Chooses the order type in saveOrderData: 0 gives "10", 1 gives "11", and any other value
     * falls back to "10".
     */
    private int dealers;

    /**
     * The parent fragment may be null; onBack checks for that before asking it to reload.
     */
    public OutBoundSearchOutFragment(OutBoundOrderOutFragment mOutBoundOrderOutFragment, int dealers) {
        this.mOutBoundOrderOutFragment = mOutBoundOrderOutFragment;
        this.dealers = dealers;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        // Views must be bound before the init methods run, because each of them uses the bound
        // fields.
        ButterKnife.bind(this, view);
        mOutBoundSearchOutFragment = this;
        initData();
        initListView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        if (Config.getCurrentUser() != null) {
            outBoundSearchTitle.setText(Config.getCurrentUser().getWarehouseCode());
        }


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit empties the shown results and turns off pulling, so rows from an
                // earlier query are never shown next to new text. It uses mAdapter, which
                // initListView creates.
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
            public void OnFinish(final String barcode) {
                // setText fires the text watcher, which clears the list before the search for the
                // scanned code starts.
                etSearch.setText(barcode.toUpperCase().trim());
                orderCode = barcode.toUpperCase().trim();
                startNetWork(barcode.toUpperCase().trim());
            }
        });
    }

    private void initListView() {
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        // Later code changes mList and then calls notifyDataSetChanged on this adapter.
        mAdapter = new SearchOutOrdersOutAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Item positions are offset by one from mList, so a click at position 1 opens
                // mList entry 0; the work runs 200 ms later on the main handler.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    public void run() {
                        selectWarehouse(mList.get(position - 1));
                    }
                }, 200);
            }
        });
    }

    private void selectWarehouse(final OutBoundDeliveryOrderResponse.DataBean dataBean) {

        // When the order already names its target warehouse by code and name, the user only
        // confirms it; otherwise a warehouse picker fragment opens, given this fragment and the
        // order.
        if (BaseAppActivity.isStrNotEmpty(dataBean.getToWarehouseCode()) && BaseAppActivity.isStrNotEmpty(dataBean.getToWarehouseName())) {
            Config.showDiaLog(getActivity(), getString(R.string.out_bound_search_text_1) + dataBean.getToWarehouseCode() + "(" + dataBean.getToWarehouseName() + ")", new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    dialog.dismiss();
                    // Builds the warehouse bean from the order's own target fields, matching what
                    // the picker path supplies to selectSuccess.
                    WareHouseIDResponse.DataBean warehouseDataBean = new WareHouseIDResponse.DataBean();
                    warehouseDataBean.name = dataBean.getToWarehouseName();
                    warehouseDataBean.code = dataBean.getToWarehouseCode();
                    warehouseDataBean.id = dataBean.getToWarehouseId();
                    selectSuccess(dataBean, warehouseDataBean);
                }

                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            add(getActivity(), new OutBoundSelectWarehouseFragment(mOutBoundSearchOutFragment, dataBean), true);
        }
    }

    public void selectSuccess(OutBoundDeliveryOrderResponse.DataBean dataBean, WareHouseIDResponse.DataBean warehouseDataBean) {
        // Resets the page counter and the collected lines, so a second import starts from page 1
        // with an empty list.
        startProgressDialog(getString(R.string.default_load_creating));
        number = 0;
        outboundDeliveryOrderLineBizList.clear();
        loadOrderLines(dataBean, warehouseDataBean);
    }

    private void loadOrderLines(final OutBoundDeliveryOrderResponse.DataBean dataBean, final WareHouseIDResponse.DataBean warehouseDataBean) {
        number++;
        getDeliveryOrderLines(dataBean, warehouseDataBean);
    }

    private void getDeliveryOrderLines(final OutBoundDeliveryOrderResponse.DataBean dataBean, final WareHouseIDResponse.DataBean warehouseDataBean) {
        // 查询出库单订单明细
        BaseAppActivity.requestManager.getOutboundDeliveryOrderList(dataBean.getId(), true, number, 1000, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutboundDeliveryOrderLinesResponse outboundDeliveryOrderLinesResponse = (OutboundDeliveryOrderLinesResponse) result;
                if (outboundDeliveryOrderLinesResponse != null && BaseAppActivity.isListNotEmpty(outboundDeliveryOrderLinesResponse.getData())) {
                    outboundDeliveryOrderLineBizList.addAll(outboundDeliveryOrderLinesResponse.getData());
                    // Example: with totalPages 3, pages 1, 2 and 3 are fetched in turn, and the
                    // order is created after the third.
                    if (number >= outboundDeliveryOrderLinesResponse.getTotalPages()) {
                        createAndImportOrder(outboundDeliveryOrderLineBizList, warehouseDataBean, dataBean);
                        return;
                    }
                    loadOrderLines(dataBean, warehouseDataBean);
                    return;
                }
                //下载失败
                showToast(getString(R.string.out_bound_search_error_text_1));
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T error) {
                OutboundDeliveryOrderLinesResponse outboundDeliveryOrderLinesResponse = (OutboundDeliveryOrderLinesResponse) error;
                alertDialogError(outboundDeliveryOrderLinesResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createAndImportOrder(final List<OutboundDeliveryOrderLinesResponse.DataBean> datas, final WareHouseIDResponse.DataBean warehouseDataBean, final OutBoundDeliveryOrderResponse.DataBean dataBean) {
        //创建出库单
        BaseAppActivity.requestManager.createOutBoundOrder(warehouseDataBean, dataBean, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CreateOutOrderResponse createOutOrderResponse = (CreateOutOrderResponse) result;
                if (null != createOutOrderResponse) {
                    // The created order's code and id are carried on to name the case and link it
                    // to the order.
                    newAddCase(datas, createOutOrderResponse.getCode(), createOutOrderResponse.getId(), warehouseDataBean, dataBean);
                    return;
                }
                showToast(OutBoundSearchOutFragment.this.getString(R.string.out_bound_search_error_text_2));
                stopProgressDialog(null);
                return;
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void newAddCase(final List<OutboundDeliveryOrderLinesResponse.DataBean> datas, final String outBoundCode, final String outBoundId, final WareHouseIDResponse.DataBean warehouseDataBean, final OutBoundDeliveryOrderResponse.DataBean dataBean) {

        // Shows the progress dialog again for the case steps.
        startProgressDialog(getString(R.string.default_load_creating));

        // Asks for a case code built from "OT", the new order code and the trimmed warehouse code;
        // a null or empty success value ends the chain with no message.
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outBoundCode, warehouseDataBean.code.trim(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getSuccess() != null && !"".equals(baseResponse.getSuccess())) {
                    searchCaseId(baseResponse.getSuccess(), datas, outBoundCode, outBoundId, warehouseDataBean, dataBean);
                    return;
                }
                stopProgressDialog(null);
                return;
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchCaseId(final String caseName, final List<OutboundDeliveryOrderLinesResponse.DataBean> datas, final String outBoundCode, final String outBoundId, final WareHouseIDResponse.DataBean warehouseDataBean, final OutBoundDeliveryOrderResponse.DataBean dataBean) {
        // The case name is passed for both of the first two arguments, tying the case to the
        // created order id.
        BaseAppActivity.requestManager.createCaseId(caseName, caseName, outBoundId, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // The success value of this response is used as the case id without a check, and
                // the chain goes on to local saving.
                saveOrderData(datas, outBoundCode, outBoundId, warehouseDataBean, dataBean, caseName, baseResponse.getSuccess());
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void saveOrderData(List<OutboundDeliveryOrderLinesResponse.DataBean> list, String outBoundCode, String outBoundId, WareHouseIDResponse.DataBean warehouseDataBean, OutBoundDeliveryOrderResponse.DataBean dataBean, String caseName, String caseId) {
        //创建订单
        final OutOrder outOrder = new OutOrder();
        // String.valueOf turns a null code into the text "null" rather than throwing, so a missing
        // code is stored as "null".
        outOrder.setOrderName(String.valueOf(outBoundCode).trim());  //订单code  orderName
        outOrder.setCustomFieldValue1(String.valueOf(dataBean.getCode()).trim());
        outOrder.setSourceOrderCode(String.valueOf(outBoundCode).trim());//订单编号
        outOrder.setOrderId(String.valueOf(outBoundId));//订单id  orderId
        outOrder.setCreateTime(DateUtils.getStringDate());//订单创建时间 createTime
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        outOrder.setToWarehouseCode(warehouseDataBean.code.trim());
        outOrder.setToWarehouseId(warehouseDataBean.id.trim());
        outOrder.setToWarehouseName(warehouseDataBean.name.trim());
        switch (dealers) {
            case 0:
                outOrder.setOrderType("10");//订单类型    orderType
                break;
            case 1:
                outOrder.setOrderType("11");
                break;
            default:
                outOrder.setOrderType("10");//订单类型
                break;
        }
        // Always stores "1" for isOvercharge and the new-order status string.
        outOrder.setIsOvercharge("1");//是否允许超发  isOvercharge
        outOrder.setStatus(getString(R.string.default_order_status_new));//订单状态        status


        //创建出库箱号
        final OutCase outCase = new OutCase();
        // The case and every product are linked through outOrder.getId(), read from the order
        // object before it is saved.
        outCase.setOutOrderId(outOrder.getId());//订单标示
        outCase.setCaseId(caseId);//箱号  caseId
        outCase.setCaseName(caseName);//箱号名称  caseName
        outCase.setQty(0);//预期数量
        outCase.setOperQty(0);//实际数量
        outCase.setStatus(getString(R.string.default_order_status_new_box));//箱号状态     status

        final List<OutOrderProduct> mProducts = new ArrayList<>();
        // Creates one product per order line, copying only its product code and id, with operated
        // quantity 0.
        for (OutboundDeliveryOrderLinesResponse.DataBean orderLine : list) {
            final OutOrderProduct product = new OutOrderProduct();
            product.setOrderId(outOrder.getId());//  orderId
            product.setOperQty(0);//实际数量  operQty
            product.setProductCode(orderLine.getProductCode());//产品code  productCode
            product.setProductId(orderLine.getProductId());//产品id   productId
            mProducts.add(product);
        }

        //定义应收数量
        outOrder.setQty(0);
        //实操数量
        outOrder.setOperQty(0);
        //箱预期数量
        outCase.setQty(0);


        //本地化处理数据、
        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                BaseAppActivity.outBoundBusiness.saveOutOrderProduct(mProducts);
            }
        });

        // The success toast and the dialog dismissal follow the execute call; they are not inside
        // the runnable.
        showToast(getString(R.string.out_bound_search_text_2));
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);
    }


    private void startNetWork(String keyword) {
        if (Config.getCurrentUser() != null) {
            // A new search resets to page 1 so showData replaces mList instead of appending to it.
            lvOrders.setPullLoadEnable(true);
            index = 1;
            orderCode = keyword;
            getOutBoundOrderList(index, keyword);
        } else {
            // With no signed-in user, no search is sent and the login screen opens.
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 分页查询出库单列表
     *
     * @param pageNum 页码
     * @param code    查询单号
     */
    public void getOutBoundOrderList(int pageNum, String code) {
        startProgressDialog(getString(R.string.default_in_the_search));
        // Fetches ten orders per page matching the code.
        BaseAppActivity.requestManager.getOutboundDeliveryOrderList(true, pageNum, 10, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                OutBoundDeliveryOrderResponse outBoundDeliveryOrderResponse = (OutBoundDeliveryOrderResponse) result;
                // An empty or missing result moves index back one page, so the next load-more
                // retries the same page; page 1 is never moved below 1.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(outBoundDeliveryOrderResponse.getData(), outBoundDeliveryOrderResponse)) {
                    showData(outBoundDeliveryOrderResponse);
                } else {
                    if (index > 1) {
                        index--;
                    }
                    lvOrders.stopLoadMore();
                    showToast(getString(R.string.default_error_search_null));
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // A failed request rolls index back the same way before it shows the error.
                if (index > 1) {
                    index--;
                }
                lvOrders.stopLoadMore();
                OutBoundDeliveryOrderResponse outBoundDeliveryOrderResponse = (OutBoundDeliveryOrderResponse) error;
                alertDialogError(outBoundDeliveryOrderResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Pull-to-refresh is turned off in initListView and by the text watcher, so no work is done
     * here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Page currently requested from the search; startNetWork sets it to 1, onLoadMore raises it,
     * and failures lower it.
     */
    private int index = 1;

    //上拉加载更多  分布加载
    @Override
    public void onLoadMore() {
        // Moves to the next page and searches again with the stored keyword.
        index++;
        getOutBoundOrderList(index, orderCode);
    }

    private void showData(OutBoundDeliveryOrderResponse outBoundDeliveryOrderResponse) {
        // A requested page beyond the server's current page means the list is exhausted: with
        // index 3 and currentPage 2, a dialog shows and load-more is turned off.
        if (index > outBoundDeliveryOrderResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            if (index == 1) {
                mList.clear();
            }
            for (OutBoundDeliveryOrderResponse.DataBean dataBean : outBoundDeliveryOrderResponse.getData()) {
                // Finished orders are left out, so a page may add fewer than ten rows.
                if (!dataBean.getStatus().equals("FINISHED")) {
                    mList.add(dataBean);
                }
            }
            mAdapter.notifyDataSetChanged();
            //正确显示出来允许上啦加载更多
            lvOrders.setPullLoadEnable(true);
            // Stops any pull animation still running from the request.
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }

    private void onBack() {
        if (null != mOutBoundOrderOutFragment) {
            // Asks the parent fragment to reload its data before going back, so it can show orders
            // imported here.
            mOutBoundOrderOutFragment.initData();
        }
        getActivity().onBackPressed();
    }

    @OnClick({R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all, R.id.out_bound_search_filter})
    public void onClick(View view) {
        // Clicks arriving too soon after the last one are ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        // Only back and search have cases; clicks on the filter and download-all views reach the
        // default branch.
        switch (view.getId()) {
            case R.id.out_bound_search_back:
                onBack();
                break;
            case R.id.btn_search:
                // The search, and the load-more paging after it, use the uppercased, trimmed
                // text.
                orderCode = etSearch.getText().toString();
                startNetWork(orderCode.toUpperCase().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//判断是否是返回键
            onBack();
            return true;
        }
        // When Config.setKeyCodeDown accepts the key event, a scan is started; its result arrives
        // through the listener set in initScanPresenter.
        if (Config.setKeyCodeDown(event)) {
            scanService.scanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
