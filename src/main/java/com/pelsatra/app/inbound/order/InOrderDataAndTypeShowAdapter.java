/*
 * Lists the lines of an inbound order detail as numbered rows showing barcode and progress.
 * Progress is written as operated quantity over required quantity. Rows are recycled, and each
 * bind sets the number, barcode, progress text and its colour.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InBoundNoBoxOrderDetailResponse;
import com.pelsatra.app.inbound.InBoundBusiness;

import java.util.List;

public class InOrderDataAndTypeShowAdapter extends BaseListAdapter<InBoundNoBoxOrderDetailResponse.DataBean> {
    InBoundBusiness inBoundBusiness;


    public InOrderDataAndTypeShowAdapter(Context context,
                                         List<InBoundNoBoxOrderDetailResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is given; the colour is set in both branches below,
        // so a reused row never keeps the previous one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_confirm_item, parent, false);
        }

        InBoundNoBoxOrderDetailResponse.DataBean inOrderShow = getList().get(position);

        TextView line = convertView.findViewById(R.id.inbound_order_confirm_line);
        TextView sku = convertView.findViewById(R.id.inbound_order_confirm_sku);
        TextView qty = convertView.findViewById(R.id.inbound_order_confirm_qty);

        // Numbering is one-based, so position 0 shows as 1.
        line.setText(String.valueOf(position+1));
        sku.setText(inOrderShow.getBarcode());
        qty.setText(inOrderShow.getOperateQty() + "/" + inOrderShow.getQty());

        // A finished line such as 5/5 is drawn black, and a partial one such as 3/5 is drawn red.
        if(inOrderShow.getOperateQty() == inOrderShow.getQty()){
            qty.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            qty.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        return convertView;
    }

}
