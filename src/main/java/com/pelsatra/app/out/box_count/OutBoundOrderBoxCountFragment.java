/*
 * Runs a box-count screen for outbound orders. It keeps a list of order groups, each with its
 * cases, shows them in an expandable list and rebuilds that list from local storage in iniData. A
 * scanned or typed case code goes through searchCase: it flags a matching local case and raises
 * its order's count, or, for an unknown code, asks the server for the case, its order and that
 * order's cases, saves them and reloads. Long-pressing a case or an order lets the user clear
 * flags or delete the order, and the upload button sends the whole list and marks each order
 * completed.
 */
package com.pelsatra.app.out.box_count;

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
import android.widget.ExpandableListView;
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
import com.pelsatra.app.data.response.OutBoundCaseListResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class OutBoundOrderBoxCountFragment extends BaseFragment {

    /**
     * Filled by the generated view binder and set back to null on unbind. searchCase writes the
     * normalised code back into it, so it shows the last searched code.
     */
    @BindView(R.id.out_bound_order_box_count_ed)
    EditText outBoundOrderBoxCountEd;
    /**
     * Groups are orders and children are their cases, which is how deleteOrderByCase reads the
     * packed position.
     */
    @BindView(R.id.out_bound_order_box_count_listview)
    ExpandableListView outBoundOrderBoxCountListview;
    /**
     * Built in init over the same list instance. Changes to outBoundOrderBoxCountBeanList appear
     * only after notifyDataSetChanged.
     */
    private OutBoundOrderBoxCountAdapter orderBoxCountAdapter;
    /**
     * Created in onCreateView and configured again in each onResume. Both back paths remove its
     * listener.
     */
    private ScanPresenter scanPresenter;
    /**
     * Backs the adapter. Items are added inside outBoundBusiness.execute runnables, which run at
     * once on the calling thread, so every change to it should be followed by notifyDataSetChanged.
     */
    private List<OutBoundOrderBoxCountBean> outBoundOrderBoxCountBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, which uses the bound views. init must run before
        // iniData, which needs the adapter that init creates.
        View view = inflater.inflate(R.layout.out_bound_order_box_count_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        iniData();
        // Created here so it exists by the time onResume, which follows onCreateView, calls
        // initScanPresenter.
        scanPresenter = new ScanPresenter(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner is set up again each time the fragment resumes, which reinstalls the
        // listener that the back paths remove.
        initScanPresenter();
    }

    private void init() {
        outBoundOrderBoxCountEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without acting, so a hardware Enter starts one search
                // on its down event instead of two.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL is the action id for a plain Enter key. Both the soft-keyboard send
                // action and Enter therefore start a search with the trimmed input.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    searchCase(outBoundOrderBoxCountEd.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        orderBoxCountAdapter = new OutBoundOrderBoxCountAdapter(outBoundOrderBoxCountBeanList, getActivity());
        outBoundOrderBoxCountListview.setAdapter(orderBoxCountAdapter);
        outBoundOrderBoxCountListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no ordinary click follows it.
                deleteOrderByCase((ExpandableListView) parent, position);
                return true;
            }
        });
    }

    private void iniData() {
        // Clearing first makes iniData a full rebuild. Calling it again after a save or an upload
        // never duplicates groups.
        outBoundOrderBoxCountBeanList.clear();
        outBoundOrderBoxCountEd.setText("");
        // Loads only orders of type "7" for the logged-in warehouse with the given status string.
        // searchOrderByCases creates new orders with that same type.
        List<OutOrder> outOrders = OutBoundActivity.outBoundBusiness.findOutOrdersByStatus("7", LoginHelper.getWareHouseName(getActivity()), "\u5904\u7406\u4e2d");
        if (outOrders != null && outOrders.size() > 0) {
            for (final OutOrder outOrder : outOrders) {
                // Each order's cases are loaded in its own execute call, which runs at once, so
                // groups are appended in the order the query returned.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
                        OutBoundOrderBoxCountBean outBoundOrderBoxCountBean = new OutBoundOrderBoxCountBean();
                        outBoundOrderBoxCountBean.setOutOrder(outOrder);
                        outBoundOrderBoxCountBean.setOutCases(outCases);
                        outBoundOrderBoxCountBeanList.add(outBoundOrderBoxCountBean);
                        orderBoxCountAdapter.notifyDataSetChanged();
                        // Keeps the first group expanded after each group is appended.
                        outBoundOrderBoxCountListview.expandGroup(0);
                    }
                });
            }
        }
        // Runs after every group has been added; with no orders it shows the cleared list.
        orderBoxCountAdapter.notifyDataSetChanged();
    }

    private void initScanPresenter() {
        // The mode values are passed as they stand. The finish listener sends every decoded
        // barcode through the same searchCase path as typed input, and the key-down listener
        // starts a scan.
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                searchCase(result);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    //删除逻辑
    private void deleteOrderByCase(ExpandableListView listView, int position) {
        // Converts the flat row position to a packed group/child position. getPackedPositionChild
        // returns -1 for a group row, so a long press on an order header goes to operaOrder and
        // one on a case goes to operaCase.
        long packedPosition = listView.getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        if (childPosition == -1)
            operaOrder(groupPosition);
        else
            operaCase(groupPosition, childPosition);
    }

    //处理箱子
    private void operaCase(final int groupPosition, final int childPosition) {
        // The case and its order are captured before the dialog opens, so the confirm handler
        // edits these same objects that the adapter displays.
        final OutCase outCase = outBoundOrderBoxCountBeanList.get(groupPosition).getOutCases().get(childPosition);
        final OutOrder outOrder= outBoundOrderBoxCountBeanList.get(groupPosition).getOutOrder();
        Config.showDiaLog(getActivity(), outCase.getCaseName()+"\n"+getString(R.string.out_bound_box_count_text_1), getString(R.string.confirm), getString(R.string.cancel),
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        // operQty counts flagged cases, so it drops only when a flagged case is
                        // cleared. For example, abnormal 1 with operQty 4 becomes abnormal 0 and
                        // operQty 3, while an already clear case leaves operQty unchanged.
                        if (outCase.getAbnormal() != 0) {
                            outOrder.setOperQty(outOrder.getOperQty()-1);
                        }
                        outCase.setAbnormal(0);
                        outCase.markUpdated();
                        outOrder.markUpdated();
                        // In-memory state changes first, then both rows are saved at once, before
                        // the adapter refreshes.
                        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                                OutBoundActivity.outBoundBusiness.update(outOrder);
                            }
                        });
                        // The adapter reads these same objects, so the refresh shows the cleared
                        // flag and the new count without reloading from storage.
                        orderBoxCountAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
    }

    //处理单据
    private void operaOrder(final int groupPosition) {
        // Uses a custom layout with three buttons relabelled below: the first resets, the second
        // is made visible and deletes, and the last cancels.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.out_bound_order_box_count_list_dialog_layout, null);
        builder.setView(view);
        TextView title = (TextView) view.findViewById(R.id.out_bound_order_box_count_dialog_manager);
        TextView confrim = (TextView) view.findViewById(R.id.out_bound_order_box_count_dialog_confrim_one);
        TextView confrimTwo = (TextView) view.findViewById(R.id.out_bound_order_box_count_dialog_confrim_tow);
        TextView dismiss = (TextView) view.findViewById(R.id.out_bound_order_box_count_dialog_dimss);
        final OutBoundOrderBoxCountBean orderBoxCountBean = outBoundOrderBoxCountBeanList.get(groupPosition);
        title.setText(getString(R.string.prompt) + orderBoxCountBean.getOutOrder().getOrderName());
        confrim.setText(getString(R.string.reset));
        confrimTwo.setVisibility(View.VISIBLE);
        confrimTwo.setText(getString(R.string.delete));
        dismiss.setText(getString(R.string.cancel));
        final android.support.v7.app.AlertDialog alertDialog = builder.show();
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every case's flag and sets operQty to 0, keeping the rule that
                // operQty counts flagged cases. It then saves the whole case list and the order.
                for (OutCase outCase : orderBoxCountBean.getOutCases()) {
                    outCase.setAbnormal(0);
                    outCase.markUpdated();
                }
                orderBoxCountBean.getOutOrder().setOperQty(0);
                orderBoxCountBean.getOutOrder().markUpdated();
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.updateOutByCaseList(orderBoxCountBean.getOutCases());
                        OutBoundActivity.outBoundBusiness.update(orderBoxCountBean.getOutOrder());
                    }
                });
                orderBoxCountAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });

        confrimTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed from the list, then deleted from storage at once, before the adapter
                // refreshes.
                outBoundOrderBoxCountBeanList.remove(orderBoxCountBean);
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        OutBoundActivity.outBoundBusiness.deleteOrder(orderBoxCountBean.getOutOrder());
                    }
                });
                orderBoxCountAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    //查询箱子号
    private void searchCase(String caseCode) {
        // Normalises the code by uppercasing and trimming, so " ab12 " becomes "AB12". Local case
        // names are uppercased before comparison, which makes the local match case-insensitive.
        final String currentCode = caseCode.toUpperCase().trim();
        outBoundOrderBoxCountEd.setText(currentCode);
        // With no current user nothing is searched, and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            // isPresences records that the code matched some local case. It stays true when every
            // match was already flagged, which leads to the already-present message below.
            boolean isPresences=false;
            for (final OutBoundOrderBoxCountBean outBoundOrderBoxCountBean : outBoundOrderBoxCountBeanList){
                for (final OutCase outCase :outBoundOrderBoxCountBean.getOutCases()){
                    if (outCase.getCaseName().toUpperCase().equals(currentCode)){
                        isPresences=true;
                        // Only an unflagged case changes: it gets abnormal 1 and its order's
                        // operQty rises by one, for example from 2 to 3. The method returns right
                        // after, so one scan flags at most one case even if the code matches cases
                        // in several orders.
                        if(outCase.getAbnormal()==0){
                            outCase.setAbnormal(1);
                            outCase.markUpdated();
                            outBoundOrderBoxCountBean.getOutOrder().setOperQty(outBoundOrderBoxCountBean.getOutOrder().getOperQty()+1);
                            outBoundOrderBoxCountBean.getOutOrder().markUpdated();
                            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                                    OutBoundActivity.outBoundBusiness.update(outBoundOrderBoxCountBean.getOutOrder());
                                }
                            });
                            orderBoxCountAdapter.notifyDataSetChanged();
                            PlaySoundPoolUtils.play(1);
                            return;
                        }
                    }
                }
            }

            if (!isPresences){
                // An unknown code goes to the server in three chained steps: this case lookup
                // yields an order code, getOutBoundOrderList finds that order, and
                // searchOrderByCases fetches its cases and stores them. The progress dialog
                // started here is stopped by whichever step ends the chain.
                startProgressDialog(getString(R.string.default_load_query));
                BaseAppActivity.requestManager.checkCaseListByCaseCode(currentCode, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                       final CazeListResponse cazeListResponse = (CazeListResponse) response;
                       // Uses only the first matching case record, and its order code becomes the
                       // keyword for the order search.
                       if (cazeListResponse!=null&&cazeListResponse.getData().size()>0){
                           final CazeListResponse.DataBean data = cazeListResponse.getData().get(0);
                           getOutBoundOrderList(1,data.getOrderCode() ,currentCode);
                       }else {
                           alertDialogError(getString(R.string.default_box_code_error));
                           PlaySoundPoolUtils.playErrorSound();
                           stopProgressDialog(null);
                       }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        BaseResponse errorResponse = (BaseResponse) error;
                        alertDialogError(errorResponse.getError());
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                });
            }else {
                // Reached when every local case matching the code was already flagged.
                alertDialogError(getString(R.string.default_box_is_presence));
                PlaySoundPoolUtils.play(1);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Requests the given page of orders, ten per page, that match the keyword, and continues only
     * with the first result. A null or empty data list shows a toast and closes the progress
     * dialog.
     */
    public void getOutBoundOrderList(int page, String keyword, final String caseCode) {
        BaseAppActivity.requestManager.getOutBoundOrderListByBoxCount(true, page, 10, keyword, true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T body) {
                OutBoundOrderListResponse orderListResponse = (OutBoundOrderListResponse) body;
                if (orderListResponse != null && orderListResponse.getData() != null && orderListResponse.getData().size() != 0) {
                    final OutBoundOrderListResponse.DataBean dataBean = orderListResponse.getData().get(0);
                    searchOrderByCases(dataBean,caseCode);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse errorResponse = (OutBoundOrderListResponse) error;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    private void searchOrderByCases(final OutBoundOrderListResponse.DataBean dataBean, final String caseCode) {
        BaseAppActivity.requestManager.checkCaseListByOrderId(dataBean.id, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                OutBoundCaseListResponse caseListResponse = (OutBoundCaseListResponse) response;
                if (caseListResponse != null && caseListResponse.getData().size() > 0) {
                    // Builds a new local order from the server record, using type "7" so that
                    // iniData's query finds it after the reload.
                    final OutOrder outOrder = new OutOrder();
                    outOrder.setOrderName(String.valueOf(dataBean.code));
                    outOrder.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode));
                    outOrder.setOrderId(dataBean.id);
                    outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
                    outOrder.setCreateTime(dataBean.created);
                    outOrder.setExpressCompanyName(dataBean.expressCompanyName);
                    outOrder.setExpressCompanyId(dataBean.expressCompanyId);
                    outOrder.setToWarehouseName("");
                    outOrder.setExpressNumber(dataBean.shippingOrderNo);
                    outOrder.setOrderType("7");
                    outOrder.markUpdated();
                    // The destination comes from the warehouse fields when toWarehouseCode is
                    // present, and otherwise from the business-unit fields. Either branch replaces
                    // the empty name set above.
                    if (dataBean.toWarehouseCode != null) {
                        outOrder.setToWarehouseCode(dataBean.toWarehouseCode);
                        outOrder.setToWarehouseId(dataBean.toWarehouseId);
                        outOrder.setToWarehouseName(String.valueOf(dataBean.toWarehouseName));
                    } else {
                        outOrder.setToWarehouseCode(dataBean.toBusinessUnitCode);
                        outOrder.setToWarehouseId(dataBean.toBusinessUnitId);
                        outOrder.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName));
                    }

                    final List<OutCase> outCases = new ArrayList<>();
                    for (OutBoundCaseListResponse.DataBean data : caseListResponse.getData()) {
                        OutCase outCase = new OutCase();
                        outCase.setOutOrderId(outOrder.getId());
                        outCase.setCaseId(data.getId());
                        outCase.setCaseName(data.getName());
                        outCase.setOperQty(data.getOutboundQty());
                        outCase.setStatus(status("1"));
                        outCase.markUpdated();
                        // Only the case whose name equals caseCode exactly starts out flagged.
                        // operQty is set to 1 below to count it, and qty holds the total number of
                        // cases.
                        if (data.getName().equals(caseCode)) {
                            outCase.setAbnormal(1);
                        }else {
                            outCase.setAbnormal(0);
                        }
                        outCases.add(outCase);
                    }
                    outOrder.setQty(outCases.size());
                    outOrder.setOperQty(1);
                    outOrder.setStatus(getString(R.string.default_order_status_processing));
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                            BaseAppActivity.outBoundBusiness.saveOutCaseList(outCases);
                        }
                    });
                    // The save has finished by now, so the reload from storage includes the new
                    // order.
                    iniData();
                } else {
                    // A server order with no cases is not stored, but the dialog is still stopped
                    // and the sound still played below.
                    showToast(getString(R.string.out_bound_box_count_text_2));
                }
                stopProgressDialog(null);
                PlaySoundPoolUtils.play(1);
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundCaseListResponse caseListResponse = (OutBoundCaseListResponse) error;
                alertDialogError(caseListResponse.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.out_bound_order_box_count_back, R.id.out_bound_order_box_count_comfirm, R.id.out_bound_order_box_count_updata, R.id.out_bound_order_box_count_history})
    public void onClick(View view) {
        // Acts only when isFastClick returns false, so a second tap in quick succession is
        // ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_box_count_back:
                    // Leaving the screen removes the scanner listener so scans stop reaching this
                    // fragment. onResume installs it again when the user returns.
                    getActivity().onBackPressed();
                    scanPresenter.removeListener();
                    break;
                case R.id.out_bound_order_box_count_comfirm:
                    if (Config.getCurrentUser() != null) {
                        searchCase(outBoundOrderBoxCountEd.getText().toString().trim());
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.out_bound_order_box_count_updata:
                    if (Config.getCurrentUser() != null) {
                        // Refuses to upload and shows a message when no group is loaded.
                        if (outBoundOrderBoxCountBeanList != null && outBoundOrderBoxCountBeanList.size() > 0) {
                            upOrderBoxData();
                        } else {
                            alertDialogError(getString(R.string.default_error_not_new_data_upload));
                        }
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.out_bound_order_box_count_history:
                    // Opens the upload history screen on top of this one.
                    add(getActivity(), new OutBoundOrderBoxCountUpHistoryFragment(),true);
                    break;
            }
        }
    }

    private void upOrderBoxData(){
        startProgressDialog(getString(R.string.default_load_uploading));
        // Sends every loaded group in one request. The response body is not inspected, so reaching
        // the success callback counts as success.
        BaseAppActivity.requestManager.upOrderAndCaseList(outBoundOrderBoxCountBeanList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                // Marks each order completed locally and saves it. iniData then rebuilds the list
                // from the orders that still match its status query.
                for(OutBoundOrderBoxCountBean orderBoxCountBean :outBoundOrderBoxCountBeanList){
                    orderBoxCountBean.getOutOrder().setStatus(getString(R.string.default_order_status_completed));
                    orderBoxCountBean.getOutOrder().markUpdated();
                    // Called directly on the callback thread, not wrapped in
                    // outBoundBusiness.execute like the other writes.
                    OutBoundActivity.outBoundBusiness.update(orderBoxCountBean.getOutOrder());
                }
                PlaySoundPoolUtils.play(3);
                stopProgressDialog(null);
                iniData();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                PlaySoundPoolUtils.play(2);
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button, and returning true stops
        // any further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            scanPresenter.removeListener();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
