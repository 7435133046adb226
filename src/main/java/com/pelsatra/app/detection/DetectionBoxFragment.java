/*
 * Checks the contents of a box: a box code typed or scanned into the edit field is resolved
 * through two server calls into the list of EPCs the box should hold, then RFID reads are
 * collected and each one is listed in black if it belongs to that list or red if not. Focus on the
 * edit field decides what the scan key does, a barcode scan when focused and RFID start or stop
 * otherwise, and loading the box list moves focus away so the next press reads tags. The lists
 * boxEpcs and epcs plus the counter epcNums are reset before every new box search, and the
 * comparison runs only when reading stops.
 */
package com.pelsatra.app.detection;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.OutBoundBoxEpcResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe 箱码检测
 */
public class DetectionBoxFragment extends BaseFragment {

    @BindView(R.id.detection_box_edit)
    EditText detectionBoxEdit;
    @BindView(R.id.detection_box_list)
    ScrollView detectionBoxList;
    @BindView(R.id.detection_box_epc_scan)
    TextView detectionBoxEpcScan;
    @BindView(R.id.detection_box_epc_num)
    TextView detectionBoxEpcNum;
    @BindView(R.id.detection_box_scan_num)
    TextView detectionBoxScanNum;
    private GridRecyclerView detectionBoxListView;
    private BaseRecyclerAdapter detectionBoxListAdapter;
    private ScanPresenter scanPresenter;
    /**
     * True while RFID reading is on; readOrClose flips it, onBack refuses to leave while it is
     * set, and it sends scanner results to the read list rather than the box field.
     */
    private boolean scanFlag = false;
    /**
     * Expected EPCs of the current box, filled by searchBox from the server response.
     */
    private List<String> boxEpcs = new ArrayList<>();
    /**
     * Values reported by the scanner outside box code entry, in arrival order; nothing checks for
     * repeats, so a value reported twice is listed twice.
     */
    private List<String> epcs = new ArrayList<>();
    /**
     * Shown count of scanner results; stays equal to epcs.size() because both change together in
     * OnFinish and are reset together before each search.
     */
    private int epcNums = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_box_layout, container, false);
        ButterKnife.bind(this, view);
        // Both helpers use the fields ButterKnife.bind just filled, so the bind call has to stay
        // first.
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        // The recycler view is created in code and placed at index 0 inside the bound ScrollView,
        // with one column and no item margin, so it lays out as a plain list.
        detectionBoxListView = new GridRecyclerView(getActivity());
        detectionBoxList.addView(detectionBoxListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detectionBoxListView.setSpanCount(1);
        detectionBoxListView.setItemMargin(0);
        detectionBoxListAdapter = new BaseRecyclerAdapter();
        detectionBoxListView.setAdapter(detectionBoxListAdapter);
        detectionBoxListAdapter.clear();
        detectionBoxEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        detectionBoxEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends a key down and a key up; the up event is consumed here so
                // only one search runs per press.
                if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_ACTION_SEND comes from the soft keyboard send button set above, IME_NULL
                // from an Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // The code is upper-cased and trimmed before both the empty check and the
                    // search, so "  ab12 " is searched as "AB12" and a blank entry only shows a
                    // prompt.
                    if (detectionBoxEdit.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_box));
                    } else {
                        // Clearing the presenter data, both lists, the counter and the shown rows
                        // before searching keeps reads and expected codes of a previous box out of
                        // the next comparison.
                        scanPresenter.initData();
                        epcs.clear();
                        boxEpcs.clear();
                        epcNums = 0;
                        detectionBoxScanNum.setText(String.valueOf(epcNums));
                        detectionBoxListAdapter.clear();
                        searchBoxId(detectionBoxEdit.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //解析箱码
    private void searchBoxId(String boxCode) {
        // Step one of two: the box code is resolved to an id and an order id, and only if the
        // response has both does searchBox fetch the expected EPCs.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.GetByCode(boxCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                hideLoadingIndicator();
                BoxByCodeResponse response = (BoxByCodeResponse) data;
                if (response != null && null != response.getId() && null != response.getOrderId()) {
                    searchBox(response.getId(), response.getOrderId());
                } else {
                    alertDialogError(getString(R.string.detection_box_error_1));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                BoxByCodeResponse response = (BoxByCodeResponse) data;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }

        });
    }

    //箱码明细查询接口
    private void searchBox(String id, String orderId) {
        // Step two: appends the box's EPCs to boxEpcs. A missing or empty list is reported as an
        // error and leaves boxEpcs empty, so every later read would be shown red.
        showLoadingIndicator(getString(R.string.default_load_download_details));
        BaseAppActivity.requestManager.getOutBoundBoxEpcList(id, orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutBoundBoxEpcResponse response = (OutBoundBoxEpcResponse) data;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    //理论码
                    for (OutBoundBoxEpcResponse.DataBean bean : response.getData()) {
                        boxEpcs.add(bean.getEpc());
                    }
                    detectionBoxEpcNum.setText(String.valueOf(boxEpcs.size()));
                    // Moving focus to the count view takes it off the edit field when granted, so
                    // from then on the scan key starts RFID reading instead of another barcode
                    // scan.
                    detectionBoxEpcNum.setFocusable(true);
                    detectionBoxEpcNum.setFocusableInTouchMode(true);
                    detectionBoxEpcNum.requestFocus();
                    hideLoadingIndicator();
                } else {
                    alertDialogError(getString(R.string.detection_box_error_2));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                OutBoundBoxEpcResponse response = (OutBoundBoxEpcResponse) data;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * The presenter starts with mode 2 and read model 0; readOrClose switches it to mode 0 while
     * reading tags, and onBack sets mode 0 on leaving.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
                                                  @Override
                                                  public void OnFinish(String barcode) {
                                                      BaseAppActivity.soundUtils.play(1);//播放提示音
                                                      // A barcode is taken as a box code only when reading
                                                      // is off and the edit field has focus; otherwise it
                                                      // is appended as a read and the shown count goes up
                                                      // by one.
                                                      if (!scanFlag && detectionBoxEdit.hasFocus()) {
                                                          detectionBoxEdit.setText(barcode);
                                                          //箱码扫描直接搜索
                                                          scanPresenter.initData();
                                                          // Same reset as the editor path, so the new box
                                                          // starts from zero reads.
                                                          epcs.clear();
                                                          boxEpcs.clear();
                                                          epcNums = 0;
                                                          detectionBoxListAdapter.clear();
                                                          detectionBoxScanNum.setText(String.valueOf(epcNums));
                                                          searchBoxId(barcode);
                                                      } else {
                                                          epcs.add(barcode);
                                                          epcNums++;
                                                          detectionBoxScanNum.setText(String.valueOf(epcNums));
                                                      }
                                                  }
                                              }, new OnScanKeyDownListeren() {
                                                  @Override
                                                  public void onKeyDown(int keyCode) {
                                                      if (detectionBoxEdit.hasFocus()) {
                                                          scanPresenter.startScanBarcode();
                                                      } else {
                                                          readOrClose();
                                                      }
                                                  }
                                              }
        );
    }

    //将读到的EPC与箱内理论码比对后列出
    private void searchEpc() {
        // Example: with boxEpcs [A, B] and epcs [A, C, A], rows are A black, C red, A black,
        // numbered 1 to 3. The inner loop is a linear scan, so the work grows with reads times
        // expected codes.
        detectionBoxListAdapter.clear();
        for (String epc : epcs) {
            boolean found = false;
            for (String boxEpc : boxEpcs) {
                if (boxEpc.equals(epc)) {
                    found = true;
                    break;
                }
            }
            // The list is rebuilt from all reads since the last box search on each call.
            detectionBoxListAdapter.addItem(new DetectionBoxItem(epc, found));
        }
        hideLoadingIndicator();
    }

    private void readOrClose() {
        // Each call toggles reading: turning it on starts RFID reads, passing this fragment, and
        // shows the red stop button; turning it off stops reading, restores the start button, and
        // schedules searchEpc with 200 as the delay under a checking indicator.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.setMode(0);
            scanPresenter.setEpcLength(false);
            scanPresenter.startReadRfid(this);
            detectionBoxEpcScan.setText(getString(R.string.default_read_stop_btn));
            detectionBoxEpcScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            detectionBoxEpcScan.setText(getString(R.string.default_read_start_btn));
            detectionBoxEpcScan.setBackgroundResource(R.drawable.button_common);
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    searchEpc();
                }
            }, 200, getString(R.string.default_load_checking));
        }
    }

    private void onBack() {
        // Leaving is refused with a toast while reading is on, so the user has to stop reading
        // first.
        if (!scanFlag) {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
        } else {
            showToast(getString(R.string.default_please_read_close));
        }
    }

    @OnClick({R.id.detection_box_back, R.id.detection_box_barcode_scan, R.id.detection_box_epc_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detection_box_back:
                onBack();
                break;
            case R.id.detection_box_barcode_scan:
                // The barcode button scans regardless of focus, unlike the scan key, and the
                // result is still routed by OnFinish.
                scanPresenter.startScanBarcode();
                break;
            case R.id.detection_box_epc_scan:
                readOrClose();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event it is treated as the scan trigger and
        // consumed; a back key with repeat count 0 goes to onBack, so a held back key acts once;
        // anything else falls to the base class.
        if (Config.setKeyCodeDown(event)) {   //开启关闭Rfid
            if (detectionBoxEdit.hasFocus()) {
                scanPresenter.startScanBarcode();
            } else {
                readOrClose();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) { // 返回键
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One row of the comparison list: epc is the read value and flag tells whether it was found in
     * boxEpcs.
     */
    private class DetectionBoxItem extends AbsAdapterItem {

        String epc;
        boolean flag;

        public DetectionBoxItem(String epc, boolean flag) {
            this.epc = epc;
            this.flag = flag;
        }

        @Override
        public View onCreateView(ViewGroup parent, int itemType) {
            View view = View.inflate(getActivity(), R.layout.detection_box_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView line = (TextView) view.findViewById(R.id.detection_box_line);
            TextView detectionEpc = (TextView) view.findViewById(R.id.detection_box_epc);
            line.setText(String.valueOf(position + 1));
            detectionEpc.setText(epc);
            // Matches are drawn black and reads not in the box red, on both the line number and
            // the code.
            if (flag) {
                line.setTextColor(getResources().getColor(R.color.black));
                detectionEpc.setTextColor(getResources().getColor(R.color.black));
            } else {
                line.setTextColor(getResources().getColor(R.color.red));
                detectionEpc.setTextColor(getResources().getColor(R.color.red));
            }
            // Tapping a code opens FindEpcFragment for that value; the listener is set again on
            // each bind, so a recycled row opens the code it currently shows.
            detectionEpc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    add(getActivity(), new FindEpcFragment(epc), true);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
