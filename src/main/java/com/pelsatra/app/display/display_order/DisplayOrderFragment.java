/*
 * Shows the current user's display-order rods of type "1" for their warehouse in a swipe list, and
 * opens a DisplayOrderDetailFrg for a tapped rod. initData is the shared reload path. It runs on
 * view creation and is called by DisplayOrderAdapter after a delete and by addData after saving.
 * It empties the list, refills it only when a user is logged in, and notifies the adapter. The add
 * button opens DisplaySearchOrdersFrg with this fragment, or the login screen when no user is
 * logged in.
 */
package com.pelsatra.app.display.display_order;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.ArrayList;
import java.util.List;

public class DisplayOrderFragment extends BaseFragment {
    @BindView(R.id.display_order_list)
    SwipeListView displayOrderList;
    /**
     * initData clears and refills this list in place and never replaces it; item taps read the rod
     * from it by position.
     */
    private List<DisplayOrderRod> mList = new ArrayList<>();
    private DisplayOrderAdapter mAdapter;
    /**
     * Holds this fragment so the anonymous listeners can pass it on. It is set in onCreateView
     * before init hands it to the adapter.
     */
    private DisplayOrderFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_order_layout, container, false);
        // Binding must come before init, which sets the adapter on displayOrderList.
        ButterKnife.bind(this, view);
        instance = this;
        // init must run before initData, because initData calls notifyDataSetChanged on mAdapter.
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new DisplayOrderAdapter(getActivity(), mList, instance);
        displayOrderList.setAdapter(mAdapter);
        displayOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DisplayOrderRod entity = mList.get(position);
                add(getActivity(), new DisplayOrderDetailFrg(entity), true);
            }
        });
    }

    /**
     * 获取数据
     */
    public void initData() {
        // The list is cleared even with no user logged in, so it then shows no rods rather than
        // old ones.
        mList.clear();
        if (Config.getCurrentUser() != null) {
            // addData saves its rod with type "1" and the user's warehouse, so the rod it creates
            // matches this query.
            List<DisplayOrderRod> displayOrderRods = BaseAppActivity.disPlayBusiness.findAllDisplayOrderRodByType("1", Config.getCurrentUser().getWarehouseCode());
            mList.addAll(displayOrderRods);
        }
        mAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.display_order_add, R.id.display_order_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.display_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.display_order_add:
                if (Config.getCurrentUser() != null) {
                    add(getActivity(), new DisplaySearchOrdersFrg(instance), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }
    /**
     * Builds one rod with ten lines of fixed values and saves them at once in one transaction.
     * Calls getCurrentUser without a null check, so a logged-out user causes a
     * NullPointerException.
     */
    public void addData(){
        // One timestamp suffixes every generated code, so the codes from one call match each other
        // and differ from other calls. For example, time 1000 gives barcode "测试ABC1000".
        final long time = System.currentTimeMillis();
        final DisplayOrderRod orderRod = new DisplayOrderRod();
        orderRod.setLocationId("");
        orderRod.setDisplayOrderLocationName("测试");//陈列架名称
        orderRod.setDisplayOrderLocationId("0001234567895544_ABC" + time);//陈列架编码
        orderRod.setStatus("0");
        orderRod.setBarcode("测试ABC" + time);//陈列杆码
        orderRod.setDisplayOrderName("测试ABC" + time);//陈列单编码
        orderRod.setDisplayOrderId("测试ABC" + time);//陈列单编码
        orderRod.setOperQty(0);//已采集
        orderRod.setQty(10);
        orderRod.setType("1");
        orderRod.setWarehouse(Config.getCurrentUser().getWarehouseCode());//仓库
        final List<DisplayOrderLine> lineList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DisplayOrderLine orderLine = new DisplayOrderLine();
            orderLine.setDisplayRodId(orderRod.getId());
            orderLine.setDisplayOrderId(orderRod.getLocationId());
            orderLine.setDisplayRodBracode(orderRod.getId());
            orderLine.setIsUpload("0");
            orderLine.setQty(0);
            orderLine.setOperQty(0);// 已陈列
            orderLine.setPrice("100");
            // An error flag of "1" gives these lines the line_text_color background in
            // DisplayOrderDetailAdapter.
            orderLine.setIsError("1");
            // For i = 3 this gives old barcode "ABBC0003", epc "0000000000123" and read number
            // "4". The empty barcode makes the detail list show the old barcode.
            orderLine.setDisplayOldBracode("ABBC000" + i);//原始条码
            orderLine.setBarcode("");//条码
            orderLine.setEpc("000000000012" + i);
            orderLine.setImage("");
            orderLine.setReadNumber((i + 1) + "");
            lineList.add(orderLine);
        }
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The rod is saved before its lines, and initData runs after both saves, so the
                // reload already finds the new rod.
                BaseAppActivity.disPlayBusiness.saveDisplayOrderRod(orderRod);
                BaseAppActivity.disPlayBusiness.saveDisplayLines(lineList);
                // Called inside the same execute call, after both saves; it updates the adapter
                // on the calling thread.
                initData();
            }
        });
    }
}
