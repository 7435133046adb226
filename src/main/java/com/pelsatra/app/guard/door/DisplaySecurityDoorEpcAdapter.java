/*
 * Fills each row of a door's alarm list with a 1-based row number and the alarm's EPC, inflating a
 * row layout only when no recycled view is passed in.
 */
package com.pelsatra.app.guard.door;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplaySecurityDoorEpcResponse;

import java.util.List;

public class DisplaySecurityDoorEpcAdapter  extends BaseListAdapter<DisplaySecurityDoorEpcResponse.DataBean> {

    public DisplaySecurityDoorEpcAdapter(Context context, List<DisplaySecurityDoorEpcResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.mInflater.inflate(R.layout.display_security_door_epc_item, parent, false);

        DisplaySecurityDoorEpcResponse.DataBean b = getList().get(position);

        TextView display_security_door_epc_item_line = (TextView) convertView.findViewById(R.id.display_security_door_epc_item_line);
        TextView display_security_door_epc_item_epc = (TextView) convertView.findViewById(R.id.display_security_door_epc_item_epc);

        // position counts from 0, so the first row shows 1; String.valueOf makes text, since
        // setText with a bare int would look up a string resource.
        display_security_door_epc_item_line.setText(String.valueOf(position+1));
        // A null EPC shows as the text null.
        display_security_door_epc_item_epc.setText(String.valueOf(b.getEpc()));
        return convertView;
    }
}
