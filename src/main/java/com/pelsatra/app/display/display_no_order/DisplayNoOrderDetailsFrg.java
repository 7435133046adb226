/*
 * Shows and edits the lines placed on one display rod of a display order, on a handheld reader
 * that can scan barcodes or RFID tags. Input from the scanner listener, the text field, the search
 * button or a trigger key goes to searchEpc or excludeBracode. From there a server barcode lookup
 * leads to addDisplayOrderLine, which stores the line, rod and order through disPlayBusiness and
 * reloads everything with initData. mList mirrors the stored lines of this rod, and their
 * readNumber values give each line's position; refeshList rewrites them after drags and deletes.
 * Submission first compares the local lines with the server's copy to choose between two upload
 * requests, and the delete, search and trigger paths refuse edits once the rod has status "2".
 */
package com.pelsatra.app.display.display_no_order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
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
import android.widget.LinearLayout;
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
import com.pelsatra.app.binding.BindingOneFragment;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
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

/**
 * The fragment is built with the rod, its order and the parent rod-list fragment, and keeps all
 * three for its whole life. The ValidFragment lint check is suppressed because the only
 * constructor takes these arguments.
 */
@SuppressLint("ValidFragment")
public class DisplayNoOrderDetailsFrg extends BaseFragment {

    /**
     * These views are bound by ButterKnife in onCreateView, so they are null before that call.
     */
    @BindView(R.id.displya_no_order_details_search)
    Button displyaNoOrderDetailsSearch;
    @BindView(R.id.display_no_order_detail_allnum)
    TextView displayNoOrderDetailAllnum;
    @BindView(R.id.display_no_order_detail_data)
    EditText displayNoOrderDetailData;
    @BindView(R.id.display_no_order_detail_list)
    CanDragListView displayNoOrderDetailList;
    @BindView(R.id.display_no_order_detail_freight_rod)
    TextView displayNoOrderDetailFreightRod;
    @BindView(R.id.display_no_order_detail_rod_state)
    TextView displayNoOrderDetailRodState;
    @BindView(R.id.display_no_order_detail_location)
    TextView displayNoOrderDetailLocation;
    @BindView(R.id.display_no_order_details_spinner)
    Spinner displayNoOrderDetailsSpinner;
    @BindView(R.id.display_no_order_detail_rodid)
    TextView displayNoOrderDetailRodid;
    @BindView(R.id.display_no_order_detail_rod_state_order)
    LinearLayout displayNoOrderDetailRodStateOrder;
    /**
     * The constructor stores the rod and order references it was given, so changes made here to
     * their quantities, status and order id act on those same objects.
     */
    private DisplayOrder displayOrder;
    public DisplayOrderRod displayOrderRod;
    private Timer mTimer;
    public Toast mToast;
    /**
     * True while continuous RFID reading runs. readOrClose toggles it, and the spinner, onBack and
     * onDestroyView check it before acting.
     */
    private boolean scanFlag;
    private ScanPresenter scanPresenter;
    /**
     * The lines of this rod as handed to the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<DisplayOrderLine> mList = new ArrayList<>();
    private DisplayNoOrderDetailAdapter mAdapter;
    /**
     * Position number of the line being replaced, or -1 when new lines are appended. The replace
     * action sets it and initData resets it.
     */
    private int replaceNum = -1;
    /**
     * dialogEd, show and logView belong to the replace dialog and are replaced each time that
     * dialog opens.
     */
    private EditText dialogEd;
    private AlertDialog show;
    private DisplayNoOrderRodFrg mDisplayNoOrderRodFrg;
    /**
     * Spinner labels built in onCreate from three string resources; skuOrEpc always holds one of
     * them and decides how input is handled.
     */
    private String[] arr;
    private String skuOrEpc;
    /**
     * Set to this in onCreateView and handed to the binding and history fragments.
     */
    private DisplayNoOrderDetailsFrg instance;
    private View logView;
    /**
     * EPCs gathered while continuous reading runs; the timer tick judges and clears them.
     */
    private List<String> mData = new ArrayList<>();

