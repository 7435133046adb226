/*
 * Builds request hashes per document type from the URL, the request body and a timestamp, and also
 * holds a standalone day/hour/minute/second countdown driven from main. getXREQIDEMID maps a type
 * code from 0 to 7 to one pair of static id and time fields, passes them to getMD5Id, and writes
 * back the id and time it returns, so each type remembers its last document and timestamp.
 * getMD5Id reuses the saved timestamp while the same id comes back within five minutes; otherwise
 * it takes a fresh time from getNetTime. The countdown keeps its units and flags in static fields:
 * initData splits a second count into units, and startCount, called once a second by a Timer,
 * takes one second off per call.
 */
package com.pelsatra.app;

import android.extend.util.DateUtils;

import com.pelsatra.BaseAppActivity;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class XReqIdEmId {
    /**
     * Countdown units shared by initData and startCount. startCount borrows from the next larger
     * unit when a smaller one is already 0.
     */
    private static long day, hour, minute, second;
    /**
     * Each flag marks that its unit or a larger one still has time left. main cancels its timer
     * task once secondNotAlready is false.
     */
    private static boolean dayNotAlready, hourNotAlready, minuteNotAlready, secondNotAlready;
    /**
     * 入库订单
     */
    private static String mInOrderId = "";
    /**
     * Each id field pairs with the time field below it. Both start empty, and getXREQIDEMID
     * rewrites them together after every call of that type.
     */
    private static String mInOrderTime = "";
    /**
     * 出库单
     */
    private static String mOutOrderId = "";
    private static String mOutOrderTime = "";

    /**
     * Rfid 盘点
     */
    private static String mRfidTakeStockId = "";
    private static String mRfidTakeStockTime = "";

    /**
     * Codesku 盘点
     */
    private static String mSkuTakeStockId = "";
    private static String mSkuTakeStockTime = "";

    /**
     * 入库产品检查
     */
    private static String mInOrderConfirmCaseId = "";
    private static String mInOrderConfirmCaseTime = "";
    /**
     * 入库单检查
     */
    private static String mInOrderConfirmId = "";
    private static String mInOrderConfirmTime = "";
    /**
     * 出库产库检查
     */
    private static String mOutOrderConfirmCaseId = "";
    private static String mOutOrderConfirmCaseTime = "";
    /**
     * 出库单检查
     */
    private static String mOutOrderConfirmId = "";
    private static String mOutOrderConfirmTime = "";
    /**
     * Reads the Date header of an HTTP connection to a fixed site, with 5 s connect and read
     * limits. Any exception, including a timeout, falls back to the device clock. If the response
     * has no Date header, getDate gives 0 and the result is the epoch.
     */
    public static Date getNetTime() {
        try {
            URL url = new URL("http://www.ntsc.ac.cn"); //取得资源对象
            URLConnection uc = url.openConnection();  //生成连接对象
            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect(); //发出连接
            long timestamp = uc.getDate(); //取得网站日期时间（时间戳）
            return new Date(timestamp); //转换为标准时间对象并返回
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Splits 86401 seconds with initData, then runs a task every 1000 ms with no initial delay
     * that calls startCount until secondNotAlready turns false, when the task cancels itself.
     */
    public static void main(final String[] args) {
        initData(86401);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (secondNotAlready) {
                    XReqIdEmId.startCount();
                } else {
                    this.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * 初始化数据
     */
    private static void initData(long countTime) {
        // Clears any units or flags left over from an earlier countdown before splitting the new
        // count.
        resetData();
        // A count of zero or less leaves every unit at 0 and every flag false, so the task in main
        // cancels on its first tick.
        if (countTime > 0) {
            secondNotAlready = true;
            second = countTime;
            if (second >= 60) {//倒计时大于60秒
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {//倒计时大于60分
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    // Example: 86401 s gives minute 1440 and second 1, then hour 24 and minute 0.
                    // Because the test is hour > 24, day stays 0 and hour stays 24.
                    if (hour > 24) {//倒计时大于24小时
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
        System.out.println("初始化格式化后->" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
    }

    /*
     * 恢复数据
     */
    private static void resetData() {
        day = 0l;
        hour = 0l;
        minute = 0l;
        second = 0l;

        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
    }

    /**
     * 开始倒计时
     */
    public static void startCount() {
        // When second is already 0, the call borrows from minute and sets second to 59. If minute
        // is also 0 it borrows from hour, then from day, resetting the lower units to 59, or 23
        // for hours.
        if (secondNotAlready) {
            if (second > 0) {
                second--;
                // A flag is cleared only when its unit reaches 0 and no larger unit remains.
                // Example: 0 m 1 s... rather, 1 m 0 s steps to 0 m 59 s and clears
                // minuteNotAlready, and secondNotAlready is cleared when that 59 counts down to 0.
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else {
                if (minuteNotAlready) {
                    if (minute > 0) {
                        minute--;
                        second = 59;
                        if (minute == 0 && !hourNotAlready) {
                            minuteNotAlready = false;
                        }
                    } else {
                        if (hourNotAlready) {
                            if (hour > 0) {
                                hour--;
                                minute = 59;
                                second = 59;
                                if (hour == 0 && !dayNotAlready) {
                                    hourNotAlready = false;
                                }
                            } else {
                                // This branch runs when hour is 0 while hourNotAlready is still
                                // true, which needs dayNotAlready.
                                if (dayNotAlready) {
                                    day--;
                                    hour = 23;
                                    minute = 59;
                                    second = 59;
                                    if (day == 0) {
                                        dayNotAlready = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println("解除禁言倒计时：" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
    }

    /**
     * Return holder for getMD5Id: the hash plus the id and time the caller stores for that type.
     */
    public static class Md5Data {
        String md5;
        String id;
        String time;
    }


    /**
     * 获取 xreqid  emid
     * 0 入库订单，1 出库订单，2 Rfid 盘点，3 Codesku 盘点，
     * 4 入库产品检查，5 入库单检查，6 出库产品检查，7 出库单检查
     *
     * @param type
     * @return
     */
    public static String getXREQIDEMID(int type, String id, String requestBody, String url) {
        String md5 = null;
        // A type outside 0 to 7 matches no case. It returns null and changes no saved id or time.
        switch (type) {
            case 0:
                // Every case follows the same pattern with its own field pair. It passes the saved
                // values in, then stores the returned id and time so the next call of this type
                // compares against them.
                Md5Data inData = getMD5Id(id, requestBody, mInOrderId, mInOrderTime, url);
                mInOrderId = inData.id;
                mInOrderTime = inData.time;
                md5 = inData.md5;
                break;
            case 1:
                //保存的出库单ID
                Md5Data outData = getMD5Id(id, requestBody, mOutOrderId, mOutOrderTime, url);
                mOutOrderId = outData.id;
                mOutOrderTime = outData.time;
                md5 = outData.md5;

                break;
            case 2:
                Md5Data rfidInData = getMD5Id(id, requestBody, mRfidTakeStockId, mRfidTakeStockTime, url);
                mRfidTakeStockId = rfidInData.id;
                mRfidTakeStockTime = rfidInData.time;
                md5 = rfidInData.md5;

                break;
            case 3:
                Md5Data skuInData = getMD5Id(id, requestBody, mSkuTakeStockId, mSkuTakeStockTime, url);
                mSkuTakeStockId = skuInData.id;
                mSkuTakeStockTime = skuInData.time;
                md5 = skuInData.md5;

                break;
            case 4:
                Md5Data inOrderData = getMD5Id(id, requestBody, mInOrderConfirmCaseId, mInOrderConfirmCaseTime, url);
                mInOrderConfirmCaseId = inOrderData.id;
                mInOrderConfirmCaseTime = inOrderData.time;
                md5 = inOrderData.md5;

                break;
            case 5:
                Md5Data inBillData = getMD5Id(id, requestBody, mInOrderConfirmId, mInOrderConfirmTime, url);
                mInOrderConfirmId = inBillData.id;
                mInOrderConfirmTime = inBillData.time;
                md5 = inBillData.md5;

                break;
            case 6:
                Md5Data outOrderData = getMD5Id(id, requestBody, mOutOrderConfirmCaseId, mOutOrderConfirmCaseTime, url);
                mOutOrderConfirmCaseId = outOrderData.id;
                mOutOrderConfirmCaseTime = outOrderData.time;
                md5 = outOrderData.md5;

                break;
            case 7:
                Md5Data outBillData = getMD5Id(id, requestBody, mOutOrderConfirmId, mOutOrderConfirmTime, url);
                mOutOrderConfirmId = outBillData.id;
                mOutOrderConfirmTime = outBillData.time;
                md5 = outBillData.md5;

                break;
        }
        return md5;
    }


    /**
     * @param id      单据id
     * @param requestBody 请求体
     * @param mem_id  保存的单据id
     * @param mem_id_time 保存的时间
     * @param url 请求地址
     */
    private static Md5Data getMD5Id(String id, String requestBody, String mem_id, String mem_id_time, String url) {
        // Returns the hash of url + requestBody + time, plus the id and time the caller must store
        // for the next call of the same type.
        Md5Data data = new Md5Data();
        String md5 = "";
        // Which branch runs depends on BaseAppActivity.isStrNotEmpty for both the saved id and the
        // saved time.
        if (BaseAppActivity.isStrNotEmpty(mem_id) && BaseAppActivity.isStrNotEmpty(mem_id_time)) {//不为空则
            // For the same document within five minutes of the saved time, the saved time is kept,
            // so an unchanged url and body give the same hash as before. After five minutes a new
            // time is taken and stored.
            if (mem_id.equals(id)) {//如果  保存的订单和当前订单一致，判断时间差  则使用此时间生成xreqid
                if (getTimeCompare(mem_id_time, DateUtils.dateToStrLong_s(getNetTime()))) {
                    //从新记时，保存
                    md5 = getMd5(url, requestBody, DateUtils.dateToStrLong_s(getNetTime()));
                    mem_id_time = DateUtils.dateToStrLong_s(getNetTime());
                } else {
                    md5 = getMd5(url, requestBody, mem_id_time);
                    id = mem_id;
                }
            } else {
                //保存的id和当前不一致
                md5 = getMd5(url, requestBody, DateUtils.dateToStrLong_s(getNetTime()));
                mem_id_time = DateUtils.dateToStrLong_s(getNetTime());
            }
        } else {
            // With no saved id or time, a fresh time is taken for the hash and returned for
            // storing.
            md5 = getMd5(url, requestBody, DateUtils.dateToStrLong_s(getNetTime()));
            mem_id_time = DateUtils.dateToStrLong_s(getNetTime());
        }
        data.md5 = md5;
        data.id = id;
        data.time = mem_id_time;
        return data;
    }

    /**
     * The inputs are joined with no separator before hashing, so the same text split differently
     * between url and body gives the same hash.
     */
    private static String getMd5(String url, String requestBody, String time) {
        //MD5加密
        return MD5Util.string2MD5(url + requestBody + time);
    }


    /**
     * @return currentTime 比 savedTime 晚满5分钟时返回 true，否则返回 false
     */
    public static boolean getTimeCompare(String savedTime, String currentTime) {
        // Stays false if either string fails to parse with the pattern below.
        boolean fiveMinutesPassed = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = null;
        Date savedDate = null;
        long fiveMinuteSpans;
        try {
            savedDate = dateFormat.parse(savedTime);
            currentDate = dateFormat.parse(currentTime);
            // The difference is currentTime minus savedTime, divided by 300000 ms (5 minutes), as
            // getMD5Id passes the saved time and the current time. Example: saved
            // 10:00:00 against now 10:06:00 gives 360000 / 300000 = 1, so the result is true. A
            // time saved less than 5 minutes ago gives 0, so the result is false.
            fiveMinuteSpans = (currentDate.getTime() - savedDate.getTime()) / (1000 * 60 * 5);
            // A negative difference, where the saved time is later than the current one, also
            // gives false, because the division truncates toward zero.
            if (fiveMinuteSpans >= 1) {//相差满5分钟
                fiveMinutesPassed = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fiveMinutesPassed;
    }
}
