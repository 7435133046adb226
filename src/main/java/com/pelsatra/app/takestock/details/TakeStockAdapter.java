/*
 * Binds each take-stock order (TsOrder) to a swipeable list row and runs the edit, delete and
 * reset actions on the row's swipe menu. A menu tap first checks for a signed-in user, then
 * fetches the employee's permission codes for the take-stock task module, and a matching code
 * opens the chosen action. Edit renames the task locally. Delete and reset either change local
 * data at once or, for uploaded tasks, first query the server order and task state and may run a
 * chain of server requests before the local change. Each finished local change reloads the
 * fragment's list after 200 ms, and the fragment supplies the progress and error dialogs.
 */
package com.pelsatra.app.takestock.details;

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
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class TakeStockAdapter extends BaseListAdapter<TsOrder> {

    /**
     * These row views are fields that every bindView call overwrites, so they only point at the
     * most recently bound row. The click handlers therefore capture the row's TsOrder instead of
     * reading these fields.
     */
    private TextView take_stock_task_name;
    private TextView take_stock_task_mode;
    private TextView take_stock_order_name;
    private TextView take_stock_order_date;
    private ImageView iv_check_task_updownload;
    private TextView text_state;
    private TextView orderAudit;
    private TextView orderRe;
    private TextView orderDel;
    private View contentView;
    private View menuView;


    private TakeStockBoundBusiness takeStockBoundBusiness;
    /**
     * The fragment provides the progress and error dialogs, its host activity for dialogs and
     * login, and initData to reload the list after a change.
     */
    private TakeStockFragment mTakeStockFragment;

    public TakeStockAdapter(Context context, List<TsOrder> list,TakeStockBoundBusiness takeStockBoundBusiness, TakeStockFragment fragment) {
        super(context, list);
        this.takeStockBoundBusiness = takeStockBoundBusiness;
        mTakeStockFragment = fragment;
    }

    @Override
    public View bindView(final int i, View convertView, ViewGroup parent) {
        // convertView is inflated when absent, but the view returned below is a new
        // SwipeItemLayout built from contentView and menuView, which are inflated on every call.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.take_stock_item, parent, false);
        }
        // data is final so that each menu listener made in this call keeps the order of its own
        // row.
        final TsOrder data = getList().get(i);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item,null);
        take_stock_task_name = contentView.findViewById(R.id.take_stock_task_name);
        take_stock_task_mode = contentView.findViewById(R.id.take_stock_task_mode);
        take_stock_order_name = contentView.findViewById(R.id.take_stock_order_name);
        take_stock_order_date = contentView.findViewById(R.id.take_stock_order_date);
        iv_check_task_updownload = contentView.findViewById(R.id.iv_check_task_updownload);
        text_state = contentView.findViewById(R.id.text_state);

        // 设置数据。
        take_stock_task_name.setText(data.getTaskName());
        // Task type "0" is shown as RFID and any other value as barcode. Calling equals on the
        // value means a null task type throws, and the same holds for status below.
        if (data.getTaskType().equals("0")) {
            take_stock_task_mode.setText("RFID");
        }else {
            take_stock_task_mode.setText("条码");
        }

        // Without a source order code only the quantity part is shown. For example, an operation
        // quantity of 5 gives (总数:5).
        if (data.getSourceOrderCode() != null) {
            take_stock_order_name.setText(data.getSourceOrderCode()+"(总数:"+data.getOperQty()+")");

        }else {
            take_stock_order_name.setText("(总数:"+data.getOperQty()+")");
        }
        // For a time in the form yyyy-MM-dd HH:mm:ss, substring(5,10) keeps characters 5 to 9, the
        // MM-dd part. Null strings and strings of 10 characters or fewer show nothing.
        if (data.getCreateTime() != null && data.getCreateTime().length() > 10) {
            take_stock_order_date.setText(data.getCreateTime().substring(5,10));
        }else {
            take_stock_order_date.setText("");
        }

        // Status "0" marks a task that is not uploaded, the same test deleteOrResetTask uses, so
        // the upload icon is hidden only for such tasks.
        if (data.getStatus().equals("0")) {
            iv_check_task_updownload.setVisibility(View.GONE);
        }else {
            iv_check_task_updownload.setVisibility(View.VISIBLE);
        }

        menuView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout,null);
        orderAudit = menuView.findViewById(R.id.order_audit);
        // All three menu buttons follow one pattern. Without a current user they open login.
        // Otherwise they show a progress dialog and start the permission check with their action
        // index: 0 edit, 1 delete, 2 reset.
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockFragment.startProgressDialog("查询权限中...");
                    setEmployee(0,data);
                }else {
                    LoginActivity.launchMe(mTakeStockFragment.getActivity());
                }

            }
        });

        orderDel = menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockFragment.startProgressDialog("查询权限中...");
                    setEmployee(1,data);
                }else {
                    LoginActivity.launchMe(mTakeStockFragment.getActivity());
                }
            }
        });

        orderRe = menuView.findViewById(R.id.order_audit_re);
        // The reset button is made visible on every row, whatever its state.
        orderRe.setVisibility(View.VISIBLE);
        orderRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    mTakeStockFragment.startProgressDialog("查询权限中...");
                    setEmployee(2,data);
                }else {
                    LoginActivity.launchMe(mTakeStockFragment.getActivity());
                }
            }
        });

        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Carries the user's answer from showDiaLog: affirm for the button labelled 是, cancel for the
     * one labelled 否.
     */
    public interface DiaLogCallback{
        void onDiaLogAffirm();
        void onDiaLogCancel();
    }

    /**
     * 修改权限查询
     * @param index 0是修改 1是删除 2是重置
     */
    private void setEmployee(final int index,final TsOrder data) {

        // The progress dialog started by the caller is stopped in every branch of both callbacks,
        // before any dialog that follows is shown.
        BaseAppActivity.requestManager.employeePermissionOperateList("MID_TAKE_STOCK_TASK", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The index selects both the permission code to match and the label. Later methods
                // switch on this label, 删除 or 重置, to tell delete from reset.
                BandingResponse response = (BandingResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    mTakeStockFragment.stopProgressDialog(null);
                    switch (index) {
                        case 0:
                            setEqualsCode(response,data,"EDIT","修改",index);
                            break;
                        case 1:
                            setEqualsCode(response,data,"DELETE","删除",index);
                            break;
                        case 2:
                            setEqualsCode(response,data,"RESET","重置",index);
                            break;
                    }
                }else {
                    mTakeStockFragment.stopProgressDialog(null);
                    switch (index) {
                        case 0:
                            mTakeStockFragment.alertDialogError("没有修改权限!");
                            break;
                        case 1:
                            mTakeStockFragment.alertDialogError("没有删除权限!");
                            break;
                        case 2:
                            mTakeStockFragment.alertDialogError("没有重置权限!");
                            break;
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type, and its error text is shown
                // to the user.
                BandingResponse response = (BandingResponse) error;
                mTakeStockFragment.alertDialogError(response.getError());
                mTakeStockFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 匹配修改权限
     */
    private void setEqualsCode(BandingResponse response, TsOrder data, String code, String error,int index) {
        boolean isEquals = false;
        // Scans the returned codes in order. The first entry equal to code opens the action and
        // ends the loop, so duplicate codes open it only once. For example, codes VIEW then DELETE
        // with code DELETE open the delete flow on the second entry.
        for (BandingResponse.DataBean dataBean : response.getData()) {
            if (dataBean.getCode().equals(code)) {
                isEquals = true;
                setTaskDialog(data,error,index);
                break;
            }
        }
        // When no entry matches, the error message is built from the label, for example 没有删除权限!.
        if (isEquals == false){
            mTakeStockFragment.alertDialogError("没有"+error+"权限!");
        }
    }

    /**
     * 任务列表修改，删除，重置接口的使用
     * @param taskIndex
     * @param taskDialogError
     */
    private void setTaskDialog(final TsOrder data, final String taskDialogError, final int taskIndex) {
        switch (taskIndex) {
            case 0:
                // A non-null, non-empty order id means the task is already bound to an order, so
                // editing is refused. resetSuccessByOrderId sets the id back to null, which allows
                // editing again.
                if (data.getOrderId() != null && !data.getOrderId().equals("")) {
                    mTakeStockFragment.alertDialogError("已经存在单，请重置后在修改！");
                }else {
                    showtTaskNameDialog(data,taskDialogError);
                }
                break;
            case 1:
                // Delete and reset share one flow, and the label passed along tells the later
                // steps which one to carry out.
                deleteOrResetTask(data,taskDialogError);
                break;
            case 2:
                deleteOrResetTask(data, taskDialogError);
                break;
        }
    }

    /**
     * 修改任务名称
     * @param data
     */
    private void showtTaskNameDialog(final TsOrder data,String string) {
        // Confirming opens the rename input. Cancelling does nothing.
        showDiaLog("是否"+string+"盘点任务(" + data.getTaskName() + ")", new DiaLogCallback() {
            @Override
            public void onDiaLogAffirm() {
                //输入框，确认改名,
                importTaskName(data);
            }
            @Override
            public void onDiaLogCancel() {
            }
        });
    }

    /**
     * 本地数据修改任务名称
     * @param data
     */
    private void importTaskName(final TsOrder data) {

        final EditText editText = new EditText(mTakeStockFragment.getActivity());
        editText.setHint("请输入新的任务编号！");
        // Only digits can be entered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder importBuilder = new AlertDialog.Builder(mTakeStockFragment.getActivity());
        importBuilder.setTitle("修改任务\", \"请输入新的任务编号！");
        importBuilder.setView(editText);

        importBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String name = editText.getText().toString();
                // An empty entry is refused with an error and nothing is written.
                if (!name.isEmpty()) {
                    updateTaskName(data,name);
                }else {
                    mTakeStockFragment.alertDialogError("任务号不能为空!");
                }
            }
        });
        importBuilder.show();
    }

    /**
     * 更新任务列表名称
     * @param data
     * @param name
     */
    private void updateTaskName(final TsOrder data, final String name) {
        // Any non-null result when looking up the new name refuses the rename, so the local list
        // never gets a second task with that name.
        if (TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(name) !=null) {
            mTakeStockFragment.alertDialogError("名字已存在，修改任务失败！");
        }else {
            // The order id is checked again here, right before the local write.
            if (data.getOrderId() != null && !data.getOrderId().equals("")) {
                mTakeStockFragment.alertDialogError("已经存在单，请重置后在修改！");
            }else{
                //修改本地任务名称
                ShowToast("修改成功");
                // The rename is applied to the list item at once; the database write also finishes
                // at once, and the list is reloaded after a fixed 200 ms delay.
                data.setTaskName(name);
                data.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(data);
                    }
                });
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTakeStockFragment.initData();
                    }
                },200);
            }
        }
    }

    /**
     * 删除和重置任务：未上传的任务直接在本地处理，
     * 已上传的任务先查询盘点单状态再决定如何处理。
     */
    private void deleteOrResetTask(final TsOrder data,final String name) {
        // Status "0" means the task was never uploaded, so only local data is touched. Any other
        // status first queries the server order by its source order code.
        if(data.getStatus().equals("0")){//任务未上传
            showNotUploadTake(data, name);
        }else {//任务已上传
            mTakeStockFragment.startProgressDialog("查询中...");
            //首先查询盘点单信息
            BaseAppActivity.requestManager.searchOrderDetail(data.getSourceOrderCode(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    TakeStockOrdersResponse response =  (TakeStockOrdersResponse) result;
                    // Only the first returned order's status is read. A PROCESSING order keeps the
                    // progress dialog open while ifExists checks the task. Any other status goes
                    // to the finished-order handling, and no order at all is treated like a task
                    // that was never uploaded.
                    if (response.getData() != null && response.getData().size()>0) {
                        if (response.getData().get(0).getStatus().equals("PROCESSING")) {//盘点单为正在进行中。
                            ifExists(data,name);
                        }else {//盘点单已不在进行中。
                            mTakeStockFragment.stopProgressDialog(null);
                            showFinishedTake(data, name);
                        }
                    }else {
                        mTakeStockFragment.stopProgressDialog(null);
                        showNotUploadTake(data, name);
                    }
                    }
                @Override
                public <T> void onRequestError(T error) {
                    // On failure the server error is shown and the progress dialog closed. Local
                    // data stays unchanged.
                    TakeStockOrdersResponse responses =  (TakeStockOrdersResponse) error;
                    mTakeStockFragment.alertDialogError(responses.getError());
                    mTakeStockFragment.stopProgressDialog(null);
                }
            });
        }

    }

    /**
     * 根据orderId查询该任务在接口中是否存在。
     */
    private void ifExists(final TsOrder data, final String name) {
        // Both callbacks stop the progress dialog opened in deleteOrResetTask. A non-empty task
        // list means the task still exists on the server, so server-side removal is offered.
        // Otherwise the task is handled as local only.
        BaseAppActivity.requestManager.CheckTaskList(data.getOrderId(), false, 0, 10, data.getTaskName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                mTakeStockFragment.stopProgressDialog(null);
                TaskListResponse response = (TaskListResponse) result;
                if (response.getData() != null && response.getData().size()>0) {
                    showProcessingTask(data, name);
                }else {
                    showNotUploadTake(data, name);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TaskListResponse response = (TaskListResponse) error;
                mTakeStockFragment.alertDialogError(response.getError());
                mTakeStockFragment.stopProgressDialog(null);
            }
        });
    }

    //删除本地或者重置本地
    private void showNotUploadTake(final TsOrder data, final String name) {
        // name is the label from setEmployee. A label other than 删除 or 重置 matches no case, and
        // nothing is shown.
        switch (name) {
            case "删除":
                showDiaLog("是否要将本地盘点任务(" + data.getTaskName() + ")删除", new DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm() {
                        // The progress dialog opened here is closed by the delayed refresh in
                        // deleteSuccess.
                        mTakeStockFragment.startProgressDialog("删除中...");
                        deleteSuccess(data);
                    }

                    @Override
                    public void onDiaLogCancel() {

                    }
                });

                break;
            case "重置":
                showDiaLog("是否重置本地任务(" + data.getTaskName() + ")?", new DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm() {
                        // The progress dialog opened here is closed by the delayed refresh in
                        // resetSuccessByOrderId.
                        mTakeStockFragment.startProgressDialog("重置中...");
                        resetSuccessByOrderId(data);
                    }

                    @Override
                    public void onDiaLogCancel() {

                    }
                });
                break;
        }

    }

    //盘点单已经完成，执行重置或者删除
    private void showFinishedTake(final TsOrder data, String name) {
        // For an order that is no longer processing, delete removes only the local task and reset
        // is refused with an error.
        switch (name) {
            case "删除":
                showDiaLog("该盘点单任务(" + data.getTaskName()+ ")已完成，删除是本地任务，确认是否删除？", new DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm() {
                        mTakeStockFragment.startProgressDialog("删除中...");
                        deleteSuccess(data);
                    }

                    @Override
                    public void onDiaLogCancel() {

                    }
                });

                break;

            case "重置":
                mTakeStockFragment.alertDialogError("该盘点任务(" + data.getTaskName() + ")上传的盘点单已完成，不允许重置.");
                break;

        }
    }

    //盘点任务运行中，点击删除重置。
    private void showProcessingTask(final TsOrder data, final String name) {
        // Both choices run the same server chain through deleteAPITask, and name decides the local
        // step at its end.
        switch (name) {
            case "删除":
                showDiaLog("该盘点任务(" + data.getTaskName() + ")将在盘点单中进行删除”是否删除?", new DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm() {
                                mTakeStockFragment.startProgressDialog("删除中...");
                                deleteAPITask(data, name);
                            }
                            @Override
                            public void onDiaLogCancel() { }
                        });

                break;
            case "重置":
                showDiaLog("该盘点任务(" + data.getTaskName() + ")已经上传过，是否重置，重置后数据将清除，清除后可以重新选择盘点单上传", new DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm() {
                                        mTakeStockFragment.startProgressDialog("重置中...");
                                        deleteAPITask(data, name);
                                    }

                                    @Override
                                    public void onDiaLogCancel() {}
                                });
                break;

        }
    }

    /**
     * 先重置接口任务库存，再删除接口任务
     * @param data
     * @param name
     */
    private void deleteAPITask(final TsOrder data, final String name) {
        // Starts the server chain: resetTaskStock, then deleteTakeStockTask, then the local delete
        // or reset. Each step starts only after the previous request succeeds. Any failure shows
        // the server error, closes the progress dialog and leaves local data unchanged.
        resetTaskStock(data,name);
    }

    /**
     * 接口任务清空Epc
     * @param data
     * @param name
     */
    private void clearTaskEpc(final TsOrder data, final String name) {
        BaseAppActivity.requestManager.clearSkuTags(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                resetTaskStock(data, name);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                mTakeStockFragment.alertDialogError(response.getError());
                mTakeStockFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 重置接口任务库存
     * @param data
     * @param name
     */
    private void resetTaskStock(final TsOrder data, final String name) {
        BaseAppActivity.requestManager.resetTaskStock(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Only a successful stock reset moves on to deleting the server task.
                deleteTakeStockTask(data,name);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                mTakeStockFragment.alertDialogError(response.getError());
                mTakeStockFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 删除接口任务列表。
     * @param data
     * @param name
     */
    private void deleteTakeStockTask(final TsOrder data, final String name) {
        BaseAppActivity.requestManager.deleteTakeStockTask(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // After the server task is deleted, the local step follows the label. The progress
                // dialog stays open until that step's delayed refresh closes it.
                switch (name) {
                    case "删除":
                        deleteSuccess(data);
                        break;
                    case "重置":
                        resetSuccessByOrderId(data);
                        break;
                }
            }
            @Override
            public <T> void onRequestError(T error) {
                // A failure here comes after the server stock was already reset, and the local
                // task is left as it was.
                BaseResponse response = (BaseResponse) error;
                mTakeStockFragment.alertDialogError(response.getError());
                mTakeStockFragment.stopProgressDialog(null);
            }
        });
    }

    /**
     * 删除成功，删除本地任务并刷新列表。
     */
    private void deleteSuccess(final TsOrder data) {
        // The toast is shown before the local delete has run. The deletion finishes at once in
        // one transaction, and the refresh below follows after a fixed 200 ms delay.
        ShowToast("删除成功");
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The order captured from the row is handed to deleteTask as it is.
                TakeStockActivity.takeStockBoundBusiness.deleteTask(data);
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload and the dismiss happen together on the main thread, which closes the
                // progress dialog opened before the delete.
                mTakeStockFragment.initData();
                mTakeStockFragment.stopProgressDialog(null);
            }
        },200);
    }

    /**
     * 重置成功
     * @param data
     */
    private void resetSuccessByOrderId(final TsOrder data) {
        // The in-memory order is cleared before the write so that updateTsOrder stores
        // the cleared fields. Status "0" puts the task back into the not-uploaded branch of
        // deleteOrResetTask.
        ShowToast("重置成功");
        data.setOrderName(null);
        data.setOrderId(null);
        data.setTaskId(null);
        data.setToWarehouseName(null);
        data.setSourceOrderCode(null);
        data.setStatus("0");
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // All three store calls run at once, in this order, one after another, in one
                // transaction, and finish before the delayed list reload is posted.
                TakeStockActivity.takeStockBoundBusiness.resetOldQtyByTsOrderId(data.getId());
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(data);
                TakeStockActivity.takeStockBoundBusiness.uploadTsOrderUid(data.getId());
            }
        });
        // initData reloads the list after a fixed 200 ms delay; the write has already finished by
        // then.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload shows the task as not uploaded, and the dismiss closes the progress
                // dialog opened before the reset.
                mTakeStockFragment.initData();
                mTakeStockFragment.stopProgressDialog(null);
            }
        },200);
    }


    /**
     * 比较通用的DiaLog
     */
    private AlertDialog.Builder showDiaLog(String string, final DiaLogCallback diaLogCallback) {
        // Builds and shows a two-button prompt titled 提示. The button labelled 是 is set as the
        // negative button and calls onDiaLogAffirm. 否 is the positive button and calls
        // onDiaLogCancel. So confirm and cancel follow the labels, not the standard button roles.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mTakeStockFragment.getActivity());
        dialog.setTitle("提示");
        dialog.setMessage(string);
        dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                diaLogCallback.onDiaLogAffirm();
            }
        });

        dialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                diaLogCallback.onDiaLogCancel();
            }
        });
        // The dialog is shown here, so callers only supply the message and the callback.
        dialog.show();
        return dialog;
    }
}
