/*
 * Runs the storage binding screen for the logged-in shop. It lists the local warehouse records,
 * turns a typed or scanned locator code into the product screen for that locator's rack and
 * warehouse, and moves data between local storage and the server. Uploading walks the pending
 * StorageOperation rows strictly one after another, because each request callback calls upLoadData
 * with the next index through updateOperationData or updateError. Downloading is also a callback
 * chain: downLoadWarehouse, then paged downLoadRack, then paged downLoadLocator, then
 * saveProdData, with each step adding to the shared saveStorage* lists and the warehouseId and
 * rackId lists. An upload that reaches its end, or one with nothing pending, deletes the shop's
 * local storage data and downloads it again, and successNum carries the upload count into the
 * dialog shown after that save.
 */
package com.pelsatra.app.storage;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.NonNull;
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
import com.pelsatra.app.data.request.PlaceProductUpdateRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ShopPlaceAndProductResponse;
import com.pelsatra.app.data.response.ShopProductResponse;
import com.pelsatra.app.data.response.ShopShelfListResponse;
import com.pelsatra.app.data.response.ShopWarehouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Child screens opened from here through add receive mStorageBindFragment, and the scanner is
 * detached with setMode(0) and removeListener before this screen is left by back or by opening a
 * warehouse row.
 */
public class StorageBindFragment extends BaseFragment {

    /**
     * Set to this in onCreateView and passed to every child fragment built here. Anonymous
     * listeners use this field because inside them this would refer to the listener, not the
     * fragment.
     */
    private StorageBindFragment mStorageBindFragment = null;

    /**
     * Shows the modified time of the shop's latest local product. When the shop has no local
     * product, it shows a placeholder string instead; initData picks which.
     */
    @BindView(R.id.storage_prod_time)
    TextView storageProdTime;

    /**
     * Container for the warehouse list; init places the code-built recycler as its first child.
     */
    @BindView(R.id.storage_warehouse_list)
    ScrollView storageWarehouseList;

    /**
     * Created in init rather than bound from the layout, and set to a single column so it acts as
     * a plain vertical list.
     */
    private GridRecyclerView storageWarehouseListView;

    /**
     * Emptied and refilled by initData with one StorageBindItem per local warehouse each time
     * local data changes.
     */
    private BaseRecyclerAdapter storageWarehouseListAdapter;

    /**
     * Input for a locator code. Scanned barcodes are also written here by drawItems, so typed and
     * scanned codes take the same search path.
     */
    @BindView(R.id.storage_warehouse_name)
    EditText storageWarehouseName;

    /**
     * Created in initScanPresenter. Its finish listener feeds drawItems, and its key listener
     * starts a scan.
     */
    private ScanPresenter scanPresenter;

    /**
     * Warehouses staged during a download. Filled by addStorageWarehouse, read by addStorageRack
     * to link racks, and written out by saveProdData.
     */
    private List<StorageWarehouse> saveStorageWarehouse = new ArrayList<>();

    /**
     * Racks staged during a download. Only racks whose warehouse id matches a staged warehouse are
     * added, and the size of this list decides whether another rack page is requested.
     */
    private List<StorageRack> saveStorageRack = new ArrayList<>();

    /**
     * Locators staged during a download. The size of this list decides whether another locator
     * page is requested.
     */
    private List<StorageLocator> saveStorageLocator = new ArrayList<>();

    /**
     * Products staged during a download, one per product entry under each matched locator.
     */
    private List<StorageProd> saveStorageProd = new ArrayList<>();

    /**
     * Count of operations uploaded successfully. upLoadData and the empty-upload branch reset it,
     * updateOperationData raises it, and saveProdData shows it.
     */
    private int successNum = 0;

    /**
     * Server ids of the downloaded warehouses. The whole list is sent with every rack page
     * request.
     */
    private List<String> warehouseId = new ArrayList<>();

    /**
     * Server ids of the matched racks. The whole list is sent with every locator page request.
     * When it is empty, the locator download is skipped.
     */
    private List<String> rackId = new ArrayList<>();

