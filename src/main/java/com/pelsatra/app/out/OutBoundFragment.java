/*
 * Builds the outbound landing screen: a grid of module tiles whose names come from string
 * resources, plus back and print-setting buttons. onCreateView binds the views, sets the title
 * from the warehouse name and fills the grid. A tile tap is matched by its name to an index from 0
 * to 12. getOutBoundPower then settles the delivery power from settings, asking the user when
 * several are stored, and getOutIndex opens the matching outbound fragment. The resource strings
 * held in fields are both the tile labels and the keys the tap handler compares against, so they
 * must be loaded before any tap.
 */
package com.pelsatra.app.out;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.pelsatra.app.out.box.OutBoundBoxFragment;
import com.pelsatra.app.out.box_count.OutBoundOrderBoxCountFragment;
import com.pelsatra.app.out.box_line_review.BoxLineReviewFragment;
import com.pelsatra.app.out.box_review.OutBoundBoxReviewFragment;
import com.pelsatra.app.out.details.OutBoundOrderFragment;
import com.pelsatra.app.out.label.OutBoundLabelFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoOrderFragment;
import com.pelsatra.app.out.order.OutBoundOrderOutFragment;
import com.pelsatra.app.out.order.OutOtherOrderFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxFragment;
import com.pelsatra.app.setting.SettingHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * 功能：主题描述:出库主页
 */
@SuppressLint("ValidFragment")
public class OutBoundFragment extends BaseFragment {
    private OutBoundFragment mOutBoundFragment = null;

    @BindView(R.id.out_bound_title)
    TextView outBoundTitle;
    @BindView(R.id.outbound_layout_recycler)
    GridRecyclerView outboundLayoutRecycler;

    private ModulesAdapter modulesAdapter;
    /**
     * Localized module names, filled by addModulData and compared against in the tile tap handler.
     */
    private String outOrder,
            outOtherOrder,
            outNoticeOrder,
            outDefective,
            outNoOrder,
            outLabelBracode,
            outBoxLine,
            outNoLines,
            outLabel,
            outBoxOrder,
            outReview,
            outBoxTotal,
            outBoxReview;


