/*
 * Fills one take_stock_item row per TsOrder with its task name, a mode label, an order label with
 * its quantity, a short creation date and an upload icon. A row view that is handed back for reuse
 * is refilled rather than inflated again.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class TakeRobtOrdersAdapter extends BaseListAdapter<TsOrder> {

    public TakeRobtOrdersAdapter(Context context, List<TsOrder> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_item, parent, false);
        }
        TsOrder tsOrder = getList().get(position);
        TextView take_stock_task_name = (TextView) convertView.findViewById(R.id.take_stock_task_name);
        TextView take_stock_task_mode = (TextView) convertView.findViewById(R.id.take_stock_task_mode);
        TextView take_stock_order_name = (TextView) convertView.findViewById(R.id.take_stock_order_name);
        TextView take_stock_order_date = (TextView) convertView.findViewById(R.id.take_stock_order_date);
        ImageView ivUpload = (ImageView) convertView.findViewById(R.id.iv_check_task_updownload);
        take_stock_task_name.setText(tsOrder.getTaskName());
        // Task type "0" is labelled RFID, and any other value gets the barcode label.
        if (tsOrder.getTaskType().equals("0")) {
            take_stock_task_mode.setText("RFID");
        } else {
            take_stock_task_mode.setText("条码");
        }
        // The order label uses the source order code first, then the order name, and otherwise
        // shows only the total. A literal "null" string counts as absent, just like a real null.
        if (tsOrder.getSourceOrderCode() != null && !tsOrder.getSourceOrderCode().equals("null")) {
            take_stock_order_name.setText(tsOrder.getSourceOrderCode() + "(总数:" + tsOrder.getOperQty() + ")");
        } else if (tsOrder.getOrderName() != null && !tsOrder.getOrderName().equals("null")) {
            take_stock_order_name.setText(tsOrder.getOrderName() + "(总数:" + tsOrder.getOperQty() + ")");
        } else {
            take_stock_order_name.setText("(总数:" + tsOrder.getOperQty() + ")");
        }
        // Characters 5 to 9 of the creation time are shown, so "YYYY-MM-DD hh:mm" displays
        // "MM-DD". A value of 10 characters or fewer shows blank.
        if (tsOrder.getCreateTime() != null && tsOrder.getCreateTime().length() > 10) {
            take_stock_order_date.setText(tsOrder.getCreateTime().substring(5, 10));
        } else {
            take_stock_order_date.setText("");
        }
        // Status "0" hides the upload icon, and any other status shows it.
        if (tsOrder.getStatus().equals("0")) {
            ivUpload.setVisibility(View.GONE);
        } else {
            ivUpload.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
