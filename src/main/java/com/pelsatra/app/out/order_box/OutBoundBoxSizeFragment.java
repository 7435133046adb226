/*
 * Lets the user change the box type of one outbound case. On view creation it binds the views,
 * sets up an adapter over mList and requests the available box types. Tapping a type sends an
 * update for the case. On success it writes the type into the local OutCase and saves it, asks the
 * caller fragment to re-run init, and goes back. Each constructor stores outCase and exactly one
 * of the three caller fields, so only the fragment that opened this screen is refreshed. mList is
 * shared with the adapter and refilled in place.
 */
package com.pelsatra.app.out.order_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeTypeListResponse;
import com.pelsatra.app.out.ndetails.OutCaseNoDetailsBaseFragment;
import com.pelsatra.app.out.order.OutBoundOtherCaseDetailsFragment;
import com.pelsatra.persistence.entity.OutCase;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundBoxSizeFragment extends BaseFragment {
    @BindView(R.id.caze_type_ls)
    ListView cazeTypeLs;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    private OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment;
    private OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;
    private OutCase outCase;
    private OutBoundBoxSizeAdapter adapter;
    private List<CazeTypeListResponse.DataBean> mList = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public OutBoundBoxSizeFragment(OutCaseNoDetailsBaseFragment outOrderOrCaseNoDetailsFragment, OutCase outCase) {
        this.mOutOrderOrCaseNoDetailsFragment = outOrderOrCaseNoDetailsFragment;
        this.outCase = outCase;
    }

    @SuppressLint("ValidFragment")
    public OutBoundBoxSizeFragment(OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment, OutCase outCase) {
        this.mOutBoundOtherCaseDetailsFragment = mOutBoundOtherCaseDetailsFragment;
        this.outCase = outCase;
    }

    @SuppressLint("ValidFragment")
    public OutBoundBoxSizeFragment(OutBoundOrderBoxCaseDetailsFragment outBoundOrderBoxCaseDetailsFragment, OutCase outCase) {
        this.mOutBoundOrderBoxCaseDetailsFragment = outBoundOrderBoxCaseDetailsFragment;
        this.outCase = outCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_box_size_layout, container, false);
        // Views must be bound before initView sets the adapter and listener on cazeTypeLs.
        unbinder = ButterKnife.bind(this, view);

        initView();
        // initView must run first because the result callback notifies adapter.
        initData();

        return view;
    }

    private void initView() {
        adapter = new OutBoundBoxSizeAdapter(getActivity(), mList);
        cazeTypeLs.setAdapter(adapter);

        cazeTypeLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList, the same list the adapter renders.
                CazeTypeListResponse.DataBean dataBean = mList.get(position);
                upDateCazeType(dataBean);
            }
        });
    }

    private void upDateCazeType(final CazeTypeListResponse.DataBean data) {
        startProgressDialog("修改中...");
        // Sends the case id and the chosen type id, and passes the case's existing weight code
        // unchanged.
        BaseAppActivity.requestManager.setUpdateRecordByCazeType(outCase.getCaseId(), data.getId(), outCase.getCazeWeightCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                stopProgressDialog(null);
                // The local case changes only after the server accepts. The stored code is the
                // same "name——code" text the list rows show, without the number.
                outCase.setCazeTypeId(data.getId());
                outCase.setCazeTypeCode(data.getName() + "——" + data.getCode());
                BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                // Callers are refreshed before going back, so the previous screen shows the new
                // type.
                if (mOutOrderOrCaseNoDetailsFragment != null)
                    mOutOrderOrCaseNoDetailsFragment.init();
                if (mOutBoundOrderBoxCaseDetailsFragment != null)
                    mOutBoundOrderBoxCaseDetailsFragment.init();
                if (mOutBoundOtherCaseDetailsFragment != null)
                    mOutBoundOtherCaseDetailsFragment.init();
                getActivity().onBackPressed();
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error payload is cast to BaseResponse here, while initData casts its error
                // to CazeTypeListResponse.
                BaseResponse response = (BaseResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });

    }

    private void initData() {
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.searchCazeType(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CazeTypeListResponse data = (CazeTypeListResponse) t;
                // The list is replaced only when the response holds data, as isListNotEmpty decides.
                // Otherwise the previous contents stay.
                if (data != null && BaseAppActivity.isListNotEmpty(data.getData())) {
                    mList.clear();
                    mList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
                // The dialog is stopped whether or not the list was replaced.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                CazeTypeListResponse data = (CazeTypeListResponse) t;
                alertDialogError(data.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. A second unbind would throw, since the binder refuses
        // repeated calls.
        unbinder.unbind();
    }

    @OnClick(R.id.caze_type_back)
    public void onViewClicked() {
    }
}
