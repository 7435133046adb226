/*
 * Binds each outbound order returned by a server search into a recycled list row. The row shows
 * the modified time with its last '.' suffix cut off, the order code as title, the source order
 * code, a paving tag and the receiving party. It shows download state by asking OutBoundBusiness
 * for a stored order that matches both the code and the user class index. "已下载" in the title
 * colour means a match was found, and a black "下载" means none was.
 */
package com.pelsatra.app.out;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;

import java.util.List;

public class SearchOutOrdersAdapter extends BaseListAdapter<OutBoundOrderListResponse.DataBean>{

    private OutBoundBusiness outBoundBusiness;
    /**
     * Passed as a String to the local lookup, so it must match however the stored order records
     * its class index.
     */
    private int userClassIndex = 0;
    public SearchOutOrdersAdapter(Context context,
                                List<OutBoundOrderListResponse.DataBean> list , OutBoundBusiness outBoundBusiness , int userClassIndex) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        this.userClassIndex = userClassIndex;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Every branch below sets each view's text or visibility, so a recycled
        // row never keeps values from an earlier order.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_search_item,
                    parent, false);
        }

        OutBoundOrderListResponse.DataBean outOrder = getList().get(position);

        TextView orderName = (TextView) convertView.findViewById(R.id.order_name);
        TextView orderAddres = (TextView) convertView.findViewById(R.id.order_address);
        TextView toWarehouseName = (TextView) convertView.findViewById(R.id.to_warehouse_name);
        TextView orderAuditState = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView orderSourceWareHouse = (TextView) convertView.findViewById(R.id.order_from_warehouseCode);
        TextView orderPaving = (TextView) convertView.findViewById(R.id.order_paving);

        if(outOrder.modified != null){
            String date = outOrder.modified;
            // lastIndexOf drops only the text after the last dot, so "a.b.0" shows "a.b". A value
            // without a dot is shown unchanged.
            if (date.contains(".")) {
                orderAddres.setText(date.substring(0, date.lastIndexOf(".")));
            } else {
                orderAddres.setText(date);
            }
        }else {
            orderAddres.setText("");
        }
        // Stays "" when the code is null, and the title and the download lookup below then use the
        // empty string.
        String code = "";
        if(outOrder.code != null){
            code = String.valueOf(outOrder.code);
            orderSourceWareHouse.setText(String.valueOf("来源单号：" + outOrder.sourceOrderCode));
        }else {
            orderSourceWareHouse.setText("");
        }
        orderName.setText(code);

        // The constant is on the left, so a null paving tag hides the label instead of throwing.
        if ("1".equals(outOrder.getPavingTag())) {
            orderPaving.setVisibility(View.VISIBLE);
            orderPaving.setText("[铺装]");
        } else {
            orderPaving.setVisibility(View.GONE);
        }

        if (outOrder.toWarehouseName != null ) {
            toWarehouseName.setText("收货方:" + outOrder.toWarehouseName);
        } else {
            toWarehouseName.setText("");
        }

        // A non-null result means an order with this code and class index already exists locally.
        if (outBoundBusiness.getOutOrderByCodeByStye(code , String.valueOf(userClassIndex)) != null){
            orderAuditState.setText("已下载");
            orderAuditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else{
            orderAuditState.setText("下载");
            orderAuditState.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
