/*
 * Fills each row of the defective-box check list from one query result. The order code and
 * defective type come from its order part, and the box code, tag value, product code, name, colour
 * and size come from its SKU tag part.
 */
package com.pelsatra.app.defective.box;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DefectiveBoxCheckResponse;

import java.util.List;

public class DefectiveBoxCheckAdapter extends BaseListAdapter<DefectiveBoxCheckResponse.DataBean> {

    public DefectiveBoxCheckAdapter(Context context, List<DefectiveBoxCheckResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already holds the inflated layout, so inflation happens only for new
        // rows. The text views are still looked up on every bind.
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_box_check_item, null);
        }
        TextView orderTxt = view.findViewById(R.id.defective_box_check_order_tv);
        TextView boxTxt = view.findViewById(R.id.defective_box_check_box_tv);
        TextView epcTxt = view.findViewById(R.id.defective_box_check_epc_tv);
        TextView typeTxt = view.findViewById(R.id.defective_box_check_type_tv);
        TextView proCodeTxt = view.findViewById(R.id.defective_box_check_pro_tv);
        TextView proNameTxt = view.findViewById(R.id.defective_box_check_name_tv);
        TextView invertoryColorTxt = view.findViewById(R.id.defective_box_check_color_tv);
        TextView invertorySizeTxt = view.findViewById(R.id.defective_box_check_size_tv);

        // The order and SKU tag parts are read without null checks. The fragment only adds results
        // where both are non-null.
        DefectiveBoxCheckResponse.DataBean dataBean = list.get(i);

        DefectiveBoxCheckResponse.DataBean.OrderBean order = dataBean.getOrder();
        orderTxt.setText(order.getCode());
        typeTxt.setText(order.getDefectiveTypeDescription());

        DefectiveBoxCheckResponse.DataBean.OrderSkuTagBean orderSkuTag = dataBean.getOrderSkuTag();
        boxTxt.setText(orderSkuTag.getDefectiveCazeCode());
        epcTxt.setText(orderSkuTag.getTagValue());
        proCodeTxt.setText(orderSkuTag.getProductCode());
        proNameTxt.setText(orderSkuTag.getProductName());
        invertoryColorTxt.setText(orderSkuTag.getProductColorName());
        invertorySizeTxt.setText(orderSkuTag.getProductSizeName());

        return view;
    }
}
