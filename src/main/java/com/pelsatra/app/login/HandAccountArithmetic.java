/*
 * Turns a list of HandAccountResponse.HandAccount entries into one boolean per known function
 * code, then hands those booleans to HandAccountHelper, grouped by menu area. saveHandAccount
 * walks the list and sets the matching flag for each code through a string switch. It then calls
 * one HandAccountHelper save method per area, passing the Context kept from the constructor. The
 * flags are instance state shared by both public methods: they start false, only the switch ever
 * writes them, and it only writes true, so nothing clears them. saveSettingAccount sends the flags
 * as they currently stand without reading a new list, so its output depends on earlier
 * saveHandAccount calls on the same instance.
 */
package com.pelsatra.app.login;

import android.content.Context;

import com.pelsatra.app.data.response.HandAccountResponse;

import java.util.List;

/**
 * Each public String constant is a code value that saveHandAccount compares with
 * HandAccount.getCode(), and each private boolean records whether that code was seen. A new code
 * needs its constant, its flag, a case in the switch and a slot in the matching HandAccountHelper
 * call in both public methods; a code missing any of these is ignored or never saved.
 */
public class HandAccountArithmetic {

    /**
     * Kept for the lifetime of the object and passed unchanged as the first argument of every
     * HandAccountHelper call. Nothing here checks it for null, so the caller of the constructor
     * decides which Context is retained.
     */
    private Context context;

    /**
     * 入库
     */
    public static final String Inbound = "InBound";

    /**
     * These constants serve as case labels, so they must stay compile-time constants and their
     * texts must all differ. Two constants with the same text would make the switch in
     * saveHandAccount fail to compile.
     */
    public static final String InBound_Order = "InBound_Order";
    public static final String InBound_Order_Error = "InBound_Order_Error";
    public static final String InBound_Order_Sku = "InBound_Order_Sku";
    /**
     * A String switch matches exactly and case-sensitively, so an entry sets mInBound_Order_ZhiHe
     * only when its code equals this value letter for letter, including the lower-case h. The
     * spelling of the constant's name plays no part in matching.
     */
    public static final String InBound_Order_ZhiHe = "InBound_Order_Zhihe";

    /**
     * The box codes have flags of their own, separate from the order codes. They reach saveInBound
     * right after the order flags, in the order Box, Box_Error, Box_Sku.
     */
    public static final String InBound_Box = "InBound_Box";
    public static final String InBound_Box_Error = "InBound_Box_Error";
    public static final String InBound_Box_Sku = "InBound_Box_Sku";

    /**
     * 待入库发票
     */
    public static final String InBound_Invoices = "InBound_Invoices";

    /**
     * 无箱码入库
     */
    public static final String InBound_NoBox = "InBound_NoBox";


    /**
     * Declared after NoBox, but its flag is passed to saveInBound before Warehouse and ZhiHe. The
     * argument order of that call, not this declaration order, decides which stored slot the flag
     * fills.
     */
    public static final String InBound_ScanBox = "InBound_ScanBox";

    /**
     * 整入整出
     */
    public static final String InBound_Warehouse = "InBound_Warehouse";

    /**
     * Inbound flags. Each turns true when its code appears in a list given to saveHandAccount and
     * otherwise keeps its current value. All twelve are sent together through one saveInBound
     * call.
     */
    private boolean mInBound = false;
    private boolean mInBound_Order = false;
    private boolean mInBound_Order_Error = false;
    private boolean mInBound_Order_Sku = false;
    private boolean mInBound_Box = false;
    private boolean mInBound_Box_Error = false;
    private boolean mInBound_Box_Sku = false;
    private boolean mInBound_Invoices = false;
    private boolean mInBound_NoBox = false;
    private boolean mInBound_ScanBox = false;
    private boolean mInBound_Warehouse = false;
    private boolean mInBound_Order_ZhiHe = false;

    /**
     * 出库
     */
    public static final String OutBound = "OutBound";

    /**
     * The parent code OutBound and each of its sub-codes are independent of one another. A list
     * may carry a sub-code without the parent, and saveHandAccount records exactly that
     * combination without inferring the parent.
     */
    public static final String OutBound_Order = "OutBound_Order";
    public static final String OutBound_Order_Sku = "OutBound_Order_Sku";
    public static final String OutBound_No_Order = "OutBound_No_Order";
    public static final String OutBound_On_Order_Sku = "OutBound_On_Order_Sku";

    public static final String  OutBound_Delivery_Order= "OutBound_Delivery_Order";

    /**
     * RFID+Sku扫描
     */
    public static final String OutBound_RFID_And_Sku = "OutBound_RFID_And_Sku";

