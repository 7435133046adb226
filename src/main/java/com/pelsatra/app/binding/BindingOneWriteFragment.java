/*
 * Binds an RFID tag to a product barcode by writing a new EPC onto the tag. The flow is: resolve a
 * scanned barcode to a SKU, build a new EPC from that SKU and a server-issued flow number, write
 * it through the device-specific scanner, then queue each successful binding locally for a batched
 * upload. Which input field has focus decides what a scan result means, and setCurrentModel
 * switches between tag mode 0, barcode mode 1 and write mode 2. Server callbacks from searchEpc,
 * enableUniqueCode, genrateFlowNum and getSkuLastPuInfo fill writeEpc, multiBarcode, skuId and the
 * batch fields before the bind button is enabled. bandSuccess adds records to labelBands and
 * storage, and binding groups them by multi-barcode. uploadBinding then sends the groups one after
 * another, and printLogSave empties both stores.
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
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 *一体式写码
 */
public class BindingOneWriteFragment extends BaseFragment {
    //要写的EPC
    private static String writeEpc = "";
    //读标签按钮
    @BindView(R.id.binding_one_write_rfid)
    Button bindingOneWriteRfid;
    //标签编辑框
    @BindView(R.id.binding_one_write_tag)
    EditText bindingOneWriteTag;
    //条码编辑框
    @BindView(R.id.binding_one_write_barcode)
    EditText bindingOneWriteBarcode;
    //条码扫描按钮
    @BindView(R.id.binding_one_write_scan_barcode)
    Button bindingOneWriteScanBarcode;
    //绑定按钮
    @BindView(R.id.binding_one_write_binding)
    Button bindingOneWriteBinding;
    //EPC文本标签
    @BindView(R.id.binding_one_write_epc)
    TextView bindingOneWriteEpc;
    //条码文本标签
    @BindView(R.id.binding_one_write_sku)
    TextView bindingOneWriteSku;
    //错误文本标签
    @BindView(R.id.binding_one_write_error)
    TextView bindingOneWriteError;
    //上传图片按钮
    @BindView(R.id.binding_one_write_upload)
    ImageView bindingOneWriteUpload;
    //品牌类型标签
    @BindView(R.id.binding_one_write_brandtype)
    TextView bindingOneWriteBrandType;
    //新EPC标签
    @BindView(R.id.binding_one_write_new_epc)
    TextView bindingOneWriteNewEpc;
    //错误框
    @BindView(R.id.binding_one_write_list)
    ScrollView bindingOneWriteList;

    //待上传个数角标
    private BadgeView badgeView;
    //动画
    private Animation anim;
    //定时器
    private Timer mTimer;
    //读到的EPC
    private List<String> mData = new ArrayList<>();
    // 当前多码id
    private String multiBarcode = "";
    // 当前SKU id
    private String skuId = "";
    // 当前品牌类型
    private String brandType = "UR";
    // 待上传的绑定记录
    private List<LabelBand> labelBands = new ArrayList<>();
    //订单号
    private String mPuOrderCode = "";
    //供应商编码
    private String mProviderCode = "";
    //渠道
    private String mChannel = "";
    //扫描后的epc
    private String currentEpc = null;
    //扫描后的条码
    private String currentBarcode = null;
    //结果日志文本
    private StringBuffer sb = new StringBuffer();
    //扫描标致
    private boolean scanFlag = false;
    //上传时的标签
    List<String> tags = new ArrayList<>();
    //自身
    private BindingOneWriteFragment intance;

