/*
 * Renders each InCase as a list row showing its case name, expected quantity and operated
 * quantity. The operated-quantity text is coloured to flag whether it matches the expected
 * quantity. Rows are recycled through convertView, so every bind rewrites all three texts and the
 * colour.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InCase;

import java.util.List;

public class InBounOrderDetailsCaseAdapter extends BaseListAdapter<InCase> {
    public InBounOrderDetailsCaseAdapter(Context context, List<InCase> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.inbound_order_details_case_item,null);
        }

        TextView boxText = (TextView) convertView.findViewById(R.id.inbound_order_details_case_item_box);
        TextView qtyText = (TextView) convertView.findViewById(R.id.inbound_order_details_case_item_qty);
        TextView operQtyText = (TextView) convertView.findViewById(R.id.inbound_order_details_case_item_operqty);

        InCase inCase = list.get(position);

        boxText.setText(inCase.getCaseName());
        // Appending "" turns the number into a String, so setText shows the digits instead of
        // taking an int as a string resource id.
        qtyText.setText(inCase.getQty()+"");
        operQtyText.setText(inCase.getOperQty()+"");

        // Example: qty 5 and operQty 5 gives management_text; operQty 3 gives goods_del_bg. Both
        // branches set a colour so a recycled row never keeps the previous row's colour.
        if(inCase.getQty() == inCase.getOperQty()) {
            operQtyText.setTextColor(mContext.getResources().getColor(R.color.management_text));
        }else {
            operQtyText.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }

        return convertView;
    }
}
