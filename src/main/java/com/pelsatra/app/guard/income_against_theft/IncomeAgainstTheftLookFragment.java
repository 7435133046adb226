/*
 * Shows the locally stored income-against-theft records in a one-column list, and lets the user
 * clear them or re-upload those not yet uploaded. onCreateView binds the views, builds the list in
 * init and loads rows through initData under a loading indicator. initData is also the refresh
 * step after a delete and after a successful upload. Clicks arrive through onClick, which either
 * leaves and refreshes the parent fragment, asks to clear, or asks to upload. An upload sends only
 * the EPC of each pending record, then marks and persists those records as uploaded when the
 * server reports success.
 */
package com.pelsatra.app.guard.income_against_theft;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.GuardAgainstTheftRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.persistence.entity.IncomeAgainstTheft;

import java.util.ArrayList;
import java.util.List;

/**
 * One constructor takes the parent fragment, so the lint check for fragments with a non-default
 * constructor is suppressed. The parent reference is used only to refresh it on back.
 */
@SuppressLint("ValidFragment")
public class IncomeAgainstTheftLookFragment extends BaseFragment {

    @BindView(R.id.income_against_theft_look_list)
    FrameLayout incomeAgainstTheftLookList;

    /**
     * Optional parent. It is null when the no-argument constructor was used, and in that case
     * going back refreshes nothing.
     */
    IncomeAgainstTheftFragment mIncomeAgainstTheftFragment;

    public IncomeAgainstTheftLookFragment() {
    }

