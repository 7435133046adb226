/*
 * Renders each TsOrderUid of a multi-barcode take-stock list as a barcode item row. Each row shows
 * the barcode, the multi barcode and the operated quantity, and turns red when the record is
 * flagged as an error.
 */
package com.pelsatra.app.takestock.details;

import android.app.Activity;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class TakeStockMultiBarcodeAdapter extends BaseListAdapter<TsOrderUid> {

	public TakeStockMultiBarcodeAdapter(Activity context, List<TsOrderUid> data) {
		super(context, data);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		// Rows are recycled, so every branch below sets visibility and colour explicitly;
		// otherwise a recycled row would keep a hidden barcode or red text from before.
		if(view == null){
			view = mInflater.inflate(R.layout.take_stock_barcode_item, parent, false);
		}
		TsOrderUid orderUid = getList().get(position);
		// 盘点条码
		TextView stock_sku = (TextView) view.findViewById(R.id.stock_sku);
		// 多条码
		TextView stock_multi_sku = (TextView) view.findViewById(R.id.stock_multi_sku);
		// 盘点数量
		TextView stock_target_num = (TextView) view.findViewById(R.id.stock_target_num);

		// An empty or null barcode hides its text, while the multi barcode is always shown.
		if (orderUid.getBarcode() != null && !orderUid.getBarcode().equals("")){
			stock_sku.setText(orderUid.getBarcode());
			stock_sku.setVisibility(View.VISIBLE);
		}else {
			stock_sku.setVisibility(View.GONE);
		}

		stock_multi_sku.setVisibility(View.VISIBLE);
		stock_multi_sku.setText(orderUid.getMultiBarcode());

		stock_target_num.setText(String.valueOf(orderUid.getOperQty()));

		// Only the exact string "1" marks an error; null or any other value gives black text.
		if ("1".equals(orderUid.getIsError())){
			stock_sku.setTextColor(Color.RED);
			stock_target_num.setTextColor(Color.RED);
			stock_multi_sku.setTextColor(Color.RED);
		}else {
			stock_sku.setTextColor(Color.BLACK);
			stock_target_num.setTextColor(Color.BLACK);
			stock_multi_sku.setTextColor(Color.BLACK);
		}
		return view;
	}
}
