/*
 * Shows one case of an inbound order and lets the user open the SKU or EPC scanning screens, reset
 * the case, or upload it. initData reads the order lines and this case's uids from
 * InBoundActivity.inBoundBusiness, then fills the summary fields and the recycler list. Reset and
 * upload change the shared inOrder and inCase objects in memory, save them through
 * inBoundBusiness.execute, and then call initData again. Upload is a chain of three requests in a
 * fixed order: queryInboundScan checks the order's state on the server, upValueCode sends the
 * value typed or scanned in the dialog, and upLoadCase confirms the uids. Leaving the screen
 * refreshes the parent details fragment before popping back.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseListAdapter;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.InboundScanResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because this fragment is built through a constructor that takes
 * arguments, not a no-argument one.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeCaseDetailsFramgent extends BaseFragment {
    @BindView(R.id.inbound_order_zhihe_case_details_address)
    TextView inboundOrderZhiheCaseDetailsAddress;
    @BindView(R.id.inbound_order_zhihe_case_details_state)
    TextView inboundOrderZhiheCaseDetailsState;
    @BindView(R.id.inbound_order_zhihe_case_details_list)
    FrameLayout inboundOrderZhiheCaseDetailsList;
    @BindView(R.id.inbound_zhihe_order_case_allnum)
    TextView inboundZhiheOrderCaseAllnum;
    @BindView(R.id.inbound_zhihe_order_case_all_opertnum)
    TextView inboundZhiheOrderCaseAllOpertnum;
    @BindView(R.id.inbound_order_zhihe_case_details_btns)
    LinearLayout inboundOrderZhiheCaseDetailsBtns;
    @BindView(R.id.inbound_zhihe_order_case_all_qtynum)
    TextView inboundZhiheOrderCaseAllQtynum;
    @BindView(R.id.inbound_order_zhihe_case_details_all_num)
    TextView inboundOrderZhiheCaseDetailsAllNum;
    /**
     * Created in code by init and added to the inboundOrderZhiheCaseDetailsList frame, so it is
     * not bound by ButterKnife.
     */
    private GridRecyclerView inboundOrderDetailsListView;
    private BaseRecyclerAdapter inboundOrderDetailsListAdapter;
    /**
     * The parent screen; onBack calls its initData so its totals show this case's changes after a
     * reset or upload.
     */
    private InBoundOrderZhiHeDetailsFragment mInBoundOrderZhiHeDetailsFragment;
    /**
     * The case and order objects are shared with the child fragments and are changed in place by
     * resetCase and upLoadCase before being saved.
     */
    private InCase inCase;
    private InOrder inOrder;
    private ScanPresenter scanPresenter;
    /**
     * Set to this fragment in onCreateView and passed to the SKU and EPC child fragments as their
     * parent.
     */
    private InBoundOrderZhiHeCaseDetailsFramgent instance;
    /**
     * Refilled by alertErrorData on each failed upload; the error dialog's adapter is given this
     * same list.
     */
    private List<String> errorList = new ArrayList<>();

    /**
     * The parent, case and order must all be non-null, because onCreateView and initData
     * dereference them without any check.
     */
    public InBoundOrderZhiHeCaseDetailsFramgent(InBoundOrderZhiHeDetailsFragment mInBoundOrderZhiHeDetailsFragment, InCase inCase, InOrder inOrder) {
        this.mInBoundOrderZhiHeDetailsFragment = mInBoundOrderZhiHeDetailsFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before init and initData, since both use the views annotated with
        // @BindView.
        View view = inflater.inflate(R.layout.inbound_order_zhihe_case_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    /**
     * Builds a one-column list with no margin and inserts it at index 0 of the frame, so it sits
     * beneath the frame's other children.
     */
    private void init() {
        inboundOrderDetailsListView = new GridRecyclerView(getActivity());
        inboundOrderZhiheCaseDetailsList.addView(inboundOrderDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inboundOrderDetailsListView.setSpanCount(1);
        inboundOrderDetailsListView.setItemMargin(0);
        inboundOrderDetailsListAdapter = new BaseRecyclerAdapter();
        inboundOrderDetailsListView.setAdapter(inboundOrderDetailsListAdapter);
        inboundOrderDetailsListAdapter.clear();

    }

    /**
     * Recomputes everything from the database on each call, so it is also used as the refresh step
     * after a reset or upload.
     */
    public void initData() {
        // The action buttons are hidden when the order status is "2", or when the case status is
        // "2" or "1". No branch here makes them visible again.
        if (inOrder.getStatus().equals("2")) {
            inboundOrderZhiheCaseDetailsBtns.setVisibility(View.GONE);
        } else if (inCase.getStatus().equals("2")) {
            inboundOrderZhiheCaseDetailsBtns.setVisibility(View.GONE);
        } else if (inCase.getStatus().equals("1")) {
            inboundOrderZhiheCaseDetailsBtns.setVisibility(View.GONE);
        }
        // The adapter is cleared first, so a repeated call replaces the rows instead of appending
        // to them.
        inboundOrderDetailsListAdapter.clear();

        inboundOrderZhiheCaseDetailsAddress.setText(inOrder.getFromWarehouseName());
        inboundOrderZhiheCaseDetailsState.setText(status(inCase.getStatus()));
        // The header total shows the case's stored operQty. The per-line sum in allCaseOperQty
        // below is computed separately.
        inboundOrderZhiheCaseDetailsAllNum.setText(inCase.getOperQty() + "");
        List<InOrderLine> list = InBoundActivity
                .inBoundBusiness.findAllInOrderLines(inOrder.getId());
        List<InOrderUid> uids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getCaseId());
        // allQty and allOperQty add up qty and operQty over every line of the order.
        // allCaseOperQty adds up only the uids of this case.
        int allQty = 0;
        int allOperQty = 0;
        int allCaseOperQty = 0;
        // Example: line A has qty 10 and operQty 6, and this case holds two uids for A with
        // operQty 2 and 1. Line A's nowQty rises by 3, allCaseOperQty becomes 3, and allQty and
        // allOperQty gain 10 and 6.
        for (InOrderLine line : list) {
            for (InOrderUid uid : uids) {
                // Matching is by exact barcode. A uid whose barcode matches no line adds nothing
                // to any total.
                if (line.getBarcode().equals(uid.getBarcode())) {
                    line.setNowQty(line.getNowQty() + uid.getOperQty());
                    allCaseOperQty = allCaseOperQty + uid.getOperQty();
                }
            }
            allQty += line.getQty();
            allOperQty += line.getOperQty();
        }
        inboundZhiheOrderCaseAllnum.setText(allQty + "");
        inboundZhiheOrderCaseAllOpertnum.setText(allOperQty + "");
        inboundZhiheOrderCaseAllQtynum.setText(allCaseOperQty + "");
        // One row per order line, in the order the query returned them, including lines with no
        // quantity in this case.
        for (InOrderLine line : list) {
            inboundOrderDetailsListAdapter.addItem(new InBoundOrderDetailsItem(line));
        }

    }

    @OnClick({R.id.inbound_order_zhihe_case_details_back, R.id.inbound_order_zhihe_case_details_sku, R.id
            .inbound_order_zhihe_case_details_rfid, R.id.inbound_order_zhihe_case_details_reset, R.id
            .inbound_order_zhihe_case_details_upload})
    public void onClick(View view) {
        // The click is handled only when SecondClickUtils.isFastClick returns false.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.inbound_order_zhihe_case_details_back:
                    onBack();
                    break;
                // Every action except back needs a current user. Without one, LoginActivity is
                // launched instead.
                case R.id.inbound_order_zhihe_case_details_sku:
                    if (Config.getCurrentUser() != null)
                        add(getActivity(), new InBoundOrderZhiHeSkuFragment(instance, inOrder, inCase), true);
                    else LoginActivity.launchMe(getActivity());
                    break;
                case R.id.inbound_order_zhihe_case_details_rfid:
                    if (Config.getCurrentUser() != null)
                        add(getActivity(), new InBoundOrderZhiHeEpcFragment(instance, inOrder, inCase), true);
                    else LoginActivity.launchMe(getActivity());
                    break;
                case R.id.inbound_order_zhihe_case_details_reset:
                    if (Config.getCurrentUser() != null)
                        choiceReset(inCase);
                    else LoginActivity.launchMe(getActivity());
                    break;
                // A case with status "2" gets an error dialog instead of starting the upload
                // chain.
                case R.id.inbound_order_zhihe_case_details_upload:
                    if (Config.getCurrentUser() != null)
                        if (inCase.getStatus().equals("2")) {
                            alertDialogError(getString(R.string.inbound_order_zhihe_details_error_text_1));
                        } else
                            upLoadCaseField();
                    else LoginActivity.launchMe(getActivity());
                    break;
            }
        }
    }

    /**
     * resetCase runs only when the user confirms. Cancel just closes the dialog.
     */
    private void choiceReset(final InCase inCase) {
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new
                Config.DiaLogCallback() {

                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        resetCase(inCase);

                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });


    }

    /**
     * 重置当前Case
     */
    private void resetCase(final InCase inCase) {
        // Only the uids returned by findInCaseUidByIsUpload with both filter arguments "0" are
        // reset; the query is keyed by the case id.
        final List<InOrderUid> inOrderUidNoIsUpload = InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getCaseId(), "0", "0");
        int qty = 0;
        final List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        // Collects the same uids as inOrderUidNoIsUpload, so every uid that is updated below is
        // deleted as well.
        final List<InOrderUid> deletOrderUid = new ArrayList<>();
        // Each uid counts toward qty and is deleted; its quantity is taken off the first line with
        // the same barcode, and then the search stops.
        for (InOrderUid uid : inOrderUidNoIsUpload) {
            qty = qty + uid.getOperQty();
            deletOrderUid.add(uid);
            for (InOrderLine line : inOrderLines) {
                if (line.getBarcode().equals(uid.getBarcode())) {
                    line.setOperQty(line.getOperQty() - uid.getOperQty());
                    line.markUpdated();
                    uid.markUpdated();
                    // Once a line's operQty falls to zero, its inCaseId is cleared.
                    if (line.getOperQty() == 0) {
                        line.setInCaseId("");
                    }
                    break;
                }
            }
        }
        // Example: uids for A (2) and B (3) make qty 5, so an inCase.operQty of 10 becomes 5, and
        // inOrder.operQty drops by the same 5. The abnormal flag is reset to 0.
        inCase.setAbnormal(0);
        inCase.setOperQty(inCase.getOperQty() - qty);
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() - qty);
        inOrder.markUpdated();
        // The database writes run at once in one transaction, so they are finished before the UI
        // refresh below runs.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLines);
                InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUidNoIsUpload);
                InBoundActivity.inBoundBusiness.deleteInOrderUids(deletOrderUid);
            }
        });
        showToast(getString(R.string.default_load_reset_success));
        // initData reads the rows back after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500L);
    }

    /**
     * 上传当前Case
     */
    private void upLoadCaseField() {
        // A new presenter in mode 2 is created on each upload attempt, and both dialog buttons
        // release it.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // Uses the same uid query as resetCase. When it returns null or an empty list, only a
        // toast is shown and no dialog opens.
        final List<InOrderUid> uids = InBoundActivity.inBoundBusiness.findInCaseUidByIsUpload(inCase.getCaseId(), "0", "0");
        if (uids != null && uids.size() > 0) {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
            TextView ok = (TextView) view.findViewById(R.id.take_stock_setnum_ok);
            TextView back = (TextView) view.findViewById(R.id.take_stock_setnum_back);
            TextView title = (TextView) view.findViewById(R.id.take_stcok_settitle_text);
            final EditText num = (EditText) view.findViewById(R.id.take_stock_setnum_edit);
            title.setText(getString(R.string.prompt));
            num.setHint(getString(R.string.inbound_order_zhihe_details_text_2));
            builder.setView(view);
            final android.support.v7.app.AlertDialog show = builder.show();
            // Pressing the scan key starts a barcode scan. Its result plays sound 1 and replaces
            // the dialog's text, which upValueCode sends later.
            scanPresenter.setListener(new OnFinishListener() {
                @Override
                public void OnFinish(String string) {
                    PlaySoundPoolUtils.play(1);
                    num.setText(string);

                }
            }, new OnScanKeyDownListeren() {
                @Override
                public void onKeyDown(int keyCode) {
                    scanPresenter.startScanBarcode();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is removed before the requests start, so scans after OK no
                    // longer write into the closed dialog.
                    scanPresenter.removeListener();
                    scanPresenter = null;
                    show.dismiss();
                    startProgressDialog(getString(R.string.default_load_uploading));
                    // The server's state for the source order is checked first. Orders that are
                    // FINISHED or CANCEL are refused. If the response or its order is null, a
                    // failure toast is shown and the progress dialog is stopped.
                    BaseAppActivity.requestManager.queryInboundScan(inOrder.getSourceOrderCode(), new RequestManager.RequestCallback() {
                        @Override
                        public <T> void onRequestResult(T t) {
                            InboundScanResponse inboundScanResponse = (InboundScanResponse) t;
                            if (inboundScanResponse != null && inboundScanResponse.getInboundOrder() != null) {
                                if (inboundScanResponse.getInboundOrder() != null) {
                                    if (inboundScanResponse.getInboundOrder().getStatus().equals("FINISHED")) {
                                        alertDialogError(getString(R.string.inbound_order_zhihe_details_error_text_2));
                                        stopProgressDialog(null);
                                    } else if (inboundScanResponse.getInboundOrder().getStatus().equals("CANCEL")) {
                                        alertDialogError(getString(R.string.inbound_order_zhihe_details_error_text_3));
                                        stopProgressDialog(null);
                                    } else {
                                        // Only an order in another state goes on to the
                                        // field-value request. The progress dialog stays open
                                        // until upLoadCase or an error stops it.
                                        upValueCode(num, uids);

                                    }
                                }
                            } else {
                                showToast(getString(R.string.default_load_updata_failure));
                                stopProgressDialog(null);
                            }
                        }

                        @Override
                        public <T> void onRequestError(T t) {
                            // The error object is cast straight to InboundScanResponse and its
                            // error text is shown.
                            InboundScanResponse inboundScanResponse = (InboundScanResponse) t;
                            alertDialogError(inboundScanResponse.getError());
                            stopProgressDialog(null);
                        }
                    });


                }
            });
            // Cancelling releases the scanner and closes the dialog without sending anything.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanPresenter.removeListener();
                    scanPresenter = null;
                    show.dismiss();
                }
            });
        } else {
            showToast(getString(R.string.default_error_not_new_data_upload));
        }
    }

    /**
     * The second step of the upload. The text is read from the dialog's EditText when the request
     * is made.
     */
    private void upValueCode(final EditText num, final List<InOrderUid> uids) {

        BaseAppActivity.requestManager.inOrderZHFieldValue(inCase, num.getText().toString(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // Starts the confirm request, then stores the sent value as the case's
                // trackingNum. It is saved with the case only when upLoadCase succeeds.
                upLoadCase(uids);
                inCase.setTrackingNum(num.getText().toString());
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void upLoadCase(final List<InOrderUid> uids) {
        // Sends the order id, the case id and the uids selected in upLoadCaseField.
        BaseAppActivity.requestManager.confirmInOrderCase(inOrder.getOrderId(), inCase.getCaseId(), uids, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // The progress dialog is stopped first, so it closes even when the response is
                // null and nothing else happens.
                stopProgressDialog(null);
                ConfirmResultResponse response = (ConfirmResultResponse) t;
                if (response != null) {
                    if (response.isIsError()) {
                        alertErrorData(response, uids);
                    } else {
                        showToast(getString(R.string.default_load_upload_success));
                        inCase.setStatus("1");
                        inCase.getModified();
                        // Example: an order with qty 100 and operQty 100 gets status "2"; with
                        // operQty 60 it gets "1". The case itself always gets "1" here.
                        if (inOrder.getQty() == inOrder.getOperQty()) {
                            inOrder.setStatus("2");
                        } else {
                            inOrder.setStatus("1");
                        }
                        // Marking each uid "1" keeps it out of the next upload and reset, because
                        // those query with "0".
                        for (InOrderUid uid : uids) {
                            uid.setIsUpload("1");
                        }
                        InBoundActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                                InBoundActivity.inBoundBusiness.updateInOrderUids(uids);
                            }
                        });
                        // Refreshes right away from the in-memory entities that were already
                        // changed. The database writes above have already finished.
                        initData();
                    }
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ConfirmResultResponse response = (ConfirmResultResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);

            }

        });

    }

    /**
     * Handles a response that came back with its error flag set. The failure toast and the dialog
     * appear even when the response has no data.
     */
    private void alertErrorData(ConfirmResultResponse response, final List<InOrderUid> uids) {
        errorList.clear();
        showToast(getString(R.string.default_load_updata_failure));
        if (response.getData() != null && response.getData().size() > 0) {
            // every uid counts as uploaded unless the server reported its barcode as failed
            for (InOrderUid uid : uids) {
                uid.setIsUpload("1");
            }
            // Example: uids A, B and C with one data entry for B leave A and C at "1" and B at
            // "0". errorList then holds "B:" and B's message on a new line.
            for (ConfirmResultResponse.DataBean bean : response.getData()) {
                for (InOrderUid uid : uids) {
                    // If several uids share a failed barcode, each one adds its own copy of the
                    // message to errorList.
                    if (bean.getBarcode().equals(uid.getBarcode())) {
                        errorList.add(bean.getBarcode() + ":" + "\n" + bean.getMsg());
                        uid.setIsUpload("0");
                    }
                }
            }
            // Only the uids and the case are saved here. The order's status and quantities are not
            // changed on this path.
            InBoundActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    InBoundActivity.inBoundBusiness.updateInOrderUids(uids);
                    InBoundActivity.inBoundBusiness.updateInCase(inCase);
                }
            });
        }


        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.inbound_zhihe_uperror, null);
        builder.setView(view);
        ListView errorListView = (ListView) view.findViewById(R.id.inbound_zhihe_uperror_listview);
        TextView btn = (TextView) view.findViewById(R.id.inbound_zhihe_uperror_btn);
        // The adapter is given errorList itself, as filled above.
        errorListView.setAdapter(new ErrorAdpter(getActivity(), errorList));
        final android.support.v7.app.AlertDialog show = builder.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the back button, so the parent fragment is
        // refreshed before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Shows each string in errorList on its own row.
     */
    private class ErrorAdpter extends BaseListAdapter<String> {

        public ErrorAdpter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its text is replaced.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.inbound_zhihe_up_error_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.inbound_zhihe_up_error_item_tv);
            tv.setText(list.get(position));
            return convertView;
        }
    }

    /**
     * 退出fragment
     */
    private void onBack() {
        // The parent is refreshed before onBackPressed pops this fragment.
        mInBoundOrderZhiHeDetailsFragment.initData();
        getActivity().onBackPressed();
    }

    /**
     * One row for an order line, showing its position, barcode, qty, operQty and the nowQty
     * counted for this case.
     */
    public class InBoundOrderDetailsItem extends AbsAdapterItem {
        private InOrderLine inOrderLine;

        public InBoundOrderDetailsItem(InOrderLine inOrderLine) {
            this.inOrderLine = inOrderLine;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(getActivity(), R.layout.inbound_order_details_item, null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            View details = view.findViewById(R.id.inbound_order_details);
            TextView id = (TextView) view.findViewById(R.id.inbound_order_details_id);
            TextView sku = (TextView) view.findViewById(R.id.inbound_order_details_sku);
            TextView qty = (TextView) view.findViewById(R.id.inbound_order_details_qty);
            TextView operQty = (TextView) view.findViewById(R.id.inbound_order_details_oper_qty);
            TextView nowQty = (TextView) view.findViewById(R.id.inbound_order_details_case_qty);
            nowQty.setVisibility(View.VISIBLE);
            // The row number is the adapter position plus one, so the first row shows 1.
            id.setText(String.valueOf(i + 1));
            sku.setText(inOrderLine.getBarcode());
            qty.setText(String.valueOf(inOrderLine.getQty()));
            operQty.setText(String.valueOf(inOrderLine.getOperQty()));
            nowQty.setText(String.valueOf(inOrderLine.getNowQty()));
            // A line whose operQty equals its qty is drawn with the shadow background and a
            // different operQty colour. Any other line gets a white background.
            if (inOrderLine.getQty() == inOrderLine.getOperQty()) {
                details.setBackgroundColor(getResources().getColor(R.color.shadow));
                operQty.setTextColor(getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                details.setBackgroundColor(getResources().getColor(R.color.white));
                operQty.setTextColor(getResources().getColor(R.color.goods_del_bg));
            }
        }
    }
}
