/*
 * Shows inbound orders as swipeable list rows and runs reset, delete and audit actions on them.
 * bindView builds each row from a content view and a swipe menu. Each menu button goes through
 * showCheckDialog, which on confirmation calls ResetOrder, delete, confirm or confirmBox by
 * comparing the dialog message text. An audit first checks for records not yet uploaded, then
 * confirms cases one server request at a time through forConfirmOutBoundCaze, confirmOutBoundCaze
 * and confirmCazeSuccess, and finishes in setConfirmOrder, where success stores status "2" and
 * reloads the fragment. The row view fields are shared by all rows, and status() writes through
 * them.
 */
package com.pelsatra.app.inbound.warehouse;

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
import com.pelsatra.persistence.vo.InOrderCaseVo;

import java.util.ArrayList;
import java.util.List;

/***
 * 主页库中列表adapter
 */
public class InBoundWarehouseAdapter extends BaseListAdapter<InOrder> {

    /**
     * The row views are fields, not locals, so each bindView call overwrites them and they only
     * point at the most recently bound row; status() depends on order_audit_state and text_state
     * having just been set.
     */
    private TextView order_name;
    private TextView order_address;
    private TextView order_audit_state;
    private TextView order_date;
    private TextView text_state;

    private View contentView;
    private TextView orderReset;
    private TextView orderAudit;
    private TextView orderDel;
    private View menuView;

    /**
     * Data access used by most methods here; ResetOrder uses the static
     * InBoundActivity.inBoundBusiness instead of this reference.
     */
    private InBoundBusiness inBoundBusiness;
    private InBoundWarehouseFragment mInBoundWarehouseFragment;

    /**
     * The fragment supplies strings, dialogs, toasts, the activity for login and settings, and
     * initData() to reload the list after changes.
     */
    public InBoundWarehouseAdapter(Context context, List<InOrder> list, InBoundBusiness inBoundBusiness, InBoundWarehouseFragment fragment) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
        mInBoundWarehouseFragment = fragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        // Kept final so that the click listeners created below capture this row's order.
        final InOrder data = getList().get(position);

        // Each call inflates a fresh content view and menu view, and the returned SwipeItemLayout
        // is built from these two views.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        order_name = (TextView) contentView.findViewById(R.id.order_name);
        order_address = (TextView) contentView.findViewById(R.id.order_address);
        order_audit_state = (TextView) contentView.findViewById(R.id.order_audit_state);
        order_date = (TextView) contentView.findViewById(R.id.order_date);
        text_state = (TextView) contentView.findViewById(R.id.text_state);

        order_name.setText(data.getSourceOrderCode());
        // The case counts are only appended when the lookup returns non-null. Example: warehouse
        // "A", qty 10, operQty 4 and case counts 3/1 give "A,10/4件 (3/1) 箱"; with a null result
        // the text is "A,10/4件".
        InOrderCaseVo inOrderCaseNumByOrderId = inBoundBusiness.getInOrderCaseNumByOrderId(data.getId());
        if (inOrderCaseNumByOrderId!=null){
            order_address.setText(data.getFromWarehouseName() + "," + data.getQty() + "/" + data.getOperQty() +
                    "件" + " ("+inOrderCaseNumByOrderId.getCaseQty()+"/"+inOrderCaseNumByOrderId.getCaseOperQty()+")"+" 箱");
        }else{
            order_address.setText(data.getFromWarehouseName() + "," + data.getQty() + "/" + data.getOperQty() + "件");
        }
        // Must come after text_state and order_audit_state are assigned above, because status()
        // changes their visibility and colour.
        order_audit_state.setText(status(data.getStatus()));
        if (data.getCreateTime() != null) {
            // The text is cut before the last "." (for example "12:00:00.0" becomes "12:00:00"). A
            // time with no "." is shown as empty text, not unchanged.
            if (data.getCreateTime().contains(".")) {
                String createTime = data.getCreateTime().substring(0, data.getCreateTime().lastIndexOf("."));
                order_date.setText(createTime);
            } else {
                order_date.setText("");
            }
        } else {
            order_date.setText("");
        }

