package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.checkDefectivePlaceInfo (api/product-category-part/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DefectivePlaceResponse extends BaseResponse {
}
