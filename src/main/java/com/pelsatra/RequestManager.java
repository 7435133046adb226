package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.WaveOrderResponse;
import com.pelsatra.app.data.response.WavePickingListResponse;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderCheckBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderListBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSaveTagsListBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSkuTagListBackBaen;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestManager
{
    private OkHttpManager okHttpManager;
    private Context context;
    private static RequestManager mInstance;

    /**
     * 初始化RequestManager获取应用程序的上下文context
     */
    public RequestManager(Context context)
    {
        this.context = context;
        okHttpManager = OkHttpManager.getInstance(context);
    }

    /**
     * 获得RequestManager
     */
    public static RequestManager getInstance(Context context)
    {
        // Double-checked lazy creation. The inner null test stops two threads that both passed the
        // outer test from each building an instance. Only the first caller's application context
        // is kept, and the context passed on later calls is ignored.
        if (mInstance == null)
        {
            synchronized (RequestManager.class)
            {
                if (mInstance == null)
                {
                    // The application context is stored, not the caller's context, so the
                    // singleton does not hold on to an Activity.
                    mInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public interface RequestCallback
    {
        <T> void onRequestResult(T responseBase);


        <T> void onRequestError(T error);
    }

    /**
     * Parses the body into clazz and sends the same typed object either way. state only chooses
     * onRequestResult (true) or onRequestError (false), so error bodies must parse into the same
     * response class as success bodies.
     */
    public static <T> void MyJsonParser(Class<T> clazz, String string, RequestCallback requestCallback, boolean state)
    {
        T loginReponse = JSON.parseObject(string, clazz);
        if (state)
        {

            requestCallback.onRequestResult(loginReponse);

        } else
        {
            requestCallback.onRequestError(loginReponse);
        }

    }

    public void postTaskQuestionOrderList(String id, String code, String orderByField, String orderByMethod, boolean isPageable, int currentPage, int recordsPerPage,
                                          String beginDate, String endDate, String productCode,
                                          final RequestCallback callback) {
        String url = Config.apiUrl + "api/halt-task-question-order/list";
        // LinkedTreeMap keeps insertion order, so the JSON fields come out in the order they are
        // put.
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", orderByField);
        objectMap.put("orderByMethod", orderByMethod);
        objectMap.put("isPageable", isPageable);
        objectMap.put("currentPage", currentPage);
        objectMap.put("recordsPerPage", recordsPerPage);
        // Needs a current user to be set. Results are limited to that user's warehouse.
        objectMap.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        // Each optional filter is added only when BaseAppActivity.isStrEmpty returns true for it.
        // Otherwise the key is left out of the body entirely.
        if (BaseAppActivity.isStrEmpty(id)) {
            objectMap.put("id", id);
        }
        if (BaseAppActivity.isStrEmpty(code)) {
            objectMap.put("code", code);
        }
        if (BaseAppActivity.isStrEmpty(productCode)) {
            objectMap.put("productCode", productCode);
        }
        if (BaseAppActivity.isStrEmpty(beginDate)) {
            objectMap.put("beginDate", beginDate);
        }

        if (BaseAppActivity.isStrEmpty(endDate)) {
            objectMap.put("endDate", endDate);
        }
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TaskQuestionOrderListBackBaen.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is passed through only if it is JSON and mentions "message". Any
                // other text, such as a plain transport error, is wrapped by Config.messageResult
                // so the parser always receives JSON for the response class.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TaskQuestionOrderListBackBaen.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TaskQuestionOrderListBackBaen.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void postTaskQuestionOrderSkuTag(String orderByField, String orderByMethod, boolean isPageable, int currentPage, int recordsPerPage,
                                          String haltTaskQuestionOrderId,
                                          final RequestCallback callback) {
        String url = Config.apiUrl + "/api/halt-task-question-order-sku-tag/list";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", orderByField);
        objectMap.put("orderByMethod", orderByMethod);
        objectMap.put("isPageable", isPageable);
        objectMap.put("currentPage", currentPage);
        objectMap.put("recordsPerPage", recordsPerPage);
        objectMap.put("haltTaskQuestionOrderId", haltTaskQuestionOrderId);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TaskQuestionOrderSkuTagListBackBaen.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TaskQuestionOrderSkuTagListBackBaen.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TaskQuestionOrderSkuTagListBackBaen.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void postTaskQuestionOrderCheck(String haltTaskQuestionOrderId, List<String> tags, final RequestCallback callback) {
        String url = Config.apiUrl + "/api/halt-task-question-order/check";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("haltTaskQuestionOrderId", haltTaskQuestionOrderId);
        objectMap.put("tags", tags);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TaskQuestionOrderCheckBackBaen.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TaskQuestionOrderCheckBackBaen.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TaskQuestionOrderCheckBackBaen.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void postTaskQuestionOrderReset(String haltTaskOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "/api/halt-task-question-order/reset";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("haltTaskOrderId", haltTaskOrderId);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                // The success body is passed through Config.successResult before parsing as
                // BaseResponse, not parsed directly.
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

    public void postTaskQuestionOrderConfirm(String haltTaskOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "/api/halt-task-question-order/confirm";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("haltTaskOrderId", haltTaskOrderId);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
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

    public void postTaskQuestionOrderSave(TaskQuestionOrderSaveTagsListBaen saveTagsListBaen, final RequestCallback callback) {
        String url = Config.apiUrl + "api/halt-task-question-order/save";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        Gson gson = new Gson();
        // The whole save bean is serialised as the request body. None of its fields are added or
        // checked here.
        String json = gson.toJson(saveTagsListBaen);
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

    public void GetByCode(String code, final RequestCallback callback) {
        String getByCode = null;
        try {
            // The box code is URL-encoded because it becomes a path segment. For example, a space
            // turns into "+".
            getByCode = "api/caze/getByCode/" + URLEncoder.encode(code, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = Config.apiUrl + getByCode;
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        // This is the only request in this class sent with method code 0. Every other request here
        // uses 1 with a JSON body.
        okHttpManager.requestAsyn(url, 0, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // An empty success body is reported through onRequestError with the "box number
                // does not exist" message, not as a result.
                if (!result.isEmpty()) {
                    MyJsonParser(BoxByCodeResponse.class, result, callback, true);
                } else {
                    MyJsonParser(BoxByCodeResponse.class, Config.messageResult("箱号不存在!"), callback, false);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BoxByCodeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BoxByCodeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * Passes a null type list, so no sub-type filter is sent.
     */
    public void getOutBoundOrderList(boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode, String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd, final RequestCallback callback) {
        getOutBoundList(isPageable, currentPage, recordsPerPage, sourceOrderCode, toWarehouseId, createdDateTimeBegin, createdDateTimeEnd, null, callback);

    }

    public void getOutBoundOrderListByType(boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode, String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd, List<String> orderSubTypeIdList, final RequestCallback callback) {
        getOutBoundList(isPageable, currentPage, recordsPerPage, sourceOrderCode, toWarehouseId, createdDateTimeBegin, createdDateTimeEnd, orderSubTypeIdList, callback);
    }

    // 根据单据类型获取出库单
    public void getOutBoundOrderListByType(boolean reserved, boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode, String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd, List<String> orderSubTypeIdList, final RequestCallback callback) {
        // The reserved flag only selects the overload. It is not sent in the body, and it turns
        // the type list into an exclusion filter.
        getOutBoundList(reserved, isPageable, currentPage, recordsPerPage, sourceOrderCode, toWarehouseId, createdDateTimeBegin, createdDateTimeEnd, orderSubTypeIdList, callback);
    }

    // 根据单据类型获取出库单
    private void getOutBoundList(boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode, String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd, List<String> orderSubTypeIdList, final RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/list";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", "modified");
        objectMap.put("orderByMethod", "DESC");
        objectMap.put("isPageable", isPageable);
        objectMap.put("currentPage", currentPage);
        objectMap.put("recordsPerPage", recordsPerPage);
        objectMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        if (BaseAppActivity.isStrEmpty(sourceOrderCode)) {
            // The trailing "%" makes this a prefix match. For example, "AB12" is sent as "AB12%".
            objectMap.put("sourceOrderCode", sourceOrderCode + "%");
        }
        //反向查询
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrEmpty(sourceOrderCode)) {
            objectMap.put("reverseSourceOrderCode", "%" + sourceOrderCode);
        }

        // A null list sends no type filter. An empty list is still sent.
        if (orderSubTypeIdList != null) {
            objectMap.put("orderSubTypeIdList", orderSubTypeIdList);
        }


        // Only orders with status PROCESSING or NEW are requested.
        List<String> statusCode = new ArrayList<>();
        statusCode.add("PROCESSING");
        statusCode.add("NEW");
        objectMap.put("statusCode", statusCode);
        // Only null values are left out here, so an empty string is still sent as a filter.
        if (toWarehouseId != null) {
            objectMap.put("toWarehouseId", toWarehouseId);
        }

        if (createdDateTimeBegin != null) {
            objectMap.put("createdDateTimeBegin", createdDateTimeBegin);
        }
        if (createdDateTimeEnd != null) {
            objectMap.put("createdDateTimeEnd", createdDateTimeEnd);
        }
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundOrderListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OutBoundOrderListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    // 根据单据类型获取出库单
    private void getOutBoundList(boolean reserved, boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode, String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd, List<String> orderSubTypeIdList, final RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/list";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", "modified");
        objectMap.put("orderByMethod", "DESC");
        objectMap.put("isPageable", isPageable);
        objectMap.put("currentPage", currentPage);
        objectMap.put("recordsPerPage", recordsPerPage);
        objectMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        if (BaseAppActivity.isStrEmpty(sourceOrderCode)) {
            objectMap.put("sourceOrderCode", sourceOrderCode + "%");
        }
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrEmpty(sourceOrderCode)) {
            objectMap.put("reverseSourceOrderCode", "%" + sourceOrderCode);
        }
        if (orderSubTypeIdList != null) {
            // Unlike the other overload, the list is sent as notInOrderSubTypeIdList, so these
            // sub-types are excluded, not required.
            objectMap.put("notInOrderSubTypeIdList", orderSubTypeIdList);
        }


        List<String> statusCode = new ArrayList<>();
        statusCode.add("PROCESSING");
        statusCode.add("NEW");
        objectMap.put("statusCode", statusCode);
        if (toWarehouseId != null) {
            objectMap.put("toWarehouseId", toWarehouseId);
        }

        if (createdDateTimeBegin != null) {
            objectMap.put("createdDateTimeBegin", createdDateTimeBegin);
        }
        if (createdDateTimeEnd != null) {
            objectMap.put("createdDateTimeEnd", createdDateTimeEnd);
        }
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundOrderListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OutBoundOrderListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getWaveOrderList(String boxNo, final RequestCallback callback) {
        String url = Config.apiUrl + "api/waveOrder/list";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", "modified");
        objectMap.put("orderByMethod", "DESC");
        objectMap.put("isPageable", true);
        objectMap.put("currentPage", 1);
        // Always requests the first page of up to 100 wave orders, newest modified first.
        objectMap.put("recordsPerPage", 100);
        objectMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        // boxNo must not be null. It is upper-cased and trimmed, so " ab1 " is sent as "AB1".
        objectMap.put("code", boxNo.toUpperCase().trim());

        // This list also includes FINISHED, unlike the outbound order list.
        List<String> statusCode = new ArrayList<>();
        statusCode.add("PROCESSING");
        statusCode.add("FINISHED");
        statusCode.add("NEW");
        objectMap.put("statusCode", statusCode);

        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WavePickingListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WavePickingListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(WavePickingListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getWaveOrderOutboundCazeByEpc(String waveOrderCode, String epc, final RequestCallback callback) {
        String url = Config.apiUrl + "api/waveOrder/outbound-caze/scan-tag-value";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        // Sends the scanned tag value together with the wave order code and the current warehouse.
        objectMap.put("tagValue", epc);
        objectMap.put("waveOrderCode", waveOrderCode);
        objectMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());

        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WaveOrderResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WaveOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(WaveOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    // 根据id获取出库单，结果包装成列表
    public void getOutBoundOrderById(String id, final RequestCallback callback) {
        // id is inserted into the path exactly as given, without encoding.
        String get = "api/outboundOrder/" + id + "/get";

        String url = Config.apiUrl + get;
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The endpoint returns a single order, but OutBoundOrderListResponse expects a
                // list. The body is wrapped so it parses as a one-element list. For example,
                // {"id":"a"} becomes {"data":[{"id":"a"}]}.
                result = "{\"data\":[" + result + "]}";
                MyJsonParser(OutBoundOrderListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundOrderListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OutBoundOrderListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除合箱信息
     */
    public void removeMergeCaze(String primaryCazeCode, List<String> subCazeCodes, final RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/merge_caze/remove";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("primaryCazeCode", primaryCazeCode);
        objectMap.put("subCazeCodes", subCazeCodes);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The response body is ignored. Any success is reported as the fixed
                // Config.successResult() result.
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
}
