/*
 * Shows a paged list of daily stock-take orders fetched from the request manager, 10 per page,
 * optionally filtered by a search code. The first page loads with no code when the view is
 * created. The search button restarts at page 1 with the typed text, and pulling to load more asks
 * for the next page. The shared index and text fields record which page and which query are
 * current. Tapping an order opens DetectionSearchTaskFragment for it. Going back reinitializes the
 * parent DetectionTakestockFragment when one was supplied.
 */
package com.pelsatra.app.detection.daytakestock;

import android.annotation.SuppressLint;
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
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.ndetails.TakeStockOrderURAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also has a constructor with an argument, for which the lint check is silenced; an instance
 * recreated by the system has no parent fragment.
 */
@SuppressLint("ValidFragment")
public class DetectionSearchOrderFragment extends BaseFragment implements XListView.IXListViewListener {


    @BindView(R.id.take_stock_ur_search_title)
    TextView takeStockUrSearchTitle;
    @BindView(R.id.take_stock_ur_search_text)
    EditText takeStockUrSearchText;
    @BindView(R.id.take_stock_ur_search_list)
    XListView takeStockUrSearchList;

    private TakeStockOrderURAdapter mAdapter;
    private List<TakeStockOrdersResponse.DataBean> takeStockOrders;

    /**
     * The 1-based page last requested. onLoadMore advances it, a search resets it to 1, and a
     * failed request steps it back.
     */
    int index = 1;
    /**
     * The query the current pages belong to; onLoadMore compares it with the search box to decide
     * between the next page and a fresh page 1.
     */
    public String text = "";
    /**
     * Self reference for use inside the anonymous item listener, where this refers to the
     * listener.
     */
    DetectionSearchOrderFragment instance;

    DetectionTakestockFragment mDetectionTakestockFragment;

    /**
     * Only this constructor sets mDetectionTakestockFragment; with the no-argument one, onBack
     * skips the parent refresh.
     */
    public DetectionSearchOrderFragment(DetectionTakestockFragment detectionTakestockFragment) {
        mDetectionTakestockFragment = detectionTakestockFragment;
    }

    public DetectionSearchOrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_ur_search_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        // The first load sends a null code, so the request is not narrowed by any search text;
        // index is still 1 here.
        searchOrder(null, 1);
        return view;
    }

    private void init() {
        // Load-more stays off until a search or a page with results turns it back on.
        takeStockUrSearchList.setPullLoadEnable(false);
        takeStockUrSearchList.setPullRefreshEnable(false);
        takeStockUrSearchList.setXListViewListener(this);

        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockOrderURAdapter(getActivity(), takeStockOrders);
        takeStockUrSearchList.setAdapter(mAdapter);

        takeStockUrSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list positions run one ahead of takeStockOrders, so position - 1 picks the
                // tapped order.
                TakeStockOrdersResponse.DataBean orderbean = takeStockOrders.get(position - 1);
                BaseFragment.add(getActivity(), new DetectionSearchTaskFragment(orderbean, instance), true);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The request's code comes from text, not directly from the box. If the box still matches,
        // the next page loads: with text "A" and index 2, page 3 is requested. If the box now
        // reads "B", paging restarts at page 1 with "B".
        String str = takeStockUrSearchText.getText().toString();
        if (text.equals(str)) {
            index++;
            searchOrder(text, index);
        } else {
            index = 1;
            text = str;
            takeStockUrSearchList.setPullLoadEnable(true);
            searchOrder(text, index);
        }
    }

    /**
     * pageNum is final so the callbacks can compare it with index after the reply arrives.
     */
    private void searchOrder(String code, final int pageNum) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchOrderDetail(code, true, pageNum, 10,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        TakeStockOrdersResponse takeStockOrders = (TakeStockOrdersResponse) result;
                        // An empty or missing page shows a toast and turns load-more off, but
                        // leaves the list as it was.
                        if (takeStockOrders.getData() != null && takeStockOrders.getData().size() > 0) {
                            showData(takeStockOrders);
                        } else {
                            showToast(getString(R.string.default_load_query_bracode));
                            takeStockUrSearchList.setPullLoadEnable(false);
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        TakeStockOrdersResponse takeStockOrders = (TakeStockOrdersResponse) result;
                        alertDialogError(takeStockOrders.getError());
                        // Undoes a failed page advance so the next load-more asks for the same
                        // page again. For example, index 3 fails, index goes back to 2, and the
                        // next pull requests 3. The check index == pageNum leaves index alone if
                        // it has changed since.
                        if (pageNum > 1 && index == pageNum) {
                            index = pageNum - 1;
                        }
                        takeStockUrSearchList.stopLoadMore();
                        stopProgressDialog(null);
                    }
                });
    }

    private void showData(TakeStockOrdersResponse takeStockOrders) {
        // If the server's current page is behind the requested index, that page is treated as past
        // the end: with index 3 and currentPage 2, the dialog shows, paging stops and nothing is
        // added.
        if (index > takeStockOrders.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockUrSearchList.setPullLoadEnable(false);
            return;
        }

        // Page 1 replaces the list; later pages are appended to it.
        if (index == 1) {
            this.takeStockOrders.clear();
        }
        // only daily stock-take orders are listed
        for (TakeStockOrdersResponse.DataBean dataBean : takeStockOrders.getData()) {
            if (dataBean.getTakeStockTypeCode().equals("TS_DATE")) {
                this.takeStockOrders.add(dataBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        takeStockUrSearchList.setPullLoadEnable(true);
        takeStockUrSearchList.stopRefresh();
        takeStockUrSearchList.stopLoadMore();
    }


    @OnClick({R.id.take_stock_ur_search_back, R.id.take_stock_ur_search_btn})
    public void onClick(View view) {
        // A click that comes too soon after the previous one is ignored entirely.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.take_stock_ur_search_back:
                onBack();
                break;
            case R.id.take_stock_ur_search_btn:
                // Searching needs a signed-in user; otherwise the login screen opens and the list
                // is left unchanged.
                if (Config.getCurrentUser() != null) {
                    String code = takeStockUrSearchText.getText().toString();
                    index = 1;
                    text = code;
                    searchOrder(text, index);
                    takeStockUrSearchList.setPullLoadEnable(true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here after onBack runs. An Enter press is consumed only on its
        // first event, so repeated Enter events reach the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onBack() {
        // The activity's back handling runs first, and the parent's scan presenter and data are
        // reset afterwards.
        getActivity().onBackPressed();
        if (mDetectionTakestockFragment != null) {
            mDetectionTakestockFragment.initScanPresenter();
            mDetectionTakestockFragment.initData();
        }
    }
}
