/*
 * Looks up a preboxing record for a scanned or typed code, downloads the matching inbound order
 * page by page, and stores it locally as an order with its cases, lines and per-unit records.
 * Control runs through chained request callbacks: getOutBoundOrderList, downLoadData,
 * searchOrderDetails, downloadInBoundOrder and saveInBoundOrderData, then initDownLoadOrder and
 * saveInBoundOrderOtherData once per page, and finally saveInBoundOrder, which reports back
 * through InBoundBoxRequestCallback. The page counter, the three entity lists and the running
 * quantity are instance state shared by these steps, so two downloads running at once on one
 * helper would mix their data. setFragmentIndex has to be called before a download for its
 * orderWay to apply; otherwise index 0 is used.
 */
package com.pelsatra.app.inbound.box;

import android.app.Activity;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.data.response.PreboxingResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库箱
 */
public class InBoundBoxHelper {

    /**
     * Chooses the orderWay stored on the downloaded order in saveInBoundOrderData: 0 gives "1", 1
     * gives "4", 2 gives "5", and any other value falls back to "1".
     */
    int fragmentIndex = 0;
    BaseFragment baseFragment;
    Activity activity;
    InBoundBoxRequestCallback inBoundBoxRequestCallback;
    /**
     * One-based page of order detail being requested; reset to 1 in downloadInBoundOrder and
     * advanced after each page that is not the last.
     */
    private int page = 1;
    /**
     * These lists accumulate across every page of one download; saveInBoundOrderData empties them
     * before the first page and saveInBoundOrder empties them after handing them to the save.
     */
    private List<InCase> inCases = new ArrayList<>();
    private List<InOrderLine> inOrderLines = new ArrayList<>();
    private List<InOrderUid> inOrderUids = new ArrayList<>();
    /**
     * Sum of qty over every detail row of all pages, written to the order as its total quantity
     * just before saving.
     */
    private int orderQty = 0;

