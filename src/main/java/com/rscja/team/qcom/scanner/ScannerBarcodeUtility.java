/*
 * Exposes the IBarcodeUtility calls by forwarding each one to a scanner service interface shared
 * by every instance. Each method is synchronized on the singleton, so calls from different threads
 * run one at a time. Every method returns silently when the Context is null. The module-type
 * methods also return when the module type is null and pass its integer value to the scanner.
 * Nothing is returned or checked after forwarding, so the caller cannot see whether a setting was
 * applied.
 */
package com.rscja.team.qcom.scanner;

import android.content.Context;

import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.interfaces.IBarcodeUtility;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.utility.ScannerUtility;

public class ScannerBarcodeUtility implements IBarcodeUtility {

    private static  ScannerBarcodeUtility instance = null;

    /**
     * Obtained once when the class loads and shared by every call; no method here checks it for
     * null.
     */
    private static IScanner  scanner= ScannerUtility.getScannerInerface();

    private ScannerBarcodeUtility() {
    }

    /**
     * Built lazily on first call. Because the method is itself synchronized, only one caller can
     * create the instance.
     */
    public static synchronized ScannerBarcodeUtility getInstance() {
        if (instance == null) {
            synchronized(ScannerBarcodeUtility.class) {
                if (instance == null) {
                    instance = new ScannerBarcodeUtility();

                }
            }

        }
        return instance;
    }


    /**
     * open, close, startScan and stopScan all need a non-null module type, whose getValue() number
     * identifies the module to the scanner.
     */
    @Override
    public synchronized void open(Context context, BarcodeUtility.ModuleType moduleType) {
        if (context == null || moduleType == null) {
            return;
        }
        scanner.enableFunction(context, moduleType.getValue());
    }


    @Override
    public synchronized void close(Context context, BarcodeUtility.ModuleType moduleType) {
        if (context == null || moduleType == null) {
            return;
        }
        scanner.disableFunction(context,moduleType.getValue());
    }


    @Override
    public synchronized void startScan(Context context, BarcodeUtility.ModuleType moduleType) {
        if (context == null|| moduleType == null) {
            return;
        }

        scanner.startScan(context, moduleType.getValue());
    }


    @Override
    public synchronized void stopScan(Context context, BarcodeUtility.ModuleType moduleType) {
        if (context == null|| moduleType == null) {
            return;
        }
        scanner.stopScan(context,moduleType.getValue());
    }


    /**
     * Opens and closes the keyboard helper as a whole, with no module type involved.
     */
    @Override
    public synchronized void openKeyboardHelper(Context context) {
        if (context == null) {
            return;
        }
        scanner.open(context);
    }


    @Override
    public synchronized void closeKeyboardHelper(Context context) {
        if (context == null) {
            return;
        }
        scanner.close(context);
    }


    @Override
    public synchronized void enableVibrate(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.enableVibrate(context, enable);
    }


    @Override
    public synchronized void enablePlaySuccessSound(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.enablePlaySuccessSound(context, enable);
    }


    @Override
    public synchronized void enablePlayFailureSound(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.enablePlayFailureSound(context, enable);
    }


    @Override
    public synchronized void enableEnter(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.enableEnter(context, enable);
    }


    @Override
    public synchronized void enableTAB(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.enableTAB(context, enable);
    }


    @Override
    public synchronized void setOutputMode(Context context, int type) {
        if (context == null) {
            return;
        }
        scanner.setOutputMode(context, type);
    }


    /**
     * Only the context is checked, so a null prefix, suffix or filter string is passed on to the
     * scanner as is.
     */
    @Override
    public synchronized void setPrefix(Context context, String prefix) {
        if (context == null) {
            return;
        }
        scanner.setPrefix(context, prefix);
    }


    @Override
    public synchronized void setSuffix(Context context, String suffix) {
        if (context == null) {
            return;
        }
        scanner.setSuffix(context, suffix);
    }


    @Override
    public synchronized void filterCharacter(Context context, String filterChars) {
        if (context == null) {
            return;
        }
        scanner.filterCharacter(context, filterChars);
    }


    /**
     * The trim counts are passed through without any range check.
     */
    @Override
    public synchronized void interceptTrimLeft(Context context, int trimLeft) {
        if (context == null) {
            return;
        }
        scanner.interceptTrimLeft(context, trimLeft);
    }


    @Override
    public synchronized void interceptTrimRight(Context context, int trimRight) {
        if (context == null) {
            return;
        }
        scanner.interceptTrimRight(context, trimRight);
    }


    @Override
    public synchronized void setContinuousScanIntervalTime(Context context, int intervalTime) {
        if (context == null) {
            return;
        }
        scanner.setContinuousScanIntervalTime(context, intervalTime);
    }


    @Override
    public synchronized void setScanOutTime(Context context, int outTime) {
        if (context == null) {
            return;
        }
        scanner.setScanOutTime(context, outTime);
    }


    @Override
    public synchronized void setContinuousScanTimeOut(Context context, int outTime) {
        if (context == null) {
            return;
        }
        scanner.setContinuousScanTimeOut(context, outTime);
    }


    @Override
    public synchronized void setScanResultBroadcast(Context context, String action, String bundleName) {
        if (context == null) {
            return;
        }
        scanner.setScanResultBroadcast(context, action, bundleName);
    }


    @Override
    public synchronized void setScanFailureBroadcast(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.setScanFailureBroadcast(context, enable);
    }


    @Override
    public synchronized void setReleaseScan(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.setReleaseScan(context, enable);
    }


    /**
     * Maps to the scanner's setContinuousScan call.
     */
    @Override
    public synchronized void enableContinuousScan(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        scanner.setContinuousScan(context, enable);
    }


    /**
     * The parameter id and value go to the scanner unchanged, with no validation here.
     */
    @Override
    public synchronized void setParam_zebra(Context context, int paramID, int paramVal) {
        if (context == null) {
            return;
        }
        scanner.setParam_zebra(context, paramID, paramVal);
    }


    @Override
    public synchronized void setBarcodeEncodingFormat(Context context, int value) {
        if (context == null) {
            return;
        }
        scanner.setBarcodeEncodingFormat(context, value);
    }


}
