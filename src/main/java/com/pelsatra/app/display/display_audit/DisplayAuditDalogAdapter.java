/*
 * Fills display_audit_rods_dialog_item rows with a DisplayOrderRod's barcode and its two
 * quantities, reusing any recycled row view.
 */
package com.pelsatra.app.display.display_audit;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.List;

public class DisplayAuditDalogAdapter extends BaseListAdapter<DisplayOrderRod> {

    public DisplayAuditDalogAdapter(Context context, List<DisplayOrderRod> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no view is offered for recycling, so every field below
            // must be set on each call.
            view = mInflater.inflate(R.layout.display_audit_rods_dialog_item, null);
        }
        TextView display_audit_rods_dialog_item_sku = (TextView) view.findViewById(R.id.display_audit_rods_dialog_item_sku);
        TextView display_audit_rods_dialog_item_num = (TextView) view.findViewById(R.id.display_audit_rods_dialog_item_num);
        DisplayOrderRod mDisplayOrderRod = list.get(position);
        display_audit_rods_dialog_item_sku.setText(mDisplayOrderRod.getBarcode());
        // Both quantities are joined into one text, qty first, so a rod with qty 5 and operQty 3
        // shows "5 / 3". Concatenation also keeps setText off its resource-id overload.
        display_audit_rods_dialog_item_num.setText(mDisplayOrderRod.getQty() + " / " + mDisplayOrderRod.getOperQty());
        return view;
    }
}
