/*
 * Lists InOrderUid entries as one-line warning rows, each showing the EPC followed by its barcode
 * in parentheses.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

public class InBoundEpcByBarcodeAdapter extends BaseListAdapter<InOrderUid> {


    public InBoundEpcByBarcodeAdapter(Context context, List<InOrderUid> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's layout params
            // without adding it to the list early.
            convertView = mInflater.inflate(R.layout.in_bound_epc_warning_item,parent,false);
        }

        InOrderUid item = getList().get(position);

        TextView text = (TextView) convertView.findViewById(R.id.warning_list_text);

        // Example: EPC "E1" with barcode "B9" shows as "E1(B9)".
        String showtext = item.getEpc() + "("+item.getBarcode()+")";
        text.setText(showtext);

        return convertView;

    }
}
