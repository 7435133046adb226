/*
 * Records received quantities on an inbound order by scanning barcodes that may map to several
 * products, with the scan rows kept locally and their totals shown in a list. Input from the
 * hardware scanner, the Enter key or the keyboard send action goes through saveData and then a
 * server lookup, an optional choice dialog and a brand check, and finally to saveMultiByBarcode.
 * Depending on the local rows, the quantity is either spread over the existing rows by saveBarcode
 * or, for a new product, added as a fresh line and row by strCodeSku. Each path updates the order
 * total, saves on the business executor and reloads the list with initData.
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.inbound.InBoundActivity;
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
import java.util.Iterator;
import java.util.List;

/**
 * 含独码/多条码商品
 */
@SuppressLint("ValidFragment")
public class InBoundOrderStrSkuFragment extends BaseFragment {

    /**
     * Shows the sum of getAllOperQty over the loaded rows, which initData recomputes.
     */
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;

    /**
     * Header of the quantity column, set to the operated-quantity label in init.
     */
    @BindView(R.id.in_bound_order_operqty)
    TextView inBoundOrderOperqty;

    /**
     * Parent screen whose initData is called on leaving, so it shows the new totals.
     */
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    private InBoundOrderScanAdapter mAdapter;
    /**
     * Rows shown by mAdapter. initData clears and refills this same list, so the adapter keeps one
     * reference.
     */
    private List<InOrderUidVo> mList = new ArrayList<>();
    /**
     * Order being scanned. Its operQty is raised in memory before each save and then written as a
     * whole.
     */
    private InOrder inOrder;
    private ScanPresenter scanPresenter;
    @BindView(R.id.inbound_order_scan_title)
    TextView inboundOrderScanTitle;

    /**
     * Order line that saveBarcode changes during one call. It is fetched at most once per call and
     * then reused.
     */
    InOrderLine updateInOrderLine;
    /**
     * Rows changed by the current saveBarcode call, which are later written together by
     * saveScanData.
     */
    List<InOrderUid> updateInOrderUids = new ArrayList<>();
    /**
     * Quantity entered for the current saveBarcode call, added unchanged to the order total in
     * saveScanData.
     */
    int updateNum = 0;
    /**
     * Becomes true once updateInOrderLine has been loaded in the current saveBarcode call. It is
     * reset at the start of each call.
     */
    boolean flag = false;

    /**
     * The order and parent screen come in only through this constructor, which is why the lint
     * check for fragments without a no-argument constructor is suppressed.
     */
    public InBoundOrderStrSkuFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        ButterKnife.bind(this, view);
        // init must run first, because initData notifies mAdapter, which init creates.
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
                // Ignoring the key-up event means the Enter key submits once, on key down, and not
                // a second time on release.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_ACTION_UNSPECIFIED is what a hardware Enter reaches here as, so both the
                // soft-keyboard send button and Enter submit.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });

