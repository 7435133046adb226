/*
 * Shows the inbound orders of the logged-in warehouse as a swipe list, with a line that counts
 * orders by status. onCreateView binds the views and then runs init, which builds the adapter over
 * the orders list, and initData, which refills that same list from inBoundBusiness. A tapped row
 * opens a details fragment, the upload view opens a search fragment, and the toggle reorders the
 * list in place. Every change edits orders directly and then calls notifyDataSetChanged, because
 * the adapter holds this same list object.
 */
package com.pelsatra.app.inbound.zhihe.document;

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
public class InBoundDocumentFragment extends BaseFragment {

    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;

    /**
     * Set to this in onCreateView and handed to the adapter and child fragments. It is null until
     * onCreateView runs.
     */
    private InBoundDocumentFragment instance;

    /**
     * Never reassigned, only cleared, refilled or sorted, because the adapter was given this list
     * and reads from it.
     */
    private List<InOrder> orders = new ArrayList<>();
    private InBoundDocumentAdapter mAdapter;
    //排序方式
    private boolean dayFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_layout, container, false);
        ButterKnife.bind(this, view);
        // Must be set before init, which passes instance to the adapter.
        instance = this;

        // init must run before initData, because initData calls mAdapter.notifyDataSetChanged.
        init();
        initData();

        return view;
    }

    public void init() {
        // The sort toggle is hidden here, but its click binding stays in place.
        inboundOrderChoiceDay.setVisibility(View.GONE);
        mAdapter = new InBoundDocumentAdapter(getActivity(), orders, InBoundActivity.inBoundBusiness, instance);
        inboundOrderList.setAdapter(mAdapter);
        //单击
        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes orders directly, and the details fragment receives the
                // tapped order along with this fragment.
                InOrder inOrder = orders.get(position);
                BaseFragment.add(getActivity(), new InBoundDocumentDetailsFragment(instance, inOrder), true);
            }
        });
    }

    public void initData() {
        // The list is cleared first, so repeated calls do not duplicate orders.
        orders.clear();
        // The list is refilled and the count text updated only when the warehouse name is non-null
        // and non-empty. Otherwise orders stays empty, and stopProgressDialog still runs.
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<InOrder> orderstato = InBoundActivity.inBoundBusiness.findAllInOrderNoHouseName("0", LoginHelper.getWareHouseName(getActivity()), "ZH");
            orders.addAll(orderstato);
            mAdapter.notifyDataSetChanged();

            // Status "2" is counted in statusB and every other status in statusD. For example,
            // statuses 2, 0, 2, 1 give statusB 2 and statusD 2.
            int statusB = 0;
            int statusD = 0;
            for (InOrder od : orderstato) {
                if (od.getStatus().equals("2")) {
                    statusB++;
                } else {
                    statusD++;
                }
            }
            // The text is built as first string, statusB, second string, statusD and then a
            // closing ")".
            orderTypeNum.setText(getString(R.string.inbound_order_zhihe_details_text_1_1) + statusB + getString(R.string.inbound_order_zhihe_details_text_1_2) + statusD + ")");
        }
        stopProgressDialog(null);
    }

    @OnClick({R.id.inbound_order_back, R.id.inbound_order_choice_day, R.id.inbound_order_upload})
    public void onClick(View view) {
        // isFastClick returning true drops the click. This check runs on top of the binder's
        // debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.inbound_order_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.inbound_order_choice_day:
                    choiceDate();
                    break;
                case R.id.inbound_order_upload:
                    add(getActivity(), new InBoundDocumentSearchFragment(instance), true);
                    break;
            }
        }
    }

    /**
     * 日期/状态排序
     */
    private void choiceDate() {
        // The flag flips before sorting. The label gets the time string after the status sort and
        // the status string after the time sort.
        dayFlag = !dayFlag;
        if (dayFlag) {
            // The sorts run one after another and Collections.sort is stable, so the last sort
            // decides the main order and earlier sorts break ties. These comparators return 0 for
            // equal elements.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    // Larger millisecond values come first, so the newest order leads.
                    if (o1.getModified().getTime() > o2.getModified().getTime()) {
                        return -1;
                    } else {
                        return o1.getModified().getTime() == o2.getModified().getTime() ? 0 : 1;
                    }
                }
            });

            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    // Status "0" orders are placed after all other orders; two orders on the same
                    // side compare as equal.
                    if (o1.getStatus().equals("0")) {
                        // Returns 1 when only o1 has status "0", which moves it later. Returns 0
                        // when both have it.
                        return o2.getStatus().equals("0") ? 0 : 1;
                    } else {
                        return o2.getStatus().equals("0") ? -1 : 0;
                    }
                }
            });

            // This sort runs last, so it decides the main order. Example: A(status 0, time 3),
            // B(2, 5), C(1, 1), D(1, 4). The time sort gives B, D, A, C. The "0" sort gives B, D,
            // C, A. This "2" sort gives D, C, A, B, so other statuses come first, then "0", then
            // "2", with the newest first inside each group.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    // Status "2" orders go after all others, and two "2" orders compare as equal.
                    if (o1.getStatus().equals("2")) {
                        return o2.getStatus().equals("2") ? 0 : 1;
                    } else {
                        return o2.getStatus().equals("2") ? -1 : 0;
                    }
                }
            });

            // The adapter is notified once, after all three sorts, so the list redraws only in its
            // final order.
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            // Sorts by modified time with the newest first. Equal times return 0.
            Collections.sort(orders, new Comparator<InOrder>() {
                @Override
                public int compare(InOrder o1, InOrder o2) {
                    if (o1.getModified().getTime() > o2.getModified().getTime()) {
                        return -1;
                    } else {
                        return o1.getModified().getTime() == o2.getModified().getTime() ? 0 : 1;
                    }
                }
            });
            // The time-only sort leaves orders with equal times in their previous relative order.
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));
        }
    }
}
