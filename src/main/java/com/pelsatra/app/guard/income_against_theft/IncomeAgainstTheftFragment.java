/*
 * Runs a scanning screen that reads RFID tags, keeps only the tags not already known, saves them
 * as not-yet-uploaded rows, and can upload or delete them. At creation, initData loads the stored
 * tags into allEpc and the upload counters. Each onResume builds a ScanPresenter seeded with
 * allEpc, and its listener appends unseen tags to the list, saveEpc and allEpc. Toggling the scan
 * button or the trigger key starts a session that clears the list and saveEpc, and stopping the
 * session saves saveEpc through saveData. Upload sends the rows returned by
 * findIncomeAgainstTheftAndIsUpload and marks them "1" on success, while reset deletes the batch
 * from the last save.
 */
package com.pelsatra.app.guard.income_against_theft;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.GuardAgainstTheftRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.persistence.entity.IncomeAgainstTheft;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货模块扫描
 */

public class IncomeAgainstTheftFragment extends BaseFragment {
    /**
     * Set to this in onCreateView and handed to the look screen's constructor.
     */
    private IncomeAgainstTheftFragment mIncomeAgainstTheftFragment = null;
    @BindView(R.id.income_against_theft_list)
    FrameLayout incomeAgainstTheftList;
    @BindView(R.id.income_against_theft_scan)
    Button incomeAgainstTheftScan;
    @BindView(R.id.income_against_theft_is_upload)
    TextView incomeAgainstTheftIsUpload;
    @BindView(R.id.income_against_theft_scan_num)
    TextView incomeAgainstTheftScanNum;
    private GridRecyclerView incomeAgainstTheftListView;//收货模块列表
    private BaseRecyclerAdapter incomeAgainstTheftListAdapter;
    private ScanPresenter scanPresenter;
    /**
     * allEpc holds every tag known to this screen, whether stored or just scanned, and is used to
     * reject duplicates; saveEpc holds only the current session's new tags, which saveData
     * persists.
     */
    private List<String> allEpc = new ArrayList<>();
    private List<String> saveEpc = new ArrayList<>();
    /**
     * True while reading is on; readOrClose flips it and uses the new value to decide whether to
     * start or stop.
     */
    private boolean scanFlag = false;
    /**
     * Last batch written by saveData; reset deletes exactly these rows, so it must not be
     * cleared between save and reset.
     */
    final List<IncomeAgainstTheft> saveDisplayGuardAgainstThefts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_against_theft_layout, container, false);
        ButterKnife.bind(this, view);
        mIncomeAgainstTheftFragment = this;
        // init must run before any item can be added, and initData fills allEpc here, before
        // onResume hands that list to the scanner.
        init();
        initData(); //拿到缓存表数据
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so it is seeded with allEpc as it stands then,
        // including tags scanned before the pause.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanPresenter.stopReadRfid();
    }

    private void init() {
        incomeAgainstTheftListView = new GridRecyclerView(getActivity());
        // Inserting at index 0 makes the recycler the frame's first child, so it is drawn beneath
        // any other children.
        incomeAgainstTheftList.addView(incomeAgainstTheftListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One column with no margin makes the grid behave as a plain vertical list.
        incomeAgainstTheftListView.setSpanCount(1);
        incomeAgainstTheftListView.setItemMargin(0);
        incomeAgainstTheftListAdapter = new BaseRecyclerAdapter();
        incomeAgainstTheftListView.setAdapter(incomeAgainstTheftListAdapter);
        incomeAgainstTheftListAdapter.clear();
    }

    /**
     * Rebuilds allEpc from the stored rows and shows a not-uploaded/uploaded count. Only a flag
     * equal to "0" counts as not uploaded, so three "0" rows and two "1" rows give the label 3/2.
     */
    public void initData() {
        allEpc.clear();
        int unloading = 0;
        int loaded = 0;
        List<IncomeAgainstTheft> displayCancellingThefts = BaseAppActivity.guardBusiness.findIncomeAgainstTheft();
        for (IncomeAgainstTheft incomeAgainstTheft : displayCancellingThefts) {
            allEpc.add(incomeAgainstTheft.getEpc());
            if (BaseAppActivity.isStrCompare(incomeAgainstTheft.getIsUpload(), "0")) {
                unloading++;
            } else {
                loaded++;
            }
        }
        incomeAgainstTheftIsUpload.setText(String.valueOf(unloading) + "/" + String.valueOf(loaded));
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.initMap(allEpc);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String rfidNumber) {
                // The tag is compared against every entry of allEpc, so a tag that is already
                // stored or was seen in an earlier session is ignored; only the first read of a
                // new tag updates the list, the session batch and the count.
                boolean flag = false;
                for (String epc : allEpc) {
                    if (BaseAppActivity.isStrCompare(epc, rfidNumber)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    incomeAgainstTheftListAdapter.addItem(new IncomeAgainstTheftItem(rfidNumber));
                    saveEpc.add(rfidNumber);  //保存这一次列表
                    allEpc.add(rfidNumber);  //把保存到列表里面
                    // The count covers only this session's new tags, because saveEpc is cleared
                    // when each session starts.
                    incomeAgainstTheftScanNum.setText(String.valueOf(saveEpc.size()));
                }
            }
        });
    }

    public void readOrClose() {
        scanFlag = !scanFlag;
        // Starting a session clears the visible list and saveEpc but not allEpc, so tags from
        // earlier sessions are still treated as duplicates.
        if (scanFlag) {
            incomeAgainstTheftListAdapter.clear();
            saveEpc.clear();
            incomeAgainstTheftScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            scanPresenter.startReadRfid(this); //开始读写模块
            incomeAgainstTheftScan.setText(getString(R.string.default_read_stop_btn));
        } else {
            incomeAgainstTheftScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            incomeAgainstTheftScan.setText(getString(R.string.default_read_start_btn));
            // When the session found no new tag, nothing is saved and no loading indicator is
            // shown.
            if (BaseAppActivity.isListNotEmpty(saveEpc)) {
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveData();
                    }
                }, 200, getString(R.string.default_load_save_data));
            }
        }
    }

    /**
     * Stores the session's tags as new rows with upload flag "0"; the write runs at once in one
     * transaction, so the indicator is hidden only after it finishes.
     */
    private void saveData() {
        // The batch list is replaced rather than appended to, so a reset after two saves removes
        // only the second save's rows.
        saveDisplayGuardAgainstThefts.clear();
        for (String rfidNumber : saveEpc) {
            IncomeAgainstTheft guardAgainstTheft = new IncomeAgainstTheft();
            guardAgainstTheft.setEpc(rfidNumber);
            // Flag "0" is the value initData counts as not uploaded.
            guardAgainstTheft.setIsUpload("0");
            saveDisplayGuardAgainstThefts.add(guardAgainstTheft);
        }
        BaseAppActivity.guardBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the shared batch list itself, so the rows it writes are
                // whatever the list holds when it runs; only the next saveData clears that list.
                BaseAppActivity.guardBusiness.saveDisplayIncomeAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });
        hideLoadingIndicator();
    }

    private void resetData() {
        BaseAppActivity.guardBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes only the rows of the last save; before any save in this fragment the
                // batch list is empty.
                BaseAppActivity.guardBusiness.deleteIncomeAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });
        // The visible list is cleared while the delete is handed to guardBusiness.execute.
        incomeAgainstTheftListAdapter.clear();
        hideLoadingIndicator();
    }

    // 上传未上传的数据
    private void upload() {
        final List<IncomeAgainstTheft> displayGuardAgainstTheftAndIsUpload = BaseAppActivity.guardBusiness.findIncomeAgainstTheftAndIsUpload();
        // With no rows to send, the user gets a toast and neither a request nor an indicator is
        // started.
        if (BaseAppActivity.isListNotEmpty(displayGuardAgainstTheftAndIsUpload)) {
            showLoadingIndicator(getString(R.string.default_load_uploading));
            // Each request carries only the tag's EPC.
            final List<GuardAgainstTheftRequest> guardAgainstTheftRequests = new ArrayList<>();

            for (IncomeAgainstTheft guardAgainstTheftRelative : displayGuardAgainstTheftAndIsUpload) {
                GuardAgainstTheftRequest guardAgainstTheftRequest = new GuardAgainstTheftRequest();
                guardAgainstTheftRequest.setEpc(guardAgainstTheftRelative.getEpc());
                guardAgainstTheftRequests.add(guardAgainstTheftRequest);
            }
            BaseAppActivity.requestManager.uploadIncomeAgainstTheftData(guardAgainstTheftRequests, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BaseResponse mBaseResponse = (BaseResponse) response;
                    // Success is judged by text: getSuccess is upper-cased and searched for TRUE,
                    // so "true" becomes "TRUE" and counts, and any value without it is treated as
                    // a failure.
                    if (mBaseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                        for (IncomeAgainstTheft displayGuardAgainstTheftAndIsUpload : displayGuardAgainstTheftAndIsUpload) {
                            // Rows are set to "1" and flagged with markUpdated in memory first,
                            // then persisted through guardBusiness.execute; on failure nothing is
                            // changed, so the same rows are offered again next time.
                            displayGuardAgainstTheftAndIsUpload.setIsUpload("1");
                            displayGuardAgainstTheftAndIsUpload.markUpdated();
                        }
                        BaseAppActivity.guardBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.guardBusiness.updateIncomeAgainstThefts(displayGuardAgainstTheftAndIsUpload);
                            }
                        });
                        alertDialogError(getString(R.string.default_load_upload_success));
                    } else {
                        alertDialogError(getString(R.string.default_load_upload_failure));
                    }
                    // The indicator started before the request is hidden here in both outcomes.
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T err) {
                    // The error object is cast to BaseResponse so that its getError text can be
                    // shown, and the indicator is then hidden as on success.
                    BaseResponse mBaseResponse = (BaseResponse) err;
                    alertDialogError(mBaseResponse.getError());
                    hideLoadingIndicator();
                }
            });
        } else {
            showToast("没有新数据上传");
        }
    }

    private void onBack() {
        // The scanner is reset and this screen's listener detached before the activity handles
        // back, because that listener writes into this screen's list and counters.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    private class IncomeAgainstTheftItem extends AbsAdapterItem {
        String epc;

        public IncomeAgainstTheftItem(String epc) {
            this.epc = epc;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int viewType) {
            return View.inflate(getActivity(), R.layout.display_guard_against_theft_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, final int position) {
            TextView displayGuardAgainstTheftLine = (TextView) itemView.findViewById(R.id.display_guard_against_theft_line);
            TextView displayGuardAgainstTheftEpc = (TextView) itemView.findViewById(R.id.display_guard_against_theft_epc);
            // Rows are numbered from 1 by adapter position, so the first tag shows 1.
            displayGuardAgainstTheftLine.setText(String.valueOf(position + 1));
            displayGuardAgainstTheftEpc.setText(String.valueOf(epc));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }

    @OnClick({R.id.income_against_theft_back, R.id.income_against_theft_upload, R.id.income_against_theft_reset, R.id.income_against_theft_scan, R.id.income_against_theft_look})
    public void onClick(View view) {
        // Every bound click arrives here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.income_against_theft_scan:
                readOrClose();
                break;
            case R.id.income_against_theft_upload:
                upload();
                break;
            case R.id.income_against_theft_reset:
                // Reset runs resetData through the same loading-indicator helper used for saving,
                // with 200 and a fixed message; resetData hides the indicator when it is done.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                    }
                }, 200, "清空中...");
                break;
            case R.id.income_against_theft_look:
                add(getActivity(), new IncomeAgainstTheftLookFragment(mIncomeAgainstTheftFragment), true);
                break;
            case R.id.income_against_theft_back:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner's trigger key, as decided by Config.setKeyCodeDown, toggles reading but
        // still falls through to the superclass, unlike Enter and Back.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
