/*
 * Shows the order's totals on the profile tab as plain numbers. These are the book quantity, the
 * counted quantity, their difference, the surplus and the shortage. onCreateView restores the
 * order from the arguments, binds the five TextViews and fills them once. Nothing here updates
 * them later.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;

/**
 * Shows the order's totals, read only from the dataBean given at construction and kept in the
 * arguments, so a recreated page shows them too.
 */
@SuppressLint("ValidFragment")
public class TakeStockProfileFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView; they are null before that call and after unbind.
     */
    @BindView(R.id.take_stock_zh_profile_account_number)
    TextView takeStockZhProfileAccountNumber;
    @BindView(R.id.take_stock_zh_profile_real_number)
    TextView takeStockZhProfileRealNumber;
    @BindView(R.id.take_stock_zh_profile_difference)
    TextView takeStockZhProfileDifference;
    @BindView(R.id.take_stock_zh_profile_profit_number)
    TextView takeStockZhProfileProfitNumber;
    @BindView(R.id.take_stock_zh_profile_loss_number)
    TextView takeStockZhProfileLossNumber;

    /**
     * Read again from the arguments in onCreateView, which then replaces the value the constructor
     * set.
     */
    private TakeStockOrdersResponse.DataBean dataBean;

    private TakeStockAudiProfileDialog mTakeStockAudiProfileDialog;

    public TakeStockProfileFragment() {
    }

    public TakeStockProfileFragment(TakeStockOrdersResponse.DataBean dataBean, TakeStockAudiProfileDialog instance) {
        this.dataBean = dataBean;
        this.mTakeStockAudiProfileDialog = instance;
        Bundle args = new Bundle();
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBean = (TakeStockOrdersResponse.DataBean) getArguments().getSerializable("dataBean");
        View view = inflater.inflate(R.layout.take_stock_profile_layout, container, false);
        // Must come before iniData, which writes to the bound TextViews and would hit null fields
        // if run first.
        ButterKnife.bind(this, view);
        iniData();
        return view;
    }

    /**
     * Each getter's value is turned into text with String.valueOf, so the numbers appear exactly
     * as stored on the order, with no formatting.
     */
    private void iniData() {
        //账面数
        takeStockZhProfileAccountNumber.setText(String.valueOf(dataBean.getSnapQty()));
        //实盘数
        takeStockZhProfileRealNumber.setText(String.valueOf(dataBean.getOperateQty()));
        // Difference quantity, shown without a sign or unit.
        takeStockZhProfileDifference.setText(String.valueOf(dataBean.getDiffQty()));
        //盘盈数
        takeStockZhProfileProfitNumber.setText(String.valueOf(dataBean.getInventoryProfitQty()));
        //盘亏数
        takeStockZhProfileLossNumber.setText(String.valueOf(dataBean.getDishDeficientQty()));
    }
}
