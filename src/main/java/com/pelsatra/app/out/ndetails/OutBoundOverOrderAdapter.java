/*
 * Shows outbound orders as finished rows in the inbound box item layout: each row holds the order
 * name, a quantity pair and a fixed "已完结" (finished) label.
 */
package com.pelsatra.app.out.ndetails;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.List;

public class OutBoundOverOrderAdapter extends BaseListAdapter<OutOrder> {
    private Activity context;


    public OutBoundOverOrderAdapter(Activity mContext, List<OutOrder> dataList) {
        super(mContext, dataList);
        context = mContext;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.inbound_box_item,parent,false);
        }
        OutOrder entity = getList().get(position);
        TextView name=(TextView)convertView.findViewById(R.id.name);
        name.setText(entity.getOrderName());
        TextView num=(TextView)convertView.findViewById(R.id.num);
        // Order quantity comes first, then operated quantity, e.g. qty 10 and operQty 4 show
        // "10/4".
        num.setText(entity.getQty()+"/"+entity.getOperQty());
        ((TextView)convertView.findViewById(R.id.operate)).setText("已完结");
        return convertView;
    }
}
