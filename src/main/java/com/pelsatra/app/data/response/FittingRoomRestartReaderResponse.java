/*
 * Holds the command name and an int result flag from a reader restart reply; a missing isResult
 * key reads as 0, the same as a 0 that was sent.
 */
package com.pelsatra.app.data.response;

public class FittingRoomRestartReaderResponse extends BaseResponse {

    private String Cmd;
    private int isResult;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getIsResult() {
        return isResult;
    }

    public void setIsResult(int isResult) {
        this.isResult = isResult;
    }
}
