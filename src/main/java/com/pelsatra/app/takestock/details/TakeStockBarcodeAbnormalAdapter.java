/*
 * Renders each error-barcode result as a list row that shows its barcode and a status label. The
 * label is chosen from the result's SKU id and unique-code flag, and a recycled row view is reused
 * when the list supplies one.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.ErrorBarCodeResponse;

import java.util.List;

public class TakeStockBarcodeAbnormalAdapter extends BaseListAdapter<ErrorBarCodeResponse.ResultListBean> {

    public TakeStockBarcodeAbnormalAdapter(Context context, List<ErrorBarCodeResponse.ResultListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when there is no recycled view. Otherwise an earlier row
        // is rebound, so each branch below must set the status text, even the empty one, or text
        // from that earlier row would stay.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.takestock_barcode_abnormal_item, parent, false);
        }

        ErrorBarCodeResponse.ResultListBean listBean = list.get(position);
        TextView barcode = (TextView) convertView.findViewById(R.id.take_stcok_abnormal_barcode);
        TextView texttype = (TextView) convertView.findViewById(R.id.take_stcok_abnormal_data);

        barcode.setText(listBean.getBarcode());
        // A row with a barcode but no SKU and no unique-code flag shows no status text.
        if (listBean.getSkuId() == null) {
            // A missing SKU id takes priority, so such a row reads as a nonexistent barcode even
            // when its unique-code flag is set.
            texttype.setText(mContext.getString(R.string.default_bracode_not_exist));
        } else if (listBean.isEnableUniqueCode()) {
            texttype.setText(R.string.take_stock_details_rfid_product);
        } else {
            texttype.setText("");
        }
        return convertView;
    }
}
