/*
 * Shared helpers and process-wide settings for the app, all static. Customer identifier constants
 * sit beside mutable settings such as the API base address and handler id. The class builds small
 * JSON-shaped reply strings, finds a device identifier, and keeps the current user, whose key
 * getApiKey turns into a header value. It also checks input and key events, trims and formats
 * barcode text, and shows a custom two-button dialog. Any caller can change this state at any
 * time, and the last write wins.
 */
package com.pelsatra.app;

import android.app.AlertDialog;
import android.content.Context;
import android.device.DeviceManager;
import android.extend.util.SystemUtil;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.CatchApplication;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些公共方法
 */

public class Config {

    public static final String TAG = "Config";

    // 客户标识
    public static final String BLYK = "BLYK";
    public static final String ICICLE = "ICICLE";
    /**
     * The string value differs from the constant's name, so code that compares against it must
     * match on the value.
     */
    public static final String DHC = "TOOHOT";
    public static final String JS = "JS";
    public static final String UR = "UR";
    public static final String YS = "YS";
    public static final String DHSS = "DHSS";
    public static final String DEFAULT = "DEFAULT";             // 默认
    public static final String TPN = "TPN";
    public static final String BM = "BM";
    public static final String MJY = "MJY";
    public static final String YTXS = "YTXS";
    public static final String YTJH = "YTJH";
    public static final String DKN = "DKN";
    public static final String XDS = "XDS";
    public static final String XL = "XL";
    public static final String XG = "XG";
    public static final String WPH = "VIP";
    public static final String SNOWFLYING = "SNOWFLYING";
    public static final String noLogin = "login";

    public static final int HistoryDB_Version = 2;              // 历史记录数据库版本号

    public static String employeeId = "";                          // 经办人id
    public static String urOrderId = "";
    public static String urOrderName = "";
    /**
     * This is not final, so any code can replace the default base address while the app runs.
     */
    public static String apiUrl =  "http://192.168.8.253:8080/hdwapi-main/";
    public static String middlewareApi = "";                       // 播种中间件地址
    public static boolean isBarcode = false;                       // 列表同时显示原条码与显示条码

    /**
     * The message is inserted verbatim, with no escaping, so it must contain no double quote or
     * backslash for the result to parse as JSON; e.g. "timeout" gives {"error":"timeout"}.
     */
    public static final String errorResult(String messgage) { // {"error":"message"}
        return (new StringBuffer()).append("{").append('"').append("error").append('"').append(":").append('"').append(messgage).append('"').append("}").toString();
    }

    public static final String successResult(String json) { // {"success":""}
        // Every double quote is removed rather than escaped, so a JSON argument such as {"a":1}
        // becomes the plain text {a:1}; a null argument throws NullPointerException here.
        String jsonParam = json.replace("\"","");
        return (new StringBuffer()).append("{").append('"').append("success").append('"').append(":").append('"').append(jsonParam).append('"').append("}").toString();
    }

    public static final String successResult() { // {"success":""}
        return (new StringBuffer()).append("{").append('"').append("success").append('"').append(":").append('"').append("成功").append('"').append("}").toString();
    }

    public static final String messageResult(String messgage) { // {"message":"message"}
        // Each double quote becomes two spaces, so the text stays inside the quoted value: say
        // "hi" becomes say  hi.
        String jsonParam = messgage.replace("\"","  ");
        return (new StringBuffer()).append("{").append('"').append("message").append('"').append(":").append('"').append(jsonParam).append('"').append("}").toString();
    }

    public static final String addDataResult(String messgage) { // {"data":messgage} messgage 为json字符串
        // The argument is inserted raw, so it must already be a valid JSON value; e.g. "[1,2]"
        // gives {"data":[1,2]}.
        return (new StringBuffer()).append("{").append('"').append("data").append('"').append(":").append(messgage).append("}").toString();
    }

    public static final String sucessResulteRemoveStr(String msg) { // {"success": message}
        // The argument is inserted raw under the success key, so it must already be valid JSON
        // (for example a quoted string or an object).
        return (new StringBuffer()).append("{").append('"').append("success").append('"').append(":").append(msg).append("}").toString();
    }


