/*
 * Shows the boxes recorded for one stock-take order and lets the user add, inspect, remove, reset
 * and upload them. A typed or scanned code goes through setBoxCode to two chained server requests
 * (box by code, then its lines). reviewBoxLine then saves a new TsCase with one TsOrderUid per
 * line and adds the box total to the order. initData reloads allCase, the list the adapter shows,
 * after each change. Upload sends tags in batches, and after the last one the order gets status
 * "2", which blocks delete, reset and upload.
 */
package com.pelsatra.app.takestock.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.pelsatra.app.data.request.ReadTagBiz;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockOrderFragment;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order and parent fragment arrive through this constructor rather than a no-argument one,
 * which is what the ValidFragment lint check flags.
 */
@SuppressLint("ValidFragment")
public class TakeStockBoxDetailFrg extends BaseFragment {
    private ScanPresenter scanPresenter;
    /**
     * Parent screen, which onBack asks to reload before leaving.
     */
    private TakeStockBoxFragment mTakeStockBoxFragment;
    /**
     * Order being counted. Its qty and operQty totals grow as boxes are added, and status "2"
     * blocks changes.
     */
    private TsOrder tsOrder;
    @BindView(R.id.take_stock_box_order_code)
    TextView takeStockBoxOrderCode;
    @BindView(R.id.take_stock_box_order_status)
    TextView takeStockBoxOrderStatus;
    @BindView(R.id.take_stock_box_code)
    EditText takeStockBoxCode;
    @BindView(R.id.take_stock_box_all_num)
    TextView takeStockBoxAllNum;
    @BindView(R.id.take_stock_box_detail_list)
    ListView takeStockBoxList;
    private TakeStockBoxDetailAdapter mAdapter;

    /**
     * The adapter is given this same list object, so initData refills it in place and notifies the
     * adapter rather than swapping in a new list.
     */
    private List<TsCase> allCase = new ArrayList<>();
    /**
     * Holds this fragment for anonymous listeners, where this refers to the listener. It is set in
     * onCreateView.
     */
    private TakeStockBoxDetailFrg instance;

