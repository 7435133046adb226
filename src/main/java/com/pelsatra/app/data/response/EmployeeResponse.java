package com.pelsatra.app.data.response;

public class EmployeeResponse extends BaseResponse {
}
