/*
 * Collects a tag code and a barcode, from the hardware scanner or from typing, and sends a storage
 * operation with them through the shared request manager. The constructor flag picks the
 * operation, ON or OFF, and the titles; the clear action sends CLEAR instead. The etFlat flag
 * routes each scan: a scan into the tag field moves focus to the barcode field, and a scan into
 * the barcode field submits. The scanner presenter is built again on every onResume. onBack
 * removes its listener before leaving. Each action that submits first checks for a logged-in user
 * and opens the login screen if there is none.
 */
package com.pelsatra.app.inventory;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

@SuppressLint("ValidFragment")
public class InventoryWareHouseFragment extends BaseFragment {

    @BindView(R.id.ware_house_barcode)
    TextView wareHouseBarcode;
    @BindView(R.id.ware_house_tag)
    TextView wareHouseTag;
    @BindView(R.id.inventory_warehouse_title)
    TextView inventoryWarehouseTitle;
    @BindView(R.id.inventory_warehouse_tag)
    EditText inventoryWarehouseTag;
    @BindView(R.id.inventory_warehouse_barcode)
    EditText inventoryWarehouseBarcode;
    @BindView(R.id.inventory_warehouse_btn)
    Button inventoryWarehouseBtn;
    @BindView(R.id.inventory_warehouse_cl)
    TextView inventoryWarehouseCl;
    // true while the barcode field is the scan target, false while the tag field is
    private boolean etFlat = false;
    /**
     * Set once in init from wareHouseFlag. It is reused in the header, the button label, the
     * progress text and the success toast.
     */
    String title = "";
    /**
     * The operation code sent to the server. operateStorage sets it again before each request, so
     * a CLEAR left over from a previous call never leaks into a later ON or OFF.
     */
    String storageOperate = "";
    /**
     * true selects ON with the clear control hidden; false selects OFF with the clear control
     * shown.
     */
    private boolean wareHouseFlag;
    private ScanPresenter scanPresenter;

