/*
 * Lists the label-in orders of the current warehouse and opens an order's details when a row is
 * tapped. onCreateView binds views and stores this fragment in mLabelInOrderFragment. init then
 * attaches the adapter to the shared orders list, and initData fills that list from labelBusiness.
 * initData is public so that child pages given this fragment can call it to reload. It always
 * clears the list first; when no warehouse name is stored, it leaves the list empty and the
 * summary text unchanged.
 */
package com.pelsatra.app.label.in;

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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelInOrder;

import java.util.ArrayList;
import java.util.List;

public class LabelInOrderFragment extends BaseFragment {

    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.label_inbound_list)
    SwipeListView labelInboundList;

    private LabelInOrderAdapter mAdapter;
    private LabelInOrderFragment mLabelInOrderFragment = null;

    private List<LabelInOrder> orders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.label_inbound_layout, container, false);
        ButterKnife.bind(this, v);

        // Must be set before init, because the adapter and the row click handler both pass it on
        // to child fragments.
        mLabelInOrderFragment = this;

        init();
        initData();

        return v;
    }

    private void init() {
        // The adapter wraps the orders list itself, so later clear and addAll calls change what it
        // shows once notifyDataSetChanged runs.
        mAdapter = new LabelInOrderAdapter(getActivity(), orders, mLabelInOrderFragment);
        labelInboundList.setAdapter(mAdapter);
        labelInboundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a row needs a warehouse name in Config; without one the login screen is
                // launched instead.
                if (null != Config.getWareHouseName()) {
                    LabelInOrder labelInOrder = orders.get(position);
                    add(getActivity(), new LabelInOrderDetailsFragment(mLabelInOrderFragment, labelInOrder), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    public void initData() {

        orders.clear();
        // Notified straight after clearing, so the list shows empty even when no warehouse name is
        // found below.
        mAdapter.notifyDataSetChanged();
        if((null != LoginHelper.getWareHouseName(getActivity())) && !LoginHelper.getWareHouseName(getActivity()).isEmpty()){
            List<LabelInOrder> listSQL = BaseAppActivity.labelBusiness.findAllLabelInOrder(LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(listSQL);
            mAdapter.notifyDataSetChanged();

            // completed counts orders with status "2", notCompleted all others, for the summary text.
            int completed = 0;
            int notCompleted = 0;

            for (LabelInOrder order : listSQL) {
                if (order.getStatus().equals("2")) {
                    completed++;
                } else {
                    notCompleted++;
                }
            }
            orderTypeNum.setText(I18n.getMessage(getString(R.string.label_in_order_load_text_3), completed, notCompleted));
        }

        // Runs on every call, whether or not any data was loaded.
        stopProgressDialog(null);

    }

    @OnClick({R.id.label_back, R.id.label_inbound_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_back:
                getActivity().onBackPressed();
                break;
            case R.id.label_inbound_search:
                BaseFragment childPage = new LabelInOrderSearchFragment(mLabelInOrderFragment);
                add(getActivity(), childPage, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of an Enter key is consumed and does nothing here. Repeats and all
        // other keys go to the base class.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
