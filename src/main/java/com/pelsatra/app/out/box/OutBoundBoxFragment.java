/*
 * Lists the outbound orders with status "3" for the logged-in warehouse and opens a box detail
 * screen for one of them. The list comes from initData, or from the time-sorted query when
 * choiceDate is toggled. mOrders goes to the adapter, so each reload clears and refills it in
 * place and then notifies. Tapping a row or scanning an order code looks up the order's boxes and,
 * if any exist, pushes OutBoundBoxDetailsFragment for the first one; an unknown scanned code
 * offers the search screen instead. Back leaves the screen and detaches the scanner.
 */
package com.pelsatra.app.out.box;

import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库装箱
 */
public class OutBoundBoxFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;

    @BindView(R.id.out_bound_box_list)
    SwipeListView outBoundBoxList;
    /**
     * Set to this in onCreateView and passed to the adapter and to every child screen this
     * fragment opens.
     */
    public OutBoundBoxFragment mOutBoundBoxFragment = null;
    public OutBoundBoxAdapter mAdapter;
    /**
     * Handed to mAdapter and refilled in place on each reload, followed by notifyDataSetChanged.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * Flipped only by choiceDate; it picks the query and the label shown on the toggle.
     */
    private boolean dayFlag = false; // false 代表状态 true 代表日期

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_box_layout, container, false);
        ButterKnife.bind(this, view);
        // Must be assigned before init, which passes it to the adapter.
        mOutBoundBoxFragment = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        mAdapter = new OutBoundBoxAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, mOutBoundBoxFragment);
        outBoundBoxList.setAdapter(mAdapter);
        outBoundBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mOrders directly.
                OutOrder order = mOrders.get(position);
                searchOutCases(order);
            }
        });
    }

    /**
     * 查询出库单下的装箱信息
     */
    private void searchOutCases(OutOrder order) {
        // An order with no boxes does nothing; with several boxes, only the first in the returned
        // list is opened.
        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        if (outCases != null && outCases.size() > 0) {
            add(getActivity(), new OutBoundBoxDetailsFragment(mOutBoundBoxFragment, order, outCases.get(0)), true);
        }
    }

    public void initData() {
        mOrders.clear();
        // With a null or empty warehouse name the method returns right after clearing mOrders.
        if (LoginHelper.getWareHouseName(getActivity()) == null || LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            return;
        }
        // 查询箱状态下的订单3

        List<OutOrder> lists = OutBoundActivity.outBoundBusiness.findOutOrders("3", LoginHelper.getWareHouseName(getActivity()));
        mOrders.addAll(lists);
        mAdapter.notifyDataSetChanged();
        stopProgressDialog(null);
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Scans are ignored while errorFlag is set; codes are upper-cased and trimmed
                // first, so " ab12 " is looked up as "AB12".
                if (!errorFlag) {
                    searchData(barcode.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Pressing the scan key starts a barcode scan.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 搜索订单信息
     */
    private void searchData(final String orderName) {
        // A scanned code is first tried as an order code within the current warehouse.
        final OutOrder outOrder = OutBoundActivity.outBoundBusiness.getOutOrderByCode(LoginHelper.getWareHouseName(getActivity()), orderName);

        if (outOrder != null) { //扫描出来的是出库单号
            List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
            if (outCases != null && outCases.size() > 0) {
                add(getActivity(), new OutBoundBoxDetailsFragment(mOutBoundBoxFragment, outOrder, outCases.get(0)), true);
            }
        } else {
            //未找到出库单，提示是否去查询
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.prompt));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(getString(R.string.out_bound_box_text_4));
            // The negative button, labelled with R.string.year, opens the search screen with the
            // scanned code; the positive button only dismisses the dialog.
            builder.setNegativeButton(getString(R.string.year), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳转到出库单查询
                    add(getActivity(), new OutBoundBoxSearchFragment(mOutBoundBoxFragment, orderName), true);
                }
            });
            builder.setPositiveButton(getString(R.string.no), null);
            builder.show();
        }
    }


    @OnClick({R.id.out_bound_box_back, R.id.out_bound_box_search, R.id.out_bound_order_choice_day})
    public void onClick(View view) {
        // 防止快速点击
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_box_back:
                onBack();
                break;
            case R.id.out_bound_box_search: //查找按钮
                // Opened from the button, the search screen gets an empty query string.
                add(getActivity(), new OutBoundBoxSearchFragment(mOutBoundBoxFragment, ""), true);
                break;
            case R.id.out_bound_order_choice_day: //日期/状态切换
                choiceDate();
                break;
        }
    }

    /**
     * 日期/状态切换
     */
    private void choiceDate() {
        // Each tap flips the mode. True reloads with the time-sorted query and shows the time
        // label; false returns to the default query and the status label.
        dayFlag = !dayFlag;
        if (dayFlag) { //日期 状态为箱
            mOrders.clear();
            List<OutOrder> lists = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("3", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(lists);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.time));
        } else { //设置状态
            mOrders.clear();
            List<OutOrder> lists = OutBoundActivity.outBoundBusiness.findOutOrders("3", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(lists);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
        // After the back press is issued, the scanner is set to mode 0 and its listener removed.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down is handled here; repeats and other keys go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
