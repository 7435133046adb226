/*
 * Lists the server-side history records for one display rod and opens a detail screen for the
 * record the user taps. onCreateView binds the views, stores this in instance, and then runs init
 * before initData. init gives the adapter the shared mlist and instance, and sets the row click
 * listener. initData fetches the records using the rod's location id and barcode id, appends them
 * to mlist and refreshes the adapter.
 */
package com.pelsatra.app.display.display_no_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodHistroyResponse;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplayNoOrderHistoryFrg extends BaseFragment {
    @BindView(R.id.display_no_order_detail_histroy_list)
    ListView displayNoOrderDetailHistroyList;

    private DisplayOrderRod displayOrderRod;
    private DisplayNoOrderDetailsFrg mDisplayNoOrderDetailsFrg;
    /**
     * Set in onCreateView before init, which passes it to the adapter.
     */
    private DisplayNoOrderHistoryFrg instance;

    private DisplayNoOrderHistoryAdapter mAdapter;
    /**
     * Shared with the adapter; row positions index straight into this list.
     */
    private List<DisplayRodHistroyResponse.DataBean> mlist = new ArrayList<>();

    public DisplayNoOrderHistoryFrg(DisplayNoOrderDetailsFrg mDisplayNoOrderDetailsFrg, DisplayOrderRod displayOrderRod) {
        this.mDisplayNoOrderDetailsFrg = mDisplayNoOrderDetailsFrg;
        this.displayOrderRod = displayOrderRod;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.display_no_order_histroy_layout, container, false);
        //绑定注解
        ButterKnife.bind(this, mView);
        // Must come before init, or the adapter would receive a null fragment reference.
        instance = this;
        init();
        initData();
        return mView;
    }

    private void init() {
        mAdapter = new DisplayNoOrderHistoryAdapter(getActivity(), mlist,instance);
        displayNoOrderDetailHistroyList.setAdapter(mAdapter);

        displayNoOrderDetailHistroyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position matches mlist because the adapter shows that same list in
                // order.
                DisplayRodHistroyResponse.DataBean rodData=mlist.get(position);
                // Opens the detail fragment for the tapped record through BaseFragment's add,
                // passing true.
                add(getActivity(), new DisplayNoOrderHistoryDetailFrg(rodData), true);
            }
        });
    }

    private void initData() {

        startProgressDialog(getString(R.string.default_load_query));
        // Queries history by the rod's location id and barcode id with the fixed arguments false,
        // 1 and 100. The callback runs later, and both outcomes close the progress dialog.
        BaseAppActivity.requestManager.searchDisplayRodHistroy(displayOrderRod.getDisplayOrderLocationId(), false, 1, 100, displayOrderRod.getBarcodeId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodHistroyResponse vo = (DisplayRodHistroyResponse) result;
                // A null response or an empty list shows the no-result error and leaves the list
                // unchanged.
                if (vo != null && vo.getData().size() > 0) {
                    mlist.addAll(vo.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    alertDialogError(getString(R.string.default_error_search_null));
                }

                // Runs on both the data and the empty branch, so the dialog never stays open after
                // a result.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                DisplayRodHistroyResponse vo = (DisplayRodHistroyResponse) result;
                // Shows the error text carried by the failed response.
                alertDialogError(vo.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick(R.id.display_no_order_detail_histroy_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

}
