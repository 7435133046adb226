/*
 * Lists every SKU of a style. While RFID reading is on, it updates each SKU's signal level from
 * the reader and keeps the list sorted strongest first. initData turns the SKU records passed to
 * the constructor into row maps, which the adapter renders; the ScanPresenter callback edits those
 * maps in place and re-sorts them. The flag scanFlag is toggled by the read button, the scan key
 * and the key handler. It decides whether the reader runs, whether a row can be tapped to open one
 * SKU, and whether back is allowed.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.utils.OnScanKeyDownListeren;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class FindStyleAllSkuFragment extends BaseFragment {
    @BindView(R.id.find_style_all_sku_list)
    ListView findStyleAllSkuList;
    @BindView(R.id.find_style_all_sku_read)
    Button findStyleAllSkuRead;

    /**
     * Gives the anonymous click listener this fragment to pass to FindSkuFragment; it is set in
     * onCreateView.
     */
    private FindStyleAllSkuFragment instance;

    /**
     * Row maps shared with the adapter; the scan callback edits and reorders this same list, so it
     * must not be replaced by a new one.
     */
    private List<LinkedTreeMap> containers = new ArrayList<>();
    private FindStyleAllSkuAdapter adapter;

    private List<SkuTagListResponse.DataBean> mlist;

    private ScanPresenter scanPresenter;

    /**
     * True while the reader runs. It starts false, so the list begins clickable and back is
     * allowed.
     */
    private boolean scanFlag = false;

    public FindStyleAllSkuFragment(FindStyleFragment pageNeedOnBack,
                                   List<SkuTagListResponse.DataBean> mlist) {
        this.mlist = mlist;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_style_all_sku_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;

        initData();
        initScanPresenter();

        return view;
    }

    private void initData() {
        //实例化
        adapter = new FindStyleAllSkuAdapter(getActivity(), containers);
        findStyleAllSkuList.setAdapter(adapter);

        // Each record becomes one row with level 0, so every row starts white and the rows keep
        // the records' order until the first read.
        for (SkuTagListResponse.DataBean dataBean : mlist) {
            LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
            linkedTreeMap.put("barcode", dataBean.getBarcode());
            linkedTreeMap.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                    dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(),
                    dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
            linkedTreeMap.put("rssi", 0);
            containers.add(linkedTreeMap);
        }
        adapter.notifyDataSetChanged();

        findStyleAllSkuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while reading; readOrClose also disables the list then.
                if (scanFlag) {
                    return;
                }
                LinkedTreeMap linkedTreeMap = containers.get(position);
                String barcode = linkedTreeMap.get("barcode").toString();

                add(getActivity(), new FindSkuFragment(instance, barcode), true);
            }
        });
    }


    public void initScanPresenter() {
        //init ybx
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();

        scanPresenter.setReadDataModel(1);

        //set ybx listener ,then read data will return
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // The scan key listener and the read button both go through readOrClose, so either one
        // starts or stops reading.
        scanPresenter.setListener(new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                //扫描按键，有才有用
                readOrClose();
            }
        }, new OnFinishListener() {
            @Override
            public void OnFinish(String eventCode) {
                Log.d("myDemo", "OnFinish: " + eventCode);
                // The reader reports the tag data and its level joined by '@'; events without '@'
                // are ignored.
                if (eventCode.contains("@")) {
                    String[] dataList = eventCode.split("@");

                    // The tag data becomes a unique code and then a SKU barcode; a null or empty
                    // result at either step drops the event without touching the list.
                    String _uniqueCode = EpcToUnique.epcToUniqueCode(dataList[0]);
                    if (_uniqueCode == null || _uniqueCode.equals("")) {
                        return;
                    }
                    String _barcode = EpcToUnique.uniqueToSku(_uniqueCode);
                    if (_barcode == null || _barcode.equals("")) {
                        return;
                    }

                    // Only the first row whose barcode matches gets the new level, and the sound
                    // plays only on a match; a level part that is not a whole number makes
                    // parseInt throw.
                    for (LinkedTreeMap linkedTreeMap : containers) {
                        if (_barcode.equals(linkedTreeMap.get("barcode"))) {
                            linkedTreeMap.put("rssi", Integer.parseInt(dataList[1]));
                            Log.d("myDemo", "OnFinish: play");
                            PlaySoundPoolUtils.play(1);
                            break;
                        }
                    }

                    // Sorts by level, highest first. Collections.sort is stable, so rows with
                    // equal levels keep their order. After a level-4 event for the third row, that
                    // row moves above every row still at 0 to 3. The sort and refresh run even
                    // when no row matched.
                    Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                        @Override
                        public int compare(LinkedTreeMap o1, LinkedTreeMap o2) {
                            if ((int) o1.get("rssi") > (int) o2.get("rssi")) {
                                return -1;
                            } else if ((int) o1.get("rssi") < (int) o2.get("rssi")) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    //----------------------------------------------------------------------------------------------------------------------------
    //*Function*
    //----------------------------------------------------------------------------------------------------------------------------
    @OnClick({R.id.find_style_all_sku_back, R.id.find_style_all_sku_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_style_all_sku_back:
                onBack();
                break;
            case R.id.find_style_all_sku_read:
                readOrClose();
                break;
        }
    }

    public void readOrClose() {
        // Each call flips the state, so the button, the scan key and the key handler all act as
        // one start/stop toggle.
        scanFlag = !scanFlag;
        if (scanFlag) {//false->true
            // While reading, the list is disabled and the button becomes a red stop button;
            // stopping reverses both.
            scanPresenter.startReadRfid(this);
            findStyleAllSkuList.setEnabled(false);

            findStyleAllSkuRead.setText(getString(R.string.default_read_stop_btn));
            findStyleAllSkuRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            findStyleAllSkuList.setEnabled(true);

            findStyleAllSkuRead.setText(getString(R.string.default_read_start_btn));
            findStyleAllSkuRead.setBackgroundResource(R.drawable.button_common);
        }
    }
    //----------------------------------------------------------------------------------------------------------------------------
    //*key*
    //----------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and not passed on to the parent handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Any event that Config.setKeyCodeDown accepts toggles reading, the same as the read
        // button.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Leaving is refused while reading, so the user has to stop reading first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
        }
    }
}
