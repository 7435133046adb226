/*
 * Lists the cases of an outbound order, one row each, showing the case name and a localized line
 * built from the case's operated quantity and status. A row is reused whenever convertView isn't
 * null.
 */
package com.pelsatra.app.out.order_box;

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

/**
 * 包含件列表
 */
public class OutBoundOrderBoxDetailsCaseAdapter extends BaseListAdapter<OutCase> {
    private Activity context;

    public OutBoundOrderBoxDetailsCaseAdapter(Activity context, List<OutCase> data) {
        super(context, data);
        this.context =context;
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.out_bound_order_details_case_item, parent, false);
        OutCase outCase = getList().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(outCase.getCaseName());
        TextView num = (TextView) convertView.findViewById(R.id.num);
        // The template receives the operated quantity first and the status second.
        num.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_details_text_4), outCase.getOperQty(), outCase.getStatus()));
        View outBoundItem =  convertView.findViewById(R.id.out_bound_item);
        // Each bind of a reused row replaces the previous long-click listener. Returning false
        // reports the long press as not consumed.
        outBoundItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.w("test","3fega");
                return false;
            }
        });
        return convertView;
    }

}
