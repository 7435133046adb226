package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

/**
 * Common part of every server reply. RequestManager.MyJsonParser parses success and failure
 * bodies into the same class: a reply that carries only a text comes as {"success":"..."}
 * (Config.successResult), a failure as {"message":"..."} (the server's error body, or
 * Config.messageResult around any other failure text). Replies that describe one record carry
 * its status here too.
 */
public class BaseResponse extends BaseData {

    /**
     * success and message are set independently; a reply may fill one, the other, or neither, so
     * test each for null.
     */
    private String success;
    private String message;
    /**
     * This status is the reply's own; nested entries that carry a status keep it in their own
     * field.
     */
    private String status;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The failure text that callers show: failures carry it under "message".
     */
    public String getError() {
        return message;
    }
}
