/*
 * Drives a UHF RFID reader and a barcode scanner behind the IScanService interface, and hands each
 * read to one OnFinishListener as a string. init opens the UHF device, builds a Handler that turns
 * reader results into RfidContext objects and routes them through readedListener, and then applies
 * the power settings. startInventory picks a read path from readDataMode: a polling thread,
 * tag-read callbacks or a 50 ms timer. Every path except the fast mode posts messages to that
 * Handler, while the fast mode calls the listener directly. currentMode gates output: RFID reads
 * are dropped while it equals scanMode, and barcodes are dropped while it equals readMode. write
 * reprograms a tag in two steps, and the second step runs on the main handler one second later.
 */
package com.pelsatra.scan.autoid;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.LogUtil;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.UHF.scanlable.AutoidUfhData;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.Rfid;
import com.pelsatra.scan.ybx.RfidContext;
import com.pelsatra.scan.ybx.RfidSettings;
import com.pelsatra.scan.ybx.ybxInterface.ReadedListener;
import com.orhanobut.logger.Logger;
import com.seuic.scanner.DecodeInfo;
import com.seuic.scanner.DecodeInfoCallBack;
import com.seuic.scanner.Scanner;
import com.seuic.scanner.ScannerFactory;
import com.seuic.uhf.EPC;
import com.seuic.uhf.IReadTagsListener;
import com.seuic.uhf.UHFService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScanServiceWithAutiud implements IScanService {

    private static ScanServiceWithAutiud instance;

    /**
     * Lazily creates the shared instance, checking again under the class lock so two racing
     * callers build only one. init must still run before startInventory, because the Handler and
     * readedListener are created there.
     */
    public static ScanServiceWithAutiud getInstance() {
        if (instance == null) {
            synchronized (ScanServiceWithAutiud.class) {
                if (instance == null) {
                    instance = new ScanServiceWithAutiud();
                }
            }
        }
        return instance;
    }

    /**
     * Message codes for mHandler. handleMessage acts only on MSG_UPDATE_LISTVIEW and
     * MSG_MORE_EPC_LISTVIEW, and ignores any other code.
     */
    private static final int MSG_SHOW_PROPERTIES = 0;
    private static final int MSG_UPDATE_LISTVIEW = 1;
    private static final int MSG_MORE_EPC_LISTVIEW = 2;
    private static final int MSG_MORE_EPC_AND_TID_LISTVIEW = 3;
    private UHFService mDevice;
    /**
     * Set in init and called by the Handler with success=true, which routes every reader result to
     * getEpcOrTid.
     */
    private static ReadedListener readedListener;
    private Scanner mScanner;
    /**
     * Chooses the read path in startInventory and the output format in getEpcOrTid. Modes 0, 2 and
     * 4 emit the bare EPC, while 1 and 3 append "@" and an RSSI level.
     */
    private int readDataMode = 0;//读数模式
    /**
     * Compared against readMode (1) and scanMode (2). In scanMode RFID output is suppressed, and
     * in readMode barcode output is suppressed.
     */
    private int currentMode = 0;//当前扫描模式
    private int readMode = 1;//读模式
    private int scanMode = 2;//扫描模式
    private Context context;
    private static OnFinishListener mListener;
    private static RfidSettings currentSettings = new RfidSettings();
    private Handler mHandler;
    /**
     * Replaced by each getTagIDs call, so it only ever holds the latest poll's tags.
     */
    private List<EPC> mEPCList = new ArrayList<EPC>();
    /**
     * Loop and emit flag checked by InventoryRunable, FindRunable and the mode-1 callback;
     * stopInventory clears it to end all three.
     */
    public boolean mInventoryStart = false;
    private Thread mInventoryThread;
    private InventoryRunable mInventoryRunable;
    private boolean isCanceled = true;
    /**
     * Checked on entry to the timer task and held true for the whole inventoryOnce call;
     * startInventory resets it.
     */
    private boolean scanflag = false;
    private Timer timer;
    private long readTime = 0;
    /**
     * Last RSSI string posted per EPC id, used by FindRunable to skip repeats; stopInventory
     * clears it after a successful device stop.
     */
    private Map<String, String> readMap = new HashMap<String, String>();

    @Override
    public void init(Context context) {
        // The device is opened here and not in the constructor, so getInstance alone leaves the
        // reader closed.
        mDevice = UHFService.getInstance();
        mDevice.open();
        // The no-argument Handler binds to the calling thread's Looper, so init has to be called
        // on a thread with a Looper (normally the UI thread), and all delivery to mListener from
        // messages happens there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                RfidContext rfidContext = null;
                RfidContext rfidContext1 = null;
                switch (msg.what) {
                    case MSG_UPDATE_LISTVIEW:
                        // This map is filled by AutoidUfhData.addEPCToList in the timer path. It
                        // is cleared after delivery so the next update carries only tags added
                        // since.
                        Map<String, String> readMap = AutoidUfhData.map;
                        if (readMap.isEmpty()) {
                            return;
                        }
                        rfidContext1 = convert(readMap);
                        readedListener.onReaded(rfidContext1, true);
                        readMap.clear();//清空已读表
                        break;
                    case MSG_MORE_EPC_LISTVIEW:
                        rfidContext = (RfidContext) msg.obj;
                        readedListener.onReaded(rfidContext, true);
                        break;
                }
            }
        };

        // success=true formats EPC-only output, and false formats "EPC@TID". The Handler in init
        // only ever passes true.
        readedListener = new ReadedListener() {
            @Override
            public void onReaded(RfidContext context, boolean success) {
                if (success) {
                    getEpcOrTid(context);
                } else {
                    getTidAndEpc(context);
                }
            }
        };

        // set() adds 3 before sending, so this default reaches the device as 33.
        currentSettings.setPower(30);//设置功率
        set(currentSettings);
    }

    /**
     * 读取Tid和EPC
     *
     * @param rfidContext
     */
    private void getTidAndEpc(RfidContext rfidContext) {
        // Emits "EPC@TID" in upper case per tag, e.g. value "e2001a" with TID "abcd" gives
        // "E2001A@ABCD". Values over 32 chars are skipped.
        List<Rfid> rfids = rfidContext.getRfids();
        for (Rfid rfid : rfids) {
            String newdata = null;
            int len = rfid.getTagValue().toCharArray().length;
            if (len > 32) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(rfid.getTagValue().toUpperCase()).append("@").append(rfid.getTagTid().toUpperCase());
            newdata = sb.toString();
            if (newdata == null) {
                return;
            }
            if (0 == 0) {
                // Returning here also drops the remaining tags of the batch while the service is
                // in barcode scan mode.
                if (currentMode == scanMode) {
                    return;
                }
                mListener.OnFinish(newdata);
            }
        }
    }

    /**
     * 读取EPC或TID
     *
     * @param rfidContext
     */
    private void getEpcOrTid(RfidContext rfidContext) {
        List<Rfid> rfids = rfidContext.getRfids();
        for (Rfid rfid : rfids) {
            String newdata = null;
            StringBuilder sb = new StringBuilder();
            //读数是否大于EPC最大长度
            int len = rfid.getTagValue().toCharArray().length;
            if (len > 32) {
                continue;
            }
            sb.append(rfid.getTagValue().toUpperCase());
            // Example: in mode 1 a tag "e200ab" with RSSI -45 gives "E200AB@3", and in mode 0 just
            // "E200AB".
            switch (readDataMode) {
                case 0:
                    newdata = sb.toString();
                    break;
                case 1:
                    sb.append("@").append(ScanRSSI(rfid.getRssi().toString()));
                    newdata = sb.toString();
                    break;
                case 2:
                    newdata = sb.toString();
                    break;
                case 3:
                    sb.append("@").append(ScanRSSI(rfid.getRssi().toString()));
                    newdata = sb.toString();
                    break;
                case 4:
                    newdata = sb.toString();
                    break;
            }
            if (newdata == null) {
                return;
            }
            if (0 == 0) {
                // In scan mode the whole rest of the batch is dropped, not just this tag.
                if (currentMode == scanMode) {
                    return;
                }
            }
            if (mListener != null && newdata != null) {
                mListener.OnFinish(newdata);
            }
        }
    }

    /**
     * Maps a dBm value to a 0–5 level in 10 dB bands: -1..-29 gives 5, -30..-39 gives 4, down to
     * -60..-69 giving 1. Zero, positive values and anything at or below -70 give 0, e.g. -45 gives
     * 3. Text that is not an integer throws NumberFormatException from parseInt.
     */
    private int ScanRSSI(String rssi) {
        int level = 0;
        int n = Integer.parseInt(rssi);
        if (n < 0 && n > -30) {
            level = 5;
        } else if (n <= -30 && n > -40) {
            level = 4;
        } else if (n <= -40 && n > -50) {
            level = 3;
        } else if (n <= -50 && n > -60) {
            level = 2;
        } else if (n <= -60 && n > -70) {
            level = 1;
        }
        return level;
    }

    /**
     * Builds one Rfid per entry from the EPC id key and the value parsed as a long RSSI. The first
     * value that fails to parse ends the loop, so it returns only the tags converted before it.
     */
    private RfidContext convert(Map<String, String> map) {
        RfidContext rfidContext = new RfidContext();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                Rfid rfid = new Rfid(entry.getKey(), Long.valueOf(entry.getValue()));
                rfidContext.getRfids().add(rfid);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return rfidContext;
    }

    @Override
    public void startInventory(BaseFragment fragment) {
        // An unopened device is only logged; the mode-specific start below still runs and its
        // inventoryStart result decides success.
        if (!isOpened()) {
            Logger.d("设备未开！");
        }
        Logger.d("读写器正在启动读取...");
        scanflag = false;
        isCanceled = false;
        // Modes 3, 4 and any unlisted value fall to the timer-based default branch.
        switch (readDataMode) {
            case 0:
                // Mode 0: after the device starts, a background thread polls getTagIDs every 50 ms
                // (see InventoryRunable).
                if (mDevice.inventoryStart()) {
                    mInventoryStart = true;
                    mInventoryRunable = new InventoryRunable();
                    mInventoryThread = new Thread(mInventoryRunable);
                    mInventoryThread.start();
                } else {
                    Log.d("myDemo", "startInventory: 启动读取失败");
                }
                break;
            case 1:
                // Mode 1: tags arrive through a callback with their raw RSSI, and mInventoryStart
                // is checked per tag so reads arriving after stopInventory are dropped.
                mDevice.setParameters(1, 0);
                if (mDevice.inventoryStart()) {
                    mInventoryStart = true;
                    mDevice.registerReadTags(new IReadTagsListener() {
                        @Override
                        public void tagsRead(List<EPC> list) {
                            for (EPC epc : list) {
                                if (mInventoryStart) {
                                    int rssi = epc.rssi;
                                    RfidContext rfidContext = new RfidContext();
                                    Rfid rfid = new Rfid(epc.getId(), Long.valueOf(rssi));
                                    rfidContext.getRfids().add(rfid);
                                    Message msg2 = mHandler.obtainMessage();
                                    msg2.what = MSG_MORE_EPC_LISTVIEW;
                                    msg2.obj = rfidContext;
                                    mHandler.sendMessage(msg2);
                                }
                            }
                        }
                    });
                } else {
                    Log.d("myDemo", "startInventory: 启动读取失败");
                }
                break;
            case 2:
                // Mode 2: a 255-byte parameter block starting with bytes 2, 0, 12 and then the
                // four bytes decoded from "00000000" is sent as parameter 30. Reads report
                // getEmbeded() in place of the EPC id.
                byte[] pc = new byte[255];
                pc[0] = (byte) 2;
                pc[1] = (byte) 0;
                pc[2] = (byte) 12;
                byte[] epc = getHexByteArray("00000000");
                System.arraycopy(epc, 0, pc, 3, 4);
                mDevice.setParamBytes(30, pc);
                if (mDevice.inventoryStart()) {
                    mDevice.registerReadTags(new IReadTagsListener() {
                        @Override
                        public void tagsRead(List<EPC> list) {
                            for (EPC epc : list) {
                                int rssi = epc.rssi;
                                RfidContext rfidContext = new RfidContext();
                                Rfid rfid = new Rfid(epc.getEmbeded(), Long.valueOf(rssi));
                                rfidContext.getRfids().add(rfid);
                                Message msg3 = mHandler.obtainMessage();
                                msg3.what = MSG_MORE_EPC_LISTVIEW;
                                msg3.obj = rfidContext;
                                mHandler.sendMessage(msg3);
                            }
                        }
                    });
                }
                break;
            // Mode 5 ignores the callback's list and refetches getTagIDs, passing each id straight
            // to the listener. This bypasses the Handler, currentMode and the 32-char filter.
            case 5://快速读模式.
                if (mDevice.inventoryStart()) {
                    mDevice.registerReadTags(new IReadTagsListener() {

                        @Override
                        public void tagsRead(List<EPC> tags) {
                            mEPCList = mDevice.getTagIDs();
                            // Reading mListener once into a local keeps a removeListener call made
                            // during the loop from nulling it between the check and the call.
                            OnFinishListener listener = mListener;
                            for (EPC epc : mEPCList) {
                                if (listener != null) {
                                    listener.OnFinish(epc.getId());
                                }
                            }
                        }
                    });
                }
                break;
            default:
                // Runs every 50 ms: inventoryOnce waits up to 200 ms for one tag, stores a
                // non-empty id in AutoidUfhData and signals the Handler.
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (scanflag) {
                            return;
                        }
                        scanflag = true;
                        EPC epc = new EPC();
                        if (mDevice.inventoryOnce(epc, 200)) {
                            String id = epc.getId();
                            if (id != null && !"".equals(id)) {
                                AutoidUfhData.addEPCToList(epc);
                                // Removing any pending update before sending coalesces bursts into
                                // one delivery, which reads the whole accumulated map.
                                mHandler.removeMessages(MSG_UPDATE_LISTVIEW);
                                mHandler.sendEmptyMessage(MSG_UPDATE_LISTVIEW);
                            }
                        }
                        scanflag = false;
                    }
                }, 0, 50);
        }
    }

    /**
     * Returns the digit's index in the uppercase hex alphabet, so it expects uppercase input; a
     * non-hex char gives -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    @Override
    public void stopInventory() {
        // Clearing the flag first lets the poll thread and the mode-1 callback stop emitting
        // before the device stops.
        mInventoryStart = false;
        if (mInventoryThread != null) {
            // The interrupt wakes InventoryRunable from its 50 ms sleep, and because the flag is
            // already false its loop then exits.
            mInventoryThread.interrupt();
            mInventoryThread = null;
        }
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so it is nulled and the next default-mode
            // start creates a fresh one.
            timer.cancel();
            timer = null;
        }

        if (mDevice != null) {
            if (mDevice.inventoryStop()) {
                // Cleanup of readMap and pending updates happens only when the device reports a
                // successful stop.
                readMap.clear();//清空已读表
                mHandler.removeMessages(MSG_UPDATE_LISTVIEW);
                System.out.println("end stop!!");
            } else {
                System.out.println("RfidInventoryStop faild.");
            }
        }
    }

    @Override
    public boolean openReader() {
        return isOpened();
    }

    @Override
    public boolean closeReader() {
        // After this, isOpened fetches UHFService.getInstance again instead of failing on null.
        if (mDevice != null) {
            mDevice.close();
            mDevice = null;
        }
        return true;
    }

    @Override
    public boolean openBarcodeReader(Context context) {
        boolean isSuccess = false;
        // The context is kept so scanBarcode can reopen the scanner after closeScanner.
        this.context = context;
        mScanner = ScannerFactory.getScanner(context);
        mScanner.setDecodeInfoCallBack(new DecodeInfoCallBack() {
            @Override
            public void onDecodeComplete(DecodeInfo decodeInfo) {
                // Barcodes are dropped while the service is in RFID read mode.
                if (currentMode == readMode) {
                    return;
                }
                if (mListener != null) {
                    String barcode = decodeInfo.barcode;
                    mListener.OnFinish(barcode);
                    return;
                }
            }
        });
        isSuccess = mScanner.open();
        return isSuccess;
    }

    @Override
    public void closeScanner() {
        // Closes the UHF device, then the barcode scanner. Each is nulled after a successful close
        // so a repeated call skips it.
        if (mDevice != null) {
            try {
                mDevice.close();
                mDevice = null;
            } catch (Exception e) {
                LogUtil.w("BaseApp", "关闭读写失败");
            }
        }
        if (this.mScanner != null) {
            try {
                this.mScanner.close();
                this.mScanner = null;
            } catch (Exception e) {
                // Nulling before the recursive call lets it pass the scanner check, so it only
                // retries the device part.
                this.mScanner = null;
                closeScanner();
                LogUtil.w("BaseApp", "关闭扫描失败");
            }
        }
    }

    @Override
    public boolean closeBarcodeReader() {
        // Only stops scanning and detaches the callback; mScanner stays set and is not closed.
        if (this.mScanner != null) {
            mScanner.stopScan();
            mScanner.setDecodeInfoCallBack(null);
        }
        return true;
    }

    @Override
    public boolean isOpened() {
        // Refetches the device after closeReader or closeScanner nulled it, so this never
        // dereferences null.
        if (mDevice == null) {
            mDevice = UHFService.getInstance();
        }
        return mDevice.isopen();
    }

    /**
     * 开启扫描
     */
    @Override
    public void scanBarcode() {
        if (mScanner != null) {
            mScanner.startScan();
        } else {
            // Reopens with the context saved by an earlier openBarcodeReader call.
            openBarcodeReader(context);
            mScanner.startScan();
        }
    }

    @Override
    public void scanBarcode(boolean isReset) {
        if (mScanner != null) {
            mScanner.startScan();
        } else {
            openBarcodeReader(context);
            mScanner.startScan();
        }
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScanBarcode() {
        // After this, decodes no longer reach the listener until openBarcodeReader installs a
        // callback again.
        if (this.mScanner != null) {
            this.mScanner.stopScan();
            this.mScanner.setDecodeInfoCallBack(null);
        }
    }

    @Override
    public void write(String epc, String oldEpc, int bank, RfidListeners rfidListeners) {
        int ipc = Integer.parseInt("0");
        //开始位置 4
        int iStartAddress = Integer.parseInt("4");
        //数据长度 4
        int iLen = Integer.parseInt("4");
        String iPwd = "D201805F";
        // First step: writes the fixed iPwd value to the tag identified by oldEpc at bank 0, start
        // 4, length 4. The lock on area 10 runs only if that write succeeded.
        boolean isOk = mDevice.writeTagData(getHexByteArray(oldEpc), getHexByteArray("00000000"), ipc, iStartAddress, iLen, getHexByteArray(iPwd));
        Log.d("myDemo", "write:password " + isOk);
        if (isOk) {
            int iLockArea = 10;
            boolean mLockFlag = mDevice.lockTag(getHexByteArray(oldEpc), getHexByteArray(iPwd), iLockArea);
            Log.d("myDemo", "write:mLockFlag " + mLockFlag);
        }
        //通过UI线程进行业务层处理提示
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeEpcInfo(oldEpc, rfidListeners, epc);
            }
        }, 1000);
    }

    private void writeEpcInfo(final String oldEpc, RfidListeners rfidListeners, String epc) {
        boolean isOk = false;
        int oldEpcLength = oldEpc.length();
        // Only old EPCs of 24 or 32 hex characters (12 or 16 bytes) are rewritten. Any other
        // length skips the write and reports failure.
        switch (oldEpcLength) {
            case 24:
                //epc 12字节
                int ipc = 1;
                //开始位置 2
                int iStartAddress = Integer.parseInt("2");
                //数据长度 18
                int iLen = Integer.parseInt("18");
                // For a 12-byte tag the new data is "4400" plus the new EPC, e.g. epc
                // "112233445566778899AABBCC" becomes "4400112233445566778899AABBCC", written to
                // bank 1 from address 2.
                String epcNew = "4400" + epc;
                String iPwd = "D201805F";
                isOk = mDevice.writeTagData(getHexByteArray(oldEpc),
                        getHexByteArray(iPwd), ipc, iStartAddress, iLen, getHexByteArray(epcNew));
                break;
            case 32:
                //16字节epc
                int pc = 1;
                //开始位置 4
                int startAddress = Integer.parseInt("4");
                //数据长度 16
                int len = Integer.parseInt("16");
                String password = "D201805F";
                // For a 16-byte tag the new EPC is written unchanged to bank 1 from address 4.
                isOk = mDevice.writeTagData(getHexByteArray(oldEpc),
                        getHexByteArray(password), pc, startAddress, len, getHexByteArray(epc));
                break;
        }
        Log.d("myDemo", "write:writeTagData " + isOk + "--" + oldEpc);
        if (isOk) {
            rfidListeners.onSuccess(true);
        } else {
            // The failure message carries oldEpc so the caller can tell which tag failed.
            rfidListeners.onFailure("写epc失败" + oldEpc);
        }
    }

    @Override
    public int write(String data, String epc, int bank) {
        return 0;
    }

    @Override
    public void setCurrentSetting(Map<String, Object> settings) {
        // The map must hold an Integer under "power"; a missing key fails when it is unboxed.
        currentSettings.setPower((Integer) settings.get("power"));
        set(currentSettings);
    }

    /**
     * 设置
     *
     * @param settings
     */
    public void set(RfidSettings settings) {
        // When the reader is closed the settings are not sent, though currentSettings already
        // holds the new power.
        if (!isOpened()) {
            Logger.d("读写器已关闭");
            return;
        }
        //配置功率
        boolean ret = mDevice.setPower(settings.getPower() + 3);
        boolean isPc = mDevice.setParameters((byte) 7, (byte) 1);
        mDevice.setParameters((byte) 1, (byte) 1);
        System.out.print("ret：" + ret + "; isPc:" + isPc);
    }

    @Override
    public void readOneOrMore(boolean b) {

    }

    @Override
    public void startRead() {

    }

    @Override
    public void setReadDataMode(int ReadDataMode) {
        // Takes effect at the next startInventory and for the formatting of every later read.
        this.readDataMode = ReadDataMode;
    }

    @Override
    public void setListener(OnFinishListener onFinishListener) {
        mListener = onFinishListener;
    }

    @Override
    public void removeListener() {
        this.mListener = null;
    }

    @Override
    public void setMode(int mode) {
        // Compared with readMode and scanMode by the RFID and barcode output paths.
        this.currentMode = mode;
    }

    @Override
    public String readerUser(String epc) {
        return null;
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] getHexByteArray(String tag) {
        // Null or empty input returns null. An odd length drops the last char, e.g. "ABC" becomes
        // {0xAB}, and "0a1b" becomes {0x0A, 0x1B} after uppercasing.
        if (tag == null || tag.equals("")) {
            return null;
        }
        byte[] uidByteTemp = new byte[tag.length() / 2];
        tag = tag.toUpperCase();
        int length = tag.length() / 2;
        char[] hexChars = tag.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            uidByteTemp[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return uidByteTemp;
    }

    //循环获取盘点到的标签
    private class InventoryRunable implements Runnable {
        @Override
        public void run() {
            while (mInventoryStart) {
                if (mDevice != null) {
                    mEPCList = mDevice.getTagIDs();
                    for (EPC epc : mEPCList) {
                        if (mInventoryStart) {
                            int rssi = 100 - Math.abs(epc.rssi);
                            RfidContext rfidContext = new RfidContext();
                            Rfid rfid = new Rfid(epc.getId(), Long.valueOf(rssi));
                            rfidContext.getRfids().add(rfid);
                            Message msg2 = mHandler.obtainMessage();
                            msg2.what = MSG_MORE_EPC_LISTVIEW;
                            msg2.obj = rfidContext;
                            mHandler.sendMessage(msg2);
                        }
                    }
                    try {
                        // The sleep paces polling at about 20 per second; an interrupt from
                        // stopInventory lands here after the flag is cleared.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Polls like InventoryRunable but posts a tag only when its id is new or its derived RSSI
     * string changed, e.g. -40 gives "60", a repeat "60" is skipped and "58" is posted.
     */
    private class FindRunable implements Runnable {
        @Override
        public void run() {
            while (mInventoryStart) {
                mEPCList = mDevice.getTagIDs();
                for (EPC epc : mEPCList) {
                    if (mInventoryStart) {
                        String rssi = String.valueOf(100 - Math.abs(epc.rssi));
                        boolean unchanged = false;
                        Iterator itr = readMap.keySet().iterator();
                        while (itr.hasNext()) {
                            String key = (String) itr.next();
                            if (key.equals(epc.getId())) {
                                String value = readMap.get(key);
                                if (value.equals(rssi)) {
                                    unchanged = true;
                                    break;
                                }
                            }
                        }
                        if (!unchanged) {
                            readMap.put(epc.getId(), String.valueOf(rssi));
                            RfidContext rfidContext = new RfidContext();
                            Rfid rfid = new Rfid(epc.getId(), Long.valueOf(rssi));
                            rfidContext.getRfids().add(rfid);
                            Message msg2 = mHandler.obtainMessage();
                            msg2.what = MSG_MORE_EPC_LISTVIEW;
                            msg2.obj = rfidContext;
                            mHandler.sendMessage(msg2);
                        }
                    }

                }
                // readTime starts at 0, so the first pass triggers at once; after that, parameter
                // 8 is set to 1 at most once per 500 ms.
                long time = System.currentTimeMillis();
                if ((time - readTime) > 500) {
                    mInventoryStart = false;
                    readTime = time;
                    mDevice.setParameters((byte) 8, (byte) 1);
                    mInventoryStart = true;
                }
            }
        }
    }
}
