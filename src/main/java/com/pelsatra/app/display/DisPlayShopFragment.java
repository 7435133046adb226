/*
 * Shows a grid of display-module tiles and opens the matching screen when one is tapped.
 * onCreateView binds views, then initData calls addModulData to read seven labels from string
 * resources and build one tile per label. It then hands the tile list to a ModulesAdapter on the
 * grid and registers a click callback. The callback matches the tapped tile's name against the
 * same label fields, so addModulData must fill them before any click arrives; most branches send a
 * user who is not signed in to LoginActivity instead of opening the screen.
 */
package com.pelsatra.app.display;

import android.annotation.SuppressLint;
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
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.display.display_audit.DisplayAuditFragment;
import com.pelsatra.app.display.display_find.DisplayFindFragment;
import com.pelsatra.app.display.display_no_order.DisplayNoOrderFragment;
import com.pelsatra.app.display.display_order.DisplayOrderFragment;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisPlayShopFragment extends BaseFragment {
    @BindView(R.id.display_layout_recycler)
    GridRecyclerView displayLayoutRecycler;
    /**
     * Tile list in grid order, filled by addModulData before the adapter is built.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();//模块内容
    private ModulesAdapter modulesAdapter;
    /**
     * Tile labels from string resources, used both as tile names and as the keys the click
     * callback matches on.
     */
    private String displayNoOrder,displayOrder,displayAudit,displayFind,displayGuardAgainstTheft,displaySecurityDoor,dispalyFittingRoom;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_layout, container, false);
        // Must run before initData, which sets the adapter on the bound displayLayoutRecycler
        // field.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        displayLayoutRecycler.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String modulName) {
                // The name from the adapter is compared with the stored labels, so tile names and
                // these checks stay in step only while both come from the same fields.
                if (BaseAppActivity.isStrCompare(modulName,displayNoOrder)){
                    if (Config.getCurrentUser( ) != null) {
                        add(getActivity(), new DisplayNoOrderFragment(), true);
                    }else {
                        LoginActivity.launchMe(getActivity());
                    }
                }else if (BaseAppActivity.isStrCompare(modulName,displayOrder)){
                    // This branch opens its screen without checking for a signed-in user.
                    add(getActivity(), new DisplayOrderFragment(), true);
                }else if (BaseAppActivity.isStrCompare(modulName,displayAudit)){
                    if (Config.getCurrentUser( ) != null) {
                        add(getActivity(), new DisplayAuditFragment(), true);
                    }else {
                        LoginActivity.launchMe(getActivity());
                    }
                }else if (BaseAppActivity.isStrCompare(modulName,displayFind)){
                    if (Config.getCurrentUser( ) != null) {
                        add(getActivity(), new DisplayFindFragment(), true);
                    }else {
                        LoginActivity.launchMe(getActivity());
                    }
                }else if (BaseAppActivity.isStrCompare(modulName,dispalyFittingRoom)){
                    // For the fitting-room tile, only the signed-out case takes an action,
                    // launching login.
                    if (Config.getCurrentUser( ) == null) {
                        LoginActivity.launchMe(getActivity());
                    }
                }
            }
        });
    }

    /**
     * Reads each label once, then appends seven tiles in a fixed order, which is the order they
     * appear in the grid; each tile gets a drawable and one of the labels.
     */
    private void addModulData() {
        displayNoOrder = getString(R.string.display_no_order);
        displayOrder = getString(R.string.display_order);
        displayAudit = getString(R.string.display_audit);
        displayFind = getString(R.string.display_find);
        displayGuardAgainstTheft = getString(R.string.display_guarad);
        displaySecurityDoor = getString(R.string.display_security_door);
        dispalyFittingRoom = getString(R.string.fitting_room);
        //无订单打托
        ModulesBean modulesBean = new ModulesBean();
        // Apart from this first tile and the find-style tile, every tile uses the same outbound
        // selector drawable.
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_inbound_btn));
        modulesBean.setModulName(displayNoOrder);
        modulesBeen.add(modulesBean);
        //单据上架
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean.setModulName(displayOrder);
        modulesBeen.add(modulesBean);
        //审核打托
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean.setModulName(displayAudit);
        modulesBeen.add(modulesBean);
        //寻找款式
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_find_style_btn));
        modulesBean.setModulName(displayFind);
        modulesBeen.add(modulesBean);
        //防盗扣
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean.setModulName(displayGuardAgainstTheft);
        modulesBeen.add(modulesBean);
        //电子防盗门
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean.setModulName(displaySecurityDoor);
        modulesBeen.add(modulesBean);
        //试衣间
        modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean.setModulName(dispalyFittingRoom);
        modulesBeen.add(modulesBean);
    }

    /**
     * Bound to the display_back view by the generated binder; passes the tap to the activity's
     * back handling.
     */
    @OnClick(R.id.display_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
