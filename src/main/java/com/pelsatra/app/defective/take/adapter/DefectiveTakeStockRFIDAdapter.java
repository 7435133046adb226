/*
 * Binds the RFID tag entries of a stock-take order's SKU to list rows, reusing recycled row views.
 * Each row shows the barcode and EPC, and it shows the custom field and the channel only when they
 * have a value.
 */
package com.pelsatra.app.defective.take.adapter;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSkuTagListBackBaen;
import com.pelsatra.app.utils.TextUtil;

import java.util.List;

public class DefectiveTakeStockRFIDAdapter extends BaseListAdapter<TaskQuestionOrderSkuTagListBackBaen.DataBean> {

    public OnClickListener mOnClickListener;

    public DefectiveTakeStockRFIDAdapter(Context context, List<TaskQuestionOrderSkuTagListBackBaen.DataBean> items) {
        super(context, items);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // Inflate only when no recycled view is passed; otherwise the existing row's views are
        // rebound.
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_take_stock_sku_rfid_item, null);
        }
        TaskQuestionOrderSkuTagListBackBaen.DataBean baen = list.get(position);
        TextView skuView = view.findViewById(R.id.take_rfid_sku_tv);
        TextView channelView = view.findViewById(R.id.take_rfid_channel_tv);
        TextView numView = view.findViewById(R.id.take_rfid_num_tv);
        LinearLayout numLayout = view.findViewById(R.id.take_rfid_num_ll);
        TextView epcView = view.findViewById(R.id.take_rfid_epc_tv);
        if (!TextUtil.isStrEmpty(baen.getBarcode())) {
            skuView.setText(String.valueOf(baen.getBarcode()));
        }
        // The custom-field row is shown or hidden on every bind, so a reused view never keeps the
        // visibility left by a previous row.
        if (!TextUtil.isStrEmpty(baen.getProductCustomFieldValue01())) {
            numLayout.setVisibility(View.VISIBLE);
            numView.setText(baen.getProductCustomFieldValue01());
        } else {
            numLayout.setVisibility(View.GONE);
        }
        if (!TextUtil.isStrEmpty(baen.getEpc())) {
            epcView.setText(String.valueOf(baen.getEpc()));
        }
        // For example, a bean with channel name "A" shows "A", and one with an empty name hides
        // the view.
        if (!TextUtil.isStrEmpty(baen.getChannelName())) {
            channelView.setVisibility(View.VISIBLE);
            channelView.setText(String.valueOf(String.valueOf(baen.getChannelName())));
        } else {
            channelView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Host callback that receives a row position together with the list backing the adapter.
     */
    public interface OnClickListener {
        public void del(int position,List<TaskQuestionOrderSkuTagListBackBaen.DataBean> datas);

    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
