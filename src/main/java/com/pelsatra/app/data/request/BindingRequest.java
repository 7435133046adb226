/*
 * Pairs one barcode with one EPC as public fields for a binding request.
 */
package com.pelsatra.app.data.request;

public class BindingRequest {
    public String barcode;
    public String epc;
}
