/*
 * Shows the tags of chosen product codes for a stock-take order and records which of them the RFID
 * reader finds. On each resume it asks the server for every EPC of each code in prodList, page by
 * page and one code after another, and collects them in mData. While reading is on, each read EPC
 * that is in mData and not yet listed is copied into containers, which is shown sorted by product
 * code, and into addData. Stopping the read saves addData as new order UIDs for tsOrder and raises
 * the order's quantities. Tapping a row opens a tag finder for that EPC, and back reloads the
 * parent difference screen before returning to it.
 */
package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按SKU盘点
 */
@SuppressLint("ValidFragment")
public class TakeStockDiffProductFragment extends BaseFragment {
    private TakeStockDiffProductFragment mTakeStockDiffProductFragment = null;

    // 扫描
    private ScanPresenter scanPresenter;
    /**
     * True while the RFID reader is running. Row taps and leaving are refused until it is false
     * again.
     */
    private boolean scanFlag = false;
    @BindView(R.id.diff_all_num)
    TextView diffAllNum;
    @BindView(R.id.diff_num)
    TextView diffNum;
    @BindView(R.id.diff_find_product_list)
    ListView diffFindProductList;
    @BindView(R.id.diff_find_product_read)
    TextView diffFindProductRead;
    //  适配器
    private TakeStockDiffProductAdapter mAdapter;
    // 当前页码
    private int currentPage = 1;
    //    扫描到的标签数
    private int scanNum = 0;
    //    查询到的标签、列表展示的标签、本次新增的标签
    private List<LinkedTreeMap> mData = new ArrayList<LinkedTreeMap>();
    /**
     * containers backs the adapter, so every change to it is followed by notifyDataSetChanged.
     * addData holds the same map objects as containers, but only those found since reading last
     * started.
     */
    private List<LinkedTreeMap> containers = new ArrayList<LinkedTreeMap>();
    private List<LinkedTreeMap> addData = new ArrayList<LinkedTreeMap>();

    //    传参
    private List<String> prodList;
    private TakeStockDiffFragment mTakeStockDiffFragment;
    private TsOrder tsOrder;

    /**
     * The parent is kept so that onBack can reload it. tsOrder is the order whose UIDs and
     * quantities saveData changes.
     */
    public TakeStockDiffProductFragment(TakeStockDiffFragment takeStockDiffFragment, TsOrder tsOrder, List<String> prodList) {
        this.prodList = prodList;
        this.mTakeStockDiffFragment = takeStockDiffFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View takeStockDiffProdLayout = inflater.inflate(R.layout.take_stock_diff_prod_layout, container, false);
        // Binding must come before init, because init uses diffFindProductList.
        ButterKnife.bind(this, takeStockDiffProdLayout);
        mTakeStockDiffProductFragment = this;
        init();
        initScanPresenter();
        return takeStockDiffProdLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载页面数据
        startProgressDialog(getString(R.string.take_stock_diff_check_select_prod));
        // Runs on every resume, including a return from the tag finder. The dialog opened above
        // stays up until the query chain ends, either in searchData or in the error callback.
        searchData(prodList);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the reader whenever the fragment pauses, so no reads arrive while it is not in
        // front.
        scanPresenter.stopReadRfid();

    }

