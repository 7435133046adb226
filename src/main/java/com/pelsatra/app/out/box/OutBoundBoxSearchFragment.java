/*
 * Looks up a box by a typed, scanned or passed-in code, downloads its pre-boxing data from the
 * server and stores it locally as an outbound order with one case and its lines. Control runs
 * searchBox (login, device and local-duplicate checks), then checkBox (server-side code check),
 * then downBox (download), then saveOrderData (local save). If no line needs unique codes,
 * showCheckUpLoad, upLoad and upLoadData can post the quantities, and auditOutCase,
 * confirmOutBoundCaze and auditOutOrder can then confirm the order. Downloaded responses collect
 * in mData, which the list adapter shares. The parent box fragment is reinitialised after a
 * confirmation and when the user goes back.
 */
package com.pelsatra.app.out.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.PreBoxingScanWriteResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the fragment gets its parent fragment and starting code
 * through a constructor with arguments, not through a Bundle.
 */
@SuppressLint("ValidFragment")
public class OutBoundBoxSearchFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.out_bound_box_search_code)
    EditText outBoundBoxSearchCode;
    @BindView(R.id.out_bound_box_search_list)
    XListView outBoundBoxSearchList;

    /**
     * The adapter is built over the same mData list, so items added to mData appear after
     * notifyDataSetChanged is called.
     */
    private OutBoundBoxSearchAdapter mAdatper;
    /**
     * Set to this in onCreateView before init runs, so the adapter gets a non-null reference to
     * this fragment.
     */
    private OutBoundBoxSearchFragment mOutBoundBoxSearchFragment = null;

    private ScanPresenter scanPresenter;
    /**
     * A non-empty value is searched as soon as the view is created.
     */
    private String searchCode = "";
    /**
     * Each successful download appends one response here. The list is never cleared in this class,
     * so results from earlier searches stay listed while the fragment lives.
     */
    private List<PreBoxingScanWriteResponse> mData = new ArrayList<>();
    /**
     * Reinitialised after an order is confirmed and when the user leaves this screen.
     */
    private OutBoundBoxFragment mOutBoundBoxFragment;

    public OutBoundBoxSearchFragment(OutBoundBoxFragment outBoundBoxFragment,String searchCode) {
        this.searchCode = searchCode;
        mOutBoundBoxFragment = outBoundBoxFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before init, because init configures the list and the input field.
        View view = inflater.inflate(R.layout.out_bound_box_search_layout, container, false);
        ButterKnife.bind(this, view);
        mOutBoundBoxSearchFragment = this;
        // init comes before initData because an initial search can reach downBox, which uses the
        // adapter that init creates.
        this.init();
        this.initData();
        this.initScanPresenter();
        return view;
    }

    private void init() {
        // Loading is driven only by searches, so both pull gestures are disabled.
        outBoundBoxSearchList.setPullLoadEnable(false);
        outBoundBoxSearchList.setPullRefreshEnable(false);
        outBoundBoxSearchList.setXListViewListener(this);
        outBoundBoxSearchList.setDividerHeight(0);

        // mData is passed to the adapter, not copied into it, so later adds in downBox show in the
        // list.
        mAdatper = new OutBoundBoxSearchAdapter(getActivity(), mData, mOutBoundBoxSearchFragment);
        outBoundBoxSearchList.setAdapter(mAdatper);
        // Tapping a row does nothing.
        outBoundBoxSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // A code passed in from the parent is shown in the field and is also searched in initData.
        outBoundBoxSearchCode.setText(searchCode);
        // The send action makes the keyboard's action key reach the listener below as
        // IME_ACTION_SEND.
        outBoundBoxSearchCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        outBoundBoxSearchCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware Enter key sends a down event and then an up event. Consuming the up
                // event here means one key press runs one search.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL covers the Enter key-down event, so a hardware Enter searches just like
                // the keyboard's send key.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Blank or whitespace-only input shows a prompt instead of searching.
                    // Upper-casing does not change whether the text is empty; the search itself
                    // uses the trimmed text without upper-casing it.
                    if (outBoundBoxSearchCode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_product));
                    } else {
                        String code = outBoundBoxSearchCode.getText().toString();
                        searchBox(code.trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // The passed-in code is searched as given, without trimming, unlike typed or scanned
        // codes.
        if (!searchCode.isEmpty()) {
            searchBox(searchCode);
        }
    }


    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // onBack sets the mode back to 0 before handing the scanner to the parent fragment.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            //获得扫码结果
            @Override
            public void OnFinish(String barcode) {
                // Scan results are dropped while errorFlag is set, so a new scan cannot start a
                // search while that flag is raised.
                if (!errorFlag) {
                    searchBox(barcode.trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scan key only starts a scan; the barcode arrives later in OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    //下载装箱单
    private void searchBox(String boxCode) {
        // An empty code shows a toast and stops. Otherwise three checks run in turn: a login key
        // must exist, a device id must be set, and an order for this box must not already exist
        // locally.
        if (!boxCode.isEmpty()) {
            // With no API key, the login screen opens and nothing else happens.
            if (Config.getApiKey() != null) {
                // Without a device id, the settings screen opens; the search does not go on.
                if (SettingHelper.getDeviceId(getActivity()) == null || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
                    showToast(getString(R.string.default_please_setting_device));
                    SettingActivity.launchMe(getActivity());
                } else {
                    //检查是否重复
                    OutOrder order = OutBoundActivity.outBoundBusiness.getOutOrderByCode(LoginHelper.getWareHouseName(getActivity()), boxCode);
                    if (order != null) {
                        // The user must agree to replace the existing order. On agreement the old
                        // order is deleted and the box is downloaded again, skipping the server
                        // check in checkBox.
                        Config.showDiaLog(getActivity(), getString(R.string.out_bound_box_search_text_1), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                // The old order is deleted at once, in one transaction, before
                                // downBox starts the fresh download.
                                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        OutBoundActivity.outBoundBusiness.deleteOrder(order);
                                    }
                                });
                                downBox(boxCode);
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                // Cancelling keeps the existing local order and downloads nothing.
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        // A box not yet stored locally is first checked on the server before it is
                        // downloaded.
                        checkBox(boxCode);
                    }
                }
            } else {
                LoginActivity.launchMe(getActivity());
            }
        } else {
            showToast(getString(R.string.default_input_box));
        }
    }

    private void checkBox(String boxCode) {
        // The check result only decides which confirmation message is shown. The download always
        // runs if the user confirms, or at once when there is no result.
        BaseAppActivity.requestManager.GetByCode(boxCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BoxByCodeResponse result = (BoxByCodeResponse) data;
                // A null result means there is nothing to warn about, so the box downloads with no
                // dialog.
                if (result == null) {  //没有复合码,直接下载数据
                    downBox(boxCode);
                } else {
                    // When isIsError is true, the message is built from the box code twice, with
                    // two text pieces. Otherwise it uses one code and one piece. Both dialogs
                    // download the box on confirm.
                    if (result.isIsError()) { // true 复合码
                        Config.showDiaLog(getActivity(), boxCode + getString(R.string.out_bound_box_search_text_2) + boxCode + getString(R.string.out_bound_box_search_text_3), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                downBox(boxCode);
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        Config.showDiaLog(getActivity(), boxCode + getString(R.string.out_bound_box_search_text_3), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                downBox(boxCode);
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BoxByCodeResponse response = (BoxByCodeResponse) error;
                // An error whose text is exactly this literal is treated as "go ahead" and starts
                // the download. Any other error text is shown in an error dialog.
                if (response.getError().equals("箱号不存在!")) {
                    downBox(boxCode);
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    private void downBox(String boxCode) {
        // The progress dialog opened here is closed in both callbacks below; the success path also
        // closes it inside saveOrderData.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.PreBoxingScanWrite(boxCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                PreBoxingScanWriteResponse preBoxingScanWriteResponse = (PreBoxingScanWriteResponse) result;
                // Only a non-null response is listed and saved; a null one shows a "box is empty"
                // toast.
                if (preBoxingScanWriteResponse != null) {
                    // The response is shown in the list before it is saved; saveOrderData then
                    // saves it at once.
                    mData.add(preBoxingScanWriteResponse);
                    mAdatper.notifyDataSetChanged();
                    saveOrderData(preBoxingScanWriteResponse);
                } else {
                    showToast(getString(R.string.default_box_is_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                PreBoxingScanWriteResponse response = (PreBoxingScanWriteResponse) error;
                // The server's error text is shown; no local data is written.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Builds one OutOrder, one OutCase and one OutOrderLine per pre-boxing entry from the
     * download, stores them in one transaction, then offers upload if no line needs unique
     * codes.
     */
    private void saveOrderData(PreBoxingScanWriteResponse response) {
        final OutOrder out = new OutOrder();
        final OutCase outCase = new OutCase();

        // The order is named after the case code. The case code is also what the duplicate check
        // in searchBox compares against the box code.
        out.setOrderName(String.valueOf(response.getCaze().getCode()));
        out.setSourceOrderCode(String.valueOf(response.getOutboundOrder().getSourceOrderCode()));
        out.setOrderId(String.valueOf(response.getOutboundOrder().getId()));
        out.setCreateTime(response.getOutboundOrder().getCreated());
        // A null or empty first custom field is stored as null, so blank and missing values are
        // stored the same way.
        if (response.getOutboundOrder().getCustomFieldValue01() != null && !response.getOutboundOrder().getCustomFieldValue01().isEmpty()) {
            out.setCustomFieldValue1(response.getOutboundOrder().getCustomFieldValue01());
        } else {
            out.setCustomFieldValue1(null);
        }
        // The overcharge flag comes from the shop setting for SHOP warehouses and from the
        // outbound setting for WAREHOUSE ones. For any other category the flag is left unset.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) { //店铺
            if (LoginHelper.getShopOutboundAllowExceed(getActivity())) {
                out.setIsOvercharge("1");
            } else {
                out.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {//仓库
            if (LoginHelper.getOutboundAllowExceed(getActivity())) {
                out.setIsOvercharge("1");
            } else {
                out.setIsOvercharge("0");
            }
        }

        out.setShopName(LoginHelper.getWareHouseName(getActivity()));
        // When the target warehouse name is null, the destination falls back to the business unit
        // name.
        if (response.getOutboundOrder().getToWarehouseName() != null) {
            out.setToWarehouseName(String.valueOf(response.getOutboundOrder().getToWarehouseName()));
        } else {
            out.setToWarehouseName(String.valueOf(response.getOutboundOrder().getToBusinessUnitName()));
        }
        out.setOrderType("3");

        final List<OutOrderLine> outOrderLines = new ArrayList<>();
        // Quantities are summed across all entries. For example, entries of 5 and 3 give qty 8,
        // which is stored on both the order and the case.
        int qty = 0;
        boolean hasUniqueCodeLine = false;

        for (PreBoxingScanWriteResponse.PreBoxingsBean preBoxingsBean : response.getPreBoxings()) {
            qty += preBoxingsBean.getQty();

            final OutOrderLine outOrderLine = new OutOrderLine();
            // Each line is linked through the ids the new out and outCase objects return at this
            // point, which is why both are created before the loop.
            outOrderLine.setOutOrderId(out.getId());
            outOrderLine.setOutCaseId(outCase.getId());
            outOrderLine.setBarcode(preBoxingsBean.getBarcode());
            outOrderLine.setSkuName(preBoxingsBean.getSkuName());
            outOrderLine.setMultiBarcodeId("");
            outOrderLine.setSkuId(preBoxingsBean.getSkuId());
            // A single entry that needs unique codes sets hasUniqueCodeLine, which stops the
            // upload-and-review prompt at the end.
            if (preBoxingsBean.isEnableUniqueCode()) {
                outOrderLine.setEnableUniqueCode("1");
                hasUniqueCodeLine = true;
            } else {
                outOrderLine.setEnableUniqueCode("0");
            }
            outOrderLine.setQty(preBoxingsBean.getQty());
            // Operated quantities start at 0. For lines without unique codes, auditOutOrder later
            // raises them to the full qty.
            outOrderLine.setOperQty(0);
            outOrderLines.add(outOrderLine);
        }

        out.setQty(qty);
        out.setOperQty(0);

        // Only NEW, PROCESSING and FINISHED map to local status strings, and the same status goes
        // on the order and the case. A null or other status leaves both unset.
        if (response.getOutboundOrder().getStatus() != null) {
            if (response.getOutboundOrder().getStatus().equals("NEW")) {
                out.setStatus(getString(R.string.default_order_status_new));
                outCase.setStatus(getString(R.string.default_order_status_new));
            } else if (response.getOutboundOrder().getStatus().equals("PROCESSING")) {
                out.setStatus(getString(R.string.default_order_status_processing));
                outCase.setStatus(getString(R.string.default_order_status_processing));
            } else if (response.getOutboundOrder().getStatus().equals("FINISHED")) {
                out.setStatus(getString(R.string.default_order_status_completed));
                outCase.setStatus(getString(R.string.default_order_status_completed));

            }
        }

        // The case points back to the order, and its case id is what later calls send to the
        // server for upload and confirmation.
        outCase.setOutOrderId(out.getId());
        outCase.setCaseId(response.getCaze().getId());
        outCase.setCaseName(response.getCaze().getName());
        outCase.setQty(qty);
        outCase.setOperQty(0);

        // The order, its case and its lines are saved in that order within one execute call.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.saveOutOrder(out);
                OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
            }
        });
        // Success is reported only after the save has finished.
        showToast(getString(R.string.default_load_download_success));
        mAdatper.notifyDataSetChanged();
        stopProgressDialog(null);
        //全部为无唯一码商品且允许时，提示上传并复核
        if (hasUniqueCodeLine == false && LoginHelper.getWarehouseAllowOutboundNotRfidProductByCaze(getActivity())) {
            showCheckUpLoad(out, outOrderLines, outCase);
        }

    }


    /**
     * Posts the operated quantities for the server order id. On success the order and case are
     * marked as processing, both locally and in memory. When the save-and-confirm setting is on,
     * confirmation starts after the delay.
     */
    private void upLoadData(final OutOrder out, UploadOutBound uploadOutBound, final OutCase outCase) {
        BaseAppActivity.requestManager.uploadOutBoundOperates(out.getOrderId(), uploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // markUpdated is called before the update below is queued, so the stored rows get
                // the new status.
                out.setStatus(getString(R.string.default_order_status_processing));
                out.markUpdated();

                outCase.setStatus(getString(R.string.default_order_status_processing));
                outCase.markUpdated();

                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.update(out);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });

                // The follow-up step runs after a fixed 500 ms delay on the main thread; the local
                // update has already finished.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlaySoundPoolUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);

                        if (LoginHelper.getWarehouseCazeOutboundSaveAndConfirm(getActivity())) {
                            // Confirmation needs the server order id; without it, an error dialog
                            // is shown instead.
                            if (out.getOrderId() != null) {
                                auditOutCase(out);
                            } else {
                                alertDialogError(getString(R.string.default_order_id_null));
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // Any error text containing "499" is shown as a fixed duplicate-submission message
                // instead of the raw text.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }

                // On failure the local status stays unchanged.
                stopProgressDialog(null);
            }
        });
    }


    //复核箱出库单
    private void auditOutCase(OutOrder outOrder) {
        // The progress dialog opened here is closed by the empty-case return, by a failed case or
        // order confirmation, or by auditOutOrder on success.
        startProgressDialog(getString(R.string.default_load_reviewing));
        // The cases of the order are confirmed one after another; after the last one the whole
        // order is confirmed once.
        List<OutCase> cases = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        if (cases == null || cases.isEmpty()) {
            stopProgressDialog(null);
            return;
        }
        // The cases are copied into a new list because confirmOutBoundCaze removes each confirmed
        // case from the list it is given.
        confirmOutBoundCaze(outOrder, new ArrayList<OutCase>(cases));
    }

    private void confirmOutBoundCaze(final OutOrder outOrder, final List<OutCase> cases) {
        // The head of the list is always the next case to confirm. For example, with cases A and
        // B, A is confirmed and removed, then B is confirmed and removed, and then the order is
        // confirmed.
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), cases.get(0).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // The order is confirmed only after its last case confirmation succeeds; a failed
                // case stops the chain.
                cases.remove(0);
                if (cases.isEmpty()) {
                    auditOutOrder(outOrder);
                } else {
                    confirmOutBoundCaze(outOrder, cases);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // Same "499" handling as in upLoadData. Cases confirmed before the failure stay
                // confirmed on the server.
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                hideLoadingIndicator();
                stopProgressDialog(null);
            }
        });
    }

    private void auditOutOrder(final OutOrder outOrder) {
        // On success the order is marked completed locally. Its stored lines are then re-read and
        // updated, and the parent list is refreshed.
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                outOrder.setStatus(getString(R.string.default_order_status_completed));
                outOrder.markUpdated();

                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                //修改数量
                final List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
                for (OutOrderLine outOrderLine : outOrderLines) { //无码
                    // Only lines without unique codes are counted as fully operated. For example,
                    // qty 5 gets operQty 5. Unique-code lines keep their operated quantity.
                    if (outOrderLine.getEnableUniqueCode().equals("0")) {
                        outOrderLine.setOperQty(outOrderLine.getQty());
                    }
                }

                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLines);
                    }
                });

                stopProgressDialog(null);
                alertDialogSuccess(getString(R.string.default_load_review_success));
                // The parent fragment reloads so that it shows the completed order.
                mOutBoundBoxFragment.initData();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                if (response.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * After the user agrees, the device list is looked up by the saved device code. The first
     * match's id is saved as the device id before upLoad runs, because upLoad reads the device id
     * from settings.
     */
    private void showCheckUpLoad(final OutOrder outOrder, final List<OutOrderLine> outOrderLines, final OutCase outCase) {
        Config.showDiaLog(getActivity(), getString(R.string.out_bound_box_search_text_4), getString(R.string.review), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                showLoadingIndicator(getString(R.string.default_load_query));
                BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) result;
                        // An empty device list means the device is not registered. A
                        // non-cancelable dialog then sends the user to settings, and nothing is
                        // uploaded.
                        if (response.getData() != null && response.getData().size() > 0) {
                            SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                            upLoad(outOrderLines, outCase, outOrder);
                            hideLoadingIndicator();
                        } else {
                            AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                            builder.setMessage(getString(R.string.default_dialog_setting_device));
                            builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SettingActivity.launchMe(getActivity());
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                            hideLoadingIndicator();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) error;
                        // A null response or blank error text falls back to a generic
                        // connection-failure message.
                        if (response != null && response.getError() != null && !response.getError().isEmpty()) {
                            alertDialogError(response.getError());
                        } else {
                            alertDialogError(getString(R.string.default_load_connection_failure));
                        }
                        hideLoadingIndicator();
                    }
                });
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds one detail per line without unique codes, each reporting the line's full qty for this
     * case and device. Lines that need unique codes are left out of the upload.
     */
    private void upLoad(List<OutOrderLine> outOrderLines, OutCase outCase, OutOrder outOrder) {
        startProgressDialog(getString(R.string.default_load_uploading));
        UploadOutBound uploadOutBound = new UploadOutBound();
        List<UploadOutBound.DetailBean> detail = new ArrayList<>();
        for (OutOrderLine outOrderLine : outOrderLines) {
            if (outOrderLine.getEnableUniqueCode().equals("0")) {
                UploadOutBound.DetailBean detailBean = new UploadOutBound.DetailBean();
                detailBean.setCazeId(outCase.getCaseId());
                detailBean.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                detailBean.setSkuId(outOrderLine.getSkuId());
                detailBean.setOperateQty(outOrderLine.getQty());
                detail.add(detailBean);
            }
        }
        uploadOutBound.setDetail(detail);
        upLoadData(outOrder, uploadOutBound, outCase);
    }


    /**
     * The fragment is popped first. The scanner is then reset to mode 0 and its listener removed,
     * so the parent's initScanPresenter can take over scanning without this fragment receiving
     * scans too.
     */
    private void onBack() {
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();

        mOutBoundBoxFragment.initData();
        mOutBoundBoxFragment.initScanPresenter();
    }

    @OnClick({R.id.out_bound_box_search_back, R.id.out_bound_box_search_btn})
    public void onClick(View view) {
        // Taps that come too quickly after the last one are ignored, so one search is not fired
        // twice.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_box_search_back:
                    onBack();
                    break;
                case R.id.out_bound_box_search_btn:
                    // The button searches the trimmed field text, the same as the keyboard send
                    // action.
                    searchBox(outBoundBoxSearchCode.getText().toString().trim());
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so holding the key runs onBack just
        // once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty because init disables pull-to-refresh.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Empty because init disables load-more.
     */
    @Override
    public void onLoadMore() {
    }
}
