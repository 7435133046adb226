/*
 * Shows details of one EPC tag. Four fields come from the bean passed in, and four more come from
 * an outbound-order lookup keyed by the EPC. onCreateView binds the views and calls initData only
 * when a bean is present, so a fragment built with the empty constructor shows the bare layout and
 * makes no request. initData opens a progress dialog that each request callback closes.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutboundOrderSimpleInfoResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;

/**
 * The framework rebuilds this fragment through the empty constructor, without its data bean,
 * after process death; the lint warning about the other constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderErrorDetailsFragment extends BaseFragment {


    @BindView(R.id.inbound_error_epc)
    TextView inboundErrorEpc;
    @BindView(R.id.inbound_error_sku)
    TextView inboundErrorSku;
    @BindView(R.id.inbound_error_sku_name)
    TextView inboundErrorSkuName;
    @BindView(R.id.inbound_error_epc_stats)
    TextView inboundErrorEpcStats;
    @BindView(R.id.inbound_error_out_order)
    TextView inboundErrorOutOrder;
    @BindView(R.id.inbound_error_out_warehouse)
    TextView inboundErrorOutWarehouse;
    @BindView(R.id.inbound_error_in_warehouse)
    TextView inboundErrorInWarehouse;
    @BindView(R.id.inbound_error_order_date)
    TextView inboundErrorOrderDate;


    /**
     * Set only by the one-argument constructor; whether it is null decides if onCreateView loads
     * anything.
     */
    SkuTagListResponse.DataBean dataBean;

    public InBoundOrderErrorDetailsFragment() {
    }

    public InBoundOrderErrorDetailsFragment(SkuTagListResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.in_bound_error_rfid_details_layout, container, false);
        ButterKnife.bind(this, view);
        if (dataBean != null) {
            initData();
        }

        return view;
    }

    private void initData() {

        // The dialog opens before the request is sent, and both the success and the error callback
        // close it.
        startProgressDialog(getString(R.string.default_load_query));

        inboundErrorEpc.setText(dataBean.getEpc());//EPC
        inboundErrorSku.setText(dataBean.getBarcode());//Sku
        inboundErrorSkuName.setText(dataBean.getSkuName());//名称
        inboundErrorEpcStats.setText(dataBean.getOperationPositionType());//epc状态


        // Both callbacks cast the generic response to OutboundOrderSimpleInfoResponse, so the
        // request manager has to deliver that type on error as well.
        BaseAppActivity.requestManager.uploadOutBoundRemarksData(dataBean.getEpc(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {

                OutboundOrderSimpleInfoResponse responseBody = (OutboundOrderSimpleInfoResponse) response;

                inboundErrorOutOrder.setText(responseBody.getCode());//出库单code
                // Each warehouse is shown as its name followed by its code in parentheses; for
                // example, name Main and code W01 give "Main(W01)".
                inboundErrorOutWarehouse.setText(responseBody.getFromWarehouseName() + "(" + responseBody.getFromWarehouseCode() + ")");//出库方仓库
                inboundErrorInWarehouse.setText(responseBody.getToWarehouseName() + "(" + responseBody.getToWarehouseCode() + ")");//入库方仓库
                inboundErrorOrderDate.setText(DateUtils.dateToStrLong(responseBody.getCreated()));//出库单创建日期
                stopProgressDialog(null);


            }

            @Override
            public <T> void onRequestError(T response) {

                OutboundOrderSimpleInfoResponse responseBody = (OutboundOrderSimpleInfoResponse) response;

                // On failure the four order fields keep their layout text, and the response's
                // error message is shown in a dialog.
                alertDialogError(responseBody.getError());
                stopProgressDialog(null);

            }
        });


    }

    @OnClick(R.id.inbound_error_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
