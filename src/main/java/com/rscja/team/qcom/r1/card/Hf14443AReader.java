/*
 * Drives an ISO 14443-A card through a USB reader by sending short command frames over the shared
 * channel. Each frame starts with a single opcode byte followed by any arguments. Each reply is
 * treated as a status byte at index 1, where 0 means success, followed by payload data from index
 * 2. requestTypeA chains three exchanges in a fixed order and stops at the first failure. Only the
 * request reply and the UID reply feed the returned entity.
 */
package com.rscja.team.qcom.r1.card;

import com.rscja.deviceapi.entity.HF14443RequestEntity;
import com.rscja.deviceapi.exception.RFIDArgumentException;
import com.rscja.deviceapi.interfaces.IHF14443A;
import com.rscja.team.qcom.usb.UsbChannel;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.util.Arrays;

public class Hf14443AReader extends AbstractRfidReader implements IHF14443A{

    private static final String TAG = "HF14443A";
    /**
     * Every command goes through this channel and no other state is kept, so each public method is
     * a standalone exchange with the reader.
     */
    private UsbChannel transport;

    public Hf14443AReader(UsbChannel transport){
        this.transport = transport;
    }

    @Override
    public boolean authentication(byte mObt, byte mBlk, byte[] psk) throws RFIDArgumentException {
        // The key must be exactly 6 bytes; a 5- or 7-byte key throws before anything is sent to
        // the reader.
        if(psk==null || psk.length!=6){
            LogUtility_qcom.myLogDebug(TAG,"invalid parameter!");
            throw new RFIDArgumentException("invalid parameter!");
        }

        // Builds a 9-byte frame: the opcode, the two caller bytes unchanged, then the six key
        // bytes in order.
        byte[] cmd = new byte[]{'E',mObt,mBlk,psk[0],psk[1],psk[2],psk[3],psk[4],psk[5]};
        byte[] recv = transport.transceive(cmd);
        // Any reply whose status byte is nonzero counts as a failed authentication, the same as no
        // reply at all.
        if(recv==null || recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"authentication null!");
            return false;
        }

        return true;
    }

    /**
     * send a CPU card command
     * @return: null/failure, response data for success
     */
    @Override
    public byte[] cpuCommand(byte[] cmd) {
        // The frame is one byte longer than the caller's APDU; for example, a 3-byte cmd becomes 4
        // bytes, 'g' followed by cmd[0..2].
        byte[] wCmd = new byte[cmd.length + 1];

        wCmd[0] = 'g';
        for (int i = 0; i < cmd.length; ++i) {
            wCmd[i + 1] = cmd[i];
        }
        byte[] recv = transport.transceive(wCmd);
        if(recv==null||recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"cpuCommand fail!");
            return null;
        }
        // Drops the two header bytes, so a reply of {x, 0, a, b} returns {a, b}; a reply of
        // exactly 2 bytes returns an empty array.
        return Arrays.copyOfRange(recv, 2, recv.length);
    }


    /**
     * return atr signal
     * @return:  null/failure, atr for success
     */
    @Override
    public byte[] ratsTypeA() {
        byte[] cmd = new byte[]{'P'};
        byte[] recv = transport.transceive(cmd);
        if(recv==null || recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"ratsTypeA fail!");
            return null;
        }
        return Arrays.copyOfRange(recv, 2, recv.length);
    }


    /**
     *
     * @param block address
     * @return read data
     */
    @Override
    public byte[] readBlock(byte block){
        // A two-byte frame of opcode plus block number; the returned block data is whatever
        // follows the two header bytes.
        byte[] cmd = new byte[]{'F',block};
        byte[] recv = transport.transceive(cmd);
        if(recv==null || recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"readBlock fail!");
            return null;
        }
        return Arrays.copyOfRange(recv, 2, recv.length);
    }

    @Override
    public HF14443RequestEntity requestTypeA() {
        // Uses 'R' as the default mode; the overload below keeps that value because it is not 38.
        return requestTypeA('R');
    }

    /**
     *
     * @param addr block
     * @param data Data (must contain 16bytes)
     * @return <font color="#ff0000">true</font> true/success, false/error
     * @throws RFIDArgumentException invalid parameter
     */
    @Override
    public boolean writeBlock(byte addr, byte[] data)throws RFIDArgumentException{
        if( data==null || data.length!=16 )  { //needs 16 bytes
            LogUtility_qcom.myLogDebug(TAG,"invalid parameter!");
            throw new RFIDArgumentException("invalid parameter!");
        }

        // 18 bytes: one opcode, one address, then the 16 data bytes copied from index 2 on.
        byte[] wCmd = new byte[18];
        wCmd[0] = 'G';
        wCmd[1] = addr;
        for (int i=0; i<16;++i){
            wCmd[i+2] = data[i];
        }

        byte[] recv = transport.transceive(wCmd);
        if(recv==null || recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"writeBlock fail!");
            return false;
        }
        return true;
    }
    @Override
    public HF14443RequestEntity requestTypeA(int requestMode) {
        // only 38 is passed through, any other mode falls back to 'R'
        int mcmde = 'R';
        // For example, requestTypeA() passes 'R' (82), which is not 38, so mcmde stays 'R'.
        if(requestMode==38){
           mcmde = requestMode;
        }

        HF14443RequestEntity data = null;
        byte[] cmd = new byte[2];
        cmd[0] = 64;
        cmd[1] = (byte)mcmde;

        byte[] recv = transport.transceive(cmd);
        if(recv==null || recv[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"not found card!");
            return null;
        }

        // Anticollision runs only after the request step returned status 0, and select runs only
        // after anticollision succeeded.
        cmd = new byte[]{'B'};
        byte[] uid = transport.transceive(cmd);
        if(uid==null || uid[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"anticoll fail!");
            return null;
        }
        cmd = new byte[]{'C'};
        byte[] ats = transport.transceive(cmd);
        if(ats==null || ats[1]!=0){
            LogUtility_qcom.myLogDebug(TAG,"selectType fail!");
            return null;
        }
        // The select reply is only status-checked; the entity is built from the request reply and
        // the anticollision reply.
        data = HF14443RequestEntity.builder(recv,uid);
        return data;
    }
}
