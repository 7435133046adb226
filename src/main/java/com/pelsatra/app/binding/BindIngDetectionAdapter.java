/*
 * Renders BindDetectionRequest rows for a list. bindView reuses the recycled row when one is
 * given, fills the index, EPC and a third column, and colors them by the request's status string.
 */
package com.pelsatra.app.binding;

import android.content.Context;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.BindDetectionRequest;

import java.util.List;

/**
 * 绑定正在盘点
 */
public class BindIngDetectionAdapter extends BaseListAdapter<BindDetectionRequest> {
    public BindIngDetectionAdapter(Context context, List<BindDetectionRequest> objects) {
        super(context, objects);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is passed; the three TextViews are looked up again
        // on every call.
        if (view == null) {
            view = mInflater.inflate(R.layout.bind_ing_detection_item, parent, false);
        }
        BindDetectionRequest bindRequest = getList().get(position);
        TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tv_sku = (TextView) view.findViewById(R.id.tv_sku);
        // Switching on a String throws NullPointerException if getStatus returns null; statuses
        // other than "0" to "4" leave a recycled row's earlier texts and colors in place.
        switch (bindRequest.getStatus()) {
            case "0":
                // The index column is 1-based: position 0 shows "1".
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setTextColor(Color.BLACK);
                tv_tag.setText(bindRequest.getEpc());
                tv_tag.setTextColor(Color.BLACK);
                tv_sku.setText("");
                tv_sku.setTextColor(Color.BLACK);
                break;
            // Statuses "1", "2" and "4" show red rows with a fixed Chinese message in place of the
            // sku: decoding error, a different existing binding, and unknown barcode.
            case "1":
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setTextColor(Color.RED);
                tv_tag.setText(bindRequest.getEpc());
                tv_tag.setTextColor(Color.RED);
                tv_sku.setText("译码错误");
                tv_sku.setTextColor(Color.RED);
                break;
            case "2":
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setTextColor(Color.RED);
                tv_tag.setText(bindRequest.getEpc());
                tv_tag.setTextColor(Color.RED);
                tv_sku.setText("已存在不同的绑定关系");
                tv_sku.setTextColor(Color.RED);
                break;
            // Status "3" is the only one that shows the request's sku, in gray.
            case "3":
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setTextColor(Color.GRAY);
                tv_tag.setText(bindRequest.getEpc());
                tv_tag.setTextColor(Color.GRAY);
                tv_sku.setText(bindRequest.getSku());
                tv_sku.setTextColor(Color.GRAY);
                break;
            case "4":
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setTextColor(Color.RED);
                tv_tag.setText(bindRequest.getEpc());
                tv_tag.setTextColor(Color.RED);
                tv_sku.setText("不存在该条码");
                tv_sku.setTextColor(Color.RED);
                break;
            default:

                break;
        }
        return view;
    }
}
