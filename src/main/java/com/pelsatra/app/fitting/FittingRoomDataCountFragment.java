/*
 * Counts the tag reads that each fitting-room reader returns, lists the tags ranked by read count,
 * and exports their product details to a spreadsheet. After the views are bound, initData collects
 * reader addresses from local storage or, if none are stored, from the server. getFittingCount
 * then pages through each address in turn; its callbacks move the shared cursors currentIpPosition
 * and offSet and add to mRoomCount, mFittingCount and mDataCountMap. Once every address is done,
 * totalDataCount fills the header texts and the list. Tapping a row looks up that tag's SKU, and
 * the export button looks up all listed tags and writes them through ExcelUtils.
 */
package com.pelsatra.app.fitting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.excel.ExcelUtils;
import android.net.Uri;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DisplayDataCountResponse;
import com.pelsatra.app.data.response.FittingRoomHeartbeatLogListResponse;
import com.pelsatra.app.display.DataCountBean;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.persistence.entity.FittingRoomReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FittingRoomDataCountFragment extends BaseFragment {

    @BindView(R.id.tv_room_count)
    TextView mTvRoomCount;
    @BindView(R.id.tv_fitting_count)
    TextView mTvFittingCount;
    @BindView(R.id.grv_epc)
    GridRecyclerView mGrvEpc;
    Unbinder unbinder;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Reader addresses in the order getFittingCount visits them; currentIpPosition indexes into
     * this list.
     */
    private List<String> mIpList = new ArrayList<>();
    /**
     * Index of the reader being paged. It advances on a short page or an error, and once it passes
     * the last index the totals are shown.
     */
    private int currentIpPosition = 0;
    /**
     * offSet is the record offset within the current reader and grows by onePageCount on each full
     * page. A reader with 1200 records is asked at 0, 500 and 1000, and its 200-record page ends
     * it.
     */
    private int offSet = 0, onePageCount = 500;
    private int mRoomCount = 0;
    private int mFittingCount = 0;
    /**
     * Read count per tag across all readers, keyed by the tag value in each record.
     */
    private Map<String, Integer> mDataCountMap = new HashMap<>();
    /**
     * Tags in ranked order, filled by totalDataCount and sent as one batch by the export lookup.
     */
    private List<String> mEpcList = new ArrayList<>();
    private List<FittingRoomReader> mFittingRoomsIps=new ArrayList<>();
    private List<FittingRoomDataCountBean> mExcelDataList=new ArrayList<>();
    /**
     * Spreadsheet column headers, filled in initView in the same order as the cells that
     * getBillData builds.
     */
    private String[] title = new String[7];

    public FittingRoomDataCountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_data_count_layout, container, false);
        // Binding through ButterKnife fills the annotated view fields and wires onViewClicked
        // before initView uses them.
        unbinder = ButterKnife.bind(this, view);
        // initView creates mAdapter, which totalDataCount adds rows to, so it has to run before
        // loading starts.
        initView();
        // Loading starts inside the indicator's runnable, which is passed 200 with the message.
        // The paths through initData and its callbacks end by calling hideLoadingIndicator.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, getString(R.string.default_load_loading));
        return view;
    }

    private void initView() {
        // A single span makes the grid work as a one-column list of rows.
        mGrvEpc.setSpanCount(1);
        mAdapter = new BaseRecyclerAdapter();
        mGrvEpc.setAdapter(mAdapter);
        mAdapter.clear();
        title[0] = getString(R.string.fitting_room_data_count_serial_number);
        title[1] = getString(R.string.fitting_room_data_count_serial_epc);
        title[2] = getString(R.string.fitting_room_data_count_barcode);
        title[3] = getString(R.string.fitting_room_data_count_barcode_name);
        title[4] = getString(R.string.fitting_room_data_count_color_name);
        title[5] = getString(R.string.fitting_room_data_count_size);
        title[6] = getString(R.string.fitting_room_count);

    }

    /**
     * Uses the reader addresses stored locally when any exist. Otherwise it looks them up from the
     * server. isListNotEmpty is true here when the list has entries.
     */
    private void initData() {
        // Stored readers are appended to mFittingRoomsIps, and their addresses are copied into
        // mIpList in stored order.
        mFittingRoomsIps.addAll(BaseAppActivity.disPlayBusiness.findFittingRoomIP());
        if (BaseAppActivity.isListNotEmpty(mFittingRoomsIps)) {
            for (FittingRoomReader bean : mFittingRoomsIps) {
                mIpList.add(bean.getIp());
            }
            getFittingCount();
        } else {
            // The indicator is hidden before the server search, so the search itself runs without
            // one. The paging path that follows hides it again when it ends.
            hideLoadingIndicator();
            searchIP();
        }

    }

    private void searchIP() {
        // The stored addresses are cleared at once in one transaction, and the clear finishes
        // before the request below is sent.
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.deleteFittingRoomIP();
            }
        });
        // On success, the addresses from the heartbeat logs feed mIpList and start the same paging
        // as the stored-address path. An empty log list stops with a toast.
        BaseAppActivity.requestManager.searchFittingReaderIp(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                FittingRoomHeartbeatLogListResponse response = (FittingRoomHeartbeatLogListResponse) result;
                if (BaseAppActivity.isListNotEmpty(response.getLogs())) {
                    for (FittingRoomHeartbeatLogListResponse.HeartbeatLogBiz bean : response.getLogs()) {
                        mIpList.add(bean.getIp());
                    }
                    getFittingCount();
                } else {
                    showToast(getString(R.string.fitting_room_data_count_not_ip));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type as a success, and its error
                // text is shown in a dialog.
                FittingRoomHeartbeatLogListResponse response = (FittingRoomHeartbeatLogListResponse) error;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void getFittingCount() {
        // The totals are shown once the index passes the last address. With two addresses, that
        // happens when currentIpPosition reaches 2. With none, 0 > -1 holds at once.
        if (currentIpPosition > mIpList.size()-1) {
            totalDataCount();
        } else {
            // Each request starts the next one from its own callback, so pages and readers are
            // fetched one after another, never in parallel.
            BaseAppActivity.requestManager.getPageFittingData(mIpList.get(currentIpPosition), offSet, onePageCount, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    DisplayDataCountResponse response = (DisplayDataCountResponse) result;
                    // The counter goes up once per reader, on its first successful page. A reader
                    // that returns two full pages and one short page adds 1 to mRoomCount.
                    if (offSet == 0) {
                        mRoomCount++;
                    }
                    // Every page's count is added, so mFittingCount is the total number of records
                    // across all readers and pages.
                    mFittingCount = mFittingCount + response.getCount();
                    if (response.getCount() > 0) {
                        for (DisplayDataCountResponse.DataBean bean : response.getTagRecords()) {
                            // Tally per tag: a tag found in three records, from any readers, ends
                            // with a count of 3.
                            if (mDataCountMap.containsKey(bean.getTag())) {
                                mDataCountMap.put(bean.getTag(), mDataCountMap.get(bean.getTag()) + 1);
                            } else {
                                mDataCountMap.put(bean.getTag(), 1);

                            }
                        }
                    }

                    // A full page means this reader may have more records; otherwise move on to the next reader
                    if (response.getCount() != onePageCount) {
                        // Resetting offSet before moving on makes the next reader start at its
                        // first page, which is also the condition for counting it in mRoomCount.
                        offSet = 0;
                        currentIpPosition++;

                        getFittingCount();
                    } else {
                        offSet = offSet + onePageCount;

                        getFittingCount();
                    }

                }

                @Override
                public <T> void onRequestError(T error) {
                    // A failed page skips the rest of that reader without a retry. If it was the
                    // reader's first page, that reader adds nothing to mRoomCount.
                    offSet = 0;
                    currentIpPosition++;
                    getFittingCount();
                }
            });
        }

    }
    private void totalDataCount() {
        mTvRoomCount.setText(String.valueOf(mRoomCount) + getResources().getString(R.string.fitting_room));
        mTvFittingCount.setText(getResources().getString(R.string.fitting_room_count_details) + String.valueOf(mFittingCount));
        // An empty tally shows a single placeholder row instead of tag rows.
        if (mDataCountMap.size() <= 0) {
            mAdapter.addItem(new NoDatasItem());
        } else {
            List<Map.Entry<String, Integer>> mapList = new ArrayList(mDataCountMap.entrySet());
            Collections.sort(mapList, new Comparator<Map.Entry<String, Integer>>() {

                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    // Subtracting the first count from the second orders entries by descending
                    // count. Collections.sort is stable, so equal counts keep the HashMap's
                    // iteration order.
                    return (o2.getValue() - o1.getValue());
                }
            });

            // mEpcList gets the same ranked order as the rows, so the export lookup sends the tags
            // in display order.
            for (Map.Entry<String, Integer> map : mapList) {
                mEpcList.add(map.getKey());
                mAdapter.addItem(new DisplayDataCountItem(new DataCountBean(map.getKey(), map.getValue())));
            }
        }
        hideLoadingIndicator();
    }
    @OnClick({R.id.iv_back, R.id.tv_export})
    public void onViewClicked(View view) {
        // Both clickable views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_export:
                // Export uses mEpcList, which only totalDataCount fills, so before loading
                // finishes the lookup is sent with an empty list.
                checkAllSkuTag();
                break;
        }
    }

    /**
     * Looks up one tag. If data comes back, its first record opens the detail dialog. If no data
     * comes back or the request fails, a toast is shown and FindEpcFragment opens for that tag.
     */
    private void checkSkuTag(final String mEpc) {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(mEpc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    CheckSkuTagResponse.DataBean mSkuTagBean = response.getData().get(0);
                    showEpcData(mEpc, mSkuTagBean.getBarcode(), mSkuTagBean.getProductName());
                } else {
                    showToast(getString(R.string.default_label_not_data));
                    add(getActivity(), new FindEpcFragment(mEpc), true);
                }

                // The indicator is hidden after either branch here; on error it is hidden before
                // the toast.
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                hideLoadingIndicator();
                showToast(getString(R.string.default_label_not_data));
                add(getActivity(), new FindEpcFragment(mEpc), true);
            }
        });
    }

    private void checkAllSkuTag() {
        BaseAppActivity.requestManager.checkSkuTag(mEpcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    // Earlier export rows are dropped only when the new lookup returns data; an
                    // empty result writes nothing.
                    mExcelDataList.clear();
                    for (int i = 0; i < response.getData().size(); i++) {
                        CheckSkuTagResponse.DataBean dataBean = response.getData().get(i);
                        // The SKU name is split on '&' into parts taken as product name, colour
                        // and size. Missing parts are left empty.
                        String[] name = dataBean.getSkuName().split("&");
                        // Serial numbers start at 1 in response order, and each row's count comes
                        // from mDataCountMap under the returned tag value. For example,
                        // "Coat&Red&M" gives name Coat, colour Red and size M, while "Coat" alone
                        // leaves colour and size empty.
                        mExcelDataList.add(new FittingRoomDataCountBean(i + 1, dataBean.getTagValue(), dataBean.getBarcode(), name[0], name.length > 1 ? name[1] : "", name.length > 2 ? name[2] : "", mDataCountMap.get(dataBean.getTagValue())));
                    }
                    // Writing runs inside the export indicator's runnable, and exportAllExcel
                    // hides that indicator when it finishes.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            exportAllExcel();
                        }
                    }, 200, getString(R.string.default_load_export));
                }
            }

            @Override
            public <T> void onRequestError(T error) {

            }
        });
    }
    /**
     * Builds a custom dialog that shows the tag, barcode (passed as skuTag) and name, each
     * formatted through I18n. Find opens FindEpcFragment for the tag and then closes the dialog;
     * Ok only closes it.
     */
    private void showEpcData(final String epc, String skuTag, String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = View.inflate(getActivity(), R.layout.fitting_room_details_epc_data_layout, null);
        TextView tvEpc = v.findViewById(R.id.tv_epc);
        TextView tvBarcode = v.findViewById(R.id.tv_barcode);
        TextView tvBarcodeName = v.findViewById(R.id.tv_barcode_name);
        Button btnFind = v.findViewById(R.id.btn_find);
        Button btnOk = v.findViewById(R.id.btn_ok);
        tvEpc.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_epc), epc));
        tvBarcode.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_barcode), skuTag));
        tvBarcodeName.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_barcode_name), name));
        builder.setView(v);
        // builder.show() returns the dialog it displays, which both button listeners keep so they
        // can dismiss it.
        final AlertDialog show = builder.show();
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(getActivity(), new FindEpcFragment(epc), true);
                show.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }
      /**
       * Turns each bean into one row of seven strings, in the same column order as title.
       */
      private ArrayList<ArrayList<String>> getBillData(List<FittingRoomDataCountBean> mExcelDataList) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        for (FittingRoomDataCountBean bean : mExcelDataList) {
            ArrayList<String> beanList = new ArrayList<String>() ;
            beanList.add(String.valueOf(bean.getSerialNumber()));          //序号
            beanList.add(bean.getEpc());                                   //EPC
            beanList.add(bean.getBarcode());                               //条码
            beanList.add(bean.getBarcodeName());                           //条码名称
            beanList.add(bean.getColorName());                             //颜色
            beanList.add(bean.getSize());                                  //尺码
            beanList.add(String.valueOf(bean.getFittingCount()));         //试衣间数量
            dataList.add(beanList);
        }
        return dataList;
    }

    private void exportAllExcel() {
        // Export goes ahead only when ExcelUtils.getSDPath() returns a non-null, non-empty path;
        // otherwise a dialog is shown instead.
        if(ExcelUtils.getSDPath()!=null&&!ExcelUtils.getSDPath().isEmpty()) {
            File file = new File(ExcelUtils.getSDPath() + "/Leader");
            ExcelUtils.makeDir(file);
            // initExcel gets the headers and the output path. writeObjListToExcel then gets the
            // rows and the same path, rebuilt from getSDPath.
            ExcelUtils.initExcel(file.toString() + "/试衣间统计数据.xls", title);
            ExcelUtils.writeObjListToExcel(getBillData(mExcelDataList), ExcelUtils.getSDPath() + "/Leader/" + "试衣间统计数据" + ".xls", getActivity());
            // A media-scanner broadcast for the output folder lets the system index the newly
            // written file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(ExcelUtils.getSDPath() + "/Leader"));
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
        }else{
            alertDialogSuccess(getString(R.string.take_stock_details_is_not_export_excel));
        }
        hideLoadingIndicator();
    }
    /**
     * Placeholder row shown when no tag was counted; it binds nothing.
     */
    private class NoDatasItem extends AbsAdapterItem {

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.fitting_room_no_details_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View viewCache, int position) {

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View viewCache) {

        }
    }

    private class DisplayDataCountItem extends AbsAdapterItem {

        /**
         * The tag and its read count that this row shows and uses when clicked.
         */
        private DataCountBean dataCountBean;

        public DisplayDataCountItem(DataCountBean dataCountBean) {
            this.dataCountBean = dataCountBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.display_data_count_item, null);
            return view;
        }

        /**
         * Sets the tag and count texts on each bind, and attaches a click listener that looks up
         * this row's tag through checkSkuTag.
         */
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View viewCache, int position) {
            TextView mTvEpc = viewCache.findViewById(R.id.tv_epc);
            TextView mTvCount = viewCache.findViewById(R.id.tv_count);
            mTvEpc.setText(dataCountBean.getmEPC());
            mTvCount.setText(String.valueOf(dataCountBean.getmCount()));
            viewCache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkSkuTag(dataCountBean.getmEPC());
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View viewCache) {

        }
    }

}
