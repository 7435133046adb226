/*
 * Shows the binding menu as a grid of tiles and opens the matching binding screen when a tile is
 * tapped. onCreateView inflates the layout, binds views, sets the title from the warehouse name,
 * then builds the tile list and its adapter. Tile labels are loaded from string resources into
 * fields. The click handler picks the screen by comparing the tapped tile's title text with those
 * same fields, so the labels must be loaded before any click arrives. Most choices need a
 * logged-in user and send the user to the login screen otherwise.
 */
package com.pelsatra.app.binding;

import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.ScanServiceControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定中转界面
 */
public class BindingFragment extends BaseFragment {

    @BindView(R.id.binding_title)
    TextView bindingTitle;

    @BindView(R.id.binding_layout_recycler)
    GridRecyclerView bindingLayoutRecycler;

    // 模块合并RecycleView数据
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    /**
     * Created in initData around modulesBeen; it reports taps back by tile title rather than by
     * position.
     */
    private ModulesAdapter modulesAdapter;

    /**
     * These label fields are filled in addModulData. Each one serves both as a tile name and as
     * the key the click handler compares titles with, so changing a string resource changes both
     * together.
     */
    private String bindOneToOne;//一对一
    private String bindOnrToMany;//一对多
    private String bindLabelWrite;//标签写入
    private String bindBindOrder;//订单绑定
    private String bindUnbindOrder;//标签取消绑定
    private String bindAnewBindOrder;//标签重新绑定
    private String bindShopOrWarehouse;//门店或仓库
    private String bindWarehouseBindOrder;//仓库绑定订单
    private String bindAlarmBindOrder;//报警标签与表单绑定
    private String bindLabelUser;//标签怀疑被使用中心
    private String bindBindSellReturn;//销退标签
    private String bindBindWrite;//标签绑定写入
    private String bindBindDetection;//检查绑定

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_layout, container, false);
        // Views must be bound before init and initData, because both write to the bound title and
        // grid.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        // With no warehouse name the title keeps the text from the layout; otherwise the
        // bind_title_code template is filled with the name.
        if (Config.getWareHouseName() != null) {
            bindingTitle.setText(I18n.getMessage(getString(R.string.bind_title_code), Config.getWareHouseName()));
        }
    }

    private void addModulData() {
        // Clearing first keeps the grid from collecting duplicate tiles if the list is built again
        // for a recreated view.
        modulesBeen.clear();
        bindOneToOne = getString(R.string.bind_one_to_one);
        bindOnrToMany = getResources().getString(R.string.bind_one_to_many);
        bindLabelWrite = getResources().getString(R.string.bind_label_write);
        bindBindOrder = getResources().getString(R.string.bind_order);
        bindUnbindOrder = getResources().getString(R.string.bind_un_bind);
        bindAnewBindOrder = getResources().getString(R.string.bind_anew);
        bindShopOrWarehouse = getResources().getString(R.string.bind_shop_or_warehouse);
        bindWarehouseBindOrder = getResources().getString(R.string.bind_warehouse);
        bindAlarmBindOrder = getResources().getString(R.string.bind_alarm);
        bindLabelUser = getResources().getString(R.string.bind_label);
        bindBindSellReturn = getResources().getString(R.string.bind_sell_return);
        bindBindWrite = getResources().getString(R.string.bind_bind_write);
        // Unlike the others, this label is a literal rather than a resource, so it is not
        // localized. It is still both the tile name and the match key.
        bindBindDetection = "检测绑定";
        // Tiles are added in display order: label write, unbind, rebind, the optional
        // shop-or-warehouse tile, then detection, giving four or five tiles.
        ModulesBean label_write = new ModulesBean();
        label_write.setModulIg(getResources().getDrawable(R.drawable.selector_bind_label_write_btn));
        label_write.setModulName(bindLabelWrite);
        modulesBeen.add(label_write);

        ModulesBean this_unbind_order = new ModulesBean();
        this_unbind_order.setModulIg(getResources().getDrawable(R.drawable.selector_bind_label_unbind_btn));
        this_unbind_order.setModulName(bindUnbindOrder);
        modulesBeen.add(this_unbind_order);

        ModulesBean anew_bind_order = new ModulesBean();
        anew_bind_order.setModulIg(getResources().getDrawable(R.drawable.selector_bind_anew_bind_btn));
        anew_bind_order.setModulName(bindAnewBindOrder);
        modulesBeen.add(anew_bind_order);


        // The shop-or-warehouse tile appears only when LoginHelper reports true for this activity;
        // otherwise the grid has four tiles.
        if (LoginHelper.getShopOrWarehouse(getActivity())) {
            ModulesBean shop_or_warehouse = new ModulesBean();
            shop_or_warehouse.setModulIg(getResources().getDrawable(R.drawable.selector_bind_warehouse_btn));
            shop_or_warehouse.setModulName(bindShopOrWarehouse);
            modulesBeen.add(shop_or_warehouse);
        }

        ModulesBean bindDetection = new ModulesBean();
        // The detection tile reuses the label-write drawable selector.
        bindDetection.setModulIg(getResources().getDrawable(R.drawable.selector_bind_label_write_btn));
        bindDetection.setModulName(bindBindDetection);
        modulesBeen.add(bindDetection);
    }

    private void initData() {
        addModulData();
        // The adapter gets the same list instance that addModulData just filled.
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        bindingLayoutRecycler.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String title) {
                // Branches are tried in order and the first label that matches the title wins, so
                // two tiles with the same text would both open the first match's screen. A title
                // that matches no label does nothing.
                if (BaseAppActivity.isStrCompare(title, bindOneToOne) || BaseAppActivity.isStrCompare(title, bindOnrToMany)) {
                    //不处理
                } else if (BaseAppActivity.isStrCompare(title, bindLabelWrite)) {
                    // Each branch that opens a screen, except the label-user one, first requires
                    // Config.getCurrentUser to be non-null and launches the login screen when it
                    // is null.
                    if (Config.getCurrentUser() != null) {
                        // A scanType of 6 selects the BM variant of the write screen; any other
                        // value selects the plain BindingOneWriteFragment.
                        if (ScanServiceControl.scanType == 6) {
                            add(getActivity(), new BindingOneWriteBMFragment(), true);
                        } else {
                            add(getActivity(), new BindingOneWriteFragment(), true);
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindBindOrder)) {
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new BindingOrderFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindUnbindOrder)) {//标签取消绑定
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new BindingLabelUnBindFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindAnewBindOrder)) {
                    if (Config.getCurrentUser() != null) {
                        //标签重新绑定form单
                        add(getActivity(), new BindingAnewFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindWarehouseBindOrder)) {
                    if (Config.getCurrentUser() != null) {
                        //仓库绑定表单，标签绑定表单
                        add(getActivity(), new BindingWarehouseFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindAlarmBindOrder)) {
                    // The alarm tile and the sell-return tile open the same fragment class, told
                    // apart by the constructor flag: true here, false for sell return.
                    if (Config.getCurrentUser() != null) {
                        //标签报警绑定form表单
                        add(getActivity(), new BindingLabelAlarmFragment(true), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindLabelUser)) {
                    //标签怀疑使用中
                    add(getActivity(), new BindingLabelUserFragment(), true);
                } else if (BaseAppActivity.isStrCompare(title, bindBindSellReturn)) {
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new BindingLabelAlarmFragment(false), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindBindWrite)) {
                    //不处理
                } else if (BaseAppActivity.isStrCompare(title, bindShopOrWarehouse)) {
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new BindingShopOrWarehouseFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(title, bindBindDetection)) {
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new BindingDetectionFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                }
            }
        });

    }

    private void search(final String operationCode, final int index) {
        if (Config.getCurrentUser() != null) {
            startProgressDialog(getString(R.string.bind_title_permission));
            BaseAppActivity.requestManager.employeePermissionOperateList(operationCode, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BandingResponse bandingResponse = (BandingResponse) response;
                    if (bandingResponse.getData() != null && bandingResponse.getData().size() > 0) {
                        stopProgressDialog(null);
                        if (index == 0) {
                            add(getActivity(), new BindingOneFragment(), true);
                        } else {
                            add(getActivity(), new BindingManyFragment(), true);
                        }
                    } else {
                        alertDialogError(getString(R.string.bind_title_un_permission));
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T error) {
                    BandingResponse response = (BandingResponse) error;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    @OnClick({R.id.binding_back})
    public void onClick(View view) {
        // SecondClickUtils drops a click it judges too fast before the id switch runs, on top of
        // the debouncing the binder already applies.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.binding_back:
                // Back is passed to the activity, so the activity's own back handling decides how
                // this screen is left.
                getActivity().onBackPressed();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Enter press is consumed here: it returns true and never reaches the base
        // fragment. Auto-repeat events with a repeat count of 1 or more, and all other keys, go on
        // to super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
