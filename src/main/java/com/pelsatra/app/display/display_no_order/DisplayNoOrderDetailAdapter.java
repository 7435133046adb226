/*
 * Renders saved display order lines as rows with image, barcode, price, product and colour, and
 * the read number. Taps on a row's delete icon (after a confirm dialog) and on its replace text
 * are passed, with the row position, to the OnDeleteItemLine given to setOnDeleteItemLine; when
 * none is set, those taps do nothing. Rows whose upload flag is "1" hide both controls, and rows
 * with zero quantity get a different background.
 */
package com.pelsatra.app.display.display_no_order;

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

public class DisplayNoOrderDetailAdapter extends BaseListAdapter<DisplayOrderLine> {
    /**
     * Optional receiver of delete and replace taps; null until setOnDeleteItemLine is called.
     */
    private OnDeleteItemLine onDeleteItemLine;

    public DisplayNoOrderDetailAdapter(Context context, List<DisplayOrderLine> dataBeans) {
        super(context, dataBeans);
    }

    @Override
    public View bindView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.display_no_order_detail_item, null);
        }
        LinearLayout mLine = (LinearLayout) view.findViewById(R.id.display_no_order_item_bg);
        TextView mName = (TextView) view.findViewById(R.id.display_no_order_detail_item_code);
        ImageView mIg = (ImageView) view.findViewById(R.id.display_no_order_detail_item_ig);
        TextView mCode = (TextView) view.findViewById(R.id.display_no_order_detail_item_bracode);
        TextView mPirce = (TextView) view.findViewById(R.id.display_no_order_detail_item_money);
        TextView mProduct = (TextView) view.findViewById(R.id.display_no_order_detail_item_name);
        ImageView mDelete = (ImageView) view.findViewById(R.id.display_no_order_detail_item_delete);
        TextView mReplace = (TextView) view.findViewById(R.id.display_no_order_detail_item_replace);

        DisplayOrderLine mData = list.get(position);
        mCode.setText(mData.getBarcode());
        mPirce.setText(mData.getPrice());
        mProduct.setText(mData.getProduct() + "  " + mData.getProductColor());
        // Appending "" converts the read number to text so setText receives a String.
        mName.setText(mData.getReadNumber() + "");


        // When getImage is null the layout's placeholder is loaded, so a recycled row does not keep
        // the previous row's image.
        if (mData.getImage() != null) {
            Glide.with(mContext)
                    .load(mData.getImage())
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(mIg);
        } else {
            Glide.with(mContext).load(R.drawable.res_placeholder_image).into(mIg);
        }

        // Listeners are set again on every bind, so a recycled row reports the position it now
        // shows, not the one it was first built for.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.showDiaLog(mContext, mContext.getString(R.string.default_dialog_delete),
                        mContext.getString(R.string.confirm),
                        mContext.getString(R.string.cancel),
                        new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                // The callback gets only the position; the adapter itself removes
                                // nothing from its list.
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

        // Replace acts at once, with no confirmation dialog.
        mReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteItemLine != null) {
                    onDeleteItemLine.onReplaceItemLineListener(position);
                }
            }
        });


        // getIsUpload must not be null, since equals is called on it. Both branches set visibility
        // because a recycled row may carry the other state; e.g. a row last used for an uploaded
        // line ("1") gets its controls back when reused for a pending one.
        if (mData.getIsUpload().equals("1")) {
            mDelete.setVisibility(View.GONE);
            mReplace.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
            mReplace.setVisibility(View.VISIBLE);
        }


        // Zero quantity selects the line_text_color background; any other value, including a
        // negative one, uses edit_common.
        if (mData.getQty() == 0) {
            mLine.setBackgroundResource(R.color.line_text_color);
        } else {
            mLine.setBackgroundResource(R.drawable.edit_common);
        }

        return view;
    }

    /**
     * May be called after the adapter is attached; the click handlers read the field when a tap
     * happens, so the latest listener is used.
     */
    public void setOnDeleteItemLine(OnDeleteItemLine onDeleteItemLine) {
        this.onDeleteItemLine = onDeleteItemLine;
    }
}
