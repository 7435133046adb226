/*
 * Lets a user add barcodes to one case of an outbound order while keeping order, line, unique-code
 * row and case quantities in step. A barcode arrives from the hardware scanner through
 * ScanPresenter or from either edit field, then runs saveData, enableUniqueCode for a server
 * lookup, selectData when several matches return, saveWithInterception, saveMultiByBarcode for
 * quantity checks, and finally saveBarcode or createMultiBarcodeId. Those last two change the
 * shared outOrder and outCase objects in memory, queue the database writes and reload the list
 * through initData. onBack returns to and refreshes whichever parent details fragment the
 * constructor received.
 */
package com.pelsatra.app.out.details;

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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.order.OutBoundOtherCaseDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxCaseDetailsFragment;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments are normally rebuilt through a no-argument constructor; that check is suppressed
 * because all state here arrives through the constructors below.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseScanFragment extends BaseFragment {

    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;
    /**
     * Each constructor sets exactly one of the three parent references; onBack refreshes every one
     * that is non-null.
     */
    private OutBoundCaseDetailsFragment mOutBoundCaseDetailsFragment;
    private OutBoundCaseScanAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; initData clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<OutOrderLine> mList = new ArrayList<>();
    private OutOrder outOrder;
    /**
     * Changed in memory by each accepted scan and persisted from saveBarcode or
     * createMultiBarcodeId; its interception value also decides which barcodes
     * saveWithInterception admits.
     */
    private OutCase outCase;
    private ScanPresenter scanPresenter;
    private OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;

    /**
     * Records the order and case being scanned plus the parent whose data onBack must reload.
     */
    public OutBoundCaseScanFragment(OutBoundCaseDetailsFragment mOutBoundCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.mOutBoundCaseDetailsFragment = mOutBoundCaseDetailsFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    public OutBoundCaseScanFragment(OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutBoundOtherCaseDetailsFragment = mOutBoundOtherCaseDetailsFragment;
    }

    public OutBoundCaseScanFragment(OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutBoundOrderBoxCaseDetailsFragment = mOutBoundOrderBoxCaseDetailsFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_scan_layout, container, false);
        // Views must be bound before init touches them, and init must create mAdapter before
        // initData calls notifyDataSetChanged on it.
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();

        return view;
    }

    /**
     * 初始化控件
     */
    public void init() {
        // The send action, or Enter from a hardware keyboard arriving as IME_NULL, triggers the
        // listener below.
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key produces both down and up events; the up event is consumed here so only
                // the down press submits, and one key press saves once.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    startProgressDialog(getString(R.string.default_load_save_data));
                    // The save runs 200 ms later on the main handler, after the progress dialog
                    // has been started.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Upper-casing happens before trimming, so " ab12 " becomes " AB12 "
                            // and then "AB12".
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200L);
                    return true;
                }

                return false;
            }
        });
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    startProgressDialog(getString(R.string.default_load_save_data));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Submitting the quantity field resubmits the barcode in the SKU
                            // field; the quantity itself is read later from scanEtNum by
                            // saveMultiByBarcode.
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200L);
                    return true;
                }

                return false;
            }
        });
        // The adapter receives the business object and the case id alongside the shared list.
        mAdapter = new OutBoundCaseScanAdapter(getActivity(), mList, OutBoundActivity.outBoundBusiness, outCase.getId());
        scanLvSku.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     */
    private void initData() {
        mList.clear();
        List<OutOrderLine> list;
        // When isStrCompare does not match the user-class config against "VIP", the plain lookup
        // is used; VIP users get the findAll variant.
        if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            list = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderIdDesc(outOrder.getId());
        } else {
            list = OutBoundActivity.outBoundBusiness.findAllOutOrderLinesByOutOrderIdDesc(outOrder.getId());
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //查询明细总数量
        OutCaseLine caseOperQtyLine = OutBoundActivity.outBoundBusiness.findOutOrderUidOperQtyByOutCaseId(outCase.getId());
        // The total label changes only when a quantity row exists; otherwise it keeps its previous
        // text.
        if (caseOperQtyLine != null)
            allNum.setText(String.valueOf(caseOperQtyLine.getAllOperQty()));
    }

    /**
     * 扫码界面数据初始化
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // A decoded barcode goes through the same 200 ms delayed saveData path as typed input.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                startProgressDialog(getString(R.string.default_load_save_data));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveData(data.toUpperCase().trim());
                    }
                }, 200L);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key reported by the presenter starts a hardware scan whose result comes
                // back through OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String barcode) {
        // The sound plays before any check, so rejected scans sound too.
        BaseAppActivity.soundUtils.play(1);
        // Without an API key the user is sent to login and the barcode is dropped.
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
            return;
        } else {
            // Callers trim first, so a whitespace-only entry is refused here as an empty scan.
            if (barcode == null || barcode.isEmpty()) {
                alertDialogError(getString(R.string.default_error_scan_null));
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
            // The SKU field is overwritten with the cleaned barcode, so it shows exactly what is
            // being processed.
            scanEtSku.setText(barcode);
            enableUniqueCode(barcode);
        }
    }

    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        //获取输入的商品数量
        int qty;
        try {
            // A quantity that does not parse, including an empty field, stops the save; negative
            // values parse and later subtract from the counts.
            qty = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // The barcode must belong to a line of this order; otherwise the scan is refused as out of
        // range.
        final OutOrderLine outOrderLineByBarcode = OutBoundActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), barcode);
        if (outOrderLineByBarcode == null) {
            //当前出库单无条码信息
            alertDialogError(getString(R.string.default_bracode_not_range));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // For non-VIP users, unique-code lines are refused here, and when the order allows
        // over-scanning the bound checks below are skipped entirely.
        if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            //是否为唯一码（1启用，非1禁用）
            if (outOrderLineByBarcode.getEnableUniqueCode().equals("1")) {
                alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
            if ("1".equals(outOrder.getIsOvercharge())) {
                //是否允许超扫. (1:允许超扫）
                saveBarcode(barcode, qty, outOrderLineByBarcode, multiBarcodeId);
                return;
            }
        }
        if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            // Example: a line with qty 10 and operQty 8 rejects qty 3 (11 > 10) and qty -9 (-1 <
            // 0), but accepts 2 or -8.
            if (outOrderLineByBarcode.getOperQty() + qty > outOrderLineByBarcode.getQty() || outOrderLineByBarcode.getOperQty() + qty < 0) {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
        } else {
            // VIP users are checked only against operQty going negative, not against the line qty.
            if (outOrderLineByBarcode.getOperQty() + qty < 0) {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
        }
        // Reached once every check passes; saveBarcode then chooses between updating an existing
        // row and creating one.
        saveBarcode(barcode, qty, outOrderLineByBarcode, multiBarcodeId);

    }

    private void enableUniqueCode(final String barcode) {
        startProgressDialog(getString(R.string.default_load_query));
        // The server resolves the scanned code to one or more product barcodes; the callback
        // continues the save chain with the result.
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T results) {
                final MutiBracodeFindBracodeResponse responses = (MutiBracodeFindBracodeResponse) results;
                // No match is an error, several matches open a picker, and exactly one match
                // continues directly.
                if (responses.getData() == null || responses.getData().size() <= 0) {
                    BaseAppActivity.soundUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                } else {
                    if (responses.getData().size() > 1) {
                        selectData(responses.getData());
                    } else {//绑定商品
                        MutiBracodeFindBracodeResponse.DataBean barcodeData = responses.getData().get(0);
                        // Unless the shop may handle other brands, the product's brand code must
                        // match the login product code, otherwise the scan is refused.
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                            if (!BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), barcodeData.getBrandCode())) {
                                alertDialogError("条码品牌与登入仓不同，不能出库");
                                stopProgressDialog(null);
                                return;
                            }
                        }
                        saveWithInterception(barcodeData);
                    }
                }
                // Runs after the picker has opened or the single match was handled, so the
                // progress dialog closes even while the user is still choosing.
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T results) {
                // The error payload is cast to the same response type and its error text is shown.
                MutiBracodeFindBracodeResponse responses = (MutiBracodeFindBracodeResponse) results;
                alertDialogError(responses.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Lets the user pick one of several server matches. The same brand check and interception rule
     * as the single-match path are applied.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        dialog.setView(inflate);
        ListView dialog_list = (ListView) inflate.findViewById(R.id.find_law_dialog_list);
        TextView find_law_dialog_title = (TextView) inflate.findViewById(R.id.find_law_dialog_title);
        Button find_law_dialog_dimss = (Button) inflate.findViewById(R.id.find_law_dialog_dimss);

        DialogListTextAdapter dialogListTextAdapter = new DialogListTextAdapter(getActivity(), data);
        dialog_list.setAdapter(dialogListTextAdapter);
        // show returns the dialog instance, which both the dismiss button and item clicks use to
        // close it.
        final AlertDialog dialogMy = dialog.show();
        find_law_dialog_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMy.dismiss();
            }
        });
        dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MutiBracodeFindBracodeResponse.DataBean barcodeData = data.get(position);
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                    if (!BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), barcodeData.getBrandCode())) {
                        alertDialogError("条码品牌与登入仓不同，不能出库");
                    }else {
                        saveWithInterception(barcodeData);
                    }
                }else {
                    saveWithInterception(barcodeData);
                }
                // The picker closes after any tap, whether the brand check passed or not.
                dialogMy.dismiss();
            }
        });
    }

    /**
     * Saves the barcode only if it matches the case's interception state.
     */
    private void saveWithInterception(MutiBracodeFindBracodeResponse.DataBean barcodeData) {
        String interception = outCase.getInterception();
        //拦截否0：未选 1：拦截 2：否
        switch (interception) {
            // An unset case takes the state of its first item: it is set to 1 or 2 before saving,
            // and if getOutOrderUidByBarcode then finds no row for this barcode in the case, it
            // reverts to 0.
            case "0"://0：未选 1：拦截 2：否
                if (barcodeData.isInterception()) {
                    outCase.setInterception("1");
                } else {
                    outCase.setInterception("2");
                }
                saveMultiByBarcode(barcodeData.getBarcode(), barcodeData.getId());
                if (OutBoundActivity.outBoundBusiness.getOutOrderUidByBarcode(outCase.getId(), barcodeData.getBarcode()) == null) {
                    outCase.setInterception("0");
                }
                break;
            // A case already marked intercepting accepts only intercepting items; one marked 2
            // accepts only non-intercepting ones.
            case "1"://1：拦截
                if (barcodeData.isInterception()) {
                    saveMultiByBarcode(barcodeData.getBarcode(), barcodeData.getId());
                } else {
                    alertDialogError("该条码不是拦截款,不可与其他商品装在同一箱");
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                break;
            case "2"://2：否
                if (barcodeData.isInterception()) {
                    alertDialogError("该条码是拦截款,不可与其他商品装在同一箱");
                    BaseAppActivity.soundUtils.playErrorSound();
                } else {
                    saveMultiByBarcode(barcodeData.getBarcode(), barcodeData.getId());
                }
                break;
        }
    }

    private void saveBarcode(String barcode, int qty, final OutOrderLine outOrderLine, String multiBarcodeId) {

        // There is one row per barcode per case: an existing row is incremented, otherwise
        // createMultiBarcodeId inserts one.
        final OutOrderUid outOrderUid = OutBoundActivity.outBoundBusiness.getOutOrderUidByBarcode(outCase.getId(), barcode);
        if (outOrderUid == null) {
            //如果是多维条码情况下，第一次添加
            createMultiBarcodeId(outOrderLine, barcode, qty, multiBarcodeId);
        } else {
            // In-memory counts change first, then the database write runs at once in one
            // transaction, so initData below reads the updated rows.
            outOrderLine.setOperQty(outOrderLine.getOperQty() + qty);
            // The same qty is added to the line, the row, the order and the case; for example
            // scanning 2 more of a barcode whose row holds 3 gives the row 5 and raises each total
            // by 2.
            outOrderLine.markUpdated();

            outOrderUid.setOperQty(outOrderUid.getOperQty() + qty);
            outOrderUid.setQty(outOrderUid.getQty() + qty);
            outOrderUid.markUpdated();

            outOrder.setOperQty(outOrder.getOperQty() + qty);
            outOrder.markUpdated();

            outCase.setOperQty(outCase.getOperQty() + qty);
            outCase.setQty(outCase.getQty() + qty);
            outCase.markUpdated();
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    OutBoundActivity.outBoundBusiness.update(outOrder);
                    OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    // A row brought to zero by a negative quantity is deleted rather than kept at
                    // zero.
                    if (outOrderUid.getOperQty() == 0) {
                        OutBoundActivity.outBoundBusiness.deleteOutOrderUid(outOrderUid);
                    } else {
                        OutBoundActivity.outBoundBusiness.updateOutOrderUid(outOrderUid);
                    }
                    OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
                }
            });
            // Reloads the list and case total from the database after the writes.
            initData();
            stopProgressDialog(null);
        }
    }

    private void createMultiBarcodeId(final OutOrderLine outOrderLine, String barcode, int qty, String multiBarcodeId) {
        // The new row links order, case and barcode and copies line attributes; its operQty and
        // qty both start at the scanned quantity.
        OutOrderUid outOrderUid = new OutOrderUid();
        outOrderUid.setOutOrderId(outOrder.getId());
        outOrderUid.setOutCaseId(outCase.getId());
        outOrderUid.setBarcode(barcode);
        outOrderUid.setMultiBarcodeId(multiBarcodeId);
        outOrderUid.setMultiBarcodeCode(outOrderLine.getMultiBarcodeCode());
        outOrderUid.setEnableUniqueCode("0");
        outOrderUid.setIsUpload("0");
        outOrderUid.setSkuName(outOrderLine.getSkuName());
        outOrderUid.setOperQty(qty);
        outOrderUid.setQty(qty);
        outOrderUid.setSkuName("");
        outOrderUid.setSkuSuit(outOrderLine.getSkuSuit());
        outOrderUid.setSkuIsAcc(outOrderLine.getSkuIsAcc());
        outOrderUid.setSkuAccCategory(outOrderLine.getSkuAccCategory());


        // The line also records the server's multi-barcode id, and both order and case move to the
        // processing status string.
        outOrderLine.setOperQty(outOrderLine.getOperQty() + qty);
        outOrderLine.setMultiBarcodeId(multiBarcodeId);
        outOrderLine.markUpdated();

        outOrder.setOperQty(outOrder.getOperQty() + qty);
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();

        outCase.setOperQty(outCase.getOperQty() + qty);
        outCase.setQty(outCase.getQty() + qty);
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();
        // The insert of the new row is queued together with the order, case and line updates.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                OutBoundActivity.outBoundBusiness.saveOutOrderUid(outOrderUid);
                OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
            }
        });
        // Refreshes the list and case total so the newly added barcode shows up.
        initData();

    }


    /**
     * 刷新父界面数据
     */
    private void onBack() {
        // The back press pops this screen first; then each parent that was passed in reloads its
        // data and re-creates its scan presenter.
        getActivity().onBackPressed();
        if (mOutBoundOrderBoxCaseDetailsFragment != null) {
            mOutBoundOrderBoxCaseDetailsFragment.initData();
            mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
        }
        if (mOutBoundCaseDetailsFragment != null) {
            mOutBoundCaseDetailsFragment.initData();
            mOutBoundCaseDetailsFragment.initScanPresenter();
        }
        if (mOutBoundOtherCaseDetailsFragment != null) {
            mOutBoundOtherCaseDetailsFragment.initData();
            mOutBoundOtherCaseDetailsFragment.initScanPresenter();
        }
    }

    @OnClick(R.id.out_bound_case_scan_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through onBack so the parent is refreshed, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Only the first Enter press, with repeat count 0, is swallowed; repeated Enter events
        // fall through to the checks below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //屏蔽回车事件
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        // Config.setKeyCodeDown decides whether the event is a scan trigger; if so a hardware scan
        // starts and the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
