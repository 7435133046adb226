/*
 * List adapter for SKU rows that shows each item's barcode, color name and operate quantity,
 * inflating a row only when no recycled view is given.
 */
package com.pelsatra.app.takestock.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;

import java.util.List;

public class TakeStockURSkuAdapter extends BaseListAdapter<TakeStockSkuLisrtResponse.DataBean> {
    public TakeStockURSkuAdapter(Context context, List<TakeStockSkuLisrtResponse.DataBean> items) {
        super(context, items);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_ur_data_item, parent, false);
        }

        TextView mSkuName = (TextView) view.findViewById(R.id.take_stock_ur_sku_itemName);
        TextView mSkuColor = (TextView) view.findViewById(R.id.take_stock_ur_sku_itemColor);
        TextView mSkuNumber = (TextView) view.findViewById(R.id.take_stock_ur_sku_itemNumber);
        TakeStockSkuLisrtResponse.DataBean mItem = list.get(position);

        // The color field is made visible on every bind, whatever the item holds.
        mSkuColor.setVisibility(View.VISIBLE);

        mSkuName.setText(mItem.getBarcode());
        mSkuColor.setText(mItem.getProductColorName());
        // Appending "" turns the quantity into text, so setText takes a CharSequence and does not
        // treat the number as a resource id.
        mSkuNumber.setText(mItem.getOperateQty() + "");
        return view;
    }
}
