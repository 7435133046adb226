/*
 * Lets an operator fill an outbound case in two phases. In barcode mode, each barcode and quantity
 * becomes a line, checked against the server for unique-code use, brand and the case's
 * interception rule. In RFID mode, the reader collects tags, which the server resolves to barcodes
 * and quality so they can be matched to those lines. Scanned tags, lines, mismatches and saved
 * tags live in fields shared by every handler, and initScreen recomputes the list and totals from
 * the lines after each change. Saving writes order lines, one tag record per tag and new order and
 * case totals, and it is allowed only when no error tags remain and every line holds exactly as
 * many tags as its quantity.
 */
package com.pelsatra.app.out.nbnad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.ParticularByMultiBarcodeResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.ndetails.OutCaseNoDetailsBaseFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Android recreates fragments through a no-argument constructor, while this class only offers one
 * that takes the order, the case and the parent list; the annotation suppresses the lint check
 * about that.
 */
@SuppressLint("ValidFragment")
public class OutBoundNoBandFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_rfid_title)
    TextView outBoundOrderRfidTitle;
    @BindView(R.id.band_error_num)
    TextView bandErrorNum;
    @BindView(R.id.error_all_num)
    TextView errorAllNum;
    @BindView(R.id.scan_all_num)
    TextView scanAllNum;

    @BindView(R.id.band_scan_num)
    TextView bandScanNum;
    @BindView(R.id.band_stats)
    TextView bandStats;
    @BindView(R.id.band_save)
    TextView bandSave;
    @BindView(R.id.band_sku)
    TextView bandSku;
    @BindView(R.id.band_n_list)
    ScrollView bandNList;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;

    /**
     * Created in initScanPresenter by the deferred loading task started in onCreateView; every
     * scanner call in this class goes through it.
     */
    private ScanPresenter scanPresenter;
    /**
     * Shows one row per BandRequest; initScreen rebuilds its rows from bandRequests.
     */
    private BaseRecyclerAdapter bandNListAdapter;
    private BaseRecyclerAdapter showListAdapter;
    private GridRecyclerView bandNListView;

    /**
     * Self reference handed to the detail fragments from inside anonymous classes, where this
     * would mean the inner object.
     */
    private OutBoundNoBandFragment mOutBoundNoBandFragment = null;

    private OutOrder outOrder;                              //出库单
    private OutCase outCase;                                //出库箱标
    /**
     * Parent list, refreshed through its initData when the operator leaves this screen.
     */
    private OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment;

    /**
     * Sum of the requested quantities of all lines, shown in errorAllNum.
     */
    private int allerr = 0;
    /**
     * Sum of the tags matched to lines, shown in scanAllNum.
     */
    private int allscan = 0;
    /**
     * true selects RFID mode and false selects barcode mode; band_stats toggles it.
     */
    private boolean statsFalg = false;
    /**
     * true while the reader is running; most buttons do nothing then.
     */
    private boolean rfidFlag = false;
    private List<BandRequest> bandRequests = new ArrayList<>();      //数据源
    /**
     * Holds the saved tags plus every tag setEpc has accepted since the last initData, so setEpc
     * never accepts the same tag twice in between.
     */
    private List<String> epcs = new ArrayList<>();                   //已有

    /**
     * Filled only by initData from the database; screenData uses it so that a tag already stored
     * for this order is not reported as unanswered.
     */
    private List<String> ySaveEpcs = new ArrayList<>();              //已保存

    /**
     * Cleared at the start of each read and on each mode switch; queryEpc sends it to the server,
     * and the band_scan_num detail view lists it.
     */
    private List<String> scanEpcs = new ArrayList<>();               //扫描rfid存放
    /**
     * Entries are prefix#tag strings, and any entry blocks saving.
     */
    private List<String> errorEpcs = new ArrayList<>();              //异常数据
    /**
     * Number of new tags accepted in the current read, shown in bandScanNum.
     */
    private int bandNum = 0;
    private int errorNum = 0;

    private List<OutOrderUid> allUids = new ArrayList<>();           //所有epc

    /**
     * Keeps references to the order, the case and the parent list; setSku, saveData and onBack
     * change the case object and write it back.
     */
    public OutBoundNoBandFragment(OutOrder outOrder, OutCase outCase, OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutOrderOrCaseNoDetailsFragment = mOutOrderOrCaseNoDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_no_band_layout, container, false);
        ButterKnife.bind(this, view);
        mOutBoundNoBandFragment = this;
        // init must follow ButterKnife.bind because it uses the bound views.
        init();
        {
            // Loading the saved tags and opening the scanner are deferred behind the loading
            // indicator; initData hides the indicator once the saved tags are in.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    initData();
                    initScanPresenter();
                }
            }, 200, "加载中...");
        }
        return view;
    }


    /**
     * Sets up both input fields so that the send action submits a line, and hosts the line list
     * inside the scroll view.
     */
    private void init() {
        scanEtSku.setFocusable(true);
        scanEtSku.setFocusableInTouchMode(true);
        scanEtSku.requestFocus();
        scanEtSku.findFocus();
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without acting, so a hardware Enter, which also
                // reports its down event, submits only once.
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                } else if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_NULL)) {
                    // Both fields must be non-empty; the barcode is upper-cased and trimmed before
                    // use.
                    if ((!(scanEtSku.getText().toString().toUpperCase().trim()).isEmpty())
                            && (!(scanEtNum.getText().toString().toUpperCase().trim()).isEmpty())) {
                        String sku = scanEtSku.getText().toString().toUpperCase().trim();
                        String num = scanEtNum.getText().toString().toUpperCase().trim();
                        setSku(sku, num);
                    } else {
                        showDialog("请输入条码和数量~");
                    }
                    return true;
                }
                return false;
            }
        });
        // The quantity field submits exactly like the barcode field, so sending from either one
        // adds the line.
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                } else if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_NULL)) {
                    if ((!(scanEtSku.getText().toString().toUpperCase().trim()).isEmpty())
                            && (!(scanEtNum.getText().toString().toUpperCase().trim()).isEmpty())) {
                        String sku = scanEtSku.getText().toString().toUpperCase().trim();
                        String num = scanEtNum.getText().toString().toUpperCase().trim();
                        setSku(sku, num);
                    } else {
                        showDialog("请输入条码和数量~");
                    }
                    return true;
                }
                return false;
            }
        });
        // A one-column grid serves as a vertical list inside the scroll view.
        bandNListView = new GridRecyclerView(getActivity());
        bandNList.addView(bandNListView, 0, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bandNListView.setSpanCount(1);
        bandNListView.setItemMargin(0);
        bandNListAdapter = new BaseRecyclerAdapter();
        bandNListView.setAdapter(bandNListAdapter);
        bandNListAdapter.clear();
        // The read button starts disabled and grey; band_stats enables it only when it switches to
        // RFID mode.
        bandSku.setEnabled(false);
        bandSku.setBackground(getResources().getDrawable(R.drawable.btn_click_grey_havebackground));
    }


    /**
     * Reloads the tags already stored for this order into both epcs and ySaveEpcs, which drops any
     * tags setEpc added since, and closes the loading indicator that its callers open.
     */
    private void initData() {
        allUids.clear();
        epcs.clear();
        ySaveEpcs.clear();
        // The lookup's list replaces allUids, so the clear above empties only the previous list.
        allUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid uid : allUids) {
            epcs.add(uid.getEpc());
            ySaveEpcs.add(uid.getEpc());
        }
        hideLoadingIndicator();
    }

    /**
     * Adds a quantity to an existing line with the same barcode, or asks the server about a new
     * barcode before creating a line for it.
     */
    private void setSku(String sku, String num) {
        boolean flag = false;
        for (BandRequest bandRequest : bandRequests) {
            if (bandRequest.getSku().equals(sku)) {
                //新增数量加减
                if ((bandRequest.getScanQty() + Integer.parseInt(num)) >= 0) {
                    bandRequest.setScanQty(bandRequest.getScanQty() + Integer.parseInt(num));
                    bandNListAdapter.notifyDataSetChanged();
                    allerr = allerr + Integer.parseInt(num);
                    errorAllNum.setText(String.valueOf(allerr));
                } else {
                    showToast("扫描数量必须大于0");
                }
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Only a positive quantity starts the lookup for a new barcode.
            if (Integer.parseInt(num) > 0) {
                //查询SKU
                startProgressDialog("查询中...");
                BaseAppActivity.requestManager.findParticularByMultiBarcode(sku, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        ParticularByMultiBarcodeResponse particularByMultiBarcodeResponse = (ParticularByMultiBarcodeResponse) result;
                        // Only the first product in the reply is used.
                        if (particularByMultiBarcodeResponse != null && particularByMultiBarcodeResponse.getData() != null && particularByMultiBarcodeResponse.getData().size() != 0) {
                            // Products without unique codes are rejected here, because they can't
                            // be matched by tag later.
                            if (particularByMultiBarcodeResponse.getData().get(0).isEnableUniqueCode()) {
                                //判断是否能操作跨品牌商品
                                if (LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) || BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), particularByMultiBarcodeResponse.getData().get(0).getBrandCode())) {
                                    //出库拦截
                                    switch (outCase.getInterception()) {
                                        // A case whose interception state is "0" takes its state
                                        // from its first product: "1" if that product is
                                        // intercepted, "2" otherwise, and the case is saved at
                                        // once. Any other state value matches no branch and adds
                                        // nothing.
                                        case "0":
                                            if (particularByMultiBarcodeResponse.getData().get(0).isInterception()) {
                                                outCase.setInterception("1");
                                            } else {
                                                outCase.setInterception("2");
                                            }
                                            BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                                            BandRequest bandRequest = new BandRequest();
                                            bandRequest.setSku(sku);
                                            bandRequest.setSkuName(particularByMultiBarcodeResponse.getData().get(0).getName());
                                            bandRequest.setScanQty(Integer.parseInt(num));
                                            bandRequest.setEpcs(new ArrayList<>());
                                            bandRequests.add(bandRequest);
                                            // New lines go to the top of the list, but initScreen
                                            // later rebuilds the list in bandRequests order.
                                            bandNListAdapter.addItem(new OutBoundNoBandItem(bandRequest), 0);
                                            allerr = allerr + Integer.parseInt(num);
                                            errorAllNum.setText(String.valueOf(allerr));
                                            break;
                                        // A case in state "1" accepts only intercepted products,
                                        // so an intercepted item never shares a case with an
                                        // ordinary one.
                                        case "1":
                                            if (particularByMultiBarcodeResponse.getData().get(0).isInterception()) {
                                                BandRequest bandRequest1 = new BandRequest();
                                                bandRequest1.setSku(sku);
                                                bandRequest1.setSkuName(particularByMultiBarcodeResponse.getData().get(0).getName());
                                                bandRequest1.setScanQty(Integer.parseInt(num));
                                                bandRequest1.setEpcs(new ArrayList<>());
                                                bandRequests.add(bandRequest1);
                                                bandNListAdapter.addItem(new OutBoundNoBandItem(bandRequest1), 0);
                                                allerr = allerr + Integer.parseInt(num);
                                                errorAllNum.setText(String.valueOf(allerr));
                                            } else {
                                                alertDialogError("该条码不是拦截款,不可与其他商品装在同一箱");
                                                PlaySoundPoolUtils.playErrorSound();
                                            }
                                            break;
                                        // A case in state "2" is the reverse and accepts only
                                        // products that are not intercepted.
                                        case "2":
                                            if (particularByMultiBarcodeResponse.getData().get(0).isInterception()) {
                                                alertDialogError("该条码是拦截款,不可与其他商品装在同一箱");
                                                PlaySoundPoolUtils.playErrorSound();
                                            } else {
                                                BandRequest bandRequest2 = new BandRequest();
                                                bandRequest2.setSku(sku);
                                                bandRequest2.setSkuName(particularByMultiBarcodeResponse.getData().get(0).getName());
                                                bandRequest2.setScanQty(Integer.parseInt(num));
                                                bandRequest2.setEpcs(new ArrayList<>());
                                                bandRequests.add(bandRequest2);
                                                bandNListAdapter.addItem(new OutBoundNoBandItem(bandRequest2), 0);
                                                allerr = allerr + Integer.parseInt(num);
                                                errorAllNum.setText(String.valueOf(allerr));
                                            }
                                            break;
                                    }
                                } else {
                                    alertDialogError("品牌和登录不同，不能出库");
                                }
                            } else {
                                alertDialogError("该条码是非启用唯一码条码");
                                PlaySoundPoolUtils.playErrorSound();
                            }
                            // The progress dialog is closed on every path where a product was
                            // found, whether or not a line was added.
                            stopProgressDialog(null);
                        } else {
                            alertDialogError("该条码不存在~");
                            PlaySoundPoolUtils.playErrorSound();
                            stopProgressDialog(null);
                        }
                        // Runs after every successful reply, whether or not the barcode was found.
                        scanPresenter.initData();
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        // The error result is cast to the same response type to read its message.
                        ParticularByMultiBarcodeResponse errorResponse = (ParticularByMultiBarcodeResponse) result;
                        alertDialogError(errorResponse.getError());
                        stopProgressDialog(null);
                    }
                });
            } else {
                showToast("扫描数量必须大于0");
            }
        }
    }

    //初始化扫描设备
    public void initScanPresenter() {
        // Mode 1 drives RFID reading and mode 2 barcode scanning; every setMode call in this class
        // follows statsFalg that way.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        if (statsFalg) {
            scanPresenter.setMode(1);
        } else {
            scanPresenter.setMode(2);
        }
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // The first listener receives each value read; the second fires on the scanner's trigger
        // key and acts like the read button.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                if (statsFalg) {
                    // In RFID mode each non-empty tag is upper-cased and trimmed before setEpc.
                    if (!(barcode == null || barcode.isEmpty())) {
                        setEpc(barcode.toUpperCase().trim());
                    }
                } else {
                    // In barcode mode, scans are ignored while an error dialog is open. A scan with no
                    // quantity fills the barcode field and asks for a number.
                    if (!errorFlag) {
                        scanPresenter.initData();
                        PlaySoundPoolUtils.play(1);
                        // A scanned barcode is submitted with whatever quantity is still in the
                        // quantity field, so repeated scans at the same quantity need no retyping.
                        if (!(scanEtNum.getText().toString().toUpperCase().trim()).isEmpty()) {
                            scanEtSku.setText(barcode);
                            String num = scanEtNum.getText().toString().toUpperCase().trim();
                            setSku(barcode, num);
                        } else {
                            scanEtSku.setText(barcode);
                            showDialog("请输入数量~");
                        }
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                if (statsFalg) {
                    scanPresenter.setMode(1);
                    readOrClose();
                } else {
                    scanPresenter.setMode(2);
                    scanPresenter.startScanBarcode();
                }
            }
        });
    }

    //添加新读取到的epc
    private void setEpc(String epc) {
        // Accepts a tag only if it is not in this read (scanEpcs) and not saved or accepted
        // earlier (epcs); an accepted tag goes into both lists and raises bandNum. Because epcs
        // keeps it after readOrClose clears scanEpcs, a tag seen in an earlier read is skipped
        // until initData reloads epcs.
        boolean flag = false;
        for (String string : scanEpcs) {
            if (epc.equals(string)) {
                flag = true;
                break;
            }
        }
        for (String savedEpc : epcs) {
            if (epc.equals(savedEpc)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            PlaySoundPoolUtils.play(1);
            scanEpcs.add(epc);
            epcs.add(epc);
            bandNum++;
            bandScanNum.setText(String.valueOf(bandNum));
        }
    }

    //查询rfid
    private void queryEpc() {
        // With nothing scanned, no request is sent and the counters stay as they are.
        if (scanEpcs.size() > 0) {
            startProgressDialog("检测中...");
            BaseAppActivity.requestManager.checkSkuTag(scanEpcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                    List<CheckSkuTagResponse.DataBean> lists = new ArrayList<>();
                    if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                        //判断是否能操作跨品牌商品
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                            for (CheckSkuTagResponse.DataBean bean : checkSkuTagResponse.getData()) {
                                if (BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), bean.getBrandCode())) {
                                    lists.add(bean);
                                }
                            }
                        } else {
                            lists.addAll(checkSkuTagResponse.getData());
                        }
                    }
                    // screenData also runs on an empty or null reply; every scanned tag not in
                    // ySaveEpcs then becomes an error.
                    screenData(lists);
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T result) {
                    CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                    alertDialogError(checkSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Rebuilds the list and both totals from bandRequests, so it must run after any change to the
     * lines or their tags. For lines with quantities 3 and 2 holding 3 and 1 tags, allerr becomes
     * 5 and allscan 4.
     */
    private void initScreen() {
        bandNListAdapter.clear();
        bandErrorNum.setText(String.valueOf(errorEpcs.size()));
        allerr = 0;
        allscan = 0;
        for (BandRequest bandRequest : bandRequests) {
            bandNListAdapter.addItem(new OutBoundNoBandItem(bandRequest));
            allerr = allerr + bandRequest.getScanQty();
            allscan = allscan + bandRequest.getEpcs().size();
        }
        errorAllNum.setText(String.valueOf(allerr));
        scanAllNum.setText(String.valueOf(allscan));
    }

    /**
     * First pass over the server's answers: a tag whose barcode matches a line is added to that
     * line if it is good, or recorded as a defect if not. Any other tag becomes an error keyed by
     * its barcode, or by the empty marker if it has none.
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> checkSkuTagResponses) {
        for (CheckSkuTagResponse.DataBean data : checkSkuTagResponses) {
            boolean flag = false;
            for (BandRequest bandRequest : bandRequests) {
                // Answers without a barcode never match a line and fall through to the empty
                // marker below.
                if (data.getBarcode() != null) {
                    if (data.getBarcode().equals(bandRequest.getSku())) {
                        boolean alreadyAdded = false;
                        for (String string : bandRequest.getEpcs()) {
                            if (string.equals(data.getTagValue())) {
                                alreadyAdded = true;
                                break;
                            }
                        }
                        // A tag already held by this line is not added twice and counts as
                        // matched.
                        if (!alreadyAdded) {
                            if (data.isQuality()) {
                                bandRequest.getEpcs().add(data.getTagValue());
                            } else {
                                // A defective tag counts as matched to its line but is listed as
                                // an error, which blocks saving.
                                errorEpcs.add("次品#" + data.getTagValue());
                            }
                        }
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                if (data.getBarcode() != null) {
                    errorEpcs.add(data.getBarcode() + "#" + data.getTagValue());
                } else {
                    errorEpcs.add("空#" + data.getTagValue());
                }
            }
        }
        // Second pass: a scanned tag with no answer is an error unless it is in ySaveEpcs. With
        // scanEpcs A and B and an answer only for A, the entry 空#B is added.
        for (String epc : scanEpcs) {
            boolean answered = false;
            for (CheckSkuTagResponse.DataBean checkSkuTagResponse : checkSkuTagResponses) {
                if (checkSkuTagResponse != null) {
                    if (epc.equals(checkSkuTagResponse.getTagValue())) {
                        answered = true;
                        break;
                    }
                }
            }
            if (!answered) {
                boolean alreadySaved = false;
                for (String string : ySaveEpcs) {
                    if (string != null) {
                        if (epc.equals(string)) {
                            alreadySaved = true;
                            break;
                        }
                    }
                }
                if (!alreadySaved) {
                    errorEpcs.add("空#" + epc);
                }
            }
        }
        //更新
        initScreen();
    }

    //更新异常数据
    public void errorEpcData(int position, String data) {
        // Called by the error detail view; it removes the first entry equal to data, which must be
        // the full prefix#tag string, then reloads saved tags so that tags read this session can
        // be accepted again by setEpc.
        errorEpcs.remove(data);
        bandErrorNum.setText(String.valueOf(errorEpcs.size()));
        bandNum = 0;
        bandScanNum.setText(String.valueOf(bandNum));
        initData();
        scanPresenter.initData();
    }

    /**
     * Clears every error entry and reloads saved tags, leaving the lines' tags and scanEpcs as
     * they are.
     */
    public void resetErrorData() {
        errorEpcs.clear();
        bandErrorNum.setText(String.valueOf(errorEpcs.size()));
        initData();
        scanPresenter.initData();
        hideLoadingIndicator();
    }

    /**
     * Drops every RFID result but keeps the lines and their quantities; initScreen then shows
     * allscan as 0.
     */
    private void resetRfid() {
        for (BandRequest bandRequest : bandRequests) {
            bandRequest.getEpcs().clear();
        }
        scanEpcs.clear();
        errorEpcs.clear();
        bandNum = 0;
        bandScanNum.setText(String.valueOf(bandNum));
        initScreen();
        initData();
        scanPresenter.initData();
        hideLoadingIndicator();
    }

    //成功回调更新扫描数据
    public void successEpcData(String sku, String epc) {
        // Called by the line detail view with a barcode and one of its tags; it removes that tag
        // from each line with that barcode. initScreen then recomputes allerr from the lines,
        // which replaces the decrement made here.
        allerr--;
        errorAllNum.setText(String.valueOf(allerr));
        for (BandRequest bandRequest : bandRequests) {
            if (bandRequest.getSku().equals(sku)) {
                bandRequest.getEpcs().remove(epc);
            }
        }
        initData();
        scanPresenter.initData();
        initScreen();
        bandNListAdapter.notifyDataSetChanged();
    }

    //开始或停止读取事件
    @SuppressLint("ResourceAsColor")
    private void readOrClose() {
        // The flag flips first, so each call alternates between starting and stopping the reader.
        rfidFlag = !rfidFlag;
        if (rfidFlag) {
            // A new read starts with an empty scan list, but tags kept in epcs from earlier reads
            // stay blocked.
            scanEpcs.clear();
            bandNum = 0;
            bandScanNum.setText(String.valueOf(bandNum));
            scanPresenter.startReadRfid(this);
            bandSku.setText("停止读取");
            bandSku.setBackground(getResources().getDrawable(R.drawable.btn_click_red_havebackground));
        } else {
            scanPresenter.stopReadRfid();
            bandSku.setText("开始读取");
            bandSku.setBackground(getResources().getDrawable(R.drawable.button_common));
            // Stopping the reader is what sends the collected tags for checking.
            queryEpc();
        }

    }

    //保存数据
    private void saveData() {
        // Turns each line into order data. An order line that already has the barcode gets its
        // operated quantity raised by the line's tag count; otherwise a new order line gets both
        // quantities set to that count. Every tag becomes one record. Example: an existing line at
        // 4 with 3 tags goes to 7, a new line with 2 tags gets 2 and 2, and num ends at 5.
        List<OutOrderUid> outOrderUidList = new ArrayList<>();
        List<OutOrderLine> updateOutOrderLines = new ArrayList<>();
        List<OutOrderLine> saveOutOrderLines = new ArrayList<>();
        int num = 0;
        for (BandRequest bandRequest : bandRequests) {
            OutOrderLine outOrderLine = BaseAppActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), bandRequest.getSku());
            if (outOrderLine != null) {
                outOrderLine.setOperQty(outOrderLine.getOperQty() + bandRequest.getEpcs().size());
                outOrderLine.markUpdated();
                updateOutOrderLines.add(outOrderLine);
            } else {
                OutOrderLine newOutOrderLine = new OutOrderLine();
                newOutOrderLine.setOutOrderId(outOrder.getId());
                newOutOrderLine.setOutCaseId(outCase.getId());
                newOutOrderLine.setSkuName(bandRequest.getSkuName());
                newOutOrderLine.setBarcode(bandRequest.getSku());
                newOutOrderLine.setEnableUniqueCode("1");
                newOutOrderLine.setOperQty(bandRequest.getEpcs().size());
                newOutOrderLine.setQty(bandRequest.getEpcs().size());
                saveOutOrderLines.add(newOutOrderLine);
            }
            num = num + bandRequest.getEpcs().size();
            for (String epc : bandRequest.getEpcs()) {
                OutOrderUid outOrderUid = new OutOrderUid();
                outOrderUid.setOutOrderId(outOrder.getId());
                outOrderUid.setOutCaseId(outCase.getId());
                outOrderUid.setSkuName(bandRequest.getSkuName());
                outOrderUid.setBarcode(bandRequest.getSku());
                outOrderUid.setEpc(epc);
                outOrderUid.setIsUpload("0");
                outOrderUid.setEnableUniqueCode("1");
                outOrderUid.setQty(1);
                outOrderUid.setOperQty(1);
                outOrderUidList.add(outOrderUid);
            }
        }
        // Order and case totals both grow by the number of tags, and both are marked as in
        // progress.
        outOrder.setOperQty(outOrder.getOperQty() + num);
        outOrder.setQty(outOrder.getQty() + num);
        outOrder.setStatus("处理中");
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + num);
        outCase.setQty(outCase.getQty() + num);
        outCase.setStatus("处理中");
        outCase.markUpdated();
        //保存
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(updateOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(saveOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUidList);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });
        // A second task then applies the per-order update, using the _s variant when the user's
        // class setting equals VIP.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(), outCase.getId());
                }
            });
        } else {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(), outCase.getId());
                }
            });
        }
        // Half a second later, on the main handler, success is shown, the lines are cleared, the
        // screen is rebuilt and the saved tag lists are reloaded from the database.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialogError("保存成功");
                bandRequests.clear();
                initScreen();
                initData();
                hideLoadingIndicator();
            }
        }, 500);
    }

    /**
     * Asks for confirmation first. On confirm it leaves the screen and resets the case's
     * interception state to "0" when no quantity has been operated on the case yet, so that its
     * next product decides the state again. It then refreshes the parent list and releases the
     * scanner.
     */
    private void onBack() {
        Config.showDiaLog(getActivity(), "存在未保存数据，是否继续退出?", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                getActivity().onBackPressed();
                dialog.dismiss();
                if (outCase.getOperQty() < 1) {
                    outCase.setInterception("0");
                    BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                }
                mOutOrderOrCaseNoDetailsFragment.initData();
                scanPresenter.setMode(0);
                scanPresenter.stopReadRfid();
                scanPresenter.removeListener();
                scanPresenter.setReadDataModel(0);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.band_error_num, R.id.band_scan_num, R.id.band_stats,
            R.id.band_save, R.id.band_sku,
            R.id.out_bound_order_rfid_back,
            R.id.scan_all_num})
    public void onClick(View view) {
        // isFastClick filters quick repeated taps so that one tap runs one action.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_rfid_back: {
                    // Leaving is blocked while the reader runs.
                    if (!rfidFlag) {
                        onBack();
                    }
                    break;
                }
                case R.id.band_sku: {
                    if (statsFalg) {
                        scanPresenter.setMode(1);
                        readOrClose();
                    } else {
                        scanPresenter.setMode(2);
                        scanPresenter.startScanBarcode();
                    }
                    break;
                }
                case R.id.band_scan_num: {
                    if (!rfidFlag) {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                // Type 0 shows the tags of the current read.
                                add(getActivity(), new OutBoundNoBandDetialsFragment(mOutBoundNoBandFragment, scanEpcs, 0), true);
                            }
                        }, 200, "加载中...");
                    }
                    break;
                }
                case R.id.band_stats: {
                    if (!rfidFlag) {
                        // Switching modes needs at least one line, since RFID tags can only be
                        // matched to existing lines.
                        if (bandRequests.size() > 0) {
                            statsFalg = !statsFalg;
                            if (statsFalg) {
                                bandSku.setEnabled(true);
                                bandSku.setBackground(getResources().getDrawable(R.drawable.button_common));
                                scanPresenter.setMode(1);
                                bandStats.setText("RFID模式");
                            } else {
                                bandSku.setEnabled(false);
                                bandSku.setBackground(getResources().getDrawable(R.drawable.btn_click_grey_havebackground));
                                scanPresenter.setMode(2);
                                bandStats.setText("条码模式");
                            }
                            // Each switch starts with an empty scan list.
                            scanEpcs.clear();
                            scanPresenter.initData();
                        } else {
                            showToast("请先扫描条码");
                        }
                    }
                    break;
                }
                case R.id.band_save: {
                    if (!rfidFlag) {
                        // Saving needs no error tags and every line's tag count equal to its
                        // quantity; a line with quantity 3 and 2 tags refuses the save.
                        if (errorEpcs.size() > 0) {
                            alertDialogError("存在异常标签");
                        } else {
                            boolean flag = false;
                            for (BandRequest bandRequest : bandRequests) {
                                if (bandRequest.getEpcs().size() != bandRequest.getScanQty()) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                showLoadingIndicatorlong(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveData();
                                    }
                                }, 200, "保存中...");
                            } else {
                                alertDialogError("数量不符合");
                            }
                        }
                    }
                    break;
                }
                case R.id.band_error_num: {
                    if (!rfidFlag) {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                // Type 1 shows the error entries, which errorEpcData removes one
                                // at a time.
                                add(getActivity(), new OutBoundNoBandDetialsFragment(mOutBoundNoBandFragment, errorEpcs, 1), true);
                            }
                        }, 200, "加载中...");
                    }
                    break;
                }
                case R.id.scan_all_num: {
                    // Asks for confirmation before resetRfid clears all RFID results.
                    Config.showDiaLog(getActivity(), "是否重置所有RIFD扫描?", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    resetRfid();
                                }
                            }, 200, "重置中...");
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger; if it is, the key
        // acts like the read button.
        if (Config.setKeyCodeDown(event)) {
            if (statsFalg) {
                scanPresenter.setMode(1);
                readOrClose();
            } else {
                scanPresenter.setMode(2);
                scanPresenter.startScanBarcode();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Row for one line; it holds the BandRequest itself, so notifyDataSetChanged shows later
     * changes to that line.
     */
    private class OutBoundNoBandItem extends AbsAdapterItem {
        BandRequest bandRequest;

        public OutBoundNoBandItem(BandRequest bandRequest) {
            this.bandRequest = bandRequest;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.out_bound_no_band_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view, int position) {
            TextView skuLen, skuCode, skuQty, skuRfidQty;
            skuLen = (TextView) view.findViewById(R.id.sku_len);
            skuCode = (TextView) view.findViewById(R.id.sku_code);
            skuQty = (TextView) view.findViewById(R.id.sku_qty);
            skuRfidQty = (TextView) view.findViewById(R.id.sku_rfid_qty);

            // Rows are numbered from 1.
            skuLen.setText(String.valueOf(position + 1));
            skuCode.setText(bandRequest.getSku());
            skuQty.setText(String.valueOf(bandRequest.getScanQty()));
            skuRfidQty.setText(String.valueOf(bandRequest.getEpcs().size()));
            // The tag count is black when it matches the quantity and red otherwise, which is the
            // same rule the save button checks.
            if (bandRequest.getScanQty() == bandRequest.getEpcs().size()) {
                skuRfidQty.setTextColor(getResources().getColor(R.color.black));
            } else {
                skuRfidQty.setTextColor(getResources().getColor(R.color.red));
            }
            skuRfidQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            // Type 2 shows the tags of this one line and passes its barcode, so
                            // successEpcData can find the line.
                            BaseFragment.add(getActivity(), new OutBoundNoBandDetialsFragment(mOutBoundNoBandFragment, bandRequest.getSku(), bandRequest.getEpcs(), 2), true);
                        }
                    }, 200, "加载中...");
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view) {

        }
    }
}
