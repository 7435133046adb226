/*
 * Fills one list row per region with a 1-based number and the region's name.
 */
package com.pelsatra.app.out.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.RegionResponse;

import java.util.List;

public class OutBoundNoRegionAdapter extends BaseListAdapter<RegionResponse.DataBean> {

    public OutBoundNoRegionAdapter(Context context, List<RegionResponse.DataBean> data) {
        super(context, data);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated for every position and the recycled view passed in is ignored, so
        // each bind costs a full inflate.
        view = mInflater.inflate(R.layout.out_bound_no_search_item, viewGroup, false);
        RegionResponse.DataBean dataBean = list.get(i);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_item_num);
        // Position 0 shows "1." and position 4 shows "5.".
        tvNum.setText(String.valueOf((i+1))+".");
        tvContent.setText(dataBean.getName());
        return view;
    }
}
