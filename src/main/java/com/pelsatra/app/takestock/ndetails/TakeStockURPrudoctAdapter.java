/*
 * Builds list rows for product data, each showing a DataBean's product code and its operate
 * quantity. A recycled row view is reused when given; otherwise take_stock_ur_data_item is
 * inflated against the parent without being attached.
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

public class TakeStockURPrudoctAdapter extends BaseListAdapter<TakeStockURPrudoctResponse.DataBean> {
    public TakeStockURPrudoctAdapter(Context context, List<TakeStockURPrudoctResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            view= mInflater.inflate(R.layout.take_stock_ur_data_item,viewGroup,false);
        }
        TextView itemName = (TextView) view.findViewById(R.id.take_stock_ur_sku_itemName);
        TextView itemColor= (TextView) view.findViewById(R.id.take_stock_ur_sku_itemColor);
        TextView itemNumber= (TextView) view.findViewById(R.id.take_stock_ur_sku_itemNumber);

        TakeStockURPrudoctResponse.DataBean dataBean = list.get(i);
        itemName.setText(dataBean.getProductCode());
        // Adding an empty string passes text; setText with a bare int would be read as a string
        // resource id.
        itemNumber.setText(""+dataBean.getOperateQty());
        return view;
    }
}
