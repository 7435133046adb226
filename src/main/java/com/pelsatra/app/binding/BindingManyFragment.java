/*
 * Screen that binds a group of RFID tags to one product code. The user types or scans a code into
 * bindingManyEt, and searchSku looks it up on the server. A single match, or the user's choice in
 * selectData, sets multiBarcode and moves focus off the input, which unlocks tag reading and
 * binding. Each tag read from ScanPresenter adds a row to viableData, the list behind the adapter.
 * Stopping a read sends the unchecked EPCs to searchEpcList to show their current barcodes, and
 * binding posts every EPC with multiBarcode. Whether bindingManyEt has focus decides if a scan or
 * trigger key means code input or a tag read.
 */
package com.pelsatra.app.binding;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingManyFragment extends BaseFragment {

    @BindView(R.id.binding_many_title)
    TextView bindingManyTitle;
    @BindView(R.id.binding_many_et)
    EditText bindingManyEt;
    @BindView(R.id.binding_many_sku_name)
    TextView bindingManySkuName;
    @BindView(R.id.binding_many_sum)
    TextView bindingManySum;
    @BindView(R.id.binding_many_list)
    ListView bindingManyList;
    @BindView(R.id.binding_many_read_rfid)
    Button bindingManyReadRfid;
    @BindView(R.id.binding_many_scan_barcode)
    Button bindingManyScanBarcode;
    @BindView(R.id.binding_many_binding)
    Button bindingManyBinding;

    /**
     * scan
     */
    private ScanPresenter scanPresenter;

    /**
     * list
     */
    private List<Map<String, String>> viableData = new ArrayList<>();
    /**
     * The adapter shares viableData. Each row is a map with the keys epc, barcode, isUpload and
     * isScan. An isUpload of "0" marks a tag that has not yet been checked against the server.
     */
    private BindingManyAdapter mAdapter;
    /**
     * Holds the id picked by the last code lookup and is sent with the tags in binding(tags). It
     * starts empty and is set only by enableUniqueCode or selectData.
     */
    private String multiBarcode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window pans instead of resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_many_layout, container, false);
        // ButterKnife.bind must run before init, because init uses the bound views at once.
        ButterKnife.bind(this, view);
        // init runs before initScanPresenter. When setCurrentModel(1) first requests focus on the
        // input, the focus listener therefore sees a null scanPresenter and skips it.
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        // SEND makes the keyboard's action key report IME_ACTION_SEND to the listener below.
        bindingManyEt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingManyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter delivers both a down and an up event. The up event is consumed
                // without acting, so one press starts only one search.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_NULL) {
                    // Input is upper-cased and trimmed. If nothing is left, the user is asked for
                    // a code instead of querying the server.
                    if (bindingManyEt.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        searchSku(bindingManyEt.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        bindingManyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus sets scanner mode 2 and button mode 1, and losing focus sets
                // scanner mode 1. The same focus test is used in OnFinish, in the key listener and
                // in onKeyDown to route scans.
                if (hasFocus) {
                    if (scanPresenter != null) {
                        scanPresenter.setMode(2);
                    }
                    setCurrentModel(1);
                } else {
                    scanPresenter.setMode(1);
                }
            }
        });
        // The adapter holds viableData itself, so rows added or changed in place appear only after
        // notifyDataSetChanged.
        mAdapter = new BindingManyAdapter(getActivity(), viableData);
        bindingManyList.setAdapter(mAdapter);
        setCurrentModel(1);
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Starts in scanner mode 2, the same mode the focus listener sets while the input has
        // focus, which it does at start.
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        // OnFinish receives each scan result and plays a sound before deciding what the result is.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(final String result) {
                BaseAppActivity.soundUtils.play(1);
                // While the input has focus, the result is a product code. It replaces the text
                // and starts a lookup, and the collected rows, the count and the scanner data are
                // cleared before any tags are read for it.
                if (bindingManyEt.hasFocus()) {
                    bindingManyEt.setText(result);
                    searchSku(result);
                    mAdapter.clearAll();
                    bindingManySum.setText("0");
                    scanPresenter.initData();
                } else {
                    // Otherwise the result is a tag EPC. It becomes a new row with a null barcode
                    // and isUpload "0", so the next stop in readOrClose sends it for checking. The
                    // count is taken from the list size.
                    Map<String, String> data = new HashMap<>();
                    data.put("epc", result);
                    data.put("barcode", null);
                    data.put("isUpload", "0");
                    data.put("isScan", "0");
                    viableData.add(data);
                    bindingManySum.setText(String.valueOf(viableData.size()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The hardware scan key follows the same focus rule: with focus it scans a code,
                // without focus it starts or stops an RFID read.
                if (bindingManyEt.hasFocus()) {
                    scanPresenter.startScanBarcode();
                } else {
                    readOrClose();
                }
            }
        });
    }

    /**
     * Mode 0 is used once a code is found: reading and binding are enabled and code scanning is
     * disabled. Mode 1 waits for a code: the input gets focus, scanning is enabled, and reading
     * and binding are disabled. Any other value changes nothing.
     */
    public void setCurrentModel(int model) {
        switch (model) {
            case 0: {
                // 可读，不可扫码
                bindingManyReadRfid.setBackgroundResource(R.drawable.button_common);
                bindingManyReadRfid.setEnabled(true);
                bindingManyScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingManyScanBarcode.setEnabled(false);
                // 可绑定
                bindingManyBinding.setBackgroundResource(R.drawable.button_common);
                bindingManyBinding.setEnabled(true);
                break;
            }
            case 1: {
                // 可输入
                bindingManyEt.requestFocus();
                // 不可读
                bindingManyReadRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingManyReadRfid.setEnabled(false);
                // If the read button shows the stop label, a read is running. It is stopped and
                // the label reset so the reader does not stay on while reading is disabled.
                if (bindingManyReadRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
                    bindingManyReadRfid.setText(getString(R.string.default_read_btn));
                    scanPresenter.stopReadRfid();
                }
                bindingManyScanBarcode.setBackgroundResource(R.drawable.button_common);
                bindingManyScanBarcode.setEnabled(true);
                // 不可绑定
                bindingManyBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingManyBinding.setEnabled(false);
                break;
            }
        }
    }

    /**
     * A lookup needs a logged-in user. Without one, the login screen opens and the code is not
     * searched.
     */
    private void searchSku(final String multiBarcodeId) {
        if (Config.getCurrentUser() != null) {
            enableUniqueCode(multiBarcodeId);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 根据多条码查询条码
     */
    private void enableUniqueCode(final String multiBarcodeId) {
        // The progress dialog opened here is closed in both the result and the error callback.
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(multiBarcodeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mutiBracodeFindBracodeResponse.getData(), mutiBracodeFindBracodeResponse)) {
                    // With more than one match the user picks one in selectData, and with exactly
                    // one it is taken directly. Null or empty data leads to the not-in-library
                    // message.
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData());
                    } else {
                        multiBarcode = mutiBracodeFindBracodeResponse.getData().get(0).getMultiBarcodeId();
                        showEpc(getString(R.string.bind_default_barcode_bind));
                        // The name is set through the main handler. Focus then moves to the name
                        // label, so the input loses focus, and its focus listener switches the
                        // scanner to mode 1 for tag reads.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bindingManySkuName.setText(mutiBracodeFindBracodeResponse.getData().get(0).getName());
                            }
                        });
                        bindingManySkuName.setFocusable(true);
                        bindingManySkuName.setFocusableInTouchMode(true);
                        bindingManySkuName.requestFocus();
                        stopProgressDialog(null);
                    }
                } else {
                    showEpc(getString(R.string.bind_default_barcode_is_no_library));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(final T result) {
                final MutiBracodeFindBracodeResponse error = (MutiBracodeFindBracodeResponse) result;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the matches in a dialog. Picking one follows the same path as a single match. Pressing
     * dismiss closes the dialog and leaves multiBarcode and the button mode unchanged.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final View v = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        alert.setView(v);
        ListView list = (ListView) v.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) v.findViewById(R.id.find_law_dialog_title);
        Button dissmiss = (Button) v.findViewById(R.id.find_law_dialog_dimss);
        final DialogListTextAdapter adapter = new DialogListTextAdapter(getActivity(), data);
        list.setAdapter(adapter);
        final AlertDialog mDialog = alert.show();
        dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                multiBarcode = dataBean.getMultiBarcodeId();
                showEpc(getString(R.string.bind_default_barcode_bind));
                AndroidUtils.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bindingManySkuName.setText(dataBean.getName());
                    }
                });
                bindingManySkuName.setFocusable(true);
                bindingManySkuName.setFocusableInTouchMode(true);
                bindingManySkuName.requestFocus();
                mDialog.dismiss();
            }
        });
        // Closes the lookup's progress dialog once the choice dialog is on screen.
        stopProgressDialog(null);
    }

    /**
     * Chooses its action by comparing the text with three string resources, so callers must pass
     * one of them exactly; any other text does nothing. The success case clears the rows, input,
     * count and name and returns to mode 1.
     */
    private void showEpc(String result) {
        if (result.equals(getString(R.string.bind_default_barcode_is_no_library))) {
            showToast(bindingManyEt.getText().toString().toUpperCase().trim() + result);
        } else if (result.equals(getString(R.string.bind_default_barcode_bind))) {
            setCurrentModel(0);
            showToast(bindingManyEt.getText().toString().toUpperCase().trim() + result);
        } else if (result.equals(getString(R.string.bind_default_bind_success))) {
            showToast(result);
            mAdapter.clearAll();
            bindingManyEt.setText("");
            bindingManySum.setText("0");
            bindingManySkuName.setText("");
            setCurrentModel(1);
        }
    }

    private void readOrClose() {
        // The button label holds the read state: the read label means idle, so this starts a read,
        // and any other label stops it.
        if (bindingManyReadRfid.getText().equals(getString(R.string.default_read_btn))) {
            scanPresenter.startReadRfid(this);
            bindingManyReadRfid.setText(getString(R.string.default_stop_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            bindingManyReadRfid.setText(getString(R.string.default_read_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.button_common);
            // After the stop, the runnable runs with a 200 delay under a loading message. It sends
            // only the rows still marked isUpload "0": with three rows of which one was already
            // checked, two EPCs go to searchEpcList. If none are new, the user is asked to read
            // again.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    List<String> epcList = new ArrayList<>();
                    for (Map<String, String> data : viableData) {
                        if (data.get("isUpload").equals("0")) {
                            epcList.add(data.get("epc"));
                        }
                    }
                    if (BaseAppActivity.isListNotEmpty(epcList)) {
                        searchEpcList(epcList);
                    } else {
                        showToast(getString(R.string.bind_one_to_many_again_read_tag));
                        hideLoadingIndicator();
                    }
                }
            }, 200, getString(R.string.default_load_loading));
        }
    }

    /**
     * 检测是否可以绑定
     */
    private void binding() {
        // An empty code blocks binding and sends the screen back to mode 1 for input.
        if (bindingManyEt.getText().toString().toUpperCase().trim().isEmpty()) {
            showToast(getString(R.string.default_input_barcode));
            setCurrentModel(1);
        } else {
            final List<String> tagList = new ArrayList<>();
            LoginHelper.getHandsetBindingNeedTagInSystem(getActivity());
            // Every row's EPC is sent, whether or not it has been checked, so the bind covers the
            // whole list shown.
            for (Map<String, String> dataMap : viableData) {
                tagList.add(dataMap.get("epc").toString());
            }
            if (BaseAppActivity.isListNotEmpty(tagList)) {
                binding(tagList);
            } else {
                showToast(getString(R.string.bind_one_to_many_unbound_label));
            }
        }
    }

    /**
     * 绑定操作
     */
    private void binding(final List<String> tags) {
        startProgressDialog(getString(R.string.bind_one_to_many_bind_of));
        // multiBarcode is the id chosen by the last lookup.
        BaseAppActivity.requestManager.binding(tags, multiBarcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(final T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // "code" or "false" in getSuccess is handled as a failure: the tags are re-checked
                // to show what they are already bound to. Any other value counts as a bind success
                // and resets the screen.
                if (baseResponse.getSuccess().equals("code") || baseResponse.getSuccess().equals("false")) {
                    searchEpcList(tags);
                } else {
                    showToast(getString(R.string.bind_default_bind_success));
                    showEpc(getString(R.string.bind_default_bind_success));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(final T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                alertDialogError(baseResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 检测绑定状态
     * @param epcList 标签集合
     */
    public void searchEpcList(final List<String> epcList) {
        // On a result, every row is marked isUpload and isScan "1", including rows not in epcList.
        // A later stop therefore sends only rows added after this check.
        BaseAppActivity.requestManager.checkSkuTag(epcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                if (BaseAppActivity.isListNotEmpty(checkSkuTagResponse.getData())) {
                    showEpcTv(checkSkuTagResponse);
                }
                for (Map<String, String> data : viableData) {
                    data.put("isUpload", "1");
                    data.put("isScan", "1");
                }
                mAdapter.notifyDataSetChanged();
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T result) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                alertDialogError(checkSkuTagResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                hideLoadingIndicator();
            }
        });
    }

    private void showEpcTv(CheckSkuTagResponse checkSkuTagResponse) {
        // With the input focused, only the first entry's SKU name is shown. Otherwise each
        // returned tag's barcode is copied into the row with the same EPC, or "" if the barcode is
        // null or empty, and break stops at the first matching row.
        if (bindingManyEt.hasFocus()) {
            bindingManySkuName.setText(String.valueOf(checkSkuTagResponse.getData().get(0).getSkuName()));
        } else {
            for (CheckSkuTagResponse.DataBean dataBean : checkSkuTagResponse.getData()) {
                for (Map<String, String> data : viableData) {
                    if (data.get("epc").toString().equals(dataBean.getTagValue())) {
                        if (dataBean.getBarcode() != null && !dataBean.getBarcode().isEmpty()) {
                            data.put("barcode", dataBean.getBarcode());
                        } else {
                            data.put("barcode", "");
                        }
                        break;
                    }
                }
            }
            bindingManySum.setText(String.valueOf(viableData.size()));
        }
        mAdapter.notifyDataSetChanged();
        hideLoadingIndicator();
    }

    /**
     * isFastClick drops rapid repeat clicks, on top of the debouncing listeners that deliver them.
     */
    @OnClick({R.id.binding_many_back, R.id.binding_many_binding, R.id.binding_many_clear, R.id.binding_many_read_rfid, R.id.binding_many_scan_barcode})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.binding_many_back:
                    // Leaving the screen is refused while a read is running, so the user must stop
                    // the reader first.
                    if (bindingManyReadRfid.getText().equals(getString(R.string.default_stop_btn))) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.binding_many_binding:
                    // Binding works only when the input has no focus, which is the case after a
                    // successful lookup moves focus away. If a read is running it is stopped after
                    // the bind request, and that stop also sends any unchecked EPCs to
                    // searchEpcList.
                    if (!bindingManyEt.hasFocus()) {
                        if (bindingManyReadRfid.getText().toString().equals(getString(R.string.default_read_btn))) {
                            binding();
                        } else {
                            binding();
                            readOrClose();
                        }
                    }
                    break;
                case R.id.binding_many_clear:
                    // Clear removes the rows and the scanner data but keeps the code text and
                    // multiBarcode, so new tags can be read for the same product.
                    mAdapter.clearAll();
                    bindingManySum.setText("0");
                    scanPresenter.initData();
                    break;
                case R.id.binding_many_read_rfid:
                    readOrClose();
                    break;
                case R.id.binding_many_scan_barcode:
                    scanPresenter.startScanBarcode();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the event is the scan trigger. If it is, it
        // follows the same focus rule as the scan key listener and is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (bindingManyEt.hasFocus()) {
                scanPresenter.startScanBarcode();
            } else {
                readOrClose();
            }
            return true;
        }
        // The first press of ENDCALL acts like the bind button. The event is not consumed here and
        // goes on to the checks below.
        if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {
            if (!bindingManyEt.hasFocus()) {
                if (bindingManyReadRfid.getText().toString().equals(getString(R.string.default_read_btn))) {
                    binding();
                } else {
                    binding();
                    readOrClose();
                }
            }
        }
        // A first Enter press is consumed so it does not reach super. Repeated Enter events and
        // all other keys fall through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
