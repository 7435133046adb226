/*
 * Adapts a list of product rows for a check dialog, showing each row's product code and operated
 * quantity. It inflates the row layout only when no recycled view is supplied.
 */
package com.pelsatra.app.takestock.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockURPrudoctResponse;

import java.util.List;

public class TtakeStockURDetailsCheckDialogAdapter extends BaseListAdapter<TakeStockURPrudoctResponse.DataBean>{

    public TtakeStockURDetailsCheckDialogAdapter(Context context, List<TakeStockURPrudoctResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_ur_check_dialog_item, null);
        }
        TextView productCode = convertView.findViewById(R.id.take_stock_ur_check_dialog_item_pro);
        TextView num = convertView.findViewById(R.id.take_stock_ur_check_dialog_item_num);
        TakeStockURPrudoctResponse.DataBean dataBean = list.get(position);
        productCode.setText(dataBean.getProductCode());
        // Concatenating with an empty string turns the quantity into a String, so the text
        // overload of setText is chosen whatever the quantity's numeric type.
        num.setText(""+dataBean.getOperateQty());
        return convertView;
    }
}
