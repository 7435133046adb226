/*
 * Shows one inbound order: its name, warehouse, status and quantity totals, a list of its order
 * lines read from local storage, and a dialog listing its cases. The parent list fragment and the
 * order arrive through the constructor. onCreateView binds views, then init builds the adapter
 * over mlist, then initData refills mlist and the case list, so initData must not run before init.
 * From the case dialog the user opens an existing case, or creates one through two chained server
 * requests; the new case is saved locally and its case-details fragment is pushed. Going back
 * calls the parent's initData before the back stack is popped.
 */
package com.pelsatra.app.inbound.zhihe.document;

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
 * ValidFragment lint is suppressed because the only constructor takes arguments; the order and
 * parent reach this fragment only through it, not through a Bundle.
 */
@SuppressLint("ValidFragment")
public class InBoundDocumentDetailsFragment extends BaseFragment {

    @BindView(R.id.order_zhihe_code)
    TextView orderZhiheCode;
    @BindView(R.id.order_zhihe_state)
    TextView orderZhiheState;
    @BindView(R.id.order_zhihe_address_all)
    TextView orderZhiheAddressAll;
    @BindView(R.id.order_zhihe_all_num)
    TextView orderZhiheAllNum;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    private InBoundDocumentDetailsAdapter mAdatper;
    /**
     * Shared by reference with the adapter; initData clears and refills this same list rather than
     * replacing it, so notifyDataSetChanged shows the new rows.
     */
    private List<InOrderLine> mlist = new ArrayList<InOrderLine>();
    private InOrder inOrder;
    /**
     * The parent list fragment; onBack calls its initData before leaving.
     */
    private InBoundDocumentFragment mInBoundOrderZhiHeFragment;
    /**
     * Filled by initData and iterated by alertDialogCase, so it is null until initData has run
     * once.
     */
    private List<InCase> inCases;
    /**
     * Set to this in onCreateView and handed to each case-details fragment from inside listeners,
     * where this would mean the listener.
     */
    private InBoundDocumentDetailsFragment instance;
    @BindView(R.id.inbound_zhihe_order_allnum)
    TextView inboundZhiheOrderAllnum;
    @BindView(R.id.inbound_zhihe_order_case_qtynum)
    TextView inboundZhiheOrderCaseQtynum;

