/*
 * Shows a read-only numbered list of the EPC UID records handed to its constructor, and a back
 * button that leaves the screen. onCreateView inflates the layout, binds the views and only then
 * builds the adapter around the caller's list.
 */
package com.pelsatra.app.takestock.lable;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

/**
 * Suppresses the lint check on fragments built through a constructor with arguments, which is how
 * this one receives its order and UID list.
 */
@SuppressLint("ValidFragment")
public class TakeStockLableCollectFragment extends BaseFragment {

    @BindView(R.id.take_stock_lable_collect_list)
    ListView takeStockLableCollectList;
    private TakeStockLableEpcFragment mTakeStockLableEpcFragment;
    private TsOrder tsOrder;
    private List<TsOrderUid> tsOrderUids;
    private TakeStockLableEpcCollectAdapter mAdapter;

    public TakeStockLableCollectFragment(TsOrder tsOrder, TakeStockLableEpcFragment takeStockLableEpcFragment, List<TsOrderUid> tsOrderUids) {
        this.tsOrder = tsOrder;
        this.tsOrderUids = tsOrderUids;
        this.mTakeStockLableEpcFragment = takeStockLableEpcFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_lable_collect_layout, container, false);
        // Binding must come first, because initData uses the bound ListView.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // The adapter wraps the constructor's list itself, so the rows reflect that list as it
        // stands when they are drawn.
        mAdapter = new TakeStockLableEpcCollectAdapter(getActivity(), tsOrderUids);
        takeStockLableCollectList.setAdapter(mAdapter);
    }


    @OnClick(R.id.take_stock_labe_collect_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
