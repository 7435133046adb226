/*
 * Loads scanner settings from an XML file at a fixed path on external storage and turns part of
 * them into a ScannerParameterEntity. readXmlMap pulls every element except the root into a flat
 * name-to-text map, and parseSettings scans that map for the release-scan-key entry.
 * loadParameters is the public entry point and simply runs that chain. A missing file, a parse
 * error, an empty map or a map without that entry all end as null, so callers must handle null.
 */
package com.rscja.team.qcom.scanner.config;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ScannerParameterReader {
    /**
     * Public element-name constants; of these, only RELEASE_SCAN_KEY_STOP_SCAN is looked up by the
     * code here.
     */
    public static final String INTERCEPT_SCAN_KEY = "InterceptScanKey";
    public static final String RFID_LF_LAST_4_BYTES = "RFID_LF_Last4Bytes";
    public static final String BARCODE_NOT_REPEAT = "BarcodeNotRepeat";
    public static final String SCANNER_DEBUG = "Scanner_Debug";
    public static final String BARCODE_FORMAT = "BarcodeFormat";
    public static final String RFID_FORMAT = "RFIDFormat";
    public static final String SUCCESS_SOUND = "SuccessSound";
    public static final String VIBRATE = "Vibrate";
    public static final String GS1_PARSING = "GS1Parsing";
    public static final String BARCODE_CONTINUOUS_SCAN = "BarcodeContinuousScan";
    public static final String UHF_CONTINUOUS = "UHFContinuous";
    public static final String SCAN_AUXILIARY_LIGHT = "ScanAuxiliaryLight";
    public static final String BARCODE_CONTINUOUS_SCAN_TIME_OUT = "BarcodeContinuousScanTimeOut";
    public static final String UHF_CONTINUOUS_SCAN_TIME_OUT = "UHFContinuousScanTimeOut";
    public static final String BARCODE_CONTINUOUS_SCAN_INTERVAL_TIME = "BarcodeContinuousScanIntervalTime";
    public static final String UHF_CONTINUOUS_SCAN_INTERVAL_TIME = "UHFContinuousScanIntervalTime";
    public static final String ILLUMINATION_POWER_LEVEL = "IlluminationPowerLevel";
    public static final String ENTER = "Enter";
    public static final String TAB = "Tab";
    public static final String SPACE = "Space";
    /**
     * The value must match the XML element name character for character, because parseSettings
     * compares keys with equals.
     */
    public static final String RELEASE_SCAN_KEY_STOP_SCAN = "ReleaseScanKeySotpScan";
    public static final String OUTPUT_MODE = "OutputMode";
    public static final String SCANNER_FIRST_INIT = "Scanner_FirstInit";
    public static final String SCANNER_FIRST_SET_SCAN_P = "Scanner_FirstSetScanP";
    public static final String SCAN_FAILURE_SOUND = "ScanFailureSound";
    public static final String SCANNER_SORT = "Scanner_Sort";
    public static final String SCAN_FAILURE_BROADCAST = "ScanFailureBroadcast";
    public static final String SCAN_TIME_OUT = "ScanTimeOut";
    public static final String CO_ASIA_MIRROR = "CoAsiaMirror";
    public static final String BARCODE_CONTINUOUS_SCAN_MODE = "BarcodeContinuousScanMode";
    /**
     * Fixed when the object is built, so a change of storage location after construction is not
     * picked up.
     */
    private final String settingsPath;
    String logTag;

    public ScannerParameterReader() {

        settingsPath = Environment.getExternalStorageDirectory() + File.separator +
                "Scanner" + File.separator + "data" + File.separator + "KeyboardHelperParam.xml";
        this.logTag = "ScannerParameterUtility";

    }


    /**
     * Returns null when the file does not exist or when any exception is raised while opening or
     * parsing, and only logs the cause. Each start tag other than root becomes one entry, whose
     * value is the element's text read by nextText. An element that has child elements makes
     * nextText throw, so the whole read returns null. A repeated element name keeps the text of
     * the last occurrence. Synchronized, so concurrent reads on one instance run one after
     * another.
     */
    private synchronized HashMap<String, String> readXmlMap(String xmlPath) {
        HashMap<String,String> map = null;
        try {
            File file = new File(xmlPath);
            if (!file.exists()) {
                LogUtility_qcom.myLogDebug(this.logTag, "getXMLData xml路径不存在　path=" + xmlPath);
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");//设置解析的数据源
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {

                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT is the parser's first event, so the map is created before
                        // any tag is stored; the null check below only matters if that event never
                        // arrives.
                        map = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG://开始标签
                        name = parser.getName();
                        // The root element is skipped because it only wraps the settings; its
                        // children are read as flat key/value pairs whatever their nesting.
                        if (!name.equals("root")) {
                            String key = name;
                            String val = parser.nextText();
                            if (map != null) {
                                map.put(key, val);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
            return map;
        } catch (Exception e) {
            LogUtility_qcom.myLogDebug(this.logTag, "-------getXMLData()------excepion=" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns a new entity only if the map holds the release-scan-key element, and it returns as
     * soon as that entry is found, so only that one flag is set. Boolean.parseBoolean maps "true"
     * in any letter case to true and every other text, including an empty one, to false. Any other
     * set of entries yields null.
     */
    private ScannerParameterEntity parseSettings(Context context) {
        HashMap<String, String> map = readXmlMap(settingsPath);
        if (map != null && map.size() != 0) {
            ScannerParameterEntity params = new ScannerParameterEntity();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                LogUtility_qcom.myLogDebug(this.logTag, String.format("setSettingParameterFromRecord key=%s,val=%s", key, val));
                if (key.equals(RELEASE_SCAN_KEY_STOP_SCAN)) {
                    params.setReleaseScanKeyOnStopScan(Boolean.parseBoolean(val));
                    return params;
                }
            }
        }
        return null;
    }

    public ScannerParameterEntity loadParameters(Context context) {
        return parseSettings(context);
    }

}
