/*
 * Binds the lines of an outbound order into recycled rows. Each row shows a one-based index,
 * barcode, SKU name, ordered and operated quantities, and a label chosen by the unique-code flag.
 * A line whose quantity equals its operated quantity gets the success background, a white shadow
 * and the title colour for the operated count. Any other line is white with a shadow strip. Both
 * branches set every view, so reused rows never keep an earlier line's styling.
 */
package com.pelsatra.app.out.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutBoundBoxDetailsAdapter extends BaseListAdapter<OutOrderLine>{
    public OutBoundBoxDetailsAdapter(Context context, List<OutOrderLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item,
                    parent, false);
        }

        OutOrderLine sku = getList().get(position);

        TextView index =  (TextView) convertView.findViewById(R.id.tv_sku_index);
        TextView barcode =  (TextView) convertView.findViewById(R.id.tv_barcode);
        TextView skuName =  (TextView) convertView.findViewById(R.id.tv_sku_name);

        TextView tv_sku_qty =  (TextView) convertView.findViewById(R.id.tv_sku_qty);
        TextView tv_sku_rfid =  (TextView) convertView.findViewById(R.id.tv_sku_rfid);

        TextView tv_sku_operate_qty =  (TextView) convertView.findViewById(R.id.tv_sku_operate_qty);

        View viewShadow = convertView.findViewById(R.id.view_shadow);

        LinearLayout llSku =  (LinearLayout) convertView.findViewById(R.id.ll_detail_sku);

        // Reset on every bind because rows are reused.
        tv_sku_rfid.setVisibility(View.VISIBLE);

        index.setText(String.valueOf(position + 1));
        // Lines with the unique-code flag "1" get a "#" prefix, so position 2 shows "#3" instead
        // of "3".
        if (sku.getEnableUniqueCode() != null && sku.getEnableUniqueCode().equals("1")){
            index.setText("#" + String.valueOf(position + 1));
        }
        barcode.setText(sku.getBarcode());
        skuName.setText(sku.getSkuName());
        tv_sku_qty.setText(String.valueOf(sku.getQty()));
        tv_sku_operate_qty.setText(String.valueOf(sku.getOperQty()));
        // The flag "1" shows the year string resource, and any other value, null included, shows
        // the no string.
        if ("1".equals(sku.getEnableUniqueCode())){
            tv_sku_rfid.setText(mContext.getString(R.string.year));
        }else {
            tv_sku_rfid.setText(mContext.getString(R.string.no));
        }

        // With quantity 5 and operated quantity 5 the row is highlighted as done. With 5 and 3 it
        // stays white and the operated count uses the other colour.
        if (sku.getQty() == sku.getOperQty()){
            llSku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_sku_operate_qty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else {
            llSku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            tv_sku_operate_qty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }

        return convertView;
    }
}
