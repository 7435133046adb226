/*
 * Shows the storage menu as a grid of four modules and opens the screen the user picks.
 * addModulData fills modulesBeen with an icon and a localized name for each module, in the order
 * download, bind, find, move. initData hands that list to a ModulesAdapter. The click handler then
 * compares the clicked module's name against the four stored names to choose which fragment to add
 * on top.
 */
package com.pelsatra.app.storage;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;

import java.util.ArrayList;
import java.util.List;

public class StorageFragment extends BaseFragment {

    @BindView(R.id.storage_layout_recycler)
    GridRecyclerView storageLayoutRecycler;

    /**
     * Localized names saved by addModulData, so the click handler compares against the same
     * strings shown in the grid.
     */
    private String StorageDown, StorageBind, StorageFind, StorageMove;
    /**
     * addModulData appends to this list and does not clear it first.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storage_layout, container, false);
        // Must come before initData, which sets the adapter on the bound recycler view.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void addModulData() {
        StorageDown = getString(R.string.storage_down);
        StorageBind = getString(R.string.storage_bind);
        StorageFind = getString(R.string.storage_find);
        StorageMove = getString(R.string.storage_move);

        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_download_btn));
        modulesBean.setModulName(StorageDown);
        modulesBeen.add(modulesBean);

        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_storage_bind_btn));
        modulesBean.setModulName(StorageBind);
        modulesBeen.add(modulesBean);

        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_find_btn));
        modulesBean.setModulName(StorageFind);
        modulesBeen.add(modulesBean);

        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_move_btn));
        modulesBean.setModulName(StorageMove);
        modulesBeen.add(modulesBean);
    }

    private void initData() {
        addModulData();
        this.modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        this.storageLayoutRecycler.setAdapter(modulesAdapter);
        // Dispatch is by module name; a name that matches none of the four opens nothing.
        this.modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String modulName) {
                if (BaseAppActivity.isStrCompare(modulName, StorageDown)) {
                    // The download screen is built with false and the search screen with null; the
                    // other two use no-argument constructors.
                    add(getActivity(), new StorageBindDownloadFragment(false), true);
                } else if (BaseAppActivity.isStrCompare(modulName, StorageBind)) {
                    add(getActivity(), new StorageBindFragment(), true);
                } else if (BaseAppActivity.isStrCompare(modulName, StorageFind)) {
                    add(getActivity(), new StorageSearchFragment(null), true);
                } else if (BaseAppActivity.isStrCompare(modulName, StorageMove)) {
                    add(getActivity(), new StorageMoveFragment(), true);
                }
            }
        });
    }

    @OnClick(R.id.binding_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
