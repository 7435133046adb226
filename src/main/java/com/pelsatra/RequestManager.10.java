package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.SaveShopResetBindingOrderLineRequest;
import com.pelsatra.app.data.request.SkuTagBindingRequest;
import com.pelsatra.app.data.request.UpLoadLabelInCaseRequest;
import com.pelsatra.app.data.request.UpLoadLabelOutCaseRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CommonDataResponse;
import com.pelsatra.app.data.response.GenerateFlowNumResponse;
import com.pelsatra.app.data.response.LabelOutOrderBandCazeResponse;
import com.pelsatra.app.data.response.ShopResetBindingOrderResponse;
import com.pelsatra.app.data.response.SkuLastPuInfoResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.data.response.TagOrderCazeListResponse;
import com.pelsatra.app.data.response.TakeStockTsOrder;
import com.pelsatra.app.data.response.VersionResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.TsOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps every server call of the app: each method builds a JSON body with Gson, sends it through
 * OkHttpManager.requestAsyn with the API key and the current language, and turns the reply into a
 * typed response for the callback.
 */
public class RequestManager {

    private Context context;
    private OkHttpManager okHttpManager;

    /**
     * onRequestResult gets parsed success replies and onRequestError gets parsed failure replies;
     * both are reached through MyJsonParser, whose boolean flag picks the branch.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T o);
        <T> void onRequestError(T o);
    }

    /**
     * The path is built from the order id and task id, so both must be set on tsOrder; the body is
     * an empty JSON object.
     */
    public void clearSkuTags(TsOrder tsOrder, RequestCallback callback) {
        String urlSufix = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/skuTag/clear";
        String url = Config.apiUrl + urlSufix;
        // An empty LinkedTreeMap serializes to "{}", so the request still carries a JSON body.
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        // The second argument of requestAsyn selects the request kind; this class uses 0, 1 and 4.
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class,  Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is passed on as is only when it both mentions "message" and
                // parses as JSON; anything else (plain text, HTML) is wrapped by
                // Config.messageResult so MyJsonParser always gets a JSON object with a message.
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
         }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * Reads the current task state as a TakeStockTsOrder; sent with request kind 0 and an empty
     * body.
     */
    public void refreshStockStatus(TsOrder tsOrder, RequestCallback callback) {
        String urlSufix = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/get";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 0, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // An empty or null success body is wrapped by Config.messageResult but still
                // reported as a success, so the callback can get a TakeStockTsOrder with no order
                // data.
                if(result != null && !result.equals("")) {
                    MyJsonParser(TakeStockTsOrder.class, result, callback, true);
                } else {
                    MyJsonParser(TakeStockTsOrder.class, Config.messageResult(result), callback, true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockTsOrder.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TakeStockTsOrder.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * 提交盘点操作
     * @param tsOrder
     * @param counting_qty
     * @param callback
     */
    public void updateTakeStockTask(TsOrder tsOrder, int counting_qty, RequestCallback callback) {
        // countingQty is sent as given, with no range check on zero or negative values.
        String urlSufix = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/update";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("countingQty", counting_qty);
        conditions.put("locationId", tsOrder.getLocationId());

        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 4, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Unlike clearSkuTags and binding, the success body goes through messageResult
                // rather than successResult, so it reaches BaseResponse as a message.
                MyJsonParser(BaseResponse.class, Config.messageResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * 更新仓库类型
     * @param tsOrder
     * @param warehouseType
     * @param callback
     */
    public void updateTakeStockTaskWarehouseType(TsOrder tsOrder, String warehouseType, RequestCallback callback) {
        // Posts to the same update path as updateTakeStockTask, but with the warehouse position
        // type and this device id instead of a count.
        String urlSufix = "api/takeStockOrder/" + tsOrder.getOrderId() + "/task/" + tsOrder.getTaskId() + "/update";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        // Any value other than the exact string "门店" maps to WAREHOUSE, including an unknown type;
        // a null warehouseType throws NullPointerException here.
        if(warehouseType.equals("门店")) {
            conditions.put("warehousePositionType", "SHOP");
        } else {
            conditions.put("warehousePositionType", "WAREHOUSE");
        }
        conditions.put("deviceId", SettingHelper.getDeviceId(context));
        conditions.put("locationId", tsOrder.getLocationId());
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 4, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.messageResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * Looks up tags by a single EPC, sorted by barcode ascending; the parameter named barcode is
     * sent as the epc field.
     */
    public void queryEpc(String barcode, RequestCallback callback) {
        String urlSufix = "api/skuTag/list";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("orderByField", "barcode");
        conditions.put("orderByMethod", "ASC");
        conditions.put("epc", barcode);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuTagListResponse.class,  result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuTagListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(SkuTagListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * Binds with no purchase order, provider or channel; those fields are then left out of the
     * body.
     */
    public void binding(List<String> epcList, String skuCode, RequestCallback callback) {
        binding(epcList,skuCode, null, null, null, callback);
    }

    public void binding(List<String> epcList, String skuCode,
                        String puOrderCode, String providerCode, String channel,
                        RequestCallback callback) {
        String urlSufix = "api/skuTag/binding";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        // Each EPC becomes its own {"tagValue": epc} entry; duplicates in epcList are sent as they
        // stand, and an empty list sends an empty tagReqs array.
        List<Map<String, Object>> tagsReqs = new ArrayList<>();
        for(String epc: epcList) {
            Map<String, Object> tag = new HashMap<>();
            tag.put("tagValue", epc);
            tagsReqs.add(tag);
        }
        conditions.put("beforeBindingOperationsEnum", "NONE");
        conditions.put("mutilBarcodeId", skuCode);
        // Reads the warehouse from the current user, so a user must be set in Config before this
        // call.
        conditions.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        conditions.put("tagReqs", tagsReqs);
        // 采购订单号
        if(BaseAppActivity.isStrEmpty(puOrderCode)) {
            conditions.put("puOrderCode", puOrderCode);
        }
        // 供应商
        if(BaseAppActivity.isStrEmpty(providerCode)) {
            conditions.put("providerCode", providerCode);
        }
        // 渠道
        if(BaseAppActivity.isStrEmpty(channel)) {
            conditions.put("channel", channel);
        }
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }


    /**
     * Sends a prebuilt request object as is, with no fields added here.
     */
    public void binding(SkuTagBindingRequest request, RequestCallback callback) {
        String urlSufix = "api/skuTag/binding";
        String url = Config.apiUrl + urlSufix;
        Gson gson = new Gson();
        String bodyContent = gson.toJson(request);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * 门店绑定
     * @param epcList
     * @param commonDataIds
     * @param callback
     */
    public void anewBinding(List<String> epcList, String skuCode, List<String> commonDataIds, String resetOrderId,
                            boolean isEditMode, RequestCallback callback) {
        String urlSufix = "api/tagManagement/reset-bind-order/line/batch-save";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("resetOrderId", resetOrderId);
        conditions.put("beforeBindingOperationsEnum", "NONE");
        SaveShopResetBindingOrderLineRequest saveShopResetBindingOrderLineRequest = new SaveShopResetBindingOrderLineRequest();
        List<SaveShopResetBindingOrderLineRequest> data = new ArrayList<>();
        saveShopResetBindingOrderLineRequest.setMutilBarcodeId(skuCode);
        // Only the first EPC is sent, one line per call; an empty epcList throws
        // IndexOutOfBoundsException before any request is made, and isEditMode is not read here.
        saveShopResetBindingOrderLineRequest.setTag(epcList.get(0));
        saveShopResetBindingOrderLineRequest.setCommonDataIds(commonDataIds);
        data.add(saveShopResetBindingOrderLineRequest);
        conditions.put("data", data);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * delTag is always sent as false.
     */
    public void deleteOutBoundLabelCase(String outBoundLabelCode,String caseId, RequestCallback callback) {
        String urlSufix = "api/tagOrder/" + outBoundLabelCode + "/" + caseId + "/delete";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("delTag", false);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.messageResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }


    public void checkCaseIdListByCaseCode(String outBoundLabelCode, RequestCallback callback) {
        // This suffix starts with a slash while the others do not, so the URL gets a double slash
        // if Config.apiUrl ends with one.
        String urlSufix = "/api/tagOrder/" + outBoundLabelCode + "/caze/list";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TagOrderCazeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TagOrderCazeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TagOrderCazeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * Asks only for the first page of 100 records, so types with more entries come back cut short.
     */
    public void getCommonDataList(String commonDataType, RequestCallback callback) {
        String urlSufix = "api/common-data/list";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("orderByField", "code");
        conditions.put("orderByMethod", "ASC");
        conditions.put("isPageable", true);
        conditions.put("currentPage", 1);
        conditions.put("recordsPerPage", 100);
        List<String> types = new ArrayList<>();
        types.add(commonDataType);
        conditions.put("types", types);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CommonDataResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CommonDataResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(CommonDataResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    public void returnOrderCodeQuery(String warehouseCode, String barcode, RequestCallback callback) {
        String urlSufix = "api/refundOrder/returnOrderCodeQuery";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("warehouseCode", warehouseCode);
        conditions.put("barcode", barcode);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The body is assumed to be a quoted JSON string: the first and last characters
                // are cut off and any remaining double quotes removed before wrapping with
                // Config.successResult, so a result shorter than two characters throws from
                // substring.
                MyJsonParser(BaseResponse.class, Config.successResult(result.substring(1, result.length() - 1).replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * The reply is parsed as ShopResetBindingOrderResponse; its data is then passed as
     * resetOrderId to anewBinding.
     */
    public void createResetBindOrder(String warehouseId, String returnOrderCode, RequestCallback callback) {
        String urlSufix = "api/tagManagement/reset-bind-order/create";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("warehouseId", warehouseId);
        conditions.put("returnOrderCode", returnOrderCode);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ShopResetBindingOrderResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ShopResetBindingOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ShopResetBindingOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }


    public void upLoadLabelInCase(String outBoundOrderCode, UpLoadLabelInCaseRequest request, RequestCallback callback) {
        String urlSufix = "api/tagOrder/" + outBoundOrderCode + "/toInbound/save-tags";
        String url = Config.apiUrl + urlSufix;
        // conditions is built but never used; the request object alone makes the body.
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(request);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    public void upLoadLabelOutCase(String outBoundOrderCode, UpLoadLabelOutCaseRequest request, RequestCallback callback) {
        String urlSufix = "api/tagOrder/" + outBoundOrderCode + "/outbound/save-tags";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(request);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelOutOrderBandCazeResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(LabelOutOrderBandCazeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(LabelOutOrderBandCazeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * The tags are sent as a plain list of strings, not as tagValue objects as in binding.
     */
    public void unbinding(List<String> epcList, RequestCallback callback) {
        String urlSufix = "api/skuTag/unbind";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        conditions.put("tags", epcList);
        conditions.put("beforeBindingOperationsEnum", "NONE");
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * Asks for one flow number: a single detail entry with qty fixed at 1.
     */
    public void generateFlowNum(String sku, RequestCallback callback) {
        String urlSufix = "api/sku/generate/flowNum";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        List<Map<String, Object>> detailList = new ArrayList<>();
        Map<String, Object> m = new HashMap<>();
        m.put("barcode", sku);
        m.put("qty", 1);
        detailList.add(m);
        conditions.put("detailList", detailList);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(GenerateFlowNumResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(GenerateFlowNumResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(GenerateFlowNumResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }


    public void getSkuLastPuInfo(String barcode, RequestCallback callback) {
        String urlSufix = "api/ur/sku/last-pu-info/get";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("barcode", barcode);
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 1, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(SkuLastPuInfoResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(SkuLastPuInfoResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(SkuLastPuInfoResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context) );
    }

    /**
     * apiKey is passed only to Config.getApiKey, so the caller can choose the key for this one
     * call; request kind 0 with an empty body.
     */
    public void updateVersion(String apiKey, RequestCallback callback) {
        String urlSufix = "api/system-setting/list";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        Gson gson = new Gson();
        String bodyContent = gson.toJson(conditions);
        okHttpManager.requestAsyn(url, 0, bodyContent, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(VersionResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(VersionResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(VersionResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(apiKey), SettingHelper.getLanguage(context) );
    }



}
