/*
 * Adapts a UHF RFID reader and a 2D barcode scanner to the IScanService interface through one
 * shared instance. init must run first: it builds the thread pool, settings, message handler and
 * result listener that the other methods rely on, and opens the reader. During continuous
 * inventory, worker threads poll the reader's buffer while loopFlag is true and record tags in the
 * shared CwUfhData map. The handler turns each batch into an RfidContext, and getEpcOrTid formats
 * every tag for the OnFinishListener. Barcode results go straight from the scanner callback to
 * that same listener.
 */
package com.pelsatra.scan.cw;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class C76Reader implements IScanService {
    private static C76Reader instance;
    /**
     * Static and replaced on every init; values applied through set or setCurrentSetting live here
     * and are read again by startRead.
     */
    private static RfidSettings currentSettings;
    /**
     * Receives both tag strings and barcode strings; while it is null, results are dropped.
     */
    private static OnFinishListener mListener;
    private RFIDWithUHF mReader;
    private Barcode2DWithSoft barcode2D;
    /**
     * Holds the result of the reader's init; closeReader only clears it, so the next openReader
     * runs init again.
     */
    private boolean isOpen = false;
    private ExecutorService executorService;
    private static ReadedListener readedListener;
    private Handler mHandler;
    private Context context;

    /**
     * Passed to setPwm whenever set applies settings.
     */
    private int workTime = 200;
    private int waitTime = 10;

    private int inventoryFlag = 1; // 识别标签方式  0-单次识别，1-连续识别
    private boolean loopFlag = false; // 循环识别标志
    /**
     * Milliseconds each worker thread sleeps between buffer reads.
     */
    private int between = 4;
    private int Q = 15; // 0-15
    private int readDataMode = 0;// 读取的数据模式：读取EPC的操作
    /**
     * Chooses which worker threads startRead launches, and is also compared with currentMode in
     * getEpcOrTid.
     */
    private int scanMode = 2;// 扫描模式
    private int currentMode = 0;// 模式
    /**
     * Charset name used to turn barcode bytes into text.
     */
    String seldata = "ASCII";

    public static C76Reader getInstance() {
        if (instance == null) {
            synchronized (C76Reader.class) {
                if (instance == null) {
                    instance = new C76Reader();
                }
            }
        }
        return instance;
    }


    /**
     * 1.初始化设备,连接
     */
    @Override
    public void init(Context context) {
        this.context = context;
        // A cached pool lets startRead launch one to three workers at once; they end when loopFlag
        // is cleared.
        executorService = Executors.newCachedThreadPool();
        //配置参数
        currentSettings = new RfidSettings();
        //数据回调处理(读取/写入成功后)
        mHandler = new Handler() {
            // The Handler is built with no arguments, so it binds to the Looper of the thread that
            // called init; that thread needs a Looper, and handleMessage runs on it. what 1 means
            // the shared map holds new tags, and what 0 carries an EPC string from ScanThread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        msg.obj.toString();
                        break;
                    case 1:
                        // Worker threads add to this map under the same lock, so taking the
                        // snapshot and clearing the map cannot interleave with an add.
                        HashMap<String, String> map = CwUfhData.map;
                        RfidContext rContext;
                        synchronized (map) {
                            if (map.isEmpty()) {
                                return;
                            }
                            rContext = convert(map);
                            // Cleared before the listener runs, so a batch is delivered at most
                            // once.
                            map.clear();
                        }
                        try {
                            // Errors from formatting or from the listener are logged and do not
                            // stop later messages.
                            readedListener.onReaded(rContext, true);
                        } catch (Exception e) {
                            Log.d("myDemo", "Exception: "+e.toString());
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        //读取结果回调
        readedListener = new ReadedListener() {
            @Override
            public void onReaded(RfidContext context, boolean success) {
                // Unsuccessful reads are ignored; a successful batch is formatted and delivered.
                if (success) {
                    getEpcOrTid(context);
                }
            }
        };

        //读写器初始化
        try {
            mReader = RFIDWithUHF.getInstance();
            // The isOpen check avoids a second init when the reader is already open.
            if (!isOpen) {
                isOpen = mReader.init();
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 2.结果
     */
    private void getEpcOrTid(RfidContext context) {

        // Tags longer than 32 characters are skipped. The value is upper-cased, and modes 1 and 3
        // append "@" and a level from ScanRSSI, so tag ab12 with a reading of 85 becomes AB12@4.
        for (Rfid rfid : context.getRfids()) {

            String barcode = null;
            StringBuilder sb = new StringBuilder();

            if (rfid.getTagValue().toCharArray().length > 32) {
                continue;
            }

            sb.append(rfid.getTagValue().toUpperCase());
            switch (readDataMode) {
                case 0://读取EPC的操作
                    barcode = sb.toString();
                    break;
                case 1://读取EPC加RSSI值的操作

                    barcode = sb.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();

                    break;
                case 2://读取TID值的操作
                    barcode = sb.toString();
                    break;
                case 3://读取TID加RSSI值的操作
                    barcode = sb.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();
                    break;
                case 4://读取兼容EPCC1G2规范的PC+EPC值
                    barcode = sb.toString();
                    break;
            }

            // A readDataMode outside 0 to 4 leaves barcode null and returns, so the rest of the
            // batch is not delivered.
            if (barcode == null) {
                return;
            }

            // When setMode has set currentMode equal to scanMode (2 unless changed), no result
            // reaches the listener.
            if (currentMode == scanMode) {
                return;
            }

            if (mListener != null && barcode != null) {
                mListener.OnFinish(barcode);
            }

        }
    }

    /**
     * Buckets a whole-number reading into a level: 100 or more gives 5, 80 to 99 gives 4, 70 to 79
     * gives 3, 60 to 69 gives 2, 50 to 59 gives 1, and anything lower gives 0. Text that is not an
     * integer throws NumberFormatException.
     */
    private int ScanRSSI(String data) {
        int RSSI = 0;
        if (Integer.parseInt(data) >=100) {
            RSSI = 5;
        } else if (Integer.parseInt(data) >=80 && Integer.parseInt(data) <100) {
            RSSI = 4;
        } else if (Integer.parseInt(data) >=70 && Integer.parseInt(data) <80) {
            RSSI = 3;
        } else if (Integer.parseInt(data) >=60 && Integer.parseInt(data) <70) {
            RSSI = 2;
        } else if (Integer.parseInt(data) >=50 && Integer.parseInt(data) <60) {
            RSSI = 1;
        }
        return RSSI;
    }

    /**
     * Each key becomes a tag id, and its value is parsed as a long for the Rfid. A value that
     * fails to parse is logged and ends the loop, so later entries are left out even though the
     * caller then clears the map.
     */
    private RfidContext convert(Map<String, String> map) {
        RfidContext context = new RfidContext();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();


        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                context.getRfids().add(new Rfid(entry.getKey(), Long.valueOf(entry.getValue())));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return context;
    }

    //条码读取
    @Override
    public void scanBarcode(boolean isAdd) {
        // isAdd has no effect here. The callback is registered after scan() starts, decoding
        // errors are swallowed, and nothing is delivered while no listener is set.
        if (barcode2D != null) {
            barcode2D.scan();
            barcode2D.setScanCallback(new Barcode2DWithSoft.ScanCallback() {
                @Override
                public void onScanComplete(int i, int length, byte[] bytes) {
                    try {
                        Log.i("Ascii", seldata);
                        if (mListener == null) return;
                        String result = new String(bytes, 0, length, seldata);
                        mListener.OnFinish(result);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void startInventory(BaseFragment baseFragment) {
        startRead();
    }

    @Override
    public void startRead() {
        // Reopens the reader if needed and applies the stored power before each inventory;
        // clearing the shared map and tag list keeps tags from a previous run from being delivered
        // again.
        openReader();
        mReader.setPower(currentSettings.getPower());
        CwUfhData.map.clear();//清除map
        CwUfhData.tagList.clear();//清除tagList
        Logger.d("读写器正在启动读取...");
        switch (inventoryFlag) {
            case 0:// 单次识别
                // Single mode reads and converts one tag on the calling thread, without setting
                // loopFlag or starting any worker.
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    mReader.convertUiiToEPC(strUII);
                } else {
                    Log.d("mReadLift", "识别失败");
                }
                break;
            case 1:// 连续识别
                // loopFlag must be true before the workers start, because each one loops only
                // while it holds. With the defaults (inventoryFlag 1, scanMode 2) a single
                // ScanThreadWithRssi runs. If the reader refuses to start, stopInventory is sent
                // to it.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    switch (scanMode) {
                        case 0:
                            executorService.execute(new ScanThread());
                            break;
                        case 1:
                            executorService.execute(new ScanThread());
                            break;
                        case 2:
                            executorService.execute(new ScanThreadWithRssi());
                            break;
                    }
                } else {
                    mReader.stopInventory();
                }
                break;
            case 2:// 快速识别
                // Fast mode passes Q, kept between 0 and 15, to startInventoryTag, and scanMode
                // decides how many workers read the buffer together.
                int btWordAddress3 = Q; // 值为0到15
                if (mReader.startInventoryTag(1, btWordAddress3)) {
                    loopFlag = true;
                    switch (scanMode) {
                        case 0:
                            executorService.execute(new ScanThreadWithRssi());
                            executorService.execute(new ScanThread());
                            executorService.execute(new ScanThread());
                            break;
                        case 1:
                            executorService.execute(new ScanThread());
                            executorService.execute(new ScanThread());
                            break;
                        case 2:
                            executorService.execute(new ScanThread());
                            break;
                    }
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    @Override
    public void stopInventory() {
        Logger.d("读写器正在停止读取...");
        // Acts only while a loop is running; clearing loopFlag makes each worker leave its loop
        // after its current sleep.
        if (loopFlag) {
            boolean result = mReader.stopInventory();
            loopFlag = false;
            if (result) {
                Log.d("mReadLift", "停止识别成功");
            } else {
                Log.d("mReadLift", "停止识别失败");
            }
        }
    }


    @Override
    public boolean openReader() {
        // Returns true at once when already open; otherwise retries the reader's init.
        if (isOpened()) {
            Logger.d("读写器当前状态为已启动，无需重复操作");
            return isOpened();
        }
        if (!isOpen) {
            isOpen = mReader.init();
        }
        return isOpen;
    }

    @Override
    public void readOneOrMore(boolean isLoop) {

    }

    @Override
    public String readerUser(String addr) {
        return null;
    }

    @Override
    public boolean closeReader() {
        // Only clears the flag; the reader itself is not freed.
        isOpen = false;
        return isOpen;
    }

    @Override
    public boolean openBarcodeReader(Context context) {
        boolean result = false;
        barcode2D = Barcode2DWithSoft.getInstance();//条码模块
        if (barcode2D != null) {
            result = barcode2D.open(context);
            Log.i("C76", "open=" + result);
        }
        if (result) {
            // These values go to the scanner unchanged, and only when open succeeded.
            barcode2D.setParameter(6, 1);
            barcode2D.setParameter(22, 0);
            barcode2D.setParameter(23, 55);
        }
        return result;
    }

    @Override
    public void closeScanner() {
        Logger.d("读写器正在撤销读取...");
        // Inventory is stopped before the reader is freed; the barcode module is stopped and
        // closed only if it is powered on.
        stopInventory();
        mReader.free();
        isOpen = false;
//		执行扫条码的相关操作
        if(barcode2D != null && barcode2D.isPowerOn()){
            barcode2D.stopScan();
            barcode2D.close();
        }
    }

    @Override
    public boolean closeBarcodeReader() {
        // Always returns true; the scanner is only stopped, not closed.
        if (barcode2D != null && barcode2D.isPowerOn()) {
            barcode2D.stopScan();
        }
        return true;
    }

    @Override
    public boolean isOpened() {
        return isOpen;
    }

    @Override
    public void write(String newEpc, String epc, int bank, RfidListeners listeners) {

    }

    @Override
    public void scanBarcode() {
        // Same delivery as scanBarcode(boolean): the callback decodes the bytes with seldata and
        // passes the text to mListener.
        if (barcode2D != null) {
            barcode2D.scan();
            barcode2D.setScanCallback(new Barcode2DWithSoft.ScanCallback() {
                @Override
                public void onScanComplete(int i, int length, byte[] bytes) {
                    try {
                        Log.i("Ascii", seldata);
                        if (mListener == null) return;
                        String result = new String(bytes, 0, length, seldata);
                        mListener.OnFinish(result);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void stopScanBarcode() {

    }

    @Override
    public void setCurrentSetting(Map<String, Object> hashMap) {
        // Expects an Integer under the "power" key. If the reader is closed, set throws
        // ReaderClosedException, which is only printed, and the new power stays stored for the
        // next startRead.
        Log.d("myDemo", "setCurrentSetting: "+hashMap.get("power"));
        currentSettings.setPower((Integer) hashMap.get("power"));
        try {
            set(currentSettings);
        } catch (ReaderClosedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the open state on the calling thread, then configures the reader on a new thread, so
     * the method returns before the settings take effect and the results are only logged. When
     * called from setCurrentSetting with currentSettings itself, the copy step leaves every value
     * unchanged.
     */
    public void set(RfidSettings settings) throws ReaderClosedException {
        if (!isOpened()) throw new ReaderClosedException();
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentSettings.setFrequencyBand(settings.getFrequencyBand());
                currentSettings.setMinFrequent(settings.getMinFrequent());
                currentSettings.setMaxFrequent(settings.getMaxFrequent());
                currentSettings.setPower(settings.getPower());
                currentSettings.setInterval(settings.getInterval());
                currentSettings.setEnableSound(settings.getEnableSound());

                //功率
                boolean initBoolean = mReader.setPower(settings.getPower());
                //设置盘点模式
                boolean setPawBoolean = mReader.setPwm(workTime, waitTime);
                boolean isSingleMode = mReader.setReadMode(RFIDWithUHF.SingleModeEnum.MORE);
                boolean setFrequencyModeResult = mReader.setFrequencyMode((byte) 4);
                boolean setFreHopResult = mReader.setFreHop((float) 924.375);
                Log.d("test",
                        " init:" + isOpen +
                                " setPwm:" + setPawBoolean +
                                " setPower:" + initBoolean +
                                " setReadMode:" + isSingleMode +
                                " setFrequencyMode:" + setFrequencyModeResult +
                                " setFreHop:" + setFreHopResult);
            }
        }).start();
    }

    @Override
    public void setReadDataMode(int Mode) {
        readDataMode = Mode;
    }

    @Override
    public void setListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void removeListener() {
//		执行扫条码的相关操作
        if(barcode2D != null && barcode2D.isPowerOn()){
            barcode2D.stopScan();
        }
        // Stops a running barcode scan and then clears the listener, so later tag and barcode
        // results are dropped.
        mListener = null;
    }

    @Override
    public void setMode(int mode) {
        currentMode = mode;
    }

    @Override
    public int write(String newEpc, String oldEpc, int bank) {
        // Returns the reader routine's result unchanged; the old EPC hex is turned into bytes to
        // address the tag, and the new EPC is written with "1800" placed before it.
        return UfhData.UhfGetData.Write6c(
                (byte) (newEpc.length() / 3),
                (byte) (oldEpc.length() / 4),
                UfhData.UhfGetData.hexStringToBytes(oldEpc),
                (byte) 1, (byte) 1,
                //写入新的EPC
                UfhData.UhfGetData.hexStringToBytes("1800" + newEpc),
                UfhData.UhfGetData.hexStringToBytes("00000000")
        );
    }

    class ScanThreadWithRssi extends Thread {
        @Override
        public void run() {
            // Each tag read has dashes removed from its third element. It is then passed to
            // CwUfhData.addEPCToList under the same map lock the handler uses, and one what 1
            // message is posted per tag.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    Message mm = mHandler.obtainMessage();
                    res[2]=res[2].replaceAll("-","");
                    synchronized (CwUfhData.map) {
                        CwUfhData.addEPCToList(res[1], res[2]);
                    }
                    mm.what=1;
                    C76Reader.this.mHandler.sendMessage(mm);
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
     * 此线程内循环读取EPC
     *
     */
    class ScanThread extends Thread {
        public ScanThread() {

        }
        @Override
        public void run() {
            while (loopFlag) {
                // Posts each converted EPC as a what 0 message, which the handler receives but
                // does not deliver to the listener.
                String strUII = mReader.readUidFromBuffer();
                if (strUII != null) {
                    String strEPC = mReader.convertUiiToEPC(strUII);
                    mHandler.sendMessage(mHandler.obtainMessage(0, strEPC));
                }
                try {
                    sleep(between);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
