/*
 * List adapter that shows each map row as a 1-based index, its EPC, and a status line. The status
 * text is chosen from the row's isScan and barcode entries.
 */
package com.pelsatra.app.binding;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;
import java.util.Map;

public class BindingManyAdapter extends BaseListAdapter<Map<String, String>> {

    public BindingManyAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but its child views are still looked up on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.binding_many_item, parent, false);
        }
        Map<String, String> model = getList().get(position);
        TextView itemIndex = (TextView) convertView.findViewById(R.id.tv_index);
        TextView itemEpc = (TextView) convertView.findViewById(R.id.tv_item_epc);
        TextView itemText = (TextView) convertView.findViewById(R.id.tv_item_status);
        // position 0 is displayed as "1".
        itemIndex.setText(String.valueOf(position + 1));
        // Each row map must hold non-null "epc" and "isScan" values, since they are dereferenced
        // directly.
        itemEpc.setText(model.get("epc").toString());

        // Example: isScan "1" with barcode "" shows bind_one_to_many_text_3. isScan "0" shows
        // text_1, a missing barcode shows text_2, and a non-empty one shows text_4. Each branch
        // makes the status visible.
        if (model.get("isScan").equals("0")) {
            itemText.setVisibility(View.VISIBLE);
            itemText.setText(mContext.getString(R.string.bind_one_to_many_text_1));
        } else {
            if (model.get("barcode") == null) {
                itemText.setVisibility(View.VISIBLE);
                itemText.setText(mContext.getString(R.string.bind_one_to_many_text_2));
            } else {
                if (model.get("barcode").isEmpty()) {
                    itemText.setVisibility(View.VISIBLE);
                    itemText.setText(mContext.getString(R.string.bind_one_to_many_text_3));
                } else {
                    itemText.setVisibility(View.VISIBLE);
                    itemText.setText(mContext.getString(R.string.bind_one_to_many_text_4));
                }
            }
        }
        return convertView;
    }
}
