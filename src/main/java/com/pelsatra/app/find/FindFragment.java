/*
 * Shows a grid of lookup modules and opens the matching screen when one is tapped. onCreateView
 * inflates the layout and binds the views, then runs init. init titles the page with the warehouse
 * name when one is set, fills the module list and sets the adapter's item-click callback. Clicks
 * are routed by comparing the tapped item's name with the localized names loaded in addModulData,
 * so those strings must be loaded before any click arrives. The back button and the Enter key are
 * also handled here.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FindFragment extends BaseFragment {

    @BindView(R.id.find_title)
    TextView findTitle;
    @BindView(R.id.find_layout_recycler)
    GridRecyclerView FindboundLayoutRecycler;

    /**
     * Backing list passed to ModulesAdapter. addModulData clears it before refilling, so calling
     * init again does not duplicate entries.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;
    // Module names, loaded from string resources; also used to match clicked items
    private String FindEpc, FindBarcode, FindProduct, FindLaw, FindVip, FindOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void addModulData() {
        modulesBeen.clear();
        FindEpc = getString(R.string.find_epc);
        FindBarcode = getString(R.string.find_barcode);
        FindProduct = getString(R.string.find_product);
        FindLaw = getString(R.string.find_law);
        FindVip = getString(R.string.find_vip);
        FindOrder = getString(R.string.find_order);


        // Each entry pairs a selector drawable with its display name. The name is also the key
        // matched in the click callback, and the grid shows entries in this order: EPC, barcode,
        // product.
        ModulesBean modulesBean_ONE = new ModulesBean();
        modulesBean_ONE.setModulIg(getResources().getDrawable(R.drawable.selector_find_epc_btn));
        modulesBean_ONE.setModulName(FindEpc);
        modulesBeen.add(modulesBean_ONE);


        ModulesBean modulesBean_Two = new ModulesBean();
        modulesBean_Two.setModulIg(getResources().getDrawable(R.drawable.selector_find_barcode_btn));
        modulesBean_Two.setModulName(FindBarcode);
        modulesBeen.add(modulesBean_Two);

        ModulesBean modulesBean_three = new ModulesBean();
        modulesBean_three.setModulIg(getResources().getDrawable(R.drawable.selector_find_style_btn));
        modulesBean_three.setModulName(FindProduct);
        modulesBeen.add(modulesBean_three);
    }

    private void init() {
        // The suffix is added only when Config returns a warehouse name. For example, a name W1
        // gives the title text followed by "(W1)". Otherwise the layout's own title text stays.
        if (Config.getWareHouseName() != null) {
            findTitle.setText(getString(R.string.find_title) + "(" + Config.getWareHouseName() + ")");
        }
        // Must run before the adapter is built, so the list contents and the names used for
        // matching are in place.
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        FindboundLayoutRecycler.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String itemName) {
                if (BaseAppActivity.isStrCompare(itemName, FindEpc)) {
                    add(getActivity(), new FindEpcFragment(""), true);

                } else if (BaseAppActivity.isStrCompare(itemName, FindBarcode)) {
                    add(getActivity(), new FindSearchSkuFragment(), true);

                } else if (BaseAppActivity.isStrCompare(itemName, FindProduct)) {
                    add(getActivity(), new FindStyleFragment(), true);

                } else if (BaseAppActivity.isStrCompare(itemName, FindLaw)) {
                    add(getActivity(), new FindLawFragment(""), true);

                } else if (BaseAppActivity.isStrCompare(itemName, FindVip)) {
                    add(getActivity(), new FindProductWPHFragment(), true);

                } else if (BaseAppActivity.isStrCompare(itemName, FindOrder)) {

                    // The order lookup needs a logged-in user. Without one, the login screen opens
                    // instead of the fragment.
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new FindOrderMoreFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                }
            }
        });
    }

    @OnClick(R.id.find_back)
    public void onClick(View view) {
        // Rapid repeat taps, as judged by SecondClickUtils, are ignored so the back action does
        // not run twice.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.find_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                // The first Enter press (repeat count 0) is consumed by returning true. Repeats
                // from a held key go to the base handler.
                if (event.getRepeatCount() != 0) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
