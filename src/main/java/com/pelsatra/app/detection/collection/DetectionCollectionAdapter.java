/*
 * Supplies the rows of the detection collection list: each row inflates the item layout once,
 * reuses it, and shows one text per DetectionLine taken from the list passed to the constructor.
 */
package com.pelsatra.app.detection.collection;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DetectionLine;

import java.util.List;

public class DetectionCollectionAdapter extends BaseListAdapter<DetectionLine> {

    public DetectionCollectionAdapter(Context context, List<DetectionLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.detection_collection_item, parent, false);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.detection_collection_item_epc);

        DetectionLine billLine = list.get(position);

        if (billLine.getEpc()!=null&& !billLine.getEpc().equals("")) {
            tvContent.setText(billLine.getEpc());
        }
        // This check runs after the EPC check, so a non-empty display barcode wins; e.g. EPC
        // "E200" with barcode "6901" shows "6901".
        if (billLine.getShowBarcode()!=null&& !billLine.getShowBarcode().equals("")) {
            tvContent.setText(billLine.getShowBarcode());
        }

        return convertView;
    }
}