    /**
     * 无明细出库
     */
    public static final String OutBound_No_Details = "OutBound_No_Details";

    public static final String  OutBound_label = "OutBound_label";

    /**
     * 箱码出库
     */
    public static final String OutBound_Box = "OutBound_Box";


    public static final String OutBound_Review = "OutBound_Review";


    public static final String OutBound_Box_Count = "OutBound_Box_Count";

    public static final String OutBound_Box_Review = "OutBound_Box_Review";

    public static final String OutBound_Low_Grade = "OutBound_Low_Grade";

    public static final String OutBound_Box_Line_Review = "OutBound_Box_Line_Review";

    public static final String OutBound_Scan_Box_Review = "OutBound_Scan_Box_Review";

    /**
     * Unlike its neighbours, this value does not begin with OutBound. It is still matched in the
     * outbound block, and its flag is the last of the seventeen arguments to saveOutBound.
     */
    public static final String OutPreloaded_Order = "OutPreloaded_Order";

    /**
     * The seventeen outbound flags go to saveOutBound in the same order as this field list, one
     * for one, in both public methods.
     */
    private boolean mOutBound = false;
    private boolean mOutBound_Order = false;
    private boolean mOutBound_Order_Sku = false;
    private boolean mOutBound_No_Order = false;
    private boolean mOutBound_On_Order_Sku = false;
    private boolean mOutBound_Delivery_Order = false;
    private boolean mOutBound_RFID_And_Sku = false;
    private boolean mOutBound_No_Details = false;
    private boolean mOutBound_label = false;
    private boolean mOutBound_Box = false;
    private boolean mOutBound_Review = false;
    private boolean mOutBound_Box_Count = false;
    private boolean mOutBound_Box_Review = false;
    private boolean mOutBound_Low_Grade = false;
    private boolean mOutBound_Box_Line_Review = false;
    private boolean mOutBound_Scan_Box_Review = false;
    private boolean mOutPreloaded_Order = false;

    /**
     * 盘点
     */
    public static final String Take_Stock = "Take_Stock";

    /**
     * The take-stock sub-codes only set their own flags. A list holding Take_Stock_Sku but not
     * Take_Stock leaves mTake_Stock false.
     */
    public static final String Take_Stock_Sku = "Take_Stock_Sku";

    public static final String Take_Stock_RFID = "Take_Stock_RFID";

    public static final String Take_Stock_Commodity = "Take_Stock_Commodity";

    public static final String Take_Stock_Box = "Take_Stock_Box";

    public static final String Take_Stock_Product = "Take_Stock_Product";

    public static final String Take_Stock_Robt = "Take_Stock_Robt";

    /**
     * Seven take-stock flags, passed to saveTakeStock in this same order.
     */
    private boolean mTake_Stock = false;
    private boolean mTake_Stock_Sku = false;
    private boolean mTake_Stock_RFID = false;
    private boolean mTake_Stock_Commodity = false;
    private boolean mTake_Stock_Box = false;
    private boolean mTake_Stock_Product = false;
    private boolean mTake_Stock_Robt = false;

    /**
     * 绑定
     */
    public static final String Binding = "Binding";

    /**
     * 一对一
     */
    public static final String Binding_One_To_One = "Binding_One_To_One";

    /**
     * 一对多
     */
    public static final String Binding_One_To_Many = "Binding_One_To_Many";

    /**
     * 标签写入
     */
    public static final String Binding_Label_Write = "Binding_Label_Write";

    /**
     * 数据订购
     */
    public static final String Binding_Order = "Binding_Order";

    /**
     * 解绑
     */
    public static final String Binding_Un_Bind = "Binding_Un_Bind";

    /**
     * 线上货找回
     */
    public static final String Binding_Anew_Bind = "Binding_Anew_Bind";

    /**
     * 绑定仓库
     */
    public static final String Binding_Warehouse_Bind = "Binding_Warehouse_Bind";

    /**
     * 安防绑定
     */
    public static final String Binding_Alarm_Bind = "Binding_Alarm_Bind";

    /**
     * 待售退货
     */
    public static final String Binding_Sell_Return = "Binding_Sell_Return";

    /**
     * 标签-用户绑定
     */
    public static final String Binding_Label_User = "Binding_Label_User";

    /**
     * 标签-QRCode绑定
     */
    public static final String Binding_Label_QRCode = "Binding_Label_QRCode";

