/*
 * Lets the user find outbound orders for packing review by a typed or scanned code, page through
 * them, and download a chosen order with its lines into the local store. A search from the button
 * or a scan goes through startNetWork, which resets the page to 1 and calls getOutBoundOrderList.
 * Results land in showData, which fills mList, the list mAdapter displays, and onLoadMore requests
 * the next page with the stored orderCode. Tapping a row runs loadData after a short delay; it
 * skips finished or already local orders and otherwise fetches the lines and hands them to
 * saveOrderData. Going back refreshes the parent fragment before leaving.
 */
package com.pelsatra.app.out.box_line_review;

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
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.SearchOutOrdersAdapter;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the only constructor takes the parent fragment, and Android
 * lint flags fragments without a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class OutBoxLineReviewSearchFrg extends BaseFragment implements XListView.IXListViewListener {

    private OutBoxLineReviewSearchFrg mOutBoxLineReviewSearchFrg = null;
    /**
     * Backing list shared with mAdapter: showData fills it and row taps index into it.
     */
    private List<OutBoundOrderListResponse.DataBean> mList = new ArrayList<>();
    public IScanService scanService = ScanServiceControl.getScanService();
    private SearchOutOrdersAdapter mAdapter;
    private BoxLineReviewFragment mBoxLineReviewFragment = null;
    private int userClassIndex = 14;
    /**
     * Current page, starting at 1. It rises on load-more and steps back when that page comes back
     * empty or fails.
     */
    private int index = 1;
    /**
     * These three filters are never assigned in this class, so every list request sends null for
     * them.
     */
    private String toWarehouseId = null;// 目标仓id
    private String orderCode;//订单标识
    private String strDate = null;//    开始时间
    private String endDate = null;//    结束时间
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;

    public OutBoxLineReviewSearchFrg(BoxLineReviewFragment mBoxLineReviewFragment) {
        this.mBoxLineReviewFragment = mBoxLineReviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initData and initListView touch them. initListView also
        // creates mAdapter, which the text watcher added in initData uses only once the text
        // changes.
        View view = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        ButterKnife.bind(this, view);
        mOutBoxLineReviewSearchFrg = this;
        initData();
        initListView();
        initScanPresenter();
        return view;
    }

    /* 给头部标题赋值 */
    private void initData() {
        // The title shows the warehouse code only when a user is logged in; otherwise it keeps the
        // layout's text.
        if (Config.getCurrentUser() != null) {
            outBoundSearchTitle.setText(Config.getCurrentUser().getWarehouseCode());
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit empties the shown list and turns off pulling, so old results cannot
                // page on under a changed query; a new search turns load-more back on.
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

    /* 扫描初始化 */
    private void initScanPresenter() {
        scanService.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // A scan runs the search right away and stores the scanned code in orderCode, so a
                // later onLoadMore pages with the scanned code.
                etSearch.setText(result.toUpperCase().trim());
                // The setText call above has already fired the text watcher, clearing the list and
                // disabling load-more, before startNetWork re-enables it and fetches page 1.
                orderCode = result.toUpperCase().trim();
                startNetWork(result.toUpperCase().trim());
            }
        });
    }

    /* 初始化数据列表 */
    private void initListView() {
        // Pull-to-refresh stays off since onRefresh does nothing; load-more turns on only once a
        // search starts.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        mAdapter = new SearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness, userClassIndex);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // loadData runs 200 ms later on the main handler, after the progress dialog has
                // been requested.
                startProgressDialog(getString(R.string.default_load_download_2));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row position is one higher than the mList index: tapping position 1
                        // loads mList.get(0).
                        loadData(mList.get(position - 1));
                    }
                }, 200);
            }
        });
    }

    /* 出库装箱复核列表详情网络数据 */
    private void loadData(final OutBoundOrderListResponse.DataBean dataBean) {
        // 看本地是否已有此单
        OutOrder mOutOrder = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(dataBean.sourceOrderCode));
        // Three outcomes are possible. A finished order only shows a dialog, and an order already
        // stored locally under the same source code only shows a toast. Any other order goes to
        // the network. Every path ends by closing the dialog opened by the tap.
        if (dataBean.statusCode.equals("FINISHED")) {
            showDialog(getString(R.string.out_box_line_review_search_text_v1));
            stopProgressDialog(null);
        } else if (mOutOrder != null) {
            stopProgressDialog(null);
            showToast(getString(R.string.out_box_line_review_search_text_v2));
        } else {
            // 调用网络接口下载出入库单
            BaseAppActivity.requestManager.getOutBoundOrderLines(dataBean.id, false, LoginHelper.getHandsetBusinessShowMultibarcode(getActivity()), 0, 0, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) result;
                    if (response != null && response.data != null && response.data.size() > 0) {
                        // This second check looks the order up by its code and type "14", the type
                        // saveOrderData gives it, so an order already stored that way is reported
                        // rather than saved again.
                        OutOrder mOutOrderRefresh = BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(dataBean.code, "14");
                        if (mOutOrderRefresh != null) {
                            alertDialogSuccess(getString(R.string.out_box_line_review_search_text_v2));
                            stopProgressDialog(null);
                        } else {
                            saveOrderData(dataBean, response);
                        }
                    } else {
                        // A reply with no lines is reported with the same finished-order message,
                        // and nothing is saved.
                        alertDialogError(getString(R.string.out_box_line_review_search_text_v1));
                        stopProgressDialog(null);
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    OutBoundBarcodeListResponse response = (OutBoundBarcodeListResponse) error;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /* 按单号从第一页开始搜索 */
    private void startNetWork(String orderCode) {
        if (Config.getCurrentUser() != null) {
            // A new search turns load-more on and restarts at page 1. Without a logged-in user it
            // opens the login screen and searches nothing.
            lvOrders.setPullLoadEnable(true);
            index = 1;
            this.orderCode = orderCode;
            getOutBoundOrderList(index, orderCode);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /* 获取网络数据 */
    public void getOutBoundOrderList(final int index, String orderCode) {
        startProgressDialog(getString(R.string.default_in_the_search));
        // Requests pages of 10 orders for the given page index and code.
        BaseAppActivity.requestManager.getOutBoundOrderList(true, index, 10, orderCode, toWarehouseId, strDate, endDate, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                if (response == null || response.getData() == null || response.getData().size() == 0) {
                    showToast(getString(R.string.default_error_search_null));
                    lvOrders.stopLoadMore();
                    // The callback's index parameter shadows the field, so the field is stepped
                    // back through the outer this, and never below 1. Example: load-more raises
                    // index to 3, page 3 is empty, so index returns to 2 and the next load-more
                    // asks for page 3 again.
                    if (index > 1) {
                        OutBoxLineReviewSearchFrg.this.index--;
                    }
                } else {
                    showData(response);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) error;
                alertDialogError(response.getError());
                lvOrders.stopLoadMore();
                if (index > 1) {
                    OutBoxLineReviewSearchFrg.this.index--;
                }
                stopProgressDialog(null);
            }
        });
    }


    /* 加载更多数据 */
    @Override
    public void onLoadMore() {
        // Uses the orderCode of the last search or scan, not whatever the search box now holds.
        index += 1;
        getOutBoundOrderList(index, orderCode);
    }

    @Override
    public void onRefresh() {

    }

    /* 展示列表获取数据 */
    private void showData(OutBoundOrderListResponse response) {
        // A returned page number below the requested one means the list is past its end. Example:
        // asking for page 4 and getting currentPage 3 shows the last-page dialog, turns load-more
        // off and leaves mList and index as they are.
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            if (index == 1) {
                // Only page 1 replaces the list; later pages append to it.
                mList.clear();
            }
            for (OutBoundOrderListResponse.DataBean dataBean : response.getData()) {
                // Orders whose status is FINISHED are left out, so a page of 10 can add fewer
                // rows.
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

    /* 把下载好的数据保存到本地 */
    private void saveOrderData(OutBoundOrderListResponse.DataBean dataBean, OutBoundBarcodeListResponse response) {
        // 保存出入库单
        final OutOrder outOrder = new OutOrder();
        outOrder.setOrderName(String.valueOf(dataBean.code).trim());
        outOrder.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode).trim());
        outOrder.setOrderId(String.valueOf(dataBean.id));
        outOrder.setCreateTime(dataBean.created);
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        // The express company name and id are copied only when a name is present.
        if (dataBean.expressCompanyName != null) {
            outOrder.setExpressCompanyName(dataBean.expressCompanyName.trim());
            outOrder.setExpressCompanyId(dataBean.expressCompanyId);
        }
        if (dataBean.toWarehouseCode != null) {
            outOrder.setToWarehouseCode(dataBean.toWarehouseCode.trim());
            // When no target warehouse code is given, the business unit's code, id and name fill
            // the target warehouse fields instead.
            outOrder.setToWarehouseId(dataBean.toWarehouseId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toWarehouseName).trim());
        } else {
            outOrder.setToWarehouseCode(dataBean.toBusinessUnitCode.trim());
            outOrder.setToWarehouseId(dataBean.toBusinessUnitId.trim());
            outOrder.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName).trim());
        }

        // Type "14" is the type that loadData's second local check looks for.
        outOrder.setOrderType("14");

        // Only the SHOP and WAREHOUSE categories set the overcharge flag, each from its own
        // allow-exceed setting; any other category leaves it unset.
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
        // 列表内容
        final List<OutOrderLine> outOrderLines = new ArrayList<OutOrderLine>();
        int totalQty = 0;
        // 保存出入库单行
        for (OutBoundBarcodeListResponse.DataBean lineData : response.data) {
            // The order quantity is the sum of the line quantities: lines of 3 and 5 give 8.
            // operQty starts at 0 on the order and on every line.
            totalQty += lineData.qty;
            OutOrderLine outOrderLine = new OutOrderLine();
            // The line is linked to the order's id before saveOutOrder runs, so the value read
            // here is whatever the new, unsaved order holds.
            outOrderLine.setOutOrderId(outOrder.getId());
            outOrderLine.setProductId(lineData.productId);
            outOrderLine.setBarcode(lineData.barcode);
            if (BaseAppActivity.isStrNotEmpty(lineData.multibarcode)) {
                outOrderLine.setMultiBarcodeCode(lineData.multibarcode);
            }
            outOrderLine.setSkuName(lineData.skuName);
            // The multi-barcode id is always blank, while the multi-barcode code is set only when
            // isStrNotEmpty accepts the response value.
            outOrderLine.setMultiBarcodeId("");
            if (lineData.enableUniqueCode) {
                outOrderLine.setEnableUniqueCode("1");
            } else {
                outOrderLine.setEnableUniqueCode("0");
            }
            outOrderLine.setQty(lineData.qty);
            outOrderLine.setOperQty(0);
            outOrderLines.add(outOrderLine);
        }

        outOrder.setQty(totalQty);

        outOrder.setOperQty(0);
        if (dataBean.status != null) {
            // The server status maps to "0", "1" or "2" for NEW, PROCESSING and FINISHED; a null
            // or any other status leaves it unset.
            if (dataBean.status.equals("NEW")) {
                outOrder.setStatus("0");
            } else if (dataBean.status.equals("PROCESSING")) {
                outOrder.setStatus("1");
            } else if (dataBean.status.equals("FINISHED")) {
                outOrder.setStatus("2");
            }
        }
        // Both saves run at once in one transaction, order first and then lines. The success
        // toast below appears only after they have finished.
        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // 保存出入库单
                BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                // 保存出入库单行
                BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
            }
        });
        // The toast, the adapter refresh and the closing of the dialog follow the execute call
        // directly and do not look at how the saves went.
        showToast(getString(R.string.default_load_download_success));
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);
    }

    private void onBack() {
        // The parent fragment's initData runs before the back press pops this fragment.
        mBoxLineReviewFragment.initData();
        getActivity().onBackPressed();
    }

    /* 返回按钮、搜索按钮 */
    @OnClick({R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all})
    public void onClick(View view) {
        // Fast repeated clicks are also ignored through SecondClickUtils, on top of the binder's
        // debouncing.
        if (SecondClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.out_bound_search_back: {
                onBack();
                break;
            }
            case R.id.btn_search: {
                // The field first takes the raw text, and startNetWork then replaces it with the
                // upper-cased, trimmed code it actually searches for.
                orderCode = etSearch.getText().toString();
                startNetWork(orderCode.toUpperCase().trim());
                break;
            }
        }
    }

    //扫描
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either scan key starts a scan only on its first press event, so holding it down does not
        // start repeated scans. The result comes back through the listener set in
        // initScanPresenter.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_F8 || event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ)
                && event.getRepeatCount() == 0) {
            // 开始扫描
            scanService.scanBarcode();
            return true;
        }
        // The back key also goes through onBack, so the parent is refreshed whether the user
        // leaves by key or by button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
