/*
 * Shows one outbound case of an outbound order and drives the work done on it: the header fields,
 * the scanned lines, the express company, number and remark, and the status of the order's
 * postback. onCreateView binds the views, sets up the list, runs one status query for orders not
 * yet completed, fills the header and loads the case lines from the local store. An upload runs
 * caseUpload, then queryDeviceList, then updateData, then the optional checkData, then upLoadData
 * and upData in batches of at most 1000, and finally isUpLoadStatus, which polls
 * isUpLoadStatusInfo every 10 seconds until stopTimer ends it. The callbacks share the inherited
 * outOrder and outCase objects and the fields isUpFlag, taskId, timer and loadTime. Each local
 * change is persisted in the background through outBoundBusiness.execute.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.OrderPostBackResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.nbnad.OutBoundNoBandFragment;
import com.pelsatra.app.out.ndetails.ExpressCompanyFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoDetailsAdapter;
import com.pelsatra.app.out.ndetails.OutCaseNoDetailsBaseFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoRFIDFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoScanFragment;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.printer.PrinterDefault;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Takes its order, case and parent list fragment through a constructor with arguments rather than
 * a Bundle, and the lint annotation allows that.
 */
@SuppressLint("ValidFragment")
public class ZhiHeOutOrderOrCaseNoLinsFragment extends OutCaseNoDetailsBaseFragment {
    /**
     * Set to this fragment in onCreateView and handed to the child scan, bind and express
     * fragments and to the printer. It is null until the view has been created.
     */
    public ZhiHeOutOrderOrCaseNoLinsFragment instance = null;

    /**
     * Tapping the name opens ExpressCompanyFragment. The text shows the company name, followed by
     * the waybill type in parentheses when the case has one.
     */
    @BindView(R.id.express_company_name)
    TextView expressCompanyName;
    @BindView(R.id.express_company_beizhu)
    EditText expressCompanyBeiZhu;
    @BindView(R.id.case_company_number)
    TextView caseCompanyNumber;
    /**
     * Disabled by init when the case has a waybill type. A disabled row does not deliver clicks,
     * so the express-number dialog cannot be opened then.
     */
    @BindView(R.id.case_company_number_linear)
    LinearLayout caseCompanyNumberLinear;
    @BindView(R.id.out_case_details_title)
    TextView outCaseDetailsTitle;
    @BindView(R.id.out_case_details_code)
    TextView outCaseDetailsCode;
    @BindView(R.id.out_case_details_state)
    TextView outCaseDetailsState;
    @BindView(R.id.out_case_details_address)
    TextView outCaseDetailsAddress;
    @BindView(R.id.out_case_details_all_num)
    TextView outCaseDetailsAllNum;
    @BindView(R.id.lv_contain_result)
    ListView lvContainResult;
    @BindView(R.id.out_case_details_epc)
    Button outCaseDetailsEpc;
    @BindView(R.id.out_case_details_sku)
    Button outCaseDetailsSku;
    /**
     * Written only by stopTimer from the order's loadState, in red for "1" and black otherwise.
     */
    @BindView(R.id.out_case_details_load_status)
    TextView outCaseDetailsLoadStatus;
    /**
     * Hidden by init once the order status equals the completed-status string resource.
     */
    @BindView(R.id.out_case_details)
    LinearLayout outCaseDetails;
    /**
     * Shown instead of the RFID scan button when the read-while-scan outbound setting is on.
     */
    @BindView(R.id.out_case_bang_n)
    Button outCaseBangN;
    /**
     * Hidden unless the user-classes config equals "HUIXIAOJIE" (made visible in initListView).
     */
    @BindView(R.id.out_case_printer)
    TextView outCasePrinter;

