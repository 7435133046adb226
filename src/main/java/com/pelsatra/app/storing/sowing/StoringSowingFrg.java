/*
 * Runs a case-packing sowing screen: it checks the device state, loads the wave order that is in
 * progress or the one scanned or typed, sums the operated quantity from the order's detail lines,
 * and shows progress and the case type. It also lets the user pick a packing scheme from a dialog.
 * Requests chain through callbacks: sowingStatus picks sowingOrder, searchOrderInfo or a stop from
 * the returned status, and on success both order paths reach sowingOrderDetails, which fills the
 * screen through sowingDetails. sowingBean and allOperQty are shared state written by these
 * callbacks. Each step opens a progress dialog, and the step that ends or fails the chain closes
 * it.
 */
package com.pelsatra.app.storing.sowing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SowingOrderDetailsResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.data.response.StoringProgranResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 装箱播种
 */
@SuppressLint("ValidFragment")
public class StoringSowingFrg extends BaseFragment {
    @BindView(R.id.storing_sowing_ed)
    EditText storingSowingEd;
    @BindView(R.id.storing_sowing_device_status)
    TextView storingSowingDeviceStatus;
    @BindView(R.id.storing_sowing_oper_order)
    TextView storingSowingOperOrder;
    @BindView(R.id.storing_sowing_order_code)
    TextView storingSowingOrderCode;
    @BindView(R.id.storing_sowing_operqty)
    TextView storingSowingOperqty;
    @BindView(R.id.storing_sowing_oder_status)
    TextView storingSowingOderStatus;
    @BindView(R.id.storing_sowing_order_qty)
    TextView storingSowingOrderQty;
    @BindView(R.id.storing_sowing_percentage)
    TextView storingSowingPercentage;
    @BindView(R.id.storing_sowing_device_logistcs)
    TextView storingSowingDeviceLogistcs;
    @BindView(R.id.storing_sowing_order_program)
    TextView storingSowingOrderProgram;
    @BindView(R.id.storing_sowing_caze_type)
    TextView storingSowingCazeType;

