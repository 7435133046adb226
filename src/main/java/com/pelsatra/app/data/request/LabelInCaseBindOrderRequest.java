/*
 * Holds a list of CazeRequestsBean entries, each carrying only a cazeId string. The list stays
 * null until setCazeRequests is called.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class LabelInCaseBindOrderRequest {


    private List<CazeRequestsBean> cazeRequests;

    public List<CazeRequestsBean> getCazeRequests() {
        return cazeRequests;
    }

    public void setCazeRequests(List<CazeRequestsBean> cazeRequests) {
        this.cazeRequests = cazeRequests;
    }

    public static class CazeRequestsBean {

        private String cazeId;

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }
    }



}
