package com.pelsatra.app.utils.socketListenr;

import com.pelsatra.app.data.response.RobtResponse;

import java.util.List;

/**
 * What the stock-taking robot reports through SocketPresenter; every call comes on the main
 * thread.
 */
public interface onRobtInstructionLinstener {

    /** The connection is up. */
    void connectStatus();

    /** The robot started working. */
    void startDevice(RobtResponse robtResponse);

    /** The robot stopped working. */
    void stopDevice(RobtResponse robtResponse);

    /** The robot reports the state of a command it could not carry out; desc tells why. */
    void cmdStatus(RobtResponse robtResponse);

    /** The robot's reader started reading. */
    void startReadRFID(RobtResponse robtResponse);

    /** The robot's reader stopped reading. */
    void stopReadRFID(RobtResponse robtResponse);

    /** One marker (EPC) read while working. */
    void markerInfo(String epc);

    /** One page of the stored markers; nextPage is the page to ask for next, total the page count. */
    void allMarkerInfo(List<String> list, int nextPage, int total);

    /** The robot's answer to a command that changes no state (e.g. clearing the markers). */
    void workStatus(RobtResponse robtResponse);

    /** The connection failed or broke. */
    void onConnectFalied(String msg);
}
