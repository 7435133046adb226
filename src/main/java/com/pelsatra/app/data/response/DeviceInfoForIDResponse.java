package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryDeviceList (api/device/deviceList), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class DeviceInfoForIDResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only id has a field here, so no other value of a device entry is available to callers.
     */
    public static class DataBean extends BaseData {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
