/*
 * Lists display orders from the server in a paged list, lets the user narrow them by a rod code,
 * and stores a tapped order that has lines locally. On creation it binds views, attaches an
 * adapter over the shared mList and loads orders. The search button first resolves the typed code
 * to a rod id in searRodId, then reloads through searchOrders, whose results showData merges into
 * mList. Tapping a row fetches that order's lines in searchOrdersLins and hands them to
 * saveOrderData. Each request opens a progress dialog, closed in its callbacks or by the request
 * chained after it.
 */
package com.pelsatra.app.display.display_order;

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
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayOrderLineRespose;
import com.pelsatra.app.data.response.DisplayOrdersResponse;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：条带单列表查询
 */
@SuppressLint("ValidFragment")
public class DisplaySearchOrdersFrg extends BaseFragment {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;

    /**
     * Shared by reference with the adapter, so items added or cleared here appear once
     * notifyDataSetChanged is called.
     */
    private List<DisplayOrdersResponse.DataBean> mList = new ArrayList<>();
    private DisplaySearchOrdersAdapter mAdapter;

    private DisplayOrderFragment mDisplayOrderFragment;

    /**
     * Page number sent with each order query. showData clears mList only while it is 1, and
     * compares it with the page the response reports.
     */
    private int page = 1;

