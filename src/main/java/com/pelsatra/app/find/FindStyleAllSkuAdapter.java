/*
 * Renders each SKU row map as a list item that shows the SKU text and its signal level, and
 * colours the row background by that level. Each map must hold "barcode", "showBarcode" and an
 * Integer "rssi". The fragment that owns the list changes "rssi" and re-sorts the rows; this
 * adapter only draws what it finds.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;

import java.util.List;

public class FindStyleAllSkuAdapter extends BaseListAdapter<LinkedTreeMap> {

    public FindStyleAllSkuAdapter(Context context, List<LinkedTreeMap> mlist) {
        super(context, mlist);
    }

    @Override
    public View bindView(int position, View item, ViewGroup parent) {
        if (item == null) {
            item = mInflater.inflate(R.layout.find_style_all_sku_item, parent, false);
        }

        LinkedTreeMap _item = list.get(position);
        TextView tv_name = item.findViewById(R.id.find_style_all_sku_item_name);
        TextView tv_num = item.findViewById(R.id.find_style_all_sku_item_num);
        LinearLayout ll_bg = item.findViewById(R.id.find_style_all_sku_item_bg);

        // With Config.isBarcode set, the raw barcode goes on the first line and the display text
        // below it; otherwise only the display text shows.
        if (Config.isBarcode) {
            tv_name.setText(_item.get("barcode").toString() + "\n" + _item.get("showBarcode").toString());
        } else {
            tv_name.setText(_item.get("showBarcode").toString());
        }

        tv_num.setText(_item.get("rssi").toString());

        // The value is cast to Integer, so "rssi" must be stored as an Integer; any other number
        // type would throw ClassCastException here.
        setTvColor((Integer) _item.get("rssi"), ll_bg);
        return item;
    }

    /**
     * Levels 1 to 5 run from green-yellow up to red. Level 0 and any value outside 0 to 5 give
     * white, so a level of 3 shows orange and a level of 7 shows white.
     */
    public void setTvColor(int i, LinearLayout ll) {
        switch (i) {
            default:
                ll.setBackgroundResource(R.color.white);
                break;
            case 0:
                ll.setBackgroundResource(R.color.white);
                break;
            case 1:
                ll.setBackgroundResource(R.color.lx_GreenYellow);
                break;
            case 2:
                ll.setBackgroundResource(R.color.lx_YELLOW);
                break;
            case 3:
                ll.setBackgroundResource(R.color.lx_Orange);
                break;
            case 4:
                ll.setBackgroundResource(R.color.lx_OrangeRed);
                break;
            case 5:
                ll.setBackgroundResource(R.color.lx_RED);
                break;
        }
    }
}
