/*
 * Drives a handheld's UHF RFID reader and its barcode scanner behind IScanService as a lazily
 * created singleton. openReader creates the settings object and opens the reader on a background
 * thread, then posts to the Handler built in init, which copies the reader's band, frequencies and
 * power into those settings; so init must run first, and openReader must run before any read
 * starts. startInventory and startRead schedule a Timer that polls the reader, pauses and posts a
 * message. The Handler turns buffered tags into an RfidContext and passes it through
 * readedListener to formatters that call the OnFinishListener. Barcode results reach the same
 * listener, and currentMode can filter out one source or the other.
 */
package com.pelsatra.scan.ybx;

import android.content.Context;
import android.device.ScanManager;
import android.extend.app.BaseFragment;
import android.os.Handler;
import android.os.Message;

import com.UHF.scanlable.UfhData;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ybxInterface.ReadedListener;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScanServiceWithYBX implements IScanService
{
    /**
     * Multiplier for the pause after each poll: every timer pass sleeps selectTime * 20 ms (20 ms
     * at the default 1) before posting its results.
     */
    private int selectTime = 1;

    /**
     * Search target passed to UfhData.read6c by startInventory, taken from ScanMode according to
     * readDataMode; it keeps its last value (initially 0) when readDataMode is outside 0 to 4.
     */
    private int selectedEd = 0;

    private int power = 30;

    /**
     * Static, so the listener set on the singleton is the one that both RFID formatters and the
     * barcode callback deliver to; while it is null, results are dropped.
     */
    private static OnFinishListener mListener;

    private static ReadedListener readedListener;

    /**
     * Output format for reads, 0 to 4: modes 1 and 3 append an RSSI level to the EPC, mode 2 makes
     * startInventory call read6c with 1 instead of 0, and each mode also picks selectedEd.
     */
    private int readDataMode = 0;

    /**
     * Created by openReader and filled by the MSG_SHOW_PROPERTIES case; startRead, startInventory
     * and setCurrentSetting dereference it, so openReader must be called before them.
     */
    private static RfidSettings currentSettings;

    /**
     * Set false when a read loop starts and true by stopInventory; the Handler checks it, so
     * result messages still queued after reading stops are discarded.
     */
    private boolean isCanceled = true;

    /**
     * Non-null while a read loop runs; both start methods return early in that case, and
     * stopInventory nulls it so that a new loop can start.
     */
    private Timer timer;

    /**
     * Marks a poll pass in progress; a timer tick that finds it set returns without polling.
     */
    private boolean scanflag = false;

    /**
     * Filters result sources: RFID results are dropped when it equals scanMode (2), barcode
     * results when it equals readMode (1), and with the default 0 both pass.
     */
    private int currentMode = 0;
    private int readMode = 1;
    private int scanMode = 2;

    public ScanManager mScanManager;

    private Handler mHandler;

    /**
     * What codes for mHandler: reader properties loaded, inventory results waiting in
     * scanResult6c, and EPC plus TID results waiting in lsTagList.
     */
    private static final int MSG_SHOW_PROPERTIES = 0;
    private static final int MSG_UPDATE_LISTVIEW = 1;
    private static final int MSG_TID_AND_EPC_LISTVIEW = 2;

    private static ScanServiceWithYBX instance;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static ScanServiceWithYBX getInstance()
    {
        if (instance == null)
        {
            synchronized (ScanServiceWithYBX.class)
            {
                if (instance == null)
                {
                    instance = new ScanServiceWithYBX();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化读写器服务
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context)
    {
        // The Handler created next takes the Looper of the thread calling init, so init must run
        // on a thread that has one, and every case below runs there rather than on the timer or
        // reader threads.
        SoundUtils.initSoundPool(context);

        //初始化消息处理器
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_SHOW_PROPERTIES: // 显示设备配置
                        // Each value is index 0 of an array from UfhData.UhfGetData, filled by the
                        // GetUhfInfo call openReader makes before posting this message.
                        currentSettings.setFrequencyBand(UfhData.UhfGetData.getband()[0]);
                        currentSettings.setMinFrequent(UfhData.UhfGetData.getUhfMinFre()[0]);
                        currentSettings.setMaxFrequent(UfhData.UhfGetData.getUhfMaxFre()[0]);
                        currentSettings.setPower(UfhData.UhfGetData.getUhfdBm()[0]);
                        ScanServiceWithYBX.logRfidSettings();
                        return;
                    case MSG_UPDATE_LISTVIEW: // 更新扫描结果
                        if (isCanceled) return;
                        final Map<String, Long> mapList = UfhData.scanResult6c;
                        RfidContext scanned;
                        // The inventory timer takes this same lock around read6c, so a read never
                        // overlaps the conversion and clearing of the map.
                        synchronized (mapList)
                        {
                            if (mapList.isEmpty()) return;
                            scanned = convert(mapList);
                            // The reader cannot add entries between convert and clear, so only the
                            // converted ones are cleared.
                            mapList.clear();
                        }
                        // true routes the batch to getEpcOrTid for EPC-only output.
                        readedListener.onReaded(scanned, true);
                        break;
                    case MSG_TID_AND_EPC_LISTVIEW:// 同时获TID、EPC
                        if (isCanceled) return;
                        List<UfhData.InventoryTagMap> list = UfhData.lsTagList;
                        if (list.isEmpty()) return;
                        RfidContext rfidScanned = convert(list);
                        // false routes the batch to getTidAndEpc, which pairs each EPC with its
                        // TID.
                        readedListener.onReaded(rfidScanned, false);
                        // Clearing after delivery means each poll's tags are delivered once and
                        // the next poll starts from an empty list.
                        list.clear();
                        break;
                }
            }
        };


        // Single dispatch point between the Handler and the two formatters; the boolean alone
        // chooses the formatter.
        readedListener = new ReadedListener()
        {
            @Override
            public void onReaded(RfidContext context, boolean isEpcOrTid)
            {
                if (isEpcOrTid)
                {
                    getEpcOrTid(context);
                }
                else
                {
                    getTidAndEpc(context);
                }
            }
        };
    }

    /**
     * EPC＋TID
     *
     * @param context
     */
    private void getTidAndEpc(RfidContext context)
    {
        for (Rfid rfid : context.getRfids())
        {
            StringBuilder epcTid = new StringBuilder();
            // Tags whose EPC is longer than 32 characters are skipped instead of delivered.
            if (rfid.getTagValue().toCharArray().length > 32)
                continue;

            String result = epcTid.append(rfid.getTagValue().toUpperCase()).append("@").append(rfid.getTagTid().toUpperCase()).toString();
            if (result == null)
                return;
            // In scan mode the method returns instead of continuing, so the remaining tags of the
            // batch are not delivered either.
            if (currentMode == scanMode)
                return;

            if (mListener != null)
                mListener.OnFinish(result);
        }
    }


    /**
     * 按读取模式输出EPC，模式1和3附带RSSI等级
     *
     * @param context
     */
    private void getEpcOrTid(RfidContext context)
    {
        for (Rfid rfid : context.getRfids())
        {
            StringBuilder epc = new StringBuilder();
            if (rfid.getTagValue().toCharArray().length > 32) continue;
            epc.append(rfid.getTagValue().toUpperCase());
            String resultNum = "";
            // Modes 1 and 3 give "EPC@level" with the level from ScanRSSI, e.g. RSSI 75 gives
            // "EPC@3"; modes 0, 2, 4 and any other value give the bare upper-cased EPC.
            switch (readDataMode)
            {
                case 0:
                    resultNum = epc.toString();
                    break;
                case 1:
                    resultNum = epc.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();
                    break;
                case 2:
                    resultNum = epc.toString();
                    break;
                case 3:
                    resultNum = epc.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();
                    break;
                case 4:
                    resultNum = epc.toString();
                    break;
                default:
                    resultNum = epc.toString();
                    break;
            }
            if (resultNum == null)
                return;
            // As in getTidAndEpc, scan mode ends the whole batch here.
            if (currentMode == scanMode)
                return;
            if (mListener != null && resultNum != null)
                mListener.OnFinish(resultNum);
        }
    }

    /**
     * 开始同时读取EPC与TID
     */
    @Override
    public void startRead()
    {
        // A closed reader is only logged; the loop is still scheduled.
        if (!isOpened())
        {
            Logger.d("设备未开！");
        }
        if (timer != null)
        {
            return;
        }

        // Clearing both shared UfhData collections first keeps tags from an earlier run out of the
        // first batch.
        UfhData.lsTagList.clear();
        UfhData.dtIndexMap.clear();
        Logger.d("读写器正在启动读取...");
        scanflag = false;
        isCanceled = false;
        timer = new Timer();
        // Runs on the Timer's thread: the first pass starts at once, then one starts every
        // currentSettings.getInterval() ms; each pass reads, pauses selectTime * 20 ms, then posts
        // a result message.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (scanflag)
                {
                    return;
                }

                scanflag = true;
                UfhData.read6c(0);
                try
                {
                    Thread.sleep(selectTime * 20);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                // Removing pending copies first leaves at most one result message queued, so a
                // busy Handler thread handles one batch instead of a backlog of identical
                // messages.
                mHandler.removeMessages(MSG_TID_AND_EPC_LISTVIEW);
                mHandler.sendEmptyMessage(MSG_TID_AND_EPC_LISTVIEW);
                scanflag = false;
            }
        }, 0, currentSettings.getInterval());
    }


    @Override
    public void readOneOrMore(boolean isTwo)
    {
    }

    /**
     * 开始读取标签
     */
    @Override
    public void startInventory(final BaseFragment fragment)
    {
        if (!isOpened())
        {
            Logger.d("设备未开！");
        }
        if (timer != null)
        {
            return;
        }

        // Maps readDataMode to a ScanMode value parsed as int: 0 and 3 use TAKE_STOCK, 1 and 4 use
        // FIND, 2 uses TID; any other mode leaves selectedEd unchanged.
        switch (readDataMode)
        {
            case 0:
                selectedEd = Integer.parseInt(ScanMode.TAKE_STOCK.getValue());
                break;
            case 1:
                selectedEd = Integer.parseInt(ScanMode.FIND.getValue());
                break;
            case 2:
                selectedEd = Integer.parseInt(ScanMode.TID.getValue());
                break;
            case 3:
                selectedEd = Integer.parseInt(ScanMode.TAKE_STOCK.getValue());
                break;
            case 4:
                selectedEd = Integer.parseInt(ScanMode.FIND.getValue());
                break;
        }

        // Drops tags left over from an earlier run before the first poll.
        UfhData.scanResult6c.clear();
        Logger.d("读写器正在启动读取...");
        scanflag = false;
        isCanceled = false;
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (scanflag)
                {
                    return;
                }

                scanflag = true;
                synchronized (UfhData.scanResult6c)
                {
                    if (readDataMode == 2)
                    {
                        UfhData.read6c(selectedEd, 1);
                    }
                    else
                    {
                        UfhData.read6c(selectedEd, 0);
                    }
                }
                try
                {
                    Thread.sleep(selectTime * 20);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                mHandler.removeMessages(MSG_UPDATE_LISTVIEW);
                mHandler.sendEmptyMessage(MSG_UPDATE_LISTVIEW);
                scanflag = false;
            }
        }, 0, currentSettings.getInterval());
    }


    @Override
    public int write(String data, String epc, int memBank)
    {
        // Stays -1 for memBank values other than 0 to 3; for bank 0 the result becomes -200 when
        // the data is not 12, 16, 24 or 32 characters long.
        int flag = -1;
        switch (memBank)
        {
            // memBank 1 and 3 both call writeToPassword on bank 0; they differ only in the start
            // word, 2 for memBank 1 and 0 for memBank 3.
            case 1:
                flag = writeToPassword(data, epc, 0, 2);
                break;
            case 2:
                flag = writeToUSER(data, epc, 3, 0);
                break;
            case 0:
                switch (data.length())
                {
                    case 24:
                        flag = writeTo12(data, epc, "3000");
                        break;
                    case 16:
                        flag = writeTo12(data, epc, "2000");
                        break;
                    case 32:
                        flag = writeTo12(data, epc, "4000");
                        break;
                    case 12:
                        flag = writeTo12(data, epc, "1800");
                        break;
                    default:
                        flag = -200;
                        break;
                }
                break;
            case 3:
                flag = writeToPassword(data, epc, 0, 0);
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * Writes header plus data to bank 1 from word 1. The count is data.length() / 4 + 1 because
     * each word is four hex characters and the header adds one word; 24-character data gives 6 + 1
     * = 7 words.
     */
    private int writeTo12(String data, String epc, String header)
    {
        return UfhData.UhfGetData.Write6c((byte) (data.length() / 4 + 1), (byte) (epc.length() / 4), UfhData.UhfGetData.hexStringToBytes(epc), (byte) 1, (byte) 1, UfhData.UhfGetData.hexStringToBytes(header + data), UfhData.UhfGetData.hexStringToBytes("00000000"));
    }

    /**
     * 向User写卡
     *
     * @param data
     * @param epc
     * @return
     */
    private int writeToUSER(String data, String epc, int selectedEd, int ptr)
    {
        // The word count is data.length() / 4 with no header added, e.g. 8 hex characters give 2
        // words; write passes bank 3 and start word 0.
        return UfhData.UhfGetData.Write6c((byte) (data.length() / 4), (byte) (epc.length() / 4), UfhData.UhfGetData.hexStringToBytes(epc), (byte) selectedEd, (byte) ptr, UfhData.UhfGetData.hexStringToBytes(data), UfhData.UhfGetData.hexStringToBytes("D201805F"));
    }

    /**
     * 向密码区写卡，失败时以写入的密码作为访问密码重试
     *
     * @param data
     * @param epc
     * @return
     */
    private int writeToPassword(String data, String epc, int selectedEd, int ptr)
    {
        byte enumNum = (byte) (data.length() / 4);
        byte accessPswLen = (byte) (epc.length() / 4);
        byte[] accessPsw = UfhData.UhfGetData.hexStringToBytes(epc);
        byte selectEd = (byte) selectedEd;
        byte readPtr = (byte) ptr;
        byte[] writeData = UfhData.UhfGetData.hexStringToBytes(data);

        // The first attempt uses the all-zero access password. If it fails with -1, the write is
        // retried with the data itself as the access password.
        int re = UfhData.UhfGetData.Write6c(enumNum, accessPswLen, accessPsw, selectEd, readPtr, writeData, UfhData.UhfGetData.hexStringToBytes("00000000"));
        if (re == -1)
        {
            re = UfhData.UhfGetData.Write6c((byte) (data.length() / 4), (byte) (epc.length() / 4), UfhData.UhfGetData.hexStringToBytes(epc), selectEd, readPtr, UfhData.UhfGetData.hexStringToBytes(data), UfhData.UhfGetData.hexStringToBytes(data));
        }
        return re;
    }


    /**
     * 读取USER区
     *
     * @param epc
     * @return
     */
    @Override
    public String readerUser(String epc)
    {
        // Reads 2 words from bank 3 at word 0, the bank that write uses for memBank 2, with the
        // same fixed password string as writeToUSER.
        byte enumNum = (byte) (epc.length() / 4);
        byte[] accessPswd = UfhData.UhfGetData.hexStringToBytes(epc);
        byte selectEd = (byte) 3;
        byte startWord = (byte) 0;
        byte readWordCnt = (byte) 2;
        byte[] readPwd = UfhData.UhfGetData.hexStringToBytes("D201805F");
        UfhData.UhfGetData.Read6C(enumNum, accessPswd, selectEd, startWord, readWordCnt, readPwd);
        String str = UfhData.UhfGetData.bytesToHexString(UfhData.UhfGetData.getRead6Cdata(), 0, UfhData.UhfGetData.getRead6CLen()).toUpperCase();
        // Null means the read returned nothing; the hex conversion above has already run on a
        // zero-length range.
        if (UfhData.UhfGetData.getRead6CLen() == 0)
            return null;
        return str.toUpperCase();
    }

    /**
     * 停止标签读取
     */
    @Override
    public void stopInventory()
    {
        Logger.d("读写器正在停止读取...");
        // Setting isCanceled before cancelling makes the Handler drop messages that the last pass
        // already posted.
        isCanceled = true;
        UfhData.SoundFlag = false;
        if (timer != null)
        {
            // Timer.cancel lets a pass that is already running finish but runs no further passes.
            timer.cancel();
            timer = null;
            Logger.d("读写器已停止读取");
        }
    }

    /**
     * 设置读取电子标签的模式
     *
     * @param mode 模式
     */
    @Override
    public void setReadDataMode(int mode)
    {
        // getEpcOrTid and the inventory timer read this on each batch or tick, but selectedEd is
        // computed only when startInventory starts.
        readDataMode = mode;
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    @Override
    public void setListener(OnFinishListener listener)
    {
        mListener = listener;
    }

    /**
     * 删除监听器
     */
    @Override
    public void removeListener()
    {
        mListener = null;
    }

    /**
     * 启动读写器
     *
     * @return true表示读写器已启动，否则表示读写器启动失败
     */
    @Override
    public boolean openReader()
    {
        // Returns true at once: the open runs on a background thread, so true means an open was
        // started, and the settings arrive later through MSG_SHOW_PROPERTIES.
        if (isOpened())
            return true;

        // The new RfidSettings holds its defaults until the Handler copies the reader's values
        // into it.
        currentSettings = new RfidSettings();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only result 0 loads the reader's info and posts to the Handler; any other result
                // is not reported to the caller.
                int result = UfhData.UhfGetData.OpenUhf(57600, (byte) (-1), 4, 0, null);
                if (result == 0)
                {
                    Logger.d("读写器启动成功");
                    Logger.d("正在加载读写器设置");
                    UfhData.UhfGetData.GetUhfInfo();

                    mHandler.removeMessages(MSG_SHOW_PROPERTIES);
                    mHandler.sendEmptyMessage(MSG_SHOW_PROPERTIES);
                }
            }
        }).start();
        return true;
    }

    /**
     * 关闭读写器
     *
     * @return true表示读写器已关闭，否则表示读写器关闭失败
     */
    @Override
    public boolean closeReader()
    {
        if (!isOpened())
        {
            Logger.d("读写器状态为已关闭，不需要执行关闭操作");
            return true;
        }
        Logger.d("读写器正在关闭...");
        UfhData.UhfGetData.CloseUhf();
        Logger.d("读写器已关闭");
        // Success is judged by checking the device state again after CloseUhf.
        return !isOpened();
    }

    /**
     * 启动条码扫描器
     *
     * @param context 上下文
     * @return true表示扫描器已启动，否则表示启动失败
     */
    @Override
    public boolean openBarcodeReader(Context context)
    {
        try
        {
            // An exception from creating, opening or configuring the scanner makes this return
            // false.
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            // Barcode results go to the same mListener as RFID results but are dropped while
            // currentMode equals readMode.
            BarcodeReceiver.setListener(new OnFinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    if (currentMode == readMode)
                        return;

                    if (mListener != null)
                        mListener.OnFinish(result);
                }
            });
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * 关闭条码扫描器
     */
    @Override
    public void closeScanner()
    {
        // Only switches the output mode to 1; the scanner itself stays open.
        mScanManager.switchOutputMode(1);
    }

    /**
     * 关闭条码读写器
     */
    @Override
    public boolean closeBarcodeReader()
    {
        return mScanManager.stopDecode();
    }

    /**
     * 触发条码扫描
     */
    @Override
    public void scanBarcode()
    {
        // Any decode in progress is stopped, then the caller's thread sleeps 100 ms before
        // startDecode.
        mScanManager.stopDecode();
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        mScanManager.startDecode();
    }

    /**
     * Does the same stop, 100 ms wait and restart as scanBarcode(); isRedLight does not change the
     * behaviour.
     */
    @Override
    public void scanBarcode(boolean isRedLight)
    {
        mScanManager.stopDecode();
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        mScanManager.startDecode();
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScanBarcode()
    {
        mScanManager.stopDecode();
    }

    /**
     * 将读写器模块的数据封装成RfidContext
     *
     * @param list
     * @return
     */
    private RfidContext convert(List<UfhData.InventoryTagMap> list)
    {
        RfidContext context = new RfidContext();
        try
        {
            // An exception, such as an RSSI string that Long.parseLong cannot parse, is logged and
            // ends the loop, so the returned context holds only the tags converted before it.
            for (UfhData.InventoryTagMap map : list)
                context.getRfids().add(new Rfid(map.strEPC, map.strTID, Long.parseLong(map.strRSSI)));
        }
        catch (Exception e)
        {
            Logger.e(e.toString());
        }
        return context;
    }

    /**
     * 将读写器模块的数据封装成RfidContext
     *
     * @param map
     * @return
     */
    private RfidContext convert(Map<String, Long> map)
    {
        RfidContext context = new RfidContext();
        Iterator iter = map.entrySet().iterator();
        try
        {
            // Each key becomes the tag value and each Long value the second Rfid argument; a
            // failing entry is logged and ends the loop, and earlier entries are kept.
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                context.getRfids().add(new Rfid((String) entry.getKey(), (Long) entry.getValue()));
            }
        }
        catch (Exception e)
        {
            Logger.e(e.toString());
        }
        return context;
    }

    @Override
    public void setCurrentSetting(Map<String, Object> map)
    {
        // The map must hold an Integer under "power", because a missing key fails on unboxing. set
        // then receives currentSettings itself, so its copy steps assign each field to itself and
        // only the new power changes.
        currentSettings.setPower((int) map.get("power"));
        set(currentSettings);
    }

    /**
     * Only logs when the reader is closed; otherwise it copies and applies the settings on a new
     * thread, so the call returns before the reader is updated.
     */
    public void set(final RfidSettings settings)
    {
        if (!isOpened())
        {
            Logger.d("读写器已关闭");
            return;
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                currentSettings.setFrequencyBand(settings.getFrequencyBand());
                currentSettings.setMinFrequent(settings.getMinFrequent());
                currentSettings.setMaxFrequent(settings.getMaxFrequent());
                currentSettings.setPower(settings.getPower());
                currentSettings.setInterval(settings.getInterval());
                currentSettings.setEnableSound(settings.getEnableSound());

                // Splits the band code across two bytes: code bits 0–1 become bits 6–7 of the min
                // byte and bits 2–3 become bits 6–7 of the max byte, with each frequency kept to
                // its low 6 bits. Band index 4 gives code 8, so FreDate = min and MaxFreDate = 128
                // | max; index 2 gives code 3, so FreDate = 192 | min.
                int bd = convertFrequencyBand(currentSettings.getFrequencyBand());
                int FreDate = ((bd & 3) << 6) | currentSettings.getMinFrequent() & 0x3F;
                int MaxFreDate = ((bd & 12) << 4) | currentSettings.getMaxFrequent() & 0x3F;

                UfhData.UhfGetData.SetUhfInfo((byte) MaxFreDate, (byte) FreDate, (byte) currentSettings.getPower(), (byte) 0);

                ScanServiceWithYBX.logRfidSettings();
            }
        }).start();
    }

    @Override
    public void setMode(int mode)
    {
        currentMode = mode;
    }

    /**
     * 记录当前读写器参数
     */
    private static void logRfidSettings()
    {
        // Static because it reads only the static currentSettings; it runs after the settings load
        // and after each set.
        Logger.d("读写器参数"
                .concat("，频段：" + currentSettings.getFrequencyBand())
                .concat("，最小频率：" + currentSettings.getMinFrequent())
                .concat("，最大频率：" + currentSettings.getMaxFrequent())
                .concat("，功率：" + currentSettings.getPower())
                .concat("，读取频率：" + currentSettings.getInterval() + " ms"));
    }

    /**
     * Maps an RSSI string to a level: 50–59 gives 1, 60–69 gives 2, 70–79 gives 3, 80–99 gives 4,
     * 100 or more gives 5, and anything below 50 gives 0. A non-numeric string throws
     * NumberFormatException.
     */
    private int ScanRSSI(String rssi)
    {
        int rssiInt = Integer.parseInt(rssi);
        int level = 0;
        if (rssiInt >= 100)
            level = 5;
        else if (rssiInt < 100 && rssiInt >= 80)
            level = 4;
        else if (rssiInt < 80 && rssiInt >= 70)
            level = 3;
        else if (rssiInt < 70 && rssiInt >= 60)
            level = 2;
        else if (rssiInt < 60 && rssiInt >= 50)
            level = 1;
        return level;
    }

    /**
     * 将频段序号转换为读写器的频段代码
     *
     * @param bandIndex
     * @return
     */
    private int convertFrequencyBand(int bandIndex)
    {
        // Band indexes 0 to 4 give codes 1, 2, 3, 4 and 8; any other index gives 0, which leaves
        // the band bits that set() packs all zero.
        int bandCode = 0;
        switch (bandIndex)
        {
            case 4:
                bandCode = 8;
                break;
            case 3:
                bandCode = 4;
                break;
            case 2:
                bandCode = 3;
                break;
            case 1:
                bandCode = 2;
                break;
            case 0:
                bandCode = 1;
                break;
        }
        return bandCode;
    }

    /**
     * 判断读写器是否已启动
     *
     * @return true表示已启动，否则表示未启动
     */
    @Override
    public boolean isOpened()
    {
        // Reflects UfhData's device state, not whether this service's read loop is running.
        return UfhData.isDeviceOpen();
    }

    @Override
    public void write(String newEpc, String epc, int memBank, RfidListeners listeners)
    {
    }
}
