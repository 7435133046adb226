/*
 * Shows the detection home screen as a grid of modules and opens the matching detection fragment
 * when one is tapped. addModulData builds the module list from string resources, init hands it to
 * a ModulesAdapter, and the item callback compares the tapped name against the stored labels to
 * pick a fragment. The labels must be filled before the callback runs, which holds because init
 * calls addModulData before setting the adapter.
 */
package com.pelsatra.app.detection;

import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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
import com.pelsatra.app.detection.bracodebyepc.DetectionPrudoctByBarcodeFragment;
import com.pelsatra.app.detection.daytakestock.DetectionTakestockFragment;
import com.pelsatra.app.detection.epcbyunique.DetectionEpcByUniqueFragment;
import com.pelsatra.app.detection.inventory.DetectionInventoryFrg;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe 检测类主页
 */
public class DetectionClassFragment extends BaseFragment {

    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;
    @BindView(R.id.detection_layout_recycler)
    GridRecyclerView DetectionLayoutRecycler;

    /**
     * Localized labels read from resources in addModulData; the click handler matches item names
     * against them, so each must stay equal to the name given to its module.
     */
    private String DetectionBarcode;
    private String DetectionPrudoct;
    private String DetectionPrudoctByBarcode;
    private String DetectionOneToOne;
    private String DetectionBox;
    private String DetectionUnique;
    private String DetectionRevamp;
    private String DetectionInventory;                 //盘点

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_class_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void addModulData() {
        // Clearing first keeps the list from doubling when the view is created again for the same
        // fragment instance.
        modulesBeen.clear();
        DetectionBarcode = getString(R.string.deteciton_barcode);
        DetectionPrudoct = getString(R.string.deteciton_prudoct);
        DetectionPrudoctByBarcode = getString(R.string.deteciton_prudoct_barcode);
        DetectionOneToOne = getString(R.string.deteciton_sku_epc);
        DetectionBox = getString(R.string.deteciton_box);
        DetectionUnique = getString(R.string.deteciton_epc_by_unique);
        DetectionRevamp = getString(R.string.deteciton_revamp);
        DetectionInventory = getString(R.string.detection_inventory);

        // Four entries are added, in this order: barcode, product, one-to-one and inventory; each
        // pairs a selector drawable with the label the click handler compares.
        ModulesBean modulesBean1 = new ModulesBean();
        modulesBean1.setModulIg(getResources().getDrawable(R.drawable.selector_detection_barcode_btn));
        modulesBean1.setModulName(DetectionBarcode);
        modulesBeen.add(modulesBean1);
        ModulesBean modulesBean2 = new ModulesBean();
        modulesBean2.setModulIg(getResources().getDrawable(R.drawable.selector_detection_product_btn));
        modulesBean2.setModulName(DetectionPrudoct);
        modulesBeen.add(modulesBean2);
        ModulesBean modulesBean3 = new ModulesBean();
        modulesBean3.setModulIg(getResources().getDrawable(R.drawable.selector_detection_one_to_one_btn));
        modulesBean3.setModulName(DetectionOneToOne);
        modulesBeen.add(modulesBean3);
        ModulesBean modulesBean4 = new ModulesBean();
        modulesBean4.setModulIg(getResources().getDrawable(R.drawable.selector_detection_unique_btn));
        modulesBean4.setModulName(DetectionInventory);
        modulesBeen.add(modulesBean4);
    }

    private void init() {
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        DetectionLayoutRecycler.setAdapter(modulesAdapter);
        // Branches are tested in order and the first match wins, so if isStrCompare accepted a
        // name for two labels, the earlier branch would decide the fragment.
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String itemName) {
                if (BaseAppActivity.isStrCompare(itemName, DetectionBarcode)) {                         //条码查询
                    add(getActivity(), new DetectionFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionPrudoct)) {                   //商品查询
                    add(getActivity(), new DetectionPrudoctFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionBox)) {                       //箱码检测
                    // Box detection needs a signed-in user; without one the login screen is
                    // launched instead of the fragment.
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new DetectionBoxFragment(), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionPrudoctByBarcode)) {         //条码查商品
                    add(getActivity(), new DetectionPrudoctByBarcodeFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionOneToOne)) {                  //单件检测
                    add(getActivity(), new DetectionTakestockFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionUnique)) {                    //唯一码查询
                    add(getActivity(), new DetectionEpcByUniqueFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionRevamp)) {                    //改版商品检测
                    add(getActivity(), new DetectionRevampFragment(), true);
                } else if (BaseAppActivity.isStrCompare(itemName, DetectionInventory)) {                 //盘点
                    add(getActivity(), new DetectionInventoryFrg(), true);
                }
            }
        });
    }

    @OnClick(R.id.detection_back)
    public void onClick(View view) {
        // SecondClickUtils.isFastClick gates the handler, so a click it reports as too fast is
        // ignored; this check sits on top of the binder's own debouncing.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.detection_back:
                    getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽回车键
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            // Only an Enter event with repeat count 0 is consumed here; repeated Enter events from
            // a held key fall through to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
