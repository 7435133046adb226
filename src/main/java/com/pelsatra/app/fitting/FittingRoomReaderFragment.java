/*
 * Shows one row per fitting-room reader with its tag count and device number, built from reader
 * IPs kept in local storage or, when none are stored, found by a network search. Control runs from
 * onCreateView to initDataSearch or searchIP, then through the indexed getFittingRoomReader walk,
 * which asks one IP at a time and collects beans into addDataBeanList, and ends in initData, which
 * fills the adapter and restarts readers whose version compares lower. mFittingRoomsIps and
 * addDataBeanList are shared by these steps and emptied at the start of each load. Rows open the
 * data or antenna setting screen for their IP.
 */
package com.pelsatra.app.fitting;

import android.extend.app.BaseFragment;
import android.extend.util.service.VersionUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.FittingRoomHeartbeatLogListResponse;
import com.pelsatra.app.data.response.FittingRoomReaderResponse;
import com.pelsatra.app.data.response.FittingRoomRestartReaderResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.FittingRoomReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 试衣间前台阅读器设置
 */

public class FittingRoomReaderFragment extends BaseFragment {
    /**
     * Holds either one NoDatasItem or one FittingRoomReaderItem per collected bean; initData
     * clears it before each rebuild.
     */
    private BaseRecyclerAdapter mAdapter;
    /**
     * Readers whose IPs the walk asks in order, filled from storage or from the search result.
     */
    private List<FittingRoomReader> mFittingRoomsIps = new ArrayList<>();
    /**
     * Beans collected across the walk in the order the IPs are asked; one reader may add several
     * beans, and a failed request adds one for its IP.
     */
    private List<FittingRoomReaderResponse.DataBean> addDataBeanList = new ArrayList<>();
    /**
     * Set in onCreateView and passed to FittingRoomReaderSettingFragment, so the setting screen
     * receives this fragment instance.
     */
    private FittingRoomReaderFragment mFragment;


    @BindView(R.id.grv_epc)
    GridRecyclerView mGrv;
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mFragment = this;
        View view = inflater.inflate(R.layout.fitting_room_reader_layout, container,
                false);
         // Binding has to come before initView, which uses mGrv.
         unbinder = ButterKnife.bind(this, view);
        initView();

