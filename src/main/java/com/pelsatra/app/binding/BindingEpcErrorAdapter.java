/*
 * Shows a list of strings, one row each, by putting each string into the number text view of a
 * binding_order_item row.
 */
package com.pelsatra.app.binding;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class BindingEpcErrorAdapter extends BaseListAdapter<String> {

    public BindingEpcErrorAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is offered, and attachToRoot stays false
        // because the list attaches the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.binding_order_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.number);
        textView.setText(list.get(position));
        return convertView;
    }
}
