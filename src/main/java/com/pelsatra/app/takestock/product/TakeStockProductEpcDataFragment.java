/*
 * Lists EPC data rows for a stock-take order in one column, filled from one of two sources chosen
 * by the constructor. With a TsCase, it loads that case's order lines from the database and shows
 * each barcode with "operQty / qty". With a map, it shows each key beside its integer value.
 * onCreateView binds views, builds the empty list in init and fills it synchronously in initData;
 * onDestroyView releases the bindings.
 */
package com.pelsatra.app.takestock.product;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;

import java.util.List;
import java.util.Map;

/**
 * Only constructors with arguments exist, which is why the lint check for fragments is suppressed;
 * the order, case and map live only in fields.
 */
@SuppressLint("ValidFragment")
public class TakeStockProductEpcDataFragment extends BaseFragment {

    @BindView(R.id.take_stock_product_epc_data_list)
    ScrollView takeStockProductEpcDataList;
    Unbinder unbinder;
    private BaseRecyclerAdapter takeStockProductEpcDataListAdapter;
    private GridRecyclerView takeStockProductEpcDataListView;
    private TsOrder tsOrder;
    /**
     * Exactly one of tsCase and addEpcList is set by the constructors, and initData picks the
     * source by testing tsCase for null.
     */
    private TsCase tsCase = null;
    private Map<String, Integer> addEpcList = null;

    public TakeStockProductEpcDataFragment(TsOrder tsOrder, TsCase tsCase) {

        this.tsOrder = tsOrder;
        this.tsCase = tsCase;
    }

    public TakeStockProductEpcDataFragment(TsOrder tsOrder, Map<String, Integer> addEpcList) {
        this.tsOrder = tsOrder;
        this.addEpcList = addEpcList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.take_stock_product_epc_data_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        // init must run first, since initData adds rows to the adapter that init creates.
        initData();

        return view;
    }

    private void init() {
        takeStockProductEpcDataListView = new GridRecyclerView(getActivity());
        takeStockProductEpcDataList.addView(takeStockProductEpcDataListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        takeStockProductEpcDataListView.setSpanCount(1);
        //取消item线
        takeStockProductEpcDataListView.setItemMargin(0);
        takeStockProductEpcDataListAdapter = new BaseRecyclerAdapter<String>();
        takeStockProductEpcDataListView.setAdapter(takeStockProductEpcDataListAdapter);
        takeStockProductEpcDataListAdapter.clear();
    }

    private void initData() {
        if(tsCase!=null){
            // Lines are looked up by the order's id and the case's name, so every line of this
            // case in the order is shown.
            List<TsOrderLine> allTsOrderLineList = BaseAppActivity.takeStockBoundBusiness.findTsOrderLinesByOrderIdAndProduct(tsOrder.getId(), tsCase.getCaseName());
            for (TsOrderLine tol : allTsOrderLineList) {
                takeStockProductEpcDataListAdapter.addItem(new TakeStockProductEpcDataItem(tol));
            }
        }else {
            // The map path needs addEpcList to be non-null; rows follow the map's iteration order,
            // one per entry.
            for (Map.Entry<String, Integer> next : addEpcList.entrySet()) {
                takeStockProductEpcDataListAdapter.addItem(new TakeStockProductEpcDataItem(next));
            }
        }

    }

    private class TakeStockProductEpcDataItem extends AbsAdapterItem {
        /**
         * Only one of these two is set, matching the constructor used; onBindView tests
         * tsOrderLine to pick the layout of the text.
         */
        TsOrderLine tsOrderLine = null;
        Map.Entry<String, Integer> next = null;


        public TakeStockProductEpcDataItem(TsOrderLine tsOrderLine) {
            this.tsOrderLine = tsOrderLine;
        }

        public TakeStockProductEpcDataItem(Map.Entry<String, Integer> next) {

            this.next = next;
        }


        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.take_stock_product_epc_data_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int position) {

            TextView epc_data_barcode = (TextView) view.findViewById(R.id.epc_data_barcode);
            TextView epc_data_num = (TextView) view.findViewById(R.id.epc_data_num);

            if (tsOrderLine != null) {
                epc_data_barcode.setText(tsOrderLine.getBarcode());
                // For example, operQty 2 and qty 5 show as "2 / 5".
                epc_data_num.setText(String.valueOf(tsOrderLine.getOperQty() + " / " + tsOrderLine.getQty()));
            } else {
                epc_data_barcode.setText(next.getKey());
                // A map row shows the key as the barcode and its value as a plain count, e.g. 7.
                epc_data_num.setText(String.valueOf(next.getValue()));
            }


        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must run once per view, since the unbinder throws on a second call.
        unbinder.unbind();
    }

    @OnClick(R.id.take_stock_product_epc_data_back)
    public void onViewClicked() {
    }
}
