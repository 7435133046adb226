/*
 * Lists locally stored outbound orders as swipeable rows that expose review and delete buttons.
 * The confirm button in showDialog leads to one of two flows. Review checks for a server order id,
 * blocks on any uid records returned for the order, then confirms each local case in turn and
 * finally the whole order. Delete searches the server by order name and deletes locally unless the
 * first match has an operated quantity and status "PROCESSING". Both flows drive the fragment's
 * progress dialog and alerts and call initData to reload. The mPendingOutCases queue carries state
 * between the chained confirmation callbacks.
 */
package com.pelsatra.app.out.box;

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
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.List;

public class OutBoundBoxAdapter extends BaseListAdapter<OutOrder> {
    /**
     * Used for local queries and writes in the dialogs. bindView instead reads cases through
     * OutBoundActivity's static instance.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Overwritten on every bindView. Each row's listeners capture their own views, so this field
     * only holds the most recently built slide panel.
     */
    private View slideView;
    private OutBoundBoxFragment mOutBoundBoxFragment;
    /**
     * Cases still waiting for server confirmation. The head is removed after each success, and
     * setConfirm replaces the whole queue on each new review.
     */
    private List<OutCase> mPendingOutCases;
    public OutBoundBoxAdapter(Context context,
                       List<OutOrder> list, OutBoundBusiness outBoundBusiness , OutBoundBoxFragment outBoundBoxFragment) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        mOutBoundBoxFragment = outBoundBoxFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // always inflate a fresh view, the returned SwipeItemLayout wraps it
        convertView = mInflater.inflate(R.layout.out_bound_order_item,parent, false);

        // Declared final so the click listeners created below can capture this row's order.
        final OutOrder outOrder = getList().get(position);

        TextView orderName = (TextView) convertView.findViewById(R.id.order_name);
        TextView orderAddres = (TextView) convertView.findViewById(R.id.order_address);
        TextView auditState = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView tvOrderDate = (TextView) convertView.findViewById(R.id.order_date);
        TextView tvState = (TextView) convertView.findViewById(R.id.text_state);

