package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getOutboundCreateOrder (api/outboundOrder/create), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class OrderCreateResponse extends BaseResponse {
}
