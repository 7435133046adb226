/*
 * Renders each warehouse as a row holding a 1-based sequence number with a trailing period and the
 * warehouse name, so position 0 shows "1." beside its name.
 */
package com.pelsatra.app.label.out;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.WareHouseResponse;

import java.util.List;

/**
 * 标签出库订单创建 仓库列表适配器
 */

public class LabelOutOrderWarehouseAdapter extends BaseListAdapter<WareHouseResponse.DataBean> {

    public LabelOutOrderWarehouseAdapter(Context context, List<WareHouseResponse.DataBean> data) {
        super(context, data);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // The view argument is replaced by a freshly inflated row on every call, so recycled rows
        // are not reused.
        view = mInflater.inflate(R.layout.out_bound_no_search_item, parent, false);
        WareHouseResponse.DataBean product = list.get(position);
        TextView tvItemName = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tvItemNum = (TextView) view
                .findViewById(R.id.tv_item_num);
        tvItemNum
                .setText(String.valueOf(position + 1) + ".");
        tvItemName.setText(product.getName());
        return view;
    }
}
