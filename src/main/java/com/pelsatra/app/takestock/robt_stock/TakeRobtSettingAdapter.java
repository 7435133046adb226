/*
 * Adapter for the settings list of strings: bindView inflates take_robt_setting_item when it
 * receives no recycled view, and otherwise returns the recycled view as it is.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelsatra.app.R;

import java.util.List;

public class TakeRobtSettingAdapter extends BaseListAdapter<String> {
    public TakeRobtSettingAdapter(Context context, List<String> objs) {
        super(context, objs);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_robt_setting_item, null);

        }
        return convertView;
    }
}