        //重置按钮
        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        // The reset button checks for no user here; the user check happens later in the dialog's
        // confirm button.
        orderReset = (TextView) menuView.findViewById(R.id.order_reset);
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCheckDialog(mInBoundWarehouseFragment.getString(R.string.reset), data);
            }
        });

        //审核按钮
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    // Status "2" is the completed state (see status()), so an order that is
                    // already completed gets a success toast and no audit dialog.
                    if (BaseAppActivity.isStrCompare(data.getStatus(), "2")) {
                        mInBoundWarehouseFragment.showToast(mInBoundWarehouseFragment.getString(R.string.default_load_review_success));
                    } else {
                        showCheckDialog(mInBoundWarehouseFragment.getString(R.string.review), data);
                    }
                } else {
                    // With no logged-in user, the audit and delete buttons open the login screen
                    // instead of the dialog.
                    LoginActivity.launchMe(mInBoundWarehouseFragment.getActivity());
                }
            }
        });
        //删除按钮
        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mInBoundWarehouseFragment.getString(R.string.delete), data);
                } else {
                    LoginActivity.launchMe(mInBoundWarehouseFragment.getActivity());
                }

            }
        });
        // contentView is the visible row and menuView the menu revealed by swiping.
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * 单据重置
     */

    private void ResetOrder(InOrder data) {
        /**
         * 不需要判断
         * 点就清0
         *
         */
        List<InOrderLine> allInOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(data.getId());
        // The uid records are loaded only so they can be deleted in the write block below.
        List<InOrderUid> inOrderUid = InBoundActivity.inBoundBusiness.findInOrderUid(data.getId());
        List<InCase> allInCase = InBoundActivity.inBoundBusiness.findAllInCase(data.getId());

        // Every line and case quantity goes back to 0 and every case status to "0", whatever their
        // previous state, including cases already confirmed as "2".
        for (InOrderLine inOrderLine : allInOrderLines) {
            inOrderLine.setOperQty(0);
        }
        for (InCase inCase : allInCase) {
            inCase.setOperQty(0);
            inCase.setStatus("0");
        }
        data.setOperQty(0);
        data.setStatus("0");
        // Entities are zeroed in memory first. Lines, order and cases are then written at once in
        // one transaction, and the order's uid records are deleted, so the order goes back to
        // status "0" with no scanned items.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(allInOrderLines);
                InBoundActivity.inBoundBusiness.updateInOrder(data);
                InBoundActivity.inBoundBusiness.updateInCases(allInCase);
                // With the uids gone and operQty at 0, a later confirm() on this order finds no
                // uploaded uids and refuses the audit with "单据数为0,拒绝审核!".
                InBoundActivity.inBoundBusiness.deleteInOrderUids(inOrderUid);
            }
        });
    }

    /**
     * Maps a status code to its label: "0" new, "1" processing, "2" completed, "4" upload. Any
     * other code returns "" and leaves the views untouched. A null code throws
     * NullPointerException, as Java does when a switch is on a null String.
     */
    public String status(String status) {
        String stateStr = "";
        switch (status) {
            case "0":
                stateStr = mInBoundWarehouseFragment.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.GONE);
                break;
            case "1":
                stateStr = mInBoundWarehouseFragment.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.GONE);
                break;
            case "2":
                stateStr = mInBoundWarehouseFragment.getString(R.string.default_order_status_completed);
                // Only the completed case sets a text colour and shows text_state; the other cases
                // hide text_state but never reset the colour.
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                break;
            case "4":
                stateStr = mContext.getString(R.string.default_order_status_upload);
                text_state.setVisibility(View.GONE);
                break;
        }

        return stateStr;
    }

    /**
     * The title is the confirm string, then msg, then ":". On confirm, msg is compared with the
     * localized review, delete and reset strings, so callers must pass exactly one of those
     * strings; any other message, or no logged-in user, only dismisses the dialog.
     */
    void showCheckDialog(String msg, final InOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mInBoundWarehouseFragment.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mInBoundWarehouseFragment.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (Config.getCurrentUser() != null) {
                    if (msg.equals(mInBoundWarehouseFragment.getString(R.string.review))) {
                        // orderWay "4" selects the per-case audit (confirmBox); any other value
                        // uses confirm(). getOrderWay() must not be null because equals is called
                        // on it.
                        if (data.getOrderWay().equals("4")) {//箱入库
                            //判断单据下所有箱为入库状态 状态;
                            confirmBox(data);
                        } else {
                            confirm(data);
                        }
                    } else if (msg.equals(mInBoundWarehouseFragment.getString(R.string.delete))) {
                        delete(data);
                    } else if (msg.equals(mInBoundWarehouseFragment.getString(R.string.reset))) {
                        ResetOrder(data);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mInBoundWarehouseFragment.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 删除单据
     */
    private void delete(final InOrder order) {
        mInBoundWarehouseFragment.startProgressDialog(mInBoundWarehouseFragment.getString(R.string.default_load_delete));
        // Asks the server for the first page of 10 orders matching this order's name and only
        // inspects the first result, so the server's match order decides which order is checked.
        BaseAppActivity.requestManager.queryInBoundOderList(true, 1, 10, order.getOrderName(), LoginHelper.getIncludePurchaseOrders(mInBoundWarehouseFragment.getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                InBoundOrderListResponse response = (InBoundOrderListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    InBoundOrderListResponse.DataBean dataBean = response.getData().get(0);
                    // Deletion is blocked only when the server reports operateQty > 0 together
                    // with status "PROCESSING". Every other result, an empty or missing result
                    // included, deletes the order locally 500 ms later and then reloads the list.
                    if (dataBean.getOperateQty() > 0) {//已处理且处理中的单据 提示 不允许删除
                        if (dataBean.getStatus().equals("PROCESSING")) {
                            mInBoundWarehouseFragment.stopProgressDialog(null);
                            mInBoundWarehouseFragment.alertDialogError(mInBoundWarehouseFragment.getString(R.string.default_order_processing));
                        } else {
                            // The local delete runs on the main thread in one transaction. initData
                            // is called after it has finished.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            inBoundBusiness.deleteAll(order);
                                        }
                                    });
                                    mInBoundWarehouseFragment.initData();
                                }
                            }, 500L);
                        }
                    } else {
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        inBoundBusiness.deleteAll(order);
                                    }
                                });
                                mInBoundWarehouseFragment.initData();
                            }
                        }, 500L);
                    }
                } else {
                    mInBoundWarehouseFragment.stopProgressDialog(null);
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.deleteAll(order);
                                }
                            });
                            mInBoundWarehouseFragment.initData();
                        }
                    }, 500L);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error object is cast to BaseResponse; the progress dialog is closed and the
                // server's error text is shown.
                BaseResponse response = (BaseResponse) t;
                mInBoundWarehouseFragment.stopProgressDialog(null);
                mInBoundWarehouseFragment.alertDialogError(response.getError());
            }
        });
    }

    /**
     * 单据审核
     */
    private void confirm(final InOrder order) {
        // Any uid record still marked isUpload "0" blocks the audit until it is uploaded.
        List<InOrderUid> inOrderUidList = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "0");
        if (inOrderUidList != null && inOrderUidList.size() > 0) {//是否全部上传完毕然后进行审核;
            mInBoundWarehouseFragment.alertDialogError("还有未上传记录，请先上传");
        } else {
            // With a positive operQty the audit starts at once. Otherwise operQty is rebuilt from
            // the uploaded ("1") uids. Example: uploaded uids with operQty 2 and 3 set the order's
            // operQty to 5, which is only marked updated here and not written.
            if (order.getOperQty() > 0) {
                mInBoundWarehouseFragment.startProgressDialog("审核中...");
                // setConfirmCase runs 200 ms later on the main handler, after the progress dialog
                // has been started.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断单据一些数据是否符合
                        //如果符合，判断是否需要箱确认
                        //如果不需要箱确认，则单据直接确认
                        //反之 箱确认 跟着走后续逻辑
                        setConfirmCase(order);
                    }
                }, 200L);
            } else {
                List<InOrderUid> orderUids = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "1");
                if (BaseAppActivity.isListNotEmpty(orderUids)) {
                    int operQty = 0;
                    for (InOrderUid orderUid : orderUids) {
                        operQty += orderUid.getOperQty();
                    }
                    order.setOperQty(operQty);
                    order.markUpdated();
                    mInBoundWarehouseFragment.startProgressDialog("审核中...");
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //判断单据一些数据是否符合
                            //如果符合，判断是否需要箱确认
                            //如果不需要箱确认，则单据直接确认
                            //反之 箱确认 跟着走后续逻辑
                            setConfirmCase(order);
                        }
                    }, 200L);
                } else {
                    // Neither a stored quantity nor any uploaded uid: the audit is refused.
                    mInBoundWarehouseFragment.alertDialogError("单据数为0,拒绝审核!");
                }
            }
        }
    }

    /**
     * 箱入库处理
     */
    private void confirmBox(final InOrder order) {
        // Looks up the order's cases still in status "0" (not uploaded). The result decides whether
        // to show "还有未上传记录" or start the audit.
        List<InCase> caseList = inBoundBusiness.findInOrderCaseByIsUpload(order.getId(), "0");
        // Any case of the order still returned for "0" stops the audit with a message, before any
        // request is sent.
        if (BaseAppActivity.isListNotEmpty(caseList)) {
            mInBoundWarehouseFragment.alertDialogError("还有未上传记录，请先上传");
        } else {
            mInBoundWarehouseFragment.startProgressDialog("审核中...");
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setConfirmCaseType(order);
                }
            }, 200L);
        }
    }

    /**
     * 箱子单独处理
     */
    public void setConfirmCaseType(InOrder order) {
        // The per-case audit needs operQty equal to qty. It then confirms every case of the order,
        // whatever the case's status, starting from index 0.
        if (order.getOperQty() == order.getQty()) {
            List<InCase> inCases = inBoundBusiness.findAllInCase(order.getId());
            forConfirmOutBoundCaze(0, inCases.size(), inCases, order);
        } else {
            mInBoundWarehouseFragment.stopProgressDialog(null);
            mInBoundWarehouseFragment.alertDialogError("单(" + order.getOrderName() + ")收发不符，请检查!");
        }
    }


    /**
     * 箱子入库
     */
    private void setConfirmCase(final InOrder order) {
        // Only cases with a processed quantity that are not yet confirmed ("2") are sent for
        // confirmation.
        final List<InCase> list = inBoundBusiness.findAllInCase(order.getId());
        List<InCase> allCases = new ArrayList<>();
        for (InCase aCase : list) {
            if (aCase.getOperQty() > 0 && !aCase.getStatus().equals("2")) { //箱单有处理过的数量 和 箱状态不是已审核的
                allCases.add(aCase);
            }
        }

        if (allCases.size() > 0) {
            // When the setting requires full cases, the first case whose qty differs from its
            // operQty stops the audit (for example qty 12 and operQty 10), and that case's name is
            // shown with the error text.
            if (LoginHelper.getInboundBoxConfirmCazeNeedMatchQty(mInBoundWarehouseFragment.getActivity())) {//箱确认时判断箱是否是满量
                boolean foundMismatch = false;
                // This placeholder is only read when foundMismatch is true, and by then it has
                // been replaced by the mismatched case.
                InCase mismatchedCase = new InCase();
                for (InCase aCase : allCases) {
                    if (aCase.getQty() != aCase.getOperQty()) { //箱数和收货数不等
                        foundMismatch = true;
                        mismatchedCase = aCase;
                        break;
                    }
                }
                if (!foundMismatch) {
                    forConfirmOutBoundCaze(0, allCases.size(), allCases, order);
                } else {
                    mInBoundWarehouseFragment.stopProgressDialog(null);
                    mInBoundWarehouseFragment.alertDialogError(mismatchedCase.getCaseName() + mInBoundWarehouseFragment.getString(R.string.out_bound_box_load_text_5));
                }
            } else {//不判断 即可箱单确认
                forConfirmOutBoundCaze(0, allCases.size(), allCases, order);
            }
        } else {
            // No pending cases but the order has cases: the order is audited when quantities
            // match. When they differ, user classes "JS" and "MY" get an error and other classes
            // still audit. An order with no cases at all gets the out_bound_box_load_text_7 error.
            if (list != null && list.size() > 0) { //如果已经跟着箱走 过了箱确认 就不用再走一次了
                if (order.getOperQty() == order.getQty()) {
                    setConfirmOrder(order);
                } else {
                    if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundWarehouseFragment.getActivity())) || "MY".equals(LoginHelper.getConfigByUserClasses(mInBoundWarehouseFragment.getActivity()))) {
                        mInBoundWarehouseFragment.alertDialogError(mInBoundWarehouseFragment.getString(R.string.inbound_error_not_review_tv));
                        mInBoundWarehouseFragment.stopProgressDialog(null);
                    } else {
                        setConfirmOrder(order);
                    }
                }
            } else {
                mInBoundWarehouseFragment.alertDialogError(mInBoundWarehouseFragment.getString(R.string.out_bound_box_load_text_7));
                mInBoundWarehouseFragment.stopProgressDialog(null);
            }

        }
    }

    /**
     * 箱确认选项
     */
    private void forConfirmOutBoundCaze(final int key, final int length, final List<InCase> cases, final InOrder order) {
        // Marks whether key is the last index. Example: length 3 gives keys 0 and 1 with
        // isLastCase false and key 2 with true, so only the last confirmed case moves on to the
        // order audit.
        if (key == length - 1) {
            confirmOutBoundCaze(order, cases, key, length, true);
        } else {
            confirmOutBoundCaze(order, cases, key, length, false);
        }
    }

    /**
     * 箱确认请求
     */
    private void confirmOutBoundCaze(final InOrder order, final List<InCase> cases, final int position, final int length, final boolean isLastCase) {
        // Only one case request is in flight at a time; the next case is sent from this callback
        // through confirmCazeSuccess, so the cases are confirmed in list order.
        BaseAppActivity.requestManager.confirmInBoundCaze(cases.get(position).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                confirmCazeSuccess(cases, position, isLastCase, order, length);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                // An error whose text contains "不允许重复审核" counts as success and the chain goes on;
                // any other error ends the chain with that message.
                if (response.getError().contains("不允许重复审核")) {
                    confirmCazeSuccess(cases, position, isLastCase, order, length);
                } else {
                    mInBoundWarehouseFragment.alertDialogError(response.getError());
                }
                // The progress dialog is closed on every error, including the duplicate-audit case
                // where the chain continues.
                mInBoundWarehouseFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Marks the case at position as confirmed ("2"), both in memory and through execute. At the
     * last case it applies the same quantity and user-class rule as setConfirmCase before auditing
     * the order; otherwise it sends the next case.
     */
    private void confirmCazeSuccess(final List<InCase> cases, final int position, final boolean isLastCase, final InOrder order, int length) {
        cases.get(position).setStatus("2");
        cases.get(position).markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInCase(cases.get(position));
            }
        });
        if (isLastCase) {
            if (order.getOperQty() == order.getQty()) {
                setConfirmOrder(order);
            } else {
                if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundWarehouseFragment.getActivity())) || "MY".equals(LoginHelper.getConfigByUserClasses(mInBoundWarehouseFragment.getActivity()))) {
                    mInBoundWarehouseFragment.alertDialogError(mInBoundWarehouseFragment.getString(R.string.inbound_error_not_review_tv));
                    mInBoundWarehouseFragment.stopProgressDialog(null);
                } else {
                    setConfirmOrder(order);
                }
            }
        } else {//箱确认
            forConfirmOutBoundCaze(position + 1, length, cases, order);
        }
    }

    /**
     * 单据审核
     */
    private void setConfirmOrder(final InOrder order) {
        // The order is audited by its server orderId, not by the local id used for the database
        // lookups above.
        BaseAppActivity.requestManager.confirmInboundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                auditSuccess(order);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                // An error containing "已完成" is treated as an order the server already completed:
                // status "2" is stored locally, a success toast is shown and the list reloads, as
                // on success but with a toast instead of a dialog.
                if (response.getError().contains("已完成")) {
                    order.setStatus("2");
                    order.markUpdated();
                    inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.updateInOrder(order);
                        }
                    });
                    mInBoundWarehouseFragment.showToast(mInBoundWarehouseFragment.getString(R.string.default_load_review_success));
                    mInBoundWarehouseFragment.stopProgressDialog(null);
                    mInBoundWarehouseFragment.initData();
                } else {
                    mInBoundWarehouseFragment.alertDialogError(response.getError());
                    mInBoundWarehouseFragment.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * 单据审核成功
     */
    private void auditSuccess(final InOrder order) {
        // Storing status "2" makes the audit button on this row show the completed toast instead
        // of opening the dialog again.
        order.setStatus("2");
        order.markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInOrder(order);
            }
        });
        mInBoundWarehouseFragment.alertDialogSuccess(mInBoundWarehouseFragment.getString(R.string.default_load_review_success));
        mInBoundWarehouseFragment.stopProgressDialog(null);
        // Reloads the list so the row shows the new status label, colour and text_state.
        mInBoundWarehouseFragment.initData();
    }

}