    /**
     * The only place mDisplayOrderFragment is set, and onBack calls into it.
     */
    public DisplaySearchOrdersFrg(DisplayOrderFragment displayOrderFragment) {
        mDisplayOrderFragment = displayOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_search_orders_layout, container, false);
        // Binding must come before initData, which uses lvOrders; otherwise setAdapter would run
        // on a null field.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    private void initData() {
        mAdapter = new DisplaySearchOrdersAdapter(getActivity(), mList);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing mList, so position 1
                // selects the first loaded order.
                DisplayOrdersResponse.DataBean dataBean = mList.get(position - 1);
                searchOrdersLins(dataBean);
            }
        });
        // The first load passes an empty rod id, the same value the search path uses when the
        // typed code is empty.
        searchOrders("");
    }

    //查询条带单对应的柜
    private void searRodId(final String rodCode) {
        startProgressDialog(getString(R.string.default_load_download_2));
        // Looks up rods matching rodCode on the first page of 10; only the first match's id is
        // used afterwards.
        BaseAppActivity.requestManager.searchDisplayRodInfo(null, false, 1, 10, rodCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                DisplayRodResponse displayRodResponse = (DisplayRodResponse) t;
                if (displayRodResponse != null && displayRodResponse.getData().size() > 0) {
                    // With an empty code the matched rods are ignored and orders are queried with
                    // an empty id, as on first load. For example, code "A1" matching rods with ids
                    // "7" and "9" queries orders for "7".
                    if (rodCode.equals("")){
                        searchOrders("");
                    }else {
                        searchOrders(displayRodResponse.getData().get(0).getId());
                    }

                } else {
                    // When a rod is found the dialog is left open and searchOrders opens its own.
                    // Only this branch and the error branch close it here.
                    stopProgressDialog(null);
                    showToast(getString(R.string.default_error_search_null));
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error payload is cast to the same response type so its error text can be
                // shown.
                DisplayRodResponse displayRodResponse = (DisplayRodResponse) t;
                alertDialogError(displayRodResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchOrders(String rodId) {
        startProgressDialog(getString(R.string.default_load_query));
        // Asks for 30 orders per page, for whatever page is currently set.
        BaseAppActivity.requestManager.searchDisplayOrders(rodId, page, 30, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                DisplayOrdersResponse displayOrdersResponse = (DisplayOrdersResponse) t;
                if (displayOrdersResponse != null && displayOrdersResponse.getData().size() > 0) {
                    showData(displayOrdersResponse);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                // Closed on both the filled and empty outcomes.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                DisplayOrdersResponse displayOrdersResponse = (DisplayOrdersResponse) t;
                alertDialogError(displayOrdersResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(DisplayOrdersResponse displayOrdersResponse) {
        // Past the last page the list is left unchanged. For example, page 3 with a reported page
        // of 2 shows the last-page notice and turns pull-to-load off.
        if (page > displayOrdersResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
        } else {
            // Only page 1 replaces the list; any later page appends to it. For example, a first
            // page of 30 orders gives 30 rows, and a later page adds its orders after them.
            if (page == 1) {
                mList.clear();
            }
            mList.addAll(displayOrdersResponse.getData());
            mAdapter.notifyDataSetChanged();
            // Turns loading more back on and ends both the refresh and load-more indicators of the
            // list.
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();

        }
    }

    /**
     * Builds one local rod record for the order and one line per downloaded detail, with all
     * counts starting at zero, then stores them at once in one transaction.
     */
    private void saveOrderData(DisplayOrdersResponse.DataBean dataBean, DisplayOrderLineRespose displayOrderLineRespose) {
        final DisplayOrderRod displayOrderRod = new DisplayOrderRod();
        displayOrderRod.setLocationId("");
        displayOrderRod.setDisplayOrderLocationName(dataBean.getLocationCode());
        displayOrderRod.setDisplayOrderLocationId(dataBean.getLocationId());
        displayOrderRod.setStatus("0");
        displayOrderRod.setBarcode(dataBean.getStoragePlaceCode());
        displayOrderRod.setDisplayOrderName(dataBean.getCode());
        displayOrderRod.setDisplayOrderId(dataBean.getId());
        displayOrderRod.setOperQty(0);
        // Rod quantity is the number of downloaded lines, so 12 details give qty 12, while operQty
        // starts at 0.
        displayOrderRod.setQty(displayOrderLineRespose.getData().size());
        displayOrderRod.setType("1");
        // The warehouse is taken from Config's current user at the moment of saving.
        displayOrderRod.setWarehouse(Config.getCurrentUser().getWarehouseCode());

        final List<DisplayOrderLine> displayOrderLinesList = new ArrayList<>();
        for (DisplayOrderLineRespose.DataBean bean : displayOrderLineRespose.getData()) {
            DisplayOrderLine displayOrderLine =new DisplayOrderLine();
            // The rod id and location id are read from a rod record that has just been created and
            // is not saved yet, so each line holds whatever the new record carries at this point.
            displayOrderLine.setDisplayRodId(displayOrderRod.getId());
            displayOrderLine.setDisplayOrderId(displayOrderRod.getLocationId());
            displayOrderLine.setDisplayRodBracode(dataBean.getStoragePlaceCode());
            displayOrderLine.setIsUpload("0");
            displayOrderLine.setQty(0);
            displayOrderLine.setOperQty(0);
            displayOrderLine.setPrice(bean.getCurrentPrice());
            displayOrderLine.setIsError("1");//状态不符
            // The downloaded barcode is kept as the old barcode, while the barcode itself starts
            // empty.
            displayOrderLine.setDisplayOldBracode(bean.getBarcode());
            displayOrderLine.setBarcode("");
            displayOrderLine.setProduct(bean.getProductName());
            displayOrderLine.setProductColor(bean.getProductColorName());
            displayOrderLine.setImage(bean.getImageThumbnailUrl());
            displayOrderLine.setReadNumber(bean.getOrdinal());

            displayOrderLinesList.add(displayOrderLine);
        }
                // The rod is saved before its lines, and both run at once in one transaction.
                BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.disPlayBusiness.saveDisplayOrderRod(displayOrderRod);
                        BaseAppActivity.disPlayBusiness.saveDisplayLines(displayOrderLinesList);
                        mAdapter.notifyDataSetChanged();
                    }
                });

        // The progress dialog closes only after saving has finished.
        stopProgressDialog(null);
    }

    private void searchOrdersLins(final DisplayOrdersResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_download_details));
        BaseAppActivity.requestManager.searchDisplayOrdersLins(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                DisplayOrderLineRespose displayOrderLineRespose = (DisplayOrderLineRespose) t;
                // Nothing is saved when the order has no lines, and the dialog is closed in either
                // case.
                if (displayOrderLineRespose != null && displayOrderLineRespose.getData().size() > 0) {
                    saveOrderData(dataBean, displayOrderLineRespose);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                DisplayOrderLineRespose response = (DisplayOrderLineRespose) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    @OnClick({R.id.display_search_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.display_search_back:
                onBack();
                break;
            case R.id.btn_search:
                // Input is trimmed, so text that is only whitespace becomes empty and takes the
                // empty-code path in searRodId.
                String rodID = etSearch.getText().toString().trim();
                searRodId(rodID);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the same onBack runs as for the back
        // view. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // The activity handles the back press first, then initData is called on the fragment
        // passed to the constructor.
        this.getActivity().onBackPressed();
        mDisplayOrderFragment.initData();
    }
}
