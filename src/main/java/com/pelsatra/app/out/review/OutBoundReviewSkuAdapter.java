/*
 * Adapts a list of outbound order lines to rows showing each line's barcode, target quantity and
 * scanned quantity. bindView reuses a recycled row when one is passed and otherwise inflates the
 * item layout, then fills its three text views from the line at that position.
 */
package com.pelsatra.app.out.review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

public class OutBoundReviewSkuAdapter extends BaseListAdapter<OutOrderLine> {

   OutBoundBusiness outBoundBusiness;

    public OutBoundReviewSkuAdapter(Context context, List<OutOrderLine> entityList,OutBoundBusiness outBoundBusiness) {
        super(context, entityList);
        this.outBoundBusiness = outBoundBusiness;
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        // A null view means no recycled row is available, so a new one is inflated without
        // attaching it to the parent.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.out_bound_review_sku_item, viewGroup, false);
        }
        OutOrderLine outOrderLine = getList().get(i);

        // The views are looked up on every bind, since rows keep no holder.
        TextView scanSku = (TextView) itemView.findViewById(R.id.scan_sku);
        TextView scanTargetNum = (TextView) itemView.findViewById(R.id.scan_target_num);
        TextView scanScanNum = (TextView) itemView.findViewById(R.id.scan_scan_num);
        scanSku.setText(outOrderLine.getBarcode());
        scanTargetNum.setText(String.valueOf(outOrderLine.getQty()));
        scanScanNum.setText(String.valueOf(outOrderLine.getOperQty()));

        return itemView;
    }
}
