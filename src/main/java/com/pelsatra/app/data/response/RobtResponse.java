package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

/**
 * A message from the stock-taking robot, read from its socket by SocketPresenter with Gson;
 * desc is the text shown for it.
 */
public class RobtResponse extends BaseData {
    /**
     * Gson leaves this null when a message has no desc key.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
