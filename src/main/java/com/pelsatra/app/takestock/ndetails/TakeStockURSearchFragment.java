/*
 * Searches take-stock orders on the server ten per page, shows them in a pull-to-load list, and
 * handles a tapped order according to the operating mode passed in. In "downOrder" mode the order
 * either opens a task screen or, for one user class, starts a chain of calls. That chain creates a
 * check task, fetches its details, saves a local TsOrder, downloads and saves its lines, then goes
 * back. One progress dialog is opened at the start of the chain and is closed by whichever step
 * finishes or fails. The fields index and text record which query and page the list shows. onBack
 * also reloads the parent fragment.
 */
package com.pelsatra.app.takestock.ndetails;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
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
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.data.response.TakeStockTsOrder;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.audit_proflie.TakeStockAudiProfileDialog;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockUidDataResponse;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the parent fragment and the mode come in through a
 * constructor and not through arguments.
 */
@SuppressLint("ValidFragment")
public class TakeStockURSearchFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Set in onCreateView and passed to the task fragment and the audit dialog from inside
     * anonymous listeners, where this would be the listener.
     */
    TakeStockURSearchFragment instance;
    @BindView(R.id.take_stock_ur_search_title)
    TextView takeStockUrSearchTitle;
    @BindView(R.id.take_stock_ur_search_text)
    EditText takeStockUrSearchText;

    /**
     * Only "downOrder" and "auditOrder" give an item click any effect; with any other value a tap
     * does nothing.
     */
    private String selectOperating = "";
    /**
     * Built in addTsOrderTaskGetId and read again in downTaskTsOrderLine for its local id, so it
     * must not be replaced while a creation chain is running.
     */
    private TsOrder tsOrder;

    @BindView(R.id.take_stock_ur_search_list)
    XListView takeStockUrSearchList;

    /**
     * The adapter is given this same list object, so pages are cleared or appended in place and
     * then shown through notifyDataSetChanged.
     */
    private List<TakeStockOrdersResponse.DataBean> takeStockOrders;
    private TakeStockOrderURAdapter mAdapter;
    /**
     * Page number of the last request, starting at 1; text holds the query those pages belong to,
     * and onLoadMore compares the two.
     */
    int index = 1;
    public String text = "";

    TakeStockURFragment mTakeStockURFragment;

    public TakeStockURSearchFragment(TakeStockURFragment mTakeStockURFragment, String operatingMode) {
        this.mTakeStockURFragment = mTakeStockURFragment;
        this.selectOperating = operatingMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_ur_search_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        // init must run first because the search result writes into the list and adapter that init
        // creates; the first search passes a null query for page 1.
        init();
        searchOrder(null, 1);
        return view;
    }

    private void init() {
        // Paging stays off until showData receives a page with data; pull-to-refresh is never
        // turned on.
        takeStockUrSearchList.setPullLoadEnable(false);
        takeStockUrSearchList.setPullRefreshEnable(false);
        takeStockUrSearchList.setXListViewListener(this);
        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockOrderURAdapter(getActivity(), takeStockOrders);
        takeStockUrSearchList.setAdapter(mAdapter);

        takeStockUrSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset skips the list's header row, so the first order, at position 1, maps
                // to element 0.
                TakeStockOrdersResponse.DataBean dataBean = takeStockOrders.get(position - 1);
                if ("downOrder".equals(selectOperating)) {
                    // For this user class the user must first confirm creating a task; other
                    // classes store the order's code and id in Config and open the task fragment
                    // directly.
                    if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        showAddOrderTask(dataBean);
                    } else {
                        Config.urOrderName = dataBean.getCode();
                        Config.urOrderId = dataBean.getId();
                        add(getActivity(), new TakeStockURTaskFragment(dataBean, instance), true);
                    }
                } else if ("auditOrder".equals(selectOperating)) {
                    AuditSelect(dataBean);
                }
            }
        });
    }
    private void AuditSelect(TakeStockOrdersResponse.DataBean dataBean) {
        TakeStockAudiProfileDialog mTakeStockAudiProfileDialog = new TakeStockAudiProfileDialog(dataBean, instance);
        mTakeStockAudiProfileDialog.show(getChildFragmentManager(), "dialog");
    }
    private void showAddOrderTask(TakeStockOrdersResponse.DataBean dataBean) {
        Config.showDiaLog(getActivity(), getString(R.string.take_stock_ndetails_ur_is_add_order_task),
                getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        addTsOrderTaskGetId(dataBean);
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Starts the progress dialog that stays open through setTsOrderName and downTaskTsOrderLine;
     * error callbacks close it at the step that fails.
     */
    private void addTsOrderTaskGetId(final TakeStockOrdersResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_creating));
        BaseAppActivity.requestManager.bindCheckTask(dataBean.getId(), null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // The local order is built only when the server returns a non-empty task id.
                // Otherwise the progress dialog opened above is closed and the error is shown.
                if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
                    // The new local order keeps the server order id, and the returned success
                    // string becomes its task id; order type and task type are both "1".
                    tsOrder = new TsOrder();
                    tsOrder.setOrderId(dataBean.getId());
                    tsOrder.setTaskId(baseResponse.getSuccess());
                    tsOrder.setSourceOrderCode(String.valueOf(dataBean.getSourceOrderCode()));
                    tsOrder.setSnapQty(dataBean.getSnapQty());
                    tsOrder.setOrderName(dataBean.getCode());
                    tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    tsOrder.markUpdated();
                    tsOrder.setCreateTime(dataBean.getModified());
                    tsOrder.setOrderType("1");
                    tsOrder.setTaskType("1");
                    setTsOrderName(tsOrder);
                } else {
                    alertDialogError(baseResponse.getError());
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
     * Fetches the new task's details, copies its code, counts and location onto tsOrder with qty 0
     * and status "0", saves the order, and then downloads its lines.
     */
    private void setTsOrderName(final TsOrder tsOrder) {
        BaseAppActivity.requestManager.refreshStockStatus(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockTsOrder tsOrderTask = (TakeStockTsOrder) response;
                if (tsOrderTask != null) {
                    tsOrder.setTaskName(tsOrderTask.getCode());
                    tsOrder.setSourceOrderCode(tsOrderTask.getTakeStockOrderCode());
                    // countingQty is narrowed to int by the cast before it is stored.
                    tsOrder.setOperQty((int) tsOrderTask.getCountingQty());
                    tsOrder.setQty(0);
                    tsOrder.setStatus("0");
                    tsOrder.setLocationId(String.valueOf(tsOrderTask.getLocationId()));
                    tsOrder.setUpSucceed(tsOrderTask.getSkuTagQty());
                    tsOrder.setUpBarcodeSucceed(tsOrderTask.getBarcodeQty());
                    tsOrder.setTakeStockType("TS_MONTH");
                    // Saving runs at once in one transaction, so it has finished before the line
                    // download starts.
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrder(tsOrder);
                        }
                    });
                    // The download is keyed by the server order id, while the lines themselves are
                    // linked to the local id.
                    downTaskTsOrderLine(tsOrder.getOrderId());
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                TakeStockTsOrder tsOrderTask = (TakeStockTsOrder) response;
                alertDialogError(tsOrderTask.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    /**
     * If the search field still holds the last query, the next page is requested; if the user has
     * edited it, paging starts again. For example, text "A" on page 2 with "B" typed gives index 1
     * and text "B", so the list is replaced.
     */
    @Override
    public void onLoadMore() {
        String searchText = takeStockUrSearchText.getText().toString();
        if (text.equals(searchText)) {
            index++;
            searchOrder(text, index);
        } else {
            index = 1;
            text = searchText;
            takeStockUrSearchList.setPullLoadEnable(true);
            searchOrder(text, index);
        }
    }

    //搜索任务
    private void searchOrder(String searchText, int index) {
        // Each request asks for ten orders of page index; a null or empty query is passed as it
        // is.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchOrderDetail(searchText, true, index, 10, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // Leaving a finished task pops this screen again right after it reloads; the late
                // answer then finds it detached.
                if (getActivity() == null) return;
                TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) response;
                // An empty page only shows a toast and turns off further loading; the orders
                // already listed stay.
                if (takeStockOrdersResponse.getData() == null || takeStockOrdersResponse.getData().size() <= 0) {
                    showToast(getString(R.string.deteciton_sku_epc_error_4));
                    takeStockUrSearchList.setPullLoadEnable(false);
                } else {
                    showData(takeStockOrdersResponse);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                TakeStockOrdersResponse response = (TakeStockOrdersResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * A current page lower than the one requested means the results have run out. For example,
     * index 4 with currentPage 3 shows the last-page dialog and stops paging. Page 1 replaces the
     * list and later pages append to it.
     */
    private void showData(TakeStockOrdersResponse takeStockOrders) {
        if (index > takeStockOrders.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockUrSearchList.setPullLoadEnable(false);
        } else {
            if (index == 1) {
                this.takeStockOrders.clear();
            }
            // UR users see only TS_MONTH orders, so a page can add fewer than ten rows.
            if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                for (TakeStockOrdersResponse.DataBean dataBean : takeStockOrders.getData()) {
                    if (dataBean.getTakeStockTypeCode().equals("TS_MONTH"))
                        this.takeStockOrders.add(dataBean);
                }
            } else {
                this.takeStockOrders.addAll(takeStockOrders.getData());
            }
            mAdapter.notifyDataSetChanged();
            takeStockUrSearchList.setPullLoadEnable(true);
            // Clears the list's loading indicators; this runs only when a page is shown.
            takeStockUrSearchList.stopRefresh();
            takeStockUrSearchList.stopLoadMore();
        }
    }

    @OnClick({R.id.take_stock_ur_search_back, R.id.take_stock_ur_search_btn})
    public void onClick(View view) {
        // Fast taps are dropped here as well as by the binder's debouncing listener.
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.take_stock_ur_search_back:
                onBack();
                break;
            case R.id.take_stock_ur_search_btn:
                searchTsOrder();
                break;
        }

    }

    //搜索任务
    public void searchTsOrder() {
        // Without a logged-in user the search does not run and the login screen opens. A new
        // search always restarts at page 1, so its results replace the list.
        if (Config.getCurrentUser() != null) {
            String searchText = takeStockUrSearchText.getText().toString();
            index = 1;
            text = searchText;
            searchOrder(text, index);
            takeStockUrSearchList.setPullLoadEnable(true);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Turns each downloaded line into a TsOrderLine, using the barcode as both barcode and SKU
     * name and storing the unique-code flag as "1" or "0". The lines are saved in one batch. The
     * progress dialog is closed first, and a successful result leaves the screen whether or not
     * any lines came back.
     */
    private void downTaskTsOrderLine(String orderId) {
        BaseAppActivity.requestManager.downZhiHeTsOrderLins(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                TakeStockUidDataResponse takeStockTsOrderLinsData = (TakeStockUidDataResponse) response;
                if (takeStockTsOrderLinsData.getData() != null && takeStockTsOrderLinsData.getData().size() > 0) {
                    final List<TsOrderLine> tsOrderLines = new ArrayList<>();
                    for (TakeStockUidDataResponse.DataBean takeStockTsOrderLins : takeStockTsOrderLinsData.getData()) {
                        TsOrderLine tsOrderLine = new TsOrderLine();
                        tsOrderLine.setBarcode(takeStockTsOrderLins.getBarcode());
                        tsOrderLine.setSkuName(takeStockTsOrderLins.getBarcode());
                        if (takeStockTsOrderLins.isEnableUniqueCode()) {
                            tsOrderLine.setEnableUniqueCode("1");
                        } else {
                            tsOrderLine.setEnableUniqueCode("0");
                        }
                        // The lines point to tsOrder's local id, read when the download returns.
                        // The save above has already run by then.
                        tsOrderLine.setTsOrderId(tsOrder.getId());
                        tsOrderLine.getModified();
                        tsOrderLines.add(tsOrderLine);
                    }
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrderLins(tsOrderLines);
                        }
                    });
                    showToast(getString(R.string.default_load_download_success));
                } else {
                    // A task with no lines still counts as added; only the toast differs.
                    showToast(getString(R.string.take_stock_ndetails_ur_task_add_success));
                }
                onBack();
            }

            @Override
            public <T> void onRequestError(T result) {
                TakeStockUidDataResponse takeStockTsOrderLinsData = (TakeStockUidDataResponse) result;
                alertDialogError(takeStockTsOrderLinsData.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Back goes through onBack so that the parent reloads. The first Enter press is consumed, and
     * repeated Enter events fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The screen is popped through the activity first, and then the parent fragment's scan
     * presenter and data are set up again.
     */
    public void onBack() {
        getActivity().onBackPressed();
        mTakeStockURFragment.initScanPresenter();
        mTakeStockURFragment.initData();
    }
}
