/*
 * Downloads the current shop's product-barcode list and its warehouse, rack, locator and product
 * layout from the server into local storage, and looks up typed or scanned barcodes against the
 * stored product list. The barcode download runs updateSkuListData, then getShopSkuListData once
 * per page into saveStorageProductFile, then saveData, then initData to refresh the time labels.
 * The layout download runs importDialog, deleteStorageData, downLoadWarehouse, downLoadRack,
 * downLoadLocator and saveProdData in that order. Each stage fills the save lists and id lists
 * that the next stage's request reads. Keyboard, button and scanner input all end in
 * searchStorage, which puts a matching row at the top of the list.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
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
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.ShopPlaceAndProductResponse;
import com.pelsatra.app.data.response.ShopShelfListResponse;
import com.pelsatra.app.data.response.ShopSkuToProdListResponse;
import com.pelsatra.app.data.response.ShopWarehouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageProductFile;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because a constructor takes an argument besides the no-argument
 * one.
 */
@SuppressLint("ValidFragment")
public class StorageBindDownloadFragment extends BaseFragment {

    /**
     * Created in init rather than in the layout, and placed inside the storageBindDownloadList
     * ScrollView.
     */
    private GridRecyclerView storageBindDownloadListView;
    private BaseRecyclerAdapter storageBindDownloadListAdapter;
    /**
     * Page counter for the barcode download: updateSkuListData sets it to 1 and each further page
     * adds one. The loading message shows currentPage * 200, so page 3 reads 600.
     */
    private int currentPage = 1;
    private ScanPresenter scanPresenter;
    /**
     * Collects rows from every page of one barcode download. It is cleared only when
     * updateSkuListData starts, not after saveData.
     */
    private List<StorageProductFile> saveStorageProductFile = new ArrayList<>();
    /**
     * Set only by the one-argument constructor; when true, onCreateView starts a barcode download
     * at once.
     */
    private boolean downFlag = false;
    @BindView(R.id.storage_bind_download_name)
    EditText storageBindDownloadName;
    @BindView(R.id.storage_time)
    TextView storagetime;
    /**
     * The four save lists below are filled in parent-to-child order during the layout download and
     * written by saveProdData.
     */
    private List<StorageWarehouse> saveStorageWarehouse = new ArrayList<>();
    private List<StorageRack> saveStorageRack = new ArrayList<>();
    private List<StorageLocator> saveStorageLocator = new ArrayList<>();
    private List<StorageProd> saveStorageProd = new ArrayList<>();
    /**
     * Server ids of the downloaded warehouses, sent as the filter of every rack request;
     * addStorageWarehouse fills it.
     */
    private List<String> warehouseId = new ArrayList<>();
    /**
     * Server ids of the racks that matched a warehouse, sent as the filter of every locator
     * request; addStorageRack fills it.
     */
    private List<String> rackId = new ArrayList<>();
    @BindView(R.id.storage_bind_download_list)
    ScrollView storageBindDownloadList;
    @BindView(R.id.storage_prod_time)
    TextView storageProdTime;
    /**
     * List row for one stored product file, showing the product code with its name and the
     * warehouse name.
     */
    private class StorageBindDownloadItem extends AbsAdapterItem {

        StorageProductFile storageProductFile;

