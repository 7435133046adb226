/*
 * Shows the warehouse inventory menu as a grid of module tiles and opens the matching inventory
 * screen when a tile is tapped. onCreateView binds views, then init sets the title from the
 * configured warehouse name, then initData builds the tile list, attaches a ModulesAdapter and
 * registers a click handler. The handler matches the tapped tile's name against the label strings
 * loaded in addModulData, so those labels must be read before any click arrives. Every module
 * branch requires a logged-in user and otherwise opens the login screen.
 */
package com.pelsatra.app.inventory;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InventoryAndManageFragment extends BaseFragment {
    @BindView(R.id.inventory_manage_title)
    TextView inventoryManageTitle;
    @BindView(R.id.inventory_layout_recycler)
    GridRecyclerView InventoryLayoutRecycler;
    /**
     * Created in initData over modulesBeen; its item-click callback carries only the tile's name.
     */
    private ModulesAdapter modulesAdapter;
    /**
     * Kept for the fragment's lifetime; addModulData appends to it on each onCreateView without
     * clearing it first.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    /**
     * Label strings used both as tile text and as the keys the click handler compares against.
     */
    private String InventoryInquiry;
    private String InventoryAntiFake;
    private String InventoryGrounding;
    private String InventoryUndercarriage;
    private String InventoryWavePicking;
    private String InventoryPricePicking;
    private String InventoryDiscount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_manage_layout, container, false);
        // Must run before init and initData, which read inventoryManageTitle and
        // InventoryLayoutRecycler.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    /**
     * With no warehouse name configured, the title keeps whatever text the layout gives it.
     */
    private void init() {
        //仓库名称
        if (Config.getWareHouseName() != null) {
            // The location string resource is filled with the warehouse name through
            // I18n.getMessage.
            inventoryManageTitle.setText(I18n.getMessage(getString(R.string.inventory_manage_location), Config.getWareHouseName()));
        }
    }

    /**
     * Loads all seven labels, but only one tile is built: the inquiry drawable paired with the
     * discount label.
     */
    private void addModulData() {
        InventoryInquiry = getString(R.string.inventory_inquiry);
        InventoryAntiFake = getString(R.string.inventory_antiFake);
        InventoryGrounding = getString(R.string.inventory_grounding);
        InventoryUndercarriage = getString(R.string.inventory_undercarriage);
        InventoryWavePicking = getString(R.string.inventory_wavePicking);
        InventoryPricePicking = getString(R.string.inventory_pricePicking);
        InventoryDiscount = getString(R.string.inventory_discount);
        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_inventory_inquiry));
        modulesBean.setModulName(InventoryDiscount);
        modulesBeen.add(modulesBean);
    }

    /**
     * addModulData must run before the adapter is built so the adapter starts with the tile list
     * filled in.
     */
    private void initData() {
        addModulData();
        modulesAdapter = new ModulesAdapter(this.modulesBeen, getActivity());
        InventoryLayoutRecycler.setAdapter(modulesAdapter);
        // Each tap goes to this single callback, which dispatches on the tile name instead of on
        // the position.
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String modulName) {
                // Labels are checked in a fixed order and the first match wins, so two labels with
                // the same text would always open the earlier screen. Tapping the one tile built
                // above passes the discount label, which fails the six earlier checks and reaches
                // the last branch.
                if (BaseAppActivity.isStrCompare(modulName, InventoryInquiry)) {
                    //库存查询
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new InventoryFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryAntiFake)) {
                    //商品防伪
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new InventoryAntiFakeFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryGrounding)) {
                    //商品上架
                    if (Config.getCurrentUser() != null) {
                        // Shelving and unshelving share one screen; the boolean passed in is true
                        // for shelving and false for unshelving.
                        BaseFragment.add(getActivity(), new InventoryWareHouseFragment(true), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryUndercarriage)) {
                    //商品下架
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new InventoryWareHouseFragment(false), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryWavePicking)) {
                    //波次拣货
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new WavePickingFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryPricePicking)) {
                    //爆价拣货
                    if (Config.getCurrentUser() != null) {
                        BaseFragment.add(getActivity(), new PricePickingFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(modulName, InventoryDiscount)) {
                    //打折商品查询
                    if (Config.getCurrentUser() != null) {
                        // Opens the discount query screen, which is the branch reached by the only
                        // tile currently added.
                        BaseFragment.add(getActivity(), new DiscountFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                }
            }
        });
    }

    @OnClick(R.id.inventory_manage_back)
    public void onClick(View view) {
        // Clicks already pass through ButterKnife's debouncing listener; this check also drops any
        // click that SecondClickUtils.isFastClick reports as a fast repeat.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        // The back button is the only bound id, so this switch has one case.
        switch (view.getId()) {
            case R.id.inventory_manage_back:
                //返回
                getActivity().onBackPressed();
                break;
        }
    }
}
