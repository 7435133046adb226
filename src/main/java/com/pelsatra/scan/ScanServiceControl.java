/*
 * Picks a reader by the static scanType: getScanService switches on it and returns the singleton
 * of the matching reader class, or null. Each case writes back the same value it matched, so
 * scanType never changes during the call. Any value outside 1 to 7 also returns null, so callers
 * must check the result.
 */
package com.pelsatra.scan;

import com.pelsatra.scan.autoid.ScanServiceWithAutiud;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.scan.cw.CWC5Reader;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.ybx.ScanServiceWithYBX;
import com.pelsatra.scan.ybx7.Reader;
import com.pelsatra.scan.ybx7.ScanServiceWithYBX7;

public class ScanServiceControl {

    /**
     * Public and static, so it is shared by every caller and must be set before getScanService
     * runs; with no change, value 6 gives BmTC20Reader.
     */
    public static int scanType = 6;

    public static IScanService getScanService(){
        IScanService iScanService=null;

        // types 1 and 4 provide no scan service instance
        switch (scanType){
            case 1:
                scanType = 1;
                break;
            case 2:

                scanType = 2;

                iScanService = ScanServiceWithYBX.getInstance();
                break;
            case 3:
                scanType = 3;
                iScanService = CWC5Reader.getInstance();

                break;
            case 4:
                scanType = 4;

                break;
                case 5:
                scanType = 5;

                    // OTG is turned off on Reader before the YBX7 instance is fetched, and this
                    // happens again on every call with type 5.
                    Reader.setOTGEnable(false);
                iScanService = ScanServiceWithYBX7.getInstance();

                break;

            case 6:
                scanType = 6;

                iScanService = BmTC20Reader.getInstance();
                break;

            case 7:
                scanType = 7;

                iScanService = ScanServiceWithAutiud.getInstance();

                break;


        }


        return  iScanService;
    }


}
