package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDoorIp, searchFittingReaderIp
 * (api/heartbeatLog/securityDoor/list, api/heartbeatLog/fittingRoom/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class FittingRoomHeartbeatLogListResponse extends BaseResponse {
    /**
     * Filled from the logs key, not data as in most replies here; renaming the field would leave
     * it null.
     */
    private List<HeartbeatLogBiz> logs;

    public List<HeartbeatLogBiz> getLogs() {
        return logs;
    }

    public void setLogs(List<HeartbeatLogBiz> logs) {
        this.logs = logs;
    }

    public static class HeartbeatLogBiz extends BaseData {
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