        // Send from the quantity field submits the text of the barcode field, using the quantity
        // already typed.
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        // The adapter reads the shared business object as well as mList.
        mAdapter = new InBoundOrderScanAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        inBoundOrderOperqty.setText("操作数");
    }

    /**
     * Reloads the order's rows that have no EPC and totals them. An empty result shows zero.
     */
    private void initData() {
        mList.clear();
        List<InOrderUidVo> list = InBoundActivity.inBoundBusiness.findInOrderUidByEpcNull(inOrder.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        int allnum = 0;
        for (InOrderUidVo inOrderUidVo : list) {
            allnum = allnum + inOrderUidVo.getAllOperQty();
        }
        allNum.setText(String.valueOf(allnum));
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // Results that arrive while errorFlag is set are dropped, so nothing is saved
                // while it is true.
                if (!errorFlag) {
                    saveData(result.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a scan, and the decoded text comes back through OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Back leaves the screen in the same way as the title back button. Enter submits the barcode
     * field once, because repeated key events have a repeat count above zero.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();
            // Switching the presenter mode and removing its listener stops scans from reaching
            // this fragment after it is left.
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Common entry for every input source. It requires a login key and a non-empty code. Callers
     * pass the code already upper-cased and trimmed, and it is written back into the field so the
     * field shows what is being processed.
     */
    private void saveData(String result) {
        PlaySoundPoolUtils.play(1);
        if (Config.getApiKey() == null) {
            LoginActivity.launchMe(getActivity());
        } else if (result == null || result.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
        } else {
            scanEtSku.setText(result);
            enableUniqueCode(result);
        }
    }

    /**
     * 条码是否需要生成独码
     */
    private void enableUniqueCode(String strCode) {
        // The progress dialog is closed on every path of both callbacks below, including after the
        // choice dialog opens.
        startProgressDialog(getString(R.string.default_load_query));
        //true 需要
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(strCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The result may hold several candidates for one scanned code. Several open a
                // choice dialog, one goes straight to the brand check, and none is an error.
                MutiBracodeFindBracodeResponse multiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) result;
                if (multiBracodeFindBracodeResponse.getData() != null && multiBracodeFindBracodeResponse.getData().size() > 0) {
                    if (multiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(multiBracodeFindBracodeResponse.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean data = multiBracodeFindBracodeResponse.getData().get(0);

                        // The code is accepted when the shop may handle other brands or when the
                        // login product code matches the candidate's brand code. Otherwise only an
                        // error is shown and nothing is saved.
                        if (LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) ||
                                BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), data.getBrandCode())) {
                            //登入仓能操作不同品牌商品条码返回true
                            saveMultiByBarcode(data.getBarcode(), data.getId());
                        } else {
                            //扫描的SKU品牌与登录仓不同，不能出库
                            alertDialogError("条码品牌与登入仓不同，不能出库");
                        }
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_error_number));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is expected to be of the same response type, and its error text
                // is shown.
                MutiBracodeFindBracodeResponse multiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(multiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    //多条码选择
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        // Lists the candidates in a dialog. Choosing one runs the same brand check as the
        // single-result path, and the dialog closes whether the check passes or fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View mView = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(mView);

        ListView listView = (ListView) mView.findViewById(R.id.find_law_dialog_list);
        TextView find_law_dialog_title = (TextView) mView.findViewById(R.id.find_law_dialog_title);
        Button find_law_dialog_dimss = (Button) mView.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));

        final AlertDialog mAlertDialog = builder.show();
        find_law_dialog_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean mSkuBean = data.get(position);
                if (LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) ||
                        BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), mSkuBean.getBrandCode())) {
                    //登入仓能操作不同品牌商品条码返回true
                    saveMultiByBarcode(mSkuBean.getBarcode(), mSkuBean.getId());

                } else {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                }
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Reads the quantity field, then looks up this order's rows for the barcode that have no EPC.
     * If rows exist, the quantity is spread over them. If none exist, a positive quantity is
     * confirmed with the server as a new product, and zero or negative is rejected, because there
     * are no rows to subtract from.
     */
    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        // A blank or non-numeric quantity is rejected with an error. The value may be negative,
        // which subtracts from the existing rows.
        int num;
        try {
            num = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            PlaySoundPoolUtils.playErrorSound();
            return;
        }
        //判断独码来源表InOrderUid是否有数据
        List<InOrderUid> uidList = InBoundActivity.inBoundBusiness.findInOrderUidByBarcodeAndEpcNull(inOrder.getId(), barcode);
        if (uidList != null && uidList.size() > 0) {
            saveBarcode(barcode, num, uidList, multiBarcodeId);
        } else {
            if (num > 0) {
                startProgressDialog(getString(R.string.default_load_query));

                createBarcodeProduct(barcode, num, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_error_number));
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        }
    }

    /**
     * Asks the server whether the barcode is a known product. If it is, the user is asked to
     * confirm before strCodeSku adds it to the order. If it is not, an error is shown.
     */
    private void createBarcodeProduct(String barcode, int addNum, String multiBarcodeId) {
        //判断条码是否是含独码多SKU混合条码
        BaseAppActivity.requestManager.querySkuList(barcode, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuListResponse mSkuListResponse = (SkuListResponse) result;
                if (mSkuListResponse.getData() != null && mSkuListResponse.getData().size() > 0) {
                    //dialog 替换原来数据操作，获取新数据，-替换原来多条码数据 添加新
                    Config.showDiaLog(getActivity(), getString(R.string.inbound_case_strcode_skumix_text_1), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                            // The dialog answer arrives after the progress dialog has already been
                            // stopped below, so strCodeSku runs without a progress dialog.
                            strCodeSku(addNum, mSkuListResponse, multiBarcodeId);
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(android.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    alertDialogError(getString(R.string.default_bracode_error_code));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }

        });
    }

    /**
     * Uses only the first product in the response. Nothing is added unless the order already has a
     * line with that product code, and in that case nothing is shown to the user either.
     */
    private void strCodeSku(int addNum, SkuListResponse mSkuListResponse, String multiBarcodeId) {
        SkuListResponse.DataBean mSkuBean = mSkuListResponse.getData().get(0);
        List<InOrderLine> orderLineList = InBoundActivity.inBoundBusiness.findInOrderLineByProductCodes(inOrder.getId(), mSkuBean.getProductCode());
        if (orderLineList != null && orderLineList.size() > 0) {
            InOrderUid mInOrderUid = new InOrderUid();
            mInOrderUid.setInOrderId(inOrder.getId());
            mInOrderUid.setInCaseId(mSkuBean.getId());
            mInOrderUid.setSkuName(mSkuBean.getBrandName());
            mInOrderUid.setBarcode(mSkuBean.getBarcode());
            mInOrderUid.setProductCode(mSkuBean.getProductCode());
            mInOrderUid.setMultiBarcodeId(multiBarcodeId);
            // The new row starts with qty 0, so its entire operQty counts above the planned
            // amount.
            mInOrderUid.setEnableUniqueCode("0");
            mInOrderUid.setIsError("0");
            mInOrderUid.setOperQty(addNum);
            mInOrderUid.setQty(0);

            InOrderLine mInOrderLine = new InOrderLine();
            mInOrderLine.setInOrderId(inOrder.getId());
            mInOrderLine.setInCaseId(mSkuBean.getId());
            mInOrderLine.setSkuName(mSkuBean.getBrandName());
            mInOrderLine.setBarcode(mSkuBean.getBarcode());
            mInOrderLine.setProductCode(mSkuBean.getProductCode());
            // The line gets an empty multi-barcode id, while the row gets the chosen id.
            mInOrderLine.setMultiBarcodeId("");
            mInOrderLine.setEnableUniqueCode("0");
            mInOrderLine.setOperQty(addNum);
            mInOrderLine.setQty(0);

            // The order total goes up by the same amount as the new line and row, which keeps the
            // three in step.
            inOrder.setOperQty(inOrder.getOperQty() + addNum);
            inOrder.markUpdated();
            // The three saves run together on the business executor, off the UI thread.
            InBoundActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                    InBoundActivity.inBoundBusiness.saveInBoundInOrderLine(mInOrderLine);
                    InBoundActivity.inBoundBusiness.saveInOrderUid(mInOrderUid);
                }
            });

            initData();
        }
    }

    /**
     * Spreads num over the rows in list order, using operNum as the amount still to place. Rows
     * before the last are filled up to qty, or emptied to 0 for negative input, and the rest is
     * carried on. The last row takes whatever remains, and may go above qty only if the order
     * allows overcharge. For example, rows (op 5, qty 5), (op 1, qty 3), (op 0, qty 4) and num 4:
     * the first row is skipped, the second takes 2 up to 3 leaving 2, and the last goes to 2, so
     * the line and order each gain 4.
     */
    private void saveBarcode(String barcode, int num, List<InOrderUid> uidList, String multiBarcodeId) {
        //替换原来的数据操作，获取新数据，减去原来多条码的剩余数量添加新
        updateNum = num;
        updateInOrderUids = new ArrayList<>();
        updateInOrderLine = null;
        flag = false;
        int operNum = 0;
        for (int i = 0; i < uidList.size(); i++) {
            if (i == 0) {
                operNum = num;
            }
            // A full row is skipped only when adding. When num is negative, full rows are reduced
            // like any other row.
            if (i < uidList.size() - 1) {
                //当前操作数=数量/当前来源数=数量
                if (uidList.get(i).getOperQty() == uidList.get(i).getQty() && operNum > 0) {
                    continue;
                } else {
                    //当前操作数+待操作数 >当前来源数量
                    if (uidList.get(i).getOperQty() + operNum > uidList.get(i).getQty()) {
                        // qtyIsOperNum is the free room in the row, which is also the amount the
                        // line gains.
                        int qtyIsOperNum = uidList.get(i).getQty() - uidList.get(i).getOperQty();
                        // The remainder is computed from the running operNum.
                        operNum = operNum + uidList.get(i).getOperQty() - uidList.get(i).getQty();
                        // Filling the row to exactly qty keeps every row except the last from
                        // going over its planned quantity.
                        uidList.get(i).setOperQty(uidList.get(i).getQty());
                        uidList.get(i).setIsUpload("0");
                        uidList.get(i).markUpdated();

                        // The line is fetched from storage only the first time it is needed.
                        // Later, flag causes the already-changed object to be reused.
                        InOrderLine orderLine = flag ? updateInOrderLine : InBoundActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                        orderLine.setOperQty(orderLine.getOperQty() + qtyIsOperNum);
                        orderLine.markUpdated();
                        updateInOrderUids.add(uidList.get(i));
                        updateInOrderLine = orderLine;
                        flag = true;
                    } else if (uidList.get(i).getOperQty() + operNum < 0) {
                        if (uidList.get(i).getOperQty() != 0) {
                            int qtyIsOperNum = uidList.get(i).getOperQty();
                            operNum = uidList.get(i).getOperQty() + operNum;
                            uidList.get(i).setOperQty(0);
                            uidList.get(i).setIsUpload("0");
                            uidList.get(i).markUpdated();
                            updateInOrderUids.add(uidList.get(i));
                            // flag means updateInOrderLine was already loaded during this call,
                            // so the same line object keeps the running change and is not
                            // fetched twice.
                            if (flag) {
                                updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() - qtyIsOperNum);
                                updateInOrderLine.markUpdated();
                            } else {
                                InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                                orderLine.setOperQty(orderLine.getOperQty() - qtyIsOperNum);
                                orderLine.markUpdated();
                                updateInOrderLine = orderLine;
                            }
                            flag = true;
                        }
                    } else {
                        // Reached when the remainder fits in this row. The loop stops after
                        // saving, so later rows are not touched.
                        uidList.get(i).setOperQty(uidList.get(i).getOperQty() + operNum);
                        uidList.get(i).setIsUpload("0");
                        uidList.get(i).markUpdated();
                        updateInOrderUids.add(uidList.get(i));
                        if (flag) {
                            updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + operNum);
                            updateInOrderLine.markUpdated();
                        } else {
                            InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                            orderLine.setOperQty(orderLine.getOperQty() + operNum);
                            orderLine.markUpdated();
                            updateInOrderLine = orderLine;
                        }
                        updateBarcode(updateInOrderLine, updateInOrderUids, updateNum, barcode, multiBarcodeId);
                        break;
                    }
                }
            } else {
                // The last row takes all that is left, including an amount over its qty.
                if (uidList.get(i).getOperQty() + operNum > uidList.get(i).getQty()) {
                    // Going over the planned quantity is allowed only when the order's overcharge
                    // flag is "1". Otherwise the scan is rejected.
                    if (inOrder.getIsOvercharge().equals("1")) {
                        uidList.get(i).setOperQty(uidList.get(i).getOperQty() + operNum);
                        uidList.get(i).setIsUpload("0");
                        uidList.get(i).markUpdated();
                        updateInOrderUids.add(uidList.get(i));
                        if (flag) {
                            updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + operNum);
                            updateInOrderLine.markUpdated();
                            updateInOrderUids.add(uidList.get(i));
                        } else {
                            InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                            orderLine.setOperQty(orderLine.getOperQty() + operNum);
                            orderLine.markUpdated();
                            updateInOrderLine = orderLine;
                        }
                        updateBarcode(updateInOrderLine, updateInOrderUids, updateNum, barcode, multiBarcodeId);
                    } else {
                        // On rejection, changes made to earlier rows in this call stay in memory
                        // only.
                        alertDialogError(getString(R.string.default_error_number));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                } else if (uidList.get(i).getOperQty() + operNum < 0) {
                    alertDialogError(getString(R.string.default_error_number));
                    PlaySoundPoolUtils.playErrorSound();
                } else {
                    uidList.get(i).setOperQty(uidList.get(i).getOperQty() + operNum);
                    uidList.get(i).setIsUpload("0");
                    uidList.get(i).markUpdated();
                    updateInOrderUids.add(uidList.get(i));
                    if (flag) {
                        updateInOrderLine.setOperQty(updateInOrderLine.getOperQty() + operNum);
                        updateInOrderLine.markUpdated();
                    } else {
                        InOrderLine orderLine = InBoundActivity.inBoundBusiness.getInOrderLineByInOrderIdAndBarcode(inOrder.getId(), barcode);
                        // Only this lookup is null-checked. If no line exists, updateInOrderLine
                        // stays null.
                        if (orderLine != null) {
                            orderLine.setOperQty(orderLine.getOperQty() + operNum);
                            orderLine.markUpdated();
                            updateInOrderLine = orderLine;
                        }
                    }
                    updateBarcode(updateInOrderLine, updateInOrderUids, updateNum, barcode, multiBarcodeId);
                }
                // The last row always ends the loop, whichever branch ran.
                break;
            }

        }
    }

    /**
     * Before saving, rows that have no multi-barcode id are given the current one. Every changed
     * row is then marked for upload again, and the same save follows in both branches.
     */
    private void updateBarcode(InOrderLine inOrderLine, List<InOrderUid> inOrderUids, int num, String barcode, String multiBarcodeId) {
        boolean hasUidWithoutMultiBarcodeId = false;
        for (InOrderUid bean : inOrderUids) {
            if (bean.getMultiBarcodeId() == null) {
                hasUidWithoutMultiBarcodeId = true;
                break;
            }
        }
        if (hasUidWithoutMultiBarcodeId) {
            for (InOrderUid bean : inOrderUids) {
                // Only rows with no EPC and no id are filled in. Rows that already have an id keep
                // it.
                if (bean.getEpc() == null && bean.getMultiBarcodeId() == null) {
                    bean.setMultiBarcodeId(multiBarcodeId);
                }
                bean.setIsUpload("0");

                bean.markUpdated();
            }
            saveScanData(inOrderUids, inOrderLine, num);
        } else {
            saveScanData(inOrderUids, inOrderLine, num);
        }
    }

    /**
     * Adds the entered quantity to the order total, which equals the sum of the changes made to
     * the rows and line, then writes the order, line and rows on the business executor.
     */
    public void saveScanData(List<InOrderUid> inOrderUids, InOrderLine inOrderLine, int num) {
        inOrder.setOperQty(inOrder.getOperQty() + num);
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                InBoundActivity.inBoundBusiness.updateInOrderUids(inOrderUids);
            }
        });
        // Reloads the list and total from the business object, then closes any open progress
        // dialog.
        initData();
        stopProgressDialog(null);
    }

    /**
     * Title back button, with the same steps as the back key in onKeyDown.
     */
    @OnClick(R.id.base_title_back)
    public void onClick() {
        getActivity().onBackPressed();
        mInBoundOrderDetailsFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }
}
