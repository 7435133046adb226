/*
 * Lets the user pick a destination warehouse from a paged list and hands the choice back to
 * whichever fragment opened this one. onCreateView binds the views and calls init(), which wires
 * the XListView and adapter to the shared mData list and runs the first search. searchData resets
 * mData, index and searchType, and getWarehouseList then calls queryWareHouseList, or
 * searchWarehouseByName once an empty first page has set searchType to false. Results are appended
 * to mData on the main handler. A tapped row that passes the user and code checks pops this
 * fragment and passes the warehouse id and name to mOutBoundSearchFragment or
 * mOutBoundNoRegionFragment.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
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
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.persistence.entity.User;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundNoSearchWarehouseFragment extends BaseFragment implements XListView.IXListViewListener {


    @BindView(R.id.out_bound_no_search_title)
    TextView outBoundNoSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_warehouse)
    XListView lvWarehouse;

    /**
     * The adapter is built over mData itself, so each change to mData is followed by
     * notifyDataSetChanged on the main thread.
     */
    private OutBoundNoSearchAdapter mAdatper;
    private List<WareHouseResponse.DataBean> mData = new ArrayList<>();

    /**
     * Current page number, starting at 1; searchData resets it to 1 and onLoadMore advances it.
     */
    int index = 1;

    /**
     * true selects queryWareHouseList and false selects searchWarehouseByName; it is set to false
     * only when the first page of queryWareHouseList comes back empty.
     */
    boolean searchType = true;

    private OutBoundSearchFragment mOutBoundSearchFragment;
    /**
     * Region whose id filters both queries; when it is null, it is replaced by an empty
     * RegionResponse.DataBean before the request.
     */
    private RegionResponse.DataBean dataBean;
    private OutBoundNoRegionFragment mOutBoundNoRegionFragment;

    /**
     * Used when opened from the region picker; a chosen warehouse is reported through
     * mOutBoundNoRegionFragment.finsh.
     */
    public OutBoundNoSearchWarehouseFragment(OutBoundNoRegionFragment mOutBoundNoRegionFragment, RegionResponse.DataBean dataBean) {
        super();
        this.dataBean = dataBean;
        this.mOutBoundNoRegionFragment = mOutBoundNoRegionFragment;
    }

    /**
     * Used from the search screen; dataBean stays null here until a query fills it with an empty
     * bean.
     */
    public OutBoundNoSearchWarehouseFragment(OutBoundSearchFragment mOutBoundSearchFragment) {
        super();
        this.mOutBoundSearchFragment = mOutBoundSearchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_no_search_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Pull-to-load starts off and is turned on by searchData once a search begins;
        // pull-to-refresh stays off, in line with the empty onRefresh.
        lvWarehouse.setPullLoadEnable(false);
        lvWarehouse.setPullRefreshEnable(false);
        lvWarehouse.setXListViewListener(this);
        lvWarehouse.setDividerHeight(0);

        mAdatper = new OutBoundNoSearchAdapter(getActivity(), mData);
        lvWarehouse.setAdapter(mAdatper);
        lvWarehouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog is shown at once and the selection is processed 200 ms later on the
                // main handler, so the dialog is visible while the checks run.
                startProgressDialog(getString(R.string.default_load_query));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        User mUser = Config.getCurrentUser();
                        // The row position is shifted down by one, so position 1 reads
                        // mData.get(0).
                        WareHouseResponse.DataBean clickedWarehouse = mData.get(position - 1);
                        // Choosing the current user's own warehouse shows text_4; choosing a
                        // different warehouse with an empty code shows text_3; only the remaining
                        // case proceeds.
                        if (!mUser.getWarehouseCode().equals(clickedWarehouse.getCode())) {
                            if (!clickedWarehouse.getCode().isEmpty()) {
                                stopProgressDialog(null);
                                // The fragment is popped before the result is passed on; both
                                // callbacks are null-checked, so the result goes only to the
                                // caller set by the constructor that was used.
                                getActivity().onBackPressed();
                                if (mOutBoundSearchFragment != null) {
                                    mOutBoundSearchFragment.initToWarehouseId(clickedWarehouse.getId(), clickedWarehouse.getName());
                                }
                                if (mOutBoundNoRegionFragment != null) {
                                    mOutBoundNoRegionFragment.finsh(clickedWarehouse.getId(), clickedWarehouse.getName());
                                }
                            } else {
                                alertDialogError(getString(R.string.out_bound_no_order_text_3));
                                stopProgressDialog(null);
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_text_4));
                            stopProgressDialog(null);
                        }
                    }
                }, 200);


            }
        });
        searchData();
    }

    private void searchData() {
        // With no current user, the login screen is launched instead and nothing is queried.
        if (Config.getCurrentUser() != null) {
            String searchValue = etSearch.getText().toString();
            lvWarehouse.setPullLoadEnable(true);
            // Clearing and notifying first keeps a new search from mixing with earlier rows;
            // searchType returns to true so each search starts with queryWareHouseList.
            mData.clear();
            mAdatper.notifyDataSetChanged();
            index = 1;
            searchType = true;
            getWarehouseList(searchValue, index);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the next page with the current search text; its rows are appended to mData
        // rather than replacing it.
        index++;
        getWarehouseList(etSearch.getText().toString(), index);
        lvWarehouse.stopLoadMore();
    }

    private void getWarehouseList(String searchVal, int index) {
        // For the WAREHOUSE category, the query runs only if LoginHelper allows shipping;
        // otherwise text_5 is shown and mData is left as it was. Other categories query without
        // this check.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            if (!LoginHelper.getAllowShip(getActivity())) {
                alertDialogError(getString(R.string.out_bound_no_order_text_5));
            } else {
                if (searchType) {
                    queryWareHouseList(searchVal, index);
                } else {
                    searchWarehouseByName(searchVal, index);
                }
            }
        } else {
            if (searchType) {
                queryWareHouseList(searchVal, index);
            } else {
                searchWarehouseByName(searchVal, index);
            }
        }
    }

    private void queryWareHouseList(final String mKeyWord, final int index) {
        startProgressDialog(getString(R.string.default_load_query));
        if (dataBean == null) {
            dataBean = new RegionResponse.DataBean();
        }
        // A trailing % is appended to the keyword, e.g. "AB" becomes "AB%"; each page holds 20
        // rows and dataBean.getId() scopes the list to the region.
        BaseAppActivity.requestManager.getWarehouseList(mKeyWord + "%", true, index, 20, dataBean.getId(), false, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final WareHouseResponse mWareHouseResponse = (WareHouseResponse) response;
                if (mWareHouseResponse.getData() != null && mWareHouseResponse.getData().size() > 0) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are appended only while mData holds fewer than
                            // getTotalRecords(). Once it reaches the total, e.g. 40 of 40, the
                            // page is discarded, a toast shows text_6 and load-more is switched
                            // off.
                            if (mData.size() < mWareHouseResponse.getTotalRecords()) {
                                mData.addAll(mWareHouseResponse.getData());
                                mAdatper.notifyDataSetChanged();
                            } else {
                                showToast(getString(R.string.out_bound_no_order_text_6));
                                lvWarehouse.setPullLoadEnable(false);
                            }
                        }
                    });
                } else if (index == 1) {//没有查询到数据
                    searchType = false;
                    getWarehouseList(mKeyWord, OutBoundNoSearchWarehouseFragment.this.index);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to WareHouseResponse and its getError text is shown in
                // the error dialog.
                WareHouseResponse mWareHouseResponse = (WareHouseResponse) error;
                alertDialogError(mWareHouseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchWarehouseByName(final String mKeyWord, final int index) {
        startProgressDialog(getString(R.string.default_load_query));
        if (dataBean == null) {
            dataBean = new RegionResponse.DataBean();
        }
        // Uses the same wildcard, page size and region as queryWareHouseList, minus the trailing
        // false argument, and has no further fallback when the first page is empty.
        BaseAppActivity.requestManager.getWarehouseListByName(mKeyWord + "%", true, index, 20, dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final WareHouseResponse mWareHouseResponse = (WareHouseResponse) response;
                if (mWareHouseResponse.getData() != null && mWareHouseResponse.getData().size() > 0) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mData.size() < mWareHouseResponse.getTotalRecords()) {
                                mData.addAll(mWareHouseResponse.getData());
                                mAdatper.notifyDataSetChanged();
                            } else {
                                showToast(getString(R.string.out_bound_no_order_text_6));
                                lvWarehouse.setPullLoadEnable(false);
                            }
                        }
                    });
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                WareHouseResponse mWareHouseResponse = (WareHouseResponse) error;
                alertDialogError(mWareHouseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    @OnClick({R.id.out_bound_no_search_back, R.id.btn_search})
    public void onClick(View view) {
        // Taps that SecondClickUtils.isFastClick reports are ignored, on top of the binder's
        // debounce.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_no_search_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_search:
                // btn_search restarts from page 1 through searchData and discards the rows already
                // loaded.
                searchData();
                break;
        }
    }
}
