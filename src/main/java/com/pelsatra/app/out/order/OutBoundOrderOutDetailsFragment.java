/*
 * Shows one outbound order: its header fields, a paged list of its products, and a dialog for
 * listing, creating, reviewing and deleting the order's cases. The constructor takes the parent
 * list fragment and the order, onCreateView binds the views, init sets up the list and optional
 * rows, and initData loads the first product page and all cases into outCases. Server calls go
 * through BaseAppActivity.requestManager, and their results are written locally through
 * outBoundBusiness.execute. A new case takes two chained requests, newAddCase then searchCaseId,
 * before it is saved and opened. onBack pops the fragment and has the parent reload its data.
 */
package com.pelsatra.app.out.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundCaseDetailsFragment;
import com.pelsatra.app.out.details.OutBoundExprCompanyFragment;
import com.pelsatra.app.out.details.OutBoundOrderDetailsCaseAdapter;
import com.pelsatra.app.out.details.OutBoundOrderFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the fragment is built only through its two-argument
 * constructor, which carries the parent fragment and the order.
 */
@SuppressLint("ValidFragment")
public class OutBoundOrderOutDetailsFragment extends BaseFragment implements XListView.IXListViewListener{
    /**
     * Set in onCreateView. Child fragments get it as their parent, and the inner callbacks use it,
     * so it is null until the view exists.
     */
    public OutBoundOrderOutDetailsFragment instance = null;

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
    XListView lvContainResult;
    @BindView(R.id.order_bound_company)
    LinearLayout orderBoundCompany;
    @BindView(R.id.order_bound_company_name)
    TextView orderBoundCompanyName;
    /**
     * Shows the order's remark when the remark is non-empty.
     */
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeizhu;

    /**
     * Backs the product adapter. Its size is also the offset for the next page query, so it must
     * hold exactly the rows loaded so far.
     */
    private List<OutOrderProduct> mList = new ArrayList<>();;
    private OutBoundOrderProductDetailsAdapter mAdapter;
    private List<OutOrderProduct> outOrderProducts;
    /**
     * Holds all cases of the order. It feeds the case dialog and the completed-quantity total in
     * setConfirm, and deleteCase removes entries from it.
     */
    private List<OutCase> outCases = new ArrayList<>();
    private OutOrder outOrder;
    private OutBoundOrderOutFragment mOutBoundOrderOutFragment;
    OutBoundOrderDetailsCaseAdapter boxAdapter;
    private OutBoundOrderFragment mOutBoundOrderFragment;

    public OutBoundOrderOutDetailsFragment(OutBoundOrderOutFragment outBoundOrderOutFragment, OutOrder outOrder) {
        this.outOrder = outOrder;
        this.mOutBoundOrderOutFragment = outBoundOrderOutFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before init, because init uses the bound views. init must come before
        // initData, because initData notifies mAdapter, which init creates.
        View mView = inflater.inflate(R.layout.out_bound_order_out_details_layout, container, false);
        ButterKnife.bind(this, mView);
        instance = this;
        init();
        initData();
        return mView;
    }

