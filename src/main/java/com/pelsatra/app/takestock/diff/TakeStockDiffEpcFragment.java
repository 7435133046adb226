package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByEpcResponse;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through a constructor with arguments; it keeps the order's task name and the SKU row in the
 * arguments too, so a fragment the system recreates through the empty constructor loads the order
 * from the database and lists the same tags. Only the parent fragment, a live reference, stays null.
 */
@SuppressLint("ValidFragment")
public class TakeStockDiffEpcFragment extends BaseFragment implements XListView.IXListViewListener {


    @BindView(R.id.take_stock_diff_title)
    TextView takeStockDiffTitle;
    @BindView(R.id.take_stock_diff_epc_text)
    EditText takeStockDiffEpcText;
    @BindView(R.id.take_stock_diff_epc_ll)
    LinearLayout takeStockDiffEpcLl;
    @BindView(R.id.take_stock_diff_epc_list)
    XListView takeStockDiffEpcList;


    private ScanPresenter scanPresenter;
    private TakeStockDiffByEpcAdapter mAdapter;

    private List<DiffByEpcResponse.DataBean> mList = new ArrayList<>();
    private TsOrder tsOrder;
    private DiffBySkuResponse.DataBean dataBean;
    private TakeStockDiffBarcodeFragment mTakeStockDiffBarcodeFragment;
    /**
     * Page number sent to FindEpcByBarcodeRequest, counted from 1. A new search resets it to 1,
     * and onLoadMore increments it.
     */
    private int index = 1;
    /**
     * EPC filter reused by onLoadMore. Null means no filter, and closing the search bar clears it.
     */
    private String mEpc = null;

    public TakeStockDiffEpcFragment() {
    }

    public TakeStockDiffEpcFragment(TakeStockDiffBarcodeFragment takeStockDiffBarcodeFragment, TsOrder mTsOrder, DiffBySkuResponse.DataBean item) {
        this.tsOrder = mTsOrder;
        this.dataBean = item;
        this.mTakeStockDiffBarcodeFragment = takeStockDiffBarcodeFragment;
        Bundle args = new Bundle();
        args.putString("taskName", mTsOrder.getTaskName());
        args.putSerializable("dataBean", item);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (tsOrder == null) {
            tsOrder = BaseAppActivity.takeStockBoundBusiness.getTakeStockByTask(getArguments().getString("taskName"));
            dataBean = (DiffBySkuResponse.DataBean) getArguments().getSerializable("dataBean");
        }
        View view = inflater.inflate(R.layout.take_stock_diff_epc_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        // Loads the first page without an EPC filter, so every EPC for this barcode is listed
        // until a search narrows it.
        initData(null);
        initScanPresenter();
        return view;
    }

    private void init() {
        takeStockDiffEpcList.setPullLoadEnable(false);
        takeStockDiffEpcList.setPullRefreshEnable(false);
        takeStockDiffEpcList.setXListViewListener(this);
        mAdapter = new TakeStockDiffByEpcAdapter(getActivity(), mList);
        takeStockDiffEpcList.setAdapter(mAdapter);
    }

    private void initData(String epc) {
        startProgressDialog(getString(R.string.default_load_query));
        // Asks for 20 records per page. The page is read from the field index at call time, so
        // index must be set before this call.
        BaseAppActivity.requestManager.FindEpcByBarcodeRequest(tsOrder.getOrderId(), dataBean.getBarcode(), epc, true,
                index, 20, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        DiffByEpcResponse mDiffByEpcResponse = (DiffByEpcResponse) result;
                        // An empty or null data list clears the rows on the first page and ends
                        // any pending load-more.
                        if (mDiffByEpcResponse.getData() != null && mDiffByEpcResponse.getData().size() > 0) {
                            showData(mDiffByEpcResponse);
                        } else {
                            if (index == 1) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            takeStockDiffEpcList.stopLoadMore();
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        DiffByEpcResponse mDiffByEpcResponse = (DiffByEpcResponse) error;
                        alertDialogError(mDiffByEpcResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is set here, and both back paths set mode 0 before the parent fragment takes over
        // scanning again.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // A scan is used only when no error is shown and the search bar is open. Otherwise
                // it is ignored.
                if (!errorFlag) {
                    if (searchFlag) {
                        if (!result.isEmpty()) {
                            takeStockDiffEpcText.setText(result);
                            index = 1;
                            // A scanned EPC starts a new first-page query and is stored in mEpc,
                            // so a later load-more runs with the same filter.
                            mEpc = result;
                            initData(mEpc);
                        } else {
                            alertDialogError(getString(R.string.take_stock_diff_barcode_error));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        index++;
        initData(mEpc);
    }

    private void showData(DiffByEpcResponse mDiffByEpcResponse) {
        // Once the requested page is past the page the server reports, end-of-data is shown and
        // pull-to-load is switched off. index keeps its incremented value, and stopLoadMore is
        // never called on this path.
        if (index > mDiffByEpcResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockDiffEpcList.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list and later pages append to it. mList is the adapter's
            // backing list, so it must be changed in place, not reassigned.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(mDiffByEpcResponse.getData());
            mAdapter.notifyDataSetChanged();
            takeStockDiffEpcList.setPullLoadEnable(true);
            takeStockDiffEpcList.stopRefresh();
            takeStockDiffEpcList.stopLoadMore();
        }
    }

    boolean searchFlag = false;

    private void searchText() {
        // Each tap toggles the search bar. Hiding it drops the stored filter and reloads the list
        // from the first page.
        searchFlag = !searchFlag;
        if (searchFlag) {
            takeStockDiffEpcLl.setVisibility(View.VISIBLE);
        } else {
            mEpc = null;
            takeStockDiffEpcLl.setVisibility(View.GONE);
            index = 1;
            initData(null);
        }
    }

    @OnClick({R.id.take_stock_diff_epc_back, R.id.take_stock_diff_epc_search, R.id.take_stock_diff_epc_find, R.id.take_stock_diff_epc_btn})
    public void onClick(View v) {
        // Taps that come too fast are dropped before any case runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.take_stock_diff_epc_back:
                // The scanner is turned off and the listener removed before the parent is asked to
                // rebuild its own presenter. That way this fragment's callback cannot fire after
                // it is popped. A recreated screen has no parent reference; the parent, made again
                // too, sets its scanner up itself when its view is built.
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                getActivity().onBackPressed();
                if (mTakeStockDiffBarcodeFragment != null) {
                    mTakeStockDiffBarcodeFragment.initScanPresenter();
                }
                break;
            case R.id.take_stock_diff_epc_search:
                searchText();
                break;
            case R.id.take_stock_diff_epc_find:
                if (mList != null && mList.size() > 0) {
                    // The found-EPC screen gets the live mList instance, which holds only the
                    // pages loaded so far.
                    add(getActivity(), new TakeStockFindEpcFragment(mList), true);
                } else {
                    showToast(getString(R.string.take_stock_diff_not_epc_not_find));
                }

                break;
            case R.id.take_stock_diff_epc_btn:
                String epc = takeStockDiffEpcText.getText().toString();
                if (!epc.isEmpty()) {
                    mEpc = epc;
                    index = 1;
                    initData(mEpc);
                } else {
                    alertDialogError(getString(R.string.take_stock_diff_search_is_not_null));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // As with the on-screen back button, the scanner is turned off and the listener removed
        // before going back, so the mode and listener the parent sets again when it shows stay.
        // Unlike that button, this path does not call the parent's initScanPresenter.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }


}
