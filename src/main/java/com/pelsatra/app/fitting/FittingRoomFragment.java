/*
 * Lists the fitting rooms reported by the server at the address given in arguments. Each room gets
 * one row with its group label and count, or a single placeholder row is shown when none come
 * back. onCreateView builds the list, then starts the search through showLoadingIndicatorlong. The
 * request callback fills the adapter and hides the indicator on both result and error. Tapping a
 * room pushes FittingRoomDetailsFragment with the same address and that room's group and count.
 */
package com.pelsatra.app.fitting;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.FittingRoomResponse;

public class FittingRoomFragment extends BaseFragment {
    /**
     * Must match the key that initView reads.
     */
    private static final String KEY_IP = "IP";

    private String mUrlIp;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Holds the list that initView places at index 0 of the bound ScrollView.
     */
    private GridRecyclerView displayFittingRoomListView;

    @BindView(R.id.display_fitting_room_list)
    ScrollView displayFittingRoomList;

    Unbinder unbinder;

    /**
     * Stores the address under KEY_IP, and the same value is later passed to each details screen.
     */
    public static FittingRoomFragment newInstance(String IpAddress) {
        FittingRoomFragment fragment = new FittingRoomFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_IP, IpAddress);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fitting_room_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // initView runs first so that mAdapter exists before the delayed search adds rows to it.
        initView();

        // The search starts from this runnable, and the indicator stays up until the request
        // callback hides it.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataSearch();
            }
        }, 200, getString(R.string.default_load_loading));

        return rootView;
    }

    private void initView() {
        if (getArguments() != null) {
            mUrlIp = getArguments().getString(KEY_IP);
        }
        // The grid list is created in code and placed inside the ScrollView
        displayFittingRoomListView = new GridRecyclerView(getActivity());
        // Index 0 puts the list before any existing children, and MATCH_PARENT makes it fill the
        // ScrollView.
        displayFittingRoomList.addView(displayFittingRoomListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAdapter = new BaseRecyclerAdapter();
        displayFittingRoomListView.setAdapter(mAdapter);
        displayFittingRoomListView.setItemMargin(16);

        mAdapter.clear();
    }

    private void initDataSearch() {
        addFittingRoom(mUrlIp);
    }

    @OnClick({R.id.fitting_room_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fitting_room_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Results are added after whatever rows the adapter already holds, since nothing clears it
     * here.
     */
    private void addFittingRoom(String ip) {
        BaseAppActivity.requestManager.searchFittingRoom(ip, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                FittingRoomResponse res = (FittingRoomResponse) result;

                // An empty log list yields exactly one placeholder row.
                if (res.getLogs().size() <= 0) {
                    mAdapter.addItem(new NoDatasItem());
                } else {
                    // Rooms are added in the order the server returned them, while the details
                    // screen reverses its tags.
                    for (FittingRoomResponse.DataBean dataBean : res.getLogs()) {
                        mAdapter.addItem(new DisplayFittingRoomItem(dataBean));
                    }
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // No message is shown: the indicator is hidden and the list stays as it was.
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Row for one room, which keeps its DataBean so the click can pass the group and count on.
     */
    private class DisplayFittingRoomItem extends AbsAdapterItem {
        FittingRoomResponse.DataBean dataBean;

        public DisplayFittingRoomItem(FittingRoomResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.display_fitting_room_item, null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {

            TextView displayFittingRoomName = view.findViewById(R.id.display_fitting_room_item_name);
            TextView displayFittingRoomData = view.findViewById(R.id.display_fitting_room_item_data);

            displayFittingRoomName.setText(dataBean.getGroup() + getResources().getString(R.string.fitting_room));
            // The count is shown on its own, so 4 becomes "4".
            displayFittingRoomData.setText(String.valueOf(dataBean.getCount()));
            
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details fragment gets the group as a string and parses it to an int
                    // itself before it requests the records.
                    add(getActivity(), FittingRoomDetailsFragment.newInstance(mUrlIp, dataBean.getGroup(), dataBean.getCount()), true);
                }
            });
        }
    }

    /**
     * Uses the same no-records layout as the details screen's empty row.
     */
    private class NoDatasItem extends AbsAdapterItem {
        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.fitting_room_no_details_item, null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }

        @Override
        public void onBindView(final BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
        }
    }
}
