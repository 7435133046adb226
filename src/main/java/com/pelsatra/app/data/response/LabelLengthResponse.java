package com.pelsatra.app.data.response;

public class LabelLengthResponse extends BaseResponse {
}
