/*
 * Drives a UHF RFID reader through the shared UHFLib in Reader and a built-in barcode scanner,
 * delivering each result string to one static OnFinishListener. init must run before
 * startInventory because it creates the Handler and the internal ReadedListener. startInventory
 * starts a background loop that polls Inventory_G2, merges tags into lsTagList keyed by EPC
 * through dtIndexMap, and posts update messages; the Handler then converts the whole list and
 * formats each tag as a string. setMode decides whether RFID results, barcode results or both
 * reach the listener, and stopInventory ends the loop and silences the Handler.
 */
package com.pelsatra.scan.ybx7;

import android.app.Activity;
import android.content.Context;
import android.device.ScanManager;
import android.extend.app.BaseFragment;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.UHF.scanlable.UfhData;
import com.pelsatra.app.R;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.BarcodeReceiver;
import com.pelsatra.scan.ybx.Rfid;
import com.pelsatra.scan.ybx.RfidContext;
import com.pelsatra.scan.ybx.RfidSettings;
import com.pelsatra.scan.ybx.ybxInterface.ReadedListener;
import com.orhanobut.logger.Logger;
import com.rfid.trans.InventoryTagMap;
import com.rfid.trans.ReadTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScanServiceWithYBX7 implements IScanService {
    /**
     * Inventory results in first-seen order, shared by the reading thread and the Handler;
     * startInventory replaces it with a new empty list each run, so anyone holding the old
     * reference keeps the previous results.
     */
    public static List<InventoryTagMap> lsTagList = new ArrayList<>();
    private static float volumnRatio;
    private static AudioManager am;
    private static SoundPool soundPool;
    /**
     * Single sink for both RFID and barcode output; static, so setListener on any instance
     * replaces it for all.
     */
    private static OnFinishListener mListener;
    private static ScanServiceWithYBX7 instance;
    private static RfidSettings currentSettings;
    /**
     * Key 1 holds the beep sound id that initSound hands to the reader library.
     */
    static HashMap<Integer, Integer> soundMap = new HashMap<>();
    /**
     * Period in milliseconds of the MSG_UPDATE_TIME tick.
     */
    private static final int SCAN_INTERVAL = 5;
    private static final int MSG_UPDATE_LISTVIEW = 0;
    private static final int MSG_UPDATE_TIME = 1;
    /**
     * Set by init; the Handler always calls it with true.
     */
    private static ReadedListener readedListener;
    private Timer timer;
    /**
     * True while no inventory runs; the Handler drops every message while it is set, so updates
     * still queued after cancelScan are never delivered.
     */
    private boolean isCanceled = true;
    private Handler mHandler;
    private List<InventoryTagMap> data;
    public ScanManager mScanManager;
    /**
     * EPC to index in lsTagList, kept in step with it so a repeat read updates the existing entry
     * instead of adding a duplicate.
     */
    public Map<String, Integer> dtIndexMap = new LinkedHashMap<>();
    private volatile Thread mThread = null;
    /**
     * Volatile so the false written by stopInventory is seen by the reading thread.
     */
    private volatile boolean mWorking = true;
    private Context context;
    /**
     * 0 passes both RFID and barcode results, readMode (1) drops barcode results, scanMode (2)
     * drops RFID results.
     */
    private int currentMode = 0;
    private int readMode = 1;
    private int scanMode = 2;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ScanServiceWithYBX7 getInstance() {
        if (instance == null) {
            synchronized (ScanServiceWithYBX7.class) {
                if (instance == null) {
                    instance = new ScanServiceWithYBX7();
                }
            }
        }
        return instance;
    }

    private static void initSound(Activity act) {
        // Up to 10 simultaneous streams; the beep loads asynchronously, so it may not play until
        // loading finishes.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundMap.put(1, soundPool.load(act, R.raw.barcodebeep, 1));
        am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        // Gives the library the sound id and pool so it can play the beep itself.
        Reader.rrlib.setsoundid(soundMap.get(1), soundPool);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        currentSettings = new RfidSettings();
        try {
            // A no-argument Handler binds to the calling thread's Looper, so init must run on a
            // thread that has one, normally the main thread; RFID result callbacks then run there.
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (isCanceled) {
                        return;
                    }
                    switch (msg.what) {
                        case MSG_UPDATE_LISTVIEW:
                            // Converts the entire list, not only new tags, so every update
                            // re-delivers each tag seen so far: after reads of A then B the
                            // listener gets A, then A and B again.
                            data = lsTagList;
                            RfidContext rfidContext = convert(data);
                            readedListener.onReaded(rfidContext, true);
                            break;
                        // The tick only reads the clock; nothing is shown or stored.
                        case MSG_UPDATE_TIME:
                            long t = System.currentTimeMillis();
                    }
                    super.handleMessage(msg);
                }
            };
        } catch (Exception e) {

        }
        // true routes to getEpcOrTid, false to getTidAndEpc.
        readedListener = new ReadedListener() {
            @Override
            public void onReaded(RfidContext rfidContext, boolean epcOrTid) {
                if (epcOrTid) {
                    getEpcOrTid(rfidContext);
                } else {
                    getTidAndEpc(rfidContext);
                }
            }
        };
    }

    /**
     * Builds EPC@TID in upper case for each tag and hands it to the listener.
     */
    private void getTidAndEpc(RfidContext rfidContext) {
        for (Rfid rfid : rfidContext.getRfids()) {
            String result = null;
            StringBuilder stringBuilder = new StringBuilder();
            // Tag values over 32 characters are skipped, not truncated.
            if (rfid.getTagValue().toCharArray().length > 32) {
                continue;
            }
            result = stringBuilder.append(rfid.getTagValue().toUpperCase())
                    .append("@")
                    .append(rfid.getTagTid().toUpperCase())
                    .toString();
            if (result == null) return;
            // In scan mode this returns from the whole method, so no later tag in the batch is
            // delivered either.
            if (currentMode == scanMode) return;
            // Called without a null check, so a listener must be set before this path runs.
            mListener.OnFinish(result);
        }
    }

    private void getEpcOrTid(RfidContext rfidContext) {
        for (Rfid rfid : rfidContext.getRfids()) {
            String result = null;
            StringBuilder stringBuilder = new StringBuilder();
            if (rfid.getTagValue().toCharArray().length > 32) {
                continue;
            }
            stringBuilder.append(rfid.getTagValue().toUpperCase());
            // Modes 1 and 3 append a 0–5 signal level; 0, 2, 4 and any other value give the bare
            // EPC. Example: EPC e2001234 with RSSI 85 in mode 1 becomes E2001234@4.
            switch (readDataMode) {
                case 0:
                    result = stringBuilder.toString();
                    break;
                case 1:
                    result = stringBuilder
                            .append("@")
                            .append(ScanRSSI(rfid.getRssi().toString()))
                            .toString();
                    break;
                case 2:
                    result = stringBuilder.toString();
                    break;
                case 3:
                    result = stringBuilder
                            .append("@")
                            .append(ScanRSSI(rfid.getRssi().toString()))
                            .toString();
                    break;
                case 4:
                    result = stringBuilder.toString();
                    break;
                default:
                    result = stringBuilder.toString();
                    break;
            }
            if (result == null) return;
            // As in getTidAndEpc, scan mode ends the loop before any tag is delivered.
            if (currentMode == scanMode) return;
            if (mListener != null && result != null) {
                mListener.OnFinish(result);
            }
        }
    }

    long beginTime = 0;

    public void startInventory(BaseFragment currentFragment) {
        // A non-null timer means inventory is already running, so repeat calls do nothing until
        // cancelScan clears it.
        if (timer == null) {
            Toast.makeText(context, "开始读取", Toast.LENGTH_SHORT).show();
            isCanceled = false;
            // Removing before sending keeps at most one pending message of each kind, so fast
            // reads or the 5 ms tick cannot flood the queue.
            mHandler.removeMessages(MSG_UPDATE_LISTVIEW);
            mHandler.sendEmptyMessage(MSG_UPDATE_LISTVIEW);
            beginTime = System.currentTimeMillis();
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mHandler.removeMessages(MSG_UPDATE_TIME);
                    mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                }
            }, 0, SCAN_INTERVAL);
            // New collections per run so indexes and read counts start from zero; the reading
            // thread below uses these fields.
            lsTagList = new ArrayList<>();
            dtIndexMap = new LinkedHashMap<>();
            // If an earlier thread is still set, no new one starts and that thread keeps filling
            // the new lists.
            if (mThread == null) {
                mWorking = true;
                mThread = new Thread(new Runnable() {  //开一个死循环的线程
                    public void run() {
                        while (mWorking) {
                            int[] Rssi = new int[1];
                            Rssi[0] = 0;
                            int[] Ant = new int[1];
                            Ant[0] = 0;
                            // For sessions 0 and 1 the empty-round counter is reset every pass, so
                            // it only counts up for sessions above 1.
                            if (Reader.rrlib.param.Session == 0 || Reader.rrlib.param.Session == 1) {
                                Reader.rrlib.NoCardCOunt = 0;
                            }
                            int res;
                            List<ReadTag> tags = new ArrayList<>();
                            // Fills tags with what this round detected; the loop branches only on
                            // the list size.
                            res = Reader.rrlib.Inventory_G2((byte) 0, (byte) 10, tags);       //循环盘点
                            if (tags.size() == 0)
                            {
                                Reader.rrlib.isSound = false;
                                // Over consecutive empty rounds the counter runs 1 to 7 and the
                                // eighth wraps it to 0.
                                if (Reader.rrlib.param.Session > 1) {
                                    Reader.rrlib.NoCardCOunt++;
                                    if (Reader.rrlib.NoCardCOunt > 7) {
                                        Reader.rrlib.NoCardCOunt = 0;
                                    }
                                }

                                // An empty round loops straight back with no pause beyond the
                                // library call.
                                continue;
                            }
                            Reader.rrlib.NoCardCOunt = 0;
                            Reader.rrlib.isSound = false;
                            ReadTag tag;

                            for (int i = 0; i < tags.size(); i++) {
                                tag = tags.get(i);
                                // Upper-casing before the lookup makes the same tag count once
                                // whatever case the library reports.
                                String strEPC = tag.epcId.toUpperCase();
                                Reader.rrlib.beginSound(true);
                                Integer nIndex = dtIndexMap.get(strEPC);
                                if (nIndex == null) {
                                    int rssi;
                                    rssi = tag.rssi;
                                    byte btAnt = tag.antId;
                                    // The index is the size before insertion, which is the slot
                                    // the new entry takes in lsTagList; after A and B, a new C
                                    // gets index 2.
                                    dtIndexMap.put(strEPC, dtIndexMap.size());
                                    InventoryTagMap inventoryTagMap = new InventoryTagMap();
                                    inventoryTagMap.strEPC = strEPC;
                                    inventoryTagMap.antenna = btAnt;
                                    inventoryTagMap.strRSSI = String.valueOf(rssi);
                                    inventoryTagMap.nReadCount = 1;
                                    lsTagList.add(inventoryTagMap);
                                } else {
                                    InventoryTagMap inventoryTagMap = lsTagList.get(nIndex);
                                    // Antenna ids are OR-ed so the entry keeps every antenna bit
                                    // that has seen the tag; RSSI keeps only the latest reading.
                                    inventoryTagMap.antenna |= tag.antId;
                                    inventoryTagMap.nReadCount++;
                                    inventoryTagMap.strRSSI = String.valueOf(tag.rssi);
                                }
                                // The Handler reads lsTagList when it runs, so one update may
                                // already include later tags.
                                mHandler.removeMessages(MSG_UPDATE_LISTVIEW);
                                mHandler.sendEmptyMessage(MSG_UPDATE_LISTVIEW);

                            }
                        }

                        // Reached once stopInventory clears mWorking and the current round
                        // returns.
                        Reader.rrlib.isSound = false;
                    }
                });
                mThread.start();
            }
        }
    }

    public void stopInventory() {
        // Cancelling first sets isCanceled, so the Handler ignores updates the thread posts while
        // it winds down.
        cancelScan();
        if (mThread != null) {
            Reader.rrlib.isSound = false;
            // The loop exits only after its current Inventory_G2 round returns; waiting for it
            // before clearing mThread keeps a later start from running beside the old thread.
            mWorking = false;
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    private void cancelScan() {
        // Stops the library read, then clears timer so startInventory can run again.
        Reader.rrlib.StopRead();
        isCanceled = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    boolean openFlag = false;

    public boolean openReader() {
        // Connects over the serial device at 57600 baud; 0 is treated as success and openFlag
        // mirrors the outcome.
        if (0 == Reader.rrlib.Connect("/dev/ttyUSB0", 57600)) {
            openFlag = true;
            return true;
        }
        openFlag = false;
        return false;
    }

    public boolean closeReader() {
        // Closing an already closed reader counts as success.
        if (!isOpened()) {
            Logger.d("读写器状态为已关闭，不需要执行关闭操作");
            return true;
        }
        Logger.d("读写器正在关闭...");
        // A non-zero result leaves openFlag true, so the method then returns false.
        if (0 == Reader.rrlib.DisConnect()) {
            openFlag = false;
        }
        Logger.d("读写器已关闭");
        return isOpened() ? false : true;
    }

    @Override
    public boolean openBarcodeReader(Context context) {
        try {
            // Any exception while opening the scanner or setting its output mode returns false,
            // possibly after mScanManager was already assigned.
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            // Barcode results arrive through BarcodeReceiver and are forwarded only outside
            // readMode and when a listener is set.
            BarcodeReceiver.setListener(new OnFinishListener() {
                @Override
                public void OnFinish(String msg) {
                    if (currentMode == readMode) return;
                    if (mListener != null) {
                        mListener.OnFinish(msg);
                    }
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void closeScanner() {
        // Sets output mode 1; openBarcodeReader must have created mScanManager first.
        mScanManager.switchOutputMode(1);
    }

    @Override
    public boolean isOpened() {
        return openFlag;
    }

    @Override
    public void scanBarcode() {
        // Stopping before starting restarts a decode already in progress; the 100 ms sleep blocks
        // the calling thread.
        mScanManager.stopDecode();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mScanManager.startDecode();
    }

    @Override
    public String readerUser(String epc) {
        // Word count is epc.length()/4, since one 16-bit Gen2 word is four hex characters: a
        // 24-character EPC gives 6. Bank 3 is Gen2 user memory; the fixed access password is sent
        // as bytes.
        UfhData.UhfGetData.Read6C((byte) (epc.length() / 4), UfhData.UhfGetData.hexStringToBytes(epc), (byte) 3,
                Byte.valueOf("0"), Byte.valueOf("2"), UfhData.UhfGetData.hexStringToBytes("D201805F"));
        String result = UfhData.UhfGetData.bytesToHexString(UfhData.UhfGetData.getRead6Cdata(), 0,
                UfhData.UhfGetData.getRead6CLen()).toUpperCase();
        // A zero read length is reported as null rather than an empty string.
        if (UfhData.UhfGetData.getRead6CLen() == 0) {
            return null;
        }
        return result.toUpperCase();
    }

    @Override
    public void write(String newEpc, String epc, int writeArea, RfidListeners listeners) {

    }

    /**
     * Upper-cases first so lower-case hex is accepted, then packs two characters per byte: "1a"
     * gives 1<<4 | 10 = 0x1A. An odd trailing character is dropped; null or empty input gives
     * null.
     */
    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    private byte charToByte(char c) {
        // The position in the hex alphabet is the digit's value; a character not found gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    @Override
    public boolean closeBarcodeReader() {
        // Returns the scanner's own stopDecode result.
        return mScanManager.stopDecode();
    }

    /**
     * 使用条码枪进行扫描
     */
    @Override
    public void scanBarcode(boolean b) {
        mScanManager.stopDecode();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mScanManager.startDecode();
    }

    @Override
    public void stopScanBarcode() {
        mScanManager.stopDecode();
    }

    @Override
    public void setCurrentSetting(Map<String, Object> settings) {
        // The "power" value must be an Integer; a missing key or another type fails before
        // anything is applied.
        currentSettings.setPower((int) settings.get("power"));
        set(currentSettings);
    }

    /**
     * Does nothing while the reader is closed. Otherwise a background thread copies the fields
     * into the shared currentSettings and applies power, then region; failures are only logged,
     * never returned.
     */
    public void set(final RfidSettings settings) {
        if (!isOpened()) {
            Logger.d("读写器已关闭");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentSettings.setFrequencyBand(settings.getFrequencyBand());
                currentSettings.setMinFrequent(settings.getMinFrequent());
                currentSettings.setMaxFrequent(settings.getMaxFrequent());
                currentSettings.setPower(settings.getPower());
                currentSettings.setInterval(settings.getInterval());
                currentSettings.setEnableSound(settings.getEnableSound());
                // An unknown band index becomes region 0.
                int regiong = convertFrequencyBand(currentSettings.getFrequencyBand());
                int power = currentSettings.getPower();
                int result = Reader.rrlib.SetRfPower(power);
                if (result != 0) {
                    Logger.d("功率设置失败");

                }
                // Takes the max frequency before the min, and runs even if setting power failed.
                result = Reader.rrlib.SetRegion(regiong, currentSettings.getMaxFrequent(), currentSettings.getMinFrequent());
                if (result != 0) {
                    Logger.d("频率设置失败");
                }
            }
        }).start();
    }

    /**
     * Writes the current settings as one log line, interval in milliseconds.
     */
    private static void logRfidSettings() {

        Logger.d("读写器参数"
                .concat("，频段：" + currentSettings.getFrequencyBand())
                .concat("，最小频率：" + currentSettings.getMinFrequent())
                .concat("，最大频率：" + currentSettings.getMaxFrequent())
                .concat("，功率：" + currentSettings.getPower())
                .concat("，读取频率：" + currentSettings.getInterval() + " ms"));
    }

    /**
     * Selects the string format in getEpcOrTid, which reads it on the Handler's thread.
     */
    private int readDataMode = 0;

    public void setReadDataMode(int mode) {
        readDataMode = mode;
    }

    @Override
    public void readOneOrMore(boolean readOne) {

    }

    @Override
    public void startRead() {

    }

    @Override
    public void setListener(OnFinishListener listener) {
        // Static, so this replaces the listener for all callers; removeListener sets it to null,
        // which stops barcode forwarding and getEpcOrTid delivery.
        mListener = listener;
    }

    @Override
    public void removeListener() {
        mListener = null;
    }

    @Override
    public void setMode(int mode) {
        // No range check; values other than 1 and 2 act like 0.
        currentMode = mode;
    }

    @Override
    public int write(String data, String epc, int writeArea) {
        int ret = -1;
        // Returns -1 for an unknown area and -200 for an EPC that is not 12, 16, 24 or 32 hex
        // characters; otherwise the library result is passed back.
        switch (writeArea) {
            case 0://EPC
                int epcLen = data.length();
                switch (epcLen) {
                    case 12:
                        ret = writeTo12(data, epc, "1800");
                        break;
                    case 16:
                        ret = writeTo12(data, epc, "2000");
                        break;
                    case 24:
                        ret = writeTo12(data, epc, "3000");
                        break;
                    case 32:
                        ret = writeTo12(data, epc, "4000");
                        break;
                    default:
                        ret = -200;
                        break;
                }
                break;
            case 1:
                // Areas 1 and 3 both target bank 0, which Gen2 uses for the kill and access
                // passwords, and differ only in dp (2 and 0).
                ret = writeToPassword(data, epc, 0, 2);
                break;
            case 2://User
                ret = writeToUSER(data, epc, 3, 0);
                break;
            case 3://Kill
                ret = writeToPassword(data, epc, 0, 0);
                break;
            default:
                break;
        }
        return ret;
    }


    private int writeTo12(String data, String epc, String currentValue) {
        //通过指定标签写入
        String strPwd = "D201805F";
        // Selects the tag by its current EPC and writes to bank 1, the Gen2 EPC bank, at dp 1 with
        // the fixed access password.
        int result = Reader.rrlib.WriteDataByEPC(epc, (byte) 0x01, (byte) 0x01, hexStringToBytes(strPwd), data);
        return result;
    }

    private int writeToUSER(String data, String epc, int areaCode, int dp) {
        String strPwd = "D201805F";
        // Selects the tag by its current EPC and writes data to the given bank at dp with the
        // fixed access password.
        int result = Reader.rrlib.WriteDataByEPC(epc, (byte) areaCode, (byte) dp, hexStringToBytes(strPwd), data);
        return result;
    }

    private int writeToPassword(String data, String epc, int areaCode, int dp) {
        String accesspwd = "00000000";
        int result = Reader.rrlib.WriteDataByEPC(epc, (byte) areaCode, (byte) dp, hexStringToBytes(accesspwd), data);
        // A -1 result triggers one retry that uses the new data itself as the access password; any
        // other result is returned as is.
        if (result == -1) {
            result = Reader.rrlib.WriteDataByEPC(epc, (byte) areaCode, (byte) dp, hexStringToBytes(data), data);
        }
        return result;
    }

    private int ScanRSSI(String rssi) {
        int level = 0;
        // Non-numeric input throws NumberFormatException. 100 and up gives 5, 80–99 gives 4, 70–79
        // gives 3, 60–69 gives 2, 50–59 gives 1, below 50 gives 0; 72 gives 3.
        int intValue = Integer.parseInt(rssi);
        if (intValue >= 100) {
            level = 5;
        } else if (intValue >= 80 && intValue < 100) {
            level = 4;
        } else if (intValue >= 70 && intValue < 80) {
            level = 3;
        } else if (intValue >= 60 && intValue < 70) {
            level = 2;
        } else if (intValue >= 50 && intValue < 60) {
            level = 1;
        }
        return level;
    }

    private RfidContext convert(List<InventoryTagMap> data) {
        RfidContext rfidContext = new RfidContext();
        // The try wraps the whole loop, so an RSSI that fails to parse drops that entry and every
        // later one, and the partial context is returned.
        try {
            for (InventoryTagMap itm : data) {
                rfidContext.getRfids().add(new Rfid(itm.strEPC, Long.parseLong(itm.strRSSI)));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return rfidContext;
    }

    private int convertFrequencyBand(int rfidFreqChannel) {
        int region = 0;
        // Band indexes 0–4 map to region codes 1, 2, 3, 4 and 8; any other index leaves 0.
        switch (rfidFreqChannel) {
            case 0:
                region = 1;
                break;
            case 1:
                region = 2;
                break;
            case 2:
                region = 3;
                break;
            case 3:
                region = 4;
                break;
            case 4:
                region = 8;
                break;
            default:
                break;
        }

        return region;
    }
}
