package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getEmployeeId (api/security/employee), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class EmployeeResponse extends BaseResponse {
}
