/*
 * Shows one outbound order's boxes and lets the user add, re-count and delete them, then set the
 * express company and place the logistics order. onCreateView binds the views, and init loads the
 * boxes of the order from the local store into the list adapter. iniData then sums the box
 * quantities and saves that total on the order. After that, initScanPresenter connects the
 * scanner. Each box change goes to the server first. Only on success is the local store written,
 * the in-memory list changed and iniData run again. A box named by scan and a box typed into the
 * edit field both go through showNumberDialog.
 */
package com.pelsatra.app.out.box_review;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.List;

/**
 * 出库复核详情
 */
@SuppressLint("ValidFragment")
public class OutBoundBoxReviewDetailFragment extends BaseFragment {

    /**
     * These views are bound by ButterKnife in onCreateView, so they stay null until then. init and
     * iniData depend on them being bound.
     */
    @BindView(R.id.out_bound_box_review_detail_listview)
    ListView outBoundBoxReviewDetailListview;
    @BindView(R.id.out_bound_box_review_detail_state)
    TextView outBoundBoxReviewDetailState;
    @BindView(R.id.out_bound_box_review_detail_order)
    TextView outBoundBoxReviewDetailOrder;
    @BindView(R.id.out_bound_box_review_detail_company)
    TextView outBoundBoxReviewDetailCompany;
    /**
     * CaseNumber shows the sum of the boxes' operated quantities, which iniData computes.
     * AllNumber shows the order's own total quantity.
     */
    @BindView(R.id.out_bound_box_review_detail_case_number)
    TextView outBoundBoxReviewDetailCaseNumber;
    @BindView(R.id.out_bound_box_review_detail_all_number)
    TextView outBoundBoxReviewDetailAllNumber;
    /**
     * Takes a typed box name. showNumberDialog writes the upper-cased name back into it, and
     * iniData clears it after each refresh.
     */
    @BindView(R.id.out_bound_box_review_detail_ed)
    EditText outBoundBoxReviewDetailEd;
    /**
     * The order being reviewed. It is changed in place (status, operated total, express number)
     * and saved back through outBoundBusiness.update.
     */
    private OutOrder outOrder;
    /**
     * The boxes of the order, loaded in init and handed to the adapter. The click handlers look
     * boxes up in it by row position. Boxes are added or removed here before iniData refreshes the
     * adapter.
     */
    private List<OutCase> outCaseList;
    private OutBoundBoxReviewDetailAdapter adapter;
    /**
     * Set to this in onCreateView before init runs. It is handed to ExpressCompanyByOrderFragment
     * together with the order.
     */
    private OutBoundBoxReviewDetailFragment instance;
    /**
     * The list fragment this screen was opened from. onBack calls its initData so it reloads
     * before this screen is left.
     */
    private OutBoundBoxReviewFragment mOutBoundBoxReiviewFragment;
    /**
     * Created last in onCreateView, so onKeyDown and onBack need onCreateView to have finished.
     */
    private ScanPresenter scanPresenter;

    /**
     * The order and the parent are passed through the constructor rather than through fragment
     * arguments. The SuppressLint on the class turns off the lint check for this.
     */
    public OutBoundBoxReviewDetailFragment(OutOrder outOrder, OutBoundBoxReviewFragment mOutBoundBoxReiviewFragment) {
        this.mOutBoundBoxReiviewFragment = mOutBoundBoxReiviewFragment;
        this.outOrder = outOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_box_review_detail_layout, container, false);
        instance = this;
        // Binding must come before init and iniData, because both write to the bound views.
        ButterKnife.bind(this, view);
        //初始化
        init();
        //初始化数据
        iniData();
        //扫描引擎
        initScanPresenter();

