/*
 * List adapter for check tasks that shows each task's code, the first ten characters of its
 * modified value and its stock order code. It also shows whether the task has been downloaded yet,
 * by asking local storage through TakeStockBoundBusiness each time a row is bound.
 */
package com.pelsatra.app.takestock.ndetails;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;

import java.util.List;

public class TakeStockURTaskAdapter extends BaseListAdapter<TaskListResponse.DataBean> {
    /**
     * Queried once for every row on each bind to find out whether the task is stored locally.
     */
    TakeStockBoundBusiness takeStockBoundBusiness;
    public TakeStockURTaskAdapter(Context context, List<TaskListResponse.DataBean> items,
                                  TakeStockBoundBusiness mTakeStockBoundBusiness) {
        super(context, items);
        this.takeStockBoundBusiness = mTakeStockBoundBusiness;
    }

    /**
     * Bind view
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.take_stock_ur_task_item,
                    parent, false);
        }
        TaskListResponse.DataBean bean = getList().get(position);

        TextView order_name = (TextView) view.findViewById(R.id.order_name);
        TextView order_address = (TextView) view.findViewById(R.id.order_address);
        TextView order_audit_state = (TextView) view.findViewById(R.id.order_audit_state);
        TextView order_from_warehouseCode = (TextView) view.findViewById(R.id.order_from_warehouseCode);

        order_name.setText(bean.getCode());
        // Only values longer than ten characters are written, cut to their first ten; for example,
        // a 19-character timestamp keeps characters 0 to 9, and a value of ten or fewer is not
        // written.
        if (bean.getModified().length() > 10) {
            order_address.setText(bean.getModified().substring(0, 10));
        }
        // The localized template is filled with the task's stock order code.
        order_from_warehouseCode.setText(I18n.getMessage(mContext.getString(R.string.take_stock_ndetails_ur_stock_code),
                bean.getTakeStockOrderCode()));

        // a locally stored task means it has already been downloaded
        if (takeStockBoundBusiness.getTakeStockByTaskId(bean.getId()) == null) {
            // Black marks a task still to download, and the other color marks one already stored.
            order_audit_state.setText(mContext.getString(R.string.download));
            order_audit_state.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            order_audit_state.setText(mContext.getString(R.string.download_over));
            order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }
        return view;
    }
}
