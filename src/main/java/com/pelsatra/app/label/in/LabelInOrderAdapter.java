/*
 * Binds each LabelInOrder to a swipeable list row. The row shows the order name, the warehouse
 * with its counts, the status and the creation time. Behind it is a menu of reset, review and
 * delete buttons, each of which opens a confirm dialog through showCheckDialog. Confirming review
 * sends the order id to the request manager; confirming delete removes the local record through
 * labelBusiness. The owning fragment supplies the activity, the dialogs, the progress indicators
 * and the reload that follows each change, and bindView must fill the shared view fields before
 * status() reads them.
 */
package com.pelsatra.app.label.in;

import android.app.AlertDialog;
import android.content.Context;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.LabelInOrder;

import java.util.List;

public class LabelInOrderAdapter extends BaseListAdapter<LabelInOrder> {

    /**
     * Views of the row most recently bound. Every bindView call reassigns them, so the click
     * listeners use the captured local order rather than these fields.
     */
    private TextView order_name;
    private TextView order_address;
    private TextView order_audit_state;
    private TextView order_date;
    private TextView text_state;

    private TextView orderReset;

    private TextView orderAudit;

    private TextView orderDel;
    /**
     * Supplies the activity for login and dialogs, plus the progress, alert, toast and initData
     * calls used after each action.
     */
    private LabelInOrderFragment mLabelInOrderFragment;
    private View contentView;
    private View menuView;

