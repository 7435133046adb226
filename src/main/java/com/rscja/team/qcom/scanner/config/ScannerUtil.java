/*
 * Acts as a single process-wide IScanner that forwards every call to one of two scanner engines.
 * The constructor picks the 7.0 engine on Android 9 and later and the legacy engine otherwise.
 * Most calls first run checkScannerVersion, which on legacy devices reads the installed scanner
 * version from system settings once and can switch to the 7.0 engine. Some calls always go to the
 * 7.0 engine, whatever was selected. The switch only ever goes from legacy to 7.0; nothing here
 * switches back.
 */
package com.rscja.team.qcom.scanner.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

public class ScannerUtil implements IScanner {

    String logTag="DeviceAPI_ScannerUtil";
    /**
     * Engine that receives the forwarded calls; it is set in the constructor and can only be
     * changed to modernEngine afterwards.
     */
    private IScanner iScanner;
    private IScanner legacyEngine;
    private IScanner modernEngine;
    /**
     * Stays true until a version check has run with a non-null context, so calls made with a null
     * context leave the check pending for a later call.
     */
    private boolean checkOnce=true;

    private static ScannerUtil instance;
    /**
     * Both engine singletons are fetched up front so that the direct 7.0 calls and a later switch
     * need no further lookup.
     */
    private ScannerUtil(){

        legacyEngine =  ScannerLegacy.getInstance();
        modernEngine =  ScannerV70.getInstance();
        if (isOverAndroid9()) {
            iScanner = modernEngine;
        } else {
            iScanner = legacyEngine;
        }
    }

