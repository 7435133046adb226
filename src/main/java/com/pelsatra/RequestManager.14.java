package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.DefectiveTransferLoadRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.CazeTypeListResponse;
import com.pelsatra.app.data.response.ConfigList;
import com.pelsatra.app.data.response.DefectiveBoxCheckResponse;
import com.pelsatra.app.data.response.DefectiveTagValuesResponse;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;
import com.pelsatra.app.data.response.DefectiveTransgerOrderDetailsResponse;
import com.pelsatra.app.data.response.DefectiveTransgerSkuTagResponse;
import com.pelsatra.app.data.response.DefetiveCazeLineResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OrderSubTypeResponse;
import com.pelsatra.app.data.response.OutBoundOrderBoxLoadLinesResponse;
import com.pelsatra.app.setting.SettingHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求管理
 */
@SuppressWarnings("unchecked")
public class RequestManager {

    /**
     * Every request in this class goes through this manager, so it must be set before any method
     * is called. Each call is asynchronous and answers only through the callbacks.
     */
    private OkHttpManager okHttpManager;

    /**
     * Used only to read the language setting that is sent with each request.
     */
    private Context context;

    /**
     * 根据标签集合，查询标签内容
     */
    public void quertEpcDefectiveListInfo(List<String> values, RequestCallback callback) {
        // Sends the whole list in one call instead of one call per tag. The list is serialized as
        // a JSON array under "tagValues", and an empty list is sent as-is.
        String url = Config.apiUrl + "api/defective-record-order/scan-tag-value/batch";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("tagValues", values);

        String json = new Gson().toJson(params);

        // The final flag passed to MyJsonParser is true only from onReqSuccess and false from both
        // onReqFailed branches. Every request in this class follows that rule.
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveTagValuesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is passed on unchanged only when it is JSON and contains
                // "message". Anything else, such as a plain network error string, is first wrapped
                // by Config.messageResult so the parser always gets the same shape. Both checks
                // are needed: "message" alone could appear in non-JSON text.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveTagValuesResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefectiveTagValuesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }



    /**
     * 将破损记录单转为质检
     */
    public void defectiveToQuality(String recordId, RequestCallback callback) {
        // The record id is inserted into the path without encoding, so it must not contain '/' or
        // other characters that would change the route. The body is an empty JSON object.
        String url = Config.apiUrl + "api/defective-record-order/" + recordId + "/defective-to-quality";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The success body is wrapped by Config.successResult before parsing into
                // BaseResponse. Requests that parse a typed response pass the raw body instead.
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
     * 提交破损转移信息
     */
    public void uploadDefectiveTransferInfo(final DefectiveTransferLoadRequest request, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/save";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();

        // The request object itself is serialized as the body. The params map above it is never
        // filled or sent.
        String json = new Gson().toJson(request);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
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
     * 获取破损转移单据信息
     */
    public void queryTransferOrders(int currentPage, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "DESC");
        params.put("isPageable", true);
        // Paged query: the server takes the page number from the caller and always returns 20
        // records, newest "modified" first. The list is also filtered to the current user's
        // warehouse, so Config.getCurrentUser() must be non-null before this is called.
        params.put("currentPage", currentPage); // 当前页
        params.put("recordsPerPage", 20);
        params.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveTransferOrderResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveTransferOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefectiveTransferOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据破损转移单ID 查询问题明细
     */
    public void queryDefectiveOrderEpcTagDetails(final String orderId, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/problem-line-list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "DESC");
        // This list and the two after it ask for the whole result at once ("isPageable" false), so
        // no page number is sent.
        params.put("isPageable", false);
        params.put("defectiveTransferOrderId", orderId);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveTransgerOrderDetailsResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveTransgerOrderDetailsResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefectiveTransgerOrderDetailsResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据ID 查询 SKU 和 tag 信息
     */
    public void queryDefectiveOrderSkuTagDetails(final String skuId, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/sku-tag-list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "DESC");
        params.put("isPageable", false);
        // The argument is sent under "defectiveTransferOrderId", the same key as the problem-line
        // query above. Only the response class differs between the two.
        params.put("defectiveTransferOrderId", skuId);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveTransgerSkuTagResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveTransgerSkuTagResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefectiveTransgerSkuTagResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据ID 查询 破损件
     */
    public void queryDefectiveOrderCazeLineDetails(final String cazeId, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/caze-line/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "DESC");
        params.put("isPageable", false);
        // The server expects a list of ids here, so the single id is wrapped in a one-element
        // list.
        List<String> cazeIds = new ArrayList<>();
        cazeIds.add(cazeId);
        params.put("defectiveTransferOrderIds", cazeIds);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefetiveCazeLineResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefetiveCazeLineResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefetiveCazeLineResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据标签，查询箱码
     */
    public void quertEpcDefectiveBoxInfo(String value, RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-quality-check-order/scan-tag-value";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("tagValue", value);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The body is wrapped by Config.addDataResult before parsing, so
                // DefectiveBoxCheckResponse is read from that wrapped form rather than the raw
                // body. searchOutLoadBoxDetails does the same.
                MyJsonParser(DefectiveBoxCheckResponse.class, Config.addDataResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveBoxCheckResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DefectiveBoxCheckResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询公司信息 /api/system-setting/LEAD_COMPANY_INFO
     */
    public void queryConfigsCompany(RequestCallback callback) {
        String url = Config.apiUrl + "api/system-setting/LEAD_COMPANY_INFO";

        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();

        String json = new Gson().toJson(params);

        // Uses request mode 0, while most calls here use 1. The empty params map is still
        // serialized and passed.
        okHttpManager.requestAsyn(url, 0, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ConfigList.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ConfigList.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ConfigList.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 修改密码
     */
    public void modifyPassWrodInfo(String account, String password, String newPass, RequestCallback callback) {
        // Unlike the overload below, this one builds the API key from the given account instead of
        // the current user. The account itself is not put in the body. "isStrongPassword" is
        // always sent as false.
        String url = Config.apiUrl + "api/security/modify-password";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("sourcePassword", password);
        params.put("newPassword", newPass);
        params.put("isStrongPassword", false);

        String json = new Gson().toJson(params);

        // Both password overloads use request mode 4, which no other call in this class uses.
        okHttpManager.requestAsyn(url, 4, json, new RequestCallBack<String>() {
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
        }, Config.getApiKey(account), SettingHelper.getLanguage(context));
    }

    /**
     * 修改密码
     */
    public void modifyPassWrodInfo(String oldPassWord, String newPassWord, RequestCallback callback) {
        String url = Config.apiUrl + "api/security/modify-password";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("sourcePassword", oldPassWord);
        params.put("newPassword", newPassWord);
        params.put("isStrongPassword", false);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 4, json, new RequestCallBack<String>() {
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
     * 查询出库组装
     */
    public void searchOutLoadBoxByCazeId(String boxCode, String orderId, RequestCallback callback) {
        // Forwards boxCode and orderId in the same order.
        searchOutLoadBoxListInfo(boxCode, orderId, callback);
    }

    /**
     * 查询出库组装
     */
    public void searchOutLoadBoxByOrderId(String orderId, RequestCallback callback) {
        // The order id is passed in the boxCode position and null for orderId. As a result, the
        // helper sends it under "orderId" and adds no "ids" list.
        searchOutLoadBoxListInfo(orderId, null, callback);
    }

    private void searchOutLoadBoxListInfo(String boxCode, String orderId, RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The first argument is sent under the key "orderId". When the second argument is
        // non-null, it is sent as a one-element "ids" list. When it is null, "ids" is left out of
        // the body rather than sent as null.
        params.put("orderId", boxCode);
        params.put("isPageable", false);
        if (orderId != null) {
            List<String> ids = new ArrayList<>();
            ids.add(orderId);
            params.put("ids", ids);
        }

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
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
     *  查询出库箱内商品数量信息
     */
    public void searchOutLoadBoxDetails(String orderCode,String defectiveTransferCode,RequestCallback callback) {
        // Both codes are inserted into the path unencoded, so neither may contain '/'. For
        // example, "A1" and "B2" give ".../outboundOrder/A1/B2/sku/total".
        String url = Config.apiUrl + "api/outboundOrder/"+orderCode+"/"+defectiveTransferCode+"/sku/total";

        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 0, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundOrderBoxLoadLinesResponse.class, Config.addDataResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderBoxLoadLinesResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OutBoundOrderBoxLoadLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询箱型列表
     */
    public void searchCazeType(RequestCallback callback) {
        String url = Config.apiUrl + "api/caze-type/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", false);
        // Both caze-type queries fix "abbreviation" to "MD". The overload below only adds a
        // "description" filter.
        params.put("abbreviation", "MD");

        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CazeTypeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CazeTypeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(CazeTypeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 按描述查询箱型列表
     */
    public void searchCazeType(String cazeTypeId, RequestCallback callback) {
        String url = Config.apiUrl + "api/caze-type/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", false);
        params.put("abbreviation", "MD");
        // The argument named cazeTypeId is sent as "description", not as an id.
        params.put("description", cazeTypeId);

        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CazeTypeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CazeTypeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(CazeTypeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询破损转移单快递信息 /api/defective-transfer-order/get-defective-transfer-caze/express-info
     */
    public void defectiveOrderExpressInfo(String wavesCode,RequestCallback callback) {
        String url = Config.apiUrl + "api/defective-transfer-order/get-defective-transfer-caze/express-info";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The argument is sent under "defectiveTransferOrderCode", whatever its parameter name.
        params.put("defectiveTransferOrderCode", wavesCode);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ExpressResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据类型查询订单子类型
     */
    public void checkOrderTypeId(String orderId,RequestCallback callback) {
        String url = Config.apiUrl + "api/order-type/sub-list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The argument is sent under the key "type".
        params.put("type", orderId);

        String json = new Gson().toJson(params);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OrderSubTypeResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OrderSubTypeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OrderSubTypeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * 保存标签打印记录
     */
    public void bindingPrintLogSave(LinkedTreeMap<Object, Object> printInfo,RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/tag-print-log/save";
        // The caller's map is serialized as the body without any added fields.
        String json = new Gson().toJson(printInfo);

        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The server body is ignored on success. The callback always receives the value of
                // Config.successResult() with no arguments, never anything derived from the
                // response.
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
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Callback that every request in this class reports to. The result and error methods are
     * generic, so each caller decides what type to read the value as; it should match the response
     * class that the request passes to MyJsonParser.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T result);

        <T> void onRequestError(T error);
    }
}
