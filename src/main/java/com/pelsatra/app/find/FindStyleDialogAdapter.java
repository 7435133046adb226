/*
 * Shows each SKU record of a style as one list row that holds only its product code.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;

import java.util.List;

public class FindStyleDialogAdapter extends BaseListAdapter<SkuTagListResponse.DataBean> {

    public FindStyleDialogAdapter(Context context,
                                  List<SkuTagListResponse.DataBean> mlist) {
        super(context, mlist);
    }

    @Override
    public View bindView(int position, View item, ViewGroup parent) {
        // A view passed in by the list is reused, so the layout is inflated only for new rows.
        if (item == null) {
            item = mInflater.inflate(R.layout.find_style_dialog_item, parent, false);
        }

        SkuTagListResponse.DataBean _item = list.get(position);

        TextView tv_code = item.findViewById(R.id.find_style_dialog_item_code);

        tv_code.setText(_item.getProductCode());

        return item;
    }

}
