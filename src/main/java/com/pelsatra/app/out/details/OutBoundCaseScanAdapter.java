/*
 * Adapts a list of OutOrderLine to rows showing barcode, target quantity and a scanned count
 * written as "x/y". With a case id, the second figure comes from outBoundBusiness, looked up by
 * case and barcode. Without one, the line's own operated quantity fills both sides. The lookup
 * runs inside bindView, once each time a row is bound.
 */
package com.pelsatra.app.out.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.List;

public class OutBoundCaseScanAdapter extends BaseListAdapter<OutOrderLine> {
    OutBoundBusiness outBoundBusiness;

    /**
     * A null or empty caseId selects the order-wide display in bindView.
     */
    String caseId;
    public OutBoundCaseScanAdapter(Context context, List<OutOrderLine> list, OutBoundBusiness outBoundBusiness, String caseId) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        this.caseId = caseId;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_case_scan_item, parent, false);
        }

        OutOrderLine item = getList().get(position);
        TextView scanSKU = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scanTargetNum = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scanScanNum = (TextView) convertView.findViewById(R.id.scan_scan_num);
        scanSKU.setText(item.getBarcode());
        scanTargetNum.setText(String.valueOf(item.getQty()));
        if(caseId != null && !caseId.isEmpty()){
            OutCaseLine targetItem = outBoundBusiness.findOutOrderUidByOutCaseIdAndBarcode(caseId, item.getBarcode());
            if (targetItem != null) {
                // The left side is the line's operated quantity and the right is the case line's
                // total; operQty 3 with allOperQty 2 shows "3/2".
                scanScanNum.setText(String.valueOf(item.getOperQty() + "/" + targetItem.getAllOperQty()));
            } else {
                // When the case has no line for this barcode the right side is 0, so operQty 3
                // shows "3/0".
                scanScanNum.setText(String.valueOf(item.getOperQty() + "/0"));
            }
        }else{
            // Without a case both sides are the same value, so operQty 3 shows "3/3".
            scanScanNum.setText(String.valueOf(item.getOperQty() + "/" + item.getOperQty()));
        }
        return convertView;
    }

}
