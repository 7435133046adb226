/*
 * Shows each box type as a numbered row of the form "n、 name——code", with one text view per row.
 */
package com.pelsatra.app.out.order_box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CazeTypeListResponse;

import java.util.List;

public class OutBoundBoxSizeAdapter extends BaseListAdapter<CazeTypeListResponse.DataBean> {
    public OutBoundBoxSizeAdapter(Context context, List<CazeTypeListResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            view = mInflater.inflate(R.layout.out_bound_box_size_item, null);
        }

        TextView textView = view.findViewById(R.id.out_bound_box_size_item_tv);
        CazeTypeListResponse.DataBean dataBean = list.get(position);
        // position + 1 is added as integers before the string joins, so position 0 gives "1、
        // name——code".
        textView.setText(position + 1+ "、 " + dataBean.getName() + "——" + dataBean.getCode());

        return view;
    }
}
