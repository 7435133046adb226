/*
 * Adapts a list of TsOrderUid rows to list-item views that show each row's barcode and EPC, with
 * the row background set by its error flag. bindView reuses convertView when one is given and
 * otherwise inflates the item layout.
 */
package com.pelsatra.app.takestock.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

public class TakeStockBoxLineDetailAdapter extends BaseListAdapter<TsOrderUid> {

    public TakeStockBoxLineDetailAdapter(Context context, List<TsOrderUid> list) {
        super(context,list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_box_line_detail_item, null);
        }
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.take_stock_box_line_detail_item_bg);
        TextView bracodeTv = (TextView) convertView.findViewById(R.id.take_stock_box_line_detail_item_bracode);
        TextView epcTv = (TextView) convertView.findViewById(R.id.take_stock_box_line_detail_item_epc);

        TsOrderUid tsOrderUid = list.get(position);
        bracodeTv.setText(tsOrderUid.getBarcode());
        epcTv.setText(tsOrderUid.getEpc());

        //异常项标记为黄色
        if ("1".equals(tsOrderUid.getIsError())) {
            linearLayout.setBackgroundResource(R.color.logo_yellow);
        } else {
            linearLayout.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}
