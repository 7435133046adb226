/*
 * Shows a fixed list of regions. When one is tapped, it opens a follow-up screen chosen by flag
 * and passes that screen this fragment and the tapped region. The caller screen comes in through
 * one of three constructors, each of which sets just one caller field; finsh later pops this
 * screen and refreshes that caller. The region list is handed straight to the adapter, so the same
 * list object backs both mData and the rows.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.app.out.label.OutBoundLabelFragment;
import com.pelsatra.app.out.label.OutBoundLableSearchFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundNoRegionFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.out_bound_no_search_title)
    TextView outBoundNoSearchTitle;
    /**
     * Set in onCreateView and passed to every follow-up screen, so it stays null until the view
     * has been created.
     */
    public OutBoundNoRegionFragment instance = null;
    @BindView(R.id.lv_region)
    XListView lvRegion;
    private OutBoundNoRegionAdapter mAdatper;
    private List<RegionResponse.DataBean> mData = new ArrayList<>();
    private OutBoundSearchFragment mOutBoundSearchFragment;
    private int flag;
        private OutBoundNoOrderFragment mOutBoundNoOrderFragment;

    /**
     * The caller's list is kept by reference and replaces the empty list set at the field.
     */
    public OutBoundNoRegionFragment(OutBoundSearchFragment outBoundFragment, List<RegionResponse.DataBean> region, int flag) {
        mData = region;
        mOutBoundSearchFragment = outBoundFragment;
        this.flag = flag;
    }

    private OutBoundLabelFragment mOutBoundLabelFragment;

    public OutBoundNoRegionFragment(OutBoundLabelFragment outBoundFragment, List<RegionResponse.DataBean> region, int flag) {
        mData = region;
        mOutBoundLabelFragment = outBoundFragment;
        this.flag = flag;
    }

    public OutBoundNoRegionFragment(OutBoundNoOrderFragment outBoundFragment, List<RegionResponse.DataBean> region, int flag) {
        mData = region;
        mOutBoundNoOrderFragment = outBoundFragment;
        this.flag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.out_bound_no_region_layout, container, false);
        ButterKnife.bind(this, root);
        instance = this;
        init();
        return root;
    }

    private void init() {
        // With both pull actions off, onRefresh and onLoadMore below are left empty.
        lvRegion.setPullLoadEnable(false);
        lvRegion.setPullRefreshEnable(false);
        lvRegion.setXListViewListener(this);
        lvRegion.setDividerHeight(0);
        mAdatper = new OutBoundNoRegionAdapter(getActivity(), mData);
        lvRegion.setAdapter(mAdatper);
        // Item clicks read mData directly rather than the adapter, relying on both sharing the one
        // list.
        lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header row takes position 0
                RegionResponse.DataBean dataBean = mData.get(position - 1);
                // Flags 0 and 3 open the same search screen in modes 0 and 1, flag 1 opens label
                // search and flag 2 opens warehouse search; any other value opens nothing.
                switch (flag) {
                    case 0:
                        add(getActivity(), new OutBoundNoSearchFragment(instance, dataBean, 0), true);
                        break;
                    case 1:
                        add(getActivity(), new OutBoundLableSearchFragment(instance, dataBean), true);
                        break;
                    case 2:
                        add(getActivity(), new OutBoundNoSearchWarehouseFragment(instance, dataBean), true);
                        break;
                    case 3:
                        add(getActivity(), new OutBoundNoSearchFragment(instance, dataBean, 1), true);
                        break;
                }
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.out_bound_no_region_back)
    public void onClick() {
        // Back goes through the activity, so the screen is popped the same way as with the
        // hardware back key.
        getActivity().onBackPressed();
    }

    /**
     * Pops this screen first and then refreshes whichever caller was set. Only the search caller
     * receives the chosen id and name.
     */
    public void finsh(String id, String name) {
        getActivity().onBackPressed();
        if (mOutBoundLabelFragment != null) {
            mOutBoundLabelFragment.initData();
        }
        if (mOutBoundNoOrderFragment != null) {
            mOutBoundNoOrderFragment.initData();
        }
        if (mOutBoundSearchFragment != null) {
            mOutBoundSearchFragment.initToWarehouseId(id, name);
        }
    }
}
