/*
 * Lists the express companies for an outbound order's destination warehouse in one column and lets
 * the user pick one. onCreateView binds the views, builds the grid and adapter, then requests the
 * companies; the response callback fills that adapter. A tap on a row uploads the choice, writes
 * the company id and name onto the shared OutOrder, saves it, asks the detail fragment to reload,
 * and pops this screen. Leaving without a choice tells the detail fragment to run its own onBack
 * first.
 */
package com.pelsatra.app.out.box_review;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;

/**
 * 出库列表-选择物流公司
 */
@SuppressLint("ValidFragment")
public class ExpressCompanyByOrderFragment extends BaseFragment {
    /**
     * Shared with the detail screen and changed in place. Its destination warehouse id selects the
     * companies, and a successful choice stores the company on it.
     */
    private OutOrder outOrder;
    /**
     * Told to reload after a successful choice, or to run its onBack when this screen is left
     * while the order has no company name.
     */
    private OutBoundBoxReviewDetailFragment mOutBoundBoxReviewDetailFragment;

    public ExpressCompanyByOrderFragment(OutOrder outOrder, OutBoundBoxReviewDetailFragment mOutBoundBoxReviewDetailFragment) {
        this.outOrder = outOrder;
        this.mOutBoundBoxReviewDetailFragment = mOutBoundBoxReviewDetailFragment;
    }

    /**
     * Filled by the generated binder in onCreateView and set back to null by its unbind.
     */
    @BindView(R.id.express_company_list)
    ScrollView expressCompanyList;

    BaseRecyclerAdapter expressCompanyListAdapter;

    /**
     * Created in code and added to the bound scroll view, not inflated from the layout.
     */
    GridRecyclerView expressCompanyListView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.express_company_layout, container, false);

        // Must run before init, which adds the grid to expressCompanyList; that field is null
        // until binding fills it.
        ButterKnife.bind(this,view);
        init();
        initData();
        return view;
    }

    private void init () {
        expressCompanyListView = new GridRecyclerView(getActivity());
        // Index 0 places the grid as the first child of the scroll view, filling it in both
        // directions.
        expressCompanyList.addView(expressCompanyListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A span count of 1 turns the grid into a single-column list.
        expressCompanyListView.setSpanCount(1);
        expressCompanyListView.setItemMargin(0);
        expressCompanyListAdapter = new BaseRecyclerAdapter();
        expressCompanyListView.setAdapter(expressCompanyListAdapter);
        expressCompanyListAdapter.clear();
    }

    private void initData () {
        // Both callbacks below close this progress dialog.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.showExpressCompany(outOrder.getToWarehouseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressCompanyResponse expressCompanyResponse = (ExpressCompanyResponse) result;
                // A null response, null data or an empty list leaves the adapter empty. The dialog
                // still closes.
                if (expressCompanyResponse != null && expressCompanyResponse.getData() != null
                        && expressCompanyResponse.getData().size() > 0) {
                    List<ExpressCompanyResponse.DataBean> dataList = expressCompanyResponse.getData();
                    Iterator iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        ExpressCompanyResponse.DataBean dataBean = (ExpressCompanyResponse.DataBean) iterator.next();
                        // Rows follow the response order. Each row wraps its DataBean, so a tap
                        // later knows which company was picked.
                        expressCompanyListAdapter.addItem(new ExpressCompanyItrm(dataBean));
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error result is cast to ExpressCompanyResponse here. Its error text is shown
                // along with the error sound.
                ExpressCompanyResponse response = (ExpressCompanyResponse) result;
                alertDialogError(response.getError());;
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 返回事件
     */
    @OnClick(R.id.express_company_back)
    public void onClick() {
        onBack();
    }

    private void onBack() {
        // A non-null, non-empty name means a company is already set, so the screen only pops. A
        // null or "" name first calls the detail fragment's onBack, then pops.
        if (outOrder.getExpressCompanyName() != null && !outOrder.getExpressCompanyName().equals("")) {
            getActivity().onBackPressed();
        } else {
            mOutBoundBoxReviewDetailFragment.onBack();
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the shared onBack logic replaces the
            // default back handling. All other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * One list row per company. It holds the DataBean that a tap on the row uploads.
     */
    private class ExpressCompanyItrm extends AbsAdapterItem {
        private ExpressCompanyResponse.DataBean dataBean;

        public ExpressCompanyItrm(ExpressCompanyResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so layout params from the item layout's root
            // are not applied against the grid.
            View v = View.inflate(getActivity(), R.layout.express_company_item, null);
            return v;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, int position) {
            TextView expressCompanyText = (TextView) itemView.findViewById(R.id.express_company_text);
            // Numbering is 1-based from the adapter position. For example, position 0 with name
            // "A" shows "1.A".
            expressCompanyText.setText((position + 1) + "." + dataBean.getName());

            // The listener is set again on every bind, so a reused view always uploads the bean of
            // the item bound to it.
            expressCompanyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoadAdrees(dataBean);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }

    /**
     * Sends the chosen company id for the order to the server. Only after success does it change
     * the local order and leave the screen.
     */
    private void upLoadAdrees(final ExpressCompanyResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressDataByOrder(outOrder, dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // On error these setters are never reached, so the local order keeps its previous
                // company.
                outOrder.setExpressCompanyId(dataBean.getId());
                outOrder.setExpressCompanyName(dataBean.getName());
                // Saves the order and reloads the detail screen at once, in one transaction, so
                // both are done before this screen closes.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                        mOutBoundBoxReviewDetailFragment.iniData();
                    }
                });
                showToast(getString(R.string.default_load_setting_success));

                // Closes this screen after the success toast. onBack is not used here, so the
                // detail fragment's onBack is not called on this path.
                getActivity().onBackPressed();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error result is read as BaseResponse, and its error text is shown in a
                // dialog.
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
}
