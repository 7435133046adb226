/*
 * Scans barcodes into a mixed-SKU inbound order: a barcode is resolved by a remote multi-barcode
 * lookup and the typed quantity is then added to an existing order line, or, after the user
 * confirms, to a new line for a SKU the order already holds. Input from the scanner presenter, the
 * barcode field, the quantity field and the Enter key all reach saveData 200 ms after a loading
 * dialog is started. The chain runs saveData, then enableUniqueCode, then selectData when there
 * are several matches, then saveMultiByBarcode. From there an existing line goes to saveBarcode,
 * and an unknown barcode goes to createBarcodeProduct and then strCodeSku. Each accepted save ends
 * in createMultiBarcodeId or updateBarcode, which write order, line and uid records through
 * inBoundBusiness.execute and reload the list 500 ms later. Every save changes the same inOrder
 * instance in memory, and leaving the screen refreshes the details fragment and detaches the scan
 * listener.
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderLineVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment receives its details fragment and order through a constructor with arguments, so
 * lint's no-argument constructor rule is suppressed; both values live only in fields, not in
 * fragment arguments.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderStrCodeMixSkuFramgent extends BaseFragment {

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
     * Backs mAdapter; initData clears and refills this same list instance, so the adapter keeps a
     * valid reference.
     */
    private List<InOrderLineVo> mList = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private InBoundOrderMixScanAdapter mAdapter;
    /**
     * Its initData is called whenever this screen is left, so the details view shows the
     * quantities scanned here.
     */
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    /**
     * The order being worked; createMultiBarcodeId and updateBarcode raise its operQty in memory
     * before writing it.
     */
    private InOrder inOrder;

    public InBoundOrderStrCodeMixSkuFramgent(InBoundOrderDetailsFragment
                                                     mInBoundOrderDetailsFragment,
                                             InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        // Binding must come first because init uses the bound views, and init must run before
        // initData because init creates the mAdapter that initData notifies.
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * Mirrors the back-key branch of onKeyDown: resets the presenter mode to 0 and removes its
     * listener so scans stop reaching this fragment.
     */
    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        getActivity().onBackPressed();
        mInBoundOrderDetailsFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // An ACTION_UP key event is consumed without action, so a hardware Enter submits
                // once, on its down event, instead of twice.
                if (keyEvent != null) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    // saveData runs on the main handler 200 ms after the loading dialog has been
                    // started; the field text is upper-cased and trimmed first.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (keyEvent != null) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // Confirming the quantity field submits the barcode field's text, so either field
                // starts the same lookup and the quantity is read later in saveMultiByBarcode.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200L);
                    return true;
                }
                return false;
            }
        });
        mAdapter = new InBoundOrderMixScanAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        // Sets a fixed label on the quantity column header.
        inBoundOrderOperqty.setText("操作数");
    }

    private void initData() {
        mList.clear();
        // Only lines returned by findAllInOrderLinesByEnable are listed, and the total sums their
        // operQty; for example lines with 3 and 5 show 8, and an empty result shows 0.
        List<InOrderLineVo> list = InBoundActivity.inBoundBusiness.findAllInOrderLinesByEnable(inOrder.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        int nums = 0;
        for (InOrderLineVo inOrderLineVo : list
                ) {
            nums = nums + inOrderLineVo.getOperQty();
        }
        allNum.setText(String.valueOf(nums));
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                // Scanner results are dropped while the inherited errorFlag is set; otherwise they
                // take the same delayed path as typed input.
                if (!errorFlag) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(data.toUpperCase().trim());
                        }
                    }, 200L);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a hardware read, whose result comes back through
                // OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String data) {
        // The sound plays on every submission, before any check.
        PlaySoundPoolUtils.play(1);
        // Without an API key the scan is discarded, the dialog is closed and the login screen
        // opens.
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
            return;
        } else if (data == null || data.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // The field is overwritten with the normalised value so it shows exactly what is looked
        // up.
        scanEtSku.setText(data);
        enableUniqueCode(data);
    }

    /**
     * 查询商品条码是否拥有唯一码,并且是否拥有多条
     *
     * @param barcode
     */
    private void enableUniqueCode(String barcode) {
        startProgressDialog(getString(R.string.default_load_query));
        // The size of the returned list picks the branch: none or null is an error, one match is
        // used directly, and more than one opens a chooser.
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) t;
                if (mutiBracodeFindBracodeResponse.getData() != null && mutiBracodeFindBracodeResponse.getData().size() > 0) {
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean dataBean = mutiBracodeFindBracodeResponse.getData().get(0);
                        // When the shop may not handle other brands, a brand code that differs
                        // from the login product code is refused; otherwise the matched barcode
                        // and its id are passed on.
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                            alertDialogError("条码品牌与登入仓不同，不能出库" );
                        } else {
                            saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                        }
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                // Closes the dialog once the result has been handled, whichever branch ran.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error payload is cast to the same response type and its error text is shown.
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) t;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the candidates in a list dialog; a tapped item passes through the same brand check as
     * a single match, and the dialog closes after any tap, accepted or refused.
     */
    private void selectData(List<MutiBracodeFindBracodeResponse.DataBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView listView = view.findViewById(R.id.find_law_dialog_list);
        TextView title = view.findViewById(R.id.find_law_dialog_title);
        Button dismissButton = view.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), list));
        // The dialog returned by show is captured by both listeners below so either one can
        // dismiss it.
        AlertDialog ad = builder.show();
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing only closes the chooser; the barcode is not saved.
                ad.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = list.get(i);
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                    alertDialogError("条码品牌与登入仓不同，不能出库" );
                } else {
                    saveMultiByBarcode(dataBean.getBarcode(), dataBean.getId());
                }
                ad.dismiss();
            }
        });
    }

    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        // The quantity comes from the field as typed. An empty or non-numeric value is refused,
        // and a negative value is allowed through to saveBarcode.
        int num;
        try {
            num = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // Looks up the line by the barcode resolved from the lookup, not the raw scanned text.
        InOrderLine inOrderLine = InBoundActivity.inBoundBusiness.getInOrderLineByBarcode(inOrder.getId(), barcode);

        if (inOrderLine != null) {
            // VIP users save straight away and skip the unique-code and order-type checks below.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                saveBarcode(barcode, num, inOrderLine, multiBarcodeId);
                return;
            }

            // A line flagged "1" for unique codes cannot take a plain barcode quantity.
            if (inOrderLine.getEnableUniqueCode().equals("1")) {
                alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }

            // Orders of type "1" save without the uid check that follows.
            if (inOrder.getOrderType().equals("1")) {
                saveBarcode(barcode, num, inOrderLine, multiBarcodeId);
                return;
            }

            // For other order types the barcode is refused when getInOrderUidByBarcodeEpc already
            // finds a uid record for it in this order.
            if (InBoundActivity.inBoundBusiness.getInOrderUidByBarcodeEpc(inOrder.getId(), barcode) != null) {
                alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                PlaySoundPoolUtils.playErrorSound();
            } else {
                saveBarcode(barcode, num, inOrderLine, multiBarcodeId);
            }
            stopProgressDialog(null);
            return;

        }

        // With no matching line, only a positive quantity may start a new line; zero or a negative
        // quantity is refused.
        if (num > 0) {
            List<InOrderLine> list = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
            boolean flag = false;
            for (InOrderLine line :
                    list) {
                // The order must contain at least one line flagged "0"; if every line is "1", or
                // the order has no lines, the scan is refused.
                if (line.getEnableUniqueCode().equals("0")) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                alertDialogError(getString(R.string.default_order_only_rfid_in));
                PlaySoundPoolUtils.playErrorSound();
                return;
            }
            startProgressDialog(getString(R.string.default_load_query));
            createBarcodeProduct(barcode, num, multiBarcodeId);
        } else {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);

        }


    }

    private void createBarcodeProduct(String data, int num, String multiBarcodeId) {
        // A non-empty SKU result opens a confirmation dialog, and only confirming goes on to
        // strCodeSku; an empty result is an error.
        BaseAppActivity.requestManager.querySkuList(data, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuListResponse mSkuListResponse = (SkuListResponse) response;
                if (mSkuListResponse.getData() != null && mSkuListResponse.getData().size() > 0) {
                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
                    TextView ok_btn = inflate.findViewById(R.id.take_stock_setnum_ok);
                    TextView back_btn = inflate.findViewById(R.id.take_stock_setnum_back);
                    TextView title_text = inflate.findViewById(R.id.take_stcok_settitle_text);
                    EditText editView = inflate.findViewById(R.id.take_stock_setnum_edit);
                    title_text.setText(getString(R.string.prompt));
                    // The prompt is shown in an edit text made unfocusable and stripped of its
                    // background, so it reads as plain text.
                    editView.setText("是否串收该条码?" );
                    editView.setFocusable(false);
                    editView.setBackground(null);
                    build.setView(inflate);
                    AlertDialog show = build.show();
                    back_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show.dismiss();
                        }
                    });
                    ok_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes on the quantity, response, barcode and multi-barcode id
                            // captured when the lookup was made.
                            strCodeSku(num, mSkuListResponse, data, multiBarcodeId);
                            show.dismiss();
                        }
                    });
                    stopProgressDialog(null);
                } else {
                    alertDialogError(getString(R.string.default_bracode_error_code));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void strCodeSku(int num, SkuListResponse mSkuListResponse, String data, String multiBarcodeId) {
        // Only the first SKU in the response is used.
        final SkuListResponse.DataBean dataBean = mSkuListResponse.getData().get(0);

        // A new line is created only if the order already has a line with the same product code;
        // the order must have at least one case, because the new line takes the first case's id.
        List<InOrderLine> inOrderLine = InBoundActivity.inBoundBusiness.findInOrderLineByProductCodes(inOrder.getId(), dataBean.getProductCode());
        List<InCase> caseList = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        if (inOrderLine != null && inOrderLine.size() > 0) {
            final InOrderLine inOrderLineNew = new InOrderLine();
            inOrderLineNew.setInOrderId(inOrder.getId());
            inOrderLineNew.setInCaseId(caseList.get(0).getId());
            inOrderLineNew.setSkuName(dataBean.getBrandName());
            inOrderLineNew.setBarcode(dataBean.getBarcode());
            inOrderLineNew.setProductCode(dataBean.getProductCode());
            // The line keeps an empty multi-barcode id; the actual id is stored on the uid record
            // that createMultiBarcodeId builds.
            inOrderLineNew.setMultiBarcodeId("");
            inOrderLineNew.setEnableUniqueCode("0");
            // Planned quantity is 0 and operated quantity is the scanned amount, so the whole line
            // counts as extra receipt.
            inOrderLineNew.setOperQty(num);
            inOrderLineNew.setQty(0);
            InBoundActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    InBoundActivity.inBoundBusiness.saveInBoundInOrderLine(inOrderLineNew);
                    // Runs right after the line insert, inside the same execute call. The uid
                    // record created next therefore refers to a line that has already been saved.
                    createMultiBarcodeId(data, inOrderLineNew, num, multiBarcodeId);
                }
            });

        } else {
            // Shown when no existing line shares the SKU's product code.
            alertDialogError(getString(R.string.inbound_case_strcode_skumix_text_2));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Compares the new total, operQty plus num, with the planned qty. With qty 10 and operQty 8:
     * num 3 gives 11, allowed only when the order's isOvercharge is "1"; num -9 gives -1 and is
     * refused; num 2 gives 10 and is accepted.
     */
    private void saveBarcode(String data, int num, InOrderLine inOrderLine, String multiBarcodeId) {
        if ((inOrderLine.getOperQty() + num) > inOrderLine.getQty()) {
            if (inOrder.getIsOvercharge().equals("1")) {
                inOrderLine.setOperQty(inOrderLine.getOperQty() + num);
                inOrderLine.markUpdated();
                // Looks for a uid record with this barcode; if one exists the quantity is added to
                // it, otherwise a new record is created.
                InOrderUid inOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcode(inOrder.getId(), data);
                if (inOrderUid != null) {
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + num);
                    // Resetting isUpload to "0" marks the changed uid for upload again.
                    inOrderUid.setIsUpload("0");
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, num);
                } else {
                    createMultiBarcodeId(data, inOrderLine, num, multiBarcodeId);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            }
            // Closes the dialog right away; an accepted save also closes it again when the delayed
            // reload runs.
            stopProgressDialog(null);
        } else if ((inOrderLine.getOperQty() + num) < 0) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
        } else {
            inOrderLine.setOperQty(inOrderLine.getOperQty() + num);
            inOrderLine.markUpdated();
            InOrderUid inOrderUid = InBoundActivity.inBoundBusiness.getInOrderUidByBarcode(inOrder.getId(), data);
            if (inOrderUid != null) {
                inOrderUid.setOperQty(inOrderUid.getOperQty() + num);
                inOrderUid.setIsUpload("0");
                inOrderUid.markUpdated();
                updateBarcode(inOrderLine, inOrderUid, num);
            } else {
                createMultiBarcodeId(data, inOrderLine, num, multiBarcodeId);
            }
            stopProgressDialog(null);
        }
    }

    /**
     * Builds a uid record whose qty and operQty both equal num, with no EPC, copying case, SKU and
     * product code from the line. It is reached from saveBarcode for an existing line and from
     * strCodeSku for a line saved just before.
     */
    private void createMultiBarcodeId(String data, final InOrderLine inOrderLine, final int num, String multiBarcodeId) {
        final InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setInCaseId(inOrderLine.getInCaseId());
        inOrderUid.setBarcode(data);
        inOrderUid.setSkuName(inOrderLine.getSkuName());
        inOrderUid.setSkuId(inOrderLine.getSkuId());
        inOrderUid.setProductCode(inOrderLine.getProductCode());
        inOrderUid.setEpc(null);
        inOrderUid.setMultiBarcodeId(multiBarcodeId);
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        inOrderUid.setQty(num);
        inOrderUid.setOperQty(num);
        // The order total is changed in memory before the save, so the runnable writes the
        // incremented value.
        inOrder.setOperQty(inOrder.getOperQty() + num);
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Order, line and uid are written in one runnable. The order recalculation below
                // runs afterwards through a separate execute call.
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                // On the strCodeSku path this updates the line that the same flow has just
                // inserted.
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.saveInOrderUid(inOrderUid);
            }
        });
        // The user class decides how the order is recalculated: VIP users go through
        // updateInOrderByOrderId_s and all others through updateInOrderByOrderId.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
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
        // The list is reloaded after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500L);
    }

    /**
     * Used when a uid record for the barcode already exists. The caller has already added num to
     * the line and the uid, and here the same num is added to the order total before all three are
     * written.
     */
    private void updateBarcode(final InOrderLine inOrderLine, final InOrderUid inOrderUid, final int num) {
        inOrder.setOperQty(inOrder.getOperQty() + num);
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(inOrderUid);
            }
        });
        // Uses the same user-class choice of recalculation as createMultiBarcodeId.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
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
        // The delayed reload refreshes the list and total from storage and closes the dialog.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500L);

    }


    /**
     * Only the first event of a key press is handled, so holding Back or Enter does not repeat the
     * action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getRepeatCount() == 0) {
            // Enter submits the barcode field's raw text; it is normalised when saveData is
            // called.
            final String data = scanEtSku.getText().toString();
            startProgressDialog(getString(R.string.default_load_loading));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveData(data.toUpperCase().trim());
                }
            }, 200L);
            return true;
        }
        // All other keys go to the base fragment.
        return super.onKeyDown(keyCode, keyEvent);
    }
}
