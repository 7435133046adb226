package com.pelsatra.scan.bm;

import android.content.Context;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.BarcodeReceiver;
import com.pelsatra.scan.ybx.RfidSettings;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.TagData;

import java.util.Map;

/**
 * Zebra TC20 with its RFID sled (scanType 6). Tags come from the sled's RFID SDK, barcodes from
 * DataWedge as the broadcast that BarcodeReceiver receives, and the sled trigger is reported to
 * the screen's scan key listener. Results reach the one static listener on the main thread.
 */
public class BmTC20Reader implements IScanService {

    private static BmTC20Reader instance;
    /**
     * This and the key listener are static, so the last screen to set them receives all results.
     */
    private static OnFinishListener mListener;
    private static OnScanKeyDownListeren mKeyDownListener;
    private static RfidSettings currentSettings = new RfidSettings();

    // The sled trigger is passed on as the trigger key code of the handheld.
    private static final int TRIGGER_KEY_CODE = 102;
    private static final String DATAWEDGE_API_ACTION = "com.symbol.datawedge.api.ACTION";
    private static final String DATAWEDGE_SOFT_SCAN_TRIGGER = "com.symbol.datawedge.api.SOFT_SCAN_TRIGGER";
    /**
     * Access password for USER-bank reads and writes.
     */
    private static final String USER_PASSWORD = "D201805F";
    /**
     * Access password for EPC writes through write(data, epc, 0), and for the first try of a
     * password write.
     */
    private static final String ZERO_PASSWORD = "00000000";

    private Context context;
    private Handler mHandler;
    private RFIDReader mReader;
    /**
     * These values are compared with currentMode and readDataMode: readMode 1 reports only tags,
     * scanMode 2 only barcodes, and 0 both.
     */
    private int readDataMode = 0;
    private int currentMode = 0;
    private int readMode = 1;
    private int scanMode = 2;
    // startRead reports "EPC@TID" instead of the read-data mode format.
    private boolean readTidAndEpc = false;
    /**
     * Sent to the sled on every open and every read start, so a value set while closed still
     * applies.
     */
    private boolean banMaFilter = false;
    /**
     * Starts true, so tag reports before the first start are dropped. It is written on the
     * caller's thread and read in tasks posted to the main thread.
     */
    private volatile boolean isCanceled = true;

