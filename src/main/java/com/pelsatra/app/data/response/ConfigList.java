/*
 * Holds a set of configuration entries, each stored in its own DataBean field with a getter and
 * setter that only return or replace the reference. Every field starts as null and stays null
 * until a setter or a deserializer fills it, so any caller must check for null before reading an
 * entry. All entries share one shape (code, description, title, value1 and value2), and the field
 * an entry sits in is the only thing that decides which setting it stands for. The nested DataBean
 * can also be built on its own from a JSON string through Gson.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

/**
 * Adds no behaviour to BaseResponse. Its whole state is the DataBean references below, which are
 * handed out by reference to every caller.
 */
public class ConfigList extends BaseResponse {

        //是否允许不同品牌的商品一起操作
        private DataBean shopCanOperateDiffBrandProduct;
        /**
         * This entry is separate from the one above and is reached through its own accessor pair
         * further down, so either can be null while the other is set.
         */
        private DataBean shopCanTakeStockDiffBrandProduct;

        /**
         * Nothing in this class reads code, value1 or value2 from this entry, so the caller must
         * interpret them.
         */
        private DataBean configBiz;
        /**
         * Returns the stored reference, not a copy, so a change made to the returned DataBean is
         * seen by every later caller of this getter.
         */
        public DataBean getConfigBiz() {
            return configBiz;
        }
        /**
         * Replaces the stored reference. Passing null removes the entry, and the getter then
         * returns null.
         */
        public void setConfigBiz(DataBean configBiz) {
            this.configBiz = configBiz;
        }

        //店铺不允许解除标签绑定的标签前缀
        private DataBean shopNotAllowUnbindTagPre;
        /**
         * Returns null when the entry was never set, so any check built on this entry has to
         * decide what a missing entry means.
         */
        public DataBean getShopNotAllowUnbindTagPre() {
            return shopNotAllowUnbindTagPre;
        }
        public void setShopNotAllowUnbindTagPre(DataBean shopNotAllowUnbindTagPre) {
            this.shopNotAllowUnbindTagPre = shopNotAllowUnbindTagPre;
        }
        /**
         * The brand-operation and stock-taking entries are kept apart, so a caller that needs both
         * must fetch and null-check each one.
         */
        public DataBean getShopCanOperateDiffBrandProduct() {
            return shopCanOperateDiffBrandProduct;
        }

        public void setShopCanOperateDiffBrandProduct(DataBean shopCanOperateDiffBrandProduct) {
            this.shopCanOperateDiffBrandProduct = shopCanOperateDiffBrandProduct;
        }

        public DataBean getShopCanTakeStockDiffBrandProduct() {
            return shopCanTakeStockDiffBrandProduct;
        }

        public void setShopCanTakeStockDiffBrandProduct(DataBean shopCanTakeStockDiffBrandProduct) {
            this.shopCanTakeStockDiffBrandProduct = shopCanTakeStockDiffBrandProduct;
        }

        //是否允许反查
        private DataBean businessQueryReverseAllow;
        /**
         * There is no default here: an absent entry comes back as null, not as a DataBean with
         * empty parts.
         */
        public DataBean getBusinessQueryReverseAllow() {
            return businessQueryReverseAllow;
        }
        public void setBusinessQueryReverseAllow(DataBean businessQueryReverseAllow) {
            this.businessQueryReverseAllow = businessQueryReverseAllow;
        }

        //是否允许取消采购行
        private DataBean inboundPurchaseLineAllowCancel;
        /**
         * Returns the stored DataBean as is. Turning it into an allow or deny decision is the
         * caller's job, not this class's.
         */
        public DataBean getInboundPurchaseLineAllowCancel() {
            return inboundPurchaseLineAllowCancel;
        }
        public void setInboundPurchaseLineAllowCancel(DataBean inboundPurchaseLineAllowCancel) {
            this.inboundPurchaseLineAllowCancel = inboundPurchaseLineAllowCancel;
        }

        //标签起始字符
        private DataBean startCharacterOfTag;
        /**
         * The entry is kept as a whole DataBean, and no part of it is extracted or checked before
         * it is returned.
         */
        public DataBean getStartCharacterOfTag() {
            return startCharacterOfTag;
        }
        public void setStartCharacterOfTag(DataBean startCharacterOfTag) {
            this.startCharacterOfTag = startCharacterOfTag;
        }

