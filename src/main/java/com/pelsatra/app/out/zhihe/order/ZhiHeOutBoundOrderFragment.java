/*
 * Lists the status "17" outbound orders for the logged-in warehouse from local storage and checks
 * them against the server, deleting locally any order the server does not return. onCreateView
 * binds the views, builds the adapter over mOrders and calls initData(true). initData loads the
 * orders and starts the remote check, and the check's callback rewrites mOrders and refreshes the
 * adapter. Tapping a row opens the case details for that order, the search button opens a search
 * fragment, and the day-choice button switches the list between two local queries. Leaving by the
 * back button or the back key cancels the adapter's timer first.
 */
package com.pelsatra.app.out.zhihe.order;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundCaseDetailsFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库订单列表
 */
@SuppressLint("ValidFragment")
public class ZhiHeOutBoundOrderFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;

    /**
     * Created in init; onBack reaches into it to cancel its timer.
     */
    public ZhiHeOutBoundOrderAdapter mAdapter;
    /**
     * Set to this in onCreateView, and null until then; it is handed to the adapter, the details
     * fragment and the search fragment.
     */
    public ZhiHeOutBoundOrderFragment mZhiHeOutBoundOrderFragment = null;

    /**
     * Holds the rows shown. initData, choiceDate and the server check each clear it and refill it;
     * nothing only appends to it.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;

    /**
     * Fetched when the fragment is constructed; in this class it is used only to stop scanning on
     * SysRq or F8.
     */
    public IScanService scanService = ScanServiceControl.getScanService();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_layout, container, false);
        // Must run before init, which uses the bound title and list views.
        ButterKnife.bind(this, view);
        mZhiHeOutBoundOrderFragment = this;
        // init must come before initData, because initData notifies the adapter that init creates.
        init();
        initData(true);
        return view;
    }

    private void init() {
        outBoundOrderTitle.setText(getString(R.string.out_order));
        mAdapter = new ZhiHeOutBoundOrderAdapter(getActivity(), mOrders, BaseAppActivity.outBoundBusiness, mZhiHeOutBoundOrderFragment);
        outBoundOrderBackLv.setAdapter(mAdapter);

        outBoundOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                OutOrder order = mOrders.get(position);
                searchOutCases(order);
            }
        });
    }

    /**
     * 显示出库单详情
     */
    private void searchOutCases(OutOrder order) {
        // Only the first case found goes to the details fragment. An order whose lookup returns
        // null or an empty list opens nothing.
        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        if (outCases != null && outCases.size() > 0) {
            add(getActivity(), new OutBoundCaseDetailsFragment(mZhiHeOutBoundOrderFragment, outCases.get(0), order), true);
        }

    }

    private void chcekOrderStatus() {
        // With no local orders there is no progress dialog and no request.
        if (mOrders.size() > 0) {
            startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
            List<String> sourceOrderCodes = new ArrayList<>();
            // One code per local order, in list order and with duplicates kept.
            for (OutOrder order : mOrders) {
                sourceOrderCodes.add(order.getSourceOrderCode());
            }
            searchOrders(sourceOrderCodes);
        }
    }

    private void searchOrders(List<String> sourceOrderCodes) {
        BaseAppActivity.requestManager.getOutBoundOrderList(false, 1, mOrders.size(), null, null, null, null, sourceOrderCodes, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) data;
                // No match for any order means all local orders are deleted, each at once in its
                // own transaction, and the list is emptied after the deletes.
                if (response == null || response.getData().size() <= 0) {
                    //表示这些单据其中没有匹配行，全部清楚
                    for (OutOrder order : mOrders) {
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.deleteOrder(order);
                            }
                        });
                    }
                    mOrders.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    //表示这些单据其中肯定有匹配行，这里记录匹配的行，不匹配的删除
                    List<OutOrder> outOrders = new ArrayList<>();
                    List<OutOrder> removeOrders = new ArrayList<>();
                    for (OutOrder order : mOrders) {
                        boolean flag = false;
                        for (OutBoundOrderListResponse.DataBean bean : response.getData()) {
                            if (order.getSourceOrderCode().equals(bean.sourceOrderCode)) {
                                flag = true;
                                outOrders.add(order);
                                break;
                            }
                        }
                        if (!flag) {
                            removeOrders.add(order);
                        }
                    }
                    // Deletes go through outBoundBusiness.execute, the same path the no-match
                    // branch uses.
                    for (OutOrder removeOrder : removeOrders) {
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.deleteOrder(removeOrder);
                            }
                        });
                    }
                    // Replaces the rows with only the matched orders before the refresh.
                    mOrders.clear();
                    mOrders.addAll(outOrders);
                    mAdapter.notifyDataSetChanged();
                }
                // The dialog opened in chcekOrderStatus is closed on both the result path and the
                // error path.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * With isSearch false, the list reloads from local storage only, with no server check and no
     * progress dialog.
     */
    public void initData(boolean isSearch) {
        //初始化操作
        mOrders.clear();
        // With no warehouse name, mOrders stays empty. The remote check that follows when isSearch
        // is true then does nothing, because the list is empty.
        if (LoginHelper.getWareHouseName(getActivity()) == null || LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
        } else {
            //打开界面电子发货单，执行打开的状态为 17
            List<OutOrder> orders = BaseAppActivity.outBoundBusiness.findOutOrders("17", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }

        if (isSearch) {
            //再去查询远端进行状态判断
            chcekOrderStatus();
        }
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_search, R.id.out_bound_order_choice_day})
    public void onClick(View view) {
        // Clicks that isFastClick reports as too quick are ignored completely.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_back:
                    onBack();
                    break;
                case R.id.out_bound_order_search:
                    add(getActivity(), new ZhiHeOutBoundSearchFragment(mZhiHeOutBoundOrderFragment), true);
                    break;
                case R.id.out_bound_order_choice_day:
                    choiceDate();
                    break;
            }
        }
    }

    /**
     * 选择
     */
    private boolean dayFlag = false;

    /**
     * dayFlag starts false, so the first tap switches to the time-descending query and the time
     * label. The next tap goes back to findOutOrders and the status label. Both queries ask for
     * status "17" in the current warehouse.
     */
    private void choiceDate() {
        dayFlag = !dayFlag;
        if (dayFlag) {
            mOrders.clear();
            List<OutOrder> orders = BaseAppActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("17", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();

            outBoundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> orders = BaseAppActivity.outBoundBusiness.findOutOrders("17", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();

            outBoundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SysRq and F8 stop the scanner on first press only; held-key repeats fall
        // through to the later branches.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            scanService.stopScanBarcode();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            // A first press of Enter is consumed with no action, so it does not reach
            // BaseFragment.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes through onBack so that the adapter's timer is cancelled before leaving.
            onBack();
            return true;
        } else {
            // Everything not handled above, including repeated Enter presses, goes to
            // BaseFragment.
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack() {
        // The timer is nulled after cancel, so a second onBack skips it.
        if (mAdapter.timer != null) {
            mAdapter.timer.cancel();
            mAdapter.timer = null;
        }
        getActivity().onBackPressed();
    }
}
