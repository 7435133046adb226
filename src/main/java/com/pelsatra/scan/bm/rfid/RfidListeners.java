package com.pelsatra.scan.bm.rfid;

/**
 * Result of an asynchronous tag write: exactly one of the methods is called per write.
 */
public interface RfidListeners {
    void onSuccess(Object result);

    void onFailure(String msg);

    /**
     * BmTC20Reader never calls this form; its failures use onFailure(String).
     */
    void onFailure(Exception e);
}
