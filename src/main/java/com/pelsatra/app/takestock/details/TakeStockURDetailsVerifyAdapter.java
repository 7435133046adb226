/*
 * Shows each TsOrderVerifyLine as a row of barcode, operated quantity and quantity. Rows with a
 * positive quantity use the normal management text colour, and all others are shown in red.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderVerifyLine;

import java.util.List;

public class TakeStockURDetailsVerifyAdapter extends BaseListAdapter<TsOrderVerifyLine> {

    public TakeStockURDetailsVerifyAdapter(Context context, List<TsOrderVerifyLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused and only inflated when none is given. For that reason the
        // colour is set again on every bind rather than only at inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_ur_details_verify_item, null);
        }
        TextView operQty = (TextView) convertView.findViewById(R.id.take_stock_ur_details_verfiy_item_operqty);
        TextView qty = (TextView) convertView.findViewById(R.id.take_stock_ur_details_verfiy_item_qty);
        TextView sku = (TextView) convertView.findViewById(R.id.take_stock_ur_details_verfiy_item_sku);
        TsOrderVerifyLine tsOrderVerifyLine = list.get(i);
        sku.setText(tsOrderVerifyLine.getBarcode());
        // Concatenating with "" turns the number into text. Passing a bare int to setText would be
        // read as a string resource id.
        operQty.setText("" + tsOrderVerifyLine.getOperQty());
        qty.setText("" + tsOrderVerifyLine.getQty());
        // A quantity of 0 or less turns all three fields red. For example, qty 0 shows the whole
        // row in red, and qty 3 shows it in management_text.
        if (tsOrderVerifyLine.getQty() > 0) {
            qty.setTextColor(mContext.getResources().getColor(R.color.management_text));
            sku.setTextColor(mContext.getResources().getColor(R.color.management_text));
            operQty.setTextColor(mContext.getResources().getColor(R.color.management_text));
        } else {
            qty.setTextColor(mContext.getResources().getColor(R.color.red));
            sku.setTextColor(mContext.getResources().getColor(R.color.red));
            operQty.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        return convertView;
    }
}
