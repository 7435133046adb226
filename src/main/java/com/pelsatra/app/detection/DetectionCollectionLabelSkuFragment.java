/*
 * Screen for looking up product details by barcode or RFID tag and listing the results, each row
 * with its own print button. Input comes from three paths: the text box (IME send or the search
 * button), the barcode scanner, and an RFID read session toggled by the read button or a hardware
 * key. All three end in searchSku or searchEpc, which call requestManager.getProductSimpleInfo and
 * insert the result at the top of the list. During RFID reading the scanner listener queues EPCs
 * in mData, and a one-second Timer picks the nearest one, stops reading and queries it. The
 * presenter listener and the timer are released in onBack or onDestroyView.
 */
package com.pelsatra.app.detection;

import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.ProductSimpleInfoResponse;
import com.pelsatra.printer.blue.connection.BluetoothDeviceList;
import com.pelsatra.printer.blue.template.hxj.DetectionLabelSkuTemplate;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DetectionCollectionLabelSkuFragment extends BaseFragment {
    /**
     * True while an RFID read session is running; readOrClose flips it, and onDestroyView clears
     * it when it stops the reader.
     */
    private boolean scanFlag = false;
    private GridRecyclerView detectionLabelSkuListView;
    private BaseRecyclerAdapter detectionLabelSkuListAdapter;
    private ScanPresenter scanPresenter;
    public Toast mToast;
    private Timer mTimer;
    /**
     * EPCs reported by the reader since the last timer check; the checks clear it, so its size is
     * roughly the count for one second.
     */
    private List<String> mData = new ArrayList<String>();
    /**
     * Routes scanner results: true queues them as RFID EPCs in mData, false treats them as a
     * barcode and searches at once. The scan button sets it false; the read button and the
     * hardware read key set it true.
     */
    private boolean rfidFrag = true;

    @BindView(R.id.detection_label_sku_edit)
    EditText detectionLabelSkuEdit;
    @BindView(R.id.detection_label_sku_list)
    ScrollView detectionLabelSkuList;
    Unbinder unbinder;
    @BindView(R.id.detection_label_sku_read)
    Button detectionLabelSkuRead;

    /**
     * Binding must come before init and initView because both use the bound views; the presenter
     * is set up last so no scan result arrives before the list and text box exist.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.detection_label_sku_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        init();
        initView();
        initScanPresenter();
        return mView;
    }

    private void init() {
        detectionLabelSkuListView = new GridRecyclerView(getActivity());
        // The recycler is added in code at index 0 inside the layout's ScrollView and fills it; a
        // one-column grid with no margin makes it a plain vertical list.
        detectionLabelSkuList.addView(detectionLabelSkuListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detectionLabelSkuListView.setSpanCount(1);
        detectionLabelSkuListView.setItemMargin(0);
        detectionLabelSkuListAdapter = new BaseRecyclerAdapter();
        detectionLabelSkuListView.setAdapter(detectionLabelSkuListAdapter);
        detectionLabelSkuListAdapter.clear();
    }

    public void initView() {
        detectionLabelSkuEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        detectionLabelSkuEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends both a down and an up event. Skipping ACTION_UP,
                // while accepting a null event from the soft keyboard, runs the search once per
                // press.
                if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                        // Input is uppercased and trimmed before the empty check and the query, so
                        // " ab12 " is searched as "AB12", and a blank box only shows the prompt
                        // dialog.
                        if (detectionLabelSkuEdit.getText().toString().toUpperCase().trim().equals("")) {
                            showDialog(getString(R.string.default_input_label));
                        } else {
                            searchSku(detectionLabelSkuEdit.getText().toString().toUpperCase().trim());
                        }
                    } else {
                        // Other editor actions are left to default handling; every other case,
                        // including the skipped key-up, is consumed.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Mode 1 here matches the initial true of rfidFrag; the scan and read buttons later switch
        // between modes 2 and 1.
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                // In RFID mode each reported EPC only beeps and is queued for the timer to judge.
                // A barcode is put in the text box and queried directly, without the uppercase and
                // trim applied to typed input.
                if (rfidFrag) {
                    PlaySoundPoolUtils.play(1);
                    mData.add(data);
                } else {
                    detectionLabelSkuEdit.setText(data);
                    searchSku(data);
                }
            }
        });
    }

    /**
     * Queries by EPC as the first argument with no barcode. A non-null response becomes a new row
     * at position 0, and the ScrollView jumps to the top so the newest lookup is visible; a null
     * response shows a toast instead. The loading indicator is hidden on every path.
     */
    private void searchEpc(String epc) {
        showLoadingIndicator("查询标签(" + epc + ")中...");
        BaseAppActivity.requestManager.getProductSimpleInfo(epc, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                ProductSimpleInfoResponse mResponse = (ProductSimpleInfoResponse) response;
                if (mResponse != null) {
                    detectionLabelSkuListAdapter.addItem(new DetectionCollectionLabelSkuItem(mResponse), 0);
                    detectionLabelSkuList.fullScroll(View.FOCUS_UP);
                } else {
                    showToast("无该标签");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T response) {
                ProductSimpleInfoResponse mResponse = (ProductSimpleInfoResponse) response;
                alertDialogError(mResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Same flow as searchEpc, but the code goes in as the barcode argument and the EPC is left
     * null.
     */
    private void searchSku(String sku) {
        showLoadingIndicator("查询条码(" + sku + ")中...");
        BaseAppActivity.requestManager.getProductSimpleInfo(null, sku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                ProductSimpleInfoResponse mResponse = (ProductSimpleInfoResponse) response;
                if (mResponse != null) {
                    detectionLabelSkuListAdapter.addItem(new DetectionCollectionLabelSkuItem(mResponse), 0);
                    detectionLabelSkuList.fullScroll(View.FOCUS_UP);
                } else {
                    showToast("无该标签");
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T response) {
                ProductSimpleInfoResponse mResponse = (ProductSimpleInfoResponse) response;
                alertDialogError(mResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    @OnClick({R.id.detection_label_sku_back, R.id.detection_label_sku_edit_search, R.id.detection_printer_btn,
            R.id.detection_label_sku_scan, R.id.detection_label_sku_clear, R.id.detection_label_sku_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detection_label_sku_back:
                onBack();
                break;
            case R.id.detection_label_sku_edit_search:
                if (detectionLabelSkuEdit.getText().toString().toUpperCase().trim().equals("")) {
                    showDialog(getString(R.string.default_input_label));
                } else {
                    searchSku(detectionLabelSkuEdit.getText().toString().toUpperCase().trim());
                }
                break;
            // Opens the Bluetooth device picker with callbacks that do nothing, so nothing follows
            // on this screen when the picker reports back; printing is started from a row's print
            // button.
            case R.id.detection_printer_btn:
                add(getActivity(), new BluetoothDeviceList(new BluetoothDeviceList.BlueCallback() {
                    @Override
                    public <T> void onRequestError(T response) {

                    }

                    @Override
                    public <T> void onRequestResult(T response) {

                    }
                }, 0, false), true);
                break;
            // Switches the scanner to barcode input, so later results are searched directly
            // instead of queued.
            case R.id.detection_label_sku_scan:
                rfidFrag = false;
                scanPresenter.setMode(2);
                scanPresenter.startScanBarcode();
                break;
            case R.id.detection_label_sku_clear:
                detectionLabelSkuListAdapter.clear();
                break;
            // Switches back to RFID input and starts or stops a read session; this is the same
            // toggle the hardware read key uses.
            case R.id.detection_label_sku_read:
                rfidFrag = true;
                scanPresenter.setMode(1);
                readOrClose();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the RFID session. Starting begins reading, turns the button red with the stop label
     * and schedules the check. Stopping cancels the timer and any toast, stops the reader and
     * restores the button. Because scanFlag starts false, the first call always starts, so mTimer
     * is set before the stop branch uses it.
     */
    private void readOrClose() {
        scanFlag = !scanFlag;

        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            detectionLabelSkuRead.setText(getString(R.string.default_stop_btn));
            detectionLabelSkuRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            mTimer = new Timer();
            // Every second, check the collected EPCs and pick the nearest tag
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // More than 15 EPCs in one interval means too many tags are in range:
                            // the user is told, the queue is dropped and reading stops. For
                            // example, 16 EPCs stop the session, while 15 go on to the nearest-tag
                            // pick.
                            if (mData.size() > 15) {
                                oneShowToast(getString(R.string.bind_default_read_more_epc));
                                mData.clear();
                                readOrClose();
                            } else {
                                // An empty queue keeps the session running. The first check runs
                                // at once (delay 0), so this toast can appear right after
                                // starting.
                                if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // searchNearestEpc chooses among the queued EPCs. When
                                            // it finds one, reading stops before the query so no
                                            // further EPCs are collected. The queue is cleared
                                            // either way, so the next check sees only new reads.
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null) {
                                                detectionLabelSkuEdit.setText(nearestEpc);
                                                readOrClose();
                                                searchEpc(nearestEpc);
                                            }
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
            detectionLabelSkuRead.setText(getString(R.string.default_read_btn));
            detectionLabelSkuRead.setBackgroundResource(R.drawable.button_common);
        }
    }

    /**
     * Releases everything the screen started: the timer, an active read session and the presenter
     * listener. This keeps any scan or timer callback from touching the views, which are unbound
     * last.
     */
    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (scanFlag) {
            scanFlag = false;
            scanPresenter.stopReadRfid();
        }
        scanPresenter.removeListener();
        mData.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Leaving is refused while reading. Otherwise the presenter is reset to mode 0 and read model
     * 0 and its listener is removed before the back press, and the timer and toast are cancelled.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            getActivity().onBackPressed();
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event, the key acts exactly like the read button.
        // Back goes through onBack, so an active session blocks leaving.
        if (Config.setKeyCodeDown(event)) {
            rfidFrag = true;
            scanPresenter.setMode(1);
            readOrClose();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reuses one Toast so repeated timer messages replace the text on screen instead of queueing
     * up; this is the mToast that readOrClose and onBack cancel. Empty content is ignored, and the
     * work is posted to the UI thread.
     */
    public void oneShowToast(final String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DetectionCollectionLabelSkuFragment.this.mToast == null) {
                            DetectionCollectionLabelSkuFragment.this.mToast = Toast.makeText(DetectionCollectionLabelSkuFragment.this.getActivity(), content, Toast.LENGTH_LONG);
                        } else {
                            DetectionCollectionLabelSkuFragment.this.mToast.setText(content);
                        }
                        DetectionCollectionLabelSkuFragment.this.mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One list row for a lookup result; it keeps the response so the row's print button can print
     * the same data later.
     */
    private class DetectionCollectionLabelSkuItem extends AbsAdapterItem {
        ProductSimpleInfoResponse mProductSimpleInfoResponse;

        public DetectionCollectionLabelSkuItem(ProductSimpleInfoResponse mResponse) {
            mProductSimpleInfoResponse = mResponse;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.detection_label_sku_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View contentView, int position) {
            TextView sku = (TextView) contentView.findViewById(R.id.detection_label_sku_item_sku);
            TextView price = (TextView) contentView.findViewById(R.id.detection_label_sku_item_price);
            TextView person = (TextView) contentView.findViewById(R.id.detection_label_sku_item_person);
            TextView zjf = (TextView) contentView.findViewById(R.id.detection_label_sku_item_zjf);
            TextView address = (TextView) contentView.findViewById(R.id.detection_label_sku_item_address);
            TextView way = (TextView) contentView.findViewById(R.id.detection_label_sku_item_way);
            TextView name = (TextView) contentView.findViewById(R.id.detection_label_sku_item_name);
            TextView printer = (TextView) contentView.findViewById(R.id.detection_label_sku_printer);
            // Each field is shown only when the isStrNotEmpty check passes, otherwise the view is set
            // to "" so a recycled row never keeps old text.
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getBarcode())) {
                sku.setText(mProductSimpleInfoResponse.getBarcode());
            } else {
                sku.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getCustomFieldValue02())) {
                price.setText(mProductSimpleInfoResponse.getCustomFieldValue02());
            } else {
                price.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getBusinessUnitContact())) {
                person.setText(mProductSimpleInfoResponse.getBusinessUnitContact());
            } else {
                person.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getCustomFieldValue01())) {
                zjf.setText(mProductSimpleInfoResponse.getCustomFieldValue01());
            } else {
                zjf.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getBusinessUnitAddress())) {
                address.setText(mProductSimpleInfoResponse.getBusinessUnitAddress());
            } else {
                address.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getBusinessUnitTel())) {
                way.setText(mProductSimpleInfoResponse.getBusinessUnitTel());
            } else {
                way.setText("");
            }
            if (BaseAppActivity.isStrNotEmpty(mProductSimpleInfoResponse.getBusinessUnitName())) {
                name.setText(mProductSimpleInfoResponse.getBusinessUnitName());
            } else {
                name.setText("");
            }
            printer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The print button opens the Bluetooth device picker. Once the picker reports
                    // a result, the progress dialog is stopped and this row's response is printed
                    // through DetectionLabelSkuTemplate; errors from the picker are ignored.
                    add(getActivity(), new BluetoothDeviceList(new BluetoothDeviceList.BlueCallback() {
                        @Override
                        public <T> void onRequestResult(T response) {
                            stopProgressDialog(null);
                            DetectionLabelSkuTemplate detectionLabelTemplate = new DetectionLabelSkuTemplate(getActivity());
                            detectionLabelTemplate.printHXJ(mProductSimpleInfoResponse);
                        }

                        @Override
                        public <T> void onRequestError(T response) {

                        }
                    }, 4, true), true);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View contentView) {

        }
    }
}
