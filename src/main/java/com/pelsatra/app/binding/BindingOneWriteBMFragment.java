/*
 * Runs a screen that writes one RFID tag at a time: the user picks a brand, scans or types a
 * barcode, reads a tag, and writes a new EPC built from a server flow number onto it. A barcode
 * lookup through enableUniqueCode (and selectData when several matches come back) sets
 * multiBarcode and skuId. genrateFlowNum then builds writeEpc, and getSkuLastPuInfo fills the
 * provider, order and channel fields. Tag reads collect raw values in mData while a
 * once-per-second timer picks the nearest EPC and checks it with searchEpc. Each write that
 * succeeds adds a LabelBand to labelBands and to local storage, and binding groups these by
 * multiBarcode and uploads them one group after another, clearing them when every group succeeds.
 * showEpc turns each result message into the next step through setCurrentModel: 0 is the tag step,
 * 1 the barcode step, 2 the write step.
 */
package com.pelsatra.app.binding;

import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.recycler.textview.BadgeView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelsatra.app.data.request.LabelBandUploadRequest;
import com.pelsatra.app.data.request.SkuTagBindingRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.GenerateFlowNumResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuLastPuInfoResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.LabelBand;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BindingOneWriteBMFragment extends BaseFragment {
    @BindView(R.id.binding_one_write_epc)
    TextView bindingOneWriteEpc;
    @BindView(R.id.binding_one_write_sku)
    TextView bindingOneWriteSku;
    @BindView(R.id.binding_one_write_new_epc)
    TextView bindingOneWriteNewEpc;
    @BindView(R.id.binding_one_write_tag)
    EditText bindingOneWriteTag;
    @BindView(R.id.binding_one_write_barcode)
    EditText bindingOneWriteBarcode;
    @BindView(R.id.binding_one_write_error)
    TextView bindingOneWriteError;
    @BindView(R.id.binding_one_write_rfid)
    Button bindingOneWriteRfid;
    @BindView(R.id.binding_one_write_scan_barcode)
    Button bindingOneWriteScanBarcode;
    @BindView(R.id.binding_one_write_binding)
    Button bindingOneWriteBinding;
    @BindView(R.id.binding_one_write_upload)
    ImageView bindingOneWriteUpload;
    @BindView(R.id.binding_one_write_list)
    ScrollView bindingOneWriteList;
    @BindView(R.id.binding_one_write_brandtype)
    TextView bindingOneWriteBrandType;
    /**
     * Raw tag values read while the tag field has focus; the timer in readOrClose inspects and
     * clears this list.
     */
    private List<String> mData = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private Timer mTimer;
    private String skuId = "";
    private String multiBarcode = "";
    private BindingOneWriteBMFragment intance;
    /**
     * EPC that the next write puts on the tag, set by genrateFlowNum; it is static, so its value
     * is shared by all instances of this fragment.
     */
    private static String writeEpc = "";
    /**
     * Brand passed to EpcToUnique.skuAndFlowToEpc; holds "UR" until the user picks an item in the
     * brand dialog.
     */
    private String brandType = "UR";
    /**
     * Tags written but not yet uploaded; checkData reloads it from storage, writinfo appends,
     * printLogSave empties it, and its size drives the badge and the 30-tag limit.
     */
    private List<LabelBand> labelBands = new ArrayList<>();
    private BadgeView badgeView;
    private Animation anim;
    public Toast mToast;
    private String mPuOrderCode = "";
    /**
     * mPuOrderCode, mProviderCode and mChannel come from getSkuLastPuInfo for the current barcode
     * and are copied into every LabelBand written while it stays current.
     */
    private String mProviderCode = "";
    private String mChannel = "";
    private String currentEpc = null;
    private String currentBarcode = null;
    /**
     * Running log text shown in bindingOneWriteError; each result line is appended and never
     * removed.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * True while RFID reading runs; readOrClose flips it, and onBack and the arrow keys check it.
     */
    private boolean scanFlag = false;
    List<String> tags = new ArrayList<>();
    private int writeNumber = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_one_write_layout, container, false);
        // The scan presenter is created before init because init ends with setCurrentModel(1),
        // which focuses the barcode field, and that focus listener calls scanPresenter.setMode(2)
        // without a null check.
        ButterKnife.bind(this, view);
        initScanPresenter();
        init();
        initData();
        intance = this;
        return view;
    }

    private void initData() {
        // The brand dialog cannot be dismissed by tapping outside; the user either picks a brand,
        // which also loads stored tags through checkData, or presses cancel, which leaves the
        // screen through onBack.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.bind_label_write_brand_type));
        String items[] = {"UR", "JGO", "本来"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        brandType = "UR";
                        bindingOneWriteBrandType.setText(brandType);
                        checkData();
                        break;
                    case 1:
                        brandType = "JGO";
                        bindingOneWriteBrandType.setText(brandType);
                        checkData();
                        break;
                    case 2:
                        brandType = "本来";
                        bindingOneWriteBrandType.setText(brandType);
                        checkData();
                        break;
                }
            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBack();
            }
        });
        builder.show();

        // The badge counts stored tags on the upload icon; it is created here, before any brand
        // choice can call checkData and showBadgeView.
        badgeView = new BadgeView(getActivity(), bindingOneWriteUpload);

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void checkData() {
        // Replaces labelBands with the tags stored for the current warehouse; when any exist the
        // user is offered an upload through binding before writing more.
        labelBands = BaseAppActivity.outBoundBusiness.findLabelBand(Config.getWareHouseName());
        if (labelBands != null && labelBands.size() > 0) {
            Config.showDiaLog(getActivity(), getString(R.string.bind_label_write_upload_text_1), getString(R.string.confirm), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                    dialog.dismiss();
                    binding();
                }

                @Override
                public void onDiaLogCancel(android.app.AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        showBadgeView();
    }

    public void showBadgeView() {
        // Shows the count of written but not uploaded tags, so it must be called after every
        // change to labelBands.
        badgeView.setText(String.valueOf(labelBands.size()));
        badgeView.setTextSize(8.5f);
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(Color.WHITE);
        badgeView.show();
    }

    private void init() {

        bindingOneWriteTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneWriteTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for key-up events means a hardware Enter is handled once, on its
                // down event or the editor action, not twice.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // IME_ACTION_SEND is 4 and IME_NULL is 0, so this accepts both the soft keyboard's
                // send action and a plain Enter key.
                if (actionId == 4 || actionId == 0) {
                    // An empty tag field only shows a prompt; otherwise the typed EPC is
                    // upper-cased, trimmed and checked against the server.
                    String epc = bindingOneWriteTag.getText().toString().toUpperCase().trim();
                    boolean epc_null = epc.equals("");
                    if (epc_null) {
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
                // Focusing the tag field switches the reader mode and enables only the read
                // button; setCurrentModel(0) requests focus on the field that already has it, so
                // no loop follows.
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
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // Same send or Enter handling as the tag field, but a non-empty value starts the
                // barcode lookup in enableUniqueCode.
                if (actionId == 4 || actionId == 0) {
                    String barcode = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
                    boolean Barcode_null = barcode.equals("");
                    if (Barcode_null) {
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
                // Unlike the tag field listener this one does not check scanPresenter for null,
                // which is why onCreateView creates it first.
                if (hasFocus) {
                    scanPresenter.setMode(2);
                    setCurrentModel(1);
                }

            }
        });
        // Creates a Timer at start so that setCurrentModel, readOrClose and onBack can cancel
        // mTimer before any reading has begun.
        mTimer = new Timer();
        // The screen opens on the barcode step.
        setCurrentModel(1);
    }

    private void initScanPresenter() {
        // The reader settings below stay in force until onBack resets them to their idle values
        // before leaving.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setBanMaFilter(true);
        /*
         * 设置读卡功率
         */
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);


        //给RFID设置回调
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String value) {
                // Each scan result plays a sound and is routed by focus: tag reads go into mData
                // for the timer, a barcode scan fills the barcode field and starts its lookup.
                BaseAppActivity.soundUtils.play(1);
                if (bindingOneWriteTag.hasFocus()) {
                    mData.add(value);
                }
                if (bindingOneWriteBarcode.hasFocus()) {
                    bindingOneWriteBarcode.setText(value);
                    enableUniqueCode(value);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The hardware scan key does what the on-screen buttons do for the focused field:
                // a barcode scan, or toggling RFID reading.
                if (bindingOneWriteBarcode.hasFocus()) {
                    scanPresenter.startScanBarcode();
                }
                if (bindingOneWriteTag.hasFocus()) {
                    readOrClose();
                }
            }
        });
    }


    private void genrateFlowNum(final String sku) {
        // Barcodes longer than 18 characters are refused and any previous lookup is cleared; for
        // example a 19-character code stops here before any request.
        if (sku.length() > 18) {
            multiBarcode = "";
            skuId = "";
            alertDialogError(getString(R.string.bind_label_write_text_5));
            return;
        }

        BaseAppActivity.requestManager.generateFlowNum(sku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T bean) {

                GenerateFlowNumResponse response = (GenerateFlowNumResponse) bean;

                // An empty result list only closes the progress dialog; writeEpc keeps whatever
                // value it had.
                if (response != null && response.getResultList().size() > 0) {
                    List<GenerateFlowNumResponse.ResultListBean> generateFlowNums = response.getResultList();
                    String start;
                    try {
                        // The end value of the first returned range becomes the flow part of the
                        // new EPC.
                        start = generateFlowNums.get(0).getEnd();

                        // A null EPC means no tag value could be built for this barcode and brand,
                        // so the write step is not offered.
                        writeEpc = EpcToUnique.skuAndFlowToEpc(LoginHelper.getConfigByUserClasses(getActivity()), sku, start, brandType);

                        if (writeEpc != null) {
                            showToast(getString(R.string.bind_default_barcode_bind));
                            // showEpc with this message stores currentBarcode and already picks
                            // the tag or write step; the branch just below picks the same step
                            // again.
                            showEpc(getString(R.string.bind_default_barcode_bind));
                            if (bindingOneWriteTag.getText().toString().equals("")) {
                                setCurrentModel(0);
                            } else {
                                setCurrentModel(2);
                            }
                            // The progress dialog stays open until getSkuLastPuInfo returns, which
                            // also fills the provider, order and channel fields used when saving
                            // the written tag.
                            getSkuLastPuInfo(sku);
                        } else {
                            showToast(getString(R.string.bind_default_barcode_error));
                            stopProgressDialog(null);
                        }

                    } catch (Exception e) {
                        showToast(e.getMessage());
                        stopProgressDialog(null);
                    }
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                GenerateFlowNumResponse response = (GenerateFlowNumResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void getSkuLastPuInfo(String barcode) {
        BaseAppActivity.requestManager.getSkuLastPuInfo(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuLastPuInfoResponse response = (SkuLastPuInfoResponse) t;
                // These three values are copied into each LabelBand written until another barcode
                // replaces them.
                mChannel = response.getChannel();
                mProviderCode = response.getProviderCode();
                mPuOrderCode = response.getPuOrderCode();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                SkuLastPuInfoResponse response = (SkuLastPuInfoResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchEpc(String scanEpc) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryEpc(scanEpc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // An empty data list means the server holds no record for this EPC, and showEpc
                // then moves on to the barcode or write step; a non-empty list shows the existing
                // record and sends the user back to the tag step.
                stopProgressDialog(null);
                SkuTagListResponse response = (SkuTagListResponse) t;
                List<SkuTagListResponse.DataBean> dataBeanList = response.getData();
                if (dataBeanList != null) {
                    if (dataBeanList.size() == 0) {
                        showToast(getString(R.string.bind_default_epc_is_bind));
                        showEpc(getString(R.string.bind_default_epc_is_bind));
                        resetNull();
                    } else {
                        // Only the first record is shown when several come back.
                        SkuTagListResponse.DataBean dataBean = dataBeanList.get(0);
                        showEpcTv(dataBean);
                        showToast(getString(R.string.bind_default_epc_is_bind_barcode));
                        showEpc(getString(R.string.bind_default_epc_is_bind_barcode));
                    }
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                SkuTagListResponse response = (SkuTagListResponse) t;
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    public void resetNull() {
        // Shows the typed tag as the current EPC and clears the barcode and new EPC displays.
        bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());
        bindingOneWriteSku.setText("");
        bindingOneWriteNewEpc.setText("");
    }


    private void enableUniqueCode(String code) {
        startProgressDialog(getString(R.string.default_load_query));
        // One match is used directly, several open a picker, and none logs the no-library message;
        // the progress dialog is closed on every branch.
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) t;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    List<MutiBracodeFindBracodeResponse.DataBean> barcodeList = response.getData();
                    if (response.getData().size() > 1) {
                        selectData(barcodeList);
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);
                        showSkuTv(dataBean);
                        // These two fields mark the barcode as resolved; showEpc and the LabelBand
                        // built in writinfo depend on them.
                        multiBarcode = dataBean.getMultiBarcodeId();
                        skuId = dataBean.getId();
                        // Here the flow number is requested for the code the user entered, whereas
                        // the picker in selectData passes the chosen record's barcode.
                        genrateFlowNum(code);
                        stopProgressDialog(null);
                    }
                } else {
                    showEpc(getString(R.string.bind_default_barcode_is_no_library));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> findBarcodeByBarcodeBeanList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button dialogDismiss = (Button) view.findViewById(R.id.find_law_dialog_dimss);

        // The dismiss button closes the picker without a choice, leaving multiBarcode and skuId as
        // they were.
        listView.setAdapter(new DialogListTextAdapter(getActivity(), findBarcodeByBarcodeBeanList));
        final AlertDialog dialog = builder.show();
        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row resolves the barcode the same way as a single match, using that
                // row's barcode for the flow number.
                MutiBracodeFindBracodeResponse.DataBean findBarcodeBeanByBarcodeBean = findBarcodeByBarcodeBeanList.get(position);
                showSkuTv(findBarcodeBeanByBarcodeBean);
                multiBarcode = findBarcodeBeanByBarcodeBean.getMultiBarcodeId();
                skuId = findBarcodeBeanByBarcodeBean.getId();
                genrateFlowNum(findBarcodeBeanByBarcodeBean.getBarcode());
                stopProgressDialog(null);
                dialog.dismiss();
            }
        });
    }

    private void showSkuTv(MutiBracodeFindBracodeResponse.DataBean barcodeBean) {
        // The SKU display is only updated while the tag field has focus.
        if (bindingOneWriteTag.hasFocus()) {
            if (barcodeBean.getBarcode() != null) {
                bindingOneWriteSku.setText(barcodeBean.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }
        }
        stopProgressDialog(null);
    }

    /**
     * Messages act as state codes: the text is compared with string resources, so the text passed
     * in must equal one of them exactly or nothing happens.
     */
    private void showEpc(String message) {
        if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind_barcode))) {
            // The tag already has a record: the tag is logged and cleared, the tag step is
            // selected, and reading is toggled; after a timer read that already stopped reading,
            // this restarts it.
            setErrorText(message);
            setCurrentModel(0);
            readOrClose();
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_not_bind))) {
            // A failed write is handled like an already bound tag, so the user can read another
            // tag at once.
            setErrorText(message);
            setCurrentModel(0);
            readOrClose();
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind))) {
            // The tag is free; the next step depends on the barcode: none typed goes to the
            // barcode step, a resolved barcode enables the write button, and a typed but
            // unresolved barcode asks to run the lookup again.
            currentEpc = bindingOneWriteTag.getText().toString().toUpperCase().trim();
            if (bindingOneWriteBarcode.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(1);
            } else if (!multiBarcode.equals("")) {
                setCurrentModel(2);
            } else {
                setCurrentModel(1);
                Config.showDiaLog(getActivity(), "请先确认条码信息", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                        enableUniqueCode(bindingOneWriteBarcode.getText().toString().toUpperCase().trim());
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(android.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_barcode_is_no_library))) {
            setErrorText(message);
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_barcode_bind))) {
            // The barcode is resolved; the write button is enabled only when a tag is already
            // entered, otherwise the tag step comes next.
            currentBarcode = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            if (bindingOneWriteTag.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(0);
            } else {
                setCurrentModel(2);
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_bind_success))) {
            // A successful write logs the new EPC, shows old tag, new EPC and barcode, clears both
            // inputs and the resolved barcode, and returns to the barcode step, so every next tag
            // needs a fresh barcode lookup.
            sb.append(writeEpc + message + "\n");
            bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());
            bindingOneWriteNewEpc.setText(writeEpc);
            bindingOneWriteSku.setText(currentBarcode);
            bindingOneWriteError.setText(sb.toString());
            bindingOneWriteTag.setText("");
            bindingOneWriteBarcode.setText("");
            bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
            multiBarcode = "";
            skuId = "";
            setCurrentModel(1);
        }
    }

    private void setErrorText(String message) {
        // The logged code comes from whichever field has focus, and that field is cleared; if
        // neither has focus, code stays null and string concatenation writes the word null before
        // the message.
        String code = null;
        if (bindingOneWriteBarcode.hasFocus()) {
            code = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            bindingOneWriteBarcode.setText("");
        } else if (bindingOneWriteTag.hasFocus()) {
            code = bindingOneWriteTag.getText().toString().toUpperCase().trim();
            bindingOneWriteTag.setText("");
        }
        sb.append(code + message + "\n");
        bindingOneWriteError.setText(sb.toString());
        bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void readOrClose() {
        // Without a logged-in user the login screen opens and reading state is not touched.
        if (Config.getCurrentUser() != null) {
            // Each call flips reading on or off, so callers that mean to stop rely on reading
            // being on at that moment.
            scanFlag = !scanFlag;
            if (scanFlag) {
                mData.clear();
                // Starting a read clears earlier values and turns the button into a red stop
                // button.
                scanPresenter.startReadRfid(this);
                bindingOneWriteRfid.setText(getString(R.string.default_stop_btn));
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                mTimer = new Timer();
                // The check runs at once and then every 1000 ms on the main thread until reading
                // stops.
                mTimer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // More than 15 values in one window is treated as too many
                                        // tags in range: a toast shows, the list is cleared and
                                        // reading stops; for example 16 reads stop here, 15 go on
                                        // to the nearest-tag search.
                                        if (mData.size() > 15) {
                                            oneShowToast(getString(R.string.bind_default_read_more_epc));
                                            mData.clear();
                                            readOrClose();
                                        } else {
                                            if (mData.size() == 0) {
                                                // With no values yet the toast is shown and reading
                                                // keeps going, so the next tick checks again.
                                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                                            } else {
                                                runOnUiThread(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // The nearest EPC is written into the tag field,
                                                        // checked with searchEpc and reading is stopped; if
                                                        // no nearest EPC is found, reading continues and
                                                        // mData keeps growing until the next tick.
                                                        String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                                        if (nearestEpc != null) {
                                                            bindingOneWriteTag.setText(nearestEpc);
                                                            searchEpc(nearestEpc);
                                                            readOrClose();
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                    }
                                });
                    }
                }, 0, 1000);
            } else {
                // Stopping cancels the timer, any toast from the timer, and the reader, and
                // restores the read button.
                mTimer.cancel();
                if (mToast != null) mToast.cancel();
                scanPresenter.stopReadRfid();
                bindingOneWriteRfid.setText(getString(R.string.default_read_btn));
                bindingOneWriteRfid.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    private void epcByTid(final String nearestEpc) {
        startProgressDialog(getString(R.string.default_load_checking));
        scanPresenter.setReadDataModel(2);
        scanPresenter.startReadRfid(this);
        mTimer = new Timer();
        mTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                AndroidUtils.MainHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else {
                                    if (mData.size() == 0) {
                                        oneShowToast(getString(R.string.bind_default_read_no_epc));
                                    } else {
                                        runOnUiThread(new TimerTask() {
                                            @Override
                                            public void run() {
                                                String tEpc = scanPresenter.searchNearestEpc(mData);
                                                if (tEpc != null) {
                                                    if (nearestEpc.equals(tEpc)) {
                                                        searchEpc(nearestEpc);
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
                            }
                        });
            }
        }, 0, 1000);
    }

    /**
     * Selects the step: 0 focuses the tag field and enables only the read button, 1 focuses the
     * barcode field and enables only the scan button, 2 enables only the write button without
     * moving focus.
     */
    public void setCurrentModel(int position) {
        switch (position) {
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
                // Leaving the tag step while reading is running stops the reader, the check timer
                // and clears scanFlag.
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
        startProgressDialog(getString(R.string.default_load_uploading));
        // Groups stored tags by multiBarcode; for example tags A and C with barcode m1 and B with
        // m2 give two requests, m1 with A and C and m2 with B.
        List<LabelBandUploadRequest> list = new ArrayList<>();

        for (LabelBand labelBand : labelBands) {
            boolean isNew = true;
            for (LabelBandUploadRequest labelBandRequest : list) {
                // The first tag of each group supplies its skuId, provider, order and channel;
                // later tags in the group only add their EPC.
                if (BaseAppActivity.isStrCompare(labelBandRequest.getMultiBarcode(), labelBand.getMultiBarcode())) {
                    isNew = false;
                    labelBandRequest.getEpcList().add(labelBand.getEpc());
                    break;
                }
            }
            if (isNew) {
                LabelBandUploadRequest labelBandRequest = new LabelBandUploadRequest();
                labelBandRequest.setMultiBarcode(labelBand.getMultiBarcode());
                labelBandRequest.setSkuId(labelBand.getBarcodeId());
                labelBandRequest.setProviderCode(labelBand.getProviderCode());
                labelBandRequest.setPuOrderCode(labelBand.getPuOrderCode());
                labelBandRequest.setChannel(labelBand.getChannel());
                labelBandRequest.getEpcList().add(labelBand.getEpc());
                list.add(labelBandRequest);
            }
        }
        if (BaseAppActivity.isListNotEmpty(list)) {
            uploadBinding(list, 0);
        } else {
            // With nothing to upload, the error is posted 300 ms later, after the progress dialog
            // opened above.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    BaseAppActivity.soundUtils.play(2);
                    stopProgressDialog(null);
                }
            }, 300L);
        }
    }

    private void uploadBinding(final List<LabelBandUploadRequest> labelBandUploadRequestList, final int currentPosition) {
        // Groups are sent one at a time: each success calls this again with the next index, and
        // reaching the end leads to printLogSave.
        if (currentPosition < labelBandUploadRequestList.size()) {
            LabelBandUploadRequest labelBandUploadRequest = labelBandUploadRequestList.get(currentPosition);
            String multiBarcode = labelBandUploadRequest.getMultiBarcode();
            String skuId = labelBandUploadRequest.getSkuId();
            String providerCode = labelBandUploadRequest.getProviderCode();
            String puOrderCode = labelBandUploadRequest.getPuOrderCode();
            String channel = labelBandUploadRequest.getChannel();

            SkuTagBindingRequest skuTagBindingRequest = new SkuTagBindingRequest();
            List<SkuTagBindingRequest.EpcData> epcList = new ArrayList<>();
            List<SkuTagBindingRequest.DataBean> dataBeanList = new ArrayList<>();
            for (String epc : labelBandUploadRequest.getEpcList()) {
                SkuTagBindingRequest.EpcData eData = new SkuTagBindingRequest.EpcData();
                eData.setTagValue(epc);
                epcList.add(eData);
                // Each EPC gets a print log entry from the first stored tag with the same EPC.
                for (LabelBand labelBand : labelBands) {
                    if (BaseAppActivity.isStrCompare(labelBand.getEpc(), epc)) {
                        SkuTagBindingRequest.DataBean data = new SkuTagBindingRequest.DataBean();
                        data.setEpc(labelBand.getEpc());
                        data.setBarcode(labelBand.getBarcode());
                        data.setSkuId(labelBand.getBarcodeId());
                        data.setPrintWarehouseId(Config.getCurrentUser().getWarehouseId());
                        data.setPrintWay("PDA");
                        dataBeanList.add(data);
                        break;
                    }
                }
            }
            skuTagBindingRequest.setTagReqs(epcList);
            skuTagBindingRequest.setBeforeBindingOperationsEnum("NONE");
            skuTagBindingRequest.setMutilBarcodeId(multiBarcode);
            skuTagBindingRequest.setWarehouseId(Config.getCurrentUser().getWarehouseId());
            skuTagBindingRequest.setProviderCode(providerCode);
            skuTagBindingRequest.setPuOrderCode(puOrderCode);
            skuTagBindingRequest.setChannel(channel);
            skuTagBindingRequest.setTagPrintLogs(dataBeanList);
            BaseAppActivity.requestManager.binding(skuTagBindingRequest, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {
                    BaseResponse baseResponse = (BaseResponse) t;
                    // A success value of "code" or "false" ends the chain with
                    // searchEpcList(tags); any other value moves on to the next group.
                    if (baseResponse.getSuccess().equals("code") || baseResponse.getSuccess().equals("false")) {
                        searchEpcList(tags);
                    } else {
                        // continue with the next group
                        uploadBinding(labelBandUploadRequestList, currentPosition + 1);
                    }
                }

                @Override
                public <T> void onRequestError(T t) {
                    BaseResponse baseResponse = (BaseResponse) t;
                    // A request error stops the chain; no tags are removed, because only
                    // printLogSave clears them.
                    alertDialogError(baseResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        } else {
            //绑定成功
            printLogSave(labelBands);
        }
    }

    /**
     * The memory list is cleared first, then the stored rows are deleted at once in one
     * transaction. The parameter refers to the same list that is cleared here.
     */
    private void printLogSave(final List<LabelBand> labelBands) {
        this.labelBands.clear();
        showBadgeView();
        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.outBoundBusiness.deleteLabelBand(Config.getWareHouseName());
            }
        });
        showToast(getString(R.string.default_load_upload_success));
        stopProgressDialog(null);
    }

    // 单次写码
    private void bindingOne() {
        startProgressDialog(getString(R.string.bind_label_write_load_writing));
        // Writes the EPC prepared by genrateFlowNum; flag 0 is passed through to the reader
        // unchanged.
        writinfo(writeEpc, 0);
    }

    private void writinfo(String writedEpc, int flag) {
        // The current tag field text is passed to the reader together with the EPC to write.
        String _tid = bindingOneWriteTag.getText().toString();
        scanPresenter.write(writedEpc, _tid, flag, new RfidListeners() {
            @Override
            public void onSuccess(Object result) {
                // The LabelBand is built before showEpc runs, because the success branch of
                // showEpc clears the barcode field read here.
                LabelBand labelBand = new LabelBand();
                labelBand.setEpc(writeEpc);
                labelBand.setBarcode(bindingOneWriteBarcode.getText().toString().toUpperCase().trim());
                labelBand.setMultiBarcode(multiBarcode);
                labelBand.setBarcodeId(skuId);
                labelBand.setShopCode(Config.getWareHouseName());
                labelBand.setProviderCode(mProviderCode);
                labelBand.setPuOrderCode(mPuOrderCode);
                labelBand.setChannel(mChannel);
                labelBands.add(labelBand);
                // The tag is saved at once in one transaction, after the memory list is updated.
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveLabelBand(labelBand);
                    }
                });
                // showEpc logs the success and moves to the barcode step, and the badge then shows
                // the new count.
                showToast(getString(R.string.bind_default_bind_success));
                showEpc(getString(R.string.bind_default_bind_success));
                BaseAppActivity.soundUtils.play(1);
                stopProgressDialog(null);
                showBadgeView();
            }

            @Override
            public void onFailure(Exception e) {
                Log.d("myDemo", "onSuccess: 收到写码失败");
                showToast("写入失败" + e.getMessage());
                // Both failure callbacks report through showEpc with the not-bound message, which
                // logs and clears the focused field and toggles reading.
                showEpc(getString(R.string.bind_default_epc_not_bind));
                stopProgressDialog(null);
            }

            @Override
            public void onFailure(String msg) {
                Log.d("myDemo", "onSuccess: 收到写码失败");
                showToast("写入失败" + msg);
                showEpc(getString(R.string.bind_default_epc_not_bind));
                stopProgressDialog(null);
            }
        });
    }


    private void unBindingOne() {
        BaseAppActivity.requestManager.unbinding(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(getString(R.string.bind_label_write_failure));
                BaseAppActivity.soundUtils.play(2);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(baseResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    public void searchEpcList(List<String> epcList) {
        startProgressDialog(getString(R.string.default_in_the_search));
        BaseAppActivity.requestManager.queryEpcList(epcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // Only the first returned record is shown.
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
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.binding_one_write_back, R.id.binding_one_write_scan_barcode, R.id.binding_one_write_rfid,
            R.id.binding_one_write_binding, R.id.binding_one_write_upload})
    public void onClick(View view) {
        // Taps that isFastClick reports are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.binding_one_write_back:
                    onBack();
                    break;
                case R.id.binding_one_write_rfid:
                    readOrClose();
                    break;
                case R.id.binding_one_write_scan_barcode:
                    scanPresenter.startScanBarcode();
                    break;
                case R.id.binding_one_write_binding:
                    // With 30 or more tags waiting, no write happens; the user is asked to upload
                    // first, for example at 30 stored tags the dialog opens and the tap ends.
                    if (labelBands.size() >= 30) {
                        Config.showDiaLog(getActivity(), getString(R.string.bind_label_write_upload_text_2), getString(R.string.confirm), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                                binding();
                            }

                            @Override
                            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    String scanEpc = bindingOneWriteTag.getText().toString();
                    // When the tag value maps to a SKU, the character before the last one decides:
                    // "1" or "2" refuses the write; for example a value ending in "12" gives "1"
                    // and is refused, while one ending in "32" is written.
                    String sku = EpcToUnique.uniqueToSku(scanEpc);
                    if (sku != null && !sku.equals("")) {
                        String tidKey = scanEpc.substring(scanEpc.length() - 2, scanEpc.length() - 1);
                        if (tidKey.equals("1") || tidKey.equals("2")) {
                            showToast("该标签已经写码，请重新更换标签");
                            return;
                        } else {
                            bindingOne();
                        }
                    } else {
                        bindingOne();
                    }
                    break;
                case R.id.binding_one_write_upload:
                    binding();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan trigger key acts on the focused field, the same way as the presenter's key
        // callback.
        if (Config.setKeyCodeDown(event)) {
            if (bindingOneWriteBarcode.hasFocus()) {
                scanPresenter.startScanBarcode();
            }
            if (bindingOneWriteTag.hasFocus()) {
                readOrClose();
            }
            return true;
        }
        // The end-call key uploads, but only when neither field has focus. Repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {
            if (!bindingOneWriteBarcode.hasFocus() && !bindingOneWriteTag.hasFocus()) {
                binding();
            }
            return true;
        }
        // Enter presses are consumed here; the editor action listeners handle them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Up and down arrows are swallowed while reading runs.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_UP)
                && scanFlag) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Leaving is refused while reading, and while tags wait to be uploaded the user is offered
        // an upload and the screen stays open.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            if (labelBands.size() > 0) {
                Config.showDiaLog(getActivity(), getString(R.string.bind_label_write_upload_text_3), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                        dialog.dismiss();
                        binding();
                    }

                    @Override
                    public void onDiaLogCancel(android.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            // After leaving, the reader settings set in initScanPresenter are reset, its listener
            // removed, and the timer and toast cancelled.
            getActivity().onBackPressed();
            scanPresenter.setBanMaFilter(false);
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

    private void showEpcTv(SkuTagListResponse.DataBean epcBean) {
        // The displays are only updated while the tag field has focus; the progress dialog is
        // closed either way.
        if (bindingOneWriteTag.hasFocus()) {
            if (epcBean.getEpc() != null) {
                bindingOneWriteEpc.setText(epcBean.getEpc());
            } else {
                bindingOneWriteEpc.setText("");
            }
            if (epcBean.getBarcode() != null) {
                bindingOneWriteSku.setText(epcBean.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }
        }
        stopProgressDialog(null);
    }

    /**
     * One Toast is reused, so the once-per-second timer messages replace each other instead of
     * queueing; empty messages are ignored.
     */
    public void oneShowToast(final String message) {
        try {
            if (TextUtils.isEmpty(message)) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);

                    } else {
                        mToast.setText(message);
                    }
                    mToast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
