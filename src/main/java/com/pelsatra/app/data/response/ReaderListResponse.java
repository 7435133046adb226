package com.pelsatra.app.data.response;

public class ReaderListResponse extends BaseResponse {
}