    /**
     * The activity is taken from the fragment once here and reused for every string lookup and
     * LoginHelper setting during the download.
     */
    public InBoundBoxHelper(BaseFragment baseFragment, InBoundBoxRequestCallback inBoundBoxRequestCallback) {
        this.inBoundBoxRequestCallback = inBoundBoxRequestCallback;
        this.baseFragment = baseFragment;
        activity = baseFragment.getActivity();
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    /**
     * 检索预装箱单据
     */
    public void getOutBoundOrderList(String content) {
        // The search dialog opened here is stopped in both callbacks. Only a single matching "IN"
        // record proceeds to download; several matches tell the user to use the download page, and
        // no match shows default_box_code_is_null.
        startProgressDialog(getString(R.string.default_load_searching));
        BaseAppActivity.requestManager.queryPreboxingList(content, "IN", LoginHelper.getIncludePurchaseOrders(activity), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                PreboxingResponse preboxingResponse = (PreboxingResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(preboxingResponse.getData(), preboxingResponse)) {
                    if (preboxingResponse.getData().size() == 1) {
                        downLoadData(preboxingResponse.getData().get(0));
                    } else {
                        showToast("存在多张单据，请前往下载页面下载");
                    }

                } else {
                    showToast(getString(R.string.default_box_code_is_null));
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // Error responses arrive as the same response type, and its error text is shown in
                // a dialog.
                PreboxingResponse preboxingResponse = (PreboxingResponse) result;
                alertDialogError(preboxingResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 下载逻辑
     */
    private void downLoadData(final PreboxingResponse.DataBean dataBean) {
        // Runs 200 ms later on the main handler and opens the download dialog; every branch that
        // does not continue to searchOrderDetails stops the dialog and plays the error sound.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startProgressDialog(getString(R.string.default_load_download_2));

                if (dataBean != null) {
                    // A record without a source order code cannot be looked up, so it ends with
                    // the download-failure message.
                    if (dataBean.getSourceOrderCode() != null && !dataBean.getSourceOrderCode().isEmpty()) {
                        //判断是否存在
                        InCase inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(String.valueOf(dataBean.getSourceCazeCode()));
                        // The box is matched locally by its source case code, and if such a case
                        // is already stored the order is not downloaded again. An existing order
                        // with orderWay "0" gets out_bound_box_load_text_11; any other case,
                        // including a missing order, gets download_over.
                        if (inCase != null) {
                            InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
                            if (inOrder != null && inOrder.getOrderWay().equals("0")) {
                                alertDialogError(getString(R.string.out_bound_box_load_text_11));
                                PlaySoundPoolUtils.playErrorSound();
                                stopProgressDialog(null);
                            } else {
                                alertDialogError(getString(R.string.download_over));
                                PlaySoundPoolUtils.playErrorSound();
                                stopProgressDialog(null);
                            }
                        } else {
                            // Only a box not yet stored locally proceeds, and the download dialog
                            // stays open into the order lookup.
                            searchOrderDetails(dataBean);
                        }
                    } else {
                        alertDialogError(getString(R.string.default_load_download_failure));
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                } else {
                    alertDialogError(getString(R.string.default_load_download_failure));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }

            }
        }, 200);
    }

    /**
     * 查询订单详情
     */
    private void searchOrderDetails(PreboxingResponse.DataBean data) {
        // Looks up the inbound order by the record's source order code and uses only the first
        // result. For the "UR" user class, an order whose operateQty is above 0 is refused with
        // out_bound_box_load_text_12; other user classes download whatever operateQty holds.
        BaseAppActivity.requestManager.queryInBoundOderList(data.getSourceOrderCode(), LoginHelper.getIncludePurchaseOrders(activity), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundOrderListResponse orderListResponse = (InBoundOrderListResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(orderListResponse.getData(), orderListResponse)) {
                    if (LoginHelper.getConfigByUserClasses(activity).equals("UR")) {
                        if (orderListResponse.getData().get(0).getOperateQty() > 0) {
                            stopProgressDialog(null);
                            alertDialogError(getString(R.string.out_bound_box_load_text_12));
                        } else {
                            downloadInBoundOrder(data, orderListResponse.getData().get(0));
                        }
                    } else {
                        downloadInBoundOrder(data, orderListResponse.getData().get(0));
                    }
                } else {
                    // An empty order list ends the download with a toast rather than a dialog.
                    showToast(getString(R.string.default_load_download_failure));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                InBoundOrderListResponse orderListResponse = (InBoundOrderListResponse) result;
                alertDialogError(orderListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 下载单据
     */
    private void downloadInBoundOrder(PreboxingResponse.DataBean data, InBoundOrderListResponse.DataBean orderData) {
        // The dialog left open by downLoadData is replaced with a fresh download dialog, and page
        // is reset so the detail download begins at page 1.
        stopProgressDialog(null);
        startProgressDialog(getString(R.string.default_load_download_2));
        page = 1;
        saveInBoundOrderData(data, orderData);
    }

    /**
     * 初始化下载单据
     */
    private void initDownLoadOrder(final InOrder inOrder, final String buinessOrderId, int totalPage) {
        // The progress text shows page/totalPage. On the first call totalPage is 0, giving "1/0";
        // later calls pass the total from the previous response, giving for example "2/3".
        startProgressDialog(getString(R.string.out_bound_box_load_text_13) + page + "/" + totalPage + ")...");
        // Requests one page of detail rows for the business order, passing the multi-barcode
        // setting and "ALL".
        BaseAppActivity.requestManager.downloadInBoundOrderDetail(buinessOrderId, page, LoginHelper.getHandsetBusinessShowMultibarcode(activity), "ALL", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                InBoundBarcodeListResponse data = (InBoundBarcodeListResponse) result;
                if (data.getData() != null && data.getData().size() > 0) {
                    // The last page is detected when currentPage equals totalPages. With
                    // totalPages 3, pages 1 and 2 pass end=false and page 3 passes true, which
                    // triggers the save.
                    if (data.getCurrentPage() == data.getTotalPages()) {
                        saveInBoundOrderOtherData(inOrder, data.getData(), buinessOrderId, true, data.getTotalPages());
                    } else {
                        saveInBoundOrderOtherData(inOrder, data.getData(), buinessOrderId, false, data.getTotalPages());
                    }
                } else {
                    // An empty page ends the download with a failure dialog, and the rows gathered
                    // so far are not saved.
                    alertDialogError(getString(R.string.default_load_download_failure));
                    stopProgressDialog("");
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                InBoundBarcodeListResponse data = (InBoundBarcodeListResponse) result;
                alertDialogError(data.getError());
                stopProgressDialog("");
            }
        });
    }

    /**
     * 保存单据数据
     */
    private void saveInBoundOrderData(PreboxingResponse.DataBean data, InBoundOrderListResponse.DataBean orderData) {
        // Builds the local order header from the preboxing record (id and code) and the order-list
        // entry (warehouses, source code, creation time, status). It is not saved here; it is
        // carried through every page to saveInBoundOrder.
        InOrder inOrder = new InOrder();
        inOrder.setOrderId(data.getBuinessOrderId());
        inOrder.setOrderName(data.getBuisnessOrderCode().trim());
        inOrder.setToWarehouseCode(orderData.getToWarehouseCode().trim());
        inOrder.setToWarehouseName(orderData.getToWarehouseCode().trim());
        inOrder.setIsOrderClasses("TY");
        // When the order has no source warehouse code, the source business unit's name and code
        // fill the from-warehouse fields instead.
        if (orderData.getFromWarehouseCode() != null) {
            inOrder.setFromWarehouseName(orderData.getFromWarehouseName().trim());
            inOrder.setFromWarehouseCode(orderData.getFromWarehouseCode().trim());
        } else {
            inOrder.setFromWarehouseName(orderData.getFromBusinessUnitName().trim());
            inOrder.setFromWarehouseCode(orderData.getFromBusinessUnitCode().trim());
        }
        inOrder.setSourceOrderCode(orderData.getSourceOrderCode().trim());
        inOrder.setCreateTime(orderData.getCreated());
        inOrder.setOperQty(0);
        switch (fragmentIndex) {
            case 0:
                inOrder.setOrderWay("1");
                break;
            case 1:
                inOrder.setOrderWay("4");
                break;
            case 2:
                inOrder.setOrderWay("5");
                break;
            default:
                inOrder.setOrderWay("1");
                break;
        }
        // Overcharge flag: SHOP stores the boolean shop setting as "1" or "0", and WAREHOUSE
        // stores "0" only for the strings "false" or "FALSE" and "1" for anything else. Any other
        // category leaves the flag unset.
        if (LoginHelper.getWareHouseCategoryCode(activity).equals("SHOP")) {
            if (LoginHelper.getShopInboundAllowExceed(activity)) {
                inOrder.setIsOvercharge("1");
            } else {
                inOrder.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(activity).equals("WAREHOUSE")) {
            String inboundAllowExceed = LoginHelper.getInboundAllowExceed(activity);
            if (inboundAllowExceed.equals("false") || inboundAllowExceed.equals("FALSE")) {
                inOrder.setIsOvercharge("0");
            } else {
                inOrder.setIsOvercharge("1");
            }
        }
        // The shop inbound model becomes orderType "0", "1" or "2", and an unlisted model leaves
        // orderType unset. The same setting later decides whether per-unit records are built.
        String shopInboundModel = LoginHelper.getShopInboundModel(activity);
        switch (shopInboundModel) {
            case "ONLY_SKU":
                inOrder.setOrderType("0");
                break;
            case "MIX":
                // 混装
                inOrder.setOrderType("1");
                break;
            case "PREBOXING":
                inOrder.setOrderType("2");
                break;
        }

        // Server status maps FINISHED to "2", PROCESSING to "1" and NEW to "0"; any other status
        // leaves the status unset.
        switch (orderData.getStatus()) {
            case "FINISHED":
                inOrder.setStatus("2");
                break;
            case "PROCESSING":
                inOrder.setStatus("1");
                break;
            case "NEW":
                inOrder.setStatus("0");
                break;
        }

        // A missing scan type stores "0", "SKU" stores "2", and anything else stores "1".
        if (BaseAppActivity.isStrNotEmpty(orderData.getScanType())) {
            if (BaseAppActivity.isStrCompare(orderData.getScanType(), "SKU")) {
                inOrder.setScanType("2");
            } else {
                inOrder.setScanType("1");
            }
        } else {
            inOrder.setScanType("0");
        }
        // Lists left over from an earlier, aborted download are dropped here, and orderQty is
        // reset with them.
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        orderQty = 0;
        stopProgressDialog("");
        // Starts the paged download with totalPage 0 because the page count is not known until the
        // first response.
        initDownLoadOrder(inOrder, data.getBuinessOrderId(), 0);
    }

    /**
     * 保存商品信息
     */
    private void saveInBoundOrderOtherData(final InOrder inOrder, List<InBoundBarcodeListResponse.DataBean> data, final String buinessOrderId, boolean end, int totalPage) {
        // Read once per page: "MIX" builds only order lines, and any other model builds lines plus
        // one InOrderUid per detail row.
        final String shopInboundModel = LoginHelper.getShopInboundModel(activity);
        for (InBoundBarcodeListResponse.DataBean dataBean : data) {

            // Every row counts toward the order total, whichever case it belongs to.
            orderQty += dataBean.getQty();

            // Cases are merged by source case id across all pages. A row for a case already seen
            // adds to its qty and marks it updated; otherwise a new case starts with the row's qty
            // and zero operated quantity. For example, rows of 3 and 2 for the same case give one
            // case with qty 5.
            boolean isHaveInCase = false;
            for (InCase inCase : inCases) {
                if (inCase.getCaseId().equals(dataBean.getSourceCazeId())) {
                    int qty = inCase.getQty() + dataBean.getQty();
                    inCase.setQty(qty);
                    inCase.markUpdated();
                    isHaveInCase = true;
                    break;
                }
            }

            if (!isHaveInCase) {
                //增加箱
                InCase inCase = new InCase();
                inCase.setInOrderId(inOrder.getId());
                inCase.setCaseId(dataBean.getSourceCazeId());
                inCase.setCaseName(dataBean.getSourceCazeCode());
                inCase.setQty(dataBean.getQty());
                inCase.setOperQty(0);
                inCase.setStatus("0");
                inCase.setOperating(0);
                inCases.add(inCase);
            }
        }

        // The second pass attaches each row to its case; the first pass has already created a case
        // for every case id in this page.
        for (InBoundBarcodeListResponse.DataBean dataBean : data) {
            for (InCase inCase : inCases) {
                if (dataBean.getSourceCazeId().equals(inCase.getCaseId())) {
                    //找到了箱
                    if (shopInboundModel.equals("MIX")) {
                        boolean isHaveOrderLine = false;
                        for (InOrderLine line : inOrderLines) {
                            if (line.getBarcode().equals(dataBean.getBarcode()) && line.getInCaseId().equals(inCase.getId())) {
                                line.setQty(line.getQty() + dataBean.getQty());
                                line.markUpdated();
                                isHaveOrderLine = true;
                                break;
                            }
                        }

                        if (!isHaveOrderLine) {
                            InOrderLine line = new InOrderLine();
                            line.setInOrderId(inOrder.getId());
                            line.setInCaseId(inCase.getId());
                            line.setSkuName(dataBean.getSkuName());
                            line.setSkuId(dataBean.getSkuId());
                            line.setBarcode(dataBean.getBarcode());
                            line.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(),
                                    dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(),
                                    dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                            line.setProductCode(dataBean.getProductCode());
                            if (dataBean.isEnableUniqueCode()) {
                                line.setEnableUniqueCode("1");
                            } else {
                                line.setEnableUniqueCode("0");
                            }
                            line.setMultiBarcodeId("");
                            line.setMultiBarcodeCode(dataBean.getMultibarcode());
                            line.setOperQty(0);
                            line.setQty(dataBean.getQty());
                            inOrderLines.add(line);
                        }
                    } else {
                        // Lines are merged by barcode and case as in the MIX branch. Here, though,
                        // the unique-code flag is set when the row carries a non-empty tag value,
                        // and a save status of STOP marks the line cancelled.
                        boolean isHaveOrderLine = false;
                        for (InOrderLine line : inOrderLines) {
                            if (line.getBarcode().equals(dataBean.getBarcode()) && line.getInCaseId().equals(inCase.getId())) {
                                line.setQty(line.getQty() + dataBean.getQty());
                                line.markUpdated();
                                isHaveOrderLine = true;
                                break;
                            }
                        }

                        if (!isHaveOrderLine) {
                            InOrderLine line = new InOrderLine();
                            line.setInOrderId(inOrder.getId());
                            line.setInCaseId(inCase.getId());
                            line.setSkuName(dataBean.getSkuName());
                            line.setBarcode(dataBean.getBarcode());
                            line.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(),
                                    dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(),
                                    dataBean.getProductSizeCode(), dataBean.getProductSizeName()));

                            line.setProductCode(dataBean.getProductCode());

                            if (dataBean.getTagValue() != null && !dataBean.getTagValue().isEmpty()) {
                                line.setEnableUniqueCode("1");
                            } else {
                                line.setEnableUniqueCode("0");
                            }
                            if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP")) {
                                line.setIsCancel("Y");
                            } else {
                                line.setIsCancel("N");
                            }
                            line.setMultiBarcodeId("");
                            line.setMultiBarcodeCode(dataBean.getMultibarcode());
                            line.setOperQty(0);
                            line.setQty(dataBean.getQty());
                            inOrderLines.add(line);
                        }

                        // Unlike the line, a per-unit record is added for every row without
                        // merging. It keeps the row's own qty and, when present, its tag value as
                        // the EPC.
                        InOrderUid inOrderUid = new InOrderUid();
                        inOrderUid.setInOrderId(inOrder.getId());
                        inOrderUid.setInCaseId(inCase.getId());
                        inOrderUid.setBarcode(dataBean.getBarcode());
                        inOrderUid.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(),
                                dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(),
                                dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                        inOrderUid.setSkuName(dataBean.getSkuName());
                        inOrderUid.setSkuId(dataBean.getSkuId());
                        inOrderUid.setIsUpload("0");
                        inOrderUid.setIsError("0");
                        inOrderUid.setQty(dataBean.getQty());
                        inOrderUid.setProductCode(dataBean.getProductCode());
                        inOrderUid.setOperQty(0);

                        if (dataBean.getTagValue() != null && !dataBean.getTagValue().isEmpty()) {
                            inOrderUid.setEpc(dataBean.getTagValue());
                            inOrderUid.setEnableUniqueCode("1");
                        } else {
                            inOrderUid.setEpc(null);
                            inOrderUid.setEnableUniqueCode("0");
                        }
                        if (BaseAppActivity.isStrCompare(dataBean.getSaveStatus(), "STOP")) {
                            inOrderUid.setIsCancel("Y");
                        } else {
                            inOrderUid.setIsCancel("N");
                        }

                        inOrderUids.add(inOrderUid);
                    }
                }
            }

        }

        // On the last page the save runs 200 ms later under a new dialog. Otherwise page is
        // advanced and the next page is requested with the total just reported, so pages are
        // fetched one after another.
        if (end) {
            stopProgressDialog("");
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startProgressDialog(getString(R.string.default_load_save_data));
                    saveInBoundOrder(inOrder);
                }
            }, 200);
        } else {
            stopProgressDialog("");
            page++;
            initDownLoadOrder(inOrder, buinessOrderId, totalPage);
        }

    }

    /**
     * 保存数据
     */
    private void saveInBoundOrder(final InOrder inOrder) {
        // The order's total quantity is the sum built over all pages.
        inOrder.setQty(orderQty);
        // The order, cases, lines and units are saved together through inBoundBusiness.execute,
        // and an exception there shows a retry toast instead of propagating.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InBoundActivity.inBoundBusiness.saveInBoundOrder(inOrder, inCases, inOrderLines, inOrderUids);
                } catch (Exception e) {
                    showToast("下载出错，请重新下载");
                }
            }
        });

        // The shared lists and the running total are reset after the save is handed to execute,
        // leaving the helper ready for the next download.
        inCases.clear();
        inOrderLines.clear();
        inOrderUids.clear();
        orderQty = 0;
        // After 200 ms the dialog is closed and the owner is notified through the callback with an
        // empty string.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopProgressDialog("");
                inBoundBoxRequestCallback.request("");
            }
        }, 200);
    }

    /**
     * The dialog, toast and error helpers delegate to the fragment, and getString uses the
     * activity captured in the constructor.
     */
    private void startProgressDialog(String msg) {
        baseFragment.startProgressDialog(msg);
    }

    private void stopProgressDialog(String msg) {
        baseFragment.stopProgressDialog(msg);
    }

    private String getString(int resId) {
        return activity.getString(resId);
    }

    private void showToast(String msg) {
        baseFragment.showToast(msg);
    }

    private void alertDialogError(String msg) {
        baseFragment.alertDialogError(msg);
    }

    /**
     * Notified with "" once a download has been handed to the save; the argument carries no data
     * here.
     */
    public interface InBoundBoxRequestCallback {
        <T> void request(T t);
    }
}
