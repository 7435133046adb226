/*
 * Builds each take-stock row as a swipe item, with order details and a sync-status icon on the
 * front and a review button on the back. Reviewing runs confirmation, then reviewOrder, then
 * reviewStateTrim, which starts a Timer calling reviewStateInfo every 10 s; each poll stops on
 * SUCCESS, FAIL, empty data, a request error, or after eight pending answers. Tapping the icon of
 * an unsynced order runs reviewStateInfo once with no timer; a FAIL answer then offers
 * resetPackInfo, which restarts polling once the server accepts. The fragment cancels the public
 * timer when leaving.
 */
package com.pelsatra.app.takestock.details;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.util.PlaySoundPoolUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.OrderPostBackResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeStockLookOrderAdapter extends BaseListAdapter<TakeStockOrdersResponse.DataBean> {
    /**
     * One timer shared by all rows; null means no polling is running, and reviewStateInfo uses
     * that to tell a timed poll from a one-off check.
     */
    public Timer timer;
    TakeStockLookFragment instance;
    /**
     * Reassigned on every bindView call, so they only ever refer to the most recently built row.
     */
    private View frontView, backView;
    /**
     * Counts pending answers in the current polling run; reviewStateTrim resets it.
     */
    private int loadTime = 0;

    public TakeStockLookOrderAdapter(Context context, List<TakeStockOrdersResponse.DataBean> list, TakeStockLookFragment instance) {
        super(context, list);
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            mInflater.inflate(R.layout.take_stock_look_order_item, parent, false);
        }
        frontView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_look_order_item, null);
        // Final so the click listeners below act on this row's order.
        final TakeStockOrdersResponse.DataBean data = getList().get(position);

        TextView nameView = (TextView) frontView.findViewById(R.id.take_stock_look_item_name);
        TextView warehouseNameView = (TextView) frontView.findViewById(R.id.take_stock_look_item_warehouseName);
        TextView dateView = (TextView) frontView.findViewById(R.id.take_stock_look_item_date);
        TextView statusView = (TextView) frontView.findViewById(R.id.take_stock_look_item_status);
        TextView qtyView = (TextView) frontView.findViewById(R.id.take_stock_look_item_qty);
        TextView totalAmountView = (TextView) frontView.findViewById(R.id.take_stock_look_item_total_amount);
        ImageView reviewStateView = (ImageView) frontView.findViewById(R.id.take_stock_look_item_review_state);
        statusView.setText(status(data.getStatus()));

        qtyView.setText(I18n.getMessage(mContext.getString(R.string.default_text_operating_num_1), data.getOperateQty()));
        totalAmountView.setText(I18n.getMessage(mContext.getString(R.string.default_text_operating_num_2), data.getTotalAmount()));
        // Shows the source order code when present and non-empty, otherwise the order's own code.
        String code = data.getSourceOrderCode() != null && !data.getSourceOrderCode().isEmpty() ? data.getSourceOrderCode() : data
                .getCode();

        // Any status other than SUCCESS, null included, gets the error icon.
        if ("SUCCESS".equals(data.getSyncStatus())) {
            reviewStateView.setImageResource(R.mipmap.order_review_ok);
        } else {
            reviewStateView.setImageResource(R.mipmap.order_review_error);
        }
        reviewStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time, so an order that reviewStateInfo has since
                // marked SUCCESS no longer prompts.
                if (!"SUCCESS".equals(data.getSyncStatus())) {
                    Config.showDiaLog(instance.getActivity(), "是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            // Runs a single status query with no timer, so a FAIL answer leads to
                            // the resend dialog instead of ending a poll.
                            reviewStateInfo(data);
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // Both labels default to the all-stock text and keep it for an empty or unmatched mode;
        // for example, modes RFID and LOCATION give the RFID and location texts.
        String takeStockOrderType = mContext.getString(R.string.take_stock_details_all_ts);
        String takeStockType = mContext.getString(R.string.take_stock_details_all_ts);
        if (data.getTakeStockDetailMode() != null && !data.getTakeStockDetailMode().isEmpty()) {
            switch (data.getTakeStockDetailMode()) {
                case "MIX":
                    takeStockOrderType = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
                case "RFID":
                    takeStockOrderType = mContext.getString(R.string.take_stock_details_rfid_ts);
                    break;
                case "SKU":
                    takeStockOrderType = mContext.getString(R.string.take_stock_details_sku_ts);
                    break;
            }
        }
        if (data.getTakeStockMode() != null && !data.getTakeStockMode().isEmpty()) {
            switch (data.getTakeStockMode()) {
                case "FULL":
                    takeStockType = mContext.getString(R.string.take_stock_details_all_ts);
                    break;
                case "LOCATION":
                    takeStockType = mContext.getString(R.string.take_stock_details_location_ts);
                    break;
                case "SKU":
                    takeStockType = mContext.getString(R.string.take_stock_details_product_ts);
                    break;
            }
        }
        nameView.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_order_code), code, takeStockOrderType,
                takeStockType));
        warehouseNameView.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_warehouse_name), data
                .getWarehouseName()));
        String makeDateTime = data.getMakeDateTime();
        // Drops the last four characters when the value is longer than four; a 23-character value
        // shows its first 19.
        if (makeDateTime.length() > 4)
            dateView.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_date), makeDateTime.substring(0, makeDateTime.length() - 4)));
        else
            dateView.setText(I18n.getMessage(mContext.getString(R.string.take_stock_details_date), makeDateTime));
        // Back
        backView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout, null);
        TextView orderDelView = (TextView) backView.findViewById(R.id.order_del);
        TextView orderAuditView = (TextView) backView.findViewById(R.id.order_audit);
        // The back side keeps one button, relabelled as review, which opens a confirmation before
        // reviewing.
        orderAuditView.setVisibility(View.GONE);
        orderDelView.setText(mContext.getString(R.string.review));
        orderDelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDia(data);
            }
        });
        SwipeItemLayout mSwipeLayout = new SwipeItemLayout(frontView, backView, null, null);
        // Finished orders hide the review button, leaving nothing on the back side.
        if (data.getStatus().equals("FINISHED")) {
            orderDelView.setVisibility(View.GONE);
        }
        return mSwipeLayout;
    }

    private void resetPackInfo(final OrderPostBackResponse.DataBean orderPostData, final TakeStockOrdersResponse.DataBean dataBean) {
        instance.startProgressDialog("重传中...");
        BaseAppActivity.requestManager.isUpLoadReset(orderPostData.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse res = (BaseResponse) result;
                // The message is compared case-insensitively; only an accepted resend restarts
                // polling, and the progress dialog stays open until polling closes it.
                if ("TRUE".equals(res.getMessage().toUpperCase())) {
                    reviewStateTrim(dataBean);
                } else {
                    instance.stopProgressDialog(null);
                    ShowToast(res.getMessage());
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse res = (BaseResponse) result;
                instance.alertDialogError(res.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * 盘点单回传定时器
     */
    private void reviewStateTrim(final TakeStockOrdersResponse.DataBean data) {
        // Each run starts with a full budget of pending answers.
        loadTime = 0;//计数清零
        // A timer is created only when none exists; otherwise the task is added to the running
        // one.
        if (timer == null) {
            timer = new Timer();
        }
        // The task runs on the Timer's own thread, first at once and then every 10 s, until the
        // timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reviewStateInfo(data);
            }
        }, 0, 10000);// 立即开始,每10000毫秒查询一次
    }

    /**
     * 盘点单回传状态
     */
    private void reviewStateInfo(final TakeStockOrdersResponse.DataBean data) {
        // Status is looked up by the order code, while reviewOrder submits by the order id.
        BaseAppActivity.requestManager.isUpLoadTsConfirmStatus(data.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OrderPostBackResponse res = (OrderPostBackResponse) result;
                // Only the first entry of the list is read.
                if (BaseAppActivity.isListNotEmpty(res.getData())) {
                    // Only the first entry of the list is read.
                    final OrderPostBackResponse.DataBean orderPostData = res.getData().get(0);
                    // Marks the order as synced and reloads the list, which then leaves it out
                    // because only FAIL and NONE orders are kept, and stops polling.
                    if ("SUCCESS".equals(orderPostData.getPostbackStatusCode())) {//回传成功
                        ShowToast("该任务已回传成功");
                        data.setSyncStatus("SUCCESS");
                        instance.initData();
                        instance.stopProgressDialog(null);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else if ("FAIL".equals(orderPostData.getPostbackStatusCode())) {//回传失败
                        // A running timer means a review poll is in progress, so the failure ends
                        // it with a sound and the message; with no timer this was a one-off check
                        // from the icon, so a resend is offered.
                        if (timer != null) {
                            PlaySoundPoolUtils.playErrorSound();
                            instance.alertDialogError(orderPostData.getMessage());
                            timer.cancel();
                            timer = null;
                            instance.stopProgressDialog(null);
                        } else {
                            Config.showDiaLog(instance.getActivity(), orderPostData
                                    .getMessage() + "\n是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    resetPackInfo(orderPostData, data);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Any other status counts as pending: loadTime goes from 0 to 7 over the
                        // first seven answers, and the eighth stops the timer and reloads, about
                        // 70 s after polling began. In a one-off check it only raises the count.
                        if (loadTime < 7) {
                            loadTime++;
                        } else {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            instance.initData();
                        }
                    }
                } else {
                    // An empty answer stops polling and reports that the order has no postback
                    // information.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    instance.stopProgressDialog(null);
                    instance.alertDialogError("单据回传信息为空");
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // A request error cancels the timer, so polling stops.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                OrderPostBackResponse res = (OrderPostBackResponse) result;
                instance.alertDialogError(res.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void showDia(final TakeStockOrdersResponse.DataBean data) {
        Config.showDiaLog(instance.getActivity(), "是否确定审核?", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                // The dialog is closed before the review request is sent.
                dialog.dismiss();
                reviewOrder(data);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void reviewOrder(final TakeStockOrdersResponse.DataBean data) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager.configTackStockTsOrder(data.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse res = (BaseResponse) result;
                // Any non-null response counts as accepted; polling then starts with the progress
                // dialog still showing.
                if (res != null) {
                    instance.showToast(mContext.getString(R.string.default_load_review_success));
                    reviewStateTrim(data);
                } else {
                    instance.showToast("审核失败");
                    instance.stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse res = (BaseResponse) result;
                instance.alertDialogError(res.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * 盘点任务状态
     */
    private String status(String status) {
        String orderStatus = null;
        switch (status) {
            case "NEW":
                orderStatus = "新箱";
                break;
            case "PROCESSING":
                orderStatus = "处理中";
                break;
            case "FINISHED":
                orderStatus = "已完成";
                break;
        }
        return orderStatus;
    }
}
