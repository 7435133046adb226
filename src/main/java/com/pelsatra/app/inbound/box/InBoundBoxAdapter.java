/*
 * Drives the swipeable rows of the inbound order list and the reset, audit and delete actions
 * behind each row's menu. bindView builds a content view and a menu view for each row, and the
 * menu buttons lead through a confirmation dialog to ResetOrder, confirm or delete. Audit is a
 * chain of callbacks: confirm checks local UID records, setConfirmCase picks the cases to send,
 * forConfirmOutBoundCaze and confirmOutBoundCaze send them one at a time, and setConfirmOrder then
 * confirms the order, after which auditSuccess may report EPCs to an edge service. Local writes
 * are handed to inBoundBusiness.execute, and the delete and audit paths that succeed end by
 * reloading the list through the fragment's initData.
 */
package com.pelsatra.app.inbound.box;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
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
import com.pelsatra.app.data.request.EdgeServiceRequest;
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
import java.util.Iterator;
import java.util.List;

/**
 * Adapts a list of InOrder records; getList() supplies the row data, and mContext and mInflater
 * are inherited from BaseListAdapter.
 */
public class InBoundBoxAdapter extends BaseListAdapter<InOrder> {

    /**
     * Used for the delete and audit database work; ResetOrder uses the static
     * InBoundActivity.inBoundBusiness instead.
     */
    private InBoundBusiness inBoundBusiness;
    /**
     * Source of strings, error and success dialogs, progress display and the list reload.
     */
    private InBoundBoxFragment mInBoundBoxFragment;

    /**
     * Row views are held in fields and overwritten by every bindView call, so they point at the
     * most recently bound row.
     */
    private TextView orderReset;
    private TextView orderAudit;
    private TextView orderDel;

    /**
     * status() writes to order_audit_state and text_state, so it must run after bindView has
     * assigned them for the same row.
     */
    private TextView order_name;//单号
    private TextView order_address;//地址
    private TextView order_audit_state;//审核状态
    private TextView order_date;//日期
    private TextView text_state;//提示文字

    /**
     * contentView and menuView are inflated anew for each row and wrapped together in a
     * SwipeItemLayout.
     */
    private View contentView;
    private View menuView;

    /**
     * data is handed to BaseListAdapter as the row list; the fragment is kept for strings and UI
     * feedback.
     */
    public InBoundBoxAdapter(Context ctx, List<InOrder> data, InBoundBusiness inBoundBusiness, InBoundBoxFragment mInBoundBoxFragment) {
        super(ctx, data);
        this.inBoundBusiness = inBoundBusiness;
        this.mInBoundBoxFragment = mInBoundBoxFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }

        // Held final so the click listeners below act on this row's order.
        final InOrder data = getList().get(position);

        // Both the content and the menu are inflated without a parent and passed to the
        // SwipeItemLayout built at the end.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item,null);

