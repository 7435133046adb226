package com.pelsatra.app.data.response;

public class ProductBizResponse extends BaseResponse {
}
