/*
 * Stores the app's login-time settings in one private SharedPreferences file and reads them back.
 * Each public getter calls a private reader that opens the file named by Login_Name and fetches
 * one key with a fixed default. It copies the result into a matching static field and returns it,
 * so every call re-reads the preferences instead of reusing an earlier value. Each writer builds
 * one Editor per call, puts one or several keys and commits synchronously; saveConfinList writes
 * the large block of warehouse and shop switches in a single commit. The EPC scan list is kept
 * apart, in its own file, as a count plus indexed items.
 */
package com.pelsatra.app.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so callers never create an instance. The static m-fields are
 * process-wide, shared by every thread and Context that calls in.
 */
public class LoginHelper {

    /**
     * This is the file name behind every key here except the EPC scan list, which uses its own
     * file. getSharedPreferences with the same name gives the same store to every Context of the
     * app, so a value saved from one screen is visible to the getters on any other.
     */
    private static final String Login_Name = "leader_login";

    /**
     * The key strings are the names under which values already sit on devices. If one is renamed,
     * its getter returns the reader's default until the value is saved again under the new name.
     */
    private static final String Key_PrintUrl = "PrintUrl";// 打印url
    private static final String Key_HandSetSend = "HandSetSend";// 进入手牌发货模式
    private static final String Key_EdgeServiceUrl = "EdgeServiceUrl";// 边缘节点URL
    /**
     * Keys are case sensitive, and this one starts in lower case unlike most neighbours. A value
     * written under "CollectionUrl" would be a separate entry that getCollectionUrl never sees.
     */
    private static final String Key_CollectionUrl = "collectionUrl";
    private static final String Key_companyPhone = "companyPhone";// 联系电话
    private static final String Key_companyUrl = "companyUrl"; // 联系网址
    private static final String Key_companyMail = "companyMail"; // 联系邮箱
    private static final String Key_ProductCode = "ProductCode"; // 移动端维护信息 商品扫码
    private static final String Key_wareHouseName = "wareHouseName"; // 当前登录门店仓库名称
    private static final String Key_wareHouseCategoryCode = "wareHouseCategoryCode"; // 当前登录门店仓库编码
    private static final String Key_tayDay = "tayDay";
    private static final String Key_ShopOrWarehouse = "ShopOrWarehouse"; // true 为门店模式

    private static final String Key_ViewBarcodeSnay = "ViewBarcodeSnay"; // 提货单是否弹出商品图片

    private static final String Key_FittingRoomAppVersion = "FittingRoomAppVersion"; // 试衣间APP最新版本
    private static final String Key_AntiTheftAppVersionInfo = "AntiTheftAppVersionInfo"; // 防盗钻APP最新版本
    private static final String Key_IncludePurchaseOrders = "includePurchaseOrders"; // 入库包含采购单据
    private static final String Key_warehourseSendAppStatus = "warehourseSendAppStatus";// 仓库出库APP权限
    private static final String Key_HandsetDisplayFieldRule = "handsetDisplayFieldRule";
    private static final String Key_HandsetDisplayBarcode = "handsetDisplayBarcode"; // 手持端, 所有入库出库界面, 否则只显示标签
    /**
     * Holds the same string as Key_handsetWarhouse further down. readHandsetWarhouse reads through
     * this constant while saveConfinListInfo writes through the other, so reader and writer meet
     * only because the two strings are equal. Changing either string alone would make
     * getHandsetWarhouse always return false.
     */
    private static final String Key_HandsetWareHouse = "handsetWarhouse"; // 手持端展示个人仓库,系统仓库,WMS仓库

    private static final String Key_shopInboundModel = "shopInboundModel";// 仓库系统入库模式 中央仓入库、没有单据-普通入库
    private static final String Key_inboundAllowExceed = "inboundAllowExceed";// 仓库系统入库是否允许超收
    private static final String Key_businessTakeStockFrom = "businessTakeStockFrom";// 业务盘点 商品资料、标签纸、特殊标签纸
    private static final String Key_inboundSaveTagValue = "inboundSaveTagValue";// 商店入库是否需要条码索引
    private static final String Key_outboundSaveTagValue = "outboundSaveTagValue";// 仓库发货商品资料刷新索引
    /**
     * The stored string drops the "In" of the constant's name. Both getOutboundSaveTagValueShop
     * and saveConfinListInfo go through this constant, so the string, not the constant name, is
     * what must stay stable.
     */
    private static final String Key_outboundSaveTagValueInShop = "outboundSaveTagValueShop";
    private static final String Key_enableBarcodeScanValue = "enableBarcodeScanValue";// 克隆前缀黑名单，多个分号分隔
    private static final String Key_tagSoftTypePrefix = "tagSoftTypePrefix";// 当前是软标类型时生效，无需二次校验的条码前缀
    private static final String Key_outboundOrderFromDeliveryTypeLimit = "outboundOrderFromDeliveryTypeLimit";// 仓库出库来源单据类型
    private static final String Key_outboundTranslateInfoStatus = "outboundTranslateInfoStatus";// 仓库出库是否允许输入快递信息
    /**
     * Same string as Key_HandsetWareHouse; edit the two together or the saved flag and the read
     * flag become different entries.
     */
    private static final String Key_handsetWarhouse = "handsetWarhouse";// 手持端展示个人仓库,系统仓库,WMS仓库
    private static final String Key_outboundAllowExceed = "outboundAllowExceed";// 仓库出库是否允许超发
    private static final String Key_warehouseCazeOutboundSaveAndConfirm = "warehouseCazeOutboundSaveAndConfirm";// 是否允许当前仓库出库箱号保存获取自动确认出库
    private static final String Key_warehouseAllowOutboundNotRfidProductByCaze = "warehouseAllowOutboundNotRfidProductByCaze";// 是否允许当前仓库按箱发货出库非RFID商品
    private static final String Key_androidTakeStockScanCheckBarcode = "androidTakeStockScanCheckBarcode"; // 是否允许系统盘点 扫瞄菜单权限
    private static final String Key_enableShopOutboundReadWhileScan = "enableShopOutboundReadWhileScan"; // 属于仓库门店出库读单扫描菜单控制参数，其他菜单不去生效
    private static final String Key_allowAndroidTakeStockOrderConfirm = "allowAndroidTakeStockOrderConfirm"; // 是否允许系统盘点 单据确认菜单权限
    private static final String Key_shopInboundAllowCrossSizeSettings = "shopInboundAllowCrossSizeSettings";
    private static final String Key_shopInboundAllowExceed = "shopInboundAllowExceed"; // androidShopInboundMode_AllowExceed
    private static final String Key_shopOutboundAllowExceed = "shopOutboundAllowExceed"; // androidShopOutboundMode_AllowExceed
    private static final String Key_inHandsetConfirmCazeNeedMatchQty = "inHandsetConfirmCazeNeedMatchQty"; // 出库扫码箱号,扫码前是否需要判断 订单 sku 对应的库存是否足够
    private static final String Key_handsetOutboundAllowMixedMode = "handsetOutboundAllowMixedMode"; // 手牌出库扫单允许 混单扫描
    /**
     * Kept as a string, not an int, so the "" default returned by readTagTotalLength can stand for
     * "not configured" without picking a numeric sentinel.
     */
    private static final String Key_tagTotalLength = "tagTotalLength"; // 标准RFID标签的长度,为空则不校验,其他情况按照配置校验
    private static final String Key_handsetBindingNeedTagInSystem = "handsetBindingNeedTagInSystem"; //handset模块
    private static final String Key_androidAppNotSourceOrderOutboundCheckIsThisShopTag = "androidAppNotSourceOrderOutboundCheckIsThisShopTag";
    private static final String Key_handsetBusinessShowMultibarcode = "handsetBusinessShowMultibarcode";
    private static final String Key_inboundInputDifferenceReason = "inboundInputDifferenceReason";
    private static final String Key_outboundInputDifferenceReason = "outboundInputDifferenceReason";
    private static final String Key_shopOutboundUseTransationPermission="shopOutboundUseTransationPermission";
    private static final String Key_handsetExcludeNotUserDefineTagPrefix = "handsetExcludeNotUserDefineTagPrefix";
    /**
     * The stored name starts with a capital S, unlike the constant. Read and write both go through
     * this constant, so the mismatch has no effect as long as both keep using it.
     */
    private static final String Key_startCharacterOfTag = "StartCharacterOfTag";
    private static final String Key_InboundPurchaseLineAllowCancel = "InboundPurchaseLineAllowCancel";
    private static final String Key_BusinessQueryReverseAllow = "BusinessQueryReverseAllow";
    private static final String Key_ShopCanTakeStockDiffBrandProduct="ShopCanTakeStockDiffBrandProduct";
    private static final String Key_ShopCanOperateDiffBrandProduct="ShopCanOperateDiffBrandProduct";
    /**
     * Written only as the last argument of saveConfinList. getShopNotAllowUnbindTagPre returns ""
     * when it was never stored.
     */
    private static final String Key_ShopNotAllowUnbindTagPre="shopNotAllowUnbindTagPre";


