package com.pelsatra.app.data.response;

public class DefectivePlaceResponse extends BaseResponse {
}