    /**
     * init reads the flag during onCreateView, so it must be supplied here, before the view is
     * created.
     */
    public InventoryWareHouseFragment(boolean wareHouseFlag) {
        this.wareHouseFlag = wareHouseFlag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_warehouse_layout, container, false);
        // Binding has to run before init, because init writes to the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // scanPresenter stays null until the first resume, so onBack and onKeyDown depend on the
        // fragment having been resumed before they are called.
        initScanPresenter();
    }

    private void init() {
        if (wareHouseFlag) {
            title = getString(R.string.inventory_warehouse_title_up);
            storageOperate = "ON";
            inventoryWarehouseCl.setVisibility(View.GONE);
        } else {
            title = getString(R.string.inventory_warehouse_title_down);
            storageOperate = "OFF";
            inventoryWarehouseCl.setVisibility(View.VISIBLE);
        }
        // When a warehouse name is configured, it is appended in parentheses after the formatted
        // title.
        if (Config.getWareHouseName() != null) {
            inventoryWarehouseTitle.setText(I18n.getMessage(getString(R.string.inventory_warehouse_titles), title) + "(" + Config.getWareHouseName() + ")");
        } else {
            inventoryWarehouseTitle.setText(I18n.getMessage(getString(R.string.inventory_warehouse_titles), title));
        }
        inventoryWarehouseBtn.setText(title);
        // These focus listeners keep etFlat in step when the user moves focus by touch rather than
        // by scanning or clicking.
        inventoryWarehouseBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inventoryWarehouseBarcode.setFocusable(true);
                    inventoryWarehouseBarcode.setFocusableInTouchMode(true);
                    inventoryWarehouseBarcode.requestFocus();
                    inventoryWarehouseBarcode.findFocus();
                    etFlat = true;
                }
            }
        });
        inventoryWarehouseTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inventoryWarehouseTag.setFocusable(true);
                    inventoryWarehouseTag.setFocusableInTouchMode(true);
                    inventoryWarehouseTag.requestFocus();
                    inventoryWarehouseTag.findFocus();
                    etFlat = false;
                }
            }
        });
    }


    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                BaseAppActivity.soundUtils.play(1);
                // Example: a scan of A while the tag field is targeted fills the tag and sets
                // etFlat to true. The next scan, B, fills the barcode and calls
                // operateStorage(true) with tag A and barcode B.
                if (etFlat) {
                    inventoryWarehouseBarcode.setText(barcode);
                    if (Config.getCurrentUser() != null) {
                        operateStorage(true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                } else {
                    inventoryWarehouseTag.setText(barcode);
                    editBarcodeFocusable();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The presenter's scan-key callback starts a scan directly, the same way the key
                // check in onKeyDown does.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Does the same as the tag focus listener, but is reached from a click so the scan target
     * changes even if focus was already set.
     */
    private void editTagFocusable() {
        inventoryWarehouseTag.setFocusable(true);
        inventoryWarehouseTag.setFocusableInTouchMode(true);
        inventoryWarehouseTag.requestFocus();
        inventoryWarehouseTag.findFocus();
        etFlat = false;
    }

    private void editBarcodeFocusable() {
        inventoryWarehouseBarcode.setFocusable(true);
        inventoryWarehouseBarcode.setFocusableInTouchMode(true);
        inventoryWarehouseBarcode.requestFocus();
        inventoryWarehouseBarcode.findFocus();
        etFlat = true;
    }

    @OnClick({R.id.inventory_warehouse_back, R.id.inventory_warehouse_btn, R.id.inventory_warehouse_tag, R.id.inventory_warehouse_barcode, R.id.inventory_warehouse_cl})
    public void onClick(View view) {
        // Taps that come too fast are dropped here, on top of the binder's debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.inventory_warehouse_back:
                onBack();
                break;
            case R.id.inventory_warehouse_tag:
                editTagFocusable();
                break;
            case R.id.inventory_warehouse_barcode:
                editBarcodeFocusable();
                break;
            case R.id.inventory_warehouse_btn:
                if (Config.getCurrentUser() != null) {
                    operateStorage(true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            // Clearing needs a confirmation. Only the positive button calls operateStorage(false);
            // cancel does nothing.
            case R.id.inventory_warehouse_cl:
                if (Config.getCurrentUser() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.inventory_warehouse_load_text_1));
                    builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            operateStorage(false);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.show();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void onBack() {
        // Switches the scanner to mode 0 and removes its listener, so scans made after leaving no
        // longer write into this fragment's fields.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    private void operateStorage(final boolean flag) {
        // Both inputs are uppercased and trimmed, so " ab12 " is sent as "AB12". An empty tag
        // skips the request and only shows the error dialog.
        final String eTag = inventoryWarehouseTag.getText().toString().toUpperCase().trim();
        String barcode = inventoryWarehouseBarcode.getText().toString().toUpperCase().trim();
        if (!eTag.isEmpty()) {
            // The progress dialog opens before the barcode check, so the empty-barcode branch
            // below must close it before returning.
            startProgressDialog(title + "中...");
            if (!flag) {
                // clearing a tag sends a placeholder barcode
                this.storageOperate = "CLEAR";
                barcode = "000";
            } else {
                if (barcode.isEmpty()) {
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.inventory_warehouse_load_text_2));
                    return;
                } else {
                    if (wareHouseFlag) {
                        this.storageOperate = "ON";
                    } else {
                        this.storageOperate = "OFF";
                    }
                }
            }
            // barcode may be reassigned above, so a final copy is captured for use inside the
            // callback.
            final String finalEBarCode = barcode;
            BaseAppActivity.requestManager.operateStorage(storageOperate, eTag, barcode, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    // Only a successful ON or OFF updates the result labels with the tag and
                    // barcode. The update is posted to the main handler so the label writes run on
                    // the main thread.
                    if (flag) {
                        showToast(I18n.getMessage(getString(R.string.inventory_warehouse_succees), title));
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                wareHouseTag.setText(eTag);
                                wareHouseBarcode.setText(finalEBarCode);
                            }
                        });
                    } else {
                        showToast(getString(R.string.inventory_warehouse_load_text_3));
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T error) {
                    // The error object is cast to BaseResponse, so the callback relies on errors
                    // arriving in that type.
                    BaseResponse response = (BaseResponse) error;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            });
        } else {
            alertDialogError(getString(R.string.inventory_warehouse_load_text_2));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner trigger key is checked before the back key. It starts a scan and consumes
        // the event.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        // The back key goes through onBack, so the scanner listener is removed before the activity
        // pops this fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
