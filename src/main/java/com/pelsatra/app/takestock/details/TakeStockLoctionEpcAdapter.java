/*
 * Feeds an ExpandableListView with one group per product and one child per SKU read for that
 * product. Groups are Gson LinkedTreeMap rows whose "product" value is both the group label and
 * the key into the child map, and whose "num" value is shown as the group count. Each child shows
 * the first SKU string of a TakeStockEpcReadSkuBean together with its read number. Every product
 * in groups needs a list in the map, because the child methods look it up without a check.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;
import java.util.Map;

public class TakeStockLoctionEpcAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<LinkedTreeMap> groups;
	private Map<String,List<TakeStockEpcReadSkuBean>> map;
	private LayoutInflater inflater;

	public TakeStockLoctionEpcAdapter(List<LinkedTreeMap> groups, Map<String, List<TakeStockEpcReadSkuBean>> child,Context context) {
		this.groups = groups;
		this.map = child;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	// 拿到子项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child object is only the first SKU string of the bean, not the bean itself.
		String product = groups.get(groupPosition).get("product").toString();
		return map.get(product).get(childPosition).getSkulist().get(0);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 设置展开的子项布局
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String product = groups.get(groupPosition).get("product").toString();
		String skuName = map.get(product).get(childPosition).getSkulist().get(0);
		int number = map.get(product).get(childPosition).getNumber();
		// Recycled rows are reused, and both texts are set on every call, so no old value remains.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.take_stock_loction_epc_itemchild, null);
		}
		TextView childname = (TextView) convertView.findViewById(R.id.take_stcok_loction_childtv);
		TextView childNumber = (TextView) convertView.findViewById(R.id.take_stcok_loction_chil_number);
		childNumber.setText(number+"");
		childname.setText(skuName);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String product = groups.get(groupPosition).get("product").toString();
		// The child count is the size of the product's list, so an empty list gives a group that
		// expands to nothing.
		return map.get(product).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are simply their positions.
		return groupPosition;
	}

	// 设置父项的布局
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.take_stock_loction_epc_item, null);
		}

		TextView productcode_tv = (TextView) convertView.findViewById(R.id.take_stcok_loction_item_productCode);
		TextView num_tv = (TextView) convertView.findViewById(R.id.take_stcok_loction_item_num);
		productcode_tv.setText(groups.get(groupPosition).get("product").toString());
		num_tv.setText(groups.get(groupPosition).get("num").toString());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
