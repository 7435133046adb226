/*
 * Shows the express companies available for an order's destination warehouse and, when one is
 * tapped, uploads that choice for an out case and returns to the screen that opened it. The
 * constructor a caller uses records which caller fragment opened it. onCreateView binds the views,
 * builds a one-column list and starts the company query. Tapping a company may first open a
 * waybill-type dialog, which writes the type onto the case before upload. After a successful
 * upload the case is saved and this fragment pops itself; then either a box-size screen is added
 * or the caller's init is called to refresh it.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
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
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundCaseDetailsFragment;
import com.pelsatra.app.out.order.OutBoundOtherCaseDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundBoxSizeFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxCaseDetailsFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

/**
 * The lint check is suppressed because every constructor takes arguments; callers pass their
 * references and entities directly instead of through an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class ExpressCompanyFragment extends BaseFragment {

    @BindView(R.id.express_company_list)
    ScrollView expressCompanyList;

    /**
     * Created in code by init and placed inside the bound ScrollView, not declared in the layout.
     */
    GridRecyclerView expressCompanyListView;

    /**
     * Starts empty and gets one item per company in the query callback.
     */
    BaseRecyclerAdapter expressCompanyListAdapter;

    /**
     * outOrder supplies the warehouse id for the query; outCaes receives the chosen company and
     * waybill type, and is both uploaded and saved.
     */
    private OutOrder outOrder;
    private OutCase outCaes;

    //不同来源的fragment
    private OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment;
    /**
     * Each constructor sets only its own caller field and leaves the other three null, so
     * upLoadAdrees checks each one for null to find the caller to return to.
     */
    private OutBoundCaseDetailsFragment outBoundCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;
    private OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment;


    public ExpressCompanyFragment(OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment, OutOrder outOrder, OutCase outCaes) {
        this.mOutOrderOrCaseNoDetailsFragment = mOutOrderOrCaseNoDetailsFragment;
        this.outOrder = outOrder;
        this.outCaes = outCaes;
    }

    public ExpressCompanyFragment(OutBoundCaseDetailsFragment outBoundCaseDetailsFragment, OutOrder outOrder, OutCase outCaes) {
        this.outBoundCaseDetailsFragment = outBoundCaseDetailsFragment;
        this.outOrder = outOrder;
        this.outCaes = outCaes;
    }

    public ExpressCompanyFragment(OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment, OutOrder outOrder, OutCase outCaes) {
        this.outOrder = outOrder;
        this.outCaes = outCaes;
        this.mOutBoundOrderBoxCaseDetailsFragment = mOutBoundOrderBoxCaseDetailsFragment;
    }

    public ExpressCompanyFragment(OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment, OutOrder outOrder, OutCase outCaes) {
        this.outOrder = outOrder;
        this.outCaes = outCaes;
        this.mOutBoundOtherCaseDetailsFragment = mOutBoundOtherCaseDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.express_company_layout, container, false);
        // Binding must run before init, because init adds the list view into expressCompanyList.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        expressCompanyListView = new GridRecyclerView(getActivity());
        // Inserted at index 0 so the list is the ScrollView's first child, sized to fill it.
        expressCompanyList.addView(expressCompanyListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        expressCompanyListView.setSpanCount(1);
        expressCompanyListView.setItemMargin(0);
        expressCompanyListAdapter = new BaseRecyclerAdapter();
        expressCompanyListView.setAdapter(expressCompanyListAdapter);
        expressCompanyListAdapter.clear();
    }

    private void initData() {
        startProgressDialog(getString(R.string.default_load_query));
        // outOrder must be non-null here; the query is keyed only by its destination warehouse id.
        BaseAppActivity.requestManager.showExpressCompany(outOrder.getToWarehouseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T object) {
                ExpressCompanyResponse expressCompanyResonse = (ExpressCompanyResponse) object;
                // A null response, null data or empty list leaves the list empty, but the progress
                // dialog is still closed below.
                if (expressCompanyResonse != null && expressCompanyResonse.getData() != null && expressCompanyResonse.getData().size() > 0) {
                    for (ExpressCompanyResponse.DataBean data : expressCompanyResonse.getData()) {
                        expressCompanyListAdapter.addItem(new ExpressCompanyItrm(data));
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T object) {
                // The error object is read as an ExpressCompanyResponse here, unlike the upload
                // error path, which reads a BaseResponse.
                ExpressCompanyResponse expressCompanyResonse = (ExpressCompanyResponse) object;
                alertDialogError(expressCompanyResonse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One list row per company, holding the DataBean it was built from so the click handler can
     * upload that company.
     */
    private class ExpressCompanyItrm extends AbsAdapterItem {

        private ExpressCompanyResponse.DataBean dataBean;

        public ExpressCompanyItrm(ExpressCompanyResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }


        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.express_company_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView expressCompanyText = (TextView) view.findViewById(R.id.express_company_text);
            // Rows are numbered from one: position 0 with name "A" shows "1.A".
            expressCompanyText.setText((position + 1) + "." + dataBean.getName());
            expressCompanyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the "UR" user class, a company using the JD interface goes through the
                    // type dialog first, while any other company has its waybill type cleared
                    // before upload. For other user classes the upload starts directly and the
                    // waybill type is left unchanged.
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        if (dataBean.isUseJdInter()) {
                            //京东接口需先选择运单类型
                            ckeckExpressType(dataBean);
                        } else {
                            outCaes.setWaybillType("");
                            upLoadAdrees(dataBean);
                        }

                    } else {
                        upLoadAdrees(dataBean);
                    }
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

    }


    /**
     * 选择京东运单类型后上传快递公司
     *
     * @param dataBean
     */
    private void ckeckExpressType(final ExpressCompanyResponse.DataBean dataBean) {
        // Lets the user pick a JD waybill type, writes it to the case, and uploads only when the
        // confirm text is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.express_company_jd_mode_dialog, null);
        final RadioButton towC = (RadioButton) view.findViewById(R.id.express_company_jd_mode_c);
        final RadioButton towB = (RadioButton) view.findViewById(R.id.express_company_jd_mode_b);
        final RadioButton noMode = (RadioButton) view.findViewById(R.id.express_company_jd_mode_no);
        TextView conpany_jd_mode_true = (TextView) view.findViewById(R.id.express_company_jd_mode_true);
        builder.setView(view);
        // show returns the dialog, kept so the confirm handler can dismiss it.
        final AlertDialog dialog = builder.show();
        // JD_2C is preselected and written at once, so confirming without touching the buttons
        // uploads with JD_2C. If the dialog is closed without confirming, the type stays set on
        // the case but nothing is uploaded.
        towC.setChecked(true);
        outCaes.setWaybillType("JD_2C");
        // The three buttons are kept exclusive by hand: each click checks its own button, unchecks
        // the other two and writes its value, with the empty string for no mode.
        towC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCaes.setWaybillType("JD_2C");
                towC.setChecked(true);
                towB.setChecked(false);
                noMode.setChecked(false);
            }
        });
        towB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCaes.setWaybillType("JD_2B");
                towB.setChecked(true);
                towC.setChecked(false);
                noMode.setChecked(false);
            }
        });
        noMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCaes.setWaybillType("");
                noMode.setChecked(true);
                towB.setChecked(false);
                towC.setChecked(false);
            }
        });
        // The upload starts before the dismiss, using the waybill type the last button click left
        // on the case.
        conpany_jd_mode_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadAdrees(dataBean);
                dialog.dismiss();
            }
        });

    }


    /**
     * Writes the company name and id onto the case and clears its express number before uploading
     * it, then handles the result in the callback.
     */
    private void upLoadAdrees(final ExpressCompanyResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_setting));
        outCaes.setExpressCompanyName(dataBean.getName());
        outCaes.setExpressCompanyId(dataBean.getId());
        outCaes.setExpressNumber("");
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCaes, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T object) {
                stopProgressDialog(null);
                // On success the company is set again, the case is marked updated and saved at once
                // through the outbound business, in one transaction.
                outCaes.setExpressCompanyName(dataBean.getName());
                outCaes.setExpressCompanyId(dataBean.getId());
                outCaes.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCaes);
                    }
                });
                // A case with no case type id still needs a box size. This fragment pops itself
                // first, then a box-size screen is added for whichever of the three checked
                // callers opened it. A caller of type OutBoundCaseDetailsFragment gets no box-size
                // screen in this branch.
                if (!BaseAppActivity.isStrNotEmpty(outCaes.getCazeTypeId())) {
                    getActivity().onBackPressed();
                    if (mOutOrderOrCaseNoDetailsFragment != null) {
                        add(getActivity(), new OutBoundBoxSizeFragment(mOutOrderOrCaseNoDetailsFragment, outCaes), true);
                    }
                    if (mOutBoundOrderBoxCaseDetailsFragment != null) {
                        add(getActivity(), new OutBoundBoxSizeFragment(mOutBoundOrderBoxCaseDetailsFragment, outCaes), true);
                    }
                    if (mOutBoundOtherCaseDetailsFragment != null) {
                        add(getActivity(), new OutBoundBoxSizeFragment(mOutBoundOtherCaseDetailsFragment, outCaes), true);
                    }
                } else {
                    // With a case type already set, this fragment pops itself and the three
                    // checked callers re-run init to show the new company.
                    getActivity().onBackPressed();
                    if (outBoundCaseDetailsFragment != null) {
                        outBoundCaseDetailsFragment.init();
                    }
                    if (mOutOrderOrCaseNoDetailsFragment != null) {
                        mOutOrderOrCaseNoDetailsFragment.init();
                    }
                    if (mOutBoundOrderBoxCaseDetailsFragment != null) {
                        mOutBoundOrderBoxCaseDetailsFragment.init();
                    }
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                // On failure the error is shown, the progress dialog closes and the case keeps the
                // values set before the request, without being saved.
                BaseResponse expressResult = (BaseResponse) error;
                alertDialogError(expressResult.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The back button pops this fragment; the click is wired by the view binder through
     * express_company_back.
     */
    @OnClick(R.id.express_company_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