    private void init() {
        // The adapter shows containers, the list that scanData fills.
        mAdapter = new TakeStockDiffProductAdapter(getActivity(), containers);
        diffFindProductList.setAdapter(mAdapter);
        diffFindProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row opens the tag finder for its EPC only when reading is off.
                if (!scanFlag) {
                    String text = containers.get(position).get("epc").toString();
                    add(getActivity(), new FindEpcFragment(text), true);
                } else {
                    showToast(getString(R.string.default_please_read_close));
                }
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(4);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // Each read EPC goes to scanData, while the scan key starts a barcode scan instead.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                scanData(epc);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Every read, known or not, plays the sound and raises scanNum, so diffAllNum counts reads
     * rather than tags. For example, reading tag A three times and an unknown tag once shows 4,
     * yet adds at most A to the list.
     */
    private void scanData(String epc) {
        boolean epcExits = false;
        //先在list里面找epc
        for (LinkedTreeMap map : containers) {
            // containers is checked first so that a tag already listed is never added twice.
            if (epc.equals(map.get("epc"))) {
                epcExits = true;
                break;
            }
        }
        if (!epcExits) {
            // Only EPCs returned by the query for the chosen product codes can be added. Any other
            // EPC is counted but not listed.
            for (LinkedTreeMap map : mData) {
                if (epc.equals(map.get("epc"))) {
                    LinkedTreeMap item = new LinkedTreeMap();
                    item.put("epc", map.get("epc"));
                    item.put("productCode", map.get("productCode"));
                    containers.add(item);
                    addData.add(item);
                    // The list is re-sorted after each addition, ordering rows by product code
                    // with Chinese-locale collation.
                    Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                        Collator cmp = Collator.getInstance(java.util.Locale.CHINA);

                        @Override
                        public int compare(LinkedTreeMap lhs, LinkedTreeMap rhs) {
                            return cmp.compare(lhs.get("productCode"), rhs.get("productCode"));
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        BaseAppActivity.soundUtils.play(1);
        scanNum++;
        diffAllNum.setText(String.valueOf(scanNum));
    }

    //按照sku查询标签
    private void searchData(List<String> prodlist) {
        // Starts the chain at the first product code. An empty list ends it at once, closing the
        // dialog and showing the success toast.
        searchData(prodlist, 0, prodlist.size());
    }

    /**
     * Each call handles one product code. The next code is started only from the callback of the
     * previous code's last page, so requests run one at a time in list order.
     */
    private void searchData(List<String> prodlist, int start, int end) {
        if (start < end) {
            searchDataList(prodlist, start);
        } else {
            stopProgressDialog(null);
            showToast(getString(R.string.take_stock_diff_search_success));
        }
    }

    private void searchDataList(List<String> prodlist, int start) {
        // currentPage is shared state. It holds the page number for the code at start and is reset
        // to 1 before moving to the next code.
        BaseAppActivity.requestManager.queryEpcListOfProdCode(prodlist.get(start), currentPage, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                SkuTagListResponse response = (SkuTagListResponse) data;
                if (response.getData() != null && response.getData().size() > 0) {
                    for (SkuTagListResponse.DataBean dataBean : response.getData()) {
                        LinkedTreeMap item = new LinkedTreeMap();
                        item.put("epc", dataBean.getEpc());
                        item.put("productCode", dataBean.getProductCode());
                        mData.add(item);
                    }
                    // Pages hold 100 records by this test. With 250 total records, page 1 gives
                    // 250 > 100, page 2 gives 250 > 200, and page 3 gives 250 > 300, which is
                    // false, so three pages are read before moving on.
                    if (response.getTotalRecords() > currentPage * 100) {
                        currentPage++;
                        searchDataList(prodlist, start);
                    } else {
                        currentPage = 1;
                        searchData(prodlist, start + 1, prodlist.size());
                    }

                } else {
                    // An empty page also ends this code, whatever totalRecords says.
                    currentPage = 1;
                    searchData(prodlist, start + 1, prodlist.size());
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                // A failed request ends the chain, so later product codes are not queried and
                // currentPage keeps its value.
                SkuTagListResponse response = (SkuTagListResponse) data;
                //请求失败
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    public void readOrClose() {
        // Starting a read clears addData and scanNum but keeps containers. Rows from earlier reads
        // stay listed, while the read count and the save set start again.
        scanFlag = !scanFlag;
        if (scanFlag) {
            addData.clear();
            scanNum = 0;
            scanPresenter.startReadRfid(this);
            diffFindProductRead.setText(getString(R.string.default_read_stop_btn));
            diffFindProductRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            // On stop, the button returns to its start state and saveData runs through
            // showLoadingIndicatorlong.
            scanPresenter.stopReadRfid();
            diffFindProductRead.setText(getString(R.string.default_read_start_btn));
            diffFindProductRead.setBackgroundResource(R.drawable.button_common);
            //出现加载框
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveData();
                }
            }, 200, getString(R.string.default_load_save_data));

        }
    }

    /**
     * Turns addData into new TsOrderUid rows for tsOrder, skipping EPCs the order already has. For
     * example, with three found EPCs of which one is already stored, two rows are saved, the
     * order's qty and operQty each rise by two, and diffNum shows 2.
     */
    private void saveData() {
        int saveNum = 0;
        // With nothing listed, no rows are written and the saved count shows 0.
        if (containers.size() > 0) {
            List<TsOrderUid> tsOrderUids = new ArrayList<>();
            for (LinkedTreeMap map : addData) {
                if (map.get("epc").toString() != null && !map.get("epc").toString().isEmpty()) {
                    // Checking the store for each EPC keeps one UID per EPC per order, even when
                    // the same tags are read in several sessions.
                    if (BaseAppActivity.takeStockBoundBusiness.getTsOrderUidByEpc(tsOrder.getId(), map.get("epc").toString()) == null) {
                        // Each new UID counts one unit, is marked as not uploaded and not in
                        // error, and has its unique code enabled.
                        TsOrderUid tsOrderUid = new TsOrderUid();
                        tsOrderUid.setTsOrderId(tsOrder.getId());
                        tsOrderUid.setEpc(map.get("epc").toString());
                        tsOrderUid.setIsUpload("0");
                        tsOrderUid.setEnableUniqueCode("1");
                        tsOrderUid.setQty(1);
                        tsOrderUid.setIsError("0");
                        tsOrderUid.setOperQty(1);
                        tsOrderUids.add(tsOrderUid);
                        saveNum++;
                    }

                }
            }
            // Both quantities rise by the number of new UIDs only. These are set on the in-memory
            // order before the save starts.
            tsOrder.setOperQty(tsOrder.getOperQty() + tsOrderUids.size());
            tsOrder.setQty(tsOrder.getQty() + tsOrderUids.size());
            tsOrder.markUpdated();
            // The database writes run at once in one transaction and finish before the count and
            // the loading indicator are updated.
            BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                    BaseAppActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                }
            });
            // diffNum shows only this save's count, not a total across reads.
            diffNum.setText(String.valueOf(saveNum));
            hideLoadingIndicator();

        } else {
            diffNum.setText(String.valueOf(0));
            hideLoadingIndicator();
        }
    }

    /**
     * Leaving is blocked while reading. Otherwise the parent reloads its "ALL" view and the
     * presenter is reset before this fragment is popped, so the parent's own presenter, set up
     * again as it comes back, keeps its mode and listener.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            mTakeStockDiffFragment.initData("ALL", null);
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            getActivity().onBackPressed();

        }
    }

    @OnClick({R.id.diff_find_product_back, R.id.diff_find_product_read})
    public void onClick(View view) {
        // Both buttons share one handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.diff_find_product_back:
                onBack();
                break;
            case R.id.diff_find_product_read:
                readOrClose();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides which keys toggle reading. A first press of Enter is
        // consumed, and a first press of Back goes through onBack. Repeats of either key fall
        // through to the base class.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