    /**
     * The twelve binding flags reach saveBinding in this declaration order. The order of the cases
     * in the switch differs from it, which has no effect on the values passed.
     */
    private boolean mBinding = false;
    private boolean mBinding_One_To_One = false;
    private boolean mBinding_One_To_Many = false;
    private boolean mBinding_Label_Write = false;
    private boolean mBinding_Order = false;
    private boolean mBinding_Un_Bind = false;
    private boolean mBinding_Anew_Bind = false;
    private boolean mBinding_Warehouse_Bind = false;
    private boolean mBinding_Alarm_Bind = false;
    private boolean mBinding_Sell_Return = false;
    private boolean mBinding_Label_User = false;
    private boolean mBinding_Label_QRCode = false;

    /**
     * 检测
     */
    public static final String Detection = "Detection";

    /**
     * Detection codes and the later Detection_Box and Detection_Box_Verify are all distinct texts.
     * Each sets only its own flag.
     */
    public static final String Detection_Sku = "Detection_Sku";

    public static final String Detection_Prod = "Detection_Prod";

    public static final String Detection_Product_Summarizing = "Detection_Product_Summarizing";

    public static final String Detection_One_To_One = "Detection_One_To_One";

    public static final String Detection_Box_Verify = "Detection_Box_Verify";

    public static final String Detection_Epc = "Detection_Epc";

    /**
     * 翻新
     */
    public static final String Detection_Revamp = "Detection_Revamp";

    /**
     * 采集
     */
    public static final String Detection_Collection = "Detection_Collection";


    /**
     * 采集-SKu标签
     */
    public static final String Detection_Collection_Sku = "Detection_Collection_Sku";
    /**
     * 箱校验
     */
    public static final String Detection_Box = "Detection_Box";

    /**
     * Eleven detection flags, passed to saveDetection in this declaration order. The last two are
     * Collection_sku and box.
     */
    private boolean mDetection = false;
    private boolean mDetection_Sku = false;
    private boolean mDetection_Prod = false;
    private boolean mDetection_Product_Summarizing = false;
    private boolean mDetection_One_To_One = false;
    private boolean mDetection_Box_Verify = false;
    private boolean mDetection_Epc = false;
    private boolean mDetection_Revamp = false;
    private boolean mDetection_Collection = false;
    /**
     * The field is written with a lower-case sku while its constant is Detection_Collection_Sku.
     * The two are linked only by the switch case that assigns this field, not by any naming rule.
     */
    private boolean mDetection_Collection_sku = false;
    private boolean mDetection_box = false;

    /**
     * 查询
     */
    public static final String Find = "Find";

    public static final String Find_Sku = "Find_Sku";

    public static final String Find_Prod = "Find_Prod";

    public static final String Find_Prod_Name = "Find_Prod_Name";

    /**
     * 库存查询
     */
    public static final String Find_Epc = "Find_Epc";

    /**
     * 合规查找
     */
    public static final String Find_Law = "Find_Law";

    public static final String Find_Vip = "Find_Vip";

    public static final String Find_Order = "Find_Order";

    /**
     * Eight find flags, passed to saveFind in this declaration order.
     */
    private boolean mFind = false;
    private boolean mFind_Sku = false;
    private boolean mFind_Prod = false;
    private boolean mFind_Prod_Name = false;
    private boolean mFind_Epc = false;
    private boolean mFind_Law = false;
    private boolean mFind_Vip = false;
    private boolean mFind_Order = false;

    /**
     * 查询商品信息
     */
    public static final String Product_Message = "Product_Message";

    /**
     * 查询
     */
    public static final String Product_Message_Inquiry = "Product_Message_Inquiry";

    /**
     * 防伪
     */
    public static final String Product_Message_AntiFake = "Product_Message_AntiFake";

    /**
     * 上架
     */
    public static final String Product_Message_Grounding = "Product_Message_Grounding";

    /**
     * 下架
     */
    public static final String Product_Message_Undercarriage = "Product_Message_Undercarriage";

    /**
     * 拣货
     */
    public static final String Product_Message_WavePicking = "Product_Message_WavePicking";

    /**
     * 价格管理
     */
    public static final String Product_Price = "Product_Price";

    /**
     * 折扣管理
     */
    public static final String Product_Discount = "Product_Discount";

    /**
     * Product flags. saveProduct_Message receives these eight in this order, followed by
     * mInventory_Epc_Seat as a ninth argument.
     */
    private boolean mProduct_Message = false;
    private boolean mProduct_Message_Inquiry = false;
    private boolean mProduct_Message_AntiFake = false;
    private boolean mProduct_Message_Grounding = false;
    private boolean mProduct_Message_Undercarriage = false;
    private boolean mProduct_Message_WavePicking = false;
    private boolean mProduct_Price = false;
    private boolean mProduct_Discount = false;

