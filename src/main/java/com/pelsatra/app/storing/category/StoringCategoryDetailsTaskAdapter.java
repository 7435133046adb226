/*
 * Fills each row of a detail task list with the barcode and quantity of the SKU total at that
 * position, and inflates a row layout only when no recycled view is supplied.
 */
package com.pelsatra.app.storing.category;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderDetailsTaskResponse;

import java.util.List;

/**
 * 详情分拣总数适配器
 */

public class StoringCategoryDetailsTaskAdapter extends BaseListAdapter<CategoryOrderDetailsTaskResponse.SkuTotalsBean> {

    public StoringCategoryDetailsTaskAdapter(Context context, List<CategoryOrderDetailsTaskResponse.SkuTotalsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = mInflater.inflate(R.layout.category_storing_details_task_item,viewGroup,false);
        }

        TextView skuName = (TextView) view.findViewById(R.id.category_storing_details_task_sku);
        TextView code = (TextView) view.findViewById(R.id.category_storing_details_task_code);
        TextView name = (TextView) view.findViewById(R.id.category_storing_details_task_name);
        TextView qty = (TextView) view.findViewById(R.id.category_storing_details_task_qty);

        CategoryOrderDetailsTaskResponse.SkuTotalsBean bean = list.get(i);
        skuName.setText(bean.getBarcode());
        // The cast to int drops any fraction toward zero, e.g. 2.7 shows as 2, and the
        // empty-string prefix turns the number into text.
        qty.setText(""+(int)bean.getQty());
        return view;
    }
}
