/*
 * Looks up the stock of one barcode. A search can start from the keyboard's send key, from the
 * search button, or from the scanner; a scan writes its code into the edit box first.
 * searchInventory always reads the box, sends it to queryInventoryList, and then refills mList,
 * the adapter and the total label with the result. onCreateView binds the views before init and
 * initScanPresenter, because both use the bound fields. Leaving by the back button or the back key
 * also resets the scan presenter's mode and listener.
 */
package com.pelsatra.app.inventory;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InventoryResponse;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存查询: 扫描或输入条码, 查询当前登录仓库该条码的库存
 */
public class InventoryFragment extends BaseFragment {

    @BindView(R.id.inventory_edit)
    EditText inventoryEdit;
    @BindView(R.id.inventory_list)
    ListView inventoryList;
    @BindView(R.id.inventory_total)
    TextView inventoryTotal;

    private ScanPresenter scanPresenter;
    private InventoryAdapter mAdapter;
    /**
     * Keep this as one instance: it is handed to the adapter in init, and later searches only
     * clear and refill it in place before calling notifyDataSetChanged.
     */
    private List<InventoryResponse.DataBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_layout, container, false);
        // Binding must come first, because init reads inventoryList and inventoryEdit and would
        // fail on null fields otherwise.
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        mAdapter = new InventoryAdapter(getActivity(), mList);
        inventoryList.setAdapter(mAdapter);
        inventoryEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inventoryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends a down event and an up event, both with IME_NULL. The
                // up event is consumed here, so only the down event reaches the search below and
                // the key starts one search instead of two.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // The soft keyboard's send action arrives as IME_ACTION_SEND with a null event.
                // Other actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    searchInventory();
                    return true;
                }
                return false;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Mode 2 is set while this screen is open; onBack sets mode 0 again.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // The scanned code is written into the box because searchInventory reads the box,
                // not this argument.
                inventoryEdit.setText(barcode);
                searchInventory();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 按条码查询库存
     */
    private void searchInventory() {
        String barcode = inventoryEdit.getText().toString().trim();
        // A blank or spaces-only entry plays the error sound and shows a toast. No request is sent
        // and no progress dialog opens.
        if (barcode.isEmpty()) {
            SoundUtils.playErrorSound();
            showToast(getString(R.string.default_bracode_not_exist));
            return;
        }
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryInventoryList(barcode, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                InventoryResponse data = (InventoryResponse) response;
                // The list is cleared before it is refilled, so a result with no rows shows an
                // empty list and a total of 0. For example, two rows with qty 3 and 5 show a total
                // of 8.
                mList.clear();
                int total = 0;
                if (BaseAppActivity.isListNotEmpty(data.getData())) {
                    mList.addAll(data.getData());
                    for (InventoryResponse.DataBean bean : data.getData()) {
                        total += bean.getQty();
                    }
                }
                mAdapter.notifyDataSetChanged();
                inventoryTotal.setText(String.valueOf(total));
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                // On error the list and the total keep the previous search's values, and only the
                // error dialog is shown.
                InventoryResponse data = (InventoryResponse) response;
                alertDialogError(data.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.inventory_back, R.id.inventory_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inventory_back:
                onBack();
                break;
            case R.id.inventory_btn:
                searchInventory();
                break;
        }
    }

    private void onBack() {
        // removeListener detaches the scan and key callbacks set in initScanPresenter.
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 每行: 条码、库存数量
     */
    private static class InventoryAdapter extends BaseListAdapter<InventoryResponse.DataBean> {

        InventoryAdapter(Context context, List<InventoryResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            // A new row is inflated only when no recycled view is passed in. Otherwise the old
            // row's text views are overwritten.
            if (view == null) {
                view = mInflater.inflate(R.layout.inventory_item, parent, false);
            }
            InventoryResponse.DataBean item = getList().get(position);
            TextView barcode = (TextView) view.findViewById(R.id.inventory_item_barcode);
            TextView qty = (TextView) view.findViewById(R.id.inventory_item_qty);
            barcode.setText(item.getBarcode());
            qty.setText(String.valueOf(item.getQty()));
            return view;
        }
    }
}
