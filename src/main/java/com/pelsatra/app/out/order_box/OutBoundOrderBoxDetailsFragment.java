/*
 * Shows one outbound order in box mode: its header fields, its order lines, and a dialog of the
 * order's boxes, and takes each box through creation, opening, deletion, audit and label printing.
 * Order lines and boxes are read from outBoundBusiness into mList and outCases, and outCases is
 * the one list that the box dialog, deletion and the audit total all work on. Server work runs
 * through requestManager callbacks chained one after another; a progress dialog opens at the first
 * step and is closed where the chain ends or fails. Audit goes searchImei, confirmOutBoundCaze,
 * setConfirm, then either the edge service send or the express number fetch.
 */
package com.pelsatra.app.out.order_box;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.data.response.UrOutboundCazeExpressPrintInfoResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.app.out.details.OutBoundExprCompanyFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:箱操作出库单详情
 */
@SuppressLint("ValidFragment")
public class OutBoundOrderBoxDetailsFragment extends BaseFragment {
    /**
     * Set to this fragment in onCreateView and handed to child fragments and dialogs, so they can
     * call back into this screen, for example to show errors.
     */
    public OutBoundOrderBoxDetailsFragment instance = null;
    OutBoundOrderBoxDetailsCaseAdapter boxAdapter;
    private OutOrder outOrder;
    /**
     * Backs mAdapter; initData clears it and refills it from the local store, so the list view and
     * this field must stay the same object.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    /**
     * Boxes of this order as read from the local store. The box dialog is built from it,
     * deleteCase removes from it, and setConfirm sums its audited boxes, so a box must be the same
     * object as the one in this list for its status change to count.
     */
    private List<OutCase> outCases = new ArrayList<>();//箱列表
    private OutBoundOrderBoxDetailsAdapter mAdapter;
    private OutBoundOrderBoxFragment mOutBoundOrderBoxFragment;

    /**
     * Takes the parent list fragment and the order directly and keeps both in fields; the parent
     * is refreshed again on the way back.
     */
    public OutBoundOrderBoxDetailsFragment(OutBoundOrderBoxFragment outBoundOrderBoxFragment, OutOrder order) {
        this.outOrder = order;
        this.mOutBoundOrderBoxFragment = outBoundOrderBoxFragment;
    }

