/*
 * Keeps the app's settings (server addresses, per-function power strings, device identity, online
 * state, check-code data, first-login marker, language and several boolean switches) in the
 * private SharedPreferences file named by Setting_Name. Each public getter calls a private reader
 * that opens that file and returns the stored value or a fixed default, and each public saver
 * calls a private writer that puts one or more keys into an editor and commits it. Every private
 * reader and writer is static synchronized, so they share the class lock and never overlap one
 * another. No call order is required: a getter run before its saver simply yields its default.
 */
package com.pelsatra.app.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so the class is used without an instance and its state is shared
 * process-wide.
 */
public class SettingHelper {
    /**
     * Every method opens this one file name; renaming it makes all previously stored settings
     * unreachable, since reads then hit a new empty file and return their defaults.
     */
    private static final String Setting_Name = "leader_setting";
    /**
     * These strings are the names stored on disk, so changing one orphans the value saved under
     * the old name. In this class each key is read and written with one type only; calling
     * getString on a key that holds a boolean, or the reverse, throws ClassCastException.
     */
    private static final String Key_WriteUrl = "WriteUrl";
    private static final String Key_Url = "url";
    private static final String Key_ReceivingPower = "receivingPower";
    private static final String Key_DeliveryPower = "deliveryPower";
    private static final String Key_TakeStockPower = "takeStockPower";
    private static final String Key_TakeStockCheckPower = "takeStockCheckPower";
    private static final String Key_BindingPower = "bindingPower";
    private static final String Key_CheckPower = "checkPower";
    private static final String Key_FindGoodsPower = "findGoodsPower";
    private static final String Key_ChoicePower = "choicePower";
    private static final String Key_DeviceId = "deviceId";
    private static final String Key_DeviceCode = "deviceCode";
    private static final String Key_IsOnLine = "isOnLine";
    private static final String Key_CheckCode = "checkCode";
    private static final String Key_CheckCodeTime = "checkCodeTime";
    private static final String Key_CheckCodeNum = "checkCodeNum";
    private static final String Key_FirstTimeLogin = "firstTimeLogin";
    private static final String Key_DeliveryPower_s = "deliveryPower_s";
    private static final String Key_Language = "Language";
    private static final String Key_Shortcut = "shortcut";
    private static final String Key_PowerMore = "powerMore";
    private static final String Key_CountRFIDPower = "countRFIDPower";
    private static final String Key_RobtUrl = "robtUrl";

    /**
     * Static copies of the last value each getter read. The getters overwrite them on every call
     * and return the fresh read rather than checking them first, so they do not act as a cache.
     */
    private static String mWriteUrl;
    private static String mUrl;
    private static String mReceivingPower;
    private static String mDeliveryPower;
    private static String mTakeStockPower;
    private static String mStockePower;
    private static String mTakeStockCheckPower;
    private static String mBindingPower;
    private static String mCheckPower;
    private static String mFindGoodsPower;
    /**
     * The boolean fields match the keys written with putBoolean, whose reads default to false when
     * nothing is stored.
     */
    private static boolean mChoicePower;
    private static String mDeviceId;
    private static String mDeviceCode;
    private static String mIsOnLine;
    private static String mCheckCode;
    private static String mCheckCodeTime;
    private static String mCheckCodeNum;
    private static String mFirstTimeLogin;
    private static String mDeliveryPower_s;
    private static String mLanguage;
    private static boolean mShortcut;
    private static boolean mPowerMore;

    /**
     * Returns the stored server address, or "" when none has been saved; callers must treat "" as
     * unset because no other marker exists.
     */
    public static String getUrl(Context context){
        mUrl = readUrl(context);
        return mUrl;
    }

