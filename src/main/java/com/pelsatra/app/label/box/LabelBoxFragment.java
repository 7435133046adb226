/*
 * Lists the label boxes of the logged-in warehouse and lets the user open one or create a new one.
 * onCreateView binds the views, builds the adapter over the cases list, then loads that list from
 * labelBusiness; tapping a row opens a LabelBoxEpcFragment for that box. Creating a box is a
 * chain. The create button confirms and shows a progress dialog, getCaseName requests a box code,
 * then createCaseId turns it into a case id, saves a new LabelOutCase and opens it. Each branch
 * that ends the chain stops the progress dialog.
 */
package com.pelsatra.app.label.box;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelOutCase;

import java.util.ArrayList;
import java.util.List;

public class LabelBoxFragment extends BaseFragment {
    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.label_box_list)
    SwipeListView labelBoxList;
    private LabelBoxAdapter mAdapter;
    /**
     * Set to this in onCreateView and captured by the click and request callbacks, which hand it
     * to each LabelBoxEpcFragment they open.
     */
    private LabelBoxFragment mLabelBoxFragment = null;
    /**
     * Passed to the adapter and indexed by row position in the item click handler, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<LabelOutCase> cases = new ArrayList<>();

    public LabelBoxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_box_layout, container, false);
        // Views must be bound before init, which sets the adapter on labelBoxList.
        ButterKnife.bind(this, view);
        // Assigned before init, because init passes it to the adapter constructor.
        mLabelBoxFragment = this;
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new LabelBoxAdapter(getActivity(), cases, mLabelBoxFragment, BaseAppActivity.labelBusiness);
        labelBoxList.setAdapter(mAdapter);
        labelBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cases directly, so the rows must stay in the same order as this
                // list.
                LabelOutCase element = cases.get(position);
                LabelBoxEpcFragment fragment = new LabelBoxEpcFragment(mLabelBoxFragment, element);
                add(getActivity(), fragment, true);
            }
        });
    }

    /**
     * Empties cases and refreshes the adapter before checking the warehouse, so with no warehouse
     * name the list stays empty and the count label keeps its previous text.
     */
    public void initData() {
        cases.clear();
        mAdapter.notifyDataSetChanged();
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<LabelOutCase> labelOutCases = BaseAppActivity.labelBusiness.findLabelOutCaseList(LoginHelper.getWareHouseName(getActivity()));
            cases.addAll(labelOutCases);
            mAdapter.notifyDataSetChanged();
            // yes counts boxes whose labelOutOrderId is set and no counts those where it is null
            // or empty. For example, boxes with ids "A", "" and null give yes=1, no=2, both
            // formatted into the label_box_load_text_1 message.
            int yes = 0;
            int no = 0;
            for (LabelOutCase lable : labelOutCases) {
                if (lable.getLabelOutOrderId() == null || lable.getLabelOutOrderId().isEmpty()) {
                    ++no;
                } else {
                    ++yes;
                }
            }
            orderTypeNum.setText(I18n.getMessage(getString(R.string.label_box_load_text_1), yes, no));
        }
        // Runs on both paths, so the progress dialog is closed whether or not a warehouse name was
        // found.
        stopProgressDialog(null);
    }

    private void getCaseName() {
        // The code is "T", then the warehouse name, then the year, day, hour and time strings from
        // DateUtils, joined with no separators; a null warehouse name becomes the text "null".
        String caseCode = "T" + LoginHelper.getWareHouseName(getActivity()) + DateUtils.getStringToYear() + DateUtils.getStringToDay2() + DateUtils.getHour() + DateUtils.getTime();
        //产生箱码
        BaseAppActivity.requestManager.createLabelCaseCode(caseCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // The success text of the response, not the locally built string, becomes the case
                // code used from here on.
                createCaseId(baseResponse.getSuccess());
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                //弹窗提示
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseId(final String caseCode) {
        //产生CaseId
        BaseAppActivity.requestManager.createCaseId(caseCode, caseCode, "PBF", LoginHelper.getPositionId(getActivity()), LoginHelper.getPositionType(getActivity()), null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // Only a non-empty success value is taken as the new case id; otherwise the dialog
                // closes with no box saved or opened.
                if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
                    // A new box starts at status "0" with zero quantities and the isApi and isBind
                    // flags at "0", tied to the current warehouse.
                    final LabelOutCase labelOutCase = new LabelOutCase();
                    labelOutCase.setCaseName(caseCode);
                    labelOutCase.setCaseId(baseResponse.getSuccess());
                    labelOutCase.setStatus("0");
                    labelOutCase.setWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    labelOutCase.setOperQty(0);
                    labelOutCase.setQty(0);
                    labelOutCase.setIsApi("0");
                    labelOutCase.setIsBind("0");

                    // The save runs at once in one transaction, so the row is stored before the
                    // box fragment is opened.
                    BaseAppActivity.labelBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.labelBusiness.saveLabelOutCase(labelOutCase);
                        }
                    });
                    // 创建成功
                    showToast(getString(R.string.label_box_load_text_2));
                    stopProgressDialog(null);
                    // Opens the new box with the local object just built, passing this fragment as
                    // the list owner.
                    LabelBoxEpcFragment fragment = new LabelBoxEpcFragment(mLabelBoxFragment, labelOutCase);
                    add(getActivity(), fragment, true);
                } else {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                //弹窗提示
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The ids listed here match the two buttons the binder wires, and the body decides the action
     * by id.
     */
    @OnClick({R.id.label_box_back, R.id.label_box_create})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.label_box_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.label_box_create) {
            // Creating needs a current user; without one the login screen opens and no request is
            // sent.
            if (Config.getCurrentUser() != null) {
                Config.showDiaLog(getActivity(), getString(R.string.label_box_load_text_3), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        // The dialog opened here is closed by whichever request callback ends the
                        // creation chain.
                        startProgressDialog(getString(R.string.default_load_creating));
                        getCaseName();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                LoginActivity.launchMe(getActivity());
            }
        }
    }

}
