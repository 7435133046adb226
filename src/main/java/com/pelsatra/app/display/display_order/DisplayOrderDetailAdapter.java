/*
 * Renders each DisplayOrderLine on a display order's detail screen, showing barcode, price,
 * product name with color, read number and image. The row background is chosen by the line's error
 * flag. Reset and replace taps change no data here; they report the row position to an
 * OnDeleteItemLine set through setOnDeleteItemLine. Reset reports only after the user confirms in
 * a dialog. With no listener set, the taps only show or close the dialog.
 */
package com.pelsatra.app.display.display_order;

import android.app.AlertDialog;
import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.display.OnDeleteItemLine;
import com.pelsatra.persistence.entity.DisplayOrderLine;

import java.util.List;

public class DisplayOrderDetailAdapter extends BaseListAdapter<DisplayOrderLine> {
    /**
     * Optional receiver of reset and replace events. It stays null until setOnDeleteItemLine is
     * called, and every use checks it for null first.
     */
    private OnDeleteItemLine onDeleteItemLine;

    public DisplayOrderDetailAdapter(Context context, List<DisplayOrderLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so the views are looked up again and their values set on every
            // call.
            convertView = mInflater.inflate(R.layout.display_order_detail_item, null);
        }
        LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.display_order_detail_item_bg);
        TextView items_code = (TextView) convertView.findViewById(R.id.display_order_detail_item_code);
        ImageView image = (ImageView) convertView.findViewById(R.id.display_order_detail_item_ig);
        TextView image_bar_code = (TextView) convertView.findViewById(R.id.display_order_detail_item_bracode);
        TextView image_money = (TextView) convertView.findViewById(R.id.display_order_detail_item_money);
        TextView image_name = (TextView) convertView.findViewById(R.id.display_order_detail_item_name);
        TextView image_replace = (TextView) convertView.findViewById(R.id.display_order_detail_item_replace);
        TextView image_reset = (TextView) convertView.findViewById(R.id.display_order_detail_item_reset);
        DisplayOrderLine data = list.get(position);
        // An empty barcode falls back to the original barcode. For example, barcode "" with old
        // barcode "ABBC0003" shows "ABBC0003". equals is called on getBarcode, so a null barcode
        // throws NullPointerException.
        if (data.getBarcode().equals("")) {
            image_bar_code.setText(data.getDisplayOldBracode());
        } else {
            image_bar_code.setText(data.getBarcode());
        }
        image_money.setText(data.getPrice());
        image_name.setText(data.getProduct() + "  " + data.getProductColor());//商品名字
        items_code.setText(data.getReadNumber() + "");
        // Glide shows the launcher icon while loading and when loading fails. A null image skips
        // the load, so a reused row keeps the image it already had.
        if (data.getImage() != null) {
            Glide.with(mContext).load(data.getImage())
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(image);
        }
        // The String switch maps "0" to the edit_common drawable, "1" to line_text_color and "2"
        // to logo_yellow. Any other value leaves the current background, and a null flag throws
        // NullPointerException.
        switch (data.getIsError()) {
            case "0":
                bg.setBackgroundResource(R.drawable.edit_common);
                break;
            case "1":
                bg.setBackgroundResource(R.color.line_text_color);
                break;
            case "2":
                bg.setBackgroundResource(R.color.logo_yellow);
                break;
            default:
                break;
        }
        //重选
        image_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time, and it is reported only
                // when the user confirms.
                Config.showDiaLog(mContext, mContext.getString(R.string.default_dialog_reset), mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        if (onDeleteItemLine != null) {
                            onDeleteItemLine.onDeleteItemLineListener(position);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        //替换
        image_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace reports the position immediately, with no confirmation.
                if (onDeleteItemLine != null) {
                    onDeleteItemLine.onReplaceItemLineListener(position);
                }
            }
        });
        return convertView;
    }

    /**
     * The listeners read this field when tapped, so it can be set after rows are bound.
     */
    public void setOnDeleteItemLine(OnDeleteItemLine onDeleteItemLine) {
        this.onDeleteItemLine = onDeleteItemLine;
    }
}
