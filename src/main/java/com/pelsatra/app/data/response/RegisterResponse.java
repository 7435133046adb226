package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.setWhetherToSubmitAUniqueId, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class RegisterResponse extends BaseResponse {
    private String code;
    /**
     * Kept as a String so that leading zeros and a plus sign survive parsing.
     */
    private String tel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
