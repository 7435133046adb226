package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.checkDefectiveProblemInfo (api/problem-type/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DefectiveReasonResponse extends BaseResponse {
}