    /**
     * Created in initListView over mList, so mList must be filled before notifyDataSetChanged is
     * called.
     */
    private OutBoundNoDetailsAdapter mAdapter;
    /**
     * The adapter's backing rows. initData clears them and refills them from the local store.
     */
    private List<OutCaseLine> mList = new ArrayList<>();
    /**
     * Input field of the express-number dialog. Only the scanner listener writes to it, because
     * the field itself is disabled.
     */
    private EditText dialogEdMessage;
    /**
     * True while the batch in flight is a 1000-item slice with more items left to send. upData's
     * success callback reads it to decide whether to send the next batch or to start polling.
     */
    private boolean isUpFlag = false;
    /**
     * Id of the first postback record from the most recent status poll. postBackOrder needs it to
     * ask for a retransmit.
     */
    private String taskId = null;
    /**
     * Polling timer. stopTimer, the error callback of the status query and onDestroyView each
     * cancel it and set it to null, so isUpLoadStatus never schedules onto a cancelled Timer.
     */
    private Timer timer;
    /**
     * Counts polls that returned neither SUCCESS nor FAIL. With the 10-second period, polls at 0,
     * 10 … 60 s raise it to 7, and the poll at 70 s sets loadState "0" and stops.
     */
    private int loadTime = 0;
    /**
     * Parent list fragment. onBack re-runs its initData so its totals reflect changes made here.
     */
    private ZhiHeOutBoundNoLinesFragment mZhiHeOutBoundNoLinesFragment;

    /**
     * outOrder and outCase are base-class fields. They must be set here because every view method
     * reads them.
     */
    public ZhiHeOutOrderOrCaseNoLinsFragment(OutOrder outOrder,
                                             OutCase outCase,
                                             ZhiHeOutBoundNoLinesFragment mZhiHeOutBoundNoLinesFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mZhiHeOutBoundNoLinesFragment = mZhiHeOutBoundNoLinesFragment;
    }

