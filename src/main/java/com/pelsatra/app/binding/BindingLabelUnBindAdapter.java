/*
 * Shows one row per tag from a map with epc, barcode and allowUnbind entries, reusing recycled row
 * views.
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

public class BindingLabelUnBindAdapter extends BaseListAdapter<Map<String, String>> {
    public BindingLabelUnBindAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.binding_label_unbind_item, parent, false);
        Map<String, String> map = getList().get(position);
        TextView tv_item_epc = (TextView) convertView.findViewById(R.id.tv_item_epc);
        TextView tv_item_sku = (TextView) convertView.findViewById(R.id.tv_item_sku);
        TextView tv_item_sku2 = (TextView) convertView.findViewById(R.id.tv_item_sku_isbind);
        // Each map must have an epc entry, because calling toString on a missing one throws.
        tv_item_epc.setText("EPC:" + map.get("epc").toString());
        // A missing or empty barcode hides the SKU line with INVISIBLE, so the row keeps its
        // space.
        if (map.get("barcode") != null && !map.get("barcode").isEmpty()) {
            tv_item_sku.setVisibility(View.VISIBLE);
            tv_item_sku.setText("SKU:" + map.get("barcode"));
        } else {
            tv_item_sku.setVisibility(View.INVISIBLE);
        }

        if (map.get("allowUnbind") != null && !map.get("allowUnbind").isEmpty()) {
            // 0 and 1 show two different status texts, and 2 hides the view with GONE. Any other
            // value leaves the view as a recycled row last set it.
            switch (map.get("allowUnbind")) {
                case "0":
                    tv_item_sku2.setVisibility(View.VISIBLE);
                    tv_item_sku2.setText(mContext.getString(R.string.bind_label_text_1));
                    break;
                case "1":
                    tv_item_sku2.setVisibility(View.VISIBLE);
                    tv_item_sku2.setText(mContext.getString(R.string.bind_label_text_2));
                    break;
                case "2":
                    tv_item_sku2.setText("");
                    tv_item_sku2.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_item_sku2.setVisibility(View.GONE);
            tv_item_sku2.setText("");
        }

        return convertView;
    }
}
