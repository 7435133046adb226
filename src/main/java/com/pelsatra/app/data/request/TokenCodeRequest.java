package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.loginAppKey (api/icicle/login); field names are the keys.
 */
public class TokenCodeRequest {
    /**
     * ticket and sid are sent as given; nothing here checks them for null or empty.
     */
    private String ticket;
    private String sid;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
