/*
 * Drives whole-case labelling for one outbound order, or case unbinding when no order is given.
 * Codes arrive from the scanner callback, the input box's send action or the unbind button, and
 * all go through choiceByCase. choiceByCase rejects codes already in the list, then either
 * validates the case with the server and adds it to the order's list and database, or checks the
 * case's contents and, after confirmation, clears and unbinds it through a chain of three
 * requests. The out button uploads each new-box case one request at a time, using the shared index
 * field, then marks the order completed. outOrder, outCaseList and the adapter are shared by the
 * UI callbacks and the jobs queued through outBoundBusiness.execute.
 */
package com.pelsatra.app.out.label;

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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库贴签（整箱贴签）扫描箱码，显示箱码列表
 */
@SuppressLint("ValidFragment")
public class OutBoundLabelCaseFrgment extends BaseFragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView, so they are null until
     * then and init must run after the bind.
     */
    @BindView(R.id.out_bound_title)
    TextView outBoundTitle;
    @BindView(R.id.out_bound_label_case_order_linear)
    LinearLayout outBoundLabelCaseOrderLinear;
    @BindView(R.id.out_bound_label_order_name)
    TextView outBoundLabelOrderName;
    @BindView(R.id.out_bound_label_listview)
    ListView outBoundLabelListview;
    @BindView(R.id.out_bound_label_case_edtx)
    EditText outBoundLabelCaseEdtx;
    @BindView(R.id.out_bound_label_unbundled)
    Button outBoundLabelUnbundled;
    @BindView(R.id.out_bound_label_out)
    Button outBoundLabelOut;

    /**
     * Null selects unbinding mode and non-null selects labelling mode; init, choiceByCase, the
     * row-delete dialog and the upload chain all branch on or read it.
     */
    private OutOrder outOrder;
    /**
     * Backing list of the adapter. init replaces it with the stored cases when an order is given,
     * before the adapter is built, so the adapter holds the loaded list rather than this empty
     * one.
     */
    private List<OutCase> outCaseList = new ArrayList<>();
    private OutBoundLabelCaseAdapter adapter;
    private ScanPresenter scanPresenter;
    private OutBoundLabelCaseFrgment instance;
    /**
     * Position of the next case to upload. choiceBtn resets it to 0 and forUpCase increments it
     * right after each upCase call.
     */
    int index = 0;
    /**
     * Parent fragment whose initData is called by onBack so it reloads after this screen closes.
     */
    private OutBoundLabelFragment mOutBoundLabelFragment;


    /**
     * A null order puts the screen into unbinding mode; the parent is kept only for the refresh in
     * onBack.
     */
    public OutBoundLabelCaseFrgment(OutOrder outOrder, OutBoundLabelFragment outBoundLabelFragment) {
        this.outOrder = outOrder;
        mOutBoundLabelFragment = outBoundLabelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_label_case_layout, null);
        // Binding must come before init, which reads and changes the bound views.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void initData() {
        // A scanner presenter is created for each view and configured here; decoded codes are
        // passed to choiceByCase, the same path as typed codes.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                //扫描结果回调处理
                choiceByCase(code);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A press of the scan key starts a barcode read, whose result arrives in OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void init() {
        if (outOrder != null) {
            outBoundLabelOrderName.setText(outOrder.getOrderName());
            // Loads the cases already stored for this order by its local id, so earlier labelling
            // work reappears in the list.
            outCaseList = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        } else {
            // Unbinding mode hides the order header and the out button, shows the unbind button
            // and retitles the screen.
            outBoundLabelCaseOrderLinear.setVisibility(View.GONE);
            outBoundLabelOut.setVisibility(View.GONE);
            outBoundLabelUnbundled.setVisibility(View.VISIBLE);
            outBoundTitle.setText(getString(R.string.out_bound_label_case_box_clean));
        }

        adapter = new OutBoundLabelCaseAdapter(getActivity(), outCaseList);
        outBoundLabelListview.setAdapter(adapter);

        // Tapping a row asks for confirmation and then removes that case from the order, if
        // neither the order nor the case has the blocking status.
        outBoundLabelListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Config.showDiaLog(getActivity(), getString(R.string.out_bound_label_case_text_1), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        // In unbinding mode the confirm branch does nothing.
                        if (outOrder != null) {
                            if (!outOrder.getStatus().equals(getString(R.string.default_order_comleted_not_qty))) {
                                //拿到当前item对象，判断其状态，只有在没有上传数据的时候才可删除
                                final OutCase outCase = outCaseList.get(position);
                                if (!outCase.getStatus().equals(getString(R.string.default_order_status_completed))) {
                                    // 订单操作数量减一
                                    outOrder.setOperQty(outOrder.getOperQty() - 1);
                                    // list删除item
                                    outCaseList.remove(position);
                                    //刷新适配器
                                    adapter.notifyDataSetChanged();
                                    // 数据库删除item关联订单
                                    OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            OutBoundActivity.outBoundBusiness.deleteCase(outCase);
                                            OutBoundActivity.outBoundBusiness.update(outOrder);
                                        }
                                    });
                                } else {
                                    // Both refusals show the same message.
                                    alertDialogError(getString(R.string.default_order_comleted_not_qty));
                                }
                            } else {
                                alertDialogError(getString(R.string.default_order_comleted_not_qty));
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });

        //绑定编辑框完成事件
        outBoundLabelCaseEdtx.setImeOptions(EditorInfo.IME_ACTION_SEND);
        outBoundLabelCaseEdtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter can reach this listener for both key down and key up; the up
                // event is consumed without action so one press submits only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_ACTION_SEND comes from the soft keyboard, because of the IME option set
                // above, and IME_NULL from a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    choiceByCase(outBoundLabelCaseEdtx.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 根据输入框分类是哪种输入，贴箱贴签还是解绑
     *
     * @param data
     */
    private void choiceByCase(String data) {
        // Typed input is trimmed by the callers, so a box holding only spaces arrives empty and is
        // rejected here.
        if (data == null || data.isEmpty()) {
            showToast(getString(R.string.default_error_scan_null));
            return;
        }
        // Normalises the code for the duplicate check, for example " ab12 " becomes "AB12".
        String caseCode = data.toString().toUpperCase().trim();
        // Shows the normalised code in the box so the user sees what was processed.
        outBoundLabelCaseEdtx.setText(caseCode);

        //验证是否是重复扫箱码
        for (OutCase outCase : outCaseList) {
            if (caseCode.equals(outCase.getCaseName())) {
                alertDialogError(getString(R.string.out_bound_label_case_text_2));
                BaseAppActivity.soundUtils.playErrorSound();
                return;
            }
        }

        // 判断outOrder是否为空，区分是整箱出库还是解绑操作
        if (outOrder != null) {
            showCaseOrder(data);
        } else {
            unbindelCaseByUid(data);
        }

    }


    /**
     * 整箱贴签请求扫描箱码（给扫描框使用）
     *
     * @param data
     */
    private void showCaseOrder(String data) {
        // Each path of the callback below stops this progress dialog.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkCaseListByCaseCode(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                CazeListResponse cazeListResponse = (CazeListResponse) response;
                // A null response or empty data is treated like an unknown case code.
                if (cazeListResponse != null && cazeListResponse.getData().size() > 0) {
                    // 必须箱码类型是PBF 才能拼箱
                    CazeListResponse.DataBean dataBean = cazeListResponse.getData().get(0);
                    // Only the first returned case is used, and only cases of operate type "PBF"
                    // can be added.
                    if (dataBean.getTagOrderOperateType().equals("PBF")) {
                        // A non-empty orderId means the case is already bound to an order, so it
                        // is refused.
                        if (dataBean.getOrderId() != null && !dataBean.getOrderId().equals("")) {
                            alertDialogError(getString(R.string.out_bound_label_case_text_3));
                            BaseAppActivity.soundUtils.playErrorSound();
                        } else {
                            // 验证通过，就直接添加到数据库和显示在列表
                            final OutCase outCase = new OutCase();
                            // The case is linked by the order's local id, while caseId and
                            // caseName come from the server record.
                            outCase.setOutOrderId(outOrder.getId());//容器表外键关联
                            outCase.setCaseId(dataBean.getId());
                            outCase.setCaseName(dataBean.getName());
                            outCase.setStatus(getString(R.string.default_order_status_new_box));
                            outCase.markUpdated();// 容器表修改时间刷新

                            // The order moves to processing and its count rises by one, for
                            // example 2 becomes 3.
                            outOrder.setStatus(getString(R.string.default_order_status_processing)); // 修改订单状态为“处理中”
                            outOrder.setOperQty(outOrder.getOperQty() + 1);// 订单操作数量 + 1
                            outOrder.markUpdated();//订单刷新时间

                            //更新到数据库 箱 和 订单
                            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
                                    OutBoundActivity.outBoundBusiness.update(outOrder);
                                }
                            });

                            outCaseList.add(outCase);// 更新到列表显示
                            adapter.notifyDataSetChanged();
                            // Success sound, as in forDeleteCase.
                            BaseAppActivity.soundUtils.play(1);//添加成功音效
                        }
                    } else {
                        alertDialogError(getString(R.string.default_box_code_error));
                        BaseAppActivity.soundUtils.playErrorSound();
                    }
                } else {
                    alertDialogError(getString(R.string.default_box_code_error));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // Server errors are shown with their own message text.
                BaseResponse errResponse = (BaseResponse) response;
                alertDialogError(errResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 整箱解绑请求扫描箱码 （给扫描框使用）
     *
     * @param data
     */
    private void unbindelCaseByUid(String data) {
        // Unbinding first finds the case by code and then checks its contents by the returned id.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkCaseListByCaseCode(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                CazeListResponse cazeListResponse = (CazeListResponse) response;
                if (cazeListResponse != null && cazeListResponse.getData().size() > 0) {
                    // Only the first match's id is used.
                    CazeListResponse.DataBean dataBean = cazeListResponse.getData().get(0);
                    // 验证通过，只需要拿到箱码id 查询箱内商品
                    checkCaseByLine(dataBean.getId());
                } else {
                    // Not found, so the contents check is not made.
                    alertDialogError(getString(R.string.out_bound_label_case_text_4));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse errResponse = (BaseResponse) response;
                alertDialogError(errResponse.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 查询当前箱码内是否有商品，有则提示确认后清除
     *
     * @param data 箱码id
     */
    private void checkCaseByLine(final String data) {
        // The progress dialog was already stopped by unbindelCaseByUid, and neither this request
        // nor the two after it start a new one.
        BaseAppActivity.requestManager.checkCaseByLine(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                OutBoundLabelCaseLineResponse reponse = (OutBoundLabelCaseLineResponse) response;
                // Only a case that holds goods goes on to clear and unbind, and only after the
                // user confirms. An empty case gets a toast and is not unbound here.
                if (reponse != null && reponse.getData().size() > 0) {
                    // 当前箱码内有商品，弹出提示框确认是否清除
                    Config.showDiaLog(getActivity(), getString(R.string.out_bound_label_case_text_5), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            // 清除箱内商品
                            forDeleteAllUid(data);
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // 没有商品不需要调用清除接口
                    showToast(getString(R.string.out_bound_label_case_text_6));
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                OutBoundLabelCaseLineResponse reponse = (OutBoundLabelCaseLineResponse) response;
                alertDialogError(reponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 清空箱码内所有商品
     *
     * @param data 箱码id
     */
    private void forDeleteAllUid(final String data) {
        BaseAppActivity.requestManager.forDeleteAllUid(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse boolResponse = (BaseResponse) response;
                // The case is unbound only when success is exactly "true". Otherwise the chain
                // stops after the error is shown.
                if ("true".equals(boolResponse.getSuccess())) {
                    // Second step of the chain: unbind the now empty case.
                    forDeleteCase(data);
                } else {
                    alertDialogError(getString(R.string.default_load_delete_failure));
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse errResponse = (BaseResponse) response;
                alertDialogError(errResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 商品清空后，执行箱码解绑操作
     *
     * @param data 箱码id
     */
    private void forDeleteCase(String data) {
        // Last step of the chain. The reply body is cast but not read; reaching this callback
        // counts as success, clears the box and plays the success sound.
        BaseAppActivity.requestManager.forOutboundLabelDeleteCase(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                outBoundLabelCaseEdtx.setText("");
                showToast(getString(R.string.default_load_delete_success));
                BaseAppActivity.soundUtils.play(1);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse errResponse = (BaseResponse) response;
                alertDialogError(errResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void choiceBtn(final boolean isFlag, String msg) {
        // The prompt is built as confirm text + msg + text_7 + "?". Only the true flag does any
        // work, and the shown code passes only true.
        Config.showDiaLog(getActivity(), getString(R.string.confirm) + msg + getString(R.string.out_bound_label_case_text_7) + "?", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                //true 为整箱出库
                if (isFlag) {
                    // Collects cases still in the new-box status, so stored cases that are already
                    // completed are not sent again. For example [new A, completed B, new C] gives
                    // [A, C].
                    List<OutCase> upList = new ArrayList<>();
                    //找出新建的容器
                    for (OutCase Case : outCaseList) {
                        if (Case.getStatus().equals(getString(R.string.default_order_status_new_box))) {//新建的
                            upList.add(Case);
                        }
                    }
                    // Resets the shared position before a new chain starts.
                    index = 0;
                    forUpCase(upList);
                }

                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    //上传箱数据
    private void forUpCase(List<OutCase> list) {
        // With no new cases nothing is uploaded and the text_9 error is shown.
        if (list != null && list.size() > 0) {
            // index is incremented right after the request is sent, before its reply arrives. With
            // two cases: upCase(list, 0) runs and index becomes 1; its reply (i = 0 < 1) calls
            // forUpCase, which runs upCase(list, 1) and sets index to 2; that reply (i = 1, not <
            // 1) ends the chain.
            upCase(list, index);
            index++;
        } else {
            alertDialogError(getString(R.string.out_bound_label_case_text_9));
        }
    }

    //上传容器
    private void upCase(final List<OutCase> list, final int i) {
        startProgressDialog(getString(R.string.default_load_uploading));
        // Sends the case's server id with the order's getOrderId(), while OutCase rows are linked
        // by getId().
        BaseAppActivity.requestManager.outBoundLabelUpCase(list.get(i).getCaseId(), outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baResponse = (BaseResponse) response;
                // The case is marked completed in memory when success is any non-empty string,
                // unlike forDeleteAllUid, which needs exactly "true". The chain goes on either
                // way.
                if (baResponse.getSuccess() != null && !baResponse.getSuccess().equals("")) {
                    list.get(i).setStatus(getString(R.string.default_order_status_completed));
                }
                // More cases remain while i is below the last index.
                if (i < list.size() - 1) {
                    forUpCase(list);
                } else {
                    stopProgressDialog(null);
                    alertDialogSuccess(getString(R.string.default_load_updata_success));
                    // After the last reply the order is set completed, whatever the single success
                    // values were.
                    outOrder.setStatus(getString(R.string.default_order_status_completed));
                    outOrder.getModified();
                    //更新到数据库
                    OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            // All case statuses and the order are written together, only at the
                            // end of the chain.
                            OutBoundActivity.outBoundBusiness.updateOutByCaseList(list);
                            OutBoundActivity.outBoundBusiness.update(outOrder);
                        }
                    });
                    adapter.notifyDataSetChanged();//刷新适配器
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // An error ends the chain. Later cases are not sent, and the database update above
                // is not reached, so statuses set in memory so far are not saved here.
                final BaseResponse errResponse = (BaseResponse) response;

                // The message names the case that failed, followed by the server error.
                alertDialogError(getString(R.string.default_text_box) + list.get(i).getCaseName() + "\n" + errResponse.getError());
                stopProgressDialog(null);
                BaseAppActivity.soundUtils.playErrorSound();
            }
        });
    }

    @OnClick({R.id.out_bound_back, R.id.out_bound_label_unbundled, R.id.out_bound_label_out})
    public void onClick(View view) {
        // A click that comes too soon after the last one is ignored.
        if (SecondClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.out_bound_back:
                onBack();
                break;
            case R.id.out_bound_label_out:
                // Uploading and unbinding need a logged-in user; without one the login screen
                // opens.
                if (Config.getCurrentUser() != null) {
                    choiceBtn(true, getString(R.string.out_bound_label_case_text_8));
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_bound_label_unbundled:
                if (Config.getCurrentUser() != null) {
                    // Reads the box as the editor action does, but also uppercases it. The unbind
                    // button is shown only in unbinding mode, so choiceByCase sends the code to
                    // unbindelCaseByUid.
                    choiceByCase(outBoundLabelCaseEdtx.getText().toString().toUpperCase().trim());
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }


    /**
     * 返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击onKeyDown KEYCODE_BACK就调用返回函数
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is handled by onBack and consumed so it is not processed twice.
            onBack();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The first Enter press is consumed, so the editor listener handles Enter alone;
            // repeated key events fall through to the default handling.
            if (event.getRepeatCount() == 0) {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {

        // Leaves the screen, then detaches the scan listener so later scans stop reaching this
        // fragment, then has the parent reload its data.
        getActivity().onBackPressed();
        scanPresenter.removeListener();
        mOutBoundLabelFragment.initData();
    }

}
