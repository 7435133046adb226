/*
 * Shows one outbound order: its header values, its order lines in a list, and a dialog of the
 * order's cases where the user can create, open, confirm or delete a case. The fragment gets the
 * parent order fragment and the OutOrder through its constructor. onCreateView binds the views,
 * init sets up the adapter and the optional express company row, and initData loads lines and
 * cases from outBoundBusiness. Each case action calls RequestManager first, and only in the
 * success callback writes the change locally through outBoundBusiness.execute and updates the
 * in-memory lists. outCases is shared by the case dialog, deleteCase and setConfirm, and going
 * back refreshes the parent through its initData.
 */
package com.pelsatra.app.out.details;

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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundOrderDetailsFragment extends BaseFragment {
    @BindView(R.id.out_bound_order_details_title)
    TextView outBoundOrderDetailsTitle;
    @BindView(R.id.order_code)
    TextView orderCode;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_address_all)
    TextView orderAddressAll;
    @BindView(R.id.order_all_num)
    TextView orderAllNum;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeizhu;
    @BindView(R.id.order_bound_company)
    LinearLayout orderBoundCompany;
    @BindView(R.id.order_bound_company_name)
    TextView orderBoundCompanyName;
    OutBoundOrderDetailsCaseAdapter boxAdapter;
    private OutBoundOrderFragment mOutBoundOrderFragment;
    /**
     * Set to this in onCreateView and passed to child fragments and used inside callbacks; it
     * stays null until the view is created.
     */
    public OutBoundOrderDetailsFragment instance = null;
    private OutBoundOrderDetailsAdapter mAdapter;
    /**
     * Backing list of mAdapter; initData clears and refills it in place so the adapter keeps the
     * same list object.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    /**
     * Cases of this order; initData replaces it, deleteCase removes from it, and it is read when
     * the case dialog is built and when confirmed quantities are summed.
     */
    private List<OutCase> outCases = new ArrayList<>();
    private OutOrder outOrder;


    /**
     * Both values arrive only through this constructor, which is why the no-arg fragment lint
     * check is suppressed above; outOrder must be non-null because init and initData dereference
     * it.
     */
    public OutBoundOrderDetailsFragment(OutBoundOrderFragment outBoundOrderFragment, OutOrder mOutOrder){
        outOrder = mOutOrder;
        mOutBoundOrderFragment = outBoundOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: binding must come before init and initData because both write to bound
        // views, and instance is set before any click can hand it on.
        View view = inflater.inflate(R.layout.out_bound_order_details_layout, container, false);
        ButterKnife.bind(this,view);
        instance = this;
        init();
        initData();
        return view;
    }

    public void init() {
        // Without a warehouse name the title keeps whatever text the layout gives it.
        if(Config.getWareHouseName() != null){
            outBoundOrderDetailsTitle.setText(Config.getWareHouseName());
        }
        // The adapter starts over an empty mList; initData fills it right after.
        mAdapter = new OutBoundOrderDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);

        if(outOrder.getRemark()!= null && !outOrder.getRemark().isEmpty()){
            expressCompanyBeizhu.setText(outOrder.getRemark());
        }

        // The express company row is made visible only when the user class config is "DKN"; the
        // stored company name is shown only when it is non-empty.
        if (LoginHelper.getConfigByUserClasses(getActivity()).equals("DKN")) {
            orderBoundCompany.setVisibility(View.VISIBLE);
            if(outOrder.getExpressCompanyName() != null && !"".equals(outOrder.getExpressCompanyName())){
                orderBoundCompanyName.setText(outOrder.getExpressCompanyName());
            }
        }

    }

    public void initData() {
        orderCode.setText(outOrder.getSourceOrderCode());
        orderState.setText(outOrder.getStatus());
        orderAddressAll.setText(outOrder.getToWarehouseName());
        // Shows order quantity over operated quantity, for example qty 10 and operQty 4 give
        // "10/4".
        orderAllNum.setText(outOrder.getQty() +"/" +outOrder.getOperQty());
        mList.clear();
        outCases.clear();
        List<OutOrderLine> lineList = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        mList.addAll(lineList);
        mAdapter.notifyDataSetChanged();
        // Assigned rather than filled, so the list object changes on each call; the case dialog
        // reads whichever list is current when it opens.
        outCases = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
    }


    @OnClick({R.id.order_bound_company,R.id.out_bound_order_details_back, R.id.out_bound_order_details_case, R.id.beizhu_update})
    public void onClick(View view) {
        // isFastClick reports a tap that follows the previous one too closely; such a tap is
        // ignored for all four buttons.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_details_back:
                onBack();
                break;
            case R.id.out_bound_order_details_case:
                alertDialogCase();
                break;
            case R.id.beizhu_update:
                break;
            // Choosing the express company needs a logged-in user and an order whose status is not
            // the localized completed string; a completed order gets an error dialog instead.
            case R.id.order_bound_company:
                if(Config.getCurrentUser() != null){
                    if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        add(getActivity(), new OutBoundExprCompanyFragment(outOrder, instance), true);
                    }else{
                        alertDialogError(getString(R.string.default_order_comleted_not_qty));
                    }
                }else{
                    LoginActivity.launchMe(getActivity());
                }

                break;
        }
    }

    /**
     * Builds a new case dialog on each call: a one-column GridRecyclerView placed in the scroll
     * view, with one CaseListItem per entry of outCases. The items are added after show() because
     * each item needs the AlertDialog that show returns, so that a tap can dismiss it.
     */
    private void alertDialogCase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView caseList = (ScrollView) view.findViewById(R.id.case_list);
        TextView newCase = (TextView) view.findViewById(R.id.new_case);
        GridRecyclerView listView = new GridRecyclerView(getActivity());
        // Inserted at position 0 with full width and content height.
        caseList.addView(listView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.setSpanCount(1);
        listView.setItemMargin(0);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        listView.setAdapter(adapter);
        adapter.clear();


        builder.setView(view);
        AlertDialog show = builder.show();
        for (OutCase outCase : outCases) {
            adapter.addItem(new CaseListItem(outCase, show));
        }


        // Creating a case needs a logged-in user and an order that is not completed; the success
        // path runs newAddCase and then searchCaseId.
        newCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Config.getCurrentUser() == null){
                    LoginActivity.launchMe(getActivity());
                }else{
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
     * Deletes a case on the server first. On success it deletes it locally, removes it from
     * outCases and reopens the case dialog with the shorter list. On error nothing local changes
     * and only the server's message is shown.
     */
    private void deleteCase(OutCase outCase) {
        startProgressDialog(getString(R.string.delete));
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                showToast(getString(R.string.default_load_delete_success));
                PlaySoundPoolUtils.play(1);
                // The local delete runs at once on the callback thread and finishes before the list
                // update below.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteCase(outCase);
                    }
                });
                outCases.remove(outCase);
                // Opens a new dialog, because the delete handler dismissed the one that still
                // listed the deleted case.
                alertDialogCase();
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse error = (BaseResponse) data;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });

    }


    /**
     * First of two requests: asks the server for a case code using the "OT" prefix, the order name
     * and the destination warehouse code. A non-empty success value becomes the case name for
     * searchCaseId.
     */
    private void newAddCase(final AlertDialog show) {
        startProgressDialog(getString(R.string.out_bound_order_details_text_2));
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outOrder.getOrderName(), outOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse result = (BaseResponse) data;
                // A null or empty success value only closes the progress dialog, with no message,
                // and the case dialog stays open.
                if (result.getSuccess() != null && !result.getSuccess().isEmpty()) {
                    searchCaseId(result.getSuccess(), show);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse error = (BaseResponse) data;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Second request: registers caseName under the order's orderId, and the returned success
     * string becomes the new caseId. It then saves a local OutCase with zero quantities and the
     * new-box status, closes the case dialog and opens that case's detail fragment.
     */
    private void searchCaseId(final String caseName, final AlertDialog show) {
        BaseAppActivity.requestManager.createCaseId(caseName, caseName, outOrder.getOrderId(),null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse result = (BaseResponse) data;
                final String caseId = result.getSuccess();
                final OutCase outCase = new OutCase();
                outCase.setOutOrderId(outOrder.getId());
                outCase.setCaseId(caseId);
                outCase.setCaseName(caseName);
                // A new case starts at 0 of 0.
                outCase.setQty(0);
                outCase.setOperQty(0);
                outCase.setStatus(getString(R.string.default_order_status_new_box));
                // The save runs at once in one transaction, so the write is done before the detail
                // screen opens.
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                    }
                });

                showToast(getString(R.string.out_bound_order_details_text_3));
                stopProgressDialog(null);
                show.dismiss();
                // Passes instance so the case detail screen can refer back to this fragment.
                add(getActivity(), new OutBoundCaseDetailsFragment(instance, outCase, outOrder), true);
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse error = (BaseResponse) data;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The back key goes through onBack and is consumed. For Enter, the first event (repeat count
     * 0) is consumed; auto-repeated Enter events with a count of 1 or more fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops this screen first, then refreshes the parent order list so that status and quantity
     * changes made here show there.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mOutBoundOrderFragment != null) {
            mOutBoundOrderFragment.initData();
        }
    }

    /**
     * One row of the case dialog, holding its case and the dialog that lists it. A tap opens the
     * case details, and a long press opens an action dialog to confirm, cancel or delete.
     */
    private class CaseListItem extends AbsAdapterItem {
        OutCase outCase;
        AlertDialog show;

        public CaseListItem(OutCase outCase, AlertDialog show) {
            this.outCase = outCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, final int position) {
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView number = (TextView) view.findViewById(R.id.num);
            name.setText(outCase.getCaseName());
            // Shows the operated quantity followed by the status, for example operQty 3 gives "共 3
            // 件" followed by two spaces and the status.
            number.setText("共 " + outCase.getOperQty() + " 件" + "  " + outCase.getStatus());
            View itemRow = view.findViewById(R.id.out_bound_item);
            itemRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Every long-press action needs a logged-in user; without one only the login
                    // screen opens.
                    if(Config.getCurrentUser() == null){
                        LoginActivity.launchMe(getActivity());
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.out_bound_order_case_dialog_layout, null);
                        TextView text = (TextView) dialogView.findViewById(R.id.out_bound_order_case_dialog_tv);
                        TextView audit = (TextView) dialogView.findViewById(R.id.out_bound_order_case_dialog_audit);
                        TextView cancel = (TextView) dialogView.findViewById(R.id.out_bound_order_case_dialog_cancel);
                        TextView delete = (TextView) dialogView.findViewById(R.id.out_bound_order_case_dialog_delete);
                        builder.setView(dialogView);
                        // This local show shadows the item's field: handlers below that dismiss
                        // show close this action dialog, while CaseListItem.this.show is the case
                        // list dialog.
                        final AlertDialog show = builder.show();
                        text.setText(getString(R.string.out_bound_order_details_text_1) + "(" + outCase.getCaseName() + ")");
                        audit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a case that is not yet completed can be confirmed;
                                // otherwise a message is shown and the action dialog stays open.
                                if (!getString(R.string.default_order_status_completed).equals(outCase.getStatus())) {
                                    confirmOutBoundCaze();
                                    show.dismiss();
                                } else {
                                    showDialog(getString(R.string.default_box_is_review));
                                }
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                show.dismiss();

                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A case that has any stored case line is refused deletion.
                                List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
                                if (outCaseLines != null && outCaseLines.size() > 0) {
                                    alertDialogError(getString(R.string.default_box_processing_not_delete));
                                } else {
                                    Boolean hasOperated = false;
                                    for (OutCaseLine outCaseLine : outCaseLines) {
                                        if (outCaseLine.getOperQty() > 0) {
                                            hasOperated = true;
                                        }
                                    }
                                    if (!hasOperated) {
                                        // Both dialogs close while the request runs, and
                                        // deleteCase reopens the case list when it succeeds.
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
                    // Returning true consumes the long press so the tap handler does not also fire.
                    return true;
                }
            });


            itemRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    add(getActivity(), new OutBoundCaseDetailsFragment(instance, outCase, outOrder), true);

                }
            });

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }


        /**
         * If the local query returns any OutOrderUid rows for this case, an error dialog is shown
         * and no confirm request is sent.
         */
        private void confirmOutBoundCaze() {
            List<OutOrderUid> outOrderUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
            if (outOrderUids != null && outOrderUids.size() > 0) {
                instance.alertDialogError(getString(R.string.default_error_please_upload));
            } else {
                setConfirm();
            }
        }

        /**
         * Confirms the case on the server. On success it marks the case completed and sums operQty
         * over the completed cases in outCases. If the sum equals the order qty, the order is
         * marked completed too. For example, with order qty 10, completed cases of 6 and 4
         * complete the order, while 6 and 3 leave it unchanged.
         */
        private void setConfirm() {
            startProgressDialog(getString(R.string.default_load_reviewing));
            BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    outCase.setStatus(getString(R.string.default_order_status_completed));
                    outCase.markUpdated();

                    int qty = 0;
                    // The loop variable shadows the item's outCase, and each listed case counts by
                    // its own status.
                    for (OutCase outCase : outCases) {
                        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            qty += outCase.getOperQty();
                        }
                    }
                    // Requires an exact match, and the status label on screen is refreshed only in
                    // that case.
                    if (qty == outOrder.getQty()) {
                        outOrder.setStatus(getString(R.string.default_order_status_completed));
                        orderState.setText(outOrder.getStatus());
                        outOrder.markUpdated();
                    }
                    // Both updates run together, at once in one transaction, after the in-memory
                    // changes are made.
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                            BaseAppActivity.outBoundBusiness.update(outOrder);
                        }
                    });

                    showToast(getString(R.string.default_load_review_success));
                    stopProgressDialog(null);
                    // Here show is the item's field, so the case list dialog closes after a
                    // successful confirm.
                    show.dismiss();
                }

                @Override
                public <T> void onRequestError(T data) {
                    BaseResponse error = (BaseResponse) data;

                    // An error text containing "499" shows a fixed message through instance, and
                    // any other error shows the server's text.
                    if (error.getError().contains("499")) {
                        instance.alertDialogError("重复提交");
                    } else {
                        alertDialogError(error.getError());
                    }
                    stopProgressDialog(null);
                }
            });
        }

    }

}
