/*
 * Looks up the order placed at a ripper value within one wave, shows its order code and shipping
 * number, and lets the operator set its express company or place its express number. The ripper
 * value comes from the Enter key, the inquire button or the scanner, and all three lead to
 * searchOrder. A found order triggers searchOutOrderDetail. If the order has no shipping number,
 * checkExpressCompany opens the picker, and a chosen company is sent by upExpressDataByOrder. The
 * progress dialog opened by searchOrder stays up across this chain, and whichever callback ends it
 * closes the dialog. orderId is shared state: searches set or clear it, and the confirm and upload
 * requests send it.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.SowingOrderPlaceResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.List;

/**
 * The constructor keeps the wave number in the arguments, so a fragment the system recreates
 * through the empty constructor looks orders up in the same wave; the parent fragment, a live
 * reference, is only set when that constructor is used.
 */
@SuppressLint("ValidFragment")
public class StoringSowingLogisticsFrg extends BaseFragment {
    /**
     * Holds the ripper value that searches use. Typing, the scanner and placingExpressNumber's
     * refresh all read or write it.
     */
    @BindView(R.id.storing_setting_logistics_ripper)
    EditText storingSettingLogisticsRipper;
    /**
     * Shows the current express company. It is enabled, and so opens the picker on click, only
     * when the order has no shipping number.
     */
    @BindView(R.id.storing_setting_logistics_update)
    TextView storingSettingLogisticsUpdate;
    @BindView(R.id.storing_setting_logistics_order)
    TextView storingSettingLogisticsOrder;
    @BindView(R.id.storing_setting_logistics_code)
    TextView storingSettingLogisticsCode;
    /**
     * An empty string means no current order. The confirm button does nothing while it is empty,
     * and it is cleared whenever a search returns no order code.
     */
    private String orderId = "";
    private ScanPresenter scanPresenter;
    /**
     * Every order search is limited to this wave.
     */
    private String waveNum;
    private StoringSowingFrg mStoringSowingFrg;

    public StoringSowingLogisticsFrg() {
    }

    public StoringSowingLogisticsFrg(StoringSowingFrg mStoringSowingFrg, String waveNum) {
        this.mStoringSowingFrg = mStoringSowingFrg;
        this.waveNum = waveNum;
        Bundle args = new Bundle();
        args.putString("waveNum", waveNum);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the wave number back from the arguments the two-argument constructor stored, so a
        // recreated fragment uses the same wave.
        waveNum = getArguments().getString("waveNum");
        View rootView = inflater.inflate(R.layout.storing_sowing_logistics_layout, container, false);
        // Binding must come first, because initData and the scan callback both use the bound
        // views.
        ButterKnife.bind(this, rootView);
        initData();
        initScanPresenter();
        return rootView;
    }

