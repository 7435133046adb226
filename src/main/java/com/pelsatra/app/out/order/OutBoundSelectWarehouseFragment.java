/*
 * Lets the user pick a warehouse for an outbound delivery order. The user chooses a search field
 * from a dropdown, types a term and presses search, and results arrive page by page in an
 * XListView. The index field tracks the page: startNetWork resets it to 1, load-more advances it
 * and a failed request steps it back, while showData clears the list only for page 1 and appends
 * otherwise. The term is kept in warehouse for later pages, and warehouseSelect is read at every
 * request. Tapping a row asks for confirmation, then hands the order and the chosen warehouse back
 * to the search fragment and goes back.
 */
package com.pelsatra.app.out.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.recycler.spiner.SpinnerPopWindow;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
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
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment-constructor check is suppressed here because the only constructor takes the
 * calling search fragment and the order, both kept for the selection callback.
 */
@SuppressLint("ValidFragment")
public class OutBoundSelectWarehouseFragment extends BaseFragment {
    /**
     * Backing list shared with the adapter. Rows are cleared or added in place, and
     * notifyDataSetChanged then redraws them.
     */
    private List<WareHouseIDResponse.DataBean> mList = new ArrayList<>();
    private OutBoundSelectWarehouseAdapter mAdapter;
    private OutBoundSearchOutFragment mOutBoundSearchOutFragment;
    private OutBoundDeliveryOrderResponse.DataBean dataBean;

    public OutBoundSelectWarehouseFragment(OutBoundSearchOutFragment mFragment, OutBoundDeliveryOrderResponse.DataBean dataBean) {
        mOutBoundSearchOutFragment = mFragment;
        this.dataBean = dataBean;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to run before init and initData, because both use the bound views, which are
        // null until then.
        View inflate = inflater.inflate(R.layout.out_bound_select_warehouse_layout, container, false);
        ButterKnife.bind(this, inflate);
        init();
        initData();
        return inflate;
    }


    private SpinnerPopWindow<String> mSpinnerPopWindowSelect;
    private List<String> spinnerSelect;
    @BindView(R.id.out_bound_select_warehouse_select)
    TextView outBoundSelectWarehouseSelect;
    @BindView(R.id.out_bound_select_warehouse_edit)
    EditText outBoundSelectWarehouseEdit;

    private String warehouse;
    @BindView(R.id.out_bound_select_warehouse_select_list)
    XListView outBoundSelectWarehouseSelectList;

