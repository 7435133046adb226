/*
 * Binds one RFID tag (EPC) to a product barcode through a chain of server requests, using one
 * on-screen form with a tag field and a barcode field. A tag typed, scanned or picked from a timed
 * RFID read is checked by searchEpc, and a barcode is resolved by enableUniqueCode, searchSku and
 * createMultiBarcodeId. Each step reports a fixed prompt string to showEpc, which acts as the
 * state machine: it records currentEpc, currentBarcode and unBandFlag, and switches between tag
 * mode, barcode mode and bind mode. Once both sides are known, binding optionally unbinds the tag
 * and then calls bindingOne with the stored multiBarcode. Results and errors are appended to a
 * growing log shown in a scroll view.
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
 * rfid绑定仓库点Fragment
 */
public class BindingWarehouseFragment extends BaseFragment {
    //控件属性声明
    @BindView(R.id.binding_one_epc)
    TextView bindingOneEpc;
    @BindView(R.id.binding_one_sku)
    TextView bindingOneSku;
    @BindView(R.id.binding_one_barcode)
    EditText bindingOneBarcode;
    @BindView(R.id.binding_one_product_code)
    TextView bindingOneProductCode;
    @BindView(R.id.binding_one_product_name)
    TextView bindingOneProductName;
    @BindView(R.id.binding_one_tag)
    EditText bindingOneTag;
    @BindView(R.id.binding_one_title)
    TextView bindingOneTitle;
    @BindView(R.id.binding_one_error)
    TextView bindingOneError;
    @BindView(R.id.binding_one_list)
    ScrollView bindingOneList;
    @BindView(R.id.binding_one_scan_barcode)
    Button bindingOneScanBarcode;
    @BindView(R.id.binding_one_rfid)
    Button bindingOneRfid;
    @BindView(R.id.binding_one_binding)
    Button bindingOneBinding;
    @BindView(R.id.tv_addition_succeed)
    LinearLayout tvAdditionSucceed;

    //组装参数声明
    private List<String> mData = new ArrayList<>();
    /**
     * Holds the id returned by createMultiBarcodeId; bindingOne sends it with the tag list, so a
     * barcode must be resolved before a bind request means anything.
     */
    private String multiBarcode = "";//条码组
    /**
     * Snapshot of the tag input taken in showEpc when the tag is accepted; the success branch
     * writes it to the log after the inputs have been cleared.
     */
    private String currentEpc = null;
    /**
     * Snapshot of the barcode input taken when the barcode group is created, shown again after a
     * successful bind.
     */
    private String currentBarcode = null;
    /**
     * Running log text for bindingOneError; lines are only appended, never removed, for the
     * fragment's lifetime.
     */
    private StringBuffer sb = new StringBuffer();

    //扫码类TIMER声明
    public Toast mToast;
    /**
     * Timer driving the once-per-second RFID pick; recreated on each start because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer mTimer;
    /**
     * When false, binding first unbinds the tag and then binds; showEpc sets it true only for the
     * tag-not-in-system prompt and false when the tag already has a barcode.
     */
    private boolean unBandFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * True while an RFID read is running; readOrClose flips it, and onBack refuses to leave while
     * it is set.
     */
    private boolean scanFlag = false;

