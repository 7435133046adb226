/*
 * Maps a DISPLAY_ORDER row, a display document tied to one storage location, to fields that are
 * read and written through plain getters and setters. The @Column annotations name the table's
 * columns, so field names such as LocationId and warehous need not match them.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * 道具陈列单据实体类
 */
@Table("DISPLAY_ORDER")
public class DisplayOrder extends EntityBase {
    /**
     * The field names begin with a capital letter while the mapped columns are lower case; the
     * annotation gives the name the table uses.
     */
    @Column("location_id")
    private String LocationId;     //储位Id

    @Column("location_code")
    private String LocationCode;   //储位编码

    @Column("location_name")
    private String LocationName;   //储位名称

    /**
     * The field is spelled warehous while the column is warehouse, and the getter and setter keep
     * the field's spelling.
     */
    @Column("warehouse")
    private String warehous;       //仓库

    @Column("status")
    private String status;         //状态

    /**
     * The counts are primitive ints and cannot be null, unlike the String fields.
     */
    @Column("qty")
    private int qty;               //总数量

    @Column("oper_qty")
    private int operQty;           //操作数量

    @Column("type")
    private String type;           //数据类型

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }
    public String getWarehous() {
        return warehous;
    }

    public void setWarehous(String warehous) {
        this.warehous = warehous;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
