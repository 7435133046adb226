/*
 * Renders list rows for tag find results held as LinkedTreeMap entries, showing a 1-based index,
 * the barcode, the EPC and the count. bindView reuses a recycled row view when it gets one, fills
 * the four text views, then hands them to ItemBg. ItemBg colours the row by position, so the first
 * seven rows each get their own background and every later row is white with black text.
 */
package com.pelsatra.app.find;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;

public class FindProductAdapter extends BaseListAdapter<LinkedTreeMap> {

    public FindProductAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A recycled view already holds the row layout, so inflation happens only when none is
        // passed.
        if (view == null) {
            view = mInflater.inflate(R.layout.find_product_item, parent, false);
        }
        LinkedTreeMap orde = getList().get(position);
        TextView tv_index = view.findViewById(R.id.tv_index);
        TextView tv_barcode = view.findViewById(R.id.tv_barcode);
        TextView et_epc = view.findViewById(R.id.et_epc);
        TextView tv_num = view.findViewById(R.id.tv_num);
        tv_index.setText(String.valueOf(position + 1));
        // Rows need non-null barcode and epc values, since toString is called on them; num goes
        // through String.valueOf, so a missing count shows as the text null.
        tv_barcode.setText(orde.get("barcode").toString());
        et_epc.setText(orde.get("epc").toString());
        tv_num.setText(String.valueOf(orde.get("num")));

        // Colours are set on every bind, not only on inflation, because a recycled view may still
        // carry the colours of another position.
        ItemBg(position, view, tv_index, tv_barcode, et_epc, tv_num);
        return view;
    }

    /**
     * Positions 0 to 5 get coloured backgrounds with opaque white text, position 6 its own
     * background with opaque black text, and later positions white with black text. Example: the
     * eighth row, at position 7, falls to the default case.
     */
    void ItemBg(int position, View view, TextView tv_index, TextView tv_barcode, TextView et_epc, TextView tv_num) {
        switch (position) {
            case 0:
                view.setBackgroundResource(R.color.item_bg1);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 1:
                view.setBackgroundResource(R.color.item_bg3);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 2:
                view.setBackgroundResource(R.color.item_bg5);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 3:
                view.setBackgroundResource(R.color.item_bg6);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 4:
                view.setBackgroundResource(R.color.item_bg7);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 5:
                view.setBackgroundResource(R.color.item_bg8);
                tv_barcode.setTextColor(0xffffffff);
                tv_index.setTextColor(0xffffffff);
                et_epc.setTextColor(0xffffffff);
                tv_num.setTextColor(0xffffffff);
                break;
            case 6:
                view.setBackgroundResource(R.color.item_bg9);
                tv_barcode.setTextColor(0xff000000);
                tv_index.setTextColor(0xff000000);
                et_epc.setTextColor(0xff000000);
                tv_num.setTextColor(0xff000000);
                break;
            default:
                view.setBackgroundResource(R.color.white);
                tv_barcode.setTextColor(0xff000000);
                tv_index.setTextColor(0xff000000);
                et_epc.setTextColor(0xff000000);
                tv_num.setTextColor(0xff000000);
                break;
        }
    }
}
