/*
 * Pairs an id, marked as the primary key, with two int counts, all_size and no_upload_size, that a
 * query fills; the accessors only get and set them.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

public class TsOrderUidSize {
	
	@Column("all_size")
	private int allSize;
	
	@Column("no_upload_size")
	private int noUploadSize;

	@Column(isPrimaryKey = true)
    private String id;
	public int getAllSize() {
		return allSize;
	}

	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}

	public int getNoUploadSize() {
		return noUploadSize;
	}

	public void setNoUploadSize(int noUploadSize) {
		this.noUploadSize = noUploadSize;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
