/*
 * Shows one stock-take order's counts and lets the user reset it, open the EPC or barcode entry
 * screens, or finish it by sending it to the server. Whenever the view is created, and again after
 * a reset, iniData recomputes the labels from TakeStockActivity.takeStockBoundBusiness queries
 * keyed by the order id. onClick routes every button by view id. Apart from back, all actions are
 * refused while the order status is "2", which is the value accompLish writes after a successful
 * upload. Finishing leaves through onBack, which pops this screen and asks the parent fragment to
 * reload.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockBarcodeFragment;
import com.pelsatra.app.takestock.details.TakeStockEpcFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderUidEpc;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the fragment is built through its two-argument constructor
 * rather than an empty one.
 */
@SuppressLint("ValidFragment")
public class TakeStockZHDetailsFragment extends BaseFragment {

    @BindView(R.id.take_stock_zh_details_newdata)
    TextView takeStockZhDetailsNewdata;   // 是否有新数据
    @BindView(R.id.take_stock_zh_details_allNmn)
    TextView takeStockZhDetailsAllNmn; // 共计
    @BindView(R.id.take_stock_zh_snapqty)
    TextView takeStockZhSnapqty; // 账面量
    @BindView(R.id.take_stock_zh_details_accomplish)
    TextView takeStockZhDetailsAccomplish; // 完成
    @BindView(R.id.take_stock_zh_details_order)
    TextView takeStockZhDetailsOrder; // 单号
    @BindView(R.id.take_stock_zh_details_task)
    TextView takeStockZhDetailsTask; // 任务
    @BindView(R.id.take_stock_order_time)
    TextView takeStockOrderTime; // 创建时间
    @BindView(R.id.take_stock_zh_details_rfid_num)
    TextView takeStockZhDetailsRfidNum; // RFID编码中数量
    @BindView(R.id.take_stock_zh_details_sku_num)
    TextView takeStockZhDetailsSkuNum; // 条码编码中数量
    @BindView(R.id.particulars_button)
    LinearLayout particularsButton; // 按钮布局

    /**
     * Set to this in onCreateView and handed to the EPC and barcode fragments that onClick opens.
     */
    private TakeStockZHDetailsFragment mTakeStockZHDetailsFragment;
    /**
     * The parent list screen; onBack reloads it when it is not null.
     */
    private TakeStockURFragment mTakeStockURFragment;
    /**
     * The order shown here: its id keys every query, and its status gates every action except
     * back.
     */
    private TsOrder tsOrder;

