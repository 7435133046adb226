/*
 * Drives a UART UHF RFID reader and a barcode decoder behind IScanService, passing each decoded
 * string to one shared OnFinishListener. Callers get the singleton and call init first, which
 * builds the thread pool, the settings and the Handler and tries to open the reader. They then
 * call startRead to launch polling threads and stopInventory to end them. The RSSI polling thread
 * puts EPC/RSSI pairs into CwUfhData.map under mapLock and posts message 1; the Handler drains the
 * map, converts it to an RfidContext and passes it through readedListener to getEpcOrTid, which
 * formats and forwards each tag. Barcode results go straight from the decoder callback to the
 * listener, and the write methods rewrite a tag's EPC bank, matching the tag by its old EPC.
 */
package com.pelsatra.scan.cw;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.UHF.scanlable.CwUfhData;
import com.UHF.scanlable.UfhData;
import com.pelsatra.scan.ReaderClosedException;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.Rfid;
import com.pelsatra.scan.ybx.RfidContext;
import com.pelsatra.scan.ybx.RfidSettings;
import com.pelsatra.scan.ybx.ybxInterface.ReadedListener;
import com.orhanobut.logger.Logger;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeFactory;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CWC5Reader implements IScanService {

    private Context context;
    private BarcodeDecoder barcodeDecoder;
    /**
     * Lazily created by getInstance; the listener and settings fields are static too, so every use
     * of the singleton shares them.
     */
    private static CWC5Reader instance;
    /**
     * Sole receiver of both tag strings and barcode strings; while it is null, results are
     * dropped.
     */
    private static OnFinishListener mListener;
    /**
     * Replaced in init with a listener that hands each batch to getEpcOrTid.
     */
    private static ReadedListener readedListener;
    private Handler mHandler;
    private boolean isOpen = false;
    /**
     * Passed with waitTime to mReader.setPwm each time set runs.
     */
    private int workTime = 200;
    private int waitTime = 10;
    /**
     * Selects the startRead branch: 0 reads one tag, 1 runs continuous inventory with one polling
     * thread, 2 runs continuous inventory with the thread mix chosen by scanMode.
     */
    private int inventoryFlag = 1;
    /**
     * Polling threads loop while this is true; startRead sets it after the reader confirms
     * inventory started, and stopInventory clears it.
     */
    private boolean loopFlag = false;
    /**
     * Pause in milliseconds between buffer reads in each polling thread.
     */
    private int between = 4;
    private int Q = 15;
    /**
     * Output format for getEpcOrTid: 1 and 3 append an RSSI level after '@'; 0, 2 and 4 give the
     * bare tag; other values deliver nothing.
     */
    private int readDataMode = 0;
    /**
     * Chooses which polling threads startRead launches, and getEpcOrTid compares it with
     * currentMode.
     */
    private int scanMode = 2;
    /**
     * Set through setMode; when it equals scanMode, getEpcOrTid delivers no tag.
     */
    private int currentMode = 0;
    String seldata = "ASCII";
    /**
     * Bank used by both writeData calls; the listener-based write sets it to 1 before writing.
     */
    int Bank = 0;
    private ExecutorService executorService;
    private RFIDWithUHFUART mReader;
    private static RfidSettings currentSettings;
    /**
     * Guards CwUfhData.map between the RSSI polling thread that fills it and the Handler that
     * drains it.
     */
    private final Object mapLock = new Object();

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner one stops two racing threads from each creating one.
     */
    public static CWC5Reader getInstance() {
        if (instance == null) {
            synchronized (CWC5Reader.class) {
                if (instance == null) {
                    instance = new CWC5Reader();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        executorService = Executors.newCachedThreadPool();
        currentSettings = new RfidSettings();
        // Created with no Looper argument, so it binds to the Looper of the thread calling init;
        // that thread must have one, and all RFID results reach the listener on it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 carries an EPC from ScanThread; this branch only stringifies it,
                    // so those EPCs produce no callback.
                    case 0:
                        msg.obj.toString();
                        break;
                    case 1:
                        HashMap<String, String> tIDUserMap;
                        // Copying and clearing under the lock lets the polling thread keep adding
                        // while the batch is handled. The thread posts one message per tag, so
                        // later messages often find the map already drained and return here.
                        synchronized (mapLock) {
                            if (CwUfhData.map.isEmpty()) return;
                            tIDUserMap = new HashMap<String, String>(CwUfhData.map);
                            CwUfhData.map.clear();
                        }
                        RfidContext context = convert(tIDUserMap);
                        try {
                            readedListener.onReaded(context, true);
                        } catch (Exception e) {
                            Log.d("myDemo", "Exception: "+e.toString());
                        }
                        tIDUserMap.clear();
                        break;

                }
            }
        };

        // The Handler passes success as true, so every batch goes to getEpcOrTid.
        readedListener = new ReadedListener() {
            @Override
            public void onReaded(RfidContext rfidContext, boolean success) {
                if (success) {
                    getEpcOrTid(rfidContext);
                }
            }
        };
        // Only ConfigurationException is caught; a failed init just leaves isOpen false, and
        // openReader tries again later.
        try {
            mReader = RFIDWithUHFUART.getInstance();
            if (!isOpen) {
                isOpen = mReader.init();
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取盘点数据(epc和tid)
     */
    private void getEpcOrTid(RfidContext rfidContext) {
        // Each tag longer than 32 characters is skipped; the rest are upper-cased and formatted by
        // readDataMode, e.g. tag 'e200ab' with RSSI 85 in mode 1 becomes 'E200AB@4'.
        for (Rfid rfid : rfidContext.getRfids()) {
            String result = null;
            int rssi = 0;
            char[] tagChars = rfid.getTagValue().toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            if (tagChars.length > 32) continue;
            stringBuilder.append(rfid.getTagValue().toUpperCase());
            switch (readDataMode) {
                case 0:
                    result = stringBuilder.toString();
                    break;
                case 1:
                    rssi = ScanRSSI(rfid.getRssi().toString());
                    result = stringBuilder.append("@").append(rssi).toString();
                    break;
                case 2:
                    result = stringBuilder.toString();
                    break;
                case 3:
                    rssi = ScanRSSI(rfid.getRssi().toString());
                    result = stringBuilder.append("@").append(rssi).toString();
                    break;
                case 4:
                    result = stringBuilder.toString();
                    break;
            }
            // A readDataMode outside 0 to 4 leaves result null and returns, abandoning the
            // remaining tags of the batch as well.
            if (result == null)
                return;
            // Returning here skips every remaining tag too, so in this mode the whole batch is
            // discarded.
            if (currentMode == scanMode) {
                return;
            }
            if (mListener != null && result != null) {
                mListener.OnFinish(result);
            }

        }
    }

    /**
     * Maps the raw value to levels 0 to 5: 100 and above is 5, 80 to 99 is 4, 70 to 79 is 3, 60 to
     * 69 is 2, 50 to 59 is 1, and anything below 50, negatives included, is 0; e.g. 72 gives 3.
     * parseInt throws NumberFormatException if the string is not a plain integer.
     */
    private int ScanRSSI(String scanedRSSI) {
        int rssi = 0;
        int rssiOrigin = Integer.parseInt(scanedRSSI);
        if (rssiOrigin >= 100) {
            rssi = 5;
        } else if (rssiOrigin >= 80 && rssiOrigin < 100) {
            rssi = 4;
        } else if (rssiOrigin >= 70 && rssiOrigin < 80) {
            rssi = 3;
        } else if (rssiOrigin >= 60 && rssiOrigin < 70) {
            rssi = 2;
        } else if (rssiOrigin >= 50 && rssiOrigin < 60) {
            rssi = 1;
        }
        return rssi;
    }

    /**
     * Each entry becomes one Rfid with the key as tag value and the value parsed as a Long. If a
     * value fails to parse, the loop stops, the error is logged and the tags added so far are
     * returned; which ones depends on HashMap iteration order.
     */
    private RfidContext convert(Map<String, String> m) {
        RfidContext rfidContext = new RfidContext();
        Set<Map.Entry<String, String>> entries = m.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                rfidContext.getRfids().add(new Rfid(entry.getKey(), Long.valueOf(entry.getValue())));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return rfidContext;
    }


    /**
     * The on flag is ignored, and nothing happens unless openBarcodeReader has created the
     * decoder. The callback swallows every exception and forwards only non-null barcode data, and
     * only while a listener is set.
     */
    @Override
    public void scanBarcode(boolean on) {
        if (barcodeDecoder != null) {
            barcodeDecoder.startScan();
            barcodeDecoder.setDecodeCallback(new BarcodeDecoder.DecodeCallback() {
                @Override
                public void onDecodeComplete(BarcodeEntity barcodeEntity) {
                    try {
                        Log.i("Ascii", seldata);
                        if (mListener == null)
                            return;
                        String strBcode = barcodeEntity.getBarcodeData();
                        if (strBcode == null)
                            return;
                        mListener.OnFinish(strBcode);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }
    @Override
    public void startInventory(BaseFragment fragment) {
        startRead();
    }

    /**
     * Requires init to have run, since mReader, currentSettings, the Handler and the thread pool
     * are created there.
     */
    @Override
    public void startRead() {
        openReader();
        // Applies the power stored by setCurrentSetting or set, so a power change made while the
        // reader was closed takes effect here.
        mReader.setPower(currentSettings.getPower());
        // These are cleared outside mapLock, which relies on no polling thread from an earlier run
        // still adding.
        CwUfhData.map.clear();
        CwUfhData.tagList.clear();
        Logger.d("读写器正在启动读取...");

        switch (inventoryFlag) {
            case 0://单步
                UHFTAGInfo tag = mReader.inventorySingleTag();
                if (tag != null) {
                    String tid = tag.getTid();
                    String epc = tag.getEPC();
                    String user = tag.getUser();

                }
                break;

            case 1://连续
                boolean started = mReader.startInventoryTag();
                if (started) {
                    // loopFlag must be true before a thread starts, or its while loop would exit
                    // at once.
                    loopFlag = true;
                    switch (scanMode) {
                        case 0:
                        case 1:
                            executorService.execute(new ScanThread());
                            break;
                        case 2://RSSI
                            executorService.execute(new ScanThreadWithRssi());
                            break;
                    }
                } else {
                    // Stops the reader when starting reports failure; loopFlag stays false, so no
                    // threads run.
                    mReader.stopInventory();
                }
                break;
            case 2:
                started = mReader.startInventoryTag();
                if (started) {
                    loopFlag = true;
                    // scanMode 0 falls through: one RSSI thread, the ScanThread from case 1, then
                    // the one after the switch, three threads in all. 1 gives two ScanThreads and
                    // 2 gives one; any other value returns with inventory running and loopFlag
                    // set.
                    switch (scanMode) {
                        case 0:
                            executorService.execute(new ScanThreadWithRssi());
                            // falls through
                        case 1:
                            executorService.execute(new ScanThread());
                            break;
                        case 2:
                            break;
                        default:
                            return;
                    }
                    executorService.execute(new ScanThread());
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    /**
     * Does nothing unless a continuous run is active. Clearing loopFlag lets each polling thread
     * finish its current pass and sleep, then leave its loop.
     */
    @Override
    public void stopInventory() {
        Logger.d("读写器正在停止读取...");
        boolean stopped;
        if (loopFlag) {
            stopped = mReader.stopInventory();
            loopFlag = false;
        } else {
            return;
        }
        if (stopped) {
            Log.d("mReadLift", "停止识别成功");
        } else {
            Log.d("mReadLift", "停止识别失败");
        }
    }

    /**
     * Returns true at once when already open; otherwise calls mReader.init and records its result,
     * so a closed reader is reinitialised on the next open.
     */
    @Override
    public boolean openReader() {
        if (isOpened()) {
            Logger.d("读写器当前状态为已启动，无需重复操作");
            return isOpened();
        }

        if (!isOpen) {
            isOpen = mReader.init();
        }
        return isOpen;
    }

    /**
     * Only clears the flag without touching the hardware. The next openReader calls mReader.init
     * again, and running polling threads keep going until stopInventory.
     */
    @Override
    public boolean closeReader() {
        isOpen=false;
        return isOpen;
    }

    /**
     * Gets the decoder from the factory and opens it; the three parameters are applied only when
     * opening succeeded. scanBarcode and the close methods depend on the decoder created here.
     */
    @Override
    public boolean openBarcodeReader(Context context) {
        boolean opened = false;
        barcodeDecoder = BarcodeFactory.getInstance().getBarcodeDecoder();
        if (null != barcodeDecoder) {
            opened = barcodeDecoder.open(context);
            Log.i("C76", "open=" + opened);
        }
        if (opened) {
            barcodeDecoder.setParameter(6, 1);
            barcodeDecoder.setParameter(22, 0);
            barcodeDecoder.setParameter(23, 55);
        }
        return opened;
    }

    /**
     * Shuts down in order: stop the polling threads, free the reader, mark it closed, then stop
     * and close the decoder if it is open. After this, openReader must reinitialise the reader.
     */
    @Override
    public void closeScanner() {
        Logger.d("读写器正在撤销读取...");
        stopInventory();
        mReader.free();
        isOpen = false;
        if (barcodeDecoder != null) {
            if (barcodeDecoder.isOpen()) {
                barcodeDecoder.stopScan();
                barcodeDecoder.close();
            }
        }
    }

    /**
     * Stops scanning but leaves the decoder open, so scanBarcode can restart it; the result is
     * always true.
     */
    @Override
    public boolean closeBarcodeReader() {
        if (barcodeDecoder != null) {
            if (barcodeDecoder.isOpen()) {
                barcodeDecoder.stopScan();
            }
        }
        return true;
    }

    @Override
    public void stopScanBarcode() {
    }

    @Override
    public void readOneOrMore(boolean more) {
    }

    @Override
    public boolean isOpened() {
        return isOpen;
    }



    /**
     * 通过RSSI方式读取
     */
    class ScanThreadWithRssi extends Thread {

        /**
         * Each buffered tag's EPC and RSSI go into the shared map under mapLock, followed by one
         * message 1 for the Handler to drain the map. An interrupt during the sleep is printed and
         * the loop continues.
         */
        @Override
        public void run() {
            while (loopFlag) {
                UHFTAGInfo res = mReader.readTagFromBuffer();
                if (res != null) {
                    Message msg = mHandler.obtainMessage();
                    synchronized (mapLock) {
                        CwUfhData.addEPCToList(res.getEPC(), res.getRssi());
                    }
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                try {
                    sleep(between);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过读取内存方式读取
     */
    class ScanThread extends Thread {

        public ScanThread() {

        }

        /**
         * Same polling loop, but each EPC is posted as message 0 without touching the map.
         */
        @Override
        public void run() {
            String strTid;
            while (loopFlag) {
                UHFTAGInfo res = mReader.readTagFromBuffer();
                if (res != null) {
                    strTid = res.getEPC();//获取EPC数据
                    mHandler.sendMessage(mHandler.obtainMessage(0, strTid));
                }
                try {
                    sleep(between);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads only the 'power' entry, which must be an Integer. The power is stored before set is
     * tried, so if the reader is closed and set throws, the value still takes effect at the next
     * startRead.
     */
    @Override
    public void setCurrentSetting(Map<String, Object> map) {
        Log.d("myDemo", "setCurrentSetting: "+map.get("power"));
        currentSettings.setPower((Integer) map.get("power"));
        try {
            set(currentSettings);
        } catch (ReaderClosedException e) {
            e.printStackTrace();
        }

    }



    /**
     * Throws if the reader is not open; otherwise returns at once while a new thread copies the
     * settings into currentSettings and pushes power, the PWM times and fixed frequency values to
     * the reader. Results go only to the log. From setCurrentSetting, settings is currentSettings
     * itself, so the copies change nothing and only the reader calls matter.
     */
    public void set(final RfidSettings settings) throws ReaderClosedException {
        if (!isOpened()) throw new ReaderClosedException();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                currentSettings.setFrequencyBand(settings.getFrequencyBand());
                currentSettings.setMinFrequent(settings.getMinFrequent());
                currentSettings.setMaxFrequent(settings.getMaxFrequent());
                currentSettings.setPower(settings.getPower());
                currentSettings.setInterval(settings.getInterval());
                currentSettings.setEnableSound(settings.getEnableSound());
                boolean setPower = mReader.setPower(settings.getPower());
                boolean setPwm = mReader.setPwm(workTime, waitTime);
                boolean setFrequencyMode = mReader.setFrequencyMode(4);
                boolean setFreHop = mReader.setFreHop(924.375f);
                Log.d("test", " init:" + isOpen + " setPwm:" + setPwm + " setPower:" + setPower + " setFrequencyMode:" + setFrequencyMode + " setFreHop:" + setFreHop);
            }
        });
        thread.start();
    }

    @Override
    public void setReadDataMode(int mode) {
        readDataMode = mode;
    }

    @Override
    public void setListener(OnFinishListener listener) {
        mListener = listener;
    }

    /**
     * Stops barcode scanning and detaches the shared listener; tags and barcodes arriving later
     * are dropped by the null checks.
     */
    @Override
    public void removeListener() {
        if (barcodeDecoder != null) {
            if (barcodeDecoder.isOpen()) {
                barcodeDecoder.stopScan();
            }
        }
        mListener = null;
    }

    /**
     * Always returns null.
     */
    @Override
    public String readerUser(String epc) {

        return null;
    }


    @Override
    public void setMode(int modeFlag) {
        currentMode = modeFlag;
    }


    /**
     * 写epc
     */
    @Override
    public int write(String data, String epc, int Bank) {
        // Word count is taken as length / 3 and EPC length as length / 4, so callers must
        // pass strings shaped to those divisions.
        return UfhData.UhfGetData.Write6c((byte) (data.length() / 3), (byte) (epc.length() / 4),
                UfhData.UhfGetData.hexStringToBytes(epc), (byte) 1, (byte) 1,
                UfhData.UhfGetData.hexStringToBytes("1800" + data), UfhData.UhfGetData.hexStringToBytes("00000000"));
    }

    //Bank 0,密码区  1,epc区   2,tid区  3,user区
    @Override
    public void write(String newData, String oldData, int length, RfidListeners listeners) {
        // Both writeData calls read this field, so it selects the bank used for matching and for
        // writing.
        Bank = 1;
        int write = 1;
        // Only new data of 12, 16, 24 or 32 hex characters is written. When the old EPC has the
        // same length, the data overwrites from word 2; otherwise a four-character prefix chosen
        // by length goes in front and is written from word 1. For example, 24 new characters over
        // a 12-character old EPC writes '3000' plus the data, 28 characters or 7 words.
        switch (newData.length()) {
            case 12:
                if (newData.length() == (oldData.length())) {
                    write = write(newData, oldData,length,"00000000");
                } else {
                    write = writeLabel("1800" + newData,oldData,  "00000000");
                }
                break;
            case 16:
                if (newData.length() == (oldData.length())) {
                    write = write(newData, oldData,length,"00000000");
                } else {
                    write = writeLabel("2000" + newData,oldData,  "00000000");
                }
                break;
            case 24:
                if (newData.length() == (oldData.length())) {
                    write = write(newData, oldData,length,"00000000");
                } else {
                    write = writeLabel("3000" + newData, oldData, "00000000");
                }
                break;
            case 32:
                if (newData.length() == (oldData.length())) {
                    write = write(newData, oldData,length,"00000000");
                } else {
                    write = writeLabel("4000" + newData, oldData, "00000000");
                }
                break;
            default:
                // Unsupported lengths never reach the reader and end in onFailure.
                write = -200;
                break;
        }


        // Any result other than 1, whether -1 from a failed writeData or -200 from a bad length,
        // is reported as a failure with the old EPC appended.
        if (write == 1) {
            listeners.onSuccess(true);
        } else {
            listeners.onFailure("写epc失败"+oldData);
        }
    }

    /**
     * The call sites pass (new data, old EPC, access password): oldEpc is the old EPC used as the
     * match mask and accessPwd the access password.
     */
    private int writeLabel(String writeEpc, String oldEpc,String accessPwd) {
        // Matches the tag by oldEpc from 32 with length oldEpc.length() * 4, four bits per hex
        // character, e.g. 96 for a 24-character EPC. The write starts at word 1 with
        // writeEpc.length() / 4 words, four hex characters per 16-bit word.
        boolean b = mReader.writeData(accessPwd, Bank, Integer.parseInt("32"), Integer.valueOf(oldEpc.length() * 4), oldEpc, Bank, Integer.parseInt("1"), Integer.valueOf(writeEpc.length() / 4), writeEpc);
        if (!b) {
            return -1;
        }
        return 1;
    }

    /**
     * @param writeEpc  epc
     * @param oldEpc    用于匹配标签的原数据
     * @param newLength 未使用
     * @param accessPwd 访问密码
     * @return 1 成功, -1 失败
     */
    public int write(String writeEpc, String oldEpc, int newLength, String accessPwd) {
        // Same match as writeLabel, but the write starts at word 2, so the word before it stays as
        // it is on the tag; a 24-character EPC is written as 6 words.
        boolean b = mReader.writeData(accessPwd, Bank, Integer.parseInt("32"), Integer.valueOf(oldEpc.length() * 4), oldEpc, Bank, Integer.parseInt("2"), Integer.valueOf(writeEpc.length() / 4), writeEpc);
        if (!b) {
            return -1;
        }
        return 1;
    }

}
