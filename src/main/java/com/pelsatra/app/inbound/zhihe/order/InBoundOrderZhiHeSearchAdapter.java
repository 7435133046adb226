/*
 * Renders each order of a BurgeonOrderResponse list as a row showing a shortened date, a title,
 * the source warehouse name and a download status. The status comes from InBoundBusiness, looked
 * up by the order's code. Rows are recycled through convertView.
 */
package com.pelsatra.app.inbound.zhihe.order;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BurgeonOrderResponse;
import com.pelsatra.app.inbound.InBoundBusiness;

import java.util.List;

public class InBoundOrderZhiHeSearchAdapter extends BaseListAdapter<BurgeonOrderResponse.DataBean> {


    /**
     * Queried once per row. A non-null result from getInOrderByCode counts as already downloaded.
     */
    InBoundBusiness inBoundBusiness;

    public InBoundOrderZhiHeSearchAdapter(final Context context, final List<BurgeonOrderResponse.DataBean> list,
                                          InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;

    }

    @Override
    public View bindView(final int position, View convertView, final ViewGroup parent) {


        View row = convertView;

        // Only a new row is inflated. Every text below is set on both branches so a recycled row
        // shows no stale values.
        if (row == null) {
            row = mInflater.inflate(R.layout.inbound_search_item, parent, false);


        }


        final BurgeonOrderResponse.DataBean data = getList().get(position);
        TextView orderNameView = (TextView) row.findViewById(R.id.order_name);
        TextView orderAddressView = (TextView) row.findViewById(R.id.order_address);
        TextView orderAuditStateView = (TextView) row.findViewById(R.id.order_audit_state);
        TextView orderFromWarehouseCodeView = (TextView) row.findViewById(R.id.order_from_warehouseCode);

        // The last 12 characters are dropped, so a 22-character value shows its first 10. A null
        // value, or one of 12 or fewer characters, gives an empty label.
        if (data.getOrderDate() != null && data.getOrderDate().length()>12){
            orderAddressView.setText(data.getOrderDate().substring(0,data.getOrderDate().length()-12));
        }else{
            orderAddressView.setText("");
        }

        // A value of "1" in custom field 05 switches the title to field 06; otherwise field 05 is
        // shown.
        if("1".equals(data.getCustomFieldValue05())){
            orderNameView.setText(data.getCustomFieldValue06());
        }else{
            orderNameView.setText(data.getCustomFieldValue05());
        }
        // Concatenating with an empty string turns a null name into the text "null".
        orderFromWarehouseCodeView.setText(data.getFromWarehouseName()+"");


        // Both the text and the colour are set on each branch because a recycled row may still
        // carry the other state's styling.
        if (inBoundBusiness.getInOrderByCode(data.getCode()) != null) {
            orderAuditStateView.setText(mContext.getString(R.string.download_over));
            orderAuditStateView.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            orderAuditStateView.setText(mContext.getString(R.string.download));
            orderAuditStateView.setTextColor(Color.BLACK);
        }

        return row;

    }


}
