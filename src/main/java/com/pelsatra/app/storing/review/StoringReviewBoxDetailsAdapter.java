/*
 * Shows the SKUs in one box, each with its barcode, expected quantity and operated quantity. Rows
 * whose two quantities are equal use the normal text color, and rows that differ are shown in red
 * to flag SKUs that still need scanning.
 */
package com.pelsatra.app.storing.review;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.StoringCazeListResponse;

import java.util.List;

public class StoringReviewBoxDetailsAdapter extends BaseListAdapter<StoringCazeListResponse.CazeListBean.CazeSkuInfosBean> {


    public StoringReviewBoxDetailsAdapter(Context context, List<StoringCazeListResponse.CazeListBean.CazeSkuInfosBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given and inflates a new row only when there is
        // none.
        if (view == null) {
            view = mInflater.inflate(R.layout.storing_review_box_details_item, null);
        }
        TextView barcode = view.findViewById(R.id.storing_review_box_details_item_sku);
        TextView qty = view.findViewById(R.id.storing_review_box_details_item_qty);
        TextView oper = view.findViewById(R.id.storing_review_box_details_item_operqty);
        StoringCazeListResponse.CazeListBean.CazeSkuInfosBean bean = list.get(i);
        barcode.setText(bean.getBarcode());
        // Both quantities are concatenated into Strings so that setText shows the numbers instead
        // of treating them as resource ids.
        qty.setText(""+bean.getQty());
        oper.setText(""+bean.getOperQty());
        // Every branch resets all three colors so that a recycled row does not keep a previous
        // row's color. For example, an expected quantity of 4 with 4 operated gives the normal
        // color, while 4 with 1 gives red.
        if (bean.getQty() == bean.getOperQty()) {
            barcode.setTextColor(mContext.getResources().getColor(R.color.management_text));
            qty.setTextColor(mContext.getResources().getColor(R.color.management_text));
            oper.setTextColor(mContext.getResources().getColor(R.color.management_text));
        } else {
            barcode.setTextColor(mContext.getResources().getColor(R.color.red));
            qty.setTextColor(mContext.getResources().getColor(R.color.red));
            oper.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        return view;
    }
}
