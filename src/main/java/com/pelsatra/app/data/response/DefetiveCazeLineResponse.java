/*
 * Lists the case lines of a defective transfer order, one flat row per barcode with product name,
 * colour, size, a custom property code and a quantity. The outer object only holds the list. Rows
 * are string holders with no logic or checks, so any field never set stays null.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryDefectiveOrderCazeLineDetails (api/defective-transfer-order/caze-
 * line/list), parsed by MyJsonParser; field names are the JSON keys.
 */
public class DefetiveCazeLineResponse extends BaseResponse {
    /**
     * Named cazeLines rather than data, unlike the sibling list replies, so this getter differs
     * from theirs.
     */
    private List<CazeLinesBean> cazeLines;

    public List<CazeLinesBean> getCazeLines() {
        return cazeLines;
    }

    public void setCazeLines(List<CazeLinesBean> cazeLines) {
        this.cazeLines = cazeLines;
    }

    public static class CazeLinesBean extends BaseData {
        private String barcode;
        /**
         * Passed through unchanged; this class gives it no meaning of its own.
         */
        private String customProperty01Code;
        /**
         * Colour comes as both a code and a name, while size comes only as a code.
         */
        private String productColorCode;
        private String productColorName;
        private String productName;
        private String productSizeCode;
        /**
         * Text, not a number. Totals need each value parsed, and an empty or non-numeric string
         * makes Integer.parseInt throw NumberFormatException.
         */
        private String qty;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getCustomProperty01Code() {
            return customProperty01Code;
        }

        public void setCustomProperty01Code(String customProperty01Code) {
            this.customProperty01Code = customProperty01Code;
        }

        public String getProductColorCode() {
            return productColorCode;
        }

        public void setProductColorCode(String productColorCode) {
            this.productColorCode = productColorCode;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSizeCode() {
            return productSizeCode;
        }

        public void setProductSizeCode(String productSizeCode) {
            this.productSizeCode = productSizeCode;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
