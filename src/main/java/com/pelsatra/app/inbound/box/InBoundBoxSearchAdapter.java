/*
 * Renders one row for each prebox search result, showing its source order code and case code. Each
 * row also shows whether that case already exists locally: it calls getInCaseByCode on the
 * injected InBoundBusiness. A found case shows the download-over text in the highlight color;
 * otherwise the row shows the download text in black.
 */
package com.pelsatra.app.inbound.box;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.PreboxingResponse;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.persistence.entity.InCase;

import java.util.List;

public class InBoundBoxSearchAdapter extends BaseListAdapter<PreboxingResponse.DataBean> {

    InBoundBusiness inBoundBusiness;

    public InBoundBoxSearchAdapter(Context context, List<PreboxingResponse.DataBean> list, InBoundBusiness inBoundBusiness) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row view is reused, and a new one is inflated only when none is passed in.
        if (view == null) {
            view = mInflater.inflate(R.layout.inbound_search_item, parent, false);
        }
        PreboxingResponse.DataBean dataBean = getList().get(position);
        TextView orderName = (TextView) view.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) view.findViewById(R.id.order_address);
        TextView orderAuditState = (TextView) view.findViewById(R.id.order_audit_state);
        TextView orderCode = (TextView) view.findViewById(R.id.order_from_warehouseCode);
        // The address line is hidden on every row.
        orderAddress.setVisibility(View.GONE);


        // The same text is both displayed and used as the key for the local case lookup.
        String cazeCode = String.valueOf(dataBean.getSourceCazeCode());
        String orderCodeText = mContext.getString(R.string.out_bound_box_text_2) + dataBean.getSourceOrderCode();
        orderCode.setText(String.valueOf(orderCodeText));
        orderName.setText(mContext.getString(R.string.out_bound_box_text_3) + cazeCode);
        InCase inCase = inBoundBusiness.getInCaseByCode(cazeCode);
        // Text and color are set in both branches, so a reused row cannot keep the state of the
        // item it showed before.
        if(inCase!=null){
            orderAuditState.setText(mContext.getString(R.string.download_over));
            orderAuditState.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
        }else {
            orderAuditState.setText(mContext.getString(R.string.download));
            orderAuditState.setTextColor(Color.BLACK);
        }
        return view;
    }

}
