/*
 * Screen for booking goods into one case of an inbound order by goods code, without boxes. A code
 * from the hardware scanner, the edit fields or the Enter key goes to saveData. saveData checks
 * the login and the input, then asks the server which barcodes belong to the code. A single match
 * is used directly, and several matches are offered in a pick dialog. saveMultiByBarcode reads the
 * quantity and finds or creates the case's barcode record, and saveBarcode checks the quantity
 * limits. updateBarcode then adds the quantity to the line, record, case and order, saves them and
 * reloads the list. Leaving the screen refreshes the parent fragment and detaches the scanner.
 */
package com.pelsatra.app.inbound.no_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.app.inbound.zhihe_order.InBoundOrderScanZHAdapter;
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
 * 无箱按货码
 */
@SuppressLint("ValidFragment")
public class InBoundOrderNoBoxSkuFragment extends BaseFragment {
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
     * PDA 按键扫描工具类
     */
    private ScanPresenter scanPresenter;
    private List<InOrderLine> mList = new ArrayList<>();
    /**
     * Holds the order lines rebuilt by initData, which then copies them into mList, the list given
     * to the adapter.
     */
    List<InOrderLine> inOrderList = new ArrayList<>();
    /**
     * Holds only a barcode record newly created by the latest scan, for saveInOrderUids; both
     * saveMultiByBarcode and initData clear it.
     */
    List<InOrderUid> inOrderUidList = new ArrayList<>();
    private InBoundNoBoxCaseDetailsFragment mInBoundNoBoxCaseDetailsFragment;
    private InBoundOrderScanZHAdapter mAdapter;
    private InOrder inOrder;
    private InCase inCase;

