/*
 * Reads RFID tags with a handheld scanner, lists each EPC as it arrives, and on stop sends the
 * newly read EPCs to the server in pages of at most 1000, marking each listed row confirmed ("1")
 * or failed ("2"). Scanner callbacks append each EPC to mapList, the displayed rows, and to
 * newList, the rows awaiting lookup. readOrClose toggles reading and starts the query. searchEpc
 * and searchEpcList page the request and post each result to the main thread, where showData or
 * detectionData update statuses, sort, count and ask for the next page. The presenter is rebuilt
 * on every resume and stopped on pause.
 */
package com.pelsatra.app.detection;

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
import com.pelsatra.app.find.FindEpcFragment;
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

@SuppressLint("ValidFragment")
public class DetectionFragment extends BaseFragment {
    /**
     * Holds this fragment for the anonymous item-click listener, where this would mean the
     * listener; it is set in onCreateView.
     */
    private DetectionFragment instance = null;

    private ScanPresenter scanPresenter;

    @BindView(R.id.detection_open)
    Button detectionOpen;
    @BindView(R.id.detection_list)
    ListView detectionList;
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

    /**
     * Every EPC row shown in the list, in display order, including rows from earlier readings.
     */
    private List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
    /**
     * Rows read since reading last started; it holds the same map objects as mapList, so status
     * changes made through mapList show here as well.
     */
    private List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
    /**
     * Largest number of EPCs sent in one query; bigger batches are split into pages of this size.
     */
    private int barcodeSize = 1000;
    /**
     * Product code that read tags must match; when it is null, results go to showData, which only
     * checks that a tag is known.
     */
    private String china;

    private DetectionCodeAdapter mAdapter;

    @BindView(R.id.take_stcok_epc_detection_product)
    LinearLayout takeStcokEpcDetectionProduct;
    @BindView(R.id.product_num)
    TextView productNum;

    /**
     * Fragment that gets scanning back in onBack; it is null when none was passed.
     */
    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;


    public DetectionFragment() {
        super();
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after such a recreation
     * china and the caller are null and the fragment acts as plain detection.
     */
    public DetectionFragment(String china, TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment) {
        this.china = china;
        this.mTakeStockLoctionEpcFragment = mTakeStockLoctionEpcFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.detection_layout, container, false);

        ButterKnife.bind(this, v);
        instance = this;
        init();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // scanPresenter is created in onResume, so it exists by the time this runs.
        scanPresenter.stopReadRfid();
    }

