/*
 * Records a barcode stock count for one TsOrder. Each scanned or typed barcode, with the quantity
 * field's value, is added to or merged into a TsOrderUid row with no EPC, the order's operQty and
 * qty move by the same amount, and initData reloads the list and total. Entries run setBarcode and
 * saveMultiByBarcode, then either the server lookup in enableUniqueCode and checkAddCollect, or
 * addSkuCollect directly. Uploads run setError, chekeBared, optionally the upLoadUr check, then
 * upLoad and InquireNumber; outside the ICICLE user class, rows flagged as errors are first
 * resynchronized by upFindBarcodes. The in-memory tsOrder and mData are shared by all these
 * callbacks.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.extend.util.excel.ExcelUtils;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UpLoadRequest;
import com.pelsatra.app.data.response.BarcodeListResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ErrorBarCodeResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.TakeStockBarcodeFindResponse;
import com.pelsatra.app.data.response.TakeStockSkuResponse;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.diff.TakeStockDiffBarcodeFragment;
import com.pelsatra.app.takestock.diff.TakeStockDiffFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsFragment;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZHDetailsFragment;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describle:条码盘点Fragment
 */
@SuppressLint("ValidFragment")
public class TakeStockBarcodeFragment extends BaseFragment {

    /**
     * Summary button: init and setCurrentFragment make it visible when the order has a non-empty
     * source order code, and a click fetches server totals through showNumber.
     */
    @BindView(R.id.take_stcok_epc_data)
    TextView takeStcokEpcData;
    /**
     * Barcode field. setBarcode writes each code here first and then validates by reading the text
     * back, so scanned and typed codes pass the same checks.
     */
    @BindView(R.id.take_stock_barcode_sku)
    EditText takeStockBarcodeSku;
    /**
     * Quantity applied to the next entry; initData resets it to "1" after every reload. A negative
     * value can lower an existing row, because addSkuCollect keeps the row total at zero or above,
     * but it cannot create a row.
     */
    @BindView(R.id.take_stock_barcode_num)
    EditText takeStockBarcodeNum;
    @BindView(R.id.take_stock_barcode_list)
    ListView takeStockBarcodeList;
    /**
     * Self reference set in onCreateView. It is handed to the child fragments opened from onClick
     * and setCurrentFragment, and exportAllExcel uses it to resolve header strings, so it is null
     * until the view has been created.
     */
    public TakeStockBarcodeFragment mTakeStockBarcodeFragment = null;
    /**
     * Adapter over mData; every initData call refills mData and notifies it.
     */
    private TakeStockBarcodeAdapter mAdapter;
    /**
     * Only one of the three parent fragments is set, by whichever constructor built this fragment.
     * onBack refreshes each one that is non-null, and a non-null UR details parent also hides the
     * diff button in init.
     */
    private TakeStockFragment mTakeStockFragment;
    private TakeStockZHDetailsFragment mTakeStockZHDetailsFragment;
    private TakeStockURDetailsFragment mTakeStockURDetailsFragment = null;
    /**
     * Rows shown in the list. initData clears and refills it from the database, and
     * checkAddCollect searches it to decide whether a barcode needs a server check.
     */
    private List<TsOrderUid> mData = new ArrayList<>();
    /**
     * Order being counted. Its operQty and qty are changed in memory on every entry and then
     * persisted, and setCurrentFragment can replace it with another instance.
     */
    private TsOrder tsOrder;
    private ScanPresenter scanPresenter;
    /**
     * Header rows for the two xls layouts. exportAllExcel fills them on every call: two columns
     * for the plain layout and four for the VIP layout.
     */
    private String[] title = new String[2];
    private String[] title_VIP = new String[4];
    @BindView(R.id.take_stock_barcode_all_num)
    TextView takeStockBarcodeAllNum;
    @BindView(R.id.take_stock_barcode_diff)
    TextView takeStockBarcodeDiff;

    /**
     * Each constructor stores the order and one parent to refresh on back. The fragment takes
     * these through constructors instead of arguments, which is what the ValidFragment lint
     * suppression on the class covers.
     */
    public TakeStockBarcodeFragment(TakeStockFragment mTakeStockFragment, TsOrder tsOrder) {
        this.mTakeStockFragment = mTakeStockFragment;
        this.tsOrder = tsOrder;
    }

    public TakeStockBarcodeFragment(TakeStockURDetailsFragment mTakeStockDetailsFragment, TsOrder tsOrder) {
        this.mTakeStockURDetailsFragment = mTakeStockDetailsFragment;
        this.tsOrder = tsOrder;
    }

    public TakeStockBarcodeFragment(TakeStockZHDetailsFragment mTakeStockZHDetailsFragment, TsOrder tsOrder) {
        this.mTakeStockZHDetailsFragment = mTakeStockZHDetailsFragment;
        this.tsOrder = tsOrder;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, sets the self reference and wires the input fields before initData is
        // queued. initData goes through showLoadingIndicatorlong with a 200 value and a loading
        // message, and it hides that indicator itself when it finishes.
        final View view = inflater.inflate(R.layout.take_stock_barcode_layout, container, false);
        ButterKnife.bind(this, view);
        // Must be set before anything opens a child fragment or exports, because those paths read
        // this field rather than this.
        mTakeStockBarcodeFragment = this;
        init();
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, getString(R.string.default_load_loading));

