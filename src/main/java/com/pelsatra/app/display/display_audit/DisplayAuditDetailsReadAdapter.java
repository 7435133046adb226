/*
 * Renders DisplayOrderLine rows in the same display_audit_detail_item layout the details adapter
 * uses. Each row shows read number, barcode, product name and image, with no delete action or
 * error colouring. It only reads the list and never changes it.
 */
package com.pelsatra.app.display.display_audit;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DisplayOrderLine;

import java.util.List;

public class DisplayAuditDetailsReadAdapter extends BaseListAdapter<DisplayOrderLine> {
    public DisplayAuditDetailsReadAdapter(Context context, List<DisplayOrderLine> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is offered; otherwise every value below
        // overwrites what the reused row showed.
        if (view == null) {
            view = mInflater.inflate(R.layout.display_audit_detail_item, null);
        }
        TextView display_audit_detail_item_bracode = (TextView) view.findViewById(R.id.display_audit_detail_item_bracode);
        TextView display_audit_detail_item_code = (TextView) view.findViewById(R.id.display_audit_detail_item_code);
        TextView display_audit_detail_item_name = (TextView) view.findViewById(R.id.display_audit_detail_item_name);
        ImageView display_audit_detail_item_ig = (ImageView) view.findViewById(R.id.display_audit_detail_item_ig);
        LinearLayout display_audit_detail_item_bg = (LinearLayout) view.findViewById(R.id.display_audit_detail_item_bg);
        // position indexes the list object given to the constructor. The read fragment reorders
        // that same list and then calls notifyDataSetChanged.
        DisplayOrderLine mDisplayOrderLine = list.get(position);
        // The read number is joined to an empty string so setText receives text. After a drag in
        // the read fragment, these numbers run 0, 1, 2 from the top.
        display_audit_detail_item_code.setText(mDisplayOrderLine.getReadNumber() + "");
        display_audit_detail_item_bracode.setText(mDisplayOrderLine.getBarcode());
        display_audit_detail_item_name.setText(mDisplayOrderLine.getProduct());
        // An empty image shows the layout's placeholder, so a recycled view does not keep an old
        // image.
        if (mDisplayOrderLine.getImage() != null && !mDisplayOrderLine.getImage().equals("")) {
            Glide.with(mContext).load(mDisplayOrderLine.getImage()).into(display_audit_detail_item_ig);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.res_placeholder_image).into(display_audit_detail_item_ig);
        }
        return view;
    }
}