    public static final String GMTtoString(Date date) throws ParseException {
        // Date.toString yields the English pattern parsed here, in the default time zone. The
        // parse then the reformat turn it into "yyyy-MM-dd HH:mm:ss", and the second formatter
        // also uses the default zone, so the wall-clock time is kept.
        Date gmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy",  Locale.ENGLISH).parse(date.toString());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gmt);
    }

    /**
     * 获取系统的info
     */
    public static String getDeviceId(){

        String deviceId = android.os.Build.SERIAL;

        // When the system reports version string "4.3" or "7.0", the id comes from DeviceManager;
        // every other version takes the else branch.
        if (SystemUtil.getSystemVersion().equals("4.3")) {
            DeviceManager dm=new DeviceManager();
            deviceId=dm.getDeviceId();
        }else if(SystemUtil.getSystemVersion().equals("7.0")){
            DeviceManager dm=new DeviceManager();
            deviceId=dm.getDeviceId();
        }else {
            // The ro.serialno property is read first. On API 26 and above the next line replaces
            // it with Build.SERIAL, so the reflected value is returned only below API 26.
            deviceId = getDeviceSerial();
            if(android.os.Build.VERSION.SDK_INT >= 26){// Android Oreo
                deviceId = android.os.Build.SERIAL;
            }
        }

        return  deviceId;
    }

    /**
     * 获取ro.serialno
     */
    private static String getDeviceSerial() {

        // This is returned when any reflection step below throws, so callers may receive the
        // literal "unknown".
        String serial = "unknown";

        try {
            Class<?> c = Class.forName("android.os.Build");
            Method get = c.getDeclaredMethod("getString", Class.forName("java.lang.String"));
            // 在反射调用私有或者保护方法的时候，最好调用setAccessible(true)
            if (!get.isAccessible()) {
                // 若该方法为私有方法，则将其设置可访问
                get.setAccessible(true);
            }
            // Build's hidden static getString is called with the property key ro.serialno; the
            // Build instance passed as receiver is ignored for a static method.
            serial = (String) get.invoke(new Build(), "ro.serialno");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return serial;
    }


    /**
     * The logged-in user for the whole process. It is null until setCurrentUser is called, and
     * getApiKey reads it.
     */
    private static User currentUser;

    private static String wareHouseName;

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    public static String getWareHouseName() {
        return wareHouseName;
    }

    public static void setWareHouseName(String name) {
        wareHouseName = name;
    }


    public static String getApiKey() {
        // Null means no user is set. Otherwise the stored key gets the "APP_KEYS " prefix; e.g.
        // key abc gives "APP_KEYS abc".
        if (currentUser == null) return null;
        return "APP_KEYS "+currentUser.getApiKey();
    }

    public static String getApiKey(String apiKey) {
        // This gives the same header format for a key that does not come from the stored user.
        return "APP_KEYS "+apiKey;
    }


    public static String setInputRegister(String input) {
        // A character class of ASCII and full-width punctuation. The method returns the first such
        // character found, e.g. "ab#c" gives "#", or null when the input has none.
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group();
        }
        return null;
    }


    public static String splitData(String input, String start, String end) {
        // start is treated as one character, because the substring begins one past its first
        // occurrence. With end's last occurrence as the stop, ("[abc]", "[", "]") gives "abc". A
        // missing start begins at index 0, and a missing end makes substring throw
        // StringIndexOutOfBoundsException.
        int startIndex = input.indexOf(start);
        int endIndex = input.lastIndexOf(end);
        return input.substring(startIndex + 1, endIndex);
    }

