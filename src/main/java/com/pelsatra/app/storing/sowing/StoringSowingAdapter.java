/*
 * Fills one list row per sowing order detail from the list given at construction: it reuses or
 * inflates a row view, finds four text views, and writes the item's position codes, target place,
 * order code and operated/ordered quantities.
 */
package com.pelsatra.app.storing.sowing;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SowingOrderDetailsResponse.DataBean;

import java.util.List;

public class StoringSowingAdapter extends BaseListAdapter<DataBean> {


    public StoringSowingAdapter(Context context, List<DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as is; only when none is passed is a new one inflated,
        // unattached to the parent.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.storing_sowing_detalis_item, viewGroup, false);

        TextView position = (TextView) convertView.findViewById(R.id.storing_sowing_detials_item_ripper);
        TextView warehousing = (TextView) convertView.findViewById(R.id.storing_sowing_detials_item_warehouse);
        TextView worksheet_number = (TextView) convertView.findViewById(R.id.storing_sowing_detials_item_order);
        TextView number = (TextView) convertView.findViewById(R.id.storing_sowing_detials_item_qty);

        DataBean dataBean = list.get(i);

        position.setText(dataBean.getPositionCodeList());
        warehousing.setText(dataBean.getTargetPlaceCode());
        worksheet_number.setText(dataBean.getOrderCode());
        // Casting truncates fractions, so 2.7 operated of 5.0 ordered shows "2/5".
        number.setText((int) dataBean.getShowOperateQty() + "/" + (int) dataBean.getShowOrderQty());
        return convertView;
    }

}
