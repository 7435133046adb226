/*
 * Shows the access-control doors as a one-column list and keeps the stored door IPs in step with
 * the devices. On creation it reads the stored IPs and asks each IP for its doors one request at a
 * time, with each callback starting the next index. The refresh button runs a network IP search
 * instead and walks the returned IPs the same way. Both walks append to addDataBeanList, persist
 * entries on guardBusiness's executor and then call initData. initData rebuilds the adapter, picks
 * the master entry, sends upgrades where the version check says so and asks the master for alarm
 * counts, which are written back into the list items.
 */
package com.pelsatra.app.guard.door;

import android.extend.app.BaseFragment;
import android.extend.util.service.VersionUtils;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DisplaySecurityAlarmRequest;
import com.pelsatra.app.data.response.DisplaySecurityAlarmResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;
import com.pelsatra.app.data.response.FittingRoomHeartbeatLogListResponse;
import com.pelsatra.app.data.response.FittingRoomRestartReaderResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.DisplayIp;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁Fragment
 */
public class DisplaySecurityDoorFragment extends BaseFragment {
    /**
     * Self reference handed to the settings and EPC screens opened from list items.
     */
    private DisplaySecurityDoorFragment mDisplaySecurityDoorFragment = null;
    /**
     * Built in init and added into the bound ScrollView, with one column and no item margin.
     */
    private GridRecyclerView displaySecurityDoorListView;
    /**
     * Holds one DisplaySecurityDoorItem per addDataBeanList entry; initData clears and refills it,
     * and the alarm callback reads its mItemList to patch counts.
     */
    private BaseRecyclerAdapter displaySecurityDoorListAdapter;
    /**
     * Holds the last entry in addDataBeanList with isMaster == 1. The EPC screen is opened with
     * its IP. It stays null while no master has been collected.
     */
    private DisplaySecurityDoorResponse.DataBean mainDataBean = null;
    /**
     * Door entries gathered across the chained per-IP requests. Each IP adds one or more entries,
     * or a single IP-only entry on error. It is cleared when a live search returns IPs and when
     * the local-IP load starts.
     */
    private List<DisplaySecurityDoorResponse.DataBean> addDataBeanList = new ArrayList<DisplaySecurityDoorResponse.DataBean>();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.display_security_door_list)
    ScrollView displaySecurityDoorList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.display_security_door_layout, container, false);
        // Binding must come before init, which adds the recycler view into
        // displaySecurityDoorList.
        unbinder = ButterKnife.bind(this, v);
        mDisplaySecurityDoorFragment = this;
        init();
        // The first load starts from the loading indicator's runnable, so the indicator is up
        // before the chained requests begin; the walk or initDataSearch hides it at the end.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataSearch();
            }
        }, 200, getString(R.string.default_load_loading));
        return v;
    }

    /**
     * searchIp:搜索门禁IP地址
     */
    private void searchIp() {
        // Stored IPs are kept while the search runs. The results of this search are later saved
        // by addUrlDoor_s, which clears the stored IPs and writes the complete new list.
        BaseAppActivity.requestManager.searchDoorIp(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the search ran drops the late answer.
                if (getActivity() == null) return;
                FittingRoomHeartbeatLogListResponse data = (FittingRoomHeartbeatLogListResponse) result;
                // isListNotEmpty is true here when the response has logs to walk. An empty result goes
                // to the toast branch.
                if (BaseAppActivity.isListNotEmpty(data.getLogs())) {
                    // Cleared only once IPs are found, so an empty search keeps the current
                    // entries on screen.
                    addDataBeanList.clear();
                    addUrlDoor_s(data.getLogs(), 0);
                } else {
                    showToast(getString(R.string.fitting_room_data_count_not_ip));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // A failed search leaves addDataBeanList and the list unchanged and only reports
                // the response's error.
                FittingRoomHeartbeatLogListResponse data = (FittingRoomHeartbeatLogListResponse) result;
                alertDialogError(data.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Creates the list view in code, so it must run after binding has filled
     * displaySecurityDoorList.
     */
    private void init() {
        displaySecurityDoorListView = new GridRecyclerView(getActivity());
        displaySecurityDoorList.addView(displaySecurityDoorListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        displaySecurityDoorListView.setSpanCount(1);
        displaySecurityDoorListView.setItemMargin(0);
        displaySecurityDoorListAdapter = new BaseRecyclerAdapter();
        displaySecurityDoorListView.setAdapter(displaySecurityDoorListAdapter);
        displaySecurityDoorListAdapter.clear();
    }

    /**
     * Rebuilds the list from addDataBeanList, then starts the alarm query and any upgrades. With
     * several master entries, mainDataBean ends as the last one, and every master that passes the
     * version check is queued.
     */
    public void initData() {
        displaySecurityDoorListAdapter.clear();
        List<DisplaySecurityDoorResponse.DataBean> updateBeans = new ArrayList<DisplaySecurityDoorResponse.DataBean>();
        for (DisplaySecurityDoorResponse.DataBean dataBean : addDataBeanList) {
            displaySecurityDoorListAdapter.addItem(new DisplaySecurityDoorItem(dataBean));
            if (dataBean.getIsMaster() == 1) {
                mainDataBean = dataBean;
                // Stays 0 when compareVersion throws, so an unreadable version never queues an
                // upgrade.
                int apkAndIp = 0;

                try {
                    apkAndIp = VersionUtils.compareVersion(LoginHelper.getAntiTheftAppVersionInfo(getActivity()), dataBean.getVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a positive compareVersion result of the stored app version against the
                // entry's version queues the entry; zero or negative leaves it out.
                if (apkAndIp > 0) {
                    updateBeans.add(dataBean);
                }
            }
        }
        initDeviceNum();
        if (BaseAppActivity.isListNotEmpty(updateBeans)) {
            // The first upgrade callback to answer hides this indicator.
            showLoadingIndicator(20000, getString(R.string.display_security_door_updata_divece));
            updateDeviceVersion(updateBeans);
        }
    }


    /**
     * updateDeviceVersion:一键批量升级版本
     */
    private void updateDeviceVersion(List<DisplaySecurityDoorResponse.DataBean> updateBeans) {
        // Sends one restartReader request per queued entry, all at once rather than chained, each
        // with the same fixed "8011" argument.
        for (DisplaySecurityDoorResponse.DataBean updateBean : updateBeans) {
            BaseAppActivity.requestManager.restartReader(updateBean.getIP(), "8011", new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    // A screen left while the upgrade ran has no context for the messages.
                    if (getActivity() == null) return;
                    FittingRoomRestartReaderResponse data = (FittingRoomRestartReaderResponse) result;
                    // Codes -1 through 6 each pick one dialog text; any other code shows no dialog
                    // but still hides the indicator.
                    switch (data.getIsResult()) {
                        case -1:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_1));
                            break;
                        case 0:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_2));
                            break;
                        case 1:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_3));
                            break;
                        case 2:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_4));
                            break;
                        case 3:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_5));
                            break;
                        case 4:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_6));
                            break;
                        case 5:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_7));
                            break;
                        case 6:
                            alertDialogError(getString(R.string.fitting_room_reader_error_text_8));
                            break;
                    }
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T result) {
                    // An upgrade that fails shows the response's message instead of a code-based
                    // text.
                    FittingRoomRestartReaderResponse data = (FittingRoomRestartReaderResponse) result;
                    alertDialogError(data.getMessage());
                    hideLoadingIndicator();
                }
            });
        }
    }


    /**
     * initDataSearch:用本地保存的IP初始化数据
     */
    private void initDataSearch() {
        // The local-IP path. Stored IPs are read synchronously on the calling thread, not inside
        // execute.
        List<DisplayIp> bizList = BaseAppActivity.guardBusiness.findDisplayIp();
        // With no stored IPs the list stays empty and only the indicator is hidden.
        if (BaseAppActivity.isListNotEmpty(bizList)) {
            // Cleared before the walk so entries from an earlier load are not repeated.
            addDataBeanList.clear();
            addUrlDoor(bizList, 0);
        } else {
            hideLoadingIndicator();
        }
    }


    /**
     * initDeviceNum:查询各设备的报警数量并展示
     */
    private void initDeviceNum() {
        // An empty list sends nothing and leaves the loading indicator as it is.
        if (BaseAppActivity.isListNotEmpty(addDataBeanList)) {
            String ip = null;
            DisplaySecurityAlarmRequest data = new DisplaySecurityAlarmRequest();
            // The command field is set to the fixed value 40006, and datas carries one request
            // entry per door IP, the master's included.
            data.setCmd("40006");
            List<DisplaySecurityAlarmRequest.DataBean> dataBeans = new ArrayList<DisplaySecurityAlarmRequest.DataBean>();
            for (DisplaySecurityDoorResponse.DataBean dataBean : addDataBeanList) {
                // The query goes to the IP of the last master entry; with no master, ip stays
                // null.
                if (dataBean.getIsMaster() == 1) {
                    ip = dataBean.getIP();
                }
                DisplaySecurityAlarmRequest.DataBean doorData = new DisplaySecurityAlarmRequest.DataBean();
                doorData.setIP(dataBean.getIP());
                dataBeans.add(doorData);
            }
            data.setDatas(dataBeans);

            // Without a master there is no address to ask, so the user gets the no-device toast.
            if (ip != null) {
                BaseAppActivity.requestManager.searchDisplaySecurityAlarmDoors(ip, data, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        DisplaySecurityAlarmResponse data = (DisplaySecurityAlarmResponse) result;
                        // Each returned IP is matched against the adapter items with isStrCompare,
                        // and only the first matching item takes the count. Example: an answer of
                        // [IP A with 3] over items A and B sets A's count to 3 and leaves B as it
                        // was.
                        for (DisplaySecurityAlarmResponse.DataBean dataBean : data.getDatas()) {
                            for (AbsAdapterItem absAdapterItem : displaySecurityDoorListAdapter.mItemList) {
                                DisplaySecurityDoorResponse.DataBean doorBean = ((DisplaySecurityDoorItem) absAdapterItem).dataBean;
                                if (BaseAppActivity.isStrCompare(dataBean.getIP(), doorBean.getIP())) {
                                    // Items hold the same DataBean objects as addDataBeanList, so
                                    // the count changes both.
                                    doorBean.setAlarmCount(dataBean.getAlarmCount());
                                    break;
                                }
                            }
                        }
                        displaySecurityDoorListAdapter.notifyDataSetChanged();
                        hideLoadingIndicator();
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        DisplaySecurityAlarmResponse data = (DisplaySecurityAlarmResponse) result;
                        alertDialogError(data.getError());
                        hideLoadingIndicator();
                    }
                });
            } else {
                hideLoadingIndicator();
                showToast(getString(R.string.display_security_door_un_divece));
            }
        }
    }


    /**
     * addUrlDoor_s:（实时）依次请求各IP的门禁，完成后保存并刷新
     */
    private void addUrlDoor_s(final List<FittingRoomHeartbeatLogListResponse.HeartbeatLogBiz> bizList, final int addTimeIndex) {
        // A screen left while the doors were asked drops the walk with their late answers.
        if (getActivity() == null) return;
        if (bizList.size() > addTimeIndex) {
            addUrlDoor_s(bizList, bizList.get(addTimeIndex).getIp(), addTimeIndex);
        } else {
            // The live path saves every collected entry. Old rows are deleted just before the
            // save, so no duplicate check is done here.
            final List<DisplayIp> displayIpList = new ArrayList<DisplayIp>();
            for (DisplaySecurityDoorResponse.DataBean dataBean : addDataBeanList) {
                DisplayIp displayIp = new DisplayIp();
                displayIp.setIp(dataBean.getIP());
                displayIp.setIsMaster(dataBean.getIsMaster());
                displayIp.setDeviceNo(dataBean.getDeviceNo());
                displayIp.setAlarmCount(dataBean.getAlarmCount());
                displayIp.setAntCount(dataBean.getAntCount());
                displayIpList.add(displayIp);
            }

            // The list is built on the calling thread first; the delete and save then run in that
            // order inside one task on guardBusiness's executor.
            BaseAppActivity.guardBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.guardBusiness.deleteDisPlayIp();
                    BaseAppActivity.guardBusiness.saveDisPlayIp(displayIpList);
                }
            });
            // initData may start while the save is still running, since it reads addDataBeanList
            // rather than the stored rows.
            hideLoadingIndicator();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 200, getString(R.string.default_load_loading));
        }
    }

    /**
     * addUrlDoor_s:（实时）请求单个IP的门禁列表，失败时仅记录IP
     *
     * @param bizList
     * @param ipUrl
     * @param addTimeIndex
     */
    private void addUrlDoor_s(final List<FittingRoomHeartbeatLogListResponse.HeartbeatLogBiz> bizList, final String ipUrl, final int addTimeIndex) {
        // Both callbacks advance the index, so an IP that fails to answer never stops the walk.
        BaseAppActivity.requestManager.addUrlDoor(ipUrl, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplaySecurityDoorResponse data = (DisplaySecurityDoorResponse) result;
                addDataBeanList.addAll(data.getDatas());
                addUrlDoor_s(bizList, addTimeIndex + 1);
            }

            @Override
            public <T> void onRequestError(T result) {
                DisplaySecurityDoorResponse data = (DisplaySecurityDoorResponse) result;
                // On error the IP is kept as an entry without a deviceNo, which the list item
                // draws as offline.
                List<DisplaySecurityDoorResponse.DataBean> dataBeans = new ArrayList<DisplaySecurityDoorResponse.DataBean>();
                DisplaySecurityDoorResponse.DataBean bean = new DisplaySecurityDoorResponse.DataBean();
                bean.setIP(ipUrl);
                dataBeans.add(bean);
                data.setDatas(dataBeans);
                addDataBeanList.addAll(data.getDatas());
                addUrlDoor_s(bizList, addTimeIndex + 1);
            }
        });
    }


    /**
     * addUrlDoor:依次请求本地IP的门禁，完成后保存新IP并刷新
     *
     * @param bizList
     */
    private void addUrlDoor(final List<DisplayIp> bizList, final int addTimeIndex) {
        // A screen left while the doors were asked drops the walk with their late answers.
        if (getActivity() == null) return;
        // Same walk over stored IPs: an index below the size asks the next IP, otherwise new
        // entries are saved and the list reloads.
        if (bizList.size() > addTimeIndex) {
            addUrlDoor(bizList, bizList.get(addTimeIndex).getIp(), addTimeIndex);
        } else {
            final List<DisplayIp> displayIpList = new ArrayList<DisplayIp>();
            for (DisplaySecurityDoorResponse.DataBean dataBean : addDataBeanList) {
                // Only entries for which getDisplayIp returns null are saved, so existing rows
                // keep their stored values. Example: stored IP A answering with entries for A and
                // C writes a row for C alone.
                if (BaseAppActivity.guardBusiness.getDisplayIp(dataBean.getIP()) == null) {
                    DisplayIp displayIp = new DisplayIp();
                    displayIp.setIp(dataBean.getIP());
                    displayIp.setIsMaster(dataBean.getIsMaster());
                    displayIp.setDeviceNo(dataBean.getDeviceNo());
                    displayIp.setAlarmCount(dataBean.getAlarmCount());
                    displayIp.setAntCount(dataBean.getAntCount());
                    displayIpList.add(displayIp);
                }
            }

            // No delete runs on this path, and the lookups above run on the calling thread before
            // the task is queued.
            BaseAppActivity.guardBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.guardBusiness.saveDisPlayIp(displayIpList);
                }
            });
            hideLoadingIndicator();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 200, getString(R.string.default_load_loading));
        }
    }

    /**
     * addUrlDoor:请求单个IP的门禁列表，失败时仅记录IP
     *
     * @param displayIpList
     * @param ipUrl
     * @param addTimeIndex
     */
    private void addUrlDoor(final List<DisplayIp> displayIpList, final String ipUrl, final int addTimeIndex) {
        // Same per-IP request as the live walk: success adds the returned entries, failure adds an
        // IP-only entry, and both advance the index.
        BaseAppActivity.requestManager.addUrlDoor(ipUrl, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplaySecurityDoorResponse data = (DisplaySecurityDoorResponse) result;
                addDataBeanList.addAll(data.getDatas());
                addUrlDoor(displayIpList, addTimeIndex + 1);
            }

            @Override
            public <T> void onRequestError(T result) {
                DisplaySecurityDoorResponse data = (DisplaySecurityDoorResponse) result;
                List<DisplaySecurityDoorResponse.DataBean> dataBeans = new ArrayList<DisplaySecurityDoorResponse.DataBean>();
                DisplaySecurityDoorResponse.DataBean bean = new DisplaySecurityDoorResponse.DataBean();
                bean.setIP(ipUrl);
                dataBeans.add(bean);
                data.setDatas(dataBeans);
                addDataBeanList.addAll(data.getDatas());
                addUrlDoor(displayIpList, addTimeIndex + 1);
            }
        });
    }


    /**
     * 门禁列表项
     */
    private class DisplaySecurityDoorItem extends AbsAdapterItem {
        /**
         * Shared with addDataBeanList, so alarm counts written by initDeviceNum show at the next
         * bind.
         */
        DisplaySecurityDoorResponse.DataBean dataBean;

        public DisplaySecurityDoorItem(DisplaySecurityDoorResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int position) {
            return View.inflate(getActivity(), R.layout.display_security_door_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, int position) {
            TextView ip = (TextView) itemView.findViewById(R.id.display_security_door_item_ip);
            TextView setting = (TextView) itemView.findViewById(R.id.display_security_door_item_setting);
            TextView epcNum = (TextView) itemView.findViewById(R.id.display_security_door_item_epc_num);
            TextView num = (TextView) itemView.findViewById(R.id.display_security_door_item_num);
            TextView isMain = (TextView) itemView.findViewById(R.id.display_security_door_item_is_main);
            TextView antenna = (TextView) itemView.findViewById(R.id.display_security_door_item_antenna);
            // The layout's own text colors are stored once in a tag, so an online bind can restore
            // them on a reused view that an offline bind greyed out.
            if (epcNum.getTag(R.id.display_security_door_item_epc_num) == null) {
                epcNum.setTag(R.id.display_security_door_item_epc_num, epcNum.getTextColors());
            }
            // A non-empty deviceNo marks a door that answered; entries added on request errors
            // have only an IP.
            if (BaseAppActivity.isStrNotEmpty(dataBean.getDeviceNo())) {
                ip.setText(dataBean.getIP());
                ip.setTextColor(getResources().getColor(R.color.light_blue));
                epcNum.setText(String.valueOf(dataBean.getAlarmCount()));
                epcNum.setTextColor((ColorStateList) epcNum.getTag(R.id.display_security_door_item_epc_num));
                // Example: deviceNo "LD3" splits into "" and "3", so the label shows 3 followed by
                // the door suffix.
                if (dataBean.getDeviceNo().contains("LD")) {
                    antenna.setText(dataBean.getDeviceNo().split("LD")[1] + "号门");
                } else {
                    antenna.setText(String.valueOf(dataBean.getDeviceNo()));
                }
                // Only isMaster 0 gets the slave label; any other value is shown as master, while
                // initData treats only 1 as master.
                if (dataBean.getIsMaster() == 0) {
                    isMain.setText("(从机)");
                } else {
                    isMain.setText("(主机)");
                }
                setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add(getActivity(), new DisplaySecurityDoorSettingFragment(mDisplaySecurityDoorFragment, dataBean), true);
                    }
                });
                epcNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The EPC screen needs the master's IP alongside this door. mainDataBean
                        // is set in initData when a master is present.
                        if (mainDataBean == null) {
                            showToast(getString(R.string.display_security_door_un_divece));
                            return;
                        }
                        add(getActivity(), new DisplaySecurityDoorEpcFragment(mDisplaySecurityDoorFragment, mainDataBean.getIP(), dataBean), true);
                    }
                });
            } else {
                ip.setText(dataBean.getIP());
                ip.setTextColor(getResources().getColor(R.color.shadow));
                epcNum.setText(String.valueOf("未连接"));
                epcNum.setTextColor(getResources().getColor(R.color.shadow));
                // Listeners are set or cleared on each bind because item views get reused across
                // entries.
                epcNum.setOnClickListener(null);
                isMain.setText("");
                antenna.setText("");
                setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("设备离线！请检查设备连接！");
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }

    /**
     * onDestroyView:视图销毁
     */
    @Override
    public void onDestroyView() {
        // Unbinding clears displaySecurityDoorList and the click listeners; callbacks still in
        // flight check getActivity rather than the binding.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Back leaves through the activity; refresh shows the indicator and starts the network search,
     * whose walk replaces the stored IPs.
     */
    @OnClick({R.id.display_security_door_back, R.id.display_security_door_refer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.display_security_door_back:
                getActivity().onBackPressed();
                break;
            case R.id.display_security_door_refer:
                showLoadingIndicator(getString(R.string.default_load_refresh_list));
                searchIp();
                break;
        }
    }
}
