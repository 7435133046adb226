/*
 * Lets a user scan or type barcodes, resolves each one through a server lookup, and adds a typed
 * quantity to the matching case record stored locally. Input from the SKU field, the hardware
 * scanner and the Enter key all goes through saveData, which checks login and then calls
 * enableUniqueCode. That lookup either takes the single match or, when there are several, shows a
 * chooser; both paths lead to saveMultiByBarcode. saveMultiByBarcode parses the quantity and
 * fetches the case's uid record, and saveBarcode applies the quantity limits. updateBarcode then
 * adds the quantity to the case, the order, the order line and the uid, persists them, and reloads
 * the list and total shown.
 */
package com.pelsatra.app.inbound.box;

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
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for scanning SKU barcodes into one inbound case. It receives the parent details
 * fragment, the case and the order through its constructor; the case's name is kept in the
 * arguments too, so a system-recreated instance loads the case and its order from the database.
 * Only the details fragment, a live reference, stays null then.
 */
@SuppressLint("ValidFragment")
public class InBoundCaseSkuFragment extends BaseFragment {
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

    /**
     * Backing list for mAdapter; initData refills it in place, so the adapter keeps using the same
     * list object.
     */
    private List<InOrderUid> mList = new ArrayList<>();
    private InBoundCaseScanAdapter mAdapter;
    private ScanPresenter scanPresenter;
    @BindView(R.id.in_bound_order_operqty)
    TextView inBoundOrderOperqty;
    /**
     * Null on a recreated instance, so each use checks it first.
     */
    private InBoundBoxDetailsFragment mInBoundBoxDetailsFragment;
    @BindView(R.id.box_all_num)
    TextView boxAllNum;
    /**
     * updateBarcode changes inCase and order in memory before writing them, so the same objects
     * accumulate quantity across scans.
     */
    private InCase inCase;
    private InOrder order;

    public InBoundCaseSkuFragment() {
    }

