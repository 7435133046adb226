package com.pelsatra.app.data.response;

public class RobtResponse extends BaseResponse {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
