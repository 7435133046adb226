package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

import com.pelsatra.persistence.entity.OutOrderUid;

/**
 * Outbound uid row plus per-case aggregates; despite the vo package it extends the entity,
 * inheriting its columns.
 */
public class OutCaseLine extends OutOrderUid {
	
	/**
	 * Filled only when the query selects this alias; otherwise stays 0.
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
