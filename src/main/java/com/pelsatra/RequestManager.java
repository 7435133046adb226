package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import android.extend.util.DateUtils;
import android.extend.util.FileHelper;
import android.extend.util.StringUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.FormatUtils;
import com.pelsatra.app.MD5Util;
import com.pelsatra.app.XReqIdEmId;
import com.pelsatra.app.data.request.BatchOrderExceptionSaveRequest;
import com.pelsatra.app.data.request.CazeSaveTagsRequest;
import com.pelsatra.app.data.request.DefectiveCorrectLoadResquest;
import com.pelsatra.app.data.request.DefectiveTransferLoadRequest;
import com.pelsatra.app.data.request.DisplaySecurityAlarmRequest;
import com.pelsatra.app.data.request.DisplaySecurityDoorDetailsRequest;
import com.pelsatra.app.data.request.DisplaySecurityDoorEpcRequest;
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.request.ElectricalOrderSubmitRequest;
import com.pelsatra.app.data.request.GuardAgainstTheftRequest;
import com.pelsatra.app.data.request.ImportOutBoundLineRequest;
import com.pelsatra.app.data.request.LabelInCaseBindOrderRequest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.request.OutboundOrderSaveRequest;
import com.pelsatra.app.data.request.PlaceProductUpdateRequest;
import com.pelsatra.app.data.request.ProductionOrderSkuTagCreateRequest;
import com.pelsatra.app.data.request.ReadTagBiz;
import com.pelsatra.app.data.request.SaveInBoundConfrimsRequest;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.request.SaveShopResetBindingOrderLineRequest;
import com.pelsatra.app.data.request.SkuTagBindingRequest;
import com.pelsatra.app.data.request.StroingCreateDeviceRequest;
import com.pelsatra.app.data.request.TagSaveRequest;
import com.pelsatra.app.data.request.TokenCodeRequest;
import com.pelsatra.app.data.request.UpLoadLabelInCaseRequest;
import com.pelsatra.app.data.request.UpLoadLabelOutCaseRequest;
import com.pelsatra.app.data.request.UpLoadRequest;
import com.pelsatra.app.data.request.UpdateTagFieldValueRequest;
import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.data.response.AntiFakeResponse;
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.data.response.BarcodeListResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BindingOrderLoad;
import com.pelsatra.app.data.response.BindingOrderSkuBean;
import com.pelsatra.app.data.response.BmGetOutboundOrderDetailResponse;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.BrandListResponse;
import com.pelsatra.app.data.response.BurGeonDownOrderResponse;
import com.pelsatra.app.data.response.BurgeonOrderResponse;
import com.pelsatra.app.data.response.CategoryClassFyCazeResponse;
import com.pelsatra.app.data.response.CategoryOrderDetailsResponse;
import com.pelsatra.app.data.response.CategoryOrderDetailsTaskResponse;
import com.pelsatra.app.data.response.CategoryOrderHeadResponse;
import com.pelsatra.app.data.response.CategoryOrderPackingDeskResponse;
import com.pelsatra.app.data.response.CategoryOrderResponse;
import com.pelsatra.app.data.response.CategoryPropertiesResponse;
import com.pelsatra.app.data.response.CategpryFindEpcResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.CazeTypeListResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.CommonDataResponse;
import com.pelsatra.app.data.response.ConfigByCodeResponse;
import com.pelsatra.app.data.response.ConfigList;
import com.pelsatra.app.data.response.CountDetailResponse;
import com.pelsatra.app.data.response.CountOddCreateResponse;
import com.pelsatra.app.data.response.CountResponse;
import com.pelsatra.app.data.response.CreateOutOrderResponse;
import com.pelsatra.app.data.response.DefectiveBoxCheckResponse;
import com.pelsatra.app.data.response.DefectivePlaceResponse;
import com.pelsatra.app.data.response.DefectiveReasonResponse;
import com.pelsatra.app.data.response.DefectiveTagValueResponse;
import com.pelsatra.app.data.response.DefectiveTagValuesResponse;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;
import com.pelsatra.app.data.response.DefectiveTransgerOrderDetailsResponse;
import com.pelsatra.app.data.response.DefectiveTransgerSkuTagResponse;
import com.pelsatra.app.data.response.DefetiveCazeLineResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.data.response.DiffByEpcResponse;
import com.pelsatra.app.data.response.DiffByProductResponse;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.app.data.response.DisPlayFittingReaderSettingDataResponse;
import com.pelsatra.app.data.response.DisplayDataCountResponse;
import com.pelsatra.app.data.response.DisplayLocationResponse;
import com.pelsatra.app.data.response.DisplayNoOrderShelfResponse;
import com.pelsatra.app.data.response.DisplayOrderLineRespose;
import com.pelsatra.app.data.response.DisplayOrdersResponse;
import com.pelsatra.app.data.response.DisplayRodHistroyResponse;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.app.data.response.DisplaySecurityAlarmResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorDetailsResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorEpcResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorSettingResponse;
import com.pelsatra.app.data.response.EdgeServiceResponse;
import com.pelsatra.app.data.response.ElectricalOrderHeaderDetailsResponse;
import com.pelsatra.app.data.response.ElectricalOrderHeaderResponse;
import com.pelsatra.app.data.response.EmployeeResponse;
import com.pelsatra.app.data.response.ErrorBarCodeResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.FittingRoomDetailsResponse;
import com.pelsatra.app.data.response.FittingRoomHeartbeatLogListResponse;
import com.pelsatra.app.data.response.FittingRoomReaderResponse;
import com.pelsatra.app.data.response.FittingRoomResponse;
import com.pelsatra.app.data.response.FittingRoomRestartReaderResponse;
import com.pelsatra.app.data.response.GenerateFlowNumResponse;
import com.pelsatra.app.data.response.GuardSupplierResponse;
import com.pelsatra.app.data.response.IcicLoginResponse;
import com.pelsatra.app.data.response.InBoundBarcodeListResponse;
import com.pelsatra.app.data.response.InBoundCaseListResponse;
import com.pelsatra.app.data.response.InBoundNoBoxOrderDetailResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.data.response.InBoundSkuResponse;
import com.pelsatra.app.data.response.InboundOrderCheckLineSaveStatusResponse;
import com.pelsatra.app.data.response.InboundScanResponse;
import com.pelsatra.app.data.response.InventoryResponse;
import com.pelsatra.app.data.response.LabelInOrderCazeListResponse;
import com.pelsatra.app.data.response.LabelInOrderCazeTagListResponse;
import com.pelsatra.app.data.response.LabelInOrderListResponse;
import com.pelsatra.app.data.response.LabelLengthResponse;
import com.pelsatra.app.data.response.LabelOutOrderBandCazeResponse;
import com.pelsatra.app.data.response.MultiBarcodeByProductResponse;
import com.pelsatra.app.data.response.MultiBracodeByBracodeListResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.OrderCreateResponse;
import com.pelsatra.app.data.response.OrderPostBackResponse;
import com.pelsatra.app.data.response.OrderSubTypeResponse;
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundBoxEpcResponse;
import com.pelsatra.app.data.response.OutBoundCaseListResponse;
import com.pelsatra.app.data.response.OutBoundDeliveryOrderResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseResponse;
import com.pelsatra.app.data.response.OutBoundOrderBoxLoadLinesResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundDeliveryOrderLinesResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.data.response.OutboundOrderSimpleInfoResponse;
import com.pelsatra.app.data.response.ParticularByMultiBarcodeResponse;
import com.pelsatra.app.data.response.PowerListResponse;
import com.pelsatra.app.data.response.PreBoxingScanWriteResponse;
import com.pelsatra.app.data.response.PreboxingResponse;
import com.pelsatra.app.data.response.PriceByBarcodeResponse;
import com.pelsatra.app.data.response.PrintListResponse;
import com.pelsatra.app.data.response.ProductBizResponse;
import com.pelsatra.app.data.response.ProductSimpleInfoResponse;
import com.pelsatra.app.data.response.ProductionOrderResponse;
import com.pelsatra.app.data.response.QueryVersionResponse;
import com.pelsatra.app.data.response.ReaderListResponse;
import com.pelsatra.app.data.response.ReadyBoxingListRequest;
import com.pelsatra.app.data.response.RegionResponse;
import com.pelsatra.app.data.response.RegisterResponse;
import com.pelsatra.app.data.response.ShopPlaceAndProductResponse;
import com.pelsatra.app.data.response.ShopProductResponse;
import com.pelsatra.app.data.response.ShopResetBindingOrderResponse;
import com.pelsatra.app.data.response.ShopShelfAndPlaceResponse;
import com.pelsatra.app.data.response.ShopShelfListResponse;
import com.pelsatra.app.data.response.ShopSkuToProdListResponse;
import com.pelsatra.app.data.response.ShopWarehouseResponse;
import com.pelsatra.app.data.response.SkuLastPuInfoResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.data.response.SkuMultiBarcodeListBizResponse;
import com.pelsatra.app.data.response.SkuTagBindingOrderSku;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.data.response.SowingCazeTypeResponse;
import com.pelsatra.app.data.response.SowingGetSkuResponse;
import com.pelsatra.app.data.response.SowingOrderAllBarcodeResponse;
import com.pelsatra.app.data.response.SowingOrderDetailsResponse;
import com.pelsatra.app.data.response.SowingOrderPlaceResponse;
import com.pelsatra.app.data.response.SowingOrderRemainngResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.data.response.SowingSeedingRecordResponse;
import com.pelsatra.app.data.response.StoringCazeListResponse;
import com.pelsatra.app.data.response.StoringProgranResponse;
import com.pelsatra.app.data.response.TagOrderCazeListResponse;
import com.pelsatra.app.data.response.TakeStockBarcodeFindResponse;
import com.pelsatra.app.data.response.TakeStockCreateLableTaskResponse;
import com.pelsatra.app.data.response.TakeStockLableOrderResponse;
import com.pelsatra.app.data.response.TakeStockLableTaskResponse;
import com.pelsatra.app.data.response.TakeStockOrderLinesResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;
import com.pelsatra.app.data.response.TakeStockSkuResponse;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.data.response.TakeStockTaskEpcResponse;
import com.pelsatra.app.data.response.TakeStockTsOrder;
import com.pelsatra.app.data.response.TakeStockURPrudoctResponse;
import com.pelsatra.app.data.response.TakeStockUrDetailsDifferenceResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.data.response.UrOutboundCazeExpressPrintInfoResponse;
import com.pelsatra.app.data.response.VersionResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.data.response.WaveOrderResponse;
import com.pelsatra.app.data.response.WavePickingListResponse;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderCheckBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderListBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSaveTagsListBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSkuTagListBackBaen;
import com.pelsatra.app.inbound.zhihe.document.InBoundDocumentCaseTrackResponse;
import com.pelsatra.app.inbound.zhihe_order.CheckEpeResponse;
import com.pelsatra.app.inbound.zhihe_order.ConfirmResultResponse;
import com.pelsatra.app.inbound.zhihe_order.DownOrderEpcResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.box_count.OutBoundOrderBoxCountBean;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.ndetails.TakeStockDeleteOrderResponse;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockUidDataResponse;
import com.pelsatra.persistence.entity.DetectionLine;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.ScanServiceControl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 网络请求管理
 * <p>
 * Wraps every server call of the app: each method builds a JSON body with Gson, sends it through
 * OkHttpManager.requestAsyn with the API key and the current language, and turns the reply into a
 * typed response for the callback.
 * <p>
 * Every request method below builds its URL from Config.apiUrl, sends its parameters as a JSON
 * body, and passes the API key and the current language from SettingHelper. The callback is called
 * asynchronously with the parsed response.
 * <p>
 * Builds JSON bodies for the outbound, delivery, tag order and pre-boxing endpoints, sends them
 * through okHttpManager, and hands every reply, success or failure, to MyJsonParser with the
 * response class to decode. okHttpManager and context must be set before any call.
 * <p>
 * Wraps the okhttp manager so each call builds a JSON body, sends it asynchronously with the API
 * key and the language from SettingHelper, and passes every outcome, success or failure, to the
 * caller's RequestCallback through MyJsonParser.
 */
@SuppressWarnings("unchecked")
public class RequestManager
{

    /**
     * Every request in this class goes through this manager, so it must be set before any method
     * is called. Each call is asynchronous and answers only through the callbacks.
     */
    private OkHttpManager okHttpManager;

    /**
     * Used only to read the language setting that is sent with each request.
     */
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

