/*
 * Shows each OutCase from the adapter's list as one row, giving its case name and its operated
 * quantity as text.
 */
package com.pelsatra.app.out.box_review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoundBoxReviewDetailAdapter extends BaseListAdapter<OutCase> {

    public OutBoundBoxReviewDetailAdapter(Context context,List<OutCase> list) {
        super(context,list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row view when one is passed in, and inflates a new row only when view
        // is null.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.out_bound_box_review_detail_item_layout, viewGroup, false);
        }
        OutCase detailBean = getList().get(i);
        TextView box_no = (TextView) view.findViewById(R.id.out_bound_box_review_detail_item_name);
        TextView box_number = (TextView) view.findViewById(R.id.out_bound_box_review_detail_item_number);
        box_no.setText(detailBean.getCaseName());
        // Appending "" turns the quantity into a string, so setText receives text.
        box_number.setText(detailBean.getOperQty() + "");
        return view;
    }
}
