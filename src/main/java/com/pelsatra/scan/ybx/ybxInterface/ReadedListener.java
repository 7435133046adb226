/*
 * Callback that receives a batch of read tags plus a boolean flag.
 */
package com.pelsatra.scan.ybx.ybxInterface;

import com.pelsatra.scan.ybx.RfidContext;

public interface ReadedListener {
    void onReaded(RfidContext rfidContext, boolean flag);
}
