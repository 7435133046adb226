/*
 * Shows a list of strings as rows, one binding_order_item layout per entry, with the entry's text
 * put in the row's number view. The list and the inflater come from BaseListAdapter.
 */
package com.pelsatra.app.binding;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class BingDingOrderAdapter extends BaseListAdapter<String> {

    public BingDingOrderAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, final ViewGroup parent) {

        // A recycled row is reused when one is passed in, and a new row is inflated only when
        // convertView is null. Passing false leaves attaching the row to the parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.binding_order_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.number)).setText(list.get(position));
        return convertView;
    }


}
