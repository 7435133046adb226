/*
 * Lists EPC UID records as numbered rows that show only the EPC text, with the barcode view
 * hidden. Recycled row views are reused and only inflated when none is passed in.
 */
package com.pelsatra.app.takestock.lable;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class TakeStockLableEpcCollectAdapter extends BaseListAdapter<TsOrderUid> {
    public TakeStockLableEpcCollectAdapter(Context context, List<TsOrderUid> listData) {
        super(context, listData);
    }

    @Override
    public View bindView(int position, View view, ViewGroup viewGroup) {
        if(view==null){
            view = mInflater.inflate(R.layout.take_stock_epc_collect_item, viewGroup,false);
        }
        TsOrderUid tsOrderUid = getList().get(position);
        TextView tv_item_epc_num = (TextView) view.findViewById(R.id.tv_item_epc_num);
        TextView tv_item_epc = (TextView) view.findViewById(R.id.tv_item_epc);
        TextView tv_item_epc_barcode = (TextView) view.findViewById(R.id.tv_item_epc_barcode);
        tv_item_epc_barcode.setVisibility(View.GONE);
        // Numbering is 1-based: position 0 shows "1", and position 4 shows "5".
        tv_item_epc_num.setText(String.valueOf(position+1));
        tv_item_epc.setText(tsOrderUid.getEpc());
        return view;
    }
}
