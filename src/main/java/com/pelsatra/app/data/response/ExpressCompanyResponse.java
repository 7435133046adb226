/*
 * Lists express companies, each with an id, a display name, a type string and one boolean flag.
 * The outer class only holds the list, and the nested bean's accessors pass values straight
 * through.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.showExpressCompany, showDefectiveExpressCompany (api/express-shop-
 * group/express-company/list, api/expressCompany/list), parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class ExpressCompanyResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String type;
        private String name;
        private String id;
        /**
         * A primitive boolean, so it is false whenever it was never set. Its getter uses the isX
         * form, isUseJdInter.
         */
        private boolean useJdInter;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isUseJdInter() {
            return useJdInter;
        }

        public void setUseJdInter(boolean useJdInter) {
            this.useJdInter = useJdInter;
        }
    }
}