    /**
     * Callback that every request in this class reports to. The result and error methods are
     * generic, so each caller decides what type to read the value as; it should match the response
     * class that the request passes to MyJsonParser.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T result);

        <T> void onRequestError(T error);
    }

    /**
     * Parses the body into clazz and sends the same typed object either way. success only chooses
     * onRequestResult (true) or onRequestError (false), so error bodies must parse into the same
     * response class as success bodies.
     */
    public static <T> void MyJsonParser(Class<T> clazz, String json, RequestCallback requestCallback, boolean success)
    {
        T response = JSON.parseObject(json, clazz);
        if (success)
        {

            requestCallback.onRequestResult(response);

        } else
        {
            requestCallback.onRequestError(response);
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
        // Each optional filter is added only when BaseAppActivity.isStrNotEmpty returns true for it.
        // Otherwise the key is left out of the body entirely.
        if (BaseAppActivity.isStrNotEmpty(id)) {
            objectMap.put("id", id);
        }
        if (BaseAppActivity.isStrNotEmpty(code)) {
            objectMap.put("code", code);
        }
        if (BaseAppActivity.isStrNotEmpty(productCode)) {
            objectMap.put("productCode", productCode);
        }
        if (BaseAppActivity.isStrNotEmpty(beginDate)) {
            objectMap.put("beginDate", beginDate);
        }

        if (BaseAppActivity.isStrNotEmpty(endDate)) {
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
        String url = Config.apiUrl + "api/halt-task-question-order-sku-tag/list";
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
        String url = Config.apiUrl + "api/halt-task-question-order/check";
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
        String url = Config.apiUrl + "api/halt-task-question-order/reset";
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
        String url = Config.apiUrl + "api/halt-task-question-order/confirm";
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
        if (BaseAppActivity.isStrNotEmpty(sourceOrderCode)) {
            // The trailing "%" makes this a prefix match. For example, "AB12" is sent as "AB12%".
            objectMap.put("sourceOrderCode", sourceOrderCode + "%");
        }
        //反向查询
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrNotEmpty(sourceOrderCode)) {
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
        if (BaseAppActivity.isStrNotEmpty(sourceOrderCode)) {
            objectMap.put("sourceOrderCode", sourceOrderCode + "%");
        }
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrNotEmpty(sourceOrderCode)) {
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
            // The prefix pattern is added only when BaseAppActivity.isStrNotEmpty returns true for
            // the phrase; for "AB" the code sent is "AB%".
            if (BaseAppActivity.isStrNotEmpty(filterQueryPhrase))
                parmasMap.put("code", "" + filterQueryPhrase + "%");
            // The reverse pattern needs both the login-level reverse-query permission and the same
            // isStrNotEmpty result; for "AB" the value is "%AB".
            if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrNotEmpty(filterQueryPhrase))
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
        if (BaseAppActivity.isStrNotEmpty(filterQueryPhrase))
            parmasMap.put("sourceOrderCode", "" + filterQueryPhrase + "%");
        // The reverse match on the source order code also requires the login-level permission;
        // "AB" becomes "%AB".
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrNotEmpty(filterQueryPhrase))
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

        if (BaseAppActivity.isStrNotEmpty(filterQueryPhrase))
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
                    MyJsonParser(LabelInOrderCazeListResponse.class, errorMsg, requestCallback, false);
                } else {
                    MyJsonParser(LabelInOrderCazeListResponse.class, Config.messageResult(errorMsg), requestCallback, false);
                }
            }

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelInOrderCazeListResponse.class, result, requestCallback, true);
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


    /**
     * @param orderid   订单ID
     * @param cazeid    货箱ID
     * @param callback   回调
     */
    public void confirmOutBoundCaze(String orderid, String cazeid, final RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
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
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context),XReqIdEmId.getXREQIDEMID(6, cazeid, data, url));
    }

    /**
     *
     * @param cazeId     货箱ID
     * @param callback    回调接口
     */
    public void outboundCazeExpressInfo(String cazeId, RequestCallback callback) {
        String url = Config.apiUrl + "api/ur/getOutboundOrderCazeExpressInfo";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("cazeId", cazeId);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ExpressResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ExpressResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ExpressResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    /**
     *
     * @param orderId  出库单ID
     * @param cazeId   货箱ID
     * @param callback  回调
     */
    public void findCazeSkuList(String orderId, String cazeId, RequestCallback callback) {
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
                        "    \"OutboundOrderCazeSkuBiz\":" + result + "}", callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(OutboundOrderCazeSkuResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(OutboundOrderCazeSkuResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void getPrinters(RequestCallback callback) {
        // Printer calls use LoginHelper.getPrintUrl rather than Config.apiUrl, so they depend on
        // the print address saved for this context.
        String url = LoginHelper.getPrintUrl(context) + "printers";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 0, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(PrintListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(PrintListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(PrintListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * @param orderPrintResquests 打印数据
     * @param printer             打印机
     * @param reportModel         报表模板
     * @param callback             回调
     */
    public void printers(List<OutBoundOrderPrintResquest> orderPrintResquests, String printer,
                         String reportModel, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 物流单打印
     * @param orderPrintResquests 打印数据
     * @param printer             打印机
     * @param reportModel         报表模板
     * @param callback             回调
     */
    public void printersExpre(List<OutBoundExprePrintResquest> orderPrintResquests, String printer,
                         String reportModel, RequestCallback callback){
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
                MyJsonParser(BaseResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据OrderId确认出库
     *
     * @param oderid  出库单ID
     * @param callback 回调
     */
    public void confirmOutBoundOrder(String oderid, RequestCallback callback) {
        String reUrl = "api/outboundOrder/" + oderid + "/confirm";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The server reply is ignored, and the caller always receives
                // Config.successResult() with no argument on success.
                MyJsonParser(BaseResponse.class, Config.successResult(), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                /*错误信息以400结尾时，先去掉状态码再解析*/
                if (errorMsg.endsWith("400")) {
                    errorMsg = errorMsg.substring(0, (errorMsg.length() - 3));
                }
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(6, oderid, data, url));
    }

    public void confirmOutBoundOrder(String oderid, boolean isconfirm, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                /*错误信息以400结尾时，先去掉状态码再解析*/
                if (errorMsg.endsWith("400")) {
                    errorMsg = errorMsg.substring(0, (errorMsg.length() - 3));
                }
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(6, oderid, data, url));
    }

    /**
     * 确认标签单完成
     * @param orderId  标签订单ID
     * @param callback  回调
     */
    public void confirmOutBoundLableOrder(String orderId, RequestCallback callback) {
        String reUrl = "api/tagOrder/" + orderId + "/confirm";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // Like the outbound confirm, success ignores the reply body. This call sends no
                // request id and does not strip a trailing "400" on failure.
                MyJsonParser(BaseResponse.class, Config.successResult(), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取产品 货箱类型
     *
     * @param productId 产品ID
     * @param callback   回调
     */
    public void getCaseClasses(String productId, RequestCallback callback) {
        String getByIdUrl = "api/product/getById";
        String url = Config.apiUrl + getByIdUrl + "/" + productId;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // The flag is sent as the string "true", not a boolean.
        map.put("loadCustomPropertieValue", "true");
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ProductBizResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ProductBizResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ProductBizResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建货箱标识
     *
     * @param orderCode 单号
     * @param orderType 单号类型
     * @param callback   回调
     */
    public void createCaseCode(String orderCode, String orderType, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据自定义生成规则生成箱ID
     * @param orderType     单号类型
     * @param orderCode     单号
     * @param warehouseCode 目标仓库编码
     * @param callback       回调
     */
    public void customCreateCaseCode(String orderType, String orderCode,String warehouseCode, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建标签货箱标识
     *
     * @param orderCode 单号
     * @param callback   回调
     */
    public void createLabelCaseCode(String orderCode, RequestCallback callback) {
        String caseCodeUrl = "api/caze/createCazeCode";
        String url = Config.apiUrl + caseCodeUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderCode", orderCode);
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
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
     * @param callback            回调
     */
    public void createCaseId(String cazeId, String sourceCazeCode, String type, String positionId,
                             String positionType, String orderId, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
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
     * @param callback            回调
     */
    public void createCaseId(String cazeId, String sourceCazeCode, String orderId,String cazenum, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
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
     * @param callback            回调
     */
    public void upCaseData(String cazeId, String sourceCazeCode, String orderId,String cazenum, RequestCallback callback) {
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
                MyJsonParser(BaseResponse.class, Config.successResult(result.replace("\"","")), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BaseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * @param code     箱ID
     * @param callback  回调
     */
    public void checkCaseListByCaseCode(String code, RequestCallback callback) {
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
                MyJsonParser(CazeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(CazeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(CazeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     *
     * @param orderId  入库单id
     * @param cazeIds  箱IDS
     * @param callback  回调
     */
    public void checkCaseListByOrderId(String orderId, List<String> cazeIds ,RequestCallback callback) {
        String reUrl = "api/inboundOrder/" + orderId + "/cazes/list";
        String url = Config.apiUrl + reUrl;
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        // When cazeIds is null the key is left out, not sent as null.
        if (cazeIds != null) {map.put("cazeIds", cazeIds);}
        String data = new Gson().toJson(map);
        okHttpManager.requestAsyn(url, 1, data, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InBoundCaseListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message")&& JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundCaseListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundCaseListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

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
                List<LinkedTreeMap> list = FormatUtils.arrayFromData(result);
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
                List<LinkedTreeMap> list = FormatUtils.arrayFromData(result);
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
    public void uploadOutBoundOperates(String orderId, UploadOutBound uploadOutBound, final RequestCallback requestCallback) {
        // orderId is placed into the path and also passed to the request-id builder below, so both
        // must use the same value.
        String url = Config.apiUrl + ("api/outboundOrder/" + orderId + "/skuAndTags/batch-save");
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
        }, Config.getApiKey(), SettingHelper.getLanguage(context), XReqIdEmId.getXREQIDEMID(1, orderId, json, url));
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
        String url = Config.apiUrl + ("api/inboundOrder/" + orderId + "/update/difference-reason");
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

    public void uploadOutBoundRemarksData(final String orderId, final RequestCallback callback) {
        String method = "api/outboundOrder/" + orderId +"/simple-info";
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

    public void bindingCheckOrder(String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/productionOrder/icicle";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("sourceOrderCode", sourceOrderCode);
        // The order is looked up for the current user's warehouse, so a logged-in user is
        // required.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());
        String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Success goes through Config.successResult before parsing, while bindingOrderList
                // and the list queries parse the raw body. The choice decides which response shape
                // the parser sees, so keep it when changing an endpoint.
                MyJsonParser(ProductionOrderResponse.class, Config.successResult(result), callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure body is parsed as it stands only when it is JSON and contains
                // "message". Any other text, such as a bare network error, is first wrapped by
                // Config.messageResult so the parser still gets a response shape. This same rule
                // repeats in every failure branch below.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ProductionOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ProductionOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    public void bindingOrderList(String orderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/productionOrder/" + orderId + "/line-list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BindingOrderSkuBean.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BindingOrderSkuBean.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BindingOrderSkuBean.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 绑定装载单标签
     *
     * @param skuBean   装载单
     * @param callback
     */
    public void bindingLoadOrder(SkuTagBindingOrderSku skuBean, final RequestCallback callback) {

        String url = Config.apiUrl + "api/productionOrder/createSkuTagBindingOrderSkuTag";
        ProductionOrderSkuTagCreateRequest orderSkuTagCreateRequest = new ProductionOrderSkuTagCreateRequest();
        List<ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz> data = new ArrayList<>();
        ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz tagSaveBiz = new ProductionOrderSkuTagCreateRequest.ProductionOrderSkuTagSaveBiz();
        List<String> epcList = new ArrayList<>();
        // The loop collects every tag value into one list. All tags of the bean are sent under a
        // single skuId.
        Iterator<SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean> skuTagsBeanIterator = skuBean.getSkuTagBindingOrderSkuTags().iterator();
        while (skuTagsBeanIterator.hasNext()) {
            SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean skuTagsBean = skuTagsBeanIterator.next();
            epcList.add(skuTagsBean.getTagValue());
        }
        // The skuId comes from the first tag only, so the tag list must hold at least one entry.
        // An empty list throws here before any request is sent.
        tagSaveBiz.setSkuId(skuBean.getSkuTagBindingOrderSkuTags().get(0).getSkuId());
        tagSaveBiz.setTagValues(epcList);
        // The request always carries exactly one save entry, whatever the number of tags.
        data.add(tagSaveBiz);
        orderSkuTagCreateRequest.setData(data);
        String params = new Gson().toJson(orderSkuTagCreateRequest);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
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
     * 上下架渲染图写入接口
     *
     * storageOperate   上下架操作
     * locationCode     库位二维码
     * bindingCode      渲染图编码
     */
    public void operateStorage(String storageOperate, String locationCode, String bindingCode,
                               final RequestCallback callback) {

        String url = Config.apiUrl + "api/dhc/storage/operate";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("storageOperate", storageOperate);
        linkedTreeMap.put("locationCode", locationCode);
        linkedTreeMap.put("bindingCode", bindingCode);
        // This call identifies the warehouse by its code, while the other calls use the warehouse
        // id.
        linkedTreeMap.put("warehouseCode", Config.getCurrentUser().getWarehouseCode());
        String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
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
     * 入库单列表
     *
     *
     * @param isPageable    是否分页
     * @param currentPage    查询第几页
     * @param recordsPerPage 每页多少条
     * @param orderNo       搜索内容
     * @param includePurchaseOrders
     * @param callback
     */
    public void queryInBoundOderList(boolean isPageable, int currentPage, int recordsPerPage,
                                      String orderNo, boolean includePurchaseOrders,final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/list";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // Results come back newest code first, so page 1 holds the highest codes.
        linkedTreeMap.put("orderByField", "code");
        linkedTreeMap.put("orderByMethod", "desc");
        linkedTreeMap.put("isPageable", isPageable);
        linkedTreeMap.put("currentPage", currentPage);
        linkedTreeMap.put("recordsPerPage", recordsPerPage);

        // Prefix matching is added by appending "%" to orderNo. The filter is only added when
        // BaseAppActivity.isStrNotEmpty(orderNo) returns true.
        if (BaseAppActivity.isStrNotEmpty(orderNo)) {
            linkedTreeMap.put("sourceOrderCode", orderNo + "%");
        }
//        判断查询反向单号是否开启
        if (LoginHelper.getBusinessQueryReverseAllow(context) && BaseAppActivity.isStrNotEmpty(orderNo)) {
            linkedTreeMap.put("reverseSourceOrderCode", "%" + orderNo);
        }
        linkedTreeMap.put("includePurchaseOrders",  includePurchaseOrders);
        // Only orders in PROCESSING or NEW status are listed. Orders in any other status never
        // appear in this query.
        List<String> statusCodes = new ArrayList<>();
        statusCodes.add("PROCESSING");
        statusCodes.add("NEW");
        linkedTreeMap.put("statusCode", statusCodes);
        // The list is limited to the current user's warehouse, so Config.getCurrentUser() must be
        // set before this is called.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());

        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                MyJsonParser(InBoundOrderListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundOrderListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundOrderListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }

    /**
     * 志合入库sku列表
     * *
     * * @param inBoundOrderId
     * * @param callback
     */
    public void queryInBoundOrderZhiHeSkuList(String inBoundOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/lines/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {

                MyJsonParser(InBoundSkuResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundSkuResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundSkuResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 清除 orderId入库单
     *
     *
     *
     * @param inBoundOrderId
     * @param callback
     */
    public void deleteInBoundOrder(String inBoundOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/inboundOrderSkuTag/delete";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        // Unlike the other calls, this one passes 3 as the second argument to requestAsyn, while
        // every other call here passes 1. Keep the value as it is when copying this method.
        okHttpManager.requestAsyn(url, 3, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, callback, true);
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
     * 志合查询入库信息
     * @param callback
     */
    public void queryInboundScan(String orderNo, RequestCallback callback) {
        String url = Config.apiUrl + "api/icicle/inbound/scan";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("sourceOrderCode", orderNo);
        // This is the same lookup shape as bindingCheckOrder, but the response body is parsed raw.
        linkedTreeMap.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InboundScanResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InboundScanResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InboundScanResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 志合入库查询标签数据
     *
     *
     * @param inBoundOrderId
     * @param callback
     */
    public void queryInBoundOrderZhiHeEPCList(String inBoundOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + inBoundOrderId + "/skuTags/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DownOrderEpcResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DownOrderEpcResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(DownOrderEpcResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 志合入库查询CaseTracking
     *
     *
     * @param ids
     * @param callback
     */
    public void queryInBoundOrderZHCaseTracking(List<String> ids, final RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/list";

        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // The whole id list is sent in one request. An empty list is sent as is.
        linkedTreeMap.put("ids", ids);
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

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
     * 下载箱单数据
     *
     *
     * @param orderId
     * @param currentPage
     * @param multibarcode
     * @param callback
     */
    public void downloadInBoundOrderDetail(String orderId, int currentPage, boolean multibarcode, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/getPreboxing";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // Pages are sorted by pk ascending, with 1000 records each. For example, page 3 covers
        // records 2001 to 3000. The caller must keep requesting pages until a short page comes
        // back.
        linkedTreeMap.put("orderByField", "pk");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("orderId", orderId);
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        linkedTreeMap.put("recordsPerPage", 1000);
        // Only boxes that are not yet confirmed are downloaded.
        linkedTreeMap.put("getInboundPreboxingType", "NOT_CONFIRMED");
        linkedTreeMap.put("isShowMultibarcode", multibarcode);
        final String params = new Gson().toJson(linkedTreeMap);

        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // The raw body is handed to FileHelper.writeLog before it is parsed, so it reaches
                // that call even if parsing fails.
                FileHelper.writeLog(result,true);
                MyJsonParser(InBoundBarcodeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundBarcodeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundBarcodeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }

            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }



    /**
     * 下载入库无箱的入库单详情
     *
     *
     * @param orderId
     * @param currentPage
     * @param callback
     */
    public void downloadInBoundNoBoxOrderDetail(String orderId, int currentPage, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/lines/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("orderByField", "barcode");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        // This uses the same 1000-per-page paging as the box download, but sorts by barcode.
        linkedTreeMap.put("recordsPerPage", 1000);
        final String params = new Gson().toJson(linkedTreeMap);


        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InBoundNoBoxOrderDetailResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundNoBoxOrderDetailResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundNoBoxOrderDetailResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    /**
     * POST confirmInBoundCaze
     *
     *
     * @param cazeId
     * @param callback
     */
    public void confirmInBoundCaze(String cazeId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/confirm/caze";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("cazeId", cazeId);
        String sourceJson = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, sourceJson, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                // The response body is discarded. Any success is reported through the no-argument
                // Config.successResult, so the caller never sees server data from this call.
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
        }, Config.getApiKey(),  SettingHelper.getLanguage(context),  XReqIdEmId.getXREQIDEMID(4, cazeId, sourceJson, url));
    }

    /**
     * 确认 orderId 入库单
     *
     *
     * @param orderId
     * @param callback
     */
    public void confirmInboundOrder(String orderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/confirm";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        final String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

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
        }, Config.getApiKey(), SettingHelper.getLanguage(context),  XReqIdEmId.getXREQIDEMID(5, orderId, params, url));
    }
    /**
     * 入库单保存失败的sku
     *
     *
     * @param orderId
     * @param currentPage
     * @param callback
     */
    public void searchLineSaveStatusAsStop(String orderId, int currentPage, final RequestCallback callback) {

        String url = Config.apiUrl + "api/inboundOrder/" + orderId + "/stop-save-status/line/list";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("orderByField", "barcode");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        // This query pages 100 records at a time, not 1000. Page n covers records 100(n-1)+1 to
        // 100n.
        linkedTreeMap.put("recordsPerPage", 100);
        // The order id is sent both in the path and in the body.
        linkedTreeMap.put("inboundOrderId", orderId);
        final String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InboundOrderCheckLineSaveStatusResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));


    }


    /**
     * 志合入库-保存单号
     * @param caze
     * @param orderCode
     * @param callback
     */
    public void inOrderZHFieldValue(InCase caze, String orderCode, RequestCallback callback) {
        // The order code is stored in the case's customFieldValue01 field, which replaces any
        // earlier value in that field.
        String url = Config.apiUrl + "api/caze/update-record";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        linkedTreeMap.put("cazeId", caze.getCaseId());
        linkedTreeMap.put("customFieldValue01", orderCode);
        String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {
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
     * 确认入库
     *
     *
     * @param orderId
     * @param caseId
     * @param list
     * @param callback
     */
    public void confirmInOrderCase(String orderId, String caseId, List<InOrderUid> list, final RequestCallback callback) {

        // Each line becomes one detail entry. Lines without an EPC or a multi-barcode id are
        // skipped.
        String url = Config.apiUrl + "api/icicle/" + orderId + "/skuAndTags/save";

        List<Object> detail = new ArrayList<>();
        for (InOrderUid inOrderUid : list) {
            HashMap<String, Object> hashMap = new HashMap<>();

            // An EPC line with an operated quantity of zero is dropped, so zero-quantity tags are
            // never sent. A multi-barcode line is sent even when its quantity is zero.
            if (inOrderUid.getEpc() != null && !inOrderUid.getEpc().isEmpty()) {
                if(inOrderUid.getOperQty() == 0){
                    continue;
                }
                // The EPC takes precedence. When both are set, only tagValue is sent and
                // multiBarcodeId is left out.
                hashMap.put("tagValue", inOrderUid.getEpc());
            } else if (inOrderUid.getMultiBarcodeId() != null && !inOrderUid.getMultiBarcodeId().isEmpty()) {
                hashMap.put("multiBarcodeId", inOrderUid.getMultiBarcodeId());
            } else {
                continue;
            }
            hashMap.put("cazeId", caseId);
            // The quantity is sent as a string, not a number.
            hashMap.put("operateQty", inOrderUid.getOperQty() + "");
            // Every entry carries this device's id from SettingHelper.
            hashMap.put("deviceId", SettingHelper.getDeviceId(context));

            detail.add(hashMap);
        }
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // If every line is skipped, the request still goes out with an empty detail list.
        linkedTreeMap.put("detail", detail);
        String sourceJson = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, sourceJson, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ConfirmResultResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ConfirmResultResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ConfirmResultResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

	/**
	 * @param orderId
	 *            订单Id
	 * @param request
	 *            提交数据
	 * @param callback
	 *            请求回调
	 */
	public void uploadInBoundOperates(final String orderId, final SaveInBoundsRequest request, final RequestCallback callback) {
		String formate = "api/inboundOrder/%s/skuAndTags/batch-save";
		String serviceMethod = String.format(formate, orderId);
		String URL = Config.apiUrl + serviceMethod;

		// Serialize once and reuse the same string for the body and for the XReqIdEmId value, so
		// the two always match.
		String json = new Gson().toJson(request);

		// This upload also sends an extra header value from XReqIdEmId, built from the order id,
		// the exact JSON body and the URL. The body must be serialized before this call, and any
		// change to the payload changes that value.
		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				// A successful reply is passed through Config.successResult before parsing, unlike
				// the query methods further down, which parse the raw result.
				MyJsonParser(BaseResponse.class, Config.successResult(result), callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				// Only error bodies that mention "message" and are valid JSON go straight to the
				// parser; any other text, such as a plain network error, is first passed through
				// Config.messageResult, so the parser is never handed the raw text.
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(BaseResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(BaseResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context),XReqIdEmId.getXREQIDEMID(0,orderId,json,URL));
	}

	/**
	 * 异常提交
	 **/
	public void uploadInBoundOperates(final String orderId, final BatchOrderExceptionSaveRequest request, final RequestCallback callback) {
		String formate = "api/inboundOrder/%s/exception-batch-save";
		String serviceMethod = String.format(formate, orderId);
		String URL = Config.apiUrl + serviceMethod;

		String json = new Gson().toJson(request);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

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
	 * 预装箱初始数据请求
	 **/
	public void queryPreboxingList(boolean isPageable, int currentPage, int recordsPerPage, String sourceCazeCode, String businessOrderType, boolean allowPurchase,
			final RequestCallback callback) {
		String URL = Config.apiUrl + "api/preboxing/groupByCaze";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "sourceCazeCode");
		reqbody.put("orderByMethod", "desc");
		reqbody.put("isPageable", isPageable);
		reqbody.put("currentPage", currentPage);
		reqbody.put("recordsPerPage", recordsPerPage);
		if (sourceCazeCode.isEmpty()) {
			reqbody.put("sourceCazeCode", "");
		} else {
			// A non-empty code gets a trailing "%", so "ABC" is sent as "ABC%". An empty code is
			// sent as "", with no wildcard.
			reqbody.put("sourceCazeCode", sourceCazeCode + "%");

			// 取反
			if (LoginHelper.getBusinessQueryReverseAllow(this.context) && BaseAppActivity.isStrNotEmpty(sourceCazeCode)) {
				// The leading "%" matches on the end of the code, so "ABC" becomes "%ABC".
				reqbody.put("reverseSourceCazeCode", "%" + sourceCazeCode);
			}
		}
		reqbody.put("businessOrderType", businessOrderType);
		// The flag is inverted on the wire: allowPurchase true sends filterPurchaseOrderData
		// false.
		reqbody.put("filterPurchaseOrderData", !allowPurchase);
		// Config.getCurrentUser() is dereferenced directly, so a logged-in user must exist before
		// this is called. The same holds for every method below that reads the warehouse id or
		// code.
		reqbody.put("toWarehouseId", Config.getCurrentUser().getWarehouseId());

		// Only orders in PROCESSING or NEW status are requested.
		List<String> orderStatus = new ArrayList<>();
		orderStatus.add("PROCESSING");
		orderStatus.add("NEW");
		reqbody.put("orderStatus", orderStatus);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				// The query replies are parsed as returned, with no successResult wrapping.
				MyJsonParser(PreboxingResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(PreboxingResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(PreboxingResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 查询盘点数据
	 */
	public void getTakeStockOrders(final RequestCallback callback) {
		// A null code leaves the "code" key out of the body entirely, so no code filter is sent.
		getTakeStockOrders(null, callback);
	}

	/**
	 * 查询盘点数据
	 */
	public void getTakeStockOrders(String code, final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/list";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "modified");
		reqbody.put("orderByMethod", "DESC");
		// The key is added only when a code is given; an empty string is still sent as a filter.
		if (code != null) {
			reqbody.put("code", code);
		}
		List<String> takeStockOrderStatus = new ArrayList<>();
		takeStockOrderStatus.add("PROCESSING");
		// This list asks for PROCESSING orders only, unlike searchOrderDetail, which also asks for
		// NEW.
		reqbody.put("status", takeStockOrderStatus);
		reqbody.put("warehouseCode", Config.getCurrentUser().getWarehouseCode());
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(TakeStockOrdersResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(TakeStockOrdersResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(TakeStockOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 绑定任务码
	 */
	public void bindCheckTask(String orderId, String taskId, final RequestCallback callback) {
		String formate = "api/takeStockOrder/%s/task/create";
		String serviceMethod = String.format(formate, orderId);
		String URL = Config.apiUrl + serviceMethod;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// With a null taskId the body carries only the warehouse code.
		if (taskId != null) {
			reqbody.put("taskCode", taskId);
		}
		reqbody.put("warehouseCode", Config.getCurrentUser().getWarehouseCode());
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				// The success text goes through StringUtils.cutQuotation before successResult, so
				// a quoted string reply is handled here, unlike the other uploads.
				MyJsonParser(BaseResponse.class, Config.successResult(StringUtils.cutQuotation(result)), callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					// Errors from this call are parsed as TakeStockOrdersResponse, while success
					// is parsed as BaseResponse, so the callback can receive either type.
					MyJsonParser(TakeStockOrdersResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(TakeStockOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 上传盘点epc
	 */
	public void uploadTakeStockEpcs(List<ReadTagBiz> tags, TsOrder order, String readerNum, final RequestCallback callback) {
		String formate = "api/takeStockOrder/%s/task/%s/skuTag/append";
		// The order's id and task id both go into the path. A TsOrder without them produces a URL
		// containing "null".
		String serviceMethod = String.format(formate, order.getOrderId(), order.getTaskId());
		String URL = Config.apiUrl + serviceMethod;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// The upload batch number comes from the order, so repeated appends for the same order
		// share one batch number.
		reqbody.put("uploadBatchNo", order.getUploadPch());
		reqbody.put("newTagList", tags);
		reqbody.put("deviceNumber", readerNum);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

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
		}, Config.getApiKey(), SettingHelper.getLanguage(context),XReqIdEmId.getXREQIDEMID(2,order.getId(),json,URL));
	}

    /**
     * 标签盘点 上传epc
     **/
    public void uploadLableTakeStockEpcs(List<String> tags, TsOrder order, String readerNum, final RequestCallback callback) {
        String URL = Config.apiUrl + "api/tagTakeStockOrder/task/appendTag";
        LinkedTreeMap reqbody = new LinkedTreeMap();
        // Only the task id identifies the target. The order id and readerNum are not sent by this
        // method.
        reqbody.put("tagTakeStockOrderTaskId", order.getTaskId());
        reqbody.put("tagList", tags);
        String json = new Gson().toJson(reqbody);

        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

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
	 * 盘点上传条码查询sku
	 */
	public void uploadFindTakeStockBarcodes(List<String> barcodes, TsOrder order, final RequestCallback callback) {

		String formate = "api/takeStockOrder/%s/task/%s/find-sku";
		String serviceMethod = String.format(formate, order.getOrderId(), order.getTaskId());
		String URL = Config.apiUrl + serviceMethod;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// The barcodes are sent as one JSON array under "barcodes"; an empty list is sent as [].
		reqbody.put("barcodes", barcodes);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(TakeStockBarcodeFindResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(TakeStockBarcodeFindResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(TakeStockBarcodeFindResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context),XReqIdEmId.getXREQIDEMID(3,order.getId(),json,URL));
	}

	/**
	 * 上传盘点条码
	 */
	public void uploadTakeStockBarcodes(List<UpLoadRequest> barcodes, TsOrder order, String readerNum, final RequestCallback callback) {
		String formate = "api/takeStockOrder/%s/task/%s/sku/append";
		String serviceMethod = String.format(formate, order.getOrderId(), order.getTaskId());
		String URL = Config.apiUrl + serviceMethod;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// Each UpLoadRequest is serialized by Gson with its own fields, so field names in that
		// class become JSON keys.
		reqbody.put("barcodes", barcodes);
		reqbody.put("deviceNumber", readerNum);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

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
	 * 查询barcode
	 */
	public void checkAddBarcode(String barcode, final RequestCallback callback) {

		String formate = "api/sku/list";
		String URL = Config.apiUrl + formate;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// A null barcode is dropped by Gson's default serialization, so the request then carries
		// an empty body object.
		reqbody.put("barcode", barcode);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(BarcodeListResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(BarcodeListResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(BarcodeListResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 上传barcode校验
	 */
	public void uploadCheckBarcodes(List<String> barcode, boolean isEnabled, final RequestCallback callback) {

		String formate = "api/sku/check";
		String URL = Config.apiUrl + formate;
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("barcodeList", barcode);
		// Forwarded unchanged as "checkEnableUniqueCode".
		reqbody.put("checkEnableUniqueCode", isEnabled);
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(ErrorBarCodeResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(ErrorBarCodeResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(ErrorBarCodeResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 查询差异数据
	 */
	public void FindDiffByProduct(String id, String type, boolean isPageable, int currentPage, int recordsPerPage, String matnr, final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/findDiff/product";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "productCode");
		reqbody.put("orderByMethod", "ASC");
		reqbody.put("isPageable", isPageable);
		reqbody.put("currentPage", currentPage);
		reqbody.put("recordsPerPage", recordsPerPage);
		reqbody.put("id", id);
		reqbody.put("diffType", type);
		// The product filter is added only when non-null; paging and sort fields are always sent.
		if (matnr != null) {
			reqbody.put("productCode", matnr);
		}

		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(DiffByProductResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(DiffByProductResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(DiffByProductResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 查询差异数据(sku维度)
	 */
	public void FindDiffBySkuRequest(String id, String type, String barcode, String matnr, boolean isPageable, int currentPage, int recordsPerPage,
			final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/findDiff/sku";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "barcode");
		reqbody.put("orderByMethod", "ASC");
		reqbody.put("isPageable", isPageable);
		reqbody.put("currentPage", currentPage);
		reqbody.put("recordsPerPage", recordsPerPage);
		reqbody.put("id", id);
		reqbody.put("diffType", type);
		if (matnr != null) {
			reqbody.put("productCode", matnr);
		}
		// Product code and barcode are optional and independent; either, both or neither may
		// narrow the result.
		if (barcode != null) {
			reqbody.put("barcode", barcode);
		}
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(DiffBySkuResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(DiffBySkuResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(DiffBySkuResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 根据barcode查询epc(sku维度)
	 */
	public void FindEpcByBarcodeRequest(String id, String barcode, String epc, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/findEpc/barcode";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "barcode");
		reqbody.put("orderByMethod", "ASC");
		reqbody.put("isPageable", isPageable);
		reqbody.put("currentPage", currentPage);
		reqbody.put("recordsPerPage", recordsPerPage);
		reqbody.put("id", id);
		// The barcode is always sent, even when null, in which case Gson omits it; the EPC is an
		// optional extra filter.
		reqbody.put("barcode", barcode);
		if (epc != null) {
			reqbody.put("epc", epc);
		}
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(DiffByEpcResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(DiffByEpcResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(DiffByEpcResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 查询订单详细
	 */
	public void searchOrderDetail(String code, boolean isPageable, int currentPage, int recordsPerPage, final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/list";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		reqbody.put("orderByField", "code");
		reqbody.put("orderByMethod", "ASC");
		reqbody.put("isPageable", isPageable);
		reqbody.put("currentPage", currentPage);
		reqbody.put("recordsPerPage", recordsPerPage);
		// This query filters by warehouse id, while getTakeStockOrders filters by warehouse code
		// against the same list endpoint.
		reqbody.put("warehouseId", Config.getCurrentUser().getWarehouseId());
		List<String> takeStockOrderStatus = new ArrayList<>();
		// Both NEW and PROCESSING orders are requested, sorted by code ascending.
		takeStockOrderStatus.add("NEW");
		takeStockOrderStatus.add("PROCESSING");
		reqbody.put("status", takeStockOrderStatus);
		if (code != null) {
			reqbody.put("code", code);
		}
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(TakeStockOrdersResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(TakeStockOrdersResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(TakeStockOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

	/**
	 * 根据来源单号查询订单详细
	 */
	public void searchOrderDetail(String code, final RequestCallback callback) {
		String URL = Config.apiUrl + "api/takeStockOrder/list";
		LinkedTreeMap reqbody = new LinkedTreeMap();
		// This overload matches on sourceOrderCode with no status, sort or paging fields, so the
		// server's defaults apply.
		reqbody.put("sourceOrderCode", code);
		reqbody.put("warehouseId", Config.getCurrentUser().getWarehouseId());
		String json = new Gson().toJson(reqbody);

		okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

			@Override
			public void onReqSuccess(String result) {
				MyJsonParser(TakeStockOrdersResponse.class, result, callback, true);
			}

			@Override
			public void onReqFailed(String errorMsg) {
				if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
					MyJsonParser(TakeStockOrdersResponse.class, errorMsg, callback, false);
				} else {
					MyJsonParser(TakeStockOrdersResponse.class, Config.messageResult(errorMsg), callback, false);
				}
			}
		}, Config.getApiKey(), SettingHelper.getLanguage(context));
	}

    /**
     * 查询标签盘点订单详细
     */
    public void searchLableOrderDetail(String code, final RequestCallback callback) {
        String URL = Config.apiUrl + "api/tagTakeStockOrder/list";
        LinkedTreeMap reqbody = new LinkedTreeMap();
        // The code is sent even when null, and is then left out by Gson.
        reqbody.put("code", code);
        reqbody.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        String json = new Gson().toJson(reqbody);

        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockLableOrderResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockLableOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TakeStockLableOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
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
     * Looks up tags by a single EPC, sorted by barcode ascending.
     */
    public void queryEpc(String epc, RequestCallback callback) {
        String urlSufix = "api/skuTag/list";
        String url = Config.apiUrl + urlSufix;
        Map<String, Object> conditions = new LinkedTreeMap<>();
        conditions.put("orderByField", "barcode");
        conditions.put("orderByMethod", "ASC");
        conditions.put("epc", epc);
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
        if(BaseAppActivity.isStrNotEmpty(puOrderCode)) {
            conditions.put("puOrderCode", puOrderCode);
        }
        // 供应商
        if(BaseAppActivity.isStrNotEmpty(providerCode)) {
            conditions.put("providerCode", providerCode);
        }
        // 渠道
        if(BaseAppActivity.isStrNotEmpty(channel)) {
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
        String urlSufix = "api/tagOrder/" + outBoundLabelCode + "/caze/list";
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

    /**
     * 获得最新版本信息
     *
     * @param url 拼接url
     */
    public void queryVersion(String url, final RequestCallback callback) {
        // LinkedTreeMap keeps insertion order, so the JSON fields are sent in the order they are
        // put. An empty map serialises to "{}".
        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Passing true marks the success path, while every failure branch passes false.
                MyJsonParser(QueryVersionResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Only a JSON error body that contains a "message" field is parsed as it is. Any
                // other error text, such as plain transport text, is first wrapped by
                // Config.messageResult so the response class can still be built. Both branches end
                // in the caller's error path.
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(QueryVersionResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(QueryVersionResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    /**
     * 获得员工的权限信息
     *
     * @param id 员工登录名/ID
     */
    public void employeePermissionOperateList(String id, final RequestCallback callback) {
        // The id is appended to the path without encoding, so characters such as "/" would change
        // the path.
        String url = Config.apiUrl + "api/security/employeePermissionOperateList/" + id;
        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BandingResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(BandingResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(BandingResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 查询指定订单是否有数据
     *
     * @param order 盘点订单
     */
    public void deleteTaskHasData(TsOrder order, final RequestCallback callback) {
        // Both the order id and the task id are placed into the path, so a null value becomes the
        // text "null" in the URL.
        String url = Config.apiUrl + "api/takeStockOrder/" + order.getOrderId() + "/task/" + order.getTaskId() + "/hasData";

        Map<Object, Object> param = new LinkedTreeMap<>();
        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 0, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(TakeStockDeleteOrderResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(TakeStockDeleteOrderResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(TakeStockDeleteOrderResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 重置盘点库存
     */
    public void resetTaskStock(TsOrder order, final RequestCallback callback) {
        // This uses the same path scheme as deleteTaskHasData, ending in "/allsku". The request is
        // sent with an empty JSON body.
        String url = Config.apiUrl + "api/takeStockOrder/" + order.getOrderId() + "/task/" + order.getTaskId() + "/allsku";

        Map<Object, Object> param = new LinkedTreeMap<>();
        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 3, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The body is wrapped with Config.messageResult before parsing, unlike the other
                // success handlers, which parse the raw result. Unlike the other success handlers,
                // this parses the wrapped result, so BaseResponse is built from that wrapped
                // message.
                MyJsonParser(BaseResponse.class, Config.messageResult(result), callback, true);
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
     * 防伪验证
     */
    public void antiFakeCheck(String tagValue, boolean isEPC, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/tag-anti-fake/find";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // Exactly one of "epc" or "tid" is sent, chosen by isEPC. The same string tagValue fills
        // whichever key is chosen.
        if (isEPC) {
            param.put("epc", tagValue);
        } else {
            param.put("tid", tagValue);
        }
        param.put("queryWay", "HAND_SET");
        // The current user's warehouse id is sent with every check, so Config.getCurrentUser()
        // must be non-null.
        param.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // An empty body or one containing "成功" is not parsed as a tag record. Instead a
                // success result carrying "不存在该标签" is built, so the caller's success path still
                // receives an AntiFakeResponse.
                if (!result.isEmpty() && !result.contains("成功")) {
                    MyJsonParser(AntiFakeResponse.class, result, callback, true);
                } else {
                    MyJsonParser(AntiFakeResponse.class, Config.successResult("不存在该标签"), callback, true);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(AntiFakeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(AntiFakeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 根据登录名获取用户信息
     */
    public void getEmployeeId(Context context, String id, final RequestCallback callback) {
        String url = Config.apiUrl + "api/security/employee";

        // This method posts through a manager taken from the passed context, not through the
        // okHttpManager field, and its language also comes from that argument.
        OkHttpManager manager = OkHttpManager.getInstance(context);
        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        manager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(EmployeeResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(EmployeeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(EmployeeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 获取配置项
     */
    public void getConfigUserClasses(String id, String code, final RequestCallback callback) {
        // The code becomes the last path segment. The id is used only to build the API key.
        String url = Config.apiUrl + "api/system-setting/" + code;

        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 0, paramStr, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        MyJsonParser(ConfigByCodeResponse.class, result, callback, true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(ConfigByCodeResponse.class, errorMsg, callback, false);
                        } else {
                            MyJsonParser(ConfigByCodeResponse.class, Config.messageResult(errorMsg), callback, false);
                        }
                    }
                },
                Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 获取相应配置项
     */
    public void getConfigByCode(Context context, String id, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/business/config/" + code;

        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 0, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ConfigByCodeResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ConfigByCodeResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ConfigByCodeResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 获取模块所有读写器列表
     */
    public void getReaderList(String deviceCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/reader/list";
        Map<Object, Object> param = new LinkedTreeMap<>();
        // isDisplayDevice is always true for this query, and only deviceCode varies.
        param.put("deviceCode", deviceCode);
        param.put("isDisplayDevice", true);

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        MyJsonParser(ReaderListResponse.class, result, callback, true);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                            MyJsonParser(ReaderListResponse.class, errorMsg, callback, false);
                        } else {
                            MyJsonParser(ReaderListResponse.class, Config.messageResult(errorMsg), callback, false);
                        }
                    }
                },
                Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取此读写器所有天线的功率
     */
    public void getPowerList(String id, final RequestCallback callback) {
        String url = Config.apiUrl + "api/readerAntenna/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // The reader id is sent in the body, not in the path.
        param.put("readerId", id);
        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(PowerListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(PowerListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(PowerListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    /**
     * 获取平台数据配置项
     */
    public void queryConfigsList(Context context, String id, final RequestCallback callback) {
        String url = Config.apiUrl + "api/business/config/list";

        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 0, paramStr, new RequestCallBack<String>() {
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
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 标签解码位数配置
     */
    public void getLabelLength(Context context, String id, final RequestCallback callback) {
        // The config key TAG_TOTAL_LENGTH is fixed in the path, so no caller input reaches the
        // URL.
        String url = Config.apiUrl + "api/product/config/TAG_TOTAL_LENGTH";

        Map<Object, Object> param = new LinkedTreeMap<>();

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 0, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(LabelLengthResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(LabelLengthResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(LabelLengthResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 查询仓库信息
     */
    public void getWareHouseId(Context context, String id, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // The warehouse is looked up by the given code. The id argument only selects the API key.
        param.put("code", code);

        String paramStr = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseIDResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseIDResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(WareHouseIDResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 查询供应商信息
     */
    public void guardSupplierList(Context context, String id, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/guard-supplier/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // The supplier is looked up by code. The id argument only selects the API key.
        param.put("code", code);

        String paramStr = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(GuardSupplierResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(GuardSupplierResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(GuardSupplierResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(id), SettingHelper.getLanguage(context));
    }

    /**
     * 手持设备同步请求
     */
    public void setHandSetSend(Context context, String url, EdgeServiceRequest request, final RequestCallback callback) {
        String json = new Gson().toJson(request);

        // No API key or language is passed here, unlike every other request in this class. The
        // target is the caller-supplied url rather than Config.apiUrl.
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(EdgeServiceResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(EdgeServiceResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(EdgeServiceResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        });
    }

    /**
     * 根据编码或名称分页查询仓库
     */
    public void getWareHouseData(int page, String value, String queryWay, final RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        param.put("isPageable", true);
        param.put("currentPage", page);
        // Pages hold 50 warehouses, so page 2 covers results 51 to 100.
        param.put("recordsPerPage", 50);
        // The search is scoped by the current user's warehouse code, so a current user must be set
        // before this call.
        param.put("fromWarehouseCode", Config.getCurrentUser().getWarehouseCode());

        // Only the exact label "编码" selects a code search. Any other queryWay, including an
        // unknown one, searches by name. A null queryWay throws here.
        if (queryWay.equals("编码")) {
            param.put("code", value);
        } else {
            param.put("name", value);
        }

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseIDResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseIDResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(WareHouseIDResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取父仓库
     */
    public void getWareHouseParent(final RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouse/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        param.put("orderByField", "modified");
        param.put("orderByMethod", "DESC");
        // Paging is off, so a single response returns every parent warehouse, newest modification
        // first.
        param.put("isPageable", false);
        param.put("isParent", true);
        param.put("isDefective", true);

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(WareHouseIDResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(WareHouseIDResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(WareHouseIDResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 获取仓库中的SKU列表
     */
    public void downloadWarehouseSkuList(int page, String id, String modifiedBegin, String modifiedEnd, final RequestCallback callback) {
        String url = Config.apiUrl + "api/warehouseSku/list";

        Map<Object, Object> param = new LinkedTreeMap<>();
        param.put("orderByField", "productCode");
        param.put("orderByMethod", "ASC");
        param.put("isPageable", true);
        param.put("currentPage", page);
        // Pages hold 200 records, so page 3 covers records 401 to 600. Callers that stop on a
        // short page depend on this size.
        param.put("recordsPerPage", 200);
        param.put("warehouseId", id);

        // The modified-time range is sent only when modifiedBegin is non-null, and modifiedEnd is
        // then sent as given, even if it is null. With modifiedBegin null, the full list is paged.
        if (modifiedBegin != null) {
            param.put("modifiedDateTimeBegin", modifiedBegin);
            param.put("modifiedDateTimeEnd", modifiedEnd);
        }

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ShopSkuToProdListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ShopSkuToProdListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ShopSkuToProdListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建店铺仓库
     */
    public void createShopWarehouse(int capacity, String shopName, final RequestCallback callback) {
        String url = Config.apiUrl + "api/shop-warehouse/create/shop-warehouse";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // The shop code is the current user's warehouse code, not a value passed in by the caller.
        param.put("shopCode", Config.getCurrentUser().getWarehouseCode());
        // The capacity is sent unchanged as "qty", and shopName is sent as "type".
        param.put("qty", capacity);
        param.put("type", shopName);

        String paramStr = new Gson().toJson(param);

        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ShopWarehouseResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ShopWarehouseResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ShopWarehouseResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 创建店铺货架，生成货位
     */
    public void createShopShelfAndPlace(String id, int shelfCapacity, int placeNum, final RequestCallback callback) {
        String url = Config.apiUrl + "api/shop-warehouse/create/shelf-place";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // Shelf and place counts are sent as given, and no range is checked on this side.
        param.put("shopWarehouseId", id);
        param.put("shelfQty", shelfCapacity);
        param.put("placeQty", placeNum);

        String paramStr = new Gson().toJson(param);
        okHttpManager.requestAsyn(url, 1, paramStr, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ShopShelfAndPlaceResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(ShopShelfAndPlaceResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(ShopShelfAndPlaceResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));

    }

    public void createShopPlaceProduct(final String placeCode, String skuCode, final RequestCallback callback) {
        String url = Config.apiUrl+"api/shop-warehouse/create/place-product";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("shopCode", Config.getCurrentUser().getWarehouseCode());
        params.put("placeId", placeCode);
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add(skuCode);
        params.put("productCodes", skuCodes);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(ShopProductResponse.class, s, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(ShopProductResponse.class, s, callback, false);
                } else {
                    MyJsonParser(ShopProductResponse.class, Config.messageResult(s), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void updatePlaceProduct(PlaceProductUpdateRequest updateRequest, final RequestCallback callback) {
        String url = Config.apiUrl+"api/shop-warehouse/update/place-product";

        String json = new Gson().toJson(updateRequest);
        okHttpManager.requestAsyn(url, 4, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(ShopProductResponse.class, s, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(ShopProductResponse.class, s, callback, false);
                } else {
                    MyJsonParser(ShopProductResponse.class, Config.messageResult(s), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void deletePlaceProduct(String placeCode, String skuCode, final RequestCallback callback) {
        String url = Config.apiUrl+"api/shop-warehouse/place-product/delete";
        LinkedTreeMap<String,Object> params = new LinkedTreeMap<>();
        params.put("placeId",placeCode);
        params.put("productCode",skuCode);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1,json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(BaseResponse.class, Config.successResult(s), callback,true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(BaseResponse.class, s, callback,false);
                }else{
                    MyJsonParser(BaseResponse.class, Config.messageResult(s),callback,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void getShopWarehouseList(String warhouseCode, final RequestCallback callback){
        String sRUpdateUrl = "api/shop-warehouse/shop-warehouse/list/" + warhouseCode;
        String url = Config.apiUrl + sRUpdateUrl;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 0, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(ShopWarehouseResponse.class, s, callback,true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(ShopWarehouseResponse.class, s, callback, false);
                }else{
                    MyJsonParser(ShopWarehouseResponse.class, Config.messageResult(s) ,callback ,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void getShopShelfListByWarehouseIds(int currentPage, List<String> warehouseIdsList, final RequestCallback callback){
        String url = Config.apiUrl+"api/shop-warehouse/shelf/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "code");
        params.put("orderByMethod", "asc");
        params.put("isPageable", true);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", 100);
        params.put("shopWarhouseIds", warehouseIdsList);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(ShopShelfListResponse.class, s, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(ShopShelfListResponse.class, s, callback, false);
                }else{
                    MyJsonParser(ShopShelfListResponse.class, Config.messageResult(s), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void getShopPlaceListByShelfIds(int currentPage, List<String> shelfIdsList, final RequestCallback callback) {
        String url = Config.apiUrl+"api/shop-warehouse/place/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "code");
        params.put("orderByMethod", "asc");
        params.put("isPageable", true);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", 10);
        params.put("shelfIds", shelfIdsList);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json , new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(ShopPlaceAndProductResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(ShopPlaceAndProductResponse.class, error, callback,false);
                }else{
                    MyJsonParser(ShopPlaceAndProductResponse.class, Config.messageResult(error), callback,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void deleteShopShelfData(String shelfId, final RequestCallback callback){
        String sRUpdateUrl = "api/shop-warehouse/shelf/delete/" + shelfId;
        String url = Config.apiUrl + sRUpdateUrl;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(BaseResponse.class, error, callback,false);
                }else{
                    MyJsonParser(BaseResponse.class, Config.messageResult(error), callback,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    public void deleteShopWarehouseData(String shopWarehouseId, final RequestCallback callback){
        String sRUpdateUrl = "api/shop-warehouse/delete-by/" + shopWarehouseId;
        String url = Config.apiUrl + sRUpdateUrl;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(BaseResponse.class, result, callback,true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(BaseResponse.class, error, callback,false);
                }else{
                    MyJsonParser(BaseResponse.class, Config.messageResult(error), callback,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    /**
     * 使用 ticket 和 sid 登录
     */
    public void loginAppKey(TokenCodeRequest bean, final RequestCallback callback) {
        String url = Config.apiUrl+"api/icicle/login";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("ticket", bean.getTicket());
        params.put("sid", bean.getSid());
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(IcicLoginResponse.class, s, callback,true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(IcicLoginResponse.class, s, callback,false);
                }else{
                    MyJsonParser(IcicLoginResponse.class, Config.messageResult(s), callback,false);
                }
            }
        }, null,SettingHelper.getLanguage(context));
    }

    /**
     * 使用仓库编码、用户名和密码登录
     */
    public void loginAppKey(final Context context,String warehouseCode, String name, String pass, final RequestCallback callback) {
        String url = Config.apiUrl+"api/security/login";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("accountType", "EMPLOYEE");
        params.put("businessModuleCode", "HDW");
        params.put("username", name);
        params.put("password", pass);
        params.put("warehouseCode", warehouseCode);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json,new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String token) {
                token = token.replace("\"", "");
                MyJsonParser(BaseResponse.class,Config.successResult(token), callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(BaseResponse.class, s, callback,false);
                }else{
                    MyJsonParser(BaseResponse.class, Config.messageResult(s), callback,false);
                }
            }
        }, null,SettingHelper.getLanguage(context));
    }

    public void getPriceByBarcode(List<String> barcodeList, final RequestCallback callback) {
        String url = Config.apiUrl+"api/cvip/shop/sku-price/getByTag";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        params.put("tags", barcodeList);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json , new RequestCallBack<String>(){
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(PriceByBarcodeResponse.class, "{\"data\":" + s + "}", callback,true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(PriceByBarcodeResponse.class, s, callback,false);
                }else{
                    MyJsonParser(PriceByBarcodeResponse.class, Config.messageResult(s), callback,false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    //提交设备唯一ID进行注册
    public void setWhetherToSubmitAUniqueId(String unicode, final RequestCallback callback) {
        LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
        params.put("code", MD5Util.string2MD5(unicode));
        params.put("mCode", unicode);
        params.put("type", "handset");
        switch (ScanServiceControl.scanType) {
            case 1: {}
            case 3: {}
            case 4: {
                params.put("brand", "CW");
                break;
            }
            case 2:{}
            case 5: {
                params.put("brand", "urovo");
                break;
            }
            case 6: {
                params.put("brand", "zebra");
                break;
            }
        }
        String s = new Gson().toJson(params);
        okHttpManager.requestAsynRegister("http://device-service.example:5460/register-info/register", 1, s, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(RegisterResponse.class, s, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(RegisterResponse.class, s, callback, false);
                } else {
                    MyJsonParser(RegisterResponse.class, Config.messageResult("访问失败"), callback, false);
                }
            }
        });
    }

    //提交激活码激活设备
    public void getActivateCode(String unicode, String validateCode, String activationCode, final RequestCallback callback) {
        LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
        params.put("code", MD5Util.string2MD5(unicode));
        params.put("vCode", validateCode);
        params.put("aCode", activationCode);
        String s = new Gson().toJson(params);
        okHttpManager.requestAsynRegister("http://device-service.example:5460/register-info/activate", 1, s, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String activationCode) {
                MyJsonParser(BaseResponse.class, activationCode, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(BaseResponse.class, s, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(s), callback, false);
                }
            }
        });
    }

    //根据唯一ID查询设备是否已经注册
    public void getWhetherToSubmitAUniqueId(String unicode, final RequestCallback callback) {
        LinkedTreeMap<String, String> params = new LinkedTreeMap<>();
        params.put("code", MD5Util.string2MD5(unicode));
        params.put("mCode", unicode);
        String s = new Gson().toJson(params);
        okHttpManager.requestAsynRegister("http://device-service.example:5460/register-info/check", 1, s, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(BaseResponse.class, s, callback, true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(BaseResponse.class, s, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult("该设备未注册，请先注册?"), callback, false);
                }
            }
        });
    }

    //上传错误日志
    public void updateErrorLog(String msg, final RequestCallback callback) {
        String url = Config.apiUrl+"api/log_upload/upload";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("message", msg);
        params.put("logType", "Error");
        params.put("clientType", "HAND_SET");
        params.put("apiUrl", "");
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String s) {
                MyJsonParser(BaseResponse.class, Config.successResult(), callback,true);
            }

            @Override
            public void onReqFailed(String s) {
                if (s.contains("message") && JsonUtil.isJson(s)) {
                    MyJsonParser(BaseResponse.class, s, callback, false);
                } else {
                    MyJsonParser(BaseResponse.class, Config.messageResult(s), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    //展示方式 -- 搜索货位
    public void searchDisplayLocation(boolean isPageable, int currentPage, int size, String code, final RequestCallback callback) {
        String url = Config.apiUrl+"api/location/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","modified");
        params.put("orderByMethod","ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", size);
        params.put("warehouseId",Config.getCurrentUser().getWarehouseId());
        if (BaseAppActivity.isStrNotEmpty(code)) {
            params.put("code", code +"%");
        }
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayLocationResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(DisplayLocationResponse.class, error, callback, false);
                }else{
                    MyJsonParser(BaseResponse.class, Config.messageResult(error), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    //展示方式 -- 搜索货架
    public void searchDisplayRodInfo(String locationId, boolean isPageable, int currentPage, int size, String code, final RequestCallback callback) {
        String url = Config.apiUrl+"api/storagePlace/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","modified");
        params.put("orderByMethod","ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", size);
        params.put("locationId", locationId );
        if (code!=null && !code.equals("")) {
            params.put("code", code);
        } else {
            params.put("code", "%%");
        }
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(DisplayRodResponse.class, error, callback, false);
                }else{
                    MyJsonParser(DisplayRodResponse.class, Config.messageResult(error), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    //展示方式 -- 货架历史记录
    public void searchDisplayRodHistroy(String locationId, boolean isPageable, int currentPage, int size, String storagePlaceId, final RequestCallback callback) {
        String url = Config.apiUrl+"api/display-order/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","modified");
        params.put("orderByMethod","DESC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", size);
        params.put("locationId", locationId );
        params.put("storagePlaceId", storagePlaceId);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodHistroyResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(DisplayRodHistroyResponse.class, error, callback, false);
                }else{
                    MyJsonParser(DisplayRodHistroyResponse.class, Config.messageResult(error), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }

    //展示方式 -- 货架库存明细
    public void searchDisplayLines(String goodsCode, String shelfCode, boolean isPageable, int currentPage, int size, final RequestCallback callback) {
        String url = Config.apiUrl+"api/storage-place-stock/lines/list";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField","ordinal");
        params.put("orderByMethod","ASC");
        params.put("isPageable", isPageable);
        params.put("currentPage", currentPage);
        params.put("recordsPerPage", size);
        params.put("locationId", goodsCode);
        params.put("warehouseId",Config.getCurrentUser().getWarehouseId());
        params.put("storagePlaceId", shelfCode);
        String json = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayRodLinesResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String error) {
                if (error.contains("message") && JsonUtil.isJson(error)) {
                    MyJsonParser(DisplayRodLinesResponse.class, error, callback, false);
                }else{
                    MyJsonParser(DisplayRodLinesResponse.class, Config.messageResult(error), callback, false);
                }
            }
        }, Config.getApiKey(),SettingHelper.getLanguage(context));
    }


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
        String path = "api/display-order/" + orderId + "/lines/list";
        URL = Config.apiUrl + path;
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
        String path = "api/display-task/" + orderId + "/lines/list";
        URL = Config.apiUrl + path;
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("orderByField", "ordinal");
        params.put("orderByMethod", "ASC");
        params.put("isPageable", "true");
        // These paging values are fixed here and do not come from the caller: the first page of up
        // to 100 lines.
        params.put("currentPage", 1);
        params.put("recordsPerPage", 100);
        Gson gson = new Gson();
        final String json = gson.toJson(params);
        okHttpManager.requestAsyn(URL, 1, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(DisplayOrderLineRespose.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(DisplayOrderLineRespose.class, errorMsg, callback, false);
                } else {
                    // 数据返回onRequestResult，对错误信息处理onRequestError
                    MyJsonParser(DisplayOrderLineRespose.class, Config.messageResult(errorMsg), callback, false);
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
    public void searchCazeType(String description, RequestCallback callback) {
        String url = Config.apiUrl + "api/caze-type/list";
        final LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("isPageable", false);
        params.put("abbreviation", "MD");
        params.put("description", description);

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
     * Port of the HTTP service on a security door, as the door screens pass it to restartReader.
     */
    private static final String DOOR_PORT = "8011";

    /**
     * Port of the HTTP service on a fitting-room reader, as the fitting screens pass it to
     * restartReader.
     */
    private static final String FITTING_PORT = "8012";

    /**
     * Sends json to url with the given method code and hands the reply to callback parsed as
     * clazz, the way every request above does: a failure body is passed on as it is when it is
     * JSON and mentions "message", anything else is wrapped by Config.messageResult first. With
     * wrapSuccess the reply text is wrapped by Config.successResult, for the calls whose callers
     * read the plain answer ("true", a state name, a message) from getSuccess().
     */
    private <T> void sendRequest(String url, int type, String json, final Class<T> clazz, final boolean wrapSuccess,
                                 String apiKey, final RequestCallback callback) {
        sendRequest(url, type, json, clazz, clazz, wrapSuccess, apiKey, callback);
    }

    /**
     * As above, for the few calls whose caller reads a failure as another class (errorClazz) than
     * the answer.
     */
    private <T, E> void sendRequest(String url, int type, String json, final Class<T> clazz, final Class<E> errorClazz,
                                    final boolean wrapSuccess, String apiKey, final RequestCallback callback) {
        okHttpManager.requestAsyn(url, type, json, new RequestCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                MyJsonParser(clazz, wrapSuccess ? Config.successResult(result) : result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(errorClazz, errorMsg, callback, false);
                } else {
                    MyJsonParser(errorClazz, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, apiKey, SettingHelper.getLanguage(context));
    }

    /**
     * Address of a device (security door or fitting-room reader) reached by its own IP:
     * http://ip:port/path.
     */
    private static String deviceUrl(String ip, String port, String path) {
        return "http://" + ip + ":" + port + "/" + path;
    }

    /**
     * 入库单列表（按单号，不分页）
     */
    public void queryInBoundOderList(String orderNo, boolean includePurchaseOrders, final RequestCallback callback) {
        queryInBoundOderList(false, 0, 0, orderNo, includePurchaseOrders, callback);
    }

    /**
     * 预装箱单列表（按箱号，不分页）
     */
    public void queryPreboxingList(String sourceCazeCode, String businessOrderType, boolean allowPurchase,
                                   final RequestCallback callback) {
        queryPreboxingList(false, 0, 0, sourceCazeCode, businessOrderType, allowPurchase, callback);
    }

    /**
     * 入库单预装箱明细，preboxingType 为预装箱状态（如 "NOT_CONFIRMED"、"ALL"）
     */
    public void downloadInBoundOrderDetail(String orderId, int currentPage, boolean multibarcode, String preboxingType,
                                           final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/getPreboxing";
        LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
        // Same paging as the overload above (1000 records a page, by pk); only the preboxing
        // state comes from the caller.
        linkedTreeMap.put("orderByField", "pk");
        linkedTreeMap.put("orderByMethod", "ASC");
        linkedTreeMap.put("orderId", orderId);
        linkedTreeMap.put("isPageable", true);
        linkedTreeMap.put("currentPage", currentPage);
        linkedTreeMap.put("recordsPerPage", 1000);
        linkedTreeMap.put("getInboundPreboxingType", preboxingType);
        linkedTreeMap.put("isShowMultibarcode", multibarcode);
        final String params = new Gson().toJson(linkedTreeMap);
        okHttpManager.requestAsyn(url, 1, params, new RequestCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                FileHelper.writeLog(result, true);
                MyJsonParser(InBoundBarcodeListResponse.class, result, callback, true);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (errorMsg.contains("message") && JsonUtil.isJson(errorMsg)) {
                    MyJsonParser(InBoundBarcodeListResponse.class, errorMsg, callback, false);
                } else {
                    MyJsonParser(InBoundBarcodeListResponse.class, Config.messageResult(errorMsg), callback, false);
                }
            }
        }, Config.getApiKey(), SettingHelper.getLanguage(context));
    }

    /**
     * 入库确认上传（箱确认后保存sku与标签）
     */
    public void uploadInBoundConfirmOperates(SaveInBoundConfrimsRequest request, final RequestCallback callback) {
        String url = Config.apiUrl + "api/inboundOrder/skuAndTags/confirm-save";
        sendRequest(url, 1, new Gson().toJson(request), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 预装箱的箱号转入库单sku标签
     *
     * @param cazeCodes 箱号
     * @param deviceId  设备号
     */
    public void SaveProboxingToInboundOrderSkuTag(List<String> cazeCodes, String deviceId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/preboxing/saveToInboundOrderSkuTag";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("cazeCodes", cazeCodes);
        map.put("imei", deviceId);
        sendRequest(url, 1, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 伯俊入库单列表
     */
    public void queryInBoundOderBoJunList(boolean isPageable, int currentPage, int recordsPerPage, String orderNo,
                                          boolean includePurchaseOrders, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/inboundOrder/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("isPageable", isPageable);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        if (BaseAppActivity.isStrNotEmpty(orderNo)) {
            map.put("code", orderNo);
        }
        map.put("includePurchaseOrders", includePurchaseOrders);
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        // The inbound search screen reads a failure as InBoundOrderListResponse.
        sendRequest(url, 1, new Gson().toJson(map), BurgeonOrderResponse.class, InBoundOrderListResponse.class, false,
                Config.getApiKey(), callback);
    }

    /**
     * 伯俊出库单列表
     */
    public void queryOutBoundOderBoJunList(boolean isPageable, int currentPage, int recordsPerPage, String orderNo,
                                           boolean includeLines, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/outboundOrder/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("isPageable", isPageable);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        if (BaseAppActivity.isStrNotEmpty(orderNo)) {
            map.put("code", orderNo);
        }
        map.put("includeLines", includeLines);
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), BurgeonOrderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 伯俊盘点单列表
     */
    public void queryTakeStockOderBoJunList(boolean isPageable, int currentPage, int recordsPerPage, String orderNo,
                                            boolean includeLines, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/takeStockOrder/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("isPageable", isPageable);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        if (BaseAppActivity.isStrNotEmpty(orderNo)) {
            map.put("code", orderNo);
        }
        map.put("includeLines", includeLines);
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), BurgeonOrderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 下载伯俊入库单（建立本地入库单）
     */
    public void downBgInBoundOrder(boolean includeLines, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/inboundOrder/download";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        map.put("includeLines", includeLines);
        sendRequest(url, 1, new Gson().toJson(map), BurGeonDownOrderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 下载伯俊出库单
     */
    public void downBgOutBoundOrder(boolean includeLines, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/outboundOrder/download";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        map.put("includeLines", includeLines);
        sendRequest(url, 1, new Gson().toJson(map), BurGeonDownOrderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 下载伯俊盘点单
     */
    public void downBgTakeStockBoundOrder(boolean includeLines, String code, final RequestCallback callback) {
        String url = Config.apiUrl + "api/burgeon/takeStockOrder/download";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        map.put("includeLines", includeLines);
        sendRequest(url, 1, new Gson().toJson(map), BurGeonDownOrderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 出库单回传状态
     */
    public void isUpLoadOutBoundStatus(String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/orderPostback/outboundOrder/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("sourceOrderCode", sourceOrderCode);
        sendRequest(url, 1, new Gson().toJson(map), OrderPostBackResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 出库单审核回传状态
     */
    public void isUpLoadOutConfirmStatus(String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/orderPostback/outboundConfirm/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("sourceOrderCode", sourceOrderCode);
        sendRequest(url, 1, new Gson().toJson(map), OrderPostBackResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 盘点单审核回传状态
     */
    public void isUpLoadTsConfirmStatus(String sourceOrderCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/orderPostback/takeStockConfirm/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("sourceOrderCode", sourceOrderCode);
        sendRequest(url, 1, new Gson().toJson(map), OrderPostBackResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 重新回传（回传记录id）
     */
    public void isUpLoadReset(String postbackId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/orderPostback/" + postbackId + "/reset";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), BaseResponse.class, true,
                Config.getApiKey(), callback);
    }

    /**
     * 按来源单号集合查询出库单（单号不在返回结果中的本地单据视为已取消）
     */
    public void getOutBoundOrderList(boolean isPageable, int currentPage, int recordsPerPage, String sourceOrderCode,
                                     String toWarehouseId, String createdDateTimeBegin, String createdDateTimeEnd,
                                     List<String> sourceOrderCodeList, final RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/list";
        Map<Object, Object> objectMap = new LinkedTreeMap<>();
        objectMap.put("orderByField", "modified");
        objectMap.put("orderByMethod", "DESC");
        objectMap.put("isPageable", isPageable);
        objectMap.put("currentPage", currentPage);
        objectMap.put("recordsPerPage", recordsPerPage);
        objectMap.put("fromWarehouseId", Config.getCurrentUser().getWarehouseId());
        if (BaseAppActivity.isStrNotEmpty(sourceOrderCode)) {
            objectMap.put("sourceOrderCode", sourceOrderCode + "%");
        }
        if (sourceOrderCodeList != null) {
            objectMap.put("sourceOrderCodeList", sourceOrderCodeList);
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
        sendRequest(url, 1, new Gson().toJson(objectMap), OutBoundOrderListResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 按单号刷新一张出库单（第一页10条）
     */
    public void getOutBoundOrderList(String sourceOrderCode, final RequestCallback callback) {
        getOutBoundOrderList(true, 1, 10, sourceOrderCode, null, null, null, callback);
    }

    /**
     * 创建箱ID，关联预装箱的来源箱
     *
     * @param cazeId         箱ID
     * @param sourceCazeCode 箱名称
     * @param orderId        关联单ID
     * @param cazenum        出库数量
     * @param refCazeId      预装箱来源箱ID
     */
    public void createCaseId(String cazeId, String sourceCazeCode, String orderId, String cazenum, String refCazeId,
                             final RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/create";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", cazeId);
        map.put("sourceCazeCode", cazeId);
        map.put("name", sourceCazeCode);
        if (orderId != null) {
            map.put("orderId", orderId);
            map.put("orderType", "OT");
        } else {
            map.put("tagOrderOperateType", "PBF");
        }
        if (cazenum != null) {
            map.put("inboundQty", "0");
            map.put("outboundQty", cazenum);
        }
        if (refCazeId != null) {
            map.put("refCazeId", refCazeId);
        }
        map.put("imei", Config.getDeviceId());
        sendRequest(url, 1, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 按箱号查询待装箱明细
     */
    public void getReadyBoxingListByCaseId(String cazeCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/preboxing/readyBoxing/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("cazeCode", cazeCode);
        // The answer class is no BaseResponse; the scan-box screen reads a failure as BaseResponse.
        sendRequest(url, 1, new Gson().toJson(map), ReadyBoxingListRequest.class, BaseResponse.class, false,
                Config.getApiKey(), callback);
    }

    /**
     * 上传出库单运单号（与 uploadOutBoundExpressDataByOrder 同一接口）
     *
     * @param outOrder         出库单（运单号取自 getExpressNumber）
     * @param expressCompanyId 快递公司id，空时不传
     */
    public void uploadOutBoundOrderExpress(OutOrder outOrder, String expressCompanyId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/" + outOrder.getOrderId() + "/update";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("shippingOrderNo", outOrder.getExpressNumber());
        if (BaseAppActivity.isStrNotEmpty(expressCompanyId)) {
            map.put("expressCompanyId", expressCompanyId);
        }
        sendRequest(url, 4, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 设置出库单的快递公司（按出库单id）
     */
    public void uploadOutBoundExpressDataByOrder(String outboundOrderId, String companyId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/outboundOrder/" + outboundOrderId + "/update";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("expressCompanyId", companyId);
        sendRequest(url, 4, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 盘点单明细（每页1000条）
     */
    public void GetTakeStockOrderLines(int currentPage, String takeStockOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/takeStockOrder/" + takeStockOrderId + "/lines/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("isPageable", true);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", 1000);
        sendRequest(url, 1, new Gson().toJson(map), TakeStockOrderLinesResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 品牌列表（按品牌编码）
     */
    public void getBrandList(String brandCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/brand/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        if (BaseAppActivity.isStrNotEmpty(brandCode)) {
            map.put("code", brandCode);
        }
        sendRequest(url, 1, new Gson().toJson(map), BrandListResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 商品简要信息，按标签或sku其一查询（另一个传null）
     */
    public void getProductSimpleInfo(String epc, String sku, final RequestCallback callback) {
        String url = Config.apiUrl + "api/product/simpleInfo";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        if (epc != null) {
            map.put("epc", epc);
        }
        if (sku != null) {
            map.put("barcode", sku);
        }
        sendRequest(url, 1, new Gson().toJson(map), ProductSimpleInfoResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 采集的标签上传到采集地址（用户设置的完整地址）
     */
    public void upLoadCollectionEpc(String collectionUrl, List<DetectionLine> lines, final RequestCallback callback) {
        List<String> epcs = new ArrayList<>();
        for (DetectionLine line : lines) {
            epcs.add(line.getEpc());
        }
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("epcs", epcs);
        sendRequest(collectionUrl, 1, new Gson().toJson(map), BaseResponse.class, true, null, callback);
    }

    /**
     * 采集的条码与数量上传到采集地址（用户设置的完整地址）
     */
    public void upLoadCollectionSku(String collectionUrl, List<DetectionLine> lines, final RequestCallback callback) {
        List<LinkedTreeMap<String, Object>> skus = new ArrayList<>();
        for (DetectionLine line : lines) {
            LinkedTreeMap<String, Object> sku = new LinkedTreeMap<>();
            sku.put("barcode", line.getBarcode());
            sku.put("qty", line.getOperQty());
            skus.add(sku);
        }
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("skus", skus);
        sendRequest(collectionUrl, 1, new Gson().toJson(map), BaseResponse.class, true, null, callback);
    }

    /**
     * 电商订单列表
     */
    public void getElectricalOrderList(final RequestCallback callback) {
        String url = Config.apiUrl + "api/electricalOrder/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), ElectricalOrderHeaderResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 电商订单明细
     */
    public void getElectricalOrderList(String electricalOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/electricalOrder/" + electricalOrderId + "/lines/list";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), ElectricalOrderHeaderDetailsResponse.class,
                false, Config.getApiKey(), callback);
    }

    /**
     * 上传电商订单拣货明细
     */
    public void uploadElectricalOrderDetails(ElectricalOrderSubmitRequest request, final RequestCallback callback) {
        String url = Config.apiUrl + "api/electricalOrder/lines/save";
        sendRequest(url, 1, new Gson().toJson(request), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 确认电商订单
     */
    public void confirmElectricalOrder(String electricalOrderId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/electricalOrder/" + electricalOrderId + "/confirm";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), BaseResponse.class, true,
                Config.getApiKey(), callback);
    }

    /**
     * 点数单列表（当前仓库，每页10条）
     */
    public void getCountOddList(int currentPage, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderByField", "created");
        map.put("orderByMethod", "DESC");
        map.put("isPageable", true);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", 10);
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), CountResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 新建点数单
     */
    public void countOddCreate(final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/create";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        map.put("imei", Config.getDeviceId());
        sendRequest(url, 1, new Gson().toJson(map), CountOddCreateResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 删除点数单
     */
    public void deleteCountOdd(String countOddId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/" + countOddId + "/delete";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), BaseResponse.class, true,
                Config.getApiKey(), callback);
    }

    /**
     * 审核点数单
     */
    public void auditCountOdd(String countOddId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/" + countOddId + "/audit";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), BaseResponse.class, true,
                Config.getApiKey(), callback);
    }

    /**
     * 保存点数单备注
     */
    public void countOddSaveRemark(String countOddId, String remark, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/" + countOddId + "/remark";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("remark", remark);
        sendRequest(url, 1, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 上传点数单的标签与条码数量
     */
    public void uploadCountEpc(String countOddId, List<String> epcs, String barcodeQty, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/" + countOddId + "/tags/save";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("tags", epcs);
        map.put("barcodeQty", barcodeQty);
        sendRequest(url, 1, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 点数单sku明细
     */
    public void countOddSkuList(String countOddId, final RequestCallback callback) {
        String url = Config.apiUrl + "api/countOdd/" + countOddId + "/sku/list";
        sendRequest(url, 1, new Gson().toJson(new LinkedTreeMap<String, Object>()), CountDetailResponse.class, false,
                Config.getApiKey(), callback);
    }

    /**
     * 点数扫描的标签核对（标签对应的sku）
     */
    public void checkCountRFIDEpc(List<String> epcs, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/check";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("tags", epcs);
        sendRequest(url, 1, new Gson().toJson(map), CheckSkuTagResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 进货防盗：上传标签
     */
    public void uploadIncomeAgainstTheftData(List<GuardAgainstTheftRequest> guardAgainstTheftRequestList,
                                             final RequestCallback callback) {
        String url = Config.apiUrl + "api/incomeAgainstTheft/tags/save";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("data", guardAgainstTheftRequestList);
        sendRequest(url, 1, new Gson().toJson(map), BaseResponse.class, true, Config.getApiKey(), callback);
    }

    /**
     * 门禁IP列表（服务器上门禁的心跳记录）
     */
    public void searchDoorIp(final RequestCallback callback) {
        String url = Config.apiUrl + "api/heartbeatLog/securityDoor/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), FittingRoomHeartbeatLogListResponse.class, false,
                Config.getApiKey(), callback);
    }

    /**
     * 试衣间读写器IP列表（服务器上读写器的心跳记录）
     */
    public void searchFittingReaderIp(final RequestCallback callback) {
        String url = Config.apiUrl + "api/heartbeatLog/fittingRoom/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("warehouseId", Config.getCurrentUser().getWarehouseId());
        sendRequest(url, 1, new Gson().toJson(map), FittingRoomHeartbeatLogListResponse.class, false,
                Config.getApiKey(), callback);
    }

    /**
     * 设备升级重启（门禁端口8011，试衣间读写器端口8012）
     */
    public void restartReader(String ip, String port, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, port, "device/update"), 1, new Gson().toJson(map), FittingRoomRestartReaderResponse.class,
                false, null, callback);
    }

    /**
     * 门禁：查询该IP的门禁（主机及从机）
     */
    public void addUrlDoor(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/list"), 1, new Gson().toJson(map), DisplaySecurityDoorResponse.class,
                false, null, callback);
    }

    /**
     * 门禁：报警数量（请求只发给主机）
     */
    public void searchDisplaySecurityAlarmDoors(String ip, DisplaySecurityAlarmRequest request, final RequestCallback callback) {
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/alarm"), 1, new Gson().toJson(request), DisplaySecurityAlarmResponse.class,
                false, null, callback);
    }

    /**
     * 门禁：报警标签
     */
    public void searchDisplaySecurityDoorEpcs(String ip, DisplaySecurityDoorEpcRequest request, final RequestCallback callback) {
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/epcs"), 1, new Gson().toJson(request), DisplaySecurityDoorEpcResponse.class,
                false, null, callback);
    }

    /**
     * 门禁：学习最近 day 天的标签
     */
    public void studyDisplaySecurityDoorEpcs(String ip, int day, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        map.put("Day", day);
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/epcs/study"), 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 门禁：读取设置
     */
    public void searchDisplaySecurityDoorDetails(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/setting"), 1, new Gson().toJson(map), DisplaySecurityDoorDetailsResponse.class,
                false, null, callback);
    }

    /**
     * 门禁：保存设置
     */
    public void settingDisplaySecurityDoorDetails(String ip, DisplaySecurityDoorDetailsRequest request, final RequestCallback callback) {
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/setting/save"), 1, new Gson().toJson(request),
                DisplaySecurityDoorSettingResponse.class, false, null, callback);
    }

    /**
     * 门禁：重启
     */
    public void rebootDisplaySecurityDoor(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, DOOR_PORT, "door/reboot"), 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 试衣间：该IP的读写器
     */
    public void searchFittingReader(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/reader"), 1, new Gson().toJson(map), FittingRoomReaderResponse.class,
                false, null, callback);
    }

    /**
     * 试衣间：该读写器的试衣间（分组）
     */
    public void searchFittingRoom(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/rooms"), 1, new Gson().toJson(map), FittingRoomResponse.class,
                false, null, callback);
    }

    /**
     * 试衣间：某一分组的标签记录
     */
    public void getFittingRoomDetails(String ip, int group, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        map.put("Group", group);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/room/details"), 1, new Gson().toJson(map),
                FittingRoomDetailsResponse.class, false, null, callback);
    }

    /**
     * 试衣间：数据统计，从 offSet 起取 count 条
     */
    public void getPageFittingData(String ip, int offSet, int count, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        map.put("OffSet", offSet);
        map.put("Count", count);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/data"), 1, new Gson().toJson(map), DisplayDataCountResponse.class,
                false, null, callback);
    }

    /**
     * 试衣间读写器：读取设置
     */
    public void getFittingSettingData(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/setting"), 1, new Gson().toJson(map),
                DisPlayFittingReaderSettingDataResponse.class, false, null, callback);
    }

    /**
     * 试衣间读写器：保存设置
     */
    public void submitFittingRoomSettingData(String ip, DisPlayFittingReaderSettingDataResponse settingData,
                                             final RequestCallback callback) {
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/setting/save"), 1, new Gson().toJson(settingData),
                DisplaySecurityDoorSettingResponse.class, false, null, callback);
    }

    /**
     * 试衣间读写器：重启
     */
    public void rebootFittingRoom(String ip, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("IP", ip);
        sendRequest(deviceUrl(ip, FITTING_PORT, "fitting/reboot"), 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 中间件登录状态（地址由用户输入，成功后才保存）
     */
    public void middlewarLoginStatus(String middlewareApi, final RequestCallback callback) {
        sendRequest(middlewareApi + "api/login/status", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                BaseResponse.class, true, null, callback);
    }

    /**
     * 中间件当前作业状态（getSuccess 为状态名）
     */
    public void sowingStatusInfo(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/sowing/status", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                BaseResponse.class, true, null, callback);
    }

    /**
     * 当前播种中的波次
     */
    public void sowingOrderInfo(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/sowing/order/current", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                SowingOrderResponse.class, false, null, callback);
    }

    /**
     * 按波次号查询播种单
     */
    public void searchOrderInfo(String waveNum, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        sendRequest(Config.middlewareApi + "api/sowing/order/search", 1, new Gson().toJson(map), SowingOrderResponse.class,
                false, null, callback);
    }

    /**
     * 播种单明细
     */
    public void sowingOrderDetails(String waveNum, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        sendRequest(Config.middlewareApi + "api/sowing/order/details", 1, new Gson().toJson(map),
                SowingOrderDetailsResponse.class, false, null, callback);
    }

    /**
     * 开启播种
     *
     * @param model    播种模式
     * @param program  方案
     * @param cazeType 箱规（新建波次时选择，否则为null）
     * @param volume   箱容量（同上）
     */
    public void startSowingInfo(String waveNum, int model, String program, String cazeType, String volume,
                                final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("model", model);
        map.put("program", program);
        if (cazeType != null) {
            map.put("cazeType", cazeType);
        }
        if (volume != null) {
            map.put("volume", volume);
        }
        sendRequest(Config.middlewareApi + "api/sowing/start", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 停止播种
     */
    public void stopSwoing(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/sowing/stop", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                BaseResponse.class, true, null, callback);
    }

    /**
     * 播种箱规列表
     */
    public void sowingSettingCazeType(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/sowing/cazeType/list", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                SowingCazeTypeResponse.class, false, null, callback);
    }

    /**
     * 波次的剩余（未播完）记录，按落口分组
     */
    public void seedingRecordGroups(String waveNum, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        sendRequest(Config.middlewareApi + "api/sowing/seedingRecord/groups", 1, new Gson().toJson(map),
                SowingOrderRemainngResponse.class, false, null, callback);
    }

    /**
     * 复核波次
     */
    public void reviewInfoOrder(String waveNum, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        sendRequest(Config.middlewareApi + "api/sowing/review", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 上传波次剩余数据
     */
    public void upLoadRemainderData(String waveNum, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        sendRequest(Config.middlewareApi + "api/sowing/remainder/upload", 1, new Gson().toJson(map), BaseResponse.class,
                true, null, callback);
    }

    /**
     * 按落口查询波次中的订单
     */
    public void searchOrderByRipper(String waveNum, String positionCode, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("positionCode", positionCode);
        sendRequest(Config.middlewareApi + "api/sowing/ripper/order", 1, new Gson().toJson(map),
                SowingOrderPlaceResponse.class, false, null, callback);
    }

    /**
     * 订单全部sku明细
     */
    public void searchOrderAllSkuDetails(String waveNum, String orderCode, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("orderCode", orderCode);
        sendRequest(Config.middlewareApi + "api/sowing/order/skus", 1, new Gson().toJson(map),
                SowingOrderAllBarcodeResponse.class, false, null, callback);
    }

    /**
     * 标签对应的sku
     */
    public void checkEpcDetails(String epc, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("epc", epc);
        sendRequest(Config.middlewareApi + "api/sowing/epc/sku", 1, new Gson().toJson(map), SowingGetSkuResponse.class,
                false, null, callback);
    }

    /**
     * 查询播种记录（条码或标签）
     */
    public void seachSeedingRecord(String waveNum, String barcode, String epc, int orderType, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("barcode", barcode);
        map.put("epc", epc);
        map.put("orderType", orderType);
        sendRequest(Config.middlewareApi + "api/sowing/seedingRecord/search", 1, new Gson().toJson(map),
                SowingSeedingRecordResponse.class, false, null, callback);
    }

    /**
     * 补货：商品放入落口
     */
    public void upReplenishmentInfo(String waveNum, String positionCode, String barcode, String epc, int orderType,
                                    final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("positionCode", positionCode);
        map.put("barcode", barcode);
        map.put("epc", epc);
        map.put("orderType", orderType);
        sendRequest(Config.middlewareApi + "api/sowing/replenishment", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 订单下快递单（打印面单）
     */
    public void placingExpressNumber(String orderId, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderId", orderId);
        sendRequest(Config.middlewareApi + "api/sowing/express/place", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 标签所在的落口与箱
     */
    public void queryStoringEpcRipper(String waveNum, String epc, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("waveNum", waveNum);
        map.put("epc", epc);
        sendRequest(Config.middlewareApi + "api/sowing/epc/ripper", 1, new Gson().toJson(map), CategpryFindEpcResponse.class,
                false, null, callback);
    }

    /**
     * 按来源箱号查询箱（单页最多500条）
     */
    public void checkCaseListBySourceCazeCode(String sourceCazeCode, final RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("sourceCazeCode", sourceCazeCode);
        map.put("isPageable", true);
        map.put("currentPage", 1);
        map.put("recordsPerPage", 500);
        sendRequest(url, 1, new Gson().toJson(map), OutBoundLabelCaseResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 按箱ID集合查询箱
     */
    public void queryBoxByCazeIds(List<String> cazeIds, final RequestCallback callback) {
        String url = Config.apiUrl + "api/caze/list";
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("ids", cazeIds);
        sendRequest(url, 1, new Gson().toJson(map), InBoundDocumentCaseTrackResponse.class, false, Config.getApiKey(), callback);
    }

    /**
     * 分拣方案（当前）
     */
    public void checkStoringProgram(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/programme/list", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                StoringProgranResponse.class, false, null, callback);
    }

    /**
     * 保存分拣方案
     */
    public void saveStoringProgram(String operaType, String ip, String port, List<String> firstPositionStage,
                                   List<String> secondPositionStage, List<String> disablePositionList,
                                   List<String> exceptionPositionList, final RequestCallback callback) {
        LinkedTreeMap<String, Object> setting = new LinkedTreeMap<>();
        setting.put("Ip", ip);
        setting.put("Port", port);
        setting.put("FirstPositionStage", firstPositionStage);
        setting.put("SecondPositionStage", secondPositionStage);
        setting.put("DisablePositionList", disablePositionList);
        setting.put("ExceptionPositionList", exceptionPositionList);
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("operaType", operaType);
        map.put("sortingMachineSetting", setting);
        sendRequest(Config.middlewareApi + "api/programme/save", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 保存读写器与天线设置
     */
    public void createDeviceInfo(StroingCreateDeviceRequest request, final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/device/save", 1, new Gson().toJson(request), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 分拣单列表（按单号）
     */
    public void queryCategoryOrder(String code, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        sendRequest(Config.middlewareApi + "api/category/order/list", 1, new Gson().toJson(map), CategoryOrderResponse.class,
                false, null, callback);
    }

    /**
     * 分拣单单头
     */
    public void searchCategoryOrder(String code, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        sendRequest(Config.middlewareApi + "api/category/order/search", 1, new Gson().toJson(map),
                CategoryOrderHeadResponse.class, false, null, callback);
    }

    /**
     * 分拣单的打包台
     */
    public void queryOrderPackingDeskList(String code, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        sendRequest(Config.middlewareApi + "api/category/order/packingDesk/list", 1, new Gson().toJson(map),
                CategoryOrderPackingDeskResponse.class, false, null, callback);
    }

    /**
     * 当前分拣中的单据
     */
    public void queryCurrentOrderInfo(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/category/order/current", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                CategoryOrderHeadResponse.class, false, null, callback);
    }

    /**
     * 分拣依据（sku属性）列表
     */
    public void skuInfoProperties(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/category/skuProperties", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                CategoryPropertiesResponse.class, false, null, callback);
    }

    /**
     * 开始分拣
     *
     * @param model       分拣模式（"1"/"2"）
     * @param properType  分拣依据
     * @param groupType   分组依据
     * @param programType 方案
     */
    public void startCategoryInfo(String code, String model, String properType, String groupType, String programType,
                                  final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        map.put("model", model);
        map.put("properType", properType);
        map.put("groupType", groupType);
        map.put("programType", programType);
        sendRequest(Config.middlewareApi + "api/category/start", 1, new Gson().toJson(map), BaseResponse.class, true,
                null, callback);
    }

    /**
     * 停止分拣
     */
    public void stopCategoryInfo(final RequestCallback callback) {
        sendRequest(Config.middlewareApi + "api/category/stop", 1, new Gson().toJson(new LinkedTreeMap<String, Object>()),
                BaseResponse.class, true, null, callback);
    }

    /**
     * 分拣单明细
     */
    public void queryOrderDetails(String code, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("code", code);
        sendRequest(Config.middlewareApi + "api/category/order/details", 1, new Gson().toJson(map),
                CategoryOrderDetailsResponse.class, false, null, callback);
    }

    /**
     * 分拣单明细行（任务）
     */
    public void queryOrderDetailsLines(String id, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("id", id);
        // The task screen reads a failure as CategoryOrderDetailsResponse.
        sendRequest(Config.middlewareApi + "api/category/order/details/lines", 1, new Gson().toJson(map),
                CategoryOrderDetailsTaskResponse.class, CategoryOrderDetailsResponse.class, false, null, callback);
    }

    /**
     * 落口的分拣箱（分页）
     */
    public void queryCategoryBoxByRipper(String classFyId, String positionCode, String currentPage, int recordsPerPage,
                                         final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("classFyId", classFyId);
        map.put("positionCode", positionCode);
        map.put("currentPage", currentPage);
        map.put("recordsPerPage", recordsPerPage);
        sendRequest(Config.middlewareApi + "api/category/ripper/caze/list", 1, new Gson().toJson(map),
                CategoryClassFyCazeResponse.class, false, null, callback);
    }

    /**
     * 复核：落口的箱
     */
    public void queryRipperBoxByCode(String orderType, String orderCode, String positionCode, final RequestCallback callback) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("orderType", orderType);
        map.put("orderCode", orderCode);
        map.put("positionCode", positionCode);
        sendRequest(Config.middlewareApi + "api/category/ripper/caze", 1, new Gson().toJson(map),
                StoringCazeListResponse.class, false, null, callback);
    }
}
