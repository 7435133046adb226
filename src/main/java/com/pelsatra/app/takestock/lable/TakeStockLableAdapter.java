/*
 * Shows local label take-stock orders as swipeable rows and runs their delete flow, which passes
 * through several server checks before anything is removed. Tapping delete checks for a logged-in
 * user, fetches the user's permissions and looks for the "DELETE" code. It then picks a confirm
 * dialog from the order's state: local status "0", the status of the first server order record,
 * and whether the server task still exists. Confirming removes the order locally, and for a task
 * still processing it first deletes it on the server. Every step reports back through the shared
 * fragment reference, which shows the progress and error dialogs and reloads the list.
 */
package com.pelsatra.app.takestock.lable;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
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
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockLableOrderResponse;
import com.pelsatra.app.data.response.TakeStockLableTaskResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockAdapter;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class TakeStockLableAdapter extends BaseListAdapter<TsOrder> {

    private TakeStockLableFragment mTakeStockLableFragment;
    /**
     * These view fields are reassigned on every bindView call, so they only ever point at the most
     * recently bound row; the click listeners capture the final order object instead of reading
     * these fields.
     */
    private TextView take_stock_task_name, take_stock_task_mode, take_stock_order_name, take_stock_order_date, text_state;
    private ImageView iv_check_task_updownload;
    private View contentView, menuView;
    private TextView orderAudit,orderDel, orderRe;

    public TakeStockLableAdapter(Context context, List<TsOrder> listData, TakeStockLableFragment takeStockLableFragment) {
        super(context, listData);
        this.mTakeStockLableFragment = takeStockLableFragment;
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = mInflater;
            convertView = inflater.inflate(R.layout.take_stock_item, parent, false);
        }
        // Final so the delete and re-check listeners of this row can capture the order they act
        // on.
        final TsOrder data = getList().get(position);
        // Content view and swipe menu view are inflated fresh for every row
        contentView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item, null);
        take_stock_task_name = (TextView) contentView.findViewById(R.id.take_stock_task_name);
        take_stock_task_mode = (TextView) contentView.findViewById(R.id.take_stock_task_mode);
        take_stock_order_name = (TextView) contentView.findViewById(R.id.take_stock_order_name);
        take_stock_order_date = (TextView) contentView.findViewById(R.id.take_stock_order_date);
        iv_check_task_updownload = (ImageView) contentView.findViewById(R.id.iv_check_task_updownload);
        text_state = (TextView) contentView.findViewById(R.id.text_state);
        take_stock_task_name.setText(data.getTaskName());
        // Task type "0" is labelled RFID; any other value is labelled barcode.
        if (data.getTaskType().equals("0")) {
            take_stock_task_mode.setText(mContext.getString(R.string.rfid));
        } else {
            take_stock_task_mode.setText(mContext.getString(R.string.barcode));
        }

        // With a source order code, both the code and the operated quantity go into the text;
        // without one, a shorter message shows only the quantity.
        if (data.getSourceOrderCode() != null) {
            take_stock_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_lable_all_oper_qty), data.getSourceOrderCode(), data.getOperQty()));
        } else {
            take_stock_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_lable_all_oper_qty_s), data.getOperQty()));
        }

        // Only values longer than 10 characters are cut; one shaped like yyyy-MM-dd HH:mm:ss shows
        // its MM-dd part (characters 5 to 9), and a 10-character value shows an empty date.
        if (data.getCreateTime() != null && data.getCreateTime().length() > 10) {
            take_stock_order_date.setText(data.getCreateTime().substring(5, 10));
        } else {
            take_stock_order_date.setText("");
        }
        // Status "0" is the same value the reset path assigns; such rows hide the upload
        // indicator.
        if (data.getStatus().equals("0")) {
            iv_check_task_updownload.setVisibility(View.GONE);
        } else {
            iv_check_task_updownload.setVisibility(View.VISIBLE);
        }

        menuView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout, null);
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        // The audit action is hidden on every row of this list, leaving delete and re-check as the
        // swipe actions.
        orderAudit.setVisibility(View.GONE);
        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user, the login screen opens and no progress dialog or
                // permission request starts.
                if (Config.getCurrentUser() != null) {
                    mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.take_stock_look_employee));
                    setEmployee(1, data);
                } else {
                    LoginActivity.launchMe(mTakeStockLableFragment.getActivity());
                }
            }
        });

        orderRe = (TextView) menuView.findViewById(R.id.order_audit_re);
        orderRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.take_stock_look_employee));
                    // Index 2 reaches setEmployee, but with a non-empty permission list its switch
                    // takes the default case, so only the progress dialog closes.
                    setEmployee(2, data);
                } else {
                    LoginActivity.launchMe(mTakeStockLableFragment.getActivity());
                }
            }
        });

        // The returned view is a new wrapper that pairs the content and menu views, not the
        // convertView inflated above.
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Fetches the user's permissions for the take-stock task module; index selects the action (1
     * delete, 2 re-check). A non-empty list goes on to the per-action check, while an empty or
     * null list shows that action's "not allowed" message.
     */
    private void setEmployee(final int index, final TsOrder data) {
        BaseAppActivity.requestManager.employeePermissionOperateList("MID_TAKE_STOCK_TASK", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // The result is assumed to be a BandingResponse; each branch closes the progress
                // dialog before showing anything else.
                BandingResponse respdata = (BandingResponse) response;
                if (respdata.getData() != null && respdata.getData().size() > 0) {
                    mTakeStockLableFragment.stopProgressDialog(null);
                    switch (index) {
                        case 1:
                            setEqualsCode(respdata, data, "DELETE", mContext.getString(R.string.delete), index);
                            break;
                        default:
                            break;
                    }
                } else {
                    mTakeStockLableFragment.stopProgressDialog(null);
                    switch (index) {
                        case 1:
                            mTakeStockLableFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_delete));
                            break;
                        case 2:
                            mTakeStockLableFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_modify));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BandingResponse respdata = (BandingResponse) response;
                // The server's error text is shown first and the progress dialog is closed
                // afterwards.
                mTakeStockLableFragment.alertDialogError(respdata.getError());
                mTakeStockLableFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Scans the permission codes for an exact match; for example, a list holding "ADD" and
     * "DELETE" matches on its second entry, opens the flow once and stops. With no match, the
     * message names the action, using the localized label passed in.
     */
    private void setEqualsCode(BandingResponse response, TsOrder data, String code, String name, int index) {
        boolean isEquals = false;
        for (BandingResponse.DataBean dataBean : response.getData()) {
            if (dataBean.getCode().equals(code)) {
                isEquals = true;
                setTaskDialog(data, name, index);
                break;
            }
        }
        if (!isEquals) {
            mTakeStockLableFragment.alertDialogError(I18n.getMessage(mContext.getString(R.string.take_stock_box_not_permissions), name));
        }
    }

    private void setTaskDialog(TsOrder tsOrder, String name, int index) {
        switch (index) {
            case 1:
                deleteOrResetTask(tsOrder, name);
                break;
        }
    }

    /**
     * Local status "0" goes straight to the not-uploaded dialog without a server call. Otherwise
     * the server order is looked up by source order code, and the progress dialog stays open while
     * ifExists runs so that it can close it.
     */
    private void deleteOrResetTask(final TsOrder tsOrder, final String name) {
        if (tsOrder.getStatus().equals("0")) {
            showNotUploadTake(tsOrder, name);
        } else {
            mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.default_load_query));
            BaseAppActivity.requestManager.searchLableOrderDetail(tsOrder.getSourceOrderCode(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    TakeStockLableOrderResponse data = (TakeStockLableOrderResponse) response;
                    if (data != null) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Only the first returned record's status is checked: "PROCESSING"
                            // leads to the task-existence check, any other status to the
                            // finished-order dialog, and an empty list to the not-uploaded dialog.
                            if (data.getData().get(0).getStatus().equals("PROCESSING")) {
                                ifExists(tsOrder, name);
                            } else {
                                mTakeStockLableFragment.stopProgressDialog(null);
                                showFinishedTake(tsOrder, name);
                            }
                        } else {
                            mTakeStockLableFragment.stopProgressDialog(null);
                            showNotUploadTake(tsOrder, name);
                        }
                    }
                }

                @Override
                public <T> void onRequestError(T response) {
                    TakeStockLableOrderResponse respData = (TakeStockLableOrderResponse) response;
                    mTakeStockLableFragment.alertDialogError(respData.getError());
                    mTakeStockLableFragment.stopProgressDialog(null);
                }
            });
        }
    }

    private void ifExists(final TsOrder tsOrder, final String name) {
        // Any non-empty task list means the task still exists on the server and leads to the
        // dialog that deletes remotely; an empty list falls back to the not-uploaded dialog.
        BaseAppActivity.requestManager.checkLableTaskList(tsOrder.getOrderId(), false, 0, 10, tsOrder.getTaskName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                mTakeStockLableFragment.stopProgressDialog(null);
                TakeStockLableTaskResponse data = (TakeStockLableTaskResponse) response;
                if (data.getData() != null && data.getData().size() > 0) {
                    showProcessingTask(tsOrder, name);
                } else {
                    showNotUploadTake(tsOrder, name);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                TaskListResponse respData = (TaskListResponse) response;
                mTakeStockLableFragment.alertDialogError(respData.getError());
                mTakeStockLableFragment.stopProgressDialog(null);
            }
        });
    }

    private void showNotUploadTake(final TsOrder tsOrder, final String name) {
        // The name comes from setEqualsCode as the localized delete label, so comparing it to
        // R.string.delete selects the delete branch.
        if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.delete))) {
            // Confirming only removes the order locally, because the order either never reached
            // the server or has no server record.
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_delete), tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteSuccess(tsOrder);
                }

                @Override
                public void onDiaLogCancel() {
                }
            });
        } else if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.reset))) {
        }
    }

    private void showFinishedTake(final TsOrder tsOrder, final String name) {
        if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.delete))) {
            // A finished server order is also removed only locally once the user confirms; only
            // the message differs from the not-uploaded case.
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_finish_delete), tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteSuccess(tsOrder);
                }

                @Override
                public void onDiaLogCancel() {
                }
            });
        } else if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.reset))) {
        }
    }

    private void showProcessingTask(final TsOrder tsOrder, final String name) {
        if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.delete))) {
            // This is the one path where confirming deletes on the server before the local copy
            // goes.
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_order_delete), tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockLableFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteLableTakeStock(tsOrder, name);
                }

                @Override
                public void onDiaLogCancel() {
                }
            });
        } else if (BaseAppActivity.isStrCompare(name, mContext.getString(R.string.reset))) {
        }
    }

    /**
     * On success the progress dialog stays open, and deleteSuccess's delayed runnable closes it;
     * on error it is closed right after the error message.
     */
    private void deleteLableTakeStock(final TsOrder tsOrder, final String name) {
        BaseAppActivity.requestManager.deleteLableTakeStock(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                if (BaseAppActivity.isStrCompare(mContext.getString(R.string.delete), name)) {
                    deleteSuccess(tsOrder);
                } else if (BaseAppActivity.isStrCompare(mContext.getString(R.string.reset), name)) {
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse respData = (BaseResponse) response;
                mTakeStockLableFragment.alertDialogError(respData.getError());
                mTakeStockLableFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Local deletion runs at once in one transaction; the list reloads after a fixed 200 ms delay.
     */
    private void deleteSuccess(final TsOrder tsOrder) {
        // The success toast is shown before the queued local deletion runs.
        ShowToast(mContext.getString(R.string.default_load_delete_success));
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
            }
        });
        // The reload is scheduled by time on the main handler, not chained to the end of the
        // queued deletion.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTakeStockLableFragment.initData();
                mTakeStockLableFragment.stopProgressDialog(null);
            }
        }, 200);
    }

    /**
     * Detaches the order from its server order and task and marks it not uploaded (status "0")
     * before persisting. The UID update runs before the order update, in one transaction.
     */
    private void resetSuccessByOrderId(final TsOrder tsOrder) {
        ShowToast(mContext.getString(R.string.default_load_reset_success));
        // Clears the server links on the in-memory order before the background task is queued, so
        // updateTsOrder writes the cleared values.
        tsOrder.setOrderName(null);
        tsOrder.setOrderId(null);
        tsOrder.setTaskId(null);
        tsOrder.setToWarehouseName(null);
        tsOrder.setSourceOrderCode(null);
        tsOrder.setStatus("0");
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // All three calls key on the local id, which is not among the cleared fields.
                TakeStockActivity.takeStockBoundBusiness.resetOldQtyByTsOrderId(tsOrder.getId());
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                TakeStockActivity.takeStockBoundBusiness.uploadTsOrderUid(tsOrder.getId());
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTakeStockLableFragment.initData();
                mTakeStockLableFragment.stopProgressDialog(null);
            }
        }, 200);
    }

    /**
     * The "yes" label sits on the negative button and calls affirm, while "no" sits on the
     * positive button and calls cancel. The dialog is shown before the builder is returned.
     */
    private AlertDialog.Builder showDiaLog(String msg, final TakeStockAdapter.DiaLogCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mTakeStockLableFragment.getActivity());
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setMessage(msg);
        builder.setNegativeButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callback.onDiaLogAffirm();
            }
        });
        builder.setPositiveButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callback.onDiaLogCancel();
            }
        });
        builder.show();
        return builder;
    }

    /**
     * Confirm and cancel hooks for a yes/no prompt, with the same two-method shape as the
     * TakeStockAdapter callback used by this class's dialogs.
     */
    public interface DiaLogCallback {
        void onDiaLogAffirm();

        void onDiaLogCancel();
    }

}