        // Runs a local case query on every bind to choose the row title.
        List<OutCase> outCaseList = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());

        // The title is the first case's name when the order has any cases, otherwise the order
        // name. A non-empty customFieldValue1 is appended in parentheses, so case "C1" with value
        // "X" shows "C1(X)".
        if (outCaseList != null && outCaseList.size() > 0){
            if(outOrder.getCustomFieldValue1() != null &&!outOrder.getCustomFieldValue1().isEmpty()){
                orderName.setText(outCaseList.get(0).getCaseName() + "(" + outOrder.getCustomFieldValue1() + ")");
            }else {
                orderName.setText(outCaseList.get(0).getCaseName());
            }
        }else {
            if(outOrder.getCustomFieldValue1() != null &&!outOrder.getCustomFieldValue1().isEmpty()){
                orderName.setText(outOrder.getOrderName() + "(" + outOrder.getCustomFieldValue1() + ")");
            }else {
                orderName.setText(outOrder.getOrderName());
            }
        }

        orderAddres.setText(outOrder.getToWarehouseName());

        auditState.setText(outOrder.getStatus());
        tvOrderDate.setText(outOrder.getCreateTime());

        // Status is stored as the localized display text, so completion is detected by comparing
        // it with the string resource.
        if(outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))){
            tvState.setVisibility(View.VISIBLE);
        }else {
            tvState.setVisibility(View.GONE);
        }

        // A new slide panel is built for each row, and the SwipeItemLayout attaches it.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item,
                null);
        TextView tvAudit = (TextView) slideView.findViewById(R.id.order_audit);
        // When this login setting is true, the review button is hidden and only delete stays
        // available on swipe.
        if(LoginHelper.getWarehouseCazeOutboundSaveAndConfirm(mOutBoundBoxFragment.getActivity())){
            tvAudit.setVisibility(View.GONE);
        }
        tvAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a current user, the login screen opens instead of the dialog.
                if (Config.getCurrentUser() != null) {
                    // Completed orders are rejected here, before any confirmation dialog is shown.
                    if(outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                        mOutBoundBoxFragment.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    }else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                }else {
                    LoginActivity.launchMe(mOutBoundBoxFragment.getActivity());
                }
            }
        });

        TextView order_del = (TextView) slideView.findViewById(R.id.order_del);
        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Config.getCurrentUser() != null){
                    showDialog(mContext.getString(R.string.delete), outOrder);
                }else {
                    LoginActivity.launchMe(mOutBoundBoxFragment.getActivity());
                }
            }
        });

        return new SwipeItemLayout(convertView, slideView, null, null);
    }



    /**
     * msg is used both in the title, shown as confirm text plus msg plus ":", and to pick the
     * action. The review string starts the audit, and any other text deletes the order.
     */
    public void showDialog(final String msg , final OutOrder outOrderData){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) +  msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is checked again at confirm time. With no user the dialog only
                        // closes.
                        if (Config.getCurrentUser() != null) {
                            if (msg.equals(mContext.getString(R.string.review))) {
                                // The server confirmation calls need the server order id, so a
                                // null id stops the review with an error.
                                if(outOrderData.getOrderId() != null) {
                                    auditOutCase(outOrderData);
                                }else {
                                    mOutBoundBoxFragment.alertDialogError(mContext.getString(R.string.default_order_id_null));
                                }

                            }else {
                                deleteOutOrder(outOrderData);
                            }
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }
    /**
     * 删除出库单
     * @param outOrder
     */
    private void deleteOutOrder(final OutOrder outOrder) {
        // The first server match decides whether the local delete goes ahead. With operateQty 3
        // and status "PROCESSING" it is refused. With operateQty 3 and any other status, with
        // operateQty 0, or with no match at all, the order is deleted.
        mOutBoundBoxFragment.startProgressDialog(mOutBoundBoxFragment.getString(R.string.default_load_delete));
       // Searches by the local order name and uses only the first returned row.
       BaseAppActivity.requestManager.getOutBoundOrderList(true , 1 , 10 , outOrder.getOrderName() , null , null , null , new RequestManager.RequestCallback() {

           @Override
           public <T> void onRequestResult(T data) {
               mOutBoundBoxFragment.stopProgressDialog(null);
               OutBoundOrderListResponse response = (OutBoundOrderListResponse) data;
               if(response != null && response.getData() != null && response.getData().size()>0) {
                   OutBoundOrderListResponse.DataBean outBoundOrderListResponseData = response.getData().get(0);
                   if (outBoundOrderListResponseData.operateQty > 0) {
                       if (outBoundOrderListResponseData.status.equals("PROCESSING")) {
                           mOutBoundBoxFragment.stopProgressDialog(null);
                           mOutBoundBoxFragment.alertDialogError(mOutBoundBoxFragment.getString(R.string.default_order_processing));
                       } else {
                           // The delete runs after a fixed 500 ms delay, at once in one
                           // transaction, so initData() then reloads without the order.
                           AndroidUtils.MainHandler.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   outBoundBusiness.execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           outBoundBusiness.deleteOrder(outOrder);
                                       }
                                   });

                                   mOutBoundBoxFragment.initData();
                               }
                           } , 500);
                       }
                   } else {
                       // Same delayed local delete and reload as the branch above.
                       AndroidUtils.MainHandler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               outBoundBusiness.execute(new Runnable() {
                                   @Override
                                   public void run() {
                                       outBoundBusiness.deleteOrder(outOrder);
                                   }
                               });
                               mOutBoundBoxFragment.initData();
                           }
                       }, 500);
                   }
               }else {
                   // An empty or missing search result also leads to a local delete.
                   AndroidUtils.MainHandler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           outBoundBusiness.execute(new Runnable() {
                               @Override
                               public void run() {
                                   outBoundBusiness.deleteOrder(outOrder);
                               }
                           });
                           mOutBoundBoxFragment.initData();
                       }
                   }, 500);
               }
           }

           @Override
           public <T> void onRequestError(T error) {
               // The error payload is cast to BaseResponse and its message is shown after the
               // progress dialog closes.
               BaseResponse response = (BaseResponse) error;
               mOutBoundBoxFragment.stopProgressDialog(null);
               mOutBoundBoxFragment.alertDialogError(response.getError());
           }
       });
    }

    /**
     * 审核
     * @param outOrder
     */
    private void auditOutCase(OutOrder outOrder) {
        // Any record this query returns blocks the review with a please-upload error, and no
        // server call is made.
        List<OutOrderUid> outOrderUids = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(outOrder.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            mOutBoundBoxFragment.alertDialogError(mOutBoundBoxFragment.getString(R.string.default_error_please_upload));
        } else {
            setConfirm(outOrder);
        }
    }

    /**
     * Sends one case confirmation per local case, one after another. After the last case is
     * confirmed, auditOutOrder is called once.
     */
    private void setConfirm(final OutOrder outOrder){
        // This progress dialog is closed below on an empty case list, by a failed case
        // confirmation, or by auditOutOrder.
        mOutBoundBoxFragment.startProgressDialog(mOutBoundBoxFragment.getString(R.string.default_load_reviewing));
        List<OutCase> outCaseList = outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        // With no local cases nothing is confirmed and auditOutOrder is never reached. The
        // progress dialog simply closes.
        if (outCaseList == null || outCaseList.isEmpty()) {
            mOutBoundBoxFragment.stopProgressDialog(null);
            return;
        }
        // A copy is taken so that removing confirmed cases does not change the list returned by
        // the business layer.
        mPendingOutCases = new ArrayList<OutCase>(outCaseList);
        confirmOutBoundCaze(outOrder , mPendingOutCases.get(0));
    }

    private void confirmOutBoundCaze(final OutOrder outOrder , OutCase oc) {
        // For cases [A, B, C], a success on A removes it and sends B, and a success on C leaves
        // the queue empty and triggers the order confirmation. An error stops the chain and leaves
        // the unconfirmed cases in the queue until the next review replaces it.
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), oc.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse response = (BaseResponse) data;
                // The head is removed only after its confirmation succeeds, so the head of the
                // queue is always the case in flight.
                mPendingOutCases.remove(0);
                if (mPendingOutCases.isEmpty()) {
                    auditOutOrder(outOrder);
                } else {
                    confirmOutBoundCaze(outOrder , mPendingOutCases.get(0));
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // Error text containing "499" is shown as the fixed duplicate-submission message.
                // Any other error text is shown as received.
                if(response.getError().contains("499")){
                    mOutBoundBoxFragment.alertDialogError("重复提交");
                }else {
                    mOutBoundBoxFragment.alertDialogError(response.getError());
                }
                mOutBoundBoxFragment.hideLoadingIndicator();
                mOutBoundBoxFragment.stopProgressDialog(null);
            }
        });
    }

    private void auditOutOrder(final OutOrder outOrder) {
        // Confirms the whole order after all of its cases. On success the local order is saved
        // with the completed status and the list reloads.
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // After the server confirms, the local order is marked completed. The database
                // update finishes before initData below runs.
                outOrder.setStatus(mOutBoundBoxFragment.getString(R.string.default_order_status_completed));
                outOrder.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(outOrder);
                    }
                });
                mOutBoundBoxFragment.stopProgressDialog(null);
                mOutBoundBoxFragment.alertDialogSuccess(mOutBoundBoxFragment.getString(R.string.default_load_review_success));
                mOutBoundBoxFragment.initData();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                if (response.getError().contains("499")) {
                    mOutBoundBoxFragment.alertDialogError("重复提交");
                    mOutBoundBoxFragment.stopProgressDialog(null);
                }else if(response.getError().contains("该单状态为已完成，不允许审核")){
                    outOrder.setStatus(mOutBoundBoxFragment.getString(R.string.default_order_status_completed));
                    outOrder.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(outOrder);
                        }
                    });
                    mOutBoundBoxFragment.showToast(mOutBoundBoxFragment.getString(R.string.default_order_comleted_not_review));
                    mOutBoundBoxFragment.stopProgressDialog(null);
                    mOutBoundBoxFragment.initData();
                }else {
                    mOutBoundBoxFragment.alertDialogError(response.getError());
                    mOutBoundBoxFragment.stopProgressDialog(null);
                }

            }
        });
    }
}
