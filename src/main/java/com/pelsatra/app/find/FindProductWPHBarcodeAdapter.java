/*
 * Fills the rows of a list of WPHFindRequest items from the find_product_item layout, showing a
 * 1-based row number, the item's barcode, its epc and its read count. Rows are tinted by position
 * so the first seven stand apart from the rest.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class FindProductWPHBarcodeAdapter extends BaseListAdapter<FindProductWPHBarcodeFragment.WPHFindRequest> {
	public FindProductWPHBarcodeAdapter(Context context,
			List<FindProductWPHBarcodeFragment.WPHFindRequest> mList) {
		super(context, mList);
	}

	@Override
	public View bindView(final int position, View view, final ViewGroup parent) {
		// A recycled row view is reused as is; only a null view is inflated.
		if(view == null) {
			view = mInflater.inflate(R.layout.find_product_item, parent, false);
		}
		FindProductWPHBarcodeFragment.WPHFindRequest item = getList().get(position);
		TextView barcode = (TextView) view.findViewById(R.id.tv_index);
		TextView epc = (TextView) view.findViewById(R.id.tv_barcode);
		TextView image = (TextView) view.findViewById(R.id.et_epc);
		TextView number = (TextView) view.findViewById(R.id.tv_num);
		// The view held in barcode shows the row number, epc shows the item's barcode and image
		// shows its epc; for example position 0 shows 1.
		barcode.setText((position + 1)+ "");
		epc.setText(item.getBarcode());
		image.setText(item.getEpc());
		number.setText(item.getNum()+"");
		ItemBg( position,  view,  barcode,  epc,  image,  number);//背景色
		return view;
	}

	/**
	 * Positions 0 to 5 get a coloured background with white text, position 6 another colour with
	 * black text, and any later row a white background with black text. Every branch sets the
	 * background and all four text colours, since a recycled row would otherwise keep the colours
	 * of the row it last showed.
	 */
	void ItemBg(int position, View view, TextView barcode, TextView epc, TextView image, TextView number) {
		switch (position) {
			case 0:
				view.setBackgroundResource(R.color.item_bg1);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 1:
				view.setBackgroundResource(R.color.item_bg3);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 2:
				view.setBackgroundResource(R.color.item_bg5);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 3:
				view.setBackgroundResource(R.color.item_bg6);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 4:
				view.setBackgroundResource(R.color.item_bg7);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 5:
				view.setBackgroundResource(R.color.item_bg8);
				epc.setTextColor(Color.WHITE);
				barcode.setTextColor(Color.WHITE);
				image.setTextColor(Color.WHITE);
				number.setTextColor(Color.WHITE);
				break;
			case 6:
				view.setBackgroundResource(R.color.item_bg9);
				epc.setTextColor(Color.BLACK);
				barcode.setTextColor(Color.BLACK);
				image.setTextColor(Color.BLACK);
				number.setTextColor(Color.BLACK);
				break;
			default:
				view.setBackgroundResource(R.color.white);
				epc.setTextColor(Color.BLACK);
				barcode.setTextColor(Color.BLACK);
				image.setTextColor(Color.BLACK);
				number.setTextColor(Color.BLACK);
				break;
		}
	}
}
