/*
 * Wraps a command name and a list of entries, each holding one IP address, so one command can
 * cover several addresses.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class DisplaySecurityAlarmRequest {

    private String Cmd;
    private List<DataBean> Datas;

    public List<DataBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<DataBean> Datas) {
        this.Datas = Datas;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    /**
     * Each entry in Datas carries a single address.
     */
    public static class DataBean {

        private String IP;

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }
    }
}
