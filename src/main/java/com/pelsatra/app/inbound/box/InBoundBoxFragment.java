/*
 * Lists the inbound orders for the logged-in warehouse, opens a details screen for a scanned or
 * chosen case, and uploads an order's pending UIDs in batches of up to 1000. onCreateView binds
 * views, builds the adapter over the shared orders list, loads it and arms the scanner. A scan
 * goes to saveData, a row tap goes to showCheckDialog, and its upload-all action runs
 * upLoadAllCase, queryDeviceList, upLoadData and upData in turn. upData calls upLoadData again
 * while isUpFlag is set. Every path that opens another screen or leaves this one first sets the
 * scanner to mode 0 and removes its listener.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundBoxFragment extends BaseFragment implements InBoundBoxListScreen {



    @BindView(R.id.inbound_order_title)
    TextView inboundOrderTitle;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;

    /**
     * Set to this in onCreateView before init runs, because init passes it to the adapter, and
     * later it is passed to the child fragments.
     */
    public InBoundBoxFragment instance = null;

    private InBoundBoxAdapter mAdapter;

    /**
     * Shared with mAdapter: it is always changed in place with clear and addAll, never replaced,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<InOrder> orders = new ArrayList<>();
    /**
     * Replaced each time showCheckDialog runs; the dialog's item click reads the row list from it.
     */
    InBoundShowBoxAdapter boxAdapter;

    private ScanPresenter scanPresenter;
    /**
     * Set by upLoadData and read in upData's success callback: true means more UIDs remain after
     * the current 1000-item batch.
     */
    private boolean isUpFlag = false;

    /**
     * Switches choiceDate between the time-based query (true) and the default query (false).
     */
    private boolean dayFlag = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here: views must be bound before init uses them, and init must create
        // mAdapter before initData calls notifyDataSetChanged on it.
        View view = inflater.inflate(R.layout.inbound_order_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        inboundOrderTitle.setText(getString(R.string.inbound_box));
        mAdapter = new InBoundBoxAdapter(getActivity(), orders,InBoundActivity.inBoundBusiness, instance);
        inboundOrderList.setAdapter(mAdapter);
        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes orders directly, and that order's cases are loaded
                // fresh for the dialog.
                InOrder inOrder = orders.get(position);
                List<InCase> dataBeans = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
                showCheckDialog(inOrder,dataBeans);
            }
        });


    }

    /**
     * Reloads orders and the summary line. The list is cleared first so it stays empty when no
     * warehouse is set. Statuses are then counted: for example, statuses "2", "2" and "1" give
     * num1 = 2 and num2 = 1. The progress dialog is stopped on both paths.
     */
    public void initData() {
        orders.clear();
        mAdapter.notifyDataSetChanged();
        // When there is no warehouse name, the count text is left as it was.
        if (LoginHelper.getWareHouseName(getActivity())!=null&&!LoginHelper.getWareHouseName(getActivity()).isEmpty()){
            List<InOrder> list = InBoundActivity.inBoundBusiness.findAllInOrder("1", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(list);
            mAdapter.notifyDataSetChanged();
            int num1 = 0;
            int num2 = 0;
            for (InOrder order : list) {

                // An order whose status is null would throw here.
                if (order.getStatus().equals("2")) {
                    num1++;
                }else {
                    num2++;
                }
            }
            orderTypeNum.setText(I18n.getMessage(getString(R.string.out_bound_box_text_1), num1, num2));
        }
        stopProgressDialog(null);
    }


    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Every exit from this screen switches the scanner to mode 0.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Scans that arrive while errorFlag is set are ignored.
                if (!errorFlag) {
                    // The code is normalised before lookup: for example, " ab12 " becomes "AB12".
                    code = code.toUpperCase().trim();
                    saveData(code);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Pressing the scan key starts a barcode read; the result comes back through
                // OnFinish.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Checks the scanned code in order: an empty code gives the scan-null message with no sound;
     * an unknown case or an order for another warehouse gives the box-not-found message; an
     * orderWay other than "1" gives its own message. Only a case that passes every check opens the
     * details screen.
     */
    private void saveData(String code) {
        if (!code.isEmpty()) {
            InCase inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(code);
            if (inCase != null) {
                // The order found by the case's order id is assumed to exist; if it is null, the
                // next line throws.
                InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
                if (inOrder.getToWarehouseName().equals(LoginHelper.getWareHouseName(getActivity()))) {
                    if (inOrder.getOrderWay().equals("1")) {
                        BaseAppActivity.soundUtils.play(1);
                        // The scanner is reset and unhooked before the details fragment opens, so
                        // this fragment stops handling scans while that screen is on top.
                        scanPresenter.setMode(0);
                        scanPresenter.setEpcLength(false);
                        scanPresenter.removeListener();
                        add(getActivity(), new InBoundBoxDetailsFragment(instance, inCase, inOrder), true);
                    }else {
                        alertDialogError(getString(R.string.out_bound_box_load_text_10));
                        BaseAppActivity.soundUtils.playErrorSound();
                    }
                } else {
                    alertDialogError(getString(R.string.default_box_code_is_null));
                    BaseAppActivity.soundUtils.playErrorSound();
                }

            } else {
                alertDialogError(getString(R.string.default_box_code_is_null));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else {
            alertDialogError(getString(R.string.default_error_scan_null));
        }
    }

    /**
     * Shows one order's cases in a dialog. Tapping a case opens its details screen; upload-all
     * starts the upload for the whole order. Both actions close the dialog.
     */
    public void showCheckDialog(final InOrder inOrder,final List<InCase> dataBeans) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.inbound_ordercase_check_dialog, null);
        ListView listCase = (ListView) dialogView.findViewById(R.id.inbound_ordercase_check_listview);
        TextView tvUploadAll = (TextView) dialogView.findViewById(R.id.inbound_ordercase_upload_all);
        //设置对话框布局
        builder.setView(dialogView);
        // The dialog is shown first, and the adapter is attached to its list afterwards.
        final AlertDialog show = builder.show();

        boxAdapter = new InBoundShowBoxAdapter(getActivity(), dataBeans);
        listCase.setAdapter(boxAdapter);
        listCase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InCase inCase = boxAdapter.getList().get(position);
                add(getActivity(), new InBoundBoxDetailsFragment(instance,inCase,inOrder), true);
                scanPresenter.setMode(0);
                scanPresenter.setEpcLength(false);
                scanPresenter.removeListener();
                show.dismiss();
            }
        });

        tvUploadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadAllCase(inOrder,dataBeans);
                show.dismiss();
            }
        });
    }

    /**
     * Without a stored device id, the user gets a toast and the settings screen, and nothing is
     * uploaded.
     */
    private void upLoadAllCase(InOrder inOrder, List<InCase> dataBeans){
        if (SettingHelper.getDeviceId(getActivity())==null||SettingHelper.getDeviceId(getActivity()).isEmpty()){
            showToast(getString(R.string.default_please_setting_device));
            SettingActivity.launchMe(getActivity());
        }else {
            queryDeviceList(inOrder,dataBeans);
        }
    }

    /**
     * Looks up the device by its stored code. If found, the first result's id is saved, the
     * order's UIDs with isUpload "0" are loaded, and upload begins. If the result is empty, a
     * non-cancelable prompt sends the user to settings.
     */
    private void queryDeviceList(final InOrder inOrder, final List<InCase> dataBeans) {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                DeviceInfoForIDResponse deviceInfoForIDResponse = (DeviceInfoForIDResponse) response;
                if (deviceInfoForIDResponse.getData() != null && deviceInfoForIDResponse.getData().size() > 0) {
                    SettingHelper.saveDevice(getActivity(),deviceInfoForIDResponse.getData().get(0).getId(),SettingHelper.getDeviceCode(getActivity()));

                    hideLoadingIndicator();
                    List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidByIsUpload(inOrder.getId(), "0");
                    startProgressDialog("上传中...");
                    upLoadData(inOrderUids,inOrder,dataBeans);
                } else {
                    android.app.AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) t;
                // A null response, or one with no error text, falls back to the generic
                // connection-failure message.
                if (response != null && response.getError() != null && !response.getError().isEmpty()) {
                    alertDialogError(response.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /*********************
     * 上传数据服务器
     ******/
    private void upLoadData(List<InOrderUid> inOrderUids, InOrder inOrder, List<InCase> dataBeans) {
        // Sends at most 1000 UIDs per request. For example, 2500 pending send 1000 (flag true),
        // then 1000 (true), then the last 500 (false), which finishes the upload. An empty or null
        // list shows "no new data" after 500 ms and stops the progress dialog.
        if (inOrderUids != null && inOrderUids.size() > 0) {
            if (inOrderUids.size() > 1000) {
                // subList is a view over the full list, so the full list is what upData later
                // shrinks.
                upData(inOrderUids.subList(0, 1000), inOrderUids,inOrder,dataBeans);
                isUpFlag = true;
            } else {
                upData(inOrderUids, inOrderUids,inOrder,dataBeans);
                isUpFlag = false;
            }
        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    private void upData(final List<InOrderUid> orderUidByIsUploadEpc, final List<InOrderUid> inOrderUidByIsUploadEpc, final InOrder inOrder, final List<InCase> dataBeans) {

        // The request is built only from this batch, and it is sent under the order's order id.
        SaveInBoundsRequest saveInBoundsRequest = InBoundActivity.inBoundBusiness.uploadInBoundOperates(getActivity(), orderUidByIsUploadEpc);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), saveInBoundsRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // A success value equal to this server message is treated as nothing to upload:
                // the UIDs are not marked and the progress dialog stops.
                if (baseResponse.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                    BaseAppActivity.soundUtils.playErrorSound();
                } else {
                    // Marks the batch as uploaded in memory first and persists it at once in one
                    // transaction.
                    for (InOrderUid inOrderUid : orderUidByIsUploadEpc) {
                        inOrderUid.setIsUpload("1");
                        inOrderUid.markUpdated();
                    }
                    // The UIDs are persisted through inBoundBusiness.execute after being marked in
                    // memory above.
                    InBoundActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            InBoundActivity.inBoundBusiness.updateInOrderUids(orderUidByIsUploadEpc);
                        }
                    });
                    // The batch is copied out before removeAll, because it is a subList view of
                    // the very list being changed; the rest is then sent through upLoadData.
                    if (isUpFlag) {
                        List<InOrderUid> uids = new ArrayList<>();
                        uids.addAll(orderUidByIsUploadEpc);
                        inOrderUidByIsUploadEpc.removeAll(uids);
                        upLoadData(inOrderUidByIsUploadEpc,inOrder,dataBeans);
                    } else {
                        // On the last batch, the order and every case get status "1", and they are
                        // persisted together with this batch's UIDs.
                        inOrder.setStatus("1");
                        inOrder.markUpdated();
                        for (InCase inCase:dataBeans){
                            inCase.setStatus("1");
                            inCase.markUpdated();
                        }
                        InBoundActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                InBoundActivity.inBoundBusiness.updateInOrderUids(orderUidByIsUploadEpc);
                                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                                InBoundActivity.inBoundBusiness.updateInCases(dataBeans);
                            }
                        });

                        BaseAppActivity.soundUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                    }
                }

            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                // An error containing "499" gets a fixed message with no error sound. Either way
                // the progress dialog stops, and no further batches are sent.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                stopProgressDialog(null);
            }
        });
    }


    @OnClick({R.id.inbound_order_back, R.id.inbound_order_upload, R.id.inbound_order_choice_day})
    public void onClick(View view) {

        // A fast repeated click is ignored here, on top of the debouncing added by the view
        // binder.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.inbound_order_back:
                    getActivity().onBackPressed();
                    scanPresenter.setMode(0);
                    scanPresenter.removeListener();
                    break;
                case R.id.inbound_order_upload:
                    // The upload button opens InBoundBoxSearchFragment rather than starting an
                    // upload.
                    add(getActivity(), new InBoundBoxSearchFragment(instance), true);
                    break;
                case R.id.inbound_order_choice_day:
                    choiceDate();
                    break;
            }

        }

    }

    /**
     * Each call flips dayFlag and reloads orders: the first call uses the time-based query and
     * labels the button "time", the next goes back to findAllInOrder with "status". Unlike
     * initData, it does not check the warehouse name or refresh the counts.
     */
    private void choiceDate() {
        dayFlag=!dayFlag;
        if (dayFlag) {
            orders.clear();
            List<InOrder> list = InBoundActivity.inBoundBusiness.findAllInOrderStatusTime("1", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(list);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            orders.clear();
            List<InOrder> list = InBoundActivity.inBoundBusiness.findAllInOrder("1", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(list);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));
        }

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled and consumed, with the same
        // scanner reset as the back button; repeated back events go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
