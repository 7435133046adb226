/*
 * Works out which 2D scan engine model and maker the device has, and caches both in two static
 * strings. The public getters fill that cache on first use. When a getter finds the cache empty,
 * it runs HardwareType, which picks a probe by platform: a video4linux subdevice name from sysfs
 * on API 24/25 or 28, an integer camera id from a hidden file when the model string contains
 * "8909", and otherwise one line from a proc entry. The probe text is matched by substring against
 * the model constants, and every branch sets both fields together. Nothing synchronizes the
 * fields, so concurrent first calls may each run the probe.
 */
package com.zebra.adc.decoder;

import android.os.Build;
import android.util.Log;

import com.rscja.deviceapi.DeviceConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 二维扫描头硬件信息
 * 硬件型号、硬件厂家、扫描头类型等
 */
public class Barcode2DSHardwareInfo {

    /**
     * One-line file holding the scanner camera id; it is read only on the 8909 branch.
     */
    static private String ScannerCameraIdFile = "/storage/sdcard0/.2DScannerId";

    private static String TAG = "DeviceAPI_2DSHardwareInfo";

    public static final String Model_IA_400S = "IA_400S";
    public static final String Model_HONYWELL_6603 = "HONYWELL_6603";
    public static final String Model_HONYWELL_3601 = "HONYWELL_3601";
    public static final String Model_HONYWELL_3603 = "HONYWELL_3603";
    public static final String Model_MOTO_4710 = "MOTO_4710";
    public static final String Model_MOTO_4750 = "MOTO_4750";
    public static final String Model_MOTO_2100 = "MOTO_2100";


    public static final String MANUFACTOR_MOTO = "MOTO";//默认是moto的摄像头
    public static final String MANUFACTOR_IA = "IA_";
    public static final String MANUFACTOR_HONYWELL = "HONYWELL";

    /**
     * Used as both type and maker when probing identifies nothing. Because it is non-empty, the
     * getters do not probe again after it is set.
     */
    public static String unknown = "Unknown";

    /**
     * 当前扫描头类型
     */
    private static String current_hardware_type = "";

    /**
     * 当前扫描头厂家
     */
    private static String currentManufactor = "";

    private static void setCurrentHardwareType(String hardware_type) {
        current_hardware_type = hardware_type;
    }

    /**
     * Probes lazily when the cached type is null or empty. HardwareType always sets both fields,
     * so this call also fills the maker.
     */
    public static String getCurrentHardwareType() {
        if(current_hardware_type == null || current_hardware_type.equals("")){
            HardwareType();
        }
        return current_hardware_type;
    }

    private static void setCurrentHardwareManufactor(String manufactor) {
        currentManufactor = manufactor;
    }

    /**
     * Checks only for the empty string. The field starts as "" and the setters are only ever given
     * constants, so it is never null here.
     */
    public static String getCurrentHardwareManufactor() {
        if (currentManufactor.equals("")) {
            HardwareType();
        }
        return currentManufactor;
    }

