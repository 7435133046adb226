/*
 * Shows one inbound order: header text, quantity totals and a list of the order's lines read from
 * the local store. It also offers a dialog that lists the order's cases and has a button to create
 * a new one. Creating a case takes two server calls, the first for a case code and the second for
 * a case id. After that, the case is saved locally and a case-details fragment opens on top. The
 * parent fragment and the order arrive through the constructor; onCreateView binds the views, then
 * init builds the adapter, and then initData fills the screen, an order that later calls rely on.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the parent fragment and the order arrive through a
 * non-default constructor rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeDetailsFragment extends BaseFragment {
    @BindView(R.id.inbound_zhihe_order_case_qtynum)
    TextView inboundZhiheOrderCaseQtynum;
    @BindView(R.id.inbound_zhihe_order_allnum)
    TextView inboundZhiheOrderAllnum;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    @BindView(R.id.order_zhihe_address_all)
    TextView orderZhiheAddressAll;
    @BindView(R.id.order_zhihe_all_num)
    TextView orderZhiheAllNum;
    @BindView(R.id.order_zhihe_state)
    TextView orderZhiheState;
    @BindView(R.id.order_zhihe_code)
    TextView orderZhiheCode;


    /**
     * mlist is created once and is only cleared and refilled, never reassigned, because init hands
     * this same list object to the adapter.
     */
    private List<InOrderLine> mlist = new ArrayList<>();
    private InBoundOrderZhiHeDetailsAdapter mAdatper;
    private InBoundOrderZhiHeFragment mInBoundOrderZhiHeFragment;
    private InOrder inOrder;
    /**
     * Filled by initData and read by the case dialog, so the dialog can only open after initData
     * has run.
     */
    private List<InCase> inCases;
    /**
     * Set in onCreateView and handed to each case-details fragment that the dialog opens.
     */
    private InBoundOrderZhiHeDetailsFragment instance;

    public InBoundOrderZhiHeDetailsFragment(InBoundOrderZhiHeFragment mOutBoundOrderZhiHeFragment,
                                            InOrder outOrder) {
        this.mInBoundOrderZhiHeFragment = mOutBoundOrderZhiHeFragment;
        this.inOrder = outOrder;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_zhihe_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        orderZhiheCode.setText(inOrder.getOrderName());
        orderZhiheAddressAll.setText(inOrder.getToWarehouseName());
        mAdatper = new InBoundOrderZhiHeDetailsAdapter(getActivity(), mlist);
        lvContainResult.setAdapter(mAdatper);
    }

    /**
     * Maps the order status code to a label: "0" is new, "1" is processing and "2" is completed,
     * and any other code yields an empty string; since this is a String switch, the code must not
     * be null.
     */
    private String orderStatus(String caseStatus) {
        String result = "";
        switch (caseStatus) {
            case "0":
                result = getString(R.string.default_order_status_new);
                break;
            case "1":
                result = getString(R.string.default_order_status_processing);
                break;
            case "2":
                result = getString(R.string.default_order_status_completed);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Public so it can run again to reload; each run rereads the lines and cases by the order's
     * local id. Totals show as planned/operated, so qty 10 and operQty 4 give "10/4", and each
     * number also appears on its own.
     */
    public void initData() {
        mlist.clear();
        orderZhiheState.setText(orderStatus(inOrder.getStatus()));
        orderZhiheAllNum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        inboundZhiheOrderAllnum.setText("" + inOrder.getQty());
        inboundZhiheOrderCaseQtynum.setText("" + inOrder.getOperQty());

        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());

        inCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());

        mlist.addAll(inOrderLines);
        mAdatper.notifyDataSetChanged();
    }

    @OnClick({R.id.out_bound_order_zhihe_details_back,
            R.id.in_bound_order_zhihe_details_case})
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is dropped before any dispatch.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_zhihe_details_back:
                onBack();
                break;
            case R.id.in_bound_order_zhihe_details_case:
               alertDialogCase();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it goes through onBack and the parent refresh
        // instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The parent's initData runs first, so the parent reloads its data before it is shown again.
     */
    private void onBack() {
        mInBoundOrderZhiHeFragment.initData();
        getActivity().onBackPressed();
    }

    /**
     * Builds the case picker. A one-column GridRecyclerView goes at the top of the dialog's
     * ScrollView, and one CaseListItem is added for each entry in inCases. The new-case button
     * creates a case unless no user is logged in or the order is completed.
     */
    private void alertDialogCase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(),
                R.layout.out_bound_case_dialog_layout,
                null);
        ScrollView sv = (ScrollView) dialogView
                .findViewById(R.id.case_list);
        TextView newCase = (TextView) dialogView
                .findViewById(R.id.new_case);
        GridRecyclerView rv = new GridRecyclerView(getActivity());
        sv.addView(rv, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rv.setSpanCount(1);
        rv.setItemMargin(0);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        rv.setAdapter(adapter);
        adapter.clear();
        builder.setView(dialogView);
        // Items are added after show() because each one needs the shown dialog, so that a tap can
        // dismiss it.
        final AlertDialog show = builder.show();
        for (int i = 0; i < inCases.size(); i++) {
            adapter.addItem(new CaseListItem(inCases.get(i), show));
        }
        newCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current user, the login screen opens and nothing is created.
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                // Status "2" is the completed state in orderStatus, so a finished order refuses
                // new cases.
                if (inOrder.getStatus().equals("2")) {
                    showToast(getString(R.string.inbound_order_zhihe_details_error_text_4));
                    return;
                }
                newCase(show);
            }
        });
    }

    /**
     * Step one of case creation asks the server for a case code under the order name. The progress
     * dialog opened here stays up into step two and is stopped on an error in either step or after
     * step two succeeds.
     */
    private void newCase(final AlertDialog show) {
        startProgressDialog(getString(R.string.inbound_order_zhihe_details_create_box));
        BaseAppActivity.requestManager.createCaseCode(null, inOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // The success payload is the new case code, which is passed on unchanged.
                searchCaseId(baseResponse.getSuccess(), show);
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
     * Step two registers the case code, used as both arguments, against the order's remote
     * orderId; on success it builds the local InCase from the result.
     */
    private void searchCaseId(String caseCode, final AlertDialog show) {
        BaseAppActivity.requestManager.createInOrderCaseId(caseCode,
                caseCode, inOrder.getOrderId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        // The new case starts empty: the server id from the response, the code as
                        // its name, both quantities 0, status "0" (new) and an empty tracking
                        // number. It links to the order by the local id, not by orderId.
                        final InCase inCase = new InCase();
                        inCase.setInOrderId(inOrder.getId());
                        inCase.setCaseId(baseResponse.getSuccess());
                        inCase.setCaseName(caseCode);
                        inCase.setQty(0);
                        inCase.setOperQty(0);
                        inCase.setStatus("0");
                        inCase.setTrackingNum("");
                        // The local save finishes at once, so the row is stored before the child
                        // fragment opens.
                        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.inBoundBusiness.saveInBoundCase(inCase);
                            }
                        });
                        showToast(getString(R.string.inbound_order_zhihe_details_create_box_over));
                        stopProgressDialog(null);
                        show.dismiss();
                        // The details fragment gets this fragment, the new case and the order, the
                        // same three values that a tapped list item passes.
                        add(getActivity(), new InBoundOrderZhiHeCaseDetailsFramgent(instance, inCase, inOrder), true);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        BaseResponse baseResponse = (BaseResponse) error;
                        alertDialogError(baseResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }


    /**
     * One dialog row per case; the row keeps the dialog so that a tap can close it before the case
     * details open.
     */
    private class CaseListItem extends AbsAdapterItem {
        InCase inCase;
        AlertDialog show;

        public CaseListItem(InCase outCase, AlertDialog show) {
            this.inCase = outCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, int position) {
            TextView name = (TextView) itemView.findViewById(R.id.name);
            name.setText(inCase.getCaseName());
            TextView num = (TextView) itemView.findViewById(R.id.num);
            TextView trackingNum = (TextView) itemView.findViewById(R.id.traking);
            // The count line puts the operated quantity and the case's status label into a
            // localized template.
            num.setText(I18n.getMessage(getString(R.string.inbound_order_zhihe_details_text_3), inCase.getOperQty(), status(inCase.getStatus())));
            itemView.findViewById(R.id.out_bound_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    add(getActivity(), new InBoundOrderZhiHeCaseDetailsFramgent(instance, inCase, inOrder), true);
                }
            });
            // A null tracking number leaves the field's layout text in place.
            if (inCase.getTrackingNum() != null) {
                trackingNum.setText(inCase.getTrackingNum());
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }

}