    /***********************
     * 试衣间终端 扫描机
     ***********************/
    private static final String Key_ExcludeNotUserDefineTagPrefix = "excludeNotUserDefineTagPrefix";
    /**
     * Like excludeNotUserDefineTagPrefix just above, this key and the ones down to
     * Key_BusinessModelCode are written by their own save methods, not by saveConfinList. A full
     * configuration save therefore leaves them untouched.
     */
    private static final String Key_ConfigByuserClasses = "ConfigByuserClasses";
    private static final String Key_WhetherToSubmitAUniqueId = "whetherToSubmitAUniqueId";
    private static final String Key_DeleteDay = "deleteDay";
    /**
     * The position id, position type and business model code are always written together by
     * savePosition in one commit, so a reader sees either the new triple or the old one, not a
     * mix.
     */
    private static final String Key_PositionId = "positionId";
    private static final String Key_PositionType = "positionType";
    private static final String Key_BusinessModelCode = "businessModelCode";

    /**
     * Written by saveBluetoothId and read by getBluetoothId, both of which open the same
     * Login_Name file.
     */
    private static final String Key_BluetoothId = "bluetoothId";// 蓝牙Id
    /**
     * The only key in the Login_Name file stored as an int: saveAtNum uses putInt and getAtNum
     * uses getInt. A value of another type under this name would make getInt throw
     * ClassCastException.
     */
    private static final String Key_AtNum = "atNum";// AT检测累计数量
    private static final String Key_Middleware = "middleware";// 播种中间件地址
    /**
     * Holds all chosen brands as one ";"-joined string; getChooseBrandsFlag splits it back into a
     * list.
     */
    private static final String Key_ChooseBrands = "chooseBrands";// 盘点所选品牌
    /**
     * This key and the five below have no static field or private reader; their getters read the
     * preference directly with false as the default.
     */
    private static final String Key_InboundControlMode = "inboundControlMode";// 入库管控模式
    private static final String Key_TakeStockControlMode = "takeStockControlMode";// 盘点管控模式
    private static final String Key_WarehouseConfirmCazeForInboundSaveSkuTags = "warehouseConfirmCazeForInboundSaveSkuTags";// 仓库入库保存标签时确认箱号
    private static final String Key_ShopConfirmCazeForInboundSaveSkuTags = "shopConfirmCazeForInboundSaveSkuTags";// 门店入库保存标签时确认箱号
    private static final String Key_WarehouseIsHandsetOutBoundDiffConfirm = "warehouseIsHandsetOutBoundDiffConfirm";// 仓库手持出库差异确认
    private static final String Key_ShopIsHandsetOutBoundDiffConfirm = "shopIsHandsetOutBoundDiffConfirm";// 门店手持出库差异确认

    /***********************************************************************************************
     * SharedPreferences
     ***********************************************************************************************/
    private static boolean mViewBarcodeSnay = true, mHandsetDisplayBarcode = false, mIncludePurchaseOrders = false, mWarehouseCazeOutboundSaveAndConfirm = false,
            mWarehouseAllowOutboundNotRfidProductByCaze = false, mAndroidTakeStockScanCheckBarcode = false,mShopOutboundUseTransationPermission=false,
            mEnableShopOutboundReadWhileScan = false, mAllowAndroidTakeStockOrderConfirm = true, mShopInboundAllowCrossSizeSettings = true, mShopInboundAllowExceed = false,
                    mShopOutboundAllowExceed = false, mInHandsetConfirmCazeNeedMatchQty = false, mHandsetOutboundAllowMixedMode = false,
                    mHandsetBindingNeedTagInSystem = false, mOutboundInputDifferenceReasone = false,
                    mHandsetBusinessShowMultibarcode = false, mHandsetExcludeNotUserDefineTagPrefix = false, mInboundPurchaseLineAllowCancel = false, mBusinessQueryReverseAllow = false;
    /**
     * Each static m-field is overwritten by its getter on every call and then returned, and no
     * method of this class reads one without refreshing it first. The defaults callers actually
     * see therefore come from the readers' getBoolean and getString defaults, not from these
     * initializers.
     */
    private static boolean mOutboundAllowExceed = false, mhandsetWarhouse = false, mShopOrWarehouse = false, mHandSetSend = false, mExpressDelivey = false,
            mWhetherToSubmitAUniqueId = false, mAllowShip = false, mAndroidAppNotSourceOrderOutboundCheckIsThisShopTag = false, mShopCanTakeStockDiffBrandProduct=false,mShopCanOperateDiffBrandProduct= true;
    /**
     * String fields start as "". mHandsetDisplayFieldRule, however, can hold null after its getter
     * runs, because readHandsetDisplayFieldRule uses null as its default.
     */
    private static String mProductCode = "", mWareHouseName = "", mTayDay = "", mWareHouseCategoryCode = "", mPrintUrl = "", mCollectionUrl = "", mCompanyMail = "", mCompanyUrl = "",
            mEdgeServiceUrl = "", mCompanyPhone = "", mFittingRoomAppVersion = "", mAntiTheftAppVersionInfo = "", mTagTotalLength = "", mHandsetDisplayFieldRule = "", mDeleteDay = "",mShopNotAllowUnbindTagPre="",
            mPositionId = "", mStartCharacterOfTag = "", mPositionType = "", mBusinessModelCode = "", mBluetoothId = "";
    private static boolean mInboundInputDifferenceReason = false, mExcludeNotUserDefineTagPrefix = false;
    /**
     * mInboundAllowExceed starts as "0", but readInboundAllowExceed falls back to "". When the key
     * is absent, getInboundAllowExceed returns "" and replaces the "0".
     */
    private static String mShopInboundModel = "", mInboundAllowExceed = "0", mBusinessTakeStockFrom = "";

    /**
     * Only the three company getters read through a reader that catches every exception and yields
     * "". A null context or an unreadable store gives an empty phone here instead of an exception;
     * no other getter in this class has that guard.
     */
    public static String getCompanyPhone(Context context) {
        mCompanyPhone = readCompanyPhone(context);
        return mCompanyPhone;
    }

    /**
     * Marked synchronized static, so it locks on the LoginHelper class. It cannot run while any
     * other synchronized reader or save*Info method holds that lock, but the unsynchronized
     * readers and savers are not ordered against it.
     */
    private synchronized static String readCompanyPhone(Context context) {
        try {
            // If context is null this line throws NullPointerException, which the catch below
            // turns into "".
            SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
            return preferences.getString(Key_companyPhone, "");
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Same shape as getCompanyPhone: the value comes from readCompanyUrl and falls back to "" on
     * any exception. saveCompany writes it together with phone and mail.
     */
    public static String getCompanyUrl(Context context) {
        mCompanyUrl = readCompanyUrl(context);
        return mCompanyUrl;
    }

    private synchronized static String readCompanyUrl(Context context) {
        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
            return preferences.getString(Key_companyUrl, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the mail address stored by saveCompany; like the other two company getters it returns
     * "" on absence or on any exception.
     */
    public static String getCompanyMail(Context context) {
        mCompanyMail = readCompanyMail(context);
        return mCompanyMail;
    }

    private synchronized static String readCompanyMail(Context context) {
        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
            return preferences.getString(Key_companyMail, "");
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Returns the prefix string written by saveConfinList, or "" when unset.
     */
    public static String getShopNotAllowUnbindTagPre(Context context) {
        mShopNotAllowUnbindTagPre = readShopNotAllowUnbindTagPre(context);
        return mShopNotAllowUnbindTagPre;
    }

    /**
     * Unlike the company readers, this one has no try/catch and is not synchronized, so a null
     * context throws NullPointerException to the caller.
     */
    private static String readShopNotAllowUnbindTagPre(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
            return preferences.getString(Key_ShopNotAllowUnbindTagPre, "");

    }

    /**
     * False until saveShopOrWarehouse has stored a value, so a fresh install reads as the non-shop
     * mode.
     */
    public static boolean getShopOrWarehouse(Context context) {
        mShopOrWarehouse = readShopOrWarehouse(context);
        return mShopOrWarehouse;
    }

    private static boolean readShopOrWarehouse(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ShopOrWarehouse, false);
    }

    /**
     * Returns what saveCollectionUrl last committed, or "" before the first save.
     */
    public static String getCollectionUrl(Context context) {
        mCollectionUrl = readCollectionUrl(context);
        return mCollectionUrl;
    }

    private static String readCollectionUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_CollectionUrl, "");
    }

    /**
     * Returns the id committed by saveBluetoothId, or "" when none was saved.
     */
    public static String getBluetoothId(Context context) {
        mBluetoothId = readBluetoothId(context);
        return mBluetoothId;
    }

    private static String readBluetoothId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_BluetoothId, "");
    }

