/*
 * Feeds an expandable list in which each group is one outbound order and its children are that
 * order's cases, both read by position from a shared list of beans. Group rows show the order
 * name, a quantity pair, express company and number, and a modified time only for completed
 * orders. Child rows show the case name, colored by its abnormal value. Group and child ids are
 * simply their positions.
 */
package com.pelsatra.app.out.box_count;

import android.content.Context;
import android.extend.util.date.DateTimeUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

public class OutBoundOrderBoxCountAdapter extends BaseExpandableListAdapter {
	
	
	
	/**
	 * Held by reference and not copied; every group position passed in by the list view indexes
	 * straight into this list.
	 */
	private List<OutBoundOrderBoxCountBean> boundOrderBoxCountBeen;
	
	private Context context;
	private LayoutInflater inflater;
	
	public OutBoundOrderBoxCountAdapter(List<OutBoundOrderBoxCountBean> boundOrderBoxCountBeen, Context context) {
		super();
		this.boundOrderBoxCountBeen = boundOrderBoxCountBeen;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the case name string, not the OutCase object itself.
		return boundOrderBoxCountBeen.get(groupPosition).getOutCases().get(childPosition).getCaseName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		OutCase oc = boundOrderBoxCountBeen.get(groupPosition).getOutCases().get(childPosition);
		// Inflates only when no recycled view is offered; a reused row keeps its old contents, so
		// the text and color below are always reset.
		if(convertView == null){
			inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = inflater.inflate(R.layout.out_bound_order_box_count_list_child_item,null);  
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_child_name);
		nameView.setText(oc.getCaseName());
		// An abnormal value of zero paints the name red and any other value black; setting both
		// branches keeps a recycled row from holding a stale color.
		if (oc.getAbnormal() == 0) {
			nameView.setTextColor(Color.RED);
		}else{
			nameView.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null case list counts as zero children, so the group still shows and simply has
		// nothing to expand.
		return  boundOrderBoxCountBeen.get(groupPosition).getOutCases() == null ? 0 : boundOrderBoxCountBeen.get(groupPosition).getOutCases().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return boundOrderBoxCountBeen.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return boundOrderBoxCountBeen.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null){
			inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = inflater.inflate(R.layout.out_bound_order_box_count_list_group_item,null);  
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_group_name);
		TextView numView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_group_num);
		TextView expressCompanyView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_group_express_company);
		TextView expressNumberView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_group_express_number);
		TextView timeView = (TextView) convertView.findViewById(R.id.out_bound_box_count_list_group_time);
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.out_bound_box_count_list_group_time_linear);
		
		
		OutBoundOrderBoxCountBean bean = boundOrderBoxCountBeen.get(groupPosition);
		nameView.setText(bean.getOutOrder().getOrderName());
		// The company text shows the name when it is non-null and non-empty, and is cleared otherwise.
		if(!(bean.getOutOrder().getExpressCompanyName()==null || bean.getOutOrder().getExpressCompanyName().equals("")))
		expressCompanyView.setText(bean.getOutOrder().getExpressCompanyName());
		else
		expressCompanyView.setText("");
		// Shows qty then operQty, so a qty of 10 with an operQty of 4 reads "10/4".
		numView.setText(bean.getOutOrder().getQty() + "/" + bean.getOutOrder().getOperQty());
		expressNumberView.setText(bean.getOutOrder().getExpressNumber());
		
		// The time row appears only when the status equals the localized completed-status string;
		// any other status hides the whole row with GONE.
		if(bean.getOutOrder().getStatus().equals(context.getString(R.string.default_order_status_completed))){
			layout.setVisibility(View.VISIBLE);
			String dateString = DateTimeUtil.convertToString(bean.getOutOrder().getModified());
			// Shows the formatted modified time with its last four characters removed.
			timeView.setText(dateString.substring(0, dateString.length() - 4));
		}else{
			layout.setVisibility(View.GONE);
		}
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
