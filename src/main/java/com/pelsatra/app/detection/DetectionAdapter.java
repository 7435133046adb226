/*
 * Shows one detection result per row: each map gives a status string plus epc and sku values, and
 * bindView writes a 1-based index, the EPC and, for status 1 only, the SKU, coloring the row
 * black, gray or red for status 0, 1 or 2.
 */
package com.pelsatra.app.detection;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;
import java.util.Map;

public class DetectionAdapter extends BaseListAdapter<Map<String, String>> {
    public DetectionAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating against parent without attaching keeps the row layout's parameters while
            // leaving the list to add the row.
            view = mInflater.inflate(R.layout.detection_item, parent, false);
        }

        Map<String, String> item = getList().get(i);

        TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);//序号
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);//商品EPC
        TextView tvSKU = (TextView) view.findViewById(R.id.tv_sku);//商品编码

        // status must parse as an integer or parseInt throws; any value other than 0, 1 or 2
        // matches no case and leaves the row's texts and colors as inflated or last bound.
        switch (Integer.parseInt(item.get("status"))){
            case 0:{
                // The index is position plus one, so the first item shows 1.
                tvIndex.setText(String.valueOf(i + 1));
                tvIndex.setTextColor(Color.BLACK);
                tvTag.setText(item.get("epc"));
                tvTag.setTextColor(Color.BLACK);
                // Clearing the SKU keeps a recycled row from showing the previous item's code.
                tvSKU.setText("");
                tvSKU.setTextColor(Color.BLACK);
                break;
            }

            case 1:{
                tvIndex.setText(String.valueOf(i + 1));
                tvIndex.setTextColor(Color.GRAY);
                tvTag.setText(item.get("epc"));
                tvTag.setTextColor(Color.GRAY);
                tvSKU.setText(item.get("sku"));
                tvSKU.setTextColor(Color.GRAY);
                break;
            }

            case 2: {
                tvIndex.setText(String.valueOf(i + 1));
                tvIndex.setTextColor(Color.RED);
                tvTag.setText(item.get("epc"));
                tvTag.setTextColor(Color.RED);
                tvSKU.setText("");
                tvSKU.setTextColor(Color.RED);
                break;
            }
        }
        return view;
    }
}
