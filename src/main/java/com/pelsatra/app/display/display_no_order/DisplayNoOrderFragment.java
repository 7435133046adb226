/*
 * Searches display locations page by page and lets the user pick one to work on. A tap on a
 * location opens DisplayNoOrderRodFrg with the DisplayOrder already stored for it; if none exists,
 * a new order is built, the location's rods are fetched from the server and saved with it, and
 * then the rod screen opens. The page field, the allDisplayOrder list and the adapter are shared
 * by the search button, load-more and the search callbacks: page 1 replaces the list and later
 * pages append to it.
 */
package com.pelsatra.app.display.display_no_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayLocationResponse;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.persistence.entity.DisplayOrder;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 无单-货架展示-搜索页面
 */
@SuppressLint("ValidFragment")
public class DisplayNoOrderFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.display_no_order_list)
    XListView displayNoOrderList;
    @BindView(R.id.display_no_order_search)
    EditText displayNoOrderSearch;
    @BindView(R.id.display_no_order_btn)
    Button displayNoOrderBtn;

    /**
     * One-based page index for the location search. It is incremented by onLoadMore and is
     * reset to 1 before a new search.
     */
    private int page = 1;

    /**
     * Holds this fragment for the anonymous listeners and callbacks, where this refers to the
     * listener object; set in onCreateView.
     */
    private DisplayNoOrderFragment instance;

    /**
     * Backing list of mAdapter; it is only cleared and refilled in place, so the adapter keeps
     * seeing the same list.
     */
    private List<DisplayLocationResponse.DataBean> allDisplayOrder = new ArrayList<DisplayLocationResponse.DataBean>();
    private DisplayNoOrderAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_no_order_layout, container, false);
        // Binding must come before init, which reads displayNoOrderList.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        // Load-more stays off until a page with data arrives in showData; pull-to-refresh stays
        // off, and onRefresh does nothing.
        displayNoOrderList.setPullLoadEnable(false);
        displayNoOrderList.setPullRefreshEnable(false);
        displayNoOrderList.setXListViewListener(this);
        mAdapter = new DisplayNoOrderAdapter(getActivity(), allDisplayOrder);
        displayNoOrderList.setAdapter(mAdapter);
        displayNoOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are offset by one from allDisplayOrder, so tapped position 1
                // reads the first location and position i reads element i - 1.
                DisplayLocationResponse.DataBean displayLocation = allDisplayOrder.get(i - 1);
                DisplayOrder mOrder = BaseAppActivity.disPlayBusiness.getDisplayOrderByLocationId(displayLocation.getId());
                // A stored order is reopened as it is, with nothing fetched from the server.
                if (mOrder != null) {
                    DisplayNoOrderRodFrg mFragment = new DisplayNoOrderRodFrg(instance, mOrder);
                    BaseFragment.add(getActivity(), mFragment, true);
                } else {
                    // New order for a location with no stored one: zero quantities, status "1",
                    // type "1" and the current user's warehouse code. It is not saved here;
                    // searAllRod saves it only when rods are found.
                    DisplayOrder tempOrder = new DisplayOrder();
                    tempOrder.setQty(0);
                    tempOrder.setStatus("1");
                    tempOrder.setOperQty(0);
                    tempOrder.setLocationId(displayLocation.getId());
                    tempOrder.setLocationName(displayLocation.getWarehouseName());
                    tempOrder.setLocationCode(displayLocation.getCode());
                    tempOrder.setWarehous(Config.getCurrentUser().getWarehouseCode());
                    tempOrder.setType("1");
                    //查询货架上货架行
                    searAllRod(tempOrder);
                }

            }
        });
        // Initial load: page 1 with an empty search text.
        seachLocation("");
    }

    private void searAllRod(final DisplayOrder tempOrder) {
        startProgressDialog(getString(R.string.default_load_download_2));
        BaseAppActivity.requestManager.searchDisplayRodInfo(tempOrder.getLocationId(), false, 1, 10, "", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodResponse mResponse = (DisplayRodResponse) result;
                if (mResponse != null && mResponse.getData().size() > 0) {
                    // Declared final so the runnable below can read it; it is filled completely
                    // before execute is called.
                    final List<DisplayOrderRod> mRods = new ArrayList<>();
                    for (DisplayRodResponse.DataBean mData : mResponse.getData()) {
                        DisplayOrderRod mRod = new DisplayOrderRod();
                        mRod.setOperQty(0);
                        mRod.setStatus("0");
                        mRod.setDisplayOrderLocationName(tempOrder.getLocationName());
                        mRod.setDisplayOrderLocationId(tempOrder.getLocationId());
                        mRod.setLocationId(tempOrder.getId());
                        mRod.setBarcode(mData.getCode());
                        mRod.setBarcodeId(mData.getId());
                        mRod.setQty(mData.getQty());
                        /**
                         * 是否为主键订单行  0(从货架搜索出来)   1(独立产生的)
                         */
                        mRod.setType("0");
                        mRods.add(mRod);
                    }

                    // The saves run at once in one transaction. The fragment add and
                    // stopProgressDialog are then called from that same runnable.
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            //保存到订单行
                            BaseAppActivity.disPlayBusiness.saveDisplayOrderRods(mRods);
                            //保存到订单
                            BaseAppActivity.disPlayBusiness.saveDisplayOrder(tempOrder);
                            DisplayNoOrderRodFrg mFragment = new DisplayNoOrderRodFrg(instance, tempOrder);
                            BaseFragment.add(getActivity(), mFragment, true);
                            stopProgressDialog(null);
                        }
                    });

                } else {
                    // With no rods the new order is not saved; the rod screen still opens with the
                    // unsaved tempOrder after the toast.
                    showToast(getString(R.string.default_error_search_null));
                    DisplayNoOrderRodFrg mFragment = new DisplayNoOrderRodFrg(instance, tempOrder);
                    BaseFragment.add(getActivity(), mFragment, true);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error value is cast to DisplayRodResponse for its message; no screen is
                // opened, so the user stays on the search list.
                DisplayRodResponse mResponse = (DisplayRodResponse) error;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void seachLocation(String s) {
        startProgressDialog(getString(R.string.default_load_query));
        // Requests 20 locations for the current page with search text s, so callers set page
        // before calling.
        BaseAppActivity.requestManager.searchDisplayLocation(true, page, 20, s, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayLocationResponse mResponse = (DisplayLocationResponse) result;
                if (mResponse != null && mResponse.getData().size() > 0) {
                    showData(mResponse);
                } else {
                    // An empty page undoes the increment from onLoadMore so the next load-more
                    // asks for the same page again; e.g. page 3 comes back empty and page returns
                    // to 2. On page 1 nothing is decremented and the list keeps its rows.
                    if (page > 1) page--;
                    displayNoOrderList.stopLoadMore();
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                DisplayLocationResponse mResponse = (DisplayLocationResponse) error;
                // Same rollback as for an empty result, then the server's error text is shown.
                if (page > 1) page--;
                displayNoOrderList.stopLoadMore();
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(DisplayLocationResponse mResponse) {
        // A response whose current page is below the requested one is read as past the last page:
        // nothing is added and load-more is turned off, e.g. when page 4 is asked for and the
        // server reports page 3.
        if (page > mResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            displayNoOrderList.setPullLoadEnable(false);
        } else {
            // Page 1 starts a new search, so earlier rows are dropped; later pages append.
            if (page == 1) {
                allDisplayOrder.clear();
            }
            allDisplayOrder.addAll(mResponse.getData());
            mAdapter.notifyDataSetChanged();
            // Enabled after each page with data so the user can pull for the next one.
            displayNoOrderList.setPullLoadEnable(true);
            displayNoOrderList.stopRefresh();
            displayNoOrderList.stopLoadMore();
        }


    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.display_no_order_back, R.id.display_no_order_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.display_no_order_back:
                onBack();
                break;
            case R.id.display_no_order_btn:
                // A new search always restarts at page 1 with the trimmed text.
                page = 1;
                seachLocation(displayNoOrderSearch.getText().toString().trim());
                break;
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed here and handled like the back control; other keys go to
            // the base class.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // page is increased before the request and is rolled back if the request fails.
        page++;
        seachLocation(displayNoOrderSearch.getText().toString().trim());
    }

    public void initData() {

    }
}
