/*
 * Carries one OutOrderUid row plus extra columns a query can bind: two int totals, all_oper_qty
 * and all_qty, and the product code, color and size strings. Every accessor only reads or writes
 * its field, and the class holds no logic.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

import com.pelsatra.persistence.entity.OutOrderUid;

public class OutCaseLine extends OutOrderUid {
	
	/**
	 * The int totals read 0 when unset, while the three String fields below read null instead.
	 */
	@Column("all_oper_qty")
	private int allOperQty;
	
	@Column("all_qty")
	private int allQty;

	public int getAllQty() {
		return allQty;
	}

	public void setAllQty(int allQty) {
		this.allQty = allQty;
	}

	public int getAllOperQty() {
		return allOperQty;
	}

	public void setAllOperQty(int allOperQty) {
		this.allOperQty = allOperQty;
	}

	/**
	 * 款号, 由查询按订单行带出
	 */
	@Column("prod_code")
	private String prodCode;

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	/**
	 * 颜色; 只有查询选了这个别名才有值
	 */
	@Column("sku_color")
	private String skuColor;

	public String getSkuColor() {
		return skuColor;
	}

	public void setSkuColor(String skuColor) {
		this.skuColor = skuColor;
	}

	/**
	 * 尺码; 只有查询选了这个别名才有值
	 */
	@Column("sku_size")
	private String skuSize;

	public String getSkuSize() {
		return skuSize;
	}

	public void setSkuSize(String skuSize) {
		this.skuSize = skuSize;
	}
}
