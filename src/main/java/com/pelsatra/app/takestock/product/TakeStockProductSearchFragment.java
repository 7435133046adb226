/*
 * Lets the user look up stock-take orders by source order code and download one into local storage
 * as a set of per-brand tasks. A search fills the list adapter. Tapping an order that has a source
 * code and no local copy starts a paged download of its lines into dataBeanList. The lines are
 * then grouped by brand, and a chain of callbacks binds one remote task per brand in order,
 * building TsOrder, TsOrderLine and TsCase records in shared fields. When every brand is bound,
 * the collected records are handed to the store in one save.
 */
package com.pelsatra.app.takestock.product;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockOrderLinesResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.details.TakeStockOrderAdapter;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parent product fragment comes in through the constructor so that going back can ask it to
 * reload; there is no no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class TakeStockProductSearchFragment extends BaseFragment {
    @BindView(R.id.take_stock_product_search_title)
    TextView takeStockProductSearchTitle;
    Unbinder unbinder;
    @BindView(R.id.take_stock_product_search_edit)
    EditText takeStockProductSearchEdit;
    @BindView(R.id.take_stock_product_search_list)
    XListView takeStockProductSearchList;

    private TakeStockOrderAdapter mAdapter;
    /**
     * Backs the adapter, so searches must add to this same list object in place rather than
     * replace it.
     */
    private List<TakeStockOrdersResponse.DataBean> takeStockOrders = new ArrayList<>();
    /**
     * One-based page of order lines to request next; it is reset to 1 before each download.
     */
    private int page = 1;
    /**
     * Lines downloaded for the chosen order; pages are appended here, and lines are removed as
     * each brand's task is built from them.
     */
    private List<TakeStockOrderLinesResponse.DataBean> dataBeanList = new ArrayList<>();
    private List<TsOrder> tsOrderList = new ArrayList<>();
    private List<TsOrderLine> tsOrderLines = new ArrayList<>();
    private ArrayList<TsCase> tsCases = new ArrayList<>();
    /**
     * Maps product code to case and is shared across all brands of one download, so quantities for
     * the same product add up into a single case.
     */
    final Map<String, TsCase> tsCasesMap = new HashMap<>();
    TakeStockProductFragment mTakeStockProductFragment;

    public TakeStockProductSearchFragment(TakeStockProductFragment instance) {
        mTakeStockProductFragment = instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.take_stock_product_search_layout, container, false);
        // Binding must happen before init, which uses the bound list and edit views.
        unbinder = ButterKnife.bind(this, inflate);
        init();

        return inflate;
    }

    private void init() {
        // 清空记录
        takeStockOrders = new ArrayList<>();
        // takeStockOrders is replaced before the adapter is built, so the adapter and the click
        // listener both refer to this fresh list.
        mAdapter = new TakeStockOrderAdapter(getActivity(), takeStockOrders);
        takeStockProductSearchList.setAdapter(mAdapter);
        takeStockProductSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions are offset by one from the backing list, so position 1 maps to the
                // first order.
                TakeStockOrdersResponse.DataBean mDataBean = takeStockOrders.get(position - 1);
                // 只有来源单号不为空才能下载明细
                if (mDataBean.getSourceOrderCode() != null && !mDataBean.getSourceOrderCode().isEmpty()) {
                    // A local order with the same code means this order was already downloaded, so
                    // the download is refused.
                    TsOrder tsOrder = BaseAppActivity.takeStockBoundBusiness.getTsOrderByOrderName(mDataBean.getCode());
                    if (tsOrder == null) {
                        // 设置当前page为1
                        page = 1;
                        // Clearing the lines and restarting at page 1 keeps an earlier download's
                        // lines from mixing into this one.
                        dataBeanList.clear();
                        getOrderLines(mDataBean);
                    } else {
                        showToast(getString(R.string.label_in_order_search_text_2));
                    }
                } else {
                    showToast(getString(R.string.take_stock_details_not_source_order_code));
                }
            }
        });
        takeStockProductSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockProductSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // Key-up events are consumed without searching, so a hardware enter key, which
                // also sends a key-down, triggers only one search.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Only the send action, or IME_NULL as sent by an enter key, starts a search;
                // other actions return false and get the default handling.
                if (id != EditorInfo.IME_ACTION_SEND && id != EditorInfo.IME_NULL) {
                    return false;
                }
                searchEditOrder();
                return true;
            }
        });
    }

    private void searchEditOrder() {
        // The code is upper-cased and trimmed before the query, so " ab12 " is sent as "AB12".
        final String sourceOrderCode = takeStockProductSearchEdit.getText()
                .toString().toUpperCase().trim();
        startProgressDialog(getString(R.string.default_load_loading));
        BaseAppActivity.requestManager.getTakeStockOrders(
                sourceOrderCode, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T body) {
                        TakeStockOrdersResponse mOrdersResponse = (TakeStockOrdersResponse) body;
                        if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOrdersResponse.getData(), mOrdersResponse)) {
                            // Results are appended, so earlier search results stay in the list
                            // ahead of the new ones.
                            takeStockOrders.addAll(mOrdersResponse.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast("没有该单数据");
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T body) {
                        TakeStockOrdersResponse ordersResponse = (TakeStockOrdersResponse) body;
                        alertDialogError(ordersResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }


    /********************************************************************************************************************************
     * 下载查单明细
     ********************************************************************************************************************************/
    private void getOrderLines(final TakeStockOrdersResponse.DataBean mDataBean) {
        // The label shows the page number times 1000, for example 3000 while page 3 is loading.
        showLoadingIndicatorlong("下载中(" + page * 1000 + ")...");
        BaseAppActivity.requestManager.GetTakeStockOrderLines(
                page, mDataBean.getId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T body) {
                        TakeStockOrderLinesResponse mOrdersResponse = (TakeStockOrderLinesResponse) body;
                        dataBeanList.addAll(mOrdersResponse.getData());
                        // Pages are requested one after another; with totalPages 3 the calls go to
                        // pages 1, 2 and 3, and only the third leads to saving.
                        if (mOrdersResponse.getCurrentPage() == mOrdersResponse.getTotalPages()) {
                            hideLoadingIndicator();
                            saveTakeStockOrderLines(mDataBean);
                        } else {
                            // 未到最后一页，page加1继续请求下一页
                            hideLoadingIndicator();
                            page++;
                            getOrderLines(mDataBean);
                        }
                    }

                    @Override
                    public <T> void onRequestError(T body) {
                        TakeStockOrderLinesResponse mOrdersResponse = (TakeStockOrderLinesResponse) body;
                        alertDialogError(mOrdersResponse.getError());
                        // On error the download stops, and the pages already appended stay in
                        // dataBeanList.
                        hideLoadingIndicator();
                    }
                });
    }

    private void saveTakeStockOrderLines(final TakeStockOrdersResponse.DataBean mDataBean) {
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                // The download continues only when isListNotEmpty returns true for dataBeanList;
                // otherwise a "no lines" toast is shown.
                if (BaseAppActivity.isListNotEmpty(dataBeanList)) {
                    downloadOrder(mDataBean);
                } else {
                    showToast("无盘点单明细");
                }
            }
        }, 200, "处理中...");
    }

    private void downloadOrder(TakeStockOrdersResponse.DataBean mDataBean) {
        // Maps brand code to the product codes of its lines. Only the key set is used afterwards:
        // its size gives the number of tasks, and its iteration order gives the brand for each
        // index. A product appearing in several lines of one brand is listed once per line.
        Map<String, List<String>> tsBrandMap = new HashMap<>();
        for (TakeStockOrderLinesResponse.DataBean dataBean : dataBeanList) {
            if (tsBrandMap.containsKey(dataBean.getBrandCode())) {
                List<String> mList = tsBrandMap.get(dataBean.getBrandCode());
                mList.add(dataBean.getProductCode());
                tsBrandMap.put(dataBean.getBrandCode(), mList);
            } else {
                List<String> mList = new ArrayList<>();
                mList.add(dataBean.getProductCode());
                tsBrandMap.put(dataBean.getBrandCode(), mList);
            }
        }
        bindCheckTask(mDataBean, tsBrandMap);
    }

    /********************************************************************************************************************************
     * 绑定盘点任务
     ********************************************************************************************************************************/
    private void bindCheckTask(final TakeStockOrdersResponse.DataBean mDataBean, final Map<String, List<String>> tsBrandMap) {
        hideLoadingIndicator();
        // tsOrderList, tsOrderLines and tsCasesMap are reset here; tsCases is rebuilt before saving.
        tsOrderList.clear();
        tsOrderLines = new ArrayList<>();
        tsCasesMap.clear();
        // Index 0 is started from a delayed post on the main handler, not called directly, so the
        // first bind begins after this method returns.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindCheckTask(mDataBean, tsBrandMap, 0);
            }
        }, 200);
    }

    private void bindCheckTask(final TakeStockOrdersResponse.DataBean mDataBean, final Map<String, List<String>> tsBrandMap, final int index) {
        // Indices 0 to size minus 1 each bind one brand; once index equals the number of brands,
        // the chain switches to saving.
        if (tsBrandMap.keySet().size() > index) {
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    // The task name is the order code, the check code, a short time string, then
                    // "00" and the one-based index, so index 0 ends in "001" and index 11 ends in
                    // "0012".
                    String entitle = mDataBean.getCode() + SettingHelper.getCheckCode(getActivity()) + DateUtils.getTimeShortS() + "00" + (index + 1);
                    bindCheckTask(mDataBean, tsBrandMap, entitle, index);
                }
            }, 200, "绑定中(" + index + ")...");
        } else {
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    // tsCases is rebuilt from the merged map here, so it holds one case per
                    // product code.
                    tsCases = new ArrayList<>(tsCasesMap.values());
                    saveData();
                }
            }, 200, "保存中...");
        }
    }

    private void bindCheckTask(final TakeStockOrdersResponse.DataBean mDataBean,
                               final Map<String, List<String>> tsBrandMap, final String entitle,
                               final int index) {
        BaseAppActivity.requestManager.bindCheckTask(
                mDataBean.getId(), entitle,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T body) {
                        BaseResponse response = (BaseResponse) body;
                        if (response.getSuccess() != null && !response.getSuccess().isEmpty()) {
                            // 取出第index个品牌编码，每个品牌对应一个盘点任务
                            String brandCode = "";
                            int i = 0;
                            // HashMap iteration order stays the same while the map is unchanged,
                            // and tsBrandMap is never modified during the chain, so the same index
                            // selects the same brand on every call.
                            for (Map.Entry<String, List<String>> entry : tsBrandMap.entrySet()) {
                                if (i == index) {
                                    brandCode = entry.getKey();
                                    break;
                                }
                                i++;
                            }
                            TsOrder tsOrder = new TsOrder();
                            tsOrder.setOrderId(mDataBean.getId());
                            // The id returned by the bind request becomes this order's task id.
                            tsOrder.setTaskId(response.getSuccess());
                            tsOrder.setTaskType("0");
                            tsOrder.setCreateTime(mDataBean.getMakeDateTime());
                            // 全盘模式读取状态为3，其他为4
                            if (BaseAppActivity.isStrCompare(mDataBean.getTakeStockMode(), "FULL"))
                                tsOrder.setReadStatus(3);
                            else
                                tsOrder.setReadStatus(4);
                            tsOrder.setSourceOrderCode(String.valueOf(mDataBean.getSourceOrderCode()));
                            tsOrder.setOrderName(mDataBean.getCode());
                            tsOrder.setTaskName(entitle);
                            tsOrder.setOrderType("4");
                            tsOrder.setStatus("1");
                            // 没有仓库数据时再添加
                            tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                            if (tsOrder.getToWarehouseName() == null)
                                tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                            tsOrder.setOperQty(0);
                            List<TakeStockOrderLinesResponse.DataBean> mAddList = new ArrayList<>();
                            // Sums the snapshot quantities of this brand's lines; the total is
                            // stored as the order's quantity.
                            int qty = 0;
                            for (TakeStockOrderLinesResponse.DataBean iDataBean : dataBeanList) {
                                if (BaseAppActivity.isStrCompare(brandCode, iDataBean.getBrandCode())) {
                                    TsOrderLine mTsOrderLine = new TsOrderLine();
                                    mTsOrderLine.setTsOrderId(tsOrder.getId());
                                    mTsOrderLine.setBarcode(iDataBean.getBarcode());
                                    mTsOrderLine.setOperQty(0);
                                    mTsOrderLine.setQty(iDataBean.getSnapQty());
                                    mTsOrderLine.setSkuName(iDataBean.getSkuName());
                                    mTsOrderLine.setProductCode(iDataBean.getProductCode());
                                    tsOrderLines.add(mTsOrderLine);
                                    qty += iDataBean.getSnapQty();
                                    // Lines with the same product code add to one case, so
                                    // snapshot quantities 3 and 5 give a case quantity of 8, even
                                    // when the lines belong to different brands.
                                    if (tsCasesMap.containsKey(iDataBean.getProductCode())) {
                                        TsCase tsCase = tsCasesMap.get(iDataBean.getProductCode());
                                        tsCase.setQty(tsCase.getQty() + iDataBean.getSnapQty());
                                        tsCasesMap.put(iDataBean.getProductCode(), tsCase);
                                    } else {
                                        TsCase tsCase = new TsCase();
                                        tsCase.setQty(iDataBean.getSnapQty());
                                        tsCase.setTsOrderId(tsOrder.getId());
                                        tsCase.setCaseName(iDataBean.getProductCode());
                                        tsCase.setOperQty(0);
                                        tsCasesMap.put(iDataBean.getProductCode(), tsCase);
                                    }
                                    mAddList.add(iDataBean);
                                }
                            }
                            tsOrder.setQty(qty);
                            tsOrderList.add(tsOrder);
                            // Lines assigned to this brand are removed, matched by equals, so
                            // later brands scan only the remaining lines.
                            dataBeanList.removeAll(mAddList);
                            hideLoadingIndicator();
                            // Each success recurses to the next index, so tasks are bound strictly
                            // one at a time in brand order.
                            bindCheckTask(mDataBean, tsBrandMap, index + 1);
                        } else {
                            // A reply without a task id ends the chain here: later brands are not
                            // bound and nothing is saved.
                            hideLoadingIndicator();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T body) {
                        BaseResponse response = (BaseResponse) body;
                        // An error also ends the chain, leaving the records built so far for
                        // earlier brands unsaved.
                        alertDialogError(response.getError());
                        stopProgressDialog(null);
                        hideLoadingIndicator();
                    }
                });
    }

    private void saveData() {
        BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // The three fields are read when the runnable runs, so a new download must not
                // reset them before then.
                BaseAppActivity.takeStockBoundBusiness.saveTsOrder(tsOrderList, tsOrderLines, tsCases);
            }
        });
        // The completion dialog is shown once execute returns and does not depend on any result
        // from the save.
        alertDialogError("下载完成");
        hideLoadingIndicator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and button listeners set up at bind; a second call would
        // throw.
        unbinder.unbind();
    }

    @OnClick({R.id.take_stock_product_search_back, R.id.take_stock_product_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_stock_product_search_back:
                // 返回时刷新上一页数据
                getActivity().onBackPressed();
                // initData on the parent is called after onBackPressed, so the parent reloads its
                // data as this screen is dismissed.
                mTakeStockProductFragment.initData();
                break;
            case R.id.take_stock_product_search_btn:
                searchEditOrder();
                break;
        }
    }
}
