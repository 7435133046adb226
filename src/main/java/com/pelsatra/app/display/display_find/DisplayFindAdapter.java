/*
 * Fills one row per rod-line search result with the location, storage place code, ordinal, product
 * name, barcode and, when present, the tag value. Rows whose quantity is above zero are drawn in
 * black on white. All others are greyed out with a different background.
 */
package com.pelsatra.app.display.display_find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;

import java.util.List;

public class DisplayFindAdapter extends BaseListAdapter<DisplayRodLinesResponse.DataBean> {

    public DisplayFindAdapter(Context context, List<DisplayRodLinesResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated with no parent, so layout parameters on the item layout's root
            // are not applied. Recycled views skip this step.
            convertView = mInflater.inflate(R.layout.display_find_item, null);
        }

        TextView displayFindItemEpc = (TextView) convertView.findViewById(R.id.display_find_item_epc);
        TextView displayFindItemRod = (TextView) convertView.findViewById(R.id.display_find_item_rod);
        TextView displayFindItemLocation = (TextView) convertView.findViewById(R.id.display_find_item_loacation);
        TextView displayFindItemProduct = (TextView) convertView.findViewById(R.id.display_find_item_product);
        TextView displayFindItemBracode = (TextView) convertView.findViewById(R.id.display_find_item_bracode);
        TextView displayFindItemCode = (TextView) convertView.findViewById(R.id.display_find_item_code);
        LinearLayout displayFindItemBg = (LinearLayout) convertView.findViewById(R.id.display_find_item_bg);

        DisplayRodLinesResponse.DataBean dataBean = list.get(position);
        displayFindItemLocation.setText(dataBean.getLocationName());
        displayFindItemRod.setText(dataBean.getStoragePlaceCode());
        // The ordinal appears in parentheses followed by a fixed resource string; for example,
        // ordinal 3 gives "( 3 )" and then that text.
        displayFindItemCode.setText("( " + dataBean.getOrdinal() + " )" + mContext.getString(R.string.display_find_text_1));
        displayFindItemProduct.setText(dataBean.getSkuName());
        displayFindItemBracode.setText(dataBean.getBarcode());

        // The tag line is hidden when the value is null or empty. Otherwise it is made visible
        // again, since a recycled view may have been hidden for an earlier item.
        String epcflag = dataBean.getTagValue();
        if (epcflag != null && !epcflag.equals("")) {
            displayFindItemEpc.setVisibility(View.VISIBLE);
            displayFindItemEpc.setText(dataBean.getTagValue());

        } else {
            displayFindItemEpc.setVisibility(View.GONE);
        }

        // Each branch sets every text color and both backgrounds, so a recycled row never keeps
        // the previous item's look. A quantity of 0 takes the grey branch, as does any negative
        // value.
        if (dataBean.getQty() > 0) {
            displayFindItemEpc.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemLocation.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemRod.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemCode.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemProduct.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemBracode.setTextColor(mContext.getResources().getColor(R.color.black));
            displayFindItemBg.setBackgroundResource(R.color.white);
            displayFindItemLocation.setBackgroundResource(R.color.lx_WhiteSmoke);

        } else {
            displayFindItemEpc.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemLocation.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemRod.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemCode.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemProduct.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemBracode.setTextColor(mContext.getResources().getColor(R.color.shadow));
            displayFindItemBg.setBackgroundResource(R.color.introduce_color);
            displayFindItemLocation.setBackgroundResource(R.color.introduce_color);
        }

        return convertView;
    }
}
