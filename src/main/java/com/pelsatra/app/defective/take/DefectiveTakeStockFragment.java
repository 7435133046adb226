/*
 * Shows a paged, pull-to-refresh list of stock-take orders fetched through
 * BaseAppActivity.requestManager, optionally filtered by a date range and product code chosen in a
 * dialog. The filter dialog, pull-down and the adapter's confirm callback each clear mList, set
 * page to 1 and request page 1 with 20 rows ordered by created; startup does the same only when a
 * date filter is active and rows are present. Pull-up increments page and requests the next one.
 * Responses go through showData, which appends the rows not matched as FINISHED and stops the
 * list's refresh indicators. The filter in strDate, endDate and filterProdCode is read on every
 * request, so it carries over to load-more pages until a refresh, the back button or onDestroy
 * clears it.
 */
package com.pelsatra.app.defective.take;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.datepicker.CustomDatePicker;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.customize.xlist.XListView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.defective.take.adapter.DefectiveTakeStockAdapter;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderListBackBaen;
import com.pelsatra.app.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DefectiveTakeStockFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set to this in onCreateView and handed to the adapter and to each opened RFID fragment; null
     * until the view is created.
     */
    public DefectiveTakeStockFragment instance = null;
    /**
     * Rows shown by the list; passed to the adapter, and every clear or add here is followed by
     * notifyDataSetChanged.
     */
    private List<TaskQuestionOrderListBackBaen.DataBean> mList = new ArrayList<>();
    private DefectiveTakeStockAdapter mAdapter;
    /**
     * One-based number of the last page requested; onLoadMore raises it, a failed request lowers
     * it again, and showData compares it with the server's current page.
     */
    private int page = 1;

    /**
     * Filter values sent with every request; null dates and an empty code are what a fresh
     * fragment sends. They survive paging and are reset by onRefresh and onDestroy.
     */
    private String filterProdCode = "";
    private String strDate = null;
    private String endDate = null;

    @BindView(R.id.take_lv)
    XListView take_lv;         //列表
    @BindView(R.id.defective_take_back)
    ImageView defective_take_back;  //返回键
    @BindView(R.id.defective_take_filter)
    TextView defectiveTakeFilter;   //筛选

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defective_take_stock_layout, container, false);
        // Binding has to happen before initData, which uses take_lv.
        ButterKnife.bind(this, view);
        instance = this;

        initData();

        return view;
    }

    public void initData() {
        // Only when a date filter is active and rows are already present does this discard them
        // and restart from page 1; otherwise the current page value is requested unchanged, which
        // is 1 on a fresh fragment.
        if (BaseAppActivity.isStrNotEmpty(strDate) && BaseAppActivity.isStrNotEmpty(endDate)
                && BaseAppActivity.isListNotEmpty(mList)) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        postTaskQuestionOrderList("created", "DESC", true, page, 20);

        take_lv.setPullLoadEnable(true);
        take_lv.setPullRefreshEnable(true);    //上下拉刷新
        take_lv.setXListViewListener(this);
        mAdapter = new DefectiveTakeStockAdapter(getActivity(), mList, instance);
        take_lv.setAdapter(mAdapter);

        take_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from mList, so position 1 maps to mList index
                // 0; the clicked order's id and code go to the RFID fragment together with this
                // fragment.
                TaskQuestionOrderListBackBaen.DataBean bean = mList.get(position - 1);
                BaseFragment.add(getActivity(), new DefectiveTakeStockRFIDFragment(instance, bean, bean.getId(),
                        bean.getCode()), true);
            }
        });

        mAdapter.setOnClickListener(new DefectiveTakeStockAdapter.OnClickListener() {
            @Override
            public void confirm() {
                // The page counter is reset here while page 1 is requested, so the next
                // load-more continues from page 2.
                page = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                postTaskQuestionOrderList("created", "DESC", true, 1, 20);
            }
        });
    }

    @OnClick({R.id.defective_take_back, R.id.defective_take_filter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defective_take_back://返回
                // Back clears the dates but keeps the product code, which the next filter dialog
                // prefills.
                strDate = null;
                endDate = null;
                getActivity().onBackPressed();
                break;
            case R.id.defective_take_filter://筛选
                filterSearch();
                break;
        }
    }

    private void filterSearch() {
        // Filtering needs a logged-in user; without one the login screen opens instead of the
        // dialog.
        if (Config.getCurrentUser() != null) {
            selectDate();
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    private void selectDate() {
        // now is both the initial end-date text and the last argument of the end-date picker.
        long time = new Date().getTime();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View filterView = View.inflate(getActivity(), R.layout.defective_take_filter_layout, null);
        final TextView default_date = (TextView) filterView.findViewById(R.id.default_date);
        final TextView end_date = (TextView) filterView.findViewById(R.id.end_date);
        final TextView defaultDateSelect = (TextView) filterView.findViewById(R.id.default_date_select);
        final TextView endDateSelect = (TextView) filterView.findViewById(R.id.end_date_select);
        final TextView affirmButton = (TextView) filterView.findViewById(R.id.default_select_date_affirm);
        final TextView cancelButton = (TextView) filterView.findViewById(R.id.default_select_date_cancel);
        final EditText prodCode = (EditText) filterView.findViewById(R.id.prod_code);

        // The start date defaults to what DateUtils.getPreTime derives from the current date and
        // the end date to now, so previously applied dates are not shown again, while a previously
        // applied product code is prefilled.
        default_date.setText(DateUtils.getPreTime(DateUtils.getStringDate(), "-4320"));
        end_date.setText(now);
        if (BaseAppActivity.isStrNotEmpty(filterProdCode)) {
            prodCode.setText(filterProdCode);
        }

        final CustomDatePicker defaultDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { //回调接口，获得选中的时间
                default_date.setText(time);
            }
        }, "2020-01-01 00:00:00", "2030-12-12 23:59:59");
        defaultDatePicker.showSpecificTime(true);
        defaultDatePicker.setIsLoop(false); // 不允许循环滚动

        final CustomDatePicker endDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { //回调接口，获得选中的时间
                end_date.setText(time);
            }
        }, "2010-01-01 00:00:00", now);
        endDatePicker.showSpecificTime(true);
        endDatePicker.setIsLoop(false); // 不允许循环滚动

        builder.setView(filterView);
        // builder.show() returns the dialog so the confirm and cancel handlers can dismiss it.
        final AlertDialog show = builder.show();

        defaultDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens at whatever its text view currently shows.
                defaultDatePicker.show(default_date.getText().toString());
            }
        });

        endDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show(end_date.getText().toString());
            }
        });

        affirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                // The dialog's texts become the filter, and an empty product field stores an empty
                // code. The list is cleared and both pull gestures are re-enabled, since showData
                // may have turned them off at the last page.
                strDate = default_date.getText().toString();
                endDate = end_date.getText().toString();
                filterProdCode = prodCode.getText().toString();
                page = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                take_lv.setPullLoadEnable(true);
                take_lv.setPullRefreshEnable(true);
                postTaskQuestionOrderList("created", "DESC", true, 1, 20);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    /**
     * 抽盘单列表
     */
    private void postTaskQuestionOrderList(String orderBy, String sort, boolean isAsc,
                                           int startPage, int pageSize) {
        // The progress dialog opened here is closed in both callbacks.
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_loading)));
        // strDate, endDate and filterProdCode are read at call time, so they apply to this request
        // and every later page alike.
        BaseAppActivity.requestManager.postTaskQuestionOrderList("", "", orderBy, sort, isAsc,
                startPage, pageSize, strDate, endDate, filterProdCode,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        TaskQuestionOrderListBackBaen object = (TaskQuestionOrderListBackBaen) result;
                        // An empty page or a null result adds nothing; only the list's refresh and
                        // load-more indicators are stopped.
                        if (object != null && object.getData().size() > 0) {
                            showData(object, object.getData());
                        } else {
                            take_lv.stopRefresh();
                            take_lv.stopLoadMore();
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        TaskQuestionOrderListBackBaen error = (TaskQuestionOrderListBackBaen) result;
                        // A failed page is undone so the next pull-up asks for the same page
                        // again; page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                        stopProgressDialog(null);
                    }
                });
    }

    private void showData(TaskQuestionOrderListBackBaen object, List<TaskQuestionOrderListBackBaen.DataBean> list) {

        // A page beyond the server's reported current page means there is nothing further: with
        // page 4 requested and currentPage 3 returned, the last-page message shows and both pull
        // gestures are turned off until the filter dialog enables them again.
        if (page > object.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            take_lv.setPullRefreshEnable(false);
            take_lv.setPullLoadEnable(false);
        } else {
            TaskQuestionOrderListBackBaen.DataBean dataBean = null;
            // Rows are copied field by field into new DataBean objects; those for which
            // isStrCompare(status, "FINISHED") holds are skipped, so one page can add fewer than
            // 20 rows or none.
            for (TaskQuestionOrderListBackBaen.DataBean orderBean : list) {
                dataBean = new TaskQuestionOrderListBackBaen.DataBean();
                if (!BaseAppActivity.isStrCompare(orderBean.getStatus(), "FINISHED")) {
                    dataBean.setCode(orderBean.getCode());
                    dataBean.setCreated(orderBean.getCreated());
                    dataBean.setHaltTaskOrderId(orderBean.getHaltTaskOrderId());
                    dataBean.setId(orderBean.getId());
                    dataBean.setMailStatus(orderBean.getMailStatus());
                    dataBean.setMailStatusDesc(orderBean.getMailStatusDesc());
                    dataBean.setModified(orderBean.getModified());
                    dataBean.setOperateQty(orderBean.getOperateQty());
                    dataBean.setProductCode(orderBean.getProductCode());
                    dataBean.setQty(orderBean.getQty());
                    dataBean.setSourceCode(orderBean.getSourceCode());
                    dataBean.setStatus(orderBean.getStatus());
                    dataBean.setStatusDesc(orderBean.getStatusDesc());
                    dataBean.setType(orderBean.getType());
                    dataBean.setTypeDesc(orderBean.getTypeDesc());
                    dataBean.setVersion(orderBean.getVersion());
                    dataBean.setWarehouseCode(orderBean.getWarehouseCode());
                    dataBean.setWarehouseId(orderBean.getWarehouseId());
                    dataBean.setWarehouseName(orderBean.getWarehouseName());
                    mList.add(dataBean);
                }
            }

            // While the list holds any rows, load-more stays enabled; the next page is requested
            // only when the user pulls up.
            if (!BaseAppActivity.isListNotEmpty(mList)) {
                take_lv.setPullLoadEnable(true);
            }
            mAdapter.notifyDataSetChanged();
            take_lv.setPullLoadEnable(true);
            take_lv.setPullRefreshEnable(true);
            // Ends whichever indicator, refresh or load-more, started this request.
            take_lv.stopRefresh();
            take_lv.stopLoadMore();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down drops every filter as well as the rows, so it always reloads the unfiltered
        // first page.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        filterProdCode = "";
        strDate = null;
        endDate = null;
        page = 1;
        take_lv.setPullLoadEnable(true);
        postTaskQuestionOrderList("created", "DESC", true, 1, 20);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Raised before the request; onRequestError lowers it again if the request fails.
        page++;
        take_lv.setPullLoadEnable(true);
        postTaskQuestionOrderList("created", "DESC", true, page, 20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter fields are reset so a reused instance starts unfiltered.
        filterProdCode = "";
        strDate = null;
        endDate = null;
    }
}