    /**
     * 根据扫描头信息获取硬件型号和厂家
     */
    private static void HardwareType() {
        String str = "";
        if (isAndroid7x()) {
            str = ReadQualcommScanType70();
            if (str == null) {
                str = "";
            }
            logI(TAG, "-----8953 scantype str=" + str);

            // "hsm_imager" in the subdevice name marks a Honeywell engine. The substring "6-0018"
            // selects 6603, "6-0048" selects 3601, and any other name falls back to 3603.
            if (str.contains("hsm_imager")) {
                if (str.contains("6-0018")) {
                    setCurrentHardwareType(Model_HONYWELL_6603);
                    logI(TAG, "------6603--------");
                } else if (str.contains("6-0048")) {
                    setCurrentHardwareType(Model_HONYWELL_3601);
                    logI(TAG, "------3601--------");
                } else {
                    setCurrentHardwareType(Model_HONYWELL_3603);
                    logI(TAG, "------3603--------");
                }
                setCurrentHardwareManufactor(MANUFACTOR_HONYWELL);
            } else if (str.contains("qcom,enginectrl")) {
                setCurrentHardwareType(Model_IA_400S);
                setCurrentHardwareManufactor(MANUFACTOR_IA);
                logI(TAG, "------4710--------");
            } else if (str.contains("qcom,se")) {
                setCurrentHardwareType(Model_MOTO_4710);
                if (str.contains("2100")) {
                    setCurrentHardwareType(Model_MOTO_2100);
                }
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
                logI(TAG, "------4710--------");
            } else {
                setCurrentHardwareType(Model_MOTO_4710);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
                logI(TAG, "------4710--------");
            }
        } else if (isAndroid9x()){
            str = ReadQualcommScanType90();
            if (str == null) {
                str = "";
            }
            logI(TAG, "-----smd450 90 scantype str=" + str);
            if (str.contains("hsm_imager")) {
                if (str.contains("6-0018")) {
                    setCurrentHardwareType(Model_HONYWELL_6603);
                    logI(TAG, "------6603--------");
                } else if (str.contains("6-0048")) {
                    setCurrentHardwareType(Model_HONYWELL_3601);
                    logI(TAG, "------3601--------");
                } else {
                    setCurrentHardwareType(Model_HONYWELL_3603);
                    logI(TAG, "------3603--------");
                }
                setCurrentHardwareManufactor(MANUFACTOR_HONYWELL);
            } else if (str.contains("qcom,se")) {
                setCurrentHardwareType(Model_MOTO_4710);
                if (str.contains("2100")) {
                    setCurrentHardwareType(Model_MOTO_2100);
                }
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
                logI(TAG, "------4710--------");
            } else {
                setCurrentHardwareType(Model_MOTO_4710);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
                logI(TAG, "------4710--------");
            }
        } else if (DeviceConfiguration.getModel().contains("8909")) {
            int id = readScannerCameraId();
            // readScannerCameraId returns -3 when the file is absent and -2 when it is empty,
            // unreadable or not numeric. Any id of 0 or more maps to Moto 4750, and any negative
            // id maps to Unknown. For example, a file holding "2" gives 4750, while an absent file
            // gives -3 and so Unknown.
            if (id == 0 || id == 1) {
                setCurrentHardwareType(Model_MOTO_4750);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
            } else if (id > 1) {
                setCurrentHardwareType(Model_MOTO_4750);//如果是大于1   目前默认是4750
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
            } else {
                setCurrentHardwareType(unknown);
                setCurrentHardwareManufactor(unknown);
            }
        } else {//mtk平台
            str = readMTKScannerInfo();
            logI(TAG, "-----HardwareType result=" + str);
            // Each model constant has its maker prefix stripped, so "HONYWELL_6603" is searched as
            // "6603". The checks run in order, so a line containing both "6603" and "4710" reports
            // 6603. The IA engine is recognised last, by a literal front camera marker.
            if (str.contains(Model_HONYWELL_6603.replace("HONYWELL_", ""))) {
                setCurrentHardwareType(Model_HONYWELL_6603);
                setCurrentHardwareManufactor(MANUFACTOR_HONYWELL);
            } else if (str.contains(Model_HONYWELL_3601.replace("HONYWELL_", ""))) {
                setCurrentHardwareType(Model_HONYWELL_3601);
                setCurrentHardwareManufactor(MANUFACTOR_HONYWELL);
            } else if (str.contains(Model_MOTO_4710.replace("MOTO_", ""))) {
                setCurrentHardwareType(Model_MOTO_4710);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
            } else if (str.contains(Model_MOTO_4750.replace("MOTO_", ""))) {
                setCurrentHardwareType(Model_MOTO_4750);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
            } else if (str.contains(Model_MOTO_2100.replace("MOTO_", ""))) {
                setCurrentHardwareType(Model_MOTO_2100);
                setCurrentHardwareManufactor(MANUFACTOR_MOTO);
            } else if (str.contains("FrontCamera:ialengmipiraw")) {
                setCurrentHardwareType(Model_IA_400S);
                setCurrentHardwareManufactor(MANUFACTOR_IA);
            } else {
                setCurrentHardwareType(unknown);
                setCurrentHardwareManufactor(unknown);
            }
        }
        // Logs the final result of whichever branch ran; both fields are always set by this point.
        logI(TAG, "-----HardwareType 扫描头类型=" + current_hardware_type);
        logI(TAG, "-----HardwareType 扫描头厂家=" + currentManufactor);
    }

