/*
 * Lists the stock-take tasks of one order page by page, lets the user narrow them by a typed or
 * scanned code, and takes a tapped task through download to the EPC detection screen. onCreateView
 * binds the views, sets up the list and scanner, and loads page 1. initData fetches pages of ten,
 * and showData merges each page into beanList, which the adapter shares. A row tap runs
 * queryDownload, then saveData, then downLoadMarkTask, then takeStockOrder and finally quertOrder,
 * which opens DetectionSkuEpcFragment only for a PROCESSING order. The index field is shared by
 * paging, searching and scanning, and onBack also closes the owning order fragment.
 */
package com.pelsatra.app.detection.daytakestock;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.TakeStockURTaskAdapter;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the fragment takes constructor arguments. The no-argument
 * constructor leaves dataBean and mDetectionSearchOrderFragment null, so orderId stays null and
 * onBack closes only this screen.
 */
@SuppressLint("ValidFragment")
public class DetectionSearchTaskFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.take_stock_ur_task_title)
    TextView takeStockUrTaskTitle;
    @BindView(R.id.take_stock_ur_task_list)
    XListView takeStockUrTaskList;
    @BindView(R.id.take_stock_ur_search_order_text)
    EditText takeStockUrSearchOrderText;
    /**
     * Built in init over beanList itself, so the adapter shows whatever beanList holds after
     * notifyDataSetChanged.
     */
    private TakeStockURTaskAdapter mAdapter;

    private ScanPresenter scanPresenter;
    /**
     * Current search code sent with every page request. It is null until the search button or a
     * scan sets it, and it is an empty string after a search with a blank field.
     */
    private String taskId = null;
    /**
     * Taken from dataBean in init and passed as the order filter to every CheckTaskList call.
     */
    private String orderId = null;
    /**
     * This list instance is cleared and refilled but never replaced, because the adapter keeps a
     * reference to it.
     */
    private List<TaskListResponse.DataBean> beanList = new ArrayList<>();
    DetectionSearchTaskFragment instance;
    /**
     * Stored as the take-stock type on every TsOrder that saveData creates.
     */
    private final static String dayTake = "TS_DATE";
    /**
     * Order fragment this screen was opened from. onBack closes it too, so going back returns past
     * both screens.
     */
    DetectionSearchOrderFragment mDetectionSearchOrderFragment;

    public DetectionSearchTaskFragment(TakeStockOrdersResponse.DataBean dataBean,
                                           DetectionSearchOrderFragment mDetectionSearchOrderFragment ) {
        this.dataBean = dataBean;
        this.mDetectionSearchOrderFragment = mDetectionSearchOrderFragment;
    }

    public DetectionSearchTaskFragment() {
    }

    private TakeStockOrdersResponse.DataBean dataBean;

    /**
     * The order matters here. ButterKnife.bind must fill the view fields before init configures
     * the list and initScanPresenter can write to the search box. The first load then requests
     * page 1 with no filter, matching the field index, which starts at 1.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_ur_task_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initScanPresenter();
        initData(1, null);
        return view;
    }

    /**
     * Each key press the presenter reports starts a barcode scan, and the finished code arrives in
     * OnFinish.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // A scanned code replaces the typed search and reloads from page 1, resetting
                // index so showData treats the result as the first page.
                BaseAppActivity.soundUtils.play(1);
                takeStockUrSearchOrderText.setText(result);
                taskId = result;
                index = 1;
                initData(1, result);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Pull-to-load is on and pull-to-refresh is off, which is why onRefresh is empty. Row
     * positions include the list's header row, so the task is beanList.get(position - 1); tapping
     * the first task gives position 1 and index 0.
     */
    private void init() {
        takeStockUrTaskList.setPullLoadEnable(true);
        takeStockUrTaskList.setPullRefreshEnable(false);
        takeStockUrTaskList.setXListViewListener(this);
        if(dataBean!=null&&dataBean.getId()!=null){
            orderId = dataBean.getId();
        }
        mAdapter = new TakeStockURTaskAdapter(getActivity(), beanList, TakeStockActivity.takeStockBoundBusiness);
        takeStockUrTaskList.setAdapter(mAdapter);
        takeStockUrTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TaskListResponse.DataBean bean = beanList.get(position - 1);
                queryDownload(  1,bean.getCode());
            }
        });
    }


    /**
     * Asks for page 1 (ten per page) filtered by the tapped task's code and acts only on the first
     * result. If the download check passes, saveData runs 500 ms later on the main handler while
     * the progress dialog is still shown. Otherwise the dialog is closed and a notice is shown.
     */
    private void queryDownload( final int page,String taskCode){
        startProgressDialog(getString(R.string.default_load_download_2));
        BaseAppActivity.requestManager.CheckTaskList(orderId, true, page, 10, taskCode,new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TaskListResponse taskListResponse = (TaskListResponse)response;
                if(taskListResponse.getData()!=null &&taskListResponse.getData().size()>0){
                    final  TaskListResponse.DataBean mdataBean =  taskListResponse.getData().get(0);
                    // The task may be downloaded only when Config.employeeId is set and either
                    // matches the last downloader or no one has downloaded the task yet. For
                    // example, with employeeId E1, a last downloader of E1 or null proceeds, while
                    // E2 leads to the notice. A null employeeId always leads to the notice.
                    if(Config.employeeId!=null && (Config.employeeId.equals(mdataBean.getLastDownloadedEmployeeId()) || mdataBean.getLastDownloadedEmployeeId() == null)){
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveData(mdataBean);
                            }
                        },500);
                    }else {
                        stopProgressDialog(null);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                     final     View views = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
                        builder.setView(views);
                        final TextView okText = (TextView) views.findViewById(R.id.take_stock_setnum_ok);
                        final TextView back = (TextView) views.findViewById(R.id.take_stock_setnum_back);
                        final TextView title = (TextView) views.findViewById(R.id.take_stcok_settitle_text);
                        final EditText number = (EditText) views.findViewById(R.id.take_stock_setnum_edit);
                        final AlertDialog show = builder.show();
                        title.setText(getString(R.string.prompt));
                        number.setText(getString(R.string.deteciton_sku_epc_error_5));
                        number.setFocusable(false);
                        number.setBackground(null);
                        okText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                show.dismiss();
                            }
                        });
                        // The notice reuses the two-button layout with the back button hidden, so
                        // OK is the only way to close it.
                        back.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public <T> void onRequestError(T errorMsg) {
                // The error object is cast to TaskListResponse so that its getError text can be
                // shown.
                TaskListResponse response = (TaskListResponse )errorMsg;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    /**
     * The index parameter hides the field, so the request uses the page passed in, and the field
     * is only stepped back after a failure. For example, onLoadMore raises the field from 2 to 3
     * and requests page 3. An empty reply returns the field to 2, so the next pull asks for page 3
     * again.
     */
    private void initData(final int index, final String id) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.CheckTaskList(orderId, true, index, 10, id, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TaskListResponse taskListResponse = (TaskListResponse) response;
                if (taskListResponse.getData() != null && taskListResponse.getData().size() > 0) {
                    showData(taskListResponse);
                }else {
                    // The alert appears only when a search code was given, so an empty unfiltered
                    // page just ends the load-more without a message.
                    if (id != null && !id.equals("")){
                        alertDialogError(getString(R.string.deteciton_sku_epc_error_6));
                    }
                    // An empty page ends a load-more and steps its page back.
                    takeStockUrTaskList.stopLoadMore();
                    if (index > 1) {
                        DetectionSearchTaskFragment.this.index--;
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T errorMsg) {
                TaskListResponse response = (TaskListResponse) errorMsg;
                alertDialogError(response.getError());
                takeStockUrTaskList.stopLoadMore();
                // A failed request unwinds the same way as an empty page, so paging can retry the
                // same page.
                if (index > 1) {
                    DetectionSearchTaskFragment.this.index--;
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Page number for loading more; it starts at 1 and is reset by the search button and a scan.
     */
    int index = 1;

    /**
     * Left empty because init turns pull-to-refresh off, so this callback is not expected to fire.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * The field is raised before the request, so it holds the page being requested, and the
     * current taskId filter is kept.
     */
    @Override
    public void onLoadMore() {
        index++;
        initData( index, taskId);
    }
    /**
     * Compares the page just requested with the server's current page. If index is past it, for
     * example 4 against 3, a last-page message is shown, further pull loads are disabled and the
     * list is left unchanged. Otherwise page 1 or any page loaded under a search code replaces the
     * list, and later unfiltered pages are appended to it.
     */
    private void showData(TaskListResponse response){
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockUrTaskList.setPullLoadEnable(false);
        } else {
            if (index == 1||(taskId != null && !taskId.equals(""))) {
                beanList.clear();
            }
            beanList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();
            takeStockUrTaskList.setPullLoadEnable(true);
            takeStockUrTaskList.stopRefresh();
            takeStockUrTaskList.stopLoadMore();
        }
    }

    /**
     * Looks for a local TsOrder matching the order code and task code. If one exists, the server
     * steps are skipped and the confirmation opens at once. Otherwise a new record is built from
     * the task with qty 0, status "0", and order and task types "1", saved locally, and then
     * marked on the server.
     */
    private void saveData(final TaskListResponse.DataBean bean) {
        final TsOrder tsOrderByOrderName = TakeStockActivity.takeStockBoundBusiness.getTsOrderByOrderName(bean.getTakeStockOrderCode(), bean.getCode());
        if (tsOrderByOrderName == null) {
            // 数据库中没有这个任务单
            final TsOrder takeStockByTask = new TsOrder();
            takeStockByTask.setOrderId(bean.getTakeStockOrderId());
            takeStockByTask.setOrderName(bean.getTakeStockOrderCode());
            takeStockByTask.setSourceOrderCode(bean.getTakeStockOrderCode());
            takeStockByTask.setTaskId(bean.getId());
            takeStockByTask.setTaskName(bean.getCode());
            takeStockByTask.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            takeStockByTask.setCreateTime(bean.getModified());
            takeStockByTask.setOrderType(String.valueOf(1));
            takeStockByTask.setTaskType(String.valueOf(1));
            takeStockByTask.setOperQty(bean.getCountingQty());
            takeStockByTask.setQty(0);
            takeStockByTask.setStatus(String.valueOf(0));
            takeStockByTask.setLocationId(String.valueOf(bean.getLocationId()));
            takeStockByTask.setUpSucceed(bean.getSkuTagQty());
            takeStockByTask.setUpBarcodeSucceed(bean.getBarcodeQty());
            takeStockByTask.setTakeStockType(dayTake);
            // The insert runs at once in one transaction and finishes before downLoadMarkTask
            // starts, so anything that reads the row afterwards sees it.
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.saveTsOrder(takeStockByTask);
                }
            });
            mAdapter.notifyDataSetChanged();
            // The progress dialog that queryDownload started stays up until this call returns.
            downLoadMarkTask(bean.getTakeStockOrderId(), bean.getId(), takeStockByTask);
        } else {
            stopProgressDialog(null);
            takeStockOrder(tsOrderByOrderName);
        }
    }

    /**
     * On success the response body is ignored and the confirmation opens with the record built
     * locally. On error only the message is shown. The local TsOrder has already been saved, so
     * tapping the task again finds it and goes straight to the confirmation.
     */
    private void downLoadMarkTask(String takeStockOrderId, String taskKey, final TsOrder takeStockByTask) {
        BaseAppActivity.requestManager.downLoadMarkTask(takeStockOrderId, taskKey, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                takeStockOrder(takeStockByTask);
            }

            @Override
            public <T> void onRequestError(T errorMsg) {
                BaseResponse response = (BaseResponse) errorMsg;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the download-start prompt. OK passes the dialog to quertOrder so that it can be closed
     * once the order status is known, and back simply dismisses it.
     */
    private void takeStockOrder(final TsOrder takeStockByTask) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View views = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
        builder.setView(views);
        final TextView okText = (TextView) views.findViewById(R.id.take_stock_setnum_ok);
        final TextView back = (TextView) views.findViewById(R.id.take_stock_setnum_back);
        final TextView title = (TextView) views.findViewById(R.id.take_stcok_settitle_text);
        final EditText number = (EditText) views.findViewById(R.id.take_stock_setnum_edit);
        final AlertDialog show = builder.show();
        title.setText(getString(R.string.prompt));
        number.setText(getString(R.string.deteciton_sku_epc_download_start));
        number.setFocusable(false);
        number.setBackground(null);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quertOrder(takeStockByTask, show);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        stopProgressDialog(null);
    }

    /**
     * Fetches the order by its source code and checks only the first entry's status: PROCESSING
     * opens the EPC screen, NEW shows error 1, any other status shows error 2 and no data shows
     * error 3. Every reply closes the confirmation, but a request error leaves it open, so OK can
     * be pressed again.
     */
    private void quertOrder (final TsOrder tsOrder, final AlertDialog show) {
        startProgressDialog(getString(R.string.default_load_loading));
        String orderCodes = tsOrder.getSourceOrderCode();
        BaseAppActivity.requestManager.getTakeStockOrders(orderCodes, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) response;
                if (takeStockOrdersResponse.getData() != null && takeStockOrdersResponse.getData().size() > 0) {
                    if (takeStockOrdersResponse.getData().get(0).getStatus().equals("PROCESSING")) {
                        // onBack pops this screen and the order list before the EPC fragment is
                        // added, so going back from it skips both; the activity is taken first,
                        // since the popped screen no longer has one.
                        android.support.v4.app.FragmentActivity activity = getActivity();
                        onBack();
                        BaseFragment.add(activity, new DetectionSkuEpcFragment(tsOrder), true);
                        show.dismiss();
                    }else if (takeStockOrdersResponse.getData().get(0).getStatus().equals("NEW")) {
                        alertDialogError(getString(R.string.deteciton_sku_epc_error_1));
                        show.dismiss();
                    }else {
                        alertDialogError(getString(R.string.deteciton_sku_epc_error_2));
                        show.dismiss();
                    }
                }else {
                    alertDialogError(getString(R.string.deteciton_sku_epc_error_3));
                    show.dismiss();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T errorMsg) {
                TakeStockOrdersResponse response = (TakeStockOrdersResponse)errorMsg;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The fast-click guard drops a repeated tap. The load button has no action. The search button
     * trims the text, so " T01 " searches for "T01", and resets to page 1 before loading.
     */
    @OnClick({R.id.take_stock_ur_task_back, R.id.take_stock_ur_task_load,R.id.take_stock_ur_search_order_btn})
    public void onClick(View view) {
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.take_stock_ur_task_back:
                onBack();
                break;
            case R.id.take_stock_ur_task_load:
                break;
            case R.id.take_stock_ur_search_order_btn:
                taskId = takeStockUrSearchOrderText.getText().toString().trim();
                index = 1;
                initData( index, taskId);
                break;
        }
    }

    /**
     * The back key goes through onBack, so the scanner listener is removed and the parent screen
     * closes too. Returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops this screen through the activity, stops scan results from reaching this fragment, and
     * then closes the order fragment if one was passed in. quertOrder depends on this to leave the
     * EPC screen directly above whatever was below both screens.
     */
    public void onBack() {
        getActivity().onBackPressed();
        scanPresenter.removeListener();
        if(mDetectionSearchOrderFragment!=null){
            mDetectionSearchOrderFragment.onBack();
        }
    }
}
