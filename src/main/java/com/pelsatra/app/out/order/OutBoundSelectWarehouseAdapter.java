/*
 * Fills each row of a warehouse list with one warehouse's name and code from the list given to the
 * adapter.
 */
package com.pelsatra.app.out.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.WareHouseIDResponse;

import java.util.List;

public class OutBoundSelectWarehouseAdapter extends BaseListAdapter<WareHouseIDResponse.DataBean> {

    public OutBoundSelectWarehouseAdapter(Context context, List<WareHouseIDResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, and inflates the item layout only when
        // none is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_select_warehouse_item, parent, false);
        }
        // Position indexes straight into the adapter's list, so it must be within that list's
        // bounds.
        final WareHouseIDResponse.DataBean dataBean = getList().get(position);

        final TextView warehouseName = (TextView) convertView.findViewById(R.id.warehouse_name);
        final TextView warehouseCode = (TextView) convertView.findViewById(R.id.warehouse_code);

        // Name and code are set as given, without trimming.
        warehouseName.setText(dataBean.name);
        warehouseCode.setText(dataBean.code);

        return convertView;
    }

}
