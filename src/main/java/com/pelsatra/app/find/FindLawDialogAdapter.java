/*
 * Lists barcode choices in a dialog. bindView inflates the row layout only when no recycled view
 * is supplied, then shows the barcode of the DataBean at that position in the row's single text
 * view.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;

import java.util.List;

public class FindLawDialogAdapter extends BaseListAdapter<MutiBracodeFindBracodeResponse.DataBean> {
    public FindLawDialogAdapter(Context mContext, List<MutiBracodeFindBracodeResponse.DataBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_law_dialog_item_layout, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.find_law_dialog_item_tv);

        MutiBracodeFindBracodeResponse.DataBean dataBean = getList().get(position);
        tv.setText(dataBean.getBarcode());
        return convertView;
    }
}