        // The first load runs after a 200 ms delay with the loading message shown, and the
        // indicator stays up until the walk or the search hides it.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initDataSearch();
            }
        }, 200, getString(R.string.default_load_loading));


        return view;
    }





    private void initView() {
        // 设置展示列数
        mGrv.setSpanCount(1);
        mGrv.setItemMargin(8);
        mAdapter = new BaseRecyclerAdapter();
        mGrv.setAdapter(mAdapter);
        // The adapter starts empty; rows appear only when initData runs.
        mAdapter.clear();
    }

    /**
     * Rebuilds the list from addDataBeanList and checks each reader's version; it runs at the end
     * of the walk, once every IP has been asked.
     */
    public void initData() {
        mAdapter.clear();
        // 刷新
        if (addDataBeanList.size() <= 0) {
            // With no beans, a single empty-state row is shown instead of reader rows.
            NoDatasItem item = new NoDatasItem();
            mAdapter.addItem(item);
        } else {
            List<FittingRoomReaderResponse.DataBean> beanList = new ArrayList<>();
            for (FittingRoomReaderResponse.DataBean datas : addDataBeanList) {
                FittingRoomReaderItem item = new FittingRoomReaderItem(datas);
                mAdapter.addItem(item);
                // version stays 0 when the comparison throws, so that reader is not restarted.
                int version = 0;
                try {
                    version = VersionUtils.compareVersion(LoginHelper.getFittingRoomAppVersion(getActivity()), datas.getVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A positive result from compareVersion(app version, reader version) puts the
                // reader in beanList; 0 or a negative value leaves it out.
                if (version > 0) {
                    beanList.add(datas);
                }
            }
            // The restart only runs when entries exist.
            if (BaseAppActivity.isListNotEmpty(beanList)) {
                showLoadingIndicator(20000, getString(R.string.fitting_room_reader_updata));
                updateDeviceVersion(beanList);
            }

        }
        hideLoadingIndicator();
    }

    /**
     * 更新IP设备
     */
    private void updateDeviceVersion(List<FittingRoomReaderResponse.DataBean> beanList) {
        for (FittingRoomReaderResponse.DataBean datas : beanList) {
            BaseAppActivity.requestManager.restartReader(datas.getIP(), "8012", new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {
                    // A screen left while the restart ran has no context for the messages.
                    if (getActivity() == null) return;
                    FittingRoomRestartReaderResponse response = (FittingRoomRestartReaderResponse) t;
                    // isResult picks the message: -1 maps to error_text_1 and each n from 0 to 6
                    // maps to error_text_(n+2), so 2 shows error_text_4; any other value shows no
                    // dialog but still hides the indicator.
                    switch (response.getIsResult()) {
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
                public <T> void onRequestError(T t) {
                    // The error object is cast to the same response type, and its message is shown
                    // unchanged.
                    FittingRoomRestartReaderResponse response = (FittingRoomRestartReaderResponse) t;
                    alertDialogError(response.getMessage());
                    hideLoadingIndicator();
                }
            });
        }
    }




    /**
     * 查询IP
     */
    private void initDataSearch() {
        // Coming back from a room builds the view again and loads anew, so what the last load
        // collected is dropped first.
        mFittingRoomsIps.clear();
        addDataBeanList.clear();
        // Stored IPs are read on every load, so IPs saved by an earlier searchIP are reused
        // without a new search.
        mFittingRoomsIps.addAll(BaseAppActivity.disPlayBusiness.findFittingRoomIP());
        if (BaseAppActivity.isListNotEmpty(mFittingRoomsIps)) {
            // 有IP
            getFittingRoomReader(mFittingRoomsIps, 0);
        } else {
            // The indicator is hidden before searchIP, so this search runs without one.
            hideLoadingIndicator();
            // 没IP,直接开始查询
            searchIP();
        }

    }
    /**
     * 查询IP
     */
    public void searchIP() {
        // Both lists are emptied so a refresh starts from nothing; removeAll given the list itself
        // removes every element.
        if (mFittingRoomsIps.size() > 0){
            mFittingRoomsIps.removeAll(mFittingRoomsIps);
        }
        if(addDataBeanList .size() >0){
            addDataBeanList.removeAll(addDataBeanList);
        }

        //删除IP动作在事务中立即执行
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            public void run() {
                // The stored IPs are dropped before searching so that only this search's results
                // get saved.
                BaseAppActivity.disPlayBusiness.deleteFittingRoomIP();
            }
        });

        // Each heartbeat log entry becomes a FittingRoomReader holding only its IP, and this list
        // replaces the stored IPs.
        BaseAppActivity.requestManager.searchFittingReaderIp(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // A screen left while the search ran drops the late answer.
                if (getActivity() == null) return;
                FittingRoomHeartbeatLogListResponse response = (FittingRoomHeartbeatLogListResponse) t;

                if (BaseAppActivity.isListNotEmpty(response.getLogs())) {
                    for (FittingRoomHeartbeatLogListResponse.HeartbeatLogBiz bean : response.getLogs()) {
                        FittingRoomReader reader = new FittingRoomReader();
                        reader.setIp(bean.getIp());
                        mFittingRoomsIps.add(reader);
                    }
                    //新增IP动作在事务中立即执行
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        public void run() {
                            // saveFittingRoomIP receives the same mFittingRoomsIps list that the
                            // walk then reads.
                            BaseAppActivity.disPlayBusiness.saveFittingRoomIP(mFittingRoomsIps);
                        }
                    });

                    // The walk restarts at index 0 over the fresh list.
                    getFittingRoomReader(mFittingRoomsIps, 0);
                } else {
                    // With no log entries only a toast is shown; neither the walk nor initData
                    // runs, so the adapter keeps the rows it already had.
                    showToast(getString(R.string.fitting_room_data_count_not_ip));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                FittingRoomHeartbeatLogListResponse response = (FittingRoomHeartbeatLogListResponse) t;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 查询数量
     */
    private void getFittingRoomReader(final List<FittingRoomReader> data, final int index) {
        // A screen left while the readers were asked drops the walk with their late answers.
        if (getActivity() == null) return;
        // Advances the walk one step: an index inside the list asks that IP, and an index past the
        // end finishes. With three IPs, indices 0, 1 and 2 are asked one after another, each
        // started from the previous answer, and index 3 hides the indicator and schedules initData
        // after 200 ms.
        if (data.size() > index) {
            getFittingRoomReader(data, data.get(index).getIp(), index);
        } else {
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
     * 查询数量
     */
    private void getFittingRoomReader(final List<FittingRoomReader> data, final String ip,
                                      final int index) {
        // Asks one reader; both the result path and the error path call the index+1 step, so one
        // failing IP does not stop the rest.
        BaseAppActivity.requestManager.searchFittingReader(ip, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                FittingRoomReaderResponse reader = (FittingRoomReaderResponse) t;

                // Every bean in the answer is kept, so one reader IP may produce several rows, and
                // an empty answer adds none.
                for (FittingRoomReaderResponse.DataBean datas : reader.getDatas()) {

                    addDataBeanList.add(datas);
                }

                getFittingRoomReader(data, index + 1);

            }

            @Override
            public <T> void onRequestError(T t) {
                // A failed reader still gets a row: a bean built from its IP and -1, which
                // FittingRoomReaderItem's -1 check draws as disconnected.
                addDataBeanList.add(new FittingRoomReaderResponse.DataBean(ip, -1));
                getFittingRoomReader(data, index + 1);

            }
        });

    }

    /**
     * 无数据时用的
     */
    private class NoDatasItem extends AbsAdapterItem {

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            // Inflates the empty-state layout with no parent; the row has nothing to bind.
            View view = View.inflate(getActivity(), R.layout.fitting_room_no_details_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view, int position) {

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view) {

        }
    }

    /**
     * 试衣间前端Item条目
     */
    private class FittingRoomReaderItem extends AbsAdapterItem {
        /**
         * The bean this row shows, set once in the constructor.
         */
        FittingRoomReaderResponse.DataBean dataBean;

        public FittingRoomReaderItem(FittingRoomReaderResponse.DataBean dataBean) {
            this.dataBean = dataBean;

        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            View view = View.inflate(getActivity(), R.layout.display_fitting_reader_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view, int position) {
            TextView tv_ip = (TextView) view.findViewById(R.id.tv_ip);// IP
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);// 数量
            TextView tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);// 设备编码
            TextView tv_setting = (TextView) view.findViewById(R.id.tv_setting);// 天线设置
            tv_ip.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_ip_location), dataBean.getIP()));
            // Only an exact -1 takes the disconnected branch, and in that branch tv_setting gets
            // no click listener.
            if (dataBean.getAntCount() == -1) {
                // 断开,天线数量为-1
                tv_ip.setTextColor(getResources().getColor(R.color.device_disconnect));
                tv_count.setTextColor(getResources().getColor(R.color.device_disconnect));
                tv_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_biggest));
                tv_device_num.setTextColor(getResources().getColor(R.color.device_disconnect));
                tv_count.setText(getString(R.string.fitting_room_disconnect));
                tv_device_num.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_device_num), "----"));
            } else {
                // Connected rows show the tag total and the device number, and the setting text
                // opens FittingRoomReaderSettingFragment for this IP with mFragment.
                tv_count.setText(String.valueOf(dataBean.getTagTotal()));
                tv_device_num.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_device_num), dataBean.getDeviceNo()));
                tv_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到设置天线的界面
                        BaseFragment.add(getActivity(), new FittingRoomReaderSettingFragment(mFragment, dataBean.getIP()), true);
                    }
                });
            }
            // The whole row is clickable: a disconnected reader only shows a toast, and any other
            // opens FittingRoomFragment for its IP.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getAntCount() == -1) {
                        showToast(getString(R.string.device_disconnect_hint));
                    } else {
                        // 跳转到数据界面
                        BaseFragment.add(getActivity(), FittingRoomFragment.newInstance(dataBean.getIP()), true);
                    }
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view) {

        }
    }


    /**
     * Reached through the ViewBinder's listeners for these three ids; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_auto_refresh, R.id.btn_data_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_auto_refresh:
                // Refresh reruns searchIP after 200 ms, which drops the stored IPs and searches
                // again instead of reusing them.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        searchIP();
                    }
                }, 200, getString(R.string.default_load_loading));
                break;
            case R.id.btn_data_count:
                add(getActivity(), new FittingRoomDataCountFragment(), true);
                break;
        }
    }
}
