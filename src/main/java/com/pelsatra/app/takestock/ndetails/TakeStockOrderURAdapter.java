/*
 * List adapter that shows each TakeStockOrdersResponse.DataBean as one row. The row's code and
 * warehouse name are each placed into a localized format string through I18n.getMessage.
 */
package com.pelsatra.app.takestock.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;

import java.util.List;

public class TakeStockOrderURAdapter extends BaseListAdapter<TakeStockOrdersResponse.DataBean> {
    public TakeStockOrderURAdapter(Context context, List<TakeStockOrdersResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // A new row is inflated only when no recycled view is passed in. Both text views are
            // rewritten on every bind, so a reused row keeps no values from its previous item.
            v = mInflater.inflate(R.layout.take_stock_order_item, parent, false);
        }
        TakeStockOrdersResponse.DataBean dataBean = getList().get(position);
        TextView tv_item_order_name = (TextView) v.findViewById(R.id.tv_item_order_name);
        TextView tv_item_order_warehouseName = (TextView) v.findViewById(R.id.tv_item_order_warehouseName);
        // The string resource is a format pattern, and I18n.getMessage fills it with the order
        // code. The line below does the same with the warehouse name.
        tv_item_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_order_code),dataBean.getCode()));
        tv_item_order_warehouseName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_warehouse_name),dataBean.getWarehouseName()));
        return v;
    }
}
