/*
 * Fills the difference list rows from server DataBean entries, one row per entry, showing barcode,
 * tag value and abnormal reason.
 */
package com.pelsatra.app.takestock.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockUrDetailsDifferenceResponse;

import java.util.List;

public class TakeStockURDetailsDifferenceAdapter extends BaseListAdapter<TakeStockUrDetailsDifferenceResponse.DataBean> {

    public TakeStockURDetailsDifferenceAdapter(Context context, List<TakeStockUrDetailsDifferenceResponse.DataBean> mList) {
        super(context, mList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // Rows are reused, since a layout is inflated only when convertView is null; every widget
        // below is set or hidden on each call, so a reused row keeps nothing from its previous
        // entry.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_ur_details_difference_item, null);
        }
        TextView abnormal = (TextView) convertView.findViewById(R.id.take_stock_ur_details_difference_item_abnormal);
        TextView sku = (TextView) convertView.findViewById(R.id.take_stock_ur_details_difference_item_sku);
        TextView epc = (TextView) convertView.findViewById(R.id.take_stock_ur_details_difference_item_epc);
        TakeStockUrDetailsDifferenceResponse.DataBean dataBean = list.get(position);

        // Barcode and tag lines appear with their labels only when the value is non-null; an empty
        // string still shows the label with nothing after it.
        if (dataBean.getBarcode() != null) {
            sku.setVisibility(View.VISIBLE);
            sku.setText("条码:\n" + dataBean.getBarcode());
        } else {
            sku.setVisibility(View.GONE);
        }
        if (dataBean.getTagValue() != null) {
            epc.setVisibility(View.VISIBLE);
            epc.setText("标签:\n" + dataBean.getTagValue());
        } else {
            epc.setVisibility(View.GONE);
        }

        // The task code goes on a second line only when it is neither null nor empty; a null
        // reason description prints as the text "null" through string concatenation.
        if (dataBean.getTakeStockTaskCode() == null || "".equals(dataBean.getTakeStockTaskCode())) {
            abnormal.setText(dataBean.getAbnormalReasonDesc() + "");
        } else {
            abnormal.setText(dataBean.getAbnormalReasonDesc() + "\n" + dataBean.getTakeStockTaskCode());
        }
        return convertView;
    }

}
