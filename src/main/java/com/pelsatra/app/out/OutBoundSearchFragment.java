/*
 * Lets a user find outbound orders on the server and download them into local storage through
 * BaseAppActivity.outBoundBusiness. The search runs in one of two modes. With userClass true, it
 * pages through a filtered order list: typeId, warehouse and date range are added, and a row tap
 * downloads that order. With userClass false, a code is looked up directly as a single order.
 * Scans and the search button both feed startNetWork. Whichever host fragment built this screen
 * decides how a tapped row is saved. Shared fields hold the page index, the filters and the
 * accumulators of the step-by-step box download.
 */
package com.pelsatra.app.out;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.datepicker.CustomDatePicker;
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
import com.pelsatra.app.data.response.BmGetOutboundOrderDetailResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.OrderSubTypeResponse;
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundCaseListResponse;
import com.pelsatra.app.data.response.OutBoundOrderBoxLoadLinesResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.box_review.OutBoundBoxReviewFragment;
import com.pelsatra.app.out.details.OutBoundOrderFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoRegionFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoSearchWarehouseFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxFragment;
import com.pelsatra.app.out.preloaded.OutPreloadedOrderFrg;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each constructor stores exactly one host fragment and the userClass flag. That host picks the
 * download branch on row tap, whether the order-box chain runs, and which screen is refreshed in
 * onBack. The constructors take arguments, which is why the ValidFragment lint warning is
 * suppressed.
 */