        //手持端排除的非自定义标签前缀
        private DataBean handsetExcludeNotUserDefineTagPrefix;
    public DataBean getHandsetExcludeNotUserDefineTagPrefix() {
        return handsetExcludeNotUserDefineTagPrefix;
    }
    public void setHandsetExcludeNotUserDefineTagPrefix(DataBean handsetExcludeNotUserDefineTagPrefix) {
        this.handsetExcludeNotUserDefineTagPrefix = handsetExcludeNotUserDefineTagPrefix;
    }

    //店铺出库是否使用场景流转权限判断
    private DataBean shopOutboundUseTransationPermission;
    /**
     * A plain getter with no validation, so a DataBean whose parts are all null is returned just
     * like a filled one.
     */
    public DataBean getShopOutboundUseTransationPermission() {
        return shopOutboundUseTransationPermission;
    }
    public void setShopOutboundUseTransationPermission(DataBean shopOutboundUseTransationPermission) {
        this.shopOutboundUseTransationPermission = shopOutboundUseTransationPermission;
    }

    //入库差异原因模式
    private DataBean inboundInputDifferenceReason;
    public DataBean getInboundInputDifferenceReason() {
        return inboundInputDifferenceReason;
    }
    public void setInboundInputDifferenceReason(DataBean inboundInputDifferenceReason) {
        this.inboundInputDifferenceReason = inboundInputDifferenceReason;
    }


    //出库差异原因模式
    private DataBean outboundInputDifferenceReason;
    /**
     * The inbound and outbound difference-reason entries are separate fields, so each must be set
     * on its own, and setting one leaves the other null.
     */
    public DataBean getOutboundInputDifferenceReason() {
        return outboundInputDifferenceReason;
    }
    public void setOutboundInputDifferenceReason(DataBean outboundInputDifferenceReason) {
        this.outboundInputDifferenceReason = outboundInputDifferenceReason;
    }

    //手持端业务是否显示多条码
    private DataBean handsetBusinessShowMultibarcode;
    /**
     * Returns whatever was stored last, by a setter call or by deserialization, with no merging of
     * old and new values.
     */
    public DataBean getHandsetBusinessShowMultibarcode() {
        return handsetBusinessShowMultibarcode;
    }
    public void setHandsetBusinessShowMultibarcode(DataBean handsetBusinessShowMultibarcode) {
        this.handsetBusinessShowMultibarcode = handsetBusinessShowMultibarcode;
    }



    //出库单是否按照配送方式限制出库
    private DataBean outboundOrderFromDeliveryTypeLimit;
    public DataBean getOutboundOrderFromDeliveryTypeLimit() {
        return outboundOrderFromDeliveryTypeLimit;
    }
    public void setOutboundOrderFromDeliveryTypeLimit(DataBean outboundOrderFromDeliveryTypeLimit) {
        this.outboundOrderFromDeliveryTypeLimit = outboundOrderFromDeliveryTypeLimit;
    }


    //标签前缀
    private DataBean tagSoftTypePrefix;
    public DataBean getTagSoftTypePrefix() {
        return tagSoftTypePrefix;
    }
    public void setTagSoftTypePrefix(DataBean tagSoftTypePrefix) {
        this.tagSoftTypePrefix = tagSoftTypePrefix;
    }

    //PDA出库扫描标签是否校验标签在所查单的店铺
    private DataBean androidAppNotSourceOrderOutboundCheckIsThisShopTag;

    public DataBean getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag() {
        return androidAppNotSourceOrderOutboundCheckIsThisShopTag;
    }

    public void setAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(DataBean androidAppNotSourceOrderOutboundCheckIsThisShopTag) {
        this.androidAppNotSourceOrderOutboundCheckIsThisShopTag = androidAppNotSourceOrderOutboundCheckIsThisShopTag;
    }


    //手持端声明标签是否必须是管理系统维护的标签
    private DataBean handsetBindingNeedTagInSystem;


    public DataBean getHandsetBindingNeedTagInSystem() {
        return handsetBindingNeedTagInSystem;
    }

    public void setHandsetBindingNeedTagInSystem(DataBean handsetBindingNeedTagInSystem) {
        this.handsetBindingNeedTagInSystem = handsetBindingNeedTagInSystem;
    }

