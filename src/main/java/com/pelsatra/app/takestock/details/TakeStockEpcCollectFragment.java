/*
 * Shows the EPC tags collected for one stock-take order as a paged list that the user can filter
 * by search text, and opens a find-EPC screen for a tapped tag. Pages of 30 rows come from
 * TakeStockActivity.takeStockBoundBusiness into mData, a list shared with the adapter, and index
 * tracks the last page requested. A check button sends uploaded EPCs to the server in batches of
 * at most 1500 and drops from mList each EPC the server returns with a barcode. After the last
 * batch, what remains is shown in a dialog that can open or delete those tags. Going back restarts
 * the scan presenter of whichever parent fragment was passed in.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.data.sqlite.meta.Page;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZHEpcAdapter;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZhiHeEpcFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockEpcCollectFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Lets the anonymous listeners pass this fragment to FindEpcFragment. It is set in
     * onCreateView.
     */
    private TakeStockEpcCollectFragment instance;
    @BindView(R.id.take_stock_epc_collect_title)
    TextView takeStockEpcCollectTitle;
    @BindView(R.id.take_stock_epc_collect_text)
    EditText takeStockEpcCollectText;
    @BindView(R.id.take_stock_epc_collect_list)
    XListView takeStockEpcCollectList;
    @BindView(R.id.take_stock_epc_search)
    TextView takeStockEpcSearch;
    /**
     * Each constructor sets at most one of these parents, and onBack restarts scanning on
     * whichever one is non-null.
     */
    private TakeStockEpcFragment mTakeStockEpcFragment = null;
    private TakeStockZhiHeEpcFragment mTakeStockZhiHeEpcFragment = null;
    /**
     * Page number of the last load-more request, reset to 1 whenever the search text changes.
     */
    private int index = 1;
    private TsOrder tsOrder;
    /**
     * Shared with mAdapter. It is cleared and refilled in place, so the adapter only needs to be
     * notified and never given a new list.
     */
    List<TsOrderUid> mData = new ArrayList<>();
    private TakeStockEpcCollectAdapter mAdapter;
    /**
     * Toggled by the collect-search button. While it is true, load-more passes the current search
     * text as the key.
     */
    private boolean searchFlag = false;
    /**
     * True while the server check still has more than 1500 rows left, which tells the callback to
     * send another batch instead of showing the result.
     */
    private boolean isLength = false;
    /**
     * EPCs under server check. It is filled with every non-empty EPC sent and then stripped of
     * those the server matches to a barcode, leaving the ones to report.
     */
    private List<String> mList = new ArrayList<>();

    public TakeStockEpcCollectFragment(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
    }

    public TakeStockEpcCollectFragment(TsOrder tsOrder, TakeStockEpcFragment takeStockEpcFragment) {
        this.tsOrder = tsOrder;
        this.mTakeStockEpcFragment = takeStockEpcFragment;
    }

    public TakeStockEpcCollectFragment(TsOrder tsOrder, TakeStockZhiHeEpcFragment takeStockZhiHeEpcFragment) {
        this.tsOrder = tsOrder;
        this.mTakeStockZhiHeEpcFragment = takeStockZhiHeEpcFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_epc_collect_layout, container, false);
        // Views must be bound before init and initData run, since both use the list and text
        // fields.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData("");
        return view;
    }

    private void init() {
        {
            // Pull-to-load is on and pull-to-refresh is off, so the list drives only onLoadMore
            // and the empty onRefresh is never needed.
            takeStockEpcCollectList.setPullLoadEnable(true);
            takeStockEpcCollectList.setPullRefreshEnable(false);
            takeStockEpcCollectList.setXListViewListener(this);
            takeStockEpcCollectList.setDividerHeight(0);
            mAdapter = new TakeStockEpcCollectAdapter(getActivity(), mData);
            takeStockEpcCollectList.setAdapter(mAdapter);

            takeStockEpcCollectText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String key = s.toString();
                    initData(key);
                    index = 1;
                    takeStockEpcCollectList.setPullLoadEnable(true);
                }
            });

            takeStockEpcCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position is one ahead of mData here, so the first data row at
                    // position 1 maps to mData index 0.
                    String epc = mData.get(position - 1).getEpc();
                    add(getActivity(), new FindEpcFragment(epc, instance), true);
                }
            });
        }

    }

    /**
     * Replaces mData with up to 30 rows from page argument 0 that match key, where an empty key
     * gives the unfiltered list. It also ends any refresh or load-more animation.
     */
    public void initData(String key) {
        mData.clear();
        Page<TsOrderUid> pageList = TakeStockActivity.takeStockBoundBusiness.pageTsOrderUidsByTsOrderId(tsOrder.getId(), 0, 30, key);
        mData.addAll(pageList.getData());
        mAdapter.notifyDataSetChanged();
        takeStockEpcCollectList.stopRefresh();
        takeStockEpcCollectList.stopLoadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the query, so the first load-more after onCreateView asks for
        // page 2.
        index++;

        Page<TsOrderUid> pageProductList = null;
        if (searchFlag) {
            String key = takeStockEpcCollectText.getText().toString();
            pageProductList = TakeStockActivity.takeStockBoundBusiness.pageTsOrderUidsByTsOrderId(tsOrder.getId(), index, 30, key);
        } else {
            pageProductList = TakeStockActivity.takeStockBoundBusiness.pageTsOrderUidsByTsOrderId(tsOrder.getId(), index, 30, "");
        }

        // Rows are appended only while fewer than the total are loaded; otherwise loading stops
        // and is disabled until the search text changes or the fragment is rebuilt.
        if (pageProductList != null && mData.size() < pageProductList.getTotalRecords()) {
            mData.addAll(pageProductList.getData());
            mAdapter.notifyDataSetChanged();
            takeStockEpcCollectList.stopRefresh();
            takeStockEpcCollectList.stopLoadMore();
        } else {
            showToast(getString(R.string.take_stock_details_is_not_new_data));
            takeStockEpcCollectList.setPullLoadEnable(false);
        }
    }

    @OnClick({R.id.take_stock_epc_collect_back, R.id.take_stock_epc_collect_search, R.id.take_stock_epc_search})
    public void onClick(View v) {
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.take_stock_epc_collect_back:
                    onBack();
                    break;
                case R.id.take_stock_epc_collect_search:
                    searchCollect();
                    break;
                case R.id.take_stock_epc_search://对比该单据下所有数据
                    // The progress dialog stays up until the last batch's callback or an error
                    // closes it. mList is cleared so EPCs from an earlier check do not carry over.
                    startProgressDialog(getString(R.string.default_load_query));
                    mList.clear();
                    List<TsOrderUid> orderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
                    searchEpcList(orderUids);
                    break;
            }
        }
    }

    private void searchEpcList(List<TsOrderUid> orderUids) {
        // Batches are taken from the front. With 3200 rows, the first call sends rows 0 to 1499
        // and sets isLength, and the callback removes them and recurses with 1700. That call sends
        // 1500 more and recurses with 200, which clears isLength and ends the chain.
        if (orderUids.size() > 1500) {
            List<TsOrderUid> list = orderUids.subList(0, 1500);
            upLoadSearEpc(list, orderUids);
            isLength = true;
        } else {
            isLength = false;
            upLoadSearEpc(orderUids, orderUids);
        }
    }

    private void upLoadSearEpc(final List<TsOrderUid> orderUids, final List<TsOrderUid> oldtsOrderUids) {
        final List<String> epcList = new ArrayList<>();
        for (TsOrderUid tsOrderUid : orderUids) {
            // Rows with a null or empty EPC are skipped, so they are neither sent nor reported.
            if (tsOrderUid.getEpc() != null && !tsOrderUid.getEpc().equals("")) {
                epcList.add(tsOrderUid.getEpc());
                mList.add(tsOrderUid.getEpc());
            }
        }
        BaseAppActivity.requestManager.queryEpcList(epcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse response = (SkuTagListResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (SkuTagListResponse.DataBean data : response.getData()) {
                        // Only server entries with a non-empty barcode count as known and are
                        // removed from mList. Every other EPC that was sent stays listed as
                        // abnormal.
                        if(data.getBarcode()!=null&&!data.getBarcode().equals("")){
                            list.add(data.getEpc());
                        }
                    }
                    mList.removeAll(list);
                }
                if (isLength) {
                    List<TsOrderUid> orderUidsList = new ArrayList<>();
                    // The batch is copied first because it is a subList view of oldtsOrderUids,
                    // and removing a view's own elements from its backing list through that view
                    // would fail.
                    orderUidsList.addAll(orderUids);
                    oldtsOrderUids.removeAll(orderUidsList);
                    searchEpcList(oldtsOrderUids);
                }else {
                    // After a 500 ms delay on the main handler, the progress dialog is closed
                    // before the result is shown. An empty mList means every uploaded tag matched.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog(null);
                            if (mList.size() > 0) {
                                showAomrEpc();
                            } else {
                                alertDialogError(getString(R.string.take_stock_details_is_not_error));
                            }
                        }
                    },500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // On error the chain stops, no further batches are sent, and the server's error
                // text is shown.
                SkuTagListResponse response = (SkuTagListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    //将比对的数据展示
    private void showAomrEpc() {
        // Rows to delete when delete-all is pressed, filled from the uploaded rows whose EPC is
        // still in mList.
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.takestock_epc_abnormal_layout, null);
        builder.setView(view);
        ListView epcList = (ListView) view.findViewById(R.id.take_stock_abnormal_epc_list);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView alldelete = (TextView) view.findViewById(R.id.take_stock_abnormal_alldelete);
        title.setText(R.string.take_stock_details_is_error_epc);
        // The dialog's adapter reads mList directly, so the positions used by the item click below
        // line up with mList.
        epcList.setAdapter(new TakeStockZHEpcAdapter(getActivity(), mList));
        final AlertDialog show = builder.show();
        alldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TsOrderUid> orderUidList = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
                for (TsOrderUid uid : orderUidList) {
                    if (mList.contains(uid.getEpc())) {
                        tsOrderUids.add(uid);
                    }
                }
                // The deletion runs at once in one transaction, so initData below no longer reads
                // the deleted rows.
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOrderUids);
                    }
                });
                initData("");
                show.dismiss();
            }
        });

        epcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an EPC opens the find screen for it and closes the dialog. Unlike the
                // main list, no position offset is applied here.
                add(getActivity(), new FindEpcFragment(mList.get(position), instance), true);
                show.dismiss();
            }
        });
    }

    private void searchCollect() {
        // Each press flips the search mode and shows or hides the text box. Hiding it keeps its
        // text and the rows already loaded.
        searchFlag = !searchFlag;
        if (searchFlag) {
            takeStockEpcCollectText.setVisibility(View.VISIBLE);
        } else {
            takeStockEpcCollectText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that Config.setKeyCodeDown reports as handled are consumed before the back key is
        // checked.
        if (Config.setKeyCodeDown(event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        getActivity().onBackPressed();
        // The back press runs first, and then the parent passed to the constructor, if there is
        // one, has its scan presenter restarted.
        if (mTakeStockEpcFragment != null) {
            mTakeStockEpcFragment.initScanPresenter();
        }
        if (mTakeStockZhiHeEpcFragment != null) {
            mTakeStockZhiHeEpcFragment.initScanPresenter();
        }
    }
}
