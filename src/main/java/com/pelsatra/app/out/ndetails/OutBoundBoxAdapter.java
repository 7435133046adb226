/*
 * Adapts a list of out cases into rows for a list view, one row per case. Each row shows the case
 * name and a localized line filled with the case's quantity and status, and reuses any recycled
 * row view it is given.
 */
package com.pelsatra.app.out.ndetails;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoundBoxAdapter extends BaseListAdapter<OutCase> {


    private Activity context;

    public OutBoundBoxAdapter(Activity context, List<OutCase> list) {
        super(context, list);
        this.context = context;
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated; a recycled view is rebound with the new case's
            // values.
            convertView = mInflater.inflate(R.layout.out_case_no_list, parent, false);
        }

        OutCase out = getList().get(position);

        TextView nameTV = (TextView) convertView.findViewById(R.id.name);
        nameTV.setText(out.getCaseName());

        TextView numText = (TextView) convertView.findViewById(R.id.num);
        // Fills the out_bound_box_text_5 template through I18n with the case's operQty and status,
        // in that order.
        String message = I18n.getMessage(mContext.getString(R.string.out_bound_box_text_5), out.getOperQty(), out.getStatus());
        numText.setText(message);
        return convertView;
    }
}
