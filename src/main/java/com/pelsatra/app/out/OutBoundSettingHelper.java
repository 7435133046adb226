/*
 * Stores two printer names, one for outbound slips and one for express slips, under separate keys
 * in one private SharedPreferences file. Each getter reads the stored value again on every call
 * and returns an empty string when none was saved. Each save writes with commit, which blocks
 * until the write finishes. The read and write methods are static synchronized, so they all lock
 * on this class and never run at the same time.
 */
package com.pelsatra.app.out;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 出库打印设置Helper类
 */
public class OutBoundSettingHelper {


    /**
     * Name of the one preferences file that holds both keys.
     */
    private static final String OutBoundSetting_Name = "LDSC_OUT_BOUND_SETTING";

    /********************************** 出库面单打印Name 开始 **********************************/
    private static final String Key_OutBoundPrintName = "OutBoundPrintName";// 出库面单打印

    /**
     * Set to the latest value read by getOutBoundPrintName; the getter returns the fresh read, so
     * a cached value is never reused.
     */
    private static String mOutBoundPrintName;

    public static String getOutBoundPrintName(Context context) {
        mOutBoundPrintName = readOutBoundPrintName(context);
        return mOutBoundPrintName;
    }

    /**
     * Static synchronized methods lock on the class, so reads and writes of both keys are
     * serialized.
     */
    private static synchronized String readOutBoundPrintName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(OutBoundSetting_Name,
                Context.MODE_PRIVATE);
        return sp.getString(Key_OutBoundPrintName, "");
    }

    private static synchronized boolean saveOutBoundPrintNameInfo(
            Context context, String OutBoundPrintName) {
        // 将 数据保存在 /data/data/包名/shared_prefs/文件名.xml 目录中。
        SharedPreferences sp = context.getSharedPreferences(OutBoundSetting_Name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Key_OutBoundPrintName, OutBoundPrintName);
        // commit writes synchronously and returns whether it succeeded.
        return editor.commit();
    }

    /**
     * The success flag from commit is discarded, so callers cannot tell when a save failed.
     */
    public static void saveOutBoundPrintName(Context context, String OutBoundPrintName) {
        saveOutBoundPrintNameInfo(context, OutBoundPrintName);
    }
    /********************************** 出库面单打印Name 结束 **********************************/

    /********************************** 出库快递面单打印Name 开始 **********************************/
    private static final String Key_OutBoundExprePrintName = "OutBoundExprePrintName";// 出库快递面单打印
    private static String mOutBoundExprePrintName;

    public static String getOutBoundExprePrintName(Context context) {
        // Reads the stored value again on every call, as the slip getter does.
        mOutBoundExprePrintName = readOutBoundExprePrintName(context);
        return mOutBoundExprePrintName;
    }

    private static synchronized String readOutBoundExprePrintName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(OutBoundSetting_Name,
                Context.MODE_PRIVATE);
        // Falls back to an empty string when no express printer name was saved.
        return sp.getString(Key_OutBoundExprePrintName, "");
    }

    private static synchronized boolean saveOutBoundExprePrintNameInfo(
            Context context, String OutBoundExprePrintName) {
        // 将 数据保存在 /data/data/包名/shared_prefs/文件名.xml 目录中。
        SharedPreferences sp = context.getSharedPreferences(OutBoundSetting_Name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Key_OutBoundExprePrintName, OutBoundExprePrintName);
        // Writes only this key, so the slip printer name in the same file is left unchanged.
        return editor.commit();
    }

    /**
     * As with the slip printer name, the result of commit is dropped here.
     */
    public static void saveOutBoundExprePrintName(Context context, String OutBoundExprePrintName) {
        saveOutBoundExprePrintNameInfo(context, OutBoundExprePrintName);
    }
    /********************************** 出库快递面单打印Name 结束 **********************************/

}
