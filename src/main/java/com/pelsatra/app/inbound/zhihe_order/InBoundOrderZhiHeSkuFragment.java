/*
 * Counts items into one case by scanning or typing a barcode and a quantity, for order lines whose
 * enableUniqueCode is "0". A code can come from Send or Enter in either text box, from the Enter
 * key, or from the scanner presenter, and each path goes through saveData. saveData resolves the
 * code on the server in enableUniqueCode; a single match, or the one picked in selectData, goes to
 * saveMultiByBarcode. saveBarcode then checks the quantity against the line and the order's
 * overcharge flag, and updateBarcode persists the change and reloads the list through initData.
 * inOrder, inCase and inOrderUidList are shared across these steps, and leaving the screen
 * refreshes the case details fragment and releases the scanner.
 */
package com.pelsatra.app.inbound.zhihe_order;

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
 * The constructor takes the parent case details fragment, the order and the case; every later step
 * reads these three fields.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeSkuFragment extends BaseFragment {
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
    // 显示列表
    private List<InOrderLine> mList = new ArrayList<>();
    private InBoundOrderScanZHAdapter mAdapter;
    private ScanPresenter scanPresenter;

    private InBoundOrderZhiHeCaseDetailsFramgent mInBoundOrderZhiHeCaseDetailsFramgent;
    private InOrder inOrder;
    private InCase inCase;
    /**
     * Lines of inOrder whose enableUniqueCode is "0", with nowQty raised by this case's uid
     * counts; initData rebuilds it on each call.
     */
    List<InOrderLine> inOrderList = new ArrayList<>();
    /**
     * Uids created in saveMultiByBarcode for barcodes that have none yet in this case.
     * updateBarcode saves the whole list, and the initData call that follows clears it.
     */
    List<InOrderUid> inOrderUidList = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public InBoundOrderZhiHeSkuFragment(InBoundOrderZhiHeCaseDetailsFramgent mInBoundOrderZhiHeCaseDetailsFramgent, InOrder inOrder, InCase inCase) {
        super();
        this.mInBoundOrderZhiHeCaseDetailsFramgent = mInBoundOrderZhiHeCaseDetailsFramgent;
        this.inOrder = inOrder;
        this.inCase = inCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.inbound_order_zh_scan_layout, container, false);
        // Binding must happen before init, which uses the bound views. initScanPresenter runs
        // last, so a scan can arrive only after the adapter and the data exist.
        ButterKnife.bind(this, mView);
        init();
        initData();
        initScanPresenter();
        return mView;
    }

    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter delivers both a down and an up event; the up is swallowed here
                // so that one key press submits once.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // A plain Enter key reports IME_NULL; it is treated like Send.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    String keyword = scanEtSku.getText().toString().toUpperCase().trim();
                    // 执行查询操作
                    saveData(keyword);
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
                    // Reads the sku box, not the quantity box: confirming a quantity resubmits the
                    // current barcode, and saveMultiByBarcode later reads the quantity from
                    // scanEtNum.
                    String keyword = scanEtSku.getText().toString().toUpperCase().trim();
                    // 执行查询操作
                    saveData(keyword);
                    return true;
                }
                return false;
            }
        });
        mAdapter = new InBoundOrderScanZHAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);

        inBoundOrderOperqty.setText("操作数");
    }

    private void initData() {
        mList.clear();
        inOrderList.clear();
        inOrderUidList.clear();
        // Uids already recorded for this case. Each shown line's nowQty gets the operQty of every
        // uid with the same barcode; for example, a line at nowQty 2 with two matching uids of 3
        // and 4 ends at 9.
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getCaseId());
        for (InOrderLine inOrderLine : InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId())) {
            if (inOrderLine.getEnableUniqueCode().equals("0")) {
                for (InOrderUid inOrderUid : inOrderUids) {
                    if (inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {
                        inOrderLine.setNowQty(inOrderLine.getNowQty() + inOrderUid.getOperQty());
                    }
                }
                inOrderList.add(inOrderLine);
            }
        }

        mList.addAll(inOrderList);
        mAdapter.notifyDataSetChanged();
        // The sum of operQty over the shown lines, e.g. lines with 3 and 5 show 8.
        int operQtySum = 0;
        for (InOrderLine inOrderLine : inOrderList) {
            operQtySum += inOrderLine.getOperQty();
        }
        allNum.setText(String.valueOf(operQtySum));
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // onClick and the back key reset this mode to 0 and remove both listeners when the screen
        // is left.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Scanner results are dropped while errorFlag is set; typed codes are not affected
                // by this check.
                if (!errorFlag) {
                    saveData(barcode.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a scan, and its result comes back through OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String keyword) {
        // The sound plays for every submission, before any check runs.
        PlaySoundPoolUtils.play(1);
        // Without an API key the user is sent to login, and the code is dropped.
        if (Config.getApiKey() == null) {
            LoginActivity.launchMe(getActivity());
        } else {
            if (keyword == null || keyword.isEmpty()) {
                alertDialogError(getString(R.string.default_error_scan_null));
                BaseAppActivity.soundUtils.playErrorSound();
            } else {
                // Writes the normalized code back, so the box shows what was looked up and a later
                // quantity confirm resubmits it.
                scanEtSku.setText(keyword);
                enableUniqueCode(keyword);
            }
        }
    }

    /**
     * Applies the quantity in scanEtNum to the order line matching the resolved barcode. An empty
     * or non-numeric box gives an error, and a negative number subtracts.
     */
    private void saveMultiByBarcode(String multiBracodeKey, String multiBarcodeId) {
        int qty;
        try {
            qty = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
            return;
        }

        // Both lookups use the barcode returned by the server, not the scanned text; the uid is
        // searched for only within this case.
        InOrderLine mInOrderLine = InBoundActivity.inBoundBusiness.getInOrderLineByBarcode(
                inOrder.getId(), multiBracodeKey);
        InOrderUid mInOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcodeAndCaseId(
                inCase.getCaseId(), multiBracodeKey);

        if (mInOrderLine != null) {
            if (mInOrderUid == null) {
                // A new uid is added to inOrderUidList so that updateBarcode persists it;
                // saveBarcode fills in its barcode and multiBarcodeId.
                mInOrderUid = new InOrderUid();
                mInOrderUid.setIsUpload("0");
                mInOrderUid.setInCaseId(inCase.getCaseId());
                mInOrderUid.setInOrderId(inOrder.getId());
                mInOrderUid.setSkuName(mInOrderLine.getSkuName());
                mInOrderUid.setSkuId(mInOrderLine.getSkuId());
                mInOrderUid.setEnableUniqueCode("0");
                mInOrderUid.setEpc(null);
                mInOrderUid.setIsError("0");
                mInOrderUid.setQty(mInOrderLine.getQty());
                inOrderUidList.add(mInOrderUid);
            }
            if (mInOrderLine.getEnableUniqueCode().equals("0")) {
                saveBarcode(multiBracodeKey, qty, mInOrderLine, mInOrderUid, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_bracode_only_rfid_out));
            }
        } else {
            alertDialogError(getString(R.string.default_bracode_error_code));
            BaseAppActivity.soundUtils.playErrorSound();
        }
    }

    private void enableUniqueCode(String scanResult) {
        // The progress dialog is closed in both callbacks; on success, the path through
        // updateBarcode also closes it.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(scanResult, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                // No match is an error, one match is applied directly, and more than one opens a
                // picker.
                if (response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().size() > 1) {
                        List<MutiBracodeFindBracodeResponse.DataBean> data = response.getData();
                        selectData(data);
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean mDataBean = response.getData().get(0);
                        saveMultiByBarcode(mDataBean.getBarcode(), mDataBean.getMultiBarcodeId());
                    }
                } else {
                    BaseAppActivity.soundUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) error;
                // The error object is cast to the same response type, and its error text is shown.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);

        ListView mListView = view.findViewById(R.id.find_law_dialog_list);

        TextView mTitle = view.findViewById(R.id.find_law_dialog_title);
        Button mDismiss = view.findViewById(R.id.find_law_dialog_dimss);
        mListView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // show() both creates and displays the dialog; the handle is kept so that the dismiss
        // button or a pick can close it.
        final AlertDialog dialog = builder.show();

        mDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick applies that entry exactly as the single-match path does.
                MutiBracodeFindBracodeResponse.DataBean mData = data.get(position);
                saveMultiByBarcode(mData.getBarcode(), mData.getMultiBarcodeId());
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in this order: the case uid would drop below zero; the line would exceed its qty,
     * which is allowed only when isOvercharge is "1"; the line would drop below zero; otherwise
     * the count is taken. For example, with qty 10, operQty 8 and input 3, the total of 11 is over
     * 10 and is refused unless overcharge is allowed; input -2 on a uid at 1 gives -1 and is
     * refused.
     */
    private void saveBarcode(String multiBracodeKey, int qty, InOrderLine mInOrderLine, InOrderUid mInOrderUid, String multiBarcodeId) {
        if (mInOrderUid.getOperQty() + qty < 0) {
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
        } else if ((mInOrderLine.getOperQty() + qty > mInOrderLine.getQty())) {
            if (inOrder.getIsOvercharge().equals("1")) {
                // A uid that already has a multiBarcodeId and belongs to this case is only
                // incremented and marked not uploaded.
                if ((mInOrderUid.getMultiBarcodeId() != null) && (mInOrderUid.getInCaseId().equals(inCase
                        .getCaseId()))) {
                    mInOrderLine.setOperQty(mInOrderLine.getOperQty() + qty);
                    mInOrderLine.markUpdated();
                    mInOrderUid.setIsUpload("0");
                    mInOrderUid.setOperQty(mInOrderUid.getOperQty() + qty);
                    mInOrderUid.markUpdated();
                    updateBarcode(mInOrderLine, mInOrderUid, qty);
                } else {
                    // A new uid gets its barcode and ids filled in, then counts are persisted and
                    // the case and order totals raised.
                    mInOrderLine.setOperQty(mInOrderLine.getOperQty() + qty);
                    mInOrderLine.markUpdated();
                    mInOrderUid.setOperQty(qty + mInOrderUid.getOperQty());
                    mInOrderUid.markUpdated();
                    mInOrderUid.setBarcode(multiBracodeKey);
                    mInOrderUid.setMultiBarcodeId(multiBarcodeId);
                    updateBarcode(mInOrderLine, mInOrderUid, qty);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else if ((mInOrderLine.getOperQty() + qty < 0)) {
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
        } else {
            // 不需要扫描RFID
            if ((mInOrderUid.getMultiBarcodeId() != null) && (mInOrderUid.getInCaseId().equals
                    (inCase.getCaseId()))) {
                mInOrderLine.setOperQty(mInOrderLine.getOperQty() + qty);
                mInOrderLine.markUpdated();
                mInOrderUid.setIsUpload("0");
                mInOrderUid.setOperQty(mInOrderUid.getOperQty() + qty);
                mInOrderUid.setIsUpload("0");
                mInOrderUid.markUpdated();
                updateBarcode(mInOrderLine, mInOrderUid, qty);
            } else {
                // Same split as the overcharge branch: a uid without a multiBarcodeId, or from
                // another case, also gets its barcode and multiBarcodeId set here.
                mInOrderLine.setOperQty(mInOrderLine.getOperQty() + qty);
                mInOrderLine.markUpdated();
                mInOrderUid.setOperQty(qty + mInOrderUid.getOperQty());
                mInOrderUid.markUpdated();
                mInOrderUid.setBarcode(multiBracodeKey);
                mInOrderUid.setMultiBarcodeId(multiBarcodeId);
                updateBarcode(mInOrderLine, mInOrderUid, qty);
            }

        }
    }

    /**
     * Adds qty to the case and order totals in memory, then writes every changed entity at once
     * in one inBoundBusiness transaction.
     */
    private void updateBarcode(final InOrderLine inOrderLine, final InOrderUid inOrderUid, final int qty) {
        inCase.setOperQty(inCase.getOperQty() + qty);
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() + qty);
        inOrder.markUpdated();
        // The five writes run in the order shown inside one Runnable; inOrderUidList is saved as a
        // whole alongside the single uid.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(inOrderUid);
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
            }
        });
        // initData runs after the writes above have finished.
        initData();
        stopProgressDialog(null);
    }

    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        // The case details fragment reloads so its counts show the scans made here, and the
        // scanner returns to mode 0 without listeners, so scans stop reaching this fragment.
        getActivity().onBackPressed();
        mInBoundOrderZhiHeCaseDetailsFramgent.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key takes the same steps as the back view's onClick and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderZhiHeCaseDetailsFramgent.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }

        // A repeat count of 0 keeps a held Enter key from submitting again and again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            String keyword = scanEtSku.getText().toString().toUpperCase().trim();
            // 执行查询操作
            saveData(keyword);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
