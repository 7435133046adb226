/*
 * Shows the RFID tags of one barcode from a stock-take difference and counts them as the reader
 * finds them. On every resume, searchData pages through the server's tag list for the barcode into
 * mData. While a read session runs, each reported EPC that appears in mData is added to, or
 * counted in, containers, which backs the list sorted by read count. The read button, the scanner
 * key and the hardware trigger all toggle a session, and stopping one calls saveData. saveData
 * stores each EPC not yet saved for the current order as a TsOrderUid and raises the order's
 * quantities by that number.
 */
package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.find.FindProductAdapter;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment takes its barcode, order and difference row through the constructor below instead
 * of a Bundle, which is what the lint suppression allows; these values live only in fields.
 */
@SuppressLint("ValidFragment")
public class TakeStockDiffByFindFragment extends BaseFragment {

    @BindView(R.id.find_product_title)
    TextView findProductTitle;
    @BindView(R.id.find_product_list)
    ListView findProductList;
    @BindView(R.id.find_product_read)
    Button findProductRead;

    private FindProductAdapter mAdapter;
    /**
     * Every tag the server lists for the barcode, as maps holding epc, barcode and a num read
     * count that starts at 0.
     */
    private List<LinkedTreeMap> mData = new ArrayList<LinkedTreeMap>();
    /**
     * Tags read on this screen, one map per EPC with its own num; the adapter shows this list and
     * item clicks index into it.
     */
    private List<LinkedTreeMap> containers = new ArrayList<LinkedTreeMap>();
    private int currentPage = 1;
    private ScanPresenter scanPresenter;
    /**
     * True while an RFID read session runs; it blocks back navigation and decides what the next
     * toggle does.
     */
    private boolean scanFlag = false;
    @BindView(R.id.diff_num)
    TextView diffNum;
    // 差异盘点 盘点数量
    private int saveNum = 0;
    @BindView(R.id.diff_barcode)
    TextView diffBarcode;
    @BindView(R.id.diff_all_num)
    TextView diffAllNum;
    private String barcode;
    private TakeStockDiffBarcodeFragment mTakeStockDiffBarcodeFragment;
    private TsOrder tsOrder;
    private DiffBySkuResponse.DataBean dataBean;

    /**
     * dataBean must not be null, because its barcode is read here and becomes the key for the tag
     * query.
     */
    public TakeStockDiffByFindFragment(TakeStockDiffBarcodeFragment mTakeStockDiffBarcodeFragment, TsOrder tsOrder,
                                       DiffBySkuResponse.DataBean dataBean) {
        barcode = dataBean.getBarcode();
        this.mTakeStockDiffBarcodeFragment = mTakeStockDiffBarcodeFragment;
        this.tsOrder = tsOrder;
        this.dataBean = dataBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_find_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        searchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reader whenever the screen leaves the foreground; saving happens only when a
        // session is stopped through readOrClose.
        scanPresenter.stopReadRfid();
    }