    public TakeStockBoxDetailFrg(TsOrder tsOrder, TakeStockBoxFragment mTakeStockBoxFragment) {
        super();
        this.mTakeStockBoxFragment = mTakeStockBoxFragment;
        this.tsOrder = tsOrder;
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.take_stock_box_layout, container, false);
        // Binding must come before init and initData, which use the bound views. init must also
        // run before initData because it creates mAdapter, which initData notifies.
        ButterKnife.bind(this, root);
        instance = this;
        init();
        initData();
        initScanPresenter();
        return root;
    }

    private void init() {
        takeStockBoxCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBoxCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter press yields a down and an up event. The up event is consumed
                // and ignored so that one press submits the code once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP)
                    return true;
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Without a logged-in user the login screen opens instead of a box lookup. The
                    // same check guards the buttons in onClick.
                    if (Config.getCurrentUser() != null) {
                        // Typed input is uppercased and trimmed just as scan results are, so
                        // isInBox compares codes in the same form.
                        setBoxCode(takeStockBoxCode.getText().toString().toUpperCase().trim());
                    } else {
                        LoginActivity.launchMe(TakeStockBoxDetailFrg.this.getActivity());
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter = new TakeStockBoxDetailAdapter(getActivity(), allCase);
        takeStockBoxList.setAdapter(mAdapter);

        takeStockBoxList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Config.showDiaLog(getActivity(), getString(R.string.take_stock_box_is_remove_data),
                        getString(R.string.take_stock_box_remove),
                        getString(R.string.take_stock_box_cancel),
                        new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog diaLog) {
                                diaLog.dismiss();
                                // Status "2" is set once the final upload batch succeeds, and
                                // after that cases can no longer be removed.
                                if (tsOrder.getStatus().equals("2")) {
                                    showToast(getString(R.string.take_stock_box_is_success_not_delete));
                                } else {
                                    // The case is passed to deleteTsCase, and initData then
                                    // recomputes the header totals from the cases that remain.
                                    TsCase tsCase = allCase.get(position);
                                    TakeStockActivity.takeStockBoundBusiness.deleteTsCase(tsCase);
                                    initData();
                                }
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog diaLog) {
                                diaLog.dismiss();
                            }
                        });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        takeStockBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TsCase tsCase = allCase.get(position);
                // Opens the line detail for the tapped case, passing this fragment along.
                BaseFragment.add(getActivity(), new TakeStockBoxLineDetailFrg(tsCase,instance), true);
            }
        });
    }

    /**
     * Rebuilds allCase from storage and sums qty and operQty over the cases. For cases at 2/5 and
     * 3/4 the header reads "5 / 9". With no cases the list empties and the header reads "0 / 0".
     */
    public void initData() {
        allCase.clear();
        int qty = 0;
        int operQty = 0;
        List<TsCase> tsCases = TakeStockActivity.takeStockBoundBusiness.findAllTsCaseByOrderId(tsOrder.getId());
        if (tsCases != null && tsCases.size() > 0) {
            for (TsCase tsCase : tsCases) {
                qty = qty + tsCase.getQty();
                operQty = operQty + tsCase.getOperQty();
            }
            allCase.addAll(tsCases);
        }
        mAdapter.notifyDataSetChanged();
        takeStockBoxAllNum.setText(operQty + " / " + qty);
        takeStockBoxOrderCode.setText(tsOrder.getOrderName());
        takeStockBoxOrderStatus.setText(statusOrder(tsOrder.getStatus()));
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // Scanned codes take the same path as typed ones.
                setBoxCode(result.toUpperCase().trim());
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {

            }
        });
    }

    /**
     * Puts the code into the input field and then branches. An empty code gets an error, and a
     * code not yet listed starts the server lookup. A code already listed gets only the beep and
     * nothing more.
     */
    public void setBoxCode(String boxCode) {
        takeStockBoxCode.setText(boxCode);
        // The beep plays on every call. For an empty code the error sound follows it.
        BaseAppActivity.soundUtils.play(1);
        // Checks the field's text after setText, which here equals boxCode.
        if (takeStockBoxCode.getText().toString().isEmpty()) {
            alertDialogError(getString(R.string.take_stock_box_is_box_not_null));
            BaseAppActivity.soundUtils.playErrorSound();
        } else {
            if (!isInBox(boxCode)) {
                searchBox(boxCode);
            }
        }
    }

    /**
     * Linear, case-sensitive exact match of the code against each listed case name.
     */
    private boolean isInBox(String boxCode) {
        for (TsCase tsCase : allCase) {
            if (boxCode.equals(tsCase.getCaseName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * First of the two chained requests. A non-null result goes to searchBoxLine with the progress
     * dialog still open. A null result closes the dialog and shows a not-found message.
     */
    private void searchBox(final String boxCode) {
        startProgressDialog(getString(R.string.take_stock_box_data_search));
        BaseAppActivity.requestManager.GetByCode(boxCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T responseData) {
                BoxByCodeResponse boxByCodeResponse = (BoxByCodeResponse) responseData;
                if (boxByCodeResponse != null) {
                    searchBoxLine(boxByCodeResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.take_stock_box_not_box_data));
                }
            }

            @Override
            public <T> void onRequestError(T errorMsg) {
                BoxByCodeResponse boxByCodeResponse = (BoxByCodeResponse) errorMsg;
                alertDialogError(boxByCodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Fetches the box's lines using the id from the first response. Only a non-empty line list
     * moves on to reviewBoxLine, which then has to close the progress dialog.
     */
    private void searchBoxLine(final BoxByCodeResponse boxByCode) {
        startProgressDialog(getString(R.string.take_stock_box_data_save));
        BaseAppActivity.requestManager.checkCaseByLine(boxByCode.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T responseData) {
                OutBoundLabelCaseLineResponse caseLineResponse = (OutBoundLabelCaseLineResponse) responseData;
                if (caseLineResponse != null && caseLineResponse.getData().size() > 0) {
                    reviewBoxLine(caseLineResponse.getData(), boxByCode);
                } else {
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.take_stock_box_not_details));
                }
            }

            @Override
            public <T> void onRequestError(T errorMsg) {
                OutBoundLabelCaseLineResponse caseLineResponse = (OutBoundLabelCaseLineResponse) errorMsg;
                alertDialogError(caseLineResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Builds the new case and its tags in memory and writes nothing until every line has passed
     * the tag check. A box with any line lacking a tag value is therefore rejected whole.
     */
    private void reviewBoxLine(List<OutBoundLabelCaseLineResponse.DataBean> data, BoxByCodeResponse boxByCode) {
        final List<TsOrderUid> tsOrderUidList = new ArrayList<>();
        final TsCase tsCase = new TsCase();
        tsCase.setTsOrderId(tsOrder.getId());
        tsCase.setCaseId(boxByCode.getId());
        tsCase.setCaseName(boxByCode.getName());
        int boxCon = 0;
        for (OutBoundLabelCaseLineResponse.DataBean dataBean : data) {
            // Adds up the line quantities, so lines of 2 and 3 give a box total of 5.
            boxCon += dataBean.getQty();
            if (dataBean.getTagValue() == null || dataBean.getTagValue().equals("")) {
                alertDialogError(getString(R.string.take_stock_box_not_rfid));
                stopProgressDialog(null);
                return;
            }
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setTsCaseId(tsCase.getId());
            tsOrderUid.setBarcode(dataBean.getBarcode());
            tsOrderUid.setSkuName(dataBean.getBarcode());
            tsOrderUid.setMultiBarcodeId("");
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUid.setQty((int) dataBean.getQty());
            // Each tag record gets operQty equal to its qty, while the case itself starts at
            // operQty 0.
            tsOrderUid.setOperQty((int) dataBean.getQty());
            tsOrderUid.setEpc(dataBean.getTagValue());
            tsOrderUid.setIsError("1");
            tsOrderUid.setIsUpload("0");
            tsOrderUidList.add(tsOrderUid);
        }
        tsCase.setOperQty(0);
        tsCase.setQty(boxCon);
        tsCase.setStatus("0");

        // Both order totals grow by the box total, so an order at 10 / 10 becomes 15 / 15 for a
        // 5-unit box.
        tsOrder.setOperQty(tsOrder.getOperQty() + boxCon);
        tsOrder.setQty(tsOrder.getQty() + boxCon);
        tsOrder.markUpdated();
        // The writes run through the main thread's queue, in order: order, tags, then case. After
        // them the dialog closes and initData shows the new case and totals.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUidList);
                TakeStockActivity.takeStockBoundBusiness.saveTsCase(tsCase);
                stopProgressDialog(null);
                initData();
            }
        });
    }

    /**
     * One handler serves all five bound buttons. Search, reset and upload need a logged-in user,
     * and reset and upload are refused once the status is "2".
     */
    @OnClick({R.id.take_stock_box_back, R.id.take_stock_box_search, R.id.take_stock_box_sharp, R.id.take_stock_box_upload, R.id.take_stock_box_bindorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_stock_box_back:
                onBack();
                break;
            case R.id.take_stock_box_search:
                if (Config.getCurrentUser() != null) {
                    setBoxCode(takeStockBoxCode.getText().toString().toUpperCase().trim());
                } else {
                    LoginActivity.launchMe(TakeStockBoxDetailFrg.this.getActivity());
                }
                break;
            case R.id.take_stock_box_sharp:
                if (Config.getCurrentUser() != null) {
                    if (tsOrder.getStatus().equals("2")) {
                        showToast(getString(R.string.take_stock_box_is_success_not_reset));
                        return;
                    }
                    sharpBoxInfo();
                } else {
                    LoginActivity.launchMe(TakeStockBoxDetailFrg.this.getActivity());
                }
                break;
            case R.id.take_stock_box_upload:
                if (Config.getCurrentUser() != null) {
                    if (tsOrder.getStatus().equals("2")) {
                        showToast(getString(R.string.take_stock_box_is_success_not_update));
                        return;
                    }
                    // An order without a name is first sent to TakeStockOrderFragment along with
                    // this fragment. Otherwise the upload starts at once.
                    if (tsOrder.getOrderName() == null || tsOrder.getOrderName().isEmpty()) {
                        BaseFragment.add(getActivity(), new TakeStockOrderFragment(instance, tsOrder), true);
                    } else {
                        upLoad();
                    }
                } else {
                    LoginActivity.launchMe(TakeStockBoxDetailFrg.this.getActivity());
                }
                break;
        }
    }

    /**
     * Clears every box of the order and zeros the order's scanned count and its expected total.
     */
    private void sharpBoxInfo() {
        // Nothing is cleared unless the user confirms. The work then goes through the business
        // object's execute and ends with initData reloading the list and header.
        Config.showDiaLog(getActivity(),
                getString(R.string.take_stock_box_is_reset_data),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog diaLog) {
                        diaLog.dismiss();
                        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                takeStockBoxCode.setText("");
                                tsOrder.setOperQty(0);
                                tsOrder.setQty(0);
                                tsOrder.getModified();
                                TakeStockActivity.takeStockBoundBusiness.deleteTsCaseByOrderId(tsOrder.getId());
                                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog diaLog) {
                        diaLog.dismiss();
                    }
                });
    }

    /**
     * Replaces the held order and goes straight to upLoad, without the status and name checks that
     * onClick applies.
     */
    public void setCurrentFragment(TsOrder obj) {
        this.tsOrder = obj;
        upLoad();
    }

    /**
     * If the query with flag "1" finds any tags, the upload waits for the user to confirm;
     * otherwise it goes on directly. Either way, checkLineUpLoad chooses the tags to send.
     */
    private void upLoad() {
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsErrorAndIsUp(tsOrder.getId(), "1");
        if (tsOrderUids != null && tsOrderUids.size() > 0) {
            Config.showDiaLog(TakeStockBoxDetailFrg.this.getActivity(),
                    getString(R.string.take_stock_box_is_update),
                    getString(R.string.update),
                    getString(R.string.cancel),
                    new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog diaLog) {
                            diaLog.dismiss();
                            checkLineUpLoad();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog diaLog) {
                            diaLog.dismiss();
                        }
                    });
        } else {
            checkLineUpLoad();
        }
    }

    /**
     * Only tags returned by the query with flag "0" are sent. If there are none, an error dialog
     * appears and nothing is uploaded.
     */
    private void checkLineUpLoad(){
        List<TsOrderUid> tsOrderUidTags = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsErrorAndIsUp(tsOrder.getId(), "0");
        if (tsOrderUidTags != null && tsOrderUidTags.size() > 0) {
            upLoadEpc(tsOrderUidTags);
        } else {
            alertDialogError(getString(R.string.take_stock_box_not_data_details));
        }
    }

    // Uploads in batches of at most 1000 tags; the last batch finishes the order.
    private void upLoadEpc(List<TsOrderUid> orderuidTags) {
        List<TsOrderUid> uids = new ArrayList<>();
        // With 2,500 tags the first call sends items 0 to 999. Each success removes the sent batch
        // and recurses, leaving 1,500 and then 500, and the last 500 go with isFlag true. Exactly
        // 1,000 tags go as a single final batch.
        if (orderuidTags.size() > 1000) {
            uids.addAll(orderuidTags.subList(0, 1000));
            upLoadEpcInfo(uids, orderuidTags, false);
        } else {
            // Here the batch and the full list are the same object, which is harmless because the
            // final branch never removes from it.
            upLoadEpcInfo(orderuidTags, orderuidTags, true);
        }
    }

    /**
     * Sends one batch: each tag's EPC and its created time formatted by DateUtils, together with
     * the order and the check code from settings. isFlag marks the final batch.
     */
    private void upLoadEpcInfo(final List<TsOrderUid> uids, final List<TsOrderUid> orderuidTags, final boolean isFlag) {
        startProgressDialog(getString(R.string.default_load_uploading));
        List<String> epcLists = new ArrayList<>();
        List<ReadTagBiz> readTagBizs = new ArrayList<>();
        for (TsOrderUid tsOrderUid : uids) {
            epcLists.add(tsOrderUid.getEpc());
            ReadTagBiz readTagBiz = new ReadTagBiz();
            readTagBiz.setTagValue(tsOrderUid.getEpc());
            readTagBiz.setReadTagTime(DateUtils.dateToStrLong(tsOrderUid.getCreated()));
            readTagBizs.add(readTagBiz);

        }

        BaseAppActivity.requestManager.uploadTakeStockEpcs(readTagBizs, tsOrder, SettingHelper.getCheckCode(getActivity()),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T responseData) {
                        BaseResponse baseResponse = (BaseResponse) responseData;
                        // Only the final batch changes local state. The order's status becomes
                        // "2", and the tag, order and case update methods run for this order
                        // before the view reloads.
                        if (isFlag) {
                            tsOrder.setStatus("2");
                            tsOrder.getModified();
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsByOrderId(tsOrder.getId());
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                            TakeStockActivity.takeStockBoundBusiness.updatetsCaseByStatus(tsOrder.getId());
                            initData();
                            stopProgressDialog(null);
                        } else {
                            List<TsOrderUid> remove = new ArrayList<>();
                            remove.addAll(uids);
                            // Removing the sent batch from the shared list lets the recursive call
                            // take the next 1,000. The progress dialog stays open between batches.
                            orderuidTags.removeAll(remove);
                            upLoadEpc(orderuidTags);
                        }

                    }

                    @Override
                    public <T> void onRequestError(T errorMsg) {
                        BaseResponse baseResponse = (BaseResponse) errorMsg;
                        alertDialogError(baseResponse.getError());
                        stopProgressDialog(null);
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same onBack as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the parent list to reload before popping this screen, so boxes added or removed here
     * show up there.
     */
    private void onBack() {
        mTakeStockBoxFragment.initData();
        getActivity().onBackPressed();
    }
}