    /**
     * Backing list handed to ModulesAdapter; addModulData rebuilds this same list object each
     * time.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    private boolean dealers = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_layout, container, false);
        // Binding must come before init and initData, which read outBoundTitle and
        // outboundLayoutRecycler.
        ButterKnife.bind(this, view);
        mOutBoundFragment = this;
        init();
        initData();
        return view;
    }

    private void init() {
        // Without a warehouse name the title keeps whatever the layout sets; with one it reads as
        // 出库(name).
        if (Config.getWareHouseName() != null) {
            outBoundTitle.setText("出库(" + Config.getWareHouseName() + ")");
        }
    }

    private void addModulData() {
        // getResources needs the fragment to be attached, which holds here because this runs from
        // onCreateView.
        outOrder = getResources().getString(R.string.out_order);
        outOtherOrder = getResources().getString(R.string.out_other_order);
        outNoticeOrder = getResources().getString(R.string.out_notice_order);
        outDefective = getResources().getString(R.string.out_defective);
        outNoOrder = getResources().getString(R.string.out_no_order);
        outLabelBracode = getResources().getString(R.string.outLabelBracode);
        outBoxLine = getResources().getString(R.string.out_boxline);
        outNoLines = getResources().getString(R.string.out_nolines);
        outLabel = getResources().getString(R.string.out_label);
        outBoxOrder = getResources().getString(R.string.out_box_order);
        outReview = getResources().getString(R.string.out_review);
        outBoxTotal = getResources().getString(R.string.out_box_total);
        outBoxReview = getResources().getString(R.string.out_box_review);

        // Clearing first keeps repeated view creation from stacking duplicate tiles; the list ends
        // with the outOrder tile, then the outOtherOrder tile.
        modulesBeen.clear();
        ModulesBean bean = new ModulesBean();
        bean.setModulIg(getResources().getDrawable(R.drawable.selector_outbound_order_btn));
        bean.setModulName(outOrder);
        modulesBeen.add(bean);
        ModulesBean otherOrderBean = new ModulesBean();
        otherOrderBean.setModulIg(getResources().getDrawable(R.drawable.selector_outbound_low_grade_btn));
        otherOrderBean.setModulName(outOtherOrder);
        modulesBeen.add(otherOrderBean);
    }

    /**
     * Call once per view creation. Each call rebuilds the same list with the two module
     * entries.
     */
    private void initData() {
        addModulData();
        // The adapter is created after addModulData so it sees the full list; its tap listener is
        // registered next.
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        outboundLayoutRecycler.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String modulName) {
                // The first matching name wins, and each name maps to a fixed index that
                // getOutIndex turns into a screen; for example, outOtherOrder gives 12 and opens
                // OutOtherOrderFragment. A name that isStrCompare matches against none of the
                // thirteen strings leads to no navigation.
                if (BaseAppActivity.isStrCompare(modulName, outOrder)) {
                    getOutBoundPower(0);
                } else if (BaseAppActivity.isStrCompare(modulName, outNoticeOrder)) {
                    getOutBoundPower(1);
                } else if (BaseAppActivity.isStrCompare(modulName, outDefective)) {
                    getOutBoundPower(2);
                } else if (BaseAppActivity.isStrCompare(modulName, outNoOrder)) {
                    getOutBoundPower(3);
                } else if (BaseAppActivity.isStrCompare(modulName, outLabelBracode)) {
                    getOutBoundPower(4);
                } else if (BaseAppActivity.isStrCompare(modulName, outBoxLine)) {
                    getOutBoundPower(5);
                } else if (BaseAppActivity.isStrCompare(modulName, outNoLines)) {
                    getOutBoundPower(6);
                } else if (BaseAppActivity.isStrCompare(modulName, outLabel)) {
                    getOutBoundPower(7);
                } else if (BaseAppActivity.isStrCompare(modulName, outBoxOrder)) {
                    getOutBoundPower(8);
                } else if (BaseAppActivity.isStrCompare(modulName, outReview)) {
                    getOutBoundPower(9);
                } else if (BaseAppActivity.isStrCompare(modulName, outBoxTotal)) {
                    getOutBoundPower(10);
                } else if (BaseAppActivity.isStrCompare(modulName, outBoxReview)) {
                    getOutBoundPower(11);
                } else if (BaseAppActivity.isStrCompare(modulName, outOtherOrder)) {
                    getOutBoundPower(12);
                }
            }
        });
    }

    /**
     * 若保存的功率有多个可选值，先让用户选择一个功率再进入对应功能
     **/
    public void getOutBoundPower(final int index) {
        // Comma-separated list of delivery powers read from settings; its shape picks one of the
        // three branches below.
        String deliveryPower_s = SettingHelper.getDeliveryPower_s(getActivity());
        // A comma means several powers are stored; for example, "3,5,7" splits into {"3","5","7"}.
        // The first entry is saved right away so that a power is set even if the dialog is
        // cancelled.
        if (deliveryPower_s.contains(",")) {
            final String[] split = deliveryPower_s.split(",");
            String firstPower = split[0];
            // Each entry must be a decimal integer, since parseInt throws otherwise; the round
            // trip also drops leading zeros, so "05" is saved as "5".
            SettingHelper.saveDeliveryPower(getActivity(), String.valueOf(Integer.parseInt(String.valueOf
                    (firstPower))));
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("请选择需要的功率:");
            //    指定下拉列表的显示数据
            //    设置一个下拉的列表选择项
            builder.setSingleChoiceItems(split, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String pickedPower = split[which];
                    SettingHelper.saveDeliveryPower(getActivity(), String.valueOf(Integer.parseInt(pickedPower)));
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Navigation happens only on OK, using whichever power was saved last.
                    getOutIndex(index);
                }
            });
            // Cancel just closes the dialog; no screen opens, though the saved power stays at the
            // first or last-tapped entry.
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (!deliveryPower_s.isEmpty() && TextUtils.isDigitsOnly(deliveryPower_s)) {
            // A single configured power is the power to use; the list keeps it.
            SettingHelper.saveDeliveryPower(getActivity(), deliveryPower_s);
            getOutIndex(index);
        } else {
            // Reached when the stored list is empty or holds any non-digit character, such as a
            // minus sign. The list is reset to "-1", which is itself not digits-only, so later
            // taps take this branch again; the single saved power is left unchanged.
            SettingHelper.saveDeliveryPower_s(getActivity(), "-1");
            getOutIndex(index);
        }
    }

    private void getOutIndex(int index) {
        // Index values outside 0 to 12 match no case and open nothing.
        switch (index) {
            case 0://出库按单出库
                add(getActivity(), new OutBoundOrderBoxFragment(true), true);
                break;
            case 1://出库出库订单出库
                add(getActivity(), new OutBoundOrderOutFragment(0), true);
                break;
            case 2://瑕疵出库
                // OutBoundNoOrderFragment serves four indexes, told apart by its constructor
                // argument: 3 here, 0 for index 3, 2 for index 4 and 1 for index 6.
                add(getActivity(), new OutBoundNoOrderFragment(3), true);
                break;
            case 3://无单出库
                add(getActivity(), new OutBoundNoOrderFragment(0), true);
                break;
            case 4://出库条形码打单
                add(getActivity(), new OutBoundNoOrderFragment(2), true);
                break;
            case 5://箱&单复核
                add(getActivity(), new OutBoundBoxReviewFragment(true), true);
                break;
            case 6://修改装箱
                add(getActivity(), new OutBoundNoOrderFragment(1), true);
                break;
            case 7://打印标签
                add(getActivity(), new OutBoundLabelFragment(), true);
                break;
            case 8://箱&单 出库
                add(getActivity(), new OutBoundBoxFragment(), true);
                break;
            case 9://装箱复核
                add(getActivity(), new OutBoundOrderFragment(false), true);
                break;
            case 10://箱&单统计
                add(getActivity(), new OutBoundOrderBoxCountFragment(), true);
                break;
            case 11://单&箱复核
                add(getActivity(), new BoxLineReviewFragment(), true);
                break;
            case 12://出库-调出出库
                add(getActivity(), new OutOtherOrderFragment(), true);
                break;
        }
    }


    @OnClick({R.id.out_bound_back, R.id.out_bound_print_setting})
    public void onClick(View view) {
        // Taps count only when SecondClickUtils.isFastClick returns false, on top of the
        // debouncing listener that delivers them.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.out_bound_print_setting:
                    add(getActivity(), new OutBoundPrintSettingFragment(), true);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first Enter press and reports it as handled; key repeats and every other
        // key go to the base class. The test reads the event's key code, not the keyCode argument.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
