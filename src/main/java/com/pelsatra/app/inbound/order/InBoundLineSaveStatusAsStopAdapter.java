/*
 * Binds list rows that each show a one-based row number and the barcode of one save-status entry.
 * A row view is inflated only when the list offers none to recycle. Both text views are then
 * refilled on every call, so no text from an earlier position stays on a reused row.
 */
package com.pelsatra.app.inbound.order;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InboundOrderCheckLineSaveStatusResponse;

import java.util.List;

public class InBoundLineSaveStatusAsStopAdapter extends
        BaseListAdapter<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> {

    private Activity context;

    public InBoundLineSaveStatusAsStopAdapter(Activity ctx, List<InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz> dataList) {
        super(ctx,dataList);
        this.context = ctx;
    }
    @Override
    public View bindView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_line_save_status_as_stop_item, viewGroup, false);
        }
        InboundOrderCheckLineSaveStatusResponse.InboundOrderCheckLineSaveStatusBiz line = getList().get(position);

        TextView tv_line = convertView.findViewById(R.id.inbound_line_save_status_as_stop_line);
        TextView tv_barcode = convertView.findViewById(R.id.inbound_line_save_status_as_stop_barcode);

        // The row number comes from the position, not from the entry, so position 0 shows "1" and
        // numbering always follows list order.
        tv_line.setText(String.valueOf(position+1));
        tv_barcode.setText(String.valueOf(line.getBarcode()));

        return convertView;

    }

}
