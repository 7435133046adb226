/*
 * Renders DisplayOrderLine rows with read number, barcode, product name and image. A row turns red
 * when its line is flagged as an error, and each row has a delete button. Delete goes through a
 * confirmation dialog, and only on confirm is the registered OnDeleteItemLine called with the
 * row's position. The fragment reference comes from the constructor and the listener through its
 * own setter.
 */
package com.pelsatra.app.display.display_audit;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.util.AndroidUtils;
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

public class DisplayAuditDetailsAdapter extends BaseListAdapter<DisplayOrderLine> {
    private DisplayAuditDetailsFrg mDisplayAuditDetailsFrg;
    /**
     * Stays null until setOnDeleteItemLine is called; while it is null, a confirmed delete does
     * nothing beyond closing the dialog.
     */
    private OnDeleteItemLine onDeleteItemLine;

    public void setOnDeleteItemLine(OnDeleteItemLine onDeleteItemLine) {
        this.onDeleteItemLine = onDeleteItemLine;
    }

    public DisplayAuditDetailsAdapter(Context context, List<DisplayOrderLine> list, DisplayAuditDetailsFrg mDisplayAuditDetailsFrg) {
        super(context, list);
        this.mDisplayAuditDetailsFrg = mDisplayAuditDetailsFrg;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.display_audit_detail_item, null);
        }
        TextView display_audit_detail_item_bracode = (TextView) view.findViewById(R.id.display_audit_detail_item_bracode);
        TextView display_audit_detail_item_code = (TextView) view.findViewById(R.id.display_audit_detail_item_code);
        TextView display_audit_detail_item_name = (TextView) view.findViewById(R.id.display_audit_detail_item_name);
        ImageView display_audit_detail_item_delete = (ImageView) view.findViewById(R.id.display_audit_detail_item_delete);
        ImageView display_audit_detail_item_ig = (ImageView) view.findViewById(R.id.display_audit_detail_item_ig);
        LinearLayout display_audit_detail_item_bg = (LinearLayout) view.findViewById(R.id.display_audit_detail_item_bg);
        DisplayOrderLine mDisplayOrderLine = list.get(position);
        // Concatenation with an empty string hands setText text, not a value that could pick its
        // resource-id overload.
        display_audit_detail_item_code.setText(mDisplayOrderLine.getReadNumber() + "");
        display_audit_detail_item_bracode.setText(mDisplayOrderLine.getBarcode());
        display_audit_detail_item_name.setText(mDisplayOrderLine.getProduct());

        // Only the exact string "1" marks an error; null, empty or any other value gives the
        // normal background. Both branches set a background because a recycled row may still carry
        // the other one.
        if (mDisplayOrderLine.getIsError() != null && mDisplayOrderLine.getIsError().equals("1")) {
            display_audit_detail_item_bg.setBackgroundResource(R.drawable.edit_common_red);
        } else {
            display_audit_detail_item_bg.setBackgroundResource(R.drawable.edit_common);
        }
        // A null or empty image cancels any pending load and shows the layout's placeholder, so a
        // recycled row does not keep the previous row's picture.
        if (mDisplayOrderLine.getImage() != null && !mDisplayOrderLine.getImage().equals("")) {
            Glide.with(mContext).load(mDisplayOrderLine.getImage()).into(display_audit_detail_item_ig);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.res_placeholder_image).into(display_audit_detail_item_ig);
        }
        // A new listener is set on every bind and replaces the one from the row's earlier use. A
        // click therefore uses the position from the row's latest bind.
        display_audit_detail_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.showDiaLog(mContext, mContext.getString(R.string.default_dialog_delete), mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(final AlertDialog dialog) {
                        // The deletion is posted to the main handler, so it runs on a later
                        // main-thread pass, after dialog.dismiss() below has already been called.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onDeleteItemLine != null) {
                                    // The index is the one captured when the row was last bound;
                                    // it is not looked up again at click time.
                                    onDeleteItemLine.onDeleteItemLineListener(position);
                                }
                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });

            }
        });
        return view;
    }

}