        return view;
    }

    private void init() {

        // Boxes are looked up by the order's local id, the same value createCaseId stores as
        // outOrderId. Server requests use getOrderId instead.
        outCaseList = BaseAppActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        adapter = new OutBoundBoxReviewDetailAdapter(getActivity(), outCaseList);
        outBoundBoxReviewDetailListview.setAdapter(adapter);

        outBoundBoxReviewDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of an order whose status equals the completed string ignore taps, so their
                // quantities cannot be edited. The long-press delete below has no such status
                // check.
                if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    OutCase oc = outCaseList.get(position);
                    upDataCase(oc);
                }
            }
        });

        outBoundBoxReviewDetailListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                OutCase oc = outCaseList.get(position);
                deleteCase(oc);
                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                return true;
            }
        });
        // Gives the soft keyboard a send key, whose action the listener below handles.
        outBoundBoxReviewDetailEd.setImeOptions(EditorInfo.IME_ACTION_SEND);

        outBoundBoxReviewDetailEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives as IME_NULL, first with ACTION_DOWN and then with
                // ACTION_UP. The down event opens the dialog, and the up event is consumed here so
                // that a second dialog does not open. The soft send key arrives with a null event
                // and IME_ACTION_SEND.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    showNumberDialogForInput();
                    return true;
                }
                return false;
            }
        });
        // An order without an express company opens the company picker as soon as the screen is
        // built, unless the order is completed. With no user logged in, the login screen is
        // launched instead.
        if (outOrder.getExpressCompanyName() == null || outOrder.getExpressCompanyName().equals("")) {
            if (Config.getCurrentUser() != null) {
                if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                    add(getActivity(), new ExpressCompanyByOrderFragment(outOrder, instance), true);
                }
            } else {
                LoginActivity.launchMe(getActivity());
            }


        }
    }

    /**
     * 删除
     */
    private void deleteCase(OutCase outCase) {
        // The prompt is the box name followed by the delete text. Confirming sends the delete to
        // the server, and cancelling only closes the dialog.
        Config.showDiaLog(getActivity(), outCase.getCaseName() + getString(R.string.default_dialog_delete),
                getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        upDelete(outCase);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Deletes a box on the server by its server case id, which createCaseId stored from the create
     * response. Only then is the box removed locally.
     */
    private void upDelete(final OutCase outCase) {
        startProgressDialog(getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                showToast(getString(R.string.default_load_delete_success));
                PlaySoundPoolUtils.play(1);
                // The local row is deleted only after the server reports success. A failed request
                // leaves both the store and the list untouched.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteCase(outCase);
                    }
                });
                // The database delete has finished by now. The box is then removed from the list
                // in memory, and iniData below recomputes the total without it.
                outCaseList.remove(outCase);
                iniData();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // On error the box stays in the list, and the server's error text is shown.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });

    }


    /**
     * 初始化数据
     */
    public void iniData() {
        // Recomputes the operated total from outCaseList and refreshes every label and the
        // adapter. For example, boxes of 3 and 5 show 8 against the order's quantity, and 8
        // becomes the order's operQty. init must have created the list and adapter before this
        // runs.
        outBoundBoxReviewDetailEd.setText("");
        int totalOperQty = 0;
        for (OutCase oc : outCaseList) {
            totalOperQty += oc.getOperQty();
        }
        // The int is turned into a String first, because TextView.setText(int) would read it as a
        // resource id.
        outBoundBoxReviewDetailCaseNumber.setText("" + totalOperQty);
        outBoundBoxReviewDetailAllNumber.setText("" + outOrder.getQty());
        adapter.notifyDataSetChanged();
        outBoundBoxReviewDetailState.setText(outOrder.getStatus());
        outBoundBoxReviewDetailOrder.setText(outOrder.getOrderName());
        outBoundBoxReviewDetailCompany.setText(outOrder.getExpressCompanyName());
        // This saved total is the figure that upDataNumber and showNumberDialog check new
        // quantities against.
        outOrder.setOperQty(totalOperQty);
        // The database write runs at once in one transaction, on the calling thread. The text
        // fields above have already changed whether or not the save succeeds.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.update(outOrder);
            }
        });
    }

    /**
     * 初始化扫描引擎
     */
    private void initScanPresenter() {
        // A finished barcode read plays a sound and opens the new-box dialog for the code, the
        // same path as a typed name. A scan key press starts another barcode read.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barCode) {
                PlaySoundPoolUtils.play(1);
                showNumberDialog(barCode);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Opens the quantity dialog prefilled with the box's current operated quantity. An empty entry
     * shows an error. An unchanged number just closes the dialog, and a changed one goes to
     * upDataNumber.
     */
    private void upDataCase(final OutCase outCase) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.out_bound_box_review_detail_dialog, null);
        builder.setView(view);
        TextView cancelView = view.findViewById(R.id.out_bound_box_review_dialog_cancel);
        TextView titleView = view.findViewById(R.id.out_bound_box_review_dialog_case_title);
        TextView confirmView = view.findViewById(R.id.out_bound_box_review_dialog_comfirm);
        TextView caseNameView = view.findViewById(R.id.out_bound_box_review_dialog_case_name);
        final EditText caseNumber = view.findViewById(R.id.out_bound_box_review_dialog_number);
        titleView.setText(getString(R.string.out_bound_review_details_text_1));
        caseNameView.setText(getString(R.string.out_bound_review_details_text_2) + outCase.getCaseName());
        caseNumber.setText("" + outCase.getOperQty());
        // The dialog is created and shown before its buttons get listeners, because those
        // listeners need the dialog in order to dismiss it.
        final android.support.v7.app.AlertDialog show = builder.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = caseNumber.getText().toString().trim();
                if (s != null && !s.equals("")) {
                    if (Integer.valueOf(s) != outCase.getOperQty()) {
                        upDataNumber(outCase, s, show);
                    } else {
                        show.dismiss();
                    }
                } else {
                    alertDialogError(getString(R.string.default_input_number));
                }
            }
        });
    }

    private void upDataNumber(final OutCase outCase, final String number, final android.support.v7.app.AlertDialog show) {
        // The new order total is the current total minus this box's old quantity plus the new one.
        // For example, with an order quantity of 10, an operated total of 8 and a box that had 3,
        // entering 6 gives 11 and is refused. Entering 5 gives 10 and is sent. On refusal the
        // dialog stays open.
        if (Integer.valueOf(number) + outOrder.getOperQty() - outCase.getOperQty() > outOrder.getQty()) {
            alertDialogError(getString(R.string.default_error_number));
            return;
        }
        startProgressDialog(getString(R.string.default_load_setting));
        // The box name is passed for both name arguments, and the new quantity is sent as a
        // string.
        BaseAppActivity.requestManager.upCaseData(outCase.getCaseName(), outCase.getCaseName(),
                outOrder.getOrderId(), number, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        outCase.setOperQty(Integer.valueOf(number));
                        // After a successful change the order takes the status returned by
                        // status("1"), as it does in createCaseId.
                        outOrder.setStatus(status("1"));
                        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                            }
                        });
                        // The success text goes to stopProgressDialog. iniData then recomputes the
                        // total, which now includes the new quantity, and saves the order.
                        stopProgressDialog(getString(R.string.default_load_setting_success));
                        iniData();
                        show.dismiss();
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        BaseResponse response = (BaseResponse) result;
                        alertDialogError(response.getError());
                        // An error closes the edit dialog as well, so the user has to tap the row
                        // again to retry.
                        show.dismiss();
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * Opens the new-box dialog for the typed box number; an empty field is refused.
     */
    private void showNumberDialogForInput() {
        // Used by both the keyboard send action and the manual-entry button.
        String s = outBoundBoxReviewDetailEd.getText().toString().trim();
        if (s != null && !s.equals("")) {
            showNumberDialog(s);
        } else {
            alertDialogError(getString(R.string.default_input_box));
        }
    }

    /**
     * 新建箱号并输入数量
     */
    private void showNumberDialog(final String data) {
        // The name is trimmed and upper-cased before the duplicate check. An existing name shows
        // an error instead of the dialog.
        final String caseName = data.toUpperCase().trim();
        outBoundBoxReviewDetailEd.setText(caseName);
        boolean isPresent = false;
        // The duplicate check and the new box both use the upper-cased, trimmed form shown in the
        // edit box, so "abc" matches a box already stored as "ABC".
        for (OutCase outCase : outCaseList) {
            if (caseName.equals(outCase.getCaseName())) {
                isPresent = true;
            }
        }
        if (!isPresent) {
            // This reuses the edit dialog's layout, but the title is left as the layout gives it
            // and the quantity field starts empty.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.out_bound_box_review_detail_dialog, null);
            builder.setView(view);
            TextView cancelView = view.findViewById(R.id.out_bound_box_review_dialog_cancel);
            TextView confirmView = view.findViewById(R.id.out_bound_box_review_dialog_comfirm);
            TextView caseNameView = view.findViewById(R.id.out_bound_box_review_dialog_case_name);
            final EditText caseNumber = view.findViewById(R.id.out_bound_box_review_dialog_number);
            caseNameView.setText(getString(R.string.out_bound_review_details_text_2) + caseName);
            final android.support.v7.app.AlertDialog show = builder.show();
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = caseNumber.getText().toString().trim();
                    if (s != null && !s.equals("")) {
                        // Order of checks: the quantity must not be zero, must fit under the order
                        // quantity, and the order must not be completed. With a quantity of 10 and
                        // an operated total of 8, entering 2 passes and entering 3 is refused.
                        int intValue = Integer.valueOf(s);
                        // A zero quantity does nothing: no message is shown and the dialog stays
                        // open.
                        if (intValue != 0) {
                            if (outOrder.getOperQty() + intValue <= outOrder.getQty()) {
                                if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                                    startProgressDialog(getString(R.string.default_load_creating));
                                    // The progress dialog started here is stopped by
                                    // createCaseId's callbacks, on both success and error.
                                    createCaseId(caseName, intValue, show);
                                } else {
                                    alertDialogError(getString(R.string.out_bound_box_review_detail_error_text_1));
                                }
                            } else {
                                alertDialogError(getString(R.string.out_bound_box_review_detail_error_text_2));
                            }
                        }
                    } else {
                        alertDialogError(getString(R.string.default_input_number));
                    }
                }
            });
        } else {
            alertDialogError(getString(R.string.default_box_is_presence));
        }
    }

    /**
     * Asks the server to create the box, then builds the local box from the reply. The reply's
     * success field becomes the case id that upDelete later sends.
     */
    private void createCaseId(final String outcaseName, final int number, final android.support.v7.app.AlertDialog show) {
        BaseAppActivity.requestManager.createCaseId(outcaseName, outcaseName, outOrder.getOrderId(), String.valueOf(number),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        String success = baseResponse.getSuccess();
                        final OutCase outCase = new OutCase();
                        outCase.setOutOrderId(outOrder.getId());
                        outCase.setCaseId(success);
                        outCase.setCaseName(outcaseName);
                        outCase.setStatus(getString(R.string.default_order_status_new_box));
                        // A new box starts with qty 0, and the entered number is stored as its
                        // operated quantity.
                        outCase.setQty(0);
                        outCase.setOperQty(number);
                        outOrder.setStatus(status("1"));
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The new box and the order are saved in one transaction, so the
                                // order update follows the box insert.
                                BaseAppActivity.outBoundBusiness.saveOutCase(outCase);
                                BaseAppActivity.outBoundBusiness.update(outOrder);
                            }
                        });
                        showToast(getString(R.string.out_bound_box_review_detail_error_text_3));
                        // The box is added to the list only after the local save has been queued.
                        // iniData then counts it in the total and saves the order again.
                        outCaseList.add(outCase);
                        iniData();
                        show.dismiss();
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        BaseResponse response = (BaseResponse) result;
                        alertDialogError(response.getError());
                        show.dismiss();
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.out_bound_box_review_detail_company, R.id.out_bound_box_review_detail_btn,
            R.id.out_bound_box_review_detail_back, R.id.out_bound_box_review_detail_logistics})
    public void onClick(View v) {
        // Rapid repeated taps are dropped by the fast-click check before any button is handled.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.out_bound_box_review_detail_back://返回
                    onBack();
                    break;
                case R.id.out_bound_box_review_detail_company://编辑物流公司
                    if (Config.getCurrentUser() != null) {
                        // The company can be changed only while the order has no express number,
                        // which placingOrder's follow-up fills in, and only while it is not
                        // completed.
                        if (outOrder.getExpressNumber() == null || outOrder.getExpressNumber().equals("")) {
                            if (!outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
                                add(getActivity(), new ExpressCompanyByOrderFragment(outOrder, instance), true);
                            } else {
                                alertDialogError(getString(R.string.default_order_comleted_not_qty));
                            }
                        } else {
                            alertDialogError(getString(R.string.out_bound_box_review_detail_error_text_4));
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                // Placing the logistics order needs a logged-in user and no existing express
                // number. LogisticsInfo then also requires a company to be set.
                case R.id.out_bound_box_review_detail_logistics://物流下单
                    if (Config.getCurrentUser() != null) {
                        if (outOrder.getExpressNumber() == null || outOrder.getExpressNumber().equals("")) {
                            LogisticsInfo();
                        } else {
                            alertDialogError(getString(R.string.out_bound_box_review_detail_error_text_4));
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                // Opens the same new-box dialog as the keyboard send action, using the typed name.
                case R.id.out_bound_box_review_detail_btn://手动输入箱号
                    if (Config.getCurrentUser() != null) {
                        showNumberDialogForInput();
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }

    }

    /**
     * 检查物流公司后下单
     */
    private void LogisticsInfo() {
        // Places the order only when an express company is set. Otherwise it shows an error.
        String expressCompanyName = outOrder.getExpressCompanyName();
        if (expressCompanyName != null && !expressCompanyName.equals("")) {
            //下单
            placingOrder();
        } else {
            alertDialogError(getString(R.string.out_bound_box_review_detail_error_text_5));
        }
    }

    /**
     * 下单接口
     */
    private void placingOrder() {
        // On success this progress dialog is not stopped here. It stays up until upOrderInfo's
        // request returns.
        startProgressDialog(getString(R.string.out_bound_box_review_detail_load_text_1));
        BaseAppActivity.requestManager.placingOrder(outOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                //更新订单物流信息
                upOrderInfo();
                // The toast appears right after the follow-up request is sent, before its result
                // is known.
                showToast(getString(R.string.out_bound_box_review_detail_load_text_2));
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void upOrderInfo() {
        // Looks up the order by its name and takes the first entry's shipping number as the
        // express number. Once that is saved, the company edit and logistics buttons refuse
        // further changes.
        BaseAppActivity.requestManager.getOutBoundOrderListByBoxCount(true, 1, 10, outOrder.getOrderName(),
                false, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        stopProgressDialog(null);
                        OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                        // An empty result leaves the express number unset and saves nothing.
                        if (response != null) {
                            if (response.getData().size() > 0) {
                                outOrder.setExpressNumber(response.getData().get(0).shippingOrderNo);
                                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppActivity.outBoundBusiness.update(outOrder);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                        alertDialogError(response.getError());
                        stopProgressDialog(null);
                    }
                });
    }


    /**
     * 硬件触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The CALL and SYSRQ keys start a read on the first press only, so holding the key does not
        // start repeated reads. Enter is consumed so that it does not reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_SYSRQ) && event.getRepeatCount() == 0) {
            scanPresenter.startReadRfid(this);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Switches the scanner back to barcode reading and reloads the parent list before the
     * activity's back handling runs.
     */
    public void onBack() {
        scanPresenter.startScanBarcode();
        mOutBoundBoxReiviewFragment.initData();
        getActivity().onBackPressed();

    }
}
