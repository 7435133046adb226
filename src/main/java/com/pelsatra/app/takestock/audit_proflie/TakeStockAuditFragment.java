/*
 * Shows the review tab for one stock-take order, and its OK button sends the review request to the
 * server. Before sending, it checks local storage for this order's task uids that are still
 * waiting for upload, and it refuses the review while any exist. A progress dialog spans the
 * request and is closed by both callbacks. A successful review closes the dialog and triggers a
 * new search in the search fragment.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.List;

/**
 * Holds the dialog that created it, so cancel and a successful review can close it and refresh the
 * search list. The order is kept in the arguments and the dialog is the fragment whose child
 * fragment manager holds this page, so a page the system recreates works too.
 */
@SuppressLint("ValidFragment")
public class TakeStockAuditFragment extends BaseFragment {
    private TakeStockOrdersResponse.DataBean dataBean;

    private TakeStockAudiProfileDialog mTakeStockAudiProfileDialog;

    public TakeStockAuditFragment() {
    }

    public TakeStockAuditFragment(TakeStockOrdersResponse.DataBean dataBean, TakeStockAudiProfileDialog instance) {
        this.dataBean = dataBean;
        this.mTakeStockAudiProfileDialog = instance;
        Bundle args = new Bundle();
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both fields are read again here, so they are valid even when the constructor with
        // arguments did not run.
        dataBean = (TakeStockOrdersResponse.DataBean) getArguments().getSerializable("dataBean");
        mTakeStockAudiProfileDialog = (TakeStockAudiProfileDialog) getParentFragment();
        View view = inflater.inflate(R.layout.take_stock_audit_layout, container, false);
        iniData(view);
        // Attaches the OK and cancel click handlers; it must run after inflation because it looks
        // the buttons up in this view.
        ButterKnife.bind(this, view);
        return view;
    }

    private void iniData(View view) {
    }


    @OnClick({R.id.take_stock_zh_audit_ok, R.id.take_stock_zh_audit_cancel})
    public void onClick(View v) {

        // A tap that SecondClickUtils reports as too fast after the previous one is ignored, on
        // top of the binder's own debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.take_stock_zh_audit_ok:
                // Local uids of this order's tasks still waiting for upload block the review
                List<TsOrderUid> orderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByOrderIdAndIsUpload(dataBean.getId());
                // A null or empty list lets the review go ahead; with, say, two pending uids the
                // user gets the upload error and no request is sent.
                if (orderUids != null && orderUids.size() > 0) {
                    alertDialogError(getString(R.string.default_error_please_upload));
                } else {
                    // Started before the request; both onRequestResult and onRequestError stop it.
                    startProgressDialog(getString(R.string.default_load_reviewing));
                    auditOrder();
                }
                break;
            case R.id.take_stock_zh_audit_cancel:
                mTakeStockAudiProfileDialog.getDialog().dismiss();
                break;
        }
    }

    private void auditOrder() {
        // Sends the review for this order id; the outcome arrives through exactly one of the two
        // callbacks below.
        BaseAppActivity.requestManager.configTackStockTsOrder(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mResponse = (BaseResponse) response;
                if (mResponse != null) {
                    showToast(getString(R.string.default_load_review_success));
                    stopProgressDialog(null);
                    // The dialog is dismissed first, and then the search list is reloaded so it
                    // reflects the reviewed order.
                    mTakeStockAudiProfileDialog.getDialog().dismiss();
                    mTakeStockAudiProfileDialog.mTakeStockURSearchFragment.searchTsOrder();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to BaseResponse, and its error text is shown to the
                // user.
                BaseResponse mException = (BaseResponse) error;
                alertDialogError(mException.getError());
                stopProgressDialog(null);
            }
        });
    }

}
