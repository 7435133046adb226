/*
 * Lets the user search remote stock-take orders page by page and turn one into a local task.
 * searchOrder fetches ten results for a key and page, and showData appends them to the list that
 * the adapter shares. The text and index fields record which key and page were requested last, and
 * onLoadMore and the search button update them. Tapping a row opens a dialog, after which a chain
 * of callbacks downloads the order, binds a task, refreshes its status, saves the TsOrder,
 * downloads and saves its lines, and finally calls onBack. One progress dialog spans that chain,
 * and each failure branch stops it.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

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
import android.widget.CheckBox;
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
import com.pelsatra.app.data.response.TakeStockTsOrder;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.TakeStockURFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because the host fragment is passed through a constructor argument
 * and not through an arguments bundle.
 */
@SuppressLint("ValidFragment")
public class TakeStockZhiHeSearchFragment extends BaseFragment implements XListView.IXListViewListener {
    TakeStockZhiHeSearchFragment instance;

    /**
     * Host fragment that onBack reinitialises after this screen closes.
     */
    TakeStockURFragment mTakeStockURFragment;

    public TakeStockZhiHeSearchFragment(TakeStockURFragment mTakeStockURFragment) {
        this.mTakeStockURFragment = mTakeStockURFragment;
    }

    @BindView(R.id.take_stock_ur_search_title)
    TextView takeStockUrSearchTitle;
    @BindView(R.id.take_stock_ur_search_text)
    EditText takeStockUrSearchText;
    @BindView(R.id.take_stock_ur_search_list)
    XListView takeStockUrSearchList;