    //scan扫描
    private ScanPresenter scanPresenter;
    //复用的吐司
    public Toast mToast;
    //写码重试次数
    private int writeNumber = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds the views first, because every later step touches them.
        // The barcode focus listener added in init calls scanPresenter.setMode(2) with no null
        // check, so initScanPresenter creates the presenter before init can move focus. initData
        // comes last and opens the brand dialog.
        View rootView = inflater.inflate(R.layout.binding_one_write_layout, container, false);
        ButterKnife.bind(this, rootView);
        initScanPresenter();
        init();
        initData();
        intance = this;
        return rootView;
    }

    /**
     * 初始化UI数据和一些控件
     */
    private void initData() {
        // Asks for the brand type in a dialog that Back and outside taps cannot dismiss, so the
        // screen waits for a choice or the cancel button. The chosen brandType is later passed to
        // EpcToUnique.skuAndFlowToEpc when a new EPC is built. Each choice then runs checkData to
        // load pending records.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.bind_label_write_brand_type));
        builder.setItems(new String[]{"UR", "JGO", "本来"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item in the array given to setItems, so 0 to 2
                // map to its three entries in order.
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
                    case 3:
                        brandType = "其他";
                        bindingOneWriteBrandType.setText(brandType);
                        checkData();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setCancelable(false);
        // The dialog's only button leaves the screen through onBack instead of choosing a brand.
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // At this point checkData has not run, so labelBands is still the empty list made
                // at construction and scanFlag is still false; onBack therefore closes the screen
                // and releases the scanner without offering an upload.
                onBack();
            }
        });
        builder.show();
        // Created after show() returns but before any dialog click can be handled, so the badge
        // exists by the time a brand choice reaches checkData and showBadgeView.
        badgeView = new BadgeView(getActivity(), bindingOneWriteUpload);
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    /**
     * 检测数据中是否存在数据
     */
    private void checkData() {
        // Replaces the in-memory pending list with the records stored for the current warehouse,
        // so records saved by bandSuccess in an earlier session count again. When any exist the
        // user is offered an upload at once; either way the badge is refreshed with the count.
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
        showBadgeView();//显示上传标志
    }

    /**
     * 显示badgeView
     */
    public void showBadgeView() {
        // The badge text is the size of labelBands, so it has to be refreshed after each change to
        // that list: bandSuccess adds one record and printLogSave empties the list, giving 0.
        badgeView.setText(String.valueOf(labelBands.size()));
        badgeView.setTextSize(8.5f);
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(Color.WHITE);
        badgeView.show();
    }

    /**
     * 初始化UI
     */
    private void init() {
        // Pressing the keyboard's send action on the tag field queries the server for that tag.
        bindingOneWriteTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneWriteTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter arrives as a down and an up event; the up event is consumed with
                // no work so one press runs the query once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // KEYCODE_UNKNOWN is 0, the same value as EditorInfo.IME_NULL, which is the
                // actionId passed for a hardware Enter key, so both the soft send button and Enter
                // reach this branch.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == KeyEvent.KEYCODE_UNKNOWN) {
                    // The text is upper-cased and trimmed before both the check and the query, so
                    // an entry of only spaces counts as empty and shows a prompt instead of
                    // sending a request.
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
        // While the tag field has focus, presenter mode 1 is set and the screen switches to tag
        // mode 0, in which only the RFID button is enabled.
        bindingOneWriteTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (scanPresenter != null) {
                        scanPresenter.setMode(1);
                    }
                    setCurrentModel(0);
                }
            }
        });
        // Same send handling as the tag field, but a non-empty barcode is resolved through
        // enableUniqueCode rather than queried as a tag.
        bindingOneWriteBarcode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneWriteBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == KeyEvent.KEYCODE_UNKNOWN) {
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
        // Barcode focus sets presenter mode 2 and screen mode 1. Presenter and screen modes are
        // separate scales: tag input is 1 and 0, barcode input is 2 and 1.
        bindingOneWriteBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scanPresenter.setMode(2);
                    setCurrentModel(1);
                }
            }
        });
        // A timer exists from the start, so setCurrentModel and onBack can cancel mTimer even if
        // RFID reading was never started.
        mTimer = new Timer();
        // The screen starts on the barcode field, so the usual cycle is barcode first, then tag,
        // then write.
        setCurrentModel(1);
    }

    /**
     * 扫描监听
     */
    private void initScanPresenter() {
        // The presenter starts in its tag-input mode with the binding power setting; the numeric
        // read model and mode values are passed through unchanged. Its two callbacks route every
        // scan result and every scan-key press by which field has focus.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // Each result plays sound 1. A tag result while the tag field has focus is only
                // collected in mData, and the readOrClose timer later picks the nearest one. A
                // barcode result while the barcode field has focus is shown and resolved at once.
                // With neither field focused the result is dropped after the sound.
                BaseAppActivity.soundUtils.play(1);
                if (bindingOneWriteTag.hasFocus()) {  // EPC编辑框
                    mData.add(data);
                }
                if (bindingOneWriteBarcode.hasFocus()) {   // 条码编辑框
                    bindingOneWriteBarcode.setText(data);
                    enableUniqueCode(data);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scan key starts a barcode scan in barcode mode and toggles RFID reading in
                // tag mode, the same routing as onKeyDown.
                if (bindingOneWriteBarcode.hasFocus()) {
                    scanPresenter.startScanBarcode();
                }
                if (bindingOneWriteTag.hasFocus()) {
                    readOrClose();
                }
            }
        });
    }

    /**
     * 通过sku生产flow
     *
     * @param sku
     */
    private void genrateFlowNum(final String sku) {
        // Codes longer than 18 characters are refused before any request. multiBarcode and skuId
        // are cleared, so a later bind cannot reuse ids from an earlier barcode. For example, a
        // 19-character code only shows the error dialog.
        if (sku.length() > 18) {
            multiBarcode = "";
            skuId = "";
            alertDialogError(getString(R.string.bind_label_write_text_5));
        } else {
            BaseAppActivity.requestManager.generateFlowNum(sku, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    GenerateFlowNumResponse responses = (GenerateFlowNumResponse) response;
                    // Only the first entry of the result list is used. Its end value is the flow
                    // number, which is combined with the SKU, the user-class config and brandType
                    // into the EPC to be written. An empty list just closes the progress dialog
                    // and leaves writeEpc as it was.
                    if (null != responses && responses.getResultList().size() > 0) {
                        try {
                            GenerateFlowNumResponse.ResultListBean flowNum = responses.getResultList().get(0);
                            // writeEpc is a static field, so its value outlives this fragment
                            // instance until a later call here reassigns it, possibly to null.
                            writeEpc = EpcToUnique.skuAndFlowToEpc(LoginHelper.getConfigByUserClasses(getActivity()), sku, flowNum.getEnd(), brandType);
                            if (writeEpc != null) {
                                showToast(getString(R.string.bind_default_barcode_bind));    //绑定条形码成功
                                // showEpc with this message stores currentBarcode from the field
                                // and picks the next mode, so the write stays disabled until a tag
                                // is also present.
                                showEpc(getString(R.string.bind_default_barcode_bind));      //显示Epc
                                if (bindingOneWriteTag.getText().toString().equals("")) {//判断标签编辑框是否为空
                                    setCurrentModel(0);     //设置模式
                                } else {
                                    setCurrentModel(2);     //设置模式
                                }
                                // The SKU's previous purchase info fills the channel, provider
                                // code and order code, which bandSuccess copies into each new
                                // record.
                                getSkuLastPuInfo(sku);    //查询上次的批次信息
                            } else {
                                showToast(getString(R.string.bind_default_barcode_error));   //条形码异常
                                stopProgressDialog(null);    //关闭进度条
                            }
                        } catch (Exception e) {
                            showToast(e.getMessage());        //异常提醒
                            stopProgressDialog(null);   //关闭进度条
                        }
                    } else {
                        stopProgressDialog(null);    //关闭进度条
                    }
                }

                @Override
                public <T> void onRequestError(T response) {
                    GenerateFlowNumResponse responses = (GenerateFlowNumResponse) response;
                    alertDialogError(responses.getError());          //抛出错误异常
                    stopProgressDialog(null);    //关闭进度条
                }
            });
        }
    }

    /**
     * 获取上次的SKU批次信息
     *
     * @param sku
     */
    private void getSkuLastPuInfo(String sku) {
        BaseAppActivity.requestManager.getSkuLastPuInfo(sku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuLastPuInfoResponse responses = (SkuLastPuInfoResponse) response;
                // A null response keeps the values from the previous SKU, since the fields are not
                // cleared first.
                if (null != responses) {
                    mChannel = responses.getChannel();//获取渠道
                    mProviderCode = responses.getProviderCode();//获取供应商
                    mPuOrderCode = responses.getPuOrderCode();//获取订单号
                }
                stopProgressDialog(null);    //关闭进度条
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuLastPuInfoResponse responses = (SkuLastPuInfoResponse) response;
                alertDialogError(responses.getError());          //抛出错误异常
                stopProgressDialog(null);    //关闭进度条
            }
        });
    }

    /**
     * 查询Epc
     *
     * @param epc
     */
    private void searchEpc(final String epc) {
        // Looks up what the server holds for a tag. An empty result, or a first row with no
        // barcode, means the tag is free: the raw tag is shown and showEpc moves on toward
        // writing. A first row with a barcode means the tag is already bound: its data is shown,
        // and showEpc logs the tag, clears the field and toggles RFID reading.
        startProgressDialog(getString(R.string.default_load_query));  //打开进度条dialog
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);    //关闭进度条
                SkuTagListResponse responses = (SkuTagListResponse) response;
                // When getData() is null nothing is shown; only the progress dialog has been
                // closed above.
                if (responses.getData() != null) {
                    if (responses.getData().size() == 0) {
                        showToast(getString(R.string.bind_default_epc_is_bind));
                        showEpc(getString(R.string.bind_default_epc_is_bind));        //显示提示
                        resetNull();
                    } else {
                        SkuTagListResponse.DataBean bean = responses.getData().get(0);
                        // Only the first row is checked, so a bound tag is recognised solely by
                        // that row carrying a non-empty barcode.
                        if (!BaseAppActivity.isStrNotEmpty(bean.getBarcode())) {
                            showToast(getString(R.string.bind_default_epc_is_bind));
                            showEpc(getString(R.string.bind_default_epc_is_bind));        //显示提示
                            resetNull();
                        } else {
                            showEpcTv(bean);    //展示信息
                            showToast(getString(R.string.bind_default_epc_is_bind_barcode));
                            showEpc(getString(R.string.bind_default_epc_is_bind_barcode));        //显示提示
                        }
                    }
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuTagListResponse responses = (SkuTagListResponse) response;
                alertDialogError(responses.getError());          //抛出错误异常
                BaseAppActivity.soundUtils.playErrorSound();      //报错误音
                stopProgressDialog(null);    //关闭进度条
            }
        });
    }

    /**
     * Shows the tag as typed, upper-cased and trimmed, and clears the SKU and new-EPC labels left
     * from an earlier result.
     */
    public void resetNull() {
        bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());
        bindingOneWriteSku.setText("");
        bindingOneWriteNewEpc.setText("");
    }

    /**
     * 通过等效条码生成唯一码
     *
     * @param epc
     */
    private void enableUniqueCode(final String epc) {
        // The argument is the barcode field text or a barcode scan result. One matching SKU is
        // used directly and several open a picker. None logs the no-library message, which also
        // clears whichever input field has focus.
        startProgressDialog(getString(R.string.default_load_query));  //打开进度条dialog
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse responses = (MutiBracodeFindBracodeResponse) response;
                if (responses != null

                        && responses.getData() != null

                        && responses.getData().size() > 0) {
                    // With one match, genrateFlowNum receives the scanned text itself; the picker
                    // path passes the chosen row's barcode instead.
                    if (responses.getData().size() > 1) {
                        selectData(responses.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean bean = responses.getData().get(0);
                        showSkuTv(bean);//设置条码信息
                        multiBarcode = bean.getMultiBarcodeId();//多条码id
                        skuId = bean.getId();//skuId
                        genrateFlowNum(epc);//根据skuId生成FlowNum
                        stopProgressDialog(null);    //关闭进度条
                    }
                } else {
                    showEpc(getString(R.string.bind_default_barcode_is_no_library));
                }
                stopProgressDialog(null);    //关闭进度条
            }

            @Override
            public <T> void onRequestError(T response) {
                MutiBracodeFindBracodeResponse responses = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(responses.getError());          //抛出错误异常
                stopProgressDialog(null);    //关闭进度条
            }
        });
    }

    /**
     * 显示对话框选择条码
     *
     * @param dataBeans
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> dataBeans) {
        // Lists every candidate SKU. Tapping a row takes its multi-barcode id and SKU id and
        // starts flow-number generation with that row's barcode. The dismiss button closes the
        // dialog without changing multiBarcode or skuId.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView lv = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        final Button dismiss = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        DialogListTextAdapter bAdapter = new DialogListTextAdapter(getActivity(), dataBeans);
        lv.setAdapter(bAdapter);
        final AlertDialog alert = builder.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean bean = dataBeans.get(position);
                showSkuTv(bean);
                multiBarcode = bean.getMultiBarcodeId();//多条码id
                skuId = bean.getId();//skuId
                genrateFlowNum(bean.getBarcode());//根据skuId生成FlowNum
                stopProgressDialog(null);    //关闭进度条
                alert.dismiss();
            }
        });
    }

    /**
     * 显示条码信息
     *
     * @param bean
     */
    private void showSkuTv(MutiBracodeFindBracodeResponse.DataBean bean) {
        // The SKU label is filled only while the tag field has focus; when the barcode field has
        // focus the label keeps its previous text.
        if (bindingOneWriteTag.hasFocus()) {
            if (bean.getBarcode() != null) {
                bindingOneWriteSku.setText(bean.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }
        }
        stopProgressDialog(null);            //关闭进度条dialog
    }

    /**
     * 显示Epc
     *
     * @param message
     */
    private void showEpc(String message) {
        // Dispatches on the exact message text, compared with string resources, so each message
        // acts as a state code, and a text matching no resource changes nothing. Both
        // already-bound messages log the tag, clear the focused field and return to tag mode. They
        // then call readOrClose, which flips scanFlag: it stops reading if reading was on and
        // starts it if it was off.
        if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind_barcode))) {
            setErrorText(message);
            setCurrentModel(0);//设置模式
            readOrClose();//关闭
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_not_bind))) {
            setErrorText(message);
            setCurrentModel(0);//设置模式
            readOrClose();//关闭
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind))) {
            // The tag is free: it is kept in currentEpc, and the next mode depends on the barcode.
            // No barcode goes to barcode mode, and a barcode with a resolved multiBarcode enables
            // writing in mode 2. A barcode typed but not resolved goes to barcode mode and asks to
            // resolve it first.
            currentEpc = bindingOneWriteTag.getText().toString().toUpperCase().trim();//获取标签
            if (bindingOneWriteBarcode.getText().toString().toUpperCase().trim().equals("")) {//判断条码编辑框是否为空
                setCurrentModel(1);//设置模式
            } else if (!multiBarcode.equals("")) {//多码是否存在
                setCurrentModel(2);//设置模式中
            } else {
                setCurrentModel(1);//设置模式
                // Confirming runs enableUniqueCode on the barcode field text. On success that
                // leads through genrateFlowNum to mode 2, while the tag field still holds the tag.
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
            // The barcode is resolved and writeEpc generated. Mode 2 follows when a tag is already
            // entered; otherwise tag mode 0 waits for one to be read.
            currentBarcode = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();//获取条码
            if (bindingOneWriteTag.getText().toString().toUpperCase().trim().equals("")) {//判断标签是否被编辑
                setCurrentModel(0);//设置模式
            } else {
                setCurrentModel(2);//设置模式
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_bind_success))) {
            // After a write, the log line is the new EPC followed by the message. The labels show
            // the old tag, the new EPC and the barcode, and the inputs and ids are cleared so the
            // next cycle starts again in barcode mode. currentBarcode, not the field about to be
            // cleared, fills the SKU label.
            sb.append(writeEpc + message + "\n");
            bindingOneWriteEpc.setText(bindingOneWriteTag.getText().toString().toUpperCase().trim());    //给标签信息
            bindingOneWriteNewEpc.setText(writeEpc);    //给新标签信息
            bindingOneWriteSku.setText(currentBarcode);    //给条码信息
            bindingOneWriteError.setText(sb.toString());
            bindingOneWriteTag.setText("");    //标签编辑框赋空
            bindingOneWriteBarcode.setText("");    //条码编辑框赋空
            bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
            multiBarcode = "";
            skuId = "";
            setCurrentModel(1);
        }
    }

    /**
     * 设置扫描错误文本
     *
     * @param message
     */
    private void setErrorText(String message) {
        // Appends the focused field's text and the message to the running log shown under the
        // inputs, then empties that field so the next scan starts clean. If neither field has
        // focus, code stays null and string concatenation writes the word null before the message.
        String code = null;
        if (bindingOneWriteBarcode.hasFocus()) {
            code = bindingOneWriteBarcode.getText().toString().toUpperCase().trim();
            bindingOneWriteBarcode.setText("");
        } else {
            if (bindingOneWriteTag.hasFocus()) {
                code = bindingOneWriteTag.getText().toString().toUpperCase().trim();//获取标签
                bindingOneWriteTag.setText("");
            }
        }
        sb.append(code + message + "\n");
        bindingOneWriteError.setText(sb.toString());
        bindingOneWriteList.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 开始或关闭扫描
     */
    private void readOrClose() {
        // Toggles RFID reading. With no logged-in user it opens the login screen and leaves
        // scanFlag unchanged.
        if (Config.getCurrentUser() != null) {//判断是否已经登陆
            scanFlag = !scanFlag;
            if (scanFlag) {
                // When reading starts, a new timer polls every 1000 ms from a first tick at 0 ms,
                // and the button turns into a red stop button.
                scanPresenter.startReadRfid(this);
                bindingOneWriteRfid.setText(getString(R.string.default_stop_btn));    //设置文字
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);    //设置背景
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread only posts work to the main thread, where the scan
                        // listener fills mData and the views live.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick judges what was read since the last clear. More than
                                // 15 EPCs counts as too many tags in range: a toast and a clear
                                // follow, and reading continues. Zero shows a no-EPC toast. For
                                // example, 3 EPCs give one nearest EPC, which goes into the tag
                                // field and is queried; readOrClose then stops reading because
                                // scanFlag is true.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                } else {  //获取扫描到的最近的EPC
                                    if (mData.size() == 0) {
                                        oneShowToast(getString(R.string.bind_default_read_no_epc));
                                    } else {
                                        runOnUiThread(new TimerTask() {
                                            @Override
                                            public void run() {
                                                String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                                mData.clear();
                                                // If searchNearestEpc returns null, mData has
                                                // already been cleared and reading keeps going.
                                                if (null != nearestEpc) {
                                                    bindingOneWriteTag.setText(nearestEpc);    //设置编辑框的epc
                                                    searchEpc(nearestEpc);                    //查询epc对应的信息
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
                // Stopping cancels the poll timer and any reused toast, stops the reader and
                // restores the read button.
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
     * 通过标签获取EPC
     *
     * @param epc
     */
    private void epcByTid(final String epc) {
        // Reads with data model 2 and checks that the nearest tag equals the expected EPC: a match
        // runs searchEpc on it, and a mismatch shows the not-written error. Either way readOrClose
        // is then called, which flips scanFlag, a flag this method does not set when it starts
        // reading. More than 15 reads clears mData and also calls readOrClose.
        startProgressDialog(getString(R.string.default_load_checking));
        scanPresenter.setReadDataModel(2);
        scanPresenter.startReadRfid(this);
        // mTimer is replaced with a new timer polling every 1000 ms, so later cancel calls act on
        // this one.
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
                        } else {  //获取扫描到的最近的EPC
                            if (mData.size() == 0) {
                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                            } else {
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                        if (null != nearestEpc) {
                                            if (epc.equals(nearestEpc)) {
                                                searchEpc(epc);                    //查询epc对应的信息
                                            } else {
                                                alertDialogError(getString(R.string.bind_label_write_not_write));
                                                stopProgressDialog(null);    //关闭进度条dialog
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
     * 设置当前模式
     *
     * @param value
     */
    public void setCurrentModel(int value) {
        // Switches the screen between three modes. Mode 0 focuses the tag field and enables only
        // the RFID button, and mode 1 focuses the barcode field and enables only the barcode scan
        // button. Mode 2 leaves focus alone and enables only the bind button. requestFocus also
        // fires the field's focus listener, which sets the matching presenter mode, and other
        // values do nothing.
        switch (value) {
            case 0:
                bindingOneWriteTag.requestFocus();//设置标签编辑框焦点
                bindingOneWriteRfid.setBackgroundResource(R.drawable.button_common);    //设置扫描按钮
                bindingOneWriteRfid.setEnabled(true);
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置条码按钮
                bindingOneWriteScanBarcode.setEnabled(false);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置绑定按钮
                bindingOneWriteBinding.setEnabled(false);
                break;
            case 1:
                bindingOneWriteBarcode.requestFocus();//设置条码编辑框焦点
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置扫描按钮
                bindingOneWriteRfid.setEnabled(false);
                // Reading is detected by the button showing the stop label. Switching to barcode
                // mode then stops the reader and timer and resets scanFlag, so the next RFID press
                // starts reading instead of stopping it.
                if (bindingOneWriteRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
                    scanFlag = false;
                    mTimer.cancel();
                    bindingOneWriteRfid.setText(getString(R.string.default_read_btn));//设置文字
                    scanPresenter.stopReadRfid();//关闭扫描
                }
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.button_common);    //设置条码按钮
                bindingOneWriteScanBarcode.setEnabled(true);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置绑定按钮
                bindingOneWriteBinding.setEnabled(false);
                break;
            case 2:
                bindingOneWriteRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置扫描按钮
                bindingOneWriteRfid.setEnabled(false);
                bindingOneWriteScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);    //设置条码按钮
                bindingOneWriteScanBarcode.setEnabled(false);
                bindingOneWriteBinding.setBackgroundResource(R.drawable.button_common);    //设置绑定按钮
                bindingOneWriteBinding.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定上传
     */
    private void binding() {
        // Groups the pending records by multi-barcode, compared with isStrCompare, into one upload
        // request per group. The first record of a group supplies its SKU id, provider code, order
        // code and channel; later records only add their EPC. For example, records A and C with id
        // m1 and B with m2 give two requests: m1 with A and C, then m2 with B.
        startProgressDialog(getString(R.string.default_load_uploading));
        List<LabelBandUploadRequest> labelBandUploadRequestList = new ArrayList<>();
        for (LabelBand labelBand : labelBands) {
            boolean isExist = false;
            for (LabelBandUploadRequest labelBandRequest : labelBandUploadRequestList) {
                if (BaseAppActivity.isStrCompare(labelBandRequest.getMultiBarcode(), labelBand.getMultiBarcode())) {
                    labelBandRequest.getEpcList().add(labelBand.getEpc());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                LabelBandUploadRequest rqBean = new LabelBandUploadRequest();
                rqBean.setMultiBarcode(labelBand.getMultiBarcode());
                rqBean.setSkuId(labelBand.getBarcodeId());
                rqBean.setProviderCode(labelBand.getProviderCode());
                rqBean.setPuOrderCode(labelBand.getPuOrderCode());
                rqBean.setChannel(labelBand.getChannel());
                rqBean.getEpcList().add(labelBand.getEpc());
                labelBandUploadRequestList.add(rqBean);
            }
        }
        // The upload chain starts only when isListNotEmpty returns true for the built list. Otherwise
        // a no-data error is shown after 300 ms, together with sound 2.
        if (BaseAppActivity.isListNotEmpty(labelBandUploadRequestList)) {
            uploadBinding(labelBandUploadRequestList, 0);
        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    BaseAppActivity.soundUtils.play(2);
                    stopProgressDialog(null);
                }
            }, 300);
        }
    }

    // 一体化上传
    private void uploadBinding(final List<LabelBandUploadRequest> labelBandUploadRequestList, final int index) {
        // Sends the groups one request at a time by calling itself with index + 1 from the success
        // callback, so the next group goes only after the server has answered the previous one.
        // Once index reaches the size, for example 2 for two groups, every group has been sent and
        // printLogSave runs.
        if (index < labelBandUploadRequestList.size()) {
            final LabelBandUploadRequest rqBean = labelBandUploadRequestList.get(index);
            // The group's ids are kept in locals, so the fields that hold the current screen
            // binding keep the barcode resolved on screen.
            final String multiBarcode = rqBean.getMultiBarcode();
            final String skuId = rqBean.getSkuId();
            final String providerCode = rqBean.getProviderCode();
            final String puOrderCode = rqBean.getPuOrderCode();
            final String channel = rqBean.getChannel();
            //重点  上传绑定的时候，调用
            SkuTagBindingRequest request = new SkuTagBindingRequest();
            List<SkuTagBindingRequest.EpcData> list = new ArrayList<>();
            List<SkuTagBindingRequest.DataBean> tagPrintLogs = new ArrayList<>();
            // Each EPC becomes one tag entry. The first pending record with that EPC adds a
            // print-log entry with its barcode, SKU id, the user's warehouse id and the fixed
            // print way.
            for (String epc : rqBean.getEpcList()) {
                SkuTagBindingRequest.EpcData epcData = new SkuTagBindingRequest.EpcData();
                epcData.setTagValue(epc);
                list.add(epcData);
                for (LabelBand labelBand : labelBands) {
                    if (BaseAppActivity.isStrCompare(labelBand.getEpc(), epc)) {
                        SkuTagBindingRequest.DataBean bean = new SkuTagBindingRequest.DataBean();
                        bean.setEpc(labelBand.getEpc());
                        bean.setBarcode(labelBand.getBarcode());
                        bean.setSkuId(labelBand.getBarcodeId());
                        bean.setPrintWarehouseId(Config.getCurrentUser().getWarehouseId());
                        bean.setPrintWay("PDA");
                        tagPrintLogs.add(bean);
                        break;
                    }
                }
            }
            request.setTagReqs(list);
            // Group-level fields come from the locals above. The warehouse id is read from
            // Config.getCurrentUser(), so a logged-in user is required while uploading.
            request.setBeforeBindingOperationsEnum("NONE");
            request.setMutilBarcodeId(multiBarcode);
            request.setWarehouseId(Config.getCurrentUser().getWarehouseId());
            request.setProviderCode(providerCode);
            request.setPuOrderCode(puOrderCode);
            request.setChannel(channel);
            request.setTagPrintLogs(tagPrintLogs);
            BaseAppActivity.requestManager.binding(request, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BaseResponse bResponse = (BaseResponse) response;
                    // When getSuccess() equals "code" or "false", the chain ends with an EPC list
                    // query on tags and does not go on to the next group. Any other value moves on
                    // to index + 1.
                    if (bResponse.getSuccess().equals("code") || bResponse.getSuccess().equals("false")) {
                        searchEpcList(tags);
                    } else {// 上传下一组
                        uploadBinding(labelBandUploadRequestList, index + 1);
                    }
                }

                @Override
                public <T> void onRequestError(T response) {
                    // A request error stops the chain before printLogSave, so every pending
                    // record, from any group, stays in labelBands and in storage for the next
                    // upload.
                    BaseResponse rb = (BaseResponse) response;
                    alertDialogError(rb.getError());          //抛出错误异常
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        } else {
            printLogSave(labelBands);
        }
    }

    // 上传完成后清除本地的绑定记录
    private void printLogSave(List<LabelBand> labelBands) {
        // The list passed in is the field itself, so clearing it also empties the pending list
        // used by the badge. The database delete for the warehouse then runs at once in one
        // transaction.
        labelBands.clear();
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

    //绑定
    private void bindingOne() {
        // Opens the writing dialog, then picks the write routine by ScanServiceControl.scanType.
        // Values 2 and 5 go to ybxWrite, which applies its own 4 s delay, and values 3 and 7 post
        // CwC5Write or cl78Write after 200 ms. Any other value starts no write.
        startProgressDialog(getString(R.string.bind_label_write_load_writing));//打开进度条
        switch (ScanServiceControl.scanType) {//根据不同的设备来做不同的处理
            case 2:
            case 5:
                ybxWrite();//ybx
                break;
            case 3:
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CwC5Write();//RXC5
                    }
                }, 200);
                break;
            case 7:
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cl78Write();//CL78
                    }
                }, 200);
                break;
            default:
                break;
        }

    }

    /**
     * Writes writeEpc onto the tag named by the tag field text as typed, not upper-cased, and
     * reports through the listener. writeNumber counts failures: while it stays below 3 the write
     * is retried at once. On reaching 3 an error shows, sound 2 plays, mData is cleared and the
     * count returns to 0, so a count starting at 0 allows three attempts.
     */
    private void cl78Write() {
        String nowEpcLabel = bindingOneWriteTag.getText().toString();//获取epc标签
        scanPresenter.write(writeEpc, nowEpcLabel, 0, new RfidListeners() {
            @Override
            public void onSuccess(Object data) {
                bandSuccess();
            }

            @Override
            public void onFailure(Exception result) {
                ++writeNumber;
                if (writeNumber < 3) {
                    cl78Write();
                } else {
                    mData.clear();
                    alertDialogError(getString(R.string.bind_label_write_failure));//提醒用户，请重新尝试
                    BaseAppActivity.soundUtils.play(2);                                //重复则报错
                    stopProgressDialog(null);
                    writeNumber = 0;
                }
            }

            @Override
            public void onFailure(String s) {
                // The string failure shows the reader's own message rather than the generic
                // write-failure text; the retry counting is the same.
                ++writeNumber;
                if (writeNumber < 3) {
                    cl78Write();
                } else {
                    mData.clear();
                    alertDialogError(s);//提醒用户，请重新尝试
                    BaseAppActivity.soundUtils.play(2);//重复则报错
                    stopProgressDialog(null);
                    writeNumber = 0;
                }
            }
        });
    }

    /**
     * The new binding is added to the in-memory list and saved at once in one transaction. It
     * therefore counts toward the badge and the 30-record limit at once.
     */
    private void bandSuccess() {
        final LabelBand labelBand = new LabelBand();
        labelBand.setEpc(writeEpc);
        // The barcode is read from the field here, before showEpc's success branch below clears
        // that field along with multiBarcode and skuId, so this record has to be built first.
        labelBand.setBarcode(bindingOneWriteBarcode.getText().toString().toUpperCase().trim());
        labelBand.setMultiBarcode(multiBarcode);
        labelBand.setBarcodeId(skuId);
        labelBand.setProviderCode(mProviderCode);
        labelBand.setPuOrderCode(mPuOrderCode);
        labelBand.setChannel(mChannel);
        labelBand.setShopCode(Config.getWareHouseName());
        labelBands.add(labelBand);
        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.outBoundBusiness.saveLabelBand(labelBand);
            }
        });
        showToast(getString(R.string.bind_default_bind_success));//绑定成功
        // Once the record exists, the success branch of showEpc logs it, clears the inputs and
        // returns to barcode mode.
        showEpc(getString(R.string.bind_default_bind_success));//显示成功信息到界面
        BaseAppActivity.soundUtils.play(1);//播放成功音效
        stopProgressDialog(null);
        mData.clear();
        // Refreshes the badge so the new count, one higher, shows at once.
        showBadgeView();
    }

    //支持rxc5写码
    private void CwC5Write() {
        // Same write and retry counting as cl78Write, reached through the same 200 ms post in
        // bindingOne.
        String nowEpcLabel = bindingOneWriteTag.getText().toString();//获取epc标签
        scanPresenter.write(writeEpc, nowEpcLabel, 0,new RfidListeners() {
            @Override
            public void onSuccess(Object data) {
                bandSuccess();
            }

            @Override
            public void onFailure(Exception result) {
                ++writeNumber;
                if (writeNumber < 3) {
                    CwC5Write();
                } else {
                    mData.clear();
                    alertDialogError(getString(R.string.bind_label_write_failure));//提醒用户，请重新尝试
                    BaseAppActivity.soundUtils.play(2);                                //重复则报错
                    stopProgressDialog(null);
                    writeNumber = 0;
                }
            }

            @Override
            public void onFailure(String s) {
                ++writeNumber;
                if (writeNumber < 3) {
                    CwC5Write();
                } else {
                    mData.clear();
                    alertDialogError(s);//提醒用户，请重新尝试
                    BaseAppActivity.soundUtils.play(2);//重复则报错
                    stopProgressDialog(null);
                    writeNumber = 0;
                }
            }
        });
    }

    //支持ybx5码
    private void ybxWrite() {
        // Runs on the main thread 4 s after being called, and each retry waits another 4 s. Three
        // failed attempts therefore end about 12 s after the first call.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String nowEpcLabel = bindingOneWriteTag.getText().toString();//获取epc标签
                int result = 0;
                // Two preparatory writes of a fixed value come first, and the second runs only
                // when the first returns 0; their results are only logged. Only the third write,
                // of writeEpc with argument 0, decides the outcome, and a result of 0 leads to
                // bandSuccess.
                result = scanPresenter.write("D201805F", nowEpcLabel, 3);
                Log.d("myDemo", "run:1 " + result);
                if (result == 0) {
                    result = scanPresenter.write("D201805F", nowEpcLabel, 1);
                }
                Log.d("myDemo", "run:2 " + result);
                result = scanPresenter.write(writeEpc, bindingOneWriteTag.getText().toString().toUpperCase().trim(), 0);
                Log.d("myDemo", "run:3 " + result);
                if (result == 0) {
                    bandSuccess();
                } else {
                    // Unlike the listener-based writers, a final failure here leaves mData as it
                    // is.
                    ++writeNumber;
                    if (writeNumber < 3) {
                        ybxWrite();
                    } else {
                        alertDialogError(getString(R.string.bind_label_write_failure));//提醒用户，请重新尝试
                        BaseAppActivity.soundUtils.play(2);//重复则报错
                        stopProgressDialog(null);
                        writeNumber = 0;
                    }
                }
            }
        }, 4*1000);
    }

    /**
     * 获取SKU
     *
     * @param tags
     */
    public void searchEpcList(final List<String> tags) {
        // Queries several tags at once and shows only the first row returned; an empty or null
        // data list shows nothing.
        startProgressDialog(getString(R.string.default_in_the_search));  //打开进度条dialog
        BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse responses = (SkuTagListResponse) response;
                if (responses.getData() != null && responses.getData().size() > 0) {
                    SkuTagListResponse.DataBean bean = responses.getData().get(0);
                    showEpcTv(bean);    //展示信息
                }
                stopProgressDialog(null);    //关闭进度条dialog
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuTagListResponse responses = (SkuTagListResponse) response;
                alertDialogError(responses.getError());          //抛出错误异常
                BaseAppActivity.soundUtils.playErrorSound();      //报错误音
                stopProgressDialog(null);    //关闭进度条dialog
            }
        });
    }

    @OnClick({R.id.binding_one_write_rfid, R.id.binding_one_write_scan_barcode, R.id.binding_one_write_binding,
            R.id.binding_one_write_back, R.id.binding_one_write_upload})
    public void onClick(View view) {
        // Taps that come too soon after the previous one are ignored before any action runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.binding_one_write_rfid://开始读或关闭
                readOrClose();
                break;
            case R.id.binding_one_write_scan_barcode://扫条码
                scanPresenter.startScanBarcode();
                break;
            case R.id.binding_one_write_binding:
                // With 30 or more pending records no new tag is written. The user is asked to
                // upload instead, and confirming uploads without writing.
                if (labelBands.size() >= 30) {//判断待上传记录是否已达30条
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
                } else {//不是的化直接绑定
                    // Guards against writing a tag twice. If EpcToUnique.uniqueToSku finds no SKU
                    // in the tag text, the write starts; otherwise the second-to-last character
                    // decides. A 1 or 2 there refuses the write and anything else writes, so a tag
                    // ending in 15 is refused and one ending in 37 is written.
                    String nowEpc = bindingOneWriteTag.getText().toString();
                    String sku = EpcToUnique.uniqueToSku(nowEpc);
                    if (sku == null || sku.equals("")) {//防止重复写码
                        bindingOne();
                    } else {
                        String tag = nowEpc.substring(nowEpc.length() - 2, nowEpc.length() - 1);
                        if (!tag.equals("1") && !tag.equals("2")) {
                            bindingOne();
                        } else {
                            showToast("该标签已经写码，请重新更换标签");
                        }
                    }
                }
                break;
            case R.id.binding_one_write_upload://上传
                binding();
                break;
            case R.id.binding_one_write_back://返回
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides which key counts as the scan key. That key is routed by
        // focus, as in the presenter's key listener, and consumed.
        if (Config.setKeyCodeDown(event)) {
            if (bindingOneWriteBarcode.hasFocus()) {
                scanPresenter.startScanBarcode();
            }
            if (bindingOneWriteTag.hasFocus()) {
                readOrClose();//获取最近的epc
            }
            return true;
        }
        //挂断键上传
        if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {
            if (!bindingOneWriteBarcode.hasFocus() && !bindingOneWriteTag.hasFocus()) {
                binding();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
            if (!scanFlag) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置界面回退
     */
    private void onBack() {
        // Leaving is refused while reading. Pending records lead to an upload prompt, and
        // cancelling it stays on the screen. With nothing pending, the activity goes back and the
        // presenter is released: mode 0, reader stopped, listener removed, read data model 0, then
        // timer and toast cancelled.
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
    }

    /**
     * 展示记录信息
     *
     * @param bean
     */
    private void showEpcTv(SkuTagListResponse.DataBean bean) {
        // As in showSkuTv, the labels change only while the tag field has focus; the progress
        // dialog is closed either way.
        if (bindingOneWriteTag.hasFocus()) {
            if (bean.getEpc() != null) {
                bindingOneWriteEpc.setText(bean.getEpc());
            } else {
                bindingOneWriteEpc.setText("");
            }
            if (bean.getBarcode() != null) {
                bindingOneWriteSku.setText(bean.getBarcode());
            } else {
                bindingOneWriteSku.setText("");
            }
        }
        stopProgressDialog(null);            //关闭进度条dialog
    }

    /**
     * 复用同一个吐司显示提示
     *
     * @param content
     */
    public void oneShowToast(final String content) {
        // One Toast is reused: the first call creates it, and later calls only change its text and
        // show it again. The once-per-second timer messages therefore replace each other instead
        // of piling up, and readOrClose and onBack cancel it. Empty or null text shows nothing,
        // and any exception is printed rather than thrown.
        try {
            if (!TextUtils.isEmpty(content)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(content);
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
