package com.pelsatra.app.data.response;

public class DisplayNoOrderShelfResponse extends BaseResponse {
}
