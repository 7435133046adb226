/*
 * Runs a box check screen: the user types or scans a box barcode, DetectionBoxByGXGHelper loads
 * the tags expected in that box, and RFID reads are then matched against that list until the count
 * reaches the box total. One ScanPresenter serves both phases. Focus on the edit box decides
 * whether a scan result is searched as a box code or matched as an EPC, and rfidScanFlag keeps
 * RFID reading off until a box has loaded. detectionBoxByGXGDatas is shared with the adapter and
 * changed in place, with notifyDataSetChanged after each change. Hardware keys arrive through
 * onKeyDown and taps arrive through onViewClicked.
 */
package com.pelsatra.app.detection.box;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DetectionBoxByGXGRequest;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class DetectionBoxByGXGFragment extends BaseFragment {

    @BindView(R.id.detection_box_by_gxg_edit)
    EditText detectionBoxByGxgEdit;
    @BindView(R.id.detection_box_by_gxg_box_code)
    TextView detectionBoxByGxgBoxCode;
    @BindView(R.id.detection_box_by_gxg_box_num)
    TextView detectionBoxByGxgBoxNum;
    @BindView(R.id.detection_box_by_gxg_order_code)
    TextView detectionBoxByGxgOrderCode;
    @BindView(R.id.detection_box_by_gxg_warehouse_name)
    TextView detectionBoxByGxgWarehouseName;
    @BindView(R.id.detection_box_by_gxg_list)
    ListView detectionBoxByGxgList;
    @BindView(R.id.detection_box_by_gxg_scan)
    TextView detectionBoxByGxgScan;
    Unbinder unbinder;
    private ScanPresenter scanPresenter;
    private DetectionBoxByGXGAdapter boxAdapter;

    /**
     * Set to this in onCreateView and handed to each helper as the fragment that shows its dialogs
     * and alerts.
     */
    private DetectionBoxByGXGFragment mDetectionBoxByGXGFragment = null;
    /**
     * Count of matched tags across all rows, shown against allQty. Example: with allQty 3, after
     * three distinct EPCs match, the label reads 3 / 3 and the completion sound plays.
     */
    private int allOperQty = 0;
    private int allQty = 0;
    private List<DetectionBoxByGXGRequest.DetectionBoxByGXGData> detectionBoxByGXGDatas = new ArrayList<>();
    /**
     * True once a box has loaded or the edit box has lost focus. It decides whether the scan
     * button and trigger key toggle RFID reading or start a barcode scan.
     */
    private boolean rfidScanFlag = false;

    /**
     * Set only by readOrClose and onDestroyView. While it is true, back navigation is refused, and
     * onDestroyView stops the read if it is still set.
     */
    private boolean scanFlag = false;//是否开始扫描

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.detection_box_by_gxg_layout, container, false);
        // Binding must come before init, which uses the bound views; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        mDetectionBoxByGXGFragment = this;
        init();
        initScanPresenter();
        return contentView;
    }


    private void init() {
        boxAdapter = new DetectionBoxByGXGAdapter(getActivity(), detectionBoxByGXGDatas);
        detectionBoxByGxgList.setAdapter(boxAdapter);
        detectionBoxByGxgEdit.setFocusable(true);
        detectionBoxByGxgEdit.setFocusableInTouchMode(true);
        detectionBoxByGxgEdit.requestFocus();
        detectionBoxByGxgEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the edit box sets mode 2 and treats scans as barcodes. Losing focus
                // sets mode 1 and enables RFID matching.
                if (hasFocus) {
                    // requestFocus in init can fire this listener before initScanPresenter has
                    // run, so the presenter may still be null here.
                    if (scanPresenter != null) {
                        scanPresenter.setMode(2);
                    }
                    rfidScanFlag = false;

                } else {
                    rfidScanFlag = true;
                    scanPresenter.setMode(1);

                }
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Starts in mode 2, the mode the focus listener uses while the edit box has focus, which
        // matches the initial requestFocus in init.
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String str) {
                // Results are routed by focus: with the edit box focused, the string is a box code
                // to search; otherwise it is an EPC to match.
                if (detectionBoxByGxgEdit.hasFocus()) {
                    //扫描条码
                    BaseAppActivity.soundUtils.play(1);
                    detectionBoxByGxgEdit.setText(str);
                    scanPresenter.initData();
                    searchBoxCode(str);

                } else {
                    //扫码RFID
                    scanData(str);
                }
            }
        });
    }

    /**
     * Clears all box state and the list before the request, so a lookup that fails leaves an empty
     * screen with rfidScanFlag false. On success the callback fills the labels, appends the rows
     * and clears edit focus, which through the focus listener switches to RFID matching.
     */
    private void searchBoxCode(String  code){

        rfidScanFlag = false;
        detectionBoxByGxgBoxCode.setText("");
        allQty = 0;
        allOperQty = 0;
        detectionBoxByGxgBoxNum.setText(allOperQty + " / " + allQty);
        detectionBoxByGxgOrderCode.setText("");
        detectionBoxByGxgWarehouseName.setText("");
        detectionBoxByGXGDatas.clear();
        boxAdapter.notifyDataSetChanged();
        DetectionBoxByGXGHelper detectionBoxByGXGHelper = new DetectionBoxByGXGHelper(mDetectionBoxByGXGFragment, new DetectionBoxByGXGHelper.DataRequest() {
            @Override
            public <T> void request(T response) {
                DetectionBoxByGXGRequest detectionBoxByGXGRequest = (DetectionBoxByGXGRequest) response;
                // Type 0 means the box was not found; results built by DetectionBoxByGXGHelper
                // carry type 1.
                if (detectionBoxByGXGRequest.getType() == 0) {
                    //未找到该箱数据
                    showToast("无该箱数据");
                    stopProgressDialog(null);
                } else {
                    rfidScanFlag = true;
                    detectionBoxByGxgBoxCode.setText(detectionBoxByGXGRequest.getBoxCode());
                    allQty = detectionBoxByGXGRequest.getBoxNum();
                    // allOperQty is still 0 here after the clear above, so the label starts at 0
                    // over the box total.
                    detectionBoxByGxgBoxNum.setText(allOperQty + " / " + detectionBoxByGXGRequest.getBoxNum());
                    detectionBoxByGxgOrderCode.setText(detectionBoxByGXGRequest.getOrderCode());
                    detectionBoxByGxgWarehouseName.setText(detectionBoxByGXGRequest.getWarehouseName());
                    // The rows are added into the existing list rather than replacing it, so the
                    // adapter keeps pointing at the same list object.
                    detectionBoxByGXGDatas.addAll(detectionBoxByGXGRequest.getData());
                    boxAdapter.notifyDataSetChanged();
                    //取消输入框焦点，切换到RFID扫描
                    detectionBoxByGxgEdit.clearFocus();


                }
            }
        });

        detectionBoxByGXGHelper.getOutBoundOrderList(code);

    }

    /**
     * For the given EPC, marks at most one unmatched tag in each row. Tags of type 1 are already
     * counted and skipped, so reading the same EPC again does not raise the count. The break
     * leaves only the inner loop. Example: with rows A (e1, e2) and B (e3) and allQty 3, reading
     * e2 sets its type to 1, sets A's operQty to 1 and shows 1 / 3.
     */
    private void scanData(String epc) {
        for (int i = 0; i < detectionBoxByGXGDatas.size(); i++) {
            DetectionBoxByGXGRequest.DetectionBoxByGXGData detectionBoxByGXGData = detectionBoxByGXGDatas.get(i);
            for (int j = 0; j < detectionBoxByGXGData.getEpcList().size(); j++) {
                DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData outBoundOrderByCodeSkuEpcData = detectionBoxByGXGData.getEpcList().get(j);
                if (outBoundOrderByCodeSkuEpcData.getType() == 1) {
                    continue;
                }
                if (BaseAppActivity.isStrCompare(epc, outBoundOrderByCodeSkuEpcData.getEpc())) {
                    //操作成功声音
                    BaseAppActivity.soundUtils.play(1);
                    outBoundOrderByCodeSkuEpcData.setType(1);
                    detectionBoxByGXGData.setOperQty(detectionBoxByGXGData.getOperQty() + 1);
                    boxAdapter.notifyDataSetChanged();
                    allOperQty += 1;
                    detectionBoxByGxgBoxNum.setText(allOperQty + " / " + allQty);
                    // The equality test fires when the count reaches the total, so the completion
                    // sound plays at that point and not on later matches.
                    if (allOperQty == allQty) {
                        //箱操作完成声音
                        BaseAppActivity.soundUtils.play(5);
                    }


                    break;
                }

            }
        }
    }

    /**
     * Clears scan progress but keeps the loaded box: allQty and the tag list stay, every tag
     * returns to type 0 and every row's operQty to 0, so the same box can be checked again.
     */
    private void reset() {
        scanPresenter.initData();
        allOperQty = 0;
        detectionBoxByGxgBoxNum.setText(allOperQty + " / " + allQty);
        for (int i = 0; i < detectionBoxByGXGDatas.size(); i++) {
            DetectionBoxByGXGRequest.DetectionBoxByGXGData detectionBoxByGXGData = detectionBoxByGXGDatas.get(i);
            detectionBoxByGXGData.setOperQty(0);
            for (int j = 0; j < detectionBoxByGXGData.getEpcList().size(); j++) {
                DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData outBoundOrderByCodeSkuEpcData = detectionBoxByGXGData.getEpcList().get(j);
                outBoundOrderByCodeSkuEpcData.setType(0);
            }
        }
        boxAdapter.notifyDataSetChanged();


    }

    /**
     * Toggles RFID reading. scanFlag flips first, so the branch taken is the new state. Starting
     * sets mode 0 and gives the button its stop label and red background; stopping restores the
     * start label and common background.
     */
    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.setMode(0);
            scanPresenter.setEpcLength(false);
            scanPresenter.startReadRfid(this);
            detectionBoxByGxgScan.setText(getString(R.string.default_read_stop_btn));
            detectionBoxByGxgScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            detectionBoxByGxgScan.setText(getString(R.string.default_read_start_btn));
            detectionBoxByGxgScan.setBackgroundResource(R.drawable.button_common);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops an active read and detaches the presenter's listener before super and unbind clear
        // the bound views.
        if (scanFlag) {
            scanFlag = false;
            scanPresenter.stopReadRfid();
        }
        scanPresenter.removeListener();
        super.onDestroyView();
        unbinder.unbind();
    }

    private void onBack() {
        // Leaving is refused while RFID reading is on, so the user must stop reading first.
        if (!scanFlag) {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
        } else {
            showToast(getString(R.string.default_please_read_close));
        }
    }

    @OnClick({R.id.detection_box_by_gxg_back, R.id.detection_box_by_gxg_btn, R.id.detection_box_by_gxg_reset, R.id.detection_box_by_gxg_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detection_box_by_gxg_back:
                //返回到父页面
                onBack();
                break;
            case R.id.detection_box_by_gxg_btn:
                //输入查询按钮
                //箱码
                String  searchStr = detectionBoxByGxgEdit.getText().toString().toUpperCase().trim();
                // Typed codes are upper-cased and trimmed before the search, while scanned codes
                // are searched as received.
                scanPresenter.initData();
                searchBoxCode(searchStr);
                break;
            case R.id.detection_box_by_gxg_reset:
                //重置按钮
                reset();

                break;
            // The scan button does nothing until rfidScanFlag is true, that is, until a box has
            // loaded or the edit box has lost focus.
            case R.id.detection_box_by_gxg_scan:
                //扫描按钮
                if (rfidScanFlag) {
                    //开始或者结束RFID扫描
                    readOrClose();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //用户按下硬件触发按钮时
        if (Config.setKeyCodeDown(event)) {
            // Before a box is loaded the trigger starts a barcode scan; after that it toggles RFID
            // reading. Returning true consumes the key.
            if (!rfidScanFlag) {
                //开始扫描条码
                scanPresenter.startScanBarcode();
            } else {
                //开始或者结束RFID扫描
                readOrClose();
            }
            return true;
        }
        //返回键按下退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first back press is handled, not key repeats, and it is consumed even when
            // onBack refuses to leave.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
