package com.pelsatra.app.data.response;

public class QueryVersionResponse extends BaseResponse {
}
