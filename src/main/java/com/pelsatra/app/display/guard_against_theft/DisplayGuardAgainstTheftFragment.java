/*
 * Runs an RFID scan screen that records newly seen tag EPCs locally and later uploads them.
 * initData loads the stored records into allEpc and shows their upload counts. Each onResume
 * builds a ScanPresenter seeded with allEpc, and its OnFinish callback adds only EPCs absent from
 * allEpc to the list, saveEpc and allEpc. Stopping a scan through readOrClose turns saveEpc into
 * entities marked "0" and saves them. upload sends the records returned by
 * findDisplayGuardAgainstTheftAndIsUpload and marks them "1" on success.
 */
package com.pelsatra.app.display.guard_against_theft;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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

/**
 * DisplayGuardAgainstTheftFragment, 防盗实现层
 */
public class DisplayGuardAgainstTheftFragment extends BaseFragment {

    /**
     * Set to this in onCreateView and handed to the look fragment, so that screen holds a
     * reference back to this one.
     */
    private DisplayGuardAgainstTheftFragment mDisplayGuardAgainstTheftFragment = null;

    /**
     * Holds every EPC known to this screen: the stored ones from initData plus each new one read
     * since. It is used to reject duplicates across scan sessions.
     */
    private List<String> allEpc = new ArrayList<>();

    /**
     * Holds EPCs first seen in the current scan session. It is cleared when a session starts, so
     * the save on stop writes only that session's tags.
     */
    private List<String> saveEpc = new ArrayList<>();

    /*列表选择*/
    @BindView(R.id.display_guard_against_theft_list)
    FrameLayout displayGuardAgainstTheftList;
    private GridRecyclerView displayGuardAgainstTheftListView;
    private BaseRecyclerAdapter displayGuardAgainstTheftListAdapter;

    /*按钮选择*/
    @BindView(R.id.display_guard_against_theft_scan)
    Button displayGuardAgainstTheftScan;

    /*是否上传信息*/
    @BindView(R.id.display_guard_against_theft_is_upload)
    TextView displayGuardAgainstTheftIsUpload;

    /*扫码信息*/
    @BindView(R.id.display_guard_against_theft_scan_num)
    TextView displayGuardAgainstTheftScanNum;

    /*打开扫描器*/
    private boolean scanFlag = false;
    /**
     * Replaced by a new instance on every onResume; onPause and onBack use whichever instance is
     * current, so both rely on onResume having run.
     */
    private ScanPresenter scanPresenter;

