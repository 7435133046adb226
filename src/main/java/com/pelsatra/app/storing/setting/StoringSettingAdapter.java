/*
 * Shows one row per reader, with its name, IP and antenna count, for the device settings screen.
 * All rows come from the reader list of the first request in the list, so that first request's
 * reader list sets what each position means. A recycled row view is reused instead of being
 * inflated again.
 */
package com.pelsatra.app.storing.setting;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StroingCreateDeviceRequest;

import java.util.List;

public class StoringSettingAdapter extends BaseListAdapter<StroingCreateDeviceRequest> {


    public StoringSettingAdapter(Context context, List<StroingCreateDeviceRequest> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.storing_setting_device_item, parent, false);
        }
        TextView itemIP = convertView.findViewById(R.id.storing_setting_device_item_ip);
        TextView itemName = convertView.findViewById(R.id.storing_setting_device_item_name);
        TextView itemNum = convertView.findViewById(R.id.storing_setting_device_item_num);
        // position indexes the readers inside list.get(0), not the entries of list itself.
        StroingCreateDeviceRequest.ReaderWithAntennaDto readerWithAntennaDto = list.get(0).getReaderWithAntennaDtos().get(position);
        StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderBiz reader = readerWithAntennaDto.getReader();
        itemName.setText(reader.getName());
        itemIP.setText(reader.getIp());
        // A null or empty antenna list shows 0; otherwise the count shown is the list's size, such
        // as 4 for four antennas.
        if (readerWithAntennaDto.getReaderAntennaList() != null && readerWithAntennaDto.getReaderAntennaList().size() > 0) {
            itemNum.setText(String.valueOf(readerWithAntennaDto.getReaderAntennaList().size()));
        } else {
            itemNum.setText(0 + "");
        }
        return convertView;
    }
}