    /**
     * The order matters: views are bound first, instance is set before initListView reads
     * instance.getActivity(), and the adapter exists before initData calls mAdapter.clearAll.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_order_or_case_no_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        initListView();
        init();
        initData();
        return view;
    }

    /**
     * Creates the adapter and runs one status query. No timer exists yet, so a pending result only
     * increments loadTime and does not repeat until an upload starts polling.
     */
    private void initListView() {
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(instance.getActivity()), "HUIXIAOJIE"))
            outCasePrinter.setVisibility(View.VISIBLE);
        mAdapter = new OutBoundNoDetailsAdapter(getActivity(), mList);
        lvContainResult.setAdapter(mAdapter);

        // Compares against the literal completed-status text, not the resource that init uses.
        if (!outOrder.getStatus().equals("已完成")) {
            isUpLoadStatusInfo();
        }
    }

    /**
     * Fills the header from outOrder and outCase and chooses between the RFID and bind buttons.
     */
    public void init() {
        if (LoginHelper.getEnableShopOutboundReadWhileScan(getActivity())) {
            outCaseDetailsEpc.setVisibility(View.GONE);
            outCaseBangN.setVisibility(View.VISIBLE);
        } else {
            outCaseDetailsEpc.setVisibility(View.VISIBLE);
            outCaseBangN.setVisibility(View.GONE);
        }
        outCaseDetailsTitle.setText(outOrder.getSourceOrderCode());
        outCaseDetailsCode.setText("箱号:" + outCase.getCaseName());
        outCaseDetailsState.setText(outCase.getStatus());
        outCaseDetailsAddress.setText(outOrder.getToWarehouseName());
        // Empty or null company names leave the label as it is. With a waybill type the label
        // reads as name(type).
        if (outCase.getExpressCompanyName() != null && !outCase.getExpressCompanyName().isEmpty()) {
            if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals(""))
                expressCompanyName.setText(outCase.getExpressCompanyName() + "(" + outCase.getWaybillType() + ")");
            else
                expressCompanyName.setText(outCase.getExpressCompanyName());
        }
        if (outCase.getExpressNumber() != null && !outCase.getExpressNumber().isEmpty())
            caseCompanyNumber.setText(outCase.getExpressNumber());
        // For completed orders the whole action area is hidden, so no scanning or uploading is
        // offered.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            outCaseDetails.setVisibility(View.GONE);
        }
        if (outCase.getRemake() != null && !outCase.getRemake().isEmpty()) {
            expressCompanyBeiZhu.setText(outCase.getRemake());
        }
        // A waybill type on the case locks the number row. Otherwise the row is unlocked again,
        // because init may run on a reused view.
        if (outCase.getWaybillType() != null && !outCase.getWaybillType().equals(""))
            caseCompanyNumberLinear.setEnabled(false);
        else caseCompanyNumberLinear.setEnabled(true);
    }

    /**
     * Reloads the list for outCase's id and shows outCase.getOperQty as the total. resetData calls
     * it again after the counts have been reduced.
     */
    public void initData() {
        mList.clear();
        // The adapter is cleared as well as mList. This suggests it holds its own copy, so
        // clearing only one would leave stale rows.
        mAdapter.clearAll();
        outCaseDetailsAllNum.setText(String.valueOf(outCase.getOperQty()));
        List<OutCaseLine> caseLines = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseId(outCase.getId());
        if (caseLines != null && caseLines.size() > 0) {
            mList.addAll(caseLines);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After the user confirms, a progress dialog is shown and resetData runs on the main handler
     * 500 ms later with the current order and case. Cancel only closes the dialog.
     */
    private void choiceReset() {
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                startProgressDialog(getString(R.string.default_load_reseting));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData(outOrder, outCase);
                    }
                }, 500);
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 查询所有装备信息
     */
    private void queryDeviceList() {
        // Looks up the devices registered under the stored device code. The first match's id is
        // saved as the device id that updateData stamps on each uid.
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    SettingHelper.saveDevice(getActivity(), response.getData().get(0).getId(), SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    // Starts empty. updateData fills it with the uids that still need uploading.
                    List<OutOrderUid> upLoadUids = new ArrayList<>();
                    // With express delivery enabled, an upload needs an express company name and
                    // either a waybill type or an express number. Otherwise it stops with a toast
                    // and no progress dialog is left open.
                    if (LoginHelper.getExpressDelivey(getActivity())) {
                        if (outCase.getExpressCompanyName() != null && !outCase.getExpressCompanyName().isEmpty()) {
                            if ((outCase.getWaybillType() != null && !outCase.getWaybillType().equals("")) || (outCase.getExpressNumber() != null && !outCase.getExpressNumber().isEmpty())) {
                                updateData(upLoadUids);
                            } else
                                showToast(getString(R.string.out_bound_no_order_details_text_2));
                        } else
                            showToast(getString(R.string.out_bound_no_order_details_text_1));
                    } else updateData(upLoadUids);
                } else {
                    // When no device matches the code, a dialog that cannot be cancelled sends the
                    // user to settings.
                    AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Falls back to the generic connection-failure text when the error response or its
                // message is null or empty.
                DeviceInfoForIDResponse err = (DeviceInfoForIDResponse) error;
                if (err != null && err.getError() != null && !err.getError().isEmpty()) {
                    alertDialogError(err.getError());
                } else {
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });

    }

    /**
     * Picks the case's uids that are not yet uploaded and routes them to confirmation, tag
     * checking or a direct upload. Every branch that sends nothing closes the progress dialog
     * after a 500 ms delay.
     */
    private void updateData(List<OutOrderUid> upLoadUids) {
        startProgressDialog(getString(R.string.default_load_uploading));
        List<OutOrderUid> outOrderUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseIdIsUpload(outCase.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            for (OutOrderUid outOrderUid : outOrderUids) {
                // Keeps a uid when its EPC is null or its isUpload flag is not "1". For example,
                // uids flagged "1", "0" and "1" with a null EPC yield the second and third.
                if (outOrderUid.getEpc() == null || !outOrderUid.getIsUpload().equals("1")) {
                    outOrderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
                    upLoadUids.add(outOrderUid);
                }
            }
            if (upLoadUids.size() > 0) {
                // Abnormal orders first need an explicit confirmation, shown 500 ms later after
                // the progress dialog is closed. Cancelling sends nothing.
                if (outOrder.getAbnormal() == 1) {//异常单
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog(null);

                            Config.showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_3),
                                    getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                                        @Override
                                        public void onDiaLogAffirm(AlertDialog alertDialog) {
                                            // The shop-tag check setting decides whether the uids
                                            // go through checkData before the upload.
                                            if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity()))
                                                checkData(upLoadUids);
                                            else upLoadData(upLoadUids);
                                            alertDialog.dismiss();
                                        }

                                        @Override
                                        public void onDiaLogCancel(AlertDialog alertDialog) {
                                            alertDialog.dismiss();
                                        }
                                    });
                        }
                    }, 500);
                } else if (LoginHelper.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(getActivity()))
                    checkData(upLoadUids);
                else upLoadData(upLoadUids);
            } else
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                    }
                }, 500);
        } else
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500);
    }

    /**
     * Requires a logged-in user and a stored device id, in that order. A missing user opens login
     * and a missing device opens settings; otherwise the device lookup starts the upload.
     */
    private void caseUpload() {
        if (Config.getCurrentUser() != null)
            if (SettingHelper.getDeviceId(getActivity()) == null || SettingHelper.getDeviceId(getActivity()).isEmpty()) {
                showToast(getString(R.string.default_please_setting_device));
                SettingActivity.launchMe(getActivity());
            } else queryDeviceList();
        else LoginActivity.launchMe(getActivity());
    }

    /**
     * Sends the case with the new remark. Only after the server accepts it is the remark stored on
     * outCase and written locally, so a failed request leaves the local remark unchanged.
     */
    private void writeRemarks(String orderId, final String remarks) {
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.uploadOutBoundExpressData(outCase, remarks, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                outCase.setRemake(remarks);
                outCase.markUpdated();
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse err = (BaseResponse) error;
                alertDialogError(err.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Collects the non-empty EPCs of the batch and asks the server where each tag sits. Uids
     * without an EPC still travel with the upload.
     */
    private void checkData(final List<OutOrderUid> outOrderUids) {
        startProgressDialog(getString(R.string.default_load_checking));
        List<String> epcs = new ArrayList<>();
        for (OutOrderUid outOrderUid : outOrderUids) {
            if (outOrderUid.getEpc() != null && !outOrderUid.getEpc().isEmpty())
                epcs.add(outOrderUid.getEpc());
        }
        // The request is made only when at least one EPC exists.
        if (BaseAppActivity.isListNotEmpty(epcs))
            BaseAppActivity.requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                    List<CheckSkuTagResponse.DataBean> data = response.getData();
                    // Empty or missing tag data counts as nothing to check, and the upload goes
                    // ahead.
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(data, response)) {
                        stopProgressDialog(null);
                        boolean flag = false;
                        for (CheckSkuTagResponse.DataBean bean : response.getData()) {
                            // The first tag whose operation position differs from the current
                            // user's warehouse id raises one confirmation, and the loop breaks.
                            // The upload then runs only if the user confirms.
                            if (!BaseAppActivity.isStrCompare(Config.getCurrentUser().getWarehouseId(), bean.getOperationPositionId())) {
                                flag = true;
                                Config.showDiaLog(getActivity(), getString(R.string.out_bound_no_order_details_text_4),
                                        new Config.DiaLogCallback() {
                                            @Override
                                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                                alertDialog.dismiss();
                                                upLoadData(outOrderUids);
                                            }

                                            @Override
                                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                break;
                            }
                        }
                        if (!flag) upLoadData(outOrderUids);
                    } else {
                        stopProgressDialog(null);
                        upLoadData(outOrderUids);
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    // On a failed check nothing is uploaded. The user has to start the upload
                    // again.
                    CheckSkuTagResponse err = (CheckSkuTagResponse) error;
                    alertDialogError(err.getError());
                    stopProgressDialog(null);
                }
            });
        else {
            stopProgressDialog(null);
            upLoadData(outOrderUids);
        }
    }

    /**
     * Splits the upload into batches of at most 1000 uids. For 2500 uids it sends 1000, 1000 and
     * then 500, and only the last batch sets isUpFlag to false so that polling starts.
     */
    private void upLoadData(final List<OutOrderUid> outOrderUids) {
        int max = 1000;
        startProgressDialog(getString(R.string.default_load_uploading));
        if (outOrderUids.size() > max) {
            // subList is a view of outOrderUids, so the batch shares its elements with the full
            // list.
            upData(outOrderUids.subList(0, max), outOrderUids);
            // Assigned after upData returns, and the success callback of the request reads it.
            isUpFlag = true;
        } else {
            upData(outOrderUids, outOrderUids);
            isUpFlag = false;
        }
    }

    /**
     * Builds the request body from the case's caseId and this batch, then posts it for the order's
     * orderId. The second list is the full remaining set, which the success path shrinks for the
     * next batch.
     */
    private void upData(final List<OutOrderUid> upLoadUids, final List<OutOrderUid> outOrderUids) {
        UploadOutBound uploadOutBound = BaseAppActivity.outBoundBusiness.upLoadData(getActivity(), outCase.getCaseId(), upLoadUids);
        BaseAppActivity.requestManager.uploadOutBoundOperates(outOrder.getOrderId(), uploadOutBound, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Each uid in the batch is flagged "1" and the order is set to the processing
                // status before both are persisted in the background. updateData later skips uids
                // that carry this flag.
                for (OutOrderUid orderUid : upLoadUids) {
                    orderUid.setIsUpload("1");
                    orderUid.markUpdated();
                }
                outOrder.setStatus(getString(R.string.default_order_status_processing));
                outOrder.markUpdated();
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutOrderUids(upLoadUids);
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                if (isUpFlag) {
                    // The batch is copied first because removing from outOrderUids while iterating
                    // its own subList view would fail with a concurrent modification. The uids are
                    // matched by equals.
                    List<OutOrderUid> upLoadOrderUids = new ArrayList<>();
                    upLoadOrderUids.addAll(upLoadUids);
                    outOrderUids.removeAll(upLoadOrderUids);
                    // Recursion sends the next batch. A failing batch stops the chain, and the
                    // batches already sent keep their "1" flags.
                    upLoadData(outOrderUids);
                } else isUpLoadStatus();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse err = (BaseResponse) error;
                alertDialogError(err.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Reads the postback record for the order name and maps its status code to loadState: SUCCESS
     * becomes "2" and FAIL becomes "1". Any other code counts as still pending through loadTime.
     * Both final codes and an empty reply end the polling through stopTimer, which also refreshes
     * the label.
     */
    private void isUpLoadStatusInfo() {
        BaseAppActivity.requestManager.isUpLoadOutBoundStatus(outOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OrderPostBackResponse response = (OrderPostBackResponse) result;
                if (response.getData() != null && BaseAppActivity.isListNotEmpty(response.getData())) {
                    OrderPostBackResponse.DataBean bean = response.getData().get(0);
                    // Remembered for postBackOrder even when the status is still pending.
                    taskId = bean.getId();
                    if ("SUCCESS".equals(bean.getPostbackStatusCode())) {
                        outOrder.setLoadState("2");
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                        stopTimer();
                    } else if ("FAIL".equals(bean.getPostbackStatusCode())) {
                        outOrder.setLoadState("1");
                        outOrder.markUpdated();
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                        // The FAIL result always stops the timer. The error is shown only when
                        // isStrNotEmpty(message) returns true for the message.
                        if (BaseAppActivity.isStrNotEmpty(bean.getMessage())) {
                            PlaySoundPoolUtils.playErrorSound();
                            alertDialogError(bean.getMessage());
                        }
                        stopTimer();
                    } else {
                        // A pending reply only counts up, and the timer keeps polling. After the
                        // limit, loadState becomes "0" and polling stops.
                        if (loadTime < 7) {
                            loadTime++;
                        } else {
                            outOrder.setLoadState("0");
                            outOrder.markUpdated();
                            BaseAppActivity.outBoundBusiness.update(outOrder);
                            stopTimer();
                        }
                    }
                } else stopTimer();
            }

            @Override
            public <T> void onRequestError(T error) {
                // A failed query cancels polling directly without refreshing the status label.
                OrderPostBackResponse err = (OrderPostBackResponse) error;
                alertDialogError(err.getError());
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 单据回传状态文字: 0 未回传, 1 回传失败, 2 回传成功; "" for any other code.
     */
    private String getLoadStatus(String loadState) {
        String text = "";
        if ("0".equals(loadState)) {
            text = "未回传";
        } else if ("1".equals(loadState)) {
            text = "回传失败";
        } else if ("2".equals(loadState)) {
            text = "回传成功";
        }
        return text;
    }

    /**
     * Refreshes the status label, closes any progress dialog and cancels polling. initListView's
     * single query also ends here when there is no timer, which just updates the label.
     */
    private void stopTimer() {
        outCaseDetailsLoadStatus.setText(getLoadStatus(outOrder.getLoadState()));
        if (outOrder.getLoadState().equals("1")) {
            outCaseDetailsLoadStatus.setTextColor(getResources().getColor(R.color.red));
        } else {
            outCaseDetailsLoadStatus.setTextColor(getResources().getColor(R.color.black));
        }
        stopProgressDialog(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Resets the pending counter and schedules the status query immediately and then every 10000
     * ms. It runs after the last upload batch and after an accepted retransmit.
     */
    private void isUpLoadStatus() {
        loadTime = 0;
        if (timer == null)
            timer = new Timer();
        // TimerTask runs isUpLoadStatusInfo on the Timer's own background thread, not on the main
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isUpLoadStatusInfo();
            }
        }, 0, 10000L);
    }

    /**
     * Stores the number on the case and the order before the request is sent, and stores it again
     * on success. On failure both get their previous numbers back and the label is not changed.
     */
    private void upLoadExpressData(final String number) {
        startProgressDialog(getString(R.string.default_load_loading));
        final String previousCaseNumber = outCase.getExpressNumber();
        final String previousOrderNumber = outOrder.getExpressNumber();
        outCase.setExpressNumber(number);
        outOrder.setExpressNumber(number);
        // The order is sent with a null second argument. The case number set above has no part in
        // this request.
        BaseAppActivity.requestManager.uploadOutBoundOrderExpress(outOrder, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                outCase.setExpressNumber(number);
                outOrder.setExpressNumber(number);
                // The label changes only on success, and the local rows are written in the
                // background afterwards.
                caseCompanyNumber.setText(number);
                outCase.markUpdated();
                outOrder.markUpdated();
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                outCase.setExpressNumber(previousCaseNumber);
                outOrder.setExpressNumber(previousOrderNumber);
                BaseResponse err = (BaseResponse) error;
                alertDialogError(err.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * @param outOrder   单据
     * @param outCase 出库箱
     */
    public void resetData(final OutOrder outOrder, final OutCase outCase) {
        // The case lines returned by findOutOrderUidByOutCaseIdAndEpcNoNull carry a barcode,
        // allQty and allOperQty, and the reset subtracts these from the order and the case.
        List<OutCaseLine> caseLines = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutCaseIdAndEpcNoNull(outCase.getId());

        if (caseLines != null && caseLines.size() > 0) {
            List<OutOrderLine> outOrderLines = BaseAppActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
            List<OutOrderLine> updateLines = new ArrayList<>();
            List<OutOrderLine> deleteLines = new ArrayList<>();

            int allQty = 0;
            int operQty = 0;
            // Every order line whose barcode equals a case line's barcode is reduced by that
            // line's operated count. If the order line reaches 0 it is deleted, otherwise it is
            // updated. For example, an order line at 5 with a case line of 3 drops to 2 and is
            // updated.
            for (OutCaseLine caseLine : caseLines) {
                allQty += caseLine.getAllQty();
                operQty += caseLine.getAllOperQty();
                for (OutOrderLine orderLine : outOrderLines) {
                    if (orderLine.getBarcode().equals(caseLine.getBarcode())) {
                        orderLine.setOperQty(orderLine.getOperQty() - caseLine.getAllOperQty());
                        orderLine.markUpdated();
                        if (orderLine.getOperQty() == 0) {
                            deleteLines.add(orderLine);
                        } else {
                            updateLines.add(orderLine);
                        }
                    }
                }
            }
            // Scan type "0" lifts both barcode and RFID restrictions in onClick. The order's
            // operated total drops by the summed case count.
            outOrder.setScanOrderType("0");
            outOrder.setOperQty(outOrder.getOperQty() - operQty);
            outOrder.markUpdated();

            // The case keeps its row but loses the summed quantities, and its abnormal flag is
            // cleared.
            outCase.setQty(outCase.getQty() - allQty);
            outCase.setOperQty(outCase.getOperQty() - operQty);
            outCase.setAbnormal(0);
            outCase.markUpdated();

            // caseReset receives the order, the case and both line lists in one background task.
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.caseReset(outOrder, outCase, updateLines, deleteLines);
                }
            });
            // The parameter shadows the field, so this points the field at the case that was
            // reset. initData then reads that case's id and count.
            this.outCase = outCase;
            // The list is reloaded and the progress dialog closed 500 ms later on the main thread.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                    stopProgressDialog(null);
                }
            }, 500);
        } else {
            outOrder.setScanOrderType("0");
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.update(outOrder);
                }
            });
            showToast(getString(R.string.default_load_reset_success));
            stopProgressDialog(null);
        }
    }

    /**
     * Pops this fragment through the activity's back handling, then refreshes the parent list if
     * one was given.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (mZhiHeOutBoundNoLinesFragment != null) {
            mZhiHeOutBoundNoLinesFragment.initData();
        }
    }

    @OnClick({R.id.out_case_details_reset, R.id.beizhu_update, R.id.out_case_details_back, R.id.out_case_details_upload,
            R.id.out_case_details_sku, R.id.out_case_details_epc, R.id.express_company_name, R.id.case_company_number_linear,
            R.id.out_case_details_postback, R.id.out_case_bang_n, R.id.out_case_printer})
    public void onClick(View view) {
        // Clicks that SecondClickUtils counts as too fast are ignored for every button here.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_case_details_back: // 返回
                    onBack();
                    break;
                case R.id.beizhu_update://备注保存
                    if (Config.getCurrentUser() != null) {
                        // An empty trimmed remark is refused. Otherwise Config.setInputRegister
                        // returns null for accepted text, and any other result is appended to the
                        // error message.
                        String remarks = expressCompanyBeiZhu.getText().toString().trim();
                        if (!remarks.isEmpty()) {
                            if (Config.setInputRegister(remarks) == null)
                                writeRemarks(outOrder.getOrderId(), remarks);
                            else {
                                alertDialogError(getString(R.string.out_bound_no_order_details_text_7) + Config.setInputRegister(remarks));
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_8));
                        }
                    } else LoginActivity.launchMe(getActivity());
                    break;
                case R.id.out_case_details_upload: // 上传
                    caseUpload();
                    break;
                case R.id.out_case_details_reset://重置
                    choiceReset();
                    break;

                case R.id.out_case_details_sku: // 条码扫描
                    // Barcode scanning is refused for completed orders and while scanOrderType is
                    // "1". RFID scanning below is refused while it is "2", and resetData sets "0"
                    // to lift both.
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (outOrder.getScanOrderType().equals("1")) {
                        showToast(getString(R.string.out_bound_no_order_details_text_6));
                        return;
                    }
                    add(getActivity(), new OutBoundNoScanFragment(outOrder, outCase, instance), true);
                    break;
                case R.id.out_case_details_epc: // RFID标签扫描
                    if (outOrder.getScanOrderType().equals("2")) {
                        showToast(getString(R.string.out_bound_no_order_details_text_5));
                        return;
                    }
                    add(getActivity(), new OutBoundNoRFIDFragment(outOrder, outCase, instance), true);
                    break;
                // Completed orders cannot change the express company. A logged-out user is sent to
                // login instead.
                case R.id.express_company_name: //物流公司名称
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null)
                        add(getActivity(), new ExpressCompanyFragment(instance, outOrder, outCase), true);
                    else LoginActivity.launchMe(getActivity());
                    break;
                // A logged-in user gets the express-number dialog. Otherwise login opens.
                case R.id.case_company_number_linear://物流编码
                    if (Config.getCurrentUser() != null) {
                        edCompanyNum();
                    } else {
                        LoginActivity.launchMe(getActivity());
                        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                            showToast(getString(R.string.default_order_comleted_not_qty));
                            return;
                        }
                    }
                    break;
                case R.id.out_case_bang_n://绑定单号
                    if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        return;
                    }
                    if (Config.getCurrentUser() != null)
                        add(getActivity(), new OutBoundNoBandFragment(outOrder, outCase, instance), true);
                    else LoginActivity.launchMe(getActivity());
                    break;
                // Offered only when loadState is "1", the failed postback state, and it asks the
                // user to confirm the retransmit.
                case R.id.out_case_details_postback:
                    if (outOrder.getLoadState().equals("1")) {
                        Config.showDiaLog(getActivity(), "是否重新回传单据到伯俊?", "重传", "取消", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                // The retransmit only runs once a status poll has returned a
                                // task.
                                if (BaseAppActivity.isStrNotEmpty(taskId)) {
                                    postBackOrder();
                                } else showToast("无回传任务");
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                    break;
                case R.id.out_case_printer://打印
                    // Printing is refused while findOutOrderUidByOrderIdAndIsUpload returns any
                    // uid for the order, and the user is asked to upload first.
                    List<OutOrderUid> outOrderUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(outOrder.getId());
                    if (outOrderUids != null && outOrderUids.size() > 0) {
                        instance.alertDialogError(getString(R.string.default_error_please_upload));
                    } else printerDiaLog(outOrder);
                    break;
            }
        }
    }

    /**
     * Asks the server to rerun the postback task saved in taskId. A reply message equal to TRUE in
     * any letter case, such as "true", restarts polling with the counter at 0, and the progress
     * dialog stays open until stopTimer closes it.
     */
    private void postBackOrder() {
        startProgressDialog("回传中...");
        BaseAppActivity.requestManager.isUpLoadReset(taskId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                if ("TRUE".equals(response.getMessage().toUpperCase())) {
                    isUpLoadStatus();
                } else {
                    showToast("重传失败");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse err = (BaseResponse) error;
                alertDialogError(err.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Opens the printer dialog for the order, with this fragment as the host.
     */
    private void printerDiaLog(OutOrder outOrder) {
        new PrinterDefault(instance, 3, 0).printerDiaLog(outOrder);
    }

    /**
     * Opens a modal dialog whose number field can only be filled by the scanner. The scanner runs
     * in mode 2, and its result replaces the field text.
     */
    private void edCompanyNum() {
        final ScanPresenter scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.default_if_dialog_ed_layout, null);
        builder.setView(view);

        dialogEdMessage = (EditText) view.findViewById(R.id.default_if_dialog_ed_message);
        TextView affirm = (TextView) view.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView reset = (TextView) view.findViewById(R.id.default_if_dialog_ed_reset);

        dialogEdMessage.setHint(getString(R.string.out_bound_no_order_details_text_9));
        dialogEdMessage.setEnabled(false);

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key-up events are consumed. A key-down event that Config.setKeyCodeDown accepts
                // starts a barcode scan, and other keys are passed on.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
                if (Config.setKeyCodeDown(event)) {
                    scanPresenter.startScanBarcode(false);
                    return true;
                }
                return false;
            }
        });
        final AlertDialog show = builder.show();
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String text) {
                dialogEdMessage.setText(text);
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edNumber = dialogEdMessage.getText().toString().trim();
                // A number can be saved only after an express company id is set on the case. For
                // the "UR" user class the number must first pass the company's regex check.
                if (outCase.getExpressCompanyId() != null && !"".equals(outCase.getExpressCompanyId())) {
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        ValidationNumber(edNumber);
                    } else {
                        upLoadExpressData(edNumber);
                    }
                } else showToast(getString(R.string.out_bound_no_order_details_text_10));
                // Both buttons close the dialog and detach the scanner listener, so later scans no
                // longer write into a closed dialog's field.
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                scanPresenter.removeListener();
            }
        });
    }

    /**
     * Fetches the express company's settings and checks the number against its waybill regex
     * before uploading. A blank regex skips the check.
     */
    private void ValidationNumber(final String edNumber) {
        startProgressDialog(getString(R.string.default_load_save_data));
        BaseAppActivity.requestManager.validataExpressNmber(outCase.getExpressCompanyId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) result;
                if (response != null) {
                    if (response.getWaybillCodeRegex() != null && !response.getWaybillCodeRegex().trim().equals("")) {
                        // Pattern.matches needs the whole number to match. With a regex of \d{12},
                        // "123456789012" passes but "123456789012A" does not.
                        if (Pattern.matches(response.getWaybillCodeRegex(), edNumber)) {
                            upLoadExpressData(edNumber);
                        } else {
                            alertDialogError(getString(R.string.out_bound_no_order_details_text_11));
                            stopProgressDialog(null);
                        }
                    } else {
                        stopProgressDialog(null);
                        upLoadExpressData(edNumber);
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
     * The back key returns to the parent list. A first Enter press with repeat count 0 is
     * consumed, while repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops polling when the view is torn down, because each poll can end in stopTimer, which
     * writes to the status label.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
