/*
 * Renders each scanned tag record as one list row whose text color shows its check state. A record
 * is a map of string fields keyed "epc", "sku", "puOrderCode", "channelName", "providerCode" and
 * "status". The numeric "status" picks the branch: 0 shows only the EPC in black, 1 shows every
 * field in gray, and 2 shows only the EPC in red.
 */
package com.pelsatra.app.detection;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.utils.TextUtil;

import java.util.List;
import java.util.Map;

public class DetectionCodeAdapter extends BaseListAdapter<Map<String, String>> {

    public DetectionCodeAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when the list passes one, so inflation happens only for new
        // rows.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.detection_code_item, parent, false);
        }
        Map<String, String> map = getList().get(position);
        TextView tvEpc = (TextView) convertView.findViewById(R.id.tv_epc);
        TextView tvSku = (TextView) convertView.findViewById(R.id.tv_sku);
        TextView tvPuOrderCode = (TextView) convertView.findViewById(R.id.tv_pu_order_code);

        TextView tvChannelName = (TextView) convertView
                .findViewById(R.id.tv_channel_name);
        TextView tvProviderCode = (TextView) convertView.findViewById(R.id.tv_provider_code);
        // Every record must carry a "status" string that parses as an integer, or parseInt throws;
        // a value other than 0, 1 or 2 leaves all five views as they were.
        switch (Integer.parseInt(map.get("status"))) {

            // Status 0 is an EPC that has been read but not yet looked up; the other fields are
            // blanked because a recycled row may still show an earlier record.
            case 0:
                tvEpc.setText(map.get("epc"));
                tvEpc.setTextColor(Color.BLACK);

                tvSku.setText("");
                tvSku.setTextColor(Color.BLACK);

                tvPuOrderCode.setText("");
                tvPuOrderCode.setTextColor(Color.BLACK);

                tvChannelName.setText("");
                tvChannelName.setTextColor(Color.BLACK);

                tvProviderCode.setText("");
                tvProviderCode.setTextColor(Color.BLACK);

                break;
            case 1:
                tvEpc.setText(map.get("epc"));
                tvEpc.setTextColor(Color.GRAY);

                tvSku.setText(map.get("sku"));
                tvSku.setTextColor(Color.GRAY);

                // String concatenation turns a missing value into the text "null" rather than
                // passing null to setText.
                tvPuOrderCode.setText(map.get("puOrderCode") + "");
                tvPuOrderCode.setTextColor(Color.GRAY);

                tvChannelName.setText(map.get("channelName") + "");
                tvChannelName.setTextColor(Color.GRAY);

                // An empty provider code is shown as blank but still gray, so the whole row keeps
                // one color.
                if (!TextUtil.isStrEmpty(map.get("providerCode"))) {
                    tvProviderCode.setText(map.get("providerCode") + "");
                    tvProviderCode.setTextColor(Color.GRAY);
                } else {
                    tvProviderCode.setText("");
                    tvProviderCode.setTextColor(Color.GRAY);
                }

                break;
            // Status 2 is an EPC whose lookup failed or did not match; only the EPC is shown, in
            // red.
            case 2:
                tvEpc.setText(map.get("epc"));
                tvEpc.setTextColor(Color.RED);

                tvSku.setText("");
                tvSku.setTextColor(Color.RED);

                tvPuOrderCode.setText("");
                tvPuOrderCode.setTextColor(Color.RED);

                tvChannelName.setText("");
                tvChannelName.setTextColor(Color.RED);

                tvProviderCode.setText("");
                tvProviderCode.setTextColor(Color.RED);

                break;
            default:
                break;
        }
        return convertView;
    }
}
