/*
 * Lists the EPCs under one barcode; each row shows its position, counting from one, and the EPC
 * text.
 */
package com.pelsatra.app.takestock.diff;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByEpcResponse;

import java.util.List;

/**
 * 差异数据 - 条码下的 EPC 列表
 */
public class TakeStockDiffByEpcAdapter extends BaseListAdapter<DiffByEpcResponse.DataBean> {

    public TakeStockDiffByEpcAdapter(Context context, List<DiffByEpcResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_diff_epc_item, parent, false);
        }
        DiffByEpcResponse.DataBean item = getList().get(position);
        TextView indexTv = (TextView) convertView.findViewById(R.id.tv_index);
        TextView epcTv = (TextView) convertView.findViewById(R.id.tv_epc);
        // Position 0 is shown as "1", so the numbering starts at one.
        indexTv.setText(String.valueOf(position + 1));
        epcTv.setText(item.getEpc());
        return convertView;
    }
}
