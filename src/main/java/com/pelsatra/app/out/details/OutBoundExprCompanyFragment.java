/*
 * Lets the user pick an express company for an outbound order. When the view is created, it builds
 * a one-column list inside the scroll container, then asks the request manager for the companies
 * of the order's destination warehouse and adds one row per company. Tapping a row uploads that
 * choice for the order. On success it writes the company id and name onto the order, saves the
 * order through outBoundBusiness, calls init() on the details fragment that opened this screen,
 * and goes back. The back view and the hardware back key both end in the activity's onBackPressed.
 */
package com.pelsatra.app.out.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.order.OutBoundOrderOutDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxDetailsFragment;
import com.pelsatra.app.out.zhihe.order.ZhiHeOutBoundOrderDetailsFragment;
import com.pelsatra.persistence.entity.OutOrder;

/**
 * The constructors take arguments, which the ValidFragment lint check would otherwise flag.
 */
@SuppressLint("ValidFragment")
public class OutBoundExprCompanyFragment extends BaseFragment {

    @BindView(R.id.express_company_list)
    ScrollView expressCompanyList;

    /**
     * Shared by both requests: initData reads its destination warehouse id, and upLoadAdrees sends
     * the order and then changes its express company fields.
     */
    private OutOrder outOrder;
    private OutBoundOrderDetailsFragment mOutBoundOrderDetailsFragment;
    private OutBoundOrderOutDetailsFragment mOutBoundOrderOutDetailsFragment;
    private OutBoundOrderBoxDetailsFragment mOutBoundOrderBoxDetailsFragment;
    private ZhiHeOutBoundOrderDetailsFragment mZhiHeOutBoundOrderDetailsFragment;


    /**
     * Exactly one of the details fields is set per instance; the others stay null, and
     * upLoadAdrees refreshes whichever one is non-null.
     */
    public OutBoundExprCompanyFragment(OutOrder outOrder, OutBoundOrderDetailsFragment mOutBoundOrderDetailsFragment) {
        this.outOrder = outOrder;
        this.mOutBoundOrderDetailsFragment = mOutBoundOrderDetailsFragment;
    }

    public OutBoundExprCompanyFragment(OutOrder outOrder, OutBoundOrderOutDetailsFragment mOutBoundOrderOutDetailsFragment) {
        this.outOrder = outOrder;
        this.mOutBoundOrderOutDetailsFragment = mOutBoundOrderOutDetailsFragment;
    }

    public OutBoundExprCompanyFragment(OutOrder outOrder, OutBoundOrderBoxDetailsFragment mOutBoundOrderBoxDetailsFragment) {
        this.outOrder = outOrder;
        this.mOutBoundOrderBoxDetailsFragment = mOutBoundOrderBoxDetailsFragment;
    }

    public OutBoundExprCompanyFragment(OutOrder outOrder, ZhiHeOutBoundOrderDetailsFragment mZhiHeOutBoundOrderDetailsFragment) {
        this.outOrder = outOrder;
        this.mZhiHeOutBoundOrderDetailsFragment = mZhiHeOutBoundOrderDetailsFragment;
    }

    /**
     * Built in code by init rather than taken from the layout, then placed inside the bound scroll
     * container.
     */
    GridRecyclerView expressCompanyListView;
    BaseRecyclerAdapter expressCompanyListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.express_company_layout, container, false);
        // Binding must come before init, because init adds the list to expressCompanyList, which
        // is only set by this call.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        expressCompanyListView = new GridRecyclerView(getActivity());
        // The list fills its scroll container in both directions.
        expressCompanyList.addView(expressCompanyListView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A span count of 1 turns the grid into a single column, one company per row, with no gaps
        // between rows.
        expressCompanyListView.setSpanCount(1);
        expressCompanyListView.setItemMargin(0);

        expressCompanyListAdapter = new BaseRecyclerAdapter();
        expressCompanyListView.setAdapter(expressCompanyListAdapter);
        expressCompanyListAdapter.clear();


    }


    private void initData() {
        // The dialog stays open until one of the two callbacks calls stopProgressDialog.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.showExpressCompany(outOrder.getToWarehouseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressCompanyResponse response = (ExpressCompanyResponse) result;
                // A null response, missing data or an empty list leaves the list empty with no
                // message, though the dialog is still closed below.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // Rows are added in the order the response lists them, and each row takes its
                    // number from its position.
                    for (ExpressCompanyResponse.DataBean dataBean : response.getData()) {
                        ExpressCompanyItrm expressCompanyItrm = new ExpressCompanyItrm(dataBean);
                        expressCompanyListAdapter.addItem(expressCompanyItrm);
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // On failure the result is read as an ExpressCompanyResponse to get its error
                // text, and an error sound is played along with the dialog.
                ExpressCompanyResponse response = (ExpressCompanyResponse) result;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    @OnClick(R.id.express_company_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    /**
     * Back is handled here and reported as consumed by returning true; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().onBackPressed();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * One list row for one company, holding the DataBean it shows and uploads when tapped.
     */
    private class ExpressCompanyItrm extends AbsAdapterItem {
        private ExpressCompanyResponse.DataBean dataBean;

        public ExpressCompanyItrm(ExpressCompanyResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parentView, int viewType) {
            return View.inflate(getActivity(), R.layout.express_company_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView expressCompanyText = (TextView) view.findViewById(R.id.express_company_text);
            // The shown number is position plus one, so the third row (position 2) reads "3."
            // followed by the company name.
            expressCompanyText.setText((position + 1) + "." + dataBean.getName());
            expressCompanyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's dataBean, so a tap always uploads the
                    // company shown in that row.
                    upLoadAdrees(dataBean);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    /**
     * Sends the chosen company id for outOrder to the server. Only after the server accepts it
     * does it change the local order and refresh the screen that opened this one.
     */
    private void upLoadAdrees(final ExpressCompanyResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressDataByOrder(outOrder, dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The order's fields change only on success; on error outOrder keeps its previous
                // company.
                outOrder.setExpressCompanyId(dataBean.getId());
                outOrder.setExpressCompanyName(dataBean.getName());
                // The database update runs at once on the callback thread, in one transaction, so
                // the write is done before the details screen below is refreshed.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });
                showToast(getString(R.string.default_load_setting_success));
                // The refresh runs before onBackPressed, so the details screen already shows the
                // new company when the user returns to it.
                if (mOutBoundOrderDetailsFragment != null){
                    mOutBoundOrderDetailsFragment.init();
                }
                if (mOutBoundOrderOutDetailsFragment != null){
                    mOutBoundOrderOutDetailsFragment.init();
                }
                if (mOutBoundOrderBoxDetailsFragment != null){
                    mOutBoundOrderBoxDetailsFragment.init();
                }
                if (mZhiHeOutBoundOrderDetailsFragment != null){
                    mZhiHeOutBoundOrderDetailsFragment.init();
                }
                // A successful pick leaves this screen at once; the user does not tap back.
                getActivity().onBackPressed();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // Upload errors are read as a plain BaseResponse and shown in a dialog; unlike a
                // failed list load, no error sound is played.
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });


    }

}
