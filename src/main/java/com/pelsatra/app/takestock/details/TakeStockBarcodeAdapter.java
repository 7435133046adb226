/*
 * Shows each stored order-uid row as its barcode and operated quantity, in red when the row's
 * error flag is the string "1" and in black otherwise.
 */
package com.pelsatra.app.takestock.details;

import android.app.Activity;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class TakeStockBarcodeAdapter extends BaseListAdapter<TsOrderUid> {

    public TakeStockBarcodeAdapter(Activity context, List<TsOrderUid> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_barcode_item, parent, false);
        }
        TsOrderUid tsOrderUid = getList().get(position);
        TextView barcode = (TextView) convertView.findViewById(R.id.stock_sku);
        TextView operQty = (TextView) convertView.findViewById(R.id.stock_target_num);

        barcode.setText(tsOrderUid.getBarcode());
        operQty.setText(String.valueOf(tsOrderUid.getOperQty()));
        // The constant is compared first, so a null flag takes the black branch. Both colors are
        // set on every bind because a recycled row keeps the color of the row it showed before.
        if ("1".equals(tsOrderUid.getIsError())) {
            barcode.setTextColor(Color.RED);
            operQty.setTextColor(Color.RED);
        } else {
            barcode.setTextColor(Color.BLACK);
            operQty.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
