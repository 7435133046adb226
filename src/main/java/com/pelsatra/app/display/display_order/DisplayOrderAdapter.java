/*
 * Builds each row of the display-order list as a swipeable item. The content part shows one
 * DisplayOrderRod's location name, barcode, quantity and status. The menu part holds reset and
 * audit entries, which are hidden and do nothing, and a delete entry. Delete opens the login
 * screen when no user is logged in. With a user logged in, it asks for confirmation, then deletes
 * through disPlayBusiness after a short delay and calls back into the owning DisplayOrderFragment
 * to reload its list and close the progress dialog.
 */
package com.pelsatra.app.display.display_order;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.List;

public class DisplayOrderAdapter extends BaseListAdapter<DisplayOrderRod> {

    /**
     * Owning fragment, used to reload data, show and stop the progress dialog, and supply the
     * activity for the login screen.
     */
    private DisplayOrderFragment mDisplayOrderFragment;

    public DisplayOrderAdapter(Context context, List<DisplayOrderRod> list, DisplayOrderFragment mDisplayOrderFragment) {
        super(context, list);
        this.mDisplayOrderFragment = mDisplayOrderFragment;
    }

    /**
     * These views are fields, not locals, so each bindView call replaces them with the views of
     * the row it is building.
     */
    private TextView order_name, order_address, order_date, order_audit_state, text_state;
    private TextView orderReset, orderAudit, orderDel;
    private View contentView, menuView;

    @Override
    public View bindView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        // data is final so the delete listener created below captures the rod at this position.
        final DisplayOrderRod data = getList().get(pos);
        // The content is inflated again on every call, and the method returns a new
        // SwipeItemLayout rather than convertView.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        order_name = (TextView) contentView.findViewById(R.id.order_name);
        order_address = (TextView) contentView.findViewById(R.id.order_address);
        order_audit_state = (TextView) contentView.findViewById(R.id.order_audit_state);
        order_date = (TextView) contentView.findViewById(R.id.order_date);
        text_state = (TextView) contentView.findViewById(R.id.text_state);

        // The location name goes into order_date and the barcode into order_name.
        order_date.setText(data.getDisplayOrderLocationName());
        order_name.setText(data.getBarcode());
        // The rod quantity and its status fill the localized template through I18n.
        order_address.setText(I18n.getMessage(mContext.getString(R.string.display_no_order_rod_text_4), data.getQty(), BaseFragment.statusByDispaly(data.getStatus())));
        // The same status text computed for the template is also shown on its own in the
        // audit-state view.
        order_audit_state.setText(BaseFragment.statusByDispaly(data.getStatus()));

        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        orderReset = (TextView) menuView.findViewById(R.id.order_reset);
        // Reset and audit are hidden and get empty listeners, so only the delete entry reacts to a
        // tap.
        orderReset.setVisibility(View.GONE);
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        orderAudit.setVisibility(View.GONE);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check happens at tap time, not at bind time, so a row bound while
                // logged out still works after the user logs in.
                if (Config.getCurrentUser() != null) {
                    operatingInfo(data);
                } else {
                    LoginActivity.launchMe(mDisplayOrderFragment.getActivity());
                }

            }
        });
        SwipeItemLayout swipeItemLayout = new SwipeItemLayout(contentView, menuView, null, null);
        return swipeItemLayout;
    }

    /**
     * 删除
     */
    private void operatingInfo(final DisplayOrderRod data) {
        // On confirm, the progress dialog is shown and the confirmation is dismissed at once. The
        // delete then runs 500 ms later on the main handler. Cancel only dismisses the dialog.
        Config.showDiaLog(mContext, mContext.getString(R.string.display_no_order_rod_text_3), mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(final AlertDialog dialog) {
                mDisplayOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: the rod is deleted first, so initData's query no
                        // longer returns it, and the progress dialog is stopped last.
                        BaseAppActivity.disPlayBusiness.deleteDisplayOrderRod(data);
                        mDisplayOrderFragment.initData();
                        mDisplayOrderFragment.stopProgressDialog(null);
                    }
                }, 500);
                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

}
