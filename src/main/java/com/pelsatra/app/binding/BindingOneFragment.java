/*
 * Binds one RFID tag code to one product barcode. The tag code comes from typing or from a timed
 * RFID read, and the barcode comes from typing or the barcode scanner; the server checks each one
 * before the bind request goes out. The focused field sets the mode: the tag field gives
 * ScanPresenter mode 1 and screen model 0, and the barcode field gives mode 2 and model 1. Scanner
 * results and trigger keys are routed by which field has focus. Each server reply becomes one of a
 * few message strings passed to showEpc, which compares the string to pick the next model, start
 * the bind or log an error. The log in sb, multiBarcode, currentEpc and currentBarcode are shared
 * across these callbacks, so a bind uses whatever multiBarcode the last barcode check left.
 */
package com.pelsatra.app.binding;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.display.display_no_order.DisplayNoOrderDetailsFrg;
import com.pelsatra.app.display.display_order.DisplayOrderDetailFrg;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//单条绑定
@SuppressLint("ValidFragment")
public class BindingOneFragment extends BaseFragment {

    /**
     * Tag code input; focus here selects RFID mode, and binding(), resetNull and showEpc read its
     * text upper-cased and trimmed.
     */
    @BindView(R.id.binding_one_tag)
    EditText bindingOneTag;

    /**
     * Shows the whole log kept in sb, one line per error or successful bind, not only the latest
     * message.
     */
    @BindView(R.id.binding_one_error)
    TextView bindingOneError;

    /**
     * Barcode input; focus here selects barcode mode, and a code scanned while it has focus is
     * written into it and checked at once.
     */
    @BindView(R.id.binding_one_barcode)
    EditText bindingOneBarcode;

    @BindView(R.id.binding_one_title)
    TextView bindingOneTitle;

    @BindView(R.id.binding_one_rfid)
    Button bindingOneRfid;

    @BindView(R.id.binding_one_scan_barcode)
    Button bindingOneScanBarcode;

    @BindView(R.id.binding_one_binding)
    Button bindingOneBinding;

    /**
     * This and the next three views show tag details from a server lookup (showEpcTv) or the
     * result of the last bind (showEpc).
     */
    @BindView(R.id.binding_one_epc)
    TextView bindingOneEpc;

    @BindView(R.id.binding_one_sku)
    TextView bindingOneSku;

    @BindView(R.id.binding_one_product_name)
    TextView bindingOneProductName;

    @BindView(R.id.binding_one_product_code)
    TextView bindingOneProductCode;

    /**
     * Hidden at start and whenever a read starts; shown only after a successful bind.
     */
    @BindView(R.id.tv_addition_succeed)
    LinearLayout tvAdditionSucceed;

    /**
     * Wraps the log view and is scrolled to the bottom after each appended line.
     */
    @BindView(R.id.binding_one_list)
    ScrollView bindingOneList;

    /**
     * Codes the scanner listener collects while the tag field has focus; every read is added,
     * duplicates included, and the one-second timer task picks from them and then clears the list.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Multi-barcode id from the last barcode check, either the single match or the item picked in
     * selectData; it is sent with every bind request and starts empty.
     */
    private String multiBarcode = "";

    /**
     * Tag and barcode as they were when each check passed; the success branch of showEpc shows
     * them after both inputs have been cleared.
     */
    private String currentEpc = null;
    private String currentBarcode = null;

    /**
     * Log text appended by setErrorText and by the success branch; nothing in this class clears
     * it.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Replaced by a new Timer each time a read starts, because a cancelled java.util.Timer cannot
     * schedule again; initView also creates one so the cancel calls in setCurrentModel and onBack
     * have an object before any read.
     */
    private Timer mTimer;

    private ScanPresenter scanPresenter;
    private String epc = "";//这是传进来的EPC
    /**
     * One reused toast, so oneShowToast replaces its text instead of queueing new toasts, and
     * stopping a read or leaving can cancel it.
     */
    public Toast mToast;

