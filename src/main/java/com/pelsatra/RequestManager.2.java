package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.CazeSaveTagsRequest;
import com.pelsatra.app.data.request.ImportOutBoundLineRequest;
import com.pelsatra.app.data.request.OutboundOrderSaveRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BmGetOutboundOrderDetailResponse;
import com.pelsatra.app.data.response.LabelInOrderCazeTagListResponse;
import com.pelsatra.app.data.response.LabelInOrderListResponse;
import com.pelsatra.app.data.response.OrderCreateResponse;
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundBoxEpcResponse;
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundDeliveryOrderLinesResponse;
import com.pelsatra.app.data.response.PreBoxingScanWriteResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds JSON bodies for the outbound, delivery, tag order and pre-boxing endpoints, sends them
 * through okHttpManager, and hands every reply, success or failure, to MyJsonParser with the
 * response class to decode. okHttpManager and context must be set before any call.
 */
public class RequestManager {
    private OkHttpManager okHttpManager;
    private Context context;

    /**
     * Receives the decoded response object on success or the decoded error object on failure; the
     * type parameter is inferred by the caller.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T resultObject);

        <T> void onRequestError(T errorObject);
    }

    /**
     * 外拨查询单据列表
     *
     * @param isPageable
     * @param currentPage
     * @param recordsPerPage
     * @param filterQueryPhrase
     * @param requestCallback
     */
    public void getOutBoundOrderListByBoxCount(boolean isPageable, int currentPage, int recordsPerPage, String filterQueryPhrase, final boolean isContain, final RequestCallback requestCallback) {
        // All addresses are Config.apiUrl plus a relative path, so apiUrl must end with a slash.
        String url = Config.apiUrl + "api/outboundOrder/list";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        //默认升序：ASC、降序：DESC
        parmasMap.put("orderByField", "modified");
        // Lists are sorted newest-modified first.
        parmasMap.put("orderByMethod", "DESC");

        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);

