/*
 * Adapter that shows one InOrderLineVo per row in the out_bound_case_scan_item layout, with its
 * barcode, total quantity and operated quantity.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.vo.InOrderLineVo;

import java.util.List;

public class InBoundOrderMixScanAdapter extends BaseListAdapter<InOrderLineVo> {

    InBoundBusiness inBoundBusiness;

    public InBoundOrderMixScanAdapter(Context context, List<InOrderLineVo> list, InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled convertView is reused; inflation happens only when there is none.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_case_scan_item, viewGroup, false);
        }

        // Child views are looked up on every bind, with no cached holder.
        InOrderLineVo inOrderLineVo = getList().get(i);
        TextView scan_sku = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scan_target_num = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scan_scan_num = (TextView) convertView.findViewById(R.id.scan_scan_num);

        scan_sku.setText(inOrderLineVo.getBarcode());
        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id.
        scan_target_num.setText(String.valueOf(inOrderLineVo.getAllQty()));
        scan_scan_num.setText(String.valueOf(inOrderLineVo.getAllOperQty()));
        return convertView;
    }
}
