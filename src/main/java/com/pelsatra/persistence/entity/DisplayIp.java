/*
 * Maps a DISPLAY_IP row: an ip string that DisplayIpDaoImpl uses to fetch a single row, plus a
 * device number, an is_master int, and alarm and antenna counts stored as ints.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("DISPLAY_IP")
public class DisplayIp extends EntityBase {
    /**
     * getDisplayIp binds this value to its placeholder, so a lookup needs an exact text match,
     * with no trimming or normalizing in this class.
     */
    @Column("ip")
    private String ip;
    @Column("alarm_count")
    private int alarmCount;
    @Column("is_master")
    private int isMaster;
    @Column("device_no")
    private String deviceNo;
    @Column("ant_count")
    private int antCount;

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAntCount() {
        return antCount;
    }

    public void setAntCount(int antCount) {
        this.antCount = antCount;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