    /**
     * Only creates the object; the sled is reached in init and openReader.
     */
    public static BmTC20Reader getInstance() {
        if (instance == null) {
            synchronized (BmTC20Reader.class) {
                if (instance == null) {
                    instance = new BmTC20Reader();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the sled reader once; a later init (a new main screen) keeps it and its connection.
     */
    @Override
    public void init(Context context) {
        // The application context is refreshed on every init, before the early return, so the
        // singleton holds no screen.
        this.context = context.getApplicationContext();
        // A second init keeps the reader, so its listener and connection survive a new main
        // screen.
        if (mReader != null) {
            return;
        }
        // SDK events arrive on the SDK's own threads and are posted here, so listeners run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mReader = new RFIDReader();
        mReader.setEventsListener(new RfidEventsListener() {
            @Override
            public void eventReadNotify(final TagData tagData) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTagRead(tagData);
                    }
                });
            }

            @Override
            public void eventTriggerNotify(boolean pressed) {
                // Releases are ignored, so one pull of the trigger gives one key-down.
                if (!pressed) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mKeyDownListener != null) {
                            mKeyDownListener.onKeyDown(TRIGGER_KEY_CODE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread for each tag report. Reports still queued when the inventory
     * stopped are dropped, and so are all tags in barcode mode.
     */
    private void onTagRead(TagData tagData) {
        if (isCanceled) {
            return;
        }
        String epc = tagData.getTagID();
        // Values longer than 32 hex characters (128 bits) are skipped.
        if (epc == null || epc.length() > 32) {
            return;
        }
        if (currentMode == scanMode) {
            return;
        }
        // Reported EPC and TID values are always upper case.
        epc = epc.toUpperCase();
        String tid = tagData.getTID() == null ? null : tagData.getTID().toUpperCase();
        String result;
        if (readTidAndEpc) {
            // A tag without a TID is skipped rather than reported as EPC alone.
            if (tid == null) {
                return;
            }
            result = epc + "@" + tid;
        } else {
            switch (readDataMode) {
                case 2:
                    if (tid == null) {
                        return;
                    }
                    result = tid;
                    break;
                case 1:
                case 3:
                case 7:
                    // Mode 7 is the find screen's, which reads the level after "@".
                    result = epc + "@" + ScanRSSI(tagData.getPeakRSSI());
                    break;
                // Modes 0, 4 and any other unlisted value report the plain EPC.
                default:
                    result = epc;
                    break;
            }
        }
        if (mListener != null) {
            mListener.OnFinish(result);
        }
    }

    /**
     * The sled's peak RSSI in dBm is turned into a larger-is-stronger number (-45 gives 55) and
     * bucketed like the other readers: 100 and above 5, 80-99 4, 70-79 3, 60-69 2, 50-59 1,
     * below 50 0.
     */
    private int ScanRSSI(short peakRssi) {
        // A reading of -45 or 45 both give 55, which is bucket 1. A reading of -20 gives 80,
        // bucket 4; a reading of 0 gives 100, bucket 5.
        int rssi = 100 - Math.abs(peakRssi);
        if (rssi >= 100) {
            return 5;
        } else if (rssi >= 80) {
            return 4;
        } else if (rssi >= 70) {
            return 3;
        } else if (rssi >= 60) {
            return 2;
        } else if (rssi >= 50) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean openReader() {
        if (isOpened()) {
            return true;
        }
        Logger.d("读写器正在启动...");
        // On failure, power and filter are not sent; they are sent when a later open succeeds.
        if (!mReader.connect()) {
            Logger.d("读写器启动失败");
            return false;
        }
        // A power kept while the sled was closed reaches it here.
        mReader.setAntennaPower(currentSettings.getPower());
        mReader.setUniqueTagReport(banMaFilter);
        Logger.d("读写器启动成功");
        return true;
    }

    @Override
    public boolean closeReader() {
        if (!isOpened()) {
            Logger.d("读写器状态为已关闭，不需要执行关闭操作");
            return true;
        }
        // Inventory stops before the disconnect, and isCanceled drops any reports still queued.
        stopInventory();
        mReader.disconnect();
        Logger.d("读写器已关闭");
        // Returns true only if the disconnect took effect.
        return !isOpened();
    }

    @Override
    public boolean isOpened() {
        return mReader != null && mReader.isConnected();
    }

    @Override
    public boolean openBarcodeReader(Context context) {
        // Only fills the context when init has not run, so the soft-scan broadcasts still have a
        // sender.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        // Each call replaces the receiver's listener with this one.
        BarcodeReceiver.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Barcodes are dropped in RFID read mode, as tags are in barcode mode.
                if (currentMode == readMode) {
                    return;
                }
                if (mListener != null) {
                    mListener.OnFinish(barcode);
                }
            }
        });
        return true;
    }

    @Override
    public boolean closeBarcodeReader() {
        softScanTrigger("STOP_SCANNING");
        return true;
    }

    @Override
    public void closeScanner() {
        softScanTrigger("STOP_SCANNING");
        closeReader();
    }

    /**
     * Starts a DataWedge scan; the barcode arrives through BarcodeReceiver.
     */
    @Override
    public void scanBarcode(boolean b) {
        // The flag is ignored; every call starts one DataWedge scan.
        softScanTrigger("START_SCANNING");
    }

    @Override
    public void stopScanBarcode() {
        softScanTrigger("STOP_SCANNING");
    }

    private void softScanTrigger(String action) {
        // Without init or openBarcodeReader, no broadcast is sent and no error is given.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(DATAWEDGE_API_ACTION);
        intent.putExtra(DATAWEDGE_SOFT_SCAN_TRIGGER, action);
        context.sendBroadcast(intent);
    }

    @Override
    public void startInventory(BaseFragment fragment) {
        // Reports follow readDataMode again, not the EPC@TID form.
        readTidAndEpc = false;
        start();
    }

    @Override
    public void startRead() {
        readTidAndEpc = true;
        start();
    }

    private void start() {
        if (!isOpened()) {
            Logger.d("设备未开！");
            return;
        }
        Logger.d("读写器正在启动读取...");
        mReader.setAntennaPower(currentSettings.getPower());
        mReader.setUniqueTagReport(banMaFilter);
        // Cleared before the start so the first reports are not dropped, and set back if the start
        // fails.
        isCanceled = false;
        if (!mReader.startInventory()) {
            isCanceled = true;
            Logger.d("读写器启动读取失败");
        }
    }

    @Override
    public void stopInventory() {
        Logger.d("读写器正在停止读取...");
        // Set first, so reports already queued on the main thread are dropped while the sled is
        // still stopping.
        isCanceled = true;
        if (mReader != null) {
            mReader.stopInventory();
        }
    }

    @Override
    public void readOneOrMore(boolean b) {
    }

    @Override
    public void setReadDataMode(int mode) {
        readDataMode = mode;
    }

    @Override
    public void setMode(int mode) {
        currentMode = mode;
    }

    /**
     * Keeps the power; it reaches the sled at once when open, else when it opens or a read starts.
     */
    @Override
    public void setCurrentSetting(Map<String, Object> map) {
        // A non-Integer value under "power" throws ClassCastException.
        currentSettings.setPower((Integer) map.get("power"));
        if (isOpened()) {
            mReader.setAntennaPower(currentSettings.getPower());
        }
        Logger.d("读写器功率：" + currentSettings.getPower());
    }

    @Override
    public void setListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void removeListener() {
        mListener = null;
    }

    /**
     * The listener that gets the sled trigger presses; null removes it.
     */
    public void setOnScanKeyDownListeren(OnScanKeyDownListeren listener) {
        mKeyDownListener = listener;
    }

    /**
     * On: each tag is reported once per inventory, so a one-second window of reads holds one
     * entry per tag in range.
     */
    public void setBanMaFilter(boolean filter) {
        banMaFilter = filter;
        if (mReader != null) {
            mReader.setUniqueTagReport(filter);
        }
    }

    /**
     * Reads the first two words of the USER bank; null when the read fails.
     */
    @Override
    public String readerUser(String epc) {
        if (!isOpened()) {
            return null;
        }
        // Reads two words starting at word 0 of the USER bank.
        String user = mReader.readTag(epc, USER_PASSWORD, RFIDReader.BANK_USER, 0, 2);
        return user == null ? null : user.toUpperCase();
    }

    /**
     * 0 when written, -1 when the write fails, -200 for an EPC length other than 12, 16, 24 or 32.
     */
    @Override
    public int write(String data, String epc, int bank) {
        // Banks 1 and 3 write words 2 and 0 of the reserved bank; any other bank returns -1.
        switch (bank) {
            case 0:
                return writeEpc(data, epc, ZERO_PASSWORD);
            case 1:
                return writePassword(data, epc, 2);
            case 2:
                return writeTag(epc, USER_PASSWORD, RFIDReader.BANK_USER, 0, data);
            case 3:
                return writePassword(data, epc, 0);
            default:
                return -1;
        }
    }

    /**
     * EPC write with the given access password; other banks as write(data, epc, bank).
     */
    public int write(String newEpc, String epc, int bank, String accessPwd) {
        if (bank != 0) {
            return write(newEpc, epc, bank);
        }
        return writeEpc(newEpc, epc, accessPwd);
    }

    /**
     * Writes on the caller's thread and reports on the main thread: onSuccess(true), or
     * onFailure with the EPC of the tag.
     */
    @Override
    public void write(String newEpc, final String epc, int bank, final RfidListeners listeners) {
        // The write runs synchronously on this thread. mHandler exists only after init, so init
        // must have run first.
        final int result = write(newEpc, epc, bank);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    listeners.onSuccess(true);
                } else {
                    // Only the String form of onFailure is used here.
                    listeners.onFailure("写epc失败" + epc);
                }
            }
        });
    }

    /**
     * The PC word goes in front of the EPC and the write starts at word 1; its top bits hold the
     * EPC length in words, e.g. 0x3000 for 24 hex characters.
     */
    private int writeEpc(String newEpc, String epc, String accessPwd) {
        String pc;
        // The PC value is the word count shifted left by 11. For example, 24 hex characters are 6
        // words, and 6 << 11 = 0x3000; 12 characters give 0x1800.
        switch (newEpc.length()) {
            case 12:
                pc = "1800";
                break;
            case 16:
                pc = "2000";
                break;
            case 24:
                pc = "3000";
                break;
            case 32:
                pc = "4000";
                break;
            default:
                return -200;
        }
        // Word 0 is the CRC and word 1 the PC, so pc + newEpc fills word 1 onward.
        return writeTag(epc, accessPwd, RFIDReader.BANK_EPC, 1, pc + newEpc);
    }

    /**
     * Access password at word 2, kill password at word 0; a write refused with the zero password
     * is tried again with the new password as access password.
     */
    private int writePassword(String password, String epc, int wordPtr) {
        int result = writeTag(epc, ZERO_PASSWORD, RFIDReader.BANK_RESERVED, wordPtr, password);
        // -1 also comes from a closed reader, in which case the retry fails the same way.
        if (result == -1) {
            result = writeTag(epc, password, RFIDReader.BANK_RESERVED, wordPtr, password);
        }
        return result;
    }

    private int writeTag(String epc, String password, int bank, int wordPtr, String data) {
        if (!isOpened()) {
            Logger.d("读写器已关闭");
            return -1;
        }
        // The SDK's true/false becomes the 0/-1 codes that write returns.
        return mReader.writeTag(epc, password, bank, wordPtr, data) ? 0 : -1;
    }
}
