/*
 * Runs an RFID tag check screen. onResume builds a ScanPresenter whose per-tag callback appends
 * each read EPC, with status "0", both to mapList (everything shown) and to newList (tags read
 * since reading last started). The scan button or a scan key toggles reading through readOrClose.
 * Stopping sends newList to the server in batches of barcodeSize through searchEpc and
 * searchEpcList. Each response is merged into mapList by showData, or by detectionData when
 * product is set, and the merge then requests the next batch; status "1" counts as success and "2"
 * as error.
 */
package com.pelsatra.app.binding;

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
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.pelsatra.app.detection.DetectionAdapter;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.details.TakeStockLoctionEpcFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindDetectionFragment extends BaseFragment {
    @BindView(R.id.product_num)
    TextView productNum;
    @BindView(R.id.take_stcok_epc_detection_product)
    LinearLayout takeStcokEpcDetectionProduct;
    @BindView(R.id.detection_sku_all_number)
    TextView detectionSkuAllNumber;
    @BindView(R.id.detection_title)
    TextView detectionTitle;
    @BindView(R.id.detection_succeed_num)
    TextView detectionSucceedNum;
    @BindView(R.id.detection_error_num)
    TextView detectionErrorNum;
    @BindView(R.id.detection_all_sum)
    TextView detectionAllSum;
    @BindView(R.id.detection_list)
    ListView detectionList;
    @BindView(R.id.detection_open)
    Button detectionOpen;

    /**
     * Backs the adapter; each entry holds "epc", "status" and, once matched with a barcode, "sku".
     * It is changed in place and re-sorted after every batch.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();
    private DetectionAdapter mAdapter;
    private ScanPresenter scanPresenter;
    /**
     * Maximum EPCs per server query; with index and allSize it drives the paging over newList.
     */
    private int barcodeSize = 1000;
    /**
     * Selects the merge rule for query results: null uses showData, otherwise detectionData also
     * requires each tag's product code to equal this value.
     */
    private String product = null;
    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;
    /**
     * Scratch list of EPCs handed to scanPresenter.initMap, rebuilt from mapList on each
     * initScanPresenter.
     */
    List<String> datas = new ArrayList<String>();
    /**
     * True while the reader is running; only readOrClose toggles it.
     */
    private boolean scanFlag = false;
    List<Map<String, String>> newList = new ArrayList<>();
    /**
     * Number of batches already requested in the current run; the next batch starts at index *
     * barcodeSize in newList.
     */
    private int index = 1;
    /**
     * Size of newList when reading stopped; upper bound for the sublists of remaining batches.
     */
    private int allSize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, reloading the EPCs already in mapList so the presenter starts
        // from the list currently shown.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // scanPresenter is assigned only in initScanPresenter, which onResume calls, so it exists
        // by the time onPause runs.
        scanPresenter.stopReadRfid();
    }

    private void init() {
        mAdapter = new DetectionAdapter(getActivity(), mapList);
        detectionList.setAdapter(mAdapter);
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        datas.clear();
        // Each map must contain "epc"; a map without it makes toString throw.
        for (Map<String, String> map : mapList
                ) {
            datas.add(map.get("epc").toString());
        }
        scanPresenter.initMap(datas);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                BaseAppActivity.soundUtils.play(1);
                Map<String, String> mapAdd = new HashMap<>();
                mapAdd.put("epc", epc);
                mapAdd.put("status", "0");
                mapList.add(mapAdd);
                newList.add(mapAdd);
                detectionAllSum.setText(String.valueOf(mapList.size()));
                mAdapter.notifyDataSetChanged();

            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });

    }

    public void readOrClose() {
        // Without a logged-in user, reading is not toggled and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                // Start of a session: the batch counters are reset and newList is emptied, so only
                // tags read from now until stop are queried; the list stays disabled while
                // reading.
                index = 0;
                allSize = 0;
                newList.clear();
                detectionOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                detectionList.setEnabled(false);
                scanPresenter.startReadRfid(this);
                detectionOpen.setText(getString(R.string.default_read_stop_btn));
            } else {
                detectionOpen.setBackgroundResource(R.drawable.button_common);
                scanPresenter.stopReadRfid();
                detectionList.setEnabled(true);
                detectionOpen.setText(getString(R.string.default_read_start_btn));
                // Stopping with no new tags skips the query entirely.
                if (newList.size() > 0) {
                    allSize = newList.size();
                    searchEpc(newList, newList.size());
                }
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /*
          分批查询epc，每批最多barcodeSize条
        */
    private void searchEpc(List<Map<String, String>> list, int size) {
        // The indicator stays up across batches and is hidden only after the last batch, in
        // showData or detectionData.
        showLoadingIndicatorlong(getString(R.string.default_load_checking), 80000);
        // Example with allSize 2500: the first call sends newList[0,1000) and sets index 1; the
        // follow-up gets subList(1000,2500) and sends its first 1000 with index 2; the third gets
        // 500 items, sent with flag false, ending the run.
        if (size > barcodeSize) {
            index++;
            searchEpcList(list.subList(0, barcodeSize), true);
        } else {
            searchEpcList(list, false);
        }
    }

    private void searchEpcList(List<Map<String, String>> list, final boolean flag) {
        if (list != null && list.size() > 0) {
            List<String> newList = new ArrayList<>();
            for (Map<String, String> map : list
                    ) {
                newList.add(map.get("epc"));
            }
            // flag tells the merge step whether more batches follow this one.
            BaseAppActivity.requestManager.queryEpcList(newList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    final SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) data;
                    // A missing or empty data list is merged as an empty response, which marks
                    // every unconfirmed entry as status "2".
                    if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                        // Merging and view updates are posted through AndroidUtils.MainHandler
                        // instead of running inside the callback.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (product == null) {
                                    showData(mSkuTagListResponse.getData(), flag);
                                } else {
                                    detectionData(mSkuTagListResponse.getData(), flag);
                                }
                            }
                        });
                    } else {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<SkuTagListResponse.DataBean> dataBeans = new ArrayList<>();
                                showData(dataBeans, flag);
                            }
                        });
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) error;
                    alertDialogError(mSkuTagListResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        }
    }


    /*
            查询epc盘点是否匹配的方法
             */
    private void detectionData(List<SkuTagListResponse.DataBean> list, boolean flag) {
        // Same merge as showData, except that a matched tag with a barcode succeeds only when its
        // product code equals product.
        boolean found;
        for (Map<String, String> map : mapList
                ) {
            // Entries already "1" are skipped, and every other entry is rechecked, even one
            // outside this batch; so an entry marked "2" by an earlier batch becomes "1" when a
            // later batch returns it.
            if (!map.get("status").equals("1")) {
                found = false;
                for (SkuTagListResponse.DataBean dataBean : list
                        ) {
                    if (map.get("epc").equals(dataBean.getEpc())) {
                        found = true;
                        if (dataBean.getBarcode() != null) {
                            map.put("sku", dataBean.getBarcode());
                            if (product.equals(dataBean.getProductCode())) {
                                map.put("status", "1");
                            } else {
                                map.put("status", "2");
                            }
                        } else {
                            map.put("status", "2");
                        }
                        break;
                    }
                }
                if (!found) {
                    // Every entry is created with status "0", so unmatched entries here become
                    // "2".
                    if (map.get("status") != null) {
                        map.put("status", "2");
                    }
                }
            }

        }
        // Returns -1 when o2 is "2" and o1 is not, so status "2" entries move to the end here, the
        // reverse of showData.
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> o1, Map<String, String> o2) {
                if (o2.get("status").equals(o1.get("status"))) {
                    return 0;
                } else if (o2.get("status").equals("2")) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        // i counts status "2" (errors) and j all other entries (successes) across the whole
        // mapList, not only this batch.
        int i = 0;
        int j = 0;
        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                i++;
            } else {
                j++;
            }
        }
        detectionSucceedNum.setText(String.valueOf(j));
        detectionErrorNum.setText(String.valueOf(i));
        mAdapter.notifyDataSetChanged();
        if (!flag) {
            hideLoadingIndicator();
        } else {
            // The tags still to send after index batches; for example, index 1 and allSize 2500
            // give newList[1000,2500).
            List<Map<String, String>> ll = newList.subList(index * barcodeSize, allSize);
            searchEpc(ll, ll.size());
        }
    }

    @OnClick({R.id.detection_back, R.id.detection_clear, R.id.detection_open, R.id.detection_add_number})
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.detection_back:
                // While reading, back only shows a toast; reading must be stopped first.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    onBack();
                }
                break;
            case R.id.detection_clear:
                // Resets the adapter, the presenter's data and the three counters;
                // detectionSkuAllNumber keeps its value.
                mAdapter.clearAll();
                scanPresenter.initData();
                detectionAllSum.setText("0");
                detectionErrorNum.setText("0");
                detectionSucceedNum.setText("0");
                break;
            case R.id.detection_open:
                readOrClose();
                break;
            case R.id.detection_add_number:
                // Adds the current total to the running count, so 120 and 35 give 155, then clears
                // as detection_clear does; both TextViews must hold integer text, or parseInt
                // throws NumberFormatException.
                detectionSkuAllNumber.setText("" + (Integer.parseInt(detectionSkuAllNumber.getText().toString()) + Integer.parseInt(detectionAllSum.getText().toString())));
                mAdapter.clearAll();
                scanPresenter.initData();
                detectionAllSum.setText("0");
                detectionErrorNum.setText("0");
                detectionSucceedNum.setText("0");
                break;

        }
    }


    /*
    点击返回，或物理按钮返回时，先移除现有页面的扫描监听，然后再返回
     */

    private void onBack() {
        // This screen's scan handling is detached before going back; afterwards a stock-take
        // fragment, if one is set, reinstates its own presenter.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
        if (mTakeStockLoctionEpcFragment != null) {
            mTakeStockLoctionEpcFragment.initScanPresenter();
        }
    }


    /*
    Epc列表刷新显示方法
     */
    private void showData(List<SkuTagListResponse.DataBean> list, boolean flag) {
        // A tag found in the response with a barcode becomes "1" and gets its sku; found without a
        // barcode, or not found, it becomes "2".
        boolean found;
        for (Map<String, String> map : mapList
                ) {
            if (!map.get("status").equals("1")) {
                found = false;
                for (SkuTagListResponse.DataBean dataBean : list
                        ) {
                    if (map.get("epc").equals(dataBean.getEpc())) {
                        found = true;
                        if (dataBean.getBarcode() != null) {
                            map.put("sku", dataBean.getBarcode());
                            map.put("status", "1");
                        } else {
                            map.put("status", "2");
                        }
                        break;
                    }
                }
                if (!found) {
                    if (map.get("status") != null) {
                        map.put("status", "2");
                    }
                }
            }

        }
        // Returns 1 when o2 is "2" and o1 is not, so status "2" entries sort to the front; other
        // differing pairs return -1.
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> o1, Map<String, String> o2) {
                if (o2.get("status").equals(o1.get("status"))) {
                    return 0;
                } else if (o2.get("status").equals("2")) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        int i = 0;
        int j = 0;
        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                i++;
            } else {
                j++;
            }
        }
        detectionSucceedNum.setText(String.valueOf(j));
        detectionErrorNum.setText(String.valueOf(i));

        mAdapter.notifyDataSetChanged();
        // flag false means this was the last batch, so the indicator is hidden; otherwise the next
        // batch is requested starting at index * barcodeSize.
        if (!flag) {
            hideLoadingIndicator();
        } else {
            List<Map<String, String>> ll = newList.subList(index * barcodeSize, allSize);
            searchEpc(ll, ll.size());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A scan-trigger key toggles reading and still falls through to super.onKeyDown.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            // Enter and back are consumed only on their first event; repeated events go to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
