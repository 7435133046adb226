package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.searchDisplayShelfInfo (api/storage-shelf/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DisplayNoOrderShelfResponse extends BaseResponse {
}
