/*
 * Fills each row of the label outbound-order list and handles the actions in its swipe menu.
 * bindView builds a fresh row and menu for the order at the given position and writes the row
 * widgets into the shared fields. It then calls status, which reads those same fields. Menu clicks
 * go through showCheckDialog, which on confirm either calls auditOutOrder, whose server reply
 * leads to auditSeccess or an error branch, or defers deleteLabelOutOrder behind a loading
 * indicator. Paths that change an order write it through labelBusiness and then call the
 * fragment's initData to reload the list.
 */
package com.pelsatra.app.label.out;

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
import com.pelsatra.persistence.entity.LabelOutOrder;

import java.util.List;

/**
 * 标签出库单适配器
 */
public class LabelOutOrderAdapter extends BaseListAdapter<LabelOutOrder> {
    /**
     * Owning fragment; it supplies the activity for dialogs and login, and the progress, toast,
     * alert and reload calls.
     */
    private LabelOutOrderFragment mLabelOutOrderFragment;
    /**
     * The row widgets below are reassigned on every bindView call, so they point to the row bound
     * last; status depends on that.
     */
    private TextView order_name;
    private TextView order_address;
    private TextView order_audit_state;
    private TextView order_date;
    private TextView text_state;

    /**
     * Latest row content and swipe menu built by bindView; like the widgets, they are replaced on
     * each call.
     */
    private View contentView;
    private View menuView;
    private TextView orderReset;
    private TextView orderAudit;
    private TextView orderDel;

