/*
 * Shows the locally stored display anti-theft records in a one-column list, with buttons to go
 * back, clear every local record, or ask the server to delete by one of two codes. onCreateView
 * binds the views, builds the list once in init, then runs initData behind a loading indicator.
 * initData refills the adapter from BaseAppActivity.guardBusiness and hides the indicator. A
 * parent DisplayGuardAgainstTheftFragment, when one was passed in, is told to reload when the user
 * goes back.
 */
package com.pelsatra.app.guard.guard_against_theft;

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

@SuppressLint("ValidFragment")
public class DisplayGuardAgainstTheftLookFragment extends BaseFragment {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, which
     * onClick checks before calling it.
     */
    DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment;

    public DisplayGuardAgainstTheftLookFragment(DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment) {
        this.mDisplayGuardAgainstTheftFragment = mDisplayGuardAgainstTheftFragment;
    }

    public DisplayGuardAgainstTheftLookFragment() {
    }

    @BindView(R.id.display_guard_against_theft_look_list)
    FrameLayout displayGuardAgainstTheftLookList;

    private GridRecyclerView displayGuardAgainstTheftListView;
    private BaseRecyclerAdapter displayGuardAgainstTheftListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_guard_against_theft_look_layout, container, false);
        // Binding must come before init, because init adds the list to
        // displayGuardAgainstTheftLookList.
        ButterKnife.bind(this, view);
        init();
        // initData runs through this Runnable and calls hideLoadingIndicator itself, which pairs
        // it with this call.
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
        // Index 0 places the list first among the container's children, and it fills the container
        // in both directions.
        displayGuardAgainstTheftLookList.addView(displayGuardAgainstTheftListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One span makes the grid a single-column list.
        displayGuardAgainstTheftListView.setSpanCount(1);
        displayGuardAgainstTheftListView.setItemMargin(0);
        displayGuardAgainstTheftListAdapter = new BaseRecyclerAdapter();
        displayGuardAgainstTheftListView.setAdapter(displayGuardAgainstTheftListAdapter);
        displayGuardAgainstTheftListAdapter.clear();
    }

    private void initData() {
        // Clearing first stops repeat calls, such as the one after a clear-all, from appending
        // duplicates; with no stored records the list stays empty.
        displayGuardAgainstTheftListAdapter.clear();
        List<DisplayGuardAgainstTheft> displayGuardAgainstThefts = BaseAppActivity.guardBusiness.findDisplayGuardAgainstTheft();
        for (DisplayGuardAgainstTheft displayGuardAgainstTheft : displayGuardAgainstThefts) {
            displayGuardAgainstTheftListAdapter.addItem(new DisplayGuardAgainstTheftLookItem(displayGuardAgainstTheft));
        }
        hideLoadingIndicator();
    }

    /**
     * Wraps one record; each row's view is inflated per item and filled from the record when
     * bound.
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
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            final TextView tv_line = (TextView) view.findViewById(R.id.look_line);
            final TextView tv_epc = (TextView) view.findViewById(R.id.look_epc);
            final TextView tv_upload = (TextView) view.findViewById(R.id.look_upload);

            // Row numbers start at 1, so adapter position 0 shows 1.
            tv_line.setText(String.valueOf(position + 1));
            tv_epc.setText(String.valueOf(guardAgainstTheft.getEpc()));

            // Only an isUpload that matches "1" through isStrCompare shows the uploaded label; any
            // other value shows the not-uploaded label in red.
            if (BaseAppActivity.isStrCompare(guardAgainstTheft.getIsUpload(), "1")) {
                tv_upload.setText(String.valueOf("已上传"));
            } else {
                tv_upload.setText(String.valueOf("未上传"));
                tv_upload.setTextColor(getResources().getColor(R.color.red));
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }

    @OnClick({R.id.display_guard_against_theft_look_back, R.id.display_guard_against_theft_look_clear, R.id.display_guard_against_theft_delete, R.id.display_guard_against_theft_delete_s})
    public void onClick(View view) {
        // One handler serves all four buttons and picks the action by view id.
        switch (view.getId()) {
            case R.id.display_guard_against_theft_look_back:// 返回
                // After leaving, the parent fragment, when set, reloads its own data.
                getActivity().onBackPressed();
                if (mDisplayGuardAgainstTheftFragment != null) {
                    mDisplayGuardAgainstTheftFragment.initData();
                }
                break;
            case R.id.display_guard_against_theft_look_clear:// 清空
                showClearLog();
                break;
            // The two delete buttons differ only in the code string sent to the server.
            case R.id.display_guard_against_theft_delete:// 30001
                deleteDisPlay("30001");
                break;
            case R.id.display_guard_against_theft_delete_s:// 30002
                deleteDisPlay("30002");
                break;
        }
    }

    /**
     * Asks for confirmation before wiping every stored record; with cancelable off, back does not
     * dismiss it, and only its buttons do.
     */
    private void showClearLog() {//清空LOG
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("是否删除全部的上传数据?");
        builder.setCancelable(false);

        // The negative button carries the confirm label and runs the delete; the positive one,
        // labelled cancel, just closes the dialog.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        // The delete is handed to guardBusiness.execute, which runs it at once, so
                        // initData right after it reloads the list without the deleted rows.
                        BaseAppActivity.guardBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.guardBusiness.deleteAllDisplayGuardAgainstThefts();
                            }
                        });
                        // Reloading here refreshes the list and, through initData, hides the
                        // deleting indicator.
                        initData();
                    }
                }, 200, "删除中...");
            }
        });

        builder.setPositiveButton("取消", null);
        builder.show();
    }

    private void deleteDisPlay(String str) {
        // Sends the code to the server; the callback reports the outcome in a dialog and then
        // hides the loading indicator.
        BaseAppActivity.requestManager.uploadGuardAgainstTheftDataDelete(str, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // Success means the success string contains TRUE in any letter case, such as
                // "true" or "True"; getSuccess must not be null here.
                if (response.getSuccess().toUpperCase().contains("TRUE")) {
                    alertDialogError("删除成功");
                } else {
                    alertDialogError("删除失败");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error path also casts its result to BaseResponse and shows that response's
                // error text.
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }
}
