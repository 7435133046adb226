/*
 * Shows one inbound order with its lines and its cases, and creates new cases through the server.
 * onCreateView binds the views, then init builds the adapter over mList, and initData fills the
 * header and reloads both lines and cases from the inbound business layer. The case button opens a
 * dialog listing the loaded cases. Tapping one, or creating one through two chained requests,
 * opens the case-details fragment with this fragment as its parent. Going back pops this screen
 * and then has the fragment that opened it reload its data.
 */
package com.pelsatra.app.inbound.no_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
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
import android.widget.FrameLayout;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库订单详情
 *
 */
@SuppressLint("ValidFragment")
public class InBoundNoBoxDetailsFragment extends BaseFragment {
    @BindView(R.id.in_bound_nobox_details_title)
    TextView InBoundNoboxDetailsTitle;

    @BindView(R.id.order_code)
    TextView orderCode;

    @BindView(R.id.order_state)
    TextView orderState;

    @BindView(R.id.order_address_all)
    TextView orderAddressAll;

    @BindView(R.id.order_all_num)
    TextView orderAllNum;

    @BindView(R.id.textView2)
    TextView textView2;

    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;

    /**
     * 入库订单sku适配器
     */
    private InBoundNoBoxDetailsAdapter mAdapter;

    /**
     * 入库订单sku列表
     */
    private List<InOrderLine> mList = new ArrayList<>();

    /**
     * The fragment that opened this one; back navigation calls its initData, so it must not be
     * null.
     */
    InBoundNoBoxFragment mInBoundNoBoxFragment;

    /**
     * 入库订单
     */
    private InOrder inOrder;

    public InBoundNoBoxDetailsFragment(InBoundNoBoxFragment mInBoundNoBoxFragment, InOrder inOrder) {
        this.inOrder = inOrder;
        this.mInBoundNoBoxFragment = mInBoundNoBoxFragment;
    }
    /**
     * Set in onCreateView and handed to each case-details fragment as its parent; it is null until
     * the view has been created.
     */
    public InBoundNoBoxDetailsFragment instance = null;
    /**
     * Cases of this order as loaded by the last initData; the case dialog lists exactly this
     * snapshot.
     */
    List<InCase> inCases = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_nobox_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;

