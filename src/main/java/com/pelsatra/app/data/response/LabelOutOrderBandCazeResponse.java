/*
 * Carries one cazeId string from a server reply; unlike its siblings it has no objectFromData
 * parser.
 */
package com.pelsatra.app.data.response;

public class LabelOutOrderBandCazeResponse extends BaseResponse {

        private String cazeId;

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }

}
