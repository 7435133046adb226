/*
 * Saves and reads per-feature permission flags as booleans in one private SharedPreferences file
 * named by Login_Name. Each flag has a key string, a static field, a public getter and a reader.
 * The getter calls the reader, stores the result in the field and returns it, so every call goes
 * back to preferences. Grouped save methods (in-bound, out-bound, stock-take, binding, detection,
 * find, product, label, storage, display, count, fitting, alarm and storing) put a whole group
 * into one Editor and commit it. A flag that was never saved reads as false.
 */
package com.pelsatra.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every member is static, so the class is used without an instance. The static synchronized save
 * methods all lock on the class object, so no two saves overlap. The getters are not synchronized
 * and can run while a save is in progress.
 */
public class HandAccountHelper {

    /**
     * Public key strings for the storing group, written by saveStoringInfo and read by the
     * readStoring* methods. The string value is what lands in the preferences file. Changing a
     * value here leaves flags saved under the old text behind, and they read as false afterwards.
     */
    public static final String Key_StoringBind = "StroingBind";
    public static final String Key_StoringCategory = "StroingCategory";
    public static final String Key_StoringSwoing = "StroingSowing";
    public static final String Key_StoringSetting = "StroingSetting";
    public static final String Key_StoringReviewBox = "StroingReviewBox";
    public static final String Key_StoringReplenishment = "StroingReplenishment";

    /**
     * These two out-bound keys are declared here rather than beside their fields. saveOutBoundInfo
     * writes them as its last two entries, and readOutBound_Scan_Box_Review and
     * readOutPreloaded_Order read them back.
     */
    private static final String KEY_OUT_PRELOADED_ORDER = "OutPreload_Order";
    private static final String KEY_OUT_BOUND_SCAN_BOX_REVIEW = "OutBound_Scan_Box_Review";

    /**
     * 错误报警信息
     */
    public static final String Key_AntiTheft = "AntiTheft";
    /**
     * Set only by getAntiTheft, which overwrites it on every call. No method reads it instead of
     * going back to preferences.
     */
    private static boolean mAntiTheft;

    /**
     * Re-reads the flag each time rather than returning the earlier value of mAntiTheft. The flag
     * is stored from the first boolean of saveAntiTheftDoor.
     */
    public static boolean getAntiTheft(Context mContext) {
        mAntiTheft = readAntiTheft(mContext);
        return mAntiTheft;
    }