    /**
     * Holds the entities from the latest saveData call. resetData deletes exactly these, so a
     * reset removes only the records from the last save made in this fragment.
     */
    final List<DisplayGuardAgainstTheft> saveDisplayGuardAgainstThefts = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.display_guard_against_theft_layout, container, false);
        // Binding must come before init and initData, which use the bound FrameLayout and
        // TextView.
        ButterKnife.bind(this, rootView);
        mDisplayGuardAgainstTheftFragment = this;

        init();

        initData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops reading when the screen leaves; the next onResume creates a fresh presenter.
        scanPresenter.stopReadRfid();
    }


    private void init() {
        /*初始化列表*/
        displayGuardAgainstTheftListView = new GridRecyclerView(getActivity());
        // Inserted at index 0, so the list is drawn beneath any other children the FrameLayout
        // holds.
        displayGuardAgainstTheftList.addView(displayGuardAgainstTheftListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One span makes the grid a single-column list, with one EPC per row.
        displayGuardAgainstTheftListView.setSpanCount(1);
        displayGuardAgainstTheftListView.setItemMargin(0);
        displayGuardAgainstTheftListAdapter = new BaseRecyclerAdapter();
        displayGuardAgainstTheftListView.setAdapter(displayGuardAgainstTheftListAdapter);
        displayGuardAgainstTheftListAdapter.clear();


    }


    /**
     * 加载本地数据
     */
    public void initData() {
        /*本地获取Epc信息*/
        allEpc.clear();
        List<DisplayGuardAgainstTheft> disTempEntities;
        int isUploadSize = 0;//未上传
        int isNotUploadSize = 0;//已上传
        disTempEntities = BaseAppActivity.disPlayBusiness.findDisplayGuardAgainstTheft();
        for (DisplayGuardAgainstTheft entity : disTempEntities) {
            allEpc.add(entity.getEpc());
            // The first counter counts records marked "0", which saveData gives every new record;
            // any other value, such as the "1" written after upload, goes to the second. With
            // three records marked "0" and two marked "1", the label shows 3/2.
            if (BaseAppActivity.isStrCompare(entity.getIsUpload(), "0")) {
                isUploadSize++;
            } else {
                isNotUploadSize++;
            }
        }

        displayGuardAgainstTheftIsUpload.setText(isUploadSize + "/" + isNotUploadSize);
    }


    /**
     * 初始化RFID扫描
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // The presenter is seeded with the known EPCs, and OnFinish below still filters duplicates
        // against allEpc.
        scanPresenter.initMap(allEpc);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListener(new OnFinishListener() {

            @Override
            public void OnFinish(String epc) {
                boolean isNum = false;
                // This is a linear search over allEpc. If tag A is read twice in a session, the
                // first read adds it and the counter shows 1; the second read finds it in allEpc
                // and changes nothing.
                for (String tempEpc : allEpc) {
                    if (BaseAppActivity.isStrCompare(tempEpc, epc)) {
                        isNum = true;
                        break;
                    }
                }
                if (!isNum) {
                    displayGuardAgainstTheftListAdapter.addItem(new DisplayGuardAgainstTheftItem(epc));
                    saveEpc.add(epc);
                    // Adding the tag to allEpc as well keeps it out of later sessions, even before
                    // it has been saved.
                    allEpc.add(epc);
                    displayGuardAgainstTheftScanNum.setText(saveEpc.size() + "");
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keycode) {
                readOrClose();
            }
        });
    }

    /**
     * 判断扫描器开或关操作
     */
    public void readOrClose() {
        // The flag alone decides start or stop, so the button, the scanner key callback and
        // onKeyDown all toggle the same state.
        scanFlag = !scanFlag;
        if (scanFlag) {/*true 开启扫描*/
            // Only the session list and saveEpc are cleared; allEpc keeps earlier tags so they are
            // not counted again.
            displayGuardAgainstTheftListAdapter.clear();
            saveEpc.clear();
            displayGuardAgainstTheftScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            scanPresenter.startReadRfid(this);
            displayGuardAgainstTheftScan.setText("点击结束");
        } else {/*false 关闭扫描*/
            displayGuardAgainstTheftScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            displayGuardAgainstTheftScan.setText("点击开始");
            /*保存功能*/
            if (BaseAppActivity.isListNotEmpty(saveEpc)) {
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        saveData();
                    }
                }, 200, "保存中...");
            }

        }
    }


    /**
     * 保存信息
     */
    private void saveData() {


        // Rebuilt on each save. The save below writes this list at once, before saveData returns.
        saveDisplayGuardAgainstThefts.clear();
        // Each new tag becomes an entity marked "0", so initData counts it in the first figure.
        for (String tempEpc : saveEpc) {
            DisplayGuardAgainstTheft entity = new DisplayGuardAgainstTheft();
            entity.setEpc(tempEpc);
            entity.setIsUpload("0");
            saveDisplayGuardAgainstThefts.add(entity);
        }

        /*保存*/
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.saveDisplayGuardAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });

        // Hidden only after the save has finished, so the indicator shows that the write is done.
        hideLoadingIndicator();
    }


    /**
     * 清空数据
     */
    private void resetData() {
        /*数据库删除数据操作*/
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes only the entities built by the latest saveData; if no save has run in
                // this fragment, the list passed here is empty.
                BaseAppActivity.disPlayBusiness.deleteDisplayGuardAgainstThefts(saveDisplayGuardAgainstThefts);
            }
        });

        // allEpc and the upload counter are rebuilt from storage, so the deleted tags can be read
        // and recorded again.
        initData();
        saveEpc.clear();
        displayGuardAgainstTheftScanNum.setText(saveEpc.size() + "");
        displayGuardAgainstTheftListAdapter.clear();
        // Closes the indicator that the reset click opened in onClick.
        hideLoadingIndicator();
    }


    /**
     * 上传
     */
    private void upload() {

        // Records are fetched on the calling thread before any indicator shows; an empty result
        // ends with a toast and no request.
        final List<DisplayGuardAgainstTheft> displayGuardAgainstTheftAndIsUpload = BaseAppActivity.disPlayBusiness.findDisplayGuardAgainstTheftAndIsUpload();
        if (BaseAppActivity.isListNotEmpty(displayGuardAgainstTheftAndIsUpload)) {
            showLoadingIndicator("上传中...");
            List<GuardAgainstTheftRequest> guardAgainstTheftRequests = new ArrayList<>();
            for (DisplayGuardAgainstTheft tempEntity : displayGuardAgainstTheftAndIsUpload) {
                // Only the EPC is set on each request.
                GuardAgainstTheftRequest guardAgainstTheftRequest = new GuardAgainstTheftRequest();
                guardAgainstTheftRequest.setEpc(tempEntity.getEpc());
                guardAgainstTheftRequests.add(guardAgainstTheftRequest);
            }

            BaseAppActivity.requestManager.uploadGuardAgainstTheftData(guardAgainstTheftRequests, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    // Success is read from a string: any value containing "true" in any letter
                    // case, such as "True", counts as success, and anything else counts as
                    // failure.
                    if (baseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                        for (DisplayGuardAgainstTheft tempEntity : displayGuardAgainstTheftAndIsUpload) {
                            // Marked in memory first; the database copy is then updated at once in
                            // one transaction.
                            tempEntity.setIsUpload("1");
                            tempEntity.markUpdated();
                        }
                        /*在事务中立即操作数据库*/
                        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.disPlayBusiness.updateGuardAgainstThefts(displayGuardAgainstTheftAndIsUpload);
                            }
                        });
                        alertDialogError("上传成功");
                    } else {
                        alertDialogError("上传失败");
                    }
                    // The indicator is hidden on both outcomes, and onRequestError hides it too.
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T error) {
                    // The error value is also cast to BaseResponse, so the request manager must
                    // deliver that type here.
                    BaseResponse baseResponse = (BaseResponse) error;
                    alertDialogError(baseResponse.getError());
                    hideLoadingIndicator();
                }
            });
        } else {
            showToast("没有新数据上传");
        }


    }

    /**
     * 返回
     */
    private void onBack() {
        // Mode 0 and listener removal undo the mode 1 and the listener set in initScanPresenter,
        // before the activity handles back.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }


    @OnClick({R.id.display_guard_against_theft_back, R.id.display_guard_against_theft_upload, R.id.display_guard_against_theft_reset, R.id.display_guard_against_theft_scan, R.id.display_guard_against_theft_look})
    public void onClick(View view) {
        // All five bound views arrive here and are told apart by id; the reset path runs resetData
        // behind a loading indicator, as the save does.
        switch (view.getId()) {
            case R.id.display_guard_against_theft_upload:/*上传*/
                upload();
                break;
            case R.id.display_guard_against_theft_reset:/*重置*/
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                    }
                }, 200, "清空中...");

                break;
            case R.id.display_guard_against_theft_scan:/*扫描事件*/
                readOrClose();
                break;
            case R.id.display_guard_against_theft_back:/*退出事件*/
                onBack();
                break;
            case R.id.display_guard_against_theft_look:/*查看事件*/
                // The look screen receives this fragment through the reference kept in
                // onCreateView.
                add(getActivity(), new DisplayGuardAgainstTheftLookFragment(mDisplayGuardAgainstTheftFragment), true);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A scan key toggles scanning but still falls through to super, so it is not consumed
        // here.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            // The first press of Enter is consumed so that it does nothing; repeats reach super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getRepeatCount() == 0) {
                    return true;
                }
            }
            // Back runs onBack and is consumed, so the presenter is reset before leaving.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each item is one row for a new EPC read in the current session.
     */
    private class DisplayGuardAgainstTheftItem extends AbsAdapterItem {

        String epc;

        public DisplayGuardAgainstTheftItem(String epc) {
            this.epc = epc;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            View inflate = View.inflate(getActivity(), R.layout.display_guard_against_theft_item, null);

            return inflate;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView lineText = (TextView) view.findViewById(R.id.display_guard_against_theft_line);
            TextView epcText = (TextView) view.findViewById(R.id.display_guard_against_theft_epc);
            // Rows are numbered from 1, so the item at position 0 shows "1".
            lineText.setText(String.valueOf(position + 1));
            epcText.setText(String.valueOf(epc));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

}
