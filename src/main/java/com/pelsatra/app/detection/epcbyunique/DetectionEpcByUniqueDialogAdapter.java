/*
 * Fills each row of the EPC dialog from an EpcByUniqueBean, showing its unique value and, after a
 * label, its EPC.
 */
package com.pelsatra.app.detection.epcbyunique;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.detection.bracodebyepc.PrudoctByBarcodeBean;

import java.util.List;

/**
 * 条码下的 EPC 与唯一码对应列表(弹窗)
 */
public class DetectionEpcByUniqueDialogAdapter extends BaseListAdapter<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> {

    public DetectionEpcByUniqueDialogAdapter(Context context, List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Reuses the expandable list's child row layout: unique goes into the sku view and the
            // labelled EPC into the epc view.
            view = mInflater.inflate(R.layout.detection_prudoct_list_child_item, parent, false);
        }
        PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean item = getList().get(position);
        TextView unique = (TextView) view.findViewById(R.id.deteciton_prudoct_child_sku);
        TextView epc = (TextView) view.findViewById(R.id.deteciton_prudoct_child_epc);
        // For abnormal entries unique equals the EPC, so the same value appears twice.
        unique.setText(item.getUnique());
        epc.setText(mContext.getString(R.string.deteciton_prudoct_barcode_label) + item.getEpc());
        return view;
    }
}
