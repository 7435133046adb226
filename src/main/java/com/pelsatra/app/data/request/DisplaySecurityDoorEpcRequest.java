/*
 * Asks for EPC data from one address. It holds a command, the IP, an offset and an alarm count,
 * and stores each without checks.
 */
package com.pelsatra.app.data.request;

public class DisplaySecurityDoorEpcRequest {

    private String IP;
    /**
     * OffSet and AlarmCount default to 0, so a request built with only IP and Cmd carries 0 for
     * both.
     */
    private int OffSet;
    private int AlarmCount;
    private String Cmd;

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getOffSet() {
        return OffSet;
    }

    public void setOffSet(int OffSet) {
        this.OffSet = OffSet;
    }

    public int getAlarmCount() {
        return AlarmCount;
    }

    public void setAlarmCount(int AlarmCount) {
        this.AlarmCount = AlarmCount;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }
}
