package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.importOutBoundBarcodes; field names are the keys.
 */
public class ImportOutBoundLineRequest {
}
