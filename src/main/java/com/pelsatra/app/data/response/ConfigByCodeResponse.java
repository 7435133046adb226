package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getConfigUserClasses, getConfigByCode, parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class ConfigByCodeResponse extends BaseResponse {
}
