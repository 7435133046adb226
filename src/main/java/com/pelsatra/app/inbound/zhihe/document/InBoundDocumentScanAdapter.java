/*
 * Builds one list row per InOrderLine, showing its barcode text, target quantity, operated
 * quantity and current quantity. Rows are reused, and each value is set on every bind.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

public class InBoundDocumentScanAdapter extends BaseListAdapter<InOrderLine> {
    /**
     * Stored, but bindView never uses it.
     */
    InBoundBusiness inBoundBusiness;

    public InBoundDocumentScanAdapter(Context context, List<InOrderLine> datas, InBoundBusiness inBoundBusiness) {
        super(context, datas);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every field below is set on each bind, so no stale text
        // from an earlier line remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_case_zh_scan_item, parent, false);
        }

        InOrderLine inOrderLine = getList().get(position);

        TextView scanSku = (TextView) convertView.findViewById(R.id.scan_sku);
        TextView scanTargetNum = (TextView) convertView.findViewById(R.id.scan_target_num);
        TextView scanScanNum = (TextView) convertView.findViewById(R.id.scan_scan_num);
        TextView tvScanCaseNum = (TextView) convertView.findViewById(R.id.scan_scan_case_num);

        // String.valueOf turns the value into text before display. TextView.setText given a plain
        // int would treat it as a resource id.
        tvScanCaseNum.setText(String.valueOf(inOrderLine.getNowQty()));

        // When Config.isBarcode is true, the barcode and the show-barcode appear on two lines.
        // Otherwise only the show-barcode is shown.
        if (Config.isBarcode) {
            scanSku.setText(inOrderLine.getBarcode() + "\n" + inOrderLine.getShowBarcode());
        } else {
            scanSku.setText(inOrderLine.getShowBarcode());
        }
        scanTargetNum.setText(String.valueOf(inOrderLine.getQty()));
        scanScanNum.setText(String.valueOf(inOrderLine.getOperQty()));

        return convertView;
    }

}
