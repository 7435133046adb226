/*
 * Lists the racks of one warehouse as a three-column grid loaded from local storage, and lets the
 * user open, delete or add racks. onCreateView binds the views, then init builds the grid and
 * adapter, then initData fills it; this order matters because each step uses what the one before
 * sets up. Tapping a rack opens a StorageLocatorFragment for it. Long-pressing asks the server to
 * delete it, then deletes it locally. The add button asks the server to create racks and locators,
 * then stores them locally. Each success reloads through initData, which also hides the loading
 * indicator. Back, from the button or the key, leaves the screen and calls initScanPresenter on
 * the parent bind fragment.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ShopShelfAndPlaceResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.persistence.vo.StorageRackVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 货架
 */
@SuppressLint("ValidFragment")
public class StorageRackFragment extends BaseFragment {

    @BindView(R.id.storage_rack_name)
    TextView storageRackName;
    @BindView(R.id.storage_rack_list)
    ScrollView storageRackList;
    /**
     * Set to this in onCreateView and passed to each StorageLocatorFragment opened from a rack.
     */
    private StorageRackFragment mStorageRackFragment = null;
    /**
     * Parent fragment whose initScanPresenter is called after going back.
     */
    StorageBindFragment mStorageBindFragment;
    /**
     * Warehouse shown here: getId keys the local rack query and the saved entities, and
     * getWarehouseId is sent in the server create request.
     */
    StorageWarehouse storageWarehouse;
    private GridRecyclerView storageRackListView;
    private BaseRecyclerAdapter storageRackListAdapter;