    /**
     * The dialog is shown at once with builder.show(), and each button hands that shown
     * AlertDialog to the callback. The click handlers do nothing else, so the callback must
     * dismiss the dialog itself. The returned builder has already been shown, so calling show on
     * it again opens a second dialog.
     */
    public static AlertDialog.Builder showDiaLog(Context context, String message, String positiveButton, String negativeButton, final DiaLogCallback diaLogCallback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.default_if_dialog_layout, null);
        TextView textView = v.findViewById(R.id.default_if_dialog_message);
        TextView btn_reset = v.findViewById(R.id.default_if_dialog_reset);
        TextView btn_affirm = v.findViewById(R.id.default_if_dialog_affirm);
        // A null negative label hides the cancel button, which is how the one-button overload
        // below works.
        if (negativeButton == null) {
            btn_reset.setVisibility(View.GONE);
        } else {
            btn_reset.setVisibility(View.VISIBLE);
        }
        btn_affirm.setText(positiveButton);
        btn_reset.setText(negativeButton);
        builder.setView(v);
        final AlertDialog show = builder.show();
        textView.setText(message);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaLogCallback.onDiaLogCancel(show);
            }
        });
        btn_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaLogCallback.onDiaLogAffirm(show);
            }
        });
        return builder;
    }

    public static AlertDialog.Builder showDiaLog(Context context, String message, final DiaLogCallback diaLogCallback) {
        // This uses the labels "是" and "否" (yes and no) for the affirm and cancel buttons.
        return showDiaLog(context, message, "是", "否", diaLogCallback);
    }

    public static AlertDialog.Builder showDiaLog(Context context, String message, String positiveButton, final DiaLogCallback diaLogCallback) {
        return showDiaLog(context, message, positiveButton, null, diaLogCallback);
    }

    public static boolean setKeyCodeDown(KeyEvent event) {
        // Returns true only on the first event of a press (repeat count 0) for one of the listed
        // key codes; auto-repeat events of the same keys return false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ
                || event.getKeyCode() == 523
                || event.getKeyCode() == 280
                || event.getKeyCode() == 520
                || event.getKeyCode()==102
                ||event.getKeyCode()==293)
                && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

    public static String cutOut(String companyName, String str) {
        String carton = null;
        // A null or empty str gives null for every company.
        if (str != null && !str.isEmpty()) {
            carton = str;
            // A null companyName throws NullPointerException here when str is non-empty. Companies
            // other than SNOWFLYING get str back unchanged.
            switch (companyName) {
                case SNOWFLYING:
                    // For SNOWFLYING, a string longer than 13 characters is cut to its first 13 (a
                    // 14-character code loses its last character), and one of 13 or fewer
                    // characters gives null.
                    if (carton.length() > 13) {
                        carton = carton.substring(0, 13);
                    } else {
                        carton = null;
                    }
                    break;
            }
        }
        return carton;
    }

    /**
     * The text shown for a barcode when only the barcode is known: the barcode itself.
     */
    public static String showBarcodeInfo(String barcode) {
        return barcode;
    }

    /**
     * The text shown for a SKU, built by the display rule saved at login
     * (LoginHelper.getHandsetDisplayFieldRule): field names split by "," or ";", out of barcode,
     * skuSourceCode, productCode, productName, productColorCode, productColorName, productSizeCode
     * and productSizeName. The named values that are present are joined by a space, e.g. the rule
     * "productCode,productColorName" gives "P001 红色". Without a rule, or when no named value is
     * present, the barcode is shown.
     */
    public static String showBarcodeInfo(String barcode, String skuSourceCode, String productCode, String productName,
                                         String productColorCode, String productColorName, String productSizeCode, String productSizeName) {
        Context context = CatchApplication.getInstance();
        // If the application instance is not available yet, no rule is read and the plain barcode
        // is shown.
        String rule = context == null ? null : LoginHelper.getHandsetDisplayFieldRule(context);
        if (rule == null || rule.trim().isEmpty()) {
            return barcode;
        }
        StringBuilder info = new StringBuilder();
        // Tokens are trimmed before matching, so "productCode; productName" works. Empty or
        // unknown tokens give null and are skipped, and a field named twice is appended twice.
        for (String field : rule.split("[,;]")) {
            String value;
            switch (field.trim()) {
                case "barcode": value = barcode; break;
                case "skuSourceCode": value = skuSourceCode; break;
                case "productCode": value = productCode; break;
                case "productName": value = productName; break;
                case "productColorCode": value = productColorCode; break;
                case "productColorName": value = productColorName; break;
                case "productSizeCode": value = productSizeCode; break;
                case "productSizeName": value = productSizeName; break;
                default: value = null;
            }
            if (value != null && !value.isEmpty()) {
                if (info.length() > 0) {
                    info.append(' ');
                }
                info.append(value);
            }
        }
        return info.length() > 0 ? info.toString() : barcode;
    }

    /**
     * Receives button clicks from showDiaLog together with the dialog that is on screen, so the
     * handler can dismiss it.
     */
    public interface DiaLogCallback {

        void onDiaLogAffirm(AlertDialog show);

        void onDiaLogCancel(AlertDialog show);

    }
}
