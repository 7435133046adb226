/*
 * Shows each take-stock order from a search response as a list row with its order code, two mode
 * labels, warehouse name and creation time. Every text is built by filling a localized format
 * string through I18n, and the modes are mapped from their raw codes to string resources.
 */
package com.pelsatra.app.takestock.product;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;

import java.util.List;

public class TakeStockOrderProductSearchAdapter extends BaseListAdapter<TakeStockOrdersResponse.DataBean> {

    public TakeStockOrderProductSearchAdapter(Context context, List<TakeStockOrdersResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and inflation happens only when none is passed, so the view
        // lookups below run on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_order_item, parent, false);
        }
        TakeStockOrdersResponse.DataBean entity = getList().get(position);

        TextView tv_item_order_name = (TextView) convertView.findViewById(R.id.tv_item_order_name);
        TextView tv_item_order_warehouseName = (TextView) convertView.findViewById(R.id.tv_item_order_warehouseName);
        TextView tv_item_order_date = (TextView) convertView.findViewById(R.id.tv_item_order_date);

        // The source order code is preferred, and a null or empty one falls back to the order's
        // own code.
        String order_code = "";
        if (entity.getSourceOrderCode()!= null && !entity.getSourceOrderCode().isEmpty() ){
            order_code = entity.getSourceOrderCode();
        }else{
            order_code = entity.getCode();
        }

        // Both labels start as the "all" label, so a null, empty or unrecognised mode keeps it;
        // for example, a detail mode of "QR" still shows "all".
        String takeStockDetailMode = mContext.getString(R.string.take_stock_details_all_ts);
        String takeStockMode = mContext.getString(R.string.take_stock_details_all_ts);
        if (entity.getTakeStockDetailMode()!= null && !entity.getTakeStockDetailMode().isEmpty() ){
            switch (entity.getTakeStockDetailMode()) {
                case "RFID":
                    takeStockDetailMode = mContext.getString(R.string.take_stock_details_rfid_ts);
                    break;
                case "SKU":
                    takeStockDetailMode = mContext.getString(R.string.take_stock_details_sku_ts);
                    break;
                // MIX maps to the same label as the default.
                case "MIX":
                    takeStockDetailMode = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
            }
        }
        if (entity.getTakeStockMode()!= null && !entity.getTakeStockMode().isEmpty() ){
            switch (entity.getTakeStockMode()) {
                case "LOCATION":
                    takeStockMode = mContext.getString(R.string.take_stock_details_location_ts);
                    break;
                case "SKU":
                    takeStockMode = mContext.getString(R.string.take_stock_details_product_ts);
                    break;
                // FULL likewise maps to the default "all" label, while SKU here means the product
                // label and not the SKU detail label.
                case "FULL":
                    takeStockMode = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
            }
        }
        // The order-code format string is filled with three arguments in this order: code,
        // detail-mode label, stock-mode label.
        tv_item_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_order_code), order_code, takeStockDetailMode,takeStockMode));
        tv_item_order_warehouseName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_warehouse_name), entity.getWarehouseName()));
        tv_item_order_date.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_date), entity.getMakeDateTime()));

        return convertView;
    }

}
