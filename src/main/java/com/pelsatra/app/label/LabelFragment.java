/*
 * Shows the label module's menu as a grid of three entries (inbound, outbound and box) and opens
 * the matching screen when one is tapped. onCreateView inflates the layout and binds views, then
 * initData builds the entries and attaches the adapter. The adapter's click callback hands back
 * the tapped entry's name, which is compared with the stored label strings to choose the fragment.
 * The back button and the Enter key are handled separately.
 */
package com.pelsatra.app.label;

import android.extend.app.BaseFragment;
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
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.label.box.LabelBoxFragment;
import com.pelsatra.app.label.in.LabelInOrderFragment;
import com.pelsatra.app.label.out.LabelOutOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelFragment extends BaseFragment {
    @BindView(R.id.label_recycler)
    GridRecyclerView labelRecycler;
    /**
     * Backing list for the adapter; addModulData clears and refills it.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;

    //tag
    private String labelInbound;//标签入库
    /**
     * These hold the localized entry names; click handling matches against them, so addModulData
     * must set them before any click arrives.
     */
    private String labelOutBound;//标签出库
    private String labelBox;//标签装箱
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_layout, container, false);
        // Binding must come before initData, which sets the adapter on labelRecycler.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void addModulData() {
        // Clearing first keeps the entries from doubling if the view is created again while this
        // fragment keeps its list.
        modulesBeen.clear();
        labelInbound = getString(R.string.label_inbound);
        labelOutBound = getString(R.string.label_outBound);
        labelBox = getString(R.string.label_box);

        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_inbound_btn));
        modulesBean.setModulName(labelInbound);
        modulesBeen.add(modulesBean);

        ModulesBean modulesBean1 = new ModulesBean();
        modulesBean1.setModulIg(getResources().getDrawable(R.drawable.selector_label_outbound_btn));
        modulesBean1.setModulName(labelOutBound);
        modulesBeen.add(modulesBean1);

        ModulesBean modulesBean2 = new ModulesBean();
        modulesBean2.setModulIg(getResources().getDrawable(R.drawable.selector_label_box_btn));
        modulesBean2.setModulName(labelBox);
        modulesBeen.add(modulesBean2);
    }

    private void initData() {
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        labelRecycler.setAdapter(modulesAdapter);
        // Entries are matched by display text, so the three names must stay distinct; a name that
        // matches none of them does nothing.
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String modulName) {
                if (BaseAppActivity.isStrCompare(modulName, labelInbound)) {// 标签入库
                    BaseFragment.add(getActivity(), new LabelInOrderFragment(), true);
                    return;
                }
                if (BaseAppActivity.isStrCompare(modulName, labelOutBound)) {// 标签出库
                    BaseFragment.add(getActivity(), new LabelOutOrderFragment(), true);
                    return;
                }
                if (BaseAppActivity.isStrCompare(modulName, labelBox)) {// 标签装箱
                    BaseFragment.add(getActivity(), new LabelBoxFragment(), true);
                    return;
                }
            }
        });
    }

    @OnClick(R.id.label_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 回车键不做处理
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && 0 == event.getRepeatCount()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