    public IncomeAgainstTheftLookFragment(IncomeAgainstTheftFragment incomeAgainstTheftFragment) {
        this.mIncomeAgainstTheftFragment = incomeAgainstTheftFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_against_theft_look_layout, container, false);
        // Binding must come before init, because init adds the list into the bound container.
        ButterKnife.bind(this, view);
        init();
        // Loading runs inside the indicator call, and initData itself hides the indicator once the
        // rows are added.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, "加载中...");
        return view;
    }

    private GridRecyclerView incomeAgainstTheftListView;
    private BaseRecyclerAdapter incomeAgainstTheftListAdapter;

    /**
     * 界面初始化
     */
    private void init() {
        // The list view is created in code and inserted at index 0 of the container, filling it; a
        // span count of 1 gives a single column.
        incomeAgainstTheftListView = new GridRecyclerView(getActivity());
        incomeAgainstTheftLookList.addView(incomeAgainstTheftListView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        incomeAgainstTheftListView.setSpanCount(1);
        incomeAgainstTheftListView.setItemMargin(0);
        incomeAgainstTheftListAdapter = new BaseRecyclerAdapter();
        incomeAgainstTheftListView.setAdapter(incomeAgainstTheftListAdapter);
        incomeAgainstTheftListAdapter.clear();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing first keeps repeated calls from appending duplicate rows, since each reload
        // rebuilds all items from the store.
        incomeAgainstTheftListAdapter.clear();
        // This field is the only source for upLoad's filter, so it stays null until this method
        // has run once.
        incomeAgainstThefts = BaseAppActivity.guardBusiness.findIncomeAgainstTheft();
        for (IncomeAgainstTheft guardAgainstTheft : incomeAgainstThefts) {
            incomeAgainstTheftListAdapter.addItem(new IncomeAgainstTheftLookItem(guardAgainstTheft));
        }
        hideLoadingIndicator();
    }

    private List<IncomeAgainstTheft> incomeAgainstThefts;

    /**
     * 显示清空提示框
     */
    private void showClearLog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setIcon(R.mipmap.ic_launcher);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否删除全部的上传数据?");
        normalDialog.setCancelable(false);
        // The negative button carries the delete action and the positive one only dismisses;
        // setCancelable(false) means the user must pick one of them.
        normalDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        // The delete is handed to guardBusiness.execute, and initData is called
                        // right after it to reload the list from the store.
                        BaseAppActivity.guardBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.guardBusiness.deleteAllIncomeAgainstThefts();
                            }
                        });
                        initData();
                    }
                }, 200, "删除中...");
            }
        });
        normalDialog.setPositiveButton("取消", null);
        normalDialog.show();
    }


    /**
     * 上传旧数据
     */
    private void upLoadOldData(final List<IncomeAgainstTheft> guardAgainstTheftList) {
        // Each request carries only the record's EPC. For example, three pending records yield a
        // list of three requests with nothing else set.
        showLoadingIndicator(getString(R.string.default_load_uploading));
        List<GuardAgainstTheftRequest> guardAgainstTheftRequestList = new ArrayList<>();
        for (IncomeAgainstTheft guardAgainstTheft : guardAgainstTheftList) {
            GuardAgainstTheftRequest persistenceReaderUpload = new GuardAgainstTheftRequest();
            persistenceReaderUpload.setEpc(guardAgainstTheft.getEpc());
            guardAgainstTheftRequestList.add(persistenceReaderUpload);
        }
        BaseAppActivity.requestManager.uploadIncomeAgainstTheftData(guardAgainstTheftRequestList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T params) {
                BaseResponse response = (BaseResponse) params;
                // Success is matched by substring after upper-casing, so "true" and "True" both
                // count.
                if (response.getSuccess().toUpperCase().contains("TRUE")) {
                    // The same objects that were sent are given the flag "1" and marked updated
                    // before being written back, so upLoad's filter skips them next time.
                    for (IncomeAgainstTheft guardAgainstTheft : guardAgainstTheftList) {
                        guardAgainstTheft.setIsUpload("1");
                        guardAgainstTheft.markUpdated();
                    }
                    BaseAppActivity.guardBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.guardBusiness.updateIncomeAgainstThefts(guardAgainstTheftList);
                        }
                    });
                    // alertDialogError shows the success message as well; initData then reloads
                    // the rows from the store.
                    alertDialogError(getString(R.string.default_load_upload_success));
                    initData();
                } else {
                    alertDialogError(getString(R.string.default_load_upload_failure));
                }
                // The indicator is hidden on both branches here and also in onRequestError, which
                // shows the response's error text instead.
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T params) {
                BaseResponse response = (BaseResponse) params;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 界面点击事件
     */
    @OnClick({R.id.income_against_theft_look_back, R.id.income_against_theft_look_clear, R.id.income_against_theft_look_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.income_against_theft_look_back:
                // The parent is refreshed after leaving so its view reflects any deletes or
                // uploads made here.
                getActivity().onBackPressed();
                if (mIncomeAgainstTheftFragment != null) {
                    mIncomeAgainstTheftFragment.initData();
                }
                break;
            case R.id.income_against_theft_look_clear:
                showClearLog();
                break;
            case R.id.income_against_theft_look_upload:
                upLoad();
                break;
        }
    }

    /**
     * 重新上传数据
     */
    private void upLoad() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setIcon(R.mipmap.ic_launcher);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否重新上传未上传数据?");
        normalDialog.setCancelable(false);
        normalDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records whose upload flag does not compare equal to "1" are collected. With
                // five loaded records of which two are marked "1", three are sent.
                List<IncomeAgainstTheft> guardAgainstTheftList = new ArrayList<>();
                for (IncomeAgainstTheft guardAgainstTheft : incomeAgainstThefts) {
                    if (!BaseAppActivity.isStrCompare(guardAgainstTheft.getIsUpload(), "1")) {
                        guardAgainstTheftList.add(guardAgainstTheft);
                    }
                }
                // An empty selection never reaches the request; the user gets a message instead.
                if(guardAgainstTheftList.size()>0){
                    upLoadOldData(guardAgainstTheftList);
                }else{
                    alertDialogError("没有需要上传的数据");
                }
            }
        });
        normalDialog.setPositiveButton("取消", null);
        normalDialog.show();
    }

    /**
     * Each row wraps one stored record and renders its position, EPC and upload state.
     */
    private class IncomeAgainstTheftLookItem extends AbsAdapterItem {

        IncomeAgainstTheft guardAgainstTheft;

        public IncomeAgainstTheftLookItem(IncomeAgainstTheft guardAgainstTheft) {
            this.guardAgainstTheft = guardAgainstTheft;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int position) {
            // A fresh row view is inflated without a parent root.
            return View.inflate(getActivity(), R.layout.income_against_theft_look_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView incomeAgainstTheftItemLine = (TextView) view
                    .findViewById(R.id.look_line);
            TextView incomeAgainstTheftItemEpc = (TextView) view
                    .findViewById(R.id.look_epc);
            TextView incomeAgainstTheftItemIsUpload = (TextView) view
                    .findViewById(R.id.look_upload);
            // Row numbers are 1-based, so position 0 shows "1".
            incomeAgainstTheftItemLine.setText(String.valueOf(position + 1));
            incomeAgainstTheftItemEpc.setText(String.valueOf(guardAgainstTheft.getEpc()));
            // A flag equal to "1" reads as uploaded; any other value shows as not uploaded, in
            // red.
            if (BaseAppActivity.isStrCompare(guardAgainstTheft.getIsUpload(), "1")) {
                incomeAgainstTheftItemIsUpload.setText(String.valueOf("已上传"));
            } else {
                incomeAgainstTheftItemIsUpload.setText(String.valueOf("未上传"));
                incomeAgainstTheftItemIsUpload.setTextColor(getResources().getColor(R.color.red));
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
