/*
 * Renders the lines of an outbound case as list rows, each showing its number, a unique-code
 * marker, product code, colour and size, name, quantities and an optional multi-barcode. Each row
 * is coloured by whether its quantity and operated quantity match.
 */
package com.pelsatra.app.out.prodColor;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.List;

public class OutBoundProdColorSizeDetailsAdapter extends BaseListAdapter<OutCaseLine> {

    public OutBoundProdColorSizeDetailsAdapter(Context context, List<OutCaseLine> List) {
        super(context, List);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        //加载布局为一个视图
        if (convertView == null) {
            // convertView is reused when given, so every field below is set on each call, and both
            // visibility branches are written so no state carries over from a recycled row.
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item, parent, false);
        }
        OutCaseLine outCaseLine = getList().get(position);
        TextView tv_position = (TextView) convertView.findViewById(R.id.tv_sku_index);
        TextView tv_barcode = (TextView) convertView.findViewById(R.id.tv_barcode);
        TextView tv_sku_name = (TextView) convertView.findViewById(R.id.tv_sku_name);
        TextView tv_sku_qty = (TextView) convertView.findViewById(R.id.tv_sku_qty);
        TextView tv_sku_operate_qty = (TextView) convertView.findViewById(R.id.tv_sku_operate_qty);
        TextView tv_multi_barcode = (TextView) convertView.findViewById(R.id.tv_multi_barcode);
        View view_shadow = convertView.findViewById(R.id.view_shadow);
        LinearLayout ll_detail_sku = (LinearLayout) convertView.findViewById(R.id.ll_detail_sku);
        // Numbering is one-based: position 0 shows "1", or "#1" when EnableUniqueCode equals "1".
        String index = String.valueOf(position + 1);
        tv_position.setText(index);
        //显示唯一码的标记
        if (outCaseLine.getEnableUniqueCode() != null && outCaseLine.getEnableUniqueCode().equals("1")){
            index = "#" + index;
            tv_position.setText(index);
        }
        tv_barcode.setText(outCaseLine.getProdCode() + " " + outCaseLine.getSkuColor() + " " + outCaseLine.getSkuSize());
        tv_sku_name.setText(outCaseLine.getSkuName());
        // These show the totals allQty and allOperQty, while the colour check below compares
        // getQty with getOperQty.
        tv_sku_qty.setText(outCaseLine.getAllQty() + "");
        tv_sku_operate_qty.setText(outCaseLine.getAllOperQty()+"");
        //多码条码显示
        if (outCaseLine.getMultiBarcodeCode() != null && !outCaseLine.getMultiBarcodeCode().isEmpty()) {
            tv_multi_barcode.setText(outCaseLine.getMultiBarcodeCode());
            tv_multi_barcode.setVisibility(View.VISIBLE);
        } else {
            tv_multi_barcode.setVisibility(View.GONE);
        }
        // Matching lines get the success background, a white shadow and the delivery-title colour
        // for the count; others get a white background, the shadow colour and the other count
        // colour. For example, 5 and 5 match, while 5 and 3 do not.
        if (outCaseLine.getQty() == outCaseLine.getOperQty()) {
            ll_detail_sku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            view_shadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_sku_operate_qty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            ll_detail_sku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            view_shadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            tv_sku_operate_qty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }
        return convertView;
    }
}
