/*
 * Binds each transfer-order bean to a list row showing its code behind a fixed label, its source
 * warehouse name and a shortened modified time. A passed-in convertView is reused; otherwise the
 * row layout is inflated.
 */
package com.pelsatra.app.defective.check;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;

import java.util.List;

public class DefectiveOrderCheckAdapter extends BaseListAdapter<DefectiveTransferOrderResponse.DataBean> {
    public DefectiveOrderCheckAdapter(Context context, List<DefectiveTransferOrderResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.defective_order_check_item, null);
        }
        TextView code = (TextView) convertView.findViewById(R.id.defective_order_check_item_code);
        TextView from_warehouse = (TextView) convertView.findViewById(R.id.defective_order_check_item_from_warehouse);
        TextView time = (TextView) convertView.findViewById(R.id.defective_order_check_item_time);

        DefectiveTransferOrderResponse.DataBean item = list.get(position);
        code.setText("单号:" + item.getCode());
        from_warehouse.setText(item.getFromWarehouseName());
        // Cuts the last four characters of getModified, which must be non-null and at least four
        // characters long; a 23-character value shows 19.
        time.setText(item.getModified().substring(0, item.getModified().length() - 4));
        return convertView;
    }
}
