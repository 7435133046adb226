/*
 * Lets the user search warehouses page by page and pick one as the target of a new outbound label
 * order, which is saved locally before the page closes. onCreateView binds the views, sets up the
 * list (which runs a first search at once), adds a text watcher that empties the list on each
 * edit, and starts the scanner listener. The search button, the scanner and load-more all pass
 * through getWarehouseList, which checks whether the current warehouse may ship before
 * queryWareHouseList requests 20 rows. Picking a row calls createOutBoundCase, and on success
 * onBack closes the page. mData is shared by the adapter and by every search, and a new search
 * starts again from page 1.
 */
package com.pelsatra.app.out.label;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.ndetails.OutBoundNoRegionFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoSearchAdapter;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.User;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
* 项目拣货下架（搜索）
*/
@SuppressLint("ValidFragment")
public class OutBoundLableSearchFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_search_back)
    ImageView outBoundSearchBack;
    @BindView(R.id.out_bound_search_title)
    TextView outBoundSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;

    /**
     * Shows mData, so rows appear once mData changes and notifyDataSetChanged is called.
     */
    private OutBoundNoSearchAdapter mAdapter;


    /**
     * Cleared when a new search starts and appended to as each page arrives; the row click reads
     * from it by position.
     */
    private List<WareHouseResponse.DataBean> mData = new ArrayList<WareHouseResponse.DataBean>();

    /**
     * Page number sent as skipCount; reset to 1 by a new search and increased by onLoadMore.
     */
    private int index = 1;

    private ScanPresenter scanPresenter;
    private String orderCode;
    private OutBoundLabelFragment mOutBoundLabelFragment;

    /**
     * Region whose id filters the warehouse query; it is null when the label-fragment constructor
     * is used, and queryWareHouseList then puts a new empty DataBean in its place.
     */
    private RegionResponse.DataBean dataBean;
    private OutBoundNoRegionFragment mOutBoundNoRegionFragment;

    /**
     * Used when opened from the label fragment; onBack calls back into this fragment when it is
     * set.
     */
    public OutBoundLableSearchFragment(OutBoundLabelFragment outBoundLabelFragment) {
        // The region stays null on this path, so the query uses the id of a default-constructed
        // bean.
        this.mOutBoundLabelFragment = outBoundLabelFragment;
    }

    /**
     * Used from the region fragment; mOutBoundLabelFragment stays null, so onBack refreshes no
     * fragment.
     */
    public OutBoundLableSearchFragment(OutBoundNoRegionFragment mOutBoundNoRegionFragment, RegionResponse.DataBean dataBean) {
        this.dataBean = dataBean;
        this.mOutBoundNoRegionFragment = mOutBoundNoRegionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.out_bound_search_layout, container, false);
        // Binding must come first, because initListView and initData use lvOrders, etSearch and
        // mAdapter.
        ButterKnife.bind(this, contentView);
        initListView();
        // initData runs after initListView because its text watcher calls mAdapter, which
        // initListView creates.
        initData();
        initScanPresenter();
        return contentView;
    }


    private void initListView() {
        // Both pulls start off; searchData turns load-more on once a search begins.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);

        mAdapter = new OutBoundNoSearchAdapter(getActivity(), mData);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The dialog appears at once and the work runs 200 ms later on the main handler;
                // every branch below must stop the dialog, directly or in the request callback.
                startProgressDialog(getString(R.string.default_load_creating));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        User user = Config.getCurrentUser();
                        // The row index is one less than position, so a click at position 1 reads
                        // mData.get(0).
                        final WareHouseResponse.DataBean mDataBean = mData.get(position - 1);
                        // The user's own warehouse can't be the target (error text_2), and a
                        // target with an empty code is refused (error text_1); only any other
                        // warehouse gets an order created.
                        if (!user.getWarehouseCode().equals(mDataBean.getCode())) {

                            if (!mDataBean.getCode().isEmpty()) {
                                createOutBoundCase(mDataBean);
                            } else {
                                alertDialogError(getString(R.string.out_bound_label_search_text_1));
                                stopProgressDialog(null);
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_label_search_text_2));
                            stopProgressDialog(null);
                        }
                    }
                }, 200);
            }
        });
        searchData();
    }

    /**
     * 搜索并展示之前列表已有的数据
     */
    private void searchData() {
        // Without a current user no query is sent and the login page opens instead.
        if (Config.getCurrentUser() != null) {
            String searchText = etSearch.getText().toString();
            lvOrders.setPullLoadEnable(true);
            mData.clear();
            index = 1;
            getWarehouseList(searchText, index);
        } else {
            //跳转到登录页面
            LoginActivity.launchMe(getActivity());
        }

    }


    /**
     * 新增箱
     */
    private void createOutBoundCase(final WareHouseResponse.DataBean mDataBean) {
        // The progress dialog started by the row click is stopped in both callbacks.
        BaseAppActivity.requestManager.createOutBoundLabelCase(mDataBean, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CreateOutOrderResponse mCreateOutOrderResponse = (CreateOutOrderResponse) t;
                stopProgressDialog(null);
                // When the response has no code, nothing is saved and the page stays open, with
                // only the dialog stopped.
                if (mCreateOutOrderResponse.getCode() != null) {
                    final OutOrder outOrder = new OutOrder();
                    outOrder.setOrderId(mCreateOutOrderResponse.getId());
                    outOrder.setOrderName(mCreateOutOrderResponse.getCode());
                    outOrder.setCreateTime(DateUtils.getStringDate());
                    outOrder.setCreateTime(DateUtils.getStringDate());
                    outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
                    outOrder.setToWarehouseId(mDataBean.getId());
                    outOrder.setToWarehouseCode(mDataBean.getCode());
                    outOrder.setToWarehouseName(mDataBean.getName());
                    outOrder.setOrderType("5");
                    outOrder.setQty(0);
                    outOrder.setOperQty(0);
                    outOrder.markUpdated();

                    outOrder.setStatus(getString(R.string.default_order_status_new));
                    //插入订单到数据库
                    OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            OutBoundActivity.outBoundBusiness.saveOutOrder(outOrder);
                        }
                    });

                    onBack();

                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CreateOutOrderResponse mCreateOutOrderResponse = (CreateOutOrderResponse) t;
                alertDialogError(mCreateOutOrderResponse.getError());
                stopProgressDialog(null);

            }
        });
    }


    /**
     * 初始化所有数据和组件监听
     */
    private void initData() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears the shown rows and turns off both pulls, so the list stays empty
                // until the next search turns load-more back on.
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


    //扫码
    private void initScanPresenter() {
        //扫描头监听工具类
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // The scan result code is ignored; the query reads the search box instead.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // The scan result is not used directly; the query reads the search box text and
                // always requests page 1 after clearing mData.
                orderCode = etSearch.getText().toString();
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getWarehouseList(orderCode, 1);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int code) {
                // Pressing the scan key starts a barcode scan, whose result arrives in OnFinish.
                scanPresenter.startScanBarcode();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        //加载数据
        index++;
        getWarehouseList(etSearch.getText().toString(), index);
        lvOrders.stopLoadMore();
    }


    /**
     * 获取外借仓库
     */
    private void getWarehouseList(String orderCode, int skipCount) {
        // For the "WAREHOUSE" category a query is sent only when the allow-ship flag is set;
        // otherwise an error is shown and no request is made. Other categories always query.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {//如果类型等于总仓
            if (!LoginHelper.getAllowShip(getActivity())) {
                alertDialogError(getString(R.string.out_bound_label_search_text_3));
            }else {
                queryWareHouseList(orderCode, skipCount);
            }
        } else {
            queryWareHouseList(orderCode, skipCount);
        }
    }

    private void queryWareHouseList(String orderCode, int skipCount){
        // This dialog is stopped in both callbacks.
        startProgressDialog(getString(R.string.default_load_query));
        if (dataBean==null){
            dataBean = new RegionResponse.DataBean();
        }
        // The text is sent with a trailing %, so "AB" becomes "AB%" and empty text becomes "%";
        // the page index goes in as skipCount with 20 as the page size.
        BaseAppActivity.requestManager.getWarehouseList(orderCode + "%", true, skipCount, 20,dataBean.getId(),false,new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                final WareHouseResponse mWareHouseResponse = (WareHouseResponse) t;
                // A null or empty page changes nothing, and load-more stays enabled.
                if (mWareHouseResponse.getData() != null) {
                    if (mWareHouseResponse.getData().size() > 0) {
                        // mData and the adapter are changed only on the main thread.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs before rows are added: with 45 total, pages of
                                // 20, 20 and 5 are added, and the next page finds 45 of 45, shows
                                // text_4 and turns off load-more.
                                if (mData.size() < mWareHouseResponse.getTotalRecords()) {
                                    mData.addAll(mWareHouseResponse.getData());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(getString(R.string.out_bound_label_search_text_4));
                                    lvOrders.setPullLoadEnable(false);
                                }
                            }
                        });
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                WareHouseResponse mWareHouseResponse = (WareHouseResponse) t;
                alertDialogError(mWareHouseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 退出页面操作
     */
    private void onBack() {
        // The activity's back handling runs first; then the scan listener is removed and, if
        // present, the label fragment reloads its data.
        getActivity().onBackPressed();
        scanPresenter.removeListener();
        if (mOutBoundLabelFragment != null) {
            mOutBoundLabelFragment.initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the scan listener is always removed on the way out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Only the first ENTER press is consumed; repeated presses go to the base class.
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick({R.id.btn_search, R.id.out_bound_search_back})
    public void onClick(View view) {
        // Clicks that come too fast after the last one are dropped.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_search:
                orderCode = etSearch.getText().toString();
                // The search button resets the page to 1 and clears mData before the new rows
                // are loaded.
                index = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getWarehouseList(orderCode, index);
                break;
            case R.id.out_bound_search_back:
                onBack();
                break;
        }
    }
}
