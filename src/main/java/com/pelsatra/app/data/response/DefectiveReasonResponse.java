package com.pelsatra.app.data.response;

public class DefectiveReasonResponse extends BaseResponse {
}