    //标签长度
    private DataBean tagTotalLength;
    /**
     * The entry holds strings and an Object rather than an int. Any numeric use must parse it, and
     * Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    public DataBean getTagTotalLength() {
        return tagTotalLength;
    }
    public void setTagTotalLength(DataBean tagTotalLength) {
        this.tagTotalLength = tagTotalLength;
    }

    //仓库入库方式
    private DataBean warehouseInboundMode;
    /**
     * The mode is not an enum here: the raw DataBean is returned, and mapping its value to a mode
     * is the caller's job.
     */
    public DataBean getWarehouseInboundMode() {
        return warehouseInboundMode;
    }

    public void setWarehouseInboundMode(DataBean warehouseInboundMode) {
        this.warehouseInboundMode = warehouseInboundMode;
    }


    //出库单是否允许混搭配出库

    private DataBean handsetOutboundAllowMixedMode;
    public DataBean getHandsetOutboundAllowMixedMode() {
        return handsetOutboundAllowMixedMode;
    }
    public void setHandsetOutboundAllowMixedMode(DataBean handsetOutboundAllowMixedMode) {
        // Assignment only. The new DataBean is not checked against any other entry, so conflicting
        // settings can coexist.
        this.handsetOutboundAllowMixedMode = handsetOutboundAllowMixedMode;
    }

    //开启手持端交货时箱单是否需匹配实配数量
    private DataBean inHandsetConfirmCazeNeedMatchQty;
    public DataBean getInHandsetConfirmCazeNeedMatchQty() {
        return inHandsetConfirmCazeNeedMatchQty;
    }

    public void setInHandsetConfirmCazeNeedMatchQty(DataBean inHandsetConfirmCazeNeedMatchQty) {
        this.inHandsetConfirmCazeNeedMatchQty = inHandsetConfirmCazeNeedMatchQty;
    }

    //允许店铺出库超额
    private DataBean shopOutboundAllowExceed;
    public DataBean getShopOutboundAllowExceed() {
        return shopOutboundAllowExceed;
    }
    public void setShopOutboundAllowExceed(DataBean shopOutboundAllowExceed) {
        this.shopOutboundAllowExceed = shopOutboundAllowExceed;
    }

    //允许店铺入库超额
    private DataBean shopInboundAllowExceed;
    public DataBean getShopInboundAllowExceed() {
        return shopInboundAllowExceed;
    }

    public void setShopInboundAllowExceed(DataBean shopInboundAllowExceed) {
        this.shopInboundAllowExceed = shopInboundAllowExceed;

    }
    
    //安卓端允许盘点单确认
    private DataBean allowAndroidTakeStockOrderConfirm;
    public DataBean getAllowAndroidTakeStockOrderConfirm() {
        return allowAndroidTakeStockOrderConfirm;
    }
    /**
     * Overwrites the earlier value without keeping it. Callers that already hold the old reference
     * still see the old DataBean.
     */
    public void setAllowAndroidTakeStockOrderConfirm(DataBean allowAndroidTakeStockOrderConfirm) {
        this.allowAndroidTakeStockOrderConfirm = allowAndroidTakeStockOrderConfirm;
    }
    
    

    //启用店铺入库允许跨尺码入库的设置
    private DataBean shopInboundAllowCrossSizeSettings;
    public DataBean getShopInboundAllowCrossSizeSettings() {
        return shopInboundAllowCrossSizeSettings;
    }
    public void setShopInboundAllowCrossSizeSettings(DataBean shopInboundAllowCrossSizeSettings) {
        this.shopInboundAllowCrossSizeSettings = shopInboundAllowCrossSizeSettings;
    }

    //启用店铺出库边扫边读
    private DataBean enableShopOutboundReadWhileScan;
    public DataBean getEnableShopOutboundReadWhileScan() {
        return enableShopOutboundReadWhileScan;
    }
    public void setEnableShopOutboundReadWhileScan(DataBean enableShopOutboundReadWhileScan) {
        this.enableShopOutboundReadWhileScan = enableShopOutboundReadWhileScan;
    }

    //安卓端盘点，扫码校验条码
    private DataBean androidTakeStockScanCheckBarcode;
    public DataBean getAndroidTakeStockScanCheckBarcode() {
        return androidTakeStockScanCheckBarcode;
    }
    public void setAndroidTakeStockScanCheckBarcode(DataBean androidTakeStockScanCheckBarcode) {
        this.androidTakeStockScanCheckBarcode = androidTakeStockScanCheckBarcode;
    }

