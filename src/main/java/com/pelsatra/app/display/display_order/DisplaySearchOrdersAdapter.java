/*
 * Lists orders from a DisplayOrdersResponse by code and location code. For each order it checks
 * local storage through disPlayBusiness for a rod with the order's id. A fixed label in a
 * highlight color is shown when a rod is found, and another label in black when none is.
 */
package com.pelsatra.app.display.display_order;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayOrdersResponse.DataBean;

import java.util.List;

public class DisplaySearchOrdersAdapter extends BaseListAdapter<DataBean> {

    public DisplaySearchOrdersAdapter(Context context, List<DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.display_search_orders_item, null);
        }
        TextView order_code = (TextView) convertView.findViewById(R.id.display_search_orders_item_code);
        TextView order_statu = (TextView) convertView.findViewById(R.id.display_search_orders_item_statu);
        TextView order_rod = (TextView) convertView.findViewById(R.id.display_search_orders_item_rod);
        DataBean data = list.get(position);
        order_code.setText(data.getCode());
        order_rod.setText(data.getLocationCode());
        // The lookup runs on every bind, so the label follows the database each time the row is
        // redrawn. Both branches set the text and the color, so a reused row never keeps the
        // previous row's status.
        if(BaseAppActivity.disPlayBusiness.getDisplayRodByrodId(data.getId()) != null){
            order_statu.setText("已下载");
            order_statu.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            order_statu.setText("下载");
            order_statu.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
