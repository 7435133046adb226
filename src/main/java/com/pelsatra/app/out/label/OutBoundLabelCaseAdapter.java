/*
 * Shows each OutCase in the list as a row with its case name and status. bindView inflates the
 * item layout only when no convertView is offered, otherwise reuses the given one, then looks both
 * TextViews up on every call and fills them from the case at that position.
 */
package com.pelsatra.app.out.label;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoundLabelCaseAdapter extends BaseListAdapter<OutCase> {

    public OutBoundLabelCaseAdapter(Context context, List<OutCase> datas) {
        super(context, datas);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_label_case_item, parent, false);
        }
        // list and mInflater come from BaseListAdapter, which receives the data list through the
        // constructor.
        OutCase outCase = list.get(position);
        TextView outBoundCaseName = convertView.findViewById(R.id.out_bound_label_case_item_name);
        TextView outBoundCaseStatus = convertView.findViewById(R.id.out_bound_label_case_item_state);
        outBoundCaseName.setText(outCase.getCaseName());
        outBoundCaseStatus.setText(outCase.getStatus());
        return convertView;
    }
}
