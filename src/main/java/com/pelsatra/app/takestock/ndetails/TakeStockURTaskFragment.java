/*
 * Lists the stocktaking tasks of one order page by page, lets the user filter them by a typed or
 * scanned task code, and turns a tapped task into a local record before opening its counting
 * details. Tapping a row queries that task again and checks who last downloaded it and whether it
 * is finished. It then either reuses the matching local TsOrder or downloads, marks and saves a
 * new one. A confirmation dialog opens TakeStockURDetailsFragment, first asking for and uploading
 * a real point count when the record's count is 0. Page state lives in index and taskId, shared by
 * the search button, the scanner and load-more, and on leaving, whichever parent fragment created
 * this one is told to resume.
 */
package com.pelsatra.app.takestock.ndetails;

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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors take arguments and there is no no-argument one, so this lint check is
 * suppressed; the parent reference and order data live only in fields.
 */
@SuppressLint("ValidFragment")
public class TakeStockURTaskFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.take_stock_ur_task_title)
    TextView takeStockUrTaskTitle;
    @BindView(R.id.take_stock_ur_task_list)
    XListView takeStockUrTaskList;
    @BindView(R.id.take_stock_ur_search_order_text)
    EditText takeStockUrSearchOrderText;

    /**
     * Set to this in onCreateView and passed to TakeStockURDetailsFragment when the details screen
     * is opened from dialog and handler callbacks.
     */
    TakeStockURTaskFragment instance;
    private TakeStockURTaskAdapter mAdapter;

    /**
     * Each constructor fills one of these two parent references; onBack calls back into whichever
     * is non-null.
     */
    TakeStockURSearchFragment mTakeStockURSearchFragment = null;
    TakeStockURFragment mTakeStockURFragment = null;
    private ScanPresenter scanPresenter;
    /**
     * Current task-code filter: null at first, then set by the search button (trimmed text) or by
     * a scan, and reused by onLoadMore for later pages.
     */
    private String taskId = null;
    /**
     * Order whose tasks are queried; one constructor gives it directly, and init otherwise takes
     * it from dataBean's id.
     */
    private String orderId = null;
    /**
     * Handed to the adapter at construction and changed in place by showData, followed by
     * notifyDataSetChanged; row clicks also read from it.
     */
    private List<TaskListResponse.DataBean> beanList = new ArrayList<>();
    /**
     * One-based page counter for the list; the search button and a scan reset it to 1, and onLoadMore
     * advances it before requesting.
     */
    int index = 1;
    //任务类型
    public static final String month = "TS_MONTH";
    /**
     * Only the search-fragment constructor sets this; it supplies orderId and, in saveData, the
     * snapshot quantity for new records.
     */
    private TakeStockOrdersResponse.DataBean dataBean;

    public TakeStockURTaskFragment(TakeStockOrdersResponse.DataBean dataBean, TakeStockURSearchFragment mTakeStockURSearchFragment) {
        this.dataBean = dataBean;
        this.mTakeStockURSearchFragment = mTakeStockURSearchFragment;
    }

    public TakeStockURTaskFragment(String orderId, TakeStockURFragment mTakeStockURFragment) {
        this.mTakeStockURFragment = mTakeStockURFragment;
        this.orderId = orderId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before init and initData touch the list, and instance is set before
        // any dialog can open the details screen.
        View view = inflater.inflate(R.layout.take_stock_ur_task_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initScanPresenter();
        initData(1, null);
        return view;
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // A finished scan plays a sound, shows the barcode in the search box and runs it as the
        // task-code filter, as the search button does. A scan key press starts the scanner.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                BaseAppActivity.soundUtils.play(1);
                takeStockUrSearchOrderText.setText(barcode);
                taskId = barcode;
                // Requests page 1 and resets the page counter to match.
                index = 1;
                initData(1, barcode);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keycode) {
                scanPresenter.startScanBarcode();
            }
        });
    }


    private void init() {
        // Only pull-up loading is used: pulling up calls onLoadMore for the next page, while
        // pull-to-refresh stays off and onRefresh is empty.
        takeStockUrTaskList.setPullLoadEnable(true);
        takeStockUrTaskList.setPullRefreshEnable(false);
        takeStockUrTaskList.setXListViewListener(this);
        // When built from the search fragment, the order id comes from dataBean. With the other
        // constructor dataBean is null and orderId is already set.
        if (dataBean != null && dataBean.getId() != null) {
            orderId = dataBean.getId();
        }
        mAdapter = new TakeStockURTaskAdapter(getActivity(), beanList, TakeStockActivity.takeStockBoundBusiness );
        takeStockUrTaskList.setAdapter(mAdapter);
        takeStockUrTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the first data row arrives as position 1, so it maps to beanList
                // index 0.
                TaskListResponse.DataBean bean = beanList.get(position - 1);  //去掉头间距
                queryDownload(1, bean.getCode());
            }
        });
    }

    //下载之前先查询一遍,是否被别人更新了
    private void queryDownload(int page, String code) {
        // Asks the server again for this task by code (page size 100) and acts on its first
        // result. The progress dialog stays up through the delayed saveData and is closed by
        // whichever later step ends the flow.
        startProgressDialog(getString(R.string.default_load_download_2));
        BaseAppActivity.requestManager.CheckTaskList(orderId, true, page, 100, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TaskListResponse response = (TaskListResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    TaskListResponse.DataBean dataBean = response.getData().get(0);
                    // Proceeds only if the current employee id is known and either matches the
                    // last downloader or nobody has downloaded the task yet. For example, a null
                    // last downloader with employeeId set continues, while another employee's id
                    // leads to the warning dialog below.
                    if (Config.employeeId != null && (Config.employeeId.equals(dataBean.getLastDownloadedEmployeeId())
                            || dataBean.getLastDownloadedEmployeeId() == null)) {  // 两次校验操作人id是否一致
                        if (dataBean.getTakeStockOrderStatus().equals("FINISHED") || dataBean.getStatus().equals("FINISHED")) { //盘点任务已完成
                            showToast("该任务已完成");
                            stopProgressDialog(null);
                            return;
                        }
                        // This local dataBean shadows the field of the same name, so saveData
                        // receives the freshly queried task after a 500 ms delay.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveData(dataBean);
                            }
                        },500);
                    } else {
                        stopProgressDialog(null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
                        builder.setView(dialogView);
                        TextView ok = dialogView.findViewById(R.id.take_stock_setnum_ok);
                        TextView back = dialogView.findViewById(R.id.take_stock_setnum_back);
                        TextView textView = dialogView.findViewById(R.id.take_stcok_settitle_text);
                        final EditText num = dialogView.findViewById(R.id.take_stock_setnum_edit);
                        textView.setText(getString(R.string.prompt));
                        num.setText(R.string.take_stock_ndetails_ur_task_error_prompt);
                        num.setFocusable(false);
                        num.setBackground(null);
                        AlertDialog dialog = builder.show();
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // Only the confirm button is shown, and it just closes the dialog.
                        back.setVisibility(View.GONE);
                    }
                } else {
                    // No matching task: the progress dialog closes and nothing else happens.
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TaskListResponse response = (TaskListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void initData(int index, String code) {
        // Fetches one page of 10 tasks for orderId, optionally filtered by code. The page
        // parameter shadows the field index, but showData compares against the field, so every
        // caller passes the field's current value.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.CheckTaskList(orderId, true, index, 10, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TaskListResponse response = (TaskListResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    showData(response);
                } else {
                    // An empty result is reported only when a filter was given; an empty
                    // unfiltered page leaves the list as it was.
                    if (code != null && !code.equals("")) {
                        alertDialogError(getString(R.string.deteciton_sku_epc_error_6));
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                TaskListResponse response = (TaskListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances the page first, so a pull-up after page 1 requests page 2 with the current
        // filter.
        index++;
        initData(index, taskId);
    }

    @Override
    public void onRefresh() {
    }


    /**
     * Appends or replaces rows from a page response. If the requested page (field index) is beyond
     * the server's current page, it shows the last-page message and turns pull-up loading off.
     * Pages are appended only when unfiltered: index 2 with no taskId appends, while index 2 with
     * a non-empty taskId replaces the list.
     */
    private void showData(TaskListResponse response) {
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockUrTaskList.setPullLoadEnable(false);
        } else {
            if (index == 1 || (taskId != null && !taskId.equals(""))) {
                beanList.clear();
            }
            beanList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();
            // Loading is re-enabled and both list indicators are stopped after each accepted page.
            takeStockUrTaskList.setPullLoadEnable(true);
            takeStockUrTaskList.stopRefresh();
            takeStockUrTaskList.stopLoadMore();
        }
    }

    /**
     * If a local TsOrder matches this task's order code and task code, it is reused and the
     * confirmation dialog opens at once. Otherwise a new record is built from the queried task,
     * starting with qty 0 and status "0", and the task is downloaded and marked before the record
     * is saved.
     */
    private void saveData(final TaskListResponse.DataBean bean) {
        TsOrder tsOrderByOrderName = TakeStockActivity.takeStockBoundBusiness.getTsOrderByOrderName(bean.getTakeStockOrderCode(),bean.getCode());
        if (tsOrderByOrderName == null) { //判断该任务是否已存在
            final TsOrder finalTakeStockByTask = new TsOrder();
            finalTakeStockByTask.setOrderId(bean.getTakeStockOrderId());
            finalTakeStockByTask.setOrderName(bean.getTakeStockOrderCode());
            finalTakeStockByTask.setSourceOrderCode(bean.getTakeStockOrderCode());
            finalTakeStockByTask.setTaskId(bean.getId());
            finalTakeStockByTask.setTaskName(bean.getCode());
            finalTakeStockByTask.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            finalTakeStockByTask.setCreateTime(bean.getModified());
            finalTakeStockByTask.setOrderType("1");
            finalTakeStockByTask.setTaskType("1");
            finalTakeStockByTask.setOperQty(bean.getCountingQty());
            finalTakeStockByTask.setQty(0);
            finalTakeStockByTask.setStatus("0");
            finalTakeStockByTask.setLocationId(String.valueOf(bean.getLocationId()));
            finalTakeStockByTask.setUpSucceed(bean.getSkuTagQty());
            finalTakeStockByTask.setUpBarcodeSucceed(bean.getBarcodeQty());
            // The snapshot quantity is known only when this fragment came from the search
            // fragment.
            if (dataBean != null) {
                finalTakeStockByTask.setSnapQty(dataBean.getSnapQty());
            }
            finalTakeStockByTask.setTakeStockType(month);
            downLoadMarkTask(bean.getTakeStockOrderId(), bean.getId(), finalTakeStockByTask);
        } else { //任务已存在
            stopProgressDialog(null);
            takeStockOrder(tsOrderByOrderName);
        }
    }

    //下载并标记
    private void downLoadMarkTask(String takeStockOrderId, String taskId, final TsOrder takeStockByTask) {
        // On success the save goes to takeStockBoundBusiness.execute as a Runnable, and the
        // confirmation dialog gets the in-memory record without waiting for it. On failure the
        // record is never stored.
        BaseAppActivity.requestManager.downLoadMarkTask(takeStockOrderId, taskId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                //数据存本地数据库
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.saveTsOrder(takeStockByTask);
                    }
                });
                mAdapter.notifyDataSetChanged();
                stopProgressDialog(null);
                takeStockOrder(takeStockByTask);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    //进入盘点任务
    private void takeStockOrder(final TsOrder tsOrder) {
        // The confirmation dialog reuses the shared two-button layout, with its edit field made
        // read-only to show the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
        builder.setView(dialogView);
        TextView ok = dialogView.findViewById(R.id.take_stock_setnum_ok);
        TextView back = dialogView.findViewById(R.id.take_stock_setnum_back);
        TextView textView = dialogView.findViewById(R.id.take_stcok_settitle_text);
        final EditText num = dialogView.findViewById(R.id.take_stock_setnum_edit);
        textView.setText(getString(R.string.prompt));
        num.setText(R.string.take_stock_ndetails_ur_download_is_take_stock);
        num.setFocusable(false);
        num.setBackground(null);
        final AlertDialog dialog = builder.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*盘点条件校验*/
                // 盘点点数为0，弹出输入点数框，输入点数后，更新任务点数成功后才能进入盘点明细，否则提示请输入点数
                // 其余直接进入明细
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else if (tsOrder.getRealPoint() == 0) {
                    showRealPoint(tsOrder);
                } else {
                    // This screen's scan listener is removed before the details fragment is added;
                    // onBack removes it the same way.
                    scanPresenter.removeListener();
                    BaseFragment.add(getActivity(), new TakeStockURDetailsFragment(instance, tsOrder), true);
                }
                // The dialog closes in all three branches, including the login redirect.
                dialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Closes any progress dialog still open from the download path; the existing-record path
        // has already closed it.
        stopProgressDialog(null);
    }

    //实点输入框
    private void showRealPoint(final TsOrder tsOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Same layout as the confirmation dialog, but the field stays editable for the count and
        // no title text is set.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
        TextView ok = dialogView.findViewById(R.id.take_stock_setnum_ok);
        TextView back = dialogView.findViewById(R.id.take_stock_setnum_back);
        final EditText num = dialogView.findViewById(R.id.take_stock_setnum_edit);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String realPoint = num.getText().toString();
                // Empty or non-integer text is refused; the number is parsed again in updateCheckTask.
                if (realPoint == null || realPoint.isEmpty()) {
                    showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
                } else {
                    try {
                        // Any text Integer.parseInt accepts passes, including 0 or a negative
                        // number. For example, "12" passes, while "12a" or a value beyond int
                        // range shows the prompt and keeps the dialog open.
                        Integer.parseInt(realPoint);
                    } catch (NumberFormatException e) {
                        showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
                        return;
                    }
                    dialog.dismiss();
                    updateCheckTask(tsOrder, realPoint);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /*更新盘点任务: 实物点数*/
    private void updateCheckTask(final TsOrder tsOrder, final String realPoint) {
        // Sends the count to the server together with the record. On failure the error is shown,
        // and neither the local record nor the screen changes.
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.updateTakeStockTask(tsOrder, Integer.parseInt(realPoint), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockURTaskFragment.this.showToast(getString(R.string.default_load_setting_success));
                stopProgressDialog(null);
                // The local count is changed only after the server accepts it, then saved at once
                // in one transaction.
                tsOrder.setRealPoint(Integer.parseInt(realPoint));
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                // Delays opening the details screen by a fixed 500 ms, so the success toast shows
                // first; the update has already finished by then.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanPresenter.removeListener();
                        BaseFragment.add(getActivity(), new TakeStockURDetailsFragment(instance, tsOrder), true);
                    }
                },500);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.take_stock_ur_task_back, R.id.take_stock_ur_task_load, R.id.take_stock_ur_search_order_btn})
    public void onClick(View view) {
        // Repeat taps caught by isFastClick are ignored for all three buttons.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_ur_task_back:
                    onBack();
                    break;
                case R.id.take_stock_ur_task_load:
                    break;
                case R.id.take_stock_ur_search_order_btn:
                    String text = takeStockUrSearchOrderText.getText().toString();
                    // The trimmed text becomes the filter kept for load-more. An empty box gives
                    // an empty filter, which initData treats as no filter when reporting empty
                    // results and showData treats as unfiltered.
                    taskId = text.trim();
                    index = 1;
                    initData(index, taskId);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that onBack can also restore the parent screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack() {
        // After the activity handles back, this screen's scan listener is removed before a
        // TakeStockURFragment parent re-creates its own scan presenter and reloads, so the
        // parent's listener is set last.
        this.getActivity().onBackPressed();
        scanPresenter.removeListener();
        if (mTakeStockURSearchFragment != null) {
            mTakeStockURSearchFragment.onBack();
        }
        if (mTakeStockURFragment != null) {
            mTakeStockURFragment.initScanPresenter();
            mTakeStockURFragment.initData();
        }
    }
}