        public StorageBindDownloadItem(StorageProductFile storageProductFile) {
            this.storageProductFile = storageProductFile;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the adapter decides the layout params.
            return View.inflate(getActivity(), R.layout.storage_bind_download_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView storageBindDownloadItemProd = (TextView) view.findViewById(R.id.storage_bind_download_item_prod);
            TextView storageBindDownloadItemWarehouse = (TextView) view.findViewById(R.id.storage_bind_download_item_warehouse);
            // A product with code "A1" and name "Pen" is shown as "A1(Pen)".
            storageBindDownloadItemProd.setText(storageProductFile.getProductCode() + "(" + storageProductFile.getProductName() + ")");
            storageBindDownloadItemWarehouse.setText(storageProductFile.getWarehouseName());
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    public StorageBindDownloadFragment() {
    }

    public StorageBindDownloadFragment(boolean downFlag) {
        this.downFlag = downFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before init and initData because both use the bound fields. The scanner
        // is set up before an optional download so scans work during it.
        View view = inflater.inflate(R.layout.storage_bind_download_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        if (downFlag) {
            updateSkuListData();
        }
        return view;
    }

    /**
     * Shows when the shop's product files and product-location rows were last modified, or a fixed
     * text when none is stored. Both lookups use the shop code from LoginHelper.
     */
    private void initData() {
        StorageProductFile storageProductFile = BaseAppActivity.storageBusiness.getStorageProductFileByShopCode(LoginHelper.getWareHouseName(getActivity()));
        if (storageProductFile != null) {
            //存在 设置最后更新时间
            storagetime.setText(DateUtils.dateToStrLong(storageProductFile.getModified()));
        } else {
            //不存在
            storagetime.setText(getString(R.string.storage_bind_download_text_1));
        }
        StorageProd storageProd = BaseAppActivity.storageBusiness.getStorageProdByModified(LoginHelper.getWareHouseName(getActivity()));
        if (storageProd != null) {
            //存在 设置最后更新时间
            storageProdTime.setText(DateUtils.dateToStrLong(storageProd.getModified()));
        } else {
            //不存在
            storageProdTime.setText(getString(R.string.storage_bind_download_text_1));
        }
        // Hides the indicator because initData is also the last step of the barcode download and
        // the save step of the layout download.
        hideLoadingIndicator();
    }

    /**
     * Puts focus on the barcode field so typed or wedge-scanned input lands there, then builds the
     * one-column list.
     */
    private void init() {
        storageBindDownloadName.setFocusable(true);
        storageBindDownloadName.setFocusableInTouchMode(true);
        storageBindDownloadName.requestFocus();
        storageBindDownloadName.findFocus();
        storageBindDownloadName.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storageBindDownloadName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key-release event is consumed without searching, so one Enter press does not
                // run searchStorage twice.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL covers Enter from a hardware keyboard, and IME_ACTION_SEND covers the
                // soft keyboard's send key set just above; both run the same search.
                switch (actionId) {
                    case EditorInfo.IME_NULL:
                    case EditorInfo.IME_ACTION_SEND:
                        searchStorage();
                        return true;
                }
                return false;
            }
        });
        // Inserted at child index 0 of the ScrollView and sized to fill it.
        storageBindDownloadListView = new GridRecyclerView(getActivity());
        storageBindDownloadList.addView(storageBindDownloadListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        storageBindDownloadListView.setSpanCount(1);
        storageBindDownloadListView.setItemMargin(0);
        storageBindDownloadListAdapter = new BaseRecyclerAdapter();
        storageBindDownloadListView.setAdapter(storageBindDownloadListAdapter);
        // Empties the new adapter so the list starts with no rows.
        storageBindDownloadListAdapter.clear();
    }

    /**
     * The scanner passes each decoded string into the barcode field and runs searchStorage, the
     * same path as typed input. Its own key-down listener is left empty.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String str) {
                //成功
                storageBindDownloadName.setText(str);
                searchStorage();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {

            }
        });
    }

    /**
     * Looks up the field text as a barcode for the current shop. A hit is added at position 0, so
     * the newest result is on top; scanning the same code again adds another row. A miss plays an
     * error sound and shows a toast, and empty text only shows a toast.
     */
    private void searchStorage() {
        String storageName = storageBindDownloadName.getText().toString();
        if (BaseAppActivity.isStrNotEmpty(storageName)) {
            StorageProductFile storageProductFile = BaseAppActivity.storageBusiness.getStorageProductFileByShopCodeAndBarcode(LoginHelper.getWareHouseName(getActivity()), storageName);
            if (storageProductFile != null) {
                //找到 增加一个事例
                storageBindDownloadListAdapter.addItem(new StorageBindDownloadItem(storageProductFile), 0);
            } else {
                //未找到 报错
                PlaySoundPoolUtils.playErrorSound();
                showToast(getString(R.string.default_bracode_not_exist));
            }
        } else {
            showToast(getString(R.string.storage_bind_download_text_2));
        }
    }

    /**
     * Resets paging and the buffer, then asks the server only for changes since the stored file's
     * modified time. When nothing is stored, it passes null, which requests the full list.
     */
    private void updateSkuListData() {
        currentPage = 1;
        saveStorageProductFile.clear();
        StorageProductFile storageProductFile = BaseAppActivity.storageBusiness.getStorageProductFileByShopCode(LoginHelper.getWareHouseName(getActivity()));
        if (storageProductFile != null) {
            //存在 按最后更新时间下载
            getShopSkuListData(DateUtils.dateToStrLong(storageProductFile.getModified()));
        } else {
            //不存在
            getShopSkuListData(null);
        }
    }

    private void getShopSkuListData(String modified) {
        // The message shows the running row count as currentPage * 200.
        showLoadingIndicator(I18n.getMessage(getString(R.string.storage_bind_download_text_3), currentPage * 200));
        // Sends the page, the logged-in user's warehouse id, the since-time and the current date
        // string.
        BaseAppActivity.requestManager.downloadWarehouseSkuList(currentPage, Config.getCurrentUser().getWarehouseId(), modified, DateUtils.getStringDate(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ShopSkuToProdListResponse shopSkuToProdListResponse = (ShopSkuToProdListResponse) result;
                // An empty page adds nothing, but paging still goes on as long as totalPages
                // allows.
                if (BaseAppActivity.isListNotEmpty(shopSkuToProdListResponse.getData())) {
                    for (ShopSkuToProdListResponse.DataBean dataBean : shopSkuToProdListResponse.getData()) {
                        StorageProductFile storageProductFile = new StorageProductFile();
                        // Each row is stamped with the shop code that the later lookups in
                        // initData and searchStorage filter on.
                        storageProductFile.setShopCode(LoginHelper.getWareHouseName(getActivity()));
                        storageProductFile.setProductId(dataBean.getProductId());
                        storageProductFile.setProductCode(dataBean.getProductCode());
                        storageProductFile.setProductName(dataBean.getProductName());
                        storageProductFile.setBarcode(dataBean.getBarcode());
                        storageProductFile.setSkuId(dataBean.getSkuId());
                        storageProductFile.setWarehouseId(dataBean.getWarehouseId());
                        storageProductFile.setWarehouseName(dataBean.getWarehouseName());
                        storageProductFile.setWarehouseCode(dataBean.getWarehouseCode());
                        saveStorageProductFile.add(storageProductFile);
                    }
                }
                // Requests the next page with the same since-time until currentPage reaches
                // totalPages. With totalPages 3, pages 1, 2 and 3 are fetched, and then saveData
                // and initData run.
                if (shopSkuToProdListResponse.getTotalPages() > currentPage) {
                    currentPage++;
                    hideLoadingIndicator();
                    getShopSkuListData(modified);
                } else {
                    hideLoadingIndicator();
                    // Saving runs through the long-loading indicator, and initData then shows the
                    // new modified time.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveData();
                            initData();
                        }
                    }, 200, getString(R.string.default_load_save_data));
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error result is cast to the same response type so that its error text can be
                // shown.
                ShopSkuToProdListResponse shopSkuToProdListResponse = (ShopSkuToProdListResponse) result;
                alertDialogError(shopSkuToProdListResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * The database write runs at once in one transaction. The toast reports the count after the
     * write finishes.
     */
    private void saveData() {
        // Both branches hide the indicator after a 500 ms delay on the main handler, so the toast
        // appears while the indicator is still up.
        if (BaseAppActivity.isListNotEmpty(saveStorageProductFile)) {
            BaseAppActivity.storageBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.storageBusiness.saveStorageProductFiles(saveStorageProductFile);
                }
            });
            // The count is the buffer size, so 450 collected rows give a message built from 450.
            showToast(I18n.getMessage(getString(R.string.storage_bind_download_text_4) , saveStorageProductFile.size()));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingIndicator();
                }
            }, 500);
        } else {
            showToast(getString(R.string.storage_bind_download_text_5));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingIndicator();
                }
            }, 500);
        }
    }

    private void importDialog() {
        // Looks for operations of this shop that match the value "0". A layout download may only
        // start when none are found, because it deletes the local layout first.
        List<StorageOperation> storageOperationList = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0");
        if (!BaseAppActivity.isListNotEmpty(storageOperationList)) {
            //true 下载数据
            Config.showDiaLog(getActivity(), getString(R.string.storage_bind_download_text_7), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    deleteStorageData();
                }

                @Override
                public void onDiaLogCancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }
            });
            // The indicator is hidden as soon as the dialog is shown, because the dialog then
            // waits for the user.
            hideLoadingIndicator();
        } else {
            // When matching operations exist, only an error is shown and nothing is deleted or
            // downloaded.
            alertDialogError(getString(R.string.storage_bind_download_text_6));
            hideLoadingIndicator();
        }
    }

    /**
     * The local location data is deleted at once in one transaction, and the warehouse download
     * then starts on this thread.
     */
    private void deleteStorageData() {
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes by the same shop code that the downloaded records are stamped with, so
                // new records replace the old ones.
                BaseAppActivity.storageBusiness.deleteStorage(LoginHelper.getWareHouseName(getActivity()));
            }
        });
        hideLoadingIndicator();
        downLoadWarehouse();
    }

    private void downLoadWarehouse() {
        // The id filters and save lists are cleared so a repeated download does not carry data
        // from the previous run.
        warehouseId.clear();
        rackId.clear();
        saveStorageWarehouse.clear();
        saveStorageRack.clear();
        saveStorageLocator.clear();
        saveStorageProd.clear();
        showLoadingIndicator(getString(R.string.storage_bind_download_text_8));
        // Fetches the shop's warehouses. An empty result shows an error and stops the chain before
        // any rack request.
        BaseAppActivity.requestManager.getShopWarehouseList(LoginHelper.getWareHouseName(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ShopWarehouseResponse shopWarehouseResponse = (ShopWarehouseResponse) result;
                if (BaseAppActivity.isListNotEmpty(shopWarehouseResponse.getData())) {
                    // addStorageWarehouse must run first, because it fills warehouseId, which
                    // downLoadRack reads for page 1.
                    addStorageWarehouse(shopWarehouseResponse);
                    hideLoadingIndicator();
                    downLoadRack(warehouseId, 1);
                } else {
                    alertDialogError(getString(R.string.storage_bind_download_text_9));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ShopWarehouseResponse shopWarehouseResponse = (ShopWarehouseResponse) result;
                alertDialogError(shopWarehouseResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Copies each warehouse into a local record: the server code goes into the warehouse name, the
     * server id into warehouseId, and isWarehouse is set to "0".
     */
    private void addStorageWarehouse(ShopWarehouseResponse shopWarehouseResponse) {
        for (ShopWarehouseResponse.DataBean dataBean : shopWarehouseResponse.getData()) {
            StorageWarehouse storageWarehouse = new StorageWarehouse();
            storageWarehouse.setShopCode(LoginHelper.getWareHouseName(getActivity()));
            storageWarehouse.setWarehouseName(dataBean.getCode());
            storageWarehouse.setWarehouseId(dataBean.getId());
            storageWarehouse.setIsWarehouse("0");
            saveStorageWarehouse.add(storageWarehouse);
            warehouseId.add(dataBean.getId());
        }
    }

    /**
     * Pages by record count rather than page count: it keeps asking for the next page while
     * totalRecords is greater than the racks collected so far. With 250 records and pages of 100,
     * 100 and 50, it stops after page 3.
     */
    private void downLoadRack(List<String> warehouseId, int currPage) {
        // The message shows how many racks have been collected so far.
        showLoadingIndicator(I18n.getMessage(getString(R.string.storage_bind_download_text_10), saveStorageRack.size()));
        BaseAppActivity.requestManager.getShopShelfListByWarehouseIds(currPage, warehouseId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ShopShelfListResponse shopShelfListResponse = (ShopShelfListResponse) result;
                addStorageRack(shopShelfListResponse);
                hideLoadingIndicator();
                // The count check is made after addStorageRack, so this page's racks are already
                // counted.
                if (shopShelfListResponse.getTotalRecords() > saveStorageRack.size()) {
                    //分页
                    downLoadRack(warehouseId, currPage + 1);
                } else {
                    downLoadLocator(rackId, 1);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ShopShelfListResponse shopShelfListResponse = (ShopShelfListResponse) result;
                alertDialogError(shopShelfListResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Each rack is linked to the first collected warehouse whose server id equals the rack's
     * shopWarehouseId, taking that warehouse's getId() and shop code. A rack with no match is
     * skipped and its id is not sent on to the locator requests.
     */
    private void addStorageRack(ShopShelfListResponse shopShelfListResponse) {
        for (ShopShelfListResponse.DataBean dataBean : shopShelfListResponse.getData()) {
            for (StorageWarehouse storageWarehouse : saveStorageWarehouse) {
                if (BaseAppActivity.isStrCompare(dataBean.getShopWarehouseId(), storageWarehouse.getWarehouseId())) {
                    StorageRack storageRack = new StorageRack();
                    storageRack.setStorageWarehouseId(storageWarehouse.getId());
                    storageRack.setShopCode(storageWarehouse.getShopCode());
                    storageRack.setRackName(dataBean.getCode());
                    storageRack.setRackId(dataBean.getId());
                    saveStorageRack.add(storageRack);
                    rackId.add(dataBean.getId());
                    break;
                }
            }
        }
    }

    /**
     * Pages the same way as downLoadRack: it continues while totalRecords is greater than the
     * locators collected so far, then saves everything in saveProdData.
     */
    private void downLoadLocator(List<String> rackId, int currPage) {
        showLoadingIndicator(I18n.getMessage(getString(R.string.storage_bind_download_text_11), saveStorageLocator.size()));
        BaseAppActivity.requestManager.getShopPlaceListByShelfIds(currPage, rackId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ShopPlaceAndProductResponse shopPlaceAndProductResponse = (ShopPlaceAndProductResponse) result;
                addStorageLocatorAndProduct(shopPlaceAndProductResponse);
                hideLoadingIndicator();
                // Because addStorageLocatorAndProduct runs first, this page's locators are already
                // counted here.
                if (shopPlaceAndProductResponse.getTotalRecords() > saveStorageLocator.size()) {
                    //分页
                    downLoadLocator(rackId, currPage + 1);
                } else {
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveProdData();
                        }
                    }, 200, getString(R.string.default_load_save_data));
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ShopPlaceAndProductResponse shopPlaceAndProductResponse = (ShopPlaceAndProductResponse) result;
                alertDialogError(shopPlaceAndProductResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Each locator is linked to the first collected rack whose rackId equals its shelfId. Its
     * nested product list becomes product rows that copy the locator's id, name and shop code and
     * take the product code. A locator with no matching rack is skipped along with its products.
     */
    private void addStorageLocatorAndProduct(ShopPlaceAndProductResponse shopPlaceAndProductResponse) {
        for (ShopPlaceAndProductResponse.DataBean dataBean : shopPlaceAndProductResponse.getData()) {
            for (StorageRack storageRack : saveStorageRack) {
                if (BaseAppActivity.isStrCompare(storageRack.getRackId(), dataBean.getShelfId())) {
                    StorageLocator storageLocator = new StorageLocator();
                    storageLocator.setStorageRackId(storageRack.getId());
                    storageLocator.setShopCode(storageRack.getShopCode());
                    storageLocator.setLocatorName(dataBean.getCode());
                    storageLocator.setLocatorId(dataBean.getId());
                    saveStorageLocator.add(storageLocator);
                    for (ShopPlaceAndProductResponse.DataBean.ProductDataBean productDataBean : dataBean.getData()) {
                        StorageProd storageProd = new StorageProd();
                        storageProd.setStorageLocatorId(storageLocator.getId());
                        storageProd.setShopCode(storageLocator.getShopCode());
                        storageProd.setLocatorName(storageLocator.getLocatorName());
                        storageProd.setLocatorId(storageLocator.getLocatorId());
                        storageProd.setProdCode(productDataBean.getProductCode());
                        saveStorageProd.add(storageProd);
                    }
                    // The break stops the rack search once a match is found, so a locator and its
                    // products are added at most once per page entry.
                    break;
                }
            }
        }
    }


    /**
     * Writes the four collected lists in parent-to-child order at once in one transaction, skipping
     * a list according to the isListNotEmpty check. The lists are then cleared after the write so the
     * next download starts empty.
     */
    private void saveProdData() {
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                if (BaseAppActivity.isListNotEmpty(saveStorageWarehouse)) {
                    BaseAppActivity.storageBusiness.saveStorageWarehouses(saveStorageWarehouse);
                }
                if (BaseAppActivity.isListNotEmpty(saveStorageRack)) {
                    BaseAppActivity.storageBusiness.saveStorageRacks(saveStorageRack);
                }
                if (BaseAppActivity.isListNotEmpty(saveStorageLocator)) {
                    BaseAppActivity.storageBusiness.saveStorageLocators(saveStorageLocator);
                }
                if (BaseAppActivity.isListNotEmpty(saveStorageProd)) {
                    BaseAppActivity.storageBusiness.saveStorageProds(saveStorageProd);
                }
            }
        });
        // The success toast is shown without checking whether any list was empty.
        showToast(getString(R.string.storage_bind_download_text_12));
        saveStorageWarehouse.clear();
        saveStorageRack.clear();
        saveStorageLocator.clear();
        saveStorageProd.clear();
        // Refreshes the product-location time label from the newly written rows.
        initData();
        hideLoadingIndicator();
    }

    /**
     * The two update buttons need a logged-in user and otherwise open the login screen. The back
     * button closes the screen, the search button runs searchStorage, and the empty button deletes
     * this shop's product files.
     */
    @OnClick({R.id.storage_bind_download_update, R.id.storage_bind_empty, R.id.storage_bind_download_back, R.id.storage_bind_download_btn, R.id.storage_prod_download_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_bind_download_update:
                if (Config.getCurrentUser() != null) {
                    updateSkuListData();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.storage_bind_download_back:
                getActivity().onBackPressed();
                break;
            case R.id.storage_bind_download_btn:
                searchStorage();
                break;
            case R.id.storage_bind_empty:
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        // Deletes only the product files; the warehouse, rack, locator and product
                        // rows from the layout download are not touched.
                        BaseAppActivity.storageBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.storageBusiness.deleteStorageProdFileByWarehouse(LoginHelper.getWareHouseName(getActivity()));
                            }
                        });
                        hideLoadingIndicator();
                    }
                }, 200, getString(R.string.storage_bind_download_text_14));
                break;
            case R.id.storage_prod_download_update:
                if (Config.getCurrentUser() != null) {
                    // Opens importDialog through the long-loading indicator; importDialog hides
                    // the indicator itself on both of its branches.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            importDialog();
                        }
                    }, 200, getString(R.string.storage_bind_download_text_13));
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            default:
                break;

        }
    }


    /**
     * Keys that Config.setKeyCodeDown accepts start a scan. The first Enter press is consumed so
     * it does not pass up, because the barcode field's editor listener handles Enter. The first
     * Back press goes back. Repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
