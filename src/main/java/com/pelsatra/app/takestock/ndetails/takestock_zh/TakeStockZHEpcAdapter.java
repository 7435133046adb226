/*
 * Shows a list of EPC strings, one per row, in the takestock_epc_abnormal_item layout.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class TakeStockZHEpcAdapter extends BaseListAdapter<String> {
    public TakeStockZHEpcAdapter(Context context, List<String> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and a new row is inflated only when there is none;
        // either way the EPC text is set again for this position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.takestock_epc_abnormal_item, parent, false);
        }
        final String epc = list.get(position);
        TextView takeStcokAbnormalEpc = (TextView) convertView.findViewById(R.id.take_stcok_abnormal_epc);
        takeStcokAbnormalEpc.setText(epc);
        return convertView;
    }

}