    /**
     * True while an RFID read runs; readOrClose flips it, setCurrentModel(1) clears it when it
     * stops a read, and onBack refuses to leave while it is set.
     */
    private boolean scanFlag = false;

    /**
     * Screen that opened this one, if any; onBack hands the scanner back to
     * mDisplayNoOrderDetailsFrg when that field is set.
     */
    private DisplayNoOrderDetailsFrg mDisplayNoOrderDetailsFrg;
    private DisplayOrderDetailFrg mDisplayOrderDetailFrg;

    /**
     * Leaves both parent references null, so onBack resets the scanner itself.
     */
    public BindingOneFragment() {

    }

    /**
     * Used when opened from a DisplayNoOrderDetailsFrg; onBack later calls that screen's
     * initScanPresenter.
     */
    public BindingOneFragment(DisplayNoOrderDetailsFrg mDisplayNoOrderDetailsFrg, String epc) {
        this.mDisplayNoOrderDetailsFrg = mDisplayNoOrderDetailsFrg;
        this.epc = epc;
    }

    /**
     * Stores the order-detail parent, but onBack checks only mDisplayNoOrderDetailsFrg, so this
     * path takes the scanner-reset branch.
     */
    public BindingOneFragment(DisplayOrderDetailFrg mDisplayOrderDetailFrg, String epc) {
        this.mDisplayOrderDetailFrg = mDisplayOrderDetailFrg;
        this.epc = epc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_one_layout, container, false);
        ButterKnife.bind(this, view);

