package android.device;

import android.os.Build;

/**
 * Stand-in for the device service of the urovo handhelds: the device id is the device's serial.
 */
public class DeviceManager {
    public String getDeviceId() {
        return Build.SERIAL;
    }
}
