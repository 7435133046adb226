/*
 * Counts the RFID tags that belong to one product and lists them for locating. On every resume the
 * product's barcodes are fetched into mData. While reading is on, each EPC the ScanPresenter
 * reports is converted to a VIP sku and matched against the multiBarcode of those entries; a match
 * is either counted again or added as a new row in containers, which is sorted by count and shown
 * by the adapter. readOrClose toggles reading from the button or the scan key, back is refused
 * while reading runs, and tapping a row opens FindEpcFragment for that row's EPC.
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.peacebird.VIPConvert;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MultiBarcodeByProductResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The only constructor takes the product code, which Android lint's ValidFragment check flags;
 * this annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class FindProductWPHBarcodeFragment extends BaseFragment {
    @BindView(R.id.find_style_barcode_name)
    TextView findStyleBarcodeName;

    @BindView(R.id.find_product_list)
    ListView findProductList;

    @BindView(R.id.find_product_read)
    Button findProductRead;
    @BindView(R.id.find_product_title)
    TextView findProductTitle;

    private FindProductWPHBarcodeAdapter mAdapter;

    private ScanPresenter scanPresenter;
    private int currentPage = 1;
    private List<WPHFindRequest> mData = new ArrayList<>();  //条码列表
    /**
     * Holds one entry per distinct EPC that was read and matched, with its read count; the adapter
     * shows this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<WPHFindRequest> containers = new ArrayList<>();
    /**
     * True while RFID reading runs; only readOrClose flips it, and onBack checks it.
     */
    private boolean scanFlag = false;
    private String productCode;

    public FindProductWPHBarcodeFragment(String productCode) {
        this.productCode = productCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before init, which uses the bound views; the scanner is set up after
        // the list so read results have an adapter to refresh.
        View view = inflater.inflate(R.layout.find_style_product_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the barcode list; mData is replaced with the new results.
        startProgressDialog(getString(R.string.default_load_query));
        searchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanPresenter.stopReadRfid();
    }

    private void init() {
        findStyleBarcodeName.setText(getString(R.string.find_product_wph_barcode_text_1));
        // The adapter is given containers, not mData, so only tags that were read and matched are
        // listed.
        mAdapter = new FindProductWPHBarcodeAdapter(getActivity(), containers);
        findProductList.setAdapter(mAdapter);
        findProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String epc = containers.get(position).getEpc();
                BaseFragment.add(getActivity(), new FindEpcFragment(epc), true);
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        //设置盘点读取方式
        scanPresenter.setReadDataModel(4);
        //设置找货扫描的功率值
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // The first listener receives each EPC read; the second receives the scanner's key press
        // and toggles reading just like the button.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epcBarcode) {
                // A null sku ends handling of this read: nothing is matched, sorted or refreshed.
                String barcode = VIPConvert.toVIPSku(epcBarcode);
                if (barcode != null) {
                    // Example: mData holds multiBarcode A and tag e1 converts to A, so the first
                    // read adds {e1, num 1} and a second read of e1 makes it num 2, while a tag e2
                    // that also converts to A adds its own row. A sku that matches no entry adds
                    // nothing but still reaches the sort and refresh.
                    for (WPHFindRequest wphFindRequest : mData) {
                        if (BaseAppActivity.isStrCompare(barcode, wphFindRequest.getMultiBarcode())) {
                            boolean flag = false;
                            for (WPHFindRequest container : containers) {
                                if (BaseAppActivity.isStrCompare(container.getEpc(), epcBarcode)) {
                                    int num = container.getNum();
                                    container.setNum(num + 1);
                                    BaseAppActivity.soundUtils.play(1);
                                    flag = true;
                                    break;
                                }
                            }
                            // A repeat read or a new EPC both end the loop, so one read counts once.
                            if (flag) {
                                break;
                            }
                            // A new row copies multiBarcode and barcode from the matched reference
                            // entry and starts at a count of 1.
                            WPHFindRequest request = new WPHFindRequest();
                            request.setEpc(epcBarcode);
                            request.setNum(1);
                            request.setMultiBarcode(wphFindRequest.getMultiBarcode());
                            request.setBarcode(wphFindRequest.getBarcode());
                            containers.add(request);
                            BaseAppActivity.soundUtils.play(1);
                            break;
                        }
                    }
                    // Sorts by count, highest first; Collections.sort is stable, so rows with
                    // equal counts keep their insertion order. Counts 1, 3, 2 become 3, 2, 1.
                    Collections.sort(containers, new Comparator<WPHFindRequest>() {
                        @Override
                        public int compare(WPHFindRequest lhs, WPHFindRequest rhs) {
                            if (lhs.getNum() > rhs.getNum()) {
                                return -1;
                            } else if (lhs.getNum() < rhs.getNum()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    mAdapter.notifyDataSetChanged();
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
        BaseAppActivity.requestManager.findMultiBarcodeByProductCode(
                productCode, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        MultiBarcodeByProductResponse result = (MultiBarcodeByProductResponse) response;
                        // Cleared before the size check, so an empty or missing result leaves
                        // mData empty and every later read finds no match.
                        mData.clear();
                        if (result.getDatas() != null && result.getDatas().size() > 0) {
                            for (MultiBarcodeByProductResponse.MultiBarcodeByProduct datum : result.getDatas()) {
                                WPHFindRequest wphFindRequest = new WPHFindRequest();
                                // Reference entries keep num 0 and an empty EPC; only the copies
                                // made in OnFinish carry a real EPC and count.
                                wphFindRequest.setNum(0);
                                wphFindRequest.setBarcode(datum.getBarcode());
                                wphFindRequest.setMultiBarcode(datum.getMultiBarcode());
                                wphFindRequest.setEpc("");
                                mData.add(wphFindRequest);
                            }
                            stopProgressDialog(null);
                        } else {
                            showToast(getString(R.string.find_product_wph_barcode_error_text_1));
                            stopProgressDialog(null);
                        }
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        // Treats the error response as the same type as a success, shows its error
                        // text in a dialog and closes the progress dialog opened in onResume.
                        MultiBarcodeByProductResponse result = (MultiBarcodeByProductResponse) response;
                        alertDialogError(result.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * 读取或者关闭
     */
    public void readOrClose() {
        // Each call flips scanFlag. Starting clears the adapter, begins RFID reading and disables
        // row taps so no EPC screen opens mid-read, and the button becomes a red stop button;
        // stopping undoes each of these.
        scanFlag = !scanFlag;
        if (scanFlag) {
            mAdapter.clearAll();
            scanPresenter.startReadRfid(this);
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

    /**
     * 返回上一界面
     */
    private void onBack() {
        // While reading runs, back only shows a toast asking to stop reading first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // Leaving resets the scanner to mode 0 and removes its listener, so reads stop
            // reaching this fragment.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
        }
    }

    @OnClick({R.id.find_product_back, R.id.find_product_read})
    public void onClick(View v) {
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.find_product_back:
                onBack();
                break;
            case R.id.find_product_read:
                readOrClose();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger, which toggles
        // reading. Enter is consumed with no action, and back goes to onBack only on its first
        // event, so repeats from a held key fall through to the superclass.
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

    /**
     * Used both for reference entries from the server and for counted read rows; being a
     * non-static inner class, each instance holds a reference to the fragment.
     */
    public class WPHFindRequest {
        private String epc;
        private int num;   //数量
        private String multiBarcode;
        private String barcode;  //商品条码

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
