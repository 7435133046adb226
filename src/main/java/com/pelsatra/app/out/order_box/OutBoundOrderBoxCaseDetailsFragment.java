/*
 * Shows one outbound case of an outbound order and lets the operator set its express company,
 * waybill number, case type, weight and remarks, open RFID or barcode picking screens, upload
 * picked tag records, reset the case and print labels. Most actions first go through
 * selectOnClick, which asks the server which device holds the case and only dispatches when it
 * matches Config.getDeviceId(). Otherwise it offers to rebind the case and then retries the same
 * action. Upload runs the chain caseUpload, queryDeviceList, checkData, upLoadData and upData,
 * sending at most 1000 records per request. Printing chains four lookups before the print
 * requests. All callbacks change the shared outCase and outOrder objects in place and persist them
 * through outBoundBusiness; initData refills the list from the local database.
 */
package com.pelsatra.app.out.order_box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.CazeTypeListResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.app.out.details.OutBoundCaseDetailsAdapter;
import com.pelsatra.app.out.details.OutBoundCaseRFIDFragment;
import com.pelsatra.app.out.details.OutBoundCaseScanFragment;
import com.pelsatra.app.out.order.OutBoundCaseRFIDProductFragment;
import com.pelsatra.app.out.rfid.OutBoundCaseRFIDAndBarcodeToBarcodeFragment;
import com.pelsatra.app.out.rfid.OutBoundCaseRFIDAndBarcodeToProductFragment;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.utils.ExpressSearchDialog;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description:箱拣货
 **/
@SuppressLint("ValidFragment")
public class OutBoundOrderBoxCaseDetailsFragment extends BaseFragment {
    //出库单箱号信息
    @BindView(R.id.out_bound_case_details_title)
    TextView outBoundCaseDetailsTitle;
    //箱号
    @BindView(R.id.case_code)
    TextView caseCode;
    //箱状态
    @BindView(R.id.case_state)
    TextView caseState;
    //地址
    @BindView(R.id.case_address_all)
    TextView caseAddressAll;
    //快递公司
    @BindView(R.id.case_company_name)
    TextView caseCompanyName;
    //快递单号
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    /**
     * Row that opens the waybill-number dialog. init disables it whenever the case has a waybill
     * type; for a completed case with no number, the number is then fetched from the server by
     * waybillTypeGetCode.
     */
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;
    //箱型码
    @BindView(R.id.case_size_code)
    EditText caseSizeCode;
    @BindView(R.id.case_size_linear)
    LinearLayout caseSizeLinear;
    //箱重量
    @BindView(R.id.case_weight_code)
    EditText caseWeightCode;
    //总数量
    @BindView(R.id.case_all_num)
    TextView caseAllNum;
    //备注
    @BindView(R.id.case_company_beizhu)
    EditText caseCompanyBeizhu;
    //SKU/RFID详情列表
    @BindView(R.id.case_list)
    ListView caseList;
    //底部按钮
    @BindView(R.id.case_detail_button)
    LinearLayout caseDetailButton;
    /**
     * The case being shown. Every callback in this class changes this same object in place and
     * then writes it back with updateOutCase. It is also passed to the child picking fragments.
     * Must be non-null, because init reads its fields without checks.
     */
    private OutCase outCase;
    /**
     * Wraps mList; initData clears mList, refills it and calls notifyDataSetChanged, so the
     * adapter must exist before initData runs.
     */
    private OutBoundCaseDetailsAdapter mAdapter;
    /**
     * Backing list for the case list view. It only ever holds the rows returned for outCase's
     * local id.
     */
    private List<OutCaseLine> mList = new ArrayList<>();
    /**
     * Set to this in onCreateView before init runs. It is handed to ExpressSearchDialog and to the
     * child fragments, and is used inside anonymous callbacks where plain this would be the
     * callback.
     */
    public OutBoundOrderBoxCaseDetailsFragment instance;
    /**
     * The order that owns outCase. Its order id keys every server request, and its local id keys
     * the product and line queries used in the resets.
     */
    public OutOrder outOrder;
    /**
     * True while the batch being sent is a 1000-record slice of a larger list. upLoadData sets it
     * right after upData starts the request, and only that request's success callback reads it, to
     * decide between sending the rest and finishing.
     */
    private boolean isUpFlag = false;
    /**
     * Scanner wrapper holding one result listener at a time. The weight field, the size field and
     * the waybill dialog each replace it, so scans go to whichever of these registered last.
     */
    public ScanPresenter scanPresenter;
    /**
     * Parent list fragment; onBack calls its initData so it shows the changed quantities and
     * statuses.
     */
    private OutBoundOrderBoxDetailsFragment mOutBoundOrderBoxDetailsFragment;
    /**
     * Input field of the most recently opened waybill dialog. The handler enables it when the
     * countdown ends.
     */
    private EditText dialogEdMessage;
    /**
     * Countdown in seconds for the waybill dialog. edCompanyNum resets it to 10 and a background
     * thread counts it down once per second. The dialog buttons set it to 0, which ends the loop
     * within about a second.
     */
    int timeNum = 10;
    /**
     * Created with the no-argument constructor, so it posts to the thread that builds the
     * fragment. The only message sent to it is 1, from edCompanyNum's countdown thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends the waybill dialog's lock: manual typing becomes possible and the
            // hint is shown again.
            if (msg.what == 1) {
                dialogEdMessage.setEnabled(true);
                dialogEdMessage.setHint(getString(R.string.out_bound_case_details_error_load_text_9));
            }
        }
    };

    /**
     * Keeps the parent list fragment, the case and its order in fields. Every later method reads
     * outCase and outOrder, so both must be non-null, and the case must have a status and an order
     * id.
     */
    public OutBoundOrderBoxCaseDetailsFragment(OutBoundOrderBoxDetailsFragment instance, OutCase mCase, OutOrder order) {
        this.mOutBoundOrderBoxDetailsFragment = instance;
        this.outCase = mCase;
        this.outOrder = order;
    }


    /**
     * The order of steps matters here. Views are bound first. The adapter is created before init
     * and initData, which use it. instance is set before init, because init may call
     * selectExpress, which passes instance to the dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_box_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        initListView();
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void initListView() {
        mAdapter = new OutBoundCaseDetailsAdapter(getActivity(), mList);
        caseList.setAdapter(mAdapter);
        // A paving order (flag "1") gets a fixed prefix in front of the title; any other value,
        // including null, shows the plain title.
        if ("1".equals(outOrder.getIsPaving())) {
            outBoundCaseDetailsTitle.setText("[铺装] " + getString(R.string.out_bound_case_details_title));
        } else {
            outBoundCaseDetailsTitle.setText(getString(R.string.out_bound_case_details_title));
        }

    }

    /**
     * 初始化
     */
    public void initScanPresenter() {

        // Called last in onCreateView. The focus listeners that init registers read this field
        // only when a field later gains focus, not when they are registered.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
    }

