/*
 * Holds four string values for one statement row: time, type, and the isUpload and isError flags.
 */
package com.pelsatra.app.data.request;

/**
 * Filled and read by StorageOperationStatementAdapter.
 */
public class StorageOperationStatementRequest {
    private String time;
    private String type;
    /**
     * The flags are Strings, not booleans, so any check on them is a text comparison; no parsing
     * happens in this class.
     */
    private String isUpload;
    private String isError;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }
}
