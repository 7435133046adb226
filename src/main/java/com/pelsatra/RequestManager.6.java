package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.UpdateTagFieldValueRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BindingOrderLoad;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.InventoryResponse;
import com.pelsatra.app.data.response.MultiBarcodeByProductResponse;
import com.pelsatra.app.data.response.OutboundOrderSimpleInfoResponse;
import com.pelsatra.app.data.response.ParticularByMultiBarcodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.data.response.SkuMultiBarcodeListBizResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.setting.SettingHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestManager {
    private Context context;
    private OkHttpManager okHttpManager;

    public void uploadOutBoundRemarksData(final String orderId, final RequestCallback callback) {
        String method = "/api/outboundOrder/" + orderId +"/simple-info";
        String url = Config.apiUrl + method;
        // LinkedTreeMap keeps insertion order, so the JSON keys are serialized in the order they
        // are put. Here the map stays empty and the body is "{}".
        Map<String, Object> params = new LinkedTreeMap<>();
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 0, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The success path passes true and both failure paths pass false, so the callback
                // side can tell a parsed error body from a real result even when both parse into
                // the same response class.
                MyJsonParser(OutboundOrderSimpleInfoResponse.class, result, callback, true);}
            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is passed through unchanged only when it mentions "message" and
                // parses as JSON, so a server error object reaches the response type as is. Any
                // other text (a timeout, a plain-text page, an empty body) is first wrapped by
                // Config.messageResult so the parser always gets the same error shape. Every
                // request method below repeats this rule.
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutboundOrderSimpleInfoResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(OutboundOrderSimpleInfoResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void findParticularByMultiBarcode(String multiBarcode, RequestCallback callback) {
        String method = "api/sku/find-particular-by-multi-barcode/" + multiBarcode;
        String url = Config.apiUrl + method;
        Map<String, Object> params = new LinkedTreeMap<>();
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ParticularByMultiBarcodeResponse.class, dataResult(result), callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ParticularByMultiBarcodeResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(ParticularByMultiBarcodeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

            // The endpoint's raw success body is embedded as the value of a "data" key. For
            // example, a body of [{"x":1}] becomes {"data":[{"x":1}]}, so
            // ParticularByMultiBarcodeResponse must keep its payload in a "data" field. The body
            // is inserted unescaped, so it must itself be valid JSON for the result to parse.
            private String dataResult(String result) {
                StringBuffer s = new StringBuffer();
                    s.append("{").append('"').append("data").append('"').append(":").append(result).append("}");
                return s.toString();
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void queryDeviceList(String sn, RequestCallback callback) {
        String url = Config.apiUrl + "api/device/deviceList";
        Map<String, Object> params = new LinkedTreeMap();
        params.put("code", sn);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DeviceInfoForIDResponse.class, result, callback, true);}
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DeviceInfoForIDResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(DeviceInfoForIDResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void findSkuListByProd(boolean isPageable, int currentPage, int recordsPerPage, String productCode, RequestCallback callback) {
        String url = Config.apiUrl + "api/sku/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        params.put("productCode", productCode);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询 productId 集合的 SKU List
     */
    public void querySkuListByProductIds(List<String> productIds, RequestCallback callback) {
        String url = Config.apiUrl + "api/sku/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", true);
        params.put("currentPage", 1);
        // A single page of up to 2000 rows. Callers whose product ids yield more SKUs see only the
        // first 2000, ordered by barcode.
        params.put("recordsPerPage", 2000);
        params.put("productIds", productIds);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void querySkuList(String productCode, boolean isPageable, int currentPage, int recordsPerPage, RequestCallback callback) {
        String url = Config.apiUrl + "api/sku/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        // The paging keys are added only when paging is requested. With isPageable false,
        // currentPage and recordsPerPage are dropped rather than sent.
        if(isPageable){
            params.put("isPageable", isPageable);
            params.put("currentPage", currentPage);
            params.put("recordsPerPage", recordsPerPage);
        }

        // The value of productCode is sent under the "barcode" key, so this lookup matches on
        // barcode, not on the product code field.
        params.put("barcode", productCode);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 得到 各库存明细 和 已贴标签查询
     *
     * @param filterWarehouse 是否只显示当前仓库的标签；false=全部，true=当前仓库
     */
    public void queryEpcListOfBarcode(String barcode, int currentPage, boolean filterWarehouse, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", true);
        params.put("currentPage", currentPage);
        // Fixed page size of 200. Callers page through results by changing only currentPage.
        params.put("recordsPerPage", 200);
        params.put("barcode", barcode);
        // Without filterWarehouse no warehouseId is sent, and tags from all warehouses are
        // returned. Config.getCurrentUser() is only read when filtering.
        if (filterWarehouse) {
            params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        }

        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 得到已贴标签的标签数量
     *
     * @param barcode 条码，当为 null 时表示不对条码进行筛选
     */
    public void queryEpcListOfBarcode(String barcode, boolean filterWarehouse, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        // isPageable=false is sent only when filterWarehouse is true; otherwise the key is omitted
        // and the server default applies. warehouseId is sent in both cases, so this overload
        // always filters by the current user's warehouse.
        if(filterWarehouse){
            params.put("isPageable", false);
        }
        // A null barcode leaves the key out, so tags of every barcode in the warehouse are
        // counted.
        if (barcode != null) {
            params.put("barcode", barcode);
        }
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());

        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void findMultiBarcodeByProductCode(String productCode, RequestCallback callback) {
        String url = Config.apiUrl + "api/sku/skuMultiBarcodeBiz/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("productCode", productCode);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Like dataResult above, but the key here is "datas". A body of [] becomes
                // {"datas":[]}, which matches the field name MultiBarcodeByProductResponse
                // expects.
                MyJsonParser(MultiBarcodeByProductResponse.class, "{\"datas\":"+result+"}", callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(MultiBarcodeByProductResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(MultiBarcodeByProductResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 得到已贴/未贴 标签 barcode 商品的 标签数量和商品总数量
     *
     * @param filterWarehouse 是否只显示当前仓库的标签；false=全部，true=当前仓库
     */
    public void queryEpcListOfProdCode(String productCode, int page, boolean filterWarehouse, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", true);
        params.put("productCode", productCode);
        params.put("currentPage", page);
        params.put("recordsPerPage", 100);
        // Same warehouse rule as queryEpcListOfBarcode, with a fixed page size of 100.
        if (filterWarehouse) {
            params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        }
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }
    public void checkSkuTag(final List<String> epcArray, final RequestCallback callback) {
        // Passing a null orderId leaves out both orderIdList and orderType, so this is an
        // order-free tag check.
        checkSkuTag(epcArray, null, null, callback);
    }

    /**
     * Wraps a single EPC into a one-element list so it shares the batch check.
     */
    public void checkSkuTag(String epc, final RequestCallback callback) {
        List<String> list = new ArrayList<>();
        list.add(epc);
        checkSkuTag(list, null, null, callback);
    }

    public void checkSkuTag(List<String> epcArray, String orderId, String orderType, boolean checkHaltAndPurchase, final RequestCallback callback) {
        // Delegates to checkSkuorderIdTag, which adds checkHaltAndPurchase to the body. The
        // four-argument overload never sends that key.
        checkSkuorderIdTag(epcArray, orderId, orderType, checkHaltAndPurchase, callback);
    }

    public void checkSkuTag(List<String> epcArray, String orderId, String orderType, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/check";
        Map<String, Object> params = new LinkedTreeMap<>();
        // Every tag check sends "NONE" for beforeBindingOperationsEnum; callers cannot change it.
        params.put("beforeBindingOperationsEnum", "NONE");
        // orderType is only sent together with a non-null orderId, so with no order a given
        // orderType is ignored.
        if (orderId != null) {
            List<String> orderIdList = new ArrayList<>();
            orderIdList.add(orderId);
            params.put("orderIdList", orderIdList);
            params.put("orderType", orderType);
        }
        params.put("tags", epcArray);

        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CheckSkuTagResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CheckSkuTagResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(CheckSkuTagResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }
    public void checkSkuorderIdTag(List<String> epcArray, String orderId, String orderType, boolean checkHaltAndPurchase, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/check";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("beforeBindingOperationsEnum", "NONE");
        // Same order rule as checkSkuTag: a single orderId is wrapped in a one-element
        // orderIdList, and orderType rides along only with it.
        if (orderId != null) {
            List<String> orderIdList = new ArrayList<>();
            orderIdList.add(orderId);
            params.put("orderIdList", orderIdList);
            params.put("orderType", orderType);
        }
        params.put("tags", epcArray);
        params.put("checkHaltAndPurchase", checkHaltAndPurchase);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CheckSkuTagResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CheckSkuTagResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(CheckSkuTagResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void queryEpcList(List<String> epcArray, final RequestCallback callback) {
        Map<String, Object> results = new HashMap<>();
        String url = Config.apiUrl + "api/skuTag/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        // The check is not paged, so every tag matching epcList comes back in one response,
        // whatever the list size.
        params.put("isPageable", false);
        params.put("epcList", epcArray);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getSkuMultiBarcodeListBiz(List<String> skulList, RequestCallback callback){

        Map<String, Object> results = new HashMap<>();
        String url = Config.apiUrl + "api/sku/multiBarcodeList";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("barcodeList", skulList);
        // returnFirstMultiBarcode is always true here, so each barcode is resolved to its first
        // multi-barcode only.
        params.put("returnFirstMultiBarcode", true);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuMultiBarcodeListBizResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuMultiBarcodeListBizResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuMultiBarcodeListBizResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }
    public void updateFieldValueTags(UpdateTagFieldValueRequest request, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/tag-field-value/update";
        Map<String, Object> params = new LinkedTreeMap<>();
        // The request object itself is serialized as the body; the local params map is not used
        // for it.
        String json_str = new Gson().toJson(request);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Unlike the other success paths, the raw result is wrapped by
                // Config.messageResult before parsing, so the caller gets a BaseResponse built
                // from that wrapper, not from the body's own shape.
                MyJsonParser(BaseResponse.class, Config.messageResult(result), callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void queryEpcListOfStyle(String productCode, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String url = Config.apiUrl + "api/sku/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "barcode");
        params.put("orderByMethod", "ASC");
        // recordsPerPage is accepted but never put into the request, so the page size is left to
        // the server. The response is parsed as SkuTagListResponse even though the endpoint is the
        // SKU list.
        params.put("currentPage", currentPage);
        params.put("isPageable", isPageable);
        params.put("productCode", productCode);
        String json_str = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * barcode 不为 null 时按条码查询库存，否则按 productCodes 查询
     */
    public void queryInventoryList(final String barcode, List<String> productCodes, final RequestCallback callback) {
        String url = Config.apiUrl + "api/stock/get/stock";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("warehouseCode", Config.getCurrentUser().getWarehouseCode());
        // A non-null barcode takes precedence: productCodes is then ignored entirely, and only one
        // of the two filters is ever sent.
        if (barcode != null) {
            params.put("barcode", barcode);
        } else {
            params.put("productCodes", productCodes);
        }
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // An empty success body is sent down the error path (flag false) after
                // Config.messageResult, rather than parsed as an empty inventory.
                if(!result.isEmpty()) {
                    MyJsonParser(InventoryResponse.class, result, callback, true);
                }else{
                    MyJsonParser(InventoryResponse.class, Config.messageResult(result), callback, false);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InventoryResponse.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(InventoryResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据sourceOrderCode 查询订单 并返回到一个 Callback
     */
    public void bindingCheckOrderLoad(final String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/productionOrder/list";
        Map<String, Object> params = new LinkedTreeMap<>();
        params.put("sourceOrderCode", sourceOrderCode);
        String json_str = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json_str, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BindingOrderLoad.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") &&JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BindingOrderLoad.class, errorMsg, callback, false);
                }else {
                    MyJsonParser(BindingOrderLoad.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Both methods are generic in T, so the compiler does not tie the value to any response class.
     * Callers must know which response type each request parses into and cast to it.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T response);

        <T> void onRequestError(T error);
    }
}
