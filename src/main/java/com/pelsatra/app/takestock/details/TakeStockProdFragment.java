/*
 * Looks up the SKUs for a product code, lists them, and hands a chosen barcode back to the barcode
 * fragment. A code entered through the keyboard's send action or read by the scanner goes to
 * setProd(), which asks the shared request manager and fills the adapter with one
 * TakeStockProdItem per returned record. Tapping a row passes its barcode to
 * mTakeStockBarcodeFragment.searchBarcode() and closes this screen. The back view and the hardware
 * back key both go through onBack(), which also calls initData() on the barcode fragment.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

@SuppressLint("ValidFragment")
public class TakeStockProdFragment extends BaseFragment {

    /**
     * Receives the barcode chosen from the list and is reloaded by onBack(); it is shared with the
     * screen that opened this one.
     */
    private TakeStockBarcodeFragment mTakeStockBarcodeFragment;
    @BindView(R.id.take_stock_prod_sku)
    EditText takeStockProdSku;
    @BindView(R.id.take_stock_prod_list)
    ScrollView takeStockProdList;
    /**
     * Built in code rather than taken from the layout; init() places it inside the bound
     * ScrollView.
     */
    private GridRecyclerView takeStockProdListView;
    private BaseRecyclerAdapter takeStockOrderListAdapter;

    private ScanPresenter scanPresenter;
    /**
     * Kept for the TsOrder updates made in TakeStockProdItem.addBarcode().
     */
    private TsOrder tsOrder;

    public TakeStockProdFragment(TakeStockBarcodeFragment mTakeStockBarcodeFragment, TsOrder tsOrder) {
        this.mTakeStockBarcodeFragment = mTakeStockBarcodeFragment;
        this.tsOrder = tsOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayout = inflater.inflate(R.layout.take_stock_prod_layout, container, false);
        // Must run before init() and initScanPresenter(), because both of them use the bound
        // fields.
        ButterKnife.bind(this, mLayout);
        init();
        initScanPresenter();
        return mLayout;
    }

    private void init() {
        takeStockProdListView = new GridRecyclerView(getActivity());
        // Index 0 puts the list first inside the ScrollView, and MATCH_PARENT makes it fill the
        // whole ScrollView.
        takeStockProdList.addView(takeStockProdListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // One column with no item margin gives a plain vertical list.
        takeStockProdListView.setSpanCount(1);
        takeStockProdListView.setItemMargin(0);
        takeStockOrderListAdapter = new BaseRecyclerAdapter();
        takeStockProdListView.setAdapter(takeStockOrderListAdapter);
        takeStockOrderListAdapter.clear();
        takeStockProdSku.setFocusable(true);
        takeStockProdSku.setFocusableInTouchMode(true);
        takeStockProdSku.requestFocus();
        takeStockProdSku.findFocus();
        // With the send action, the soft keyboard's action key calls the listener below with
        // IME_ACTION_SEND.
        takeStockProdSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockProdSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter key reaches the listener twice, once for key down with IME_NULL
                // and once for key up. The up event is consumed without action, so each press runs
                // only one query.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_NULL) {
                    // The input is normalised before the query, so " ab12 " is searched as "AB12".
                    setProd(takeStockProdSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }

        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Shows the scanned code in the field, normalised in the same way as typed input,
                // so the user sees what was searched.
                takeStockProdSku.setText(code.toUpperCase().trim());
                setProd(code.toUpperCase().trim());
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Any key code passed to this listener starts a barcode scan.
                scanPresenter.startScanBarcode();
            }
        });
    }

    public void setProd(String prod) {
        // The old results are cleared first, so they disappear even when the new query finds
        // nothing or fails.
        takeStockOrderListAdapter.clear();
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.findSkuListByProd(true, 1, 500,
                prod, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        // The result is cast to SkuListResponse without a type check. Any other
                        // type makes the cast throw.
                        com.pelsatra.app.data.response.SkuListResponse response = (com.pelsatra.app.data.response.SkuListResponse) result;
                        // A null response or an empty data list shows the "no product" toast. Both
                        // branches close the progress dialog.
                        if (BaseAppActivity.isObjectNotNull(response) && BaseAppActivity.isListNotEmpty(response.getData())) {
                            for (com.pelsatra.app.data.response.SkuListResponse.DataBean dataBean : response.getData()) {
                                takeStockOrderListAdapter.addItem(new TakeStockProdItem(dataBean));
                            }
                            stopProgressDialog(null);
                        } else {
                            showToast(getString(R.string.take_stock_details_not_product));
                            stopProgressDialog(null);
                        }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        // The error object is also cast to SkuListResponse and its getError()
                        // message is shown in an alert dialog.
                        com.pelsatra.app.data.response.SkuListResponse response = (com.pelsatra.app.data.response.SkuListResponse) error;
                        alertDialogError(response.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * One list row, holding a single DataBean from the SKU query.
     */
    private class TakeStockProdItem extends AbsAdapterItem {

        com.pelsatra.app.data.response.SkuListResponse.DataBean dataBean;

        public TakeStockProdItem(com.pelsatra.app.data.response.SkuListResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            // The row is inflated with no parent, so layout parameters from the parent are not
            // applied to it.
            return View.inflate(getActivity(), R.layout.take_stock_prod_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder seBaseRecyclerAdapter, final View view, final int position) {
            View take_stock_barcode_item = view.findViewById(R.id.take_stock_barcode_item);
            TextView take_stock_barcode_line = (TextView) view.findViewById(R.id.take_stock_barcode_line);
            TextView take_stock_barcode = (TextView) view.findViewById(R.id.take_stock_barcode);
            TextView take_stock_barcode_color = (TextView) view.findViewById(R.id.take_stock_barcode_color);
            TextView take_stock_barcode_size = (TextView) view.findViewById(R.id.take_stock_barcode_size);
            TextView take_stock_barcode_name = (TextView) view.findViewById(R.id.take_stock_barcode_name);
            // The line number counts from 1, so the row at position 0 shows "1".
            take_stock_barcode_line.setText(String.valueOf(position + 1));
            take_stock_barcode.setText(String.valueOf(dataBean.getBarcode()));
            // The colour is shown in parentheses and the size is padded with spaces, so a row
            // reads as barcode, (colour), size, name.
            take_stock_barcode_color.setText(" (" + dataBean.getProductColorName() + ") ");
            take_stock_barcode_size.setText(String.valueOf(" " + dataBean.getProductSizeName() + " "));
            take_stock_barcode_name.setText(String.valueOf(dataBean.getName()));
            take_stock_barcode_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The barcode is handed over before back is pressed, so the barcode fragment
                    // receives it while this screen is still attached. This path does not call
                    // initData().
                    mTakeStockBarcodeFragment.searchBarcode(String.valueOf(dataBean.getBarcode()));
                    getActivity().onBackPressed();
                }
            });
        }


        @Override
        public void onViewAttachedToWindow(final BaseRecyclerAdapter.BaseViewHolder holder, View realContentView) {

        }

        private void addBarcode(final String barcode) {
            final TsOrderUid tsOrderUidOld = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByBarcodeAndEpcNull(tsOrder.getId(), barcode);
            if (tsOrderUidOld != null) {//存在相同的barcode则更新
                tsOrderUidOld.setOperQty(tsOrderUidOld.getOperQty() + 1);
                tsOrderUidOld.setQty(tsOrderUidOld.getQty() + 1);
                tsOrderUidOld.setIsUpload("0");
                tsOrderUidOld.markUpdated();
                tsOrder.setOperQty(tsOrder.getOperQty() + 1);
                tsOrder.setQty(tsOrder.getQty() + 1);
                tsOrder.markUpdated();
                // The database writes run at once in one transaction; the in-memory counts
                // above are already changed before they are saved.
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUid(tsOrderUidOld);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
            } else {//不存在barcode则新增
                final TsOrderUid tsOrderUid = new TsOrderUid();
                tsOrderUid.setTsOrderId(tsOrder.getId());
                tsOrderUid.setBarcode(barcode);
                tsOrderUid.setIsUpload("0");
                tsOrderUid.setEnableUniqueCode("0");
                tsOrderUid.setIsError("0");
                tsOrderUid.setOperQty(1);
                tsOrderUid.setQty(1);
                tsOrder.setOperQty(tsOrder.getOperQty() + 1);
                tsOrder.setQty(tsOrder.getQty() + 1);
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(tsOrderUid);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
            }
            showToast(I18n.getMessage(getString(R.string.take_stock_details_add_barcode), barcode));
        }
    }

    /**
     * The back press is made first and the barcode fragment's data is reloaded afterwards.
     */
    private void onBack() {
        getActivity().onBackPressed();
        mTakeStockBarcodeFragment.initData();
    }

    @OnClick(R.id.take_stock_prod_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it always runs onBack() and its initData() call
        // instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
