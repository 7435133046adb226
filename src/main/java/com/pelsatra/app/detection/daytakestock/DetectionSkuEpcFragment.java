/*
 * Counts RFID tags for one take-stock order one at a time, pairing each EPC with a barcode and
 * saving the pair as a local row. An EPC from the reader or the keyboard is checked against the
 * order and looked up on the server. When the barcode bound to it matches the barcode entered in
 * the second field, the pair is saved and listed. On a missing or different barcode, a dialog
 * takes a new barcode, checks it, creates an id for it and rebinds the tag through unbind, bind
 * and verify requests. The fields tag, bracode, multiBarcode, readFlag and flag carry state
 * between the asynchronous callbacks, and saved rows can be uploaded or cleared.
 */
package com.pelsatra.app.detection.daytakestock;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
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
import com.pelsatra.app.data.request.ReadTagBiz;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.detection.DetectionActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Android normally recreates fragments through a public no-argument constructor. The lint check
 * for that is suppressed here because the order is passed in through the constructor instead.
 */
@SuppressLint("ValidFragment")
public class DetectionSkuEpcFragment extends BaseFragment {

    @BindView(R.id.detection_sku_epc_listview)
    ListView detectionSkuEpcListview;
    @BindView(R.id.detection_sku_epc_open)
    Button detectionSkuEpcOpen;
    @BindView(R.id.detection_sku_epc_order)
    TextView detectionSkuEpcOrder;
    /**
     * The EPC input. It gets focus first, and a scan result goes into it only while readFlag is 1
     * and it has focus.
     */
    @BindView(R.id.detection_epc_tag)
    EditText detectionEpcTag;
    /**
     * The barcode input. Its text is compared with the barcode the server returns for the current
     * EPC.
     */
    @BindView(R.id.detection_sku_barcode)
    EditText detectionSkuBarcode;

    private DetectionSkuEpcFragment instance;

    private DetectionSkuEpcAdapter mAdapter;
    /**
     * Handed to the scan presenter's initMap and not otherwise touched here.
     */
    private List<String> datas = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * The EPC currently being handled. It is cleared after a row is recorded or after a failed
     * lookup, so the next read starts fresh.
     */
    private String tag = new String();
    /**
     * The barcode the server reported for the current EPC. Empty or null means no EPC has been
     * resolved yet, and searchSku then refuses to record anything. Being static, it is shared by
     * every instance of this fragment.
     */
    private static String bracode;
    /**
     * Backs the adapter directly, so every add or clear must be followed by notifyDataSetChanged
     * for the list to show it.
     */
    private List<TsOrderUid> mapList = new ArrayList<>();
    private TsOrder tsOrder;
    /**
     * The id returned by createMultiBarcodeId and sent with the bind request. It is reset to null
     * once searchEpcList gets its result. The dialog's confirm button checks it to decide whether
     * the SKU check can be skipped.
     */
    private String multiBarcode = "";
    /**
     * The barcode field of the bind dialog. It is non-null only while that dialog is in use, and
     * unbindingLabel sets it back to null so scan results stop going to it.
     */
    EditText detectionDiffDiaLogEdit;
    /**
     * A one-element request list for checkSkuTag, cleared and refilled on each check.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * True while the RFID reader is running. Clear, upload and back are refused while it is set.
     */
    private boolean flag = false;
    /**
     * Decides where the next scan result goes. 0 ignores it, 1 sends it to the EPC field and its
     * check, 2 to the barcode field, and 3 to the bind dialog's field.
     */
    private int readFlag = 0;
    /**
     * Refilled with the EPC of every listed row each time upData runs.
     */
    private List<String> mData = new ArrayList<>();