    /**
     * @param context context
     * @param list    出库单集合
     */
    public LabelOutOrderAdapter(Context context, List<LabelOutOrder> list, LabelOutOrderFragment mLabelOutOrderFragment) {
        super(context, list);
        this.mLabelOutOrderFragment = mLabelOutOrderFragment;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        // The position must be within getList(); every menu listener below acts on the order
        // captured here.
        final LabelOutOrder labelOutOrder = getList().get(position);

        // The content is inflated without a parent so it can be handed to SwipeItemLayout; the
        // widget lookups below read from this new view.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        // The lines below fill these widgets. For example, warehouse A with qty 10 and operQty 3
        // gives the address text "A,10/3件".
        order_name = contentView.findViewById(R.id.order_name);
        order_address = contentView.findViewById(R.id.order_address);
        order_audit_state = contentView.findViewById(R.id.order_audit_state);
        order_date = contentView.findViewById(R.id.order_date);
        text_state = contentView.findViewById(R.id.text_state);

        //出库单名
        order_name.setText(labelOutOrder.getSourceOrderCode());
        //发货仓库,数量/已操作数量
        order_address.setText(labelOutOrder.getFromWarehouseName() + "," + labelOutOrder.getQty() + "/"
                + labelOutOrder.getOperQty() + "件");
        //状态
        order_audit_state.setText(status(labelOutOrder.getStatus()));
        //日期，去掉最后一个"."之后的部分
        if (labelOutOrder.getCreateTime() != null && labelOutOrder.getCreateTime().contains(".")) {
            // Cuts at the last dot, so "12:30:45.123" shows as "12:30:45"; a null time or one with
            // no dot shows an empty date.
            order_date.setText(labelOutOrder.getCreateTime().substring(0, labelOutOrder.getCreateTime().lastIndexOf(".")));
        } else {
            order_date.setText("");
        }

        // Swipe menu with reset, review and delete buttons; each listener closes over this row's
        // labelOutOrder.
        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        orderReset = menuView.findViewById(R.id.order_reset);
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog(mContext.getString(R.string.reset), labelOutOrder);
            }
        });
        orderAudit = menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the review dialog is never shown; the login screen
                // opens instead.
                if (Config.getCurrentUser() != null) {//用户登录后拥有操作权限
                    showCheckDialog(mContext.getString(R.string.review), labelOutOrder);
                } else {
                    LoginActivity.launchMe(mLabelOutOrderFragment.getActivity());
                }
            }
        });
        orderDel = menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as review.
                if (Config.getCurrentUser() != null) {//用户登录后拥有操作权限
                    showCheckDialog(mContext.getString(R.string.delete), labelOutOrder);
                } else {
                    LoginActivity.launchMe(mLabelOutOrderFragment.getActivity());
                }
            }
        });

        // contentView is the visible row and menuView is the panel revealed by swiping; the returned
        // layout, not convertView, is what the list shows.
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * 状态
     *
     * @param status 0未执行 1作业中 2已完成
     * @return 状态文字
     */
    public String status(String status) {
        // This writes to text_state and order_audit_state, so it must run only after bindView has
        // looked them up from the current contentView.
        String staText = "";
        // A null status throws NullPointerException from this string switch. Any code other than
        // 0, 1 or 2 returns an empty string and leaves both widgets untouched.
        switch (status) {
            case "0":
                staText = mContext.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.INVISIBLE);
                break;
            case "1":
                staText = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.INVISIBLE);
                break;
            case "2":
                staText = mContext.getString(R.string.default_order_status_completed);
                // Only completed orders get the highlight colour and the visible hint; bindView
                // inflates a new row each time, so an earlier colour does not carry over.
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return staText;
    }

    /**
     * 显示确认提示dialog
     *
     * @param state 状态
     * @param data  出库单数据
     */
    void showCheckDialog(final String state, final LabelOutOrder data) {
        // The prompt is built by I18n.getMessage from a format string, the action label and the
        // order name.
        Config.showDiaLog(mLabelOutOrderFragment.getActivity(), I18n.getMessage(mContext.getString(R.string.label_in_order_load_text_1), state, data.getOrderName()),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        // The action is recognised by comparing against the localized labels, so
                        // these must match the strings the menu listeners pass; only review and
                        // delete start work.
                        if (state.equals(mContext.getString(R.string.review))) {
                            auditOutOrder(data);
                        } else if (state.equals(mContext.getString(R.string.delete))) {
                            // Delete is handed to the fragment's showLoadingIndicatorlong with 200
                            // and a loading message; deleteLabelOutOrder later hides that
                            // indicator.
                            mLabelOutOrderFragment.showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    deleteLabelOutOrder(data);
                                }
                            }, 200, mContext.getString(R.string.default_load_delete));
                        }
                        // The dialog closes right after the action is dispatched, not when the
                        // action finishes.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 单据审核
     */
    private void auditOutOrder(final LabelOutOrder labelOutOrder) {
        // The progress dialog started here is stopped on every outcome: in auditSeccess on
        // success, and in both error branches.
        mLabelOutOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager.confirmOutBoundLableOrder(labelOutOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {// 成功
                auditSeccess(labelOutOrder);
            }

            @Override
            public <T> void onRequestError(T response) {// 失败
                // Errors arrive as BaseResponse, and the message text decides the branch.
                BaseResponse baseResponse = (BaseResponse) response;
                // If the server reports the order as already completed, the local copy is brought
                // into line: status 2 is stored, a toast tells the user, and the list reloads.
                if (baseResponse.getError().contains("该单状态为已完成，不允许审核")) {
                    labelOutOrder.setStatus("2");
                    labelOutOrder.markUpdated();
                    // The local write runs at once in one transaction, so initData below reloads
                    // the stored update.
                    BaseAppActivity.labelBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
                        }
                    });
                    mLabelOutOrderFragment.showToast(mContext.getString(R.string.default_order_comleted_not_review));
                    mLabelOutOrderFragment.stopProgressDialog(null);
                    mLabelOutOrderFragment.initData();
                } else {
                    // Any other error is shown as it came, and the list is not reloaded.
                    mLabelOutOrderFragment.alertDialogError(baseResponse.getError());
                    mLabelOutOrderFragment.stopProgressDialog(null);
                }

            }
        });
    }

    /**
     * Applies a successful review locally: it stores status 2, ends the progress dialog, reports
     * success and reloads the list.
     */
    private void auditSeccess(final LabelOutOrder labelOutOrder) {
        // The status is set and marked updated before the write, so updateLabelOutOrder sees the
        // completed state.
        labelOutOrder.setStatus("2");
        labelOutOrder.markUpdated();
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
            }
        });
        mLabelOutOrderFragment.stopProgressDialog(null);
        mLabelOutOrderFragment.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        mLabelOutOrderFragment.initData();

    }

    /**
     * Runs behind the loading indicator from showCheckDialog. It removes the order through
     * labelBusiness, reports success and reloads, then hides that indicator.
     */
    private void deleteLabelOutOrder(final LabelOutOrder data) {
        // The delete runs at once in one transaction; the success message and reload follow
        // after it has finished.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.deleteLabelOutOrder(data);
            }
        });
        mLabelOutOrderFragment.alertDialogSuccess(mContext.getString(R.string.default_load_delete_success));
        mLabelOutOrderFragment.initData();
        mLabelOutOrderFragment.hideLoadingIndicator();
    }
}
