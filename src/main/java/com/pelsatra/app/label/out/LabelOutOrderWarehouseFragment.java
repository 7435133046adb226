/*
 * Lets the user pick a destination warehouse for a new label outbound order, confirm the choice,
 * ask the server to create the order, and store it locally. The warehouse list and the parent
 * LabelOutOrderFragment both come in through the constructor. A row tap checks the warehouse code,
 * confirming calls createOutBoundCase, and a response carrying a code leads to saveLabelOutOrder.
 * saveLabelOutOrder records the order, refreshes the parent list through initData and pops this
 * page. The progress dialog opened before the request is closed on every response path.
 */
package com.pelsatra.app.label.out;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelOutOrder;

import java.util.List;

/**
 * 标签出库订单创建 仓库列表页面
 */
@SuppressLint("ValidFragment")
public class LabelOutOrderWarehouseFragment extends BaseFragment {
    //标签出库订单创建 仓库列表页面
    public LabelOutOrderWarehouseFragment mLabelOutOrderWarehouseFragment = null;
    /**
     * The list page to refresh once an order is saved. Only the constructor supplies it.
     */
    private LabelOutOrderFragment mLabelOutOrderFragment;
    @BindView(R.id.out_bound_no_search_title)
    TextView outBoundNoSearchTitle;
    @BindView(R.id.lv_region)
    XListView lvRegion;
    private LabelOutOrderWarehouseAdapter mAdatper;
    /**
     * The warehouses shown by the adapter. The same list is indexed when a row is tapped.
     */
    private List<WareHouseResponse.DataBean> data;

    //初始化值 标签出库订单列表 Fragment，仓库列表
    public LabelOutOrderWarehouseFragment(LabelOutOrderFragment labelOutOrderFragment, List<WareHouseResponse.DataBean> data) {
        mLabelOutOrderFragment = labelOutOrderFragment;
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_no_region_layout, container, false);
        ButterKnife.bind(this, view);
        mLabelOutOrderWarehouseFragment = this;
        //初始化
        init();
        return view;
    }

    private void init() {
        outBoundNoSearchTitle.setText(getString(R.string.label_out_order_warehouse_title));
        // Pull-to-refresh and load-more are turned off and the listener below does nothing, since
        // the list only shows the data passed to the constructor.
        lvRegion.setPullLoadEnable(false);
        lvRegion.setPullRefreshEnable(false);
        lvRegion.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });
        lvRegion.setDividerHeight(0);
        mAdatper = new LabelOutOrderWarehouseAdapter(getActivity(), data);
        lvRegion.setAdapter(mAdatper);
        lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing, so a tap reported at
                // position 3 reads data.get(2).
                final WareHouseResponse.DataBean dataBean = data.get(position - 1);
                // An empty code shows an error instead of offering creation. getCode() is
                // dereferenced, so a null code throws.
                if (!dataBean.getCode().isEmpty()) {
                    createOutBoundCaseDialog(dataBean);
                } else {
                    alertDialogError(getString(R.string.label_out_order_warehouse_text_1));
                }
            }
        });
    }

    //创建标签订单 点击仓库列表弹框提示 是否创建
    private void createOutBoundCaseDialog(final WareHouseResponse.DataBean dataBean) {
        // The confirmation text is formatted with the warehouse code. Both buttons dismiss the
        // dialog first, and only confirm goes on to the server request.
        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_out_order_warehouse_text_2), dataBean.getCode()), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                createOutBoundCase(dataBean);
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    //创建标签订单  后台请求创建标签订单
    private void createOutBoundCase(final WareHouseResponse.DataBean dataBean) {
        // Shown before the request and closed on every outcome: in saveLabelOutOrder on success,
        // directly when the response code is null, and in onRequestError.
        startProgressDialog(getString(R.string.label_out_order_warehouse_text_3));
        BaseAppActivity.requestManager.createOutBoundLabelCase(dataBean, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CreateOutOrderResponse outOrderResponse = (CreateOutOrderResponse) result;
                // A null code means nothing is saved, and the dialog simply closes without any
                // message.
                if (outOrderResponse.getCode() != null) {
                    //保存标签订单信息
                    saveLabelOutOrder(outOrderResponse, dataBean);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CreateOutOrderResponse errorData = (CreateOutOrderResponse) error;
                alertDialogError(errorData.getError());
                stopProgressDialog(null);
            }
        });
    }

    //保存标签订单信息
    private void saveLabelOutOrder(CreateOutOrderResponse createOutOrderResponse, WareHouseResponse.DataBean dataBean) {
        // The server's id becomes orderId, and its code serves as both order name and source order
        // code. The from-warehouse is the logged-in one and the to-warehouse is the chosen one.
        final LabelOutOrder labelOutOrder = new LabelOutOrder();
        labelOutOrder.setOrderId(createOutOrderResponse.getId());
        labelOutOrder.setOrderName(createOutOrderResponse.getCode());
        labelOutOrder.setSourceOrderCode(createOutOrderResponse.getCode());
        labelOutOrder.setFromWarehouseName(LoginHelper.getWareHouseName(getActivity()));
        labelOutOrder.setToWarehouseName(dataBean.getName());
        labelOutOrder.setCreateTime(DateUtils.getStringDate());
        // New orders start at status "0" with zero quantities. The list page counts any status
        // other than "2" as not yet complete.
        labelOutOrder.setStatus("0");
        labelOutOrder.setOperQty(0);
        labelOutOrder.setQty(0);
        // The save runs through labelBusiness.execute, which writes the row before it returns, so
        // initData below lists the new order.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.saveLabelOutOrder(labelOutOrder);
            }
        });
        // Refreshes the parent's list and counts through the reference given to the constructor,
        // before this page is popped.
        mLabelOutOrderFragment.initData();
        //返回上一页
        getActivity().onBackPressed();
        stopProgressDialog(null);
    }

    /**
     * Back returns to the order list without creating anything.
     */
    @OnClick({R.id.out_bound_no_region_back})
    public void onClick() {
        getActivity().onBackPressed();
    }
}
