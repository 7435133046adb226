/*
 * Shows the InOrderUid records of one inbound case as a one-column list with a back button.
 * onCreateView inflates the layout and binds the annotated views. init then builds the list and
 * its adapter, and initData fills the adapter from InBoundActivity.inBoundBusiness using the case
 * given to the constructor. Each row is a ResultsListItem that shows a running number, barcode,
 * epc and operated quantity. A row is struck through when its record is flagged as cancelled.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.graphics.Paint;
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
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundCaseEpcSuccessFragment extends BaseFragment {
    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;
    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;
    private GridRecyclerView outBoundCaseRfidResultsListView;
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;
    /**
     * Set only through the constructor and read by initData, so it must be non-null before the
     * view is created.
     */
    private InCase inCase;

    public InBoundCaseEpcSuccessFragment(InCase inCase) {
        this.inCase = inCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        // Binding must come before init, which adds the list into the bound results layout, and
        // init must come before initData, which fills the adapter that init creates.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    public void init() {

        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        // Index 0 makes the list the first child, so any views already in the frame layout draw
        // over it; it fills the frame in both directions.
        outBoundCaseRfidResultsLayout
                .addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A span count of 1 makes the grid act as a plain single-column list.
        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);
        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
    }


    private void initData() {
        // Clearing first means each call rebuilds the rows from the current query rather than
        // appending to an earlier fill.
        outBoundCaseRfidResultsLayoutAdapter.clear();
        // The case id and the literal "0" go to the query as-is, and each returned record becomes
        // one row, added in the order the list gives.
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness
                .findInCaseUidsByInOrderId(inCase.getId(), "0");
        for (InOrderUid inOrderUid : inOrderUids) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(inOrderUid));
        }
    }

    @OnClick(R.id.out_bound_case_rfid_results_back)
    public void onClick() {
        // Back navigation is handed to the host activity, so it behaves like the system back key.
        getActivity().onBackPressed();
    }

    public class ResultsListItem extends AbsAdapterItem {
        InOrderUid inOrderUid;

        public ResultsListItem(InOrderUid uid) {
            inOrderUid = uid;
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            return View
                    .inflate(InBoundCaseEpcSuccessFragment.this.getActivity(), R.layout.scann_results_tablerow_layout, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View itemView, int position) {
            TextView results_id = (TextView) itemView.findViewById(R.id.results_id);
            TextView results_sku = (TextView) itemView.findViewById(R.id.results_sku);
            TextView results_epc = (TextView) itemView.findViewById(R.id.results_epc);
            TextView results_state = (TextView) itemView.findViewById(R.id.results_state);
            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            results_id.setText(String.valueOf(position + 1));
            results_sku.setText(inOrderUid.getBarcode());
            results_epc.setText(inOrderUid.getEpc());
            results_state.setText(String.valueOf(inOrderUid.getOperQty()));
            // setFlags replaces the paint's whole flag set, so strike-through and anti-aliasing
            // are set together in one call on each of the four cells.
            if (BaseAppActivity.isStrCompare(inOrderUid.getIsCancel(), "Y")) {
                results_id.getPaint().setAntiAlias(true);
                results_id.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                results_sku.getPaint().setAntiAlias(true);
                results_sku.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                results_epc.getPaint().setAntiAlias(true);
                results_epc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                results_state.getPaint().setAntiAlias(true);
                results_state.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Resetting the flags clears any strike-through left from an earlier binding of a
                // cancelled record, in case this row view is bound again.
                results_id.getPaint().setFlags(0);
                results_sku.getPaint().setFlags(0);
                results_epc.getPaint().setFlags(0);
                results_state.getPaint().setFlags(0);
            }
        }
    }
}
