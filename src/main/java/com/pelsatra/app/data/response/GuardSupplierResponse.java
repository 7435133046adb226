package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.guardSupplierList (api/guard-supplier/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class GuardSupplierResponse extends BaseResponse {
}
