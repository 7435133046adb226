/*
 * Lists the boxes of a storing order, one row per box, showing the box code and a row number. The
 * number is the zero-based position, so the first box shows 0.
 */
package com.pelsatra.app.storing.review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.StoringCazeListResponse;

import java.util.List;

public class StoringReviewBoxAdapter extends BaseListAdapter<StoringCazeListResponse.CazeListBean> {


    public StoringReviewBoxAdapter(Context context, List<StoringCazeListResponse.CazeListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.storing_review_box_item, null);
        }

        TextView code = view.findViewById(R.id.storing_review_box_item_code);
        TextView num = view.findViewById(R.id.storing_review_box_item_num);
        code.setText(list.get(i).getCazeCode());
        // The position is turned into a String before setText, so it is shown as text rather than
        // read as a resource id.
        num.setText(""+i);
        return view;
    }
}