    public TakeStockZHDetailsFragment(TakeStockURFragment takeStockURFragment, TsOrder tsOrder) {
        mTakeStockURFragment = takeStockURFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_zh_details_layout, container, false);
        // Binding has to happen before iniData, because iniData writes to the bound TextViews.
        ButterKnife.bind(this, view);
        mTakeStockZHDetailsFragment = this;
        iniData();
        return view;
    }

    public void iniData() {
        // Book quantity of the barcode rows: the sum of oldQty over the rows from
        // findTsOrderUidsByIsUploadBarcode, later subtracted from the counted barcode quantity.
        int tsOldQty = 0;
        List<TsOrderUid> listSkuOrderUid = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUploadBarcode(tsOrder.getId());
        for (TsOrderUid tsOrderUid : listSkuOrderUid) {
            tsOldQty += tsOrderUid.getOldQty();
        }

        // Rows of this order whose upload flag is true choose the status label: one or more gives
        // the take_stock_ndetails_not_new_data text, and none or a null list gives the
        // take_stock_ndetails_not_data text. The same query blocks finishing in onClick.
        List<TsOrderUid> orderUidS = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
        if (null != orderUidS && orderUidS.size() > 0) {
            takeStockZhDetailsNewdata.setText(R.string.take_stock_ndetails_not_new_data);
        } else {
            takeStockZhDetailsNewdata.setText(R.string.take_stock_ndetails_not_data);
        }

        int newrfid = 0;
        List<TsOrderUidEpc> tsOrderUidEpcs = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidEpcByOrderId(tsOrder.getId(), 0);
        List<TsOrderUid> epcNullUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByEpcNull(tsOrder.getId());
        // The RFID label fills the take_stock_ndetails_data pattern with the EPC row count, the
        // order's upSucceed and their difference; for example, 10 rows and upSucceed 7 give 10, 7,
        // 3. With no rows it shows "0" and newrfid stays 0.
        if (tsOrderUidEpcs != null && tsOrderUidEpcs.size() > 0) {
            newrfid = tsOrderUidEpcs.size();
            takeStockZhDetailsRfidNum.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_data), tsOrderUidEpcs.size(), tsOrder.getUpSucceed(), tsOrderUidEpcs.size() - tsOrder.getUpSucceed()));
        } else {
            takeStockZhDetailsRfidNum.setText("0");
        }

        int epcQty = 0;
        // The barcode quantity sums operQty over the rows with a null EPC and is shown with
        // tsOldQty and the difference; rows with operQty 5 and 3 against tsOldQty 6 give 8, 6, 2.
        // The difference is negative when fewer were counted than booked.
        if (epcNullUids != null && epcNullUids.size() > 0) {
            for (TsOrderUid orderUid : epcNullUids) {
                epcQty += orderUid.getOperQty();
            }

            takeStockZhDetailsSkuNum.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_data), epcQty, tsOldQty, epcQty - tsOldQty));

        } else {
            takeStockZhDetailsSkuNum.setText("0");

        }

        // The total is the RFID row count plus the barcode quantity, for example 10 + 8 = 18; a
        // list that was empty adds 0.
        takeStockZhDetailsAllNmn.setText(String.valueOf(newrfid + epcQty));
        // Drops the last 13 characters of the create time, so a 23-character value keeps its first
        // 10. The value needs at least 13 characters, or substring throws.
        takeStockOrderTime.setText(tsOrder.getCreateTime().substring(0, tsOrder.getCreateTime().length() - 13));
        takeStockZhDetailsOrder.setText(tsOrder.getOrderName());
        takeStockZhDetailsTask.setText(tsOrder.getTaskName());
        takeStockZhSnapqty.setText(String.valueOf(tsOrder.getSnapQty()));

    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.take_stock_ur_details_back, R.id.take_stock_zh_details_reset, R.id.take_stock_zh_details_epc,
            R.id.take_stock_zh_details_sku, R.id.take_stock_zh_details_accomplish})
    public void onClick(View v) {
        // A guard in addition to the binder's debouncing listener: any click that isFastClick
        // flags is ignored entirely, back included.
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        // Every case except back first checks for status "2" and, if it is set, only shows the
        // take_stock_ndetails_task_success error.
        switch (v.getId()) {
            case R.id.take_stock_ur_details_back:
                onBack();
                break;
            case R.id.take_stock_zh_details_reset: // 重置
                if ("2".equals(tsOrder.getStatus())) {
                    alertDialogError(getString(R.string.take_stock_ndetails_task_success));
                } else {
                    choiceReset();
                }
                break;
            case R.id.take_stock_zh_details_epc: // RFID编码
                if ("2".equals(tsOrder.getStatus())) {
                    alertDialogError(getString(R.string.take_stock_ndetails_task_success));
                } else {
                    // The child screen receives this fragment and the same TsOrder instance that
                    // this screen reads.
                    add(getActivity(), new TakeStockEpcFragment(mTakeStockZHDetailsFragment, tsOrder), true);
                }
                break;
            case R.id.take_stock_zh_details_sku: // sku编码
                if ("2".equals(tsOrder.getStatus())) {
                    alertDialogError(getString(R.string.take_stock_ndetails_task_success));
                } else {
                    add(getActivity(), new TakeStockBarcodeFragment(mTakeStockZHDetailsFragment, tsOrder), true);
                }
                break;
            case R.id.take_stock_zh_details_accomplish: // 完成
                if ("2".equals(tsOrder.getStatus())) {
                    alertDialogError(getString(R.string.take_stock_ndetails_task_success));
                } else {
                    Config.showDiaLog(getActivity(), getString(R.string.take_stock_ndetails_is_task_success), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            dialog.dismiss();

                            // The upload-flag query runs again when the user confirms instead of
                            // reusing the label, so the decision reflects the rows at that moment.
                            // Any such row stops the finish and shows the
                            // take_stock_ndetails_not_new_data message.
                            List<TsOrderUid> orderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
                            if (null != orderUids && orderUids.size() > 0) {
                                alertDialogError(getString(R.string.take_stock_ndetails_not_new_data));
                            } else {
                                accompLish(tsOrder);
                            }

                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                }
                break;
        }
    }

    // 二次确认重置数据
    private void choiceReset() {
        // Nothing changes unless the user confirms; cancel only closes the dialog.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                resetData();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    // 重置数据
    private void resetData() {
        // orderUids holds the rows whose upload flag is true, and deletData collects the rows to
        // remove.
        final List deletData = new ArrayList<>();
        final List orderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);

        int operQty = 0;
        for (Object object : orderUids) {
            TsOrderUid orderUid = (TsOrderUid) object;
            // Rows with both oldQty and operQty above 0 are rolled back to their book quantity and
            // flagged "1"; all other rows are deleted. Example: rows (old 4, oper 6), (old 0, oper
            // 3) and (old 2, oper 0) keep one row with operQty 4, delete the other two, and set
            // the order's operQty and qty to 4.
            if (orderUid.getOldQty() > 0 && orderUid.getOperQty() > 0) {
                orderUid.setOperQty(orderUid.getOldQty());
                operQty = operQty + orderUid.getOldQty();
                orderUid.setIsUpload("1");
            } else {
                deletData.add(orderUid);
            }
        }
        tsOrder.setOperQty(operQty);
        tsOrder.setQty(operQty);
        tsOrder.markUpdated();

        // Database writes run at once on the calling thread, in one transaction.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                // updateTsOrderUids receives the whole list, including the rows queued in
                // deletData, and the delete runs after it.
                TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(orderUids);
                TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(deletData);
            }
        });

        // Refreshes after a fixed 500 ms delay; the writes have already finished by then.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iniData();
            }
        }, 500);


    }

    // 完成任务
    private void accompLish(final TsOrder tsOrder) {

        // onClick passes the field itself, so the parameter tsOrder and the field are the same
        // object throughout this method.
        startProgressDialog(getString(R.string.default_load_uploading));
        // Sends the order with its current qty and this device's id; the progress dialog stays up
        // until one of the two callbacks stops it.
        BaseAppActivity.requestManager.configTackStockTask(tsOrder, tsOrder.getQty(), SettingHelper.getDeviceId(getActivity()),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        BaseResponse response = (BaseResponse) result;
                        showToast(getString(R.string.default_load_upload_success));
                        // The status is set in memory before the save, so the "2" checks block
                        // further edits at once.
                        tsOrder.setStatus("2");
                        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                            }
                        });
                        stopProgressDialog(null);
                        // Leaves only after the save has finished. onBack also refreshes the
                        // parent list.
                        onBack();

                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        BaseResponse response = (BaseResponse) error;
                        // On failure the server's error text is shown, and the screen stays open
                        // with the order's status unchanged.
                        alertDialogError(response.getError());
                        stopProgressDialog(null);

                    }
                });
    }

    /**
     * Pops this screen through the activity's back handling, then reloads the parent if one was
     * given.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mTakeStockURFragment != null) {
            mTakeStockURFragment.initData();
        }
    }
}
