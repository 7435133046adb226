/*
 * Shows a single-column list of scanned EPC tag records, each a map with status, barcode and epc
 * entries, grouped so that states appear in a fixed order. onCreateView binds the layout views,
 * then init builds the list and initData fills it. init must run first, because it creates the
 * adapter that initData clears and fills. Tapping a row opens a search fragment for that row's
 * EPC. The hardware back key makes whichever scanning fragment was passed to the constructor set
 * up its scan presenter again before going back.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.inbound.no_box.InBoundNoBoxEpcFragment;
import com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeEpcFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint check that asks fragments for a public no-argument constructor; this class
 * only has constructors that take the record list.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderEpcDetailsFragment extends BaseFragment {
    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;
    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;

    /**
     * Records to display, set by the constructor and read on each initData call. Each map needs
     * non-null status, barcode and epc values, or sorting and binding rows throws.
     */
    List<Map> allMap;
    /**
     * Set in onCreateView and handed to FindEpcFragment when a row is tapped.
     */
    InBoundOrderEpcDetailsFragment instance;
    private GridRecyclerView outBoundCaseRfidResultsListView;
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;

    /**
     * At most one of these two caller fragments is set, depending on the constructor used. With
     * the single-argument constructor both stay null, and onKeyDown then only goes back.
     */
    private InBoundOrderZhiHeEpcFragment mInBoundOrderZhiHeEpcFragment = null;
    private InBoundNoBoxEpcFragment mInBoundNoBoxEpcFragment = null;

    public InBoundOrderEpcDetailsFragment(List<Map> allMap) {
        this.allMap = allMap;
    }

    public InBoundOrderEpcDetailsFragment(List<Map> allMap, InBoundNoBoxEpcFragment inBoundNoBoxEpcFragment) {
        this.allMap = allMap;
        this.mInBoundNoBoxEpcFragment = inBoundNoBoxEpcFragment;
    }
    public InBoundOrderEpcDetailsFragment(List<Map> allMap, InBoundOrderZhiHeEpcFragment inBoundOrderZhiHeEpcFragment) {
        this.allMap = allMap;
        this.mInBoundOrderZhiHeEpcFragment = inBoundOrderZhiHeEpcFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    public void init() {
        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        // The list is created in code and inserted at index 0 of the frame, filling it fully, so
        // any children the layout already placed there are drawn above it.
        outBoundCaseRfidResultsLayout.addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);
        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
        // Returning false leaves every touch unconsumed, so the list still scrolls and rows still
        // receive clicks.
        outBoundCaseRfidResultsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void initData() {
        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy of every row.
        outBoundCaseRfidResultsLayoutAdapter.clear();
        List<Map> stateSortList2 = new ArrayList<Map>();
        List<Map> stateSortList3 = new ArrayList<Map>();
        List<Map> stateSortList6or4 = new ArrayList<Map>();
        List<Map> stateSortList1 = new ArrayList<Map>();
        List<Map> stateSortList5 = new ArrayList<Map>();
        List<Map> stateSortList9 = new ArrayList<Map>();
        List<Map> stateSortList6 = new ArrayList<Map>();
        List<Map> stateSortList7 = new ArrayList<Map>();
        List<Map> stateSortList8 = new ArrayList<Map>();
        // Each status is compared by equals with the localized text of a string resource, so it
        // must match that text exactly; the first matching check decides the bucket. Status 6 and
        // status 4 share a bucket, and a status matching none of the checks lands with status 1.
        for (Map map : allMap) {
            if (map.get("status").equals(getString(R.string.default_label_status_tv_2))) {
                stateSortList2.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_3))) {
                stateSortList3.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_6))) {
                stateSortList6or4.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_4))) {
                stateSortList6or4.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_1))) {
                stateSortList1.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_5))) {
                stateSortList5.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_9))) {
                stateSortList9.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_6))) {
                stateSortList6.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_7))) {
                stateSortList7.add(map);
            } else if (map.get("status").equals(getString(R.string.default_label_status_tv_8))) {
                stateSortList8.add(map);
            } else {
                stateSortList1.add(map);
            }
        }
        // Display order is status 5, 3, 6 and 4, 1 and unmatched, 9, 2, then the last three
        // buckets, and within a bucket records keep their input order. Example: inputs with
        // statuses 2, 5, an unknown text and 3 come out as 5, 3, unknown, 2.
        for (Map biz : stateSortList5) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList3) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList6or4) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList1) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList9) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList2) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList6) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList7) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
        for (Map biz : stateSortList8) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(biz));
        }
    }

    public class ResultsListItem extends AbsAdapterItem {
        Map data;

        public ResultsListItem(Map data) {
            this.data = data;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.scann_results_tablerow_layout, null);
        }

        /**
         * Fills the four columns from the record. The number shown is the adapter position plus
         * one, so numbering follows the sorted order, not the input order. Only status 2 rows are
         * drawn in black; every other status, including unmatched text, is drawn in red.
         */
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, int position) {
            TextView id = (TextView) itemView.findViewById(R.id.results_id);
            TextView sku = (TextView) itemView.findViewById(R.id.results_sku);
            TextView epc = (TextView) itemView.findViewById(R.id.results_epc);
            TextView state = (TextView) itemView.findViewById(R.id.results_state);
            id.setText(String.valueOf(position + 1));
            sku.setText(data.get("barcode").toString());
            epc.setText(data.get("epc").toString());
            state.setText(data.get("status").toString());
            if (data.get("status").toString().equals(getString(R.string.default_label_status_tv_2))) {
                id.setTextColor(Color.BLACK);
                epc.setTextColor(Color.BLACK);
                sku.setTextColor(Color.BLACK);
                state.setTextColor(Color.BLACK);
            } else {
                id.setTextColor(Color.RED);
                epc.setTextColor(Color.RED);
                sku.setTextColor(Color.RED);
                state.setTextColor(Color.RED);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens FindEpcFragment for this row's EPC through the base class add method,
                    // passing the instance captured in onCreateView.
                    add(getActivity(), new FindEpcFragment(data.get("epc").toString(), instance), true);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }
    }


    /**
     * The on-screen back button only calls onBackPressed. Unlike the back key handled in
     * onKeyDown, it does not reset the scan presenter of a caller fragment.
     */
    @OnClick(R.id.out_bound_case_rfid_results_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown reports the event as handled, the key is consumed here and
        // none of the back handling below runs.
        if (Config.setKeyCodeDown(event)) return true;
        // Only the first back-key event counts, and repeats from a held key fall through to the
        // base handling. Any caller fragment's initScanPresenter runs before the back navigation,
        // and returning true keeps the base class from handling the same key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (null != mInBoundOrderZhiHeEpcFragment) {
                mInBoundOrderZhiHeEpcFragment.initScanPresenter();
            }
            if (null != mInBoundNoBoxEpcFragment) {
                mInBoundNoBoxEpcFragment.initScanPresenter();
            }
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
