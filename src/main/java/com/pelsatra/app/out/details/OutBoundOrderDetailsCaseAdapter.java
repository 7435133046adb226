/*
 * Shows each OutCase of an outbound order as a list row. A row holds the case name and a line
 * built from a localized template filled with the operated quantity and the status. Rows are
 * reused through convertView, and each bind sets the texts and the long-press listener again.
 */
package com.pelsatra.app.out.details;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoundOrderDetailsCaseAdapter extends BaseListAdapter<OutCase> {
    private Activity context;

    public OutBoundOrderDetailsCaseAdapter(Activity context, List<OutCase> list) {
        super(context, list);
        this.context = context;
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_order_details_case_item, parent, false);
        }

        OutCase outCase = getList().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView num = (TextView) convertView.findViewById(R.id.num);

        name.setText(outCase.getCaseName());

        // The template from out_bound_order_details_text_4 receives the operated quantity as its
        // first argument and the status as its second.
        num.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_details_text_4), outCase.getOperQty(), outCase.getStatus()));

        // The listener only writes a log entry and returns false, so the long press is not
        // consumed and any other handling of it still runs.
        convertView.findViewById(R.id.out_bound_item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.w("test", "3fega");
                return false;
            }
        });
        return convertView;
    }

}
