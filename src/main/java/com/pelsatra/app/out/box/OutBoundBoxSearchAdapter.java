/*
 * Fills each row of a case search list with the case code and the order's source warehouse name,
 * and marks whether that case already has a local outbound order. The lookup goes through the
 * shared outBoundBusiness on OutBoundActivity. It is keyed by the case code and by the warehouse
 * name that LoginHelper derives from the search fragment's activity.
 */
package com.pelsatra.app.out.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.PreBoxingScanWriteResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.List;

public class OutBoundBoxSearchAdapter extends BaseListAdapter<PreBoxingScanWriteResponse> {

    /**
     * Search fragment that supplies the activity for the warehouse-name lookup and the resources
     * for the status colours.
     */
    OutBoundBoxSearchFragment mOutBoundBoxSearchFragment;
    public OutBoundBoxSearchAdapter(Context context,
            List<PreBoxingScanWriteResponse> list,
            OutBoundBoxSearchFragment mOutBoundBoxSearchFragment) {
        super(context, list);
        this.mOutBoundBoxSearchFragment=mOutBoundBoxSearchFragment;
    }
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; attachToRoot is false so the list, not the
        // inflater, adds it to the parent.
        View v = mInflater.inflate(R.layout.out_bound_box_search_item, parent, false);
        PreBoxingScanWriteResponse entity=list.get(position);

        TextView case_code = (TextView) v.findViewById(R.id.case_code);
        TextView orderFromWarehouseName = (TextView) v.findViewById(R.id.from_warehouse_name);
        TextView mCaseDown = (TextView)v.findViewById(R.id.case_down);

        case_code.setText(entity.getCaze().getCode());
        orderFromWarehouseName.setText(entity.getOutboundOrder().getFromWarehouseName());

        // A local order with this case code means the case was already downloaded
        OutOrder mOutOrder=OutBoundActivity.outBoundBusiness.getOutOrderByCode(LoginHelper.getWareHouseName(mOutBoundBoxSearchFragment.getActivity()),entity.getCaze().getCode());

        // Both branches set text and colour, so each row's status reflects only its own case.
        if(mOutOrder != null) {
            mCaseDown.setText(mContext.getString(R.string.download_over));
            mCaseDown.setTextColor(mOutBoundBoxSearchFragment.getResources().getColor(R.color.goods_delivery_title_bg));
        } else {
            mCaseDown.setText(mContext.getString(R.string.download));
            mCaseDown.setTextColor(mOutBoundBoxSearchFragment.getResources().getColor(R.color.black));
        }
        return v;
    };
}
