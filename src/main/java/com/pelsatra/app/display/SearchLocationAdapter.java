/*
 * Adapter that turns each location row into a list item showing warehouse name and location code,
 * with the status label hidden.
 */
package com.pelsatra.app.display;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayLocationResponse;

import java.util.List;

public class SearchLocationAdapter extends BaseListAdapter<DisplayLocationResponse.DataBean>  {

    public SearchLocationAdapter(Context context, List<DisplayLocationResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled view; with a null parent the item
        // layout's root layout params are not applied.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.display_search_item,null);
        }
        TextView tvOrderWarhouse = (TextView) convertView.findViewById(R.id.warehouse_name);
        TextView tvWarehouseStatu = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView oderWareHouseCode = (TextView) convertView.findViewById(R.id.order_warehouseCode);
        DisplayLocationResponse.DataBean dataBean = list.get(position);
        // Concatenating with an empty string turns any value into text, and a null one into the
        // text null.
        tvOrderWarhouse.setText(""+dataBean.getWarehouseName());
        oderWareHouseCode.setText(""+dataBean.getCode());
        // Hidden on every bind, so a recycled view never shows a status.
        tvWarehouseStatu.setVisibility(View.GONE);
        return convertView;
    }
}
