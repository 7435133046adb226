/*
 * Shows a paged list of display locations and opens a details screen for the one tapped.
 * onCreateView binds the views, then init sets up the list and adapter and requests page 1.
 * seachLocation fetches a page, showData puts it into allDisplayOrder, and onLoadMore asks for the
 * next page. All of these share the page counter, which is stepped back when a load fails or
 * returns nothing. Tapping a location reuses its stored order, or stores a new one, before handing
 * it to DisplayAuditDetailsFrg.
 */
package com.pelsatra.app.display.display_audit;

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

@SuppressLint("ValidFragment")
public class DisplayAuditFragment extends BaseFragment implements XListView.IXListViewListener {


    @BindView(R.id.display_audit_list)
    XListView displayAuditList;
    /**
     * Rows behind the list. The same list is given to the adapter, and showData clears it or adds
     * to it before calling notifyDataSetChanged.
     */
    private List<DisplayLocationResponse.DataBean> allDisplayOrder = new ArrayList<>();
    /**
     * One-based number of the last location page requested, with 20 entries asked for per page.
     */
    private int page = 1;
    private DisplayAuditAdapter mAdapter;
    /**
     * Holds the fragment so the anonymous item-click listener can pass it to the details screen,
     * since this inside the listener means the listener.
     */
    private DisplayAuditFragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.display_audit_layout, container, false);
        // Binding must come before init, which uses displayAuditList right away.
        ButterKnife.bind(this, mView);
        instance = this;
        init();
        initData();
        return mView;
    }

    public void initData() {

    }

    private void init() {

        // Pull-to-load starts off and is switched on by showData once a page arrives.
        // Pull-to-refresh stays off.
        displayAuditList.setPullLoadEnable(false);
        displayAuditList.setPullRefreshEnable(false);
        displayAuditList.setXListViewListener(this);
        mAdapter = new DisplayAuditAdapter(getActivity(), allDisplayOrder) ;
        displayAuditList.setAdapter(mAdapter);
        displayAuditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the data index, so position 1 reads
                // allDisplayOrder.get(0).
                DisplayLocationResponse.DataBean displayLocation = allDisplayOrder.get(position - 1);
                // An order already stored for this location is reopened as it is, keeping its
                // counts and status.
                DisplayOrder order = BaseAppActivity.disPlayBusiness.getDisplayOrderByLocationId(displayLocation.getId());
                if (order != null) {
                    add(getActivity(), new DisplayAuditDetailsFrg(order, instance), true);
                } else {
                    //新添加一个库区单子(工单)
                    DisplayOrder newOrder = new DisplayOrder();
                    // With no stored order, a new one is built with zero counts, the location's
                    // id, name and code, and the current user's warehouse. It is saved before the
                    // details screen opens with it.
                    newOrder.setQty(0);
                    newOrder.setStatus("1");
                    newOrder.setOperQty(0);
                    newOrder.setLocationId(displayLocation.getId());
                    newOrder.setLocationName(displayLocation.getWarehouseName());
                    newOrder.setLocationCode(displayLocation.getCode());
                    newOrder.setWarehous(Config.getCurrentUser().getWarehouseCode());
                    newOrder.setType("3");
                    BaseAppActivity.disPlayBusiness.saveDisplayOrder(newOrder);
                    add(getActivity(), new DisplayAuditDetailsFrg(newOrder, instance), true);
                }

            }
        });
        // Loads the first page with an empty search code.
        seachLocation("");

    }

    private void searAllRod(final DisplayOrder order) {

        startProgressDialog("库位信息下载中...");
        BaseAppActivity.requestManager.searchDisplayRodInfo(order.getLocationId(), false, 1, 10, "", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DisplayRodResponse rodInfo = (DisplayRodResponse) data;
                if (rodInfo != null && rodInfo.getData().size() > 0) {
                    final List<DisplayOrderRod> mRods = new ArrayList<>();
                    for(DisplayRodResponse.DataBean bean : rodInfo.getData()) {
                        DisplayOrderRod rod = new DisplayOrderRod();
                        rod.setOperQty(0);
                        rod.setStatus("0");
                        rod.setDisplayOrderLocationName(order.getLocationName());
                        rod.setDisplayOrderLocationId(order.getLocationId());
                        rod.setLocationId(order.getId());
                        rod.setBarcode(bean.getCode());
                        rod.setBarcodeId(bean.getId());
                        rod.setQty(bean.getQty());
                        mRods.add(rod);
                    }

                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {

                            // Rods are saved before the order, both in one transaction, so the
                            // progress dialog is closed there only after both writes.
                            BaseAppActivity.disPlayBusiness.saveDisplayOrderRods(mRods);
                            BaseAppActivity.disPlayBusiness.saveDisplayOrder(order);

                            stopProgressDialog(null);
                        }
                    });


                } else {
                    showToast("该库区无货杆信息");
                    add(getActivity(), new DisplayAuditDetailsFrg(order, instance), true);
                }
                // In the rod branch this runs only after both writes have finished.
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T error) {
                DisplayRodResponse rodError = ((DisplayRodResponse) error);
                alertDialogError(rodError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Requests page number page, filtered by code, and keeps a progress dialog up until either
     * callback ends. A non-empty result goes to showData. An empty result or an error steps page
     * back, so a failed request for page 3 leaves page at 2. The floor of 1 keeps page from
     * reaching 0. stopLoadMore ends the list's loading state in both failure paths.
     */
    private void seachLocation(String code) {

        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchDisplayLocation(true, page, 20, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DisplayLocationResponse  result = (DisplayLocationResponse) data;
                if (result != null && result.getData().size() > 0) {
                    showData(result);
                } else {
                    if (page > 1) page--;
                    displayAuditList.stopLoadMore();
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                if (page > 1) page--;
                displayAuditList.stopLoadMore();
                DisplayLocationResponse responseError = ((DisplayLocationResponse) error);
                alertDialogError(responseError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * If page is past the page the server reports, nothing is added and load-more is turned off;
     * for example, asking for page 4 when the response says 3. Otherwise page 1 replaces the rows
     * and later pages append to them. The adapter is then told to redraw, and the list's refresh
     * and load-more states end.
     */
    private void showData(DisplayLocationResponse result) {

        if (page > result.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            displayAuditList.setPullLoadEnable(false);

        } else {

            if (page == 1) allDisplayOrder.clear();
            allDisplayOrder.addAll(result.getData());
            mAdapter.notifyDataSetChanged();
            displayAuditList.setPullLoadEnable(true);
            displayAuditList.stopRefresh();
            displayAuditList.stopLoadMore();
        }
    }



    /**
     * Called through the view binder's debounced listener. The id check means only the back view
     * leads to onBack.
     */
    @OnClick(R.id.display_audit_back)
    public void onClick(View v) {
        if (v.getId() == R.id.display_audit_back) {
            //返回
            onBack();
        }
    }

    private void onBack(){

        getActivity().onBackPressed();

    }

    /**
     * The back key acts like the back button and is consumed by returning true. Other keys go on
     * to BaseFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode ==KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request and is rolled back on an error or an empty
        // result.
        page++;
        seachLocation("");
    }
}
