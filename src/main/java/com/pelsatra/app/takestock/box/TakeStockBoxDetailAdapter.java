/*
 * Fills each list row with a TsCase's name and its counted-versus-expected quantity, reusing a
 * recycled row view when one is passed in.
 */
package com.pelsatra.app.takestock.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsCase;

import java.util.List;

public class TakeStockBoxDetailAdapter extends BaseListAdapter<TsCase> {
    public TakeStockBoxDetailAdapter(Context context, List<TsCase> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A null view means no row is available for reuse, so a new one is inflated. Otherwise the
        // text views of the existing row are overwritten.
        if (view == null) {
           view = mInflater.inflate(R.layout.take_stock_box_detail_item,null);
        }
        TextView boxNum = (TextView) view.findViewById(R.id.take_stock_box_detail_item_name);
        TextView boxScanNum = (TextView) view.findViewById(R.id.take_stock_box_detail_item_num);
        TsCase tsCase = list.get(position);
        boxNum.setText(tsCase.getCaseName());
        // operQty comes before qty with no spaces, so 3 and 10 show as "3/10".
        boxScanNum.setText(tsCase.getOperQty() +"/"+ tsCase.getQty());
        return view;
    }
}
