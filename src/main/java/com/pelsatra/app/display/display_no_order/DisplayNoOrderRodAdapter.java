/*
 * Turns each DisplayOrderRod in the list into one row: its barcode, its linked order id if it has
 * one, a quantity line and a background colour chosen by its status. bindView reuses convertView
 * when one is given, so every call sets each view's visibility and text again rather than relying
 * on the inflated defaults. status maps the same three status codes to the labels used in the
 * quantity text.
 */
package com.pelsatra.app.display.display_no_order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.List;

public class DisplayNoOrderRodAdapter extends BaseListAdapter<DisplayOrderRod> {

    public DisplayNoOrderRodAdapter(Context context, List<DisplayOrderRod> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates without a parent only when no recycled row is available.
            convertView = mInflater.inflate(R.layout.display_no_order_rod_item, null);
        }
        //货柜编码
        TextView display_no_order_rod_item_sku = (TextView) convertView.findViewById(R.id.display_no_order_rod_item_sku);
        //货柜数量
        TextView display_no_order_rod_item_num = (TextView) convertView.findViewById(R.id.display_no_order_rod_item_num);
        //关联订单号
        TextView display_no_order_rod_item_order = (TextView) convertView.findViewById(R.id.display_no_order_rod_item_order);
        //货柜状态
        TextView display_no_order_rod_item_statu = (TextView) convertView.findViewById(R.id.display_no_order_rod_item_statu);

        LinearLayout display_no_order_rod_item_bg = (LinearLayout) convertView.findViewById(R.id.display_no_order_rod_item_bg);

        // position comes from the list view, so it is within the adapter's list.
        final DisplayOrderRod displayOrderRod = list.get(position);

        // Concatenating with an empty string turns the barcode into text and shows "null" for a
        // null barcode.
        display_no_order_rod_item_sku.setText(displayOrderRod.getBarcode() + "");
        //判断是否有关联订单号
        if (displayOrderRod.getOrderId() != null && !displayOrderRod.getOrderId().equals("")) {
            display_no_order_rod_item_order.setVisibility(View.VISIBLE);
            display_no_order_rod_item_order.setText(displayOrderRod.getOrderId());
        } else {
            display_no_order_rod_item_order.setVisibility(View.GONE);
        }

        // The quantity line has three cases. An operated quantity above zero fills the formatted
        // message with that quantity and the status label. Otherwise a quantity above zero shows
        // the "all" label followed by the number, so a quantity of 5 shows the label and then 5.
        // Anything else shows the uninitialized label.
        if (displayOrderRod.getOperQty() > 0) {
            display_no_order_rod_item_num.setText(I18n.getMessage(mContext.getString(R.string.display_no_order_rod_text_4),
                    displayOrderRod.getOperQty(), status(displayOrderRod.getStatus())));
        } else {
            if (displayOrderRod.getQty() > 0) {
                display_no_order_rod_item_num.setText(mContext.getString(R.string.display_no_order_rod_all) + displayOrderRod.getQty());
            } else {
                display_no_order_rod_item_num.setText(mContext.getString(R.string.display_no_order_rod_unInitial));
            }
        }

        // Switching on the status string throws for a null status. A value other than "0", "1" or
        // "2" sets no background, so a reused row keeps the colour it already had.
        switch (displayOrderRod.getStatus()) {
            case "0":
                display_no_order_rod_item_bg.setBackgroundResource(R.color.white);
                break;
            case "1":
                display_no_order_rod_item_bg.setBackgroundResource(R.color.item_bg10);
                break;
            case "2":
                display_no_order_rod_item_bg.setBackgroundResource(R.color.lx_WhiteSmoke);
                break;
        }

        return convertView;
    }

    /**
     * Maps "0", "1" and "2" to their three status labels and any other key to an empty string; a
     * null key throws.
     */
    public String status(String key) {
        String status = "";
        switch (key) {
            case "0":
                status = mContext.getString(R.string.display_no_order_rod_status_1);
                break;
            case "1":
                status = mContext.getString(R.string.display_no_order_rod_status_2);
                break;
            case "2":
                status = mContext.getString(R.string.display_no_order_rod_status_3);
                break;
        }
        return status;
    }
}
