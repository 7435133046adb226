/*
 * Holds a code together with two integer counts, a total and an uploaded count, each defaulting to
 * 0.
 */
package com.pelsatra.app.data.request;

public class StorageStatementRequest {
    private String code;
    /**
     * The two counts are set independently, and no rule between them is enforced here.
     */
    private int allNum;
    private int isUploadNum;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getIsUploadNum() {
        return isUploadNum;
    }

    public void setIsUploadNum(int isUploadNum) {
        this.isUploadNum = isUploadNum;
    }
}
