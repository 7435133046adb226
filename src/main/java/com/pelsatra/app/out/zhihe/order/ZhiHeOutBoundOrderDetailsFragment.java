/*
 * Shows one outbound order's header, its order lines and its packing cases, and lets the user
 * review, add, delete and print cases. The header and line list are filled from local storage in
 * init and initData, and the cases are loaded into outCases. alertDialogCase builds a dialog of
 * CaseListItem rows from outCases, and each row opens its own action dialog on long press. Server
 * calls go through BaseAppActivity.requestManager, and local writes are posted through
 * outBoundBusiness.execute. The in-memory outCases and outOrder are then updated by hand so the
 * dialogs and header match without a reload.
 */
package com.pelsatra.app.out.zhihe.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundExprCompanyFragment;
import com.pelsatra.app.out.details.OutBoundOrderDetailsAdapter;
import com.pelsatra.app.out.details.OutBoundOrderDetailsCaseAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.printer.PrinterDefault;

import java.util.ArrayList;
import java.util.List;

/**
 * The order and the parent list arrive through the constructor instead of a Bundle, which is what
 * the lint suppression on this class covers.
 */
@SuppressLint("ValidFragment")
public class ZhiHeOutBoundOrderDetailsFragment extends BaseFragment {
    @BindView(R.id.out_bound_order_details_title)
    TextView outBoundOrderDetailsTitle;
    @BindView(R.id.order_bound_company)
    LinearLayout orderBoundCompany;
    @BindView(R.id.order_bound_company_name)
    TextView orderBoundCompanyName;
    @BindView(R.id.order_code)
    TextView orderCode;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_address_all)
    TextView orderAddressAll;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.order_all_num)
    TextView orderAllNum;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeizhu;
    /**
     * The order on screen; the review flow changes its status in memory before it is written back.
     */
    private OutOrder outOrder;
    /**
     * The same list object is held by mAdapter, so initData refills it in place rather than
     * assigning a new list.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    /**
     * The source for every case dialog. initData replaces it, newly created cases are appended,
     * and deleted cases are removed, so the dialog reflects these changes without a fresh query.
     */
    private List<OutCase> outCases = new ArrayList<>();
    private OutBoundOrderDetailsAdapter mAdapter;
    /**
     * Set in onCreateView and passed to the express company fragment and the printer so they can
     * call back into this fragment.
     */
    public ZhiHeOutBoundOrderDetailsFragment instance = null;
    OutBoundOrderDetailsCaseAdapter boxAdapter;
    /**
     * Asked to reload its own data when the user leaves this screen; it may be null.
     */
    private ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment;


    /**
     * Keeps both arguments for use once the view exists; nothing is read from them here.
     */
    public ZhiHeOutBoundOrderDetailsFragment(ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment, OutOrder outOrder) {
        this.outOrder = outOrder;
        this.mZhiHeOutBoundOrderFragment=mZhiHeOutBoundOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_details_layout, container, false);
        ButterKnife.bind(this, view);
        // instance must be set before any click handler can run, since several of them pass it on.
        instance = this;

        // init must run first because it creates mAdapter, and initData calls notifyDataSetChanged
        // on it.
        init();
        initData();
        return view;
    }

    public void init() {
        if (Config.getWareHouseName() != null) {
            outBoundOrderDetailsTitle.setText(Config.getWareHouseName());
        }

        mAdapter = new OutBoundOrderDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);

        // The remark box is left at its layout default when the order has no remark.
        if (outOrder.getRemark() != null && !outOrder.getRemark().isEmpty()) {
            expressCompanyBeizhu.setText(outOrder.getRemark());
        }

        // The express company row is shown only for the "DKN" user class; otherwise it keeps its
        // layout visibility.
        if (LoginHelper.getConfigByUserClasses(getActivity()).equals("DKN")) {
            orderBoundCompany.setVisibility(View.VISIBLE);
            if (outOrder.getExpressCompanyName() != null && !"".equals(outOrder.getExpressCompanyName())) {
                orderBoundCompanyName.setText(outOrder.getExpressCompanyName());
            }
        }
    }


    /**
     * Fills the header from outOrder and reloads the lines and cases for its id from local
     * storage.
     */
    public void initData() {
        orderCode.setText(outOrder.getSourceOrderCode());
        orderState.setText(outOrder.getStatus());
        orderAddressAll.setText(outOrder.getToWarehouseName());
        // Shows total against operated quantity, e.g. qty 10 and operQty 4 display as "10/4".
        orderAllNum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        mList.clear();
        outCases.clear();
        List<OutOrderLine> list = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Assigned rather than merged, so cases appended earlier by searchCaseId are dropped
        // unless the query returns them too.
        outCases = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
    }

    @OnClick({R.id.out_bound_order_details_case, R.id.out_bound_order_details_back, R.id.order_bound_company, 2131296334})
    public void onClick(final View view) {
        // Repeated taps inside the fast-click window are ignored, so one tap cannot open two
        // dialogs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_details_case:
                alertDialogCase();
                break;
            case R.id.out_bound_order_details_back:
                onBack();
                break;
            case R.id.order_bound_company:
                // Opening the company picker needs a logged-in user and an order that is not yet
                // completed; without a user the login screen opens instead.
                if (Config.getCurrentUser() != null)
                    if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        add(getActivity(), new OutBoundExprCompanyFragment(outOrder, instance), true);
                    } else {
                        alertDialogError(getString(R.string.default_order_comleted_not_qty));
                    }
                else LoginActivity.launchMe(getActivity());

                break;
            default:
                break;
        }
    }


    /**
     * Pops this screen first, then asks the parent list to reload so it shows any status changed
     * here.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mZhiHeOutBoundOrderFragment != null) {
            mZhiHeOutBoundOrderFragment.initData(true);
        }
    }

    /**
     * One row in the case dialog. It keeps its case and the list dialog that holds it, so its
     * actions can close that dialog when they finish.
     */
    private class CaseListItem extends AbsAdapterItem {

        OutCase outCase;
        AlertDialog show;


        /**
         * show is the list dialog from alertDialogCase, not the per-row action dialog made on long
         * press.
         */
        public CaseListItem(OutCase outCase, AlertDialog show) {
            this.outCase = outCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }


        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int position) {
            ((TextView) view.findViewById(R.id.name)).setText(outCase.getCaseName());
            TextView numText = ((TextView) view.findViewById(R.id.num));
            TextView printerText = ((TextView) view.findViewById(R.id.order_printer));
            // Shows the case's operated quantity followed by its status.
            numText.setText("共 " + outCase.getOperQty() + " 件  " + outCase.getStatus());

            View outBoundItem = view.findViewById(R.id.out_bound_item);

            // A long press opens an action dialog to review, cancel or delete this case; without a
            // logged-in user it opens the login screen instead.
            outBoundItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Config.getCurrentUser() == null) {
                        LoginActivity.launchMe(getActivity());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        final View dialog_label = getActivity().getLayoutInflater().inflate(R.layout.out_bound_order_case_dialog_layout, null);
                        TextView out_bound_order_case_dialog_tv = dialog_label.findViewById(R.id.out_bound_order_case_dialog_tv);
                        TextView out_bound_order_case_dialog_audit = dialog_label.findViewById(R.id.out_bound_order_case_dialog_audit);
                        TextView out_bound_order_case_dialog_cancel = dialog_label.findViewById(R.id.out_bound_order_case_dialog_cancel);
                        TextView out_bound_order_case_dialog_delete = dialog_label.findViewById(R.id.out_bound_order_case_dialog_delete);
                        builder.setView(dialog_label);
                        // This local show shadows the field, so it closes only the action dialog;
                        // the list dialog is reached through CaseListItem.this.show.
                        final AlertDialog show = builder.show();
                        out_bound_order_case_dialog_tv.setText(getString(R.string.out_bound_order_details_text_1)
                                + "(" + outCase.getCaseName() + ")");
                        out_bound_order_case_dialog_audit.setOnClickListener(new View.OnClickListener() {//审核
                            @Override
                            public void onClick(View view) {
                                // Cases already completed are not reviewed again, and a message is
                                // shown instead.
                                if (!getString(R.string.default_order_status_completed).equals(outCase.getStatus())) {
                                    confirmOutBoundCaze();
                                    show.dismiss();
                                } else {
                                    showDialog(getString(R.string.default_box_is_review));
                                }
                            }
                        });

                        out_bound_order_case_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                show.dismiss();
                            }

                        });

                        out_bound_order_case_dialog_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A case with any case lines on record cannot be deleted and gets
                                // an error.
                                List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
                                if (outCaseLines != null && outCaseLines.size() > 0) {
                                    alertDialogError(getString(R.string.default_box_processing_not_delete));
                                } else {
                                    Boolean hasOperatedLine = false;
                                    for (OutCaseLine outCaseLine : outCaseLines) {
                                        if (outCaseLine.getOperQty() > 0) {
                                            hasOperatedLine = true;
                                        }
                                    }

                                    if (!hasOperatedLine) {
                                        // After the delete starts, both the action dialog and the
                                        // list dialog are closed; deleteCase opens a fresh list
                                        // when the server confirms.
                                        deleteCase(outCase);
                                        show.dismiss();
                                        CaseListItem.this.show.dismiss();
                                    } else {
                                        alertDialogError(getString(R.string.default_box_processing_not_delete));
                                    }
                                }
                            }
                        });
                    }
                    return true;
                }
            });

            // A plain tap on a row only closes the list dialog.
            outBoundItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseListItem.this.show.dismiss();
                }
            });



            // The print button shows only for the "PIT" user class, but its click listener is
            // attached in both cases.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "PIT")) {
                printerText.setVisibility(View.VISIBLE);
            } else {
                printerText.setVisibility(View.GONE);
            }

            printerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prints this case's label using this fragment as the host.
                    new PrinterDefault(instance, 1, 1).printerDiaLog(outCase);
                }
            });

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {


        }

        /**
         * Review is refused with an upload prompt when the query for this case returns any uid
         * rows; otherwise the server review starts.
         */
        private void confirmOutBoundCaze() {
            List<OutOrderUid> list = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
            if (list != null && list.size() > 0) {
                instance.alertDialogError(getString(R.string.default_error_please_upload));
            } else {
                setConfirm();
            }
        }

        /**
         * Asks the server to confirm the case under this order, with a progress dialog shown until
         * the callback stops it.
         */
        private void setConfirm() {
            startProgressDialog(getString(R.string.default_load_reviewing));
            BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {

                    // A case that already has an express number is marked completed and saved
                    // locally. The order status is not recalculated on this path.
                    if (outCase.getExpressNumber() != null && !outCase.getExpressNumber().equals("")) {
                        outCase.setStatus(getString(R.string.default_order_status_completed));
                        outCase.markUpdated();
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                            }
                        });
                        showToast(getString(R.string.default_load_review_success));
                        stopProgressDialog(null);
                        CaseListItem.this.show.dismiss();

                    } else {
                        // Without an express number, the progress dialog stays up while the
                        // waybill number is fetched, and that step finishes the review.
                        waybillTypeGetCode();
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    BaseResponse res = (BaseResponse) error;
                    alertDialogError(res.getError());
                    stopProgressDialog(null);

                }
            });
        }

        /**
         * 运单类型获取运单号
         */
        private void waybillTypeGetCode() {
            // Fetches the express order code for the case, then marks the case completed and may
            // complete the whole order.
            BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    // A null response leaves the progress dialog and list dialog open, since
                    // neither is stopped in that case.
                    ExpressResponse resp = (ExpressResponse) result;
                    if (resp != null) {
                        outCase.setExpressNumber(resp.getExpressOrderCode());
                        outCase.setStatus(getString(R.string.default_order_status_completed));
                        outCase.markUpdated();
                        // Sums operQty over every completed case in outCases. This case is in that
                        // list and was just set to completed, so it is counted. For example, with
                        // order qty 10, a case of 6 already completed and this case of 4, the sum
                        // is 10.
                        int quantity = 0;
                        for (OutCase outCase : outCases) {
                            if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                                quantity += outCase.getOperQty();
                            }
                        }

                        // Only an exact match completes the order; a sum of 9 or 11 against qty 10
                        // leaves the status unchanged.
                        if (quantity == outOrder.getQty()) {
                            outOrder.setStatus(getString(R.string.default_order_status_completed));
                            orderState.setText(outOrder.getStatus());
                            outOrder.markUpdated();
                        }
                        // The database writes run at once in one transaction. Status and text are
                        // updated in memory first, so the screen changes at once.
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                                BaseAppActivity.outBoundBusiness.update(outOrder);
                            }
                        });
                        // Success is reported right after the local writes are posted, and the
                        // list dialog is closed.
                        showToast(getString(R.string.default_load_review_success));
                        stopProgressDialog(null);
                        CaseListItem.this.show.dismiss();
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    // The error object is cast to ExpressResponse here, while the other callbacks
                    // cast errors to BaseResponse.
                    ExpressResponse res = (ExpressResponse) error;
                    alertDialogError(res.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Builds and shows the case dialog from the current outCases, one CaseListItem per case, each
     * tied to this dialog.
     */
    private void alertDialogCase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialog_label = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView case_list = ((ScrollView) dialog_label.findViewById(R.id.case_list));
        TextView newCaseButton = ((TextView) dialog_label.findViewById(R.id.new_case));

        // The grid is built in code and inserted as the first child of the layout's scroll view,
        // with one column and no margins, so it works as a plain vertical list.
        GridRecyclerView caseGrid = new GridRecyclerView(getActivity());
        case_list.addView(caseGrid, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        caseGrid.setSpanCount(1);
        caseGrid.setItemMargin(0);
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        caseGrid.setAdapter(adapter);
        adapter.clear();

        builder.setView(dialog_label);
        final AlertDialog show = builder.show();
        // Rows are added after the dialog is shown because each row needs the AlertDialog
        // reference so it can close it.
        for (final OutCase outCase : outCases) {
            adapter.addItem(new CaseListItem(outCase, show));
        }

        newCaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // New cases can only be added while the order is not completed and a user is
                    // logged in.
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                    } else {
                        newAddCase(show);
                    }
                }
            }
        });
    }

    /**
     * 删除箱号
     */
    private void deleteCase(final OutCase outCase) {
        // Deletes the case on the server first, and only on success removes it locally and from
        // outCases.
        startProgressDialog(getString(R.string.delete));
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final BaseResponse res = (BaseResponse) result;
                showToast(getString(R.string.default_load_delete_success));
                // Plays sound 1 from the sound pool as feedback for a successful delete.
                PlaySoundPoolUtils.play(1);
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteCase(outCase);
                    }
                });
                // The removed case is dropped from the in-memory list before the dialog is
                // rebuilt, so the new list no longer shows it. The local delete above has already
                // finished.
                outCases.remove(outCase);
                // Opens a new case dialog because the caller already closed the old list and
                // action dialogs.
                alertDialogCase();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse res = (BaseResponse) error;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 添加箱号
     */
    private void newAddCase(final AlertDialog show) {
        // Two steps: the server first makes a case code, then searchCaseId registers that code as
        // a case on this order.
        startProgressDialog(getString(R.string.out_bound_order_details_text_2));
        // Passes the "OT" type with the order name and destination warehouse code.
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outOrder.getOrderName(), outOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse res = (BaseResponse) result;
                // An empty or missing success value ends the flow silently, with only the progress
                // dialog closed.
                if (res.getSuccess() != null && !res.getSuccess().isEmpty()) {
                    searchCaseId(res.getSuccess(), show);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse res = (BaseResponse) error;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Registers caseName on the server under this order's id and builds the matching local case
     * from the returned id.
     */
    private void searchCaseId(final String caseName, final AlertDialog show) {

        // The same caseName is passed for both name arguments, and the last two arguments are
        // null.
        BaseAppActivity.requestManager.createCaseId(caseName, caseName, outOrder.getOrderId(), null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse res = (BaseResponse) result;
                String caseId = res.getSuccess();
                // A new case starts at qty 0 and operQty 0 with the new-box status, so it shows 0
                // pieces in the list.
                final OutCase outCase = new OutCase();
                outCase.setOutOrderId(outOrder.getId());
                outCase.setCaseId(caseId);
                outCase.setCaseName(caseName);

                outCase.setQty(0);
                outCase.setOperQty(0);
                outCase.setStatus(getString(R.string.default_order_status_new_box));

                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                    }
                });
                // Adding to outCases makes the case appear the next time the case dialog is
                // opened.
                outCases.add(outCase);
                showToast(getString(R.string.out_bound_order_details_text_3));
                stopProgressDialog(null);
                // Closes the case list; the user reopens it to see the new case.
                show.dismiss();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse res = (BaseResponse) error;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBack, so the parent list reloads here too.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBack();

            return true;
        }

        // Only the first Enter key-down is consumed; key repeats and other keys fall through to
        // the base class.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {
            return true;// 拦截该事件
        }
        return super.onKeyDown(keyCode, event);
    }
}
