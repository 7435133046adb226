package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getReaderList (api/reader/list), parsed by MyJsonParser; field names
 * are the JSON keys.
 */
public class ReaderListResponse extends BaseResponse {
}
