/*
 * Shows the UID records of one outbound case or order as a single-column list, and goes back when
 * the back view is tapped. onCreateView inflates the layout and lets Butter Knife fill the title
 * and container fields. It then builds the list and its adapter in init and fills the adapter in
 * initData, so init must run first. initData takes the id from the fragment arguments and queries
 * the outBoundBusiness held statically on BaseAppActivity. Each returned OutOrderUid becomes one
 * ResultsListItem row.
 */
package com.pelsatra.app.out.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the uids of a case or of an order. The constructors keep the case's or order's id in the
 * arguments, so a fragment the framework recreates through the empty constructor lists them again.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDSuccessFragment extends BaseFragment{

    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;
    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;
    /**
     * Created in code and added to the container, not inflated from the layout.
     */
    private GridRecyclerView outBoundCaseRfidResultsListView;
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;
    private static final String KEY_CASE_ID = "outCaseId";
    private static final String KEY_ORDER_ID = "outOrderId";

    public OutBoundCaseRFIDSuccessFragment() {
    }

    /**
     * Exactly one of the case id or the order id is kept, and initData chooses the query by which
     * one it is.
     */
    public OutBoundCaseRFIDSuccessFragment(OutCase outCase) {
        // The Bundle is set first because getArguments() returns null until arguments exist.
        setArguments(new Bundle());
        getArguments().putString(KEY_CASE_ID, outCase.getId());
    }

    public OutBoundCaseRFIDSuccessFragment(OutOrder outOrder) {
        setArguments(new Bundle());
        getArguments().putString(KEY_ORDER_ID, outOrder.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    public void init() {
        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        // Index 0 places the list beneath any children the container already has, and the
        // MATCH_PARENT params make it fill the container.
        outBoundCaseRfidResultsLayout.addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A span count of 1 with zero margin makes the grid behave as a plain one-column list.
        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);
        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
    }

    private void initData(){
        outBoundCaseRfidResultsLayoutAdapter.clear();
        // This empty list is always replaced by the result of one of the two queries below.
        List<OutOrderUid> outOrderUids = new ArrayList<OutOrderUid>();
        // A case shows only its UIDs whose EPC is set; otherwise all UIDs of the order are shown.
        if (getArguments().getString(KEY_CASE_ID) != null) {
            outOrderUids= BaseAppActivity.outBoundBusiness.findOutOrderUidsByOutCaseIdAndEpcNoNull(getArguments().getString(KEY_CASE_ID));
        }else{
            // Reached when the case key is absent, as for a fragment built from an OutOrder, since
            // that constructor stores only the order key.
            outOrderUids =  BaseAppActivity.outBoundBusiness.findOutOrderUidByOutOrderId(getArguments().getString(KEY_ORDER_ID));
        }
        // Rows are added in the order the query returns, and that order sets the row numbers
        // shown.
        for(OutOrderUid uid : outOrderUids){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(uid));
        }

    }

    @OnClick(R.id.out_bound_case_rfid_results_back)
    public void onClick() {
        // Back is handled exactly as the activity's own back press.
        getActivity().onBackPressed();
    }

    /**
     * One row per OutOrderUid; the row keeps its record and fills the four columns each time it is
     * bound.
     */
    public class ResultsListItem extends AbsAdapterItem {
        OutOrderUid outOrderUid;
        public ResultsListItem(OutOrderUid uid) {
            outOrderUid = uid;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row root's XML layout attributes are not applied
            // as layout params.
            return View.inflate(getActivity(), R.layout.scann_results_tablerow_layout, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View contentView, int position) {
            TextView resultsID = (TextView) contentView.findViewById(R.id.results_id);
            TextView resultsSKU = (TextView) contentView.findViewById(R.id.results_sku);
            TextView resultsEPC = (TextView) contentView.findViewById(R.id.results_epc);
            TextView resultsState = (TextView) contentView.findViewById(R.id.results_state);
            // Row numbers are 1-based from the adapter position, so position 0 shows "1" and
            // position 2 shows "3".
            resultsID.setText(String.valueOf(position + 1));
            resultsSKU.setText(outOrderUid.getBarcode());
            resultsEPC.setText(outOrderUid.getEpc());
            // The state column shows the operated quantity as a number; a UID with operQty 1 shows
            // "1".
            resultsState.setText(String.valueOf(outOrderUid.getOperQty()));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View contentView) {

        }
    }


}