        // init has to run before initData, because initData notifies mAdapter, which init creates.
        init();
        initData();
        return view;
    }

    /**
     * 初始化
     */
    private void init() {
        if (Config.getWareHouseName() != null) {
            InBoundNoboxDetailsTitle.setText(Config.getWareHouseName());
        }
        mAdapter = new InBoundNoBoxDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);

    }

    /**
     * 加载页面数据
     */
    @SuppressLint("SetTextI18n")
    public void initData() {
        orderCode.setText(inOrder.getSourceOrderCode());
        orderState.setText(BaseAppActivity.inBoundBusiness.getStatus(inOrder.getStatus()));
        orderAddressAll.setText(inOrder.getToWarehouseName());
        // The count reads total then operated, so qty 10 with operQty 4 shows "10/4".
        orderAllNum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());

        // mList is cleared before refilling so repeated calls replace the lines rather than append
        // to them.
        mList.clear();
        // Both loads key on the order's local id, not the orderId used for server requests.
        inCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        List<InOrderLine> inOrderLines =
                InBoundActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        mList.addAll(inOrderLines);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 对箱号列表的弹框
     */
    private void alertDialogCase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.out_bound_case_dialog_layout, null);
        ScrollView group = (ScrollView) view.findViewById(R.id.case_list);
        TextView textCase = (TextView) view.findViewById(R.id.new_case);
        GridRecyclerView recyclerView = new GridRecyclerView(getActivity());
        // The recycler fills the scroll view's width and wraps its content, shown in one column
        // with no item margin.
        group.addView(recyclerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        BaseRecyclerAdapter caseAdapter;
        recyclerView.setSpanCount(1); //设置列数
        recyclerView.setItemMargin(0);
        caseAdapter = new BaseRecyclerAdapter();
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.clear();
        builder.setView(view);
        // The dialog is shown before items are added because each item needs the shown dialog to
        // dismiss it when tapped.
        AlertDialog show = builder.show();
        for (InCase inCase : inCases) {
            caseAdapter.addItem(new CaseListItem(inCase, show));
        }
        //创建箱号
        textCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录状态
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    //判断入库单是否完成
                    if (inOrder.getStatus().equals("2")) {
                        showToast(getString(R.string.inbound_nobox_case_details_error_text_1));
                    } else {
                        newAddCase(show);
                    }
                }
            }
        });
    }

    /**
     * Starts the progress dialog and asks the server for a new case code of type "IN" for this
     * order name and warehouse. On success the returned code goes to searchCaseId; on error the
     * message is shown and the progress dialog stops.
     */
    private void newAddCase(AlertDialog show) {
        startProgressDialog(getString(R.string.inbound_nobox_case_details_text_1));
        BaseAppActivity.requestManager.customCreateCaseCode("IN", inOrder.getOrderName(), inOrder.getToWarehouseName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                searchCaseId(response.getSuccess(), show);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 向服务器请求新增箱号
     */
    private void searchCaseId(String input, AlertDialog show) {
        // The code from newAddCase is sent as both name arguments together with the order's server
        // orderId. The success value returned becomes the case id while the code becomes the case
        // name, so code C with returned id D gives a case named C with id D.
        BaseAppActivity.requestManager.createInOrderCaseId(input, input, inOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                String success = ((BaseResponse) result).getSuccess();
                // A new case starts empty: qty and operQty 0, status "0" and an empty tracking
                // number, linked to the order's local id.
                InCase inCase = new InCase();
                inCase.setInOrderId(inOrder.getId());
                inCase.setCaseId(success);
                inCase.setCaseName(input);
                inCase.setQty(0);
                inCase.setOperQty(0);
                inCase.setStatus("0");
                inCase.setTrackingNum("");
                // The case is saved at once, so the row is stored before the details screen opens
                // below.
                BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.inBoundBusiness.saveInBoundCase(inCase);
                    }
                });
                // The progress dialog started in newAddCase stops on each outcome of this second
                // request, and the case dialog closes only on success.
                showToast(getString(R.string.inbound_nobox_case_details_text_2));
                stopProgressDialog(null);
                show.dismiss();
                //跳转
                add(getActivity(), new InBoundNoBoxCaseDetailsFragment(instance, inCase, inOrder), true);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 按键事件
     */
    @OnClick({R.id.in_bound_nobox_details_back, R.id.in_bound_nobox_details_case})
    public void onClick(View view) {
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.in_bound_nobox_details_back:
                // The screen is popped first and then the opening fragment reloads, so counts
                // changed in this order show when it returns.
                getActivity().onBackPressed();
                mInBoundNoBoxFragment.initData();
                break;
            case R.id.in_bound_nobox_details_case:
                alertDialogCase();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key acts like the back button and is consumed. An Enter press with
        // repeat count 0 is consumed with no action, while repeated Enter events fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundNoBoxFragment.initData();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 箱号列表项
     */
    private class CaseListItem extends AbsAdapterItem {

        /**
         * 箱号
         */
        InCase inCase;
        /**
         * 弹出框
         */
        AlertDialog show;

        /**
         * Each item keeps the dialog it lives in so a tap can close it before opening the case.
         */
        public CaseListItem(InCase inCase, AlertDialog show) {
            this.inCase = inCase;
            this.show = show;
        }

        @Override
        public View onCreateView(ViewGroup parent, int pos) {
            return View.inflate(getActivity(), R.layout.out_bound_order_details_case_item, null);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder h, View contentView, int pos) {

            TextView caseName = (TextView) contentView.findViewById(R.id.name);
            caseName.setText(inCase.getCaseName());

            TextView caseCount = (TextView) contentView.findViewById(R.id.num);
            // The count line reads "共 N 件" with the case's operQty, then two spaces and the text
            // from status for its status code; for operQty 3 it begins "共 3 件  ".
            caseCount.setText("共 " + inCase.getOperQty() + " 件  " + status(inCase.getStatus()));
            contentView.findViewById(R.id.out_bound_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the case-details fragment is added, with this
                    // fragment passed as its parent through instance.
                    show.dismiss();
                    add(getActivity(), new InBoundNoBoxCaseDetailsFragment(instance, inCase, inOrder), true);
                }
            });

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View contentView) {

        }
    }
}