    /**
     * The only getter that can return null. When the key is absent, readHandsetDisplayFieldRule's
     * default passes straight through, so callers must check for null before calling String
     * methods on the result.
     */
    public static String getHandsetDisplayFieldRule(Context context) {
        mHandsetDisplayFieldRule = readHandsetDisplayFieldRule(context);
        return mHandsetDisplayFieldRule;
    }

    /**
     * The null default here is what makes getHandsetDisplayFieldRule nullable; every other string
     * reader falls back to "" or "SKU".
     */
    private static String readHandsetDisplayFieldRule(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_HandsetDisplayFieldRule, null);
    }

    /**
     * False until a value has been stored under handsetDisplayBarcode.
     */
    public static boolean getHandsetDisplayBarcode(Context context) {
        mHandsetDisplayBarcode = readHandsetDisplayBarcode(context);
        return mHandsetDisplayBarcode;
    }

    private static boolean readHandsetDisplayBarcode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_HandsetDisplayBarcode, false);
    }

    /**
     * Reads through Key_HandsetWareHouse. saveConfinList writes the same flag through
     * Key_handsetWarhouse, which holds the identical string.
     */
    public static boolean getHandsetWarhouse(Context context) {
        mhandsetWarhouse = readHandsetWarhouse(context);
        return mhandsetWarhouse;
    }

    private static boolean readHandsetWarhouse(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_HandsetWareHouse, false);
    }

    /**
     * Written by saveConfigByCode; false when never saved.
     */
    public static boolean getIncludePurchaseOrders(Context context) {
        mIncludePurchaseOrders = readIncludePurchaseOrders(context);
        return mIncludePurchaseOrders;
    }

    private static boolean readIncludePurchaseOrders(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_IncludePurchaseOrders, false);
    }

    /**
     * Returns the stored version text as is, or "" when none is stored; no comparison or parsing
     * happens here.
     */
    public static String getFittingRoomAppVersion(Context context) {
        mFittingRoomAppVersion = readFittingRoomAppVersion(context);
        return mFittingRoomAppVersion;
    }

    private static String readFittingRoomAppVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_FittingRoomAppVersion, "");
    }

    /**
     * Like getFittingRoomAppVersion, returns the raw stored string or "".
     */
    public static String getAntiTheftAppVersionInfo(Context context) {
        mAntiTheftAppVersionInfo = readAntiTheftAppVersionInfo(context);
        return mAntiTheftAppVersionInfo;
    }

    private static String readAntiTheftAppVersionInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_AntiTheftAppVersionInfo, "");
    }

    /**
     * Warehouse over-shipping is a boolean flag, while the inbound counterpart
     * getInboundAllowExceed is a string. The two are stored and read with different types and must
     * not be swapped.
     */
    public static boolean getOutboundAllowExceed(Context context) {
        mOutboundAllowExceed = readOutboundAllowExceed(context);
        return mOutboundAllowExceed;
    }

    private static boolean readOutboundAllowExceed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_outboundAllowExceed, false);
    }

    /**
     * The shop variant of the outbound flag, under its own key. saveConfinList writes it
     * separately from outboundAllowExceed, so the two can differ.
     */
    public static boolean getShopOutboundAllowExceed(Context context) {
        mShopOutboundAllowExceed = readShopOutboundAllowExceed(context);
        return mShopOutboundAllowExceed;
    }

    private static boolean readShopOutboundAllowExceed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_shopOutboundAllowExceed, false);
    }

    /**
     * The shop inbound flag is a boolean, independent of the string-valued inboundAllowExceed.
     */
    public static boolean getShopInboundAllowExceed(Context context) {
        mShopInboundAllowExceed = readShopInboundAllowExceed(context);
        return mShopInboundAllowExceed;
    }

    private static boolean readShopInboundAllowExceed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_shopInboundAllowExceed, false);
    }


    /**
     * The getter's name says inbound, but it reads Key_inHandsetConfirmCazeNeedMatchQty.
     * saveConfinList writes that key from its inHandsetConfirmCazeNeedMatchQty argument.
     */
    public static boolean getInboundBoxConfirmCazeNeedMatchQty(Context context) {
        mInHandsetConfirmCazeNeedMatchQty = readInboundBoxConfirmCazeNeedMatchQty(context);
        return mInHandsetConfirmCazeNeedMatchQty;
    }

    private static boolean readInboundBoxConfirmCazeNeedMatchQty(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_inHandsetConfirmCazeNeedMatchQty, false);
    }


    /**
     * False by default; written only through saveConfinList.
     */
    public static boolean getHandsetOutboundAllowMixedMode(Context context) {
        mHandsetOutboundAllowMixedMode = readHandsetOutboundAllowMixedMode(context);
        return mHandsetOutboundAllowMixedMode;
    }

    private static boolean readHandsetOutboundAllowMixedMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_handsetOutboundAllowMixedMode, false);
    }

    /**
     * Returns the stored length text, or "" when unset. The caller decides how to treat "" and
     * must convert the string to a number itself.
     */
    public static String getTagTotalLength(Context context) {
        mTagTotalLength = readTagTotalLength(context);
        return mTagTotalLength;
    }

    private static String readTagTotalLength(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_tagTotalLength, "");
    }


    /**
     * Written by saveConfinList; false when absent.
     */
    public static boolean getHandsetBindingNeedTagInSystem(Context context) {
        mHandsetBindingNeedTagInSystem = readHandsetBindingNeedTagInSystem(context);
        return mHandsetBindingNeedTagInSystem;
    }

    private static boolean readHandsetBindingNeedTagInSystem(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_handsetBindingNeedTagInSystem, false);
    }

    /**
     * False until saveConfinList stores it.
     */
    public static boolean getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(Context context) {
        mAndroidAppNotSourceOrderOutboundCheckIsThisShopTag = readAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(context);
        return mAndroidAppNotSourceOrderOutboundCheckIsThisShopTag;
    }

    private static boolean readAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_androidAppNotSourceOrderOutboundCheckIsThisShopTag, false);
    }

    /**
     * Written by saveConfinList; false when never stored.
     */
    public static boolean getHandsetBusinessShowMultibarcode(Context context) {
        mHandsetBusinessShowMultibarcode = readHandsetBusinessShowMultibarcode(context);
        return mHandsetBusinessShowMultibarcode;
    }

    private static boolean readHandsetBusinessShowMultibarcode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_handsetBusinessShowMultibarcode, false);
    }

    /**
     * The inbound and outbound difference-reason flags use separate keys and separate static
     * fields. Both are written in the same saveConfinList commit.
     */
    public static boolean getInboundInputDifferenceReason(Context context) {
        mInboundInputDifferenceReason = readInboundInputDifferenceReason(context);
        return mInboundInputDifferenceReason;
    }

    private static boolean readInboundInputDifferenceReason(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_inboundInputDifferenceReason, false);
    }

    /**
     * Stores into mOutboundInputDifferenceReasone, a different field from the inbound one above.
     */
    public static boolean getOutboundInputDifferenceReason(Context context) {
        mOutboundInputDifferenceReasone = readOutboundInputDifferenceReason(context);
        return mOutboundInputDifferenceReasone;
    }

    private static boolean readOutboundInputDifferenceReason(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_outboundInputDifferenceReason, false);
    }

    /**
     * False until saveConfinList writes it.
     */
    public static boolean getShopOutboundUseTransationPermission(Context context) {
        mShopOutboundUseTransationPermission = readShopOutboundUseTransationPermission(context);
        return mShopOutboundUseTransationPermission;
    }

    private static boolean readShopOutboundUseTransationPermission(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_shopOutboundUseTransationPermission, false);
    }
    /**
     * The name ends in "n", and the method reads handsetExcludeNotUserDefineTagPrefix. That key is
     * distinct from the one getExcludeNotUserDefineTagPrefix reads: this one is written by
     * saveConfinList, the other by saveConfigByCodeEpcsFlag.
     */
    public static boolean getHandsetExcludeNotUserDefineTagPrefixn(Context context) {
        mHandsetExcludeNotUserDefineTagPrefix = readHandsetExcludeNotUserDefineTagPrefix(context);
        return mHandsetExcludeNotUserDefineTagPrefix;
    }

    private static boolean readHandsetExcludeNotUserDefineTagPrefix(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_handsetExcludeNotUserDefineTagPrefix, false);
    }
    /**
     * False until saveConfinList stores it.
     */
    public static boolean getInboundPurchaseLineAllowCancel(Context context) {
        mInboundPurchaseLineAllowCancel = readInboundPurchaseLineAllowCancel(context);
        return mInboundPurchaseLineAllowCancel;
    }

    private static boolean readInboundPurchaseLineAllowCancel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_InboundPurchaseLineAllowCancel, false);
    }
    /**
     * False until saveConfinList stores it.
     */
    public static boolean getBusinessQueryReverseAllow(Context context) {
        mBusinessQueryReverseAllow = readBusinessQueryReverseAllow (context);
        return mBusinessQueryReverseAllow;
    }

    private static boolean readBusinessQueryReverseAllow(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_BusinessQueryReverseAllow, false);
    }
    /**
     * False when unset, unlike getShopCanOperateDiffBrandProduct just below, which defaults to
     * true.
     */
    public static boolean getShopCanTakeStockDiffBrandProduct(Context context) {
        mShopCanTakeStockDiffBrandProduct = readShopCanTakeStockDiffBrandProduct (context);
        return mShopCanTakeStockDiffBrandProduct;
    }

    private static boolean readShopCanTakeStockDiffBrandProduct(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ShopCanTakeStockDiffBrandProduct, false);
    }

    /**
     * One of the getters that default to true. A device that never received this setting is
     * treated as allowed, and only an explicit false from saveConfinList turns it off.
     */
    public static boolean getShopCanOperateDiffBrandProduct(Context context) {
        mShopCanOperateDiffBrandProduct = readShopCanOperateDiffBrandProduct (context);
        return mShopCanOperateDiffBrandProduct;
    }

    private static boolean readShopCanOperateDiffBrandProduct(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        // The true default here is what callers see before the first save; the static field's
        // initializer plays no part.
        return preferences.getBoolean(Key_ShopCanOperateDiffBrandProduct, true);
    }


    /**
     * Returns the value committed by saveProductCode, or "".
     */
    public static String getProductCode(Context context) {
        mProductCode = readProductCode(context);
        return mProductCode;
    }

    private static String readProductCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_ProductCode, "");
    }

    /**
     * Defaults to true, so before saveViewBarcodeSnay has run, callers behave as if the flag were
     * switched on.
     */
    public static boolean getViewBarcodeSnay(Context context) {
        mViewBarcodeSnay = readViewBarcodeSnay(context);
        return mViewBarcodeSnay;
    }

    private static boolean readViewBarcodeSnay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ViewBarcodeSnay, true);
    }
    /**
     * Written by saveConfinList; "" when unset.
     */
    public static String getStartCharacterOfTag(Context context) {
        mStartCharacterOfTag = readStartCharacterOfTag(context);
        return mStartCharacterOfTag;
    }

    private static String readStartCharacterOfTag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_startCharacterOfTag, "");
    }

    /**
     * The reader for the neighbouring getter sits between this getter and its own reader. Each
     * getter still calls the reader whose key matches its name, so the order in the file does not
     * matter.
     */
    public static boolean getWarehouseCazeOutboundSaveAndConfirm(Context context) {
        mWarehouseCazeOutboundSaveAndConfirm = readWarehouseCazeOutboundSaveAndConfirm(context);
        return mWarehouseCazeOutboundSaveAndConfirm;
    }

    private static boolean readWarehouseAllowOutboundNotRfidProductByCaze(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_warehouseAllowOutboundNotRfidProductByCaze, false);
    }

    /**
     * Pairs with readWarehouseAllowOutboundNotRfidProductByCaze above; false until saveConfinList
     * stores it.
     */
    public static boolean getWarehouseAllowOutboundNotRfidProductByCaze(Context context) {
        mWarehouseAllowOutboundNotRfidProductByCaze = readWarehouseAllowOutboundNotRfidProductByCaze(context);
        return mWarehouseAllowOutboundNotRfidProductByCaze;
    }

    private static boolean readWarehouseCazeOutboundSaveAndConfirm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_warehouseCazeOutboundSaveAndConfirm, false);
    }

    /**
     * Reads excludeNotUserDefineTagPrefix, which is written by saveConfigByCodeEpcsFlag and not by
     * saveConfinList.
     */
    public static boolean getExcludeNotUserDefineTagPrefix(Context context) {
        mExcludeNotUserDefineTagPrefix = readExcludeNotUserDefineTagPrefix(context);
        return mExcludeNotUserDefineTagPrefix;
    }

    private static boolean readExcludeNotUserDefineTagPrefix(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ExcludeNotUserDefineTagPrefix, false);
    }

    /**
     * False until saveConfinList writes it.
     */
    public static boolean getAndroidTakeStockScanCheckBarcode(Context context) {
        mAndroidTakeStockScanCheckBarcode = readAndroidTakeStockScanCheckBarcode(context);
        return mAndroidTakeStockScanCheckBarcode;
    }

    private static boolean readAndroidTakeStockScanCheckBarcode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_androidTakeStockScanCheckBarcode, false);
    }

    /**
     * False until saveConfinList writes it.
     */
    public static boolean getEnableShopOutboundReadWhileScan(Context context) {
        mEnableShopOutboundReadWhileScan = readEnableShopOutboundReadWhileScan(context);
        return mEnableShopOutboundReadWhileScan;
    }

    private static boolean readEnableShopOutboundReadWhileScan(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_enableShopOutboundReadWhileScan, false);
    }


    /**
     * Returns the text committed by saveConfigUserClasses, or "".
     */
    public static String getConfigByUserClasses(Context context) {
        mConfigByUserClasses = readConfigByUserClasses(context);
        return mConfigByUserClasses;
    }

    private static String readConfigByUserClasses(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_ConfigByuserClasses, "");
    }

    /**
     * Declared after the getter that assigns it, which Java allows for static fields used inside
     * method bodies.
     */
    private static String mConfigByUserClasses = "";

    /**
     * Kept and returned as text. "" means nothing was saved through saveDeleteDay, and any numeric
     * use needs parsing by the caller.
     */
    public static String getDeleteDay(Context context) {
        mDeleteDay = readDeleteDay(context);
        return mDeleteDay;
    }

    private static String readDeleteDay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_DeleteDay, "");
    }

    /**
     * One of the three values savePosition writes in one commit.
     */
    public static String getPositionId(Context context) {
        mPositionId = readPositionId(context);
        return mPositionId;
    }

    private static String readPositionId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_PositionId, "");
    }

    /**
     * Saved together with the position id and business model code, so reading all three after a
     * savePosition gives a consistent set.
     */
    public static String getPositionType(Context context) {
        mPositionType = readPositionType(context);
        return mPositionType;
    }

    private static String readPositionType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_PositionType, "");
    }

    /**
     * Third member of the savePosition group; "" before it runs.
     */
    public static String getBusinessModelCode(Context context) {
        mBusinessModelCode = readBusinessModelCode(context);
        return mBusinessModelCode;
    }

    private static String readBusinessModelCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_BusinessModelCode, "");
    }

    /**
     * False until saveWhetherToSubmitAUniqueId stores a value.
     */
    public static boolean getWhetherToSubmitAUniqueId(Context context) {
        mWhetherToSubmitAUniqueId = readWhetherToSubmitAUniqueId(context);
        return mWhetherToSubmitAUniqueId;
    }

    private static boolean readWhetherToSubmitAUniqueId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_WhetherToSubmitAUniqueId, false);
    }

    /**
     * Returns the URL committed by savePrintUrl, or "".
     */
    public static String getPrintUrl(Context context) {
        mPrintUrl = readPrintUrl(context);
        return mPrintUrl;
    }

    /**
     * Synchronized like the company readers but without their try/catch, so a failure here reaches
     * the caller.
     */
    private synchronized static String readPrintUrl(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_PrintUrl, "");
    }

    /**
     * Returns the name committed by saveWareHouseName, or "".
     */
    public static String getWareHouseName(Context context) {
        mWareHouseName = readWareHouseName(context);
        return mWareHouseName;
    }

    private synchronized static String readWareHouseName(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_wareHouseName, "");
    }

    /**
     * Written only by saveGuardSupplier, together with the edge service URL.
     */
    public static boolean getHandSetSend(Context context) {
        mHandSetSend = readHandSetSend(context);
        return mHandSetSend;
    }

    private synchronized static boolean readHandSetSend(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_HandSetSend, false);
    }

    /**
     * Paired with getHandSetSend: both values come from the same saveGuardSupplier commit.
     */
    public static String getEdgeServiceUrl(Context context) {
        mEdgeServiceUrl = readEdgeServiceUrl(context);
        return mEdgeServiceUrl;
    }

    private synchronized static String readEdgeServiceUrl(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_EdgeServiceUrl, "");
    }

    /**
     * Returns the text committed by saveTayDay, or "".
     */
    public static String getTayDay(Context context) {
        mTayDay = readTayDay(context);
        return mTayDay;
    }

    private synchronized static String readTayDay(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_tayDay, "");
    }

    /**
     * The matching writer is named saveWareHouseCode; it stores under the same
     * wareHouseCategoryCode key this reads.
     */
    public static String getWareHouseCategoryCode(Context context) {
        mWareHouseCategoryCode = readWareHouseCategoryCode(context);
        return mWareHouseCategoryCode;
    }

    private synchronized static String readWareHouseCategoryCode(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_wareHouseCategoryCode, "");
    }

    /**
     * "" when saveConfinList never stored a model.
     */
    public static String getShopInboundModel(Context context) {
        mShopInboundModel = readShopInboundModel(context);
        return mShopInboundModel;
    }

    private synchronized static String readShopInboundModel(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_shopInboundModel, "");
    }

    /**
     * Returns the stored string. When the key was never written the result is "", not the "0" that
     * the static field started with.
     */
    public static String getInboundAllowExceed(Context context) {
        mInboundAllowExceed = readInboundAllowExceed(context);
        return mInboundAllowExceed;
    }

    /**
     * The default "" is returned for an absent key; the values actually stored come from
     * saveConfinList's inboundAllowExceed argument.
     */
    private synchronized static String readInboundAllowExceed(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_inboundAllowExceed, "");
    }

    /**
     * Returns the raw stored value or "".
     */
    public static String getBusinessTakeStockFrom(Context context) {
        mBusinessTakeStockFrom = readBusinessTakeStockFrom(context);
        return mBusinessTakeStockFrom;
    }

    private synchronized static String readBusinessTakeStockFrom(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_businessTakeStockFrom, "");
    }

    /**
     * Declared next to its accessors instead of with the other fields; it behaves the same, being
     * refreshed by each getter call.
     */
    private static String mInboundSaveTagValue = "";

    /**
     * Returns the value saveConfinList stored under inboundSaveTagValue, or "".
     */
    public static String getInboundSaveTagValue(Context context) {
        mInboundSaveTagValue = readInboundSaveTagValue(context);
        return mInboundSaveTagValue;
    }

    private synchronized static String readInboundSaveTagValue(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_inboundSaveTagValue, "");
    }

    /**
     * Here the getter is synchronized and the reader is not, the reverse of the string readers
     * above. Either way the class lock is held while the preference is read.
     */
    public synchronized static boolean getAllowAndroidTakeStockOrderConfirm(Context context) {
        mAllowAndroidTakeStockOrderConfirm = readAllowAndroidTakeStockOrderConfirm(context);
        return mAllowAndroidTakeStockOrderConfirm;
    }

    /**
     * Defaults to true, so order confirmation is allowed until saveConfinList stores false.
     */
    private static boolean readAllowAndroidTakeStockOrderConfirm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_allowAndroidTakeStockOrderConfirm, true);
    }

    /**
     * Synchronized getter with a true default: cross-size settings count as allowed until
     * explicitly saved as false.
     */
    public synchronized static boolean getShopInboundAllowCrossSizeSettings(Context context) {
        mShopInboundAllowCrossSizeSettings = readShopInboundAllowCrossSizeSettings(context);
        return mShopInboundAllowCrossSizeSettings;
    }

    private static boolean readShopInboundAllowCrossSizeSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_shopInboundAllowCrossSizeSettings, true);
    }

    private static String mOutboundSaveTagValue = "";

    /**
     * Warehouse variant; the shop variant below uses a separate key, so the two can hold different
     * values.
     */
    public static String getOutboundSaveTagValue(Context context) {
        mOutboundSaveTagValue = readOutboundSaveTagValue(context);
        return mOutboundSaveTagValue;
    }

    private synchronized static String readOutboundSaveTagValue(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_outboundSaveTagValue, "");
    }

    private static String mOutboundSaveTagValueShop = "";

    /**
     * Reads outboundSaveTagValueShop through Key_outboundSaveTagValueInShop.
     */
    public static String getOutboundSaveTagValueShop(Context context) {
        mOutboundSaveTagValueShop = readOutboundSaveTagValueShop(context);
        return mOutboundSaveTagValueShop;
    }

    private synchronized static String readOutboundSaveTagValueShop(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_outboundSaveTagValueInShop, "");
    }

    private static String mEnableBarcodeScanValue = "";

    /**
     * Returns the whole stored string without splitting it. Separating entries is up to the
     * caller.
     */
    public static String getEnableBarcodeScanValue(Context context) {
        mEnableBarcodeScanValue = readEnableBarcodeScanValue(context);
        return mEnableBarcodeScanValue;
    }

    private synchronized static String readEnableBarcodeScanValue(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_enableBarcodeScanValue, "");
    }

    private static String mTagSoftTypePrefix = "";

    /**
     * Returns the stored prefix text or "".
     */
    public static String getTagSoftTypePrefix(Context context) {
        mTagSoftTypePrefix = readTagSoftTypePrefix(context);
        return mTagSoftTypePrefix;
    }

    private synchronized static String readTagSoftTypePrefix(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_tagSoftTypePrefix, "");
    }

    private static String mOutboundOrderFromDeliveryTypeLimit = "";

    /**
     * The one string getter whose fallback is neither "" nor null. A device that never stored the
     * key gets "SKU".
     */
    public static String getOutboundOrderFromDeliveryTypeLimit(Context context) {
        mOutboundOrderFromDeliveryTypeLimit = readOutboundOrderFromDeliveryTypeLimit(context);
        return mOutboundOrderFromDeliveryTypeLimit;
    }

    private synchronized static String readOutboundOrderFromDeliveryTypeLimit(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        // Because of this default, a null passed for outboundOrderFromDeliveryTypeLimit to
        // saveConfinList also reads back as "SKU". Editor.putString with null removes the key, so
        // the next read falls back here.
        return preferences.getString(Key_outboundOrderFromDeliveryTypeLimit, "SKU");
    }

    /**
     * Reads the warehourseSendAppStatus key, saved by saveConfinList from its allowShip argument;
     * false before that.
     */
    public static boolean getAllowShip(Context context) {
        mAllowShip = allowShip(context);
        return mAllowShip;
    }

    /**
     * The reader's name drops the read prefix used elsewhere, but it follows the same pattern:
     * open the file, read one key, return the default if absent.
     */
    private synchronized static boolean allowShip(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_warehourseSendAppStatus, false);
    }

    /**
     * Reads outboundTranslateInfoStatus, written by saveConfinList from its expressDelivey
     * argument.
     */
    public static boolean getExpressDelivey(Context context) {
        mExpressDelivey = expressDelivey(context);
        return mExpressDelivey;
    }

    private synchronized static boolean expressDelivey(Context context) {
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_outboundTranslateInfoStatus, false);
    }

    /**
     * Puts every argument into one Editor and commits once, and the Editor applies all the changes
     * together. Every key is overwritten on each call, so passing "" or false clears an earlier
     * value instead of keeping it, and a null string removes its key, so its getter returns the
     * reader's default.
     */
    private synchronized static boolean saveConfinListInfo(Context context, String shopInboundModel, String inboundAllowExceed,
                                                           String businessTakeStockFrom, String inboundSaveTagValue, String outboundSaveTagValue, String outboundSaveTagValueShop,
                                                           String enableBarcodeScanValue, boolean allowShip, boolean expressDelivey, boolean handsetWarhouse, boolean outboundAllowExceed,
                                                           boolean warehouseCazeOutboundSaveAndConfirm, boolean warehouseAllowOutboundNotRfidProductByCaze,
                                                           boolean androidTakeStockScanCheckBarcode, boolean enableShopOutboundReadWhileScan,
                                                           boolean allowAndroidTakeStockOrderConfirm, boolean shopInboundAllowCrossSizeSettings, boolean shopInboundAllowExceed,
                                                           boolean shopOutboundAllowExceed, boolean inHandsetConfirmCazeNeedMatchQty, boolean handsetOutboundAllowMixedMode,
                                                           String tagTotalLength, boolean handsetBindingNeedTagInSystem, boolean androidAppNotSourceOrderOutboundCheckIsThisShopTag,
                                                           String tagSoftTypePrefix, String outboundOrderFromDeliveryTypeLimit,boolean handsetBusinessShowMultibarcode,
                                                           boolean inboundInputDifferenceReason,boolean outboundInputDifferenceReason, boolean shopOutboundUseTransationPermission,
                                                           boolean handsetExcludeNotUserDefineTagPrefix,String startCharacterOfTag, boolean inboundPurchaseLineAllowCancel,
                                                           boolean businessQueryReverseAllow,boolean shopCanTakeStockDiffBrandProduct,boolean shopCanOperateDiffBrandProduct,String shopNotAllowUnbindTagPre) {
        SharedPreferences preferences;
        // Overwritten by commit's result; the initial false is only a placeholder.
        boolean isSave = false;

        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The shop inbound model is stored as free text; getShopInboundModel returns it unchanged.
        editor.putString(Key_shopInboundModel, shopInboundModel); // 商店系统入库模式 中央仓入库、没有单据-普通入库
        editor.putString(Key_inboundAllowExceed, inboundAllowExceed); // 商店系统入库模式
        // 是否允许超收
        // 0,1:都不允许
        editor.putString(Key_businessTakeStockFrom, businessTakeStockFrom);
        // 业务盘点商品资料、标签纸、特殊标签纸
        editor.putString(Key_inboundSaveTagValue, inboundSaveTagValue); // 商店入库是否需要条码索引
        // Warehouse and shop outbound tag values go to separate keys, in the order saveConfinList
        // received them.
        editor.putString(Key_outboundSaveTagValue, outboundSaveTagValue); // 仓库发货商品资料刷新索引
        editor.putString(Key_outboundSaveTagValueInShop, outboundSaveTagValueShop);
        editor.putString(Key_enableBarcodeScanValue, enableBarcodeScanValue); // 克隆前缀黑名单，多个分号分隔
        editor.putString(Key_tagSoftTypePrefix, tagSoftTypePrefix); // 当前是软标类型时生效，无需二次校验的条码前缀
        editor.putString(Key_outboundOrderFromDeliveryTypeLimit, outboundOrderFromDeliveryTypeLimit); // 仓库出库来源单据类型
        editor.putBoolean(Key_warehourseSendAppStatus, allowShip);// 仓库出库APP权限
        editor.putBoolean(Key_outboundTranslateInfoStatus, expressDelivey); // 仓库出库是否允许输入快递信息
        // Writes through Key_handsetWarhouse. readHandsetWarhouse reads the identical string
        // through Key_HandsetWareHouse, so the flag round-trips.
        editor.putBoolean(Key_handsetWarhouse, handsetWarhouse); // 手持端展示个人仓库,系统仓库,WMS仓库
        editor.putBoolean(Key_outboundAllowExceed, outboundAllowExceed); // 仓库出库是否允许超发
        editor.putBoolean(Key_warehouseCazeOutboundSaveAndConfirm, warehouseCazeOutboundSaveAndConfirm); // 完成出库箱号是否允许自动出库
        editor.putBoolean(Key_warehouseAllowOutboundNotRfidProductByCaze, warehouseAllowOutboundNotRfidProductByCaze); // 当前仓库是否允许按箱发货出库非RFID商品
        editor.putBoolean(Key_androidTakeStockScanCheckBarcode, androidTakeStockScanCheckBarcode); // 是否允许系统盘点 扫瞄菜单权限
        editor.putBoolean(Key_enableShopOutboundReadWhileScan, enableShopOutboundReadWhileScan); // 属于仓库门店出库读单扫描菜单控制参数，其他菜单不去生效
        editor.putBoolean(Key_allowAndroidTakeStockOrderConfirm, allowAndroidTakeStockOrderConfirm); // 是否允许系统盘点 单据确认菜单权限
        editor.putBoolean(Key_shopInboundAllowCrossSizeSettings, shopInboundAllowCrossSizeSettings);
        editor.putBoolean(Key_shopInboundAllowExceed, shopInboundAllowExceed);
        editor.putBoolean(Key_shopOutboundAllowExceed, shopOutboundAllowExceed);
        editor.putBoolean(Key_inHandsetConfirmCazeNeedMatchQty, inHandsetConfirmCazeNeedMatchQty);
        editor.putBoolean(Key_handsetOutboundAllowMixedMode, handsetOutboundAllowMixedMode);
        editor.putBoolean(Key_handsetBindingNeedTagInSystem, handsetBindingNeedTagInSystem);
        // tagTotalLength is put after handsetBindingNeedTagInSystem here, although this method's
        // parameter list has them the other way round. The put order has no effect; what matters
        // is that each argument goes to its own key.
        editor.putString(Key_tagTotalLength, tagTotalLength);
        editor.putBoolean(Key_androidAppNotSourceOrderOutboundCheckIsThisShopTag, androidAppNotSourceOrderOutboundCheckIsThisShopTag);
        editor.putBoolean(Key_handsetBusinessShowMultibarcode, handsetBusinessShowMultibarcode);
        editor.putBoolean(Key_inboundInputDifferenceReason, inboundInputDifferenceReason);
        editor.putBoolean(Key_outboundInputDifferenceReason, outboundInputDifferenceReason);
        editor.putBoolean(Key_shopOutboundUseTransationPermission,shopOutboundUseTransationPermission);
        editor.putBoolean(Key_handsetExcludeNotUserDefineTagPrefix,handsetExcludeNotUserDefineTagPrefix);
        editor.putString(Key_startCharacterOfTag,startCharacterOfTag);
        editor.putBoolean(Key_InboundPurchaseLineAllowCancel,inboundPurchaseLineAllowCancel);
        editor.putBoolean(Key_BusinessQueryReverseAllow,businessQueryReverseAllow);
        editor.putBoolean(Key_ShopCanTakeStockDiffBrandProduct,shopCanTakeStockDiffBrandProduct);
        editor.putBoolean(Key_ShopCanOperateDiffBrandProduct,shopCanOperateDiffBrandProduct);
        // The last parameter, the shop unbind prefix. getShopNotAllowUnbindTagPre reads it back
        // with "" as fallback.
        editor.putString(Key_ShopNotAllowUnbindTagPre,shopNotAllowUnbindTagPre);
        // commit writes to disk synchronously and returns true on success. Calling it on the main
        // thread blocks until the write finishes.
        isSave = editor.commit();
        return isSave;
    }

    /**
     * The public entry point; it discards the boolean from saveConfinListInfo, so callers cannot
     * tell whether the write succeeded. Its parameter list has handsetBindingNeedTagInSystem
     * before tagTotalLength, the reverse of the private method's.
     */
    public static void  saveConfinList(Context context, String shopInboundModel, String inboundAllowExceed,
                                      String businessTakeStockFrom, String inboundSaveTagValue, String outboundSaveTagValue, String outboundSaveTagValueShop,
                                      String enableBarcodeScanValue, boolean allowShip, boolean expressDelivey, boolean handsetWarhouse, boolean outboundAllowExceed,
                                      boolean warehouseCazeOutboundSaveAndConfirm, boolean warehouseAllowOutboundNotRfidProductByCaze,
                                      boolean androidTakeStockScanCheckBarcode, boolean enableShopOutboundReadWhileScan,
                                      boolean allowAndroidTakeStockOrderConfirm, boolean shopInboundAllowCrossSizeSettings, boolean shopInboundAllowExceed, boolean shopOutboundAllowExceed,
                                      boolean inHandsetConfirmCazeNeedMatchQty, boolean handsetOutboundAllowMixedMode, boolean handsetBindingNeedTagInSystem, String tagTotalLength,
                                      boolean androidAppNotSourceOrderOutboundCheckIsThisShopTag, String tagSoftTypePrefix, String outboundOrderFromDeliveryTypeLimit,boolean handsetBusinessShowMultibarcode,
                                      boolean inboundInputDifferenceReason,boolean outboundInputDifferenceReason, boolean shopOutboundUseTransationPermission,boolean handsetExcludeNotUserDefineTagPrefix,
                                      String startCharacterOfTag,boolean inboundPurchaseLineAllowCancel, boolean businessQueryReverseAllow, boolean shopCanTakeStockDiffBrandProduct,
                                      boolean shopCanOperateDiffBrandProduct, String shopNotAllowUnbindTagPre) {
        // Reorders tagTotalLength and handsetBindingNeedTagInSystem to match the private
        // signature. Most neighbouring arguments are booleans, so a shifted boolean would still
        // compile and silently store a flag under the wrong key; only String and boolean mix-ups
        // are caught by the compiler.
        saveConfinListInfo(context, shopInboundModel, inboundAllowExceed, businessTakeStockFrom, inboundSaveTagValue, outboundSaveTagValue,
                outboundSaveTagValueShop, enableBarcodeScanValue, allowShip, expressDelivey, handsetWarhouse, outboundAllowExceed, warehouseCazeOutboundSaveAndConfirm,
                warehouseAllowOutboundNotRfidProductByCaze, androidTakeStockScanCheckBarcode, enableShopOutboundReadWhileScan, allowAndroidTakeStockOrderConfirm,
                shopInboundAllowCrossSizeSettings, shopInboundAllowExceed, shopOutboundAllowExceed, inHandsetConfirmCazeNeedMatchQty, handsetOutboundAllowMixedMode,
                tagTotalLength, handsetBindingNeedTagInSystem, androidAppNotSourceOrderOutboundCheckIsThisShopTag, tagSoftTypePrefix, outboundOrderFromDeliveryTypeLimit,
                handsetBusinessShowMultibarcode, inboundInputDifferenceReason,outboundInputDifferenceReason,shopOutboundUseTransationPermission,handsetExcludeNotUserDefineTagPrefix,
                startCharacterOfTag,inboundPurchaseLineAllowCancel,businessQueryReverseAllow,
                shopCanTakeStockDiffBrandProduct,shopCanOperateDiffBrandProduct,shopNotAllowUnbindTagPre);
    }

    /**
     * Discards the commit result of saveProductCodeInfo.
     */
    public static void saveProductCode(Context context, String productCode) {
        saveProductCodeInfo(context, productCode);
    }

    /**
     * One key, one commit; getProductCode sees the new value on its next call.
     */
    private synchronized static boolean saveProductCodeInfo(Context context, String productCode) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_ProductCode, productCode);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Private writer behind savePrintUrl. A null printUrl removes the key, after which getPrintUrl
     * returns "".
     */
    private synchronized static boolean savePrintUrlInfo(Context context, String printUrl) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_PrintUrl, printUrl);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Writes only the warehouse name; the category code has its own writer and commit.
     */
    private synchronized static boolean saveWareHouseNameInfo(Context context, String wareHouseName) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_wareHouseName, wareHouseName);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Private writer behind saveTayDay; returns commit's result, which the public wrapper ignores.
     */
    private synchronized static boolean saveTayDayInfo(Context context, String tayDay) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_tayDay, tayDay);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Despite the method name, this stores under wareHouseCategoryCode, the key
     * getWareHouseCategoryCode reads.
     */
    private synchronized static boolean saveWareHouseCodeInfo(Context context, String wareHouseCategoryCode) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_wareHouseCategoryCode, wareHouseCategoryCode);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Private writer behind saveShopOrWarehouse; it stores the flag getShopOrWarehouse returns.
     */
    private synchronized static boolean saveShopOrWarehouseInfo(Context context, boolean shopOrWarehouse) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_ShopOrWarehouse, shopOrWarehouse);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Returns nothing, so a failed commit is invisible to the caller.
     */
    public static void saveShopOrWarehouse(Context context, boolean shopOrWarehouse) {
        saveShopOrWarehouseInfo(context, shopOrWarehouse);
    }

    /**
     * Thin public wrapper; the synchronized work happens in savePrintUrlInfo.
     */
    public static void savePrintUrl(Context context, String printUrl) {
        savePrintUrlInfo(context, printUrl);
    }

    /**
     * Public wrapper for saveWareHouseNameInfo, dropping its boolean result.
     */
    public static void saveWareHouseName(Context context, String wareHouseName) {
        saveWareHouseNameInfo(context, wareHouseName);
    }

    /**
     * Public wrapper for saveTayDayInfo.
     */
    public static void saveTayDay(Context context, String tayDay) {
        saveTayDayInfo(context, tayDay);
    }

    /**
     * Public wrapper; the value ends up under wareHouseCategoryCode.
     */
    public static void saveWareHouseCode(Context context, String wareHouseCategoryCode) {
        saveWareHouseCodeInfo(context, wareHouseCategoryCode);
    }

    /**
     * The parameter is a boxed Boolean, and putBoolean needs a primitive. Passing null therefore
     * throws NullPointerException during unboxing, before anything is committed.
     */
    private synchronized static boolean saveConfigByCodeInfo(Context context, Boolean includePurchaseOrders) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_IncludePurchaseOrders, includePurchaseOrders);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Boxed parameter like saveConfigByCodeInfo: null throws on unboxing. Storing false here
     * overrides the true default that getViewBarcodeSnay otherwise returns.
     */
    private synchronized static boolean saveViewBarcodeSnayInfo(Context context, Boolean viewBarcodeSnay) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_ViewBarcodeSnay, viewBarcodeSnay);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * The private name is the one the public wrapper does not use; callers reach it through
     * saveConfigUserClasses.
     */
    private synchronized static boolean saveConfigByUserClasses(Context context, String configByUserClasses) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_ConfigByuserClasses, configByUserClasses);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Writes excludeNotUserDefineTagPrefix, which getExcludeNotUserDefineTagPrefix reads. It does
     * not touch the handset-prefixed key that saveConfinList writes.
     */
    private synchronized static boolean saveConfigByCodeEpcsFlagInfo(Context context, Boolean excludeNotUserDefineTagPrefix) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_ExcludeNotUserDefineTagPrefix, excludeNotUserDefineTagPrefix);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Takes a Boolean, but its only caller passes a primitive boolean, so null cannot reach it
     * from the public method.
     */
    private synchronized static boolean saveWhetherToSubmitAUniqueIdInfo(Context context, Boolean whetherToSubmitAUniqueId) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_WhetherToSubmitAUniqueId, whetherToSubmitAUniqueId);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * The value is stored as text with no check that it is numeric.
     */
    private synchronized static boolean saveDeleteDayInfo(Context context, String deleteDay) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_DeleteDay, deleteDay);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Puts all three position values into one Editor, so they are committed together.
     */
    private synchronized static boolean savePositionInfo(Context context, String positionId, String positionType, String businessModelCode) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_PositionId, positionId);
        editor.putString(Key_PositionType, positionType);
        editor.putString(Key_BusinessModelCode, businessModelCode);
        isSave = editor.commit();
        return isSave;
    }


    /**
     * Despite the general name, this stores only the includePurchaseOrders flag. A null argument
     * throws NullPointerException in the Info method.
     */
    public static void saveConfigByCode(Context context, Boolean includePurchaseOrders) {
        saveConfigByCodeInfo(context, includePurchaseOrders);
    }

    /**
     * A null argument throws during unboxing in saveViewBarcodeSnayInfo.
     */
    public static void saveViewBarcodeSnay(Context context, Boolean viewBarcodeSnay) {
        saveViewBarcodeSnayInfo(context, viewBarcodeSnay);
    }

    /**
     * Public name for saveConfigByUserClasses; getConfigByUserClasses reads the value back.
     */
    public static void saveConfigUserClasses(Context context, String configByUserClasses) {
        saveConfigByUserClasses(context, configByUserClasses);
    }

    /**
     * Stores the flag getExcludeNotUserDefineTagPrefix reads. Null throws on unboxing.
     */
    public static void saveConfigByCodeEpcsFlag(Context context, Boolean excludeNotUserDefineTagPrefix) {
        saveConfigByCodeEpcsFlagInfo(context, excludeNotUserDefineTagPrefix);
    }

    /**
     * Takes a primitive boolean, so unlike its neighbours it cannot pass null down.
     */
    public static void saveWhetherToSubmitAUniqueId(Context context, boolean whetherToSubmitAUniqueId) {
        saveWhetherToSubmitAUniqueIdInfo(context,
                whetherToSubmitAUniqueId);
    }

    /**
     * Public wrapper; the value reads back through getDeleteDay.
     */
    public static void saveDeleteDay(Context context, String deleteDay) {
        saveDeleteDayInfo(context,
                deleteDay);
    }

    /**
     * Wrapper whose three arguments are written in one commit by savePositionInfo.
     */
    public static void savePosition(Context context, String positionId, String positionType, String businessModelCode) {
        savePositionInfo(context,
                positionId, positionType, businessModelCode);
    }


    // 存储数据
    public static void saveEpcScanList(Context context, List<String> list) {
        // Uses its own preference file, "epcScanList", with a count key of the same name plus keys
        // item_0, item_1 and so on. Old items past the new count are not removed: after saving
        // three entries and then two, item_2 stays on disk but getEpcScanList stops at the count
        // of 2 and never reads it.
        SharedPreferences pre = context.getSharedPreferences("epcScanList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // The count is written first; a null list throws NullPointerException here, before
        // anything is committed.
        editor.putInt("epcScanList", list.size());
        for (int i = 0; i < list.size(); i++) {
            // A null element is passed to putString, which removes item_i, so getEpcScanList
            // returns null at that index.
            editor.putString("item_" + i, list.get(i));
        }
        // The commit result is dropped, so callers cannot tell whether the list reached disk.
        editor.commit();
    }

    // 取出数据
    public static List<String> getEpcScanList(Context context) {
        // Always returns a new, non-null list; only its elements can be null.
        List<String> epcScanList = new ArrayList<String>();
        SharedPreferences pre = context.getSharedPreferences("epcScanList", Context.MODE_PRIVATE);
        // When nothing was ever saved the count defaults to 0, so the loop does not run and the
        // result is empty.
        int size = pre.getInt("epcScanList", 0);
        for (int i = 0; i < size; i++) {
            // An item key missing for an index below the count yields null at that position
            // instead of shortening the list.
            epcScanList.add(pre.getString("item_" + i, null));
        }
        return epcScanList;
    }

    /**
     * Saves the handset-send flag and the edge service URL together; getHandSetSend and
     * getEdgeServiceUrl read them back.
     */
    public static void saveGuardSupplier(Context context, boolean handSetSend, String edgeServiceUrl) {
        saveGuardSupplierInfo(context, handSetSend, edgeServiceUrl);
    }

    /**
     * Both values go into one commit, so a reader never sees a new flag with an old URL.
     */
    private synchronized static boolean saveGuardSupplierInfo(Context context, boolean handSetSend, String edgeServiceUrl) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key_HandSetSend, handSetSend);
        editor.putString(Key_EdgeServiceUrl, edgeServiceUrl);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Writes phone, URL and mail in one commit. The three company getters read them back and fall
     * back to "" on any error.
     */
    public static void saveCompany(Context context, String companyPhone, String companyUrl, String companyMail) {
        saveCompanyInfo(context, companyPhone, companyUrl, companyMail);
    }

    /**
     * Synchronized on the class like the company readers, so a company read cannot run in the
     * middle of this method.
     */
    private synchronized static boolean saveCompanyInfo(Context context, String companyPhone, String companyUrl, String companyMail) {
        boolean isSave = false;
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key_companyPhone, companyPhone);
        editor.putString(Key_companyUrl, companyUrl);
        editor.putString(Key_companyMail, companyMail);
        isSave = editor.commit();
        return isSave;
    }

    /**
     * Not synchronized and not split into an Info method. It chains edit, putString and commit,
     * then drops commit's result.
     */
    public static void saveCollectionUrl(Context context, String collectionUrl) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        preferences.edit().putString(Key_CollectionUrl, collectionUrl).commit();
    }

    /**
     * 0 until saveAtNum has stored a count.
     */
    public static int getAtNum(Context context) {
        // Reads with getInt, so the key must have been stored as an int, as saveAtNum does.
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getInt(Key_AtNum, 0);
    }

    /**
     * Overwrites the count with the given value; it does not add to the stored count.
     */
    public static void saveAtNum(Context context, int atNum) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        preferences.edit().putInt(Key_AtNum, atNum).commit();
    }

    /**
     * "" until saveMiddleware has stored an address.
     */
    public static String getMiddleware(Context context) {
        // Reads the middleware key with "" as fallback.
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getString(Key_Middleware, "");
    }

    /**
     * Same chained edit-and-commit pattern as saveCollectionUrl; the result is ignored.
     */
    public static void saveMiddleware(Context context, String middleware) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        preferences.edit().putString(Key_Middleware, middleware).commit();
    }

    /**
     * The chosen brand codes, stored as one string split by ";". An empty list when none are
     * stored, never null.
     */
    public static List<String> getChooseBrandsFlag(Context context) {
        // Splits the stored string on ";" and keeps only non-empty pieces. For example "A;;B;"
        // splits to "A", "", "B" (split drops trailing empties), and the filter leaves [A, B].
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        // The "" default splits into a single empty piece, which the filter below drops, so an
        // unset key gives an empty list.
        String brands = preferences.getString(Key_ChooseBrands, "");
        List<String> list = new ArrayList<String>();
        for (String brand : brands.split(";")) {
            // Skipping empty pieces also covers a doubled or leading ";": ";A" splits to "", "A"
            // and yields [A].
            if (!brand.isEmpty()) {
                list.add(brand);
            }
        }
        return list;
    }

    /**
     * Reads directly with no static field. False when unset.
     */
    public static boolean getInboundControlMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_InboundControlMode, false);
    }

    /**
     * Direct read, false default.
     */
    public static boolean getTakeStockControlMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_TakeStockControlMode, false);
    }

    /**
     * Warehouse and shop versions of this setting use separate keys, so each side can be set
     * independently.
     */
    public static boolean getWarehouseConfirmCazeForInboundSaveSkuTags(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_WarehouseConfirmCazeForInboundSaveSkuTags, false);
    }

    /**
     * Shop counterpart of getWarehouseConfirmCazeForInboundSaveSkuTags; false when unset.
     */
    public static boolean getShopConfirmCazeForInboundSaveSkuTags(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ShopConfirmCazeForInboundSaveSkuTags, false);
    }

    /**
     * Direct read with a false default.
     */
    public static boolean getWarehouseIsHandsetOutBoundDiffConfirm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_WarehouseIsHandsetOutBoundDiffConfirm, false);
    }

    /**
     * Shop counterpart of the warehouse difference-confirm flag; false when unset.
     */
    public static boolean getShopIsHandsetOutBoundDiffConfirm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_ShopIsHandsetOutBoundDiffConfirm, false);
    }

    /**
     * The writer getBluetoothId reads from; not synchronized, and the commit result is discarded.
     */
    public static void saveBluetoothId(Context context, String bluetoothId) {
        SharedPreferences preferences = context.getSharedPreferences(Login_Name, Context.MODE_PRIVATE);
        preferences.edit().putString(Key_BluetoothId, bluetoothId).commit();
    }
}
