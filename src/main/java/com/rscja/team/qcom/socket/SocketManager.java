/*
 * Runs a TCP device session on top of a SocketTransport. A background ReceiveThread reads incoming
 * bytes, feeds them to a PacketHandler, sends a GPIO status command about once a second, and
 * closes the link after a long silence. Callers send through sendCommand, which is synchronized
 * and spaces out one fixed command. They then poll the PacketHandler for the reply, keyed by
 * sequence number and command. The manager observes the transport's connection status and passes
 * on only real transitions to its own observers, so addListener should run before connect for the
 * first status change to be seen.
 */
package com.rscja.team.qcom.socket;

import android.os.SystemClock;

import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.team.qcom.command.StatusReader;
import com.rscja.team.qcom.protocol.PacketHandler;
import com.rscja.team.qcom.protocol.packet.ResponsePacket;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SocketManager extends Observable implements Observer {

    private String logTag = "SocketManageAx";
    /**
     * 5000*4 = 20000 ms without received data, combined with more than 30 empty reads in a row,
     * makes the receive thread drop the connection.
     */
    private int timeoutMillis = 5000*4;
    public StatusReader statusReader = new StatusReader();
    private ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    /**
     * When false, the receive thread stops reading and keeps resetting its silence timers, so a
     * paused parser never triggers the automatic disconnect.
     */
    private boolean parsing = true;
    private boolean checkGpio = true;
    private boolean autoCheckConnect = true;
    private PacketHandler packetHandler = new PacketHandler();
    private SocketTransport socketTransport = new SocketTransport();
    private ReceiveThread receiveThread = null;
    /**
     * Fixed ten-byte command that matchesHeartbeat compares against byte for byte; sending it adds
     * the pacing sleeps in sendCommand.
     */
    private final byte[] heartbeatCommand = new byte[]{(byte) 0xA5, 0x5A, (byte) 0x00, 0x0A, (byte) 0x82, 0x00, 0x00, (byte) 0x88, 0x0D,0x0A};

    /**
     * elapsedRealtime is monotonic, so this send-spacing clock is not affected by changes to the
     * wall clock.
     */
    private long lastSendTime = SystemClock.elapsedRealtime();

    /**
     * Stops the receive thread before disconnecting the transport. The receive thread also calls
     * this itself after clearing receiveThread, and in that case only the disconnect runs.
     */
    public synchronized boolean close2() {
        if (LogUtility_qcom.isDebug())
            LogUtility_qcom.myLogDebug(logTag,"close()!");
        if(receiveThread!=null){
            receiveThread.stopThread();
            receiveThread=null;
            if (LogUtility_qcom.isDebug())
                LogUtility_qcom.myLogDebug(logTag,"receiveDataThread=null");
        }
        boolean ret= socketTransport.disconnect();
        if (LogUtility_qcom.isDebug())
            LogUtility_qcom.myLogDebug(logTag,"close end()!");
        return ret;
    }

    public ResponsePacket getLastPacket() {
        return packetHandler.getLastPacket();
    }


    @Override
    public synchronized void update(Observable observable, Object data) {
        ConnectionStatus status = (ConnectionStatus) data;
        if (status == ConnectionStatus.CONNECTED) {
            if (connectionStatus != ConnectionStatus.CONNECTED) {
                if (LogUtility_qcom.isDebug())
                    LogUtility_qcom.myLogDebug(logTag, "更新连接状态，已连接");
                this.connectionStatus = ConnectionStatus.CONNECTED;
                this.notifyStatus(this.connectionStatus);
            }
        } else if (status == ConnectionStatus.DISCONNECTED
                && connectionStatus != ConnectionStatus.DISCONNECTED) {
            if (LogUtility_qcom.isDebug()) LogUtility_qcom.myLogDebug(logTag, "更新连接状态，已断开");
            this.connectionStatus = ConnectionStatus.DISCONNECTED;
            this.notifyStatus(this.connectionStatus);
        }
    }

    public void setParsing(boolean parsing) {
        this.parsing = parsing;
    }

    /**
     * 发送命令
     */
    public synchronized boolean sendCommand(byte[] data) {
        long currentTime = SystemClock.elapsedRealtime();
        boolean isWaitTime = matchesHeartbeat(data);
        if (isWaitTime) {
            if (currentTime - lastSendTime < 50) {
                if (LogUtility_qcom.isDebug())
                    LogUtility_qcom.myLogDebug(logTag, "SocketTcpIp 发送盘点命令数据延时100毫秒!");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        lastSendTime = currentTime;
        boolean ret = socketTransport.writeBytes(data);
        if (isWaitTime) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        return ret;
    }

    public synchronized ConnectionStatus getConnectionStatus() {
        return this.connectionStatus;
    }

    public PacketHandler getPacketHandler(){
        return packetHandler;
    }

    public byte[] receiveRawData() {
        return socketTransport.readData(false);
    }

    public ResponsePacket getResponse(){
        return packetHandler.getResponse();
    }

    /**
     * Restores both flags to their start values, so parsing resumes and the GPIO polling in the
     * receive thread is active again.
     */
    public void resetFlags() {
        this.parsing = true;
        this.checkGpio = true;
    }

    public void setCheckGpio(boolean checkGpio) {
        this.checkGpio = checkGpio;
    }

    /**
     * Registers this manager with the transport on every call, which is harmless because
     * Observable.addObserver ignores an observer that is already registered.
     */
    public void addListener(Observer observer) {
        socketTransport.addObserver(this);
        addObserver(observer);
    }

    private void notifyStatus(ConnectionStatus data) {
        setChanged();
        notifyObservers(data);
    }

    /**
     * Starts the receive thread only when none is running, so repeated successful connects share
     * one thread. On failure the status is forced to DISCONNECTED through update, which notifies
     * observers only if the state was something else.
     */
    public synchronized boolean connect(String ip, int port, boolean autoCheckConnectStatus) {
        this.autoCheckConnect = autoCheckConnectStatus;
        boolean status = socketTransport.connect(ip, port);
        if (LogUtility_qcom.isDebug())
            LogUtility_qcom.myLogDebug(logTag, "connect =" + status+" receiveDataThread="+receiveThread);
        if (status) {
            if (receiveThread == null) {
                if (LogUtility_qcom.isDebug())
                    LogUtility_qcom.myLogDebug(logTag, "connect 开启接收数据的线程!");
                this.receiveThread = new ReceiveThread();
                receiveThread.start();
            }
        } else {
            update(null, ConnectionStatus.DISCONNECTED);
        }
        return status;
    }

    /**
     * Waits up to 2000 ms and passes cmd -1 to the packet lookup.
     */
    public ResponsePacket sendQuery(byte[] command) {
        return sendCommandAndWait(command,-1,2000);
    }

    /**
     * Polls the transport 20 times at 100 ms intervals, about 2 s, and prints only the length of
     * each chunk read.
     */
    public void dumpData() {
        for (int i = 0; i < 20; i++) {
            byte[] datas = this.receiveRawData();
            if (datas != null) {
                System.out.println("data=" + datas.length);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
        }
    }

    public ResponsePacket sendCommandWithTimeout(byte[] command, int cmd) {
        return sendCommandAndWait(command,cmd,2000);
    }

    /**
     * Returns null at once when disconnected or when the write fails. The timeout is counted from
     * entry, so the pacing sleeps for the fixed command use up part of it. The loop polls about
     * once per millisecond and returns the first matching packet, or null when time runs out.
     */
    public ResponsePacket sendCommandAndWait(byte[] command, int cmd, int timeout) {
        long start = System.currentTimeMillis();
        if (connectionStatus == ConnectionStatus.DISCONNECTED)
            return null;
        if (sendCommand(command)) {
            // the reply is expected with the command's sequence number plus one
            int seq = (command[4] & 0xff);
            seq += 1;
            while (System.currentTimeMillis() - start < timeout) {
                List<ResponsePacket> responsePacketList = packetHandler.getPackets(seq, cmd);
                if (responsePacketList != null) {
                    return responsePacketList.get(0);
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * Non-blocking single lookup: it returns whatever getPackets holds right now, or null when
     * disconnected.
     */
    public List<ResponsePacket> readResponses(int seq, int cmd) {
        System.currentTimeMillis();
        if (connectionStatus == ConnectionStatus.DISCONNECTED)
            return null;
        List<ResponsePacket> responsePacketList = packetHandler.getPackets(seq, cmd);
        return responsePacketList;
    }


    /**
     * Returns false for null input or any length other than ten, which saves the byte loop.
     */
    private boolean matchesHeartbeat(byte[] command) {
        if (command == null || command.length != heartbeatCommand.length) {
            return false;
        } else {
            for (int i = 0; i < command.length; i++) {
                if (heartbeatCommand[i] != command[i]) {
                    return false;
                }
            }
            return true;
        }
    }
    /**
     * Background read loop. Each empty read or paused cycle waits up to 100 ms on lock, and
     * stopThread notifies that lock so the thread can end without waiting out the full delay.
     */
    class ReceiveThread extends Thread {
        private Object lock = new Object();
        private boolean isRun=false;
        final int gpioInterval;
        /**
         * Setting isRun to true is what ends the loop in run; the notify wakes a pending wait so
         * the loop sees the flag at once.
         */
        public void stopThread(){
            isRun=true;
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        private long lastCheckTime;
        private long lastReceiveTime;
        private long lastGpioTime;
        private int errorCount = 0;
        ReceiveThread() {
            gpioInterval = 1000;
            long now = System.currentTimeMillis();
            lastCheckTime = now;
            lastReceiveTime = now;
            lastGpioTime = now;
            errorCount = 0;
        }

        @Override
        public void run() {
               while (!isRun) {
                lastCheckTime = System.currentTimeMillis();
                if (LogUtility_qcom.isDebug())
                    LogUtility_qcom.myLogV(logTag, "ReceiveDataThread! autoCheckConnectStatus=" + autoCheckConnect
                        + "  isParse=" + parsing + "  isCheckGPIO=" + checkGpio + " sendGPIOTime=" + lastGpioTime
                        + "  receiveTime=" + lastReceiveTime + "  currTime=" + lastCheckTime + " ErrorCount=" + errorCount);
                // While parsing is paused, the timers and the error count are refreshed every
                // cycle, so the silence check cannot build up.
                if (!parsing) {
                    lastReceiveTime = lastCheckTime;
                    errorCount = 0;
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                        }
                    }
                    continue;
                }
                // Data that is read is parsed straight away, and the receive time is refreshed so
                // the silence check restarts.
                byte[] datas = socketTransport.readData(false);
                if (datas != null) {
                    lastReceiveTime = lastCheckTime;
                    packetHandler.parseData(datas);
                    errorCount = 0;
                } else {
                    // 计数器,当没读取到数据时计数+1，读到数据时重置
                    errorCount++;
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }

                // A negative gap means the wall clock was moved back. Both timestamps are reset so
                // that the GPIO interval and the silence window restart from now instead of
                // waiting for the clock to catch up.
                long time = (lastCheckTime - lastGpioTime);
                if (time < 0) {
                    if (LogUtility_qcom.isDebug()) {
                        String err = "时间被修改了，重新设置发送gpio数据的时间!currTime=" + lastCheckTime + " sendGPIOTime=" + lastGpioTime
                                + "时间差=" + time;
                        LogUtility_qcom.myLogErr(logTag, err);
                    }
                    lastGpioTime = lastCheckTime;
                    lastReceiveTime = lastCheckTime;
                }
                // Sends the GPIO status command through the synchronized sendCommand once more
                // than 1000 ms have passed since the last one, while checkGpio is true.
                if (checkGpio && lastCheckTime - lastGpioTime > 1000) {
                    if (LogUtility_qcom.isDebug())
                        LogUtility_qcom.myLogDebug(logTag,
                                "发送数据获取GPIO状态! autoCheckConnectStatus=" + autoCheckConnect);
                    //发送数据获取GPIO状态
                    sendCommand(statusReader.getGpioStatusCommand());
                    lastGpioTime = lastCheckTime;
                }
                if (autoCheckConnect) {
                    // Both conditions must hold. With empty reads and 100 ms waits, errorCount
                    // passes 30 after about 3 s, so in practice the 20000 ms silence limit decides
                    // when the link is dropped.
                    if (errorCount > 30 && (lastCheckTime - lastReceiveTime) > timeoutMillis) {
                        errorCount = 0;
                        //主动和Device断开连接
                        if (LogUtility_qcom.isDebug())
                            LogUtility_qcom.myLogErr(logTag, "5秒钟没有数据返回,主动断开连接!");
                        stopThread();
                        // Clearing the field before close2 makes close2 skip stopping this thread
                        // again, and lets a later connect start a new receive thread.
                        receiveThread = null;
                        close2();
                        return;
                    }

                }
            }
        }
    }
}
