/*
 * Counts RFID tag reads for a barcode. While reading is on, each EPC the reader reports gets a
 * count, the list is re-sorted by that count, and tapping a row opens FindEpcFragment for that
 * EPC. onCreateView binds the views, puts the given barcode in the edit field and sets up the
 * ScanPresenter. The presenter's finish listener receives each EPC, and its scan-key listener
 * toggles reading exactly as the read button does. readOrClose flips scanFlag and locks the edit
 * field and list while reading. Leaving is refused while reading. Otherwise onBack pops the
 * screen, removes this presenter's listener and calls initScanPresenter on the
 * FindStyleAllSkuFragment given to the constructor.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The only constructor takes arguments, which Android lint reports for fragments; this annotation
 * suppresses that check.
 */
@SuppressLint("ValidFragment")
public class FindSkuFragment extends BaseFragment {

    @BindView(R.id.find_sku_edit)
    EditText findSkuEdit;
    @BindView(R.id.find_sku_list)
    ListView findSkuList;
    @BindView(R.id.find_sku_read)
    Button findSkuRead;
    /**
     * True while the reader is reading; every readOrClose call flips it, and onBack checks it.
     */
    private boolean scanFlag = false;//扫描标志
    private FindSkuAdapter mAdapter;
    /**
     * Each row map holds "epc" as a String and "num" as an Integer read count; the finish listener
     * edits these maps in place, and the list is redrawn with notifyDataSetChanged.
     */
    private List<LinkedTreeMap> mData = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private FindStyleAllSkuFragment mFindStyleAllSkuFragment;
    private String barcode;

    /**
     * Keeps the style fragment so that onBack can restart its scanner, and keeps the barcode that
     * init writes into the edit field.
     */
    public FindSkuFragment(FindStyleAllSkuFragment findStyleAllSkuFragment, String barcode) {
        this.mFindStyleAllSkuFragment = findStyleAllSkuFragment;
        this.barcode = barcode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_sku_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        findSkuEdit.setText(barcode);
        mAdapter = new FindSkuAdapter(getActivity(), mData);
        findSkuList.setAdapter(mAdapter);
        findSkuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's EPC is read from mData at the clicked position, so rows must stay in
                // mData's order.
                String epc = mData.get(position).get("epc").toString();
                add(getActivity(), new FindEpcFragment(epc), true);
            }
        });

    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);//查找用的功率
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                //判断是否包含
                boolean isContain = false;
                // A linear search finds the map with the same EPC and raises its count. For
                // example, reads A, B, A leave A=2 and B=1, and a new EPC falls through to the add
                // below.
                for (LinkedTreeMap map : mData) {
                    if (epc.equals(map.get("epc"))) {
                        map.put("num", (Integer) map.get("num") + 1);
                        isContain = true;
                        break;
                    }
                }
                // The sound plays for every read, whether the EPC is new or repeated.
                PlaySoundPoolUtils.play(1);
                if (!isContain) {//没有包含，添加
                    LinkedTreeMap map = new LinkedTreeMap();
                    map.put("epc", epc);
                    map.put("num", 1);

                    mData.add(map);
                }
                //进行排序
                Collections.sort(mData, new Comparator<LinkedTreeMap>() {
                    @Override
                    public int compare(LinkedTreeMap lhs, LinkedTreeMap rhs) {
                        // Sorts by descending count. Ties return 0, and Collections.sort is
                        // stable, so equal counts keep their earlier order. For example, with A=2,
                        // B=1 and a new C=1, the order becomes A, B, C.
                        if ((Integer) lhs.get("num") > (Integer) rhs.get("num")) {
                            return -1;
                        } else if ((Integer) lhs.get("num") < (Integer) rhs.get("num")) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // Redraws after each read so the new counts and order appear at once.
                mAdapter.notifyDataSetChanged();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }


    //开启或关闭读写器操作
    private void readOrClose() {
        scanFlag = !scanFlag;
        // Starting disables the edit field and the list, so the barcode and the rows can't change
        // or be opened while EPCs arrive; stopping re-enables both.
        if (scanFlag) { // 启动
            findSkuEdit.setEnabled(false);
            mAdapter.clearAll();
            // 开启读写
            scanPresenter.startReadRfid(this);
            findSkuList.setEnabled(false);
            // The button text and background show the current state: stop text on red while
            // reading, start text on the common style when idle.
            findSkuRead.setText(getString(R.string.default_read_stop_btn));
            findSkuRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            findSkuEdit.setEnabled(true);
            // 停止读取数据
            scanPresenter.stopReadRfid();
            findSkuList.setEnabled(true);
            findSkuRead.setText(getString(R.string.default_read_start_btn));
            findSkuRead.setBackgroundResource(R.drawable.button_common);
        }
    }

    @OnClick({R.id.find_sku_back, R.id.find_sku_read})
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped, in addition to the
        // debouncing done by the binder's listener.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.find_sku_back:
                onBack();
                break;
            case R.id.find_sku_read:
                readOrClose();
                break;
        }
    }


    /**
     * 回退处理
     */
    private void onBack() {
        // While reading, back only shows a toast asking to stop first, so the reader isn't left
        // running after the screen closes.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // After the screen pops, this presenter is set to mode 0 and loses its listener before
            // the style fragment sets up its own presenter again.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            // 返回款式页时恢复它的读写器监听
            mFindStyleAllSkuFragment.initScanPresenter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event as a scan trigger, reading toggles and the
        // event is consumed.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        // The first press of ENTER is consumed without any action; its repeats reach the later
        // checks and then super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        //返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first BACK event runs onBack; repeats from a held key go to
            // super.onKeyDown.
            if (event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
