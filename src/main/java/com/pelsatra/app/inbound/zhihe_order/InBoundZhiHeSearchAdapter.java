/*
 * Shows inbound order search results, one row per order, with its code, its source order code, a
 * shortened modified time, and whether the order is already stored locally. The local check asks
 * the InBoundBusiness passed to the constructor for an order with the same code, each time a row
 * is bound.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InboundScanResponse;
import com.pelsatra.app.inbound.InBoundBusiness;

import java.util.List;

public class InBoundZhiHeSearchAdapter extends BaseListAdapter<InboundScanResponse.InboundOrderBean> {

    InBoundBusiness inBoundBusiness;

    public InBoundZhiHeSearchAdapter(Context context, List<InboundScanResponse.InboundOrderBean> list, InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed; the four text views are looked up again on
        // every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_search_item, parent, false);
        }
        InboundScanResponse.InboundOrderBean bean = getList().get(position);
        TextView orderName = convertView.findViewById(R.id.order_name);
        TextView orderAddress = convertView.findViewById(R.id.order_address);
        TextView orderAuditState = convertView.findViewById(R.id.order_audit_state);
        TextView orderFromWarehouseCode = convertView.findViewById(R.id.order_from_warehouseCode);

        if (bean.getModified() != null) {
            String mModified = bean.getModified();
            // Cuts the timestamp at its last '.', e.g. "2020-01-01 10:00:00.0" gives "2020-01-01
            // 10:00:00". A value with no '.' is shown whole.
            int dot = mModified.lastIndexOf(".");
            orderAddress.setText(dot >= 0 ? mModified.substring(0, dot) : mModified);
        } else {
            orderAddress.setText("");
        }
        // An order with no code shows an empty name and an empty source line, and the local lookup
        // then runs with the empty string.
        String bookPerson = "";
        if (bean.getCode() != null) {
            bookPerson = String.valueOf(bean.getCode());
            orderFromWarehouseCode.setText(String.valueOf(mContext.getString(R.string.inbound_order_zhihe_search_text_1) + bean.getSourceOrderCode()));
        } else {
            orderFromWarehouseCode.setText("");
        }
        orderName.setText(bookPerson);

        // Both branches set the text color, so a recycled row never keeps the color from its
        // previous order.
        if (inBoundBusiness.getInOrderByCode(bookPerson) != null) {
            orderAuditState.setText(mContext.getString(R.string.download_over));
            orderAuditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            orderAuditState.setText(mContext.getString(R.string.download));
            orderAuditState.setTextColor(Color.BLACK);
        }
        return convertView;
    }


}
