package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockCreateLableTaskResponse;
import com.pelsatra.app.data.response.TakeStockLableTaskResponse;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;
import com.pelsatra.app.data.response.TakeStockSkuResponse;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.data.response.TakeStockTaskEpcResponse;
import com.pelsatra.app.data.response.TakeStockURPrudoctResponse;
import com.pelsatra.app.data.response.TakeStockUrDetailsDifferenceResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockUidDataResponse;
import com.pelsatra.persistence.entity.TsOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every request method below builds its URL from Config.apiUrl, sends its parameters as a JSON
 * body, and passes the API key and the current language from SettingHelper. The callback is called
 * asynchronously with the parsed response.
 */
public class RequestManager {
    private Context context;
    private OkHttpManager okHttpManager;

    /**
     * Both methods are generic, so the caller picks the response type at the call site. That type
     * must match the class this manager passed to MyJsonParser for that request.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T response);
        <T> void onRequestError(T response);
    }

    /**
     * 标记盘点任务已下载
     */
    public void downLoadMarkTask(String orderId,String taskId, RequestCallback callback) {
        // orderId is joined into the path as-is, with no escaping. A null orderId becomes the
        // literal text "null" in the path.
        String path = "api/takeStockOrder/" + orderId + "/tasks/markDownloaded";
        String url = Config.apiUrl + path;
        // LinkedTreeMap keeps insertion order, so the JSON fields come out in the same order as
        // the put calls.
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The server field takes an array, so the single taskId is wrapped in a one-element list.
        List<String> taskIds = new ArrayList<>();
        taskIds.add(taskId);
        params.put("takeStockTaskIds",taskIds);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success bodies of these BaseResponse endpoints go through Config.successResult
                // before parsing. The typed list endpoints below parse the raw body instead.
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is parsed as-is only if it contains "message" and is valid JSON.
                // Anything else, such as plain network error text, is wrapped by
                // Config.messageResult so the parser always gets a response body. errorMsg must
                // not be null, because contains is called on it first.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    // The false flag tells MyJsonParser this result came from the failure path.
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建标签盘点任务
     */
    public void createLableTask(String tagTakeStockOrderId, String code, RequestCallback callback) {
        // Unlike the takeStockOrder endpoints, the order id goes in the body here, not in the
        // path.
        String url = Config.apiUrl + "api/tagTakeStockOrder/task/create";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("tagTakeStockOrderId", tagTakeStockOrderId);
        params.put("taskCode", code);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockCreateLableTaskResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockCreateLableTaskResponse.class,errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockCreateLableTaskResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 下载盘点单明细行(不分页)
     */
    public void downZhiHeTsOrderLins(String orderId, RequestCallback callback) {
        String path = "api/takeStockOrder/" + orderId + "/lines";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // isPageable false asks for every line in one response, so the result size grows with the
        // order.
        params.put("isPageable",false);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockUidDataResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockUidDataResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockUidDataResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询盘点任务列表
     */
    public void CheckTaskList(String orderId, boolean isPageable, int currentPage
            , int recordsPerPage, String taskCode, RequestCallback callback) {
        String path = "api/takeStockOrder/" + orderId + "/task/list";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // Results are sorted by task code ascending, so paging through them gives a stable order.
        params.put("orderByField","code");
        params.put("orderByMethod","ASC");
        params.put("isPageable",isPageable);
        params.put("currentPage",currentPage);
        params.put("recordsPerPage",recordsPerPage);
        // qtyStatus is always true for this list.
        params.put("qtyStatus",true);
        // taskCode is sent only when it is non-null and non-empty. If it is left out, the list is
        // not filtered by code.
        if(taskCode != null && !taskCode.equals("")) {
            params.put("taskCode", taskCode);
        }
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TaskListResponse.class, result,callback,true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TaskListResponse.class, errorMsg,callback,false);
                } else {
                    MyJsonParser(TaskListResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询标签盘点 任务单列表
     */
    public void checkLableTaskList(String orderId, boolean isPageable, int currentPage
            , int recordsPerPage, String taskCode, RequestCallback callback) {
        String url = Config.apiUrl + "api/tagTakeStockOrder/task/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","code");
        params.put("orderByMethod","ASC");
        params.put("isPageable",isPageable);
        params.put("currentPage",currentPage);
        params.put("recordsPerPage",recordsPerPage);
        // The code is always put, even when it is null or empty. Gson drops null values by
        // default, so a null code is omitted, but an empty string is sent as "".
        params.put("code", taskCode);
        params.put("tagTakeStockOrderId",orderId);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockLableTaskResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockLableTaskResponse.class,errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockLableTaskResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 按条码查询SKU列表
     */
    public void queryBarcodeNum(List<String> barcodeList, RequestCallback callback) {
        // The barcode list is sent in one unpaged request, so every barcode is queried at once. An
        // empty or null list is passed through to the server unchanged.
        String url = Config.apiUrl + "api/sku/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","barcode");
        params.put("orderByMethod","ASC");
        params.put("isPageable",false);
        params.put("barcodes", barcodeList);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockSkuResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockSkuResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockSkuResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取盘点数量信息
     */
    public void checkNumber(String orderId, RequestCallback callback) {
        // The params map is empty, so the body serialises to "{}". This is the only request here
        // that uses request type 0.
        String path = "api/takeStockOrder/" + orderId + "/getSummary";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 0, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockSummaryResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockSummaryResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockSummaryResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 更新商品信息
     */
    public void upDataPrudoctInfo(TsOrder tsOrder, boolean isPageable,int currentPage
            , int recordsPerPage, RequestCallback callback) {
        // tsOrder must carry both an order id and a task id, because both go into the path.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/skuTag/list/groupByProduct";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        String jsonMap = new Gson().toJson(params);
        // The caller controls paging through currentPage and recordsPerPage.
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockURPrudoctResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockURPrudoctResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockURPrudoctResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 更新sku信息
     */
    public void upDataSkuInfo(TsOrder tsOrder, boolean isPageable,int currentPage,String productCode,
                              RequestCallback callback) {
        // Unlike the groupByProduct call, no recordsPerPage is sent here. The page size is left to
        // the server.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/skuTag/list/groupByBarcode";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", isPageable);
        params.put("currentPage",currentPage);
        // A null productCode is left out, so the list is not limited to one product.
        if (productCode != null) {
            params.put("productCode",productCode);
        }
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockSkuLisrtResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockSkuLisrtResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockSkuLisrtResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询差异结果
     */
    public void selectTakeStockDifference(TsOrder tsOrder, boolean isPageable,int currentPage,
                              RequestCallback callback) {
        // The order, task and upload batch ids go in the body rather than the path. The page size
        // is fixed at 20.
        String url = Config.apiUrl + "api/takeStockOrder/task/exception-tag/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", 20);
        params.put("takeStockOrderId",tsOrder.getOrderId());
        params.put("takeStockTaskId",tsOrder.getTaskId());
        // uploadBatchNo comes from getUploadPch.
        params.put("uploadBatchNo",tsOrder.getUploadPch());
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockUrDetailsDifferenceResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockUrDetailsDifferenceResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockUrDetailsDifferenceResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 按商品编码查询商品盘点信息(第一页)
     */
    public void CheckDataSkuInfo(TsOrder tsOrder, String code, RequestCallback callback) {
        // This is the same endpoint as upDataPrudoctInfo, but it always asks for page 1 with 20
        // records, filtered by productCode.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/skuTag/list/groupByProduct";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", true);
        params.put("currentPage", 1);
        params.put("recordsPerPage", 20);
        params.put("productCode",code);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockURPrudoctResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockURPrudoctResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TakeStockURPrudoctResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取已盘点的EPC list
     */
    public void GetTaskSkuTagList(TsOrder tsOrder, String barcode, RequestCallback callback) {
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/skuTag/list";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The request is unpaged, so every EPC tag recorded under this barcode for the task comes
        // back at once.
        params.put("isPageable", false);//不分页状态
        params.put("barcode",barcode);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockTaskEpcResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockTaskEpcResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TakeStockTaskEpcResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除已盘点标签
     */
    public void DeleteSkuItemEpc(TsOrder tsOrder, String tagValue, RequestCallback callback) {
        new HashMap<>();
        // Order and task ids are path segments, and the tag to delete goes in the body.
        String path = "api/takeStockOrder/DeleteSkuTagByEPC/" + tsOrder.getOrderId() + "/" + tsOrder.getTaskId();
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("tagValue",tagValue);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // This success body goes through Config.messageResult rather than
                // Config.successResult.
                MyJsonParser(BaseResponse.class,Config.messageResult(result), callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据SKU id 删除sku
     */
    public void DeleteSkuBySkuId(TsOrder tsOrder, String skuItemId, RequestCallback callback) {
        // skuItemId is the last path segment. It uses request type 3 with an empty "{}" body.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/sku/" + skuItemId;
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 确认盘点单
     */
    public void configTackStockTsOrder(String orderId, RequestCallback callback) {
        // This confirms the whole order, with an empty "{}" body.
        String path = "api/takeStockOrder/" + orderId + "/confirm";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除任务
     */
    public void deleteTakeStockTask(TsOrder tsOrder, RequestCallback callback) {
        new HashMap<>();
        // The task to delete is named only by the path ids. The body is empty.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/delete";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除标签盘点任务
     */
    public void deleteLableTakeStock(TsOrder tsOrder, RequestCallback callback) {
        new HashMap<>();
        // The URL has no ids, and the body is an empty "{}".
        String url = Config.apiUrl + "api/tagTakeStockOrder/task/delete";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除sku刷新数量
     */
    public void DeleteSkuRefreshNum(TsOrder tsOrder, RequestCallback callback) {
        // This reuses the task-list endpoint, narrowed by taskId with qtyStatus true. It returns a
        // TaskListResponse so the caller can reread the quantities after a delete.
        String path = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/list";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("taskId", tsOrder.getTaskId());
        params.put("qtyStatus",true);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TaskListResponse.class,result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TaskListResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(TaskListResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 确认盘点任务
     */
    public void configTackStockTask(TsOrder tsOrder, int countingQty, String deviceId, RequestCallback callback) {
        // countingQty and deviceId are sent in the body next to the order and task ids in the
        // path.
        String path = "api/takeStockOrder/" +tsOrder.getOrderId()+"/task/"+tsOrder.getTaskId()+"/confirm";
        String url = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("countingQty", countingQty);
        params.put("deviceId", deviceId);
        String jsonMap = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, jsonMap, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,Config.successResult(result), callback,true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class,Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }





}
