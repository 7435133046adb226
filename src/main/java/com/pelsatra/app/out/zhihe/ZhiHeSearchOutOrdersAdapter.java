/*
 * Binds each outbound order from a search result list into a row showing its code, destination
 * warehouse, a shortened order date and a download state. The OutBoundBusiness given at
 * construction is queried once per bound row to decide that state.
 */
package com.pelsatra.app.out.zhihe;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BurgeonOrderResponse;
import com.pelsatra.app.out.OutBoundBusiness;

import java.util.List;

public class ZhiHeSearchOutOrdersAdapter extends BaseListAdapter<BurgeonOrderResponse.DataBean> {

    private OutBoundBusiness outBoundBusiness;

    public ZhiHeSearchOutOrdersAdapter(Context mContext, List<BurgeonOrderResponse.DataBean> orders, OutBoundBusiness outBoundBusiness) {
        super(mContext, orders);
        this.outBoundBusiness = outBoundBusiness;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only a null convertView is inflated from the
        // search item layout.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_search_item, parent, false);
        }

        final BurgeonOrderResponse.DataBean order = getList().get(position);

        TextView orderName = convertView.findViewById(R.id.order_name);
        TextView date = convertView.findViewById(R.id.order_address);
        TextView toWarehouseName = convertView.findViewById(R.id.to_warehouse_name);
        TextView state = convertView.findViewById(R.id.order_audit_state);
        TextView fromWarehouseCode = convertView.findViewById(R.id.order_from_warehouseCode);

        // Drops the last 12 characters, so a 19-character value keeps its first 7. Null values, or
        // values of 12 characters or fewer, leave the view's text unchanged.
        if(order.getOrderDate() != null && order.getOrderDate().length() > 12)
            date.setText(order.getOrderDate().substring(0, order.getOrderDate().length() - 12));

        orderName.setText(order.getCode());
        toWarehouseName.setText(order.getToWarehouseName());

        // A non-null lookup by order code marks the row as already downloaded in the highlight
        // colour. Otherwise it shows the download label in black, which also resets any colour
        // left from a recycled row.
        if(outBoundBusiness.getOutOrderByCode(order.getCode()) != null) {
            state.setText("已下载");
            state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else {
            state.setText("下载");
            state.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
