package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.response.AntiFakeResponse;
import com.pelsatra.app.data.response.BandingResponse;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ConfigByCodeResponse;
import com.pelsatra.app.data.response.ConfigList;
import com.pelsatra.app.data.response.EdgeServiceResponse;
import com.pelsatra.app.data.response.EmployeeResponse;
import com.pelsatra.app.data.response.GuardSupplierResponse;
import com.pelsatra.app.data.response.LabelLengthResponse;
import com.pelsatra.app.data.response.PowerListResponse;
import com.pelsatra.app.data.response.QueryVersionResponse;
import com.pelsatra.app.data.response.ReaderListResponse;
import com.pelsatra.app.data.response.ShopShelfAndPlaceResponse;
import com.pelsatra.app.data.response.ShopSkuToProdListResponse;
import com.pelsatra.app.data.response.ShopWarehouseResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.ndetails.TakeStockDeleteOrderResponse;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.Map;

/**
 * Sends HTTP requests to the server and hands the parsed results back to callers.
 */
public class RequestManager {
    private OkHttpManager okHttpManager;
    private Context context;

    /**
     * Implementations receive a response object whose class is fixed by the method that was
     * called, so they cast to that type.
     */
    public interface RequestCallback {
        <T> void onRequestResult(T t);

        <T> void onRequestError(T t);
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
    public void antiFakeCheck(String q, boolean isEPC, final RequestCallback callback) {
        String url = Config.apiUrl + "api/skuTag/tag-anti-fake/find";

        Map<Object, Object> param = new LinkedTreeMap<>();
        // Exactly one of "epc" or "tid" is sent, chosen by isEPC. The same string q fills
        // whichever key is chosen.
        if (isEPC) {
            param.put("epc", q);
        } else {
            param.put("tid", q);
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
        String str = new Gson().toJson(request);

        // No API key or language is passed here, unlike every other request in this class. The
        // target is the caller-supplied url rather than Config.apiUrl.
        okHttpManager.requestAsyn(url, 1, str, new RequestCallBack<String>() {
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
    public void downloadWarehouseSkuList(int page, String id, String time1, String time2, final RequestCallback callback) {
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

        // The modified-time range is sent only when time1 is non-null, and time2 is then sent as
        // given, even if it is null. With time1 null, the full list is paged.
        if (time1 != null) {
            param.put("modifiedDateTimeBegin", time1);
            param.put("modifiedDateTimeEnd", time2);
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


}
