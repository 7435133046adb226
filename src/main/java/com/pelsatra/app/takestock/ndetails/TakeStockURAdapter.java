/*
 * Shows take-stock orders as swipeable rows with a menu that offers audit and delete, and runs the
 * server calls behind those actions. bindView fills a content view from a TsOrder and wires the
 * menu buttons, each of which captures that order. Audit opens showModifyDialog, which checks the
 * number entered and passes it to updateCheckTask. Delete asks for confirmation and calls
 * deleteTask, which may reset task stock before deleteSuccess. On success, both the audit update
 * and the delete change the local store through TakeStockActivity.takeStockBoundBusiness and
 * reload the owning fragment by calling its initData 200 ms later, while that fragment supplies
 * the progress dialogs, toasts and error dialogs.
 */
package com.pelsatra.app.takestock.ndetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class TakeStockURAdapter extends BaseListAdapter<TsOrder> {

    /**
     * These widget fields are overwritten on every bindView call, so they point only at the row
     * bound last; the click listeners act on the captured final order, not on these fields.
     */
    private TextView take_stock_task_name;
    private TextView take_stock_task_mode;
    private TextView take_stock_order_name;
    private TextView take_stock_order_date;
    private TextView text_state;

    private ImageView iv_check_task_updownload;

    /**
     * Owning fragment, used for toasts, progress and error dialogs, as the Activity for
     * AlertDialogs, and for the initData reload after an update or delete.
     */
    private TakeStockURFragment mTakeStockURFragment;


    private TakeStockBoundBusiness takeStockBoundBusiness;
    private View contentView;
    private View menuView;
    private TextView orderAudit;
    private TextView orderDel;

    /**
     * Keeps the fragment reference that every dialog and reload goes through; the list itself is
     * handed to BaseListAdapter.
     */
    public TakeStockURAdapter(Context context, List<TsOrder> mList, TakeStockBoundBusiness takeStockBoundBusiness, TakeStockURFragment mTakeStockURFragment) {
        super(context, mList);
        this.takeStockBoundBusiness = takeStockBoundBusiness;
        this.mTakeStockURFragment = mTakeStockURFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_item, parent, false);
        }

        // data is final so that the audit and delete listeners below act on this row's order even
        // after other rows have been bound.
        final TsOrder data = getList().get(position);

        // The returned row is built from this fresh inflation and the menu inflation below,
        // wrapped in a SwipeItemLayout, so each call creates new row views rather than filling
        // convertView.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item, null);
        take_stock_task_name = (TextView) contentView.findViewById(R.id.take_stock_task_name);
        take_stock_task_mode = (TextView) contentView.findViewById(R.id.take_stock_task_mode);
        take_stock_order_name = (TextView) contentView.findViewById(R.id.take_stock_order_name);
        take_stock_order_date = (TextView) contentView.findViewById(R.id.take_stock_order_date);
        iv_check_task_updownload = (ImageView) contentView.findViewById(R.id.iv_check_task_updownload);
        text_state = (TextView) contentView.findViewById(R.id.text_state);

        take_stock_task_name.setText(data.getTaskName());
        // Only the exact string "0" picks the RFID label; every other type, including an empty
        // one, gets the generic task label.
        if (data.getTaskType().equals("0")) {
            // 【RFID】
            take_stock_task_mode.setText(mContext.getString(R.string.rfid));
        } else {
            take_stock_task_mode.setText(R.string.take_stock_ndetails_task);
        }
        // When the order name is null nothing is set, so the text view keeps its layout default.
        if (data.getOrderName() != null) {
            take_stock_order_name.setText(data.getOrderName());
        }
        // Shows characters 5 to 9 of the creation time; the value must be longer than 10
        // characters, so a null or a string of exactly 10 characters leaves the date blank.
        if (data.getCreateTime() != null && data.getCreateTime().length() > 10) {
            take_stock_order_date.setText(data.getCreateTime().substring(5, 10));
        } else {
            take_stock_order_date.setText("");
        }
        // Status "2" shows the upload/download icon, and the same status makes the audit button
        // refuse to open the input dialog.
        if (data.getStatus().equals("2")) {
            iv_check_task_updownload.setVisibility(View.VISIBLE);
        } else {
            iv_check_task_updownload.setVisibility(View.GONE);
        }


        menuView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout, null);
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        // The audit entry is hidden entirely when the user-class configuration equals "ICICLE";
        // otherwise it is shown and given a listener.
        if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(mContext))) {
            orderAudit.setVisibility(View.GONE);
        } else {
            orderAudit.setVisibility(View.VISIBLE);
            orderAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user, audit only shows a login hint, whereas delete
                    // opens the login screen.
                    if (Config.getCurrentUser() == null) {
                        mTakeStockURFragment.showToast(mContext.getString(R.string.default_please_login));
                    } else {
                        if (data.getStatus().equals("2")) {
                            mTakeStockURFragment.alertDialogError(mContext.getString(R.string.take_stock_ndetails_task_success_not_audit));
                        } else {
                            showModifyDialog(data);
                        }
                    }
                }
            });
        }

        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete needs a current user; otherwise mContext is cast to Activity to launch
                // login, so this path needs the adapter built with an Activity context.
                if (Config.getCurrentUser() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mTakeStockURFragment.getActivity());
                    //提示
                    builder.setTitle(mContext.getString(R.string.prompt));
                    builder.setMessage(mContext.getString(R.string.take_stock_ndetails_ur_delete_data));
                    builder.setIcon(R.mipmap.ic_launcher);
                    //确定
                    builder.setNegativeButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteTask(data);
                        }
                    });
                    //取消
                    builder.setPositiveButton(mContext.getString(R.string.cancel), null);
                    builder.show();
                } else {
                    LoginActivity.launchMe((Activity) mContext);
                }
            }
        });


        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Asks the server for the employee's permission list under "TAKE_STOCK_MONTH_ORDER". A
     * non-empty list leads to the same delete confirmation as the row menu, and a null or empty
     * list leads to a not-deletable error dialog; both branches stop the progress dialog first.
     */
    private void checkTakeStockMonthOrder(final TsOrder data) {
        BaseAppActivity.requestManager.employeePermissionOperateList("TAKE_STOCK_MONTH_ORDER", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BandingResponse response = (BandingResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    // 停止加载框
                    mTakeStockURFragment.stopProgressDialog(null);
                    // 弹出提示框
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mTakeStockURFragment.getActivity());
                    //提示
                    builder.setTitle(mContext.getString(R.string.prompt));
                    builder.setMessage(mContext.getString(R.string.take_stock_ndetails_ur_delete_data));
                    builder.setIcon(R.mipmap.ic_launcher);
                    //确定
                    final TsOrder finalData = data;
                    builder.setNegativeButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteTask(finalData);
                        }
                    });
                    //取消
                    builder.setPositiveButton(mContext.getString(R.string.cancel), null);
                    builder.show();
                } else {
                    // 停止加载框
                    mTakeStockURFragment.stopProgressDialog(null);
                    // 弹出提示框
                    mTakeStockURFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_delete));
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BandingResponse response = (BandingResponse) result;
                // On failure the error text is shown before the progress dialog is stopped.
                mTakeStockURFragment.alertDialogError(response.getError());
                // 停止加载框
                mTakeStockURFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Asks for the real point count and sends it only if the input parses as an integer.
     */
    public void showModifyDialog(final TsOrder tsOrder) {
        // 真实点数
        final EditText editText = new EditText(mTakeStockURFragment.getActivity());
        editText.setHint(R.string.take_stock_ndetails_ur_real_point);
        // The input type only sets capital letters, so non-numeric text can be entered; it is
        // rejected before updateCheckTask is called.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        AlertDialog.Builder inputDialog = new AlertDialog.Builder(mTakeStockURFragment.getActivity());
        inputDialog.setTitle(mContext.getString(R.string.take_stock_ndetails_ur_import_real_point));
        inputDialog.setView(editText);
        inputDialog.setNegativeButton(mContext.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String realPoint = editText.getText().toString();
                        // Integer.parseInt is the only check: "12" and "-3" pass, while an empty
                        // field, "1.5" or a value beyond int range such as 3000000000 fail and
                        // show the error dialog instead.
                        boolean valid = true;
                        try {
                            Integer.parseInt(realPoint);
                        } catch (NumberFormatException e) {
                            valid = false;
                        }
                        if (valid) {
                            updateCheckTask(tsOrder, realPoint);
                        } else {
                            mTakeStockURFragment.alertDialogError(mContext.getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
                        }
                    }
                });
        inputDialog.setPositiveButton(mContext.getString(R.string.cancel), null);
        inputDialog.show();
    }

    /**
     * 更新任务盘点
     */
    private void updateCheckTask(final TsOrder tsOrder, final String realPoint) {
        // The text is parsed again here; input from showModifyDialog has already passed the same
        // parse, so this call does not fail for it.
        BaseAppActivity.requestManager.updateTakeStockTask(tsOrder, Integer.parseInt(realPoint), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // 更改tsOrder的属性，并保存到数据库
                tsOrder.setRealPoint(Integer.parseInt(realPoint));
                // markUpdated runs before the store write below is queued, so updateTsOrder
                // receives the order already marked.
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The local database write runs at once on the calling thread, in one
                        // transaction.
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                mTakeStockURFragment.showToast(mContext.getString(R.string.take_stock_box_alter_success));
                mTakeStockURFragment.stopProgressDialog(null);
                // initData reloads after a fixed 200 ms delay.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新页面
                        mTakeStockURFragment.initData();
                    }
                }, 200);
            }

            @Override
            public <T> void onRequestError(T result) {
                // On failure the local TsOrder keeps its old real point and only a toast is shown.
                mTakeStockURFragment.showToast(mContext.getString(R.string.default_load_updata_failure));
            }
        });
    }


    /**
     * 删除盘点任务
     */
    private void deleteTask(final TsOrder tsOrder) {
        // The progress dialog started here is stopped by every outcome, either directly in an
        // error branch or inside deleteSuccess.
        mTakeStockURFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.deleteTaskHasData(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockDeleteOrderResponse response = (TakeStockDeleteOrderResponse) result;
                // Only a "PROCESSING" order that reports data needs resetTaskStock before the
                // local delete; any other status, or no data, goes straight to deleteSuccess. If
                // the reset fails, the local order is kept and the error is shown.
                if (response.getStatus().equals("PROCESSING")) {
                    if (response.isHasData()) {
                        // 进行中且有数据时，先重置任务库存
                        BaseAppActivity.requestManager.resetTaskStock(tsOrder, new RequestManager.RequestCallback() {
                            @Override
                            public <T> void onRequestResult(T result) {
                                deleteSuccess(tsOrder);
                            }

                            @Override
                            public <T> void onRequestError(T result) {
                                BaseResponse baseResponse = (BaseResponse) result;
                                mTakeStockURFragment.alertDialogError(baseResponse.getError());
                                // 停止加载
                                mTakeStockURFragment.stopProgressDialog(null);
                            }
                        });
                    } else {
                        deleteSuccess(tsOrder);
                    }
                } else {
                    deleteSuccess(tsOrder);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // An error whose text contains the default_label_status_tv_9 string is treated as
                // a completed delete and removes the local order; any other error is shown and
                // nothing local is removed.
                if (baseResponse.getError().contains(mContext.getString(R.string.default_label_status_tv_9))) {
                    deleteSuccess(tsOrder);
                } else {
                    mTakeStockURFragment.alertDialogError(baseResponse.getError());
                }
                // 停止加载
                mTakeStockURFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 删除任务成功，删除本地任务并刷新页面
     *
     * @param tsOrder
     */
    private void deleteSuccess(final TsOrder tsOrder) {
        //停止加载框
        mTakeStockURFragment.stopProgressDialog(null);
        ShowToast(mContext.getString(R.string.default_load_delete_success));
        // The local delete is handed to execute first, and the reload is then posted 200 ms later
        // on the main handler.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新页面
                mTakeStockURFragment.initData();
            }
        }, 200);
    }

}
