/*
 * Shows the storage operations flagged as errors for the logged-in warehouse. The user can filter
 * them by product code or confirm one to clear it. onCreateView binds views, builds a one-column
 * list inside the ScrollView, starts the scanner and then fills the list through initData behind a
 * loading message. The search button opens a dialog whose code, typed or scanned, goes through
 * searchProd back into initData as a filter. scanFlag is true only while that dialog is in use and
 * decides whether scan results are written into its field.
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
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.List;

/**
 * The lint check is silenced because the only constructor takes a StorageBindFragment and there is
 * no no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class StorageErrorFragment extends BaseFragment {

    @BindView(R.id.storage_error_list)
    ScrollView storageErrorList;
    /**
     * Created in code by init rather than taken from the layout, so it and the adapter exist only
     * after onCreateView has run.
     */
    private GridRecyclerView storageErrorListView;
    private BaseRecyclerAdapter storageErrorListAdapter;
    /**
     * Can be null, and onBack checks it before use.
     */
    private StorageBindFragment mStorageBindFragment;
    /**
     * Set when the search dialog opens. Cleared by its cancel and all buttons and by a successful
     * search; while false, scan results are ignored.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * Edit field of the most recent search dialog. It stays null until the first dialog opens,
     * which the scan listener checks.
     */
    private EditText storage_defaule_dia_edit;
    /**
     * Dialog from the latest search tap; each new tap replaces it.
     */
    private AlertDialog show = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_error_layout, container, false);
        // Binding has to come before init, which adds a child to storageErrorList.
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        // The first load lists every error operation, since prodCode is null. initData ends with
        // hideLoadingIndicator, which closes this message.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData(null);
            }
        }, 200, getString(R.string.default_load_loading));
        return view;
    }

    /**
     * The caller supplies the bind screen whose scanner onBack restarts; null is allowed.
     */
    public StorageErrorFragment(StorageBindFragment mStorageBindFragment) {
        this.mStorageBindFragment = mStorageBindFragment;
    }

    private void init() {
        // The recycler view is not in the layout. It is added to the ScrollView at index 0 with
        // match-parent width and height.
        this.storageErrorListView  = new GridRecyclerView(getActivity());
        this.storageErrorList.addView(storageErrorListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.storageErrorListView.setSpanCount(1);
        this.storageErrorListView.setItemMargin(0);

        this.storageErrorListAdapter = new BaseRecyclerAdapter();
        this.storageErrorListView.setAdapter(storageErrorListAdapter);
        this.storageErrorListAdapter.clear();
    }

    public void initScanPresenter() {
        this.scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // A scan result is written into the dialog field and searched at once, but only while
        // scanFlag is set and a dialog field exists. The key listener starts a barcode scan for
        // each scan key it reports.
        scanPresenter.setListener(new OnFinishListener() {
                                      @Override
                                      public void OnFinish(String result) {
                                          if(scanFlag) {
                                              if(storage_defaule_dia_edit != null) {
                                                  storage_defaule_dia_edit.setText(result);
                                                  searchProd();
                                              }
                                          }

                                      }
                                  },
                new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {
                        scanPresenter.startScanBarcode();
                    }
                });
    }

    /**
     * Rebuilds the list from scratch. It clears the adapter, loads the error operations for the
     * current warehouse name, then adds each one, or only those whose product code compares equal
     * to prodCode when prodCode is non-empty.
     */
    private void initData( String prodCode) {
        this.storageErrorListAdapter.clear();
        List<StorageOperation> storageOperations = BaseAppActivity.storageBusiness.findStorageOperationByError(LoginHelper.getWareHouseName(getActivity()));
        for (StorageOperation storageOperation : storageOperations) {
            // A code from searchProd runs the filtered branch; null lists all.
            if (BaseAppActivity.isStrNotEmpty(prodCode)) {
                if (BaseAppActivity.isStrCompare(storageOperation.getProdCode(), prodCode)) {
                    this.storageErrorListAdapter.addItem(new StorageErrorItem(storageOperation));
                }
            } else {
                this.storageErrorListAdapter.addItem(new StorageErrorItem(storageOperation));
            }

        }
        // Runs on every path, including searches that started no loading message.
        hideLoadingIndicator();
    }

    /**
     * Reads the dialog field, so it needs a dialog already opened by onClick.
     */
    private void searchProd() {
        String code = storage_defaule_dia_edit.getText().toString();
        if(BaseAppActivity.isStrNotEmpty(code)) {
            // Accepts codes of 9 to 18 characters and drops the last four before filtering. For
            // example, a 12-character code filters by its first 8. Empty, shorter or longer input
            // plays the error sound and shows an alert, and the dialog, scanFlag and list stay as
            // they were.
            if (code.length() > 8 && code.length() < 19) {
                String substring = code.substring(0, code.length() - 4);
                // Cleared before dismissing so that later scans stop writing into the closed
                // dialog's field.
                scanFlag = false;
                if(show != null) {
                    show.dismiss();
                }
                initData(substring);
            } else {
                SoundUtils.playErrorSound();
                alertDialogError(getString(R.string.default_bracode_error_code));
            }
        } else {
            SoundUtils.playErrorSound();
            alertDialogError(getString(R.string.default_input_location));
        }
    }

    /**
     * One list row wrapping a StorageOperation. Its views are looked up and filled on every bind.
     */
    private class StorageErrorItem extends AbsAdapterItem {

        StorageOperation storageOperation;

        public StorageErrorItem(StorageOperation storageOperation) {
            this.storageOperation = storageOperation;
        }

        @Override
        public View onCreateView(ViewGroup parent, final int position) {
            View rootView = View.inflate(getActivity(), R.layout.storage_error_item, null);
            return rootView;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, final int position) {
            TextView prod_code = (TextView) rootView.findViewById(R.id.storage_error_prod_code);
            TextView locator = (TextView) rootView.findViewById(R.id.storage_error_locator);
            TextView error_locator = (TextView) rootView.findViewById(R.id.storage_error_error_locator);
            TextView operation = (TextView) rootView.findViewById(R.id.storage_error_operation);

            prod_code.setText(storageOperation.getProdCode());
            // The row's locator view shows the locator name and the error_locator view shows the
            // error locator.
            locator.setText(storageOperation.getLocatorName());
            error_locator.setText(storageOperation.getErrorLocator());
            // The operation button asks for confirmation first; cancel only closes the prompt.
            operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Config.showDiaLog(getActivity(), getString(R.string.storage_error_text_1), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(android.app.AlertDialog mAlertDialog) {
                            mAlertDialog.dismiss();
                            // The database update runs at once in one transaction, and the row is
                            // removed from the list after it has finished.
                            BaseAppActivity.storageBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    BaseAppActivity.storageBusiness.updateStorageOperationByShopCode(LoginHelper.getWareHouseName(getActivity()), storageOperation.getProdCode());
                                }
                            });
                            // position was captured when this row was bound. The full
                            // notifyDataSetChanged makes the remaining rows bind again, so their
                            // captured positions move up with the list.
                            storageErrorListAdapter.removeItem(position);
                            storageErrorListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDiaLogCancel(android.app.AlertDialog mAlertDialog) {
                            mAlertDialog.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    /**
     * Leaves this screen first, then calls initScanPresenter on the StorageBindFragment given to
     * the constructor, if there is one.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mStorageBindFragment != null) {
            mStorageBindFragment.initScanPresenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts starts a scan, passing true. The first press of
        // Enter is swallowed, and the first press of Back goes through onBack. Repeats and all
        // other keys reach the base class.
        if (Config.setKeyCodeDown(event)) {
            this.scanPresenter.startScanBarcode(true);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * One handler serves both bound views, chosen by id.
     */
    @OnClick({R.id.storage_error_back, R.id.storage_error_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_error_back:
                onBack();
                break;

            case R.id.storage_error_search:
                // Set before the dialog shows so a scan during the dialog fills its field. Each
                // tap builds a new dialog and replaces storage_defaule_dia_edit and show.
                scanFlag = true;
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.storage_defaule_dia_layout, null);
                this.storage_defaule_dia_edit = (EditText) dialogView.findViewById(R.id.storage_defaule_dia_edit);
                TextView storage_defaule_dia_edit_affirm = (TextView) dialogView.findViewById(R.id.storage_defaule_dia_edit_affirm);
                TextView storage_defaule_dia_edit_comfir = (TextView) dialogView.findViewById(R.id.storage_defaule_dia_edit_comfir);
                TextView storage_defaule_dia_all = (TextView) dialogView.findViewById(R.id.storage_defaule_dia_all);

                storage_defaule_dia_edit.setHint(getString(R.string.default_input_product));

                mAlertDialog.setView(dialogView);
                show = mAlertDialog.show();

                // Cancel closes the dialog without searching and stops scans from reaching the
                // field.
                storage_defaule_dia_edit_comfir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (show != null) {
                            show.dismiss();
                        }
                        scanFlag = false;
                    }
                });

                // Confirm searches the current text. On a rejected code the dialog stays open for
                // another try.
                storage_defaule_dia_edit_affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchProd();
                    }
                });

                // The all button closes the dialog and reloads every error operation, removing any
                // filter.
                storage_defaule_dia_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (show != null) {
                            show.dismiss();
                        }
                        scanFlag = false;
                        initData(null);
                    }
                });

                break;
        }
    }

}
