/*
 * Looks up the boxes held at one ripper within the wave that is currently being sowed and prints
 * their labels. On creation it binds the views, builds the list adapter, asks the server for the
 * current wave and keeps its number in waveNum, then prepares the hardware scanner. A ripper code,
 * typed and sent or scanned, starts a two-step request chain: searchRipper gets the case ids for
 * that ripper and queryBoxByCazeIds fetches the boxes for those ids, fills mList and may print the
 * first box. mList is cleared and filled in place, each change followed by notifyDataSetChanged on
 * the adapter built over it.
 */
package com.pelsatra.app.storing.print_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SowingOrderPlaceResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.inbound.zhihe.document.InBoundDocumentCaseTrackResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播种打印箱(出库装箱): 当前播种波次下, 扫描落口查询该落口订单的箱子并打印箱标签
 */
@SuppressLint("ValidFragment")
public class SowingPrintBoxFrg extends BaseFragment {

    @BindView(R.id.storing_print_order)
    TextView storingPrintOrder;  // 波次号
    @BindView(R.id.sowing_print_box_ripper)
    EditText sowingPrintBoxRipper;
    @BindView(R.id.sowing_print_box_list)
    XListView sowingPrintBoxList;
    @BindView(R.id.storing_print_order_tx)
    TextView storingPrintOrderTx;
    @BindView(R.id.sowing_print_box_num)
    TextView sowingPrintBoxNum;

    private List<InBoundDocumentCaseTrackResponse.DataBean> mList = new ArrayList<>();
    private SowingPrintFyBoxAdapter mAdapter;
    private ScanPresenter scanPresenter;
    /**
     * Starts empty and stays empty when no wave is being sowed; searchRipper sends it to the
     * server whatever its value.
     */
    private String waveNum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storing_print_box_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        // Both pull gestures are off, so rows are added only by queryBoxByCazeIds.
        sowingPrintBoxList.setPullLoadEnable(false);
        sowingPrintBoxList.setPullRefreshEnable(false);
        storingPrintOrderTx.setText("波次:");
        mAdapter = new SowingPrintFyBoxAdapter(getActivity(), mList, this);
        sowingPrintBoxList.setAdapter(mAdapter);
        sowingPrintBoxRipper.requestFocus();
        // SEND becomes the keyboard action, which the listener below accepts together with
        // UNSPECIFIED.
        sowingPrintBoxRipper.setImeOptions(EditorInfo.IME_ACTION_SEND);
        sowingPrintBoxRipper.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives as a key down and a key up; the up event is swallowed
                // so that one press runs only one search.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    // The input is upper-cased and trimmed first; for example " r12 " becomes
                    // "R12".
                    searchRipper(sowingPrintBoxRipper.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        // The wave query runs asynchronously, and until it answers waveNum is still empty.
        searchCurrentWave();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                PlaySoundPoolUtils.play(1);
                // A scan puts the raw barcode in the input and searches at once, normalized the
                // same way as typed input.
                sowingPrintBoxRipper.setText(barcode);
                searchRipper(barcode.toUpperCase().trim());
            }
        });
    }

    /**
     * 当前播种中的波次
     */
    private void searchCurrentWave() {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.sowingOrderInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SowingOrderResponse response = (SowingOrderResponse) t;
                // A null response and an empty data list both count as no active wave; otherwise
                // only the first entry's wave number is used.
                if (response == null || !BaseAppActivity.isListNotEmpty(response.getData())) {
                    showToast("无正在播种的波次");
                } else {
                    waveNum = response.getData().get(0).getWaveNum();
                    storingPrintOrder.setText(waveNum);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                SowingOrderResponse response = (SowingOrderResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 查询落口上的订单及其箱子
     */
    private void searchRipper(String ripper) {
        // An empty ripper stops here, before the list is cleared, so the previous result stays on
        // screen.
        if (!BaseAppActivity.isStrNotEmpty(ripper)) {
            showDialog("请输入落口号");
            return;
        }
        // The old rows and count are cleared before the request, so a failed or empty lookup
        // leaves an empty list instead of the previous ripper's boxes.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        sowingPrintBoxNum.setText("0");
        // This dialog stays open across both requests and is closed by whichever callback ends the
        // chain.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchOrderByRipper(waveNum, ripper, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SowingOrderPlaceResponse response = (SowingOrderPlaceResponse) t;
                List<String> cazeIdList = new ArrayList<>();
                // The case list is untyped: only Map entries with a non-null "id" are kept, as
                // strings. For example [{id=12}, {id=null}, "x"] gives ["12"].
                if (response != null && response.getCazeList() != null) {
                    for (Object caze : response.getCazeList()) {
                        if (caze instanceof Map && ((Map) caze).get("id") != null) {
                            cazeIdList.add(((Map) caze).get("id").toString());
                        }
                    }
                }
                // When no usable id is found the chain ends here, with the dialog closed before
                // the error is shown; otherwise the dialog stays open for the second request.
                if (cazeIdList.isEmpty()) {
                    stopProgressDialog(null);
                    alertDialogError("该落口无箱信息");
                } else {
                    queryBoxByCazeIds(cazeIdList);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                SowingOrderPlaceResponse response = (SowingOrderPlaceResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void queryBoxByCazeIds(List<String> cazeIdList) {
        BaseAppActivity.requestManager.queryBoxByCazeIds(cazeIdList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                InBoundDocumentCaseTrackResponse response = (InBoundDocumentCaseTrackResponse) t;
                // The dialog is closed first, so it goes away whether or not boxes came back; an
                // empty answer shows nothing further and leaves the list empty.
                stopProgressDialog(null);
                if (response != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    // Rows are appended to the list that searchRipper cleared, and the count then
                    // shows its new size.
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                    sowingPrintBoxNum.setText(String.valueOf(mList.size()));
                    // 第一箱未打印过时自动打印
                    if (mList.get(0).getPrintCount() == 0) {
                        mAdapter.printBox(mList.get(0));
                    }
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                InBoundDocumentCaseTrackResponse res = (InBoundDocumentCaseTrackResponse) t;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handled by onBack, so the scanner listener is removed before
        // the screen is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.sowing_print_box_back, R.id.sowing_print_box_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sowing_print_box_back:
                onBack();
                break;
            case R.id.sowing_print_box_btn:
                // The search button reads the field the same way as the keyboard action,
                // upper-cased and trimmed.
                searchRipper(sowingPrintBoxRipper.getText().toString().toUpperCase().trim());
                break;
        }
    }

    private void onBack() {
        // The scanner listener is removed first so that a late scan cannot write into this
        // fragment's views after it leaves; the progress dialog is closed last in case a request
        // is still running.
        scanPresenter.removeListener();
        getActivity().onBackPressed();
        stopProgressDialog(null);
    }
}
