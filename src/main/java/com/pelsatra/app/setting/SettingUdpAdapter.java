/*
 * Each list row shows one string from the adapter's list in the setting_udp_item_ip TextView. A
 * row is inflated from setting_udp_dialog_item only when no view is offered for reuse, and a
 * reused row just gets new text.
 */
package com.pelsatra.app.setting;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class SettingUdpAdapter extends BaseListAdapter<String> {

    public SettingUdpAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.setting_udp_dialog_item, null);
        }
        TextView setting_udp_item_ip = view
                .findViewById(R.id.setting_udp_item_ip);
        setting_udp_item_ip.setText(list.get(position));
        return view;
    }
}
