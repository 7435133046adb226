/*
 * Shows a paged list of defective transfer orders and opens the detail screen for a tapped row.
 * onCreateView binds the views, sets up the list and requests page 1 behind a progress dialog.
 * Each successful response is appended to mList, the same list the adapter reads. Loading more
 * increments page and queries again, and a failed query rolls page back.
 */
package com.pelsatra.app.defective.check;

import android.extend.app.BaseFragment;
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
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class DefectiveOrderCheckFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.defective_order_check_list)
    XListView defectiveOrderCheckList;
    private DefectiveOrderCheckAdapter mAdapter;
    /**
     * The adapter holds this same instance, so rows are added in place and then signalled with
     * notifyDataSetChanged; replacing the reference would cut the adapter off.
     */
    private List<DefectiveTransferOrderResponse.DataBean> mList = new ArrayList<>();
    /**
     * One-based number of the page last requested; onLoadMore raises it before querying, and a
     * failed query lowers it again.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.defective_order_check_layout, container, false);
        ButterKnife.bind(this, mView);
        initData();
        queryTransferOrders();
        return mView;
    }

    private void initData() {
        // Both pull gestures start disabled; showData turns load-more on once a page has arrived,
        // and refresh stays off.
        defectiveOrderCheckList.setPullLoadEnable(false);
        defectiveOrderCheckList.setPullRefreshEnable(false);
        defectiveOrderCheckList.setXListViewListener(this);
        mAdapter = new DefectiveOrderCheckAdapter(getActivity(), mList);
        defectiveOrderCheckList.setAdapter(mAdapter);
        defectiveOrderCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header occupies position 0
                DefectiveTransferOrderResponse.DataBean mBean = mList.get(position - 1);
                add(getActivity(), new DefectiveOrderCheckDetailsFragment(mBean), true);
            }
        });
    }

    private void queryTransferOrders() {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.queryTransferOrders(page, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefectiveTransferOrderResponse mResponse = (DefectiveTransferOrderResponse) result;
                // A null or empty response leaves the list as it was and only closes the dialog;
                // the null check comes first, so getData is never called on null.
                if (mResponse != null && mResponse.getData().size() > 0) {
                    showData(mResponse);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                DefectiveTransferOrderResponse mResponse = (DefectiveTransferOrderResponse) result;
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                defectiveOrderCheckList.stopLoadMore();
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showData(DefectiveTransferOrderResponse mResponse) {
        // The response reports a lower current page than the one asked for when the request went
        // past the end, e.g. asking for 4 and getting 3 back: the last-page message shows,
        // load-more turns off and nothing is appended.
        if (page > mResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            defectiveOrderCheckList.setPullLoadEnable(false);
        } else {
            mList.addAll(mResponse.getData());
            mAdapter.notifyDataSetChanged();
            defectiveOrderCheckList.setPullLoadEnable(true);
            defectiveOrderCheckList.stopRefresh();
            defectiveOrderCheckList.stopLoadMore();
        }
    }

    @OnClick(R.id.defective_order_check_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the query so queryTransferOrders sends the next page; the error path
        // reverses it.
        page++;
        defectiveOrderCheckList.setPullLoadEnable(true);
        queryTransferOrders();
    }
}