    private void init() {
        mAdapter = new FindProductAdapter(getActivity(), containers);
        findProductList.setAdapter(mAdapter);
        findProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes containers, the same list given to the adapter, so a tapped row
                // opens the locate screen for that row's EPC.
                String epc = containers.get(position).get("epc").toString();
                add(getActivity(), new FindEpcFragment(epc), true);
            }
        });
        // 显示商品 barcode 和名称
        diffBarcode.setText(dataBean.getBarcode() + "  " + dataBean.getSkuName());
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String epc) {
                // Only EPCs that belong to this barcode are counted; any other read is ignored.
                // The callback may run off the main thread, so the work is done by posting to
                // the main handler.
                AndroidUtils.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Linear search of mData; the break below means only the first map with this EPC
                // is counted.
                for (LinkedTreeMap map : mData) {
                    if (epc.equals(map.get("epc"))) {
                        boolean alreadyRead = false;
                        // Scans all of containers; if the EPC is already there its num goes up by
                        // one instead of a second entry being added.
                        for (LinkedTreeMap readMap : containers) {
                            if (epc.equals(readMap.get("epc"))) {
                                readMap.put("num", ((int) readMap.get("num")) + 1);
                                alreadyRead = true;
                            }
                        }
                        if (!alreadyRead) {
                            LinkedTreeMap item = new LinkedTreeMap();
                            item.put("epc", map.get("epc"));
                            item.put("barcode", map.get("barcode"));
                            item.put("num", 1);
                            containers.add(item);
                            AndroidUtils.MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    diffAllNum.setText(String.valueOf(containers.size()));
                                }
                            });
                        }
                        PlaySoundPoolUtils.play(1);
                        // The mData entry keeps its own read count alongside the one in
                        // containers.
                        map.put("num", ((int) map.get("num")) + 1);
                        // Sorts by num with the highest first, so counts 1, 5, 3 become 5, 3, 1.
                        // Equal counts compare as 0, and Collections.sort is stable, so they keep
                        // their relative order.
                        Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                            @Override
                            public int compare(LinkedTreeMap o1, LinkedTreeMap o2) {
                                if (((int) o1.get("num")) > ((int) o2.get("num"))) {
                                    return -1;
                                } else if (((int) o1.get("num")) < ((int) o2.get("num"))) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        // containers was changed in place, so the adapter only needs to be told to
                        // redraw.
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                    }
                });
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scanner's own key toggles the session the same way as the read button.
                readOrClose();
            }
        });
    }

    private void searchData() {
        // The message argument grows by 200 for each page already fetched: page 1 passes 0 and
        // page 3 passes 400.
        startProgressDialog(I18n.getMessage(
                getString(R.string.take_stock_diff_search_in), 200 * (currentPage - 1)));
        BaseAppActivity.requestManager.queryEpcListOfBarcode(barcode, currentPage, true,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        SkuTagListResponse response = (SkuTagListResponse) result;
                        // A missing or empty page adds nothing and ends the paging; the dialog is
                        // closed below in either case.
                        if (response.getData() != null && response.getData().size() > 0) {
                            // 对返回值处理
                            for (SkuTagListResponse.DataBean tag : response.getData()) {
                                LinkedTreeMap map = new LinkedTreeMap();
                                map.put("num", 0);
                                map.put("epc", tag.getEpc());
                                map.put("barcode", tag.getBarcode());
                                mData.add(map);
                            }
                            // Fetches the next page by calling itself from the callback, so pages
                            // arrive one after another and are appended in order. With 3 total
                            // pages it runs with currentPage 1, 2 and 3.
                            if (response.getTotalPages() > currentPage) {
                                currentPage++;
                                searchData();
                            } else {
                                stopProgressDialog(null);
                            }
                        }
                        // 第一次请求直接给progressDialog取消掉，不用等所有请求都完毕后在显示完成关闭
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        // The error result is cast to the same response type to read its message,
                        // which is shown with an error sound.
                        SkuTagListResponse response = (SkuTagListResponse) error;
                        alertDialogError(response.getError());
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                });
    }

    public void readOrClose() {
        // Each call flips the state, so the same call starts a session when idle and ends one
        // while reading.
        scanFlag = !scanFlag;
        if (scanFlag) {
            mAdapter.clearAll();
            scanPresenter.startReadRfid(this);
            // Item clicks are turned off during reading so that a locate screen cannot open over a
            // live session.
            findProductList.setEnabled(false);
            findProductRead.setText(getString(R.string.default_read_start_btn));
            findProductRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            findProductList.setEnabled(true);
            findProductRead.setText(getString(R.string.default_read_stop_btn));
            findProductRead.setBackgroundResource(R.drawable.button_common);
            saveData();
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // When nothing was read, nothing is written, but the saved count is still shown below.
        if (containers.size() > 0) {
            final List<TsOrderUid> tsOrderUids = new ArrayList<>();
            for (LinkedTreeMap map : containers) {
                // Only EPCs that are not yet stored for this order become records, so repeated
                // sessions never store a tag twice. For example, 5 tags read with 2 already stored
                // gives 3 new records.
                if (map.get("epc").toString() != null && !map.get("epc").toString().isEmpty() && BaseAppActivity.takeStockBoundBusiness.getTsOrderUidByEpc(tsOrder.getId(), map.get("epc").toString()) == null) {
                    final TsOrderUid tsOrderUid = new TsOrderUid();
                    tsOrderUid.setTsOrderId(tsOrder.getId());
                    tsOrderUid.setEpc(map.get("epc").toString());
                    tsOrderUid.setIsUpload("0");
                    tsOrderUid.setEnableUniqueCode("1");
                    // Each unique tag counts as one unit for both qty and operQty.
                    tsOrderUid.setQty(1);
                    tsOrderUid.setIsError("0");
                    tsOrderUid.setOperQty(1);
                    tsOrderUids.add(tsOrderUid);
                    // saveNum adds up new tags over every read session on this screen, not only the
                    // latest one.
                    saveNum++;
                }
            }
            // Both order totals grow by the number of new records, which is 3 in the example
            // above.
            tsOrder.setOperQty(tsOrder.getOperQty() + tsOrderUids.size());
            tsOrder.setQty(tsOrder.getQty() + tsOrderUids.size());
            tsOrder.markUpdated();
            // The database write runs at once in one transaction; the order totals were already
            // changed in memory before it runs.
            BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                    BaseAppActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                }
            });
        }
        diffNum.setText(String.valueOf(saveNum));
        stopProgressDialog(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the event is the scan trigger; if it is, the
        // session toggles and the key is consumed.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            }
            // Detaches the scan listener before the pop, so later reads no longer reach this
            // fragment and the screen below keeps the listener it sets as it comes back.
            scanPresenter.removeListener();
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.find_product_back, R.id.find_product_read})
    public void onClick(View v) {
        // Quick second taps are ignored, in addition to the debounce that the view binder
        // installs.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.find_product_back:
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.find_product_read:
                    readOrClose();
                    break;
            }
        }
    }

}
