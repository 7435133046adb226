/*
 * Runs one audit screen for a display order. The user first picks a rod by barcode, and the
 * fragment loads that rod's expected lines into mOldList. Each item then read by barcode, by RFID
 * tag lookup or by a timed RFID read is added to mList and compared, position by position, with
 * mOldList. Rod lookup tries local storage through disPlayBusiness first and falls back to
 * requestManager; item lookups always go to requestManager and end in addDisplayOrderLine, which
 * hands the new line to searchError to be marked and saved. displayOrderRod must be set by a rod
 * lookup before any item can be added, and isCheck enforces this. Dragging or deleting renumbers
 * mList and re-marks every line, and the upload button sends mList with the rod after the user
 * confirms.
 */
package com.pelsatra.app.display.display_audit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.CanDragListView;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.display.OnDeleteItemLine;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.DisplayOrder;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class DisplayAuditDetailsFrg extends BaseFragment {

    /**
     * Set to this in onCreateView and passed to the list adapter and to the read-difference screen
     * opened by the check button.
     */
    private DisplayAuditDetailsFrg instance;
    /**
     * Labels of the three scan modes in spinner order, built in onCreate from string resources.
     * Selections are matched against these labels by text rather than by position.
     */
    private String[] arr;
    private DisplayAuditDetailsAdapter mAdapter;
    /**
     * Lines read for the current rod, in read order. A line's one-based position is its read
     * number, and this same list is shown by the adapter, saved locally and uploaded.
     */
    private List<DisplayOrderLine> mList = new ArrayList<>();
    /**
     * Reference lines fetched from the server for the current rod, in the order the server
     * returned them. searchError compares the line at read number n in mList with mOldList[n-1].
     */
    private List<DisplayOrderLine> mOldList = new ArrayList<>();
    /**
     * True while a timed RFID read runs. Only readOrClose toggles it; other code checks it to stop
     * the read before a mode change, when the view is destroyed, or to refuse leaving.
     */
    private boolean scanFlag = false;
    /**
     * EPCs gathered by the scanner callback in RFID read mode. The timer task judges them and
     * clears them each second.
     */
    private List<String> mData = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * Current scan mode, held as one of the arr labels. Every mode branch compares it with the
     * matching string resource; it starts in barcode mode.
     */
    private String skuOrEpc;

    private DisplayOrder displayOrder;//陈列列别信息

    private DisplayOrderRod displayOrderRod;//陈列挂钩信息

    /**
     * A new Timer is made for each timed read and cancelled when that read stops. It stays null
     * until the first read.
     */
    private Timer mTimer;
    /**
     * One toast reused by oneShowToast, so that messages posted once a second replace each other
     * instead of queuing.
     */
    public Toast mToast;

    @BindView(R.id.display_audit_details_spinner)
    Spinner displayAuditDetailsSpinner;

    @BindView(R.id.display_audit_details_rod)
    EditText displayAuditDetailsRod;

    @BindView(R.id.display_audit_details_sku)
    EditText displayAuditDetailsSku;

    @BindView(R.id.display_audit_details_list)
    CanDragListView displayAuditDetailsList;

    @BindView(R.id.display_audit_details_location)
    TextView displayAuditDetailsLocation;

    @BindView(R.id.display_audit_details_read_num)
    TextView displayAuditDetailsReadNum;

    @BindView(R.id.display_audit_details_all_num)
    TextView displayAuditDetailsAllNum;

    @BindView(R.id.displya_audit_details_search)
    Button displyaAuditDetailsSearch;

    /**
     * Parent list screen, asked to reload its data when this screen is left through onBack.
     */
    private DisplayAuditFragment mDisplayAuditFragment;

    /**
     * Inputs arrive through this non-default constructor, which the lint suppression on the class
     * covers. displayOrder must not be null, because init reads its location name at once.
     */
    public DisplayAuditDetailsFrg(DisplayOrder displayOrder, DisplayAuditFragment fragment) {
        this.displayOrder = displayOrder;
        this.mDisplayAuditFragment=fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of this array fixes the spinner order: barcode scan, RFID read, RFID scan.
        // skuOrEpc starts on the first label to match the spinner's first item.
        arr = new String[]{getString(R.string.scanning_bracode), getString(R.string.read_rfid), getString(R.string.scanning_rfid)};
        skuOrEpc = getString(R.string.scanning_bracode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_audit_details_layout, container, false);
        // Views must be bound before init, which sets listeners on them. scanPresenter is created
        // afterwards; the listeners that call it only run once the user or the spinner triggers
        // them.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arr);
        displayAuditDetailsSpinner.setAdapter(adapter);

        displayAuditDetailsLocation.setText(displayOrder.getLocationName());
        // The adapter is given mList itself, so later changes to mList appear after
        // notifyDataSetChanged without handing over a new list.
        mAdapter = new DisplayAuditDetailsAdapter(getActivity(), mList, instance);
        displayAuditDetailsList.setAdapter(mAdapter);
        displayAuditDetailsList.setDividerHeight(20);

        //设置拖动监听
        displayAuditDetailsList.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onChange(int form, int to) {
                // Moves the dragged line by swapping neighbours one step at a time, which shifts
                // the lines in between. For example, moving from 1 to 3 swaps 1-2 and then 2-3, so
                // [A,B,C,D] becomes [A,C,D,B]. Read numbers are left alone until the drag stops.
                if (form < to) {
                    for (int i = form; i < to; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else if (form > to) {
                    for (int i = form; i > to; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStopChang() {
                // Once the drag ends the positions are final, so every line is renumbered by
                // position and checked against mOldList again.
                refeshList();
            }
        });
        //设置删除和替换
        mAdapter.setOnDeleteItemLine(new OnDeleteItemLine() {
            @Override
            public void onDeleteItemLineListener(int position) {
                // Deleting needs a logged-in user; otherwise the login screen opens and the list
                // stays as it is.
                if (Config.getCurrentUser() != null) {
                    DisplayOrderLine line = mList.get(position);
                    // The rod's count drops by one to match the removed line. Both the line
                    // deletion and the rod update go to local storage before the in-memory list
                    // changes.
                    displayOrderRod.setQty(displayOrderRod.getQty() - 1);

                    BaseAppActivity.disPlayBusiness.deleteDisplayOrderLine(line);
                    BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);

                    // The line is removed before refeshList so the remaining lines close the gap.
                    // Deleting read 2 of 4 renumbers the old 3 and 4 as 2 and 3, and both are
                    // checked again at their new positions.
                    mList.remove(position);
                    refeshList();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }

            @Override
            public void onReplaceItemLineListener(int position) {

            }
        });

        //设置扫描方式选择事件
        displayAuditDetailsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A running timed read is stopped first, so the timer does not keep collecting
                // EPCs under the newly chosen mode.
                if (scanFlag) {
                    readOrClose();
                }
                // Each branch clears the item field and sets its hint and the button label. Both
                // scan modes set scanner mode 2 and the RFID read mode sets mode 1, matching the
                // focus listener of the item field further down.
                if (arr[i].equals(getString(R.string.scanning_bracode))) {
                    skuOrEpc = getString(R.string.scanning_bracode);
                    displayAuditDetailsSku.setText("");
                    displayAuditDetailsSku.setHint(getString(R.string.displya_default_scan_bracode));
                    displyaAuditDetailsSearch.setText(getString(R.string.inquire));
                    scanPresenter.setMode(2);
                }

                if (arr[i].equals(getString(R.string.scanning_rfid))) {
                    skuOrEpc = getString(R.string.scanning_rfid);
                    displayAuditDetailsSku.setText("");
                    displayAuditDetailsSku.setHint(getString(R.string.displya_default_scan_epc));
                    displyaAuditDetailsSearch.setText(getString(R.string.inquire));
                    scanPresenter.setMode(2);
                }

                if (arr[i].equals(getString(R.string.read_rfid))) {
                    skuOrEpc = getString(R.string.read_rfid);
                    displayAuditDetailsSku.setText("");
                    displayAuditDetailsSku.setHint(getString(R.string.displya_default_read_epc));
                    displyaAuditDetailsSearch.setText(getString(R.string.displya_default_read));
                    scanPresenter.setMode(1);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //挂钩条码输入，回车查询
        displayAuditDetailsRod.setImeOptions(EditorInfo.IME_ACTION_SEND);
        displayAuditDetailsRod.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key-up event is consumed without a search, so a hardware Enter, which sends
                // both down and up, starts only one search.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    // The rod code is upper-cased and trimmed. An empty code shows a prompt
                    // instead of a search.
                    String code = displayAuditDetailsRod.getText().toString().toUpperCase().trim();
                    if (code.equals("")) {
                        showDialog(getString(R.string.displya_aduit_detail_text_4));
                    } else {
                        localSearchDisplayRod(code);
                    }
                    return true;
                }
                return false;
            }
        });
        displayAuditDetailsRod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the rod field switches the scanner to mode 2. If a rod code is already
                // present, the user is offered to clear the whole audit in progress before
                // choosing another rod; cancelling keeps everything.
                if (b) {
                    scanPresenter.setMode(2);

                    final String code = displayAuditDetailsRod.getText().toString().trim();
                    if (code != null && !code.equals("")) {
                        Config.showDiaLog(getActivity(), getString(R.string.displya_aduit_detail_load_text_1), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                cleanData();
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        displayAuditDetailsSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The scanner mode for the item field follows skuOrEpc: mode 2 for the two
                    // scan modes, mode 1 for RFID read.
                    if (skuOrEpc.equals(getString(R.string.scanning_bracode)) || skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                        scanPresenter.setMode(2);
                    } else {
                        scanPresenter.setMode(1);
                    }
                }
            }
        });
    }

    /**
     * Resets the screen for a new rod by clearing both lists and both input fields. Lines already
     * saved in local storage are not touched.
     */
    private void cleanData() {
        mList.clear();
        mOldList.clear();
        mAdapter.notifyDataSetChanged();
        displayAuditDetailsRod.setText("");
        displayAuditDetailsSku.setText("");
        // Both lists are empty at this point, so each counter shows its label followed by 0.
        displayAuditDetailsReadNum.setText(getString(R.string.displya_aduit_detail_text_5) + mList.size());
        displayAuditDetailsAllNum.setText(getString(R.string.displya_aduit_detail_text_6) + mOldList.size());
    }

    /**
     * Empties only the shown lines; mOldList, the counters and the input fields keep their values.
     */
    public void initData() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    // 重新编号并判断条形码是否一致
    public void refeshList() {
        // Every line must be numbered before any check, because searchError reads each line's read
        // number as its index into mOldList.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setReadNumber("" + (i + 1));
        }
        // searchError saves the whole of mList together with the rod and the order on each call,
        // so re-checking n lines saves them n times.
        for (DisplayOrderLine line : mList) {
            searchError(line);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer and the reader are stopped only when a read is running; mTimer is always set
        // while scanFlag is true.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    //--------RFID------------------------------------------------------------------------------------------------------------------------

    private void initScanPresenter() {
        // Creates the scanner handler for this screen with read data model 3, mode 2 and the
        // binding power setting, then routes both its results and its trigger key to the current
        // mode.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {

            @Override
            public void OnFinish(String code) {
                PlaySoundPoolUtils.play(1);//扫码哔一声
                // Each result goes to whichever field has focus. On the rod field it starts a rod
                // search. On the item field, barcode mode looks the code up directly, RFID scan
                // mode looks the tag up first, and RFID read mode only collects the EPC in mData
                // for the timer to judge.
                if (displayAuditDetailsRod.hasFocus()) {//挂钩
                    displayAuditDetailsRod.setText(code);
                    localSearchDisplayRod(code);
                }
                if (displayAuditDetailsSku.hasFocus()) {
                    if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {//扫码绑定
                        displayAuditDetailsSku.setText(code);
                        enableUniqueCode(code,"");
                    }
                    if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                        mData.add(code);
                    }
                    if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {//扫码绑定
                        displayAuditDetailsSku.setText(code);
                        searchEpc(code);
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The trigger key starts a barcode scan in both scan modes and starts or stops the
                // timed read in RFID read mode, the same as this fragment's own onKeyDown.
                if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {//扫码绑定
                    scanPresenter.startScanBarcode(true);
                }
                if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                    readOrClose();
                }
                if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {//扫码绑定
                    scanPresenter.startScanBarcode(true);
                }
            }
        });
    }

    //---------陈列挂钩-------------------------------------------------------------------------------------------------------

    private void localSearchDisplayRod(String code) {
        // Looks the rod up in local storage by order id and barcode first. The result replaces
        // displayOrderRod even when it is null, and in that case the server search takes over.
        displayOrderRod = BaseAppActivity.disPlayBusiness.getDisplayRodByOrderIdByBracode(displayOrder.getId(), code);
        if (displayOrderRod != null) {
            // On a local hit the stored lines for this rod are shown at once in ascending order.
            // The reference lines are still fetched from the server, so the check always uses
            // current data.
            List<DisplayOrderLine> lineList = BaseAppActivity.disPlayBusiness.findAllDisplayOrderLinesByLocationByRodIdByAsc(displayOrder.getId(), displayOrderRod.getId());

            // The field shows the stored rod's own barcode rather than the typed or scanned text.
            displayAuditDetailsRod.setText(displayOrderRod.getBarcode());
            mList.clear();
            mList.addAll(lineList);
            mAdapter.notifyDataSetChanged();
            searchDisplayLines(displayOrderRod.getDisplayOrderLocationId(), displayOrderRod.getBarcodeId());
        } else {
            searchDisplayRod(code);
        }
    }

    private void searchDisplayRod(String code) {
        startProgressDialog(getString(R.string.default_load_query));
        // Asks the server for rods at the order's location that match the code, first page of ten,
        // and uses only the first match.
        BaseAppActivity.requestManager.searchDisplayRodInfo(displayOrder.getLocationId(), false, 1, 10, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                DisplayRodResponse listResponse = (DisplayRodResponse) response;
                if (listResponse != null && listResponse.getData().size() > 0) {
                    DisplayRodResponse.DataBean dataBean = listResponse.getData().get(0);

                    // A rod not yet stored is built fresh with zero counts and status "0". Its
                    // location id field takes the order's id, the same value addDisplayOrderLine
                    // later copies into each line's order id.
                    displayOrderRod = new DisplayOrderRod();
                    displayOrderRod.setQty(0);
                    displayOrderRod.setOperQty(0);
                    displayOrderRod.setStatus("0");
                    displayOrderRod.setDisplayOrderLocationName(displayOrder.getLocationName());
                    displayOrderRod.setDisplayOrderLocationId(displayOrder.getLocationId());
                    displayOrderRod.setLocationId(displayOrder.getId());
                    displayOrderRod.setBarcode(dataBean.getCode());
                    displayOrderRod.setBarcodeId(dataBean.getId());

                    // The new rod is not saved here. searchDisplayLines saves it once the
                    // reference lines arrive.
                    searchDisplayLines(dataBean.getLocationId(), dataBean.getId());
                } else {
                    showToast(getString(R.string.default_error_search_null));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // Error responses are cast to the same response type so that their error message
                // can be read.
                DisplayRodResponse baseResponse = (DisplayRodResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchDisplayLines(String locId, String bracodeid) {
        startProgressDialog(getString(R.string.default_load_query));
        // Fetches the first page of up to 100 reference lines for the location and rod barcode id.
        // Each one becomes a line marked correct, with the server's ordinal as its read number.
        BaseAppActivity.requestManager.searchDisplayLines(locId, bracodeid, false, 1, 100, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                DisplayRodLinesResponse baseResponse = (DisplayRodLinesResponse) response;
                if (baseResponse != null && baseResponse.getData().size() > 0) {
                    List<DisplayRodLinesResponse.DataBean> dataList = baseResponse.getData();
                    List<DisplayOrderLine> list = new ArrayList<>();
                    for (DisplayRodLinesResponse.DataBean dataBean : dataList) {
                        DisplayOrderLine line = new DisplayOrderLine();
                        line.setDisplayRodId(displayOrderRod.getId());
                        line.setDisplayRodBracode(dataBean.getStoragePlaceName());
                        line.setDisplayOrderId(displayOrder.getId());
                        line.setBarcode(dataBean.getBarcode());
                        line.setBracodeId(dataBean.getId());
                        line.setReadNumber(dataBean.getOrdinal());
                        line.setIsError("0");
                        list.add(line);
                    }
                    // The rod's operQty becomes the reference count, and the order's operQty is
                    // set to that same number.
                    displayOrderRod.setOperQty(list.size());
                    displayOrder.setOperQty(displayOrderRod.getOperQty());
                    displayOrder.getModified();
                    // The fetched lines replace the contents of mOldList, the reference list.
                    mOldList.clear();
                    mOldList.addAll(list);
                    // The total counter shows the reference count; searchError keeps the read
                    // counter up to date.
                    displayAuditDetailsAllNum.setText(getString(R.string.displya_aduit_detail_text_6) + mOldList.size());
                    // Saving the rod and order and re-checking go through disPlayBusiness.execute.
                    // Every line already shown, such as those loaded from local storage, is
                    // checked against the new reference list, and the item field then takes focus
                    // for scanning.
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.disPlayBusiness.saveDisplayOrderRod(displayOrderRod);
                            BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                            for (DisplayOrderLine line : mList) {
                                searchError(line);
                            }
                            stopProgressDialog(null);
                            displayAuditDetailsSku.requestFocus();
                        }
                    });
                } else {
                    // An empty line list is reported as not found, although displayOrderRod keeps
                    // the rod that was found.
                    alertDialogError(getString(R.string.default_error_search_null));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                DisplayRodLinesResponse baseResponse = (DisplayRodLinesResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    //------RFID盘点-----------------------------------------------------------------------------------------------------------
    private void readOrClose() {
        // Starting or stopping needs a logged-in user; otherwise the login screen opens and the
        // read state stays as it is.
        if (Config.getCurrentUser() != null) {
            // Each call flips scanFlag, so the same call starts a read when idle and stops it when
            // running. The stop branch below puts the button text back after this line sets it.
            scanFlag = !scanFlag;
            displyaAuditDetailsSearch.setText(getString(R.string.displya_default_stop));
            displyaAuditDetailsSearch.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                // A new Timer is made for every read, because a cancelled java.util.Timer cannot
                // schedule tasks again.
                mTimer = new Timer();
                //每秒检查一次读到的标签
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {//这里必须用主线程
                            @Override
                            public void run() {
                                // Each tick judges the EPCs gathered since the last one. More than
                                // 15 shows a message, clears them and stops the read; none shows a
                                // hint and keeps reading; 1 to 15 lets searchNearestEpc pick one.
                                // For example, with 3 tags read in a second one is chosen, its
                                // lookup starts and the read stops.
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
                                            // If no tag is chosen, the read goes on, and the next
                                            // tick starts from an empty mData.
                                            String code = scanPresenter.searchNearestEpc(mData);
                                            if (code != null) {
                                                displayAuditDetailsSku.setText(code);
                                                searchEpc(code);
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
                // Stopping cancels the timer and any toast the ticks showed, stops the reader, and
                // restores the button's read text and normal background.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                displyaAuditDetailsSearch.setText(getString(R.string.displya_default_read));
                displyaAuditDetailsSearch.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    private void searchEpc(final String epc) {
        // Runs only once a location and a rod are set. It asks the server which item barcode the
        // tag is bound to and adds that barcode through enableUniqueCode, keeping the EPC on the
        // line.
        if (isCheck()) {
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    SkuTagListResponse resp = (SkuTagListResponse) response;
                    List<SkuTagListResponse.DataBean> dataBeans = resp.getData();
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        SkuTagListResponse.DataBean data = dataBeans.get(0);
                        // A tag with no barcode is reported as not bound. An empty result list
                        // only closes the progress dialog.
                        if (data.getBarcode() == null || data.getBarcode().equals("")) {
                            alertDialogError(getString(R.string.default_label_not_bind));
                        } else {
                            enableUniqueCode(data.getBarcode(),epc);
                        }
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T response) {
                    SkuTagListResponse resp = (SkuTagListResponse) response;
                    alertDialogError(resp.getError());
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Guards every item lookup: the order needs a location id, and a rod with a barcode must have
     * been found. Either failure shows the same error and returns false.
     */
    public boolean isCheck() {
        if (displayOrder.getLocationId() == null || displayOrder.getLocationId().equals("")) {
            alertDialogError(getString(R.string.displya_aduit_detail_load_text_2));
            return false;
        } else {
            if (displayOrderRod == null || displayOrderRod.getBarcode() == null || displayOrderRod.getBarcode().equals("")) {
                alertDialogError(getString(R.string.displya_aduit_detail_load_text_2));
                return false;
            }
            return true;

        }
    }

    private void enableUniqueCode(final String code,final String epc) {
        // Resolves a scanned code to its barcode records. One record is added directly, several
        // open a dialog to choose one, and none shows a not-exist toast. epc is empty for barcode
        // scans and holds the tag for RFID lookups.
        if (isCheck()) {
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    MutiBracodeFindBracodeResponse resp = (MutiBracodeFindBracodeResponse) response;
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(resp.getData(), resp)) {
                        if (resp.getData().size() > 1) {
                            selectData(resp.getData(),epc);
                        } else {
                            MutiBracodeFindBracodeResponse.DataBean data = resp.getData().get(0);
                            addDisplayOrderLine(data,epc);
                            stopProgressDialog(null);
                        }
                    }else{
                        showToast(getString(R.string.default_bracode_not_exist));
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T response) {
                    MutiBracodeFindBracodeResponse resp = (MutiBracodeFindBracodeResponse) response;
                    alertDialogError(resp.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    //陈列详情扫描绑定条形码
    private void addDisplayOrderLine(MutiBracodeFindBracodeResponse.DataBean dataBean,String epc) {
        // Builds the line from the current rod and the chosen barcode record; counts start at zero
        // and the line starts marked correct until searchError checks it.
        final DisplayOrderLine line = new DisplayOrderLine();
        line.setDisplayRodId(displayOrderRod.getId());
        line.setDisplayOrderId(displayOrderRod.getLocationId());
        line.setDisplayRodBracode(displayOrderRod.getBarcode());
        line.setQty(0);
        line.setOperQty(0);
        line.setIsError("0");
        line.setBarcode(dataBean.getBarcode());
        line.setBracodeId(dataBean.getId());
        line.setEpc(epc);
        // The new line is numbered one past the current list size before searchError adds it. Read
        // numbers are assigned again by position by refeshList after drag or delete.
        line.setReadNumber("" + (mList.size() + 1));
        line.setProduct(dataBean.getProductName());
        line.setPrice("" + dataBean.getCurrentPrice());
        line.setProductColor(dataBean.getProductColorName());
        line.setImage(dataBean.getImageThumbnailPath());

        // Adding raises the rod's count by one and sets both the rod and the order to status "1".
        // Deleting lowers the count again but does not change either status.
        displayOrderRod.setQty(displayOrderRod.getQty() + 1);
        displayOrderRod.setStatus("1");

        displayOrder.setStatus("1");

        line.getModified();
        displayOrderRod.getModified();
        displayOrder.getModified();

        // The line is not yet in mList; searchError marks it, appends it and saves everything.
        searchError(line);
    }

    /**
     * Marks a line by comparing its barcode with the reference line at the same read number. With
     * a 4-line mOldList, read number 5 is an extra and gets "1"; read number 2 gets "0" if its
     * barcode equals mOldList[1]'s, otherwise "1".
     */
    private void searchError(DisplayOrderLine line) {
        // The read number must be a numeric string. It is one-based, so read number 1 is compared
        // with mOldList[0].
        Integer index = Integer.valueOf(line.getReadNumber());
        if (index > mOldList.size()) {
            line.setIsError("1");//表示盘点多了
        } else {
            if (line.getBarcode().equals(mOldList.get(index - 1).getBarcode())) {
                line.setIsError("0");//表示正常
            } else {
                line.setIsError("1");//表示盘点错了
            }
        }

        // Lines already in mList, as in re-checks from refeshList, are only re-marked. New lines
        // are appended at the end, which matches the read number addDisplayOrderLine gave them.
        if (!mList.contains(line)) {
            mList.add(line);
        }

        // Every call saves the whole of mList with the rod and the order, then refreshes the list
        // and the read counter.
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.saveDisplayLines(mList);
                BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                mAdapter.notifyDataSetChanged();
                displayAuditDetailsReadNum.setText(getString(R.string.displya_aduit_detail_text_5) + mList.size());
            }
        });

    }

    //有重复的SKU对话框显示
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> responseList,final String epc) {
        // Shows the candidate records in a list dialog. Picking one adds it as a line; the dismiss
        // button closes the dialog without adding anything.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(dialogView);

        final ListView listview = (ListView) dialogView.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) dialogView.findViewById(R.id.find_law_dialog_title);
        Button dimss = (Button) dialogView.findViewById(R.id.find_law_dialog_dimss);
        // This local adapter has the same name as the field, so the main list's adapter is not
        // affected.
        DialogListTextAdapter mAdapter = new DialogListTextAdapter(getActivity(), responseList);
        listview.setAdapter(mAdapter);
        final android.support.v7.app.AlertDialog show = builder.show();

        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = responseList.get(position);
                addDisplayOrderLine(dataBean,epc);
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }

    //--------------------------------------------------------------------------------------------------------------------
    @OnClick({R.id.display_audit_details_back, R.id.display_audit_details_sharp, R.id.display_audit_details_check, R.id.displya_audit_details_search,R.id.display_audit_details_up})
    public void onClick(View view) {
        // Handles the five buttons bound by the annotation above.
        switch (view.getId()) {
            case R.id.display_audit_details_back:
                onBack();
                break;
            case R.id.display_audit_details_sharp:
                // Reset asks for confirmation, then deletes the current rod from local storage and
                // empties the shown lines; mOldList and the input fields are kept.
                Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.reset), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        BaseAppActivity.disPlayBusiness.deleteDisplayOrderRod(displayOrderRod);
                        initData();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.display_audit_details_check:
                // Opens the comparison screen and passes it this fragment and the same mList and
                // mOldList objects.
                add(getActivity(), new DisplayAduitDetailsReadDiffFrg(instance, mList, mOldList), true);
                break;
            case R.id.displya_audit_details_search:
                // The item text is upper-cased but, unlike the rod field, not trimmed. An empty
                // field does nothing.
                String code = displayAuditDetailsSku.getText().toString().toUpperCase();
                if (code == null || code.equals("")) {
                    return;
                } else {
                    if (Config.getCurrentUser() != null) {
                        if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                            displayAuditDetailsSku.setText(code);
                            enableUniqueCode(code,"");
                        }
                        if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                            // In RFID read mode the button starts or stops the timed read instead
                            // of looking up the typed text.
                            readOrClose();
                        }
                        if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                            displayAuditDetailsSku.setText(code);
                            searchEpc(code);
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                }
                break;
            case R.id.display_audit_details_up:
                if (Config.getCurrentUser() != null) {
                    upAuditInfo();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;

        }
    }

    private void upAuditInfo() {
        // Looks for any line marked "1". With none, confirming only clears the screen without
        // uploading; with at least one, confirming uploads the lines.
        boolean fla = false;
        for (DisplayOrderLine line : mList) {
            if (line.getIsError().equals("1")) {
                fla = true;
                break;
            }
        }
        if (!fla) {
            Config.showDiaLog(getActivity(), getString(R.string.displya_aduit_detail_load_text_4), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog alertDialog) {
                    mList.clear();
                    mOldList.clear();
                    mAdapter.notifyDataSetChanged();
                    displayAuditDetailsSku.setText("");
                    displayAuditDetailsRod.setText("");
                    // Here the counters are emptied completely, unlike cleanData, which leaves
                    // each label followed by 0.
                    displayAuditDetailsAllNum.setText("");
                    displayAuditDetailsReadNum.setText("");
                    alertDialog.dismiss();
                }

                @Override
                public void onDiaLogCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        } else {
            Config.showDiaLog(getActivity(), getString(R.string.displya_aduit_detail_load_text_3), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog alertDialog) {
                    upDisPlayLinesInfo();
                    alertDialog.dismiss();
                }

                @Override
                public void onDiaLogCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    private void upDisPlayLinesInfo() {
        startProgressDialog(getString(R.string.default_load_uploading));
        // Sends the rod and all of mList with type "CHECK". A non-empty success value is stored as
        // the rod's order id, and the rod gets status "2" and is saved before the screen is
        // cleared.
        BaseAppActivity.requestManager.upDisPlayLinesInfo(displayOrderRod, mList, "CHECK", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse listResponse = (BaseResponse) response;
                if (listResponse != null && !listResponse.getSuccess().equals("")) {
                    displayOrderRod.setOrderId(listResponse.getSuccess());
                    displayOrderRod.setStatus("2");
                    displayOrderRod.getModified();
                    BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                    cleanData();
                    showToast(getString(R.string.default_load_upload_success));
                } else {
                    alertDialogError(getString(R.string.default_load_upload_failure));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBack, so a running RFID read blocks leaving here too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        //扫描枪触发键
        if (keyCode == KeyEvent.KEYCODE_F8 || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == 280) {
            // Trigger keys act the same as in the scanner listener and are always consumed,
            // whatever the mode.
            if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {//扫码绑定
                scanPresenter.startScanBarcode(true);
            }
            if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                readOrClose();
            }
            if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {//扫码绑定
                scanPresenter.startScanBarcode(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Leaving is refused while an RFID read runs. Otherwise the parent reloads, the scanner is
        // set to mode 0 and read data model 0 with its listener removed, and the timer and toast
        // are stopped before going back.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            mDisplayAuditFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);

            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mToast != null) {
                mToast.cancel();
            }
            getActivity().onBackPressed();
        }
    }

    public void oneShowToast(final String text) {
        // Shows text in the single reused toast on the UI thread, replacing any text still shown.
        // Null or empty text is ignored, and any exception is printed instead of thrown.
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), text,
                                    Toast.LENGTH_LONG);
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
