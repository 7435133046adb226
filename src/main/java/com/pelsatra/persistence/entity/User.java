/*
 * Maps one row of the USER table to a plain object through the sqlite annotation layer, binding
 * each private field to the column named in its @Column annotation. The row ties a login name and
 * password to a main warehouse (code, name, id), an API key, and a second warehouse code and id
 * for defective goods. Each getter and setter only reads or writes its own field, with no checks.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("USER")
public class User extends EntityBase {

	@Column("user_name")
	private String userName;

	/**
	 * The column is named by the annotation value, not by the field, so the field passWord maps to
	 * the column password.
	 */
	@Column("password")
	private String passWord;

	@Column("warehouse_code")
	private String warehouseCode;

	@Column("warehouse_name")
	private String warehouseName;

	@Column("warehouse_id")
	private String warehouseId;

	@Column("api_key")
	private String apiKey;

	/**
	 * Set apart from the main warehouse fields; nothing here checks that this code and the id
	 * below name the same warehouse, or that either is set.
	 */
	@Column("defective_in_warehouse_code")
	private String defectiveInWarehouseCode;

	@Column("defective_in_warehouse_id")
	private String defectiveInWarehouseId;

	public String getDefectiveInWarehouseId() {
		return defectiveInWarehouseId;
	}

	public void setDefectiveInWarehouseId(String defectiveInWarehouseId) {
		this.defectiveInWarehouseId = defectiveInWarehouseId;
	}

	public String getDefectiveInWarehouseCode() {
		return defectiveInWarehouseCode;
	}

	public void setDefectiveInWarehouseCode(String defectiveInWarehouseCode) {
		this.defectiveInWarehouseCode = defectiveInWarehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
}
