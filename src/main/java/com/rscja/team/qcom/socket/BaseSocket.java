/*
 * Abstract byte-stream connection contract: connect, send and read raw bytes, and disconnect.
 * Subclasses can notify observers through Observable.
 */
package com.rscja.team.qcom.socket;

import java.util.Observable;

public abstract class BaseSocket extends Observable {

    public abstract boolean disconnect();

    public abstract boolean connect(String ip, int port);

    public abstract boolean sendBytes(byte[] data);

    public abstract byte[] readBytes(int waitTime);

    public abstract boolean writeBytes(byte[] data);

    public abstract byte[] readAll();

    public abstract byte[] close();
}
