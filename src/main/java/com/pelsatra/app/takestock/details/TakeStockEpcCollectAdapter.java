/*
 * Lists stored order-uid rows as a 1-based running number and the row's EPC, with the barcode view
 * hidden.
 */
package com.pelsatra.app.takestock.details;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class TakeStockEpcCollectAdapter extends BaseListAdapter<TsOrderUid> {
    public TakeStockEpcCollectAdapter(Context context, List<TsOrderUid> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_epc_collect_item, parent, false);
        }

        TsOrderUid tsOrderUid = getList().get(position);
        TextView num = (TextView) convertView.findViewById(R.id.tv_item_epc_num);
        TextView epc = (TextView) convertView.findViewById(R.id.tv_item_epc);
        TextView barcode = (TextView) convertView.findViewById(R.id.tv_item_epc_barcode);

        // The barcode view is hidden on every bind, so recycled rows stay alike. The number comes
        // from the list position, so position 0 shows 1 and the numbers follow list order, not any
        // id.
        barcode.setVisibility(View.GONE);
        num.setText(String.valueOf(position + 1));
        epc.setText(tsOrderUid.getEpc());
        return convertView;
    }
}
