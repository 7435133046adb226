/*
 * Shows one box's number and the SKU strings packed in it as a single-column list, with a back
 * control. newInstance puts both values into the arguments Bundle. onCreateView binds the views,
 * copies the arguments into mBoxNum and mSkuList, then calls initData. initData sets the number
 * text and adds one adapter item per SKU. Views must be bound before initData runs, because
 * initData dereferences mGrvSKU and mTvNum.
 */
package com.pelsatra.app.out.scan_box;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.app.R;

import java.util.ArrayList;
import java.util.List;

public class OutBoundScanBoxDetailsFragment extends BaseFragment {
    private static final String KEY_BOX_NUM = "boxNum";
    private static final String KEY_SKU_LIST = "skuList";
    private BaseRecyclerAdapter mAdapter;
    @BindView(R.id.out_bound_scan_box_details_rv)
    GridRecyclerView mGrvSKU;
    @BindView(R.id.out_bound_scan_box_details_num)
    TextView mTvNum;
    Unbinder unbinder;
    /**
     * Filled from the arguments in onCreateView; stays empty when the fragment has no arguments,
     * which leaves the list blank.
     */
    private List<String> mSkuList = new ArrayList<>();
    private String mBoxNum;

    /**
     * The keys written here are the same constants onCreateView reads back, so the two must stay
     * in step.
     */
    public static OutBoundScanBoxDetailsFragment newInstance(String boxNum, ArrayList<String> skuList) {
        OutBoundScanBoxDetailsFragment fragment = new OutBoundScanBoxDetailsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BOX_NUM, boxNum);
        args.putStringArrayList(KEY_SKU_LIST, skuList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.out_bound_scan_box_details_layout, container, false);
        // Binding comes before initData, which uses the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            mBoxNum = getArguments().getString(KEY_BOX_NUM);
            mSkuList.addAll(getArguments().getStringArrayList(KEY_SKU_LIST));
        }
        initData();
        return rootView;
    }

    private void initData() {
        // A span count of 1 makes the grid a one-column list, one SKU per row.
        mGrvSKU.setSpanCount(1);
        mAdapter = new BaseRecyclerAdapter();
        mGrvSKU.setAdapter(mAdapter);
        mTvNum.setText(mBoxNum);
        // Items are added in list order, so a SKU that appears twice is shown twice.
        for (String sku : mSkuList) {
            mAdapter.addItem(new OutBoundScanBoxDetailsItem(sku));
        }
    }

    @OnClick(R.id.out_bound_scan_box_details_back)
    public void onViewClicked(View view) {
        // Branching on the id lets this one handler serve more views; only the back view is
        // handled, and it hands off to the activity's own back handling.
        switch (view.getId()) {
            case R.id.out_bound_scan_box_details_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * An inner, non-static class, so it can call the fragment's getActivity() when it inflates
     * each row.
     */
    private class OutBoundScanBoxDetailsItem extends AbsAdapterItem {
        private String sku;

        public OutBoundScanBoxDetailsItem(String sku) {
            this.sku = sku;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.out_bound_scan_box_details_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View convertView, int position) {
            ((TextView) convertView.findViewById(R.id.out_bound_scan_box_details_sku)).setText(sku);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View convertView) {

        }
    }
}
