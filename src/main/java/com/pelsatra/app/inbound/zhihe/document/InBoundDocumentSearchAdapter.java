/*
 * Builds one list row per InboundOrderBean from the inbound scan response, showing its code, a
 * trimmed modified time and its source order code. Each row also checks inBoundBusiness for a
 * local order with the same code. The row is marked as downloaded, in a highlight colour, or as
 * not yet downloaded, in black.
 */
package com.pelsatra.app.inbound.zhihe.document;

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

public class InBoundDocumentSearchAdapter extends BaseListAdapter<InboundScanResponse.InboundOrderBean> {

    InBoundBusiness inBoundBusiness;
    public InBoundDocumentSearchAdapter(Context context, List<InboundScanResponse.InboundOrderBean> datas, InBoundBusiness inBoundBusiness) {
        super(context, datas);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row is inflated only when no view is passed in for reuse. Each branch below
            // sets every field, so a reused row keeps no earlier values.
            view = mInflater.inflate(R.layout.inbound_search_item, viewGroup, false);
        }

        InboundScanResponse.InboundOrderBean object = getList().get(i);
        TextView orderNameView = (TextView) view.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) view.findViewById(R.id.order_address);
        TextView auditState = (TextView) view.findViewById(R.id.order_audit_state);
        TextView fromWarehouseCode = (TextView) view.findViewById(R.id.order_from_warehouseCode);

        // A null modified time gives an empty field.
        if (object.getModified() != null) {
            String date = object.getModified();
            // Everything from the last '.' onward is cut off, so "12:30:45.0" becomes "12:30:45".
            // A value with no '.' makes lastIndexOf return -1, and substring then throws.
            date = date.substring(0, date.lastIndexOf("."));
            orderAddress.setText(date);
        } else {
            orderAddress.setText("");
        }

        // orderName stays empty when the code is null, and it is also the key passed to the lookup
        // below.
        String orderName = "";
        if (object.getCode() != null) {
            orderName = String.valueOf(object.getCode());
            // The source order code is appended after a label string, and is shown only when the
            // order code is non-null.
            fromWarehouseCode.setText(String.valueOf(mContext.getString(R.string.inbound_order_zhihe_search_text_1)+ object.getSourceOrderCode()));
        } else {
            fromWarehouseCode.setText("");
        }
        orderNameView.setText(orderName);

        // Runs a lookup by code on every bind, once for each visible row. The colour is set in
        // both branches because rows are reused.
        if (inBoundBusiness.getInOrderByCode(orderName) != null) {
            auditState.setText(mContext.getString(R.string.download_over));
            auditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            auditState.setText(mContext.getString(R.string.download));
            auditState.setTextColor(Color.BLACK);
        }
        return view;
    }

}
