/*
 * Fills one list row per product code with its book, counted and difference quantities, and shows
 * the difference in red. The type passed in from the screen, together with a login setting,
 * decides whether the book and difference values may be shown.
 */
package com.pelsatra.app.takestock.diff;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByProductResponse;
import com.pelsatra.app.login.LoginHelper;

import java.util.List;

/**
 * 差异数据 - 产品维度: 每个产品编码的账面、盘点和差异数量
 */
public class TakeStockDiffAdapter extends BaseListAdapter<DiffByProductResponse.DataBean> {

    /**
     * Take-stock mode code; only "1" triggers the hiding rule in bindView.
     */
    private String type;

    public TakeStockDiffAdapter(Context context, List<DiffByProductResponse.DataBean> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View bindView(final int pos, View view, ViewGroup parent) {
        // Reuses the recycled row when one is given, but looks up its views again on every bind.
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_diff_item, parent, false);
        }
        DiffByProductResponse.DataBean item = getList().get(pos);
        TextView diff_Code = (TextView) view.findViewById(R.id.tv_diff_Code);
        TextView diff_snapQty = (TextView) view.findViewById(R.id.tv_diff_snapQty);
        TextView diff_countQty = (TextView) view.findViewById(R.id.tv_diff_countQty);
        TextView diff_diffQty = (TextView) view.findViewById(R.id.tv_diff_diffQty);
        diff_snapQty.setText(String.valueOf(item.getSnapQty()));
        diff_countQty.setText(String.valueOf(item.getOperateQty()));
        diff_diffQty.setText(String.valueOf(item.getDiffQty()));
        diff_diffQty.setTextColor(Color.RED);
        diff_Code.setText(item.getProductCode());
        // 条码盘点("1")且不允许查看账面时, 隐藏账面和差异
        if ("1".equals(type) && !LoginHelper.getViewBarcodeSnay(mContext)) {
            // Overwrites the numbers set just above, so a recycled row that showed values before
            // also gets the dash.
            diff_snapQty.setText("—");
            diff_diffQty.setText("—");
        }
        return view;
    }

}
