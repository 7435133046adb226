package com.pelsatra.app.data.response;

public class OrderCreateResponse extends BaseResponse {
}
