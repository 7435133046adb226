/*
 * Holds the result of an outbound order print request as a plain data tree: one header object and
 * a list of line objects, each a set of private fields exposed through matching getters and
 * setters. No method computes, validates or converts anything. Every setter stores its argument as
 * given, and every getter returns the stored value or reference. A new response starts with a null
 * header and an empty, mutable list of lines. The two nested static classes can be built and
 * filled on their own and then attached with setHeader and setLines. Header totals and line
 * quantities are separate fields, and nothing keeps them consistent with each other.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adds the header and the line list on top of whatever BaseResponse declares. No constructor is
 * written, so the implicit no-argument constructor is used, and it leaves both fields at the
 * initial values below.
 */
public class OutboundOrderPrintBizResponse extends BaseResponse {
	
	/**
	 * Starts null, and getHeader returns null until setHeader is called. Code that reads a freshly
	 * built response must check for null before reaching into header fields.
	 */
	private OutboundOrderPrintHeaderBiz header;
	/**
	 * Initialised to an empty ArrayList, so a new response reports zero lines instead of null.
	 * setLines can still put null back, because it stores whatever it is passed.
	 */
	private List<OutboundOrderPrintLineBiz> lines = new ArrayList<OutboundOrderPrintLineBiz>();
	
	/**
	 * Returns the stored header reference itself, so setters called on the returned object change
	 * this response's header directly.
	 */
	public OutboundOrderPrintHeaderBiz getHeader() {
		return header;
	}
	public void setHeader(OutboundOrderPrintHeaderBiz header) {
		this.header = header;
	}
	/**
	 * Returns the stored list itself, not a copy. Adding, removing or reordering through the
	 * returned list changes this response's lines directly.
	 */
	public List<OutboundOrderPrintLineBiz> getLines() {
		return lines;
	}
	/**
	 * Replaces the list reference without copying. Later changes the caller makes to the passed
	 * list show up here, and passing null makes getLines return null.
	 */
	public void setLines(List<OutboundOrderPrintLineBiz> lines) {
		this.lines = lines;
	}

	/**
	 * Static nested class, so it needs no enclosing response instance and can be created on its
	 * own. It extends BaseData and adds only plain fields with accessors. No accessor reads or
	 * writes any field other than its own.
	 */
	public static class OutboundOrderPrintLineBiz extends BaseData {

