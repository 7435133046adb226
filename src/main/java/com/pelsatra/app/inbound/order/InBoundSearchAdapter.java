/*
 * Renders each inbound order from a server search result as a row with its code, last-modified
 * time, source order code and a download mark. The mark comes from asking InBoundBusiness for a
 * local order with the same code, so the business object is needed at construction and each row
 * bind does one local lookup.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundBusiness;

import java.util.List;

public class InBoundSearchAdapter extends BaseListAdapter<InBoundOrderListResponse.DataBean> {
    /**
     * Used here only to check whether an order code already exists locally.
     */
    InBoundBusiness inBoundBusiness;


    public InBoundSearchAdapter(Context context,
                                List<InBoundOrderListResponse.DataBean> list,
                                InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so the layout is inflated only when none is passed in, and every
        // branch below sets each text and colour so a reused row keeps no stale values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_search_item, parent, false);
        }

        InBoundOrderListResponse.DataBean inBoundOrderListResponse = getList().get(position);

        TextView name = convertView.findViewById(R.id.order_name);
        TextView address = convertView.findViewById(R.id.order_address);
        TextView auditState = convertView.findViewById(R.id.order_audit_state);
        TextView tv = convertView.findViewById(R.id.order_from_warehouseCode);

        if(inBoundOrderListResponse.getModified() != null){
            String date = inBoundOrderListResponse.getModified();
            // Cuts the timestamp at its last dot, e.g. "2020-01-02 10:11:12.345" shows as
            // "2020-01-02 10:11:12"; a value with no dot is shown whole.
            int dot = date.lastIndexOf(".");
            address.setText(dot >= 0 ? date.substring(0, dot) : date);
        }else{
            address.setText("");
        }
        // A null code leaves the name blank and also clears the source-order line.
        String orderCode = "";
        if(inBoundOrderListResponse.getCode() != null){
            orderCode = String.valueOf(inBoundOrderListResponse.getCode());
            tv.setText(mContext.getString(R.string.inbound_search_text_1)+inBoundOrderListResponse.getSourceOrderCode());
        }else{
            tv.setText("");
        }
        name.setText(orderCode);

        // A local match shows the downloaded text in the highlight colour; no match shows the
        // download prompt in black.
        if(inBoundBusiness.getInOrderByCode(orderCode) != null){
            auditState.setText(mContext.getString(R.string.download_over));
            auditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else{
            auditState.setText(mContext.getString(R.string.download));
            auditState.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
