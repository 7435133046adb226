/*
 * Fills each list row with one order from the supplied list: bindView reuses or inflates the row,
 * looks up its five text views, and writes the order's code, barcode, tag value, trimmed modified
 * time and joined problem lines into them.
 */
package com.pelsatra.app.defective.transfer;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DefectiveTagValuesResponse;

import java.util.List;

public class DefectiveTransferAdapter extends BaseListAdapter<DefectiveTagValuesResponse.OrdersBean> {

    public DefectiveTransferAdapter(Context context, List<DefectiveTagValuesResponse.OrdersBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A recycled row arrives non-null and is only rewritten, so every text view below must be
        // set on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_transfer_item, null);
        }
        TextView defective_transfer_item_order = (TextView) view.findViewById(R.id.defective_transfer_item_order);
        TextView defective_transfer_item_barcode = (TextView) view.findViewById(R.id.defective_transfer_item_barcode);
        TextView defective_transfer_item_epc = (TextView) view.findViewById(R.id.defective_transfer_item_epc);
        TextView defective_transfer_item_date = (TextView) view.findViewById(R.id.defective_transfer_item_date);
        TextView defective_transfer_item_reason = (TextView) view.findViewById(R.id.defective_transfer_item_reason);
        DefectiveTagValuesResponse.OrdersBean ordersBean = list.get(position);
        defective_transfer_item_order.setText(ordersBean.getCode());
        defective_transfer_item_barcode.setText(ordersBean.getBarcode());
        defective_transfer_item_epc.setText(ordersBean.getTagValue());
        // Drops the last four characters of the modified string, so a 23-character value shows its
        // first 19; a value shorter than four characters makes substring throw.
        defective_transfer_item_date.setText(ordersBean.getModified().substring(0,ordersBean.getModified().length()-4));

        StringBuffer sb = new StringBuffer();
        // Each problem line adds "part:type;" and a newline, so the text ends with a newline and
        // an empty list leaves the reason blank.
        for (DefectiveTagValuesResponse.OrdersBean.ProblemLinesBean problemLinesBean : ordersBean.getProblemLines()) {
            sb.append(problemLinesBean.getPartName() + ":" + problemLinesBean.getProblemTypeName() + ";\n");
        }
        defective_transfer_item_reason.setText("" + sb);
        return view;
    }
}
