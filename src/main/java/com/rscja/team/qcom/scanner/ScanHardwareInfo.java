/*
 * Identifies the barcode scan engine (model name, manufacturer and, for some Zebra engines, a
 * DP/SR/MR suffix) by reading single lines from sysfs, proc or storage files and matching
 * substrings. Detection is lazy: getEngineName and getManufactor call detectScanner while their
 * field is empty, and every path through detectScanner sets both fields. The Android SDK level
 * picks the strategy: Android 7 reads video4linux subdevice names, Android 9 and later try the
 * model_number file before subdevice names, and other levels use the device model together with a
 * scanner id file or the camera info file.
 */
package com.rscja.team.qcom.scanner;

import android.os.Build;
import android.util.Log;

import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.IBarcode2DSHardwareInfo;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ScanHardwareInfo implements IBarcode2DSHardwareInfo {

    private String logTag = "DeviceAPI_2DSHardwareInfo";

    /**
     * 扫描头类型型号
     */
    private String engineName = "";

    /**
     * 扫描引擎厂家
     */
    private String manufactor = "";
    /**
     * 额外信息 如SE4750 SR和MR型号的额外信息
     */
    private String engineExtras = "";

    /**
     * Fills engineName and manufactor; the branch depends only on Build.VERSION.SDK_INT, and
     * within each branch the first matching rule wins.
     */
    private void detectScanner() {
        if (isAndroid7()) {
            detectAndroid70();
        } else if (isAndroid9() || isAndroid10() || isAndroid11OrLater()) {
            // The model number is tried first; only when it is absent or unrecognised does
            // detection fall back to the subdevice name.
            boolean b = detectFromModelNumber();
            if (!b) {
                String scantype = readScanType90();
                logDebug(logTag, "android90 scantype str=" + scantype);
                // Null means both subdevice name files are missing, so the SE4710/Zebra default
                // applies; an empty string instead falls through to the final else with the same
                // result.
                if (scantype == null) {
                    setEngineName("SE4710");
                    setManufactor("Zebra");
                } else if (scantype.contains("hsm_imager")) {
                    // Bus address substrings pick the Honeywell model; any other hsm_imager name
                    // is reported as HONYWELL_3603.
                    if (scantype.contains("6-0018"))
                        setEngineName("N6603");
                    else if (scantype.contains("6-0048"))
                        setEngineName("HONYWELL_3601");
                    else
                        setEngineName("HONYWELL_3603");
                    setManufactor("HONYWELL");
                } else if (scantype.contains("qcom,se")) {
                    setEngineName("SE4710");
                    setManufactor("Zebra");
                } else if (scantype.contains("6-00c0")) {
                    setEngineName("IA_400S");
                    setManufactor("COASIA");
                } else {
                    setEngineName("SE4710");
                    setManufactor("Zebra");
                }
            }
        } else {
            // Covers SDK levels other than 24, 25 and 28 and above, e.g. 26 or 27.
            String device = DeviceConfiguration_qcom.getModel();
            if (device.contains("8909")) {
                int idHardware = readScannerId();
                // Any non-negative id maps to SE4750/Zebra; the negative codes from readScannerId
                // (-3 missing file, -2 unreadable or non-numeric content) map to UNKNOWN.
                if (idHardware == 0 || idHardware == 1) {
                    setEngineName(MODEL_4750);
                    setManufactor(MF_ZEBRA);
                } else if (idHardware > 1) {
                    setEngineName(MODEL_4750);
                    setManufactor(MF_ZEBRA);
                } else {
                    setEngineName(Barcode2DSHardwareInfo.UNKNOWN);
                    setManufactor(Barcode2DSHardwareInfo.UNKNOWN);
                }
            } else {
                // readCameraInfo returns an empty string when the file is missing or unreadable,
                // so no contains check matches and UNKNOWN is set; checks run in order, so a line
                // containing both "4710" and "4750" gives SE4710.
                String str = readCameraInfo();
                logDebug(logTag, "-----HardwareType result=" + str);
                if (str.contains("6603")) {
                    setEngineName(MODEL_6603);
                    setManufactor(MF_HONYWELL);
                } else if (str.contains("3601")) {
                    setEngineName(MODEL_3601);
                    setManufactor(MF_HONYWELL);
                } else if (str.contains("4710")) {
                    setEngineName(MODEL_4710);
                    setManufactor(MF_ZEBRA);
                } else if (str.contains("4750")) {
                    setEngineName(MODEL_4750);
                    setManufactor(MF_ZEBRA);
                } else if (str.contains("2100")) {
                    setEngineName(MODEL_2100);
                    setManufactor(MF_ZEBRA);
                } else if (str.contains("FrontCamera:ialengmipiraw")) {
                    setEngineName(MODEL_IA_400S);
                    setManufactor(MF_COASIA);
                } else {
                    setEngineName(Barcode2DSHardwareInfo.UNKNOWN);
                    setManufactor(Barcode2DSHardwareInfo.UNKNOWN);
                }
            }
        }

        logDebug(logTag, "-----HardwareType 扫描头类型=" + engineName);
        logDebug(logTag, "-----HardwareType 扫描头厂家=" + manufactor);
    }

    private void setManufactor(String val) {
        manufactor = val;
    }

    private void setEngineName(String val) {
        engineName = val;
    }

    /**
     * Reads subdev18 and falls back to subdev17 when that is missing or empty; the result can
     * still be null or empty.
     */
    private String readScanType90() {
        logDebug(logTag, "ReadQualcommScanType90");
        String scantype = readSysFile(DRVPATH_SCANTYPE90);
        if (scantype == null || scantype.isEmpty()) {
            scantype = readSysFile("/sys/class/video4linux/v4l-subdev17/name");
        }

        return scantype;
    }

    /**
     * Returns true once a known model number sets both fields and false when the file is missing
     * or unrecognised, leaving the fields untouched for the caller's fallback. Honeywell, iA,
     * Newland and e3200 numbers must match exactly; Zebra numbers only need to appear as
     * substrings.
     */
    private boolean detectFromModelNumber() {
        String str = readModelNumber();
        logDebug(logTag, "getHardwareManufactor str=" + str);
        if(str == null)
            return false;

        if (str.equals(MODEL_NUM_N6703) || str.equals(MODEL_NUM_N6603) || str.equals(MODEL_NUM_N5703) || str.equals(MODEL_NUM_EX30)) {
            if (str.equals(MODEL_NUM_N6703)) {
                setEngineName(MODEL_N6703);
            } else if (str.equals(MODEL_NUM_N6603)) {
                setEngineName(MODEL_N6603);
            } else if (str.equals(MODEL_NUM_N5703)) {
                setEngineName(MODEL_N5703);
            } else if (str.equals(MODEL_NUM_EX30)) {
                setEngineName(MODEL_EX30);
            }
            setManufactor(MF_HONYWELL);
        } else if (str.contains(MODEL_NUM_SE4710)
                || str.contains(MODEL_NUM_SE4750)
                || str.contains(MODEL_NUM_SE4850)
                || str.contains(MODEL_NUM_SE4720)
                || str.contains(MODEL_NUM_SE2100)
                || str.contains(MODEL_NUM_SE4770)
        ) {
            // Strings containing SE2100 or SE4770 are reported with engine name SE4720.
            if (str.contains(MODEL_NUM_SE4710)) {
                setEngineName(MODEL_4710);
            } else if (str.contains(MODEL_NUM_SE4750)) {
                setEngineName(MODEL_4750);
            } else if (str.contains(MODEL_NUM_SE4850)) {
                setEngineName(MODEL_4850);
            } else if (str.contains(MODEL_NUM_SE4720)) {
                setEngineName(MODEL_4720);
            } else if (str.contains(MODEL_NUM_SE2100)) {
                setEngineName(MODEL_4720);
            } else if (str.contains(MODEL_NUM_SE4770)) {
                setEngineName(MODEL_4720);
            }

            // The suffix becomes engineExtras, e.g. "SE4750SR" gives engine SE4750 and extras SR;
            // this is the only place engineExtras is set.
            if (str.endsWith("DP"))
                engineExtras = "DP";
            else if (str.endsWith("SR"))
                engineExtras = "SR";
            else if (str.endsWith("MR"))
                engineExtras = "MR";
            setManufactor(MF_ZEBRA);
        } else if (str.equals("ds7000p")) {
            setEngineName("ds7000p");
            setManufactor("IDATA");
        } else if (str.equals(MODEL_NUM_IA_100S) || MODEL_NUM_IA_417S.equals(str)) {
            if (MODEL_NUM_IA_417S.equals(str))
                setEngineName(MODEL_IA_417S);
            else
                setEngineName(MODEL_IA_100S);
            setManufactor(MF_COASIA);
        } else if (str.equals(MODEL_NUM_E3200)) {
            setEngineName(MODEL_E3200);
            setManufactor(MF_MOBYDATA);
        } else if (str.equals(MODEL_NUM_CM60_NEWLAND)
                || str.equals(MODEL_NUM_CM47_NEWLAND)
                || str.equals(MODEL_NUM_CM30_NEWLAND)
        ) {
            setEngineName(str);
            setManufactor(MF_NEWLAND);
        } else if (str.equalsIgnoreCase(MODEL_CW9281)) {
            setEngineName(str);
            setManufactor(MF_CW);
        } else {
            return false;
        }
        return true;
    }

    private boolean isAndroid10() {
        return Build.VERSION.SDK_INT == 29;
    }

    private boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * SDK 24 and 25 are Android 7.0 and 7.1; 28 is Android 9, 29 is Android 10 and 30 or more is
     * Android 11 or later.
     */
    private boolean isAndroid7() {
        return (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25);
    }

    private boolean isAndroid9() {
        return Build.VERSION.SDK_INT == 28;
    }

    /**
     * Returns only the first line of the camera info file, or an empty string when the file is
     * missing, empty or a read error occurs.
     */
    private String readCameraInfo() {

        String result = "";
        File mFile = new File(PATH_CAMERAINFO);
        if (!mFile.exists()) {
            return result;
        }

        FileInputStream is = null;
        InputStreamReader inputreader = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(PATH_CAMERAINFO);
            inputreader = new InputStreamReader(is);
            br = new BufferedReader(inputreader, 4096);
            String data = br.readLine();
            logDebug(logTag, PATH_CAMERAINFO + ":" + data);
            if (data != null) {
                result = data;
            }
            return result;
        } catch (Exception e) {

        } finally {
            try {
                if (is != null)
                    is.close();
                if (inputreader != null)
                    inputreader.close();
                if (br != null) {
                    br.close();
                }
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * Returns the first line parsed as an int, -3 if the file does not exist, or -2 if reading or
     * parsing fails (a null line also makes parseInt throw).
     */
    private int readScannerId() {
        File file = new File(scanIdFilePath);
        if (!file.exists()) {
            return -3;
        }
        FileInputStream is = null;
        InputStreamReader inputreader = null;
        BufferedReader br = null;
        int scannerId = -2;
        try {
            is = new FileInputStream(file);
            inputreader = new InputStreamReader(is);
            br = new BufferedReader(inputreader);
            scannerId = Integer.parseInt(br.readLine());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (inputreader != null)
                    inputreader.close();
                if (br != null) {
                    br.close();
                }
            } catch (Exception e2) {
            }
        }
        return scannerId;
    }

    @Override
    public String getEngineExtrasInfo() {
        return engineExtras;
    }

    @Override
    public String getEngineName() {
        // Detection runs only while the cached name is null or empty; both getters share the same
        // detection, so calling either fills both fields.
        if (engineName == null || engineName.equals("")) {
            detectScanner();
        }
        return engineName;
    }

    @Override
    public String getManufactor() {
        if (manufactor.equals("")) {
            detectScanner();
        }
        return manufactor;
    }

    /**
     * Returns the first line of the model_number file, or null when that file does not exist or is
     * empty.
     */
    private String readModelNumber() {
        logDebug(logTag, "ReadQualcommScanType90");
        String scantype = readSysFile(DRVPATH_MODEL_NUMBER);
        return scantype;
    }

    /**
     * Android7.x上通过设备驱动获取扫描模组类型
     *
     * @return 扫描器类型
     */
    private String detectAndroid70() {
        // The subdev19 name is preferred and subdev18 is the fallback when it is missing or empty.
        logDebug(logTag, "ReadQualcommScanType70");
        String scantype = readSysFile(DRVPATH_ID70);
        if (scantype == null || scantype.isEmpty()) {
            scantype = readSysFile(DRVPATH_SCANTYPE70);
        }
        logDebug(logTag, "android70 scantype str=" + scantype);
        // With neither name available the SE4710/Zebra default is set and null is returned instead
        // of the name.
        if (scantype == null || scantype.isEmpty()) {
            setEngineName("SE4710");
            setManufactor("Zebra");
            return null;
        } else {
            if (scantype.contains("hsm_imager")) {
                if (scantype.contains("6-0018"))
                    setEngineName("N6603");
                else if (scantype.contains("6-0048"))
                    setEngineName("HONYWELL_3601");
                else
                    setEngineName("HONYWELL_3603");
                setManufactor("HONYWELL");
            } else if (scantype.contains("qcom,enginectrl")) {
                setEngineName("IA_400S");
                setManufactor("COASIA");
            } else if (scantype.contains("qcom,se")) {
                setEngineName("SE4710");
                // Any "qcom,se" name that also contains "2100" overrides the SE4710 default with
                // SE2100.
                if (scantype.contains("2100"))
                    setEngineName("SE2100");
                setManufactor("Zebra");
            } else {
                setEngineName("SE4710");
                setManufactor("Zebra");
            }
        }
        return scantype;
    }

    /**
     * MODEL_* values are the names reported to callers; MODEL_NUM_* values are compared against
     * the model_number file content.
     */
    private static final String MODEL_4710 = "SE4710";
    private static final String MODEL_4750 = "SE4750";
    private static final String MODEL_4850 = "SE4850";
    private static final String MODEL_4720 = "SE4720";
    private static final String MODEL_2100 = "SE2100";
    private static final String MODEL_6603 = "N6603";
    private static final String MODEL_3601 = "HONYWELL_3601";
    private static final String MODEL_IA_400S = "IA_400S";
    private static final String MF_HONYWELL = "HONYWELL";
    private static final String MF_ZEBRA = "Zebra";
    private static final String MF_COASIA = "COASIA";
    private static final String MF_MOBYDATA = "MOBYDATA";
    private static final String MF_NEWLAND = "NEWLAND";
    private static final String MF_CW = "CW";

    private static final String MODEL_NUM_N6703 = "N6703";
    private static final String MODEL_NUM_N6603 = "N6603";
    private static final String MODEL_NUM_N5703 = "N5703";
    private static final String MODEL_NUM_EX30 = "EX30";
    private static final String MODEL_N6703 = MODEL_NUM_N6703;
    private static final String MODEL_N6603 = MODEL_NUM_N6603;
    private static final String MODEL_N5703 = MODEL_NUM_N5703;
    private static final String MODEL_EX30 = MODEL_NUM_EX30;
    private static final String MODEL_NUM_SE4710 = "SE4710";
    private static final String MODEL_NUM_SE4750 = "SE4750";
    private static final String MODEL_NUM_SE4850 = "SE4850";
    private static final String MODEL_NUM_SE4720 = "SE4720";
    private static final String MODEL_NUM_SE2100 = "SE2100";
    private static final String MODEL_NUM_SE4770 = "SE4770";
    private static final String MODEL_IA_417S = "ia417s";
    private static final String MODEL_NUM_IA_417S = "ia417s";
    private static final String MODEL_IA_100S = "ia100s";
    private static final String MODEL_NUM_IA_100S = "ia100s";
    private static final String MODEL_NUM_E3200 = "e3200";
    private static final String MODEL_E3200 = MODEL_NUM_E3200;
    private static final String MODEL_NUM_CM60_NEWLAND = "cm60_newland";
    private static final String MODEL_NUM_CM47_NEWLAND = "cm47_newland";
    private static final String MODEL_NUM_CM30_NEWLAND = "cm30_newland";
    private static final String MODEL_CW9281 = "cw9281";

    private static final String DRVPATH_MODEL_NUMBER = "/sys/class/misc/sdl_control/model_number";
    /**
     * Both scan type paths point to subdev18; the Android 9 path falls back to subdev17, while the
     * Android 7 path reads subdev19 first.
     */
    private static final String DRVPATH_SCANTYPE90 = "/sys/class/video4linux/v4l-subdev18/name";
    private static final String DRVPATH_SCANTYPE70 = "/sys/class/video4linux/v4l-subdev18/name";
    private static final String DRVPATH_ID70 = "/sys/class/video4linux/v4l-subdev19/name";
    /**
     * Read only by readScannerId on devices whose model contains "8909".
     */
    private String scanIdFilePath = "/storage/sdcard0/.2DScannerId";
    private static final String PATH_CAMERAINFO = "/proc/wtk_cameraInfo";

    /**
     * Returns the first line without its terminator, null when the path does not exist or the file
     * is empty, and an empty string when reading throws. All three streams are closed in finally
     * and close errors are ignored.
     */
    private String readSysFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            logDebug(logTag, "ReadQualcommScanType ==> 找不到路径:" + filePath);
            return null;
        }
        FileInputStream is = null;
        InputStreamReader inputreader = null;
        BufferedReader br = null;
        String result = "";

        try {
            is = new FileInputStream(file);
            inputreader = new InputStreamReader(is);
            br = new BufferedReader(inputreader);
            result = br.readLine();
            logDebug(logTag, "ReadFile " + filePath + "==> data=" + result);
        } catch (Exception e) {
            logDebug(logTag, "ReadFile " + filePath + "==>ex=" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (inputreader != null)
                    inputreader.close();
                if (br != null)
                    br.close();
            } catch (Exception e2) {
            }
        }

        return result;
    }

    /**
     * Every diagnostic in this class goes through here at debug level.
     */
    private static void logDebug(String tag, String str) {
        Log.d(tag, str);
    }
}