    public DetectionSkuEpcFragment(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be bound before init touches the fields. init creates mAdapter, which
        // initData then notifies. The scan presenter is made last, which is why the EPC focus
        // listener checks it for null: init requests focus before the presenter exists.
        View view = inflater.inflate(R.layout.deteciton_sku_epc_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    public void initData() {
        mapList.clear();
        // Loads this order's stored rows, queried by the order's local id with true as the upload
        // argument. The same query is used by deleteData.
        List<TsOrderUid> mTakeStockOrderSkuAdapter = DetectionActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
        mapList.addAll(mTakeStockOrderSkuAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void init() {
        detectionSkuEpcOrder.setText(tsOrder.getOrderName());
        // The adapter shares mapList, so changes to the list show up after notifyDataSetChanged.
        mAdapter = new DetectionSkuEpcAdapter(getActivity(), mapList);
        detectionSkuEpcListview.setAdapter(mAdapter);
        detectionEpcTag.requestFocus();
        detectionEpcTag.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        detectionEpcTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives as key down and then key up. Consuming the up event
                // means the search runs only once, on the down event.
                if (event != null && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // An empty or blank entry shows a prompt and sends no request.
                    if (detectionEpcTag.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                        return true;
                    }
                    // The text is upper-cased and trimmed first, so a typed " e200ab " is searched
                    // as "E200AB".
                    searchEpc(detectionEpcTag.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        // 获取焦点
        detectionEpcTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (scanPresenter != null) {
                        // Mode 1 is set while the EPC field has focus, and mode 2 while either
                        // barcode field has focus.
                        scanPresenter.setMode(1);
                    }
                }
            }
        });
        detectionSkuBarcode.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        detectionSkuBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (detectionSkuBarcode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                        return true;
                    }
                    enableUniqueCode(detectionSkuBarcode.getText().toString().toUpperCase().trim().toUpperCase());
                    return true;
                }
                return false;
            }
        });
        // 获取焦点
        detectionSkuBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Moving from the EPC field to the barcode field looks up a typed EPC that has
                    // not been resolved yet, so the user does not need to press search first. Once
                    // bracode is set, for example when addEpcData moves focus here itself, no
                    // second lookup runs.
                    if ((bracode == null || bracode.equals("")) && detectionEpcTag.getText().toString().trim() != null && !detectionEpcTag.getText().toString().trim().equals("")) {
                        searchEpc(detectionEpcTag.getText().toString().trim());
                    }
                    scanPresenter.setMode(2);
                }
            }
        });
    }

    // 判断是否启用唯一码
    private void enableUniqueCode(String bracode) {
        // Writes the normalised code back into the field so the user sees what was searched.
        detectionSkuBarcode.setText(bracode.toUpperCase());
        startProgressDialog(getString(R.string.default_load_query));
        // The server returns the barcodes belonging to the entered code. Several lead to a pick
        // list, one goes straight to searchSku, and none clears the field with an error.
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(bracode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mMutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                if (mMutiBracodeFindBracodeResponse.getData() != null && mMutiBracodeFindBracodeResponse.getData().size() > 0) {
                    // 判断条码的个数，若大于1，弹出列表供选择
                    if (mMutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mMutiBracodeFindBracodeResponse.getData());
                    } else {
                        // 若只有一条，根据条码查询sku信息
                        searchSku(mMutiBracodeFindBracodeResponse.getData().get(0).getBarcode());
                    }
                } else {
                    // 重置sku数据
                    detectionSkuBarcode.setText("");
                    alertDialogError(getString(R.string.default_bracode_not_exist));
                    PlaySoundPoolUtils.playErrorSound();
                }
                // Runs after selectData has shown the list, or after searchSku has started its
                // request.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                MutiBracodeFindBracodeResponse error = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the barcodes returned for one entered code in a list dialog. Tapping an entry runs
     * searchSku with that barcode and closes the dialog. The dismiss button closes it without a
     * search.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> mData) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);

        alertDialog.setView(view);

        final ListView lv = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView find_law_dialog_title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button find_law_dialog_dimss = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        lv.setAdapter(new DialogListTextAdapter(getActivity(), mData));
        final AlertDialog show = alertDialog.show();

        find_law_dialog_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes mData directly because the adapter was built over the
                // same list.
                MutiBracodeFindBracodeResponse.DataBean mDataBean = mData.get(position);
                searchSku(mDataBean.getBarcode());
                show.dismiss();
            }
        });
    }

    // 根据条码查询sku信息
    private void searchSku(String barcode) {
        // Looks up the SKU for a barcode and records the row only if it matches the barcode bound
        // to the current EPC.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.querySkuList(barcode, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                SkuListResponse mSkuListResponse = (SkuListResponse) response;
                // Requires an EPC resolved by addEpcData first. Without one, the user is only
                // asked to read a tag.
                if (bracode != null && !bracode.equals("")) {
                    if (mSkuListResponse.getData() != null && mSkuListResponse.getData().size() > 0) {
                        // 判断条码和查询到的条码是否相等
                        if (mSkuListResponse.getData().get(0).getBarcode().equals(bracode)) {
                            // The EPC is taken from the field rather than from tag. Both hold the
                            // same value after a scan, because OnFinish sets both.
                            addTsUid(bracode, detectionEpcTag.getText().toString().trim());
                        } else {
                            // The tag is bound to another barcode, so the rebind offer is shown
                            // with isUnbind true. The dialog keeps the EPC passed here, so
                            // clearing tag right after does not affect it.
                            showDetectionDiffDiaLog(tag, true);
                            bracode = "";
                            tag = "";
                            detectionEpcTag.setText(tag);
                            detectionSkuBarcode.setText(bracode);
                            // Focus returns to the EPC field, which also puts the presenter back
                            // in mode 1 through its focus listener.
                            detectionEpcTag.requestFocus();
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    } else {
                        // 重置sku数据
                        detectionSkuBarcode.setText("");
                        alertDialogError(getString(R.string.default_bracode_not_exist));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                } else {
                    // Reached when no EPC has been resolved, so there is nothing to pair the
                    // barcode with.
                    showToast(getString(R.string.default_label_read_data));
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuListResponse mSkuListResponse = (SkuListResponse) response;
                alertDialogError(mSkuListResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 根据条码查询sku信息2
    private void searchSkuData(final String epc, final String barcode, final boolean closeAndUnbind, final AlertDialog show) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.querySkuList(barcode, false, 0, 0, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuListResponse mSkuListResponse = (SkuListResponse) response;
                if (mSkuListResponse.getData() != null && mSkuListResponse.getData().size() > 0) {
                    // Only a barcode with at least one SKU gets an id created for it.
                    createMultiBarcodeId(epc, barcode, closeAndUnbind, show);
                } else {
                    // Clears the dialog field so a bad barcode cannot be confirmed by accident.
                    detectionDiffDiaLogEdit.setText("");
                    showToast(getString(R.string.default_bracode_not_exist));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuListResponse mSkuListResponse = (SkuListResponse) response;
                alertDialogError(mSkuListResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 创建唯一码
    public void createMultiBarcodeId(final String tag, final String barcode, final boolean closeAndUnbind, final AlertDialog show) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                multiBarcode = mBaseResponse.getSuccess();
                showToast(getString(R.string.default_bracode_can_bind));
                stopProgressDialog(null);
                // Only the confirm path continues to the rebind. The keyboard path stops here with
                // multiBarcode set, so a later confirm takes the shortcut.
                if (closeAndUnbind) {
                    show.dismiss();
                    readFlag = 0;
                    // The code must be read here, before unbindingLabel sets
                    // detectionDiffDiaLogEdit to null.
                    String code = detectionDiffDiaLogEdit.getText().toString();
                    unbindingLabel(tag, code);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 解绑标签
    private void unbindingLabel(final String epc, final String barcode) {
        // Dropping the dialog field stops OnFinish and the key handlers from sending further scans
        // to it, and mode 1 matches the EPC field that reads next.
        detectionDiffDiaLogEdit = null;
        scanPresenter.setMode(1);
        // A local one-element list that shadows the field, so the EPC being rebound is not changed
        // by a new check.
        final List<String> tags = new ArrayList<>();
        tags.add(epc);
        startProgressDialog(getString(R.string.deteciton_sku_epc_unbind));
        BaseAppActivity.requestManager.unbinding(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                stopProgressDialog(null);
                // The bind request goes out only after the server has accepted the unbind.
                bindingLabel(tags, barcode);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 绑定标签
    private void bindingLabel(final List<String> tags, final String barcode) {
        startProgressDialog(getString(R.string.default_load_binding));
        // Uses the multiBarcode stored by createMultiBarcodeId, so that request must have
        // succeeded first.
        BaseAppActivity.requestManager.binding(tags, multiBarcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                // The bind response is not inspected. Success is confirmed by querying the tag
                // again.
                searchEpcList(tags, barcode);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 查询epc列表，确认已绑定
    public void searchEpcList(final List<String> epcList, final String barcode) {
        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.queryEpcList(epcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) response;
                if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                    SkuTagListResponse.DataBean item = mSkuTagListResponse.getData().get(0);
                    if (barcode.equals(item.getBarcode())) {
                        showToast(getString(R.string.deteciton_sku_epc_bind_success));
                        addTsUid(barcode, epcList.get(0));
                    } else {
                        showToast(getString(R.string.deteciton_sku_epc_bind_failurs));
                    }
                }
                // Resetting multiBarcode makes the next dialog confirm go through the SKU check
                // and create a fresh id.
                multiBarcode = null;
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) response;
                alertDialogError(mSkuTagListResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * EPCs already in the current list are rejected locally without a request. New ones are
     * checked against the order on the server. The server marking a tag as in the order is treated
     * as already counted. The EPC, read or typed, is kept in tag for the bind dialog.
     */
    private void searchEpc(final String epc) {
        // Stored first so the bind dialog and later steps know which EPC is being handled, even
        // when this turns out to be a duplicate.
        tag = epc;
        boolean isTag = false;
        // A linear search by EPC. With rows for E1 and E2 listed, reading E2 again goes straight
        // to the error branch without a request.
        for (TsOrderUid uid : mapList) {
            if (uid.getEpc().equals(epc)) {
                isTag = true;
                break;
            }
        }
        if (!isTag) {
            tags.clear();
            tags.add(epc);
            startProgressDialog(getString(R.string.default_load_query));
            // Checks the tag against the order's server order id with the type "TS". Only the
            // first entry of the response is examined.
            BaseAppActivity.requestManager.checkSkuTag(tags, tsOrder.getOrderId(), "TS", new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) response;
                    if (mCheckSkuTagResponse != null && mCheckSkuTagResponse.getData() != null && mCheckSkuTagResponse.getData().size() > 0) {
                        CheckSkuTagResponse.DataBean mDataBean = mCheckSkuTagResponse.getData().get(0);
                        // A tag not yet in the order goes on to the barcode lookup. The progress
                        // dialog stays open here because addEpcData closes it.
                        if (!mDataBean.isInOrder()) {
                            addEpcData(epc);
                        } else {
                            stopProgressDialog(null);
                            alertDialogError(getString(R.string.deteciton_sku_epc_error_label_1));
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    } else {
                        stopProgressDialog(null);
                        alertDialogError(getString(R.string.deteciton_sku_epc_error_label_2));
                        tag = "";
                        detectionEpcTag.setText(tag);
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }

                @Override
                public <T> void onRequestError(T response) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) response;
                    alertDialogError(mCheckSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            PlaySoundPoolUtils.playErrorSound();
            alertDialogError(getString(R.string.deteciton_sku_epc_error_label_1));
        }
    }

    /**
     * Looks up the barcode bound to an EPC that passed the order check. If found, it is stored in
     * bracode and focus moves to the barcode field; if the tag has no barcode, the bind dialog is
     * offered.
     */
    private void addEpcData(final String epc) {
        BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) response;
                stopProgressDialog(null);
                if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                    if (mSkuTagListResponse.getData().get(0).getBarcode() != null && !mSkuTagListResponse.getData().get(0).getBarcode().equals("")) {
                        // From here searchSku and the barcode focus listener treat the EPC as
                        // resolved.
                        bracode = mSkuTagListResponse.getData().get(0).getBarcode();
                        // Focusing the barcode field also switches the presenter to mode 2 through
                        // that field's focus listener.
                        detectionSkuBarcode.requestFocus();
                        // If a matching barcode was already entered before the EPC was read, the
                        // row is recorded at once. Otherwise recording waits for the barcode to be
                        // scanned or typed.
                        if (detectionSkuBarcode.getText().toString().trim() != null && !detectionSkuBarcode.getText().toString().trim().equals("")) {
                            if (mSkuTagListResponse.getData().get(0).getBarcode().equals(detectionSkuBarcode.getText().toString().trim())) {
                                addTsUid(bracode, detectionEpcTag.getText().toString().trim());
                            }
                        }
                    } else {
                        // The tag exists but has no barcode, so the dialog is offered with
                        // isUnbind false to pick its message.
                        showDetectionDiffDiaLog(tag, false);
                        tag = "";
                        detectionEpcTag.setText(tag);
                        PlaySoundPoolUtils.playErrorSound();
                    }
                } else {
                    // The server knows nothing about this EPC, so the input is cleared for a new
                    // read.
                    tag = "";
                    detectionEpcTag.setText(tag);
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError(getString(R.string.deteciton_sku_epc_error_label_2));
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                stopProgressDialog(null);
                SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) response;
                alertDialogError(mSkuTagListResponse.getError());
            }
        });
    }

    /**
     * Records one counted EPC with qty 1 and isUpload "0". The database write runs at once in one
     * transaction, before the in-memory list and UI are updated.
     */
    private void addTsUid(String barcode, String epc) {
        // Every new row has qty and operQty 1, isError "0" and enableUniqueCode "1". upData later
        // changes isUpload to "1".
        final TsOrderUid mTsOrderUid = new TsOrderUid();
        mTsOrderUid.setEpc(epc);
        mTsOrderUid.setBarcode(barcode);
        mTsOrderUid.setIsUpload("0");
        mTsOrderUid.setTsOrderId(tsOrder.getId());
        mTsOrderUid.setQty(1);
        mTsOrderUid.setOperQty(1);
        mTsOrderUid.setIsError("0");
        mTsOrderUid.setEnableUniqueCode("1");
        DetectionActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                DetectionActivity.takeStockBoundBusiness.saveTsOrderUid(mTsOrderUid);
            }
        });
        // The success toast and sound play as soon as the write is handed to execute.
        showToast("正常");
        PlaySoundPoolUtils.play(5);
        // Resets the tag, barcode and both fields so the next EPC starts a new pairing with focus
        // back on the EPC field.
        tag = "";
        bracode = "";
        detectionEpcTag.setText(tag);
        detectionEpcTag.requestFocus();
        detectionSkuBarcode.setText(bracode);
        // Appended after the save request, so the list shows the new row without reloading from
        // the database.
        mapList.add(mTsOrderUid);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the scan presenter, starting in mode 1 and read-data model 0 with the take-stock
     * power setting. It registers one listener for scan results and one for the scan key.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.initMap(datas);
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockCheckPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String value) {
                // readFlag decides which field the result goes to. Each case also checks that its
                // field still has focus, so a result arriving after the user has moved elsewhere
                // is dropped.
                switch (readFlag) {
                    case 1:
                        if (detectionEpcTag.hasFocus()) {
                            tag = value;
                            detectionEpcTag.setText(tag);
                            bracode = "";
                            detectionSkuBarcode.setText(bracode);
                            // With flag true, this readData call flips it to false and stops the
                            // reader. Each trigger press therefore takes only the first EPC read.
                            readData();
                            searchEpc(tag);
                        }
                        break;
                    case 2:
                        if (detectionSkuBarcode.hasFocus()) {
                            // Setting readFlag to 0 means later results are ignored until the scan
                            // key is pressed again.
                            readFlag = 0;
                            detectionSkuBarcode.setText(value);
                            searchSku(value);
                        }
                        break;
                    case 3:
                        if (detectionDiffDiaLogEdit != null) {
                            if (detectionDiffDiaLogEdit.hasFocus()) {
                                readFlag = 0;
                                detectionDiffDiaLogEdit.setText(value);
                                // Checks the scanned barcode without closing the dialog, as the
                                // keyboard path does.
                                searchSkuData(tag, value, false, null);
                            }
                        }
                        break;
                }
                // Plays on every result, including ones ignored while readFlag is 0.
                PlaySoundPoolUtils.play(1);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // On the EPC field, the scan key toggles RFID reading. On a barcode field, it only
                // arms readFlag for the next result, because the barcode scan itself is started by
                // the presenter.
                if (detectionEpcTag.hasFocus()) {
                    readData();
                }
                if (detectionSkuBarcode.hasFocus()) {
                    readFlag = 2;
                }
                if (detectionDiffDiaLogEdit != null) {
                    if (detectionDiffDiaLogEdit.hasFocus()) {
                        readFlag = 3;
                    }
                }
            }
        });
    }

    /**
     * Two stages. First a confirm or cancel prompt naming the EPC, then a bind dialog where a
     * barcode is scanned or typed for that EPC. isUnbind only chooses the prompt's message.
     */
    private void showDetectionDiffDiaLog(final String epc, final boolean isUnbind) {
        String string;
        if (isUnbind) {
            string = epc + getString(R.string.deteciton_sku_epc_error_label_3);
        } else {
            string = epc + getString(R.string.deteciton_sku_epc_error_label_4);
        }
        Config.showDiaLog(getActivity(), string, getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                dialog.dismiss();
                // Prepares the scanner for the dialog: readFlag 3 routes results to the new
                // barcode field, and mode 2 matches a barcode field.
                readFlag = 3;
                scanPresenter.setMode(2);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = View.inflate(getActivity(), R.layout.detection_sku_epc_bind_layout, null);
                // Stored in the field so OnFinish, the key handlers and createMultiBarcodeId can
                // reach it while the dialog is open.
                detectionDiffDiaLogEdit = (EditText) view.findViewById(R.id.detection_bind_sku);
                final TextView detection_sku_cancel = (TextView) view.findViewById(R.id.detection_sku_cancel);
                final TextView detection_sku_affirm = (TextView) view.findViewById(R.id.detection_sku_affirm);
                detectionDiffDiaLogEdit.requestFocus();
                detectionDiffDiaLogEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                builder.setView(view);
                final AlertDialog show = builder.show();
                detection_sku_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog only. multiBarcode and detectionDiffDiaLogEdit keep
                        // their values.
                        show.dismiss();
                    }
                });
                detection_sku_affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a multiBarcode already found, confirm skips the SKU check and goes
                        // straight to unbind and bind. Otherwise the typed code is checked and the
                        // chain is run with closeAndUnbind true, which closes this dialog.
                        if (BaseAppActivity.isStrNotEmpty(multiBarcode)) {
                            show.dismiss();
                            readFlag = 0;
                            String code = detectionDiffDiaLogEdit.getText().toString();
                            unbindingLabel(epc, code);
                        } else {
                            // Normalised the same way as the main barcode field, so " ab12 "
                            // becomes "AB12".
                            String string = detectionDiffDiaLogEdit.getText().toString().toUpperCase().trim().toUpperCase();
                            detectionDiffDiaLogEdit.setText(string);
                            searchSkuData(epc, string, true, show);
                        }
                    }
                });
                detectionDiffDiaLogEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            return true;
                        }
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                            if (detectionDiffDiaLogEdit.getText().toString().toUpperCase().trim().equals("")) {
                                showDialog(getString(R.string.default_input_barcode));
                                return true;
                            }
                            String string = detectionDiffDiaLogEdit.getText().toString().toUpperCase().trim().toUpperCase();
                            detectionDiffDiaLogEdit.setText(string);
                            // The keyboard path passes closeAndUnbind false. It only checks the SKU and
                            // creates the id without binding, leaving confirm to finish the
                            // rebind.
                            searchSkuData(epc, string, false, null);
                            return true;
                        }
                        return false;
                    }
                });
                // Restores mode 2 whenever the dialog field regains focus.
                detectionDiffDiaLogEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            scanPresenter.setMode(2);
                        }
                    }
                });
            }

            @Override
            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the back, read, clear and upload buttons.
     */
    @OnClick({R.id.detection_back, R.id.detection_sku_epc_open, R.id.detection_sku_epc_clear, R.id.detection_sku_epc_updata})
    public void onClick(View view) {
        // Taps that follow too quickly are dropped, so a double tap cannot start two uploads or
        // two reads.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.detection_back:
                    onBack();
                    break;
                case R.id.detection_sku_epc_open:
                    // The read button works only while the EPC field has focus, matching the scan
                    // key.
                    if (detectionEpcTag.hasFocus()) {
                        readData();
                    }
                    break;
                case R.id.detection_sku_epc_clear:
                    // Clearing needs a confirmation and is refused while the reader is running.
                    if (!flag) {
                        Config.showDiaLog(getActivity(), getString(R.string.deteciton_sku_epc_log), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                                deleteData();
                            }

                            @Override
                            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }
                    break;
                case R.id.detection_sku_epc_updata:
                    if (!flag) {
                        upData();
                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }
                    break;
            }
        }
    }

    /**
     * Sends every listed row as an EPC with its creation time. On success, the rows are marked
     * uploaded and saved, and the list is reloaded.
     */
    private void upData() {
        mData.clear();
        startProgressDialog(getString(R.string.default_load_uploading));
        final List<ReadTagBiz> readTag = new ArrayList<>();
        for (TsOrderUid item : mapList) {
            mData.add(item.getEpc());
            ReadTagBiz biz = new ReadTagBiz();
            biz.setTagValue(item.getEpc());
            // The row's created value is formatted by DateUtils.dateToStrLong for the readTagTime
            // field.
            String date = DateUtils.dateToStrLong(item.getCreated());
            biz.setReadTagTime(date);
            readTag.add(biz);
        }
        // The check code comes from the app settings and is sent with the order and the tags.
        BaseAppActivity.requestManager.uploadTakeStockEpcs(readTag, tsOrder, SettingHelper.getCheckCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                BaseResponse body = (BaseResponse) response;
                // Only a non-empty success value counts as uploaded. Otherwise the rows stay as
                // they are.
                if (body.getSuccess() != null && !body.getSuccess().isEmpty()) {
                    for (TsOrderUid item : mapList) {
                        item.setIsUpload("1");
                    }
                    PlaySoundPoolUtils.play(3);
                    showToast(getString(R.string.default_load_upload_success));
                    // The update runs at once in one transaction, so initData() right after reads
                    // the updated rows.
                    DetectionActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            DetectionActivity.takeStockBoundBusiness.updateTsOrderUids(mapList);
                        }
                    });
                    // Reloads through the same query as onCreateView, so the list shows what the
                    // database now holds for this order.
                    initData();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Clears the current input and deletes this order's rows found by the same query initData
     * uses, then empties the list and returns focus to the EPC field.
     */
    private void deleteData() {
        tag = "";
        bracode = "";
        detectionEpcTag.setText(tag);
        detectionSkuBarcode.setText(bracode);
        // The query runs on the calling thread, and only the delete is passed to execute.
        final List<TsOrderUid> tsOrderUids = DetectionActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(tsOrder.getId(), true);
        DetectionActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                DetectionActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOrderUids);
            }
        });
        // The in-memory list is emptied right after the delete is passed to execute.
        mapList.clear();
        mAdapter.notifyDataSetChanged();
        detectionEpcTag.requestFocus();
    }

    /**
     * Starts or stops RFID reading on each call. readFlag becomes 1 while reading and 0 when
     * stopped, and the button text and background follow the state.
     */
    private void readData() {
        // Without a warehouse name no reading starts, and the login screen is opened instead.
        if (Config.getWareHouseName() != null) {
            flag = !flag;
            if (flag) {
                readFlag = 1;
                detectionSkuEpcOpen.setText(getString(R.string.default_read_stop_btn));
                detectionSkuEpcOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                // this here is the fragment itself, handed to the presenter's startReadRfid.
                scanPresenter.startReadRfid(this);
            } else {
                readFlag = 0;
                scanPresenter.stopReadRfid();
                detectionSkuEpcOpen.setText(getString(R.string.default_read_start_btn));
                detectionSkuEpcOpen.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Leaving is refused while the reader runs. Otherwise the reader is stopped and the presenter
     * released after the back press is passed to the activity.
     */
    private void onBack() {
        if (!flag) {
            getActivity().onBackPressed();
            scanPresenter.stopReadRfid();
            scanPresenter = null;
        } else {
            showToast(getString(R.string.default_please_read_close));
        }
    }

    /**
     * Routes the device's scan key the same way as the presenter's key listener. Back goes through
     * onBack so it is refused while reading.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the event is the scan key. When it is, the key is
        // consumed.
        if (Config.setKeyCodeDown(event)) {
            if (detectionEpcTag.hasFocus()) {
                readData();
            }
            if (detectionSkuBarcode.hasFocus()) {
                readFlag = 2;
            }
            if (detectionDiffDiaLogEdit != null) {
                if (detectionDiffDiaLogEdit.hasFocus()) {
                    readFlag = 3;
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