    public InBoundDocumentDetailsFragment(InBoundDocumentFragment inboundZhiheFragment, InOrder inOrder) {
        mInBoundOrderZhiHeFragment = inboundZhiheFragment;
        this.inOrder = inOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_zhihe_details_layout, container, false);
        // Binding must come before init and initData, which write to the bound views.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        orderZhiheCode.setText(inOrder.getOrderName());
        orderZhiheAddressAll.setText(inOrder.getToWarehouseName());
        mAdatper = new InBoundDocumentDetailsAdapter(getActivity(), mlist);
        lvContainResult.setAdapter(mAdatper);
    }

    /**
     * Status "0", "1" and "2" map to new, processing and completed text; any other code gives an
     * empty string, and a null status throws NullPointerException from the string switch.
     */
    private String orderStatus(String status) {
        //0 新单 1:执行中 2:已完成
        String statusStr = "";
        switch (status) {
            case "0":
                statusStr = getString(R.string.default_order_status_new);
                break;
            case "1":
                statusStr = getString(R.string.default_order_status_processing);
                break;
            case "2":
                statusStr = getString(R.string.default_order_status_completed);
                break;
        }
        return statusStr;
    }

    /**
     * Public so the view can be refreshed again later; each call replaces mlist and inCases from
     * storage.
     */
    public void initData() {
        mlist.clear();
        orderZhiheState.setText(orderStatus(inOrder.getStatus()));
        // Shows ordered over operated quantity, e.g. qty 10 and operQty 4 give "10/4".
        orderZhiheAllNum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        inboundZhiheOrderAllnum.setText(inOrder.getQty() + "");
        inboundZhiheOrderCaseQtynum.setText(inOrder.getOperQty() + "");
        // Both queries return their results directly, so they run on the calling thread, which is
        // the UI thread when reached from onCreateView.
        List<InOrderLine> webInOders = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        inCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        mlist.addAll(webInOders);
        mAdatper.notifyDataSetChanged();
    }

    @OnClick({R.id.out_bound_order_zhihe_details_back, R.id.in_bound_order_zhihe_details_case})
    public void onClick(View view) {
        // Clicks that SecondClickUtils.isFastClick reports as too fast are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_zhihe_details_back:
                    onBack();
                    break;
                case R.id.in_bound_order_zhihe_details_case:
                    alertDialogCase();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it takes the same path as the back button; other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // The parent refresh runs first, then the activity's back handling pops this fragment.
        mInBoundOrderZhiHeFragment.initData();
        getActivity().onBackPressed();
    }

    private void alertDialogCase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView case_list = (ScrollView) v.findViewById(R.id.case_list);
        TextView new_case = (TextView) v.findViewById(R.id.new_case);

        GridRecyclerView gridView = new GridRecyclerView(getActivity());
        // The list is built in code and placed first in the dialog's ScrollView, with one column
        // and no item margin.
        case_list.addView(gridView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setSpanCount(1);
        gridView.setItemMargin(0);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter();
        gridView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.clear();

        builder.setView(v);
        // The dialog is shown before rows are added because each row needs the shown dialog so it
        // can dismiss it when tapped.
        final AlertDialog show = builder.show();

        // Uses the cases from the last initData; a case created after that is not listed until
        // initData runs again.
        for (InCase inCase : inCases) {
            baseRecyclerAdapter.addItem(new CaseListItem(inCase, show));
        }

        new_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, login opens instead of creating a case; a completed
                // order, status "2", is refused with a toast.
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    if (inOrder.getStatus().equals("2")) {
                        showToast(getString(R.string.inbound_order_zhihe_details_error_text_4));
                    } else {
                        newCase(show);
                    }
                }
            }
        });
    }

    /**
     * First of two requests: asks the server for a new case code for this order name, and its
     * success string becomes the case name passed to searchCaseId. The progress dialog stays up
     * until step two ends or either step fails.
     */
    private void newCase(AlertDialog show) {
        startProgressDialog(getString(R.string.inbound_order_zhihe_details_create_box));
        BaseAppActivity.requestManager.createCaseCode(null, inOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse response = (BaseResponse) data;
                String caseName = response.getSuccess();
                searchCaseId(caseName, show);
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Second request: registers the case name, passed as both name arguments, against the order's
     * server id from getOrderId, and reads the success string as the new case id.
     */
    private void searchCaseId(final String caseName, AlertDialog show) {
        BaseAppActivity.requestManager.createInOrderCaseId(caseName, caseName, inOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse response = (BaseResponse) data;
                String caseId = response.getSuccess();
                final InCase inCase = new InCase();
                // The local row is linked through the order's local getId, not the getOrderId sent
                // to the server above.
                inCase.setInOrderId(inOrder.getId());
                inCase.setCaseId(caseId);
                inCase.setCaseName(caseName);
                // A new case starts with zero quantities, status "0" and an empty tracking number.
                inCase.setQty(0);//验收qty
                inCase.setOperQty(0);//已装箱qty
                inCase.setStatus("0");
                inCase.setTrackingNum("");
                // The case is saved at once, before the UI goes on to open it, so the row exists
                // when the case-details fragment reads it.
                BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.inBoundBusiness.saveInBoundCase(inCase);
                    }
                });
                showToast(getString(R.string.inbound_order_zhihe_details_create_box_over));
                stopProgressDialog(null);
                show.dismiss();
                // Opens the new case the same way as tapping an existing one, with this fragment
                // passed in as its parent.
                add(getActivity(), new InBoundDocumentCaseDetailsFramgent(instance, inCase, inOrder), true);
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One dialog row per case; it holds the dialog so a tap can close it before opening that case.
     */
    private class CaseListItem extends AbsAdapterItem {

        AlertDialog show;
        InCase inCase;

        public CaseListItem(InCase inCase, AlertDialog show) {
            this.inCase = inCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(inCase.getCaseName());
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView traking = (TextView) view.findViewById(R.id.traking);
            // The formatted text combines the case's operated quantity with the text that status
            // gives for its status code.
            num.setText(I18n.getMessage(getString(R.string.inbound_order_zhihe_details_text_3), inCase.getOperQty(), status(inCase.getStatus())));
            view.findViewById(R.id.out_bound_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    add(getActivity(), new InBoundDocumentCaseDetailsFramgent(instance, inCase, inOrder), true);
                }
            });
            // With a null tracking number the layout's own text is left in place.
            if (inCase.getTrackingNum() != null) {
                traking.setText(inCase.getTrackingNum());
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }
    }

}