        if (isContain) {
            // The prefix pattern is added only when BaseAppActivity.isStrEmpty returns true for
            // the phrase; for "AB" the code sent is "AB%".
            if (BaseAppActivity.isStrEmpty(filterQueryPhrase))
                parmasMap.put("code", "" + filterQueryPhrase + "%");
            // The reverse pattern needs both the login-level reverse-query permission and the same
            // isStrEmpty result; for "AB" the value is "%AB".
            if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrEmpty(filterQueryPhrase))
                parmasMap.put("reverseCode", "%" + filterQueryPhrase);
        } else {
            // With isContain false the phrase goes out unchanged as an exact code, and a null
            // phrase is sent as a JSON null by Gson's default map handling.
            parmasMap.put("code", filterQueryPhrase);
        }

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        // Every call here uses the same request mode 1 with a JSON body, the API key and the
        // user's language setting, and results arrive asynchronously through RequestCallBack.
        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                // The cheap substring check runs first; only a body that both contains "message"
                // and is JSON is parsed as is, and anything else is first passed through
                // Config.messageResult. The final flag false tells MyJsonParser this came from the
                // failure path.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutBoundOrderListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundOrderListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 外拨查询单据列表
     *
     * @param isPageable
     * @param currentPage
     * @param recordsPerPage
     * @param filterQueryPhrase
     * @param requestCallback
     */
    public void getOutBoundOrderListByNoDetail(boolean isPageable, int currentPage, int recordsPerPage, String filterQueryPhrase, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundOrder/list";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        //默认升序：ASC、降序：DESC
        parmasMap.put("orderByField", "modified");
        parmasMap.put("orderByMethod", "DESC");

        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);


        // Results are limited to orders leaving the warehouse of the current user;
        // Config.getCurrentUser() must be non-null here.
        parmasMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());//当前登陆物料仓

        // Same guard as the list-by-box-count call, but matching on sourceOrderCode; "AB" becomes
        // "AB%".
        if (BaseAppActivity.isStrEmpty(filterQueryPhrase))
            parmasMap.put("sourceOrderCode", "" + filterQueryPhrase + "%");
        // The reverse match on the source order code also requires the login-level permission;
        // "AB" becomes "%AB".
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrEmpty(filterQueryPhrase))
            parmasMap.put("reverseSourceOrderCode", "%" + filterQueryPhrase);

        // Only orders in status NEW are listed.
        List<String> stateArray = new ArrayList<>();
        stateArray.add("NEW");

        parmasMap.put("statusCode", stateArray);

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutBoundOrderListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundOrderListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Lists delivery orders leaving the current user's warehouse, newest first, optionally
     * filtered by code prefix.
     */
    public void getOutboundDeliveryOrderList(boolean isPageable, int currentPage, int recordsPerPage, String filterQueryPhrase, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundDeliveryOrder/list";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        //默认升序：ASC、降序：DESC
        parmasMap.put("orderByField", "modified");
        parmasMap.put("orderByMethod", "DESC");

        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);

        List<String> idArray = new ArrayList<>();
        // The warehouse filter is sent as a one-element list under fromWarehouseIds, unlike the
        // single fromWarehouseId used by the outbound order list.
        idArray.add(Config.getCurrentUser().getWarehouseId());
        parmasMap.put("fromWarehouseIds", idArray);//当前登陆物料仓

        if (BaseAppActivity.isStrEmpty(filterQueryPhrase))
            parmasMap.put("code", "" + filterQueryPhrase + "%");

        // Both PROCESSING and NEW delivery orders are listed.
        List<String> stateArray = new ArrayList<>();
        stateArray.add("PROCESSING");
        stateArray.add("NEW");

        parmasMap.put("statusCode", stateArray);


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundDeliveryOrderResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutBoundDeliveryOrderResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundDeliveryOrderResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Same name as the delivery order list but with the phrase first: this one fetches the lines
     * of a single delivery order.
     */
    public void getOutboundDeliveryOrderList(String filterQueryPhrase, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback requestCallback) {
        // The phrase is used as a path segment, not as a filter, so it must be the delivery order
        // id; it is concatenated without encoding.
        String apiAddress = "api/outboundDeliveryOrder/" + filterQueryPhrase + "/lines/list";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        //默认升序：ASC、降序：DESC
        parmasMap.put("orderByField", "productCode");
        parmasMap.put("orderByMethod", "DESC");

        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);
        // Lines are requested grouped by product, and the sort is on productCode, descending.
        parmasMap.put("lineMethod", "PRODUCT");


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutboundDeliveryOrderLinesResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutboundDeliveryOrderLinesResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutboundDeliveryOrderLinesResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void importOutBoundBarcodes(String filterQueryPhrase, ImportOutBoundLineRequest postDataParams, final RequestCallback requestCallback) {
        // The phrase becomes the outbound order id in the path, and it is inserted without any
        // encoding.
        String apiAddress = "api/outboundOrder/" + filterQueryPhrase + "/barcode/import";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();


        Gson gson = new Gson();
        // The request object is serialized directly; parmasMap is built but not sent.
        String jsonText = gson.toJson(postDataParams);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * Creates an outbound order that has a source order, linked to the given delivery order and
     * sent to the given warehouse.
     */
    public void getOutboundCreateOrder(String sourceOrderCode, String outboundDeliveryOrderId, WareHouseIDResponse.DataBean wareHouse, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundOrder/create";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();

        parmasMap.put("sourceOrderCode", sourceOrderCode);
        parmasMap.put("hasSourceOrder", true);
        // The source warehouse always comes from the logged-in user, never from the caller.
        parmasMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        parmasMap.put("outboundDeliveryOrderId", outboundDeliveryOrderId);

        // wareHouse must be non-null; reading wareHouse.id on null throws before any request is
        // sent.
        parmasMap.put("toWarehouseId", wareHouse.id);


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OrderCreateResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OrderCreateResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OrderCreateResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getOutboundImportOrder(OutboundOrderSaveRequest postDataParams, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundOrder/imports";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        Gson gson = new Gson();
        // The save request object is the whole body; parmasMap does not go out.
        String jsonText = gson.toJson(postDataParams);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                // Unlike the other calls, the success body is also passed through
                // Config.messageResult, so the parser sees the wrapped form rather than the raw
                // reply.
                MyJsonParser(BaseResponse.class, Config.messageResult(result), requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getLabelInOrderList(boolean isPageable, int currentPage, int recordsPerPage, String filterQueryPhrase, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/tagOrder/list";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();

        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);
        parmasMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());//当前登陆物料仓
        parmasMap.put("orderType", "IN");
        // No emptiness check here: Java string concatenation turns a null phrase into "null%", and
        // an empty phrase into "%".
        parmasMap.put("code", filterQueryPhrase + "%");

        // Tag orders in IN_PROCESSING or NEW state are listed, restricted to inbound orders for
        // the user's warehouse.
        List<String> stateArray = new ArrayList<>();
        stateArray.add("IN_PROCESSING");
        stateArray.add("NEW");

        parmasMap.put("statusCode", stateArray);

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(LabelInOrderListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(LabelInOrderListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelInOrderListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Lists the cazes of one tag order.
     */
    public void findLabelInOrderCazeList(String orderId, final RequestCallback requestCallback) {
        String apiAddress = "api/tagOrder/" + orderId + "/caze/list";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();


        Gson gson = new Gson();
        // An empty map serializes to "{}", so the body is an empty JSON object and the order id in
        // the path selects the data.
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    // Both paths parse into LabelInOrderListResponse, the same type as the tag
                    // order list.
                    MyJsonParser(LabelInOrderListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(LabelInOrderListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelInOrderListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Lists the tags of one caze within a tag order.
     */
    public void findLabelInOrderCazeTagList(String orderId, String cazeId, final RequestCallback requestCallback) {
        String apiAddress = "api/tagOrder/" + orderId + "/skutag/list";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();

        parmasMap.put("isPageable", true);
        parmasMap.put("currentPage", 1);
        // Only the first page of at most 500 tags is ever requested, so tags past the 500th in the
        // caze are not returned by this call.
        parmasMap.put("recordsPerPage", 500);
        parmasMap.put("cazeId", cazeId);


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(LabelInOrderCazeTagListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(LabelInOrderCazeTagListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelInOrderCazeTagListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getOutBoundBoxEpcList(String cazeId, String tagOrderId, final RequestCallback requestCallback) {
        // The path holds tagOrderId under the outboundOrder route, and the body filters by cazeId.
        String apiAddress = "api/outboundOrder/" + tagOrderId + "/skuTags/list";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        parmasMap.put("cazeId", cazeId);

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundBoxEpcResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutBoundBoxEpcResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundBoxEpcResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Saves the tags of a caze against an outbound tag order.
     */
    public void outBoundLabelUpCase(String cazeId, String tagOrderId, final RequestCallback requestCallback) {
        // Only cazeId travels in the body; the tag order id is part of the path.
        String apiAddress = "api/tagOrder/" + tagOrderId + "/outbound/save-tags";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        parmasMap.put("cazeId", cazeId);


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                // The body is stripped of every double quote before Config.successResult wraps it,
                // so a reply sent as a JSON string such as "\"abc\"" reaches the parser as abc
                // inside that wrapper.
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"", "")), requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void labeloutCaseSaveTags(String cazeId, CazeSaveTagsRequest cazeSaveTagsRequest, final RequestCallback requestCallback) {
        String apiAddress = "api/caze/" + cazeId + "/save-tags";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();


        Gson gson = new Gson();
        // The save request object is the body; the caze id is carried only in the path.
        String jsonText = gson.toJson(cazeSaveTagsRequest);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                // Same handling as the label up-case call: quotes are removed from the raw reply
                // and Config.successResult wraps it before parsing as BaseResponse.
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"", "")), requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getOutBoundOrderLines(String outBountOderID, boolean isPageable, boolean isShowMultibarcode, int currentPage, int recordsPerPage, final RequestCallback requestCallback) {
        String apiAddress = "api/outboundOrder/" + outBountOderID + "/lines/list";
        String url = Config.apiUrl + apiAddress;
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        parmasMap.put("isPageable", isPageable);
        parmasMap.put("currentPage", currentPage);
        parmasMap.put("recordsPerPage", recordsPerPage);
        // This flag is sent as given, alongside the paging fields, to control the multi-barcode
        // listing.
        parmasMap.put("isShowMultibarcode", isShowMultibarcode);


        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundBarcodeListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(OutBoundBarcodeListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundBarcodeListResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Fetches one outbound order's detail by its code.
     */
    public void getOutboundOrderDetail(String orderCode, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/bm/outboundOrder/detail/get";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        parmasMap.put("orderCode", orderCode);

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BmGetOutboundOrderDetailResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BmGetOutboundOrderDetailResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BmGetOutboundOrderDetailResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void PreBoxingScanWrite(String randomText, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/preboxing/scan";
        LinkedTreeMap<String, Object> parmasMap = new LinkedTreeMap<>();
        // The caller's text is sent as the caze code to be scanned.
        parmasMap.put("cazeCode", randomText);

        Gson gson = new Gson();
        String jsonText = gson.toJson(parmasMap);

        okHttpManager.requestAsyn(url, 1, jsonText, new RequestCallBack<String>() {

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(PreBoxingScanWriteResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(PreBoxingScanWriteResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(PreBoxingScanWriteResponse.class, result, requestCallback, true);
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }
}
