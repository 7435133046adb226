/*
 * Shows take-stock differences per barcode, either for a whole order or for one product when
 * opened from the product view, loading 20 rows per page from the server and keeping totals of the
 * loaded rows. Each query is built from four shared fields: page index, difference filter diff,
 * product code and barcode. The filter dialog, the search box, scanner input and load-more each
 * change some of these and then call initData. Tapping a row opens that barcode's EPC list, and
 * the find button opens the find screen for a chosen barcode. Leaving goes through onBack, which
 * releases the scanner and then tells the opening fragment to resume.
 */
package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByProductResponse;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.app.takestock.details.TakeStockBarcodeFragment;
import com.pelsatra.app.takestock.details.TakeStockEpcFragment;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZhiHeEpcFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点-差异(条码维度): 整单或某个产品下各条码的账面、盘点和差异数量。
 * 点击条码查看其 EPC, 找货按钮选择条码进入找货。
 */
@SuppressLint("ValidFragment")
public class TakeStockDiffBarcodeFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.take_stock_diff_title)
    TextView takeStockDiffTitle;
    @BindView(R.id.take_stock_diff_qty)
    TextView takeStockDiffQty;      //账面数量
    @BindView(R.id.take_stock_diff_operqty)
    TextView takeStockDiffOperqty;  //操作数量
    @BindView(R.id.take_stock_diff_diff)
    TextView takeStockDiffDiff;     //差异数量
    @BindView(R.id.take_stock_diff_list)
    XListView takeStockDiffList;
    @BindView(R.id.take_stock_diff_search_text)
    EditText takeStockDiffSearchText;
    @BindView(R.id.take_stock_diff_search_ll)
    LinearLayout takeStockDiffSearchLl;

    private TakeStockDiffBySkuAdapter mAdapter;
    private ScanPresenter scanPresenter;
    /**
     * Take-stock mode, passed on to the row adapter.
     */
    private String type = "";
    /**
     * Only one of these four is set, by whichever constructor ran; onBack uses it to decide what
     * the previous screen must redo.
     */
    private TakeStockEpcFragment mTakeStockEpcFragment = null;
    private TakeStockZhiHeEpcFragment mTakeStockZhiHeEpcFragment = null;
    private TakeStockBarcodeFragment mTakeStockBarcodeFragment = null;
    private TakeStockDiffFragment mTakeStockDiffFragment = null;
    /**
     * Rows of all pages loaded so far; the adapter, the totals, row taps and the find dialog all
     * read this same list.
     */
    private List<DiffBySkuResponse.DataBean> mList = new ArrayList<>();
    /**
     * Page number of the latest request, counting from 1; page 1 replaces the list and later pages
     * append to it.
     */
    private int index = 1;
    private String diff = "ALL";  // 默认查全部
    private String mProductCode = null;  // 产品维度进入时的产品编码
    private String mBarcode = null;      // 查询条码
    /**
     * True while the search box is open; scanner results are ignored otherwise.
     */
    private boolean searchFlag = false;
    private TsOrder tsOrder;

    public TakeStockDiffBarcodeFragment(TakeStockEpcFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockEpcFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    public TakeStockDiffBarcodeFragment(TakeStockZhiHeEpcFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockZhiHeEpcFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    public TakeStockDiffBarcodeFragment(TakeStockBarcodeFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockBarcodeFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    /**
     * dataBean must not be null; only its product code is kept, and it limits every query to that
     * product and becomes the title.
     */
    public TakeStockDiffBarcodeFragment(TakeStockDiffFragment fragment, TsOrder tsOrder, DiffByProductResponse.DataBean dataBean, String type) {
        this.mTakeStockDiffFragment = fragment;
        this.tsOrder = tsOrder;
        this.mProductCode = dataBean.getProductCode();
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_diff_layout, container, false);
        ButterKnife.bind(this, view);
        // The other constructors leave mProductCode null, so the title stays as the layout sets
        // it.
        if (mProductCode != null) {
            takeStockDiffTitle.setText(mProductCode);
        }
        // The adapter and listeners are set up before the first query, so its results have a list
        // to fill; the scanner is set up last.
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        // Load-more stays off until showData turns it on after a first page arrives.
        takeStockDiffList.setPullLoadEnable(false);
        takeStockDiffList.setPullRefreshEnable(false);
        takeStockDiffList.setXListViewListener(this);
        mAdapter = new TakeStockDiffBySkuAdapter(getActivity(), mList, type);
        takeStockDiffList.setAdapter(mAdapter);
        // XListView 第0行为头部, 数据下标为 position - 1
        takeStockDiffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiffBySkuResponse.DataBean dataBean = mList.get(position - 1);
                add(getActivity(), new TakeStockDiffEpcFragment(TakeStockDiffBarcodeFragment.this, tsOrder, dataBean), true);
            }
        });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // errorFlag comes from the base fragment; while it is set, scans are ignored.
                if (!errorFlag) {
                    if (!searchFlag) {
                        return;
                    }
                    // A scan resets paging to page 1, so the rows for the new barcode replace the
                    // list.
                    if (!barcode.isEmpty()) {
                        takeStockDiffSearchText.setText(barcode);
                        mBarcode = barcode;
                        index = 1;
                        initData();
                    } else {
                        alertDialogError(getString(R.string.take_stock_diff_barcode_error));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }
            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                // Each scan key press starts a barcode scan, and its result comes back through
                // OnFinish.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 按当前页码、差异类型、产品和条码查询一页(20条)
     */
    public void initData() {
        startProgressDialog(getString(R.string.default_load_query));
        // Reads diff, mBarcode, mProductCode and index at call time, so callers must set them
        // before calling.
        BaseAppActivity.requestManager.FindDiffBySkuRequest(tsOrder.getOrderId(), diff, mBarcode, mProductCode, true, index, 20, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DiffBySkuResponse response = (DiffBySkuResponse) data;
                if (response.getData() != null && response.getData().size() > 0) {
                    showData(response);
                } else if (index == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    showTotal();
                } else {
                    // Empty later page: index steps back so it names the last page that had rows
                    // again, e.g. a load-more from 3 to 4 that comes back empty sets it to 3.
                    // Load-more is then switched off.
                    index--;
                    takeStockDiffList.stopLoadMore();
                    takeStockDiffList.setPullLoadEnable(false);
                }
                // The progress dialog is closed in every result branch as well as on error.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T data) {
                // The error payload is cast to the same response type so its error text can be
                // shown.
                DiffBySkuResponse response = (DiffBySkuResponse) data;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded; initData steps back if that page comes back
        // empty.
        index++;
        initData();
    }

    private void showData(DiffBySkuResponse dataResponse) {
        // A page number past the server's current page ends paging: a message is shown, load-more
        // stops and the list is left as it is.
        if (index > dataResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockDiffList.setPullLoadEnable(false);
        } else {
            // Page 1 replaces earlier rows, e.g. after a new filter or search, while later pages
            // append.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(dataResponse.getData());
            mAdapter.notifyDataSetChanged();
            takeStockDiffList.setPullLoadEnable(true);
            takeStockDiffList.stopRefresh();
            takeStockDiffList.stopLoadMore();
            showTotal();
        }
    }

    // 已加载行的合计
    private void showTotal() {
        // Totals are recomputed from all loaded rows, so after two pages of 20 they cover 40 rows,
        // not necessarily the whole order.
        int snapQty = 0;
        int operateQty = 0;
        int diffQty = 0;
        for (DiffBySkuResponse.DataBean bean : mList) {
            snapQty += bean.getSnapQty();
            operateQty += bean.getOperateQty();
            diffQty += bean.getDiffQty();
        }
        takeStockDiffQty.setText(String.valueOf(snapQty));
        takeStockDiffOperqty.setText(String.valueOf(operateQty));
        takeStockDiffDiff.setText(String.valueOf(diffQty));
    }

    private void showDialogSelect() {
        final String[] items = {getString(R.string.take_stock_diff_is_all),  //全部
                getString(R.string.take_stock_diff_is_diff), getString(R.string.take_stock_diff_is_not_diff)
        }; //不同 //相同
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.take_stock_diff_look_way));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:  //全部
                        diff = "ALL";
                        break;
                    case 1: //不同
                        diff = "DIFF";
                        break;
                    case 2: //相同
                        diff = "UN_DIFF";
                        break;
                    default:
                        break;
                }
                // Every choice, including the default branch, restarts from page 1 so that the old
                // rows are replaced.
                index = 1;
                initData();
            }
        });
        builder.create().show();
    }

    // 从已加载的条码中选一个, 进入找货
    private void showFindSelectDialog() {
        // Only rows that are already loaded can be chosen, so with no rows a hint is shown
        // instead.
        if (mList.isEmpty()) {
            showToast(getString(R.string.take_stock_diff_select_prod));
            return;
        }
        String[] items = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            // The dialog entries follow mList order, so the chosen index picks the matching row
            // from mList directly.
            items[i] = mList.get(i).getBarcode();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                add(getActivity(), new TakeStockDiffByFindFragment(TakeStockDiffBarcodeFragment.this, tsOrder, mList.get(which)), true);
            }
        });
        builder.create().show();
    }

    // 打开or关闭搜索框
    private void searchText() {
        searchFlag = !searchFlag;
        if (searchFlag) {
            takeStockDiffSearchLl.setVisibility(View.VISIBLE);
        } else {
            // Closing the box drops the barcode limit for later queries; the current rows stay
            // until the next query runs.
            mBarcode = null;
            takeStockDiffSearchLl.setVisibility(View.GONE);
        }
    }

    private void leave() {
        // Releases the scanner before leaving so this screen stops taking scans; the opening
        // fragment then sets up its own.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    private void onBack() {
        leave();
        // After the back press, the opening fragment restarts its scanner, or, for the barcode
        // list, reloads its data.
        getActivity().onBackPressed();
        if (mTakeStockEpcFragment != null) {
            mTakeStockEpcFragment.initScanPresenter();
        }
        if (mTakeStockZhiHeEpcFragment != null) {
            mTakeStockZhiHeEpcFragment.initScanPresenter();
        }
        if (mTakeStockBarcodeFragment != null) {
            mTakeStockBarcodeFragment.initData();
        }
        if (mTakeStockDiffFragment != null) {
            mTakeStockDiffFragment.initScanPresenter();
        }
    }

    @OnClick({R.id.take_stock_diff_back, R.id.take_stock_diff_search, R.id.take_stock_diff_more, R.id.take_stock_diff_find,
            R.id.take_stock_diff_search_btn})
    public void onClick(View view) {
        // Taps that SecondClickUtils judges too fast are dropped.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_diff_back: // 左上角返回
                    onBack();
                    break;
                case R.id.take_stock_diff_search: // 打开 搜索框
                    searchText();
                    break;
                case R.id.take_stock_diff_find: // 选择差异条码找货
                    showFindSelectDialog();
                    break;
                case R.id.take_stock_diff_more: // 查看方式
                    showDialogSelect();
                    break;
                case R.id.take_stock_diff_search_btn: // 搜索框 搜索按钮
                    String text = takeStockDiffSearchText.getText().toString();
                    // Empty search text shows an error and leaves the query unchanged.
                    if (!text.isEmpty()) {
                        mBarcode = text;
                        index = 1;
                        initData();
                    } else {
                        alertDialogError(getString(R.string.take_stock_diff_search_is_not_null));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same path as the on-screen back button, so the scanner is
        // released as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
