/*
 * Holds post-back results as a list of DataBean rows, each with an id, a postback status code, a
 * message, a status string and an int operated quantity. Values are stored and returned as given,
 * with no mapping between status codes and any text.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.isUpLoadOutBoundStatus, isUpLoadOutConfirmStatus,
 * isUpLoadTsConfirmStatus (api/orderPostback/outboundOrder/list,
 * api/orderPostback/outboundConfirm/list, ...), parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class OrderPostBackResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String id;
        private String postbackStatusCode;
        private String message;
        /**
         * Declared public, so callers can read or write it directly as well as through
         * getOperateQty and setOperateQty; both routes touch the same field.
         */
        public int operateQty;
        /**
         * Also public, like operateQty, while id, postbackStatusCode and message are reached only
         * through their accessors.
         */
        public String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostbackStatusCode() {
            return postbackStatusCode;
        }

        public void setPostbackStatusCode(String postbackStatusCode) {
            this.postbackStatusCode = postbackStatusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
