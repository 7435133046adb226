package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getCaseClasses, parsed by MyJsonParser; field names are the JSON keys.
 */
public class ProductBizResponse extends BaseResponse {
}
