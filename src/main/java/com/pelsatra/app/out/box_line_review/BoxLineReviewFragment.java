/*
 * Lists outbound orders with status "14" for the logged-in warehouse and opens a detail or search
 * screen from that list. onCreateView binds the views, stores this in instance, builds the adapter
 * and item-click handler in init, and then loads the data in initData. mOrders is shared with the
 * adapter, and every reload clears it, refills it and then notifies the adapter. The day toggle
 * switches between a time-ordered query and the default query.
 */
package com.pelsatra.app.out.box_line_review;

import android.extend.app.BaseFragment;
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
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.ArrayList;
import java.util.List;

/*
* 出库装箱线复核管理
* */
public class BoxLineReviewFragment extends BaseFragment{

    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;

    /**
     * The adapter's backing list and the source for item positions. It is refilled in place, so
     * the adapter always holds the same reference.
     */
    private List<OutOrder> mOrders = new ArrayList<OutOrder>();
    private OutBoundBoxLineReviewAdapter mAdapter;

    /**
     * Starts false. choiceDate flips it before reading it, so the first tap picks the time-ordered
     * query.
     */
    private boolean dayFlag;
    /**
     * Lets the anonymous item listener pass this fragment on, since this inside the listener
     * refers to the listener itself.
     */
    private BoxLineReviewFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_layout,container,false);
        ButterKnife.bind(this,view);
        // Must be set before init, because the adapter and the item listener both read it.
        instance = this;
        init();
        initData();
        return view;
    }

    public void init(){

        mAdapter = new OutBoundBoxLineReviewAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness,
                instance);
        outBoundOrderBackLv.setAdapter(mAdapter);

        outBoundOrderBackLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view, int position, long id) {
                        // The click position is used directly as an index into mOrders.
                        OutOrder orderInfo = mOrders.get(position);
                        BaseFragment.add(getActivity(),
                                new OutBoxLineReviewDetailFrg(orderInfo,instance),true);
                    }
                });
    }

    public void initData(){
        mOrders.clear();
        // When the warehouse name is null or empty, the list stays cleared and the title is not
        // set.
        if (LoginHelper.getWareHouseName(getActivity())==null||
                LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
        }
        else{
            outBoundOrderTitle.setText(getString(R.string.out_box_line_review_detail_title));
            List<OutOrder> orderDownloadDto= OutBoundActivity.outBoundBusiness
                    .findOutOrders("14",LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orderDownloadDto);
            mAdapter.notifyDataSetChanged();
        }
        // Runs on both branches, so the progress dialog is closed even when nothing is loaded.
        stopProgressDialog(null);
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_search, R.id.out_bound_order_choice_day})
    public void onClick(View view) {
        // One handler serves all three bound views, so it branches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.out_bound_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_order_search:
                BaseFragment.add(getActivity(), new OutBoxLineReviewSearchFrg(instance), true);
                break;
            case R.id.out_bound_order_choice_day:
                choiceDate();
                break;

        }
    }


    private void choiceDate() {
        // Toggles the ordering. On the first tap the flag goes from false to true, the
        // time-descending query is loaded and the label shows the time string. The next tap goes
        // back to findOutOrders and the status label.
        dayFlag = !dayFlag;
        if (dayFlag) {
            mOrders.clear();
            List<OutOrder> orderDownloadDto= OutBoundActivity.outBoundBusiness
                    .findOutOrdersStatusTimeDesc("14",
                            LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orderDownloadDto);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay
                    .setText(this.getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> orderDownloadDto= OutBoundActivity.outBoundBusiness
                    .findOutOrders("14",LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orderDownloadDto);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay
                    .setText(this.getString(R.string.status));
        }
    }
}
