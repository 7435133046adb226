/*
 * Binds one inbound-by-category order per list row: the constructor hands the context and order
 * list to BaseListAdapter, and bindView fills the row's code, translated status, warehouse code
 * and normal/total quantity from the entry at the row's position.
 */
package com.pelsatra.app.storing.category;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderResponse;

import java.util.List;

/**
 * 按品类入库单据适配器
 */

public class StoringCategoryAdapter extends BaseListAdapter<CategoryOrderResponse.DataBean> {

    public StoringCategoryAdapter(Context context, List<CategoryOrderResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is, and a new one is inflated only when none is supplied;
        // attachToRoot is false so the list view adds the row itself.
        if (view==null){
            view = mInflater.inflate(R.layout.category_storing_item,viewGroup,false);
        }
        TextView orderName = (TextView) view.findViewById(R.id.category_storing_item_code);
        TextView status = (TextView) view.findViewById(R.id.category_storing_item_staus);
        TextView warehouseName = (TextView) view.findViewById(R.id.category_storing_item_warehouseName);
        TextView qty = (TextView) view.findViewById(R.id.category_storing_item_qty);

        CategoryOrderResponse.DataBean bean = list.get(i);

        orderName.setText("单号:"+bean.getCode());
        status.setText(status(bean.getStatus()));
        warehouseName.setText("仓库:"+bean.getWarehouseCode());
        // Shown as a ratio, e.g. a normal count of 8 and a qty of 10 give (8/10).
        qty.setText("正常数/分拣总数: (" + bean.getNormalQty()+"/"+bean.getQty()+")");

        return view;
    }

    /**
     * Maps the three server status codes to display text; any other code matches no case and
     * returns the empty string.
     */
    private String status(String status){
        String msg = "";
        switch (status) {
            case "NEW":
                msg = "新单";
                break;
            case "PROCESSING":
                msg = "处理中";
                break;
            case "FINISHED":
                msg = "已完成";
                break;
        }
        return msg;
    }
}
