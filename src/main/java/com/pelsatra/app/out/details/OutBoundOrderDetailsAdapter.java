/*
 * Renders each OutOrderLine of an outbound order as a list row. A row shows its index, barcode,
 * SKU name, ordered and operated quantities, and a multi-barcode line when one is present. A row
 * whose operated quantity equals its ordered quantity gets the complete colors; any other row gets
 * the default ones. Rows are reused through convertView, so every branch sets each visual property
 * again.
 */
package com.pelsatra.app.out.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutBoundOrderDetailsAdapter extends BaseListAdapter<OutOrderLine> {

    public OutBoundOrderDetailsAdapter(Context context, List<OutOrderLine> list) {
        super(context, list);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when there is no recycled one to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item, parent, false);
        }

        OutOrderLine outOrderLine = getList().get(position);
        TextView index = (TextView) convertView.findViewById(R.id.tv_sku_index);
        TextView barcode = (TextView) convertView.findViewById(R.id.tv_barcode);
        TextView skuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
        TextView skuQty = (TextView) convertView.findViewById(R.id.tv_sku_qty);
        TextView skuOperateQty = (TextView) convertView.findViewById(R.id.tv_sku_operate_qty);
        TextView multiBarcodeText = (TextView) convertView.findViewById(R.id.tv_multi_barcode);
        View viewShadow = convertView.findViewById(R.id.view_shadow);
        LinearLayout ll_detail_sku = (LinearLayout) convertView.findViewById(R.id.ll_detail_sku);

        //控件赋值
        index.setText(String.valueOf(position + 1));
        // Only the exact string "1" marks a unique-code line, and its index gets a "#" prefix:
        // position 4 shows "#5". Null or any other value keeps the plain number.
        if (outOrderLine.getEnableUniqueCode() != null && outOrderLine.getEnableUniqueCode().equals("1")) {
            index.setText("#" + String.valueOf(position + 1));
        }
        barcode.setText(outOrderLine.getBarcode());
        skuName.setText(outOrderLine.getSkuName());
        skuQty.setText(String.valueOf(outOrderLine.getQty()));
        skuOperateQty.setText(String.valueOf(outOrderLine.getOperQty()));

        // A null or empty multi-barcode hides the view with GONE, which also removes its space.
        // Both branches set the visibility, so a recycled row never keeps the previous line's
        // state.
        if (outOrderLine.getMultiBarcodeCode() != null && !outOrderLine.getMultiBarcodeCode().isEmpty()) {
            multiBarcodeText.setText(outOrderLine.getMultiBarcodeCode());
            multiBarcodeText.setVisibility(View.VISIBLE);
        } else {
            multiBarcodeText.setVisibility(View.GONE);
        }

        // With ordered 10 and operated 10, the row gets the success background, a white shadow and
        // the goods_delivery_title_bg text color. With 10 and 7, it gets a white background, the
        // shadow color and goods_del_bg. Each branch sets all three colors, so recycled rows are
        // reset.
        if (outOrderLine.getQty() == outOrderLine.getOperQty()) {
            ll_detail_sku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            skuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            ll_detail_sku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            skuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }

        return convertView;
    }
}
