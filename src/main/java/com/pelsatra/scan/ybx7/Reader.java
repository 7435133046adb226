/*
 * Keeps the one UHFLib instance that all reader code shares and offers two helpers: one shows a
 * time-stamped message in a TextView, and one writes a mode string to a USB sysfs control file.
 */
package com.pelsatra.scan.ybx7;

import android.widget.TextView;

import com.rfid.trans.UHFLib;

import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class Reader {
    public static UHFLib rrlib = new UHFLib();

    static public void writelog(String msg, TextView tv) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time;
        Date curDate = new Date(System.currentTimeMillis());
        time = simpleDateFormat.format(curDate);
        // Replaces the text rather than appending, and must run on the UI thread.
        tv.setText(time + " " + msg);
    }

    static public void setOTGEnable(boolean bEnable) {
        try {
            String sys_path = "/sys/devices/soc/78db000.usb/dpdm_pulldown_enable";
            FileOutputStream fr = new FileOutputStream(sys_path);
            String mode = "otgenable";
            if (bEnable) {
                mode = "otgdisable";
            }
            fr.write(mode.getBytes());
            fr.flush();
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
