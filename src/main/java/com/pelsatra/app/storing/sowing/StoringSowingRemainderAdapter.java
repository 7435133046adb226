/*
 * Fills each row of a remainder list with one entry's barcode and position code, reusing a
 * recycled row view when the list supplies one.
 */
package com.pelsatra.app.storing.sowing;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SowingOrderRemainngResponse;

import java.util.List;

public class StoringSowingRemainderAdapter extends BaseListAdapter<SowingOrderRemainngResponse.DataBean> {
    public StoringSowingRemainderAdapter(Context mContext, List<SowingOrderRemainngResponse.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.storing_sowing_details_remainder_item, parent, false);
        }
        TextView barode = convertView.findViewById(R.id.sowing_out_storing_remainder_item_bracode);
        TextView raper = convertView.findViewById(R.id.sowing_out_storing_remainder_item_ripper);
        // Rows are read straight from list by position, so position must be below the list's size.
        SowingOrderRemainngResponse.DataBean dataBean = list.get(position);
        // The barode view shows the entry's barcode, and the raper view shows its position code.
        barode.setText(dataBean.getBarcode());
        raper.setText(dataBean.getPositionCode());
        return convertView;
    }
}
