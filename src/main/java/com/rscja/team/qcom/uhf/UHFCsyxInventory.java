/*
 * Turns buffered inventory tags into AuthenticationTagInfo objects, splitting a 44-character user
 * field into PC, TID and response parts. setInventoryMessageMode configures the device reply
 * format. startInventoryTag starts the base inventory and, if a callback is already set, a
 * background thread. That thread polls readAuthenticationTagFromBuffer while isWorking() is true,
 * sleeps 10 ms when nothing is buffered, and passes each result to the callback. stopInventory and
 * free only drop the thread reference; the thread itself ends when isWorking() turns false.
 */
package com.rscja.team.qcom.uhf;

import android.util.Log;

import com.rscja.custom.UHFCSYX;
import com.rscja.custom.interfaces.IUHFCSYX;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFBase;

public class UHFCsyxInventory extends RFIDWithUHFBase implements IUHFCSYX {

    private static UHFCsyxInventory instance;
    private String tag = "UHFCSYX_qcom";
    /**
     * Read by the polling thread for every tag. Setting it to null while inventory runs makes the
     * thread skip tags without stopping. It must be set before startInventoryTag, or no thread is
     * started.
     */
    private UHFCSYX.IUHFInventoryCallback callback;
    private  boolean started = false;
    /**
     * Non-null once a polling thread has been started since the last stop or free, which keeps a
     * second startInventoryTag from starting another thread.
     */
    private InventoryThread inventoryThread = null;

    /**
     * 获取单例实例
     *
     * @return 单例对象，创建失败时返回null
     */
    public static synchronized UHFCsyxInventory getInstance() {
        // Creates the instance at most once. A failed constructor leaves it null, and the next
        // call tries again.
        if (instance == null) {
            synchronized (UHFCsyxInventory.class) {
                if (instance == null) {
                    try {
                        instance = new UHFCsyxInventory();
                    } catch (ConfigurationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    protected UHFCsyxInventory() throws ConfigurationException {
    }

    @Override
    public synchronized boolean free() {
        boolean result = super.free();
        // Clearing the reference does not interrupt the thread; it exits on its own when
        // isWorking() returns false.
        if (inventoryThread != null)
            inventoryThread = null;
        return result;
    }

    @Override
    public synchronized UHFCSYX.AuthenticationTagInfo readAuthenticationTagFromBuffer() {
        UHFTAGInfo tagInfo = super.readTagFromBuffer();
        if (tagInfo == null)
            return null;
        UHFCSYX.AuthenticationTagInfo a1 = new UHFCSYX.AuthenticationTagInfo();
        // 44 hex characters split as PC = characters 0-15, TID = 16-31 and response = 32-43 (12
        // characters).
        int minUserValue = 44;
        // A null user field, or one of any other length, returns the tag as read, with pc, tid and
        // response left unset.
        if (tagInfo.getUser() == null || tagInfo.getUser().length() != minUserValue) {
            a1.setTagInfo(tagInfo);
            return a1;
        } else {
            a1.setTagInfo(tagInfo);
            //------------------
            String user = tagInfo.getUser();
            // Once split, the user field is cleared on the tag, so the same data does not appear
            // both as user data and as the split parts.
            tagInfo.setUser("");
            String pc = user.substring(0, 16);
            String tid = user.substring(16, 32);
            String resp = user.substring(32);

            a1.setPc(pc);
            a1.setTid(tid);
            a1.setResponse(resp);
            //------------------

            return a1;
        }
    }

    @Override
    public void setInventoryCallback(UHFCSYX.IUHFInventoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean setInventoryMessageMode() {
        final char FLAGS_UHF_TYPE_EPC = 0x00;
        final char FLAGS_ALARM_TAMPER_TYPE_WRU = 0x03;

        // 0x00 | 0x03 gives 0x03; the EPC type flag adds no bits.
        char flags = FLAGS_UHF_TYPE_EPC | FLAGS_ALARM_TAMPER_TYPE_WRU;

        int nRet = getDeviceAPI().UHFSetEPCUserMode(flags, 0x00, 0x00, 0x00);
        if (nRet == 0)
            return true;

        Log.e(tag, "setInventoryMessageMode() err :" + nRet);
        return false;
    }

    @Override
    public boolean startInventoryTag() {
        boolean result = super.startInventoryTag();
        if (result && callback != null) {
            // Only one polling thread runs at a time; a repeated start while the reference is set
            // reuses it.
            if (inventoryThread == null) {
                inventoryThread = new InventoryThread();
                inventoryThread.start();
            }
        }
        return result;
    }

    @Override
    public synchronized boolean stopInventory() {
        boolean result = super.stopInventory();
        if (inventoryThread != null)
            inventoryThread = null;
        return result;
    }

    class InventoryThread extends Thread {

        @Override
        public void run() {
            Log.d(tag, "start InventoryThread!");

            while (isWorking()) {
                UHFCSYX.AuthenticationTagInfo data = readAuthenticationTagFromBuffer();

                // An empty buffer returns null. The 10 ms sleep keeps the loop from spinning at
                // full speed between tags.
                if (data == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (callback == null)
                        continue;

                    callback.callback(data);
                }
            }

            Log.d(tag, "end InventoryThread!");
        }
    }
}
