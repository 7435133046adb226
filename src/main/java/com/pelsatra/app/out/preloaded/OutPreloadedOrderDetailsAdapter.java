/*
 * Binds an order's lines into a plain numbered list showing each line's barcode, operated quantity
 * and total quantity.
 */
package com.pelsatra.app.out.preloaded;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutPreloadedOrderDetailsAdapter extends BaseListAdapter<OutOrderLine> {

    public OutPreloadedOrderDetailsAdapter(Context context, List<OutOrderLine> items) {
        super(context, items);
    }

    @Override
    public View bindView(final int position, View view, ViewGroup parent) {

        // Recycled row views are reused when offered; new ones are inflated without a parent.
        if (view == null) {
            view = mInflater.inflate(R.layout.out_preloaded_order_details_item, null);
        }
        TextView tvItemNum = view.findViewById(R.id.out_preloaded_order_details_item_num);
        TextView tvItemBarcode = view.findViewById(R.id.out_preloaded_order_details_item_barcode);
        TextView tvItemOperQty = view.findViewById(R.id.out_preloaded_order_details_item_operqty);
        TextView tvItemOperAll = view.findViewById(R.id.out_preloaded_order_details_item_all);
        OutOrderLine orderLine = list.get(position);
        // Row numbers are 1-based, so position 0 shows as 1.
        tvItemNum.setText(String.valueOf(position + 1));
        tvItemBarcode.setText(orderLine.getBarcode());
        // Quantities are turned into text by string concatenation, because setText with an int
        // would be read as a resource id.
        tvItemOperQty.setText(orderLine.getOperQty() + "");
        tvItemOperAll.setText(orderLine.getQty() + "");

        return view;
    }


}
