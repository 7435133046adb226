/*
 * Lists inbound orders as swipeable rows whose hidden menu offers reset, review and delete, each
 * behind a confirmation dialog. bindView fills the visible row and builds the menu, and
 * showCheckDialog matches the chosen title to ResetOrder, confirm or delete. Reset and local
 * deletes run through InBoundBusiness.execute, while delete first asks the server about the order.
 * Review can submit each operated box in turn through forConfirmOutBoundCaze and
 * confirmInBoundCaze before confirmInboundOrder submits the whole order. A successful review or
 * delete ends with the fragment's initData reloading the list.
 */
package com.pelsatra.app.inbound.no_box;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.ArrayList;
import java.util.List;

public class InBoundNoBoxAdapter extends BaseListAdapter<InOrder> {
    private InBoundNoBoxFragment mInBoundNoBoxFragment;
    private InBoundBusiness inBoundBusiness;
    /**
     * These view fields are shared by every bindView call and overwritten on each one; status
     * reads text_state and order_audit_state, so it must run just after bindView assigns them for
     * the same row.
     */
    private View contentView, menuView;//滑动布局
    private TextView order_name, order_address, order_date, order_audit_state, text_state;//普通布局数据
    private TextView orderReset, orderAudit, orderDel;//滑动布局数据

