/*
 * Extends BaseResponse with a hasData flag, and objectFromData builds an instance from a JSON
 * string with Gson, which fills hasData from the matching JSON field.
 */
package com.pelsatra.app.takestock.ndetails;

import com.google.gson.Gson;
import com.pelsatra.app.data.response.BaseResponse;

public class TakeStockDeleteOrderResponse extends BaseResponse{

    private boolean hasData;

    public static TakeStockDeleteOrderResponse objectFromData(String str) {

        return new Gson().fromJson(str, TakeStockDeleteOrderResponse.class);
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
