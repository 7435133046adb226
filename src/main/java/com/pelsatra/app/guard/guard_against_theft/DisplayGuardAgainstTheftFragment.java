/*
 * Shows RFID tags that the scanner reads and that are not yet known, saves them locally, uploads
 * pending records, and can delete the last saved batch. On creation the bound FrameLayout gets a
 * one-column list, and initData loads every stored record's EPC into allEpc and shows the counts
 * of records not yet uploaded and uploaded. Each onResume builds a new ScanPresenter. Its listener
 * adds an EPC to the list, saveEpc and allEpc only when allEpc lacks it, so a tag appears once
 * until a reset removes it. The scan button or scanner key toggles reading, and stopping saves
 * saveEpc; upload and reset work through guardBusiness and requestManager.
 */
package com.pelsatra.app.guard.guard_against_theft;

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
import com.pelsatra.persistence.entity.DisplayGuardAgainstTheft;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class DisplayGuardAgainstTheftFragment extends BaseFragment {

    @BindView(R.id.display_guard_against_theft_list)
    FrameLayout displayGuardAgainstTheftList;
    @BindView(R.id.display_guard_against_theft_scan)
    Button displayGuardAgainstTheftScan;
    @BindView(R.id.display_guard_against_theft_is_upload)
    TextView displayGuardAgainstTheftIsUpload;
    @BindView(R.id.display_guard_against_theft_scan_num)
    TextView displayGuardAgainstTheftScanNum;

    /**
     * Recreated on every onResume and used by onPause, readOrClose and onBack, so those calls
     * assume onResume has already run.
     */
    private ScanPresenter scanPresenter;
    /**
     * Set to this in onCreateView and handed to the look fragment when the look view is clicked.
     */
    private DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment = null;

    private BaseRecyclerAdapter displayGuardAgainstTheftListAdapter;
    private GridRecyclerView displayGuardAgainstTheftListView;

    /**
     * Every EPC known so far: stored records loaded by initData, plus each new read; the scan
     * listener's duplicate check runs against this list.
     */
    private List<String> allEpc = new ArrayList<>();
    /**
     * EPCs first seen in the current scan run; cleared when a run starts and written out by
     * saveData when it stops.
     */
    private List<String> saveEpc = new ArrayList<>();
    private boolean scanFlag = false;//判断扫描状态

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_guard_against_theft_layout, container, false);
        // Must run before init and initData, which use the bound FrameLayout and TextView fields.
        ButterKnife.bind(this, view);
        mDisplayGuardAgainstTheftFragment = this;
        init();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter on each resume is seeded with allEpc as it is now, including tags
        // added since the last resume.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanPresenter.stopReadRfid();
    }

    private void init() {
        displayGuardAgainstTheftListView = new GridRecyclerView(getActivity());
        // Index 0 places the list beneath any other children of the FrameLayout; -1 for both sizes
        // is MATCH_PARENT, so the list fills the container.
        displayGuardAgainstTheftList.addView(displayGuardAgainstTheftListView, 0, new ViewGroup.LayoutParams(-1, -1));
        displayGuardAgainstTheftListView.setSpanCount(1);
        displayGuardAgainstTheftListView.setItemMargin(0);

        displayGuardAgainstTheftListAdapter = new BaseRecyclerAdapter();
        displayGuardAgainstTheftListView.setAdapter(displayGuardAgainstTheftListAdapter);
        displayGuardAgainstTheftListAdapter.clear();
    }

    public void initData() {
        //防盗需要判断所有标签号 EPC
        allEpc.clear();
        // allEpc is cleared just above, so a repeated initData rebuilds it from storage instead of
        // appending duplicates.
        List<DisplayGuardAgainstTheft> displayGuardAgainstThefts = BaseAppActivity.guardBusiness.findDisplayGuardAgainstTheft();
        int noUploadNum = 0;
        int uploadNum = 0;
        for (DisplayGuardAgainstTheft displayGuardAgainstTheft : displayGuardAgainstThefts) {
            allEpc.add(displayGuardAgainstTheft.getEpc());
            // A record counts as not uploaded when isStrCompare(isUpload, "0") holds; every other
            // record counts as uploaded.
            if (BaseAppActivity.isStrCompare(displayGuardAgainstTheft.getIsUpload(), "0")) {
                noUploadNum = noUploadNum + 1;
            } else {
                uploadNum = uploadNum + 1;
            }
        }
        // For example, if isStrCompare matches two of three stored records, the text reads "2/1".
        displayGuardAgainstTheftIsUpload.setText(String.valueOf(noUploadNum) + "/" + String.valueOf(uploadNum));
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.initMap(allEpc);
        scanPresenter.setMode(1);//盘库模式
        scanPresenter.setReadDataModel(0);//连续读取
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // The listener gets one EPC string per read; because allEpc grows with each accepted tag,
        // a tag read several times is taken only once, so reads A, B, A list A and B with a count
        // of 2.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String s) {
                boolean isHave = false;
                // Linear search, so each read costs one comparison per known EPC.
                for (String epc : allEpc) {
                    if (BaseAppActivity.isStrCompare(epc, s)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    displayGuardAgainstTheftListAdapter.addItem(new DisplayGuardAgainstTheftItem(s));
                    saveEpc.add(s);
                    allEpc.add(s);
                    // The count shows saveEpc, meaning only the tags new in this run, not all
                    // known tags.
                    displayGuardAgainstTheftScanNum.setText(String.valueOf(saveEpc.size()));
                }
            }
        });
    }

    public void readOrClose() {
        // scanFlag flips before the branch, so true means reading has just been started.
        scanFlag = !scanFlag;
        if (scanFlag) {
            //开始扫描
            displayGuardAgainstTheftListAdapter.clear();
            saveEpc.clear();
            displayGuardAgainstTheftScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            scanPresenter.startReadRfid(this);
            displayGuardAgainstTheftScan.setText(getString(R.string.default_read_stop_btn));
        } else {
            //结束扫描
            displayGuardAgainstTheftScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            displayGuardAgainstTheftScan.setText(getString(R.string.default_read_start_btn));
            // The save runs only when isListNotEmpty(saveEpc) returns true.
            if (BaseAppActivity.isListNotEmpty(saveEpc)) {
                // saveData runs inside the Runnable given to showLoadingIndicatorlong, and its
                // last step hides that indicator.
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
     * Shared by saveData and resetData: it holds the records built by the latest save, so a reset
     * deletes only that batch, and the list stays empty if nothing has been saved since the
     * fragment was created.
     */
    final List<DisplayGuardAgainstTheft> saveDisplayGuardAgainstThefts = new ArrayList<>();

    private void saveData() {
        //保存数据
        saveDisplayGuardAgainstThefts.clear();
        // Each saved record starts with isUpload "0", the value initData counts as not uploaded
        // and a successful upload changes to "1".
        for (String saveEpc1 : saveEpc) {
            DisplayGuardAgainstTheft displayGuardAgainstTheft = new DisplayGuardAgainstTheft();
            displayGuardAgainstTheft.setEpc(saveEpc1);
            displayGuardAgainstTheft.setIsUpload("0");
            saveDisplayGuardAgainstThefts.add(displayGuardAgainstTheft);
        }
        // The write runs through guardBusiness.execute, at once in one transaction. The loading
        // indicator is hidden only after the write has finished.
        BaseAppActivity.guardBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.guardBusiness.saveDisplayGuardAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });
        hideLoadingIndicator();
    }

    private void resetData() {
        // Deletes the records from the latest save through guardBusiness.execute, then updates
        // allEpc and clears the visible list.
        BaseAppActivity.guardBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.guardBusiness.deleteDisplayGuardAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });
        // The deleted EPCs are dropped from allEpc so those tags can be read and recorded again.
        for (DisplayGuardAgainstTheft displayGuardAgainstTheft : saveDisplayGuardAgainstThefts) {
            allEpc.remove(displayGuardAgainstTheft.getEpc());
        }
        displayGuardAgainstTheftListAdapter.clear();
        // Hides the indicator shown by the reset click handler.
        hideLoadingIndicator();
    }

    private void upload() {
        //上传数据
        final List<DisplayGuardAgainstTheft> displayGuardAgainstThefts = BaseAppActivity.guardBusiness.findDisplayGuardAgainstTheftAndIsUpload();
        // The upload happens only when isListNotEmpty returns true for the pending records.
        if (BaseAppActivity.isListNotEmpty(displayGuardAgainstThefts)) {
            showLoadingIndicator(getString(R.string.default_load_uploading));

            // Only each record's EPC goes into the request; one request object per record, and all
            // are sent as a single list.
            List<GuardAgainstTheftRequest> guardAgainstTheftRequests = new ArrayList<>();
            for (DisplayGuardAgainstTheft displayGuardAgainstTheft : displayGuardAgainstThefts) {
                GuardAgainstTheftRequest guardAgainstTheftRequest = new GuardAgainstTheftRequest();
                guardAgainstTheftRequest.setEpc(displayGuardAgainstTheft.getEpc());
                guardAgainstTheftRequests.add(guardAgainstTheftRequest);
            }

            BaseAppActivity.requestManager.uploadGuardAgainstTheftData(guardAgainstTheftRequests, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T s) {
                    // The success text is upper-cased and searched for TRUE anywhere in it, so
                    // "true" and "True" both pass.
                    if (((BaseResponse) s).getSuccess().toUpperCase().contains("TRUE")) {
                        for (DisplayGuardAgainstTheft displayGuardAgainstTheft : displayGuardAgainstThefts) {
                            // displayGuardAgainstThefts is final so that this callback can update
                            // the same record objects that were uploaded.
                            displayGuardAgainstTheft.setIsUpload("1");
                            // markUpdated is called before the update below so that the records
                            // are persisted as changed.
                            displayGuardAgainstTheft.markUpdated();
                        }
                        BaseAppActivity.guardBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.guardBusiness.updateGuardAgainstThefts(displayGuardAgainstThefts);
                            }
                        });
                        alertDialogError(getString(R.string.default_load_upload_success));
                    } else {
                        alertDialogError(getString(R.string.default_load_upload_failure));
                    }
                    // Hiding here covers both the success and the failure branch, so the indicator
                    // shown before the request always closes.
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T s) {
                    // On error the response's error text is shown and the indicator is hidden as
                    // well.
                    alertDialogError(((BaseResponse) s).getError());
                    hideLoadingIndicator();
                }
            });
        } else {
            //如果库存里面没有需要上传的数据
            showToast("没有新数据上传");
        }
    }

    private void onBack() {
        // The scanner mode is reset and the listener removed before the activity handles back.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    @OnClick({R.id.display_guard_against_theft_back, R.id.display_guard_against_theft_upload,
            R.id.display_guard_against_theft_reset, R.id.display_guard_against_theft_scan,
            R.id.display_guard_against_theft_look})
    public void onClick(View view) {
        // All five bound views share this method, and the view id picks the action.
        switch (view.getId()) {
            case R.id.display_guard_against_theft_back:
                onBack();
                break;
            case R.id.display_guard_against_theft_upload:
                upload();
                break;
            case R.id.display_guard_against_theft_reset:
                //清空本地数据
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                    }
                }, 200, "清空中...");
                break;
            case R.id.display_guard_against_theft_scan://读取或关闭 -- 按钮
                readOrClose();
                break;
            case R.id.display_guard_against_theft_look:
                add(getActivity(), new DisplayGuardAgainstTheftLookFragment(mDisplayGuardAgainstTheftFragment), true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean tag = false;
        // A key that Config.setKeyCodeDown accepts toggles reading but leaves tag false, so the
        // event still goes on to super.onKeyDown.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            // Only the first press (repeat count 0) of Enter or Back is consumed; the repeats of a
            // held key fall through to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                tag = true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                tag = true;
            }
        }
        if (tag) {
            //按键已处理，不再向下传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One list row per newly read EPC, holding the string it was given at creation.
     */
    private class DisplayGuardAgainstTheftItem extends AbsAdapterItem {
        String epc;

        public DisplayGuardAgainstTheftItem(String epc) {
            this.epc = epc;
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the list gives the row's root view its layout params.
            return View.inflate(getActivity(), R.layout.display_guard_against_theft_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            TextView lineView = (TextView) view.findViewById(R.id.display_guard_against_theft_line);
            TextView epcView = (TextView) view.findViewById(R.id.display_guard_against_theft_epc);
            // Row numbers are 1-based: position 0 shows "1".
            lineView.setText(String.valueOf(i + 1));
            epcView.setText(String.valueOf(epc));
        }
    }

}
