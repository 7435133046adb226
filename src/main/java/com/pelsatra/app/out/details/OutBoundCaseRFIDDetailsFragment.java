/*
 * Shows RFID tag results as a list, one row per map carrying barcode, epc and status entries,
 * grouped by status. onCreateView binds the views and records the instance. init then builds a
 * one-column GridRecyclerView inside the results FrameLayout, and initData fills its adapter in a
 * fixed status order. Tapping a row opens FindEpcFragment for that row's epc, and the back button
 * goes through the activity's back handling.
 */
package com.pelsatra.app.out.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDDetailsFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;

    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;

    @BindView(R.id.rfid_layout)
    LinearLayout rfidLayout;
    /**
     * Each map is read for its status, barcode and epc keys. Status is matched against string
     * resources and also shown as text.
     */
    List<Map> allMap;


    private GridRecyclerView outBoundCaseRfidResultsListView;
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;
    /**
     * Set to this in onCreateView and handed to FindEpcFragment when a row is tapped.
     */
    OutBoundCaseRFIDDetailsFragment instance;

    /**
     * Supplies an empty list, so a fragment created without data shows no rows.
     */
    public OutBoundCaseRFIDDetailsFragment() {
        this(new ArrayList<Map>());
    }

    public OutBoundCaseRFIDDetailsFragment(List<Map> allMap) {
        this.allMap = allMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        // Binding must come before init, which uses rfidLayout and outBoundCaseRfidResultsLayout.
        // init must come before initData, which fills the adapter that init creates.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    public void init(){
        rfidLayout.setVisibility(View.GONE);
        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        // Index 0 places the list beneath any children the layout already holds, because a
        // FrameLayout draws later children on top. The list fills the container in both
        // directions.
        outBoundCaseRfidResultsLayout.addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);

        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
        // Returning false leaves each touch unconsumed, so the recycler view's own scrolling and
        // row clicks still happen.
        outBoundCaseRfidResultsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void initData(){
        // Clearing first makes a repeated call rebuild the list rather than append duplicates.
        outBoundCaseRfidResultsLayoutAdapter.clear();
        List statusMap2 = new ArrayList();
        List statusMap3 = new ArrayList();
        List statusMap4 = new ArrayList();
        List statusMap1 = new ArrayList();
        List statusMap5 = new ArrayList();
        // Each map goes into the first bucket whose status string matches. A status matching none
        // of the five labels joins bucket 1.
        for(Map map:allMap){
            if(map.get("status").equals(getString(R.string.default_label_status_tv_2))){
                statusMap2.add(map);
            }else if(map.get("status").equals(getString(R.string.default_label_status_tv_3))){
                statusMap3.add(map);
            }else if(map.get("status").equals(getString(R.string.default_label_status_tv_4))){
                statusMap4.add(map);
            }else if(map.get("status").equals(getString(R.string.default_label_status_tv_1))){
                statusMap1.add(map);
            }else if(map.get("status").equals(getString(R.string.default_label_status_tv_5))){
                statusMap5.add(map);
            }else {
                statusMap1.add(map);
            }
        }

        // Buckets are added in the order 2, 5, 3, 4, 1, each keeping its input order. For statuses
        // tv_1, tv_4, tv_2 and an unmatched one, the rows come out as tv_2, tv_4, tv_1, unmatched.
        for(Map map:(List<Map>) statusMap2){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(map));
        }
        for(Map map:(List<Map>) statusMap5){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(map));
        }
        for(Map map:(List<Map>) statusMap3){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(map));
        }
        for(Map map:(List<Map>) statusMap4){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(map));
        }
        for(Map map:(List<Map>) statusMap1){
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(map));
        }

    }


    @OnClick(R.id.out_bound_case_rfid_results_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    public class ResultsListItem extends AbsAdapterItem {

        Map data;


        public ResultsListItem(Map data){
            this.data = data;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflating without a parent means the root layout parameters from the row XML are not
            // applied.
            return View.inflate(getActivity(), R.layout.scann_results_tablerow_layout, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, int position) {

            TextView results_id = (TextView) rootView.findViewById(R.id.results_id);
            TextView results_sku = (TextView) rootView.findViewById(R.id.results_sku);
            TextView results_epc = (TextView) rootView.findViewById(R.id.results_epc);
            TextView results_state = (TextView) rootView.findViewById(R.id.results_state);

            // Numbering is the adapter position plus one, so rows count from 1 in the grouped
            // display order, not in allMap order.
            results_id.setText(String.valueOf(position+1));
            results_sku.setText(data.get("barcode").toString());
            results_epc.setText(data.get("epc").toString());
            results_state.setText(data.get("status").toString());

            // Only a status equal to this literal prints in black; any other status prints the
            // whole row in red.
            if(data.get("status").toString().equals("正常")){
                results_id.setTextColor(Color.BLACK);
                results_epc.setTextColor(Color.BLACK);
                results_sku.setTextColor(Color.BLACK);
                results_state.setTextColor(Color.BLACK);
            }else {
                results_id.setTextColor(Color.RED);
                results_epc.setTextColor(Color.RED);
                results_sku.setTextColor(Color.RED);
                results_state.setTextColor(Color.RED);
            }

            // A new listener is set on each bind, replacing the one left on a reused row, so a tap
            // uses this item's epc.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment.add(getActivity(), new FindEpcFragment(data.get("epc").toString(),instance), true);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

    }

}
