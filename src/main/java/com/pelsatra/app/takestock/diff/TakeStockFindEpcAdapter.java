/*
 * Turns each map in the list into one row of find_product_item. Each row shows the map's 1-based
 * position, its EPC and its read count from the "num" entry, with the barcode view hidden. Rows
 * whose count is 0 get the shadow background and all others get item_bg10, so unread tags stand
 * out from read ones.
 */
package com.pelsatra.app.takestock.diff;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

public class TakeStockFindEpcAdapter extends BaseListAdapter<LinkedTreeMap> {
    public TakeStockFindEpcAdapter(Context context, List<LinkedTreeMap> containers) {
        super(context, containers);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.find_product_item, parent, false);
        } else {
            view = convertView;
        }
        // convertView is reused when it is given, so every part of the row is set again here,
        // colours included.
        LinkedTreeMap item = getList().get(position);
        TextView index = (TextView) view.findViewById(R.id.tv_index);
        TextView barcode = (TextView) view.findViewById(R.id.tv_barcode);
        TextView epc = (TextView) view.findViewById(R.id.et_epc);
        TextView num = (TextView) view.findViewById(R.id.tv_num);
        barcode.setVisibility(View.GONE);
        index.setText(String.valueOf(position + 1));
        epc.setText(item.get("epc").toString());
        // String.valueOf is used because num is stored as a number. A missing entry would show as
        // "null".
        num.setText(String.valueOf(item.get("num")));
        ItemBg(String.valueOf(item.get("num")), view, index, barcode, epc, num);
        return view;
    }

    void ItemBg(String num, View view, TextView index, TextView barcode, TextView epc, TextView tv_num) {

            // The count is compared as text, so only the value 0 takes the shadow background. The
            // text is white in both branches.
            if (num.equals("0")) {
                view.setBackgroundResource(R.color.shadow);
                barcode.setTextColor(Color.WHITE);
                index.setTextColor(Color.WHITE);
                epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
            } else {
                view.setBackgroundResource(R.color.item_bg10);
                barcode.setTextColor(Color.WHITE);
                index.setTextColor(Color.WHITE);
                epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
            }
    }
}
