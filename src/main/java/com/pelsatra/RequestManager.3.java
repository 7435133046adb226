package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import android.extend.util.DateUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.XReqIdEmId;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.InBoundCaseListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.data.response.PrintListResponse;
import com.pelsatra.app.data.response.ProductBizResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import java.util.List;

/**
 * Request Manager
 */

public class RequestManager {

    private Context context;
    private OkHttpManager okHttpManager;


    /**
     * @param orderid   订单ID
     * @param cazeid    货箱ID
     * @param relogin   回调
     */
    public void confirmOutBoundCaze(String orderid, String cazeid, final RequestCallback relogin) {
        String reUrl = "api/outboundOrder/confirm/caze";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderId", orderid);
        map.put("cazeId", cazeid);
        map.put("isConfirmOutboundOrder",true);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Unlike the confirm-order calls, this one passes the raw result into
                // Config.successResult, so the server reply stays available to the caller.
                MyJsonParser(BaseResponse.class, Config.successResult(result), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                /*错误信息以400结尾时，先去掉状态码再解析*/
                if (errorMsg.endsWith("400")) {
                    // Some failure strings arrive as a JSON body with a trailing "400" status
                    // appended. Cutting the last three characters, as in "{...}400" becoming
                    // "{...}", lets JsonUtil.isJson accept the body. A body that itself ends in
                    // "400" loses those digits too.
                    errorMsg = errorMsg.substring(0, (errorMsg.length() - 3));
                }
                // Both checks are needed: a plain text error can contain the word "message"
                // without being JSON. Only a JSON body carrying "message" is passed through as is.
                // Anything else is wrapped by Config.messageResult so BaseResponse always gets
                // parseable input.
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context),XReqIdEmId.getXREQIDEMID(6, cazeid, data, url));
    }

    /**
     *
     * @param cazeId     货箱ID
     * @param relogin    回调接口
     */
    public void outboundCazeExpressInfo(String cazeId, RequestCallback relogin) {
        String url = Config.apiUrl + "api/ur/getOutboundOrderCazeExpressInfo";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("cazeId", cazeId);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(ExpressResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    /**
     *
     * @param orderId  出库单ID
     * @param cazeId   货箱ID
     * @param relogin  回调
     */
    public void findCazeSkuList(String orderId, String cazeId, RequestCallback relogin) {
        String findTotal = "sku/total";
        // The path order is orderId, then cazeId, then "sku/total".
        String url = Config.apiUrl + "api/outboundOrder"
                + "/" + orderId + "/" + cazeId + "/" + findTotal;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        // Mode 0 is used here with an empty map, so the ids travel only in the url path. A null
        // orderId or cazeId turns into the literal text "null" in the path.
        okHttpManager.requestAsyn(url, 0, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply is wrapped as {"OutboundOrderCazeSkuBiz": <result>} because
                // OutboundOrderCazeSkuResponse expects the list under that key. A bare array such
                // as [..] becomes {"OutboundOrderCazeSkuBiz":[..]}. Renaming the field in the
                // response class breaks parsing silently.
                MyJsonParser(OutboundOrderCazeSkuResponse.class, "{\n" +
                        "    \"OutboundOrderCazeSkuBiz\":" + result + "}", relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutboundOrderCazeSkuResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(OutboundOrderCazeSkuResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getPrinters(RequestCallback relogin) {
        // Printer calls use LoginHelper.getPrintUrl rather than Config.apiUrl, so they depend on
        // the print address saved for this context.
        String url = LoginHelper.getPrintUrl(context) + "printers";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 0, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(PrintListResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(PrintListResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(PrintListResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * @param orderPrintResquests 打印数据
     * @param printer             打印机
     * @param reportModel         报表模板
     * @param relogin             回调
     */
    public void printers(List<OutBoundOrderPrintResquest> orderPrintResquests, String printer,
                         String reportModel, RequestCallback relogin) {
        String url = LoginHelper.getPrintUrl(context) + "print";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("selectPrinter", printer);
        map.put("reportModel", reportModel);
        // dataSource is itself a JSON string nested inside the outer JSON. The print service gets
        // an escaped string, not an array. copies is fixed at 1.
        map.put("dataSource", new Gson().toJson(orderPrintResquests));
        map.put("copies", 1);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 物流单打印
     * @param orderPrintResquests 打印数据
     * @param printer             打印机
     * @param reportModel         报表模板
     * @param relogin             回调
     */
    public void printersExpre(List<OutBoundExprePrintResquest> orderPrintResquests, String printer,
                         String reportModel, RequestCallback relogin){
        String url = LoginHelper.getPrintUrl(context) + "print";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("selectPrinter", printer);
        map.put("reportModel", reportModel);
        // This is the same nested-string encoding as printers(). Only the element type of the list
        // differs, and it goes to the same "print" endpoint.
        map.put("dataSource", new Gson().toJson(orderPrintResquests));
        map.put("copies", 1);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据OrderId确认出库
     *
     * @param oderid  出库单ID
     * @param relogin 回调
     */
    public void confirmOutBoundOrder(String oderid, RequestCallback relogin) {
        String reUrl = "api/outboundOrder/" + oderid + "/confirm";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The server reply is ignored, and the caller always receives
                // Config.successResult() with no argument on success.
                MyJsonParser(BaseResponse.class, Config.successResult(), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                /*错误信息以400结尾时，先去掉状态码再解析*/
                if (errorMsg.endsWith("400")) {
                    errorMsg = errorMsg.substring(0, (errorMsg.length() - 3));
                }
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(6, oderid, data, url));
    }

    public void confirmOutBoundOrder(String oderid, boolean isconfirm, RequestCallback relogin) {
        String reUrl = "api/outboundOrder/" + oderid + "/confirm";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // This is the same endpoint as the one-argument overload. It adds the
        // shopNotAddOrderPostbackTask flag, which is included in the body and therefore in the
        // request id.
        map.put("shopNotAddOrderPostbackTask", isconfirm);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                /*错误信息以400结尾时，先去掉状态码再解析*/
                if (errorMsg.endsWith("400")) {
                    errorMsg = errorMsg.substring(0, (errorMsg.length() - 3));
                }
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(6, oderid, data, url));
    }

    /**
     * 确认标签单完成
     * @param orderId  标签订单ID
     * @param relogin  回调
     */
    public void confirmOutBoundLableOrder(String orderId, RequestCallback relogin) {
        String reUrl = "api/tagOrder/" + orderId + "/confirm";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Like the outbound confirm, success ignores the reply body. This call sends no
                // request id and does not strip a trailing "400" on failure.
                MyJsonParser(BaseResponse.class, Config.successResult(), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取产品 货箱类型
     *
     * @param productId 产品ID
     * @param relogin   回调
     */
    public void getCaseClasses(String productId, RequestCallback relogin) {
        String getByIdUrl = "/api/product/getById";
        // getByIdUrl starts with "/", unlike the other paths, so the url joins apiUrl with a
        // leading slash.
        String url = Config.apiUrl + getByIdUrl + "/" + productId;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // The flag is sent as the string "true", not a boolean.
        map.put("loadCustomPropertieValue", "true");
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ProductBizResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ProductBizResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(ProductBizResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建货箱标识
     *
     * @param orderCode 单号
     * @param orderType 单号类型
     * @param relogin   回调
     */
    public void createCaseCode(String orderCode, String orderType, RequestCallback relogin) {
        String caseCodeUrl = "api/caze/createCazeCode";
        String url = Config.apiUrl + caseCodeUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        if (orderCode != null) {
            // The code is orderType, then today's date string, then orderCode. With a null
            // orderCode only the first two parts are sent.
            map.put("orderCode", orderType+DateUtils.getStringToDay()+ orderCode);
        } else {
            map.put("orderCode", orderType+DateUtils.getStringToDay());
            Log.e("myDemo","createCaseCode: "+orderType+DateUtils.getStringToDay());
        }
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Quotes are stripped because the server returns the generated code as a JSON
                // string literal. For example "\"ABC\"" becomes "ABC" before it is wrapped.
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据自定义生成规则生成箱ID
     * @param orderType     单号类型
     * @param orderCode     单号
     * @param warehouseCode 目标仓库编码
     * @param relogin       回调
     */
    public void customCreateCaseCode(String orderType, String orderCode,String warehouseCode, RequestCallback relogin) {
        String caseCodeUrl = "api/caze/customrule/createCazeCode";
        String url = Config.apiUrl + caseCodeUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();

        map.put("orderType", orderType);
        map.put("orderCode", orderCode);
        // fromWarehouseCode comes from the logged-in user, so this needs Config.getCurrentUser()
        // to be non-null.
        map.put("fromWarehouseCode", Config.getCurrentUser().getWarehouseCode());
        map.put("toWarehouseCode", warehouseCode);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建标签货箱标识
     *
     * @param orderCode 单号
     * @param relogin   回调
     */
    public void createLabelCaseCode(String orderCode, RequestCallback relogin) {
        String caseCodeUrl = "api/caze/createCazeCode";
        String url = Config.apiUrl + caseCodeUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderCode", orderCode);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建箱ID
     *
     * @param cazeId             箱ID
     * @param sourceCazeCode     箱名称
     * @param type               标签单操作类型
     * @param positionId         操作位置ID
     * @param positionType       操作位置类型
     * @param orderId            关联标签单ID
     * @param relogin            回调
     */
    public void createCaseId(String cazeId, String sourceCazeCode, String type, String positionId,
                             String positionType, String orderId, RequestCallback relogin) {
        String createUrl = "api/caze/create";
        String url = Config.apiUrl + createUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", cazeId);
        // sourceCazeCode is sent as cazeId and name is sent as the sourceCazeCode argument. The
        // server fields are mapped this way, not by parameter name.
        map.put("sourceCazeCode", cazeId);
        map.put("name", sourceCazeCode);
        map.put("operationPositionId", positionId);
        map.put("operationPositionType", positionType);
        // orderType "TAG" is sent only when an order is linked. tagOrderOperateType is sent in
        // both cases.
        if(orderId != null){
            map.put("orderId", orderId);
            map.put("orderType", "TAG");
        }
        map.put("tagOrderOperateType", type);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建箱ID
     *
     * @param cazeId             箱ID
     * @param sourceCazeCode     箱名称
     * @param orderId            关联单ID
     * @param cazenum            出库数量
     * @param relogin            回调
     */
    public void createCaseId(String cazeId, String sourceCazeCode, String orderId,String cazenum, RequestCallback relogin) {
        String createUrl = "api/caze/create";
        String url = Config.apiUrl + createUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", cazeId);
        map.put("sourceCazeCode", cazeId);
        map.put("name", sourceCazeCode);
        // With an order, the box is linked as type "OT". Without one, it is marked with the
        // operate type "PBF" instead.
        if(orderId != null){
            map.put("orderId", orderId);
            map.put("orderType", "OT");
        }else{
            map.put("tagOrderOperateType", "PBF");
        }
        // When a quantity is given, inbound is set to "0" and outbound to cazenum, both as
        // strings.
        if(cazenum != null) {
            map.put("inboundQty", "0");
            map.put("outboundQty", cazenum);
        }
        // The device id is attached only on this overload.
        map.put("imei", Config.getDeviceId());
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 更新箱ID
     *
     * @param cazeId             箱ID
     * @param sourceCazeCode     箱名称
     * @param orderId            关联单ID
     * @param cazenum            出库数量
     * @param relogin            回调
     */
    public void upCaseData(String cazeId, String sourceCazeCode, String orderId,String cazenum, RequestCallback relogin) {
        String createUrl = "api/caze/update";
        String url = Config.apiUrl + createUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", cazeId);
        map.put("name", sourceCazeCode);
        map.put("orderType", "OT");
        map.put("orderId", orderId);
        // With no quantity, the update sends the long operate type "PRE_BOXING_FIRST", unlike the
        // "PBF" used on create.
        if(cazenum != null) {
            map.put("outboundQty", cazenum);
        }else{
            map.put("tagOrderOperateType", "PRE_BOXING_FIRST");
        }
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * @param code     箱ID
     * @param relogin  回调
     */
    public void checkCaseListByCaseCode(String code, RequestCallback relogin) {
        String reUrl = "api/caze/list";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        // The query asks for a single page of at most 500 records, so any matches past 500 are not
        // returned.
        map.put("isPageable",true);
        map.put("currentPage",1);
        map.put("recordsPerPage",500);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CazeListResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CazeListResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(CazeListResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     *
     * @param orderId  入库单id
     * @param cazeIds  箱IDS
     * @param relogin  回调
     */
    public void checkCaseListByOrderId(String orderId, List<String> cazeIds ,RequestCallback relogin) {
        String reUrl = "api/inboundOrder/" + orderId + "/cazes/list";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // When cazeIds is null the key is left out, not sent as null.
        if (cazeIds != null) {map.put("cazeIds", cazeIds);}
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InBoundCaseListResponse.class, result, relogin, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundCaseListResponse.class, errorMsg, relogin, false);
                } else {
                    MyJsonParser(InBoundCaseListResponse.class, Config.messageResult(errorMsg), relogin, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }





    /**
     * Results are delivered as untyped objects produced by MyJsonParser. Callers must cast to the
     * response class that the request method used.
     */
    public interface RequestCallback {
        <T> void onRequestError(T object);

        <T> void onRequestResult(T object);
    }

}
