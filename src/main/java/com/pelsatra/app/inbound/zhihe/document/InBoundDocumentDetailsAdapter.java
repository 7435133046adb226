/*
 * Builds one list row per InOrderLine, showing its 1-based index, barcode, ordered and operated
 * quantities, and a yes/no unique-code flag. The line comes from the adapter's list by position. A
 * recycled row is reused when the list offers one, and every shown field is set again.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.List;

public class InBoundDocumentDetailsAdapter extends BaseListAdapter<InOrderLine> {
    public InBoundDocumentDetailsAdapter(Context context, List<InOrderLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        View tempview = view;
        // A new row is inflated only when no recycled view is offered; everything below is set for
        // every call, so a reused row keeps no text from its previous line.
        if (tempview == null) {
            tempview = mInflater.inflate(R.layout.in_bound_order_zhihe_details_item, null);
        }
        InOrderLine inOrderLine = getList().get(i);
        TextView tv_sku_index = (TextView) tempview.findViewById(R.id.tv_sku_index);
        TextView tv_barcode = (TextView) tempview.findViewById(R.id.tv_barcode);
        TextView tv_sku_name = (TextView) tempview.findViewById(R.id.tv_sku_name);
        TextView tv_sku_qty = (TextView) tempview.findViewById(R.id.tv_sku_qty);
        TextView tv_sku_rfid = (TextView) tempview.findViewById(R.id.tv_sku_rfid);
        TextView tv_sku_operate_qty = (TextView) tempview.findViewById(R.id.tv_sku_operate_qty);
        tempview.findViewById(R.id.view_shadow);
        LinearLayout ll_detail_sku = (LinearLayout) tempview.findViewById(R.id.ll_detail_sku);
        tv_sku_rfid.setVisibility(View.VISIBLE);
        // Positions are shown 1-based; position 0 shows "1", or "#1" when the line's
        // enableUniqueCode is "1".
        tv_sku_index.setText(String.valueOf(i + 1));
        if (inOrderLine.getEnableUniqueCode() != null) {
            if (inOrderLine.getEnableUniqueCode().equals("1")) {
                tv_sku_index.setText("#" + String.valueOf(i + 1));
            }
        }
        // With Config.isBarcode on, the raw barcode and the display barcode appear on two lines;
        // otherwise only the display barcode is shown.
        if (Config.isBarcode) {
            tv_barcode.setText(inOrderLine.getBarcode() + "\n" + inOrderLine.getShowBarcode());
        } else {
            tv_barcode.setText(inOrderLine.getShowBarcode());
        }
        tv_sku_qty.setText(String.valueOf(inOrderLine.getQty()));
        tv_sku_operate_qty.setText(String.valueOf(inOrderLine.getOperQty()));
        //1 是  其他 否
        if ("1".equals(inOrderLine.getEnableUniqueCode())) {
            tv_sku_rfid.setText(mContext.getString(R.string.yes));
        } else {
            tv_sku_rfid.setText(mContext.getString(R.string.no));
        }

        return tempview;
    }

}
