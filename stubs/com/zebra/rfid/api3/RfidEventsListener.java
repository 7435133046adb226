package com.zebra.rfid.api3;

/**
 * Stand-in for the RFID SDK of the TC20's RFID sled: events of a connected reader, called on the
 * thread that caused them (the run's feed calls).
 */
public interface RfidEventsListener {
    /**
     * Unlike the Zebra SDK, which passes an RfidReadEvents object here.
     */
    void eventReadNotify(TagData tagData);

    void eventTriggerNotify(boolean pressed);
}
