/*
 * Shows one row per outbound order line: barcode, SKU name, planned and operated quantities,
 * multi-pack count and accessory details. A line whose operated quantity equals its planned
 * quantity is highlighted. Rows are reused, so each branch sets every property that the other
 * branch changes.
 */
package com.pelsatra.app.out.order_box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

/**
 * <p>
 * ClassName:出库 箱发货扫描明细
 */
public class OutBoundOrderBoxDetailsAdapter extends BaseListAdapter<OutOrderLine> {



    public OutBoundOrderBoxDetailsAdapter(Context context, List<OutOrderLine> data) {
        super(context, data);
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView inflates a new one. That is
        // why each branch below sets both states of every view it touches.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item_ur, parent, false);
        }

        OutOrderLine orderLine = getList().get(position);
        TextView barcode = (TextView) convertView.findViewById(R.id.tv_barcode);
        TextView barcodeName = (TextView) convertView.findViewById(R.id.tv_sku_name);
        TextView barcodeQty = (TextView) convertView.findViewById(R.id.tv_sku_qty);
        TextView barcodeOperQty = (TextView) convertView.findViewById(R.id.tv_sku_operate_qty);
        TextView multiBarcode = (TextView) convertView.findViewById(R.id.tv_multi_barcode);
        View shadowView = convertView.findViewById(R.id.view_shadow);
        LinearLayout detailSkuLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail_sku);

        TextView suit_tv = (TextView) convertView.findViewById(R.id.suit_tv);
        ImageView is_accessories_ig = (ImageView) convertView.findViewById(R.id.is_accessories_ig);
        TextView tv_sharpicons = (TextView) convertView.findViewById(R.id.sharpicons_tv);
        TextView tv_accessories = (TextView) convertView.findViewById(R.id.accessories_tv);

        barcode.setText(orderLine.getBarcode());
        barcodeName.setText(orderLine.getSkuName());
        barcodeQty.setText(String.valueOf(orderLine.getQty()));
        suit_tv.setText("多件装: " + orderLine.getSkuSuit());

        // A flag of 0 selects the is_accessories icon; any other value selects un_accessories.
        if (orderLine.getSkuIsAcc() == 0){
            is_accessories_ig.setImageResource(R.mipmap.is_accessories);
        }else {
            is_accessories_ig.setImageResource(R.mipmap.un_accessories);
        }

        tv_sharpicons.setText("配品类型: " + orderLine.getSkuAccCategory());

        barcodeOperQty.setText(String.valueOf(orderLine.getOperQty()));
        // A null or empty multi-barcode hides the view with GONE, so it takes no space in the row.
        if (orderLine.getMultiBarcodeCode() != null && !orderLine.getMultiBarcodeCode().isEmpty()){
            multiBarcode.setText(orderLine.getMultiBarcodeCode());
            multiBarcode.setVisibility(View.VISIBLE);
        }else{
            multiBarcode.setVisibility(View.GONE);
        }

        // A complete line, e.g. qty 3 and operQty 3, gets the success_text background, a white
        // shadow and the goods_delivery_title_bg count colour. A line at 3 against 2 gets a white
        // background, the shadow colour and goods_del_bg. Both branches set all three, because
        // recycled rows carry over the previous colours.
        if (orderLine.getQty() == orderLine.getOperQty()){
            detailSkuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            shadowView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            barcodeOperQty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else{
            detailSkuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            shadowView.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            barcodeOperQty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }
        return convertView;
    }

}
