/*
 * Shows each stored stock-take order (TsOrder) as a swipeable list row and runs the edit, delete
 * and reset actions from the row's swipe menu. A menu click first asks the server for the user's
 * permissions on the stock-take module and looks for a matching permission code; only a match
 * leads on to a confirmation or input dialog. For delete and reset, an uploaded order is checked
 * against the server's source-order status and task list before a dialog is chosen. The processing
 * branch resets and then deletes the server task before the local change. Local writes are queued
 * on takeStockBoundBusiness, and the fragment reloads its list on the main handler 200 ms later,
 * closing the progress dialog there.
 */
package com.pelsatra.app.takestock.box;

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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.app.takestock.details.TakeStockAdapter;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

/**
 * Rows come from the list given to the base adapter. The fragment supplies progress dialogs, error
 * alerts, the host activity for dialogs and login, and the initData reload.
 */
public class TakeStockBoxAdapter extends BaseListAdapter<TsOrder> {

    /**
     * These view fields are reassigned on every bindView call, so they point at the row bound most
     * recently, not at any one row. Click handlers reach their own row's order through a captured
     * final local instead.
     */
    private TextView take_stock_task_name;
    private TextView take_stock_task_mode;
    private TextView take_stock_order_name;
    private TextView take_stock_order_date;
    private ImageView iv_check_task_updownload;
    private TextView text_state;

    /**
     * Swipe-menu entries, also overwritten on each bind.
     */
    private TextView orderAudit;
    private TextView orderDel;
    private TextView orderRe;
    private TakeStockBoundBusiness takeStockBoundBusiness;
    /**
     * Used for progress and error UI, for the activity behind new dialogs and the login launch,
     * and for initData after local changes.
     */
    private TakeStockBoxFragment mTakeStockBoxFragment;

    public TakeStockBoxAdapter(Context context, List<TsOrder> list
            , TakeStockBoundBusiness takeStockBoundBusiness
    , TakeStockBoxFragment takeStockBoxFragment) {
        super(context, list);
        this.takeStockBoundBusiness = takeStockBoundBusiness;
        this.mTakeStockBoxFragment = takeStockBoxFragment;
    }

