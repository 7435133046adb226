/*
 * Lists the RFID tags of one product and counts how often the reader sees each of them. On resume
 * it queries the product's tags page by page into mData, and each entry starts with a count of
 * zero. While reading is on, each scanned tag found in mData is added to or incremented in
 * containers, the list the adapter shows, which is kept sorted by descending count. Reading is
 * switched on and off through readOrClose, from the read button, the scanner key or the
 * presenter's key callback, and leaving is refused while reading runs. Tapping a listed tag opens
 * a FindEpcFragment for its epc.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Suppressed because the product code arrives through a constructor argument; that constructor also
 * keeps it in the arguments, so a fragment re-created by the system lists the same product.
 */
@SuppressLint("ValidFragment")
public class FindStyleProductFragment extends BaseFragment {

    @BindView(R.id.find_product_title)
    TextView findProductTitle;
    @BindView(R.id.find_product_list)
    ListView findProductList;
    @BindView(R.id.find_product_read)
    Button findProductRead;

    /**
     * Page to request next; searchData advances it while more records remain and resets it to 1
     * after the last page.
     */
    private int currentPage = 1;
    /**
     * Every tag of the product as returned by the server, each map holding epc, productCode and a
     * num read count.
     */
    private List<LinkedTreeMap> mData = new ArrayList<>();
    /**
     * Tags read so far, shared with the adapter; only epcs present in mData are added here.
     */
    private List<LinkedTreeMap> containers = new ArrayList<>();
    /**
     * True while the reader runs; readOrClose flips it.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    private FindStyleProductAdapter mAdapter;
    private String productCode;

    /**
     * Used when the system re-creates the fragment; the product code then comes from the saved
     * arguments.
     */
    public FindStyleProductFragment() {
    }

    public FindStyleProductFragment(String productCode) {
        this.productCode = productCode;
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the arguments so the code survives re-creation through the empty constructor.
        productCode = getArguments().getString("productCode");
        View view = inflater.inflate(R.layout.find_style_product_layout, container, false);
        // Binding must come before init, which uses the bound list view.
        ButterKnife.bind(this, view);
        init();
        // onPause calls the presenter created here, so it depends on onCreateView having run
        // first.
        initScanPresenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startProgressDialog(getString(R.string.default_load_query));
        // Runs on every resume, so the tag query is sent each time the screen returns to the
        // foreground.
        searchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reader whenever the screen leaves the foreground.
        scanPresenter.stopReadRfid();
    }

    private void init() {
        mAdapter = new FindStyleProductAdapter(getActivity(), containers);
        findProductList.setAdapter(mAdapter);

        findProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes containers, the list the adapter shows, so the epc belongs
                // to the tapped row.
                String epc = containers.get(position).get("epc").toString();
                FindEpcFragment findEpcFragment = new FindEpcFragment(epc);
                BaseFragment.add(getActivity(), findEpcFragment, true);
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(4);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // Only tags of this product count: a read epc not found in mData is ignored.
                for (LinkedTreeMap tagMap : mData) {
                    if (data.equals(tagMap.get("epc"))) {
                        boolean flag = false;
                        // Looks for the epc among the rows already shown; a match raises that
                        // row's count.
                        for (LinkedTreeMap map : containers) {
                            if (data.equals(map.get("epc"))) {
                                flag = true;
                                map.put("num", (Integer) map.get("num") + 1);
                            }
                        }
                        // First sighting: a new row with count 1 is added, copying epc and
                        // productCode from the server entry.
                        if (!flag) {
                            LinkedTreeMap tempMap = new LinkedTreeMap();
                            tempMap.put("epc", tagMap.get("epc"));
                            tempMap.put("productCode", tagMap.get("productCode"));
                            tempMap.put("num", 1);
                            containers.add(tempMap);
                        }

                        BaseAppActivity.soundUtils.play(1);
                        // The server entry keeps its own count beside the row's; each read raises
                        // both by one.
                        tagMap.put("num", (Integer) tagMap.get("num") + 1);
                        // Rows are reordered by count, highest first, so counts 2, 5, 1 become 5,
                        // 2, 1. Collections.sort is stable, so rows with equal counts keep their
                        // order.
                        Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                            @Override
                            public int compare(LinkedTreeMap o1, LinkedTreeMap o2) {
                                if ((Integer) o1.get("num") > (Integer) o2.get("num")) {
                                    return -1;
                                } else if ((Integer) o1.get("num") < (Integer) o2.get("num")) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        mAdapter.notifyDataSetChanged();
                        // Stops at the first matching entry in mData.
                        break;
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }

    private void searchData() {
        boolean valuationType = true;
        // User classes XL, VIP and TOOHOT query with valuationType false; every other class uses
        // true.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "XL") || BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP") || BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "TOOHOT")) {
            valuationType = false;
        }
        BaseAppActivity.requestManager.queryEpcListOfProdCode(productCode, currentPage, valuationType, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse resp = (SkuTagListResponse) response;
                // An empty or missing page ends loading with an error toast.
                if (resp.getData() != null && resp.getData().size() > 0) {
                    for (SkuTagListResponse.DataBean data : resp.getData()) {
                        LinkedTreeMap map = new LinkedTreeMap();
                        map.put("num", 0);
                        map.put("epc", data.getEpc());
                        map.put("productCode", data.getProductCode());
                        mData.add(map);
                    }
                    // Pages hold 100 records. With 250 in total, pages 1 (250 > 100) and 2 (250 >
                    // 200) each trigger another request. Page 3 fails the test (250 > 300), resets
                    // currentPage to 1 and closes the dialog.
                    if (resp.getTotalRecords() > currentPage * 100) {
                        currentPage++;
                        searchData();
                    } else {
                        currentPage = 1;
                        stopProgressDialog(null);
                    }
                } else {
                    showToast(getString(R.string.find_product_error_text_1));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error payload is cast to the same response type so its message can be read.
                SkuTagListResponse resp = (SkuTagListResponse) response;
                alertDialogError(resp.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    public void readOrClose() {
        // Flipped first, so the branch below follows the new state.
        scanFlag = !scanFlag;
        if (scanFlag) {
            mAdapter.clearAll();
            scanPresenter.startReadRfid(FindStyleProductFragment.this);
            // Row taps are disabled while reading, so no detail screen opens during a scan.
            findProductList.setEnabled(false);
            findProductRead.setText(getString(R.string.default_read_stop_btn));
            findProductRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            findProductList.setEnabled(true);
            findProductRead.setText(getString(R.string.default_read_start_btn));
            findProductRead.setBackgroundResource(R.drawable.button_common);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理扫描头的快捷按键
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        // Enter is consumed and does nothing; for Enter and back, only the first press is handled
        // here and repeats reach the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.find_product_read, R.id.find_product_back})
    public void onClick(View view) {
        // Clicks that come too soon after the previous one are dropped, in addition to the
        // binder's debouncing.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.find_product_read:
                    readOrClose();
                    break;
                case R.id.find_product_back:
                    onBack();
                    break;
            }
        }
    }

    private void onBack() {
        // Leaving is refused while reading runs, so the reader has to be stopped first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // Runs before onBackPressed pops the fragment; resets the reader mode and detaches
            // this screen's listener, so the screen below keeps the mode and listener it sets again.
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            getActivity().onBackPressed();
        }
    }
}
