package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.setHandSetSend, parsed by MyJsonParser; field names are the JSON keys.
 */
public class EdgeServiceResponse extends BaseResponse {
}