    private void init() {
        // Load-more stays off until the first search starts. Refresh is not enabled anywhere in
        // this class, so the empty onRefresh is not reached by pulling.
        outBoundSelectWarehouseSelectList.setPullLoadEnable(false);
        outBoundSelectWarehouseSelectList.setPullRefreshEnable(false);
        outBoundSelectWarehouseSelectList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. onRequestError steps it back,
                // so the same page is asked for again on the next load-more.
                index++;
                searchWarehouse(index, warehouse);
            }
        });
        mAdapter = new OutBoundSelectWarehouseAdapter(getActivity(), mList);
        outBoundSelectWarehouseSelectList.setAdapter(mAdapter);
        outBoundSelectWarehouseSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted by one because the list's first row is not a data row:
                // tapping position 1 picks mList index 0.
                final WareHouseIDResponse.DataBean warehouseDataBean = mList.get(position - 1);
                Config.showDiaLog(getActivity(), getString(R.string.out_bound_search_text_1) + warehouseDataBean.name + "(" + warehouseDataBean.code + ")", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                dialog.dismiss();
                                // The order this fragment was built for and the chosen warehouse
                                // go to the search fragment before this screen is left.
                                mOutBoundSearchOutFragment.selectSuccess(dataBean, warehouseDataBean);
                                getActivity().onBackPressed();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
    }

    private void initData() {
        // Two search-field options. The chosen one's text is shown in the selector and stored in
        // warehouseSelect for later requests.
        spinnerSelect = new ArrayList<>();
        spinnerSelect.add("编码");
        spinnerSelect.add("名称");

        mSpinnerPopWindowSelect = new SpinnerPopWindow<>(getActivity(), spinnerSelect, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSpinnerPopWindowSelect.dismiss();
                outBoundSelectWarehouseSelect.setText(spinnerSelect.get(i));
                warehouseSelect = spinnerSelect.get(i);
            }
        });
        outBoundSelectWarehouseSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown is sized to the selector's current width so that it lines up
                // beneath it.
                mSpinnerPopWindowSelect.setWidth(outBoundSelectWarehouseSelect.getWidth());
                mSpinnerPopWindowSelect.showAsDropDown(outBoundSelectWarehouseSelect);
                setTextImage(R.mipmap.spinner_up, outBoundSelectWarehouseSelect);

            }
        });
    }

    /**
     * Defaults to the first option, so a search made before any dropdown choice still sends a
     * field.
     */
    private String warehouseSelect = "编码";

    private void setTextImage(int imgResource, TextView textView) {
        Drawable img = getResources().getDrawable(imgResource);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; otherwise it would have no size. The icon goes in the right-hand
        // slot.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(null, null, img, null);
    }

    @OnClick({R.id.out_bound_select_warehouse_back, R.id.out_bound_select_warehouse_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.out_bound_select_warehouse_back://回退
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_select_warehouse_btn://搜索
                warehouse = outBoundSelectWarehouseEdit.getText().toString().toUpperCase().trim();
                // The upper-cased, trimmed text kept in warehouse is what later pages search with.
                startNetWork(warehouse);
                break;
        }
    }


    /**
     * Page number of the current search, starting at 1.
     */
    private int index = 1;

    private void startNetWork(String warehouse) {
        // With no logged-in user, no request is sent and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            outBoundSelectWarehouseSelectList.setPullLoadEnable(true);
            // A new search turns load-more back on and restarts at page 1, so showData replaces
            // the old results instead of appending to them.
            index = 1;
            searchWarehouse(index, warehouse);
        } else {
            LoginActivity.launchMe(getActivity());
        }

    }

    private void searchWarehouse(int index, String warehouse) {
        startProgressDialog(getString(R.string.default_in_the_search));
        // The term is sent with a % appended. For example, typing " ab " is stored as "AB" and
        // sent as "AB%". The selected field is sent with it.
        BaseAppActivity.requestManager.getWareHouseData(index, warehouse + "%", warehouseSelect, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        WareHouseIDResponse response = (WareHouseIDResponse) result;
                        // The error toast is shown when the response holds no data.
                        if (BaseAppActivity.isListNotEmpty(response.getData())) {
                            showData(response);
                        } else {
                            outBoundSelectWarehouseSelectList.stopLoadMore();
                            showToast(getString(R.string.default_error_last_code));
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        // The index parameter shadows the field, so the rollback names the field
                        // explicitly. The page is never stepped below 1.
                        if (OutBoundSelectWarehouseFragment.this.index > 1) {
                            OutBoundSelectWarehouseFragment.this.index--;
                        }
                        outBoundSelectWarehouseSelectList.stopLoadMore();
                        // The error result is cast to the same response type to read its message.
                        WareHouseIDResponse response = (WareHouseIDResponse) result;
                        alertDialogError(response.getError());
                        stopProgressDialog(null);
                    }
                }
        );
    }

    private void showData(WareHouseIDResponse response) {
        // A requested page beyond the server's current page means the end has been reached. With
        // index 3 and currentPage 2, a last-page notice is shown, load-more is turned off and the
        // list is left as it is.
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            outBoundSelectWarehouseSelectList.setPullLoadEnable(false);
        } else {
            // Page 1 replaces earlier results; later pages are appended.
            if (index == 1) {
                mList.clear();
            }
            for (WareHouseIDResponse.DataBean dataBean : response.getData()) {
                mList.add(dataBean);
            }
            mAdapter.notifyDataSetChanged();
            outBoundSelectWarehouseSelectList.setPullLoadEnable(true);
            outBoundSelectWarehouseSelectList.stopRefresh();
            outBoundSelectWarehouseSelectList.stopLoadMore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of F8 or SysRq is consumed and does nothing. Repeats of those keys skip
        // the back check and go to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_F8 || event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ) && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is passed to the activity's back handling and reported as handled.
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
