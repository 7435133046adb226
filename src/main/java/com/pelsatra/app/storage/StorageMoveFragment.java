/*
 * Moves a stocked product to another storage locator in two steps, each by scan, keyboard or
 * button. searchProd reads the product field and looks the code up for the current warehouse. It
 * keeps the match in storageProdByProdCode, shows it at the top of a one-column list and moves
 * focus to the locator field. moveStorage reads the locator field and needs that stored match. It
 * builds a new product record at the locator plus an operation record, queues them and the delete
 * through storageBusiness, and then resets the screen for the next product. Leaving the screen
 * goes through onBack, which also resets the scanner.
 */
package com.pelsatra.app.storage;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

public class StorageMoveFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled again by the unbinder; storageMoveList
     * only hosts the recycler view added in init.
     */
    @BindView(R.id.storage_move_prod_edit)
    EditText storageMoveProdEdit;
    @BindView(R.id.storage_move_list)
    ScrollView storageMoveList;
    @BindView(R.id.storage_move_locator_edit)
    EditText storageMoveLocatorEdit;

    /**
     * Created in initScanPresenter; onBack and onKeyDown dereference it, which holds once
     * onCreateView has run.
     */
    private ScanPresenter scanPresenter;
    private GridRecyclerView storageMoveListListView;
    private BaseRecyclerAdapter storageMoveListAdapter;
    /**
     * Product record from the last search that found something; moveStorage refuses to move while
     * it is null. A completed move clears it. A search whose lookups both fail also leaves it
     * null, but an input of the wrong length leaves it unchanged.
     */
    private StorageProd storageProdByProdCode = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_move_layout, container, false);
        // Binding must come before init() and initScanPresenter(), because both dereference the
        // bound EditTexts and ScrollView.
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }


    private void init() {

        // The product field starts with focus, and the scan listener uses focus to decide which
        // field receives a barcode.
        storageMoveProdEdit.setFocusable(true);
        storageMoveProdEdit.setFocusableInTouchMode(true);
        storageMoveProdEdit.requestFocus();
        storageMoveProdEdit.findFocus();
        storageMoveProdEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storageMoveProdEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Key events arriving as ACTION_UP are consumed without action, so a key
                        // press that reports both down and up runs searchProd only once.
                        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                            return true;
                        }
                        // An Enter key event carries IME_ACTION_UNSPECIFIED rather than SEND, so
                        // accepting both lets the hardware key and the soft keyboard's send action
                        // search alike.
                        if (actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                            searchProd();
                            return true;
                        }
                        return false;
                    }
                });

        storageMoveLocatorEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storageMoveLocatorEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Same handling as the product field, but a confirmed entry attempts the
                        // move instead of a search.
                        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                            return true;
                        }
                        if (actionId == EditorInfo.IME_ACTION_SEND
                                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                            moveStorage();
                            return true;
                        }
                        return false;
                    }
                });


        // The recycler is built in code and inserted as the ScrollView's first child, filling it;
        // span count 1 and zero margin make it a plain single-column list.
        storageMoveListListView = new GridRecyclerView(getActivity());
        storageMoveList.addView(storageMoveListListView, 0,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        storageMoveListListView.setSpanCount(1);
        storageMoveListListView.setItemMargin(0);
        storageMoveListAdapter = new BaseRecyclerAdapter();
        storageMoveListListView.setAdapter(storageMoveListAdapter);
        storageMoveListAdapter.clear();

    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();

        // Mode 2 is set while this screen is open; both exit paths in onBack set mode 0 again and
        // remove the listener.
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Focus chooses the route: the product field searches, and any other focus sends
                // the barcode to the locator field and attempts the move. A successful search
                // hands focus to the locator field, so consecutive scans go product first, then
                // locator.
                if (storageMoveProdEdit.hasFocus()) {
                    storageMoveProdEdit.setText(barcode);
                    searchProd();
                } else {
                    storageMoveLocatorEdit.setText(barcode);
                    moveStorage();
                }
            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                // The scanner key starts a scan, and its result comes back through OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void searchProd() {
        // The input is upper-cased and trimmed before the length check, so surrounding spaces do
        // not count.
        String prod = storageMoveProdEdit.getText().toString().toUpperCase().trim();

        // Only 9 to 18 characters are accepted. The code is looked up first without its last 2
        // characters, then without its last 4. For example, "ABCDEFGH12" (10 chars) tries
        // "ABCDEFGH" and then "ABCDEF". Shorter or longer input gets the error sound and a
        // message.
        if (prod.length() > 8 && prod.length() < 19) {
            String prodCode = prod.substring(0, prod.length() - 2);

            // The lookup is scoped to the warehouse name that LoginHelper returns, and the result
            // overwrites the stored match whether or not it is null.
            storageProdByProdCode = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodCode);
            if (storageProdByProdCode != null) {

                SoundUtils.play(1);
                AbsAdapterItem removeItem = null;
                // Any row with the same id is removed before the new row is inserted at position
                // 0, so a product appears once and the latest scan sits on top. The cast holds
                // because this class adds only StorageMoveItem rows.
                for (AbsAdapterItem item : storageMoveListAdapter.mItemList) {
                    if (BaseAppActivity.isStrCompare(((StorageMoveItem) item).storageProdByProdCode.getId(), storageProdByProdCode.getId())) {
                        removeItem = item;
                        break;
                    }
                }
                if (removeItem != null) {
                    storageMoveListAdapter.removeItem(removeItem);
                }
                storageMoveListAdapter.addItem(new StorageMoveItem(storageProdByProdCode), 0);
                // Focus moves to the locator field, so the next scan is treated as the
                // destination.
                storageMoveLocatorEdit.setFocusable(true);
                storageMoveLocatorEdit.setFocusableInTouchMode(true);
                storageMoveLocatorEdit.requestFocus();
                storageMoveLocatorEdit.findFocus();

            } else {

                // Second attempt with 4 trailing characters dropped; a null result here replaces
                // any earlier match, so moveStorage then reports the missing product.
                prodCode = prod.substring(0, prod.length() - 4);
                storageProdByProdCode = BaseAppActivity.storageBusiness.getStorageProdByProdCode(LoginHelper.getWareHouseName(getActivity()), prodCode);
                if (storageProdByProdCode != null) {

                    SoundUtils.play(1);
                    AbsAdapterItem removeItem = null;
                    for (AbsAdapterItem item : storageMoveListAdapter.mItemList) {
                        if (BaseAppActivity.isStrCompare(((StorageMoveItem) item).storageProdByProdCode.getId(), storageProdByProdCode.getId())) {
                            removeItem = item;
                            break;
                        }
                    }
                    if (removeItem != null) {
                        storageMoveListAdapter.removeItem(removeItem);
                    }
                    storageMoveListAdapter.addItem(new StorageMoveItem(storageProdByProdCode), 0);
                    storageMoveLocatorEdit.setFocusable(true);
                    storageMoveLocatorEdit.setFocusableInTouchMode(true);
                    storageMoveLocatorEdit.requestFocus();
                    storageMoveLocatorEdit.findFocus();

                } else {
                    // Neither form of the code matched a product in this warehouse.
                    SoundUtils.playErrorSound();
                    showToast(getString(R.string.storage_locator_text_2));
                }
            }
        } else {
            SoundUtils.playErrorSound();
            showToast(getString(R.string.default_bracode_not_exist));
        }
    }

    private void moveStorage() {
        // The locator text is used as typed, without trimming or case change. A locator that is
        // not found is reported before the product is checked.
        final String locatorName = storageMoveLocatorEdit.getText().toString();
        final StorageLocator storageLocator = BaseAppActivity.storageBusiness.getStorageLocatorByShopCodeAndLocator(LoginHelper.getWareHouseName(getActivity()), locatorName);
        if (storageLocator != null) {

            if (storageProdByProdCode != null) {

                // A fresh record for the same product code at the scanned locator, with the
                // warehouse name as its shop code.
                final StorageProd storageProd = new StorageProd();
                storageProd.setShopCode(LoginHelper.getWareHouseName(getActivity()));
                storageProd.setLocatorId(storageLocator.getLocatorId());
                storageProd.setStorageLocatorId(storageLocator.getId());
                storageProd.setProdCode(storageProdByProdCode.getProdCode());
                storageProd.setLocatorName(storageLocator.getLocatorName());
                // Built from the new locator's name and id, then the stored match's locator name
                // and id, then the product code and "1", in that argument order.
                final StorageOperation storageOperation = BaseAppActivity.storageBusiness.createStorageOperationData(getActivity(), storageLocator.getLocatorName(), storageLocator.getLocatorId(), storageProdByProdCode.getLocatorName(), storageProdByProdCode.getLocatorId(), storageProd.getProdCode(), "1");
                // The save, delete and operation-log calls run in this order inside a single
                // Runnable handed to storageBusiness.execute; the UI reset below does not wait on
                // or use their results.
                BaseAppActivity.storageBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.storageBusiness.saveStorageProd(storageProd);
                        BaseAppActivity.storageBusiness.deleteStorageProd(storageProdByProdCode);
                        BaseAppActivity.storageBusiness.saveStorageOperation(storageOperation);
                    }
                });
                SoundUtils.play(6);
                // Resets the screen for the next product: the list is emptied, the stored match
                // cleared, both fields blanked and focus returned to the product field.
                storageMoveListAdapter.clear();
                showToast(getString(R.string.storage_locator_text_3));
                storageProdByProdCode = null;
                storageMoveProdEdit.setText("");
                storageMoveLocatorEdit.setText("");
                storageMoveProdEdit.setFocusable(true);
                storageMoveProdEdit.setFocusableInTouchMode(true);
                storageMoveProdEdit.requestFocus();
                storageMoveProdEdit.findFocus();

            } else {
                SoundUtils.playErrorSound();
                showToast(getString(R.string.storage_locator_text_4));
            }

        } else {
            SoundUtils.playErrorSound();
            showToast(getString(R.string.storage_locator_text_5));
        }
    }

    /**
     * The buttons mirror the keyboard and scanner paths. Back goes through onBack, and the other
     * two call searchProd or moveStorage with whatever the fields currently hold.
     */
    @OnClick({R.id.storage_move_back, R.id.storage_move_prod_btn, R.id.storage_move_locator_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_move_back:
                onBack();
                break;
            case R.id.storage_move_prod_btn:
                searchProd();
                break;
            case R.id.storage_move_locator_btn:
                moveStorage();
                break;
        }
    }

    private void onBack() {
        // The check runs in the Runnable passed to showLoadingIndicatorlong, and each branch hides
        // the indicator when it finishes.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                // If the warehouse lookup with "0" returns a non-empty list, a non-cancelable
                // prompt appears whose single button leaves the screen. Otherwise the screen is
                // left at once. Both ways reset the scanner mode to 0 and remove its listener on
                // leaving.
                if (BaseAppActivity.isListNotEmpty(BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0"))) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.prompt));
                    dialog.setMessage(getString(R.string.storage_locator_text_6));
                    dialog.setNegativeButton(getString(R.string.storage_locator_text_7), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                            scanPresenter.setMode(0);
                            scanPresenter.removeListener();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    hideLoadingIndicator();
                } else {
                    scanPresenter.setMode(0);
                    scanPresenter.removeListener();
                    getActivity().onBackPressed();
                    hideLoadingIndicator();
                }
            }
        }, 200, getString(R.string.default_load_loading));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that Config.setKeyCodeDown accepts start a scan and are consumed before any other
        // handling.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        // A first Enter press is swallowed here and a first Back press runs onBack. Repeated
        // presses and all other keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One list row per looked-up product, showing the product code and current locator name of the
     * record it holds. It is an inner class, so it uses the enclosing fragment's getActivity() for
     * inflation.
     */
    private class StorageMoveItem extends AbsAdapterItem {

        StorageProd storageProdByProdCode = null;

        public StorageMoveItem(StorageProd storageProdByProdCode) {
            super();
            this.storageProdByProdCode = storageProdByProdCode;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.storage_search_item,
                    null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View contentView, int position) {

            // Both text views are looked up on every bind, and the row's held record must be
            // non-null because its getters are called directly.
            TextView storage_prod_code = (TextView) contentView.findViewById(R.id.storage_prod_code);
            TextView storage_locator_code = (TextView) contentView.findViewById(R.id.storage_locator_code);
            storage_prod_code.setText(storageProdByProdCode.getProdCode());
            storage_locator_code.setText(storageProdByProdCode.getLocatorName());

        }

        /**
         * No work is needed when the row is attached.
         */
        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View contentView) {

        }
    }
}
