package com.pelsatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.extend.app.BaseFragment;
import android.extend.data.sqlite.common.DatabaseOpenHelper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pelsatra.app.count.CountBusiness;
import com.pelsatra.app.count.CountDetailBarcodeBusiness;
import com.pelsatra.app.detection.DetectionBusiness;
import com.pelsatra.app.detection.at.AtBusiness;
import com.pelsatra.app.display.DisPlayBusiness;
import com.pelsatra.app.find.order.FindBusiness;
import com.pelsatra.app.guard.GuardBusiness;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.app.label.LabelBusiness;
import com.pelsatra.app.login.UserBusiness;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.app.storage.StorageBusiness;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.permission.PermissionListener;
import com.pelsatra.persistence.SoundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every Activity. It holds, as statics, the server access, the sounds and the business
 * facades over the local database that all screens share; they are made once, with the
 * application context, when the first activity is created. The screens are BaseFragments in the
 * activity's fragment layout, and key presses go to the screen on top.
 */
public class BaseAppActivity extends AppCompatActivity {

    /**
     * These statics live for the whole process and are null until the first activity's onCreate.
     */
    public static RequestManager requestManager;
    public static SoundUtils soundUtils;
    public static UserBusiness userBusiness;
    public static InBoundBusiness inBoundBusiness;
    public static OutBoundBusiness outBoundBusiness;
    public static TakeStockBoundBusiness takeStockBoundBusiness;
    public static CountBusiness countBusiness;
    public static CountDetailBarcodeBusiness countDetailBarcodeBusiness;
    public static StorageBusiness storageBusiness;
    public static DisPlayBusiness disPlayBusiness;
    public static GuardBusiness guardBusiness;
    public static DetectionBusiness detectionBusiness;
    public static LabelBusiness labelBusiness;
    public static FindBusiness findBusiness;
    public static AtBusiness atBusiness;

    /**
     * Free for the subclass; MainActivity keeps here whether the barcode reader is open.
     */
    protected boolean barcodeReaderOpen = false;

    private ProgressDialog loadingDialog;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so that the statics never hold on to the first activity.
        initShared(getApplicationContext());
    }

    /**
     * Creates the shared objects on the first call only; later calls keep what is there.
     */
    private static synchronized void initShared(Context context) {
        // requestManager is assigned last and serves as the "done" mark. If an earlier step
        // throws, it stays null and the next onCreate starts again from the top.
        if (requestManager != null) {
            return;
        }
        // All business facades share this one database handle.
        SQLiteDatabase db = new DatabaseOpenHelper(context).getDatabase();
        userBusiness = new UserBusiness(db);
        inBoundBusiness = new InBoundBusiness(db);
        outBoundBusiness = new OutBoundBusiness(db);
        takeStockBoundBusiness = new TakeStockBoundBusiness(db);
        countBusiness = new CountBusiness(db);
        countDetailBarcodeBusiness = new CountDetailBarcodeBusiness(db);
        storageBusiness = new StorageBusiness(db);
        disPlayBusiness = new DisPlayBusiness(db);
        guardBusiness = new GuardBusiness(db);
        detectionBusiness = new DetectionBusiness(db);
        labelBusiness = new LabelBusiness(db);
        findBusiness = new FindBusiness(db);
        atBusiness = new AtBusiness(db);
        SoundUtils.initSoundPool(context);
        soundUtils = new SoundUtils();
        requestManager = RequestManager.getInstance(context);
    }

    // ---- string, list and object helpers: true means "has a value" ----

    /**
     * True when the string is NOT empty: not null and at least one character.
     */
    public static boolean isStrNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * True when both strings are present and equal.
     */
    public static boolean isStrCompare(String str, String other) {
        // Null never matches, not even null against null.
        return str != null && other != null && str.equals(other);
    }

    /**
     * True when the string is not null; an empty string counts as present.
     */
    public static boolean isStringNotNull(String str) {
        return str != null;
    }

    /**
     * True when the list is not null and holds at least one entry.
     */
    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * True when the object is not null.
     */
    public static boolean isObjectNotNull(Object object) {
        return object != null;
    }

    /**
     * True when the object (a response) is not null and its list holds at least one entry.
     */
    public static boolean isObjectNotNullAndListNotEmpty(List<?> list, Object object) {
        // The object is only checked for null. The list is checked on its own, with the list
        // passed first.
        return isObjectNotNull(object) && isListNotEmpty(list);
    }

    /**
     * True when the list (the object itself) is not null and holds at least one entry.
     */
    public static boolean isObjectNotNullAndListNotEmpty(List<?> list) {
        return isListNotEmpty(list);
    }

    /**
     * True when the string is present and contains every one of the given parts.
     */
    public static boolean isContains(String str, String... parts) {
        // A null part fails the check. With no parts, any non-null string passes.
        if (str == null) {
            return false;
        }
        for (String part : parts) {
            if (part == null || !str.contains(part)) {
                return false;
            }
        }
        return true;
    }

    // ---- instance helpers ----

    /**
     * The top activity of this one's parent chain; the activity itself when it has no parent.
     */
    public Activity getRootActivity() {
        Activity root = this;
        // getParent is non-null only for an activity embedded in another one.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a modal progress dialog with the message; a dialog already shown just takes the new
     * message.
     */
    public void showLoadingIndicator(String message) {
        // Nothing is shown for an activity that is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Neither the back key nor a touch outside closes it. Only hideLoadingIndicator does.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingIndicator() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pops the top screen off the fragment back stack at once. False when the stack is empty, so
     * the caller can go on to leave the activity.
     */
    public boolean popBackStackImmediate() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            return manager.popBackStackImmediate();
        }
        return false;
    }

    /**
     * Asks for the permissions not yet granted (request code 1); when all are held the listener
     * hears onGranted at once.
     */
    protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        // Only the latest listener is kept. A second request made before the first is answered
        // takes over its result.
        permissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // Request code 1 is the only code onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            listener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted. Nothing is reported
        // then.
        if (requestCode != 1 || grantResults.length == 0 || permissionListener == null) {
            return;
        }
        List<String> deniedPermission = new ArrayList<>();
        List<String> grantedPermission = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(permissions[i]);
            } else {
                grantedPermission.add(permissions[i]);
            }
        }
        if (deniedPermission.isEmpty()) {
            permissionListener.onGranted();
        } else {
            // On a partial grant the listener hears both calls. When everything was denied,
            // onGranted gets an empty list.
            permissionListener.onDenied(deniedPermission);
            permissionListener.onGranted(grantedPermission);
        }
    }

    // ---- keys ----

    /**
     * The screen on top: the last added BaseFragment that is visible, or null.
     */
    private BaseFragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments keeps the order of adding, so scanning from the end finds the newest
        // screen. Hidden and detached fragments are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A key goes first to the screen on top; what it does not consume goes to the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
