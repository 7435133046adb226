/*
 * Counts stock by multi-barcode inside one take-stock order. A scanned or typed code plus a
 * quantity either raises or lowers a stored order line, or creates a new line; the order's totals
 * move by the same amount. Tapping a line asks the server for the single barcodes behind its
 * multi-barcode and stores the chosen one. Upload first resolves barcodes for all listed lines in
 * sequential batches of 30. It stops if any line still has isError "1"; otherwise it sends each
 * pending line's quantity change since its last upload. mData, tsOrder and the static
 * TakeStockActivity.takeStockBoundBusiness are shared by every step, and initData reloads the list
 * after each change.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UpLoadRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MultiBracodeByBracodeListResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check for fragments without an empty constructor is suppressed, because the only
 * constructor takes the parent fragment and the order.
 */
@SuppressLint("ValidFragment")
public class TakeStockMultiBarcodeFrg extends BaseFragment {
    /**
     * Set to this in onCreateView, and handed to TakeStockOrderFragment when the order has no
     * name.
     */
    public TakeStockMultiBarcodeFrg instance = null;
    @BindView(R.id.take_stock_box_code)
    EditText takeStockBarcodeSku;
    @BindView(R.id.take_stock_barcode_num)
    EditText takeStockBarcodeNum;
    @BindView(R.id.take_stock_box_all_num)
    TextView takeStockBarcodeAllNum;
    @BindView(R.id.take_stock_box_detail_list)
    ListView takeStockBarcodeList;

    private ScanPresenter scanPresenter;

    /**
     * Backing list of mAdapter, cleared and refilled by initData. Upload batches are cut from this
     * list and hold the same objects, so matches set on a batch show up here.
     */
    private List<TsOrderUid> mData = new ArrayList<>();
    private TakeStockMultiBarcodeAdapter mAdapter;
    /**
     * True when the current batch is the last one (30 lines or fewer left). In that case the
     * server callback checks errors and uploads instead of starting another round.
     */
    private boolean isCheck = false;
    /**
     * Parent fragment; onBack calls its initData before leaving.
     */
    private TakeStockFragment takeStockFragment;
    /**
     * Order whose lines are shown and whose totals each add changes; setCurrentFragment can
     * replace it.
     */
    private TsOrder tsOrder;



    /**
     * Neither argument is checked for null. tsOrder.getId() is read in initData during
     * onCreateView, so the order must be set by then.
     */
    public TakeStockMultiBarcodeFrg(TakeStockFragment takeStockFragment, TsOrder tsOrder) {
        this.takeStockFragment = takeStockFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_multibarcode_layout, container, false);
        // The order of calls matters. Binding must come before init, which uses the bound views.
        // init must come before initData, because initData calls mAdapter, which init creates.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * Reloads the order's lines from storage into mData and writes the sum of their operQty into
     * the total label. Example: lines with operQty 3 and 5 show "8". It also closes any open
     * progress dialog.
     */
    private void initData() {
        mData.clear();
        // The quantity resets to 1 on every reload, and addSkuCollect reloads after each scan. So
        // a negative or larger entry applies to one scan only.
        takeStockBarcodeNum.setText("1");
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByEpcNullAndErrorDesc(tsOrder.getId());
        if (tsOrderUids != null && tsOrderUids.size()>0){
            mData.addAll(tsOrderUids);
        }
        mAdapter.notifyDataSetChanged();
        int qty =0;
        for (TsOrderUid tsOrderUid : tsOrderUids){
            qty += tsOrderUid.getOperQty();
        }
        takeStockBarcodeAllNum.setText(String.valueOf(qty));
        stopProgressDialog(null);
    }

