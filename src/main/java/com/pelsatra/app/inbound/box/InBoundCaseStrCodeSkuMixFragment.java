/*
 * Lets a user add scanned or typed barcodes, with a quantity, to one inbound case of an order, and
 * shows the case's lines and their summed quantity. A barcode is first sent to the server, which
 * returns matching multi-barcode entries. One match is used directly, and several matches open a
 * picker. After a brand check, the quantity goes to an existing line in the case, or, if there is
 * none, to a new line built from a server SKU lookup. Each save changes the in-memory line, uid,
 * case and order, persists them through inBoundBusiness.execute, and reloads the list after a
 * delay. onCreateView must call init before initData, because init creates the adapter that
 * initData notifies.
 */
package com.pelsatra.app.inbound.box;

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
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 混扫(普+唯)
 */
@SuppressLint("ValidFragment")
public class InBoundCaseStrCodeSkuMixFragment extends BaseFragment {

    @BindView(R.id.inbound_order_scan_title)
    TextView inboundOrderScanTitle;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.in_bound_order_operqty)
    TextView inBoundOrderOperqty;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;

    private ScanPresenter scanPresenter;
    /**
     * Case being filled. Its id scopes every line and uid lookup here, and its operQty is raised
     * in memory before the case object is handed to the persistence task.
     */
    private InCase inCase;
    /**
     * Backing list shared with mAdapter. initData clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<InOrderLine> mList = new ArrayList<>();
    private InBoundCaseScanMixAdapter mAdapter;
    /**
     * Order that owns the case. Its orderType, isOvercharge flag and operQty drive the save rules,
     * and its id limits the order-line lookups.
     */
    private InOrder order;
    /**
     * Parent fragment. Its initData is called when leaving this screen so its view picks up the
     * quantities saved here.
     */
    private InBoundBoxDetailsFragment mInBoundBoxDetailsFragment;

    /**
     * Dependencies come in through the constructor rather than a Bundle, hence the ValidFragment
     * suppression on the class.
     */
    public InBoundCaseStrCodeSkuMixFragment(InBoundBoxDetailsFragment mInBoundBoxDetailsFragment,
                                            InCase mInCase, InOrder orders) {
        this.mInBoundBoxDetailsFragment = mInBoundBoxDetailsFragment;
        inCase = mInCase;
        order = orders;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        ButterKnife.bind(this, view);
        // init must run first because it creates mAdapter, which initData calls
        // notifyDataSetChanged on.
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
                // Key-up events are swallowed, so a hardware Enter triggers the save only once, on
                // its down event.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // KeyEvent.ACTION_DOWN is 0, the same value as EditorInfo.IME_ACTION_UNSPECIFIED,
                // so an editor action with no specific IME action also submits.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == KeyEvent.ACTION_DOWN) {
                    // The code is upper-cased and trimmed before lookup, so " ab12 " becomes
                    // "AB12".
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
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == KeyEvent.ACTION_DOWN) {
                    // Sending from the quantity field submits the barcode field's text. The
                    // quantity itself is read later, in saveMultiByBarcode.
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });

        mAdapter = new InBoundCaseScanMixAdapter(getActivity(), mList,
                InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);

        inBoundOrderOperqty.setText("操作数");
    }

    private void initData() {
        // Reloads the case's lines from local storage and sums their operQty for the total. For
        // example, lines with 3 and 5 show 8. The reload is posted again 500 ms after each save.
        mList.clear();
        List<InOrderLine> caseLines = InBoundActivity.inBoundBusiness.findInCaseAllLines(inCase.getId());
        mList.addAll(caseLines);
        mAdapter.notifyDataSetChanged();
        int operQty = 0;
        for (InOrderLine line : caseLines) {
            operQty = operQty + line.getOperQty();
        }
        allNum.setText(String.valueOf(operQty));
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                // A loading dialog is shown only while errorFlag is false. The save itself always
                // runs, 200 ms later through MainHandler.
                if (!errorFlag)
                    startProgressDialog(getString(R.string.default_load_loading));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveData(data.toUpperCase().trim());
                    }
                }, 200);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a hardware scan, and its result arrives in OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String sticker) {
        // The sound plays on every submission, before any validation.
        PlaySoundPoolUtils.play(1);
        // With no API key the user is sent to login and no lookup is made.
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
        } else if (sticker == null || sticker.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
        } else {
            // Writes the normalized code back, so scanner input also appears in the field.
            scanEtSku.setText(sticker);
            enableUniqueCode(sticker);
        }
    }

    /**
     * 查询条码
     */
    private void enableUniqueCode(final String sticker) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(sticker, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mMutiBracodeFindBracodeResponse
                        = (MutiBracodeFindBracodeResponse) response;
                // No match is an error, exactly one match proceeds directly, and more than one
                // opens selectData so the user picks an entry.
                if (mMutiBracodeFindBracodeResponse.getData() != null
                        && mMutiBracodeFindBracodeResponse.getData().size() > 0) {
                    if (mMutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mMutiBracodeFindBracodeResponse.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean findBracodeResponse
                                = mMutiBracodeFindBracodeResponse.getData().get(0);
                        // Unless the shop may handle other brands, the entry's brand code must
                        // equal the login's product code. Otherwise a mismatch message is shown
                        // and nothing is saved.
                        if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                                && !BaseAppActivity.isStrCompare(
                                LoginHelper.getProductCode(getActivity()),
                                findBracodeResponse.getBrandCode())) {
                            alertDialogError("条码品牌与登入仓不同，不能出库");
                        } else {
                            saveMultiByBarcode(findBracodeResponse.getBarcode(),
                                    findBracodeResponse.getId());
                        }
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                // The progress dialog is closed after every branch, including after the picker has
                // been opened.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                MutiBracodeFindBracodeResponse mMutiBracodeFindBracodeResponse
                        = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(mMutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        // An empty or non-integer quantity field is reported as an error and nothing is saved.
        // A negative value is passed on and treated as a decrement
        // in saveBarcode.
        int lineQty;
        try {
            lineQty = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // Looks for a line in this case with the same barcode. If one exists, the line is updated;
        // if not, the code tries to create a new line.
        InOrderLine inCaseLine = InBoundActivity.inBoundBusiness
                .getInCaseLineByBarcode(inCase.getId(), barcode);
        if (inCaseLine != null) {
            // The VIP user class skips the unique-code and order-type checks and goes straight to
            // saveBarcode.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                saveBarcode(barcode, lineQty, inCaseLine, multiBarcodeId);
            } else {
                // A line whose enableUniqueCode is "1" refuses a manual quantity and shows the
                // RFID-only message.
                if (inCaseLine.getEnableUniqueCode().equals("1")) {
                    alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                } else {
                    // Order type "1" saves directly. Other types first call
                    // getInCaseUidByBarcodeEPC and refuse the scan if it returns a uid.
                    if (order.getOrderType().equals("1")) {
                        saveBarcode(barcode, lineQty, inCaseLine, multiBarcodeId);
                    } else {
                        InOrderUid barcodes = InBoundActivity.inBoundBusiness
                                .getInCaseUidByBarcodeEPC(inCase.getId(), barcode);
                        if (barcodes != null) {
                            alertDialogError("该条码只能读RFID收货!");
                            PlaySoundPoolUtils.playErrorSound();
                        } else {
                            saveBarcode(barcode, lineQty, inCaseLine, multiBarcodeId);
                        }
                    }
                    stopProgressDialog(null);
                }
            }
        } else {
            //检测是否只有 唯品
            if (lineQty > 0) {
                List<InOrderLine> line
                        = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(order.getId());
                boolean flag = false;
                for (InOrderLine orderLine : line) {
                    if (orderLine.getEnableUniqueCode().equals("0")) {
                        flag = true;
                        break;
                    }
                }
                // When no order line has "0", including when the order has no lines, the scan is
                // refused and nothing is queried.
                if (!flag) {
                    alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                    PlaySoundPoolUtils.playErrorSound();
                    return;
                }
                startProgressDialog(getString(R.string.default_bracode_error_code));
                // The quantity is passed through the SKU query and the confirmation dialog to
                // strCodeSku, which creates the line.
                createBarcodeProduct(barcode, lineQty, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        }
    }

    /**
     * Lists the entries in a dialog. Tapping one runs the same brand check as the single-match
     * path, then saveMultiByBarcode, and closes the dialog in both cases.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View views = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(views);
        ListView list = views.findViewById(R.id.find_law_dialog_list);
        TextView title = views.findViewById(R.id.find_law_dialog_title);
        Button dimss = views.findViewById(R.id.find_law_dialog_dimss);

        DialogListTextAdapter adapter
                = new DialogListTextAdapter(getActivity(), data );
        list.setAdapter(adapter);
        // The shown dialog is kept so the close button and the item listener can dismiss it.
        final AlertDialog show = builder.show();

        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MutiBracodeFindBracodeResponse.DataBean findBracodeResponse = data.get(i);
                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                        && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()),
                        findBracodeResponse.getBrandCode())) {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                } else {
                    saveMultiByBarcode(findBracodeResponse.getBarcode(),
                            findBracodeResponse.getId());
                }
                show.dismiss();
            }
        });

    }

    private void createBarcodeProduct(final String barcode, final int lineQty, final String multiBarcodeId) {
        // Asks the server for SKUs with this barcode. A non-empty result asks the user to confirm
        // before strCodeSku creates a line; cancelling saves nothing.
        BaseAppActivity.requestManager.querySkuList(barcode, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final SkuListResponse skuListResponse = (SkuListResponse) response;
                if (skuListResponse.getData() != null && skuListResponse.getData().size() > 0) {
                    Config.showDiaLog(getActivity(),
                            getString(R.string.inbound_case_strcode_skumix_text_1),
                            getString(R.string.confirm),
                            getString(R.string.cancel), new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                                    strCodeSku(lineQty, skuListResponse, barcode, multiBarcodeId);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(android.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    // Progress stops as soon as the confirmation appears, before the user answers.
                    stopProgressDialog(null);

                } else {
                    alertDialogError(getString(R.string.default_bracode_error_code));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse skuResponse = (BaseResponse) response;
                alertDialogError(skuResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    //唯品生成普通条码
    private void strCodeSku(final int lineQty, SkuListResponse skuListResponse,
                            final String barcode, final String multiBarcodeId) {
        // Only the first SKU returned is used.
        SkuListResponse.DataBean erpSkuResponse = skuListResponse.getData().get(0);
        // The SKU's product code must already appear among this order's lines. Otherwise an error
        // is shown and no line is created.
        List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLineByProductCodes(order.getId(), erpSkuResponse.getProductCode());
        if (inOrderLines != null && inOrderLines.size() > 0) {
            // The new line has qty 0 and operQty lineQty. Any later positive scan of it therefore
            // exceeds qty in saveBarcode and needs the order's overcharge flag.
            final InOrderLine inOrderLine = new InOrderLine();
            inOrderLine.setInOrderId(order.getId());
            inOrderLine.setInCaseId(inCase.getId());
            inOrderLine.setSkuName(erpSkuResponse.getBrandName());
            inOrderLine.setBarcode(erpSkuResponse.getBarcode());
            inOrderLine.setProductCode(erpSkuResponse.getProductCode());
            inOrderLine.setMultiBarcodeId("");
            inOrderLine.setEnableUniqueCode("0");
            inOrderLine.setOperQty(lineQty);
            inOrderLine.setQty(0);
            // Both steps run in order inside one task. The line is saved first, then
            // createMultiBarcodeId adds a uid and raises the case and order totals by lineQty.
            InBoundActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    InBoundActivity.inBoundBusiness.saveInBoundInOrderLine(inOrderLine);
                    createMultiBarcodeId(barcode, inOrderLine, lineQty, multiBarcodeId);
                }
            });
        } else {
            alertDialogError(getString(R.string.inbound_case_strcode_skumix_text_2));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * 更新唯品条码数据
     *
     * @param barcode
     * @param lineQty
     * @param inOrderLine
     */
    private void saveBarcode(String barcode, int lineQty, InOrderLine inOrderLine, String multiBarcodeId) {
        // Adds lineQty to the line's operQty and compares the result with qty. Above qty requires
        // isOvercharge "1", and below zero is refused. Example with qty 10 and operQty 8: +3 gives
        // 11, allowed only with overcharge; −9 gives −1, refused; +2 gives 10, saved.
        if ((inOrderLine.getOperQty() + lineQty) > inOrderLine.getQty()) {
            if (order.getIsOvercharge().equals("1"))//是否允许超收 0否 1是
            {
                //->创建条码
                inOrderLine.setOperQty(inOrderLine.getOperQty() + lineQty);
                inOrderLine.markUpdated();
                // An existing uid for this barcode in the case gets the same increment and is set
                // to upload "0" again. Without one, a new uid is created.
                InOrderUid inOrderUid = InBoundActivity.inBoundBusiness
                        .getInCaseUidByBarcode(inCase.getId(), barcode);
                if (inOrderUid != null) {
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + lineQty);
                    inOrderUid.setIsUpload("0");
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, lineQty);
                } else {
                    createMultiBarcodeId(barcode, inOrderLine, lineQty, multiBarcodeId);
                }

            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            // Within qty, a negative lineQty may lower operQty, but not below zero. For example, 3
            // plus −3 gives 0 and is accepted.
            if ((inOrderLine.getOperQty() + lineQty) < 0) {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
            } else {
                // Same line and uid handling as the overcharge branch above.
                inOrderLine.setOperQty(inOrderLine.getOperQty() + lineQty);
                inOrderLine.markUpdated();
                InOrderUid inOrderUid = InBoundActivity.inBoundBusiness
                        .getInCaseUidByBarcode(inCase.getId(), barcode);
                if (inOrderUid != null) {
                    inOrderUid.setOperQty(inOrderUid.getOperQty() + lineQty);
                    inOrderUid.setIsUpload("0");
                    inOrderUid.markUpdated();
                    updateBarcode(inOrderLine, inOrderUid, lineQty);
                } else {
                    createMultiBarcodeId(barcode, inOrderLine, lineQty, multiBarcodeId);
                }
            }
        }
    }


    private void updateBarcode(final InOrderLine inOrderLine, final InOrderUid inOrderUid, final int lineQty) {
        // Case and order totals change in memory first, so the objects written by the task carry
        // the new values.
        inCase.setOperQty(inCase.getOperQty() + lineQty);
        // Marks the case as operating. createMultiBarcodeId does not set this flag.
        inCase.setOperating(1);
        inCase.markUpdated();

        order.setOperQty(order.getOperQty() + lineQty);
        order.markUpdated();

        // The four writes run at once in one transaction; the update of the order totals below
        // runs after them.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(order);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUid(inOrderUid);
            }
        });

        // The VIP user class uses updateInOrderByOrderId_s, and others use updateInOrderByOrderId.
        // Both get the case's order id and case id.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness
                            .updateInOrderByOrderId_s(inCase.getInOrderId(), inCase.getId());
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness
                            .updateInOrderByOrderId(inCase.getInOrderId(), inCase.getId());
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
        }, 500);
    }

    //创建条码
    private void createMultiBarcodeId(String barcode, final InOrderLine inOrderLine, int lineQty, String multiBarcodeId) {
        // Builds a new uid with qty and operQty both lineQty, no EPC, and upload and error flags
        // "0". Sku name and id are copied from the line. The line's own operQty is not changed
        // here, because callers have already set it.
        final InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(order.getId());//入库UID所属订单id
        inOrderUid.setInCaseId(inCase.getId());//入库箱ID
        inOrderUid.setBarcode(barcode);//条码
        inOrderUid.setSkuName(inOrderLine.getSkuName());//商品名称
        inOrderUid.setSkuId(inOrderLine.getSkuId());//商品id
        inOrderUid.setEpc(null);//EPC
        inOrderUid.setMultiBarcodeId(multiBarcodeId);
        inOrderUid.setIsUpload("0");//是否上传
        inOrderUid.setIsError("0");//是否异常
        inOrderUid.setQty(lineQty);//实际数量
        inOrderUid.setOperQty(lineQty);//操作数量

        // Case and order totals rise by lineQty before the task below writes them.
        inCase.setOperQty(inCase.getOperQty() + lineQty);
        inCase.markUpdated();

        order.setOperQty(order.getOperQty() + lineQty);
        order.markUpdated();

        // Writes the order, case and line, then saves the new uid, all in one task.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(order);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);//更新入库单行
                InBoundActivity.inBoundBusiness.saveInOrderUid(inOrderUid);
            }
        });
        // Same user-class choice of order update as in updateBarcode.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness
                            .updateInOrderByOrderId_s(inCase.getInOrderId(), inCase.getId());
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness
                            .updateInOrderByOrderId(inCase.getInOrderId(), inCase.getId());
                }
            });
        }

        // Same fixed 500 ms delayed reload as in updateBarcode; the writes above are already
        // done.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);
    }

    @OnClick(R.id.inbound_order_scan_title)
    public void onClick() {
        // Goes back, refreshes the parent, then sets the scanner to mode 0 and removes the
        // listener, so later scans no longer reach this fragment.
        getActivity().onBackPressed();
        mInBoundBoxDetailsFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat behaves like the title click. Repeated or other keys not handled
        // here fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            mInBoundBoxDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            // Enter without repeat submits the barcode field, like the editor listeners.
            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
