package com.pelsatra.permission;

import java.util.List;

/**
 * Hears the outcome of a run-time permission request (BaseAppActivity.requestRunTimePermission).
 */
public interface PermissionListener {

    /**
     * Every asked permission is held.
     */
    void onGranted();

    /**
     * The permissions granted by a request in which some were refused.
     */
    void onGranted(List<String> grantedPermission);

    /**
     * The permissions refused by the request.
     */
    void onDenied(List<String> deniedPermission);
}
