/*
 * Shows one row per replenishment SKU with its barcode, order quantity and operated quantity, both
 * quantities truncated to int. A row turns red when the two truncated quantities are equal and
 * uses the normal text color otherwise.
 */
package com.pelsatra.app.storing.replenishment;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SowingOrderAllBarcodeResponse;

import java.util.List;

public class SowingReplenishmentAdapter extends BaseListAdapter<SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean> {
    public SowingReplenishmentAdapter(Context context, List<SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row view when one is passed in and inflates a new row only when
        // there is none. The row is inflated without a parent.
        if (view == null) {
            view = mInflater.inflate(R.layout.sowing_replenishment_item, null);
        }
        TextView sku = view.findViewById(R.id.sowing_artificial_epc_item_sku);
        TextView qty = view.findViewById(R.id.sowing_artificial_epc_item_qty);
        TextView operQty = view.findViewById(R.id.sowing_artificial_epc_item_operQty);
        SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean bean= list.get(i);
        sku.setText(bean.getBarcode());
        // Casting to int drops any fraction, so an order quantity of 2.7 is shown as 2.
        // Concatenating with an empty string passes a String, so setText does not read the number
        // as a resource id.
        qty.setText(""+ (int)bean.getOrderQty());
        operQty.setText(""+((int)bean.getOperateQty()));
        // Both branches set all three colors because a recycled row keeps the color of whatever
        // row it showed before. For example, order 5 and operated 5 gives red, while 5 and 3 gives
        // the normal color.
        if ((int) bean.getOrderQty() == (int) bean.getOperateQty()){
            sku.setTextColor(mContext.getResources().getColor(R.color.red));
            qty.setTextColor(mContext.getResources().getColor(R.color.red));
            operQty.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            sku.setTextColor(mContext.getResources().getColor(R.color.management_text));
            qty.setTextColor(mContext.getResources().getColor(R.color.management_text));
            operQty.setTextColor(mContext.getResources().getColor(R.color.management_text));
        }
        return view;
    }
}
