/*
 * Shows the SKU totals for one detail entry. The constructor keeps the entry. onCreateView binds
 * the views, shows the entry's classify value and position code, and requests the lines by the
 * entry's id. A non-empty response replaces mlist and refreshes the adapter built on it. Refresh
 * repeats the query, and back hands control to the activity's back handling.
 */
package com.pelsatra.app.storing.category;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderDetailsResponse;
import com.pelsatra.app.data.response.CategoryOrderDetailsTaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 库位详情
 */

@SuppressLint("ValidFragment")
public class StoringCategoryDetailsTaskFrg extends BaseFragment {

    @BindView(R.id.category_storing_details_task_list)
    ListView categoryStoringDetailsTaskList;

    @BindView(R.id.category_storing_details_task_value)
    TextView categoryStoringDetailsTaskValue;

    @BindView(R.id.category_storing_details_task_code)
    TextView categoryStoringDetailsTaskCode;

    /**
     * Entry chosen on the details screen; its id keys the query and its fields fill the header.
     */
    private CategoryOrderDetailsResponse.DataBean dataBean;
    private List<CategoryOrderDetailsTaskResponse.SkuTotalsBean> mlist = new ArrayList<>();
    private StoringCategoryDetailsTaskAdapter adapter;

    public StoringCategoryDetailsTaskFrg(CategoryOrderDetailsResponse.DataBean dataBean){
        this.dataBean = dataBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_storing_details_task_layout,container,false);
        ButterKnife.bind(this,view);
        // initData creates the adapter before the query because the result callback calls
        // notifyDataSetChanged on it.
        initData();
        queryOrderDetailsLines();
        return view;
    }

    private void queryOrderDetailsLines(){
        // The progress dialog opened here is dismissed in both callbacks, on success and on error.
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.queryOrderDetailsLines(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CategoryOrderDetailsTaskResponse response = (CategoryOrderDetailsTaskResponse) result;
                // A null response, null totals or an empty list leaves the rows already shown
                // unchanged.
                if (response != null && response.getSkuTotals() != null && response.getSkuTotals().size() > 0){
                    List<CategoryOrderDetailsTaskResponse.SkuTotalsBean> list = response.getSkuTotals();
                    // Clearing and then calling addAll replaces the contents in place, so the
                    // adapter keeps the same list object it was given.
                    mlist.clear();
                    mlist.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                CategoryOrderDetailsResponse response = (CategoryOrderDetailsResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });

    }

    private void initData(){
        adapter = new StoringCategoryDetailsTaskAdapter(getActivity(),mlist);
        categoryStoringDetailsTaskList.setAdapter(adapter);
        categoryStoringDetailsTaskValue.setText(dataBean.getClassifyValue());
        categoryStoringDetailsTaskCode.setText(dataBean.getPositionCode());
    }

    @OnClick({R.id.category_storing_details_task_back, R.id.category_storing_details_task_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_storing_details_task_back:
                // Back is delegated to the activity's onBackPressed, and nothing is re-queried on
                // the previous screen.
                getActivity().onBackPressed();
                break;
            case R.id.category_storing_details_task_refresh:
                queryOrderDetailsLines();
                break;
        }
    }
}
