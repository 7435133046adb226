/*
 * Runs the barcode scanning screen for one inbound order. A code entered in the SKU field, sent
 * with Enter, or read by the hardware scanner goes through saveData. The server resolves it to one
 * or more barcodes, and after brand and order checks the quantity typed in the number field is
 * added to the matching order line. The new count is applied in memory to the order header, the
 * line and a per-barcode record, which is either updated or newly created, then written through
 * inBoundBusiness.execute, and the list and total are reloaded 500 ms later. The back button or
 * key hands control back to the details fragment given at construction.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderLineVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the parent fragment and the order come in
 * through the constructor, and the fragment relies on both fields being set this way.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderMixSkuFragment extends BaseFragment {

    @BindView(R.id.inbound_order_scan_title)
    TextView inboundOrderScanTitle;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;
    @BindView(R.id.in_bound_order_operqty)
    TextView inBoundOrderOperqty;
    /**
     * Delivers hardware scans to this screen. It is created in initScanPresenter and detached on
     * back by setMode(0) and removeListener.
     */
    private ScanPresenter scanPresenter;
    private InBoundOrderMixScanAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. initData clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<InOrderLineVo> mList = new ArrayList<>();
    /**
     * Parent screen whose initData is called on back, so it shows the counts changed here.
     */
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    /**
     * Order being scanned into. Its id scopes every lookup below, and its operQty is raised by
     * each accepted save.
     */
    private InOrder inOrder;

    public InBoundOrderMixSkuFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder
            inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        ButterKnife.bind(this, view);
        // init must run before initData, because initData calls notifyDataSetChanged on the
        // adapter that init creates. Both need the views that ButterKnife has just bound.
        init();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * Wires both text fields to start a save on the send action and attaches the list adapter.
     */
    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without action, so a hardware Enter, which arrives as
                // a down event and an up event, starts only one save.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Accepting UNSPECIFIED as well as SEND lets an editor action that carries no
                // specific action id still start a save.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The progress dialog is shown first and saveData runs 200 ms later on the
                    // main handler. saveData and the calls below it are what close the dialog.
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200);
                    return true;
                }
                return false;
            }

        });

        // The quantity field triggers the same save as the SKU field, reading the code from
        // scanEtSku, so the user can change the count and resend the code already in the field.
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200);
                    return true;
                }
                return false;
            }

        });
        // The adapter gets the shared mList, so later refills of mList appear after
        // notifyDataSetChanged.
        mAdapter = new InBoundOrderMixScanAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        inBoundOrderOperqty.setText("操作数");
    }

    /**
     * Reloads the order's enabled lines into mList and shows the sum of their operQty in allNum.
     * For lines with operQty 3 and 5 it shows 8, and with no lines it shows 0.
     */
    private void initData() {
        mList.clear();
        List<InOrderLineVo> findlines;
        // Users whose class config is not VIP get findInOrderLinesByEnable. VIP users get
        // findAllInOrderLinesByEnable.
        if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            findlines = InBoundActivity.inBoundBusiness.findInOrderLinesByEnable(inOrder.getId());
        } else {
            findlines = InBoundActivity.inBoundBusiness.findAllInOrderLinesByEnable(inOrder.getId());
        }
        mList.addAll(findlines);
        mAdapter.notifyDataSetChanged();
        int all_num = 0;
        for (InOrderLineVo inOrderLineVo : findlines) {
            all_num += inOrderLineVo.getOperQty();
        }
        allNum.setText(String.valueOf(all_num));
    }

    /**
     * Sets up the hardware scanner. A finished scan is handled like a typed code, and a scanner
     * key press starts a new scan.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                // Scans that arrive while errorFlag is set are dropped without opening the
                // progress dialog.
                if (!errorFlag) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(data.toUpperCase().trim());
                        }
                    }, 200);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Shared entry for every scan path. It expects the code to be upper-cased and trimmed already.
     */
    private void saveData(String bracode) {
        PlaySoundPoolUtils.play(1);
        // With no API key the dialog is closed, the user is sent to login, and the scan is
        // dropped.
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
        } else if (bracode == null || bracode.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
        } else {
            enableUniqueCode(bracode);
        }
    }

    /**
     * Asks the server which barcodes the scanned code maps to, then routes by how many come back.
     * None gives an error, one is checked and saved directly, and several open selectData so the
     * user can choose.
     */
    private void enableUniqueCode(String bracode) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(bracode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) t;
                if (response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);
                        // The field is overwritten with the resolved barcode, so a later send from
                        // the quantity field reuses it.
                        scanEtSku.setText(dataBean.getBarcode().toUpperCase());
                        // Unless the shop may handle other brands, a barcode whose brand code
                        // differs from the login product code is refused with an alert before
                        // anything is saved.
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                                && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                            alertDialogError("条码品牌与登入仓不同，不能出库");
                        } else {
                            saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                        }
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }

                // Closes the query dialog after every result. With several matches it closes while
                // the selectData list is still open.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error payload is cast to the same response type, and its error text is
                // shown.
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Validates the quantity and the order line for one resolved barcode and picks the save path.
     * multiBarcodeId must be non-empty and is stored on any record created later.
     */
    private void saveMultiByBarcode(final String barcode, final String multiBarcodeId) {
        if (multiBarcodeId == null || multiBarcodeId.equals("")) {
            alertDialogError(getString(R.string.default_bracode_not_multibracode_id));
        } else {
            int num;
            try {
                // The quantity is parsed from scanEtNum on every save. A negative value is allowed
                // here and checked later, while empty or non-numeric text ends the attempt.
                num = Integer.parseInt(scanEtNum.getText().toString());
            } catch (NumberFormatException e) {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
            // The barcode must belong to a line of this order, or the scan fails with an error
            // sound.
            final InOrderLine inOrderLine = InBoundActivity.inBoundBusiness.getInOrderLineByBarcode(inOrder.getId(), barcode);
            if (inOrderLine != null) {
                // Non-VIP path. Lines needing unique codes are refused, order type "1" saves
                // straight away, and other order types go through a record check first.
                if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                    // Lines with enableUniqueCode "1" are refused on this path.
                    if (inOrderLine.getEnableUniqueCode().equals("1")) {
                        alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    } else {
                        // Order type "1" skips the record check and reaches saveBarcodeUid through
                        // the four-argument saveBarcode.
                        if (inOrder.getOrderType().equals("1")) {
                            saveBarcode(barcode, num, inOrderLine, multiBarcodeId);
                        } else {
                            // Other order types are refused when getInOrderUidByBarcodeEpc returns
                            // a record for this barcode.
                            InOrderUid inOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcodeEpc(inOrder.getId(), barcode);
                            if (inOrderUid != null) {
                                alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                                PlaySoundPoolUtils.playErrorSound();
                            } else {
                                saveBarcode(barcode, num, inOrderLine, multiBarcodeId);
                            }
                            // Closes the dialog after both outcomes of the record check.
                            // saveBarcodeUid also closes it on the save path.
                            stopProgressDialog(null);
                        }
                    }
                } else {
                    // VIP path. The barcode's record with a null EPC is passed on, so the
                    // five-argument saveBarcode can check that the record's count stays
                    // non-negative.
                    InOrderUid inOrderUid = BaseAppActivity.inBoundBusiness.getInOrderUidByBarcodeAndEpcNull(inOrder.getId(), barcode);
                    saveBarcode(barcode, num, inOrderLine, inOrderUid, multiBarcodeId);
                }
            } else {
                alertDialogError(getString(R.string.default_bracode_error_code));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        }
    }

    /**
     * Lists the candidate barcodes in a dialog. Picking one runs the same brand check and
     * saveMultiByBarcode as a single match, and the dialog closes either way; the cancel button
     * only closes it.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);

        builder.setView(view);
        ListView lv_laws = view.findViewById(R.id.find_law_dialog_list);
        TextView tv_title = view.findViewById(R.id.find_law_dialog_title);
        Button cancel = view.findViewById(R.id.find_law_dialog_dimss);
        lv_laws.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // The dialog must exist before the listeners below, which capture it in order to dismiss
        // it.
        final android.support.v7.app.AlertDialog alertDialog = builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        lv_laws.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(i);
                scanEtSku.setText(dataBean.getBarcode());
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                        && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                } else {
                    saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Non-VIP overload. It passes straight through to saveBarcodeUid with no record check.
     */
    private void saveBarcode(final String barcode, final int num, final InOrderLine inOrderLine, String multiBarcodeId) {
        saveBarcodeUid(barcode, num, inOrderLine, multiBarcodeId);
    }

    /**
     * VIP overload that rejects a num driving the record below zero. With a record count of 2, num
     * -3 gives -1 and fails, while num -2 gives 0 and passes. With no record, only num >= 0
     * passes.
     */
    private void saveBarcode(final String barcode, final int num, final InOrderLine inOrderLine, final InOrderUid inOrderUid, String multiBarcodeId) {
        if (inOrderUid != null) {
            int qty = inOrderUid.getOperQty();
            if (qty + num < 0) {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            } else {
                saveBarcodeUid(barcode, num, inOrderLine, multiBarcodeId);
            }
        } else if (num >= 0) {
            saveBarcodeUid(barcode, num, inOrderLine, multiBarcodeId);
        } else {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Applies num to the order line and to the barcode's record, then persists through
     * updateBarcode when a record exists, or through createMultiBarcodeId when it does not.
     */
    private void saveBarcodeUid(final String barcode, final int num, final InOrderLine inOrderLine, String multiBarcodeId) {
        int curOperQty = inOrderLine.getOperQty();//当前操作数
        // Example: line qty 10 and operQty 8. num 3 gives 11, which is over the target, so this
        // branch runs and accepts it only if the order allows overcharge. num 2 gives 10 and takes
        // the else branch.
        if (curOperQty + num > inOrderLine.getQty()) {//订单不够
            if (inOrder.getIsOvercharge().equals("1")) {
                inOrderLine.setOperQty(curOperQty + num);
                // The line is changed in memory first. It is written to the database by
                // updateBarcode or createMultiBarcodeId.
                inOrderLine.markUpdated();
                InOrderUid inOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcode(inOrder.getId(), barcode);
                if (inOrderUid != null) {
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + num);
                    // isUpload is reset to "0" whenever the record's count changes, the same value
                    // a new record starts with.
                    inOrderUid.setIsUpload("0");
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, num);
                } else {
                    createMultiBarcodeId(barcode, inOrderLine, num, multiBarcodeId);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            }
            // Closes the dialog right away. The delayed refresh in updateBarcode or
            // createMultiBarcodeId closes it again.
            stopProgressDialog(null);
        } else { //操作数 在 0-目标数 范围内
            // Within the target, the result must not fall below zero. operQty 8 with num -9 gives
            // -1 and is refused, leaving the line untouched.
            if (inOrderLine.getOperQty() + num < 0) {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            } else {
                inOrderLine.setOperQty(curOperQty + num);
                inOrderLine.markUpdated();
                InOrderUid inOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcode(inOrder.getId(), barcode);
                if (inOrderUid != null) { // 操作记录表有条码
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + num);
                    inOrderUid.setIsUpload("0");
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, num);
                } else {
                    createMultiBarcodeId(barcode, inOrderLine, num, multiBarcodeId);
                }
                stopProgressDialog(null);
            }
        }
    }

    /**
     * Builds a new record for the barcode with both its target and its operated count set to num
     * and no EPC. It then raises the header count, queues the writes and a header recalculation,
     * and refreshes the screen after 500 ms.
     */
    private void createMultiBarcodeId(final String barcode, final InOrderLine inOrderLine, final int num, String multiBarcodeId) {
        final InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId()); // 单头Id
        inOrderUid.setInCaseId(inOrderLine.getInCaseId());
        inOrderUid.setBarcode(barcode); // 条码
        inOrderUid.setSkuId(inOrderLine.getSkuId()); // SkuId
        inOrderUid.setSkuName(inOrderLine.getSkuName()); // SkuName
        inOrderUid.setSkuId(inOrderLine.getSkuId()); // SkuId
        inOrderUid.setEpc(null); // Epc
        inOrderUid.setMultiBarcodeId(multiBarcodeId);
        inOrderUid.setIsUpload("0"); // 是否上传
        inOrderUid.setIsError("0");
        inOrderUid.setQty(num); // 目标数
        inOrderUid.setOperQty(num); // 操作数
        // The header total moves by the same num as the line and the record, keeping the three
        // counts in step.
        inOrder.setOperQty(inOrder.getOperQty() + num);
        inOrder.markUpdated();
        // The three writes are handed to inBoundBusiness.execute, while the in-memory objects
        // already hold the new values.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.saveInOrderUid(inOrderUid);
            }
        });

        // Header recalculation runs after the save has finished, with a VIP-specific variant.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            // Recalculation is queued through execute as a separate task, after the write task
            // above has been queued.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(), null);
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(), null);
                }
            });
        }

        // initData rereads the lines and total after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initData rereads the lines from inBoundBusiness, so the list and total reflect
                // whatever has been written by the time it runs.
                initData();
                stopProgressDialog(null);
            }
        }, 500);
    }

    // 更新订单行, 订单头, 操作记录
    private void updateBarcode(final InOrderLine inOrderLine, final InOrderUid inOrderUid, final int num) {
        // The header, line and record are all updated together at once in one transaction, keeping
        // the three counts moving by the same num.
        inOrder.setOperQty(inOrder.getOperQty() + num);
        // Same header step as in createMultiBarcodeId. Here the existing record is updated instead
        // of saved, and no header recalculation is queued.
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(inOrderUid);
            }
        });
        // Refreshes the list and total after 500 ms on the main handler and closes the progress
        // dialog.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);
    }

    /**
     * Leaves the screen and refreshes the parent's data. It also sets the scanner to mode 0 and
     * removes its listener, so later scans do not reach this fragment.
     */
    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        getActivity().onBackPressed();
        mInBoundOrderDetailsFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    /**
     * Handles hardware keys. Back behaves like the back button, Enter saves the text in scanEtSku,
     * and a key that Config.setKeyCodeDown accepts starts a scan. Only the first event of a held
     * Back or Enter key acts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            // The code is read when the key is pressed, so text typed during the 200 ms delay is
            // not part of this save.
            final String bracode = scanEtSku.getText().toString();
            startProgressDialog(getString(R.string.default_load_loading));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveData(bracode.toUpperCase().trim());
                }
            }, 200);
            return true;
        }
        // 设置键盘监听,监听到按下扫描键时,触发扫描
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        // Keys not handled above fall through to BaseFragment's handling.
        return super.onKeyDown(keyCode, event);
    }
}
