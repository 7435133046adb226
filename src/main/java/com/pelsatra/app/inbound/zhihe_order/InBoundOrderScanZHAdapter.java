/*
 * Shows the lines of a local inbound order as rows of barcode, target quantity, operated quantity
 * and the getNowQty count, each read straight from its InOrderLine.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

public class InBoundOrderScanZHAdapter extends BaseListAdapter<InOrderLine> {
    InBoundBusiness inBoundBusiness;


    public InBoundOrderScanZHAdapter(Context context, List<InOrderLine> list,
                                     InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is supplied; all four texts are then overwritten, so
        // reused rows show no old values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_case_zh_scan_item, parent, false);
        }

        InOrderLine inOrderLine = getList().get(position);

        TextView sku = convertView.findViewById(R.id.scan_sku);
        TextView targetNum = convertView.findViewById(R.id.scan_target_num);
        TextView scanNum = convertView.findViewById(R.id.scan_scan_num);
        TextView scanCaseNum = convertView.findViewById(R.id.scan_scan_case_num);
        // Numbers go through String.valueOf because setText given an int would treat it as a
        // string resource id.
        scanCaseNum.setText(String.valueOf(inOrderLine.getNowQty()));

        sku.setText(inOrderLine.getBarcode());
        targetNum.setText(String.valueOf(inOrderLine.getQty()));
        scanNum.setText(String.valueOf(inOrderLine.getOperQty()));

        return convertView;
    }

}
