/*
 * Feeds a list of packing cases into swipeable rows: each row shows the case name with its
 * operated count, the order it belongs to, a status text and the creation time, and a right-hand
 * pane offers complete and delete actions. Completing checks the case status and its
 * not-yet-uploaded UIDs through labelBusiness, marks the case "2" and saves it. Deleting asks for
 * confirmation, runs under the fragment's loading indicator, takes the case count off its order
 * and removes the case. Both actions end with LabelBoxFragment.initData, so the fragment reloads
 * the list this adapter shows.
 */
package com.pelsatra.app.label.box;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.util.DateUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.label.LabelBusiness;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutOrder;
import com.pelsatra.persistence.entity.LabelOutUid;

import java.util.List;

/**
 * 包装箱
 *
 */
public class LabelBoxAdapter extends BaseListAdapter<LabelOutCase> {

    /**
     * Host fragment, used for toasts, dialogs, the loading indicator and reloading the data after
     * a change.
     */
    private LabelBoxFragment mLabelBoxFragment;
    /**
     * Data access for cases, orders and UIDs; writes are also run through its execute method.
     */
    private LabelBusiness labelBusiness;
    /**
     * Views of the row bound most recently: bindView assigns both before it calls status(), which
     * writes to them, so status() only affects the row being built.
     */
    TextView order_audit_state;
    TextView text_state;

    public LabelBoxAdapter(Context context, List<LabelOutCase> list, LabelBoxFragment mLabelBoxFragment, LabelBusiness labelBusiness) {
        super(context, list);
        this.mLabelBoxFragment = mLabelBoxFragment;
        this.labelBusiness = labelBusiness;

    }

    /**
     * Returns a SwipeItemLayout with the case details in front and the complete and delete buttons
     * as the right-hand pane; both click handlers capture the case at this position.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        final LabelOutCase mLabelOutCase = getList().get(position);
        // The content view is inflated anew whatever convertView held, so each row starts from the
        // layout defaults, such as the status text colour that status() changes only for status
        // "3".
        convertView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        TextView order_name = convertView.findViewById(R.id.order_name);
        TextView order_address = convertView.findViewById(R.id.order_address);
        order_audit_state = convertView.findViewById(R.id.order_audit_state);
        TextView order_date = convertView.findViewById(R.id.order_date);
        text_state = convertView.findViewById(R.id.text_state);
        // Example: case name "A1" with operQty 5 shows "A1(5件)".
        order_name.setText(mLabelOutCase.getCaseName() + "(" + mLabelOutCase.getOperQty() + "件)");

        // A non-empty order name is shown through the label_box_text_order pattern; a null or
        // empty name falls back to the error text.
        if (mLabelOutCase.getLabelOutOrderName() != null && !mLabelOutCase.getLabelOutOrderName().isEmpty()) {
            order_address.setText(I18n.getMessage(mContext.getString(R.string.label_box_text_order), mLabelOutCase.getLabelOutOrderName()));
        } else {
            order_address.setText(mContext.getString(R.string.label_box_text_order_error));
        }

        // Must come after text_state and order_audit_state are found, because status() writes to
        // them.
        order_audit_state.setText(status(mLabelOutCase.getStatus()));
        order_date.setText(String.valueOf(DateUtils.dateToStrLong(mLabelOutCase.getCreated())));
        View rightView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);

        TextView order_reset = rightView.findViewById(R.id.order_reset);
        // Reset is hidden for cases, so only complete and delete remain in the pane.
        order_reset.setVisibility(View.GONE);


        TextView order_audit = rightView.findViewById(R.id.order_audit);
        order_audit.setText(mContext.getString(R.string.label_box_text_complete));
        //完成
        order_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A case already at status "2" is not audited again; the user only gets a toast.
                if (mLabelOutCase.getStatus().equals("2")) {
                    mLabelBoxFragment.showToast(mContext.getString(R.string.default_order_status_completed));
                } else {
                    audit(mLabelOutCase);
                }
            }
        });
        TextView order_del = rightView.findViewById(R.id.order_del);
        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(mLabelOutCase);
            }
        });
        return new SwipeItemLayout(convertView, rightView, null, null);
    }

    /**
     * 返回订单状态文字，同时更新状态提示行的显示
     */
    public String status(String status) {
        // Maps "0" to "3" to their strings and sets the hint line: hidden for "0" to "2", and for
        // "3" shown with advice to delete the order within 7 days while the state text is
        // recoloured. Any other value returns an empty string and leaves both views untouched.
        String state = "";
        switch (status) {
            case "0":
                state = mContext.getString(R.string.default_order_status_new_box);
                // INVISIBLE keeps the hint line's space in the layout, unlike GONE.
                text_state.setVisibility(View.INVISIBLE);
                break;
            case "1":
                state = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.INVISIBLE);
                break;
            case "2":
                state = mContext.getString(R.string.default_order_status_upload);
                text_state.setVisibility(View.INVISIBLE);
                break;
            case "3":
                state = mContext.getString(R.string.default_order_status_completed);
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return state;
    }

