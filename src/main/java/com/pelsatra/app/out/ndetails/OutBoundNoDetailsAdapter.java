/*
 * Fills one list row per outbound case line with its 1-based index, barcode text, SKU name, total
 * and operated quantities, and an optional multi-barcode line. Rows are recycled, so each bind
 * resets every view, and the row colors show whether the line is fully operated.
 */
package com.pelsatra.app.out.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.List;

public class OutBoundNoDetailsAdapter extends BaseListAdapter<OutCaseLine> {

    public OutBoundNoDetailsAdapter(Context ctx, List<OutCaseLine> dataList) {
        super(ctx, dataList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Inflates the row layout only when there is no recycled view; otherwise the old row's
        // views are overwritten below.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item,parent,false);
        }
        OutCaseLine item = getList().get(position);
        TextView tvSkuIndex = convertView.findViewById(R.id.tv_sku_index);
        TextView tvBarcode = convertView.findViewById(R.id.tv_barcode);
        TextView tvSkuName = convertView.findViewById(R.id.tv_sku_name);
        TextView tvSkuQty = convertView.findViewById(R.id.tv_sku_qty);
        TextView tvSkuOperateQty = convertView.findViewById(R.id.tv_sku_operate_qty);
        TextView tvMultiBarcode = convertView.findViewById(R.id.tv_multi_barcode);
        View viewShadow = convertView.findViewById(R.id.view_shadow);
        LinearLayout llSku = convertView.findViewById(R.id.ll_detail_sku);

        // Position is 0-based, so the first row shows "1", or "#1" when enableUniqueCode is "1".
        tvSkuIndex.setText(String.valueOf(position+1));
        String enableUniqueCode = item.getEnableUniqueCode();
        if(enableUniqueCode!=null&&enableUniqueCode.equals("1")){
            tvSkuIndex.setText("#"+String.valueOf(position+1));
        }
        // With the global barcode flag on, the raw barcode and the display barcode appear on two
        // lines.
        if(Config.isBarcode){
            tvBarcode.setText(item.getBarcode()+"\n"+item.getShowBarcode());
        }else{
            tvBarcode.setText(item.getShowBarcode());
        }
        tvSkuName.setText(item.getSkuName());
        tvSkuQty.setText(String.valueOf(item.getAllQty()));
        tvSkuOperateQty.setText(String.valueOf(item.getAllOperQty()));
        //设置多条码
        if(item.getMultiBarcodeCode()!=null&&!item.getMultiBarcodeCode().isEmpty()){
            tvMultiBarcode.setText(item.getMultiBarcodeCode());
            tvMultiBarcode.setVisibility(View.VISIBLE);
        }else{
            tvMultiBarcode.setVisibility(View.GONE);
        }
        //区别sku的完结状态
        if(item.getQty()==item.getOperQty()){
            llSku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else{
            llSku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }
        return convertView;
    }
}
