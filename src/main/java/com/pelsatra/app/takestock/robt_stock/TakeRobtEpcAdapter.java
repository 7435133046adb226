/*
 * Shows each string of a list as one row by putting the string at that position into the single
 * text view of the take_robt_epc_item layout. A row view that is handed back for reuse is refilled
 * rather than inflated again.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class TakeRobtEpcAdapter extends BaseListAdapter<String> {

    public TakeRobtEpcAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_robt_epc_item, null);
        }
        TextView takeRobtEpcItemTv = ((TextView) convertView
                .findViewById(R.id.take_robt_epc_item_tv));
        takeRobtEpcItemTv.setText(list.get(position));
        return convertView;
    }
}