		private String id;	
		/**
		 * A primitive int, so an unset version reads as 0 and cannot be told apart from an
		 * explicit 0.
		 */
		private int version;		
		/**
		 * Both dates start null. Date is mutable and the getter hands back this same instance, so
		 * changing a returned Date also changes the stored value.
		 */
		private Date created;		
		private Date modified;
		private String skuName;
		private String brandCode;
		private String brandName;
		private String barcode;	
		/**
		 * skuId, barcode and outboundOrderId are separate strings. Nothing here checks that they
		 * refer to the same item or order, or that any of them is non-null.
		 */
		private String skuId;	
		private String outboundOrderId;	
		/**
		 * The line quantities (qty, pickQty, confirmQty, inQty, recheckQty, inOperateQty,
		 * operateQty and returnInQty) are independent ints. No code here checks one against
		 * another or rejects negatives, so for example pickQty 5 with qty 3 is stored exactly as
		 * given.
		 */
		private int qty;	
		/**
		 * cazeId and cazeCode are two separate strings with no link kept between them. Setting one
		 * leaves the other unchanged.
		 */
		private String cazeId;  
		private String cazeCode;  
		private String productCode;	
		/**
		 * Declared float, unlike the int price fields below. It can hold a fractional value such
		 * as 12.5, while retailPrice can only hold whole numbers. The class does no conversion
		 * between the two.
		 */
		private float productRetailPrice;
		/**
		 * Two free-form product strings, kept apart from the five line custom fields further down.
		 * Their accessors are separate too.
		 */
		private String productCustomFieldValue01;
		private String productCustomFieldValue02;
		/**
		 * Colour and size each come as a code and a name. They are stored independently, so a code
		 * with a null name, or the reverse, is kept as set.
		 */
		private String colorCode; 
		private String colorName; 
		private String sizeCode; 	
		private String sizeName;
		private int pickQty;
		private int confirmQty;
		/**
		 * retailPrice, businessPrice and costPrice are ints with no unit fixed by this class.
		 * Nothing here multiplies them by a quantity or compares them with productRetailPrice.
		 */
		private int retailPrice;	
		private int businessPrice;	
		private int costPrice;		
		private String description;		
		/**
		 * Held as a free string. No set of allowed values is checked, so any text, the empty
		 * string or null is accepted.
		 */
		private String syncStatus;
		/**
		 * A Boolean wrapper, so it starts null rather than false. Code that unboxes getSeed() into
		 * a primitive boolean throws NullPointerException while the value is unset.
		 */
		private Boolean isSeed;
		private int inQty;
		private int recheckQty;	
		private int inOperateQty; 		
		private int operateQty;	
		/**
		 * A free string with no format imposed here.
		 */
		private String floor;  
		private int returnInQty;	
		/**
		 * Five free-form string slots, each with its own accessor pair. None of them is
		 * interpreted or read by any other member.
		 */
		private String lineCustomFieldValue01;	 
		private String lineCustomFieldValue02;	
		private String lineCustomFieldValue03;	
		private String lineCustomFieldValue04;	
		private String lineCustomFieldValue05;	
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public int getVersion() {
			return version;
		}
		public void setVersion(int version) {
			this.version = version;
		}
		public Date getCreated() {
			return created;
		}
		public void setCreated(Date created) {
			this.created = created;
		}
		public Date getModified() {
			return modified;
		}
		public void setModified(Date modified) {
			this.modified = modified;
		}
		public String getOutboundOrderId() {
			return outboundOrderId;
		}
		public void setOutboundOrderId(String outboundOrderId) {
			this.outboundOrderId = outboundOrderId;
		}
		public String getSkuId() {
			return skuId;
		}
		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}
		public String getBarcode() {
			return barcode;
		}
		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}
		public String getSkuName() {
			return skuName;
		}
		public void setSkuName(String skuName) {
			this.skuName = skuName;
		}
		public String getBrandCode() {
			return brandCode;
		}
		public void setBrandCode(String brandCode) {
			this.brandCode = brandCode;
		}
		public String getBrandName() {
			return brandName;
		}
		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}
		public int getQty() {
			return qty;
		}
		/**
		 * Accepts any int, including negative values and zero. There is no range check on this or
		 * any other quantity setter of the line.
		 */
		public void setQty(int qty) {
			this.qty = qty;
		}
		public int getOperateQty() {
			return operateQty;
		}
		public void setOperateQty(int operateQty) {
			this.operateQty = operateQty;
		}
		public int getConfirmQty() {
			return confirmQty;
		}
		public void setConfirmQty(int confirmQty) {
			this.confirmQty = confirmQty;
		}
		public int getRetailPrice() {
			return retailPrice;
		}
		public void setRetailPrice(int retailPrice) {
			this.retailPrice = retailPrice;
		}
		public int getBusinessPrice() {
			return businessPrice;
		}
		public void setBusinessPrice(int businessPrice) {
			this.businessPrice = businessPrice;
		}
		public int getCostPrice() {
			return costPrice;
		}
		public void setCostPrice(int costPrice) {
			this.costPrice = costPrice;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getSyncStatus() {
			return syncStatus;
		}
		public void setSyncStatus(String syncStatus) {
			this.syncStatus = syncStatus;
		}
		/**
		 * The accessor names drop the "is" of the field name. Tools that find properties through
		 * getters and setters see this as "seed", while tools that read fields directly see
		 * "isSeed".
		 */
		public Boolean getSeed() {
			return isSeed;
		}
		/**
		 * Accepts null, which puts the flag back into its unset state.
		 */
		public void setSeed(Boolean isSeed) {
			this.isSeed = isSeed;
		}
		public int getRecheckQty() {
			return recheckQty;
		}
		public void setRecheckQty(int recheckQty) {
			this.recheckQty = recheckQty;
		}
		public int getInQty() {
			return inQty;
		}
		public void setInQty(int inQty) {
			this.inQty = inQty;
		}
		public int getInOperateQty() {
			return inOperateQty;
		}
		public void setInOperateQty(int inOperateQty) {
			this.inOperateQty = inOperateQty;
		}
		public int getReturnInQty() {
			return returnInQty;
		}
		public void setReturnInQty(int returnInQty) {
			this.returnInQty = returnInQty;
		}
		public String getFloor() {
			return floor;
		}
		public void setFloor(String floor) {
			this.floor = floor;
		}
		public String getLineCustomFieldValue01() {
			return lineCustomFieldValue01;
		}
		public void setLineCustomFieldValue01(String lineCustomFieldValue01) {
			this.lineCustomFieldValue01 = lineCustomFieldValue01;
		}
		public String getLineCustomFieldValue02() {
			return lineCustomFieldValue02;
		}
		public void setLineCustomFieldValue02(String lineCustomFieldValue02) {
			this.lineCustomFieldValue02 = lineCustomFieldValue02;
		}
		public String getLineCustomFieldValue03() {
			return lineCustomFieldValue03;
		}
		public void setLineCustomFieldValue03(String lineCustomFieldValue03) {
			this.lineCustomFieldValue03 = lineCustomFieldValue03;
		}
		public String getLineCustomFieldValue04() {
			return lineCustomFieldValue04;
		}
		public void setLineCustomFieldValue04(String lineCustomFieldValue04) {
			this.lineCustomFieldValue04 = lineCustomFieldValue04;
		}
		public String getLineCustomFieldValue05() {
			return lineCustomFieldValue05;
		}
		public void setLineCustomFieldValue05(String lineCustomFieldValue05) {
			this.lineCustomFieldValue05 = lineCustomFieldValue05;
		}
		/**
		 * The pickQty accessors sit after the custom-field ones even though the field is declared
		 * earlier. The pairing between field and accessor is by name only, not by position.
		 */
		public int getPickQty() {
			return pickQty;
		}
		public void setPickQty(int pickQty) {
			this.pickQty = pickQty;
		}
		public String getCazeId() {
			return cazeId;
		}
		public void setCazeId(String cazeId) {
			this.cazeId = cazeId;
		}
		public String getCazeCode() {
			return cazeCode;
		}
		public void setCazeCode(String cazeCode) {
			this.cazeCode = cazeCode;
		}
		public String getProductCode() {
			return productCode;
		}
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}		 
		/**
		 * Returns the raw float. A float keeps about seven significant digits, so storing
		 * 123456.78 reads back as 123456.78125, since the nearest representable step at that size
		 * is 0.0078125.
		 */
		public float getProductRetailPrice() {
			return productRetailPrice;
		}
		/**
		 * Stores the float unchanged, with no rounding and no check for negative, infinite or NaN
		 * values.
		 */
		public void setProductRetailPrice(float productRetailPrice) {
			this.productRetailPrice = productRetailPrice;
		}
		public String getProductCustomFieldValue01() {
			return productCustomFieldValue01;
		}
		public void setProductCustomFieldValue01(String productCustomFieldValue01) {
			this.productCustomFieldValue01 = productCustomFieldValue01;
		}
		public String getProductCustomFieldValue02() {
			return productCustomFieldValue02;
		}
		public void setProductCustomFieldValue02(String productCustomFieldValue02) {
			this.productCustomFieldValue02 = productCustomFieldValue02;
		}
		public String getColorCode() {
			return colorCode;
		}
		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}
		public String getColorName() {
			return colorName;
		}
		public void setColorName(String colorName) {
			this.colorName = colorName;
		}
		public String getSizeCode() {
			return sizeCode;
		}
		public void setSizeCode(String sizeCode) {
			this.sizeCode = sizeCode;
		}
		public String getSizeName() {
			return sizeName;
		}
		public void setSizeName(String sizeName) {
			this.sizeName = sizeName;
		}
		
	}
	  
	/**
	 * Static nested class holding one order's header: identifiers, status strings, employee ids,
	 * from- and to-warehouse details, counters and amounts. Like the line class, it can be created
	 * without a response instance, and every field is stored as given with no derived values.
	 */
	public static class OutboundOrderPrintHeaderBiz extends BaseData {
		
	    private String id;
	    /**
	     * A primitive int like the line's version, so an unset value reads as 0.
	     */
	    private int version;
	    private Date created;
	    private Date modified;
		private String orderSubTypeId;
		private String code;		
		/**
		 * status, syncStatus, seedingStatus and gatherStatus are all plain strings. No allowed
		 * values are enforced, and they are stored independently of the date fields next to them.
		 */
		private String status;	
		/**
		 * All Date fields start null, and their getters return the stored mutable instance rather
		 * than a copy.
		 */
		private Date confirmDateTime;		
		private String sourceOrderCode;		
		/**
		 * A Boolean wrapper that starts null. It is stored independently of sourceOrderCode, so a
		 * true flag with a null code, or a code with a false flag, is kept as set.
		 */
		private Boolean hasSourceOrder;		
		private String syncStatus;		
		private Date lastSyncDateTime;
		private String description;
		private String fromWarehouseId;
		private String toWarehouseId;
		private String fromLocationId;
		private String toLocationId;
		private String createEmployeeId;
		private String lastModifyEmployeeId;
		private String confirmEmployeeId;
		private String sourceOrderCreateEmployeeCode;
		private String sourceOrderCreateEmployeeName;
		private String sourceOrderLastModifyEmployeeCode;
		private String sourceOrderLastModifyEmployeeName;
		/**
		 * These header quantities are plain fields and are not summed from the response's lines.
		 * For example, two lines with qty 3 and 4 leave the header qty at 0 unless setQty(7) is
		 * called separately.
		 */
		private int qty;
		private int operateQty;
		private int confirmQty;
		/**
		 * Each amount comes as three ints: base, operate and confirm, for each of retail, business
		 * and cost. None of them is computed from another or from line prices, so all nine must be
		 * set explicitly.
		 */
		private int retailAmount;
		private int operateRetailAmount;
		private int confirmRetailAmount;
		private int businessAmount;
		private int operateBusinessAmount;
		private int confirmBusinessAmount;
		private int costAmount;
		private int operateCostAmount;
		private int confirmCostAmount;
		private Date makeDateTime;
		private String waveNumber;
		private String seedingPosition;
		/**
		 * Eighteen free-form string slots, each with its own accessor pair. None is read by any
		 * other member.
		 */
		private String customFieldValue01;
		private String customFieldValue02;
		private String customFieldValue03;
		private String customFieldValue04;
		private String customFieldValue05;
		private String customFieldValue06;
		private String customFieldValue07;
		private String customFieldValue08;
		private String customFieldValue09;
		private String customFieldValue10;
		private String customFieldValue11;
		private String customFieldValue12;
		private String customFieldValue13;
		private String customFieldValue14;
		private String customFieldValue15;
		private String customFieldValue16;
		private String customFieldValue17;
		private String customFieldValue18;
		private String seedingStatus;
		private String commonDataId;
		/**
		 * An int counter that starts at 0. It is unrelated in code to returnInQty or to any line
		 * quantity.
		 */
		private int transferInQty;
		private String expressCompanyId;
		private String expressCompanyName;
		private String electronicLabelId;
		private String electronicLabelCode;
		private String groupNumber;
		/**
		 * The dates in this block start null like the rest. The extra spacing in the declarations
		 * has no effect.
		 */
		private Date  seedingFinishDateTime;
		private String  shippingOrderNo;
		private String  gatherStatus;
		private Date  lastGatherDateTime;
		private Date  expectedDeliveryDate;
		/**
		 * A header-level counter kept apart from each line's returnInQty. Changing one never
		 * updates the other.
		 */
		private int returnInQty;	
		private String mergeOrderCode;
		private String contractNumber;
		/**
		 * An Integer wrapper, so unlike the int counters it can be null. It starts null, and
		 * unboxing it before a value is set throws NullPointerException. Nothing in this class
		 * increments it.
		 */
		private Integer pickPrintCount;
		private String differenceReason;
		private String orderSource;
		private String outboundDeliveryOrderId;
		/**
		 * Header-level pickQty, independent of the per-line pickQty values. No code sums the lines
		 * into it.
		 */
		private int pickQty;
		private String productId;
		private String productCode;
		/**
		 * Kept apart from retailAmount and not derived from it or from line prices. The two can
		 * hold different numbers.
		 */
		private int totalRetailAmount;
		/**
		 * Details of the sending side, stored alongside fromWarehouseId with no check that the
		 * code or name matches that id.
		 */
		private String fromWarehouseCode;
		private String fromWarehouseName;
		private String fromContact;
		private String fromTel;
		private String fromMobile;
		private String fromAddress;
		private String fromWarehouseCustomFieldValue01;
		private String fromWarehouseCustomFieldValue02;
		private String fromWarehouseCustomFieldValue03;
		
		/**
		 * Mirrors the from-side block for the receiving side. Again, no check ties these values to
		 * toWarehouseId.
		 */
		private String toWarehouseCode;
		private String toWarehouseName;
		private String toContact;
		private String toTel;
		private String toMobile;
		private String toAddress;
		private String toWarehouseCustomFieldValue01;
		private String toWarehouseCustomFieldValue02;
		private String toWarehouseCustomFieldValue03;
		/**
		 * Declared last, but its accessors sit with the warehouse and location ids further down.
		 * Field order and accessor order differ in this class.
		 */
		private String toBusinessUnitId;
	    public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public int getVersion() {
			return version;
		}
		public void setVersion(int version) {
			this.version = version;
		}
		public Date getCreated() {
			return created;
		}
		public void setCreated(Date created) {
			this.created = created;
		}
		public Date getModified() {
			return modified;
		}
		public void setModified(Date modified) {
			this.modified = modified;
		}
		public String getOrderSubTypeId() {
			return orderSubTypeId;
		}
		public void setOrderSubTypeId(String orderSubTypeId) {
			this.orderSubTypeId = orderSubTypeId;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public Date getConfirmDateTime() {
			return confirmDateTime;
		}
		public void setConfirmDateTime(Date confirmDateTime) {
			this.confirmDateTime = confirmDateTime;
		}
		public String getSourceOrderCode() {
			return sourceOrderCode;
		}
		public void setSourceOrderCode(String sourceOrderCode) {
			this.sourceOrderCode = sourceOrderCode;
		}
		/**
		 * Returns the wrapper, which is null until set. Callers should test for null before using
		 * it as a condition.
		 */
		public Boolean getHasSourceOrder() {
			return hasSourceOrder;
		}
		public void setHasSourceOrder(Boolean hasSourceOrder) {
			this.hasSourceOrder = hasSourceOrder;
		}
		public String getSyncStatus() {
			return syncStatus;
		}
		public void setSyncStatus(String syncStatus) {
			this.syncStatus = syncStatus;
		}
		public Date getLastSyncDateTime() {
			return lastSyncDateTime;
		}
		public void setLastSyncDateTime(Date lastSyncDateTime) {
			this.lastSyncDateTime = lastSyncDateTime;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getFromWarehouseId() {
			return fromWarehouseId;
		}
		public void setFromWarehouseId(String fromWarehouseId) {
			this.fromWarehouseId = fromWarehouseId;
		}
		public String getToWarehouseId() {
			return toWarehouseId;
		}
		public void setToWarehouseId(String toWarehouseId) {
			this.toWarehouseId = toWarehouseId;
		}
		public String getFromLocationId() {
			return fromLocationId;
		}
		public void setFromLocationId(String fromLocationId) {
			this.fromLocationId = fromLocationId;
		}
		public String getToLocationId() {
			return toLocationId;
		}
		public void setToLocationId(String toLocationId) {
			this.toLocationId = toLocationId;
		}
		/**
		 * These accessors appear between the location-id and employee-id pairs rather than near
		 * the field's declaration.
		 */
		public String getToBusinessUnitId() {
			return toBusinessUnitId;
		}
		public void setToBusinessUnitId(String toBusinessUnitId) {
			this.toBusinessUnitId = toBusinessUnitId;
		}
		public String getCreateEmployeeId() {
			return createEmployeeId;
		}
		public void setCreateEmployeeId(String createEmployeeId) {
			this.createEmployeeId = createEmployeeId;
		}
		public String getLastModifyEmployeeId() {
			return lastModifyEmployeeId;
		}
		public void setLastModifyEmployeeId(String lastModifyEmployeeId) {
			this.lastModifyEmployeeId = lastModifyEmployeeId;
		}
		public String getConfirmEmployeeId() {
			return confirmEmployeeId;
		}
		public void setConfirmEmployeeId(String confirmEmployeeId) {
			this.confirmEmployeeId = confirmEmployeeId;
		}
		public String getSourceOrderCreateEmployeeCode() {
			return sourceOrderCreateEmployeeCode;
		}
		public void setSourceOrderCreateEmployeeCode(String sourceOrderCreateEmployeeCode) {
			this.sourceOrderCreateEmployeeCode = sourceOrderCreateEmployeeCode;
		}
		public String getSourceOrderCreateEmployeeName() {
			return sourceOrderCreateEmployeeName;
		}
		public void setSourceOrderCreateEmployeeName(String sourceOrderCreateEmployeeName) {
			this.sourceOrderCreateEmployeeName = sourceOrderCreateEmployeeName;
		}
		public String getSourceOrderLastModifyEmployeeCode() {
			return sourceOrderLastModifyEmployeeCode;
		}
		public void setSourceOrderLastModifyEmployeeCode(String sourceOrderLastModifyEmployeeCode) {
			this.sourceOrderLastModifyEmployeeCode = sourceOrderLastModifyEmployeeCode;
		}
		public String getSourceOrderLastModifyEmployeeName() {
			return sourceOrderLastModifyEmployeeName;
		}
		public void setSourceOrderLastModifyEmployeeName(String sourceOrderLastModifyEmployeeName) {
			this.sourceOrderLastModifyEmployeeName = sourceOrderLastModifyEmployeeName;
		}
		/**
		 * Returns only what setQty stored. It never reflects the current contents of the
		 * response's line list.
		 */
		public int getQty() {
			return qty;
		}
		public void setQty(int qty) {
			this.qty = qty;
		}
		public int getOperateQty() {
			return operateQty;
		}
		public void setOperateQty(int operateQty) {
			this.operateQty = operateQty;
		}
		public int getConfirmQty() {
			return confirmQty;
		}
		public void setConfirmQty(int confirmQty) {
			this.confirmQty = confirmQty;
		}
		public int getRetailAmount() {
			return retailAmount;
		}
		public void setRetailAmount(int retailAmount) {
			this.retailAmount = retailAmount;
		}
		public int getOperateRetailAmount() {
			return operateRetailAmount;
		}
		public void setOperateRetailAmount(int operateRetailAmount) {
			this.operateRetailAmount = operateRetailAmount;
		}
		public int getConfirmRetailAmount() {
			return confirmRetailAmount;
		}
		public void setConfirmRetailAmount(int confirmRetailAmount) {
			this.confirmRetailAmount = confirmRetailAmount;
		}
		public int getBusinessAmount() {
			return businessAmount;
		}
		public void setBusinessAmount(int businessAmount) {
			this.businessAmount = businessAmount;
		}
		public int getOperateBusinessAmount() {
			return operateBusinessAmount;
		}
		public void setOperateBusinessAmount(int operateBusinessAmount) {
			this.operateBusinessAmount = operateBusinessAmount;
		}
		public int getConfirmBusinessAmount() {
			return confirmBusinessAmount;
		}
		public void setConfirmBusinessAmount(int confirmBusinessAmount) {
			this.confirmBusinessAmount = confirmBusinessAmount;
		}
		public int getCostAmount() {
			return costAmount;
		}
		public void setCostAmount(int costAmount) {
			this.costAmount = costAmount;
		}
		public int getOperateCostAmount() {
			return operateCostAmount;
		}
		public void setOperateCostAmount(int operateCostAmount) {
			this.operateCostAmount = operateCostAmount;
		}
		public int getConfirmCostAmount() {
			return confirmCostAmount;
		}
		public void setConfirmCostAmount(int confirmCostAmount) {
			this.confirmCostAmount = confirmCostAmount;
		}
		public Date getMakeDateTime() {
			return makeDateTime;
		}
		public void setMakeDateTime(Date makeDateTime) {
			this.makeDateTime = makeDateTime;
		}
		public String getWaveNumber() {
			return waveNumber;
		}
		public void setWaveNumber(String waveNumber) {
			this.waveNumber = waveNumber;
		}
		public String getSeedingPosition() {
			return seedingPosition;
		}
		public void setSeedingPosition(String seedingPosition) {
			this.seedingPosition = seedingPosition;
		}
		public String getCustomFieldValue01() {
			return customFieldValue01;
		}
		public void setCustomFieldValue01(String customFieldValue01) {
			this.customFieldValue01 = customFieldValue01;
		}
		public String getCustomFieldValue02() {
			return customFieldValue02;
		}
		public void setCustomFieldValue02(String customFieldValue02) {
			this.customFieldValue02 = customFieldValue02;
		}
		public String getCustomFieldValue03() {
			return customFieldValue03;
		}
		public void setCustomFieldValue03(String customFieldValue03) {
			this.customFieldValue03 = customFieldValue03;
		}
		public String getCustomFieldValue04() {
			return customFieldValue04;
		}
		public void setCustomFieldValue04(String customFieldValue04) {
			this.customFieldValue04 = customFieldValue04;
		}
		public String getCustomFieldValue05() {
			return customFieldValue05;
		}
		public void setCustomFieldValue05(String customFieldValue05) {
			this.customFieldValue05 = customFieldValue05;
		}
		public String getCustomFieldValue06() {
			return customFieldValue06;
		}
		public void setCustomFieldValue06(String customFieldValue06) {
			this.customFieldValue06 = customFieldValue06;
		}
		public String getCustomFieldValue07() {
			return customFieldValue07;
		}
		public void setCustomFieldValue07(String customFieldValue07) {
			this.customFieldValue07 = customFieldValue07;
		}
		public String getCustomFieldValue08() {
			return customFieldValue08;
		}
		public void setCustomFieldValue08(String customFieldValue08) {
			this.customFieldValue08 = customFieldValue08;
		}
		public String getCustomFieldValue09() {
			return customFieldValue09;
		}
		public void setCustomFieldValue09(String customFieldValue09) {
			this.customFieldValue09 = customFieldValue09;
		}
		public String getCustomFieldValue10() {
			return customFieldValue10;
		}
		public void setCustomFieldValue10(String customFieldValue10) {
			this.customFieldValue10 = customFieldValue10;
		}
		public String getCustomFieldValue11() {
			return customFieldValue11;
		}
		public void setCustomFieldValue11(String customFieldValue11) {
			this.customFieldValue11 = customFieldValue11;
		}
		public String getCustomFieldValue12() {
			return customFieldValue12;
		}
		public void setCustomFieldValue12(String customFieldValue12) {
			this.customFieldValue12 = customFieldValue12;
		}
		public String getCustomFieldValue13() {
			return customFieldValue13;
		}
		public void setCustomFieldValue13(String customFieldValue13) {
			this.customFieldValue13 = customFieldValue13;
		}
		public String getCustomFieldValue14() {
			return customFieldValue14;
		}
		public void setCustomFieldValue14(String customFieldValue14) {
			this.customFieldValue14 = customFieldValue14;
		}
		public String getCustomFieldValue15() {
			return customFieldValue15;
		}
		public void setCustomFieldValue15(String customFieldValue15) {
			this.customFieldValue15 = customFieldValue15;
		}
		public String getCustomFieldValue16() {
			return customFieldValue16;
		}
		public void setCustomFieldValue16(String customFieldValue16) {
			this.customFieldValue16 = customFieldValue16;
		}
		public String getCustomFieldValue17() {
			return customFieldValue17;
		}
		public void setCustomFieldValue17(String customFieldValue17) {
			this.customFieldValue17 = customFieldValue17;
		}
		public String getCustomFieldValue18() {
			return customFieldValue18;
		}
		public void setCustomFieldValue18(String customFieldValue18) {
			this.customFieldValue18 = customFieldValue18;
		}
		public String getSeedingStatus() {
			return seedingStatus;
		}
		public void setSeedingStatus(String seedingStatus) {
			this.seedingStatus = seedingStatus;
		}
		public String getCommonDataId() {
			return commonDataId;
		}
		public void setCommonDataId(String commonDataId) {
			this.commonDataId = commonDataId;
		}
		public int getTransferInQty() {
			return transferInQty;
		}
		public void setTransferInQty(int transferInQty) {
			this.transferInQty = transferInQty;
		}
		public String getExpressCompanyId() {
			return expressCompanyId;
		}
		public void setExpressCompanyId(String expressCompanyId) {
			this.expressCompanyId = expressCompanyId;
		}
		public String getExpressCompanyName() {
			return expressCompanyName;
		}
		public void setExpressCompanyName(String expressCompanyName) {
			this.expressCompanyName = expressCompanyName;
		}
		public String getElectronicLabelId() {
			return electronicLabelId;
		}
		public void setElectronicLabelId(String electronicLabelId) {
			this.electronicLabelId = electronicLabelId;
		}
		public String getElectronicLabelCode() {
			return electronicLabelCode;
		}
		public void setElectronicLabelCode(String electronicLabelCode) {
			this.electronicLabelCode = electronicLabelCode;
		}
		public String getGroupNumber() {
			return groupNumber;
		}
		public void setGroupNumber(String groupNumber) {
			this.groupNumber = groupNumber;
		}
		public Date getSeedingFinishDateTime() {
			return seedingFinishDateTime;
		}
		public void setSeedingFinishDateTime(Date seedingFinishDateTime) {
			this.seedingFinishDateTime = seedingFinishDateTime;
		}
		public String getShippingOrderNo() {
			return shippingOrderNo;
		}
		public void setShippingOrderNo(String shippingOrderNo) {
			this.shippingOrderNo = shippingOrderNo;
		}
		public String getGatherStatus() {
			return gatherStatus;
		}
		public void setGatherStatus(String gatherStatus) {
			this.gatherStatus = gatherStatus;
		}
		public Date getLastGatherDateTime() {
			return lastGatherDateTime;
		}
		public void setLastGatherDateTime(Date lastGatherDateTime) {
			this.lastGatherDateTime = lastGatherDateTime;
		}
		public Date getExpectedDeliveryDate() {
			return expectedDeliveryDate;
		}
		public void setExpectedDeliveryDate(Date expectedDeliveryDate) {
			this.expectedDeliveryDate = expectedDeliveryDate;
		}
		public int getReturnInQty() {
			return returnInQty;
		}
		public void setReturnInQty(int returnInQty) {
			this.returnInQty = returnInQty;
		}
		public String getMergeOrderCode() {
			return mergeOrderCode;
		}
		public void setMergeOrderCode(String mergeOrderCode) {
			this.mergeOrderCode = mergeOrderCode;
		}
		public String getContractNumber() {
			return contractNumber;
		}
		public void setContractNumber(String contractNumber) {
			this.contractNumber = contractNumber;
		}
		public String getDifferenceReason() {
			return differenceReason;
		}
		public void setDifferenceReason(String differenceReason) {
			this.differenceReason = differenceReason;
		}
		/**
		 * Returns the wrapper unchanged, so null here means "never set" rather than zero.
		 */
		public Integer getPickPrintCount() {
			return pickPrintCount;
		}
		/**
		 * Accepts null, which returns the counter to its unset state. Any non-null Integer is
		 * stored as is.
		 */
		public void setPickPrintCount(Integer pickPrintCount) {
			this.pickPrintCount = pickPrintCount;
		}
		public String getOrderSource() {
			return orderSource;
		}
		public void setOrderSource(String orderSource) {
			this.orderSource = orderSource;
		}
		public String getOutboundDeliveryOrderId() {
			return outboundDeliveryOrderId;
		}
		public void setOutboundDeliveryOrderId(String outboundDeliveryOrderId) {
			this.outboundDeliveryOrderId = outboundDeliveryOrderId;
		}
		public int getPickQty() {
			return pickQty;
		}
		public void setPickQty(int pickQty) {
			this.pickQty = pickQty;
		}
		public String getProductId() {
			return productId;
		}
		public void setProductId(String productId) {
			this.productId = productId;
		}
		public String getProductCode() {
			return productCode;
		}
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}
		/**
		 * Returns only the value last set through setTotalRetailAmount. It is not calculated from
		 * retailAmount or from the lines.
		 */
		public int getTotalRetailAmount() {
			return totalRetailAmount;
		}
		public void setTotalRetailAmount(int totalRetailAmount) {
			this.totalRetailAmount = totalRetailAmount;
		}
		public String getFromWarehouseCode() {
			return fromWarehouseCode;
		}
		public void setFromWarehouseCode(String fromWarehouseCode) {
			this.fromWarehouseCode = fromWarehouseCode;
		}
		public String getFromWarehouseName() {
			return fromWarehouseName;
		}
		public void setFromWarehouseName(String fromWarehouseName) {
			this.fromWarehouseName = fromWarehouseName;
		}
		public String getFromContact() {
			return fromContact;
		}
		public void setFromContact(String fromContact) {
			this.fromContact = fromContact;
		}
		public String getFromTel() {
			return fromTel;
		}
		public void setFromTel(String fromTel) {
			this.fromTel = fromTel;
		}
		public String getFromMobile() {
			return fromMobile;
		}
		public void setFromMobile(String fromMobile) {
			this.fromMobile = fromMobile;
		}
		public String getFromAddress() {
			return fromAddress;
		}
		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}
		public String getFromWarehouseCustomFieldValue01() {
			return fromWarehouseCustomFieldValue01;
		}
		public void setFromWarehouseCustomFieldValue01(String fromWarehouseCustomFieldValue01) {
			this.fromWarehouseCustomFieldValue01 = fromWarehouseCustomFieldValue01;
		}
		public String getFromWarehouseCustomFieldValue02() {
			return fromWarehouseCustomFieldValue02;
		}
		public void setFromWarehouseCustomFieldValue02(String fromWarehouseCustomFieldValue02) {
			this.fromWarehouseCustomFieldValue02 = fromWarehouseCustomFieldValue02;
		}
		/**
		 * Accessors for the to-side warehouse fields follow here. The third custom field for each
		 * side has its accessors after the to-side block, not next to fields 01 and 02.
		 */
		public String getToWarehouseCode() {
			return toWarehouseCode;
		}
		public void setToWarehouseCode(String toWarehouseCode) {
			this.toWarehouseCode = toWarehouseCode;
		}
		public String getToWarehouseName() {
			return toWarehouseName;
		}
		public void setToWarehouseName(String toWarehouseName) {
			this.toWarehouseName = toWarehouseName;
		}
		public String getToContact() {
			return toContact;
		}
		public void setToContact(String toContact) {
			this.toContact = toContact;
		}
		public String getToTel() {
			return toTel;
		}
		public void setToTel(String toTel) {
			this.toTel = toTel;
		}
		public String getToMobile() {
			return toMobile;
		}
		public void setToMobile(String toMobile) {
			this.toMobile = toMobile;
		}
		public String getToAddress() {
			return toAddress;
		}
		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}
		public String getToWarehouseCustomFieldValue01() {
			return toWarehouseCustomFieldValue01;
		}
		public void setToWarehouseCustomFieldValue01(String toWarehouseCustomFieldValue01) {
			this.toWarehouseCustomFieldValue01 = toWarehouseCustomFieldValue01;
		}
		public String getToWarehouseCustomFieldValue02() {
			return toWarehouseCustomFieldValue02;
		}
		public void setToWarehouseCustomFieldValue02(String toWarehouseCustomFieldValue02) {
			this.toWarehouseCustomFieldValue02 = toWarehouseCustomFieldValue02;
		}
		/**
		 * The third from-warehouse custom field's accessors come after the to-warehouse ones. They
		 * are paired with their field by name only.
		 */
		public String getFromWarehouseCustomFieldValue03() {
			return fromWarehouseCustomFieldValue03;
		}
		public void setFromWarehouseCustomFieldValue03(String fromWarehouseCustomFieldValue03) {
			this.fromWarehouseCustomFieldValue03 = fromWarehouseCustomFieldValue03;
		}
		/**
		 * Last accessor pair in the header. It stores and returns the string unchanged, including
		 * null.
		 */
		public String getToWarehouseCustomFieldValue03() {
			return toWarehouseCustomFieldValue03;
		}
		public void setToWarehouseCustomFieldValue03(String toWarehouseCustomFieldValue03) {
			this.toWarehouseCustomFieldValue03 = toWarehouseCustomFieldValue03;
		}
	}
}
