/*
 * Fills one row per DiffListResponse with its code, old line and read line, and gives entries
 * flagged as errors an orange-red background.
 */
package com.pelsatra.app.display.display_audit;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;

import java.util.List;

public class DisplyaAduitDetailReadDiffAdapter extends BaseListAdapter<DiffListResponse> {

    public DisplyaAduitDetailReadDiffAdapter(Context context, List<DiffListResponse> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in, but the view lookups below
        // run on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.displya_aduit_detail_read_diff_item, parent, false);
        }

        TextView displyaAduitDetailReadDiffItemCode = (TextView) convertView.findViewById(R.id.displya_aduit_detail_read_diff_item_code);
        LinearLayout displyaAduitDetailReadDiffItemBg = (LinearLayout) convertView.findViewById(R.id.displya_aduit_detail_read_diff_item_bg);
        TextView displyaAduitDetailReadDiffItemOld = (TextView) convertView.findViewById(R.id.displya_aduit_detail_read_diff_item_old);
        TextView displyaAduitDetailReadDiffItemNow = (TextView) convertView.findViewById(R.id.displya_aduit_detail_read_diff_item_now);

        DiffListResponse response = list.get(position);

        // The code is shown one-based, so a code of 0 displays as 1. Adding the empty string turns
        // the number into text, so setText gets a string and not a resource id.
        displyaAduitDetailReadDiffItemCode.setText((response.getCode() + 1) + "");
        displyaAduitDetailReadDiffItemOld.setText(response.getOldLine());
        displyaAduitDetailReadDiffItemNow.setText(response.getReadLine());

        // Both branches set the background, so a recycled row that showed an error entry does not
        // keep its orange-red.
        if (response.isError()) {
            displyaAduitDetailReadDiffItemBg.setBackgroundResource(R.color.lx_OrangeRed);
        } else {
            displyaAduitDetailReadDiffItemBg.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}