    /**
     * Fills the header from outCase and outOrder and hides the action buttons for a completed
     * case. It opens the express chooser when no company is set, and wires the weight and size
     * fields. upLoadAdrees calls it again after a company change; the setOn... calls replace the
     * earlier listeners, so they are not stacked.
     */
    public void init() {
        //箱号
        caseCode.setText(getString(R.string.out_bound_case_details_text_1) + outCase.getCaseName());

        //地址
        caseState.setText(outOrder.getStatus());
        // The status label shows the order's status, not the case's.
        caseAddressAll.setText(outOrder.getToWarehouseName());

        caseCompanyNumber.setText(outCase.getExpressNumber());
        caseSizeCode.setText(outCase.getCazeTypeCode());
        caseWeightCode.setText(outCase.getCazeWeightCode());


        // Status is compared with a string resource, so the stored status must hold exactly that
        // text. getStatus must not return null here, or equals throws.
        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
            caseDetailButton.setVisibility(View.GONE);
            caseCompanyBeizhu.setEnabled(false);
        } else {
            caseDetailButton.setVisibility(View.VISIBLE);
        }
        // With no company name, the chooser opens right away. Because upLoadAdrees calls init
        // again, the chooser would reopen if the name came back empty.
        if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
            selectExpress();
        } else {
            // Both branches show the same company name; the waybill type does not change what is
            // displayed.
            if (outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) {
                caseCompanyName.setText(outCase.getExpressCompanyName());
            } else if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
                caseCompanyName.setText(outCase.getExpressCompanyName());
            }
        }
        // Remarks are only filled when present, so an empty stored remark leaves whatever the
        // field already holds.
        if (outCase.getRemake() != null && !outCase.getRemake().isEmpty()) {
            caseCompanyBeizhu.setText(outCase.getRemake());
        }
        // With a waybill type, the waybill number is taken from the server rather than typed. A
        // completed case that still has no number triggers the lookup as soon as the screen opens.
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) {
            caseCompanyNumberLinear.setEnabled(false);
            if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                if (!BaseAppActivity.isStrNotEmpty(outCase.getExpressNumber())) {
                    waybillTypeGetCode();
                }
            }
        } else {
            caseCompanyNumberLinear.setEnabled(true);
        }

        // The send action lets the soft keyboard's action key commit the weight.
        caseWeightCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        caseWeightCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter delivers both a key-down and a key-up. The up event is consumed
                // here, so the weight is handled once: on the key-down (actionId IME_NULL) or on
                // the soft keyboard's send action.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Typed input is upper-cased and trimmed. Blank input shows a prompt and
                    // changes nothing.
                    if (caseWeightCode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        // Weight is saved locally at once and also sent to the server along
                        // with the current case type.
                        String weight = caseWeightCode.getText().toString().toUpperCase().trim();
                        // The weight is stored in the shared outCase before upDataCaze reads it,
                        // because upDataCaze sends the case's current type id and weight together.
                        outCase.setCazeWeightCode(weight);
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                            }
                        });
                        upDataCaze(outCase);
                    }


                    return true;
                }
                return false;
            }
        });
        // While the weight field has focus, scanner results are routed into it.
        caseWeightCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Replaces whatever scan listener was active before, including the size
                    // field's.
                    scanPresenter.setListener(new OnFinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            // The scanned value is written only if the field can take focus.
                            // Unlike typed input, it is not upper-cased or trimmed.
                            if (caseWeightCode.requestFocus()) {
                                caseWeightCode.setText(result);
                                outCase.setCazeWeightCode(result);
                                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                                    }
                                });
                                upDataCaze(outCase);
                            }
                        }
                    }, new OnScanKeyDownListeren() {
                        @Override
                        public void onKeyDown(int keyCode) {

                            // The trigger key starts a barcode read; the result arrives in the
                            // OnFinish above.
                            scanPresenter.startScanBarcode();
                        }
                    });
                }
            }
        });

        caseSizeCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Same Enter handling as the weight field: the key-up is consumed, and a key-down or send
        // action looks up the typed case type.
        caseSizeCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Blank input shows a size prompt and no lookup is made.
                    if (caseSizeCode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_size));
                    } else {
                        String sizeCode = caseSizeCode.getText().toString().toUpperCase().trim();

                        searchBoxSize(sizeCode);
                    }

                    return true;
                }
                return false;
            }
        });
        // While the size field has focus, scans go to the case-type lookup instead of the weight.
        caseSizeCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scanPresenter.setListener(new OnFinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            // A scanned code is put in the field and looked up exactly as typed,
                            // without upper-casing.
                            if (caseSizeCode.requestFocus()) {
                                caseSizeCode.setText(result);
                                searchBoxSize(result);
                            }
                        }
                    }, new OnScanKeyDownListeren() {
                        @Override
                        public void onKeyDown(int keyCode) {

                            scanPresenter.startScanBarcode();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up a case type by code on the server and takes the first match. It stores the match's
     * id and a display string made of code and volume joined by "——"; for example, code A1 with
     * volume 30 shows A1——30. It then sends type and weight with upDataCaze. When nothing matches,
     * the field is cleared and nothing is stored.
     */
    private void searchBoxSize(String sizeCode) {

        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.searchCazeType(sizeCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                CazeTypeListResponse mCazeTypeListResponse = (CazeTypeListResponse) data;
                stopProgressDialog(null);
                // A null response and an empty data list are treated alike, as a wrong code.
                if (mCazeTypeListResponse != null && BaseAppActivity.isListNotEmpty(mCazeTypeListResponse.getData())) {
                    CazeTypeListResponse.DataBean mDataBean = mCazeTypeListResponse.getData().get(0);
                    outCase.setCazeTypeId(mDataBean.getId());
                    // The field is replaced with the combined display string, not the text the
                    // user entered.
                    outCase.setCazeTypeCode(mDataBean.getCode() + "——" + mDataBean.getVolume());
                    // Unlike the other paths, this database write is called directly on the
                    // callback's thread, not wrapped in outBoundBusiness.execute.
                    BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                    caseSizeCode.setText(outCase.getCazeTypeCode());
                    upDataCaze(outCase);
                } else {
                    caseSizeCode.setText("");
                    showToast("型号错误");
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the response type, so the request layer must deliver
                // a CazeTypeListResponse on failure too.
                CazeTypeListResponse mCazeTypeListResponse = (CazeTypeListResponse) error;
                alertDialogError(mCazeTypeListResponse.getError());
                stopProgressDialog(null);

            }
        });
    }

    /**
     * Sends the case id, case type id and weight in one request, so each change of weight or of
     * type also resends the other's current value. On success it only closes the progress; callers
     * have already saved locally.
     */
    private void upDataCaze(OutCase outCase) {
        startProgressDialog("设置中...");
        BaseAppActivity.requestManager.setUpdateRecordByCazeType(outCase.getCaseId(), outCase.getCazeTypeId(), outCase.getCazeWeightCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {

                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;

                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**********
     * 选择快递
     **********/
    private void selectExpress() {

        // Opens the company picker filtered by the order's destination warehouse. Companies that
        // use the JD interface go through the mode dialog, which sets the waybill type before
        // uploading. Others take their type from the picked entry, or an empty string when it has
        // none.
        ExpressSearchDialog.showExpressDialog(instance, outOrder.getToWarehouseId(), BaseAppActivity.requestManager, new ExpressSearchDialog.OnExpressCompanyListener() {
            @Override
            public void onSelectItemListener(ExpressCompanyResponse.DataBean dataBean) {
                if (dataBean.isUseJdInter()) {
                    ckeckExpressType(dataBean);
                } else {
                    // An empty waybill type means the number will be typed or scanned by hand,
                    // since init enables the number row only in that case.
                    outCase.setWaybillType(BaseAppActivity.isStrNotEmpty(dataBean.getType()) ? dataBean.getType() : "");
                    upLoadAdrees(dataBean);
                }

            }

        });
    }


    /**
     * Reloads the case's lines from the local database, keyed by the local case id, and shows
     * their summed quantity. For example, two lines with 3 and 5 show 8; no lines shows 0. The
     * resets call it after their delayed post, and onCreateView calls it once.
     */
    public void initData() {
        mList.clear();
        int num = 0;
        // The query runs on the calling thread, which is the main thread in every caller that is
        // shown.
        List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutCaseLineByOutCaseId(outCase.getId());
        mList.addAll(outCaseLines);
        mAdapter.notifyDataSetChanged();
        for (OutCaseLine mOutCaseLine : outCaseLines
        ) {
            num += mOutCaseLine.getAllOperQty();
        }
        // The total is the sum of getAllOperQty, not a count of lines.
        caseAllNum.setText(String.valueOf(num));
    }


    /**
     * 根据箱型获取快递单号
     */
    private void waybillTypeGetCode() {
        // Asks the server for the express order code of this case. It stores the code in outCase,
        // persists it in the background and shows it. A null response leaves everything unchanged
        // but still closes the progress.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                ExpressResponse mExpressResponse = (ExpressResponse) data;
                // markUpdated is called before updateOutCase, so the background write sees the
                // changed flag along with the new number.
                if (mExpressResponse != null) {
                    outCase.setExpressNumber(mExpressResponse.getExpressOrderCode());
                    outCase.markUpdated();
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                        }
                    });
                    caseCompanyNumber.setText(outCase.getExpressNumber());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressResponse mExpressResponse = (ExpressResponse) error;
                // Uses instance explicitly, because inside the anonymous callback the fragment's
                // own methods are reached through it.
                instance.alertDialogError(mExpressResponse.getError());
                instance.stopProgressDialog(null);
            }
        });

    }

    /**
     * 查询当前用户的设备 返回特定的设备id 上传
     */
    private void queryDeviceList() {
        // Resolves this handset's device record from the device code in settings and saves the
        // first match's id. If express delivery is required, it checks the case's express data. It
        // then loads the records to upload and passes them to checkData, after a confirmation when
        // the case is marked abnormal. With no device found, the user is sent to settings.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) data;
                // Only the first returned device is used; its id replaces the saved id, and the
                // code is saved with it.
                if (mDeviceInfoForIDResponse.getData() != null && mDeviceInfoForIDResponse.getData().size() > 0) {

                    SettingHelper.saveDevice(getActivity(), mDeviceInfoForIDResponse.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    // When the login's express-delivery flag is set, the checks below must all
                    // pass before anything is uploaded; each failure shows a toast and stops.
                    if (LoginHelper.getExpressDelivey(getActivity())) {

                        if (outCase.getExpressCompanyName() == null || outCase.getExpressCompanyName().isEmpty()) {
                            showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                            return;
                        }
                        // The case needs either a waybill type or a typed number. For example, no
                        // type and an empty number stops here; the JD_2C type with an empty number
                        // passes, since that number comes from the server.
                        if ((outCase.getWaybillType() == null || outCase.getWaybillType().equals("")) && (outCase.getExpressNumber() == null || outCase.getExpressNumber().isEmpty())) {
                            showToast(getString(R.string.out_bound_case_details_error_load_text_3));
                            return;
                        } else {
                            // The case-type check runs only when the first two checks pass, and it
                            // is decided by isStrNotEmpty on the case type id.
                            if (!BaseAppActivity.isStrNotEmpty(outCase.getCazeTypeId())) {
                                showToast("请选择箱类型");
                                return;
                            }
                        }


                    }
                    startProgressDialog(getString(R.string.default_load_uploading));
                    // The records to send are read from the local database by the case's local id.
                    // A null or empty result means there is nothing new to upload.
                    List<OutOrderUid> mOutOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
                    // The 500 ms delay lets the progress dialog show before the error replaces it.
                    if (mOutOrderUids == null || mOutOrderUids.size() <= 0) {
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialogError(getString(R.string.default_error_not_new_data_upload));
                                BaseAppActivity.soundUtils.playErrorSound();
                                stopProgressDialog(null);
                            }
                        }, 500);
                    } else if (outCase.getAbnormal() == 1) {
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopProgressDialog(null);
                                Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_1), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog alertDialog) {

                                        // mOutOrderUids is captured by the callback, so the same
                                        // list object goes on to checkData and, later, has its
                                        // sent batches removed.
                                        checkData(mOutOrderUids);
                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog alertDialog) {

                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }, 500);

                    } else {
                        checkData(mOutOrderUids);
                    }

                } else {
                    // No device is registered for this code. The dialog cannot be cancelled, and
                    // its only button opens the settings screen.
                    AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    // setCancelable(false) forces the user to acknowledge the missing device
                    // setup.
                    builder.setCancelable(false);
                    builder.show();
                    hideLoadingIndicator();
                }
            }


            @Override
            public <T> void onRequestError(T error) {
                // Prefers the server's message; when there is none, or no response object, a
                // generic connection-failure text is shown.
                DeviceInfoForIDResponse mDeviceInfoForIDResponse = (DeviceInfoForIDResponse) error;
                if (mDeviceInfoForIDResponse != null && mDeviceInfoForIDResponse.getError() != null && !mDeviceInfoForIDResponse.getError().isEmpty()) {
                    alertDialogError(mDeviceInfoForIDResponse.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 上传主方法
     */
    private void caseUpload() {
        // Entry point of the upload chain. It needs a logged-in user and a saved device id;
        // otherwise it sends the user to login or settings instead of uploading.
        if (Config.getCurrentUser() != null) {
            // The saved id is only checked for presence here; queryDeviceList looks it up again by
            // device code and overwrites it.
            if (SettingHelper.getDeviceId(getActivity()) != null && !SettingHelper.getDeviceId(getActivity()).isEmpty()) {
                queryDeviceList();
            } else {
                showToast(getString(R.string.default_please_setting_device));
                SettingActivity.launchMe(getActivity());
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 未上传数据上传之前 要先检查一遍Epc
     */
    private void checkData(List<OutOrderUid> mOutOrderUids) {
        // Checks the EPCs of the records about to be uploaded against the server before sending.
        // If any tag is recorded at a position other than the user's warehouse, a confirmation is
        // shown first. Records without an EPC are not checked but are still uploaded, because the
        // full list is passed on.
        startProgressDialog(getString(R.string.default_load_checking));
        List<String> epcList = new ArrayList<>();
        for (OutOrderUid mOutOrderUid : mOutOrderUids
        ) {
            // Null and empty EPCs are skipped, so a case with only barcode records skips the
            // server check entirely.
            if (mOutOrderUid.getEpc() != null && !mOutOrderUid.getEpc().isEmpty()) {
                epcList.add(mOutOrderUid.getEpc());
            }
        }
        // With no EPCs left, the check request is skipped and the upload starts directly.
        if (BaseAppActivity.isListNotEmpty(epcList)) {
            BaseAppActivity.requestManager.checkSkuTag(epcList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) data;
                    List<CheckSkuTagResponse.DataBean> mDataBeans = mCheckSkuTagResponse.getData();
                    //判断
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mDataBeans, mCheckSkuTagResponse)) {
                        //过滤不是自己仓库数据
                        stopProgressDialog(null);
                        // isSave records that a confirmation dialog was shown, so the direct
                        // upload below is skipped and only the dialog's confirm button can start
                        // it.
                        boolean isSave = false;
                        for (CheckSkuTagResponse.DataBean bean : mCheckSkuTagResponse.getData()
                        ) {
                            // Each returned tag's operation position is compared with the current
                            // user's warehouse id. The first mismatch shows one dialog and ends
                            // the loop. For three tags where only the second differs, the dialog
                            // appears at the second and the third is not examined.
                            if (!BaseAppActivity.isStrCompare(Config.getCurrentUser().getWarehouseId(), bean.getOperationPositionId())) {
                                // Confirming uploads every record, including the tags from the
                                // other warehouse; cancelling uploads nothing.
                                Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_4), new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                        upLoadData(mOutOrderUids);


                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }
                                });
                                isSave = true;
                                break;
                            }

                        }
                        // Reached without a dialog only when every returned tag matched the user's
                        // warehouse.
                        if (isSave == false) {
                            upLoadData(mOutOrderUids);
                        }


                    } else {
                        // A null or empty check result is taken as no conflict, and everything is
                        // uploaded.
                        stopProgressDialog(null);
                        upLoadData(mOutOrderUids);
                    }

                }

                @Override
                public <T> void onRequestError(T error) {
                    CheckSkuTagResponse mCheckSkuTagResponse = (CheckSkuTagResponse) error;
                    alertDialogError(mCheckSkuTagResponse.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            // No EPCs to check; the upload goes ahead at once.
            stopProgressDialog(null);
            upLoadData(mOutOrderUids);
        }
    }

    /**
     * 检查完后进行上传
     */
    private void upLoadData(List<OutOrderUid> mOutOrderUids) {
        // Splits the list into requests of at most 1000 records. For example, 2500 records go out
        // as 1000, then 1000, then 500. After each successful batch, upData removes the sent
        // records from the same list object and calls this method again with what is left. The
        // list must therefore allow removal.
        startProgressDialog("上传中...");
        // Exactly 1000 records go out in one request with isUpFlag false, because only sizes above
        // 1000 are split.
        if (mOutOrderUids.size() > 1000) {
            // subList is a view backed by the full list, so the full list must not be changed
            // until this batch's response arrives.
            upData(mOutOrderUids.subList(0, 1000), mOutOrderUids);
            isUpFlag = true;
        } else {
            upData(mOutOrderUids, mOutOrderUids);
            isUpFlag = false;
        }
    }

    /**
     * Stamps each record in the batch with the saved device id and builds the request body with
     * outBoundBusiness.upLoadData. It posts that body under the order id. On success it marks the
     * batch uploaded, sets case and order to processing, and then either sends the rest or
     * finishes with a sound and a toast.
     */
    private void upData(List<OutOrderUid> mOutOrderUids, List<OutOrderUid> mAllOutOrderUids) {
        // This local list shadows the field that backs the adapter; it only holds this batch.
        List<OutOrderUid> mList = new ArrayList<>();
        for (OutOrderUid mOutOrderUid : mOutOrderUids
        ) {
            // The device id is written onto the record objects themselves, so it is also present
            // when they are persisted after success.
            mOutOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
            mList.add(mOutOrderUid);
        }

        // The body is built from the case's server id and this batch only.
        UploadOutBound mUploadOutBound = OutBoundActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), mList);
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), mUploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // Only the records of this batch are flagged with upload flag "1"; later batches
                // are flagged when their own responses arrive.
                for (OutOrderUid mOutOrderUid : mOutOrderUids
                ) {
                    mOutOrderUid.setIsUpload("1");
                    mOutOrderUid.markUpdated();
                }

                // Case and order both move to the processing status text, even when further
                // batches remain.
                outCase.setStatus(getString(R.string.default_order_status_processing));
                outCase.markUpdated();
                //修改出库单状态
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();

                /***********
                 * 第一步
                 * 修改状态
                 ***********/
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Records, case and order are written in one background task in this
                        // order, after the in-memory changes above.
                        OutBoundActivity.outBoundBusiness.updateOutOrderUids(mOutOrderUids);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                    }
                });

                // More batches remain. The slice's elements are copied first, because removing
                // them from the backing list while removeAll reads the sublist view would make
                // that view invalid.
                if (isUpFlag == true) {

                    List<OutOrderUid> uploadedUids = new ArrayList<>();
                    uploadedUids.addAll(mOutOrderUids);
                    // removeAll changes the list that the caller passed in, so the next call to
                    // upLoadData sees only what has not been sent.
                    mAllOutOrderUids.removeAll(uploadedUids);
                    upLoadData(mAllOutOrderUids);
                } else {
                    // Last batch: after 500 ms, the success sound and toast play and the progress
                    // closes.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BaseAppActivity.soundUtils.play(3);
                            showToast(getString(R.string.default_load_upload_success));
                            stopProgressDialog(null);
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                // An error text containing "499" is shown as a duplicate-submission message; any
                // other text is shown as it is. Batches that already succeeded keep their uploaded
                // flag.
                if (mBaseResponse.getError().contains("499")) {
                    alertDialogError("重复提交");
                } else {
                    alertDialogError(mBaseResponse.getError());
                }
                stopProgressDialog(null);
            }
        });

    }

    /**
     * 上传快递单号
     */
    private void upLoadExpressData(String number) {
        // Sends a new waybill number. The request takes the whole case, so the number is put on
        // outCase first and the previous value is kept for rollback. The remark argument is null
        // here.
        final String previousNumber = outCase.getExpressNumber();
        // Set before the request because uploadOutBoundExpressData reads it from the case object.
        outCase.setExpressNumber(number);
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // On success the number is persisted in the background and shown; the toast
                // appears after 500 ms.
                outCase.setExpressNumber(number);
                caseCompanyNumber.setText(number);

                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                // The toast and progress close wait 500 ms; the local write runs separately in the
                // background task above.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog(null);

                        showToast(getString(R.string.out_bound_case_details_error_load_text_5));
                    }
                }, 500);

            }

            @Override
            public <T> void onRequestError(T error) {
                // On failure the in-memory number goes back to what it was before, and nothing is
                // written locally.
                outCase.setExpressNumber(previousNumber);
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 重置方法
     */
    private void choiceReset(OutOrder outOrder, OutCase outCase) {
        // Reset for users who are not UR: after confirmation, it runs resetData on a new thread.
        // Only the local quantities change; no server request is made.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                startProgressDialog(getString(R.string.default_load_reseting));
                // The reset reads and changes the database, so it runs off the main thread;
                // resetData posts its UI refresh back to the main thread itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        resetData(outOrder, outCase);
                    }
                }).start();
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Reset for UR users: after confirmation it goes through selectOnClick with the reset type.
     * The device ownership check and the server delete therefore happen before the local reset.
     */
    private void choiceResetUr(OutOrder outOrder, OutCase outCase) {
        Config.showDiaLog(getActivity(), getString(R.string.out_bound_case_details_error_load_text_6), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                //查是否设备一致
                selectOnClick("重置");
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shown when the server says another device holds the case. Confirming moves the case to this
     * device and then repeats the action that was asked for.
     */
    private void upDateCazeImei(String type, OutCase outCase) {
        Config.showDiaLog(getActivity(), "该箱操作号与当前设备不一致,是否确认修改?", "确认", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                upDateCazeImeiInfo(type, outCase);
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Registers this handset's device id on the case at the server. On success it updates the
     * in-memory case only and calls selectOnClick again, which queries the server once more before
     * dispatching.
     */
    private void upDateCazeImeiInfo(String type, OutCase outCase) {
        startProgressDialog("修改中...");
        BaseAppActivity.requestManager.setUpdateRecordByImei(outCase.getCaseId(), Config.getDeviceId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // Only the object in memory changes; this value is not written to the local
                // database here.
                outCase.setDeviceImei(Config.getDeviceId());
                stopProgressDialog(null);
                // The retry re-checks ownership, so if the server still reports a different
                // device, the rebind prompt appears again.
                selectOnClick(type);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Deletes the case on the server first, and undoes the local quantities only after that
     * succeeds. On failure the local data is left untouched.
     */
    private void resetDataAPI(OutOrder outOrder, OutCase outCase) {
        startProgressDialog(getString(R.string.default_load_reseting));
        BaseAppActivity.requestManager.deleteCazeByOrderIdAndCazeId(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // The success callback starts a new thread because resetDataUr queries and updates
                // the database.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        resetDataUr(outOrder, outCase);
                    }
                }).start();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Undoes this case's picked quantities locally. Each case line is subtracted from the first
     * order line with the same barcode, and the totals are summed per product. Those sums are
     * subtracted from the order products, and the grand total from the order and the case. The
     * case is then marked new and not abnormal. Callers run it on a new thread, and it is also
     * called directly from selectOnClick's callbacks.
     */
    public void resetDataUr(OutOrder outOrder, OutCase outCase) {
        /***
         * 获取箱里面的数据
         */
        List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutOrderUidAllByOutCaseIdAndEpcNoNull(outCase.getId());
        // Products and lines are loaded once and changed in memory; they are all persisted
        // together by caseResetProtUr.
        List<OutOrderProduct> outOrderProducts = OutBoundActivity.outBoundBusiness.findOutOrderProductByOutOrderId(outOrder.getId());
        List<OutOrderLine> outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        // Stays empty; it is passed to caseResetProtUr as given.
        List<OutOrderUid> outOrderUids = new ArrayList<>();
        int num = 0;
        // One accumulator per product code, built while matching case lines to order lines.
        List<ProdOutOrder> mProdOutOrders = new ArrayList<>();
        // Example: case lines with barcode A (qty 3) and barcode B (qty 2), both belonging to
        // product P. The lines for A and B drop by 3 and 2, P's accumulator reaches 5, P's product
        // quantity drops by 5, and num is 5.
        for (OutCaseLine mOutCaseLine : outCaseLines
        ) {
            for (OutOrderLine mOutOrderLine : outOrderLines
            ) {
                // Only the first order line with a matching barcode is used; a case line with no
                // match is skipped and is not counted in num.
                if (BaseAppActivity.isStrCompare(mOutOrderLine.getBarcode(), mOutCaseLine.getBarcode())) {
                    boolean isSame = false;
                    for (ProdOutOrder mProdOutOrder : mProdOutOrders
                    ) {
                        if (BaseAppActivity.isStrCompare(mProdOutOrder.prod, mOutOrderLine.getProductCode())) {
                            // A repeated product code adds to its existing entry instead of
                            // creating a second one.
                            mProdOutOrder.allQperQty += mOutCaseLine.getAllOperQty();
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame == false) {
                        ProdOutOrder mProdOutOrder = new ProdOutOrder();
                        mProdOutOrder.prod = mOutOrderLine.getProductCode();
                        mProdOutOrder.allQperQty = mOutCaseLine.getAllOperQty();
                        mProdOutOrders.add(mProdOutOrder);
                    }
                    // num is the total handed back by this case, later subtracted from both the
                    // order and the case.
                    num += mOutCaseLine.getAllOperQty();
                    // There is no lower bound, so a line can go below zero if the case holds more
                    // than the line had.
                    mOutOrderLine.setOperQty(mOutOrderLine.getOperQty() - mOutCaseLine.getAllOperQty());
                    mOutOrderLine.markUpdated();
                    // Stops at the first matching order line so one case line is never subtracted
                    // twice.
                    break;
                }

            }

        }

        // Applies the per-product totals; a product code that is not on the order is skipped.
        for (ProdOutOrder mProdOutOrder : mProdOutOrders
        ) {
            for (OutOrderProduct bean : outOrderProducts
            ) {
                if (BaseAppActivity.isStrCompare(mProdOutOrder.prod, bean.getProductCode())) {
                    // Only the first product with that code is reduced.
                    bean.setOperQty(bean.getOperQty() - mProdOutOrder.allQperQty);
                    break;
                }
            }

        }
        // The order's picked total shrinks by everything this case held.
        outOrder.setOperQty(outOrder.getOperQty() - num);
        outOrder.markUpdated();
        // Planned quantity is left as it was (minus zero); only the picked quantity is reduced
        // below, unlike resetData, which reduces both.
        outCase.setQty(outCase.getQty() - 0);
        outCase.setOperQty(outCase.getOperQty() - num);
        // Clears the abnormal flag so the next upload no longer asks for confirmation.
        outCase.setAbnormal(0);
        //重置是要改类型
        outCase.setStatus(getString(R.string.default_order_status_new_box));
        // The case status becomes the new-box text, which re-enables the buttons that init hides
        // for completed cases.
        outCase.markUpdated();
        // The combined write of order, case, products and lines runs as one background task.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.caseResetProtUr(outOrder, outCase, outOrderProducts,
                        outOrderLines, outOrderUids);
            }
        });
        // UI refresh is posted after a fixed 500 ms delay to the main thread. The database write
        // above has already finished when initData reads.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            // The refresh is posted to the main thread because this method may run on a worker
            // thread.
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);

    }

    /**
     * 重置
     */
    public void resetData(OutOrder outOrder, OutCase outCase) {
        /***
         * 获取箱里面的数据
         */
        List<OutCaseLine> outCaseLines = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutCaseIdAndEpcNoNull(outCase.getId());
        // Local-only reset used by choiceReset. It uses the same matching and per-product
        // subtraction as resetDataUr but loads the case lines with a different query. It also
        // reduces the case's planned quantity, keeps the case status, and saves through
        // caseResetProt without a record list.
        List<OutOrderProduct> outOrderProducts = OutBoundActivity.outBoundBusiness.findOutOrderProductByOutOrderId(outOrder.getId());
        List<OutOrderLine> outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        int num = 0;
        List<ProdOutOrder> mProdOutOrders = new ArrayList<>();
        for (OutCaseLine mOutCaseLine : outCaseLines
        ) {
            for (OutOrderLine mOutOrderLine : outOrderLines
            ) {
                if (BaseAppActivity.isStrCompare(mOutOrderLine.getBarcode(), mOutCaseLine.getBarcode())) {
                    boolean isSame = false;
                    for (ProdOutOrder mProdOutOrder : mProdOutOrders
                    ) {
                        if (BaseAppActivity.isStrCompare(mProdOutOrder.prod, mOutOrderLine.getProductCode())) {
                            mProdOutOrder.allQperQty += mOutCaseLine.getAllOperQty();
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame == false) {
                        ProdOutOrder mProdOutOrder = new ProdOutOrder();
                        mProdOutOrder.prod = mOutOrderLine.getProductCode();
                        mProdOutOrder.allQperQty = mOutCaseLine.getAllOperQty();
                        mProdOutOrders.add(mProdOutOrder);
                    }
                    num += mOutCaseLine.getAllOperQty();
                    mOutOrderLine.setOperQty(mOutOrderLine.getOperQty() - mOutCaseLine.getAllOperQty());
                    mOutOrderLine.markUpdated();
                    break;
                }

            }

        }

        for (ProdOutOrder mProdOutOrder : mProdOutOrders
        ) {
            for (OutOrderProduct bean : outOrderProducts
            ) {
                if (BaseAppActivity.isStrCompare(mProdOutOrder.prod, bean.getProductCode())) {
                    bean.setOperQty(bean.getOperQty() - mProdOutOrder.allQperQty);
                    break;
                }
            }

        }
        outOrder.setOperQty(outOrder.getOperQty() - num);
        outOrder.markUpdated();
        // Here both the planned and the picked case quantity drop by num. For example, planned 10,
        // picked 6 and num 6 leave 4 and 0.
        outCase.setQty(outCase.getQty() - num);
        outCase.setOperQty(outCase.getOperQty() - num);
        outCase.setAbnormal(0);
        outCase.markUpdated();
        // The write runs in the background; the refresh below is posted 500 ms later on the main
        // thread.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.caseResetProt(outOrder, outCase, outOrderProducts,
                        outOrderLines);
            }
        });

        // Reloads the list and the total, and closes the reset progress.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);


    }

    /**
     * 写备注
     */
    private void writeRemarks(String orderId, String remarks) {
        // Uploads the remarks with the whole case. The in-memory remark is only changed after
        // success and is then persisted in the background; on failure the local case keeps its old
        // remark.
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, remarks, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                outCase.setRemake(remarks);
                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * One handler for every bound button, switched on view id. Most branches refuse completed
     * cases first, and several require a logged-in user.
     */
    @OnClick({R.id.out_bound_case_upload, R.id.out_bound_case_details_back, R.id.case_rfid, R.id.case_sku, R.id.beizhu_update, R.id.case_company_name, R.id.case_company_number_linear, R.id.case_reset, R.id.out_bound_case_print, R.id.case_size_linear})
    public void onClick(View view) {
        // Taps that come too close together are ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_case_details_back:
                    //返回
                    onBack();
                    break;
                case R.id.case_rfid:
                    //RFID读取
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    // The type strings passed to selectOnClick must match the case labels of its
                    // switch exactly; any other text does nothing after the ownership check.
                    selectOnClick("读取");

                    break;
                case R.id.case_sku:
                    //扫描
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }

                    selectOnClick("扫描");

                    break;
                case R.id.out_bound_case_upload:
                    //上传
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    selectOnClick("上传");

                    break;
                case R.id.case_reset:
                    //重置
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    // Users whose configured class is UR reset through the server; all others
                    // reset locally only.
                    if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()),"UR")) {
                        choiceResetUr(outOrder, outCase);
                    } else {
                        choiceReset(outOrder, outCase);
                    }

                    break;

                case R.id.beizhu_update:
                    //备注按钮
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null) {
                        String remarks = caseCompanyBeizhu.getText().toString().trim();
                        if (!remarks.isEmpty()) {
                            // Config.setInputRegister returns null when the remarks are
                            // acceptable; otherwise its result is appended to the error message.
                            // It is called a second time to build that message.
                            if (Config.setInputRegister(remarks) == null) {
                                writeRemarks(outOrder.getOrderId(), remarks);
                            } else {
                                alertDialogError(getString(R.string.out_bound_case_details_error_load_text_7) + Config.setInputRegister(remarks));
                            }


                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_8));
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.case_company_number_linear:
                    //快递点击事件
                    if (Config.getCurrentUser() != null) {


                        // In this branch login is checked before the completed status; in the
                        // company branch below, the status is checked first.
                        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            showToast(getString(R.string.default_order_comleted_not_qty));
                            return;
                        }
                        edCompanyNum();

                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;

                // Lets the company be changed with the same picker flow as selectExpress, but only
                // for cases that are not completed and users who are logged in.
                case R.id.case_company_name:
                    //快递公司点击事件
                    //不可编辑
                    if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null) {
                        // Picking a company clears the waybill number in upLoadAdrees, so a number
                        // typed earlier must be entered again.
                        ExpressSearchDialog.showExpressDialog(instance, outOrder.getToWarehouseId(), BaseAppActivity.requestManager, new ExpressSearchDialog.OnExpressCompanyListener() {
                            @Override
                            public void onSelectItemListener(ExpressCompanyResponse.DataBean dataBean) {
                                if (dataBean.isUseJdInter()) {
                                    ckeckExpressType(dataBean);
                                } else {
                                    outCase.setWaybillType(BaseAppActivity.isStrNotEmpty(dataBean.getType()) ? dataBean.getType() : "");
                                    upLoadAdrees(dataBean);
                                }

                            }
                        });
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }

                    break;
                case R.id.out_bound_case_print:
                    // Printing is only offered for completed cases and needs a configured print
                    // address. The printer itself is checked later in showDialog.
                    if (Config.getCurrentUser() != null) {
                        //打印
                        if (outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            // The print address comes from the login settings; without it only a
                            // toast is shown.
                            if (BaseAppActivity.isStrNotEmpty(LoginHelper.getPrintUrl(getActivity()))) {
                                showDialog("出库单", outOrder);
                            } else {
                                showToast("请先配置打印地址");
                            }
                        } else {
                            showToast("该箱未审核,不可打印");
                        }
                    } else {
                        LoginActivity.launchMe(instance.getActivity());
                    }
                    break;

            }
        }


    }

    /**
     * Lets the user choose the JD waybill mode: JD_2C, JD_2B or none (an empty string). The choice
     * is written to outCase at once. The confirm text uploads the company with the chosen mode and
     * closes the dialog.
     */
    private void ckeckExpressType(ExpressCompanyResponse.DataBean dataBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.express_company_jd_mode_dialog, null);
        RadioButton towC = mView.findViewById(R.id.express_company_jd_mode_c);
        RadioButton towB = mView.findViewById(R.id.express_company_jd_mode_b);
        RadioButton noMode = mView.findViewById(R.id.express_company_jd_mode_no);
        TextView upLoadView = mView.findViewById(R.id.express_company_jd_mode_true);
        builder.setView(mView);
        AlertDialog show = builder.show();
        // The 2C option starts checked, and outCase is set to JD_2C as soon as the dialog opens,
        // before any confirm.
        towC.setChecked(true);
        // Each option's click handler writes its mode and unchecks the other two itself.
        outCase.setWaybillType("JD_2C");
        towC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("JD_2C");
                towC.setChecked(true);
                towB.setChecked(false);
                noMode.setChecked(false);
            }
        });
        towB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("JD_2B");
                towB.setChecked(true);
                towC.setChecked(false);
                noMode.setChecked(false);
            }
        });
        noMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outCase.setWaybillType("");
                noMode.setChecked(true);
                towB.setChecked(false);
                towC.setChecked(false);
            }
        });
        // Only this confirm action uploads; closing the dialog any other way leaves the mode set
        // in memory without a request.
        upLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadAdrees(dataBean);
                show.dismiss();
            }
        });
    }

    /**
     * Sets the picked company on outCase, clears the waybill number and sends the whole case. On
     * success it persists the case and runs init again to redraw the header and waybill row. On
     * failure the changes stay in memory without being saved.
     */
    private void upLoadAdrees(ExpressCompanyResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_setting));
        // Name and id are set before the request because the upload reads them from the case
        // object.
        outCase.setExpressCompanyName(dataBean.getName());
        outCase.setExpressCompanyId(dataBean.getId());
        // 删除快递单号
        outCase.setExpressNumber("");
        // No remark is sent with this request.
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                stopProgressDialog(null);
                outCase.setExpressCompanyName(dataBean.getName());
                outCase.setExpressCompanyId(dataBean.getId());
                outCase.markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);

                    }
                });
                // init runs again so that the row enablement follows the new waybill type, and a
                // completed case with a waybill type fetches its number.
                init();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                // Unlike upLoadExpressData, nothing is rolled back here; only the error is shown.
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Common gate for read, scan, upload and UR reset. It fetches the case from the server by
     * order id and case id and compares the first record's device id with this handset's. On a
     * match it dispatches by type; on a mismatch it offers a rebind. When the server has no such
     * case, the case is reset locally and the user is told to delete it.
     */
    private void selectOnClick(String type) {
        if (Config.getCurrentUser() != null) {
            startProgressDialog("查询设备号");
            // Every action costs one server round trip, even when the case was checked moments
            // earlier.
            BaseAppActivity.requestManager.searchOutLoadBoxByCazeId(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    CazeListResponse mInBoundCaseResponse = (CazeListResponse) data;
                    // A null response or an empty list both count as the case missing on the
                    // server.
                    if (mInBoundCaseResponse != null && BaseAppActivity.isListNotEmpty(mInBoundCaseResponse.getData())) {
                        stopProgressDialog(null);
                        CazeListResponse.DataBean mInBoundCaseItemResponse = mInBoundCaseResponse.getData().get(0);
                        // Config.getDeviceId() must not be null here, since equals is called on
                        // it.
                        if (Config.getDeviceId().equals(mInBoundCaseItemResponse.getImei())) {
                            switch (type) {
                                case "读取":
                                    // Order types "1" and "0" always use the plain RFID fragment.
                                    // Other types depend on the delivery-type limit from login and
                                    // on whether the type is "10". For example, type "5" with
                                    // limit PRODUCT opens the RFID-and-barcode-to-product screen,
                                    // and type "10" without that limit opens the plain RFID
                                    // screen.
                                    if (BaseAppActivity.isStrCompare(outOrder.getOrderType(), "1") || BaseAppActivity.isStrCompare(outOrder.getOrderType(), "0")) {
                                        BaseFragment.add(getActivity(), new OutBoundCaseRFIDFragment(instance, outOrder, outCase), true);
                                    } else {
                                        // The limit is compared after upper-casing and trimming,
                                        // so " product " also counts as PRODUCT.
                                        if (BaseAppActivity.isStrNotEmpty(LoginHelper.getOutboundOrderFromDeliveryTypeLimit(getActivity())) && BaseAppActivity.isStrCompare(LoginHelper.getOutboundOrderFromDeliveryTypeLimit(getActivity()).toUpperCase().trim(), "PRODUCT")) {
                                            if (BaseAppActivity.isStrCompare(outOrder.getOrderType(), "10")) {
                                                BaseFragment.add(getActivity(), new OutBoundCaseRFIDProductFragment(instance, outOrder, outCase), true);
                                            } else {
                                                BaseFragment.add(getActivity(), new OutBoundCaseRFIDAndBarcodeToProductFragment(instance, outOrder, outCase), true);
                                            }
                                        } else {
                                            if (BaseAppActivity.isStrCompare(outOrder.getOrderType(), "10")) {
                                                BaseFragment.add(getActivity(), new OutBoundCaseRFIDFragment(instance, outOrder, outCase), true);
                                            } else {
                                                BaseFragment.add(getActivity(), new OutBoundCaseRFIDAndBarcodeToBarcodeFragment(instance, outOrder, outCase), true);
                                            }
                                        }

                                    }
                                    break;
                                case "扫描":
                                    // The current scan listener is removed before the scan screen
                                    // opens, so this fragment's field listeners no longer receive
                                    // scans.
                                    scanPresenter.removeListener();
                                    BaseFragment.add(getActivity(), new OutBoundCaseScanFragment(instance, outOrder, outCase), true);
                                    break;
                                case "上传":
                                    // Upload still rechecks login and device setup in caseUpload.
                                    caseUpload();
                                    break;
                                case "重置":
                                    // The server delete runs first, and the local reset follows
                                    // only if it succeeds.
                                    resetDataAPI(outOrder,outCase);
                                    break;
                            }
                        } else {
                            // After a successful rebind, upDateCazeImeiInfo asks again and goes on
                            // with the action that was asked for.
                            upDateCazeImei(type, outCase);
                        }
                    } else {
                        // The case no longer exists on the server, so its local quantities are
                        // reversed here, on the callback's thread.
                        resetDataUr(outOrder, outCase);
                        alertDialogError("无箱信息,请删除");
                        stopProgressDialog(null);
                    }

                }

                @Override
                public <T> void onRequestError(T error) {
                    CazeListResponse mInBoundCaseResponse = (CazeListResponse) error;
                    // A "不存在" error text is treated like an empty result and triggers the local
                    // reset; any other error only shows the message.
                    if (mInBoundCaseResponse.getError().contains("不存在")) {
                        alertDialogError(mInBoundCaseResponse.getError());
                        resetDataUr(outOrder, outCase);
                    } else {
                        alertDialogError(mInBoundCaseResponse.getError());
                    }
                    stopProgressDialog(null);
                }
            });
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }


    /**
     * Print confirmation; this overload takes a title and an order, while showDialog(String) is
     * used elsewhere for input prompts. Confirm needs an order id and a chosen outbound printer;
     * without a printer, the printer settings screen opens instead.
     */
    public void showDialog(final String title, final OutOrder data) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + title + ":");
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without an order id nothing is printed and an error is shown.
                if (data.getOrderId() != null) {
                    if (BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(getActivity()))) {
                        printOutOrder(data);
                    } else {
                        showToast("请先选择打印机");
                        stopProgressDialog(null);
                        // The settings screen is pushed on top so the user can choose a printer
                        // and come back.
                        BaseFragment.add(getActivity(), new OutBoundPrintSettingFragment(), true);
                    }


                } else {
                    alertDialogError(getString(R.string.default_order_id_null));
                }

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * First step of the print chain: order, then case tracking, then express info, then case SKUs,
     * then print. Each step passes its response forward, and any failure or empty result stops the
     * chain with a message.
     */
    private void printOutOrder(OutOrder data) {
        startProgressDialog("出库箱贴打印中...");
        // The callback's data parameter hides this method's data argument; inside it, data is the
        // server response.
        BaseAppActivity.requestManager.getOutBoundOrderById(data.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) data;
                // Both the response object and its data list must be present to continue.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse)) {
                    checkCaseListByCaseCode(mOutBoundOrderListResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }

            }

            @Override
            public <T> void onRequestError(T error) {

                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) error;
                stopProgressDialog(null);
                alertDialogError(mOutBoundOrderListResponse.getError());
            }
        });

    }

    /**
     * Confirms the case exists on the server by querying tracking for a one-element list holding
     * this case's id.
     */
    private void checkCaseListByCaseCode(OutBoundOrderListResponse mOutBoundOrderListResponse) {
        //校验是否有箱
        List<String> mStrings = new ArrayList<>();
        // Only this case's id is queried, so the first tracking entry is taken to be this case.
        mStrings.add(outCase.getCaseId());
        // The tracking result is needed for the label fields and is passed on unchanged.
        BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(mStrings, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) data;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(), mInBoundOrderCaseTrackResponse)) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) error;
                stopProgressDialog(null);
                alertDialogError(mInBoundOrderCaseTrackResponse.getError());

            }
        });
    }

    /**
     * Fetches the case's express information and hands it, with the earlier responses, to the SKU
     * step. Its result is not checked for null before being passed on.
     */
    private void outboundCazeExpressInfo(OutBoundOrderListResponse mOutBoundOrderListResponse, CazeListResponse mInBoundOrderCaseTrackResponse) {
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                ExpressResponse mExpressResponse = (ExpressResponse) data;
                findCazeSkuList(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExpressResponse);
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressResponse mExpressResponse = (ExpressResponse) error;
                stopProgressDialog(null);
                alertDialogError(mExpressResponse.getError());
            }
        });

    }

    /**
     * Loads the case's SKUs and builds both print payloads from the first order record, the first
     * tracking record and the express data.
     */
    private void findCazeSkuList(OutBoundOrderListResponse mOutBoundOrderListResponse, CazeListResponse mInBoundOrderCaseTrackResponse, ExpressResponse mExpressResponse) {
        BaseAppActivity.requestManager.findCazeSkuList(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutboundOrderCazeSkuResponse mOutboundOrderCaseResponse = (OutboundOrderCazeSkuResponse) data;

                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutboundOrderCaseResponse.getOutboundOrderCazeSkuBiz(), mOutboundOrderCaseResponse)) {
                    // Only the first order and the first tracking entry are used.
                    OutBoundOrderListResponse.DataBean mOutBoundOrderResponse = mOutBoundOrderListResponse.getData().get(0);
                    CazeListResponse.DataBean mInBoundOrderCaseTrackBiz = mInBoundOrderCaseTrackResponse.getData().get(0);

                    // The order template name given here must match the one print sends to the
                    // printer request.
                    List<OutBoundOrderPrintResquest> mPrintResquest = OutBoundPrintHelper.printOrderBean("UR门店按单出库单打印模板", mExpressResponse, mOutboundOrderCaseResponse, mOutBoundOrderResponse, mInBoundOrderCaseTrackBiz);
                    List<OutBoundExprePrintResquest> mPrintExpRquest =  OutBoundPrintHelper.printExpreBean( mExpressResponse,mOutBoundOrderResponse, mInBoundOrderCaseTrackBiz);
                    //出库包含快递打印
                    print(mPrintResquest,mPrintExpRquest);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutboundOrderCazeSkuResponse mOutboundOrderCaseResponse = (OutboundOrderCazeSkuResponse) error;
                alertDialogError(mOutboundOrderCaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }



    /**
     * Prints the order form on the outbound printer. If an express printer is also set and the
     * case has a waybill type, the express label follows. Otherwise the first print's message is
     * shown and the progress closes.
     */
    private void print(List<OutBoundOrderPrintResquest> mPrintResquest,List<OutBoundExprePrintResquest> resquest) {
        String outBoundPrintName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        BaseAppActivity.requestManager.printers(mPrintResquest, outBoundPrintName, "UR门店按单出库单打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                String outBoundExprePrintName = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());
                // A case without a waybill type never gets an express label, even with an express
                // printer configured.
                if (BaseAppActivity.isStrNotEmpty(outBoundExprePrintName) && BaseAppActivity.isStrNotEmpty(outCase.getWaybillType())) {
                    printExpre(resquest,outBoundExprePrintName);
                } else {
                    // The server's message is shown as a dialog even on success.
                    alertDialogError(baseResponse.getMessage());
                    stopProgressDialog(null);
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }
    /**
     * Second print request: sends the express label payload to the express printer and shows the
     * server's message whatever the outcome.
     */
    private void printExpre(List<OutBoundExprePrintResquest> resquest,String printerCode) {
        BaseAppActivity.requestManager.printersExpre(resquest, printerCode, "UR门店按单出库箱贴打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                alertDialogError(baseResponse.getMessage());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                alertDialogError(mBaseResponse.getMessage());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Refreshes the parent list before leaving, so its quantities and statuses reflect any changes
     * made here.
     */
    private void onBack() {
        if (mOutBoundOrderBoxDetailsFragment != null) {
            mOutBoundOrderBoxDetailsFragment.initData();
        }
        getActivity().onBackPressed();
    }

    /**
     * Opens a dialog for the waybill number. For the first 10 seconds the field is disabled and
     * can only be filled by a scan. After that the handler enables manual entry. Confirm needs a
     * company id; for UR users it validates the number against the company's pattern first. Both
     * buttons stop the countdown and remove the scan listener.
     */
    private void edCompanyNum() {
        timeNum = 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancellable, so it can only be closed with its two buttons.
        builder.setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        builder.setView(view);
        dialogEdMessage = view.findViewById(R.id.default_if_dialog_ed_message);
        TextView affirm = view.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView reset = view.findViewById(R.id.default_if_dialog_ed_reset);
        dialogEdMessage.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Scanner keys pressed while the dialog has focus start a scan, using the variant that
        // takes a flag.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Config.setKeyCodeDown decides which keys count as scan keys; all other keys pass
                // through.
                if (Config.setKeyCodeDown(event)) {
                    scanPresenter.startScanBarcode(true);
                    return true;
                } else {

                    return false;
                }
            }
        });
        // The field's hint is set after the dialog is shown so it applies to the inflated view.
        AlertDialog show = builder.show();
        dialogEdMessage.setHint(getString(R.string.out_bound_case_details_error_load_text_9));
        // The countdown runs on its own thread. When timeNum is set to 0, the loop ends within one
        // sleep, and message 1 is still sent to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With timeNum at 10, the loop sleeps ten times, so manual entry opens after about
                // 10 seconds.
                while (timeNum > 0) {
                    timeNum--;
                    SystemClock.sleep(1000);
                }
                // Sent even if the dialog has already been closed; the handler then enables the
                // field of that closed dialog.
                handler.sendEmptyMessage(1);
            }
        }).start();
        // Typing is blocked while the countdown runs; scanned text is still set into the field.
        dialogEdMessage.setEnabled(false);
        // Replaces the current scan listener so results go into this dialog's field.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                dialogEdMessage.setText(result);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });

        // With a company id, UR users go through the pattern check and others upload directly.
        // Without one, only a toast is shown. In every case the dialog closes and the countdown
        // and scan listener are stopped.
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传运单号
                String code = dialogEdMessage.getText().toString().trim();
                //验证
                if(BaseAppActivity.isStrNotEmpty(outCase.getExpressCompanyId())){
                    //是UR就要效验
                    if("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))){
                        // UR validation fetches the company's pattern before uploading.
                        ValidationNumber(code);
                    }else {
                        upLoadExpressData(code);
                    }

                }else{
                    showToast(getString(R.string.out_bound_case_details_error_load_text_2));
                }
                // Ends the countdown early; the handler message still follows within about a
                // second.
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();

            }
        });
        // Closes without sending; the case's waybill number is left unchanged.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNum = 0;
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
    }

    /**
     * Fetches the express company's waybill pattern and uploads only numbers that match it
     * completely. For example, a twelve-digit pattern accepts 123456789012 and rejects 12345. A
     * blank or missing pattern uploads without checking. When the response is null, no branch
     * runs.
     */
    private void ValidationNumber(String number) {
        //验证单号
        startProgressDialog(getString(R.string.default_load_save_data));
        // Only the company id is sent; the number is checked on the handset.
        BaseAppActivity.requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) data;
                if (response != null) {
                    // A pattern made only of whitespace counts as missing.
                    if (response.getWaybillCodeRegex() != null && !response.getWaybillCodeRegex().trim().equals("")) {
                        // Pattern.matches needs the whole number to match, not just part of it.
                        if (Pattern.matches(response.getWaybillCodeRegex(), number)) {
                            upLoadExpressData(number);
                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_10));
                            stopProgressDialog(null);
                        }
                    } else {
                        // Here the progress closes before the upload; on the matching path it
                        // stays open until upLoadExpressData's callbacks close it.
                        stopProgressDialog(null);
                        upLoadExpressData(number);

                    }
                }

            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Accumulator used by both resets: one product code and the quantity summed over every case
     * line matched to it.
     */
    public class ProdOutOrder {
        String prod;
        int allQperQty;
    }

    /**
     * A scan key starts a barcode read. A first Enter press is swallowed so it does not trigger
     * anything else. Back refreshes the parent and leaves. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scan keys are checked first, so a key that is both a scan key and Enter starts a scan.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // A repeated Enter (repeat count above 0) is not swallowed and falls through to the
            // checks below.
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        // Back goes through onBack so the parent list is refreshed before the fragment closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
