/*
 * Runs an RFID tag-checking screen: the scan key or the open button toggles reading, and each tag
 * read becomes an epc/status row shown through DetectionAdapter. When reading stops, the EPCs read
 * in that session go to queryEpcList in batches of at most barcodeSize. Each reply goes to
 * showData, or to detectionData when product is non-null. Both mark rows as status "1" or "2",
 * sort and count them, then ask for the next batch. mapList holds every row shown, while newList
 * holds only the current session's rows and is sliced by index and allSize. A revamp dialog
 * switches the scanner to mode 2, so that a scanned or typed value is written through
 * updateFieldValueTags onto every status "1" row.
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
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelsatra.app.data.request.UpdateTagFieldValueRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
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
public class DetectionRevampFragment extends BaseFragment {
    private DetectionRevampFragment instance = null;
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
    @BindView(R.id.detection_add_upload)
    TextView detectionAddUpload;
    @BindView(R.id.detection_sku_all_number)
    TextView detectionSkuAllNumber;
    @BindView(R.id.product_num)
    TextView productNum;
    @BindView(R.id.take_stcok_epc_detection_product)
    LinearLayout takeStcokEpcDetectionProduct;
    /**
     * Every row on screen, handed to the adapter; rows added here are followed by
     * notifyDataSetChanged. Each map has "epc" and "status" ("0" when read, then "1" or "2" after
     * a query) and, once found, "sku".
     */
    private List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * Rows read since the current read started, holding the same map objects as mapList, so status
     * written through mapList shows here too; cleared on each start and sliced into query batches.
     */
    private List<Map<String, String>> newList = new ArrayList<>();
    private DetectionAdapter mAdapter;
    /**
     * Most EPCs sent in one query; larger sessions are split into slices of this size.
     */
    private int barcodeSize = 1000;
    private String product = null;
    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;
    private ScanPresenter scanPresenter;
    /**
     * True while the revamp dialog is open; scanner output then fills the dialog's edit box
     * instead of adding list rows.
     */
    private boolean revampFlag = false;
    private EditText detectionDiffDiaLogEdit;
    private AlertDialog revampFlagDiaLog = null;
    /**
     * Passed to initMap on each scanner setup and cleared first, so every new presenter starts
     * from an empty list.
     */
    List<String> datas = new ArrayList<>();
    /**
     * True while reading; readOrClose flips it, and the back button refuses to leave while it is
     * set.
     */
    private boolean scanFlag = false;
    private int index = 1;      //   总数据中切割的份数 utils 做分割    取下标
    private int allSize = 0;      //   数据总条数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_layout, container, false);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ScanPresenter is built on every resume and its listeners are installed again, so
        // scans reach this fragment after returning from another screen.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reader so tags are not read while the fragment is hidden.
        scanPresenter.stopReadRfid();
    }

    private void init() {
        detectionAddUpload.setVisibility(View.VISIBLE);
        // When product is set, the product row is shown and replies go to detectionData, which
        // checks each tag against that product code.
        if (product != null) {
            takeStcokEpcDetectionProduct.setVisibility(View.VISIBLE);
            productNum.setText(product);
        }
        if (Config.getWareHouseName() != null) {
            detectionTitle.setText(Config.getWareHouseName());
        }
        mAdapter = new DetectionAdapter(getActivity(), mapList);
        detectionList.setAdapter(mAdapter);
    }

    /**
     * 初始化扫码模块
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        datas.clear();
        scanPresenter.initMap(datas);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // The first listener gets each value the scanner reads. In revamp mode the value fills the
        // dialog and is uploaded at once. Otherwise it plays a sound and appends a status "0" row
        // to both lists, then refreshes the total and the list.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String str) {
                if (revampFlag) {
                    detectionDiffDiaLogEdit.setText(str);
                    upLoad();   //  在这里直接调用保存按钮方法 吧数据保存到服务器 再 清空数据
                } else {
                    BaseAppActivity.soundUtils.play(1);
                    Map<String, String> map = new HashMap<>();
                    map.put("epc", str);
                    map.put("status", "0");
                    mapList.add(map);
                    newList.add(map);  //   定义一个新的集合用于切割
                    detectionAllSum.setText(String.valueOf(mapList.size()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int flag) {
                readOrClose();
            }
        });
    }

    /**
     * 开始读取 和 关闭扫码
     */
    public void readOrClose() {
        // Reading needs a logged-in user; without one the login screen is opened and scanFlag is
        // left unchanged.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                index = 0;  //  equals  1的时候 当大于1000才会进入
                allSize = 0;
                newList.clear();
                detectionOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                detectionList.setEnabled(false);  // 读取时条目没有点击事件
                scanPresenter.startReadRfid(this);
                detectionOpen.setText(getString(R.string.default_read_stop_btn));
            } else {
                detectionOpen.setBackgroundResource(R.drawable.button_common);
                scanPresenter.stopReadRfid();
                detectionList.setEnabled(true);  // 停止读取  条目可点击
                detectionOpen.setText(getString(R.string.default_read_start_btn));
                // Queries run only on stop and only if this session read something; allSize fixes
                // the end of the slices that later batches cut from newList.
                if (newList.size() > 0) {
                    allSize = newList.size();
                    searchEpc(newList, newList.size());
                }          //   查询出EPC的各种信息
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 查询 epc 结果
     */
    private void searchEpc(List<Map<String, String>> list, int mSize) {
        showLoadingIndicatorlong(getString(R.string.default_load_query), 80 * 1000);
        // Each oversized call sends the first barcodeSize rows and bumps index. The reply handler
        // then slices newList from index*barcodeSize. With 2500 rows: rows 0–1000 go first (index
        // 1), then 1000–2000 (index 2), then 2000–2500 with flag false, which ends the chain.
        if (mSize > barcodeSize) {
            index++;
            searchEpcList(list.subList(0, barcodeSize), true);
        } else {
            searchEpcList(list, false);
        }
    }

    private void searchEpcList(List<Map<String, String>> list, final boolean flag) {
        // An empty list sends no request.
        if (list != null && list.size() > 0) {
            List<String> idata = new ArrayList<>();
            for (Map<String, String> map : list) {
                idata.add(map.get("epc"));
            }
            //全部查询
            BaseAppActivity.requestManager.queryEpcList(idata, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(final T object) {
                    final SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) object;
                    if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                        // Replies are posted to AndroidUtils.MainHandler so that the list and
                        // counters are changed from the main looper.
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
                        // A null or empty reply still goes through showData, whatever product
                        // holds: every row not already at status "1" turns "2", and the batch
                        // chain continues.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<SkuTagListResponse.DataBean> list = new ArrayList<>();
                                showData(list, flag);
                            }
                        });
                    }
                }

                @Override
                public <T> void onRequestError(T object) {
                    SkuTagListResponse response = (SkuTagListResponse) object;
                    alertDialogError(response.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Walks every row in mapList, not just this batch. Rows already at "1" are skipped. A row
     * found with a barcode becomes "1" only if its product code equals product. Rows found without
     * a barcode, or not found at all, become "2". Rows of later batches therefore read "2" until
     * their own batch re-marks them.
     */
    private void detectionData(List<SkuTagListResponse.DataBean> data, boolean flag) {
        int excessiveIntsize = 0;
        int excessivelowsize = 0;
        for (Map<String, String> map : mapList) {
            if (!map.get("status").equals("1")) {
                boolean excessiveFlag = false;
                for (SkuTagListResponse.DataBean dataBean : data) {
                    if (map.get("epc").equals(dataBean.getEpc())) {
                        if (dataBean.getBarcode() == null) {
                            //超码
                            map.put("status", "2");
                        } else {
                            map.put("sku", dataBean.getBarcode());
                            // A tag whose barcode belongs to another product still gets its sku
                            // stored, but counts as status "2".
                            if (product.equals(dataBean.getProductCode())) {
                                map.put("status", "1");
                            } else {
                                //充码
                                map.put("status", "2");
                            }
                        }
                        excessiveFlag = true;
                        break;
                    }
                }
                if (excessiveFlag == false && map.get("status") != null) {
                    //超码
                    map.put("status", "2");
                }
            }
        }

        // 按状态排序
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                if (rhs.get("status").equals(lhs.get("status"))) {
                    return 0;
                } else {
                    if (rhs.get("status").equals("2")) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });

        // The success count is every row not at "2"; the error count is the rows at "2".
        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                excessivelowsize++;
            } else {
                excessiveIntsize++;
            }
        }

        detectionSucceedNum.setText(String.valueOf(excessiveIntsize));
        detectionErrorNum.setText(String.valueOf(excessivelowsize));
        mAdapter.notifyDataSetChanged();
        if (!flag) {
            hideLoadingIndicator();   // 查询数据完毕
        } else {
            // index was raised when this batch was sent, so index*barcodeSize is the first row not
            // yet queried; the slice runs to allSize, the session size fixed when reading stopped.
            List<Map<String, String>> subList = newList.subList(index * barcodeSize, allSize);// 查询下一批数据
            searchEpc(subList, subList.size());
        }
    }


    /**
     * Same marking as detectionData, but without a product check: any found tag with a barcode
     * becomes "1", and a found tag without one, or a missing tag, becomes "2".
     */
    private void showData(List<SkuTagListResponse.DataBean> data, boolean flag) {
        int excessiveIntsize = 0;
        int excessivelowsize = 0;
        for (Map<String, String> map : mapList) {
            if (!map.get("status").equals("1")) {
                boolean excessiveFlag = false;
                for (SkuTagListResponse.DataBean dataBean : data) {
                    if (map.get("epc").equals(dataBean.getEpc())) {
                        if (dataBean.getBarcode() == null) {
                            //超码
                            map.put("status", "2");
                        } else {
                            map.put("sku", dataBean.getBarcode());
                            map.put("status", "1");
                        }
                        excessiveFlag = true;
                        break;
                    }
                }
                if (excessiveFlag == false && map.get("status") != null) {
                    //超码
                    map.put("status", "2");
                }
            }
        }

        // 按状态排序
        Collections.sort(mapList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                if (rhs.get("status").equals(lhs.get("status"))) {
                    return 0;
                } else {
                    if (rhs.get("status").equals("2")) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });

        for (Map<String, String> map : mapList) {
            if (map.get("status").equals("2")) {
                excessivelowsize++;
            } else {
                excessiveIntsize++;
            }
        }

        detectionSucceedNum.setText(String.valueOf(excessiveIntsize));
        detectionErrorNum.setText(String.valueOf(excessivelowsize));
        mAdapter.notifyDataSetChanged();
        if (!flag) {
            hideLoadingIndicator();   // 查询数据完毕
        } else {
            List<Map<String, String>> subList = newList.subList(index * barcodeSize, allSize);// 查询下一批数据
            searchEpc(subList, subList.size());
        }
    }

    /**
     * Mode 0 and removeListener release the scanner before leaving; if
     * mTakeStockLoctionEpcFragment is set, its presenter is set up again so scans go back to it.
     */
    private void onBack() {
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
        if (mTakeStockLoctionEpcFragment != null) {
            mTakeStockLoctionEpcFragment.initScanPresenter();
        }
    }

    @OnClick({R.id.detection_back, R.id.detection_add_upload, R.id.detection_open, R.id.detection_clear, R.id.detection_add_number})
    public void onClick(View view) {
        // A click too close to the previous one is ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.detection_back://返回
                if (!scanFlag) {
                    onBack();
                } else {
                    showToast(getString(R.string.default_please_read_close));
                }
                break;
            case R.id.detection_clear://清除
                // Clear resets the adapter, the scanner data and the three counters; newList is
                // left as is until the next start clears it.
                mAdapter.clearAll();
                scanPresenter.initData();
                detectionAllSum.setText("0");
                detectionErrorNum.setText("0");
                detectionSucceedNum.setText("0");
                break;
            case R.id.detection_add_number://清点增量
                // Adds the current read total to the running total, for example 40 plus 12 shows
                // 52, then resets the session like clear does; both texts must parse as integers.
                detectionSkuAllNumber.setText((Integer.parseInt(detectionSkuAllNumber.getText().toString()) + Integer.parseInt(detectionAllSum.getText().toString())) + "");
                mAdapter.clearAll();
                scanPresenter.initData();
                detectionAllSum.setText("0");
                detectionErrorNum.setText("0");
                detectionSucceedNum.setText("0");
                break;
            case R.id.detection_add_upload://调改
                showDialogRevamp();
                break;
            case R.id.detection_open://开始读取
                readOrClose();
                break;
        }
    }

    /**
     * 调改
     */
    private void showDialogRevamp() {
        // Mode 2 and revampFlag send scans to the dialog's edit box; cancel restores mode 1 and
        // the normal list behaviour.
        revampFlag = true;
        scanPresenter.setMode(2);
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        View builderView = View.inflate(getActivity(), R.layout.detection_sku_epc_bind_layout, null);
        detectionDiffDiaLogEdit = (EditText) builderView.findViewById(R.id.detection_bind_sku);
        TextView cancel = (TextView) builderView.findViewById(R.id.detection_sku_cancel);
        TextView affirm = (TextView) builderView.findViewById(R.id.detection_sku_affirm);
        detectionDiffDiaLogEdit.setHint(getString(R.string.default_input_box));
        detectionDiffDiaLogEdit.requestFocus(); //获取焦点
        detectionDiffDiaLogEdit.setImeOptions(EditorInfo.IME_ACTION_SEND); //回车键
        build.setCancelable(false);
        build.setView(builderView);
        revampFlagDiaLog = build.show();
        // The dialog is not cancelable, so this button is the only way to close it without an
        // upload.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revampFlagDiaLog.dismiss();
                revampFlag = false;
                scanPresenter.setMode(1);
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoad();
            }
        });
        detectionDiffDiaLogEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter sends both a down and an up event; the up event is consumed
                // without action so that the press uploads only once, on the down event that
                // arrives as IME_NULL.
                if (keyEvent != null) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_NULL) {
                    upLoad();
                    return true;
                }
                return false;
            }
        });
    }

    private void upLoad() {
        // Blank input, after trimming, shows a prompt and sends nothing.
        if (detectionDiffDiaLogEdit.getText().toString().toUpperCase().trim().equals("")) {
            showDialog(getString(R.string.default_input_box));
        } else {
            String sku = detectionDiffDiaLogEdit.getText().toString().toUpperCase().trim().toUpperCase();
            UpdateTagFieldValueRequest request = new UpdateTagFieldValueRequest();
            List<UpdateTagFieldValueRequest.DataBean> dataList = new ArrayList<UpdateTagFieldValueRequest.DataBean>();
            // Only rows at status "1" are uploaded, each carrying the upper-cased input as its tag
            // field value.
            for (Map<String, String> map : mapList) {
                if (Integer.parseInt(map.get("status")) == 1) {
                    UpdateTagFieldValueRequest.DataBean dataBean = new UpdateTagFieldValueRequest.DataBean();
                    dataBean.setEpc(map.get("epc"));
                    dataBean.setTagFieldValue01(sku);
                    dataList.add(dataBean);
                }
            }
            request.setData(dataList);

            // With no status "1" rows a toast is shown and the dialog stays open.
            if (BaseAppActivity.isListNotEmpty(dataList)) {
                showLoadingIndicator(getString(R.string.default_load_uploading));
                scanPresenter.setMode(1);
                BaseAppActivity.requestManager.updateFieldValueTags(request, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T object) {
                        BaseResponse response = (BaseResponse) object;
                        mAdapter.clearAll();
                        scanPresenter.initData();
                        detectionAllSum.setText("0");
                        detectionErrorNum.setText("0");
                        detectionSucceedNum.setText("0");
                        if (revampFlagDiaLog != null) {
                            revampFlagDiaLog.dismiss();
                        }
                        revampFlag = false;
                        showToast(getString(R.string.default_load_upload_success) + ":" + response.getMessage());
                        hideLoadingIndicator();
                    }

                    @Override
                    public <T> void onRequestError(T object) {
                        BaseResponse response = (BaseResponse) object;
                        alertDialogError(response.getError());
                        hideLoadingIndicator();
                    }
                });
            } else {
                showToast(getString(R.string.default_label_not_upload_data));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger; if so, it toggles
        // reading like the open button.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            // The first Enter press is consumed here, and Back runs onBack and is consumed;
            // everything else goes to the base class.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
