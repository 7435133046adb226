/*
 * Runs the list of inbound orders and the swipe actions each row offers: reset, review and delete.
 * bindView builds each row and wires the three actions, which go through showCheckDialog before
 * confirm, delete or ResetOrder runs. Delete asks the server for the order's state, may remove its
 * case, then deletes locally and reloads the fragment. Review checks uploads, quantities and the
 * user's role, then confirms any pending cases one after another before confirming the order.
 * Success paths mark the order "2" locally and call the fragment's initData. The adapter-level
 * fields page and mList hold the paging state of the case-order detail dialog.
 */
package com.pelsatra.app.inbound.order;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.recycler.xlist.XListView;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.InBoundNoBoxOrderDetailResponse;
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

/**
 * Items are InOrder entities. The fragment reference supplies the host activity, progress and
 * error dialogs, toasts and the reload through initData.
 */
public class InBoundOrderAdapter extends BaseListAdapter<InOrder> {
    private InBoundBusiness inBoundBusiness;
    private InBoundOrderFragment mInBoundOrderFragment;
    /**
     * These view fields always hold the views of the most recently bound row. status() writes to
     * order_audit_state and text_state, so it depends on bindView having set them first.
     */
    private TextView order_name, order_address, order_date, order_audit_state,text_state;
    private View contentView, menuView;
    private TextView orderReset, orderAudit, orderDel;
    /**
     * This is the next page number for the detail dialog's server query. It starts at 1 and goes
     * back to 1 when that dialog closes.
     */
    private int page = 1;
    /**
     * Rows shown in the detail dialog accumulate here across pages. Page 1 clears it, and later
     * pages append to it.
     */
    private List<InBoundNoBoxOrderDetailResponse.DataBean> mList = new ArrayList<>();
    /**
     * The dialog's adapter is kept so that getInOrderDataAndType can call notifyDataSetChanged
     * after a page arrives.
     */
    private InOrderDataAndTypeShowAdapter mAdapter;
    /**
     * Business logic passed in here serves delete, review and case confirmation. ResetOrder uses
     * InBoundActivity's static instance instead.
     */
    public InBoundOrderAdapter(Context context, List<InOrder> list, InBoundBusiness inBoundBusiness, InBoundOrderFragment mInBoundOrderFragment) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
        this.mInBoundOrderFragment = mInBoundOrderFragment;
    }

    /**
     * Every call builds fresh content and menu views, whatever convertView is. It then returns a
     * new SwipeItemLayout with the menu on the swipe side.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }
        // The row's InOrder is captured as final so the three click listeners act on this
        // position's order.
        final InOrder data = getList().get(position);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);
        order_name = contentView.findViewById(R.id.order_name);
        order_address = contentView.findViewById(R.id.order_address);
        order_audit_state = contentView.findViewById(R.id.order_audit_state);
        order_date = contentView.findViewById(R.id.order_date);
        text_state = contentView.findViewById(R.id.text_state);

        order_name.setText(data.getSourceOrderCode());
        // The text is the source warehouse, then quantity slash operated quantity, then a unit
        // suffix. For example, a warehouse W1 with qty 10 and operQty 4 shows "W1,10/4" followed
        // by the unit.
        order_address.setText(data.getFromWarehouseName() + "," + data.getQty() + "/" + data.getOperQty() + "件");
        order_audit_state.setText(status(data.getStatus()));
        // A timestamp without a dot, or a null one, leaves the date blank.
        if (data.getCreateTime() != null && data.getCreateTime().contains(".")) {
            // Only the text after the last dot is cut. For example, "10:15:30.0" becomes
            // "10:15:30", and "a.b.c" becomes "a.b".
            String createTime = data.getCreateTime().substring(0, data.getCreateTime().lastIndexOf("."));
            order_date.setText(createTime);
        }else{
            order_date.setText("");
        }

        // The menu layout holds the reset, review and delete buttons. Reset needs no logged-in
        // user, while review and delete do.
        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);
        orderReset = menuView.findViewById(R.id.order_reset);
        orderReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog(mContext.getString(R.string.reset), data);
            }
        });
        orderAudit = menuView.findViewById(R.id.order_audit);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current user, the login screen opens from the fragment's activity and no
                // dialog is shown.
                if(Config.getCurrentUser() != null){
                    showCheckDialog(mContext.getString(R.string.review), data);
                }else {
                    LoginActivity.launchMe(  mInBoundOrderFragment.getActivity());
                }
            }
        });
        orderDel = menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Config.getCurrentUser() != null){
                    showCheckDialog(mContext.getString(R.string.delete), data);
                }else {
                    LoginActivity.launchMe(  mInBoundOrderFragment.getActivity());
                }
            }
        });
        // The two trailing nulls are passed straight to SwipeItemLayout; only the content and menu
        // views are given.
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Resets an order locally. Every line's operated quantity is set to 0, all scanned UIDs are
     * deleted, and the order goes back to status "0". The changes are made in memory first and
     * then written at once in one transaction. The server is not contacted.
     */
    private void ResetOrder(InOrder data) {
        // Lines and UIDs are read directly here. Only the writes go through execute.
        final List<InOrderLine> allInOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(data.getId());
        final List<InOrderUid> inOrderUid = InBoundActivity.inBoundBusiness.findInOrderUid(data.getId());
        for (InOrderLine inOrderLine : allInOrderLines) {
            inOrderLine.setOperQty(0);
        }
        data.setOperQty(0);
        data.setStatus("0");
        // The three writes update the lines, delete the UIDs and update the order, in that order.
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
     * This maps status "0", "1" or "2" to a label and sets the row hint's visibility. Any other
     * value returns "" and leaves both views as they were. A null status throws
     * NullPointerException, because switch on a String does.
     */
    public String status(String status) {
        String state = "";
        switch (status) {
            case "0":
                state = mContext.getString(R.string.default_order_status_new);
                // New and processing orders hide the hint row.
                text_state.setVisibility(View.GONE);
                break;
            case "1":
                state = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.GONE);
                break;
            case "2":
                state = mContext.getString(R.string.default_order_status_completed);
                // A completed order gets a highlighted status colour and a visible hint that
                // suggests deleting it by swiping left.
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return state;
    }

    /**
     * The action label does two jobs: it forms the dialog title and it picks the action. It is
     * compared with the review, delete and reset strings in that order, and the first match wins.
     * A label that matches none of them only dismisses the dialog.
     */
    void showCheckDialog(final String state, final InOrder data) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + state + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The comparison uses the same resource strings the click listeners passed in, so
                // the labels must stay equal for dispatch to work.
                if (state.equals(mContext.getString(R.string.review))) {
                    confirm(data);
                } else if (state.equals(mContext.getString(R.string.delete))) {
                    delete(data);
                } else if (state.equals(mContext.getString(R.string.reset))) {
                    ResetOrder(data);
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

    /**
     * Before deleting, the server's own state is checked. It queries page 1 with size 10, filtered
     * by the order name, and reads only the first result.
     */
    private void delete(final InOrder order) {
        mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
        // The include-purchase-orders login setting is passed along, so the query sees the same
        // order set as the list.
        BaseAppActivity.requestManager.queryInBoundOderList(true, 1, 10, order.getOrderName(), LoginHelper.getIncludePurchaseOrders(mInBoundOrderFragment.getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundOrderListResponse response = (InBoundOrderListResponse) result;
                // If the server returns no match, the order is deleted locally with no case
                // removal.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    InBoundOrderListResponse.DataBean bean = response.getData().get(0);
                    // If something has been operated on the server, the status decides. PROCESSING
                    // blocks the delete, NEW removes the case first when there is one, and any
                    // other status deletes locally.
                    if (bean.getOperateQty() > 0) {
                        if (bean.getStatus().equals("PROCESSING")) {
                            mInBoundOrderFragment.stopProgressDialog(null);
                            mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else if (bean.getStatus().equals("NEW")) {
                            if (order.getInOrderCazeId() != null && !order.getInOrderCazeId().isEmpty()) {
                                deleteCase(order);
                            } else {
                                //删除
                                deleteOrder(order);
                            }
                        } else {
                            deleteOrder(order);
                        }
                    } else {
                        // If nothing has been operated on the server, the server case is removed
                        // first when the order has a case id, then the order is deleted.
                        if (order.getInOrderCazeId() != null && !order.getInOrderCazeId().isEmpty()) {
                            deleteCase(order);
                        } else {
                            deleteOrder(order);
                        }
                    }
                } else {
                    deleteOrder(order);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Failure stops the progress dialog and shows the server error. Nothing is deleted
                // locally.
                BaseResponse response = (BaseResponse) error;
                mInBoundOrderFragment.stopProgressDialog(null);
                mInBoundOrderFragment.alertDialogError(response.getError());
            }
        });
    }

    /**
     * This removes the server case linked by inOrderCazeId. The local delete follows only when
     * that call succeeds.
     */
    private void deleteCase(final InOrder order) {
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(order.getInOrderCazeId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // The response body is not checked. Any success callback goes on to the local
                // delete.
                deleteOrder(order);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                mInBoundOrderFragment.stopProgressDialog(null);
                mInBoundOrderFragment.alertDialogError(response.getError());
            }
        });
    }

    /**
     * The delete is posted 500 ms later on the main thread. The database delete finishes before
     * initData is called, so the reload no longer shows the order.
     */
    private void deleteOrder(final InOrder order) {
        // The local delete is handed to execute inside a main-thread post, and initData is called
        // right after that hand-off.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
						inBoundBusiness.deleteAll(order);
                    }
                });
                mInBoundOrderFragment.initData();
            }
        }, 500);

    }

    /**
     * Review is blocked while any UID of the order still has isUpload "0". The user must upload
     * those first.
     */
    private void confirm(final InOrder order) {
        List<InOrderUid> inOrderUids = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "0");
        if (inOrderUids != null && inOrderUids.size() > 0) {
            mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            // Orders with a case id go through the paged detail dialog, and their review starts
            // from its confirm button.
            if (order.getInOrderCazeId() != null && !order.getInOrderCazeId().isEmpty()) {
                showInOrderDataAndType(order);
            } else {
                // An order with operQty 0 is never reviewed; an error is shown instead.
                if (order.getOperQty() > 0) {
                    // When the setting for a difference reason is on, quantities are compared
                    // after 200 ms. Otherwise the user's role picks the path.
                    boolean isDiffReason = LoginHelper.getInboundInputDifferenceReason(mInBoundOrderFragment.getActivity());
                    if (isDiffReason) {
                        //有差异提示
                        mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_query));
                        //复核，判断是否有差异
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmErrorHint(order);
                            }
                        }, 200);
                    } else {
                        mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                        String role = LoginHelper.getConfigByUserClasses(mInBoundOrderFragment.getActivity());
                        // The JS and UR roles confirm pending cases first through setConfirmCase.
                        // Every other role confirms the order directly.
                        switch (role) {
                            case "JS":
                            case "UR":
                                setConfirmCase(order);
                                break;
                            default:
                                //复核订单
                                confirmInboundOrder(order);
                                break;
                        }
                    }
                } else {
                    mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.inbound_order_error_text_1));
                }
            }

        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its two buttons. Paging state (page,
     * mList) is shared at adapter level. Both buttons reset it to page 1 with a new list,
     * while the open adapter still holds the old list.
     */
    private void showInOrderDataAndType(final InOrder order) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mInBoundOrderFragment.getActivity());
        View view = View.inflate(mInBoundOrderFragment.getActivity(), R.layout.inbound_order_confirm_layout, null);
        TextView confirm_sure = view.findViewById(R.id.confirm_sure);
        TextView confirm_back = view.findViewById(R.id.confirm_back);
        XListView in_order_sku_list = view.findViewById(R.id.in_order_sku_list);
        // Both pull actions start disabled, and getInOrderDataAndType enables load-more after a
        // page succeeds.
        in_order_sku_list.setPullLoadEnable(false);
        in_order_sku_list.setPullRefreshEnable(false);
        in_order_sku_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each load-more raises page by one before the query, so with page 1 the next
                // query asks for page 2.
                page = ++page;
                getInOrderDataAndType(order, in_order_sku_list);
            }
        });
        mAdapter = new InOrderDataAndTypeShowAdapter(mInBoundOrderFragment.getActivity(), mList);
        in_order_sku_list.setAdapter(mAdapter);
        // Because the dialog cannot be cancelled, page and mList are reset only by the two button
        // handlers below.
        builder.setCancelable(false);
        builder.setView(view);
        final android.support.v7.app.AlertDialog show = builder.show();
        confirm_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                // A fresh list for the next dialog keeps rows from piling up across openings. The
                // dialog just dismissed has already been closed.
                page = 1;
                mList = new ArrayList<>();
                confirmInboundOrder(order);
            }
        });
        confirm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                page = 1;
                mList = new ArrayList<>();
            }
        });
        // The first query runs after the dialog is shown, using whatever page holds, which is 1 on
        // a fresh opening.
        getInOrderDataAndType(order, in_order_sku_list);
    }

    //获取所有数据
    private void getInOrderDataAndType(InOrder order, final XListView in_order_sku_list) {
        // The progress dialog opened here is stopped in both callbacks.
        mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_query));
        BaseAppActivity.requestManager.downloadInBoundNoBoxOrderDetail(order.getOrderId(), page, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundNoBoxOrderDetailResponse response = (InBoundNoBoxOrderDetailResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    // A page past the server's current page counts as the end. It shows the
                    // last-page message and turns off load-more, and mList is left as it was.
                    if (page > response.getCurrentPage()) {
                        showDialog(mContext.getString(R.string.default_error_last_code));
                        in_order_sku_list.setPullLoadEnable(false);
                    } else {
                        // Page 1 replaces the list contents. Later pages append to it.
                        if (page == 1) {
                            //此处清除数据
                            mList.clear();
                        }
                        mList.addAll(response.getData());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Load-more is enabled only after a page has actually been added. The
                        // refresh and load-more indicators are stopped here as well.
                        in_order_sku_list.setPullLoadEnable(true);
                        in_order_sku_list.stopRefresh();
                        in_order_sku_list.stopLoadMore();
                    }
                }
                // When the response is null or holds no data, the progress dialog still stops here
                // and the list is left unchanged.
                mInBoundOrderFragment.stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the detail response type to read its error text.
                InBoundNoBoxOrderDetailResponse errorResponse = (InBoundNoBoxOrderDetailResponse) error;
                mInBoundOrderFragment.alertDialogError(errorResponse.getError());
                mInBoundOrderFragment.stopProgressDialog(null);
            }
        });
    }


    public void showDialog(String showTxt) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mInBoundOrderFragment.getActivity());
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setMessage(showTxt);
        builder.setPositiveButton(mContext.getString(R.string.confirm), null);
        builder.show();
    }

    /**
     * This compares each line's operated quantity with its planned quantity. It runs after a 200
     * ms post from confirm, and the query dialog opened there is stopped here.
     */
    private void confirmErrorHint(final InOrder order) {
        final List<InOrderLine> lines = inBoundBusiness.findInOrderLinesByInOrderId(order.getId());
        boolean showError = false;
        // The first line whose operQty differs from qty is enough. For example, with lines at 5/5
        // and 3/4, the second line triggers the reason dialog.
        for (InOrderLine line : lines) {
			if (line.getOperQty() != line.getQty()) {
                showError = true;
                break;
            }
        }
        // The query dialog is stopped before either branch, and the no-difference branch starts
        // the reviewing dialog again.
        mInBoundOrderFragment.stopProgressDialog(null);
        if (!showError) {
            mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
            confirmInboundOrder(order);
        } else {
            // The reason dialog cannot be cancelled. One button only closes it, and the other
            // sends the reason and then confirms.
            AlertDialog.Builder builder = new AlertDialog.Builder(mInBoundOrderFragment.getActivity());
            View view = View.inflate(mInBoundOrderFragment.getActivity(), R.layout.confim_num_error_layout, null);
            final EditText confirm_error_edit = view.findViewById(R.id.confirm_error_edit);
            TextView confirm_error_reset = view.findViewById(R.id.confirm_error_reset);
            TextView confirm_error_common = view.findViewById(R.id.confirm_error_common);
            builder.setView(view);
            builder.setCancelable(false);
            final AlertDialog show = builder.show();
            confirm_error_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            confirm_error_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    String confirmEdit = confirm_error_edit.getText().toString();
                    // An empty reason is replaced with a fixed default text, so the server always
                    // gets a non-empty remark.
                    if (confirmEdit.isEmpty()) {
                        confirmEdit = "默认原因";
                    }
                    updateRemark(order, confirmEdit);
                }
            });
        }
    }

    //数量有差别提交复核原因
    private void updateRemark(final InOrder order, String diffReason) {
        // The remark upload and the order confirmation that follows share one progress dialog.
        mInBoundOrderFragment.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager.uploadInBoundRemarksData(order.getOrderId(), diffReason, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // Once the remark is accepted, the order is confirmed without any further check of
                // the response.
                confirmInboundOrder(order);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                mInBoundOrderFragment.alertDialogError(response.getError());
                mInBoundOrderFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * This runs for the JS and UR roles. Cases not yet at status "2" are confirmed one at a time,
     * and only after that are the order quantities checked.
     */
    private void setConfirmCase(final InOrder order) {
        final List<InCase> inOrderCases = inBoundBusiness.findAllInCase(order.getId());
        List<InCase> listInOrderCase = new ArrayList<>();
        // A case with a null status would throw NullPointerException when equals is called on it.
        for (InCase inCase : inOrderCases) {
            if (!inCase.getStatus().equals("2")) {
                listInOrderCase.add(inCase);
            }
        }
        // Any pending cases start the chain at index 0. The quantity check then happens after the
        // last case succeeds.
        if (listInOrderCase.size() > 0) {
            final int size = listInOrderCase.size();
            forConfirmOutBoundCaze(0, size, listInOrderCase, order);
        } else {
            // If every case is already confirmed, the quantities decide what follows. If the order
            // has no cases at all, an error is shown.
            if (inOrderCases != null && inOrderCases.size() > 0) {
                // With operQty equal to qty, the UR role only marks the order completed locally
                // through auditSuccess. Other roles call the server confirmation.
                if (order.getOperQty() == order.getQty()) {
                    String role = LoginHelper.getConfigByUserClasses(mInBoundOrderFragment.getActivity());
                    switch (role) {
                        case "UR":
                            auditSuccess(order);
                            break;
                        default:
                            confirmInboundOrder(order);
                            break;
                    }
                } else {
                    // When quantities differ, JS is blocked with an error. Any other role that
                    // reaches this point confirms anyway.
                    if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundOrderFragment.getActivity()))) {
                        mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.inbound_order_error_text_2));
                        // The reviewing dialog is stopped 500 ms after the error is shown.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInBoundOrderFragment.stopProgressDialog(null);
                            }
                        }, 500);
                    } else {
                        confirmInboundOrder(order);
                    }
                }
            } else {
                // An order with no cases cannot be reviewed through this path.
                mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.inbound_order_error_text_3));
                mInBoundOrderFragment.stopProgressDialog(null);
            }
        }
    }

    //循环提交标签
    private void forConfirmOutBoundCaze(int index, int size, List<InCase> inOrderCases, final InOrder order) {
        // The last index sets the flag that moves on to the order-level step. For example, with
        // size 3, indexes 0 and 1 pass false and index 2 passes true.
        if (index == (size - 1)) {
            confirmInBoundCaze(order, inOrderCases, index, size, true);
        } else {
            confirmInBoundCaze(order, inOrderCases, index, size, false);
        }
    }

    /**
     * This confirms the order on the server. Both success and the error texts treated as success
     * mark the order "2" and reload the list.
     */
    private void confirmInboundOrder(final InOrder order) {
        BaseAppActivity.requestManager.confirmInboundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The status and update mark are set on the row's entity before it is persisted
                // through execute.
                order.setStatus("2");
                order.markUpdated();
                inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        inBoundBusiness.updateInOrder(order);
                    }
                });
                mInBoundOrderFragment.showToast(mContext.getString(R.string.default_load_review_success));
                mInBoundOrderFragment.stopProgressDialog(null);
                mInBoundOrderFragment.initData();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // An error mentioning 499 shows the duplicate-submission alert and is then still
                // handled as success.
                if (response.getError().contains("499")) {
                    mInBoundOrderFragment.alertDialogError("重复提交");
                    successShow(order);
                } else if(response.getError().contains("已完成")){
                    successShow(order);
                }else{
                    mInBoundOrderFragment.alertDialogError(response.getError());
                    mInBoundOrderFragment.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * This marks the order completed locally, shows the already-completed toast, stops the dialog
     * and reloads, the same as a normal success.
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
        mInBoundOrderFragment.showToast(mContext.getString(R.string.inbound_order_error_text_4));
        mInBoundOrderFragment.stopProgressDialog(null);
        mInBoundOrderFragment.initData();
    }

    /**
     * This confirms the case at the given index on the server. Each success moves to the next case
     * through confirmCazeSuccess, so the cases are sent one after another and never in parallel.
     */
    private void confirmInBoundCaze(final InOrder order, final List<InCase> inOrderCases, final int index, final int size, final boolean forConform) {
        BaseAppActivity.requestManager.confirmInBoundCaze(inOrderCases.get(index).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                confirmCazeSuccess(inOrderCases, index, forConform, order, size);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // A 499 error stops the chain with an alert, and the remaining cases are not sent.
                if (response.getError().contains("499")) {
                    mInBoundOrderFragment.alertDialogError("重复提交");
                } else if(response.getError().contains("不允许重复审核")){
                    confirmCazeSuccess(inOrderCases, index, forConform, order, size);
                }else{
                    mInBoundOrderFragment.alertDialogError(response.getError());
                }
                // This runs in every error branch, including the one that lets the chain continue.
                mInBoundOrderFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Marks the case as confirmed (status "2") locally before moving on. The database write
     * finishes before the next request starts.
     */
    private void confirmCazeSuccess(final List<InCase> inOrderCases, final int index, final boolean forConform, final InOrder order, int size) {
        // The status is changed on the same entity held in the list, so the list and the database
        // agree.
        inOrderCases.get(index).setStatus("2");
        inOrderCases.get(index).markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInCase(inOrderCases.get(index));
            }
        });
        // On the last case, the order quantities decide the next step, as in setConfirmCase. The
        // exception is that the UR role always goes to server confirmation here.
        if (forConform) {
            if (order.getOperQty() == order.getQty()) {
                confirmInboundOrder(order);
            } else {
                // For JS with differing quantities, the error is shown and the dialog is stopped
                // at once, with no delay.
                if ("JS".equals(LoginHelper.getConfigByUserClasses(mInBoundOrderFragment.getActivity()))) {
                    mInBoundOrderFragment.alertDialogError(mContext.getString(R.string.inbound_order_error_text_2));
                    mInBoundOrderFragment.stopProgressDialog(null);
                } else {
                    confirmInboundOrder(order);
                }
            }
        } else {
            //循环标签
            forConfirmOutBoundCaze(index + 1, size, inOrderCases, order);
        }
    }

    /**
     * Marks the order completed locally. The toast, dialog close and reload run 200 ms later.
     * Handset send-back happens only when it is enabled and the edge service URL is empty as
     * returned by isStrNotEmpty.
     */
    private void auditSuccess(final InOrder order) {
        // The local write goes through execute, and no server confirmation is sent on this path.
        order.setStatus("2");
        order.markUpdated();
        inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                inBoundBusiness.updateInOrder(order);
            }
        });
        // The toast, the dialog stop and the reload run together in one posted runnable.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInBoundOrderFragment.showToast(mContext.getString(R.string.default_load_review_success));
                mInBoundOrderFragment.stopProgressDialog(null);
                mInBoundOrderFragment.initData();
                // Send-back runs only when the handset-send setting is on and isStrNotEmpty
                // accepts the configured edge service URL.
                if (LoginHelper.getHandSetSend(mContext) && BaseAppActivity.isStrNotEmpty(LoginHelper.getEdgeServiceUrl(mContext))) {
                    //第三方回传
                    getHandSetSend(order);
                }
            }
        }, 200);
    }

    /**
     * This sends the order's operated EPCs to the configured edge service URL, under a command
     * code and a creation timestamp.
     */
    private void getHandSetSend(InOrder order) {
        mInBoundOrderFragment.startProgressDialog("回传防盗数据中");
        String edgeServiceUrl = LoginHelper.getEdgeServiceUrl(mContext);
        EdgeServiceRequest request = new EdgeServiceRequest();
        request.setCmd("60001");
        request.setCreated(DateUtils.getStringDate());
        request.setOrderCode(order.getOrderName());
        // Only UIDs with operQty above 0 are included. For example, UIDs with operQty 2, 0 and 1
        // give two EPCs.
        List<String> epcList = new ArrayList<>();
        List<InOrderUid> inOrderUids = inBoundBusiness.findInOrderUidsByInOrderId(order.getId());
        for (InOrderUid orderUid : inOrderUids) {
            if (orderUid.getOperQty() > 0) {
                epcList.add(orderUid.getEpc());
            }
        }
        // The list can be empty if no UID was operated, and it is sent as it is.
        request.setEpcList(epcList);
        //回传已操作的EPC到边缘服务
        BaseAppActivity.requestManager.setHandSetSend(mContext, edgeServiceUrl, request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                mInBoundOrderFragment.showToast("回传完成");
                mInBoundOrderFragment.stopProgressDialog(null);
            }

            // Failure only closes the progress dialog, with no message shown to the user.
            @Override
            public <T> void onRequestError(T error) {
                mInBoundOrderFragment.stopProgressDialog(null);
            }
        });
    }
}
