package com.pelsatra.app.data.response;

public class EdgeServiceResponse extends BaseResponse {
}
