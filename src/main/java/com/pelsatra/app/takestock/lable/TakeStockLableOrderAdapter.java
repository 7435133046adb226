/*
 * Supplies list rows for label take-stock orders held as TakeStockLableOrderResponse.DataBean
 * items, each showing the code, warehouse name and modified time. bindView reuses a recycled row
 * when one is offered and fills three TextViews through I18n.getMessage, which formats a localized
 * template from resources with the order's value.
 */
package com.pelsatra.app.takestock.lable;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockLableOrderResponse;

import java.util.List;

public class TakeStockLableOrderAdapter extends  BaseListAdapter<TakeStockLableOrderResponse.DataBean> {

    public TakeStockLableOrderAdapter(Context context, List<TakeStockLableOrderResponse.DataBean> data) {
        super(context, data);
    }

    @Override
    public View bindView(int position, View view, final ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; the three TextViews are looked
        // up by id again on every call, since no holder is kept on the row.
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_order_item, parent, false);
        }
        TakeStockLableOrderResponse.DataBean order = getList().get(position);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_order_name);
        TextView tvwareName = (TextView) view.findViewById(R.id.tv_item_order_warehouseName);
        TextView tvdate = (TextView) view.findViewById(R.id.tv_item_order_date);
        String stringname = mContext.getString(R.string.take_stock_lable_code);
        String str = I18n.getMessage(stringname, order.getCode());
        tvName.setText(str);
        stringname = mContext.getString(R.string.take_stock_lable_warehouse);
        str = I18n.getMessage(stringname, order.getWarehouseName());
        tvwareName.setText(str);
        stringname = mContext.getString(R.string.take_stock_lable_date);
        str = I18n.getMessage(stringname, order.getModified());
        tvdate.setText(str);
        return  view;
    }
}
