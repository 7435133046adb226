/*
 * Fills each row of an order's detail list with the classify value and position code of the entry
 * at that position, and reuses recycled row views when the list supplies them.
 */
package com.pelsatra.app.storing.category;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderDetailsResponse;

import java.util.List;

/**
 * 详情适配器
 */

public class StoringCategoryDetailsAdapter extends BaseListAdapter<CategoryOrderDetailsResponse.DataBean> {

    public StoringCategoryDetailsAdapter(Context context, List<CategoryOrderDetailsResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = mInflater.inflate(R.layout.category_storing_details_item,viewGroup,false);
        }

        TextView orderCode = (TextView) view.findViewById(R.id.category_storing_details_item_code);
        TextView orderValue = (TextView) view.findViewById(R.id.category_storing_details_item_value);

        CategoryOrderDetailsResponse.DataBean bean = list.get(i);

        orderValue.setText(bean.getClassifyValue());
        // The empty-string prefix makes setText receive a String whatever type getPositionCode
        // returns, and a null code is shown as the text null.
        orderCode.setText(""+bean.getPositionCode());

        return view;
    }
}