        // initView runs before initScanPresenter; its setCurrentModel(0) focuses the tag field
        // while scanPresenter is still unset, which is why the tag focus listener checks for null.
        initView();
        initScanPresenter();
        return view;
    }

    public void initView() {
        //初始化RFID软键盘回车
        bindingOneTag.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A key event with ACTION_UP is consumed so that a hardware Enter, whose down event also
        // reaches this listener, starts one lookup instead of two.
        bindingOneTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // The soft keyboard's search action and Enter (IME_NULL) both start the lookup; an
                // empty field shows a dialog instead of calling the server.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (bindingOneTag.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(bindingOneTag.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        //初始化RFID焦点变化监听器
        bindingOneTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // May run during initView, before initScanPresenter has created the presenter.
                    if (scanPresenter != null) {
                        scanPresenter.setMode(1);
                    }
                    setCurrentModel(0);
                }
            }
        });


        bindingOneBarcode.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bindingOneBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Same handling as the tag field, except a non-empty barcode goes to
                // enableUniqueCode.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (bindingOneBarcode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        enableUniqueCode(bindingOneBarcode.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        bindingOneBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // No null check here: scanPresenter must exist before this field can get
                    // focus.
                    scanPresenter.setMode(2);
                    setCurrentModel(1);
                }
            }
        });


        //默认焦点在标签输入框
        mTimer = new Timer();
        tvAdditionSucceed.setVisibility(View.INVISIBLE);
        // Starts in RFID mode with focus on the tag field.
        setCurrentModel(0);

    }

    private void initScanPresenter() {
        // setReadDataModel(3), setMode(1) and Setting.bindingPower configure the reader as
        // ScanPresenter defines them; onBack undoes the mode and read model by setting both back
        // to 0.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        // A code read while the tag field has focus only goes into mData for the timer task to
        // choose from; a code read while the barcode field has focus fills that field and is
        // checked straight away.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                //播放声音
                BaseAppActivity.soundUtils.play(1);
                if (bindingOneTag.hasFocus()) {
                    mData.add(code);
                }
                if (bindingOneBarcode.hasFocus()) {
                    bindingOneBarcode.setText(code);
                    enableUniqueCode(code);
                }
            }
        }, new OnScanKeyDownListeren() {
            // Same trigger routing as the scan-key branch of onKeyDown.
            @Override
            public void onKeyDown(int keycode) {
                if (bindingOneBarcode.hasFocus()) {
                    scanPresenter.startScanBarcode();
                }
                if (bindingOneTag.hasFocus()) {
                    readOrClose();
                }
            }
        });
    }

    /**
     * Model 0 enables only the read button, model 1 only the scan button, model 2 only the bind
     * button; 0 and 1 also move focus, which fires the focus listeners that set the scanner mode.
     * Other values change nothing.
     */
    public void setCurrentModel(int model) {
        switch (model) {
            case 0://RFID模式
                bindingOneTag.requestFocus();
                bindingOneRfid.setBackgroundResource(R.drawable.button_common);
                bindingOneRfid.setEnabled(true);

                bindingOneScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneScanBarcode.setEnabled(false);

                bindingOneBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneBinding.setEnabled(false);
                break;
            case 1://条形码模式
                bindingOneBarcode.requestFocus();
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneRfid.setEnabled(false);
                // Switching to barcode mode while reading stops the reader, resets scanFlag and
                // cancels the read timer.
                if (bindingOneRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
                    bindingOneRfid.setText(getString(R.string.default_read_btn));
                    scanPresenter.stopReadRfid();
                    scanFlag = false;
                    // The timer is cancelled but not replaced; readOrClose creates a new one when
                    // the next read starts.
                    mTimer.cancel();
                    if (mToast != null) {
                        mToast.cancel();
                    }
                }

                bindingOneScanBarcode.setBackgroundResource(R.drawable.button_common);
                bindingOneScanBarcode.setEnabled(true);

                bindingOneBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneBinding.setEnabled(false);
                break;
            case 2://绑定模式
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneRfid.setEnabled(false);

                bindingOneScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneScanBarcode.setEnabled(false);

                bindingOneBinding.setBackgroundResource(R.drawable.button_common);
                bindingOneBinding.setEnabled(true);
                break;
        }
    }

    //RFID读取或者关闭
    private void readOrClose() {
        // Without a logged-in user the flag is not toggled and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            // The same call starts or stops a read depending on the flag, so any caller (showEpc,
            // the timer task, the trigger key) that calls it while stopped starts a fresh read.
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                bindingOneRfid.setText(getString(R.string.default_stop_btn));
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                tvAdditionSucceed.setVisibility(View.INVISIBLE);
                mTimer = new Timer();
                // Delay 0 and period 1000 ms: the first check runs at once, then once a second
                // until the read stops.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The check is posted to AndroidUtils.MainHandler rather than run on the
                        // Timer thread, which must not touch views.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // More than 15 codes means too many tags in range: 16 buffered
                                // codes, for example, are dropped, a toast shows and the read
                                // stops. With 0 codes it only warns and keeps reading, and with 1
                                // to 15 it picks the nearest tag.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // When searchNearestEpc returns null, the buffer is
                                            // still cleared and reading goes on into the next
                                            // second.
                                            String findEpc = scanPresenter.searchNearestEpc(mData);
                                            if (findEpc != null) {
                                                bindingOneTag.setText(findEpc);
                                                searchEpc(findEpc);
                                                // The lookup is asynchronous, so reading stops
                                                // before its reply arrives; a reply that reaches a
                                                // showEpc branch calling readOrClose starts reading
                                                // again.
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
                // Stopping cancels the periodic check and any warning toast before stopping the
                // reader and restoring the read button.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                bindingOneRfid.setText(getString(R.string.default_read_btn));
                bindingOneRfid.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Sends the tag field's text as a one-element list together with the stored multiBarcode; the
     * barcode field text itself is not sent.
     */
    private void binding() {
        List<String> list = new ArrayList<>();
        list.add(bindingOneTag.getText().toString().toUpperCase().trim());
        bindingOne(list);
    }

//====================================================================================

    //服务器请求
    //根据 EPC编码 查询SKU标签对象
    private void searchEpc(String epc) {
        // The dialog opened here is closed in both callbacks below.
        startProgressDialog(getString(R.string.default_load_loading));
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) result;
                //当前列表是否为空和当前获得的数据是否为空
                if (skuTagListResponse.getData() != null) {
                    // An empty list means the server has no record of this tag. If the LoginHelper
                    // handset setting says tags need not exist in the system, the tag counts as
                    // free and the details show just the typed code. Otherwise the tag is refused.
                    if (skuTagListResponse.getData().size() == 0) {
                        //当前标签没有被绑定
                        if (!LoginHelper.getHandsetBindingNeedTagInSystem(getActivity())) {
                            showToast(getString(R.string.bind_default_epc_is_bind));
                            showEpc(getString(R.string.bind_default_epc_is_bind));
                            resetNull();
                        } else {
                            //如果该标签在系统中不存在，则阻止绑定
                            showToast(getString(R.string.bind_default_epc_is_no_library));
                            showEpc(getString(R.string.bind_default_epc_is_no_library));
                        }
                    } else {
                        // Only the first record is used; a non-null barcode on it means the tag is
                        // already bound, and showEpc logs that and returns to RFID mode.
                        SkuTagListResponse.DataBean bean = skuTagListResponse.getData().get(0);
                        showEpcTv(bean);
                        //当前标签已被绑定
                        if (bean.getBarcode() != null) {
                            showToast(getString(R.string.bind_default_epc_is_bind_barcode));
                            showEpc(getString(R.string.bind_default_epc_is_bind_barcode));
                        } else {
                            // A known tag with no barcode counts as free and moves on to the
                            // barcode step or straight to the bind.
                            showToast(getString(R.string.bind_default_epc_is_bind));
                            showEpc(getString(R.string.bind_default_epc_is_bind));
                        }
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                SkuTagListResponse response = (SkuTagListResponse) error;
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    //sku绑定是否是唯一
    private void enableUniqueCode(String barcode) {
        // One match sets multiBarcode directly, several open selectData so the user picks one, and
        // none logs bind_default_is_no_library.
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mutiBracodeFindBracodeResponse.getData(), mutiBracodeFindBracodeResponse)) {
                    // For example, two matching records open the choice dialog; multiBarcode stays
                    // as it was until an item is picked.
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData());
                    } else {
                        multiBarcode = mutiBracodeFindBracodeResponse.getData().get(0).getMultiBarcodeId();
                        showToast(getString(R.string.bind_default_barcode_bind));
                        showEpc(getString(R.string.bind_default_barcode_bind));
                        stopProgressDialog(null);
                    }
                } else {
                    // No match only logs the error; the mode is not changed, so the barcode step
                    // stays active for another try.
                    showEpc(getString(R.string.bind_default_is_no_library));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Lists the matches in a dialog. Picking an item stores its multi-barcode id and goes on like
     * a single match, and the dismiss button closes the dialog leaving multiBarcode unchanged.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        //设置界面
        builder.setView(v);
        //获取控件
        ListView list = (ListView) v.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) v.findViewById(R.id.find_law_dialog_title);
        Button dimss = (Button) v.findViewById(R.id.find_law_dialog_dimss);
        //填充适配器
        list.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // builder.show() returns the dialog so the button and item listeners below can dismiss it.
        final AlertDialog show = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {//设置取消按钮
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                multiBarcode = dataBean.getMultiBarcodeId();
                showToast(getString(R.string.bind_default_barcode_bind));
                showEpc(getString(R.string.bind_default_barcode_bind));
                stopProgressDialog(null);
                show.dismiss();
            }
        });

    }

    //绑定
    private void bindingOne(final List<String> tags) {
        startProgressDialog(getString(R.string.bind_one_to_one_bind_of));
        BaseAppActivity.requestManager.binding(tags, multiBarcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // Only the values "code" and "false" refresh the tag details; any other success
                // value is reported as a successful bind.
                if (response.getSuccess().equals("code") || response.getSuccess().equals("false")) {
                    //重新查询EPC，刷新列表内容
                    searchEpcList(tags);
                } else {
                    // Success goes through showEpc, which clears both inputs, adds a log line and
                    // returns to RFID mode.
                    showToast(getString(R.string.bind_default_bind_success));
                    showEpc(getString(R.string.bind_default_bind_success));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // Errors open an alert with the server message and play the error sound; mode and
                // fields stay as they were.
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    //根据 EPC编码 查询SKU标签对象
    public void searchEpcList(List<String> list) {
        // Only the first returned record is shown, through showEpcTv.
        startProgressDialog(getString(R.string.default_in_the_search));
        BaseAppActivity.requestManager.queryEpcList(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) result;

                //当前列表是否为空和当前获得的数据是否为空
                if (skuTagListResponse.getData() != null && skuTagListResponse.getData().size() > 0) {
                    SkuTagListResponse.DataBean bean = skuTagListResponse.getData().get(0);
                    //正确的列表内容显示
                    showEpcTv(bean);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                SkuTagListResponse response = (SkuTagListResponse) error;
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Fields update only while the tag field has focus, so a reply that arrives after focus moved
     * elsewhere is not displayed; null values become empty text. The progress dialog is closed
     * either way.
     */
    private void showEpcTv(SkuTagListResponse.DataBean dataBean) {
        if (bindingOneTag.hasFocus()) {
            if (dataBean.getEpc() != null) {
                bindingOneEpc.setText(dataBean.getEpc());
            } else {
                bindingOneEpc.setText("");
            }
            if (dataBean.getBarcode() != null) {
                bindingOneSku.setText(dataBean.getBarcode());
            } else {
                bindingOneSku.setText("");
            }
            if (dataBean.getProductCode() != null) {
                bindingOneProductCode.setText(dataBean.getProductCode());
            } else {
                bindingOneProductCode.setText("");
            }
            if (dataBean.getProductName() != null) {
                bindingOneProductName.setText(dataBean.getProductName());
            } else {
                bindingOneProductName.setText("");
            }
        }
        stopProgressDialog(null);
    }

    /**
     * Like showEpcTv but fills only the SKU view, again only while the tag field has focus.
     */
    private void showSkuTv(SkuListResponse.DataBean dataBean) {
        if (bindingOneTag.hasFocus()) {

            if (dataBean.getBarcode() != null) {
                bindingOneSku.setText(dataBean.getBarcode());
            } else {
                bindingOneSku.setText("");
            }

        }
        stopProgressDialog(null);
    }

    /**
     * Shows the typed tag code as the EPC and blanks the other three fields, for a tag the server
     * holds no record of.
     */
    public void resetNull() {
        bindingOneEpc.setText(bindingOneTag.getText().toString().toUpperCase().trim());
        bindingOneSku.setText("");
        bindingOneProductName.setText("");
        bindingOneProductCode.setText("");
    }

    //逻辑处理中心===============================================================
    private void showEpc(String message) {

        //当前关联模型，当前绑定模型
        if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind_barcode))) {
            // Tag already bound to a barcode: log it with the tag code, go back to RFID mode and
            // call readOrClose, which starts a new read if reading had stopped.
            setErrorText(message);
            setCurrentModel(0);
            readOrClose();
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_bind))) {
            // Free tag: its code is kept in currentEpc. If the tag is entered first, the barcode
            // is still empty and model 1 follows; if a barcode was already accepted, model 2 is
            // set and the bind request goes out at once.
            currentEpc = bindingOneTag.getText().toString().toUpperCase().trim();
            if (bindingOneBarcode.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(1);
            } else {
                setCurrentModel(2);
                binding();
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_is_no_library))) {
            // Unknown barcode: only logged, with no mode change.
            setErrorText(message);
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_barcode_bind))) {
            // Barcode accepted, mirroring the free-tag branch: with the tag field still empty,
            // model 0 follows to get a tag, otherwise the bind starts right away.
            currentBarcode = bindingOneBarcode.getText().toString().toUpperCase().trim();
            if (bindingOneTag.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(0);
            } else {
                setCurrentModel(2);
                binding();
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_bind_success))) {
            //成功后清空输入框并显示结果
            bindingOneBarcode.setText("");
            bindingOneTag.setText("");
            // The log line is the tag code followed by the message; for tag code ABC it is ABC,
            // then the success text, then a newline.
            sb.append(currentEpc + message + "\n");
            // Shows the snapshots because both inputs were just cleared.
            bindingOneEpc.setText(currentEpc);
            bindingOneSku.setText(currentBarcode);
            bindingOneError.setText(sb.toString());
            bindingOneList.fullScroll(ScrollView.FOCUS_DOWN);
            tvAdditionSucceed.setVisibility(View.VISIBLE);
            setCurrentModel(0);
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_default_epc_is_no_library))) {
            //当前模式错误
            setErrorText(message);
            // Tag unknown to the system while tags must exist: log, return to RFID mode and toggle
            // the reader as in the bound-tag branch.
            setCurrentModel(0);
            readOrClose();
        }

    }

    private void setErrorText(String message) {
        // Takes the code from the focused field, clears that field and appends code plus message
        // as one log line; the tag field is checked second, so it wins if both report focus.
        String showCode = null;

        if (bindingOneBarcode.hasFocus()) {
            showCode = bindingOneBarcode.getText().toString().toUpperCase().trim();
            bindingOneBarcode.setText("");
        }
        if (bindingOneTag.hasFocus()) {
            showCode = bindingOneTag.getText().toString().toUpperCase().trim();
            bindingOneTag.setText("");
        }

        sb.append(showCode + message + "\n");
        bindingOneError.setText(sb.toString());
        // Keeps the newest log line in view.
        bindingOneList.fullScroll(ScrollView.FOCUS_DOWN);
    }

    //End===============================================================


    //点击事件===============================================================
    @OnClick({R.id.binding_one_rfid, R.id.binding_one_scan_barcode, R.id.binding_one_binding, R.id.binding_one_back})
    public void onClick(View view) {
        // A click that SecondClickUtils.isFastClick reports as too quick is ignored, so one tap
        // does not start two reads or two binds.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.binding_one_rfid:
                readOrClose();
                break;
            case R.id.binding_one_scan_barcode:
                // Only usable in model 1, where this button is enabled.
                scanPresenter.startScanBarcode();
                break;
            case R.id.binding_one_binding:
                // Only usable in model 2; sends the current tag with the stored multiBarcode.
                binding();
                break;
            case R.id.binding_one_back:
                onBack();
                break;
        }
    }

    private void onBack() {
        // The user must stop a running read before leaving.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // With a no-order parent the scanner is handed back by re-running its
            // initScanPresenter; otherwise this screen's reader is reset to mode 0 and read model
            // 0 and its listener removed.
            if (mDisplayNoOrderDetailsFrg != null) {
                //非调用父类的按键
                mDisplayNoOrderDetailsFrg.initScanPresenter();
            } else {
                scanPresenter.setMode(0);
                scanPresenter.stopReadRfid();
                scanPresenter.removeListener();
                scanPresenter.setReadDataModel(0);
            }
            getActivity().onBackPressed();
            // The timer and warning toast are cancelled so no check or message appears after this
            // screen is left.
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }

    //设备按键监听===============================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Config.setKeyCodeDown decides whether this is the scan trigger; the trigger reads a
        // barcode or toggles the RFID read depending on focus, matching the key listener in
        // initScanPresenter.
        if (Config.setKeyCodeDown(event)) {
            if (bindingOneBarcode.hasFocus()) {
                scanPresenter.startScanBarcode();
            }
            if (bindingOneTag.hasFocus()) {
                readOrClose();
            }
            return true;
        }

        // The end-call key, without repeat, binds only when neither input has focus; with either
        // focused it is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {
            if (bindingOneBarcode.hasFocus()) {

            } else if (bindingOneTag.hasFocus()) {

            } else {
                binding();
            }
            return true;
        }

        // Enter with repeat count 0 is consumed here so it goes no further.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back takes the same path as the on-screen back button, including the refusal while
            // reading.
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the timer task, so a warning that repeats each second replaces the previous text
     * rather than queueing; empty or null text shows nothing, and any exception is printed and
     * dropped.
     */
    public void oneShowToast(String text) {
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
