/*
 * Shows locally stored outbound orders for the label fragment as swipeable rows, each with delete
 * and review actions behind it. Both actions need a logged-in user and go through a confirmation
 * dialog. Delete removes the order through outBoundBusiness and reloads the fragment. Review
 * checks the order's local cases, then asks the server to confirm the order, writes the outcome
 * back to the order and reports it through the fragment's dialogs before initData reloads the
 * list.
 */
package com.pelsatra.app.out.label;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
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
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索出库项目拣货下架
 */

public class SearchOutLableAdapter extends BaseListAdapter<OutOrder> {

    /**
     * The owning fragment, used for its activity, dialogs, toasts and initData reloads.
     */
    private OutBoundLabelFragment instance;
    /**
     * Replaced on every bindView call, so it only ever holds the menu of the last row bound.
     */
    private View slideView;

    private OutBoundBusiness outBoundBusiness;

    public SearchOutLableAdapter(Context context, List<OutOrder> items, OutBoundBusiness outBoundBusiness,OutBoundLabelFragment instance) {
        super(context, items);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(int pos, View view, ViewGroup parent) {
        // The passed-in view is not reused; each call inflates a fresh row.
        View convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(pos);

        TextView tv_order_name = (TextView) convertView.findViewById(R.id.order_name);//订单名称
        TextView tv_order_address= (TextView) convertView.findViewById(R.id.order_address);//出货仓库
        TextView tv_order_audit_state= (TextView) convertView.findViewById(R.id.order_audit_state);//订单状态
        TextView tv_create_time = (TextView) convertView.findViewById(R.id.order_date);//创建时间
        TextView tv_state = (TextView) convertView.findViewById(R.id.text_state);//状态

        tv_order_name.setText(outOrder.getOrderName());
        // The format string is filled with the target warehouse name and the operated quantity.
        tv_order_address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_text_3), outOrder.getToWarehouseName(),outOrder.getOperQty()));

        tv_order_audit_state.setText(outOrder.getStatus());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored create time is parsed and shown again as yyyy-MM-dd HH:mm:ss.
        tv_create_time.setText(sdf.format(DateUtils.strToDateLong(outOrder.getCreateTime())));

        // Only a status equal to the completed string shows the marker and a blue status; a null
        // or other status turns the status black and hides the marker.
        if(outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))){
            tv_state.setVisibility(View.VISIBLE);
            tv_order_audit_state.setTextColor(Color.BLUE);
        }else{
            tv_order_audit_state.setTextColor(Color.BLACK);
            tv_state.setVisibility(View.GONE);
        }

        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item,null);
        TextView tv_audit = (TextView) slideView.findViewById(R.id.order_audit);
        TextView tv_del = (TextView) slideView.findViewById(R.id.order_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user the dialog is skipped and the login page opens.
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    //跳转到登录页面
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        tv_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.review), outOrder);
                } else {
                    //跳转到登录页面
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // Wraps the row content and the slide menu, so the delete and review actions appear when
        // the row is swiped.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    private void showDialog(final String action, final OutOrder outOrder) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // The action string is used both in the title and to choose the branch below, so it must
        // match the delete or review resource exactly.
        alertDialog.setTitle(mContext.getString(R.string.confirm) + action + ":");
        alertDialog.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (action.equals(mContext.getString(R.string.delete))) {
                    // The 500 ms delay lets the dialog close before the delete; the delete then
                    // runs at once and finishes before the reload on the main thread.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //删除订单
                            outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    outBoundBusiness.deleteOrder(outOrder);
                                }
                            });
                            instance.initData();
                        }
                    }, 500);
                } else if (action.equals(mContext.getString(R.string.review))) {
                    // Review needs the server order id, so an order that has none only gets an
                    // error.
                    if (outOrder.getOrderId() != null) {
                        //审核订单
                        auditOutCase(outOrder);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                }
                dialog.dismiss();

            }
        });
        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), null);
        alertDialog.show();

    }

    /**
     * 审核订单
     */
    private void auditOutCase(final OutOrder order) {
        // Cases are looked up by the order's local id, and review goes on only if at least one is
        // completed; for example, three cases with one completed is enough.
        List<OutCase> outBoundCaseList = outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        List<OutCase> completedCases = new ArrayList<OutCase>();
        for (OutCase oc : outBoundCaseList) {

            if (oc.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                completedCases.add(oc);
            }
        }
        if (completedCases.size() > 0) {
            auditOutOrder(order);
        } else {
            instance.alertDialogError(mContext.getString(R.string.out_bound_label_search_text_5));
            instance.stopProgressDialog(null);
        }
    }

    private void auditOutOrder(final OutOrder order) {
        // The server confirms by the server order id; both callbacks end by stopping the
        // fragment's dialog.
        BaseAppActivity.requestManager.confirmOutBoundLableOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                auditSeccess(order);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse errorResponse = (BaseResponse) t;

                    // When the server's error holds the already-completed message checked here,
                    // the order is marked completed locally and saved, a toast is shown and the
                    // list reloads; any other error is only shown.
                    if (errorResponse.getError().contains("该单状态为已完成，不允许审核")) {
                        order.setStatus(mContext.getString(R.string.default_order_status_completed));
                        order.markUpdated();
                        outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                outBoundBusiness.update(order);
                            }
                        });
                        instance.showToast(mContext.getString(R.string.default_order_comleted_not_review));
                        instance.stopProgressDialog(null);

                        instance.initData();
                    } else {
                        instance.alertDialogError(errorResponse.getError());
                        instance.stopProgressDialog(null);
                    }
                }

        });
    }

    /**
     * Marks the order completed, hands the update to outBoundBusiness, reports success and reloads
     * the list without waiting for the save.
     */
    private void auditSeccess(final OutOrder order) {
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        instance.stopProgressDialog(null);
        instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));

        instance.initData();
    }
}
