/*
 * Draws each order line of the review details list as a row with a 1-based index, barcode, name,
 * ordered quantity and operated quantity, and colours the row by whether the two quantities match.
 * Recycled rows are reused, but their child views are looked up again on every call.
 */
package com.pelsatra.app.out.review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutBoundReviewDetailsAdapter extends BaseListAdapter<OutOrderLine> {

	public OutBoundReviewDetailsAdapter(Context context, List<OutOrderLine> data) {
		super(context, data);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.out_bound_order_details_item, parent, false);
		}
		OutOrderLine orderSku = getList().get(position);
		TextView tvSkuIndex = (TextView) convertView
				.findViewById(R.id.tv_sku_index);
		TextView tvBarcode = (TextView) convertView
				.findViewById(R.id.tv_barcode);
		TextView tvSkuName = (TextView) convertView
				.findViewById(R.id.tv_sku_name);
		TextView tvSkuQty = (TextView) convertView.findViewById(R.id.tv_sku_qty);
		TextView tvSkuOperateQty = (TextView) convertView
				.findViewById(R.id.tv_sku_operate_qty);
       View shadow=convertView.findViewById(R.id.view_shadow);
		 LinearLayout llDetailSku=(LinearLayout) convertView.findViewById(R.id.ll_detail_sku);
		// The index is position + 1, so position 0 shows "1". Lines whose unique-code flag equals
		// "1" get a "#" prefix ("#1"); a null flag keeps the plain number.
		tvSkuIndex.setText(String.valueOf(position + 1));
		if(orderSku.getEnableUniqueCode()!=null&&orderSku.getEnableUniqueCode().equals("1")) tvSkuIndex.setText("#" + String.valueOf(position + 1));
		tvBarcode.setText(orderSku.getBarcode());
		tvSkuName.setText(orderSku.getSkuName());
		tvSkuQty.setText(String.valueOf(orderSku.getQty()));
		tvSkuOperateQty.setText(String.valueOf(orderSku.getOperQty()));
		// Equal quantities, such as 5 and 5, get the success background; 5 and 3 get white with a
		// shadow. Both branches set all three colours because a recycled row may still carry the
		// other state's colours.
		if (orderSku.getQty()==orderSku.getOperQty()){
			llDetailSku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
			shadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
		}else{
			llDetailSku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			shadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
			tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
		}
		return convertView;
	}

}
