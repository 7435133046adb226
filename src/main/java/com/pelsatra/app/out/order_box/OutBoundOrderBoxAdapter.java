/*
 * Fills one swipeable row per outbound order for OutBoundOrderBoxFragment, with a slide-out panel
 * that holds review and delete actions. bindView builds the row and the panel and wires their
 * clicks. When a user is logged in, both clicks lead to showDialog; otherwise they open
 * LoginActivity. Only a confirmed delete does any work: deletOrder shows the fragment's progress
 * dialog, hands the delete to OutBoundBusiness and calls the fragment's initData. Every row shares
 * the one fragment reference for dialogs, progress, reloads and the host activity.
 */
package com.pelsatra.app.out.order_box;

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
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 *文件 箱或件出库订单(适配器)
 */
public class OutBoundOrderBoxAdapter extends BaseListAdapter<OutOrder> {

    /**
     * Used only by deletOrder to remove the chosen order.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Host fragment shared by all rows: error dialogs, progress, reloads, and the activity that
     * LoginActivity.launchMe is given.
     */
    private OutBoundOrderBoxFragment instance;
    /**
     * Reassigned on every bindView call, so it holds only the panel of the row bound last; each
     * row keeps its own panel inside its SwipeItemLayout.
     */
    private View slideView;

    public OutBoundOrderBoxAdapter(Context context, List<OutOrder> data, OutBoundBusiness outBoundBusiness, OutBoundOrderBoxFragment fragment) {
        super(context, data);
        this.outBoundBusiness=outBoundBusiness;
        this.instance=fragment;
    }


    @Override
    public View bindView(int position, View convertView, final ViewGroup parent) {
        // convertView is overwritten by a new inflation on every call, so the passed-in view is
        // never reused; the row is returned wrapped in a SwipeItemLayout instead.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        TextView orderName = (TextView) convertView.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) convertView.findViewById(R.id.order_address);
        TextView pavingText = (TextView) convertView.findViewById(R.id.order_paving);
        TextView orderAudit = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView orderDate = (TextView) convertView.findViewById(R.id.order_date);
        TextView textStateText = (TextView) convertView.findViewById(R.id.text_state);
        orderName.setText(outOrder.getSourceOrderCode());
        // The localized template gets three arguments in this order: destination warehouse name,
        // planned quantity and operated quantity.
        orderAddress.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_text_2),outOrder.getToWarehouseName(),outOrder.getQty(),outOrder.getOperQty()));
        orderAudit.setText(outOrder.getStatus());

        // Comparing from the literal side sends a null paving flag to the GONE branch instead of
        // throwing.
        if("1".equals(outOrder.getIsPaving())){
            pavingText.setVisibility(View.VISIBLE);
            pavingText.setText("[铺装]");
        }else {
            pavingText.setVisibility(View.GONE);
        }

        // A new formatter is made per bind; the parsed create time is printed as year-month-day
        // with a 24-hour clock, e.g. 2 PM shows as 14:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        orderDate.setText(sdf.format(DateUtils.strToDateLong(outOrder.getCreateTime())));

        // A status equal to the localized completed text shows the state label and prints the
        // status in blue. Any other status, null included, prints it in black and hides the label
        // with INVISIBLE, so the label still keeps its space.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))){
            textStateText.setVisibility(View.VISIBLE);
            orderAudit.setTextColor(Color.BLUE);
        }else{
            orderAudit.setTextColor(Color.BLACK);
            textStateText.setVisibility(View.INVISIBLE);
        }
        // Inflated with a null parent, so the layout params on the item XML's root are not
        // applied; this view becomes the action panel revealed by swiping.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView tvAudit = (TextView) slideView.findViewById(R.id.order_audit);
        // Order type "5" hides the review action, leaving only delete on the panel.
        if (outOrder.getOrderType().equals("5")){
            tvAudit.setVisibility(View.GONE);
        }
        tvAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user the click only opens login. The captured order's status
                // is read again at click time, not fixed at bind time.
                if (Config.getCurrentUser() != null) {
                    // Completed orders can't be reviewed; the fragment shows an error instead of
                    // the confirm dialog.
                    if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))){
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    }else {
                        showDialog(mContext.getString(R.string.review),outOrder);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        TextView delete = (TextView) slideView.findViewById(R.id.order_del);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete asks for confirmation whatever the order's status, unlike review.
                if (Config.getCurrentUser() != null) {
                    //删除订单
                    showDialog(mContext.getString(R.string.delete),outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }

            }
        });

        // Joins the row and its action panel; the last two arguments are passed as null.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    /**
     * Title is the confirm word plus the action name passed in; the positive button deletes the
     * order only for the delete action. This list has no review of its own: a confirmed review
     * leaves the order as it is (its boxes are audited in the order's box list).
     */
    public void showDialog(String action, final OutOrder outOrder){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.confirm)+action+":");
        dialog.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //删除订单
                if (action.equals(mContext.getString(R.string.delete))) {
                    deletOrder(outOrder);
                }
                dialogInterface.dismiss();

            }
        });
        // A null listener means cancel just closes the dialog.
        dialog.setNegativeButton(mContext.getString(R.string.cancel),null);
        dialog.show();
    }

    /**
     * Shows progress, then after a fixed 500 ms delay runs the delete at once in one transaction
     * and reloads the list; the delete has finished by then, so the reload no longer sees the
     * order.
     */
    private void deletOrder(final OutOrder outOrder) {
        // The progress dialog opens before the delay; nothing in this adapter closes it.
        instance.startProgressDialog(mContext.getString(R.string.delete));
            // The delete and the reload run 500 ms after the confirm click, posted through
            // AndroidUtils.MainHandler.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                // The delete is handed to outBoundBusiness.execute, and initData is called as soon
                // as that call returns.
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        //删除订单
                        outBoundBusiness.deleteOrder(outOrder);
                    }
                });
                //刷新数据
                instance.initData();
                }
            }, 500);
    }
}