    /**
     * Dependencies are passed in directly, so both must be non-null before onCreateView, since
     * init and initData dereference storageWarehouse.
     */
    public StorageRackFragment(StorageBindFragment mStorageBindFragment, StorageWarehouse storageWarehouse) {
        this.mStorageBindFragment = mStorageBindFragment;
        this.storageWarehouse = storageWarehouse;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_rack_layout, container, false);
        // Must run before init, which writes to storageRackName and storageRackList.
        ButterKnife.bind(this, view);
        mStorageRackFragment = this;
        init();
        // Needs the adapter created in init.
        initData();
        return view;
    }

    private void init() {
        storageRackName.setText(storageWarehouse.getWarehouseName());
        // RecyclerView
        storageRackListView = new GridRecyclerView(getActivity());
        // Inserted at index 0 to fill the ScrollView. A ScrollView accepts only one direct child,
        // so this works only while the layout gives it none.
        storageRackList.addView(storageRackListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        storageRackListView.setSpanCount(3);
        storageRackListView.setItemMargin(0);
        storageRackListAdapter = new BaseRecyclerAdapter();
        storageRackListView.setAdapter(storageRackListAdapter);
        storageRackListAdapter.clear();
    }

    /**
     * Public and called again after each delete or add, so each call rebuilds the whole grid from
     * local storage. An empty query leaves an empty grid.
     */
    public void initData() {
        // Clearing first keeps repeated calls from showing duplicate rack cells.
        storageRackListAdapter.clear();
        for (StorageRackVo storageRackVo : BaseAppActivity.storageBusiness.findStorageRackByWarehouseId(storageWarehouse.getId())) {
            storageRackListAdapter.addItem(new StorageRackItem(storageRackVo));
        }
        // Ends the loading indicator that the delete and add requests rely on being hidden here
        // after success.
        hideLoadingIndicator();
    }

    /**
     * One grid cell per rack value; the stored StorageRackVo feeds the label, the count and both
     * click actions.
     */
    private class StorageRackItem extends AbsAdapterItem{
        StorageRackVo storageRack;
        public StorageRackItem(StorageRackVo storageRackVo) {
            this.storageRack = storageRackVo;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(getActivity(), R.layout.storage_rack_item, null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int i) {
            View rackItemView = view.findViewById(R.id.storage_rack_item);
            TextView rackName = (TextView) view.findViewById(R.id.storage_rack_item_name);
            TextView rackNum = (TextView) view.findViewById(R.id.storage_rack_item_num);
            rackName.setText(storageRack.getRackName());
            // Formats the rack's total through the storage_rack_text_2 template. A total above 0
            // is shown in white, and 0 or less in red, so an empty rack with total 0 stands out.
            rackNum.setText(I18n.getMessage(getString(R.string.storage_rack_text_2), storageRack.getAllNum()));
            if (storageRack.getAllNum() > 0){
                rackNum.setTextColor(getResources().getColor(R.color.white));
            }else {
                rackNum.setTextColor(getResources().getColor(R.color.red));
            }
            rackItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the locator screen for this rack, giving it this fragment and the
                    // warehouse.
                    add(getActivity(),new StorageLocatorFragment(mStorageRackFragment, storageWarehouse, storageRack), true);
                }
            });
            rackItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Deleting needs a logged-in user; without one, the long press opens the login
                    // screen instead.
                    if (Config.getCurrentUser() != null) {
                        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.storage_rack_text_1), storageRack.getRackName()), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(android.app.AlertDialog diaLog) {
                                // Looks up stored operations by the warehouse name from
                                // LoginHelper and the flag "0". If any come back, deletion is
                                // refused with an error and the confirm dialog stays open, because
                                // it is dismissed only on the other branch.
                                if (BaseAppActivity.isListNotEmpty(BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "0"))) {
                                    alertDialogError(getString(R.string.storage_rack_text_3));
                                    hideLoadingIndicator();
                                } else {
                                    diaLog.dismiss();
                                    // The server is addressed by getRackId, the remote id, while
                                    // the local delete below uses getId, the local row id.
                                    BaseAppActivity.requestManager.deleteShopShelfData(storageRack.getRackId(), new RequestManager.RequestCallback() {
                                        @Override
                                        public <T> void onRequestResult(T result) {
                                            BaseResponse mBaseResponse = (BaseResponse) result;
                                            // The local delete runs through
                                            // storageBusiness.execute at once, in one
                                            // transaction, and finishes before initData runs on
                                            // this thread, so the refreshed list no longer
                                            // contains the rack.
                                            BaseAppActivity.storageBusiness.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BaseAppActivity.storageBusiness.deleteRackById(storageRack.getId());
                                                }
                                            });
                                            showToast(getString(R.string.default_load_delete_success));
                                            // Reloads the grid and hides the loading indicator.
                                            initData();
                                        }

                                        @Override
                                        public <T> void onRequestError(T result) {
                                            BaseResponse mBaseResponse = (BaseResponse) result;
                                            // The error result is read as a BaseResponse and its
                                            // error text is shown.
                                            alertDialogError(mBaseResponse.getError());
                                            hideLoadingIndicator();                                        }
                                    });
                                }

                            }

                            @Override
                            public void onDiaLogCancel(android.app.AlertDialog diaLog) {
                                diaLog.dismiss();
                            }
                        });
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    // Returning true consumes the long click, so the framework does not also
                    // treat the gesture as a normal click.
                    return true;
                }
            });
        }

    }

    /**
     * Builds the add dialog with a rack-count field and a locator-count field. The dialog returned
     * by builder.show is kept so the later confirmation can close it.
     */
    private void addRackDiaLog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.storage_rack_add_layout, null);
        final EditText storage_rack_add_num = (EditText) view.findViewById(R.id.storage_rack_add_num);
        final EditText storage_locator_add_num = (EditText) view.findViewById(R.id.storage_locator_add_num);
        TextView addButton = (TextView) view.findViewById(R.id.storage_rack_add);
        builder.setView(view);
        final AlertDialog showBuilder = builder.show();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String addRack = storage_rack_add_num.getText().toString();
                final String addLocator = storage_locator_add_num.getText().toString();
                // Both fields must be non-empty and parse to more than 0; && stops before parseInt
                // when a field is empty. Example: "3" and "5" pass, while "3" and "0" go to the
                // toast.
                if (BaseAppActivity.isStrNotEmpty(addRack) && BaseAppActivity.isStrNotEmpty(addLocator) && Integer.parseInt(addRack) > 0 && Integer.parseInt(addLocator) > 0) {
                    Config.showDiaLog(getActivity(),
                            I18n.getMessage(getString(R.string.storage_rack_text_4), addRack, addLocator),
                            new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(android.app.AlertDialog diaLog) {
                                    // Confirming closes both the input dialog and the confirmation
                                    // before the request starts.
                                    showBuilder.dismiss();
                                    diaLog.dismiss();
                                    // The captured strings are parsed again here, since only the
                                    // text was kept from the check.
                                    addRackAndLocator(Integer.parseInt(addRack), Integer.parseInt(addLocator));
                                }

                                @Override
                                public void onDiaLogCancel(android.app.AlertDialog diaLog) {
                                    diaLog.dismiss();
                                }
                            });
                } else {
                    showToast(getString(R.string.storage_rack_text_5));
                }
            }
        });
    }

    /**
     * Asks the server to create racknum racks with locatornum locators each in this warehouse.
     * Every returned shelf becomes a StorageRack and every place under it becomes a
     * StorageLocator. The loading indicator shown first is hidden by initData on success, or
     * directly on failure.
     */
    private void addRackAndLocator(int racknum, int locatornum) {
        showLoadingIndicator(getString(R.string.storage_rack_text_6));
        BaseAppActivity.requestManager.createShopShelfAndPlace(storageWarehouse.getWarehouseId(), racknum, locatornum, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ShopShelfAndPlaceResponse createShopShelfAndPlaceResponse = (ShopShelfAndPlaceResponse) result;
                // Missing or empty data counts as failure: an error sound, an error dialog, then
                // the indicator is hidden.
                if (BaseAppActivity.isListNotEmpty(createShopShelfAndPlaceResponse.getData())) {
                    final List<StorageRack> addStorageRack = new ArrayList<>();
                    final List<StorageLocator> addStorageLocator = new ArrayList<>();
                    for (ShopShelfAndPlaceResponse.DataBean dataBean : createShopShelfAndPlaceResponse.getData()) {
                        StorageRack storageRack = new StorageRack();
                        storageRack.setShopCode(storageWarehouse.getShopCode());
                        storageRack.setStorageWarehouseId(storageWarehouse.getId());
                        // Id and name come from the server shelf; the shop code and local
                        // warehouse id come from this warehouse.
                        storageRack.setRackId(dataBean.getShelf().getId());
                        storageRack.setRackName(dataBean.getShelf().getCode());
                        addStorageRack.add(storageRack);
                        // One locator per place the server returned under this shelf, with its
                        // code as the name and its id as the locator id.
                        for (ShopShelfAndPlaceResponse.DataBean.PlacesBean placesBean : dataBean.getPlaces()) {
                            StorageLocator storageLocator = new StorageLocator();
                            storageLocator.setStorageRackId(storageRack.getId());
                            storageLocator.setShopCode(storageWarehouse.getShopCode());
                            storageLocator.setLocatorName(placesBean.getCode());
                            storageLocator.setLocatorId(placesBean.getId());
                            addStorageLocator.add(storageLocator);
                        }
                    }
                    // Racks are saved before locators within one transaction, so the locators are
                    // written after their racks.
                    BaseAppActivity.storageBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.storageBusiness.saveStorageRacks(addStorageRack);
                            BaseAppActivity.storageBusiness.saveStorageLocators(addStorageLocator);
                        }
                    });
                    showToast(getString(R.string.storage_rack_text_7));
                    // Reloads from local storage so the new racks appear, and hides the indicator.
                    initData();
                } else {
                    SoundUtils.playErrorSound();
                    alertDialogError(getString(R.string.storage_rack_text_8));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // On error the result is read as a ShopShelfAndPlaceResponse for its error text.
                ShopShelfAndPlaceResponse createShopShelfAndPlaceResponse = (ShopShelfAndPlaceResponse) result;
                alertDialogError(createShopShelfAndPlaceResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Leaves through the activity's back handling, then re-initialises the parent's scan
     * presenter; the back key handler also uses this.
     */
    private void onBack() {
        getActivity().onBackPressed();
        mStorageBindFragment.initScanPresenter();
    }

    /**
     * Bound by the generated binder with debounced clicks; the view id picks the action.
     */
    @OnClick({R.id.storage_rack_back, R.id.storage_rack_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_rack_back:
                onBack();
                break;
            case R.id.storage_rack_add:
                addRackDiaLog();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of SYSRQ or F8 is consumed and does nothing. A repeat, for example
        // repeatCount 1, falls through to the checks below and then to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SYSRQ:
            case KeyEvent.KEYCODE_F8: {
                if (event.getRepeatCount() == 0) {
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }

        // A first Enter press is consumed so it triggers nothing else on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        // A first Back press runs onBack, so the parent's scan presenter is restored; repeats go
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
