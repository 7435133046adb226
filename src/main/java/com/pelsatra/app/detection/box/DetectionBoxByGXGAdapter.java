/*
 * Fills list rows for DetectionBoxByGXGData items. Each row shows a one-based line number, the
 * SKU, and the operated quantity over the total quantity, coloured by whether the two are equal.
 */
package com.pelsatra.app.detection.box;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DetectionBoxByGXGRequest.DetectionBoxByGXGData;

import java.util.List;

public class DetectionBoxByGXGAdapter extends BaseListAdapter<DetectionBoxByGXGData> {
    private Activity context;

    public DetectionBoxByGXGAdapter(Activity context, List<DetectionBoxByGXGData> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given, and a new row is inflated only when none is passed
        // in.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.detection_box_by_gxg_item, parent,false);
        }
        DetectionBoxByGXGData data = this.getList().get(position);
        TextView textLine = (TextView)convertView.findViewById(R.id.box_by_gxg_line);
        TextView textSKU = (TextView)convertView.findViewById(R.id.box_by_gxg_sku);
        TextView textNum = (TextView)convertView.findViewById(R.id.box_by_gxg_num);
        // Position 0 shows "1".
        textLine.setText(String.valueOf(position + 1));
        textSKU.setText(data.getSku());
        textNum.setText(data.getOperQty() + " / " + data.getQty());
        // Both branches set the colour, because a recycled row would otherwise keep its previous
        // colour. For example, "5 / 5" is light blue and "3 / 5" is red.
        if (data.getQty() == data.getOperQty()) textNum.setTextColor(context.getResources().getColor(R.color.light_blue));
        else textNum.setTextColor(context.getResources().getColor(R.color.red));
        return convertView;
    }
}
