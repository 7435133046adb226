package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.XReqIdEmId;
import com.pelsatra.app.data.request.LabelInCaseBindOrderRequest;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.data.response.UrOutboundCazeExpressPrintInfoResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

public class RequestManager {
    private Context context;
    private OkHttpManager okHttpManager;

    /**
     * T is chosen by the caller at each call site and nothing checks it. The object passed in is
     * whatever MyJsonParser builds from the response class given to it, so the caller must cast to
     * that class.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T result);
        <T> void onRequestError(T errorResult);
    }

    /**
     * 建立出库单
     *
     * @param wareHouseIDResponse 要转入的seawarehouse
     * @param requestCallback  请求回调
     */
    public void createOutBoundOrder(final WareHouseIDResponse.DataBean wareHouseIDResponse, OutBoundDeliveryOrderResponse.DataBean outData, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundOrder/create";
        // LinkedTreeMap keeps insertion order, so the JSON keys appear in the order of the put
        // calls below.
        LinkedTreeMap param = new LinkedTreeMap();
        // The source warehouse always comes from the logged-in user. Config.getCurrentUser() must
        // therefore be non-null before any of these requests are made.
        param.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());//当前用户的seawarehouse
        param.put("toWarehouseId", wareHouseIDResponse.id);//要转入的seawarehouse
        param.put("outboundDeliveryOrderId", outData.getId());//出库单的ld
        String json = new Gson().toJson(param);
        // The numeric argument is the same request-kind code used by most calls in this class. The
        // delete, getById and order update calls pass other codes.
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // true marks a success result and false an error result. The same response class
                // is used on both paths, so callers read the result and the error with one type.
                MyJsonParser(CreateOutOrderResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Both checks are needed before the body is handed straight to the parser. A JSON
                // body without "message", or text that merely contains the word, goes through
                // Config.messageResult instead.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CreateOutOrderResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(CreateOutOrderResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建装箱标签单
     */
    public void createOutBoundLabelCase(WareHouseResponse.DataBean wareHouseResponse, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/tagOrder/create";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());//当前用户的seawarehouse
        param.put("toWarehouseId", wareHouseResponse.getId());
        param.put("orderType", "TO");//"订单类型"
        param.put("createMode", "CREATE");//"创建方式"
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CreateOutOrderResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CreateOutOrderResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(CreateOutOrderResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 给出库单绑定箱号
     *
     * @param orderID    出库单ld
     * @param requestInfo 箱号实体
     * @param requestCallback          请求回调
     */
    public void labelInCaseBindOrder(String orderID, LabelInCaseBindOrderRequest requestInfo, final RequestCallback requestCallback) {
        // The order id is concatenated into the path as is, so it must not contain characters that
        // need URL escaping. The body is the request object itself, not a map.
        String url = Config.apiUrl + ("api/tagOrder/" + orderID + "/outbound/caze/save-tags");
        LinkedTreeMap param = new LinkedTreeMap();
        String json = new Gson().toJson(requestInfo);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(CreateOutOrderResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CreateOutOrderResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(CreateOutOrderResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取物流列表
     *
     * @param wareHouseID 根据仓库id获取
     * @param requestCallback 请求回调
     */
    public void showExpressCompany(String wareHouseID, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/express-shop-group/express-company/list";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("toWarehouseId", wareHouseID);
        param.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The list response is passed through Config.addDataResult before parsing, so
                // ExpressCompanyResponse is read from the wrapped form. The no-argument
                // showExpressCompany parses its raw body without this step.
                MyJsonParser(ExpressCompanyResponse.class, Config.addDataResult(result), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressCompanyResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(ExpressCompanyResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取不良物流列表
     *
     * @param wareHouseID 根据仓库id获取
     * @param requestCallback 请求回调
     */
    public void showDefectiveExpressCompany(String wareHouseID, final RequestCallback requestCallback) {
        // This posts to the same endpoint with the same two keys as showExpressCompany(String,
        // RequestCallback). Only the key order differs, and the result goes through the same
        // parsing.
        String url = Config.apiUrl + "api/express-shop-group/express-company/list";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        param.put("toWarehouseId", wareHouseID);
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressCompanyResponse.class, Config.addDataResult(result), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressCompanyResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(ExpressCompanyResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据caseid获取物流信息列
     *
     * @param caseID          箱号
     * @param requestCallback 请求回调
     */
    public void showExpressCompanyPrintInfo(String caseID, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/ur/outbound-caze/express/print-info";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("cazeId", caseID);//箱号
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据caseid获取不良物流信息列
     *
     * @param caseID          箱号
     * @param requestCallback 请求回调
     */
    public void showDefectiveExpressCompanyPrintInfo(String caseID, final RequestCallback requestCallback) {
        // This mirrors showExpressCompanyPrintInfo but uses the defective-transfer path. The
        // response is parsed into the same print-info class.
        String url = Config.apiUrl + "api/ur/defective-transfer-caze/express/print-info";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("cazeId", caseID);//箱号
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(UrOutboundCazeExpressPrintInfoResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取物流列表
     *
     * @param requestCallback 请求回调
     */
    public void showExpressCompany(final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/expressCompany/list";
        LinkedTreeMap param = new LinkedTreeMap();
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressCompanyResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressCompanyResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(ExpressCompanyResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 上传出库原数据
     *
     * @param uploadOutBound 商品信息
     * @param requestCallback       请求回调
     */
    public void uploadOutBoundOperates(String lf, UploadOutBound uploadOutBound, final RequestCallback requestCallback) {
        // lf is placed into the path and also passed to the request-id builder below, so both must
        // use the same value.
        String url = Config.apiUrl + ("api/outboundOrder/" + lf + "/skuAndTags/batch-save");
        String json = new Gson().toJson(uploadOutBound);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A successful batch save is wrapped by Config.successResult before parsing, so
                // BaseResponse is built from the wrapped text rather than the raw body.
                MyJsonParser(BaseResponse.class, Config.successResult(result), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(1, lf, json, url));
    }

    /**
     * 删除某个出库单的原数据
     *
     * @param id                请求id   出库单id
     * @param requestCallback          请求回调
     */
    public void deleteOutBoundOrder(String id, final RequestCallback requestCallback) {
        String url = Config.apiUrl + ("api/outboundOrder/" + id + "/outboundOrderSkuTag/delete");
        LinkedTreeMap param = new LinkedTreeMap();
        String json = new Gson().toJson(param);
        // This delete uses request code 3 with an empty JSON object "{}" as the body. The order is
        // identified by the path alone.
        okHttpManager.requestAsyn(url, 3, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据imei更新侧容
     *
     * @param caseID          case ld
     * @param imei            imei
     * @param requestCallback 请求回调
     */
    public void setUpdateRecordByImei(String caseID, String imei, final RequestCallback requestCallback) {
        // This only changes the imei. Reason, container type and weight are passed as null, so
        // they are left out of the body.
        setUpdateRecordInfo(caseID, null, imei, null, false, null, requestCallback);
    }

    /**
     * 根据容器类型更新侧容
     *
     * @param caseID          case ld
     * @param caseTypeId      容器 id
     * @param requestCallback 请求回调
     */
    public void setUpdateRecordByCazeType(String caseID, String caseTypeId, final RequestCallback requestCallback) {
        setUpdateRecordInfo(caseID, null, null, caseTypeId, false, null, requestCallback);
    }

    /**
     * 根据容器类型更新侧容
     *
     * @param caseID          case ld
     * @param caseTypeId      容器 id
     * @param requestCallback 请求回调
     */
    public void setUpdateRecordByCazeType(String caseID, String caseTypeId, String weight, final RequestCallback requestCallback) {
        // A null or empty weight makes this behave like the overload without a weight.
        setUpdateRecordInfo(caseID, null, null, caseTypeId, false, weight, requestCallback);
    }

    /**
     * 修改不良原因
     *
     * @param caseID          case ld
     * @param reasonsId       原因 id
     * @param requestCallback 请求回调
     */
    public void setUpdateRecord(String caseID, String reasonsId, final RequestCallback requestCallback) {
        // isError is true here, which is the only path that marks the case as abnormal.
        setUpdateRecordInfo(caseID, reasonsId, null, null, true, null, requestCallback);
    }

    /**
     * 修改不良原因
     *
     * @param caseID           case ld
     * @param cazeAbnormalReasonCode        原因 id
     * @param imei             imei
     * @param caseTypeId       容器id
     * @param isError          是否异常件
     * @param requestCallback  请求回调
     */
    public void setUpdateRecordInfo(String caseID, String cazeAbnormalReasonCode, String imei, String caseTypeId, boolean isError, String weight, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/caze/update-record";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("cazeId", caseID);//箱号
        // isError is always sent, even by the callers that only change imei or container type.
        // Those callers pass false, so each of those updates also marks the case as not abnormal.
        param.put("isError", isError);//是否异常件
        if (cazeAbnormalReasonCode != null) {
            param.put("cazeAbnormalReasonCode", cazeAbnormalReasonCode);//异常件原因 code
        }
        if (imei != null) {
            param.put("imei", imei);
        }
        if (caseTypeId != null) {
            param.put("cazeTypeId", caseTypeId);
        }
        // An empty weight is treated like null and the key is left out entirely. An empty imei,
        // cazeTypeId or reason code, however, is still sent as "".
        if (weight != null && !weight.isEmpty()) {
            param.put("weight", weight);
        }
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The server body is ignored on success. A fixed success payload is built locally,
                // so the callback result never carries server data for this call.
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    // Any failure body that is not JSON carrying a "message" key is wrapped by
                    // Config.messageResult, so MyJsonParser always receives JSON of the target
                    // response class and the callback always gets an error object, never a raw
                    // string.
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 上传出库箱的物流信息
     *
     * @param outCase         物流信息
     * @param requestCallback    请求回调
     */
    public void uploadOutBoundExpressData(OutCase outCase, String description, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/caze/update-express";
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("cazeId", outCase.getCaseId());
        // A switch on a String throws NullPointerException when the value is null, so
        // outCase.getWaybillType() must be non-null here. Only the JD_2C and JD_2B types are
        // forwarded; any other type leaves the waybillType key out.
        switch (outCase.getWaybillType()) {
            case "JD_2C":
            case "JD_2B":
                param.put("waybillType", outCase.getWaybillType());
                break;
            default:
                break;
        }
        // The express company is sent only when it is non-null and non-empty. By contrast,
        // shippingOrderNo below is sent whenever it is non-null, even when it is an empty string.
        if(outCase.getExpressCompanyId()!=null && !outCase.getExpressCompanyId().equals("")){
            param.put("expressCompanyId", outCase.getExpressCompanyId());
        }
        if (outCase.getExpressNumber() != null) {
            param.put("shippingOrderNo", outCase.getExpressNumber());//运单号
        }
        if (description != null && !description.isEmpty()) {
            param.put("description", description);
        }
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * The order id and the case id are both path segments, in that order. The body is always an
     * empty JSON object.
     */
    public void deleteCazeByOrderIdAndCazeId(String orderId, String caseId, final RequestCallback requestCallback) {  //出库订单删箱
        String url = Config.apiUrl + ("api/outboundOrder/" + orderId + "/" + caseId + "/detail/delete");
        LinkedTreeMap param = new LinkedTreeMap();
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 校验快递单号
     */
    public void validataExpressNmber(String id, final RequestCallback requestCallback) {
        String url = Config.apiUrl + ("api/expressCompany/getById/" + id);
        LinkedTreeMap param = new LinkedTreeMap();
        String json = new Gson().toJson(param);
        // Request code 0 is used here, with the company id in the path. The empty map still gives
        // a body of "{}".
        okHttpManager.requestAsyn(url, 0, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressCompanyItemResponse.class, result, requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressCompanyItemResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(ExpressCompanyItemResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 上传出库单的物流信息
     *
     * @param id         出库单
     * @param companyId       公司id
     * @param requestCallback    请求回调
     */
    public void uploadOutBoundExpressDataByOrder(OutOrder id, String companyId, final RequestCallback requestCallback) {
        // The order id comes from OutOrder.getOrderId(), so a null OutOrder throws before any
        // request is made. Request code 4 is used here.
        String url = Config.apiUrl + ("api/outboundOrder/" + id.getOrderId() + "/update");
        LinkedTreeMap param = new LinkedTreeMap();
        // The company id is sent even when it is null or empty; there is no filtering, unlike in
        // uploadOutBoundExpressData.
        param.put("expressCompanyId", companyId);
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 4, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 出库 装箱操作完成接口
     *
     * @param id              出库单
     * @param requestCallback    请求回调
     */
    public void placingOrder(OutOrder id, final RequestCallback requestCallback) {
        String url = Config.apiUrl + "api/outboundOrder/placing-order";
        LinkedTreeMap param = new LinkedTreeMap();
        // Only the order id is sent, so every case detail must already have been uploaded before
        // this call completes the packing.
        param.put("orderId", id.getOrderId());
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 保存 备注操作完成接口
     *
     * @param orderId              出库单id
     * @param differenceReason    备注信息
     */
    public void uploadOutBoundRemarksData(String orderId, String differenceReason, final RequestCallback requestCallback) {
        String url = Config.apiUrl + ("api/outboundOrder/" + orderId + "/update/difference-reason");
        LinkedTreeMap param = new LinkedTreeMap();
        // The reason is sent as given. A null reason is dropped from the JSON, because Gson skips
        // null map values by default.
        param.put("differenceReason", differenceReason);
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 保存 入库 备注操作完成接口
     *
     * @param orderId              入库单id
     * @param differenceReason    备注信息
     */
    public void uploadInBoundRemarksData(String orderId, String differenceReason, final RequestCallback requestCallback) {
        String url = Config.apiUrl + ("/api/inboundOrder/" + orderId + "/update/difference-reason");
        LinkedTreeMap param = new LinkedTreeMap();
        param.put("differenceReason", differenceReason);
        String json = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult("成功"), requestCallback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), requestCallback, false);

                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

}
