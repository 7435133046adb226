/*
 * Runs an RFID product-detection screen: the scan key or the open button toggles reading through
 * ScanPresenter, and each new EPC reported while reading is collected into a batch. When reading
 * stops, the batch is sent to queryEpcList; EPCs the server returns with a barcode become product
 * groups, and the rest become abnormal groups. These groups live in allList with child rows in
 * mapEpc, and DetectionPrudoctAdapter shows them as an expandable list whose entries open
 * FindEpcFragment. The counters live both in int fields and in TextView texts, and the buttons
 * either clear the groups or fold the running total into a SKU total. When a product code is
 * passed in, scanned products other than that code count as errors.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelsatra.app.data.response.TakeStockURProductData;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.details.TakeStockLoctionEpcFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsSkuFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class DetectionPrudoctFragment extends BaseFragment {
    @BindView(R.id.detection_prudoct_back)
    ImageView detectionPrudoctBack;
    @BindView(R.id.detection_prudoct_title)
    TextView detectionPrudoctTitle;
    @BindView(R.id.detection_prudoct_succeed_num)
    TextView detectionPrudoctSucceedNum;
    @BindView(R.id.detection_prudoct_error_num)
    TextView detectionPrudoctErrorNum;
    @BindView(R.id.detection_prudoct_all_sum)
    TextView detectionPrudoctAllSum;
    @BindView(R.id.detection_prudoct_list)
    ExpandableListView detectionPrudoctList;
    @BindView(R.id.detection_prudoct_clear)
    Button detectionPrudoctClear;
    @BindView(R.id.detection_prudoct_open)
    Button detectionPrudoctOpen;
    @BindView(R.id.product_number)
    TextView productNumber;
    @BindView(R.id.take_stcok_epc_detection_product)
    LinearLayout takeStcokEpcDetectionProduct;
    @BindView(R.id.detection_prudoct_sku_all_number)
    TextView detectionPrudoctSkuAllNumber;
    /**
     * Set in onCreateView so the anonymous list listeners can hand this fragment to
     * FindEpcFragment.
     */
    DetectionPrudoctFragment instance = null;
    /**
     * Given to scanPresenter.initMap, and refreshAdapter appends every finished batch's EPCs to
     * it.
     */
    List<String> datas = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private DetectionPrudoctAdapter adapter;
    /**
     * EPCs of the current scan batch, each kept once; the list is emptied after refreshAdapter has
     * used it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Each group row maps "product", "status", "productName" and "num"; mapEpc holds the child
     * rows, keyed by the same product value, each with "sku" and "epc".
     */
    private List<LinkedTreeMap> allList = new ArrayList<>();
    private Map<String, List<Map<String, String>>> mapEpc = new HashMap<>();
    
    /**
     * Toggled only by scanRFID and by the back button; the EPC listener records reads only while
     * it is true.
     */
    private boolean scanFlag = false;//是否盘点   
    private List<TakeStockURProductData> dataList = new ArrayList<>();
    /**
     * Starts as a copy of the batch's new EPCs; searchEpcList removes those the server recognised,
     * leaving the unknown ones.
     */
    private List<String> abnormalist = new ArrayList<>();
    /**
     * Optional product code from a constructor; when set, refreshAdapter marks other products with
     * status 1.
     */
    private String product = null;
    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;//位置盘点     
    private TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment = null;//UR盘点    
    /**
     * These counters accumulate across batches until the clear or add button resets them;
     * refreshAdapter writes them to the count texts.
     */
    int errorNum = 0;
    int succeedNum = 0;


    public DetectionPrudoctFragment() {
    }

    /**
     * Each constructor sets only one caller fragment; the back button restarts whichever caller is
     * non-null.
     */
    public DetectionPrudoctFragment(String product, TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment) {
        this.product = product;
        this.mTakeStockLoctionEpcFragment = mTakeStockLoctionEpcFragment;
    }

    public DetectionPrudoctFragment(String product, TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment) {
        this.product = product;
        this.mTakeStockURDetailsSkuFragment = mTakeStockURDetailsSkuFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before init and initScanPresenter run, because both use the bound
        // fields.
        View view = inflater.inflate(R.layout.deteciton_prudoct_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initScanPresenter();
        
        return view;
    }

    public void init() {
        // The product row is shown only when a product code was supplied.
        if (product != null) {
            takeStcokEpcDetectionProduct.setVisibility(View.VISIBLE);
            productNumber.setText(product);
        }
        adapter = new DetectionPrudoctAdapter(allList, mapEpc, getActivity());
        detectionPrudoctList.setAdapter(adapter);
        // Passing null removes the default expand indicator from each group.
        detectionPrudoctList.setGroupIndicator(null);
        detectionPrudoctList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Resolves the tapped child through the group's "product" key into its mapEpc
                // list, and opens FindEpcFragment for that child's "epc"; returning true marks the
                // click handled.
                FindEpcFragment mFindEpcFragment = new FindEpcFragment(mapEpc.get((allList.get(groupPosition)).get("product")).get(childPosition).get("epc"), instance);
                BaseFragment.add(getActivity(), mFindEpcFragment, true);
                return true;
            }
        });
        detectionPrudoctList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only abnormal groups (status 0) open FindEpcFragment directly, and their
                // "product" value is the raw EPC; returning false lets the other groups expand or
                // collapse as usual.
                if ((Integer) (allList.get(groupPosition)).get("status") == 0) {
                    FindEpcFragment mFindEpcFragment = new FindEpcFragment((allList.get(groupPosition)).get("product").toString(), instance);
                    BaseFragment.add(getActivity(), mFindEpcFragment, true);
                    return true;
                }
                return false;
            }
        });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.initMap(datas);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);

        // While scanning, an EPC not yet in the current batch is added to tags and abnormalist,
        // and the total text goes up by one from its current value (for example "4" becomes "5").
        // The duplicate check looks only at tags, which is emptied after each batch.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                if (scanFlag) {
                    if (!tags.contains(epc)) {
                        tags.add(epc);
                        abnormalist.add(epc);
                        detectionPrudoctAllSum.setText((Integer.parseInt(detectionPrudoctAllSum.getText().toString()) + 1) + "");
                        PlaySoundPoolUtils.play(1);
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanRFID();
            }
        });
    }

    /**
     * 处理扫描
     */
    private void scanRFID() {
        // Without a logged-in user the screen opens the login activity instead of toggling the
        // reader.
        if (Config.getCurrentUser() != null) {
            // 开启或停止扫描
            scanFlag = !scanFlag;

            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                detectionPrudoctOpen.setTextColor(getResources().getColor(R.color.logo_yellow));
                detectionPrudoctOpen.setText(getString(R.string.default_read_stop_btn));
            } else {
                scanPresenter.stopReadRfid();
                detectionPrudoctOpen.setTextColor(getResources().getColor(R.color.white));
                detectionPrudoctOpen.setText(getString(R.string.default_read_start_btn));
                // An empty batch skips the query. Otherwise a loading indicator with an 80 000 ms
                // limit is shown, and the query runs 500 ms later on the main handler.
                if (tags.size() > 0) {
                    showLoadingIndicatorlong(getString(R.string.default_load_checking), 80 * 1000);
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchEpcList(tags);
                        }
                    }, 500);
                }
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }
    
    /**
     * 查询epc
     */
    private void searchEpcList(List<String> list) {
        // Turns the server's answer for the batch into dataList and leaves only the unmatched EPCs
        // in abnormalist. The groups themselves are rebuilt later by refreshAdapter on the main
        // handler.
        BaseAppActivity.requestManager.queryEpcList(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                hideLoadingIndicator();
                // dataList is emptied first, so it holds only this response's entries.
                dataList.clear();
                SkuTagListResponse response = (SkuTagListResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    for (SkuTagListResponse.DataBean data : response.getData()) {
                        TakeStockURProductData mTakeStockURProductData = new TakeStockURProductData();
                        // Entries without a barcode are skipped, so their EPC stays in abnormalist
                        // and later shows as abnormal.
                        if (data.getBarcode() != null) {
                            mTakeStockURProductData.setId(data.getId());
                            mTakeStockURProductData.setProduct(data.getProductCode());
                            mTakeStockURProductData.setBarcode(data.getBarcode());
                            mTakeStockURProductData.setEpc(data.getEpc());
                            mTakeStockURProductData.setProductName(data.getProductName());
                            dataList.add(mTakeStockURProductData);
                        }
                    }
                }
                
                // Each EPC the server matched is taken out of abnormalist; with batch e1, e2, e3
                // and matches for e1 and e2, only e3 remains.
                for (TakeStockURProductData data : dataList) {
                    if (abnormalist.contains(data.getEpc())) {
                        abnormalist.remove(data.getEpc());
                    }
                }
                
                // refreshAdapter runs after this callback returns, so the error text set below
                // shows only until refreshAdapter overwrites it with errorNum.
                AndroidUtils.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
                //异常标签数   
                detectionPrudoctErrorNum.setText((abnormalist.size() + Integer.valueOf(detectionPrudoctErrorNum.getText().toString())) + "");
            }

            @Override
            public <T> void onRequestError(T error) {
                // On failure the error object is cast to the same response type to show its
                // message, and the loading indicator is hidden.
                SkuTagListResponse errorResp = (SkuTagListResponse) error;
                alertDialogError(errorResp.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Merges the batch into the groups. Example with product "P1", matches e1 for P1 and e2 for
     * P2, and unknown e3, starting from no groups: P1 gets status 2 and succeedNum becomes 1; P2
     * gets status 1 and errorNum becomes 1; e3 gets status 0 and errorNum becomes 2. Sorting then
     * orders the groups e3, P2, P1.
     */
    private void refreshAdapter() {
        for (TakeStockURProductData data : dataList) {
            if (data.getProduct() != null) {
                List<Map<String, String>> epcList = new ArrayList<>();
                boolean ColorFlag = false;
                // A match on an existing group counts by that group's status, raises its "num" and
                // appends an sku/epc child to its mapEpc list.
                for (LinkedTreeMap map : allList) {
                    if (data.getProduct().equals(map.get("product"))) {
                        if ((int) map.get("status") == 1) {
                            errorNum++;
                        } else {
                            succeedNum++;
                        }
                        ColorFlag = true;
                        map.put("num", (int) map.get("num") + 1);
                        Map<String, String> epcs = new HashMap<>();
                        epcs.put("sku", data.getBarcode());
                        epcs.put("epc", data.getEpc());
                        mapEpc.get(data.getProduct()).add(epcs);
                    }
                }
                // A product with no group gets a new one with num 1 and one child: status 2 when
                // no product code is set or the code matches, status 1 otherwise.
                if (!ColorFlag) {
                    if (product != null) {
                        if (product.equals(data.getProduct())) {
                            succeedNum++;
                            LinkedTreeMap maps = new LinkedTreeMap();
                            Map<String, String> epcs = new HashMap<>();
                            maps.put("product", data.getProduct());
                            maps.put("status", 2);
                            maps.put("productName", data.getProductName());
                            epcs.put("sku", data.getBarcode());
                            epcs.put("epc", data.getEpc());
                            epcList.add(epcs);
                            mapEpc.put(data.getProduct(), epcList);
                            maps.put("num", 1);
                            allList.add(maps);
                        } else {
                            errorNum++;
                            LinkedTreeMap maps = new LinkedTreeMap();
                            Map<String, String> epcs = new HashMap<>();
                            maps.put("product", data.getProduct());
                            maps.put("status", 1);
                            maps.put("productName", data.getProductName());
                            epcs.put("sku", data.getBarcode());
                            epcs.put("epc", data.getEpc());
                            epcList.add(epcs);
                            mapEpc.put(data.getProduct(), epcList);
                            maps.put("num", 1);
                            allList.add(maps);
                        }
                    } else {
                        succeedNum++;
                        LinkedTreeMap maps = new LinkedTreeMap();
                        Map<String, String> epcs = new HashMap<>();
                        maps.put("product", data.getProduct());
                        maps.put("status", 2);
                        maps.put("productName", data.getProductName());
                        epcs.put("sku", data.getBarcode());
                        epcs.put("epc", data.getEpc());
                        epcList.add(epcs);
                        mapEpc.put(data.getProduct(), epcList);
                        maps.put("num", 1);
                        allList.add(maps);
                    }
                }
            }
        }

        // Each unmatched EPC becomes its own status 0 group keyed by the EPC, with an empty child
        // list in mapEpc, and counts as an error.
        for (String abnormalEpc : abnormalist) {
            List<Map<String, String>> epcList = new ArrayList<>();
            LinkedTreeMap maps = new LinkedTreeMap();
            Map<String, String> epcs = new HashMap<>();
            maps.put("product", abnormalEpc);
            maps.put("status", 0);
            maps.put("num", 1);
            maps.put("productName", "");
            epcs.put("sku", "");
            epcs.put("epc", "");
            mapEpc.put(abnormalEpc, epcList);
            errorNum++;
            allList.add(maps);
        }
        // Orders groups by status ascending (0, then 1, then 2); Collections.sort is stable, so
        // groups with equal status keep their insertion order.
        Collections.sort(allList, new Comparator<LinkedTreeMap>() {
            @Override
            public int compare(LinkedTreeMap o1, LinkedTreeMap o2) {
                if ((int) o1.get("status") == (int) o2.get("status")) {
                    return 0;
                } else if ((int) o1.get("status") > (int) o2.get("status")) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        //成功标签数   
        detectionPrudoctSucceedNum.setText(String.valueOf(succeedNum));
        //异常标签数   
        detectionPrudoctErrorNum.setText(String.valueOf(errorNum));
        // The batch's EPCs move into datas, and the batch lists are emptied; allList and mapEpc
        // persist, so the next batch adds to the existing groups.
        datas.addAll(tags);
        tags.clear();
        abnormalist.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.detection_prudoct_clear, R.id.detection_prudoct_open, R.id.detection_prudoct_back, R.id.detection_prudoct_add_number})
    public void onClick(View v) {
        // Taps that isFastClick reports as too quick are ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.detection_prudoct_add_number:
                    //添加，清空
                    detectionPrudoctSkuAllNumber.setText((Integer.parseInt(detectionPrudoctSkuAllNumber.getText().toString()) + Integer.parseInt(detectionPrudoctAllSum.getText().toString())) + "");
                    detectionPrudoctAllSum.setText("0");
                    detectionPrudoctErrorNum.setText("0");
                    detectionPrudoctSucceedNum.setText("0");
                    succeedNum = 0;
                    errorNum = 0;
                    abnormalist.clear();
                    tags.clear();
                    dataList.clear();
                    mapEpc.clear();
                    allList.clear();
                    adapter.notifyDataSetChanged();
                    break;
                
                case R.id.detection_prudoct_clear:
                    //清空数据   
                    cleanData();
                    
                    break;
                case R.id.detection_prudoct_open:
                    //扫描   
                    scanRFID();
                    
                    break;
                case R.id.detection_prudoct_back:
                    // Reading is stopped before the screen is popped, and then the caller
                    // fragment's scanning or data is restarted.
                    if (scanFlag) {
                        scanFlag = false;
                        scanPresenter.stopReadRfid();
                    }
                    getActivity().onBackPressed();
                    if (mTakeStockLoctionEpcFragment != null) {
                        mTakeStockLoctionEpcFragment.initScanPresenter();
                    }
                    if (mTakeStockURDetailsSkuFragment != null) {
                        mTakeStockURDetailsSkuFragment.iniData();
                    }
                    break;
            }
        }
    }

    /**
     * Resets the counters and groups, and passes to clearPartOfData the child EPCs of status 2
     * groups and the keys of status 0 groups; EPCs in status 1 groups are not passed. The SKU
     * total and datas are left unchanged.
     */
    private void cleanData() {
        detectionPrudoctAllSum.setText("0");
        detectionPrudoctErrorNum.setText("0");
        detectionPrudoctSucceedNum.setText("0");
        succeedNum = 0;
        errorNum = 0;
        
        List<String> clearDatas = new ArrayList<>();
        for (LinkedTreeMap map : allList) {
            if ((int) map.get("status") == 2) {
                for (Map<String, String> epcs : mapEpc.get(map.get("product"))) {
                    clearDatas.add(epcs.get("epc"));
                }
            } else if ((int) map.get("status") == 0) {
                clearDatas.add(map.get("product").toString());
            }
        }
        scanPresenter.clearPartOfData(clearDatas);
        tags.clear();
        dataList.clear();
        mapEpc.clear();
        allList.clear();
        abnormalist.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles scanning and is consumed.
        if (Config.setKeyCodeDown(event)) {
            scanRFID();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {//当按下返回键
            // Back is refused with a toast while reading, so the reader is never left running
            // after the screen closes through this key.
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
