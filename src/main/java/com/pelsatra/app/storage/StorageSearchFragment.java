/*
 * Runs a stock lookup screen: product codes come from the text box, from the hardware scanner or
 * from a barcode list given to the constructor. Each code is trimmed to a product code, matched
 * against local storage records and shown as a row in a one-column list. Two structures must stay
 * in step: addStorageProd holds every product collected so far and the adapter shows their rows,
 * and the reset button clears both together. The inventory button, or finishing the constructor's
 * barcode list, sends all collected codes to the server and rebuilds the list with a total per
 * product and a row per barcode with its quantity. onCreateView must bind the views and build the
 * adapter before any search runs.
 */
package com.pelsatra.app.storage;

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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InventoryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the non-default constructor, through which the caller passes the
 * barcodes to look up.
 */
@SuppressLint("ValidFragment")
public class StorageSearchFragment extends BaseFragment {

    @BindView(R.id.storage_search_edit)
    EditText storageSearchEdit;
    @BindView(R.id.storage_search_list)
    ScrollView storageSearchList;

    private GridRecyclerView storageSearchListView;
    private BaseRecyclerAdapter storageSearchListAdapter;
    /**
     * Every product collected on this screen, in scan order; it feeds the inventory query and the
     * duplicate checks on unknown codes.
     */
    private List<StorageProd> addStorageProd = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * Barcodes supplied by the caller; they are searched once when the view is created and later
     * used to highlight matching barcode rows.
     */
    private List<String> storageBarcod = null;

