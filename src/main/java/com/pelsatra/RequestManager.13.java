package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.DefectiveCorrectLoadResquest;
import com.pelsatra.app.data.request.GuardAgainstTheftRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DefectivePlaceResponse;
import com.pelsatra.app.data.response.DefectiveReasonResponse;
import com.pelsatra.app.data.response.DefectiveTagValueResponse;
import com.pelsatra.app.data.response.DisplayNoOrderShelfResponse;
import com.pelsatra.app.data.response.DisplayOrdersResponse;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.app.data.response.MultiBracodeByBracodeListResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.persistence.entity.TsOrderUid;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求管理
 */
public class RequestManager {
    /**
     * Both methods are generic per call, so the response type is fixed by the class passed to
     * MyJsonParser, not by the interface.
     */
    public interface RequestCallback {
        public <T> void onRequestError(T data);

        public <T> void onRequestResult(T data);
    }
    private OkHttpManager okHttpManager;
    private Context context;


    /**
     * 补货陈列提交
     *
     * @param displayOrderRod      货架对象
     * @param displayOrderLineList EPC数据集合
     */
    public void upUeplenishDisPlayInfo(DisplayOrderRod displayOrderRod,
                                       List<DisplayOrderLine> displayOrderLineList, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/display-order/replenish";
        // LinkedTreeMap keeps insertion order, so the top-level JSON keys come out in the order
        // they are put. The per-line HashMaps below give no such ordering.
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // displayOrderId is always sent as an empty string in this request.
        params.put("displayOrderId", "");//模板唯一id 没有为空
        List<Map<String, Object>> lines = new ArrayList<>();
        for (DisplayOrderLine displayOrderLine : displayOrderLineList) {
            Map<String, Object> lins = new HashMap<>();
            lins.put("skuId", displayOrderLine.getBracodeId());//条码唯一id
            // ordinal is sent as a string, built by concatenation. For example, a readNumber of 3
            // becomes "3".
            lins.put("ordinal", displayOrderLine.getReadNumber() + "");//序号
            // tagValue is omitted from the line when the EPC is null or empty, so the server sees
            // no key rather than an empty value.
            if (displayOrderLine.getEpc() != null && !displayOrderLine.getEpc().equals("")) {
                lins.put("tagValue", displayOrderLine.getEpc());//epc唯一性编号
            }
            // Every line counts as quantity "1", so a list of n lines reports n units in total.
            lins.put("qty", "1");//数量
            lines.add(lins);
        }
        params.put("lines", lines);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        // Every request in this class passes 1 as the second argument together with a JSON body
        // string. Results return asynchronously through RequestCallBack.
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The success body is passed through Config.sucessResulteRemoveStr before parsing.
                // Other requests use Config.successResult or the raw result instead.
                MyJsonParser(BaseResponse.class, Config.sucessResulteRemoveStr(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failure text is handed to MyJsonParser unchanged only when it both contains
                // "message" and passes JsonUtil.isJson. Anything else, such as a plain transport
                // error, is first wrapped by Config.messageResult. errorMsg must be non-null here
                // because contains is called on it before any check. The same two-way split is
                // repeated in every request below.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 模糊搜索货架
     *
     */
    public void searchDisplayShelfInfo(String locationId, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/storage-shelf/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", false);
        params.put("locationId", locationId);
        // Config.getCurrentUser() must return a user here, since getWarehouseId is called on it
        // directly.
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayNoOrderShelfResponse.class, result, callback, true);
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayNoOrderShelfResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * spu获取EPC列表
     *
     * @param barcode 条码
     */
    public void searchDisplayLinesByBracode(String barcode ,boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/storage-place-stock/lines/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "desc");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        // Only barcode distinguishes this body from searchDisplayLinesByEpc. Both post to the same
        // storage-place-stock endpoint.
        params.put("barcode", barcode); //spu
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayRodLinesResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * EPC列表查询
     *
     * @param tagValue EPC码
     */
    public void searchDisplayLinesByEpc(String tagValue , boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/storage-place-stock/lines/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "modified");
        params.put("orderByMethod", "desc");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        // Same endpoint and paging as the barcode search. Here the filter key is tagValue.
        params.put("tagValue", tagValue); //epc码
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayRodLinesResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 提交陈列
     *
     * @param displayOrderRod      货架对象
     * @param displayOrderLineList EPC数据集合
     */
    public void upDisPlayLinesInfo(DisplayOrderRod displayOrderRod,
                                   List<DisplayOrderLine> displayOrderLineList, String type, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/display-order/submit";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        // storagePlaceId is taken from the rod's getBarcodeId.
        params.put("storagePlaceId", displayOrderRod.getBarcodeId());
        params.put("type", type);//type=0：正常提交，type=1：强制提交
        List<Map<String, Object>> lines = new ArrayList<>();
        for (DisplayOrderLine displayOrderLine : displayOrderLineList) {
            Map<String, Object> lins = new HashMap<>();
            lins.put("skuId", displayOrderLine.getBracodeId());//条码唯一id
            lins.put("ordinal", displayOrderLine.getReadNumber() + "");//序号
            // Same line-building rules as the replenish request: ordinal as a string, tagValue
            // only when it is non-empty, and qty fixed at "1".
            if (displayOrderLine.getEpc() != null && !displayOrderLine.getEpc().equals("")) {
                lins.put("tagValue", displayOrderLine.getEpc());//epc唯一性编号
            }
            lins.put("qty", "1");//数量
            lines.add(lins);
        }
        params.put("lines", lines);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The success body is passed through Config.sucessResulteRemoveStr, as in the
                // replenish submit.
                MyJsonParser(BaseResponse.class, Config.sucessResulteRemoveStr(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    /**
     * 陈列单明细列表查询
     *
     * @param orderId 订单
     */
    public void searchDisplayLineList(String orderId, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        // orderId is concatenated into the path as is. A null orderId produces the literal segment
        // "null".
        String id = "api/display-order/" + orderId + "/lines/list";
        URL = Config.apiUrl + id;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // Lines are requested sorted by ordinal ascending.
        params.put("orderByField", "ordinal");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayRodLinesResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 模糊搜索陈列任务单
     *
     * @param locationId 位置id
     * @param code       任务单号
     */
    public void searchDisplayOrders(String locationId, String code, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        // This overload filters by code and locationId. Both keys are always sent, even when their
        // values are null.
        URL = Config.apiUrl + "api/display-task/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "ordinal");
        params.put("orderByMethod", "ASC");
        // isPageable is the string "true" here, while other requests send a JSON boolean. Gson
        // writes "isPageable":"true" with quotes in this case.
        params.put("isPageable", "true");
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        params.put("code", code);
        params.put("locationId", locationId);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayOrdersResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayOrdersResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 陈列任务单搜索
     *
     * @param code     搜索内容
     * @param callback 响应
     */
    public void searchDisplayOrders(String code, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/display-task/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByMethod", "ASC");
        params.put("isPageable", "true");
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        // The value passed as code is sent under the key storagePlaceId. The key is left out
        // entirely when code is null or empty, so the search is then limited only by warehouseId.
        if (code != null && !code.equals("")) {
            params.put("storagePlaceId", code);
        }
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayOrdersResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayOrdersResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据陈列任务单Code查询货架id
     *
     * @param orderId
     */
    public void searchDisplayOrdersLins(String orderId, final RequestCallback callback) {
        String URL;
        // orderId is placed in the display-task path, not the display-order path used by
        // searchDisplayLineList.
        String id = "api/display-task/" + orderId + "/lines/list";
        URL = Config.apiUrl + id;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "ordinal");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", "true");
        // These paging values are fixed here and do not come from the caller: currentPage is 100
        // and recordsPerPage is 1.
        params.put("currentPage", 100);
        params.put("recordsPerPage", 1);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayRodLinesResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 陈列任务仓库上架任务模糊查询
     *
     */
    public void searchDisplayLineLists(String locationId ,String storagePlaceId, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/storage-place-stock/lines/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // Both storagePlaceId and locationId are always put, so null values are passed to Gson as
        // given.
        params.put("orderByField", "ordinal");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", recordsPerPage);
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        params.put("storagePlaceId", storagePlaceId);
        params.put("locationId", locationId);

        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayRodLinesResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void uploadGuardAgainstTheftData(List<GuardAgainstTheftRequest> guardAgainstTheftRequestList,
                                            final RequestCallback callback){
        // Unlike the Config.apiUrl requests, the target address comes from
        // SettingHelper.getWriteUrl. The API key argument is null rather than Config.getApiKey().
        String url = SettingHelper.getWriteUrl(context);
        LinkedTreeMap<String, Object> data = new LinkedTreeMap<>();
        // Cmd is sent as the JSON string "20002", not as a number. The list is serialized by Gson
        // under data, field by field from GuardAgainstTheftRequest.
        data.put("Cmd","20002");
        data.put("data",guardAgainstTheftRequestList);
        final String json = new Gson().toJson(data);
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
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },null, SettingHelper.getLanguage(context));

    }

    /**
     * The body carries only the Cmd key with the caller's value. It goes to the same write URL
     * with a null API key, as in the upload above.
     */
    public void uploadGuardAgainstTheftDataDelete(String cmd, final RequestCallback callback){
        String url = SettingHelper.getWriteUrl(context);
        LinkedTreeMap<String, Object> data = new LinkedTreeMap<>();
        data.put("Cmd",cmd);
        final String json = new Gson().toJson(data);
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
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },null, SettingHelper.getLanguage(context));

    }

    /**
     * 根据条码list，创建map
     * skuId
     * productCode
     * barcode
     * description
     */
    public void createBracodesByMultiBarcodeList(List<TsOrderUid> tsOrderUidList, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/sku/find-by-multi-barcodes";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        List<String> multiBarcodes = new ArrayList<>();
        for (TsOrderUid tsOrderUid : tsOrderUidList) {
            // One entry is added per TsOrderUid in list order. Duplicates are kept, and an empty
            // list sends an empty multiBarcodes array.
            multiBarcodes.add(tsOrderUid.getMultiBarcode());
        }
        params.put("multiBarcodes", multiBarcodes);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result.equals("[]")){
                            // The body is wrapped as an object under the key data before parsing,
                            // so MultiBracodeByBracodeListResponse can be read from a bare JSON
                            // array. For example, "[]" becomes "{data:[]}". Both branches build
                            // the same string, so an empty array takes exactly the same path as a
                            // filled one.
                            MyJsonParser(MultiBracodeByBracodeListResponse.class, "{data:" + result + "}", callback, true);
                        }else {
                            MyJsonParser(MultiBracodeByBracodeListResponse.class, "{data:" + result + "}", callback, true);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(MultiBracodeByBracodeListResponse.class, errorMsg, callback, false);
                        } else {
                            // 数据返回onRequestResult，对错误信息处理onRequestError
                            MyJsonParser(MultiBracodeByBracodeListResponse.class, Config.messageResult(errorMsg), callback, false);
                        }
                    }
                },
                Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 验证不良品部位
     *
     * @param skuId 产品ID
     */
    public void checkDefectivePlaceInfo(String skuId, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/product-category-part/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("skuId", skuId); //skuId
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectivePlaceResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectivePlaceResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DefectivePlaceResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 验证不良品原因
     *
     * @param callback 响应
     */
    public void checkDefectiveProblemInfo(final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/problem-type/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // disable is sent as the integer 0.
        params.put("disable", 0); //disable
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveReasonResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveReasonResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DefectiveReasonResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 不良码创建补货
     *
     * @param defectiveCorrectLoadResquest 不良品登记参数
     */
    public void uploadDefectiveMark(DefectiveCorrectLoadResquest defectiveCorrectLoadResquest, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/defective-record-order/save";
        Gson gson = new Gson();
        // The request object is serialized directly by Gson. Its field names become the JSON keys.
        final String json = gson.toJson(defectiveCorrectLoadResquest);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success bodies here go through Config.successResult before being parsed as
                // BaseResponse.
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }



    /**
     * 不良EPC码验证
     *
     * @param tagValue EPC码
     */
    public void quertEpcDefectiveInfo(String tagValue, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/defective-record-order/scan-tag-value";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // The scanned EPC is the only field in the body.
        params.put("tagValue", tagValue); //tagValue
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DefectiveTagValueResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DefectiveTagValueResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DefectiveTagValueResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 修改不良单中EPC的质量状态
     *
     */
    public void quertAllocatedInfo(String defectiveRecordOrderId, String tagValue, final RequestCallback callback) {
        String URL;
        URL = Config.apiUrl + "api/defective-record-order/tag-quality/change";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        // Both identifiers are always sent. The server receives the pair as given.
        params.put("defectiveRecordOrderId", defectiveRecordOrderId); //defectiveRecordOrderId
        params.put("tagValue", tagValue); //tagValue
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success bodies go through Config.successResult, as in the other save-style
                // requests.
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }

        },Config.getApiKey(), SettingHelper.getLanguage(context));
    }

}
