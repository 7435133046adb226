/*
 * Lists the take-stock orders whose sync status is FAIL or NONE in a swipe list, loading them
 * through the shared request manager when the view is created and again whenever initData is
 * called, which the adapter does after a review or a resend. The order list is shared with the
 * adapter, so it is filled in place and then announced with notifyDataSetChanged. The on-screen
 * back button and the hardware back key both cancel the adapter's polling timer before leaving the
 * screen.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.takestock.ndetails.TakeStockURFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockLookFragment extends BaseFragment {
    @BindView(R.id.take_stock_look_list)
    SwipeListView takeStockLookList;
    /**
     * Set in onCreateView and handed to the adapter, which uses it for dialogs, toasts and
     * reloads.
     */
    TakeStockLookFragment instance;
    /**
     * The adapter reads this same list object, so initData clears and refills it in place;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<TakeStockOrdersResponse.DataBean> takeStockOrders = new ArrayList<>();
    private TakeStockLookOrderAdapter mAdapter;
    TakeStockFragment mTakeStockFragment;
    TakeStockURFragment mTakeStockURFragment;

    /**
     * Each constructor sets only one parent reference; the other stays null.
     */
    public TakeStockLookFragment(TakeStockFragment mTakeStockFragment) {
        this.mTakeStockFragment = mTakeStockFragment;
    }

    public TakeStockLookFragment(TakeStockURFragment mTakeStockURFragment) {
        this.mTakeStockURFragment = mTakeStockURFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_look_order_layout, container, false);
        // The order matters: binding must come first so init finds the list view, init needs
        // instance, and initData needs the adapter that init creates.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockLookOrderAdapter(getActivity(), takeStockOrders, instance);
        takeStockLookList.setAdapter(mAdapter);
    }

    public void initData() {
        startProgressDialog(getString(R.string.default_load_loading));
        // Empties the list before the request so old rows are gone while loading.
        takeStockOrders.clear();
        mAdapter.notifyDataSetChanged();
        BaseAppActivity.requestManager.getTakeStockOrders(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockOrdersResponse res = (TakeStockOrdersResponse) result;
                if (res.getData() != null && res.getData().size() > 0) {
                    for (TakeStockOrdersResponse.DataBean ord : res.getData()) {
                        // Only unsynced orders are kept; for example, three orders with SUCCESS,
                        // FAIL and NONE give two rows.
                        if ("FAIL".equals(ord.getSyncStatus()) || "NONE".equals(ord.getSyncStatus())) {
                            takeStockOrders.add(ord);
                        }
                    }
                }
                // Runs even when no order qualifies, so an empty result still clears the list and
                // closes the progress dialog.
                mAdapter.notifyDataSetChanged();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                TakeStockOrdersResponse res = (TakeStockOrdersResponse) result;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void onBack() {
        // Stops any review polling so timer ticks stop calling back into this screen once it is
        // left.
        if (mAdapter.timer != null) {
            mAdapter.timer.cancel();
            mAdapter.timer = null;
        }
        getActivity().onBackPressed();
    }

    @OnClick(R.id.take_stock_look_order_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here; Config.setKeyCodeDown may also consume other keys before
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
