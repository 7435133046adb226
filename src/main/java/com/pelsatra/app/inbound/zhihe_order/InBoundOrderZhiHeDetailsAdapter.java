/*
 * Fills each list row with one inbound order line: its 1-based position, barcode, planned and
 * operated quantities, and whether unique-code tracking is on, shown as a localized yes or no.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

public class InBoundOrderZhiHeDetailsAdapter extends BaseListAdapter<InOrderLine> {

    public InBoundOrderZhiHeDetailsAdapter(Context context, List<InOrderLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only a new row is inflated, and it is inflated
        // without a parent.
        if (view == null) {
            view = mInflater.inflate(R.layout.in_bound_order_zhihe_details_item, null);
        }
        InOrderLine line = getList().get(i);
        final TextView skuNumTextView = (TextView) view.findViewById(R.id.tv_sku_index);
        TextView skuTextView = (TextView) view.findViewById(R.id.tv_barcode);
        TextView skuNameTextView = (TextView) view.findViewById(R.id.tv_sku_name);
        TextView skuQtyTextView = (TextView) view.findViewById(R.id.tv_sku_qty);

        TextView valueSkuRfid = (TextView) view.findViewById(R.id.tv_sku_rfid);
        TextView valueSkuOperateQty = (TextView) view.findViewById(R.id.tv_sku_operate_qty);

        LinearLayout detailSkuLayout = (LinearLayout) view.findViewById(R.id.ll_detail_sku);

        valueSkuRfid.setVisibility(View.VISIBLE);
        skuNumTextView.setText(String.valueOf(i + 1));

        // Lines with enableUniqueCode "1" get a # before their number, so row 0 reads "#1" instead
        // of "1"; the text is rewritten on every bind, so a recycled row never keeps a stale #.
        if (line.getEnableUniqueCode() != null && line.getEnableUniqueCode().equals("1")) {
            skuNumTextView.setText("#" + String.valueOf(i + 1));
        }

        skuTextView.setText(line.getBarcode());

        skuQtyTextView.setText(String.valueOf(line.getQty()));
        valueSkuOperateQty.setText(String.valueOf(line.getOperQty()));

        // Because the comparison starts from the constant, a null code falls to the no branch.
        if ("1".equals(line.getEnableUniqueCode())) {
            valueSkuRfid.setText(mContext.getString(R.string.yes));
        } else {
            valueSkuRfid.setText(mContext.getString(R.string.no));
        }
        return view;
    }
}
