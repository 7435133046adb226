package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.uploadInBoundConfirmOperates
 * (api/inboundOrder/skuAndTags/confirm-save); the same body as the batch save, field names are the keys.
 */
public class SaveInBoundConfrimsRequest extends SaveInBoundsRequest {
}
