/*
 * Lists RFID tag rows for a product and reuses rows through convertView. Each LinkedTreeMap row
 * shows its 1-based position, "productCode", "epc" and "num". ItemBg then colours the row by
 * position: the first seven positions get their own background colour resource, with white text
 * for positions 0 to 5 and black text for 6. Every later row has a white background and black
 * text. ItemBg sets the background and all four text colours on every bind, so a recycled view
 * never keeps colours from its earlier position.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

public class FindStyleProductAdapter extends BaseListAdapter<LinkedTreeMap> {

    public FindStyleProductAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_product_item, parent, false);
        }
        // "productCode" and "epc" are converted with toString, so a row missing either key throws
        // NullPointerException; "num" goes through String.valueOf, which shows "null" instead.
        LinkedTreeMap item = getList().get(position);
        TextView tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
        TextView tvBarcode = (TextView) convertView.findViewById(R.id.tv_barcode);
        TextView etEpc = (TextView) convertView.findViewById(R.id.et_epc);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        // Shows the row number counted from 1, so position 0 displays "1".
        tvIndex.setText(String.valueOf(position + 1));
        tvBarcode.setText(item.get("productCode").toString());
        etEpc.setText(item.get("epc").toString());
        tvNum.setText(String.valueOf(item.get("num")));

        ItemBg(position, convertView, tvIndex, tvBarcode, etEpc, tvNum);

        return convertView;
    }

    // 按条目位置设置背景色和文字颜色
    void ItemBg(int position, View view, TextView tvIndex, TextView tvBarcode, TextView etEpc, TextView tvNum) {
        switch (position) {
            case 0:
                view.setBackgroundResource(R.color.item_bg1);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 1:
                view.setBackgroundResource(R.color.item_bg3);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 2:
                view.setBackgroundResource(R.color.item_bg5);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 3:
                view.setBackgroundResource(R.color.item_bg6);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 4:
                view.setBackgroundResource(R.color.item_bg7);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 5:
                view.setBackgroundResource(R.color.item_bg8);
                tvBarcode.setTextColor(Color.WHITE);
                tvIndex.setTextColor(Color.WHITE);
                etEpc.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                break;
            case 6:
                view.setBackgroundResource(R.color.item_bg9);
                tvBarcode.setTextColor(Color.BLACK);
                tvIndex.setTextColor(Color.BLACK);
                etEpc.setTextColor(Color.BLACK);
                tvNum.setTextColor(Color.BLACK);
                break;
            default://默认把7种颜色以外的背景都设成白色
                view.setBackgroundResource(R.color.white);
                tvBarcode.setTextColor(Color.BLACK);
                tvIndex.setTextColor(Color.BLACK);
                etEpc.setTextColor(Color.BLACK);
                tvNum.setTextColor(Color.BLACK);
                break;
        }
    }
}
