/*
 * Shows style search results, with one row per DataBean, and reuses rows through convertView. The
 * product code goes in the first text view, and the number view is set to empty on every bind.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse.DataBean;

import java.util.List;

public class FindStyleAdapter extends BaseListAdapter<DataBean> {

	public FindStyleAdapter(Context context, List<DataBean> list) {
		super(context, list);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.find_style_item, parent, false);
		}
		TextView tv_code = (TextView) convertView.findViewById(R.id.find_style_barcod);
		TextView tv_num = (TextView) convertView.findViewById(R.id.find_style_number);
		tv_code.setText(list.get(position).getProductCode());
		tv_num.setText("");
		
		return convertView;
	}

}