    /**
     * onCreateView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_one_layout, container, false);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this, view);
        // initView runs before the scan presenter exists, and its final setCurrentModel(0) gives
        // the tag field focus, which is why the tag focus listener checks scanPresenter for null.
        initView();//初始化控件
        initScanPresenter();//初始化扫描监听
        return view;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        //设置输入法动作
        bindingOneTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // For a hardware Enter, the key-down arrives with action id 0 and runs the query;
                // the matching key-up is consumed here, so one press queries once.
                if (event != null
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == 0) {
                    // Input is trimmed and upper-cased before the empty check, so blanks alone
                    // count as empty and show the prompt instead of querying.
                    if (bindingOneTag.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(bindingOneTag.getText().toString().toUpperCase().trim());//查询epc
                    }
                    return true;
                }
                return false;
            }
        });
        //绑定仓库点获得焦点事件
        bindingOneTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Null check needed because focus can arrive during initView, before
                    // initScanPresenter has run.
                    if (scanPresenter != null) {
                        scanPresenter.setMode(1);//指定扫码广播模式-单次扫描
                    }
                    setCurrentModel(0);//当前状态变更（仓库点模式）
                }
            }
        });
        //设置输入法动作
        bindingOneBarcode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingOneBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == 0) {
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
        //条码获得焦点事件
        bindingOneBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // No null check here: the barcode field only gains focus after setup has
                    // finished.
                    scanPresenter.setMode(2);//指定扫码广播模式-连续扫描
                    setCurrentModel(1);//当前状态变更（条码模式）
                }
            }
        });
        //初始化Timer
        mTimer = new Timer();
        // Hides the success marker until a bind succeeds in showEpc.
        tvAdditionSucceed.setVisibility(View.INVISIBLE); //设置隐藏
        // Starts in tag mode: tag field focused, only the RFID read button enabled.
        setCurrentModel(0);//当前状态变更（仓库点模式）
    }

    /**
     * 初始化扫描
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // The presenter is configured before the listener is attached; the mode set here is
        // overwritten by the focus listeners as the user moves between fields.
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);//设置返回数据模式
        scanPresenter.setMode(1);//指定扫码广播模式-单次扫描
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.fixation);//当前使用设定参数
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Which field has focus decides where a scan goes: the tag field only buffers EPCs
                // for the timer to choose from, while the barcode field is queried at once.
                PlaySoundPoolUtils.play(1);//哔一声成功提示
                if (bindingOneTag.hasFocus()) {//判断仓库点模式是否有焦点
                    // No lookup here; readOrClose's timer picks one EPC from mData on its next
                    // tick.
                    mData.add(code); //添加读取EPC
                }
                if (bindingOneBarcode.hasFocus()) {//判断条码模式是否有焦点
                    // The code is also written into the field so a later empty check in showEpc
                    // sees a barcode.
                    bindingOneBarcode.setText(code); //条码设置给编辑控件（用户可以编辑）
                    enableUniqueCode(code); //判断条码是否可绑定
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The physical scan key starts a barcode scan in barcode mode, and toggles the
                // RFID read in tag mode.
                if (bindingOneBarcode.hasFocus()) {//条码模式是否有焦点
                    scanPresenter.startScanBarcode();//调用扫码器进行读取
                }
                if (bindingOneTag.hasFocus()) {//仓库点模式是否有焦点
                    readOrClose();//调用扫码器进行读取
                }
            }
        });
    }

    /**
     * 根据当前模式改变视图
     *
     * @param model 0：仓库点 1：条码 2：绑定
     */
    public void setCurrentModel(int model) {
        // Each mode enables exactly one of the three action buttons and greys out the others;
        // unknown values change nothing.
        switch (model) {
            case 0:
                bindingOneTag.requestFocus();
                bindingOneRfid.setBackgroundResource(R.drawable.button_common);
                bindingOneRfid.setEnabled(true);
                bindingOneScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneScanBarcode.setEnabled(false);
                bindingOneBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneBinding.setEnabled(false);
                break;
            case 1:
                bindingOneBarcode.requestFocus();
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneRfid.setEnabled(false);
                //当切换到其他状态时，把正在读取EPC给关闭，重置读取EPC按钮的显示
                if (bindingOneRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
                    // Leaving tag mode while a read runs (button shows the stop label) stops the
                    // read, resets scanFlag and cancels the timer, so the next readOrClose starts
                    // a read rather than stopping one.
                    bindingOneRfid.setText(getString(R.string.default_read_btn));
                    scanPresenter.stopReadRfid();
                    scanFlag = false;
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
            case 2:
                // Bind mode does not move focus; it only makes the bind button the one enabled
                // action.
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneRfid.setEnabled(false);
                bindingOneScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOneScanBarcode.setEnabled(false);
                bindingOneBinding.setBackgroundResource(R.drawable.button_common);
                bindingOneBinding.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 读取模式逻辑
     */
    private void readOrClose() {
        // Without a logged-in user nothing toggles; the login screen opens instead.
        if (Config.getCurrentUser() != null) { //判断是已登录
            // One method serves both directions: with scanFlag false the call starts reading, with
            // it true the call stops.
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                bindingOneRfid.setText(getString(R.string.default_stop_btn));
                bindingOneRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                tvAdditionSucceed.setVisibility(View.INVISIBLE); //设置隐藏（绑定添加成功的UI图片）
                // A fresh Timer is needed because the stop branch and setCurrentModel cancel the
                // previous one.
                mTimer = new Timer();
                // The first check runs immediately, then every 1000 ms until the timer is
                // cancelled.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread only hands the check to AndroidUtils.MainHandler; the
                        // list checks and UI updates run in the posted Runnable.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: 16 buffered reads exceed 15, so the batch is dropped
                                // with a warning and the read stops; 0 reads only warns and keeps
                                // reading; 1 to 15 reads go to the nearest-EPC pick.
                                if (mData.size() > 15) { //读取数量过多
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();//清空排列数组
                                    // scanFlag is true here, so this call takes the stop branch.
                                    readOrClose(); //停止读取
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            //从读取列表中取出最近的EPC
                                            String tagData = scanPresenter.searchNearestEpc(mData);
                                            // When no nearest EPC is found, reading continues and
                                            // the batch is still cleared, so the next tick judges
                                            // only fresh reads.
                                            if (tagData != null) {
                                                bindingOneTag.setText(tagData);
                                                searchEpc(tagData);//查询EPC
                                                readOrClose();//停止读取
                                            }
                                            // Clearing after every pick keeps each tick's choice
                                            // based on reads since the last tick.
                                            mData.clear();//清空排列数组
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                // Stop branch: cancels the timer, hides a pending toast, stops the reader and
                // restores the read button.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                bindingOneRfid.setText(getString(R.string.default_read_btn));
                bindingOneRfid.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            //否则提示登录
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 绑定操作
     */
    private void binding() {
        // The progress dialog opened here is closed by the unbind or bind callbacks, not by this
        // method.
        startProgressDialog(getString(R.string.default_load_binding));
        // Example: a tag that already has a barcode leaves unBandFlag false, so it is unbound
        // first and then bound; a tag unknown to the system sets it true and is bound directly.
        if (!unBandFlag) { //判断是否需要解绑
            labelUnBind(bindingOneTag.getText().toString().toUpperCase().trim());
        } else {
            List<String> tag = new ArrayList<>();
            tag.add(bindingOneTag.getText().toString().toUpperCase().trim());
            bindingOne(tag);//开始绑定
        }
    }

    /**
     * 查询EPC
     *
     * @param epc 读取到的EPC
     */
    private void searchEpc(String epc) {
        // Each outcome ends in showEpc with a prompt string, which decides the next mode; a
        // response with null data changes nothing but the dialog.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuTagListResponse response = (SkuTagListResponse) t;
                if (response.getData() != null) {
                    if (response.getData().size() == 0) {
                        //判断是那个模式
                        if (LoginHelper.getHandsetBindingNeedTagInSystem(getActivity())) {
                            // No record for the tag: the handset setting picks the prompt, and
                            // showEpc treats the two very differently (an error and a restarted
                            // read, or acceptance for binding).
                            showToast(getString(R.string.bind_warehouse_text_1));
                            showEpc(getString(R.string.bind_warehouse_text_1));
                        } else {
                            showToast(getString(R.string.bind_warehouse_text_2));
                            showEpc(getString(R.string.bind_warehouse_text_2));
                        }
                    } else { //该Epc已经存在
                        // Only the first record is used when several come back.
                        SkuTagListResponse.DataBean tag = response.getData().get(0);
                        showEpcTv(tag);
                        // A tag that already has a barcode is accepted for re-binding with a prior
                        // unbind; a tag without one gets its own prompt, which showEpc does not
                        // handle, so no mode change follows.
                        if (tag.getBarcode() != null) {
                            showToast(getString(R.string.bind_warehouse_text_3));
                            showEpc(getString(R.string.bind_warehouse_text_3));
                        } else {
                            showToast(getString(R.string.bind_warehouse_text_4));
                            showEpc(getString(R.string.bind_warehouse_text_4));
                        }
                    }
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

    /**
     * 标签解绑接口调用
     *
     * @param epc
     */
    private void labelUnBind(String epc) {
        // The callback reuses this one-element list as the tag list for bindingOne.
        List<String> unBindEpcs = new ArrayList<>();
        unBindEpcs.add(epc);
        BaseAppActivity.requestManager.unbinding(unBindEpcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                scanPresenter.initData();//重置数据
                // The dialog is closed before bindingOne, which opens none of its own; its
                // callbacks close it again.
                stopProgressDialog(null);
                // Binding only follows a successful unbind; on error the chain stops with an
                // alert.
                bindingOne(unBindEpcs); //发起绑定请求
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(baseResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 判断条码是否可以绑定
     *
     * @param code 条码
     */
    private void enableUniqueCode(String code) {
        // Resolves the entered code to candidate barcodes: none logs an error, several open a
        // chooser, and exactly one goes straight to the SKU lookup.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) t;
                // A null response counts as no data.
                if (response == null || response.getData().size() <= 0) { //没有返回数据
                    showEpc(getString(R.string.bind_warehouse_text_5));
                } else {
                    // Example: two candidates open selectData, and only the one the user taps is
                    // looked up.
                    if (response.getData().size() > 1) { //有多个数据
                        selectData(response.getData());
                    } else {
                        //从返回的数据中获取SKU
                        searchSku(response.getData().get(0).getBarcode());
                    }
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

    /**
     * 根据返回的数据弹出选择对话框
     *
     * @param data
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        // Chooser dialog for several barcode candidates; closing it without a choice ends the
        // barcode flow with no state change.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(v);
        ListView listView = v.findViewById(R.id.find_law_dialog_list);
        TextView title = v.findViewById(R.id.find_law_dialog_title);
        Button dimss = v.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // show() is called before the listeners are attached because they need the dialog instance
        // it returns in order to dismiss it.
        final AlertDialog dialog = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); //关闭
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list that backs the adapter.
                MutiBracodeFindBracodeResponse.DataBean datas = data.get(position);
                searchSku(datas.getBarcode());
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据sku查询sku
     *
     * @param sku
     */
    private void searchSku(final String sku) {
        // Confirms the barcode maps to a SKU before any barcode group is created.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.querySkuList(sku, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuListResponse response = (SkuListResponse) t;
                // The first SKU is shown, and the group id is requested with the barcode string
                // passed in, not a field from the SKU record.
                if (response.getData() != null && response.getData().size() > 0) {
                    SkuListResponse.DataBean bean = response.getData().get(0);
                    showSkuTv(bean);
                    // The group request opens its own progress dialog; this callback then closes
                    // the dialog after starting it.
                    createMultiBarcodeId(sku);  //创建条码组ID
                } else { //未查询到相关sku
                    showToast(getString(R.string.bind_warehouse_text_5));
                    showEpc(getString(R.string.bind_warehouse_text_5));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                SkuListResponse response = (SkuListResponse) t;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 创建条码组ID 这个也是绑定的参数
     *
     * @param sku
     */
    public void createMultiBarcodeId(String sku) {
        // Its success prompt is what makes showEpc record currentBarcode and, if a tag is already
        // entered, start binding.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createMultiBarcodeId(sku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                // The response's success field carries the group id used later by bindingOne.
                multiBarcode = response.getSuccess();
                showToast(getString(R.string.bind_warehouse_text_6));
                showEpc(getString(R.string.bind_warehouse_text_6));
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
     * 开始绑定
     *
     * @param tags epclist
     */
    private void bindingOne(List<String> tags) {
        // Sends the given tags with the current multiBarcode; the progress dialog comes from
        // binding() and is closed in both callbacks.
        BaseAppActivity.requestManager.binding(tags, multiBarcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                // A success field of "code" or "false" queries the tag again to refresh the fields;
                // any other value shows the bound prompt.
                if (response.getSuccess().equals("code") || response.getSuccess().equals("false")) {
                    searchEpcList(tags);
                } else {
                    showToast(getString(R.string.bind_warehouse_text_7));
                    showEpc(getString(R.string.bind_warehouse_text_7));
                }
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
     * 查询EPC列表并展示
     *
     * @param list
     */
    public void searchEpcList(List<String> list) {
        // Used after a bind to reload the tag's fields from the server.
        startProgressDialog(getString(R.string.default_in_the_search));
        BaseAppActivity.requestManager.queryEpcList(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SkuTagListResponse baseResponse = (SkuTagListResponse) t;
                // An empty result leaves the fields as they were.
                if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                    SkuTagListResponse.DataBean tag = baseResponse.getData().get(0);
                    showEpcTv(tag);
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

    /**
     * 展示EPC TAG数据
     *
     * @param tag
     */
    private void showEpcTv(SkuTagListResponse.DataBean tag) {
        // Fields are filled only while the tag input has focus; null values become empty text so
        // stale values from an earlier tag do not remain.
        if (bindingOneTag.hasFocus()) {
            if (tag.getEpc() != null) {
                bindingOneEpc.setText(tag.getEpc());
            } else {
                bindingOneEpc.setText("");
            }
            if (tag.getBarcode() != null) {
                bindingOneSku.setText(tag.getBarcode());
            } else {
                bindingOneSku.setText("");
            }
            if (tag.getProductCode() != null) {
                bindingOneProductCode.setText(tag.getProductCode());
            } else {
                bindingOneProductCode.setText("");
            }
            if (tag.getProductName() != null) {
                bindingOneProductName.setText(tag.getProductName());
            } else {
                bindingOneProductName.setText("");
            }
        }
        // Closes the progress dialog whether or not the fields were updated.
        stopProgressDialog(null);
    }

    /**
     * 展示SKU
     *
     * @param sku
     */
    private void showSkuTv(SkuListResponse.DataBean sku) {
        // Only the barcode line is updated, and only while the tag field has focus.
        if (bindingOneTag.hasFocus()) {
            if (sku.getBarcode() != null) {
                bindingOneSku.setText(sku.getBarcode());
            } else {
                bindingOneSku.setText("");
            }
        }
        stopProgressDialog(null);
    }

    /**
     * 空值
     */
    public void resetNull() {
        // Shows the typed tag as the EPC and blanks the product fields.
        bindingOneEpc.setText(bindingOneTag.getText().toString().toUpperCase().trim());
        bindingOneSku.setText("");
        bindingOneProductName.setText("");
        bindingOneProductCode.setText("");
    }

    /**
     * 根据提示内容处理当前状态
     *
     * @param message 提示内容
     */
    private void showEpc(String message) {
        // Prompt strings drive state: accepted tags and barcodes move to the missing side or start
        // binding, and errors and success append to the log; messages not listed here change
        // nothing.
        if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_3))) {
            // Tag already bound to a barcode: unbind before binding.
            unBandFlag = false;
            currentEpc = bindingOneTag.getText().toString().toUpperCase().trim();
            if (bindingOneBarcode.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(1); //返回条码模式
            } else {
                setCurrentModel(2); //返回绑定模式
                binding(); //绑定
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_2))) {
            // Tag not in the system while the handset allows it: bind without unbinding.
            unBandFlag = true; //解绑标志位
            currentEpc = bindingOneTag.getText().toString().toUpperCase().trim();
            if (bindingOneBarcode.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(1); //返回条码模式
            } else {
                setCurrentModel(2); //返回绑定模式
                binding(); //绑定
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_5))) {
            // Barcode not found: the log line names the focused input, which is then cleared.
            setErrorText(message);
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_6))) {
            // Barcode group created: go back to tag mode if no tag has been entered yet, otherwise
            // bind now.
            currentBarcode = bindingOneBarcode.getText().toString().toUpperCase().trim();
            if (bindingOneTag.getText().toString().toUpperCase().trim().equals("")) {
                setCurrentModel(0); //返回仓库点读取模式
            } else {
                setCurrentModel(2); //返回绑定模式
                binding(); //绑定
            }
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_7))) {
            // Bind succeeded: both inputs are cleared, and the log uses the snapshots, since the
            // inputs no longer hold the values.
            bindingOneBarcode.setText("");
            bindingOneTag.setText("");
            // Example: tag A1B2 binding successfully appends the line A1B2 followed by the prompt
            // text.
            sb.append(currentEpc + message + "\n");
            bindingOneEpc.setText(currentEpc);
            bindingOneSku.setText(currentBarcode);
            bindingOneError.setText(sb.toString());
            bindingOneList.fullScroll(ScrollView.FOCUS_DOWN);
            tvAdditionSucceed.setVisibility(View.VISIBLE);
            setCurrentModel(0); //返回仓库点读取模式
            PlaySoundPoolUtils.play(6);//哔提示
        } else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_warehouse_text_1))) {
            // Tag required in the system but missing: log it, return to tag mode and call
            // readOrClose, which starts a new read when none is running.
            setErrorText(message);
            setCurrentModel(0); //返回仓库点读取模式
            readOrClose();
        }
    }

    /**
     * 追加错误信息
     *
     * @param errorMsg 错误信息
     */
    private void setErrorText(String errorMsg) {
        // Takes the value from whichever input has focus and clears that input, so the next entry
        // starts empty.
        String value = null;
        if (bindingOneBarcode.hasFocus()) {
            value = bindingOneBarcode.getText().toString().toUpperCase().trim();
            bindingOneBarcode.setText("");
        } else if (bindingOneTag.hasFocus()) {
            value = bindingOneTag.getText().toString().toUpperCase().trim();
            bindingOneTag.setText("");
        }
        // If neither input has focus, value stays null and string concatenation writes the word
        // null before the message.
        sb.append(value + errorMsg + "\n");
        bindingOneError.setText(sb.toString());
        bindingOneList.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * ButterKnife---------控件屏蔽连续点击事件
     *
     * @param view 当前控件
     */
    @OnClick({R.id.binding_one_back, R.id.binding_one_binding, R.id.binding_one_rfid, R.id.binding_one_scan_barcode})
    public void onClick(View view) {
        // A click is ignored when SecondClickUtils.isFastClick() returns true.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.binding_one_back:
                    //返回操作
                    onBack();
                    break;
                case R.id.binding_one_binding:
                    //绑定操作
                    binding();
                    break;
                case R.id.binding_one_rfid:
                    //读取EPC操作
                    readOrClose();
                    break;
                case R.id.binding_one_scan_barcode:
                    //扫描条码操作
                    scanPresenter.startScanBarcode();
                    break;
            }
        }

    }

    /**
     * 返回操作
     */
    private void onBack() {
        // Leaving while a read runs is refused; the user must stop the read first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // On leave, the presenter's mode and data model are set back to 0, the reader stopped,
            // the scan listener removed and the timer and toast cancelled.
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
     * 重写按键操作
     *
     * @param keyCode keyCode
     * @param event   event
     * @return return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下物理扫描键操作
        if (Config.setKeyCodeDown(event)) {
            // A key that Config.setKeyCodeDown accepts is consumed here; in barcode mode it also
            // starts a barcode scan.
            if (bindingOneBarcode.hasFocus()) {
                scanPresenter.startScanBarcode();
            }
            return true;
        }
        //按下物理扫描键操作
        if (Config.setKeyCodeDown(event)) {
            if (bindingOneTag.hasFocus()) {
                readOrClose();
            }
            return true;
        }
        // Binds only when neither input has focus, and the event is consumed either way.
        if (keyCode == EditorInfo.IME_ACTION_DONE && event.getRepeatCount() == 0) {
            if (!bindingOneBarcode.hasFocus() && !bindingOneTag.hasFocus()) {
                binding();
            }
            return true;
        }
        //忽略 Enter 键

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            // Enter key-downs are consumed here so they do not reach the default handling.
            return true;
        }
        // The back key goes through onBack() so the read-in-progress check
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // All other keys fall through to the base fragment.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示
     *
     * @param text 提示内容
     */
    public void oneShowToast(String text) {
        // One Toast instance is reused, so the timer's repeated warnings replace each other's text
        // instead of queuing; empty text shows nothing.
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first call creates the toast; later calls only change its text and
                        // show it again.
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
