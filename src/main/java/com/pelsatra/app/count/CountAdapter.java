/*
 * Binds each count record to a swipeable row. The visible part shows the code, quantity, status
 * and creation time, and a hidden panel holds audit and delete buttons. Both buttons pass the
 * row's record to the one AuditDelListener, so the owning screen decides what audit and delete do.
 */
package com.pelsatra.app.count;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.customize.xlist.SwipeItemLayout;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CountResponse;

import java.util.List;

public class CountAdapter extends BaseListAdapter<CountResponse.DataBean> {
    /**
     * Overwritten on every bindView call, so these hold only the row bound last.
     */
    private View itemView;
    private View actionView;
    /**
     * Must be set before any audit or delete button is tapped, because the click handlers call it
     * without a null check.
     */
    private AuditDelListener auditDelListener;

    public CountAdapter(Context mContext, List<CountResponse.DataBean> list) {
        super(mContext, list);
    }

    /**
     * A new content view and action view are inflated on each call without using convertView. Both
     * are wrapped in a SwipeItemLayout so the action panel sits behind the row.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        itemView = mInflater.inflate(R.layout.count_item, parent, false);
        TextView itemOdd = (TextView) itemView.findViewById(R.id.count_item_odd);
        TextView itemNum = (TextView) itemView.findViewById(R.id.count_item_num);
        TextView itemState = (TextView) itemView.findViewById(R.id.count_item_style);
        TextView itemCreateTime = (TextView) itemView.findViewById(R.id.count_item_create_time);

        actionView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView order_audit = (TextView) actionView.findViewById(R.id.order_audit);
        TextView order_del = (TextView) actionView.findViewById(R.id.order_del);
        order_audit.setText("审核");

        // Final so each click handler reports this row's record even after later binds overwrite
        // the fields.
        final CountResponse.DataBean dataBean = list.get(position);
        itemOdd.setText(dataBean.getCode());
        itemNum.setText(dataBean.getOperateQty());
        String stateText = "";
        // Only NEW, PROCESSING and FINISHED set a label and colour; any other value leaves the
        // label empty. For example, PROCESSING with an upload count of 3 shows 已上传(3). A null
        // status throws NullPointerException, as Java's string switch requires.
        switch (dataBean.getStatus()) {
            case "NEW":
                stateText = "新单";
                itemState.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                break;
            case "PROCESSING":
                stateText = "已上传";
                itemState.setTextColor(mContext.getResources().getColor(R.color.light_blue));
                stateText += "(" + dataBean.getUploadNum() + ")";
                break;
            case "FINISHED":
                stateText = "完成";
                itemState.setTextColor(mContext.getResources().getColor(R.color.corner_color));
                break;
        }
        itemState.setText(stateText);
        itemCreateTime.setText(dataBean.getCreated());

        order_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                auditDelListener.audit(dataBean);
            }
        });
        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                auditDelListener.delete(dataBean);
            }
        });
        return new SwipeItemLayout(itemView, actionView, null, null);
    }

    public void setAuditDelListener(AuditDelListener listener) {
        this.auditDelListener = listener;
    }

    public interface AuditDelListener {
        void audit(CountResponse.DataBean dataBean);

        void delete(CountResponse.DataBean dataBean);
    }
}
