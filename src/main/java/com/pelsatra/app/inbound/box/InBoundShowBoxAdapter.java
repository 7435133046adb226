/*
 * Shows a list of InCase boxes, one row per box, with the box name, a quantity-and-status line and
 * whether the box is being operated. bindView reuses the recycled row when there is one and fills
 * it from the InCase at that position. status turns the stored status code into a localized label.
 */
package com.pelsatra.app.inbound.box;

import android.app.Activity;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InCase;

import java.util.List;

public class InBoundShowBoxAdapter extends BaseListAdapter<InCase> {
    private Activity context;

    public InBoundShowBoxAdapter(Activity context, List<InCase> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflates against the parent for correct layout params but with attachToRoot false,
            // because the list view attaches the row itself.
            view = mInflater.inflate(R.layout.inbound_box_item, parent, false);
        } else
            view = convertView;
        InCase data = getList().get(position);
        TextView text_name = (TextView) view.findViewById(R.id.name);//箱名称
        text_name.setText(data.getCaseName());

        TextView text_num = (TextView) view.findViewById(R.id.num);//数量和状态
        // The resource format string is filled with the box quantity and the label that status
        // gives for the box's status code.
        text_num.setText(I18n.getMessage(mContext.getString(R.string.inbound_show_box_text_1), data.getQty(), status(data.getStatus())));

        TextView text_operate = (TextView) view.findViewById(R.id.operate);//操作状态

        // Only values 1 and 0 set this text; any other value leaves the text the recycled row had
        // from its previous position.
        if (data.getOperating() == 1) {
            text_operate.setText(mContext.getString(R.string.inbound_order_oper));
        } else if (data.getOperating() == 0) {
            text_operate.setText(mContext.getString(R.string.inbound_order_un_oper));
        }
        return view;
    }

    /**
     * Maps status codes to labels: "0" is not processing, "1" and "4" are both processing, "2" is
     * completed, and any other code is returned unchanged as its own label. A null code throws,
     * because a switch on a String calls hashCode on it.
     */
    public String status(String text) {
        switch (text) {
            case "0":
                text = mContext.getString(R.string.default_order_status_un_prcessing);
                break;
            case "1":
                text = mContext.getString(R.string.default_order_status_processing);
                break;
            case "2":
                text = mContext.getString(R.string.default_order_status_completed);
                break;
            case "4":
                text = mContext.getString(R.string.default_order_status_processing);
                break;
        }
        return text;
    }


}