    /**
     * The order matters. Views must be bound before init touches them, init must create the
     * adapter before initData fills it, and the scanner is set up last so that its focus request
     * leaves the input focused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_bind_layout, container, false);
        ButterKnife.bind(this, view);
        mStorageBindFragment = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * 初始化
     */
    private void init() {
        // Focus goes to the locator input so typed or wedge-scanned text lands there without a
        // tap.
        storageWarehouseName.setFocusable(true);
        storageWarehouseName.setFocusableInTouchMode(true);
        storageWarehouseName.requestFocus();
        storageWarehouseName.findFocus();

        // Makes the soft keyboard offer a send action, which the listener below turns into a
        // search.
        storageWarehouseName.setImeOptions(EditorInfo.IME_ACTION_SEND);

        storageWarehouseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key can reach this listener both as a key-down and as a key-up
                // event. The up event is consumed without searching, so one press runs
                // searchStorage only once, on the down event.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // IME_ACTION_SEND comes from the soft keyboard and IME_NULL from a hardware Enter.
                // Either one starts the search.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    searchStorage();
                    return true;
                }
                return false;
            }
        });
        // The recycler is added at index 0 of the ScrollView and fills it, since the layout holds
        // no recycler of its own.
        storageWarehouseListView = new GridRecyclerView(getActivity());
        storageWarehouseList.addView(storageWarehouseListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        storageWarehouseListView.setSpanCount(1);
        storageWarehouseListView.setItemMargin(0);
        storageWarehouseListAdapter = new BaseRecyclerAdapter();
        storageWarehouseListView.setAdapter(storageWarehouseListAdapter);
        storageWarehouseListAdapter.clear();
    }

    /**
     * The list always reflects local storage for the shop code from LoginHelper, never the last
     * server response. Because it ends with hideLoadingIndicator, callers that end with initData
     * do not hide the indicator themselves.
     */
    private void initData() {
        storageWarehouseListAdapter.clear();
        List<StorageWarehouse> list = BaseAppActivity.storageBusiness.findStorageWarehouseByShopCode(LoginHelper.getWareHouseName(getActivity()));
        for (StorageWarehouse storageWarehouse : list) {
            storageWarehouseListAdapter.addItem(new StorageBindItem(storageWarehouse));
        }
        // getStorageProdByModified returns one product or null, and its modified date becomes the
        // last-download time shown at the top.
        StorageProd latestProd = BaseAppActivity.storageBusiness.getStorageProdByModified(LoginHelper.getWareHouseName(getActivity()));
        if (latestProd != null) {
            storageProdTime.setText(DateUtils.dateToStrLong(latestProd.getModified()));
        } else {
            storageProdTime.setText(getString(R.string.storage_bind_download_text_1));
        }
        hideLoadingIndicator();
    }


    /**
     * 扫描初始化
     */
    public void initScanPresenter() {
        // Mode 2 and the findGoodsPower setting are passed to the presenter before the listeners
        // are attached. A finished scan goes to drawItems, and a scan key press starts scanning.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
                                      @Override
                                      public void OnFinish(String barcode) {
                                          drawItems(barcode);
                                      }
                                  },
                new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {
                        scanPresenter.startScanBarcode();
                    }
                });
        // Focus is requested again after the presenter is set up, so the input holds focus once
        // onCreateView returns.
        storageWarehouseName.setFocusable(true);
        storageWarehouseName.setFocusableInTouchMode(true);
        storageWarehouseName.requestFocus();
        storageWarehouseName.findFocus();

    }


    /**
     * Writing the barcode into the field first lets searchStorage read it exactly as if it had
     * been typed.
     */
    private void drawItems(String value) {
        storageWarehouseName.setText(value);
        searchStorage();
    }


    /**
     * 扫描
     */
    private void searchStorage() {
        // Only this emptiness check trims. Whitespace-only input shows the input prompt instead of
        // querying. Upper-casing does not change whether the text is empty.
        if (storageWarehouseName.getText().toString().toUpperCase().trim().equals("")) {
            showDialog(getString(R.string.default_input_location));
        } else {
            // The lookup uses the text as typed, untrimmed and in its own case, so a code with
            // surrounding spaces is searched with those spaces.
            String locatorName = storageWarehouseName.getText().toString();
            // Resolves in steps: locator by shop code and name, then its rack through
            // getStorageRackId, then the rack's warehouse. A missing locator and a missing rack
            // lead to the same error sound and message.
            StorageLocator storageLocator = BaseAppActivity.storageBusiness.getStorageLocatorByShopCodeAndLocator(LoginHelper.getWareHouseName(getActivity()), locatorName);
            if (storageLocator != null) {
                StorageRack storageRack = BaseAppActivity.storageBusiness.getStorageRackByLocatorId(storageLocator.getStorageRackId());
                if (storageRack != null) {
                    PlaySoundPoolUtils.play(1);
                    StorageWarehouse storageWarehouse = BaseAppActivity.storageBusiness.getStorageWarehouseByRackId(storageRack.getStorageWarehouseId());
                    // The product screen receives all three resolved records along with this
                    // fragment.
                    add(getActivity(), new StorageProdFragment(mStorageBindFragment, storageWarehouse, storageRack, storageLocator), true);
                } else {
                    SoundUtils.playErrorSound();
                    alertDialogError(getString(R.string.storage_bind_text_1));
                }
            } else {
                SoundUtils.playErrorSound();
                alertDialogError(getString(R.string.storage_bind_text_1));
            }
        }
    }

    /**
     * 创建调拨单
     */
    private void createWarehouse() {
        // The loading indicator stays up until initData hides it on success, or until an error
        // branch hides it.
        showLoadingIndicator(getString(R.string.default_load_creating));
        // On success the new warehouse is saved locally at once in one transaction, and initData
        // runs after that, so the list shows the new row.
        BaseAppActivity.requestManager.createShopWarehouse(1, "WAREHOUSE", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // Only the first entry of the response is used. Its code becomes the warehouse
                // name and its id becomes the warehouse id, with isWarehouse set to "0", the same
                // as for downloaded warehouses.
                ShopWarehouseResponse response = (ShopWarehouseResponse) t;
                // The code goes on to get(0) only when the list holds data.
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    final StorageWarehouse storageWarehouse = new StorageWarehouse();
                    storageWarehouse.setShopCode(LoginHelper.getWareHouseName(getActivity()));
                    storageWarehouse.setIsWarehouse("0");
                    storageWarehouse.setWarehouseName(response.getData().get(0).getCode());
                    storageWarehouse.setWarehouseId(response.getData().get(0).getId());
                    BaseAppActivity.storageBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.storageBusiness.saveStorageWarehouse(storageWarehouse);
                        }
                    });
                    // The toast message is formatted with the new warehouse code.
                    showToast(I18n.getMessage(getString(R.string.storage_bind_text_5), response.getData().get(0).getCode()));
                    // initData rebuilds the list and also closes the creating indicator, which is
                    // why this branch has no hideLoadingIndicator.
                    initData();
                } else {
                    alertDialogError(getString(R.string.storage_bind_text_6));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // An error response is read as the same response type, and its error text is shown
                // as given.
                ShopWarehouseResponse response = (ShopWarehouseResponse) t;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 上传数据
     */
    private void upLoad() {
        // Pending rows are those found for the shop code with the flag "0". updateOperationData
        // sets isUpload to "1" on success, so rows already uploaded are not fetched again.
        List<StorageOperation> storageOperation = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0");
        // Both branches end in a refresh from the server: with pending rows, the upload chain
        // calls deleteStorageData once it passes the last index. With none, deleteStorageData is
        // called right away.
        if (BaseAppActivity.isListNotEmpty(storageOperation)) {
            upLoadData(storageOperation);
        } else {
            successNum = 0;
            showToast(getString(R.string.default_error_not_new_data_upload));
            deleteStorageData();
            hideLoadingIndicator();
        }
    }

    /**
     * 上传数据
     *
     * @param storageOperation 所有数据
     */
    private void upLoadData(List<StorageOperation> storageOperation) {
        // Hides the indicator left by the upload button before the per-row progress indicator
        // takes over.
        successNum = 0;
        hideLoadingIndicator();
        upLoadData(storageOperation, 0);
    }

    /**
     * 上传数据
     *
     * @param storageOperation 所有数据
     * @param index            第幾个
     */
    private void upLoadData(final List<StorageOperation> storageOperation, final int index) {
        // The progress text uses the index before the bounds check. With 3 rows it shows 0/3, 1/3
        // and 2/3 for the requests, then 3/3 just before the end branch hides it.
        showLoadingIndicatorlong(I18n.getMessage(getString(R.string.storage_bind_text_7), index, storageOperation.size()));
        if (storageOperation.size() > index) {
            // The prodType value picks the request: "0" creates, "1" updates and "2" deletes a
            // product at the locator.
            switch (storageOperation.get(index).getProdType()) {
                case "0":
                    createProd(storageOperation, index);
                    break;
                case "1":
                    updateProd(storageOperation, index);
                    break;
                case "2":
                    deleteProd(storageOperation, index);
                    break;
            }
        } else {
            // All rows have been handled. deleteStorageData then wipes the shop's local storage
            // and starts a fresh download.
            hideLoadingIndicator();
            showToast(getString(R.string.default_load_updata_success));
            deleteStorageData();
        }
    }

    /**
     * 创建
     *
     * @param storageOperation 所有数据
     * @param index            第幾个
     */
    private void createProd(final List<StorageOperation> storageOperation, final int index) {
        // Sends the operation's locator id and product code. A success with empty data is recorded
        // as a row error with a fixed message, not as an upload.
        BaseAppActivity.requestManager.createShopPlaceProduct(storageOperation.get(index).getLocatorId(), storageOperation.get(index).getProdCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ShopProductResponse response = (ShopProductResponse) t;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    updateOperationData(storageOperation, index);
                } else {
                    updateError(storageOperation, index, getString(R.string.storage_bind_text_8));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ShopProductResponse response = (ShopProductResponse) t;
                // An error text matching the escaped prefix together with ":" and ";" is treated
                // as a per-row failure: updateError records it and the chain goes on. Any other
                // error shows a dialog and stops the chain, which leaves this row and all later
                // rows unmarked for the next upload.
                if (BaseAppActivity.isContains(response.getError(), "\u9519\u8bef:", ":", ";")) {
                    updateError(storageOperation, index, response.getError());
                } else {
                    alertDialogError(response.getError());
                    hideLoadingIndicator();
                }
            }
        });
    }

    /**
     * 修改
     *
     * @param storageOperation 所有数据
     * @param index            第幾个
     */
    private void updateProd(final List<StorageOperation> storageOperation, final int index) {
        // The request moves the product from the operation's old locator to its current one. See
        // getPlaceProductUpdateRequest.
        PlaceProductUpdateRequest placeProductUpdate = getPlaceProductUpdateRequest(storageOperation, index);
        BaseAppActivity.requestManager.updatePlaceProduct(placeProductUpdate, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // Same rule as for creation: data must be non-empty to count as a success.
                ShopProductResponse r = (ShopProductResponse) t;
                if (BaseAppActivity.isListNotEmpty(r.getData())) {
                    updateOperationData(storageOperation, index);
                } else {
                    updateError(storageOperation, index, getString(R.string.storage_bind_text_8));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ShopProductResponse response = (ShopProductResponse) t;
                // Same split as in createProd: matching errors mark the row and continue, others
                // stop the chain.
                if (BaseAppActivity.isContains(response.getError(), "\u9519\u8bef:", ":", ";")) {
                    updateError(storageOperation, index, response.getError());
                } else {
                    alertDialogError(response.getError());
                    hideLoadingIndicator();
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param storageOperation 所有数据
     * @param index            第幾个
     */
    private void deleteProd(final List<StorageOperation> storageOperation, final int index) {
        // Deletes by the operation's locator id and product code.
        StorageOperation so = storageOperation.get(index);
        BaseAppActivity.requestManager.deletePlaceProduct(so.getLocatorId(), so.getProdCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                // The delete response body is not inspected. Any successful call counts as an
                // upload.
                updateOperationData(storageOperation, index);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                // Same split as in createProd: matching errors mark the row and continue, others
                // stop the chain.
                if (BaseAppActivity.isContains(response.getError(), "\u9519\u8bef:", ":", ";")) {
                    updateError(storageOperation, index, response.getError());
                } else {
                    alertDialogError(response.getError());
                    hideLoadingIndicator();
                }
            }
        });
    }

    @NonNull
    private PlaceProductUpdateRequest getPlaceProductUpdateRequest(List<StorageOperation> storageOperation, int index) {
        PlaceProductUpdateRequest placeProductUpdate = new PlaceProductUpdateRequest();
        StorageOperation so = storageOperation.get(index);
        placeProductUpdate.setShopCode(LoginHelper.getWareHouseName(getActivity()));
        placeProductUpdate.setPlaceId(so.getLocatorId());
        List<PlaceProductUpdateRequest.DataBean> data = new ArrayList<>();
        PlaceProductUpdateRequest.DataBean dataBean = new PlaceProductUpdateRequest.DataBean();
        dataBean.setProductCode(so.getProdCode());
        dataBean.setSourcePlaceId(so.getOldLocatorId());
        data.add(dataBean);
        placeProductUpdate.setData(data);
        return placeProductUpdate;
    }

    /**
     * 标记成功
     *
     * @param storageOperation 所有数据
     * @param index            第幾个
     */
    private void updateOperationData(final List<StorageOperation> storageOperation, final int index) {
        // Marks the row uploaded with isUpload "1" and markUpdated, hands the write to
        // storageBusiness.execute, then starts the next index. Each request is made only from the
        // previous one's callback, so one request is in flight at a time.
        successNum++;
        storageOperation.get(index).setIsUpload("1");
        storageOperation.get(index).markUpdated();
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.storageBusiness.updateStorageOperation(storageOperation.get(index));
            }
        });
        hideLoadingIndicator();

        upLoadData(storageOperation, index + 1);
    }

    /**
     * 标记失败
     *
     * @param storageOperation 所有数据
     * @param index            错误的标记
     * @param errorMessage     错误数据
     */
    private void updateError(List<StorageOperation> storageOperation, int index, final String errorMessage) {
        // errorLocator is taken from the message with Config.splitData using ":" and ";". The
        // shown error is everything after the first ";". For example, "P:A-01;not found" gives
        // "not found". With no ";", indexOf returns -1, so the whole message is kept.
        final List<StorageOperation> updateOperation = new ArrayList<>();
        String errorLocator = Config.splitData(errorMessage, ":", ";");
        String error = errorMessage.substring(errorMessage.indexOf(";") + 1);
        // Keep the failed row and every other not-yet-uploaded row with the same product code in
        // one list, so they are all flagged as errors in a single write, in one transaction.
        storageOperation.get(index).setErrorLocator(errorLocator);
        storageOperation.get(index).setErrorMessage(error);
        storageOperation.get(index).setIsError("1");
        storageOperation.get(index).markUpdated();
        updateOperation.add(storageOperation.get(index));
        for (StorageOperation operation : storageOperation) {
            // Rows match when their upload flag is still "0" and their product code equals the
            // failed row's code, compared with isStrCompare.
            if (BaseAppActivity.isStrCompare(operation.getIsUpload(), "0") && BaseAppActivity.isStrCompare(operation.getProdCode(), storageOperation.get(index).getProdCode())) {
                operation.setErrorLocator(errorLocator);
                operation.setErrorMessage(error);
                operation.setIsError("1");
                operation.markUpdated();
                updateOperation.add(operation);
            }
        }
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.storageBusiness.updateStorageOperations(updateOperation);
            }
        });
        // The failure does not stop the upload. The chain moves to the next index just as it does
        // after a success, but successNum is not raised.
        upLoadData(storageOperation, index + 1);
    }

    /**
     * 返回
     */
    private void onBack() {
        // The pending-row query runs inside showLoadingIndicatorlong with a loading message, and
        // the indicator is hidden once a dialog is up or the screen is left.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                final List<StorageOperation> storageOperation = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0");
                if (BaseAppActivity.isListNotEmpty(storageOperation)) {
                    // With pending rows, the user can upload first or leave anyway. Uploading
                    // needs a logged-in user, and without one the login screen opens and the
                    // dialog stays.
                    Config.showDiaLog(getActivity(), getString(R.string.storage_bind_text_9), getString(R.string.storage_bind_text_10), getString(R.string.storage_bind_text_11), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            if (Config.getCurrentUser() != null) {
                                dialog.dismiss();
                                showLoadingIndicatorlong(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The upload chain started here ends in deleteStorageData
                                        // and a fresh download, as with the upload button.
                                        upLoadData(storageOperation);
                                    }
                                }, 200, getString(R.string.default_load_uploading));
                            } else {
                                LoginActivity.launchMe(getActivity());
                            }
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                            // Leaving through cancel keeps the pending rows in storage. They are
                            // offered for upload again next time.
                            getActivity().onBackPressed();
                            scanPresenter.setMode(0);
                            scanPresenter.removeListener();
                        }
                    });
                    hideLoadingIndicator();
                } else {
                    // Same scanner teardown as the cancel branch, so scans stop being routed to
                    // this fragment's listener before it is left.
                    scanPresenter.setMode(0);
                    scanPresenter.removeListener();
                    getActivity().onBackPressed();
                    hideLoadingIndicator();
                }
            }
        }, 200, getString(R.string.default_load_loading));

    }

    /**
     * 导入操作
     */
    private void importDialog() {

        // A download is refused while pending rows exist, because the confirmed path runs
        // deleteStorageData on the shop's local storage. The user has to upload first.
        List<StorageOperation> storageOperation = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0");
        if (BaseAppActivity.isListNotEmpty(storageOperation)) {
            alertDialogError(getString(R.string.storage_bind_text_4));
            hideLoadingIndicator();
        } else {
            Config.showDiaLog(getActivity(), getString(R.string.storage_bind_text_12), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    dialog.dismiss();
                    // Confirming clears the shop's local storage and starts the download chain.
                    deleteStorageData();
                }

                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
            hideLoadingIndicator();
        }
    }

    /**
     * 删除数据
     */
    private void deleteStorageData() {
        // The shop's local storage is deleted through storageBusiness.execute, keyed by the shop
        // code from LoginHelper.
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.storageBusiness.deleteStorage(LoginHelper.getWareHouseName(getActivity()));
            }
        });
        hideLoadingIndicator();
        // The delete has finished when initData runs, so the list no longer shows the old
        // warehouses; it fills again when the download finishes and initData runs again.
        initData();
        // Starts the download chain, which ends in saveProdData.
        downLoadWarehouse();
    }


    /**
     * 下载调拨单
     */
    private void downLoadWarehouse() {
        // The id lists are cleared because they feed the paged rack and locator queries. Stale ids
        // from an earlier download would widen the request. saveStorage* lists are cleared here
        // too, so data left by an earlier download that failed partway is not saved again.
        warehouseId.clear();
        rackId.clear();
        saveStorageWarehouse.clear();
        saveStorageRack.clear();
        saveStorageLocator.clear();
        saveStorageProd.clear();
        showLoadingIndicator(getString(R.string.default_load_query));
        // The warehouse list is requested by shop code. An empty result shows an error and ends
        // the chain, and nothing is saved.
        BaseAppActivity.requestManager.getShopWarehouseList(LoginHelper.getWareHouseName(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ShopWarehouseResponse response = (ShopWarehouseResponse) t;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    addStorageWarehouse(response);
                    hideLoadingIndicator();
                    // Rack paging starts at page 1 with the full warehouseId list gathered above.
                    downLoadRack(warehouseId, 1);
                } else {
                    alertDialogError(getString(R.string.storage_bind_download_text_9));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ShopWarehouseResponse response = (ShopWarehouseResponse) t;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 保存调拨单
     *
     * @param response 网络返回的调拨单
     */
    private void addStorageWarehouse(ShopWarehouseResponse response) {
        // Each warehouse in the response becomes a staged StorageWarehouse with isWarehouse "0",
        // and its server id is recorded for the rack query.
        for (ShopWarehouseResponse.DataBean data : response.getData()) {
            StorageWarehouse storageWarehouse = new StorageWarehouse();
            storageWarehouse.setShopCode(LoginHelper.getWareHouseName(getActivity()));
            storageWarehouse.setWarehouseName(data.getCode());
            storageWarehouse.setWarehouseId(data.getId());
            storageWarehouse.setIsWarehouse("0");
            saveStorageWarehouse.add(storageWarehouse);
            warehouseId.add(data.getId());
        }
    }


    /**
     * 下载货架
     *
     * @param warehouseId 调拨单
     * @param page        分页
     */
    private void downLoadRack(final List<String> warehouseId, final int page) {
        // The progress text shows how many racks are staged so far.
        showLoadingIndicator(I18n.getMessage(getString(R.string.storage_bind_download_text_10), saveStorageRack.size()));
        BaseAppActivity.requestManager.getShopShelfListByWarehouseIds(page, warehouseId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ShopShelfListResponse response = (ShopShelfListResponse) t;
                addStorageRack(response);
                hideLoadingIndicator();
                // Paging goes on while the server's total exceeds the staged count. For example,
                // with a total of 45 and pages of 20, staging reaches 20, then 40, then 45, and
                // the third page ends the loop.
                if (response.getTotalRecords() > saveStorageRack.size()) {
                    downLoadRack(warehouseId, page + 1);
                } else {
                    // With no matched racks, there are no locator ids to query, so the data is
                    // saved directly.
                    if (BaseAppActivity.isListNotEmpty(rackId)) {
                        downLoadLocator(rackId, 1);
                    } else {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                saveProdData();
                            }
                        }, 200, getString(R.string.default_load_save_data));
                    }
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ShopShelfListResponse response = (ShopShelfListResponse) t;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }


    /**
     * 保存货架
     *
     * @param response 网络返回的货架
     */
    private void addStorageRack(ShopShelfListResponse response) {
        // Each rack is linked to the first staged warehouse with the same server warehouse id, and
        // it takes that warehouse's getId() and shop code. Racks without a match are not staged
        // and add no rack id.
        for (ShopShelfListResponse.DataBean data : response.getData()) {
            for (StorageWarehouse storageWarehouse : saveStorageWarehouse) {
                if (BaseAppActivity.isStrCompare(data.getShopWarehouseId(), storageWarehouse.getWarehouseId())) {
                    StorageRack storageRack = new StorageRack();
                    storageRack.setStorageWarehouseId(storageWarehouse.getId());
                    storageRack.setShopCode(storageWarehouse.getShopCode());
                    storageRack.setRackName(data.getCode());
                    storageRack.setRackId(data.getId());
                    saveStorageRack.add(storageRack);
                    rackId.add(data.getId());
                    break;
                }
            }
        }
    }


    /**
     * 下载货位和货品
     *
     * @param rackId 链接的货架号
     * @param page   分页
     */
    private void downLoadLocator(final List<String> rackId, final int page) {
        // The progress text shows how many locators are staged so far. Paging works like the rack
        // download but compares against saveStorageLocator.
        showLoadingIndicator(I18n.getMessage(getString(R.string.storage_bind_download_text_11), saveStorageLocator.size()));
        BaseAppActivity.requestManager.getShopPlaceListByShelfIds(page, rackId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ShopPlaceAndProductResponse response = (ShopPlaceAndProductResponse) t;
                addStorageLocatorAndProduct(response);
                hideLoadingIndicator();
                if (response.getTotalRecords() > saveStorageLocator.size()) {
                    downLoadLocator(rackId, page + 1);
                } else {
                    // Once the last page is in, everything staged is written by saveProdData
                    // behind a save-data indicator.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveProdData();
                        }
                    }, 200, getString(R.string.default_load_save_data));
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                ShopPlaceAndProductResponse response = (ShopPlaceAndProductResponse) t;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }


    /**
     * 保存货位和货品
     *
     * @param response 网络返回的货位和货品
     */
    private void addStorageLocatorAndProduct(ShopPlaceAndProductResponse response) {
        // Each place is matched to a staged rack by shelf id. A matched place yields one locator
        // plus one StorageProd per product entry, and each product copies the locator's getId(),
        // shop code, name and locator id.
        for (ShopPlaceAndProductResponse.DataBean data : response.getData()) {
            for (StorageRack storageRack : saveStorageRack) {
                if (BaseAppActivity.isStrCompare(storageRack.getRackId(), data.getShelfId())) {
                    StorageLocator storageLocator = new StorageLocator();
                    storageLocator.setStorageRackId(storageRack.getId());
                    storageLocator.setShopCode(storageRack.getShopCode());
                    storageLocator.setLocatorName(data.getCode());
                    storageLocator.setLocatorId(data.getId());
                    saveStorageLocator.add(storageLocator);
                    for (ShopPlaceAndProductResponse.DataBean.ProductDataBean pdl : data.getData()) {
                        StorageProd sp = new StorageProd();
                        sp.setStorageLocatorId(storageLocator.getId());
                        sp.setShopCode(storageLocator.getShopCode());
                        sp.setLocatorName(storageLocator.getLocatorName());
                        sp.setLocatorId(storageLocator.getLocatorId());
                        sp.setProdCode(pdl.getProductCode());
                        saveStorageProd.add(sp);
                    }
                    break;
                }
            }
        }
    }


    /**
     * 保存货品
     */
    private void saveProdData() {
        // All four staged lists are written in one runnable handed to storageBusiness.execute, in
        // order: warehouses, racks, locators, products.
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Each list is written only when isListNotEmpty reports that it holds data, so empty
                // lists cause no save call.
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
        // This count is read on the calling thread after the saves above have finished.
        List<StorageOperation> l = BaseAppActivity.storageBusiness.getStorageOperationNumByShopCode(LoginHelper.getWareHouseName(getActivity()));
        // The dialog is formatted with successNum and the number of operation records found for
        // the shop. Its cancel button opens the error screen.
        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.storage_bind_text_13), successNum, l.size()), getString(R.string.confirm), getString(R.string.storage_bind_text_14), new Config.DiaLogCallback() {    //显示提示框
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {    //确定
                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {   //取消
                dialog.dismiss();
                add(getActivity(), new StorageErrorFragment(mStorageBindFragment), true);
            }
        });
        // The lists are cleared after the save above has finished reading these same list
        // objects.
        saveStorageWarehouse.clear();
        saveStorageRack.clear();
        saveStorageLocator.clear();
        saveStorageProd.clear();
        // Rebuilds the warehouse list from storage and closes the save indicator.
        initData();
        hideLoadingIndicator();
    }


    /**
     * 点击事件处理
     *
     * @param v view控件
     */
    @OnClick({R.id.storage_bind_back, R.id.storage_warehouse_add, R.id.storage_warehouse_name_btn, R.id.storage_statement_error, R.id.storage_operation_statement, R.id.storage_statement, R.id.storage_bind_upload, R.id.storage_bind_import})
    public void onClick(View v) {
        // The whole switch is skipped for a fast repeated click, as judged by SecondClickUtils.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.storage_warehouse_name_btn:    //检索按钮
                    searchStorage();
                    break;
                case R.id.storage_statement:    //盘点资料
                    add(getActivity(), new StorageStatementFragment(mStorageBindFragment), true);
                    break;
                case R.id.storage_operation_statement:    //操作报表
                    add(getActivity(), new StorageOperationStatementFragment(mStorageBindFragment), true);
                    break;
                case R.id.storage_bind_back:    //返回按钮
                    onBack();
                    break;
                case R.id.storage_statement_error:    //盘点错误
                    add(getActivity(), new StorageErrorFragment(mStorageBindFragment), true);
                    break;
                case R.id.storage_warehouse_add:    //创建调拨单
                    // Creating, uploading and downloading all require a current user. Without one,
                    // the login screen opens instead.
                    if (Config.getCurrentUser() != null) {
                        Config.showDiaLog(getActivity(), getString(R.string.storage_bind_text_15), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                dialog.dismiss();
                                createWarehouse();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.storage_bind_upload:    //更新数据
                    if (Config.getCurrentUser() != null) {
                        // The upload runs inside showLoadingIndicatorlong with an uploading
                        // message. upLoadData hides that indicator when the per-row chain starts.
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                upLoad();
                            }
                        }, 200, getString(R.string.default_load_uploading));
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.storage_bind_import:    //下载调拨单
                    if (Config.getCurrentUser() != null) {
                        // The pending-row check in importDialog runs behind a loading indicator,
                        // which importDialog hides in both branches.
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
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key accepted by Config.setKeyCodeDown starts a scan and is consumed. The first Enter
        // press is consumed so it goes no further, and the first Back press runs onBack, which may
        // ask about pending uploads. Repeated Enter or Back presses fall through to super.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 盘点list
     */
    private class StorageBindItem extends AbsAdapterItem {

        /**
         * One list row per local warehouse. Tapping it opens the rack screen, and a long press
         * offers deletion.
         */
        StorageWarehouse storageWarehouse;

        public StorageBindItem(StorageWarehouse storageWarehouse) {
            this.storageWarehouse = storageWarehouse;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // The row view is inflated with no parent.
            return View.inflate(getActivity(), R.layout.storage_bind_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int position) {
            TextView storageBindWarehouseName = view.findViewById(R.id.storage_bind_warehouse_name);
            // The row text is formatted with the warehouse name.
            storageBindWarehouseName.setText(I18n.getMessage(getString(R.string.storage_bind_text_2), storageWarehouse.getWarehouseName()));
            storageBindWarehouseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scanner is detached before the rack screen opens.
                    scanPresenter.removeListener();
                    scanPresenter.setMode(0);
                    add(getActivity(), new StorageRackFragment(mStorageBindFragment, storageWarehouse), true);
                }
            });
            storageBindWarehouseName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion needs a logged-in user, and it is refused while pending operation
                    // rows exist. In that case the confirm dialog is left open.
                    if (Config.getCurrentUser() != null) {
                        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.storage_bind_text_3), storageWarehouse.getWarehouseName()), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                List<StorageOperation> so = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0");
                                if (BaseAppActivity.isListNotEmpty(so)) {
                                    alertDialogError(getString(R.string.storage_bind_text_4));
                                    hideLoadingIndicator();
                                } else {
                                    dialog.dismiss();
                                    // The server delete uses the server warehouse id, while the
                                    // local delete below uses the local getId(). The local record
                                    // is removed only after the server call succeeds.
                                    BaseAppActivity.requestManager.deleteShopWarehouseData(storageWarehouse.getWarehouseId(), new RequestManager.RequestCallback() {
                                        @Override
                                        public <T> void onRequestResult(T t) {
                                            BaseResponse response = (BaseResponse) t;
                                            BaseAppActivity.storageBusiness.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BaseAppActivity.storageBusiness.deleteWarehouseById(storageWarehouse.getId());
                                                }
                                            });
                                            showToast(getString(R.string.default_load_delete_success));
                                            // initData rebuilds the list from local storage and
                                            // closes any loading indicator.
                                            initData();
                                        }

                                        @Override
                                        public <T> void onRequestError(T t) {
                                            BaseResponse response = (BaseResponse) t;
                                            alertDialogError(response.getError());
                                            hideLoadingIndicator();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }
    }
}
