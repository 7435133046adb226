/*
 * Holds one page of stock-take differences grouped by product code, with three integer quantities
 * per row, plus the page number.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.FindDiffByProduct (api/takeStockOrder/findDiff/product), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DiffByProductResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * Reads 0 when never set, like the quantity fields below.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Rows identify the product only by productCode, with no name or barcode, unlike the per-SKU
     * difference reply.
     */
    public static class DataBean extends BaseData {
        /**
         * The quantities are primitive ints, so a missing value reads as 0 rather than null and
         * looks the same as a real zero.
         */
        private int snapQty;
        private int operateQty;
        private int diffQty;
        private String productCode;

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public int getDiffQty() {
            return diffQty;
        }

        public void setDiffQty(int diffQty) {
            this.diffQty = diffQty;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }
}