        order_name = contentView.findViewById(R.id.order_name);
        order_address = contentView.findViewById(R.id.order_address);
        order_audit_state = contentView.findViewById(R.id.order_audit_state);
        order_date = contentView.findViewById(R.id.order_date);
        text_state = contentView.findViewById(R.id.text_state);
        //设置单号
        order_name.setText(data.getSourceOrderCode());
        //地址
        order_address.setText(data.getFromWarehouseName() + ","
                + data.getQty() + "/" + data.getOperQty() + "件");
        // The address line above joins warehouse name, qty and operQty, e.g. W1, 10 and 4 give
        // "W1,10/4件"; status() also sets this row's state colour and hint visibility.
        order_audit_state.setText(status(data.getStatus()));
        // The create time is cut at its last dot, e.g. "a.b.123" becomes "a.b"; when it is null or
        // has no dot the date is left blank.
        if (data.getCreateTime() != null && data.getCreateTime().contains(".")) {
            String date = data.getCreateTime().substring(0, data.getCreateTime().lastIndexOf("."));
            order_date.setText(date);
        } else {
            order_date.setText("");
        }

        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout,null);

        //重置
        orderReset = menuView.findViewById(R.id.order_reset);
        // Reset asks for no login here; the dialog's confirm button checks the current user before
        // acting.
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog(mInBoundBoxFragment.getString(R.string.reset),data);
            }
        });

        //审核
        orderAudit = menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user the login screen opens instead of the dialog.
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mInBoundBoxFragment.getString(R.string.review),data);
                } else {
                    LoginActivity.launchMe(mInBoundBoxFragment.getActivity());
                }
            }
        });

        //删除
        orderDel = menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mInBoundBoxFragment.getString(R.string.delete),data);
                } else {
                    LoginActivity.launchMe(mInBoundBoxFragment.getActivity());
                }
            }
        });

        // Joins content and menu so the menu is revealed by swiping the row; the two null
        // arguments are passed as they stand.
        SwipeItemLayout swipeItemLayout = new SwipeItemLayout(contentView,menuView,null,null);

        return swipeItemLayout;
    }

    //重置订单
    private void ResetOrder(InOrder data) {
        // The lines, UIDs and cases are loaded on the calling thread. The writes below also run on
        // it, at once, in one transaction.
        final List<InOrderLine> allInOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(data.getId());
        final List<InOrderUid> inOrderUid = InBoundActivity.inBoundBusiness.findInOrderUid(data.getId());
        final List<InCase> allInCase = InBoundActivity.inBoundBusiness.findAllInCase(data.getId());
        // Counts and statuses are zeroed in memory first: each line's operQty, each case's operQty
        // and status, and the order's operQty and status "0" (new) are then saved together.
        for (InOrderLine mInOrderLine : allInOrderLines) {
            mInOrderLine.setOperQty(0);
        }
        for (InCase mInCase : allInCase) {
            mInCase.setOperQty(0);
            mInCase.setStatus("0");
        }
        data.setOperQty(0);
        data.setStatus("0");

        // UID records are removed rather than zeroed, so the order's scan records are gone after a
        // reset; this method does not reload the list.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(allInOrderLines);
                InBoundActivity.inBoundBusiness.updateInOrder(data);
                InBoundActivity.inBoundBusiness.updateInCases(allInCase);
                //删除uid记录
                InBoundActivity.inBoundBusiness.deleteInOrderUids(inOrderUid);
            }
        });

    }

    /**
     * 0表示新建, 1表示处理中, 2表示已完成
     */
    public String status(String state) {
        // Returns the label for the code; a code outside 0 to 2 yields an empty string and leaves
        // the row's hint and colour as inflated.
        String status = "";
        // Switching on a null string throws NullPointerException, so the status must be set.
        switch (state) {
            case "0":
                status = mInBoundBoxFragment.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.GONE);
                break;
            case "1":
                status = mInBoundBoxFragment.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.GONE);
                break;
            case "2":
                status = mInBoundBoxFragment.getString(R.string.default_order_status_completed);
                // Only a completed order recolours the state label and shows the swipe-to-delete
                // hint.
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return status;
    }

    /**
     * 审核、删除、重置操作的AlertDialog
     */
    void showCheckDialog(final String state,final InOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The title joins the confirm text, the action name and a colon.
        builder.setTitle(mInBoundBoxFragment.getString(R.string.confirm) + state + ":");
        builder.setPositiveButton(mInBoundBoxFragment.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Config.getCurrentUser() != null) {
                            // The action is chosen by comparing the title word with the same
                            // resource strings the menu passed in, so a word matching none does
                            // nothing; without a current user nothing runs but the dialog still
                            // closes.
                            if (state.equals(mInBoundBoxFragment.getString(R.string.review))) {
                                //审核操作
                                confirm(data);
                            } else if (state.equals(mInBoundBoxFragment.getString(R.string.delete))) {
                                //删除操作
                                delete(data);
                            } else if (state.equals(mInBoundBoxFragment.getString(R.string.reset))) {
                                //重置操作
                                ResetOrder(data);
                            }
                        }

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(mInBoundBoxFragment.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /*
     * 查询服务器订单状态后删除本地订单信息
     *
     * @param order
     */
    private void delete(final InOrder order) {
        mInBoundBoxFragment.startProgressDialog(mInBoundBoxFragment.getString(R.string.default_load_delete));
        // Asks the server for page 1 with up to 10 orders matching the order name and judges by
        // the first entry only.
        BaseAppActivity.requestManager.queryInBoundOderList(true, 1, 10, order.getOrderName(), LoginHelper.getIncludePurchaseOrders(mInBoundBoxFragment.getActivity()), new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T resultArg) {
                InBoundOrderListResponse result = (InBoundOrderListResponse) resultArg;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(result.getData(), result)) {
                    InBoundOrderListResponse.DataBean mData = result.getData().get(0);
                    //判断服务器订单是否已有操作数量
                    if (mData.getOperateQty() > 0) {
                        // Only an order already operated on and still PROCESSING on the server is
                        // kept; any other status, a zero operate count or an empty result lets the
                        // local delete go ahead.
                        if (mData.getStatus().equals("PROCESSING")) {
                            mInBoundBoxFragment.stopProgressDialog(null);
                            mInBoundBoxFragment.alertDialogError(mInBoundBoxFragment.getString(R.string.out_bound_box_load_text_1));
                        } else {
                            // After 500 ms the delete runs on the main thread in one transaction,
                            // and the list reloads once it has finished.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            inBoundBusiness.deleteAll(order);
                                        }
                                    });
                                    mInBoundBoxFragment.initData();
                                }
                            }, 500);
                        }
                    } else {
                        // The same delayed local delete and reload, for a server order with
                        // nothing operated.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        inBoundBusiness.deleteAll(order);
                                    }
                                });
                                mInBoundBoxFragment.initData();
                            }
                        }, 500);
                    }
                } else {
                    // With no matching server order the progress is closed first, then the local
                    // copy is deleted after the same 500 ms delay.
                    mInBoundBoxFragment.stopProgressDialog(null);
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.deleteAll(order);
                                }
                            });
                            mInBoundBoxFragment.initData();
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // A failed query deletes nothing and shows the server's error text.
                BaseResponse result = (BaseResponse) error;
                mInBoundBoxFragment.stopProgressDialog(null);
                mInBoundBoxFragment.alertDialogError(result.getError());
            }
        });

    }

    /**
     * 审核订单
     */
    private void confirm(final InOrder order) {
        //uid是否已上传检测
        List<InOrderUid> pendingUids = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "0");
        // UID records with upload flag "0" are still pending, and auditing is refused until they
        // are uploaded.
        if (pendingUids != null && pendingUids.size() > 0) {
            mInBoundBoxFragment.alertDialogError("还有未上传记录，请先上传");
        } else {
            // With a positive operQty, setConfirmCase runs 200 ms later on the main handler, after
            // the progress display has been started.
            if (order.getOperQty() > 0) {
                mInBoundBoxFragment.startProgressDialog("审核中...");
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setConfirmCase(order);
                    }
                }, 200);

            } else {
                //实收值为0，再从库里捞一次判断实收是否为0
                List<InOrderUid> uidList = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "1");
                // The quantity is rebuilt from uploaded UIDs, e.g. UIDs with operQty 2, 3 and 5
                // give 10; the order is only marked updated here, not saved.
                if (BaseAppActivity.isListNotEmpty(uidList)) {
                    int mIntQty = 0;
                    for (InOrderUid mInOrderUid : uidList) {
                        mIntQty += mInOrderUid.getOperQty();
                    }
                    order.setOperQty(mIntQty);
                    order.markUpdated();// 数据有变更标记为待更新
                    mInBoundBoxFragment.startProgressDialog("审核中...");
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setConfirmCase(order);
                        }
                    }, 200);
                } else {
                    mInBoundBoxFragment.alertDialogError("单据数为0,拒绝审核!");
                }

            }

        }

    }

    /**
     * 审核箱子
     */
    private void setConfirmCase(final InOrder order) {

        // Cases are read from the database again rather than taken from the row.
        List<InCase> outBoundCases = inBoundBusiness.findAllInCase(order.getId());
        List<InCase> outCases = new ArrayList<>();
        for (InCase mCase : outBoundCases) {
            // Only cases with a scanned quantity that are not yet confirmed (status "2") are sent.
            if (mCase.getOperQty() > 0 && !mCase.getStatus().equals("2")) {
                outCases.add(mCase);
            }
        }

        if (outCases.size() > 0) {
            // When the login config demands matching quantities, the first case whose qty differs
            // from its operQty stops the audit, is named in the error, and no case is sent.
            if (LoginHelper.getInboundBoxConfirmCazeNeedMatchQty(mInBoundBoxFragment.getActivity())) {
                boolean isMatchQty = false;
                InCase mCase = new InCase();
                Iterator<InCase> iterator = outCases.iterator();
                while (iterator.hasNext()) {
                    InCase mCaseArg = iterator.next();
                    if (mCaseArg.getQty() != mCaseArg.getOperQty()) {
                        isMatchQty = true;
                        mCase = mCaseArg;
                        break;
                    }
                }
                if (!isMatchQty) {
                    // Sending starts at index 0; the chain advances only from each success
                    // callback.
                    forConfirmOutBoundCaze(0, outCases.size(), outCases, order);
                } else {
                    mInBoundBoxFragment.stopProgressDialog(null);
                    mInBoundBoxFragment.alertDialogError(mCase.getCaseName() + mInBoundBoxFragment.getString(R.string.out_bound_box_load_text_5));
                }
            } else {
                forConfirmOutBoundCaze(0, outCases.size(), outCases, order);
            }
        } else {
            // No case needs sending but the order has cases, so the order is confirmed directly.
            if (outBoundCases != null && outBoundCases.size() > 0) {
                if (order.getOperQty() == order.getQty()) {
                    setConfirmOrder(order);
                } else {
                    setConfirmOrder(order);
                }
            } else {
                // An order with no cases at all cannot be audited.
                mInBoundBoxFragment.alertDialogError(mInBoundBoxFragment.getString(R.string.out_bound_box_load_text_7));
                mInBoundBoxFragment.stopProgressDialog(null);
            }
        }
    }

    /**
     * Flags the last index so the chain knows when to confirm the order, e.g. size 3 sends indices
     * 0 and 1 with false and index 2 with true.
     */
    private void forConfirmOutBoundCaze(int index, int size, List<InCase> outCases, InOrder order) {
        if (index == size - 1) {
            confirmOutBoundCaze(order, outCases, index, size, true);
        } else {
            confirmOutBoundCaze(order, outCases, index, size, false);
        }
    }

    private void confirmOutBoundCaze(final InOrder order, final List<InCase> outCases, final int index, final int size, final boolean isLastCase) {
        // Requests go out one at a time: the next case is sent only from this one's success path,
        // so a stopping error leaves later cases unsent.
        BaseAppActivity.requestManager.confirmInBoundCaze(outCases.get(index).getCaseId(), new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T resultArg) {
                confirmCazeSuccess(outCases, index, isLastCase, order, size);

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse result = (BaseResponse) error;
                // Error text containing "499" is shown as a duplicate submission and ends the
                // chain; text saying the case may not be audited twice counts as success and
                // continues it.
                if (result.getError().contains("499")) {
                    mInBoundBoxFragment.alertDialogError("重复提交");
                } else if (result.getError().contains("不允许重复审核")) {
                    confirmCazeSuccess(outCases, index, isLastCase, order, size);
                } else {
                    mInBoundBoxFragment.alertDialogError(result.getError());
                }
                // The progress display is stopped on every error, including the already-audited
                // case whose chain goes on.
                mInBoundBoxFragment.stopProgressDialog(null);
            }
        });
    }

    private void confirmCazeSuccess(final List<InCase> outCases, final int index, final boolean isLastCase, final InOrder order, int size) {
        // The case is marked confirmed in memory and saved at once, before the next request is
        // sent.
        outCases.get(index).setStatus("2");
        outCases.get(index).markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInCase(outCases.get(index));
            }
        });

        // isLastCase is true only for the last case, so the order itself is confirmed once, after
        // every selected case has gone through.
        if (isLastCase) {
            if (order.getOperQty() == order.getQty()) {
                setConfirmOrder(order);
            } else {
                // At the last case, when operQty differs from qty, users whose class config is
                // "JS" get an error and the order stays unconfirmed; other users confirm it
                // anyway.
                if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundBoxFragment.getActivity()))) {
                    mInBoundBoxFragment.alertDialogError(mInBoundBoxFragment.getString(R.string.out_bound_box_load_text_6));
                    mInBoundBoxFragment.stopProgressDialog(null);
                } else {
                    setConfirmOrder(order);
                }

            }
        } else {
            // size is carried along unchanged so the last-index test in forConfirmOutBoundCaze
            // keeps working.
            forConfirmOutBoundCaze(index + 1, size, outCases, order);
        }
    }

    /**
     * 更改订单为已处理状态
     */
    private void setConfirmOrder(final InOrder order) {

        // Uses the order's server id from getOrderId, not the local id used for database queries.
        BaseAppActivity.requestManager.confirmInboundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultArg) {
                auditSuccess(order);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse result = (BaseResponse) error;
                // A "499" error shows a duplicate warning but still treats the order as done, as
                // does an error saying it is already completed; any other error leaves the local
                // status unchanged.
                if (result.getError().contains("499")) {
                    mInBoundBoxFragment.alertDialogError("重复提交");
                    successShow(order);
                } else if (result.getError().contains("已完成")) {
                    successShow(order);
                } else {
                    mInBoundBoxFragment.alertDialogError(result.getError());
                    mInBoundBoxFragment.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * Marks the order completed locally after an error that means the server already has it
     * confirmed; unlike auditSuccess it shows a toast and sends nothing to the edge service.
     */
    private void successShow(final InOrder order) {
        order.setStatus("2");
        order.markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInOrder(order);
            }
        });
        mInBoundBoxFragment.showToast(mInBoundBoxFragment.getString(R.string.default_load_review_success));
        mInBoundBoxFragment.stopProgressDialog(null);
        mInBoundBoxFragment.initData();
    }

    /**
     * The local status is set to "2" only after the server accepted the order. The database write
     * finishes before initData runs.
     */
    private void auditSuccess(final InOrder order) {
        order.setStatus("2");
        order.markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInOrder(order);
            }
        });
        mInBoundBoxFragment.alertDialogSuccess(mInBoundBoxFragment.getString(R.string.default_load_review_success));
        mInBoundBoxFragment.stopProgressDialog(null);
        mInBoundBoxFragment.initData();
        // EPCs are reported only when an edge service URL is configured.
        if (BaseAppActivity.isStrNotEmpty(LoginHelper.getEdgeServiceUrl(mContext))) {
            getHandSetSend(order);
        }
    }

    /*
     * 回传已操作uid的epc防盗数据到边缘服务
     *
     * @param order
     */
    private void getHandSetSend(final InOrder order) {
        // Collects the EPC of each UID of the order with a positive operQty, in the order the
        // database returns them.
        mInBoundBoxFragment.startProgressDialog("回传防盗数据中");
        String mUrlBase = LoginHelper.getEdgeServiceUrl(mContext);
        EdgeServiceRequest mBean = new EdgeServiceRequest();
        mBean.setCmd("60001");
        mBean.setCreated(DateUtils.getStringDate());
        mBean.setOrderCode(order.getOrderName());
        List<String> mStringList = new ArrayList<>();
        List<InOrderUid> uidList = inBoundBusiness.findInOrderUidsByInOrderId(order.getId());
        for (InOrderUid mUid : uidList) {
            if (mUid.getOperQty() > 0) {
                mStringList.add(mUid.getEpc());
            }
        }
        mBean.setEpcList(mStringList);

        // A failure only closes the progress display; the local audit result stays as saved.
        BaseAppActivity.requestManager.setHandSetSend(mContext, mUrlBase, mBean, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultArg) {
                mInBoundBoxFragment.showToast("回传完成");
                mInBoundBoxFragment.stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                mInBoundBoxFragment.stopProgressDialog(null);
            }
        });
    }
}
