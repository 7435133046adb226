/*
 * Renders a list of InOrder records as rows that show the order name, a quantity pair and a fixed
 * status label, reusing recycled row views where available.
 */
package com.pelsatra.app.inbound.order;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrder;

import java.util.List;

public class InBoundOverOrderAdapter extends BaseListAdapter<InOrder> {

    private Activity context;

    public InBoundOverOrderAdapter(Activity context, List<InOrder> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only when none is supplied is the item layout inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_box_item, parent, false);
        }
        InOrder inOrder = getList().get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(inOrder.getOrderName());
        ((TextView) convertView.findViewById(R.id.num)).setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        ((TextView) convertView.findViewById(R.id.operate)).setText("已完结");
        return convertView;
    }
}