    /**
     * Declared on its own, but matched inside the product block of the switch. Its flag is saved
     * as the last argument of saveProduct_Message, after the price and discount flags.
     */
    public static final String Inventory_Epc_Seat = "Inventory_Epc_Seat";

    private boolean mInventory_Epc_Seat =false;

    /**
     * 标签打印
     */
    public static final String Label = "Label";

    public static final String Label_InBound = "Label_InBound";

    public static final String Label_OutBound = "Label_OutBound";

    public static final String Label_Box = "Label_Box";

    /**
     * Four label flags, passed to saveLabel in this order.
     */
    private boolean mLabel = false;
    private boolean mLabel_InBound = false;
    private boolean mLabel_OutBound = false;
    private boolean mLabel_Box = false;

    /**
     * 库位定位
     */
    public static final String Storage = "Storage";

    public static final String Storage_Bind = "Storage_Bind";

    public static final String Storage_Search = "Storage_Search";

    public static final String Storage_Move = "Storage_Move";

    /**
     * Four storage-location flags, passed to saveStorage in this order.
     */
    private boolean mStorage = false;
    private boolean mStorage_Bind = false;
    private boolean mStorage_Search = false;
    private boolean mStorage_Move = false;

    /**
     * 展示
     */
    public static final String Display = "Display";

    /**
     * 无订单
     */
    public static final String DisplayNoOrder = "DisplayNoOrder";

    /**
     * 看订单
     */
    public static final String DisplayOrder = "DisplayOrder";

    public static final String DisplayAudit = "DisplayAudit";

    /**
     * 防盗点查
     */
    public static final String DisplayFind = "DisplayFind";

    /**
     * 防盗门
     */
    public static final String AntiTheft = "AntiTheft";

    /**
     * 电子围栏
     */
    public static final String AntiTheftDoor = "AntiTheftDoor";

    /**
     * 防盗追踪
     */
    public static final String DisplayTheft = "DisplayTheft";

    /**
     * 自主收银
     */
    public static final String DisplayIncome = "DisplayIncome";

    /**
     * Only the first five of these flags go to saveDisplay. mAntiTheft, mDisplayTheft,
     * mAntiTheftDoor and mDisplayIncome are sent through saveAntiTheftDoor instead, in that order,
     * which differs from the declaration order here.
     */
    private boolean mDisplay = false;
    private boolean mDisplayNoOrder = false;
    private boolean mDisplayOrder = false;
    private boolean mDisplayAudit = false;
    private boolean mDisplayFind = false;
    private boolean mAntiTheft = false;
    private boolean mAntiTheftDoor = false;
    private boolean mDisplayTheft = false;
    private boolean mDisplayIncome = false;

    /**
     * 试衣间
     */
    public static final String Fitting = "Fitting";

    /**
     * A single flag with no sub-codes, saved through its own saveFitting call.
     */
    private boolean mFitting = false;

    /**
     * 分仓
     */
    public static final String Storing = "Storing";

    public static final String StoringSowing = "StoringSowing";

    public static final String StoringCategory = "StoringCategory";

    public static final String StoringBind = "StoringBind";

    public static final String StoringSetting = "StoringSetting";

    public static final String StoringReviewBox = "StoringReviewBox";

    public static final String StoringReplenishment = "StoringReplenishment";

    /**
     * This declaration order differs from saveStoring's argument order, which is Storing, Sowing,
     * Category, Bind, Setting, ReviewBox, Replenishment. When adding a flag, follow the order of
     * the call, not this list.
     */
    private boolean mStoring = false;
    private boolean mStoringSowing = false;
    private boolean mStoringSetting = false;
    private boolean mStoringReviewBox = false;
    private boolean mStoringReplenishment = false;
    private boolean mStoringBind = false;
    private boolean mStoringCategory = false;

    /**
     * 盘点
     */
    public static final String Count = "Count";

    /**
     * Set only by the Count case and saved only by saveHandAccount through saveCount.
     * saveSettingAccount never passes it on.
     */
    private boolean mCount = false;


    /**
     * Nothing is read from storage here, so a new instance starts with every flag false, whatever
     * was saved before.
     */
    public HandAccountArithmetic(Context context) {
        this.context = context;
    }