        return view;
    }

    private void init() {
        // On the soft keyboard both fields send IME_ACTION_SEND; a hardware or scanner Enter
        // arrives as IME_NULL together with a key event.
        takeStockBarcodeSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBarcodeSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // A hardware Enter fires this listener for both key down and key up. Swallowing
                // the up event keeps one press from submitting the same barcode twice.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // The text is upper-cased before it is trimmed, so " ab12 " becomes "AB12" before
                // setBarcode sees it.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    //按发送键做的事
                    setBarcode(takeStockBarcodeSku.getText().toString().toUpperCase().trim());
                    return true;
                }

                return false;
            }
        });

        // Pressing send in the quantity field also submits the barcode field's text, so the user
        // can type a quantity and confirm without moving focus back.
        takeStockBarcodeNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBarcodeNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    //按发送键做的事
                    setBarcode(takeStockBarcodeSku.getText().toString().toUpperCase().trim());

                    return true;
                }
                return false;
            }
        });
        // The adapter holds mData itself, so refilling that list and calling notifyDataSetChanged
        // is how the list view is refreshed.
        mAdapter = new TakeStockBarcodeAdapter(getActivity(), mData);
        takeStockBarcodeList.setAdapter(mAdapter);
        takeStockBarcodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The diff button is hidden when this fragment was built for the UR details parent.
        if (mTakeStockURDetailsFragment != null) {
            takeStockBarcodeDiff.setVisibility(View.GONE);
        }
        // The summary button appears only for orders that carry a non-empty source order code.
        if (tsOrder.getSourceOrderCode() != null && !tsOrder.getSourceOrderCode().isEmpty()) {
            takeStcokEpcData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a code into the barcode field and focuses it without submitting. Unlike setBarcode it
     * plays no sound and saves nothing, so the user still has to confirm.
     */
    public void searchBarcode(String code) {
        takeStockBarcodeSku.setText(code);
        takeStockBarcodeSku.setFocusable(true);
        takeStockBarcodeSku.setFocusableInTouchMode(true);
        takeStockBarcodeSku.requestFocus();
        takeStockBarcodeSku.findFocus();
    }

    /**
     * Reloads mData with the order's rows that have no EPC and resets the quantity to "1". It then
     * writes the sum of operQty into the total label, runs setError(false), hides the loading
     * indicator and builds a fresh ScanPresenter. It runs after entries, deletes, resyncs and
     * failed uploads, so each reload also re-creates the scanner listener. Example: rows with
     * operQty 3 and 2 show a total of "5".
     */
    public void initData() {
        mData.clear();
        takeStockBarcodeNum.setText("1");
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByEpcNull(tsOrder.getId());
        if (tsOrderUids != null && tsOrderUids.size() > 0) {
            mData.addAll(tsOrderUids);
        }
        mAdapter.notifyDataSetChanged();
        int operQty = 0;
        for (TsOrderUid tsOrderUid : tsOrderUids) {
            operQty += tsOrderUid.getOperQty();
        }
        // The label shows the sum of quantities, not the number of rows; a single row counted 4
        // adds 4.
        takeStockBarcodeAllNum.setText(String.valueOf(operQty));
        // With false, setError never uploads. Outside the ICICLE user class it only raises the
        // resync dialog when rows are flagged as errors, so the prompt reappears on reloads while
        // flagged rows remain.
        setError(false);
        hideLoadingIndicator();
        initScanPresenter();
    }

    /**
     * Gate in front of upload. For the ICICLE user class error rows are not checked, and isupload
     * alone decides whether chekeBared runs. Otherwise rows flagged isError block the upload: a
     * dialog that cannot be cancelled and has only the synchronize button starts the resync.
     * chekeBared runs only when no row is flagged and isupload is true, so an upload request that
     * meets flagged rows ends after the resync without uploading.
     */
    private void setError(final boolean isupload) {
        if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
            if (isupload) {
                chekeBared();
            }

        } else {
            final List<TsOrderUid> errorTsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsError(tsOrder.getId());
            if (errorTsOrderUids != null && errorTsOrderUids.size() > 0) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage(getString(R.string.take_stock_details_error_data));
                builder.setIcon(R.mipmap.ic_launcher);
                // The synchronize action is the only button. With setCancelable(false) below, the
                // user must synchronize before continuing.
                builder.setNegativeButton(getString(R.string.take_stock_details_synchronization), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//设置确定按钮
                        startProgressDialog(getString(R.string.take_stock_details_is_synchronization));
                        // The 200 ms delay on the main handler lets the progress dialog appear
                        // before the duplicate split and the request start.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Splits the flagged rows by barcode, as judged by
                                // BaseAppActivity.isStrCompare. The first row for each barcode is
                                // sent for lookup; later rows with the same barcode go to
                                // morebarCodes, which upFindBarcodes deletes and subtracts from
                                // the order totals. Example: flagged rows A, B, A give
                                // noUploadBarcode [A, B] and one A in morebarCodes.
                                List<String> noUploadBarcode = new ArrayList<String>();
                                List<TsOrderUid> morebarCodes = new ArrayList<>();
                                boolean flag = false;
                                for (TsOrderUid errorTsOrderUid : errorTsOrderUids) {
                                    for (String barcode : noUploadBarcode) {
                                        // flag is reset for each candidate, so only a match in the
                                        // current pass marks a duplicate. For the very first row
                                        // the inner loop is empty and the initial false applies.
                                        flag = false;
                                        if (BaseAppActivity.isStrCompare(barcode, errorTsOrderUid.getBarcode())) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (!flag) {
                                        noUploadBarcode.add(errorTsOrderUid.getBarcode());
                                    } else {
                                        morebarCodes.add(errorTsOrderUid);
                                    }
                                }
                                upFindBarcodes(noUploadBarcode, errorTsOrderUids, morebarCodes);
                            }
                        }, 200);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else if (isupload) {
                chekeBared();
            }
        }
    }

    /**
     * Creates the hardware scanner bridge in mode 2 with two callbacks. A finished scan is
     * upper-cased, trimmed and cut by Config.cutOut for the logged-in user class, and a null cut
     * result is treated as an unreadable barcode. The key callback starts a scan.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                //截取条码
                String barcode = Config.cutOut(LoginHelper.getConfigByUserClasses(getActivity()), result.toUpperCase().trim());
                if (barcode != null) {
                    setBarcode(barcode);
                } else {
                    alertDialogError(getString(R.string.take_stock_details_barcode_error));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyVode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 设置条码
     *
     * @param code
     */
    public void setBarcode(String code) {
        // Writing the code first and reading it back means every check below sees the same text
        // the user sees. Sound 1 plays before validation, so a rejected entry plays it followed by
        // the error sound.
        takeStockBarcodeSku.setText(code);
        BaseAppActivity.soundUtils.play(1);
        // Checks run in order: empty barcode, empty quantity, then a quantity that is not an int.
        // Each failure shows an alert and plays the error sound, and nothing is saved. Example:
        // "2a" fails the parse, while "-1" passes and goes on.
        if (takeStockBarcodeSku.getText().toString().isEmpty()) {
            alertDialogError(getString(R.string.take_stock_details_barcode_is_not_null));
            BaseAppActivity.soundUtils.playErrorSound();
        } else if (takeStockBarcodeNum.getText().toString().isEmpty()) {
            alertDialogError(getString(R.string.take_stock_details_num_is_not_null));
            BaseAppActivity.soundUtils.playErrorSound();
        } else {
            try {
                // The parse result is thrown away; this only validates, and addSkuCollect or
                // checkAddCollect parse the field again when they need the number.
                Integer.parseInt(takeStockBarcodeNum.getText().toString());
            } catch (NumberFormatException e) {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
                return;
            }
            saveMultiByBarcode(code);
        }
    }

    /**
     * Routes a validated code. With the scan-check setting on, a logged-in user gets the server
     * lookup in enableUniqueCode; without a user the login screen opens and the code is dropped.
     * With the setting off, the code goes straight to addSkuCollect.
     */
    private void saveMultiByBarcode(String code) {
        //判断是否开启了连续扫描验证条码
        if (LoginHelper.getAndroidTakeStockScanCheckBarcode(getActivity())) {
            if (Config.getCurrentUser() != null) {
                enableUniqueCode(code);
            } else {
                LoginActivity.launchMe(getActivity());
            }
        } else {
            addSkuCollect(code);
        }
    }

    /**
     * Asks the server for the barcodes behind a scanned code. No result gives a toast and the
     * error sound, and several results open selectData so the user can pick one. Exactly one
     * result goes, after the optional brand check, to checkAddCollect with the barcode the server
     * returned, which may differ from the scanned text.
     */
    private void enableUniqueCode(String code) {
        startProgressDialog(getString(R.string.default_load_query_bracode));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                if (mutiBracodeFindBracodeResponse.getData() != null && mutiBracodeFindBracodeResponse.getData().size() > 0) {
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData());
                    } else {
                        // The brand check applies only when the shop setting is on. The logged-in
                        // product code must then match the item's brand code, compared with
                        // BaseAppActivity.isStrCompare.
                        if (LoginHelper.getShopCanTakeStockDiffBrandProduct(getActivity())){
                            if (!BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()),mutiBracodeFindBracodeResponse.getData().get(0).getBrandCode())){
                                alertDialogError("品牌和登录不同，不能盘点");
                                // This return skips the common stopProgressDialog below, so the
                                // dialog is stopped here.
                                stopProgressDialog(null);
                                return;
                            }
                        }
                        checkAddCollect(mutiBracodeFindBracodeResponse.getData().get(0).getBarcode());
                    }
                } else {
                    showToast(getString(R.string.take_stock_details_is_not));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                // Runs on every path that did not return early, including after selectData has
                // opened its picker.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the candidate barcodes in a list dialog. Picking one repeats the brand check from the
     * single-result path and then calls checkAddCollect. The dialog closes whether the pick was
     * accepted or refused, and the dismiss button closes it with no pick.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout
                .find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView contentList = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button dimss = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        contentList.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // show() returns the AlertDialog, which is kept final so both listeners can dismiss it.
        final AlertDialog show = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                if (LoginHelper.getShopCanTakeStockDiffBrandProduct(getActivity())
                        && !BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()),dataBean.getBrandCode())){
                    alertDialogError("品牌和登录不同，不能盘点");
                } else {
                    checkAddCollect(dataBean.getBarcode());
                }
                show.dismiss();
            }
        });
    }

    /**
     * Decides whether a barcode needs a server check. A row in mData whose barcode equals it
     * exactly and whose operQty is zero or more counts as known and goes straight to
     * addSkuCollect; otherwise checkAddBarcode is asked first.
     */
    private void checkAddCollect(final String barcode) {
        boolean isAdd = false;
        for (TsOrderUid tsOrderUid : mData) {
            if (barcode.equals(tsOrderUid.getBarcode())) {
                //如果查询到被操作的条码并且数量大于等于0 则认为不是新增
                if (tsOrderUid.getOperQty() >= 0) {
                    isAdd = true;
                    break;
                }
            }
        }

        if (!isAdd) {
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.checkAddBarcode(barcode, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BarcodeListResponse barcodeListResponse = (BarcodeListResponse) response;
                    stopProgressDialog(null);
                    // For the ICICLE and XG user classes the server answer decides the outcome
                    // here. Empty data is refused, a first item with unique-code status is refused
                    // with the RFID message, and any other item is saved directly as a new row.
                    // Other user classes only need non-empty data to continue into addSkuCollect.
                    if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "ICICLE") || BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "XG")) {
                        if (barcodeListResponse != null && barcodeListResponse.getData() != null && barcodeListResponse.getData().size() > 0) {
                            if (barcodeListResponse.getData().get(0).isEnableUniqueCodeStatus()) {
                                alertDialogError(getString(R.string.take_stock_details_is_rfid_not_add));
                                BaseAppActivity.soundUtils.playErrorSound();
                            } else {
                                // setBarcode has already refused text that is not a number.
                                int operQty = Integer.parseInt(takeStockBarcodeNum.getText().toString());
                                // The row is built here instead of through addSkuCollect. For
                                // these user classes, addSkuCollect sends a barcode that has
                                // neither a local row nor an order line back to checkAddCollect,
                                // so the two would keep calling each other.
                                final TsOrderUid newTsOrderUid = new TsOrderUid();
                                newTsOrderUid.setTsOrderId(tsOrder.getId());
                                newTsOrderUid.setBarcode(barcode);
                                newTsOrderUid.setIsUpload("0");
                                newTsOrderUid.setWarehouseOrShop(tsOrder.getWarehouseOrShop());
                                newTsOrderUid.setEnableUniqueCode("0");
                                if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "ICICLE")){
                                    newTsOrderUid.setIsError("1");
                                }else {
                                    newTsOrderUid.setIsError("0");
                                }

                                newTsOrderUid.setOperQty(operQty);
                                newTsOrderUid.setQty(operQty);
                                // Order totals grow by the same quantity as the new row. Example:
                                // order operQty 10 and qty 10 with quantity 3 become 13 and 13.
                                tsOrder.setOperQty(tsOrder.getOperQty() + operQty);
                                tsOrder.setQty(tsOrder.getQty() + operQty);
                                tsOrder.markUpdated();
                                // Saving the row and updating the order are handed to execute in
                                // one Runnable, so the two writes run one after the other.
                                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(newTsOrderUid);
                                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                                    }
                                });
                                // Reloads the list and resets the quantity to "1", so the next
                                // scan counts one unless the user types another number.
                                initData();
                            }
                        } else {
                            alertDialogError(getString(R.string.take_stock_details_num_is_not_minus));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }
                    } else {
                        if (barcodeListResponse != null && barcodeListResponse.getData() != null && barcodeListResponse.getData().size() > 0) {
                            addSkuCollect(barcode);
                        } else {
                            alertDialogError(getString(R.string.take_stock_details_is_not_search_sku));
                        }
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    // Errors arrive as BaseResponse. Its message is shown with the error sound,
                    // and the progress dialog is closed last.
                    BaseResponse baseResponse = (BaseResponse) error;
                    alertDialogError(baseResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        } else {
            addSkuCollect(barcode);
        }
    }

    /**
     * Adds the quantity to the order's existing row for this barcode, or creates a row. For ICICLE
     * and XG, an order line marked as unique-code is refused, and a barcode with neither line nor
     * row is passed back to checkAddCollect for a server check. In both of those cases isAdd set
     * to true means this method stops without saving or reloading.
     */
    private void addSkuCollect(String code) {
        boolean isAdd = false;
        // The quantity field is parsed again here. This path also runs from server and picker
        // callbacks, which read the field at the moment they finish.
        int operQty = Integer.parseInt(takeStockBarcodeNum.getText().toString());
        // Both lookups key on order id and barcode among rows with no EPC, the same rows initData
        // lists.
        final TsOrderUid finalTsOrderUid = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByBarcodeAndEpcNull(tsOrder.getId(), code);
        TsOrderLine tsOrderLine = TakeStockActivity.takeStockBoundBusiness.getTsOrderLineByBarcodeAndEpcNull(tsOrder.getId(), code);
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "ICICLE") || BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "XG")) {
            if (tsOrderLine != null) {
                //判断条码的单品状态
                if ("1".equals(tsOrderLine.getEnableUniqueCode())) {
                    isAdd = true;
                    alertDialogError(getString(R.string.take_stock_details_barcode_rfid_scan));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            } else {
                if (finalTsOrderUid == null) {
                    isAdd = true;
                    checkAddCollect(code);
                }
            }
        }

        if (!isAdd) {
            if (finalTsOrderUid != null) {
                // An existing row may go down but not below zero. Example: operQty 2 with quantity
                // -3 gives -1 and is refused, while quantity -2 gives 0 and is kept. isUpload
                // drops back to "0" so the changed row is uploaded again, and the order totals
                // move by the same signed amount.
                if (finalTsOrderUid.getOperQty() + operQty >= 0) {
                    finalTsOrderUid.setOperQty(finalTsOrderUid.getOperQty() + operQty);
                    finalTsOrderUid.setQty(finalTsOrderUid.getQty() + operQty);
                    finalTsOrderUid.setIsUpload("0");
                    finalTsOrderUid.markUpdated();
                    tsOrder.setOperQty(tsOrder.getOperQty() + operQty);
                    tsOrder.setQty(tsOrder.getQty() + operQty);
                    tsOrder.markUpdated();
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUid(finalTsOrderUid);
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                } else {
                    alertDialogError(getString(R.string.default_error_number));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            } else {
                // A new row needs a positive quantity. 0 or a negative number is refused, since
                // there is nothing to lower.
                if (operQty > 0) {
                    final TsOrderUid newTsOrderUid = new TsOrderUid();
                    newTsOrderUid.setTsOrderId(tsOrder.getId());
                    newTsOrderUid.setBarcode(code);
                    newTsOrderUid.setIsUpload("0");
                    newTsOrderUid.setEnableUniqueCode("0");
                    newTsOrderUid.setIsError("0");
                    newTsOrderUid.setWarehouseOrShop(tsOrder.getWarehouseOrShop());
                    newTsOrderUid.setOperQty(operQty);
                    newTsOrderUid.setQty(operQty);
                    tsOrder.setOperQty(tsOrder.getOperQty() + operQty);
                    tsOrder.setQty(tsOrder.getQty() + operQty);
                    tsOrder.markUpdated();
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(newTsOrderUid);
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                } else {
                    alertDialogError(getString(R.string.default_error_number));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            }
            // Reloads the list and totals after every accepted or refused entry; the database
            // writes have already finished, so the reload sees them.
            initData();
        }
    }

    /**
     * Replaces the order with the given one and shows the summary button if the new order has a
     * source order code. With isUpload true it goes straight to chekeBared, which skips the
     * flagged-row check in setError; otherwise it opens TakeStockDiffFragment with type "1".
     */
    public void setCurrentFragment(boolean isUpload, TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        if (tsOrder.getSourceOrderCode() != null && !tsOrder.getSourceOrderCode().isEmpty()) {
            takeStcokEpcData.setVisibility(View.VISIBLE);
        }

        if (isUpload) {
            chekeBared();
        } else {
            add(getActivity(), new TakeStockDiffFragment(mTakeStockBarcodeFragment, tsOrder, "1"), true);
        }
    }

    /**
     * Starts the uploading dialog and loads the order's rows that are not yet uploaded. When the
     * business take-stock source is "LC", upLoadUr checks the barcodes first; otherwise upLoad
     * sends them at once. The progress dialog stays open until a later step stops it.
     */
    private void chekeBared() {
        startProgressDialog(getString(R.string.default_load_uploading));
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), false);
        if (LoginHelper.getBusinessTakeStockFrom(getActivity()).equals("LC")) {
            upLoadUr(tsOrderUids);
        } else {
            upLoad(tsOrderUids);
        }
    }

    /**
     * Pre-upload check for the "LC" source. Non-null barcodes are sent to uploadCheckBarcodes,
     * duplicates included, and an empty list shows the no-new-data alert after 500 ms. A non-empty
     * resultList stops the upload and lists the rejected barcodes with a single delete-all choice.
     * An empty resultList passes the full row list, null barcodes included, on to upLoad, which
     * skips rows without a barcode.
     */
    private void upLoadUr(final List<TsOrderUid> tsOrderUids) {
        List<String> barCodeList = new ArrayList<>();
        if (tsOrderUids != null && tsOrderUids.size() > 0) {
            for (TsOrderUid tsOrderUid : tsOrderUids) {
                if (tsOrderUid.getBarcode() != null) {
                    barCodeList.add(tsOrderUid.getBarcode());
                }
            }
        }
        if (barCodeList.size() <= 0) {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500);
            return;
        }
        BaseAppActivity.requestManager.uploadCheckBarcodes(barCodeList, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final ErrorBarCodeResponse mErrorBarCodeResponse = (ErrorBarCodeResponse) response;
                if (mErrorBarCodeResponse != null && mErrorBarCodeResponse.getResultList() != null && mErrorBarCodeResponse.getResultList().size() > 0) {
                    stopProgressDialog(null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.takestock_barcode_abnormal_layout, null);
                    builder.setView(inflate);
                    ListView takeStockAbnormal = (ListView) inflate.findViewById(R.id.take_stock_abnormal_barcode_list);
                    List<ErrorBarCodeResponse.ResultListBean> mDataErrorBarCode = new ArrayList<>();
                    mDataErrorBarCode.addAll(mErrorBarCodeResponse.getResultList());
                    TakeStockBarcodeAbnormalAdapter takeStockBarcodeAbnormalAdapter = new TakeStockBarcodeAbnormalAdapter(getActivity(), mDataErrorBarCode);
                    takeStockAbnormal.setAdapter(takeStockBarcodeAbnormalAdapter);

                    // The only button deletes the listed barcodes from the local order; nothing
                    // here resumes the upload, so the user must start it again. The builder keeps
                    // the default cancelable setting, so dismissing the dialog leaves the rows in
                    // place.
                    builder.setNegativeButton(getString(R.string.take_stock_details_all_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingIndicatorlong(new Runnable() {

                                @Override
                                public void run() {
                                    // mData is emptied before the delete; deleteBarCodes refills
                                    // it through initData after its delay.
                                    mData.clear(); //清空所有

                                    deleteBarCodes(mErrorBarCodeResponse.getResultList());
                                }
                            }, 100, getString(R.string.default_load_delete));

                        }
                    });
                    builder.show();
                } else {
                    //没有异常条码时继续上传
                    upLoad(tsOrderUids);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                ErrorBarCodeResponse errorBarCodeResponse = (ErrorBarCodeResponse) error;
                //获取服务器返回的错误信息
                alertDialogError(errorBarCodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Maps each rejected barcode to this order's row with no EPC and skips barcodes that have no
     * such row. It deletes the found rows through execute, shows a toast and reloads 500 ms later.
     * Only TsOrderUid rows are removed; the tsOrder totals are not touched here.
     */
    private void deleteBarCodes(List<ErrorBarCodeResponse.ResultListBean> resultList) {
        final List<TsOrderUid> deleteTsOrderUid = new ArrayList<>();
        for (ErrorBarCodeResponse.ResultListBean resultListBean : resultList) {
            TsOrderUid tsOrderUidByBarcodeAndEpcNull = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByBarcodeAndEpcNull(tsOrder.getId(), resultListBean.getBarcode());
            if (tsOrderUidByBarcodeAndEpcNull != null) {

                deleteTsOrderUid.add(tsOrderUidByBarcodeAndEpcNull);
            }
        }
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(deleteTsOrderUid);

            }
        });
        showToast(getString(R.string.take_stock_details_delete_success));
        // The delete has already finished; the reload follows after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);

    }

    /**
     * Resynchronizes flagged rows with the server. The duplicates' operQty is subtracted from the
     * order totals because those rows are deleted; for example, duplicates of 2 and 1 take operQty
     * 20 to 17. Each flagged row loses its error flag. A row whose barcode the server returns is
     * then matched against oldQty, the quantity last confirmed by upLoad.
     */
    private void upFindBarcodes(List<String> barcodeLists, final List<TsOrderUid> tsOrderUids, final List<TsOrderUid> morebarCodes) {
        BaseAppActivity.requestManager.uploadFindTakeStockBarcodes(barcodeLists, tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockBarcodeFindResponse takeStockBarcodeResponse = (TakeStockBarcodeFindResponse) response;
                stopProgressDialog(null);
                int morQty = 0;
                for (TsOrderUid tsOrderUid : morebarCodes) {
                    morQty += tsOrderUid.getOperQty();
                }
                tsOrder.setOperQty(tsOrder.getOperQty() - morQty);
                tsOrder.setQty(tsOrder.getQty() - morQty);
                if (takeStockBarcodeResponse.getData() != null && takeStockBarcodeResponse.getData().size() > 0) {
                    for (TsOrderUid tsOrderUid : tsOrderUids) {
                        tsOrderUid.setIsError("0");
                        for (TakeStockBarcodeFindResponse.DataBean dataBean : takeStockBarcodeResponse.getData()) {
                            if (tsOrderUid.getBarcode().equals(dataBean.getBarcode())) {
                                // There are three outcomes. A server qty equal to oldQty leaves
                                // the row pending. A server qty at least the local operQty becomes
                                // the new operQty and oldQty, and the row is marked uploaded. A
                                // larger local count keeps operQty, sets oldQty to the server
                                // value and stays pending. Example: operQty 5, oldQty 2 and server
                                // 3 set oldQty to 3, so the next upload sends 2; server 7 sets
                                // both to 7.
                                if (dataBean.getQty() == tsOrderUid.getOldQty()) {
                                    tsOrderUid.setIsUpload("0");
                                    tsOrderUid.markUpdated();
                                    break;
                                } else {
                                    if (tsOrderUid.getOperQty() <= dataBean.getQty()) {
                                        tsOrderUid.setOperQty(dataBean.getQty());
                                        tsOrderUid.setIsUpload("1");
                                        tsOrderUid.setOldQty(dataBean.getQty());
                                        tsOrderUid.markUpdated();
                                        break;
                                    } else {
                                        tsOrderUid.setIsUpload("0");
                                        tsOrderUid.setOldQty(dataBean.getQty());
                                        tsOrderUid.markUpdated();
                                        break;
                                    }

                                }
                            }
                        }
                    }
                    // The rows, the order and the duplicate deletion are written in one Runnable.
                    // morebarCodes rows are also in tsOrderUids, so they are updated before being
                    // deleted.
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(tsOrderUids);
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(morebarCodes);

                        }
                    });
                    initData();
                } else {
                    // Without server data, every flagged row simply loses its flag and is written
                    // back. The duplicates are still deleted and the order totals still reduced.
                    for (TsOrderUid tsOrderUid : tsOrderUids) {
                        tsOrderUid.setIsError("0");
                        tsOrderUid.markUpdated();
                    }
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(tsOrderUids);
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(morebarCodes);
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                    initData();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TakeStockBarcodeFindResponse takeStockBarcodeResponse = (TakeStockBarcodeFindResponse) error;
                // An error text containing "499" adds a second alert and leaves the progress
                // dialog open; any other error closes it. The server's own message is shown in
                // both cases.
                if (takeStockBarcodeResponse.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    stopProgressDialog(null);
                }
                alertDialogError(takeStockBarcodeResponse.getError());
            }
        });
    }

    /**
     * For each row with a non-empty barcode, sends the change since the last successful upload,
     * operQty minus oldQty, together with the order and the configured check code. Example:
     * operQty 8 and oldQty 5 send 3, and an unchanged row still sends 0. An empty or null list
     * shows the no-new-data alert and closes the progress dialog after 500 ms.
     */
    private void upLoad(final List<TsOrderUid> tsOrderUids) {
        if (tsOrderUids != null && tsOrderUids.size() > 0) {
            List<UpLoadRequest> requestList = new ArrayList<>();
            final List<String> barCodeS = new ArrayList<>();
            for (TsOrderUid tsOrderUid : tsOrderUids) {
                if (tsOrderUid.getBarcode() != null && !tsOrderUid.getBarcode().equals("")) {
                    UpLoadRequest upLoadRequest = new UpLoadRequest();
                    upLoadRequest.setBarcode(tsOrderUid.getBarcode());
                    //上次盘点的数量和这次的差值

                    upLoadRequest.setQty(tsOrderUid.getOperQty() - tsOrderUid.getOldQty());
                    requestList.add(upLoadRequest);
                }
            }
            BaseAppActivity.requestManager.uploadTakeStockBarcodes(requestList, tsOrder, SettingHelper.getCheckCode(getActivity()), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    // Every row sent is marked uploaded; rows skipped from the request for
                    // having an empty barcode stay pending.
                    for (TsOrderUid tsOrderUid : tsOrderUids) {
                        if (tsOrderUid.getBarcode() == null || tsOrderUid.getBarcode().equals("")) {
                            continue;
                        }
                        tsOrderUid.setIsUpload("1");
                        //上次盘点的数量
                        tsOrderUid.setOldQty(tsOrderUid.getOperQty());
                        tsOrderUid.markUpdated();
                        barCodeS.add(tsOrderUid.getBarcode());
                    }
                    // After a successful upload the order status is set to "1" and saved together
                    // with the rows.
                    tsOrder.setStatus("1");
                    tsOrder.markUpdated();
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(tsOrderUids);
                            // Runs after the uid update in the same transaction, so rows are
                            // saved before the cleanup by order id.
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUidByOperQtyIsNull(tsOrder.getId());
                        }
                    });
                    // The loading indicator is hidden before InquireNumber opens its own progress
                    // dialog for the follow-up query.
                    hideLoadingIndicator();
                    InquireNumber(barCodeS);
                }

                @Override
                public <T> void onRequestError(T error) {
                    BaseResponse response = (BaseResponse) error;
                    // On failure every row in the batch is flagged isError, including any skipped
                    // for an empty barcode. initData below then runs setError(false), which
                    // outside the ICICLE user class offers the resync for flagged rows.
                    for (TsOrderUid tsOrderUid : tsOrderUids) {
                        tsOrderUid.setIsError("1");
                        tsOrderUid.markUpdated();
                    }
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(tsOrderUids);
                        }
                    });
                    alertDialogError(response.getError());
                    initData();
                    stopProgressDialog(null);
                }
            });
        } else {
            alertDialogSuccess(getString(R.string.default_error_not_new_data_upload));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }


    /**
     * Queries the server for the barcodes just uploaded. Success always shows the upload-success
     * alert and plays sound 3. When data comes back, its entry count is added to upBarcodeSucceed,
     * the warehouse name from the login is stored and the order is saved. Example:
     * upBarcodeSucceed 4 and three entries give 7.
     */
    private void InquireNumber(List<String> barCodeS) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryBarcodeNum(barCodeS, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                alertDialogSuccess(getString(R.string.default_load_upload_success));
                BaseAppActivity.soundUtils.play(3);
                TakeStockSkuResponse takeStockSkuResponse = (TakeStockSkuResponse) response;
                if (takeStockSkuResponse != null && takeStockSkuResponse.getData().size() > 0) {
                    tsOrder.setUpBarcodeSucceed(tsOrder.getUpBarcodeSucceed() + takeStockSkuResponse.getData().size());
                    tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    tsOrder.setStatus("1");
                    tsOrder.markUpdated();
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Fetches the server summary for the order's orderId and shows it in a dialog: snapshot
     * quantity, operated quantity, and their difference operated minus snapshot. For example, 95
     * against 100 shows -5. The ICICLE user class also sees the loss and profit counts. onClick
     * starts the progress dialog and this method stops it.
     */
    private void showNumber() {
        BaseAppActivity.requestManager.checkNumber(tsOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockSummaryResponse takeStockSummaryResponse = (TakeStockSummaryResponse) response;
                if (takeStockSummaryResponse != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_epc_datalayout, null);
                    TextView firstCountQty = (TextView) view.findViewById(R.id.take_stcok_epc_firstCountQty);
                    TextView takeStockEpcConfirm = (TextView) view.findViewById(R.id.take_stock_epc_confirmQty);
                    TextView takeStockEpcDiff = (TextView) view.findViewById(R.id.take_stcok_epc_diffQty);
                    TextView takeStockProfitNumber = (TextView) view.findViewById(R.id.take_stock_profile_profit_number);  //盈利数量
                    TextView takeStockLossNumber = (TextView) view.findViewById(R.id.take_stock_profile_loss_number); //亏损数量
                    LinearLayout lossAndLossLinear = (LinearLayout) view.findViewById(R.id.take_stock_profit_loss_linear); //盈亏布局
                    if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        lossAndLossLinear.setVisibility(View.VISIBLE);
                        takeStockLossNumber.setText(String.valueOf(takeStockSummaryResponse.getDishDeficientQty()));
                        takeStockProfitNumber.setText(String.valueOf(takeStockSummaryResponse.getInventoryProfitQty()));
                    }
                    takeStockEpcConfirm.setText(String.valueOf(takeStockSummaryResponse.getOperateQty()));
                    firstCountQty.setText(String.valueOf(takeStockSummaryResponse.getSnapQty()));
                    takeStockEpcDiff.setText(String.valueOf(takeStockSummaryResponse.getOperateQty() - takeStockSummaryResponse.getSnapQty()));
                    builder.setView(view);
                    builder.show();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                TakeStockSummaryResponse takeStockSummaryResponse = (TakeStockSummaryResponse) error;
                alertDialogError(takeStockSummaryResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Leaves the screen through the activity's back handling and refreshes whichever parent is
     * set. It then puts the scanner in mode 0 and removes its listener, so later scans no longer
     * reach this fragment.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mTakeStockFragment != null) {
            mTakeStockFragment.initData();
        }

        if (mTakeStockZHDetailsFragment != null) {
            mTakeStockZHDetailsFragment.iniData();
        }
        if (mTakeStockURDetailsFragment != null) {
            mTakeStockURDetailsFragment.initData();
        }
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    /**
     * SecondClickUtils.isFastClick filters rapid repeat taps. The upload, diff, summary and
     * product actions need a logged-in user and otherwise open the login screen. Upload and diff
     * also need an order name; without one they open TakeStockOrderFragment with true for upload
     * or false for diff.
     */
    @OnClick({R.id.take_stcok_epc_data, R.id.take_stock_barcode_upload, R.id.take_stock_barcode_diff, R.id.take_stcok_epc_excel, R.id.take_stock_barcode_back, R.id.take_stock_prod})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_barcode_back: //返回上一页
                    onBack();
                    break;
                case R.id.take_stock_barcode_upload://立即上传
                    if (Config.getCurrentUser() != null) {
                        if (tsOrder.getOrderName() != null && !tsOrder.getOrderName().isEmpty()) {
                            // setError(true) is the only upload path from this screen, and it may
                            // first force the resync of flagged rows.
                            setError(true);
                        } else {
                            add(getActivity(), new TakeStockOrderFragment(mTakeStockBarcodeFragment, true, tsOrder), true);

                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }

                    break;
                case R.id.take_stock_barcode_diff: //查看差异
                    if (Config.getCurrentUser() != null) {
                        if (tsOrder.getOrderName() != null && !tsOrder.getOrderName().isEmpty()) {
                            // ICICLE opens the barcode diff fragment and other user classes open
                            // the general diff fragment, both with type "1".
                            if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                                add(getActivity(), new TakeStockDiffBarcodeFragment(mTakeStockBarcodeFragment, tsOrder, "1"), true);
                            } else {
                                add(getActivity(), new TakeStockDiffFragment(mTakeStockBarcodeFragment, tsOrder, "1"), true);
                            }

                        } else {
                            add(getActivity(), new TakeStockOrderFragment(mTakeStockBarcodeFragment, false, tsOrder), true);

                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }

                    break;
                case R.id.take_stcok_epc_data:  //复盘统计数据

                    if (Config.getCurrentUser() != null) {
                        startProgressDialog(getString(R.string.default_load_query));
                        showNumber();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;

                case R.id.take_stcok_epc_excel:   //导出
                    // Export does not check login. The dialog offers xls or txt: xls uses the
                    // four-column layout (type 2) for the VIP user class and the two-column layout
                    // (type 0) otherwise, and txt is type 1. Each choice closes the dialog before
                    // the export runs behind the loading indicator.
                    final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    View dialogView = View.inflate(getActivity(), R.layout.excel_select_layout, null);
                    TextView excel = (TextView) dialogView.findViewById(R.id.select_excel);
                    TextView txt = (TextView) dialogView.findViewById(R.id.select_txt);
                    TextView cancel = (TextView) dialogView.findViewById(R.id.select_cancel);
                    alertDialog.setView(dialogView);
                    final android.support.v7.app.AlertDialog show = alertDialog.show();
                    excel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                            showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")){
                                        exportAllExcel(2);
                                    }else {
                                        exportAllExcel(0);
                                    }
                                }
                            }, 200, getString(R.string.default_load_export));
                        }
                    });
                    txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                            showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    exportAllExcel(1);
                                }
                            }, 200, getString(R.string.default_load_export));
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });


                    break;
                case R.id.take_stock_prod:
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new TakeStockProdFragment(mTakeStockBarcodeFragment, tsOrder), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 导出文件 全部导出
     */
    private void exportAllExcel(int type) {
        // Headers are resolved on every call through mTakeStockBarcodeFragment, which onCreateView
        // set.
        title[0] = mTakeStockBarcodeFragment.getString(R.string.take_stock_details_product_code);
        title[1] = mTakeStockBarcodeFragment.getString(R.string.take_stock_details_oper_qty);

        //VIP导出格式
        title_VIP[0] = getString(R.string.take_stock_details_storage_code);
        title_VIP[1] = getString(R.string.take_stock_details_barcode_code);
        title_VIP[2] = getString(R.string.take_stock_details_scan_num);
        title_VIP[3] = getString(R.string.take_stock_details_is_space);
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByEpcNull(tsOrder.getId());//通过订单Id查询所有的条码
        if (ExcelUtils.getSDPath() != null && !ExcelUtils.getSDPath().isEmpty()) {
            File dir = new File(ExcelUtils.getSDPath() + "/Leader");
            ExcelUtils.makeDir(dir);
            switch (type) {
                case 0:
                    // initExcel writes the header row before the data rows are appended to the
                    // same path.
                    ExcelUtils.initExcel(dir.toString() + "/" + tsOrder.getTaskName() + ".xls", title);
                    ExcelUtils.writeObjListToExcel(getBillData(tsOrderUids), ExcelUtils.getSDPath() + "/Leader/" + tsOrder.getTaskName() + ".xls", getActivity());
                    break;
                case 1:
                    String result = "";
                    // Each line is the barcode, a tab, the quantity and CRLF; a row with barcode
                    // A1 and quantity 4 becomes "A1\t4\r\n".
                    for (TsOrderUid tsOrderUid : tsOrderUids) {
                        String barCode = tsOrderUid.getBarcode();//条码
                        int qty = tsOrderUid.getOperQty();//数量
                        result += barCode + "\t" + qty + "\r\n";
                    }
                    ExcelUtils.getString(dir.toString() + "/" + tsOrder.getTaskName() + ".txt", result, getActivity());
                    break;

                //VIP格式，差异列为空
                case 2:
                    ExcelUtils.initExcel(dir.toString() + "/" + tsOrder.getTaskName() + ".xls", title_VIP);
                    ExcelUtils.writeObjListToExcel(getBillData_VIP(tsOrderUids), ExcelUtils.getSDPath() + "/Leader/" + tsOrder.getTaskName() + ".xls", getActivity());
                    break;
                default:
                    break;
            }
            // Tell the media scanner about the new file so that it is immediately available to the user.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast names the Leader folder rather than the written file.
            Uri uri = Uri.fromFile(new File(ExcelUtils.getSDPath() + "/Leader"));
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
            hideLoadingIndicator();
        } else {
            alertDialogSuccess(getString(R.string.take_stock_details_is_not_export_excel));
            hideLoadingIndicator();
        }
    }

    /**
     * Builds one row per uid in title_VIP order: the task name under the storage-code header, the
     * barcode, the scanned quantity and an empty difference column.
     */
    private ArrayList<ArrayList<String>> getBillData_VIP(List<TsOrderUid> tsOrderUids) {
        ArrayList<ArrayList<String>> exportDatas = new ArrayList<ArrayList<String>>();
        for (TsOrderUid tsOrderUid : tsOrderUids) {
            ArrayList<String> singleBill = new ArrayList<String>();
            singleBill.add(tsOrder.getTaskName());//盘点单名
            singleBill.add(tsOrderUid.getBarcode());//条码
            singleBill.add(String.valueOf(tsOrderUid.getOperQty()));//扫描数量
            singleBill.add("");//差异
            exportDatas.add(singleBill);
        }
        return exportDatas;
    }

    /**
     * Builds one row per uid matching title: the barcode, then operQty as text.
     */
    private ArrayList<ArrayList<String>> getBillData(List<TsOrderUid> tsOrderUids) {
        //当前表格数据
        ArrayList<ArrayList<String>> exportDatas = new ArrayList<ArrayList<String>>();
        for (TsOrderUid tsOrderUid : tsOrderUids) {
            ArrayList<String> singleBill = new ArrayList<String>();
            singleBill.add(tsOrderUid.getBarcode());
            singleBill.add(String.valueOf(tsOrderUid.getOperQty()));
            exportDatas.add(singleBill);
        }
        return exportDatas;
    }

    /**
     * Back is consumed by onBack. Keys that Config.setKeyCodeDown accepts start a scan with true
     * and are consumed; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
