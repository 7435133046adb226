/*
 * Shows each order line of an outbound case as its barcode, target quantity and operated quantity,
 * reusing recycled row views.
 */
package com.pelsatra.app.out.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutBoundBoxSkuAdapter extends BaseListAdapter<OutOrderLine> {
	
	OutBoundBusiness outBoundBusiness;

	public OutBoundBoxSkuAdapter(Context context, List<OutOrderLine> list, OutBoundBusiness outBoundBusiness) {
		super(context, list);
		this.outBoundBusiness=outBoundBusiness;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		// Inflating only when no recycled view is given keeps one row view per visible slot; every
		// text is reset below, so a reused row never shows stale data.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.out_bound_case_scan_item, parent, false);

		}

		TextView scanSku, target_num, scan_num;

		OutOrderLine outOrderLine = getList().get(position);

		scanSku = (TextView) convertView.findViewById(R.id.scan_sku);
		target_num = (TextView) convertView.findViewById(R.id.scan_target_num);
		scan_num = (TextView) convertView.findViewById(R.id.scan_scan_num);

		scanSku.setText(outOrderLine.getBarcode());
		// String.valueOf keeps setText from reading a numeric value as a string resource id.
		target_num.setText(String.valueOf(outOrderLine.getQty()));
		scan_num.setText(String.valueOf(outOrderLine.getOperQty()));


		return convertView;
	}
}
