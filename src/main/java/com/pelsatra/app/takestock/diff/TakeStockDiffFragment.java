/*
 * Shows one stocktake order's per-product differences as a paged list, with totals of book,
 * operated and difference quantities. The user can filter to all, different or same rows, search
 * or scan a product code, open a row's barcode detail, or pick up to ten products for a product
 * page. Every query goes through initData, which reads the shared index, diff and mProductCode
 * fields; searches and filter changes reset index to 1 so showData replaces mList instead of
 * appending. Scans search only while the search box is open. onBack releases the scanner, then
 * restarts the parent's scanner or reloads its data, depending on the constructor used.
 */
package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByProductResponse;
import com.pelsatra.app.takestock.details.TakeStockBarcodeFragment;
import com.pelsatra.app.takestock.details.TakeStockEpcFragment;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZhiHeEpcFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点-差异
 */
@SuppressLint("ValidFragment")
public class TakeStockDiffFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * These seven views are assigned by the view binder in onCreateView and must not be used
     * before that call.
     */
    @BindView(R.id.take_stock_diff_title)
    TextView                 takeStockDiffTitle;
    @BindView(R.id.take_stock_diff_qty)
    TextView                 takeStockDiffQty;      //账面数量
    @BindView(R.id.take_stock_diff_operqty)
    TextView                 takeStockDiffOperqty;  //操作数量
    @BindView(R.id.take_stock_diff_diff)
    TextView                 takeStockDiffDiff;     //差异数量
    @BindView(R.id.take_stock_diff_list)
    XListView                takeStockDiffList;
    @BindView(R.id.take_stock_diff_search_text)
    EditText                 takeStockDiffSearchText;
    @BindView(R.id.take_stock_diff_search_ll)
    LinearLayout             takeStockDiffSearchLl;
    /**
     * Built in init over mList, so adding to mList and notifying the adapter is how new pages
     * appear.
     */
    private TakeStockDiffAdapter           mAdapter;
    private ScanPresenter                  scanPresenter;
    /**
     * Set to this in onCreateView and handed to the child fragments opened from a row or from the
     * product selection.
     */
    public TakeStockDiffFragment           mTakeStockDiffFragment = null;
    /**
     * Passed unchanged to the list adapter and to the barcode detail fragment.
     */
    private String                         type                   = "";
    /**
     * At most one of these three parents is set, by whichever constructor was used; onBack checks
     * each one for null.
     */
    private TakeStockEpcFragment           mTakeStockEpcFragment  = null;
    private TakeStockBarcodeFragment       mTakeStockBarcodeFragment = null;
    private TakeStockZhiHeEpcFragment      mTakeStockZhiHeEpcFragment = null;
    /**
     * Holds every row loaded so far across pages; the totals and the product selection dialog both
     * read all of it.
     */
    private List<DiffByProductResponse.DataBean> mList                 = new ArrayList<>();
    /**
     * One-based number of the last requested page, with 20 rows per page.
     */
    private int                            index                  = 1;
    /**
     * Filter sent with every query: ALL, DIFF or UN_DIFF, set by the view-mode dialog.
     */
    String         diff               = "ALL";  // 默认查全部
    /**
     * Null while no search is active; closing the search box sets it back to null.
     */
    private String           mProductCode = null;   // 查询产品编码
    /**
     * True while the search box is shown; scan results are ignored while it is false.
     */
    boolean        searchFlag         = false;
    private TsOrder tsOrder;

    public TakeStockDiffFragment(TakeStockBarcodeFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockBarcodeFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    public TakeStockDiffFragment(TakeStockEpcFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockEpcFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    public TakeStockDiffFragment(TakeStockZhiHeEpcFragment fragment, TsOrder tsOrder, String type) {
        this.mTakeStockZhiHeEpcFragment = fragment;
        this.tsOrder = tsOrder;
        this.type = type;
    }

    /**
     * This form leaves all three parent references null, so onBack only pops the fragment.
     */
    public TakeStockDiffFragment(TsOrder mTsOrder) {
        this.tsOrder = mTsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_diff_layout, container, false);
        // Binding must come before init, which configures the list view; the first query then
        // loads page 1 with no product filter.
        ButterKnife.bind(this, view);
        mTakeStockDiffFragment = this;
        init();
        initData("ALL", null);
        initScanPresenter();
        return view;
    }

    private void init() {
        takeStockDiffList.setPullLoadEnable(false);
        takeStockDiffList.setPullRefreshEnable(false);
        takeStockDiffList.setXListViewListener(this);
        mAdapter = new TakeStockDiffAdapter(getActivity(), mList, type);
        takeStockDiffList.setAdapter(mAdapter);
        takeStockDiffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mList indexes, so a tap on position 1 opens
                // mList.get(0).
                DiffByProductResponse.DataBean dataBean = mList.get(position - 1);
                add(getActivity(), new TakeStockDiffBarcodeFragment(mTakeStockDiffFragment, tsOrder, dataBean, type), true);
            }
        });
    }

    /**
     * Each call creates a new ScanPresenter and replaces the field, so onBack releases only the
     * latest one.
     */
    public  void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String productCode) {
                // Scans are dropped while errorFlag is set or the search box is closed; an empty
                // code shows an error and plays the error sound instead of querying.
                if (!errorFlag) {
                    if (!searchFlag) {
                        return;
                    }

                    if (!productCode.isEmpty()) {
                        takeStockDiffSearchText.setText(productCode);
                        mProductCode = productCode;
                        index = 1;
                        // The scanned code goes into the box and restarts at page 1, and
                        // mProductCode is updated so later page loads use the scanned code.
                        initData(diff, mProductCode);
                    } else {
                        alertDialogError(getString(R.string.take_stock_diff_barcode_error));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }
            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a barcode read, and its result arrives in OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    public void initData(String diffType, String product) {
        // The progress dialog opened here is closed in both the result and the error callback; the
        // request asks for page index with 20 rows.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.FindDiffByProduct(tsOrder.getOrderId(), diffType, true, index, 20, product, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DiffByProductResponse response = (DiffByProductResponse) data;
                // An empty or null page keeps the list and totals; past the first page it also
                // steps index back and ends loading more.
                if (response.getData() != null && response.getData().size() > 0) {
                    showData(response);
                } else if (index > 1) {
                    index--;
                    takeStockDiffList.stopLoadMore();
                    takeStockDiffList.setPullLoadEnable(false);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T data) {
                // On error the response is still cast to DiffByProductResponse and its error text
                // is shown; index and mList are left as they were.
                DiffByProductResponse response = (DiffByProductResponse) data;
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
        // index is advanced before the request and is rolled back only if it returns no rows.
        index++;
        initData(diff, mProductCode);
    }

    // 显示数据
    private void showData(DiffByProductResponse dataResponse) {
        // A current page lower than the requested one means there is no such page: for index 3 and
        // currentPage 2 the rows are not added, the last-page message is shown and loading more is
        // turned off.
        if (index > dataResponse.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            takeStockDiffList.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list and later pages append, which is why every new search or
            // filter first resets index to 1.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(dataResponse.getData());
            mAdapter.notifyDataSetChanged();
            // 停止刷新与加载
            takeStockDiffList.setPullLoadEnable(true);
            takeStockDiffList.stopRefresh();
            takeStockDiffList.stopLoadMore();

            // Totals are summed over all of mList, not just the new page: rows with book 5,
            // operated 3, difference 2 and book 1, operated 1, difference 0 show 6, 4 and 2.
            int snapQty = 0;
            int operateQty = 0;
            int diffQty = 0;
            for (DiffByProductResponse.DataBean bean: mList) {
                snapQty += bean.getSnapQty();
                operateQty += bean.getOperateQty();
                diffQty += bean.getDiffQty();
            }

            takeStockDiffQty.setText(String.valueOf(snapQty));
            takeStockDiffOperqty.setText(String.valueOf(operateQty));
            takeStockDiffDiff.setText(String.valueOf(diffQty));
        }
    }

    private void showDialogSelect() {
        // The item order fixes the switch cases below: 0 is all, 1 is different, 2 is same.
        final String[] items = {getString(R.string.take_stock_diff_is_all),  //全部
                getString(R.string.take_stock_diff_is_diff), getString(R.string.take_stock_diff_is_not_diff)
        }; //不同 //相同
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.take_stock_diff_look_way));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                switch (index) {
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
                // The click parameter named index hides the field, so the page counter is reached
                // through the outer instance; the query restarts at page 1 and passes no product
                // code.
                TakeStockDiffFragment.this.index = 1;
                initData(diff, null);
            }
        });
        builder.create().show();
    }

    // 打开or关闭搜索框
    private void searchText() {
        // Opening the box runs no query; closing it clears mProductCode so later page loads are
        // unfiltered, while any text typed in the box stays.
        searchFlag = !searchFlag;
        if (searchFlag) {
            takeStockDiffSearchLl.setVisibility(View.VISIBLE);
        } else {
            mProductCode = null;
            takeStockDiffSearchLl.setVisibility(View.GONE);
        }
    }

    private void onBack() {
        // Mode 0 and the removed listener stop scans from reaching this fragment before it is
        // popped; the parent then gets its scanner back or its data reloaded.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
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
    }

    @OnClick({R.id.take_stock_diff_back, R.id.take_stock_diff_search, R.id.take_stock_diff_more, R.id.take_stock_diff_find,
            R.id.take_stock_diff_search_btn})
    public void onClick(View view) {
        // Clicks that SecondClickUtils judges too fast are ignored entirely, on top of the
        // binder's own debouncing.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_diff_back: // 左上角返回
                    onBack();
                    break;
                case R.id.take_stock_diff_search: // 打开 搜索框
                    searchText();
                    break;
                case R.id.take_stock_diff_find: // 选择差异产品
                    showDiffSelectDialog();
                    break;
                case R.id.take_stock_diff_more: // 查看方式
                    // 弹窗-看全部\不同\相同
                    showDialogSelect();
                    break;
                case R.id.take_stock_diff_search_btn: // 搜索框 搜索按钮
                    // A non-empty search text becomes mProductCode and restarts the query at page
                    // 1; empty text shows an error and runs no query.
                    String text = takeStockDiffSearchText.getText().toString();
                    if (!text.isEmpty()) {
                        mProductCode = text;
                        index = 1;
                        initData(diff, mProductCode);
                    } else {
                        alertDialogError(getString(R.string.take_stock_diff_search_is_not_null));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack so the parent is restored just as with the on-screen
        // back button; keys that Config.setKeyCodeDown handles are consumed too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDiffSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.take_stock_diff_select_dialog_layout, null);
        TextView affirm = (TextView) view.findViewById(R.id.diff_select_affirm);
        TextView all = (TextView) view.findViewById(R.id.diff_select_all);

        ScrollView mScrollView = (ScrollView) view.findViewById(R.id.diff_select_list);

        // A single-column recycler is inserted as the first child of the dialog's scroll view, and
        // the dialog is shown before its items are added.
        GridRecyclerView mRecyclerView = new GridRecyclerView(getActivity());
        mScrollView.addView(mRecyclerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setSpanCount(1);
        mRecyclerView.setItemMargin(0);
        final BaseRecyclerAdapter selectAdapter = new BaseRecyclerAdapter();
        mRecyclerView.setAdapter(selectAdapter);

        selectAdapter.clear();

        builder.setView(view);
        final AlertDialog mAlertDialog = builder.show();
        // Confirm leaves the dialog open unless the selection holds between one and ten products.
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDiffProd(selectAdapter, mAlertDialog);
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最多选中前10个
                int itemCount = selectAdapter.getItemCount();
                // The select-all button only turns flags on, so rows chosen by hand beyond the
                // first ten stay selected: with 25 rows and row 15 tapped, 11 are flagged and
                // confirm is refused.
                int size = itemCount < 10 ? itemCount : 10;
                for (int i = 0; i < size; i++) {
                    TakeStockDiffSelectDialogItem item = (TakeStockDiffSelectDialogItem) selectAdapter.getItem(i);
                    item.flag = true;
                }
                selectAdapter.notifyDataSetChanged();
            }
        });

        // Only rows already loaded into mList can be chosen, with one dialog item per row in list
        // order.
        for (DiffByProductResponse.DataBean bean : mList) {
            selectAdapter.addItem(new TakeStockDiffSelectDialogItem(bean));
        }
    }

    private void selectDiffProd(BaseRecyclerAdapter adapter, AlertDialog dialog) {
        // Product codes are collected in adapter order from every flagged item.
        List<String> list = new ArrayList<>();
        for (AbsAdapterItem item : adapter.mItemList) {
            TakeStockDiffSelectDialogItem dialogItem = (TakeStockDiffSelectDialogItem) item;
            if (dialogItem.flag) {
                list.add(dialogItem.dataBean.getProductCode());
            }
        }
        // One to ten codes open the product fragment and close the dialog; zero or more than ten
        // show a toast and keep the dialog open.
        if ((list.size() > 0) && (list.size() <= 10)) {
            TakeStockDiffProductFragment mFragment = new TakeStockDiffProductFragment(mTakeStockDiffFragment, tsOrder, list);
            BaseFragment.add(getActivity(), mFragment, true);
            dialog.dismiss();
        } else {
            showToast(getString(R.string.take_stock_diff_select_prod));
        }
    }

    /**
     * One dialog row per loaded DataBean; flag is its selection, kept on the item so a rebound
     * view redraws the right icon.
     */
    private class TakeStockDiffSelectDialogItem extends AbsAdapterItem {

        DiffByProductResponse.DataBean dataBean;
        boolean flag = false;

        public TakeStockDiffSelectDialogItem(DiffByProductResponse.DataBean bean) {
            dataBean = bean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.take_stock_diff_select_dialog_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            View layout = view.findViewById(R.id.diff_prod);
            TextView text = (TextView) view.findViewById(R.id.diff_prod_text);
            final ImageView selectImg = (ImageView) view.findViewById(R.id.diff_prod_select);
            text.setText(dataBean.getProductCode());
            if (flag) {
                selectImg.setImageResource(R.mipmap.selected_btn);
            } else {
                selectImg.setImageResource(R.mipmap.selected_un_btn);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips flag and swaps the icon directly without notifying the adapter,
                    // so confirm reads the flag as it stands.
                    flag = !flag;
                    if (flag) {
                        selectImg.setImageResource(R.mipmap.selected_btn);
                    } else {
                        selectImg.setImageResource(R.mipmap.selected_un_btn);
                    }
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }
}