    private void initData() {
        // Makes the soft keyboard show a send key, which the listener matches as IME_ACTION_SEND.
        storingSettingLogisticsRipper.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storingSettingLogisticsRipper.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key fires twice: first with actionId IME_NULL and a key-down
                // event, which searches, then with a key-up event, which is consumed here. One
                // press therefore runs one search.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    // 当输入键是绿色发送图标或者是回车
                    if (storingSettingLogisticsRipper.getText()
                            .toString().toUpperCase().trim().equals("")) {//判断框是否为空
                        // Input that is empty after trimming, such as "   ", shows a prompt and
                        // sends no request.
                        showDialog("请输入落口号");
                    } else {
                        // Typed input is trimmed and upper-cased before searching; for example "
                        // ab12 " becomes "AB12".
                        String mEnter = storingSettingLogisticsRipper
                                .getText().toString()
                                .toUpperCase().trim();
                        searchOrder(mEnter);
                    }
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        // Each scan plays a sound, writes the scanned text into the input and searches with it as
        // received, without trimming or upper-casing.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String message) {
                PlaySoundPoolUtils.play(1);
                storingSettingLogisticsRipper.setText(message);
                searchOrder(message);
            }
        });
    }

    //查询订单
    private void searchOrder(String name) {
        // The dialog opened here stays up while the detail and company requests run, and the
        // branch that ends the chain stops it.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchOrderByRipper(waveNum, name, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SowingOrderPlaceResponse mResponse = (SowingOrderPlaceResponse) response;
                // A response without an order code closes the dialog and clears the previous
                // order's id and fields.
                if (mResponse != null && mResponse.getOrderCode() != null) {
                    // Prefixing with "" turns the order code into the text that setText displays.
                    storingSettingLogisticsOrder.setText("" + mResponse.getOrderCode());
                    orderId = mResponse.getOrderId();
                    // The progress dialog is left open here; searchOutOrderDetail closes it.
                    searchOutOrderDetail(mResponse.getOrderCode());
                } else {
                    orderId = "";
                    storingSettingLogisticsOrder.setText("");
                    storingSettingLogisticsCode.setText("");
                    stopProgressDialog(null);
                }

            }

            @Override
            public <T> void onRequestError(T response) {
                // A failed search shows the server's error and closes the dialog, leaving orderId
                // and the fields unchanged.
                SowingOrderPlaceResponse mResponse = (SowingOrderPlaceResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchOutOrderDetail(String orderCode) {
        // Only the first entry of the returned list is read, and its shipping number decides
        // whether the company can be changed.
        BaseAppActivity.requestManager.getOutBoundOrderListByBoxCount(true, 1, 10, orderCode, false, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // The dialog is stopped before branching, because the company request that may
                // follow does not need it.
                stopProgressDialog(null);
                OutBoundOrderListResponse mResponse = (OutBoundOrderListResponse) response;
                if (mResponse != null && mResponse.getData().size() > 0) {
                    String shippingOrderNo = mResponse.getData().get(0).shippingOrderNo;
                    // With a shipping number, the company field is locked to the current company.
                    boolean hasShippingOrderNo = BaseAppActivity.isStrNotEmpty(shippingOrderNo);
                    if (hasShippingOrderNo) {
                        storingSettingLogisticsCode.setText(shippingOrderNo);
                        storingSettingLogisticsUpdate.setText(mResponse.getData().get(0).expressCompanyName);
                        storingSettingLogisticsUpdate.setBackgroundResource(R.color.white);
                        // While disabled, the company view ignores clicks, so the picker cannot
                        // open for an order that already has a shipping number.
                        storingSettingLogisticsUpdate.setEnabled(false);
                    } else {
                        storingSettingLogisticsCode.setText("");
                        // With no shipping number, the view is styled as editable and enabled
                        // again, and the picker opens at once so a company can be chosen.
                        storingSettingLogisticsUpdate.setBackgroundResource(R.drawable.edit_common);
                        storingSettingLogisticsUpdate.setEnabled(true);
                        checkExpressCompany();

                    }
                } else {
                    stopProgressDialog(null);
                }

            }

            @Override
            public <T> void onRequestError(T response) {
                OutBoundOrderListResponse mResponse = (OutBoundOrderListResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    //查询快递公司
    private void checkExpressCompany() {
        // Called both when an order has no shipping number and when the update view is clicked.
        BaseAppActivity.requestManager.showExpressCompany(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // A screen left while the companies were asked has no activity for the picker.
                if (getActivity() == null) return;
                ExpressCompanyResponse mResponse = (ExpressCompanyResponse) response;
                if (mResponse != null && mResponse.getData() != null && mResponse.getData().size() > 0) {
                    checkLogistics(mResponse.getData());
                } else {
                    // A null or empty company list shows a toast instead of the picker.
                    showToast("无快递公司信息");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                ExpressCompanyResponse mResponse = (ExpressCompanyResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the companies in a dialog. A tap uploads that company and closes the dialog, and the
     * back view closes it without any change. The adapter is built on mList itself, so the tapped
     * position indexes the same entry in mList.
     */
    public void checkLogistics(final List<ExpressCompanyResponse.DataBean> mList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.storing_sowing_logistics_dialog, null);
        TextView black = view.findViewById(R.id.storing_sowing_logistics_back);
        ListView list = view.findViewById(R.id.storing_sowing_logistics_list);
        list.setAdapter(new ExpressCompanyAdapter(getActivity(), mList));
        builder.setView(view);
        // show() returns the dialog, which the listeners below need in order to dismiss it.
        final AlertDialog dialog = builder.show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpressCompanyResponse.DataBean dataBean = mList.get(position);
                upExpressDataByOrder(dataBean);
                dialog.dismiss();
            }
        });
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //快递公司adapter
    private class ExpressCompanyAdapter extends BaseListAdapter<ExpressCompanyResponse.DataBean> {


        /**
         * Shows each company's name in one row, reusing a recycled row view when the list supplies
         * one.
         */
        public ExpressCompanyAdapter(Context mContext, List<ExpressCompanyResponse.DataBean> list) {
            super(mContext, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.express_company_item, parent, false);
            }
            TextView name = convertView.findViewById(R.id.express_company_text);
            name.setText(list.get(position).getName());
            return convertView;
        }
    }


    /**
     * Shared click handler for the update, inquire and confirm views; the binding routes all three
     * clicks here through debouncing listeners.
     */
    @OnClick({R.id.storing_setting_logistics_update, R.id.storing_setting_logistics_inquire, R.id.storing_setting_logistics_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_setting_logistics_update:
                checkExpressCompany();
                break;
            case R.id.storing_setting_logistics_inquire:
                // This uses the same trim and upper-case as the Enter key. The search runs only
                // when isStrNotEmpty returns true for the text.
                String name = storingSettingLogisticsRipper.getText().toString().toUpperCase().trim();
                if (BaseAppActivity.isStrNotEmpty(name)) {
                    searchOrder(name);
                }
                break;
            case R.id.storing_setting_logistics_confirm:
                // Confirm only acts after a search has set orderId; after a search that found no
                // order code, it does nothing.
                if (BaseAppActivity.isStrNotEmpty(orderId)) {
                    placingExpressNumber();
                }
                break;

        }
    }

    /**
     * Places the express number for the current orderId. On success it searches again with the
     * input's text so the screen shows the resulting shipping number, and the response itself is
     * not read.
     */
    private void placingExpressNumber() {
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.placingExpressNumber(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // A screen left while the number was placed searches nothing again.
                if (getActivity() == null) return;
                BaseResponse mResponse = (BaseResponse) response;
                searchOrder(storingSettingLogisticsRipper.getText().toString().trim());
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mResponse = (BaseResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Sends the current orderId with the chosen company's id. The company view shows the new name
     * only after the server accepts it, so a failed upload leaves the old name showing.
     */
    private void upExpressDataByOrder(final ExpressCompanyResponse.DataBean dataBean) {
        BaseAppActivity.requestManager.uploadOutBoundExpressDataByOrder(orderId, dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                storingSettingLogisticsUpdate.setText(dataBean.getName());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mResponse = (BaseResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * The back key is handled by onBack and reported as consumed; all other keys go to
     * BaseFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // This must run before onBackPressed, so the parent takes back the scan listener this
        // screen replaced. A recreated screen has no parent reference; the parent, made again
        // too, sets its scanner up itself when its view is built.
        if (mStoringSowingFrg != null) {
            mStoringSowingFrg.initScanPresenter();
        }
        getActivity().onBackPressed();
    }

}
