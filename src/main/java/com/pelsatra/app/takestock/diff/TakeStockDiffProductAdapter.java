/*
 * Adapter for a list of product differences in which each row is a Gson LinkedTreeMap, showing a
 * one-based row number, the map's productCode and its epc.
 */
package com.pelsatra.app.takestock.diff;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

/**
 * 差异数据 - 根据产品编码差异 - 列表
 */
public class TakeStockDiffProductAdapter extends BaseListAdapter<LinkedTreeMap> {

    public TakeStockDiffProductAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A row view is reused when the list passes one back; only the three texts are reset on
        // each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_diff_prod_item, parent, false);
        }
        LinkedTreeMap map = getList().get(position);

        TextView indexTv = (TextView) convertView.findViewById(R.id.tv_index);
        TextView prodTv = (TextView) convertView.findViewById(R.id.tv_prod);
        TextView epcTv = (TextView) convertView.findViewById(R.id.tv_epc);

        indexTv.setText(String.valueOf(position + 1));
        // Both values are read by key; a map without productCode or epc gives null, and toString
        // then throws NullPointerException.
        prodTv.setText(map.get("productCode").toString());
        epcTv.setText(map.get("epc").toString());
        return convertView;
    }
}