    /**
     * Views must be bound before init and initData run, because both write into the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.out_bound_order_details_layout, container, false);
        ButterKnife.bind(this, contentView);
        instance = this;
        init();
        initData();
        return contentView;
    }

    /**
     * Sets the static parts of the screen. The warehouse title and the remark are only written
     * when present, so the layout defaults stay otherwise. The express company row is shown only
     * when the user class config equals "DKN", and then it shows the order's company name if one
     * is set.
     */
    public void init() {
        if (Config.getWareHouseName() != null) {
            outBoundOrderDetailsTitle.setText(Config.getWareHouseName());//title
        }
        mAdapter = new OutBoundOrderBoxDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);
        if (outOrder.getRemark() != null && !outOrder.getRemark().isEmpty()) {//备注
            expressCompanyBeizhu.setText(outOrder.getRemark());
        }
        if (LoginHelper.getConfigByUserClasses(getActivity()).equals("DKN")) {//选择快递公司
            orderBoundCompany.setVisibility(View.VISIBLE);
            if (outOrder.getExpressCompanyName() != null && !"".equals(outOrder.getExpressCompanyName())) {
                orderBoundCompanyName.setText(outOrder.getExpressCompanyName());
            }
        }
    }

    /**
     * Header fields are filled at once; the quantity shows total and operated counts, e.g. qty 10
     * and operQty 4 give "10/4". Both lists are cleared first, and the local lines and boxes are
     * loaded in a task posted 200 ms later on the main handler, with the loading indicator shown
     * in between.
     */
    public void initData() {
        orderCode.setText(outOrder.getSourceOrderCode());
        orderState.setText(outOrder.getStatus());
        orderAddressAll.setText(outOrder.getToWarehouseName());
        orderAllNum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        mList.clear();
        outCases.clear();
        showLoadingIndicator();
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. Until it has run, outCases is empty, so a box dialog
                // opened sooner lists no boxes.
                List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
                mList.addAll(outOrderLines);
                mAdapter.notifyDataSetChanged();
                // outCases is replaced by the query result rather than filled, unlike mList, which
                // has to keep its identity for the adapter.
                outCases = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());//找到出库箱保存到界面
                hideLoadingIndicator();
            }
        }, 200);
    }

    @BindView(R.id.out_bound_order_details_title)
    TextView outBoundOrderDetailsTitle;//标题
    @BindView(R.id.order_code)
    TextView orderCode;//订单号
    @BindView(R.id.order_state)
    TextView orderState;//状态
    @BindView(R.id.order_address_all)
    TextView orderAddressAll;//目地仓库
    @BindView(R.id.order_all_num)
    TextView orderAllNum;//总数量
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;//包含商品
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeizhu;//备注
    @BindView(R.id.textView2)
    TextView textView2;//商品名称
    @BindView(R.id.order_bound_company)
    LinearLayout orderBoundCompany;//快递公司
    @BindView(R.id.order_bound_company_name)
    TextView orderBoundCompanyName;

    /**
     * One handler for the back button, the box list button, the express company row and one
     * further view id given as a number.
     */
    @OnClick({R.id.out_bound_order_details_back, R.id.out_bound_order_details_case, 2131296317, R.id.order_bound_company})
    public void onClick(View view) {
        // Taps that come too fast after the previous one are dropped, so one tap cannot open two
        // dialogs or fragments.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_details_back:
                onBack();
                break;
            case R.id.out_bound_order_details_case:
                alertDialogCase();
                break;
            case R.id.order_bound_company:
                //快递公司
                if (Config.getCurrentUser() != null) {
                    // Order status is stored as the same display text as the string resource, so
                    // completion is checked by comparing against that resource text.
                    if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        BaseFragment.add(getActivity(), new OutBoundExprCompanyFragment(outOrder, instance), true);
                    } else {
                        alertDialogError(getString(R.string.default_order_comleted_not_qty));
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    /**
     * 箱列表弹框
     */
    private void alertDialogCase() {
        // Builds a fresh dialog each time: a one column recycler list is put into the dialog's
        // scroll view, then one item per box in outCases is added, and the "new box" button
        // creates a box for this order.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView caseList = (ScrollView) v.findViewById(R.id.case_list);//老箱
        TextView newCase = (TextView) v.findViewById(R.id.new_case);//新箱操作

        //创建箱列表
        GridRecyclerView recycler = new GridRecyclerView(getActivity());
        // Inserted at index 0 so the list sits above any other child the scroll view already has.
        caseList.addView(recycler, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//创建箱列表
        recycler.setSpanCount(1);//设置列数
        recycler.setItemMargin(0);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        recycler.setAdapter(adapter);
        adapter.clear();
        builder.setView(v);
        // The shown dialog is kept so each list item and the new box flow can dismiss it once they
        // move on.
        AlertDialog show = builder.show();//展示

        //箱子列表item的点击事件
        for (OutCase outCase : outCases) {
            // Each item holds this dialog so that opening, auditing or deleting a box can close
            // the list first.
            adapter.addItem(new CaseListItem(outCase, show));//老箱操作
        }

        //点击新箱操作
        newCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing logged in user sends the user to login; a completed order cannot get a
                // new box, and otherwise newAddCase creates one.
                if (Config.getCurrentUser() == null) {//用户是否登录
                    LoginActivity.launchMe(getActivity());
                } else {
                    //判断订单列表的状态，是已审核就不能操作
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                    } else {//新生成箱子
                        newAddCase(show);
                    }
                }
            }
        });
    }



    /**
     * 策略：每次审核都要查询分配码，验证是否是当前手机的设备
     * 箱子操作，嵌套点击以及长按弹框操作
     */
    private class CaseListItem extends AbsAdapterItem {
        /**
         * The box this row shows and acts on; it is the same object as the one in outCases.
         */
        OutCase outCase;
        AlertDialog show;

        /**
         * show is the box list dialog, dismissed when this row opens a box, starts an audit or
         * deletes a box.
         */
        public CaseListItem(OutCase outCase, AlertDialog show) {
            this.outCase = outCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return LinearLayout.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, final int position) {
            //箱名称
            TextView name = (TextView) itemView.findViewById(R.id.name);
            name.setText(outCase.getCaseName());
            //数量以及状态
            TextView num = (TextView) itemView.findViewById(R.id.num);
            // Shows the operated count and the status text, e.g. operQty 5 and status "新箱" give "共
            // 5 件  新箱".
            num.setText("共 " + outCase.getOperQty() + " 件" + "  " + outCase.getStatus());
            //长按点击事件
            View outBoundItem = itemView.findViewById(R.id.out_bound_item);
            // A long press opens a dialog with audit, cancel and delete for this box, after a
            // login check; it returns true in every case, so the long press never also fires the
            // plain click.
            outBoundItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Config.getCurrentUser() == null) {
                        LoginActivity.launchMe(getActivity());
                    } else {
                        final AlertDialog.Builder builderAll = new AlertDialog.Builder(getActivity());
                        View viewAudit = getActivity().getLayoutInflater().inflate(R.layout.out_bound_order_case_dialog_layout, null);//审核dialog
                        TextView tv = viewAudit.findViewById(R.id.out_bound_order_case_dialog_tv);//提示  是否审核当前箱子
                        TextView audit = viewAudit.findViewById(R.id.out_bound_order_case_dialog_audit);//审核
                        TextView cancel = viewAudit.findViewById(R.id.out_bound_order_case_dialog_cancel);//取消
                        TextView delete = viewAudit.findViewById(R.id.out_bound_order_case_dialog_delete);
                        builderAll.setView(viewAudit);
                        final AlertDialog showAll = builderAll.show();
                        tv.setText(getString(R.string.out_bound_order_details_text_1) + "(" + outCase.getCaseName() + ")");//是否审核箱子
                        audit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Audit goes ahead only when the box status is not yet the
                                // completed text; both dialogs are closed as the server check
                                // starts.
                                if (!getString(R.string.default_order_status_completed).equals(outCase.getStatus())) {
                                    searchImei(outCase);//审核判断箱的状态，
                                    show.dismiss();
                                    showAll.dismiss();
                                } else {
                                    showDialog(getString(R.string.default_box_is_review));
                                }
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAll.dismiss();
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//删除箱子
                                //业务判断是否为空
                                List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
                                // A box that still has case lines in the local store is refused
                                // with the in-process message; only a box with no lines reaches
                                // deleteCase.
                                if (outCaseLines != null && outCaseLines.size() > 0) {
                                    alertDialogError(getString(R.string.default_box_processing_not_delete));
                                } else {
                                    Boolean hasOperatedLine = false;
                                    for (OutCaseLine caseLine : outCaseLines) {//防止有一点都不为空
                                        if(caseLine.getOperQty() > 0){
                                            hasOperatedLine = true;
                                        }
                                    }
                                    if (!hasOperatedLine) {
                                        deleteCase(outCase);//删除箱子
                                        showAll.dismiss();
                                        show.dismiss();
                                    } else {
                                        alertDialogError(getString(R.string.default_box_processing_not_delete));
                                    }
                                }
                            }
                        });
                    }

                    return true;
                }
            });

            outBoundItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击事件
                    // The list dialog is closed before the login check, so it is gone even when
                    // the user is sent to login.
                    show.dismiss();//隐藏掉
                    //判断用户是否登录
                    if (Config.getCurrentUser() == null) {
                        LoginActivity.launchMe(getActivity());
                    } else {//查询箱内详情信息
                        // Opens the box contents screen with this fragment, the box and the order.
                        BaseFragment.add(getActivity(), new OutBoundOrderBoxCaseDetailsFragment(instance, outCase, outOrder), true);
                    }
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }

    /**
     * 根据imei查询箱子列表中是否包含当前设备
     *
     * @param outCase
     */
    private void searchImei(final OutCase outCase) {
        // Asks the server which device holds the box. If the first record's imei equals this
        // device id, the box goes to confirmOutBoundCaze; if not, the user is asked whether to
        // take the box over, which runs upDateCazeImeiInfo. No records gives a toast asking for a
        // reset.
        startProgressDialog("查询设备号");
        BaseAppActivity.requestManager.searchOutLoadBoxByCazeId(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CazeListResponse response = (CazeListResponse) t;
                if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    stopProgressDialog(null);
                    // Only the first record is compared; any further records are not looked at.
                    CazeListResponse.DataBean dataBean = response.getData().get(0);
                    if (Config.getDeviceId().equals(dataBean.getImei())) {//相等
                        //审核
                        confirmOutBoundCaze(outCase);
                    } else {//弹框提示
                        Config.showDiaLog(getActivity(),
                                "该箱操作号与当前设备不一致,是否确认修改?", "确认", "取消", new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(android.app.AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                        // Taking over a box from another device first rebinds it
                                        // to this device and then goes on with the audit.
                                        upDateCazeImeiInfo(outCase);
                                    }

                                    @Override
                                    public void onDiaLogCancel(android.app.AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }
                                });
                    }
                } else {
                    showToast("无箱信息,请重置");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error object is cast to the same response type as a success, and its error
                // text is shown.
                CazeListResponse errResponse = (CazeListResponse) t;
                alertDialogError(errResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 修改箱信息
     */
    private void upDateCazeImeiInfo(final OutCase outCase) {
        // Binds the box on the server to this device id. After success searchImei runs again, so
        // the audit starts only once the server reports this device; if it still reports another
        // device, the takeover prompt appears again.
        startProgressDialog("修改中...");
        BaseAppActivity.requestManager.setUpdateRecordByImei(outCase.getCaseId(), Config.getDeviceId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                // A successful rebind asks again which device holds the box and goes on with the
                // audit.
                stopProgressDialog(null);
                searchImei(outCase);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse responseError = (BaseResponse) t;
                alertDialogError(responseError.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * 重置箱子
     *
     * @param outCase
     */
    private void resetBox(final OutCase outCase) {
        startProgressDialog(getString(R.string.default_load_reseting));
        BaseAppActivity.requestManager.deleteCazeByOrderIdAndCazeId(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                //修改订单实际数量 = 实际数量 - 箱装货数量
                outOrder.setOperQty(outOrder.getOperQty() - outCase.getOperQty());
                outOrder.markUpdated();
                outCase.setDeviceImei(Config.getDeviceId());
                outCase.setQty(0);
                outCase.setOperQty(0);
                outCase.setStatus(getString(R.string.default_order_status_new_box));//新箱
                outCase.setInterception("0");//拦截数量
                outCase.markUpdated();
                BaseAppActivity.outBoundBusiness.cleanCase(outCase);//删除OutCaseLine
                BaseAppActivity.outBoundBusiness.update(outOrder);
                initData();
                stopProgressDialog(null);//重置
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 审核前判断数据
     *
     * @param outCase
     */
    private void confirmOutBoundCaze(OutCase outCase) {
        List<OutOrderUid> outOrderUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());//查询isUpload值为false
        if (outOrderUids != null && outOrderUids.size() > 0) {
            instance.alertDialogError(getString(R.string.default_error_please_upload));
        } else {//如果没有扫码状态都为true就执行这段代码
            setConfirm(outCase);
        }
    }

    /**
     * 审核
     *
     * @param outCase 箱信息
     */
    private void setConfirm(final OutCase outCase) {
        // Sends the audit for the box to the server. On success the box is marked completed and
        // the order is marked completed once the operated quantities of all completed boxes in
        // outCases add up to the order quantity. Both are saved, and then either the edge service
        // send or the express number step follows.
        startProgressDialog(getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                outCase.setStatus(getString(R.string.default_order_status_completed));//审核标识
                outCase.markUpdated();
                // Example: order qty 10, one earlier completed box with operQty 4 and this box
                // with operQty 6 give qty 10, so the order becomes completed. The sum must match
                // exactly; 9 or 11 leave the order status as it is.
                int qty = 0;//已审核箱实际数量之和
                for (OutCase outbound : outCases) {
                    if (outbound.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        qty += outbound.getOperQty();
                    }
                }

                if (qty == outOrder.getQty()) {//箱数量之和 = 订单数量
                    outOrder.setStatus(getString(R.string.default_order_status_completed));//审核标识
                    //订单状态
                    orderState.setText(outOrder.getStatus());
                    outOrder.markUpdated();
                }

                // Both rows are saved at once in one transaction, before the screen is updated.
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });

                //云擎解析
                String edgeServiceUrl = LoginHelper.getEdgeServiceUrl(getActivity());
                // With an edge service URL set, the scanned EPCs are sent there. Without it, a box
                // that already has an express number only gets the success toast, and a box
                // without one has its express number fetched from the server.
                if (BaseAppActivity.isStrNotEmpty(edgeServiceUrl)) {
                    getHandSetSend(outCase, edgeServiceUrl);//云擎
                } else {
                    if (BaseAppActivity.isStrNotEmpty(outCase.getExpressNumber())) {//无面单号
                        showToast(getString(R.string.default_load_review_success));
                        stopProgressDialog(null);
                    } else {//有面单号  --> 走API接口解析
                        showExpressCompanyPrintInfo(outCase);
                    }
                }

            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                // Any error text containing "499" is shown as a fixed message instead of the
                // server text; all other errors are shown as they come.
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });

    }

    /**
     * 获取面单号
     *
     * @param outCase
     */
    private void showExpressCompanyPrintInfo(final OutCase outCase) {
        // Fetches the express print info for the box after audit. The progress dialog opened by
        // setConfirm is closed here on both success and error.
        BaseAppActivity.requestManager.showExpressCompanyPrintInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                UrOutboundCazeExpressPrintInfoResponse expressPrintInfoResponse = (UrOutboundCazeExpressPrintInfoResponse) t;
                // The express order code from the response is stored on the box and saved at once.
                outCase.setExpressNumber(expressPrintInfoResponse.getExpressOrderCode());
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                showToast(getString(R.string.default_load_review_success));
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 回传云擎防盗数据
     */
    private void getHandSetSend(OutCase outCase, String edgeServiceUrl) {
        // Sends the box's scanned tags to the edge service at the given URL, with the box name as
        // order code and the current time as created. On error the progress dialog is closed and
        // nothing is shown.
        instance.startProgressDialog("回传防盗数据中");
        EdgeServiceRequest edgeServiceRequest = new EdgeServiceRequest();
        edgeServiceRequest.setCmd("60002");
        edgeServiceRequest.setCreated(DateUtils.getStringDate());
        edgeServiceRequest.setOrderCode(outCase.getCaseName());
        List<String> epcList = new ArrayList<>();
        // Only tags with an operated quantity above zero are sent, e.g. three tags with operQty 1,
        // 0 and 2 give a list of two EPCs.
        List<OutOrderUid> outOrderUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCazeId(outCase.getId());
        for (OutOrderUid orderUid : outOrderUids) {
            if (orderUid.getOperQty() > 0) {//扫描的
                epcList.add(orderUid.getEpc());
            }
        }
        edgeServiceRequest.setEpcList(epcList);

        //请求接口
        BaseAppActivity.requestManager.setHandSetSend(getActivity(), edgeServiceUrl, edgeServiceRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                showToast(getString(R.string.default_load_review_success));
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {//错误
                stopProgressDialog(null);
            }
        });

    }

    /**
     * 返回方法
     */
    private void onBack() {
        // The order fragment is left first, then the parent list reloads its data so changes to
        // boxes and order status made here show there.
        getActivity().onBackPressed();
        if (mOutBoundOrderBoxFragment != null) {
            mOutBoundOrderBoxFragment.initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through onBack so the parent list is refreshed as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // A first Enter press is consumed here; repeats of a held Enter key go on to the base
        // class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//拦截回车键
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打印确认框
     */
    public void showDialog(String text, final OutOrder order, final OutCase outCase) {
        // Asks the user to confirm printing. Confirm needs an order id and a chosen print name;
        // without a printer the print settings screen is opened. The dialog closes after any of
        // these paths.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + text + ":");
        //设置你的操作事项
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (order.getOrderId() != null) {
                    if (BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(getActivity()))) {//判断是否绑定打印机
                        printOutOrder(order, outCase);
                    } else {
                        showToast("请先选择打印机");
                        stopProgressDialog(null);
                        BaseFragment.add(getActivity(), new OutBoundPrintSettingFragment(), true);
                    }
                } else {
                    alertDialogError(getString(R.string.default_order_id_null));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * 查询订单
     *
     * @param order
     */
    private void printOutOrder(OutOrder order, final OutCase outCase) {
        // Starts the print chain: the order header is fetched by id first, and only with data does
        // it go on to the box query. The progress dialog stays open through each step until the
        // chain ends.
        startProgressDialog("出库箱贴打印中...");
        //先查询单头信息
        BaseAppActivity.requestManager.getOutBoundOrderById(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    checkCaseListByCaseCode(response, outCase);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                OutBoundOrderListResponse errResponse = (OutBoundOrderListResponse) t;
                stopProgressDialog(null);
                alertDialogError(errResponse.getError());
            }
        });
    }

    /**
     * 打印箱显示内容
     *
     * @param response
     * @param outCase
     */
    private void checkCaseListByCaseCode(OutBoundOrderListResponse response, final OutCase outCase) {
        // The order response is kept in a final local so the next step's callback can pass it on.
        final OutBoundOrderListResponse mOutBoundOrderListResponse = response;
        List<String> list = new ArrayList<>();
        // The box query takes a list of ids; here it holds just this box's id.
        list.add(outCase.getCaseId());
        BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CazeListResponse response = (CazeListResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, response, outCase);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CazeListResponse errResponse = (CazeListResponse) t;
                stopProgressDialog(null);
                alertDialogError(errResponse.getError());
            }
        });
    }

    /**
     * 打印，箱信息
     *
     * @param response
     * @param mInBoundOrderCaseTrackResponse
     * @param outCase
     */
    private void outboundCazeExpressInfo(final OutBoundOrderListResponse response, final CazeListResponse mInBoundOrderCaseTrackResponse, final OutCase outCase) {
        // Fetches the express info for the box; a success of any content goes on to the SKU list,
        // while an error stops the chain.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                ExpressResponse mExpressResponse = (ExpressResponse) t;
                findCazeSkuList(response, mInBoundOrderCaseTrackResponse, mExpressResponse, outCase);
            }

            @Override
            public <T> void onRequestError(T t) {
                ExpressResponse mExpressResponse = (ExpressResponse) t;
                stopProgressDialog(null);
                alertDialogError(mExpressResponse.getError());
            }
        });
    }

    /**
     * 查询箱条码列表
     *
     * @param response
     * @param mInBoundOrderCaseTrackResponse
     * @param mExpressResponse
     * @param outCase
     */
    private void findCazeSkuList(final OutBoundOrderListResponse response, final CazeListResponse mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse, final OutCase outCase) {
        // Fetches the box's SKU list. With data, the first order record and the first box record
        // are turned into box label requests and express label requests, and both lists go to
        // print.
        BaseAppActivity.requestManager.findCazeSkuList(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                OutboundOrderCazeSkuResponse cazeSkuResponse = (OutboundOrderCazeSkuResponse) t;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(cazeSkuResponse.getOutboundOrderCazeSkuBiz(), cazeSkuResponse)) {
                    //打印箱贴
                    OutBoundOrderListResponse.DataBean dataBeanOutBoundCase = response.getData().get(0);
                    CazeListResponse.DataBean dataBeanCase = mInBoundOrderCaseTrackResponse.getData().get(0);
                    // The template name passed here is the same text print uses, so the requests
                    // and the print call match one template.
                    List<OutBoundOrderPrintResquest> outBoundOrderPrintCaseResquest = OutBoundPrintHelper.printOrderBean("UR门店无单出库单打印模板", mExpressResponse, cazeSkuResponse, dataBeanOutBoundCase, dataBeanCase);
                    List<OutBoundExprePrintResquest> expressPrintResquest = OutBoundPrintHelper.printExpreBean(mExpressResponse, dataBeanOutBoundCase, dataBeanCase);//快递
                    print(outBoundOrderPrintCaseResquest, expressPrintResquest, outCase);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                OutboundOrderCazeSkuResponse erResponse = (OutboundOrderCazeSkuResponse) t;
                alertDialogError(erResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 打印箱
     *
     * @param requests
     */
    private void print(List<OutBoundOrderPrintResquest> requests, final List<OutBoundExprePrintResquest> exprePrintResquest, final OutCase outCase) {
        // Prints the box label on the chosen printer. On success an express label follows only
        // when an express print name is set and the box has a waybill type; otherwise the
        // printer's message is shown and the chain ends.
        String printName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        //打印箱
        BaseAppActivity.requestManager.printers(requests, printName, "UR门店无单出库单打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                String printExpName = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());
                if (BaseAppActivity.isStrNotEmpty(printExpName) && BaseAppActivity.isStrNotEmpty(outCase.getWaybillType())) {//判断是否需要打印快递箱贴
                    printExpre(exprePrintResquest, printExpName);
                } else {
                    // The success message is shown through the error dialog, so the result of
                    // printing is always shown to the user.
                    alertDialogError(response.getMessage());
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse errResponse = (BaseResponse) t;
                alertDialogError(errResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 打印快递箱贴
     *
     * @param printExpName
     */
    private void printExpre(List<OutBoundExprePrintResquest> exprePrintResquest, final String printExpName) {
        // Last step of the print chain; on success and on error the printer's message is shown and
        // the progress dialog is closed.
        BaseAppActivity.requestManager.printersExpre(exprePrintResquest, printExpName, "出库快递箱贴", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getMessage());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse errResponse = (BaseResponse) t;
                alertDialogError(errResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 删除箱子
     *
     * @param outCase
     */
    private void deleteCase(final OutCase outCase) {
        // Deletes the box on the server first. The local row and the in-memory entry are removed
        // only after the server agrees, and a server error leaves both in place.
        startProgressDialog(getString(R.string.delete));
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                showToast(getString(R.string.default_load_delete_success));
                PlaySoundPoolUtils.play(1);
                // The local delete runs at once, then the in-memory list is updated. This lets the
                // reopened dialog leave out the deleted box.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteCase(outCase);//删箱子
                    }
                });
                //删除内存中的箱子
                outCases.remove(outCase);
                // Reopens the box list so it shows the boxes that remain.
                alertDialogCase();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 创建箱子
     *
     * @param show
     */
    private void newAddCase(final AlertDialog show) {
        // Asks the server for a new box name built from "OT", the order name and the destination
        // warehouse code. The name comes back in the success field and goes to searchCaseId.
        startProgressDialog(getString(R.string.out_bound_order_details_text_2));
        BaseAppActivity.requestManager.customCreateCaseCode("OT", outOrder.getOrderName(), outOrder.getToWarehouseCode(), new RequestManager.RequestCallback() {//传入参数生成箱名称
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                // An empty or missing name ends the flow with only the progress dialog closed and
                // no message.
                if (response.getSuccess() != null && !response.getSuccess().isEmpty()) {
                    searchCaseId(response.getSuccess(), show);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse errResponse = (BaseResponse) t;
                alertDialogError(errResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 确认生成箱子
     *
     * @param caseName
     * @param show
     */
    private void searchCaseId(final String caseName, final AlertDialog show) {
        // Registers the new box on the server with the name as both name arguments and gets its id
        // back in the success field. The box is then saved locally as a new, empty box bound to
        // this device and opened in the box contents screen.
        BaseAppActivity.requestManager.createCaseId(caseName, caseName, outOrder.getOrderId(), null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse response = (BaseResponse) t;
                String caseId = response.getSuccess();
                final OutCase outCase = new OutCase();
                outCase.setOutOrderId(outOrder.getId());
                outCase.setCaseId(caseId);
                outCase.setCaseName(caseName);
                outCase.setQty(0);//箱子总数量
                outCase.setOperQty(0);//实际箱子总数量
                outCase.setStatus(getString(R.string.default_order_status_new_box));//新箱
                outCase.setDeviceImei(Config.getDeviceId());//设备imei号
                //存入本地数据表中
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                    }
                });
                showToast(getString(R.string.out_bound_order_details_text_3));
                stopProgressDialog(null);
                show.dismiss();
                // The list dialog was closed just before, so the user goes straight from creation
                // into the new box.
                BaseFragment.add(getActivity(), new OutBoundOrderBoxCaseDetailsFragment(instance, outCase, outOrder), true);
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse errResponse = (BaseResponse) t;
                alertDialogError(errResponse.getError());
                stopProgressDialog(null);

            }
        });
    }

}
