/*
 * Shows the details of one order. The constructor takes the order fragment and the order code.
 * onCreateView binds the views, sets up the adapter over mList and then requests the details by
 * code. A successful non-empty response replaces mList and refreshes the list. Tapping a row opens
 * StoringCategoryDetailsTaskFrg for that entry, refresh repeats the query, and the back button
 * asks the order fragment to search again before leaving.
 */
package com.pelsatra.app.storing.category;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderDetailsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 库位详情
 */

@SuppressLint("ValidFragment")
public class StoringCategoryDetailsFrg extends BaseFragment {

    @BindView(R.id.category_storing_order)
    TextView categoryStoringOrder;

    @BindView(R.id.category_storing_details_list)
    ListView categoryStoringDetailsList;

    /**
     * Kept so the back button can call its searchOrder before this screen closes.
     */
    private StoringCategoryOrderFrg mStoringCategoryOrderFrg;

    private String code;
    private List<CategoryOrderDetailsResponse.DataBean> mList = new ArrayList<>();
    private StoringCategoryDetailsAdapter adapter;


    public StoringCategoryDetailsFrg(StoringCategoryOrderFrg mStoringCategoryOrderFrg,String code){
        this.mStoringCategoryOrderFrg = mStoringCategoryOrderFrg;
        this.code = code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_storing_details_layout,container,false);
        ButterKnife.bind(this,view);
        // initData must run before the query because the response callback notifies the adapter
        // that initData creates.
        initData();
        queryOrderDetails();
        return view;
    }

    /**
     * 查询详情
     */
    private void queryOrderDetails(){
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.queryOrderDetails(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CategoryOrderDetailsResponse response= (CategoryOrderDetailsResponse) result;
                // A null or empty response leaves the previous rows in place, and the dialog is
                // still dismissed.
                if (response != null && response.getData() != null && response.getData().size() > 0){
                    mList.clear();
                    mList.addAll(response.getData());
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
        adapter = new StoringCategoryDetailsAdapter(getActivity(),mList);
        categoryStoringDetailsList.setAdapter(adapter);
        categoryStoringOrder.setText(code);

        categoryStoringDetailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes mList, the same list handed to the adapter, and that
                // entry is passed to the new task screen.
                CategoryOrderDetailsResponse.DataBean bean = mList.get(i);
                add(getActivity(),new StoringCategoryDetailsTaskFrg(bean),true);
            }
        });

    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBack and is reported as handled, and other keys go
        // to the superclass; unlike the back button, it does not ask the order screen to search
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.category_storing_details_back, R.id.category_storing_details_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_storing_details_back:
                // The order screen is asked to search again before this screen is popped.
                mStoringCategoryOrderFrg.searchOrder();

                onBack();
                break;
            case R.id.category_storing_details_refresh:
                queryOrderDetails();
                break;
        }
    }
}
