/*
 * Supplies the rows of the location search list, one per DisplayLocationResponse.DataBean, showing
 * its warehouse name and code in the display_search_item layout and hiding the audit-state text.
 */
package com.pelsatra.app.display.display_no_order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayLocationResponse;

import java.util.List;

/**
 * @Description: 无单-货架展示-搜索货架列表适配器
 */
public class DisplayNoOrderAdapter extends BaseListAdapter<DisplayLocationResponse.DataBean> {
    public DisplayNoOrderAdapter(Context context, List<DisplayLocationResponse.DataBean> dataBeans) {
        super(context, dataBeans);
    }

    @Override
    public View bindView(int position, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle, so a new one is inflated; otherwise the
        // passed row is rewritten in place.
        if (view == null) {
            view = mInflater.inflate(R.layout.display_search_item, null);
        }
        TextView mName = (TextView) view.findViewById(R.id.warehouse_name);
        TextView mState = (TextView) view.findViewById(R.id.order_audit_state);
        TextView mCode = (TextView) view.findViewById(R.id.order_warehouseCode);
        DisplayLocationResponse.DataBean mData = list.get(position);
        // Concatenating with "" turns the value into a String for setText; a null value appears as
        // the text "null".
        mName.setText("" + mData.getWarehouseName());
        mCode.setText("" + mData.getCode());
        // Hidden on every bind, so a recycled row never shows a state.
        mState.setVisibility(View.GONE);
        return view;
    }
}
