/*
 * Shows one defective transfer order: header fields from the bean passed to the constructor, plus
 * a list of its tagged items with their problem parts and reasons, and lets the user print the
 * order. Loading chains two requests: SKU tags fill mList, then EPC tag lines are matched onto
 * those rows by tag value before the adapter refreshes. Printing chains four requests (item lines,
 * boxes, courier info, order printer) and, when set up, a fifth courier print. Each step starts
 * the next only from its success callback, and every branch that ends a chain closes the progress
 * dialog opened at its start.
 */
package com.pelsatra.app.defective.check;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DefectiveTransgerDetailsResquest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;
import com.pelsatra.app.data.response.DefectiveTransgerOrderDetailsResponse;
import com.pelsatra.app.data.response.DefectiveTransgerSkuTagResponse;
import com.pelsatra.app.data.response.DefetiveCazeLineResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes the order bean rather than no
 * arguments.
 */
@SuppressLint("ValidFragment")
public class DefectiveOrderCheckDetailsFragment extends BaseFragment {
    @BindView(R.id.defective_order_check_details_title)
    TextView defectiveOrderCheckDetailsTitle;
    @BindView(R.id.defective_order_check_details_warehouse)
    TextView defectiveOrderCheckDetailsWarehouse;
    @BindView(R.id.defective_order_check_details_courier_company)
    TextView defectiveOrderCheckDetailsCourierCompany;
    @BindView(R.id.defective_order_check_details_tracking_number)
    TextView defectiveOrderCheckDetailsTrackingNumber;
    @BindView(R.id.defective_order_check_details_list)
    ListView defectiveOrderCheckDetailsList;
    @BindView(R.id.defective_order_check_details_num)
    TextView defectiveOrderCheckDetailsNum;

    /**
     * Order chosen before this screen opens; its id drives the tag, item-line and box requests,
     * and its code drives the title and the courier lookup.
     */
    private DefectiveTransferOrderResponse.DataBean dataBean;
    private DefectiveOrderCehckDetailsAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the SKU tag query appends rows to it and the EPC query
     * then changes those rows in place.
     */
    private List<DefectiveTransgerDetailsResquest> mList = new ArrayList<>();

    /**
     * Stores the bean only; nothing is loaded until the view is created.
     */
    public DefectiveOrderCheckDetailsFragment(DefectiveTransferOrderResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, which touches the bound views, and loading
        // starts only after the adapter is attached so results have somewhere to appear.
        View view = inflater.inflate(R.layout.defective_order_check_details_layout, container, false);
        ButterKnife.bind(this, view);
        initData();
        queryOrderSkuTagDetails();
        return view;
    }

    private void initData() {
        // The adapter holds mList itself, so later adds and problem lines appear after
        // notifyDataSetChanged without a new adapter.
        mAdapter = new DefectiveOrderCehckDetailsAdapter(getActivity(), mList);
        defectiveOrderCheckDetailsList.setAdapter(mAdapter);

        // The header shows code, courier company, tracking number and source warehouse straight
        // from the bean, before any request runs.
        defectiveOrderCheckDetailsTitle.setText(dataBean.getCode());
        defectiveOrderCheckDetailsCourierCompany.setText(dataBean.getExpressCompanyName());
        defectiveOrderCheckDetailsTrackingNumber.setText(dataBean.getExpressNumber());
        defectiveOrderCheckDetailsWarehouse.setText(dataBean.getFromWarehouseName());
    }

