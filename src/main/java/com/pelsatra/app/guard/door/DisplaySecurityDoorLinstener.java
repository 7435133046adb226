/*
 * Callback that receives each door response parsed by the background service.
 */
package com.pelsatra.app.guard.door;

import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;

public interface DisplaySecurityDoorLinstener {

    void OnFinish(DisplaySecurityDoorResponse response);
}
