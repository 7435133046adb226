/*
 * Shows gson LinkedTreeMap rows, each with a row number starting at 1, the map's "epc" value and
 * its "num" value. Each row is then coloured by its position. bindView reuses convertView when one
 * is given, so ItemBg sets both the background and all three text colours on every call to
 * overwrite whatever a recycled row carried.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

public class FindSkuAdapter extends BaseListAdapter<LinkedTreeMap> {
    public FindSkuAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is none to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_sku_item, parent, false);
        }
        LinkedTreeMap item = getList().get(position);
        TextView tv_index = convertView.findViewById(R.id.tv_index);
        TextView ed_epc = convertView.findViewById(R.id.et_epc);
        TextView tv_num = convertView.findViewById(R.id.tv_num);
        // The number shown starts at 1, so position 0 displays "1".
        tv_index.setText(String.valueOf(position+1));
        // toString throws when the map has no "epc" entry, while String.valueOf on a missing "num"
        // prints "null".
        ed_epc.setText(item.get("epc").toString());
        tv_num.setText(String.valueOf(item.get("num")));
        ItemBg(position,convertView,tv_index,ed_epc,tv_num);
        return convertView;
    }
    /**
     * Positions 0 to 5 each get their own background with white text, position 6 gets item_bg9
     * with black text, and every later position gets a white background with black text. For
     * example, position 3 gets item_bg6 with white text and position 10 gets white with black
     * text.
     */
    void ItemBg(int position,View convertView,TextView tv_index,TextView ed_epc,TextView tv_num){
        switch (position){
            case 0:
                convertView.setBackgroundResource(R.color.item_bg1);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 1:
                convertView.setBackgroundResource(R.color.item_bg3);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 2:
                convertView.setBackgroundResource(R.color.item_bg5);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 3:
                convertView.setBackgroundResource(R.color.item_bg6);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 4:
                convertView.setBackgroundResource(R.color.item_bg7);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 5:
                convertView.setBackgroundResource(R.color.item_bg8);
                tv_index.setTextColor(Color.WHITE);
                ed_epc.setTextColor(Color.WHITE);
                tv_num.setTextColor(Color.WHITE);
                break;
            case 6:
                convertView.setBackgroundResource(R.color.item_bg9);
                tv_index.setTextColor(Color.BLACK);
                ed_epc.setTextColor(Color.BLACK);
                tv_num.setTextColor(Color.BLACK);
                break;
            default:
                convertView.setBackgroundResource(R.color.white);
                tv_index.setTextColor(Color.BLACK);
                ed_epc.setTextColor(Color.BLACK);
                tv_num.setTextColor(Color.BLACK);
                break;
        }
    }
}
