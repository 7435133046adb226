/*
 * Shows a list of strings, one per row, putting each into the tv_item_name text of a
 * find_search_item row.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class FindSearchSkuAdapter extends BaseListAdapter<String> {

    public FindSearchSkuAdapter(Context context, List<String> list) {
        super(context, list);

    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing row is inflated; the text is set in
        // both cases.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_search_item, parent, false);
        }
        String item = getList().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
        name.setText(item);
        return convertView;
    }
}
