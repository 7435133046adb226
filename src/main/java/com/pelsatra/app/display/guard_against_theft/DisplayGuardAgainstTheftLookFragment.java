/*
 * Shows the anti-theft records held in local storage as a one-column list, with each row giving
 * its number, EPC and upload state. The screen can clear all local records or send the server a
 * delete request for one of two category ids. onCreateView binds the views, builds the empty list
 * in init, then loads rows in initData behind a loading indicator. init must run first because
 * initData fills the adapter that init creates. Going back also asks the fragment that opened this
 * one, when it was given, to reload its own data.
 */
package com.pelsatra.app.display.guard_against_theft;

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

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.persistence.entity.DisplayGuardAgainstTheft;

/**
 * The suppression covers the constructor that takes the parent fragment. That reference lives only
 * in a field, so a fragment the system recreates through the empty constructor has it null, which
 * onClick checks.
 */
@SuppressLint("ValidFragment")
public class DisplayGuardAgainstTheftLookFragment extends BaseFragment {


    @BindView(R.id.display_guard_against_theft_look_list)
    FrameLayout displayGuardAgainstTheftLookList;

    /**
     * Built in code in init and placed inside displayGuardAgainstTheftLookList instead of being
     * declared in the layout.
     */
    private GridRecyclerView displayGuardAgainstTheftListView;
    private BaseRecyclerAdapter displayGuardAgainstTheftListAdapter;

    DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment;

    public DisplayGuardAgainstTheftLookFragment() {
    }

    public DisplayGuardAgainstTheftLookFragment(DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment) {
        this.mDisplayGuardAgainstTheftFragment = mDisplayGuardAgainstTheftFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_guard_against_theft_look_layout, container, false);
        ButterKnife.bind(this, view);

        init();

        // Loading is handed to showLoadingIndicatorlong with a 200 value and a loading message.
        // initData calls hideLoadingIndicator itself once the rows are added.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, "加载中...");

        return view;
    }

    private void init() {

        displayGuardAgainstTheftListView = new GridRecyclerView(getActivity());
        // Inserted at index 0 with MATCH_PARENT in both directions, so it fills the container
        // beneath any other children.
        displayGuardAgainstTheftLookList.addView(displayGuardAgainstTheftListView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One span gives a plain vertical list of rows.
        displayGuardAgainstTheftListView.setSpanCount(1);
        displayGuardAgainstTheftListView.setItemMargin(0);

        displayGuardAgainstTheftListAdapter = new BaseRecyclerAdapter();
        displayGuardAgainstTheftListView.setAdapter(displayGuardAgainstTheftListAdapter);
        displayGuardAgainstTheftListAdapter.clear();

    }

    private void initData() {
        // Clearing first makes every call a full reload, so calling it again after a delete leaves
        // no stale or duplicate rows.
        displayGuardAgainstTheftListAdapter.clear();
        List<DisplayGuardAgainstTheft> displayGuardAgainstTheftList = BaseAppActivity.disPlayBusiness.findDisplayGuardAgainstTheft();
        for (DisplayGuardAgainstTheft displayGuardAgainstTheft : displayGuardAgainstTheftList) {
            // Each record gets its own item. Rows are numbered by adapter position, so the first
            // record shows 1.
            displayGuardAgainstTheftListAdapter.addItem(new DisplayGuardAgainstTheftLookItem(displayGuardAgainstTheft));
        }

        hideLoadingIndicator();
    }

    /**
     * Asks for confirmation before wiping every local record. The dialog cannot be cancelled, so
     * the user must press one of its two buttons.
     */
    private void showClearLog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("是否删除全部的上传数据?");
        builder.setCancelable(false);
        builder.setNegativeButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete and the reload run under one loading indicator, which
                        // initData hides when it finishes.
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                // disPlayBusiness.execute runs the delete at once in one
                                // transaction, so initData on the next line reloads without it.
                                BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppActivity.disPlayBusiness.deleteAllDisplayGuardAgainstThefts();
                                    }
                                });
                                initData();
                            }
                        }, 200, "删除中...");
                    }
                });
        builder.setPositiveButton("取消", null);
        builder.show();
    }

    @OnClick({R.id.display_guard_against_theft_look_back, R.id.display_guard_against_theft_look_clear, R.id.display_guard_against_theft_delete, R.id.display_guard_against_theft_delete_s})
    public void onClick(View v) {
        // All four bound views share this handler. The view id picks the action, and any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.display_guard_against_theft_look_clear:
                showClearLog();
                break;
            case R.id.display_guard_against_theft_look_back:
                // The parent is reloaded after leaving this screen, so its data reflects any
                // clearing done here.
                getActivity().onBackPressed();
                if (mDisplayGuardAgainstTheftFragment != null)
                    mDisplayGuardAgainstTheftFragment.initData();
                break;
            case R.id.display_guard_against_theft_delete:
                // The two delete buttons differ only in the category id sent to the server.
                deleteDisPlay("30001");
                break;
            case R.id.display_guard_against_theft_delete_s:
                deleteDisPlay("30002");
                break;
            default:
                break;
        }


    }

    private void deleteDisPlay(String displayCategoryId) {
        // The answer arrives through the callback, which shows a success or failure message and
        // then hides the loading indicator.
        BaseAppActivity.requestManager.uploadGuardAgainstTheftDataDelete(displayCategoryId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // Success is a case-insensitive substring match. A success value of "true" becomes
                // "TRUE" and counts as success, while any value without TRUE counts as failure.
                if (response.getSuccess().toUpperCase().contains("TRUE")) {
                    alertDialogError("删除成功");
                } else {
                    alertDialogError("删除失败");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to BaseResponse, and its error text is shown unchanged.
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });

    }


    /**
     * Wraps one stored record for the adapter. It inflates a new row view and fills that view from
     * the record.
     */
    private class DisplayGuardAgainstTheftLookItem extends AbsAdapterItem {

        DisplayGuardAgainstTheft guardAgainstTheft;

        public DisplayGuardAgainstTheftLookItem(DisplayGuardAgainstTheft guardAgainstTheft) {
            this.guardAgainstTheft = guardAgainstTheft;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.display_guard_against_theft_look_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemRootView, final int position) {
            TextView look_line = (TextView) itemRootView.findViewById(R.id.look_line);
            TextView look_epc = (TextView) itemRootView.findViewById(R.id.look_epc);
            TextView look_upload = (TextView) itemRootView.findViewById(R.id.look_upload);

            look_line.setText(String.valueOf(position + 1));
            look_epc.setText(String.valueOf(guardAgainstTheft.getEpc()));
            // An upload flag that isStrCompare matches to "1" shows as uploaded. Any other value
            // shows as not uploaded, in red.
            if (BaseAppActivity.isStrCompare(guardAgainstTheft.getIsUpload(), "1")) {
                look_upload.setText(String.valueOf("已上传"));
            } else {
                look_upload.setText(String.valueOf("未上传"));
                look_upload.setTextColor(getResources().getColor(R.color.red));
            }

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemRootView) {

        }

    }

}
