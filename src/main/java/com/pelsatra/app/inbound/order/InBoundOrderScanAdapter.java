/*
 * Feeds a list of inbound order uid rows into list items, each showing the row's barcode, its
 * target quantity (getQty) and its operated quantity (getOperQty). BaseListAdapter holds the list
 * and the inflater, and bindView fills one item per position.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.vo.InOrderUidVo;

import java.util.List;

public class InBoundOrderScanAdapter extends BaseListAdapter<InOrderUidVo> {

    InBoundBusiness inBoundBusiness;

    public InBoundOrderScanAdapter(Context context, List<InOrderUidVo> list, InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    /**
     * A recycled view is reused and the item layout is inflated only when none is passed in; the
     * three text views are looked up again on every call because no holder is cached, and both
     * counts are shown through String.valueOf.
     */
    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.out_bound_case_scan_item, viewGroup, false);
        }

        InOrderUidVo inOrderUidVo = getList().get(i);

        TextView skuId = (TextView) view.findViewById(R.id.scan_sku);
        TextView scanTargetNum = (TextView) view.findViewById(R.id.scan_target_num);
        TextView scanScanNum = (TextView) view.findViewById(R.id.scan_scan_num);
        skuId.setText(inOrderUidVo.getBarcode());
        scanTargetNum.setText(String.valueOf(inOrderUidVo.getQty()));
        scanScanNum.setText(String.valueOf(inOrderUidVo.getOperQty()));

        return view;
    }
}