    /**
     * Only stores the references; no view or scanner work happens until onCreateView.
     */
    public DisplayNoOrderDetailsFrg(DisplayOrderRod mDisplayOrderRod, DisplayOrder mDisplayOrder, DisplayNoOrderRodFrg mDisplayNoOrderRodFrg) {
        this.mDisplayNoOrderRodFrg = mDisplayNoOrderRodFrg;
        this.displayOrderRod = mDisplayOrderRod;
        this.displayOrder = mDisplayOrder;

    }

    /**
     * Builds the labels and starts in tag-scan mode, which both the spinner in init and
     * initScanPresenter rely on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arr = new String[]{getString(R.string.scanning_rfid), getString(R.string.scanning_bracode), getString(R.string.read_rfid)};
        skuOrEpc = getString(R.string.scanning_rfid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.display_no_order_detail_layout, container, false);
        ButterKnife.bind(this, inflate);
        instance = this;
        // init must run before initData, because initData notifies mAdapter, which init creates;
        // the scanner is set up last.
        init();
        initData();
        initScanPresenter();
        return inflate;
    }

    /**
     * Wires the spinner, the draggable list, the input field and the adapter's delete and replace
     * callbacks.
     */
    private void init() {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arr);
        displayNoOrderDetailsSpinner.setAdapter(arrayAdapter);
        displayNoOrderDetailData.requestFocus();
        mAdapter = new DisplayNoOrderDetailAdapter(getActivity(), mList);
        displayNoOrderDetailList.setAdapter(mAdapter);
        displayNoOrderDetailList.setDividerHeight(15);
        displayNoOrderDetailList.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // A row dragged from one index to another is moved by adjacent swaps. For from 1
                // and to 3 it swaps 1 with 2 and then 2 with 3, so the dragged item lands at 3 and
                // the rows between shift up by one.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStopChang() {
                // Only when the drag ends does refeshList renumber the rows and store the new
                // order.
                refeshList();
            }
        });
        displayNoOrderDetailsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {
                // A running continuous read is stopped before the mode changes, since readOrClose
                // flips scanFlag back to false.
                if (scanFlag) {
                    readOrClose();
                }
                // Each branch matches the chosen label against a string resource, stores it in
                // skuOrEpc, clears the field and sets the scanner mode. Both scan modes use mode
                // 2, and the read mode uses mode 1 with the button showing the read label.
                if (arr[i].equals(getString(R.string.scanning_bracode))) {
                    skuOrEpc = getString(R.string.scanning_bracode);
                    displayNoOrderDetailData.setText("");
                    scanPresenter.setMode(2);
                    displayNoOrderDetailData.setHint("请扫描条码");
                    displyaNoOrderDetailsSearch.setText("查询");
                }
                if (arr[i].equals(getString(R.string.scanning_rfid))) {
                    skuOrEpc = getString(R.string.scanning_rfid);
                    displayNoOrderDetailData.setText("");
                    scanPresenter.setMode(2);
                    displayNoOrderDetailData.setHint("请扫描标签");
                    displyaNoOrderDetailsSearch.setText("查询");
                }
                if (arr[i].equals(getString(R.string.read_rfid))) {
                    skuOrEpc = getString(R.string.read_rfid);
                    displayNoOrderDetailData.setText("");
                    displayNoOrderDetailData.setHint("请读取EPC");
                    scanPresenter.setMode(1);
                    displyaNoOrderDetailsSearch.setText("读取");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        displayNoOrderDetailData.setImeOptions(EditorInfo.IME_ACTION_SEND);//设置键盘发送按钮
        displayNoOrderDetailData.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware Enter sends both a down and an up event; the up event is consumed and
                // ignored so each press submits only once.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Empty input shows a prompt. In barcode mode the text goes to excludeBracode with
                // an empty EPC; in both tag modes it is looked up as an EPC with searchEpc.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (displayNoOrderDetailData.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog("请输入条码号~");
                    } else if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                        excludeBracode(displayNoOrderDetailData.getText().toString().trim(), "");
                    } else {
                        searchEpc(displayNoOrderDetailData.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnDeleteItemLine(new OnDeleteItemLine() {
            @Override
            public void onDeleteItemLineListener(final int posInt) {
                // A submitted rod cannot lose lines, and a missing user is sent to login instead.
                if (displayOrderRod.getStatus().equals("2")) {
                    showToast("已提交不可修改");
                    return;
                }
                if (Config.getCurrentUser() != null) {
                    // The rod and order counts each drop by one. The stored line is deleted and
                    // the rod and order are saved, then the entry leaves mList and refeshList
                    // renumbers the rest. For example, deleting the top row of 3, 2, 1 leaves 2,
                    // 1.
                    displayOrderRod.setOperQty(displayOrderRod.getOperQty() - 1);
                    displayOrderRod.getModified();
                    displayNoOrderDetailAllnum.setText("总数: " + displayOrderRod.getOperQty());
                    displayOrder.setOperQty(displayOrder.getOperQty() - 1);
                    displayOrder.getModified();
                    DisplayOrderLine displayOrderLine = mList.get(posInt);
                    BaseAppActivity.disPlayBusiness.deleteDisplayOrderLine(displayOrderLine);
                    BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                    BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                    mList.remove(posInt);
                    refeshList();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }

            @Override
            public void onReplaceItemLineListener(int posInt) {
                // readNumber must be a decimal integer string, or parseInt throws. Holding it in
                // replaceNum makes the next addDisplayOrderLine take this position instead of
                // appending.
                replaceNum = Integer.parseInt(mList.get(posInt).getReadNumber());//获取当前替换的排列号
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                logView = getActivity().getLayoutInflater().inflate(R.layout.display_no_order_dialog, null);
                builder.setView(logView);
                dialogEd = (EditText) logView.findViewById(R.id.display_no_order_rod_dialog_ed);
                dialogEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            return true;
                        }
                        // Pressing send with an EPC restores the scanner mode for the current
                        // spinner choice, looks the tag up and closes the dialog.
                        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                            if (dialogEd.getText().toString().toUpperCase().trim().equals("")) {
                                showDialog("请输入标签号~");
                            } else {
                                if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                                    scanPresenter.setMode(1);
                                } else {
                                    scanPresenter.setMode(2);
                                }
                                searchEpc(dialogEd.getText().toString().trim());
                                if (show != null) {
                                    show.dismiss();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
                TextView textView = (TextView) logView.findViewById(R.id.display_no_order_rod_dialog_reset);
                // While the dialog is open, the listed key codes start a single tag scan. The
                // result reaches the scanner listener, which sees logView shown and treats it as
                // the replacement.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (i == 138 || i == 5 || i == 120 || i == 280) {
                            scanPresenter.startScanBarcode(false);
                            return true;
                        }
                        return false;
                    }
                });
                // show keeps the dialog so the send action, the reset text and the scanner
                // listener can dismiss it.
                show = builder.show();
                // The dialog always scans in mode 2, even when the spinner is in read mode; the
                // reset text and the send action switch back to the spinner's mode.
                scanPresenter.setMode(2);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reset text only restores the mode and closes the dialog; replaceNum
                        // keeps its value until initData clears it.
                        if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                            scanPresenter.setMode(1);
                        } else {
                            scanPresenter.setMode(2);
                        }
                        show.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Fetches page 1, up to 100 lines, stored on the server for this rod's location and barcode.
     * initData calls it when local storage holds no lines for the rod.
     */
    private void searchRodHistroy() {
        startProgressDialog("明细查询中...");
        BaseAppActivity.requestManager.searchDisplayLineLists(displayOrderRod.getDisplayOrderLocationId(), displayOrderRod.getBarcodeId(), false, 1, 100, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                DisplayRodLinesResponse linesResponse = (DisplayRodLinesResponse) response;
                // Each server line becomes a local line marked not uploaded and not in error. The
                // server quantity fills both qty and operQty, and its ordinal becomes readNumber,
                // so server positions are kept.
                if (linesResponse != null && linesResponse.getData().size() > 0) {
                    for (DisplayRodLinesResponse.DataBean dataBean : linesResponse.getData()) {
                        DisplayOrderLine displayOrderLine = new DisplayOrderLine();
                        displayOrderLine.setDisplayRodId(displayOrderRod.getId());
                        displayOrderLine.setDisplayOrderId(displayOrderRod.getLocationId());
                        displayOrderLine.setDisplayRodBracode(displayOrderRod.getBarcode());
                        displayOrderLine.setQty(dataBean.getQty());
                        displayOrderLine.setOperQty(dataBean.getQty());
                        displayOrderLine.setIsError("0");
                        displayOrderLine.setBarcode(dataBean.getBarcode());
                        displayOrderLine.setBracodeId(dataBean.getSkuId());
                        displayOrderLine.setEpc(dataBean.getTagValue());
                        displayOrderLine.setReadNumber(dataBean.getOrdinal());
                        displayOrderLine.setProduct(dataBean.getSkuName());
                        displayOrderLine.setPrice(dataBean.getCurrentPrice() + "");
                        displayOrderLine.setProductColor(dataBean.getProductColorName());
                        displayOrderLine.setImage(dataBean.getImageUrl());
                        displayOrderLine.setIsUpload("0");
                        mList.add(displayOrderLine);
                    }
                    // The lines are saved at once in one transaction, and then initData reloads
                    // them from storage.
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.disPlayBusiness.saveDisplayLines(mList);
                            stopProgressDialog(null);
                            initData();
                        }
                    });
                } else {
                    // An empty result shows an error and leaves the list empty.
                    alertDialogError("该库位未提交数据");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error response carries the message shown; the progress dialog is closed on
                // every path.
                DisplayRodLinesResponse linesResponse = (DisplayRodLinesResponse) response;
                alertDialogError(linesResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Reloads this rod's lines from storage into mList and drops any pending replacement. When
     * storage has none it asks the server, whose callback saves the fetched lines and calls
     * initData again.
     */
    public void initData() {
        mList.clear();
        replaceNum = -1;
        List<DisplayOrderLine> displayOrderLines = BaseAppActivity.disPlayBusiness.findAllDisplayOrderLinesByLocationByRodId(displayOrder.getId(), displayOrderRod.getId());
        if (displayOrderLines != null && displayOrderLines.size() > 0) {
            mList.addAll(displayOrderLines);
            mAdapter.notifyDataSetChanged();
        } else {
            //查询该陈列架明细
            searchRodHistroy();
        }
        // The total shows mList.size(), which is still 0 while a server fetch is pending.
        displayNoOrderDetailFreightRod.setText(displayOrderRod.getBarcode());
        displayNoOrderDetailRodState.setText(status(displayOrderRod.getStatus()));
        displayNoOrderDetailAllnum.setText("总数: " + mList.size());
        displayNoOrderDetailLocation.setText(displayOrderRod.getDisplayOrderLocationName());
        // The order id row is shown only when the rod has a non-empty order id, which a successful
        // submission sets.
        if (displayOrderRod.getOrderId() != null && !displayOrderRod.getOrderId().equals("")) {
            displayNoOrderDetailRodStateOrder.setVisibility(View.VISIBLE);
            displayNoOrderDetailRodid.setText(displayOrderRod.getOrderId());
        }
    }

    /**
     * Maps "0", "1" and "2" to the three rod state labels; any other value returns null, and a
     * null argument throws NullPointerException in the switch.
     */
    public static String status(String status) {
        String loCationStatus = null;
        switch (status) {
            case "0":
                loCationStatus = "新杆";
                break;
            case "1":
                loCationStatus = "处理中";
                break;
            case "2":
                loCationStatus = "已提交";
                break;
        }
        return loCationStatus;
    }

    /**
     * Numbers the rows so the first gets the highest value: with three lines the readNumbers
     * become 3, 2, 1. The stored lines are updated through disPlayBusiness.execute, while the
     * adapter is refreshed at once.
     */
    public void refeshList() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setReadNumber((mList.size() - i) + "");
        }
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.upDisplayOrderLines(mList);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the scanner with read data model 3 and the binding power setting. The mode follows
     * skuOrEpc, so it starts at 2 for tag scanning.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        if (skuOrEpc.equals(getString(R.string.read_rfid))) {
            scanPresenter.setMode(1);
        } else {
            scanPresenter.setMode(2);
        }
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
                                      @Override
                                      public void OnFinish(String result) {
                                          // Every result plays a sound first. When the replace
                                          // dialog is visible, the result becomes the replacement
                                          // EPC whatever the spinner mode, and the method returns
                                          // early.
                                          BaseAppActivity.soundUtils.play(1);
                                          if (logView != null && logView.isShown()) {
                                              if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                                                  scanPresenter.setMode(1);
                                              } else {
                                                  scanPresenter.setMode(2);
                                              }
                                              searchEpc(result);
                                              if (show != null) {
                                                  show.dismiss();
                                              }
                                              dialogEd.setText(result);
                                              return;
                                          }
                                          // Outside the dialog, a barcode goes to excludeBracode.
                                          // In read mode the EPC is only collected in mData for
                                          // the timer to judge, and in tag-scan mode it is looked
                                          // up with searchEpc.
                                          if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                                              displayNoOrderDetailData.setText(result);
                                              excludeBracode(result, "");
                                          }
                                          if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                                              mData.add(result);

                                          }
                                          if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                                              displayNoOrderDetailData.setText(result);
                                              searchEpc(result);
                                          }
                                      }
                                  }

                , new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {

                    }
                });
    }

    /**
     * Stops a running read and its timer when the view goes away. scanFlag is cleared first so no
     * other path tries to stop it again.
     */
    @Override
    public void onDestroyView() {
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    /**
     * Toggles continuous RFID reading, for a logged-in user only. Starting begins reading into
     * this fragment and schedules a timer that ticks every 1000 ms with no initial delay.
     */
    private void readOrClose() {
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            // The button shows the stop label and red background before the toggle is checked; the
            // stop branch below sets the read label and normal background back.
            displyaNoOrderDetailsSearch.setText("停止");
            displyaNoOrderDetailsSearch.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick runs on the main thread. More than 15 EPCs drops them
                                // all and stops reading, and none shows a prompt while reading
                                // goes on. Otherwise the nearest EPC, if any, is filled in, looked
                                // up and reading stops; mData is cleared either way.
                                if (mData.size() > 15) {
                                    oneShowToast("扫到多个标签~");
                                    mData.clear();
                                    readOrClose();
                                    return;
                                } else if (mData.size() == 0) {
                                    oneShowToast("没有扫描到标签~");
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null) {
                                                displayNoOrderDetailData.setText(nearestEpc);
                                                searchEpc(nearestEpc);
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
                // This branch only runs after a start created mTimer, because scanFlag was true
                // before the toggle.
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                displyaNoOrderDetailsSearch.setText("读取");
                displyaNoOrderDetailsSearch.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }

    }

    /**
     * Looks up an EPC on the server and uses only the first returned entry. An entry with a
     * barcode goes to excludeBracode with the EPC attached; no barcode or no entries offers to
     * bind the tag.
     */
    private void searchEpc(final String epc) {
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) response;
                if (skuTagListResponse != null && skuTagListResponse.getData().size() > 0) {
                    SkuTagListResponse.DataBean dataBean = skuTagListResponse.getData().get(0);
                    if (dataBean.getBarcode() != null && !dataBean.getBarcode().equals("")) {
                        excludeBracode(dataBean.getBarcode(), epc);
                    } else {
                        bindingEpcInfo(epc);
                    }
                } else {
                    bindingEpcInfo(epc);
                }
                // The progress dialog closes after the next step has been dispatched, and that
                // step may open its own.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuTagListResponse skuTagListResponse = (SkuTagListResponse) response;
                alertDialogError(skuTagListResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * On confirmation opens BindingOneFragment with this fragment and the EPC, so that fragment
     * can call back here; cancel only closes the dialog.
     */
    private void bindingEpcInfo(final String epc) {
        Config.showDiaLog(getActivity(), "该标签无绑定信息,是否进行绑定?", "绑定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                BaseFragment.add(getActivity(), new BindingOneFragment(instance, epc), true);
                alertDialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Checks case-insensitively whether a line with this barcode already exists, so "ab12" matches
     * a stored "AB12". A match asks for confirmation before enableUniqueCode runs; otherwise it
     * runs at once. epc is empty when the barcode was typed or scanned rather than read from a
     * tag.
     */
    public void excludeBracode(final String string, final String epc) {
        boolean flag = false;
        for (DisplayOrderLine displayOrderLine : mList) {
            if (string.toUpperCase().equals(displayOrderLine.getBarcode().toUpperCase())) {
                flag = true;
                break;
            }
        }
        if (flag) {
            Config.showDiaLog(getActivity(), "该商品条码已存在,是否确认添加?", "添加", "取消", new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog alertDialog) {
                    enableUniqueCode(string, epc);
                    alertDialog.dismiss();
                }

                @Override
                public void onDiaLogCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
        } else {
            enableUniqueCode(string, epc);
        }
    }

    /**
     * Resolves the barcode on the server into products. Several results open a picker, exactly one
     * is added directly, and none shows a toast.
     */
    private void enableUniqueCode(String string, final String epc) {
        startProgressDialog("条码查询中....");
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(string, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mutiBracodeFindBracodeResponse.getData(), mutiBracodeFindBracodeResponse)) {
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData(), epc);
                    } else {
                        addDisplayOrderLine(mutiBracodeFindBracodeResponse.getData().get(0), epc);
                        stopProgressDialog(null);
                    }
                } else {
                    showToast("无该条码信息");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Builds a quantity-1 line for the chosen product and EPC, taking the rod's id, location id
     * and barcode, and marks it not uploaded and not in error.
     */
    private void addDisplayOrderLine(MutiBracodeFindBracodeResponse.DataBean dataBean, String epc) {
        final DisplayOrderLine displayOrderLine = new DisplayOrderLine();
        displayOrderLine.setDisplayRodId(displayOrderRod.getId());
        displayOrderLine.setDisplayOrderId(displayOrderRod.getLocationId());
        displayOrderLine.setDisplayRodBracode(displayOrderRod.getBarcode());
        displayOrderLine.setQty(1);
        displayOrderLine.setOperQty(1);
        displayOrderLine.setIsError("0");
        displayOrderLine.setBarcode(dataBean.getBarcode());
        displayOrderLine.setBracodeId(dataBean.getId());
        displayOrderLine.setEpc(epc);
        displayOrderLine.setProduct(dataBean.getProductName());
        displayOrderLine.setPrice(dataBean.getCurrentPrice() + "");
        displayOrderLine.setProductColor(dataBean.getProductColorName());
        displayOrderLine.setImage(dataBean.getImageThumbnailPath());
        displayOrderLine.setIsUpload("0");
        // In replace mode the new line takes replaceNum as its position, and the old line with
        // that number is deleted from storage and from mList. The order count is unchanged because
        // one line replaces another. The loop breaks right after remove, so the for-each iterator
        // is never advanced past the removal.
        if (replaceNum >= 0) {
            displayOrderLine.setReadNumber(replaceNum + "");
            for (DisplayOrderLine oldLine : mList) {
                if ((replaceNum + "").equals(oldLine.getReadNumber())) {
                    BaseAppActivity.disPlayBusiness.deleteDisplayOrderLine(oldLine);
                    mList.remove(oldLine);
                    break;
                }
            }
            showToast("替换成功");
        } else {
            // When appending, the new line gets the next number: with 4 lines it becomes "5", and
            // the order count rises by one.
            displayOrderLine.setReadNumber((mList.size() + 1) + "");
            displayOrder.setOperQty(displayOrder.getOperQty() + 1);
        }
        // The rod quantity counts the list plus the new line; initData reloads
        // the list from storage afterwards.
        displayOrderRod.setOperQty(mList.size() + 1);
        // Any added line marks the rod as in progress.
        displayOrderRod.setStatus("1");
        displayOrder.getModified();
        displayOrderRod.getModified();
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The line, the rod and the order are saved in that order before the screen
                // reloads from storage.
                BaseAppActivity.disPlayBusiness.saveDisplayLine(displayOrderLine);
                BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                initData();
            }
        });
    }

    /**
     * Lists the candidate products in a dialog. Picking one adds it with the EPC and closes both
     * the progress dialog and the list, while the dismiss button closes the list without adding.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data, final String epc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(inflate);
        ListView listView = (ListView) inflate.findViewById(R.id.find_law_dialog_list);
        TextView textView = (TextView) inflate.findViewById(R.id.find_law_dialog_title);
        final Button dimss = (Button) inflate.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        final AlertDialog show = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(i);
                addDisplayOrderLine(dataBean, epc);
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and goes through onBack, so leaving can be blocked while
        // the reader is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // The listed keys act like the search button: they are refused on a submitted rod, then
        // start a barcode scan, toggle continuous reading or start a single tag scan depending on
        // the mode. They are always consumed.
        if (keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_F8 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == 280) {
            if (displayOrderRod.getStatus().equals("2")) {
                showToast("已提交不可修改");
                return true;
            }
            if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                scanPresenter.startScanBarcode(true);
            }
            if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                readOrClose();
            }
            if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                scanPresenter.startScanBarcode(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 弹出提示toast
     */
    public void oneShowToast(final String text) {
        // One Toast is reused, so repeated timer ticks change its text instead of queueing new
        // toasts; empty text shows nothing.
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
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

    /**
     * Leaving is refused while continuous reading runs. With lines it leaves at once, and with
     * none it asks first. Either way the parent rod list reloads, and the scanner is set to mode
     * 0, stopped, unlistened and set to read data model 0, and the timer and toast are cancelled
     * before going back.
     */
    private void onBack() {
        if (scanFlag) {
            showToast("请先关闭读写器!");
            return;
        } else {
            if (mList.size() > 0) {
                mDisplayNoOrderRodFrg.initData();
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
            } else {
                Config.showDiaLog(getActivity(), "当前陈列数据为空,是否确认返回?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        mDisplayNoOrderRodFrg.initData();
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

    @OnClick({R.id.displya_no_order_details_search, R.id.display_no_order_detail_back, R.id.display_no_order_detail_sharp, R.id.display_no_order_detail_up, R.id.display_no_order_detail_hoistroy})
    public void onClick(View view) {
        // Back and history work for anyone; search, reset and submit need a logged-in user and
        // otherwise open login.
        switch (view.getId()) {
            case R.id.display_no_order_detail_back:
                onBack();
                break;
            case R.id.display_no_order_detail_hoistroy://查询历史记录
                // The history fragment gets this fragment and the rod, so it can act on the same
                // objects.
                add(getActivity(), new DisplayNoOrderHistoryFrg(instance, displayOrderRod), true);
                break;
            case R.id.displya_no_order_details_search:
                if (Config.getCurrentUser() != null) {
                    // A submitted rod only shows a warning; otherwise the current mode picks a
                    // barcode scan, a read toggle or a single tag scan.
                    if (displayOrderRod.getStatus().equals("2")) {
                        showToast("已提交不可修改");
                        return;
                    }
                    if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                        scanPresenter.startScanBarcode(true);
                    }
                    if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                        readOrClose();
                    }
                    if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                        scanPresenter.startScanBarcode(false);
                    }

                } else {
                    LoginActivity.launchMe(getActivity());
                }

                break;
            case R.id.display_no_order_detail_sharp:
                if (Config.getCurrentUser() != null) {
                    clearOrderLines();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.display_no_order_detail_up:
                if (Config.getCurrentUser() != null) {
                    Config.showDiaLog(getActivity(), "提交后不可再修改数据,是否确认提交?", "提交", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            // The status is checked again after confirmation, so a rod that became
                            // submitted meanwhile is not sent twice.
                            if (displayOrderRod.getStatus().equals("2")) {
                                alertDialogError("已提交,请勿重复操作");
                                return;
                            }
                            if (mList.size() > 0) {
                                // The comparison path picks and starts the submission.
                                upDisPlayLines();
                            } else {
                                alertDialogError("请先添加商品");
                            }
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });

                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    private void upDisPlayLines() {
        BaseAppActivity.requestManager.searchDisplayLineLists(displayOrderRod.getDisplayOrderLocationId(), displayOrderRod.getBarcodeId(), false, 1, 100, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                DisplayRodLinesResponse linesResponse = (DisplayRodLinesResponse) response;
                if (linesResponse != null && linesResponse.getData().size() > 0) {
                    // isEqual ends true only when every server line found a match; the first miss
                    // sets it false and breaks out.
                    boolean isEqual = false;
                    for (DisplayRodLinesResponse.DataBean dataBean : linesResponse.getData()) {
                        boolean flag = false;
                        for (DisplayOrderLine mDisplayOrderLine : mList) {
                            if (dataBean.getOrdinal().equals(mDisplayOrderLine.getReadNumber()) && dataBean.getBarcode().equals(mDisplayOrderLine.getBarcode())) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            isEqual = true;
                        } else {
                            isEqual = false;
                            break;
                        }
                    }
                    if (isEqual) {
                        upDisPlayLinesInfo();
                    } else {
                        upUeplenishDisPlayInfo();
                    }
                } else {
                    upDisPlayLinesInfo();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                DisplayRodLinesResponse linesResponse = (DisplayRodLinesResponse) response;
                alertDialogError(linesResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Sends the rod and all its lines. A non-empty success value becomes the rod's order id, the
     * rod is marked submitted and every line uploaded, then both are stored and the screen
     * reloads.
     */
    private void upUeplenishDisPlayInfo() {
        BaseAppActivity.requestManager.upUeplenishDisPlayInfo(displayOrderRod, mList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse != null && !baseResponse.getSuccess().equals("")) {
                    // After this status the delete, search and trigger paths refuse edits until a
                    // reset sets it back to "0".
                    displayOrderRod.setStatus("2");
                    displayOrderRod.setOrderId(baseResponse.getSuccess());
                    displayOrderRod.getModified();
                    for (DisplayOrderLine mDisplayOrderLine : mList) {
                        mDisplayOrderLine.setIsUpload("1");
                    }
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                            BaseAppActivity.disPlayBusiness.upDisplayOrderLines(mList);
                            initData();
                        }
                    });
                    showToast("提交成功");
                } else {
                    alertDialogError("提交失败!!");
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Sends the rod and all lines with the "DISPLAY" type under a progress dialog. A non-empty
     * success value becomes the order id and marks the rod submitted and the lines uploaded before
     * they are stored and reloaded.
     */
    private void upDisPlayLinesInfo() {
        startProgressDialog("提交中...");
        BaseAppActivity.requestManager.upDisPlayLinesInfo(displayOrderRod, mList, "DISPLAY", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse != null && !baseResponse.getSuccess().equals("")) {
                    displayOrderRod.setStatus("2");
                    displayOrderRod.setOrderId(baseResponse.getSuccess());
                    displayOrderRod.getModified();
                    for (DisplayOrderLine mDisplayOrderLine : mList) {
                        mDisplayOrderLine.setIsUpload("1");
                    }
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                            BaseAppActivity.disPlayBusiness.upDisplayOrderLines(mList);
                            initData();
                        }
                    });
                    showToast("提交成功");
                } else {
                    alertDialogError("提交失败!!");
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

    /**
     * After confirmation, resets the rod to a new, empty state with no order id, and deletes all
     * its stored lines by rod id.
     */
    private void clearOrderLines() {
        Config.showDiaLog(getActivity(), "是否确认重置当前数据?", "重置", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                displayNoOrderDetailData.setText("");
                // A submitted rod first copies its operQty into qty before operQty is zeroed.
                if (displayOrderRod.getStatus().equals("2")) {
                    displayOrderRod.setQty(displayOrderRod.getOperQty());
                }
                displayOrderRod.setOperQty(0);
                displayOrderRod.setStatus("0");
                displayOrderRod.setOrderId("");
                displayOrderRod.getModified();
                // The order count drops by the number of lines cleared: an order at 10 with 4
                // lines on this rod goes to 6.
                displayOrder.setOperQty(displayOrder.getOperQty() - mList.size());
                displayOrder.getModified();
                displayNoOrderDetailAllnum.setText("总数: " + displayOrderRod.getOperQty());
                displayNoOrderDetailRodid.setVisibility(View.GONE);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // Storage is updated at once in one transaction, after the in-memory list and the
                // screen are already cleared.
                BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                        BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                        BaseAppActivity.disPlayBusiness.deleteDisplayOrderLinesByRodId(displayOrderRod.getId());
                    }
                });
                alertDialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }


}