    public StorageSearchFragment(List<String> storageBarcod) {
        this.storageBarcod = storageBarcod;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_search_layout, container, false);
        ButterKnife.bind(StorageSearchFragment.this, view);
        init();
        initScanPresenter();
        // Runs after init because searchStorageLocator adds rows to the adapter that init creates.
        if (BaseAppActivity.isListNotEmpty(storageBarcod)) searchStorageLocator(storageBarcod);
        return view;
    }

    private void init() {
        storageSearchEdit.setFocusable(true);
        storageSearchEdit.setFocusableInTouchMode(true);
        storageSearchEdit.requestFocus();
        storageSearchEdit.findFocus();
        storageSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);

        storageSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key delivers both a down and an up event; the up event is
                // swallowed so that only one search runs per press.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
                // actionId 0 is IME_NULL, which Android passes when the action comes from the
                // Enter key rather than from the keyboard's send button.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == 0) {
                    searchStorage();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The recycler is created in code and inserted as the first child of the bound ScrollView;
        // a span count of 1 gives one row per item.
        storageSearchListView = new GridRecyclerView(getActivity());
        storageSearchList.addView(storageSearchListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        storageSearchListView.setSpanCount(1);  //列数
        storageSearchListView.setItemMargin(0);
        storageSearchListAdapter = new BaseRecyclerAdapter();
        storageSearchListView.setAdapter(storageSearchListAdapter);
        storageSearchListAdapter.clear();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // A finished scan is written into the text box and searched exactly like typed input; the
        // key listener starts a new scan when the scanner key is pressed.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                storageSearchEdit.setText(data);
                searchStorage();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 查询库存
     */
    private void searchStorage() {
        // Blank or whitespace-only input beeps and shows a prompt instead of searching.
        if (storageSearchEdit.getText().toString().toUpperCase().trim().equals("")) {
            SoundUtils.playErrorSound();
            showDialog(getString(R.string.default_input_product));
        } else {
            String prodCode = storageSearchEdit.getText().toString().toUpperCase().trim();
            // Only codes of 9 to 18 characters are accepted, and two candidates are cut from the
            // end. For example, ABCD123456 (10 chars) gives prodCode ABCD1234 (minus 2) and
            // prodCodeBar ABCD12 (minus 4).
            if (prodCode.length() > 8 && prodCode.length() < 19) {
                // 去掉末尾2位或4位得到商品编码
                String prodCodeBar = prodCode.substring(0, prodCode.length() - 4);
                // The two-character cut is tried first against local storage for the logged-in
                // warehouse; the four-character cut is looked up only if that returns null.
                prodCode = prodCode.substring(0, prodCode.length() - 2);
                StorageProd storageProdByProdCode = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodCode);
                SoundUtils.play(1);
                if (storageProdByProdCode != null) {
                    //查看storageSearchListAdapter中是否已有该商品
                    boolean alreadyListed = false;
                    // Checks for a duplicate by record id against the rows already in the adapter.
                    // Every item this fragment adds is a StorageSearchItem, so the cast holds, and
                    // rows whose product is null (barcode rows) are skipped. A hit beeps, shows a
                    // toast and adds nothing.
                    for (AbsAdapterItem absAdapterItem : storageSearchListAdapter.mItemList) {
                        StorageSearchItem goods = (StorageSearchItem) absAdapterItem;
                        if (goods.storageProdByProdCode != null) {
                            if (BaseAppActivity.isStrCompare(goods.storageProdByProdCode.getId(), storageProdByProdCode.getId())) {
                                alreadyListed = true;
                                showToast(getString(R.string.storage_search_text_1));
                                SoundUtils.playErrorSound();
                                break;
                            } else {
                                alreadyListed = false;
                            }
                        }
                    }
                    if (!alreadyListed) {
                        // New rows go in at position 0, so the latest scan shows at the top, and
                        // index 0 marks a product still waiting for its inventory query. The text
                        // box is cleared only on success, so a duplicate code stays visible.
                        storageSearchListAdapter.addItem(new StorageSearchItem(storageProdByProdCode, 0, 0), 0);
                        addStorageProd.add(storageProdByProdCode);
                        storageSearchEdit.setText("");
                    }
                } else {
                    StorageProd fallbackProd = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodCodeBar);
                    if (fallbackProd != null) {
                        //查看storageSearchListAdapter中是否已有该商品
                        boolean alreadyListed = false;
                        for (AbsAdapterItem absAdapterItem : storageSearchListAdapter.mItemList) {
                            StorageSearchItem goods = (StorageSearchItem) absAdapterItem;
                            if (goods.storageProdByProdCode != null) {
                                if (BaseAppActivity.isStrCompare(goods.storageProdByProdCode.getId(), fallbackProd.getId())) {
                                    alreadyListed = true;
                                    showToast(getString(R.string.storage_search_text_1));
                                    SoundUtils.playErrorSound();
                                    break;
                                } else {
                                    alreadyListed = false;
                                }
                            }
                        }
                        if (!alreadyListed) {
                            storageSearchListAdapter.addItem(new StorageSearchItem(fallbackProd, 0, 0), 0);
                            addStorageProd.add(fallbackProd);
                            storageSearchEdit.setText("");
                        }
                    } else {
                        // Neither cut matched a stored record, so the unknown code is checked
                        // against addStorageProd by product code, since it has no record id to
                        // compare.
                        boolean alreadyListed = false;
                        for (StorageProd storageProd : addStorageProd) {
                            if (BaseAppActivity.isStrCompare(storageProd.getProdCode(), prodCode)) {
                                showToast(getString(R.string.storage_search_text_1));
                                SoundUtils.playErrorSound();
                                alreadyListed = true;
                                break;
                            }
                        }
                        if (!alreadyListed) {
                            // A placeholder record keeps the unknown code in the list and in the
                            // later inventory query, and its locator shows the literal text null.
                            // The text box is not cleared on this path.
                            StorageProd storageProd = new StorageProd();
                            storageProd.setProdCode(prodCode);
                            storageProd.setLocatorName("null");
                            addStorageProd.add(storageProd);
                            storageSearchListAdapter.addItem(new StorageSearchItem(storageProd, 0, 0), 0);
                        }
                    }
                }
            } else {
                // Codes outside 9 to 18 characters are reported as not existing.
                SoundUtils.playErrorSound();
                showToast(getString(R.string.default_bracode_not_exist));
            }
        }
    }

    /**
     * 查询库存
     */
    public void searchStorageLocator(List<String> barcode) {
        // Unlike searchStorage, each barcode here is only cut by four characters, e.g.
        // ABCDEF123456 (12 chars) becomes ABCDEF12. Codes outside 9 to 18 characters are skipped
        // silently, and duplicates are checked by product code against addStorageProd with no
        // sound or toast.
        for (String prodCodeBar : barcode) {
            if (prodCodeBar.length() > 8 && prodCodeBar.length() < 19) {
                String prodCode = prodCodeBar.substring(0, prodCodeBar.length() - 4);
                StorageProd storageProdByProdCode = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodCode);
                if (storageProdByProdCode != null) {
                    //查看addStorageProd中是否已有该商品
                    boolean alreadyListed = false;
                    for (StorageProd storageProd : addStorageProd) {
                        if (BaseAppActivity.isStrCompare(storageProd.getProdCode(), prodCode)) {
                            alreadyListed = true;
                            break;
                        } else {
                            alreadyListed = false;
                        }
                    }
                    if (!alreadyListed) {
                        addStorageProd.add(storageProdByProdCode);
                        storageSearchListAdapter.addItem(new StorageSearchItem(storageProdByProdCode, 0, 0), 0);
                    }
                } else {
                    boolean alreadyListed = false;
                    for (StorageProd storageProd : addStorageProd) {
                        if (BaseAppActivity.isStrCompare(storageProd.getProdCode(), prodCode)) {
                            alreadyListed = true;
                            break;
                        }
                    }
                    if (!alreadyListed) {
                        // An unmatched code gets the same placeholder record as in searchStorage.
                        StorageProd storageProd = new StorageProd();
                        storageProd.setProdCode(prodCode);
                        storageProd.setLocatorName("null");
                        addStorageProd.add(storageProd);
                        storageSearchListAdapter.addItem(new StorageSearchItem(storageProd, 0, 0), 0);
                    }
                }
            }
        }
        // The inventory query runs once, after the whole list is processed; if nothing has been
        // collected, searchInventory shows the empty-list toast instead.
        searchInventory();
    }

    /**
     * 查询货架详细库存信息
     */
    private void searchInventory() {
        // Codes are taken from addStorageProd, placeholder records for unknown products included.
        List<String> prodCodes = new ArrayList<>();
        for (StorageProd storageProd : addStorageProd) {
            prodCodes.add(storageProd.getProdCode());
        }
        if (Config.getCurrentUser() != null) {
            // The query only runs when isListNotEmpty returns true for the code list. Otherwise a
            // toast is shown instead.
            if (BaseAppActivity.isListNotEmpty(prodCodes)) {
                searchInventory(prodCodes);
            } else {
                showToast(getString(R.string.storage_search_text_6));
            }
        } else {
            // With no current user, the query is not sent and the login screen opens instead.
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 查询货架详细库存信息
     */
    private void searchInventory(List<String> prodCodes) {
        // The progress dialog opened here is closed on every path of the callback below.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryInventoryList(null, prodCodes, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                InventoryResponse inventoryResponse = (InventoryResponse) response;
                // The list is rebuilt from scratch, but addStorageProd is kept, so pressing the
                // button again queries the same products.
                storageSearchListAdapter.clear();
                if (BaseAppActivity.isListNotEmpty(inventoryResponse.getData())) {
                    // Each response entry is matched to a product through getCustomFieldValue01. A
                    // match adds a barcode row (index 2) with its quantity and adds that quantity
                    // to the product's total, and then the product row (index 1) is added with the
                    // total. Because every add goes to position 0, products A then B, with A's
                    // barcodes a1 and a2 and B's barcode b1, end up top to bottom as B, b1, A, a2,
                    // a1.
                    for (StorageProd storageProd : addStorageProd) {
                        int inventory = 0;
                        for (InventoryResponse.DataBean dataBean : inventoryResponse.getData()) {
                            if (BaseAppActivity.isStrCompare(storageProd.getProdCode(), dataBean.getCustomFieldValue01())) {
                                storageSearchListAdapter.addItem(new StorageSearchItem(dataBean.getBarcode(), 2, dataBean.getQty()), 0);
                                inventory += dataBean.getQty();
                            }
                        }
                        storageSearchListAdapter.addItem(new StorageSearchItem(storageProd, 1, inventory), 0);
                    }
                    stopProgressDialog(null);
                } else {
                    // With no data in the response, every product is still shown with a total of
                    // 0.
                    for (StorageProd storageProd : addStorageProd) {
                        storageSearchListAdapter.addItem(new StorageSearchItem(storageProd, 1, 0), 0);
                    }
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // An error response is also cast to InventoryResponse, and its error text is shown
                // in a dialog.
                InventoryResponse inventoryResponse = (InventoryResponse) response;
                alertDialogError(inventoryResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 返回按钮
     */
    private void onBack() {
        // Both the back button and the hardware back key come through here, so the scanner
        // teardown runs on either path.
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @OnClick({R.id.storage_search_back, R.id.storage_search_btn, R.id.storage_search_reset, R.id.storage_search_inventory_download})
    public void onClick(View view) {
        // All four buttons wired by the binder land here and are told apart by view id.
        switch (view.getId()) {
            // 返回按钮
            case R.id.storage_search_back:
                onBack();
                break;
            // 搜索
            case R.id.storage_search_btn:
                searchStorage();
                break;
            // 重置
            case R.id.storage_search_reset:
                // Reset clears the visible rows and the collected products together, so later
                // duplicate checks and queries start empty.
                storageSearchListAdapter.clear();
                addStorageProd.clear();
                break;
            // 查询货架详细库存信息
            case R.id.storage_search_inventory_download:
                searchInventory();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger; if it is, a scan
        // starts and the key is consumed.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        // Only the first press counts (repeat count 0): Enter is consumed here without action, and
        // held-key repeats fall through to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One list row, whose index picks what it shows: 0 is a product awaiting the inventory query,
     * 1 is a product with its total and 2 is a single barcode with its quantity. Rows of kind 0
     * and 1 are built with a StorageProd, rows of kind 2 with a barcode string.
     */
    private class StorageSearchItem extends AbsAdapterItem {

        public StorageProd storageProdByProdCode;
        public int index;
        public int inventory;
        public String barcode;

        public StorageSearchItem(StorageProd storageProdByProdCode, int index, int inventory) {
            this.storageProdByProdCode = storageProdByProdCode;
            this.index = index;
            this.inventory = inventory;
        }

        public StorageSearchItem(String barcode, int index, int inventory) {
            this.barcode = barcode;
            this.index = index;
            this.inventory = inventory;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.storage_search_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            View storage_search_bg = view.findViewById(R.id.storage_search_bg);
            TextView storage_prod_code = (TextView) view.findViewById(R.id.storage_prod_code);
            TextView storage_search_name = (TextView) view.findViewById(R.id.storage_search_name);
            TextView storage_locator_name = (TextView) view.findViewById(R.id.storage_locator_name);
            TextView storage_locator_code = (TextView) view.findViewById(R.id.storage_locator_code);
            TextView storage_prod_num = (TextView) view.findViewById(R.id.storage_prod_num);
            View storage_prod = view.findViewById(R.id.storage_prod);
            // The three kinds share one layout, so each case sets the quantity block's visibility
            // and the background itself.
            switch (index) {
                case 0:
                    storage_search_name.setText(getString(R.string.storage_search_text_2));
                    storage_locator_name.setText(getString(R.string.storage_search_text_4));
                    storage_locator_code.setText(storageProdByProdCode.getLocatorName());
                    storage_prod_code.setText(storageProdByProdCode.getProdCode());
                    storage_prod.setVisibility(View.GONE);
                    storage_search_bg.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case 1:
                    storage_prod.setVisibility(View.VISIBLE);
                    storage_locator_name.setText(getString(R.string.storage_search_text_4));
                    storage_search_name.setText(getString(R.string.storage_search_text_2));
                    storage_locator_code.setText(storageProdByProdCode.getLocatorName());
                    storage_prod_code.setText(storageProdByProdCode.getProdCode());
                    storage_prod_num.setText(String.valueOf(inventory));
                    storage_search_bg.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    storage_search_name.setText(getString(R.string.storage_search_text_5));
                    storage_locator_name.setText(getString(R.string.storage_search_text_3));
                    storage_prod_code.setText(barcode);
                    // For barcode rows, the locator field shows the quantity instead of a locator.
                    storage_locator_code.setText(String.valueOf(inventory));
                    storage_prod.setVisibility(View.GONE);
                    storage_search_bg.setBackgroundColor(getResources().getColor(R.color.main_button_color));
                    // A barcode row that matches one of the constructor's barcodes gets a
                    // different background, so the caller's items stand out.
                    if (BaseAppActivity.isListNotEmpty(storageBarcod)) {
                        for (String sbarcode : storageBarcod) {
                            if (BaseAppActivity.isStrCompare(barcode, sbarcode)) {
                                storage_search_bg.setBackgroundColor(getResources().getColor(R.color.goods_del_bg));
                                break;
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
