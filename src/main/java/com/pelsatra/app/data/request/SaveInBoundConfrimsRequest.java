package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.uploadInBoundConfirmOperates
 * (api/inboundOrder/skuAndTags/confirm-save); field names are the keys.
 */
public class SaveInBoundConfrimsRequest {
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean extends BaseData {
        private String cazeId;
        private String deviceId;
        private int operateQty;
        private String skuId;
        private String tagValue;

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
