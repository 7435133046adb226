/*
 * Renders InOrderLine records with the same row layout and view ids as the InOrderUid adapter, so
 * both lists look alike: barcode, target quantity and operated quantity.
 */
package com.pelsatra.app.inbound.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

public class InBoundCaseScanMixAdapter extends BaseListAdapter<InOrderLine> {

    InBoundBusiness inBoundBusiness;

    public InBoundCaseScanMixAdapter(Context context, List<InOrderLine> list,
                                     InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // An offered convertView is reused as is, and a fresh row is inflated only when it is
        // null, so every text set below must be set on each call.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.out_bound_case_scan_item, parent, false);

        }
        // The position maps directly to the backing list, so it must be within its bounds.
        final InOrderLine inOrderLine = getList().get(position);
        TextView scan_sku = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scan_target_num = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scan_scan_num = (TextView) convertView.findViewById(R.id.scan_scan_num);
        scan_sku.setText(inOrderLine.getBarcode());
        scan_target_num.setText(String.valueOf(inOrderLine.getQty()));
        // The operated quantity sits beside the target quantity, so a line with a target of 12 and
        // 5 operated shows "12" and "5".
        scan_scan_num.setText(String.valueOf(inOrderLine.getOperQty()));
        return convertView;
    }

}
