/*
 * Binds each order bean in the adapter's list to one row that shows the order code, a shortened
 * order date and a warehouse name. bindView reuses the passed-in view or inflates the row layout,
 * reads the bean at the given position, and fills three text views through string resources
 * formatted with I18n.getMessage.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BurgeonOrderResponse;

import java.util.List;

public class TakeStockOrderZhiHeAdapter extends BaseListAdapter<BurgeonOrderResponse.DataBean> {


    public TakeStockOrderZhiHeAdapter(Context context, List<BurgeonOrderResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when no existing view is passed in for reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_order_item, parent, false);
        }
        BurgeonOrderResponse.DataBean bean = getList().get(position);

        TextView tvName = (TextView) view.findViewById(R.id.tv_item_order_name);
        TextView tvWarehouseName = (TextView) view.findViewById(R.id.tv_item_order_warehouseName);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_item_order_date);
        tvName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_order_code), bean.getCode()));
        // Drop the trailing 12 characters of the order date
        if (bean.getOrderDate() != null && bean.getOrderDate().length() > 12){
            // For a 22-character date, the first 10 characters are kept; a null date or one of 12
            // characters or fewer is not set.
            tvDate.setText(""  + bean.getOrderDate().substring(0,bean.getOrderDate().length() - 12));
        }
        // The check is on the destination code, but the destination name is what gets shown; an
        // empty or null code falls back to the source warehouse name.
        if (bean.getToWarehouseCode() != null && !"".equals(bean.getToWarehouseCode())) {
            tvWarehouseName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_warehouse_name), bean.getToWarehouseName()));
        } else {
            tvWarehouseName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_warehouse_name), bean.getFromWarehouseName()));
        }
        return view;
    }
}