    private void init() {

        // The product row appears only when a product code to check against was given.
        if (china != null) {
            takeStcokEpcDetectionProduct.setVisibility(View.VISIBLE);
            productNum.setText(china);
        }
        if (Config.getWareHouseName() != null) {
            detectionTitle.setText(getString(R.string.deteciton_barcode_title) + Config.getWareHouseName());
        }
        mAdapter = new DetectionCodeAdapter(getActivity(), mapList);
        detectionList.setAdapter(mAdapter);


        detectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Before the single-tag finder opens, the presenter is set to mode 0 and loses its
                // listener, so this fragment's read callbacks stop while the finder is shown. The
                // list is disabled during reading, so this runs only while stopped.
                scanPresenter.setMode(0);//设置模式
                scanPresenter.setEpcLength(false);
                scanPresenter.removeListener();

                String epc = mapList.get(position).get("epc");
                BaseFragment.add(getActivity(), new FindEpcFragment(instance, epc), true);

            }
        });
    }

    /**
     * Scratch list of EPC strings, refilled from mapList each time the presenter is rebuilt.
     */
    List<String> datas = new ArrayList<>();

    /**
     * A fresh presenter is built on every call, and the EPCs already listed are handed to it
     * through initMap before the mode, read model, setting and listeners are applied.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        datas.clear();
        for (Map<String, String> map : mapList) {
            datas.add(map.get("epc").toString());
        }
        scanPresenter.initMap(datas);
        //设置模式
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(
                ScanPresenter.Setting.checkPower
        );
        // The first listener receives each EPC the presenter reports; the second toggles reading
        // when the scan key is pressed.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {

                // Each reported EPC becomes a status "0" row in both lists; the total shown is the
                // size of mapList, so it includes rows from earlier readings.
                PlaySoundPoolUtils.play(1);
                Map<String, String> map = new HashMap<String, String>();
                map.put("epc", epc);
                map.put("status", "0");
                mapList.add(map);
                newList.add(map);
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

    private boolean scanFlag = false;

    /**
     * Toggles reading; with no logged-in user it opens login instead and leaves scanFlag
     * unchanged.
     */
    public void readOrClose() {
        if (Config.getCurrentUser() != null) {
            this.scanFlag = !scanFlag;

            if (scanFlag) {
                // Paging state and newList are reset on start, so the query after stop covers only
                // tags read in this session, while mapList keeps its earlier rows.
                index = 0;
                allSize = 0;
                newList.clear();
                detectionOpen
                        .setBackgroundResource(R.drawable.btn_click_red_havebackground);
                // The list is disabled while reading, so a row click cannot open the finder
                // mid-scan.
                detectionList.setEnabled(false);
                scanPresenter.startReadRfid(this);
                detectionOpen.setText(getString(R.string.default_read_stop_btn));
            } else {
                detectionOpen.setBackgroundResource(R.drawable.button_common);
                scanPresenter.stopReadRfid();
                detectionList.setEnabled(true);
                detectionOpen.setText(getString(R.string.default_read_start_btn));
                // Stopping with no new tags skips the query; allSize fixes the end of newList that
                // later pages are cut against.
                if (newList.size() > 0) {
                    allSize = newList.size();
                    //查询EPC
                    searchEpc(newList, newList.size());
                }
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Number of pages already taken; readOrClose resets it to 0 before the first query, and each
     * next page starts at index * barcodeSize.
     */
    private int index = 1;
    private int allSize = 0;

    /* 查询EPC */
    private void searchEpc(List<Map<String, String>> epcList, int size) {

        // Sends one page: when more than barcodeSize rows remain, the first barcodeSize go out
        // with flag true so the result handler asks for the rest. With 2500 new EPCs, the first
        // call sends rows 0 to 999 and sets index to 1. The handler then requests
        // newList.subList(1000, 2500), which sends rows 1000 to 1999 and sets index to 2. The last
        // call gets rows 2000 to 2499, sends them with flag false, and the indicator is hidden
        // afterwards.
        showLoadingIndicatorlong(getString(R.string.default_load_checking), 80000);

        if (size > barcodeSize) {
            //每次取1000条数据
            index++;
            List<Map<String, String>> page = epcList
                    .subList(0, barcodeSize);
            searchEpcList(page, true);
        } else {
            searchEpcList(epcList, false);
        }
    }

    /**
     * The parameter newList shadows the field of the same name; flag says whether more pages
     * follow this one.
     */
    private void searchEpcList(final List<Map<String, String>> newList,
                               final boolean flag) {
        if (newList != null && newList.size() > 0) {
            List<String> newEpcList = new ArrayList<String>();
            for (Map<String, String> map : newList) {
                newEpcList.add(map.get("epc"));
            }
            // Only the EPC strings are sent, and result handling is posted to the main handler
            // before any view is touched.
            BaseAppActivity.requestManager.queryEpcList(newEpcList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    final SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) result;
                    // Non-empty data goes to detectionData when a product code is set, otherwise
                    // to showData.
                    if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (china == null) {
                                    showData(
                                            mSkuTagListResponse.getData(),

                                            flag);
                                } else {
                                    detectionData(
                                            mSkuTagListResponse.getData(),

                                            flag);
                                }
                            }
                        });

                    } else {
                        // An empty result still goes through showData with an empty list, which
                        // marks every unconfirmed row as failed, even when a product code is set.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<SkuTagListResponse.DataBean> mList = new ArrayList<>();

                                showData(
                                        mList, flag);
                            }
                        });
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    SkuTagListResponse skuTagListResponse = (SkuTagListResponse) result;
                    // On error the message and error sound are shown and the progress dialog is
                    // stopped; no further pages are requested.
                    alertDialogError(skuTagListResponse.getError());
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Follows the same flow as showData, but a tag is confirmed only when it has a barcode and its
     * product code equals china. A known tag of another product gets status "2" yet keeps its sku
     * and order details.
     */
    private void detectionData(List<SkuTagListResponse.DataBean> list,
                               boolean flage) {
        boolean flag = false;
        for (Map<String, String> map : mapList) {
            // Rows already confirmed are skipped, so only status "0" rows and earlier failures are
            // matched against this page.
            if (!map.get("status").equals("1")) {
                flag = false;
                for (SkuTagListResponse.DataBean data : list) {
                    if (map.get("epc").equals(data.getEpc())) {
                        if (data.getBarcode() != null) {
                            map.put("sku", data.getBarcode());
                            map.put("puOrderCode", data.getPuOrderCode());
                            map.put("channelName", data.getChannelName());
                            map.put("providerCode", String.valueOf(data.getProviderCode()));

                            if (china.equals(data.getProductCode())) {
                                map.put("status", "1");
                            } else {
                                map.put("status", "2");
                            }
                        } else {
                            map.put("status", "2");
                        }
                        flag = true;
                        break;
                    }
                }
                // Rows absent from this page are marked "2" too, including rows whose EPC belongs
                // to a later page; that later page checks them again, because only "1" rows are
                // skipped.
                if (!flag && map.get("status") != null) {
                    map.put("status", "2");
                }
            }
        }

        // After the loop every status is "1" or "2"; this comparator puts "1" rows before "2"
        // rows, and Collections.sort is stable, so rows keep their reading order within each
        // group.
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                if (rhs.get("status").equals(lhs.get("status"))) {
                    return 0;
                } else if (rhs.get("status").equals("2")) {
                    return -1;
                } else {
                    return 1;
                }
            }

        });
        // Every row that is not "2" counts as a success; with 5 rows of which 2 failed, the views
        // show 3 and 2.
        int succeessNum = 0;
        int errorNum = 0;
        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                errorNum++;
            } else {
                succeessNum++;
            }
        }

        detectionSucceedNum.setText(String.valueOf(succeessNum));
        detectionErrorNum.setText(String.valueOf(errorNum));
        mAdapter.notifyDataSetChanged();
        // flage false means this was the last page; otherwise the rest of newList from index *
        // barcodeSize to allSize is requested, for example rows 1000 to 2499 after the first page
        // of 2500.
        if (!flage) {
            hideLoadingIndicator();
        } else {
            List<Map<String, String>> page = newList.subList(index
                    * barcodeSize, allSize);
            searchEpc(page, page.size());
        }
    }


    /**
     * Marks each EPC not yet confirmed from the query result:
     * 1 data correct, 2 data check failed.
     */
    private void showData(List<SkuTagListResponse.DataBean> list,
                          boolean flage) {
        boolean flag = false;
        for (Map<String, String> map : mapList) {
            if (!map.get("status").equals("1")) {
                flag = false;
                for (SkuTagListResponse.DataBean data : list) {
                    if (map.get("epc").equals(data.getEpc())) {
                        if (data.getBarcode() != null) {
                            map.put("sku", data.getBarcode());
                            map.put("status", "1");
                            map.put("puOrderCode", data.getPuOrderCode());
                            map.put("channelName", data.getChannelName());
                            map.put("providerCode", String.valueOf(data.getProviderCode()));
                        } else {
                            map.put("status", "2");
                        }
                        flag = true;
                        break;
                    }
                }
                if (!flag && map.get("status") != null) {
                    map.put("status", "2");
                }
            }
        }

        // Unlike detectionData, this comparator puts "2" rows before "1" rows, so failures appear
        // at the top of the list.
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                if (rhs.get("status").equals(lhs.get("status"))) {
                    return 0;
                } else if (rhs.get("status").equals("2")) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
        int succeessNum = 0;
        int errorNum = 0;
        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                errorNum++;
            } else {
                succeessNum++;
            }
        }

        detectionSucceedNum.setText(String.valueOf(succeessNum));
        detectionErrorNum.setText(String.valueOf(errorNum));
        mAdapter.notifyDataSetChanged();
        // The last page hides the indicator; otherwise the next page is requested exactly as in
        // detectionData.
        if (!flage) {
            hideLoadingIndicator();
        } else {
            List<Map<String, String>> page = newList.subList(index
                    * barcodeSize, allSize);
            searchEpc(page, page.size());
        }
    }

    /**
     * Detaches the scanner from this fragment and pops it, then lets the calling fragment rebuild
     * its own presenter so scanning continues there.
     */
    private void onBack() {
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();

        if (mTakeStockLoctionEpcFragment != null) {
            mTakeStockLoctionEpcFragment.initScanPresenter();
        }
    }

    @OnClick({R.id.detection_back, R.id.detection_clear, R.id.detection_open, R.id.detection_add_number})
    public void onClick(View view) {
        // Clicks that SecondClickUtils judges too fast are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.detection_back:
                    // Leaving is refused while reading, so back cannot be taken with the scanner
                    // running.
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        onBack();
                    }
                    break;
                case R.id.detection_clear:
                    // Clear resets the adapter's list, the presenter's data and the three session
                    // counters, but keeps the running total in detectionSkuAllNumber.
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
                    // Both counters must hold integer text or parseInt throws; the session total
                    // is added to the running one, for example 120 plus 35 shows 155, and then
                    // everything is cleared as for clear.
                    int sku_all_number_value = Integer.parseInt(detectionSkuAllNumber.getText().toString());
                    int add_number_value = Integer.parseInt(detectionAllSum.getText().toString());
                    detectionSkuAllNumber.setText("" + (sku_all_number_value + add_number_value));
                    mAdapter.clearAll();
                    scanPresenter.initData();
                    detectionAllSum.setText("0");
                    detectionErrorNum.setText("0");
                    detectionSucceedNum.setText("0");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown reports the scan key, reading toggles and the event still
        // goes on to super. Enter without repeat is consumed, and Back runs onBack and is
        // consumed.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
