/*
 * Adds no fields of its own. The nested HandAccount bean wraps a single code string with a plain
 * getter and setter.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

/**
 * Filled and read by HandAccountArithmetic.
 */
public class HandAccountResponse extends BaseResponse {

    public static class HandAccount extends BaseData {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
