/*
 * Searches outbound orders by code, shows the paged results and downloads a tapped order into
 * local storage. A search starts from the search button or from a scan result, through
 * startNetWork, which resets paging and requests page 1; load-more asks for the next page. Tapping
 * a row runs a chain of requests: the order head, then a case code, then a case id, and last a
 * local OutOrder and OutCase. A failure at any step stops the progress dialog and ends the chain.
 * Editing the search text empties the list and turns off pulling until the next search.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.annotation.SuppressLint;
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
import com.pelsatra.app.data.response.BurGeonDownOrderResponse;
import com.pelsatra.app.data.response.BurgeonOrderResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.zhihe.ZhiHeSearchOutOrdersAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

//无订单的出库查询界面
@SuppressLint("ValidFragment")
public class ZhiHeOutBoundNoLinelsSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.out_bound_search_filter)
    TextView outBoundSearchFilter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    // 数据集合
    private List<BurgeonOrderResponse.DataBean> mList = new ArrayList<>();

    // 适配器
    private ZhiHeSearchOutOrdersAdapter mAdapter;
    // 扫描服务
    public IScanService scanService = ScanServiceControl.getScanService();

    /**
     * The parent fragment kept here is used only by onBack, which calls its initData before
     * leaving.
     */
    public ZhiHeOutBoundNoLinelsSearchFragment(ZhiHeOutBoundNoLinesFragment fragment) {
        this.mZhiHeOutBoundNoLinesFragment = fragment;
    }

    private ZhiHeOutBoundNoLinesFragment mZhiHeOutBoundNoLinesFragment = null;

    /**
     * Code of the last search started, reused by doLoadMore for every further page.
     */
    private String orderCode;

    /**
     * Current page, counted from 1: startNetWork resets it, doLoadMore steps it up, and a failed
     * or empty page steps it back.
     */
    private int index = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        // Binding must come first, because the init methods below use the bound views.
        ButterKnife.bind(this, mView);

        // The text watcher added here calls mAdapter, which only exists once initListView below
        // has run.
        initData();

        initListView();

        initScanPresenter();

        return mView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title shows the warehouse code only while a user is logged in.
        if (Config.getCurrentUser() != null) {
            outBoundSearchTitle.setText(Config.getCurrentUser().getWarehouseCode());
        }

        etSearch.requestFocus();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including the setText from a scan, drops the shown results and
                // disables both pull actions; startNetWork turns load-more back on.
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
     * 初始化侦听
     */
    private void initScanPresenter() {
        scanService.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String code) {
                // The scanned code is upper-cased and trimmed, written into the field, which
                // clears the list through the watcher, and then searched.
                orderCode = code.toUpperCase().trim();
                etSearch.setText(orderCode);
                startNetWork(orderCode);
            }
        });
    }

    /**
     * 初始化列表数据
     */
    private void initListView() {
        // Both pull actions stay off until a search succeeds.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        //创建适配器
        mAdapter = new ZhiHeSearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        // The click position is offset by one against mList, so position 1 loads mList index 0.
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                startProgressDialog(getString(R.string.default_load_download_2));
                // The download starts 200 ms after the progress dialog is shown, on the main
                // handler.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(mList.get(position - 1));
                    }
                }, 200);
            }
        });
    }

    /**
     * 下载当前的单据数据数据
     */
    private void loadData(final BurgeonOrderResponse.DataBean dataBean) {
        // 判断当前的单据是否已下载
        OutOrder outOrderByCode = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(dataBean.getCode()));

        // An order already stored under this code ends the download with a toast and no request.
        if (outOrderByCode != null) {
            stopProgressDialog(null);
            showToast(getString(R.string.default_order_downloaded));
            return;
        }
        // 开始下载单据数据
        saveInBoundOrderData(dataBean);
    }

    /**
     * 下载出库单头数据
     */
    private void saveInBoundOrderData(final BurgeonOrderResponse.DataBean dataBean) {
        // First step of the download: fetch the order head. A FINISHED order gets an error dialog,
        // and a missing head gets a toast, and either ends the chain.
        BaseAppActivity.requestManager.downBgOutBoundOrder(false, dataBean.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BurGeonDownOrderResponse response = (BurGeonDownOrderResponse) result;
                if (response.getOutboundOrder() != null) {
                    if (response.getOutboundOrder().getStatus().equals("FINISHED")) {
                        alertDialogError(getString(R.string.inbound_search_error_text_1));
                        stopProgressDialog(null);
                    } else {
                        createCaseCode(response);
                    }
                } else {
                    showToast("单头下载失败");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BurGeonDownOrderResponse response = (BurGeonDownOrderResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseCode(BurGeonDownOrderResponse downOrderResponse) {
        // Second step: ask for a case code for the order's code. A null or empty success value
        // ends the chain with only the dialog stopped.
        BaseAppActivity.requestManager.customCreateCaseCode("OT", downOrderResponse.getOutboundOrder().getCode(), null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
                    createCaseId(baseResponse.getSuccess(), downOrderResponse.getOutboundOrder());
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseId(final String caseCode, final BurGeonDownOrderResponse.OutboundOrderBean dataBean) {
        // Third step: the case code is passed as both of the first two arguments, with the order
        // id; the success value returned is the case id.
        BaseAppActivity.requestManager.createCaseId(caseCode, caseCode, dataBean.getId(), null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getSuccess() != null && !response.getSuccess().isEmpty()) {
                    saveOutOrder(dataBean, caseCode, response.getSuccess());
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Last step: builds the order head and its first case from the downloaded head, with fixed
     * type values and quantities of zero.
     */
    private void saveOutOrder(BurGeonDownOrderResponse.OutboundOrderBean dataBean, String caseCode, String caseId) {
        // 保存出库单头
        final OutOrder order = new OutOrder();
        order.setOrderId(dataBean.getId());
        order.setOrderName(dataBean.getCode());
        order.setSourceOrderCode(String.valueOf(dataBean.getSourceOrderCode()));
        order.setToWarehouseName(dataBean.getToWarehouseName());
        order.setCreateTime(DateUtils.getStringDate());
        order.setShopName(LoginHelper.getWareHouseName(getActivity()));
        order.setToWarehouseCode(dataBean.getToWarehouseCode());
        order.setOrderType("16");
        order.setQty(0);
        order.setOperQty(0);
        order.setStatus(getString(R.string.default_order_status_new));
        order.setScanOrderType("0");

        // 保存出库箱数据
        final OutCase outCase = new OutCase();
        outCase.setOutOrderId(order.getId());
        outCase.setCaseId(caseId);
        outCase.setCaseName(caseCode);
        outCase.setQty(0);
        outCase.setOperQty(0);
        outCase.setStatus(getString(R.string.default_order_status_new_box));

        // 保存出库单数据
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.saveOutOrder(order);
                OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
            }
        });

        showToast(getString(R.string.default_load_download_success));

        // The toast and list refresh come right after execute returns.
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);

    }

    /**
     * 启动网络请求
     */
    private void startNetWork(String code) {
        // With no logged-in user the search opens the login screen instead.
        if (Config.getCurrentUser() != null) {
            // Load-more is re-enabled here because the text watcher turned it off.
            lvOrders.setPullLoadEnable(true);
            index = 1;
            orderCode = code;
            getOutBoundOrderList(index, code);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 获取单据列表
     */
    public void getOutBoundOrderList(final int pageIndex, final String code) {
        startProgressDialog(getString(R.string.default_load_searching));
        // Requests page pageIndex with 10 orders per page.
        BaseAppActivity.requestManager.queryOutBoundOderBoJunList(true, pageIndex, 10, code, false, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                BurgeonOrderResponse response = (BurgeonOrderResponse) result;
                // A null response or an empty data list gives a "nothing found" toast, and the
                // list is left as it is. A load-more request is ended and its page index stepped
                // back.
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    showData(response);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                    lvOrders.stopLoadMore();
                    // For example, load-more raises index to 3, page 3 comes back empty, and index
                    // drops to 2, so the next load-more asks for page 3 again; page 1 is never
                    // stepped back.
                    if (pageIndex > 1) {
                        index--;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BurgeonOrderResponse response = (BurgeonOrderResponse) result;
                alertDialogError(response.getError());
                // A request error rolls back the same way as an empty page.
                lvOrders.stopLoadMore();
                if (pageIndex > 1) {
                    index--;
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Nothing to do here, since pull-refresh is never enabled.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        doLoadMore();
    }

    /**
     * 加载更多
     */
    private void doLoadMore() {
        // The page number is raised before the request; getOutBoundOrderList lowers it again if
        // that page fails or comes back empty.
        index += 1;
        // This pages with orderCode, the upper-cased, trimmed code of the last search started.
        getOutBoundOrderList(index, orderCode);
    }

    /**
     * 显示数据
     */
    private void showData(final BurgeonOrderResponse response) {

        // An index above the server's current page means the end has been passed; for example,
        // index 3 against currentPage 2 shows the last-page dialog, keeps the list and disables
        // load-more.
        if (index > response.getCurrentPage()) {
            // 已经是最后一页了
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
            return;
        }
        // Page 1 replaces the list and later pages append to it.
        if (index == 1) {
            mList.clear();
        }
        mList.addAll(response.getData());
        mAdapter.notifyDataSetChanged();
        lvOrders.setPullLoadEnable(true);
        lvOrders.stopRefresh();
        lvOrders.stopLoadMore();
    }

    /**
     * 返回
     */
    private void onBack() {
        // The parent's initData runs before leaving, so it can rebuild its view from stored data.
        if (mZhiHeOutBoundNoLinesFragment != null) {
            mZhiHeOutBoundNoLinesFragment.initData();
        }
        getActivity().onBackPressed();
    }

    /**
     * Clicks that come too close to the one before are ignored.
     */
    @OnClick({R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all})
    public void onClick(View view) {
        // 快速点击屏蔽
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_search_back:
                onBack();
                break;
            case R.id.btn_search:
                // The query, and the paging after it, get the upper-cased, trimmed form.
                orderCode = etSearch.getText().toString();
                startNetWork(orderCode.toUpperCase().trim());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan key starts a scan, whose result arrives through the listener set in
        // initScanPresenter.
        if (Config.setKeyCodeDown(event)) {
            scanService.scanBarcode();
            return true;
        }
        // The hardware back key goes through onBack, so the parent is also refreshed on that path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
