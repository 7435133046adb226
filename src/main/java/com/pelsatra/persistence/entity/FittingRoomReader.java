/*
 * Maps a FITTING_ROOM_IP row holding an ip, a device number and an int count.
 * DisplayFittingRoomDaoImpl reads and clears these rows.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("FITTING_ROOM_IP")
public class FittingRoomReader extends EntityBase {
    @Column("ip")
    private String ip;
    @Column("count")
    private int count;

    @Column("device_num")
    private String deviceNum;

    public String getIp() {
        return ip;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Returns this instead of void so that creation can chain, as in new
     * FittingRoomReader().setIp(ip); the other setters return nothing.
     */
    public FittingRoomReader setIp(String ip) {
        this.ip = ip;
        return this;
    }
}