    /**
     * Opens the Login_Name file in MODE_PRIVATE and returns false if Key_AntiTheft is absent. As
     * with every reader here, a non-boolean value stored under the same key makes getBoolean throw
     * ClassCastException.
     */
    private static boolean readAntiTheft(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_AntiTheft, false);
    }

    /**
     * 正在出门报警信息
     */
    public static final String Key_AntiTheftDoor = "AntiTheftDoor";
    /**
     * saveAntiTheftDoorInfo stores this flag from its third boolean, antiTheftDoor, even though
     * displayTheft comes second in the parameter list.
     */
    private static boolean mAntiTheftDoor;

    /**
     * Reads through readAntiTheftDoor on every call, so a value committed by saveAntiTheftDoor
     * shows up on the next call without any refresh step.
     */
    public static boolean getAntiTheftDoor(Context mContext) {
        mAntiTheftDoor = readAntiTheftDoor(mContext);
        return mAntiTheftDoor;
    }

    /**
     * Returns false until saveAntiTheftDoor has committed a value for Key_AntiTheftDoor.
     */
    private static boolean readAntiTheftDoor(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_AntiTheftDoor, false);
    }

    /**
     * 盘点报警信息
     */
    public static final String Key_AntiTheftIncome = "AntiTheftIncome";
    /**
     * Filled from the fourth and last boolean of saveAntiTheftDoor, antiTheftIncome.
     */
    private static boolean mAntiTheftIncome;

    /**
     * Same pattern as the other getters: read, cache in the static field, then return the fresh
     * value.
     */
    public static boolean getAntiTheftIncome(Context mContext) {
        mAntiTheftIncome = readAntiTheftIncome(mContext);
        return mAntiTheftIncome;
    }

    private static boolean readAntiTheftIncome(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_AntiTheftIncome, false);
    }

    /**
     * 分拣信息查看
     */
    public static final String Key_Display_Theft = "Display_Theft";
    /**
     * Key_Display_Theft belongs to the alarm group. It is saved by saveAntiTheftDoorInfo from its
     * second boolean, displayTheft, and not by saveDisplayInfo, despite its Display prefix.
     */
    private static boolean mDisplayTheft;

    /**
     * Because the alarm save writes this key, a saveDisplay call never changes what this getter
     * returns.
     */
    public static boolean getDisplayTheft(Context mContext) {
        mDisplayTheft = readDisplayTheft(mContext);
        return mDisplayTheft;
    }

    private static boolean readDisplayTheft(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display_Theft, false);
    }

    /**
     * 库存商品试穿
     */
    public static final String Key_Fitting = "Fitting";
    /**
     * Key_Fitting is saved on its own by saveFitting. Saving it leaves every other flag in the
     * file unchanged.
     */
    private static boolean mFitting;

    public static boolean getFitting(Context mContext) {
        mFitting = readFitting(mContext);
        return mFitting;
    }

    /**
     * Returns false when saveFitting has never been called.
     */
    private static boolean readFitting(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Fitting, false);
    }

    /**
     * 查询信息
     */
    public static final String Key_Display_Find = "Display_Find";
    /**
     * Saved from the fifth boolean of saveDisplay, display_Find. For example, saveDisplay(ctx,
     * true, false, false, false, true) makes getDisplayFind return true and getDisplayNoOrder
     * return false. Key_Display_Find ("Display_Find") and Key_Find ("Find") are separate entries.
     */
    private static boolean mDisplayFind;

    public static boolean getDisplayFind(Context mContext) {
        mDisplayFind = readDisplayFind(mContext);
        return mDisplayFind;
    }

    private static boolean readDisplayFind(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display_Find, false);
    }

    /**
     * 商品审核信息
     */
    public static final String Key_Display_Audit = "Display_Audit";
    /**
     * Saved from the fourth boolean of saveDisplay, display_Audit.
     */
    private static boolean mDisplayAudit;

    public static boolean getDisplayAudit(Context mContext) {
        mDisplayAudit = readDisplayAudit(mContext);
        return mDisplayAudit;
    }

    private static boolean readDisplayAudit(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display_Audit, false);
    }

    /**
     * 已出单分捡信息
     */
    public static final String Key_Display_Order = "Display_Order";
    /**
     * Saved from the third boolean of saveDisplay, display_Order. saveDisplay takes
     * display_NoOrder before display_Order, so match the parameter order and not the order in
     * which these fields are declared.
     */
    private static boolean mDisplayOrder;

    public static boolean getDisplayOrder(Context mContext) {
        mDisplayOrder = readDisplayOrder(mContext);
        return mDisplayOrder;
    }

    private static boolean readDisplayOrder(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display_Order, false);
    }

    /**
     * 未出单分捡信息
     */
    private static final String Key_Display = "Display";
    /**
     * Key_Display is private, unlike the public Key_Display_* strings above. Other classes reach
     * this flag only through getDisplay and saveDisplay. It is the first boolean of saveDisplay.
     */
    private static boolean mDisplay;

    public static boolean getDisplay(Context mContext) {
        mDisplay = readDisplay(mContext);
        return mDisplay;
    }

    private static boolean readDisplay(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display, false);
    }

    /**
     * 无订单分捡信息
     */
    private static final String Key_Display_No_Order = "Display_No_Order";
    /**
     * Saved from the second boolean of saveDisplay, display_NoOrder.
     */
    private static boolean mDisplayNoOrder;

    public static boolean getDisplayNoOrder(Context mContext) {
        mDisplayNoOrder = readDisplayNoOrder(mContext);
        return mDisplayNoOrder;
    }

    private static boolean readDisplayNoOrder(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Display_No_Order, false);
    }

    /**
     * 存储数据操作
     */
    private static final String Key_Storage = "Storage";
    /**
     * saveStorage writes Key_Storage, Key_Storage_Bind, Key_Storage_Search and Key_Storage_Move
     * from its four booleans, in that order.
     */
    private static boolean mStorage;

    public static boolean getStorage(Context mContext) {
        mStorage = readStorage(mContext);
        return mStorage;
    }

    private static boolean readStorage(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Storage, false);
    }

    /**
     * 存储数据下载
     */
    private static final String Key_Storage_Download = "Storage_Download";
    /**
     * saveStorage has no parameter for Key_Storage_Download, so no save method in this class
     * stores it. getStorage_Download returns the getBoolean default, false, unless the key is
     * already present in the file.
     */
    private static boolean mStorage_Download;

    public static boolean getStorage_Download(Context mContext) {
        mStorage_Download = readStorage_Download(mContext);
        return mStorage_Download;
    }

    /**
     * Reads the same Login_Name file as every other reader. Only the key differs.
     */
    private static boolean readStorage_Download(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Storage_Download, false);
    }

    /**
     * 存储数据绑定
     */
    private static final String Key_Storage_Bind = "Storage_Bind";
    /**
     * Second boolean of saveStorage, storage_Bind.
     */
    private static boolean mStorage_Bind;

    public static boolean getStorage_Bind(Context mContext) {
        mStorage_Bind = readStorage_Bind(mContext);
        return mStorage_Bind;
    }

    private static boolean readStorage_Bind(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Storage_Bind, false);
    }

    /**
     * 存储数据搜素
     */
    private static final String Key_Storage_Search = "Storage_Search";
    /**
     * Third boolean of saveStorage, storage_Search.
     */
    private static boolean mStorage_Search;

    public static boolean getStorage_Search(Context mContext) {
        mStorage_Search = readStorage_Search(mContext);
        return mStorage_Search;
    }

    private static boolean readStorage_Search(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Storage_Search, false);
    }

    /**
     * 存储数据移动
     */
    private static final String Key_Storage_Move = "Storage_Move";
    /**
     * Fourth and last boolean of saveStorage, storage_Move.
     */
    private static boolean mStorage_Move;

    public static boolean getStorage_Move(Context mContext) {
        mStorage_Move = readStorage_Move(mContext);
        return mStorage_Move;
    }

    private static boolean readStorage_Move(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Storage_Move, false);
    }

    /**
     * 商品信息查看
     */
    private static final String Key_Product_Message = "Product_Message";
    /**
     * saveProduct_Message stores this key, the seven Product_Message_* keys and
     * Key_Inventory_Epc_Seat in one commit. This flag comes from its first boolean.
     */
    private static boolean mProduct_Message;

    public static boolean getProduct_Message(Context mContext) {
        mProduct_Message = readProduct_Message(mContext);
        return mProduct_Message;
    }

    private static boolean readProduct_Message(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message, false);
    }

    /**
     * 商品询价
     */
    private static final String Key_Product_Message_Inquiry = "Product_Message_Inquiry";
    /**
     * Second boolean of saveProduct_Message, product_Message_Inquiry.
     */
    private static boolean mProduct_Message_Inquiry;

    public static boolean getProduct_Message_Inquiry(Context mContext) {
        mProduct_Message_Inquiry = readProduct_Message_Inquiry(mContext);
        return mProduct_Message_Inquiry;
    }

    private static boolean readProduct_Message_Inquiry(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_Inquiry, false);
    }

    /**
     * 商品防伪验证
     */
    private static final String Key_Product_Message_AntiFake = "Product_Message_AntiFake";
    /**
     * Third boolean of saveProduct_Message, product_Message_AntiFake.
     */
    private static boolean mProduct_Message_AntiFake;

    public static boolean getProduct_Message_AntiFake(Context mContext) {
        mProduct_Message_AntiFake = readProduct_Message_AntiFake(mContext);
        return mProduct_Message_AntiFake;
    }

    private static boolean readProduct_Message_AntiFake(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_AntiFake, false);
    }

    /**
     * 商品上架
     */
    private static final String Key_Product_Message_Grounding = "Product_Message_Grounding";
    /**
     * Fourth boolean of saveProduct_Message, product_Message_Grounding.
     */
    private static boolean mProduct_Message_Grounding;

    public static boolean getProduct_Message_Grounding(Context mContext) {
        mProduct_Message_Grounding = readProduct_Message_Grounding(mContext);
        return mProduct_Message_Grounding;
    }

    private static boolean readProduct_Message_Grounding(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_Grounding,
                false);
    }

    /**
     * 商品下架
     */
    private static final String Key_Product_Message_Undercarriage = "Product_Message_Undercarriage";
    /**
     * Fifth boolean of saveProduct_Message, product_Message_Undercarriage.
     */
    private static boolean mProduct_Message_Undercarriage;

    public static boolean getProduct_Message_Undercarriage(Context mContext) {
        mProduct_Message_Undercarriage = readProduct_Message_Undercarriage(mContext);
        return mProduct_Message_Undercarriage;
    }

    private static boolean readProduct_Message_Undercarriage(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_Undercarriage,
                false);
    }

    /**
     * 商品波拣
     */
    private static final String Key_Product_Message_WavePicking = "Product_Message_WavePicking";
    /**
     * Sixth boolean of saveProduct_Message, product_Message_WavePicking.
     */
    private static boolean mProduct_Message_WavePicking;

    public static boolean getProduct_Message_WavePicking(Context mContext) {
        mProduct_Message_WavePicking = readProduct_Message_WavePicking(mContext);
        return mProduct_Message_WavePicking;
    }

    private static boolean readProduct_Message_WavePicking(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_WavePicking,
                false);
    }

    /**
     * 商品爆款订货
     */
    private static final String Key_Product_Message_PricePicking = "Product_Message_PricePicking";
    /**
     * Seventh boolean of saveProduct_Message, product_Message_PricePicking.
     */
    private static boolean mProduct_Message_PricePicking;

    public static boolean getProduct_Message_PricePicking(Context mContext) {
        mProduct_Message_PricePicking = readProduct_Message_PricePicking(mContext);
        return mProduct_Message_PricePicking;
    }

    private static boolean readProduct_Message_PricePicking(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_PricePicking,
                false);
    }

    /**
     * 直播特价商品
     */
    private static final String Key_Product_Message_DiscountPicking = "Product_Message_DiscountPicking";
    /**
     * Eighth boolean of saveProduct_Message, product_Message_DiscountPicking.
     */
    private static boolean mProduct_Message_DiscountPicking;

    public static boolean getProduct_Message_DiscountPicking(Context mContext) {
        mProduct_Message_DiscountPicking = readProduct_Message_DiscountPicking(mContext);
        return mProduct_Message_DiscountPicking;
    }

    /**
     * This reader is public, unlike most readers here. Calling it directly returns the same value
     * as the getter but leaves mProduct_Message_DiscountPicking unchanged.
     */
    public static boolean readProduct_Message_DiscountPicking(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Product_Message_DiscountPicking,
                false);
    }

    /**
     * 查找拣货商品
     */
    private static final String Key_Inventory_Epc_Seat = "Inventory_Epc_Seat";
    /**
     * This flag has no save group of its own. It is stored as the ninth and last boolean of
     * saveProduct_Message, inventory_Epc_Seat.
     */
    private static boolean mInventory_Epc_Seat;

    public static boolean getInventory_Epc_Seat(Context mContext) {
        mInventory_Epc_Seat = readInventory_Epc_Seat(mContext);
        return mInventory_Epc_Seat;
    }

    /**
     * Public as well, so callers may read Key_Inventory_Epc_Seat without going through
     * getInventory_Epc_Seat and its static field.
     */
    public static boolean readInventory_Epc_Seat(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Inventory_Epc_Seat, false);
    }

    /**
     * 标签操作
     */
    private static final String Key_Label = "Label";
    /**
     * saveLabel writes Key_Label, Key_Label_InBound, Key_Label_OutBound and Key_Label_Box from its
     * four booleans, in that order.
     */
    private static boolean mLabel;

    public static boolean getLabel(Context mContext) {
        mLabel = readLabel(mContext);
        return mLabel;
    }

    private static boolean readLabel(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Label, false);
    }

    /**
     * 标签入库
     */
    private static final String Key_Label_InBound = "Label_InBound";
    /**
     * Second boolean of saveLabel. This key ("Label_InBound") is unrelated to the in-bound group
     * keys, which start with "InBound".
     */
    private static boolean mLabel_InBound;

    public static boolean getLabel_InBound(Context mContext) {
        mLabel_InBound = readLabel_InBound(mContext);
        return mLabel_InBound;
    }

    private static boolean readLabel_InBound(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Label_InBound, false);
    }

    /**
     * 标签出库
     */
    private static final String Key_Label_OutBound = "Label_OutBound";
    /**
     * Key_Label_OutBound ("Label_OutBound") and Key_OutBound_label ("OutBound_label") are separate
     * entries. saveLabel sets the first and saveOutBound the second, so changing one never changes
     * the other.
     */
    private static boolean mLabel_OutBound;

    public static boolean getLabel_OutBound(Context mContext) {
        mLabel_OutBound = readLabel_OutBound(mContext);
        return mLabel_OutBound;
    }

    private static boolean readLabel_OutBound(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Label_OutBound, false);
    }

    /**
     * 标签箱区操作
     */
    private static final String Key_Label_Box = "Label_Box";
    /**
     * Fourth boolean of saveLabel, label_Box.
     */
    private static boolean mLabel_Box;

    public static boolean getLabel_Box(Context mContext) {
        mLabel_Box = readLabel_Box(mContext);
        return mLabel_Box;
    }

    private static boolean readLabel_Box(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Label_Box, false);
    }

    /**
     * 工作日志
     */
    private static final String Key_Count = "Count";
    /**
     * Key_Count is saved alone by saveCount, so no other save touches it.
     */
    private static boolean mCount;

    public static boolean getCount(Context mContext) {
        mCount = readCount(mContext);
        return mCount;
    }

    private static boolean readCount(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Count, false);
    }

    /**
     * 信息查询
     */
    private static final String Key_Find = "Find";
    /**
     * saveFind's eight booleans map, in order, to Key_Find, Key_Find_Sku, Key_Find_Prod,
     * Key_Find_Prod_Name, Key_Find_Epc, Key_Find_Law, Key_Find_Vip and Key_Find_Order.
     */
    private static boolean mFind;

    public static boolean getFind(Context mContext) {
        mFind = readFind(mContext);
        return mFind;
    }

    private static boolean readFind(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find, false);
    }

    /**
     * 货号查询
     */
    private static final String Key_Find_Sku = "Find_Sku";
    /**
     * Second boolean of saveFind.
     */
    private static boolean mFind_Sku;

    public static boolean getFind_Sku(Context mContext) {
        mFind_Sku = readFind_Sku(mContext);
        return mFind_Sku;
    }

    private static boolean readFind_Sku(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Sku, false);
    }

    /**
     * 品号查询
     */
    private static final String Key_Find_Prod = "Find_Prod";
    /**
     * Third boolean of saveFind.
     */
    private static boolean mFind_Prod;

    public static boolean getFind_Prod(Context mContext) {
        mFind_Prod = readFind_Prod(mContext);
        return mFind_Prod;
    }

    private static boolean readFind_Prod(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Prod, false);
    }

    /**
     * 货品名称查询
     */
    private static final String Key_Find_Prod_Name = "Find_Prod_Name";
    /**
     * Fourth boolean of saveFind, find_Prod_Name.
     */
    private static boolean mFind_Prod_Name;

    public static boolean getFind_Prod_Name(Context mContext) {
        mFind_Prod_Name = readFind_Prod_Name(mContext);
        return mFind_Prod_Name;
    }

    private static boolean readFind_Prod_Name(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Prod_Name, false);
    }

    /**
     * RFID码查询
     */
    private static final String Key_Find_Epc = "Find_Epc";
    /**
     * Fifth boolean of saveFind, find_Epc.
     */
    private static boolean mFind_Epc;

    public static boolean getFind_Epc(Context mContext) {
        mFind_Epc = readFind_Epc(mContext);
        return mFind_Epc;
    }

    private static boolean readFind_Epc(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Epc, false);
    }

    /**
     * 手机号查询
     */
    private static final String Key_Find_Law = "Find_Law";
    /**
     * Sixth boolean of saveFind, find_Law.
     */
    private static boolean mFind_Law;

    public static boolean getFind_Law(Context mContext) {
        mFind_Law = readFind_Law(mContext);
        return mFind_Law;
    }

    private static boolean readFind_Law(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Law, false);
    }

    /**
     * 会员卡号查询
     */
    private static final String Key_Find_Vip = "Find_Vip";
    /**
     * Seventh boolean of saveFind, find_Vip.
     */
    private static boolean mFind_Vip;

    public static boolean getFind_Vip(Context mContext) {
        mFind_Vip = readFind_Vip(mContext);
        return mFind_Vip;
    }

    private static boolean readFind_Vip(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Vip, false);
    }

    /**
     * 订单号查询
     */
    private static final String Key_Find_Order = "Find_Order";
    /**
     * Eighth and last boolean of saveFind, find_Order.
     */
    private static boolean mFind_Order;

    public static boolean getFind_Order(Context mContext) {
        mFind_Order = readFind_Order(mContext);
        return mFind_Order;
    }

    private static boolean readFind_Order(Context mContext) {
        return mContext.getSharedPreferences(Login_Name, Activity.MODE_PRIVATE).getBoolean(Key_Find_Order, false);
    }

    /**
     * 保存的配置文件名
     */
    private static final String Login_Name = "hand_account";
    /**
     * 入库总开关
     */
    private static final String Key_InBound = "InBound";
    /**
     * Login_Name is declared after the readers above that use it. Java allows this because those
     * uses sit inside methods, not in field initializers. Every reader and saver opens this one
     * file, so all groups share one key space, and a new key must not reuse any existing string.
     */
    private static boolean mInBound;

    /**
     * 获取入库总开关
     *
     * @return 是否有权限
     */
    public static boolean getInBound(Context ctx) {
        // Reads the master in-bound switch on every call. No sub-flag getter consults this value,
        // so a caller that needs both must check both.
        mInBound = readInBound(ctx);
        return mInBound;
    }

    /**
     * 读取入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound(Context ctx) {
        // MODE_PRIVATE limits the file to this app. The framework keeps a loaded preferences file
        // in memory, so the many getters do not go to disk on each call.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        // Returns false until saveInBound has stored its first boolean, inBound.
        return sPreferences.getBoolean(Key_InBound, false);
    }

    /**
     * 扫单入库
     */
    private static final String Key_InBound_Order = "InBound_Order";
    /**
     * Second boolean of saveInBound, inBound_Order.
     */
    private static boolean mInBound_Order;

    /**
     * 获取扫单入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Order(Context ctx) {
        // Fresh read each call, as with every getter in this class.
        mInBound_Order = readInBound_Order(ctx);
        return mInBound_Order;
    }

    /**
     * 读取扫单入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Order, false);
    }

    /**
     * 错码绑定
     */
    private static final String Key_InBound_Order_Error = "InBound_Order_Error";
    /**
     * Key_InBound_Order_Error and Key_InBound_Box_Error carry the same label but are distinct
     * keys. They are saved from the third and sixth booleans of saveInBound.
     */
    private static boolean mInBound_Order_Error;

    /**
     * 获取错码绑定
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Order_Error(Context ctx) {
        mInBound_Order_Error = readInBound_Order_Error(ctx);
        return mInBound_Order_Error;
    }

    /**
     * 读取错码绑定权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Order_Error(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        // False when absent, as with every flag here.
        return sPreferences.getBoolean(Key_InBound_Order_Error,
                false);
    }

    /**
     * 扫单扫货
     */
    private static final String Key_InBound_Order_Sku = "InBound_Order_Sku";
    /**
     * Fourth boolean of saveInBound, inBound_Order_Sku.
     */
    private static boolean mInBound_Order_Sku;

    /**
     * 获取扫单扫货
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Order_Sku(Context ctx) {
        mInBound_Order_Sku = readInBound_Order_Sku(ctx);
        return mInBound_Order_Sku;
    }

    /**
     * 读取扫单扫货权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Order_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Order_Sku, false);
    }

    /**
     * 扫箱入库
     */
    private static final String Key_InBound_Box = "InBound_Box";
    /**
     * Fifth boolean of saveInBound, inBound_Box.
     */
    private static boolean mInBound_Box;

    /**
     * 获取扫箱入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Box(Context ctx) {
        mInBound_Box = readInBound_Box(ctx);
        return mInBound_Box;
    }

    /**
     * 读取扫箱入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Box(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Box, false);
    }

    /**
     * 错码绑定
     */
    private static final String Key_InBound_Box_Error = "InBound_Box_Error";
    /**
     * Sixth boolean of saveInBound, inBound_Box_Error.
     */
    private static boolean mInBound_Box_Error;

    /**
     * 获取错码绑定
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Box_Error(Context ctx) {
        mInBound_Box_Error = readInBound_Box_Error(ctx);
        return mInBound_Box_Error;
    }

    /**
     * 读取错码绑定权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Box_Error(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences
                .getBoolean(Key_InBound_Box_Error, false);
    }

    /**
     * 扫箱扫货
     */
    private static final String Key_InBound_Box_Sku = "InBound_Box_Sku";
    /**
     * Seventh boolean of saveInBound, inBound_Box_Sku.
     */
    private static boolean mInBound_Box_Sku;

    /**
     * 获取扫箱扫货
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Box_Sku(Context ctx) {
        mInBound_Box_Sku = readInBound_Box_Sku(ctx);
        return mInBound_Box_Sku;
    }

    /**
     * 读取扫箱扫货权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Box_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Box_Sku, false);
    }

    /**
     * 扫发票单入库
     */
    private static final String Key_InBound_Invoices = "InBound_Invoices";
    /**
     * Eighth boolean of saveInBound, inBound_Invoices.
     */
    private static boolean mInBound_Invoices;

    /**
     * 扫发票单入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Invoices(Context ctx) {
        mInBound_Invoices = readInBound_Invoices(ctx);
        return mInBound_Invoices;
    }

    /**
     * 读取扫发票单入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Invoices(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Invoices, false);
    }

    /**
     * 无箱入库
     */
    private static final String Key_InBound_NoBox = "InBound_NoBox";
    /**
     * Ninth boolean of saveInBound, inBound_NoBox.
     */
    private static boolean mInBound_NoBox;

    /**
     * 获取无箱入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_NoBox(Context ctx) {
        mInBound_NoBox = readInBound_NoBox(ctx);
        return mInBound_NoBox;
    }

    /**
     * 读取无箱入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_NoBox(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_NoBox, false);
    }

    /**
     * 扫码入库
     */
    private static final String Key_InBound_ScanBox = "InBound_ScanBox";
    /**
     * Tenth boolean of saveInBound, inBound_ScanBox.
     */
    private static boolean mInBound_ScanBox;

    /**
     * 扫码入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_ScanBox(Context ctx) {
        mInBound_ScanBox = readInBound_ScanBox(ctx);
        return mInBound_ScanBox;
    }

    /**
     * 读取扫码入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_ScanBox(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_ScanBox, false);
    }

    /**
     * 仓库入库
     */
    private static final String Key_InBound_Warehouse = "InBound_Warehouse";
    /**
     * Eleventh boolean of saveInBound, inBound_Warehouse.
     */
    private static boolean mInBound_Warehouse;

    /**
     * 获取仓库入库
     *
     * @return 是否有权限
     */
    public static boolean getInBound_Warehouse(Context ctx) {
        mInBound_Warehouse = readInBound_Warehouse(ctx);
        return mInBound_Warehouse;
    }

    /**
     * 读取仓库入库权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Warehouse(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_InBound_Warehouse, false);
    }

    /**
     * 商品核对（智合）
     */
    private static final String Key_InBound_Order_Zhihe = "mInBound_Order_Zhihe";
    /**
     * The key text stored in the file is the literal "mInBound_Order_Zhihe", including its leading
     * m. Changing it would make flags saved earlier read as false. It is filled from the twelfth
     * and last boolean of saveInBound.
     */
    private static boolean mInBound_Order_Zhihe;

    public static boolean getInBound_Order_Zhihe(Context ctx) {
        mInBound_Order_Zhihe = readInBound_Order_Zhihe(ctx);
        return mInBound_Order_Zhihe;
    }

    /**
     * 读取智合权限权限
     *
     * @return 是否有权限
     */
    private static boolean readInBound_Order_Zhihe(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        // Reads the stored text exactly as saveInBoundInfo writes it, so the reader and the writer
        // stay in step through the shared constant.
        return sPreferences.getBoolean(Key_InBound_Order_Zhihe,
                false);
    }

    /**
     * Passes all twelve flags, in the same order, to saveInBoundInfo. This method returns nothing,
     * so the commit result does not reach the caller. All parameters are boolean, so swapping two
     * arguments still compiles but stores each under the other's key.
     */
    public static void saveInBound(Context ctx, boolean inBound,
                                   boolean inBound_Order, boolean inBound_Order_Error,
                                   boolean inBound_Order_Sku, boolean inBound_Box,
                                   boolean inBound_Box_Error, boolean inBound_Box_Sku,
                                   boolean inBound_Invoices, boolean inBound_NoBox,
                                   boolean inBound_ScanBox, boolean inBound_Warehouse, boolean inBound_Order_Zhihe) {
        saveInBoundInfo(ctx, inBound, inBound_Order, inBound_Order_Error,
                inBound_Order_Sku, inBound_Box, inBound_Box_Error,
                inBound_Box_Sku, inBound_Invoices, inBound_NoBox,
                inBound_ScanBox, inBound_Warehouse, inBound_Order_Zhihe);

    }

    /**
     * 保存入库权限
     */
    private static synchronized boolean saveInBoundInfo(Context ctx,
                                                        boolean inBound, boolean inBound_Order,
                                                        boolean inBound_Order_Error, boolean inBound_Order_Sku,
                                                        boolean inBound_Box, boolean inBound_Box_Error,
                                                        boolean inBound_Box_Sku, boolean inBound_Invoices, boolean inBound_NoBox,
                                                        boolean inBound_ScanBox, boolean inBound_Warehouse, boolean inBound_Order_Zhihe) {
        // Every put below goes into one Editor, so all twelve flags become visible together at
        // commit. No put depends on another, so sub-flags are stored as given even when inBound is
        // false.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        // Starts false and is replaced by the value that commit returns.
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加入库总开关
        sEditor.putBoolean(Key_InBound, inBound);
        // 以键值对的方式添加扫单入库
        sEditor.putBoolean(Key_InBound_Order, inBound_Order);
        // 以键值对的方式添加错码绑定
        sEditor.putBoolean(Key_InBound_Order_Error, inBound_Order_Error);
        // 以键值对的方式添加扫单扫货
        sEditor.putBoolean(Key_InBound_Order_Sku, inBound_Order_Sku);
        // 以键值对的方式添加扫箱入库
        sEditor.putBoolean(Key_InBound_Box, inBound_Box);
        // 以键值对的方式添加错码绑定
        sEditor.putBoolean(Key_InBound_Box_Error, inBound_Box_Error);
        // 以键值对的方式添加扫箱扫货
        sEditor.putBoolean(Key_InBound_Box_Sku, inBound_Box_Sku);
        // 以键值对的方式添加扫发票单入库
        sEditor.putBoolean(Key_InBound_Invoices, inBound_Invoices);
        // 以键值对的方式添加无箱入库
        sEditor.putBoolean(Key_InBound_NoBox, inBound_NoBox);
        // 以键值对的方式添加扫码入库
        sEditor.putBoolean(Key_InBound_ScanBox, inBound_ScanBox);

        // The warehouse and Zhihe flags are the last two arguments and are put last. Within one
        // Editor the order of puts does not matter, because commit applies them all together.
        sEditor.putBoolean(Key_InBound_Warehouse, inBound_Warehouse);
        sEditor.putBoolean(Key_InBound_Order_Zhihe, inBound_Order_Zhihe);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        // commit writes synchronously on the calling thread and returns true only if the new
        // values reached storage.
        return result;

    }

    /**
     * 出库总开关
     */
    private static final String Key_OutBound = "OutBound";
    /**
     * Master out-bound switch, the first of the seventeen booleans of saveOutBound. Like the
     * in-bound switch, it is stored independently of the sub-flags.
     */
    private static boolean mOutBound;

    /**
     * 获取出库总开关
     *
     * @return 是否有权限
     */
    public static boolean getOutBound(Context ctx) {
        // Re-reads Key_OutBound each call and keeps the value in mOutBound.
        mOutBound = readOutBound(ctx);
        return mOutBound;
    }

    /**
     * 读取出库总开关
     *
     * @return 是否有权限
     */
    private static boolean readOutBound(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound, false);
    }

    /**
     * 扫单出库(编辑)
     */
    private static final String Key_OutBound_Order = "OutBound_Order";
    /**
     * Second boolean of saveOutBound, outBound_Order.
     */
    private static boolean mOutBound_Order;

    /**
     * 获取扫单出库(编辑)
     *
     * @return 是否有权限
     */
    public static boolean getOutBound_Order(Context ctx) {
        mOutBound_Order = readOutBound_Order(ctx);
        return mOutBound_Order;
    }

    /**
     * 读取扫单出库(编辑)权限
     *
     * @return 是否有权限
     */
    private static boolean readOutBound_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Order, false);
    }

    /**
     * 扫单扫货
     */
    private static final String Key_OutBound_Order_Sku = "OutBound_Order_Sku";
    /**
     * Third boolean of saveOutBound, outBound_Order_Sku.
     */
    private static boolean mOutBound_Order_Sku;

    /**
     * 获取扫单扫货
     *
     * @return 是否有权限
     */
    public static boolean getOutBound_Order_Sku(Context ctx) {
        mOutBound_Order_Sku = readOutBound_Order_Sku(ctx);
        return mOutBound_Order_Sku;
    }

    /**
     * 读取扫单扫货权限
     *
     * @return 是否有权限
     */
    private static boolean readOutBound_Order_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Order_Sku,
                false);
    }

    /**
     * 无单销售
     */
    private static final String Key_OutBound_On_Order = "OutBound_No_Order";
    /**
     * Key_OutBound_On_Order holds the text "OutBound_No_Order". saveOutBound stores its fourth
     * boolean, outBound_On_Order, under that text.
     */
    private static boolean mOutBound_On_Order;

    /**
     * 获取无单销售
     *
     * @return 是否有权限
     */
    public static boolean getOutBound_On_Order(Context ctx) {
        mOutBound_On_Order = readOutBound_On_Order(ctx);
        return mOutBound_On_Order;
    }

    /**
     * 无单销售
     *
     * @return 是否有权限
     */
    private static boolean readOutBound_On_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_On_Order, false);
    }

    /**
     * 无单扫货
     */
    private static final String Key_OutBound_On_Order_Sku = "OutBound_On_Order_Sku";
    /**
     * Fifth boolean of saveOutBound. The stored text here is "OutBound_On_Order_Sku".
     */
    private static boolean mOutBound_On_Order_Sku;

    /**
     * 获取无单扫货
     *
     * @return 是否有权限
     */
    public static boolean getOutBound_On_Order_Sku(Context ctx) {
        mOutBound_On_Order_Sku = readOutBound_On_Order_Sku(ctx);
        return mOutBound_On_Order_Sku;
    }

    /**
     * 读取无单扫货权限
     *
     * @return 是否有权限
     */
    private static boolean readOutBound_On_Order_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_On_Order_Sku,
                false);
    }

    /**
     * 外配出库
     */
    private static final String Key_OutBound_Delivery_Order = "OutBound_Delivery_Order";
    /**
     * Sixth boolean of saveOutBound, outBound_Delivery_Order.
     */
    private static boolean mOutBound_Delivery_Order;

    /**
     * 获取外配出库
     *
     * @return 是否有权限
     */
    public static boolean getOutBound_Delivery_Order(Context ctx) {
        mOutBound_Delivery_Order = readOutBound_Delivery_Order(ctx);
        return mOutBound_Delivery_Order;
    }

    /**
     * 读取外配出库权限
     *
     * @return 是否有权限
     */
    private static boolean readOutBound_Delivery_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Delivery_Order,
                false);
    }

    /**
     * RFID出库(免复核)
     */
    private static final String Key_OutBound_RFID_And_Sku = "OutBound_RFID_And_Sku";
    /**
     * Seventh boolean of saveOutBound, outBound_RFID_And_Sku.
     */
    private static boolean mOutBound_RFID_And_Sku;

    /**
     * 获取RFID出库(免复核)
     *
     */
    public static boolean getOutBound_RFID_And_Sku(Context ctx) {
        mOutBound_RFID_And_Sku = readOutBound_RFID_And_Sku(ctx);
        return mOutBound_RFID_And_Sku;
    }

    /**
     * 读取RFID出库(免复核)权限
     *
     */
    private static boolean readOutBound_RFID_And_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_RFID_And_Sku,
                false);
    }

    /**
     * 无明细出入
     */
    private static final String Key_OutBound_No_Details = "OutBound_No_Details";
    /**
     * Eighth boolean of saveOutBound, outBound_No_Details.
     */
    private static boolean mOutBound_No_Details;

    /**
     * 获取无明细出入
     *
     */
    public static boolean getOutBound_No_Details(Context ctx) {
        mOutBound_No_Details = readOutBound_No_Details(ctx);
        return mOutBound_No_Details;
    }

    /**
     * 读取无明细出入
     *
     */
    private static boolean readOutBound_No_Details(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_No_Details,
                false);
    }

    /**
     * 标签出库
     */
    private static final String Key_OutBound_label = "OutBound_label";
    /**
     * Ninth boolean of saveOutBound, outBound_label.
     */
    private static boolean mOutBound_label;

    /**
     * 获取标签出库
     *
     */
    public static boolean getOutBound_label(Context ctx) {
        mOutBound_label = readOutBound_label(ctx);
        return mOutBound_label;
    }

    /**
     * 读取标签出库
     *
     */
    private static boolean readOutBound_label(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_label, false);
    }

    /**
     * 出库复核
     */
    private static final String Key_OutBound_Review = "OutBound_Review";
    /**
     * Eleventh boolean of saveOutBound. outBound_Box is the tenth, so the parameter order is the
     * reverse of the order in which these two fields are declared.
     */
    private static boolean mOutBound_Review;

    /**
     * 获取出库复核(编辑)
     *
     */
    public static boolean getOutBound_Review(Context ctx) {
        mOutBound_Review = readOutBound_Review(ctx);
        return mOutBound_Review;
    }

    /**
     * 读取出库复核(编辑)权限
     *
     */
    private static boolean readOutBound_Review(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Review, false);
    }

    /**
     * 扫箱出库
     */
    private static final String Key_OutBound_Box = "OutBound_Box";
    /**
     * Tenth boolean of saveOutBound, outBound_Box.
     */
    private static boolean mOutBound_Box;

    /**
     * 获取扫箱出库
     *
     */
    public static boolean getOutBound_Box(Context ctx) {
        mOutBound_Box = readOutBound_Box(ctx);
        return mOutBound_Box;
    }

    /**
     * 读取扫箱出库权限
     *
     */
    private static boolean readOutBound_Box(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Box, false);
    }

    /**
     * 扫码出库
     */
    private static final String Key_OutBound_Box_Count = "OutBound_Box_Count";
    /**
     * Twelfth boolean of saveOutBound, outBound_Box_Count.
     */
    private static boolean mOutBound_Box_Count;

    /**
     * 获取扫码出库
     *
     */
    public static boolean getOutBound_Box_Count(Context ctx) {
        mOutBound_Box_Count = readOutBound_Box_Count(ctx);
        return mOutBound_Box_Count;
    }

    /**
     * 读取扫码出库权限
     *
     */
    private static boolean readOutBound_Box_Count(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Box_Count,
                false);
    }

    /**
     * 扫码复核
     */
    private static final String Key_OutBound_Box_Review = "OutBound_Box_Review";
    /**
     * Key_OutBound_Box_Review ("OutBound_Box_Review") and KEY_OUT_BOUND_SCAN_BOX_REVIEW
     * ("OutBound_Scan_Box_Review") are separate entries. They come from the thirteenth and
     * sixteenth booleans of saveOutBound.
     */
    private static boolean mOutBound_Box_Review;

    /**
     * 获取扫码复核
     *
     */
    public static boolean getOutBound_Box_Review(Context ctx) {
        mOutBound_Box_Review = readOutBound_Box_Review(ctx);
        return mOutBound_Box_Review;
    }

    /**
     * 读取扫码复核权限
     *
     */
    private static boolean readOutBound_Box_Review(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Box_Review,
                false);
    }

    /**
     * 低档出库
     */
    private static final String Key_OutBound_Low_Grade = "OutBound_Low_Grade";
    /**
     * Fourteenth boolean of saveOutBound, outBound_Low_Grade.
     */
    private static boolean mOutBound_Low_Grade;

    /**
     * 获取低档出库
     *
     */
    public static boolean getOutBound_Low_Grade(Context ctx) {
        mOutBound_Low_Grade = readOutBound_Low_Grade(ctx);
        return mOutBound_Low_Grade;
    }

    /**
     * 读取低档出库权限
     *
     */
    private static boolean readOutBound_Low_Grade(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Low_Grade,
                false);
    }

    /**
     * 分拣出库
     */
    private static final String Key_OutBound_Box_Line_Review = "OutBound_Box_Line_Review";
    /**
     * Fifteenth boolean of saveOutBound, outBound_Box_Line_Review.
     */
    private static boolean mOutBound_Box_Line_Review;

    /**
     * 获取分拣出库
     *
     */
    public static boolean getOutBound_Box_Line_Review(Context ctx) {
        mOutBound_Box_Line_Review = readOutBound_Box_Line_Review(ctx);
        return mOutBound_Box_Line_Review;
    }

    /**
     * 读取分拣出库权限
     *
     */
    private static boolean readOutBound_Box_Line_Review(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_OutBound_Box_Line_Review,
                false);
    }

    /**
     * 扫码出库复核
     */
    private static boolean mOutBound_Scan_Box_Review;

    /**
     * 获取扫码出库复核
     *
     */
    public static boolean getOutBound_Scan_Box_Review(Context ctx) {
        // Reads the key declared at the top of the class, which saveOutBoundInfo writes from its
        // sixteenth boolean.
        mOutBound_Scan_Box_Review = readOutBound_Scan_Box_Review(ctx);
        return mOutBound_Scan_Box_Review;
    }

    /**
     * 读取扫码出库复核权限
     *
     */
    private static boolean readOutBound_Scan_Box_Review(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(KEY_OUT_BOUND_SCAN_BOX_REVIEW,
                false);
    }

    /**
     * 预载出库单
     */
    private static boolean mOutPreloaded_Order;

    /**
     * 获取预载出库单
     *
     */
    public static boolean getOutPreloaded_Order(Context ctx) {
        // Reads KEY_OUT_PRELOADED_ORDER, which comes from the seventeenth and last boolean of
        // saveOutBound.
        mOutPreloaded_Order = readOutPreloaded_Order(ctx);
        return mOutPreloaded_Order;
    }

    /**
     * 读取预载出库单
     *
     */
    private static boolean readOutPreloaded_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(KEY_OUT_PRELOADED_ORDER,
                false);
    }

    /**
     * 保存出库权限
     */
    public static void saveOutBound(Context ctx, boolean outBound,
                                    boolean outBound_Order, boolean outBound_Order_Sku,
                                    boolean outBound_On_Order, boolean outBound_On_Order_Sku,
                                    boolean outBound_Delivery_Order, boolean outBound_RFID_And_Sku,
                                    boolean outBound_No_Details, boolean outBound_label,
                                    boolean outBound_Box, boolean outBound_Review,
                                    boolean outBound_Box_Count, boolean outBound_Box_Review,
                                    boolean outBound_Low_Grade, boolean outBound_Box_Line_Review,
                                    boolean outBound_Scan_Box_Review, boolean outPreloaded_Order) {
        // Forwards seventeen booleans by position only. The order must match saveOutBoundInfo
        // exactly, because a swapped pair compiles and silently crosses the two flags.
        saveOutBoundInfo(ctx, outBound, outBound_Order, outBound_Order_Sku,
                outBound_On_Order, outBound_On_Order_Sku,
                outBound_Delivery_Order, outBound_RFID_And_Sku,
                outBound_No_Details, outBound_label, outBound_Box,
                outBound_Review, outBound_Box_Count, outBound_Box_Review,
                outBound_Low_Grade, outBound_Box_Line_Review,
                outBound_Scan_Box_Review, outPreloaded_Order);
    }

    /**
     * 保存出库权限
     */
    private static synchronized boolean saveOutBoundInfo(Context ctx,
                                                         boolean outBound, boolean outBound_Order,
                                                         boolean outBound_Order_Sku, boolean outBound_On_Order,
                                                         boolean outBound_On_Order_Sku, boolean outBound_Delivery_Order,
                                                         boolean outBound_RFID_And_Sku, boolean outBound_No_Details,
                                                         boolean outBound_label, boolean outBound_Box, boolean outBound_Review,
                                                         boolean outBound_Box_Count, boolean outBound_Box_Review, boolean outBound_Low_Grade,
                                                         boolean outBound_Box_Line_Review, boolean outBound_Scan_Box_Review, boolean outPreloaded_Order) {
        // One Editor carries all seventeen out-bound puts, so a reader sees either the old group
        // or the new one, never a mix.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加出库总开关
        sEditor.putBoolean(Key_OutBound, outBound);
        // 以键值对的方式添加扫单出库
        sEditor.putBoolean(Key_OutBound_Order, outBound_Order);
        // 以键值对的方式添加扫单扫货
        sEditor.putBoolean(Key_OutBound_Order_Sku, outBound_Order_Sku);
        // 以键值对的方式添加无单销售
        sEditor.putBoolean(Key_OutBound_On_Order, outBound_On_Order);
        // 以键值对的方式添加无单扫货
        sEditor.putBoolean(Key_OutBound_On_Order_Sku, outBound_On_Order_Sku);
        // 以键值对的方式添加外配出库
        sEditor.putBoolean(Key_OutBound_Delivery_Order, outBound_Delivery_Order);
        // 以键值对的方式添加RFID出库(免复核)
        sEditor.putBoolean(Key_OutBound_RFID_And_Sku, outBound_RFID_And_Sku);
        // 以键值对的方式添加无明细出入
        sEditor.putBoolean(Key_OutBound_No_Details, outBound_No_Details);
        // 以键值对的方式添加标签出库
        sEditor.putBoolean(Key_OutBound_label, outBound_label);
        // 以键值对的方式添加扫箱出库
        sEditor.putBoolean(Key_OutBound_Box, outBound_Box);
        // 以键值对的方式添加出库复核
        sEditor.putBoolean(Key_OutBound_Review, outBound_Review);
        // 以键值对的方式添加扫码出库
        sEditor.putBoolean(Key_OutBound_Box_Count, outBound_Box_Count);
        // 以键值对的方式添加扫码复核
        sEditor.putBoolean(Key_OutBound_Box_Review, outBound_Box_Review);
        // 以键值对的方式添加低档出库
        sEditor.putBoolean(Key_OutBound_Low_Grade, outBound_Low_Grade);
        // 以键值对的方式添加分拣出库
        sEditor.putBoolean(Key_OutBound_Box_Line_Review, outBound_Box_Line_Review);
        // 以键值对的方式添加扫码出库复核
        sEditor.putBoolean(KEY_OUT_BOUND_SCAN_BOX_REVIEW, outBound_Scan_Box_Review);

        // Last put. Both keys declared at the top of the class are written here together with the
        // rest of the group.
        sEditor.putBoolean(KEY_OUT_PRELOADED_ORDER, outPreloaded_Order);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        // Returns commit's result. The public saveOutBound wrapper does not pass it on.
        return result;

    }

    /**
     * 盘点总开关
     */
    private static final String Key_TakeStock = "TakeStock";
    /**
     * Master stock-take switch, the first boolean of saveTakeStock.
     */
    private static boolean mTakeStock;

    /**
     * 获取盘点总开关
     *
     * @return 是否有权限
     */
    public static boolean getTakeStock(Context ctx) {
        // Reads Key_TakeStock fresh on each call.
        mTakeStock = readTakeStock(ctx);
        return mTakeStock;
    }

    /**
     * 读取盘点总开关
     *
     * @return 是否有权限
     */
    private static boolean readTakeStock(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock, false);
    }

    /**
     * RFID盘点
     */
    private static final String Key_TakeStock_RFID = "TakeStock_RFID";
    /**
     * RFID stock-take flag. It is the third boolean of saveTakeStock, because the second position
     * is taken by unusedFlag.
     */
    private static boolean mTakeStock_RFID;

    /**
     * 获取RFID盘点
     *
     */
    public static boolean getTakeStock_RFID(Context ctx) {
        mTakeStock_RFID = readTakeStock_RFID(ctx);
        return mTakeStock_RFID;
    }

    /**
     * 读取RFID盘点权限
     *
     */
    private static boolean readTakeStock_RFID(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock_RFID, false);
    }

    /**
     * 商品盘点
     */
    private static final String Key_TakeStock_Commodity = "TakeStock_Commodity";
    /**
     * Fourth boolean of saveTakeStock, takeStock_Commodity.
     */
    private static boolean mTakeStock_Commodity;

    /**
     * 获取商品盘点
     *
     */
    public static boolean getTakeStock_Commodity(Context ctx) {
        mTakeStock_Commodity = readTakeStock_Commodity(ctx);
        return mTakeStock_Commodity;
    }

    /**
     * 读取商品盘点权限
     *
     */
    private static boolean readTakeStock_Commodity(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock_Commodity,
                false);
    }

    /**
     * 箱区盘点
     */
    private static final String Key_TakeStock_Box = "TakeStock_Box";
    /**
     * Fifth boolean of saveTakeStock, takeStock_Box.
     */
    private static boolean mTakeStock_Box;

    /**
     * 获取箱区盘点
     *
     */
    public static boolean getTakeStock_Box(Context ctx) {
        mTakeStock_Box = readTakeStock_Box(ctx);
        return mTakeStock_Box;
    }

    /**
     * 读取箱区盘点权限
     *
     */
    private static boolean readTakeStock_Box(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock_Box, false);
    }

    /**
     * 单品盘点
     */
    private static final String Key_TakeStock_Product = "TakeStock_Product";
    /**
     * Sixth boolean of saveTakeStock, takeStock_Product.
     */
    private static boolean mTakeStock_Product;

    /**
     * 获取单品盘点
     *
     */
    public static boolean getTakeStock_Product(Context ctx) {
        mTakeStock_Product = readTakeStock_Product(ctx);
        return mTakeStock_Product;
    }

    /**
     * 读取单品盘点
     *
     */
    private static boolean readTakeStock_Product(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock_Product,
                false);
    }

    /**
     * 机器人盘点
     */
    private static final String Key_TakeStock_Robt = "TakeStock_Robt";
    /**
     * Seventh and last boolean of saveTakeStock, takeStock_Robt.
     */
    private static boolean mTakeStock_Robt;

    /**
     * 获取机器人盘点
     *
     */
    public static boolean getTakeStock_Robt(Context ctx) {
        mTakeStock_Robt = readTakeStock_Robt(ctx);
        return mTakeStock_Robt;
    }

    /**
     * 读取机器人盘点权限
     *
     */
    private static boolean readTakeStock_Robt(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_TakeStock_Robt, false);
    }

    /**
     * 保存盘点权限
     */
    public static void saveTakeStock(Context ctx, boolean takeStock,
                                     boolean unusedFlag,
                                     boolean takeStock_RFID, boolean takeStock_Commodity,
                                     boolean takeStock_Box, boolean takeStock_Product,
                                     boolean takeStock_Robt) {
        // Callers still pass a value in the second position, and the RFID flag starts at the
        // third. For example, saveTakeStock(ctx, true, x, true, false, false, false, false)
        // enables only the master switch and RFID stock-take, whatever x is.
        saveTakeStockInfo(ctx, takeStock, unusedFlag, takeStock_RFID, takeStock_Commodity,
                takeStock_Box, takeStock_Product, takeStock_Robt);

    }

    /**
     * 保存盘点权限，unusedFlag 不写入配置
     */
    private static synchronized boolean saveTakeStockInfo(Context ctx,
                                                          boolean takeStock, boolean unusedFlag,
                                                          boolean takeStock_RFID,
                                                          boolean takeStock_Commodity, boolean takeStock_Box,
                                                          boolean takeStock_Product, boolean takeStock_Robt) {
        // Writes six keys in one commit: the master switch and the five stock-take sub-flags.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加盘点总开关
        sEditor.putBoolean(Key_TakeStock, takeStock);
        // 以键值对的方式添加RFID盘点
        sEditor.putBoolean(Key_TakeStock_RFID, takeStock_RFID);
        // 以键值对的方式添加商品盘点
        sEditor.putBoolean(Key_TakeStock_Commodity, takeStock_Commodity);
        // 以键值对的方式添加箱区盘点
        sEditor.putBoolean(Key_TakeStock_Box, takeStock_Box);
        // 以键值对的方式添加单品盘点
        sEditor.putBoolean(Key_TakeStock_Product, takeStock_Product);
        // 以键值对的方式添加机器人盘点
        sEditor.putBoolean(Key_TakeStock_Robt, takeStock_Robt);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        // commit's result is returned here but dropped by saveTakeStock.
        return result;

    }

    /**
     * 绑码总开关
     */
    private static final String Key_Binding = "Binding";
    /**
     * Master binding switch, the first of saveBinding's twelve booleans.
     */
    private static boolean mBinding;

    /**
     * 获取绑码总开关
     *
     * @return 是否有权限
     */
    public static boolean getBinding(Context ctx) {
        mBinding = readBinding(ctx);
        return mBinding;
    }

    /**
     * 读取绑码总开关
     *
     * @return 是否有权限
     */
    private static boolean readBinding(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding, false);
    }

    /**
     * 一对一绑定
     */
    private static final String Key_Binding_One_To_One = "Binding_One_To_One";
    /**
     * Second boolean of saveBinding, binding_One_To_One.
     */
    private static boolean mBinding_One_To_One;

    /**
     * 获取一对一绑定
     *
     */
    public static boolean getBinding_One_To_One(Context ctx) {
        mBinding_One_To_One = readBinding_One_To_One(ctx);
        return mBinding_One_To_One;
    }

    /**
     * 读取一对一绑定权限
     *
     */
    private static boolean readBinding_One_To_One(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_One_To_One, false);
    }

    /**
     * 一对多绑定
     */
    private static final String Key_Binding_One_To_Many = "Binding_One_To_Many";
    /**
     * Third boolean of saveBinding, binding_One_To_Many.
     */
    private static boolean mBinding_One_To_Many;

    /**
     * 获取一对多绑定
     *
     */
    public static boolean getBinding_One_To_Many(Context ctx) {
        mBinding_One_To_Many = readBinding_One_To_Many(ctx);
        return mBinding_One_To_Many;
    }

    /**
     * 获取一对多绑定权限
     *
     */
    private static boolean readBinding_One_To_Many(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_One_To_Many, false);
    }

    /**
     * 标签写入
     */
    private static final String Key_Binding_Label_Write = "Binding_Label_Write";
    /**
     * Fourth boolean of saveBinding, binding_Label_Write.
     */
    private static boolean mBinding_Label_Write;

    /**
     * 获取标签写入
     *
     */
    public static boolean getBinding_Label_Write(Context ctx) {
        mBinding_Label_Write = readBinding_Label_Write(ctx);
        return mBinding_Label_Write;
    }

    /**
     * 读取标签写入权限
     *
     */
    private static boolean readBinding_Label_Write(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences
                .getBoolean(Key_Binding_Label_Write, false);
    }

    /**
     * 订单绑定
     */
    private static final String Key_Binding_Order = "Binding_Order";
    /**
     * Fifth boolean of saveBinding, binding_Order.
     */
    private static boolean mBinding_Order;

    /**
     * 获取订单绑定
     *
     */
    public static boolean getBinding_Order(Context ctx) {
        mBinding_Order = readBinding_Order(ctx);
        return mBinding_Order;
    }

    /**
     * 读取订单绑定权限
     *
     */
    private static boolean readBinding_Order(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Order, false);
    }

    /**
     * 解绑新绑
     */
    private static final String Key_Binding_Un_Bind = "Binding_Un_Bind";
    /**
     * Sixth boolean of saveBinding, binding_Un_Bind.
     */
    private static boolean mBinding_Un_Bind;

    /**
     * 获取解绑新绑
     *
     */
    public static boolean getBinding_Un_Bind(Context ctx) {
        mBinding_Un_Bind = readBinding_Un_Bind(ctx);
        return mBinding_Un_Bind;
    }

    /**
     * 读取解绑新绑权限
     *
     */
    private static boolean readBinding_Un_Bind(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Un_Bind, false);
    }

    /**
     * 锁扣重绑
     */
    private static final String Key_Binding_Anew_Bind = "Binding_Anew_Bind";
    /**
     * Seventh boolean of saveBinding, binding_Anew_Bind.
     */
    private static boolean mBinding_Anew_Bind;

    /**
     * 获取锁扣重绑
     *
     */
    public static boolean getBinding_Anew_Bind(Context ctx) {
        mBinding_Anew_Bind = readBinding_Anew_Bind(ctx);
        return mBinding_Anew_Bind;
    }

    /**
     * 读取锁扣重绑权限
     *
     */
    private static boolean readBinding_Anew_Bind(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Anew_Bind, false);
    }

    /**
     * 仓库绑定
     */
    private static final String Key_Binding_Warehouse_Bind = "Binding_Warehouse_Bind";
    /**
     * Eighth boolean of saveBinding, binding_Warehouse_Bind.
     */
    private static boolean mBinding_Warehouse_Bind;

    /**
     * 获取仓库绑定
     *
     */
    public static boolean getBinding_Warehouse_Bind(Context ctx) {
        mBinding_Warehouse_Bind = readBinding_Warehouse_Bind(ctx);
        return mBinding_Warehouse_Bind;
    }

    /**
     * 读取仓库绑定权限
     *
     */
    private static boolean readBinding_Warehouse_Bind(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences
                .getBoolean(Key_Binding_Warehouse_Bind, false);
    }

    /**
     * 警报绑定
     */
    private static final String Key_Binding_Alarm_Bind = "Binding_Alarm_Bind";
    /**
     * Ninth boolean of saveBinding, binding_Alarm_Bind. This key is independent of the alarm group
     * that saveAntiTheftDoor writes.
     */
    private static boolean mBinding_Alarm_Bind;

    /**
     * 获取警报绑定
     *
     */
    public static boolean getBinding_Alarm_Bind(Context ctx) {
        mBinding_Alarm_Bind = readBinding_Alarm_Bind(ctx);
        return mBinding_Alarm_Bind;
    }

    /**
     * 读取警报绑定权限
     *
     */
    private static boolean readBinding_Alarm_Bind(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Alarm_Bind, false);
    }

    /**
     * 退货绑码
     */
    private static final String Key_Binding_Sell_Return = "Binding_Sell_Return";
    /**
     * Tenth boolean of saveBinding, binding_Sell_Return.
     */
    private static boolean mBinding_Sell_Return;

    /**
     * 获取退货绑码
     *
     */
    public static boolean getBinding_Sell_Return(Context ctx) {
        mBinding_Sell_Return = readBinding_Sell_Return(ctx);
        return mBinding_Sell_Return;
    }

    /**
     * 读取退货绑码权限
     *
     */
    private static boolean readBinding_Sell_Return(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Sell_Return, false);
    }

    /**
     * 标签自写
     */
    private static final String Key_Binding_Label_User = "Binding_Label_User";
    /**
     * Eleventh boolean of saveBinding, binding_Label_User.
     */
    private static boolean mBinding_Label_User;

    /**
     * 获取标签自写
     *
     */
    public static boolean getBinding_Label_User(Context ctx) {
        mBinding_Label_User = readBinding_Label_User(ctx);
        return mBinding_Label_User;
    }

    /**
     * 读取标签自写权限
     *
     */
    private static boolean readBinding_Label_User(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Label_User, false);
    }

    /**
     * 标签二维码
     */
    private static final String Key_Binding_Label_QRCode = "Binding_Label_QRCode";
    /**
     * Twelfth and last boolean of saveBinding, binding_Label_QRCode.
     */
    private static boolean mBinding_Label_QRCode;

    /**
     * 获取标签二维码
     *
     */
    public static boolean getBinding_Label_QRCode(Context ctx) {
        mBinding_Label_QRCode = readBinding_Label_QRCode(ctx);
        return mBinding_Label_QRCode;
    }

    /**
     * 读取标签二维码权限
     *
     */
    private static boolean readBinding_Label_QRCode(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Binding_Label_QRCode,
                false);
    }

    /**
     * 保存绑码权限
     */
    public static void saveBinding(Context ctx, boolean binding,
                                   boolean binding_One_To_One, boolean binding_One_To_Many,
                                   boolean binding_Label_Write, boolean binding_Order,
                                   boolean binding_Un_Bind, boolean binding_Anew_Bind,
                                   boolean binding_Warehouse_Bind, boolean binding_Alarm_Bind,
                                   boolean binding_Sell_Return, boolean binding_Label_User,
                                   boolean binding_Label_QRCode) {
        // Forwards the twelve binding flags in declaration order to saveBindingInfo and returns
        // nothing.
        saveBindingInfo(ctx, binding, binding_One_To_One, binding_One_To_Many,
                binding_Label_Write, binding_Order, binding_Un_Bind,
                binding_Anew_Bind, binding_Warehouse_Bind, binding_Alarm_Bind,
                binding_Sell_Return, binding_Label_User, binding_Label_QRCode);

    }

    /**
     * 保存绑码权限
     */
    private static synchronized boolean saveBindingInfo(Context ctx,
                                                        boolean binding, boolean binding_One_To_One,
                                                        boolean binding_One_To_Many, boolean binding_Label_Write,
                                                        boolean binding_Order, boolean binding_Un_Bind,
                                                        boolean binding_Anew_Bind, boolean binding_Warehouse_Bind,
                                                        boolean binding_Alarm_Bind, boolean binding_Sell_Return,
                                                        boolean binding_Label_User, boolean binding_Label_QRCode) {
        // All twelve binding puts share one Editor and one commit.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加绑码总开关
        sEditor.putBoolean(Key_Binding, binding);
        // 以键值对的方式添加一对一绑定
        sEditor.putBoolean(Key_Binding_One_To_One, binding_One_To_One);
        // 以键值对的方式添加一对多绑定
        sEditor.putBoolean(Key_Binding_One_To_Many, binding_One_To_Many);
        // 以键值对的方式添加标签写入
        sEditor.putBoolean(Key_Binding_Label_Write, binding_Label_Write);
        // 以键值对的方式添加订单绑定
        sEditor.putBoolean(Key_Binding_Order, binding_Order);
        // 以键值对的方式添加解绑新绑
        sEditor.putBoolean(Key_Binding_Un_Bind, binding_Un_Bind);
        // 以键值对的方式添加锁扣重绑
        sEditor.putBoolean(Key_Binding_Anew_Bind, binding_Anew_Bind);
        // 以键值对的方式添加仓库绑定
        sEditor.putBoolean(Key_Binding_Warehouse_Bind, binding_Warehouse_Bind);
        // 以键值对的方式添加警报绑定
        sEditor.putBoolean(Key_Binding_Alarm_Bind, binding_Alarm_Bind);
        // 以键值对的方式添加退货绑码
        sEditor.putBoolean(Key_Binding_Sell_Return, binding_Sell_Return);
        // 以键值对的方式添加标签自写
        sEditor.putBoolean(Key_Binding_Label_User, binding_Label_User);
        // 以键值对的方式添加标签二维码
        sEditor.putBoolean(Key_Binding_Label_QRCode, binding_Label_QRCode);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 验货总开关
     */
    private static final String Key_Detection = "Detection";
    /**
     * Master detection switch, the first of saveDetection's eleven booleans.
     */
    private static boolean mDetection;

    /**
     * 获取验货总开关
     *
     * @return 是否有权限
     */
    public static boolean getDetection(Context ctx) {
        mDetection = readDetection(ctx);
        return mDetection;
    }

    /**
     * 读取验货总开关
     *
     * @return 是否有权限
     */
    private static boolean readDetection(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection, false);
    }

    /**
     * 货号验货
     */
    private static final String Key_Detection_Sku = "Detection_Sku";
    /**
     * Second boolean of saveDetection, detection_Sku.
     */
    private static boolean mDetection_Sku;

    /**
     * 获取货号验货
     *
     */
    public static boolean getDetection_Sku(Context ctx) {
        mDetection_Sku = readDetection_Sku(ctx);
        return mDetection_Sku;
    }

    /**
     * 读取货号验货权限
     *
     */
    private static boolean readDetection_Sku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_Sku, false);
    }

    /**
     * 品号验货
     */
    private static final String Key_Detection_Prod = "Detection_Prod";
    /**
     * Third boolean of saveDetection, detection_Prod.
     */
    private static boolean mDetection_Prod;

    /**
     * 获取品号验货
     *
     */
    public static boolean getDetection_Prod(Context ctx) {
        mDetection_Prod = readDetection_Prod(ctx);
        return mDetection_Prod;
    }

    /**
     * 读取品号验货权限
     *
     */
    private static boolean readDetection_Prod(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_Prod, false);
    }

    /**
     * 单品汇总
     */
    private static final String Key_Detection_Product_Summarizing = "Detection_Product_Summarizing";
    /**
     * Fourth boolean of saveDetection, detection_Product_Summarizing.
     */
    private static boolean mDetection_Product_Summarizing;

    /**
     * 获取单品汇总
     *
     */
    public static boolean getDetection_Product_Summarizing(Context ctx) {
        mDetection_Product_Summarizing = readDetection_Product_Summarizing(ctx);
        return mDetection_Product_Summarizing;
    }

    /**
     * 读取单品汇总权限
     *
     */
    private static boolean readDetection_Product_Summarizing(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(
                Key_Detection_Product_Summarizing, false);
    }

    /**
     * 一对一验证
     */
    private static final String Key_Detection_One_To_One = "Detection_One_To_One";
    /**
     * Fifth boolean of saveDetection, detection_One_To_One.
     */
    private static boolean mDetection_One_To_One;

    /**
     * 获取一对一验证
     *
     */
    public static boolean getDetection_One_To_One(Context ctx) {
        mDetection_One_To_One = readDetection_One_To_One(ctx);
        return mDetection_One_To_One;
    }

    /**
     * 读取一对一验证权限
     *
     */
    private static boolean readDetection_One_To_One(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_One_To_One,
                false);
    }

    /**
     * 箱中验货
     */
    private static final String Key_Detection_Box_Verify = "Detection_Box_Verify";
    /**
     * Sixth boolean of saveDetection, detection_Box_Verify.
     */
    private static boolean mDetection_Box_Verify;

    /**
     * 获取箱中验货
     *
     */
    public static boolean getDetection_Box_Verify(Context ctx) {
        mDetection_Box_Verify = readDetection_Box_Verify(ctx);
        return mDetection_Box_Verify;
    }

    /**
     * 读取箱中验货权限
     *
     */
    private static boolean readDetection_Box_Verify(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences
                .getBoolean(Key_Detection_Box_Verify, false);
    }

    /**
     * RFID验货
     */
    private static final String Key_Detection_Epc = "Detection_Epc";
    /**
     * Seventh boolean of saveDetection, detection_Epc.
     */
    private static boolean mDetection_Epc;

    /**
     * 获取RFID验货
     *
     */
    public static boolean getDetection_Epc(Context ctx) {
        mDetection_Epc = readDetection_Epc(ctx);
        return mDetection_Epc;
    }

    /**
     * 读取RFID验货权限
     *
     */
    private static boolean readDetection_Epc(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_Epc, false);
    }

    /**
     * 整改验货
     */
    private static final String Key_Detection_Revamp = "Detection_Revamp";
    /**
     * Eighth boolean of saveDetection, detection_Revamp.
     */
    private static boolean mDetection_Revamp;

    /**
     * 获取整改验货
     *
     */
    public static boolean getDetection_Revamp(Context ctx) {
        mDetection_Revamp = readDetection_Revamp(ctx);
        return mDetection_Revamp;
    }

    /**
     * 读取整改验货权限
     *
     */
    private static boolean readDetection_Revamp(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_Revamp, false);
    }

    /**
     * 汇总验货
     */
    private static final String Key_Detection_collection = "Detection_collection";
    /**
     * Ninth boolean of saveDetection. From here the getter and reader names switch to camel case
     * (getDetectionCollection), while the key text keeps the underscore form
     * "Detection_collection".
     */
    private static boolean mDetection_collection;

    /**
     * 获取汇总验货
     *
     */
    public static boolean getDetectionCollection(Context ctx) {
        mDetection_collection = readDetectionCollection(ctx);
        return mDetection_collection;
    }

    /**
     * 读取汇总验货权限
     *
     */
    private static boolean readDetectionCollection(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_collection,
                false);
    }

    /**
     * 汇总品号
     */
    private static final String Key_Detection_collection_sku = "Detection_collection_sku";
    /**
     * Tenth boolean of saveDetection, detection_collection_sku.
     */
    private static boolean mDetection_collection_sku;

    /**
     * 获取汇总品号
     *
     */
    public static boolean getDetectionCollectionSku(Context ctx) {
        mDetection_collection_sku = readDetectionCollectionSku(ctx);
        return mDetection_collection_sku;
    }

    /**
     * 读取汇总品号权限
     *
     */
    private static boolean readDetectionCollectionSku(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(
                Key_Detection_collection_sku, false);
    }

    /**
     * 箱操作
     */
    private static final String Key_Detection_box = "Detection_box";
    /**
     * Eleventh and last boolean of saveDetection, detection_box.
     */
    private static boolean mDetection_box;

    /**
     * 获取箱操作
     *
     */
    public static boolean getDetectionBox(Context ctx) {
        mDetection_box = readDetectionBox(ctx);
        return mDetection_box;
    }

    /**
     * 读取箱操作权限
     *
     */
    private static boolean readDetectionBox(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Detection_box, false);
    }

    /**
     * 保存验货权限
     */
    public static void saveDetection(Context ctx, boolean detection,
                                     boolean detection_Sku, boolean detection_Prod,
                                     boolean detection_Product_Summarizing, boolean detection_One_To_One,
                                     boolean detection_Box_Verify, boolean detection_Epc,
                                     boolean detection_Revamp, boolean detection_collection,
                                     boolean detection_collection_sku, boolean detection_box) {
        // Forwards the eleven detection flags unchanged and discards the commit result.
        saveDetectionInfo(ctx, detection, detection_Sku, detection_Prod,
                detection_Product_Summarizing, detection_One_To_One,
                detection_Box_Verify, detection_Epc, detection_Revamp,
                detection_collection, detection_collection_sku, detection_box);

    }

    /**
     * 保存验货权限
     */
    private static synchronized boolean saveDetectionInfo(Context ctx,
                                                          boolean detection, boolean detection_Sku,
                                                          boolean detection_Prod, boolean detection_Product_Summarizing,
                                                          boolean detection_One_To_One, boolean detection_Box_Verify,
                                                          boolean detection_Epc, boolean detection_Revamp,
                                                          boolean detection_collection, boolean detection_collection_sku,
                                                          boolean detection_box) {
        // One Editor holds all eleven detection puts, committed together.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加验货总开关
        sEditor.putBoolean(Key_Detection, detection);
        // 以键值对的方式添加货号验证
        sEditor.putBoolean(Key_Detection_Sku, detection_Sku);
        // 以键值对的方式添加品号验证
        sEditor.putBoolean(Key_Detection_Prod, detection_Prod);
        // 以键值对的方式添加单品汇总
        sEditor.putBoolean(Key_Detection_Product_Summarizing,
                detection_Product_Summarizing);
        // 以键值对的方式添加一对一验证
        sEditor.putBoolean(Key_Detection_One_To_One, detection_One_To_One);
        // 以键值对的方式添加箱中验货
        sEditor.putBoolean(Key_Detection_Box_Verify, detection_Box_Verify);
        // 以键值对的方式添加RFID验货
        sEditor.putBoolean(Key_Detection_Epc, detection_Epc);
        // 以键值对的方式添加整改验货
        sEditor.putBoolean(Key_Detection_Revamp, detection_Revamp);
        // 以键值对的方式添加汇总验货
        sEditor.putBoolean(Key_Detection_collection, detection_collection);
        // 以键值对的方式添加汇总品号
        sEditor.putBoolean(Key_Detection_collection_sku,
                detection_collection_sku);
        // 以键值对的方式添加箱操作
        sEditor.putBoolean(Key_Detection_box, detection_box);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存信息查询权限
     */
    public static void saveFind(Context ctx, boolean find, boolean find_Sku,
                                boolean find_Prod, boolean find_Prod_Name, boolean find_Epc,
                                boolean find_Law, boolean find_Vip, boolean find_Order) {
        // Forwards the eight find flags, in the order listed for Key_Find, to saveFindInfo.
        saveFindInfo(ctx, find, find_Sku, find_Prod, find_Prod_Name, find_Epc,
                find_Law, find_Vip, find_Order);

    }

    /**
     * 保存信息查询权限
     */
    private static synchronized boolean saveFindInfo(Context ctx, boolean find,
                                                     boolean find_Sku, boolean find_Prod, boolean find_Prod_Name,
                                                     boolean find_Epc, boolean find_Law, boolean find_Vip, boolean find_Order) {
        // Writes only the eight Key_Find* entries. Key_Display_Find is left alone.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加信息查询
        sEditor.putBoolean(Key_Find, find);
        // 以键值对的方式添加货号查询
        sEditor.putBoolean(Key_Find_Sku, find_Sku);
        // 以键值对的方式添加品号查询
        sEditor.putBoolean(Key_Find_Prod, find_Prod);
        // 以键值对的方式添加货品名称查询
        sEditor.putBoolean(Key_Find_Prod_Name, find_Prod_Name);
        // 以键值对的方式添加RFID码查询
        sEditor.putBoolean(Key_Find_Epc, find_Epc);
        // 以键值对的方式添加手机号查询
        sEditor.putBoolean(Key_Find_Law, find_Law);
        // 以键值对的方式添加会员卡号查询
        sEditor.putBoolean(Key_Find_Vip, find_Vip);
        // 以键值对的方式添加订单号查询
        sEditor.putBoolean(Key_Find_Order, find_Order);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存商品信息权限
     */
    public static void saveProduct_Message(Context ctx,
                                           boolean product_Message, boolean product_Message_Inquiry,
                                           boolean product_Message_AntiFake, boolean product_Message_Grounding,
                                           boolean product_Message_Undercarriage,
                                           boolean product_Message_WavePicking,
                                           boolean product_Message_PricePicking,
                                           boolean product_Message_DiscountPicking,
                                           boolean inventory_Epc_Seat) {
        // The ninth argument, inventory_Epc_Seat, is saved with the product flags even though its
        // key does not share their prefix.
        saveProduct_MessageInfo(ctx, product_Message, product_Message_Inquiry,
                product_Message_AntiFake, product_Message_Grounding,
                product_Message_Undercarriage, product_Message_WavePicking,
                product_Message_PricePicking, product_Message_DiscountPicking,
                inventory_Epc_Seat);

    }

    /**
     * 保存商品信息权限
     */
    private static synchronized boolean saveProduct_MessageInfo(
            Context ctx,
            boolean product_Message,
            boolean product_Message_Inquiry,
            boolean product_Message_AntiFake,
            boolean product_Message_Grounding,
            boolean product_Message_Undercarriage,
            boolean product_Message_WavePicking,
            boolean product_Message_PricePicking,
            boolean product_Message_DiscountPicking,
            boolean inventory_Epc_Seat) {
        // Nine puts, one commit. The product flags and Key_Inventory_Epc_Seat always change
        // together.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加商品信息查看
        sEditor.putBoolean(Key_Product_Message, product_Message);
        // 以键值对的方式添加商品询价
        sEditor.putBoolean(Key_Product_Message_Inquiry,
                product_Message_Inquiry);
        // 以键值对的方式添加商品防伪验证
        sEditor.putBoolean(Key_Product_Message_AntiFake,
                product_Message_AntiFake);
        // 以键值对的方式添加商品上架
        sEditor.putBoolean(Key_Product_Message_Grounding,
                product_Message_Grounding);
        // 以键值对的方式添加商品下架
        sEditor.putBoolean(Key_Product_Message_Undercarriage,
                product_Message_Undercarriage);
        // 以键值对的方式添加商品波拣
        sEditor.putBoolean(Key_Product_Message_WavePicking,
                product_Message_WavePicking);
        // 以键值对的方式添加商品爆款订货
        sEditor.putBoolean(Key_Product_Message_PricePicking,
                product_Message_PricePicking);
        // 以键值对的方式添加直播特价商品
        sEditor.putBoolean(Key_Product_Message_DiscountPicking,
                product_Message_DiscountPicking);
        // 以键值对的方式添加查找拣货商品
        sEditor.putBoolean(Key_Inventory_Epc_Seat, inventory_Epc_Seat);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存标签权限
     */
    public static void saveLabel(Context ctx, boolean label,
                                 boolean label_InBound, boolean label_OutBound, boolean label_Box) {
        // Forwards the four label flags to saveLabelInfo.
        saveLabelInfo(ctx, label, label_InBound, label_OutBound, label_Box);

    }

    /**
     * 保存标签权限
     */
    private static synchronized boolean saveLabelInfo(Context ctx,
                                                      boolean label, boolean label_InBound, boolean label_OutBound,
                                                      boolean label_Box) {
        // Writes the four Key_Label* entries in one commit. Key_OutBound_label is untouched.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加标签操作
        sEditor.putBoolean(Key_Label, label);
        // 以键值对的方式添加标签入库
        sEditor.putBoolean(Key_Label_InBound, label_InBound);
        // 以键值对的方式添加标签出库
        sEditor.putBoolean(Key_Label_OutBound, label_OutBound);
        // 以键值对的方式添加标签箱区操作
        sEditor.putBoolean(Key_Label_Box, label_Box);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存存储数据权限
     */
    public static void saveStorage(Context ctx, boolean storage,
                                   boolean storage_Bind, boolean storage_Search, boolean storage_Move) {
        // Forwards four storage flags. None of them maps to Key_Storage_Download.
        saveStorageInfo(ctx, storage, storage_Bind, storage_Search, storage_Move);

    }

    /**
     * 保存存储数据权限
     */
    private static synchronized boolean saveStorageInfo(Context ctx,
                                                        boolean storage, boolean storage_Bind, boolean storage_Search,
                                                        boolean storage_Move) {
        // Commits the four storage keys together.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加存储数据操作
        sEditor.putBoolean(Key_Storage, storage);
        // 以键值对的方式添加存储数据绑定
        sEditor.putBoolean(Key_Storage_Bind, storage_Bind);
        // 以键值对的方式添加存储数据搜素
        sEditor.putBoolean(Key_Storage_Search, storage_Search);
        // 以键值对的方式添加存储数据移动
        sEditor.putBoolean(Key_Storage_Move, storage_Move);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存分拣信息权限
     */
    public static void saveDisplay(Context ctx, boolean display,
                                   boolean display_NoOrder, boolean display_Order,
                                   boolean display_Audit, boolean display_Find) {
        // Forwards the five display flags. Their order (display, NoOrder, Order, Audit, Find)
        // matches the puts in saveDisplayInfo.
        saveDisplayInfo(ctx, display, display_NoOrder, display_Order,
                display_Audit, display_Find);

    }

    /**
     * 保存分拣信息权限
     */
    public static synchronized boolean saveDisplayInfo(Context ctx,
                                                       boolean display, boolean display_NoOrder, boolean display_Order,
                                                       boolean display_Audit, boolean display_Find) {
        // saveDisplayInfo is public, unlike the save*Info methods for the in-bound through storage
        // groups, so callers can call it directly and get the commit result.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加分拣信息查看
        sEditor.putBoolean(Key_Display, display);
        // 以键值对的方式添加无订单分拣信息
        sEditor.putBoolean(Key_Display_No_Order, display_NoOrder);
        // 以键值对的方式添加已出单分拣信息
        sEditor.putBoolean(Key_Display_Order, display_Order);
        // 以键值对的方式添加商品审核
        sEditor.putBoolean(Key_Display_Audit, display_Audit);
        // 以键值对的方式添加查询信息
        sEditor.putBoolean(Key_Display_Find, display_Find);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存工作日志权限
     */
    public static void saveCount(Context ctx, boolean count) {
        // Forwards the single count flag.
        saveCountInfo(ctx, count);

    }

    /**
     * 保存工作日志权限
     */
    public static synchronized boolean saveCountInfo(Context ctx,
                                                     boolean count) {
        // A one-key Editor. Only Key_Count changes.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加工作日志
        sEditor.putBoolean(Key_Count, count);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存库存商品试穿权限
     */
    public static void saveFitting(Context ctx, boolean fitting) {
        // Forwards the single fitting flag.
        saveFittingInfo(ctx, fitting);

    }

    /**
     * 保存库存商品试穿权限
     */
    public static synchronized boolean saveFittingInfo(Context ctx,
                                                       boolean fitting) {
        // A one-key Editor. Only Key_Fitting changes.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加库存商品试穿
        sEditor.putBoolean(Key_Fitting, fitting);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        return result;

    }

    /**
     * 保存报警权限
     */
    public static void saveAntiTheftDoor(Context ctx, boolean antiTheft,
                                         boolean displayTheft, boolean antiTheftDoor,
                                         boolean antiTheftIncome) {
        // Forwards the four alarm booleans in the order antiTheft, displayTheft, antiTheftDoor,
        // antiTheftIncome.
        saveAntiTheftDoorInfo(ctx, antiTheft, displayTheft, antiTheftDoor,
                antiTheftIncome);

    }

    /**
     * 保存报警权限
     */
    public static synchronized boolean saveAntiTheftDoorInfo(Context ctx,
                                                             boolean antiTheft, boolean displayTheft,
                                                             boolean antiTheftDoor, boolean antiTheftIncome) {
        // Writes Key_AntiTheft, Key_AntiTheftDoor, Key_Display_Theft and Key_AntiTheftIncome in
        // one commit.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加错误报警、
        sEditor.putBoolean(Key_AntiTheft, antiTheft);
        // Put order differs from parameter order, but each put names its key explicitly, so every
        // flag still lands under the right key.
        sEditor.putBoolean(Key_AntiTheftDoor, antiTheftDoor);
        sEditor.putBoolean(Key_Display_Theft, displayTheft);
        sEditor.putBoolean(Key_AntiTheftIncome, antiTheftIncome);
        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        // Public method, so the commit result is available when saveAntiTheftDoorInfo is called
        // directly.
        return result;

    }

    /**
     * 智合入库
     */
    public static final String Key_Storing = "Stroing";
    /**
     * Master storing switch. saveStoringInfo writes it from its first boolean, which is named
     * detection.
     */
    private static boolean mStoring;

    /**
     * 获取智合入库
     *
     * @return 是否有权限
     */
    public static boolean getStoring(Context ctx) {
        // Reads Key_Storing on every call, like the other getters.
        mStoring = readStoring(ctx);
        return mStoring;
    }

    /**
     * 读取智合入库权限
     *
     * @return 是否有权限
     */
    private static boolean readStoring(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_Storing, false);
    }

    /**
     * 智合绑定播种
     */
    private static boolean mStoringSowing;

    /**
     * 获取智合绑定播种
     *
     * @return 是否有权限
     */
    public static boolean getStoringSwoing(Context ctx) {
        // Reads Key_StoringSwoing, which saveStoring fills from its second boolean,
        // barcode_sowing.
        mStoringSowing = readStoringSwoing(ctx);
        return mStoringSowing;
    }

    /**
     * 读取智合绑定播种权限
     *
     * @return 是否有权限
     */
    private static boolean readStoringSwoing(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringSwoing, false);
    }

    /**
     * 智合绑定
     */
    private static boolean mStoringBind;

    /**
     * 获取智合绑定
     *
     * @return 是否有权限
     */
    public static boolean getStoringBind(Context ctx) {
        // Reads Key_StoringBind, which comes from the fourth boolean of saveStoring, barcode_Bind.
        mStoringBind = readStoringBind(ctx);
        return mStoringBind;
    }

    /**
     * 读取智合绑定权限
     *
     * @return 是否有权限
     */
    private static boolean readStoringBind(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringBind, false);
    }

    /**
     * 品类互换
     */
    private static boolean mStoringCategory;

    /**
     * 获取品类互换
     *
     * @return 是否有权限
     */
    public static boolean getStoringCategory(Context ctx) {
        // Reads Key_StoringCategory, which comes from the third boolean of saveStoring,
        // barcode_Category.
        mStoringCategory = readStoringCategory(ctx);
        return mStoringCategory;
    }

    /**
     * 读取品类互换权限
     *
     * @return 是否有权限
     */
    private static boolean readStoringCategory(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringCategory, false);
    }

    /**
     * 排班设置
     */
    private static boolean mStoringSetting;

    /**
     * 获取排班设置
     *
     * @return 是否有权限
     */
    public static boolean getStoringSetting(Context ctx) {
        // Reads Key_StoringSetting, which comes from the fifth boolean of saveStoring,
        // barcode_setting.
        mStoringSetting = readStoringSetting(ctx);
        return mStoringSetting;
    }

    /**
     * 读取排班设置权限
     *
     * @return 是否有权限
     */
    private static boolean readStoringSetting(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringSetting, false);
    }

    /**
     * 拆包验证
     */
    private static boolean mStoringReviewBox;

    /**
     * 智合拆包验证
     *
     * @return 是否有权限
     */
    public static boolean getStoringReviewBox(Context ctx) {
        // Reads Key_StoringReviewBox, which comes from the sixth boolean of saveStoring,
        // box_setting.
        mStoringReviewBox = readStoringReviewBox(ctx);
        return mStoringReviewBox;
    }

    /**
     * 智合拆包验证
     *
     * @return 是否有权限
     */
    private static boolean readStoringReviewBox(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringReviewBox, false);
    }

    /**
     * 智合补货监控
     */
    private static boolean mStoringReplenishment;

    /**
     * 获取智合补货监控
     *
     * @return 是否有权限
     */
    public static boolean getStoringReplenishment(Context ctx) {
        // Reads Key_StoringReplenishment, which comes from the seventh and last boolean of
        // saveStoring.
        mStoringReplenishment = readStoringReplenishment(ctx);
        return mStoringReplenishment;
    }

    /**
     * 读取智合补货监控
     *
     * @return 是否有权限
     */
    private static boolean readStoringReplenishment(Context ctx) {
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        return sPreferences.getBoolean(Key_StoringReplenishment,
                false);
    }

    /**
     * 保存智合信息
     */
    public static void saveStoring(Context ctx, boolean detection,
                                   boolean barcode_sowing, boolean barcode_Category,
                                   boolean barcode_Bind, boolean barcode_setting,
                                   boolean box_setting, boolean replenishment) {
        // The parameter names do not follow the key names, so rely on position. The mapping is
        // detection to Key_Storing, barcode_sowing to Key_StoringSwoing, barcode_Category to
        // Key_StoringCategory, barcode_Bind to Key_StoringBind, barcode_setting to
        // Key_StoringSetting, box_setting to Key_StoringReviewBox and replenishment to
        // Key_StoringReplenishment.
        saveStoringInfo(ctx, detection, barcode_sowing, barcode_Category,
                barcode_Bind, barcode_setting, box_setting, replenishment);

    }

    /**
     * 保存智合信息
     */
    public static synchronized boolean saveStoringInfo(Context ctx,
                                                       boolean detection, boolean barcode_sowing,
                                                       boolean barcode_Category, boolean barcode_Bind,
                                                       boolean barcode_setting, boolean box_setting,
                                                       boolean replenishment) {
        // Seven puts in one Editor, so the whole storing group is replaced at once.
        SharedPreferences sPreferences = ctx.getSharedPreferences(Login_Name,
                Activity.MODE_PRIVATE);
        boolean result = false;
        // 实例化Editor对象
        SharedPreferences.Editor sEditor = sPreferences.edit();
        // 以键值对的方式添加智合总开关
        sEditor.putBoolean(Key_Storing, detection);
        // 以键值对的方式添加智合绑定播种
        sEditor.putBoolean(Key_StoringSwoing, barcode_sowing);
        // 以键值对的方式添加品类互换
        sEditor.putBoolean(Key_StoringCategory, barcode_Category);
        // 以键值对的方式添加智合绑定
        sEditor.putBoolean(Key_StoringBind, barcode_Bind);
        // 以键值对的方式添加排班设置
        sEditor.putBoolean(Key_StoringSetting, barcode_setting);
        // 以键值对的方式添加拆包验证
        sEditor.putBoolean(Key_StoringReviewBox, box_setting);
        // 以键值对的方式添加智合补货监控
        sEditor.putBoolean(Key_StoringReplenishment, replenishment);

        // 保存Editor中的所有内容到xml文件并返回一个Boolean值
        result = sEditor.commit();
        // Public, like the display, count, fitting and alarm save*Info methods, so a direct caller
        // receives commit's result.
        return result;

    }

}
