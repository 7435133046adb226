/*
 * Shows the current warehouse's inbound orders of type "2" in a swipeable list. It reads them
 * through InBoundActivity.inBoundBusiness into the orders list that the adapter displays.
 * onCreateView binds the views, then init builds the adapter over that list, and initData fills
 * the list and writes a status count. Tapping a row opens a details fragment. The header buttons
 * go back, open a search fragment, or switch between two reloads of the same list in different
 * orders.
 */
package com.pelsatra.app.inbound.no_box;

import android.extend.app.BaseFragment;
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

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;

import java.util.ArrayList;
import java.util.List;

public class InBoundNoBoxFragment extends BaseFragment {

    @BindView(R.id.inbound_order_title)
    TextView inboundOrderTitle;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;
    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    /**
     * Set to this in onCreateView and handed to the adapter and to child fragments; it is null
     * until the view is created.
     */
    public InBoundNoBoxFragment instance = null;
    /**
     * Wraps the orders list itself, so every change to orders must be followed by
     * notifyDataSetChanged.
     */
    private InBoundNoBoxAdapter mAdapter;
    //数据source
    private List<InOrder> orders = new ArrayList<>();
    //排序标识
    private boolean dayFlag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        // init must come before initData, because initData calls notifyDataSetChanged on the
        // adapter that init creates.
        init();
        initData();
        return view;
    }

    public void initData() {
        // Clearing and notifying first means a missing warehouse name leaves an empty list instead
        // of old rows.
        orders.clear();
        mAdapter.notifyDataSetChanged();
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<InOrder> list = InBoundActivity.inBoundBusiness.findAllInOrder("2", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Orders with status "2" count into status and all others into otherCount; for
            // example, statuses "2", "2", "1" give 2 and 1, shown as text_5_1 + "2" + text_5_2 +
            // "1" + ")".
            int status = 0;
            int otherCount = 0;
            for (InOrder order : list) {
                if (order.getStatus().equals("2")) status += 1;
                else otherCount += 1;
            }
            orderTypeNum.setText(getString(R.string.inbound_nobox_case_error_text_5_1) + status + getString(R.string.inbound_nobox_case_error_text_5_2) + otherCount + ")");
        }
        // Runs whether or not data was loaded, so a pending progress dialog is closed on both
        // paths.
        stopProgressDialog(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        inboundOrderList.setFocusable(false);
    }


    //初始化控件
    private void init() {
        inboundOrderTitle.setText(getString(R.string.inbound_noBox));
        mAdapter = new InBoundNoBoxAdapter(getActivity(), orders, InBoundActivity.inBoundBusiness, instance);
        inboundOrderList.setAdapter(mAdapter);
        //ListView条目的点击事件
        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the warehouse name from Config, not from LoginHelper as initData does;
                // when it is null, the user is sent to login instead of the details page.
                if (Config.getWareHouseName() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    // Indexes orders by the tapped position, so it relies on the adapter rows
                    // matching the list positions.
                    InOrder inOrder = orders.get(position);
                    add(getActivity(), new InBoundNoBoxDetailsFragment(instance, inOrder), true);
                }
            }
        });
    }


    @OnClick({R.id.inbound_order_back, R.id.inbound_order_upload, R.id.inbound_order_choice_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inbound_order_back://返回按钮
                getActivity().onBackPressed();
                break;
            case R.id.inbound_order_upload://搜索
                add(getActivity(), new InBoundNoBoxSearchFragment(instance), true);
                break;
            case R.id.inbound_order_choice_day://排序方式
                choiceDate();
                break;
        }
    }

    //切换按时间或按状态排序
    private void choiceDate() {
        // The flag is flipped before it is used, so the first tap loads the time query and later
        // taps alternate between the two queries.
        dayFlag = !dayFlag;
        if (dayFlag) {
            orders.clear();
            List<InOrder> status_time = InBoundActivity.inBoundBusiness.findAllInOrderStatusTime("2", LoginHelper.getWareHouseName(getActivity()), "TY");
            orders.addAll(status_time);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            orders.clear();
            // Unlike initData, this passes "TY" as a third argument and does not recount
            // orderTypeNum.
            List<InOrder> status_time = InBoundActivity.inBoundBusiness.findAllInOrder("2", LoginHelper.getWareHouseName(getActivity()), "TY");
            orders.addAll(status_time);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽enter键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
