/*
 * Shows a searchable, paged list of destination warehouses and, when one is tapped, creates an
 * outbound order on the server and stores it locally. A search resets the list and page counter,
 * then asks for pages of 20 rows. If the first page comes back empty, it switches to a by-name
 * search, and later pages reuse whichever mode is current. A tap starts a chain of requests that
 * creates the order, then a case code, then a case id, each step passing its result to the next.
 * The chain ends by saving an OutOrder and OutCase, leaving the fragment and telling the parent
 * fragment that built it to reload. A step that fails shows the server's error, a step with no
 * usable value stops quietly, and both close the progress dialog.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.app.out.prodColor.OutBoundProdColorSizeFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * These fragments are built with non-default constructors that carry the parent to notify and an
 * order index, so the lint check for fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class OutBoundNoSearchFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.out_bound_no_search_title)
    TextView outBoundNoSearchTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_warehouse)
    XListView lvWarehouse;
    /**
     * Shared with the adapter, so notifyDataSetChanged redraws it; cleared on each new search and
     * appended to as pages arrive.
     */
    private List<WareHouseResponse.DataBean> mData = new ArrayList<>();
    private OutBoundNoSearchAdapter mAdatper;
    /**
     * Picks the order type in saveOutOrder; the constructor that takes only
     * OutBoundProdColorSizeFragment leaves it at 0.
     */
    private int NoOrderIndex = 0;
    /**
     * Page number of the current search, reset to 1 by searchData and raised by onLoadMore.
     */
    int index = 1;
    /**
     * true sends queries through searchWarehouse and false through searchWarehouseByName; only
     * searchData sets it back to true.
     */
    private boolean searchType = true;
    /**
     * Each constructor stores one of the four parent references, and saveOutOrder refreshes
     * whichever is set.
     */
    private OutBoundSearchFragment mOutBoundSearchFragment;
    private OutBoundNoOrderFragment outBoundNoOrderFragment;
    /**
     * Region whose id is sent with both searches; only the third constructor supplies it.
     */
    private RegionResponse.DataBean dataBean;
    private OutBoundNoRegionFragment mOutBoundNoRegionFragment;
    private OutBoundProdColorSizeFragment mOutBoundProdColorSizeFragment;

    public OutBoundNoSearchFragment(OutBoundSearchFragment mOutBoundSearchFragment, int noOrderIndex) {
        this.mOutBoundSearchFragment = mOutBoundSearchFragment;
        this.NoOrderIndex = noOrderIndex;
    }

    public OutBoundNoSearchFragment(OutBoundNoOrderFragment outBoundNoOrderFragment, int noOrderIndex) {
        this.outBoundNoOrderFragment = outBoundNoOrderFragment;
        this.NoOrderIndex = noOrderIndex;
    }

    public OutBoundNoSearchFragment(OutBoundNoRegionFragment mOutBoundNoRegionFragment, RegionResponse.DataBean dataBean, int noOrderIndex) {
        this.dataBean = dataBean;
        this.mOutBoundNoRegionFragment = mOutBoundNoRegionFragment;
        this.NoOrderIndex = noOrderIndex;
    }

    public OutBoundNoSearchFragment(OutBoundProdColorSizeFragment mOutBoundProdColorSizeFragment) {
        this.mOutBoundProdColorSizeFragment = mOutBoundProdColorSizeFragment;
    }

    /**
     * Binding must come before init, because init uses lvWarehouse and etSearch at once.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.out_bound_no_search_layout, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
    /**
     * Pull-to-refresh stays off for the life of the list, and load-more stays off until searchData
     * turns it on. The first search runs only after the adapter is attached, so results have
     * somewhere to go.
     */
    private void init() {
        lvWarehouse.setPullLoadEnable(false);
        lvWarehouse.setPullRefreshEnable(false);
        lvWarehouse.setXListViewListener(this);
        lvWarehouse.setDividerHeight(0);
        mAdatper = new OutBoundNoSearchAdapter(getActivity(), mData);
        lvWarehouse.setAdapter(mAdatper);
        lvWarehouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog opens at once, while the checks and the request run 200 ms later on
                // the main handler.
                startProgressDialog(getString(R.string.default_load_creating));

                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        User nowUser = Config.getCurrentUser();
                        // The list position is one higher than the mData index, so tapping
                        // position 1 selects mData index 0.
                        WareHouseResponse.DataBean mDataBean = mData.get(position-1);
                        // Picking the user's own warehouse, or one with an empty code, is refused;
                        // those branches close the dialog themselves because no request is sent.
                        if(!nowUser.getWarehouseCode().equals(mDataBean.getCode())){
                            if (!mDataBean.getCode().isEmpty()){
                                createOutBoundOrder(mDataBean);
                            }else{
                                alertDialogError(getString(R.string.out_bound_no_order_text_3));
                                stopProgressDialog(null);
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_text_4));
                            stopProgressDialog(null);
                        }
                    }
                },200);
            }
        });
        searchData();
    }

    /**
     * Starts a fresh search from page 1 with the search box text; with no logged-in user it opens
     * the login screen and leaves the list as it is.
     */
    private void searchData() {
        if (Config.getCurrentUser()!=null) {
            String keyword = etSearch.getText().toString();
            lvWarehouse.setPullLoadEnable(true);
            // Clearing before the request means the size check in the callbacks counts only this
            // search's rows against its total.
            mData.clear();
            mAdatper.notifyDataSetChanged();
            index = 1;
            searchType = true;
            getWarehouseList(keyword, index);
        }else{
            LoginActivity.launchMe(getActivity());
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Asks for the next page with the current box text and the current search mode; the load-more
     * spinner is stopped at once, not when the response arrives.
     */
    @Override
    public void onLoadMore() {
            index++;
            getWarehouseList(etSearch.getText().toString(), index);
            lvWarehouse.stopLoadMore();
    }

    /**
     * For a user whose warehouse category is WAREHOUSE, shipping must be allowed, or an error
     * dialog shows and no request is sent. Any other category queries directly, in the mode held
     * by the searchType field.
     */
    private void getWarehouseList(String content, int currentPage) {
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")){
            if (!LoginHelper.getAllowShip(getActivity())){
                alertDialogError(getString(R.string.out_bound_no_order_text_5));
                return;
            }else{
                queryWareHouseList(content,currentPage,searchType);
            }
        }else{
            queryWareHouseList(content,currentPage,searchType);
        }
    }

    /**
     * Opens the query dialog before either request, and the callbacks close it. The searchType
     * parameter hides the field, so the mode is fixed when the call is made.
     */
    private void queryWareHouseList(final String content, final int currentPage, final boolean searchType) {
        startProgressDialog(getString(R.string.default_load_query));
        // Both searches call dataBean.getId(), so a missing region becomes an empty instance
        // instead of null.
        if(dataBean==null){
            dataBean=new RegionResponse.DataBean();
        }
        if (searchType){
            searchWarehouse(content, currentPage);
        }else{
            searchWarehouseByName(content, currentPage);
        }
    }

    private void searchWarehouse(final String content, final int currentPage) {
        // A trailing % is added to the keyword, so "A1" is sent as "A1%". The page size is 20, and
        // the shop's transaction permission flag goes with the request.
        BaseAppActivity.requestManager.getWarehouseList(content + "%", true, currentPage, 20,dataBean.getId(),LoginHelper.getShopOutboundUseTransationPermission(getActivity()),new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final WareHouseResponse mWareHouseResponse = (WareHouseResponse) result;
                if (mWareHouseResponse.getData() != null && mWareHouseResponse.getData().size() > 0) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are added only while fewer are held than the server's
                            // totalRecords. For example, with 45 in total and no brand filtering,
                            // the third page takes 40 to 45. Any later non-empty page then shows
                            // the end-of-list toast and turns load-more off.
                            if (mData.size() < mWareHouseResponse.getTotalRecords()) {
                                // When the shop may not handle other brands, only rows whose brand
                                // code matches the user's product code are kept, so a page can add
                                // fewer than 20 rows.
                                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                                    for (WareHouseResponse.DataBean mDataBean : mWareHouseResponse.getData()) {
                                        if (BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), mDataBean.getBrandCode())) {
                                            mData.add(mDataBean);
                                        }
                                    }
                                } else {
                                    mData.addAll(mWareHouseResponse.getData());
                                }
                                mAdatper.notifyDataSetChanged();
                            } else {
                                showToast(getString(R.string.out_bound_no_order_text_6));
                                lvWarehouse.setPullLoadEnable(false);
                            }

                        }
                    });
                } else {
                    // Only an empty first page triggers the fallback; an empty later page just
                    // closes the dialog.
                    if (currentPage == 1) {
                        // Nothing found by code: retry the first page searching by name
                        searchType = false;
                        getWarehouseList(content, currentPage);
                    }
                }
                // The dialog is closed here on the callback path, after posting, not inside the
                // posted Runnable.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to WareHouseResponse to read the server's message.
                WareHouseResponse mWareHouseResponse = (WareHouseResponse) error;
                alertDialogError(mWareHouseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchWarehouseByName(String content, int currentPage) {
        // Same paging and % suffix as searchWarehouse, but without the permission flag, the brand
        // filter or a fallback; an empty page only closes the dialog.
        BaseAppActivity.requestManager.getWarehouseListByName(content + "%", true, currentPage, 20,dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final WareHouseResponse mWareHouseResponse = (WareHouseResponse) result;
                if (mWareHouseResponse.getData() != null && mWareHouseResponse.getData().size() > 0) {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mData.size() < mWareHouseResponse.getTotalRecords()) {
                                mData.addAll(mWareHouseResponse.getData());
                                mAdatper.notifyDataSetChanged();
                            } else {
                                showToast(getString(R.string.out_bound_no_order_text_6));
                                lvWarehouse.setPullLoadEnable(false);
                            }
                        }
                    });
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                WareHouseResponse mWareHouseResponse = (WareHouseResponse) error;
                alertDialogError(mWareHouseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * First step of the creation chain: a non-null order code from the server moves on to the case
     * code, and a null code ends the chain quietly.
     */
    private void createOutBoundOrder(final WareHouseResponse.DataBean mDataBean){
        BaseAppActivity.requestManager.createOutBoundOrder(mDataBean, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final CreateOutOrderResponse mCreateOutOrderResponse = (CreateOutOrderResponse) result;
                if (mCreateOutOrderResponse.getCode()!=null) {
                    createCaseCodeJS(mCreateOutOrderResponse,mDataBean);
                }else{
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CreateOutOrderResponse mCreateOutOrderResponse = (CreateOutOrderResponse) error;
                alertDialogError(mCreateOutOrderResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseCodeJS(final CreateOutOrderResponse mCreateOutOrderResponse, final WareHouseResponse.DataBean mDataBean){
        // Asks for a case code with the fixed argument "OT", the new order's code and the
        // destination warehouse code. The non-empty success string it returns is passed on as the
        // case code.
        BaseAppActivity.requestManager.customCreateCaseCode("OT",mCreateOutOrderResponse.getCode(),mDataBean.getCode(),new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                if (mBaseResponse.getSuccess()!=null&&!mBaseResponse.getSuccess().isEmpty()) {
                    createCaseId(mBaseResponse.getSuccess(),mCreateOutOrderResponse, mDataBean);
                }else{
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseCode(final CreateOutOrderResponse mCreateOutOrderResponse, final WareHouseResponse.DataBean mDataBean){
        BaseAppActivity.requestManager.createCaseCode(null,mCreateOutOrderResponse.getCode(),new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                if (mBaseResponse.getSuccess()!=null&&!mBaseResponse.getSuccess().isEmpty()) {
                    createCaseId(mBaseResponse.getSuccess(),mCreateOutOrderResponse,mDataBean);
                }else{
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void createCaseId(final String caseCode, final CreateOutOrderResponse mCreateOutOrderResponse, final WareHouseResponse.DataBean mDataBean){
        // The case code is passed as both of the first two arguments, together with the order id.
        // The success string returned becomes the case id that saveOutOrder stores.
        BaseAppActivity.requestManager.createCaseId(caseCode,caseCode,mCreateOutOrderResponse.getId(), null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                if (mBaseResponse.getSuccess()!=null&&!mBaseResponse.getSuccess().isEmpty()) {
                    saveOutOrder(mCreateOutOrderResponse,mDataBean,caseCode,mBaseResponse.getSuccess());
                }else{
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Receives everything the chain produced: the order id and code from the first response, the
     * case code from the second step and the case id from the third.
     */
    private void saveOutOrder(CreateOutOrderResponse mCreateOutOrderResponse, WareHouseResponse.DataBean mDataBean,String caseCode, String caseId) {
        OutOrder mOutOrder = new OutOrder();
        mOutOrder.setOrderId(mCreateOutOrderResponse.getId());
        mOutOrder.setOrderName(mCreateOutOrderResponse.getCode());
        mOutOrder.setToWarehouseName(mDataBean.getName());
        mOutOrder.setCreateTime(DateUtils.getStringDate());
        mOutOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        mOutOrder.setToWarehouseCode(mDataBean.getCode());
        mOutOrder.setToWarehouseId(mDataBean.getId());
        // The read-while-scan setting overrides the index and always gives type "4". Otherwise
        // NoOrderIndex 0, 1, 2 and 3 give "2", "9", "12" and "13", and any other value falls back
        // to "2". For example, index 2 with the setting off stores "12".
        if (LoginHelper.getEnableShopOutboundReadWhileScan(getActivity())){
            mOutOrder.setOrderType("4");
        }else {
            switch (NoOrderIndex) {
                case 0:
                    mOutOrder.setOrderType("2");
                    break;
                case 1:
                    mOutOrder.setOrderType("9");
                    break;
                case 2:
                    mOutOrder.setOrderType("12");
                    break;
                case 3:
                    mOutOrder.setOrderType("13");
                    break;
                default:
                    mOutOrder.setOrderType("2");
                    break;
            }
        }
        // A new order starts with zero quantities and the new-order status; the case below starts
        // the same way, with the new-box status.
        mOutOrder.setQty(0);
        mOutOrder.setOperQty(0);
        mOutOrder.setStatus(getString(R.string.default_order_status_new));
        mOutOrder.setScanOrderType("0");

        final OutCase mOutCase = new OutCase();
        mOutCase.setOutOrderId(mOutOrder.getId());
        mOutCase.setCaseId(caseId);
        mOutCase.setCaseName(caseCode);
        mOutCase.setQty(0);
        mOutCase.setOperQty(0);
        mOutCase.setInterception("0");
        mOutCase.setStatus(getString(R.string.default_order_status_new_box));

        // Both rows are written at once in one transaction. Order goes first, then the case.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.saveOutOrder(mOutOrder);
                OutBoundActivity.outBoundBusiness.saveOutCase(mOutCase);
            }
        });

        // The fragment pops back once the save is done. Whichever parent constructed this
        // fragment is then told to refresh.
        getActivity().onBackPressed();
        // Each constructor stores one parent, so usually only one of these calls runs, making that
        // parent reload its data.
        if (mOutBoundSearchFragment != null) {
            mOutBoundSearchFragment.initToWarehouseId(null, null);
        }
        if (mOutBoundNoRegionFragment!=null) {
            mOutBoundNoRegionFragment.finsh(null,null);
        }
        if (outBoundNoOrderFragment!=null){
            outBoundNoOrderFragment.initData();
        }
        if (mOutBoundProdColorSizeFragment != null) {
            mOutBoundProdColorSizeFragment.initData();
        }
        // Closes the creating dialog opened by the item click, which ends the chain.
        stopProgressDialog(null);
    }

    /**
     * Called from the bound back and search views; taps that SecondClickUtils counts as too fast
     * are dropped before the switch.
     */
    @OnClick({R.id.out_bound_no_search_back, R.id.btn_search})
    public void onClick(View view) {
        //防止快速点两下
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_no_search_back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_search:
                searchData();
                break;
            default:
                break;
        }
    }


}
