/*
 * Extends the InOrderLine entity with two int columns, all_oper_qty and all_qty, that a query
 * result can fill beside the inherited columns.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

import com.pelsatra.persistence.entity.InOrderLine;

public class InOrderLineVo extends InOrderLine {
	
	/**
	 * As an int it stays 0 when never set, so 0 cannot tell a missing value from a real zero.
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
	
}
