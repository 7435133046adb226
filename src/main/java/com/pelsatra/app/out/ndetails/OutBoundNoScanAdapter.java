/*
 * Shows one row per scanned order line with its barcode, its target quantity and the quantity
 * scanned so far.
 */
package com.pelsatra.app.out.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.List;

public class OutBoundNoScanAdapter extends BaseListAdapter<OutOrderUid> {
        OutBoundBusiness outBoundBusiness;

    public OutBoundNoScanAdapter(Context context, List<OutOrderUid> list, OutBoundBusiness outBoundBusiness) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and a row is only inflated when none is given. All three texts
        // are reset on every bind, so no values from an earlier position remain.
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.out_bound_case_scan_item,parent,false);
        }
        OutOrderUid uid = getList().get(position);
        TextView scanSku = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scanTargetNum = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scanScanNum = (TextView) convertView.findViewById(R.id.scan_scan_num);
        scanSku.setText(uid.getBarcode());
        // The quantities are passed through String.valueOf because setText given an int would
        // treat it as a resource id.
        scanTargetNum.setText(String.valueOf(uid.getQty()));
        scanScanNum.setText(String.valueOf(uid.getOperQty()));
        return convertView;
    }
}
