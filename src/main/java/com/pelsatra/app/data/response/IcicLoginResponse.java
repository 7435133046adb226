package com.pelsatra.app.data.response;

public class IcicLoginResponse extends BaseResponse {
}
