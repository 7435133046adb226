package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getLabelLength (api/product/config/TAG_TOTAL_LENGTH), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class LabelLengthResponse extends BaseResponse {
}
