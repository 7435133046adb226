/*
 * Shows one row per InOrderUid in a list view, with the tag's EPC and its received quantity,
 * reading directly from the list it was given.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

public class InBoundOrderEpcScanAdapter extends BaseListAdapter<InOrderUid> {

    public InBoundOrderEpcScanAdapter(Context context, List<InOrderUid> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only a null convertView is inflated, and a recycled row is reused. Passing a null
            // parent means the row root's layout params are ignored.
            view = mInflater.inflate(R.layout.in_bound_order_epc_scan_item, null);
        }
        TextView code = (TextView) view.findViewById(R.id.in_bound_order_epc_scan_item_code);
        TextView qty = (TextView) view.findViewById(R.id.in_bound_order_epc_scan_item_qty);
        InOrderUid inOrderUid = list.get(position);
        code.setText(inOrderUid.getEpc());
        // Appending "" makes a String; passing the int alone would make setText treat it as a
        // string resource id.
        qty.setText(inOrderUid.getOperQty() + "");
        return view;
    }
}
