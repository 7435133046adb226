package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import android.extend.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.FormatUtils;
import com.pelsatra.app.data.request.TagSaveRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.OutBoundCaseListResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.inbound.zhihe_order.CheckEpeResponse;
import com.pelsatra.app.inbound.zhihe_order.DownOrderEpcResponse;
import com.pelsatra.app.out.box_count.OutBoundOrderBoxCountBean;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestManager {

    /**
     * Both methods are generic in T, so the receiver must know which response class each request
     * passes and cast to it. Error results are delivered through the same parser as successes.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T data);
        <T> void onRequestError(T data);
    }

    private OkHttpManager okHttpManager;
    private Context context;

    // 查询入库单的标签列表，可按货箱过滤
    public void queryInBoundOrderEPCList(String orderId, String caseId, RequestCallback callback) {
        // orderId is put into the path unencoded, so it must not contain characters that change
        // the URL.
        String urlPath = "api/inboundOrder/" + orderId + "/skuTags/list";
        String url = Config.apiUrl + urlPath;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // With a null caseId the body is an empty object and all tags of the order are requested.
        // The key is spelled cazeId to match the server field.
        if (caseId != null) {
            map.put("cazeId", caseId);
        }
        String json = new Gson().toJson(map);
        // The 1 selects the request kind in OkHttpManager. The delete request below uses 3
        // instead.
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DownOrderEpcResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Error text is used as the response body only when it is JSON and has a "message"
                // field. Anything else, such as a transport error string, is wrapped by
                // Config.messageResult so the same response class can still parse it.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DownOrderEpcResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(DownOrderEpcResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询出库单所对应的货箱列表
     * @param orderCode 出库单ID
     * @param callback
     */
    public void checkCaseListByOrderId(String orderCode,RequestCallback callback){
        String urlPath = "api/outboundOrder/"+orderCode+"/cazes/list";
        String url = Config.apiUrl + urlPath;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // Only the first page of 100 cases is requested, so an order with more cases returns a
        // partial list.
        map.put("isPageable", true);
        map.put("currentPage", 1);
        map.put("recordsPerPage", 100);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundCaseListResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundCaseListResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(OutBoundCaseListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 保存门店调拨单的标签
     * @param tags
     * @param sourceOrderCode
     * @param callback
     */
    public void saveSkuTagShopRecord(List<String> tags,String sourceOrderCode, boolean isTypeWarehouse,RequestCallback callback){
        String url = Config.apiUrl + "api/shop-transfer-order/create/tag-save";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("sourceOrderCode",sourceOrderCode);
        // The source warehouse always comes from the logged-in user, so a user must be set before
        // this call.
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        map.put("deviceId",SettingHelper.getDeviceId(context));
        // The transfer type is fixed by the flag: TO_WAREHOUSE when it is true, TO_SHOP otherwise.
        if(isTypeWarehouse){
            map.put("shopTransferOrderType","TO_WAREHOUSE");
        }
        else {
            map.put("shopTransferOrderType","TO_SHOP");
        }
        List<TagSaveRequest> detail = new ArrayList<>();
        // Each tag gets its own read time from DateUtils.getStringDate at the moment the request
        // is built, not when it was scanned. An empty tag list sends an empty detail array.
        for(String tag:tags){
            TagSaveRequest tagSave = new TagSaveRequest();
            tagSave.setTagValue(tag);
            tagSave.setTagReadTime(DateUtils.getStringDate());
            detail.add(tagSave);
        }
        map.put("detail", detail);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // This endpoint's success body is wrapped by Config.successResult before it is
                // parsed as a BaseResponse. The plain-list endpoints parse their reply directly.
                result = Config.successResult(result);
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Unlike the other requests, any error text containing "message" is passed through
                // as is, without the JSON check. Other text is wrapped with Config.errorResult,
                // not Config.messageResult.
                if (errorMsg.contains("message")) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.errorResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询货箱的明细行
     * @param caseId 货箱标签
     */
    public void checkCaseByLine(String caseId,RequestCallback callback){
        String url = Config.apiUrl + "api/caze/line/getById";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // isPageable is sent here as the string "false", not a boolean, alongside paging values.
        map.put("isPageable", "false");
        map.put("currentPage", 1);
        map.put("orderByMethod", "ASC");
        map.put("recordsPerPage", 10);
        map.put("cazeId", caseId);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(OutBoundLabelCaseLineResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutBoundLabelCaseLineResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(OutBoundLabelCaseLineResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 上传异常货箱的发货信息
     * @param outOrders
     * @param callback
     */
    public void upOrderAndCaseList(List<OutBoundOrderBoxCountBean> outOrders,RequestCallback callback){
        String url = Config.apiUrl + "api/orderShipment/imports";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        List<Map<String,Object>> list = new ArrayList<>();
        for(OutBoundOrderBoxCountBean bean : outOrders){
            List<OutCase> outCases = bean.getOutCases();
            for(OutCase oc:outCases){
                // Only cases flagged abnormal (getAbnormal()==1) are uploaded. If no case is
                // abnormal, the request is still sent with an empty outboundOrderShipmentBizs
                // list.
                if(oc.getAbnormal()==1){
                    Map<String,Object> m = new HashMap<>();
                    // Order id, code and shipping number are copied from the parent order into
                    // every case row, so all cases of one order share one shipping number.
                    m.put("outboundOrderId",bean.getOutOrder().getOrderId());
                    m.put("outboundOrderCode",bean.getOutOrder().getOrderName());
                    m.put("cazeId",oc.getCaseId());
                    m.put("cazeCode",oc.getCaseName());
                    m.put("shippingOrderNo",bean.getOutOrder().getExpressNumber());
                    list.add(m);
                }
            }
        }
        map.put("outboundOrderShipmentBizs",list);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        result = Config.successResult(result);
                        MyJsonParser(BaseResponse.class, result, callback,true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                        } else {
                            MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                        }
                    }
                }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * 删除货箱内的所有标签
     * @param caseId
     * @param callback
     */
    public void forDeleteAllUid(String caseId,RequestCallback callback) {
        String urlPath = "api/caze/"+caseId+"/delete-tags";
        String url = Config.apiUrl + urlPath;
        List<String> eps = new ArrayList<>();
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // The flag is sent as the string "true", which asks the server to remove every tag of the
        // case rather than a listed subset.
        map.put("deleteWholeCaze","true");
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Every double quote is stripped before wrapping, so a quoted string reply such as
                // "abc" is passed on as abc inside the success result.
                result = result.replace("\"","");
                result = Config.successResult(result);
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 删除出库货箱
     * @param caseId
     * @param callback
     */
    public void forOutboundLabelDeleteCase(String caseId,RequestCallback callback) {
        String urlPath = "api/caze/deleteById/"+caseId;
        String url = Config.apiUrl + urlPath;
        List<String> eps = new ArrayList<>();
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String json = new Gson().toJson(map);
        // The body is an empty object. The case id travels only in the path.
        okHttpManager.requestAsyn(url, 3, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                result = result.replace("\"","");
                result = Config.successResult(result);
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建入库货箱
     * @param code
     * @param name
     * @param orderId
     * @param callback
     */
    public void createInOrderCaseId(String code, String name, String orderId, RequestCallback callback){
        Map<String, Object> headParamsMap = new HashMap<>();
        String url = Config.apiUrl + "api/caze/create";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // The same code is sent as both code and sourceCazeCode.
        map.put("code", code);
        map.put("sourceCazeCode",code);
        map.put("name", name);
        map.put("orderId", orderId);
        // orderType IN marks the case as belonging to an inbound order.
        map.put("orderType", "IN");
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                result = result.replace("\"","");
                result = Config.successResult(result);
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 核对标签集合的接口
     * @param data
     * @param callback
     */
    public void queryEpcListZH(List<String> data,RequestCallback callback){
        String url = Config.apiUrl + "api/skuTag/check";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        List<String> orderTypes = new ArrayList<>();
        // Tags are checked only against inbound orders that are PROCESSING and have no prior
        // binding operation (NONE).
        orderTypes.add("PROCESSING");
        map.put("orderStatus",orderTypes);
        map.put("orderType", "IN");
        map.put("beforeBindingOperationsEnum","NONE");
        map.put("tags",data);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        MyJsonParser(CheckEpeResponse.class, result, callback,true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(CheckEpeResponse.class, errorMsg, callback,false);
                        } else {
                            MyJsonParser(CheckEpeResponse.class,Config.messageResult(errorMsg), callback,false);
                        }
                    }
                }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据多码获取多码记录的id
     * @param barcode
     * @param callback
     */
    public void createMultiBarcodeId(String barcode,RequestCallback callback){

        String url = Config.apiUrl + "api/sku/barcode/multiBarcodes";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("barcode", barcode);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Only the first record of the returned array is used. With no records, or a null
                // list, the callback still gets a success result carrying the placeholder "空"
                // instead of an error.
                List<LinkedTreeMap<String, Object>> list = FormatUtils.arrayFromData(result);
                if(list!=null&&list.size()>0){
                    // The "id" of the first multi-barcode record becomes the success payload.
                    // createMultiBarcodeIdBySkuId calls the same endpoint but reads "skuId".
                    String key = list.get(0).get("id").toString();
                    if(key!=null){
                        result = Config.successResult(key);
                        MyJsonParser(BaseResponse.class, result, callback,true);
                    }else {
                        result = Config.successResult("空");
                        MyJsonParser(BaseResponse.class, result, callback,true);
                    }
                }
                else {
                    result = Config.successResult("空");
                    MyJsonParser(BaseResponse.class, result, callback,true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    /**
     * 根据多码获取SKUID
     * @param barcode
     * @param callback
     */
    public void createMultiBarcodeIdBySkuId(String barcode,RequestCallback callback){
        String url = Config.apiUrl + "api/sku/barcode/multiBarcodes";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("barcode", barcode);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                List<LinkedTreeMap<String, Object>> list = FormatUtils.arrayFromData(result);
                if(list!=null&&list.size()>0){
                    // Same lookup as createMultiBarcodeId, but the payload is the record's skuId
                    // instead of its id.
                    String key = list.get(0).get("skuId").toString();
                    if(key!=null){
                        result = Config.successResult(key);
                        MyJsonParser(BaseResponse.class, result, callback,true);
                    }else {
                        result = Config.successResult("空");
                        MyJsonParser(BaseResponse.class, result, callback,true);
                    }
                }
                else {
                    result = Config.successResult("空");
                    MyJsonParser(BaseResponse.class, result, callback,true);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 可以通过多码得到具体的Bracode
     * @param multiBarcode
     * @param callback
     */
    public void createBracodesByMultiBarcodeId(String multiBarcode,RequestCallback callback){
        String urlPath = "api/sku/find-particular-by-multi-barcode/"+multiBarcode;
        String url = Config.apiUrl + urlPath;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("multiBarcode",multiBarcode);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // 包装成 {data:...} 以便按响应类解析
                if(result.equals("[]")){
                    // An empty array reply becomes {data:null}, so the response class sees no data
                    // rather than an empty list; callers must treat a null data field as "no
                    // barcodes found".
                    String res = "{data:"+null+"}";
                    MyJsonParser(MutiBracodeFindBracodeResponse.class, res, callback,true);
                }else {
                    // The raw reply is wrapped as the value of a data key, because
                    // MutiBracodeFindBracodeResponse is parsed from an object and this endpoint
                    // returns the bare array. The key is left unquoted, so the parser must accept
                    // lenient JSON.
                    String res = "{data:"+result+"}";
                    MyJsonParser(MutiBracodeFindBracodeResponse.class, res, callback,true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(MutiBracodeFindBracodeResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(MutiBracodeFindBracodeResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * 获取行政区域（省市）
     * @param name 区域编码前缀
     * @param callback
     */
    public void getRegionList(String name, RequestCallback callback) {
        // Delegates with a code prefix. The one-argument overload passes null to list all regions.
        getRegionListInfo(name, callback);
    }

    /**
     * 获取所有行政区域（省市）
     *
     * @param callback
     */
    public void getRegionList(RequestCallback callback) {
        getRegionListInfo(null, callback);
    }

    /**
     *
     * @param name 区域编码前缀，为空时不过滤
     * @param callback
     */
    private void getRegionListInfo(String name, RequestCallback callback) {
        String url = Config.apiUrl + "api/region/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("isPageable", false);
        map.put("hasWarehouse", true);
        // A non-empty name becomes a prefix pattern, for example "44" is sent as "44%". Null or
        // empty sends no code filter.
        if (name != null && !"".equals(name))
            map.put("code",name+"%");
        // Depth 2 limits results to the first two levels, province and city, and only regions with
        // warehouses are returned.
        map.put("depth", 2);
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(RegionResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(RegionResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(RegionResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据编码获取仓库列表
     *
     * @param code
     * @param callback
     */
    public void getWarehouseList(String code, boolean isPageable, int currentPage,
                                 int recordsPerPage, String regionId, boolean isTypeShop, RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        map.put("isPageable", isPageable);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        // The current user's warehouse code is always sent as fromWarehouseCode, and disabled
        // warehouses are excluded.
        map.put("fromWarehouseCode", Config.getCurrentUser().getWarehouseCode());
        map.put("disable",false);
        // regionId is sent only when it is non-empty. Otherwise the search covers all regions.
        if (regionId != null && !regionId.isEmpty()) {
            map.put("regionId", regionId);
        }
        // The shop flag limits results to warehouses of category SHOP. Without it no category
        // filter is sent.
        if(isTypeShop){
            map.put("warehouseCategoryCode","SHOP");
        }

        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(WareHouseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据仓库名称获取仓库列表
     *
     * @param name
     * @param callback
     */
    public void getWarehouseListByName(String name, boolean isPageable, int currentPage,
                                       int recordsPerPage, String regionId, RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // Same query as getWarehouseList, but filtered by name and without the shop category
        // option.
        map.put("name", name);
        map.put("isPageable", isPageable);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        map.put("fromWarehouseCode", Config.getCurrentUser().getWarehouseCode());
        map.put("disable",false);
        if (regionId != null && !regionId.isEmpty()) {
            map.put("regionId", regionId);
        }
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(WareHouseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取标签仓库列表
     *
     * @param withCategory 是否只查普通仓库
     * @param callback
     */
    public void getWarehouseList(boolean withCategory, RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // Only tag warehouses are listed, with no paging fields sent. The category value here is
        // lowercase "warehouse", unlike "SHOP" above.
        map.put("isTagWarehouse", true);
        if (withCategory) {
            map.put("warehouseCategoryCode", "warehouse");
        }
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseResponse.class, errorMsg, callback,false);
                } else {
                    MyJsonParser(WareHouseResponse.class, Config.messageResult(errorMsg), callback,false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }


    /**
     * 创建新的出库单
     *
     * @param wareHouse 目标仓库
     * @param callback
     */
    public void createOutBoundOrder(WareHouseResponse.DataBean wareHouse, RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/create";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // The order always starts from the user's warehouse. wareHouse must not be null because
        // its id is read directly.
        map.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        map.put("toWarehouseId", wareHouse.getId());
        String json = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        MyJsonParser(CreateOutOrderResponse.class, result, callback,true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(CreateOutOrderResponse.class, errorMsg, callback,false);
                        } else {
                            MyJsonParser(CreateOutOrderResponse.class, Config.messageResult(errorMsg), callback,false);
                        }
                    }
                }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

}