    private void init() {
        takeStockBarcodeSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBarcodeSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on a hardware keyboard or scanner delivers both a down and an up event.
                // The up event is swallowed here, so one press submits once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Soft-keyboard Send arrives as IME_ACTION_SEND; a hardware Enter key-down arrives
                // as IME_ACTION_UNSPECIFIED.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    setBarcode(takeStockBarcodeSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        takeStockBarcodeNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBarcodeNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Pressing Send in the quantity field submits the barcode field's text
                    // together with the quantity just typed.
                    setBarcode(takeStockBarcodeSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        // The adapter shares mData, so changes to the list appear only after notifyDataSetChanged.
        mAdapter = new TakeStockMultiBarcodeAdapter(getActivity(),mData);
        takeStockBarcodeList.setAdapter(mAdapter);
        takeStockBarcodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TsOrderUid tsOrderUid = mData.get(position);
                Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.take_stock_details_is_synchronization_barcode),tsOrderUid.getBarcode()), getString(R.string.take_stock_epc_collect_synchronize),
                        getString(R.string.cancel), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                // Without a logged-in user the login screen opens, and the line
                                // stays unresolved.
                                if (Config.getCurrentUser() != null) {
                                    enableUniqueCode(tsOrderUid);
                                } else {
                                    LoginActivity.launchMe(getActivity());
                                }
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
            }
        });
    }
    
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Scanned codes are uppercased and trimmed the same way as typed input.
                setBarcode(barcode.toUpperCase().trim());
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a scan; its result comes back through OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }
    /**
     * Writes the code into the barcode field first, so that later reads of the field see the
     * scanned value. The beep plays before validation, so an empty code gives both the beep and
     * the error sound. Example: a scan of " ab1 " arrives here as "AB1".
     */
    public void setBarcode(String barcode) {
        takeStockBarcodeSku.setText(barcode);
        BaseAppActivity.soundUtils.play(1);
        if (takeStockBarcodeSku.getText().toString().isEmpty()) {
            alertDialogError(getString(R.string.take_stock_details_barcode_is_not_null));
            BaseAppActivity.soundUtils.playErrorSound();
            return;
        } else if (takeStockBarcodeNum.getText().toString().isEmpty()) {
            alertDialogError(getString(R.string.take_stock_details_num_is_not_null));
            BaseAppActivity.soundUtils.playErrorSound();
            return;
        }else {
            addSkuCollect(barcode);
        }
    }

    //扫描添加条码
    private void addSkuCollect(String multiBarcode) {
        // A negative quantity is allowed, to subtract from a count. Text that is not a number
        // is refused with an error.
        int num;
        try {
            num = Integer.parseInt(takeStockBarcodeNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
            return;
        }
        // Looks for an existing line for this order with the same multi-barcode; its absence leads
        // to creating a new line.
        final TsOrderUid tsOrderUid = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByMultiBarcodeAndEpcNull(tsOrder.getId(), multiBarcode);
        if (tsOrderUid != null) {
            // The result may not go below zero. Example: a line with operQty 2 and an entry of -3
            // gives -1, which is refused; an entry of -2 gives 0, which is kept.
            if (tsOrderUid.getOperQty() + num < 0){
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            } else {
                // The line and the order both move by num, in operQty and in qty. isUpload "0"
                // queues the line for the next upload. isError "1" marks it unresolved again until
                // a barcode is matched.
                tsOrderUid.setOperQty(tsOrderUid.getOperQty() + num);
                tsOrderUid.setQty(tsOrderUid.getQty() + num);
                tsOrderUid.setIsUpload("0");
                tsOrderUid.setIsError("1");
                tsOrderUid.markUpdated();
                tsOrder.setOperQty(tsOrder.getOperQty() + num);
                tsOrder.setQty(tsOrder.getQty() + num);
                tsOrder.markUpdated();
                // Database writes run at once in one transaction, so they have finished when the UI
                // refreshes.
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUid(tsOrderUid);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
            }

        } else {
            // A new line needs a positive quantity. Zero or a negative entry is refused, since
            // there is nothing to subtract from.
            if (num > 0) {
                final TsOrderUid tsOrderUidIt  = new TsOrderUid();
                tsOrderUidIt.setTsOrderId(tsOrder.getId());
                // The empty barcode makes upLoad skip this line until a barcode is resolved for
                // it.
                tsOrderUidIt.setBarcode("");
                tsOrderUidIt.setMultiBarcode(multiBarcode);
                tsOrderUidIt.setIsUpload("0");
                tsOrderUidIt.setEnableUniqueCode("0");
                tsOrderUidIt.setIsError("1");
                tsOrderUidIt.setOperQty(num);
                tsOrderUidIt.setQty(num);
                tsOrder.setOperQty(tsOrder.getOperQty() + num);
                tsOrder.setQty(tsOrder.getQty() + num);
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(tsOrderUidIt);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });

            } else {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        }
        // Reloads from storage even on error. Saves finish at once, so this reads the saved
        // rows.
        initData();
    }

    @OnClick({R.id.take_stock_multibracode_back, R.id.take_stock_barcode_upload,R.id.take_stock_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_stock_add:
                // The add button submits the barcode field just like the keyboard's Send.
                setBarcode(takeStockBarcodeSku.getText().toString().toUpperCase().trim());
                break;
            case R.id.take_stock_multibracode_back:
                onBack();
                break;
            case R.id.take_stock_barcode_upload:
                if (Config.getCurrentUser() != null) {
                    // Upload runs only when the order has a name. Otherwise TakeStockOrderFragment
                    // opens with this fragment and the order.
                    if (tsOrder.getOrderName() != null && !tsOrder.getOrderName().isEmpty()){
                        multiBracodeInfo(mData);
                    }else {
                        add(getActivity(), new TakeStockOrderFragment(instance,tsOrder), true);
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    /**
     * Replaces the order and starts the same upload run as the upload button, on the list
     * currently held in mData.
     */
    public void setCurrentFragment(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        multiBracodeInfo(mData);
    }

    /**
     * Asks the server for the barcodes tied to the line's multi-barcode. With one result it is
     * stored at once. With several, the user picks one in selectData. With none, an error is
     * shown. A stored barcode sets isError "0", and the list reloads.
     */
    private void enableUniqueCode(final TsOrderUid tsOrderUid){
        startProgressDialog(getString(R.string.default_load_query_bracode));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(tsOrderUid.getMultiBarcode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) result;
                if (mutiBracodeFindBracodeResponse != null && mutiBracodeFindBracodeResponse.getData()!= null && mutiBracodeFindBracodeResponse.getData().size() > 0 ){
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1 ){
                        selectData(mutiBracodeFindBracodeResponse.getData(),tsOrderUid);
                    }else {
                        MutiBracodeFindBracodeResponse.DataBean dataBean = mutiBracodeFindBracodeResponse.getData().get(0);
                        tsOrderUid.setBarcode(dataBean.getBarcode());
                        tsOrderUid.setIsError("0");
                        tsOrderUid.getModified();
                        // Saved directly inside the callback; initData then reloads the list so
                        // the line shows its barcode and cleared error.
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUid(tsOrderUid);
                        initData();
                        stopProgressDialog(null);
                    }
                }else {
                    alertDialogError(getString(R.string.take_stock_details_not_barcode_details));
                }
                // The progress dialog is closed on every result, including before the user picks
                // from the list when there are several candidates.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type as a success, and its error
                // text is shown.
                MutiBracodeFindBracodeResponse bracodeErrorResponse = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(bracodeErrorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the candidate barcodes in a list dialog. Picking one stores it on the line with
     * isError "0", saves the line and reloads the list. The dismiss button closes the dialog and
     * leaves the line unchanged.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data, final TsOrderUid tsOrderUid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(v);
        ListView mListView = (ListView) v.findViewById(R.id.find_law_dialog_list);
        TextView findLawDialogTitle = (TextView) v.findViewById(R.id.find_law_dialog_title);
        Button findLawDialogDismiss = (Button) v.findViewById(R.id.find_law_dialog_dimss);

        DialogListTextAdapter currentListDataAdapter = new DialogListTextAdapter(getActivity(), data);
        mListView.setAdapter(currentListDataAdapter);

        // The listeners are attached after show because they need the shown dialog in order to
        // dismiss it.
        final android.app.AlertDialog dialog = builder.show();

        findLawDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                tsOrderUid.setBarcode(dataBean.getBarcode());
                tsOrderUid.setIsError("0");
                tsOrderUid.getModified();
                TakeStockActivity.takeStockBoundBusiness.updateTsOrderUid(tsOrderUid);
                initData();
                stopProgressDialog(null);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends at most 30 lines per request; each later round starts from the previous response, so
     * rounds never overlap. Example: 75 lines send 30 with 45 left, then 30 with 15 left. The 15
     * then go as the final batch, with isCheck true.
     */
    private void multiBracodeInfo(List<TsOrderUid> data) {
        startProgressDialog(getString(R.string.default_load_uploading));
        List<TsOrderUid> tsOrderUids = new ArrayList<>();
        // The test is > 30, so exactly 30 lines go as one final batch.
        if (data.size() > 30){
            tsOrderUids.addAll(data.subList(0,30));
            isCheck = false;
            checkMultibracodeInfo(tsOrderUids,data,isCheck);
        }else{
            isCheck = true;
            checkMultibracodeInfo(data,data,isCheck);

        }

    }
    /**
     * data is the batch that was sent, and bracodeList is the whole list for this round. Each
     * returned item gives its barcode to the first line in the batch with the same multi-barcode
     * and clears that line's error flag. The whole batch is then saved, whether or not every line
     * matched.
     */
    private void checkMultibracodeInfo(final List<TsOrderUid> data, final List<TsOrderUid> bracodeList, final boolean isCheck){
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeList(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MultiBracodeByBracodeListResponse multiBracodeByBracodeListResponse = (MultiBracodeByBracodeListResponse) result;
                if (multiBracodeByBracodeListResponse.getData()!=null && multiBracodeByBracodeListResponse.getData().size()>0){
                    for (MultiBracodeByBracodeListResponse.DataBean dataBean: multiBracodeByBracodeListResponse.getData()){
                        for (TsOrderUid tsOrderUid:data){
                            // The break means each returned item updates at most one line, even
                            // when two lines share a multi-barcode.
                            if (tsOrderUid.getMultiBarcode().equals(dataBean.getMultiBarcode())){
                                tsOrderUid.setBarcode(dataBean.getBarcode());
                                tsOrderUid.setIsError("0");
                                tsOrderUid.getModified();
                                break;
                            }
                        }
                    }
                    TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(data);
                }
                if (isCheck){
                    boolean isError = false;
                    // The check runs over mData rather than the batch. mData holds the same
                    // objects updated in every round, so it sees all matches without a reload.
                    for (TsOrderUid  tsOrderUid:mData){
                        if (tsOrderUid.getIsError().equals("1")){
                            isError = true;
                            break;
                        }
                    }
                    if (isError){
                        // Any unresolved line blocks the whole upload. initData then reloads the
                        // list and closes the progress dialog.
                        alertDialogError(getString(R.string.take_stock_details_barcode_error_data));
                        initData();
                    }else {
                        upLoadBracode();
                    }
                }else {
                    List<TsOrderUid> uploadTsOrderUids = new ArrayList<>();
                    uploadTsOrderUids.addAll(data);
                    // removeAll runs on a copy, so the list passed in, which in the first round is
                    // mData itself, stays whole.
                    List<TsOrderUid> remaining = new ArrayList<>(bracodeList);
                    remaining.removeAll(uploadTsOrderUids);
                    // Starts the next round, which opens the progress dialog again and sends the
                    // next batch of up to 30.
                    multiBracodeInfo(remaining);
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                MultiBracodeByBracodeListResponse multiBracodeByBracodeListResponse = (MultiBracodeByBracodeListResponse) error;
                // An error stops the chain. Batches already matched in earlier rounds have been
                // saved and stay saved.
                alertDialogError(multiBracodeByBracodeListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    //上传数据到后台
    private void upLoadBracode() {
        // Pending lines are read from storage, not from mData.
        List<TsOrderUid> tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(),false);
        upLoad(tsOrderUids);
    }
    private void upLoad(final List<TsOrderUid> tsOrderUids) {
        // With nothing pending, a success message is shown and the progress dialog closes 500 ms
        // later.
        if (tsOrderUids == null || tsOrderUids.size() <= 0){
            alertDialogSuccess(getString(R.string.default_error_not_new_data_upload));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                }
            },500);
            return;
        }
        List<UpLoadRequest> upLoadRequests = new ArrayList<>();
        final List<String> barcodes = new ArrayList<>();
        for (TsOrderUid tsOrderUid:tsOrderUids) {
            // Lines without a barcode are left out of the request; they keep isUpload "0".
            if (tsOrderUid.getBarcode() != null && !tsOrderUid.getBarcode().equals("")) {
                UpLoadRequest upLoadRequest = new UpLoadRequest();
                upLoadRequest.setBarcode(tsOrderUid.getBarcode());
                // Sends the change since the last upload. Example: operQty 7 with oldQty 4 sends
                // 3, and a line lowered from 4 to 1 sends -3.
                upLoadRequest.setQty(tsOrderUid.getOperQty() - tsOrderUid.getOldQty());
                upLoadRequests.add(upLoadRequest);
            }
        }
        // The order and the check code stored in the settings go with every upload request.
        BaseAppActivity.requestManager.uploadTakeStockBarcodes(upLoadRequests, tsOrder, SettingHelper.getCheckCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // On success every line that was sent is marked uploaded and its oldQty set, so
                // the next delta starts from here. Lines skipped for having no barcode stay pending.
                for (TsOrderUid tsOrderUid:tsOrderUids) {
                    if (tsOrderUid.getBarcode() == null || tsOrderUid.getBarcode().equals("")) {
                        continue;
                    }
                    tsOrderUid.setIsUpload("1");
                    tsOrderUid.setOldQty(tsOrderUid.getOperQty());
                    tsOrderUid.markUpdated();
                    barcodes.add(tsOrderUid.getBarcode());
                }
                // Status "1" is set on the order only after the server accepts the request.
                tsOrder.setStatus("1");
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(tsOrderUids);
                        // Removes the order's lines whose operQty is null once the updates are
                        // written, in the same transaction.
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUidByOperQtyIsNull(tsOrder.getId());

                    }
                });

                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // Upload errors are read as a BaseResponse, and its error text is shown.
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack so the parent refreshes; returning true stops further
        // handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Refreshes the parent's data before leaving, so that the parent's totals include counts made
     * here.
     */
    private void onBack(){
        takeStockFragment.initData();
        getActivity().onBackPressed();
    }
}
