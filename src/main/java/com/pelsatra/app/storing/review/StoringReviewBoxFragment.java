/*
 * Lets an operator look up the boxes at a ripper for the order currently being worked and open one
 * for details. On creation it binds the views, connects mList to the list adapter, loads the
 * current order and registers a scanner listener. A category order is loaded when deviceType is 1
 * and a sowing order when it is 2. The loaded orderType and orderCode are shared state, sent with
 * every ripper search whether the ripper is typed and submitted with the button or scanned.
 * Results replace mList, and tapping a row opens a detail fragment for that box with this fragment
 * and the orderCode.
 */
package com.pelsatra.app.storing.review;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderHeadResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.data.response.StoringCazeListResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment check is suppressed because the only constructor takes deviceType instead of
 * having no arguments.
 */
@SuppressLint("ValidFragment")
public class StoringReviewBoxFragment extends BaseFragment {
    private StoringReviewBoxAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it is changed in place and never
     * reassigned; a new list would not be seen by the adapter.
     */
    private List<StoringCazeListResponse.CazeListBean> mList = new ArrayList<>();
    @BindView(R.id.storing_review_box_order)
    TextView storingReviewBoxOrder;
    @BindView(R.id.storing_review_box_list)
    ListView storingReviewBoxList;
    @BindView(R.id.storing_review_box_ed)
    EditText storingReviewBoxEd;
    /**
     * Set to this in onCreateView so the item listener can pass the fragment itself to the detail
     * fragment, where a bare this would mean the listener.
     */
    private StoringReviewBoxFragment instance;
    /**
     * 1 loads a category order and 2 a sowing order; any other value loads no order.
     */
    private int deviceType = 0;
    /**
     * orderType and orderCode stay empty until an order load succeeds, and searches made before
     * then send these empty strings.
     */
    private String orderType = "";
    private String orderCode = "";
    private ScanPresenter scanPresenter;

    public StoringReviewBoxFragment(int type) {
        this.deviceType = type;
    }

    /**
     * @Description 初始化scan的监听
     */
    public void initScanPresenter() {
        this.scanPresenter = new ScanPresenter(getActivity());
        this.scanPresenter.initData();
        this.scanPresenter.setMode(2);
        this.scanPresenter.setListener(new OnFinishListener() {
            public void OnFinish(String result) {
                StoringReviewBoxFragment.this.storingReviewBoxEd.setText(result);
                StoringReviewBoxFragment.this.serachRipper(result);
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData and init, since both use the bound views.
        View view = inflater.inflate(R.layout.storing_review_box_layout, container, false);
        ButterKnife.bind(this, view);
        this.instance = this;
        initData();
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        if (this.deviceType == 1) {
            searchCategoryOrder();
        } else if (this.deviceType == 2) {
            querySowingOrder();
        }
    }

    private void searchCategoryOrder() {
        startProgressDialog("当前分拣单获取中");
        BaseAppActivity.requestManager.queryCurrentOrderInfo(new RequestManager.RequestCallback() {
            public <T> void onRequestResult(T resultObj) {
                CategoryOrderHeadResponse response = (CategoryOrderHeadResponse) resultObj;
                // A null response or a response without an id is treated as no order in progress,
                // so orderType and orderCode keep their previous values.
                if (response != null && response.getId() != null) {
                    StoringReviewBoxFragment.this.orderType = "CLA";
                    StoringReviewBoxFragment.this.orderCode = response.getCode();
                    StoringReviewBoxFragment.this.storingReviewBoxOrder.setText(response.getCode());
                } else {
                    StoringReviewBoxFragment.this.showToast("无正在操作的单据信息");
                }
                StoringReviewBoxFragment.this.stopProgressDialog(null);
            }

            public <T> void onRequestError(T resultObj) {
                StoringReviewBoxFragment.this.alertDialogError(((CategoryOrderHeadResponse) resultObj).getError());
                StoringReviewBoxFragment.this.stopProgressDialog(null);
            }
        });
    }

    private void querySowingOrder() {
        BaseAppActivity.requestManager.sowingOrderInfo(new RequestManager.RequestCallback() {
            public <T> void onRequestResult(T resultObj) {
                SowingOrderResponse response = (SowingOrderResponse) resultObj;
                // Only the first entry of the data list is used, and its wave number becomes
                // orderCode; a missing or empty list leaves the order unset.
                if (response.getData() == null || response.getData().size() <= 0) {
                    StoringReviewBoxFragment.this.showToast("无正在操作的播种单据信息");
                    StoringReviewBoxFragment.this.stopProgressDialog(null);
                    return;
                }
                SowingOrderResponse.DataBean dataBean = response.getData().get(0);
                StoringReviewBoxFragment.this.orderType = "OT";
                StoringReviewBoxFragment.this.orderCode = dataBean.getWaveNum();
                StoringReviewBoxFragment.this.storingReviewBoxOrder.setText(dataBean.getWaveNum());
            }

            public <T> void onRequestError(T resultObj) {
                StoringReviewBoxFragment.this.alertDialogError(((SowingOrderResponse) resultObj).getError());
                StoringReviewBoxFragment.this.stopProgressDialog(null);
            }
        });
    }

    private void initData() {
        this.adapter = new StoringReviewBoxAdapter(getActivity(), this.mList);
        this.storingReviewBoxList.setAdapter(this.adapter);
        this.storingReviewBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes mList directly, which matches the rows because the adapter was
                // built on mList.
                StoringCazeListResponse.CazeListBean bean = StoringReviewBoxFragment.this.mList.get(position);
                BaseFragment.add(StoringReviewBoxFragment.this.getActivity(), new StoringReviewBoxDetailsFragment(StoringReviewBoxFragment.this.instance, bean, StoringReviewBoxFragment.this.orderCode), true);
            }
        });
    }

