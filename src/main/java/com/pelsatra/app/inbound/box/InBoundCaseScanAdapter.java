/*
 * Renders InOrderUid records as list rows, each showing the barcode, the target quantity and the
 * operated quantity in the out_bound_case_scan_item layout.
 */
package com.pelsatra.app.inbound.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

public class InBoundCaseScanAdapter extends BaseListAdapter<InOrderUid> {

    InBoundBusiness inBoundBusiness;

    public InBoundCaseScanAdapter(Context context, List<InOrderUid> list,
                                  InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its texts are replaced; a new row is inflated
        // only when none is offered, using the parent's layout params without being added to it.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.out_bound_case_scan_item, parent, false);

        }
        // The position indexes straight into the backing list, so it must be below the list size.
        final InOrderUid inOrderUid = getList().get(position);
        TextView scan_sku = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scan_target_num = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scan_scan_num = (TextView) convertView.findViewById(R.id.scan_scan_num);
        scan_sku.setText(inOrderUid.getBarcode());
        // Both quantities are shown as text through String.valueOf: a target of 10 and an operated
        // count of 3 read "10" and "3".
        scan_target_num.setText(String.valueOf(inOrderUid.getQty()));
        scan_scan_num.setText(String.valueOf(inOrderUid.getOperQty()));
        return convertView;
    }
}