    /**
     * inOrder and inCase must not be null, because initData and every save path read their ids.
     */
    public InBoundOrderNoBoxSkuFragment(InBoundNoBoxCaseDetailsFragment inBoundNoBoxCaseDetailsFragment, InOrder inOrder, InCase inCase) {
        mInBoundNoBoxCaseDetailsFragment = inBoundNoBoxCaseDetailsFragment;
        this.inOrder = inOrder;
        this.inCase = inCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_zh_scan_layout, container, false);
        // Binding must come before init, because init configures the bound views.
        ButterKnife.bind(this, view);
        // init must run before initData, because initData calls notifyDataSetChanged on the
        // adapter that init creates.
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
                // The key-up half of a hardware Enter is consumed without saving, so one press
                // submits once.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // UNSPECIFIED is accepted as well, since a hardware Enter reaches this listener
                // with that action id.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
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
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The quantity field also submits the goods-code text; the quantity itself is
                    // read later, in saveMultiByBarcode.
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });

        // initData refills this same mList and then notifies the adapter, so the list view shows
        // the reloaded lines.
        mAdapter = new InBoundOrderScanZHAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        inBoundOrderOperqty.setText("操作数");
    }

    private void initData() {
        mList.clear();
        inOrderList.clear();
        inOrderUidList.clear();
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInCaseId(inCase.getId());
        List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        // For each order line, adds the operQty of every case record with the same barcode to the
        // line's nowQty. Example: a line with barcode A and nowQty 0, plus records for A with 3
        // and 2, ends with nowQty 5.
        for (InOrderLine entity : inOrderLines) {
            for (InOrderUid inOrderUid : inOrderUids) {
                if (entity.getBarcode().equals(inOrderUid.getBarcode())) {
                    entity.setNowQty(entity.getNowQty() + inOrderUid.getOperQty());
                }
            }
            inOrderList.add(entity);
        }
        mList.addAll(inOrderList);
        mAdapter.notifyDataSetChanged();
        //计算操作数量
        int allNums2 = 0;
        for (InOrderLine entity : inOrderList) {
            allNums2 += entity.getOperQty();
        }
        allNum.setText(String.valueOf(allNums2));
    }

    /**
     * 初始化扫描
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Scans that arrive while errorFlag is set are dropped.
                if (!errorFlag) {
                    saveData(barcode.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Each press of the scan key starts a new barcode read.
                scanPresenter.startScanBarcode();
            }
        });
    }

    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        // After going back, refreshing the parent and resetting the scanner mode, the listener is
        // removed so that later scans no longer reach this fragment.
        getActivity().onBackPressed();
        mInBoundNoBoxCaseDetailsFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    /**
     * 校验扫描内容，并根据货码查询对应的条形码
     *
     * @param number 扫描的货码
     */
    private void saveData(String number) {
        /**播放松开的*/
        BaseAppActivity.soundUtils.play(1);
        // Without an API key the user is sent to login and nothing is queried or saved.
        if (Config.getApiKey() == null) {
            LoginActivity.launchMe(getActivity());
        } else {
            if (number == null || number.isEmpty()) {
                alertDialogError(getString(R.string.default_error_scan_null));
                /**播放错误的*/
                BaseAppActivity.soundUtils.playErrorSound();
            } else {
                // The normalized code is written back into the field, so the field shows what was
                // queried.
                scanEtSku.setText(number);
                enableUniqueCode(number);
            }
        }
    }

    /**
     * 根据条形码去操作，multiBarcodeId 为空时提示错误
     *
     * @param barcode        条形码
     * @param multiBarcodeId 货码
     */
    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        if (multiBarcodeId == null || multiBarcodeId.equals("")) {
            alertDialogError(getString(R.string.default_bracode_not_multibracode_id));
        } else {
            int scanNum;
            try {
                // The quantity may be negative to take goods back off; saveBarcode rejects it only
                // if a total would fall below zero. Empty or non-numeric text aborts with an
                // error.
                scanNum = Integer.parseInt(scanEtNum.getText().toString());
            } catch (NumberFormatException e) {
                alertDialogError(getString(R.string.default_error_number));
                /**播放错误的*/
                BaseAppActivity.soundUtils.playErrorSound();
                return;
            }
            InOrderLine inOrderLineByBarcode = InBoundActivity.inBoundBusiness.getInOrderLineByBarcode(inOrder.getId(), barcode);
            InOrderUid inOrderUidByBarcodeAndCaseId = InBoundActivity.inBoundBusiness.getInOrderUidByBarcodeAndCaseId(inCase.getId(), barcode);
            // The list is cleared so that saveInOrderUids saves only a record created by this
            // scan.
            inOrderUidList.clear();
            if (inOrderLineByBarcode != null) {
                // When the case has no record for this barcode, a new one is filled from the order
                // line. It gets no barcode or multiBarcodeId here; saveBarcode's second branches
                // set both when getMultiBarcodeId() is null.
                if (inOrderUidByBarcodeAndCaseId == null) {
                    inOrderUidByBarcodeAndCaseId = new InOrderUid();
                    inOrderUidByBarcodeAndCaseId.setIsUpload("0");
                    inOrderUidByBarcodeAndCaseId.setInCaseId(inCase.getId());
                    inOrderUidByBarcodeAndCaseId.setInOrderId(inOrder.getId());
                    inOrderUidByBarcodeAndCaseId.setSkuName(inOrderLineByBarcode.getSkuName());
                    inOrderUidByBarcodeAndCaseId.setSkuId(inOrderLineByBarcode.getSkuId());
                    inOrderUidByBarcodeAndCaseId.setEnableUniqueCode("0");
                    inOrderUidByBarcodeAndCaseId.setEpc(null);
                    inOrderUidByBarcodeAndCaseId.setIsError("0");
                    inOrderUidByBarcodeAndCaseId.setQty(inOrderLineByBarcode.getQty());
                    inOrderUidList.add(inOrderUidByBarcodeAndCaseId);
                }
                saveBarcode(barcode, scanNum, inOrderLineByBarcode, inOrderUidByBarcodeAndCaseId, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_bracode_error_code));
                /**播放错误的*/
                BaseAppActivity.soundUtils.playErrorSound();
            }
        }
    }

    //根据货码查询对应的条形码
    private void enableUniqueCode(String code) {
        startProgressDialog(getString(R.string.default_load_query));
        // Both callbacks close the progress dialog opened above.
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    /**大于一个就需要弹窗去选择*/
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean dateaBean = response.getData().get(0);
                        saveMultiByBarcode(dateaBean.getBarcode(), dateaBean.getMultiBarcodeId());
                    }
                } else {
                    /**播放错误的*/
                    BaseAppActivity.soundUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error arrives in the same response type, and its error text is shown to the
                // user.
                MutiBracodeFindBracodeResponse errorResponse = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        alertBuilder.setView(view);
        ListView listView = view.findViewById(R.id.find_law_dialog_list);
        TextView textView = view.findViewById(R.id.find_law_dialog_title);
        Button button = view.findViewById(R.id.find_law_dialog_dimss);
        DialogListTextAdapter adapter = new DialogListTextAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // The dialog is shown first so that both listeners can use its reference to dismiss it.
        AlertDialog alertDialog = alertBuilder.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes data directly, so the adapter must list the items in the
                // same order as data.
                MutiBracodeFindBracodeResponse.DataBean dateaBean = data.get(position);
                saveMultiByBarcode(dateaBean.getBarcode(), dateaBean.getMultiBarcodeId());
                alertDialog.dismiss();
            }
        });
    }

    /**
     * @param barcode        获取的条码
     * @param scanNum        数量
     * @param inOrderLine    单据明细
     * @param inOrderUid     箱内条码记录
     * @param multiBarcodeId 货码
     */
    private void saveBarcode(String barcode, int scanNum, InOrderLine inOrderLine, InOrderUid inOrderUid, String multiBarcodeId) {
        // The checks run in a fixed order. First, the case record must not drop below zero.
        // Second, a line pushed above its planned qty is accepted only when the order's
        // isOvercharge is "1". Third, the line must not drop below zero. Example: qty 10, operQty
        // 8 and a scan of 3 gives 11, which needs overcharge.
        if (inOrderUid.getOperQty() + scanNum < 0) {
            alertDialogError(getString(R.string.default_error_number));
            /**播放错误的*/
            BaseAppActivity.soundUtils.playErrorSound();
        } else if (inOrderLine.getOperQty() + scanNum > inOrderLine.getQty()) {
            if (inOrder.getIsOvercharge().equals("1")) {
                // A record that already has a multiBarcodeId and belongs to this case is updated
                // in place and marked for upload. Any other record gets this scan's barcode and
                // multiBarcodeId stamped on it.
                if (inOrderUid.getMultiBarcodeId() != null && inOrderUid.getInCaseId().equals(inCase.getId())) {
                    inOrderLine.setOperQty(inOrderLine.getOperQty() + scanNum);
                    inOrderLine.markUpdated();
                    inOrderUid.setIsUpload("0");
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + scanNum);
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, scanNum);
                } else {
                    inOrderLine.setOperQty(inOrderLine.getOperQty() + scanNum);
                    inOrderLine.markUpdated();
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + scanNum);
                    inOrderUid.markUpdated();
                    inOrderUid.setBarcode(barcode);
                    inOrderUid.setMultiBarcodeId(multiBarcodeId);
                    updateBarcode(inOrderLine, inOrderUid, scanNum);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                /**播放错误的*/
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else if (inOrderLine.getOperQty() + scanNum < 0) {
            alertDialogError(getString(R.string.default_error_number));
            /**播放错误的*/
            BaseAppActivity.soundUtils.playErrorSound();
        } else {
            // This is the same split as the overcharge branch, applied to quantities that stay
            // within the planned qty.
            if (inOrderUid.getMultiBarcodeId() != null && inOrderUid.getInCaseId().equals(inCase.getId())) {
                inOrderLine.setOperQty(inOrderLine.getOperQty() + scanNum);
                inOrderLine.markUpdated();
                inOrderUid.setIsUpload("0");
                inOrderUid.setOperQty(inOrderUid.getOperQty() + scanNum);
                inOrderUid.setIsUpload("0");
                inOrderUid.markUpdated();
                updateBarcode(inOrderLine, inOrderUid, scanNum);
            } else {
                inOrderLine.setOperQty(inOrderLine.getOperQty() + scanNum);
                inOrderLine.markUpdated();
                inOrderUid.setOperQty(inOrderUid.getOperQty() + scanNum);
                inOrderUid.markUpdated();
                inOrderUid.setBarcode(barcode);
                inOrderUid.setMultiBarcodeId(multiBarcodeId);
                updateBarcode(inOrderLine, inOrderUid, scanNum);
            }
        }

    }


    /**
     * 保存单据、箱、明细和条码记录后重新初始化数据
     */
    private void updateBarcode(final InOrderLine inOrderLine, final InOrderUid inOrderUid, final int scanNum) {
        // The case and the order move by the same scanNum as the line and the record, and both get
        // status "1" whenever a scan is accepted.
        inCase.setOperQty(inCase.getOperQty() + scanNum);
        inCase.setStatus("1");
        inCase.markUpdated();

        inOrder.setOperQty(inOrder.getOperQty() + scanNum);
        inOrder.setStatus("1");
        inOrder.markUpdated();

        // The database writes run at once on the calling thread, in one transaction.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(inOrderUid);
                // The list is empty when the record already existed, so only a record created by
                // this scan is passed here.
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
            }
        });
        // The reload runs after the writes, so the nowQty values and the total are rebuilt from
        // the stored data.
        initData();
        stopProgressDialog(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same teardown as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            getActivity().onBackPressed();
            mInBoundNoBoxCaseDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        // Only the first Enter event of a press submits, and repeats from holding the key are
        // ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {

            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        }

        // Every other key is left to the base class.
        return super.onKeyDown(keyCode, event);
    }
}
