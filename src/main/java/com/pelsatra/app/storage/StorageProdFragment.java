/*
 * Shows and edits the products assigned to one storage locator. A locator code typed or scanned
 * into the locator field is resolved through storageBusiness to a locator, rack and warehouse, and
 * the list reloads. A product code is shortened, checked against every locator and stored on the
 * current locator together with an operation record. Products can be removed one at a time or all
 * together, after confirmation. storageLocator, storageRack and storageWarehouse are shared state
 * that each locator lookup replaces, and initData must run after every write so that the grid and
 * the count match the database.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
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
 * The locator context arrives through constructor arguments rather than a Bundle; the annotation
 * silences the lint check on non-default fragment constructors.
 */
@SuppressLint("ValidFragment")
public class StorageProdFragment extends BaseFragment {

    @BindView(R.id.storage_prod_name)
    TextView storageProdName;
    @BindView(R.id.storage_prod_locator_name)
    EditText storageProdLocatorName;
    @BindView(R.id.storage_prod_prod_name)
    EditText storageProdProdName;
    @BindView(R.id.storage_prod_prod_num)
    TextView storageProdProdNum;
    @BindView(R.id.storage_prod_list)
    ScrollView storageProdList;

    /**
     * Created in code and placed inside the bound ScrollView; the adapter holds one
     * StorageProdItem per product of the current locator.
     */
    private GridRecyclerView storageProdListView;
    private BaseRecyclerAdapter storageProdListAdapter;
    private ScanPresenter scanPresenter;
    /**
     * At most one of these two is set, depending on the constructor used, and onBack refreshes
     * whichever one is non-null.
     */
    private StorageLocatorFragment mStorageLocatorFragment = null;
    private StorageBindFragment mStorageBindFragment = null;
    private StorageWarehouse storageWarehouse;
    private StorageRack storageRack;
    private StorageLocator storageLocator;
    /**
     * Set by initData to the number of rows loaded, and shown in the count text.
     */
    private int prodNum = 0;

    /**
     * Each constructor needs a non-null storageLocator, because init and initData read it as soon
     * as the view is created.
     */
    public StorageProdFragment(StorageBindFragment mStorageBindFragment, StorageWarehouse storageWarehouse, StorageRack storageRack, StorageLocator storageLocator) {
        this.mStorageBindFragment = mStorageBindFragment;
        this.storageWarehouse = storageWarehouse;
        this.storageRack = storageRack;
        this.storageLocator = storageLocator;
    }


    public StorageProdFragment(StorageLocatorFragment mStorageLocatorFragment, StorageWarehouse storageWarehouse, StorageRack storageRack, StorageLocator storageLocator) {
        this.mStorageLocatorFragment = mStorageLocatorFragment;
        this.storageWarehouse = storageWarehouse;
        this.storageRack = storageRack;
        this.storageLocator = storageLocator;
    }

