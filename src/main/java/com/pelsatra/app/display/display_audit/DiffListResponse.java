/*
 * Holds one comparison row: oldLine beside readLine, an int code and an error flag. It only stores
 * and returns values; code reads 0 and error reads false until set.
 */
package com.pelsatra.app.display.display_audit;

/**
 * Filled and read by DisplayAduitDetailsReadDiffFrg, DisplyaAduitDetailReadDiffAdapter.
 */
public class DiffListResponse {
    private int code;
    private String oldLine;
    private String readLine;
    /**
     * Read through isError, following the boolean getter naming.
     */
    private boolean error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOldLine() {
        return oldLine;
    }

    public void setOldLine(String oldLine) {
        this.oldLine = oldLine;
    }

    public String getReadLine() {
        return readLine;
    }

    public void setReadLine(String readLine) {
        this.readLine = readLine;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