    /**
     * Asks for confirmation with the case name in the message; cancel only closes the dialog.
     */
    private void delete(final LabelOutCase mLabelOutCase) {
        Config.showDiaLog(mLabelBoxFragment.getActivity(), I18n.getMessage(mContext.getString(R.string.label_box_text_delete_box), mLabelOutCase.getCaseName()), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                // The delete runs through showLoadingIndicatorlong, and deleteCaseAndUidData
                // closes the indicator itself when it ends.
                mLabelBoxFragment.showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        deleteCaseAndUidData(mLabelOutCase);
                    }
                }, 200, mContext.getString(R.string.default_load_delete));

            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Removes the case, passing its order to deleteLabelOutCase when the case has an order id,
     * then reloads the list and hides the indicator.
     */
    private void deleteCaseAndUidData(final LabelOutCase mLabelOutCase) {
        if (mLabelOutCase.getLabelOutOrderId() != null && !mLabelOutCase.getLabelOutOrderId().isEmpty()) {
            final LabelOutOrder labelOutOrder = labelBusiness.getLabelOutOrderById(mLabelOutCase.getLabelOutOrderId());
            if (labelOutOrder != null) {
                // Takes the case's count off the order in memory: an order operQty of 20 minus a
                // case operQty of 5 leaves 15. If no order is found, labelOutOrder stays null and
                // is passed on as null.
                labelOutOrder.setOperQty(labelOutOrder.getOperQty() - mLabelOutCase.getOperQty());
                labelOutOrder.markUpdated();
            }

            // The delete with an order runs through labelBusiness.execute, in one transaction,
            // while the delete without an order is called directly. In both branches the delete
            // has finished before initData reloads the list.
            labelBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    labelBusiness.deleteLabelOutCase(labelOutOrder, mLabelOutCase);
                }
            });

        } else {
            // A case with a null or empty order id has no order to adjust.
            labelBusiness.deleteLabelOutCase(null, mLabelOutCase);
        }
        mLabelBoxFragment.initData();
        mLabelBoxFragment.hideLoadingIndicator();
    }

    private void audit(final LabelOutCase mLabelOutCase) {
        // UIDs of this case that are not yet uploaded; a single entry is enough to block
        // completion.
        List<LabelOutUid> list = labelBusiness.findLabelOutUidByCaseIdByIsNotUpLoad(mLabelOutCase.getId());
        // A new case ("0") or one with pending uploads is refused with an error dialog and nothing
        // is changed.
        if (mLabelOutCase.getStatus().equals("0") || list.size() > 0) {
            mLabelBoxFragment.alertDialogError("新箱/存在未上传的数据，请先上传!");
            return;
        }
        // The case is marked "2" in memory and then updated at once in one transaction, so
        // initData reloads the new status.
        mLabelOutCase.setStatus("2");
        mLabelOutCase.markUpdated();
        labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                labelBusiness.updateLabelOutCase(mLabelOutCase);
            }
        });

        // Completion needs no confirmation dialog, unlike delete; the toast and the reload follow
        // straight away.
        mLabelBoxFragment.showToast(mLabelBoxFragment.getString(R.string.default_load_review_success));
        mLabelBoxFragment.initData();
    }
}
