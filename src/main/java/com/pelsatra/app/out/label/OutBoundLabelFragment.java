/*
 * Lists outbound orders that have status "5" for the logged-in warehouse, and opens follow-on
 * fragments from that list and from its buttons. onCreateView binds the views, stores the fragment
 * in instance and calls initData, which loads the orders and wires the adapter and row clicks.
 * Tapping a row opens the case screen for that order. The buttons open the case screen with no
 * order, the label search, or a region picker that is first filled by an asynchronous request.
 * Every child fragment receives instance, so it can reach back to this list.
 */
package com.pelsatra.app.out.label;

import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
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
import com.pelsatra.app.out.ndetails.OutBoundNoRegionFragment;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.ArrayList;
import java.util.List;

public class OutBoundLabelFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_label_n)
    SwipeListView outBoundOrderLabelN;
    @BindView(R.id.out_bound_order_n_title)
    TextView outBoundOrderNTitle;
    @BindView(R.id.btn_create_out_bound_label_unbindel)
    Button btnCreateOutBoundLabelUnbindel;
    /**
     * This one list feeds both the adapter and the row-click lookup, so a click position indexes
     * the same data the adapter shows.
     */
    private List<OutOrder> outOrders = new ArrayList<>();
    /**
     * Lets the anonymous listeners and callbacks pass this fragment to the adapter and the child
     * fragments.
     */
    private OutBoundLabelFragment instance;
    /**
     * Reused across region requests: it is cleared and refilled on each success, and the same list
     * object goes to OutBoundNoRegionFragment.
     */
    private List<RegionResponse.DataBean> mData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against container.
        View view = inflater.inflate(R.layout.out_bound_label_layout, null);
        ButterKnife.bind(this, view);
        // Must be set before initData, because the adapter built there receives instance.
        instance = this;
        initData();
        return view;
    }

    /**
     * Created in initData; it holds the order list loaded there.
     */
    private SearchOutLableAdapter mAdapter;

    public void initData() {
        // Replaces outOrders with the orders that match status "5" and the warehouse name stored
        // by LoginHelper.
        outOrders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("5",LoginHelper.getWareHouseName(getActivity()));
        mAdapter = new SearchOutLableAdapter(getActivity(), outOrders, BaseAppActivity.outBoundBusiness, instance);
        outBoundOrderLabelN.setAdapter(mAdapter);
        outBoundOrderLabelN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header offset is applied, so position maps straight into outOrders.
                OutOrder outOrder = outOrders.get(position);
                BaseFragment.add(getActivity(), new OutBoundLabelCaseFrgment(outOrder, instance), true);

            }
        });
    }

    @OnClick({R.id.btn_create_out_bound_label_case, R.id.out_bound_order_n_back, R.id.btn_create_out_bound_label_unbindel})
    public void onClick(View view) {
        // A click that comes too soon after the previous one is ignored for all three buttons.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_n_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_create_out_bound_label_case://关联箱码
                // Without a current user this goes to login. With the handset warehouse flag it
                // loads regions first; otherwise it opens the label search directly.
                if (Config.getCurrentUser() != null) {
                    if(LoginHelper.getHandsetWarhouse(getActivity())){
                        getRegionList();
                    }else{
                        add(getActivity(), new OutBoundLableSearchFragment(instance), true);
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.btn_create_out_bound_label_unbindel:
                if (Config.getCurrentUser() != null) {
                    // Passing a null order opens the case screen without any order attached.
                    add(getActivity(), new OutBoundLabelCaseFrgment(null, instance), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }
    //获取分区信息
    private void getRegionList() {
        // The dialog opens before the request, and both callbacks close it.
        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.getRegionList(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                RegionResponse response = (RegionResponse) result;
                // When the data is null or empty, only a toast is shown and no fragment is opened.
                if (response.getData() !=null && response.getData().size() > 0) {
                    mData.clear();
                    mData.addAll(response.getData());
                    add(getActivity(), new OutBoundNoRegionFragment(instance,mData,1), true);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error result is also cast to RegionResponse, and its error text is shown in
                // a dialog.
                RegionResponse response = (RegionResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
}
