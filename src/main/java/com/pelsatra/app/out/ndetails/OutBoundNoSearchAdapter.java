/*
 * Fills one list row per warehouse with a 1-based number, its code and, when present, its name.
 */
package com.pelsatra.app.out.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.WareHouseResponse;

import java.util.List;

public class OutBoundNoSearchAdapter extends BaseListAdapter<WareHouseResponse.DataBean> {

    public OutBoundNoSearchAdapter(Context context, List<WareHouseResponse.DataBean> data) {
        super(context, data);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated every time and the view passed in is ignored.
        view = mInflater.inflate(R.layout.out_bound_no_search_item, viewGroup, false);
        WareHouseResponse.DataBean dataBean = list.get(i);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_item_num);
        TextView tvWarehouseName = (TextView) view.findViewById(R.id.tv_item_warehouse_name);
        // Position 2 is shown as "3.".
        tvNum.setText(String.valueOf((i+1))+".");
        tvContent.setText(dataBean.getCode());
        // Only a null name hides the name line; an empty string still leaves it visible but blank.
        // The code always fills the main text.
        if(dataBean.getName()!=null){
            tvWarehouseName.setVisibility(View.VISIBLE);
            tvWarehouseName.setText(dataBean.getName());
        }else{
            tvWarehouseName.setVisibility(View.GONE);
        }
        return view;
    }
}