    public InBoundCaseSkuFragment(InBoundBoxDetailsFragment mInBoundBoxDetailsFragment, InCase inCase,
                                  InOrder order) {
        this.mInBoundBoxDetailsFragment = mInBoundBoxDetailsFragment;
        this.inCase = inCase;
        this.order = order;
        Bundle args = new Bundle();
        args.putString("caseName", inCase.getCaseName());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inCase == null) {
            // The case has to load first, because the order is found through the case's order id.
            inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(getArguments().getString("caseName"));
            order = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
        }
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        // Binding must come before init, which uses the bound views. init must come before
        // initData, which notifies the mAdapter that init creates.
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        boxAllNum.setText("箱总数:");
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware key can deliver both a down and an up event. The up event is consumed
                // without saving, so one Enter press saves only once.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL covers Enter from a physical key, and IME_ACTION_SEND covers the soft
                // keyboard's send button.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });

        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Submitting from the quantity field also sends the SKU field's text, so the
                    // barcode already shown there is looked up again with the quantity just typed.
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        mAdapter = new InBoundCaseScanAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        inBoundOrderOperqty.setText("操作数");
    }

    private void initData() {
        mList.clear();
        // Lists only this case's uid records whose EPC is null, the same set that
        // saveMultiByBarcode searches.
        List<InOrderUid> list = InBoundActivity.inBoundBusiness.findInOrderUidByinCaseIdAndEpcNull(inCase.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The total shown is the sum of OperQty over the listed records; for example, records with
        // 3 and 5 show 8.
        int all = 0;
        for (InOrderUid mInCaseUid : list) {
            all += mInCaseUid.getOperQty();
        }
        allNum.setText(String.valueOf(all));
    }

    /**
     * 初始化 扫描
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        // Decoded barcodes are ignored while errorFlag is set, and the key listener starts a scan
        // when the scanner's trigger key is pressed.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                if (!errorFlag) {
                    saveData(barcode.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String epc) {
        // The sound plays on every submission, before the login and empty-input checks run.
        PlaySoundPoolUtils.play(1);
        // Without an API key the user is sent to login, and the scan is dropped rather than kept
        // for later.
        if (Config.getApiKey() == null) {
            LoginActivity.launchMe(getActivity());
            return;
        }
        if (epc != null && !epc.isEmpty()) {
            // Writes the normalized code back so the field shows exactly what was looked up.
            scanEtSku.setText(epc);
            enableUniqueCode(epc);
        } else {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    private void enableUniqueCode(String singleCode) {
        // Each response branch closes this progress dialog at its end, and updateBarcode closes it
        // again after a save.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(singleCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultObj) {
                final MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) resultObj;
                // A null or empty data list means the code is unknown. A single entry is used
                // directly after the brand check, and more than one entry opens selectData so the
                // user can pick.
                if (response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        final MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);
                        // The brand check is skipped when the login allows other brands; otherwise
                        // the entry's brand code must match the login's product code.
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                            alertDialogError("条码品牌与登入仓不同，不能出库");
                        } else {
                            saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                        }
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T resultObj) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) resultObj;
                // Shows the error response's own message.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void saveMultiByBarcode(String barCode, String multiBarcodeId) {
        // The quantity field must hold an integer, and empty or non-numeric text is reported as an
        // error. A negative value is allowed and takes stock back off, as long as
        // the running total stays at or above zero.
        int num;
        try {
            num = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            return;
        }
        // The record is found by case id and barcode among those with a null EPC, so a barcode
        // that is not on this case ends in the error branch.
        InOrderUid mInCaseUid = InBoundActivity.inBoundBusiness.getInCaseUidByBarcodeEPCIsNull(inCase.getId(), barCode);
        if (mInCaseUid != null) {
            // Only a record whose IsCancel is "N" accepts quantity.
            if (BaseAppActivity.isStrCompare(mInCaseUid.getIsCancel(), "N")) {
                saveBarcode(barCode, num, mInCaseUid, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.inbound_case_sku_text_1));
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            alertDialogError(getString(R.string.default_bracode_error_code));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Shows the candidates in a list dialog. Choosing one runs the same brand check and save as
     * the single-match path and then closes the dialog; the dismiss button closes it without
     * saving.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> dataBeanList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(dialog_view);
        ListView scanner_sure_lv = (ListView) dialog_view.findViewById(R.id.find_law_dialog_list);
        TextView find_law_dialog_title = (TextView) dialog_view.findViewById(R.id.find_law_dialog_title);
        Button find_law_dialog_dimss = (Button) dialog_view.findViewById(R.id.find_law_dialog_dimss);
        DialogListTextAdapter mAdapter = new DialogListTextAdapter(getActivity(), dataBeanList);
        scanner_sure_lv.setAdapter(mAdapter);
        final android.support.v7.app.AlertDialog dialog = builder.show();

        find_law_dialog_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        scanner_sure_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = dataBeanList.get(position);
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                } else {
                    saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 保存 单品条码 唯一码
     *
     * @param barCode
     */
    private void saveBarcode(String barCode, int qty, InOrderUid mInCaseUid, String multiBarcodeId) {
        // A null or empty multiBarcodeId is rejected before any quantity changes, and initData
        // reloads the list.
        if (multiBarcodeId == null || multiBarcodeId.equals("")) {
            alertDialogError(getString(R.string.default_bracode_not_multibracode_id));
            initData();
            return;
        }
        // Past the planned Qty, only orders whose IsOvercharge is "1" accept the quantity. For
        // example, OperQty 8 plus 3 against a Qty of 10 gives 11, which is allowed only then.
        if (mInCaseUid.getOperQty() + qty > mInCaseUid.getQty()) {
            if (order.getIsOvercharge().equals("1")) {
                mInCaseUid.setOperQty(mInCaseUid.getOperQty() + qty);
                mInCaseUid.setIsUpload("0");
                mInCaseUid.markUpdated();
                InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInCaseIdAndBarcode(inCase.getId(), barCode);
                // Both branches add the same quantity to the order line. The else branch also
                // stores multiBarcodeId on a uid that had none, so the first id stored is never
                // overwritten by a later scan.
                if (mInCaseUid.getMultiBarcodeId() != null) {// 该码 存在过
                    orderLine.setOperQty(orderLine.getOperQty() + qty);
                    orderLine.markUpdated();
                    updateBarcode(orderLine, mInCaseUid, qty);
                } else {
                    orderLine.setOperQty(orderLine.getOperQty() + qty);
                    orderLine.markUpdated();
                    mInCaseUid.setMultiBarcodeId(multiBarcodeId);
                    mInCaseUid.markUpdated();
                    updateBarcode(orderLine, mInCaseUid, qty);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            // Within the plan the only limit is a floor of zero; for example, OperQty 2 with qty
            // -3 gives -1 and is rejected.
            if (mInCaseUid.getOperQty() + qty < 0) {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            } else {
                mInCaseUid.setOperQty(mInCaseUid.getOperQty() + qty);
                mInCaseUid.setIsUpload("0");
                mInCaseUid.markUpdated();
                InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInCaseIdAndBarcode(inCase.getId(), barCode);
                if (mInCaseUid.getMultiBarcodeId() != null) {// 该码 存在过
                    orderLine.setOperQty(orderLine.getOperQty() + qty);
                    orderLine.markUpdated();
                    updateBarcode(orderLine, mInCaseUid, qty);
                } else {
                    orderLine.setOperQty(orderLine.getOperQty() + qty);
                    orderLine.markUpdated();
                    mInCaseUid.setMultiBarcodeId(multiBarcodeId);
                    mInCaseUid.markUpdated();
                    updateBarcode(orderLine, mInCaseUid, qty);
                }
            }
        }
    }

    private void updateBarcode(final InOrderLine orderLine, final InOrderUid mInCaseUid, int qty) {
        // The in-memory totals of the case and the order grow by the same qty, and the case is
        // flagged as operating before anything is saved.
        inCase.setOperQty(inCase.getOperQty() + qty);
        inCase.setOperating(1);
        inCase.markUpdated();

        order.setOperQty(order.getOperQty() + qty);
        order.markUpdated();

        // All four records are written inside one Runnable handed to inBoundBusiness.execute, with
        // the order written first and the uid last.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(order);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(orderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(mInCaseUid);
            }
        });

        // The list and total are reloaded from the store straight after execute is called.
        initData();
        stopProgressDialog(null);
    }


    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        // Returning also refreshes the parent details screen, when this instance was given it,
        // and turns the scanner off, so scans stop reaching this fragment.
        getActivity().onBackPressed();
        if (mInBoundBoxDetailsFragment != null) {
            mInBoundBoxDetailsFragment.initData();
        }

        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key does the same as a click on the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            if (mInBoundBoxDetailsFragment != null) {
                mInBoundBoxDetailsFragment.initData();
            }

            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        // Enter submits the SKU field's text; the repeats of a held key are ignored because only a
        // repeat count of zero passes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        }
        // Keys that Config.setKeyCodeDown accepts start a scan, and all other keys go to the base
        // class.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