    /**
     * Sets a flag for every recognised code in data, then saves all groups. For example, a list
     * with the codes InBound, InBound_Box and an unrecognised code sets mInBound and mInBound_Box
     * and ignores the third. saveInBound then gets true in its first and fifth boolean slots and
     * false in the other ten, while every other group gets its current values. A null list throws
     * NullPointerException from the loop before anything is saved. An empty list skips the loop
     * and saves the current flags. Because flags are never cleared, a second call adds to the
     * first.
     */
    public void saveHandAccount(List<HandAccountResponse.HandAccount> data) {

        // Duplicates in the list are harmless, since each case only assigns true. The order of
        // entries does not matter either, because no case reads or resets another flag.
        for (HandAccountResponse.HandAccount handAccount : data) {
            // A switch on a String throws NullPointerException when the value is null, so an entry
            // whose getCode() returns null aborts the loop before any helper runs. Codes that
            // match no case leave every flag unchanged, because there is no default branch.
            switch (handAccount.getCode()) {
                /**
                 * 入库
                 */
                case Inbound:
                    // The parent code sets only its own flag. It neither implies nor enables any
                    // InBound sub-code.
                    mInBound = true;
                    break;
                case InBound_Order:
                    mInBound_Order = true;
                    break;
                case InBound_Order_Error:
                    mInBound_Order_Error = true;
                    break;
                case InBound_Order_Sku:
                    mInBound_Order_Sku = true;
                    break;
                case InBound_Box:
                    mInBound_Box = true;
                    break;
                case InBound_Box_Error:
                    mInBound_Box_Error = true;
                    break;
                case InBound_Box_Sku:
                    mInBound_Box_Sku = true;
                    break;
                case InBound_Invoices:
                    mInBound_Invoices = true;
                    break;
                case InBound_NoBox:
                    mInBound_NoBox = true;
                    break;
                case InBound_Warehouse:
                    mInBound_Warehouse = true;
                    break;
                case InBound_Order_ZhiHe:
                    mInBound_Order_ZhiHe=true;
                    break;
                case InBound_ScanBox:
                    mInBound_ScanBox=true;
                    break;
                /**
                 * 出库
                 */
                case OutBound:
                    mOutBound = true;
                    break;
                case OutBound_Order:
                    mOutBound_Order = true;
                    break;
                case OutBound_Order_Sku:
                    mOutBound_Order_Sku = true;
                    break;
                case OutBound_Delivery_Order:
                    mOutBound_Delivery_Order=true;
                    break;
                case OutBound_No_Order:
                    mOutBound_No_Order = true;
                    break;
                case OutBound_On_Order_Sku:
                    mOutBound_On_Order_Sku = true;
                    break;
                case OutBound_RFID_And_Sku:
                    mOutBound_RFID_And_Sku = true;
                    break;
                case OutBound_No_Details:
                    mOutBound_No_Details = true;
                    break;
                case OutBound_label:
                    mOutBound_label=true;
                    break;
                case OutBound_Box:
                    mOutBound_Box = true;
                    break;
                case OutBound_Review:
                    mOutBound_Review=true;
                    break;
                case OutBound_Box_Count:
                    mOutBound_Box_Count=true;
                    break;
                case OutBound_Box_Review:
                    mOutBound_Box_Review=true;
                    break;
                case OutBound_Low_Grade:
                    mOutBound_Low_Grade=true;
                    break;
                case OutBound_Box_Line_Review:
                    mOutBound_Box_Line_Review=true;
                    break;
                case OutBound_Scan_Box_Review:
                    mOutBound_Scan_Box_Review = true;
                    break;
                case OutPreloaded_Order:
                    mOutPreloaded_Order=true;
                    break;
                /**
                 * 盘点
                 */
                case Take_Stock:
                    mTake_Stock = true;
                    break;
                case Take_Stock_Sku:
                    mTake_Stock_Sku = true;
                    break;
                case Take_Stock_RFID:
                    mTake_Stock_RFID = true;
                    break;
                case Take_Stock_Commodity:
                    mTake_Stock_Commodity = true;
                    break;
                case Take_Stock_Box:
                    mTake_Stock_Box = true;
                    break;
                case Take_Stock_Product:
                    mTake_Stock_Product = true;
                    break;
                case Take_Stock_Robt:
                    mTake_Stock_Robt = true;
                    break;
                /**
                 * 绑定
                 */
                case Binding:
                    mBinding = true;
                    break;
                case Binding_One_To_One:
                    mBinding_One_To_One = true;
                    break;
                case Binding_One_To_Many:
                    mBinding_One_To_Many = true;
                    break;
                case Binding_Label_Write:
                    mBinding_Label_Write = true;
                    break;
                case Binding_Order:
                    mBinding_Order = true;
                    break;
                case Binding_Un_Bind:
                    mBinding_Un_Bind = true;
                    break;
                // Case order inside the switch carries no meaning. Sell_Return is tested before
                // Anew_Bind here, yet saveBinding receives them in the opposite order.
                case Binding_Sell_Return:
                    mBinding_Sell_Return = true;
                    break;
                case Binding_Anew_Bind:
                    mBinding_Anew_Bind = true;
                    break;
                case Binding_Warehouse_Bind:
                    mBinding_Warehouse_Bind = true;
                    break;
                case Binding_Alarm_Bind:
                    mBinding_Alarm_Bind = true;
                    break;
                case Binding_Label_User:
                    mBinding_Label_User=true;
                    break;
                case Binding_Label_QRCode:
                    mBinding_Label_QRCode=true;
                    break;
                /**
                 * 检测
                 */
                case Detection:
                    mDetection = true;
                    break;
                case Detection_Sku:
                    mDetection_Sku = true;
                    break;
                case Detection_Prod:
                    mDetection_Prod = true;
                    break;
                case Detection_Product_Summarizing:
                    mDetection_Product_Summarizing = true;
                    break;
                case Detection_One_To_One:
                    mDetection_One_To_One = true;
                    break;
                case Detection_Box_Verify:
                    mDetection_Box_Verify = true;
                    break;
                case Detection_Epc:
                    mDetection_Epc = true;
                    break;
                case Detection_Revamp:
                    mDetection_Revamp = true;
                    break;
                case Detection_Collection:
                    mDetection_Collection = true;
                    break;
                // Detection_Box and Detection_Box_Verify are separate codes. A list containing
                // only one of them sets only the corresponding flag.
                case Detection_Box:
                    mDetection_box = true;
                    break;
                case Detection_Collection_Sku:
                    mDetection_Collection_sku=true;
                    break;
                /**
                 * 查询
                 */
                case Find:
                    mFind = true;
                    break;
                case Find_Sku:
                    mFind_Sku = true;
                    break;
                case Find_Prod:
                    mFind_Prod = true;
                    break;
                case Find_Prod_Name:
                    mFind_Prod_Name = true;
                    break;
                case Find_Epc:
                    mFind_Epc = true;
                    break;
                case Find_Law:
                    mFind_Law = true;
                    break;
                case Find_Vip:
                    mFind_Vip = true;
                    break;
                case Find_Order:
                    mFind_Order = true;
                    break;
                /**
                 * 商品信息
                 */
                case Product_Message_Inquiry:
                    mProduct_Message_Inquiry = true;
                    break;
                case Product_Message_AntiFake:
                    mProduct_Message_AntiFake = true;
                    break;
                case Product_Message_Grounding:
                    mProduct_Message_Grounding = true;
                    break;
                case Product_Message_Undercarriage:
                    mProduct_Message_Undercarriage = true;
                    break;
                case Product_Message_WavePicking:
                    mProduct_Message_WavePicking = true;
                    break;
                // The Product_Message parent case comes after its sub-codes. As elsewhere in this
                // switch, placement does not change the result.
                case Product_Message:
                    mProduct_Message = true;
                    break;
                case Product_Price:
                    mProduct_Price = true;
                    break;
                case Product_Discount:
                    mProduct_Discount = true;
                    break;
                case Inventory_Epc_Seat:
                    mInventory_Epc_Seat=true;
                    break;
                /**
                 * 标签打印
                 */
                case Label:
                    mLabel = true;
                    break;
                case Label_InBound:
                    mLabel_InBound = true;
                    break;
                case Label_OutBound:
                    mLabel_OutBound = true;
                    break;
                case Label_Box:
                    mLabel_Box = true;
                    break;
                /**
                 * 库位定位
                 */
                case Storage:
                    mStorage = true;
                    break;
                case Storage_Bind:
                    mStorage_Bind = true;
                    break;
                case Storage_Search:
                    mStorage_Search = true;
                    break;
                case Storage_Move:
                    mStorage_Move = true;
                    break;

                /**
                 * 展示
                 */
                case Display:
                    mDisplay = true;
                    break;
                case DisplayNoOrder:
                    mDisplayNoOrder = true;
                    break;
                case DisplayOrder:
                    mDisplayOrder = true;
                    break;
                case DisplayAudit:
                    mDisplayAudit = true;
                    break;
                case DisplayFind:
                    mDisplayFind = true;
                    break;
                // DisplayTheft and DisplayIncome are matched in the display block, but their flags
                // are saved through saveAntiTheftDoor, not saveDisplay.
                case DisplayTheft:
                    mDisplayTheft=true;
                    break;
                case DisplayIncome:
                    mDisplayIncome=true;
                    break;
                case AntiTheft:
                    mAntiTheft = true;
                    break;
                /**
                 * 试衣间
                 */
                case Fitting:
                    mFitting = true;
                    break;
                // This case follows Fitting, but its flag belongs with the anti-theft values saved
                // by saveAntiTheftDoor. Moving Fitting's case elsewhere would not change any
                // result.
                case AntiTheftDoor:
                    mAntiTheftDoor = true;
                    break;
                /**
                 * 分仓
                 */
                case Storing:
                    mStoring = true;
                    break;
                case StoringSowing:
                    mStoringSowing = true;
                    break;
                case StoringCategory:
                    mStoringCategory = true;
                    break;
                case StoringBind:
                    mStoringBind = true;
                    break;
                case StoringSetting:
                    mStoringSetting = true;
                    break;

                // StoringReviewBox and StoringReplenishment are matched last in this group, but
                // saveStoring receives them as its sixth and seventh booleans, before nothing
                // else.
                case StoringReviewBox:
                    mStoringReviewBox = true;
                    break;

                case StoringReplenishment:
                    mStoringReplenishment = true;
                    break;
                /**
                 * 盘点
                 */
                case Count :
                    // Count is the final case. Its flag is the only one saved by a helper that
                    // saveSettingAccount does not call.
                    mCount =true;
                    break;
            }
        }

        // The saves run only after the whole list has been processed, so every helper sees the
        // final flag values. Each call passes the Context and that group's flags as positional
        // booleans. Swapping two adjacent booleans still compiles, but stores each value in the
        // other's slot. saveInBound's arguments end ScanBox, Warehouse, ZhiHe, not the field
        // declaration order.
        HandAccountHelper.saveInBound(context, mInBound, mInBound_Order, mInBound_Order_Error, mInBound_Order_Sku, mInBound_Box, mInBound_Box_Error, mInBound_Box_Sku, mInBound_Invoices, mInBound_NoBox,mInBound_ScanBox,mInBound_Warehouse,mInBound_Order_ZhiHe);

        // Seventeen positional booleans. Matching this list against the field list above is the
        // quickest check when an outbound code is added.
        HandAccountHelper.saveOutBound(context, mOutBound, mOutBound_Order, mOutBound_Order_Sku, mOutBound_No_Order, mOutBound_On_Order_Sku, mOutBound_Delivery_Order, mOutBound_RFID_And_Sku, mOutBound_No_Details,mOutBound_label,mOutBound_Box,mOutBound_Review,mOutBound_Box_Count,mOutBound_Box_Review,mOutBound_Low_Grade,mOutBound_Box_Line_Review, mOutBound_Scan_Box_Review,mOutPreloaded_Order);

        HandAccountHelper.saveTakeStock(context, mTake_Stock, mTake_Stock_Sku, mTake_Stock_RFID, mTake_Stock_Commodity, mTake_Stock_Box, mTake_Stock_Product,mTake_Stock_Robt);

        // The twelve binding booleans follow the field declaration order, not the order of the
        // cases in the switch.
        HandAccountHelper.saveBinding(context, mBinding, mBinding_One_To_One, mBinding_One_To_Many, mBinding_Label_Write, mBinding_Order, mBinding_Un_Bind, mBinding_Anew_Bind, mBinding_Warehouse_Bind, mBinding_Alarm_Bind, mBinding_Sell_Return, mBinding_Label_User, mBinding_Label_QRCode);

        HandAccountHelper.saveDetection(context, mDetection, mDetection_Sku, mDetection_Prod, mDetection_Product_Summarizing, mDetection_One_To_One, mDetection_Box_Verify, mDetection_Epc, mDetection_Revamp, mDetection_Collection,mDetection_Collection_sku,mDetection_box);

        HandAccountHelper.saveFind(context, mFind, mFind_Sku, mFind_Prod, mFind_Prod_Name, mFind_Epc, mFind_Law, mFind_Vip, mFind_Order);

        HandAccountHelper.saveLabel(context, mLabel, mLabel_InBound, mLabel_OutBound, mLabel_Box);

        // Nine booleans: the eight product flags followed by mInventory_Epc_Seat.
        HandAccountHelper.saveProduct_Message(context, mProduct_Message, mProduct_Message_Inquiry, mProduct_Message_AntiFake, mProduct_Message_Grounding, mProduct_Message_Undercarriage, mProduct_Message_WavePicking, mProduct_Price, mProduct_Discount,mInventory_Epc_Seat);

        HandAccountHelper.saveStorage(context, mStorage, mStorage_Bind, mStorage_Search, mStorage_Move);

        // Receives only the five display flags. The other four display-area flags go through
        // saveAntiTheftDoor below.
        HandAccountHelper.saveDisplay(context, mDisplay, mDisplayNoOrder, mDisplayOrder, mDisplayAudit,mDisplayFind);

        HandAccountHelper.saveFitting(context, mFitting);

        // The argument order is AntiTheft, DisplayTheft, AntiTheftDoor, DisplayIncome, mixing two
        // display codes with the two anti-theft codes.
        HandAccountHelper.saveAntiTheftDoor(context, mAntiTheft, mDisplayTheft,mAntiTheftDoor,mDisplayIncome);

        // The argument order here is the one to follow for the storing group. It differs from the
        // field declaration order.
        HandAccountHelper.saveStoring(context, mStoring, mStoringSowing, mStoringCategory, mStoringBind, mStoringSetting, mStoringReviewBox, mStoringReplenishment);

        // The last save, and the only place mCount is passed to HandAccountHelper.
        HandAccountHelper.saveCount(context,mCount);

    }

