/*
 * Shows the stock-taking module menu. On view creation it binds the views, adds the configured
 * warehouse name to the title, fills a grid with module entries and opens the matching sub-screen
 * fragment when an entry is tapped. The entry labels come from string resources and are kept in
 * fields, so the click handler can match the tapped name against them. The shop entry picks its
 * fragment from the business setting read through LoginHelper.
 */
package com.pelsatra.app.takestock;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.box.TakeStockBoxFragment;
import com.pelsatra.app.takestock.details.TakeStockFragment;
import com.pelsatra.app.takestock.lable.TakeStockLableFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点界面
 */

public class TakeStockMainFragment extends BaseFragment {

    @BindView(R.id.take_stock_back)
    ImageView takeStockBack;
    @BindView(R.id.take_stock_title)
    TextView takeStockTitle;
    @BindView(R.id.take_stock_layout_recycler)
    GridRecyclerView takeStockLayoutRecycler;

    /**
     * Holds the entries shown in the grid. addModulData puts in one entry, the shop entry.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;
    /**
     * These label strings are filled in addModulData and are the keys the click listener compares
     * the tapped name against.
     */
    private String takeStockShop;
    private String takeStockLabel;
    private String takeStockBox;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.take_stock_main_layout, container, false);
        // Binding has to happen before iniData, because iniData writes to takeStockTitle and
        // takeStockLayoutRecycler.
        ButterKnife.bind(this, rootView);
        iniData();
        return rootView;
    }

    private void iniData() {
        // When no warehouse name is configured, the title keeps the text from the layout.
        if (Config.getWareHouseName() != null) {
            takeStockTitle.setText("盘点(" + Config.getWareHouseName() + ")");
        }
        // addModulData must run before the adapter is built and the listener is set, because it
        // fills both the list and the label fields that the listener compares against.
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        takeStockLayoutRecycler.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String name) {
                if (BaseAppActivity.isStrCompare(name, takeStockShop)) {
                    // A business setting of "LC" opens TakeStockURFragment, and any other value
                    // opens TakeStockFragment.
                    if(LoginHelper.getBusinessTakeStockFrom(getActivity()).equals("LC")){
                        BaseFragment.add(getActivity(), new TakeStockURFragment(), true);
                    }else {
                        BaseFragment.add(getActivity(), new TakeStockFragment(), true);
                    }
                } else if (BaseAppActivity.isStrCompare(name, takeStockLabel)) {
                    BaseFragment.add(getActivity(), new TakeStockLableFragment(), true);
                } else if (BaseAppActivity.isStrCompare(name, takeStockBox)) {
                    BaseFragment.add(getActivity(), new TakeStockBoxFragment(), true);
                }
            }
        });
    }

    private void addModulData() {
        takeStockShop = getString(R.string.take_stock_shop);
        takeStockLabel = getString(R.string.take_stock_label);
        takeStockBox = getString(R.string.take_stock_box);
        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_bind_one_to_one_btn));
        modulesBean.setModulName(takeStockShop);
        modulesBeen.add(modulesBean);
    }

    @OnClick(R.id.take_stock_back)
    public void onClick() {
        // The back button is handed to the activity's own back handling, so it behaves exactly
        // like the system back key.
        getActivity().onBackPressed();
    }
}