    public StorageProdFragment(StorageWarehouse storageWarehouse, StorageRack storageRack, StorageLocator storageLocator) {
        this.storageWarehouse = storageWarehouse;
        this.storageRack = storageRack;
        this.storageLocator = storageLocator;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before init, which reads the bound fields, and init must come
        // before initData, because init creates the adapter that initData fills.
        View view = inflater.inflate(R.layout.storage_prod_layout, container,
                false);
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        // The title and the locator input both start with the locator name passed in.
        storageProdName.setText(storageLocator.getLocatorName());
        storageProdLocatorName.setText(storageLocator.getLocatorName());
        // Focus starts in the product field, so a scan made before the user moves focus is handled
        // as a product code (see OnFinish).
        storageProdProdName.setFocusable(true);
        storageProdProdName.setFocusableInTouchMode(true);
        storageProdProdName.requestFocus();
        storageProdProdName.findFocus();
        storageProdLocatorName.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storageProdLocatorName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter delivers a key-down and a key-up; the key-up is consumed
                // without action, so one press runs searchLocator only once, from the IME_NULL or
                // IME_ACTION_SEND call.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    searchLocator();

                    return true;
                }
                return false;
            }
        });
        storageProdProdName.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storageProdProdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    searchProd();
                    return true;
                }
                return false;
            }
        });

        // The grid is inserted at index 0 of the ScrollView and fills it (-1 is MATCH_PARENT),
        // with two columns and no item margin.
        storageProdListView = new GridRecyclerView(getActivity());
        storageProdList.addView(storageProdListView, 0, new FrameLayout.LayoutParams(-1, -1));
        storageProdListView.setSpanCount(2);
        storageProdListView.setItemMargin(0);
        this.storageProdListAdapter = new BaseRecyclerAdapter();
        storageProdListView.setAdapter(this.storageProdListAdapter);
        storageProdListAdapter.clear();
    }

    private void initData() {
        storageProdListAdapter.clear();
        // The whole list is rebuilt from the database on each call, filtered by the locator's
        // getId(); the count text is the formatted message with prodNum.
        List<StorageProd> storageProds = BaseAppActivity.storageBusiness.findStorageProdByLocatorId(storageLocator.getId());
        for (StorageProd prod : storageProds) {
            storageProdListAdapter.addItem(new StorageProdItem(prod));
        }
        prodNum = storageProds.size();
        storageProdProdNum.setText(I18n.getMessage(getString(R.string.storage_prod_text_1), prodNum));
    }

    private void initScanPresenter() {
        // The scan result goes to whichever field has focus: the locator field if it holds focus,
        // otherwise the product field, followed by the matching search. Results are ignored while
        // errorFlag is true. The key listener starts a scan when the scanner key is pressed.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {

            @Override
            public void OnFinish(String value) {
                if (!errorFlag) {
                    if (storageProdLocatorName.hasFocus()) {
                        storageProdLocatorName.setText(value);
                        searchLocator();
                    } else {
                        storageProdProdName.setText(value);
                        searchProd();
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

    private void searchLocator() {
        // Input that is empty or only whitespace shows a prompt instead of a lookup.
        if (storageProdLocatorName.getText().toString().toUpperCase().trim()
                .equals("")) {
            showDialog(getString(R.string.storage_prod_text_2));
        } else {
            searchLocatorData();
        }
    }

    /**
     * The lookup uses the field text as entered; the trimming and upper-casing apply only to the
     * emptiness check.
     */
    private void searchLocatorData() {
        String locatorName = storageProdLocatorName.getText().toString();
        // A failed lookup leaves storageLocator null. Later product entries then call
        // searchLocatorData again instead of addProd, and both delete actions show an error.
        storageLocator = BaseAppActivity.storageBusiness.getStorageLocatorByShopCodeAndLocator(LoginHelper.getWareHouseName(getActivity()), locatorName);
        if (storageLocator != null) {
            storageRack = BaseAppActivity.storageBusiness.getStorageRackByLocatorId(storageLocator.getStorageRackId());
            if (storageRack != null) {
                // A matched rack replaces the warehouse as well, and initData reloads the grid for
                // the new locator.
                storageWarehouse = BaseAppActivity.storageBusiness.getStorageWarehouseByRackId(storageRack.getStorageWarehouseId());
                initData();
            } else {
                SoundUtils.playErrorSound();
                alertDialogError(getString(R.string.storage_prod_text_3));
            }
        } else {
            SoundUtils.playErrorSound();
            alertDialogError(getString(R.string.storage_prod_text_3));
        }
    }

    private void searchProd() {
        if (storageProdProdName.getText().toString().toUpperCase().trim()
                .equals("")) {
            showDialog(getString(R.string.default_input_product));
        } else {
            String prodCode = storageProdProdName.getText().toString().toUpperCase().trim();
            // A product is only accepted when the locator field holds text; if the field is empty,
            // focus moves back to it with an error.
            if (BaseAppActivity.isStrNotEmpty(storageProdLocatorName.getText().toString())) {
                // Only codes of 9 to 18 characters are accepted, and the stored code drops the
                // last two characters. For example, "ABC1234567" (10 characters) becomes
                // "ABC12345".
                if (prodCode.length() > 8 && prodCode.length() < 19) {
                    String prodName = prodCode.substring(0, prodCode.length() - 2);
                    // The search covers the whole warehouse, not only the current locator, so a
                    // code already placed on any locator is rejected and the error names that
                    // locator.
                    StorageProd storageProd = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodName);
                    if (storageProd != null) {
                        PlaySoundPoolUtils.playScanError();
                        alertDialogError("该款号已经存在货位(" + storageProd.getLocatorName() + ")中!");
                    } else if (storageLocator != null) {
                        addProd(prodName);
                    } else {
                        searchLocatorData();
                    }
                } else {
                    PlaySoundPoolUtils.playScanError();
                    alertDialogError(getString(R.string.default_bracode_not_exist));
                }
            } else {
                alertDialogError(getString(R.string.storage_prod_text_4));
                storageProdLocatorName.setFocusable(true);
                storageProdLocatorName.setFocusableInTouchMode(true);
                storageProdLocatorName.requestFocus();
                storageProdLocatorName.findFocus();
            }
        }
    }

    private void addProd(String prodCode) {
        final StorageProd storageProd = new StorageProd();
        // StorageLocatorId takes the locator's getId(), the key that initData filters on, so the
        // new row appears in the refreshed grid.
        storageProd.setLocatorId(storageLocator.getLocatorId());
        storageProd.setLocatorName(storageLocator.getLocatorName());
        storageProd.setProdCode(prodCode);
        storageProd.setShopCode(LoginHelper.getWareHouseName(getActivity()));
        storageProd.setStorageLocatorId(storageLocator.getId());

        // The add is logged with operation type "0"; deletes in this file use "2".
        final StorageOperation storageOperation = BaseAppActivity.storageBusiness.createStorageOperationData(getActivity(), storageLocator.getLocatorName(), storageLocator.getLocatorId(), prodCode, "0");
        // Both saves run through storageBusiness.execute, at once in one transaction. initData()
        // right after reads the database with the new row already written.
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.storageBusiness.saveStorageProd(storageProd);
                BaseAppActivity.storageBusiness.saveStorageOperation(storageOperation);
            }
        });
        PlaySoundPoolUtils.playScanSuccess();
        // Only the title view is cleared; the product input keeps its text.
        storageProdName.setText("");
        initData();
    }

    /**
     * Runs as the loading indicator's task and hides that indicator when it finishes. The
     * locatorId passed in is the locator's getId().
     */
    private void selectAllProdByLocatorId(String locatorId) {
        final List<StorageOperation> storageOperations = new ArrayList<>();
        // Every product of the locator gets a type "2" operation record, and those records are
        // built before the rows are deleted in one transaction.
        final List<StorageProd> storageProds = BaseAppActivity.storageBusiness.findStorageProdByLocatorId(locatorId);
        for (StorageProd prod : storageProds) {
            storageOperations.add(BaseAppActivity.storageBusiness.createStorageOperationData(getActivity(), storageLocator.getLocatorName(), storageLocator.getLocatorId(), prod.getProdCode(), "2"));
        }
        BaseAppActivity.storageBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.storageBusiness.deleteStorageProds(storageProds);
                BaseAppActivity.storageBusiness.saveStorageOperations(storageOperations);
            }
        });
        showToast(getString(R.string.default_load_delete_success));
        initData();
        hideLoadingIndicator();

    }

    @OnClick({R.id.storage_prod_back, R.id.storage_prod_close, R.id.storage_prod_locator_name_btn, R.id.storage_prod_prod_name_btn})
    public void onClick(View view) {
        // Handles the four ids bound in the ViewBinder; any other id does nothing.
        switch (view.getId()) {
            case R.id.storage_prod_back:
                onBack();
                break;

            case R.id.storage_prod_close:
                // With no resolved locator there is nothing to clear, so only an error is shown.
                if (storageLocator == null) {
                    alertDialogError(getString(R.string.storage_prod_text_3));
                    break;
                }
                Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.storage_prod_text_6), storageLocator.getLocatorName()), new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                        // The bulk delete runs through the loading indicator with
                                        // a delete message, and selectAllProdByLocatorId hides the
                                        // indicator itself.
                                        showLoadingIndicatorlong(new Runnable() {
                                            @Override
                                            public void run() {
                                                // storageLocator is read when the task runs, not
                                                // when the dialog was opened.
                                                selectAllProdByLocatorId(storageLocator.getId());
                                            }
                                        }, 200, getString(R.string.default_load_delete));
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }
                                }
                );
                break;

            case R.id.storage_prod_locator_name_btn:
                // Clears the locator input and the title and moves focus to the locator field, so
                // the next scan is taken as a locator code.
                storageProdLocatorName.setText("");
                storageProdName.setText("");
                storageProdLocatorName.setFocusable(true);
                storageProdLocatorName.setFocusableInTouchMode(true);
                storageProdLocatorName.requestFocus();
                storageProdLocatorName.findFocus();
                break;
            case R.id.storage_prod_prod_name_btn:
                searchProd();
                break;

        }
    }

    /**
     * Pops the fragment and detaches the scanner listener, so later scans no longer reach this
     * fragment. Then the caller is refreshed: the locator list reloads, or the bind fragment sets
     * up its own scanner after this presenter's mode is reset to 0.
     */
    private void onBack() {
        getActivity().onBackPressed();
        scanPresenter.removeListener();

        if (mStorageLocatorFragment != null) {
            mStorageLocatorFragment.initData();
        }
        if (mStorageBindFragment != null) {
            this.scanPresenter.setMode(0);
            mStorageBindFragment.initScanPresenter();
        }
    }

    /**
     * One grid cell per product, holding the entity it displays and deletes.
     */
    private class StorageProdItem extends AbsAdapterItem {

        StorageProd storageProd;

        public StorageProdItem(StorageProd storageProd) {
            this.storageProd = storageProd;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int viewType) {
            return View.inflate(getActivity(), R.layout.storage_prod_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View convertView, final int position) {
            TextView storageProdLine = (TextView) convertView.findViewById(R.id.storage_prod_item_line);
            TextView storageProdProd = (TextView) convertView.findViewById(R.id.storage_prod_item_prod);
            ImageView storageProdDelete = (ImageView) convertView.findViewById(R.id.storage_prod_item_delete);
            // Numbering is 1-based: position 0 shows "1.".
            storageProdLine.setText(String.valueOf(position + 1) + ".");
            storageProdProd.setText(String.valueOf(storageProd.getProdCode()));
            // A new listener is set on every bind, so a recycled view deletes the product it
            // currently shows.
            storageProdDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The locator is checked when the icon is clicked, since a failed locator
                    // lookup can clear it after the row was drawn.
                    if (storageLocator == null) {
                        alertDialogError(getString(R.string.storage_prod_text_3));
                        return;
                    }
                    Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.storage_prod_text_5), storageProd.getProdCode(), storageLocator.getLocatorName()), new Config.DiaLogCallback() {
                                        @Override
                                        public void onDiaLogAffirm(AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                            deleteProd();
                                        }

                                        @Override
                                        public void onDiaLogCancel(AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                        }
                                    }
                    );
                }
            });
        }

        private void deleteProd() {
            // Records a type "2" operation with the delete; as with adds, the list refreshes
            // after the write has finished.
            final StorageOperation storageOperation = BaseAppActivity.storageBusiness.createStorageOperationData(getActivity(), storageLocator.getLocatorName(), storageLocator.getLocatorId(), storageProd.getProdCode(), "2");
            BaseAppActivity.storageBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.storageBusiness.deleteStorageProd(storageProd);
                    BaseAppActivity.storageBusiness.saveStorageOperation(storageOperation);
                }
            });

            initData();
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    /**
     * Checks run in order: a scanner trigger key starts a scan, then the first Enter press (repeat
     * count 0) is consumed, then Back runs onBack. A held Enter with repeat count 1 or more passes
     * the first two checks and, unless another check matches, reaches super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回键
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
