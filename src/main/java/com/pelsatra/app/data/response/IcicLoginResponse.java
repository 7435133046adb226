package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.loginAppKey (api/icicle/login), parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class IcicLoginResponse extends BaseResponse {
}
