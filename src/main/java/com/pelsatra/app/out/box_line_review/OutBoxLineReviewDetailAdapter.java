/*
 * Shows each OutCase as a row with its case name and operated quantity, reusing the row view
 * passed in when there is one.
 */
package com.pelsatra.app.out.box_line_review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoxLineReviewDetailAdapter extends BaseListAdapter<OutCase> {

    public OutBoxLineReviewDetailAdapter(Context context, List<OutCase> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.out_box_line_review_detail_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.out_box_line_review_detail_item_box);
        TextView num = (TextView) view.findViewById(R.id.out_box_line_review_detail_item_num);
        OutCase outCase = list.get(position);
        textView.setText(outCase.getCaseName());
        // Concatenating with an empty string passes text to setText; a bare int would be read as a
        // resource id.
        num.setText(outCase.getOperQty()+"");
        return view;
    }
}
