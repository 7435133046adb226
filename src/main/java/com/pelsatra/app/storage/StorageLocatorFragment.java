/*
 * Lists the locators of one rack, each with its total count, and opens a product screen for the
 * locator the user taps. The constructor takes the parent StorageRackFragment, the warehouse and
 * the rack. onCreateView binds views, titles the screen with the rack name, builds a one-column
 * list in the ScrollView and fills it through initData. Back, by key or by button, leaves the
 * screen and then has the rack fragment reload through its initData.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.persistence.vo.StorageLocatorVo;

import java.util.List;

/**
 * The lint check is silenced because the only constructor takes arguments and there is no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class StorageLocatorFragment extends BaseFragment {

    @BindView(R.id.storage_locator_name)
    TextView storageLocatorName;
    @BindView(R.id.storage_locator_list)
    ScrollView storageLocatorList;
    private StorageWarehouse storageWarehouse;
    private StorageRack storageRack;
    private GridRecyclerView storageLocatorListView;
    private BaseRecyclerAdapter storageLocatorListAdapter;
    /**
     * Holds this fragment for the row click listeners to hand to StorageProdFragment. It is null
     * until onCreateView runs.
     */
    private StorageLocatorFragment mStorageLocatorFragment = null;
    /**
     * onBack calls this without a null check, so it must be supplied.
     */
    private StorageRackFragment mStorageRackFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_locator_layout, container, false);
        ButterKnife.bind(this, view);
        // Assigned before initData so the rows built there can pass a non-null parent.
        mStorageLocatorFragment = this;
        init();
        initData();
        return view;
    }

    public StorageLocatorFragment(StorageRackFragment mStorageRackFragment, StorageWarehouse storageWarehouse,
            StorageRack storageRack) {
        this.mStorageRackFragment = mStorageRackFragment;
        this.storageWarehouse = storageWarehouse;
        this.storageRack = storageRack;
    }

    private void init() {
        // storageRack must be non-null, because its name titles the screen and its id selects the
        // locators.
        this.storageLocatorName.setText(storageRack.getRackName());
        this.storageLocatorListView  = new GridRecyclerView(getActivity());
        // The recycler view is made in code and added at index 0 of the ScrollView with
        // match-parent size.
        this.storageLocatorList.addView(storageLocatorListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.storageLocatorListView.setSpanCount(1);
        this.storageLocatorListView.setItemMargin(0);

        this.storageLocatorListAdapter = new BaseRecyclerAdapter();
        this.storageLocatorListView.setAdapter(storageLocatorListAdapter);
        this.storageLocatorListAdapter.clear();
    }

    /**
     * Public, so it can reload the list. The adapter is cleared first so that repeated calls do
     * not duplicate rows.
     */
    public void initData() {
        this.storageLocatorListAdapter.clear();
        List<StorageLocatorVo> storageLocatorVos = BaseAppActivity.storageBusiness.findStorageLocatorByRackId(storageRack.getId());
        for (StorageLocatorVo locator : storageLocatorVos) {
            this.storageLocatorListAdapter.addItem(new StorageLocatorItem(locator));
        }
        hideLoadingIndicator();
    }

    private class StorageLocatorItem extends AbsAdapterItem {

        StorageLocatorVo storageLocator;

        public StorageLocatorItem(StorageLocatorVo storageLocator) {
            this.storageLocator = storageLocator;
        }

        @Override
        public View onCreateView(ViewGroup parent, final int position) {
            // Inflated with no parent, so the adapter's holder decides how the row is attached.
            View rootView = View.inflate(getActivity(), R.layout.storage_locator_item, null);
            return rootView;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View rootView, final int position) {
            TextView name = (TextView) rootView.findViewById(R.id.storage_locator_name);
            name.setText(I18n.getMessage(getString(R.string.storage_locator_text_1), storageLocator.getLocatorName(), storageLocator.getAllNum()));
            if (storageLocator.getAllNum() > 0) {
                name.setTextColor(getResources().getColor(R.color.white));
            } else {
                name.setTextColor(getResources().getColor(R.color.red));
            }

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product screen for this locator with the same warehouse and rack,
                    // and passes this fragment as its parent.
                    BaseFragment.add(getActivity(), new StorageProdFragment(mStorageLocatorFragment, storageWarehouse, storageRack, storageLocator), true);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    /**
     * Leaves first, then asks the rack fragment to reload its data.
     */
    private void onBack() {
        getActivity().onBackPressed();
        mStorageRackFragment.initData();
    }

    @OnClick(R.id.storage_locator_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SysRq and F8 are taken up and ignored on this screen; Enter is swallowed, and
        // Back uses onBack. Only the first press of each key counts.
        if ((keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            // Repeated presses of the keys above, and every other key, fall through to the base
            // handler.
            return super.onKeyDown(keyCode, event);
        }
    }
}
