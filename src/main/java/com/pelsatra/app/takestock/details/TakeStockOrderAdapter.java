/*
 * Renders one row per take-stock order: bindView reuses or inflates the row layout, picks the code
 * to show, turns the order's detail-mode and mode strings into localized labels, and fills three
 * text views through I18n.getMessage format strings. Rows are read from getList() at bind time, so
 * each row shows whatever that list holds at that position.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;

import java.util.List;

public class TakeStockOrderAdapter extends BaseListAdapter<TakeStockOrdersResponse.DataBean> {

    public TakeStockOrderAdapter(Context mContext, List<TakeStockOrdersResponse.DataBean> data) {
        super(mContext, data);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in; inflating only on null avoids
        // building a new view for every position while scrolling.
        View item = convertView;
        if (item == null) {
            item = mInflater.inflate(R.layout.take_stock_order_item, parent, false);
        }

        TakeStockOrdersResponse.DataBean dataBean = getList().get(position);
        TextView takeStockOrderItemName = (TextView) item.findViewById(R.id.tv_item_order_name);
        TextView takeStockOrderItemWarehouseName = (TextView) item.findViewById(R.id.tv_item_order_warehouseName);
        TextView takeStockOrderItemDate = (TextView) item.findViewById(R.id.tv_item_order_date);

        // Falls back to the order's own code when the source order code is null or empty, e.g.
        // sourceOrderCode "" with code "TS01" shows "TS01".
        String code = dataBean.getSourceOrderCode() == null || dataBean.getSourceOrderCode().isEmpty() ? dataBean.getCode() : dataBean.getSourceOrderCode();
        // Both labels start as the "all" string, so a null, empty or unrecognized mode also shows
        // "all"; MIX and FULL map to that same string.
        String takeStockDetailModeStr = mContext.getString(R.string.take_stock_details_all_ts);
        String takeStockModeStr = mContext.getString(R.string.take_stock_details_all_ts);

        if(dataBean.getTakeStockDetailMode() != null && !dataBean.getTakeStockDetailMode().isEmpty()){
            String takeStockDetailMode = dataBean.getTakeStockDetailMode();
            switch (takeStockDetailMode){
                case "RFID":
                    takeStockDetailModeStr = mContext.getString(R.string.take_stock_details_rfid_ts);
                    break;
                case "SKU":
                    takeStockDetailModeStr = mContext.getString(R.string.take_stock_details_sku_ts);
                    break;
                case "MIX":
                    takeStockDetailModeStr = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
            }
        }

        if(dataBean.getTakeStockMode() != null && !dataBean.getTakeStockMode().isEmpty()){
            String takeStockMode = dataBean.getTakeStockMode();
            switch (takeStockMode){
                case "LOCATION":
                    takeStockModeStr = mContext.getString(R.string.take_stock_details_location_ts);
                    break;
                case "SKU":
                    takeStockModeStr = mContext.getString(R.string.take_stock_details_product_ts);
                    break;
                case "FULL":
                    takeStockModeStr = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
            }
        }

        // The code and the two mode labels fill the name format string in that order, while the
        // warehouse name and make date each fill their own format string.
        takeStockOrderItemName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_order_code),
                code, takeStockDetailModeStr, takeStockModeStr));
        takeStockOrderItemWarehouseName.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_warehouse_name),
                dataBean.getWarehouseName()));
        takeStockOrderItemDate.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_date),
                dataBean.getMakeDateTime()));

        return item;
    }
}
