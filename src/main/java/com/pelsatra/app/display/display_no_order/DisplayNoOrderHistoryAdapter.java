/*
 * Shows rod history entries in the display_no_order_histroy_item layout, each as a fixed label
 * followed by its code and a shortened creation time.
 */
package com.pelsatra.app.display.display_no_order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodHistroyResponse;

import java.util.List;

public class DisplayNoOrderHistoryAdapter extends BaseListAdapter<DisplayRodHistroyResponse.DataBean> {

    private DisplayNoOrderHistoryFrg mDisplayNoOrderHistoryFrg;

    public DisplayNoOrderHistoryAdapter(Context context, List<DisplayRodHistroyResponse.DataBean> dataBeans, DisplayNoOrderHistoryFrg mDisplayNoOrderHistoryFrg) {
        super(context, dataBeans);
        this.mDisplayNoOrderHistoryFrg = mDisplayNoOrderHistoryFrg;
    }

    @Override
    public View bindView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.display_no_order_histroy_item, null);
        }

        TextView mName = (TextView) view.findViewById(R.id.display_no_order_detail_histroy_item_code);
        TextView mTime = (TextView) view.findViewById(R.id.display_no_order_detail_histroy_item_time);
        ImageView mDelete = (ImageView) view.findViewById(R.id.display_no_order_detail_histroy_item_detail);

        DisplayRodHistroyResponse.DataBean mData = list.get(position);

        // The label comes from display_no_order_histroy_detail_text_1 and the code is appended
        // directly after it, with no separator.
        mName.setText(mContext.getString(R.string.display_no_order_histroy_detail_text_1) + mData.getCode());

        // Drops the last four characters of created; e.g. a 23-character value shows its first 19.
        // created must be non-null and at least four characters long, or substring throws.
        mTime.setText(mData.getCreated().substring(0, mData.getCreated().length() - 4));

        return view;
    }
}
