/*
 * Shows a list of inbound orders fetched through InBoundActivity.inBoundBusiness, with a header
 * counting finished and unfinished orders. onCreateView binds the views, then init creates the
 * adapter over the shared orders list, then initData refills that list. init must come first
 * because initData notifies the adapter. Taps on a row open a detail fragment. The toolbar buttons
 * go back, open a search fragment, or toggle the list between two sort orders. Every change to
 * orders is followed by notifyDataSetChanged so the adapter shows it.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeFragment extends BaseFragment {

    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    /**
     * Set to this in onCreateView and handed to the adapter and child fragments.
     */
    private InBoundOrderZhiHeFragment instance;

    private InBoundOrderZhiHeAdapter mAdapter;
    /**
     * The adapter displays this same list object, so row positions index straight into it.
     */
    private List<InOrder> orders = new ArrayList<>();
    /**
     * Starts false, so the first sort tap applies the status grouping.
     */
    private boolean dayFlag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.inbound_order_layout, container, false);
        // Binding must precede init, which touches the bound views.
        ButterKnife.bind(this,convertView);
        instance = this;
        init();
        initData();
        return convertView;
    }
    public void init() {
        // The sort toggle starts hidden here, so onClick cannot reach choiceDate unless the view
        // is shown again.
        inboundOrderChoiceDay.setVisibility(View.GONE);
        mAdapter = new InBoundOrderZhiHeAdapter(getActivity(), orders, InBoundActivity.inBoundBusiness, instance);
        inboundOrderList.setAdapter(mAdapter);
        //item的点击事件
        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InOrder inOrder = orders.get(position);
                add(getActivity(), new InBoundOrderZhiHeDetailsFragment(instance, inOrder), true);
            }
        });
    }
    public void initData() {
        // Clearing first means a missing warehouse name leaves an empty list rather than stale
        // rows.
        orders.clear();
        mAdapter.notifyDataSetChanged();
        // With a null or empty warehouse name, only the progress dialog is closed; the header text
        // is left unchanged.
        if (LoginHelper.getWareHouseName(getActivity()) == null || LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            stopProgressDialog(null);
            return;
        }
        // The warehouse name is only checked for presence; the query takes just the two fixed
        // arguments.
        List<InOrder> inOrderList = InBoundActivity.inBoundBusiness.findAllInOrderNoHouseName("0", "ZH");
        orders.addAll(inOrderList);
        mAdapter.notifyDataSetChanged();

        //统计未完成和已完成的数量
        int finish = 0;
        int unfinished = 0;
        // Any status other than "2" counts as unfinished; for example, statuses "0", "1" and "2"
        // give finish 1 and unfinished 2.
        for (InOrder inOrder : inOrderList) {
            if (inOrder.getStatus().equals("2")) {//状态为2的是已完结的。
                finish++;
            } else {
                unfinished++;
            }
        }
        // The header is built as first string, finished count, second string, unfinished count,
        // then a closing parenthesis.
        orderTypeNum.setText(getString(R.string.inbound_order_zhihe_details_text_1_1) + finish + getString(R.string.inbound_order_zhihe_details_text_1_2) + unfinished + ")");
        stopProgressDialog(null);
    }

    @OnClick({R.id.inbound_order_back, R.id.inbound_order_upload, R.id.inbound_order_choice_day})
    public void onClick(View view) {
        // A tap that isFastClick flags is dropped before the id switch.
        if (SecondClickUtils.isFastClick()) return;//避免快速点击重复点击一个按钮
        switch (view.getId()) {
            case R.id.inbound_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.inbound_order_upload:
                add(getActivity(), new InBoundZhiHeSearchFragment(instance), true);
                break;
            case R.id.inbound_order_choice_day:
                choiceDate();
                break;
        }
    }
    //排序方法
    private void choiceDate() {
        // Each tap flips the mode, so taps alternate between the two branches below.
        dayFlag = !dayFlag;
        if (dayFlag) {
            // Newest modified time first; equal times compare as equal. A null modified date
            // throws.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    return Long.compare(o2.getModified().getTime(), o1.getModified().getTime());
                }
            });
            // The later sorts are stable and rearrange the result of this time sort: status "0"
            // orders go after the others, then status "2" orders go last.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    return Boolean.compare(o1.getStatus().equals("0"), o2.getStatus().equals("0"));
                }
            });
            // Example: after the time sort, A("0", newest), B("2"), C("1") becomes B, C, A after
            // the "0" sort, then C, A, B here, so the result is other statuses, then "0", then
            // "2", each group kept newest first.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    return Boolean.compare(o1.getStatus().equals("2"), o2.getStatus().equals("2"));
                }
            });
            mAdapter.notifyDataSetChanged();
            // The label shows R.string.time after the status grouping, and R.string.status after
            // the plain time sort.
            inboundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            // Newest modified time first, across all statuses; this undoes the grouping from the
            // other branch.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    return Long.compare(o2.getModified().getTime(), o1.getModified().getTime());
                }
            });
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));

        }
    }
}