    /**
     * VERSION_CODES.P is API level 28, so API 28 and above count as Android 9 or later.
     */
    private static boolean isOverAndroid9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }



    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static ScannerUtil getInstance(){
        if (instance == null){
            synchronized (ScannerUtil.class){
                if (instance==null){
                    instance = new ScannerUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Switches all later forwarded calls to the 7.0 engine, even on devices where the version
     * check would not have chosen it.
     */
    public void useScanner70() {
        Log.d(logTag,"setScanner70");
        iScanner = modernEngine;
    }



    /**
     * Like most overrides below, this one first gives the version check its chance to replace the
     * legacy engine, then forwards to whichever engine iScanner holds at that moment.
     */
    @Override
    public void close(Context context) {
        checkScannerVersion(context);
        iScanner.close(context);
    }

    @Override
    public void disableFunction(Context context, int scanKey) {
        checkScannerVersion(context);
        iScanner.disableFunction(context,scanKey);
    }

    @Override
    public void enableAuxiliaryLight(Context context, boolean isEnable) {
        checkScannerVersion(context);
        iScanner.enableAuxiliaryLight(context,isEnable);
    }

    @Override
    public void enableBarcodeNotRepeat(Context context, boolean isNotRepeat) {
        checkScannerVersion(context);
        iScanner.enableBarcodeNotRepeat(context,isNotRepeat);
    }

    /**
     * Some overrides, such as this one, getScannerParameter, isUhfWorking, setUHFMode and
     * setVirtualScanButton, always call the 7.0 engine. They skip the version check, so they
     * neither trigger nor depend on the engine switch.
     */
    @Override
    public void enableBlockScankey(Context context, boolean enable) {
        modernEngine.enableBlockScankey(context,enable);
    }

    @Override
    public void enableEnter(Context context, boolean isEnter) {
        checkScannerVersion(context);
        iScanner.enableEnter(context,isEnter);
    }

    @Override
    public void enableFunction(Context context, int scanKey) {
        checkScannerVersion(context);
        iScanner.enableFunction(context,scanKey);
    }

    @Override
    public void enablePlayFailureSound(Context context, boolean isFailureSound) {
        checkScannerVersion(context);
        iScanner.enablePlayFailureSound(context,isFailureSound);
    }

    @Override
    public void enablePlaySuccessSound(Context context, boolean isSuccessSound) {
        checkScannerVersion(context);
        iScanner.enablePlaySuccessSound(context,isSuccessSound);
    }

    @Override
    public void enableScanOnRelease(Context context, boolean isRelease) {
        modernEngine.enableScanOnRelease(context,isRelease);
    }

    @Override
    public void enableTAB(Context context, boolean isTAB) {
        checkScannerVersion(context);
        iScanner.enableTAB(context,isTAB);
    }

    @Override
    public void enableVibrate(Context context, boolean isVibrate) {
        checkScannerVersion(context);
        iScanner.enableVibrate(context,isVibrate);
    }

    @Override
    public void filterCharacter(Context context, String filterChars) {
        checkScannerVersion(context);
        iScanner.filterCharacter(context,filterChars);
    }

    @Override
    public void getLastDecImage(Context context) {
        modernEngine.getLastDecImage(context);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        return modernEngine.getScannerParameter(context);
    }

    @Override
    public void interceptTrimLeft(Context context, int trimLeftNum) {
        checkScannerVersion(context);
        iScanner.interceptTrimLeft(context,trimLeftNum);
    }

    @Override
    public void interceptTrimRight(Context context, int trimRightNum) {
        checkScannerVersion(context);
        iScanner.interceptTrimRight(context,trimRightNum);
    }

    @Override
    public boolean isUhfWorking(Context context) {
        return modernEngine.isUhfWorking(context);
    }

    @Override
    public void open(Context context) {
        checkScannerVersion(context);
        iScanner.open(context);
    }

    @Override
    public void resetScan(Context context) {
        checkScannerVersion(context);
        iScanner.resetScan(context);
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int mode) {
        modernEngine.setBarcodeContinuousMode(context,mode);
    }

    @Override
    public void setBarcodeEncodingFormat(Context context, int format) {
        checkScannerVersion(context);
        iScanner.setBarcodeEncodingFormat(context,format);
    }

    @Override
    public void setContinuousScan(Context context, boolean isContinuousScan) {
        checkScannerVersion(context);
        iScanner.setContinuousScan(context,isContinuousScan);
    }

    @Override
    public void setContinuousScanIntervalTime(Context context, int intervalTime) {
        checkScannerVersion(context);
        iScanner.setContinuousScanIntervalTime(context,intervalTime);
    }

    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int intervalTime) {
        checkScannerVersion(context);
        iScanner.setContinuousScanIntervalTimeRFID(context,intervalTime);
    }

    @Override
    public void setContinuousScanRFID(Context context, boolean isContinuousScan) {
        checkScannerVersion(context);
        iScanner.setContinuousScanRFID(context,isContinuousScan);
    }

    @Override
    public void setContinuousScanTimeOut(Context context, int timeOut) {
        checkScannerVersion(context);
        iScanner.setContinuousScanTimeOut(context,timeOut);
    }

    @Override
    public void setContinuousScanTimeOutRFID(Context context, int timeOut) {
        checkScannerVersion(context);
        iScanner.setContinuousScanTimeOutRFID(context,timeOut);
    }

    @Override
    public void setGroupSeparator(Context context, boolean bSeparator) {
        checkScannerVersion(context);
        iScanner.setGroupSeparator(context,bSeparator);
    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener) {
        modernEngine.setOnUhfWorkStateListener(context,listener);
    }

    @Override
    public void setOutputMode(Context context, int mode) {
        checkScannerVersion(context);
        iScanner.setOutputMode(context,mode);
    }

    @Override
    public void setParam_zebra(Context context, int id, int value) {
        checkScannerVersion(context);
        iScanner.setParam_zebra(context,id,value);
    }

    @Override
    public void setPrefix(Context context, String prefix) {
        checkScannerVersion(context);
        iScanner.setPrefix(context,prefix);
    }

    @Override
    public void setRFIDEncodingFormat(Context context, int format) {
        checkScannerVersion(context);
        iScanner.setRFIDEncodingFormat(context,format);
    }

    @Override
    public void setReleaseScan(Context context, boolean isScanRelease) {
        checkScannerVersion(context);
        iScanner.setReleaseScan(context, isScanRelease);
    }

    @Override
    public void setScanFailureBroadcast(Context context, boolean isFailureBroadcast) {
        checkScannerVersion(context);
        iScanner.setScanFailureBroadcast(context,isFailureBroadcast);
    }

    @Override
    public void setScanKey(Context context, int source, int[] keycodes) {
        checkScannerVersion(context);
        iScanner.setScanKey(context,source,keycodes);
    }

    @Override
    public void setScanOutTime(Context context, int outTime) {
        checkScannerVersion(context);
        iScanner.setScanOutTime(context,outTime);
    }

    @Override
    public void setScanResultBroadcast(Context context, String action, String name) {
        checkScannerVersion(context);
        iScanner.setScanResultBroadcast(context,action,name);
    }

    @Override
    public void setScanResultBroadcastRFID(Context context, String action, String name) {
        checkScannerVersion(context);
        iScanner.setScanResultBroadcastRFID(context,action,name);
    }

    @Override
    public void setSuffix(Context context, String suffix) {
        checkScannerVersion(context);
        iScanner.setSuffix(context,suffix);
    }

    @Override
    public void setUHFMode(Context context, int mode) {
        modernEngine.setUHFMode(context,mode);
    }

    @Override
    public void setUHFPower(Context context, int power) {
        checkScannerVersion(context);
        iScanner.setUHFPower(context,power);
    }

    @Override
    public void setVirtualScanButton(Context context, int keyCode) {
        modernEngine.setVirtualScanButton(context,keyCode);
    }

    @Override
    public void startScan(Context context, int type) {
        checkScannerVersion(context);
        iScanner.startScan(context,type);
    }

    @Override
    public void stopScan(Context context, int type) {
        checkScannerVersion(context);
        iScanner.stopScan(context,type);
    }

    /**
     * Returns at once when the 7.0 engine is already in use. Otherwise it reads the system
     * settings "Scanner_versionName" once per instance and switches engines when the part before
     * the first dot is a number of 7 or more. For example, "7.1.2" splits into "7", "1" and "2",
     * and 7 >= 7 switches to the 7.0 engine. "6.5" keeps the legacy engine, and "10.0" switches
     * because 10 >= 7.
     */
    private void checkScannerVersion(Context context){
        if (iScanner==modernEngine){
            return;
        }
        Log.d(logTag,"iScanner != newActionUtility");
        // Once a check has run, later calls only log and return, so a version installed afterwards
        // is not noticed until a new process starts.
        if (!checkOnce){return;}
        if (context!=null) {
            try {
                String strName = Settings.System.getString(context.getContentResolver(), "Scanner_versionName");
                int strCode = Settings.System.getInt(context.getContentResolver(), "Scanner_versionCode", 0);
                Log.d(logTag, "strName=" + strName + " code=" + strCode);
                // A name without a dot, or one shorter than two characters, is ignored. A leading
                // part that is not a number, as in ".5" where the part is empty, throws
                // NumberFormatException, which the catch below logs.
                if (strName != null) {
                    // a major version of 7 or later switches to the 7.0 engine
                    if (strName.contains(".") && strName.length() >= 2) {
                        String[] strVersion = strName.split("\\.");
                        if (Integer.parseInt(strVersion[0]) >= 7) {
                            useScanner70();
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d(logTag, "setScanner ex=" + ex.toString());
            }
            // Set after the try block, so even a failed read or parse counts as the single check.
            checkOnce = false;
        }

    }

}