    public void init() {
        if (Config.getWareHouseName() != null) {
            outBoundOrderDetailsTitle.setText(Config.getWareHouseName());
        }
        // Only pull-up paging is enabled; onRefresh is empty, so pull-down does nothing.
        lvContainResult.setPullLoadEnable(true);
        lvContainResult.setPullRefreshEnable(false);//刷新
        lvContainResult.setXListViewListener(this);
        lvContainResult.setDividerHeight(0);
        mAdapter = new OutBoundOrderProductDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);
        if (outOrder.getRemark() != null) {
            if (!outOrder.getRemark().isEmpty()) {
                expressCompanyBeizhu.setText(outOrder.getRemark());
            }
        }
        // The express company row is shown only when the user-class config equals "DKN"; otherwise
        // it keeps the layout's visibility.
        if (LoginHelper.getConfigByUserClasses(getActivity()).equals("DKN")){
            orderBoundCompany.setVisibility(View.VISIBLE);
            if (outOrder.getExpressCompanyName() != null) {
                if (!"".equals(outOrder.getExpressCompanyName())) {
                    orderBoundCompanyName.setText(outOrder.getExpressCompanyName());
                }
            }
        }
    }

    /**
     * Clearing mList first makes mList.size() zero, so the query on the next lines starts from
     * offset 0 and yields the first page again on each reload.
     */
    public void initData() {
        orderCode.setText(getString(R.string.out_bound_order_out_details_text_1) + outOrder.getSourceOrderCode());
        orderState.setText(outOrder.getStatus());
        orderAddressAll.setText(outOrder.getToWarehouseName());
        orderAllNum.setText("" + outOrder.getOperQty());
        mList.clear();
        outCases.clear();
        outOrderProducts = OutBoundActivity.outBoundBusiness.findOutOrderProdByOutOrderIdByLimit(mList.size(), outOrder.getId());
        mList.addAll(outOrderProducts);
        mAdapter.notifyDataSetChanged();
        // outCases is replaced by a fresh list from the business layer, so the clear above only
        // empties the old list.
        outCases = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
    }
    /**
     * Builds a new dialog on each call. Items are added after show() so each CaseListItem holds
     * the dialog it must dismiss.
     */
    private void alertDialogCase(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView scrollView= (ScrollView) mView.findViewById(R.id.case_list);
        TextView newCase = (TextView) mView.findViewById(R.id.new_case);
        GridRecyclerView caseRecyclerView = new GridRecyclerView(getActivity());
        // The recycler view goes in at index 0 of the scroll view, ahead of anything the layout
        // already placed there.
        scrollView.addView(caseRecyclerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        caseRecyclerView.setSpanCount(1);
        caseRecyclerView.setItemMargin(0);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter();
        caseRecyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.clear();
        builder.setView(mView);
        final AlertDialog show = builder.show();
        for (OutCase outCase : outCases) {
            baseRecyclerAdapter.addItem(new CaseListItem(outCase,show));
        }
        newCase.setOnClickListener(new View.OnClickListener() {//新建后跳转详情界面
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() == null){
                    LoginActivity.launchMe(getActivity());
                }else{
                    // A completed order cannot get new cases, so the user gets a toast and no
                    // request is sent.
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))){
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    newAddCase(show);
                }
            }
        });
    }
    @Override
    public void onLoadMore() {
        // The offset is the number of rows already shown. With 20 products loaded, the query
        // starts at 20 and the new rows are appended. A null or empty page only shows the
        // last-page toast, and stopLoadMore runs in both cases to end the footer animation.
        List<OutOrderProduct> nextPageProducts = OutBoundActivity.outBoundBusiness.findOutOrderProdByOutOrderIdByLimit(mList.size() , outOrder.getId());
        if (nextPageProducts!=null&&nextPageProducts.size()>0){
            mList.addAll(nextPageProducts);
            mAdapter.notifyDataSetChanged();
        }else {
            showToast(getString(R.string.default_error_last_code));
        }
        lvContainResult.stopLoadMore();
    }
    @Override
    public void onRefresh() {
    }
    //删除箱号
    private void deleteCase(final OutCase outCase) {
        // Deletes on the server first. Only on success is the case removed locally and from
        // outCases, and the case dialog is reopened. On error the message is shown and nothing
        // local changes.
        this.startProgressDialog(getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                showToast(getString(R.string.default_load_delete_success));
                BaseAppActivity.soundUtils.play(1);
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteCase(outCase);
                    }
                });
                // The local delete has already finished; the in-memory list is updated next, so
                // the rebuilt dialog no longer shows the case.
                outCases.remove(outCase);
                // Opens a fresh case dialog built from the shortened outCases; the long-press
                // handler has already dismissed the old one.
                alertDialogCase();
                stopProgressDialog(null);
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
     * First step of case creation: the server is asked for a new case code built from the "OT"
     * prefix, the order name and the destination warehouse code. A non-empty success value is
     * passed to searchCaseId. An empty one only stops the progress dialog, and the case dialog
     * stays open.
     */
    private void newAddCase(final AlertDialog show) {
        startProgressDialog(getString(R.string.default_load_creating));
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outOrder.getOrderName(), outOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getSuccess() != null&&!baseResponse.getSuccess().isEmpty()){
                    searchCaseId(baseResponse.getSuccess(),show);
                }else{
                    stopProgressDialog(null);
                }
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
     * Second step: registers the code with the server under the order's server id. The code from
     * step one becomes the case name, and the value returned here becomes the case id. The case
     * starts with zero quantities and the new-box status, and it is saved through execute. The
     * case dialog is then closed and the case details are opened with this fragment as parent.
     */
    private void searchCaseId(final String caseId, final AlertDialog show) {
        BaseAppActivity.requestManager.createCaseId(caseId, caseId, outOrder.getOrderId(),null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                String  caseCode = baseResponse.getSuccess();
                final OutCase outCase = new OutCase();
                // Cases link to the order by its local id, while server calls use getOrderId().
                outCase.setOutOrderId(outOrder.getId());
                outCase.setCaseId(caseCode);
                outCase.setCaseName(caseId);
                outCase.setQty(0);
                outCase.setOperQty(0);
                outCase.setStatus(getString(R.string.default_order_status_new_box));
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                    }
                });
                showToast("建箱完成");
                stopProgressDialog(null);
                show.dismiss();
                // The new case is opened once saveOutCase has finished.
                add(getActivity(),new OutBoundCaseDetailsFragment(instance,outCase,outOrder),true);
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
     * SecondClickUtils.isFastClick filters rapid repeat taps, so a double tap cannot open two
     * dialogs or fragments.
     */
    @OnClick({R.id.out_bound_order_details_back, R.id.out_bound_order_details_case, 2131296317, R.id.order_bound_company})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_details_back:
                    onBack();
                    break;
                case R.id.order_bound_company:
                    if (Config.getCurrentUser() != null) {
                        // A completed order shows an error instead of opening the express company
                        // screen. Users who are not logged in are sent to login first.
                        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            alertDialogError(getString(R.string.default_order_comleted_not_qty));
                        } else {
                            add(getActivity(), new OutBoundExprCompanyFragment(outOrder, instance), true);
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.out_bound_order_details_case:
                    // This opens the case list dialog, from which a case can be opened or created.
                    alertDialogCase();
                    break;
            }
        }
    }
    /**
     * After popping this fragment, the parent lists reload, so status or case changes made here
     * show up there.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mOutBoundOrderFragment != null) {
            mOutBoundOrderFragment.initData();
        }
        if (mOutBoundOrderOutFragment != null){
            mOutBoundOrderOutFragment.initData();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBack and consumed. The first Enter press, with repeat count 0,
        // is consumed. Repeated Enter events and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount()==0){
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One row per case in the case dialog. It keeps the case and the list dialog so its actions
     * can close the list before moving on.
     */
    private class CaseListItem extends AbsAdapterItem {
        OutCase outCase;
        AlertDialog show;
        public CaseListItem(OutCase outCase, AlertDialog show) {
            this.outCase = outCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view, int position) {
            ((TextView) view.findViewById(R.id.name)).setText(outCase.getCaseName());
            ((TextView) view.findViewById(R.id.num)).setText(I18n.getMessage(getString(R.string.out_bound_order_details_text_4), outCase.getQty()) + outCase.getStatus());
            // A long press opens the review/delete menu and a tap opens the case details; both are
            // set on this same view.
            View outBoundItem = view.findViewById(R.id.out_bound_item);
            outBoundItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a logged-in user, the long press only opens login.
                    if (Config.getCurrentUser() == null){
                        LoginActivity.launchMe(getActivity());
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View mView = getActivity().getLayoutInflater().inflate(R.layout.out_bound_order_case_dialog_layout, null);
                        TextView tvCase = (TextView) mView.findViewById(R.id.out_bound_order_case_dialog_tv);
                        TextView auditCase = (TextView) mView.findViewById(R.id.out_bound_order_case_dialog_audit);
                        TextView cancelCase = (TextView) mView.findViewById(R.id.out_bound_order_case_dialog_cancel);
                        TextView deleteCase = (TextView) mView.findViewById(R.id.out_bound_order_case_dialog_delete);
                        builder.setView(mView);
                        final AlertDialog show = builder.show();
                        tvCase.setText(getString(R.string.out_bound_order_out_details_text_2) +"(" + outCase.getCaseName() + ")");
                        auditCase.setOnClickListener(new View.OnClickListener() {//复核事件
                            @Override
                            public void onClick(View view) {
                                // Review runs only while the case is not yet completed; a
                                // completed case shows the already-reviewed message.
                                if (!getString(R.string.default_order_status_completed).equals(outCase.getStatus())) {
                                    confirmOutBoundCaze();
                                } else {
                                    showDialog(getString(R.string.default_box_is_review));
                                }
                            }
                        });
                        cancelCase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                show.dismiss();
                            }
                        });
                        deleteCase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A case can be deleted only when it has no case lines. Any
                                // existing line blocks deletion with an error.
                                List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
                                if (outCaseLines != null && outCaseLines.size()>0){
                                    alertDialogError(getString(R.string.default_box_processing_not_delete));
                                }else{
                                    Boolean hasOperatedLine = false;
                                    for(OutCaseLine outCaseLine:outCaseLines){
                                        if (outCaseLine.getOperQty()>0){
                                            hasOperatedLine = true;
                                        }
                                    }
                                    if (hasOperatedLine) {
                                        alertDialogError(getString(R.string.default_box_processing_not_delete));
                                    }else{
                                        deleteCase(outCase);
                                        show.dismiss();
                                        CaseListItem.this.show.dismiss();
                                    }
                                }
                            }
                        });
                    }
                    // Returning true consumes the long press, so the click does not also fire.
                    return true;
                }
            });

            outBoundItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list dialog is closed before the case details open, so it is not left
                    // behind the new fragment.
                    show.dismiss();
                    BaseFragment.add(getActivity(),new OutBoundCaseDetailsFragment(instance,outCase,outOrder),true);
                }
            });
        }
        /**
         * Review is blocked while findOutOrderUidByOutCaseIdIsUpload returns any record for this
         * case; the user gets the upload-first message and no request is sent.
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
         * Sends the review to the server. On success the case is marked completed, and the order
         * is checked for completion.
         */
        private void setConfirm() {
            startProgressDialog(getString(R.string.default_load_reviewing));
            BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    // This is the item's list dialog; the long-press menu dialog is a different
                    // local and is not closed here.
                    show.dismiss();
                    outCase.setStatus(getString(R.string.default_order_status_completed));
                    outCase.markUpdated();
                    // Adds up operQty over completed cases in outCases. The reviewed case is the
                    // same object held in outCases, so its new status already counts. Example:
                    // completed cases with 5 and 3 give 8; if the order qty is 8, the order
                    // becomes completed.
                    int qtys = 0;
                    for (OutCase outCase1 : outCases) {
                        if (outCase1.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            qtys = qtys + outCase1.getOperQty();
                        }
                    }
                    // Only an exact match completes the order. A total above or below the order
                    // qty leaves the status unchanged.
                    if (qtys == outOrder.getQty()) {
                        outOrder.setStatus(getString(R.string.default_order_status_completed));
                        orderState.setText(outOrder.getStatus());
                        outOrder.markUpdated();
                    }
                    // The case and the order are both written at once in one transaction. The order
                    // is written even when its status did not change.
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                            BaseAppActivity.outBoundBusiness.update(outOrder);
                        }
                    });
                    showToast(getString(R.string.default_order_status_completed));
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T error) {
                    BaseResponse baseResponse = (BaseResponse) error;
                    // An error text containing "499" gets a fixed message in place of the server
                    // text.
                    if (baseResponse.getError().contains("499")) {
                        instance.alertDialogError("重复提交");
                    } else {
                        alertDialogError(baseResponse.getError());
                    }
                    stopProgressDialog(null);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view) {
        }
    }
}
