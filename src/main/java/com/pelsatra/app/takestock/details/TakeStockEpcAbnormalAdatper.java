/*
 * Renders each map as a row showing its "epc" value, with a white background when its "click"
 * value is "0" and the item_bg7 color otherwise.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;
import java.util.Map;

public class TakeStockEpcAbnormalAdatper extends BaseListAdapter<Map<String, String>> {

    public TakeStockEpcAbnormalAdatper(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.takestock_epc_abnormal_item, parent, false);
        }

        Map<String, String> listBean = list.get(position);
        String epc = listBean.get("epc");
        // equals is called on this value, so each map must hold a non-null "click" entry. Any
        // value other than "0", such as "1", selects the highlighted background.
        String click = listBean.get("click");

        TextView epcView = (TextView) convertView.findViewById(R.id.take_stcok_abnormal_epc);

        epcView.setText(epc);
        if (click.equals("0")) {
            epcView.setBackgroundResource(R.color.white);
        } else {
            epcView.setBackgroundResource(R.color.item_bg7);
        }
        return convertView;
    }
}
