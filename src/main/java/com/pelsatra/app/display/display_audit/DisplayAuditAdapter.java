/*
 * Turns DisplayLocationResponse.DataBean items into display_search_item rows that show the
 * warehouse name and code. It reuses a recycled row when one is offered.
 */
package com.pelsatra.app.display.display_audit;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayLocationResponse;

import java.util.List;

public class DisplayAuditAdapter extends BaseListAdapter<DisplayLocationResponse.DataBean> {


    public DisplayAuditAdapter(Context context, List<DisplayLocationResponse.DataBean> list) {
        super(context, list);

    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.display_search_item, null);
        }
        TextView mWarehouseName = (TextView) view.findViewById(R.id.warehouse_name);
        TextView order_audit_state = (TextView) view.findViewById(R.id.order_audit_state);
        TextView mWarehouseCode=(TextView) view.findViewById(R.id.order_warehouseCode);
        DisplayLocationResponse.DataBean mDataBean = list.get(position);
        // Appending an empty string turns each value into text, so setText gets a CharSequence and
        // never its int resource-id overload.
        mWarehouseName.setText(mDataBean.getWarehouseName() + "");
        mWarehouseCode.setText(mDataBean.getCode()+"");
        // The layout's state label is hidden in every row of this list.
        order_audit_state.setVisibility(View.GONE);
        return view;
    }
}
