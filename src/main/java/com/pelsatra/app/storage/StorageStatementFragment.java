/*
 * Shows a warehouse stock statement as an expandable list: racks of the logged-in warehouse are
 * groups, their locators are children, and each entry carries a quantity total. onCreateView binds
 * views, builds the adapter over the shared groupHead and child lists and sets up the scanner,
 * then loads data behind a loading indicator. initData fills both lists in step through
 * AddStatement, addGroup, addChild and updateGroup. A search dialog takes a locator code, typed or
 * scanned (scans count only while scanFlag is set), and lists that locator's product codes.
 * Choosing a child with stock opens a StorageProdFragment, and going back hands scanning to the
 * StorageBindFragment.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StorageStatementRequest;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.persistence.vo.StorageLocatorVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StorageStatementFragment extends BaseFragment {
    @BindView(R.id.storage_statement_list)
    ExpandableListView storageStatementList;
    @BindView(R.id.storage_statement_list_num)
    TextView storageStatementListNum;
    private StorageStatementAdapter mAdapter;
    /**
     * Holds the children of each rack at the same position as the rack's entry in groupHead; the
     * adapter reads both lists, so they must grow together.
     */
    private List<List<StorageStatementRequest>> child;
    private List<StorageStatementRequest> groupHead;
    /**
     * Set to this in onCreateView before init, which passes it to the adapter.
     */
    private StorageStatementFragment mStorageStatementFragment = null;
    /**
     * Asked to set up its scan presenter again when this screen is left through onBack.
     */
    StorageBindFragment mStorageBindFragment;

    public StorageStatementFragment(StorageBindFragment mStorageBindFragment) {
        this.mStorageBindFragment = mStorageBindFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_statement_layout, container, false);
        // Binding must come first because init and initData use storageStatementList and
        // storageStatementListNum.
        ButterKnife.bind(this, view);
        mStorageStatementFragment = this;
        init();
        initScanPresenter();
        // initData runs after a 200 delay behind the loading indicator and hides the indicator
        // itself when done.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, getString(R.string.default_load_loading));
        return view;
    }

    private void init() {
        groupHead = new ArrayList<>();
        child = new ArrayList<>();
        // initData later clears and refills these same list objects and then calls
        // notifyDataSetChanged, rather than assigning new lists.
        mAdapter = new StorageStatementAdapter(mStorageStatementFragment, getActivity(), groupHead, child);
        storageStatementList.setAdapter(mAdapter);
        storageStatementList.setCacheColorHint(0);
    }

    private ScanPresenter scanPresenter;

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // A scanned code is used only while scanFlag is set and a dialog field exists; the scan
        // then fills that field and searches at once.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                if (scanFlag && storage_defaule_dia_edit != null) {
                    storage_defaule_dia_edit.setText(code);
                    searchProd();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press reported by the presenter starts a barcode read.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private EditText storage_defaule_dia_edit;
    /**
     * Set when the search dialog opens; cleared by cancel, by show all, or by a search that finds
     * products.
     */
    private boolean scanFlag = false;
    /**
     * The current search-input dialog, dismissed by cancel, by show all, or by a search that finds
     * products.
     */
    private AlertDialog show = null;

    private void initData() {
        // Clearing first keeps each group's position equal to AddStatement's index, which starts
        // at 0 on every load.
        groupHead.clear();
        child.clear();
        List<StorageRack> listParent = BaseAppActivity.storageBusiness.findStorageRackByWarehouseCode(LoginHelper.getWareHouseName(getActivity()));
        List<StorageLocatorVo> listChild = BaseAppActivity.storageBusiness.findStorageLocatorByWarehouseCode(LoginHelper.getWareHouseName(getActivity()));
        int index = 0;
        int locatorIndex = 0;
        int allNum = 0;
        for (StorageRack mStorageRack : listParent) {
            // Each rack passes the running totals in and reads them back. For example, rack A with
            // locators holding 3 and 5 and rack B with one locator holding 2 end with index 2,
            // locatorIndex 3 and allNum 10.
            AddStatement statement = new AddStatement(index, locatorIndex, allNum, listChild, mStorageRack).invoke();
            index = statement.getIndex();
            locatorIndex = statement.getLocatorIndex();
            allNum = statement.getAllNum();
        }
        mAdapter.notifyDataSetChanged();
        // The summary text is formatted with the rack count, locator count and total quantity, in
        // that order.
        storageStatementListNum.setText(I18n.getMessage(getString(R.string.storage_statement_text_1), index, locatorIndex, allNum));
        hideLoadingIndicator();
    }

    /**
     * Builds one rack's group and its children and advances three counters: index (racks done,
     * which is also the next group position), locatorIndex (locators matched so far) and allNum
     * (quantity over all racks so far).
     */
    private class AddStatement {
        private int index;
        private int locatorIndex;
        private int allNum;
        private List<StorageLocatorVo> listChild;
        private StorageRack mStorageRack;

        public AddStatement(int index, int locatorIndex, int allNum, List<StorageLocatorVo> listChild, StorageRack mStorageRack) {
            this.index = index;
            this.locatorIndex = locatorIndex;
            this.allNum = allNum;
            this.listChild = listChild;
            this.mStorageRack = mStorageRack;
        }

        public int getIndex() {
            return index;
        }

        public int getLocatorIndex() {
            return locatorIndex;
        }

        public int getAllNum() {
            return allNum;
        }

        public AddStatement invoke() {
            int rackNum;
            rackNum = 0;
            // The group is added before its children because addChild looks the group up by index;
            // its total is filled in afterwards by updateGroup.
            addGroup(mStorageRack.getRackName());
            // Each call walks the full locator list; a locator whose rack id matches none of the
            // racks is never shown or counted.
            for (StorageLocatorVo mStorageLocatorVo : listChild) {
                if (BaseAppActivity.isStrCompare(mStorageRack.getId(), mStorageLocatorVo.getStorageRackId())) {
                    addChild(index, mStorageLocatorVo.getLocatorName(), mStorageLocatorVo.getAllNum());
                    rackNum += mStorageLocatorVo.getAllNum();
                    locatorIndex += 1;
                }
            }
            allNum += rackNum;
            updateGroup(mStorageRack.getRackName(), rackNum);
            // Incremented last so that addChild above used this rack's position.
            index += 1;
            return this;
        }
    }

    private void updateGroup(String rackCode, int allNum) {
        // Finds the group by rack name; when two racks share a name, only the first matching group
        // gets a total.
        for (StorageStatementRequest item : groupHead) {
            if (BaseAppActivity.isStrCompare(item.getCode(), rackCode)) {
                item.setAllNum(allNum);
                break;
            }
        }
    }

    /**
     * Appends a rack entry with no total yet and an empty child list at the same position, keeping
     * groupHead and child aligned.
     */
    public void addGroup(String rackCode) {
        StorageStatementRequest item = new StorageStatementRequest();
        item.setCode(rackCode);
        groupHead.add(item);
        List<StorageStatementRequest> group = new ArrayList<>();
        child.add(group);
    }

    public void addChild(int index, String locatorCode, int allNumChild) {
        // child.get needs index to be within the list, which holds because addGroup ran for that
        // position first.
        List<StorageStatementRequest> group = child.get(index);
        if (group != null) {
            StorageStatementRequest item = new StorageStatementRequest();
            item.setCode(locatorCode);
            item.setAllNum(allNumChild);
            group.add(item);
        } else {
            List<StorageStatementRequest> newGroup = new ArrayList<>();
            StorageStatementRequest item = new StorageStatementRequest();
            item.setCode(locatorCode);
            item.setAllNum(allNumChild);
            newGroup.add(item);
        }
    }

    /**
     * Opens the product view for a chosen locator only when it holds stock. A zero count shows the
     * error without sound, while a failed locator or rack lookup also plays the error sound.
     */
    public void childSelect(StorageStatementRequest mStorageStatementRequest) {
        if (mStorageStatementRequest.getAllNum() > 0) {
            String locatorCode = mStorageStatementRequest.getCode();
            // The locator is looked up again by its code within the current warehouse, then its
            // rack, then that rack's warehouse, to build the product screen.
            StorageLocator mStorageLocator = BaseAppActivity.storageBusiness.getStorageLocatorByShopCodeAndLocator(LoginHelper.getWareHouseName(getActivity()), locatorCode);
            if (mStorageLocator != null) {
                StorageRack mStorageRack = BaseAppActivity.storageBusiness.getStorageRackByLocatorId(mStorageLocator.getStorageRackId());
                if (mStorageRack != null) {
                    StorageWarehouse mStorageWarehouse = BaseAppActivity.storageBusiness.getStorageWarehouseByRackId(mStorageRack.getStorageWarehouseId());
                    StorageProdFragment fragment = new StorageProdFragment(mStorageWarehouse, mStorageRack, mStorageLocator);
                    add(getActivity(), fragment, true);
                } else {
                    SoundUtils.playErrorSound();
                    alertDialogError(getString(R.string.storage_prod_text_3));
                }
            } else {
                SoundUtils.playErrorSound();
                alertDialogError(getString(R.string.storage_prod_text_3));
            }
        } else {
            alertDialogError(getString(R.string.storage_prod_text_3));
        }
    }

    private void searchProd() {
        String locatorCode = storage_defaule_dia_edit.getText().toString();
        // The search goes ahead when isStrNotEmpty returns true, and shows the "input location" error
        // otherwise.
        if (BaseAppActivity.isStrNotEmpty(locatorCode)) {
            searchData(locatorCode);
        } else {
            SoundUtils.playErrorSound();
            alertDialogError(getString(R.string.default_input_location));
        }
    }

    private void searchData(String locatorCode) {
        // Products are looked up by locator code within the current warehouse.
        List<StorageProd> list = BaseAppActivity.storageBusiness.findStorageProdByLocatorCode(LoginHelper.getWareHouseName(getActivity()), locatorCode);
        if (BaseAppActivity.isListNotEmpty(list)) {
            // A match closes the input dialog and stops later scans from searching; the product
            // codes appear in a separate list dialog whose items have no click listener.
            scanFlag = false;
            if (show != null) {
                show.dismiss();
            }
            String[] prodCodes = new String[list.size()];
            for (int index = 0; index < prodCodes.length; index++) {
                prodCodes[index] = list.get(index).getProdCode();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(I18n.getMessage(getString(R.string.storage_statement_text_2), locatorCode));
            builder.setItems(prodCodes, null);
            builder.setNegativeButton(getString(R.string.confirm), null);
            builder.show();
        } else {
            // When nothing is found, the input dialog stays open and scanFlag stays set, so
            // another code can be tried.
            SoundUtils.playErrorSound();
            alertDialogError(getString(R.string.storage_statement_text_3));
        }
    }

    @OnClick({R.id.storage_statement_back, R.id.storage_statement_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_statement_back:
                onBack();
                break;
            case R.id.storage_statement_search:
                scanFlag = true;
                scanFlag = true;
                // A new dialog view is built on every press, replacing the edit field and show
                // references that the scan listener and searchProd use.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view1 = View.inflate(getActivity(), R.layout.storage_defaule_dia_layout, null);
                storage_defaule_dia_edit = (EditText) view1.findViewById(R.id.storage_defaule_dia_edit);
                TextView storage_defaule_dia_edit_affirm = (TextView) view1.findViewById(R.id.storage_defaule_dia_edit_affirm);
                TextView storage_defaule_dia_edit_comfir = (TextView) view1.findViewById(R.id.storage_defaule_dia_edit_comfir);
                TextView storage_defaule_dia_edit_all = (TextView) view1.findViewById(R.id.storage_defaule_dia_all);
                storage_defaule_dia_edit.setHint(getString(R.string.storage_statement_text_4));
                builder.setView(view1);
                show = builder.show();
                // This button cancels: it closes the dialog and stops scans from filling the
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
                // This button searches with the typed code and leaves the dialog open if nothing
                // is found.
                storage_defaule_dia_edit_affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchProd();
                    }
                });
                // This button closes the dialog and reloads the full statement, calling initData
                // directly without the loading delay.
                storage_defaule_dia_edit_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (show != null) {
                            show.dismiss();
                        }
                        scanFlag = false;
                        initData();
                    }
                });
                break;
        }
    }

    /**
     * Leaves the screen, then asks the StorageBindFragment, if set, to set up its scan presenter
     * again.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mStorageBindFragment != null) {
            mStorageBindFragment.initScanPresenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event, the key starts a scan and is consumed.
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
}
