/*
 * Renders one row per defective-tag detail: barcode, EPC, a shortened time and a multi-line reason
 * text built from the item's problem lines. Rows recycle convertView, so the layout is inflated
 * only when none is passed in, and all four text views are then rebound from list.get(position).
 */
package com.pelsatra.app.defective.check;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DefectiveTransgerDetailsResquest;

import java.util.List;

public class DefectiveOrderCehckDetailsAdapter extends BaseListAdapter<DefectiveTransgerDetailsResquest> {
    public DefectiveOrderCehckDetailsAdapter(Context context, List<DefectiveTransgerDetailsResquest> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.defective_order_check_details_item, null);
        }
        TextView epc = convertView.findViewById(R.id.defective_order_check_details_item_epc);
        TextView date = convertView.findViewById(R.id.defective_order_check_details_item_date);
        TextView reason = convertView.findViewById(R.id.defective_order_check_details_item_reason);
        TextView sku = convertView.findViewById(R.id.defective_order_check_details_item_sku);

        DefectiveTransgerDetailsResquest item = list.get(position);
        sku.setText(item.getBarcode());
        epc.setText(item.getEpc());
        // Drops the last four characters, so getTime must be non-null and at least four characters
        // long; a 23-character time shows its first 19.
        date.setText(item.getTime().substring(0, item.getTime().length() - 4));

        // Each problem line adds "part:reason;" and a newline, so two lines give two text rows
        // that end in a newline, and no lines give an empty reason.
        StringBuffer stringBuffer = new StringBuffer();
        for (DefectiveTransgerDetailsResquest.ProblemLines problemLine :
                item.getProblemLines()) {
            stringBuffer.append(problemLine.getPart() + ":" + problemLine.getReason() + ";\n");
        }
        reason.setText(stringBuffer + "");

        return convertView;
    }
}
