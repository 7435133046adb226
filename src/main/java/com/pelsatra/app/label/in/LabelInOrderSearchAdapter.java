/*
 * Shows each inbound order returned by a search as one list row, with its number, modified time,
 * source order code and whether a local copy already exists. bindView reuses a recycled row view
 * when given one, fills the four text fields from the row's DataBean, and asks LabelBusiness for a
 * stored order with the same code to pick the download label and its colour.
 */
package com.pelsatra.app.label.in;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.LabelInOrderListResponse;
import com.pelsatra.app.label.LabelBusiness;
import com.pelsatra.persistence.entity.LabelInOrder;

import java.util.List;

public class LabelInOrderSearchAdapter extends BaseListAdapter<LabelInOrderListResponse.DataBean>{

    LabelBusiness labelBusiness;
    public LabelInOrderSearchAdapter(Context context, List<LabelInOrderListResponse.DataBean> list,LabelBusiness labelBusiness) {
        super(context, list);
        this.labelBusiness = labelBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every field is set below on each call, so no text
        // from an earlier row is left behind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_search_item, parent, false);
        }
        LabelInOrderListResponse.DataBean labelInOrderListRes = getList().get(position);
        TextView order_name = (TextView) convertView.findViewById(R.id.order_name);
        TextView order_address = (TextView) convertView.findViewById(R.id.order_address);
        TextView order_audit_state = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView order_from_warehouseCode = (TextView) convertView.findViewById(R.id.order_from_warehouseCode);
        // The modified time is cut at its last '.'; a non-null value with no '.' is shown whole.
        if (labelInOrderListRes.getModified() != null) {
            String date = labelInOrderListRes.getModified();
            int dot = date.lastIndexOf(".");
            // Example: "12:30:45.123" is shown as "12:30:45".
            order_address.setText(dot >= 0 ? date.substring(0, dot) : date);
        } else {
            order_address.setText("");
        }
        String orderName = "";
        // Without a code, both the order name and the source-order line are left blank, and the
        // local lookup below is then made with an empty string.
        if (labelInOrderListRes.getCode() != null){
            orderName =  String.valueOf(labelInOrderListRes.getCode());
            order_from_warehouseCode.setText(I18n.getMessage(mContext.getString(R.string.label_in_order_load_text_4), labelInOrderListRes.getSourceOrderCode()));
        }else {
            order_from_warehouseCode.setText("");
        }
        order_name.setText(orderName);
        // A row counts as downloaded when the local store has an order with this code; it then
        // shows the download-over text in the highlight colour, and otherwise the download text in
        // black.
        LabelInOrder labelInOrder = labelBusiness.getLabelInOrderByCode(orderName);
        if (labelInOrder != null) {
            order_audit_state.setText(mContext.getString(R.string.download_over));
            order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else {
            order_audit_state.setText(mContext.getString(R.string.download));
            order_audit_state.setTextColor(Color.BLACK);
        }


        return convertView;
    }

}
