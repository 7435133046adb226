/*
 * Renders rows of item records, stored as Gson LinkedTreeMap objects, into a list. bindView reuses
 * or inflates a row, then branches on the record's stype. Product rows show the barcode and count.
 * Any other type shows the EPC, count and signal level, and setTvColor tints the row background by
 * that level.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

public class FindLawAdapter extends BaseListAdapter<LinkedTreeMap> {

    public FindLawAdapter(Context mContext, List<LinkedTreeMap> mList) {
        super(mContext, mList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_law_list_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.find_law_item_tv);
        TextView number = (TextView) convertView.findViewById(R.id.find_law_item_number);
        TextView rssi = (TextView) convertView.findViewById(R.id.find_law_item_rssi);
        LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.find_law_item_bg);
        // Values are read by key and converted with toString, so a record missing a key that its
        // branch reads throws NullPointerException.
        LinkedTreeMap dataBean = getList().get(position);
        if ("Product".equals(dataBean.get("stype").toString())) {
            number.setText(dataBean.get("num").toString());
            tv.setText(dataBean.get("bracode").toString());
        } else {
            rssi.setVisibility(View.VISIBLE);
            rssi.setText(dataBean.get("Rssi").toString());
            number.setText(dataBean.get("num").toString());
            tv.setText(dataBean.get("epc").toString());
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            String rssiString = dataBean.get("Rssi").toString();
            setTvColor(rssiString, bg);
        }

        return convertView;
    }

    /**
     * Maps a signal level from "0" to "5" onto colors running from whitesmoke through yellow and
     * orange to red; for example, "3" gives orange. Any other string, including an empty one,
     * falls back to whitesmoke. A null rssi throws in the string switch.
     */
    public void setTvColor(String rssi, LinearLayout linearLayout) {
        switch (rssi) {
            case "0":
                linearLayout.setBackgroundResource(R.color.lx_WhiteSmoke);
                break;
            case "1":
                linearLayout.setBackgroundResource(R.color.lx_GreenYellow);
                break;
            case "2":
                linearLayout.setBackgroundResource(R.color.lx_YELLOW);
                break;
            case "3":
                linearLayout.setBackgroundResource(R.color.lx_Orange);
                break;
            case "4":
                linearLayout.setBackgroundResource(R.color.lx_OrangeRed);
                break;
            case "5":
                linearLayout.setBackgroundResource(R.color.lx_RED);
                break;
            default:
                linearLayout.setBackgroundResource(R.color.lx_WhiteSmoke);
                break;
        }

    }
}