    //仓库允许箱单包含非rfid产品出库
    private DataBean warehouseAllowOutboundNotRfidProductByCaze;
    public DataBean getWarehouseAllowOutboundNotRfidProductByCaze() {
        return warehouseAllowOutboundNotRfidProductByCaze;
    }
    public void setWarehouseAllowOutboundNotRfidProductByCaze(DataBean warehouseAllowOutboundNotRfidProductByCaze) {
        this.warehouseAllowOutboundNotRfidProductByCaze = warehouseAllowOutboundNotRfidProductByCaze;
    }

    //仓库箱单出库是否保存并确认
    private DataBean warehouseCazeOutboundSaveAndConfirm;
    public DataBean getWarehouseCazeOutboundSaveAndConfirm() {
        return warehouseCazeOutboundSaveAndConfirm;
    }
    public void setWarehouseCazeOutboundSaveAndConfirm(DataBean warehouseCazeOutboundSaveAndConfirm) {
        this.warehouseCazeOutboundSaveAndConfirm = warehouseCazeOutboundSaveAndConfirm;
    }

    //允许出库超额
    private DataBean outboundAllowExceed;
    /**
     * This entry and the inbound exceed entry further down are separate from the two shop exceed
     * entries above. Each of the four is set and read on its own.
     */
    public DataBean getOutboundAllowExceed() {
        return outboundAllowExceed;
    }
    public void setOutboundAllowExceed(DataBean outboundAllowExceed){
        this.outboundAllowExceed = outboundAllowExceed;
    }

    //手持端仓库区域列表
    private DataBean handsetWarehouseAreaList;
    /**
     * Although named a list, this entry is a single DataBean. Any list it carries sits inside
     * value1 or value2 and must be unpacked by the caller.
     */
    public DataBean getHandsetWarehouseAreaList() {
        return handsetWarehouseAreaList;
    }
    public void setHandsetWarehouseAreaList(DataBean handsetWarehouseAreaList) {
        this.handsetWarehouseAreaList = handsetWarehouseAreaList;
    }

    //仓库发货的手持端状态
    private DataBean warehourseSendAppStatus;
     public DataBean getWarehourseSendAppStatus() {
        return warehourseSendAppStatus;
    }
    public void setWarehourseSendAppStatus(DataBean warehourseSendAppStatus) {
        this.warehourseSendAppStatus = warehourseSendAppStatus;
    }

    //出库中转信息状态
    private DataBean outboundTranslateInfoStatus;
    public DataBean getOutboundTranslateInfoStatus() {
        return outboundTranslateInfoStatus;
    }
    public void setOutboundTranslateInfoStatus(DataBean outboundTranslateInfoStatus) {
        this.outboundTranslateInfoStatus = outboundTranslateInfoStatus;
    }

    private DataBean shopTakeStockTaskCreateStrategy;

     /**
      * Its setter comes after the outboundSaveTagStatus pair below, but the two methods still read
      * and write this same field.
      */
     public DataBean getShopTakeStockTaskCreateStrategy() {
        return shopTakeStockTaskCreateStrategy;
    }


    /**
     * This entry has no comment of its own. It is stored and returned whole, with no default
     * applied when it is absent.
     */
    private DataBean outboundSaveTagStatus;
    public DataBean getOutboundSaveTagStatus() {
        return outboundSaveTagStatus;
    }

    public void setOutboundSaveTagStatus(DataBean outboundSaveTagStatus) {
        this.outboundSaveTagStatus = outboundSaveTagStatus;
    }

    public void setShopTakeStockTaskCreateStrategy(DataBean shopTakeStockTaskCreateStrategy) {
        this.shopTakeStockTaskCreateStrategy = shopTakeStockTaskCreateStrategy;
    }


    //安卓端出库save的标签是否检查在店铺
    private DataBean outboundSaveTagCheckInShopStatus;
    public DataBean getOutboundSaveTagCheckInShopStatus() {
        return outboundSaveTagCheckInShopStatus;
    }
    public void setOutboundSaveTagCheckInShopStatus(DataBean outboundSaveTagCheckInShopStatus) {
        this.outboundSaveTagCheckInShopStatus = outboundSaveTagCheckInShopStatus;
    }

