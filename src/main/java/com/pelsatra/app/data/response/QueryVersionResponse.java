package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.queryVersion, parsed by MyJsonParser; field names are the JSON keys.
 */
public class QueryVersionResponse extends BaseResponse {
}