    public LabelInOrderAdapter(Context context, List<LabelInOrder> list, LabelInOrderFragment labelInOrderFragment) {
        super(context, list);
        this.mLabelInOrderFragment = labelInOrderFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        LabelInOrder mLabelInOrder = getList().get(position);
        // The content and the menu are inflated fresh on every call and wrapped together in a new
        // SwipeItemLayout at the end, so each position gets its own listeners bound to its own
        // order.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        order_name = (TextView) contentView.findViewById(R.id.order_name);
        order_address = (TextView) contentView.findViewById(R.id.order_address);
        order_audit_state = (TextView) contentView.findViewById(R.id.order_audit_state);
        order_date = (TextView) contentView.findViewById(R.id.order_date);
        text_state = (TextView) contentView.findViewById(R.id.text_state);
        order_name.setText(mLabelInOrder.getOrderName());
        // For warehouse "A", qty 5 and operQty 3 this shows "A,5/3件".
        order_address.setText(mLabelInOrder.getFromWarehouseName() + "," + mLabelInOrder.getQty() + "/" + mLabelInOrder.getOperQty() + "件");
        // Must come after text_state and order_audit_state are looked up above, because status()
        // changes their visibility and colour.
        order_audit_state.setText(status(mLabelInOrder.getStatus()));
        // Cuts at the last dot, so "12:30:45.123" becomes "12:30:45". A null time or one without a
        // dot shows blank.
        if (mLabelInOrder.getCreateTime() != null && mLabelInOrder.getCreateTime().contains(".")) {
            String createTime = mLabelInOrder.getCreateTime().substring(0, mLabelInOrder.getCreateTime().lastIndexOf("."));
            order_date.setText(createTime);
        } else {
            order_date.setText("");
        }


        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        orderReset = (TextView) menuView.findViewById(R.id.order_reset);
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset needs no login. Its label matches neither branch in onDiaLogAffirm, so
                // confirming it only dismisses the dialog.
                showCheckDialog(mContext.getString(R.string.reset), mLabelInOrder);
            }
        });
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Review and delete need a logged-in user; without one, the login screen opens
                // instead of the dialog.
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.review), mLabelInOrder);
                } else {
                    LoginActivity.launchMe(mLabelInOrderFragment.getActivity());
                }

            }
        });
        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.delete), mLabelInOrder);
                } else {
                    LoginActivity.launchMe(mLabelInOrderFragment.getActivity());
                }

            }
        });
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Maps "0", "1" and "2" to localized names. "2" also recolours the status and shows the hint
     * line. Any other value returns "" and leaves the views as they were, and a null value throws
     * NullPointerException because the switch is on a String.
     */
    public String status(String status) {
        String order_status = "";
        switch (status) {
            case "0":
                order_status = mContext.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.INVISIBLE);
                return order_status;
            case "1":
                order_status = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.INVISIBLE);
                return order_status;
            case "2":
                order_status = mContext.getString(R.string.default_order_status_completed);
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                // The hint tells the user to swipe the completed order left to delete it.
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                return order_status;
        }
        return order_status;
    }

    void showCheckDialog(final String state, final LabelInOrder data) {
        Config.showDiaLog(mLabelInOrderFragment.getActivity(), I18n.getMessage(mContext.getString(R.string.label_in_order_load_text_1), state, data.getOrderName()), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                // The action is chosen by comparing the label with the same string resources that
                // bindView passed in, so both sides must use the same resources.
                if (state.equals(mContext.getString(R.string.review))) {
                    auditOutOrder(data);
                } else if (state.equals(mContext.getString(R.string.delete))) {
                    // The delete is handed to the fragment as a Runnable together with a loading
                    // message, and deleteLabelOutOrder hides that indicator when it is done.
                    mLabelInOrderFragment.showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            deleteLabelOutOrder(data);
                        }
                    }, 200, mContext.getString(R.string.default_load_delete));




                }
                // The dialog is dismissed right after the chosen action starts, whatever the
                // outcome.
                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    private void auditOutOrder(final LabelInOrder data) {
        // The progress dialog opened here is closed by auditSeccess or by either error branch
        // below.
        mLabelInOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        (BaseAppActivity.requestManager).confirmOutBoundLableOrder(data.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {

                auditSeccess(data);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // Only this server message, which reports the order as already completed, is
                // treated like a success: the order is marked "2" locally and saved.
                if (response.getError().contains("该单状态为已完成，不允许审核")) {
                    data.setStatus("2");
                    data.markUpdated();

                    //更新数据
                    (BaseAppActivity.labelBusiness).execute(new Runnable() {
                        @Override
                        public void run() {
                            (BaseAppActivity.labelBusiness).updateLabelInOrder(data);
                        }
                    });

                    mLabelInOrderFragment.showToast(mContext.getString(R.string.default_order_comleted_not_review));
                    mLabelInOrderFragment.stopProgressDialog(null);
                    // The update runs at once in one transaction, so initData() reads the order
                    // with the new status.
                    mLabelInOrderFragment.initData();
                } else {
                    // Any other error is shown to the user, and the local record is left
                    // unchanged.
                    mLabelInOrderFragment.alertDialogError(response.getError());
                    mLabelInOrderFragment.stopProgressDialog(null);
                }
            }
        });
    }

    private void auditSeccess(final LabelInOrder data) {
        // Status "2" is the value that status() renders as completed, along with the
        // swipe-to-delete hint.
        data.setStatus("2");
        data.markUpdated();
        //更新数据
        (BaseAppActivity.labelBusiness).execute(new Runnable() {
            @Override
            public void run() {
                (BaseAppActivity.labelBusiness).updateLabelInOrder(data);
            }
        });

        mLabelInOrderFragment.stopProgressDialog(null);
        mLabelInOrderFragment.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        mLabelInOrderFragment.initData();

    }

    /**
     * Only the local record is deleted; no server request is made. The delete runs at once in one
     * transaction, so the success message and reload come after it finishes.
     */
    private void deleteLabelOutOrder(final LabelInOrder data) {
        //删除数据
        (BaseAppActivity.labelBusiness).execute(new Runnable() {
            @Override
            public void run() {
                (BaseAppActivity.labelBusiness).deleteLabelInOrder(data);
            }
        });

        // The success alert and the reload are issued right after the delete is queued, and only
        // then is the loading indicator hidden.
        mLabelInOrderFragment.alertDialogSuccess(mContext.getString(R.string.default_load_delete_success));
        mLabelInOrderFragment.initData();
        mLabelInOrderFragment.hideLoadingIndicator();
    }
}
