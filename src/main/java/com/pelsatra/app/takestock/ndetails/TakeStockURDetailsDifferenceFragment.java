/*
 * Lists the stock differences of one TsOrder page by page, and opens an EPC search for tapped rows
 * that carry a tag value. onCreateView binds the views, initData sets up the XListView with
 * load-more and an adapter over mList, and the first query is posted to run after the view is
 * returned. Each later page comes from onLoadMore, which asks selectDifference for the page after
 * the last one loaded. Results are appended to mList, the list the adapter shares.
 */
package com.pelsatra.app.takestock.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockUrDetailsDifferenceResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the constructor that takes an argument, which is the only place
 * tsOrder is set.
 */
@SuppressLint("ValidFragment")
public class TakeStockURDetailsDifferenceFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.take_stock_ur_details_difference_list)
    XListView takeStockUrDetailsDifferenceList;
    private TsOrder tsOrder;
    private List<TakeStockUrDetailsDifferenceResponse.DataBean> mList = new ArrayList<TakeStockUrDetailsDifferenceResponse.DataBean>();
    private TakeStockURDetailsDifferenceAdapter adapter;
    /**
     * Holds this fragment so the item-click listener, where this refers to the listener, can pass
     * it to FindEpcFragment.
     */
    private TakeStockURDetailsDifferenceFragment instance;
    /**
     * Last page appended to mList; it starts at 1, which is also the first page requested.
     */
    private int page = 1;

    public TakeStockURDetailsDifferenceFragment(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.take_stock_ur_details_difference_layout, container, false);
        ButterKnife.bind(this, inflate);
        instance = this;
        initData();
        // Posting defers the first query until after onCreateView has returned, so it runs once
        // the view exists.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                selectDifference(page);
            }
        });
        return inflate;
    }

    private void initData() {
        // Pull-to-refresh is turned off and load-more on, which is why onRefresh is left empty.
        takeStockUrDetailsDifferenceList.setPullRefreshEnable(false);
        takeStockUrDetailsDifferenceList.setPullLoadEnable(true);
        takeStockUrDetailsDifferenceList.setXListViewListener(this);

        // The adapter is given mList itself, so new pages appear by appending to mList and calling
        // notifyDataSetChanged.
        adapter = new TakeStockURDetailsDifferenceAdapter(getActivity(), mList);
        takeStockUrDetailsDifferenceList.setAdapter(adapter);


        takeStockUrDetailsDifferenceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部，位置需减一
                TakeStockUrDetailsDifferenceResponse.DataBean dataBean = mList.get(position - 1);
                // Opens the EPC search only when isStrNotEmpty returns true for the tag value,
                // passing that value on.
                if (BaseAppActivity.isStrNotEmpty(dataBean.getTagValue())) {
                    add(getActivity(), new FindEpcFragment(dataBean.getTagValue(), instance), true);
                }
            }
        });
    }

    private void selectDifference(final int page) {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.selectTakeStockDifference(tsOrder, true, page, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockUrDetailsDifferenceResponse response = (TakeStockUrDetailsDifferenceResponse) result;
                // A null response or an empty page changes nothing: page keeps its value and
                // load-more stays enabled.
                if (response != null && response.getData().size() > 0) {
                    // A page is accepted only if it is not past the server's current page. With
                    // page 1 loaded, a request for 2 is appended when currentPage is 2 or more; if
                    // currentPage is still 1, the user is told there is no new data and load-more
                    // is switched off.
                    if (page <= response.getCurrentPage()) {
                        TakeStockURDetailsDifferenceFragment.this.page = page;
                        mList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("无新数据查询");
                        takeStockUrDetailsDifferenceList.setPullLoadEnable(false);
                    }

                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // On error the result is cast to the same response type to read its error text.
                TakeStockUrDetailsDifferenceResponse response = (TakeStockUrDetailsDifferenceResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Load-more is re-enabled before each request; only the no-new-data branch turns it off
        // again.
        takeStockUrDetailsDifferenceList.setPullLoadEnable(true);
        selectDifference(page + 1);
    }


    @OnClick(R.id.take_stock_ur_details_difference_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