@SuppressLint("ValidFragment")
public class OutBoundSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.out_bound_search_filter)
    TextView outBoundSearchFilter;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    /**
     * Set to this in onCreateView and handed to the region and warehouse picker fragments, so they
     * can call back into initToWarehouseId.
     */
    private OutBoundSearchFragment mOutBoundSearchFragment = null;

    /**
     * Rows shown by mAdapter. Page 1 replaces the contents; later pages append. Rows whose status
     * is FINISHED are never added.
     */
    private List<OutBoundOrderListResponse.DataBean> mList = new ArrayList<>();
    /**
     * The scan listener is set in initScanPresenter and removed in onBack, so scans only reach
     * this screen between those two calls.
     */
    public IScanService scanService = ScanServiceControl.getScanService();

    /**
     * Of these four host references, only the one passed to the constructor is non-null; the rest
     * stay null.
     */
    private OutBoundOrderFragment mOutBoundOrderFragment = null;
    private OutBoundBoxReviewFragment mOutBoundBoxReiviewFragment = null;
    private OutBoundOrderBoxFragment mOutBoundOrderBoxFragment = null;
    private OutPreloadedOrderFrg mOutPreloadedOrderFrg = null;
    private SearchOutOrdersAdapter mAdapter;
    private int userClassIndex = 0;        //区分单据类型:1普通出库单,5出库单
    private String orderCode;
    /**
     * Ids of the order subtypes whose code is LOSS, OTHER or SG, filled by initType and sent with
     * every list request.
     */
    private List<String> typeId = new ArrayList<>();
    /**
     * 1-based page number of the list. onLoadMore raises it before the request, and an empty or
     * failed page lowers it again.
     */
    private int index = 1;
    private String toWarehouseId = null;    //选择的目标仓库ID
    private String toWarehouseName = null;    //选择的目标仓库名称
    /**
     * strDate and endDate stay null until the filter dialog is confirmed; from then on they go
     * into every list request.
     */
    private String strDate = null;
    private String endDate = null;
    /**
     * caseList and allQty are reset at the start of each box-review download and filled from the
     * server's case list.
     */
    List<OutCase> caseList = new ArrayList<>();
    private int allQty = 0;
    /**
     * boxIndex, outCaseList and saveUid form the cursor and accumulators of the searchBoxDetails
     * chain. searchBoxList resets all three before the first box is fetched.
     */
    private int boxIndex = 0;
    private List<OutCase> outCaseList = new ArrayList<>();
    private List<OutOrderUid> saveUid = new ArrayList<>();

    private List<RegionResponse.DataBean> mData = new ArrayList<>();


    /**
     * True selects the paged list search with row taps; false selects the direct single-order
     * lookup in getOutBoundDetail.
     */
    private boolean userClass;

    public OutBoundSearchFragment(OutBoundBoxReviewFragment mOutBoundBoxReiviewFragment,boolean userClass) {
        this.mOutBoundBoxReiviewFragment = mOutBoundBoxReiviewFragment;
        this.userClass = userClass;
    }


    public OutBoundSearchFragment(OutBoundOrderFragment mOutBoundOrderFragment,boolean userClass) {
        this.mOutBoundOrderFragment = mOutBoundOrderFragment;
        this.userClass = userClass;
    }

    public OutBoundSearchFragment(OutBoundOrderBoxFragment mOutBoundOrderBoxFragment,boolean userClass) {
        this.mOutBoundOrderBoxFragment = mOutBoundOrderBoxFragment;
        this.userClass = userClass;
    }

    /**
     * Only the value 1 maps to the list mode; any other int gives the direct-lookup mode.
     */
    public OutBoundSearchFragment(OutPreloadedOrderFrg mOutPreloadedOrderFrg, int userClass) {
        this.mOutPreloadedOrderFrg = mOutPreloadedOrderFrg;
        this.userClass = userClass == 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before initData, which writes to them. initListView must create
        // mAdapter before initType, because initType's callback can start a search that fills the
        // list.
        View root = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        ButterKnife.bind(this, root);
        mOutBoundSearchFragment = this;
        initData();
        initListView();
        initScanPresenter();
        initType();
        return root;
    }

    private void initData() {
        // The title shows the current user's warehouse code only when a user is logged in.
        if (Config.getCurrentUser() != null) {
            outBoundSearchTitle.setText("出库单(" + Config.getCurrentUser().getWarehouseCode() + ")");
        }

        // The filter button appears only in list mode and only for the order or order-box hosts.
        if (mOutBoundOrderFragment != null && userClass) {
            outBoundSearchFilter.setVisibility(View.VISIBLE);
        }

        if (mOutBoundOrderBoxFragment != null && userClass) {
            outBoundSearchFilter.setVisibility(View.VISIBLE);
        }


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Any edit clears the adapter and switches off both pull gestures, so a new search
                // is needed before more pages load. This includes the setText done after a scan.
                // Without it, a later load-more could append pages from an older code.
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

    /*---------------------------------------↓扫描控制↓--------------------------------------------*/
    private void initScanPresenter() {
        scanService.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String inBarcode) {
                // setText runs first, so the text watcher clears the list before the new search
                // starts. A scan of " ab12 " is shown and searched as "AB12".
                etSearch.setText(inBarcode.toUpperCase().trim());
                startNetWork(inBarcode.toUpperCase().trim());
            }
        });
    }

    /*---------------------------------------↓列表控制↓--------------------------------------------*/
    private void initListView() {
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);

        // userClassIndex is 1 in list mode and 5 otherwise. It goes to the adapter and, in the
        // list-mode saveOrderData, becomes the stored orderType.
        if (userClass) {
            userClassIndex=1;
        }else {
            userClassIndex=5;
        }

        mAdapter = new SearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness,userClassIndex);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The 200 ms post lets the progress dialog appear before the download starts.
                // position - 1 maps the list's row position onto mList, so row position 1 reads
                // mList.get(0).
                startProgressDialog("下载中...");
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the box-review host saves the order as a case-based review order of
                        // type "6". Every other host downloads the order lines through loadData.
                        if (mOutBoundBoxReiviewFragment != null){
                            saveBoxReviewOrder(mList.get(position - 1));
                        }else {
                            loadData(mList.get(position - 1));
                        }
                    }
                }, 200);
            }
        });
    }


    /**
     * Three checks run in order, each stopping the download. First, a server statusCode of
     * FINISHED. Second, an existing local order found by sourceOrderCode. Third, after the line
     * request, an empty line list or a local type "1" order with the same code. Only when all pass
     * is saveOrderData called.
     */
    private void loadData(final OutBoundOrderListResponse.DataBean dataBean) {
        final OutOrder outOrderByCode = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(dataBean.sourceOrderCode));
        if (dataBean.statusCode.equals("FINISHED")) {
            showDialog("单据已完成发货!");
            stopProgressDialog(null);
        } else if (outOrderByCode != null) {
            stopProgressDialog(null);
            showToast("该单已下载过！");
        } else {
            BaseAppActivity.requestManager.getOutBoundOrderLines(dataBean.id, false, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), 0, 0, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) result;
                    // No lines from the server is reported the same way as a finished order.
                    if (response == null || response.data == null || response.data.size() <= 0) {
                        alertDialogError("单据已完成发货!");
                        stopProgressDialog(null);
                    } else if (BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(dataBean.code,"1")!=null) {
                        alertDialogSuccess("该单已下载!");
                        stopProgressDialog(null);
                    } else {
                        // saveOrderData closes the progress dialog itself, or leaves that to the
                        // box chain.
                        saveOrderData(dataBean, response);
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) result;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Direct-lookup mode. It fetches the order's detail lines by code. An empty result is shown as
     * already finished. If a local order with that code already exists, the user is asked before
     * it is replaced.
     */
    private void getOutBoundDetail(final String orderCode) {
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.getOutboundOrderDetail(orderCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final BmGetOutboundOrderDetailResponse mBmGetOutboundOrderDetailResponse = (BmGetOutboundOrderDetailResponse) result;
                if (mBmGetOutboundOrderDetailResponse != null && mBmGetOutboundOrderDetailResponse.getData() != null && mBmGetOutboundOrderDetailResponse.getData().size() > 0) {
                    final OutOrder outOrderByCode = BaseAppActivity.outBoundBusiness.getOutOrderByCode(orderCode);
                    if (outOrderByCode != null) {
                        stopProgressDialog(null);
                        Config.showDiaLog(getActivity(), "该单已下载，是否重新下载?", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(final AlertDialog dialog) {
                                startProgressDialog("下载中...");
                                // The delete runs at once in one transaction and is done before
                                // the re-save, which is then posted on a fixed 500 ms delay on the
                                // main thread.
                                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppActivity.outBoundBusiness.deleteOrder(outOrderByCode);
                                    }
                                });
                                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveOrderData(orderCode, mBmGetOutboundOrderDetailResponse);
                                    }
                                }, 500);
                                dialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // No local copy exists, so the order is saved right away.
                        saveOrderData(orderCode, mBmGetOutboundOrderDetailResponse);
                    }
                } else {
                    alertDialogError("单据已完成发货!");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BmGetOutboundOrderDetailResponse response = (BmGetOutboundOrderDetailResponse) result;
                // A server error text containing "Null" is shown as "no such order"; any other
                // error text is shown as it is.
                if (response.getError().contains("Null")) {
                    alertDialogError("没有此单");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Without a logged-in user, the login screen opens instead of a search. In list mode, the
     * search starts again from page 1 and the code is stored for onLoadMore.
     */
    private void startNetWork(String orderCode) {
        if (Config.getCurrentUser() != null) {
            if (!userClass) {
                getOutBoundDetail(orderCode);
            } else {
                lvOrders.setPullLoadEnable(true);
                index = 1;
                this.orderCode = orderCode;
                getOutBoundOrderList(index, orderCode);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Runs once per view creation. Only subtypes under "OT" with code LOSS, OTHER or SG are kept.
     * If none are found, or the request fails, an error is shown and the screen closes through
     * onBack. Otherwise startNetWork("") runs: a list search with an empty code, or
     * getOutBoundDetail("") when userClass is false.
     */
    private void initType() {
        startProgressDialog("搜索中...");
        typeId.clear();
        BaseAppActivity.requestManager.checkOrderTypeId("OT", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OrderSubTypeResponse response = (OrderSubTypeResponse) result;
                stopProgressDialog(null);
                if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    for (OrderSubTypeResponse.DataBean dataBean : response.getData()) {
                        switch (dataBean.getCode()) {
                            case "LOSS":
                            case "OTHER":
                            case "SG":
                                typeId.add(dataBean.getId());
                                break;
                        }
                    }
                    if (typeId.size() > 0) {
                        startNetWork("");
                    } else {
                        PlaySoundPoolUtils.playErrorSound();
                        alertDialogError("请先维护单据类型");
                        onBack();
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError("请先维护单据类型");
                    onBack();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                OrderSubTypeResponse response = (OrderSubTypeResponse) result;
                stopProgressDialog(null);
                alertDialogError(response.getError());
                onBack();
            }
        });
    }

    /**
     * 点击搜索
     */
    public void getOutBoundOrderList(int index, String orderCode) {
        startProgressDialog("搜索中...");
        BaseAppActivity.requestManager.getOutBoundOrderListByType(true, true, index, 10, orderCode, toWarehouseId, strDate, endDate, typeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    showData(response);
                } else {
                    showToast("根据搜索到0条数据！");
                    lvOrders.stopLoadMore();
                    // The check reads the index parameter but lowers the field. For example, a
                    // load-more from page 2 to 3 that comes back empty sets the field back to 2,
                    // so the next pull asks for page 3 again.
                    if (index > 1) {
                        OutBoundSearchFragment.this.index--;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                alertDialogError(response.getError());
                lvOrders.stopLoadMore();
                if (index > 1) {
                    OutBoundSearchFragment.this.index--;
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Left empty; every path in this class keeps pull-to-refresh disabled.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Loads the next page with the code of the last search started.
     */
    @Override
    public void onLoadMore() {
        ++index;
        getOutBoundOrderList(index, orderCode);
    }

    private void showData(OutBoundOrderListResponse response) {
        // When the requested page is past the server's current page, the list is kept and
        // load-more is turned off. For example, index 3 against a currentPage of 2 shows the
        // last-page dialog.
        if (index > response.getCurrentPage()) {
            showDialog("已经是最后一页!");
            lvOrders.setPullLoadEnable(false);
        } else {
            if (index == 1) {
                mList.clear();
            }
            for (OutBoundOrderListResponse.DataBean dataBean : response.getData()) {
                // The list is filtered on status here, while loadData checks statusCode; the two
                // read different fields of the row.
                if (!"FINISHED".equals(dataBean.status))
                    mList.add(dataBean);
            }
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }



    /**
     * A local order of type "6" with the same code blocks a second download. So does a server
     * status of FINISHED. Otherwise the cases are fetched.
     */
    private void saveBoxReviewOrder(final OutBoundOrderListResponse.DataBean dataBean){
        startProgressDialog("下载中...");
        //6 复核箱
        OutOrder outOrderByCodeByStye = BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(String.valueOf(dataBean.code),"6");
        if ("FINISHED".equals(dataBean.status)) {
            showDialog("单据已完成发货!");
            stopProgressDialog(null);
        } else if (outOrderByCodeByStye != null) {
            stopProgressDialog(null);
            showToast("该单已下载过！");
        }else {
            saveBoxReviewOrderByCase(dataBean);
        }
    }

    /**
     * Builds one local order of type "6" with one OutCase per server case. The order's operQty is
     * the sum of the cases' outbound quantities; for example, cases of 3 and 5 give 8. The order
     * and cases are saved together at once, in one transaction.
     */
    private void saveBoxReviewOrderByCase(final OutBoundOrderListResponse.DataBean dataBean){
        BaseAppActivity.requestManager.checkCaseListByOrderId(dataBean.id, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundCaseListResponse response = (OutBoundCaseListResponse) result;
                // The shared caseList and allQty are cleared here, so a previous download's cases
                // are not saved again.
                caseList.clear();
                allQty = 0;
                final OutOrder order = new OutOrder();
                order.setOrderName(String.valueOf(dataBean.code));
                order.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode));
                order.setOrderId(dataBean.id);
                order.setShopName(LoginHelper.getWareHouseName(getActivity()));
                order.setCreateTime(dataBean.created);
                order.setExpressCompanyName(dataBean.expressCompanyName);
                order.setExpressCompanyId(dataBean.expressCompanyId);
                order.setExpressNumber(dataBean.shippingOrderNo);
                order.setToWarehouseName("");
                order.setOrderType("6");
                // A non-null toWarehouseCode means the destination is a warehouse; otherwise the
                // business unit fields are used as the destination.
                if (dataBean.toWarehouseCode != null) {
                    order.setToWarehouseCode(dataBean.toWarehouseCode);
                    order.setToWarehouseId(dataBean.toWarehouseId);
                    order.setToWarehouseName(String.valueOf(dataBean.toWarehouseName));
                }else {
                    order.setToWarehouseCode(dataBean.toBusinessUnitCode);
                    order.setToWarehouseId(dataBean.toBusinessUnitId);
                    order.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName));
                }
                if (response != null && response.getData().size() > 0) {
                    for (OutBoundCaseListResponse.DataBean data : response.getData()) {
                        OutCase oc = new OutCase();
                        // Each case is linked to order.getId(), read before the order is saved, so
                        // the cases point at the order object built above.
                        oc.setOutOrderId(order.getId());
                        oc.setCaseId(data.getId());
                        oc.setCaseName(data.getName());
                        oc.setOperQty(data.getOutboundQty());
                        allQty =allQty+data.getOutboundQty();
                        oc.setStatus(status("1"));
                        oc.markUpdated();
                        caseList.add(oc);
                    }
                }
                order.setQty(dataBean.qty);
                order.setOperQty(allQty);
                order.setStatus(statusOrderByEg(dataBean.status));
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveOutOrder(order);
                        BaseAppActivity.outBoundBusiness.saveOutCaseList(caseList);
                    }
                });
                showToast("下载成功!");
                mAdapter.notifyDataSetChanged();
                stopProgressDialog(null);
                PlaySoundPoolUtils.play(1);
            }

            @Override
            public <T> void onRequestError(T result) {
                OutBoundCaseListResponse response = (OutBoundCaseListResponse) result;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /*-------------------------------------↓出库单↓------------------------------------------*/
    private void saveOrderData(String orderCode, BmGetOutboundOrderDetailResponse response) {
        final OutOrder outOrder = new OutOrder();
        outOrder.setOrderName(String.valueOf(orderCode.trim()));
        outOrder.setSourceOrderCode(String.valueOf(orderCode.trim()));
        outOrder.setOrderId(String.valueOf(orderCode));
        outOrder.setCreateTime(DateUtils.getStringDate());
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        outOrder.setToWarehouseName("");
        outOrder.setOrderType("5");

        // The overcharge flag follows the shop setting for SHOP warehouses and the outbound
        // setting for WAREHOUSE ones. Any other category code leaves it unset.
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

        int totalQty = 0;
        final List<OutOrderLine> outOrderLines = new ArrayList<>();

        for (BmGetOutboundOrderDetailResponse.DataBean data : response.getData()) {
            totalQty += data.getQty();

            OutOrderLine line = new OutOrderLine();
            line.setOutOrderId(outOrder.getId());
            line.setBarcode(data.getBarcode());
            line.setSkuName("");
            line.setMultiBarcodeId("");
            line.setEnableUniqueCode("1");
            line.setQty(data.getQty());
            line.setOperQty(0);
            outOrderLines.add(line);
        }

        outOrder.setQty(totalQty);
        outOrder.setOperQty(0);
        outOrder.setStatus("新单");

        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
            }
        });
        showToast("下载成功!");
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);
    }

    /**
     * Builds a list-mode order and its lines from the server row and barcode list. The stored
     * orderType is userClassIndex. Either the whole order is saved here, or, for the order-box
     * host, it is handed to searchBoxList so box data can be merged in before saving.
     */
    private void saveOrderData(OutBoundOrderListResponse.DataBean dataBean, OutBoundBarcodeListResponse response) {
        final OutOrder outOrder = new OutOrder();
        outOrder.setOrderName(String.valueOf(dataBean.code).trim());
        outOrder.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode).trim());
        outOrder.setOrderId(String.valueOf(dataBean.id));
        outOrder.setCreateTime(dataBean.created);
        // The destination fields are trimmed, so a null toWarehouseId, or a null business-unit
        // code or id, would throw here. String.valueOf turns a null name into the text "null".
        outOrder.setIsPaving(dataBean.getPavingTag());
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        if (dataBean.expressCompanyName != null) {
            outOrder.setExpressCompanyName(dataBean.expressCompanyName.trim());
            outOrder.setExpressCompanyId(dataBean.expressCompanyId);
        }
        if (dataBean.toWarehouseCode != null) {
            //仓库
            outOrder.setToWarehouseCode(dataBean.toWarehouseCode.trim());
            outOrder.setToWarehouseId(dataBean.toWarehouseId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toWarehouseName).trim());
        }else {
            //门店
            outOrder.setToWarehouseCode(dataBean.toBusinessUnitCode.trim());
            outOrder.setToWarehouseId(dataBean.toBusinessUnitId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName).trim());
        }
        outOrder.setOrderType(String.valueOf(userClassIndex));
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

        int totalQty = 0;
        final List<OutOrderLine> outOrderLines = new ArrayList<>();
        for (OutBoundBarcodeListResponse.DataBean data : response.data) {
            totalQty += data.qty;
            OutOrderLine line = new OutOrderLine();
            line.setOutOrderId(outOrder.getId());
            line.setProductId(data.productId);
            line.setBarcode(data.barcode);
            if (BaseAppActivity.isStrNotEmpty(data.multibarcode)) {
                line.setMultiBarcodeCode(data.multibarcode);
            }
            line.setSkuName(data.skuName);
            line.setMultiBarcodeId("");
            // The server's boolean enableUniqueCode is stored as the text "1" or "0".
            if (data.enableUniqueCode) {
                line.setEnableUniqueCode("1");
            } else {
                line.setEnableUniqueCode("0");
            }
            line.setQty(data.qty);
            line.setOperQty(0);
            line.setSkuSuit(data.skuSuit);
            // The mapping is inverted as written: skuIsAcc true is stored as 0 and false as 1.
            if (data.skuIsAcc) {
                line.setSkuIsAcc(0);
            } else {
                line.setSkuIsAcc(1);
            }
            line.setSkuAccCategory(data.skuAccCategory);
            outOrderLines.add(line);
        }
        outOrder.setQty(totalQty);
        outOrder.setOperQty(0);
        // Only NEW, PROCESSING and FINISHED get a local status; any other value, or null, leaves
        // the status unset.
        if (dataBean.status != null) {
            if (dataBean.status.equals("NEW")) {
                outOrder.setStatus("新单");
            } else if (dataBean.status.equals("PROCESSING")) {
                outOrder.setStatus("处理中");
            } else if (dataBean.status.equals("FINISHED")) {
                outOrder.setStatus("已完成");
            }
        }
        // For the order-box host, the order is not saved here. searchBoxList saves it after the
        // boxes are read, or at once if there are none.
        if (mOutBoundOrderBoxFragment!=null){
            searchBoxList(outOrder, outOrderLines);
        }else {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                    BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
                }
            });
            showToast("下载成功!");
            mAdapter.notifyDataSetChanged();
            stopProgressDialog(null);
        }
    }

    /**
     * Lists the boxes already loaded for the order. If there are none, the order and lines are
     * saved and the box details screen opens. Otherwise the box cursor and accumulators are reset
     * and searchBoxDetails walks the boxes.
     */
    private void searchBoxList(final OutOrder outOrder, final List<OutOrderLine> outOrderLines) {
        BaseAppActivity.requestManager.searchOutLoadBoxByOrderId(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CazeListResponse response = (CazeListResponse) result;
                if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    boxIndex = 0;
                    saveUid.clear();
                    outCaseList.clear();
                    searchBoxDetails(response.getData(), outOrder, outOrderLines);
                }else {
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                            BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
                        }
                    });
                    showToast("下载成功!");
                    mAdapter.notifyDataSetChanged();
                    stopProgressDialog(null);
                    // The search screen is popped first. Then the details screen is added through
                    // the order-box host's activity, with that host and the new order.
                    getActivity().onBackPressed();
                    add(mOutBoundOrderBoxFragment.getActivity(), new OutBoundOrderBoxDetailsFragment(mOutBoundOrderBoxFragment,outOrder), true);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                CazeListResponse response = (CazeListResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Fetches one box per call, at position boxIndex, and calls itself again from the callback.
     * This way the requests run one after another, never in parallel. When boxIndex reaches
     * data.size(), everything gathered is saved in one execute call and the details screen opens.
     * For example, with 3 boxes there are 3 requests, then the save.
     */
    private void searchBoxDetails(final List<CazeListResponse.DataBean> data, final OutOrder outOrder, final List<OutOrderLine> outOrderLines) {
        if (boxIndex < data.size()) {
            final CazeListResponse.DataBean dataBean = data.get(boxIndex);
            BaseAppActivity.requestManager.searchOutLoadBoxDetails(outOrder.getOrderId(), dataBean.getId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    OutBoundOrderBoxLoadLinesResponse response = (OutBoundOrderBoxLoadLinesResponse) result;
                    if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                        OutCase oc = new OutCase();
                        oc.setOutOrderId(outOrder.getId());
                        oc.setCaseId(dataBean.getId());
                        oc.setCaseName(dataBean.getName());
                        oc.setQty(0);
                        oc.setOperQty(0);
                        oc.setExpressCompanyId(dataBean.getExpressCompanyId());
                        oc.setExpressCompanyName(dataBean.getExpressCompanyName());
                        oc.setExpressNumber(dataBean.getShippingOrderNo());
                        oc.setRemake(dataBean.getRemark());
                        oc.setCazeTypeId(dataBean.getCazeTypeId());
                        // The type code is stored as the name, a dash, then the code.
                        oc.setCazeTypeCode(dataBean.getCazeTypeName()+"—"+dataBean.getCazeTypeCode());
                        // A null IMEI or waybill type is stored as an empty string.
                        oc.setDeviceImei(dataBean.getImei() !=null ? dataBean.getImei() :"");
                        oc.setWaybillType(dataBean.getWaybillType()!=null ? dataBean.getWaybillType() :"");
                        oc.setStatus(getString(R.string.default_order_status_new_box));
                        List<OutOrderUid> list = new ArrayList<>();
                        for (OutBoundOrderBoxLoadLinesResponse.DataBean data : response.getData()) {
                            OutOrderUid outOrderUid = new OutOrderUid();
                            outOrderUid.setOutOrderId(outOrder.getId());
                            outOrderUid.setOutCaseId(oc.getId());
                            outOrderUid.setSkuName(data.getSkuName());
                            outOrderUid.setBarcode(data.getBarcode());
                            outOrderUid.setEpc(null);
                            outOrderUid.setIsUpload("0");
                            outOrderUid.setEnableUniqueCode("0");
                            // Only the last setIsUpload call counts, so each uid is stored with
                            // "1".
                            outOrderUid.setIsUpload("1");
                            outOrderUid.setQty(data.getQty());
                            outOrderUid.setOperQty(data.getOperateQty());
                            list.add(outOrderUid);
                        }
                        // Loaded quantities are merged by barcode. Each uid's operQty is added to
                        // every order line with the same barcode, to the order, and to the box,
                        // and the uid's qty is added to the box. For example, a uid with barcode B
                        // and operQty 2 raises line B from 1 to 3 and the order total by 2. Uids
                        // that match no line are still saved but add nothing.
                        if (list.size() > 0) {
                            for (OutOrderUid outOrderUid : list) {
                                for (OutOrderLine outOrderLine : outOrderLines) {
                                    if (outOrderUid.getBarcode().equals(outOrderLine.getBarcode())) {
                                        outOrderLine.setOperQty(outOrderLine.getOperQty() + outOrderUid.getOperQty());
                                        outOrder.setOperQty(outOrder.getOperQty() + outOrderUid.getOperQty());
                                        oc.setOperQty(oc.getOperQty() + outOrderUid.getOperQty());
                                        oc.setQty(oc.getQty()+outOrderUid.getQty());
                                        oc.setStatus(getString(R.string.default_order_status_processing));
                                    }
                                }
                            }
                        }
                        // A confirmed box is marked completed, whatever status the merge set.
                        if (dataBean.isIsConfirm()) {
                            oc.setStatus(getString(R.string.default_order_status_completed));
                        }
                        // The cursor advances before the next request. A box whose line list is
                        // empty is skipped and not stored.
                        boxIndex++;
                        saveUid.addAll(list);
                        outCaseList.add(oc);
                        searchBoxDetails(data, outOrder, outOrderLines);
                    }else {
                        boxIndex++;
                        searchBoxDetails(data, outOrder, outOrderLines);
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    OutBoundOrderBoxLoadLinesResponse response = (OutBoundOrderBoxLoadLinesResponse) result;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                    BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
                    BaseAppActivity.outBoundBusiness.saveOutOrderUids(saveUid);
                    BaseAppActivity.outBoundBusiness.saveOutCaseList(outCaseList);
                }
            });
            showToast("下载成功!");
            mAdapter.notifyDataSetChanged();
            stopProgressDialog(null);
            getActivity().onBackPressed();
            add(mOutBoundOrderBoxFragment.getActivity(), new OutBoundOrderBoxDetailsFragment(mOutBoundOrderBoxFragment,outOrder), true);
        }

    }



    /**
     * Each non-null host re-runs its initData so it shows newly downloaded orders. The scan
     * listener is then removed before leaving, so later scans do not reach this screen.
     */
    private void onBack() {
        if (mOutBoundOrderFragment!=null){
             mOutBoundOrderFragment.initData();
        }
        if (mOutBoundBoxReiviewFragment!=null){
            mOutBoundBoxReiviewFragment.initData();
        }

        if (mOutBoundOrderBoxFragment!=null){
            mOutBoundOrderBoxFragment.initData();
        }
        if (mOutPreloadedOrderFrg != null) {
            mOutPreloadedOrderFrg.initData();
        }
        scanService.removeListener();
        getActivity().onBackPressed();
    }




    /**
     * 选择仓库
     */
    private void getRegionList() {
        startProgressDialog("搜索中...");
        BaseAppActivity.requestManager.getRegionList(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                RegionResponse mResponse = (RegionResponse) result;
                if (mResponse.getData() != null && mResponse.getData().size() > 0) {
                    mData.clear();
                    mData.addAll(mResponse.getData());
                    add(getActivity(), new OutBoundNoRegionFragment(mOutBoundSearchFragment,mData,2), true);
                } else {
                    showToast("没有仓库信息");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                RegionResponse response = (RegionResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Called back by a picker fragment with the chosen warehouse id and name. It reopens the
     * filter dialog with them filled in.
     */
    public void initToWarehouseId(String outBoundDeliverWarehouseId,  String locationName) {
        this.selectDate (outBoundDeliverWarehouseId,locationName);
    }

    /**
     * 时间选择器
     */
    private void selectDate(final String outBoundDeliverWarehouseId, final String locationName) {
        long currentTime = new Date().getTime();
        String currentTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentTime);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View baseSearch = View.inflate(getActivity(), R.layout.default_select_date_layout, null);
        final TextView default_date = baseSearch.findViewById(R.id.default_date);
        final TextView end_date = baseSearch.findViewById(R.id.end_date);
        TextView default_date_select = baseSearch.findViewById(R.id.default_date_select);
        TextView end_date_select = baseSearch.findViewById(R.id.end_date_select);
        TextView default_select_date_affirm = baseSearch.findViewById(R.id.default_select_date_affirm);
        TextView default_select_date_cancel = baseSearch.findViewById(R.id.default_select_date_cancel);
        TextView location_name = baseSearch.findViewById(R.id.location_name);
        TextView location_select = baseSearch.findViewById(R.id.location_select);
        default_date.setText(DateUtils.getPreTime(DateUtils.getStringDate(), "-4320"));
        end_date.setText(currentTimeString);
        if (locationName != null) {
            location_name.setText(locationName);
            toWarehouseId = outBoundDeliverWarehouseId;
            toWarehouseName = locationName;
        }

        final CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                default_date.setText(time);
            }
        }, "2020-01-01 00:00:00", "2030-12-12 23:59:59");

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);

        final CustomDatePicker customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                end_date.setText(time);
            }
        }, "2010-01-01 00:00:00", currentTimeString);

        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(false);

        builder.setView(baseSearch);
        final AlertDialog show = builder.show();

        // Opens the warehouse search and closes this dialog. The choice comes back through
        // initToWarehouseId, which builds a new dialog.
        location_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(getActivity(), new OutBoundNoSearchWarehouseFragment(mOutBoundSearchFragment), true);
                show.dismiss();
            }
        });
        default_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker.show(default_date.getText().toString());
            }
        });
        end_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker2.show(end_date.getText().toString());
            }
        });
        default_select_date_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
                strDate = default_date.getText().toString();
                endDate = end_date.getText().toString();
                orderCode = etSearch.getText().toString();
                startNetWork(orderCode.toUpperCase().trim());
            }
        });
        default_select_date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    //筛选和搜索带条件
    private void filterSearch() {
        // Without a logged-in user, the login screen opens instead of the filter dialog. Otherwise
        // the dialog opens with the last chosen warehouse.
        if (Config.getCurrentUser() != null) {
            selectDate(toWarehouseId,toWarehouseName);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    //按钮点击
    @OnClick({R.id.out_bound_search_back,R.id.btn_search,R.id.out_bound_search_filter,R.id.btn_download_all})
    public void onClick(View view){
        // Taps that come too fast after the previous one, as judged by
        // SecondClickUtils.isFastClick, are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()){
                case R.id.out_bound_search_back:
                    onBack();
                    break;
                case R.id.btn_search:
                    orderCode = etSearch.getText().toString();
                    startNetWork(orderCode.toUpperCase().trim());
                    break;
                case R.id.out_bound_search_filter:
                    filterSearch();
                    break;
                case R.id.btn_download_all:
                    Config.showDiaLog(getActivity(), "是否下载当前页面所有单据?", "确定", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            dialog.dismiss();
                            // After confirmation, every row now in mList is downloaded in turn
                            // through OutOrderLoadHelper, starting at index 0.
                            OutOrderLoadHelper outOrderLoadHelper = new OutOrderLoadHelper(getActivity());
                            loadMoreOrders(outOrderLoadHelper, mList,0);
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 装载剩余单据
     */
    private void loadMoreOrders(final OutOrderLoadHelper outOrderLoadHelper, final List<OutBoundOrderListResponse.DataBean> mList, final int position) {
        if (mList.size() > position) {
            startProgressDialog("下载中("+(position+1) + "/" + mList.size()+")...");
            outOrderLoadHelper.loadMoreOrders(mList.get(position), new OutOrderLoadHelper.OnOutOrderLoadListener() {
                @Override
                public void success() {
                    mAdapter.notifyDataSetChanged();
                    stopProgressDialog(null);
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreOrders(outOrderLoadHelper, mList, position + 1);
                        }
                    }, 200);
                }

                @Override
                public void field(String message) {
                    stopProgressDialog(null);
                    alertDialogError(message);
                }
            });
        } else {
            showToast("下载成功!");
            mAdapter.notifyDataSetChanged();
            stopProgressDialog(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBack, so hosts refresh and the scan listener is removed. A key that
        // Config.setKeyCodeDown accepts starts a scan, whose result arrives through the listener
        // set in initScanPresenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            scanService.scanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
