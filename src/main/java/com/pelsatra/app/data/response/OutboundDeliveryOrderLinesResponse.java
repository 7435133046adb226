/*
 * Holds one page of outbound delivery order lines: a list of product code and id pairs plus the
 * total page count, both set through plain setters and read back unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getOutboundDeliveryOrderList, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class OutboundDeliveryOrderLinesResponse extends BaseResponse {
    /**
     * The getter hands out this same list, so changes a caller makes to it show up here; it is
     * null until a setter or the parser assigns it.
     */
    private List<DataBean> data;
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class DataBean extends BaseData {
        private String productCode;
        private String productId;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
