/*
 * Holds a command name and an integer isResult, both with plain accessors. isResult is a
 * primitive, so it reads as 0 when never set.
 */
package com.pelsatra.app.data.response;

public class DisplaySecurityDoorSettingResponse extends BaseResponse {


    /**
     * Cmd : Simple
     * isResult : 1
     */

    private String Cmd;
    private int isResult;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public int getIsResult() {
        return isResult;
    }

    public void setIsResult(int isResult) {
        this.isResult = isResult;
    }
}
