/*
 * Holds a list of check results, one bean per epc, each with a correctTag flag, the epc's barcode,
 * channel and a custom product field, and a status and message as text.
 */
package com.pelsatra.app.defective.take.baen;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.postTaskQuestionOrderCheck, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class TaskQuestionOrderCheckBackBaen extends BaseResponse {
    /**
     * Null until setData; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * correctTag defaults to false, so a bean whose flag was never set reads the same as one
         * explicitly set to false.
         */
        private boolean correctTag;
        private String epc;
        private String barcode;
        /**
         * channel is a String with no fixed set of values.
         */
        private String channel;
        private String productCustomFieldValue01;
        /**
         * status and message are free strings, and this class does not keep the boolean correctTag
         * and the status text in step.
         */
        private String status;
        /**
         * message reads null, not an empty string, when never set.
         */
        private String message;

        public boolean isCorrectTag() {
            return correctTag;
        }

        public void setCorrectTag(boolean correctTag) {
            this.correctTag = correctTag;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getProductCustomFieldValue01() {
            return productCustomFieldValue01;
        }

        public void setProductCustomFieldValue01(String productCustomFieldValue01) {
            this.productCustomFieldValue01 = productCustomFieldValue01;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
