/*
 * Scans barcodes for one inbound order and adds the entered quantity to the order's uid rows that
 * have no EPC, showing those rows and their running total in a list. A barcode arrives from the
 * SKU field's send action, the Enter key or the ScanPresenter, and goes through saveData and a
 * server lookup in enableUniqueCode, with selectData when several matches come back.
 * saveMultiByBarcode then reads the quantity and saveBarcode spreads it across the matching rows.
 * updateBarcode fills missing multi-barcode and SKU ids, and saveScanData writes the order, its
 * line and the uid rows before initData reloads the list. Leaving through the back button or back
 * key refreshes the parent details fragment and detaches the scanner listener.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderUidVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is built with the parent details fragment and the order to work on instead of a
 * no-argument constructor, which is why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderSkuFragment extends BaseFragment {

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
     * Hardware scanner driver; it is set up in initScanPresenter and switched to mode 0 with its
     * listener removed when the user leaves.
     */
    private ScanPresenter scanPresenter;

    /**
     * Backing list shared with mAdapter; initData clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private List<InOrderUidVo> mList = new ArrayList<>();
    private InBoundOrderScanAdapter mAdapter;

    /**
     * updateInOrderLine, updateInOrderUids and flag carry state between the steps of saveBarcode
     * and are reset at the start of each saveBarcode call.
     */
    InOrderLine updateInOrderLine;

    List<InOrderUid> updateInOrderUids = new ArrayList<>();

    /**
     * Holds the full quantity entered for the current scan. saveBarcode stores it here because its
     * local num shrinks to a remainder as rows fill, and this whole value is what saveScanData
     * adds to the order.
     */
    int updateNum = 0;

    boolean flag = false;

    /**
     * Parent screen whose initData is called on leaving, so that it shows the quantities written
     * here.
     */
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;

    private InOrder inOrder;

    public InBoundOrderSkuFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    /**
     * Views are bound before init because init attaches listeners and the adapter to them. init
     * must run before initData, which calls notifyDataSetChanged on the adapter that init creates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        //绑定黄油刀
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key release of an Enter press is consumed without action, so one press
                // submits once instead of on both key down and key up.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // The soft keyboard's send action and hardware Enter (IME_NULL) both submit the
                // upper-cased, trimmed text of the SKU field.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {

                    saveData(scanEtSku.getText().toString().toUpperCase().trim());

                    return true;
                }
                return false;
            }
        });

        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Submitting from the quantity field also sends the SKU field's text, so typing a quantity
        // and pressing send reapplies the current barcode with that quantity.
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {

                    saveData(scanEtSku.getText().toString().toUpperCase().trim());

                    return true;
                }
                return false;
            }
        });

        // The adapter is given mList itself, so a refresh only needs notifyDataSetChanged.
        mAdapter = new InBoundOrderScanAdapter(getActivity(), mList, BaseAppActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);

        inBoundOrderOperqty.setText("操作数");
    }

    /**
     * Reloads this order's uid rows whose EPC is null and shows the sum of their getAllOperQty
     * values in allNum. With no rows the list empties and the total reads 0.
     */
    private void initData() {
        mList.clear();
        List<InOrderUidVo> dbList = BaseAppActivity.inBoundBusiness.findInOrderUidByEpcNull(inOrder.getId());
        mList.addAll(dbList);
        mAdapter.notifyDataSetChanged();

        int num = 0;
        for (InOrderUidVo inOrderUidVo : dbList) {
            num += inOrderUidVo.getAllOperQty();
        }
        allNum.setText(String.valueOf(num));
    }


    /**
     * Mode 2 is set for scanning here; OnFinish receives decoded barcodes, and the scan-key
     * callback starts a new read.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barCode) {
                // Scans are ignored while the inherited errorFlag is true.
                if (!errorFlag) {
                    saveData(barCode.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Any scan key reported by the presenter triggers a read, whatever its keyCode.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Common entry point for every barcode source. It checks the login, echoes the barcode into
     * the SKU field and starts the server lookup, or reports an empty scan.
     */
    private void saveData(String barcode) {
        // Sound 1 plays on every submission before any check runs, including submissions that fail
        // later.
        PlaySoundPoolUtils.play(1);
        // Without an API key the login screen opens and the scan is dropped.
        if (Config.getApiKey() == null) {
            LoginActivity.launchMe(getActivity());
            return;
        }

        if (barcode != null && !barcode.isEmpty()) {
            // Writing the barcode into the SKU field leaves scanner reads visible, so they can be
            // resubmitted later from the keyboard or the quantity field.
            scanEtSku.setText(barcode);
            enableUniqueCode(barcode);
        } else {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Asks the server which barcode records match the scanned code. No match is an error, a single
     * match is brand-checked and saved directly, and several matches are offered in selectData.
     * The progress dialog started here is stopped in both callbacks.
     */
    private void enableUniqueCode(final String barcode) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T rs) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) rs;
                if (response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        // A single match is saved only if the shop may handle other brands, or if
                        // isStrCompare accepts the logged-in product code against the barcode's
                        // brand code; otherwise an error dialog is shown.
                        MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);
                        //判断是否可以操作 品牌不同的条码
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
                // The progress dialog is stopped after every branch, even while the selection
                // dialog is still open; saveScanData also stops it after a save.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // Errors come back as the same response type, and its error text is shown as it
                // is.
                MutiBracodeFindBracodeResponse errorRes = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(errorRes.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Shows the matching barcode records in a list dialog. Tapping one applies the same brand rule
     * as a single match before saving it, and the dismiss button closes the dialog without saving
     * anything.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button button = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), list));
        // show() returns the dialog, which is kept final so that both listeners can dismiss it.
        final AlertDialog dialog = builder.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = list.get(position);
                //判断是否可以操作 品牌不同的条码
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                        && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                } else {
                    saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                }
                // The dialog closes after a tap whether or not the brand check passed.
                dialog.dismiss();
            }
        });
    }

    /**
     * Parses the quantity field, loads this order's EPC-less uid rows for the barcode and hands
     * them to saveBarcode. An empty or null row set is reported as an unknown barcode.
     */
    private void saveMultiByBarcode(String barcode, String multiId) {
        // An empty or non-numeric quantity field is reported as an error. Negative
        // values are allowed and reduce the operated count.
        int updateNum;
        try {
            updateNum = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            return;
        }

        // Only rows with a null EPC for this order and barcode are candidates, and their list
        // order decides which rows saveBarcode fills first.
        List<InOrderUid> barcodeList = BaseAppActivity.inBoundBusiness.findInOrderUidByBarcodeAndEpcNull(inOrder.getId(), barcode);

        if (barcodeList != null && barcodeList.size() > 0) {
            saveBarcode(barcode, updateNum, barcodeList, multiId);
        } else {
            alertDialogError(getString(R.string.default_bracode_error_code));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Distributes updateNum over the barcode's rows in list order. Each row before the last is
     * filled up to its qty, or drained to 0 for a negative amount, and the remainder carries on to
     * the next row; the row that can take the rest ends the loop by calling updateBarcode. Each
     * change is also added to one order line, which is fetched once and then reused through flag.
     * Example: rows qty 5/oper 3 and qty 4/oper 0 with num 4 leave the first row at 5, carry 2,
     * and set the last row to 2; the line gains 2 and then 2.
     */
    private void saveBarcode(String barcode, int updateNum, List<InOrderUid> barcodeList, String multiId) {
        this.updateNum = updateNum;
        flag = false;
        updateInOrderLine = null;
        updateInOrderUids = new ArrayList<>();
        int num = 0;
        // num starts at the entered quantity on the first row and afterwards holds whatever is
        // still to be placed.
        for (int i = 0; i < barcodeList.size(); i++) {
            if (i == 0) {
                num = updateNum;
            }
            // Rows before the last may only be filled to their qty or emptied to 0; any excess
            // moves on to the next row.
            if (i < barcodeList.size() - 1) {
                // Rows that are already full are skipped when adding, but they stay eligible when
                // num is zero or negative, so a subtraction can still reach them.
                if (barcodeList.get(i).getOperQty() == (barcodeList.get(i).getQty()) && num > 0) {
                    continue;
                }
                // Overflow: with oper 3, qty 5 and num 4, num becomes 3+4-5 = 2 and the row is set
                // to 5.
                if (barcodeList.get(i).getOperQty() + num > barcodeList.get(i).getQty()) {

                    // The remainder is computed from the running num, so it is right for every
                    // row that overflows.
                    num = barcodeList.get(i).getOperQty() + num - barcodeList.get(i).getQty();

                    // sinceNum is the amount this row actually took, 5-3 = 2 in that example, and
                    // it is the amount the line gains.
                    int sinceNum = barcodeList.get(i).getQty() - barcodeList.get(i).getOperQty();

                    barcodeList.get(i).setOperQty(barcodeList.get(i).getQty());
                    barcodeList.get(i).setIsUpload("0");
                    barcodeList.get(i).markUpdated();

                    // The order line is read from the database only for the first changed row;
                    // after that, flag makes the same instance accumulate every row's change.
                    InOrderLine inOrderLine = flag ? updateInOrderLine : BaseAppActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);

                    inOrderLine.setOperQty(inOrderLine.getOperQty() + sinceNum);
                    inOrderLine.markUpdated();

                    updateInOrderUids.add(barcodeList.get(i));
                    updateInOrderLine = inOrderLine;
                    flag = true;
                    continue;
                } else if (barcodeList.get(i).getOperQty() + num < 0) {
                    // Rows already at 0 are left out of updateInOrderUids and out of the line, and
                    // num passes on unchanged.
                    if (barcodeList.get(i).getOperQty() != 0) {
                        num = barcodeList.get(i).getOperQty() + num;
                        int sinceNum = barcodeList.get(i).getOperQty() - 0;
                        barcodeList.get(i).setOperQty(0);
                        barcodeList.get(i).setIsUpload("0");
                        barcodeList.get(i).markUpdated();
                        updateInOrderUids.add(barcodeList.get(i));
                        if (flag) {
                            updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() - sinceNum);
                            updateInOrderLine.markUpdated();
                        } else {
                            InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                            inOrderLine.setOperQty(inOrderLine.getOperQty() - sinceNum);
                            inOrderLine.markUpdated();
                            updateInOrderLine = inOrderLine;
                        }
                        flag = true;
                    }
                    continue;
                } else {
                    // The remainder fits in this row, so it is applied in full, the line gains the
                    // same num, and the loop ends after the save.
                    barcodeList.get(i).setOperQty(barcodeList.get(i).getOperQty() + num);
                    barcodeList.get(i).setIsUpload("0");
                    barcodeList.get(i).markUpdated();
                    updateInOrderUids.add(barcodeList.get(i));
                    if (flag) {
                        updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + num);
                        updateInOrderLine.markUpdated();
                    } else {
                        InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                        inOrderLine.setOperQty(inOrderLine.getOperQty() + num);
                        inOrderLine.markUpdated();
                        updateInOrderLine = inOrderLine;
                    }
                    // this.updateNum is passed on rather than num, so the order total moves by the
                    // whole entered quantity even when it was split across rows.
                    updateBarcode(updateInOrderLine, updateInOrderUids, this.updateNum, barcode, multiId);
                    break;
                }
            } else {
                // The last row takes whatever is left; only here can a row go over its qty, and
                // only here are the error paths reached.
                if (barcodeList.get(i).getOperQty() + num > barcodeList.get(i).getQty()) {
                    // Going past the last row's qty is allowed only when the order's isOvercharge
                    // value equals "1"; the row and the line then take the full remainder.
                    if (inOrder.getIsOvercharge().equals("1")) {
                        barcodeList.get(i).setOperQty(barcodeList.get(i).getOperQty() + num);
                        barcodeList.get(i).setIsUpload("0");
                        barcodeList.get(i).markUpdated();

                        updateInOrderUids.add(barcodeList.get(i));

                        if (flag) {
                            updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + num);
                            updateInOrderLine.markUpdated();
                            updateInOrderUids.add(barcodeList.get(i));
                        } else {
                            InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                            inOrderLine.setOperQty(inOrderLine.getOperQty() + num);
                            inOrderLine.markUpdated();
                            updateInOrderLine = inOrderLine;
                        }
                        updateBarcode(updateInOrderLine, updateInOrderUids, this.updateNum, barcode, multiId);
                    } else {
                        // Without overcharge the scan is rejected. updateBarcode is not called, so
                        // rows changed earlier in this loop are not passed to saveScanData.
                        alertDialogError(getString(R.string.default_error_number));
                        PlaySoundPoolUtils.playErrorSound();
                        break;
                    }
                } else if (barcodeList.get(i).getOperQty() + num < 0) {
                    // A remainder that would take the last row below 0 is rejected in the same
                    // way.
                    alertDialogError(getString(R.string.default_error_number));
                    PlaySoundPoolUtils.playErrorSound();
                    break;
                } else {
                    // The remainder fits within the last row, so the row gets the same update as
                    // the earlier rows do.
                    barcodeList.get(i).setOperQty(barcodeList.get(i).getOperQty() + num);
                    barcodeList.get(i).setIsUpload("0");
                    barcodeList.get(i).markUpdated();

                    updateInOrderUids.add(barcodeList.get(i));

                    if (flag) {
                        updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + num);
                        updateInOrderLine.markUpdated();
                    } else {
                        InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                        // If no line is found here, updateInOrderLine stays null and the row
                        // changes are passed on without a line.
                        if(inOrderLine != null) {
                            inOrderLine.setOperQty(inOrderLine.getOperQty() + num);
                            inOrderLine.markUpdated();

                            updateInOrderLine = inOrderLine;
                        }
                    }
                    updateBarcode(updateInOrderLine, updateInOrderUids, this.updateNum, barcode, multiId);

                    break;
                }
            }
        }
    }

    /**
     * Before the save, gives the chosen multi-barcode id to rows that have none and no EPC,
     * filling a missing SKU id from the order line. When every row already has a multi-barcode id,
     * the rows are saved as they are. Both paths end in saveScanData with the entered quantity.
     */
    private void updateBarcode(InOrderLine inOrderLine, List<InOrderUid> inOrderUids, int num, String barcode, String multiId) {

        // mark records whether any row lacks a multi-barcode id; the tagging loop runs only in
        // that case.
        boolean mark = false;
        for (InOrderUid inOrderUid : inOrderUids) {
            if (inOrderUid.getMultiBarcodeId() == null) {
                mark = true;
                break;
            }
        }
        if (mark) {
            for (InOrderUid inOrderUid : inOrderUids) {
                // Rows that have an EPC or an existing multi-barcode id keep their id, but they
                // are still flagged for upload below.
                if (inOrderUid.getEpc() == null && inOrderUid.getMultiBarcodeId() == null) {
                    inOrderUid.setMultiBarcodeId(multiId);
                    if (inOrderUid.getSkuId() == null) {
                        inOrderUid.setSkuId(inOrderLine.getSkuId());
                    }
                }
                inOrderUid.setIsUpload("0");
                inOrderUid.markUpdated();
            }
            saveScanData(inOrderUids, inOrderLine, num);
        } else {
            saveScanData(inOrderUids, inOrderLine, num);
        }
    }

    /**
     * Adds the entered quantity to the order, writes the order, the line and the changed uid rows
     * through inBoundBusiness, then reloads the list and total and closes the progress dialog.
     */
    public void saveScanData(final List<InOrderUid> inOrderUids, final InOrderLine inOrderLine, int num) {
        // num is the whole entered amount, so a negative entry lowers the order's operated count
        // by the same amount.
        inOrder.setOperQty(inOrder.getOperQty() + num);
        inOrder.markUpdated();

        // The three updates run at once in one transaction, so initData below reads the rows they
        // wrote.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                BaseAppActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                BaseAppActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
            }
        });

        // Reloading from the database instead of patching mList makes the list show the stored
        // quantities.
        initData();
        stopProgressDialog(null);
    }

    /**
     * Back button: leaves the screen, refreshes the parent details fragment and stops this screen
     * from receiving scans; onKeyDown does the same for the back key.
     */
    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        getActivity().onBackPressed();
        mInBoundOrderDetailsFragment.initData();

        // The scanner is set back to mode 0 and its listener is removed, so scans no longer reach
        // saveData after leaving.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();

    }

    /**
     * The back key leaves the screen just as onClick does, Enter submits the SKU field once per
     * press, keys that Config.setKeyCodeDown accepts start a hardware scan, and all other keys go
     * to BaseFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();

            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }

        // Requiring a repeat count of 0 ignores auto-repeat while Enter is held down, so one press
        // submits once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        }
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
