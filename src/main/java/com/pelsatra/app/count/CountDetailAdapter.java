/*
 * Renders each barcode line of a count detail as a numbered row showing the barcode, the quantity
 * and whether it was read by RFID.
 */
package com.pelsatra.app.count;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CountDetailBarcode;

import java.util.List;

public class CountDetailAdapter extends BaseListAdapter<CountDetailBarcode> {

    public CountDetailAdapter(Context context, List<CountDetailBarcode> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and a view is inflated only when none is offered. Every field is
        // rewritten below, so no values from an earlier row remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.count_detail_item, parent, false);
        }

        TextView serial = (TextView) convertView.findViewById(R.id.serial);
        TextView item_barcode = (TextView) convertView.findViewById(R.id.count_detail_item_barcode);
        TextView item_rfid = (TextView) convertView.findViewById(R.id.count_detail_item_rfid);
        TextView item_number = (TextView) convertView.findViewById(R.id.count_detail_item_number);

        // Serial numbers start at 1, so position 0 shows 1.
        serial.setText(position + 1 + "");
        CountDetailBarcode countDetailBarcode = list.get(position);
        item_barcode.setText(countDetailBarcode.getBarcode());
        item_number.setText(String.valueOf(countDetailBarcode.getNum()));
        // Only an isRFID of exactly 1 shows 是; any other value shows 否.
        item_rfid.setText(countDetailBarcode.getIsRFID() == 1 ? "是" : "否");

        return convertView;
    }
}
