/*
 * Lets the user search storage locations by code and page through the results in a list. The
 * search button resets page to 1 and calls seachLocation, which requests 20 rows for that page.
 * showData replaces the list on page 1 and appends on later pages, while onLoadMore advances page
 * and repeats the same query. page is shared by all these paths and is stepped back whenever a
 * page yields nothing, so the next load-more asks for it again.
 */
package com.pelsatra.app.display;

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
import com.pelsatra.app.data.response.DisplayLocationResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.DisplayOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplaySearchLocationFrg extends BaseFragment implements XListView.IXListViewListener  {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    private List<DisplayLocationResponse.DataBean> mList = new ArrayList<>();
    private SearchLocationAdapter mAdapter;
    private int page = 1;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_search_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        // Both pull gestures start off; showData enables load-more once a page of results has
        // arrived, and refresh stays off, which is why onRefresh is empty.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);
        mAdapter = new SearchLocationAdapter(getActivity( ),mList);
        lvOrders.setAdapter(mAdapter);
    }

    private void initData() {
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener( ) {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                DisplayLocationResponse.DataBean dataBean = mList.get(position - 1);
                // Looks up a locally stored display order for the tapped location's id and, when
                // none exists, fills a new one from the row and the current user's warehouse code.
                if (BaseAppActivity.disPlayBusiness.getDisplayOrderByLocationId(dataBean.getId( )) == null) {
                    DisplayOrder order = new DisplayOrder();
                    order.setWarehous(Config.getCurrentUser( ).getWarehouseCode( ));
                    order.setLocationCode(dataBean.getCode( ));
                    order.setLocationId(dataBean.getId( ));
                    order.setLocationName(dataBean.getName( ));
                    order.setType("2");
                }
            }
        });
    }

    @OnClick({R.id.display_search_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId( )) {
            case R.id.display_search_back:
                onBack();
                break;
            case R.id.btn_search:
                if (Config.getCurrentUser( ) != null){
                    // Resetting to page 1 makes showData clear the old results before adding the
                    // new search's rows.
                    page = 1;
                    seachLocation(etSearch.getText().toString().trim());
                }else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }
    /**
     * 查询货位信息
     */
    private void seachLocation(String code) {
        startProgressDialog(getString(R.string.default_load_query));
        // The query text is read from the box on each call, so a load-more uses whatever is in the
        // box at that moment.
        BaseAppActivity.requestManager.searchDisplayLocation(true, page, 20,code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayLocationResponse response = (DisplayLocationResponse) result;
                if (response != null && response.getData().size() > 0) {
                    showData(response);
                } else {
                    // Undoes the increment from onLoadMore: if page 3 returns nothing, page drops
                    // to 2 and the next load-more requests 3 again. Page 1 is never lowered.
                    if (page > 1) page--;
                    lvOrders.stopLoadMore();
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                DisplayLocationResponse error = (DisplayLocationResponse) result;
                if (page > 1) page--;
                lvOrders.stopLoadMore();
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(DisplayLocationResponse response) {
        // The server reports the page it served; if the requested page is past it, say page 4
        // against a reported 3, page returns to 3 and load-more is switched off.
        if (page > response.getCurrentPage()) {
            page--;
            showDialog(getString(R.string.default_error_last_code));
            lvOrders.setPullLoadEnable(false);
            lvOrders.stopLoadMore();
        } else {
            if (page == 1) {
                mList.clear();
            }
            mList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();
            lvOrders.setPullLoadEnable(true);
            lvOrders.stopRefresh();
            lvOrders.stopLoadMore();
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed here and routed to onBack, so the base class never sees it.
            case KeyEvent.KEYCODE_BACK:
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
        // Called by the list's load-more gesture; pairs with the step-backs in seachLocation and
        // showData that keep page on the last loaded page.
        page++;
        seachLocation(etSearch.getText().toString().trim());
    }
}