    /**
     * Sends the flags currently held by this instance without reading any list. On a fresh
     * instance every argument is false; after saveHandAccount it repeats the values that call
     * produced. It calls the same helpers in the same order, except that saveCount is not called.
     */
    public void saveSettingAccount(){

        // These argument lists mirror the ones in saveHandAccount. If a helper's parameter list
        // changes, both call sites fail to compile until both are updated. A reordering that keeps
        // the count of booleans compiles silently and must be copied to both by hand.
        HandAccountHelper.saveInBound(context, mInBound, mInBound_Order, mInBound_Order_Error, mInBound_Order_Sku, mInBound_Box, mInBound_Box_Error, mInBound_Box_Sku, mInBound_Invoices, mInBound_NoBox,mInBound_ScanBox,mInBound_Warehouse,mInBound_Order_ZhiHe);

        HandAccountHelper.saveOutBound(context, mOutBound, mOutBound_Order, mOutBound_Order_Sku, mOutBound_No_Order, mOutBound_On_Order_Sku, mOutBound_Delivery_Order, mOutBound_RFID_And_Sku, mOutBound_No_Details,mOutBound_label,mOutBound_Box,mOutBound_Review,mOutBound_Box_Count,mOutBound_Box_Review,mOutBound_Low_Grade,mOutBound_Box_Line_Review,mOutBound_Scan_Box_Review,mOutPreloaded_Order);

        HandAccountHelper.saveTakeStock(context, mTake_Stock, mTake_Stock_Sku, mTake_Stock_RFID, mTake_Stock_Commodity, mTake_Stock_Box, mTake_Stock_Product,mTake_Stock_Robt);

        HandAccountHelper.saveBinding(context, mBinding, mBinding_One_To_One, mBinding_One_To_Many, mBinding_Label_Write, mBinding_Order, mBinding_Un_Bind, mBinding_Anew_Bind, mBinding_Warehouse_Bind, mBinding_Alarm_Bind, mBinding_Sell_Return, mBinding_Label_User, mBinding_Label_QRCode);

        HandAccountHelper.saveDetection(context, mDetection, mDetection_Sku, mDetection_Prod, mDetection_Product_Summarizing, mDetection_One_To_One, mDetection_Box_Verify, mDetection_Epc, mDetection_Revamp, mDetection_Collection,mDetection_Collection_sku,mDetection_box);

        HandAccountHelper.saveFind(context, mFind, mFind_Sku, mFind_Prod, mFind_Prod_Name, mFind_Epc, mFind_Law, mFind_Vip, mFind_Order);

        HandAccountHelper.saveLabel(context, mLabel, mLabel_InBound, mLabel_OutBound, mLabel_Box);

        HandAccountHelper.saveProduct_Message(context, mProduct_Message, mProduct_Message_Inquiry, mProduct_Message_AntiFake, mProduct_Message_Grounding, mProduct_Message_Undercarriage, mProduct_Message_WavePicking, mProduct_Price, mProduct_Discount,mInventory_Epc_Seat);

        HandAccountHelper.saveStorage(context, mStorage, mStorage_Bind, mStorage_Search, mStorage_Move);

        HandAccountHelper.saveDisplay(context, mDisplay, mDisplayNoOrder, mDisplayOrder, mDisplayAudit,mDisplayFind);

        HandAccountHelper.saveFitting(context, mFitting);

        // Same argument order as in saveHandAccount, so anti-theft and the two display codes end
        // up in the same slots from either method.
        HandAccountHelper.saveAntiTheftDoor(context, mAntiTheft, mDisplayTheft,mAntiTheftDoor,mDisplayIncome);

        // The final save of this method. Unlike saveHandAccount, no saveCount call follows it.
        HandAccountHelper.saveStoring(context, mStoring, mStoringSowing, mStoringCategory, mStoringBind, mStoringSetting, mStoringReviewBox, mStoringReplenishment);

    }
}
