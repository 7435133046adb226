/*
 * List adapter that shows the EPC of each TakeStockTaskEpcResponse.DataBean in one row and
 * highlights rows whose click flag is set.
 */
package com.pelsatra.app.takestock.ndetails;

import android.recycler.BaseListAdapter;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockTaskEpcResponse;

import java.util.List;

/**
 * RFID盘点--->盘点列表
 */
public class TakeStockSkuEpcDialogAdapter extends BaseListAdapter<TakeStockTaskEpcResponse.DataBean> {

    public TakeStockSkuEpcDialogAdapter(FragmentActivity mContext, List<TakeStockTaskEpcResponse.DataBean> mData) {
        super(mContext, mData);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            // A row is inflated only when there is no recycled view; otherwise the passed-in view
            // is filled again.
            view = mInflater.inflate(R.layout.takestock_epc_abnormal_item,viewGroup,false);
        }

        TakeStockTaskEpcResponse.DataBean dataBean = list.get(i);
        TextView take_stcok_epc = (TextView) view.findViewById(R.id.take_stcok_abnormal_epc);
        take_stcok_epc.setText(dataBean.getEpc());
        // Both branches set a background, so a recycled row never keeps the highlight of an
        // earlier item. The flag is read on every bind, so a changed flag shows once the row is
        // drawn again.
        if(dataBean.isClick() == true){
            take_stcok_epc.setBackgroundResource(R.color.goods_delivery_title_bg);
        }else {
            take_stcok_epc.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