    //安卓端出库save的标签是否检查在仓库
    private DataBean outboundSaveTagCheckInWarehouseStatus;
    /**
     * The shop and warehouse checks for outbound save and the warehouse check for inbound save are
     * three separate entries, each null until set.
     */
    public DataBean getOutboundSaveTagCheckInWarehouseStatus() {
        return outboundSaveTagCheckInWarehouseStatus;
    }
    public void setOutboundSaveTagCheckInWarehouseStatus(DataBean outboundSaveTagCheckInWarehouseStatus) {
        this.outboundSaveTagCheckInWarehouseStatus = outboundSaveTagCheckInWarehouseStatus;
    }

    //安卓端入库save的标签是否检查在仓库
    private DataBean inboundSaveTagCheckInWarehouseStatus;
    public DataBean getInboundSaveTagCheckInWarehouseStatus() {
        return inboundSaveTagCheckInWarehouseStatus;
    }
    public void setInboundSaveTagCheckInWarehouseStatus(DataBean inboundSaveTagCheckInWarehouseStatus) {
        this.inboundSaveTagCheckInWarehouseStatus = inboundSaveTagCheckInWarehouseStatus;
    }

    private DataBean enableBarcodeScanCheckEnableUniqueCode;
    public DataBean getEnableBarcodeScanCheckEnableUniqueCode() {
        return enableBarcodeScanCheckEnableUniqueCode;
    }
    /**
     * The parameter name differs from the field, but the value is assigned to
     * enableBarcodeScanCheckEnableUniqueCode, the same field the getter above returns.
     */
    public void setEnableBarcodeScanCheckEnableUniqueCode(DataBean enableBarcodeScanCheckStatus) {
        this.enableBarcodeScanCheckEnableUniqueCode = enableBarcodeScanCheckStatus;
    }
    //允许入库超额
    private DataBean inboundAllowExceed;
    public DataBean getInboundAllowExceed() {
        return inboundAllowExceed;
    }
    public void setInboundAllowExceed(DataBean inboundAllowExceed) {
        this.inboundAllowExceed = inboundAllowExceed;
    }

    //店铺入库方式
    private DataBean shopInboundMode;
    public DataBean getShopInboundMode() {
        return shopInboundMode;
    }
    /**
     * Stores the reference without copying, so later edits made through the passed DataBean show
     * up through the getter.
     */
    public void setShopInboundMode(DataBean shopInboundMode) {
        this.shopInboundMode = shopInboundMode;
    }

        //盘点账面库存的来源
        private DataBean businessTakeStockFrom;
        public DataBean getBusinessTakeStockFrom() {
            return businessTakeStockFrom;
        }
        public void setBusinessTakeStockFrom(DataBean businessTakeStockFrom){
            this.businessTakeStockFrom = businessTakeStockFrom;
        }
    /**
     * The shared shape of every entry above: three text labels, one text value and one untyped
     * value, with plain accessors and a Gson factory.
     */
    public static class DataBean extends BaseData {

        /**
         * A default Gson matches JSON keys to these field names exactly, so renaming a field makes
         * objectFromData leave it null.
         */
        private String code;
        private String description;
        private String title;
        /**
         * Gson also fills this String field from a JSON number or boolean by taking its text, and
         * no parsing happens here.
         */
        private String value1;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON. A number becomes a
         * Double, text a String, true or false a Boolean, an array a List and an object a Map.
         * Callers must check the type before casting, because casting a number to Integer fails.
         */
        private Object value2;

        /**
         * Builds a new Gson on every call and maps str onto a new DataBean. A null argument
         * returns null, while malformed JSON throws JsonSyntaxException instead of returning null.
         */
        public static DataBean objectFromData(String str) {

            // Keys in str that match no field are ignored, and missing keys leave their field
            // null, so partial JSON still yields an object.
            return new Gson().fromJson(str, DataBean.class);
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw text as stored: not trimmed or parsed, and null when the key was absent.
         */
        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        /**
         * Returns the object exactly as stored, so the caller must choose the cast from the JSON
         * type described at the field.
         */
        public Object getValue2() {
            return value2;
        }

        public void setValue2(Object value2) {
            this.value2 = value2;
        }
    }
}
