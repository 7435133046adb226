/*
 * Holds one flat reply of three strings, channel, providerCode and puOrderCode, with no nested
 * beans or lists. Each field is null until its setter runs and the accessors add no logic, so a
 * reader must check each one for null separately.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getSkuLastPuInfo (api/ur/sku/last-pu-info/get), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class SkuLastPuInfoResponse extends BaseResponse {
    private String channel;
    private String providerCode;
    private String puOrderCode;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getPuOrderCode() {
        return puOrderCode;
    }

    public void setPuOrderCode(String puOrderCode) {
        this.puOrderCode = puOrderCode;
    }
}