    /**
     * Reassigned per bind, like the view fields above.
     */
    private View contentView;
    private View menuView;

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
        	mInflater.inflate(R.layout.take_stock_item, viewGroup, false);
        }

        // Final so that the three click listeners below capture this row's order rather than the
        // shared fields.
        final TsOrder data = getList().get(i);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item, null);
        take_stock_task_name = (TextView)contentView.findViewById(R.id.take_stock_task_name);
        take_stock_task_mode = (TextView)contentView.findViewById(R.id.take_stock_task_mode);
        take_stock_order_name = (TextView)contentView.findViewById(R.id.take_stock_order_name);
        take_stock_order_date = (TextView)contentView.findViewById(R.id.take_stock_order_date);
        iv_check_task_updownload = (ImageView) contentView.findViewById(R.id.iv_check_task_updownload);
        text_state = (TextView) contentView.findViewById(R.id.text_state);

        take_stock_task_name.setText(data.getTaskName());
        // A task type of "0" shows the RFID label; any other value shows the barcode label.
        if (data.getTaskType().equals("0")){
            take_stock_task_mode.setText(mContext.getString(R.string.rfid));
        }else {
            take_stock_task_mode.setText(mContext.getString(R.string.barcode));
        }

        // Both branches use the same format string. With a source order code it receives the code
        // and the quantity as arguments; without one it receives only the quantity.
        if (data.getSourceOrderCode() != null){
            take_stock_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_box_all_oper_qty),
                    data.getSourceOrderCode(),data.getOperQty()));
        }else {
            take_stock_order_name.setText(I18n.getMessage(mContext.getString(R.string.take_stock_box_all_oper_qty),
                    data.getOperQty()));
        }

        // substring(5,10) keeps characters 5 to 9. For a value shaped yyyy-MM-dd HH:mm:ss this
        // gives MM-dd. A value of 10 characters or fewer, or null, shows an empty date.
        if (data.getCreateTime() != null && data.getCreateTime().length() > 10){
            take_stock_order_date.setText(data.getCreateTime().substring(5,10));
        }else {
            take_stock_order_date.setText("");
        }

        // Status "0" hides the upload icon. deleteOrResetTask checks the same value to skip the
        // server lookups, and resetSuccessByOrderId writes it back.
        if (data.getStatus().equals("0")){
            iv_check_task_updownload.setVisibility(View.GONE);
        }else {
            iv_check_task_updownload.setVisibility(View.VISIBLE);
        }

        menuView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout, null);
        orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
        // The edit (audit) and reset entries are hidden here, so only delete is visible in the
        // menu as bound. Their listeners are still attached.
        orderAudit.setVisibility(View.GONE);
        // All three listeners share one shape. A logged-in user gets a progress dialog and
        // setEmployee with index 0 for edit, 1 for delete or 2 for reset. With no current user the
        // login screen opens instead and no request is made.
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.take_stock_look_employee));
                    setEmployee(0, data);
                }else {
                    LoginActivity.launchMe(mTakeStockBoxFragment.getActivity());
                }
            }
        });

        orderDel = (TextView) menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.take_stock_look_employee));
                    setEmployee(1, data);
                }else {
                    LoginActivity.launchMe(mTakeStockBoxFragment.getActivity());
                }
            }
        });

        orderRe = (TextView) menuView.findViewById(R.id.order_audit_re);
        orderRe.setVisibility(View.GONE);
        orderRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.take_stock_look_employee));
                    setEmployee(2, data);
                }else {
                    LoginActivity.launchMe(mTakeStockBoxFragment.getActivity());
                }
            }
        });

        // The returned row pairs the content view with the swipe menu built above.
        return new SwipeItemLayout(contentView,menuView,null,null);
    }

    /**
     * Requests the permission list for "MID_TAKE_STOCK_TASK" and closes the progress dialog in
     * both success branches. Non-empty data goes to setEqualsCode with the code EDIT, DELETE or
     * RESET and the localized action name. Null or empty data shows a fixed not-allowed message
     * chosen by index.
     */
    private void setEmployee(final int index,final TsOrder data){
        BaseAppActivity.requestManager.employeePermissionOperateList("MID_TAKE_STOCK_TASK", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BandingResponse  bandingResponse = (BandingResponse ) result;
                if (bandingResponse.getData() != null && bandingResponse.getData().size() > 0){
                    mTakeStockBoxFragment.stopProgressDialog(null);
                    switch (index){
                        case 0:
                            // The localized name passed here becomes the dialog message argument.
                            // For delete and reset it later acts as the op that showNotUploadTake,
                            // showFinishedTake, showProcessingTask and deleteTakeStockTask compare
                            // against R.string.delete and R.string.reset, so these must stay the
                            // same resources.
                            setEqualsCode(bandingResponse,data,"EDIT",mContext.getString(R.string.modify),0);
                            break;
                        case 1:
                            setEqualsCode(bandingResponse,data,"DELETE",mContext.getString(R.string.delete),1);
                            break;
                        case 2:
                            setEqualsCode(bandingResponse,data,"RESET",mContext.getString(R.string.reset),2);
                            break;
                    }
                }else {
                    mTakeStockBoxFragment.stopProgressDialog(null);
                    switch (index){
                        case 0:
                            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_modify));
                            break;
                        case 1:
                            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_delete));
                            break;
                        case 2:
                            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_not_reset));
                            break;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BandingResponse  bandingResponse = (BandingResponse ) error;
                mTakeStockBoxFragment.alertDialogError(bandingResponse.getError());
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * Scans the permission entries for an exact code match. The first match opens the action's
     * dialog and stops the loop. For example, entries EDIT and DELETE with code "RESET" find no
     * match, so the not-permitted error is shown with the reset label filled in.
     */
    private void setEqualsCode(BandingResponse  bandingResponse,TsOrder data,String code,String message,int index){
        boolean isEquals = false;
        for (BandingResponse.DataBean dataBean : bandingResponse.getData()){
            if (dataBean.getCode().equals(code)){
                isEquals = true;
                setTaskDialog(data,message,index);
                break;
            }
        }

        if (!isEquals){
            mTakeStockBoxFragment.alertDialogError(I18n.getMessage(mContext.getString(R.string.take_stock_box_not_permissions)
            ,message));
        }
    }

    /**
     * Edit (index 0) is allowed only while the order has no orderId, null or empty; an order with
     * one gets the already-there error. Indexes 1 and 2 both go to deleteOrResetTask and differ
     * only by the message passed as op.
     */
    private void setTaskDialog(TsOrder data,String message,int index){
        switch (index){
            case 0:
                if (data.getOrderId() == null || data.getOrderId().equals("")){
                    showtTaskNameDialog(data,message);
                }else {
                    mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_is_there));
                }
                break;
            case 1:
                deleteOrResetTask(data,message);
                break;
            case 2:
                deleteOrResetTask(data,message);
                break;
        }
    }

    /**
     * Confirms the action by naming it and the task. Confirming opens the task-name input;
     * cancelling does nothing.
     */
    private void showtTaskNameDialog(final TsOrder data,String message){
        showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_operation)
                ,message,data.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm() {
                importTaskName(data);
            }

            @Override
            public void onDiaLogCancel() {

            }
        });
    }

    /**
     * The input takes only digits through TYPE_CLASS_NUMBER. The single positive button reads the
     * text: empty input shows an error, anything else goes to updateTaskName. Dismissing the
     * dialog does nothing.
     */
    private void importTaskName(final TsOrder data){
        final EditText editText = new EditText(mTakeStockBoxFragment.getActivity());
        editText.setHint(mContext.getString(R.string.take_stock_box_import_task));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(mTakeStockBoxFragment.getActivity());
        inputDialog.setTitle(mContext.getString(R.string.take_stock_box_import_title));
        inputDialog.setView(editText);
        inputDialog.setPositiveButton(mContext.getString(R.string.take_stock_box_true_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String taskName = editText.getText().toString();
                        if (!taskName.isEmpty()) {
                            updateTaskName(data,taskName);
                        }else {
                            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_task_in_not_null));
                        }
                    }
                }).show();
    }

    /**
     * Checks run in order. A name already returned by getTakeStockByTask is refused first. An
     * order that now has an orderId is refused second. Only then is the rename applied.
     */
    private void updateTaskName(final TsOrder tsOrder,String taskName){
        // This lookup runs on the calling thread, while the update below is handed to execute.
        TsOrder tsOrders = TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(taskName);
        if (tsOrders != null){
            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_task_name_alter));
        }else if (tsOrder.getOrderId() != null && !tsOrder.getOrderId().equals("")) {
            mTakeStockBoxFragment.alertDialogError(mContext.getString(R.string.take_stock_box_task_is_reset_alter));
        }else {
            // The toast appears before the update is queued, so it does not depend on the write.
            ShowToast(mContext.getString(R.string.take_stock_box_alter_success));
            tsOrder.setTaskName(taskName);
            // The in-memory order is changed and marked updated before the save, which finishes at
            // once in one transaction, so the list reload after a fixed 200 ms reads the new name.
            tsOrder.markUpdated();
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                }
            });
            // No progress dialog is open on this path, because setEmployee closed it before the
            // dialogs. The delayed task therefore only reloads.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTakeStockBoxFragment.initData();
                }
            },200);
        }
    }

    /**
     * Status "0" goes straight to the local-only dialogs without a network call. Otherwise a
     * progress dialog opens and the source order is fetched by its code. PROCESSING goes on to
     * ifExists with the dialog still open; any other status shows the finished dialog; no data is
     * treated like an order that was never uploaded.
     */
    private void deleteOrResetTask(final TsOrder tsOrder, final String op){
        if (tsOrder.getStatus().equals("0")){
            showNotUploadTake(tsOrder,op);
        }else {
            mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_query));
            BaseAppActivity.requestManager.searchOrderDetail(tsOrder.getSourceOrderCode(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    TakeStockOrdersResponse response = (TakeStockOrdersResponse) result;
                    if (response.getData() != null && response.getData().size() > 0){
                        // Only the first returned entry decides the path.
                        TakeStockOrdersResponse.DataBean dataBean = response.getData().get(0);
                        if (dataBean.getStatus().equals("PROCESSING")){
                            ifExists(tsOrder , op);
                        }else {
                            mTakeStockBoxFragment.stopProgressDialog(null);
                            showFinishedTake(tsOrder, op);
                        }
                    }else {
                        mTakeStockBoxFragment.stopProgressDialog(null);
                        showNotUploadTake(tsOrder, op);
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    // The error is cast to TakeStockOrdersResponse, its text is shown and the
                    // progress dialog closes.
                    TakeStockOrdersResponse response = (TakeStockOrdersResponse) error;
                    mTakeStockBoxFragment.alertDialogError(response.getError());
                    mTakeStockBoxFragment.stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Queries the server task list with this order's id and task name. Any non-empty result means
     * a processing task exists and leads to showProcessingTask; an empty or null list falls back
     * to the local-only dialogs. The progress dialog closes first on success.
     */
    private void ifExists(final TsOrder tsOrder , final String op){
        BaseAppActivity.requestManager.CheckTaskList(tsOrder.getOrderId(), false, 0, 10, tsOrder.getTaskName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                mTakeStockBoxFragment.stopProgressDialog(null);
                TaskListResponse taskListResponse = (TaskListResponse) result;
                if (taskListResponse.getData() != null && taskListResponse.getData().size() > 0){
                    showProcessingTask(tsOrder ,op);
                }else {
                    showNotUploadTake(tsOrder, op);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TaskListResponse taskListResponse = (TaskListResponse) error;
                mTakeStockBoxFragment.alertDialogError(taskListResponse.getError());
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * op is compared with the localized delete and reset labels, and nothing is shown if neither
     * matches. Confirming delete removes the order locally through deleteSuccess; confirming reset
     * clears it locally through resetSuccessByOrderId. No server call is made on either path.
     */
    private void showNotUploadTake(final TsOrder tsOrder, String op){
        if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.delete))){
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_delete)
                    ,tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteSuccess(tsOrder);
                }

                @Override
                public void onDiaLogCancel() {

                }
            });
        }else if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.reset))){
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_reset)
                    ,tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_reseting));
                    resetSuccessByOrderId(tsOrder);
                }

                @Override
                public void onDiaLogCancel() {

                }
            });
        }
    }

    /**
     * For a finished source order, delete is still offered as a local removal, but reset is
     * refused with an error naming the task.
     */
    private void showFinishedTake(final TsOrder tsOrder, String op){
        if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.delete))){
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_finish_delete)
                    ,tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteSuccess(tsOrder);
                }

                @Override
                public void onDiaLogCancel() {

                }
            });
        }else if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.reset))){
            mTakeStockBoxFragment.alertDialogError(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_finish_not_reset)
                    ,tsOrder.getTaskName()));
        }
    }

    /**
     * For a processing task, both delete and reset, once confirmed, go through deleteAPITask with
     * op, so the server is changed before the local store; only the progress text differs.
     */
    private void showProcessingTask(final TsOrder tsOrder, final String op){
        if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.delete))){
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_order_delete)
                    ,tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
                    deleteAPITask(tsOrder, op);
                }

                @Override
                public void onDiaLogCancel() {

                }
            });
        }else if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.reset))){
            showDiaLog(I18n.getMessage(mContext.getString(R.string.take_stock_box_is_order_delete)
                    ,tsOrder.getTaskName()), new TakeStockAdapter.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm() {
                    mTakeStockBoxFragment.startProgressDialog(mContext.getString(R.string.default_load_reseting));
                    deleteAPITask(tsOrder, op);
                }

                @Override
                public void onDiaLogCancel() {

                }
            });
        }
    }

    /**
     * Enters the server chain at resetTaskStock. The chain runs resetTaskStock, then
     * deleteTakeStockTask, then the local step chosen by op. A failure at any server step stops
     * the chain, shows the error and closes the progress dialog.
     */
    private void deleteAPITask(final TsOrder tsOrder, final String op){
        resetTaskStock(tsOrder, op);
    }

    private void clearTaskEpc(final TsOrder tsOrder, final String op){
        BaseAppActivity.requestManager.clearSkuTags(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                resetTaskStock(tsOrder, op);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                mTakeStockBoxFragment.alertDialogError(baseResponse.getError());
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * On success the chain goes on to delete the server task, passing op along unchanged.
     */
    private void resetTaskStock(final TsOrder tsOrder, final String op){
        BaseAppActivity.requestManager.resetTaskStock(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                deleteTakeStockTask(tsOrder, op);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                mTakeStockBoxFragment.alertDialogError(baseResponse.getError());
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * After the server task is deleted, op chooses the local step: delete removes the order, reset
     * clears its binding fields.
     */
    private void deleteTakeStockTask(final TsOrder tsOrder, final String op){
        BaseAppActivity.requestManager.deleteTakeStockTask(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.delete))){
                    deleteSuccess(tsOrder);
                }else if (BaseAppActivity.isStrCompare(op,mContext.getResources().getString(R.string.reset))){
                    resetSuccessByOrderId(tsOrder);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                mTakeStockBoxFragment.alertDialogError(baseResponse.getError());
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * The success toast shows before the delete runs; the delete finishes at once in one
     * transaction. The reload follows after a fixed 200 ms delay, and this is also where the
     * progress dialog closes.
     */
    private void deleteSuccess(final TsOrder tsOrder){
        ShowToast(mContext.getString(R.string.default_load_delete_success));
        // The delete is queued through execute with the same in-memory order object the row was
        // bound from.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTakeStockBoxFragment.initData();
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        },200);
    }

    /**
     * Clears the order's binding fields and sets status "0" on the in-memory object before the
     * queued write. Afterwards the row counts as unbound: edit is allowed because orderId is null,
     * delete and reset take the local-only path, and the upload icon is hidden.
     */
    private void resetSuccessByOrderId(final TsOrder tsOrder){
        ShowToast(mContext.getString(R.string.default_load_reset_success));
        tsOrder.setOrderName(null);
        tsOrder.setOrderId(null);
        tsOrder.setTaskId(null);
        tsOrder.setToWarehouseName(null);
        tsOrder.setSourceOrderCode(null);
        tsOrder.setStatus("0");
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // These run at once, in order, in one transaction: the per-tag records are updated
                // first, then the order itself, then uploadTsOrderUid runs for the same id.
                TakeStockActivity.takeStockBoundBusiness.resetOldQtyByTsOrderId(tsOrder.getId());
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                TakeStockActivity.takeStockBoundBusiness.uploadTsOrderUid(tsOrder.getId());
            }
        });
        // The reload and progress close follow as in deleteSuccess, after the same fixed 200 ms
        // delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTakeStockBoxFragment.initData();
                mTakeStockBoxFragment.stopProgressDialog(null);
            }
        },200);
    }

    // The negative button confirms and the positive button cancels.
    private AlertDialog.Builder showDiaLog(String message,final TakeStockAdapter.DiaLogCallback diaLogCallback){
        // Dialogs are built on the fragment's activity, not on mContext. The builder is returned
        // after show(), and every caller in this class ignores it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mTakeStockBoxFragment.getActivity());
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setMessage(message);
        builder.setNegativeButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                diaLogCallback.onDiaLogAffirm();
            }
        });
        builder.setPositiveButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                diaLogCallback.onDiaLogCancel();
            }
        });
        builder.show();
        return builder;
    }

    public interface DiaLogCallback {
        void onDiaLogAffirm();
        void onDiaLogCancel();
    }
}
