/*
 * Shows TsOrderUid records as numbered rows with an EPC and a barcode, inflating a row only when
 * no recycled view is supplied.
 */
package com.pelsatra.app.detection.daytakestock;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class DetectionSkuEpcAdapter extends BaseListAdapter<TsOrderUid>{
    public DetectionSkuEpcAdapter(Context context, List<TsOrderUid> list) {
        super(context, list);
    }

    /**
     * The row number counts from 1, so position 0 shows "1". The three text views are looked up
     * again on each call, and each row reads the record at the same position in the adapter's
     * list.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.detection_item,parent,false);
        }
        final TsOrderUid bean = getList().get(position);
        final TextView num = (TextView) convertView.findViewById(R.id.tv_index);
        final TextView epc = (TextView) convertView.findViewById(R.id.tv_tag);
        final TextView sku = (TextView) convertView.findViewById(R.id.tv_sku);

        num.setText(""+(position+1));

        // Null fields clear the text, so a recycled row never shows the previous item's
        // EPC or barcode.
        if(bean.getEpc()!=null){
            epc.setText(bean.getEpc());
        }else{
            epc.setText("");
        }
        if(bean.getBarcode()!=null){
            sku.setText(bean.getBarcode());
        }else{
            sku.setText("");
        }

        return convertView;
    }
}