    /**
     * Reference to this fragment that is handed to the details and logistics screens. It is set in
     * onCreateView before any request starts.
     */
    private StoringSowingFrg instance;
    /**
     * The wave order last loaded. It stays null until a search or the current-order lookup
     * succeeds, and the details click checks it.
     */
    private SowingOrderResponse.DataBean sowingBean;
    /**
     * These three markers are compared with the upper-cased status string from sowingStatusInfo,
     * so a lower-case reply matches as well.
     */
    private String Classify = "CLASSIFY";
    private String OutboundPacking = "OUTBOUNDPACKING";
    private String stop = "STOP";
    private ScanPresenter scanPresenter;
    /**
     * Running total of operateQty over the current wave's detail lines. It is reset at the start
     * of each details request.
     */
    private int allOperQty = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroing_sowing_layout, container, false);
        // Binding has to happen before initData, because initData reads the bound views and
        // attaches listeners to them.
        ButterKnife.bind(this, view);
        // Assigned before initData starts the first request, so callbacks that open sub-screens
        // never see it null.
        instance = this;
        initData();
        initScanPresenter();
        return view;
    }

    private void initData() {
        // An empty query only refreshes the device status and the current order. No wave search
        // follows, because the empty string fails the isStrNotEmpty guard used further down.
        sowingStatus("");
        storingSowingOperOrder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String order_num = storingSowingOperOrder.getText().toString().trim();
                // A long press re-runs the wave search for the order currently shown, but only
                // when the text passes the isStrNotEmpty guard.
                if (BaseAppActivity.isStrNotEmpty(order_num)) {
                    searchOrderInfo(order_num);
                }
                return true;
            }
        });
        storingSowingEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to default handling. Typed text is only
                // queried through the search button.
                return false;
            }
        });
        storingSowingOrderProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status=storingSowingOderStatus.getText().toString();
                // Only a status text of 新单 allows choosing a scheme. sowingDetails writes this
                // text through statusOrderByEg.
                if(status.equals("新单")){
                    checkProgram();
                }else{
                    showToast("仅新单可以修改");
                }
            }
        });
    }

    /**
     * 初始化扫描设备
     */
    public void initScanPresenter() {
        // The scanner is created per screen, and its listener fires once for each completed scan.
        scanPresenter = new ScanPresenter(this.getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String statusStr) {
                // A scan plays sound 1, shows the code in the input box and runs the full status
                // chain with it. Unlike the search button, it does not call cleanData first.
                PlaySoundPoolUtils.play(1);
                storingSowingEd.setText(statusStr);

                sowingStatus(statusStr);
            }
        });
    }

    @OnClick({R.id.storing_sowing_back, R.id.storing_sowing_search, R.id.storing_sowing_order_details, R.id.storing_sowing_device_logistcs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_sowing_back://返回
                getActivity().onBackPressed();
                break;
            case R.id.storing_sowing_search://查询
                // Blank input does nothing. Otherwise the screen is cleared before the status
                // chain fills it again.
                String order_num = storingSowingEd.getText().toString().trim();
                if (BaseAppActivity.isStrNotEmpty(order_num)) {
                    cleanData();
                    sowingStatus(order_num);
                }
                break;
            case R.id.storing_sowing_order_details: //查看详情
                if (sowingBean != null) {
                    String edOrder = storingSowingOperOrder.getText().toString().trim();
                    String model = storingSowingOrderProgram.getText().toString();
                    // The details screen gets false when the wave shown as in progress equals the
                    // loaded wave, and true otherwise. For example, wave A in progress with wave B
                    // searched passes true.
                    if (BaseAppActivity.isStrNotEmpty(edOrder) && sowingBean.getWaveNum().equals(edOrder)) {
                        add(getActivity(), new StoringSowingDetailsFrg(instance, sowingBean, model, false), true);
                    } else {
                        add(getActivity(), new StoringSowingDetailsFrg(instance, sowingBean, model, true), true);
                    }
                } else {
                    showToast("请先查询波次号");
                }
                break;
            case R.id.storing_sowing_device_logistcs: //查看物流
                // Passes the wave number shown in the order code view, which is empty before any
                // successful load.
                String logistics = storingSowingOrderCode.getText().toString().trim();
                add(getActivity(), new StoringSowingLogisticsFrg(instance, logistics), true);
                break;
        }
    }


    /**
     * 查询订单信息
     */
    private void searchOrderInfo(String order_num) {
        startProgressDialog(getString(R.string.default_load_query));
        // On success with at least one entry, the first entry becomes sowingBean and the details
        // request follows. The open dialog is closed only when that request ends. Null or empty
        // data shows a toast and closes the dialog.
        BaseAppActivity.requestManager.searchOrderInfo(order_num, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderResponse response = (SowingOrderResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    sowingBean = response.getData().get(0);
                    sowingOrderDetails(response.getData().get(0));
                } else {
                    showToast("波次号有误");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type to read its message.
                SowingOrderResponse response = (SowingOrderResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 设备状态
     */
    public void sowingStatus(final String statusStr) {
        // The dialog opened here is closed by whichever later step ends the chain.
        startProgressDialog("设备状态查询中...");
        BaseAppActivity.requestManager.sowingStatusInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // The device state arrives in getSuccess and is upper-cased before each
                // comparison.
                if (Classify.equals(response.getSuccess().toUpperCase())) {
                    alertDialogError("正在分拣操作中,该功能不可使用");
                    stopProgressDialog(null);
                    // While sorting is running, the screen shows an error, closes the dialog and
                    // leaves.
                    getActivity().onBackPressed();
                } else if (OutboundPacking.equals(response.getSuccess().toUpperCase())) { //播种中
                    storingSowingDeviceStatus.setText("操作中");
                    // While sowing is in progress, the current order is fetched and the query is
                    // passed along.
                    sowingOrder(statusStr);
                } else if (stop.equals(response.getSuccess().toUpperCase())) {
                    storingSowingDeviceStatus.setText("待机中");
                    // On standby, a non-empty query goes straight to the order search. The empty
                    // query from initData just closes the dialog.
                    if (BaseAppActivity.isStrNotEmpty(statusStr)) {
                        searchOrderInfo(statusStr);
                    } else {
                        stopProgressDialog(null);
                    }
                } else {
                    // Any other status value is shown as abnormal and ends the chain.
                    storingSowingDeviceStatus.setText("异常");
                    showToast("状态异常");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 加载当前订单信息
     */
    private void sowingOrder(final String statusStr) {
        startProgressDialog("获取当前播种单据....");
        BaseAppActivity.requestManager.sowingOrderInfo(new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderResponse response = (SowingOrderResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    // With a query, the in-progress wave is only displayed and the query is
                    // searched, so sowingBean comes from that search. Without a query, the
                    // in-progress order itself becomes sowingBean.
                    if (BaseAppActivity.isStrNotEmpty(statusStr)) {
                        storingSowingOperOrder.setText(response.getData().get(0).getWaveNum());
                        searchOrderInfo(statusStr);
                    } else {
                        sowingBean = response.getData().get(0);
                        storingSowingOperOrder.setText(sowingBean.getWaveNum());
                        sowingOrderDetails(sowingBean);
                    }
                } else {
                    showToast("无正在操作的单据信息");
                    stopProgressDialog(null);
                    // When no order is in progress, a non-empty query is still searched, and that
                    // search opens its own dialog.
                    if (BaseAppActivity.isStrNotEmpty(statusStr)) {
                        searchOrderInfo(statusStr);
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                SowingOrderResponse response = (SowingOrderResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 订单详情
     */
    private void sowingOrderDetails(final SowingOrderResponse.DataBean bean) {
        // Reset before the request so totals from an earlier wave never carry over.
        allOperQty = 0;
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.sowingOrderDetails(bean.getWaveNum(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderDetailsResponse responses = (SowingOrderDetailsResponse) result;
                if (responses != null && responses.getData() != null && responses.getData().size() > 0) {
                    for (SowingOrderDetailsResponse.DataBean data : responses.getData()) {
                        // For example, detail lines with operateQty 10 and 20 give allOperQty 30.
                        allOperQty += data.getOperateQty();
                    }
                }
                // Runs even when the detail list is null or empty, in which case 0 is shown as
                // operated.
                sowingDetails(bean);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                SowingOrderDetailsResponse response = (SowingOrderDetailsResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 明细显示
     */
    private void sowingDetails(SowingOrderResponse.DataBean bean) {
        storingSowingEd.setText(bean.getWaveNum());
        // The scheme text is cleared only when the wave differs from the previously shown order
        // code, so reloading the same wave keeps a chosen scheme.
        if (!bean.getWaveNum().equals(storingSowingOrderCode.getText().toString())) {
            storingSowingOrderProgram.setText("");
        }
        storingSowingOrderCode.setText(bean.getWaveNum());
        storingSowingOderStatus.setText(statusOrderByEg(bean.getStatus()));
        storingSowingOperqty.setText(allOperQty + "");
        storingSowingOrderQty.setText(bean.getSeedingQty() + "");
        // Float division: 30 operated of 120 gives 3000/120 = 25.0, shown as "25.0%". A seeding
        // quantity of 0 yields Infinity or NaN rather than an exception.
        float f = (float) allOperQty * 100 / bean.getSeedingQty();
        storingSowingPercentage.setText(f + "%");
        storingSowingCazeType.setText(bean.getCazeSpecifications() + "(" + bean.getCazeVolume() + ")");
        // A NEW wave with no scheme yet opens scheme picking at once. Otherwise the field is
        // locked and shows the server's positionScheme.
        if (bean.getStatus().equals("NEW") && storingSowingOrderProgram.getText().toString().equals("")) {
            storingSowingOrderProgram.setEnabled(true);
            checkProgram();

        } else {
            storingSowingOrderProgram.setEnabled(false);
            storingSowingOrderProgram.setText(bean.getPositionScheme());
        }

    }

    /**
     * 清空数据栏
     */
    private void cleanData() {
        // The scheme and case type texts are not cleared here; sowingDetails clears the scheme
        // when the shown wave changes.
        storingSowingDeviceStatus.setText("");
        storingSowingOperOrder.setText("");
        storingSowingEd.setText("");
        storingSowingOrderCode.setText("");
        storingSowingOderStatus.setText("");
        storingSowingOperqty.setText("");
        storingSowingOrderQty.setText("");
        storingSowingPercentage.setText("");
    }

    /**
     * 查询可用方案
     */
    private void checkProgram() {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkStoringProgram(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                StoringProgranResponse response = (StoringProgranResponse) result;
                // A null response or null data just closes the dialog without showing anything.
                if (response != null && response.getData() != null) {
                    List<StoringProgranResponse.DataBean> beans = new ArrayList<>();
                    for (StoringProgranResponse.DataBean data : response.getData()) {
                        // Keeps only the types that start with "C". The dialog is then given
                        // this filtered list.
                        if (data.getOperaType().toUpperCase().startsWith("C")) {
                            beans.add(data);
                        }
                    }
                    if (beans.size() > 0) {
                        checkProgramInfo(beans);
                    } else {
                        alertDialogError("无可用方案");
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                StoringProgranResponse response = (StoringProgranResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 显示可用方案
     */
    private void checkProgramInfo(final List<StoringProgranResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the dialog supplies the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.storing_program_dialog_layout, null);
        builder.setView(view);
        ListView listView = view.findViewById(R.id.storing_program_dialog_list);
        TextView stop = view.findViewById(R.id.storing_program_dialog_back);
        DialogAdapter mAdapter = new DialogAdapter(getActivity(), data);
        listView.setAdapter(mAdapter);
        // The shown dialog is captured by both listeners so that either one can dismiss it.
        AlertDialog show = builder.show();
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same filtered list the adapter shows, so the picked
                // scheme matches the row. Only the text is set, and no request is sent.
                StoringProgranResponse.DataBean bean = data.get(position);
                storingSowingOrderProgram.setText(bean.getOperaType());
                show.dismiss();
            }
        });
    }

    /**
     * Shows one row per scheme with its operaType, reusing convertView when the list recycles a
     * row.
     */
    private class DialogAdapter extends BaseListAdapter<StoringProgranResponse.DataBean> {

        public DialogAdapter(Context context, List<StoringProgranResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.storing_program_dialog_item, parent, false);
            }
            TextView tv_item = convertView.findViewById(R.id.storing_program_dialog_item_name);
            tv_item.setText(list.get(position).getOperaType());
            return convertView;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, so it never reaches the default handling.
            getActivity().onBackPressed();
            return true;
        }
        // Config.setKeyCodeDown decides which keys trigger a scan. The scan result comes back
        // through the OnFinish listener set in initScanPresenter.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
