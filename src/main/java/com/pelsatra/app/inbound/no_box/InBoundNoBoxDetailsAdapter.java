/*
 * Renders one list row per inbound order line. bindView reuses or inflates the row layout and
 * looks up its views through a ViewHolder. It fills in the index, barcode, name, quantity and
 * operated quantity, and colors the row as completed when the two quantities compare equal.
 */
package com.pelsatra.app.inbound.no_box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

/**
 * 入库订单sku列表适配器
 *
 */
public class InBoundNoBoxDetailsAdapter extends BaseListAdapter<InOrderLine> {
    public InBoundNoBoxDetailsAdapter(Context context, List<InOrderLine> dataList) {
        super(context, dataList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item, parent, false);
        }
        // A new ViewHolder is built for every bind, so findViewById runs each time even when
        // convertView is reused.
        ViewHolder viewHolder = new ViewHolder(convertView);

        InOrderLine code = getList().get(position);
        // The index shown is one-based; lines whose enableUniqueCode is "1" get a leading '#', so
        // position 2 shows "#3" instead of "3".
        viewHolder.tvSkuIndex.setText(String.valueOf(position + 1));
        if (code.getEnableUniqueCode() != null && code.getEnableUniqueCode().equals("1")) {
            viewHolder.tvSkuIndex.setText("#" + String.valueOf(position + 1));
        }

        viewHolder.tvBarcode.setText(code.getBarcode());
        viewHolder.tvSkuName.setText(code.getSkuName());
        viewHolder.tvSkuQty.setText(String.valueOf(code.getQty()));
        viewHolder.tvSkuOperateQty.setText(String.valueOf(code.getOperQty()));

        // A line whose qty and operQty compare equal gets the success background, a white shadow
        // and the title color for its count. Any other line, such as qty 5 with operQty 3, gets
        // white, the shadow color and the other text color. Both branches set all three colors
        // because reused rows keep the colors of their previous line.
        if (code.getQty() == code.getOperQty()) {
            viewHolder.llDetailSku.setBackgroundColor(mContext.getResources().getColor(R.color.success_text));
            viewHolder.viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            viewHolder.llDetailSku.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.viewShadow.setBackgroundColor(mContext.getResources().getColor(R.color.shadow));
            viewHolder.tvSkuOperateQty.setTextColor(mContext.getResources().getColor(R.color.goods_del_bg));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSkuIndex;

        TextView tvBarcode;

        TextView tvSkuName;

        TextView tvSkuQty;

        TextView tvSkuOperateQty;

        View viewShadow;

        LinearLayout llDetailSku;

        public ViewHolder(View view) {
            // Each id must exist in the row layout, or the field stays null and bindView fails
            // when it sets that view.
            tvSkuIndex = (TextView) view.findViewById(R.id.tv_sku_index);
            tvBarcode = (TextView) view.findViewById(R.id.tv_barcode);
            tvSkuName = (TextView) view.findViewById(R.id.tv_sku_name);
            tvSkuQty = (TextView) view.findViewById(R.id.tv_sku_qty);
            tvSkuOperateQty = (TextView) view.findViewById(R.id.tv_sku_operate_qty);
            viewShadow = view.findViewById(R.id.view_shadow);
            llDetailSku = (LinearLayout) view.findViewById(R.id.ll_detail_sku);
        }
    }
}
