/*
 * Lets the user find display lines for a product by barcode, by a scanned RFID tag, or by reading
 * nearby RFID tags, and lists the matches. The spinner choice is kept in skuOrEpc, and the search
 * button, the hardware scan key, the presenter's key listener and the scanner callback all
 * dispatch on it. Scanned codes go straight to a lookup request. In read mode, tags collect in
 * mData while a one-second timer picks the nearest one, searches it and stops reading. scanFlag
 * records whether RFID reading is running, and going back is refused until it is off.
 */
package com.pelsatra.app.display.display_find;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  展柜 BaseFragment
 */
public class DisplayFindFragment extends BaseFragment {


    @BindView(R.id.display_find_spinner)
    Spinner displayFindSpinner;
    @BindView(R.id.display_find_data)
    EditText DisplayFindData;
    @BindView(R.id.display_find_search)
    Button displayFindDataSeach;
    @BindView(R.id.display_find_list)
    ListView displayFindList;

    /**
     * Created in initScanPresenter after the views are bound. cahngeReadStatu, readOrClose and
     * onBack all use it, so none of them may run before onCreateView.
     */
    private ScanPresenter scanPresenter;
    /**
     * True only while RFID reading is running. readOrClose toggles it and onDestroy clears it.
     */
    private boolean scanFlag = false;
    /**
     * Holds one of the three spinner labels. Every dispatch compares it with the same string
     * resources, so it must hold the exact resource text.
     */
    private String skuOrEpc;
    private DisplayFindAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Every change is followed by notifyDataSetChanged so the
     * list view stays in step.
     */
    private List<DisplayRodLinesResponse.DataBean> mLineList = new ArrayList<>();
    /**
     * Tags collected in read mode by the scanner callback and emptied by the timer task.
     */
    private List<String> mData = new ArrayList<>();
    private String[] arr;
    /**
     * One reused toast, so repeated timer messages replace each other instead of queuing.
     */
    public  Toast mToast;
    /**
     * Replaced each time reading starts. It is cancelled when reading stops, on going back, and in
     * onDestroy.
     */
    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spinner positions index this array, so its order decides which item appears first. The
        // default skuOrEpc below matches arr[0].
        arr = new String[]{getString(R.string.scanning_rfid),
                getString(R.string.scanning_bracode),
                getString(R.string.read_rfid)};
        skuOrEpc = getString(R.string.scanning_rfid);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Stops a running RFID read so the reader is not left on after the fragment is destroyed.
        if (scanFlag) {
            scanFlag = false;
            scanPresenter.stopReadRfid();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_find_layout,container,false);
        ButterKnife.bind(this,view);
        // init() reads the bound views, so it must follow ButterKnife.bind.
        init();
        initScanPresenter();
        return view;
    }

    /**
     * 初始化
     */
    private void init() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arr);
        displayFindSpinner.setAdapter(adapter);
        mAdapter = new DisplayFindAdapter(getActivity(), mLineList);
        displayFindList.setAdapter(mAdapter);
        DisplayFindData.requestFocus();
        displayFindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 扫码查询
                if (arr[position].equals(getString(R.string.scanning_bracode))) {
                    cahngeReadStatu(getString(R.string.scanning_bracode));
                }
                // 扫RFID
                if (arr[position].equals(getString(R.string.scanning_rfid))) {
                    cahngeReadStatu(getString(R.string.scanning_rfid));
                }
                // 读RFID
                if (arr[position].equals(getString(R.string.read_rfid))) {
                    cahngeReadStatu(getString(R.string.read_rfid));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     *  读取模式转变
     */
    private void cahngeReadStatu(String status) {
        // An active read is stopped first so the reader does not keep filling mData after the mode
        // changes.
        if (scanFlag) {
            readOrClose();
        }
        // Clearing the field and the results makes each mode switch start from an empty screen.
        DisplayFindData.setText("");
        mLineList.clear();
        mAdapter.notifyDataSetChanged();
        if (BaseAppActivity.isStrCompare(status,getString(R.string.scanning_bracode))) {
            DisplayFindData.setHint(getString(R.string.displya_default_scan_bracode));
            displayFindDataSeach.setText(getString(R.string.inquire));
            // Both scan modes use presenter mode 2 and only read mode uses 1. Barcode and tag
            // scanning are told apart by the flag passed to startScanBarcode.
            scanPresenter.setMode(2);
            skuOrEpc = getString(R.string.scanning_bracode);
        } else if (BaseAppActivity.isStrCompare(status,getString(R.string.scanning_rfid))) {
            DisplayFindData.setHint(getString(R.string.displya_default_scan_epc));
            displayFindDataSeach.setText(getString(R.string.inquire));
            scanPresenter.setMode(2);
            skuOrEpc = getString(R.string.scanning_rfid);
        } else if (BaseAppActivity.isStrCompare(status,getString(R.string.read_rfid))) {
            DisplayFindData.setHint(getString(R.string.displya_default_read_epc));
            displayFindDataSeach.setText(getString(R.string.displya_default_read));
            scanPresenter.setMode(1);
            skuOrEpc = getString(R.string.read_rfid);
        }
    }


    /**
     *  实例化扫码事件
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // The initial mode 2 matches the default skuOrEpc, which is the RFID scan mode.
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // Results are cleared on every callback, so a new scan replaces earlier lines
                // instead of adding to them.
                BaseAppActivity.soundUtils.play(1);
                mLineList.clear();
                mAdapter.notifyDataSetChanged();
                // 商品条码
                if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                    DisplayFindData.setText(data);
                    searchBracode(data);
                }
                // 读RFID
                if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                    // Read mode starts no search here. The timer started by readOrClose decides
                    // which collected tag to use.
                    mData.add(data);
                }
                // 扫rfid
                if (skuOrEpc.equals(getString(R.string.scanning_rfid))){
                    DisplayFindData.setText(data);
                    searchEpc(data);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Without a logged-in user, the key opens the login screen instead of scanning.
                if (Config.getCurrentUser() != null){
                    // 商品条码
                    if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                        scanPresenter.startScanBarcode(true);
                    }
                    // 读RFID
                    if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                        readOrClose();
                    }
                    // 扫rfid
                    if (skuOrEpc.equals(getString(R.string.scanning_rfid))){
                        scanPresenter.startScanBarcode(false);
                    }
                }else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    /**
     *  查询展柜信息 - 通过RFID
     */
    private void searchEpc(String mData) {
        // Both callbacks close this dialog, so any request that returns, whether it succeeds or
        // fails, dismisses it.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchDisplayLinesByEpc(mData, false, 1, 500, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodLinesResponse response = (DisplayRodLinesResponse) result;
                // A null response and an empty data list both end in the "nothing found" toast.
                // Results are appended, which relies on the caller having cleared mLineList first.
                if (response != null && response.getData().size() > 0){
                    List<DisplayRodLinesResponse.DataBean> data = response.getData();
                    mLineList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }else {
                   showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type to read the message shown in
                // the error dialog.
                DisplayRodLinesResponse response = (DisplayRodLinesResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     *  查询展柜信息 - 通过商品条码
     */
    private void searchBracode(String data) {
        startProgressDialog(getString(R.string.default_load_query));
        // Same flow as searchEpc, but this request matches by product barcode.
        BaseAppActivity.requestManager.searchDisplayLinesByBracode(data, false, 1, 500, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodLinesResponse response = (DisplayRodLinesResponse) result;
                if (response != null && response.getData().size() > 0){
                    List<DisplayRodLinesResponse.DataBean> data = response.getData();
                    mLineList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }else {
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                DisplayRodLinesResponse response = (DisplayRodLinesResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     *  读标签
     */
    private void readOrClose() {
        if (Config.getCurrentUser() != null) {
            // Called both to start and to stop reading. Each call flips scanFlag, and the branch
            // below follows the new value.
            scanFlag = !scanFlag;
            // The stop label is set before branching. The else branch below puts the read label
            // back when reading turns off.
            displayFindDataSeach.setText(getString(R.string.displya_default_stop));
            displayFindDataSeach.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                mTimer = new Timer();
                // The timer fires at once and then every 1000 ms. Each tick is posted to the main
                // thread because the timer runs on its own thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If 16 or more tags arrived since the last tick, they are dropped
                                // and reading stops. With none, the toast repeats and reading
                                // continues. With 1 to 15 tags, the nearest one is looked up.
                                if (mData.size() > 15){
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                }else if (mData.size() == 0){
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                }else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The presenter picks one tag from the batch. If it
                                            // returns null, the batch is still discarded and
                                            // reading goes on to the next tick.
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null){
                                                DisplayFindData.setText(nearestEpc);
                                                searchEpc(nearestEpc);
                                                // Reading is switched off right after the lookup
                                                // starts, which also cancels this timer.
                                                readOrClose();
                                            }
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0 ,1000);
            } else {
                // mTimer is set whenever this branch runs, because scanFlag can only be true after
                // the start branch created a timer.
                mTimer.cancel();
                if (mToast != null){
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                displayFindDataSeach.setText(getString(R.string.displya_default_read));
                displayFindDataSeach.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            // Without a user, nothing is toggled and scanFlag keeps its value.
            LoginActivity.launchMe(getActivity());
        }
    }

    @OnClick({R.id.display_find_back,R.id.display_find_search})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.display_find_back:
                onBack();
                break;
            case R.id.display_find_search:
                if (Config.getCurrentUser() != null) {
                    // The list is cleared before dispatching, so it empties even when the click
                    // only stops a running read.
                    mLineList.clear();
                    mAdapter.notifyDataSetChanged();
                    // 商品条码
                    if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                        scanPresenter.startScanBarcode(true);
                    }
                    // 读RFID
                    if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                        readOrClose();
                    }
                    // 扫rfid
                    if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                        scanPresenter.startScanBarcode(false);
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    /**
     *  Toast 提示
     */
    public void oneShowToast(final String msg) {
        // Empty or null messages are ignored. Any exception while posting is printed and
        // swallowed.
        try {
            if (!TextUtils.isEmpty(msg)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(msg);
                        }
                        mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBack() {
        // Going back is refused while reading, so the user has to stop reading first.
        if (scanFlag){
            showToast(getString(R.string.default_please_read_close));
        }else {
            // Resets the presenter and removes its listener so nothing on this screen reacts to
            // the scanner after going back.
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            if (mTimer != null){
                mTimer.cancel();
            }
            if (mToast != null){
                mToast.cancel();
            }
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and goes through onBack, so the reading check applies to
        // it too.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }
        // Keys for which Config.setKeyCodeDown returns true act like the search button and are
        // consumed. All other keys go to the base class.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                // 商品条码
                if (skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                    scanPresenter.startScanBarcode(true);
                }
                // 读RFID
                if (skuOrEpc.equals(getString(R.string.read_rfid))) {
                    readOrClose();
                }
                // 扫rfid
                if (skuOrEpc.equals(getString(R.string.scanning_rfid))) {
                    scanPresenter.startScanBarcode(false);
                }
            } else {
                LoginActivity.launchMe(getActivity());
            }
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
