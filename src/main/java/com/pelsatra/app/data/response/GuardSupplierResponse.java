package com.pelsatra.app.data.response;

public class GuardSupplierResponse extends BaseResponse {
}
