/*
 * Shows the defective-goods menu as a grid of tiles and opens a sub-screen when a tile is tapped.
 * onCreateView binds the views, then initData calls addModulData to fill the tile list before the
 * adapter is built. The tile set depends on the logged-in warehouse category. Each label string is
 * stored in a field and serves both as tile text and as the key the click handler matches, so a
 * label must stay identical in both places.
 */
package com.pelsatra.app.defective;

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
import com.pelsatra.app.defective.box.DefectiveBoxCheckFragment;
import com.pelsatra.app.defective.check.DefectiveOrderCheckFragment;
import com.pelsatra.app.defective.correct.DefectiveCorrectFragment;
import com.pelsatra.app.defective.mark.DefectiveMarkFragment;
import com.pelsatra.app.defective.take.DefectiveTakeStockFragment;
import com.pelsatra.app.defective.transfer.DefectiveTransferFragment;
import com.pelsatra.app.login.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/*
*次品模块
* */
public class DefectiveFragment extends BaseFragment {


    @BindView(R.id.defective_layout_ry)
    GridRecyclerView defectiveLayoutRy;

    /**
     * Reused across view re-creations; addModulData clears it first so tiles are not duplicated.
     */
    private List<ModulesBean> modulesBeen=new ArrayList<>();
    private ModulesAdapter modulesAdapter;
    /**
     * These labels are null until addModulData runs, which initData guarantees happens before any
     * click can arrive.
     */
    private String defectiveMark;//次品登记
    private String defectiveCorrect;//次品转正
    private String defectiveTransfer;//次品调拨
    private String defectiveCheck;//调拨查看
    private String defectiveBoxCheck;//次品查询
    private String defectiveTakeStock;//盘查任务单
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.defective_layout, container, false);
        // Binding has to come before initData, which reads defectiveLayoutRy to attach the
        // adapter.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // The list is filled before the adapter is created, so the adapter starts with the full
        // tile set.
        addModulData();
        modulesAdapter=new ModulesAdapter(modulesBeen,getActivity());
        defectiveLayoutRy.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String name) {
                // The handler receives the tapped tile's name and checks it against each label in
                // turn; a name matching none of them opens nothing.
                if (BaseAppActivity.isStrCompare(name,defectiveMark)){//次品登记
                    // Each branch adds a fresh sub-fragment over this menu with true, unlike the
                    // false DefectiveActivity uses for this fragment.
                    add(getActivity(), new DefectiveMarkFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,defectiveCorrect)){//次品转正
                    add(getActivity(), new DefectiveCorrectFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,defectiveTransfer)){//次品调拨
                    add(getActivity(), new DefectiveTransferFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,defectiveCheck)){//调拨查看
                    add(getActivity(), new DefectiveOrderCheckFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,defectiveBoxCheck)){//次品查询
                    add(getActivity(), new DefectiveBoxCheckFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,defectiveTakeStock)){//盘查任务单
                    add(getActivity(), new DefectiveTakeStockFragment(), true);
                }


            }
        });
    }

    private void addModulData() {
        modulesBeen.clear();
        defectiveMark="次品登记";
        defectiveCorrect="次品转正";
        defectiveTransfer="次品调拨";
        defectiveCheck="调拨查看";
        defectiveBoxCheck="次品查询";
        defectiveTakeStock="盘查任务单";
        // The category code is dereferenced directly, so a null code throws here. "WAREHOUSE"
        // yields two tiles (query, take-stock task); any other code yields five (mark, correct,
        // transfer, take-stock task, transfer view). Only the take-stock tile appears in both
        // sets, and the query tile appears only for "WAREHOUSE".
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            //仓库类型为WAREHOUSE时
            ModulesBean modulesBeenBox = new ModulesBean();
            // Icons are loaded from this fragment's resources, so this must run while the fragment
            // is attached to an activity.
            modulesBeenBox.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_move_btn));
            modulesBeenBox.setModulName(defectiveBoxCheck);
            modulesBeen.add(modulesBeenBox);

            ModulesBean modulesBeenStock = new ModulesBean();
            modulesBeenStock.setModulIg(getResources().getDrawable(R.drawable.selector_storage_take_stock_btn));
            modulesBeenStock.setModulName(defectiveTakeStock);
            modulesBeen.add(modulesBeenStock);
        } else {
            //其他仓库类型
            ModulesBean modulesBeen1 = new ModulesBean();
            modulesBeen1.setModulIg(getResources().getDrawable(R.drawable.selector_inbound_order_btn));
            modulesBeen1.setModulName(defectiveMark);
            modulesBeen.add(modulesBeen1);
            ModulesBean modulesBeen2 = new ModulesBean();
            modulesBeen2.setModulIg(getResources().getDrawable(R.drawable.selector_outbound_order_btn));
            modulesBeen2.setModulName(defectiveCorrect);
            modulesBeen.add(modulesBeen2);
            ModulesBean modulesBeen5 = new ModulesBean();
            modulesBeen5.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_move_btn));
            modulesBeen5.setModulName(defectiveTransfer);
            modulesBeen.add(modulesBeen5);

            ModulesBean modulesBeenStock1 = new ModulesBean();
            modulesBeenStock1.setModulIg(getResources().getDrawable(R.drawable.selector_storage_take_stock_btn));
            modulesBeenStock1.setModulName(defectiveTakeStock);
            modulesBeen.add(modulesBeenStock1);

            ModulesBean modulesBeen3 = new ModulesBean();
            modulesBeen3.setModulIg(getResources().getDrawable(R.drawable.selector_storage_prod_move_btn));
            modulesBeen3.setModulName(defectiveCheck);
            modulesBeen.add(modulesBeen3);
        }
    }



    @OnClick(R.id.defective_back)
    public void onClick() {
        // Routes through the activity's own back handling, so the button behaves like the system
        // back key.
        getActivity().onBackPressed();
    }
}
