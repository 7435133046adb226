package com.pelsatra.app.data.response;

public class ConfigByCodeResponse extends BaseResponse {
}