    @OnClick({R.id.binding_anew_back, R.id.storing_review_box_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding_anew_back:
                getActivity().onBackPressed();
                return;
            case R.id.storing_review_box_btn:
                // The text is trimmed, so a field holding only spaces searches with an empty
                // string.
                serachRipper(this.storingReviewBoxEd.getText().toString().trim());
                return;
            default:
                return;
        }
    }

    /**
     * @param ripper
     * @Description 根据落口查询箱号信息
     */
    private void serachRipper(String ripper) {
        startProgressDialog(getString(R.string.default_load_query));
        // Sends the current orderType and orderCode with the ripper code; the results replace the
        // list's contents.
        BaseAppActivity.requestManager.queryRipperBoxByCode(this.orderType, this.orderCode, ripper, new RequestManager.RequestCallback() {
            public <T> void onRequestResult(T resultObj) {
                StoringCazeListResponse response = (StoringCazeListResponse) resultObj;
                // A null response, a missing box list or an empty one keeps the current rows and
                // only shows a toast.
                if (response != null && response.getCazeList() != null && response.getCazeList().size() > 0) {
                    StoringReviewBoxFragment.this.saveData(response);
                } else {
                    StoringReviewBoxFragment.this.showToast("该落口无箱数据");
                }
                StoringReviewBoxFragment.this.stopProgressDialog(null);
            }

            public <T> void onRequestError(T resultObj) {
                StoringReviewBoxFragment.this.alertDialogError(((StoringCazeListResponse) resultObj).getError());
                StoringReviewBoxFragment.this.stopProgressDialog(null);
            }
        });
    }


    /**
     * @param response
     * @Description 保存数据
     */
    private void saveData(StoringCazeListResponse response) {
        // Each box's qty is raised by the sum of its SKU quantities, added onto whatever qty it
        // already holds. For example, a box arriving with qty 2 and SKUs of 3 and 5 ends with qty
        // 10.
        for (StoringCazeListResponse.CazeListBean bean : response.getCazeList()) {
            for (StoringCazeListResponse.CazeListBean.CazeSkuInfosBean cazeSkuInfos : bean.getCazeSkuInfos()) {
                bean.setQty(cazeSkuInfos.getQty() + bean.getQty());
            }
        }
        // Each search replaces the shown boxes with those of the searched ripper.
        this.mList.clear();
        this.mList.addAll(response.getCazeList());
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is a scan trigger; if so it starts a scan
        // and consumes the event, and other keys go to the base class.
        if (Config.setKeyCodeDown(event)) {
            this.scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