    /**
     * 读取扫描头摄像头id；文件不存在返回-3，读取失败返回-2
     */
    private static int readScannerCameraId() {
        // Remains -3 and is returned as-is when the file does not exist.
        int ret = -3;

        File input = new File(ScannerCameraIdFile);
        if (!input.exists()) {
            return ret;
        }

        FileInputStream ips = null;
        InputStreamReader ipr = null;
        BufferedReader input_br = null;
        try {
            ips = new FileInputStream(input);
            ipr = new InputStreamReader(ips);
            input_br = new BufferedReader(ipr);
            String str = input_br.readLine();
            // readLine returns null for an empty file, and parseInt throws on null or non-numeric
            // text. The catch below turns either case into -2.
            ret = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -2;
        } finally {
            // Errors raised while closing are ignored, and the id already parsed is still
            // returned.
            try {
                ips.close();
                ipr.close();
                input_br.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * 读取mtk平台摄像头信息
     */
    private static String readMTKScannerInfo() {
        FileInputStream ips = null;
        InputStreamReader ipr = null;
        BufferedReader br = null;
        // Stays "" when the proc entry is missing, unreadable or empty, so the caller never
        // receives null and falls through to Unknown.
        String readString = "";

        try {
            ips = new FileInputStream("/proc/wtk_cameraInfo");
            ipr = new InputStreamReader(ips);
            // Uses a 4096-character buffer, though only the first line is read.
            br = new BufferedReader(ipr, 0x1000);

            String readLine = br.readLine();

            logI(TAG, "/proc/wtk_cameraInfo:" + readLine);
            if (readLine != null) {
                readString = readLine;
            }
        } catch (Exception ignored) {} finally {
            try {
                if (ips != null) {
                    ips.close();
                }

                if (ipr != null) {
                    ipr.close();
                }

                if (br != null) {
                    br.close();
                }
            } catch (Exception ignored) {
            }

        }

        return readString;
    }

    /**
     * 9.0平台扫描头名称，先读subdev18，为空再读subdev17
     */
    private static String ReadQualcommScanType90() {
        logI(TAG, "ReadQualcommScanType90");
        // Tries subdev18 first and falls back to subdev17 when that name is missing (null) or an
        // empty line. The result can still be null or "", which the caller treats as no match.
        String type = ReadQualcommScanType("/sys/class/video4linux/v4l-subdev18/name");
        if (type == null || type.isEmpty()) {
            type = ReadQualcommScanType("/sys/class/video4linux/v4l-subdev17/name");
        }
        return type;
    }

    /**
     * 7.x平台扫描头名称，先读subdev19，为空再读subdev18
     */
    private static String ReadQualcommScanType70() {
        logI(TAG, "ReadQualcommScanType70");
        // Same fallback order as the Android 9 probe, using subdev19 and then subdev18.
        String type = ReadQualcommScanType("/sys/class/video4linux/v4l-subdev19/name");
        if (type == null || type.isEmpty()) {
            type = ReadQualcommScanType("/sys/class/video4linux/v4l-subdev18/name");
        }
        return type;
    }

    private static String ReadQualcommScanType(String filePath) {
        FileInputStream ips = null;
        InputStreamReader ipr = null;
        BufferedReader br = null;
        // Stays "" if opening or reading fails. The method returns null when the path does not
        // exist, and also when the file is empty, since readLine then returns null. Otherwise it
        // returns the file's first line.
        String data = "";
        File myFilePath = new File(filePath);
        if (!myFilePath.exists()) {
            logI(TAG, "ReadQualcommScanType ==> 找不到路径:" + filePath);
            return null;
        }
        try {
            ips = new FileInputStream(myFilePath);
            ipr = new InputStreamReader(ips);
            br = new BufferedReader(ipr);
            data = br.readLine();
            logI(TAG, "ReadFile ==> data=" + data);
        } catch (Exception ex) {
            logI(TAG, "ReadFile ==>ex=" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            try {
                if (ips != null) {
                    ips.close();
                }
                if (ipr != null) {
                    ipr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception ex) {
            }
        }
        return data;
    }

    private static boolean isAndroid7x() {
        // True only for API 24 or 25.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    private static boolean isAndroid9x() {
        // True only for API 28. Levels such as 26, 27 or 29 fall through to the model-string test
        // instead.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }


    /**
     * Logs at debug level, even though the name suggests info level.
     */
    private static void logI(String tag, String info) {
        Log.d(tag, info);
    }
}
