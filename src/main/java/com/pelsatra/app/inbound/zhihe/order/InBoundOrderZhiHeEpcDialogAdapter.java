/*
 * Adapter that turns a list of InOrderUid records into dialog rows, with each row showing a
 * record's display barcode and EPC; bindView fills one row for one list position.
 */
package com.pelsatra.app.inbound.zhihe.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

public class InBoundOrderZhiHeEpcDialogAdapter extends BaseListAdapter<InOrderUid> {

	public InBoundOrderZhiHeEpcDialogAdapter(Context context, List<InOrderUid> list) {
		super(context, list);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new row is inflated only when none is passed in.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inbound_order_zhihe_epc_mix_dialog_item, null);
		}
		
		TextView btn = (TextView) convertView.findViewById(R.id.inbound_order_zhihe_epc_mix_dialog_item_btn);
		TextView sku = (TextView) convertView.findViewById(R.id.inbound_order_zhihe_epc_mix_dialog_item_sku);
		TextView epc = (TextView) convertView.findViewById(R.id.inbound_order_zhihe_epc_mix_dialog_item_epc);
		
		// The position indexes the adapter's list, so it must fall within its size.
		InOrderUid uid = list.get(position);
		
		sku.setText(uid.getShowBarcode());
		epc.setText(uid.getEpc());
		
		
		return convertView;
	}
	
}
