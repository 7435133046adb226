/*
 * Shows locally stored take-stock tasks as rows, and lets a task be deleted by long-pressing its
 * name and confirming in a dialog. On confirmation a toast appears, the delete is handed to the
 * activity's static business object, and the owning fragment is told to reload after a timed
 * delay. The fragment must be attached, because the dialog is built on its activity.
 */
package com.pelsatra.app.takestock.product;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class TakeStockProductAdapter extends BaseListAdapter<TsOrder> {
    /**
     * The fragment supplies the dialog's activity and is reloaded after a deletion.
     */
    private TakeStockProductFragment mTakeStockProductFragment;
    private TakeStockBoundBusiness takeStockBoundBusiness;

    public TakeStockProductAdapter(Context context, List<TsOrder> list, TakeStockBoundBusiness takeStockBoundBusiness
            , TakeStockProductFragment takeStockProductFragment) {
        super(context, list);
        this.takeStockBoundBusiness = takeStockBoundBusiness;
        this.mTakeStockProductFragment = takeStockProductFragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.take_stock_item, parent, false);
        }
        final TsOrder entity = getList().get(position);
        TextView binName = (TextView) convertView.findViewById(R.id.take_stock_task_name);
        TextView taskTypeV = (TextView) convertView.findViewById(R.id.take_stock_task_mode);
        TextView tvOrderName = (TextView) convertView.findViewById(R.id.take_stock_order_name);
        TextView tvOrderDate = (TextView) convertView.findViewById(R.id.take_stock_order_date);
        ImageView ivUpDownLoad = (ImageView) convertView.findViewById(R.id.iv_check_task_updownload);
        TextView tv_state = (TextView) convertView.findViewById(R.id.text_state);
        // Names longer than 20 characters keep only their last 20, so a 25-character name shows
        // characters 5 through 24.
        if (entity.getTaskName().length() > 20) {
            binName.setText(entity.getTaskName().substring(entity.getTaskName().length() - 20, entity.getTaskName().length()));
        } else {
            binName.setText(entity.getTaskName());
        }
        // Task type "0" shows RFID and any other value shows the barcode label. The type must be
        // non-null because equals is called on it.
        if (entity.getTaskType().equals("0")) {
            taskTypeV.setText("RFID");
        } else {
            taskTypeV.setText("条码");
        }
        // The source order code, when present, is followed by operated and total quantities; for
        // example, 3 of 10 shows "(总数:3/10)".
        if (entity.getSourceOrderCode() != null) {
            tvOrderName.setText(entity.getSourceOrderCode() + "(总数:" + entity.getOperQty() + "/" + entity.getQty() + ")");
        } else {
            tvOrderName.setText("(总数:" + entity.getOperQty() + "/" + entity.getQty() + ")");
        }

        // Characters 5 to 9 are shown, which for a "yyyy-MM-dd ..." string is the month and day. A
        // string of 10 characters or fewer, such as a bare date, shows blank.
        if (entity.getCreateTime() != null && entity.getCreateTime().length() > 10) {
            tvOrderDate.setText(entity.getCreateTime().substring(5, 10));
        } else {
            tvOrderDate.setText("");
        }
        // The upload/download icon is hidden only for status "0", and the status must be non-null.
        if (entity.getStatus().equals("0")) {
            ivUpDownLoad.setVisibility(View.GONE);

        } else {
            ivUpDownLoad.setVisibility(View.VISIBLE);

        }
        // Only the task-name view listens for the long press, not the whole row.
        binName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按删除事件
                showDiaLog("是否删除盘点单(" + entity.getTaskName() + ")", new DiaLogCallback() {

                    @Override
                    public void onDiaLogAffirm() {
                        deleteSuccess(entity);
                    }

                    @Override
                    public void onDiaLogCancel() {

                    }
                });

                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        return convertView;
    }

    /**
     * The toast is shown first. Deletion then runs at once in one transaction, and the fragment
     * reloads its data and closes its progress dialog on the main thread after a fixed 200 ms
     * delay.
     */
    private void deleteSuccess(final TsOrder tsOrder) {
        ShowToast("删除成功");
        // The delete is passed as a Runnable to the business object's execute and is not run
        // inline here.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
            }
        });

        // The refresh is scheduled by time and is not triggered by the delete finishing.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mTakeStockProductFragment.initData();
                mTakeStockProductFragment.stopProgressDialog(null);
            }
        }, 200);

    }

    /**
     * Receives the two dialog outcomes; here confirming deletes the task and cancelling does
     * nothing.
     */
    public interface DiaLogCallback {
        void onDiaLogAffirm();

        void onDiaLogCancel();
    }


    /**
     * Builds and shows the dialog in one call; bindView ignores the builder that is returned.
     */
    private AlertDialog.Builder showDiaLog(String message, final DiaLogCallback diaLogCallback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mTakeStockProductFragment.getActivity());
        builder.setTitle("提示");
        builder.setMessage(message);
        // The "是" button is registered as the negative button but calls confirm, and "否" as the
        // positive button calls cancel, so each label matches its action.
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                diaLogCallback.onDiaLogAffirm();
            }
        });
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                diaLogCallback.onDiaLogCancel();
            }
        });
        builder.show();
        return builder;

    }
}
