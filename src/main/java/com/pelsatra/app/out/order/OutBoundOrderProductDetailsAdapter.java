/*
 * Adapts a list of OutOrderProduct rows for a list view. bindView reuses or inflates a row from
 * out_bound_order_details_item and fills its index, product code and operated quantity.
 */
package com.pelsatra.app.out.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutOrderProduct;

import java.util.List;

public class OutBoundOrderProductDetailsAdapter extends BaseListAdapter<OutOrderProduct> {

    public OutBoundOrderProductDetailsAdapter(Context context, List<OutOrderProduct> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView triggers inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.out_bound_order_details_item, parent, false);
        }
        OutOrderProduct outOrderProduct = getList().get(position);
        TextView tvSkuIndex = convertView.findViewById(R.id.tv_sku_index);
        TextView tvBarcode = convertView.findViewById(R.id.tv_barcode);
        TextView tvSkuName = convertView.findViewById(R.id.tv_sku_name);
        TextView tvSkuQty = convertView.findViewById(R.id.tv_sku_qty);
        TextView tvSkuOperateQty = convertView.findViewById(R.id.tv_sku_operate_qty);
        TextView tvMultiBarcode = convertView.findViewById(R.id.tv_multi_barcode);
        View viewShadow = convertView.findViewById(R.id.view_shadow);
        LinearLayout llDetailSku = convertView.findViewById(R.id.ll_detail_sku);

        // Rows are numbered from one: position 0 shows 1 and position 4 shows 5.
        tvSkuIndex.setText(String.valueOf(position + 1));
        tvBarcode.setText(outOrderProduct.getProductCode());
        tvSkuOperateQty.setText(String.valueOf(outOrderProduct.getOperQty()));
        // The quantity view is hidden on each bind, so a recycled row never shows it.
        tvSkuQty.setVisibility(View.GONE);
        return convertView;
    }
}
