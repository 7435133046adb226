package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import android.extend.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.XReqIdEmId;
import com.pelsatra.app.data.request.BatchOrderExceptionSaveRequest;
import com.pelsatra.app.data.request.ReadTagBiz;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.request.UpLoadRequest;
import com.pelsatra.app.data.response.BarcodeListResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DiffByEpcResponse;
import com.pelsatra.app.data.response.DiffByProductResponse;
import com.pelsatra.app.data.response.DiffBySkuResponse;
import com.pelsatra.app.data.response.ErrorBarCodeResponse;
import com.pelsatra.app.data.response.PreboxingResponse;
import com.pelsatra.app.data.response.TakeStockBarcodeFindResponse;
import com.pelsatra.app.data.response.TakeStockLableOrderResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.TsOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestManager {
	private Context context;
	private OkHttpManager okHttpManager;

	/**
	 * 回調接口
	 **/
	public interface RequestCallback {
		<T> void onRequestResult(T t);

		<T> void onRequestError(T t);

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
			if (LoginHelper.getBusinessQueryReverseAllow(this.context) && BaseAppActivity.isStrEmpty(sourceCazeCode)) {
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
		Map<String, String> params = new HashMap<>();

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
		String serviceMethod = formate;
		String URL = Config.apiUrl + serviceMethod;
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
		String serviceMethod = formate;
		String URL = Config.apiUrl + serviceMethod;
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
}