    private void queryOrderSkuTagDetails() {
        // The dialog opened here stays up through the EPC query and is closed by whichever
        // callback ends loading.
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.queryDefectiveOrderSkuTagDetails(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefectiveTransgerSkuTagResponse defectiveTransgerSkuTagResponse = (DefectiveTransgerSkuTagResponse) result;
                // A missing or empty response stops loading with an error dialog and sound; the
                // EPC query runs only when at least one tag came back.
                if (defectiveTransgerSkuTagResponse != null && defectiveTransgerSkuTagResponse.getData().size() > 0) {
                    for (DefectiveTransgerSkuTagResponse.DataBean skuTag :
                            defectiveTransgerSkuTagResponse.getData()) {
                        // Each SKU tag becomes one row whose EPC is the tag value, later used as
                        // the key for matching problem lines.
                        DefectiveTransgerDetailsResquest detailsResquest = new DefectiveTransgerDetailsResquest();
                        detailsResquest.setBarcode(skuTag.getBarcode());
                        detailsResquest.setEpc(skuTag.getTagValue());
                        detailsResquest.setTime(skuTag.getModified());
                        mList.add(detailsResquest);
                    }
                    // Chained here so matching runs only after mList holds every SKU row.
                    queryOrderEpcTagDetails();
                } else {
                    stopProgressDialog(null);
                    alertDialogError("无次品单详情");
                    BaseAppActivity.soundUtils.playErrorSound();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Errors show the response's error text and close the dialog, ending loading.
                DefectiveTransgerOrderDetailsResponse defectiveTransgerOrderDetailsResponse = (DefectiveTransgerOrderDetailsResponse) error;
                alertDialogError(defectiveTransgerOrderDetailsResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void queryOrderEpcTagDetails() {
        BaseAppActivity.requestManager.queryDefectiveOrderEpcTagDetails(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefectiveTransgerOrderDetailsResponse defectiveTransgerOrderDetailsResponse = (DefectiveTransgerOrderDetailsResponse) result;
                // A null or empty EPC response skips matching but still finishes loading below.
                if (defectiveTransgerOrderDetailsResponse != null && defectiveTransgerOrderDetailsResponse.getData().size() > 0) {
                    for (DefectiveTransgerOrderDetailsResponse.DataBean epc :
                            defectiveTransgerOrderDetailsResponse.getData()) {
                        for (DefectiveTransgerDetailsResquest detail :
                                mList) {
                            // Every row whose EPC equals the line's tag value gets a problem line,
                            // so a tag with three lines shows three reasons and unmatched rows
                            // keep an empty reason; getTagValue must be non-null for equals.
                            if (epc.getTagValue().equals(detail.getEpc())) {
                                DefectiveTransgerDetailsResquest.ProblemLines problemLine = new DefectiveTransgerDetailsResquest.ProblemLines();
                                problemLine.setPartId(epc.getPartId());
                                problemLine.setPart(epc.getPartName());
                                problemLine.setReasonId(epc.getProblemTypeId());
                                problemLine.setReason(epc.getProblemTypeName());
                                detail.getProblemLines().add(problemLine);
                            }
                        }
                    }
                }
                // Runs even when no EPC lines arrived, so rows still show with empty reasons; for
                // example, five SKU tags and no EPC lines give a count of 5, since the count is
                // rows, not problem lines.
                mAdapter.notifyDataSetChanged();
                defectiveOrderCheckDetailsNum.setText("总数: " + mList.size());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                DefectiveTransgerOrderDetailsResponse defectiveTransgerOrderDetailsResponse = (DefectiveTransgerOrderDetailsResponse) error;
                alertDialogError(defectiveTransgerOrderDetailsResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The view binder wires both IDs to this method; any other ID falls through the switch and
     * nothing happens.
     */
    @OnClick({R.id.defective_order_check_details_back, R.id.defective_order_check_details_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.defective_order_check_details_back:
                getActivity().onBackPressed();
                break;
            case R.id.defective_order_check_details_print:
                // The dialog opens only when isStrNotEmpty returns true for the stored print address;
                // otherwise the toast is shown.
                if (BaseAppActivity.isStrNotEmpty(LoginHelper.getPrintUrl(getActivity()))) {
                    showPrint("次品单");
                } else {
                    showToast("请先配置打印地址");
                }
                break;
        }
    }

    /**
     * Asks for confirmation; code only labels the dialog title and is not sent with the print
     * request, which uses dataBean's id.
     */
    public void showPrint(String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + code + ":");
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Printing starts only when isStrNotEmpty returns true for the printer name;
                // otherwise the user is sent to the print settings screen.
                if (BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(getActivity()))) {
                    printOutOrder(dataBean.getId());
                } else {
                    showToast("请先选择打印机");
                    stopProgressDialog(null);
                    // Opens the print settings screen through BaseFragment.add so a printer can be
                    // chosen before trying again.
                    BaseFragment.add(getActivity(), new OutBoundPrintSettingFragment(), true);
                }
                // Dismisses the dialog in both branches; the print chain continues on its own
                // callbacks.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * First print step: fetches the order's item lines, which must be non-empty before box and
     * courier data are requested.
     */
    private void printOutOrder(String id) {
        // This dialog stays up through the box, courier and printer requests and is closed by the
        // callback that ends the chain.
        startProgressDialog("出库箱贴打印中...");
        BaseAppActivity.requestManager.queryDefectiveOrderCazeLineDetails(id, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefetiveCazeLineResponse cazeLineResponse = (DefetiveCazeLineResponse) result;
                // The flow goes on only when isListNotEmpty returns true for the item lines.
                if (cazeLineResponse != null && BaseAppActivity.isListNotEmpty(cazeLineResponse.getCazeLines())) {
                    printBoxInfo(cazeLineResponse);
                } else {
                    showToast("无明细打印");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                DefetiveCazeLineResponse cazeLineResponse = (DefetiveCazeLineResponse) error;
                alertDialogError(cazeLineResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Looks up the order's boxes and carries the item lines forward; only the first box returned
     * is used for the printed sheets.
     */
    private void printBoxInfo(DefetiveCazeLineResponse defetiveCazeLineResponse) {
        BaseAppActivity.requestManager.searchOutLoadBoxByOrderId(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CazeListResponse cazeListResponse = (CazeListResponse) result;
                // A missing or empty box list stops here with a toast.
                if (cazeListResponse != null && BaseAppActivity.isListNotEmpty(cazeListResponse.getData())) {
                    orderExpress(defetiveCazeLineResponse, cazeListResponse.getData().get(0));
                } else {
                    showToast("无箱明细");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CazeListResponse cazeListResponse = (CazeListResponse) error;
                alertDialogError(cazeListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Courier info is looked up by order code, not id; any successful result, even one without a
     * courier order code, still leads to printing.
     */
    private void orderExpress(DefetiveCazeLineResponse defetiveCazeLineResponse, CazeListResponse.DataBean cazeBean) {
        BaseAppActivity.requestManager.defectiveOrderExpressInfo(dataBean.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressResponse expressResponse = (ExpressResponse) result;
                // Both order and courier data are built only when isStrNotEmpty returns true for the
                // courier order code. Otherwise only the order sheet prints and the courier step
                // is skipped.
                if (expressResponse != null && BaseAppActivity.isStrNotEmpty(expressResponse.getExpressOrderCode())) {
                    // Both builders receive the same order bean and first box; only the courier
                    // builder also takes expressResponse.
                    List<OutBoundOrderPrintResquest> outBoundOrderPrintResquest = OutBoundPrintHelper.printDefectiveOrderBean(dataBean, cazeBean, defetiveCazeLineResponse);
                    List<OutBoundExprePrintResquest> outBoundExprePrintResquest = OutBoundPrintHelper.printDefectiveExpreBean(expressResponse, dataBean, cazeBean);
                    print(outBoundOrderPrintResquest, outBoundExprePrintResquest);
                } else {
                    List<OutBoundOrderPrintResquest> outBoundOrderPrintResquest = OutBoundPrintHelper.printDefectiveOrderBean(dataBean, cazeBean, defetiveCazeLineResponse);
                    // A null courier list tells print to skip the courier sheet.
                    print(outBoundOrderPrintResquest, null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressResponse expressResponse = (ExpressResponse) error;
                alertDialogError(expressResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Prints the order sheet first. The courier sheet is sent only after that succeeds, courier
     * data exists and isStrNotEmpty returns true for the courier printer name.
     */
    private void print(List<OutBoundOrderPrintResquest> list, List<OutBoundExprePrintResquest> outBoundExprePrintResquest) {
        // The printer name is read again here instead of being passed from showPrint, so it
        // reflects the stored setting at this moment.
        String printName = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        BaseAppActivity.requestManager.printers(list, printName, "UR次品调拨出库单打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                String exprePrintName = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());
                // After the order sheet prints, a missing courier printer name or courier list
                // ends the chain with the order print's message.
                if (BaseAppActivity.isStrNotEmpty(exprePrintName)) {
                    if (outBoundExprePrintResquest != null) {
                        printExpre(outBoundExprePrintResquest, exprePrintName);
                    } else {
                        alertDialogError(baseResponse.getMessage());
                        stopProgressDialog(null);
                    }
                } else {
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
     * Last step: sends the courier sheet to the named courier printer; either outcome shows the
     * returned message and closes the dialog.
     */
    private void printExpre(List<OutBoundExprePrintResquest> outBoundExprePrintResquest, String exprePrintName) {
        BaseAppActivity.requestManager.printersExpre(outBoundExprePrintResquest, exprePrintName, "UR次品调拨打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // The success message also goes through alertDialogError, the same call used for
                // failures.
                alertDialogError(baseResponse.getMessage());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }
}
