/*
 * Binds an RFID tag's EPC to a product barcode and then writes a newly generated EPC onto the tag.
 * A barcode is looked up on the server (enableUniqueCode, then selectData if several records
 * match), its brand is fetched (getBrand), and a flow number is requested to build writeEpc
 * (genrateFlowNum, skuGenrateFlowNum). The tag's EPC comes from a timed RFID read that collects
 * reads in mData and picks the nearest tag (readOrClose). binding() registers the pair on the
 * server and then writes to the tag, retrying and unbinding on repeated failure. showEpc routes
 * result messages by their text, setCurrentModel switches between tag entry (0), barcode entry (1)
 * and binding (2), and shared fields such as writeEpc, multiBarcode, scanFlag and mTimer carry
 * state between these steps.
 */
package com.pelsatra.app.binding;

import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BrandListResponse;
import com.pelsatra.app.data.response.GenerateFlowNumResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定—写入界面
 */
public class BindingYGEWriteFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife.bind in onCreateView; every method that touches them depends on
     * that call having run first.
     */
    @BindView(R.id.binding_one_write_tag)
    EditText bindingOneWriteTag;
    @BindView(R.id.binding_one_write_barcode)
    EditText bindingOneWriteBarcode;
    @BindView(R.id.binding_one_write_sku)
    TextView bindingOneWriteSku;
    @BindView(R.id.binding_one_write_epc)
    TextView bindingOneWriteEpc;
    @BindView(R.id.binding_one_write_scan_barcode)
    Button bindingOneWriteScanBarcode;
    @BindView(R.id.binding_one_write_rfid)
    Button bindingOneWriteRfid;
    @BindView(R.id.binding_one_write_binding)
    Button bindingOneWriteBinding;
    @BindView(R.id.binding_one_write_new_epc)
    TextView bindingOneWriteNewEpc;
    @BindView(R.id.binding_one_write_error)
    TextView bindingOneWriteError;
    @BindView(R.id.binding_one_write_list)
    ScrollView bindingOneWriteList;

    /**
     * Passed to scanPresenter.startReadRfid as the reading fragment; it is assigned after init()
     * has run, and init() starts no read that would need it.
     */
    private BindingYGEWriteFragment intance;
    /**
     * Raw tag reads that the scan listener buffers while the tag field has focus. Each timer tick
     * on the main thread drains them: more than 15 stops the read, an empty list shows a hint, and
     * otherwise the nearest EPC is chosen and the list is cleared.
     */
    private List<String> mData = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private Timer mTimer;
    public Toast mToast;
    /**
     * Id of the multi-barcode record chosen for the current barcode, sent with the binding
     * request. It is empty until a lookup picks a record, and it is reset to empty when a non-YGE
     * barcode is too long. showEpc binds automatically only when it is non-empty.
     */
    private String multiBarcode="";
    /**
     * Static, so every instance of this fragment shares it and it outlives one fragment's views.
     * skuGenrateFlowNum sets it, enableUniqueCode resets it to empty, and binding() and the write
     * methods read it.
     */
    private static String writeEpc = "";


    /**
     * Snapshots taken by showEpc when a tag or barcode is accepted; currentBarcode is what the SKU
     * view shows after a successful write.
     */
    private String currentEpc= null;
    private String currentBarcode= null;

    /**
     * Running result log: each entry is the value plus its message and a newline, and the whole
     * buffer is shown in the error view. It is only ever appended to in this code, so it grows
     * with every result.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * True while an RFID read is running. readOrClose toggles it and setCurrentModel(1) forces it
     * to false; while it is true, back navigation is refused and the up/down keys are swallowed.
     */
    private boolean scanFlag = false;
    /**
     * One-element list holding writeEpc, refilled by binding(). unBindingOne and searchEpcList
     * reuse it, so they act on the same EPC that was just bound.
     */
    List<String> tags = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views are bound first because the scan listener and init() use them.
        // The presenter is created before init() because init() ends in setCurrentModel(1), which
        // focuses the barcode field, and that field's focus listener calls scanPresenter.setMode
        // without a null check.
        View view = inflater.inflate(R.layout.binding_one_write_layout, container, false);
        ButterKnife.bind(this, view);
        initScanPresenter();
        init();
        intance = this;
        return view;
    }

    private void init() {

        // Both input fields send on the IME action, so typed values and scanner input that ends
        // with Enter trigger a lookup without a button press.
        bindingOneWriteTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneWriteTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without acting, so a hardware Enter triggers one
                // search (on the IME action or key-down) and not a second one on release.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // The text is trimmed and upper-cased before use, so " e2ab " is searched as
                // "E2AB"; if only whitespace is left, a prompt dialog is shown instead.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (bindingOneWriteTag.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(bindingOneWriteTag.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        bindingOneWriteTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the tag field puts the presenter in mode 1, the same mode
                // initScanPresenter starts with, and the UI in tag-entry mode 0.
                if (hasFocus) {
                    if (scanPresenter != null) {
                        scanPresenter.setMode(1);
                    }
                    setCurrentModel(0);
                }
            }
        });

        bindingOneWriteBarcode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneWriteBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (bindingOneWriteBarcode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        enableUniqueCode(bindingOneWriteBarcode.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        bindingOneWriteBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the barcode field puts the presenter in mode 2 and the UI in barcode
                // mode 1.
                if (hasFocus) {
                    scanPresenter.setMode(2);
                    setCurrentModel(1);
                }
            }
        });
        // Created here so that onBack and setCurrentModel(1) have a timer to cancel even before
        // any read has started.
        mTimer = new Timer();
        // Starts the screen on barcode entry; because this moves focus, it also triggers the
        // barcode focus listener above.
        setCurrentModel(1);
    }

    private void initScanPresenter() {
        // Configures the reader with read data model 3, mode 1 and the binding power setting. Each
        // result plays a sound and is routed by focus: on the tag field it is buffered for the
        // read timer, and on the barcode field it fills the field and is looked up at once. If
        // neither field has focus, the data is dropped after the sound.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                PlaySoundPoolUtils.play(1);
                if (bindingOneWriteTag.hasFocus()) {
                    mData.add(data);
                }
                if (bindingOneWriteBarcode.hasFocus()) {
                    bindingOneWriteBarcode.setText(data);
                    enableUniqueCode(data);
                }
            }
        });
    }

    @OnClick({R.id.binding_one_write_rfid, R.id.binding_one_write_scan_barcode, R.id.binding_one_write_binding, R.id.binding_one_write_back})
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so a double tap does not start two requests or toggle a
        // read on and straight off again.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.binding_one_write_rfid:
                    readOrClose();
                    break;
                case R.id.binding_one_write_scan_barcode:
                    scanPresenter.startScanBarcode();
                    break;
                case R.id.binding_one_write_binding:
                    binding();
                    break;
                case R.id.binding_one_write_back:
                    onBack();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown identifies the device's scan trigger key, which scans a barcode or
        // toggles the RFID read depending on which field has focus. The key is consumed in either
        // case.
        if (Config.setKeyCodeDown(event)) {
            if (bindingOneWriteBarcode.hasFocus()) {
                scanPresenter.startScanBarcode();
            }
            if (bindingOneWriteTag.hasFocus()) {
                readOrClose();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {
            if (!bindingOneWriteBarcode.hasFocus() && !bindingOneWriteTag.hasFocus()) {
                binding();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (scanFlag) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    private void onBack() {
        // Leaving is refused while a read runs. Otherwise the activity goes back, and the
        // presenter is reset to mode 0 and data model 0, with its read stopped and its listener
        // removed; the timer and the shared toast are cancelled so no tick or message fires after
        // leaving.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }

    /**
     * A user config equal to "YGE" skips the length check. Other configs accept barcodes of up to
     * 16 characters: a 16-character barcode continues, while a 17-character one clears
     * multiBarcode and shows an error.
     */
    private void genrateFlowNum(final String epcCode, final String skuCode) {
        //YGE 配置直接生成流水号，其他配置限制条码长度
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "YGE")) {
            skuGenrateFlowNum(epcCode, skuCode);
        } else {
            if (skuCode.length() > 16) {
                multiBarcode = "";
                alertDialogError(getString(R.string.bind_label_write_text_5));
            } else {
                skuGenrateFlowNum(epcCode, skuCode);
            }
        }
    }

    /**
     * Requests a flow number for the barcode and combines the first result's end value with the
     * user config, the brand EPC prefix and the barcode into writeEpc. On success it moves on
     * through showEpc to tag entry or binding.
     */
    private void skuGenrateFlowNum(final String epcCode, final String skuCode) {
        BaseAppActivity.requestManager.generateFlowNum(skuCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                GenerateFlowNumResponse response = (GenerateFlowNumResponse) t;
                if (response != null) {
                    // An empty result list changes nothing but the progress dialog, so writeEpc
                    // keeps the empty value that enableUniqueCode set.
                    if (response.getResultList().size() > 0) {
                        try {
                            writeEpc = EpcToUnique.skuAndFlowToEpc(LoginHelper.getConfigByUserClasses(getActivity()), epcCode, skuCode, response.getResultList().get(0).getEnd());
                            if (writeEpc != null) {
                                showToast(getString(R.string.bind_default_barcode_bind));
                                showEpc(getString(R.string.bind_default_barcode_bind));
                                String epcStr = bindingOneWriteTag.getText().toString();
                                // With no tag entered yet, the UI goes to tag entry (mode 0); once
                                // a tag is present, it goes to binding (mode 2).
                                if (epcStr.equals("")) {
                                    setCurrentModel(0);
                                } else {
                                    setCurrentModel(2);
                                }
                            } else {
                                showToast(getString(R.string.bind_default_barcode_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                GenerateFlowNumResponse response = (GenerateFlowNumResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Makes no server query: it shows the progress dialog and passes the "EPC accepted" message to
     * showEpc, which decides between asking for a barcode, confirming it, or binding.
     */
    private void searchEpc(final String epcCode) {
        startProgressDialog(getString(R.string.default_load_query));
        showToast(getString(R.string.bind_default_epc_is_bind));
        showEpc(getString(R.string.bind_default_epc_is_bind));
    }

    /**
     * 重置展示字段
     */
    public void resetNull() {
        // Shows the typed tag as the current EPC and clears the SKU and new-EPC views.
        bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());
        bindingOneWriteSku.setText("");
        bindingOneWriteNewEpc.setText("");
    }

    /**
     * 查询品牌
     */
    private void getBrand(String brandCode, final String barcode) {
        // The brand's epcCode from the first record is the prefix used to build writeEpc together
        // with the barcode; if no brand data comes back, a toast is shown and no EPC is generated.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.getBrandList(brandCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BrandListResponse brandListResponse = (BrandListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(brandListResponse.getData(), brandListResponse)) {
                    String skuCode = brandListResponse.getData().get(0).getEpcCode();
                    //生成流水号
                    genrateFlowNum(skuCode, barcode);
                } else {
                    showToast("无品牌信息");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BrandListResponse brandListResponse = (BrandListResponse) t;
                alertDialogError(brandListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 查询输入条码对应的信息
     */
    private void enableUniqueCode(final String barcode) {
        // Cleared first so an EPC built for a previous barcode cannot be bound while this lookup
        // runs; showEpc's auto-bind check needs it to be non-empty.
        writeEpc = "";
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                MutiBracodeFindBracodeResponse multiNotfinBarcodeResponse = (MutiBracodeFindBracodeResponse) t;
                if (multiNotfinBarcodeResponse != null && multiNotfinBarcodeResponse.getData() != null
                        && multiNotfinBarcodeResponse.getData().size() > 0) {
                    // Several matches open a picker, a single match is used directly, and no match
                    // is logged as "not in library" through showEpc and setErrorText.
                    if (multiNotfinBarcodeResponse.getData().size() > 1) {
                        selectData(multiNotfinBarcodeResponse.getData(), barcode);
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean data = multiNotfinBarcodeResponse.getData().get(0);
                        showSkuTv(data);
                        multiBarcode = data.getMultiBarcodeId();
                        getBrand(data.getBrandCode(), barcode);
                        stopProgressDialog(null);
                    }
                } else {
                    showEpc(getString(R.string.bind_default_barcode_is_no_library));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                MutiBracodeFindBracodeResponse multiNotfinEpcResponse = (MutiBracodeFindBracodeResponse) t;
                alertDialogError(multiNotfinEpcResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data, final String barcode) {

        // Lists the matching records in a dialog. A tap on a row does what a single match does
        // (show SKU, keep its multi-barcode id, fetch the brand); the dismiss button closes the
        // dialog without choosing, so multiBarcode stays as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.find_law_dialog_list);
        TextView mTextView = (TextView) dialogView.findViewById(R.id.find_law_dialog_title);
        Button maButton = (Button) dialogView.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        final AlertDialog show = builder.show();
        maButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean bean = data.get(position);
                showSkuTv(bean);
                multiBarcode = bean.getMultiBarcodeId();
                getBrand(bean.getBrandCode(), barcode);
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }

    /**
     * 显示条码
     */
    private void showSkuTv(MutiBracodeFindBracodeResponse.DataBean data) {

        // The SKU view is filled only while the tag field has focus, so a lookup started from the
        // barcode field leaves the view unchanged.
        if (bindingOneWriteTag.hasFocus()) {
            if (data.getBarcode() != null) {
                bindingOneWriteSku.setText(data.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }
        }
        stopProgressDialog(null);
    }
    /**
     * 显示epc
     */
    private void showEpc(String message) {

        // Dispatches on the exact text of the message compared with string resources, so a message
        // must match one of the resources here to have any effect. In the first two branches
        // readOrClose toggles the read, so a running read stops and an idle reader starts reading.
        if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind_barcode))) {
            setErrorText(message);
            setCurrentModel(0);
            readOrClose();
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_not_bind))) {
            setErrorText(message);
            setCurrentModel(0);
            readOrClose();
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind))) {
            // The accepted tag is kept in currentEpc; if no barcode has been entered yet, the UI
            // moves to barcode entry.
            currentEpc = bindingOneWriteTag.getText().toString().toUpperCase().trim();
            String barcodeStr = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            if (barcodeStr.equals("")) {
                setCurrentModel(1);
            } else {
                // Binding only starts automatically when a barcode has already been confirmed and
                // its EPC generated, which is what sets multiBarcode and writeEpc. Otherwise the
                // user is asked to confirm the barcode first.
                if (!multiBarcode.equals("") && !TextUtils.isEmpty(writeEpc)) {
                    setCurrentModel(2);
                    binding();
                } else {
                    setCurrentModel(1);
                    // Confirming the dialog reruns the barcode lookup, which regenerates writeEpc
                    // and multiBarcode before the user binds.
                    Config.showDiaLog(getActivity(), "请先确认条码信息", "确认", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(android.app.AlertDialog alertDialog) {
                            enableUniqueCode(bindingOneWriteBarcode.getText().toString().toUpperCase().trim());
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(android.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_barcode_is_no_library))) {
            // An unknown barcode is only logged; the mode stays as it is.
            setErrorText(message);
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_barcode_bind))) {
            // The accepted barcode is kept for the success display; the next step depends on
            // whether a tag has been entered yet.
            currentBarcode = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            String epcStr = bindingOneWriteTag.getText().toString().toUpperCase().trim();
            if (epcStr.equals("")) {
                setCurrentModel(0);
            } else {
                setCurrentModel(2);
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_bind_success))) {
            // On success the log gets writeEpc plus the message, the views show the old EPC, new
            // EPC and barcode, both inputs are cleared, and the UI returns to barcode entry for
            // the next item.
            sb.append(writeEpc + message + "\n");
            bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());
            bindingOneWriteNewEpc.setText(writeEpc);
            bindingOneWriteSku.setText(currentBarcode);
            bindingOneWriteError.setText(sb.toString());
            bindingOneWriteTag.setText("");
            bindingOneWriteBarcode.setText("");
            bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
            setCurrentModel(1);
        }


    }

    private void setErrorText(String message) {
        // Logs the value of whichever field has focus and clears that field. If neither field has
        // focus, text stays null and the log line begins with "null".
        String text = null;
        if (bindingOneWriteBarcode.hasFocus()) {
            text = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            bindingOneWriteBarcode.setText("");
        } else if (bindingOneWriteTag.hasFocus()) {
            text = bindingOneWriteTag.getText().toString().toUpperCase().trim();
            bindingOneWriteTag.setText("");
        }

        sb.append(text + message + "\n");
        bindingOneWriteError.setText(sb.toString());
        bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 开启关闭获取EPC
     */
    private void readOrClose() {
        // Requires a logged-in user; without one, the login screen opens and nothing is toggled.
        // Each call flips scanFlag, so consecutive calls alternate between starting and stopping a
        // read.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(intance);
                bindingOneWriteRfid.setText(getString(R.string.default_stop_btn));
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                // A new Timer is needed for each start because a cancelled java.util.Timer cannot
                // schedule tasks again; it ticks every 1000 ms starting immediately.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer thread, so the check is posted to the
                        // main handler to touch mData and the views on the UI thread.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: 16 buffered reads in one tick is too many, so the
                                // buffer is cleared and the read stops; 3 reads go to
                                // searchNearestEpc, which picks one.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            String epc = scanPresenter.searchNearestEpc(mData);
                                            if (epc != null) {
                                                bindingOneWriteTag.setText(epc);
                                                searchEpc(epc);
                                                // This toggles scanFlag back off, stopping the read
                                                // once a tag has been chosen; if no nearest EPC is
                                                // found, the read keeps running and the buffer is
                                                // still cleared.
                                                readOrClose();
                                            }
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                // Stopping cancels the tick timer and any shown toast before stopping the reader
                // and restoring the read button.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                bindingOneWriteRfid.setText(getString(R.string.default_read_btn));
                bindingOneWriteRfid.setBackgroundResource(R.drawable.button_common);
            }

        } else {
            LoginActivity.launchMe(getActivity());
        }
    }


    /**
     * Switches the reader to data model 2, reads every second and compares the nearest EPC with
     * epcData: a match continues as an accepted tag, and a mismatch shows a not-written error.
     * readOrClose then toggles scanFlag from its current value.
     */
    private void epcByTid(final String epcData) {
        startProgressDialog(getString(R.string.default_load_checking));

        scanPresenter.setReadDataModel(2);
        scanPresenter.startReadRfid(intance);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AndroidUtils.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mData.size() > 15) {
                            oneShowToast(getString(R.string.bind_default_read_more_epc));
                            mData.clear();
                            readOrClose();
                        } else if (mData.size() == 0) {
                            oneShowToast(getString(R.string.bind_default_read_no_epc));
                        } else {
                            runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    String epc = scanPresenter.searchNearestEpc(mData);
                                    if (epc != null) {
                                        if (epcData.equals(epc)) {
                                            searchEpc(epcData);
                                        } else {
                                            alertDialogError(getString(R.string.bind_label_write_not_write));
                                            stopProgressDialog(null);
                                        }
                                        readOrClose();

                                    }
                                    mData.clear();
                                }
                            });
                        }
                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Mode 0 focuses the tag field and enables only the RFID button. Mode 1 focuses the barcode
     * field, enables only barcode scanning and ends any running read. Mode 2 enables only the bind
     * button and leaves focus where it is. Other values do nothing.
     */
    public void setCurrentModel(int type) {
        switch (type) {
            case 0:
                bindingOneWriteTag.requestFocus();
                bindingOneWriteRfid.setBackgroundResource(R.drawable.button_common);
                bindingOneWriteRfid.setEnabled(true);
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteScanBarcode.setEnabled(false);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteBinding.setEnabled(false);
                break;
            case 1:
                bindingOneWriteBarcode.requestFocus();
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteRfid.setEnabled(false);
                // The button label shows whether a read is running here. Stopping also clears
                // scanFlag and cancels the timer, so the read is fully ended.
                if (bindingOneWriteRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
                    scanFlag = false;
                    mTimer.cancel();
                    bindingOneWriteRfid.setText(getString(R.string.default_read_btn));
                    scanPresenter.stopReadRfid();
                }
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.button_common);
                bindingOneWriteScanBarcode.setEnabled(true);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteBinding.setEnabled(false);
                break;
            case 2:
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteRfid.setEnabled(false);
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneWriteScanBarcode.setEnabled(false);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.button_common);
                bindingOneWriteBinding.setEnabled(true);
                break;
        }
    }

    private void binding() {
        startProgressDialog(getString(R.string.bind_label_write_load_writing));
        // String.valueOf turns a null writeEpc into the text "null"; the list always holds one
        // entry when it is sent with multiBarcode.
        tags.clear();
        tags.add(String.valueOf(writeEpc));
        BaseAppActivity.requestManager.binding(tags, multiBarcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                // The server call succeeded. When success equals "code" or "false", the binding is
                // only looked up again and nothing is written to the tag. Any other value goes on to
                // the physical write, and the kill-password variant is chosen by the "YGE" user
                // config.
                if (response.getSuccess().equals("code") || response.getSuccess().equals("false")) {
                    searchEpcList(tags);
                } else {
                    if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "YGE")) {
                        bindingOneYGE();
                    } else {
                        bindingOne();
                    }
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Counts failed write attempts for the current binding and is reset to zero after unbinding
     * or a successful write.
     * writeNum counts the YGE write attempts of the current binding and is reset with it.
     */
    private int writeNumber = 0;
    int writeNum = 0;

    /**
     * After a 4000 ms delay on the main thread, writes writeEpc over the tag currently in the tag
     * field. Results -1 and -200 count as failures: after three failures in a row (writeNumber 1,
     * 2, 3) the binding is undone, so the worst case is three attempts about 12 seconds apart in
     * total.
     */
    private void bindingOne() {

        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int result = scanPresenter.write(writeEpc, bindingOneWriteTag.getText().toString().toUpperCase().trim(), 0);
                if (result == -1 || result == -200) {
                    writeNumber++;
                    if (writeNumber < 3) {
                        bindingOne();
                    } else {
                        unBindingOne();
                        writeNumber = 0;
                    }
                } else {
                    writeNumber = 0;
                    showToast(getString(R.string.bind_default_bind_success));
                    showEpc(getString(R.string.bind_default_bind_success));
                    PlaySoundPoolUtils.play(1);
                    stopProgressDialog(null);
                }
            }
        }, 4000);
    }

    /**
     * Same delayed write as bindingOne, but with a kill password and up to six attempts: the sixth
     * failure unbinds and resets both counters. writeNum grows on every attempt, including the
     * successful one, and is reset only on success or after unbinding.
     */
    private void bindingOneYGE() {

        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String killPass;
                // For the first four attempts (writeNum 0 to 3) of a binding the write uses one
                // kill password, and from the fifth attempt on it uses the other.
                if (writeNum > 3) {
                    killPass = "00000000";
                } else {
                    killPass = "20151818";
                }
                int result = scanPresenter.write(writeEpc, bindingOneWriteTag.getText().toString().toUpperCase().trim(), 0, killPass);
                writeNum++;
                if (result == -1 || result == -200) {
                    writeNumber++;
                    if (writeNumber < 6) {
                        bindingOneYGE();
                    } else {
                        unBindingOne();
                        writeNumber = 0;
                        writeNum = 0;
                    }
                } else {
                    writeNumber = 0;
                    writeNum = 0;
                    showToast(getString(R.string.bind_default_bind_success));
                    showEpc(getString(R.string.bind_default_bind_success));
                    PlaySoundPoolUtils.play(1);
                    stopProgressDialog(null);
                }
            }
        }, 4000);
    }

    /**
     * Removes the server binding for the same tags list after the tag write has failed. A
     * successful unbind still reports the write as failed, with sound 2.
     */
    private void unBindingOne() {

        BaseAppActivity.requestManager.unbinding(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(getString(R.string.bind_label_write_failure));
                PlaySoundPoolUtils.play(2);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Looks up the stored record for the EPCs when the bind response reports success as "code" or
     * "false". Only the first returned record is shown, and an empty result changes no view.
     */
    public void searchEpcList(List<String> tags) {
        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuTagListResponse response = (SkuTagListResponse) t;
                if (response.getData() != null && response.getData().size() > 0) {
                    SkuTagListResponse.DataBean dataBean = response.getData().get(0);
                    showEpcTv(dataBean);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                SkuTagListResponse response = (SkuTagListResponse) t;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    private void showEpcTv(SkuTagListResponse.DataBean data) {
        // Fills the EPC and SKU views only while the tag field has focus, showing blanks for null
        // values.
        if (bindingOneWriteTag.hasFocus()) {
            if (data.getEpc() != null) {
                bindingOneWriteEpc.setText(data.getEpc());
            } else {
                bindingOneWriteEpc.setText("");
            }
            if (data.getBarcode() != null) {
                bindingOneWriteSku.setText(data.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }

        }
        stopProgressDialog(null);
    }

    /**
     * Reuses one Toast, so repeated timer ticks replace its text instead of queuing a new toast
     * each second; onBack and stopping a read cancel this same instance.
     */
    public void oneShowToast(final String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(text);
                        }
                        mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
