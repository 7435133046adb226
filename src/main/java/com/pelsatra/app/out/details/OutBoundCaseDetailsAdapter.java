/*
 * Renders one row per outbound case line in a list. Each bind reuses or inflates the row layout,
 * then fills barcode, name, totals, multi-pack and accessory fields from the line at that
 * position. It then colours the row by whether the line's operated quantity has reached its
 * quantity.
 */
package com.pelsatra.app.out.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.List;

public class OutBoundCaseDetailsAdapter extends BaseListAdapter<OutCaseLine> {

    public OutBoundCaseDetailsAdapter(Context context, List<OutCaseLine> data) {
        super(context, data);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled one is offered. A reused row still carries the
        // previous line's visibility and colours, so every branch below sets them again.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.out_bound_order_details_item_ur, parent, false);
        }
        OutCaseLine data = getList().get(position);
        TextView barcodeTv = (TextView) convertView.findViewById(R.id.tv_barcode); //条码
        TextView skuNameTv = (TextView) convertView.findViewById(R.id.tv_sku_name); //商品名
        TextView skuQtyTv = (TextView) convertView.findViewById(R.id.tv_sku_qty);  //商品总数量
        TextView skuOperateQtyTv = (TextView) convertView.findViewById(R.id.tv_sku_operate_qty); //商品已操作数量
        TextView mutBarcodeTV = (TextView) convertView.findViewById(R.id.tv_multi_barcode); //多条码
        View view_shadow = convertView.findViewById(R.id.view_shadow);  //条目阴影
        LinearLayout detailSkuLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail_sku);
        ImageView is_accessories_ig = (ImageView) convertView.findViewById(R.id.is_accessories_ig);//配品图片显示
        TextView suit_tv = (TextView) convertView.findViewById(R.id.suit_tv);//是否多件装
        TextView accessories_tv = (TextView) convertView.findViewById(R.id.accessories_tv);//配品数
        TextView sharpicons_tv = (TextView) convertView.findViewById(R.id.sharpicons_tv);//配品分类
        barcodeTv.setText(data.getBarcode());
        skuNameTv.setText(data.getSkuName());
        skuQtyTv.setText(String.valueOf(data.getAllQty()));
        suit_tv.setText("多件装: "+data.getSkuSuit());
        // A value of 0 selects the is_accessories image; any other value selects un_accessories.
        if(data.getSkuIsAcc() == 0){
            is_accessories_ig.setImageResource(R.mipmap.is_accessories);
        }else{
            is_accessories_ig.setImageResource(R.mipmap.un_accessories);
        }
        sharpicons_tv.setText("配品类型: "+data.getSkuAccCategory());
        skuOperateQtyTv.setText(String.valueOf(data.getAllOperQty()));

        // Null and empty multi-barcode text both hide the field with GONE, so it takes no space. A
        // reused row that had shown a multi-barcode is hidden again here.
        if (data.getMultiBarcodeCode() != null && !data.getMultiBarcodeCode().isEmpty()) {
            mutBarcodeTV.setText(data.getMultiBarcodeCode());
            mutBarcodeTV.setVisibility(View.VISIBLE);
        } else {
            mutBarcodeTV.setVisibility(View.GONE);
        }
        // Completion is judged on getQty and getOperQty, not on the getAllQty and getAllOperQty
        // values displayed above. For example, 5 and 5 give the success_text background, a white
        // shadow and the goods_delivery_title_bg count colour. 5 and 3 give a white background,
        // the shadow colour and goods_del_bg.
        if(data.getQty() == data.getOperQty()){
            detailSkuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            view_shadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            skuOperateQtyTv.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else{
            detailSkuLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            view_shadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            skuOperateQtyTv.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }
        return convertView;
    }
}
