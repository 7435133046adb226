/*
 * Renders delivery-order search results as rows showing the order code, the trimmed modification
 * time, the destination warehouse, an optional source order code and a download state. The
 * download state comes from asking outBoundBusiness for a local out order whose customFieldValue1
 * matches, with "10" as the second argument. The source order code is used for that match when
 * present, and the order code otherwise.
 */
package com.pelsatra.app.out.order;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.out.OutBoundBusiness;

import java.util.List;

public class SearchOutOrdersOutAdapter extends BaseListAdapter<OutBoundDeliveryOrderResponse.DataBean> {
    private OutBoundBusiness outBoundBusiness;
    public SearchOutOrdersOutAdapter(Context ctx, List<OutBoundDeliveryOrderResponse.DataBean> list,OutBoundBusiness outBoundBusiness) {
        super(ctx, list);
        this.outBoundBusiness=outBoundBusiness;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text and visibility is set on each bind, including the empty
        // date, to avoid showing a previous row's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_search_item, parent, false);
        }
        OutBoundDeliveryOrderResponse.DataBean item = getList().get(position);
        TextView orderName = convertView.findViewById(R.id.order_name);
        TextView date = convertView.findViewById(R.id.order_address);
        TextView sourceOrderCode = convertView.findViewById(R.id.to_warehouse_name);
        TextView auditState = convertView.findViewById(R.id.order_audit_state);
        TextView fromWarehouseCode = convertView.findViewById(R.id.order_from_warehouseCode);
        // Drops everything from the last "." onward, such as fractional seconds. A non-null value
        // with no "." is shown whole.
        if(item.getModified()!=null){
            String dateStr = item.getModified();
            // For "10:15:30.250" dot is 8, and the shown text is "10:15:30".
            int dot = dateStr.lastIndexOf(".");
            date.setText(dot >= 0 ? dateStr.substring(0,dot) : dateStr);
        }else {
            date.setText("");
        }

        // Starts as the order code, which is also the row title. It is replaced by the source
        // order code only for the download lookup.
        String customFieldValue1 =item.getCode();
        // String concatenation turns a null name or code into the text "null".
        fromWarehouseCode.setText(mContext.getString(R.string.out_bound_order_out_text_1) + item.getToWarehouseName()+
                "("+item.getToWarehouseCode()+")");
        orderName.setText(customFieldValue1);
        if (item.getSourceOrderCode()!=null){
            sourceOrderCode.setText(mContext.getString(R.string.out_bound_order_out_text_4) + item.getSourceOrderCode());
            customFieldValue1=String.valueOf(item.getSourceOrderCode());
            sourceOrderCode.setVisibility(View.VISIBLE);
        }else {
            sourceOrderCode.setVisibility(View.GONE);
        }
        // A match marks the row as downloaded in the highlight colour. No match shows the download
        // label in black.
        if (outBoundBusiness.getOutOrderByCustomFieldValue1(customFieldValue1, "10") != null) {
            auditState.setText(mContext.getString(R.string.download_over));
            auditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            auditState.setText(mContext.getString(R.string.download));
            auditState.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
