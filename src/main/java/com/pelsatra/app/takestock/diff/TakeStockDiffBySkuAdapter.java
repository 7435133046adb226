/*
 * Fills one list row per barcode of a stock-take difference with the snapshot, counted and
 * difference quantities, and draws the difference in red. When type is "1" and
 * LoginHelper.getViewBarcodeSnay returns false, the snapshot and difference are shown as a dash
 * instead.
 */
package com.pelsatra.app.takestock.diff;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.app.login.LoginHelper;

import java.util.List;

public class TakeStockDiffBySkuAdapter extends BaseListAdapter<DiffBySkuResponse.DataBean> {

    /**
     * Compared with "1" for every row, so it must not be null.
     */
    private String type;

    public TakeStockDiffBySkuAdapter(Context context, List<DiffBySkuResponse.DataBean> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View bindView(final int pos, View view, ViewGroup parent) {
        // Reuses a recycled row when one is passed in. All texts are set on every call before the
        // hiding check, so a reused row never keeps a dash or a number from a previous item.
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_diff_item, parent, false);
        }
        DiffBySkuResponse.DataBean item = getList().get(pos);
        TextView diff_Code = (TextView) view.findViewById(R.id.tv_diff_Code);
        TextView diff_snapQty = (TextView) view.findViewById(R.id.tv_diff_snapQty);
        TextView diff_countQty = (TextView) view.findViewById(R.id.tv_diff_countQty);
        TextView diff_diffQty = (TextView) view.findViewById(R.id.tv_diff_diffQty);
        diff_snapQty.setText(String.valueOf(item.getSnapQty()));
        diff_countQty.setText(String.valueOf(item.getOperateQty()));
        diff_diffQty.setText(String.valueOf(item.getDiffQty()));
        diff_diffQty.setTextColor(Color.RED);
        diff_Code.setText(item.getBarcode());
        if (type.equals("1") && !LoginHelper.getViewBarcodeSnay(mContext)) {
            diff_snapQty.setText("—");
            diff_diffQty.setText("—");
        }
        return view;
    }

}