    /**
     * The class lock makes this read wait while any private writer here is committing.
     */
    private static synchronized String readUrl(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_Url,"");
    }

    /**
     * Saved together with the url by saveConfigList in one commit, so after that save both reads
     * reflect the same write.
     */
    public static String getWriteUrl(Context context){
        mWriteUrl = readWriteUrl(context);
        return mWriteUrl;
    }

    private static synchronized String readWriteUrl(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_WriteUrl,"");
    }

    /**
     * Reads the flag through choicePower and returns false until savePowerChoice stores true.
     */
    public static boolean getPowerChoice(Context context){
        mChoicePower = choicePower(context);
        return mChoicePower;
    }

    public static String getReceivingPower(Context context){
        mReceivingPower = readReceivingPower(context);
        return mReceivingPower;
    }

    /**
     * Power values come back exactly as saved, with no parsing or range check, so callers
     * converting them to numbers must handle "" from an unset key.
     */
    private static synchronized String readReceivingPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_ReceivingPower,"");
    }

    /**
     * Key_DeliveryPower is written by both the six-value savePower and saveDeliveryPower, so
     * whichever committed last is what this returns.
     */
    public static String getDeliveryPower(Context context){
        mDeliveryPower = readDeliveryPower(context);
        return mDeliveryPower;
    }

    private static synchronized String readDeliveryPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_DeliveryPower,"");
    }

    /**
     * Kept under its own key, independent of getDeliveryPower; saving one never changes the other.
     */
    public static String getDeliveryPower_s(Context context){
        mDeliveryPower_s = readDeliveryPower_s(context);
        return mDeliveryPower_s;
    }

    private static synchronized String readDeliveryPower_s(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_DeliveryPower_s,"");
    }

    /**
     * Key_TakeStockPower has three writers: the six-value savePower, the one-string savePower and
     * saveTakeStockPower. This returns whatever the latest of them committed.
     */
    public static String getTakeStockPower(Context context){
        mTakeStockPower = readTakeStockPower(context);
        return mTakeStockPower;
    }

    private static synchronized String readTakeStockPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_TakeStockPower,"");
    }

    /**
     * Only saveTakeStockCheckPower writes this key; the six-value savePower leaves it untouched.
     */
    public static String getTakeStockCheckPower(Context context){
        mTakeStockCheckPower = readTakeStockCheckPower(context);
        return mTakeStockCheckPower;
    }

    private static synchronized String readTakeStockCheckPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_TakeStockCheckPower,"");
    }

    public static String getBindingPower(Context context){
        mBindingPower = readBindingPower(context);
        return mBindingPower;
    }

    private static synchronized String readBindingPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_BindingPower,"");
    }

    public static String getCheckPower(Context context){
        mCheckPower = readCheckPower(context);
        return mCheckPower;
    }

    private static synchronized String readCheckPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_CheckPower,"");
    }

    /**
     * Written by the six-value savePower and by savePowerFind.
     */
    public static String getFindGoodsPower(Context context){
        mFindGoodsPower = readFindGoodsPower(context);
        return mFindGoodsPower;
    }

    private static synchronized String readFindGoodsPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_FindGoodsPower,"");
    }

    /**
     * Read with getBoolean, so this key must never be written as a string.
     */
    private static synchronized boolean choicePower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean(Key_ChoicePower,false);
    }

    /**
     * Id and code are committed together by saveDevice; both read "" until that save has run.
     */
    public static String getDeviceId(Context context){
        mDeviceId = readDeviceId(context);
        return mDeviceId;
    }

    private static synchronized String readDeviceId(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_DeviceId,"");
    }

    public static String getDeviceCode(Context context){
        mDeviceCode = readDeviceCode(context);
        return mDeviceCode;
    }

    private static synchronized String readDeviceCode(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_DeviceCode,"");
    }

    /**
     * Returned as the stored string, not as a boolean; "" means nothing was ever saved, which
     * callers must tell apart from the values they do store.
     */
    public static String getIsOnLine(Context context){
        mIsOnLine = readIsOnLine(context);
        return mIsOnLine;
    }

    private static synchronized String readIsOnLine(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_IsOnLine,"");
    }

    /**
     * The three check-code values use separate keys and separate commits, so a reader running
     * between saveCheckCode and saveCheckCodeTime can see the new code paired with the old time.
     */
    public static String getCheckCode(Context context){
        mCheckCode = readCheckCode(context);
        return mCheckCode;
    }

    private static synchronized String readCheckCode(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_CheckCode,"");
    }

    /**
     * Stored as whatever string the caller passed; no time format is imposed here.
     */
    public static String getCheckCodeTime(Context context){
        mCheckCodeTime = readCheckCodeTime(context);
        return mCheckCodeTime;
    }

    private static synchronized String readCheckCodeTime(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_CheckCodeTime,"");
    }

    /**
     * Kept as a string, so a caller counting attempts must parse it and treat "" as no earlier
     * count.
     */
    public static String getCheckCodeNum(Context context){
        mCheckCodeNum = readCheckCodeNum(context);
        return mCheckCodeNum;
    }

    private static synchronized String readCheckCodeNum(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_CheckCodeNum,"");
    }

    /**
     * A string rather than a boolean; "" means saveFirstTimeLogin has not run yet.
     */
    public static String getFirstTimeLogin(Context context){
        mFirstTimeLogin = readFirstTimeLogin(context);
        return mFirstTimeLogin;
    }

    private static synchronized String readFirstTimeLogin(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_FirstTimeLogin,"");
    }

    public static String getLanguage(Context context){
        mLanguage = readLanguage(context);
        return mLanguage;
    }

    private static synchronized String readLanguage(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        // Unlike the other string readers this falls back to "zh" instead of "", so a fresh
        // install reports that code before saveLanguage runs.
        return mySharedPreferences.getString(Key_Language,"zh");
    }

    /**
     * Returns false until saveShortcut stores true.
     */
    public static boolean getShortcut(Context context){
        mShortcut = readShortcut(context);
        return mShortcut;
    }

    private static synchronized boolean readShortcut(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean(Key_Shortcut,false);
    }

    /**
     * Returns false until savePowerMore stores true.
     */
    public static boolean getPowerMore(Context context){
        mPowerMore = readPowerMore(context);
        return mPowerMore;
    }

    private static synchronized boolean readPowerMore(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean(Key_PowerMore,false);
    }

    /**
     * Each private writer follows the same steps: open the file, get an editor, put the values,
     * then commit. commit writes synchronously and returns true only when the change reached
     * storage, and the class lock is held for the whole time.
     */
    private static synchronized boolean saveFirstTimeLoginInfo(Context context, String firstTimeLogin) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_FirstTimeLogin, firstTimeLogin);
        // commit blocks the calling thread on disk I/O, so a save made on the main thread waits
        // for the write to finish.
        return editor.commit();
    }

    private static synchronized boolean saveLanguageInfo(Context context, String language) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_Language, language);
        return editor.commit();
    }

    /**
     * The parameters shadow the static fields of the same names, so the puts store the arguments
     * and leave the fields unchanged. Both addresses share one commit, so readers never see a new
     * url paired with an old write url.
     */
    private static synchronized boolean saveSettingInfo(Context context, String mUrl,String mWriteUrl) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // putString with a null value removes the key, after which getUrl returns "".
        editor.putString(Key_Url, mUrl);
        editor.putString(Key_WriteUrl, mWriteUrl);
        return editor.commit();
    }

    /**
     * Writes six power keys in one atomic commit. The take-stock check, delivery _s, choice and
     * count-RFID keys are not part of it and keep their values.
     */
    private static synchronized boolean savePowerInfo(Context context, String mReceivingPower, String mDeliveryPower, String mTakeStockPower, String mBindingPower, String mCheckPower, String mFindGoodsPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_ReceivingPower, mReceivingPower);
        editor.putString(Key_DeliveryPower, mDeliveryPower);
        editor.putString(Key_TakeStockPower, mTakeStockPower);
        editor.putString(Key_BindingPower, mBindingPower);
        editor.putString(Key_CheckPower, mCheckPower);
        editor.putString(Key_FindGoodsPower, mFindGoodsPower);
        return editor.commit();
    }

    private static synchronized boolean saveDeliveryPower_sInfo(Context context, String mDeliveryPower_s) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_DeliveryPower_s, mDeliveryPower_s);
        return editor.commit();
    }

    /**
     * Replaces only the delivery key; the other powers saved by the six-value overload stay as
     * they were.
     */
    private static synchronized boolean saveDeliveryPowerInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_DeliveryPower, mPower);
        return editor.commit();
    }

    /**
     * This one-string overload writes Key_TakeStockPower, the same key as saveTakeStockPowerInfo,
     * so both calls have the same stored effect.
     */
    private static synchronized boolean savePowerInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_TakeStockPower, mPower);
        return editor.commit();
    }

    /**
     * Overwrites only the find-goods key.
     */
    private static synchronized boolean savePowerFindInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_FindGoodsPower, mPower);
        return editor.commit();
    }

    /**
     * Uses putBoolean to match the getBoolean read in choicePower.
     */
    private static synchronized boolean savePowerChoiceInfo(Context context,boolean mChoicePower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(Key_ChoicePower, mChoicePower);
        return editor.commit();
    }

    private static synchronized boolean saveTakeStockPowerInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_TakeStockPower, mPower);
        return editor.commit();
    }

    /**
     * Id and code share one commit, which keeps them consistent for getDeviceId and getDeviceCode.
     */
    private static synchronized boolean saveDeviceIdInfo(Context context, String mDeviceId,String mDeviceCode) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_DeviceId, mDeviceId);
        editor.putString(Key_DeviceCode, mDeviceCode);
        return editor.commit();
    }

    /**
     * The string is stored verbatim; whatever values callers use here must match what readers of
     * getIsOnLine compare against.
     */
    private static synchronized boolean saveIsOnLineInfo(Context context, String mOnLine) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_IsOnLine, mOnLine);
        return editor.commit();
    }

    private static synchronized boolean saveCheckCodeInfo(Context context, String mCheckCode) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_CheckCode, mCheckCode);
        return editor.commit();
    }

    /**
     * Each check-code writer commits only its own key, so the code, time and count are never
     * updated together.
     */
    private static synchronized boolean saveCheckCodeTimeInfo(Context context, String mCheckCodeTime) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_CheckCodeTime, mCheckCodeTime);
        return editor.commit();
    }

    private static synchronized boolean saveCheckCodeNumInfo(Context context, String mCheckCodeNum) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_CheckCodeNum, mCheckCodeNum);
        return editor.commit();
    }

    /**
     * Boolean keys, so getShortcut and getPowerMore default to false when nothing is stored.
     */
    private static synchronized boolean saveShortcutInfo(Context context, boolean shortcut) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(Key_Shortcut, shortcut);
        return editor.commit();
    }

    private static synchronized boolean savePowerMoreInfo(Context context, boolean more) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(Key_PowerMore, more);
        return editor.commit();
    }

    private static synchronized boolean saveTakeStockCheckPowerInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_TakeStockCheckPower, mPower);
        return editor.commit();
    }

    /**
     * The public savers return void and discard commit's result, so a failed write goes unnoticed;
     * a caller that needs confirmation must read the value back.
     */
    public static void saveConfigList(Context context, String mUrl,String mWriteUrl) {
        saveSettingInfo(context, mUrl, mWriteUrl);
    }

    public static void saveFirstTimeLogin(Context context, String firstTimeLogin) {
        saveFirstTimeLoginInfo(context, firstTimeLogin);
    }

    public static void saveLanguage(Context context, String language) {
        saveLanguageInfo(context, language);
    }

    /**
     * Arguments go in the order receiving, delivery, take-stock, binding, check, find-goods.
     * Swapping two strings stores each under the other's key with no error.
     */
    public static void savePower(Context context,String mReceivingPower, String mDeliveryPower, String mTakeStockPower, String mBindingPower, String mCheckPower, String mFindGoodsPower) {
        savePowerInfo(context, mReceivingPower, mDeliveryPower, mTakeStockPower, mBindingPower, mCheckPower, mFindGoodsPower);
    }

    public static void saveDeliveryPower_s(Context context,String mPower) {
        saveDeliveryPower_sInfo(context, mPower);
    }

    public static void saveDeliveryPower(Context context,String mPower) {
        saveDeliveryPowerInfo(context, mPower);
    }

    /**
     * Overloads are told apart by argument count: passing one power string reaches the take-stock
     * writer, not the six-key one.
     */
    public static void savePower(Context context,String mPower) {
        savePowerInfo(context, mPower);
    }

    public static void savePowerFind(Context context,String mPower) {
        savePowerFindInfo(context, mPower);
    }

    public static void savePowerChoice(Context context,boolean choice) {
        savePowerChoiceInfo(context, choice);
    }

    public static void saveTakeStockPower(Context context,String mPower) {
        saveTakeStockPowerInfo(context, mPower);
    }

    /**
     * Both values are always written, so passing only a new id still overwrites the stored code
     * with whatever second argument is given.
     */
    public static void saveDevice(Context context,String mDeviceId,String mDeviceCode) {
        saveDeviceIdInfo(context, mDeviceId, mDeviceCode);
    }

    public static void saveIsOnLine(Context context,String mOnLine) {
        saveIsOnLineInfo(context, mOnLine);
    }

    public static void saveCheckCode(Context context,String mCheckCode) {
        saveCheckCodeInfo(context, mCheckCode);
    }

    public static void saveCheckCodeTime(Context context, String mCheckCodeTime) {
        saveCheckCodeTimeInfo(context, mCheckCodeTime);
    }

    public static void saveCheckCodeNum(Context context,String mCheckCodeNum) {
        saveCheckCodeNumInfo(context, mCheckCodeNum);
    }

    public static void saveShortcut(Context context, boolean shortcut) {
        saveShortcutInfo(context,shortcut);
    }

    public static void savePowerMore(Context context, boolean more) {
        savePowerMoreInfo(context,more);
    }

    public static void saveTakeStockCheckPower(Context context,String mPower) {
        saveTakeStockCheckPowerInfo(context, mPower);
    }

    /**
     * The RFID power of the count screen; "" until saveCountRFIDPower has stored one.
     */
    public static String getCountRFIDPower(Context context){
        // Reads fresh on every call and, unlike the older getters, does not copy the result into a
        // static field.
        return readCountRFIDPower(context);
    }

    private static synchronized String readCountRFIDPower(Context context){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_CountRFIDPower,"");
    }

    /**
     * A single-key commit, independent of the six-value power save.
     */
    public static void saveCountRFIDPower(Context context,String mPower) {
        saveCountRFIDPowerInfo(context, mPower);
    }

    private static synchronized boolean saveCountRFIDPowerInfo(Context context, String mPower) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(Key_CountRFIDPower, mPower);
        return editor.commit();
    }

    /**
     * The stock-taking robot's address as "host:port"; "" when none is stored.
     */
    public static String getRobtUrl(Context context){
        // Reads directly instead of through a synchronized helper, so unlike the other getters it
        // does not take the class lock and may run at the same time as a commit made here.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(Setting_Name, Activity.MODE_PRIVATE);
        return mySharedPreferences.getString(Key_RobtUrl,"");
    }
}
