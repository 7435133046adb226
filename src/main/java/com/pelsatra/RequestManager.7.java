package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import android.extend.util.FileHelper;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.XReqIdEmId;
import com.pelsatra.app.data.request.ProductionOrderSkuTagCreateRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BindingOrderSkuBean;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundNoBoxOrderDetailResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.data.response.InBoundSkuResponse;
import com.pelsatra.app.data.response.InboundOrderCheckLineSaveStatusResponse;
import com.pelsatra.app.data.response.InboundScanResponse;
import com.pelsatra.app.data.response.ProductionOrderResponse;
import com.pelsatra.app.data.response.SkuTagBindingOrderSku;
import com.pelsatra.app.inbound.zhihe_order.ConfirmResultResponse;
import com.pelsatra.app.inbound.zhihe_order.DownOrderEpcResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrderUid;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the okhttp manager so each call builds a JSON body, sends it asynchronously with the API
 * key and the language from SettingHelper, and passes every outcome, success or failure, to the
 * caller's RequestCallback through MyJsonParser.
 */
public class RequestManager {
    private Context context;
    private OkHttpManager okHttpManager;
    public interface RequestCallback {
        <T> void onRequestResult(T result);

        <T> void onRequestError(T result);
    }

    public void bindingCheckOrder(String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/productionOrder/icicle";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("sourceOrderCode", sourceOrderCode);
        // The order is looked up for the current user's warehouse, so a logged-in user is
        // required.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());
        String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success goes through Config.successResult before parsing, while bindingOrderList
                // and the list queries parse the raw body. The choice decides which response shape
                // the parser sees, so keep it when changing an endpoint.
                MyJsonParser(ProductionOrderResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is parsed as it stands only when it is JSON and contains
                // "message". Any other text, such as a bare network error, is first wrapped by
                // Config.messageResult so the parser still gets a response shape. This same rule
                // repeats in every failure branch below.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ProductionOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ProductionOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void bindingOrderList(String orderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/productionOrder/" + orderId + "/line-list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BindingOrderSkuBean.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BindingOrderSkuBean.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BindingOrderSkuBean.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 绑定装载单标签
     *
     * @param skuBean   装载单
     * @param callback
     */
    public void bindingLoadOrder(SkuTagBindingOrderSku skuBean, final RequestCallback callback) {

        String url = Config.apiUrl + "api/productionOrder/createSkuTagBindingOrderSkuTag";
        ProductionOrderSkuTagCreateRequest orderSkuTagCreateRequest = new ProductionOrderSkuTagCreateRequest();
        List<ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz> data = new ArrayList<>();
        ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz tagSaveBiz = new ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz();
        List<String> epcList = new ArrayList<>();
        // The loop collects every tag value into one list. All tags of the bean are sent under a
        // single skuId.
        Iterator<SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean> skuTagsBeanIterator = skuBean.getSkuTagBindingOrderSkuTags().iterator();
        while (skuTagsBeanIterator.hasNext()) {
            SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean skuTagsBean = skuTagsBeanIterator.next();
            epcList.add(skuTagsBean.getTagValue());
        }
        // The skuId comes from the first tag only, so the tag list must hold at least one entry.
        // An empty list throws here before any request is sent.
        tagSaveBiz.setSkuId(skuBean.getSkuTagBindingOrderSkuTags().get(0).getSkuId());
        tagSaveBiz.setTagValues(epcList);
        // The request always carries exactly one save entry, whatever the number of tags.
        data.add(tagSaveBiz);
        orderSkuTagCreateRequest.setData(data);
        String params = new Gson().toJson(orderSkuTagCreateRequest);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 上下架渲染图写入接口
     *
     * storageOperate   上下架操作
     * locationCode     库位二维码
     * bindingCode      渲染图编码
     */
    public void operateStorage(String storageOperate, String locationCode, String bindingCode,
                               final RequestCallback callback) {

        String url = Config.apiUrl + "api/dhc/storage/operate";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("storageOperate", storageOperate);
        linkedTreeMap.put("locationCode", locationCode);
        linkedTreeMap.put("bindingCode", bindingCode);
        // This call identifies the warehouse by its code, while the other calls use the warehouse
        // id.
        linkedTreeMap.put("warehouseCode", Config.getCurrentUser().getWarehouseCode());
        String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * 入库单列表
     *
     *
     * @param isPageable    是否分页
     * @param currentPage    查询第几页
     * @param recordsPerPage 每页多少条
     * @param orderNo       搜索内容
     * @param includePurchaseOrders
     * @param callback
     */
    public void queryInBoundOderList(boolean isPageable, int currentPage, int recordsPerPage,
                                      String orderNo, boolean includePurchaseOrders,final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/list";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // Results come back newest code first, so page 1 holds the highest codes.
        linkedTreeMap.put("orderByField", "code");
        linkedTreeMap.put("orderByMethod", "desc");
        linkedTreeMap.put("isPageable", isPageable);
        linkedTreeMap.put("currentPage", currentPage);
        linkedTreeMap.put("recordsPerPage", recordsPerPage);

        // Prefix matching is added by appending "%" to orderNo. The filter is only added when
        // BaseAppActivity.isStrEmpty(orderNo) returns true.
        if (BaseAppActivity.isStrEmpty(orderNo)) {
            linkedTreeMap.put("sourceOrderCode", orderNo + "%");
        }
//        判断查询反向单号是否开启
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrEmpty(orderNo)) {
            linkedTreeMap.put("reverseSourceOrderCode", "%" + orderNo);
        }
        linkedTreeMap.put("includePurchaseOrders",  includePurchaseOrders);
        // Only orders in PROCESSING or NEW status are listed. Orders in any other status never
        // appear in this query.
        List<String> statusCodes = new ArrayList<>();
        statusCodes.add("PROCESSING");
        statusCodes.add("NEW");
        linkedTreeMap.put("statusCode", statusCodes);
        // The list is limited to the current user's warehouse, so Config.getCurrentUser() must be
        // set before this is called.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());

        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                MyJsonParser(InBoundOrderListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundOrderListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundOrderListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }

    /**
     * 志合入库sku列表
     * *
     * * @param inBoundOrderId
     * * @param callback
     */
    public void queryInBoundOrderZhiHeSkuList(String inBoundOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/lines/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {

                MyJsonParser(InBoundSkuResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundSkuResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundSkuResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 清除 orderId入库单
     *
     *
     *
     * @param inBoundOrderId
     * @param callback
     */
    public void deleteInBoundOrder(String inBoundOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/inboundOrderSkuTag/delete";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        // Unlike the other calls, this one passes 3 as the second argument to requestAsyn, while
        // every other call here passes 1. Keep the value as it is when copying this method.
        okHttpManager.requestAsyn(url, 3, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 志合查询入库信息
     * @param callback
     */
    public void queryInboundScan(String orderNo, RequestCallback callback) {
        String url = Config.apiUrl + "api/icicle/inbound/scan";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("sourceOrderCode", orderNo);
        // This is the same lookup shape as bindingCheckOrder, but the response body is parsed raw.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InboundScanResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InboundScanResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InboundScanResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 志合入库查询标签数据
     *
     *
     * @param inBoundOrderId
     * @param callback
     */
    public void queryInBoundOrderZhiHeEPCList(String inBoundOrderId, final RequestCallback callback) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/skuTags/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DownOrderEpcResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DownOrderEpcResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DownOrderEpcResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 志合入库查询CaseTracking
     *
     *
     * @param ids
     * @param callback
     */
    public void queryInBoundOrderZHCaseTracking(List<String> ids, final RequestCallback callback) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        String url = Config.apiUrl + "api/caze/list";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // The whole id list is sent in one request. An empty list is sent as is.
        linkedTreeMap.put("ids", ids);
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CazeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CazeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(CazeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 下载箱单数据
     *
     *
     * @param orderId
     * @param currentPage
     * @param multibarcode
     * @param callback
     */
    public void downloadInBoundOrderDetail(String orderId, int currentPage, boolean multibarcode, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/getPreboxing";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // Pages are sorted by pk ascending, with 1000 records each. For example, page 3 covers
        // records 2001 to 3000. The caller must keep requesting pages until a short page comes
        // back.
        linkedTreeMap.put("orderByField", "pk");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("orderId", orderId);
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        linkedTreeMap.put("recordsPerPage", 1000);
        // Only boxes that are not yet confirmed are downloaded.
        linkedTreeMap.put("getInboundPreboxingType", "NOT_CONFIRMED");
        linkedTreeMap.put("isShowMultibarcode", multibarcode);
        final String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // The raw body is handed to FileHelper.method2 before it is parsed, so it reaches
                // that call even if parsing fails.
                FileHelper.method2(result,true);
                MyJsonParser(InBoundBarcodeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundBarcodeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundBarcodeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }

            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }



    /**
     * 下载入库无箱的入库单详情
     *
     *
     * @param orderId
     * @param currentPage
     * @param callback
     */
    public void downloadInBoundNoBoxOrderDetail(String orderId, int currentPage, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/lines/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("orderByField", "barcode");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        // This uses the same 1000-per-page paging as the box download, but sorts by barcode.
        linkedTreeMap.put("recordsPerPage", 1000);
        final String params = new Gson().toJson(linkedTreeMap);


        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InBoundNoBoxOrderDetailResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundNoBoxOrderDetailResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundNoBoxOrderDetailResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    /**
     * POST confirmInBoundCaze
     *
     *
     * @param cazeId
     * @param callback
     */
    public void confirmInBoundCaze(String cazeId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/confirm/caze";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("cazeId", cazeId);
        String sourceJson = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, sourceJson, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // The response body is discarded. Any success is reported through the no-argument
                // Config.successResult, so the caller never sees server data from this call.
                MyJsonParser(BaseResponse.class, Config.successResult(), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(),  SettingHelper.getLanguage(context),  XReqIdEmId.getXREQIDEMID(4, cazeId, sourceJson, url));
    }

    /**
     * 确认 orderId 入库单
     *
     *
     * @param orderId
     * @param callback
     */
    public void confirmInboundOrder(String orderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/confirm";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        final String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context),  XReqIdEmId.getXREQIDEMID(5, orderId, params, url));
    }
    /**
     * 入库单保存失败的sku
     *
     *
     * @param orderId
     * @param currentPage
     * @param callback
     */
    public void searchLineSaveStatusAsStop(String orderId, int currentPage, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/stop-save-status/line/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("orderByField", "barcode");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        // This query pages 100 records at a time, not 1000. Page n covers records 100(n-1)+1 to
        // 100n.
        linkedTreeMap.put("recordsPerPage", 100);
        // The order id is sent both in the path and in the body.
        linkedTreeMap.put("inboundOrderId", orderId);
        final String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }


    /**
     * 志合入库-保存单号
     * @param caze
     * @param orderCode
     * @param callback
     */
    public void inOrderZHFieldValue(InCase caze, String orderCode, RequestCallback callback) {
        // The order code is stored in the case's customFieldValue01 field, which replaces any
        // earlier value in that field.
        String url = Config.apiUrl + "api/caze/update-record";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("cazeId", caze.getCaseId());
        linkedTreeMap.put("customFieldValue01", orderCode);
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }



    /**
     * 确认入库
     *
     *
     * @param orderId
     * @param caseId
     * @param list
     * @param callback
     */
    public void confirmInOrderCase(String orderId, String caseId, List<InOrderUid> list, final RequestCallback callback) {

        // Each line becomes one detail entry. Lines without an EPC or a multi-barcode id are
        // skipped.
        String url = Config.apiUrl + "api/icicle/" + orderId + "/skuAndTags/save";

        List<Object> detail = new ArrayList<>();
        for (InOrderUid inOrderUid : list) {
            HashMap<String, Object> hashMap = new HashMap<>();

            // An EPC line with an operated quantity of zero is dropped, so zero-quantity tags are
            // never sent. A multi-barcode line is sent even when its quantity is zero.
            if (inOrderUid.getEpc() != null && !inOrderUid.getEpc().isEmpty()) {
                if(inOrderUid.getOperQty() == 0){
                    continue;
                }
                // The EPC takes precedence. When both are set, only tagValue is sent and
                // multiBarcodeId is left out.
                hashMap.put("tagValue", inOrderUid.getEpc());
            } else if (inOrderUid.getMultiBarcodeId() != null && !inOrderUid.getMultiBarcodeId().isEmpty()) {
                hashMap.put("multiBarcodeId", inOrderUid.getMultiBarcodeId());
            } else {
                continue;
            }
            hashMap.put("cazeId", caseId);
            // The quantity is sent as a string, not a number.
            hashMap.put("operateQty", inOrderUid.getOperQty() + "");
            // Every entry carries this device's id from SettingHelper.
            hashMap.put("deviceId", SettingHelper.getDeviceId(context));

            detail.add(hashMap);
        }
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // If every line is skipped, the request still goes out with an empty detail list.
        linkedTreeMap.put("detail", detail);
        String sourceJson = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, sourceJson, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ConfirmResultResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ConfirmResultResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ConfirmResultResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

}
