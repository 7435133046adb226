/*
 * Lists the outbound orders of the stored warehouse in one of five modes chosen by detailFlag, and
 * opens follow-up screens from taps. onCreateView binds the views and sets instance. init then
 * builds the adapter over mOrders and labels the button, and initData fills mOrders from
 * outBoundBusiness using a status code picked per mode. Tapping a row opens the details of that
 * order's first case. The create button opens a filter screen, a scan-search screen or, after a
 * remote region request, a region screen, and each of these is given instance.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundNoOrderFragment extends BaseFragment {
    @BindView(R.id.out_bound_order_n_title)
    TextView outBoundOrderNTitle;
    @BindView(R.id.out_bound_order_back_lv_n)
    SwipeListView outBoundOrderBackLvN;
    @BindView(R.id.btn_create_out_bound_case)
    Button btnCreateOutBoundCase;

    /**
     * Holds this same fragment once the view is created and is null before onCreateView, so
     * anything built from it must come after that assignment.
     */
    public OutBoundNoOrderFragment instance = null;

    private OutBoundNoOrderAdapter mAdapter;
    /**
     * The adapter is given this list object, and initData refills it in place rather than
     * assigning a new list.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    /**
     * Selects the list mode, 0 to 4, set by the constructor; it picks the status code queried, the
     * button text and which screen the button opens.
     */
    private int detailFlag = 0;

    public OutBoundNoOrderFragment(int detailFlag) {
        this.detailFlag = detailFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_n_layout, container, false);
        ButterKnife.bind(this, view);

        // Must run before init, because the adapter built there is passed instance.
        instance = this;

        init();
        initData();

        return view;
    }

    private void init() {
        mAdapter = new OutBoundNoOrderAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, instance);
        outBoundOrderBackLvN.setAdapter(mAdapter);
        outBoundOrderBackLvN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OutOrder outOrder = mOrders.get(position);
                searchOutCases(outOrder);
            }
        });

        // Modes 0 and 2 share one button text; no case matches 3 or 4, so for those the button
        // keeps the text from the layout.
        switch (detailFlag) {
            case 0:
                btnCreateOutBoundCase.setText(getString(R.string.out_bound_no_search_title_1));
                break;
            case 1:
                btnCreateOutBoundCase.setText(getString(R.string.out_bound_no_search_title_2));
                break;
            case 2:
                btnCreateOutBoundCase.setText(getString(R.string.out_bound_no_search_title_1));
                break;
        }
    }

    /**
     * Clears mOrders first, so with no stored warehouse name the list ends up empty; the progress
     * dialog is stopped on every path.
     */
    public void initData() {
        mOrders.clear();

        if (LoginHelper.getWareHouseName(getActivity()) != null
                && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<OutOrder> orders = null;
            switch (detailFlag) {
                case 0:
                    // Mode 0 queries status "4" instead of "2" when the read-while-scan setting is
                    // on.
                    if (LoginHelper.getEnableShopOutboundReadWhileScan(getActivity())) {
                        orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("4", LoginHelper.getWareHouseName(getActivity()));//已创建，已打单，已接收且未完成
                    } else {
                        orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("2", LoginHelper.getWareHouseName(getActivity()));//已创建,已打单
                    }
                    break;
                case 1:
                    orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("8", LoginHelper.getWareHouseName(getActivity()));
                    break;
                case 2:
                    orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("9", LoginHelper.getWareHouseName(getActivity()));//已配货完成
                    break;
                case 3:
                    orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("12", LoginHelper.getWareHouseName(getActivity()));//配货未开始
                    break;
                case 4:
                    orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("13", LoginHelper.getWareHouseName(getActivity()));//配货在途
                    break;
            }

            // The list was cleared above, so a reload replaces the orders rather than duplicating
            // them.
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }

        stopProgressDialog(null);
    }

    /**
     * Only the first case found is shown; an order with no cases, or a null result, makes the tap
     * do nothing.
     */
    private void searchOutCases(OutOrder outOrder) {
        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        if (outCases != null && outCases.size() > 0) {
            add(getActivity(), new OutOrderOrCaseNoDetailsFragment(outOrder, outCases.get(0), instance), true);
        }
    }

    @OnClick({R.id.out_bound_order_n_back, R.id.btn_create_out_bound_case})
    public void onClick(View view) {
        if (SecondClickUtils.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.out_bound_order_n_back:
                getActivity().onBackPressed();
                break;

            case R.id.btn_create_out_bound_case:
                // Mode 1 opens the filter screen without checking for a logged-in user.
                if (detailFlag == 1) {//过滤出库单子
                    add(getActivity(), new OutBoundNoDetailsSearchFragment(instance), true);
                } else {
                    if (Config.getCurrentUser() != null) {
                        if (LoginHelper.getHandsetWarhouse(getActivity())) {//配货查询走后台
                            getRegionList();
                        } else {
                            // Modes are shifted: flag 0 opens search mode 0, 2 opens 1, 3 opens 2
                            // and 4 opens 3.
                            switch (detailFlag) {//扫单子查询单子
                                case 0:
                                    add(getActivity(), new OutBoundNoSearchFragment(instance, 0), true);
                                    break;
                                case 2:
                                    add(getActivity(), new OutBoundNoSearchFragment(instance, 1), true);
                                    break;
                                case 3:
                                    add(getActivity(), new OutBoundNoSearchFragment(instance, 2), true);
                                    break;
                                case 4:
                                    add(getActivity(), new OutBoundNoSearchFragment(instance, 3), true);
                                    break;
                            }
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * Holds the last region list fetched; it is cleared and refilled on each success, and this
     * same list object is handed to the region screen.
     */
    private List<RegionResponse.DataBean> mData = new ArrayList<>();

    private void getRegionList() {
        // The dialog started here is stopped in both callbacks, except when the fragment no longer
        // has an activity.
        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.getRegionList(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // A screen left while the request ran has no activity to open the region screen in.
                if (getActivity() == null) return;
                RegionResponse regionResponse = (RegionResponse) data;
                if (regionResponse.getData() != null && regionResponse.getData().size() > 0) {
                    mData.clear();
                    mData.addAll(regionResponse.getData());
                    // Only modes 0 and 2 open a region screen, passing 0 and 3; for modes 3 and 4
                    // a non-empty result just closes the dialog.
                    switch (detailFlag) {//扫单子查询单子
                        case 0:
                            add(getActivity(), new OutBoundNoRegionFragment(instance, mData, 0), true);
                            break;
                        case 2:
                            add(getActivity(), new OutBoundNoRegionFragment(instance, mData, 3), true);
                            break;
                    }
                } else {
                    showToast(getString(R.string.out_bound_no_order_text_2));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T data) {
                // The error payload is cast to RegionResponse as well, and its error text is shown
                // in a dialog.
                RegionResponse regionResponse = (RegionResponse) data;
                alertDialogError(regionResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Enter press is consumed here; repeated Enter events and all other keys go to the
        // base handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
