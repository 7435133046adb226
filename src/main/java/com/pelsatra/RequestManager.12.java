package com.pelsatra;

import android.content.Context;
import android.extend.data.okhttp.OkHttpManager;
import android.extend.data.okhttp.RequestCallBack;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.JsonUtil;
import com.pelsatra.app.Config;
import com.pelsatra.app.MD5Util;
import com.pelsatra.app.data.request.PlaceProductUpdateRequest;
import com.pelsatra.app.data.request.TokenCodeRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DisplayLocationResponse;
import com.pelsatra.app.data.response.DisplayRodHistroyResponse;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.app.data.response.IcicLoginResponse;
import com.pelsatra.app.data.response.PriceByBarcodeResponse;
import com.pelsatra.app.data.response.RegisterResponse;
import com.pelsatra.app.data.response.ShopPlaceAndProductResponse;
import com.pelsatra.app.data.response.ShopProductResponse;
import com.pelsatra.app.data.response.ShopShelfListResponse;
import com.pelsatra.app.data.response.ShopWarehouseResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.scan.ScanServiceControl;
import java.util.ArrayList;
import java.util.List;

public class RequestManager{

    public interface RequestCallback {
        <T> void onRequestError(T error);

        <T> void onRequestResult(T result);
    }

    private Context context;

    private OkHttpManager okHttpManager;

    public void createShopPlaceProduct(final String placeCode, String skuCode, final RequestCallback callback) {
        String url = Config.apiUrl+"api/shop-warehouse/create/place-product";
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("shopCode", Config.getCurrentUser().getWarehouseCode());
        params.put("placeId", placeCode);
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add(skuCode);
        params.put("productCodes", skuCodes);
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();

        String s = new Gson().toJson(updateRequest);
        okHttpManager.requestAsyn(url, 4, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1,s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 0, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s , new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 3, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s,new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s , new RequestCallBack<String>(){
            @Override
            public void onReqSuccess(String s) {
                String s1 = "{\"data\":" + s + "}";
                MyJsonParser(PriceByBarcodeResponse.class, s1, callback,true);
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        if (BaseAppActivity.isStrEmpty(code)) {
            params.put("code", code +"%");
        }
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
        String s = new Gson().toJson(params);
        okHttpManager.requestAsyn(url, 1, s, new RequestCallBack<String>() {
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
}
