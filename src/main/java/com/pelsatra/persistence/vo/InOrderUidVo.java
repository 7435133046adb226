/*
 * Adds two int columns, all_oper_qty and all_qty, to the InOrderUid entity so a query row can
 * carry both totals.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

import com.pelsatra.persistence.entity.InOrderUid;

public class InOrderUidVo extends InOrderUid {
	/**
	 * Like allQty below, this reads 0 when the row never set it.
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