    /**
     * The same list instance is handed to the adapter in init, so it is cleared and filled in
     * place and then followed by notifyDataSetChanged.
     */
    private List<BurgeonOrderResponse.DataBean> takeStockOrders;
    private TakeStockOrderZhiHeAdapter mAdapter;
    /**
     * Built in addTsOrderTaskGetId and read again in the line-download callback for its local id.
     */
    private TsOrder tsOrder;
    /**
     * 1-based page of the last request. onLoadMore, searchTsOrder and showData all read or write
     * it.
     */
    int index = 1;
    public String text = "";//模糊查询条件

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_ur_search_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        // First load uses a null key and page 1, which matches the initial index value.
        searchOrder(null, 1);
        return view;
    }

    private void init() {
        // Paging stays off until a search or a non-empty page turns it on.
        takeStockUrSearchList.setPullLoadEnable(false);
        takeStockUrSearchList.setPullRefreshEnable(false);
        takeStockUrSearchList.setXListViewListener(this);
        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockOrderZhiHeAdapter(getActivity(), takeStockOrders);
        takeStockUrSearchList.setAdapter(mAdapter);
        takeStockUrSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing the orders, so tapping
                // position 1 opens the first loaded order.
                BurgeonOrderResponse.DataBean dataBean = takeStockOrders.get(position - 1);
                showAddOrderTask(dataBean);
            }
        });
    }

    private void showAddOrderTask(BurgeonOrderResponse.DataBean dataBean) {
        //弹出一个对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View timingTaskView = getActivity().getLayoutInflater().inflate(R.layout.take_stock_zhihe_search_dialog_layout, null);
        TextView takeStockZhiHeSearchDialogMsg = timingTaskView.findViewById(R.id.take_stock_zhihe_search_dialog_msg);
        CheckBox takeStockZhiHeSearchDialogAddState = timingTaskView.findViewById(R.id.take_stock_zhihe_search_dialog_add_state);
        EditText takeStockZhiHeSearchDialogAddName = timingTaskView.findViewById(R.id.take_stock_zhihe_search_dialog_add_name);
        TextView takeStockZhiHeSearchDialogReset = timingTaskView.findViewById(R.id.take_stock_zhihe_search_dialog_reset);
        TextView takeStockZhiHeSearchDialogAffirm = timingTaskView.findViewById(R.id.take_stock_zhihe_search_dialog_affirm);

        builder.setView(timingTaskView);
        // show() builds the dialog and returns it, and the handlers below use that instance to
        // dismiss it.
        AlertDialog show = builder.show();
        takeStockZhiHeSearchDialogAddState.setChecked(true);
        takeStockZhiHeSearchDialogAddName.setVisibility(View.GONE);

        takeStockZhiHeSearchDialogAddState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when onClick runs, so isChecked gives the
                // new state. Unchecked shows the name field and checked hides it.
                if (!takeStockZhiHeSearchDialogAddState.isChecked()) {
                    takeStockZhiHeSearchDialogAddState.setChecked(false);
                    takeStockZhiHeSearchDialogAddName.setVisibility(View.VISIBLE);
                } else {
                    takeStockZhiHeSearchDialogAddState.setChecked(true);
                    takeStockZhiHeSearchDialogAddName.setVisibility(View.GONE);
                }
            }
        });

        takeStockZhiHeSearchDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unchecked a non-empty trimmed name is required. For example, a
                // field holding "  " is rejected with the error dialog and the dialog stays open.
                if (!takeStockZhiHeSearchDialogAddState.isChecked()) {
                    String text = takeStockZhiHeSearchDialogAddName.getText().toString().trim();
                    if (!text.isEmpty()) {
                        downTsOrder(dataBean, text);
                        show.dismiss();
                    } else {
                        alertDialogError(getString(R.string.take_stock_details_task_is_not_null));
                    }
                } else {
                    // With the box checked, the task is created with a null name.
                    show.dismiss();
                    downTsOrder(dataBean, null);
                }
            }
        });
        takeStockZhiHeSearchDialogReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    /**
     * 下载智合盘点单（准备中）
     */
    private void downTsOrder(BurgeonOrderResponse.DataBean dataBean, String text) {
        // This progress dialog stays up through the whole download, bind, status and line chain.
        // It is stopped by the failure branch of whichever step fails, or by the line-download
        // result.
        startProgressDialog(getString(R.string.default_load_creating));
        //下载盘点单
        BaseAppActivity.requestManager.downBgTakeStockBoundOrder(true, dataBean.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BurGeonDownOrderResponse takeStockOrderBean = (BurGeonDownOrderResponse) result;
                // Both the response and its embedded order must be present before the chain
                // continues. Otherwise a toast is shown and the chain ends.
                if (takeStockOrderBean != null && takeStockOrderBean.getTakeStockOrder() != null) {
                    addTsOrderTaskGetId(takeStockOrderBean.getTakeStockOrder(), text);
                } else {
                    showToast("下载盘点单失败");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BurGeonDownOrderResponse takeStockOrderBean = (BurGeonDownOrderResponse) error;
                alertDialogError(takeStockOrderBean.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 添加盘点任务 准备中
     */
    private void addTsOrderTaskGetId(BurGeonDownOrderResponse.TakeStockOrderBean taskBean, String orderName) {
        // Sends the downloaded order's id and the optional name, and the server's success string
        // comes back as the task id.
        BaseAppActivity.requestManager.bindCheckTask(taskBean.getId(), orderName, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // A null or empty success string stops the progress dialog without any message.
                if (response.getSuccess() != null && !response.getSuccess().isEmpty()) {
                    tsOrder = new TsOrder();
                    tsOrder.setOrderId(taskBean.getId());
                    tsOrder.setTaskId(response.getSuccess());
                    tsOrder.setSourceOrderCode(String.valueOf(taskBean.getSourceOrderCode()));
                    tsOrder.setSnapQty(taskBean.getSnapQty());
                    tsOrder.setOrderName(String.valueOf(taskBean.getCode()));
                    tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    tsOrder.setLoadState("0");
                    tsOrder.markUpdated();
                    tsOrder.setCreateTime(taskBean.getModified());
                    tsOrder.setOrderType("1");
                    tsOrder.setTaskType("1");//智合
                    // The order is not saved here. The status refresh below fills in the remaining
                    // fields first.
                    setTsOrderName(tsOrder);
                } else
                    stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);

            }
        });
    }

    /**
     * 下载状态
     */
    private void setTsOrderName(TsOrder tsOrder) {
        BaseAppActivity.requestManager.refreshStockStatus(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockTsOrder takeStockTsOrder = (TakeStockTsOrder) result;
                if (takeStockTsOrder != null) {
                    tsOrder.setTaskName(takeStockTsOrder.getCode());
                    // The counting quantity is narrowed to int by the cast, while the local
                    // quantity starts at zero.
                    tsOrder.setOperQty((int) takeStockTsOrder.getCountingQty());
                    tsOrder.setQty(0);
                    tsOrder.setStatus("0");
                    tsOrder.setLocationId(String.valueOf(takeStockTsOrder.getLocationId()));
                    tsOrder.setUpSucceed(takeStockTsOrder.getSkuTagQty());
                    tsOrder.setUpBarcodeSucceed(takeStockTsOrder.getBarcodeQty());
                    tsOrder.setTakeStockType("TS_MONTH");
                    // The order is saved at once in one transaction, and the save has finished
                    // when the line download is started. tsOrder.getId() is then read inside that
                    // later callback.
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrder(tsOrder);
                        }
                    });
                    // The line request takes the server order id, while each line is linked to the
                    // local row id.
                    downTaskTsOrderLine(tsOrder.getOrderId());
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TakeStockTsOrder takeStockTsOrder = (TakeStockTsOrder) error;
                alertDialogError(takeStockTsOrder.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The current field text is compared with the last searched key to decide between the next
        // page and a fresh search. For example, with text "ab" and index 2, an unchanged field
        // requests page 3, and a field changed to "abc" requests page 1 for "abc".
        String search = takeStockUrSearchText.getText().toString();
        if (text.equals(search)) {
            index++;
            searchOrder(text, index);
        } else {
            index = 1;
            text = search;
            takeStockUrSearchList.setPullLoadEnable(true);
            searchOrder(text, index);
        }
    }

    /**
     * 查询盘点订单
     */
    private void searchOrder(String key, int index) {
        startProgressDialog(getString(R.string.default_load_query));
        //查询盘点订单
        BaseAppActivity.requestManager.queryTakeStockOderBoJunList(true, index, 10, key, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BurgeonOrderResponse burgeonOrderResponseBean = (BurgeonOrderResponse) result;
                if (burgeonOrderResponseBean.getData() != null && burgeonOrderResponseBean.getData().size() > 0) {
                    //显示订单；
                    showData(burgeonOrderResponseBean);
                } else {
                    //没有活动的盘点订单;
                    showToast(getString(R.string.deteciton_sku_epc_error_4));
                    // An empty page turns paging off, so later pulls do not request pages past the
                    // end.
                    takeStockUrSearchList.setPullLoadEnable(false);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BurgeonOrderResponse burgeonOrderResponseBean = (BurgeonOrderResponse) error;
                alertDialogError(burgeonOrderResponseBean.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 显示订单
     */
    private void showData(BurgeonOrderResponse burgeonOrderResponseBean) {//现在是第几页,总共有多少页
        // This check uses the field index, not the page that was actually requested. For example,
        // with index 3 and the response reporting current page 2, the last-page dialog appears and
        // nothing is appended.
        if (index > burgeonOrderResponseBean.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockUrSearchList.setPullLoadEnable(false);
        } else {
            // Only page 1 replaces the list, and later pages are appended to it.
            if (index == 1) {
                takeStockOrders.clear();
            }
            takeStockOrders.addAll(burgeonOrderResponseBean.getData());
            mAdapter.notifyDataSetChanged();
            takeStockUrSearchList.setPullLoadEnable(true);
            takeStockUrSearchList.stopRefresh();
            takeStockUrSearchList.stopLoadMore();
        }
    }

    @OnClick({R.id.take_stock_ur_search_back, R.id.take_stock_ur_search_btn})
    public void onClick(View view) {
        // When isFastClick reports true, the click is dropped before any action runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.take_stock_ur_search_back: //返回主页面
                onBack();
                break;
            case R.id.take_stock_ur_search_btn:
                searchTsOrder();
                break;
        }
    }

    public void searchTsOrder() {

        // Searching requires a current user. Without one, the login screen is launched and no
        // request is made.
        if (Config.getCurrentUser() != null) {
            String text = takeStockUrSearchText.getText().toString();
            // A new search always restarts at page 1 with the field text, so the next load-more
            // continues this key.
            index = 1;
            this.text = text;
            searchOrder(this.text, index);
            takeStockUrSearchList.setPullLoadEnable(true);
        } else {
            LoginActivity.launchMe(getActivity()); // 没有登录先走登录
        }
    }

    /**
     * 下载订单明细
     */
    private void downTaskTsOrderLine(String orderId) {
        BaseAppActivity.requestManager.downZhiHeTsOrderLins(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The progress dialog is stopped at the start of the success path, because this is
                // the last step of the chain.
                stopProgressDialog(null);
                TakeStockUidDataResponse skuEpcData = (TakeStockUidDataResponse) result;
                // An empty result still counts as success: the task exists without lines, so only
                // a different toast is shown.
                if (skuEpcData.getData() != null && skuEpcData.getData().size() > 0) {
                    List<TsOrderLine> tsOrderLines = new ArrayList<>();
                    for (TakeStockUidDataResponse.DataBean dataBean : skuEpcData.getData()) {
                        TsOrderLine line = new TsOrderLine();
                        line.setBarcode(dataBean.getBarcode());
                        // The barcode is used for the name too, because the line data provides no
                        // separate name field.
                        line.setSkuName(dataBean.getBarcode());
                        if (dataBean.isEnableUniqueCode()) {
                            line.setEnableUniqueCode("1");
                        } else {
                            line.setEnableUniqueCode("0");
                        }
                        // Each line is linked to the local TsOrder id and not to the server order
                        // id.
                        line.setTsOrderId(tsOrder.getId());
                        line.getModified();
                        tsOrderLines.add(line);
                    }

                    // Lines are saved on the business executor, and the toast and onBack below do
                    // not wait for the save.
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrderLins(tsOrderLines);
                        }
                    });
                    showToast(getString(R.string.default_load_download_success));
                } else {
                    showToast(getString(R.string.take_stock_ndetails_ur_task_add_success));
                }
                // The screen closes and the host refreshes on both success branches.
                onBack();
            }

            @Override
            public <T> void onRequestError(T error) {
                TakeStockUidDataResponse skuEpcData = (TakeStockUidDataResponse) error;
                alertDialogError(skuEpcData.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the host can be reinitialised through onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // A first Enter press is consumed without triggering a search, while other keys go to the
        // default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getRepeatCount() == 0)) {// 输入完后按下回车
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     *  返回（回到主页面并刷新）
     */
    public void onBack() {
        // The screen is closed first, and then the host's scan presenter and data are rebuilt.
        getActivity().onBackPressed();
        mTakeStockURFragment.initScanPresenter();
        mTakeStockURFragment.initData();
    }
}
