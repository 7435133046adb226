/*
 * Shows the warehouse name and a grid of inbound menu entries, and opens the matching receiving
 * screen when an entry is tapped. onCreateView inflates the layout and binds the views. It then
 * sets the title, builds the entry list and attaches the adapter. The binding has to come first
 * because init and initData use the bound fields. A tap compares the tapped name with labels read
 * from string resources and adds the matching fragment. The back view and the Enter key are
 * handled separately.
 */
package com.pelsatra.app.inbound;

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
import com.pelsatra.app.inbound.box.InBoundBoxFragment;
import com.pelsatra.app.inbound.no_box.InBoundNoBoxFragment;
import com.pelsatra.app.inbound.order.InBoundOrderFragment;
import com.pelsatra.app.inbound.zhihe_order.InBoundOrderZhiHeFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundFragment extends BaseFragment {
    @BindView(R.id.inbound_layout_recycler)
    GridRecyclerView inboundLayoutRecycler;
    @BindView(R.id.inbound_title)
    TextView inboundTitle;
    /**
     * These labels are loaded in addModulData before the click listener is registered, so they are
     * set by the time any tap is compared against them.
     */
    private String inboundOrder, inboundBox, inboundDocument, inboundNoBox;
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private ModulesAdapter modulesAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.inbound_layout, container, false);
        // Binding must come before init and initData, which use inboundTitle and
        // inboundLayoutRecycler.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        // When no warehouse name is set, the title keeps the text from the layout.
        if (Config.getWareHouseName() != null) {
            inboundTitle.setText(Config.getWareHouseName());
        }
    }

    private void addModulData() {
        inboundOrder = getResources().getString(R.string.inbound_order);
        inboundBox = getResources().getString(R.string.inbound_box);
        inboundDocument = getResources().getString(R.string.inbound_document);
        inboundNoBox = getResources().getString(R.string.inbound_noBox);

        // Each entry pairs a selector drawable with a label, and the list order is the order given
        // to the adapter.
        ModulesBean modulesBean = new ModulesBean();
        modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_inbound_order_btn));
        modulesBean.setModulName(inboundOrder);
        modulesBeen.add(modulesBean);

        ModulesBean boxModulesBean = new ModulesBean();
        boxModulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_inbound_box_btn));
        boxModulesBean.setModulName(inboundBox);
        modulesBeen.add(boxModulesBean);
    }

    private void initData() {
        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        inboundLayoutRecycler.setAdapter(modulesAdapter);
        //注册点击事件
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String name) {
                // The branches are tried in order and the first label that matches adds its
                // screen. A name that matches no label does nothing.
                if (BaseAppActivity.isStrCompare(name,inboundOrder)) {
                    //按单收货
                    add(getActivity(), new InBoundOrderFragment(), true);
                } else if (BaseAppActivity.isStrCompare(name,inboundBox)) {
                    //按箱收货
                    add(getActivity(), new InBoundBoxFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,inboundDocument)){
                    add(getActivity(), new InBoundOrderZhiHeFragment(), true);
                }else if (BaseAppActivity.isStrCompare(name,inboundNoBox)){
                    add(getActivity(), new InBoundNoBoxFragment(), true);
                }
            }
        });
    }

    @OnClick(R.id.inbound_back)
    public void onClick(View view) {
        // Taps that isFastClick flags as too quick are dropped before the id check.
        if (SecondClickUtils.isFastClick())
            return;
        if (view.getId() == R.id.inbound_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Enter press is consumed here and not passed to the base class. Repeats, where
        // the repeat count is above zero, and all other keys go to super.
        if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getRepeatCount()==0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
