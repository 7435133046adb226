/*
 * Binds the result of checking scanned RFID tags against an order, one row per tag, and marks each
 * tag as normal or abnormal. Rows with an incorrect tag show a message area and a delete action.
 * Tapping delete passes the row position and the adapter's backing list to the registered
 * OnClickListener so the host can remove the entry. Views passed in are reused, so each bind sets
 * the visibility of the channel, icon, message area and delete action again.
 */
package com.pelsatra.app.defective.take.adapter;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderCheckBackBaen;
import com.pelsatra.app.utils.TextUtil;

import java.util.List;

public class OrderCheckRFIDAdapter extends BaseListAdapter<TaskQuestionOrderCheckBackBaen
        .DataBean> {

    /**
     * Must be set before any delete action is tapped, since the click handler calls it without a
     * null check.
     */
    public OnClickListener mOnClickListener;

    public OrderCheckRFIDAdapter(Context context, List<TaskQuestionOrderCheckBackBaen.DataBean> items) {
        super(context, items);
    }

    @Override
    public View bindView(int mPosition, View view, ViewGroup group) {
        // Inflate only when no recycled view is passed; otherwise the existing row is rebound.
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_take_stock_rfid_item, null);
        }
        TaskQuestionOrderCheckBackBaen.DataBean baen = list.get(mPosition);
        TextView skuView = view.findViewById(R.id.take_rfid_sku_tv);
        TextView numView = view.findViewById(R.id.take_rfid_num_tv);
        ImageView numIconView = view.findViewById(R.id.take_rfid_num_iv);
        TextView channelView = view.findViewById(R.id.take_rfid_channel_tv);
        TextView statusView = view.findViewById(R.id.take_rfid_status_tv);
        TextView epcView = view.findViewById(R.id.take_rfid_epc_tv);
        TextView sighView = view.findViewById(R.id.take_rfid_sigh_tv);
        TextView delView = view.findViewById(R.id.take_rfid_del_tv);
        ImageView sighIconView = view.findViewById(R.id.take_rfid_sigh_iv);
        LinearLayout sighLayout = view.findViewById(R.id.take_rfid_sigh_ll);
        LinearLayout delLayout = view.findViewById(R.id.take_rfid_del_ll);
        if (!TextUtil.isStrEmpty(baen.getBarcode())) {
            skuView.setText(String.valueOf(baen.getBarcode()));
        }

        // Channel is hidden when empty and shown otherwise, set on every bind so a reused row does
        // not keep the previous state.
        if (!TextUtil.isStrEmpty(baen.getChannel())) {
            channelView.setVisibility(View.VISIBLE);
            channelView.setText(String.valueOf(baen.getChannel()));
        } else {
            channelView.setVisibility(View.GONE);
        }
        if (!TextUtil.isStrEmpty(baen.getEpc())) {
            epcView.setText(String.valueOf(baen.getEpc()));
        }
        // With an empty custom field the icon is hidden and the text is cleared, so a recycled
        // row does not show a stale value.
        if (!TextUtil.isStrEmpty(baen.getProductCustomFieldValue01())) {
            numIconView.setVisibility(View.VISIBLE);
            numView.setText(String.valueOf(String.valueOf(baen
                    .getProductCustomFieldValue01())));
        } else {
            numIconView.setVisibility(View.GONE);
            numView.setText("");
        }
        // The message text is set only when non-empty; whether its container is visible depends on
        // the tag check below.
        if (!TextUtil.isStrEmpty(baen.getMessage())) {
            sighView.setText(String.valueOf(baen.getMessage()));

        }
        // isCorrectTag alone chooses the styling: correct tags get the normal label and hide both
        // the delete action and the message area, while incorrect tags get the abnormal label and
        // show both.
        if (baen.isCorrectTag()){
                statusView.setText("正常");
                statusView.setTextColor(mContext.getResources().getColor(R.color.FD8B6));
                statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green));
                delView.setVisibility(View.GONE);
            sighLayout.setVisibility(View.GONE);
        }else {
            statusView.setText("异常");
            statusView.setTextColor(mContext.getResources().getColor(R.color.B58980));
            statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_take_pink));
            delView.setVisibility(View.VISIBLE);
            sighLayout.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so on a reused view it reports the position
        // bound now rather than the row the view showed before.
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.del(mPosition,list);
            }
        });
        return view;
    }

    /**
     * Host callback for removing a tag row, given its position and the list it belongs to.
     */
    public interface OnClickListener {
        public void del(int position,List<TaskQuestionOrderCheckBackBaen.DataBean> datas);

    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