    public InBoundNoBoxAdapter(Context context, List<InOrder> list, InBoundBusiness inBoundBusiness, InBoundNoBoxFragment mInBoundNoBoxFragment) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
        this.mInBoundNoBoxFragment = mInBoundNoBoxFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        } else
            view = convertView;

        final InOrder data = getList().get(position);

        // The row that is returned is a new SwipeItemLayout built from content and menu views
        // inflated for this position, so each row carries its own data and click handlers.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        order_name = (TextView) contentView.findViewById(R.id.order_name);//订单名称
        order_address = (TextView) contentView.findViewById(R.id.order_address);//订单完成量
        order_audit_state = (TextView) contentView.findViewById(R.id.order_audit_state);//订单状态
        order_date = (TextView) contentView.findViewById(R.id.order_date);//订单时间
        text_state = (TextView) contentView.findViewById(R.id.text_state);//提示语
        order_name.setText(data.getSourceOrderCode());
        // Shows the source warehouse, then qty/operQty with a fixed unit suffix; for example
        // warehouse A with qty 10 and operQty 4 reads "A,10/4" followed by the suffix.
        order_address.setText(data.getFromWarehouseName() + "," + data.getQty() + "/" + data.getOperQty() + "件");
        order_audit_state.setText(status(data.getStatus()));
        // Cuts the time at its last dot, so "hh:mm:ss.SSS" becomes "hh:mm:ss"; a null time or one
        // without a dot shows as empty.
        if (data.getCreateTime() != null && data.getCreateTime().contains(".")) {
            String order_time = data.getCreateTime().substring(0, data.getCreateTime().lastIndexOf("."));
            order_date.setText(order_time);
        } else {
            order_date.setText("");
        }
        //滑动布局
        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        orderReset = (TextView) menuView.findViewById(R.id.order_reset);
        // Reset asks for confirmation without the login check that review and delete apply; those
        // two open the login screen instead when there is no current user.
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog(mContext.getString(R.string.reset), data);
            }
        });
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.review), data);
                } else {
                    LoginActivity.launchMe(mInBoundNoBoxFragment.getActivity());
                }
            }
        });
        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.delete), data);
                } else {
                    LoginActivity.launchMe(mInBoundNoBoxFragment.getActivity());
                }
            }
        });
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * 重置订单
     */
    private void ResetOrder(final InOrder data) {
        // Works through the static business object on InBoundActivity. Lines and the order get
        // operated quantity 0 and order status "0" in memory first, then the line updates,
        // scan-code deletions and order update run together in one execute task.
        final List<InOrderLine> allInOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(data.getId());
        final List<InOrderUid> inOrderUid = InBoundActivity.inBoundBusiness.findInOrderUid(data.getId());
        for (InOrderLine mInOrderLine : allInOrderLines) {
            mInOrderLine.setOperQty(0);
        }
        data.setOperQty(0);
        data.setStatus("0");
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(allInOrderLines);
                InBoundActivity.inBoundBusiness.deleteInOrderUids(inOrderUid);
                InBoundActivity.inBoundBusiness.updateInOrder(data);
            }
        });
    }

    /**
     * Returns the label for "0", "1" or "2" and, as a side effect, sets the hint line's
     * visibility; for completed orders it also sets the status colour and a fixed hint. Any other
     * code yields an empty label and leaves both views as they were.
     */
    public String status(String state) {
        String result = "";
        switch (state) {
            case "0":
                result = mContext.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.GONE);
                break;
            case "1":
                result = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.GONE);
                break;
            case "2":
                result = mContext.getString(R.string.default_order_status_completed);
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return result;
    }

    /**
     * The action is picked by comparing the title with the same string resources bindView passes
     * in, so the reset, review and delete strings must stay distinct for each to reach its own
     * branch.
     */
    void showCheckDialog(final String state, final InOrder order) {//根据option的title的类型确认是是否可以进行下一个操作
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + state + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (state.equals(mContext.getString(R.string.review))) {//确认审核
                    confirm(order);
                } else if (state.equals(mContext.getString(R.string.delete))) {//确认删除订单
                    delete(order);
                } else if (state.equals(mContext.getString(R.string.reset))) {//确认重置订单
                    ResetOrder(order);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /***
     * 删除当前订单
     *
     * @param mInOrder
     */
    private void delete(final InOrder mInOrder) {
        mInBoundNoBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
        // Queries the server by order name (page 1, size 10, purchase-order option from login
        // settings) and checks only the first result returned.
        BaseAppActivity.requestManager.queryInBoundOderList(true, 1, 10, mInOrder.getOrderName(), LoginHelper.getIncludePurchaseOrders(mInBoundNoBoxFragment.getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                InBoundOrderListResponse mInboundOrderListResponse = (InBoundOrderListResponse) response;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mInboundOrderListResponse.getData(), mInboundOrderListResponse)) {
                    InBoundOrderListResponse.DataBean responseData = mInboundOrderListResponse.getData().get(0);
                    // Only an order with operated quantity above zero whose server status is
                    // "PROCESSING" is refused; every other outcome, including an empty or missing
                    // result, deletes the local order.
                    if (responseData.getOperateQty() > 0) {
                        if (responseData.getStatus().equals("PROCESSING")) {
                            mInBoundNoBoxFragment.stopProgressDialog(null);
                            mInBoundNoBoxFragment.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            // The 500 ms delay on the main handler covers both the queued local
                            // delete and the reload that follows it.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            inBoundBusiness.deleteAll(mInOrder);
                                        }
                                    });
                                    // initData runs after the delete has finished, so the reload
                                    // no longer sees the order.
                                    mInBoundNoBoxFragment.initData();
                                }
                            }, 500);
                        }
                    } else {//上架处理次数为0，允许删除此订单及其数据
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        inBoundBusiness.deleteAll(mInOrder);
                                    }
                                });
                                mInBoundNoBoxFragment.initData();
                            }
                        }, 500);
                    }
                } else {
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.deleteAll(mInOrder);
                                }
                            });
                            mInBoundNoBoxFragment.initData();
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Any request failure closes the progress dialog and shows the server error, and
                // nothing is deleted locally.
                BaseResponse response = (BaseResponse) error;
                mInBoundNoBoxFragment.stopProgressDialog(null);
                mInBoundNoBoxFragment.alertDialogError(response.getError());
            }
        });
    }

    private void confirm(final InOrder order) {//确认 操作
        // Review is blocked while any scan code of the order still has upload flag "0", and also
        // when nothing has been operated. Otherwise the progress dialog opens and, for user class
        // "JS", boxes are reviewed before the order; other classes review the order directly.
        List<InOrderUid> orderUid = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "0");
        if (orderUid != null && orderUid.size() > 0) {
            mInBoundNoBoxFragment.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else if (order.getOperQty() > 0) {
            mInBoundNoBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
            if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundNoBoxFragment.getActivity()))) {
                setConfirmCase(order);
            } else {
                confirmInboundOrder(order);
            }
        } else {
            mInBoundNoBoxFragment.alertDialogError(mContext.getString(R.string.default_load_review_failure));
        }
    }

    /**
     * 审核已操作的箱，再审核整单
     */

    private void setConfirmCase(final InOrder order) {


        // Keeps boxes with operated quantity above zero whose status is not "2"; boxes (operQty 3,
        // status "1"), (0, "1") and (5, "2") leave only the first.
        List<InCase> orderUid = inBoundBusiness.findAllInCase(order.getId());
        List<InCase> inboundCaseList = new ArrayList<>();
        for (InCase mInCase : orderUid) {
            if ((mInCase.getOperQty() > 0) && (!mInCase.getStatus().equals("2"))) {
                inboundCaseList.add(mInCase);
            }
        }

        if (inboundCaseList.size() > 0) {
            forConfirmOutBoundCaze(0, inboundCaseList.size(), inboundCaseList, order);
        } else {
            // With no box left to review, the order is submitted when it has boxes and its
            // operated quantity equals its quantity; having no boxes at all is reported as an
            // error.
            if ((orderUid != null) && (orderUid.size() > 0)) {
                if (order.getOperQty() == order.getQty()) {//不存在未完成的箱
                    confirmInboundOrder(order);

                } else {//存在未完成箱
                    if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundNoBoxFragment.getActivity()))) {
                        mInBoundNoBoxFragment.alertDialogError(mContext.getString(R.string.inbound_nobox_case_error_text_1));

                        // The error dialog stays open while the progress dialog is closed 500 ms
                        // later.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInBoundNoBoxFragment.stopProgressDialog(null);
                            }
                        }, 500);
                    } else {
                        confirmInboundOrder(order);
                    }
                }
            } else {
                mInBoundNoBoxFragment.alertDialogError(mContext.getString(R.string.inbound_nobox_case_error_text_2));
                mInBoundNoBoxFragment.stopProgressDialog(null);
            }
        }
    }

    /**
     * 遍历上报箱码
     *
     * @param index
     * @param size
     * @param inboundCaseList
     * @param order
     */
    private void forConfirmOutBoundCaze(int index, int size, List<InCase> inboundCaseList, InOrder order) {// 遍历 上报箱码
        // Boxes go one at a time: the next call comes from the success callback of
        // confirmInBoundCaze, so each box waits for the previous reply. Index size-1 is flagged as
        // last; with 3 boxes, indices 0, 1 and 2 are sent and only 2 is last.
        if (index == size - 1) {
            confirmInBoundCaze(order, inboundCaseList, index, size, true);
        } else {
            confirmInBoundCaze(order, inboundCaseList, index, size, false);
        }
    }

    /**
     * 发起审核
     *
     * @param inOrder
     */

    private void confirmInboundOrder(final InOrder inOrder) {
        // On success the order gets status "2", is saved through execute, and the list reloads. On
        // error, a message containing "499" is shown as a duplicate submission. A server message
        // saying the order is already complete is handled like success, also saving status "2".
        BaseAppActivity.requestManager.confirmInboundOrder(inOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                inOrder.setStatus("2");
                inOrder.markUpdated();
                inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        inBoundBusiness.updateInOrder(inOrder);
                    }
                });

                mInBoundNoBoxFragment.showToast(mContext.getString(R.string.default_load_review_success));
                mInBoundNoBoxFragment.stopProgressDialog(null);
                mInBoundNoBoxFragment.initData();


            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                if (response.getError().contains("499")) {
                    mInBoundNoBoxFragment.alertDialogError("重复提交");
                    mInBoundNoBoxFragment.stopProgressDialog(null);
                } else if (response.getError().contains("该单状态为已完成，不允许审核")) {
                    inOrder.setStatus("2");
                    inOrder.markUpdated();
                    inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.updateInOrder(inOrder);
                        }
                    });
                    mInBoundNoBoxFragment.showToast("该单已经审核完成过，不需要重新审核!");
                    mInBoundNoBoxFragment.stopProgressDialog(null);
                    mInBoundNoBoxFragment.initData();
                } else {
                    mInBoundNoBoxFragment.alertDialogError(response.getError());
                    mInBoundNoBoxFragment.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * 审核单个箱
     *
     * @param order
     */
    private void confirmInBoundCaze(final InOrder order, final List<InCase> inboundCaseList, final int index, final int size, final boolean isLastCase) {

        // The box at index is marked "2" and saved only after the server accepts it. Any error
        // stops the chain, so later boxes and the order are not submitted, while boxes already
        // accepted keep their new status.
        BaseAppActivity.requestManager.confirmInBoundCaze(inboundCaseList.get(index).getCaseId(), new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T response) {
                inboundCaseList.get(index).setStatus("2");
                inboundCaseList.get(index).markUpdated();
                inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        inBoundBusiness.updateInCase(inboundCaseList.get(index));
                    }
                });

                if (isLastCase) {
                    // After the last box, equal operated and ordered quantities submit the order;
                    // otherwise user class "JS" is refused with a fixed message and other classes
                    // submit anyway.
                    if (order.getOperQty() == order.getQty()) {//整单收货量等于订单数量，可以执行审核命令
                        confirmInboundOrder(order);

                    } else {//存在未完成箱

                        if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundNoBoxFragment.getActivity()))) {
                            mInBoundNoBoxFragment.alertDialogError("收货数量不符合单据数量，不允许审核，请联系管理员!");
                            mInBoundNoBoxFragment.stopProgressDialog(null);
                        } else {
                            confirmInboundOrder(order);
                        }
                    }
                } else {
                    forConfirmOutBoundCaze(index + 1, size, inboundCaseList, order);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                if (response.getError().contains("499")) {
                    mInBoundNoBoxFragment.alertDialogError("重复提交");
                } else {
                    mInBoundNoBoxFragment.alertDialogError(response.getError());
                }
                mInBoundNoBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 审核成功后的操作
     *
     * @param order
     */
    private void auditSuccess(InOrder order) {
        // Performs the same local status update, save, progress close and reload as a successful
        // confirmInboundOrder, with a fixed success toast.
        order.setStatus("2");
        order.markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInOrder(order);
            }
        });
        mInBoundNoBoxFragment.showToast("审核成功!");
        mInBoundNoBoxFragment.stopProgressDialog(null);
        mInBoundNoBoxFragment.initData();
    }
}
